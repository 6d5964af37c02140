package com.dalrovex.br.nkgcoffee.features;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.widgets.fragment_manager.FragmentNested;
import com.dalrovex.widgets.fragment_manager.FragmentParent;
import com.dalrovex.widgets.fragment_manager.listener.LocationUpdateListener;

import java.util.function.BooleanSupplier;

import io.realm.Realm;

import org.robolectric.Robolectric;

/**
 * Test host for the visit, delivery and support-request screens: an activity with an action bar
 * and a fixed location fix, holding one FragmentParent (as a drawer item does) in which screens
 * are opened with addFragment. Without a network, InstantSync sends nothing.
 */
public class VisitsHost extends AppCompatActivity implements LocationUpdateListener {

    public static final double LAT = -21.25, LNG = -45.0;

    private Parent parent;

    /** The drawer-item stand-in: nav_main_layout with its frame_container, as the sliding menus use it. */
    public static class Parent extends FragmentParent {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.nav_main_layout, container, false);
            initialize(R.id.frame_container);
            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar);
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(View.generateViewId());
        setContentView(root);
        parent = new Parent();
        getSupportFragmentManager().beginTransaction().add(root.getId(), parent).commitNow();
    }

    @Override
    public Location getUpdatedLocation() {
        Location location = new Location("gps");
        location.setLatitude(LAT);
        location.setLongitude(LNG);
        location.setAccuracy(5f);
        return location;
    }

    /** A host with no network and its first screen shown. */
    public static VisitsHost open(FragmentNested first) {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        VisitsHost host = Robolectric.buildActivity(VisitsHost.class).setup().get();
        host.parent.addFragment(first);
        idle();
        return host;
    }

    /** The screen on top of the parent's back stack. */
    public Fragment top() {
        return parent.getChildFragmentManager().findFragmentByTag(parent.getStackTopName());
    }

    public View view(int id) {
        return top().getView().findViewById(id);
    }

    public void click(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * The dialog DialogManager shows under its tag, or null: screens create their DialogManager
     * either on their own (the parent's child) fragment manager or on the activity's.
     */
    public DialogFragment dialog() {
        Fragment dialog = parent.getChildFragmentManager().findFragmentByTag("pop_alert_dialog");
        if (dialog == null)
            dialog = getSupportFragmentManager().findFragmentByTag("pop_alert_dialog");
        return (DialogFragment) dialog;
    }

    /** The message of the SimpleAlert shown last. */
    public String alertMessage() {
        return ((TextView) dialog().getDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    /** The same Realm the screens open. */
    public static Realm realm() {
        return Realm.getInstance(RealmUtility.getRealmConfig(org.robolectric.RuntimeEnvironment.getApplication()));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (async Realm transactions finish on another thread). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }
}
