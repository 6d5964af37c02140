package com.dalrovex.syncmanager.api.model;

/**
 * What an upload queue does on the server. UPDATE creates or updates the record (the default);
 * DELETE sends the record flagged for deletion to the record's own URL (collection URL plus its
 * server id).
 */
public enum ActionType {
    UPDATE,
    DELETE
}
