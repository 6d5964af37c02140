/*
 * Support request states with boxed Long codes from 0 to 3, read back through getStatusCode.
 */
package com.dalrovex.br.nkgcoffee.enums;

public enum RequestStatus {
    NonReplied(0L),
    InProgress(1L),
    Replied(2L),
    SeenByFarmer(3L);

    private Long statusCode;

    RequestStatus(Long statusCode) {
        this.statusCode = statusCode;
    }

    public Long getStatusCode() {
        return statusCode;
    }
}
