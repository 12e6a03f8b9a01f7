/*
 * Robolectric tests for the profile tab cover the personal information page, rebinding the mobile
 * number through two SMS-code screens, the fingerprint switch, the about page and log-out. Each
 * test signs in against the server from Jobs.server(), which is kept so the number bound to the
 * account can be read back. Activities created by build(), next() or openFromProfilePage are
 * recorded and destroyed in restore(). restore() also resets Build.MANUFACTURER and clears
 * MainActivity.instance, and if a test changed the bound number it rebinds MOBILE through
 * RequestAPI, then waits for the server to confirm it. requestCode and assertRefused drive the two
 * code screens.
 */
package com.zl.swu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.zl.swu.app.AboutActivity;
import com.zl.swu.app.FingerprintControllerActivity;
import com.zl.swu.app.LoginActivity;
import com.zl.swu.app.MainActivity;
import com.zl.swu.app.ProfileActivity;
import com.zl.swu.app.R;
import com.zl.swu.app.VerifyActivity;
import com.zl.swu.app.VerifyMobileActivity;
import com.zl.swu.callback.BaseResultCallback;
import com.zl.swu.config.MyApplication;
import com.zl.swu.entity.ShareInfo;
import com.zl.swu.util.okhttp.RequestAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import standin.StandInServer;

import static com.zl.swu.Jobs.ACCOUNT;
import static com.zl.swu.Jobs.MOBILE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /** With a "+", which a form body must encode. */
    private static final String NEW_MOBILE = "+6591234567";
    /**
     * Controllers to destroy in restore(), including the main screen's.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();
    /**
     * Captured when each test instance is created, so restore() can undo tests that overwrite the
     * static MANUFACTURER field.
     */
    private final String maker = Build.MANUFACTURER;
    private StandInServer server;
    /**
     * Set by openFromProfilePage; confirm() and the log-out test read its preferences and
     * finishing state.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        server = Jobs.server();
        Jobs.signIn(ACCOUNT, Jobs.PASSWORD);
    }

    @After
    public void restore() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        for (ActivityController<?> c : built) {
            c.destroy();
        }
        // Clearing the static reference keeps the next test from seeing this test's main screen.
        MainActivity.instance = null;
        // Only a test that completed a rebind leaves a different number; rebinding MOBILE and
        // waiting for the server to report it lets the next test start from the original binding.
        if (!MOBILE.equals(server.boundMobile(ACCOUNT))) {
            RequestAPI.mobileSavemobile(MOBILE, new BaseResultCallback() {
                public void onFailure(Call call, IOException e) {
                }

                public void onResponse(Call call, Response response) {
                    // The response is closed because its body is not read.
                    response.close();
                }
            });
            Jobs.until(() -> MOBILE.equals(server.boundMobile(ACCOUNT)));
        }
    }

    private <T extends Activity> T build(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        built.add(c);
        return c.get();
    }

    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the intent the previous activity started, checks its target class and builds that
        // activity from the same intent so its extras carry over.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return build(cls, intent);
    }

    private <T extends Activity> T openFromProfilePage(int row, Class<T> cls) {
        ActivityController<MainActivity> controller = Jobs.main();
        built.add(controller);
        main = controller.get();
        // The rb3 button switches the main screen to the profile tab, which is page 1 of the view
        // pager.
        main.findViewById(R.id.rb3).performClick();
        Jobs.settle();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(main.findViewById(row).isShown());
        main.findViewById(row).performClick();
        // Passing null covers rows such as log-out that open a dialog instead of an activity.
        return cls == null ? null : next(main, cls);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String requestCode(Activity a, String number) {
        type(a, R.id.etMobile, number);
        Button send = a.findViewById(R.id.verify_btnCode);
        send.performClick();
        // The send button switches to a countdown ending in "秒" and stays disabled while it runs;
        // the code the server recorded for the number is returned so a test can type it.
        Jobs.until(() -> send.getText().toString().endsWith("秒"));
        assertFalse(send.isEnabled());
        assertEquals("验证码已发送", Jobs.toast());
        return StandInServer.lastSmsCode(number);
    }

    private static void assertRefused(Activity a, int submit, String... codes) {
        // For each code the submit click must show the refusal toast, start no activity and leave
        // the screen open.
        for (String code : codes) {
            type(a, R.id.etCode, code);
            a.findViewById(submit).performClick();
            Jobs.settle();
            assertEquals("验证码不正确", Jobs.toast());
            assertNull(shadowOf(a).getNextStartedActivity());
            assertFalse(a.isFinishing());
        }
    }

    private static String wrong(String code) {
        // Gives a four-digit code that differs from the given one: "1234" gives 1234-999=235, then
        // 235+1000=1235, and "9999" wraps to 9000%9000=0, giving 1000.
        return String.valueOf(1000 + (Integer.parseInt(code) - 999) % 9000);
    }

    private static SharedPreferences push() {
        // Preferences where the app records push state; the tests read jpush_stopped,
        // jpush_notifications_cleared and mipush_enabled here.
        return MyApplication.getInstance().getSharedPreferences("push_standin", Context.MODE_PRIVATE);
    }

    @Test
    public void profileShowsInformationAndRebindsTheMobile() {
        ProfileActivity profile = openFromProfilePage(R.id.profile_layoutProfile, ProfileActivity.class);
        // This row appearing marks that the profile data has been loaded.
        Jobs.until(() -> profile.findViewById(R.id.profile_rLayoutLbm).isShown());
        for (int row : new int[]{R.id.profile_rLayoutXm, R.id.profile_rLayoutXgh, R.id.profile_rLayoutDwmc}) {
            assertTrue(profile.findViewById(row).isShown());
        }
        assertEquals("张明", text(profile, R.id.profile_tvXm));
        assertEquals(ACCOUNT, text(profile, R.id.profile_tvXgh));
        assertEquals("男", text(profile, R.id.profile_tvXb));
        assertEquals("计算机与信息科学学院", text(profile, R.id.profile_tvDwmc));
        assertEquals("学生", text(profile, R.id.profile_tvRole));

        profile.findViewById(R.id.profile_tvMobile).performClick();
        VerifyMobileActivity verifyMobile = next(profile, VerifyMobileActivity.class);
        // The first screen checks a code sent to the number already bound, then finishes and opens
        // the screen that binds the new one.
        type(verifyMobile, R.id.etCode, requestCode(verifyMobile, MOBILE));
        verifyMobile.findViewById(R.id.verify_btnNext).performClick();
        assertTrue(verifyMobile.isFinishing());

        VerifyActivity verify = next(verifyMobile, VerifyActivity.class);
        // NEW_MOBILE carries a "+", so the bind only succeeds if the number reaches the server
        // intact.
        type(verify, R.id.etCode, requestCode(verify, NEW_MOBILE));
        verify.findViewById(R.id.verify_btnBound).performClick();
        Jobs.until(verify::isFinishing);
        assertEquals(NEW_MOBILE, server.boundMobile(ACCOUNT));
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
    }

    @Test
    public void codeChecksRefuseEmptyAndWrongCodes() {
        VerifyMobileActivity verifyMobile = build(VerifyMobileActivity.class, null);
        // "0000" is refused before any code is requested, and afterwards an empty code and a wrong
        // one are refused too.
        assertRefused(verifyMobile, R.id.verify_btnNext, "0000");
        assertRefused(verifyMobile, R.id.verify_btnNext, "", wrong(requestCode(verifyMobile, MOBILE)));
        VerifyActivity verify = build(VerifyActivity.class, null);
        type(verify, R.id.etMobile, NEW_MOBILE);
        assertRefused(verify, R.id.verify_btnBound, "0000");
        String code = requestCode(verify, NEW_MOBILE);
        assertRefused(verify, R.id.verify_btnBound, "", wrong(code));
        // A correct code is refused once the number field no longer matches the number it was sent
        // to.
        type(verify, R.id.etMobile, "13900000008");
        assertRefused(verify, R.id.verify_btnBound, code);
        // None of the refused attempts changed the binding.
        assertEquals(MOBILE, server.boundMobile(ACCOUNT));
    }

    @Test
    public void aNumberThatIsNotTheBoundOneIsRefused() {
        VerifyMobileActivity verifyMobile = build(VerifyMobileActivity.class, null);
        String other = "13900000009";
        // The last code for this number is read first so the test can show afterwards that no new
        // SMS was sent.
        String before = StandInServer.lastSmsCode(other);
        type(verifyMobile, R.id.etMobile, other);
        verifyMobile.findViewById(R.id.verify_btnCode).performClick();
        Jobs.until(() -> "手机号与绑定手机不一致".equals(Jobs.toast()));
        assertEquals(before, StandInServer.lastSmsCode(other));
        // After the mismatch the button keeps its original label and stays enabled, so no
        // countdown started.
        assertEquals("获取验证码", text(verifyMobile, R.id.verify_btnCode));
        assertTrue(verifyMobile.findViewById(R.id.verify_btnCode).isEnabled());
    }

    @Test
    public void fingerprintSwitchDecidesTheNextAutomaticSignIn() {
        FingerprintControllerActivity setting = openFromProfilePage(R.id.profile_layoutFingerprint, FingerprintControllerActivity.class);
        Switch sw = setting.findViewById(R.id.fingerprint_switch);
        sw.performClick();
        // Turning the switch on stores FINGERPRINT_STATUS as true.
        assertTrue(ShareInfo.getTagBoolean(setting, ShareInfo.FINGERPRINT_STATUS));

        LoginActivity login = build(LoginActivity.class, null);
        // With the switch on, the sign-in screen shows an androidx AlertDialog, keeps the account
        // filled in with an empty password and does not finish.
        Jobs.until(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ACCOUNT, text(login, R.id.et_account));
        Jobs.settle();
        assertEquals("", text(login, R.id.et_password));
        assertFalse(login.isFinishing());

        // Turning the switch off again stores false.
        sw.performClick();
        assertFalse(ShareInfo.getTagBoolean(setting, ShareInfo.FINGERPRINT_STATUS));
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = openFromProfilePage(R.id.profile_layoutAbout, AboutActivity.class);
        assertEquals("版本 1.0", text(about, R.id.about_tvVersion));
    }

    private AlertDialog askToLogOut() {
        openFromProfilePage(R.id.profile_layoutLogout, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出登录?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private LoginActivity confirm(AlertDialog dialog) {
        // Confirming clears the stored authorization, finishes the main screen and starts
        // LoginActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.settle();
        assertNull(ShareInfo.getTagString(main, "authorization"));
        assertTrue(main.isFinishing());
        return next(main, LoginActivity.class);
    }

    @Test
    public void logOutAsksThenClearsStopsPushAndOpensSignIn() {
        AlertDialog dialog = askToLogOut();
        // Cancelling leaves everything in place: the dialog closes, the main screen stays, the
        // account is kept and push is not stopped.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Jobs.settle();
        assertFalse(dialog.isShowing() || main.isFinishing());
        assertEquals(ACCOUNT, ShareInfo.getTagString(main, "account"));
        assertFalse(push().getBoolean("jpush_stopped", false));

        // Clicking the row again opens a fresh dialog, which is then confirmed.
        main.findViewById(R.id.profile_layoutLogout).performClick();
        LoginActivity login = confirm(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(push().getBoolean("jpush_stopped", false));
        assertTrue(push().getBoolean("jpush_notifications_cleared", false));
        Jobs.settle();
        // The sign-in screen opened after log-out starts with both fields empty.
        assertEquals("", text(login, R.id.et_account));
        assertEquals("", text(login, R.id.et_password));
    }

    @Test
    public void logOutOnXiaomiDisablesMiPush() {
        // The manufacturer is changed before the dialog opens; MiPush is enabled at that point and
        // disabled after confirming, and the default of true makes a missing key fail the last
        // check.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "xiaomi");
        AlertDialog dialog = askToLogOut();
        assertTrue(push().getBoolean("mipush_enabled", false));
        confirm(dialog);
        assertFalse(push().getBoolean("mipush_enabled", true));
    }
}
