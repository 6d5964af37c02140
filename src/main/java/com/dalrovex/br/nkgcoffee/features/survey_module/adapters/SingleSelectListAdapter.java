/*
 * Renders single-choice survey answers with a radio icon per row. Selection is held in the adapter
 * as a row position, selectionId, rather than on the items, and -1 means no row is selected.
 * setSelectionId stores the position and redraws. updateData replaces the list and redraws but
 * leaves selectionId unchanged, so the same position stays highlighted against the new list.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.survey_module.models.AnswerDetail;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.syncmanager.utility.Validator;

import java.util.ArrayList;

public class SingleSelectListAdapter extends ArrayAdapter<AnswerDetail> {
    private ArrayList<AnswerDetail> answerDetailList;
    /**
     * Holds a row position, not an answer id, and defaults to -1, meaning nothing is selected.
     */
    int selectionId = -1;

    Context mContext;

    public SingleSelectListAdapter(Context context, int textViewResourceId,
                                   ArrayList<AnswerDetail> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        // Copies the list so that later changes to the caller's list do not change these rows
        // until updateData is called.
        answerDetailList = new ArrayList<AnswerDetail>(objects);
    }

    @Override
    public int getCount() {
        return answerDetailList.size();
    }

    @Override
    public AnswerDetail getItem(int position) {
        return answerDetailList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder holder = new ItemHolder();
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_single_select, null);
            holder.tvAns = (TextView) convertView
                    .findViewById(R.id.tv_ans);
            holder.ivAns = (ImageView) convertView
                    .findViewById(R.id.iv_ans);
            LinearLayout linearLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_parent);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        if (answerDetailList.size() > 0) {
            AnswerDetail ansPosition = getItem(position);
            if (ansPosition != null) {

                // The text is only set when blankCheck passes. Otherwise the recycled TextView
                // keeps its earlier text.
                if (Validator.blankCheck(ansPosition.getText())) {
                    holder.tvAns.setText(ansPosition.getText());
                }

                // For example, after setSelectionId(2) only the third row gets the success colour
                // and the filled radio. After setSelectionId(-1) every row is drawn unselected.
                if (selectionId != -1 && selectionId == position) {
                    holder.tvAns.setTextColor(BaseUtility.getColor(mContext, R.color.text_success_color));
                    holder.ivAns.setImageResource(R.drawable.ic_radio_on);
                } else {
                    holder.tvAns.setTextColor(BaseUtility.getColor(mContext, R.color.text_default_color));
                    holder.ivAns.setImageResource(R.drawable.ic_radio_off);
                }
            }
        }
        return convertView;
    }

    /**
     * Any int is accepted, and a value outside the row range simply leaves every row unselected.
     */
    public void setSelectionId(int selectionId) {
        this.selectionId = selectionId;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list by reference, unlike the constructor, and keeps the current
     * selectionId.
     */
    public void updateData(ArrayList<AnswerDetail> answerDetailDatas) {
        answerDetailList = answerDetailDatas;
        notifyDataSetChanged();
    }

    private static class ItemHolder {
        public TextView tvAns;
        public ImageView ivAns;
    }
}
