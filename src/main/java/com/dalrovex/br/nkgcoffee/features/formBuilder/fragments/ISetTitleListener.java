/*
 * Empty marker interface; it declares no methods for implementers.
 */
package com.dalrovex.br.nkgcoffee.features.formBuilder.fragments;

public interface ISetTitleListener {
}
