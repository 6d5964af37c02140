/*
 * Two lowercase constants, state and municipios, with no attached data.
 */
package com.dalrovex.br.nkgcoffee.enums;

public enum RelativeValue {
    state,
    municipios
}
