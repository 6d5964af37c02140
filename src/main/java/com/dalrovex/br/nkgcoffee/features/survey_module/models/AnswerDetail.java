package com.dalrovex.br.nkgcoffee.features.survey_module.models;

import lombok.Getter;
import lombok.Setter;

/**
 * One choice of a single or multiple select question as the list shows it. selected starts false
 * and holds the user's pick until the page saves it.
 */
@Getter
public class AnswerDetail {

    private long answerId;
    private long questionId;
    private String answerType;
    private String text;
    private long order;
    @Setter
    private boolean selected;

    public AnswerDetail(long answerId, long questionId, String answerType, String text, long order) {
        this.answerId = answerId;
        this.questionId = questionId;
        this.answerType = answerType;
        this.text = text;
        this.order = order;
    }
}
