/*
 * Shows support requests that are complete and have an empty reply_tsync_id, newest request_time
 * first, and lets the user narrow them by farmer name. The rows live in the realmResults field.
 * The base query, the typed search, the search button and the QR scan each replace that field and
 * then call setupList, which pushes it into the shared adapter and toggles the empty-state text. A
 * scanned code is resolved through a farm's qr_code to its farmer, and that farmer's name is then
 * searched. Tapping a row first marks the request as seen and starts an instant sync, then opens
 * its summary when its request type is one the screen handles. The Realm instance is opened lazily
 * by initRealm and closed in onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.support_request_farmer.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.base.DataType;
import com.dalrovex.br.nkgcoffee.base.adapter.GenericRealmRecyclerAdapter;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.enums.RequestStatus;
import com.dalrovex.br.nkgcoffee.enums.RequestType;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;
import com.dalrovex.br.nkgcoffee.sync.BrazilInstantSync;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.recyclerViewUtility.RecyclerTouchListener;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.syncmanager.sync.InstantSync;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.utilities.language_utility.LanguageUtilities;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * Implementing RecyclerTouchListener.ClickListener lets the touch listener added in
 * setUpRecyclerView report row taps to onClick and onLongClick here.
 */
public class AgronomistReplyListFragment extends FragmentNested implements RecyclerTouchListener.ClickListener{

    private static final String TAG = AgronomistReplyListFragment.class.getSimpleName();
    private DialogManager dialogManager;
    private LinearLayout llRecycler,layoutClientSearchButtons;
    private TextView tvNoData;
    private Realm realm;
    private EditText etSearch;
    private ImageView ivSearch1, ivSearch, ivScan;
    /**
     * These are the rows currently shown. They are replaced by the base query, by filter and by
     * searchFarmer, and reach the adapter only through setupList.
     */
    private RealmResults<SupportRequestFarmerRealm> realmResults;
    private GenericRealmRecyclerAdapter<SupportRequestFarmerRealm> adapter;
    private RelativeLayout layoutTextSearch;

    @Override
    public void awake() {

        setTitle();
        // Rebuilding the base query here drops any active search result. setupList dereferences
        // adapter, which only setUpRecyclerView assigns.
        initList();
        setupList();
    }

    @Override
    public void onClick(View v, int position) {

        if(position < adapter.getItemCount()) { // ignore positions outside the adapter's current data
            SupportRequestFarmerRealm clickedItem = adapter.getItem(position);

            if (clickedItem != null) {
                // Marking as seen runs before the type check, so a request with an unknown type is
                // still updated and synced before the toast appears.
                supportRequestHasBeenSeenByFarmer(clickedItem);
                RequestType requestType = RequestType.DefaultType;
                try {
                    // valueOf throws for a null or unknown name. The catch keeps DefaultType,
                    // which falls to the default branch.
                    requestType = RequestType.valueOf(clickedItem.getRequest_type());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (requestType) {

                    case PhoneAssistance:
                    case Training:
                    case Visit:
                        gotoFragment(SupportRequestSummaryFragment.newInstance(clickedItem.getTsync_id()));
                        break;
                    default:
                        Toast.makeText(getActivity(), getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public void hide() {

    }

    @SuppressLint("LongLogTag")
    @Override
    public boolean onBackPressed() {
        Log.i(TAG,"onBackPressed");
        return false;
    }

    @Override
    public void onLongClick(View v, int position) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A closed Realm invalidates realmResults and the adapter's data. initRealm opens a new
        // instance whenever a method needs one later.
        if (realm != null && !realm.isClosed())
            realm.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_supp_request_agronimist_list_layout, container, false);
        dialogManager = DialogManager.createAlert(getActivity().getSupportFragmentManager());

        // initList must run before initView because setUpRecyclerView hands realmResults to the
        // new adapter.
        initList();
        initView(view);

        return view;
    }

    private void initList() {

        initRealm();
        // The base list holds requests with complete true and an empty reply_tsync_id, newest
        // request_time first.
        RealmQuery<SupportRequestFarmerRealm> rqSupportFarmerRealmResult = realm.where(SupportRequestFarmerRealm.class);
        rqSupportFarmerRealmResult.equalTo("complete",true);
        rqSupportFarmerRealmResult.isEmpty("reply_tsync_id");
        rqSupportFarmerRealmResult.sort("request_time", Sort.DESCENDING);
        realmResults = rqSupportFarmerRealmResult.findAll();
    }

    private void initRealm() {

        // The open instance is reused. A new one is taken only when none exists yet or after
        // onDestroy closed it.
        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
    }

    private void initView(View view) {

        setTitle();

        LinearLayout scanContainer = view.findViewById(R.id.llScannerLayout);
        // This screen has its own scan button, so the shared scanner container is hidden.
        Utilities.viewVisibility(scanContainer,View.GONE);
        llRecycler = view.findViewById(R.id.ll_recycle);

        tvNoData = view.findViewById(R.id.tv_nodata);
        tvNoData.setText(Utilities.convertSentenceCase(getString(R.string.no_farm_support_request_available)));
        // Visible by default; setupList, reached from setUpRecyclerView, hides it when rows exist.
        Utilities.viewVisibility(tvNoData, View.VISIBLE);

        etSearch = view.findViewById(R.id.et_search);
        // textWatcher is a field initializer, so it is already assigned when onCreateView runs.
        etSearch.addTextChangedListener(textWatcher);
        ivSearch = view.findViewById(R.id.iv_search_shipment);
        ivSearch1 = view.findViewById(R.id.iv_search_shipment_1);
        ivScan = view.findViewById(R.id.iv_scan_shipment);
        layoutTextSearch = view.findViewById(R.id.rl_text_search);
        layoutClientSearchButtons = view.findViewById(R.id.llSearchButtons);

        setUpRecyclerView(view);
        setOnclickListener();
    }

    private void setOnclickListener() {

        ivSearch.setOnClickListener(v -> {

            // The alert branch runs when blankCheck returns false, so a search runs only for text
            // that blankCheck accepts.
            if (Validator.blankCheck(etSearch.getText().toString())) {
                realmResults = filter(etSearch.getText().toString());
                setupList();
            } else {
                dialogManager.showSimpleAlert(getString(R.string.warning), getString(R.string.enter_search_text), null);
            }
        });

        ivSearch1.setOnClickListener(v -> {

            // Reveals the text search row and hides the button row, then opens the keyboard on the
            // search field.
            Utilities.viewVisibility(layoutTextSearch, View.VISIBLE);
            Utilities.viewVisibility(layoutClientSearchButtons, View.GONE);

            BaseUtility.showKeyBoard(getActivity());
            etSearch.requestFocus();
        });

        ivScan.setOnClickListener(v -> dialogManager.showScannerView(result -> {

            // The scanned text is treated as a farm qr_code and resolved in searchFarmer.
            if (Validator.blankCheck(result.getText())) {
                searchFarmer(result.getText());
            } else {
                dialogManager.showSimpleAlert(getString(R.string.warning), getString(R.string.unable_to_find_code_please_retry), null);
            }
        }));
    }

    private void searchFarmer(String searchKey) {

        initRealm();
        RealmQuery<FarmRegistrationRealm> rqFarm = realm.where(FarmRegistrationRealm.class);
        // Only the first farm whose qr_code equals the scanned text is used.
        rqFarm.equalTo("qr_code",searchKey);
        FarmRegistrationRealm farmResult = rqFarm.findFirst();

        RealmQuery<FarmerRegistrationRealm> rqFarmer;
        FarmerRegistrationRealm farmerResult;
        if(farmResult != null){
             rqFarmer = realm.where(FarmerRegistrationRealm.class);
             // The farm holds its farmer's tsync_id, so the farmer is matched on tsync_id rather
             // than on the numeric id.
             rqFarmer.equalTo("tsync_id",farmResult.getFarmerTSyncId());
             farmerResult = rqFarmer.findFirst();

             if(farmerResult != null){
                 // The list is narrowed by the farmer's name, not by farm or id. For a farmer
                 // named Ana Lima, every request whose farmer_name contains ana lima in any case
                 // is shown, including any other farmer whose name contains it.
                 realmResults = filter(farmerResult.getName());
                 setupList();

             }else {
                 // A missing farm and a missing farmer both give the same alert.
                 dialogManager.showSimpleAlert(getString(R.string.warning), getString(R.string.farmer_does_not_exist), null);
             }

        }else {
            dialogManager.showSimpleAlert(getString(R.string.warning), getString(R.string.farmer_does_not_exist), null);
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Runs on every edit, including the one that empties the field; afterTextChanged then
            // replaces this result with the base query.
            realmResults = filter(s.toString());
            setupList();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Clearing the field restores the base query rather than filter(""), so the
            // request_time order applies again.
            if (editable.length() == 0) {

                BaseUtility.hideKeyBoard(getActivity(), etSearch);

                initList();
                setupList();
            }
        }
    };

    /**
     * Like the base query, this requires complete true and an empty reply_tsync_id, but it sorts
     * by farmer_name ascending.
     */
    private RealmResults<SupportRequestFarmerRealm> filter(String charToSearch) {

        RealmQuery<SupportRequestFarmerRealm> rqSupportFarmerRealmResult = realm.where(SupportRequestFarmerRealm.class);
        rqSupportFarmerRealmResult.equalTo("complete",true);
        rqSupportFarmerRealmResult.isEmpty("reply_tsync_id");
        // This is a case-insensitive substring match, so the text ana matches a farmer_name of
        // Mariana.
        rqSupportFarmerRealmResult.contains("farmer_name", charToSearch, Case.INSENSITIVE);
        rqSupportFarmerRealmResult.sort("farmer_name", Sort.ASCENDING);
        return rqSupportFarmerRealmResult.findAll();
    }

    private void setTitle() {

        setTitle(getString(R.string.title_support_request));
    }

    private void setUpRecyclerView(View view) {

        RecyclerView rv = view.findViewById(R.id.rv_agron_list_title);

        rv.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rv.addItemDecoration(itemDecoration);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutManager);
        // Taps on rows reach this fragment's onClick with the adapter position.
        rv.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rv, this));

        // The adapter starts with the base query's results; later lists reach it through setupList
        // and updateData.
        adapter = new GenericRealmRecyclerAdapter<>(realmResults, getActivity(), DataType.AGRONOMIST_REPLY);
        boolean isDefaultLanguage = true;
        if (LanguageUtilities.getCurrentLanguage(getContext()).equals("pt"))
            isDefaultLanguage = false;
        // every language except Portuguese counts as the default language
        adapter.setDefaultLanguage(isDefaultLanguage);
        rv.setAdapter(adapter);

        setupList();
    }

    private void setupList() {

        if (realmResults != null && realmResults.size() > 0) {
            // An empty or null result never reaches the adapter. Its previous rows stay, but their
            // container is hidden behind the no-data text.
            adapter.updateData(realmResults);

            Utilities.viewVisibility(tvNoData, View.GONE);
            Utilities.viewVisibility(llRecycler, View.VISIBLE);
        } else {
            Utilities.viewVisibility(tvNoData, View.VISIBLE);
            Utilities.viewVisibility(llRecycler, View.GONE);
        }
    }

    private void supportRequestHasBeenSeenByFarmer(SupportRequestFarmerRealm supportRequestFarmerRealm) {

        if (supportRequestFarmerRealm == null && realm == null) return;

        // is_seen becomes the InProgress status code and sync is reset to false. complete stays
        // true and reply_tsync_id is untouched, so the row stays in this list.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                supportRequestFarmerRealm.setIs_seen(RequestStatus.InProgress.getStatusCode());
                supportRequestFarmerRealm.setComplete(true);
                supportRequestFarmerRealm.setSync(false);
            }
        });

        // A sync starts right after the write, on every tap on a row.
        InstantSync instantSync = new InstantSync(getActivity(), BrazilInstantSync.getInstance(getActivity()));
        instantSync.startSync();
    }
}
