/*
 * Shows the help desk contacts of the user whose id is stored under "last_login_user_id", and
 * dials a contact's number when it is tapped. onCreateDialog sets the context and calls
 * createView. createView prepares the RecyclerView, opens the default Realm, looks up that user
 * and, when the user is found, fills the list through setupList. A tap always closes the dialog,
 * whether or not a call was placed. onDestroy closes the Realm that createView opened.
 */
package com.dalrovex.br.nkgcoffee.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.base.model.realm.HelpDeskRealm;
import com.dalrovex.base.model.realm.UserRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.base.DataType;
import com.dalrovex.br.nkgcoffee.base.adapter.GenericRealmRecyclerAdapter;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.recyclerViewUtility.RecyclerTouchListener;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.utilities.data_utility.PreferenceDB;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * Displays the logged-in user's help desk contacts; clicking one calls its phone number.
 */

public class HelpDeskDialog extends DialogFragment implements RecyclerTouchListener.ClickListener {
    /**
     * Assigned in onAttach and again in onCreateDialog. It is used for inflation, the recycler
     * setup and the preference lookup.
     */
    private Context mContext;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private GenericRealmRecyclerAdapter adapter;
    /**
     * The contact list held by the user record. It stays null when no matching user is found.
     */
    private RealmList<HelpDeskRealm> helpDeskList;
    private Realm realm;

    private View createView() {

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View inflatedView = layoutInflater.inflate(R.layout.fragment_help_desk, null);
        recyclerView = inflatedView.findViewById(R.id.rv_help_desk_dialog);
        emptyText = inflatedView.findViewById(R.id.tv_empty_text);

        // This runs before the list is loaded, so the adapter is first built with helpDeskList
        // still unset. setupList later passes the real list in through updateData.
        setUpRecyclerView();
        // The auto-updating adapter takes a managed list, so the user is read from an instance
        // that stays open while the dialog is shown.
        realm = Realm.getDefaultInstance();
        UserRealm userRealm = realm.where(UserRealm.class).equalTo("user_id", PreferenceDB.getInstance(mContext).getLong("last_login_user_id")).findFirst();
        // When no user matches the stored id, setupList is skipped and the recycler and empty text
        // stay as they were inflated.
        if (userRealm != null) {
            helpDeskList = userRealm.getHelpDeskRealms();
            setupList();
        }

        return inflatedView;
    }

    private void setUpRecyclerView() {
        /**
         * Setting up recyclerView
         */
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(mContext, recyclerView, this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        /**
         * Defining recyclerView
         */
        adapter = new GenericRealmRecyclerAdapter(helpDeskList, getActivity(), DataType.HELP_DESK);
        recyclerView.setAdapter(adapter);
    }

    //displaying data in list by recyclerView.

    private void setupList() {
        // Called only after helpDeskList has been set. An empty list hides the recycler and shows
        // the R.string.no_district_user message in its place.
        if (helpDeskList.size() > 0) {

            adapter.updateData(helpDeskList);
            Utilities.viewVisibility(recyclerView, View.VISIBLE);
            Utilities.viewVisibility(emptyText, View.GONE);
        } else {

            Utilities.viewVisibility(recyclerView, View.GONE);
            emptyText.setText(getResources().getString(R.string.no_district_user));
            Utilities.viewVisibility(emptyText, View.VISIBLE);

        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onClick(View view, int position) {
        // The position indexes helpDeskList directly, which matches the adapter once updateData
        // has given it the same list. The local named realm is a contact record and hides the
        // Realm field.
        HelpDeskRealm realm = helpDeskList.get(position);
        if (realm != null) {
            // A number is dialed only when Validator.isStringValid accepts it; otherwise the tap
            // just closes the dialog.
            if (Validator.isStringValid(realm.getPhone())) {
                BaseUtility.callPhone(getContext(), realm.getPhone());
            }

        }
        dismiss();
    }

    @Override
    public void onLongClick(View view, int position) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        // As in CommonDialog, 40-pixel side spacing and a transparent window background let the
        // layout draw its own edges.
        dialog.setView(createView(), 40, 0, 40, 0);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // realm is null if createView never ran, so the check skips the close in that case.
        if (realm != null)
            realm.close();
    }
}
