/*
 * Signs a user in: credentials come from the form or from saved preferences, the password is
 * RSA-encrypted and Base64-encoded, and the pair is sent through Soaphttp. Each result is turned
 * into a Handler message (what 0, 1 or 2) that shows the error, opens MainActivity or asks for
 * verification. Start-up first waits for the UpdateAppManager callback, which decides whether to
 * only prefill the fields or to log in automatically; automatic login needs a fingerprint match
 * when the fingerprint_status preference is set. After three failed attempts, a locally drawn
 * captcha must be typed before the login button sends again.
 */
package com.zl.swu.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.zl.swu.base.BaseCompatActivity;
import com.zl.swu.callback.BaseResultCallback;
import com.zl.swu.config.MyApplication;
import com.zl.swu.dialog.CommitDialog;
import com.zl.swu.entity.ShareInfo;
import com.zl.swu.unit.ImmersiveUtils;
import com.zl.swu.util.RsaUtil;
import com.zl.swu.util.UpdateAppManager;
import com.zl.swu.util.Util;
import com.zl.swu.util.Util_G;
import com.zl.swu.util.VerifyCode;
import com.zl.swu.util.okhttp.HttpConfig;
import com.zl.swu.util.okhttp.RequestAPI;
import com.zl.swu.util.okhttp.Soaphttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends BaseCompatActivity {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.bt_login)
    Button btnLogin;
    @BindView(R.id.login_tvForget)
    TextView tvForget;
    @BindView(R.id.ll_code)
    RelativeLayout codeLayout;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.login_ivCode)
    ImageView ivCode;

    /**
     * Request code for VerifyActivity; a RESULT_OK reply to it sends the login again by clicking
     * the button.
     */
    public static final int REQUEST_VERIFY_CODE = 101;
    /**
     * Failed attempts, counted only in handler case 0 and never reset here, so from the third
     * failure on, every press of the login button needs the captcha.
     */
    private int loginCounts = 0;
    /**
     * Fingerprint dialog built by showFinger and closed by hideFinger.
     */
    private AlertDialog dialog;
    /**
     * Status text inside the fingerprint dialog; it stays null until showFinger first runs, which
     * is why MyCallBack checks it before use.
     */
    private TextView tvDes;
    /**
     * Progress dialog created in init and shown for each login request; finish dismisses it so it
     * does not outlive the window.
     */
    private CommitDialog rootCommitDialog;
    /**
     * Lowercased text of the captcha drawn last; it stays null until the captcha image is first
     * clicked, so until then no typed code can match it.
     */
    private String realCode;
    /**
     * Signal handed to authenticate; the dialog's cancel button cancels it, and
     * onAuthenticationError reads it.
     */
    private CancellationSignal fingerCancel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before the update check, because the callback below can start a login that
        // shows rootCommitDialog.
        init();
        UpdateAppManager manager = new UpdateAppManager(this);
        manager.setUpdateClickListener(new UpdateAppManager.UpdateClickListener() {
            @Override
            public void onUpdate(int code) {
                // Routes on the update manager's result code: 1 does nothing, 2 only fills in the
                // saved credentials, and any other code tries automatic login.
                switch (code) {
                    case 1:
                        break;
                    case 2:
                        checkData();
                        break;
                    default:
                        checkAutoLogin();
                        break;
                }

            }
        });
        manager.checkVersion(Util.getVersion(LoginActivity.this), false);
    }

    @Override
    public void finish() {
        // Dismissing here keeps the progress dialog from staying attached after the activity
        // closes, for example when handler case 1 finishes it.
        if (rootCommitDialog != null && rootCommitDialog.isShowing()) {
            rootCommitDialog.dismiss();
        }
        super.finish();
    }

    private void init() {
        setActionTitle(R.string.title_login);
        //获取状态栏高度
        ShareInfo.saveTagInt(this, "status_bar_height", ImmersiveUtils.getStatusBarHeight(LoginActivity.this));
        rootCommitDialog = new CommitDialog(getActivity(), "正在登录...");
    }

    /**
     * A saved account counts only if it is longer than one character. With fingerprint login on,
     * the password field stays empty, and the login starts from the fingerprint success callback.
     */
    private void checkAutoLogin() {
        String account = ShareInfo.getTagString(this, "account");
        String password = ShareInfo.getTagString(this, "password");
        if (account != null && account.length() > 1) {
            etAccount.setText(account);
            if (ShareInfo.getTagBoolean(getActivity(), "fingerprint_status")) {
                showFinger();
            } else {
                etPassword.setText(password);
                loginThread(account, password);
            }
        }

    }

    /**
     * Uses the same account test as checkAutoLogin but only fills the fields and sends nothing.
     */
    private void checkData() {
        String account = ShareInfo.getTagString(this, "account");
        String password = ShareInfo.getTagString(this, "password");
        if (account != null && account.length() > 1) {
            etAccount.setText(account);
            etPassword.setText(password);
        }
    }

    /**
     * Both values must be longer than one character; for example, the password "a" gets a toast
     * and no request. Callback results reach the views only through handler messages: 0 carries
     * the error text, 1 means logged in, 2 means verification is needed.
     */
    public void loginThread(final String account, final String password) {
        if (account.length() <= 1 || password.length() <= 1) {
            Util_G.DisplayToast("用户名和密码不能为空", Toast.LENGTH_LONG);
        } else {
            rootCommitDialog.show();
            Soaphttp soaphttp = new Soaphttp();
            soaphttp.getInformation(account, encryptionPassword(password), new Soaphttp.OnResultCallBack() {
                @Override
                public void onSucceed(String authorization, String acpuid, String isMobileself) {
                    ShareInfo.saveTagString(MyApplication.getInstance(), "authorization", authorization);
                    ShareInfo.saveTagString(MyApplication.getInstance(), "acpuid", acpuid);
                    // Account and password are saved only in this case, as entered, so a later
                    // automatic or fingerprint login can encrypt them again; case 2 saves only the
                    // tokens above.
                    if (isMobileself.equals("completeMobileBySelf")) {
                        ShareInfo.saveTagString(MyApplication.getInstance(), "account", account);
                        ShareInfo.saveTagString(MyApplication.getInstance(), "password", password);
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }

                }

                @Override
                public void onFailed(String error) {
                    handler.sendMessage(Message.obtain(handler, 0, error));
                }
            });
        }
    }

    /**
     * Runs on the thread whose Looper it was created with. Every case dismisses the progress
     * dialog first.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (rootCommitDialog != null) {
                        rootCommitDialog.dismiss();
                    }
                    Util_G.DisplayToast((String) msg.obj, Toast.LENGTH_SHORT);
                    loginCounts++;
                    // On the third failure the captcha row appears, and performClick draws the
                    // first captcha so realCode is set; later failures draw a new one.
                    if (loginCounts >= 3) {
                        codeLayout.setVisibility(View.VISIBLE);
                        ivCode.performClick();
                    }
                    break;
                case 1:
                    if (rootCommitDialog != null) {
                        rootCommitDialog.dismiss();
                    }
                    // The push token is linked with the account that loginThread has just saved,
                    // before this screen closes.
                    relationUsertoken();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    if (rootCommitDialog != null) {
                        rootCommitDialog.dismiss();
                    }
                    startActivityForResult(new Intent(getActivity(), VerifyActivity.class), REQUEST_VERIFY_CODE);
                    break;
            }
            super.dispatchMessage(msg);
        }
    };


    /**
     * Converts the password with the platform default charset, encrypts it with RsaUtil and
     * HttpConfig.SECRET_KEY, then Base64-encodes the result. If any step throws, the empty string
     * is returned and is what gets sent.
     */
    private String encryptionPassword(String password) {
        String password_encoded = "";
        try {
            byte[] data = password.getBytes();
            byte[] result = RsaUtil.encryptByPrivateKey(data, HttpConfig.SECRET_KEY);
            password_encoded = RsaUtil.encryptBASE64(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return password_encoded;


    }

    /**
     * The sensor starts listening before the dialog is built, and tvDes is reassigned to the new
     * dialog's text view on each call.
     */
    public void showFinger() {
        checkFingerPrint();
        Logger.d("开始识别指纹");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_fingerprint, null);
        tvDes = view.findViewById(R.id.dialog_fingerprint_tvDes);
        builder.setView(view);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling ends authentication with an error callback, which returns early
                // because the signal is now cancelled.
                fingerCancel.cancel();
            }
        });
        dialog = builder.show();

    }

    public void hideFinger() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A fresh signal on each call keeps an earlier cancelled one from being reused; no crypto
     * object, flags 0, and callbacks on the default handler.
     */
    private void checkFingerPrint() {
        FingerprintManagerCompat managerCompat = FingerprintManagerCompat.from(this);
        fingerCancel = new CancellationSignal();
        managerCompat.authenticate(null, 0, fingerCancel, new MyCallBack(), null);

    }

    private class MyCallBack extends FingerprintManagerCompat.AuthenticationCallback {
        @Override
        public void onAuthenticationFailed() {
            //指纹识别失败
            Logger.d("指纹错误");
            // A non-matching finger leaves the dialog open and the sensor listening; only the text
            // turns red and shakes.
            if (tvDes != null) {
                tvDes.setText("指纹不匹配,请重试!");
                tvDes.setTextColor(getActivity().getResources().getColor(android.R.color.holo_red_light));
                tvDes.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slight_shake));
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            //指纹识别成功
            Logger.d("指纹正确");
            if (tvDes != null) {
                hideFinger();
            }
            // The credentials are read from preferences, because on the fingerprint path the
            // password field was never filled.
            String account = ShareInfo.getTagString(getActivity(), "account");
            String password = ShareInfo.getTagString(getActivity(), "password");
            loginThread(account, password);
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // Cancelling from the dialog also ends in an error: that one is no failure to report.
            if (fingerCancel.isCanceled()) {
                return;
            }
            // Every error that is not a cancel closes the dialog and shows the same toast,
            // whatever errMsgId is.
            Logger.d("指纹错误异常");
            hideFinger();
            showToast("指纹识别太过频繁", Toast.LENGTH_LONG);
            super.onAuthenticationError(errMsgId, errString);
        }
    }

    /**
     * The account is read back from preferences on a new thread. The manufacturer picks pushtype
     * 1, 2 or 3 with the same test as MainActivity.pushInit, so the type matches the push client
     * started there. The Huawei branch sends the stored hm_token, and the request is skipped while
     * that token is null.
     */
    private void relationUsertoken() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String account = ShareInfo.getTagString(MyApplication.getInstance(), "account");
                String pushtype;
                String usertoken;
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer.equalsIgnoreCase("xiaomi")) {
                    pushtype = "1";
                    usertoken = account;
                } else if (manufacturer.equalsIgnoreCase("huawei")) {
                    pushtype = "2";
                    usertoken = ShareInfo.getTagString(MyApplication.getInstance(), "hm_token");
                } else {
                    pushtype = "3";
                    usertoken = account;
                }
                if (usertoken != null) {
                    RequestAPI.relationUsertoken(account, pushtype, usertoken, new BaseResultCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The response body is read once, just to log it.
                            Logger.d("loginrelationtoken--->" + response.body().string());
                        }
                    });

                }
            }
        }).start();
    }

    @Override
    protected int bindViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected BaseCompatActivity getActivity() {
        return this;
    }

    /**
     * Below three failures the login button sends at once; after that, the typed code is
     * lowercased and compared with realCode, so "AbC" matches a drawn "abc". Clicking the image
     * draws a new captcha and reads its code from the same VerifyCode singleton right after
     * drawing.
     */
    @OnClick({R.id.bt_login, R.id.login_tvForget, R.id.login_ivCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                if (loginCounts < 3) {
                    loginThread(etAccount.getText().toString(), etPassword.getText().toString());
                } else {
                    if (etCode.getText().toString().toLowerCase().equals(realCode)) {
                        loginThread(etAccount.getText().toString(), etPassword.getText().toString());
                    } else {
                        Util_G.DisplayToast("请输入正确的验证码", Toast.LENGTH_LONG);
                    }
                }
                break;
            case R.id.login_tvForget:
                BrowserOriginalActivity.startIntentActivity(LoginActivity.this, "找回密码", "http://auth.campus.example/mng/forgetPWDApp.jsp");
                break;
            case R.id.login_ivCode:
                ivCode.setImageBitmap(VerifyCode.getInstance().createBitmap());
                realCode = VerifyCode.getInstance().getVerifyCode().toLowerCase();
                Logger.d("code ---------->" + realCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // performClick goes back through onViewClicked, so once loginCounts has reached 3 the
        // captcha check applies again after verification.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_VERIFY_CODE:
                    btnLogin.performClick();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
