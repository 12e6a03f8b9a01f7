/*
 * Hosts the two main tabs in a ViewPager kept in step with a RadioGroup, and starts device push on
 * creation: the manufacturer string picks the MiPush, HMS or JPush client, with the saved account
 * as alias. Each onStop fetches general info on a worker thread, and a Handler turns the count of
 * the matching item into the launcher badge. onActivityResult sends a picked image to a UCrop crop
 * whose output becomes the home background. It also handles QR scan results, appending the saved
 * authorization to recognised campus login addresses before opening them. The static instance
 * field holds the most recently created activity.
 */
package com.zl.swu.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.huawei.hms.aaid.HmsInstanceId;
import com.orhanobut.logger.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.yalantis.ucrop.UCrop;
import com.zl.swu.adapter.MyPagerAdapter;
import com.zl.swu.badge.BadgeNumberManager;
import com.zl.swu.base.BaseActivity;
import com.zl.swu.callback.ResultCallback;
import com.zl.swu.config.MyApplication;
import com.zl.swu.entity.GnrlEntity;
import com.zl.swu.entity.ResultEntity;
import com.zl.swu.entity.ShareInfo;
import com.zl.swu.fragment.HomeFragment;
import com.zl.swu.fragment.ProfileFragment;
import com.zl.swu.unit.ImmersiveUtils;
import com.zl.swu.util.UpdateAppManager;
import com.zl.swu.util.Util;
import com.zl.swu.util.Util_G;
import com.zl.swu.util.okhttp.RequestAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private HomeFragment homeFragment;
    private ProfileFragment meFragment;

    private List<Fragment> list;
    private MyPagerAdapter adapter;
    private int position;
    /**
     * Time of the last back press that only showed the toast; starting at 0 makes the first press
     * always toast.
     */
    private long exitTime = 0;

    /**
     * Request code for the image picker; its result carries paths under "select_result".
     */
    public static final int REQUEST_IMAGE = 1;
    /**
     * Crop destination set by picker and read back when UCrop.REQUEST_CROP returns.
     */
    File curFile;
    /**
     * Set to each newly created activity in onCreate.
     */
    public static MainActivity instance;
    @BindView(R.id.main_ViewPager)
    public ViewPager viewPager;
    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImmersiveUtils.addStatusViewWithTrans(this);
        super.onCreate(savedInstanceState);
        instance = this;
        init();
        pushInit();
        requestPermissions();
    }

    @Override
    protected void onStop() {
        // Refreshes the launcher badge each time the activity stops being visible.
        getGnrlinfo();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears both fragment singletons, which the pager list in init also holds.
        HomeFragment.getInstance().clear();
        ProfileFragment.getInstance().clear();
        super.onDestroy();
    }

    /**
     * Uses the same manufacturer test as LoginActivity.relationUsertoken, so the pushtype
     * registered at login matches the client started here.
     */
    public void pushInit() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("xiaomi")) {
            Logger.d("xiaomi----------------------->>init");
            mPushInit();
        } else if (manufacturer.equalsIgnoreCase("huawei")) {
            Logger.d("huawei----------------------->>init");
            hPushInit();
        } else {
            Logger.d(manufacturer + "---------------->>init");
            jPushInit();
        }
    }

    public void jPushInit() {
        JPushInterface.resumePush(this);
        // JPush alias call with sequence 1, using the saved account as alias.
        JPushInterface.setAlias(this, 1, ShareInfo.getTagString(this, "account"));
    }

    public void mPushInit() {
        MiPushClient.setAlias(this, ShareInfo.getTagString(this, "account"), null);
        MiPushClient.enablePush(this);
        Logger.d("xiaomi-------------------------->setAlias");
    }

    public void hPushInit() {
        HmsInstanceId.getInstance(this);
        getToken();
    }

    /**
     * Requests the HMS token on a new thread; the result is only logged here.
     */
    public void getToken() {
        // 创建一个新线程
        new Thread() {
            @Override
            public void run() {
                try {
                    // 输入"HCM"获取token
                    String pushtoken = HmsInstanceId.getInstance(getActivity()).getToken("YOUR_HMS_APP_ID", "HCM");
                    Logger.d("getToken-------------------------->" + pushtoken);
                    if (!TextUtils.isEmpty(pushtoken)) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The list order fixes the page indices: page 0 pairs with rb1 and page 1 with rb3. Each
     * listener maps its value to the other control, so a swipe moves the radio selection and a tap
     * moves the page.
     */
    public void init() {
        list = new ArrayList<>();
        list.add(HomeFragment.getInstance());
        list.add(ProfileFragment.getInstance());
        adapter = new MyPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        radioGroup.check(R.id.rb1);
                        break;
                    case 1:
                        radioGroup.check(R.id.rb3);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb1:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rb3:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    /**
     * On API 24 and up, storage permission is requested every time with code 1, whose grant
     * creates the downloads folder below. Camera permission is requested with code 2 only while it
     * is not granted.
     */
    public void requestPermissions() {
        //动态申请一下写内存卡权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);

        }
    }

    @Override
    public void onBackPressed() {
        // For example, a second press 1500 ms after the toast exits, while one 2500 ms later shows
        // the toast again and restarts the window.
        long currentTime = System.currentTimeMillis();
        if (currentTime - exitTime < 2000) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.double_click_exit, Toast.LENGTH_SHORT).show();
            exitTime = currentTime;
        }
    }

    //裁剪
    public void picker(String fileName) {
        // Output is named after the current milliseconds in the external storage root. The crop is
        // fixed at a 1.5:1 aspect, up to 1080 by 650 pixels, and returns as UCrop.REQUEST_CROP.
        curFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        File file = new File(fileName);
        UCrop uCrop = UCrop.of(Uri.fromFile(file), Uri.fromFile(curFile));
        uCrop.getIntent(getActivity());
        uCrop.withAspectRatio(1.5f, 1f)
                .withMaxResultSize(1080, 650)
                .start(getActivity());
    }

    private void checkUpdate() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            UpdateAppManager manager = new UpdateAppManager(getActivity());
            manager.checkVersion(Util.getVersion(getActivity()), true);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);

        }
    }

    /**
     * Only the first entity whose name contains the marker text is used: its number becomes arg1
     * of a what 1 message. When no entity matches, nothing is posted.
     */
    public void getGnrlinfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestAPI.mobileGetgnrlinfo(new ResultCallback<List<GnrlEntity>, ResultEntity<List<GnrlEntity>>>() {
                    @Override
                    public void reqBackSuccess(List<GnrlEntity> result) {
                        for (GnrlEntity gnrlEntity : result) {
                            String name = gnrlEntity.getName();
                            if (name.contains("待办")) {
                                Message message = new Message();
                                message.what = 1;
                                message.arg1 = Util.getStringInt(gnrlEntity.getNumber());
                                handler.sendMessage(message);
                                break;
                            }
                        }
                    }

                    @Override
                    public void reqBackResult(ResultEntity<List<GnrlEntity>> result) {

                    }

                    @Override
                    public void backFailure(BackError e) {

                    }
                });
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    String manufacturer = Build.MANUFACTURER;
                    if (manufacturer.equalsIgnoreCase("xiaomi")) {

                    } else {
                        Logger.d("other----------------------->>" + manufacturer);
                        BadgeNumberManager.from(MyApplication.getInstance()).setBadgeNumber(msg.arg1);
                    }

                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    // Only the first selected path is cropped.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    picker(list.get(0));
                    break;
                case UCrop.REQUEST_CROP:
                    // The saved background path is the crop output named in picker, and
                    // HomeFragment reloads it at once.
                    ShareInfo.saveTagString(this, "background", curFile.getPath());
                    HomeFragment.getInstance().setBackground();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == 200) {//扫一扫
            // The scanner puts its text under "qrcode_result". For a campus address, the stored
            // authorization is appended and every "Bearer " in the joined string is removed, so a
            // stored "Bearer abc" adds just "abc". Any exception shows the raw text in a toast.
            String result = data.getStringExtra("qrcode_result");
            Logger.d("scanner-result--------------->" + result);
            if (isCampusAuthUrl(result)) {
                try {
                    String url = result + ShareInfo.getTagString(this, "authorization");
                    url = url.replace("Bearer ", "");
                    Uri uri = Uri.parse(url);
                    Logger.d("scanner-authorization--------------->" + uri.getHost());
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                    Util_G.DisplayToast(result, Toast.LENGTH_LONG);
                }
            } else {
                try {
                    // Text that is not a campus address is opened as is with ACTION_VIEW.
                    Uri uri = Uri.parse(result);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    Logger.d("scanner--------------->" + uri);
                } catch (ActivityNotFoundException e) {
                    // Plain text, or an address no app opens: the scanned text is shown instead.
                    Util_G.DisplayToast(result, Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Needs a non-null http or https scheme and a host, so bare text or ftp returns false. The
     * named campus host matches case-insensitively and needs a path starting with "/cas/login";
     * otherwise only the fixed numeric host on port 8064 is accepted.
     */
    private static boolean isCampusAuthUrl(String result) {
        Uri uri = Uri.parse(result);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return false;
        }
        if (host.equalsIgnoreCase("auth.campus.example")) {
            String path = uri.getPath();
            return path != null && path.startsWith("/cas/login");
        }
        return host.equals("203.0.113.165") && uri.getPort() == 8064;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled: when granted and storage is mounted, a downloads folder
        // is created under the external storage root if it is missing, and the mkdirs result is
        // logged.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    File path1 = new File(Environment
                            .getExternalStorageDirectory() + "/downloads");
                    if (!path1.exists()) {
                        Logger.d("kai", "path1 create:" + path1.mkdirs());
                    }
                }
            }
        }
    }

    @Override
    protected int bindViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }
}
