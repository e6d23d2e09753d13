package jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo;

/**
 * Information passed to the update processing of the upper layer UI
 *
 */
public class UpdateInfo {

	/**Reconstruction required */
	private boolean mNeedsRestructuring;

	/** Extra information  */
	private ExtraInfo mExtraInfo;

	/**
	 * Whether the upper layer UI needs to be restructured
	 *
	 * @return Whether reconstruction required
	 */
	public boolean isNeedsRestructuring() {
		// False unless set. The autopilot, eventlog and job watchers send a bare instance, so they
		// always report false.
		return mNeedsRestructuring;
	}

	/**
	 * Set whether the upper layer UI needs to be restructured.
	 *
	 * @param needsRestructuring Whether reconstruction required
	 */
	public void setNeedsRestructuring(boolean needsRestructuring) {
		this.mNeedsRestructuring = needsRestructuring;
	}

	/**
	 * The field used for extended information is got.
	 * @return : field used for extended information
	 */
	public ExtraInfo getExtraInfo() {
		// Null unless set. Observers must check the concrete type, such as DocumentChangedInfo or
		// AuditWatcher.AuditFolder, before casting.
		return mExtraInfo;
	}

	/**
	 * The field used for extended information is set.
	 * @param extraInfo field used for extended information
	 */
	public void setExtraInfo(ExtraInfo extraInfo) {
		this.mExtraInfo = extraInfo;
	}


}
