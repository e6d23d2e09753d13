/*
 * Builds the print-style settings panel for imposition as two alternative radio sets placed in the
 * same grid cell. One set is for jobs that print (simplex, work-and-back shown as a horizontal
 * turn, perfecting shown as a vertical tumble), and the other is for jobs that do not print
 * (simplex or duplex). setPrintSettingVisible shows one set and hides the other, and each set has
 * its own button group, so its selection survives switching. Style availability comes from the
 * IDeviceMediaInfo stored by setDeviceMediaInfo or, on DFE products without it, from the printers'
 * "Sides" values. The stored info must be set before setVisibleByDeviceMediaInfo or
 * setDefaultSelectedByDeviceMediaInfo is called, because those methods read it to decide which
 * options show and which one is selected.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub;

import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

import jp.co.pelvalix.egleg.ofa.printer.EnumEntry;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.PrintStyle;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.ui.common.bean.button.SelectionManagerButtonGroup;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.radiobutton.JRadioButtonEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.ProductGetter;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;

/**
 * 印刷形態設定パネル
 */
public class PrintingStylePanel extends ImpSimpleSettingPanel {

	/** 片面 */
	private JRadioButtonEx mRdoFrontOnly1;
	/** アイコン 片面 */
	private JLabel mLblFrontOnlyIcon1;
	/** 両面 水平をめくる */
	private JRadioButtonEx mRdoBothSideHorizontal;
	/** アイコン 水平をめくる */
	private JLabel mLblBothSideHorizontalIcon;
	/** 両面 垂直をめくる */
	private JRadioButtonEx mRdoBothSideVertical;
	/** アイコン 垂直をめくる */
	private JLabel mLblBothSideVerticalIcon;

	/** 印刷形態設定パネル 印刷あり */
	private SimpleSettingPanel mPnlPrintingStyle1;
	/** 片面 */
	private JLabel mLblFrontOnly1;
	/** 両面 水平をめくる */
	private JLabel mLblBothSideHorizontal;
	/** 両面 垂直をめくる */
	private JLabel mLblBothSideVertical;

	/**
	 * Groups the three radios of the printing panel (front-only 1, horizontal, vertical), so that
	 * at most one of them is selected.
	 */
	private ButtonGroup mPrintONButtonGroup = new SelectionManagerButtonGroup();

	/**
	 * Groups the two radios of the non-printing panel. It is separate from the printing group so
	 * that each panel keeps its own choice.
	 */
	private ButtonGroup mPrintOFFButtonGroup = new SelectionManagerButtonGroup();

	/** 片面 */
	private JRadioButtonEx mRdoFrontOnly2;
	/** アイコン 片面 */
	private JLabel mLblFrontOnlyIcon2;
	/** 両面 */
	private JRadioButtonEx mRdoBothSide;
	/** アイコン 両面 */
	private JLabel mLblBothSideIcon;

	/** 印刷形態設定パネル 印刷なし */
	private SimpleSettingPanel mPnlPrintingStyle2;
	/** 片面 */
	private JLabel mLblFrontOnly2;
	/** 両面 */
	private JLabel mLblBothSide;

	/** デバイス媒体情報 **/
	private IDeviceMediaInfo mDeviceMediaInfo;

	/**
	 * コンストラクタ
	 */
	public PrintingStylePanel(LineHelp line) {
		super(line);
		// Both panels go into the same cell (0, 0). setPrintSettingVisible then keeps exactly one
		// of them visible.
		addComponent(0, 0, getPnlPrintingStyle1());
		addComponent(0, 0, getPnlPrintingStyle2());
		// Each panel gets its own line-help text, which distinguishes the printing case from the
		// non-printing case.
		getLineHelp().add(getPnlPrintingStyle1(), getResource("help.UsePrintStyle"));
		getLineHelp().add(getPnlPrintingStyle2(), getResource("help.NotUsePrintStyle"));
	}

	/**
	 * アイコン 両面 水平をめくる
	 */
	public JLabel getLblBothSideHorizontalIcon() {
		if (mLblBothSideHorizontalIcon == null) {
			mLblBothSideHorizontalIcon = new JLabel(
				ImageLoader.getImageIcon(IconKeyImposition.PRINT_STYLE_SETTING_FLIP_H_40)
			);
		}
		return mLblBothSideHorizontalIcon;
	}

	/**
	 * アイコン 両面
	 */
	public JLabel getLblBothSideIcon() {
		if (mLblBothSideIcon == null) {
			mLblBothSideIcon = new JLabel(ImageLoader.getImageIcon(IconKeyImposition.PRINT_STYLE_DUPLEX_40));
		}
		return mLblBothSideIcon;
	}

	/**
	 * アイコン 両面 垂直をめくる
	 */
	public JLabel getLblBothSideVerticalIcon() {
		if (mLblBothSideVerticalIcon == null) {
			mLblBothSideVerticalIcon = new JLabel(
				ImageLoader.getImageIcon(IconKeyImposition.PRINT_STYLE_SETTING_FLIP_V_40)
			);
		}
		return mLblBothSideVerticalIcon;
	}

	/**
	 * アイコン 片面
	 */
	public JLabel getLblFrontOnlyIcon1() {
		if (mLblFrontOnlyIcon1 == null) {
			mLblFrontOnlyIcon1 = new JLabel(ImageLoader.getImageIcon(IconKeyImposition.PRINT_STYLE_SETTING_SIMPLEX_40));
		}
		return mLblFrontOnlyIcon1;
	}

	/**
	 * アイコン 片面
	 */
	public JLabel getLblFrontOnlyIcon2() {
		if (mLblFrontOnlyIcon2 == null) {
			mLblFrontOnlyIcon2 = new JLabel(ImageLoader.getImageIcon(IconKeyImposition.PRINT_STYLE_SIMPLEX_40));
		}
		return mLblFrontOnlyIcon2;
	}

	/**
	 * 印刷形態設定パネル
	 */
	public SimpleSettingPanel getPnlPrintingStyle1() {
		if (mPnlPrintingStyle1 == null) {
			mPnlPrintingStyle1 = new SimpleSettingPanel(getLineHelp(), 1, 1);
			// These two flags are set before any component is added, so they govern every option
			// whose visibility setVisibleByDeviceMediaInfo later toggles.
			mPnlPrintingStyle1.setLayoutUnvisibleComponent(false);
			mPnlPrintingStyle1.setCalcSizeOfUnvisibleComponent(false);
			// Options are laid out in pairs of first coordinates. The radio button sits at an even
			// index, and its icon (second coordinate 0) and text (second coordinate 1) sit at the
			// next odd index.
			mPnlPrintingStyle1.addComponent(0, 0, getRdoFrontOnly1());
			mPnlPrintingStyle1.addComponent(1, 0, 1, 1, 1, 1, getLblFrontOnlyIcon1());
			mPnlPrintingStyle1.addComponent(1, 1, 1, 1, 1, 1, getLblFrontOnly1());
			// Puts a gap of 25 between one option's icon/text column and the next option's radio
			// button.
			mPnlPrintingStyle1.setGapX(1, 2, 25);
			mPnlPrintingStyle1.addComponent(2, 0, getRdoBothSideHorizontal());
			mPnlPrintingStyle1.addComponent(3, 0, 1, 1, 1, 1, getLblBothSideHorizontalIcon());
			mPnlPrintingStyle1.addComponent(3, 1, 1, 1, 1, 1, getLblBothSideHorizontal());
			mPnlPrintingStyle1.setGapX(3, 4, 25);
			mPnlPrintingStyle1.addComponent(4, 0, getRdoBothSideVertical());
			mPnlPrintingStyle1.addComponent(5, 0, 1, 1, 1, 1, getLblBothSideVerticalIcon());
			mPnlPrintingStyle1.addComponent(5, 1, 1, 1, 1, 1, getLblBothSideVertical());

		}
		return mPnlPrintingStyle1;
	}

	/**
	 * 特定の印刷スタイルがあるかどうかを判別する。
	 * @param type 特定の印刷スタイル
	 * @return 指定の印刷スタイルがあるならtrue
	 */
	public boolean isEnabledPrintStyle(PrintStyle type) {
		// Stored device media info takes priority. Without it, only DFE products query the
		// printers, and every other case reports the style as available.
		if (mDeviceMediaInfo != null) {
			return isEnabledPrintStyle(type, mDeviceMediaInfo);
		} else if (ProductGetter.isDFE()) {
			try {
				// Passes the printer info list through PrinterInfoGetter. Any exception is printed
				// and then falls through to true, so a failed query never hides a style.
				return isEnabledPrintStyle(type, PrinterInfoGetter.getPrinterInfoList());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * 特定の印刷スタイルがあるかどうかを判別する。
	 * @param type 特定の印刷スタイル
	 * @return 指定の印刷スタイルがあるならtrue
	 */
	public static boolean isEnabledPrintStyle(PrintStyle type, IDeviceMediaInfo deviceMediaInfo) {
		// Maps each style to a device capability. DUPLEX counts as available when either two-sided
		// style is, for example when canWorkAndBack is false and canPerfecting is true. Any other
		// style yields false.
		switch (type) {
		case SIMPLEX:
			return deviceMediaInfo.canSimplex();
		case WORK_AND_BACK:
			return deviceMediaInfo.canWorkAndBack();
		case PERFECTING:
			return deviceMediaInfo.canPerfecting();
		case DUPLEX:
			return deviceMediaInfo.canWorkAndBack() || deviceMediaInfo.canPerfecting();
		default:
			return false;
		}
	}

	/**
	 * 特定の印刷スタイルがあるかどうかを判別する。
	 * @param type 特定の印刷スタイル
	 * @return 指定の印刷スタイルがあるならtrue
	 */
	public static boolean isEnabledPrintStyle(PrintStyle type, PrinterInfoRemoteAccessor[] infodArray) {
		// A null array means the printers are unknown, so the style is treated as available. An
		// empty array, by contrast, reaches the final false.
		if (infodArray == null) {
			return true;
		}
		String specificValue = null;
		// Scans every "Sides" entry of every printer and returns true on the first matching value.
		// A printer whose list is null is skipped.
		for (PrinterInfoRemoteAccessor info : infodArray) {
			List<EnumEntry> sides = info.getEnumParam("Sides");
			if (sides != null) {
				for (EnumEntry entry : sides) {
					String value = entry.getValue();
					switch (type) {
					case SIMPLEX:
						specificValue = "OneSidedFront";
						if (value.equals(specificValue)) {
							return true;
						}
						break;
					case WORK_AND_BACK:
						// Work-and-back matches "TwoSidedFlipY" and perfecting matches
						// "TwoSidedFlipX". DUPLEX below accepts either of them.
						specificValue = "TwoSidedFlipY";
						if (value.equals(specificValue)) {
							return true;
						}
						break;
					case PERFECTING:
						specificValue = "TwoSidedFlipX";
						if (value.equals(specificValue)) {
							return true;
						}
						break;
					case DUPLEX:
						specificValue = "TwoSidedFlipY";
						if (value.equals(specificValue)) {
							return true;
						}
						specificValue = "TwoSidedFlipX";
						if (value.equals(specificValue)) {
							return true;
						}
						break;
					}
				}
			}
		}
		// Reached when no printer lists a matching side, including when the array is empty.
		return false;
	}

	/**
	 * 印刷スタイル設定パネル
	 */
	public SimpleSettingPanel getPnlPrintingStyle2() {
		if (mPnlPrintingStyle2 == null) {
			mPnlPrintingStyle2 = new SimpleSettingPanel(getLineHelp(), 1, 1);
			mPnlPrintingStyle2.setLayoutUnvisibleComponent(false);
			mPnlPrintingStyle2.setCalcSizeOfUnvisibleComponent(false);
			mPnlPrintingStyle2.addComponent(0, 0, getRdoFrontOnly2());
			mPnlPrintingStyle2.addComponent(1, 0, 1, 1, 1, 1, getLblFrontOnlyIcon2());
			mPnlPrintingStyle2.addComponent(1, 1, 1, 1, 1, 1, getLblFrontOnly2());
			mPnlPrintingStyle2.setGapX(1, 2, 25);
			mPnlPrintingStyle2.addComponent(2, 0, getRdoBothSide());
			mPnlPrintingStyle2.addComponent(3, 0, 1, 1, 1, 1, getLblBothSideIcon());
			mPnlPrintingStyle2.addComponent(3, 1, 1, 1, 1, 1, getLblBothSide());
		}
		return mPnlPrintingStyle2;
	}

	public JRadioButtonEx getRdoBothSide() {
		if (mRdoBothSide == null) {
			mRdoBothSide = new JRadioButtonEx();
			// Each radio is added to its panel's group only at first creation, so repeated getter
			// calls never register it twice.
			mPrintOFFButtonGroup.add(mRdoBothSide);
		}
		return mRdoBothSide;
	}

	public JRadioButtonEx getRdoBothSideHorizontal() {
		if (mRdoBothSideHorizontal == null) {
			mRdoBothSideHorizontal = new JRadioButtonEx();
			mPrintONButtonGroup.add(mRdoBothSideHorizontal);
		}
		return mRdoBothSideHorizontal;
	}

	public JRadioButtonEx getRdoBothSideVertical() {
		if (mRdoBothSideVertical == null) {
			mRdoBothSideVertical = new JRadioButtonEx();
			mPrintONButtonGroup.add(mRdoBothSideVertical);
		}
		return mRdoBothSideVertical;
	}

	public JRadioButtonEx getRdoFrontOnly1() {
		if (mRdoFrontOnly1 == null) {
			mRdoFrontOnly1 = new JRadioButtonEx();
			mPrintONButtonGroup.add(mRdoFrontOnly1);
		}
		return mRdoFrontOnly1;
	}

	public JRadioButtonEx getRdoFrontOnly2() {
		if (mRdoFrontOnly2 == null) {
			mRdoFrontOnly2 = new JRadioButtonEx();
			mPrintOFFButtonGroup.add(mRdoFrontOnly2);
		}
		return mRdoFrontOnly2;
	}

	/**
	 * 両面 水平をめくる
	 */
	public JLabel getLblBothSideHorizontal() {
		if (mLblBothSideHorizontal == null) {
			mLblBothSideHorizontal = new JLabel(getResource("word.Turn"));
		}
		return mLblBothSideHorizontal;
	}

	/**
	 * 両面
	 */
	public JLabel getLblBothSide() {
		if (mLblBothSide == null) {
			mLblBothSide = new JLabel(getResource("word.BothSide"));
		}
		return mLblBothSide;
	}

	/**
	 * 両面 垂直をめくる
	 */
	public JLabel getLblBothSideVertical() {
		if (mLblBothSideVertical == null) {
			mLblBothSideVertical = new JLabel(getResource("word.Tumble"));
		}
		return mLblBothSideVertical;
	}

	/**
	 * 片面
	 */
	public JLabel getLblFrontOnly1() {
		if (mLblFrontOnly1 == null) {
			mLblFrontOnly1 = new JLabel(getResource("word.SingleSide"));
		}
		return mLblFrontOnly1;
	}

	/**
	 * 片面
	 */
	public JLabel getLblFrontOnly2() {
		if (mLblFrontOnly2 == null) {
			mLblFrontOnly2 = new JLabel(getResource("word.SingleSide"));
		}
		return mLblFrontOnly2;
	}

	/**
	 * 選択中の印刷形態。<br>
	 * @param printStyle
	 */
	public void setPrintingStyle(PrintStyle printStyle) {
		// null判定
		setPrintingStyle(printStyle != null ? printStyle.getName() : null);
	}

	/**
	 * 選択中の印刷形態。nullの場合、水平めくりが可能なら水平めくりを、
	 * そうでなければ垂直めくりを選択する。<br>
	 * @param name
	 */
	public void setPrintingStyle(String name) {
		// With no name, the method picks the horizontal radio when work-and-back is available per
		// isEnabledPrintStyle. Otherwise it picks the vertical radio.
		if ( name == null ) {
			if ( isEnabledPrintStyle(PrintStyle.WORK_AND_BACK) ) {
				// doClick has no effect on a disabled button, so a disabled radio is selected
				// through setSelected instead. That changes the selection without firing an action
				// event.
				if ( getRdoBothSideHorizontal().isEnabled() ) {
					getRdoBothSideHorizontal().doClick();
				} else {
					getRdoBothSideHorizontal().setSelected(true);
				}
			} else {
				if ( getRdoBothSideVertical().isEnabled() ) {
					getRdoBothSideVertical().doClick();
				} else {
					getRdoBothSideVertical().setSelected(true);
				}
			}
		} else if ( name.equals(PrintStyle.WORK_AND_BACK.getName()) ) {
			if ( getRdoBothSideHorizontal().isEnabled() ) {
				getRdoBothSideHorizontal().doClick();
			} else {
				getRdoBothSideHorizontal().setSelected(true);
			}
		} else if ( name.equals(PrintStyle.SIMPLEX.getName()) ) {
			if ( getRdoFrontOnly1().isEnabled() ) {
				getRdoFrontOnly1().doClick();
			} else {
				getRdoFrontOnly1().setSelected(true);
			}
		} else if ( name.equals(PrintStyle.PERFECTING.getName()) ) {
			if ( getRdoBothSideVertical().isEnabled() ) {
				getRdoBothSideVertical().doClick();
			} else {
				getRdoBothSideVertical().setSelected(true);
			}
		}
	}

	/**
	 * 印刷なしの場合の印刷形態を設定する。<br>
	 * @param name
	 */
	public void setPrintingStyleNoPrint(String name) {
		// A null name defaults to duplex. Unlike setPrintingStyle, no enabled check is made, so a
		// disabled radio is not changed by doClick.
		if (name == null || name.equals(PrintStyle.DUPLEX.getName())) {
			getRdoBothSide().doClick();
		} else if (name.equals(PrintStyle.SIMPLEX.getName())) {
			getRdoFrontOnly2().doClick();
		}
	}

	/**
	 * 選択中の印刷形態。<br>
	 * @return String printingStyle
	 */
	public String getSelectedWorkStyle() {
		// Radios are checked in a fixed order, and the matching PrintStyle name is returned. The
		// result is null when none of the three is selected, for example before any setter or
		// default has run.
		if (getRdoFrontOnly1().isSelected()) {
			return PrintStyle.SIMPLEX.getName();
		} else if (getRdoBothSideHorizontal().isSelected()) {
			return PrintStyle.WORK_AND_BACK.getName();
		} else if (getRdoBothSideVertical().isSelected()) {
			return PrintStyle.PERFECTING.getName();
		} else {
			return null;
		}
	}

	/**
	 * 選択中のデフォルトの印刷形態設定。<br>
	 * @return String printingStyle
	 */
	public String getSelectedSetWorkStyleNoPrint() {
		// This is the non-printing counterpart. It returns SIMPLEX or DUPLEX names, or null when
		// neither radio is selected.
		if (getRdoFrontOnly2().isSelected()) {
			return PrintStyle.SIMPLEX.getName();
		} else if (getRdoBothSide().isSelected()) {
			return PrintStyle.DUPLEX.getName();
		} else {
			return null;
		}
	}

	public void setPrintSettingVisible(boolean isPrintSetting) {
		// The two panels are always set to opposite visibility, and
		// setDefaultSelectedByDeviceMediaInfo reads this state to choose which group to
		// initialise.
		getPnlPrintingStyle1().setVisible(isPrintSetting);
		getPnlPrintingStyle2().setVisible(!isPrintSetting);
	}

	/**
	 * デバイス媒体情報を設定します。
	 * @param deviceMediaInfo デバイス媒体情報
	 */
	public void setDeviceMediaInfo(IDeviceMediaInfo deviceMediaInfo) {
		// The stored value is read by isEnabledPrintStyle and by the no-argument visibility and
		// default methods. A null value makes all of them fall back to treating every style as
		// available.
		mDeviceMediaInfo = deviceMediaInfo;
	}

	/**
	 * 設定済みのデバイス媒体情報によって、各印刷形態の表示を切り替えます。
	 */
	public void setVisibleByDeviceMediaInfo() {
		// Uses whatever setDeviceMediaInfo stored last, so it must be called after that setter.
		setVisibleByDeviceMediaInfo(mDeviceMediaInfo);
	}

	/**
	 * デバイス媒体情報によって、各印刷形態の表示を切り替えます。
	 * @param deviceMediaInfo デバイス媒体情報
	 */
	private void setVisibleByDeviceMediaInfo(IDeviceMediaInfo deviceMediaInfo) {

		// The flags default to true, so with null info every option stays visible.
		boolean simplex = true;
		boolean workandBack = true;
		boolean perfecting = true;

		if (deviceMediaInfo != null) {
			simplex = deviceMediaInfo.canSimplex();
			workandBack = deviceMediaInfo.canWorkAndBack();
			perfecting = deviceMediaInfo.canPerfecting();
		}

		// The simplex flag controls the front-only radio, text and icon in both panels together.
		getRdoFrontOnly1().setVisible(simplex);
		getLblFrontOnly1().setVisible(simplex);
		getLblFrontOnlyIcon1().setVisible(simplex);
		getRdoFrontOnly2().setVisible(simplex);
		getLblFrontOnly2().setVisible(simplex);
		getLblFrontOnlyIcon2().setVisible(simplex);

		getRdoBothSideHorizontal().setVisible(workandBack);
		getLblBothSideHorizontal().setVisible(workandBack);
		getLblBothSideHorizontalIcon().setVisible(workandBack);

		getRdoBothSideVertical().setVisible(perfecting);
		getLblBothSideVertical().setVisible(perfecting);
		getLblBothSideVerticalIcon().setVisible(perfecting);

		// The duplex option shows whenever either two-sided style is possible. For example, if
		// only perfecting is possible, the vertical option and duplex are shown while the
		// horizontal option is hidden.
		getRdoBothSide().setVisible(workandBack || perfecting);
		getLblBothSide().setVisible(workandBack || perfecting);
		getLblBothSideIcon().setVisible(workandBack || perfecting);

	}

	/**
	 * 設定済みのデバイス媒体情報に従い、初期選択を設定します。
	 */
	public void setDefaultSelectedByDeviceMediaInfo() {
		// The printing panel's current visibility selects which group gets a default, so this
		// should follow setPrintSettingVisible.
		setDefaultSelectedByDeviceMediaInfo(mDeviceMediaInfo, getPnlPrintingStyle1().isVisible());
	}

	/**
	 * デバイス媒体情報に従い、初期選択を設定します。
	 * @param deviceMediaInfo デバイス媒体情報
	 */
	private void setDefaultSelectedByDeviceMediaInfo(IDeviceMediaInfo deviceMediaInfo, boolean isWorkStyle) {
		if (isWorkStyle) {
			// Priority order is work-and-back, then perfecting, then simplex, and null info picks
			// horizontal. If the device reports none of the three, nothing is clicked and the
			// previous selection remains.
			if ((deviceMediaInfo == null) || (deviceMediaInfo.canWorkAndBack())) {
				getRdoBothSideHorizontal().doClick();
			} else if (deviceMediaInfo.canPerfecting()) {
				getRdoBothSideVertical().doClick();
			} else if (deviceMediaInfo.canSimplex()) {
				getRdoFrontOnly1().doClick();
			}
		} else {
			// Duplex wins when either two-sided style exists or the info is null. Simplex is
			// chosen only when the device can do neither two-sided style.
			if ((deviceMediaInfo == null) || (deviceMediaInfo.canWorkAndBack() || deviceMediaInfo.canPerfecting())) {
				getRdoBothSide().doClick();
			} else if (deviceMediaInfo.canSimplex()) {
				getRdoFrontOnly2().doClick();
			}
		}
	}

}
