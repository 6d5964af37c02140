/*
 * Binds training participant records from a live Realm collection into a RecyclerView list,
 * showing each participant's name. Passing true to the parent constructor turns on auto-update, so
 * rows refresh as the backing results change. onCreateViewHolder inflates a row layout and the
 * holder caches its views once; onBindViewHolder then fills the cached name view for each
 * position.
 */
package com.dalrovex.br.nkgcoffee.features.training.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingParticipantRealm;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;
import io.realm.RealmRecyclerViewAdapter;

public class ParticipantListAdapter<V extends RealmModel> extends RealmRecyclerViewAdapter<V, ParticipantListAdapter.ParticipantViewHolder> {


    public ParticipantListAdapter(@Nullable OrderedRealmCollection<V> data, Context context) {
        super(data, true);
    }

    @Override
    public V getItem(int index) {
        return super.getItem(index);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onBindViewHolder(final ParticipantViewHolder holder, int position) {
        // Reads through getData() and casts, so every item in the collection must be a
        // TrainingParticipantRealm; any other model type fails here with a ClassCastException.
        TrainingParticipantRealm realm = (TrainingParticipantRealm) getData().get(position);
        holder.tvName.setText(realm.getName());
    }


    @Override
    public ParticipantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rs_list_participant, parent, false);
        return new ParticipantViewHolder(itemView);
    }


    protected static class ParticipantViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        CheckBox checkBox;

        public ParticipantViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_farmer_name);
            checkBox = itemView.findViewById(R.id.check_box);
        }


    }


}
