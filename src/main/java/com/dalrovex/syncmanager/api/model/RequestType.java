package com.dalrovex.syncmanager.api.model;

/**
 * HTTP form of an upload request; GenericUploadApiHandler picks the ApiManager call by it.
 */
public enum RequestType {
    POST,
    PUT,
    PUT_MULTIPART,
    DELETE
}
