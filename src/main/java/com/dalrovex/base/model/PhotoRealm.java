/*
 * A Realm object for one photo. Its @Expose fields go to and from JSON under the @SerializedName
 * keys. The four fields without @Expose are left out whenever Gson is set to handle exposed fields
 * only. Through BaseRealm it reports tsync_id as its local id and the nullable id as its server
 * id, which reads 0 until id is set.
 */
package com.dalrovex.base.model;

import com.dalrovex.base.model.realm.BaseRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A photo taken for a record. related_tsync_id points to the record it belongs to, order is its
 * place among that record's photos, and id is the server id, which the photo gets from its
 * parent record's upload reply before the file itself can be uploaded. The local file paths,
 * complete and sync stay on the device.
 */
public class PhotoRealm extends RealmObject implements BaseRealm {

    /**
     * The primary key, so Realm keeps one photo per tsync_id; getUnique_Tsync_id returns this same
     * value.
     */
    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    private String tsync_id;

    /**
     * Boxed, so it stays null until a server id is set; getServer_id reads null as 0.
     */
    @Expose
    @SerializedName("id")
    private Long id;

    /**
     * It has a getter but no setter here, so only JSON parsing or Realm itself fills it.
     */
    @Expose
    @SerializedName("relative_url")
    private String relative_url;

    @Expose
    @SerializedName("image_type")
    private String image_type;

    /**
     * Boxed Long, so a photo whose order was never set holds null rather than 0.
     */
    @Expose
    @SerializedName("order")
    private Long order;

    @Expose
    @SerializedName("related_tsync_id")
    private String related_tsync_id;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("generation_time")
    private Long generation_time;

    /**
     * A RealmObject field, so Realm stores it as a link to a LocationRealm row, not as a copy
     * inside the photo.
     */
    @Expose
    @SerializedName("location")
    private LocationRealm location;

    /**
     * The JSON key is camelCase here, unlike the snake_case keys of the other fields.
     */
    @Expose
    @SerializedName("questionId")
    private Long questionId;

    @Expose
    @SerializedName("registration_field")
    private Long registration_field;

    @Expose
    @SerializedName("last_updated")
    private Long last_updated;

    private String localFilePath;
    private String thumbnailLocalPath;
    /**
     * Both flags start false on a new object until they are set.
     */
    private boolean complete;
    private boolean sync;

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRelative_url() {
        return relative_url;
    }

    public String getImage_type() {
        return image_type;
    }

    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }

    public Long getOrder() {
        return order;
    }

    public void setOrder(Long order) {
        this.order = order;
    }

    public String getRelated_tsync_id() {
        return related_tsync_id;
    }

    public void setRelated_tsync_id(String related_tsync_id) {
        this.related_tsync_id = related_tsync_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getGeneration_time() {
        return generation_time;
    }

    public void setGeneration_time(Long generation_time) {
        this.generation_time = generation_time;
    }

    public LocationRealm getLocation() {
        return location;
    }

    public void setLocation(LocationRealm location) {
        this.location = location;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public Long getRegistration_field() {
        return registration_field;
    }

    public void setRegistration_field(Long registration_field) {
        this.registration_field = registration_field;
    }

    public Long getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(Long last_updated) {
        this.last_updated = last_updated;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getThumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public void setThumbnailLocalPath(String thumbnailLocalPath) {
        this.thumbnailLocalPath = thumbnailLocalPath;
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
    public String getUnique_Tsync_id() {
        return tsync_id;
    }

    /**
     * 0 until the server has given the photo an id.
     */
    @Override
    public long getServer_id() {
        // Unboxes the id: an id of 42 returns 42, and a null id returns 0, so the method never
        // throws on a photo without an id.
        return id == null ? 0 : id;
    }
}
