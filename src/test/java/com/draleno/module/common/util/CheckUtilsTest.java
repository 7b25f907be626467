/*
 * Checks CheckUtils' validators, which return a boolean and show a toast describing the problem
 * when a check fails, and its double-click guard. An 11-digit phone number passes. A 10-digit one
 * fails with the wrong-number toast, and an empty one fails with a different toast asking for
 * input. Identity numbers of 18 characters ending in X, and of 15 digits, pass, while one ending
 * in Y fails.
 */
package com.draleno.module.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draleno.module.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CheckUtilsTest {

    @Test
    public void phoneAndIdCardRulesTellTheUserWhatIsWrong() {
        assertTrue(CheckUtils.checkPhone("13800001111"));
        assertFalse(CheckUtils.checkPhone("1380000111"));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(CheckUtils.checkPhone(""));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        // A trailing X is accepted as the last character of an 18-character number, and the
        // 15-digit form passes as well.
        assertTrue(CheckUtils.checkIdCard("33010619900101123X"));
        assertTrue(CheckUtils.checkIdCard("330106900101123"));
        assertFalse(CheckUtils.checkIdCard("33010619900101123Y"));
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondTapInsideTheWindowIsDropped() {
        // The first call starts the time window and reports false. An immediate second call falls
        // inside the window and reports true.
        assertFalse(CheckUtils.isFastDoubleClick());
        assertTrue(CheckUtils.isFastDoubleClick());
    }
}
