/*
 * Single callback, onResumeFragment, run when an implementer is told to resume.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.interfaces;

public interface FragmentLifeCycle {
    public void onResumeFragment();
}
