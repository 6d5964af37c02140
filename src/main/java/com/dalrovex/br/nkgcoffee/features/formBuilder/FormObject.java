package com.dalrovex.br.nkgcoffee.features.formBuilder;

/**
 * Common base of everything the form builder lays out: labels, borders, row layouts and input
 * elements. The builder checks each object's concrete type and skips unknown ones.
 */
public abstract class FormObject {
}
