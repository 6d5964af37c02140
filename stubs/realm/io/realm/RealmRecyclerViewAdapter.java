// Stand-in for Realm Java's realm-android-adapters (io.realm.RealmRecyclerViewAdapter): not Realm's code.
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over an OrderedRealmCollection (RealmResults or RealmList). With
 * autoUpdate it refreshes itself after commits that change the collection, while attached to a
 * RecyclerView (and from updateData on).
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmModel, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private final boolean hasAutoUpdates;
    private final Runnable listener = this::notifyDataSetChanged;
    private OrderedRealmCollection<T> adapterData;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.adapterData = data;
        this.hasAutoUpdates = autoUpdate;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (hasAutoUpdates && adapterData != null) {
            RealmWatch.add(adapterData, listener, listener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (hasAutoUpdates && adapterData != null) {
            RealmWatch.remove(adapterData, listener);
        }
    }

    /** The position: Realm's adapter has no stable ids. */
    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public int getItemCount() {
        return adapterData == null ? 0 : adapterData.size();
    }

    /** The item at index, or null past the end of the data. */
    public T getItem(int index) {
        if (index < 0) {
            throw new IllegalArgumentException("Only indexes >= 0 are allowed. Input was: " + index);
        }
        return adapterData != null && index < adapterData.size() ? adapterData.get(index) : null;
    }

    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

    /** Shows data instead (moving the auto-update listener to it) and refreshes. */
    public void updateData(OrderedRealmCollection<T> data) {
        if (hasAutoUpdates) {
            if (adapterData != null) {
                RealmWatch.remove(adapterData, listener);
            }
            if (data != null) {
                RealmWatch.add(data, listener, listener);
            }
        }
        this.adapterData = data;
        notifyDataSetChanged();
    }
}
