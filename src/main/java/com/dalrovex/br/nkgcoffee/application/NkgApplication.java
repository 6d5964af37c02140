/*
 * Sets up process-wide services when the app starts. A static block registers the login content
 * authority and the Realm model classes before any instance exists. onCreate then keeps the
 * instance for getAppContext, creates the file folder, initialises Realm with the default
 * configuration, turns on Crashlytics collection, hands the context to the sync utility and sets
 * the network base URL.
 */
package com.dalrovex.br.nkgcoffee.application;

import android.app.Application;
import android.content.Context;

import com.dalrovex.auth.utility.LoginProviderUtil;
import com.dalrovex.base.model.realm.migration.TransformableRealmUtil;
import com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingMaterialRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm;
import com.dalrovex.buzzdroid.storage.fileio.FileIO;
import com.dalrovex.syncmanager.utility.AppContextUtil;
import com.dalrovex.utilities.network_utility.BaseUrlUtility;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.Realm;

public class NkgApplication extends Application {
    private static NkgApplication instance;

    static {
        LoginProviderUtil.setContentAuthority("com.dalrovex.br.nkgcoffee.LoginProvider");
        TransformableRealmUtil.setRealmModels(new Class[]{
                TrainingMaterialRealm.class,
                FarmMappingRealm.class,
                RecordDeliveryRealm.class
        });
    }

    /**
     * Valid only after onCreate has stored the instance; a call made before then finds instance
     * null.
     */
    public static Context getAppContext() {
        return NkgApplication.instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FileIO.createDirFolder(getApplicationContext());
        // Realm must be initialised before a default configuration is set, so these two lines have
        // to stay in this order.
        Realm.init(this);
        Realm.setDefaultConfiguration(RealmUtility.getDefaultConfig());
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        AppContextUtil.setContext(getApplicationContext());
        BaseUrlUtility.setBaseUrl("https://backend.example");
    }
}
