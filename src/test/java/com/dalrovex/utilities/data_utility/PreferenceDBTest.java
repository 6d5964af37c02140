package com.dalrovex.utilities.data_utility;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;

import com.dalrovex.auth.data.LoginDao;
import com.dalrovex.auth.utility.LoginProviderUtil;
import com.dalrovex.br.nkgcoffee.enums.UserRoles;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.realm.Realm;

/**
 * The login settings as LoginDao writes them (shared instance) and Utilities reads them (shared
 * instance for the role, a new instance for the user's Realm file name).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceDBTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as NkgApplication's static block does, before LoginDao is first loaded
        LoginProviderUtil.setContentAuthority("com.dalrovex.br.nkgcoffee.LoginProvider");
        Realm.init(app);
        Realm.setDefaultConfiguration(RealmUtility.getDefaultConfig());
    }

    @Test
    public void loginSelectsTheUsersFileAndRole() {
        ContentValues values = new ContentValues();
        values.put("user_id", 9L);
        values.put("username", "bia");
        values.put("role_name", "FarmerUser");
        LoginDao.getInstance().insertSingleUserByUserValues(values);

        LoginDao.getInstance().updateUserLastLogin(9L, app);

        assertEquals("nkg-brazilbia.realm", Utilities.getDBName(app));
        assertEquals(9L, Utilities.getLastLoginUserId(app));
        assertEquals(UserRoles.FarmerUser, Utilities.getUserRole(app));
    }
}
