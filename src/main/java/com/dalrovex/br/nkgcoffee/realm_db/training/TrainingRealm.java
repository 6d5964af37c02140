/*
 * Holds one training record in Realm, keyed by tsync_id, and maps its exposed fields to and from
 * JSON through Gson; the JSON key "name" fills training_name. The server id and unique sync id
 * that BaseRealm requires come from id and tsync_id. getModuleName takes the module name from the
 * field_list entries, not from the module or training_module_name fields.
 */
package com.dalrovex.br.nkgcoffee.realm_db.training;

import com.dalrovex.base.model.LocationRealm;
import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.base.model.realm.BaseRealm;
import com.dalrovex.br.nkgcoffee.enums.StaticAttributes;
import com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TrainingRealm extends RealmObject implements BaseRealm {

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("name")
    private String training_name;

    @Expose
    @SerializedName("training_time")
    private Long training_time;

    @Expose
    @SerializedName("field_list")
    private RealmList<FieldListRealm> field_list;

    @Expose
    @SerializedName("location")
    private LocationRealm location;

    @Expose
    @SerializedName("participants")
    private RealmList<TrainingParticipantRealm> participants;

    @Expose
    @SerializedName("photo_field_list")
    private RealmList<PhotoRealm> photo_field_list;

    @Expose
    @SerializedName("tsync_id")
    @PrimaryKey
    private String tsync_id;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("date_created")
    private Long date_created;

    @Expose
    @SerializedName("last_updated")
    private Long last_updated;

    private TrainingProviderRealm provider;

    private TrainingModuleRealm module;
    private String training_module_name;

    private boolean is_draft, sync;
    private Long draft_time;
    private boolean complete;

    @Override
    public long getServer_id() {
        // This unboxing cannot throw, because getId never returns null.
        return getId();
    }

    @Override
    public String getUnique_Tsync_id() {
        return getTsync_id();
    }

    public Long getId() {
        // The null id of an unsynced record becomes 0L, so callers that need a primitive long get
        // 0 instead of a NullPointerException.
        return id != null ? id : 0;
    }

    public TrainingRealm setLocation(LocationRealm location) {
        this.location = location;
        return this;
    }

    public String getModuleName() {
        // Scans field_list in order and returns the value of the first entry whose key matches the
        // training_module constant's name, ignoring case. It returns "" when the list is null,
        // empty or has no such key.
        if (getField_list() != null && getField_list().size() > 0) {
            for (FieldListRealm item : getField_list()) {
                if (item.getKey().equalsIgnoreCase(StaticAttributes.training_module.name())) {
                    return item.getValue();
                }
            }
        }
        return "";
    }
}
