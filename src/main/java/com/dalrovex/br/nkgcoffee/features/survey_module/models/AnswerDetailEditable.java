/*
 * Mutable holder for one answer's id, selection, last-option flag and text. Only answerId lacks a
 * setter.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.models;

import lombok.Getter;
import lombok.Setter;

@Getter
public class AnswerDetailEditable {

    private long answerId;
    @Setter
    private boolean isLastOption;
    @Setter
    private boolean selected;
    @Setter
    private String text;

    /**
     * text starts as additionalTextIdentifier and isLastOption as false.
     */
    public AnswerDetailEditable(long answerId, long questionId, String tsyncId, String additionalTextIdentifier, long surveyId) {
        this.answerId = answerId;
        this.text = additionalTextIdentifier;
        this.isLastOption = false;
    }
}
