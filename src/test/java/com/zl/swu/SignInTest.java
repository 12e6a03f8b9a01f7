/*
 * Robolectric tests of LoginActivity, each opened through the package's launch intent. They cover
 * typed credentials, the captcha after wrong passwords, SMS mobile binding in VerifyActivity, the
 * update dialog and fingerprint sign-in. Tests check toasts, dialogs, started intents and values
 * stored through ShareInfo. A successful sign-in is recognised by MainActivity being the next
 * started activity. The server from Jobs.server() is used to read and set server-side state such
 * as push bindings, bound mobiles and the latest version.
 */
package com.zl.swu;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zl.swu.app.BrowserOriginalActivity;
import com.zl.swu.app.LoginActivity;
import com.zl.swu.app.MainActivity;
import com.zl.swu.app.R;
import com.zl.swu.app.VerifyActivity;
import com.zl.swu.entity.ShareInfo;
import com.zl.swu.util.VerifyCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.zl.swu.Jobs.ACCOUNT;
import static com.zl.swu.Jobs.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() {
        server = Jobs.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void signInOpensTheMainScreenAndSavesTheSession() {
        LoginActivity login = open();
        click(login, R.id.login_tvForget);
        // The forgot-password link only starts an intent. Building BrowserOriginalActivity from
        // that intent shows which URL it loads.
        Activity forgotten = Robolectric.buildActivity(BrowserOriginalActivity.class, next(login)).setup().get();
        WebView page = forgotten.findViewById(R.id.browser_webView);
        assertEquals("http://auth.campus.example/mng/forgetPWDApp.jsp", shadowOf(page).getLastLoadedUrl());

        type(login, ACCOUNT, PASSWORD);
        click(login, R.id.bt_login);
        assertOpensMain(login);
        assertTrue(login.isFinishing());
        // After sign-in, the token and both account keys are stored through ShareInfo, along with
        // the typed password.
        assertTrue(pref("authorization").startsWith("Bearer "));
        assertEquals(ACCOUNT, pref("acpuid"));
        assertEquals(ACCOUNT, pref("account"));
        assertEquals(PASSWORD, pref("password"));
        // The push binding for this account shows up on the server some time after the main screen
        // opens, so it is waited for.
        Jobs.until(() -> server.pushBindings(ACCOUNT).contains("3:" + ACCOUNT));
    }

    @Test
    public void shortAccountOrPasswordIsRefusedWithoutRequest() {
        LoginActivity login = open();
        // One-character account, one-character password, and both empty. Each gets the same toast,
        // and the checks after the loop show that no dialog or screen followed.
        for (String[] fields : new String[][]{{"2", PASSWORD}, {ACCOUNT, "p"}, {"", ""}}) {
            ShadowToast.reset();
            type(login, fields[0], fields[1]);
            click(login, R.id.bt_login);
            assertEquals("用户名和密码不能为空", Jobs.toast());
        }
        Jobs.settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void threeWrongPasswordsBringTheCaptchaWhichMustMatch() {
        LoginActivity login = open();
        View codeRow = login.findViewById(R.id.ll_code);
        // The code row stays hidden through each of the three wrong attempts. It shows after the
        // third, with a captcha image loaded.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, codeRow.getVisibility());
            ShadowToast.reset();
            type(login, ACCOUNT, "wrong" + i);
            click(login, R.id.bt_login);
            Jobs.until(() -> Jobs.toast() != null);
            assertEquals("用户名或密码错误", Jobs.toast());
        }
        assertEquals(View.VISIBLE, codeRow.getVisibility());
        assertNotNull(((ImageView) login.findViewById(R.id.login_ivCode)).getDrawable());

        type(login, ACCOUNT, PASSWORD);
        ((EditText) login.findViewById(R.id.et_code)).setText("!!!!");
        click(login, R.id.bt_login);
        assertEquals("请输入正确的验证码", Jobs.toast());
        Jobs.settle();
        assertNull(shadowOf(login).getNextStartedActivity());

        // Clicking the image makes a new code. The loop keeps clicking until the code contains a
        // non-digit, so the upper-case entry below differs from it.
        while (VerifyCode.getInstance().getVerifyCode().matches("\\d+")) {
            click(login, R.id.login_ivCode);
        }
        // As shown: the letters may be typed in capitals.
        ((EditText) login.findViewById(R.id.et_code)).setText(VerifyCode.getInstance().getVerifyCode().toUpperCase());
        click(login, R.id.bt_login);
        assertOpensMain(login);
    }

    @Test
    public void accountWithoutMobileBindsOneBySmsThenSignsIn() {
        // The account may already be bound on this server. Then sign-in goes straight to the main
        // screen and the binding steps are skipped.
        boolean unbound = server.boundMobile(Jobs.UNBOUND_ACCOUNT) == null;
        LoginActivity login = open();
        type(login, Jobs.UNBOUND_ACCOUNT, Jobs.UNBOUND_PASSWORD);
        click(login, R.id.bt_login);
        if (!unbound) {
            assertOpensMain(login);
            return;
        }
        Intent request = next(login);
        assertEquals(VerifyActivity.class.getName(), request.getComponent().getClassName());
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, request).setup().get();
        String mobile = "13900000002";
        ((EditText) verify.findViewById(R.id.etMobile)).setText(mobile);
        click(verify, R.id.verify_btnCode);
        TextView sendButton = verify.findViewById(R.id.verify_btnCode);
        // Once the code is sent, the button shows a countdown ending in "秒" and stays disabled
        // during it.
        Jobs.until(() -> sendButton.getText().toString().endsWith("秒"));
        assertFalse(sendButton.isEnabled());
        String code = StandInServer.lastSmsCode(mobile);

        ((EditText) verify.findViewById(R.id.etCode)).setText(code.equals("1000") ? "1001" : "1000");
        click(verify, R.id.verify_btnBound);
        Jobs.until(() -> ShadowToast.showedToast("验证码不正确"));
        assertFalse(verify.isFinishing());

        ((EditText) verify.findViewById(R.id.etCode)).setText(code);
        click(verify, R.id.verify_btnBound);
        Jobs.until(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals(mobile, server.boundMobile(Jobs.UNBOUND_ACCOUNT));

        // Robolectric doesn't pass results between activities on its own. Feeding VerifyActivity's
        // result back into LoginActivity lets sign-in continue.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        assertOpensMain(login);
        assertEquals(Jobs.UNBOUND_ACCOUNT, pref("account"));
    }

    @Test
    public void updateAnswerShowsOptionalOrForcedDialogOrSignsInBySavedCredentials() {
        // With saved credentials, the update check on opening decides what happens next.
        saveCredentials();
        try {
            // The second argument chooses the dialog: 2 shows the cancel button (optional update)
            // and 1 hides it (forced update), as the assertions below check.
            server.setLatestVersion("1.1", 2, "修复已知问题");
            LoginActivity optional = open();
            Dialog dialog = shownDialog(null);
            shows(dialog, R.id.autoupdate_tvAlert, "检测到新版本 V_1.1");
            shows(dialog, R.id.autoupdate_tvContent, "修复已知问题");
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel_btnUpdate).getVisibility());
            assertEquals(ACCOUNT, ((EditText) optional.findViewById(R.id.et_account)).getText().toString());
            assertEquals(PASSWORD, ((EditText) optional.findViewById(R.id.et_password)).getText().toString());
            dialog.findViewById(R.id.autoupdate_btnUpdate).performClick();
            // The download reaches 100 but the package fails its check, so the dialog closes and
            // no screen starts.
            Jobs.until(() -> ShadowToast.showedToast("安装包校验失败"));
            assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.autoupdate_progressBar)).getProgress());
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(optional).getNextStartedActivity());

            server.setLatestVersion("1.2", 1, "必须更新");
            LoginActivity forced = open();
            // Passing the optional dialog makes the wait hold out for a new dialog, not the one
            // already seen.
            Dialog forcedDialog = shownDialog(dialog);
            shows(forcedDialog, R.id.autoupdate_tvAlert, "检测到新版本 V_1.2");
            assertEquals(View.GONE, forcedDialog.findViewById(R.id.cancel_btnUpdate).getVisibility());
            Jobs.settle();
            assertNull(shadowOf(forced).getNextStartedActivity());
        } finally {
            // Resetting the version runs even on failure. With no newer version, opening again
            // signs in straight from the saved credentials.
            server.setLatestVersion("1.0", 2, "");
        }
        assertOpensMain(open());
    }

    @Test
    public void recognisedFingerSignsInWithSavedCredentials() {
        saveCredentials();
        // Fingerprint sign-in is turned on in the app's stored settings, and the package manager
        // reports the hardware feature.
        ShareInfo.saveTagBoolean(app, "fingerprint_status", true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        LoginActivity cancelled = open();
        ((AlertDialog) shownDialog(null)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // After the cancel, reporting a finger may throw because nothing is listening. Either
            // way no screen may start.
            finger(cancelled).authenticationSucceeds();
        } catch (IllegalStateException noLongerListening) {
            // the cancelled dialog stopped the sensor
        }
        Jobs.settle();
        assertNull(shadowOf(cancelled).getNextStartedActivity());

        LoginActivity login = open();
        Dialog dialog = shownDialog(null);
        assertNotNull(dialog.findViewById(R.id.dialog_fingerprint_tvDes));
        // The password field stays empty: this sign-in uses the saved credentials, not typed ones.
        assertEquals("", ((EditText) login.findViewById(R.id.et_password)).getText().toString());

        finger(login).authenticationSucceeds();
        assertOpensMain(login);
        assertFalse(dialog.isShowing());
    }

    private static ShadowFingerprintManager finger(Activity login) {
        // Robolectric's shadow of the activity's FingerprintManager lets the test report a
        // recognised finger.
        return Shadow.extract(login.getSystemService(FingerprintManager.class));
    }

    private LoginActivity open() {
        // The launch intent opens the screen as a start from the launcher would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    private void saveCredentials() {
        ShareInfo.saveTagString(app, "account", ACCOUNT);
        ShareInfo.saveTagString(app, "password", PASSWORD);
    }

    private String pref(String key) {
        return ShareInfo.getTagString(app, key);
    }

    private static void type(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle runs main-thread work posted by the click. Network replies come later and still
        // need Jobs.until.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The update check sets the dialog's texts on its network thread, just after asking to show it. */
    private static void shows(Dialog dialog, int id, String text) {
        TextView view = dialog.findViewById(id);
        Jobs.until(() -> text.equals(view.getText().toString()));
    }

    private static Dialog shownDialog(Dialog previous) {
        // Waits for a showing dialog that isn't "previous". With null, any showing dialog counts.
        Jobs.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static Intent next(Activity activity) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity hands each intent out once. The array keeps the one the lambda
        // took so it isn't lost.
        Jobs.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void assertOpensMain(Activity login) {
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }
}
