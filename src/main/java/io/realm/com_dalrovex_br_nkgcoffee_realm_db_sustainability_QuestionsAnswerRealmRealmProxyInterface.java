/*
 * Declares the paired getter and setter for each stored field of a sustainability question answer.
 * Realm proxy classes implement these pairs so that values on a managed object are read from and
 * written to the database. An answer links to one compliance, one photo, a question config and a
 * parent config as objects. Its related question and its sustainability record are held only as
 * tsync_id strings.
 */
package io.realm;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.ComplianceRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsConfigRealm;

public interface com_dalrovex_br_nkgcoffee_realm_db_sustainability_QuestionsAnswerRealmRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$tsync_id();
    public void realmSet$tsync_id(String value);
    public ComplianceRealm realmGet$compliances();
    public void realmSet$compliances(ComplianceRealm value);
    public Boolean realmGet$is_section();
    public void realmSet$is_section(Boolean value);
    public Long realmGet$order();
    public void realmSet$order(Long value);
    public PhotoRealm realmGet$photo();
    public void realmSet$photo(PhotoRealm value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    public Long realmGet$version();
    public void realmSet$version(Long value);
    public QuestionsConfigRealm realmGet$question();
    public void realmSet$question(QuestionsConfigRealm value);
    public String realmGet$releted_question_tsync_id();
    public void realmSet$releted_question_tsync_id(String value);
    public String realmGet$sustainability_tsync_id();
    public void realmSet$sustainability_tsync_id(String value);
    /**
     * This parent is a full QuestionsConfigRealm link, while the config type keeps its own parent
     * only as a Long.
     */
    public QuestionsConfigRealm realmGet$parent();
    public void realmSet$parent(QuestionsConfigRealm value);
}
