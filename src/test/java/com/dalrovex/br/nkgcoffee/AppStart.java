package com.dalrovex.br.nkgcoffee;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.login.AppLoginActivity;
import com.dalrovex.br.nkgcoffee.sync.BrazilInstantSync;
import com.dalrovex.capture.CameraOneActivity;
import com.dalrovex.menumanager.models.NavDrawerFragment;
import com.dalrovex.syncmanager.api.retrofit.APIHandler;
import com.dalrovex.syncmanager.sync.APIBackgroundSync;
import com.dalrovex.syncmanager.sync.APIDownloadSyncManager;
import com.dalrovex.syncmanager.sync.APIUploadSyncManager;
import com.dalrovex.utilities.network_utility.BaseUrlUtility;
import com.dalrovex.widgets.fragment_manager.FragmentParent;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

/**
 * The start as a user runs it, shared by the start command and the job tests: the server stand-in
 * with its sample data, the app booted from its manifest (the Application, then the launcher),
 * BaseUrlUtility pointed at the stand-in; then the screens as a user works them.
 */
public final class AppStart {

    public final StubServer server;

    private AppStart(StubServer server) {
        this.server = server;
    }

    /**
     * Starts the server stand-in and points the (already started) app at it. Android installs the
     * manifest's content providers when the process starts; Robolectric makes one only when its
     * authority is first used, so Picasso's (which only keeps the context) is made here.
     */
    public static AppStart start() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each test is a new start of the app's process: singletons and flags of an earlier one go.
        setStatic(BrazilInstantSync.class, "instance", null);
        setStatic(APIUploadSyncManager.class, "_isSyncing", false);
        setStatic(APIDownloadSyncManager.class, "_isSyncing", false);
        setStatic(APIBackgroundSync.class, "singleton", null);
        AppStart start = new AppStart(StubServer.start());
        start.pointAt(start.server.baseUrl());
        return start;
    }

    public void stop() {
        server.stop();
    }

    /** Retrofit is built once with the base URL of that moment; a new URL needs a new one. */
    public void pointAt(String baseUrl) throws Exception {
        BaseUrlUtility.setBaseUrl(baseUrl);
        setStatic(APIHandler.class, "restAdapter", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The manifest's launcher activity, created, started and shown. */
    public Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("the manifest names a launcher", intent);
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        idle();
        return activity;
    }

    /** Types the user and password, taps Log in and waits for the server's reply. */
    public static void typeLogin(Activity login, String username, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(username);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null
                || login.findViewById(R.id.login_message).getVisibility() == View.VISIBLE);
    }

    /** Logs in from the launcher and opens the activity it starts (MainActivity), waiting for the first download. */
    public MainActivity loginAs(String username, String password) throws Exception {
        Activity login = launch();
        assertTrue(login instanceof AppLoginActivity);
        typeLogin(login, username, password);
        MainActivity main = (MainActivity) next(login);
        idleUntil(() -> !downloading(main));
        return main;
    }

    /** Opens the activity the given one started last (Robolectric does not start it by itself). */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started an activity", intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** True while InitialSync's progress dialog is shown. */
    public static boolean downloading(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    /** The view of the screen on top of the shown drawer item. */
    public static View screen() {
        FragmentParent parent = NavDrawerFragment.currentParentFragment;
        Fragment top = parent.getChildFragmentManager().findFragmentByTag(parent.getStackTopName());
        assertNotNull("a screen is shown", top);
        return top.getView();
    }

    /** The content of the dialog shown last (DialogManager's dialogs, the help desk, ...). */
    public static View dialogView(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        return dialog.getWindow().getDecorView();
    }

    //region drawer

    private static RecyclerView drawerList(Activity activity) {
        RecyclerView list = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        assertNotNull("the drawer is built", list);
        return list;
    }

    /** The drawer's rows, as its adapter holds them. */
    public static List<String> drawerLabels(Activity activity) {
        RecyclerView list = drawerList(activity);
        com.mikepenz.fastadapter.FastAdapter<?> adapter = (com.mikepenz.fastadapter.FastAdapter<?>) list.getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Nameable && ((Nameable<?>) item).getName() != null)
                labels.add(((Nameable<?>) item).getName().getText(activity));
        }
        return labels;
    }

    /** Taps the drawer row with this label. */
    public static void tapDrawer(Activity activity, String label) {
        int position = drawerLabels(activity).indexOf(label);
        assertTrue("drawer has " + label, position >= 0);
        RecyclerView list = drawerList(activity);
        list.scrollToPosition(position);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + label + " is on screen", row);
        row.itemView.performClick();
        idle();
    }

    //endregion

    //region screen

    /** Taps the view with this id under root and lets the app answer. */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** The texts of the shown text views, top to bottom; an empty field shows its hint in brackets. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.toString().trim().length() > 0)
                texts.add(text.toString().trim());
            else if (hint != null && hint.length() > 0)
                texts.add("[" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collect(group.getChildAt(i), texts);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    //endregion

    //region farmer card and device

    /** Taps the row of the screen's list that shows this text, as RecyclerTouchListener hears a tap. */
    public static void tapRow(int listId, String text) {
        tapRow((RecyclerView) screen().findViewById(listId), text);
    }

    /** Taps the row of this list that shows this text, as RecyclerTouchListener hears a tap. */
    public static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (visibleTexts(row).contains(text)) {
                long now = SystemClock.uptimeMillis();
                float x = row.getLeft() + 5, y = row.getTop() + 5;
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + visibleTexts(list));
    }

    /** Staff: Farmers → region → the farmer's card → its Next button → this button of the menu dialog. */
    public static void openFromFarmerCard(Activity main, String region, String farmer, int menuButton) {
        tapDrawer(main, "Farmers");
        tapRow(R.id.recyclerView, region);
        tapRow(R.id.recyclerView, farmer);
        screen().findViewById(R.id.btn_next).performClick();
        idle();
        dialogView(main).findViewById(menuButton).performClick();
        idle();
    }

    /** A fix from the device's GPS, through Robolectric's LocationManager (MainActivity's feed needs the permission granted before login). */
    public static void gpsFix(double latitude, double longitude, float accuracy) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
    }

    //endregion

    //region camera

    /**
     * Takes a photo on the app's camera screen, which the shown screen has just started: the device
     * has a back camera (Robolectric's, whose sensor gives the picture); the user captures, types the
     * description and saves, and the result goes back to MainActivity. Returns the saved file's path.
     */
    public static String takePhoto(MainActivity main, String description) {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The screen's image saving task runs at once; its result is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity();
        Activity camera = Robolectric.buildActivity(CameraOneActivity.class, started.intent).setup().get();
        // The device creates the preview's surface once the screen shows.
        SurfaceView preview = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.camera)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(preview.getHolder());
        camera.findViewById(R.id.ib_capture).performClick();
        idle();
        ((EditText) camera.findViewById(R.id.etDescription)).setText(description);
        camera.findViewById(R.id.btnSave).performClick();
        assertTrue("the camera screen returns the photo", camera.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle();
        return shadowOf(camera).getResultIntent().getStringExtra("imageDir");
    }

    /** The bytes the server stand-in serves at this url, or null when it answers 404. */
    public static byte[] served(String url) {
        try {
            HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
            if (get.getResponseCode() == 404)
                return null;
            try (InputStream in = get.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    //endregion

    //region waiting

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, where the server's replies are delivered, until done (at most ~20 s). */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    //endregion
}
