/*
 * Runs a photo flow for an Activity or a support Fragment host. A start method checks runtime
 * permissions; if any are missing it requests them and continues from onRequestPermissionsResult,
 * then launches camera capture into a new file or an album pick. attachToActivityForResult takes
 * each result, resolves the image file, optionally sends it through the crop intent, and reports a
 * File with a file Uri or an error code to the listener. isCamera, cameraFile and tailorFile carry
 * state between these steps, so the same instance must receive both forwarded callbacks of one
 * flow.
 */
package com.zaltatec.cloud.village.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.zaltatec.cloud.village.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照 / 相册选图，可选裁剪，结果通过 takePictureCallBackListener 回调。
 * 宿主需要把 onActivityResult 与 onRequestPermissionsResult 转给 attachToActivityForResult / onRequestPermissionsResult。
 */
public class TakePictureManager {

    /**
     * Used by FileProvider.getUriForFile on API 24 and above; that call throws
     * IllegalArgumentException when no provider with this authority covers the file.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.zaltatec.cloud.village.fileProvider";

    /**
     * Request codes used for permissions and activity results; the host's own request codes must
     * avoid 1001–1005, or their results are taken here.
     */
    private static final int CODE_CAMERA = 1001;
    private static final int CODE_ALBUM = 1002;
    private static final int CODE_TAILOR = 1003;
    private static final int CODE_PERMISSION_CAMERA = 1004;
    private static final int CODE_PERMISSION_ALBUM = 1005;

    /**
     * errorCode：权限被拒绝
     */
    private static final int ERROR_PERMISSION_DENIED = 0;
    /**
     * errorCode：没有拿到图片
     */
    private static final int ERROR_NO_PICTURE = 1;

    /**
     * mActivity provides the Context for permissions and files. When mFragment is set, requests go
     * through it so the results arrive at the fragment.
     */
    private Activity mActivity;
    private Fragment mFragment;

    /**
     * Crop settings, copied unchanged into the crop intent. Once setTailor is called, every later
     * pick from this instance is cropped.
     */
    private boolean isTailor;
    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;

    /**
     * Records which source started the current flow; it is reported in successful even after
     * cropping.
     */
    private boolean isCamera;
    private File cameraFile;
    private File tailorFile;
    private takePictureCallBackListener callBackListener;

    public TakePictureManager(Activity activity) {
        this.mActivity = activity;
    }

    public TakePictureManager(Fragment fragment) {
        this.mFragment = fragment;
        // Must run while the fragment is attached, since getActivity() returns null otherwise.
        this.mActivity = fragment.getActivity();
    }

    /**
     * 开启裁剪：宽高比 aspectX:aspectY，输出 outputX * outputY
     */
    public void setTailor(int aspectX, int aspectY, int outputX, int outputY) {
        this.isTailor = true;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
    }

    public void setTakePictureCallBackListener(takePictureCallBackListener listener) {
        this.callBackListener = listener;
    }

    public void startTakeWayByCarema() {
        isCamera = true;
        // Both permissions must be granted; if either is missing, only the missing ones are
        // requested and openCamera waits for onRequestPermissionsResult.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (checkPermissions(permissions, CODE_PERMISSION_CAMERA)) {
            openCamera();
        }
    }

    public void startTakeWayByAlbum() {
        isCamera = false;
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (checkPermissions(permissions, CODE_PERMISSION_ALBUM)) {
            openAlbum();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != CODE_PERMISSION_CAMERA && requestCode != CODE_PERMISSION_ALBUM) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // For example, if CAMERA is granted and WRITE_EXTERNAL_STORAGE is denied, the result is
        // failed(ERROR_PERMISSION_DENIED, [WRITE_EXTERNAL_STORAGE]).
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty grantResults, as returned for an interrupted request, counts as denied with an
        // empty list.
        if (grantResults.length == 0 || !denied.isEmpty()) {
            onFailed(ERROR_PERMISSION_DENIED, denied);
        } else if (requestCode == CODE_PERMISSION_CAMERA) {
            openCamera();
        } else {
            openAlbum();
        }
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CODE_CAMERA && requestCode != CODE_ALBUM && requestCode != CODE_TAILOR) {
            return;
        }
        // A non-OK result at any of the three steps, such as the user backing out, reports
        // ERROR_NO_PICTURE with an empty list.
        if (resultCode != Activity.RESULT_OK) {
            onFailed(ERROR_NO_PICTURE, new ArrayList<String>());
            return;
        }
        if (requestCode == CODE_TAILOR) {
            // The crop output is reported without an existence check.
            onSuccess(tailorFile);
            return;
        }
        File source;
        if (requestCode == CODE_CAMERA) {
            source = cameraFile;
        } else {
            // The album result's Uri is turned into a file path by FileUtil.getPath; a missing
            // Intent or an unresolved path leads to ERROR_NO_PICTURE below.
            String path = data == null ? null : FileUtil.getPath(mActivity, data.getData());
            source = path == null ? null : new File(path);
        }
        // For the camera, this succeeds only if the camera app actually wrote cameraFile.
        if (source == null || !source.exists()) {
            onFailed(ERROR_NO_PICTURE, new ArrayList<String>());
        } else if (isTailor) {
            startTailor(source);
        } else {
            onSuccess(source);
        }
    }

    private void openCamera() {
        // Uses a new timestamped file each time, remembered for the camera result.
        cameraFile = newImageFile("camera_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // toUri also adds the URI grant flags to this intent on API 24 and above.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(cameraFile, intent));
        startForResult(intent, CODE_CAMERA);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startForResult(intent, CODE_ALBUM);
    }

    private void startTailor(File source) {
        tailorFile = newImageFile("tailor_");
        // return-data false together with EXTRA_OUTPUT makes the crop activity write to tailorFile
        // instead of returning a bitmap. The source is passed through toUri, and the output uses a
        // file Uri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(toUri(source, intent), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tailorFile));
        intent.putExtra("outputFormat", "JPEG");
        startForResult(intent, CODE_TAILOR);
    }

    private File newImageFile(String prefix) {
        // The file name is appended directly to the returned directory string, giving for example
        // dir + "camera_" + millis + ".jpg".
        String dir = FileUtil.getExternalStorageDir(mActivity, "image/");
        return new File(dir + prefix + System.currentTimeMillis() + ".jpg");
    }

    private Uri toUri(File file, Intent intent) {
        // API 24 and above gets a content Uri with read and write grants on the intent; older
        // versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            return FileProvider.getUriForFile(mActivity, FILE_PROVIDER_AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Returns true only when every permission is already granted. Otherwise it requests just the
     * missing ones and returns false, and the flow resumes in onRequestPermissionsResult.
     */
    private boolean checkPermissions(String[] permissions, int requestCode) {
        List<String> need = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                need.add(permission);
            }
        }
        if (need.isEmpty()) {
            return true;
        }
        String[] array = need.toArray(new String[need.size()]);
        if (mFragment != null) {
            mFragment.requestPermissions(array, requestCode);
        } else {
            ActivityCompat.requestPermissions(mActivity, array, requestCode);
        }
        return false;
    }

    /**
     * Starting through the fragment sends the result to the fragment's onActivityResult and not to
     * the activity's.
     */
    private void startForResult(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    private void onSuccess(File file) {
        if (callBackListener != null) {
            // The reported Uri is always a file Uri, on every API level.
            callBackListener.successful(isCamera, file, Uri.fromFile(file));
        }
    }

    /**
     * errorCode is ERROR_PERMISSION_DENIED (with the denied names) or ERROR_NO_PICTURE (with an
     * empty list).
     */
    private void onFailed(int errorCode, List<String> deniedPermissions) {
        if (callBackListener != null) {
            callBackListener.failed(errorCode, deniedPermissions);
        }
    }

    public interface takePictureCallBackListener {
        void successful(boolean isCamera, File imgFile, Uri imgUri);

        void failed(int errorCode, List<String> deniedPermissions);
    }
}
