/*
 * Binds a live Realm collection of analysis records to RecyclerView rows that show date, farm,
 * type and provider. The superclass holds the collection and, when autoUpdate is set, refreshes
 * rows as the Realm data changes. onCreateViewHolder inflates analysis_item, ItemViewHolder caches
 * its four text views, and onBindViewHolder fills them and picks a text colour from the analysis
 * stage.
 */
package com.dalrovex.br.nkgcoffee.features.analysis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.enums.AnalysisStage;
import com.dalrovex.br.nkgcoffee.enums.Provider;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.DataFormatter;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;
import io.realm.RealmRecyclerViewAdapter;

/**
 * Generic over any RealmModel, so it accepts any Realm collection, but it renders only
 * AnalysisRealm items.
 */
public class AnalysisListAdapter<V extends RealmModel> extends RealmRecyclerViewAdapter<V, AnalysisListAdapter.ItemViewHolder> {

    /**
     * Used to resolve the two row colours from resources.
     */
    private Context context;

    @Override
    public long getItemId(int index) {
        return super.getItemId(index);
    }

    public AnalysisListAdapter(
            OrderedRealmCollection<V> data,
            boolean autoUpdate, Context context) {
        super(data, autoUpdate);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final V data = getItem(position);
        // The type check skips other model types, so a recycled row keeps the text and colour of
        // its previous item.
        if(data instanceof AnalysisRealm){
            AnalysisRealm realm = (AnalysisRealm)data;
            if(realm!=null){
                // Pattern gives a two-digit day, month and year, then a 12-hour time with an AM/PM
                // marker.
                holder.tv_date.setText(DataFormatter.getFormattedDateTime(realm.getAnalyses_time(),"dd/MM/yy hh:mm a"));
                holder.tv_farm.setText(realm.getFarmName());
                holder.tv_type.setText(Utilities.getAnalysisNameFromId(realm.getAnalyses_type()));
                // An unknown provider code shows "Not found".
                holder.tv_provider.setText(Provider.getProviderName(realm.getProvider()));

                // Finished (monitoring) and external analyses use the theme colour, the rest green
                if(realm.getAnalyses_stage() == AnalysisStage.Monitoring.getStageCode() || realm.getAnalyses_stage() == AnalysisStage.External.getStageCode()){
                    holder.tv_date.setTextColor(context.getResources().getColor(R.color.theme));
                    holder.tv_farm.setTextColor(context.getResources().getColor(R.color.theme));
                    holder.tv_type.setTextColor(context.getResources().getColor(R.color.theme));
                    holder.tv_provider.setTextColor(context.getResources().getColor(R.color.theme));
                }else{
                    // Both branches set all four colours, because a recycled holder would
                    // otherwise keep the previous item's colour.
                    holder.tv_date.setTextColor(context.getResources().getColor(R.color.pos_green));
                    holder.tv_farm.setTextColor(context.getResources().getColor(R.color.pos_green));
                    holder.tv_type.setTextColor(context.getResources().getColor(R.color.pos_green));
                    holder.tv_provider.setTextColor(context.getResources().getColor(R.color.pos_green));
                }
            }
        }

    }

    @Override
    public AnalysisListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.analysis_item, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * Looks up the four text views once per inflated row, so binding does not search the view
     * tree.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder{


        TextView tv_date,tv_farm,tv_type,tv_provider;


        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_analysisListDate);
            tv_type = itemView.findViewById(R.id.tv_analysisListType);
            tv_farm = itemView.findViewById(R.id.tv_analysisListfarm);
            tv_provider = itemView.findViewById(R.id.tv_analysisListProvider);
        }
    }
}
