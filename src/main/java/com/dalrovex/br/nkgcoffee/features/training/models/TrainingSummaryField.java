package com.dalrovex.br.nkgcoffee.features.training.models;

import lombok.Getter;
import lombok.Setter;

/**
 * One title and value row of the training summary.
 */
@Getter
@Setter
public class TrainingSummaryField {

    private String title;
    private String value;
}
