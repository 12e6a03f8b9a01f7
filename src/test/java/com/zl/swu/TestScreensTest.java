/*
 * Signs in, then builds Test01Activity and Test02Activity under Robolectric and checks that each
 * one's back control (test_btn01 and titlebar_btnBack respectively) is shown and finishes its
 * activity when clicked.
 */
package com.zl.swu;

import android.app.Activity;

import com.zl.swu.app.R;
import com.zl.swu.app.Test01Activity;
import com.zl.swu.app.Test02Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

    @Test
    public void testScreensOpenAndTheirBackButtonsCloseThem() throws Exception {
        Jobs.server();
        Jobs.signIn(Jobs.ACCOUNT, Jobs.PASSWORD);
        closesBy(Robolectric.buildActivity(Test01Activity.class).setup().get(), R.id.test_btn01);
        closesBy(Robolectric.buildActivity(Test02Activity.class).setup().get(), R.id.titlebar_btnBack);
    }

    /**
     * Checking isFinishing is false before the click means the later true can only come from the
     * click's handler, which performClick runs at once on this thread.
     */
    private static void closesBy(Activity activity, int back) {
        assertTrue(activity.findViewById(back).isShown());
        assertFalse(activity.isFinishing());
        activity.findViewById(back).performClick();
        assertTrue(activity.isFinishing());
    }
}
