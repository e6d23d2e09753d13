/*
 * UI wrapper that FolioMark.getFWUIObject finds by class name; all instances share one static
 * FolioMarkPlgInfo, and the copy constructor shares the source's mObject rather than copying it.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;

public class FolioMarkUI extends FWUIObject {

	/**
	 * 当オブジェクトのプラグイン情報を保持しておくオブジェクト
	 */
	private static final FolioMarkPlgInfo PLG_INFO = new FolioMarkPlgInfo();

	/**
	 * コンストラクタ
	 * 
	 */
	public FolioMarkUI() {
	}

	/**
	 * コンストラクタ
	 * 
	 * @param pSource
	 */
	public FolioMarkUI(FolioMarkUI pSource) {
		mObject = pSource.mObject;
	}

	/**
	 * オブジェクト情報管理クラスを応答する。
	 */
	public IFWObjectPlgInfo getFWObjectPlgInfo() {
		return PLG_INFO;
	}

}
