package com.dalrovex.base.model.realm.migration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds the model classes whose schema AutoMigration keeps in step with their Java fields. The
 * app registers them once, before Realm is opened.
 */
public class TransformableRealmUtil {

    private static final List<Class<?>> realmModels = new ArrayList<>();

    private TransformableRealmUtil() {
    }

    /**
     * Replaces the registered list; a null array clears it.
     */
    public static synchronized void setRealmModels(Class[] models) {
        realmModels.clear();
        if (models != null) {
            realmModels.addAll(Arrays.<Class<?>>asList(models));
        }
    }

    public static synchronized List<Class<?>> getRealmModels() {
        return Collections.unmodifiableList(new ArrayList<>(realmModels));
    }
}
