/*
 * Shows an app update screen. onCreateView inflates fragment_update, initView binds three labels
 * and the update button, and initData fills them from the AppUpdateReleaseRealm returned by
 * Utilities.getAppReleaseData. The button opens the release's download URL with an ACTION_VIEW
 * intent. initView must run before initData, because initData writes to the views that initView
 * looks up.
 */
package com.dalrovex.br.nkgcoffee.features.version_update.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.realm_db.AppUpdateReleaseRealm;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

public class UpdateFragment extends FragmentNested {

    //region Attributes
    private Context context;
    private View mView;
    private TextView mAvailableVersion;
    private TextView mCurrentVersion;
    private TextView mMessage;
    private LinearLayout mUpdateButton;
    //endregion

    //region Data methods
    private void initData() {
        // Stays empty when no release record exists, so the message label then keeps its layout
        // text.
        String versionString = "";
        AppUpdateReleaseRealm appReleaseData = Utilities.getAppReleaseData();
        if (appReleaseData != null) {
            if (Validator.blankCheck(appReleaseData.getVersion_name())) {
                mAvailableVersion.setText(String.format("%s : %s", getString(R.string.available_version), appReleaseData.getVersion_name()));
            }
            // Passes both the plain and the translated message with an empty last argument; the
            // returned text is shown below only if Validator.isStringValid accepts it.
            versionString = Utilities.getTranslatedMenuLabel(
                    context,
                    appReleaseData.getMessage(),
                    appReleaseData.getTranslated_message(),
                    ""
            );
        }

        if (Validator.isStringValid(versionString)) {
            mMessage.setText(versionString);
        }

        // The current version label uses a fixed string literal, not a value read at run time.
        if (Validator.isStringValid("1.10.74")) {
            mCurrentVersion.setText(String.format("%s : %s", getString(R.string.current_version), "1.10.74"));
        }
        // The listener captures appReleaseData as it was read when the view was created, so a
        // release stored later is not seen until the view is rebuilt. A missing record or a blank
        // URL makes a tap do nothing.
        mUpdateButton.setOnClickListener(v -> {
            if (appReleaseData != null) {
                if (Validator.blankCheck(appReleaseData.getApp_download_url())) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(appReleaseData.getApp_download_url()));
                    startActivity(i);
                }
            }
        });
    }
    //endregion

    //region View methods
    private void initView() {
        mAvailableVersion = mView.findViewById(R.id.txt_available_version);
        mCurrentVersion = mView.findViewById(R.id.txt_current_version);
        mMessage = mView.findViewById(R.id.txt_message);
        mUpdateButton = mView.findViewById(R.id.l1_update);
    }
    //endregion

    //region Overridden methods
    @Override
    public void awake() {
        setTitle(getString(R.string.app_update));
    }

    @Override
    public void hide() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_update, container, false);
        // context must be set before initData runs, since initData passes it to the message
        // translation.
        context =getContext();
        initView();
        initData();
        return mView;
    }

    @Override
    public void reload() {
    }
    //endregion

    //region FragmentNested Code
    public static UpdateFragment newInstance() {
        Bundle args = new Bundle();
        UpdateFragment fragment = new UpdateFragment();
        fragment.setArguments(args);
        return fragment;
    }
    //endregion
}
