/*
 * Builds a panel with horizontal and vertical numeric text fields for how many pages fit on one
 * sheet, each with its own label, and all registered under one line help text. Callers must supply
 * the page and paper size arrays through setPageSize and setPaperSize before calling
 * setMaxPageNubmerUp. That method divides the paper size by the page size on each axis and writes
 * the whole-number counts into the fields: index 0 feeds the horizontal field and index 1 the
 * vertical field. Fields and labels are created lazily by their getters and then reused.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog;

import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JNumberTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * １面付パネルクラス
 * 
 */
public class PageNumberUpPanel extends SimpleSettingPanel {

	private JLabel mLblPageNumberUp;
	
	private JLabel mLblTxtVertical;
	private JTextFieldValidation mTxtVertical;
	
	private JLabel mLblTxtHorizontal;
	private JTextFieldValidation mTxtHorizontal;
	
	/**
	 * Both arrays are kept by reference as passed to the setters. setMaxPageNubmerUp reads index 0
	 * and index 1 of each.
	 */
	double[]	mPageSize;
	double[]	mPaperSize;

	public PageNumberUpPanel(LineHelp lineHelp) {
		
		super(lineHelp);

		//	コンポーネント配置
		this.addComponent(0, 1, 			getLblTxtHorizontal());			//	横ラベル
		this.addComponent(1, 1, 	getTxtHorizontal());					//	横テキスト
		this.addComponent(2, 1, 			getLblTxtVertical());			//	縦ラベル
		this.addComponent(3, 1, 	getTxtVertical());						//	縦テキスト
		
		
		//	ヘルプ内容設定
		this.getLineHelp().add(getLblPageNumberUp(), getResource().getProperty("help.PageNumberUp"));
		// All five components share the single help.PageNumberUp text.
		this.getLineHelp().add(getLblTxtVertical(), getResource().getProperty("help.PageNumberUp"));
		this.getLineHelp().add(getTxtVertical(), getResource().getProperty("help.PageNumberUp"));
		this.getLineHelp().add(getLblTxtHorizontal(), getResource().getProperty("help.PageNumberUp"));
		this.getLineHelp().add(getTxtHorizontal(), getResource().getProperty("help.PageNumberUp"));
	}
	
	
	/**
	 * 　「１面付」ラベル取得
	 * @return mLblPageNumberUpを戻します。
	 */
	public JLabel getLblPageNumberUp() {
		if(mLblPageNumberUp == null){
			mLblPageNumberUp = new JLabel(getResource().getPropertyAddColon("word.PageNumberUp"));
			mLblPageNumberUp.setEnabled(true);
		}
		return mLblPageNumberUp;
	}

	
	/**
	 * 縦ラベル(文字)取得
	 * @return mLblTxtVerticalを戻します。
	 */
	public JLabel getLblTxtVertical() {
		if(mLblTxtVertical == null){
			mLblTxtVertical = new JLabel(getResource().getPropertyAddColon("word.Vertical"));
			mLblTxtVertical.setEnabled(true);
		}
		return mLblTxtVertical;
	}
	
	
	/**
	 * 縦テキスト取得
	 * @return mTxtVerticalを戻します。
	 */
	public JTextFieldValidation getTxtVertical() {
		if(mTxtVertical == null){
			// A numeric validating field of the same kind as the horizontal one; it is created
			// once and reused.
			mTxtVertical = new JNumberTextFieldValidation(7);
		}
		return mTxtVertical;
	}
	
	
	/**
	 * 横ラベル(文字)取得
	 * @return mLblTxtHorizontalを戻します。
	 */
	public JLabel getLblTxtHorizontal() {
		if(mLblTxtHorizontal == null){
			mLblTxtHorizontal = new JLabel(getResource().getPropertyAddColon("word.Horizontal"));
			mLblTxtHorizontal.setEnabled(true);
		}
		return mLblTxtHorizontal;
	}
	
	
	/**
	 * 横テキスト
	 * @return mTxtHorizontalを戻します。
	 */
	public JTextFieldValidation getTxtHorizontal() {
		if( mTxtHorizontal == null){
			mTxtHorizontal = new JNumberTextFieldValidation(7);
		}
		return mTxtHorizontal;
	}

	
	/**
	 * 縦、横の１面付の最大値の設定を行う
	 */
	public void setMaxPageNubmerUp(){
		// Both arrays must be set and hold at least two entries, or this method throws. Page sizes
		// must be non-zero: a quotient of Infinity or NaN contains no '.', so the delete below
		// receives index -1.
		String horizontalMax = null;
		String verticalMax = null;

		//	横方向計算
		String angleHorizontal = Double.toString(mPaperSize[0]/mPageSize[0]);
		//	縦方向計算
		String angleVertical = Double.toString(mPaperSize[1]/mPageSize[1]);

		
		// Cutting the decimal string at its last '.' keeps only the integer part, which truncates
		// rather than rounds. For example, paper 1000 over page 297 gives 3.367…, so the field
		// shows 3, and an exact 2.0 becomes 2.
		StringBuilder sbHorizontal = new StringBuilder(angleHorizontal);
		sbHorizontal.delete(angleHorizontal.lastIndexOf("."), angleHorizontal.length());
		horizontalMax = sbHorizontal.toString();
		
		StringBuilder sbVertical = new StringBuilder(angleVertical);
		sbVertical.delete(angleVertical.lastIndexOf("."), angleVertical.length());
		verticalMax = sbVertical.toString();
		
		// Overwrites whatever the user has typed in both fields.
		getTxtHorizontal().setText(horizontalMax);
		getTxtVertical().setText(verticalMax);
	}
	
	
	/**
	 * ページサイズをセット
	 * @param pageSize
	 */
	public void setPageSize(double[] pageSize) {
		mPageSize = pageSize;
	}



	/**
	 * 用紙サイズをセット
	 * @param paperSize
	 */
	public void setPaperSize(double[] paperSize) {
		mPaperSize = paperSize;
	}
	
	
	/**
	 * 本クラスで使用する言語リソースを戻します。
	 * @return 言語リソース
	 */
	private LangResource getResource(){
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
}
