/*
 * Read-only summary list of recommendations from a Realm collection. Each row shows an underlined
 * numbered label, the item's title and its description. When Validator.blankCheck rejects the
 * description, a placeholder string appears instead. Items are cast to RecommendationRealm, and
 * auto-update is on.
 */
package com.dalrovex.br.nkgcoffee.features.farm_visit.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.realm_db.RecommendationRealm;
import com.dalrovex.syncmanager.utility.Validator;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;
import io.realm.RealmRecyclerViewAdapter;

public class SummaryIssueAdapter<V extends RealmModel> extends RealmRecyclerViewAdapter<V, SummaryIssueAdapter.IssueViewHolder> {
    private Context context;

    public SummaryIssueAdapter(OrderedRealmCollection<V> data, Context context) {
        super(data, true);
        this.context = context;
    }

    @Override
    public V getItem(int index) {
        return super.getItem(index);
    }

    @Override
    public void onBindViewHolder(final IssueViewHolder viewHolder, int i) {
        // Numbers start at 1. Adapter position 0 gives the issue string followed by " 1 :".
        String issueNo = context.getResources().getString(R.string.issue) + " " + (viewHolder.getAdapterPosition() + 1) + " :";
        RecommendationRealm recommendationRealm = (RecommendationRealm) getItem(i);
        String recommendation = "";
        String issue = "";

        // A null item still gets its label, but its title and recommendation stay empty strings.
        if (recommendationRealm != null) {
            issue = recommendationRealm.getTitle();
            // The description is shown only when Validator.blankCheck accepts it. Otherwise the
            // recommendation_not_added text is shown.
            if (Validator.blankCheck(recommendationRealm.getDescription()))
                recommendation = recommendationRealm.getDescription();
            else
                recommendation = context.getString(R.string.recommendation_not_added);

        }
        viewHolder.tvIssueLabel.setText(issueNo);
        // The OR adds the underline flag and keeps the others. Because the OR gives the same
        // result each time, repeated binds on a recycled holder do not change it.
        viewHolder.tvIssueLabel.setPaintFlags(viewHolder.tvIssueLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.tvIssue.setText(issue);
        viewHolder.tvRecommendation.setText(recommendation);
    }

    @Override
    public IssueViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_summary_issue, viewGroup, false);
        return new IssueViewHolder(view);
    }


    /**
     * Caches the label, issue and recommendation text views of one row.
     */
    static class IssueViewHolder extends RecyclerView.ViewHolder {
        TextView tvIssueLabel, tvIssue, tvRecommendation;

        IssueViewHolder(View itemView) {
            super(itemView);
            tvIssueLabel = itemView.findViewById(R.id.tvIssueLabel);
            tvIssue = itemView.findViewById(R.id.tvIssue);
            tvRecommendation = itemView.findViewById(R.id.tvRecommendation);
        }
    }

}
