/*
 * Stores login users in the Realm database and exposes them to a content provider as cursors and
 * content URIs. Passwords are kept only as a salted PBKDF2 string: saveUserInfo and
 * insertSingleUserByUserValues write it through hashPassword, and getSingleUser checks it through
 * passwordMatches. A successful check in getSingleUser calls updateUserLastLogin, and both that
 * method and saveUserInfo copy the user's name, token and id into PreferenceDB through
 * updatePreference. Each public method opens its own default Realm in try-with-resources, does its
 * writes inside executeTransaction, and reports results through one-element arrays filled by the
 * transaction callback.
 */
package com.dalrovex.auth.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Base64;

import com.dalrovex.base.model.realm.AppModuleAssignment;
import com.dalrovex.base.model.realm.UserRealm;
import com.dalrovex.utilities.data_utility.PreferenceDB;
import com.dalrovex.utilities.time_utility.UserTrueTime;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmException;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Holds no instance state, so the single shared instance only groups the data operations.
 */
public final class LoginDao {
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + LoginProvider.CONTENT_AUTHORITY);

    public static LoginDao loginDaoInstance;
    /**
     * Object used to synchronize creation of the singleton instance
     */
    private static final Object LOCK = new Object();

    /**
     * Double-checked creation: the unlocked null test avoids taking LOCK once the instance exists,
     * and the second test inside the lock stops two threads that both saw null from each creating
     * an instance.
     */
    public static LoginDao getInstance() {
        if (loginDaoInstance == null) {
            synchronized (LOCK) {
                if (loginDaoInstance == null) {
                    loginDaoInstance = new LoginDao();
                }
            }
        }
        return loginDaoInstance;
    }

    private LoginDao() {
    }

    /**
     * The stored form of a password: a random salt and the PBKDF2 hash of the password with it,
     * "salt:hash" in Base64, so that no password is kept as typed.
     */
    private static String hashPassword(String password) {
        // A new 16-byte salt per call means hashing the same password twice gives different stored
        // strings, so equality with an earlier hash cannot be tested by re-hashing without that
        // salt.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return hashPassword(password, salt);
    }

    /**
     * PBKDF2 with HMAC-SHA1, 10000 iterations and a 256-bit key gives a 32-byte hash. With a
     * 16-byte salt the result is 24 Base64 characters, a colon, and 44 Base64 characters, 69 in
     * all. A missing algorithm is rethrown unchecked, so callers see no checked exception.
     */
    private static String hashPassword(String password, byte[] salt) {
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether the password gives the stored hash with the stored salt.
     */
    private static boolean passwordMatches(String password, String stored) {
        // A stored value without a colon cannot hold a salt, so it never matches, and neither does
        // a user with no stored password.
        if (stored == null || stored.indexOf(':') < 0)
            return false;
        // Base64 uses no colon, so the text before the first colon is exactly the encoded salt.
        byte[] salt = Base64.decode(stored.substring(0, stored.indexOf(':')), Base64.NO_WRAP);
        // Re-hashing with the stored salt rebuilds the whole "salt:hash" string, so comparing full
        // strings also compares the hashes. MessageDigest.isEqual checks every byte rather than
        // stopping at the first difference.
        return MessageDigest.isEqual(hashPassword(password, salt).getBytes(), stored.getBytes());
    }

    /**
     * A null user writes nothing, so earlier preference values stay in place.
     */
    private void updatePreference(final UserRealm userRealm, final Context context) {
        PreferenceDB preferenceDB = PreferenceDB.getInstance(context);
        if (userRealm != null) {
            preferenceDB.putUserName("postfix", userRealm.getUsername());
            preferenceDB.putString("login_token", userRealm.getToken());
            preferenceDB.putLong("last_login_user_id", userRealm.getUser_id());
        }
    }

    public static final class UserEntry {

        public static final String TABLE_NAME = UserRealm.class.getSimpleName();

        public static final Uri CONTENT_URI_USER = Uri.withAppendedPath(BASE_CONTENT_URI, TABLE_NAME);

    }

    /**
     * Returns the deleted id, or 0 when no user has that id or the transaction fails with a
     * RealmException.
     */
    public long deleteUserByID(long userId) {
        // single-element array so the transaction callback can report the result
        boolean[] isDeleted = new boolean[1];
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                RealmQuery<UserRealm> realmQuery = realm1.where(UserRealm.class);
                realmQuery.equalTo("user_id", userId);
                UserRealm userRealm = realmQuery.findFirst();
                if (userRealm != null) {
                    userRealm.deleteFromRealm();
                    isDeleted[0] = true;
                }
            });
        } catch (RealmException e) {
            e.printStackTrace();
        }

        return isDeleted[0] ? userId : 0;
    }

    /**
     * Only the first user with this name is removed, so the result is 1 or 0.
     */
    public int deleteUserByUserName(String userName) {
        final int[] rowDeleted = new int[1];
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                RealmQuery<UserRealm> realmQuery = realm1.where(UserRealm.class);
                realmQuery.equalTo("username", userName);
                UserRealm result = realmQuery.findFirst();
                if (result != null) {
                    result.deleteFromRealm();
                    rowDeleted[0] = 1;
                }
            });
        } catch (RealmException e) {
            e.printStackTrace();
        }

        return rowDeleted[0];
    }

    /**
     * Users are sorted by last_login, newest first, and the one-column cursor carries only that
     * user's name.
     */
    public Cursor getLastLoginUserCursor() {
        try (Realm realm = Realm.getDefaultInstance()) {

            MatrixCursor matrixCursor = new MatrixCursor(new String[]{"username"});
            RealmQuery<UserRealm> realmQuery = realm.where(UserRealm.class);
            realmQuery.sort("last_login", Sort.DESCENDING);
            RealmResults<UserRealm> userRealmRealmResults = realmQuery.findAll();
            // only the most recently logged-in user is returned; no users yields null
            for (UserRealm user : userRealmRealmResults) {
                matrixCursor.addRow(new Object[]{user.getUsername()});
                return matrixCursor;
            }
            return null;

        } catch (RealmException e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * The user is looked up by name, and a row is added only when the password check passes. A
     * wrong password or an unknown name gives an empty cursor rather than null, and null comes
     * back only after a RealmException.
     */
    public Cursor getSingleUser(String userName, String password, Context context) {
        try (Realm realm = Realm.getDefaultInstance()) {

            MatrixCursor matrixCursor = new MatrixCursor(new String[]{UserRealm.class.getSimpleName()});
            RealmQuery<UserRealm> realmQuery = realm.where(UserRealm.class);
            realmQuery.equalTo("username", userName);
            UserRealm userRealm = realmQuery.findFirst();
            if(userRealm!=null && passwordMatches(password, userRealm.getPassword())) {
                MatrixCursor.RowBuilder rowBuilder = matrixCursor.newRow();
                // copyFromRealm detaches the object, so the row stays readable after the try block
                // closes this Realm.
                rowBuilder.add(UserRealm.class.getSimpleName(), realm.copyFromRealm(userRealm));
                // Runs its own transaction on a separate Realm instance to set the login time and
                // refresh the preferences.
                updateUserLastLogin(userRealm.getUser_id(),context);
            }
            return matrixCursor;

        } catch (RealmException e) {
            e.printStackTrace();

        }
        return null;
    }


    /**
     * Inserts or updates the user named by the "user_id" key. Example: {user_id=5, username="a",
     * password="p"} finds or creates user 5, sets its name, stores a salted hash of "p", and
     * returns the content URI ending in /5.
     */
    public Uri insertSingleUserByUserValues(ContentValues values) {

        Set<String> userValuesKey = values.keySet();
        try (Realm realm = Realm.getDefaultInstance()) {
            if (userValuesKey.size() > 0 && userValuesKey.contains("user_id")) {
                final long user_id = values.getAsLong("user_id");
                // An id of 0 is refused before any transaction starts, and this exception is not a
                // RealmException, so it reaches the caller.
                if(user_id==0){
                    throw new UnsupportedOperationException("Cannot insert new user");
                }
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {

                        RealmQuery<UserRealm> userRealmQuery = realm.where(UserRealm.class);
                        userRealmQuery.equalTo("user_id",user_id);
                        UserRealm userRealm = userRealmQuery.findFirst();
                        if (userRealm == null) {
                            // The id is passed as the primary key when the object is created, so a
                            // later insert with the same id updates this user instead of adding
                            // one.
                            userRealm = realm.createObject(UserRealm.class, user_id);
                        }

                        UserRealm finalUserRealm = userRealm;
                        // Keys outside the switch, "user_id" among them, are ignored, and null
                        // values leave the field unchanged.
                        for (String column : userValuesKey) {
                            if (values.get(column) != null)
                                switch (column) {
                                    case "role_id":
                                        Long role_id = values.getAsLong("role_id");
                                        if (role_id != null)
                                            finalUserRealm.setRole_id(role_id);
                                        break;
                                    case "role_name":
                                        String role_name = values.getAsString("role_name");
                                        if (role_name != null)
                                            finalUserRealm.setRole_name(role_name);
                                        break;
                                    case "username":
                                        String username = values.getAsString("username");
                                        if (username != null)
                                            finalUserRealm.setUsername(username);
                                        break;
                                    case "password":
                                        String password = values.getAsString("password");
                                        if (password != null)
                                            finalUserRealm.setPassword(hashPassword(password));
                                        break;
                                    case "user_type":
                                        String user_type = values.getAsString("user_type");
                                        if (user_type != null)
                                            finalUserRealm.setUser_type(user_type);
                                        break;
                                    case "last_login":
                                        Long last_login = values.getAsLong("last_login");
                                        if (last_login != null)
                                            finalUserRealm.setLast_login(last_login);
                                        break;
                                }
                        }
                    }
                });

                return ContentUris.withAppendedId(UserEntry.CONTENT_URI_USER, user_id);

            }
        } catch (RealmException e) {
            e.printStackTrace();
        }

        // Reached when the values lack "user_id" or a RealmException occurred, so both cases fail
        // the same way.
        throw new UnsupportedOperationException("Cannot insert new user");
    }


    /**
     * Returns null on success, or the RealmException message when the transaction fails.
     */
    protected String saveUserInfo(final String auth_info, final String finally_user_name, final String finally_password, final String token,
                                  final Context context, final JsonObject userObject) {

        final String[] strMessage = new String[1];
        try (Realm realm = Realm.getDefaultInstance()) {

            realm.executeTransaction(realm1 -> {
                // The user is created or updated from the auth JSON, and then its name, password
                // hash, token and login time are overwritten from the arguments.
                UserRealm userRealm = realm1.createOrUpdateObjectFromJson(UserRealm.class, auth_info);
                userRealm.setUsername(finally_user_name);
                userRealm.setPassword(hashPassword(finally_password));
                // The stored token already carries the "Token " prefix, so that is the value
                // copied into preferences.
                userRealm.setToken("Token " + token);
                userRealm.setLast_login(UserTrueTime.getCurrentTrueTime());

                // Old module assignments are deleted before new ones are added, so a repeated save
                // replaces them rather than adding duplicates.
                if (userRealm.getAppModuleAssignments() != null)
                    userRealm.getAppModuleAssignments().deleteAllFromRealm();
                if (userObject.has("app_top_module_assignment")) {
                    try {

                        JsonArray appModuleAssignment = userObject.getAsJsonArray("app_top_module_assignment");

                        GsonBuilder gsonBuilder = new GsonBuilder();

                        gsonBuilder.excludeFieldsWithoutExposeAnnotation();

                        // Only fields marked for exposure are read from the JSON array.
                        Gson gson = gsonBuilder.create();

                        List<AppModuleAssignment> appModuleAssignmentList = Arrays.asList(gson.fromJson(appModuleAssignment, AppModuleAssignment[].class));

                        if (appModuleAssignmentList != null) {
                            for (AppModuleAssignment appModuleItem : appModuleAssignmentList) {
                                // Each parsed item is copied into a new managed object, because
                                // the Gson result is not stored in Realm, and it is tagged with
                                // this user's id.
                                AppModuleAssignment newAppModuleAssignment =
                                        realm1.createObject(AppModuleAssignment.class);
                                newAppModuleAssignment.setId(appModuleItem.getId());
                                newAppModuleAssignment.setUser_id(userRealm.getUser_id());
                                newAppModuleAssignment.setLabel(appModuleItem.getLabel());
                                newAppModuleAssignment.setLabel_translated(appModuleItem.getLabel_translated());
                                newAppModuleAssignment.setModule(appModuleItem.getModule());
                                newAppModuleAssignment.setModule_category(appModuleItem.getModule_category());
                                newAppModuleAssignment.setAccess(appModuleItem.getAccess());
                                newAppModuleAssignment.setAccess_key(appModuleItem.getAccess_key());
                                newAppModuleAssignment.setWeight(appModuleItem.getWeight());
                                userRealm.getAppModuleAssignments().add(newAppModuleAssignment);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Preferences are written inside the transaction, so they are set even if the
                // commit then fails.
                updatePreference(userRealm, context);

            });


        } catch (RealmException e) {
            e.printStackTrace();
            strMessage[0] = e.getMessage();
        }

        return strMessage[0];
    }


    /**
     * Sets the user's last_login to the current true time and refreshes the preferences. Returns 1
     * when the user exists and 0 when it does not or the transaction fails.
     */
    public int updateUserLastLogin(final Long user_id, final Context context) {
        final int[] rowUpdated = new int[1];
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmQuery<UserRealm> userRealmQuery = realm.where(UserRealm.class);
                    userRealmQuery.equalTo("user_id",user_id);
                    UserRealm userRealm = userRealmQuery.findFirst();
                    if (userRealm != null) {
                        userRealm.setLast_login(UserTrueTime.getCurrentTrueTime());
                        updatePreference(userRealm, context);
                        rowUpdated[0] = 1;
                    }
                }
            });
        } catch (RealmException e) {
            e.printStackTrace();

        }
        return rowUpdated[0];
    }


}
