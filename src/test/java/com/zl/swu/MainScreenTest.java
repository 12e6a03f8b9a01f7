/*
 * Robolectric tests that drive the main screen against the local StandInServer. Each test signs in
 * first, opens MainActivity, and waits until the home page has filled its news list, its two grids
 * and the promotion bubble. It then taps views and checks the next started activity, the latest
 * toast, stored preferences, broadcasts or the server's stored favourites. Helpers find views
 * inside the home fragment, read row texts through the adapter, and feed the results of started
 * activities back into the main screen. tearDown restores the manufacturer and clears the static
 * fragment and activity singletons.
 */
package com.zl.swu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;


import com.google.zxing.activity.CaptureActivity;
import com.yalantis.ucrop.UCropActivity;
import com.zl.swu.app.*;
import com.zl.swu.callback.BaseResultCallback;
import com.zl.swu.contact.ChineseToEnglish;
import com.zl.swu.contact.CompareSort;
import com.zl.swu.entity.GnrlEntity;
import com.zl.swu.entity.ServerAppEntity;
import com.zl.swu.entity.ShareInfo;
import com.zl.swu.fragment.HomeFragment;
import com.zl.swu.fragment.ProfileFragment;
import com.zl.swu.service.MyHWPushService;
import com.zl.swu.util.okhttp.RequestAPI;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Response;
import standin.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The manufacturer is captured before any test changes it, so tearDown can put it back.
     */
    private final String maker = Build.MANUFACTURER;
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private MainActivity main;
    private HomeFragment home;
    /**
     * Holds the intent of the last activity started for a result. answer sends the result back
     * against it, so started must run before answer.
     */
    private Intent request;

    @Before
    public void signIn() throws Exception {
        // Jobs.server resets the shared server and process-wide UI flags. signIn then saves the
        // token and account that the main screen reads when it opens.
        server = Jobs.server();
        Jobs.signIn(Jobs.ACCOUNT, Jobs.PASSWORD);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        // These singletons outlive the activity; without clearing them, the next test would find
        // this test's fragments and views.
        HomeFragment.getInstance().clear();
        ProfileFragment.getInstance().clear();
        MainActivity.instance = null;
    }

    /** Opens the main screen and waits for the home page's refresh on opening. */
    private ActivityController<MainActivity> openMain() {
        ActivityController<MainActivity> c = Jobs.main();
        main = c.get();
        home = HomeFragment.getInstance();
        // Waits for all four signs of the refresh done on opening, so no test taps a grid that is
        // still empty.
        Jobs.until(() -> count(R.id.home_listview) > 0 && count(R.id.home_gvServer) > 0
                && count(R.id.home_gvSubject) > 0 && view(R.id.home_activePopView).isShown());
        return c;
    }

    private <V extends View> V view(int id) {
        return home.getView().findViewById(id);
    }

    private int count(int id) {
        AdapterView<?> v = view(id);
        // An AdapterView whose adapter is not yet set counts as 0 rows instead of failing.
        return v.getAdapter() == null ? 0 : v.getCount();
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The text (textId) of each row of the list. */
    private List<String> shown(AdapterView<?> list, int textId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built fresh from the adapter rather than read from laid-out children, so
            // rows outside the visible area are included.
            names.add(text(list.getAdapter().getView(i, null, list), textId));
        }
        return names;
    }

    private void tap(int listId, int textId, String name) {
        AdapterView<?> list = view(listId);
        // The index found among the row texts serves as the child index, the adapter position and
        // the id of the click.
        int i = shown(list, textId).indexOf(name);
        list.performItemClick(list.getChildAt(i), i, i);
    }

    private Intent next(Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // checked only once.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void assertOpensOutside(String address) {
        // Opening an address outside the app shows up as a plain ACTION_VIEW intent with the
        // address as its data.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
    }

    private void assertBrowser(Class<?> cls, String address) {
        // Browser screens receive their address in EXTRA_URL.
        assertEquals(address, next(cls).getStringExtra(BrowserActivity.EXTRA_URL));
    }

    private String token() {
        // The stored authorization may carry a "Bearer " prefix, while the addresses the app
        // builds carry the bare token.
        return ShareInfo.getTagString(app, "authorization").replace("Bearer ", "");
    }

    private SharedPreferences push() {
        // The push code under test records its alias, state and token in this preferences file;
        // the tests only read keys from it.
        return app.getSharedPreferences("push_standin", 0);
    }

    private List<Intent> badges() {
        // Only badge broadcasts, recognised by their action, are kept. The count is read from the
        // badge_count extra.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())).collect(Collectors.toList());
    }

    private List<Integer> background() {
        // Returns the width and height of the bitmap the home background shows, which the crop
        // test compares with the expected size.
        Bitmap b = ((BitmapDrawable) ((ImageView) view(R.id.home_ivBackground)).getDrawable()).getBitmap();
        return Arrays.asList(b.getWidth(), b.getHeight());
    }

    private <T extends Activity> T started(Class<T> cls) {
        // Takes the next activity started for a result, keeps its intent in request, and builds
        // that activity from it so the test can drive it.
        request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(cls, request).setup().get();
    }

    /** Hands what the activity started last finished with back to the main screen. */
    private void answer(Activity started) {
        // The started activity must have finished; otherwise its result code and result intent are
        // not final.
        assertTrue(started.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** Answers the permission dialog the main screen has open. */
    private void permit(boolean grant) {
        // Permissions are requested by starting a request activity for a result. This takes that
        // intent and answers it with one result per requested name.
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (grant) {
            // Granting also updates the app's permission state, so later permission checks see it.
            // A denial only answers the request.
            shadowOf(app).grantPermissions(names);
        }
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    private void favourite(boolean add, String id) {
        // This callback ignores the response; favourite waits on the server's stored list instead.
        BaseResultCallback none = new BaseResultCallback() {
            public void onFailure(Call call, IOException e) {
            }

            public void onResponse(Call call, Response response) {
            }
        };
        if (add) {
            RequestAPI.AddFavouriteapp(id, none);
        } else {
            RequestAPI.DeleteFavouriteapp(id, none);
        }
        // Returns only once the server's favourites for the account agree with add, so later steps
        // and tests see the list as intended.
        Jobs.until(() -> server.favouriteIds(Jobs.ACCOUNT).contains(id) == add);
    }

    @Test
    public void mainScreenSwitchesPagesLeavesOnSecondBackAndBadgesTodosOnStop() {
        ActivityController<MainActivity> c = openMain();
        // With the default manufacturer, opening the screen sets jpush_alias to the account and
        // leaves jpush_stopped false.
        assertEquals(Jobs.ACCOUNT, push().getString("jpush_alias", null));
        assertFalse(push().getBoolean("jpush_stopped", true));

        // rb3 selects page 1, and moving the pager back to page 0 checks rb1, so tabs and pages
        // follow each other in both directions.
        main.findViewById(R.id.rb3).performClick();
        assertEquals(1, main.viewPager.getCurrentItem());
        main.viewPager.setCurrentItem(0);
        assertTrue(((RadioButton) main.findViewById(R.id.rb1)).isChecked());
        assertEquals(0, main.viewPager.getCurrentItem());

        // The first back press only shows the toast. The second one finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出", Jobs.toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // Stopping the screen sends exactly one badge broadcast carrying 5, the same number the 待办
        // subject shows.
        c.pause().stop();
        Jobs.until(() -> badges().size() == 1);
        assertEquals(5, badges().get(0).getIntExtra("badge_count", -1));
    }

    @Test
    public void pushRegistersByMaker() {
        // The manufacturer decides which push keys are written. Xiaomi gets the mipush keys,
        // jpush_alias is never written, and stopping the screen sends no badge broadcast.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        ActivityController<MainActivity> c = openMain();
        assertEquals(Jobs.ACCOUNT, push().getString("mipush_alias", null));
        assertTrue(push().getBoolean("mipush_enabled", false));
        assertFalse(push().contains("jpush_alias"));
        c.pause().stop();
        // settle runs the looper for about half a second, long enough for a badge broadcast to
        // have arrived had one been sent.
        Jobs.settle();
        assertTrue(badges().isEmpty());
        c.destroy();

        // With HUAWEI, opening the screen starts a service, which the next lines run.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI");
        openMain();
        Jobs.until(() -> shadowOf(app).peekNextStartedService() != null);
        // Robolectric records service starts without running them, so the service is built and
        // started by hand.
        Robolectric.buildService(MyHWPushService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        String token = push().getString("hms_token", null);
        assertEquals(token, ShareInfo.getTagString(app, "hm_token"));
        // The server stores the binding as "2:" followed by the token that the service saved.
        Jobs.until(() -> server.pushBindings(Jobs.ACCOUNT).contains("2:" + token));
    }

    @Test
    public void homeRefreshesOnOpeningAndShowsItsParts() {
        openMain();
        AdapterView<?> subjects = view(R.id.home_gvSubject);
        // Subject names and their figures are checked in grid order, matching position by
        // position.
        assertEquals(Arrays.asList("待办", "邮箱", "校园卡", "图书借阅"), shown(subjects, R.id.grid_subject_tvName));
        assertEquals(Arrays.asList("5", "3", "86.50", "2"), shown(subjects, R.id.grid_subject_tvDes));

        AdapterView<?> apps = view(R.id.home_gvServer);
        List<String> ids = new ArrayList<>();
        // The last cell is the 更多 entry, not an app, so the loop stops one short of the count.
        for (int i = 0; i < apps.getCount() - 1; i++) {
            ServerAppEntity app = (ServerAppEntity) apps.getItemAtPosition(i);
            ids.add(app.getID());
            // The icon the stand-in serves from the portal's file root, in the colour of its file.
            ImageView icon = apps.getChildAt(i).findViewById(R.id.grid_server_ivPicture);
            // Icons load asynchronously, so the test waits for each cell until its drawable is a
            // bitmap.
            Jobs.until(() -> icon.getDrawable() instanceof BitmapDrawable);
            int colour = BitmapFactory.decodeFile("stubs/server/standin/webFileRoot/" + app.getICONS()).getPixel(0, 0);
            assertEquals(colour, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0));
        }
        // The grid's app order must equal the order of the server's favourites for the account.
        assertEquals(server.favouriteIds(Jobs.ACCOUNT), ids);
        assertEquals("更多", shown(apps, R.id.grid_server_tvName).get(apps.getCount() - 1));

        View pop = view(R.id.home_activePopView);
        assertEquals("新版校园门户上线，欢迎体验付款码功能", text(pop, R.id.active_pop_tvContent));
        // Tapping the bubble opens its address in BrowserActivity.
        pop.performClick();
        assertBrowser(BrowserActivity.class, "https://news.campus.example/2023/portal.html");

        ViewGroup marquee = view(R.id.simpleMarqueeView);
        // The marquee holds one child per notice, and the first child shows the first notice's
        // title.
        assertEquals(4, marquee.getChildCount());
        assertEquals("关于期末考试安排的通知", ((TextView) marquee.getChildAt(0)).getText().toString());
        marquee.getChildAt(0).performClick();
        next(MessageActivity.class);
        // With an important notice present, the label shows its prefix and the dot is visible.
        assertEquals("我的通知:", text(home.getView(), R.id.home_tvNotice));
        assertEquals(View.VISIBLE, view(R.id.home_ivDot).getVisibility());

        AdapterView<?> news = view(R.id.home_listview);
        // The news list shows three rows, the first being the latest item from the server.
        assertEquals(3, news.getCount());
        assertEquals("学校举行年度科技工作会议", shown(news, R.id.list_news_tvContent).get(0));
        view(R.id.home_tvNewsMore).performClick();
        next(NewsActivity.class);
    }

    @Test
    public void noImportantNoticeHidesTheDot() {
        openMain();
        // Reads the fragment's private handler by reflection and posts message 5 with object 0 to
        // it directly, then checks that the notice line changes and the dot hides.
        Handler handler = ReflectionHelpers.getField(home, "handler");
        Message.obtain(handler, 5, 0).sendToTarget();
        Jobs.settle();
        assertEquals("暂无新的重要通知", text(home.getView(), R.id.home_tvNotice));
        assertEquals(View.INVISIBLE, view(R.id.home_ivDot).getVisibility());
    }

    @Test
    public void subjectsOpenByTheirKind() {
        openMain();
        // Each subject opens its own way: some outside the app, one with the token appended,
        // others in one of the two browser screens.
        tap(R.id.home_gvSubject, R.id.grid_subject_tvName, "邮箱");
        assertOpensOutside("https://mail.campus.example/");
        tap(R.id.home_gvSubject, R.id.grid_subject_tvName, "校园卡");
        assertBrowser(BrowserSchoolActivity.class, "https://card.campus.example/balance");
        tap(R.id.home_gvSubject, R.id.grid_subject_tvName, "待办");
        assertOpensOutside("https://oa.campus.example/todo?token=" + token());
        tap(R.id.home_gvSubject, R.id.grid_subject_tvName, "图书借阅");
        assertBrowser(BrowserActivity.class, "https://lib.campus.example/loans");

        AdapterView<?> subjects = view(R.id.home_gvSubject);
        ((GnrlEntity) subjects.getItemAtPosition(1)).setUrl("-");
        // peek leaves the intent queue as it is, so comparing the same object before and after the
        // tap proves nothing new was started.
        Intent before = shadowOf(main).peekNextStartedActivity();
        tap(R.id.home_gvSubject, R.id.grid_subject_tvName, "邮箱");
        assertEquals("邮箱地址无效", Jobs.toast());
        assertSame(before, shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void favouriteAppsOpenByTheirMarks() {
        openMain();
        // The three apps each open a different way: outside the app with the token, in
        // BrowserSchoolActivity, or in BrowserActivity.
        tap(R.id.home_gvServer, R.id.grid_server_tvName, "网上办事大厅");
        assertOpensOutside("https://ehall.campus.example/sso?token=" + token());
        tap(R.id.home_gvServer, R.id.grid_server_tvName, "一卡通");
        assertBrowser(BrowserSchoolActivity.class, "https://card.campus.example/portal");
        tap(R.id.home_gvServer, R.id.grid_server_tvName, "教务系统");
        assertBrowser(BrowserActivity.class, "https://jw.campus.example/");
    }

    @Test
    public void longPressedFavouriteIsDeleted() {
        openMain();
        AdapterView<?> apps = view(R.id.home_gvServer);
        // Count minus 2 is the last real app, because the final cell is 更多.
        int last = apps.getCount() - 2;
        ServerAppEntity app = (ServerAppEntity) apps.getItemAtPosition(last);
        // The finally block adds the app back through the API, so the server's favourites are the
        // same for later tests even when an assertion fails.
        try {
            apps.getOnItemLongClickListener().onItemLongClick(apps, apps.getChildAt(last), last, last);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Jobs.until(() -> !server.favouriteIds(Jobs.ACCOUNT).contains(app.getID()));
            assertFalse(shown(apps, R.id.grid_server_tvName).contains(app.getNAME()));
            assertEquals("更多", shown(apps, R.id.grid_server_tvName).get(apps.getCount() - 1));
        } finally {
            favourite(true, app.getID());
        }
    }

    @Test
    public void moreListsEveryAppUnderItsLetterAndAddsAFavourite() {
        openMain();
        AdapterView<?> apps = view(R.id.home_gvServer);
        tap(R.id.home_gvServer, R.id.grid_server_tvName, "更多");
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class, next(ContactActivity.class)).setup().get();
        AdapterView<?> list = contact.findViewById(R.id.contact_listView);
        // Waits until all 13 apps from the server are listed.
        Jobs.until(() -> list.getCount() == 13);
        String letter = "";
        ServerAppEntity added = null;
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String name = text(row, R.id.name);
            String first = ChineseToEnglish.getFirstLetter(name);
            TextView title = row.findViewById(R.id.title);
            // A row shows its letter header only when its first letter differs from the previous
            // row's letter; otherwise the header stays hidden.
            assertEquals(first.equals(letter) ? null : first, title.getVisibility() == View.VISIBLE ? title.getText().toString() : null);
            // First letters never go backwards down the list.
            assertTrue(first.compareTo(letter) >= 0);
            letter = first;
            // The first app not already in the home grid is long-pressed, which opens the add
            // dialog confirmed below.
            if (added == null && !shown(apps, R.id.grid_server_tvName).contains(name)) {
                added = (ServerAppEntity) list.getItemAtPosition(i);
                row.findViewById(R.id.item).performLongClick();
            }
        }
        ServerAppEntity app = added;
        // Confirms the dialog opened by that long press. The home grid should then show the new
        // app.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        try {
            Jobs.until(() -> shown(apps, R.id.grid_server_tvName).contains(app.getNAME()));
        } finally {
            // The app is removed again so the favourites return to their starting set.
            favourite(false, app.getID());
        }
    }

    @Test
    public void scanOpensAddressAsGivenAndCampusSignOnWithToken() {
        openMain();
        // The sign-on address ends in "token=", and the app appends the token to it. Other
        // addresses open unchanged.
        String campus = "https://auth.campus.example/cas/login?service=https%3A%2F%2Fjw.campus.example%2F&token=";
        for (String code : Arrays.asList("https://news.campus.example/2023/1001.html", campus)) {
            scan(code);
            assertOpensOutside(code.equals(campus) ? campus + token() : code);
        }
        // Plain text: no app opens it, so it is shown.
        shadowOf(app).checkActivities(true);
        // With activity checking on, an intent that no activity resolves fails to start, which
        // leads the screen to the toast.
        scan("图书馆三楼 A-12");
        assertEquals("图书馆三楼 A-12", Jobs.toast());
    }

    private void scan(String code) {
        view(R.id.home_ivScanner).performClick();
        Activity scanner = started(CaptureActivity.class);
        // Within the capture screen's content root, child 0 is the field that takes the code and
        // child 1 is the button that returns it.
        ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) root.getChildAt(0)).setText(code);
        root.getChildAt(1).performClick();
        answer(scanner);
    }

    @Test
    public void moreListPutsLettersFirstAndHoldsOtherSignsEqual() {
        // Two "#" entries compare equal, and a letter entry sorts before "#" whichever side of the
        // comparison it is on.
        CompareSort sort = new CompareSort();
        ServerAppEntity[] entries = new ServerAppEntity[3];
        String[] letters = {"#", "#", "B"};
        for (int i = 0; i < 3; i++) {
            entries[i] = new ServerAppEntity();
            entries[i].setLetter(letters[i]);
        }
        assertEquals(0, sort.compare(entries[0], entries[1]));
        assertTrue(sort.compare(entries[2], entries[0]) < 0 && sort.compare(entries[0], entries[2]) > 0);
    }

    @Test
    public void chosenBackgroundIsCroppedAndStaysAfterRestart() throws Exception {
        // A 600x200 picture is written to external storage so the picker lists it.
        File picture = new File(Environment.getExternalStorageDirectory(), "campus.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<MainActivity> first = openMain();
        // The permission request made on opening is denied; tapping the background button then
        // asks again, and this time it is granted.
        permit(false);
        view(R.id.home_ivSetBackground).performClick();
        permit(true);
        Activity picker = started(MultiImageSelectorActivity.class);
        // In the picker's content, the second child is the file list, whose adapter holds file
        // paths.
        AdapterView<?> files = (AdapterView<?>) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        int i = ((ArrayAdapter<String>) files.getAdapter()).getPosition(picture.getAbsolutePath());
        files.performItemClick(null, i, i);
        answer(picker);
        // The crop screen's result comes back after the pick, and the saved background path must
        // then point at an existing file.
        answer(started(UCropActivity.class));
        assertTrue(new File(ShareInfo.getTagString(app, "background")).isFile());
        // From a 600x200 source, the cropped background is 300x200: half the width, full height.
        assertEquals(Arrays.asList(300, 200), background());

        // After the first screen is destroyed and a new one opens, the background keeps the same
        // size, so the path saved under background is read again on opening.
        first.pause().stop().destroy();
        openMain();
        assertEquals(Arrays.asList(300, 200), background());
    }

    @Test
    public void payIconLoadsThePaymentPageOfTheAccount() {
        openMain();
        view(R.id.home_ivPay).performClick();
        // The pay icon starts BrowserPayActivity. The payment page address reaches its WebView
        // only after a network call.
        BrowserPayActivity pay = Robolectric.buildActivity(BrowserPayActivity.class, next(BrowserPayActivity.class)).setup().get();
        WebView web = pay.findViewById(R.id.browser_webView);
        // The test waits until the WebView has loaded something, because the address arrives
        // asynchronously.
        Jobs.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/ThirdWeb/payPage?account=" + Jobs.ACCOUNT));
    }
}
