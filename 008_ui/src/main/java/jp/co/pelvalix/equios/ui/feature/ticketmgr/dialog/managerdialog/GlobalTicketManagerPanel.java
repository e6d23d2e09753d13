/*
 * Ticket manager panel for the shared (global) ticket list. It shows the toolbar, hides the
 * auto-setting button, starts with the global list selected, and moves focus to the global table
 * each time the panel becomes visible. Its list panel is a GlobalTicketListBasePanel with a gray
 * border, created once and cached.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.managerdialog;

import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryBasePanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.TicketButtonPanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.TicketToolBar;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.AbstractTicketListBasePanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.GlobalTicketListBasePanel;

/**
 * 共通ティケット管理パネル <br>
 */
public class GlobalTicketManagerPanel extends AbstractTicketManagerPanel {

	/**
	 * コンストラクタ
	 * @param dialogNo ダイアログNo
	 * @param targetDirectoryURLHolder 転送先ディレクトリURL保持オブジェクト
	 */
	public GlobalTicketManagerPanel(int dialogNo,
			TargetDirectoryURLHolder targetDirectoryURLHolder) {
		// The property key joins the class name and the dialog number, so dialog 2 gives
		// "GlobalTicketManagerPanel.2" and each numbered dialog has its own key.
		super(GlobalTicketManagerPanel.class.getSimpleName() + "." + dialogNo, dialogNo, targetDirectoryURLHolder);
		init();
	}
	
    /**
     * 初期化
     */
    private void init() {
    	// インスタンス取得
    	final AbstractTicketListBasePanel ticketListBasePanel = (AbstractTicketListBasePanel) getDirectoryBasePanel();
    	// 各種パネルを共通管理用に設定
    	((TicketToolBar)getToolBar()).setVisible(true);
    	((TicketButtonPanel)getButtonPanel()).getBtnAutoSetting().setVisible(false);
    	ticketListBasePanel.setSelected(ticketListBasePanel.getGlobalList());
    	
    	// ビジビリティリスナの登録
    	addComponentListener(
    		new ComponentAdapter() {
    			public void componentShown(ComponentEvent e) {
    				// Deferred with invokeLater so the focus request runs after the show event has
    				// been handled, not inside it.
    				SwingUtilities.invokeLater(
    					new Runnable() {
    						public void run() {
    							// フォーカス移動
    							ticketListBasePanel.getGlobalList().getTable().requestFocus();
    						}
    					}
    				);
    			}
    		});
    }
	
    /* (for internal use only)
     * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel#getDirectoryBasePanel()
     */
	public AbstractDirectoryBasePanel getDirectoryBasePanel() {
		// getPopupMenu is called while the list panel is built, so the popup exists before the
		// panel that uses it.
		if (mTicketListPanel == null) {
			mTicketListPanel = new GlobalTicketListBasePanel(getPropKey(), getPopupMenu(), getTargetDirectoryURLHolder());
			mTicketListPanel.setBorder(new LineBorder(Color.gray));
		}
		
		return mTicketListPanel;
	}

	
	
}
