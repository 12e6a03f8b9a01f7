/*
 * Saves a phone number on the server only after the user enters the SMS code sent to that number.
 * The code button calls sendSms with the typed number. A successful reply sets verifyCode from its
 * "number" field and verifyMobile to the number used, and reqBackResult shows the server message
 * and starts a 60-second countdown that keeps the button disabled. The bind button calls
 * submitBind, which calls RequestAPI.mobileSavemobile only when both the typed code and the typed
 * number match the stored pair. On server success the screen returns RESULT_OK and closes.
 */
package com.zl.swu.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zl.swu.base.BaseActivity;
import com.zl.swu.callback.ResultCallback;
import com.zl.swu.entity.ResultEntity;
import com.zl.swu.util.RsaUtil;
import com.zl.swu.util.okhttp.RequestAPI;
import com.zl.swu.view.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码 绑定手机
 */

public class VerifyActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.verify_btnCode)
    Button btnCode;
    @BindView(R.id.verify_btnBound)
    Button btnBound;

    /**
     * The code sent by SMS (a number, so typed leading zeros don't count) and the number it was
     * sent to; null until a code arrives.
     */
    private String verifyCode;
    private String verifyMobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending ticks from changing btnCode after the screen is destroyed.
        downTimer.cancel();
        super.onDestroy();
    }

    private void init() {
        titleBar.setText(R.string.title_bound);
        titleBar.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Counts 60 seconds in 1-second steps, showing whole seconds left by integer division (m =
     * 42,700 shows 42秒). The button stays disabled until onFinish sets the resend text and enables
     * it again.
     */
    private CountDownTimer downTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long m) {
            btnCode.setText(m / 1000 + "秒");
            btnCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            btnCode.setText("重新发送");
            btnCode.setEnabled(true);
        }
    };


    // 发送验证码
    public void sendSms(final String mobile) {
        RequestAPI.mobileSendSms(mobile, new ResultCallback<Object, ResultEntity<Object>>() {

            @Override
            public void reqBackSuccess(Object resultEntity) {
                try {
                    JSONObject object = new JSONObject(resultEntity.toString());
                    // The "number" string is parsed with Integer.valueOf and passed through
                    // RsaUtil.decryptSmsCode, and the result is kept as decimal text. A result of
                    // 4821 is stored as "4821". Non-numeric text throws NumberFormatException,
                    // which this catch does not handle.
                    verifyCode = String.valueOf(RsaUtil.decryptSmsCode(Integer.valueOf(object.getString("number"))));
                    // Storing the number with the code makes submitBind refuse a different number
                    // typed after the code was sent.
                    verifyMobile = mobile;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void reqBackResult(ResultEntity<Object> resultEntity) {
                showToast(resultEntity.getMsg(), Toast.LENGTH_SHORT);
                downTimer.start();
            }

            @Override
            public void backFailure(BackError backError) {
                showToast(backError.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    // 绑定手机
    public void submitBind() {
        // The typed code needs at least two characters. Its leading zeros are removed before the
        // comparison, but the lookahead keeps the last character, so "004821" becomes "4821" and
        // "00" becomes "0". Until a code arrives, both stored values are null and equals returns
        // false, so the error toast is shown.
        if (etCode.getText().length() > 1 &&
                etCode.getText().toString().replaceFirst("^0+(?=.)", "").equals(verifyCode)
                && etMobile.getText().toString().equals(verifyMobile)) {

            showCommitDialog();
            RequestAPI.mobileSavemobile(etMobile.getText().toString(),
                    new ResultCallback<String, ResultEntity<String>>() {
                        @Override
                        public void reqBackResult(ResultEntity<String> resultEntity) {
                            dismissCommitDialog();
                            showToast(resultEntity.getMsg(), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void backFailure(BackError backError) {
                            dismissCommitDialog();
                        }

                        @Override
                        public void reqBackSuccess(String resultEntity) {
                            // Only this path reports RESULT_OK to the caller. A failure just
                            // dismisses the dialog and leaves the user on this screen.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });

        } else {
            showToast("验证码不正确", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected int bindViewId() {
        return R.layout.activity_verify;
    }

    @Override
    protected Activity getActivity() {
        return VerifyActivity.this;
    }

    @OnClick({R.id.verify_btnCode, R.id.verify_btnBound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verify_btnCode:
                sendSms(etMobile.getText().toString());
                break;
            case R.id.verify_btnBound:
                submitBind();
                break;
        }
    }
}
