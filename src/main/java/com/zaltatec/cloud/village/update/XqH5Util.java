/*
 * Runs one bundle download at a time. xqH5Download checks and clears the shared isDownloadFinish
 * flag, takes the folder and wanted version on the caller's thread, then hands both to a new
 * thread. There, download fetches the zip over HTTP and streams it to cctxq.zip while posting
 * percent events. It then wipes the old cctxq folder, unpacks the zip into it and removes the zip.
 * The run counts as a success only if index.html exists afterwards; every run ends by setting the
 * flag back and posting the finish event.
 */
package com.zaltatec.cloud.village.update;

import android.content.Context;

import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.consts.MyConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads the xiangqi (chess) H5 bundle of the version the user info asks for (xq_version) and
 * unpacks it to getH5FilePath() + "cctxq/", where WebviewActivity loads index.html from. Progress
 * goes out as XqH5DownloadEvent and the end as XqH5DownloadFinishEvent; on success the version is
 * stored with MyConfig.saveCurXqVersion.
 */
public class XqH5Util {

    /**
     * False while a download runs, so a second request does not start another one.
     */
    public static boolean isDownloadFinish = true;

    /**
     * The folder that holds the unpacked bundle "cctxq", ending with a slash.
     */
    public static String getH5FilePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/xqh5/";
    }

    public static synchronized void xqH5Download(Context context) {
        if (!isDownloadFinish) {
            return;
        }
        // Cleared inside the synchronized method, so when two calls race, only the first gets past
        // the check above.
        isDownloadFinish = false;
        final String dirPath = getH5FilePath(context);
        // Read now, so the version saved on success is the one that was requested.
        final int version = MyConfig.getUserInfo().getData().getXq_version();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    success = download(dirPath, version);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (success) {
                    MyConfig.saveCurXqVersion(version);
                }
                // Reset before posting, so a subscriber reacting to the finish event can start a
                // new download.
                isDownloadFinish = true;
                EventBus.getDefault().post(new XqH5DownloadFinishEvent(success));
            }
        }).start();
    }

    private static boolean download(String dirPath, int version) throws Exception {
        // For example, version 3 requests url_head + "xq/h5zip?ver=3".
        Request request = new Request.Builder().url(URL.url_head + "xq/h5zip?ver=" + version).build();
        Response response = new OkHttpClient().newCall(request).execute();
        ResponseBody body = response.body();
        // A non-2xx reply or a missing body returns before any file is touched, so the installed
        // bundle stays in place.
        if (!response.isSuccessful() || body == null) {
            if (body != null) {
                body.close();
            }
            return false;
        }
        File dir = new File(dirPath);
        dir.mkdirs();
        File zipFile = new File(dir, "cctxq.zip");
        // This is -1 when the server sends no length, and then no progress events are posted.
        long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(zipFile);
        try {
            byte[] buf = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (total > 0) {
                    // done is a long, so done * 100 can't overflow; 8192 of 200000 bytes gives
                    // 819200 / 200000 = 4%.
                    int progress = (int) (done * 100 / total);
                    // Posts only when the whole percent changes, not for every 8 KB chunk.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        EventBus.getDefault().post(new XqH5DownloadEvent(progress));
                    }
                }
            }
        } finally {
            out.close();
            in.close();
        }
        File target = new File(dir, "cctxq");
        // Reached only after the zip is fully saved; clearing first stops files of the previous
        // version from mixing with the new ones.
        deleteAll(target);
        unzip(zipFile, target);
        zipFile.delete();
        return new File(target, "index.html").exists();
    }

    private static void unzip(File zipFile, File target) throws Exception {
        // The trailing separator stops a sibling such as cctxq2 from passing the prefix test
        // below.
        String targetPath = target.getCanonicalPath() + File.separator;
        ZipInputStream zin = new ZipInputStream(new java.io.FileInputStream(zipFile));
        try {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                // Entries whose names resolve outside target, for example through "../", are
                // skipped.
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Archives may list files without separate directory entries, so the parent folder
                // is created here.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    int n;
                    // read returns -1 at the end of the current entry, not at the end of the whole
                    // archive.
                    while ((n = zin.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zin.close();
        }
    }

    private static void deleteAll(File file) {
        // This is null for a plain file or a missing path. Children are deleted first because a
        // directory must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
