/*
 * Assembles an imposition settings panel from two collapsible sections, "page margin and bleed"
 * and "other", separated by a closing line. The first section nests PageMarginPanel above
 * BleedPanel and adds a combo box of saved margin/bleed history entries. History data is loaded
 * once, on first access, and the combo is rebuilt from it by
 * updateCmbPageMarginAndBleedHistoryItem, which init calls once with no key. All child components
 * are created lazily by their getters, and init wires them into the grid and the shared LineHelp.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.page.sub;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.Box;

import jp.co.pelvalix.equios.ui.common.bean.checkbox.ClosingCheckBox;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.page.sub.param.PageMarginHistoryData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.page.sub.param.TrimMarginAndBleedParam;

public class UnitingForPreviewPanel extends SimpleSettingPanel {
	/**
	 * Identifier passed to addClosingLine for the separator between the two sections.
	 */
	public static final String[] LINE_ID = { "LINE1" };
	private ClosingCheckBox mClosingChkPageMarginAndBleed = null;
	private JComboBoxValidation mCmbPageMarginAndBleedHistory = null;
	private SimpleSettingPanel mPnlPageMarginAndBleed = null;
	private BleedPanel mPnlBleed = null;
	private PageMarginPanel mPnlPageMargin = null;
	private ClosingCheckBox mClosingChkOther = null;
	private OtherPanel mPnlOther = null;
	private PageMarginHistoryData mPageMarginHistoryData = null;

	public UnitingForPreviewPanel(LineHelp aLineHelp) {
		// Zero insets are passed so this container adds no padding of its own around the nested
		// panels.
		super(aLineHelp, new Insets(0, 0, 0, 0));
		init();
	}

	private void init() {
		// Row 0 holds the section check box across four columns; the history combo sits on row 1
		// from column 2, and struts in columns 0 and 1 indent it.
		addComponent(0, 0, 4, getClosingChkPageMarginAndBleed());
		addComponent(2, 1, 2, getCmbPageMarginAndBleedHistory());
		addComponent(0, 1, Box.createHorizontalStrut(1));

		addComponent(1, 1, Box.createHorizontalStrut(1));
		// The nested margin/bleed panel starts at column 1 on row 2, indented one column under its
		// check box.
		addComponent(1, 2, 3, getPnlPageMarginAndBleed());

		// Row 3 holds the separator; the "other" section follows on rows 4 and 5 with the same
		// indentation.
		addClosingLine(0, 3, null, LINE_ID[0]);

		addComponent(0, 4, 4, getClosingChkOther());
		addComponent(1, 5, 3, getPnlOther());

		// Help texts are registered in the shared LineHelp for the check boxes, the combo and the
		// two nested panels.
		getLineHelp().add(getClosingChkPageMarginAndBleed(),
				getLangResource().getProperty("word.PageMarginAndBleed"));
		getLineHelp().add(getCmbPageMarginAndBleedHistory(),
				getLangResource().getProperty("help.PageMarginAndBleedHistory"));
		getLineHelp().add(getPnlBleed(), getLangResource().getProperty("help.IsSeparateSettingBleed"));
		getLineHelp().add(getPnlPageMargin(), getLangResource().getProperty("help.IsSeparateSettingPageMargin"));
		getLineHelp().add(getClosingChkOther(), getLangResource().getProperty("help.Others"));

		// Fills the history combo when the panel is built; a null key leaves the selection to the
		// combo's own behaviour after the items are added.
		updateCmbPageMarginAndBleedHistoryItem(null);

		installListeners();
	}

	private void installListeners() {

	}

	public ClosingCheckBox getClosingChkPageMarginAndBleed() {
		if (mClosingChkPageMarginAndBleed == null) {
			// The check box is given the panel it controls, so calling this getter also builds the
			// nested margin/bleed panel if that panel does not yet exist.
			mClosingChkPageMarginAndBleed = new ClosingCheckBox(getLangResource().getPropertyAddColon(
					"word.PageMarginAndBleed"), getPnlPageMarginAndBleed(), true);
		}
		return mClosingChkPageMarginAndBleed;
	}

	public ClosingCheckBox getClosingChkOther() {
		if (mClosingChkOther == null) {
			mClosingChkOther = new ClosingCheckBox(getLangResource().getPropertyAddColon("word.Other"), getPnlOther(),
					true);
		}
		return mClosingChkOther;
	}

	public BleedPanel getPnlBleed() {
		if (mPnlBleed == null) {
			mPnlBleed = new BleedPanel(getLineHelp());
		}
		return mPnlBleed;
	}

	public OtherPanel getPnlOther() {
		if (mPnlOther == null) {
			mPnlOther = new OtherPanel(getLineHelp());
		}
		return mPnlOther;
	}

	public PageMarginPanel getPnlPageMargin() {
		if (mPnlPageMargin == null) {
			mPnlPageMargin = new PageMarginPanel(getLineHelp());
		}
		return mPnlPageMargin;
	}

	public JComboBoxValidation getCmbPageMarginAndBleedHistory() {
		if (mCmbPageMarginAndBleedHistory == null) {
			// 最小幅を確保する
			mCmbPageMarginAndBleedHistory = new JComboBoxValidation() {
				@Override
				public Dimension getPreferredSize() {
					final Dimension ps = super.getPreferredSize();
					if (ps != null) {
						// Keeps the combo at least 250 pixels wide even when its items are short
						// or the list is empty.
						ps.width = Math.max(ps.width, 250);
					}
					return ps;
				};
			};
			mCmbPageMarginAndBleedHistory.setEnabled(true);
		}
		return mCmbPageMarginAndBleedHistory;
	}

	public SimpleSettingPanel getPnlPageMarginAndBleed() {
		if (mPnlPageMarginAndBleed == null) {
			mPnlPageMarginAndBleed = new SimpleSettingPanel(getLineHelp());
			// The inner panel places the margin panel on row 1 and the bleed panel on row 3 of
			// column 1.
			mPnlPageMarginAndBleed.addComponent(1, 1, getPnlPageMargin());
			mPnlPageMarginAndBleed.addComponent(1, 3, getPnlBleed());
		}
		return mPnlPageMarginAndBleed;
	}

	private LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	public PageMarginHistoryData getPageMarginHistoryData() {
		if (mPageMarginHistoryData == null) {
			mPageMarginHistoryData = new PageMarginHistoryData();
			// The history is loaded from storage only on first access; later calls return the same
			// object without reloading.
			mPageMarginHistoryData.load();
		}
		return mPageMarginHistoryData;
	}

	/**
	 * <code>mCmbPageMarginAndBleedHistory</code>履歴情報を
	 * <code>getPageMarginHistoryData</code>から取得して
	 * <code>mCmbPageMarginAndBleedHistory</code>に設定します。
	 */
	public void updateCmbPageMarginAndBleedHistoryItem(final String aKey) {
		final PageMarginHistoryData data = getPageMarginHistoryData();
		if (data == null) {
			return;
		}
		final ArrayList<TrimMarginAndBleedParam> list = data.getTrimMarginAndBleedList();
		if (list == null) {
			return;
		}
		final JComboBoxValidation cmb = getCmbPageMarginAndBleedHistory();
		if (cmb == null) {
			return;
		}
		// The combo is cleared and rebuilt on each call, so items from an earlier call do not
		// accumulate.
		cmb.removeAllItems();
		// A blank first entry with a null payload stands for "no history entry selected" and is
		// the fallback selection.
		cmb.addItem(new JComboBoxObject(" ", " ", null));
		for (final TrimMarginAndBleedParam p : list) {
			cmb.addItem(new JComboBoxObject(p.getDispString(), p.getDispString(), p));
		}
		// With a key, the matching item is selected, or index 0 (the blank entry) if no item
		// matches; with a null key, no explicit selection is made.
		if (aKey != null) {
			final Object item = cmb.getItem(aKey);
			if (null != item) {
				cmb.setSelectedItem(item);
			} else {
				cmb.setSelectedIndex(0);
			}
		}
	}

}
