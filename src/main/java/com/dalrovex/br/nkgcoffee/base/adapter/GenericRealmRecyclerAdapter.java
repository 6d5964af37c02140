/*
 * Shows Realm query results in a RecyclerView, with one adapter class serving several screens. The
 * DataType given at construction picks both the row layout in onCreateViewHolder and the bind
 * routine in onBindViewHolder, so every row in one adapter is of the same kind. Each bind routine
 * casts the item at the position to the Realm class that type holds, so the collection passed in
 * must match the type. The base class is built with automatic updates on, so the list refreshes
 * itself when the underlying results change. A language flag set through setDefaultLanguage
 * decides whether request types are shown raw or translated.
 */
package com.dalrovex.br.nkgcoffee.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.base.model.realm.HelpDeskRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.base.DataType;
import com.dalrovex.br.nkgcoffee.enums.RequestStatus;
import com.dalrovex.br.nkgcoffee.enums.RequestType;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsAnswerRealm;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.buzzdroid.utility.DateTimeUtil;
import com.dalrovex.syncmanager.utility.Validator;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;
import io.realm.RealmRecyclerViewAdapter;

public class GenericRealmRecyclerAdapter<V extends RealmModel> extends RealmRecyclerViewAdapter<V, RecyclerView.ViewHolder> {
    private Context context;
    private DataType type;
    /**
     * Defaults to true, so request types are shown as stored until setDefaultLanguage(false) is
     * called.
     */
    private boolean isDefaultLanguage = true;

    /**
     * The second super argument turns on automatic updates, so the base adapter listens to the
     * collection and notifies the list when it changes; data may be null.
     */
    public GenericRealmRecyclerAdapter(@Nullable OrderedRealmCollection<V> data, Context context, DataType type) {
        super(data, true);
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The switch reads the adapter's fixed type, not viewType, so the viewType argument plays
        // no part and every row uses the same layout.
        switch (type) {
            case SUPPORT_REQUEST:
                return new SupportRequestViewHolder(LayoutInflater.from(this.context)
                        .inflate(R.layout.row_support_request, parent, false));
            case AGRONOMIST_REPLY:
                return new AgronomistReplyViewHolder(LayoutInflater.from(this.context)
                        .inflate(R.layout.row_agronomist_reply, parent, false));
            case AUDIT:
                return new AuditListViewHolder(LayoutInflater.from(this.context)
                        .inflate(R.layout.row_audit, parent, false));
            case AUDIT_SUMMERY:
                return new AuditSummeryViewHolder(LayoutInflater.from(this.context)
                        .inflate(R.layout.row_audit_summary, parent, false));
            case HELP_DESK:
                return new HelpDeskViewHolder(LayoutInflater.from(this.context)
                        .inflate(R.layout.row_help_desk, parent, false));

        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts rely on the holder having been made by onCreateViewHolder for the same type;
        // type never changes after construction, so the two switches always agree.
        switch (type) {
            case SUPPORT_REQUEST:
                onBindSupportRequest((SupportRequestViewHolder) holder, position);
                break;
            case AGRONOMIST_REPLY:
                onBindAgronomistReply((AgronomistReplyViewHolder) holder, position);
                break;
            case AUDIT:
                onBindAudit((AuditListViewHolder) holder, position);
                break;
            case AUDIT_SUMMERY:
                onBindAuditSummery((AuditSummeryViewHolder) holder, position);
                break;
            case HELP_DESK:
                onBindHelpDesk((HelpDeskViewHolder) holder, position);
                break;
        }
    }

    private void onBindHelpDesk(HelpDeskViewHolder holder, int position) {
        // Assumes the collection holds HelpDeskRealm items; any other model class fails this cast
        // with a ClassCastException.
        HelpDeskRealm data = (HelpDeskRealm) getData().get(position);
        holder.tvHelp.setText(data.getName());
    }

    private void onBindAuditSummery(AuditSummeryViewHolder holder, int position) {
        QuestionsAnswerRealm data = (QuestionsAnswerRealm) getData().get(position);
    }

    private void onBindAudit(AuditListViewHolder holder, int position) {
        AuditRealm data = (AuditRealm) getData().get(position);

        // Formats the action time as day/month/year followed by 12-hour time with an AM/PM marker.
        holder.tvDate.setText(DataFormatter.getFormattedDateTime(data.getAction_time(), "dd/MM/yyyy hh:mm a"));
        holder.tvAssessor.setText(data.getCreated_by_name());
        // Drafts are marked by drawing both fields in the accent color. The else branch resets the
        // default color, because a recycled holder would otherwise keep the accent from an earlier
        // draft row.
        if (data.isIs_draft()) {
            holder.tvDate.setTextColor(ContextCompat.getColor(context, R.color.accent));
            holder.tvAssessor.setTextColor(ContextCompat.getColor(context, R.color.accent));
        } else {
            holder.tvDate.setTextColor(ContextCompat.getColor(context, R.color.text_default_color));
            holder.tvAssessor.setTextColor(ContextCompat.getColor(context, R.color.text_default_color));
        }
    }

    private void onBindSupportRequest(SupportRequestViewHolder holder, int position) {
        SupportRequestFarmerRealm supportRequest = (SupportRequestFarmerRealm) getData().get(position);
        if (supportRequest != null) {
            // Each field is set in both branches, so a recycled holder never shows the previous
            // row's value.
            if(Validator.isStringValid(supportRequest.getFarm_name()))
                 holder.tv_farm.setText(supportRequest.getFarm_name());
            else
                 holder.tv_farm.setText("");
            if(Validator.isStringValid(supportRequest.getRequest_type())){
                String reqType = supportRequest.getRequest_type();
                RequestType requestType = null;
                // valueOf throws for any string that is not the exact, case-sensitive name of a
                // RequestType constant. The catch leaves requestType null, so the raw stored
                // string is shown instead of failing the bind.
                try{
                    requestType = RequestType.valueOf(supportRequest.getRequest_type());
                }
                catch(IllegalArgumentException e){
                    e.printStackTrace();
                }
                // A translation is used only when the value parsed and the non-default language is
                // active; otherwise reqType keeps the stored string.
                if(requestType != null && !isDefaultLanguage){
                    reqType = requestType.getTranslatedRequestType();
                }

                holder.tv_purpose.setText(reqType);
            } else {
                holder.tv_purpose.setText("");
            }

            if (supportRequest.getRequest_time() != null) {
                // The pattern contains a newline, so the date and the 12-hour time appear on two
                // lines within the cell.
                holder.tv_time.setText(DateTimeUtil.getDate(supportRequest.getRequest_time(), "dd/MM/yy\nhh:mm a"));
            } else {
                holder.tv_time.setText("");
            }
            // When the replier's name passes the check it is shown; otherwise the not_available
            // resource string is used.
            if (Validator.blankCheck(supportRequest.getReplied_by_name())) {
                holder.tvAgronomist.setText(supportRequest.getReplied_by_name());
            } else {
                holder.tvAgronomist.setText(holder.itemView.getContext().getString(R.string.not_available));
            }
            // Replied requests use a different text color for the whole row
            int textColor;
            // A row counts as replied only when is_seen equals the Replied status code; null or
            // any other value gives the default color. One color is then applied to all four
            // fields, so each rebind resets them.
            if (supportRequest.getIs_seen() != null &&
                    RequestStatus.Replied.getStatusCode().equals(supportRequest.getIs_seen())) {
                textColor = R.color.accent;
            } else {
                textColor = R.color.text_default_color;
            }
            holder.tv_farm.setTextColor(ContextCompat.getColor(context, textColor));

            holder.tv_purpose.setTextColor(ContextCompat.getColor(context, textColor));
            holder.tv_time.setTextColor(ContextCompat.getColor(context, textColor));
            holder.tvAgronomist.setTextColor(ContextCompat.getColor(context, textColor));
        }
    }


    private void onBindAgronomistReply(AgronomistReplyViewHolder holder, int position) {
        SupportRequestFarmerRealm supportRequest = (SupportRequestFarmerRealm) getData().get(position);

        if (supportRequest != null) {
            holder.tv_farmer.setText(supportRequest.getFarmer_name());
            // Uses the same parsing and translation rule as the support request rows: an unknown
            // name falls back to the raw stored value.
            if(Validator.isStringValid(supportRequest.getRequest_type())){
                String reqType = supportRequest.getRequest_type();
                RequestType requestType = null;
                try{
                    requestType = RequestType.valueOf(supportRequest.getRequest_type());
                }
                catch(IllegalArgumentException e){
                    e.printStackTrace();
                }
                if(requestType != null && !isDefaultLanguage){
                    reqType = requestType.getTranslatedRequestType();
                }

                holder.tv_purpose.setText(reqType);
            } else {
                holder.tv_purpose.setText("");
            }
        }
    }

    /**
     * Views are looked up once when a row is inflated and then reused on every bind of that
     * holder.
     */
    class SupportRequestViewHolder extends RecyclerView.ViewHolder {
        TextView tv_farm, tv_purpose, tv_time, tvAgronomist;
        SupportRequestViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_purpose = itemView.findViewById(R.id.tv_purpose);
            tv_farm = itemView.findViewById(R.id.tv_farm);
            tvAgronomist = itemView.findViewById(R.id.tvAgronomist);
        }
    }

    class AgronomistReplyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_farmer, tv_purpose;

        AgronomistReplyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_farmer = itemView.findViewById(R.id.tv_farmer);
            tv_purpose = itemView.findViewById(R.id.tv_purpose);
        }
    }

    protected class AuditListViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvAssessor;

        AuditListViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvAssessor = itemView.findViewById(R.id.tvAssessor);
        }
    }

    protected class AuditSummeryViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        LinearLayout layoutMain;

        AuditSummeryViewHolder(@NonNull View itemView) {
            super(itemView);
            // Despite its name, tvDate refers to the parent question view in the audit summary
            // layout.
            tvDate = itemView.findViewById(R.id.tvParentQuestions);
            layoutMain = itemView.findViewById(R.id.linearLayoutMainQuestion);
        }
    }

    public class HelpDeskViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHelp;
        HelpDeskViewHolder(@NonNull View itemView) {
            super(itemView);
            // Bound to the tvNumber view, which receives the help desk item's name.
            tvHelp = itemView.findViewById(R.id.tvNumber);
        }
    }

    /**
     * Takes effect at the next bind; rows already on screen keep their current text until they are
     * rebound.
     */
    public void setDefaultLanguage(boolean defaultLanguage){
        this.isDefaultLanguage = defaultLanguage;
    }
}
