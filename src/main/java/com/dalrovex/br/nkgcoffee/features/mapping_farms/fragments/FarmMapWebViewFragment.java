/*
 * Loads a web page in a WebView that shows the map polygon for the plot of one mapping record. The
 * record is found through the sync id passed in the arguments. The stored login token is sent as
 * the Authorization header, and JavaScript is enabled. If no record matches, the base address is
 * loaded on its own. A Realm instance is opened when the view is built and closed in onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.mapping_farms.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm;
import com.dalrovex.utilities.data_utility.PreferenceDB;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.HashMap;
import java.util.Map;

public class FarmMapWebViewFragment extends FragmentNested {

    private Button btnBack;
    /**
     * Base address; the plot-specific path is added to it in initializedView.
     */
    private String x_tsync_Id, url = "https://farm-portal.example";
    private Realm realm;

    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    private void initializedView(View view) {
        setTitle();
        // Opens Realm before the query below; this needs the fragment to be attached to an
        // activity.
        initRealm();

        WebView webViewMap = view.findViewById(R.id.web_view_map);
        btnBack = view.findViewById(R.id.btn_back);

        RealmQuery query = realm.where(FarmMappingRealm.class);
        query.equalTo("tsync_id", x_tsync_Id);
        FarmMappingRealm mappingRealm = (FarmMappingRealm) query.findFirst();

        String pageUrl = url;
        if (mappingRealm != null) {
            // For example, a plot id of 42 gives the base followed by /farm-mapping-polygon/42/.
            pageUrl = url + "/farm-mapping-polygon/" + mappingRealm.getPlot_id() + "/";
        }

        Map<String, String> headers = new HashMap<>();
        // The token is read under the "login_token" key and is sent with this loadUrl request.
        headers.put("Authorization", PreferenceDB.getInstance(getActivity()).getToken("login_token"));

        webViewMap.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webViewMap.setWebViewClient(new WebViewClient());
        webViewMap.loadUrl(pageUrl, headers);

        setUpListener();
    }


    /**
     * The bundle key must match the one read in onCreate.
     */
    public static FarmMapWebViewFragment newInstance(String x_syncId) {
        FarmMapWebViewFragment farmMapWebViewFragment = new FarmMapWebViewFragment();
        Bundle args = new Bundle();
        args.putString("x_tsync_id", x_syncId);
        farmMapWebViewFragment.setArguments(args);
        return farmMapWebViewFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            x_tsync_Id = getArguments().getString("x_tsync_id");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_farm_map_web_view, container, false);
        initializedView(view);
        return view;
    }

    private void setUpListener() {

        btnBack.setOnClickListener(v -> goBack());

    }


    @Override
    public void hide() {
    }

    @Override
    public void reload() {
    }

    /**
     * Sets the title again when the fragment is brought back.
     */
    @Override
    public void awake() {
        setTitle();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void setTitle() {
        setTitle(getString(R.string.title_farmer_mapping));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Releases the Realm instance from initRealm before the base class finishes destruction.
     */
    @Override
    public void onDestroy() {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();
    }

}
