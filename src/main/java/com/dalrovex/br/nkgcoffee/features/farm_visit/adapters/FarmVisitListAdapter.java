/*
 * Lists farm visits from a Realm collection, one row per visit showing the visit date, purpose,
 * farm name and creator name. Auto-update is turned on, so rows refresh when the collection
 * changes. Items are cast to FarmVisitRealm when bound, so the collection must hold that type
 * whatever V is.
 */
package com.dalrovex.br.nkgcoffee.features.farm_visit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm;
import com.dalrovex.buzzdroid.utility.DataFormatter;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;
import io.realm.RealmRecyclerViewAdapter;

public class FarmVisitListAdapter<V extends RealmModel> extends RealmRecyclerViewAdapter<V, FarmVisitListAdapter.FarmVisitViewHolder> {

    public FarmVisitListAdapter(OrderedRealmCollection<V> data, Context context) {
        // true turns on the adapter's automatic updates when the Realm collection changes.
        super(data, true);
    }

    @Override
    public V getItem(int index) {
        return super.getItem(index);
    }


    @Override
    public void onBindViewHolder(final FarmVisitViewHolder viewHolder, int i) {
        // getItem can return null. The else branch below handles that case.
        FarmVisitRealm farmVisitRealm = (FarmVisitRealm) getItem(i);

        if (farmVisitRealm != null) {
            // The visit time is shown in dd/MM/yyyy format.
            String strDate = DataFormatter.getFormattedDateTime(farmVisitRealm.getVisit_time(), "dd/MM/yyyy");
            viewHolder.tvDate.setText(strDate);
            viewHolder.tvPurpose.setText(farmVisitRealm.getPurpose());
            viewHolder.tvFarm.setText(farmVisitRealm.getFarmName());
            viewHolder.tvAgronomist.setText(farmVisitRealm.getCreated_by_name());

        } else {
            // Blank every field so a recycled row does not keep showing the values of a previous
            // visit.
            viewHolder.tvDate.setText("");
            viewHolder.tvPurpose.setText("");
            viewHolder.tvFarm.setText("");
            viewHolder.tvAgronomist.setText("");
        }
    }

    @Override
    public FarmVisitViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_farm_visit_list, viewGroup, false);
        return new FarmVisitViewHolder(view);
    }


    /**
     * Caches the four text views of one visit row.
     */
    static class FarmVisitViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvPurpose, tvFarm, tvAgronomist;

        FarmVisitViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvPurpose = itemView.findViewById(R.id.tvPurpose);
            tvFarm = itemView.findViewById(R.id.tvFarm);
            tvAgronomist = itemView.findViewById(R.id.tvAgronomist);
        }
    }

}
