/*
 * Each test starts from setUp, which sets LoginProviderUtil's authority, initialises Realm and
 * saves one login through METHOD_SAVE_USER_INFO. The call passes the user JSON as its argument and
 * the username, password, token and whole reply as extras. The first test reads back the UserRealm
 * and the PreferenceDB entries that this save leaves. The second queries the user URI with a
 * username and password as selection arguments, and then with none.
 */
package com.dalrovex.auth.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;

import com.dalrovex.auth.utility.LoginProviderUtil;
import com.dalrovex.base.model.realm.UserRealm;
import com.dalrovex.utilities.data_utility.PreferenceDB;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.realm.Realm;

/**
 * The user store behind the login screen, reached as LoginActivity reaches it: through the
 * LoginProvider of the app's authority.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginDaoTest {
    /**
     * The assertions check user_id 7 and token k3y, and they expect one module because the reply
     * holds a single app_top_module_assignment entry.
     */
    private static final String REPLY = "{\"success\": true, \"token\": \"k3y\", \"user\": {\"user_id\": 7,"
            + " \"username\": \"ana\", \"role_id\": 2, \"role_name\": \"FarmerUser\", \"user_type\": \"farmer\","
            + " \"name\": \"Ana\"}, \"app_top_module_assignment\": [{\"id\": 1, \"label\": \"Farmers\","
            + " \"module\": \"farmer\", \"access\": true, \"weight\": 1}]}";

    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set before the resolver call below, which reaches the provider through LoginDao's URIs.
        LoginProviderUtil.setContentAuthority("com.dalrovex.br.nkgcoffee.LoginProvider");
        Realm.init(app);
        resolver = app.getContentResolver();
        JsonObject reply = JsonParser.parseString(REPLY).getAsJsonObject();
        Bundle extras = new Bundle();
        extras.putString(LoginProvider.KEY_USERNAME, "ana");
        extras.putString(LoginProvider.KEY_PASSWORD, "s3cret");
        extras.putString(LoginProvider.KEY_TOKEN, "k3y");
        extras.putString(LoginProvider.KEY_REPLY, REPLY);
        // The call argument holds only the nested user object, while the whole reply, including
        // its module list, travels in the extras under KEY_REPLY.
        Bundle result = resolver.call(LoginDao.BASE_CONTENT_URI, LoginProvider.METHOD_SAVE_USER_INFO,
                reply.getAsJsonObject("user").toString(), extras);
        // A null KEY_ERROR means the save succeeded, and both tests read the user it stored.
        assertNull(result.getString(LoginProvider.KEY_ERROR));
    }

    @Test
    public void savedLoginKeepsUserTokenAndModules() {
        UserRealm user = Realm.getDefaultInstance().where(UserRealm.class).equalTo("user_id", 7L).findFirst();
        assertEquals("ana", user.getUsername());
        assertEquals("FarmerUser", user.getRole_name());
        // The token comes back prefixed with "Token ", both on the user and in the login_token
        // preference.
        assertEquals("Token k3y", user.getToken());
        // This only checks that the typed password does not appear in plain form in the stored
        // value.
        assertFalse("the password is not kept as typed", user.getPassword().contains("s3cret"));
        assertEquals(1, user.getAppModuleAssignments().size());
        PreferenceDB preferences = PreferenceDB.getInstance(app);
        assertEquals("Token k3y", preferences.getString("login_token"));
        assertEquals(7L, preferences.getLong("last_login_user_id"));
    }

    @Test
    public void offlineLoginNeedsTheStoredPassword() {
        // The selection arguments are username, then password: the right pair gives one row and a
        // wrong password gives none.
        try (Cursor accepted = resolver.query(LoginDao.UserEntry.CONTENT_URI_USER, null, null,
                new String[]{"ana", "s3cret"}, null);
             Cursor refused = resolver.query(LoginDao.UserEntry.CONTENT_URI_USER, null, null,
                     new String[]{"ana", "other"}, null)) {
            assertEquals(1, accepted.getCount());
            assertEquals(0, refused.getCount());
        }
        try (Cursor last = resolver.query(LoginDao.UserEntry.CONTENT_URI_USER, null, null, null, null)) {
            // A query without selection arguments returns the last login with only a username
            // column.
            assertArrayEquals("the last login gives no password", new String[]{"username"}, last.getColumnNames());
        }
    }
}
