/*
 * Checks that a front-only print choice fits the fold information in the print model. isValidate
 * says whether the check applies, which is only when one of the two front-only radio buttons is
 * both showing and selected. validation then fails only when the model sets no back side for
 * front-only output and the signature data has a flip fold. The error text comes from the
 * imposition language resource. The reported component is the printing style panel whose radio
 * button is on screen.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub;

import java.awt.Component;

import jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintModel;

/**
 * 折り情報と、印刷の片面印刷設定についての整合性のバリデーション
 */
public class FrontOnlyCustomizeValidaton implements CustomizeValidation {

	private PrintingStylePanel mPrintingStylePanel;
	private PrintModel mPrintModel;

	public FrontOnlyCustomizeValidaton(PrintingStylePanel prtpnl,PrintModel m){
		mPrintingStylePanel = prtpnl;
		mPrintModel = m;
	}
	
	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation#isValidate()
	 */
	@Override
	public boolean isValidate() {
		// isShowing is tested before isSelected, so a selected radio button in a panel that is not
		// on screen does not turn the check on.
		if(mPrintingStylePanel.getRdoFrontOnly1().isShowing() && mPrintingStylePanel.getRdoFrontOnly1().isSelected()){
			return true;	
		}
		if(mPrintingStylePanel.getRdoFrontOnly2().isShowing() && mPrintingStylePanel.getRdoFrontOnly2().isSelected()){
			return true;	
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation#validation()
	 */
	@Override
	public boolean validation() {
		// Example: with no back side set for front-only and a flip fold present, this returns
		// false. Once the back side is set, flip folds are accepted and the result is true.
		if(!mPrintModel.isSetBackSideOnFrontOnly()){
			return !mPrintModel.getSignatureData().existsFlipFold();
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation#getValidMessage()
	 */
	@Override
	public String getValidMessage() {
		return getResource().getProperty("msg.err.SetSingleSide");
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation#getValidComponent()
	 */
	@Override
	public Component getValidComponent() {
		// The first panel is chosen when its front-only radio is showing. Otherwise the second
		// panel is returned, even if neither radio is showing.
		if(mPrintingStylePanel.getRdoFrontOnly1().isShowing()){
			return mPrintingStylePanel.getPnlPrintingStyle1();
		}else{
			return mPrintingStylePanel.getPnlPrintingStyle2();
		}
	}

	/**
	 * 言語リソースを返します。
	 * 
	 * @return リソース
	 */
	private LangResource getResource() {
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
}
