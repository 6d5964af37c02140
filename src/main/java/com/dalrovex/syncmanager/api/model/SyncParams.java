/*
 * Groups the input of one sync run so it can be passed as a single object. The Builder fills one
 * private instance and build() returns it unchanged. The class itself has only getters, so its
 * values can change after building only through the Builder that made it, or through the list and
 * map it holds.
 */
package com.dalrovex.syncmanager.api.model;

import android.content.Context;

import com.dalrovex.syncmanager.api.UIUpdateCallback;

import io.realm.RealmConfiguration;

import java.util.List;
import java.util.Map;

/**
 * Input of a whole sync run: the upload queues or the download tables, the Realm they belong to,
 * and the callback that hears the run's progress and result.
 */
public class SyncParams {

    private Context context;
    private RealmConfiguration realmConfiguration;
    /**
     * Kept by reference, so entries the caller adds or removes later show up here too.
     */
    private List<UploadQueries> uploadQueries;
    /**
     * Kept by reference like the upload list. It is null when withDownloadQueries is never called.
     */
    private Map<String, UpdateApis> downloadQueries;
    private UIUpdateCallback callback;

    private SyncParams() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public Context getContext() {
        return context;
    }

    public RealmConfiguration getRealmConfiguration() {
        return realmConfiguration;
    }

    public List<UploadQueries> getUploadQueries() {
        return uploadQueries;
    }

    public Map<String, UpdateApis> getDownloadQueries() {
        return downloadQueries;
    }

    public UIUpdateCallback getCallback() {
        return callback;
    }

    public static class Builder {
        /**
         * Each with-method writes into this same instance, even after build() has returned it.
         */
        private final SyncParams params = new SyncParams();

        public Builder withContext(Context context) {
            params.context = context;
            return this;
        }

        public Builder withRealmConfig(RealmConfiguration realmConfiguration) {
            params.realmConfiguration = realmConfiguration;
            return this;
        }

        public Builder withUploadQueries(List<UploadQueries> uploadQueries) {
            params.uploadQueries = uploadQueries;
            return this;
        }

        public Builder withDownloadQueries(Map<String, UpdateApis> downloadQueries) {
            params.downloadQueries = downloadQueries;
            return this;
        }

        public Builder withCallback(UIUpdateCallback callback) {
            params.callback = callback;
            return this;
        }

        /**
         * Returns the Builder's own instance, not a copy. Unset fields stay null.
         */
        public SyncParams build() {
            return params;
        }
    }
}
