/*
 * Turns a picked image Uri into a filesystem path by reading file: Uris directly and querying the
 * content resolver for other schemes.
 */
package com.zaltatec.cloud.village.base.baseui.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class CommonUtils {

    /**
     * The file path of a file: or content: Uri (picked from the album); null when unknown.
     */
    public static String getFilePathFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // A file: Uri already carries the path, so no query is made.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // A null cursor or a cursor with no rows leaves path null, which is returned.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }
}
