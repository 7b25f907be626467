/*
 * Calls AdditionalCostPresenter.isAmountInvalid directly, with no screen. Weight and volume
 * strings are judged against 4 and 13 inclusive, blank or zero counts as acceptable, and a value
 * above either limit or below zero is refused.
 */
package tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tf56.goodstaxiowner.presenter.AdditionalCostPresenter;

/** The limits of a shuttle car's real load that an added fee is worked out from: up to 4 t and 13 m³. */
@RunWith(RobolectricTestRunner.class)
public class AddedFeeRulesTest {
    /**
     * The presenter is built with null; only isAmountInvalid is called on it.
     */
    final AdditionalCostPresenter rules = new AdditionalCostPresenter(null);

    @Test
    public void aLoadUpTo4TonnesAnd13CubicMetresIsAccepted() {
        assertFalse(rules.isAmountInvalid("4", "13"));
        assertFalse(rules.isAmountInvalid("", ""));
        assertFalse(rules.isAmountInvalid("0", "0"));
    }

    @Test
    public void aLoadOverEitherLimitOrBelowZeroIsRefused() {
        assertTrue(rules.isAmountInvalid("4.01", ""));
        assertTrue(rules.isAmountInvalid("", "13.5"));
        assertTrue(rules.isAmountInvalid("-1", "2"));
        // A weight of 3 is fine, but a volume of 14 alone makes the pair invalid.
        assertEquals(true, rules.isAmountInvalid("3", "14"));
    }
}
