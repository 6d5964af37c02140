/*
 * Collects the recommendations and visit time that close an open farm visit, then either saves
 * them as a draft or marks the visit complete. onCreate reads the visit id and an optional
 * support-request id from the arguments. onCreateView then opens Realm, copies the stored
 * recommendations into editable rows and binds them to FarmVisitCommentAdapter. Both Cancel and
 * Complete write the adapter's rows back through setLoactionAndRecommandation inside an async
 * Realm transaction. Completion also flags the visit's photos and any linked support request, then
 * starts an instant sync and navigates back. The single Realm instance is shared by every step and
 * closed in onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.farm_visit.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.enums.RequestStatus;
import com.dalrovex.br.nkgcoffee.features.farm_visit.adapters.FarmVisitCommentAdapter;
import com.dalrovex.br.nkgcoffee.features.farmers.fragments.FarmerDetails;
import com.dalrovex.br.nkgcoffee.features.support_request_farmer.fragment.AgronomistReplyListFragment;
import com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RecommendationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;
import com.dalrovex.br.nkgcoffee.sync.BrazilInstantSync;
import com.dalrovex.br.nkgcoffee.utility.IEventListener;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.HandleException;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.sync.InstantSync;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

public class FarmVisitComplete extends FragmentNested implements IEventListener {

    private RecyclerView recyclerView;
    /**
     * Managed recommendation list of the open visit; it is read once, to seed commentList.
     */
    private RealmList<RecommendationRealm> realmList;
    /**
     * Unmanaged rows the adapter edits; nothing here is written to Realm until Cancel or Complete.
     */
    private ArrayList<RecommendationRealm> commentList;
    private Button btnCancel, btnNext;
    private View mView;
    private Realm realm;
    private Context mContext;
    private FarmVisitCommentAdapter adapter;
    private String farmVisitTSyncId;
    /**
     * Stays null when there are no arguments and is otherwise "" when no support request is tied
     * to this visit, so Validator.isStringValid decides whether a request gets linked and where
     * navigation goes.
     */
    private String supportRequestTSync;

    public static FarmVisitComplete newInstance(String xTsyncId, String reqTsyncId) {
        FarmVisitComplete fragment = new FarmVisitComplete();
        Bundle bundle = new Bundle();
        // The visit id is stored under "tsync_id" and the request id under "x_tsync_id", matching
        // the keys onCreate reads back.
        bundle.putString("tsync_id", xTsyncId);
        bundle.putString("x_tsync_id", reqTsyncId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void awake() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            farmVisitTSyncId = getArguments().getString("tsync_id");
            supportRequestTSync = getArguments().getString("x_tsync_id", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_farm_visit_list_layout, container, false);
        mContext = getActivity();

        // Realm must be open before the list and adapter are built, because both read the open
        // visit from it.
        initRealm();
        getFarmVisitRealm(realm);
        initView();
        setTitle();
        initRecommendationList();
        setUpRecyclerView();
        return mView;
    }

    @Override
    public void hide() {

    }

    @Override
    public void reload() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Reopens Realm when it is missing or closed, so click handlers still get a usable instance
     * after the view is rebuilt.
     */
    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
    }

    private void initView() {
        btnCancel = (Button) bindView(R.id.btnCancel);
        btnNext = (Button) bindView(R.id.btnNext);
        recyclerView = (RecyclerView) bindView(R.id.rvComment);
        btnNext.setText(R.string.complete);
        setOnclickListener();
    }

    private View bindView(int resourceID) {
        return mView.findViewById(resourceID);
    }

    private void setOnclickListener() {
        btnCancel.setOnClickListener(view -> {
            cancelTransaction();
        });

        btnNext.setOnClickListener(view -> {
            if (isValid()) {
                completeTransaction();
            }
        });
    }

    /**
     * Saves the edited rows and location but leaves the visit incomplete, so it can still be found
     * as an open draft. goBack runs right away and does not wait for the async write to finish.
     */
    private void cancelTransaction() {
        initRealm();
        realm.executeTransactionAsync(realm -> {
            FarmVisitRealm farmVisitRealm = getFarmVisitRealm(realm);
            if (farmVisitRealm != null) {
                setLoactionAndRecommandation(farmVisitRealm, realm);
            }
        });
        goBack();
    }

    /**
     * Everything below runs in one background transaction. The visit, its photos and the optional
     * support request are therefore either all updated or none are.
     */
    private void completeTransaction() {
        initRealm();
        realm.executeTransactionAsync(realm -> {

            FarmVisitRealm farmVisitRealm = getFarmVisitRealm(realm);
            if (farmVisitRealm != null) {
                setLoactionAndRecommandation(farmVisitRealm, realm);

                RealmResults<PhotoRealm> photoRealmList = getPhotoRealms(realm);

                for (PhotoRealm photoRealm : photoRealmList) {

                    // Photos still marked incomplete for this visit are finished together with it,
                    // and setSync(false) queues them for upload.
                    photoRealm.setComplete(true);
                    photoRealm.setSync(false);

                }

                if (Validator.isStringValid(supportRequestTSync)) {

                    SupportRequestFarmerRealm supportRequestFarmerRealm = realm.where(SupportRequestFarmerRealm.class)
                            .equalTo("tsync_id", supportRequestTSync)
                            .findFirst();

                    if (supportRequestFarmerRealm != null) {

                        // Records the visit as the reply to the request and marks it replied by
                        // the last logged-in user.
                        supportRequestFarmerRealm.setReply_tsync_id(farmVisitRealm.getTsync_id());
                        supportRequestFarmerRealm.setReplied_by(Utilities.getLastLoginUserId(getContext()));
                        supportRequestFarmerRealm.setIs_seen(RequestStatus.Replied.getStatusCode());
                        supportRequestFarmerRealm.setComplete(true);
                        supportRequestFarmerRealm.setSync(false);
                    }
                }

                farmVisitRealm.setComplete(true);
                // After this the visit no longer matches getFarmVisitRealm, which only finds
                // incomplete visits.
                farmVisitRealm.setSync(false);
            }
        }, () -> {
            // Runs only on a successful commit, so sync and navigation never happen for a failed
            // write.
            InstantSync sync = new InstantSync(mContext, BrazilInstantSync.getInstance(mContext));
            sync.startSync();

            // A visit opened from a support request returns to the reply list; any other visit
            // returns to the farmer details.
            backtoFragment(Validator.isStringValid(supportRequestTSync) ? AgronomistReplyListFragment.class :
                    FarmerDetails.class);

        }, e -> HandleException.fullReport(new Exception(e)));
    }

    /**
     * Must run inside a write transaction on the given Realm, since it creates and links managed
     * objects.
     */
    private void setLoactionAndRecommandation(FarmVisitRealm farmVisitRealm, Realm realm) {

        farmVisitRealm.setLocation(Utilities.updateLocationRealm(realm,
                getActivity(), farmVisitRealm.getLocation(),
                getUpdatedLocation()));

        RealmList<RecommendationRealm> realmList = new RealmList<>();
        if (adapter.getData() != null) {
            for (RecommendationRealm recommendationRealm : adapter.getData()) {

                // Each adapter row is unmanaged, so a fresh managed object is created with a newly
                // generated primary key and the title and description are copied into it.
                RecommendationRealm recommendationRealm1 = realm.createObject(RecommendationRealm.class,
                        UniqueIDGenerator.getInstance(mContext).getUniqueId());
                recommendationRealm1.setTitle(recommendationRealm.getTitle());
                recommendationRealm1.setDescription(recommendationRealm.getDescription());

                realmList.add(recommendationRealm1);
            }
        }
        // The old links are cleared so that saving twice replaces the recommendations instead of
        // appending duplicates.
        farmVisitRealm.getRecommendations().clear();
        farmVisitRealm.setRecommendations(realmList);

        if (adapter != null)
            farmVisitRealm.setVisit_time(adapter.getSelectedDate());
    }

    /**
     * Matches only incomplete visits with this id, so it returns null once the visit has been
     * completed.
     */
    private FarmVisitRealm getFarmVisitRealm(Realm realm) {
        RealmQuery<FarmVisitRealm> query = realm.where(FarmVisitRealm.class);
        query.equalTo("tsync_id", farmVisitTSyncId);
        query.equalTo("complete", Boolean.FALSE);
        return query.findFirst();
    }

    private RealmResults<PhotoRealm> getPhotoRealms(Realm realm) {
        RealmQuery<PhotoRealm> photoRealmRealmQuery = realm.where(PhotoRealm.class);
        photoRealmRealmQuery.equalTo("related_tsync_id", farmVisitTSyncId);
        photoRealmRealmQuery.equalTo("complete", Boolean.FALSE);
        return photoRealmRealmQuery.findAll();
    }

    /**
     * Blocks completion when any non-null row has a title longer than 50 characters. A
     * 51-character title makes Complete do nothing, while a title of exactly 50 passes.
     */
    private boolean isValid() {
        for (RecommendationRealm recommendationRealm : adapter.getData()) {
            if (recommendationRealm != null) {
                if (recommendationRealm.getTitle().length() > 50)
                    return false;
            }
        }
        return true;
    }

    private void setTitle() {
        setTitle(getString(R.string.visit_time));
    }

    /**
     * copyFromRealm detaches each recommendation so the adapter can edit it outside a transaction.
     * When the visit has none, a single blank row is shown so the form always has one entry.
     */
    private void initRecommendationList() {
        FarmVisitRealm farmVisitRealm = getFarmVisitRealm(realm);
        commentList = new ArrayList<>();

        if (farmVisitRealm != null)
            realmList = farmVisitRealm.getRecommendations();

        if (realmList != null && realmList.size() != 0) {

            for (RecommendationRealm recommendationRealm : realmList) {

                RecommendationRealm bean = realm.copyFromRealm(recommendationRealm);

                commentList.add(bean);
            }
        } else {
            RecommendationRealm recommendationRealm = new RecommendationRealm();
            commentList.add(recommendationRealm);
        }
    }

    private void setUpRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives the same commentList, and both save paths read it back through
        // adapter.getData().
        adapter = new FarmVisitCommentAdapter(commentList, getUpdatedLocation(), mContext, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onEventTriggered() {
        addNewRecommendation();
    }

    private void addNewRecommendation() {
        // Starts false, so an empty row list never gets a new row. For rows ("A","x") and ("",""),
        // the second row sets flag to false and the loop stops without adding a row.
        boolean flag = false;

        // A new empty row is added only when every existing row has both a title and a description
        for (RecommendationRealm recommendationRealm : adapter.getData()) {
            flag = !recommendationRealm.getTitle().equalsIgnoreCase("") &&
                    !recommendationRealm.getDescription().equalsIgnoreCase("");

            if (!flag)
                break;
        }

        if (flag) {
            RecommendationRealm recommendationRealm = new RecommendationRealm();
            adapter.getData().add(recommendationRealm);
            adapter.notifyDataSetChanged();
            // Scrolls toward the row just appended at the end of the list.
            recyclerView.smoothScrollToPosition(adapter.getItemCount());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (realm != null) {
            // Closes the instance shared by the view setup and the transaction handlers.
            realm.close();
        }
    }
}
