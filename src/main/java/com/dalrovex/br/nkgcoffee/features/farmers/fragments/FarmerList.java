/*
 * Lists the farmers assigned to one region, read from Realm, with name search, QR-scan lookup and
 * row taps that open the farmer's details. The region name and id come from the arguments in
 * onCreate. onCreateView then sets up the context and dialog manager, opens Realm, loads the
 * complete farmers sorted by name into realmResults, and builds the RecyclerView around them.
 * realmResults is the shared state: the search box, the search button and awake each replace it
 * and call setupList, which pushes it to the adapter or shows the empty message. The Realm
 * instance is closed in onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.farmers.fragments;

import android.content.Context;
import android.os.Bundle;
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.farmers.adapters.GenericListAdapter;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RegionsRealm;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.recyclerViewUtility.RecyclerTouchListener;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class FarmerList extends FragmentNested  implements RecyclerTouchListener.ClickListener{
    private View mView;
    private Realm realm;
    private Context mContext;
    private RecyclerView recyclerView;
    private GenericListAdapter adapter;
    /**
     * Current rows, either the complete list from initList or a name-filtered result; setupList
     * reads it, so it must be assigned before setupList runs.
     */
    private RealmResults<FarmerRegistrationRealm> realmResults;
    private TextView emptyTextview;
    private String regionName;
    /**
     * Region filter applied by initList, filter and searchFarmer; set from the arguments in
     * onCreate.
     */
    private Long regionId;
    private DialogManager dialogManager;
    private EditText etSearch;
    private ImageView ivSearch,ivSearch1,ivScan;
    private RelativeLayout layoutTextSearch;
    private LinearLayout layoutClientSearchButtons;
    /**
     * Stores the region name, used as the title, and the region id, used as the query filter.
     */
    public static FarmerList newInstance(RegionsRealm region) {
        FarmerList fragmentFarmerList = new FarmerList();
        Bundle bundle = new Bundle();
        bundle.putString("name",region.getName());
        bundle.putLong("id",region.getId());
        fragmentFarmerList.setArguments(bundle);
        return fragmentFarmerList;
    }

    @Override
    public void awake() {
        setTitle();
        // Rebuilds the unfiltered complete list and drops any search result; text left in the
        // search box is not cleared.
        initList();
        setupList();
    }

    @Override
    public void reload() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle b) {
        mView = inflater.inflate(R.layout.fragment_farmer_list_new, container, false);
        // Order matters: initRealm needs mContext from initialize, initList needs the Realm, and
        // initView builds the adapter from realmResults and calls setupList, which reads
        // realmResults.size().
        initialize();
        initRealm();
        initList();
        initView();
        return mView;
    }


    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        Bundle bundle = getArguments();
        regionName = bundle.getString("name");
        // Bundle.getLong returns 0 when the key is absent, so a missing id makes every query
        // filter on assigned_to 0.
        regionId = bundle.getLong("id");
    }

    @Override
    public void hide() {

    }

    @Override
    public void onDestroy() {
        // Closed in onDestroy rather than onDestroyView, so the instance and its results outlive a
        // recreated view; initRealm reopens it if it is found closed.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();
    }


    private View bindView(int res){
        // Valid only after onCreateView has inflated mView.
        return mView.findViewById(res);
    }

    private void initView() {
        LinearLayout layoutAuditType = mView.findViewById(R.id.audit_type_box);
        Utilities.viewVisibility(layoutAuditType,View.GONE);
        recyclerView = (RecyclerView) bindView(R.id.recyclerView);
        emptyTextview = (TextView) bindView(R.id.tv_empty_data);
        ivSearch = (ImageView) bindView(R.id.iv_search);
        etSearch = (EditText) bindView(R.id.et_search);
        etSearch.addTextChangedListener(textWatcher);
        ivSearch1 = (ImageView) bindView(R.id.iv_search1);
        ivScan = (ImageView) bindView(R.id.iv_scan);
        layoutTextSearch = (RelativeLayout) bindView(R.id.layout_text_search);
        layoutClientSearchButtons = (LinearLayout) bindView(R.id.layout_client_search_buttons);

        setUpRecyclerView();
        setOnclickListener();
    }

    private RealmResults<FarmerRegistrationRealm> filter(String text){
        // Combines the region with a case-insensitive substring match on name, sorted by name.
        // Unlike initList it has no complete=true condition, so searches can list incomplete
        // registrations. For example, the text "SIL" matches "Silva" and "Basilio".
        RealmQuery<FarmerRegistrationRealm> query = realm.where(FarmerRegistrationRealm.class);
        query.equalTo("assigned_to",regionId);
        query.contains("name",text,Case.INSENSITIVE);
        query.sort("name", Sort.ASCENDING);
        return query.findAll();
    }


    private void initRealm(){
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
    }

    private void initialize() {
        mContext = getActivity();
        dialogManager = DialogManager.createAlert(getActivity().getSupportFragmentManager());
        setTitle();
    }

    /**
     * Created as a field initialiser, so it already exists when initView attaches it to etSearch.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs a fresh query on each edit; typing "jo" after "j" replaces the "j" result with
            // the "jo" result.
            realmResults = filter(s.toString());
            setupList();

        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the box is cleared, the filtered result from onTextChanged is replaced by the
            // complete-only list and the keyboard is hidden.
            if (s.length() == 0){
                BaseUtility.hideKeyBoard(mContext,etSearch);
                initList();
                setupList();
            }
        }
    };

    private void initList() {
        initRealm();
        // Default contents: this region's farmers with complete=true, sorted by name.
        RealmQuery<FarmerRegistrationRealm> query = realm.where(FarmerRegistrationRealm.class);
        query.equalTo("assigned_to",regionId);
        query.equalTo("complete",true);
        query.sort("name", Sort.ASCENDING);
        realmResults = query.findAll();
    }

    private void setOnclickListener(){
        ivSearch.setOnClickListener(view->{
            // Queries only when Validator.blankCheck accepts the typed text; otherwise it shows a
            // message alert.
            if (Validator.blankCheck(etSearch.getText().toString())){
                realmResults = filter(etSearch.getText().toString());
                setupList();
            }else{
                dialogManager.showSimpleAlert(getString(R.string.title_message), getString(R.string.search_item_found), null);
            }
        });
        ivSearch1.setOnClickListener(view->{
            // Swaps the button row for the text search box and focuses the box with the keyboard
            // shown.
            Utilities.viewVisibility(layoutTextSearch,View.VISIBLE);
            Utilities.viewVisibility(layoutClientSearchButtons,View.GONE);
            BaseUtility.showKeyBoard(mContext);
            etSearch.requestFocus();
        });
        ivScan.setOnClickListener(view->{
            dialogManager.showScannerView(result -> {
                // A scanned result that fails Validator.blankCheck shows the scan-QR message
                // instead of starting a lookup.
                if (Validator.blankCheck(result.getText())){
                    searchFarmer(result.getText());
                }else{
                    dialogManager.showSimpleAlert(getString(R.string.title_message), getString(R.string.scan_qr_on_document), null);
                }
            });
        });
    }

    /**
     * Two-step lookup: the scanned text is matched to a farm's qr_code, then that farm's farmer
     * tsync id is matched within this region. No matching farm, or a farm whose farmer belongs to
     * another region, ends in the alert.
     */
    private void searchFarmer(String uniqueId){
        initRealm();
        RealmQuery<FarmRegistrationRealm> qRealm = realm.where(FarmRegistrationRealm.class);
        qRealm.equalTo("qr_code",uniqueId);
        FarmRegistrationRealm farmRegistrationRealm = qRealm.findFirst();

        if(farmRegistrationRealm != null){
            RealmQuery<FarmerRegistrationRealm> query = realm.where(FarmerRegistrationRealm.class);
            query.equalTo("tsync_id",farmRegistrationRealm.getFarmerTSyncId());
            query.equalTo("assigned_to",regionId);
            FarmerRegistrationRealm farmerRegistrationRealm = query.findFirst();
            if(farmerRegistrationRealm != null){
                gotoFragment(FarmerDetails.newInstance(farmerRegistrationRealm));
                // Returning skips the alert below, which covers both not-found cases.
                return;
            }
        }
        dialogManager.showSimpleAlert(getString(R.string.title_message), getString(R.string.server_error), null);
    }

    private void setUpRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // Passes this fragment as the ClickListener, so row taps arrive in onClick.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(mContext, recyclerView, this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with the list loaded by initList; later changes reach it through
        // setupList and updateData.
        adapter = new GenericListAdapter<>(realmResults, true);
        recyclerView.setAdapter(adapter);
        setupList();
    }

    private void setupList() {
        // An empty result hides the list without pushing it to the adapter, so the adapter keeps
        // its previous rows while hidden.
        if (realmResults.size() > 0) {
            adapter.updateData(realmResults);
            Utilities.viewVisibility(recyclerView, View.VISIBLE);
            Utilities.viewVisibility(emptyTextview, View.GONE);
        } else {
            Utilities.viewVisibility(recyclerView, View.GONE);
            emptyTextview.setText(getResources().getString(R.string.no_record_available));
            Utilities.viewVisibility(emptyTextview, View.VISIBLE);
        }
    }

    @Override
    public void onLongClick(View view, int position) {

    }

    @Override
    public void onClick(View view, int position) {
        // The instanceof test guards the cast against items of other types; the record is passed
        // to FarmerDetails, which keys its lookups on the record's tsync_id.
        if (adapter.getItem(position) instanceof FarmerRegistrationRealm) {
            FarmerRegistrationRealm farmerRegistrationRealm = (FarmerRegistrationRealm) adapter.getItem(position);

            if (farmerRegistrationRealm != null) {
               gotoFragment(FarmerDetails.newInstance(farmerRegistrationRealm));
            }
        }
    }
    private void setTitle(){
        // Uses the region name as the title when Validator.blankCheck accepts it, otherwise a
        // fallback string resource.
        setTitle(Validator.blankCheck(regionName)?regionName:getString(R.string.analysis_forms_list_title));
    }
}
