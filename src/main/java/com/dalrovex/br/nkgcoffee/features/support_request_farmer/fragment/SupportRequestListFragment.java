/*
 * Lists the completed support requests of the farmer registration assigned to the last-logged-in
 * user, reading them from a Realm instance that this fragment opens and closes itself.
 * onCreateView runs the query first, then builds the views and an adapter over those results, so
 * realmResults is set before the adapter is created. awake re-runs the query and pushes any
 * results into the adapter. Tapping a row turns its stored request type into a RequestType and
 * opens the summary screen for Visit, PhoneAssistance and Training, or shows a toast otherwise.
 */
package com.dalrovex.br.nkgcoffee.features.support_request_farmer.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.base.DataType;
import com.dalrovex.br.nkgcoffee.base.adapter.GenericRealmRecyclerAdapter;
import com.dalrovex.br.nkgcoffee.enums.RequestType;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.recyclerViewUtility.RecyclerTouchListener;
import com.dalrovex.utilities.language_utility.LanguageUtilities;
import com.dalrovex.widgets.fragment_manager.FragmentNested;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class SupportRequestListFragment extends FragmentNested implements RecyclerTouchListener.ClickListener {

    private static final String TAG = SupportRequestListFragment.class.getSimpleName();
    private FloatingActionButton fabNewSupportRequest;
    private GenericRealmRecyclerAdapter<SupportRequestFarmerRealm> adapter;
    /**
     * Opened lazily by initRealm and closed in onDestroy; realmResults and the adapter rows stay
     * usable only while it is open.
     */
    private Realm realm;
    /**
     * Stays null until a matching farmer registration is found, and is not reset when a later
     * query finds none.
     */
    private RealmResults<SupportRequestFarmerRealm> realmResults;
    private TextView tvNoData;

    /**
     * Looks up the registration whose assigned_user is the last login user id, then loads that
     * farmer's requests that have complete set to true.
     */
    private void initList() {
        initRealm();
        RealmQuery<FarmerRegistrationRealm> registrationRealmRealmQuery = realm.where(FarmerRegistrationRealm.class);
        registrationRealmRealmQuery.equalTo("assigned_user", Utilities.getLastLoginUserId(getActivity()));
        FarmerRegistrationRealm farmerRegistrationRealm = registrationRealmRealmQuery.findFirst();
        if (farmerRegistrationRealm != null) {
            RealmQuery<SupportRequestFarmerRealm> supportRequestRealm = realm.where(SupportRequestFarmerRealm.class);
            supportRequestRealm.equalTo("complete", true);
            supportRequestRealm.equalTo("farmer", farmerRegistrationRealm.getId());
            // Rows are ordered by is_seen ascending, and within equal is_seen values by
            // request_time descending, so of two requests with the same is_seen the later one is
            // listed first.
            supportRequestRealm.sort("is_seen", Sort.ASCENDING, "request_time", Sort.DESCENDING);
            realmResults = supportRequestRealm.findAll();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // realm is null if onCreateView never ran, and the closed check avoids closing it twice.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_support_request_list, container, false);
        // Must come before initView, because setUpRecyclerView hands realmResults to the adapter
        // constructor.
        initList();
        initView(view);
        // Runs after initView, which assigns fabNewSupportRequest.
        onClickListener();
        return view;
    }

    private void initRealm() {
        // Reuses the open instance and reopens only when there is none or it was closed.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    private void initView(View view) {
        setTitle();
        fabNewSupportRequest = view.findViewById(R.id.fabAddSupportRequest);
        tvNoData = view.findViewById(R.id.tvNoData);
        tvNoData.setText(Utilities.convertSentenceCase(getString(R.string.no_support_request)));
        // The empty-state text starts visible; setupList hides it once results exist.
        Utilities.viewVisibility(tvNoData, View.VISIBLE);
        setUpRecyclerView(view);
    }

    private void onClickListener() {
        fabNewSupportRequest.setOnClickListener(v -> {
            gotoFragment(new SupportRequestFragment());
        });
    }

    private void setTitle() {
        setTitle(getString(R.string.support_request));
    }

    private void setUpRecyclerView(View view) {
        RecyclerView recyclerViewFarmers = view.findViewById(R.id.recyclerViewFarmerList);
        recyclerViewFarmers.setHasFixedSize(true);
        recyclerViewFarmers.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing this sends taps to onClick and long presses to onLongClick.
        recyclerViewFarmers.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                recyclerViewFarmers, this));
        adapter = new GenericRealmRecyclerAdapter<>(realmResults, getActivity(), DataType.SUPPORT_REQUEST);
        // The flag is true for every current language except "pt".
        adapter.setDefaultLanguage(!LanguageUtilities.getCurrentLanguage(getContext()).equals("pt"));
        recyclerViewFarmers.setAdapter(adapter);
        setupList();
    }

    /**
     * Updates the adapter only when there is at least one result; with null or empty results it
     * just shows the no-data text.
     */
    private void setupList() {
        int visibility = View.VISIBLE;
        if (realmResults != null && realmResults.size() > 0) {
            adapter.updateData(realmResults);
            visibility = View.GONE;
        }
        Utilities.viewVisibility(tvNoData, visibility);
    }

    @Override
    public void reload() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void awake() {
        setTitle();
        // Re-queries so that requests changed on other screens are picked up before the list is
        // refreshed.
        initList();
        setupList();
    }

    @Override
    public boolean onBackPressed() {
        Log.i(TAG, "onBackPressed");
        return false;
    }

    @Override
    public void onClick(View view, int position) {
        // Ignores positions outside the adapter's current item count.
        if (position < adapter.getItemCount()) {
            SupportRequestFarmerRealm supportRequestFarmerRealm = adapter.getItem(position);
            if (supportRequestFarmerRealm != null) {
                // Kept as the fallback when valueOf throws, either because the stored string is
                // null or because it does not exactly match a constant name, since valueOf is
                // case-sensitive.
                RequestType requestType = RequestType.DefaultType;
                try {
                    requestType = RequestType.valueOf(supportRequestFarmerRealm.getRequest_type());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FragmentNested fragment;
                switch (requestType) {
                    case Visit:
                    case PhoneAssistance:
                    case Training:
                        // Only the tsync_id is passed; the summary fragment looks the request up
                        // again in its own Realm.
                        fragment = SupportRequestSummaryFragment.newInstance(supportRequestFarmerRealm.getTsync_id());
                        gotoFragment(fragment);
                        break;

                    case DefaultType:
                    default:
                        // DefaultType and any unlisted type only show a message, with no
                        // navigation.
                        Toast.makeText(getActivity(), getString(R.string.no_action_available_msg), Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    @Override
    public void onLongClick(View view, int position) {

    }

}
