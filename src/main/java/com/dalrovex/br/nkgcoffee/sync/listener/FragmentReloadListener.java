/*
 * Declares one callback with no arguments and no result, which implementers run when a fragment
 * reload is signalled.
 */
package com.dalrovex.br.nkgcoffee.sync.listener;

public interface FragmentReloadListener {

    void onFragmentReload();

}
