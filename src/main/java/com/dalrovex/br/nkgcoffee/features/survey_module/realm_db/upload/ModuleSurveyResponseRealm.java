package com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload;

import com.dalrovex.base.model.LocationRealm;
import com.dalrovex.base.model.realm.BaseRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A farmer's response to a dynamic survey, keyed by tsync_id. Downloaded from and uploaded to
 * /api/v3/dynamic-survey-response/; the answers and photos go with it.
 */
public class ModuleSurveyResponseRealm extends RealmObject implements BaseRealm {

    /**
     * Primary key. Answers and photos point to the response through their parent_tsync_id.
     */
    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    private String tsync_id;
    @Expose
    @SerializedName("id")
    private Long id;
    /**
     * Id of the answered SurveyDraftRealm.
     */
    @Expose
    @SerializedName("survey")
    private Long survey;
    /**
     * User id of the agronomist who took the survey.
     */
    @Expose
    @SerializedName("created_by")
    private Long created_by;
    @Expose
    @SerializedName("creator_name")
    private String creator_name;
    @Expose
    @SerializedName("location")
    private LocationRealm location;
    /**
     * Epoch milliseconds of the last time the survey was opened.
     */
    @Expose
    @SerializedName("survey_time")
    private Long survey_time;
    /**
     * Server id of the surveyed farmer.
     */
    @Expose
    @SerializedName("respondent_client")
    private Long respondent_client;
    @Expose
    @SerializedName("respondent_unit")
    private Long respondent_unit;
    /**
     * tsync_id of the surveyed farmer.
     */
    @Expose
    @SerializedName("respondent_client_tsync_id")
    private String respondent_client_tsync_id;
    /**
     * The answers, linked in when the survey is completed.
     */
    @Expose
    @SerializedName("responses")
    private RealmList<ModuleIndividualResponseRealm> moduleInvidualResponseRealms = new RealmList<>();
    /**
     * The photo answers, linked in when the survey is completed.
     */
    @Expose
    @SerializedName("photos")
    private RealmList<ModuleImageResponseRealm> photos = new RealmList<>();
    @Expose
    @SerializedName("date_created")
    private Long date_created;
    @Expose
    @SerializedName("last_updated")
    private Long last_updated;
    /**
     * False while the survey is being filled.
     */
    private boolean complete;
    private boolean sync;

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    /**
     * A null id reads as 0 until the server has given the response its id.
     */
    public Long getId() {
        return id != null ? id : 0;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Reads as 0 when unset.
     */
    public long getSurvey() {
        return survey != null ? survey : 0;
    }

    public void setSurvey(Long survey) {
        this.survey = survey;
    }

    public void setCreated_by(Long created_by) {
        this.created_by = created_by;
    }

    public String getCreator_name() {
        return creator_name;
    }

    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
    }

    public LocationRealm getLocation() {
        return location;
    }

    public void setLocation(LocationRealm location) {
        this.location = location;
    }

    /**
     * Reads as 0 when unset.
     */
    public long getSurvey_time() {
        return survey_time != null ? survey_time : 0;
    }

    public void setSurvey_time(Long survey_time) {
        this.survey_time = survey_time;
    }

    public void setRespondent_client(Long respondent_client) {
        this.respondent_client = respondent_client;
    }

    public void setRespondent_unit(Long respondent_unit) {
        this.respondent_unit = respondent_unit;
    }

    public void setRespondent_client_tsync_id(String respondent_client_tsync_id) {
        this.respondent_client_tsync_id = respondent_client_tsync_id;
    }

    public RealmList<ModuleIndividualResponseRealm> getModuleInvidualResponseRealms() {
        return moduleInvidualResponseRealms;
    }

    public RealmList<ModuleImageResponseRealm> getPhotos() {
        return photos;
    }

    public void setPhotos(RealmList<ModuleImageResponseRealm> photos) {
        this.photos = photos;
    }

    public Long getDate_created() {
        return date_created;
    }

    public void setDate_created(Long date_created) {
        this.date_created = date_created;
    }

    public Long getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(Long last_updated) {
        this.last_updated = last_updated;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    @Override
    public long getServer_id() {
        return getId();
    }

    @Override
    public String getUnique_Tsync_id() {
        return getTsync_id();
    }
}
