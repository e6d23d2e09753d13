/*
 * Wraps a paper object for the UI, and every instance returns the one shared static PaperPlgInfo.
 * The copy constructor shares the source's mObject reference rather than copying the object.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;

/**
 * PaperUIを表す情報宣言クラス<br>
 * 
 */
public class PaperUI extends FWUIObject {

	private static final PaperPlgInfo PLG_INFO = new PaperPlgInfo();

	/**
	 * コンストラクタ
	 */
	public PaperUI() {}

	/**
	 * コンストラクタ
	 */
	public PaperUI(PaperUI obj) {
		mObject = obj.mObject;
	}

	public IFWObjectPlgInfo getFWObjectPlgInfo() {
		return PLG_INFO;
	}
}
