/*
 * Fills a survey label's TextView through a staged builder. Each stage's interface exposes only
 * the next call, so the order must be setTextView, setTextSize, setTextColor, then a question or
 * section value, then build. Steps implements every stage and returns itself, so one object
 * carries the state through the whole chain.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.utiles;

import android.widget.TextView;

public class SurveyTextViewBuilder {

    public static FirstStep newBuilder() {
        return new Steps();
    }

    public interface TextColorStep {
        ValueStep setQuestionViewValue(String value);

        ValueStep setSectionViewValue(String value);
    }

    public interface ValueStep {
        Steps build();
    }

    public interface TextSizeStep {
        TextColorStep setTextColor(int textColor);
    }

    public interface TextViewStep {
        TextSizeStep setTextSize(int textSize);
    }

    public interface FirstStep {
        TextViewStep setTextView(TextView textView);
    }


    public static class Steps implements FirstStep, TextViewStep, TextSizeStep, TextColorStep, ValueStep {

        private TextView textView;
        private String value;

        @Override
        public Steps build() {

            // The view is always set by this point because the first stage supplies it; the text
            // becomes whatever the value setter stored.
            textView.setText(value);

            return this;
        }

        @Override
        public TextViewStep setTextView(TextView textView) {
            this.textView = textView;
            return this;
        }

        @Override
        public TextSizeStep setTextSize(int textSize) {
            return this;
        }

        @Override
        public TextColorStep setTextColor(int textColor) {
            return this;
        }

        @Override
        public ValueStep setQuestionViewValue(String value) {
            // Question and section values share one field, so these two setters differ only in
            // name.
            this.value = value;
            return this;
        }

        @Override
        public ValueStep setSectionViewValue(String value) {
            this.value = value;
            return this;
        }
    }
}
