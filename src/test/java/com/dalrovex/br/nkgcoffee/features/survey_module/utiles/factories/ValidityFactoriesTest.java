package com.dalrovex.br.nkgcoffee.features.survey_module.utiles.factories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.validators.LogicalValidity;

import org.junit.Test;

/**
 * The checks SurveyUtilities.validation and SurveyModuleContainerFragment apply to each relation
 * of a stored dependency or constraint: "float" values compare numerically, quoted values as text,
 * and results fold through the rule's and/or.
 */
public class ValidityFactoriesTest {

    @Test
    public void numericRelations() {
        FloatValidityFactory factory = new FloatValidityFactory();
        assertTrue(factory.getValidity(">").isValid("7.5", "5"));
        assertFalse(factory.getValidity(">").isValid("5", "5"));
        assertTrue(factory.getValidity(">=").isValid("5.0", "5"));
        assertTrue(factory.getValidity("==").isValid(" 3 ", "3.0"));
        assertTrue(factory.getValidity("!=").isValid("-1", "0"));
        assertTrue(factory.getValidity("<=").isValid("-2", "-1"));
        // An answer that is no number, a missing answer or an unknown relation never holds.
        assertFalse(factory.getValidity("!=").isValid("many", "5"));
        assertFalse(factory.getValidity("<").isValid(null, "5"));
        assertFalse(factory.getValidity("~").isValid("5", "5"));
    }

    @Test
    public void textRelationsUnquoteAndIgnoreCase() {
        StringValidityFactory factory = new StringValidityFactory();
        assertTrue(factory.getValidity("==").isValid("Fresh cherry", "'fresh cherry'"));
        assertTrue(factory.getValidity("==").isValid("yes", "\"YES\""));
        assertFalse(factory.getValidity("==").isValid("no", "'yes'"));
        assertTrue(factory.getValidity("!=").isValid("no", "'yes'"));
        assertFalse(factory.getValidity("!=").isValid(null, "'yes'"));
        assertFalse(factory.getValidity("contains").isValid("yes", "'yes'"));
    }

    @Test
    public void relationsFoldLeftToRightThroughTheLogic() {
        LogicalValidityFactory factory = new LogicalValidityFactory();
        LogicalValidity and = factory.getValidity("and");
        LogicalValidity or = factory.getValidity("OR");

        // The first relation has no previous result and stands alone.
        assertTrue(and.isValid(null, true));
        assertFalse(or.isValid(null, false));
        assertFalse(and.isValid(true, false));
        assertTrue(or.isValid(false, true));
        assertEquals(false, and.isValid(or.isValid(null, false), true));

        // A rule of one relation has no operator.
        assertNull(factory.getValidity(null));
        assertNull(factory.getValidity("xor"));
    }
}
