/*
 * Lets the user pick a farm in two steps inside one dialog. It first lists every registered farmer
 * by name, and tapping a farmer replaces the list with that farmer's farms, also sorted by name.
 * Both steps share one Realm instance, one results field and one GenericListAdapter. onClick
 * chooses the step from the type of the tapped item, and only a farm tap dismisses the dialog and
 * reports the farm through onClickAdd. The Realm opened while the view is built stays open until
 * onDestroy, since the adapter holds results from it. The cancel button dismisses the dialog and
 * calls onClickCancel.
 */
package com.dalrovex.br.nkgcoffee.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.farmers.adapters.GenericListAdapter;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.recyclerViewUtility.RecyclerTouchListener;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class FarmerSelectionDialog<V extends RealmModel> extends DialogFragment implements RecyclerTouchListener.ClickListener {

    private Realm realm;
    private RecyclerView recyclerView;
    private GenericListAdapter adapter;
    /**
     * Holds either farmer results or farm results, depending on the current step. The untyped
     * queries assign into this field whatever V is.
     */
    private RealmResults<V> realmResults;
    private TextView tvEmptyText, tvTitle;
    private Button btnCancel;
    private DialogListener listener;
    /**
     * Read from the arguments in onCreateDialog before createView puts it on the title view.
     */
    private String title;

    public FarmerSelectionDialog() {
    }

    private View createView() {
        // initList must run before setUpRecyclerView, because the adapter is built from
        // realmResults.
        initList();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View inflatedView = inflater.inflate(R.layout.fragment_farmer_selection, null);
        tvTitle = inflatedView.findViewById(R.id.tv_title);
        tvEmptyText = inflatedView.findViewById(R.id.tv_empty_text);
        // The empty text starts hidden; setupList, called from onResume, chooses between it and
        // the list.
        Utilities.viewVisibility(tvEmptyText, View.GONE);
        tvTitle.setText(title);
        this.btnCancel = inflatedView.findViewById(R.id.btn_white);
        setUpRecyclerView(inflatedView);
        return inflatedView;
    }

    /**
     * Called on a farmer tap. It replaces realmResults with the farms whose farmerTSyncId equals
     * the given id, and initRealm reuses the instance that is already open.
     */
    private void initFarmList(String farmerTsyncId) {
        initRealm();
        RealmQuery query = realm.where(FarmRegistrationRealm.class);
        query.equalTo("farmerTSyncId", farmerTsyncId);
        query.sort("name", Sort.ASCENDING);
        realmResults = query.findAll();
    }

    private void initFarmerList() {
        RealmQuery query = realm.where(FarmerRegistrationRealm.class);
        query.sort("name", Sort.ASCENDING);
        realmResults = query.findAll();
    }

    private void initList() {
        initRealm();
        initFarmerList();
    }

    /**
     * Opens a Realm only when none exists or the previous one was closed, so repeated calls share
     * one instance.
     */
    private void initRealm() {

        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    /**
     * The title travels in the arguments so onCreateDialog can read it. The listener must be set
     * separately.
     */
    public static FarmerSelectionDialog newInstance(String title) {
        FarmerSelectionDialog fragment = new FarmerSelectionDialog();
        Bundle args = new Bundle();
        args.putString("dalrovex-dialog-title", title);
        fragment.setArguments(args);
        return fragment;
    }

    private void onClickListener() {

        // onClickListener is called only after setView(createView()), because btnCancel is looked
        // up inside createView.
        btnCancel.setOnClickListener(view -> {
            dismiss();
            listener.onClickCancel();
        });

    }

    private void setUpRecyclerView(View root) {
        /**
         * Setting up recyclerView
         */
        recyclerView = root.findViewById(R.id.listFarmers);
        recyclerView.setHasFixedSize(true);
        /**
         * Defining layout Manager
         */

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // This fragment is the click target, so taps reach onClick below together with the adapter
        // position.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        /**
         * Defining recyclerView
         */
        adapter = new GenericListAdapter(realmResults, true);
        recyclerView.setAdapter(adapter);
    }

    //displaying realm data in recycler view

    private void setupList() {

        // Runs from onResume and after each farmer tap. For example, a farmer with no farms gives
        // size 0, so the list is hidden and the empty text shown, while onClick still switches the
        // title to the farm prompt.
        if (realmResults != null && realmResults.size() > 0) {

            // Hands the new results to the existing adapter instead of creating a new one.
            adapter.updateData(realmResults);
            Utilities.viewVisibility(tvEmptyText, View.GONE);
            Utilities.viewVisibility(recyclerView, View.VISIBLE);


        } else {

            Utilities.viewVisibility(tvEmptyText, View.VISIBLE);
            Utilities.viewVisibility(recyclerView, View.GONE);
        }


    }

    //implementing onClick of populated data

    @Override
    public void onClick(View view, int position) {

        // The type of the tapped item picks the step: a farmer moves on to its farms, and a farm
        // ends the selection.
        if (adapter.getItem(position) instanceof FarmerRegistrationRealm) {
            initFarmList(((FarmerRegistrationRealm) adapter.getItem(position)).getTsync_id());
            setupList();
            tvTitle.setText(R.string.select_farm);
        } else if (adapter.getItem(position) instanceof FarmRegistrationRealm) {
            FarmRegistrationRealm farmRealm = (FarmRegistrationRealm) adapter.getItem(position);
            // The dialog is dismissed before the listener is called, so the callback runs while
            // the dialog is already closing.
            dismiss();
            listener.onClickAdd(farmRealm);
        }

    }

    @Override
    public void onLongClick(View view, int position) {}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            title = getArguments().getString("dalrovex-dialog-title");
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is 80% of the screen width, and the height wraps the content. On a
        // 1080-pixel-wide screen that is (int)(0.8 × 1080) = 864 pixels.
        dialog.getWindow().setLayout((int) (0.8 * (float) Utilities.getScreenWidth(getActivity())), ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setView(createView());
        onClickListener();
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance initRealm opened. The isClosed check avoids closing it a second
        // time.
        if (realm != null && !realm.isClosed()) { realm.close(); }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupList();
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {
        void onClickAdd(FarmRegistrationRealm farmRealm);
        void onClickCancel();
    }
}
