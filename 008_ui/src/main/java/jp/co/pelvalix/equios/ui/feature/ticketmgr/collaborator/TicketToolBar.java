/*
 * Lays out the ticket toolbar's buttons from left to right with a fixed margin after each one. The
 * rename button is added only for product code 101. It also supplies the ticket-specific icon keys
 * for the create and rename buttons.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator;

import javax.swing.Box;
import javax.swing.BoxLayout;

import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.ToolBar;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ticketmgr.IconKeyTicketMgr;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * ツールバー<br>
 *
 */
public class TicketToolBar extends ToolBar {

	/**
	 * 初期化
	 *
	 * 各コンポーネントをGUIに乗せる
	 */
	protected void init() {
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		this.add(getBtnCreate());
		this.add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));
		this.add(getBtnEdit());
		this.add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));
		this.add(getBtnCopy());
		this.add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));
		// 製品コード101の場合のみリネームボタンをつける
		if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode()
				== 101	) {

			// For any other code, both the rename button and its margin are left out, so the
			// spacing stays even.
			this.add(getBtnRename());
			this.add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));
		}
		this.add(getBtnDelete());
		this.add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

		this.setBorder(ComponentUtilities.getToolbarBorder());
	}

	/**
	 * 新規追加ボタンアイコン名取得
	 *
	 */
	protected String getCreateButtonIconKey() {
		return IconKeyTicketMgr.NEW_TICKET_20;
	}

	/**
	 * リネームボタンアイコン名取得
	 *
	 */
	protected String getRenameButtonIconKey() {
		// Returns the rename icon key even though the button is added only for code 101.
		return IconKeyTicketMgr.RENAME_TICKET_20;
	}
}
