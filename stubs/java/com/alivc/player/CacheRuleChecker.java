// Stand-in for the Aliyun player SDK's CacheRuleChecker: decides whether a source may be cached while it plays.
package com.alivc.player;

import android.text.TextUtils;

import java.io.File;

public class CacheRuleChecker {
    private final String mCacheDir;
    private final int mMaxDurationS;
    private final long mMaxSizeMB;

    public CacheRuleChecker(String cacheDir, int maxDurationS, long maxSizeMB) {
        mCacheDir = cacheDir;
        mMaxDurationS = maxDurationS;
        mMaxSizeMB = maxSizeMB;
    }

    /** Only http(s) mp4 sources are cached, and only into a usable directory. */
    public boolean canUrlCache(String url) {
        if (TextUtils.isEmpty(url) || !dirUsable()) {
            return false;
        }
        String lower = url.toLowerCase();
        int query = lower.indexOf('?');
        String path = query >= 0 ? lower.substring(0, query) : lower;
        return (lower.startsWith("http://") || lower.startsWith("https://")) && path.endsWith(".mp4");
    }

    /** A source fits when its duration (s) and size (bytes) are within the limits. */
    public boolean canCache(long duration, long size) {
        return dirUsable() && duration <= mMaxDurationS && size <= mMaxSizeMB * 1024 * 1024;
    }

    private boolean dirUsable() {
        if (TextUtils.isEmpty(mCacheDir)) {
            return false;
        }
        File dir = new File(mCacheDir);
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }
}
