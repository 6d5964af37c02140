/*
 * Four audit states, declared in order from START through COMPLETE.
 */
package com.dalrovex.br.nkgcoffee.features.sustainability.model;

import java.io.Serializable;

public enum AuditStatus implements Serializable{
    START,
    CONTINUE,
    SUBMIT,
    COMPLETE
}
