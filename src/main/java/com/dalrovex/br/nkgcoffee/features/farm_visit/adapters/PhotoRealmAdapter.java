/*
 * Shows PhotoRealm items in one of two modes, fixed at construction. Summary mode shows a
 * read-only description and image, with a divider after every row except the last. Edit mode shows
 * an editable description and image, with an add button on the last row only. Row taps and
 * add-button taps go to the IPhotoEvents set through setIPhotoEvents; with none set, taps do
 * nothing. Both modes load the image from Utilities.getImageUrl, with ic_nighthawk_icon as the
 * fallback.
 */
package com.dalrovex.br.nkgcoffee.features.farm_visit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.farm_visit.IPhotoEvents;
import com.dalrovex.br.nkgcoffee.utility.ImageUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

public class PhotoRealmAdapter extends RealmRecyclerViewAdapter<PhotoRealm, RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Raw collection kept alongside the superclass's copy. getItem and getItemCount read from this
     * field.
     */
    private OrderedRealmCollection data;
    private IPhotoEvents iPhotoEvents;
    /**
     * Chooses the layout in onCreateViewHolder, and the matching holder cast in onBindViewHolder.
     */
    private boolean isShowingSummary;

    public PhotoRealmAdapter(OrderedRealmCollection data, boolean autoUpdate, Context mContext, boolean isShowingSummary) {
        super(data, autoUpdate);
        this.data = data;
        this.mContext = mContext;
        this.isShowingSummary = isShowingSummary;
    }

    @Override
    public PhotoRealm getItem(int position) {
        // Unchecked cast from the raw collection to PhotoRealm.
        return (PhotoRealm) data.get(position);
    }

    @Override
    public int getItemCount() {
        // With an empty collection no rows are shown, so in edit mode no add button is shown
        // either.
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The last-row checks below compare the adapter position with data.size() - 1.
        int clickPosition = holder.getAdapterPosition();
        PhotoRealm photoRealm = getItem(position);
        if (isShowingSummary) {
            SummaryViewHolder summaryViewHolder = (SummaryViewHolder) holder;
            // With 3 photos, rows 0 and 1 show the divider and row 2 hides it.
            if (clickPosition == data.size() - 1)
                Utilities.viewVisibility(summaryViewHolder.viewDivider, View.GONE);
            else
                Utilities.viewVisibility(summaryViewHolder.viewDivider, View.VISIBLE);
            // A null item leaves the recycled holder's text and image as they were.
            if (photoRealm != null) {
                summaryViewHolder.tvPhotoDes.setText(photoRealm.getDescription());
                ImageUtility.loadUserImage(mContext, Utilities.getImageUrl(photoRealm), summaryViewHolder.ivPhoto, R.drawable.ic_nighthawk_icon);
            }
        } else {
            DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
            // Only the last row (data.size() - 1) shows the add button.
            if (clickPosition == data.size() - 1)
                Utilities.viewVisibility(defaultViewHolder.fabAddMore, View.VISIBLE);
            else
                Utilities.viewVisibility(defaultViewHolder.fabAddMore, View.GONE);

            if (photoRealm != null) {
                defaultViewHolder.etPhotoDes.setText(photoRealm.getDescription());
                ImageUtility.loadUserImage(mContext, Utilities.getImageUrl(photoRealm), defaultViewHolder.ivAddImage, R.drawable.ic_nighthawk_icon);
            }
            // Tapping the row sends onClickNewPhoto when there is no item. Otherwise it sends the
            // item's id, local file path, thumbnail path and description. The lambda captures the
            // item from bind time.
            defaultViewHolder.rlPhotoAndComment.setOnClickListener(v -> {
                if (iPhotoEvents != null) {
                    if (photoRealm == null)
                        iPhotoEvents.onClickNewPhoto();
                    else
                        iPhotoEvents.onClickChangePhoto(photoRealm.getTsync_id(), photoRealm.getLocalFilePath(), photoRealm.getThumbnailLocalPath(), photoRealm.getDescription());
                }
            });
            // The add button always asks for a new photo, whichever row it sits on.
            defaultViewHolder.fabAddMore.setOnClickListener(v -> {
                if (iPhotoEvents != null) {
                    iPhotoEvents.onClickNewPhoto();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored. The mode flag alone decides the layout for every row.
        if (isShowingSummary) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_farm_visit_summary_photo, parent, false);
            return new SummaryViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_farm_visit_photo, parent, false);
            return new DefaultViewHolder(view);
        }
    }

    /**
     * The listener field is read when a tap happens, so setting it after rows are bound still
     * reaches those rows.
     */
    public void setIPhotoEvents(IPhotoEvents iPhotoEvents) {
        this.iPhotoEvents = iPhotoEvents;
    }

    /**
     * Edit-mode row views: description field, image, add button and the tappable container.
     */
    public static class DefaultViewHolder extends RecyclerView.ViewHolder {
        EditText etPhotoDes;
        ImageView ivAddImage;
        FloatingActionButton fabAddMore;
        RelativeLayout rlPhotoAndComment;

        DefaultViewHolder(View itemView) {
            super(itemView);
            etPhotoDes = itemView.findViewById(R.id.etPhotoDes);
            ivAddImage = itemView.findViewById(R.id.ivAddImage);
            fabAddMore = itemView.findViewById(R.id.fabAddMore);
            rlPhotoAndComment = itemView.findViewById(R.id.rlPhotoAndComment);
        }
    }

    /**
     * Summary-mode row views: divider, description text and image.
     */
    public static class SummaryViewHolder extends RecyclerView.ViewHolder {
        View viewDivider;
        TextView tvPhotoDes;
        ImageView ivPhoto;

        SummaryViewHolder(View itemView) {
            super(itemView);
            viewDivider = itemView.findViewById(R.id.viewDivider);
            tvPhotoDes = itemView.findViewById(R.id.tvPhotoDes);
            ivPhoto = itemView.findViewById(R.id.ivPhoto);
        }
    }

}
