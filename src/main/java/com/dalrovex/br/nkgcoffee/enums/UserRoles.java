/*
 * Three user role names with no extra data attached.
 */
package com.dalrovex.br.nkgcoffee.enums;

public enum UserRoles {
    FarmerUser,
    StocklerAgronomist,
    DefaultAppUser
}
