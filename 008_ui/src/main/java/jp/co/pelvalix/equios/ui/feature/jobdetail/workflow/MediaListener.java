package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import jp.co.pelvalix.egleg.ofa.media.Media;

/**
 * メディアの選択を通知する
 * リスナーです。
 *
 */
interface MediaListener {

	/**
	 * メディアの選択が変更されたことを通知し
	 * 処理を行います。
	 * @param media
	 */
	void mediaChanged(Media media);

}
