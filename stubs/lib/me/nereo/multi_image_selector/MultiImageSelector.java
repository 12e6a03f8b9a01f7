/*
 * Stand-in for multi-image-selector's me.nereo.multi_image_selector.MultiImageSelector: a small
 * working replacement written for this project; only the members the app calls.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

/** Builds the request for MultiImageSelectorActivity, which returns one chosen image path. */
public class MultiImageSelector {

    static final String EXTRA_SHOW_CAMERA = "show_camera";

    private boolean showCamera;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** One image is chosen (the only mode of the stand-in). */
    public MultiImageSelector single() {
        return this;
    }

    /** Passed on; the stand-in has no camera and lists files only. */
    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    /**
     * Starts the picker; the result (RESULT_OK, extra "select_result" = ArrayList&lt;String&gt; with
     * the chosen path) comes back to activity with requestCode.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        activity.startActivityForResult(intent, requestCode);
    }
}
