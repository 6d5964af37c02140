/*
 * Shows single-choice survey answers in a list whose last row is an "other" answer, with its text
 * entered through a dialog. Two view types keep the plain radio rows and the last EditText row in
 * separate layouts, so recycled views are reused only within their own type. Selection lives on
 * each AnswerDetailEditable's selected flag. Tapping the other field selects it, clears the rest
 * and opens the dialog, and saving writes the trimmed text into that item. getItems returns the
 * list the adapter holds, so callers read edited text and selection from it.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.dialog.OtherInput;
import com.dalrovex.br.nkgcoffee.features.survey_module.models.AnswerDetailEditable;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.syncmanager.utility.Validator;

import java.util.ArrayList;
import java.util.List;

public class EditableSelectListAdapter extends ArrayAdapter<AnswerDetailEditable> {
    /**
     * When false, no click listener is attached to the other field, so its text and selection
     * cannot be changed from the list.
     */
    private boolean editable = true;
    private ArrayList<AnswerDetailEditable> answerDetailList;
    Context mContext;
    private DialogManager alertDialog;

    private Handler handler = new Handler();

    /**
     * The context is cast to FragmentActivity to get a fragment manager for the dialog, so any
     * other context type throws ClassCastException. The list is copied but its items are shared,
     * so flag and text changes also reach the caller's objects.
     */
    public EditableSelectListAdapter(Context context, int textViewResourceId,
                                     List<AnswerDetailEditable> objects, boolean editable) {
        super(context, textViewResourceId, objects);
        mContext = context;
        answerDetailList = new ArrayList<AnswerDetailEditable>(objects);
        alertDialog = DialogManager.createAlert(((FragmentActivity) mContext).
                getSupportFragmentManager());
        this.editable = editable;
    }

    /**
     * With four answers only position 3 is last. With an empty list getCount() - 1 is -1, so no
     * position is last.
     */
    private boolean isLastItem(int position) {
        return position == (getCount() - 1);
    }

    /**
     * Leaves exactly one selected item when selectedPosition is in range. For example, 2 in a list
     * of four clears items 0, 1 and 3. An out-of-range value clears them all.
     */
    private void updateSelectedField(int selectedPosition) {
        int position = 0;
        for (AnswerDetailEditable answerDetailEditable : answerDetailList) {
            if (position == selectedPosition) {
                answerDetailEditable.setSelected(true);
            } else {
                answerDetailEditable.setSelected(false);
            }
            position++;
        }
    }

    @Override
    public int getCount() {
        return answerDetailList.size();
    }

    @Override
    public AnswerDetailEditable getItem(int position) {
        return answerDetailList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return isLastItem(position) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public ArrayList<AnswerDetailEditable> getItems() {
        return answerDetailList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AnswerDetailEditable ansPosition;
        switch (getItemViewType(position)) {
            case 0:
                // A new holder is built on every call but replaced by the tagged one when a view
                // is recycled.
                ItemHolderText holder = new ItemHolderText();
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
                    holder = (ItemHolderText) convertView.getTag();
                }
                if (answerDetailList.size() > 0) {
                    ansPosition = getItem(position);
                    // The text is cleared when blankCheck fails, so a recycled row does not keep
                    // the previous answer's text.
                    if (Validator.blankCheck(ansPosition.getText())) {
                        holder.tvAns.setText(ansPosition.getText());
                    } else {
                        holder.tvAns.setText("");
                    }
                    // Selected rows get the success colour and a filled radio, and all others get
                    // the default colour and an empty radio.
                    if (ansPosition != null) {
                        if (ansPosition.isSelected()) {
                            holder.tvAns.setTextColor(BaseUtility.getColor(mContext, R.color.text_success_color));
                            holder.ivAns.setImageResource(R.drawable.ic_radio_on);
                        } else {
                            holder.tvAns.setTextColor(BaseUtility.getColor(mContext, R.color.text_default_color));
                            holder.ivAns.setImageResource(R.drawable.ic_radio_off);
                        }
                    }
                }
                return convertView;
            case 1:
                ItemHolderEditText holderEt = new ItemHolderEditText();
                LayoutInflater inflater1 = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (convertView == null) {
                    convertView = inflater1.inflate(R.layout.list_select_other, null);
                    holderEt.etOther = (EditText) convertView
                            .findViewById(R.id.et_other);
                    holderEt.ivAns = (ImageView) convertView
                            .findViewById(R.id.iv_ans);
                    LinearLayout linearLayout = (LinearLayout) convertView
                            .findViewById(R.id.ll_parent);
                    convertView.setTag(holderEt);
                } else {
                    holderEt = (ItemHolderEditText) convertView.getTag();
                }
                if (answerDetailList.size() > 0) {
                    ansPosition = getItem(position);
                    if (ansPosition != null) {
                        if (Validator.blankCheck(ansPosition.getText())) {
                            holderEt.etOther.setText(ansPosition.getText());
                        } else {
                            holderEt.etOther.setText("");
                        }
                        if (ansPosition.isSelected()) {
                            holderEt.ivAns.setImageResource(R.drawable.ic_radio_on);
                            holderEt.etOther.setTextColor(BaseUtility.getColor(mContext, R.color.text_success_color));
                        } else {
                            holderEt.ivAns.setImageResource(R.drawable.ic_radio_off);
                            holderEt.etOther.setTextColor(BaseUtility.getColor(mContext, R.color.text_default_color));
                            // Drops focus from the other field whenever its answer is not the
                            // selected one.
                            holderEt.etOther.clearFocus();
                        }
                        if (editable) {
                            // Copied to a final local so the anonymous listener can reach the
                            // holder bound at this moment.
                            final ItemHolderEditText finalHolderEt = holderEt;
                            holderEt.etOther.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The radio is switched on at once, before the refresh
                                    // requested on the next line redraws the rows.
                                    finalHolderEt.ivAns.setImageResource(R.drawable.ic_radio_on);
                                    setSelectionId(position);
                                    updateSelectedField(position);
                                    // The dialog opens pre-filled with the item's current text.
                                    alertDialog.getOtherInput(mContext.getString(R.string.please_enter_other), mContext.getString(R.string.save), ansPosition.getText(),
                                            new OtherInput.Listener() {
                                                @Override
                                                public void onClickGreen(String otherString) {
                                                    // The saved text is trimmed before it is stored on
                                                    // the item, and its selected flag stays true.
                                                    ansPosition.setText(otherString.trim());
                                                }

                                                @Override
                                                public void onClickWhite() {
                                                    // On cancel the list is refreshed and the other item
                                                    // is unselected. The remaining items were already
                                                    // cleared by updateSelectedField, so no answer stays
                                                    // selected.
                                                    EditableSelectListAdapter.this.setSelectionId(position);
                                                    ansPosition.setSelected(false);
                                                }
                                            });
                                }
                            });
                        }
                    }
                }
                return convertView;
        }
        return convertView;
    }

    /**
     * Only requests a redraw. The position is not stored, because selection is kept on the items'
     * flags.
     */
    public void setSelectionId(int position) {
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list by reference, unlike the constructor, which copies it. Later changes to
     * that list by the caller show up here.
     */
    public void updateData(ArrayList<AnswerDetailEditable> answerDetailDatas) {
        answerDetailList = answerDetailDatas;
        notifyDataSetChanged();
    }

    private static class ItemHolderText {
        public ImageView ivAns;
        public TextView tvAns;
    }

    private static class ItemHolderEditText {
        public EditText etOther;
        public ImageView ivAns;
    }
}
