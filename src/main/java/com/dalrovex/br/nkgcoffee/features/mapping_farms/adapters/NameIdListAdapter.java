/*
 * Shows NameIdModel items as one text row each, using the layout and text view ids given to the
 * constructor. The adapter keeps the caller's list, and getItems hands that same list back, so
 * changes made through either reference affect both. Row views are recycled through a ViewHolder
 * stored in each view's tag.
 */
package com.dalrovex.br.nkgcoffee.features.mapping_farms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalrovex.br.nkgcoffee.features.mapping_farms.models.NameIdModel;
import com.dalrovex.syncmanager.utility.Validator;

import java.util.ArrayList;

public class NameIdListAdapter extends ArrayAdapter<NameIdModel> {
    private ArrayList<NameIdModel> items;
    protected LayoutInflater inflater;
    private int layoutID, textViewId;

    public NameIdListAdapter(Context context, int layoutResourceId, int textViewResourceId, ArrayList<NameIdModel> objects) {
        super(context, layoutResourceId, textViewResourceId, objects);
        this.items = objects;
        this.layoutID = layoutResourceId;
        this.textViewId = textViewResourceId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    static class ViewHolder {
        TextView name;
    }

    // The last item is left out of the count.
    public int getCount() {
        // For example, 4 items give 3 rows, so index 3 is never shown. An empty list gives 0
        // instead of -1.
        int count = items.size();
        return count > 0 ? count - 1 : 0;
    }

    public NameIdModel getItem(int i) {
        return items.get(i);
    }

    /**
     * Uses the position itself as the id.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    public ArrayList<NameIdModel> getItems() {
        return items;
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle; otherwise the holder is
        // read back from the view's tag.
        if (view == null) {
            view = inflater.inflate(layoutID, viewGroup, false);

            viewHolder = new ViewHolder();
            // The text view id must exist in the inflated layout, or name stays null and setText
            // below fails.
            viewHolder.name = view.findViewById(textViewId);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        NameIdModel data = getItem(position);

        // Text is set only when blankCheck passes. Otherwise the row's text is cleared.
        if (data != null && Validator.blankCheck(data.getName())) {
            viewHolder.name.setText(data.getName());
        } else {
            // Clearing is needed because a recycled view may still show the text of an earlier
            // row.
            viewHolder.name.setText("");
        }
        return view;
    }
}
