/*
 * Robolectric tests of the app center's favourites. Before each test the signed-in account's
 * favourite ids are snapshotted from the server. The tests then drive ServiceActivity: category
 * list, app RecyclerView, long-click edit mode, add/delete marks, and confirm or cancel. They
 * check what reaches the server and the home grid in MainActivity. Afterwards restore tears down
 * any MainActivity a test started and resends favourites through RequestAPI if the server's list
 * changed. Under the first category, the app at adapter position i has id i + 1, which is how the
 * assertions turn positions into ids.
 */
package com.zl.swu;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zl.swu.adapter.ServerAdapter;
import com.zl.swu.app.MainActivity;
import com.zl.swu.app.R;
import com.zl.swu.app.SearchActivity;
import com.zl.swu.app.ServiceActivity;
import com.zl.swu.callback.ResultCallback;
import com.zl.swu.entity.ResultEntity;
import com.zl.swu.entity.ServerAppEntity;
import com.zl.swu.fragment.ServiceCenterFragment;
import com.zl.swu.util.okhttp.RequestAPI;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceJobTest {
    /**
     * Ids of the two marks in each app cell. In edit mode exactly one of them shows.
     */
    private static final int ADD = R.id.grid_server_ibtnAdd;
    private static final int DEL = R.id.grid_server_ibtnDelete;
    private StandInServer server;
    /**
     * The server's favourite ids before the test. Restore compares against this list, order
     * included.
     */
    private List<String> favourites;
    /**
     * Set only by tests that open the main screen. It stays null otherwise, so restore skips the
     * teardown.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        server = Jobs.server();
        Jobs.signIn(Jobs.ACCOUNT, Jobs.PASSWORD);
        favourites = server.favouriteIds(Jobs.ACCOUNT);
    }

    @After
    public void restore() {
        // Settling before and after the lifecycle calls lets pending main-thread work finish.
        // Clearing MainActivity.instance keeps the destroyed activity from being reached in the
        // next test.
        if (main != null) {
            Jobs.settle();
            main.pause().stop().destroy();
            Jobs.settle();
            MainActivity.instance = null;
        }
        // Restoring deletes every current favourite, then adds the saved ones back, instead of
        // working out a difference. For example, saved "1,3" and now "3,4" sends delete "3,4" then
        // add "1,3"; send skips an empty list.
        if (!server.favouriteIds(Jobs.ACCOUNT).equals(favourites)) {
            send(false, String.join(",", server.favouriteIds(Jobs.ACCOUNT)));
            send(true, String.join(",", favourites));
        }
        assertEquals(favourites, server.favouriteIds(Jobs.ACCOUNT));
    }

    @Test
    public void appCenterListsAppsAndSendsFavouriteChanges() {
        main = Jobs.main();
        AdapterView<ListAdapter> home = main.get().findViewById(R.id.home_gvServer);
        // The home grid shows one cell more than there are favourites.
        Jobs.until(() -> home.getAdapter() != null && home.getAdapter().getCount() == favourites.size() + 1);

        ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        AdapterView<ListAdapter> types = activity.findViewById(R.id.service_listView);
        Jobs.until(() -> types.getAdapter() != null);
        List<String> typeNames = new ArrayList<>();
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            View row = types.getAdapter().getView(i, null, types);
            typeNames.add(((TextView) row.findViewById(R.id.list_servertype_tvName)).getText().toString());
        }
        assertEquals(Arrays.asList("全部", "教学科研", "办公服务", "生活服务", "信息查询", "网络服务"), typeNames);
        RecyclerView apps = activity.findViewById(R.id.service_recyclerView);
        // The first category lists all 13 apps, laid out in three columns.
        Jobs.until(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 13);
        assertEquals(3, ((GridLayoutManager) apps.getLayoutManager()).getSpanCount());

        // Position 2 is the third category, "办公服务", which is expected to hold four apps.
        types.performItemClick(types, 2, 2);
        Jobs.until(() -> apps.getAdapter().getItemCount() == 4);
        assertEquals("网上办事大厅", name(apps, 0));
        assertEquals("人事系统", name(apps, 3));

        activity.findViewById(R.id.service_layoutSearch).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back to the first category, so positions 0 to 12 map to ids 1 to 13 again before
        // editing.
        types.performItemClick(types, 0, 0);
        Jobs.until(() -> apps.getAdapter().getItemCount() == 13);
        edit(apps);
        assertTrue(activity.findViewById(R.id.service_btnCancel).isShown());
        assertTrue(activity.findViewById(R.id.service_btnConfirm).isShown());
        // For the first six apps, exactly one mark shows. The delete mark shows exactly when the
        // app's id is already a favourite.
        for (int i = 0; i < 6; i++) {
            assertTrue(mark(apps, i, ADD).isShown() != mark(apps, i, DEL).isShown());
            assertEquals(favourites.contains(String.valueOf(i + 1)), mark(apps, i, DEL).isShown());
        }
        // One current favourite and one non-favourite are picked, so the confirmed change is one
        // removal plus one addition.
        int removed = first(apps, DEL, 0);
        int added = first(apps, ADD, 0);
        String removedName = name(apps, removed);
        String addedName = name(apps, added);
        mark(apps, removed, DEL).performClick();
        mark(apps, added, ADD).performClick();
        activity.findViewById(R.id.service_btnConfirm).performClick();

        // The server is checked first, then the home grid: its size is unchanged and its names
        // reflect the swap.
        Jobs.until(() -> !server.favouriteIds(Jobs.ACCOUNT).contains(String.valueOf(removed + 1))
                && server.favouriteIds(Jobs.ACCOUNT).contains(String.valueOf(added + 1)));
        Jobs.until(() -> home.getAdapter().getCount() == favourites.size() + 1
                && !names(home).contains(removedName) && names(home).contains(addedName));
        assertTrue(!activity.findViewById(R.id.service_btnConfirm).isShown());
    }

    @Test
    public void changesFollowTheLastMarkOfEachAppAndCancelSendsNothing() {
        ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        RecyclerView apps = activity.findViewById(R.id.service_recyclerView);
        Jobs.until(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 13);
        ServerAdapter adapter = (ServerAdapter) apps.getAdapter();
        edit(apps);
        int kept = first(apps, DEL, 0);
        mark(apps, kept, DEL).performClick();
        mark(apps, kept, ADD).performClick();
        // The kept app shows its delete mark again, so the first visible add mark belongs to the
        // first non-favourite.
        int dropped = first(apps, ADD, 0);
        mark(apps, dropped, ADD).performClick();
        mark(apps, dropped, DEL).performClick();
        int other = first(apps, ADD, dropped + 1);
        mark(apps, other, ADD).performClick();
        // Worked case: if id 1 is a favourite and ids 2 and 3 are not, then kept is 0, dropped is
        // 1 and other is 2. Add is "1,3" and delete is "2".
        assertEquals((kept + 1) + "," + (other + 1), adapter.getFavoriteAdd());
        assertEquals(String.valueOf(dropped + 1), adapter.getFavoriteDel());

        // Cancel leaves edit mode without any request. The server list must stay as snapshotted,
        // and re-entering edit mode starts with both lists empty.
        activity.findViewById(R.id.service_btnCancel).performClick();
        Jobs.settle();
        assertEquals(favourites, server.favouriteIds(Jobs.ACCOUNT));
        assertTrue(!activity.findViewById(R.id.service_btnCancel).isShown());
        edit(apps);
        assertEquals("", adapter.getFavoriteAdd() + adapter.getFavoriteDel());
    }

    @Test
    public void allAppsLoadWhenTheCategoriesComeAfterMoreThanASecond() {
        ServiceActivity activity;
        FragmentActivity host;
        // The stand-in answers nothing while its lock is held here.
        synchronized (server) {
            activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
            host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ServiceCenterFragment.getInstance()).commitNow();
            // idleFor runs main-thread tasks due within two seconds of looper time while the
            // server still answers nothing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        try {
            for (Activity a : Arrays.asList(activity, host)) {
                RecyclerView apps = a.findViewById(R.id.service_recyclerView);
                Jobs.until(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 13);
            }
        } finally {
            // This is in finally so the fragment reached through
            // ServiceCenterFragment.getInstance() is cleared even when a wait fails.
            ServiceCenterFragment.getInstance().clear();
        }
    }

    /**
     * A long-click on the first cell enters edit mode. Edit mode counts as reached once either
     * mark of that cell is visible.
     */
    private static void edit(RecyclerView apps) {
        holder(apps, 0).findViewById(R.id.grid_server_layoutRoot).performLongClick();
        Jobs.until(() -> mark(apps, 0, ADD).isShown() || mark(apps, 0, DEL).isShown());
    }

    private static View holder(RecyclerView apps, int position) {
        // RecyclerView binds holders during layout, so the holder for a position can be null until
        // then. The wait covers that.
        Jobs.until(() -> apps.findViewHolderForAdapterPosition(position) != null);
        return apps.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View mark(RecyclerView apps, int position, int id) {
        return holder(apps, position).findViewById(id);
    }

    /**
     * This scans upward from "from" with no bound. If no later cell shows the mark, the wait in
     * holder decides when the scan fails.
     */
    private static int first(RecyclerView apps, int id, int from) {
        for (int i = from; ; i++) {
            if (mark(apps, i, id).isShown()) {
                return i;
            }
        }
    }

    private static String name(RecyclerView apps, int position) {
        return ((TextView) holder(apps, position).findViewById(R.id.grid_server_tvName)).getText().toString();
    }

    private static List<String> names(AdapterView<ListAdapter> grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((ServerAppEntity) grid.getAdapter().getItem(i)).getNAME());
        }
        return names;
    }

    /**
     * Sends ids to the add or delete endpoint and blocks until success. An empty id string returns
     * at once with no request.
     */
    private static void send(boolean add, String ids) {
        if (ids.isEmpty()) {
            return;
        }
        // A one-element array lets the anonymous callback set a flag that the waiting lambda can
        // read.
        boolean[] done = {false};
        ResultCallback<String, ResultEntity<String>> callback = new ResultCallback<String, ResultEntity<String>>() {
            @Override
            public void reqBackSuccess(String result) {
                done[0] = true;
            }

            @Override
            public void reqBackResult(ResultEntity<String> result) {
            }

            @Override
            public void backFailure(BackError error) {
                // A failed request fails the test from inside the callback.
                throw new AssertionError(error.getMessage());
            }
        };
        if (add) {
            RequestAPI.AddFavouriteapp(ids, callback);
        } else {
            RequestAPI.DeleteFavouriteapp(ids, callback);
        }
        Jobs.until(() -> done[0]);
    }
}
