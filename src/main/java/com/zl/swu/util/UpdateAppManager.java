/*
 * Checks a server for a newer app version, shows an update dialog, downloads the package in the
 * background and passes it to the system installer once it has been verified. The constructor
 * fixes the download path and builds the dialog once. checkVersion then posts a message whose code
 * picks what the handler does: 1 shows the dialog without a cancel button, 2 shows it normally, 3
 * shows a toast with the server's message, and any other code only notifies the listener. Pressing
 * update starts DownloadAsyncTask, whose onPostExecute calls installApp, which checks the package
 * name and signatures before launching the install intent. The fields checkVersion fills
 * (apk_path, version_code, update_content, type) are read later by the dialog and by the download
 * task.
 */
package com.zl.swu.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.orhanobut.logger.Logger;
import com.zl.swu.app.R;
import com.zl.swu.callback.BaseResultCallback;
import com.zl.swu.util.okhttp.RequestAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAppManager {

    /**
     * Result that doInBackground returns on any exception; success is the literal 1, and
     * onPostExecute branches on that value.
     */
    private static final int APK_DOWNLOAD_ERROR = 0;
    private static final String TAG = "Update_log";
    /**
     * Handler code for a forced update; the codes 2, 3 and 4 sent to the same handler are written
     * as plain literals.
     */
    private static final int MUST_UPDATE = 1;
    /**
     * Read only by the cancel button: when true, cancelling the dialog ends the whole process.
     */
    private boolean mustUpdate = false;														//是否强制更新
    private Activity context;
    private Dialog dialog;
    private Button btnUpdate;
    private Button cancelBtn;
    private ProgressBar progressBar;
    private TextView tvTitle;
    private TextView tvContent;												//显示信息
    /**
     * checkVersion replaces this initial value: it first clears it, then sets it from the
     * response's "path" field.
     */
    private String apk_path = "http://203.0.113.10/update.apk";
    private String version_code = "1.0";

    private String update_content = "最新更新";
    /**
     * Update kind from the response, with 1 meaning forced and 2 optional; after a failed
     * download, type 1 also finishes the activity.
     */
    private int type = 0;
    /**
     * Static, so every instance shares both paths, and each constructor call overwrites them.
     */
    private static String FILE_NAME;
    private static File FILE_DIR;

    private UpdateClickListener updateClickListener;
    private String update_describe;
    private int update_versionCode;

    public UpdateAppManager(Activity context) {
        //app程序升级 关键类
        this.context = context;
        // installApp and the download task read these static paths, so a constructor must have run
        // before either; the target file is downloads/apk.apk under the external storage root.
        FILE_DIR = new File(Environment.getExternalStorageDirectory(), "downloads");
        FILE_NAME = FILE_DIR.getAbsolutePath() + "/apk.apk";
        Logger.d("1-------------------->" + FILE_DIR.getAbsolutePath());
        // Builds the dialog once; every later check and download reuses it.
        initView();
    }


    /**
     * 获取当前应用程序版本号
     * @return int 当前版本号
     */
    private int getCurrentVersion() {
        PackageInfo info = null;
        // Any exception during the lookup falls through to the final return of 0.
        try {
            info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            Log.e(TAG, "当前版本名和版本号" + info.versionName + "--" + info.versionCode);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "获取当前版本号出错");
        }
        return 0;
    }

    /**
     * 更新弹窗界面控件添加
     */
    private void initView() {
        // 获取更新弹窗模板
        View view = LayoutInflater.from(context).inflate(
                R.layout.autoupdate_dialog, null);
        btnUpdate = view.findViewById(R.id.autoupdate_btnUpdate);
        cancelBtn = view.findViewById(R.id.cancel_btnUpdate);
        progressBar = view
                .findViewById(R.id.autoupdate_progressBar);
        tvTitle = view.findViewById(R.id.autoupdate_tvAlert);
        tvContent = view.findViewById(R.id.autoupdate_tvContent);
        // The update click hides layout01 and shows layout02 before the download starts, so the
        // same dialog switches from the prompt to the progress view.
        final LinearLayout layout01 = view
                .findViewById(R.id.autoupdate_layoutView01);
        final LinearLayout layout02 = view
                .findViewById(R.id.autoupdate_layoutView02);
        // 更新弹窗中确定按钮点击事件
        btnUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                tvTitle.setText("新版本下载中!");
                layout01.setVisibility(View.GONE);
                layout02.setVisibility(View.VISIBLE);
                // 异步下载更新文件
                new DownloadAsyncTask().execute();
            }
        });
        // 更新弹窗中取消按钮点击事件
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; when mustUpdate is set, System.exit(0) then ends
                // the whole process.
                dialog.dismiss();
                // 如果强制更新，点击取消直接关闭应用程序
                if (mustUpdate == true) {
                    System.exit(0);
                }
            }
        });
        // 弹窗模板化输出
        dialog = new Dialog(context, R.style.update_dialog);
        // The back key and outside touches cannot close the dialog, so its buttons are the only
        // way out.
        dialog.setCancelable(false);
        dialog.setContentView(view);

        // 调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // Example: a 1080x1920 display gives a dialog window of 864x1536, because each side is
        // multiplied by 0.8 and truncated to int.
        p.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
    }

    /**
     * 强制更新弹窗 dialog
     *
     */
    private void showMustUpdateDialog() {

        // Hiding cancel leaves update as the only action; the button stays hidden on later shows
        // of the same dialog.
        cancelBtn.setVisibility(View.GONE);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * 检测版本信息，有无更新
     */
    public void checkVersion(String version, boolean isReminder) {

        /**获取更新版本**/

        RequestAPI.getAppVersion(version, new BaseResultCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result_app = response.body().string();
                Logger.d("result_app------------------------>" + result_app);
                // Cleared before parsing so that an unsuccessful or malformed response cannot
                // leave an earlier URL in place.
                apk_path = "";
                try {
                    JSONObject jsonObject = new JSONObject(result_app);
                    // On success, type 1 posts MUST_UPDATE and type 2 posts 2; any other type
                    // posts nothing, so neither the dialog nor the listener is triggered.
                    if (jsonObject.getBoolean("success")) {
                        apk_path = jsonObject.getString("path");
                        version_code = jsonObject.getString("code1");
                        update_content = jsonObject.getString("content");
                        type = jsonObject.getInt("type");
                        switch (type) {
                            case 1:
                                //强制更新
                                handler.sendEmptyMessage(MUST_UPDATE);
                                break;
                            case 2:
                                //更新
                                handler.sendEmptyMessage(2);
                                break;
                        }
                    } else {
                        // When "success" is false, isReminder chooses between a toast with the
                        // server's "msg" (code 3) and a silent code 4.
                        if (isReminder) {
                            String msg = jsonObject.getString("msg");
                            handler.sendMessage(Message.obtain(handler, 3,msg));
                        }else {
                            handler.sendEmptyMessage(4);
                        }

                    }
                    // Runs for every parsed response, successful or not, using whatever
                    // version_code and update_content hold at that point.
                    tvTitle.setText("检测到新版本 V_" + version_code);
                    tvContent.setText(update_content);
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        });


    }


    /**
     * 安装应用
     */
    private void installApp() {
        File file = new File(FILE_NAME);
        // If the downloaded file is missing, the method returns without any message.
        if (!file.exists()) {
            return;
        }
        // On a mismatch the file is deleted, so the next download starts from an empty file, and
        // the user sees a toast.
        if (!isSignedLikeCurrentApp(file)) {
            Log.e(TAG, "安装包签名与当前应用不一致");
            file.delete();
            Toast.makeText(context, "安装包校验失败", Toast.LENGTH_LONG).show();
            return;
        }
        // The package name is also the prefix of the FileProvider authority that install builds.
        install(context, context.getPackageName(), file.getAbsolutePath());
    }

    /**
     * 校验安装包的包名和签名与当前应用一致
     */
    @SuppressWarnings("deprecation")
    private boolean isSignedLikeCurrentApp(File file) {
        try {
            PackageManager pm = context.getPackageManager();
            // GET_SIGNATURES reads the archive's signing certificates; a null result means the
            // file could not be parsed as a package.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo current = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // An empty signature list on either side counts as a mismatch instead of comparing as
            // two equal empty sets.
            if (archive.signatures == null || archive.signatures.length == 0
                    || current.signatures == null || current.signatures.length == 0) {
                return false;
            }
            // Comparing sets ignores order and duplicates, but both sides must hold exactly the
            // same signatures.
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(current.signatures)));
        } catch (Exception e) {
            // Any exception, such as the current package not being found, is treated as not
            // matching.
            e.printStackTrace();
            return false;
        }
    }

    private void install(Context context, String name, String fileName) {
        File file = new File(fileName);
        Logger.d("3-------------------->" + file.getAbsolutePath());
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the passed Context is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String authority = name + ".fileprovider";
            Uri uri = FileProvider.getUriForFile(context, authority, file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 异步更新任务
     *
     */
    private class DownloadAsyncTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            Log.e(TAG, "执行至--onPreExecute");
            // Reset before each download because the same progress bar is reused.
            progressBar.setProgress(0);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Log.e(TAG, "执行至--doInBackground");
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(apk_path);
                conn = (HttpURLConnection) url.openConnection();
                // 第一步，连接网络
                is = conn.getInputStream();
                // getContentLength returns -1 when the length is unknown; the percentage below is
                // then negative, and only the end of the stream stops the loop.
                long fileLength = conn.getContentLength();

                long readLength = 0;
                // mkdir creates only this last directory level under the storage root.
                if (!FILE_DIR.exists()) {
                    FILE_DIR.mkdir();
                }
                // 创建文件
                File pFile = new File(FILE_NAME);
                Logger.d("4------------------------>" + pFile.getAbsolutePath());
                // FileOutputStream truncates an existing file anyway, so a leftover file from an
                // earlier download is overwritten.
                if (!pFile.exists()) {
                    pFile.createNewFile();
                }
                fos = new FileOutputStream(pFile);
                int i;
                // A 1 MiB buffer; each read may fill only part of it, so only i bytes are written.
                byte b[] = new byte[1024 * 1024 * 1];

                Log.e(TAG, "执行至--readLength = 0");
                while (((i = is.read(b)) != -1)) {
                    readLength += i;
                    // 第三步，写入本地文件
                    fos.write(b, 0, i);

                    // Example: 3,000,000 of 6,000,000 bytes gives 0.5 * 100 = 50.
                    int progress = (int) (readLength / (float) fileLength * 100);
                    // 获取当前下载进度
                    Log.e(TAG, "当前下载进度：" + progress);
                    publishProgress(progress);

                    // 长度未知(-1)时读到流结束为止
                    if (fileLength > 0 && readLength >= fileLength) {
                        Log.e(TAG, "执行至--readLength >= fileLength");
                        // 下载完毕
                        break;
                    }
                }
                fos.flush();
                // Returned both when the stream ends and when the known length has been reached.
                return 1;

            } catch (Exception e) {
                e.printStackTrace();
                return APK_DOWNLOAD_ERROR;
            } finally {
                // Each close has its own try, so a failure closing the output still closes the
                // input and disconnects.
                try {
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            Log.e(TAG, "异步更新进度接收到的值：" + values[0]);
            progressBar.setProgress(values[0]);

        }

        @Override
        protected void onPostExecute(Integer result) {

            // Compares the unboxed result, which is 1 on success and APK_DOWNLOAD_ERROR otherwise.
            if (result == 1) {
                dialog.dismiss();
                installApp();

            } else {
                // On failure, a forced update (type 1) also finishes the hosting activity after
                // the toast.
                Toast.makeText(context, "应用下载失败，请确认储存权限是否开启",
                        Toast.LENGTH_LONG).show();
                dialog.dismiss();
                if (type == 1) {
                    context.finish();
                }
            }
        }

    }

    /**
     * A Handler built without a Looper binds to the thread that creates the manager, so messages
     * posted from the network callback are handled on that thread; dispatchMessage is overridden
     * to handle each one here.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MUST_UPDATE:
                    showMustUpdateDialog();
                    if (updateClickListener != null) {
                        updateClickListener.onUpdate(1);
                    }
                    break;
                case 2:
                    dialog.show();
                    if (updateClickListener != null) {
                        updateClickListener.onUpdate(2);
                    }
                    break;
                case 3:
                    String msgInfo = (String) msg.obj;
                    Toast.makeText(context,msgInfo,Toast.LENGTH_SHORT).show();
                    if (updateClickListener != null) {
                        updateClickListener.onUpdate(3);
                    }
                    break;
                // Covers code 4 and any other code that has no case of its own.
                default:
                    if (updateClickListener != null) {
                        updateClickListener.onUpdate(4);
                    }
                    break;
            }
            // Keeps the normal dispatch path after the switch has run.
            super.dispatchMessage(msg);
        }
    };

    /**
     * The listener receives the same code the handler processed: 1 forced, 2 optional, 3 server
     * message, 4 otherwise.
     */
    public interface UpdateClickListener {
        public void onUpdate(int code);
    }

    public void setUpdateClickListener(UpdateClickListener updateClickListener) {
        this.updateClickListener = updateClickListener;
    }
}
