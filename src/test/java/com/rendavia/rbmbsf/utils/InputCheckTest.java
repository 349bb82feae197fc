/*
 * Checks CheckInputUtils, which covers login and binding, and CheckInput, which covers the address
 * form, against sample inputs. Under Robolectric, ShadowToast keeps the text of the latest toast,
 * which is how these tests read the message a failed check shows.
 */
package com.rendavia.rbmbsf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The input rules of login, binding and the address form; a failed check explains itself in a
 * toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputCheckTest {

    /**
     * The Robolectric application is the context each check uses to show its toast.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void accountsArePhoneNumbers() {
        CheckInputUtils check = CheckInputUtils.getInstance();
        // An 11-digit number starting 13 passes. One starting 12, or one with only 10 digits,
        // fails.
        assertTrue(check.judgeAccountNotoast("13812345678"));
        assertFalse(check.judgeAccountNotoast("12812345678"));
        assertFalse(check.judgeAccountNotoast("1381234567"));
        // The no-toast variant returns false for null rather than throwing.
        assertFalse(check.judgePhonenumNoToast(null));

        // Empty input gives the ask-for-a-number toast, while a malformed number gives the
        // enter-a-correct-number toast, so the two cases are told apart.
        assertFalse(check.judgeAccount("", context));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(check.judgephonenum("1381234", context));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordsHaveSixToSixteenCharactersWithoutSpaces() {
        CheckInputUtils check = CheckInputUtils.getInstance();
        // The length bounds are inclusive: 6 and 16 characters pass, 5 and 17 fail. An inner space
        // fails even at 7 characters.
        assertTrue(check.newJudgepasw("abc123", context));
        assertTrue(check.newJudgepasw("abcdefgh12345678", context));
        assertFalse(check.newJudgepasw("abc12", context));
        assertFalse(check.newJudgepasw("abcdefgh123456789", context));
        assertFalse(check.newJudgepasw("abc 123", context));
        assertFalse(check.newJudgepasw("", context));
        // Only the empty case's toast is checked, and it asks for a password.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressFormStopsAtFirstBadField() {
        // CheckInput is a separate class from CheckInputUtils and applies its own rules.
        CheckInput check = CheckInput.getInstance();
        // A two-character name passes and a one-character name fails.
        assertTrue(check.judgephonename("张三", context));
        assertFalse(check.judgephonename("张", context));
        assertTrue(check.judgephonenum("13812345678", context));
        // A number starting with 0 fails even though it has 11 digits.
        assertFalse(check.judgephonenum("02112345678", context));
        // A blank area counts as not chosen.
        assertFalse(check.judgeArea(" ", context));
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        assertFalse(check.judgeaddress("1号", context));
    }
}
