/*
 * Lists history entries as rows of a date and a type label. The caller owns the list passed in,
 * and getItemCount reads its size on each call, so the RecyclerView sees changes only after the
 * adapter is notified. onCreateViewHolder inflates item_history with the constructor's context.
 * onBindViewHolder formats each entry's id as a dd/MM/yyyy date and shows its name as the type.
 */
package com.dalrovex.br.nkgcoffee.features.farmers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.models.NameIdModel;
import com.dalrovex.buzzdroid.utility.DataFormatter;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<com.dalrovex.br.nkgcoffee.features.farmers.adapters.HistoryAdapter.HistoryViewHolder> {

    private Context mContext;
    private ArrayList<NameIdModel> mList;

    public HistoryAdapter(Context mContext, ArrayList<NameIdModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException. Null comes back only when the
     * list itself holds null at that position.
     */
    public NameIdModel getItem(int position) {
        NameIdModel item = null;
        item = mList.get(position);
        return item;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        NameIdModel item = getItem(position);
        // Both strings start empty, so a null entry clears a recycled row instead of leaving the
        // old date and type visible.
        String strDate = "";
        String strType = "";
        if (item != null) {
            // the item id holds the timestamp of the entry
            strDate = DataFormatter.getFormattedDateTime(item.getId(), "dd/MM/yyyy");
            strType = item.getName();
        }
        holder.tvDate.setText(strDate);
        holder.tvType.setText(strType);
    }

    @Override
    public com.dalrovex.br.nkgcoffee.features.farmers.adapters.HistoryAdapter.HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        com.dalrovex.br.nkgcoffee.features.farmers.adapters.HistoryAdapter.HistoryViewHolder holder = null;
        // The constructor's context is used rather than the parent's. attachToRoot is false
        // because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_history, parent, false);
        holder = new com.dalrovex.br.nkgcoffee.features.farmers.adapters.HistoryAdapter.HistoryViewHolder(itemView);
        return holder;
    }


    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter instance.
     */
    protected class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvType;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
