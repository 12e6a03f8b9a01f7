/*
 * Builds the home screen: once the layout is bound it wires the header buttons, restores a saved
 * background, and schedules a pull-to-refresh that sends six server requests. Each request
 * callback puts its result in a Message with a fixed what code (1 favourite apps, 2 activity
 * popup, 3 notices, 4 topic shortcuts, 5 notice count, 6 news) and sends it to the shared handler,
 * which calls the matching set method to fill a view. The callbacks never touch views themselves,
 * so all UI updates run on the handler's thread. Grid items and popups open in-app browser
 * activities or an external viewer, and choosing a background goes through a storage permission
 * check before the image picker starts.
 */
package com.zl.swu.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;
import com.google.zxing.activity.CaptureActivity;
import com.orhanobut.logger.Logger;
import com.zl.swu.adapter.NewsAdapter;
import com.zl.swu.adapter.ServerGridAdapter;
import com.zl.swu.adapter.SubjectAdapter;
import com.zl.swu.app.BrowserActivity;
import com.zl.swu.app.BrowserPayActivity;
import com.zl.swu.app.BrowserSchoolActivity;
import com.zl.swu.app.ContactActivity;
import com.zl.swu.app.MainActivity;
import com.zl.swu.app.MessageActivity;
import com.zl.swu.app.NewsActivity;
import com.zl.swu.app.R;
import com.zl.swu.base.BaseFragment;
import com.zl.swu.callback.BaseResultCallback;
import com.zl.swu.callback.ResultCallback;
import com.zl.swu.dialog.CommitDialog;
import com.zl.swu.entity.ActiveEntity;
import com.zl.swu.entity.GnrlEntity;
import com.zl.swu.entity.NewsEntity;
import com.zl.swu.entity.NoticeEntity;
import com.zl.swu.entity.ResultEntity;
import com.zl.swu.entity.ServerAppEntity;
import com.zl.swu.entity.ShareInfo;
import com.zl.swu.entity.SubjectEntity_M;
import com.zl.swu.util.Pay;
import com.zl.swu.util.Util_G;
import com.zl.swu.util.okhttp.RequestAPI;
import com.zl.swu.view.ActivePopView;
import com.zl.swu.view.MyGridView;
import com.zl.swu.view.MyListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    /**
     * Single shared fragment handed out by getInstance; it stays until clear() sets it back to
     * null.
     */
    private static HomeFragment instance;

    /**
     * Pull-to-refresh container; its handler starts all six data requests.
     */
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * The scroll offset of this view decides whether a pull is allowed to start a refresh.
     */
    @BindView(R.id.scrollableLayout)
    ScrollView mScrollLayout;
    @BindView(R.id.home_listview)
    MyListView myListView;
    @BindView(R.id.home_activePopView)
    ActivePopView activePopView;


    /*状态栏*/
    @BindView(R.id.home_statubarHeight)
    ImageView ivStatusBarHeight;
    @BindView(R.id.home_ivScanner)
    ImageView ivScanner;
    @BindView(R.id.home_ivPay)
    ImageView ivPay;

    @BindView(R.id.home_ivBackground)
    ImageView ivBackground;
    @BindView(R.id.home_ivSetBackground)
    ImageView ivSetBackground;

    /*公告栏*/
    @BindView(R.id.home_ivDot)
    ImageView ivDot;
    @BindView(R.id.home_tvUpdateTime)
    TextView tvUpdateTime;
    @BindView(R.id.home_tvNotice)
    TextView tvNotice;
    @BindView(R.id.home_tvNewsMore)
    TextView tvNewsMore;
    @BindView(R.id.simpleMarqueeView)
    SimpleMarqueeView<String> marqueeView;//跑马灯


    /*
     * 应用显示栏
     */
    @BindView(R.id.home_gvSubject)
    GridView gvSubject;//专题模块快捷方式显示
    @BindView(R.id.home_gvServer)
    MyGridView gvServer;//应用button
    /**
     * Kept as a field so the long-click delete dialog can remove an item from the adapter that is
     * currently shown.
     */
    ServerGridAdapter serverGridAdapter;


    /**
     * Request code 1, used both for the storage permission request and for starting the scanner
     * activity for a result.
     */
    private static final int REQUEST_STORAGE = 1;
    /**
     * Made with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the fragment, and every set method it calls runs there. Overriding dispatchMessage
     * handles the message before the default dispatch; a what code outside 1 to 6 only reaches
     * super. Each cast depends on the sender pairing its code with the matching list or Integer
     * type.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setServerView((List<ServerAppEntity>) msg.obj);
                    break;
                case 2:
                    setActivePop((List<ActiveEntity>) msg.obj);
                    break;
                case 3:
                    setMarqueeView((List<NoticeEntity>) msg.obj);
                    break;
                case 4:
                    setGnrlinfo((List<GnrlEntity>) msg.obj);
                    break;
                case 5:
                    // getMsgNum boxes the count into an Integer, and it is unboxed here for
                    // setNoticeCounts.
                    setNoticeCounts((Integer) msg.obj);
                    break;
                case 6:
                    setNewsData((ArrayList<NewsEntity>) msg.obj);
                    break;
            }
            super.dispatchMessage(msg);
        }
    };
    private ListNewsFragment listNewsFragment;
    private CommitDialog commitDialog;
    /**
     * Popup title and link. setActivePop overwrites both; the title starts with a default caption
     * and the link starts as null.
     */
    String txts = "校园新活动\n种树节到了";
    String url;
    private ArrayList<SubjectEntity_M> subList;

    /**
     * Created lazily with an empty argument bundle. Later calls return the same object until
     * clear() runs, and the next call after that makes a new fragment.
     */
    public static HomeFragment getInstance() {
        if (instance == null) {
            Bundle bundle = new Bundle();
            instance = new HomeFragment();
            instance.setArguments(bundle);
        }
        return instance;
    }

    public void clear() {
        instance = null;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_home;
    }

    /**
     * init wires the buttons, setupPullToRefresh schedules the first load 100 ms later, and
     * setDatas sets the background and the more-news link.
     */
    @Override
    protected void initData() {
        init();
        setupPullToRefresh();
        setDatas();
    }

    public void init() {
        // Sets the spacer's height to the int stored under "status_bar_height", which pushes the
        // content below the status bar.
        ivStatusBarHeight.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShareInfo.getTagInt(getActivity(), "status_bar_height")));

        ivSetBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });

        ivScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zxingScanner();
            }
        });

        ivPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BrowserPayActivity.class));
            }
        });
    }

    /**
     * Runs Pay.payExc on a new background thread, passing the current activity.
     */
    public void test() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Pay pay = new Pay();
                pay.payExc(getActivity());
            }
        }).start();

    }

    /**
     * 下拉刷新
     */
    private void setupPullToRefresh() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setEnabledNextPtrAtOnce(false);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // 仅在滚动到顶部时允许下拉
                return mScrollLayout.getScrollY() <= 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // All six requests are sent without waiting for any of them. refreshComplete runs
                // right away, so the header closes while the responses are still arriving through
                // the handler.
                getGnrlinfo();
                getMyAppThread();
                getAppprominfoThread();
                getNoticeThread();
                getMsgNum();
                getNewsCrawls();
                mPtrFrame.refreshComplete();
            }
        });

        mPtrFrame.setResistance(1.7f); // 滑动阻力，手指下拉的拉力系数1~5
        // Example: with a 100 px header and ratio 1.2, the pull has to pass 120 px before
        // releasing it starts a refresh.
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        // 当下拉的距离超过header高度的该倍数时触发刷新
        mPtrFrame.setDurationToClose(200); // 头关闭所用的duration
        mPtrFrame.setDurationToCloseHeader(1000); // 刷新完成后头关闭所用的duration
        mPtrFrame.setPullToRefresh(false); // 释放时刷新
        mPtrFrame.setKeepHeaderWhenRefresh(true); // 刷新时是否显示头View

        // The first load goes through autoRefresh after 100 ms, so it runs the same onRefreshBegin
        // as a manual pull.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {

                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    public void setDatas() {
        setBackground();

        tvNewsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(NewsActivity.class);
            }
        });

    }

    /**
     * Decodes the image file at the path stored under "background". A null or empty path falls
     * back to the bundled default drawable.
     */
    public void setBackground() {
        String imgPath = ShareInfo.getTagString(getActivity(), "background");
        if (imgPath != null && imgPath.length() > 0) {
            Bitmap bmp = BitmapFactory.decodeFile(imgPath);
            ivBackground.setImageBitmap(bmp);
        } else {
            ivBackground.setImageResource(R.drawable.default_bg02);
        }

    }


    /**
     * 设置专题模块
     * @param list
     */
    public void setGnrlinfo(final List<GnrlEntity> list) {
        // A detached fragment has no Context for the adapter and cannot start activities, so late
        // results are dropped here.
        if (getActivity() == null) {
            return;
        }
        // A null or empty list leaves the previous adapter and click listener in place.
        if (list != null && list.size() > 0) {
            SubjectAdapter subjectAdapter = new SubjectAdapter(getActivity(), list);
            gvSubject.setAdapter(subjectAdapter);
            gvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The branches are tested in order by substring of the name, so an item whose
                    // name contains both "邮箱" and "校园" takes the email branch.
                    GnrlEntity entity = list.get(position);
                    if (entity.getName().contains("邮箱")) {//邮箱
                        String webUrl=entity.getUrl();
                        // Example: a URL of length 3 shows alert_14; a URL of length 4 or more
                        // opens in the system viewer through ACTION_VIEW.
                        if (webUrl.length()> 3) {
                            Uri uri = Uri.parse(webUrl);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        }else{
                            Util_G.DisplayToast(R.string.alert_14, Toast.LENGTH_SHORT);
                        }
                    } else if (entity.getName().contains("校园")) {
                        BrowserSchoolActivity.startIntentActivity(getActivity(), list.get(position).getName(),list.get(position).getUrl());
                    } else if (entity.getName().contains("待办")) {
                        String webUrl=entity.getUrl();
                        if (webUrl.length()> 3) {
                            // Goes to the string overload of goBrowser, which appends the stored
                            // authorization token before opening the URL.
                            goBrowser(webUrl);
                        }else{
                            Util_G.DisplayToast(R.string.alert_15, Toast.LENGTH_SHORT);
                        }
                    } else {
                        BrowserActivity.startIntentActivity(getActivity(), list.get(position).getName(), list.get(position).getUrl());
                    }

                }
            });
        }
    }

    // gnrlinfo 显示专题
    public void getGnrlinfo() {
        // Only success is handled, posting what 4. The result and failure callbacks are empty, so
        // a failed request leaves the topic grid as it was.
        RequestAPI.mobileGetgnrlinfo(new ResultCallback<List<GnrlEntity>, ResultEntity<List<GnrlEntity>>>() {
            @Override
            public void reqBackSuccess(List<GnrlEntity> resultEntity) {
                handler.sendMessage(Message.obtain(handler, 4, resultEntity));
            }

            @Override
            public void reqBackResult(ResultEntity<List<GnrlEntity>> resultEntity) {
            }

            @Override
            public void backFailure(BackError backError) {
            }
        });
    }

    // 显示自己喜爱的应用
    public void getMyAppThread() {
        RequestAPI.getMyfavouriteapp(new ResultCallback<List<ServerAppEntity>, ResultEntity<List<ServerAppEntity>>>() {
            @Override
            public void reqBackSuccess(final List<ServerAppEntity> resultEntity) {
                handler.sendMessage(Message.obtain(handler, 1, resultEntity));
            }

            @Override
            public void reqBackResult(ResultEntity<List<ServerAppEntity>> resultEntity) {
            }

            @Override
            public void backFailure(BackError backError) {
            }
        });
    }

    public void getAppprominfoThread() {
        RequestAPI.mobileGetappprominfo(new ResultCallback<List<ActiveEntity>, ResultEntity<List<ActiveEntity>>>() {
            @Override
            public void reqBackSuccess(List<ActiveEntity> resultEntity) {
                handler.sendMessage(Message.obtain(handler, 2, resultEntity));
            }

            @Override
            public void reqBackResult(ResultEntity<List<ActiveEntity>> resultEntity) {
            }

            @Override
            public void backFailure(BackError backError) {
            }
        });
    }

    // notice显示跑马灯
    public void getNoticeThread() {
        // Success posts what 3; setMarqueeView then keeps only the important, unread notices.
        RequestAPI.mobileGetnotice("0", "1", 1, 100,
                new ResultCallback<List<NoticeEntity>, ResultEntity<List<NoticeEntity>>>() {
                    @Override
                    public void reqBackSuccess(List<NoticeEntity> resultEntity) {
                        handler.sendMessage(Message.obtain(handler, 3, resultEntity));
                    }

                    @Override
                    public void reqBackResult(ResultEntity<List<NoticeEntity>> resultEntity) {
                    }

                    @Override
                    public void backFailure(BackError backError) {
                    }
                });
    }

    public void getMsgNum() {

        // Reads the raw response body as a JSON object and sends its "COUNT" int as what 5. A
        // parse error is only printed, and a network failure is ignored, so in both cases the
        // notice label keeps its last state.
        RequestAPI.mobileGetimportantmsg(new BaseResultCallback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jObjTotal = new JSONObject(response.body().string());
                    handler.sendMessage(Message.obtain(handler, 5, jObjTotal.getInt("COUNT")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void getNewsCrawls() {
        // Success posts what 6, and setNewsData swaps in a new list adapter.
        RequestAPI.mobileNewsCrawls(1, 3, new ResultCallback<ArrayList<NewsEntity>, ResultEntity<ArrayList<NewsEntity>>>() {
            @Override
            public void reqBackSuccess(ArrayList<NewsEntity> resultEntity) {
                handler.sendMessage(Message.obtain(handler, 6, resultEntity));
            }

            @Override
            public void reqBackResult(ResultEntity<ArrayList<NewsEntity>> resultEntity) {

            }

            @Override
            public void backFailure(BackError backError) {

            }
        });
    }

    /**
     * Builds a new adapter on every refresh, and addMoreItem adds an extra entry to it. A tap at
     * position resultEntity.size() - 1 opens ContactActivity; any other position is routed by the
     * entity's flags.
     */
    public void setServerView(final List<ServerAppEntity> resultEntity) {
        serverGridAdapter = new ServerGridAdapter(getActivity(), resultEntity);
        serverGridAdapter.addMoreItem();
        gvServer.setAdapter(serverGridAdapter);
        gvServer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == resultEntity.size() - 1) {
                    try {
                        startActivity(ContactActivity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ServerAppEntity serverAppEntity = resultEntity.get(position);

                    // DFBS equal to 1 takes precedence and opens the external viewer with the
                    // token appended. Otherwise TwoJump equal to 1 opens BrowserSchoolActivity,
                    // and anything else opens BrowserActivity.
                    if (serverAppEntity.getDFBS() == 1) {
                        goBrowser(serverAppEntity);
                    } else if (serverAppEntity.getTwoJump() == 1) {//两次跳转
                        BrowserSchoolActivity.startIntentActivity(getActivity(), serverAppEntity.getNAME(), serverAppEntity.getURL());
                    } else {
                        BrowserActivity.startIntentActivity(getActivity(), serverAppEntity.getNAME(), serverAppEntity.getURL());
                    }
                    Logger.d("@--------s-------------->" + serverAppEntity.getID() + "-----------" + serverAppEntity.getNAME() + "--------" + serverAppEntity.getURL());
                }
            }
        });
        gvServer.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // A long press at position resultEntity.size() - 1 shows no dialog. Other
                // positions ask for confirmation before deleting.
                if (serverGridAdapter != null) {
                    if (position != resultEntity.size() - 1) {
                        ServerAppEntity serverAppEntity = resultEntity.get(position);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
                        builder.setMessage("是否删除 \"" + serverAppEntity.getNAME() + "\"");
                        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The delete request is sent and the item is removed from the
                                // adapter at once, without waiting for the server. The response
                                // body is only logged and a failure is ignored.
                                RequestAPI.DeleteFavouriteapp(serverAppEntity.getID(), new BaseResultCallback() {

                                    @Override
                                    public void onFailure(Call call, IOException e) {

                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        Logger.e("delete----------------->" + response.body().string());
                                    }
                                });
                                serverGridAdapter.removeItem(position);

                            }
                        });
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.show();
                    }
                }

                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    /**
     * Each pass of the loop overwrites the time, title and link, so the last entity wins. An empty
     * list keeps the previous title and link. The click listener reads the fields when the popup
     * is tapped, so it always opens the latest values.
     */
    public void setActivePop(List<ActiveEntity> resultEntity) {
        for (ActiveEntity activeEntity : resultEntity) {
            tvUpdateTime.setText(activeEntity.getCurrentTime());
            txts = activeEntity.getTITLE();
            url = activeEntity.getCONTENT_URL();
        }
        Bitmap avatar = BitmapFactory.decodeResource(getResources(), R.drawable.z_avatar02);

        activePopView.setContent(txts, avatar);
        activePopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrowserActivity.startIntentActivity(getActivity(), txts, url);
            }
        });
        activePopView.setVisibility(View.VISIBLE);

    }

    //跑马灯
    public void setMarqueeView(List<NoticeEntity> resultEntity) {
        List<String> list = new ArrayList<>();
        for (NoticeEntity noticeEntity : resultEntity) {
            // Keeps a title only when the notice is marked important ("1") and is still unread
            // ("0").
            if (noticeEntity.getIS_INPORTANT().equals("1") && noticeEntity.getREAD_STATUS().equals("0")) {
                list.add(noticeEntity.getTITLE());
            }
        }

        // A new factory on each refresh replaces the previous items. A tap on any item opens
        // MessageActivity, whatever its position.
        SimpleMF<String> marqueeFactory = new SimpleMF<>(getContext());
        marqueeFactory.setData(list);
        marqueeView.setMarqueeFactory(marqueeFactory);
        marqueeView.startFlipping();
        marqueeView.setOnItemClickListener(new OnItemClickListener<TextView, String>() {
            @Override
            public void onItemClickListener(TextView mView, String mData, final int mPosition) {
                startActivity(new Intent(getActivity(), MessageActivity.class));
            }
        });
    }

    private void setNoticeCounts(int counts) {

        // INVISIBLE keeps the dot's layout space, so the label does not shift. Any nonzero count
        // shows the dot.
        if (counts == 0) {
            tvNotice.setText("暂无新的重要通知");
            ivDot.setVisibility(View.INVISIBLE);
        } else {
            ivDot.setVisibility(View.VISIBLE);
            tvNotice.setText("我的通知:");
        }
    }

    public void setNewsData(ArrayList<NewsEntity> newsEntities) {
        // Replaces the list adapter on every refresh rather than updating the existing one.
        NewsAdapter newsAdapter = new NewsAdapter(getActivity(), newsEntities);
        myListView.setAdapter(newsAdapter);
    }

    /**
     * 扫一下
     */
    public void zxingScanner() {
        // Starts the scanner with request code REQUEST_STORAGE, so the result comes back through
        // the activity-result path.
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, REQUEST_STORAGE);
    }

    /**
     * Appends the stored token and then removes every "Bearer " in the joined string. Example: URL
     * "A?t=" plus "Bearer xyz" gives "A?t=Bearer xyz", which becomes "A?t=xyz". The replace also
     * affects the URL part if it contains that text.
     */
    private void goBrowser(String url) {
        String accessToken = ShareInfo.getTagString(getActivity(), "authorization");
        String webUrl = url + accessToken;
        webUrl = webUrl.replace("Bearer ", "");
        Uri uri = Uri.parse(webUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    /**
     * Same token handling as the string overload, but the URL comes from the entity.
     */
    private void goBrowser(ServerAppEntity param) {
        String accessToken = ShareInfo.getTagString(getActivity(), "authorization");
        String webUrl = param.getURL() + accessToken;
        webUrl = webUrl.replace("Bearer ", "");
        Uri uri = Uri.parse(webUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    /**
     * If read access is missing, it asks for permission and the picker opens later from
     * onRequestPermissionsResult; otherwise the picker opens now. The picker allows a single image
     * with a camera option, and it is started on the activity, so its result arrives there with
     * MainActivity.REQUEST_IMAGE.
     */
    public void checkPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE);
        } else MultiImageSelector.create()
                .single()
                .showCamera(true)
                .start(getActivity(), MainActivity.REQUEST_IMAGE);
    }

    /**
     * Below JELLY_BEAN it counts as granted without checking; from then on it asks ContextCompat
     * for read access.
     */
    private boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // On grant the picker opens exactly as in checkPermission. A denial, or a cancelled
            // request with empty results, shows a toast.
            case REQUEST_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MultiImageSelector.create()
                            .single()
                            .showCamera(true)
                            .start(getActivity(), MainActivity.REQUEST_IMAGE);


                } else {
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // super is called for every request code, including ones not handled above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
