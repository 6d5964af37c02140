package com.dalrovex.syncmanager.api.model;

import io.realm.RealmQuery;

/**
 * One downloadable table: the key of its entry in the status reply, its Realm class, the name its
 * APIStatusRealm row carries, the first page's URL and the Realm it is stored in. The newest local
 * row is found by columnLastUpdate (default "last_updated"), over realmQuery when one is set and
 * over the whole table otherwise.
 */
public class UpdateApis {

    private String jsonKey;
    private Class classRef;
    private String apiName;
    private String url;
    private DbType dbType = DbType.USER_DB;
    private String columnLastUpdate = "last_updated";
    private RealmQuery realmQuery;

    private UpdateApis() {
    }

    public String getJsonKey() {
        return jsonKey;
    }

    public Class getClassRef() {
        return classRef;
    }

    public String getApiName() {
        return apiName;
    }

    public String getUrl() {
        return url;
    }

    public DbType getDbType() {
        return dbType;
    }

    public String getColumnLastUpdate() {
        return columnLastUpdate;
    }

    public RealmQuery getRealmQuery() {
        return realmQuery;
    }

    public static class Builder {
        private final UpdateApis updateApis = new UpdateApis();

        public Builder withJsonKey(String jsonKey) {
            updateApis.jsonKey = jsonKey;
            return this;
        }

        public Builder withClassRef(Class classRef) {
            updateApis.classRef = classRef;
            return this;
        }

        public Builder withApiName(String apiName) {
            updateApis.apiName = apiName;
            return this;
        }

        public Builder withUrl(String url) {
            updateApis.url = url;
            return this;
        }

        public Builder withDbType(DbType dbType) {
            updateApis.dbType = dbType;
            return this;
        }

        public UpdateApis build() {
            return updateApis;
        }
    }
}
