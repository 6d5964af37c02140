/*
 * Shows Realm records of three model types as rows holding one name each. RealmRecyclerViewAdapter
 * supplies items from the ordered collection given at construction and, when autoUpdate is true,
 * redraws rows as that collection changes. onCreateViewHolder inflates item_generic_list and the
 * holder keeps its tv_name view. onBindViewHolder picks the model type with instanceof and writes
 * that record's name into the view.
 */
package com.dalrovex.br.nkgcoffee.features.farmers.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RegionsRealm;
import com.dalrovex.syncmanager.utility.Validator;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;
import io.realm.RealmRecyclerViewAdapter;

/**
 * Raw V lets one adapter class serve region, farmer and farm collections. Callers choose the type
 * by the collection they pass in.
 */
public class GenericListAdapter<V extends RealmModel> extends RealmRecyclerViewAdapter<V, GenericListAdapter.ItemViewHolder> {


    public GenericListAdapter(OrderedRealmCollection<V> data, boolean autoUpdate) {
        super(data, autoUpdate);
    }

    @Override
    public long getItemId(int index) {
        return super.getItemId(index);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_generic_list, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        // A null item fails every instanceof test below, so nothing is written and a recycled row
        // keeps its previous text. The same holds for a model of any type other than these three.
        V mdl= getItem(position);
        if (mdl instanceof RegionsRealm){
            RegionsRealm regionsRealm= (RegionsRealm) mdl;
            assert regionsRealm != null;
            // Text is written only when Validator.blankCheck accepts the name. Otherwise it is
            // cleared, and the same rule applies in all three branches.
            if(Validator.blankCheck(regionsRealm.getName()))
                itemViewHolder.textView.setText(regionsRealm.getName());
            else
                itemViewHolder.textView.setText("");
        } else if  (mdl instanceof FarmerRegistrationRealm){
            FarmerRegistrationRealm farmerRegistrationRealm= (FarmerRegistrationRealm) mdl;
            assert farmerRegistrationRealm != null;
            if(Validator.blankCheck(farmerRegistrationRealm.getName()))
                itemViewHolder.textView.setText(farmerRegistrationRealm.getName());
            else
                itemViewHolder.textView.setText("");

        } else if (mdl instanceof FarmRegistrationRealm ){
            FarmRegistrationRealm farmRegistrationRealm= (FarmRegistrationRealm) mdl;
            assert farmRegistrationRealm != null;
            if(Validator.blankCheck(farmRegistrationRealm.getName()))
                itemViewHolder.textView.setText(farmRegistrationRealm.getName());
            else
                itemViewHolder.textView.setText("");
        }
    }

    /**
     * Static so holders keep no reference to the adapter. Each holder finds its text view once,
     * when it is created.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // item_generic_list must contain tv_name. Otherwise textView stays null and every bind
            // throws.
            textView= itemView.findViewById(R.id.tv_name);
        }
    }
}
