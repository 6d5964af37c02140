/*
 * Shows a two-level audit summary in an ExpandableListView: each SummeryParent is a group row and
 * its child list supplies the nested rows. Group rows read "parentId. Title" and child rows read
 * "parentId.childId Title", with an optional color swatch. Each group is expanded as soon as it is
 * drawn, so all children are always visible. Clicks on a group row go to the registered
 * OnExpandableItemClickListener, and addItems swaps in new data and redraws the list.
 */
package com.dalrovex.br.nkgcoffee.features.sustainability.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.sustainability.model.SummeryChild;
import com.dalrovex.br.nkgcoffee.features.sustainability.model.SummeryParent;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.syncmanager.utility.Validator;

import java.util.LinkedList;

public class AuditSummeryAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Backs every count and lookup below, so group and child positions index straight into this
     * list and each parent's child list.
     */
    private LinkedList<SummeryParent> parentList;
    /**
     * Read at click time, not when the row is bound, so it may be set after rows have already been
     * drawn.
     */
    private OnExpandableItemClickListener itemClickListener;

    public AuditSummeryAdapter(Context context, LinkedList<SummeryParent> parentList) {
        this.mContext = context;
        this.parentList = parentList;
    }

    /**
     * A null or empty list is ignored and the data already shown stays. Otherwise the reference is
     * replaced, not merged, and notifyDataSetChanged makes the list redraw.
     */
    public void addItems(LinkedList<SummeryParent> parentList) {
        if (parentList != null && parentList.size() > 0) {
            this.parentList = parentList;
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return parentList.get(groupPosition).getChildList().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids come from the model objects' hashCode. Because hasStableIds returns true, the list
        // treats these ids as stable for as long as hashCode stays the same.
        return parentList.get(groupPosition).getChildList().get(childPosition).hashCode();
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // A recycled row is reused, so a new layout is inflated only when the list has none to
        // offer.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.audit_summery_child, null);
        }
        try {
            final TextView txtListChild = (TextView) convertView
                    .findViewById(R.id.lblListItem);
            View childColor = convertView.findViewById(R.id.childColor);
            final SummeryChild summeryChild = (SummeryChild) getChild(groupPosition, childPosition);

            // Prefixes the title with the group's id, so parent id 3 and child id 2 give "3.2 "
            // followed by the sentence-cased child title.
            String name = ((SummeryParent) getGroup(groupPosition)).getParentId() +
                    "." + summeryChild.getChildId() + " " +
                    Utilities.convertSentenceCase(summeryChild.getChildTitle());
            txtListChild.setText(name);
            String color = summeryChild.getColor();
            // When blankCheck accepts the color, the swatch is shown and tinted from the hex
            // string. Otherwise it is set INVISIBLE, so the row keeps its layout space.
            if (Validator.blankCheck(color)) {
                Utilities.viewVisibility(childColor, View.VISIBLE);
                childColor.setBackgroundTintList(Utilities.getColorStateListFromHex(color));
            } else {
                Utilities.viewVisibility(childColor, View.INVISIBLE);
            }
        } catch (Exception e) {
            // On failure the view is still returned with the swatch hidden, so a recycled row does
            // not keep its previous color.
            Utilities.viewVisibility(convertView.findViewById(R.id.childColor), View.INVISIBLE);
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return parentList.get(groupPosition).getChildList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return parentList.get(groupPosition).hashCode();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.audit_summary_parent, null);
        }
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        SummeryParent parent1 = (SummeryParent) getGroup(groupPosition);
        // Group id 3 produces a header of "3. " followed by the camel-cased parent title.
        lblListHeader.setText((parent1).getParentId() + ". " +
                Utilities.convertToCamelCase(parent1.getParentTitle()));
        ((ExpandableListView) parent).expandGroup(groupPosition);
        // parent1 is captured for this row, so the callback receives the group this view was last
        // bound to.
        convertView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onParentItemClicked(parent1);
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setItemClickListener(OnExpandableItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Implemented by the screen hosting the list to react when a group header is tapped.
     */
    public interface OnExpandableItemClickListener {
        void onParentItemClicked(SummeryParent summeryParent);
    }

}
