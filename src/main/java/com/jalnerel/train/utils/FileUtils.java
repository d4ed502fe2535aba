/*
 * Picks a path strategy by Uri kind. getPath sends document Uris (API 19 and up) to
 * getDocumentPath, which turns the document id into either a direct path or a media-store Uri with
 * a row selection. Those Uris, and plain content Uris, end in getDataColumn, which reads the file
 * path from the DATA column of the first row the content resolver returns. File Uris give their
 * path part directly. No state is kept between calls, and a lookup that finds nothing returns
 * null.
 */
package com.jalnerel.train.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Resolves the Uri that a picker or camera hands back to a file path.
 */
public class FileUtils {
    private FileUtils() {
    }

    /**
     * Path of the file behind uri: a file Uri, a media-store content Uri, or a document Uri from
     * the external-storage, downloads or media providers. Returns null when no path can be found.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document Uris also use the "content" scheme, so this check must come before the content
        // check below, or they would be queried directly without their document id being decoded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            return getDocumentPath(context, uri);
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getDocumentPath(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // "primary:DCIM/a.jpg" is on the primary shared storage.
            String[] split = docId.split(":", 2);
            // The split limit of 2 keeps any later colon inside the path part. Ids on any volume
            // other than "primary" fall through to the final null.
            if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            if (docId.startsWith("raw:")) {
                // The full path follows the four-character "raw:" prefix, e.g.
                // "raw:/storage/a.pdf" gives "/storage/a.pdf".
                return docId.substring(4);
            }
            try {
                // Other download ids are numeric row ids appended to the public downloads Uri; an
                // id that is not a number returns null instead of throwing.
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return getDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if ("com.android.providers.media.documents".equals(authority)) {
            // "image:42" is row 42 of the images table.
            String[] split = docId.split(":", 2);
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                return null;
            }
            // The row number after the colon is passed as a bound argument to the "_id=?"
            // selection.
            return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
        }
        return null;
    }

    /**
     * Any exception from the query or the column lookup is logged through Timber and ends as null.
     * The finally block closes the cursor on every path, including the early return.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no DATA column, and the catch
                // below turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            Timber.e("getPath: %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
