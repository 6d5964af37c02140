package com.dalrovex.base.utility;

import io.realm.annotations.RealmModule;

/**
 * The Realm module of this library's models (users, help desk contacts, module assignments,
 * photos, locations, password resets), combined with the app's and the sync library's modules in
 * the app's configuration.
 */
@RealmModule(library = true, allClasses = true)
public class BaseModule {
}
