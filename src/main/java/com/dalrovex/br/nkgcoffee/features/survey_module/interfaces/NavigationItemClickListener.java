/*
 * Callbacks for left, right and cancel navigation actions.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.interfaces;

public interface NavigationItemClickListener {
    void onClickLeft();
    void onClickRight();
    void onClickCancel();
}
