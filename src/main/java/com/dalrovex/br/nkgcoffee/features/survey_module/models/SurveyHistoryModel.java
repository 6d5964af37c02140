/*
 * Read-only survey response summary of date, creator, responseTsyncId and a boxed surveyId that
 * may be null.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.models;

import lombok.Getter;

@Getter
public class SurveyHistoryModel {

    private String date;
    private String createdBy;
    private String responseTsyncId;
    private Long surveyId;

    public SurveyHistoryModel(String date,String surveyName, String createdBy, String responseTsyncId, Long surveyId) {
        this.date = date;
        this.createdBy = createdBy;
        this.responseTsyncId = responseTsyncId;
        this.surveyId = surveyId;
    }
}
