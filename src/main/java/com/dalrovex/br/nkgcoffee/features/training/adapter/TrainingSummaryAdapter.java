/*
 * Renders a list of title/value pairs for a training summary, one row per entry. The adapter holds
 * the caller's list by reference, and row count, getItem and binding all read from that same list.
 * Changes the caller makes to it show up only after the adapter is notified. Titles are converted
 * to sentence case before display; values are shown as given.
 */
package com.dalrovex.br.nkgcoffee.features.training.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.training.models.TrainingSummaryField;
import com.dalrovex.br.nkgcoffee.utility.Utilities;

import java.util.ArrayList;

public class TrainingSummaryAdapter extends RecyclerView.Adapter<TrainingSummaryAdapter.SummaryViewHolder> {

    private Context mContext;
    private ArrayList<TrainingSummaryField> mList;


    public TrainingSummaryAdapter(Context mContext, ArrayList<TrainingSummaryField> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public TrainingSummaryField getItem(int pos) {
        return mList.get(pos);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position) {

        TrainingSummaryField item = getItem(position);
        holder.tvKey.setText(Utilities.convertSentenceCase(item.getTitle()));
        holder.tvValue.setText(item.getValue());
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's, so rows pick up that
        // context's theme.
        return new SummaryViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.rs_item_training_summary, parent, false));
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    protected class SummaryViewHolder extends RecyclerView.ViewHolder {
        TextView tvKey, tvValue;

        public SummaryViewHolder(View itemView) {
            super(itemView);
            tvKey = itemView.findViewById(R.id.tv_key);
            tvValue = itemView.findViewById(R.id.tv_value);
        }
    }
}
