/*
 * Declares the paired Realm getter and setter for each stored field of a question configuration.
 * Realm proxy classes implement these pairs so that values on a managed object go straight to and
 * from the database. A config can be a section (is_section) that holds child configs in questions.
 * It can also be a single question with title and question text, their translations, flags that
 * require a comment or a photo, compliance options, an attached photo and alert text. Creation and
 * last-update times are kept as Long values, next to version and tsync_id.
 */
package io.realm;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.ComplianceRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsConfigRealm;

public interface com_dalrovex_br_nkgcoffee_realm_db_sustainability_QuestionsConfigRealmRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$translated_title();
    public void realmSet$translated_title(String value);
    public Boolean realmGet$is_section();
    public void realmSet$is_section(Boolean value);
    public Boolean realmGet$comment_required();
    public void realmSet$comment_required(Boolean value);
    public Boolean realmGet$photo_required();
    public void realmSet$photo_required(Boolean value);
    /**
     * This is a RealmList, so one config carries many compliance entries, whereas an answer links
     * a single ComplianceRealm.
     */
    public RealmList<ComplianceRealm> realmGet$compliances();
    public void realmSet$compliances(RealmList<ComplianceRealm> value);
    public String realmGet$dartboard_text();
    public void realmSet$dartboard_text(String value);
    public String realmGet$question_text();
    public void realmSet$question_text(String value);
    public String realmGet$translated_question_text();
    public void realmSet$translated_question_text(String value);
    public Long realmGet$order();
    public void realmSet$order(Long value);
    public Long realmGet$date_created();
    public void realmSet$date_created(Long value);
    public Long realmGet$last_updated();
    public void realmSet$last_updated(Long value);
    public String realmGet$photo_description();
    public void realmSet$photo_description(String value);
    public Long realmGet$version();
    public void realmSet$version(Long value);
    public String realmGet$tsync_id();
    public void realmSet$tsync_id(String value);
    /**
     * Parent is a plain Long rather than an object link, so finding the parent config takes a
     * separate query on this value.
     */
    public Long realmGet$parent();
    public void realmSet$parent(Long value);
    /**
     * A list of the same type, so configs nest into a tree of sections and their questions.
     */
    public RealmList<QuestionsConfigRealm> realmGet$questions();
    public void realmSet$questions(RealmList<QuestionsConfigRealm> value);
    public PhotoRealm realmGet$photo();
    public void realmSet$photo(PhotoRealm value);
    public String realmGet$alert_text();
    public void realmSet$alert_text(String value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
}
