/*
 * Shows bottom action sheets that let the user take a photo, record video or audio, or pick media
 * from the device, and turns the returned activity result into a local file path. The open methods
 * only launch an external activity with the caller's request code. The caller must pass its
 * onActivityResult values to one of the onSelectCallBack overloads, which compress images through
 * BitmapUtils and hand the path or paths to an OnSelectCallBackListener. For camera shots, the
 * same File from getTempFile must be given to both openPicSelect and the callback, because the
 * camera writes into that file and returns no data Uri.
 */
package com.jalnerel.train.alicloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baoyz.actionsheet.ActionSheet;
import com.jalnerel.train.R;
import com.jalnerel.train.disklru.DiskLruCacheManager;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.BitmapUtils;
import com.jalnerel.train.utils.FileUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActionSheetPicSelectUtils {

    /**
     * 临时文件, 图片拍照生成的未压缩的图片文件
     */
    public static File getTempFile(Context context) {
        // 创建临时文件
        File tempFile = new File(DiskLruCacheManager.getDiskCacheDir(context, "temp_images").getAbsolutePath()
                , System.currentTimeMillis() + ".jpg");
        // Only the path is built here, named after the current time in milliseconds; openPicSelect
        // makes sure the parent directory exists before the camera writes to it.
        return tempFile;
    }

    /**
     * 图片上传
     */
    public static ActionSheet openPicSelect(
            final BaseNetCompatActivity mContext,
            final int requestCode,
            final File tempFile) {
        // The sheet style is applied to the activity itself before the builder runs, so the sheet
        // takes its look from the activity theme.
        mContext.setTheme(R.style.ActionSheetStyleiOS7);
        // The other buttons are indexed in the order given, so index 0 is take photo and index 1
        // is choose picture in the switch below.
        return ActionSheet.createBuilder(mContext, mContext.getSupportFragmentManager())
                .setCancelableOnTouchOutside(true)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "选择图片")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        Timber.d("ActionSheet.onDismiss: isCancel = %s", isCancel);
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        Timber.d("ActionSheet.onOtherButtonClick: index = %s", index);
                        switch (index) {
                            case 0:// 拍照
                            {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera app writes straight into this file, so the cache
                                // directory has to exist first; the result of mkdirs is not
                                // checked.
                                if (!tempFile.getParentFile().exists()) {
                                    //noinspection ResultOfMethodCallIgnored
                                    tempFile.getParentFile().mkdirs();
                                }
                                // A file Uri is passed as EXTRA_OUTPUT, so the full-size photo
                                // lands in tempFile and the result intent may carry no data;
                                // onSelectCallBack then falls back to tempFile.
                                Uri tempImgUri = Uri.fromFile(tempFile);
                                Timber.d("ActionSheet.onOtherButtonClick: tempFile = %s, tempImgUri = %s"
                                        , tempFile.getAbsolutePath(), tempImgUri.toString());
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImgUri);
                                mContext.startActivityForResult(intent, requestCode);
                            }
                            break;
                            case 1:// 选择图片
                            {
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                mContext.startActivityForResult(intent, requestCode);
                            }
                            break;
                        }
                    }
                }).show();
    }

    /**
     * 视频/音频上传, requestCode 为 2 时录制或选择音频
     */
    public static ActionSheet openVideoSelect(
            final BaseNetCompatActivity mContext,
            final int requestCode,
            final File file) {
        mContext.setTheme(R.style.ActionSheetStyleiOS7);
        String tip = "选择视频";
        // Request code 2 is the only switch between audio and video: it changes the second button
        // label here and selects both intents below.
        if (requestCode == 2) {
            tip = "选择音频";
        }
        return ActionSheet.createBuilder(mContext, mContext.getSupportFragmentManager())
                .setCancelableOnTouchOutside(true)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("录制", tip)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        Timber.d("ActionSheet.onDismiss: isCancel = %s", isCancel);
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        Timber.d("ActionSheet.onOtherButtonClick: index = %s", index);
                        switch (index) {
                            case 0:// 录制
                            {
                                Intent intent;
                                if (requestCode == 2) {
                                    intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                                } else {
                                    intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                }

                                // EXTRA_VIDEO_QUALITY 0 asks for low quality; the extra is put on
                                // the audio recording intent as well.
                                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                                mContext.startActivityForResult(intent, requestCode);
                            }
                            break;
                            case 1:// 选择视频或音频
                            {
                                Intent intent;
                                if (requestCode == 2) {
                                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                                } else {
                                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                }
                                mContext.startActivityForResult(intent, requestCode);
                            }
                            break;
                        }
                    }
                }).show();
    }

    /**
     * 拍照、选择照片、录音、录视频、选择视频等调用后的回调处理方法.
     */
    public static void onSelectCallBack(final int requestCode, int resultCode, Intent intent, File tempFile
            , Context mContext, OnSelectCallBackListener listener) {
        Timber.d("onActivityResult.onSelectCallBack: tempFile = %s", tempFile);
        // Any result other than RESULT_OK, including a cancel, ends here with a toast, and the
        // listener is never called.
        if (Activity.RESULT_OK != resultCode) {
            MyToast.showToast("操作已取消");
            return;
        }

        String path = "";
        // A data Uri means the user picked from the gallery, and FileUtils resolves it to a path;
        // otherwise the result is treated as a camera shot in tempFile. If both are missing, path
        // stays empty and is still passed to BitmapUtils below.
        if (!(intent == null) && intent.getData() != null) {
            Uri uri = intent.getData();
            path = FileUtils.getPath(mContext, uri);
            Timber.d("onActivityResult.onSelectCallBack: 图片选择返回, 保存于返回 data 中, uri = %s", uri);
        } else {
            if (tempFile != null) {
                Timber.d("onActivityResult.onSelectCallBack: tempFile exists = " + tempFile.exists());
                path = tempFile.getAbsolutePath();
                // clearTempFile does nothing unless the listener overrides it, and it runs before
                // the path is compressed below.
                if (listener != null)// TODO: 可考虑是否需要
                    listener.clearTempFile();// 删除未压缩的拍照图片
                Timber.d("onActivityResult.onSelectCallBack: 图片拍照返回, 保存于指定 Uri 中, path = %s", path);
            }
        }
        // The returned path replaces the original, and an empty result is treated as a failed
        // operation.
        path = BitmapUtils.smallBitmap$Rotate(path);
        if (TextUtils.isEmpty(path)) {
            Timber.d("onActivityResult: listener is null");
            MyToast.showToast("操作失败");
            return;
        }

        // With no listener the path is only logged and dropped.
        if (listener != null) {
            listener.callBack(path, requestCode);
        } else {
            Timber.d("onActivityResult: listener is null");
        }
    }

    /**
     * 拍照、选择照片、录音、录视频、选择视频等调用后的回调处理方法.
     */
    public static void onSelectCallBack(final int requestCode, int resultCode, Intent intent
            , OnSelectCallBackListener listener) {
        Timber.d("onActivityResult.onSelectCallBack: ");
        if (Activity.RESULT_OK != resultCode) {
            MyToast.showToast("操作已取消");
            return;
        }

        // This overload reads file paths from the selected_result string list extra instead of a
        // data Uri; a null intent or an empty list ends with a failure toast.
        if (intent == null) {
            Timber.d("onActivityResult: data is null");
            MyToast.showToast("操作失败");
            return;
        }

        ArrayList<String> imagesPath = intent.getStringArrayListExtra("selected_result");
        if (imagesPath == null || imagesPath.isEmpty()) {
            Timber.d("onActivityResult: imagesPath is empty");
            MyToast.showToast("操作失败");
            return;
        }

        Timber.d("onActivityResult: imagesPath = %s", imagesPath.toString());

        // A single path goes to the one-path callBack; two or more go to the list callBack, which
        // a listener only receives if it overrides it.
        if (imagesPath.size() == 1) {// 单张图片
            // Paths ending in .gif, checked after trimming and lowercasing, skip compression, so
            // photo.GIF is passed on unchanged.
            String path = imagesPath.get(0);
            Timber.d("onActivityResult.onSelectCallBack: 图片选择(拍照)返回, 保存于返回 data 中, path = %s", path);
            // 小图, 首次压缩
            if (!path.trim().toLowerCase().endsWith(".gif"))
                path = BitmapUtils.smallBitmap$Rotate(path);
            if (TextUtils.isEmpty(path)) {
                Timber.d("onActivityResult: listener is null");
                MyToast.showToast("操作失败");
                return;
            }

            if (listener != null) {
                listener.callBack(path, requestCode);
            } else {
                Timber.d("onActivityResult: listener is null");
            }
        } else {// 多张图片的选择
            // Paths whose compression returns empty are left out, so the list given to the
            // listener can be shorter than imagesPath, or even empty; GIF paths are kept as they
            // are.
            List<String> smallImgs = Lists.newArrayList();// 小图集合
            // 小图, 首次压缩
            for (String path : imagesPath) {
                if (!path.trim().toLowerCase().endsWith(".gif")) {
                    if (!TextUtils.isEmpty(path = BitmapUtils.smallBitmap$Rotate(path))) {
                        smallImgs.add(BitmapUtils.smallBitmap$Rotate(path));
                    } else {
                        Timber.d("onActivityResult: path is null");
                    }
                } else {
                    smallImgs.add(path);
                }
            }

            if (listener != null) {
                listener.callBack(smallImgs, requestCode);
            } else {
                Timber.d("onActivityResult: listener is null");
            }
        }
    }

    /**
     * An abstract class rather than an interface, so only the single-path callBack must be
     * implemented; the list callBack and clearTempFile default to doing nothing. The from argument
     * is the request code that was passed to the open method.
     */
    public static abstract class OnSelectCallBackListener {
        public abstract void callBack(String fileAbsolutePath, int from);

        public void callBack(List<String> fileAbsolutePaths, int from) {
        }

        /**
         * 删除未压缩的拍照图片
         */
        @Deprecated
        public void clearTempFile() {
        }
    }
}
