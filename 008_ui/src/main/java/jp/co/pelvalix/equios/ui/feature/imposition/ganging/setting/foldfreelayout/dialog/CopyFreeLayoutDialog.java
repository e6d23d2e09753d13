/*
 * Extends the fold copy dialog with a free-layout gap panel. The constructor empties the base main
 * panel and lays it out again with a GridBagLayout: the copy main panel at cell (0,0), the gap
 * panel at (0,1) spanning two columns, and the button panel at (1,0). The window location and the
 * gap settings are kept in GUI properties under this class's own key, read when the dialog is
 * shown and written when it is hidden. rebuildGangingUIParts reduces the copy main panel to a few
 * controls.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.dialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JDialog;

import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.foldcopy.FoldCopyDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.foldcopy.FoldCopyMainPanel;

/**
 * 面複写ダイアログボックスの機能を提供します。
 *
 */
@SuppressWarnings("serial")
public class CopyFreeLayoutDialog
	extends FoldCopyDlg {

	/**
	 * This one key holds both the window location and the gap data model's parameters.
	 */
	public static final String KEY_GUI_PROP_FREELAY = "FoldCopyDlg_FreeLayout";

	/** フリーレイアウト用間隔入力パネル */
	CopyFreeLayoutGapPanel mGapPanel = null;

	/**
	 * コンストラクタ
	 * 折複写ダイアログボックスを生成します。
	 */
	public CopyFreeLayoutDialog(final JDialog parent) {

		super(parent);
		// Runs after the base constructor so that the panels it rearranges already exist.
		this.init(parent);
	}

	/**
	 * 折複写ダイアログボックスの初期化を行います。
	 */
	private void init(JDialog parent) {
		// Clears the base dialog's content before the three panels are added again with new
		// constraints.
		getPnlMain().removeAll();

		GridBagLayout gbl = new GridBagLayout();
		getPnlMain().setLayout(gbl);
		int dummyInt = 0;

		this.addItem(gbl, getFoldCopyPnlMain(), dummyInt, dummyInt, 1, 1, GridBagConstraints.WEST,
				new Insets(3, 3, 3, 3));
		getPnlMain().add(getFoldCopyPnlMain());
		dummyInt = 1;
		// The gap panel spans two columns in row 1, below both the copy panel and the button
		// panel.
		this.addItem(gbl, getCopyFreeLayoutGapPanel(), 0, dummyInt, 2, 1, GridBagConstraints.WEST,
				new Insets(3, 3, 3, 3));
		getPnlMain().add(getCopyFreeLayoutGapPanel());
		this.addItem(gbl, getButtonPanel(), 1, 0, 1, 1,
				GridBagConstraints.NORTHWEST, new Insets(3, 3, 3, 3));

		getPnlMain().add(getButtonPanel());

		// The dialog is packed before saved parameters are loaded, so its size comes from the
		// components' preferred sizes.
		pack();
		final GUIProperties prop = GUIPropHolder
		.getGUIProp(KEY_GUI_PROP_FREELAY);

		// Without saved properties the gap model keeps its defaults.
		if (prop != null) {
			getCopyFreeLayoutGapPanel().getCopyFreeLayoutGapDataModel()
					.loadParam(prop);
		}

	}

	/**
	 * Only registers constraints with the layout; the caller must still add the component. NONE
	 * fill keeps each component at its preferred size.
	 */
	private void addItem(GridBagLayout gbl, Component comp, int x, int y,
			int width, int height, int align, Insets ins) {

		 GridBagConstraints c = new GridBagConstraints();
		 c.gridx = x;
		 c.gridy = y;
		 c.gridwidth = width;
		 c.gridheight = height;
		 c.anchor = align;
		 c.fill = GridBagConstraints.NONE;
		 c.insets = ins;

		 gbl.setConstraints(comp, c);

	}

	public CopyFreeLayoutGapPanel getCopyFreeLayoutGapPanel() {
		if (mGapPanel == null) {
			// Created on first use and then shared by init, the getter and setVisible.
			mGapPanel = new CopyFreeLayoutGapPanel(null);
		}
		return mGapPanel;
	}

	public CopyFreeLayoutGapDataModel getCopyFreeLayoutGapDataModel() {
		return this.getCopyFreeLayoutGapPanel().getCopyFreeLayoutGapDataModel();
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public void setVisible(boolean b) {
		final GUIProperties prop = GUIPropHolder
				.getGUIProp(KEY_GUI_PROP_FREELAY);
		// Without a saved property entry, the dialog is only shown or hidden, with no location or
		// parameters restored or saved.
		if (prop != null) {
			if (b) {
				// setVisible の前に呼ぶ
				setLocation(prop.getWindowLocation(getLocation()));
			} else {
				// setVisible の後に呼ぶ
				prop.setWindowLocation(getLocation());
				getCopyFreeLayoutGapPanel().getCopyFreeLayoutGapDataModel()
						.saveParam(prop);

			}
		}
		// The base call comes last, so on show the location is applied first, and on hide the
		// location is read before hiding.
		super.setVisible(b);
	}

	/**
	 *  面付位置指定に使用しない面付カスタマイズパラメータを無効、未表示にする
	 */
	public void rebuildGangingUIParts() {

		FoldCopyMainPanel mainPanel = getFoldCopyPnlMain();

		// Removes every control and adds back only the copy count, a spacer, the direction label
		// and the radio buttons; all other controls are no longer shown.
		mainPanel.removeAll();
		mainPanel.addComponent(0, 0, 2, mainPanel.getCopyNumPanel());
		// A 30-pixel horizontal strut fills row 1 between the count panel and the direction label.
		mainPanel.addComponent(0, 1, Box.createHorizontalStrut(30));
		mainPanel.addComponent(0, 2, 2, mainPanel.getCopyDirectionLabel());
		mainPanel.addComponent(0, 3, 2, mainPanel.getCopyRadioButtonPanel());
	}
}
