/*
 * Renders multi-choice survey answers, showing a checked box for selected items and an empty radio
 * for the rest, based on each AnswerDetail's selected flag. The adapter copies the list it is
 * given, but the AnswerDetail objects are shared with the caller. updateChild moves one answer to
 * a given position and redraws. updateData swaps the list reference without requesting a redraw.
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
import java.util.List;

public class MultipleSelectListAdapter extends ArrayAdapter<AnswerDetail> {
    private ArrayList<AnswerDetail> answerDetailList;

    Context mContext;

    public MultipleSelectListAdapter(Context context, int textViewResourceId,
                                     List<AnswerDetail> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        // Copies the list but not the items, so changes to an answer's selected flag are seen by
        // both the adapter and the caller.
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

        // A new holder is built on every call but replaced by the tagged one when the view is
        // recycled.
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

                // The text is only set when blankCheck passes. Otherwise the TextView keeps
                // whatever text it already had.
                if (Validator.blankCheck(ansPosition.getText())) {
                    holder.tvAns.setText(ansPosition.getText());
                }

                // Each row reads its own flag, so any number of rows can show as selected at once.
                if (ansPosition.isSelected()) {
                    holder.tvAns.setTextColor(BaseUtility.getColor(mContext, R.color.text_success_color));
                    holder.ivAns.setImageResource(R.drawable.chk_multi_on);
                } else {
                    holder.tvAns.setTextColor(BaseUtility.getColor(mContext, R.color.text_default_color));
                    holder.ivAns.setImageResource(R.drawable.ic_radio_off);
                }
            }
        }

        return convertView;
    }

    /**
     * Removes the answer by equals, then inserts it at position. For example, [A, B, C] with
     * updateChild(0, C) becomes [C, A, B]. An answer not in the list is simply inserted, growing
     * the list by one. The position must not exceed the size after removal, or add throws.
     */
    public void updateChild(int position, AnswerDetail answer){
        answerDetailList.remove(answer);
        answerDetailList.add(position, answer);
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list by reference and does not call notifyDataSetChanged.
     */
    public void updateData(ArrayList<AnswerDetail> answerDetailDatas) {
        answerDetailList = answerDetailDatas;
    }

    private static class ItemHolder {
        public TextView tvAns;
        public ImageView ivAns;
    }
}
