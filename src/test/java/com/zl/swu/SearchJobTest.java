/*
 * Robolectric tests of the search screen. Each test starts signed in with the SearchHistoryModel
 * rows in Realm deleted, then opens SearchActivity and types into its search box, firing the
 * editor's search action. The tests check the recommended grid, the result grid, the history list
 * and which of the scroll, result and no-data views is visible. They also check the browser intent
 * a result click starts and the history rows stored in Realm. The helpers turn adapters and Realm
 * rows into string lists, so each assertion compares a whole list in order.
 */
package com.zl.swu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.zl.swu.app.BrowserActivity;
import com.zl.swu.app.R;
import com.zl.swu.app.SearchActivity;
import com.zl.swu.entity.ServerAppEntity;
import com.zl.swu.realmmodel.SearchHistoryModel;
import com.zl.swu.util.RealmHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    /**
     * The two app names the word "查询" is expected to match, in the order the result grid lists
     * them.
     */
    private static final List<String> QUERY_APPS = Arrays.asList("课表查询", "成绩查询");

    /**
     * This runs before each test. History is deleted after signing in, so the history assertions
     * count only rows the test itself makes.
     */
    @Before
    public void signIn() throws Exception {
        Jobs.server();
        Jobs.signIn(Jobs.ACCOUNT, Jobs.PASSWORD);
        RealmHelper.getRealmHelperInstance().deleteAllData(SearchHistoryModel.class);
    }

    @Test
    public void searchListsAppsKeepsHistoryAndClearsIt() {
        // This word is seeded before the activity opens, so the history list already holds it when
        // the activity is created. No search time is set on this row.
        RealmHelper.getRealmHelperInstance().insertData(word("教务"));
        SearchActivity activity = open();
        // assertEquals on lists compares element by element, so the repeated names and their
        // positions are part of what is checked.
        assertEquals(Arrays.asList("会议室预约", "网络故障保修申请", "心理咨询预约", "本科生课表",
                "会议室预约", "网络故障保修申请", "心理咨询预约", "校园卡办理"), texts(activity, R.id.search_gvRecommend));
        assertEquals(Arrays.asList("教务"), texts(activity, R.id.search_listViewHistory));

        // now() has a fixed width, so comparing the strings orders them by time. The stored time
        // must fall between these two readings.
        String before = now();
        search(activity, "查询");
        // The seeded word comes first, as the later history assertion also expects, so index 1 is
        // the row this search saved.
        String saved = RealmHelper.getRealmHelperInstance().queryAllData(SearchHistoryModel.class).get(1).getSearchTime();
        assertTrue(saved.compareTo(before) >= 0 && saved.compareTo(now()) <= 0);
        assertEquals(QUERY_APPS, names(activity));
        AdapterView<?> grid = activity.findViewById(R.id.search_gvResult);
        // Position 1 is the second result, "成绩查询", whose title and URL the started intent must
        // carry.
        grid.performItemClick(grid, 1, 1);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("成绩查询", browser.getStringExtra(BrowserActivity.EXTRA_TITLE));
        assertEquals("https://jw.campus.example/scores", browser.getStringExtra(BrowserActivity.EXTRA_URL));
        assertEquals(Arrays.asList("教务", "查询"), history());

        // A word matching no app must show only the no-data layout.
        search(activity, "没有这个应用");
        assertTrue(shown(activity, R.id.search_layoutNoData));
        assertTrue(!shown(activity, R.id.search_gvResult) && !shown(activity, R.id.search_scrollView));

        // Emptying the box with no search action brings back the scroll view and hides both result
        // views.
        edit(activity).setText("");
        assertTrue(shown(activity, R.id.search_scrollView));
        assertTrue(!shown(activity, R.id.search_gvResult) && !shown(activity, R.id.search_layoutNoData));

        AdapterView<?> historyList = activity.findViewById(R.id.search_listViewHistory);
        // Clicking the history row puts its word in the box and runs the search. Results arrive
        // later, so the test waits for the result grid.
        historyList.performItemClick(historyList, 0, 0);
        Jobs.until(() -> shown(activity, R.id.search_gvResult));
        assertEquals("教务", edit(activity).getText().toString());
        assertEquals(Arrays.asList("教务系统"), names(activity));

        // The clear button only asks for confirmation. Both rows stay until the positive button is
        // pressed.
        activity.findViewById(R.id.search_ibtnClearSearch).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要清空历史记录吗？", shadowOf(ask).getMessage().toString());
        assertEquals(2, history().size());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.settle();
        assertEquals(0, history().size());
        // After clearing, the history list has no adapter at all, not an empty one.
        assertNull(historyList.getAdapter());
    }

    @Test
    public void historyKeepsAMatchedWordOnceAndNothingElse() {
        SearchActivity activity = open();
        search(activity, "查询");
        search(activity, "查询");
        search(activity, "没有这个应用");
        search(activity, "  ");
        // After the whitespace-only search, the result grid holds 13 apps, the same count the app
        // center lists under its first category.
        assertEquals(13, names(activity).size());
        assertEquals(Arrays.asList("查询"), history());

        // A fresh activity reads history back from Realm. Re-running the stored word from the list
        // must not add a second row.
        SearchActivity again = open();
        assertEquals(Arrays.asList("查询"), texts(again, R.id.search_listViewHistory));
        AdapterView<?> historyList = again.findViewById(R.id.search_listViewHistory);
        historyList.performItemClick(historyList, 0, 0);
        Jobs.until(() -> shown(again, R.id.search_gvResult));
        assertEquals(QUERY_APPS, names(again));
        assertEquals(Arrays.asList("查询"), history());
    }

    /** The time a search is saved with: year to second, each part of fixed width. */
    private static String now() {
        // Locale.ROOT keeps the digits and fields the same whatever the default locale is.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
    }

    private static SearchActivity open() {
        // setup() takes the activity through create, start and resume. Jobs.settle then lets its
        // first loading finish before the caller reads views.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Jobs.settle();
        return activity;
    }

    private static void search(SearchActivity activity, String text) {
        EditText box = edit(activity);
        // Emptying the box first makes setText(text) a real change even when the same word is
        // searched twice, so text listeners fire each time.
        box.setText("");
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search is taken as started once the scroll view of recommendations and history is
        // hidden. This holds for matches, no-match and blank entries.
        Jobs.until(() -> !shown(activity, R.id.search_scrollView));
        Jobs.settle();
    }

    private static EditText edit(SearchActivity activity) {
        return activity.findViewById(R.id.search_etSearch);
    }

    private static boolean shown(SearchActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static SearchHistoryModel word(String text) {
        SearchHistoryModel model = new SearchHistoryModel();
        model.setSearchContent(text);
        return model;
    }

    private static List<String> history() {
        List<String> words = new ArrayList<>();
        for (SearchHistoryModel model : RealmHelper.getRealmHelperInstance().queryAllData(SearchHistoryModel.class)) {
            words.add(model.getSearchContent());
        }
        return words;
    }

    private static List<String> names(SearchActivity activity) {
        // The result grid's items are read as ServerAppEntity, and each name comes from getNAME.
        ListAdapter adapter = ((AdapterView<ListAdapter>) activity.findViewById(R.id.search_gvResult)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((ServerAppEntity) adapter.getItem(i)).getNAME());
        }
        return names;
    }

    /**
     * Each row is built fresh through getView with no recycled view. The TextView read depends on
     * the list: history rows use history_tvContent, recommended cells use topsearch_tvContent.
     */
    private static List<String> texts(SearchActivity activity, int listId) {
        AdapterView<ListAdapter> list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((android.widget.TextView) row.findViewById(
                    listId == R.id.search_listViewHistory ? R.id.history_tvContent : R.id.topsearch_tvContent)).getText().toString());
        }
        return texts;
    }
}
