/*
 * Stores constraint expressions for question ids with SurveyUtilities.storeDependency, saves
 * answers to other questions with ResponseHandler, and checks SurveyUtilities.validation's verdict
 * on a candidate answer. All tests share one Realm, opened in setUp from the app's configuration
 * and closed in tearDown. The cases are an "and" that mixes another question's saved answer with
 * the current value, an "or" of two ranges, a question with no stored constraint, and a relation
 * on a question not yet answered.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.utiles;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.realm.Realm;

/**
 * A survey question's constraint, as downloaded ("<question|.> <op> <value> [and|or …]"), stored by
 * SurveyUtilities.storeDependency and checked by SurveyUtilities.validation against the answers
 * ResponseHandler saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SurveyRulesTest {

    /**
     * The same survey id is used to save answers and to validate, so relations to other questions
     * look up their answers under it.
     */
    private static final String SURVEY = "survey-1";
    private Application context;
    private Realm realm;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Realm.init has to run before getInstance, or no Realm can be opened with the app's
        // configuration.
        Realm.init(context);
        realm = Realm.getInstance(RealmUtility.getRealmConfig(context));
    }

    @After
    public void tearDown() {
        realm.close();
    }

    @Test
    public void andJoinsAnotherAnswerWithTheCurrentOne() {
        SurveyUtilities.storeDependency(context, "12 == 'fresh cherry' and . > 5", 30, false);
        ResponseHandler.saveTextResponse(context, SURVEY, 12, "Fresh cherry");

        // "Fresh cherry" is expected to match 'fresh cherry', so the comparison is taken to ignore
        // case; then 7.5 > 5 holds, 5 > 5 fails, and "many" is not a number, so its relation
        // fails.
        assertTrue(SurveyUtilities.validation(realm, context, 30, SURVEY, "7.5"));
        assertFalse(SurveyUtilities.validation(realm, context, 30, SURVEY, "5"));
        assertFalse(SurveyUtilities.validation(realm, context, 30, SURVEY, "many"));

        ResponseHandler.saveTextResponse(context, SURVEY, 12, "dry");
        // Saving question 12 again replaces its answer, so the left relation fails and the whole
        // "and" fails even though 7.5 > 5 still holds.
        assertFalse(SurveyUtilities.validation(realm, context, 30, SURVEY, "7.5"));
    }

    @Test
    public void orAcceptsEitherRelation() {
        SurveyUtilities.storeDependency(context, ". < 0 or . >= 100", 31, false);

        // -1 < 0 satisfies the left side, 100 >= 100 shows that the bound is inclusive, and 50
        // satisfies neither side.
        assertTrue(SurveyUtilities.validation(realm, context, 31, SURVEY, "-1"));
        assertTrue(SurveyUtilities.validation(realm, context, 31, SURVEY, "100"));
        assertFalse(SurveyUtilities.validation(realm, context, 31, SURVEY, "50"));
    }

    @Test
    public void questionsWithoutConstraintAndUnansweredRelations() {
        // No dependency is stored for question 32, so any value is accepted.
        assertTrue(SurveyUtilities.validation(realm, context, 32, SURVEY, "anything"));

        // The only relation refers to a question with no answer yet, so nothing holds.
        SurveyUtilities.storeDependency(context, "40 != 'no'", 33, false);
        // Question 40 has no saved answer yet, so the relation cannot hold and validation fails
        // even though no answer equals 'no'.
        assertFalse(SurveyUtilities.validation(realm, context, 33, SURVEY, "x"));
        ResponseHandler.saveTextResponse(context, SURVEY, 40, "yes");
        assertTrue(SurveyUtilities.validation(realm, context, 33, SURVEY, "x"));
    }
}
