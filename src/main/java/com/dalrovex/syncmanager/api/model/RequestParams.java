/*
 * Carries one request's settings from the sync manager to its handler and ApiManager. The nested
 * Builder writes each value straight into one private instance, and build() hands back that same
 * instance without copying or checking anything. After building, the getters read the values. Only
 * url and timestamp can still be changed, through their setters.
 */
package com.dalrovex.syncmanager.api.model;

import android.content.Context;

import com.dalrovex.syncmanager.api.UIUpdateCallback;

import io.realm.RealmConfiguration;

import java.io.File;
import java.util.Map;

/**
 * Everything one request needs: where it goes, the login token, device id and APK version sent as
 * headers, the body or file of an upload, and the Realm class, configuration and callback its
 * handler works with. Handlers keep the object and change url and timestamp while paging.
 */
public class RequestParams {

    private Context context;
    private String url;
    /**
     * Sent as the Authorization header. ApiManager leaves out any header whose value is null or
     * empty, so an unset token sends no Authorization at all.
     */
    private String token;
    /**
     * Sent as X-Device-Id. Like every header, it is skipped when null or empty.
     */
    private String imeiNo;
    /**
     * Sent as X-App-Version. Like every header, it is skipped when null or empty.
     */
    private String apkVersion;
    /**
     * Only the timed GET form of ApiManager sends this, as X-Timestamp.
     */
    private String timestamp;
    private String deviceTime;
    private String trueTime;
    private String timeZone;
    private RequestType type;
    private Object body;
    private MultipartFile multipartFile;
    private Map<String, UpdateApis> downloadQueries;
    private UIUpdateCallback callback;
    /**
     * A raw Class, so any type is accepted. Nothing here checks that it is a Realm model.
     */
    private Class realmClassRef;
    private RealmConfiguration realmConfiguration;

    /**
     * Private, so instances come only from builder().
     */
    private RequestParams() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Changes this instance in place, so every holder of the same reference sees the new URL.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public String getImeiNo() {
        return imeiNo;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Changes this instance in place, like setUrl. The next timed GET sends the new value.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public String getTrueTime() {
        return trueTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public RequestType getType() {
        return type;
    }

    /**
     * The object sent as JSON; Retrofit's Gson writes only its @Expose fields.
     */
    public Object getBody() {
        return body;
    }

    public MultipartFile getMultipartFile() {
        return multipartFile;
    }

    public Map<String, UpdateApis> getDownloadQueries() {
        return downloadQueries;
    }

    public UIUpdateCallback getCallback() {
        return callback;
    }

    public Class getRealmClassRef() {
        return realmClassRef;
    }

    public RealmConfiguration getRealmConfiguration() {
        return realmConfiguration;
    }

    /**
     * A file upload of a PUT_MULTIPART request: form fields (body) and the file sent in the part
     * named "file".
     */
    public static class MultipartFile {
        /**
         * Kept by reference as given. ApiManager sends a null value as empty text and a null map
         * as no form fields.
         */
        private final Map<String, String> body;
        /**
         * Must be non-null for an upload, because ApiManager calls getName() on it to build the
         * part named "file".
         */
        private final File file;

        public MultipartFile(Map<String, String> body, File file) {
            this.body = body;
            this.file = file;
        }

        public Map<String, String> getBody() {
            return body;
        }

        public File getFile() {
            return file;
        }
    }

    /**
     * Every with-method writes into the single instance created with this Builder. Reusing one
     * Builder for a second request would also change the first request's object.
     */
    public static class Builder {
        private final RequestParams params = new RequestParams();

        public Builder withContext(Context context) {
            params.context = context;
            return this;
        }

        public Builder withUrl(String url) {
            params.url = url;
            return this;
        }

        public Builder withToken(String token) {
            params.token = token;
            return this;
        }

        public Builder withImeiNo(String imeiNo) {
            params.imeiNo = imeiNo;
            return this;
        }

        public Builder withApkVersion(String apkVersion) {
            params.apkVersion = apkVersion;
            return this;
        }

        public Builder withTimestamp(String timestamp) {
            params.timestamp = timestamp;
            return this;
        }

        public Builder withType(RequestType type) {
            params.type = type;
            return this;
        }

        public Builder withBody(Object body) {
            params.body = body;
            return this;
        }

        public Builder withMultipartFile(MultipartFile multipartFile) {
            params.multipartFile = multipartFile;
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

        public Builder withRealmClassRef(Class realmClassRef) {
            params.realmClassRef = realmClassRef;
            return this;
        }

        public Builder withRealmConfig(RealmConfiguration realmConfiguration) {
            params.realmConfiguration = realmConfiguration;
            return this;
        }

        /**
         * Returns the Builder's own instance. Fields never set stay null.
         */
        public RequestParams build() {
            return params;
        }
    }
}
