package com.alibaba.idst.nls.internal.protocol;

/**
 * Plain holder for a recognition response. Unless a setter is called, confidence is 1, finish 0,
 * status 1 and version "4.0"; duration is 0 and result and uid are null.
 */
public class AsrResponse {
	/**
	 * Fields are package-private, so classes in this package can set them without the setters.
	 */
	int duration;
	String result;
	int confidence = 1;
	int finish = 0;
	String uid;
	String version = "4.0";
	int status = 1;


	/**
	 * Gets confidence
	 *
	 * @return value of confidence
	 */
	public int getConfidence() {
		return confidence;
	}

	/**
	 * Gets duration
	 *
	 * @return value of duration
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * Gets finish
	 *
	 * @return value of finish
	 */
	public int getFinish() {
		return finish;
	}

	/**
	 * Gets result
	 *
	 * @return value of result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * Gets status
	 *
	 * @return value of status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Gets uid
	 *
	 * @return value of uid
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * Gets version
	 *
	 * @return value of version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets new confidence
	 *
	 * @param confidence confidence
	 */
	public void setConfidence(int confidence) {
		this.confidence = confidence;
	}

	/**
	 * Sets new duration
	 *
	 * @param duration duration
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Sets new finish
	 *
	 * @param finish finish
	 */
	public void setFinish(int finish) {
		this.finish = finish;
	}

	/**
	 * Sets new result
	 *
	 * @param result result
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * Sets new status
	 *
	 * @param status status
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Sets new uid
	 *
	 * @param uid uid
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Sets new version
	 *
	 * @param version version
	 */
	public void setVersion(String version) {
		this.version = version;
	}
}
