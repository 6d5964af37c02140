/*
 * Declares three navigation callbacks, one each for pre-save, left and right clicks.
 */
package com.dalrovex.br.nkgcoffee.features.sustainability.listener;

public interface AuditNavigationItemClickListener {

    public void onClickPreSave();
    public void onClickLeft();
    public void onClickRight();

}
