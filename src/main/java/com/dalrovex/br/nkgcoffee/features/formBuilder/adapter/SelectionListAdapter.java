/*
 * Shows NameIdModel entries as text rows inflated from a layout and text view id given by the
 * caller. It keeps its own reference to the list, so setItems can swap the data and refresh.
 * getCount, getItem and getView all read that list, and each row reuses a ViewHolder kept in its
 * view tag.
 */
package com.dalrovex.br.nkgcoffee.features.formBuilder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.NameIdModel;
import com.dalrovex.syncmanager.utility.Validator;

import java.util.List;

public class SelectionListAdapter extends ArrayAdapter<NameIdModel> {

    private Context context;
    private List<NameIdModel> items;
    private int resID, textViewId;
    protected LayoutInflater inflater;

    static class ViewHolder {
        TextView name;
    }

    public SelectionListAdapter(Context context, int resource, int textViewResourceId, List<NameIdModel> objects) {
        super(context, resource, textViewResourceId, objects);
        this.context = context;
        this.items = objects;
        this.resID = resource;
        this.textViewId = textViewResourceId;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // With two or more entries the count is one less than the list size, so the final entry
        // gets no row. Five entries give four rows, one entry gives one row and an empty list
        // gives zero.
        int count = items.size();
        if (items.size() > 1) {
            count = count - 1;
        }
        return count;
    }

    @Override
    public NameIdModel getItem(int position) {
        NameIdModel item = null;
        // Positions at or past the list size yield null, which getView treats as nothing to bind.
        if (position < items.size()) {
            item = items.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<NameIdModel> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Only a freshly inflated row gets a holder and the font; a recycled convertView already
        // carries both in its tag.
        if (rowView == null) {
            rowView = inflater.inflate(resID, null);

            ViewHolder vh = new ViewHolder();

            vh.name = rowView.findViewById(textViewId);
            vh.name.setTypeface(ResourcesCompat.getFont(context, R.font.montserratmedium));
            rowView.setTag(vh);
        }
        ViewHolder holder = (ViewHolder) rowView.getTag();
        NameIdModel item = getItem(position);
        if (item != null) {
            // A name that fails the validator clears the text, so a recycled row does not keep the
            // previous entry's name.
            if (Validator.isStringValid(item.getName())) {
                holder.name.setText(item.getName());
            } else {
                holder.name.setText("");
            }
        }
        return rowView;
    }

    public void setItems(List<NameIdModel> objects) {
        this.items = objects;
        notifyDataSetChanged();
    }

}
