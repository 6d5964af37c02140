/*
 * Processes the response of a status request: for each configured update API it deletes the local
 * rows the server lists as deleted and records in the API status table whether local data is older
 * than the server's last-updated time. It then refreshes the user with the latest login:
 * assignments, name and photo, help desk contacts, module assignments and completed surveys.
 * Finally it hands control to the base class's successCallBack. One lazily created instance is
 * shared, and the fields set by callAPI (updateApisList, realmConfig, context) are read when the
 * response arrives. Parse and database exceptions are printed and swallowed, so the success path
 * still runs after them.
 */
package com.dalrovex.syncmanager.api.handler;

import android.content.Context;
import android.util.Log;

import com.dalrovex.base.model.realm.HelpDeskRealm;
import com.dalrovex.base.model.realm.UserRealm;
import com.dalrovex.syncmanager.api.model.DbType;
import com.dalrovex.syncmanager.api.model.UpdateApis;
import com.dalrovex.syncmanager.model.AppSubModuleAssignment;
import com.dalrovex.syncmanager.model.CompletedDynamicSurvey;
import com.dalrovex.syncmanager.model.HelpInfo;
import com.dalrovex.syncmanager.model.Helpdesk;
import com.dalrovex.syncmanager.model.LoggedInInformation;
import com.dalrovex.syncmanager.model.Project;
import com.dalrovex.syncmanager.realm.APIStatusRealm;
import com.dalrovex.syncmanager.realm.AssignmentRealm;
import com.dalrovex.syncmanager.utility.SyncUtility;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class GenericUpdateStatusApiHandler extends GenericDownloadApiHandler {
    private static final String TAG = "GenericUpdateStatusApiHandler";
    /**
     * volatile makes a thread that skips the lock see a fully constructed instance, which
     * double-checked locking in getInstance needs.
     */
    private static volatile GenericUpdateStatusApiHandler instance;

    private GenericUpdateStatusApiHandler() {
    }

    public static GenericUpdateStatusApiHandler getInstance() {
        if (instance == null) {
            synchronized (GenericUpdateStatusApiHandler.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new GenericUpdateStatusApiHandler();
                }
            }
        }
        return instance;
    }

    /**
     * For each UpdateApis entry whose JSON key is present in the data object, the object is parsed
     * as a Project; an entry is skipped when the key is absent or parsing yields null. Deletions
     * run before the status update, so the max timestamp read afterwards covers only the rows that
     * remain. updateApisList must already have been set by callAPI.
     */
    private void generateUpdateApiList(JsonObject jsonObject) {

        for (Map.Entry<String, UpdateApis> map : updateApisList.entrySet()) {
            UpdateApis updateApi = map.getValue();
            if (jsonObject.has(updateApi.getJsonKey())) {
                JsonObject data = jsonObject.getAsJsonObject(updateApi.getJsonKey());
                Log.i(TAG, "" + (data != null ? data.toString() : "null"));
                Project project;
                if ((project = (Project) SyncUtility.getPOJOFromJson(data, Project.class)) != null) {
                    Log.i(TAG, "" + project.getLastUpdated());
                    // Rows are matched on the "id" column of the table named by the model class's
                    // simple name, in the default realm or the request's realm depending on
                    // DbType.
                    deleteFromDB(updateApi.getClassRef().getSimpleName(), project.getDeleted(), updateApi.getDbType(), "id");//Delete items
                    updateUpdateStatusEntry(context, updateApi.getClassRef(), updateApi.getColumnLastUpdate(),
                            updateApi.getApiName(), updateApi.getRealmQuery(), project.getLastUpdated());
                }
            }
        }
    }

    @Override
    public <T> void onSuccessResponse(T value) {
        // Expects the response body to be a JsonObject; the cast happens before the try block in
        // statusAPISuccess, so another type is not caught there.
        statusAPISuccess((JsonObject) value);
    }

    @Override
    public void onErrorResponse(String errorMessage) {
        // The error message is forwarded unchanged to the UI callback through the base class.
        failureCallBack(errorMessage);
    }

    private void statusAPISuccess(JsonObject jsonObject) {
        Log.i(TAG, "statusAPISuccess called");
        // A null response or one without "data" skips all local updates but still reaches
        // successCallBack below.
        if (jsonObject != null) {
            try {
                if (jsonObject.has("data")) {
                    JsonObject data = jsonObject.getAsJsonObject("data");
                    Log.i(TAG, "" + (data == null));
                    // Returning here, unlike the other early exits, skips successCallBack, so no
                    // further callback fires for this response.
                    if (data == null) {
                        return;
                    }
                    // Per-API deletions and status entries are handled before the user data,
                    // whether or not logged_in_information is present.
                    generateUpdateApiList(data);
                    JsonObject loggedInInfo = null;
                    if (data.has("logged_in_information"))
                        loggedInInfo = data.getAsJsonObject("logged_in_information");
                    JsonObject helpInfo = null;
                    if (data.has("help_info"))
                        helpInfo = data.getAsJsonObject("help_info");

                    JsonArray module_assignments = null;
                    if (data.has("app_module_assignment"))
                        module_assignments = data.getAsJsonArray("app_module_assignment");

                    JsonArray survey_list = null;
                    if (data.has("completed_dynamic_survey"))
                        survey_list = data.getAsJsonArray("completed_dynamic_survey");

                    LoggedInInformation loggedInInformation = (LoggedInInformation) SyncUtility.getPOJOFromJson(loggedInInfo, LoggedInInformation.class);
                    HelpInfo info = (HelpInfo) SyncUtility.getPOJOFromJson(helpInfo, HelpInfo.class);
                    // This Gson maps only fields marked with @Expose, and it is used for the two
                    // arrays; the two objects above go through the SyncUtility helper instead.
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = gsonBuilder.create();
                    // Arrays.asList gives a fixed-size list backed by the parsed array; the value
                    // is null when the key is absent, and the writes below skip null lists.
                    List<AppSubModuleAssignment> assignmentList = module_assignments != null ? Arrays.asList(gson.fromJson(module_assignments, AppSubModuleAssignment[].class)) : null;
                    List<CompletedDynamicSurvey> completedSurveyList = survey_list != null ? Arrays.asList(gson.fromJson(survey_list, CompletedDynamicSurvey[].class)) : null;
                    // Help info, module assignments and completed surveys are stored only inside
                    // updateUserInfo, so none of them is saved when logged-in information is
                    // missing.
                    if (loggedInInformation != null) {
                        updateUserInfo(loggedInInformation, info, assignmentList, completedSurveyList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs after a successful pass and after a swallowed exception alike, handing over to the
        // base class, which either requests the next URL or reports success.
        super.successCallBack();
    }

    /**
     * All writes go to the default realm in one transaction. If no user row exists, nothing is
     * written. A failure at any step cancels the whole transaction, so the previous data stays
     * intact.
     */
    private void updateUserInfo(LoggedInInformation loggedInInfo, HelpInfo info, List<AppSubModuleAssignment> module_assignments, List<CompletedDynamicSurvey> completed_dynamic_survey) {
        try (Realm realm = Realm.getInstance(Realm.getDefaultConfiguration())) {
            // The user with the most recent last_login is taken as the current user.
            RealmResults<UserRealm> userList = realm.where(UserRealm.class).sort("last_login", Sort.DESCENDING).findAll();
            UserRealm user = null;
            if (userList.size() > 0)
                user = userList.first();
            if (user != null)
                try {
                    realm.beginTransaction();
                    if (loggedInInfo != null) {
                        //delete existing assignment list
                        RealmResults<AssignmentRealm> results = realm.where(AssignmentRealm.class).equalTo("user_id", loggedInInfo.getId()).findAll();
                        if (results.size() > 0) {
                            results.deleteAllFromRealm();
                        }

                        //update assignment list from api
                        List<AssignmentRealm> assignList = loggedInInfo.getAssigned_list();

                        for (AssignmentRealm assignRealm : assignList) {
                            // New managed objects are created and fields copied onto them instead
                            // of inserting the parsed objects directly.
                            AssignmentRealm assignmentRealm = realm.createObject(AssignmentRealm.class);
                            assignmentRealm.setUser_id(loggedInInfo.getId());
                            assignmentRealm.setAssigned_id(assignRealm.getAssigned_id());
                            assignmentRealm.setLevel_id(assignRealm.getLevel_id());
                            assignmentRealm.setLevel_name(assignRealm.getLevel_name());
                        }

                        //update user profile name and image
                        user.setName(loggedInInfo.getName());
                        user.setUser_photo(loggedInInfo.getImage_url());
                    }

                    // The help desk list is replaced only when the server sends at least one
                    // entry; an empty list keeps the stored contacts.
                    if (info != null && info.getHelpdesk().size() != 0) {
                        if (info.getHelpdesk().size() > 0) {
                            // deleteAllFromRealm removes the linked objects from the realm, not
                            // just from the user's list; the new objects are then linked through
                            // add.
                            if (user.getHelpDeskRealms().size() > 0)
                                user.getHelpDeskRealms().deleteAllFromRealm();
                            for (Helpdesk helpdesk : info.getHelpdesk()) {
                                HelpDeskRealm helpDesk = realm.createObject(HelpDeskRealm.class);
                                helpDesk.setName(helpdesk.getName());
                                helpDesk.setPhone(helpdesk.getNumber());
                                user.getHelpDeskRealms().add(helpDesk);
                            }
                        }
                    }

                    // The whole AppSubModuleAssignment table is cleared, not only this user's
                    // rows; an empty or absent list leaves the table untouched.
                    if (module_assignments != null && module_assignments.size() > 0) {
                        RealmResults<AppSubModuleAssignment> module_assignment_list = realm.where(AppSubModuleAssignment.class).findAll();
                        if (module_assignment_list.size() > 0) {
                            module_assignment_list.deleteAllFromRealm();
                        }

                        //insert update module assignment to DB
                        for (AppSubModuleAssignment moduleAssignment : module_assignments) {
                            AppSubModuleAssignment submoduleAssignmentRealm = realm.createObject(AppSubModuleAssignment.class);
                            submoduleAssignmentRealm.setId(moduleAssignment.getId());
                            submoduleAssignmentRealm.setLabel(moduleAssignment.getLabel());
                            submoduleAssignmentRealm.setLabel_translated(moduleAssignment.getLabel_translated());
                            submoduleAssignmentRealm.setModule(moduleAssignment.getModule());
                            submoduleAssignmentRealm.setModule_category(moduleAssignment.getModule_category());
                            submoduleAssignmentRealm.setAccess(moduleAssignment.getAccess());
                            submoduleAssignmentRealm.setAccess_key(moduleAssignment.getAccess_key());
                            submoduleAssignmentRealm.setWeight(moduleAssignment.getWeight());
                        }
                    }



                    // Completed surveys follow the same rule: the table is cleared and refilled
                    // only when the server sends a non-empty list.
                    if (completed_dynamic_survey != null && completed_dynamic_survey.size() > 0) {
                        RealmResults<CompletedDynamicSurvey> completed_survey_list = realm.where(CompletedDynamicSurvey.class).findAll();
                        if (completed_survey_list.size() > 0) {
                            completed_survey_list.deleteAllFromRealm();
                        }

                        //insert completed surveys to DB
                        for (CompletedDynamicSurvey completedSurvey : completed_dynamic_survey) {
                            CompletedDynamicSurvey completedSurveyRealm = realm.createObject(CompletedDynamicSurvey.class);
                            completedSurveyRealm.setCount(completedSurvey.getCount());
                            completedSurveyRealm.setSurvey_name(completedSurvey.getSurvey_name());
                            completedSurveyRealm.setTsync_id(completedSurvey.getTsync_id());
                        }
                    }

                    realm.commitTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rolls back every deletion and insert made since beginTransaction.
                    realm.cancelTransaction();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works through DynamicRealm because the table is known only by name. Each id is looked up and
     * deleted in its own transaction, so one failed deletion does not stop the rest. An empty list
     * opens no realm.
     */
    private void deleteFromDB(String className, List<Long> str_Delete_List, DbType dbType, String idKey) {
        if (str_Delete_List.size() > 0) {
            try (DynamicRealm _realmEn = DynamicRealm.getInstance((DbType.DEFAULT_DB == dbType) ? Realm.getDefaultConfiguration() : realmConfig)) {
                if (_realmEn != null) {
                    for (int j = 0; j < str_Delete_List.size(); j++) {
                        RealmQuery<DynamicRealmObject> realmQuery = _realmEn.where(className);
                        realmQuery.equalTo(idKey, str_Delete_List.get(j));
                        DynamicRealmObject data = realmQuery.findFirst();
                        if (data != null) {
                            try {
                                _realmEn.beginTransaction();
                                data.deleteFromRealm();
                                _realmEn.commitTransaction();
                            } catch (Exception e) {
                                e.printStackTrace();
                                _realmEn.cancelTransaction();
                            }
                            // Logged after the attempt, including when the deletion was cancelled.
                            Log.e(TAG, "Item Delete " + className + " id " + str_Delete_List.get(j));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the largest value of the last-update column among local rows, through the supplied
     * query when one is given and the whole model table otherwise, with 0 when there are none. It
     * then compares that value with the server's time. Example: local max 1000 and server 1500
     * stores timestamp 1000, timestampUpdate 1500 and flag false. A local max of 1500 sets the
     * flag to true.
     */
    private void updateUpdateStatusEntry(Context context, Class modelClass, String tableColumnName,
                                         String apiTitle, RealmQuery query, long timestampUpdate) {
        try (Realm realm = Realm.getInstance(realmConfig)) {

            // All rows are loaded only to count them for the new entry's id.
            RealmResults<APIStatusRealm> apiStatusList = realm.where(APIStatusRealm.class).findAll();

            RealmQuery<APIStatusRealm> realmQuery = realm.where(APIStatusRealm.class);
            realmQuery.equalTo("apiTitle", apiTitle);
            APIStatusRealm apiRealm = realmQuery.findFirst();

            //Get max timestamp
            Number num;
            if (query != null)
                num = (query.max(tableColumnName));
            else
                num = realm.where(modelClass).max(tableColumnName);
            long timestampForQuery = (num != null) ? num.longValue() : 0;

            if (apiRealm == null) {//No record present, add one
                APIStatusRealm apiStatus = new APIStatusRealm();
                // The id is the row count plus one; with 3 rows the new entry gets 4.
                apiStatus.setId(apiStatusList.size() + 1);
                apiStatus.setApiTitle(apiTitle);
                // A first entry always starts with timestamp 0 and flag false, whatever the local
                // max is.
                apiStatus.setTimestamp(0);
                apiStatus.setTimestampUpdate(timestampUpdate);
                apiStatus.setFlag(false);

                try {
                    realm.beginTransaction();
                    realm.copyToRealm(apiStatus);
                    realm.commitTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                    realm.cancelTransaction();
                }

            } else {
                // The comparison is strict, so an equal local max counts as up to date.
                if (timestampForQuery < timestampUpdate) {//Local data is outdated
                    try {
                        realm.beginTransaction();
                        apiRealm.setTimestamp(timestampForQuery);
                        apiRealm.setTimestampUpdate(timestampUpdate);
                        apiRealm.setFlag(false);
                        realm.commitTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                        realm.cancelTransaction();
                    }
                } else//Timestamp has been updated
                    try {
                        realm.beginTransaction();
                        // Only the flag changes; the stored timestamps keep their earlier values.
                        apiRealm.setFlag((true));
                        realm.commitTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                        realm.cancelTransaction();
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
