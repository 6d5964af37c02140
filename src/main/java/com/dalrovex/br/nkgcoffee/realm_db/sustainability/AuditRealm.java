/*
 * Stores one audit in Realm under a tsync_id primary key and maps it to and from JSON through Gson
 * annotations. Each entry in responses pairs a question with a chosen ComplianceRealm.
 * getAverageWait averages the compliance weights, getOverallStatusColorCode picks a color from the
 * response whose weight equals that average, and isAnsweredAllQuestions compares the response
 * count with total_no_question. The sync, draft and complete flags are plain stored state set by
 * callers.
 */
package com.dalrovex.br.nkgcoffee.realm_db.sustainability;

import com.dalrovex.base.model.LocationRealm;
import com.dalrovex.base.model.realm.BaseRealm;
import com.dalrovex.base.model.realm.migration.AutoMigration;
import com.dalrovex.syncmanager.utility.Validator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AuditRealm extends RealmObject implements BaseRealm {
    @SerializedName("id")
    @Expose
    private Long id;

    @PrimaryKey
    @SerializedName("tsync_id")
    @Expose
    private String tsync_id;

    @SerializedName("farmer")
    @Expose
    private Long farmer;

    @SerializedName("total_weight")
    @Expose
    private Long total_weight;

    @SerializedName("action_time")
    @Expose
    private Long action_time;
    @SerializedName("date_created")
    @Expose
    private Long date_created;

    @SerializedName("last_updated")
    @Expose
    private Long last_updated;

    @SerializedName("avg_weight")
    @Expose
    private Long avg_weight;

    @SerializedName("created_by_name")
    @Expose
    private String created_by_name;
    @SerializedName("location")
    @Expose
    private LocationRealm location;
    @SerializedName("farmer_tsync_id")
    @Expose
    private String farmer_tsync_id;
    /**
     * When Validator.blankCheck accepts this stored value, getOverallStatusColorCode returns it
     * directly and skips the weight lookup.
     */
    @SerializedName("color")
    @Expose
    private String color;
    private String farmer_name;
    /**
     * Expected number of questions; it starts at 0 and isAnsweredAllQuestions compares it with the
     * response count.
     */
    private Long total_no_question = 0L;

    @AutoMigration.MigratedList(listType = QuestionsAnswerRealm.class)
    @SerializedName("responses")
    @Expose
    private RealmList<QuestionsAnswerRealm> responses;

    private boolean is_draft;
    private boolean sync;
    private boolean complete;

    public Long getAction_time() {
        return action_time;
    }

    public void setAction_time(Long action_time) {
        this.action_time = action_time;
    }

    public Long getAvg_weight() {
        return avg_weight;
    }

    public void setAvg_weight(Long avg_weight) {
        this.avg_weight = avg_weight;
    }

    public String getCreated_by_name() {
        return created_by_name;
    }

    public void setCreated_by_name(String created_by_name) {
        this.created_by_name = created_by_name;
    }

    public Long getDate_created() {
        return date_created;
    }

    public void setDate_created(Long date_created) {
        this.date_created = date_created;
    }

    public Long getFarmer() {
        return farmer;
    }

    public void setFarmer(Long farmer) {
        this.farmer = farmer;
    }

    /**
     * Returns 0 instead of null when no server id is set, so getServer_id can unbox it.
     */
    public Long getId() {
        return id != null ? id : 0;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(Long last_updated) {
        this.last_updated = last_updated;
    }

    public LocationRealm getLocation() {
        return location;
    }

    public void setLocation(LocationRealm location) {
        this.location = location;
    }

    public RealmList<QuestionsAnswerRealm> getResponses() {
        return responses;
    }

    public void setResponses(RealmList<QuestionsAnswerRealm> responses) {
        this.responses = responses;
    }

    public Long getTotal_weight() {
        return total_weight;
    }

    public void setTotal_weight(Long total_weight) {
        this.total_weight = total_weight;
    }

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    public String getFarmer_tsync_id() {
        return farmer_tsync_id;
    }

    public void setFarmer_tsync_id(String farmer_tsync_id) {
        this.farmer_tsync_id = farmer_tsync_id;
    }

    public boolean isIs_draft() {
        return is_draft;
    }

    public void setIs_draft(boolean is_draft) {
        this.is_draft = is_draft;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Gives the mean compliance weight over all responses, rounded to a whole number. A response
     * with no compliance or no weight adds 0 but still counts in the divisor. For weights 3, 4 and
     * missing, 7 divided by 3 gives 2.33, which rounds to 2. Returns 0 when responses is null or
     * empty.
     */
    public long getAverageWait() {
        long avg = 0;
        if (responses != null && responses.size() > 0) {
            for (QuestionsAnswerRealm data : responses) {
                avg += data.getCompliances() != null && data.getCompliances().getWeight() != null ? data.getCompliances().getWeight() : 0;
            }
            // The cast to double keeps the fraction for Math.round, so an average of 2.5 becomes 3
            // instead of being truncated to 2.
            avg = Math.round(avg / (double) responses.size());
        }
        return avg;
    }

    /**
     * Returns the stored color if it passes Validator.blankCheck. Otherwise it returns the
     * compliance color of the first response whose weight equals the rounded average, or an empty
     * string if none matches. With weights 3, 4 and 5 the average is 4, so the second response's
     * color is returned. With weights 2 and 4 the average is 3, which matches nothing.
     */
    public String getOverallStatusColorCode() {
        if (Validator.blankCheck(color)) {
            return color;
        }
        long avg = getAverageWait();
        if (responses != null && responses.size() > 0) {
            for (QuestionsAnswerRealm data : responses) {
                if (data.getCompliances() != null && data.getCompliances().getWeight() != null && avg == data.getCompliances().getWeight()) {
                    return data.getCompliances().getColor();
                }
            }
        }
        return "";
    }

    /**
     * Counts every stored response, whether or not it has a compliance, and gives 0 when the list
     * is null.
     */
    public Long getTotal_no_answered() {
        return responses != null ? (long) responses.size() : 0;
    }


    /**
     * Both sides are boxed Long values compared with equals, so the check is by value. With no
     * responses and the default total of 0, it returns true.
     */
    public boolean isAnsweredAllQuestions(){
        return getTotal_no_question().equals(getTotal_no_answered());
    }

    public Long getTotal_no_question() {
        return total_no_question != null ? total_no_question : 0;
    }

    public void setTotal_no_question(Long total_no_question) {
        this.total_no_question = total_no_question;
    }

    public String getFarmer_name() {
        return farmer_name;
    }

    public void setFarmer_name(String farmer_name) {
        this.farmer_name = farmer_name;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    @Override
    public String getUnique_Tsync_id() {
        return getTsync_id();
    }

    @Override
    public long getServer_id() {
        return getId();
    }
}
