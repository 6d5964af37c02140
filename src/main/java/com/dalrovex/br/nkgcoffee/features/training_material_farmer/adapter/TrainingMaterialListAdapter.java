/*
 * Binds a list of training materials to rows showing name, creation date and a link label, and
 * reports taps on that label back to a listener by position. The owning screen passes the list and
 * listener in the constructor. It can swap the list later with updateData, which redraws every
 * row.
 */
package com.dalrovex.br.nkgcoffee.features.training_material_farmer.adapter;

import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingMaterialRealm;
import com.dalrovex.buzzdroid.utility.DateTimeUtil;

import java.util.Collections;
import java.util.List;

public class TrainingMaterialListAdapter extends RecyclerView.Adapter<TrainingMaterialListAdapter.ItemViewHolder> {
    /**
     * Starts as an empty list, but the constructor or updateData may replace it with null, which
     * getItemCount treats as zero rows.
     */
    private List<TrainingMaterialRealm> data = Collections.emptyList();
    private MaterialLinkClickListener materialLinkClickListener;

    public interface MaterialLinkClickListener {
        void onClickLink(int position);
    }

    public TrainingMaterialListAdapter(List<TrainingMaterialRealm> data, MaterialLinkClickListener materialLinkClickListener) {
        this.data = data;
        this.materialLinkClickListener = materialLinkClickListener;
    }

    public TrainingMaterialRealm getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final TrainingMaterialRealm model = getItem(position);

        final Resources resources = holder.itemView.getContext().getResources();
        if (null != model) {
            if (model.getName() != null) {
                holder.tv_name.setText(model.getName());
            }

            if (model.getDate_created() != null)
                holder.tv_time.setText(DateTimeUtil.getDate(model.getDate_created(), "dd/MM/yyyy"));

            // The label prefers a file. Its extension has every dot removed and is upper-cased, so
            // ".pdf" becomes "PDF" and the text reads the open string, PDF, then the link string.
            // Without a file, a web link gets the external link text. Otherwise the label is
            // cleared so a recycled row shows no old text.
            if (model.getFile() != null && model.getFile().getExtension() != null) {
                String fileExt = model.getFile().getExtension().replaceAll("\\.", "").toUpperCase();

                holder.tv_file_link_text.setText(String.format("%s %s %s", resources.getString(R.string.open), fileExt, resources.getString(R.string.link)));

            } else if (model.getWeb_link() != null) {
                holder.tv_file_link_text.setText(resources.getString(R.string.external_link));
            } else {
                holder.tv_file_link_text.setText("");
            }


            holder.tv_file_link_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when the row was bound; the listener looks the
                    // item up again through getItem.
                    materialLinkClickListener.onClickLink(position);
                }
            });


        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_training, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Replaces the whole list and redraws all rows, with no per-item change events.
     */
    public void updateData(List<TrainingMaterialRealm> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_time, tv_file_link_text;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_file_link_text = itemView.findViewById(R.id.tv_file_link_text);
            // Underlines the link label once per holder, so rebinding a row does not need to apply
            // it again.
            tv_file_link_text.setPaintFlags(tv_file_link_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tv_file_link_text.getPaint().setUnderlineText(true);

        }


    }
}
