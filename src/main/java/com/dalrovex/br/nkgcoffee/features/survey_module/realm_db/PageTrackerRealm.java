package com.dalrovex.br.nkgcoffee.features.survey_module.realm_db;

import io.realm.RealmObject;

/**
 * Local record of how a survey page was reached, so the back arrow can skip the pages that
 * dependencies hid. No primary key; one row per response and question.
 */
public class PageTrackerRealm extends RealmObject {

    /**
     * tsync_id of the survey response being filled.
     */
    private String parentTsyncId;
    /**
     * Id of the question whose page was reached.
     */
    private long question;
    /**
     * Id of the question shown before it.
     */
    private long previousQuestion;
    /**
     * Pager index of the page shown before it, where the back arrow returns.
     */
    private int previousPage;

    public void setParentTsyncId(String parentTsyncId) {
        this.parentTsyncId = parentTsyncId;
    }

    public long getQuestion() {
        return question;
    }

    public void setQuestion(long question) {
        this.question = question;
    }

    public void setPreviousQuestion(long previousQuestion) {
        this.previousQuestion = previousQuestion;
    }

    public int getPreviousPage() {
        return previousPage;
    }

    public void setPreviousPage(int previousPage) {
        this.previousPage = previousPage;
    }
}
