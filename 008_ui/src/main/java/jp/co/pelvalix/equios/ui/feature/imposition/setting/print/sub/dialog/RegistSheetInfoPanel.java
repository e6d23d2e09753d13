/*
 * Builds the sheet registration and editing form as rows in the inherited grid. The rows are a
 * block for name, size, gripper width and grain direction, then an invalid area block, a closing
 * line, and the layout base point section. Each child is created on the first call to its getter
 * and cached, so the layout, setParam and the owning dialog all reach the same instances. One
 * setParam overload fills the size and grain direction from plain values, and the other takes a
 * SheetParam and also sets the layout base point controls. The inner GrainDirectionPanel maps two
 * grouped radio buttons to and from the grain direction value strings.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.dialog;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;
import jp.co.pelvalix.equios.ui.common.bean.radiobutton.JRadioButtonEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.AlignPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.BasePointPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.param.SheetParam;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 用紙情報登録・編集パネル
 *
 */
public class RegistSheetInfoPanel extends AbstractRegistInfoPanel {

	/** 用紙名ラベル */
	private JLabel					mLblSheetName;

	/** 用紙目方向ラベル */
	private JLabel					mLblSheetGrainDirection;

	/** 用紙目選択パネル */
	private GrainDirectionPanel		mGrainDirectionPanel;

	/** レイアウト基準点ラベル */
	private JLabel					mLblLayoutBasePoint;

	/** レイアウト基準点選択パネル */
	private BasePointPanel			mLayoutBasePointPanel;

	/** 用紙情報パネル */
	private SimpleSettingPanel		mPanel1;

	/** 無効領域パネル */
	private SimpleSettingPanel		mPanel2;


	/**
	 * コンストラクター
	 */
	public RegistSheetInfoPanel() {
		// 用紙情報
		addComponent(0, 0, 2, getPanel1());

		// 無効領域
		addComponent(0, 1, 2, getPanel2());

		// レイアウト基準点
		addClosingLine(0, 2, null);
		// The layout base point label spans both columns of row 3. A 20-pixel strut in column 0 of
		// row 4 indents the base point panel in column 1.
		addComponent(0, 3, 2, getLblLayoutBasePt());
		addComponent(0, 4, Box.createHorizontalStrut(20));
		addComponent(1, 4, getLayoutBasePtPanel());

		// バリデータの初期化
		initValidation(getResource("word.MediaName"));
	}

	/**
	 * パネル１（用紙名・用紙サイズ・グリッパ幅・用紙目）を取得します。
	 * @return パネル１
	 */
	private SimpleSettingPanel getPanel1() {
		if (mPanel1 == null) {
			mPanel1 = new SimpleSettingPanel(this.getLineHelp(), 10, 4, new Insets(0, 0, 0, 20));

			// 1行目:「用紙名」と「用紙名を入力するテキストフィールド」
			mPanel1.addComponent(0, 0, getLblSheetName());
			mPanel1.addComponent(1, 0, getTxtName());

			// 2行目:「用紙サイズ」と「 幅 x 高さ 」
			mPanel1.addComponent(0, 1, getLblWidth());
			mPanel1.addComponent(1, 1, new AlignPanel(
					getLineHelp(),
					new Component[] {
							getTxtWidth(),
							Box.createHorizontalStrut(10),
							getLblHeight(),
							getTxtHeight()
					}));

			// 3行目:「リード」と「リードを入力するテキストフィールド」
			mPanel1.addComponent(0, 2, getLblGripperWidth());
			// Row 2 holds the gripper width field, a 10-pixel gap, the grain direction label and
			// the radio panel in one cell.
			mPanel1.addComponent(1, 2, new AlignPanel(
					getLineHelp(),
					new Component[] {
							getTxtGripperWidth(),
							Box.createHorizontalStrut(10),
							getLblSheetGrainDirection(),
							getGrainDirectionPanel()
					}));
		}
		return mPanel1;
	}

	/**
	 * 無効領域パネルを取得します。
	 * @return 無効領域パネル
	 */
	private SimpleSettingPanel getPanel2() {
		if (mPanel2 == null) {
			// The label cell pairs the invalid area label with a vertical strut as tall as the
			// preferred height of the invalid area panel's top field, with a 4-pixel right inset.
			mPanel2 = new SimpleSettingPanel(this.getLineHelp(), 10, 4, new Insets(0, 0, 0, 20));

			// 1列目:「無効領域」と「無効領域入力パネル」
			mPanel2.addComponent(0, 0, 1, 0, new AlignPanel(
					getLineHelp(), new Insets(0, 0, 0, 4),
					new Component[] {
							getLblInvalidArea(),
							Box.createVerticalStrut(getInvalidAreaPanel().getTxtTop().getPreferredSize().height)
					}));
			mPanel2.addComponent(1, 0, 1, 0, getInvalidAreaPanel());
		}
		return mPanel2;
	}

	/**
	 * 指定した用紙情報をコンポーネントに設定します。
	 * @param width 用紙幅
	 * @param height 用紙高さ
	 * @param gripperWidth グリッパ幅
	 * @param grainDirection 用紙目
	 */
	public void setParam(double width, double height, double gripperWidth, String grainDirection) {
		// Each length is written with the point unit. This overload changes only these four
		// controls and leaves the name, invalid area and base point fields unchanged.
		// grainDirection must be non-null, because setGrainDirection calls equals on it.
		getTxtWidth().setText(width, UnitUtil.getPOINT());
		getTxtHeight().setText(height, UnitUtil.getPOINT());
		getTxtGripperWidth().setText(gripperWidth, UnitUtil.getPOINT());
		getGrainDirectionPanel().setGrainDirection(grainDirection);
	}

	/**
	 * 指定した用紙シートをコンポーネントに設定します。
	 * @param param 用紙パラメータ
	 */
	public void setParam(SheetParam param) {
		// The superclass fills the common fields first. The sheet-specific values are written only
		// for a non-null param, but repaint runs in both cases.
		super.setParam(param);
		if (param != null) {
			// The enum's getValue string goes through the same string-based setter as the other
			// overload.
			getGrainDirectionPanel().setGrainDirection(param.getGrainDirection().getValue());

			// レイアウト基準点の選択と座標
			getLayoutBasePtPanel().setLayoutBasePtType(param.getLayoutBasePtType());
			// The combo is selected by the enum's getName. The dialog reads it back by passing the
			// combo's value to PressConst.LayoutBasePoint.get.
			getLayoutBasePtPanel().getCmbBasePoint().selectItemInValue(param.getLayoutBasePt().getName());
			// getLayoutOffset is read as a pair, with index 0 for X and index 1 for Y, and each
			// value is written with the point unit.
			getLayoutBasePtPanel().getPnlOffsetLocation().getTxtX().setText(param.getLayoutOffset()[0], UnitUtil.getPOINT());
			getLayoutBasePtPanel().getPnlOffsetLocation().getTxtY().setText(param.getLayoutOffset()[1], UnitUtil.getPOINT());
		}
		repaint();
	}

	/**
	 * 用紙名ラベルを取得します。
	 * @return 用紙名ラベル
	 */
	public JLabel getLblSheetName() {
		if (mLblSheetName == null) {
			mLblSheetName = new JLabel(getResource().getPropertyAddColon("word.MediaName"));
		}
		return mLblSheetName;
	}

	/**
	 * 用紙目ラベルを取得します。
	 * @return 用紙目ラベル
	 */
	public JLabel getLblSheetGrainDirection() {
		if (mLblSheetGrainDirection == null) {
			mLblSheetGrainDirection = new JLabel(getResource().getPropertyAddColon("word.SheetGrainDirection"));
		}
		return mLblSheetGrainDirection;
	}

	/**
	 * 折り基準点ラベルを取得します。
	 * @return 折り基準点ラベル
	 */
	public JLabel getLblLayoutBasePt() {
		if (mLblLayoutBasePoint == null) {
			mLblLayoutBasePoint = new JLabel(getResource().getPropertyAddColon("word.FoldBasePt"));
		}
		return mLblLayoutBasePoint;
	}

	/**
	 * レイアウト基準点選択パネルを取得します。
	 * @return レイアウト基準点選択パネル
	 */
	public BasePointPanel getLayoutBasePtPanel() {
		if (mLayoutBasePointPanel == null) {
			mLayoutBasePointPanel = new BasePointPanel(this.getLineHelp());
		}
		return mLayoutBasePointPanel;
	}

	/**
	 * 用紙目選択パネルを取得します。
	 * @return 用紙目選択パネル
	 */
	public GrainDirectionPanel getGrainDirectionPanel() {
		if (mGrainDirectionPanel == null) {
			mGrainDirectionPanel = new GrainDirectionPanel();
		}
		return mGrainDirectionPanel;
	}

	/**
	 * 用紙目パネル
	 */
	public class GrainDirectionPanel extends SimpleSettingPanel {

		/** 用紙目横ラジオボタン */
		private JRadioButtonEx		mRdoGrainDirectionHorizontal	= new JRadioButtonEx();

		/** 用紙目縦ラジオボタン */
		private JRadioButtonEx		mRdoGrainDirectionVertical		= new JRadioButtonEx();

		/** 用紙目：横アイコン */
		private JLabel				mLblGrainDirectionHorizontalIcon
											= new JLabel(ImageLoader.getImageIcon(
													IconKeyImposition.GRAIN_DIRECTION_H_32));

		/** 用紙目：縦アイコン */
		private JLabel				mLblGrainDirectionVerticalIcon
											= new JLabel(ImageLoader.getImageIcon(
													IconKeyImposition.GRAIN_DIRECTION_V_32));

		/**
		 * コンストラクター
		 */
		public GrainDirectionPanel() {
			// Row 0 holds the vertical radio button and icon, a 25-pixel strut, then the
			// horizontal radio button and icon, in columns 0 to 4.
			super(null, 1, 1);
			addComponent(0, 0, mRdoGrainDirectionVertical);
			addComponent(1, 0, 1, 1, 1, 1, mLblGrainDirectionVerticalIcon);
			addComponent(2, 0, Box.createHorizontalStrut(25));
			addComponent(3, 0, mRdoGrainDirectionHorizontal);
			addComponent(4, 0, 1, 1, 1, 1, mLblGrainDirectionHorizontalIcon);

			// ラジオボタンの設定
			ButtonGroup grpGrainDirection = new ButtonGroup();
			grpGrainDirection.add(mRdoGrainDirectionVertical);
			grpGrainDirection.add(mRdoGrainDirectionHorizontal);
		}

		/**
		 * 指定した用紙目をコンポーネントに設定します。
		 * @param direction 用紙目
		 */
		public void setGrainDirection(String direction) {
			// Only the X direction value selects the horizontal button, and any other string
			// selects the vertical button. For example, the Y value or an unknown string both
			// leave vertical selected.
			if (direction.equals(
					MediaTplProperty.GrainDirection.X_DIRECTION.getValue())) {
				mRdoGrainDirectionHorizontal.setSelected(true);
			} else {
				mRdoGrainDirectionVertical.setSelected(true);
			}
		}

		/**
		 * 選択された用紙目を取得します。
		 * @return 用紙目
		 */
		public String getSelectedGrainDirection() {
			// Any state other than horizontal selected maps to the Y value. So an unknown
			// direction passed to setGrainDirection comes back as the Y value.
			if (mRdoGrainDirectionHorizontal.isSelected()) {
				return MediaTplProperty.GrainDirection.X_DIRECTION.getValue();
			} else {
				return MediaTplProperty.GrainDirection.Y_DIRECTION.getValue();
			}
		}
	}
}
