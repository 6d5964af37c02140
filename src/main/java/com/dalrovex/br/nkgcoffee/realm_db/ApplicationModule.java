/*
 * Declares a library Realm module that includes every Realm model class here.
 */
package com.dalrovex.br.nkgcoffee.realm_db;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, allClasses = true)
public class ApplicationModule {
}
