/*
 * Wraps a framework UI object for FoldLayoutArea; all instances share one static
 * FoldLayoutAreaPlgInfo, and the copy constructor reuses the source's mObject field as is.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;

/**
 * FoldLayoutArea情報
 */
public class FoldLayoutAreaUI extends FWUIObject {

	private static final FoldLayoutAreaPlgInfo PLG_INFO = new FoldLayoutAreaPlgInfo();
	
	public FoldLayoutAreaUI() {
		super();
	}
	
	public FoldLayoutAreaUI(FoldLayoutAreaUI ui) {
		super();
		mObject = ui.mObject;
	}
	

	public FWObjectPlgInfo getFWObjectPlgInfo() {
		return PLG_INFO;
	}	

}
