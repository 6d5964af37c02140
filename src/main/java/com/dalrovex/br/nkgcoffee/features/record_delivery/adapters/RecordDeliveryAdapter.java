/*
 * Binds Realm delivery records to rows of the row_history layout, showing date, input type name,
 * brand and quantity. The adapter is generic over the model type, but onBindViewHolder casts each
 * item to RecordDeliveryRealm. The type name is found by matching the record's type id against the
 * NameIdModel list given at construction.
 */
package com.dalrovex.br.nkgcoffee.features.record_delivery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.NameIdModel;
import com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm;
import com.dalrovex.buzzdroid.utility.DataFormatter;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;
import io.realm.RealmRecyclerViewAdapter;

import java.util.ArrayList;

public class RecordDeliveryAdapter<V extends RealmModel> extends RealmRecyclerViewAdapter<V, RecordDeliveryAdapter.RecordViewHolder> {

    /**
     * Id-to-name pairs used to label each row's type of input. The list is iterated on every bind,
     * so it must not be null.
     */
    ArrayList<NameIdModel> types;

    public RecordDeliveryAdapter(@Nullable OrderedRealmCollection<V> data, Context context, ArrayList<NameIdModel> types) {
        // Passing true turns on Realm's automatic updates, so rows refresh when the collection
        // changes.
        super(data, true);
        this.types = types;
    }

    @Override
    public V getItem(int index) {
        return super.getItem(index);
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate, tvTypeOfInput, tvBrand, tvQuantity;

        RecordViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvTypeOfInput = itemView.findViewById(R.id.tvTypeOfInput);
            tvBrand = itemView.findViewById(R.id.tvBrand);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        RecordDeliveryRealm delvery = (RecordDeliveryRealm) getItem(position);
        // Every field shows N/A when the item is null.
        String date="N/A",typeOfInput="N/A",brand="N/A",quantity="N/A";
        if(delvery!=null){
            // Formatted as day/month/four-digit year.
            date = DataFormatter.getFormattedDateTime(delvery.getDate(), "dd/MM/yyyy");
            String typeOfInputName = "N/A";
            // There is no break, so if several entries share the id, the last match's name is
            // shown; with no match the type stays N/A.
            for(NameIdModel nameIdModel :this.types){
                if(nameIdModel.getId()==delvery.getType_of_input()){
                    typeOfInputName = nameIdModel.getName();
                }
            }

            typeOfInput = typeOfInputName;
            brand = delvery.getBrand();
            quantity = String.valueOf(delvery.getQuantity());

        }


        holder.tvDate.setText(date);
        holder.tvTypeOfInput.setText(typeOfInput);
        holder.tvBrand.setText(brand);
        holder.tvQuantity.setText(quantity);

    }

    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_history, viewGroup, false);
        return new RecordViewHolder(v);
    }


}
