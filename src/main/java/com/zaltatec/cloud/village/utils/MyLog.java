/*
 * Writes tagged messages to logcat and to an appended log file, gated by a level or a debug
 * switch. init resets logging to none, prepares the timestamp format and opens the writer on
 * village.log, so openLog or setDebug must follow it before anything appears. error, warn and info
 * check the level and also append to the file through appendLog; e, i and w only go to logcat, and
 * only when debug is on. destroy closes the writer.
 */
package com.zaltatec.cloud.village.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyLog {

	public static final String TAG = MyLog.class.getSimpleName();

	/**
	 * Lower numbers are more severe: a level admits messages at its own level and at more severe
	 * ones, and LEVEL_NO admits none.
	 */
	public static final int LEVEL_ERROR = 1;
	public static final int LEVEL_WARNING = 2;
	public static final int LEVEL_INFO = 3;
	public static final int LEVEL_NO = 4;

	private static SimpleDateFormat sSDF;
	private static BufferedWriter sBufferedWriter;
	private static final String LOG_NAME = "village.log";

	private static boolean sDebug;

	/**
	 * Starts at INFO, but init replaces it with LEVEL_NO.
	 */
	private static int sLogLevel = LEVEL_INFO;

	public static void destroy() {
		try {
			if (sBufferedWriter != null) {
				sBufferedWriter.close();
				sBufferedWriter = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void e(String tag, String msg) {
		if (sDebug) {
			if (msg != null) {
				android.util.Log.e(tag, msg);
			}
		}
	}

	/**
	 * 默认为INFO，此处将级别设置为 LEVEL_NO
	 */
	public static void closeLog() {
		sLogLevel = LEVEL_NO;
	}

	/**
	 * 打开log，传入 内部支持的level
	 * 
	 * @param logLevel
	 *            LEVEL_ERROR....
	 */
	public static boolean openLog(int logLevel) {
		boolean b = true;
		// Values outside 1..4 return false and leave the current level unchanged.
		if ((logLevel < LEVEL_ERROR) || (logLevel > LEVEL_NO)) {
			b = false;
		} else {
			sLogLevel = logLevel;
		}
		return b;
	}

	public static void error(String tag, String msg) {
		// Passes at levels ERROR, WARNING and INFO; for example, level 2 passes here and in warn,
		// but not in info.
		if (sLogLevel < LEVEL_ERROR || sLogLevel == LEVEL_NO) {
			return;
		}
		android.util.Log.e(tag, Thread.currentThread().getId() + "  " + msg);
		appendLog(tag + "\t" + msg, "e");
	}

	public static void printExceptionStackTrace(Exception e) {
		// Needs both debug on and a level that lets error through; each stack frame is written as
		// its own error line.
		if (e == null || !sDebug) {
			return;
		}

		error("Exception", "Exception: " + e.toString());
		StackTraceElement[] stack = e.getStackTrace();
		for (int i = 0; (stack != null) && (i < stack.length); i++) {
			error("Exception", stack[i].toString());
		}
	}

	public static void i(String tag, String msg) {
		if (sDebug) {
			if (msg != null) {
				android.util.Log.i(tag, msg);
			}
		}
	}

	public static void info(String tag, String msg) {
		if (sLogLevel < LEVEL_INFO || sLogLevel == LEVEL_NO) {
			return;
		}
		android.util.Log.i(tag, Thread.currentThread().getId() + "  " + msg);
		appendLog(tag + "\t" + msg, "i");
	}

	public static void init() {
		closeLog();
		setDebug(false);

		if (sSDF == null) {
			sSDF = new SimpleDateFormat("MM-dd HH:mm:ss");
		}
		// A null directory leaves the writer null, so later file appends are skipped with a logcat
		// note.
		String logDir = CommonUtil.getAbsPath("log");
		if (logDir == null) {
			MyLog.e(TAG, "log file init failed!");
			return;
		} else {
			logDir += File.separator + LOG_NAME;
		}
		// Closes any writer left from an earlier init before a new one is opened.
		destroy();
		try {
			File file = new File(logDir);
			if (!file.exists()) {
				file.createNewFile();
			} else {
				// 超过 5MB 时删除重建
				if (file.length() > 5 * 1024 * 1024L) {
					// The limit 5 * 1024 * 1024 is 5,242,880 bytes; if deletion fails, the
					// oversized file is kept and appended to.
					if (file.delete()) {
						file.createNewFile();
					}
				}
			}
			// true opens the file in append mode, so entries survive restarts until the size limit
			// is passed.
			FileWriter fw = new FileWriter(file.getAbsoluteFile(), true);
			sBufferedWriter = new BufferedWriter(fw);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setDebug(boolean debug) {
		MyLog.sDebug = debug;
	}

	public static void w(String tag, String msg) {
		if (sDebug) {
			if (msg != null) {
				android.util.Log.w(tag, msg);
			}
		}
	}

	public static void warn(String tag, String msg) {
		if (sLogLevel < LEVEL_WARNING || sLogLevel == LEVEL_NO) {
			return;
		}
		android.util.Log.w(tag, Thread.currentThread().getId() + "  " + msg);
		appendLog(tag + "\t" + msg, "w");
	}

	private static void appendLog(String msg, String logLevel) {
		if (sBufferedWriter == null || sSDF == null) {
			MyLog.e(TAG, "mBufferedWriter is null || sSDF == null");
			return;
		}
		StringBuffer log = new StringBuffer();
		// Each line holds the "MM-dd HH:mm:ss" time, level letter, thread id, tag and message,
		// separated by tabs and ending in CRLF.
		log.append(sSDF.format(new Date())).append("\t").append(logLevel).append("\t")
				.append(Thread.currentThread().getId()).append("\t").append(msg).append("\r\n");
		try {
			sBufferedWriter.write(log.toString());
			// The writer is flushed after every line, so no entry is left waiting in the buffer.
			sBufferedWriter.flush();
		} catch (IOException e) {
			e.printStackTrace();
			if (sBufferedWriter != null) {
				try {
					sBufferedWriter.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
}
