/*
 * Gives the UI side of a prohibited-type area access to its plugin metadata through one shared
 * LayoutProhibitedAreaPlgInfo instance. The copy constructor shares the source's model object.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;

/**
 * 禁止活字エリアのロジックUI用クラスです.<br>
 */
public class LayoutProhibitedAreaUI extends FWUIObject {
	
	/** プラグイン情報 */
	private static final LayoutProhibitedAreaPlgInfo PLG_INFO = new LayoutProhibitedAreaPlgInfo();
	
	/**
	 * コンストラクタです
	 */
	public LayoutProhibitedAreaUI() {
		super();
	}
	
	/**
	 * コンストラクタです.
	 */
	public LayoutProhibitedAreaUI(LayoutProhibitedAreaUI src) {
		// The copy refers to the same model object as src, not a copy of it.
		mObject = src.mObject;
	}
	
	/** {@inheritDoc} */
	public FWObjectPlgInfo getFWObjectPlgInfo() {
		return PLG_INFO;
	}
}
