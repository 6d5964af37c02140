/*
 * Navigation drawer menu entries, told apart by name and declaration order, with no extra data.
 */
package com.dalrovex.br.nkgcoffee.enums;

public enum DrawerMenuPosition {

    VERSION_UPDATE,
    FARMER,
    MY_PROFILE,
    SUPPORT_REQUEST_FARMER,
    TRAINING_MATERIAL_FARMER,
    TRAINING,
    SUPPORT_REQUEST,
    SYNC,
    LANGUAGE,
    LOGOUT;

}
