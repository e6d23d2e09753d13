/*
 * Resolves a colorant-control reference number to a ColorantControl for one job, reading the job's
 * own colorant settings once and keeping them. A reference that matches a link entry is followed
 * into the linked source job's settings under the link's ID; otherwise it is searched in the job's
 * own settings. A control is returned only when its colorant order is in use.
 */
package jp.co.pelvalix.equios.job.flight.nticket.publish.parts;

import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantControlLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantSettings;
import jp.co.pelvalix.equios.job.body.nmodel.ColorantXMLAccessor;

class ColorantControlSearcher {
	protected static final char URL_SEPARATOR = '/';
	private final String mJobName;
	private ColorantSettings mMySettings = null;

	public ColorantControlSearcher(final String jobName) {
		mJobName = jobName;
	}

	/**
	 * 指定したColorantControlRefからColorantControlを取得する<br>
	 * ColorantControlRefが0の場合の結果は null
	 * @param colorantControlRef 取得したいColorantControlのID
	 */
	public ColorantControl getColorantControl(final int colorantControlRef) {
		if (colorantControlRef == 0) {
			return null;
		}
		// Own settings are read once per searcher; a linked source job's settings are read again
		// on every call that follows a link.
		if (mMySettings == null) {
			mMySettings = ColorantXMLAccessor.readFromJOB(mJobName);
		}

		for (int i = 0, size = mMySettings.sizeColorantControlLink(); i < size; i++) {
			final ColorantControlLink ccl = mMySettings.getColorantControlLink(i);
			// The first matching link wins and the own-settings search is skipped, e.g. ref 3
			// linked to ID 7 searches the source job for ID 7.
			if (ccl.getID() == colorantControlRef) {
				return searchColorantControl(ColorantXMLAccessor.readFromJOB(ccl.getSourceJobName()), ccl.getLinkID());
			}
		}

		return searchColorantControl(mMySettings, colorantControlRef);
	}

	/**
	 * 指定したColorantSettingsから指定IDのColorantControlを検出する
	 * @param settings 検出対象のColorantSettings
	 * @param colorantControlRef この値と ColorantControl のIDが一致すれば検出対象とする
	 * @return 見つからない場合は null
	 */
	private ColorantControl searchColorantControl(final ColorantSettings settings, final int colorantControlRef) {
		if (settings == null) {
			return null;
		}
		for (int i = 0, size = settings.sizeColorantControl(); i < size; i++) {
			final ColorantControl cc = settings.getColorantControl(i);
			if (cc.getID() == colorantControlRef) {
				// ColorantControlリンク機能未使用（UseColorantOrder=falseの場合）は当処理ではNullとする
				if (cc.getUseColorantOrder()) {
					return cc;
				} else {
					return null;
				}
			}
		}
		return null;
	}
}
