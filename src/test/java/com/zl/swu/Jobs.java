package com.zl.swu;

import android.os.Looper;

import com.zl.swu.app.MainActivity;
import com.zl.swu.app.R;
import com.zl.swu.config.MyApplication;
import com.zl.swu.entity.ShareInfo;
import com.zl.swu.util.RsaUtil;
import com.zl.swu.util.Util_G;
import com.zl.swu.util.okhttp.HttpConfig;
import com.zl.swu.util.okhttp.Soaphttp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import in.srain.cube.views.ptr.PtrFrameLayout;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the stand-in servers, waiting for the app's background work, a sign-in. */
public final class Jobs {
    public static final String ACCOUNT = "20230001";
    public static final String PASSWORD = "pass1234";
    public static final String MOBILE = "13800000001";
    public static final String UNBOUND_ACCOUNT = "20230002";
    public static final String UNBOUND_PASSWORD = "pass5678";

    private Jobs() {
    }

    /** The one stand-in of this test run (swu.server points the app at it), with no newer version offered. */
    public static StandInServer server() {
        StandInServer.start();
        StandInServer server = StandInServer.get();
        server.setLatestVersion("1.0", 2, "");
        // Util_G keeps one Toast for the whole process; a new test starts with none.
        ReflectionHelpers.setStaticField(Util_G.class, "myToast", null);
        // ButterKnife's one static "clicks enabled" flag: a click left pending by an earlier test would eat the next.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        return server;
    }

    /**
     * Builds the main screen. The home page's pull-to-refresh header reposts its scroll until its
     * time is up, which the paused looper's still clock never reaches: it closes with no duration.
     */
    public static ActivityController<MainActivity> main() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        PtrFrameLayout header = controller.get().findViewById(R.id.rotate_header_web_view_frame);
        header.setDurationToClose(0);
        header.setDurationToCloseHeader(0);
        return controller;
    }

    /** Runs the main looper (its clock moves with the wall clock) until the condition holds, at most 15 s. */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Lets running work finish for a while (for checking that something did not happen). */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Signs in over the sign-on web service and saves what LoginActivity saves. */
    public static void signIn(final String account, final String password) throws Exception {
        final String[] result = new String[2];
        String passwd = RsaUtil.encryptBASE64(RsaUtil.encryptByPrivateKey(password.getBytes(), HttpConfig.SECRET_KEY));
        new Soaphttp().getInformation(account, passwd, new Soaphttp.OnResultCallBack() {
            @Override
            public void onSucceed(String token, String acpuid, String done) {
                result[1] = acpuid;
                result[0] = token;
            }

            @Override
            public void onFailed(String msg) {
                result[1] = msg;
                result[0] = "";
            }
        });
        until(() -> result[0] != null);
        if (result[0].isEmpty()) {
            throw new AssertionError("sign-in refused: " + result[1]);
        }
        MyApplication app = MyApplication.getInstance();
        ShareInfo.saveTagString(app, "authorization", result[0]);
        ShareInfo.saveTagString(app, "acpuid", result[1]);
        ShareInfo.saveTagString(app, "account", account);
        ShareInfo.saveTagString(app, "password", password);
    }
}
