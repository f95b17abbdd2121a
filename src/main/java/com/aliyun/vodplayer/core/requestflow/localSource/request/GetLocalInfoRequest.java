/*
 * Checks a local playback source and reports it to the request listener as a LocalMediaInfo.
 * runInBackground fails with the data-error code when the source path is empty; otherwise it
 * copies the path, fixes the format to "mp4" and sends a success result. The private
 * generateLocalMedia reads duration, size, title and cover from the file with
 * MediaMetadataRetriever and writes them into mLocalMediaInfo, so that object must already exist
 * before it runs.
 */
package com.aliyun.vodplayer.core.requestflow.localSource.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.core.requestflow.localSource.bean.LocalMediaInfo;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.utils.BaseRequest;
import com.aliyun.vodplayer.utils.BitmapUtils;

import java.io.File;

public class GetLocalInfoRequest extends BaseRequest {

    /**
     * Source given at construction; its getSource path is both the playback URL and the file the
     * retriever opens.
     */
    private AliyunLocalSource mLocalSource;

    /**
     * Created by runInBackground; generateLocalMedia only fills fields of this existing object.
     */
    private LocalMediaInfo mLocalMediaInfo;

    public GetLocalInfoRequest(Context context, AliyunLocalSource localSource, OnRequestListener requestListener) {
        super(context, requestListener);
        mLocalSource = localSource;
    }

    @Override
    public void runInBackground() {

        // A null or empty path ends the request with the data-error code and an empty request id,
        // and no media info is built.
        if (TextUtils.isEmpty(mLocalSource.getSource())) {
            sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
            return;
        }

        mLocalMediaInfo = new LocalMediaInfo();
        mLocalMediaInfo.url = mLocalSource.getSource();
        // The format is set to "mp4" whatever the file extension is, and no metadata is read on
        // this path.
        mLocalMediaInfo.format = "mp4";

        // The request id is empty because no server is involved.
        sendSuccessResult(mLocalMediaInfo, "");
    }

    /**
     * Nothing to cancel: the work holds no connection or retriever.
     */
    @Override
    public void stopInner() {
    }

    /**
     * Fills duration, height, width, title and cover path in order; a RuntimeException from any
     * step, such as setDataSource on an unreadable path, ends the method and keeps only the fields
     * set before it.
     */
    private void generateLocalMedia() {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            String uri = mLocalSource.getSource();
            mmr.setDataSource(uri);
            String durationString = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing or non-numeric value leaves 0, because Integer.valueOf throws
            // NumberFormatException, which is swallowed here.
            int duration = 0;
            try {
                duration = Integer.valueOf(durationString);
            } catch (Exception ex) {
            }
            mLocalMediaInfo.duration = duration;

            // Height and width follow the same rule: empty or unparsable metadata gives 0.
            int height = 0;
            String strHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (!TextUtils.isEmpty(strHeight)) {
                try {
                    height = Integer.valueOf(strHeight);
                } catch (Exception ex) {
                }
            }

            mLocalMediaInfo.height = height;

            int width = 0;
            String strWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            if (!TextUtils.isEmpty(strWidth)) {
                try {
                    width = Integer.valueOf(strWidth);
                } catch (Exception ex) {
                }
            }
            mLocalMediaInfo.width = width;

            String title = mLocalSource.getTitle();

            // Title order: the source's own title, then the embedded metadata title, then the file
            // name, so "/sdcard/movies/a.mp4" with no titles gives "a.mp4".
            if (TextUtils.isEmpty(title)) {
                String ffTitle = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                if (!TextUtils.isEmpty(ffTitle)) {
                    title = ffTitle;
                }
            }
            if (TextUtils.isEmpty(title)) {
                String path = uri;
                File file = new File(path);
                String name = file.getName();
                title = name;
            }

            mLocalMediaInfo.title = title;
            String cover = mLocalSource.getCoverPath();
            if (TextUtils.isEmpty(cover)) {
                // Only when no cover path was supplied is a frame grabbed; a null frame leaves
                // cover empty.
                Bitmap coverBitmap = mmr.getFrameAtTime();

                if (null != coverBitmap) {
                    String filePath = uri;
                    File file = new File(filePath);
                    // A bare file name has no parent, so getParentFile returns null and the outer
                    // catch ends the method before coverPath is set.
                    File parent = file.getParentFile();
                    String coverPath = parent.getAbsolutePath();

                    // The frame is saved in the video's own directory under a name built from the
                    // resolved title.
                    cover = BitmapUtils.bitmap2File(coverBitmap, mLocalMediaInfo.title, coverPath);
                }
            }
            mLocalMediaInfo.coverPath = cover;
        } catch (RuntimeException ex) {
        } finally {
            // Release runs in finally so the retriever is freed after success or failure; errors
            // from release are ignored.
            try {
                mmr.release();
            } catch (Exception ex) {
            }
        }
    }
}
