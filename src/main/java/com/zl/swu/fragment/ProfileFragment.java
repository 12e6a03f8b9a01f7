/*
 * Builds the profile tab. onCreateView inflates the layout and finds the status-bar spacer and
 * four menu rows; init then sizes the spacer and routes every row's click to onClick. onClick
 * opens the profile, fingerprint or about screen, and for logout it asks for confirmation first.
 * Confirming clears stored data through ShareInfo, turns off push for the device maker, finishes
 * the host activity and opens the login screen. A single instance is kept in a static field until
 * clear resets it.
 */
package com.zl.swu.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zl.swu.app.AboutActivity;
import com.zl.swu.app.FingerprintControllerActivity;
import com.zl.swu.app.LoginActivity;
import com.zl.swu.app.ProfileActivity;
import com.zl.swu.app.R;
import com.zl.swu.entity.ShareInfo;

public class ProfileFragment extends Fragment implements View.OnClickListener {
    private LinearLayout btnProfile;
    private LinearLayout btnFingerprint;
    private LinearLayout btnAbout;
    private LinearLayout btnLogout;
    private ImageView ivStatusBarHeight;

    private static ProfileFragment instance;

    /**
     * Creates the fragment with an empty argument bundle only when no shared instance exists, so
     * later calls return the same object.
     */
    public static ProfileFragment getInstance() {
        if (instance == null) {
            Bundle bundle = new Bundle();
            instance = new ProfileFragment();
            instance.setArguments(bundle);
        }
        return instance;
    }

    public void clear(){
        instance = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_profile, null);
        ivStatusBarHeight = rootView.findViewById(R.id.iv_statubarHeight);
        btnProfile = rootView.findViewById(R.id.profile_layoutProfile);
        btnFingerprint = rootView.findViewById(R.id.profile_layoutFingerprint);
        btnAbout = rootView.findViewById(R.id.profile_layoutAbout);
        btnLogout = rootView.findViewById(R.id.profile_layoutLogout);
        init();
        return rootView;
    }

    public void init(){
        // The spacer's height is the int stored under "status_bar_height", which keeps the content
        // below the status bar; LayoutParams reads that value as pixels.
        ivStatusBarHeight.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShareInfo.getTagInt(getActivity(), "status_bar_height")));
        btnProfile.setOnClickListener(this);
        btnFingerprint.setOnClickListener(this);
        btnAbout.setOnClickListener(this);
        btnLogout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // One Intent is reused here; only the three navigation cases set its target class, and the
        // logout case does not use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.profile_layoutProfile:
                intent.setClass(getActivity(), ProfileActivity.class);
                startActivity(intent);
                break;
            case R.id.profile_layoutFingerprint:
                intent.setClass(getActivity(), FingerprintControllerActivity.class);
                startActivity(intent);
                break;
            case R.id.profile_layoutAbout:
                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.profile_layoutLogout:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
                builder.setMessage("是否退出登录?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored data and push are shut down first; only then is the host activity
                        // finished and the login screen started from it.
                        ShareInfo.clear(getContext());
                        pushClose();
                        getActivity().finish();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                break;
        }
    }

    /**
     * 根据手机系统关闭推送功能
     */
    public void pushClose() {
        // Chooses how to stop push from Build.MANUFACTURER, compared without regard to case.
        // Xiaomi devices disable MiPush, Huawei devices are left as they are, and every other
        // maker stops JPush and clears the notifications it has shown.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("xiaomi")) {
            MiPushClient.disablePush(getContext());
        } else if (manufacturer.equalsIgnoreCase("huawei")) {
            // 华为设备不做处理
        } else {
            Logger.d(manufacturer + "---------------->>init");
            JPushInterface.stopPush(getActivity());
            JPushInterface.clearAllNotifications(getActivity());
        }
    }

}
