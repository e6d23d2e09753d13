/*
 * Builds a settings sub-panel that edits four page margins (spine, face, top, bottom) as validated
 * decimal text fields under a heading label. Each label and field is created lazily by its getter
 * on first use, and the constructor triggers every getter while placing the components on the
 * grid. The four fields share one pattern: required decimal input, a millimetre range read from
 * the imposition system resource, and error-message names from the imposition language resource.
 * setPageMargins and getPageMargins move values in and out as a four-element array, in points,
 * always in the order spine, face, top, bottom.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.page.sub;

import javax.swing.Box;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;

public class PageMarginPanel extends SimpleSettingPanel {

	/**
	 * Width in columns given to each of the four margin text fields.
	 */
	public static final int TEXT_FIELD_COLUMNS = 7;

	private JLabel mLblPageMargin = null;
	private JLabel mLblPageMarginTop = null;
	private JUnitTextFieldValidation mTxtPageMarginTop = null;
	private JLabel mLblPageMarginBottom = null;
	private JUnitTextFieldValidation mTxtPageMarginBottom = null;
	private JLabel mLblPageMarginSpine = null;
	private JUnitTextFieldValidation mTxtPageMarginSpine = null;
	private JLabel mLblPageMarginFace = null;
	private JUnitTextFieldValidation mTxtPageMarginFace = null;

	public PageMarginPanel(LineHelp aLineHelp) {
		super(aLineHelp);

		// ページマージン
		addComponent(0, 0, 3, getLblPageMargin());
		// A 6-pixel strut in column 0 indents the label/field rows under the heading, which spans
		// columns 0 to 2 on row 0.
		addComponent(0, 1, Box.createHorizontalStrut(6));
		// ノド
		addComponent(1, 1, getLblPageMarginSpine());
		// Row 1 holds spine (columns 1–2) and face (columns 4–5), and row 2 holds top and bottom
		// in the same columns, so the fields form a two-by-two block.
		addComponent(2, 1, getTxtPageMarginSpine());
		// The strut in column 3 separates the left label/field pair from the right pair.
		addComponent(3, 1, Box.createHorizontalStrut(1));
		// 小口
		addComponent(4, 1, getLblPageMarginFace());
		addComponent(5, 1, getTxtPageMarginFace());
		// 天
		addComponent(1, 2, getLblPageMarginTop());
		addComponent(2, 2, getTxtPageMarginTop());
		// 下
		addComponent(4, 2, getLblPageMarginBottom());
		addComponent(5, 2, getTxtPageMarginBottom());

	}

	public JLabel getLblPageMargin() {
		if (mLblPageMargin == null) {
			// ページマージン
			mLblPageMargin = new JLabel(getResource().getProperty("word.PageMargin"));
			// Every label and field in this panel starts disabled; nothing in this class enables
			// them again.
			mLblPageMargin.setEnabled(false);
		}
		return mLblPageMargin;
	}

	public JLabel getLblPageMarginBottom() {
		if (mLblPageMarginBottom == null) {
			// 下
			mLblPageMarginBottom = new JLabel(getResource().getPropertyAddColon("word.Bottom"));
			mLblPageMarginBottom.setEnabled(false);
		}
		return mLblPageMarginBottom;
	}

	public JLabel getLblPageMarginFace() {
		if (mLblPageMarginFace == null) {
			// 小口
			mLblPageMarginFace = new JLabel(getResource().getPropertyAddColon("word.Face"));
			mLblPageMarginFace.setEnabled(false);
		}
		return mLblPageMarginFace;
	}

	public JLabel getLblPageMarginSpine() {
		if (mLblPageMarginSpine == null) {
			// ノド
			mLblPageMarginSpine = new JLabel(getResource().getPropertyAddColon("word.Spine"));
			mLblPageMarginSpine.setEnabled(false);
		}
		return mLblPageMarginSpine;
	}

	public JLabel getLblPageMarginTop() {
		if (mLblPageMarginTop == null) {
			// 天
			mLblPageMarginTop = new JLabel(getResource().getPropertyAddColon("word.Top"));
			mLblPageMarginTop.setEnabled(false);
		}
		return mLblPageMarginTop;
	}

	public JUnitTextFieldValidation getTxtPageMarginBottom() {
		if (mTxtPageMarginBottom == null) {
			mTxtPageMarginBottom = new JUnitTextFieldValidation(TEXT_FIELD_COLUMNS);
			// Validation rules: an empty value is rejected, the text must match the decimal
			// pattern, and the number must fall within the min/max range, which is interpreted in
			// millimetres.
			final Validation valid = new Validation();
			valid.setNotNull(true);
			valid.setRegularExpression(RegularExpression.DECIMAL);
			valid.setRangeUnit(UnitUtil.getMM());
			// The range bounds are strings read from the imposition system resource, using a key
			// per margin side, so changing the limits means editing that resource rather than this
			// code.
			valid.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString(
					"range.max.imp.pagemargin.bottom"));
			valid.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString(
					"range.min.imp.pagemargin.bottom"));
			valid.availableProhibitedChar(false, true);
			// The two strings name the field in validation messages: the "PageMargin" word plus a
			// side name. For the bottom field the side name is the combined "Bottom/Right" text
			// built by getOrText.
			setValidateComponent(mTxtPageMarginBottom, valid, new String[] {
					getResource().getProperty("word.PageMargin"), getOrText("word.Bottom", "word.Right") });
			mTxtPageMarginBottom.setEnabled(false);
		}
		return mTxtPageMarginBottom;
	}

	public JUnitTextFieldValidation getTxtPageMarginSpine() {
		if (mTxtPageMarginSpine == null) {
			mTxtPageMarginSpine = new JUnitTextFieldValidation(TEXT_FIELD_COLUMNS);
			final Validation valid = new Validation();
			valid.setNotNull(true);
			valid.setRegularExpression(RegularExpression.DECIMAL);
			valid.setRangeUnit(UnitUtil.getMM());
			valid.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString(
					"range.max.imp.pagemargin.spine"));
			valid.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString(
					"range.min.imp.pagemargin.spine"));
			valid.availableProhibitedChar(false, true);
			// Spine and face use a single side word in their validation messages, unlike top and
			// bottom, which use combined names.
			setValidateComponent(mTxtPageMarginSpine, valid, new String[] { getResource().getProperty("word.PageMargin"),
					getResource().getProperty("word.Spine") });
			mTxtPageMarginSpine.setEnabled(false);
		}
		return mTxtPageMarginSpine;
	}

	public JUnitTextFieldValidation getTxtPageMarginFace() {
		if (mTxtPageMarginFace == null) {
			mTxtPageMarginFace = new JUnitTextFieldValidation(TEXT_FIELD_COLUMNS);
			final Validation valid = new Validation();
			valid.setNotNull(true);
			valid.setRegularExpression(RegularExpression.DECIMAL);
			valid.setRangeUnit(UnitUtil.getMM());
			valid.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString(
					"range.max.imp.pagemargin.face"));
			valid.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString(
					"range.min.imp.pagemargin.face"));
			valid.availableProhibitedChar(false, true);
			setValidateComponent(mTxtPageMarginFace, valid, new String[] { getResource().getProperty("word.PageMargin"),
					getResource().getProperty("word.Face") });
			mTxtPageMarginFace.setEnabled(false);
		}
		return mTxtPageMarginFace;
	}

	public JUnitTextFieldValidation getTxtPageMarginTop() {
		if (mTxtPageMarginTop == null) {
			mTxtPageMarginTop = new JUnitTextFieldValidation(TEXT_FIELD_COLUMNS);
			final Validation valid = new Validation();
			valid.setNotNull(true);
			valid.setRegularExpression(RegularExpression.DECIMAL);
			valid.setRangeUnit(UnitUtil.getMM());
			valid.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString(
					"range.max.imp.pagemargin.top"));
			valid.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString(
					"range.min.imp.pagemargin.top"));
			valid.availableProhibitedChar(false, true);
			// The top field's message name combines "Top" and "Left", mirroring the bottom field's
			// "Bottom/Right" pairing.
			setValidateComponent(mTxtPageMarginTop, valid, new String[] { getResource().getProperty("word.PageMargin"),
					getOrText("word.Top", "word.Left") });
			mTxtPageMarginTop.setEnabled(false);
		}
		return mTxtPageMarginTop;
	}

	private LangResource getResource() {
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	private String getOrText(final String aProp1, final String aProp2) {
		// The two resource lookups are joined with a slash; for example, words "A" and "B" give
		// "A/B".
		return getResource().getProperty(aProp1) + "/" + getResource().getProperty(aProp2);
	}

	/**
	 * ページマージンを設定する。
	 * @param aPageMargin ページマージン
	 */
	public void setPageMargins(final double[] aPageMargin) {
		// The array must have at least four elements, or an ArrayIndexOutOfBoundsException is
		// thrown partway through, leaving the earlier fields already updated. Index 0 is spine, 1
		// face, 2 top and 3 bottom, and the values are supplied in points.
		getTxtPageMarginSpine().setText(aPageMargin[0], UnitUtil.getPOINT());
		getTxtPageMarginFace().setText(aPageMargin[1], UnitUtil.getPOINT());
		getTxtPageMarginTop().setText(aPageMargin[2], UnitUtil.getPOINT());
		getTxtPageMarginBottom().setText(aPageMargin[3], UnitUtil.getPOINT());
	}

	/**
	 * ページマージンを返します。
	 * @return page margins
	 */
	public double[] getPageMargins() {
		// Returns the values in the same index order and point unit that setPageMargins accepts,
		// so an array read here can be passed straight back.
		return new double[] { getTxtPageMarginSpine().getPrecisionDouble(UnitUtil.getPOINT()),
				getTxtPageMarginFace().getPrecisionDouble(UnitUtil.getPOINT()),
				getTxtPageMarginTop().getPrecisionDouble(UnitUtil.getPOINT()),
				getTxtPageMarginBottom().getPrecisionDouble(UnitUtil.getPOINT()) };
	}

}
