package com.dalrovex.br.nkgcoffee.features.survey_module.fragments;

import com.dalrovex.br.nkgcoffee.features.survey_module.interfaces.FragmentLifeCycle;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

public abstract class SurveyQuestionFragment extends FragmentNested implements FragmentLifeCycle{

    /**
     * Question id shown by this page; navigation keys dependency and tracker lookups on it.
     */
    public abstract long getFragmentQuestion();
}
