/*
 * Shows survey groups in a RecyclerView, one row per ListItemModel with its name, a version label
 * and a formatted publish date. getItemCount and getItem read the list held in data, and
 * updateData replaces the whole list and redraws every row. ItemViewHolder looks up each row's
 * views once, and they are reused on every rebind.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.survey_module.models.ListItemModel;
import com.dalrovex.buzzdroid.utility.date_time.DateTime;
import com.dalrovex.syncmanager.utility.Validator;

import java.util.Collections;
import java.util.List;

public class SurveyGroupListViewAdapter
        extends RecyclerView.Adapter<SurveyGroupListViewAdapter.ItemViewHolder> {

    /**
     * Starts as an empty list so the count is zero until a real list arrives; the list is then
     * held by reference, not copied.
     */
    List<ListItemModel> data = Collections.emptyList();
    Context mContext;

    public SurveyGroupListViewAdapter(List<ListItemModel> data, Context context) {
        this.data = data;
        mContext = context;
    }

    public ListItemModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int i) {
        ListItemModel itemModel = getItem(i);
        if (itemModel != null) {

            if (Validator.blankCheck(itemModel.getName())) {
                viewHolder.tvSurveyGroup.setText(itemModel.getName());
            }

            // The version text is the localized vs label, a space, then the version value.
            viewHolder.tvVersion.setText(mContext.getText(R.string.vs) + " " + itemModel.getVersion());

            DateTime dateTime = new DateTime(itemModel.getPublished_date());
            // hh and aa give a twelve-hour clock with an AM/PM marker instead of a 24-hour time.
            String published_date = dateTime.getDateString("dd/MM/yyyy hh:mm:ss aa");
            viewHolder.tvPublishedDate.setText(published_date);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself, and passing the
        // parent still lets the layout params apply.
        View listItem = inflater.inflate(R.layout.list_item_surveys_group, viewGroup, false);
        return new ItemViewHolder(listItem);
    }

    public void updateData(List<ListItemModel> data) {
        this.data = data;
        notifyDataSetChanged();

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvSurveyGroup;
        TextView tvVersion;
        TextView tvPublishedDate;

        public ItemViewHolder(View view) {
            super(view);
            this.tvSurveyGroup = view.findViewById(R.id.tvSurveyGroup);
            this.tvVersion = view.findViewById(R.id.tvVersion);
            this.tvPublishedDate = view.findViewById(R.id.tvPublishedDate);
        }
    }
}
