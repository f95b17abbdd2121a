/*
 * Static helpers for the downloader. They resolve the save directory through the download manager,
 * build per-stream file paths, create error media infos, and load cached info. They also check
 * free space on whichever storage holds the save directory.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.utils.StorageUtil;

public class DownloadUtils {
	private static final String TAG = DownloadUtils.class.getSimpleName();

	public static void fillDownloadInfoFromCache(AliyunDownloadMediaInfo downloadMediaInfo, Context context) {
		// A new InfoSaveHelper is created on each call over the current save directory.
		InfoSaveHelper infoSaveHelper = new InfoSaveHelper(getSaveDir(context));
		infoSaveHelper.fillDownloadInfoFromCache(downloadMediaInfo);
	}

	/**
	 * 获取保存文件夹路径
	 *
	 * @return 绝对路径
	 */
	public static String getSaveDir(Context context) {
		AliyunDownloadManager downloadManager = AliyunDownloadManager.getInstance(context);
		return downloadManager.getSaveDir();
	}

	/**
	 * 根据vid、质量和格式创建保存路径
	 */
	public static String createSavePath(AliyunDownloadMediaInfo outMediaInfo, Context context) {
		// The path has the form saveDir/vid_quality_format.mp4. For vid abc, quality HD and format
		// m3u8 it gives saveDir/abc_HD_m3u8.mp4, so the extension is mp4 whatever the format.
		return getSaveDir(context) + "/" + outMediaInfo.getVid() + "_" + outMediaInfo.getQuality() + "_"
				+ outMediaInfo.getFormat() + ".mp4";
	}

	/**
	 * 返回新的错误下载信息
	 */
	public static AliyunDownloadMediaInfo newErrorDownloadMediaInfoByVid(String vid) {
		// Only status, progress, save path and vid are set; every other field keeps its default.
		AliyunDownloadMediaInfo outMediaInfo = new AliyunDownloadMediaInfo();
		outMediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Error);
		outMediaInfo.setProgress(0);
		outMediaInfo.setSavePath(null);
		outMediaInfo.setVid(vid);
		VcPlayerLog.d(TAG, "newErrorDownloadMediaInfoByVid ..title = " + outMediaInfo.getTitle());
		return outMediaInfo;
	}

	/**
	 * 下载剩余部分后存储空间是否不足
	 */
	public static boolean isStorageAlarm(Context context, DownloadThreadItem threadItem) {
		long currentFreeStorageSize;

		// Free space is read from external or internal storage, depending on where the save
		// directory lives.
		if (StorageUtil.isExternalMemoryPath(DownloadUtils.getSaveDir(context))) {
			currentFreeStorageSize = StorageUtil.getAvailableExternalMemorySize();
		} else {
			currentFreeStorageSize = StorageUtil.getAvailableInternalMemorySize();
		}

		// A free size of zero or less gives no alarm.
		if (currentFreeStorageSize <= 0) {
			return false;
		}

		// 剩余待下载的大小
		long remainSize = (100 - threadItem.getProgress()) * threadItem.getSize() / 100 / 1024;

		// remainSize is the part not yet downloaded, divided by 1024 in integer arithmetic. For
		// example, progress 40 and size 1048576 give 60*1048576/100 = 629145, and then /1024 =
		// 614. The alarm fires when free space minus that leaves MINIST_STORAGE_SIZE or less.
		if (currentFreeStorageSize - remainSize <= StorageUtil.MINIST_STORAGE_SIZE) {
			return true;
		}

		return false;
	}

	// 当前可用存储空间小于最小值时，认为空间不足
	public static boolean isStorageAlarm(Context context) {
		long currentFreeStorageSize;

		if (StorageUtil.isExternalMemoryPath(DownloadUtils.getSaveDir(context))) {
			currentFreeStorageSize = StorageUtil.getAvailableExternalMemorySize();
		} else {
			currentFreeStorageSize = StorageUtil.getAvailableInternalMemorySize();
		}

		if (currentFreeStorageSize <= 0) {
			return false;
		}

		// The test is strictly below MIN_STORAGE_SIZE. Unlike the other overload, it does not
		// consider the remaining download size.
		if (currentFreeStorageSize < StorageUtil.MIN_STORAGE_SIZE) {
			return true;
		}

		return false;
	}
}
