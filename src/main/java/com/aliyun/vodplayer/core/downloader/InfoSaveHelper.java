/*
 * Persists per-download state as hidden JSON files in one info directory, one file per media file.
 * The info file name is derived only from the media file's name, as "." + name + ".info", so every
 * operation is keyed by a record's save path and skips records without one. writeDownloadingInfo
 * overwrites that file with a one-element JSON list. fillDownloadInfoFromCache reads the file back
 * into a fresh record, getUnfinishDownloads scans the directory for every info file and returns
 * the entries that are not Complete, and deleteInfo removes the file.
 */
package com.aliyun.vodplayer.core.downloader;

import android.text.TextUtils;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class InfoSaveHelper {
    private static final String TAG = "InfoSaveHelper";
    /**
     * Info files always go here, whatever directory the media file itself is in; only the media
     * file's name is reused.
     */
    private String mSaveDir;

    public InfoSaveHelper(String mSaveDir) {
        this.mSaveDir = mSaveDir;
    }

    public void deleteInfo(AliyunDownloadMediaInfo mediaInfo) {
        deleteInfo(mediaInfo, mSaveDir);
    }

    /**
     * Example: a save path of /sdcard/v/a.mp4 looks up mSaveDir/.a.mp4.info. A missing file reads
     * as an empty string, and when parsing yields null or an empty list the record is left
     * unchanged.
     */
    public void fillDownloadInfoFromCache(AliyunDownloadMediaInfo mediaInfo) {
        // 查询本地缓存。
        String savePath = mediaInfo.getSavePath();
        if (TextUtils.isEmpty(savePath)) {
            return;
        }
        File mediaFile = new File(savePath);
        String infoFileName = getInfoFileName(mediaFile.getName());
        File infoFile = new File(mSaveDir, infoFileName);
        String content = readStringFromFile(infoFile);

        List<AliyunDownloadMediaInfo> downloadMediaInfos = AliyunDownloadMediaInfo.getInfosFromJson(content);
        if (downloadMediaInfos == null || downloadMediaInfos.isEmpty()) {
            return;
        }
        for (AliyunDownloadMediaInfo localMediaInfo : downloadMediaInfos) {
            // Each cached entry overwrites the same fields, so with several entries the last one
            // wins; files written by writeDownloadingInfo hold one.
            mediaInfo.setDownloadIndex(localMediaInfo.getDownloadIndex());
            mediaInfo.setProgress(localMediaInfo.getProgress());
            AliyunDownloadMediaInfo.Status downloadStatus = localMediaInfo.getStatus();
            if (downloadStatus == AliyunDownloadMediaInfo.Status.Complete) {
                String localSavePath = localMediaInfo.getSavePath();
                File localMediaFile = new File(localSavePath);
                // A Complete status is kept only if the finished media file still exists as a
                // regular file; otherwise the record restarts from scratch.
                if (localMediaFile.exists() && localMediaFile.isFile()) {
                    mediaInfo.setStatus(downloadStatus);
                } else {
                    // 文件被删除，重新下载。
                    mediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
                    mediaInfo.setProgress(0);
                    mediaInfo.setDownloadIndex(0);
                }
            }
            // The cached save path replaces the freshly built one, so the record points at the
            // file that was actually being written.
            mediaInfo.setSavePath(localMediaInfo.getSavePath());
            // Keeps the larger size; for example, a fresh size of 0 against a cached 1048576 keeps
            // 1048576.
            mediaInfo.setSize(Math.max(mediaInfo.getSize(), localMediaInfo.getSize()));
        }
    }

    /**
     * Returns null when the directory is missing or cannot be listed, and an empty list when no
     * info file holds an unfinished entry.
     */
    public List<AliyunDownloadMediaInfo> getUnfinishDownloads() {
        File saveDir = new File(mSaveDir);
        if (saveDir.exists() && saveDir.isDirectory()) {
            File[] files = saveDir.listFiles();
            if (files == null) {
                return null;
            }
            List<AliyunDownloadMediaInfo> mediaInfos = new ArrayList<>();
            for (File file : files) {
                // Matches on the suffix alone; getInfoFileName always produces names ending this
                // way.
                if (!file.getAbsolutePath().endsWith(".info")) {
                    continue;
                }
                String content = readStringFromFile(file);
                List<AliyunDownloadMediaInfo> aliyunDownloadMediaInfos = AliyunDownloadMediaInfo.getInfosFromJson(content);
                if (aliyunDownloadMediaInfos == null || aliyunDownloadMediaInfos.isEmpty()) {
                    continue;
                }
                for (AliyunDownloadMediaInfo downloadMediaInfo : aliyunDownloadMediaInfos) {
                    // Start is reset to Prepare because nothing is running after a reload, so
                    // these entries re-enter the queue as not started.
                    if (downloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Start) {
                        downloadMediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
                    }
                    if (downloadMediaInfo.getStatus() != AliyunDownloadMediaInfo.Status.Complete) {
                        // 除了成功的，都加入队列
                        mediaInfos.add(downloadMediaInfo);
                    }
                }
            }
            return mediaInfos;
        }
        return null;
    }

    /**
     * 往本地文件中写入下载信息。
     */
    public void writeDownloadingInfo(AliyunDownloadMediaInfo mediaInfo) {
        if (TextUtils.isEmpty(mediaInfo.getSavePath())) {
            return;
        }
        File mediaFile = new File(mediaInfo.getSavePath());
        VcPlayerLog.d("Downloader","save file path :" + mediaInfo.getSavePath());
        VcPlayerLog.d("Downloader","save info path dir :" + mSaveDir);
        VcPlayerLog.d("Downloader","save info path  :" + getInfoFileName(mediaFile.getName()));

        File file = new File(mSaveDir, getInfoFileName(mediaFile.getName()));
        // createNewFile cannot create the file if a directory already has this name, so the
        // exists() check below then skips the write.
        if (!file.exists() || file.isDirectory()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                VcPlayerLog.e(TAG, "info 文件创建失败");
            }
        }

        // The whole file is replaced by a one-element list, so each info file describes exactly
        // one download.
        List<AliyunDownloadMediaInfo> mediaInfos = new ArrayList<>();
        mediaInfos.add(mediaInfo);
        if (file.exists()) {
            String content = AliyunDownloadMediaInfo.getJsonFromInfos(mediaInfos);
            VcPlayerLog.d("Downloader","save content  :" + content);
            writeStringToFile(file, content);
        }
    }

    /**
     * 删除下载中的信息文件
     *
     * @param mediaInfo 待删除的媒体信息
     * @param saveDir 下载文件info目录
     */
    public static void deleteInfo(AliyunDownloadMediaInfo mediaInfo, String saveDir) {
        VcPlayerLog.d(TAG, "delete Info = " + mediaInfo + " , saveDir =" + saveDir);
        if (mediaInfo == null) {
            VcPlayerLog.e(TAG, "delete Info = null ...return ");
            return;
        }
        String savePath = mediaInfo.getSavePath();
        if (TextUtils.isEmpty(savePath)) {
            VcPlayerLog.e(TAG, "delete Info savePath = null...return  ");
            return;
        }
        File mediaFile = new File(savePath);
        String infoFileName = getInfoFileName(mediaFile.getName());
        File infoFile = new File(saveDir, infoFileName);
        if (infoFile.exists() && !infoFile.isDirectory()) {
            boolean delete = infoFile.delete();
            VcPlayerLog.d(TAG, "delete Info result = " + delete);
        } else {
            VcPlayerLog.e(TAG, "delete Info not exits...return  ");
        }
    }

    /**
     * The parameter receives just the media file's name, not a full path, so the result is a bare
     * hidden file name.
     */
    private static String getInfoFileName(String savePath) {
        return "." + savePath + ".info";
    }

    /**
     * Lines are joined without separators, which drops the trailing newline writeStringToFile
     * adds. A missing or unreadable file is logged and yields whatever was read, which is an empty
     * string when nothing was read.
     */
    private String readStringFromFile(File infoFile) {
        StringBuilder content = new StringBuilder();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(infoFile);
            bufferedReader = new BufferedReader(fileReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            VcPlayerLog.d(TAG, e.getMessage());
        }finally {
            if (bufferedReader != null){
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
            if (fileReader != null){
                try {
                    fileReader.close();
                } catch (IOException e) {
                }
            }
        }
        return content.toString();
    }

    private void writeStringToFile(File file, String content) {
        FileOutputStream fileOutputStream = null;
        PrintStream printStream = null;
        try {
            // Opening with FileOutputStream truncates the file, so any earlier content is fully
            // replaced.
            fileOutputStream = new FileOutputStream(file);
            printStream = new PrintStream(fileOutputStream);
            // PrintStream does not throw IOException on write errors, so a failed write is not
            // reported here.
            printStream.println(content);
            printStream.flush();
        } catch (FileNotFoundException e) {
            VcPlayerLog.d(TAG, e.getMessage());
        } finally {
            if (printStream != null) {
                printStream.close();
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
