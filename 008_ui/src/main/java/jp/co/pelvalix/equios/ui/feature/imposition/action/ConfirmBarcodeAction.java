/*
 * Puts a layout scroll pane into barcode-checking mode. When fired, it sets the select-tool cursor
 * on the pane's viewport, turns barcode highlighting on, resets the pane's action mode, enables
 * object-selection events and repaints. The label and tooltip come from the word.Hand resource
 * entry, and the log messages name the action BarcodeConfirmAction.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * バーコード確認アクション
 * バーコードハイライト表示切替アクション
 */
public class ConfirmBarcodeAction extends AbstractAuthorizedAction {
	
	/**
	 * 割付編集デザイン画面（LayoutScrollPane）
	 */
	private LayoutScrollPane mLayoutScrollPane;
	
	/** 選択カーソル */
	private static final Cursor CURSOR_SELECTTOOL = Toolkit.getDefaultToolkit().createCustomCursor(ImageLoader.getImageIcon(IconKeyImposition.CURSOR_SELECTTOOL_32).getImage(),new Point(0, 0), "CURSOR_SELECTTOOL");

	/**
	 * コンストラクタ
	 *
	 * @param layoutScrollPane 割付編集デザイン画面
	 */
	public ConfirmBarcodeAction(LayoutScrollPane layoutScrollPane) {
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Hand"));
		putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Hand"));
		
		mLayoutScrollPane = layoutScrollPane;
	}

	/**
	 * ActionPerformed
	 *
	 * @param e
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "BarcodeConfirmAction"));

		// The cursor is built once from the 32-pixel select-tool icon, with its hotspot at the
		// image's top-left corner (0, 0), and is shared by every instance.
		mLayoutScrollPane.getViewport().setCursor(CURSOR_SELECTTOOL);
		mLayoutScrollPane.setBarcodeHighLight(true);
		mLayoutScrollPane.resetActionMode();
		mLayoutScrollPane.enableObjectSelectEventListener();
		// The repaint comes after the highlight flag is set, so the barcode highlighting is drawn.
		mLayoutScrollPane.repaint();

		LoggerHolder.getLogger().notice(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "BarcodeConfirmAction"));
	}

	/**
	 * 状態設定
	 * @param enabled 実行フラグ
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// Because enabled() returns true, the caller's requested state is passed through
		// unchanged.
		super.setEnabled(enabled && this.enabled());
	}

	/**
	 * 実行可否判定
	 *
	 * @return 実行可否
	 */
	private boolean enabled() {
		return true;
	}
}
