/*
 * Describes one upload queue for the sync run, set once through the Builder and read through
 * getters. The Builder writes into a single private instance and build() returns it as is. Fields
 * not set stay null, except actionType, which starts at UPDATE.
 */
package com.dalrovex.syncmanager.api.model;

import io.realm.RealmResults;

/**
 * One upload queue: the records still to send (live query results), their class, how and where
 * each one is sent, and the title shown while it is sent. An identifier marks queues that need
 * special handling ("chunklocations": a location track sent in parts).
 */
public class UploadQueries {

    private Class realmClassReference;
    /**
     * Realm's RealmResults follow later writes to the table, so a size read at one moment may not
     * hold later.
     */
    private RealmResults realmResults;
    private RequestType requestType;
    private String apiTitle;
    private String url;
    /**
     * Null for ordinary queues. Comparing with the literal first, as in
     * "chunklocations".equals(identifier), avoids calling equals on null.
     */
    private String identifier;
    /**
     * This default applies when withActionType is never called. Passing null to withActionType
     * replaces it with null.
     */
    private ActionType actionType = ActionType.UPDATE;

    private UploadQueries() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public Class getRealmClassReference() {
        return realmClassReference;
    }

    public RealmResults getRealmResults() {
        return realmResults;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public String getApiTitle() {
        return apiTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getIdentifier() {
        return identifier;
    }

    public ActionType getActionType() {
        return actionType;
    }

    /**
     * A second build() returns the same object, not a new queue.
     */
    public static class Builder {
        private final UploadQueries queries = new UploadQueries();

        public Builder withRealmClassReference(Class realmClassReference) {
            queries.realmClassReference = realmClassReference;
            return this;
        }

        public Builder withRealmResults(RealmResults realmResults) {
            queries.realmResults = realmResults;
            return this;
        }

        public Builder withRequestType(RequestType requestType) {
            queries.requestType = requestType;
            return this;
        }

        public Builder withApiTitle(String apiTitle) {
            queries.apiTitle = apiTitle;
            return this;
        }

        public Builder withUrl(String url) {
            queries.url = url;
            return this;
        }

        public Builder withIdentifier(String identifier) {
            queries.identifier = identifier;
            return this;
        }

        public Builder withActionType(ActionType actionType) {
            queries.actionType = actionType;
            return this;
        }

        public UploadQueries build() {
            return queries;
        }
    }
}
