/*
 * Shows a list of MeasureRealm entries as numbered rows, either as an editable form or as a
 * read-only summary, for a "measure" or a "monitor" screen. The summary flag picks the layout and
 * holder in onCreateViewHolder, and onBindViewHolder branches on the same flag before casting. In
 * the form, each holder owns one TextListener that is given the row position on every bind, so
 * typing writes the title (measure) or the lab monitoring comment (monitor) back into the shared
 * data list. Monitor rows also show three arrows that record Green, Yellow or Red in the lab
 * monitoring record. Binding reads editable, so a setEditable change shows only on rows bound
 * after it.
 */
package com.dalrovex.br.nkgcoffee.features.analysis.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.MeasureRealm;
import com.dalrovex.br.nkgcoffee.utility.IEventListener;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class MeasureMonitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, stored by reference and returned by getData. Text edits replace entries
     * in place, so the caller sees the typed values.
     */
    private ArrayList<MeasureRealm> data;
    private Context mContext;
    /**
     * Compared case-insensitively with "measure" and "monitor"; any other value leaves the text
     * fields and arrows unbound.
     */
    private String fragmentType;
    /**
     * Defaults to false, so form rows are disabled until setEditable(true) is called and the rows
     * are bound again.
     */
    private boolean editable;
    /**
     * Fixed at construction, so every row uses the same layout and holder type.
     */
    private  boolean isShowingSummary;
    /**
     * Called when the add button on the last measure row is tapped. The four-argument constructor
     * leaves it null.
     */
    private IEventListener clickListener;

    public MeasureMonitorAdapter(ArrayList<MeasureRealm> data, Context mContext, String fragmentType, boolean isShowingSummary) {
        this.data = data;
        this.mContext = mContext;
        this.fragmentType = fragmentType;
        this.isShowingSummary = isShowingSummary;
    }

    public MeasureMonitorAdapter(ArrayList<MeasureRealm> data, Context mContext, String fragmentType, boolean isShowingSummary, IEventListener iEventListener) {
        this.data = data;
        this.mContext = mContext;
        this.fragmentType = fragmentType;
        this.isShowingSummary = isShowingSummary;
        this.clickListener = iEventListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The holder type created here must match the cast in onBindViewHolder, which branches on
        // the same flag.
        if (isShowingSummary){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.measure_monitor_summary_item, parent, false);
            return new SummaryViewHolder(v);
        }else{
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.measure_monitor_item, parent, false);
            // Each form holder gets its own TextListener, attached once to its EditText and given
            // a new position on every bind.
            return new ViewHolder(v,new TextListener());
        }
    }

    /**
     * Improvement ratings, stored by name in the lab monitoring record and matched ignoring case.
     */
    public enum MonitoringImprove{
        Red,
        Yellow,
        Green
    }

    /**
     * Sets all three arrows to grey, then colours the one matching improve: Green lights the up
     * arrow, Yellow the sideways arrow and Red the down arrow. An empty, null or unknown value
     * leaves all three grey. For example, "yellow" matches Yellow and shows right_yellow with the
     * other two grey.
     */
    private void initImprovementImages(String improve, ImageView ivImprovement,ImageView ivSimilar,ImageView ivDecay){

        ivImprovement.setImageResource(R.drawable.up_grey);
        ivSimilar.setImageResource(R.drawable.right_grey);
        ivDecay.setImageResource(R.drawable.down_grey);

        if (MeasureMonitorAdapter.MonitoringImprove.Green.name().equalsIgnoreCase(improve)) {
            ivImprovement.setImageResource(R.drawable.up_green);
            ivSimilar.setImageResource(R.drawable.right_grey);
        }else if (MeasureMonitorAdapter.MonitoringImprove.Yellow.name().equalsIgnoreCase(improve)) {
            ivSimilar.setImageResource(R.drawable.right_yellow);
            ivImprovement.setImageResource(R.drawable.up_grey);
        }else if (MeasureMonitorAdapter.MonitoringImprove.Red.name().equalsIgnoreCase(improve)) {
            ivDecay.setImageResource(R.drawable.down_red);
            ivSimilar.setImageResource(R.drawable.right_grey);
            ivImprovement.setImageResource(R.drawable.up_grey);
            // Returns early so the final line does not turn the red down arrow grey again.
            return;
        }
        ivDecay.setImageResource(R.drawable.down_grey);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        // The holder's adapter position, not the pos argument, indexes data, numbers the title and
        // goes to the TextListener.
        final int position = holder.getAdapterPosition();
        MeasureRealm measureRealm = data.get(position);
        // Rows are numbered from 1, so position 0 gets the title string followed by " 1 :".
        String title = mContext.getResources().getString(R.string.title) + " " + (position + 1) + " :";

        if(isShowingSummary){

            // These stay empty when there is no lab monitoring, so the comment view is cleared and
            // all arrows stay grey.
            String improvement = "";
            String monitorComment = "";

            ((SummaryViewHolder) holder).tvTitle.setTypeface(((SummaryViewHolder) holder).tvTitle.getTypeface(), Typeface.BOLD);
            ((SummaryViewHolder) holder).tvTitle.setText(title);

            // Measure summaries hide the photo-and-text block and put the measurement title in the
            // comment view.
            if (fragmentType.equalsIgnoreCase("measure")){
                Utilities.viewVisibility(((SummaryViewHolder) holder).llPhotoWithText,View.GONE);
                ((SummaryViewHolder) holder).tvMonitorComment.setText(measureRealm.getTitle());

            }else if (fragmentType.equalsIgnoreCase("monitor")){

                Utilities.viewVisibility(((SummaryViewHolder) holder).llPhotoWithText,View.VISIBLE);
                if (measureRealm.getLab_monitoring() !=null){
                    improvement = measureRealm.getLab_monitoring().getImprovement();
                    // Builds the label from the monitoring string and the lowercased comment
                    // string, then appends the stored comment.
                    monitorComment = mContext.getString(R.string.monitoring)+" "+ mContext.getString(R.string.comment).toLowerCase()+": "+measureRealm.getLab_monitoring().getComment();
                }
                ((SummaryViewHolder) holder).tvMeasureText.setText(measureRealm.getTitle());
                ((SummaryViewHolder) holder).tvMonitorComment.setText(monitorComment);
                initImprovementImages(improvement,((SummaryViewHolder) holder).ivImprovement,((SummaryViewHolder) holder).ivSimilar,((SummaryViewHolder) holder).ivDecay);

            }
        }else{

            // Disables the row's controls when not editable and re-enables them otherwise, so a
            // recycled holder follows the current setting.
            if (!editable)
                Utilities.disableEnableControls(false, ((ViewHolder) holder).relativeLayout);
            else
                Utilities.disableEnableControls(true, ((ViewHolder) holder).relativeLayout);


            // The last row hides its divider and shows the add button. Other rows show the
            // divider and hide the button.
            if (position == data.size()-1){
                Utilities.viewVisibility(((ViewHolder) holder).viewDivider,View.GONE);
                Utilities.viewVisibility(((ViewHolder) holder).fabAddMore,View.VISIBLE);
            }else{
                Utilities.viewVisibility(((ViewHolder) holder).viewDivider,View.VISIBLE);
                Utilities.viewVisibility(((ViewHolder) holder).fabAddMore,View.GONE);
            }

            ((ViewHolder) holder).textListener.updatePosition(position);
            ((ViewHolder) holder).tvTitle.setText(title);
            ((ViewHolder) holder).tvTitle.setTypeface(((ViewHolder) holder).tvTitle.getTypeface(), Typeface.NORMAL);
            String improvement = "";
            String comment = "";

            // updatePosition runs before any setText here. setText fires the TextListener, and
            // with a stale position it would copy this row's text into the entry bound before.
            if (fragmentType.equalsIgnoreCase("measure")){
                // Measure rows edit the title, and the add button, visible only on the last row,
                // calls clickListener.
                Utilities.viewVisibility(((ViewHolder) holder).llPhotoWithText,View.GONE);
               ((ViewHolder) holder).editText.setHint(mContext.getString(R.string.enter_measurements));
                ((ViewHolder) holder).editText.setText(measureRealm.getTitle());

                ((ViewHolder) holder).fabAddMore.setOnClickListener(view -> {
                        // Needs the listener passed to the five-argument constructor.
                        clickListener.onEventTriggered();
                });

            }else if (fragmentType.equalsIgnoreCase("monitor")){
                // Hides the add button even on the last row, overriding the choice made above.
                Utilities.viewVisibility(((ViewHolder) holder).fabAddMore,View.GONE);
                Utilities.viewVisibility(((ViewHolder) holder).llPhotoWithText,View.VISIBLE);
                ((ViewHolder) holder).tvMeasureText.setText(measureRealm.getTitle());

                // Comment and rating come from lab monitoring. Without it the field is cleared and
                // the arrows stay grey.
                if (measureRealm.getLab_monitoring() !=null){
                    comment = measureRealm.getLab_monitoring().getComment();
                    improvement = measureRealm.getLab_monitoring().getImprovement();
                }
                ((ViewHolder) holder).editText.setHint(R.string.comment);
                ((ViewHolder) holder).editText.setText(comment);
                // The arrow listeners below are set again on each bind, so the measureRealm they
                // capture is the entry this holder currently shows.
                initImprovementImages(improvement,((ViewHolder) holder).ivImprovement,((ViewHolder) holder).ivSimilar,((ViewHolder) holder).ivDecay);


                ((ViewHolder) holder).ivImprovement.setOnClickListener(view -> {
                    // These arrow handlers ignore taps on a row without lab monitoring. Each tap
                    // stores the name and repaints the arrows directly, without rebinding.
                    if (measureRealm.getLab_monitoring() == null)
                        return;
                    // Stores the constant's name, which initImprovementImages matches on later
                    // binds.
                    measureRealm.getLab_monitoring().setImprovement(MonitoringImprove.Green.name());
                    ((ViewHolder) holder).ivImprovement.setImageResource(R.drawable.up_green);
                    ((ViewHolder) holder).ivSimilar.setImageResource(R.drawable.right_grey);
                    ((ViewHolder) holder).ivDecay.setImageResource(R.drawable.down_grey);
                });

                ((ViewHolder) holder).ivSimilar.setOnClickListener(view -> {
                    if (measureRealm.getLab_monitoring() == null)
                        return;
                    measureRealm.getLab_monitoring().setImprovement(MonitoringImprove.Yellow.name());
                    ((ViewHolder) holder).ivSimilar.setImageResource(R.drawable.right_yellow);
                    ((ViewHolder) holder).ivImprovement.setImageResource(R.drawable.up_grey);
                    ((ViewHolder) holder).ivDecay.setImageResource(R.drawable.down_grey);
                });

                ((ViewHolder) holder).ivDecay.setOnClickListener(view -> {
                    if (measureRealm.getLab_monitoring() == null)
                        return;
                    measureRealm.getLab_monitoring().setImprovement(MonitoringImprove.Red.name());

                    ((ViewHolder) holder).ivDecay.setImageResource(R.drawable.down_red);
                    ((ViewHolder) holder).ivSimilar.setImageResource(R.drawable.right_grey);
                    ((ViewHolder) holder).ivImprovement.setImageResource(R.drawable.up_grey);
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the same list the adapter edits, holding the typed titles, comments and ratings.
     */
    public ArrayList<MeasureRealm> getData() {
        return data;
    }

    /**
     * Read only during binding, so rows already on screen keep their enabled state until they are
     * bound again.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Holder for the read-only summary layout, which has no edit field and no add button.
     */
    public static class SummaryViewHolder extends RecyclerView.ViewHolder{

        TextView tvMonitorComment;

        LinearLayout llPhotoWithText;
        TextView  tvTitle;
        TextView  tvMeasureText;
        ImageView ivImprovement;
        ImageView ivSimilar;
        ImageView ivDecay;

        SummaryViewHolder(View itemView) {
            super(itemView);
            tvMonitorComment = itemView.findViewById(R.id.tv_monitor_comment);
            llPhotoWithText = itemView.findViewById(R.id.ll_photo_with_text);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvMeasureText = itemView.findViewById(R.id.tv_measuretext);
            ivImprovement = itemView.findViewById(R.id.iv_improvement);
            ivSimilar= itemView.findViewById(R.id.iv_similar);
            ivDecay = itemView.findViewById(R.id.iv_decay);
        }
    }

    /**
     * Holder for the form layout. Its TextListener is attached once in the constructor and reused
     * each time the holder is bound again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        View viewDivider;
        EditText editText;
        TextListener textListener;

        LinearLayout llPhotoWithText;
        TextView  tvTitle;
        TextView  tvMeasureText;
        ImageView ivImprovement;
        ImageView ivSimilar;
        ImageView ivDecay;
        FloatingActionButton fabAddMore;
        RelativeLayout relativeLayout;


        public ViewHolder(View itemView, TextListener textListener) {
            super(itemView);

            viewDivider = itemView.findViewById(R.id.view_divider);
            editText = itemView.findViewById(R.id.et_data);
            this.textListener = textListener;
            editText.addTextChangedListener(textListener);

            llPhotoWithText = itemView.findViewById(R.id.ll_photo_with_text);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvMeasureText = itemView.findViewById(R.id.tv_measuretext);
            ivImprovement = itemView.findViewById(R.id.iv_improvement);
            ivSimilar= itemView.findViewById(R.id.iv_similar);
            ivDecay = itemView.findViewById(R.id.iv_decay);
            fabAddMore = itemView.findViewById(R.id.fab_add);
            // Container whose child controls are enabled or disabled together according to
            // editable.
            relativeLayout = itemView.findViewById(R.id.rl_fill_measure_monitor);
        }
    }


    /**
     * Writes typed text into data at the position set by updatePosition. It is an inner class so
     * it can read the adapter's data and fragmentType.
     */
    private class TextListener implements TextWatcher {
        private int position;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            // no op
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // On each change, measure rows set the title, and monitor rows set the lab monitoring
            // comment.
            MeasureRealm measureRealm = data.get(position);
            if (measureRealm != null) {
                if (fragmentType.equalsIgnoreCase("measure")) {
                    measureRealm.setTitle(charSequence.toString());
                }else if (fragmentType.equalsIgnoreCase("monitor")) {
                    // Returning here skips the data.set below and leaves the entry unchanged.
                    if (measureRealm.getLab_monitoring() == null)
                        return;
                    measureRealm.getLab_monitoring().setComment(charSequence.toString());
                }
                // Puts the same edited object back at its index.
                data.set(position, measureRealm);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            //no op
        }

        /**
         * Has to run on each bind before the EditText text is set; see onBindViewHolder.
         */
        void updatePosition(int position) {
            this.position = position;
        }
    }
}
