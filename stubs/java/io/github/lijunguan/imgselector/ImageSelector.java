// Stand-in for the image selector library: collects the picker settings and starts
// ImageSelectorActivity for a result; the chosen paths come back as an ArrayList<String> extra
// under "selected_result".
package io.github.lijunguan.imgselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ImageSelector {

    /**
     * Select model: images are ticked, up to the max count, and returned with the done button. Any
     * other model (0) picks one image with one tap.
     */
    static final int MULTI = 1;
    /** Request code of startSelect(Context). */
    static final int REQUEST_SELECT_IMAGE = 4132;

    static final String EXTRA_RESULT = "selected_result";
    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_SELECT_MODEL = "select_model";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_GRID_COLUMNS = "grid_columns";
    static final String EXTRA_TOOLBAR_COLOR = "toolbar_color";

    private int maxCount = 9;
    private int selectModel = MULTI;
    private boolean showCamera = true;
    private int gridColumns = 3;
    private int toolbarColor = 0xFF333333;

    /** Each call starts from the default settings, so one screen's limits never leak to another. */
    public static ImageSelector getInstance() {
        return new ImageSelector();
    }

    public ImageSelector setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImageSelector setSelectModel(int selectModel) {
        this.selectModel = selectModel;
        return this;
    }

    public ImageSelector setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImageSelector setGridColumns(int gridColumns) {
        this.gridColumns = gridColumns;
        return this;
    }

    public ImageSelector setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
        return this;
    }

    public void startSelect(Context context) {
        startSelect(context, REQUEST_SELECT_IMAGE);
    }

    public void startSelect(Context context, int requestCode) {
        Intent intent = new Intent(context, ImageSelectorActivity.class)
                .putExtra(EXTRA_MAX_COUNT, maxCount)
                .putExtra(EXTRA_SELECT_MODEL, selectModel)
                .putExtra(EXTRA_SHOW_CAMERA, showCamera)
                .putExtra(EXTRA_GRID_COLUMNS, gridColumns)
                .putExtra(EXTRA_TOOLBAR_COLOR, toolbarColor);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // no Activity to hand a result to
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
