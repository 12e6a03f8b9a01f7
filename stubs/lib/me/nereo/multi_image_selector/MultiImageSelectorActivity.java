/*
 * Stand-in for multi-image-selector's me.nereo.multi_image_selector.MultiImageSelectorActivity: a
 * small working replacement written for this project, with its list built in code.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lists the image files (.jpg, .jpeg, .png) found under external storage (searched recursively, at
 * most MAX_DEPTH folders deep, hidden folders skipped); tapping one finishes with RESULT_OK and extra
 * "select_result" = an ArrayList&lt;String&gt; holding its absolute path.
 */
public class MultiImageSelectorActivity extends Activity {

    private static final String EXTRA_RESULT = "select_result";

    private static final int MAX_DEPTH = 6;
    private static final int MAX_FILES = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> paths = new ArrayList<>();
        // Unlike the library, which lists images from the MediaStore, this stub walks the file
        // system itself. It never reads the show_camera extra, while the library puts a camera
        // item first when that extra is true.
        collect(Environment.getExternalStorageDirectory(), 0, paths);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        listView.setEmptyView(empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> result = new ArrayList<>();
                result.add(paths.get(position));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
                finish();
            }
        });
        root.addView(empty, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    private static void collect(File dir, int depth, List<String> out) {
        // The depth and MAX_FILES limits have no counterpart in the library's MediaStore listing.
        if (dir == null || depth > MAX_DEPTH || out.size() >= MAX_FILES) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (out.size() >= MAX_FILES) {
                return;
            }
            if (file.isDirectory()) {
                if (!file.getName().startsWith(".")) {
                    collect(file, depth + 1, out);
                }
            } else if (isImage(file.getName())) {
                out.add(file.getAbsolutePath());
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
    }
}
