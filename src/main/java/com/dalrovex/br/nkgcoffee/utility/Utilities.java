/*
 * Static helpers used across the app: toggling view state, formatting labels and letter case,
 * resolving photo URLs, looking up the logged-in user, building location records and finding list
 * positions. The user lookups read the id stored under "last_login_user_id" in PreferenceDB and
 * query UserRealm through their own Realm instance, closed before returning, so they hand back
 * primitives or detached copies. The location helpers instead create objects in a Realm the caller
 * passes, so they must run inside that Realm's write transaction. Many methods catch exceptions
 * and fall back to an empty string, null or a default instead of throwing.
 */
package com.dalrovex.br.nkgcoffee.utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalrovex.base.model.LocationRealm;
import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.base.model.realm.UserRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.enums.AnalysisType;
import com.dalrovex.br.nkgcoffee.enums.UserRoles;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.models.NameIdModel;
import com.dalrovex.br.nkgcoffee.realm_db.AppUpdateReleaseRealm;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.utilities.data_utility.PreferenceDB;
import com.dalrovex.utilities.language_utility.LanguageUtilities;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class Utilities {

    public static String FIRST_SYNC ="com.dalrovex.br.nkgcoffee.first_sync";
    public static String RUN_SYNCING = "RunSyncing";
    /**
     * Builds an android.resource URI from the R class's package name and a drawable id; an id of 0
     * falls back to the farm waypoint drawable, and any exception yields "".
     */
    public static String getURLForResource(int resourceId) {
        try {
            return Uri.parse("android.resource://" + R.class.getPackage().getName() + "/" + (resourceId == 0 ? R.drawable.ic_farm_location_waypoint : resourceId)).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws on anything else;
     * that failure is rethrown as a plain Exception without the original cause, so callers must
     * catch Exception.
     */
    public static ColorStateList getColorStateListFromHex(String hex) throws Exception {
        ColorStateList colorStateList;
        try {
            int color = Color.parseColor(hex);
            colorStateList = ColorStateList.valueOf(color);
        } catch (Exception e) {
            throw new Exception("Unknown color");
        }
        return colorStateList;
    }

    /**
     * Null views are ignored and any exception from setVisibility is only printed, so callers can
     * pass views that may not be inflated.
     */
    public static void viewVisibility(View view, int visibility) {
        if (view != null) {
            try {
                view.setVisibility(visibility);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks the whole tree depth-first; a nested ViewGroup is itself enabled or disabled and then
     * its children are visited, so one call on a root covers every descendant.
     */
    public static void disableEnableControls(boolean enable, ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            // EditTexts lose their touch listener, and their focus follows the enable flag.
            if (child instanceof EditText) {
                child.setOnTouchListener(null);
                child.setFocusable(enable);
                child.setFocusableInTouchMode(enable);
            } else {
                child.setEnabled(enable);
            }
            if (child instanceof ViewGroup) {
                disableEnableControls(enable, (ViewGroup) child);
            }
        }
    }

    /**
     * Width in pixels of the activity's default display, filled into a Point by getSize.
     */
    public static int getScreenWidth(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);

        return size.x;
    }

    /**
     * A photo counts as present if it has either a server-relative URL or a local file path; the
     * thumbnail path alone is not enough.
     */
    public static boolean isImageExist(PhotoRealm photoRealm) {
        if (photoRealm == null) return false;
        return Validator.isStringValid(photoRealm.getRelative_url()) || Validator.isStringValid(photoRealm.getLocalFilePath());
    }

    /**
     * Picks the first usable source in order: local thumbnail, local file, then the relative URL,
     * used as is when it starts with "http" or prefixed with the fixed server base otherwise; a
     * null photo or null relative URL gives "".
     */
    public static String getImageUrl(PhotoRealm photoRealm) {
        if (photoRealm == null) return "";
        return Validator.isStringValid(photoRealm.getThumbnailLocalPath()) ? photoRealm.getThumbnailLocalPath() :
                Validator.isStringValid(photoRealm.getLocalFilePath()) ? photoRealm.getLocalFilePath() : photoRealm.getRelative_url() == null ? "" : photoRealm.getRelative_url().startsWith("http")
                        ? photoRealm.getRelative_url() :
                        "https://server.example" + photoRealm.getRelative_url();
    }

    /**
     * Uppercases the first letter of each whitespace-separated word and lowercases the rest; for
     * "hello world" (length 11) the builder reaches 5 after "Hello", so a space is added, and
     * reaches 11 after "World", so none is, giving "Hello World".
     */
    public static String convertToCamelCase(String str) {
        if (str == null) return "";
        StringBuilder builder = new StringBuilder(str.length());
        String[] strSplitted = str.trim().split("\\s+");
        for (String word : strSplitted) {
            if (word.isEmpty()) continue;
            String first = word.substring(0, 1);
            String afterFirst = word.substring(1);
            builder.append(first.toUpperCase());
            builder.append(afterFirst.toLowerCase());
            if (builder.length() != str.length()) {
                builder.append(" ");
            }
        }
        return builder.toString();
    }

    /**
     * Capitalizes only the first character and lowercases the remainder; for an empty string
     * substring throws, the exception is printed and the input is returned unchanged, while a null
     * input throws at the same call and returns null.
     */
    public static String convertSentenceCase(String str) {
        try {
            String first = str.substring(0, 1);
            String afterFirst = str.substring(1);
            str = first.toUpperCase() + afterFirst.toLowerCase();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Returns "" when no default Realm configuration exists, no user matches the stored id, or the
     * query fails.
     */
    public static String getAgronomistName(Context context) {
        String userName = "";

        if (Realm.getDefaultConfiguration() != null) {

            try (Realm realm = Realm.getInstance(Realm.getDefaultConfiguration())) {

                long userId = PreferenceDB.getInstance(context).getLong("last_login_user_id");
                UserRealm userRealm = realm.where(UserRealm.class)
                        .equalTo("user_id", userId)
                        .findFirst();

                if (userRealm != null) {
                    userName = userRealm.getName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return userName;
    }

    /**
     * Reads only the stored preference, but still returns 0 when no default Realm configuration
     * has been set.
     */
    public static long getLastLoginUserId(Context context) {
        long userId = 0;
        if (Realm.getDefaultConfiguration() != null) {
            try {
                userId = PreferenceDB.getInstance(context).getLong("last_login_user_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userId;
    }

    /**
     * The stored role name must match a UserRoles constant exactly; otherwise valueOf throws, the
     * exception is caught and DefaultAppUser is returned, the same result as for a missing user.
     */
    public static UserRoles getUserRole(Context context) {
        UserRoles userRole = UserRoles.DefaultAppUser;

        if (Realm.getDefaultConfiguration() != null) {

            try (Realm realm = Realm.getInstance(Realm.getDefaultConfiguration())) {

                long userId = PreferenceDB.getInstance(context).getLong("last_login_user_id");
                UserRealm userRealm = realm.where(UserRealm.class)
                        .equalTo("user_id", userId)
                        .findFirst();

                if (userRealm != null) {
                    userRole = UserRoles.valueOf(userRealm.getRole_name());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return userRole;
    }


    /**
     * copyFromRealm detaches the user so it stays readable after the try-with-resources closes the
     * Realm; null means no configuration, no matching user or a failed query.
     */
    public static UserRealm getLoggedInUser(Context context) {

        if (Realm.getDefaultConfiguration() != null) {

            try (Realm realm = Realm.getInstance(Realm.getDefaultConfiguration())) {

                long userId = PreferenceDB.getInstance(context).getLong("last_login_user_id");
                UserRealm userRealm = realm.where(UserRealm.class)
                        .equalTo("user_id", userId)
                        .findFirst();

                return userRealm != null ? realm.copyFromRealm(userRealm) : null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Underscores take precedence over spaces as separators, so "crop_year" becomes "Crop Year";
     * only first letters are raised and the rest keeps its case, and a null item throws.
     */
    public static String getCapLabel(String item) {

        if (item.contains("_")) {
            item = getMultipartCapitalizedLabel(item, "_");
        } else if (item.contains(" ")) {
            item = getMultipartCapitalizedLabel(item, " ");
        } else {
            item = getCapitalizeString(item);
        }

        return item.trim();
    }

    /**
     * split treats split_key as a regular expression, which is literal for "_" and " "; each part
     * is capitalized and joined with single spaces, and leading or trailing spaces are trimmed
     * off.
     */
    public static String getMultipartCapitalizedLabel(String item, String split_key) {
        String result = "";
        try {
            if (Validator.blankCheck(item) && item.length() > 0) {
                String[] strings = item.split(split_key);
                for (String str : strings) {
                    str = getCapitalizeString(str);
                    result += " " + str;
                }
            }

            result = result.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result.trim();
    }

    /**
     * Raises only the first character; blank input is returned unchanged.
     */
    public static String getCapitalizeString(String item) {
        if (Validator.blankCheck(item)) {
            item = item.substring(0, 1).toUpperCase() + item.substring(1);
        }
        return item;
    }

    /**
     * An id of 1 maps to soil analysis and every other value to leaf analysis; a null id throws on
     * unboxing.
     */
    public static String getAnalysisNameFromId(Long analysisTypeId) {
        AnalysisType analysisType;
        if (analysisTypeId == 1)
            analysisType = AnalysisType.Soil_Analysis;
        else
            analysisType = AnalysisType.Leaf_Analysis;

        return analysisType.getAnalysisType();
    }

    /** database file name, with the stored postfix when one is set */
    public static String getDBName(Context context) {
        // With postfix "2" the result is "nkg-brazil2.realm"; with an empty postfix the bare base
        // name is returned.
        PreferenceDB preferenceDB = new PreferenceDB(context);
        return (!preferenceDB.getUserName("postfix").equals("")) ? "nkg-brazil"+preferenceDB.getUserName("postfix")+".realm" : "nkg-brazil";
    }

    /**
     * createObject requires an open write transaction on the given Realm; latitude and longitude
     * are stored as strings and accuracy is truncated to an int, so 7.9 m becomes 7.
     */
    public static LocationRealm getLocationRealmToSave(Realm realm, Context context, Location location) {
        LocationRealm locationRealm = null;
        if (location != null) {

            locationRealm = realm.createObject(LocationRealm.class, UniqueIDGenerator.getInstance(context).getUniqueId());
            locationRealm.setLatitude(location.getLatitude() + "");
            locationRealm.setLongitude(location.getLongitude() + "");
            locationRealm.setAccuracy((int) location.getAccuracy());

        } else  {
            // fall back to the last stored location
            locationRealm = getLastLocationrealm(realm, context);
        }

        return locationRealm;
    }

    // no last location is kept, so this always returns null
    public static LocationRealm getLastLocationrealm(Realm realm, Context context) {
        return null;
    }

    /**
     * A missing record is created even when location is null, giving an empty LocationRealm;
     * exceptions such as calling outside a write transaction are printed and the incoming record,
     * possibly null, is returned.
     */
    public static LocationRealm updateLocationRealm(Realm realm, Context context, LocationRealm locationRealm, Location location) {
        try {
            if (locationRealm == null)
                locationRealm = realm.createObject(LocationRealm.class, UniqueIDGenerator.getInstance(context).getUniqueId());
            // store location
            if (locationRealm != null && location != null) {
                locationRealm.setLatitude(location.getLatitude() + "");
                locationRealm.setLongitude(location.getLongitude() + "");
                locationRealm.setAccuracy((int) location.getAccuracy());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationRealm;
    }

    /**
     * When no id matches, the last index is returned, and -1 for an empty list, so callers can use
     * the result directly as a spinner selection.
     */
    public static int getItemPositionById(List<NameIdModel> list, long itemId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == itemId) {
                return i;
            }
        }
        return list.size() - 1;
    }

    /**
     * Ids are compared ignoring case; a null id or no match gives the last index, and indexOf
     * returns the first equal element, which may differ from the matched one if duplicates exist.
     */
    public static int getItemPositionByTSyncId(List<NameIdModel> list, String itemTSyncId) {
        if (itemTSyncId != null) {
            for (NameIdModel item : list) {
                if (itemTSyncId.equalsIgnoreCase(item.getTsyncId())) {
                    return list.indexOf(item);
                }
            }
        }

        return list.size() - 1;
    }

    /**
     * For "en" a non-blank placeholder wins; for "pt" the resource name wins, then the
     * placeholder; otherwise the field name is reformatted by getCapLabel. Any other locale
     * returns "".
     */
    public static String getTranslatedLabel(Context context, String placeholder, String resourceName, String fieldName) {
        String finalLabel = "";

        String locale = LanguageUtilities.getCurrentLanguage(context);
        if (Validator.blankCheck(locale)) {

            switch (locale) {
                case "en":
                    if (Validator.blankCheck(placeholder)) return placeholder;
                    else
                        finalLabel = getCapLabel(fieldName);
                    break;
                case "pt":
                    if (Validator.blankCheck(resourceName)) return resourceName;
                    else if (Validator.blankCheck(placeholder)) return placeholder;
                    else
                        finalLabel = getCapLabel(fieldName);
                    break;
            }

        }
        return finalLabel;
    }

    /**
     * Same precedence as getTranslatedLabel, except the locale is checked with isStringValid and
     * the fallback field name is returned as given, without reformatting.
     */
    public static String getTranslatedMenuLabel(Context context, String placeholder, String resourceName, String finalFieldName) {
        String finalLabel = "";

        String locale = LanguageUtilities.getCurrentLanguage(context);
        if (Validator.isStringValid(locale)) {

            switch (locale) {
                case "en":
                    if (Validator.blankCheck(placeholder)) return placeholder;
                    else
                        finalLabel = finalFieldName;
                    break;
                case "pt":
                    if (Validator.blankCheck(resourceName)) return resourceName;
                    else if (Validator.blankCheck(placeholder)) return placeholder;
                    else
                        finalLabel = finalFieldName;
                    break;
            }

        }
        return finalLabel;
    }

    /**
     * The cast assumes the spinner's adapter holds NameIdModel items; -1 is returned when nothing
     * is selected.
     */
    public static long getSelectedItemIdFromSpinner(Spinner spinner){
        NameIdModel nameIdModel  = (NameIdModel) spinner.getSelectedItem();
        if (nameIdModel != null)
            return nameIdModel.getId();

        return -1;
    }

    /**
     * For latitude 1.5 and longitude 2.5 this yields "Lat:  1.5" and "Lng: 2.5" on two lines, with
     * two spaces after "Lat:" because of the extra appended space; a null location throws.
     */
    public static String getLocation(Location location) {
        StringBuilder gpsLocation = new StringBuilder();
        gpsLocation.append("Lat: ");
        gpsLocation.append(" ");
        gpsLocation.append(location.getLatitude());
        gpsLocation.append("\n");
        gpsLocation.append("Lng: ");
        gpsLocation.append(location.getLongitude());
        return gpsLocation.toString();
    }

    /**
     * Keeps releases whose version_code is above 74, newest publish_date first, and copies the
     * first one out before closing, since managed objects become unusable once the Realm is
     * closed.
     */
    public static AppUpdateReleaseRealm getAppReleaseData() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<AppUpdateReleaseRealm> query = realm.where(AppUpdateReleaseRealm.class);
        query.greaterThan("version_code",74);
        query.sort("publish_date", Sort.DESCENDING);
        RealmResults<AppUpdateReleaseRealm> appUpdateReleaseRealms = query.findAll();
        AppUpdateReleaseRealm appUpdateReleaseRealm = null;
        if (appUpdateReleaseRealms.size() > 0)
            appUpdateReleaseRealm = realm.copyFromRealm(appUpdateReleaseRealms.first());
        realm.close();

        return appUpdateReleaseRealm;
    }

}
