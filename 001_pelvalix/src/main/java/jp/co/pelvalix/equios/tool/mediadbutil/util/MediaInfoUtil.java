/*
 * Tells whether a media appears among paper-setting media infos by comparing descriptive names
 * exactly.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.util;

import jp.co.pelvalix.egleg.rlx.mediadb.RlxMedia;
import jp.co.pelvalix.equios.tool.mediadbutil.service.util.MediaInfo_EQUIOS;

/**
 * メディア情報ユーティリティ
 */
public class MediaInfoUtil {
	/**
	 * コンストラクタ
	 */
	private MediaInfoUtil() {
	}

	/**
	 * 用紙情報にメディアが存在するかを判定
	 * @param inMediaInfos  用紙情報
	 * @param inMediaObject メディア情報
	 * @return true:メディアが存在 false:存在しない
	 */
	public static boolean checkMediaExistInPaperSetting(MediaInfo_EQUIOS[] inMediaInfos,RlxMedia    inMediaObject){
		// Stays false for an empty array; the loop stops at the first equal name.
		boolean bMedia = false;

		// 用紙情報から同名のメディアを探す
		for (MediaInfo_EQUIOS mediaInfo : inMediaInfos) {
			if (mediaInfo.getDescriptiveName().equals(inMediaObject.getDescriptiveName())) {
				bMedia = true;
				break;
			}
		}
		return bMedia;
	}
}
