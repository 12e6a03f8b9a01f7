/*
 * Shows the signed-in user's personal details. On creation it wires the back button and the mobile
 * field, then requests the profile while a progress dialog is shown. The returned entity goes to
 * showInfoView, which fills in and reveals one row for each field that is present. The handler can
 * do the same from a message whose obj holds a ProfileEntity. Tapping the mobile field opens
 * VerifyMobileActivity.
 */
package com.zl.swu.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zl.swu.base.BaseActivity;
import com.zl.swu.callback.ResultCallback;
import com.zl.swu.entity.ProfileEntity;
import com.zl.swu.entity.ResultEntity;
import com.zl.swu.util.okhttp.RequestAPI;
import com.zl.swu.view.TitleBar;

/**
 * @类描述 个人信息界面
 */

public class ProfileActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.profile_rLayoutXm)
    RelativeLayout layoutXm;
    @BindView(R.id.profile_rLayoutXgh)
    RelativeLayout layoutXgh;
    @BindView(R.id.profile_rLayoutDwmc)
    RelativeLayout layoutDwmc;
    @BindView(R.id.profile_rLayoutLbm)
    RelativeLayout layoutLbm;
    @BindView(R.id.profile_tvXm)
    TextView tvXm;
    @BindView(R.id.profile_tvXgh)
    TextView tvXgh;
    @BindView(R.id.profile_tvXb)
    TextView tvXb;
    @BindView(R.id.profile_tvDwmc)
    TextView tvDwmc;
    @BindView(R.id.profile_tvRole)
    TextView tvRole;
    @BindView(R.id.profile_tvMobile)
    TextView tvMobile;

    /**
     * Message 1 must carry a ProfileEntity in obj, which is then shown. Other what values only go
     * through the normal dispatch.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showInfoView((ProfileEntity) msg.obj);
                    break;
            }
            super.dispatchMessage(msg);
        }
    };

    @Override
    protected int bindViewId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWidget();
        getData();
    }

    public void getWidget() {
        titleBar.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Opens mobile verification on top of this screen, which stays open underneath.
        tvMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), VerifyMobileActivity.class));
            }
        });
    }

    public void getData() {
        // The dialog is closed in reqBackResult and in backFailure; reqBackSuccess only fills in
        // the views.
        showCommitDialog();
        RequestAPI.mobilePersonalinformation(new ResultCallback<ProfileEntity,
                ResultEntity<ProfileEntity>>() {

            @Override
            public void reqBackSuccess(ProfileEntity object) {
                showInfoView(object);
            }

            @Override
            public void reqBackResult(ResultEntity<ProfileEntity> result) {
                dismissCommitDialog();
            }

            @Override
            public void backFailure(BackError error) {
                dismissCommitDialog();
            }
        });
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    /**
     * A null entity changes nothing. Otherwise each non-null field makes its row visible and sets
     * its text, and a row whose field is null keeps the visibility the layout gave it.
     */
    private void showInfoView(ProfileEntity profileEntity) {
        if (profileEntity == null)
            return;
        if (profileEntity.getXm() != null) {
            layoutXm.setVisibility(View.VISIBLE);
            tvXm.setText(profileEntity.getXm());
        }
        if (profileEntity.getXgh() != null) {
            layoutXgh.setVisibility(View.VISIBLE);
            tvXgh.setText(profileEntity.getXgh());
        }
        if (profileEntity.getXb() != null) {
            layoutDwmc.setVisibility(View.VISIBLE);
            tvXb.setText(profileEntity.getXb());
        }
        if (profileEntity.getDwmc() != null) {
            layoutDwmc.setVisibility(View.VISIBLE);
            tvDwmc.setText(profileEntity.getDwmc());
        }
        if (profileEntity.getRole() != null) {
            layoutLbm.setVisibility(View.VISIBLE);
            tvRole.setText(profileEntity.getRole());
        }

    }
}
