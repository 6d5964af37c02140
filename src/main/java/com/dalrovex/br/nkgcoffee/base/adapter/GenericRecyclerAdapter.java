/*
 * Shows a plain List of Realm model objects in a RecyclerView, with a DataType fixed at
 * construction choosing the layout and binding. Only PLOT rows are inflated and bound here, each
 * showing a plot name with edit and delete icons. Taps on those icons go to the IGestureEvent set
 * through setiGestureEvent, passing the item's tsync id and position. Unlike the Realm-backed
 * adapter, this list does not update itself: updateData swaps the reference and redraws every row.
 */
package com.dalrovex.br.nkgcoffee.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.base.DataType;
import com.dalrovex.br.nkgcoffee.features.farmers.IGestureEvent;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm;

import io.realm.RealmModel;

import java.util.List;

public class GenericRecyclerAdapter<V extends RealmModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private DataType type;
    private List<V> data;
    private IGestureEvent iGestureEvent;
    /**
     * When true, the edit and delete icons are hidden, so the rows are read-only.
     */
    private boolean isSummaryScreen;

    public GenericRecyclerAdapter(Context context, List<V> data, DataType type, boolean isSummaryScreen) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.isSummaryScreen = isSummaryScreen;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built before its data arrives shows no rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (type) {
            case PLOT:
                return new PlotViewHolder(LayoutInflater.from(this.context)
                        .inflate(R.layout.row_farm_plot, parent, false));
            case FIELD:
            case AUDIT:
            case AUDIT_SUMMERY:
                break;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read once and handed to onPlotBind already cast; for PLOT the list must hold
        // FarmPlotRealm items.
        V data = this.data.get(position);

        switch (type) {
            case TRAINING:
                onTrainingBind(holder, position);
                break;
            case FIELD:
            case AUDIT:
            case AUDIT_SUMMERY:
                break;
            case PLOT:
                onPlotBind((PlotViewHolder) holder, position, (FarmPlotRealm)data);
                break;
        }
    }

    private void onTrainingBind(RecyclerView.ViewHolder holder, int position) {

    }

    private void onPlotBind(PlotViewHolder holder, int position, FarmPlotRealm realm) {
        // Alternate row background colors
        if (position % 2 == 0) {
            holder.llRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.row_alternate_background));
        }else {
            holder.llRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        holder.tvPlotName.setText(realm.getName());
        holder.ivDelete.setVisibility(isSummaryScreen ? View.GONE : View.VISIBLE);
        holder.ivEdit.setVisibility(isSummaryScreen ? View.GONE : View.VISIBLE);
        // The listeners capture this bind's plot and position. setiGestureEvent must have been
        // called before a tap reaches them.
        holder.ivEdit.setOnClickListener(view -> iGestureEvent.onEditClick(realm.getTsync_id(), position));
        holder.ivDelete.setOnClickListener(view -> iGestureEvent.onDeleteClick(realm.getTsync_id(), position));
    }

    class PlotViewHolder extends RecyclerView.ViewHolder {
        TextView tvPlotName;
        ImageView ivEdit, ivDelete;
        LinearLayout llRoot;

        PlotViewHolder(@NonNull View itemView) {
            super(itemView);
            llRoot = itemView.findViewById(R.id.llRoot);
            tvPlotName = itemView.findViewById(R.id.tvPlotName);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }

    public void setiGestureEvent(IGestureEvent iGestureEvent) {
        this.iGestureEvent = iGestureEvent;
    }

    /**
     * Replaces the list reference rather than copying into it, then redraws every row; passing
     * null empties the list.
     */
    public void updateData(List<V> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
