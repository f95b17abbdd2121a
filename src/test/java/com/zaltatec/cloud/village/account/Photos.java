/*
 * Drives the photo flow that a click on a photo view starts: it grants storage permissions,
 * presses the photo button of the latest dialog, answers the gallery request with a small JPEG,
 * then answers the crop request. The results go back through the shadow activity in the order the
 * app started the requests, first the gallery and then the crop. The caller must already have
 * shown the dialog that holds btn_to_photo, because the method always uses the latest dialog.
 */
package com.zaltatec.cloud.village.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.zaltatec.cloud.village.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** The user picks a photo in the gallery and crops it: the gallery and the crop app answer TakePictureManager. */
final class Photos {

    static void pick(Activity a) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the most recent dialog is searched, so the click that opened this chooser must be
        // the last dialog shown before pick runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_to_photo).performClick();
        AccountBase.settle();
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        File photo = new File(a.getCacheDir(), "photo.jpg");
        write(photo);
        // The gallery answer carries the written file's Uri as its data, which is how a gallery
        // reply names the picked image.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AccountBase.settle();
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // The crop request names its own output file in EXTRA_OUTPUT, and its result intent is
        // empty, so the image has to exist at that path before the result is delivered.
        write(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        AccountBase.settle();
    }

    /**
     * Creates the parent folders first, because the crop output path may point to a folder that
     * does not exist yet. Any IOException becomes an AssertionError, so the test stops there and
     * does not go on without a file.
     */
    private static void write(File f) {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8x8 ARGB bitmap compressed as JPEG at quality 90 is enough to give a decodable
            // image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
