/*
 * Checks under Robolectric that the running Application is the same object
 * MyApplication.getInstance returns and that the package's launcher intent names LoginActivity. It
 * then starts LoginActivity from that intent and checks that the account and password fields and a
 * button reading 登录 are shown while ll_code stays gone.
 */
package com.zl.swu;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zl.swu.app.LoginActivity;
import com.zl.swu.app.R;
import com.zl.swu.config.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsOnItsSignInScreen() {
        Jobs.server();
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage gives null when no launcher activity is declared, so that case
        // throws a NullPointerException here instead of failing the assert.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        Jobs.settle();
        EditText account = activity.findViewById(R.id.et_account);
        EditText password = activity.findViewById(R.id.et_password);
        Button login = activity.findViewById(R.id.bt_login);
        // isShown is true only when the view and all its ancestors are VISIBLE and attached to a
        // window, so this also covers the layouts around the fields.
        assertTrue(account.isShown() && password.isShown() && login.isShown());
        assertEquals("登录", login.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_code).getVisibility());
    }
}
