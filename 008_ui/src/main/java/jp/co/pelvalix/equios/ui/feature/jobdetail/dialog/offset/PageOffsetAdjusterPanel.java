/*
 * Builds the page offset adjustment settings as three stacked sub-panels separated by three-pixel
 * rule lines. The top block shows the layout origin and the current X/Y offset, the middle chooses
 * between the selected pages and a start/end page range with an all/even/odd target, and the
 * bottom takes the X/Y adjustment values. Each child component is created on the first call to its
 * getter and cached in its field, so repeated calls return the same instance. Validation rules are
 * registered on the sub-panel holding each field when that field is first built, and the range
 * sub-panel also checks that a one-page range fits the even/odd target.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.offset;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JNumberTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.NumberUtil;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

/**
 * ページオフセット調整設定パネル
 *
 */
public class PageOffsetAdjusterPanel extends SimpleSettingPanel {

	private JLabel mLblLayoutOrigin;
	private JLabel mLblLayoutOriginValue;
	private JLabel mLblLayoutOriginIcon;
	private JLabel mLblOffset;
	private JLabel mLblOffsetX;
	private JLabel mLblOffsetXValue;
	private JLabel mLblOffsetY;
	private JLabel mLblOffsetYValue;

	private SimpleSettingPanel mPnlLayoutOrigin;

	private JRadioButton mRdoSelectPage;
	private JRadioButton mRdoSpecifiedRangeOfPage;
	private JNumberTextFieldValidation mTxtStartPage;
	private JNumberTextFieldValidation mTxtEndPage;
	private JLabel mLblTo;
	private JLabel mLblTarget;
	private JComboBoxEx mCmbTarget;
	private SimpleSettingPanel mPnlSpecifiedRangeOfPages;

	private JLabel mLblAdjustValue;
	private JLabel mLblAdjustValueX;
	private JUnitTextFieldValidation mTxtAdjustValueX;
	private JLabel mLblAdjustValueY;
	private JUnitTextFieldValidation mTxtAdjustValueY;
	private SimpleSettingPanel mPnlAdjustOffset;

	/** リソース  */
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

	/** ジョブの開始ページ  */
	private int mMinPageNo;

	/** ジョブの終了ページ  */
	private int mMaxPageNo;

    /**
     * ページオフセット調整設定パネルを表す新しいPageOffsetAdjusterPanelを作成します。
     * @param minPageNo ジョブの開始ページ
     * @param maxPageNo ジョブの終了ページ
     */
	public PageOffsetAdjusterPanel(int minPageNo, int maxPageNo) {
		super(null);

		// The page bounds must be stored before any sub-panel is built, because getTxtStartPage
		// and getTxtEndPage copy them into their range validations at creation time; set after the
		// addComponent calls, they would still hold zero.
		mMinPageNo = minPageNo;
		mMaxPageNo = maxPageNo;

		// The second argument runs 0 to 4, giving origin block, rule line, range block, rule line
		// and adjustment block in that order.
		addComponent(0, 0, getPnlLayoutOrigin());

		addComponent(0, 1, new HorizontalLine());

		addComponent(0, 2, getPnlSpecifiedRangeOfPages());

		addComponent(0, 3, new HorizontalLine());

		addComponent(0, 4, getPnlAdjustOffset());

		// By now the ButtonGroup exists, so selecting the range button leaves the select-page
		// button unselected, and the item listener on the range button enables the start, end and
		// target inputs.
		getRdoSpecifiedRangeOfPage().setSelected(true);
	}

    /**
     * コンボ ボックスフィールド
     * @return コンボ ボックスフィールド
     */
	public JComboBoxEx getCmbTarget() {
		// Each entry pairs display text with its resource key; TargetValidation compares
		// getValue() against the literal keys "word.Even" and "word.Odd", so those keys must stay
		// unchanged here.
		if (mCmbTarget == null) {
			mCmbTarget = new JComboBoxEx();
			mCmbTarget.addItem(new JComboBoxObject(mResource
					.getProperty("word.All"), "word.All"));
			mCmbTarget.addItem(new JComboBoxObject(mResource
					.getProperty("word.Even"), "word.Even"));
			mCmbTarget.addItem(new JComboBoxObject(mResource
					.getProperty("word.Odd"), "word.Odd"));
		}
		return mCmbTarget;
	}

    /**
     * LabelAdjustValue
     * @return LabelAdjustValue
     */
	public JLabel getLblAdjustValue() {
		if (mLblAdjustValue == null) {
			mLblAdjustValue = new JLabel(mResource.getPropertyAddColon("word.OffsetAdjustmentValue"));
		}
		return mLblAdjustValue;
	}

    /**
     * LabelAdjustValueX
     * @return LabelAdjustValueX
     */
	public JLabel getLblAdjustValueX() {
		if (mLblAdjustValueX == null) {
			mLblAdjustValueX = new JLabel(mResource.getPropertyAddColon("word.X"));
		}
		return mLblAdjustValueX;
	}

    /**
     * LabelAdjustValueY
     * @return LabelAdjustValueY
     */
	public JLabel getLblAdjustValueY() {
		if (mLblAdjustValueY == null) {
			mLblAdjustValueY = new JLabel(mResource.getPropertyAddColon("word.Y"));
		}
		return mLblAdjustValueY;
	}

    /**
     * Labelラベル
     * @return labelラベル
     */
	public JLabel getLblLayoutOrigin() {
		if (mLblLayoutOrigin == null) {
			mLblLayoutOrigin = new JLabel(mResource.getPropertyAddColon("word.LayoutOrigin"));
		}
		return mLblLayoutOrigin;
	}

    /**
     * Labelアイコン
     * @return labelアイコン
     */
	public JLabel getLblLayoutOriginIcon() {
		if (mLblLayoutOriginIcon == null) {
			// While no icon is set, the label reports the size of the centre layout origin icon
			// instead of an empty size, so the space for the icon is reserved before one is
			// assigned; once an icon is set the normal size applies.
			mLblLayoutOriginIcon = new JLabel() {
				public Dimension getPreferredSize() {
					if (getIcon() == null) {
						ImageIcon icon = ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_LAYOUTORIGIN_CENTER);
						return new Dimension(icon.getIconWidth(),
								icon.getIconHeight());
					}
					return super.getPreferredSize();
				};
			};
		}
		return mLblLayoutOriginIcon;
	}

    /**
     * LabelLayoutOriginValue
     * @return LabelLayoutOriginValue
     */
	public JLabel getLblLayoutOriginValue() {
		if (mLblLayoutOriginValue == null) {
			mLblLayoutOriginValue = new JLabel();
		}
		return mLblLayoutOriginValue;
	}

    /**
     * LabelOffset
     * @return LabelOffset
     */
	public JLabel getLblOffset() {
		if (mLblOffset == null) {
			mLblOffset = new JLabel(mResource.getPropertyAddColon("word.Offset"));
		}
		return mLblOffset;
	}

    /**
     * LabelOffsetX
     * @return LabelOffsetX
     */
	public JLabel getLblOffsetX() {
		if (mLblOffsetX == null) {
			mLblOffsetX = new JLabel(mResource.getPropertyAddColon("word.X"));
		}
		return mLblOffsetX;
	}

    /**
     * LabelOffsetXValue
     * @return LabelOffsetXValue
     */
	public JLabel getLblOffsetXValue() {
		if (mLblOffsetXValue == null) {
			// The wide placeholder text sizes the label, and pinning that size as the preferred
			// size keeps the column width fixed when shorter real values are shown later.
			mLblOffsetXValue = new JLabel("00000.00000 inch");
			mLblOffsetXValue.setPreferredSize(mLblOffsetXValue
					.getPreferredSize());
		}
		return mLblOffsetXValue;
	}

    /**
     * LabelOffsetY
     * @return LabelOffsetY
     */
	public JLabel getLblOffsetY() {
		if (mLblOffsetY == null) {
			mLblOffsetY = new JLabel(mResource.getPropertyAddColon("word.Y"));
		}
		return mLblOffsetY;
	}

    /**
     * LabelOffsetYValue
     * @return LabelOffsetYValue
     */
	public JLabel getLblOffsetYValue() {
		if (mLblOffsetYValue == null) {
			// Same placeholder sizing as the X value, so both offset value labels take the same
			// width.
			mLblOffsetYValue = new JLabel("00000.00000 inch");
			mLblOffsetYValue.setPreferredSize(mLblOffsetYValue
					.getPreferredSize());
		}
		return mLblOffsetYValue;
	}

    /**
     * LabelTarget
     * @return LabelTarget
     */
	public JLabel getLblTarget() {
		if (mLblTarget == null) {
			mLblTarget = new JLabel(mResource.getPropertyAddColon("word.Target"));
		}
		return mLblTarget;
	}

    /**
     * LabelTo
     * @return LabelTo
     */
	public JLabel getLblTo() {
		if (mLblTo == null) {
			mLblTo = new JLabel(mResource.getProperty("word.From"));
		}
		return mLblTo;
	}

    /**
     * PnlAdjustOffset設定パネル
     * @return PnlAdjustOffset設定パネル
     */
	public SimpleSettingPanel getPnlAdjustOffset() {
		if (mPnlAdjustOffset == null) {
			mPnlAdjustOffset = new SimpleSettingPanel(null);
			LineLayout2 layout = (LineLayout2) mPnlAdjustOffset.getLayout();
			layout.getVerticalLineLayout2().setGap(2, 3, 16);
			mPnlAdjustOffset.addComponent(0, 0, getLblAdjustValue());
			mPnlAdjustOffset.addComponent(1, 0, getLblAdjustValueX());
			mPnlAdjustOffset.addComponent(2, 0, getTxtAdjustValueX());
			mPnlAdjustOffset.addComponent(3, 0, getLblAdjustValueY());
			mPnlAdjustOffset.addComponent(4, 0, getTxtAdjustValueY());
		}
		return mPnlAdjustOffset;
	}

    /**
     * PnlLayoutOrigin設定パネル
     * @return PnlLayoutOrigin設定パネル
     */
	public SimpleSettingPanel getPnlLayoutOrigin() {
		if (mPnlLayoutOrigin == null) {
			mPnlLayoutOrigin = new SimpleSettingPanel(null);
			LineLayout2 layout = (LineLayout2) mPnlLayoutOrigin.getLayout();
			layout.getVerticalLineLayout2().setGap(1, 2, 50);
			mPnlLayoutOrigin.addComponent(0, 0, getLblLayoutOrigin());
			mPnlLayoutOrigin.addComponent(1, 0, getLblLayoutOriginValue());
			mPnlLayoutOrigin.addComponent(2, 0, 4, getLblOffset());
			mPnlLayoutOrigin.addComponent(1, 1, 1, 0, getLblLayoutOriginIcon());
			mPnlLayoutOrigin.addComponent(2, 1, 1, 0, getLblOffsetX());
			mPnlLayoutOrigin.addComponent(3, 1, 1, 0, getLblOffsetXValue());
			mPnlLayoutOrigin.addComponent(4, 1, 1, 0, getLblOffsetY());
			mPnlLayoutOrigin.addComponent(5, 1, 1, 0, getLblOffsetYValue());
		}
		return mPnlLayoutOrigin;
	}

    /**
     * PnlSpecifiedRangeOfPages設定パネル
     * @return PnlSpecifiedRangeOfPages設定パネル
     */
	public SimpleSettingPanel getPnlSpecifiedRangeOfPages() {
		if (mPnlSpecifiedRangeOfPages == null) {
			mPnlSpecifiedRangeOfPages = new SimpleSettingPanel(null);
			LineLayout2 layout = (LineLayout2) mPnlSpecifiedRangeOfPages
					.getLayout();
			layout.getVerticalLineLayout2().setGap(3, 4, 30);
			mPnlSpecifiedRangeOfPages.addComponent(0, 0, 6, getRdoSelectPage());
			mPnlSpecifiedRangeOfPages.addComponent(0, 1, getRdoSpecifiedRangeOfPage());
			mPnlSpecifiedRangeOfPages.addComponent(1, 1, getTxtStartPage());
			mPnlSpecifiedRangeOfPages.addComponent(2, 1, getLblTo());
			mPnlSpecifiedRangeOfPages.addComponent(3, 1, getTxtEndPage());
			mPnlSpecifiedRangeOfPages.addComponent(4, 1, getLblTarget());
			mPnlSpecifiedRangeOfPages.addComponent(5, 1, getCmbTarget());

			// The group is created only on the first build of this panel, making the two radio
			// buttons mutually exclusive; the custom target check is attached to the same panel as
			// the start and end field rules.
			ButtonGroup group = new ButtonGroup();
			group.add(getRdoSelectPage());
			group.add(getRdoSpecifiedRangeOfPage());
			mPnlSpecifiedRangeOfPages.addCustomizeValidation(new TargetValidation());
		}
		return mPnlSpecifiedRangeOfPages;
	}

    /**
     * RdoSelectPage
     * @return RdoSelectPage
     */
	public JRadioButton getRdoSelectPage() {
		if (mRdoSelectPage == null) {
			mRdoSelectPage = new JRadioButton(mResource.getProperty("word.TargetSelectPage"));
		}
		return mRdoSelectPage;
	}

    /**
     * RdoSpecifiedRangeOfPageフィールド
     * @return RdoSpecifiedRangeOfPageフィールド
     */
	public JRadioButton getRdoSpecifiedRangeOfPage() {
		if (mRdoSpecifiedRangeOfPage == null) {
			mRdoSpecifiedRangeOfPage = new JRadioButton(mResource
					.getProperty("word.PageRange"));
			// Only the range button has a listener; choosing the select-page button deselects it
			// through the group, which fires DESELECTED here and disables the start, end and
			// target inputs.
			mRdoSpecifiedRangeOfPage.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					boolean on = e.getStateChange() == ItemEvent.SELECTED;
					getTxtStartPage().setEnabled(on);
					getTxtEndPage().setEnabled(on);
					getCmbTarget().setEnabled(on);
				}
			});
		}
		return mRdoSpecifiedRangeOfPage;
	}

    /**
     * TxtAdjustValueXのフィールド
     * @return TxtAdjustValueXのフィールド
     */
	public JUnitTextFieldValidation getTxtAdjustValueX() {
		if (mTxtAdjustValueX == null) {
			// The field is created with a width of 10 and shows decimals using the separator from
			// the current view settings.
			mTxtAdjustValueX = new JUnitTextFieldValidation(10);
			mTxtAdjustValueX.setDecimalPoint(UnitUtil.getViewDecimalPoint());
			Validation validation = new Validation();
			validation.setNotNull(true);
			validation.setRegularExpression(RegularExpression.DECIMAL);
			// Limits are read as strings from the system resource keys shared with the Y field, so
			// editing those keys changes the allowed range for both axes; the range unit is the
			// value from UnitUtil.getMM().
			validation.setRangeUnit(UnitUtil.getMM());
			validation.setRangeMaximumValue(
					SysResourceHolder.getResource("feature/jobdetail/jobdetail.res")
					.getPropertyString("range.max.OffsetAdjustment"));
			validation.setRangeMinimumValue(
					SysResourceHolder.getResource("feature/jobdetail/jobdetail.res")
					.getPropertyString("range.min.OffsetAdjustment"));
			validation.availableProhibitedChar(false, true);
			// The label array names the setting and the axis for this field's error text.
			getPnlAdjustOffset().setValidateComponent(mTxtAdjustValueX,
					validation,new String[] {
			mResource.getProperty("word.OffsetAdjustment"),
			mResource.getProperty("word.X")});
		}
		return mTxtAdjustValueX;
	}

    /**
     * TxtAdjustValueYのフィールド
     * @return TxtAdjustValueYのフィールド
     */
	public JUnitTextFieldValidation getTxtAdjustValueY() {
		if (mTxtAdjustValueY == null) {

			mTxtAdjustValueY = new JUnitTextFieldValidation(10);
			mTxtAdjustValueY.setDecimalPoint(UnitUtil.getViewDecimalPoint());

			Validation validation = new Validation();
			validation.setNotNull(true);
			validation.setRegularExpression(RegularExpression.DECIMAL);
			// Y uses the same rules as X; only the axis word in the error labels differs.
			validation.setRangeUnit(UnitUtil.getMM());
			validation.setRangeMaximumValue(
					SysResourceHolder.getResource("feature/jobdetail/jobdetail.res")
					.getPropertyString("range.max.OffsetAdjustment"));
			validation.setRangeMinimumValue(
					SysResourceHolder.getResource("feature/jobdetail/jobdetail.res")
					.getPropertyString("range.min.OffsetAdjustment"));
			validation.availableProhibitedChar(false, true);
			getPnlAdjustOffset().setValidateComponent(mTxtAdjustValueY,
					validation, new String[] {
			mResource.getProperty("word.OffsetAdjustment"),
			mResource.getProperty("word.Y")});
		}
		return mTxtAdjustValueY;
	}

    /**
     * TxtEndPageのフィールド
     * @return TxtEndPageのフィールド
     */
	public JNumberTextFieldValidation getTxtEndPage() {
		if (mTxtEndPage == null) {
			mTxtEndPage = new JNumberTextFieldValidation(10);
			Validation validation = new Validation();
			validation.setNotNull(true);
			validation.setRegularExpression(RegularExpression.INTEGER);
			// Start and end each get the job's bounds from the constructor, so with pages 1 to 20
			// a value of 0 or 21 in either field fails its own rule.
			validation.setRangeMaximumValue(mMaxPageNo);
			validation.setRangeMinimumValue(mMinPageNo);
			validation.availableProhibitedChar(false, true);
			getPnlSpecifiedRangeOfPages().setValidateComponent(mTxtEndPage,
					validation, new String[] {
			mResource.getProperty("word.PageRange")});
		}
		return mTxtEndPage;
	}

    /**
     * TxtStartPageのフィールド
     * @return TxtStartPageのフィールド
     */
	public JNumberTextFieldValidation getTxtStartPage() {
		if (mTxtStartPage == null) {
			mTxtStartPage = new JNumberTextFieldValidation(10);
			Validation validation = new Validation();
			validation.setNotNull(true);
			validation.setRegularExpression(RegularExpression.INTEGER);
			validation.setRangeMaximumValue(mMaxPageNo);
			validation.setRangeMinimumValue(mMinPageNo);
			validation.availableProhibitedChar(false, true);
			// The start field shares the page range error label with the end field, so both report
			// under the same name.
			getPnlSpecifiedRangeOfPages().setValidateComponent(mTxtStartPage,
					validation, new String[] {
			mResource.getProperty("word.PageRange")});
		}
		return mTxtStartPage;
	}

	/**
	 * 指定ページ範囲に奇数・偶数が存在するかチェックします。
	 *
	 */
	class TargetValidation implements CustomizeValidation{

		public boolean isValidate() {
			return true;
		}
		/**
		 * The target combo box is the component tied to this check.
		 */
		public Component getValidComponent() {
			return getCmbTarget();
		}

	    /**
	     * バリデーションチェックを行います。
	     *
	     * @see jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation#validation()
	     */
		public boolean validation() {
			// Unparsable text falls back to -1, which passes here and is left to the field rules.
			// Only a one-page range is checked: start 5, end 7 gives end-start 2 and passes;
			// start=end=4 with Even passes since 4%2 is 0; start=end=3 with Even gives 3%2=1,
			// skips the inner return and reaches false; any target other than Even or Odd passes.
			int start = NumberUtil.toInt(getTxtStartPage().getText(), -1);
			int end = NumberUtil.toInt(getTxtEndPage().getText(), -1);
			if(start < 0 || end - start != 0) {

				// 範囲が単一ページでない場合
				return true;
			}
			// 特定のページのみが対象の場合
			if(getCmbTarget().getValue().equals("word.Even")) {

				// 偶数ページの場合
				if(start % 2 == 0) {
					return true;
				}
			}else if(getCmbTarget().getValue().equals("word.Odd")) {

				// 奇数ページの場合
				if(start % 2 == 1) {
					return true;
				}
			}else {
				return true;
			}
			return false;
		}

		/**
		 * Shown when validation() returns false, that is when a one-page range holds no page of
		 * the chosen parity.
		 */
		public String getValidMessage() {

			// 対象ページなしのエラーメッセージ
            return mResource.getProperty("msg.err.NoTargetPages");
		}
	}

	/**
	 * Draws a three-pixel separator whose preferred width follows its parent's current width minus
	 * that parent's insets and its layout's insets.
	 */
	class HorizontalLine extends JPanel {

		/**
		 * Draws black, gray and light gray lines on rows 0, 1 and 2, which matches the height of 3
		 * from getPreferredSize.
		 */
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			int width = getWidth();
			g.setColor(Color.BLACK);
			g.drawLine(0, 0, width, 0);
			g.setColor(Color.GRAY);
			g.drawLine(0, 1, width, 1);
			g.setColor(Color.LIGHT_GRAY);
			g.drawLine(0, 2, width, 2);
		}

		/**
		 * Subtracts left and right insets from a width, with null insets leaving it as is; for
		 * example 400 with insets 5 and 5 gives 390.
		 */
		private int removeInsets(int src, Insets insets) {
			if (insets != null) {
				return src - (insets.left + insets.right);
			}
			return src;
		}

		public Dimension getPreferredSize() {
			// Before the line is added to a container there is no parent width to follow, so the
			// default size is used.
			if (getParent() == null) {
				return super.getPreferredSize();
			}
			int width = getParent().getWidth();
			width = removeInsets(width, getParent().getInsets());
			// The cast relies on the parent being a SimpleSettingPanel using LineLayout2, the same
			// cast the sub-panel getters make; continuing the example, layout insets 10 and 10
			// take 390 down to 370.
			width = removeInsets(width, ((LineLayout2) getParent().getLayout())
					.getInsets());
			return new Dimension(width, 3);
		}
	}
}
