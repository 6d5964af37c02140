/*
 * Lists the kinds of rows that the generic adapters switch on to choose a layout and a binding.
 */
package com.dalrovex.br.nkgcoffee.base;

public enum DataType {
    TRAINING,
    FIELD,
    PARTICIPANT,
    AUDIT,
    AUDIT_SUMMERY,
    HELP_DESK,
    SUPPORT_REQUEST,
    AGRONOMIST_REPLY,
    PLOT
}
