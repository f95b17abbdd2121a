package com.zaltatec.cloud.village.utils;

/**
 * 
 * LogUtil.<br />
 * 日志控制，各方法当前为空实现，不输出日志
 * 
 * 
 */
public class LogUtil {
	/**
	 * 日志标签
	 */
	private static final String TAG = LogUtil.class.getSimpleName();

	/**
	 * d 级别的日志（空实现）
	 * 
	 * @param message
	 *            日志内容
	 */
	public static final void d(String message) {
		// The tag is always "LogUtil", the simple class name. The two-argument overload has an
		// empty body, so nothing is written and callers still pay to build the message.
		LogUtil.d(TAG, message);
	}

	/**
	 * d 级别的日志（空实现）
	 * 
	 * @param tag
	 *            日志标签
	 * @param message
	 *            日志内容
	 */
	public static void d(String tag, String message) {
	}

	/**
	 * d 级别的日志（空实现）
	 * 
	 * @param tag
	 *            日志标签
	 * @param message
	 *            日志内容
	 * @param throwable
	 *            异常
	 */
	public static void d(String tag, String message, Throwable throwable) {
	}

	/**
	 * e 级别的日志（空实现）
	 * 
	 * @param tag
	 *            日志标签
	 * @param message
	 *            日志内容
	 */
	public static void e(String tag, String message) {
	}

	/**
	 * e 级别的日志（空实现）
	 * 
	 * @param tag
	 *            日志标签
	 * @param message
	 *            日志内容
	 * @param throwable
	 *            异常
	 */
	public static void e(String tag, String message, Throwable throwable) {
	}

	/**
	 * fatal 级别的日志（空实现）
	 * 
	 * @param message
	 *            日志内容
	 */
	public static void fatal(String message) {
	}

	/**
	 * i 级别的日志（空实现）
	 * 
	 * @param message
	 *            日志内容
	 */
	public static final void i(String message) {
		// This forwards with the "LogUtil" tag to i(tag, message). That overload is empty, so the
		// call has no effect.
		LogUtil.i(TAG, message);
	}

	/**
	 * i 级别的日志（空实现）
	 * 
	 * @param tag
	 *            日志标签
	 * @param message
	 *            日志内容
	 */
	public static void i(String tag, String message) {
	}

	/**
	 * i 级别的日志（空实现）
	 * 
	 * @param tag
	 *            日志标签
	 * @param message
	 *            日志内容
	 * @param throwable
	 *            异常
	 */
	public static void i(String tag, String message, Throwable throwable) {
	}

	/**
	 * v 级别的日志（空实现）
	 * 
	 * @param message
	 *            日志内容
	 */
	public static final void v(String message) {
		// This forwards with the "LogUtil" tag to v(tag, message). That overload is empty, so the
		// call has no effect.
		LogUtil.v(TAG, message);
	}

	/**
	 * v 级别的日志（空实现）
	 * 
	 * @param tag
	 *            日志标签
	 * @param message
	 *            日志内容
	 */
	public static void v(String tag, String message) {
	}

	/**
	 * v 级别的日志（空实现）
	 * 
	 * @param tag
	 *            日志标签
	 * @param message
	 *            日志内容
	 * @param throwable
	 *            异常
	 */
	public static void v(String tag, String message, Throwable throwable) {
	}

	/**
	 * w 级别的日志（空实现）
	 * 
	 * @param tag
	 *            日志标签
	 * @param message
	 *            日志内容
	 */
	public static void w(String tag, String message) {
	}

	/**
	 * w 级别的日志（空实现）
	 * 
	 * @param tag
	 *            日志标签
	 * @param message
	 *            日志内容
	 * @param throwable
	 *            异常
	 */
	public static void w(String tag, String message, Throwable throwable) {
	}

	/**
	 * wtf 级别的日志（空实现）
	 * 
	 * @param message
	 *            日志内容
	 */
	public static void wtf(String message) {
	}
}
