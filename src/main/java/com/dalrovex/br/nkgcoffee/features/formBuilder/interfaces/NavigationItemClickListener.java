package com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces;

/**
 * Interface for describing Navigation items onClick events
 */

public interface NavigationItemClickListener {

    // abstract method to handle right side view onclick
    void onClickRight();

    // abstract method to handle left side view onclick
    void onClickLeft();
}
