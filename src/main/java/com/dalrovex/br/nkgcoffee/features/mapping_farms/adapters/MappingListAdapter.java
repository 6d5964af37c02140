/*
 * Lists farm mapping records in a RecyclerView. Each row shows the record's formatted stop time,
 * its farm name, a plot name looked up by plot id, and a status badge whose colour and text depend
 * on the map status. The row data is a live Realm collection handed in at construction. The plot
 * lookups use a separate Realm instance that is opened on the first bind and closed when the
 * adapter leaves its RecyclerView. Taps on a row's header or its delete icon go to the listener
 * with the row's position.
 */
package com.dalrovex.br.nkgcoffee.features.mapping_farms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.interfaces.OnItemClickListener;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.buzzdroid.utility.DataFormatter;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmRecyclerViewAdapter;

public class MappingListAdapter<V extends RealmModel> extends RealmRecyclerViewAdapter<V, MappingListAdapter.ViewHolder> {

    private Context context;
    private Realm realm;
    private OnItemClickListener onItemClickListener;

    public MappingListAdapter(@Nullable OrderedRealmCollection<V> data, Context context, OnItemClickListener onItemClickListener) {
        // Passing true turns on automatic updates, so the base adapter refreshes rows itself when
        // the live collection changes.
        super(data, true);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Reuses the open instance; a new one is fetched only when none exists yet or the previous one
     * was closed on detach.
     */
    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(context));
        }
    }

    /**
     * Closes the instance that initRealm opened for plot lookups; if the adapter is attached
     * again, the next bind reopens it.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    public V getItem(int index) {
        return super.getItem(index);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The cast requires every item in the collection to be a FarmMappingRealm, whatever V is;
        // a null item is handled below.
        FarmMappingRealm mapping = (FarmMappingRealm) getItem(position);
        // These defaults stay on screen when the item is null or no plot matches, and a status of
        // 0 gives the not-added badge.
        String date = "N/A";
        String farm = "N/A";
        String plot = "N/A";
        int map_status=0;

        // This must run before the plot query below, which uses the realm field.
        initRealm();

        if (mapping != null) {
            // The pattern gives a two-digit day, month and year, then a 12-hour time with an AM/PM
            // marker.
            date = DataFormatter.getFormattedDateTime(mapping.getStop_time(), "dd/MM/yy hh:mm a");
            farm = mapping.getFarmName();
            map_status=mapping.getMap_status();

            // Takes the first plot record whose id equals the mapping's plot id; the plot name
            // stays "N/A" if there is none.
            RealmQuery query=realm.where(FarmPlotRealm.class);
            query.equalTo("id",mapping.getPlot_id());
            FarmPlotRealm plotRealm = (FarmPlotRealm) query.findFirst();

            if (plotRealm != null) {
                plot = plotRealm.getName();
            }

        }
        holder.tvDate.setText(date);
        holder.tvFarm.setText(farm);
        holder.tvPlot.setText(plot);

        // Only 0 counts as not added; any other status value, negative ones included, shows the
        // green added badge.
        if(map_status==0)
        {
            holder.tvMapStatus.setBackgroundColor(BaseUtility.getColor(context,R.color.colorDarkOrange));
            holder.tvMapStatus.setText(context.getString(R.string.title_map_not_add));
        }
        else {
            holder.tvMapStatus.setBackgroundColor(BaseUtility.getColor(context,R.color.colorGreenDark));
            holder.tvMapStatus.setText(context.getString(R.string.title_map_added));
        }

        // With a null listener the rows get no click handlers at all. Otherwise the handlers are
        // set again on each bind, because holders are recycled between rows.
        if (onItemClickListener!=null) {
            // The row's current adapter position is read at click time and passed on.
            holder.headerlayout.setOnClickListener(view -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) onItemClickListener.onViewClick(pos);
            });
            holder.ivDelete.setOnClickListener(view -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) onItemClickListener.onDeleteClick(pos);
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mapping_list, parent, false);
        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    /**
     * Caches the row's child views once, so a rebind does not repeat the findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate, tvFarm, tvPlot, tvMapStatus;
        ImageView ivDelete;
        LinearLayout headerlayout;

        ViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tv_date);
            tvFarm = view.findViewById(R.id.tv_farm);
            tvPlot = view.findViewById(R.id.tv_plot);
            tvMapStatus = view.findViewById(R.id.tv_map_status);
            ivDelete = view.findViewById(R.id.iv_delete);
            headerlayout = view.findViewById(R.id.headerlayout);
        }
    }
}
