/*
 * Builds the input form for an "other accessory": a read-only file name field with a browse
 * button, placement and rotation combo boxes, an anchor preview for the paste position, and X/Y
 * offset fields in a nested sub-panel. Each component is created lazily by its getter on first
 * call, and later calls return the same instance. init() places them by calling those getters, so
 * that first call also registers each component's validation. The offset fields register with the
 * nested offset panel rather than this panel. Labels and combo items come from the imposition
 * resource file.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.other;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor.AnchorPanel;

public class OtherAccessoryPanel extends SimpleSettingPanel {

	private JButton				mBtnBrowse;		/** 参照ボタン			*/
	private JLabel				mLabelPlaceSetting;		/** 配置設定ラベル		*/
	private JLabel				mLblFileName;			/** ファイル名ラベル		*/
	private JTextFieldValidation	mTxtFileName;			/** ファイル名テキスト	*/
	private JLabel				mLblRotate;				/** 回転角ラベル			*/
	private JLabel				mLblPlacement;			/** 貼り込みオフセットラベル		*/
	private JLabel				mLblOffSet;				/** オフセットラベル			*/
	private JLabel				mLblOffSetX;			/** X軸ラベル			*/
	private JLabel				mLblOffSetY;			/** Y軸ラベル			*/

	private JComboBoxValidation	mCmbPlaceSetting;		/** 配置設定コンボ			*/
	private JComboBoxValidation	mCmbRotate;				/** 回転角コンボ			*/

	private JUnitTextFieldValidation	mTxtOffSetX;			/** X軸テキスト		*/
	private JUnitTextFieldValidation	mTxtOffSetY;			/** Y軸テキスト		*/
	private SimpleSettingPanel	mPnlOffSet;				/** オフセット入力パネル	*/

	private JPanel				mInnerPanel;			/** 貼り込み位置パネル	*/

	private AnchorPanel			mAnchorPanel;			/** アンカーパネル		*/

	public OtherAccessoryPanel(LineHelp lineHelp) {
		// Top, left and bottom insets are fixed at 20, while the right inset follows the shared
		// layout inset so the right edge lines up with other settings views.
		super(lineHelp, new Insets(20, 20, 20, LAYOUT_VIEW_INSETS.right));

		// 初期化
		init();
	}

	/**
	 * 初期化
	 */
	private void init() {

	    ((LineLayout2) this.getLayout()).getVerticalLineLayout2().setGap(1, 2, 10);

	    // Components are placed by column then row; rows 0 to 2 each pair a label with its
	    // control, and the file name row also puts the browse button in column 2.
	    this.addComponent(0, 0, getLblFileName());
	    this.addComponent(1, 0, getTxtFileName());
	    this.addComponent(2, 0, getBtnBrowse());

	    this.addComponent(0, 1, getLblPlaceSetting());
	    this.addComponent(1, 1, getCmbPlaceSetting());

	    this.addComponent(0, 2, getLblRotate());
	    this.addComponent(1, 2, getCmbRotate());

	    // The extra argument is a column span: the placement label and the anchor preview span two
	    // columns, and the offset panel below spans three.
	    this.addComponent(0, 3, 2, getLblPlacement());
	    this.addComponent(0, 4, 2, getPnlInnerPanel());

	    this.addComponent(0, 5, 3, getPnlOffSet());

	}

	/**
	 * ファイル名ラベル取得
	 * @return mLblFileName
	 */
	public JLabel getLblFileName(){
		if ( mLblFileName == null ){
			mLblFileName = new JLabel( getLangResource().getPropertyAddColon("word.FileName") );
		}
		return mLblFileName;
	}

	/**
	 * ファイル名テキスト取得
	 * @return mTxtFileName
	 */
	public JTextFieldValidation getTxtFileName(){
		if ( mTxtFileName == null ){

			mTxtFileName =  new JTextFieldValidation();
			// サイズ調整
			Dimension tSize = mTxtFileName.getPreferredSize();
			// Width is fixed at 200 pixels, but the height stays at the field's own preferred
			// height so it matches the other rows.
			mTxtFileName.setPreferredSize( new Dimension( 200, tSize.height ) );
			// 編集不可に設定
			mTxtFileName.setEditable(false);
			mTxtFileName.setOpaque(false);

			// テキストフィールドのValidation設定
			Validation tValidation = new Validation();
			// The field is required; because it is not editable, leaving it unset fails
			// validation. The localized word passed next names the field to the validator.
			tValidation.setNotNull(true);

			setValidateComponent(mTxtFileName, tValidation, new String[] { getLangResource().getProperty("word.FileName")} );
		}
		return mTxtFileName;
	}

	/**
	 * 配置設定ラベル取得
	 * @return mLabelPlaceSetting
	 */
	public JLabel getLblPlaceSetting(){
		// Like the other label getters, builds the label once from the resource word with a colon
		// appended, then reuses it.
		if( mLabelPlaceSetting == null ){
			mLabelPlaceSetting = new JLabel( getLangResource().getPropertyAddColon("word.PlaceSetting") );
		}
		return mLabelPlaceSetting;
	}

	/**
	 * 回転角ラベル取得
	 * @return mLblRotate
	 */
	public JLabel getLblRotate(){
		if( mLblRotate == null ){
			mLblRotate = new JLabel( getLangResource().getPropertyAddColon("word.Rotate") );
		}
		return mLblRotate;
	}

	/**
	 * 貼り込みオフセットラベル取得
	 * @return mLblPlacement
	 */
	public JLabel getLblPlacement(){
		if( mLblPlacement == null ){
			mLblPlacement = new JLabel( getLangResource().getPropertyAddColon("word.Placement") );
		}
		return mLblPlacement;
	}

	/**
	 * オフセットラベル取得
	 * @return mLblOffSet
	 */
	public JLabel getLblOffSet(){
		if( mLblOffSet == null ){
			mLblOffSet = new JLabel( getLangResource().getPropertyAddColon("word.Offset") );
		}
		return mLblOffSet;
	}

	/**
	 * X軸ラベル取得
	 * @return mLblOffSetX
	 */
	public JLabel getLblOffSetX(){
		if( mLblOffSetX == null ){
			mLblOffSetX = new JLabel( getLangResource().getPropertyAddColon("word.X") );
		}
		return mLblOffSetX;
	}

	/**
	 * Y軸ラベル取得
	 * @return mLblOffSetY
	 */
	public JLabel getLblOffSetY(){
		if( mLblOffSetY == null ){
			mLblOffSetY = new JLabel( getLangResource().getPropertyAddColon("word.Y") );
		}
		return mLblOffSetY;
	}

	/**
	 * 配置設定コンボ取得
	 * @return mCmbPlaceSetting
	 */
	public JComboBoxValidation getCmbPlaceSetting(){
		if(mCmbPlaceSetting == null) {
			mCmbPlaceSetting = new JComboBoxValidation();
			// The combo is required and is registered with this panel's validation; its items are
			// then loaded from the item.PlaceSetting key of the imposition system resource.
			mCmbPlaceSetting.setEnabled(true);

			// コンボボックスのValidation設定
			Validation tValidation = new Validation();
			tValidation.setNotNull(true);

			setValidateComponent(mCmbPlaceSetting, tValidation, new String[] { getLangResource().getProperty("word.PlaceSetting")} );

			// コンボボックスのリソースは無理やり
			getSysResource().setCobmoBoxObject(mCmbPlaceSetting, "/feature/imposition/imposition.res", "item.PlaceSetting");
		}
		return mCmbPlaceSetting;
	}

	/**
	 * 回転角コンボ取得
	 * @return mCmbRotate
	 */
	public JComboBoxValidation getCmbRotate(){
		if(mCmbRotate == null) {
			mCmbRotate = new JComboBoxValidation();
			// Set up like the placement combo, but its items are loaded from the item.Rotate key.
			mCmbRotate.setEnabled(true);

			// コンボボックスのValidation設定
			Validation tValidation = new Validation();
			tValidation.setNotNull(true);

			setValidateComponent(mCmbRotate, tValidation, new String[] { getLangResource().getProperty("word.Rotate")} );

			// コンボボックスのリソースは無理やり
			getSysResource().setCobmoBoxObject(mCmbRotate, "/feature/imposition/imposition.res", "item.Rotate");
		}
		return mCmbRotate;
	}

	/**
	 * X軸テキスト取得
	 * @return mTxtOffSetX
	 */
	public JUnitTextFieldValidation getTxtOffSetX(){
		if( mTxtOffSetX == null ){
			// The argument 10 is the column width. The field is assigned before getPnlOffSet() is
			// called below, so when that call builds the offset panel and calls back into this
			// getter, it gets this same instance and does not recurse.
			mTxtOffSetX = new JUnitTextFieldValidation(10);

			// テキストフィールドのValidation設定
			Validation tValidation = new Validation();
			tValidation.setNotNull(true);							// Not Null
			// The value must be a decimal in millimetres, within the range.min.imp.acc.offset and
			// range.max.imp.acc.offset system properties.
			tValidation.setRegularExpression(RegularExpression.DECIMAL);		// 小数
			tValidation.setRangeUnit(UnitUtil.getMM());
			tValidation.setRangeMaximumValue(getSysResource().getPropertyString("range.max.imp.acc.offset"));
			tValidation.setRangeMinimumValue(getSysResource().getPropertyString("range.min.imp.acc.offset"));
			tValidation.availableProhibitedChar(false, true);
			// Registered with the nested offset panel rather than this panel, so its validation
			// runs with that panel's components.
			getPnlOffSet().setValidateComponent(mTxtOffSetX, tValidation, new String[] { getLangResource().getProperty("word.X") });
		}
		return mTxtOffSetX;
	}

	/**
	 * Y軸テキスト取得
	 * @return mTxtOffSetY
	 */
	public JUnitTextFieldValidation getTxtOffSetY(){
		if( mTxtOffSetY == null ){
			// Set up the same way as the X field. The field is assigned first for the same reason:
			// getPnlOffSet() calls back into this getter.
			mTxtOffSetY = new JUnitTextFieldValidation(10);

			// テキストフィールドのValidation設定
			Validation tValidation = new Validation();
			tValidation.setNotNull(true);							// Not Null
			tValidation.setRegularExpression(RegularExpression.DECIMAL);		// 小数
			tValidation.setRangeUnit(UnitUtil.getMM());
			tValidation.setRangeMaximumValue(getSysResource().getPropertyString("range.max.imp.acc.offset"));
			tValidation.setRangeMinimumValue(getSysResource().getPropertyString("range.min.imp.acc.offset"));
			tValidation.availableProhibitedChar(false, true);
			getPnlOffSet().setValidateComponent(mTxtOffSetY, tValidation, new String[] { getLangResource().getProperty("word.Y") });
		}
		return mTxtOffSetY;
	}

	/**
	 * オフセット入力パネル取得
	 * @return mPnlOffSet
	 */
	public SimpleSettingPanel getPnlOffSet(){
		if( mPnlOffSet == null ){
			// The panel is stored in the field before any component is added, so getTxtOffSetX/Y,
			// which call this getter again while it adds them, get the same panel instead of
			// creating a second one.
			mPnlOffSet = new SimpleSettingPanel(getLineHelp(), new Insets(0, 0, 0, LAYOUT_VIEW_INSETS.right));

		    ((LineLayout2) mPnlOffSet.getLayout()).getVerticalLineLayout2().setGap(2, 3, 20);

		    // All offset controls sit in row 0: the offset label, then the X label and field, then
		    // the Y label and field in columns 0 to 4.
		    mPnlOffSet.addComponent(0, 0, getLblOffSet());
		    mPnlOffSet.addComponent(1, 0, getLblOffSetX());
		    mPnlOffSet.addComponent(2, 0, getTxtOffSetX());

		    mPnlOffSet.addComponent(3, 0, getLblOffSetY());
		    mPnlOffSet.addComponent(4, 0, getTxtOffSetY());
		}
		return mPnlOffSet;
	}

	/**
	 * 貼り込み位置パネル取得
	 * @return mInnerPanel
	 */
	public JPanel getPnlInnerPanel() {

		if (mInnerPanel == null) {
			// setEnabled is overridden so that enabling or disabling this panel also enables or
			// disables the anchor preview inside it; a plain JPanel does not pass its enabled
			// state on to its children.
			mInnerPanel = new JPanel() {
				@Override
				public void setEnabled(boolean enabled) {
					super.setEnabled(enabled);
					getAnchorPanel().getPreviewPanel().setEnabled(enabled);
				}
			};
			mInnerPanel.setOpaque(false);

			// A GridBagLayout with one child added without constraints centers the preview inside
			// the panel.
			mInnerPanel.setLayout(new GridBagLayout());

			mInnerPanel.add(getAnchorPanel().getPreviewPanel());
		}
		return mInnerPanel;
	}

	/**
	 * ファイル指定ボタン取得
	 * @return mBtnBrowse
	 */
	public JButton getBtnBrowse(){
		if (mBtnBrowse == null){
			// getPropertyAdd3Period appends an ellipsis to the button text.
			mBtnBrowse = new JButton(getLangResource().getPropertyAdd3Period("word.PathReference.Browse"));
			mBtnBrowse.setOpaque(false);
		}
		return mBtnBrowse;
	}

	/**
	 * アンカーパネル取得
	 * @return mAnchorPanel
	 */
	public AnchorPanel getAnchorPanel() {
		if (mAnchorPanel == null) {
			// After creation, the preview is set to hide its gripper margin, draw anchor objects
			// on white and draw the selected one on yellow (255, 255, 0).
			mAnchorPanel = new AnchorPanel();

			//グリッパーマージン非表示
			mAnchorPanel.getPreviewPanel().setGripperMarginVisible(false);

			//背景色変更
			mAnchorPanel.getPreviewPanel().setAnchorObjBackground(Color.WHITE);
			//チェックされたときの背景色変更
			mAnchorPanel.getPreviewPanel().setSelObjBackground(new Color(255, 255, 0));
		}
		return mAnchorPanel;
	}

	/**
	 * 言語リソース取得
	 * @return LangResource
	 */
	private LangResource getLangResource(){
		// The word lookups in this form go through this getter.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	/**
	 * システムリソース取得
	 * @return SysResource
	 */
	private SysResource getSysResource(){
		// Limits and combo items are read through this getter.
		return SysResourceHolder.getResource("feature/imposition/imposition.res");
	}
}
