package com.dalrovex.syncmanager.api.model;

/**
 * Which Realm a downloaded table lives in: DEFAULT_DB is Realm's default configuration, USER_DB
 * (the default of UpdateApis) the configuration handed to the sync call, one file per user.
 */
public enum DbType {
    DEFAULT_DB,
    USER_DB
}
