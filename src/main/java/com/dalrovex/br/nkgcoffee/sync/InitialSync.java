/*
 * Runs the first data download after login, or starts background syncing when no download is
 * needed. The constructor reads preferences and either starts background work at once or calls
 * initialSync. initialSync shows a blocking progress dialog and calls the status API first; that
 * call's success starts the download sync manager, whose not-completed callbacks move the dialog's
 * percentage until a final status arrives. The FIRST_SYNC flag and the stored last user are the
 * shared state: setUpAfterInitialSync writes both, and init reads them on the next construction. A
 * failure before FIRST_SYNC is set sends the user back to the login screen.
 */
package com.dalrovex.br.nkgcoffee.sync;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.application.NkgApplication;
import com.dalrovex.br.nkgcoffee.login.AppLoginActivity;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.rtm_location.configurator.JobSchedulerBuilder;
import com.dalrovex.br.nkgcoffee.sync.listener.FragmentReloadListener;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.buzzdroid.utility.Print;
import com.dalrovex.buzzdroid.utility.ToastMsg;
import com.dalrovex.syncmanager.api.UIUpdateCallback;
import com.dalrovex.syncmanager.api.handler.GenericUpdateStatusApiHandler;
import com.dalrovex.syncmanager.api.model.RequestParams;
import com.dalrovex.syncmanager.api.model.SyncParams;
import com.dalrovex.syncmanager.utility.ConnectionDetector;
import com.dalrovex.syncmanager.utility.SyncUtility;
import com.dalrovex.utilities.data_utility.PreferenceDB;

public class InitialSync implements UIUpdateCallback {
  private static final String TAG = "InitialSync";
  FragmentActivity context;
  /**
   * The one progress dialog of the current sync; it stays null until initialSync creates it, and
   * every callback either updates it or dismisses it.
   */
  ProgressDialog _progressDialog = null;
  /**
   * Set in init before any other method reads it; it holds the FIRST_SYNC and RUN_SYNCING flags
   * and the last logged user.
   */
  PreferenceDB preferenceDB;
  /**
   * Notified only from setUpAfterInitialSync, so the screen reloads after a download that counts
   * as finished.
   */
  FragmentReloadListener fragmentReloadListener;

  public InitialSync(
      final FragmentActivity context, FragmentReloadListener fragmentReloadListener) {
    this.context = context;
    this.fragmentReloadListener = fragmentReloadListener;
    init();
  }

  private void init() {
    preferenceDB = PreferenceDB.getInstance(context);

    // FIRST_SYNC is written only by setUpAfterInitialSync, so a false value means no first
    // download has finished on this device and one must run now.
    if (firstLoginTermination()) {
      // A stored user that is non-empty and differs from the current user name means someone else
      // has logged in. For example, stored "a" and current "b" leads to a new download, while
      // stored "a" and current "a", or an empty stored value, starts background work.
      if (preferenceDB.getLastLoggedUser("last_login_user").length() > 0
          && !preferenceDB
              .getLastLoggedUser("last_login_user")
              .equals(preferenceDB.getUserName("postfix"))) {
        initialSync();
      } else {
        // Marks background syncing as running; checkInitialLogin clears this flag when it sends
        // the user back to login.
        preferenceDB.putBoolean(Utilities.RUN_SYNCING, true);
        // The current user is stored here and once an initial sync has finished, so a user whose
        // initial sync failed or could not start gets it again at the next launch.
        preferenceDB.putLastLoggedUser("last_login_user", preferenceDB.getUserName("postfix"));
        startBgService();
      }
    } else {
      initialSync();
    }
  }

  private boolean firstLoginTermination() {
    return preferenceDB.getBoolean(Utilities.FIRST_SYNC);
  }

  public void initialSync() {
    // initialSync can be called while an older dialog is still up, so that dialog is dismissed
    // first and only one stays on screen.
    if (_progressDialog != null) {
      _progressDialog.dismiss();
      _progressDialog = null;
    }
    _progressDialog = new ProgressDialog(context);
    _progressDialog.setMessage(context.getString(R.string.some_ur_data_is_being_pulled));
    _progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    _progressDialog.setProgress(0);
    _progressDialog.setMax(100);
    // Not cancellable, so the dialog stays up until a callback or the offline branch below
    // dismisses it.
    _progressDialog.setCancelable(false);
    _progressDialog.show();
    if (ConnectionDetector.isNetworkPresent(context)) {

      // Only the status API is called here, with timestamp "0"; the download itself starts from
      // successOnApiCall once this handler reports success.
      GenericUpdateStatusApiHandler.getInstance()
          .callAPI(
              RequestParams.builder()
                  .withContext(context)
                  .withUrl("/api/status/?search=1&disable_pagination=1")
                  .withToken(preferenceDB.getToken("login_token"))
                  .withImeiNo(SyncUtility.getDeviceId(context))
                  .withApkVersion(SyncUtility.getCurrentApk(context))
                  .withTimestamp("0")
                  .withDownloadQueries(SyncUtil.getDownloadApiList())
                  .withCallback(this)
                  .withRealmClassRef(null)
                  .withRealmConfig(RealmUtility.getRealmConfig(context))
                  .build());
    } else {
      // When offline after a finished first sync, the local data is kept and background work
      // starts. Otherwise checkInitialLogin has already closed this activity and opened login, and
      // the connection toast adds the reason.
      if (checkInitialLogin()) {
        startBgService();
      } else {
        ToastMsg.Toast(context, context.getString(R.string.check_n_internet_connection));
      }
      if (_progressDialog != null && _progressDialog.isShowing()) {
        _progressDialog.dismiss();
      }
    }
  }

  @Override
  public void successOnApiCall(String status, Object callerRef) {
    // The status handler's success is the point where the download manager is started with the
    // same download query list.
    if (callerRef instanceof GenericUpdateStatusApiHandler) {

      BrazilAPIDownlodSyncManager.getInstance()
          .callAPI(
              SyncParams.builder()
                  .withContext(context)
                  .withRealmConfig(RealmUtility.getRealmConfig(context))
                  .withDownloadQueries(SyncUtil.getDownloadApiList())
                  .withCallback(this)
                  .build());

    } else if (status.equals("APISyncManager.API_DOWNLOAD_SYNC_NOTCOMPLETED")) {

      final BrazilAPIDownlodSyncManager apiSyncManager =
          BrazilAPIDownlodSyncManager.getInstance();

      // Progress updates are dropped when there is no dialog, since the runnable below writes to
      // it.
      if (_progressDialog == null) {
        return;
      }

      // The dialog is changed through runOnUiThread, so the update runs on the UI thread whatever
      // thread delivers this callback.
      context.runOnUiThread(
          () -> {
            Print.e(
                context,
                "COMPLETED : "
                    + apiSyncManager.getCompletedAPICalls()
                    + " "
                    + apiSyncManager.getTotalAPICalls());

            _progressDialog.setMessage(
                context.getString(R.string.syncing_master) + apiSyncManager.getApiTitle());
            // Multiplying by 100f forces float division before the cast. For example, 3 of 8 calls
            // done gives 300/8 = 37.5, shown as 37.
            _progressDialog.setProgress(
                (int)
                    ((apiSyncManager.getCompletedAPICalls() * 100f)
                        / apiSyncManager.getTotalAPICalls()));
          });

    } else {
      // A failed download still ends in setUpAfterInitialSync when FIRST_SYNC was already set.
      // Without that flag, checkInitialLogin has sent the user to login and nothing more happens
      // here.
      if (status.equals("APISyncManager.API_DOWNLOAD_SYNC_FAILED")) {
        if (_progressDialog != null && _progressDialog.isShowing()) {
          _progressDialog.dismiss();
        }
        if (!checkInitialLogin()) {
          return;
        }
      }
      setUpAfterInitialSync();
    }
  }

  /**
   * Returns true when a first sync has finished before. Otherwise it clears RUN_SYNCING, closes
   * this activity, opens the login screen and returns false, so callers stop.
   */
  private boolean checkInitialLogin() {
    if (!firstLoginTermination()) {
      if (preferenceDB != null) {
        preferenceDB.putBoolean(Utilities.RUN_SYNCING, false);
      }
      context.finish();
      context.startActivity(new Intent(context, AppLoginActivity.class));
      ToastMsg.Toast(
          context, context.getString(R.string.login_interrupted_please_start_the_login_again));
      return false;
    }
    return true;
  }

  /**
   * Runs for a completed download and for a failed one after an earlier first sync. The FIRST_SYNC
   * flag and last user written here make init skip the download next time. The current Realm
   * schema version is stored under its own key.
   */
  private void setUpAfterInitialSync() {
    if (_progressDialog != null && _progressDialog.isShowing()) {
      _progressDialog.dismiss();
    }
    ToastMsg.Toast(context, context.getString(R.string.data_sync_completed));
    preferenceDB.putBoolean(Utilities.FIRST_SYNC, true);
    preferenceDB.putInt(
        "com.dalrovex.br.nkgcoffee.realm_last_version", RealmUtility.getSchemaVNow());
    preferenceDB.putLastLoggedUser("last_login_user", preferenceDB.getUserName("postfix"));
    startBgService();
    fragmentReloadListener.onFragmentReload();
  }

  private void startBgService() {
    Log.i(TAG, "startBgService: " + DataFormatter.getCurrentDateTime());
    // The job is scheduled with the application context, and the BrazilSyncManager service is also
    // started directly from this activity.
    JobSchedulerBuilder.scheduleBackgroundJob(NkgApplication.getAppContext());
    context.startService(new Intent(context, BrazilSyncManager.class));
  }

  /**
   * Left empty; progress comes from the download manager's call counters, which successOnApiCall
   * reads.
   */
  @Override
  public void onProgressUpdateCall(int status, int total) {}

  @Override
  public void failureOnApiCall(String event, Object callerRef) {
    if (_progressDialog != null && _progressDialog.isShowing()) {
      _progressDialog.dismiss();
    }
    checkInitialLogin();
  }
}
