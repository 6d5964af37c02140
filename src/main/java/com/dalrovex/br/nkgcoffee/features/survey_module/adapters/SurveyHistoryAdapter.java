/*
 * Lists past survey entries in a RecyclerView, and each row shows an entry's date and its creator.
 * The adapter keeps the list it was given and reads it on every count and bind, so that list
 * decides what is shown. Rows are inflated with the context passed to the constructor.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.survey_module.models.SurveyHistoryModel;
import com.dalrovex.syncmanager.utility.Validator;

import java.util.List;

public class SurveyHistoryAdapter extends RecyclerView.Adapter<SurveyHistoryAdapter.ViewHolder> {

    List<SurveyHistoryModel> categoryDetailsModelList;
    private Context context;

    public SurveyHistoryAdapter(Context context, List<SurveyHistoryModel> categoryDetailsModelList) {
        this.context = context;
        this.categoryDetailsModelList = categoryDetailsModelList;
    }

    @Override
    public int getItemCount() {
        return categoryDetailsModelList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        SurveyHistoryModel historyModel = categoryDetailsModelList.get(i);

        viewHolder.mDate.setText(historyModel.getDate());
        // A blank creator skips the set call and leaves the view's existing text.
        if (Validator.blankCheck(historyModel.getCreatedBy()))
            viewHolder.mItemTitle.setText(historyModel.getCreatedBy());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_surveys, viewGroup, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mDate, mItemTitle;

        public ViewHolder(View view) {
            super(view);
            mDate = view.findViewById(R.id.tvDate);
            // The creator goes into the view with id tvType, which this holder calls mItemTitle.
            mItemTitle = view.findViewById(R.id.tvType);
        }
    }
}
