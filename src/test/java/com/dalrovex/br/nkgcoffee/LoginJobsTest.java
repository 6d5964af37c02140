/*
 * Checks login and logout through AppLoginActivity against the test server. The two role tests
 * compare MainActivity's drawer labels for a staff account and a farmer account. The refusal test
 * stays on the login screen and reads login_message. The logout test ties the sync job, id 2, to
 * the session.
 */
package com.dalrovex.br.nkgcoffee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.widget.TextView;

import com.dalrovex.br.nkgcoffee.login.AppLoginActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging in and logging out, from the launcher against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private AppStart app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void staffLoginOpensMainWithTheStaffDrawer() throws Exception {
        MainActivity main = app.loginAs("agronomist", "agro123");
        // The labels are compared as a list, so their order in the drawer matters as well as their
        // text.
        assertEquals(Arrays.asList("Farmers", "Training", "Support requests", "Sync", "Language", "Logout"),
                AppStart.drawerLabels(main));
    }

    @Test
    public void farmerLoginOpensMainWithTheFarmerDrawer() throws Exception {
        MainActivity main = app.loginAs("farmer", "farmer123");
        assertEquals(Arrays.asList("My profile", "Training material", "Request support", "Sync", "Language", "Logout"),
                AppStart.drawerLabels(main));
    }

    @Test
    public void emptyFieldAndWrongPasswordAreRefused() throws Exception {
        // launch() is expected to give the login screen, which typeLogin then fills twice.
        Activity login = app.launch();
        AppStart.typeLogin(login, "agronomist", "");
        // No next activity means the login stayed on this screen; the message text tells the two
        // refusals apart.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertEquals("Enter your username and password.",
                ((TextView) login.findViewById(R.id.login_message)).getText().toString());

        AppStart.typeLogin(login, "agronomist", "wrong");
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertEquals("Invalid username or password.",
                ((TextView) login.findViewById(R.id.login_message)).getText().toString());
    }

    @Test
    public void logoutReturnsToLoginAndStopsTheSyncJob() throws Exception {
        MainActivity main = app.loginAs("agronomist", "agro123");
        JobScheduler jobs = (JobScheduler) main.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 2 is the sync job that login schedules; logout must remove it.
        assertTrue("sync job scheduled after login", jobs.getPendingJob(2) != null);

        AppStart.tapDrawer(main, "Logout");

        // Logout must finish MainActivity, open AppLoginActivity and cancel job 2.
        assertTrue(main.isFinishing());
        assertTrue(AppStart.next(main) instanceof AppLoginActivity);
        assertFalse("sync job cancelled", jobs.getPendingJob(2) != null);
    }
}
