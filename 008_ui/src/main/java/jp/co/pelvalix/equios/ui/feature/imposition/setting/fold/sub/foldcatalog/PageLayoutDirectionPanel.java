/*
 * Builds a settings panel where the user picks a vertical or horizontal page layout direction with
 * two radio buttons, each paired with an icon label and a text label, plus a fitting button. Each
 * component is created lazily by its getter and then reused, so the constructor's layout calls,
 * the button group and the line help registrations all refer to the same instances. Callers read
 * the choice as a PageLayoutDirection name through getSelectedPageLayoutDirectin, and can force a
 * definite selection with setSelectedPageLayoutDirectin. A grain direction name can be stored
 * through setGrainDirection.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * ページ配置方向 パネルクラス
 * 
 */
public class PageLayoutDirectionPanel extends SimpleSettingPanel {

	private JLabel mLblPageLayoutDirection;
	private JRadioButton mRdbPageLayoutDirectionVertical;
	private JLabel mLblPageLayoutDirectionVerticalIcon;
	private JLabel mLblRdbPageLayoutDirectionVertical;

	private JRadioButton mRdbPageLayoutDirectionHorizontal;
	private JLabel mLblPageLayoutDirectionHorizontalIcon;
	private JLabel mLblRdbPageLayoutDirectionHorizontal;

	private JButton mBtnFittingTheGrainDirection;
	
	private SimpleSettingPanel mPnlPageLayoutDirection;
	
	/**
	 * Holds a grain direction name. It starts as the name of the first entry in
	 * PressConst.GrainDirection until setGrainDirection replaces it.
	 */
	private String mGrainDirection = PressConst.GrainDirection.get(0).getName();
	

	public PageLayoutDirectionPanel(LineHelp lineHelp){
		
		super(lineHelp);
		
		this.addComponent(0, 0, 			getRdbPageLayoutDirectionVertical());		//	ラジオボタンー縦
		this.addComponent(1, 0, 1, 2, 1, 1, getLblPageLayoutDirectionVerticalIcon());	//　イメージー縦
		this.addComponent(1, 1, 1, 1, 1, 1, getLblRdbPageLayoutDirectionVertical());	//	ラジオボタン文字ー縦
		
		this.addComponent(2, 0, 			getRdbPageLayoutDirectionHorizontal());		//	ラジオボタン横
		this.addComponent(3, 0, 1, 2, 1, 1, getLblPageLayoutDirectionHorizontalIcon());	//　イメージー横
		this.addComponent(3, 1, 1, 1, 1, 1, getLblRdbPageLayoutDirectionHorizontal());	//	ラジオボタン文字ー横
		
		this.addComponent(4, 0, 			getBtnFittingTheGrainDirection());			//	フィッティングボタン
		
		// Grouping the two radio buttons makes selecting one deselect the other. Neither starts
		// selected, and the set and get methods below treat that state as vertical.
		ButtonGroup bgrp = new ButtonGroup();
		bgrp.add(getRdbPageLayoutDirectionVertical());
		bgrp.add(getRdbPageLayoutDirectionHorizontal());
			
		//	ヘルプ内容設定
		this.getLineHelp().add(getLblPageLayoutDirection(), getResource().getProperty("help.PageLayoutDirection"));
		this.getLineHelp().add(getRdbPageLayoutDirectionVertical(), getResource().getProperty("help.PageLayoutDirection"));
		this.getLineHelp().add(getLblPageLayoutDirectionVerticalIcon(), getResource().getProperty("help.PageLayoutDirection"));
		this.getLineHelp().add(getLblRdbPageLayoutDirectionVertical(), getResource().getProperty("help.PageLayoutDirection"));
		this.getLineHelp().add(getRdbPageLayoutDirectionHorizontal(), getResource().getProperty("help.PageLayoutDirection"));
		this.getLineHelp().add(getLblPageLayoutDirectionHorizontalIcon(), getResource().getProperty("help.PageLayoutDirection"));
		this.getLineHelp().add(getLblRdbPageLayoutDirectionHorizontal(), getResource().getProperty("help.PageLayoutDirection"));
		this.getLineHelp().add(getBtnFittingTheGrainDirection(), getResource().getProperty("help.Fitting"));
		
	}
	
	
	/**
	 * 　「ページ配置方向」ラベル取得
	 * @return mLblPageLayoutDirectionを戻します。
	 */
	public JLabel getLblPageLayoutDirection() {
		// The label is created on the first call and cached in the field, so every later call
		// returns the same instance; the other getters in this class follow the same pattern.
		if(mLblPageLayoutDirection == null){
			mLblPageLayoutDirection = new JLabel(getResource().getPropertyAddColon("word.PageLayoutDirection"));
			mLblPageLayoutDirection.setEnabled(true);
		}
		return mLblPageLayoutDirection;
	}	

	
	/**
	 * 「縦」ラジオボタン取得
	 * @return mRdbPageLayoutDirectionVerticalを戻します。
	 */
	public JRadioButton getRdbPageLayoutDirectionVertical() {
		// The direction word is not shown by this button but by the separate label from
		// getLblRdbPageLayoutDirectionVertical.
		if( mRdbPageLayoutDirectionVertical == null){
			mRdbPageLayoutDirectionVertical = new JRadioButton(getResource().getProperty(""));
		}
		return mRdbPageLayoutDirectionVertical;
	}


	/**
	 * 「縦」イメージラベル取得
	 * @return mLblPageLayoutDirectionVerticalIconを戻します。
	 */
	public JLabel getLblPageLayoutDirectionVerticalIcon() {
		if( mLblPageLayoutDirectionVerticalIcon == null){
			// The icon comes from ImageLoader under the vertical layout direction key; the
			// horizontal getter uses the matching H key.
			mLblPageLayoutDirectionVerticalIcon = new JLabel(ImageLoader.getImageIcon(IconKeyImposition.LAYOUT_DIRECTION_V_66));
		}
		return mLblPageLayoutDirectionVerticalIcon;
	}

	
	/**
	 * 縦ラベル取得
	 * @return mLblRdbPageLayoutDirectionVerticalを戻します。
	 */
	public JLabel getLblRdbPageLayoutDirectionVertical() {
		if(mLblRdbPageLayoutDirectionVertical == null){
			mLblRdbPageLayoutDirectionVertical = new JLabel(getResource().getProperty("word.Vertical"));
			mLblRdbPageLayoutDirectionVertical.setEnabled(true);
		}
		return mLblRdbPageLayoutDirectionVertical;
	}

	
	/**
	 * 「横」ラジオボタン取得
	 * @return mRdbPageLayoutDirectionHorizontalを戻します。
	 */
	public JRadioButton getRdbPageLayoutDirectionHorizontal() {
		if( mRdbPageLayoutDirectionHorizontal == null){
			mRdbPageLayoutDirectionHorizontal = new JRadioButton(getResource().getProperty(""));
		}
		return mRdbPageLayoutDirectionHorizontal;
	}

	
	/**
	 * 横ラベル取得
	 * @return mLblRdbPageLayoutDirectionHorizontalを戻します。
	 */
	public JLabel getLblRdbPageLayoutDirectionHorizontal() {
		if(mLblRdbPageLayoutDirectionHorizontal == null){
			mLblRdbPageLayoutDirectionHorizontal = new JLabel(getResource().getProperty("word.Horizontal"));
			mLblRdbPageLayoutDirectionHorizontal.setEnabled(true);
		}
		return mLblRdbPageLayoutDirectionHorizontal;
	}


	/**
	 * 「横」イメージラベル取得
	 * @return mLblPageLayoutDirectionHorizontalIconを戻します。
	 */
	public JLabel getLblPageLayoutDirectionHorizontalIcon() {
		if( mLblPageLayoutDirectionHorizontalIcon == null){
			mLblPageLayoutDirectionHorizontalIcon = new JLabel(ImageLoader.getImageIcon(IconKeyImposition.LAYOUT_DIRECTION_H_66));
		}
		return mLblPageLayoutDirectionHorizontalIcon;
	}		
	
	
	/**
	 * 「フィッティング」ボタン取得
	 * @return mBtnFittingTheGrainDirection
	 */
	public JButton getBtnFittingTheGrainDirection() {
		if(mBtnFittingTheGrainDirection == null){
			mBtnFittingTheGrainDirection = new JButton(getResource().getProperty("word.Fitting"));
			mBtnFittingTheGrainDirection.setEnabled(true);
		}
		return mBtnFittingTheGrainDirection;
	}
	
	/**
	 * ページ配置方向のセットを行う
	 * 現在は 縦　横　のみ
	 */
	public void setSelectedPageLayoutDirectin(){
		// Leaves horizontal selected when it already is. In every other case, including when
		// neither button has been selected yet, it selects vertical, so after this call exactly
		// one of the two is selected.
		if(getRdbPageLayoutDirectionHorizontal().isSelected()){
			getRdbPageLayoutDirectionHorizontal().setSelected(true);
			getRdbPageLayoutDirectionVertical().setSelected(false);
		}else{
			getRdbPageLayoutDirectionHorizontal().setSelected(false);
			getRdbPageLayoutDirectionVertical().setSelected(true);
		}
	}
	
	/**
	 * ページ配置方向の取得を行う
	 * 現在は 縦　横　のみ
	 * @return ページ配置方向の名前
	 */
	public String getSelectedPageLayoutDirectin(){
		// Only the horizontal button is tested, so an unselected pair reports Vertical, the same
		// default that setSelectedPageLayoutDirectin applies.
		if(getRdbPageLayoutDirectionHorizontal().isSelected()){
			return ImpConst.PageLayoutDirection.Horizontal.getName();	//　横
		}else{
			return ImpConst.PageLayoutDirection.Vertical.getName();		//　縦
		}
	}
	
	
	public void setGrainDirection(String grainDirection){
		// Stores the name exactly as given, with no check against the PressConst.GrainDirection
		// entries.
		mGrainDirection = grainDirection;
	}

	
	/**
	 * 本クラスで使用する言語リソースを戻します。
	 * @return 言語リソース
	 */
	private LangResource getResource(){
		// The resource is looked up again on every call rather than cached; all labels and help
		// texts in this class use this one imposition resource path.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
}
