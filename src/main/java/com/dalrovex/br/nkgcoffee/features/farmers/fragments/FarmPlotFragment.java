/*
 * Lists the plots of one farm and lets the user add, rename or delete them. Outside summary mode
 * it can also mark the farm and its plots complete and start a sync. onCreate reads the farm tsync
 * id, title and summary flag from the arguments. onCreateView then opens Realm, loads the plots,
 * creates the dialog manager and builds the views; setUpRecyclerView hands farmPlotRealms to the
 * adapter, so loading must come first. The adapter reports delete and edit taps back through
 * IGestureEvent, and each change is written in a Realm transaction before the list is redrawn. In
 * summary mode the add row is hidden and the main button only returns to the farmer's farm list.
 */
package com.dalrovex.br.nkgcoffee.features.farmers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.base.DataType;
import com.dalrovex.br.nkgcoffee.base.adapter.GenericRecyclerAdapter;
import com.dalrovex.br.nkgcoffee.dialog.CommonDialog;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.farmers.IGestureEvent;
import com.dalrovex.br.nkgcoffee.features.my_profile_farmer.fragment.FarmListViewFarmerFragment;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm;
import com.dalrovex.br.nkgcoffee.sync.BrazilInstantSync;
import com.dalrovex.buzzdroid.recyclerViewUtility.DividerItemDecoration;
import com.dalrovex.buzzdroid.utility.HandleException;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.sync.InstantSync;
import com.dalrovex.widgets.fragment_manager.FragmentNested;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class FarmPlotFragment extends FragmentNested implements IGestureEvent {

    private View mView;
    private Realm realm;
    private String farmTSyncId;
    /**
     * Plots of farmTSyncId, refreshed by getPlotRealms after each add and delete. The same
     * instance is handed to the adapter through updateData.
     */
    private RealmResults<FarmPlotRealm> farmPlotRealms;
    private RecyclerView rvPlots;
    private FloatingActionButton fabAdd;
    private Button btnCancel, btnNext;
    /**
     * Created in onCreateView before initView, because the add, complete, delete and edit handlers
     * all open dialogs through it.
     */
    private DialogManager alertDialog;
    private RelativeLayout rlFarmPlots;
    private GenericRecyclerAdapter adapter;
    private String title;
    private TextView tvNoData;
    /**
     * True when the fragment is read-only. It switches the button label, hides the add row and is
     * passed on to the adapter.
     */
    private boolean isSummaryScreen;
    private LinearLayout llAddMore;

    private View bindView(int id) {
        return mView.findViewById(id);
    }

    /**
     * Inside one transaction, this marks the farm saved and complete and clears its sync flag,
     * then marks each of its plots complete and clears their sync flags. If anything in the block
     * throws, the error is reported and the commit still runs, keeping the changes made before the
     * throw. It then starts InstantSync and returns to FarmList.
     */
    final void completeTransaction() {
        initRealm();
        realm.beginTransaction();
        try {
            RealmQuery<FarmRegistrationRealm> query = realm.where(FarmRegistrationRealm.class);
            query.equalTo("tsync_id", farmTSyncId);
            FarmRegistrationRealm farmRegistrationRealm = query.findFirst();
            // An unknown farm id changes nothing, yet the commit, sync start and navigation still
            // happen.
            if (farmRegistrationRealm != null) {
                farmRegistrationRealm.setSave(true);
                farmRegistrationRealm.setComplete(true);
                farmRegistrationRealm.setSync(false);

                for (FarmPlotRealm farmPlotRealm : farmPlotRealms) {
                    farmPlotRealm.setComplete(true);
                    farmPlotRealm.setSync(false);
                }

            }
        } catch (Exception ex) {
            HandleException.fullReport(ex);
        }

        realm.commitTransaction();
        // Started only after the commit, so the sync run sees the flags written above.
        InstantSync instantSync = new InstantSync(getActivity(), BrazilInstantSync.getInstance(getActivity()));
        instantSync.startSync();
        backtoFragment(FarmList.class);
    }

    /**
     * A plot belongs to a farm through its farm field, which holds the farm's tsync id. No sort is
     * applied.
     */
    private void getPlotRealms() {
        RealmQuery<FarmPlotRealm> query = realm.where(FarmPlotRealm.class);
        query.equalTo("farm", farmTSyncId);
        farmPlotRealms = query.findAll();
    }

    private void initRealm() {
        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
    }

    private void initView() {
        tvNoData = (TextView) bindView(R.id.tv_no_data);
        rlFarmPlots = (RelativeLayout) bindView(R.id.rl_plots);
        llAddMore = (LinearLayout) bindView(R.id.ll_add_more);
        btnCancel = (Button) bindView(R.id.btnCancel);
        btnNext = (Button) bindView(R.id.btnNext);
        rvPlots = (RecyclerView) bindView(R.id.rv_plot);
        fabAdd = (FloatingActionButton) bindView(R.id.fab_add);
        // Summary mode turns the main button into Back and hides the add-more row. Edit mode
        // labels it Complete.
        if (isSummaryScreen) {
            btnNext.setText(getString(R.string.label_back));
            llAddMore.setVisibility(View.GONE);
        } else {
            btnNext.setText(getString(R.string.complete));
            llAddMore.setVisibility(View.VISIBLE);
        }
        setUpRecyclerView();
        setOnclickListener();
    }

    /**
     * The title is stored under "dalrovex-dialog-title" and is shown as this screen's title.
     * onCreate reads all three keys back.
     */
    public static FarmPlotFragment newInstance(String farm_tsync_id, String title, boolean isSummaryScreen) {
        FarmPlotFragment fragment = new FarmPlotFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tsync_id", farm_tsync_id);
        bundle.putString("dalrovex-dialog-title", title);
        // the summary-screen flag is stored under the "editable" key
        bundle.putBoolean("editable", isSummaryScreen);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setOnclickListener() {
        // Opens the plot dialog with an empty name and comments. On confirm it creates a plot
        // keyed by a new unique id and linked to this farm, commits, then reloads and redraws the
        // list.
        fabAdd.setOnClickListener(view -> {
            alertDialog.showFarmPlotInput("", "", (name, comments) -> {
                try {
                    realm.beginTransaction();
                    // The second argument is the primary key, so each new plot gets its own id
                    // from UniqueIDGenerator.
                    FarmPlotRealm farmPlotRealm = realm.createObject(FarmPlotRealm.class,
                            UniqueIDGenerator.getInstance(getActivity()).getUniqueId());
                    farmPlotRealm.setFarm(farmTSyncId);
                    farmPlotRealm.setName(name);
                    farmPlotRealm.setComments(comments);
                    realm.commitTransaction();
                    getPlotRealms();
                    setupList();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
        });

        btnCancel.setOnClickListener(view -> {
            goBack();
        });

        // In summary mode this goes straight back to the farmer's farm list. Otherwise it asks for
        // confirmation first.
        btnNext.setOnClickListener(view -> {
            if (isSummaryScreen)
                backtoFragment(FarmListViewFarmerFragment.class);
            else
                alertDialog.showCommonDialog(getString(R.string.confirm),
                        getString(R.string.sure_proceed), "", "",
                        new CommonDialog.CommonDialogListener() {
                            @Override
                            public void onClickGreen() {
                                // Only the confirm button completes the farm; the other button
                                // just closes the dialog.
                                completeTransaction();
                            }

                            @Override
                            public void onClickWhite() {

                            }
                        });
        });
    }

    private void setTitle() {
        setTitle(title);
    }

    private void setUpRecyclerView() {
        rvPlots.setHasFixedSize(true);
        rvPlots.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPlots.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // The adapter gets the current plots and the summary flag. This fragment is its gesture
        // listener, so row taps arrive in onDeleteClick and onEditClick.
        adapter = new GenericRecyclerAdapter(getActivity(), farmPlotRealms, DataType.PLOT, isSummaryScreen);
        adapter.setiGestureEvent(this);
        rvPlots.setAdapter(adapter);
        // Called here as well, so the first layout already shows either the plots or the no-data
        // text.
        setupList();
    }

    private void setupList() {
        // A null or empty result shows the no-data text; one plot or more shows the list.
        if (farmPlotRealms != null && farmPlotRealms.size() > 0) {
            adapter.updateData(farmPlotRealms);
            rlFarmPlots.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        } else {
            rlFarmPlots.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void awake() {
        // Only the title is reset when the fragment comes back. The plot list is not reloaded
        // here.
        setTitle();
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the farm id and title stay null and summary mode stays false.
        if (getArguments() != null) {
            farmTSyncId = getArguments().getString("tsync_id");
            title = getArguments().getString("dalrovex-dialog-title");
            // Reads the same key newInstance writes, so the flag round-trips unchanged.
            isSummaryScreen = getArguments().getBoolean("editable");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_farm_plot, container, false);
        initRealm();
        // Must run before initView, because setUpRecyclerView passes farmPlotRealms to the
        // adapter.
        getPlotRealms();
        alertDialog = DialogManager.createAlert(getFragmentManager());
        initView();
        setTitle();
        return mView;
    }

    @Override
    public void reload() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null && !realm.isClosed())
            realm.close();
    }

    @Override
    public void onDeleteClick(String tsyncId, int pos) {
        initRealm();
        RealmQuery<FarmPlotRealm> plotRealmQuery = realm.where(FarmPlotRealm.class);
        plotRealmQuery.equalTo("tsync_id", tsyncId);
        FarmPlotRealm farmPlotRealm = plotRealmQuery.findFirst();
        if (farmPlotRealm != null) {
            String message = getString(R.string.action_cannot_be_undone) + "\n" +
                    getString(R.string.sure_to_remove_field) + farmPlotRealm.getName();
            alertDialog.showCommonDialog(getString(R.string.confirm),
                    message, getString(R.string.yes), getString(R.string.no),
                    new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onClickGreen() {
                            realm.beginTransaction();
                            // farmPlotRealm is the managed object found above, so it must still
                            // exist when the user confirms.
                            farmPlotRealm.deleteFromRealm();
                            realm.commitTransaction();
                            getPlotRealms();
                            setupList();
                        }

                        @Override
                        public void onClickWhite() {

                        }
                    });
        }
    }

    @Override
    public void onEditClick(String tsyncId, int pos) {
        initRealm();
        RealmQuery<FarmPlotRealm> plotRealmQuery = realm.where(FarmPlotRealm.class);
        plotRealmQuery.equalTo("tsync_id", tsyncId);
        FarmPlotRealm farmPlotRealm = plotRealmQuery.findFirst();
        if (farmPlotRealm != null) {
            alertDialog.showFarmPlotInput(farmPlotRealm.getName(), farmPlotRealm.getComments(), (name, comments) -> {
                try {
                    realm.beginTransaction();
                    farmPlotRealm.setName(name);
                    farmPlotRealm.setComments(comments);
                    realm.commitTransaction();
                    // No new query is needed: the edit changed an object already inside the live
                    // farmPlotRealms, so redrawing the list shows it.
                    setupList();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
        }
    }
}
