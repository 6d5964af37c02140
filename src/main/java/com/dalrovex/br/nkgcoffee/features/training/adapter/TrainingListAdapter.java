/*
 * Shows training sessions from a live Realm collection as rows of module name and formatted
 * training time, with auto-update on so rows track changes to the results. Binding picks styling
 * by draft state: drafts use the reminder color and may show a day-countdown button, other rows
 * use dark green and hide it. The stored context is kept only to resolve those colors.
 */
package com.dalrovex.br.nkgcoffee.features.training.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.syncmanager.utility.Validator;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;
import io.realm.RealmRecyclerViewAdapter;

import java.util.Locale;

public class TrainingListAdapter<V extends RealmModel> extends RealmRecyclerViewAdapter<V, TrainingListAdapter.TrainingListViewHolder> {

    private Context context;


    public TrainingListAdapter(@Nullable OrderedRealmCollection<V> data, Context context) {
        super(data, true);
        this.context = context;
    }

    /**
     * Falls back to "N/A" when the module name is null or fails Validator.blankCheck, so a row
     * never shows an empty label.
     */
    private String getModuleName(String module) {

        if (module != null && Validator.blankCheck(module)) {
            return module;
        } else {
            return "N/A";
        }
    }

    @Override
    public V getItem(int index) {
        return super.getItem(index);
    }


    // Shows the days left of a 15-day draft window once 10 days have passed
    private void setNotificationButton(Button btnNotification, long lastUpdate) {
        // Whole days between lastUpdate and now, as counted by DataFormatter.getDaysBetweenDates.
        long noOfDays = DataFormatter.getDaysBetweenDates(lastUpdate, System.currentTimeMillis());

        if (noOfDays >= 10) {
            Utilities.viewVisibility(btnNotification, View.VISIBLE);
            // Example: 12 days gives "3"; 18 days would give -3, so Math.max clamps the text to
            // "0" rather than showing a negative count.
            btnNotification.setText(String.format(Locale.getDefault(), "%d", Math.max(0L, 15 - noOfDays)));
        } else {
            // Hidden explicitly because a recycled holder may still carry a visible button from an
            // earlier row.
            Utilities.viewVisibility(btnNotification, View.GONE);
        }
    }


    @Override
    public void onBindViewHolder(final TrainingListViewHolder holder, int position) {
        TrainingRealm realm = (TrainingRealm) getItem(position);
        holder.tvModuleName.setText(getModuleName(realm.getTraining_module_name()));
        // The pattern puts the date on one line and the 12-hour time with its AM/PM marker on the
        // next.
        holder.tvDate.setText(DataFormatter.getFormattedDateTime(realm.getTraining_time(), "dd/MM/yyyy\nhh:mm a"));
        // Both branches set both colors and the button state, because RecyclerView reuses holders
        // and a draft row's styling would otherwise carry over into a non-draft row.
        if (realm.is_draft()) {
            holder.tvDate.setTextColor(ContextCompat.getColor(context, R.color.reminder_color));
            holder.tvModuleName.setTextColor(ContextCompat.getColor(context, R.color.reminder_color));
            // The countdown is measured from the draft time, not from the training time shown in
            // the row.
            setNotificationButton(holder.btnNotification, realm.getDraft_time());
        } else {
            holder.tvDate.setTextColor(ContextCompat.getColor(context, R.color.dark_green));
            holder.tvModuleName.setTextColor(ContextCompat.getColor(context, R.color.dark_green));
            Utilities.viewVisibility(holder.btnNotification, View.GONE);
        }

    }


    @Override
    public TrainingListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rs_item_training_list, parent, false);
        return new TrainingListViewHolder(itemView);
    }


    protected static class TrainingListViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate, tvModuleName;
        Button btnNotification;
        LinearLayout llContainer;

        public TrainingListViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvModuleName = itemView.findViewById(R.id.tv_module_name);
            btnNotification = itemView.findViewById(R.id.btn_notification);
            llContainer = itemView.findViewById(R.id.ll_container);
        }


    }


}
