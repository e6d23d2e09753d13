/*
 * UI-side fold element in which every instance reports the same static FoldPlgInfo; the copy
 * constructor shares the original's mObject reference instead of copying it.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;

/**
 * <pre>
 * 紙折り要素クラス（UI用）
 * </pre>
 *
 */
public class FoldUI extends FWUIObject{

	/* 情報定義 (static) */
	private static final FoldPlgInfo	PLG_INFO = new FoldPlgInfo();

	public FoldUI(){
		super();
	}
	public FoldUI(FoldUI original){
		mObject = original.mObject;
	}

	public IFWObjectPlgInfo getFWObjectPlgInfo(){
		return PLG_INFO;
	}

}
