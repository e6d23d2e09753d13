/*
 * Builds a settings panel with three rows. The first is a pair of radio buttons choosing whether
 * placement is based on the finished size or the trim; the second is a base point combo box; the
 * third is an X/Y offset location panel. Both constructors call init, which places the components
 * and registers their help texts. Each component is created lazily by its getter, so the getters
 * work in any order. getSelectLayoutBasePtType and setLayoutBasePtType translate between the radio
 * buttons and PressConst.LayoutBasePointType.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.radiobutton.JRadioButtonEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.AlignPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;

/**
 * 配置基準、基準点コンボボックスとオフセットで構成される設定パネルです。
 * <p>
 * オフセットを変更することで、基準点の座標がオフセット分変更されます。
 * 
 */
public class BasePointPanel extends ImpSimpleSettingPanel {

	/** 基準点ラベル */
	private JLabel mLblBasePoint;
	/** 基準点選択コンボボックス */
	protected JComboBoxValidation mCmbBasePoint;
	/** オフセットラベル */
	private JLabel mLblOffset;
	/**	オフセット選択用のパネルです。X・Y軸を入力することが出来ます。*/
	private LocationPanel mPnlOffsetLocation;
	
	/**
	 * These fields hold the allocation reference row: a small panel, its label and two radio
	 * buttons that getPnlAllocateRef makes mutually exclusive.
	 */
	private SimpleSettingPanel mPnlAllocateRef;
	private JLabel mLblAllocateRef;
	private JRadioButtonEx mBtnFinished;
	private JRadioButtonEx mBtnTrim;

	/**
	 * Constructor
	 * 
	 * @param help
	 */
	public BasePointPanel(LineHelp help) {
		super(help);
		// init runs after super, so the help and resources from the parent are already available
		// to the getters.
		init(help);
	}

	/**
	 * Constructor
	 * 
	 * @param help
	 * @param insets
	 */
	public BasePointPanel(LineHelp help, Insets insets) {
		super(help, insets);
		init(help);
	}
	
	/**
	 * コンポーネントを配置し、ヘルプを設定します。
	 * 
	 * @param help
	 */
	private void init(final LineHelp help) {
		addComponent(0, 0, 2, this.getLblAllocateRef());
		addComponent(2, 0, this.getPnlAllocateRef());
		
		addComponent(0, 1, this.getLblBasePoint());
		// A horizontal strut as wide as the offset panel's X label is placed before the combo box.
		// This puts the combo's left edge at the same offset as the input that follows that label.
		addComponent(
				1, 
				1,
				2,
				new AlignPanel(help, new Component[] {
						Box.createHorizontalStrut(getPnlOffsetLocation().getLblX().getPreferredSize().width),
						this.getCmbBasePoint() }));
		addComponent(0, 2, this.getLblOffset());
		addComponent(1, 2, 2, getPnlOffsetLocation());

		/* 
		 *ヘルプ設定
		 */
		getLineHelp().add(getCmbBasePoint(), getResource("help.BasePoint"));
		// The offset label and the offset panel share the same help text.
		getLineHelp().add(getLblOffset(), getResource("help.Offset"));
		getLineHelp().add(getPnlOffsetLocation(), getResource("help.Offset"));
		
		getLineHelp().add(getLblAllocateRef(), getResource("word.AllocateRef"));
		getLineHelp().add(getBtnFinished(), getResource("word.Finished"));
		getLineHelp().add(getBtnTrim(), getResource("word.FinishedTrim"));
	}

	public JLabel getLblBasePoint() {
		if (mLblBasePoint == null) {
			// 基準点
			mLblBasePoint = new JLabel(this.getResource().getPropertyAddColon(
					"word.LayoutOrigin"));
		}
		return mLblBasePoint;
	}

	public JComboBoxValidation getCmbBasePoint() {
		if (mCmbBasePoint == null) {
			mCmbBasePoint = new JComboBoxValidation();
			mCmbBasePoint.setEnabled(true);
			// Items come from the imposition resource file under the free base point key.
			getSysResource().setCobmoBoxObject(
					mCmbBasePoint,
					"/feature/imposition/imposition.res",
					"item.Free.BasePoint");

			Validation valid = new Validation();
			// A selection is required. The word.FoldBasePt text names the field for validation.
			valid.setNotNull(true);

			setValidateComponent(mCmbBasePoint, valid, new String[] { getResource()
					.getProperty("word.FoldBasePt") });

		}
		return mCmbBasePoint;
	}

	public JLabel getLblOffset() {
		if (mLblOffset == null) {
			// オフセット
			mLblOffset = new JLabel(this.getResource()
					.getPropertyAddColon("word.Offset"));
		}
		return mLblOffset;
	}

	public LocationPanel getPnlOffsetLocation() {
		if (mPnlOffsetLocation == null) {
			// The same min and max keys bound both the X and the Y offset.
			mPnlOffsetLocation = new LocationPanel(
					getLineHelp(),
					getResource("word.Offset"),
					getSysResource().getPropertyDouble("range.min.imp.basepoint.offset"),
					getSysResource().getPropertyDouble("range.max.imp.basepoint.offset"),
					getSysResource().getPropertyDouble("range.min.imp.basepoint.offset"),
					getSysResource().getPropertyDouble("range.max.imp.basepoint.offset"));
		}
		return mPnlOffsetLocation;
	}

	/**
	 * デザインアウト領域割り当て
	 * @return SimpleSettingPanel
	 */
	public SimpleSettingPanel getPnlAllocateRef() {
		if (mPnlAllocateRef == null) {
			mPnlAllocateRef = new SimpleSettingPanel(getLineHelp());
			// The ButtonGroup keeps at most one of the two radio buttons selected. Neither starts
			// selected until setLayoutBasePtType or the user picks one. Column 0 of the inner
			// panel is left empty.
			ButtonGroup btns = new ButtonGroup();
			btns.add(getBtnFinished());
			btns.add(getBtnTrim());
			mPnlAllocateRef.addComponent(1, 0, getBtnFinished());
			mPnlAllocateRef.addComponent(2, 0, getBtnTrim());
		}
		return mPnlAllocateRef;
	}

	/**
	 * デザインアウト領域割り当てラベルを生成して返します。
	 * @return デザインアウト領域割り当てラベル
	 */
	public JLabel getLblAllocateRef() {
		if (mLblAllocateRef == null) {
			// デザインアウト領域割り当て
			mLblAllocateRef = new JLabel(this.getResource()
					.getPropertyAddColon("word.AllocateRef"));
		}
		return mLblAllocateRef;
	}

	/**
	 * 仕上がり基準のラジオボタンを生成して返します。
	 * @return 仕上がり基準ラジオボタン
	 */
	public JRadioButtonEx getBtnFinished() {
		if (mBtnFinished == null) {
			// デザインアウト領域割り当て
			mBtnFinished = new JRadioButtonEx(this.getResource("word.Finished"));
		}
		return mBtnFinished;
	}

	/**
	 * トリム基準のラジオボタンを生成して返します。
	 * @return トリム基準ラジオボタン
	 */
	public JRadioButtonEx getBtnTrim() {
		if (mBtnTrim == null) {
			// デザインアウト領域割り当て
			mBtnTrim = new JRadioButtonEx(this.getResource("word.FinishedTrim"));
		}
		return mBtnTrim;
	}

	/**
	 * 現在選択されている配置基準ポイントの種類定数を取得します。
	 * 
	 * @return 配置基準ポイントの種類定数
	 */
	public PressConst.LayoutBasePointType getSelectLayoutBasePtType() {
		
		// FINISHED is the default. It is returned when neither button is selected, such as before
		// any value has been set.
		PressConst.LayoutBasePointType type = PressConst.LayoutBasePointType.FINISHED;

		if ( this.getBtnFinished().isSelected() ) {
			type = PressConst.LayoutBasePointType.FINISHED;
		} else if ( this.getBtnTrim().isSelected() ) {
			type = PressConst.LayoutBasePointType.TRIM;
		}
		
		return type;
	}

	/**
	 * 画面で配置基準ポイントを選択します。
	 * 
	 * @param type　配置基準ポイントの種類定数
	 */
	public void setLayoutBasePtType(PressConst.LayoutBasePointType type) {
		// A null type leaves the buttons unchanged. Selecting one button through the group clears
		// the other.
		if ( type != null ) { 
			switch (type) {
			case FINISHED:
				this.getBtnFinished().setSelected(true);
				break;
			case TRIM:
				this.getBtnTrim().setSelected(true);
				break;
			}
		}
	}
}
