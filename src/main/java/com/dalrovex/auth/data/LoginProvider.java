package com.dalrovex.auth.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Serves the logged-in users kept by {@link LoginDao} under
 * content://&lt;CONTENT_AUTHORITY&gt;/UserRealm:
 * <ul>
 * <li>query with selection args {username, password}: that user if the password matches (and its
 * last login is stamped), else no row; without selection args: the last logged-in user's
 * username, or null when there is none;</li>
 * <li>insert: creates or updates the user of the values' user_id;</li>
 * <li>update of .../UserRealm/&lt;user_id&gt;: stamps its last login;</li>
 * <li>delete of .../UserRealm/&lt;user_id&gt;, or with selection args {username};</li>
 * <li>call {@link #METHOD_SAVE_USER_INFO}: stores a user from the server's login reply.</li>
 * </ul>
 */
public class LoginProvider extends ContentProvider {

    /**
     * Set by the app through LoginProviderUtil before LoginDao is loaded.
     */
    public static String CONTENT_AUTHORITY = "com.dalrovex.auth.LoginProvider";

    /**
     * arg: the user JSON; extras: {@link #KEY_USERNAME}, {@link #KEY_PASSWORD},
     * {@link #KEY_TOKEN} and {@link #KEY_REPLY} (the whole reply JSON). The result holds
     * {@link #KEY_ERROR} when saving failed.
     */
    public static final String METHOD_SAVE_USER_INFO = "saveUserInfo";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_REPLY = "reply";
    public static final String KEY_ERROR = "error";

    private static final int USER = 100;
    private static final int USER_ID = 101;

    private UriMatcher uriMatcher;

    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(CONTENT_AUTHORITY, LoginDao.UserEntry.TABLE_NAME, USER);
        uriMatcher.addURI(CONTENT_AUTHORITY, LoginDao.UserEntry.TABLE_NAME + "/#", USER_ID);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkUser(uri);
        if (selectionArgs != null && selectionArgs.length == 2) {
            return LoginDao.getInstance().getSingleUser(selectionArgs[0], selectionArgs[1], getContext());
        }
        return LoginDao.getInstance().getLastLoginUserCursor();
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case USER:
                return "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "." + LoginDao.UserEntry.TABLE_NAME;
            case USER_ID:
                return "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "." + LoginDao.UserEntry.TABLE_NAME;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkUser(uri);
        return LoginDao.getInstance().insertSingleUserByUserValues(values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (uriMatcher.match(uri) == USER_ID) {
            return LoginDao.getInstance().deleteUserByID(ContentUris.parseId(uri)) != 0 ? 1 : 0;
        }
        checkUser(uri);
        if (selectionArgs == null || selectionArgs.length != 1) {
            throw new IllegalArgumentException("Delete needs a user id or a username");
        }
        return LoginDao.getInstance().deleteUserByUserName(selectionArgs[0]);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (uriMatcher.match(uri) != USER_ID) {
            throw new IllegalArgumentException("Update needs a user id: " + uri);
        }
        return LoginDao.getInstance().updateUserLastLogin(ContentUris.parseId(uri), getContext());
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!METHOD_SAVE_USER_INFO.equals(method)) {
            return super.call(method, arg, extras);
        }
        JsonObject reply = JsonParser.parseString(extras.getString(KEY_REPLY)).getAsJsonObject();
        String error = LoginDao.getInstance().saveUserInfo(arg, extras.getString(KEY_USERNAME),
                extras.getString(KEY_PASSWORD), extras.getString(KEY_TOKEN), getContext(), reply);
        Bundle result = new Bundle();
        result.putString(KEY_ERROR, error);
        return result;
    }

    private void checkUser(Uri uri) {
        if (uriMatcher.match(uri) != USER) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }
}
