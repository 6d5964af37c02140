/*
 * Shows photos from a Realm collection, each with its description, an image loaded through
 * ImageUtility and a delete icon. RealmRecyclerViewAdapter supplies the items and, when autoUpdate
 * is true, refreshes the list as the collection changes. In editable mode, taps on the description
 * or image go to the ClickListener with the row's position at tap time, and delete taps hand the
 * PhotoRealm to ImageTransactionUpdateListener. In read-only mode the delete icon is hidden and no
 * click handlers are attached.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.utility.ImageUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.recyclerViewUtility.RecyclerTouchListener;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

public class ImageListAdapter extends RealmRecyclerViewAdapter<PhotoRealm, ImageListAdapter.ItemViewHolder> {

    Context context;

    ImageTransactionUpdateListener listener;

    private boolean editable = true;

    RecyclerTouchListener.ClickListener clickListener;

    /**
     * The context must be a FragmentActivity, or the cast here throws.
     */
    public ImageListAdapter(Context context, OrderedRealmCollection<PhotoRealm> data, boolean autoUpdate) {
        super(data, autoUpdate);
        this.context = context;
        DialogManager.createAlert(((FragmentActivity) context).
                getSupportFragmentManager());
    }

    /**
     * Delegates first and then overrides the default editable value of true.
     */
    public ImageListAdapter(Context context, OrderedRealmCollection<PhotoRealm> data, boolean autoUpdate,
                            boolean editable) {
        this(context, data, autoUpdate);
        this.editable = editable;
    }

    @Override
    public long getItemId(int index) {
        return super.getItemId(index);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // A row whose item comes back null is left as the recycled view had it.
        final PhotoRealm obj = getItem(position);

        if (obj != null) {
            holder.tvName.setText(obj.getDescription());

            // Shows the placeholder drawable for a product image while the photo at the URL from
            // Utilities.getImageUrl loads.
            ImageUtility.loadProduct(context, Utilities.getImageUrl(obj),
                    holder.ivImage, R.drawable.product_placeholder_icon);

            // The delete icon is GONE, not INVISIBLE, in read-only mode, so it takes no space in
            // the row.
            Utilities.viewVisibility(holder.ivDelete, editable ? View.VISIBLE : View.GONE);

            if (editable) {
                holder.tvName.setOnClickListener(v -> {
                    // Taps do nothing until setOnClickListener has been called. The position
                    // passed on is the row's current adapter position at tap time.
                    int current = holder.getAdapterPosition();
                    if (clickListener != null && current != RecyclerView.NO_POSITION)
                        clickListener.onClick(v, current);
                });

                holder.ivImage.setOnClickListener(v -> {
                    int current = holder.getAdapterPosition();
                    if (clickListener != null && current != RecyclerView.NO_POSITION)
                        clickListener.onClick(v, current);
                });

                // Unlike the tap handlers, delete passes the photo captured at bind time and does
                // nothing while no listener is set.
                holder.ivDelete.setOnClickListener(v -> {
                    if (listener != null)
                        listener.onClickDelete(obj);
                });
            }

        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.from_list_image, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Receives delete taps, which only occur in editable mode.
     */
    public void setListener(ImageTransactionUpdateListener listener) {
        this.listener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivImage;
        ImageView ivDelete;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_description);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Sets the receiver for description and image taps. Until it is called, those taps are
     * ignored.
     */
    public void setOnClickListener(RecyclerTouchListener.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Called with the photo whose delete icon was tapped. Removing it from the collection is left
     * to the implementer.
     */
    public interface ImageTransactionUpdateListener {
        void onClickDelete(PhotoRealm photo);
    }
}
