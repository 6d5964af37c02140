package com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces;

/**
 * Interface for describing FragmentLife Cycle events
 */

public interface FragmentLifeCycle
{
    /**
     * Abstract method to handle resume fragment callback
     */
    void onResumeFragment();
}
