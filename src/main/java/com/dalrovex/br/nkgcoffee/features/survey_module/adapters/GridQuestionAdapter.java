/*
 * Lists the rows of a grid question in a RecyclerView, each with its name and an edit icon.
 * Tapping the icon passes the row item's own index to a RowItemClick listener. That listener is
 * called directly, so setRowItemClickListener must run before any edit icon can be tapped.
 * updateData swaps the whole list and rebinds every row.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.survey_module.interfaces.RowItemClick;
import com.dalrovex.br.nkgcoffee.features.survey_module.models.RowItem;
import com.dalrovex.syncmanager.utility.Validator;

import java.util.Collections;
import java.util.List;

public class GridQuestionAdapter extends RecyclerView.Adapter<GridQuestionAdapter.ItemViewHolder> {
    RowItemClick rowItemClicklistener;

    /**
     * Stays empty until the constructor assigns the caller's list, which is kept by reference.
     */
    List<RowItem> data = Collections.emptyList();

    public GridQuestionAdapter(Context context, List<RowItem> data) {
        this.data = data;
    }

    public RowItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final RowItem item = getItem(position);
        if (item != null) {
            // A name that fails blankCheck shows as empty text, so a recycled holder does not keep
            // an earlier name.
            if (Validator.blankCheck(item.getRowName())) {
                holder.name.setText(item.getRowName());
            } else {
                holder.name.setText("");
            }
            // The listener is set on every bind, so a recycled holder reports the item it
            // currently shows.
            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the RowItem's stored index, which can differ from its adapter
                    // position.
                    rowItemClicklistener.onEditClicked(item.getIndex());
                }
            });
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_row_text, parent, false);
        return new ItemViewHolder(view);
    }

    public void setRowItemClickListener(RowItemClick rowItemClicklistener) {
        this.rowItemClicklistener = rowItemClicklistener;
    }

    /**
     * Replaces the list by reference and rebinds all rows.
     */
    public void updateData(List<RowItem> questions) {
        this.data = questions;
        notifyDataSetChanged();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView ivEdit;

        public ItemViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tv_name);
            ivEdit = itemView.findViewById(R.id.iv_edit);

        }
    }
}
