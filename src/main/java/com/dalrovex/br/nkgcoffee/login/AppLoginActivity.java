/*
 * Extends the shared LoginActivity with this app's name and logo, and with a visible password.
 * After a successful login it starts MainActivity as a new task with the activities above it
 * cleared. Before that, it compares the stored schema version with RealmUtility.getSchemaVNow and
 * clears the FIRST_SYNC flag when the stored version is older.
 */
package com.dalrovex.br.nkgcoffee.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.dalrovex.auth.activity.LoginActivity;
import com.dalrovex.br.nkgcoffee.MainActivity;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.utilities.data_utility.PreferenceDB;

public class AppLoginActivity extends LoginActivity {
    //region Data Methods
    private void gotoActivity() {
        Intent refresh = new Intent(this, MainActivity.class);
        refresh.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(refresh);
    }

    @Override
    public void afterSuccessfulLogin() {
        PreferenceDB preferenceDB = PreferenceDB.getInstance(this);
        // A newer Realm schema than the last stored one forces a fresh first sync
        if (preferenceDB.getInt("com.dalrovex.br.nkgcoffee.realm_last_version") < RealmUtility.getSchemaVNow()) {
            // Example: a stored value of 3 against a current schema of 4 sets FIRST_SYNC to false,
            // while equal values leave the flag unchanged.
            preferenceDB.putBoolean(Utilities.FIRST_SYNC, false);
        }
        gotoActivity();
    }
    //endregion

    //region View Methods
    @Override
    public boolean isPasswordVisible() {
        return true;
    }
    //endregion

    //region Activity Code
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected String provideAppNameString() {
        return getString(R.string.nkg);
    }

    @Override
    protected String provideServerNameString() {
        return null;
    }

    @Override
    protected Drawable provideLoginDrawableImage() {
        return getDrawable(R.drawable.nkg_logo_444x444);
    }
    //endregion
}
