/*
 * Shows a header row with the visit date and location, followed by one editable title/description
 * row per RecommendationRealm in the list. Row 0 is always the header, so row n maps to data index
 * n - 1. Each item holder owns two TextWatchers that write every keystroke straight back into the
 * shared data list. Before text is set, each bind points those watchers at the row's index. The
 * date chosen in the header lives in dateLong and is read back through getSelectedDate. Only the
 * last item row shows an add button, which calls the IEventListener.
 */
package com.dalrovex.br.nkgcoffee.features.farm_visit.adapters;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.realm_db.RecommendationRealm;
import com.dalrovex.br.nkgcoffee.utility.DateTimeUtility;
import com.dalrovex.br.nkgcoffee.utility.IEventListener;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.buzzdroid.utility.DateTimeUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class FarmVisitCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<RecommendationRealm> data;
    private IEventListener clickListener;

    /**
     * Selected visit date in epoch milliseconds. Zero means no date has been chosen yet.
     */
    private long dateLong = 0;
    /**
     * Passed to Utilities.getLocation to fill the header's location field.
     */
    private Location location=null;

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public FarmVisitCommentAdapter(ArrayList<RecommendationRealm> data,Location location, Context mContext, IEventListener clickListener) {
        this.data = data;
        this.location = location;
        this.mContext = mContext;
        this.clickListener = clickListener;
    }

    /**
     * This is the same list the text watchers modify, so it holds whatever the user has typed so
     * far.
     */
    public ArrayList<RecommendationRealm> getData() {
        return data;
    }

    /**
     * Returns 0 until the header has been bound at least once.
     */
    public long getSelectedDate() {
       return dateLong;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 selects the header layout and 1 selects the item layout in onCreateViewHolder.
        return isPositionHeader(position) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header. With an empty list the count is 1 and only the header is
        // shown.
        return data.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderHeader) {
            final ViewHolderHeader headerHolder = (ViewHolderHeader) holder;
            final TextView tvLabelDate = headerHolder.tvLabelDate;

            // On the first bind, dateLong is set to the current time. Later binds keep any date
            // picked earlier.
            long currentTime = System.currentTimeMillis();
            if (dateLong == 0) dateLong = currentTime;
            String formatDate = "dd-MM-yyyy";
            // Rebinds render the stored dateLong in the same pattern the picker callback uses, so
            // the text stays the same when the header is recycled.
            String currentDate = DateTimeUtil.getDate(dateLong, formatDate);
            headerHolder.etDate.setText(currentDate);
            headerHolder.etLocation.setText(Utilities.getLocation(location));
            // The setTextAppearance(Context, int) overload is used below API 23 (M), where the
            // single-argument form is not available.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                tvLabelDate.setTextAppearance(mContext, R.style.TextViewMediumBlack14);
            } else {
                tvLabelDate.setTextAppearance(R.style.TextViewMediumBlack14);
            }
            tvLabelDate.setText(String.format("%s :", mContext.getResources().getString(R.string.date)));
            // The date field cannot be edited or focused, so the date can change only through the
            // calendar icon's picker.
            headerHolder.etDate.setClickable(false);
            headerHolder.etDate.setFocusable(false);
            headerHolder.etDate.setFocusableInTouchMode(false);
            headerHolder.tvLabelLocation.setText(String.format("%s :", mContext.getResources().getString(R.string.Location)));

            // The picker opens on the current dateLong. Its callback shows the picked date and
            // stores the picked milliseconds, which getSelectedDate then returns.
            headerHolder.ivCalender.setOnClickListener(view -> DateTimeUtility.showDatePicker(mContext, dateLong1 -> {
                String formattedDate = DataFormatter.getFormattedDateTime(dateLong1, formatDate);
                headerHolder.etDate.setText(formattedDate);

                dateLong = dateLong1;

            }, dateLong));
        } else if (holder instanceof ViewHolder) {
            // Adapter position 1 maps to data index 0, and its label is the issue string followed
            // by " 1 :".
            final int clickPosition = holder.getAdapterPosition();
            ViewHolder viewHolder = (ViewHolder) holder;
            final RecommendationRealm recommendationRealm = data.get(clickPosition - 1);
            String titleLabel = mContext.getResources().getString(R.string.issue) + " " + clickPosition + " :";
            Utilities.viewVisibility(viewHolder.tvTitleStar, View.GONE);
            Utilities.viewVisibility(viewHolder.tvDesStar, View.GONE);


            viewHolder.tvTitleLabel.setText(titleLabel);
            // The watchers must be moved to this row's index before the setText calls below. Those
            // calls fire onTextChanged, and a watcher still holding the previous row's index would
            // copy this row's text into that other item.
            viewHolder.titleTextListener.updatePosition(clickPosition - 1);
            viewHolder.descriptionTextListener.updatePosition(clickPosition - 1);
            // The title watcher needs the field so it can show or clear the length error. The
            // description watcher has no such field.
            viewHolder.titleTextListener.setEditText(viewHolder.etTitle);
            viewHolder.etTitle.setText(recommendationRealm.getTitle());
            viewHolder.etDescription.setText(recommendationRealm.getDescription());

            viewHolder.fabAddMore.setOnClickListener(v -> clickListener.onEventTriggered());


            // Only the last item row shows the add button. With 3 items, rows 1 and 2 hide it and
            // row 3 (== data.size()) shows it.
            if (clickPosition == data.size())
                Utilities.viewVisibility(viewHolder.fabAddMore, View.VISIBLE);
            else
                Utilities.viewVisibility(viewHolder.fabAddMore, View.GONE);

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // The parameter named position holds the view type from getItemViewType: 0 for the header,
        // 1 for item rows.
        if (position == 0) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_header_farm_visit_comment, viewGroup, false);
            return new ViewHolderHeader(itemView);
        } else {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_farm_visit_comment, viewGroup, false);
            // Each item holder gets its own pair of watchers, which stay with that holder across
            // every rebind.
            return new ViewHolder(itemView, new TitleTextListener(), new DescriptionTextListener());
        }
    }

    /**
     * Holds the header's label, date, calendar-icon and location views.
     */
    public static class ViewHolderHeader extends RecyclerView.ViewHolder {
        TextView tvLabelLocation;
        TextView tvLabelDate;
        EditText etDate;
        ImageView ivCalender;
        EditText etLocation;

        ViewHolderHeader(View view) {
            super(view);
            tvLabelLocation = view.findViewById(R.id.tvLabelLocation);
            tvLabelDate = view.findViewById(R.id.tvLabelDate);
            etDate = view.findViewById(R.id.etDate);
            ivCalender = view.findViewById(R.id.ivCalender);
            etLocation = view.findViewById(R.id.etLocation);
        }
    }

    /**
     * Holds one issue row's fields, its add button and the two watchers bound to its data index.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitleStar, tvDesStar, tvTitleLabel;
        EditText etTitle, etDescription;
        FloatingActionButton fabAddMore;
        TitleTextListener titleTextListener;
        DescriptionTextListener descriptionTextListener;

        public ViewHolder(View itemView, TitleTextListener titleTextListener, DescriptionTextListener descriptionTextListener) {
            super(itemView);
            tvTitleStar = itemView.findViewById(R.id.tvTitleStar);
            tvDesStar = itemView.findViewById(R.id.tvDesStar);
            tvTitleLabel = itemView.findViewById(R.id.tvTitleLabel);
            etTitle = itemView.findViewById(R.id.etTitle);
            etDescription = itemView.findViewById(R.id.etDescription);
            fabAddMore = itemView.findViewById(R.id.fabAddMore);
            itemView.findViewById(R.id.llFindingAndRecommendation);
            this.titleTextListener = titleTextListener;
            this.descriptionTextListener = descriptionTextListener;
            // The watchers are attached once, here. Binding only changes which data index they
            // write to.
            etTitle.addTextChangedListener(titleTextListener);
            etDescription.addTextChangedListener(descriptionTextListener);
        }
    }

    /**
     * A non-static inner class so it can reach the adapter's data list and mContext.
     */
    private class TitleTextListener implements TextWatcher {
        private int position;
        private EditText editText;

        TitleTextListener() {

        }

        void updatePosition(int position) {
            this.position = position;
        }

        void setEditText(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            // Copies the full current text into the item's title on every change, keyed by the
            // index set at bind time.
            RecommendationRealm recommendationRealm = data.get(position);
            recommendationRealm.setTitle(s.toString());
            data.set(position, recommendationRealm);
            // Text longer than 50 characters shows the less_characteres error. Clearing the field
            // to empty removes the error.
            if (s.toString().length() > 50) {
                editText.setError(mContext.getResources().getString(R.string.less_characteres));
            }
            if (s.toString().length() == 0) {
                editText.setError(null);

            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Mirrors TitleTextListener for the description, with no length limit and no error display.
     */
    private class DescriptionTextListener implements TextWatcher {

        private int position;

        DescriptionTextListener() {

        }

        void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Copies the full current text into the item's description at the index set at bind
            // time.
            RecommendationRealm recommendationRealm = data.get(position);
            recommendationRealm.setDescription(charSequence.toString());
            data.set(position, recommendationRealm);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
