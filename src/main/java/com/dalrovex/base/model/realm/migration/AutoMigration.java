package com.dalrovex.base.model.realm.migration;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The app's Realm migration, handed to every configuration. Two instances are equal, so
 * configurations built separately with a new AutoMigration still match.
 */
public class AutoMigration implements RealmMigration {

    private static final String TAG = AutoMigration.class.getSimpleName();

    /**
     * Names the element type of a RealmList field, which the field's erased type does not carry,
     * so the migration can create the list column with the right type.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface MigratedList {
        Class<?> listType();
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        Log.i(TAG, "Realm schema " + oldVersion + " -> " + newVersion + ", models: "
                + TransformableRealmUtil.getRealmModels().size());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AutoMigration;
    }

    @Override
    public int hashCode() {
        return AutoMigration.class.hashCode();
    }
}
