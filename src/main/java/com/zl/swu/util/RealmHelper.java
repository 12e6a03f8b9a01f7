/*
 * Stores search history in one SQLite table through SQLiteOpenHelper. getRealmHelperInstance hands
 * out a process-wide helper bound to the current MyApplication. queryAllData reads every row in
 * insertion order into SearchHistoryModel objects, insertData appends one row, and deleteAllData
 * empties the table. Each of the three opens the database and closes it before returning. They are
 * synchronized on the instance, so the close done by one call cannot cut into another call's work.
 */
package com.zl.swu.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zl.swu.config.MyApplication;
import com.zl.swu.realmmodel.SearchHistoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the search history (SearchHistoryModel rows) in the app's SQLite database, so it
 * survives restarts. Each call opens the database and closes
 * it again, so no connection stays open.
 */
public class RealmHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "search_history.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_HISTORY = "search_history";

    private static RealmHelper instance;
    private Context context;

    private RealmHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * The helper is rebuilt when the stored one was made with a different context object than the
     * current MyApplication instance. The check compares identity, not equality.
     */
    public static synchronized RealmHelper getRealmHelperInstance() {
        // A new application (e.g. a new process) gets a helper bound to it.
        if (instance == null || instance.context != MyApplication.getInstance()) {
            instance = new RealmHelper(MyApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT gives each insert a rising _id, and queryAllData orders by that key to
        // return the oldest search first.
        db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "searchContent TEXT, searchTime TEXT)");
    }

    /**
     * DB_VERSION is 1 and this method does nothing, so raising the version would leave the
     * existing table and its rows exactly as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * All stored rows of the class, oldest first.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> queryAllData(Class<T> clazz) {
        // clazz is never read: rows always become SearchHistoryModel objects, and the unchecked
        // cast at the end returns the list as List<T>.
        ArrayList<SearchHistoryModel> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_HISTORY,
                new String[]{"searchContent", "searchTime"}, null, null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                SearchHistoryModel model = new SearchHistoryModel();
                model.setSearchContent(cursor.getString(0));
                model.setSearchTime(cursor.getString(1));
                list.add(model);
            }
        } finally {
            // The finally block runs even if reading throws. It closes the cursor before closing
            // the database the cursor reads from.
            cursor.close();
            close();
        }
        return (List<T>) list;
    }

    public synchronized void insertData(SearchHistoryModel model) {
        ContentValues values = new ContentValues();
        // ContentValues accepts null values, so a model with no content or time is stored as SQL
        // NULL in that column.
        values.put("searchContent", model.getSearchContent());
        values.put("searchTime", model.getSearchTime());
        getWritableDatabase().insert(TABLE_HISTORY, null, values);
        close();
    }

    public synchronized void deleteAllData(Class<?> clazz) {
        // A null where clause removes every row. clazz plays no part in choosing what is deleted.
        getWritableDatabase().delete(TABLE_HISTORY, null, null);
        close();
    }
}
