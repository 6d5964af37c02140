package com.dalrovex.syncmanager.realm;

import io.realm.annotations.RealmModule;

/**
 * Realm module of the sync library's own tables (APIStatusRealm, AssignmentRealm,
 * AppSubModuleAssignment, CompletedDynamicSurvey); the app lists it in its configurations.
 */
@RealmModule(library = true, allClasses = true)
public class SyncModule {
}
