/*
 * Wraps a framework UI object for PageBox; every instance returns one shared static
 * PageBoxPlgInfo, and the copy constructor reuses the source's mObject field as is.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;

/**
 * page情報
 */
public class PageBoxUI extends FWUIObject {

	
	private static final PageBoxPlgInfo PLG_INFO = new PageBoxPlgInfo();
	
	public PageBoxUI() {
		super();
	}
	
	public PageBoxUI(PageBoxUI ui) {
		super();
		mObject = ui.mObject;
	}
	
	public IFWObjectPlgInfo getFWObjectPlgInfo(){
		return PLG_INFO;
	}

}
