/*
 * Runs a user-started two-way sync: pending local data is uploaded first, then fresh data is
 * downloaded. Constructing the class starts the upload at once. When the upload manager reports a
 * final status, downloadData calls the status API, and that call's success starts the download
 * manager. Both managers report progress through successOnApiCall with a not-completed status,
 * which updates one shared progress dialog. The download's final status shows a toast and reloads
 * the screen through the listener. A failure reported through failureOnApiCall stops the chain and
 * shows an alert with the event text.
 */
package com.dalrovex.br.nkgcoffee.sync;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.dialog.SimpleAlert;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.sync.listener.FragmentReloadListener;
import com.dalrovex.buzzdroid.utility.Print;
import com.dalrovex.buzzdroid.utility.ToastMsg;
import com.dalrovex.syncmanager.api.UIUpdateCallback;
import com.dalrovex.syncmanager.api.handler.GenericUpdateStatusApiHandler;
import com.dalrovex.syncmanager.api.model.RequestParams;
import com.dalrovex.syncmanager.api.model.SyncParams;
import com.dalrovex.syncmanager.sync.APIUploadSyncManager;
import com.dalrovex.syncmanager.utility.ConnectionDetector;
import com.dalrovex.syncmanager.utility.SyncUtility;
import com.dalrovex.utilities.data_utility.PreferenceDB;

public class ManualSync implements UIUpdateCallback {
  FragmentActivity context;
  /**
   * The one dialog for both phases; upload and downloadData each replace it, and the callbacks
   * update or dismiss it.
   */
  ProgressDialog _progressDialog = null;
  /**
   * Created once in init and used only by failureOnApiCall to show errors.
   */
  DialogManager alertDialog;
  /**
   * Called only after the download finishes, never after the upload alone.
   */
  FragmentReloadListener fragmentReloadListener;

  public ManualSync(
      final FragmentActivity context, FragmentReloadListener fragmentReloadListener) {
    this.context = context;
    this.fragmentReloadListener = fragmentReloadListener;
    init();
  }

  private void init() {
    // The alert is built before upload starts, because a failure callback during the upload
    // already uses it.
    alertDialog = DialogManager.createAlert(context.getSupportFragmentManager());
    upload();
  }

  /*
   * Data upload
   */
  public void upload() {
    if (_progressDialog != null) {
      _progressDialog.dismiss();
      _progressDialog = null;
    }
    _progressDialog = new ProgressDialog(context);
    _progressDialog.setMessage(context.getString(R.string.some_ur_data_is_being_pushed));
    _progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    _progressDialog.setProgress(0);
    _progressDialog.setMax(100);
    // Not cancellable, so the dialog stays up until a callback or the offline branch closes it.
    _progressDialog.setCancelable(false);
    _progressDialog.show();

    if (ConnectionDetector.isNetworkPresent(context)) {

      BrazilAPIUploadSyncManager.getInstance()
          .callAPI(
              SyncParams.builder()
                  .withContext(context)
                  .withRealmConfig(RealmUtility.getRealmConfig(context))
                  .withUploadQueries(SyncUtil.getQueryList())
                  .withCallback(this)
                  .build());
    } else {
      _progressDialog.dismiss();
      ToastMsg.Toast(context, context.getString(R.string.check_n_internet_connection));
    }
  }

  /**
   * Follows the same status-then-download order as the first sync: the status API is called with
   * timestamp "0", and the download manager starts only from that call's success callback.
   */
  public void downloadData() {
    if (_progressDialog != null) {
      _progressDialog.dismiss();
      _progressDialog = null;
    }
    _progressDialog = new ProgressDialog(context);
    _progressDialog.setMessage(context.getString(R.string.some_ur_data_is_being_pulled));
    _progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    _progressDialog.setProgress(0);
    _progressDialog.setMax(100);
    _progressDialog.setCancelable(false);
    _progressDialog.show();
    if (ConnectionDetector.isNetworkPresent(context)) {
      GenericUpdateStatusApiHandler.getInstance()
          .callAPI(
              RequestParams.builder()
                  .withContext(context)
                  .withUrl("/api/status/?search=1&disable_pagination=1")
                  .withToken(PreferenceDB.getInstance(context).getToken("login_token"))
                  .withImeiNo(SyncUtility.getDeviceId(context))
                  .withApkVersion(SyncUtility.getCurrentApk(context))
                  .withTimestamp("0")
                  .withDownloadQueries(SyncUtil.getDownloadApiList())
                  .withCallback(this)
                  .withRealmClassRef(null)
                  .withRealmConfig(RealmUtility.getRealmConfig(context))
                  .build());
    } else {
      _progressDialog.dismiss();
      ToastMsg.Toast(context, context.getString(R.string.check_n_internet_connection));
    }
  }

  @Override
  public void successOnApiCall(String status, Object callerRef) {
    // The caller reference decides the phase: the status handler, then the upload manager, and the
    // download manager for every other caller.
    if (callerRef instanceof GenericUpdateStatusApiHandler) {
      BrazilAPIDownlodSyncManager.getInstance()
          .callAPI(
              SyncParams.builder()
                  .withContext(context)
                  .withRealmConfig(RealmUtility.getRealmConfig(context))
                  .withDownloadQueries(SyncUtil.getDownloadApiList())
                  .withCallback(this)
                  .build());

    } else if (callerRef instanceof APIUploadSyncManager) {
      // Not-completed means the upload is still running, so only the dialog changes. Any other
      // upload status counts as done and starts the download.
      if (status.equals("APISyncManager.API_UPLOAD_SYNC_NOTCOMPLETED")) {

        final BrazilAPIUploadSyncManager apiSyncManager =
            BrazilAPIUploadSyncManager.getInstance();
        // Progress updates are dropped when there is no dialog, since the runnable writes to it.
        if (_progressDialog == null) {
          return;
        }
        context.runOnUiThread(
            new Runnable() {
              @Override
              public void run() {

                Print.e(
                    this,
                    "COMPLETED : "
                        + apiSyncManager.getCompletedAPICalls()
                        + " "
                        + apiSyncManager.getTotalAPICalls());

                _progressDialog.setMessage(
                    context.getString(R.string.syncing_data) + apiSyncManager.getApiTitle());
                // Float math keeps the percentage from truncating to zero too early. For example,
                // 1 of 4 uploads done gives 100/4 = 25.
                _progressDialog.setProgress(
                    (int)
                        ((apiSyncManager.getCompletedAPICalls() * 100f)
                            / apiSyncManager.getTotalAPICalls()));
              }
            });
      } else {
        if (_progressDialog != null && _progressDialog.isShowing()) {
          _progressDialog.dismiss();
        }
        // downloadData builds a new dialog, so the upload dialog is closed first and the two never
        // overlap.
        downloadData();
      }

    } else {
      // Reached for the download manager; a not-completed status shows the syncing_master text
      // plus the current API title.
      if (status.equals("APISyncManager.API_DOWNLOAD_SYNC_NOTCOMPLETED")) {
        final BrazilAPIDownlodSyncManager apiSyncManager =
            BrazilAPIDownlodSyncManager.getInstance();

        if (_progressDialog == null) {
          return;
        }

        context.runOnUiThread(
            new Runnable() {
              @Override
              public void run() {
                Print.e(
                    this,
                    "COMPLETED : "
                        + apiSyncManager.getCompletedAPICalls()
                        + " "
                        + apiSyncManager.getTotalAPICalls());

                _progressDialog.setMessage(
                    context.getString(R.string.syncing_master) + apiSyncManager.getApiTitle());
                // Uses the same percentage as the upload, e.g. 5 of 20 calls gives 500/20 = 25.
                _progressDialog.setProgress(
                    (int)
                        ((apiSyncManager.getCompletedAPICalls() * 100f)
                            / apiSyncManager.getTotalAPICalls()));
              }
            });

      } else {
        // A final download status ends the whole manual sync. The toast and the listener reload
        // run here and nowhere else in the class.
        if (_progressDialog != null && _progressDialog.isShowing()) {
          _progressDialog.dismiss();
        }
        ToastMsg.Toast(context, context.getString(R.string.data_sync_completed));
        fragmentReloadListener.onFragmentReload();
      }
    }
  }

  /**
   * Left empty; progress for both managers comes from their counters, which successOnApiCall
   * reads.
   */
  @Override
  public void onProgressUpdateCall(int status, int total) {}

  @Override
  public void failureOnApiCall(String event, Object callerRef) {
    if (_progressDialog != null && _progressDialog.isShowing()) {
      _progressDialog.dismiss();
    }
    alertDialog.showSimpleAlert(
        context.getString(R.string.sync_error),
        event,
        new SimpleAlert.SimpleAlertListener() {
          @Override
          public void onClickGreen() {}
        });
  }
}
