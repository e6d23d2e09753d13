/*
 * Builds the plate registration and editing form as rows in the inherited grid. The rows are a
 * name, size and gripper block, then a center offset and invalid area block, a closing line, and a
 * sheet base point section. Each child component is created on the first call to its getter and
 * cached in a field, so the layout, the validators and setParam all work on the same instance. The
 * constructor finishes the layout before it calls initValidation. setParam writes a PlateParam
 * first into the inherited fields and then into the center offset fields and the base point panel,
 * passing each length with the point unit.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.dialog;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.AlignPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PlatePanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PlateSheetBasePtPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.param.PlateParam;

/**
 * 版情報登録・編集パネル
 *
 */
public class RegistPlateInfoPanel extends AbstractRegistInfoPanel {

	/** 版名ラベル */
	private JLabel					mLblPlateName;

	/** センターオフセットラベル */
	private JLabel					mLblCenterOffset;

	/** センターオフセットＸラベル */
	private JLabel					mLblCenterOffsetX;

	/** センターオフセットＹラベル */
	private JLabel					mLblCenterOffsetY;

	/** センターオフセットＸテキストフィールド */
	private JUnitTextFieldValidation	mTxtCenterOffsetX;

	/** センターオフセットＹテキストフィールド */
	private JUnitTextFieldValidation	mTxtCenterOffsetY;

	/** 用紙基準点ラベル */
	private JLabel						mLblSheetBasePt;

	/** 用紙基準点パネル */
	private PlateSheetBasePtPanel		mPlateSheetBasePtPanel;

	/** 版名パネル */
	private SimpleSettingPanel			mPanel1;

	/** 基準点パネル */
	private SimpleSettingPanel			mPanel2;

	/**
	 * コンストラクタ
	 */
	public RegistPlateInfoPanel() {

		// 版名
		addComponent(0, 0, 2, getPanel1());

		// 基準点
		addComponent(0, 1, 2, getPanel2());

		// Row 2 holds the closing line that separates the two setting blocks above from the sheet
		// base point section, whose label spans both columns of row 3.
		addClosingLine(0, 2, null);

		// 用紙基準点
		addComponent(0, 3, 2, getLblPlateSheetBasePt());
		// A 10-pixel strut in column 0 of row 4 indents the base point panel, which sits in column
		// 1 of the same row under its full-width label.
		addComponent(0, 4, Box.createHorizontalStrut(10));
		addComponent(1, 4, getPlateSheetBasePtPanel());

		//バリデータの初期化
		initValidation();
	}

	/**
	 * バリデータの初期化
	 */
	protected void initValidation() {
		// The superclass sets up validation for its own fields and uses the plate name word as the
		// name label. Each center offset field is then given a PlatePanel validator for its own
		// axis, labelled by the center offset word plus X or Y.
		super.initValidation(getResource("word.PlateName"));

		//センターオフセット
		setValidateComponent(getTxtCenterOffsetX(),
				PlatePanel.createValidation(PlatePanel.INPUT_TYPE.CENTER_OFFSET_X),
				getResource("word.CenterOffset"), getResource("word.X"));
		setValidateComponent(getTxtCenterOffsetY(),
				PlatePanel.createValidation(PlatePanel.INPUT_TYPE.CENTER_OFFSET_Y),
				getResource("word.CenterOffset"), getResource("word.Y"));
	}

	/**
	 * 版名パネルを取得します。
	 * @return 版名パネル
	 */
	private SimpleSettingPanel getPanel1() {

		// The panel is built only on the first call, and later calls return the cached panel with
		// the components already placed.
		if (mPanel1 == null) {
			mPanel1 = new SimpleSettingPanel(getLineHelp(), 10, 4, new Insets(0, 0, 0, 20));

			// 1行目：版名、名前
			mPanel1.addComponent(0, 0, getLblPlateName());
			mPanel1.addComponent(1, 0, getTxtName());

			// 2行目：版サイズ、幅×高さ
			mPanel1.addComponent(0, 1, getLblWidth());
			// The width field, a 10-pixel gap, the height label and the height field all share the
			// single column 1 cell of row 1 through one AlignPanel.
			mPanel1.addComponent(1, 1,
					new AlignPanel(
							getLineHelp(),
							new Component[] { getTxtWidth(),
									Box.createHorizontalStrut(10),
									getLblHeight(),
									getTxtHeight() }));

			// 3行目：グリッパ幅
			mPanel1.addComponent(0, 2, getLblGripperWidth());
			mPanel1.addComponent(1, 2, getTxtGripperWidth());
		}
		return mPanel1;
	}

	/**
	 * 基準点パネルを取得します。
	 * @return 基準点パネル
	 */
	private SimpleSettingPanel getPanel2() {

		if (mPanel2 == null) {
			mPanel2 = new SimpleSettingPanel(getLineHelp(), 10, 4, new Insets(0, 0, 0, 20));

			// 版基準点と原点の距離
			mPanel2.addComponent(0, 0, getLblCenterOffset());
			// The X label and field, a 10-pixel gap, and the Y label and field form one row of the
			// center offset cell.
			mPanel2.addComponent(1, 0,
					new AlignPanel(
							getLineHelp(),
							new Component[] { getLblCenterOffsetX(),
									getTxtCenterOffsetX(),
									Box.createHorizontalStrut(10),
									getLblCenterOffsetY(),
									getTxtCenterOffsetY() }));

			mPanel2.addComponent(0, 1, 1, 0, getLblInvalidArea());
			mPanel2.addComponent(1, 1, 1, 0, getInvalidAreaPanel());
		}
		return mPanel2;
	}

	/**
	 * 指定した印刷版情報をコンポーネントに設定します。
	 * @param param 印刷版情報
	 */
	public void setParam(PlateParam param) {

		// The superclass fills the common fields first. The plate-specific values are written only
		// for a non-null param, but repaint runs in both cases.
		super.setParam(param);

		if (param != null) {
			// getCenterOffset is read as a pair, with index 0 for X and index 1 for Y, and each
			// value is written with the point unit.
			getTxtCenterOffsetX().setText(param.getCenterOffset()[0],
					UnitUtil.getPOINT());
			getTxtCenterOffsetY().setText(param.getCenterOffset()[1],
					UnitUtil.getPOINT());

			// The preview is positioned by the ID of the plate base point and then the ID of the
			// paper base point.
			getPlateSheetBasePtPanel().getPreviewPanel().setPosition(
					param.getPlateBasePt().getID(),
					param.getPaperBasePt().getID());

			getPlateSheetBasePtPanel().getChkExcludeGripper().setSelected(param.isExcludeGripper());

			//XY共通の単位で設定する
			getPlateSheetBasePtPanel().getTxtOffsetX().setText(param.getOffset()[0], UnitUtil.getPOINT());
			// Index 1 of getOffset is Y, and it is written with the same point unit as X.
			getPlateSheetBasePtPanel().getTxtOffsetY().setText(param.getOffset()[1], UnitUtil.getPOINT());
		}
		repaint();
	}

	/**
	 * <p>
	 * 版ラベルを取得します。
	 * </p>
	 *
	 * @return 版ラベル。
	 */
	public JLabel getLblPlateName() {
		// The label text comes from the resource key with a colon added by getPropertyAddColon.
		// The other colon labels below follow the same pattern.
		if (mLblPlateName == null) {
			mLblPlateName = new JLabel(getResource().getPropertyAddColon("word.PlateName"));
		}
		return mLblPlateName;
	}

	/**
	 * <p>
	 * センターオフセットラベルを取得します。
	 * </p>
	 *
	 * @return センターオフセットラベル。
	 */
	public JLabel getLblCenterOffset() {
		if (mLblCenterOffset == null) {
			mLblCenterOffset = new JLabel(getResource().getPropertyAddColon("word.CenterOffset"));
		}
		return mLblCenterOffset;
	}

	/**
	 * <p>
	 * センターオフセットＸラベルを取得します。
	 * </p>
	 *
	 * @return センターオフセットＸラベル。
	 */
	public JLabel getLblCenterOffsetX() {
		if (mLblCenterOffsetX == null) {
			mLblCenterOffsetX = new JLabel(getResource().getPropertyAddColon("word.X"));
		}
		return mLblCenterOffsetX;
	}

	/**
	 * <p>
	 * センターオフセットＹラベルを取得します。
	 * </p>
	 *
	 * @return センターオフセットＹラベル。
	 */
	public JLabel getLblCenterOffsetY() {
		if (mLblCenterOffsetY == null) {
			mLblCenterOffsetY = new JLabel(getResource().getPropertyAddColon("word.Y"));
		}
		return mLblCenterOffsetY;
	}

	/**
	 * センターオフセットＸテキストフィールドを取得します。
	 * @return センターオフセットＸテキストフィールド
	 */
	public JUnitTextFieldValidation getTxtCenterOffsetX() {
		if (mTxtCenterOffsetX == null) {
			mTxtCenterOffsetX = new JUnitTextFieldValidation(10);
		}

		return mTxtCenterOffsetX;
	}

	/**
	 * センターオフセットＹテキストフィールドを取得します。
	 * @return センターオフセットＹテキストフィールド
	 */
	public JUnitTextFieldValidation getTxtCenterOffsetY() {
		if (mTxtCenterOffsetY == null) {
			mTxtCenterOffsetY = new JUnitTextFieldValidation(10);
		}

		return mTxtCenterOffsetY;
	}

	/**
	 * 用紙基準点ラベルを取得します。
	 * @return 用紙基準点ラベル
	 */
	public JLabel getLblPlateSheetBasePt() {
		if (mLblSheetBasePt == null) {
			// This label takes its text through getResource(key), not through getPropertyAddColon
			// like the other labels in this panel.
			mLblSheetBasePt = new JLabel(getResource("word.SheetBasePt"));
		}
		return mLblSheetBasePt;
	}

	/**
	 * 用紙基準点パネルを取得します。
	 * @return 用紙基準点パネル
	 */
	public PlateSheetBasePtPanel getPlateSheetBasePtPanel() {
		if (mPlateSheetBasePtPanel == null) {
			// The base point panel is given the same line-help object as the other sub panels of
			// this form.
			mPlateSheetBasePtPanel = new PlateSheetBasePtPanel(getLineHelp());
		}
		return mPlateSheetBasePtPanel;
	}
}
