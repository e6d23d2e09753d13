/*
 * Job-scoped ticket manager panel whose list panel has local, global and history lists and a split
 * pane. The local list starts selected and takes focus when the panel is shown, and the
 * auto-setting button is visible. resetActionEnabled recomputes which toolbar, button-panel and
 * rename actions are enabled from three things: the selected list, whether an auto ticket is
 * chosen, and the number of selected rows. The popup menu and its item map are built lazily and
 * shared with the list panel, and installActions binds actions onto those same items. The job name
 * is kept for callers such as the dialog title.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.managerdialog;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.common.bean.button.JMenuItemExAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryBasePanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.JobAutoTicketObserver;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.TicketButtonPanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.TicketToolBar;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.AbstractTicketListBasePanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.JobTicketListBasePanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.LocalTicketPanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.model.ResourceTicketTableModel;

/**
 * ジョブティケット管理パネル <br>
 */
public class JobTicketManagerPanel extends AbstractTicketManagerPanel {

	/** URL_EA_COLORTABLE */
	public static final String URL_EA_COLORTABLE = "EA_COLORTABLE"; //$NON-NLS-1$
	
	/** ジョブ名 */
	private String mJobName;
	
	/**
	 * コンストラクタ
	 * @param dialogNo ダイアログNo
	 * @param jobName ジョブ名
	 * @param targetDirectoryURLHolder 転送先ディレクトリURL保持オブジェクト
	 */
	public JobTicketManagerPanel(int dialogNo, String jobName,
			TargetDirectoryURLHolder targetDirectoryURLHolder) {
		// Unlike the protected constructor, this one calls init, which shows the auto-setting
		// button, selects the local list and installs the show listener. Dialog 1 gives the key
		// "JobTicketManagerPanel.1".
		super(JobTicketManagerPanel.class.getSimpleName() + "." + dialogNo, dialogNo, targetDirectoryURLHolder); //$NON-NLS-1$
		// mJobName is assigned only after the superclass constructor returns, so it is still null
		// if anything reads it during that constructor.
		mJobName = jobName;
		init();
	}
	
	/**
	 * コンストラクタ
	 * @param propKey プロパティキー
	 * @param dialogNo ダイアログNo
	 * @param jobName ジョブ名
	 * @param targetDirectoryURLHolder 転送先ディレクトリURL保持オブジェクト
	 */
	protected JobTicketManagerPanel(String propKey, int dialogNo, String jobName,
			TargetDirectoryURLHolder targetDirectoryURLHolder) {
		// There is no init call here: a subclass using this constructor gets none of init's setup
		// unless it does that setup itself.
		super(propKey, dialogNo, targetDirectoryURLHolder);
		mJobName = jobName;
	}

	/* (for internal use only)
     * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel#getDirectoryBasePanel()
     */
	public AbstractDirectoryBasePanel getDirectoryBasePanel() {
		if (mTicketListPanel == null) {
			// Built once with the shared popup menu; unlike the global panel, this one gets no
			// border.
			mTicketListPanel = new JobTicketListBasePanel(getPropKey(), getPopupMenu(), getTargetDirectoryURLHolder());
		}
		
		return mTicketListPanel;
	}

	/**
     * ジョブ名を返す。
     * @return mJobName を戻します。
     */
    public String getJobName() {
        return mJobName;
    }

    /**
     * 初期化を行う<br>
     */
	private void init() {
		// ボタンパネルのを自動チケット設定用に調整
		((TicketButtonPanel)getButtonPanel()).getBtnAutoSetting().setVisible(true);
		
		// 各種パネルを取得
    	final AbstractTicketListBasePanel ticketListBasePanel = (AbstractTicketListBasePanel) getDirectoryBasePanel();
    	getDirectoryBasePanel().setSelected(ticketListBasePanel.getLocalList());
    	// The cast relies on the list panel being the JobTicketListBasePanel built in
    	// getDirectoryBasePanel.
    	final JSplitPane thePane = ((JobTicketListBasePanel) ticketListBasePanel).getSplitPane();
    	
    	// ビジビリティリスナの登録
    	addComponentListener(
    		new ComponentAdapter() {
    			public void componentShown(ComponentEvent e) {
    				// Run later so the split pane has been laid out; a proportional divider
    				// location has no effect on a pane that is not yet realized on screen.
    				SwingUtilities.invokeLater(
    					new Runnable() {
    						public void run() {
    							// 分割位置が未設定なら中央にする
    							if (thePane.getDividerLocation() == -1) {
    								thePane.setDividerLocation(0.5);
    							}
    							// JTable上にフォーカスを置く
    							ticketListBasePanel.getLocalList().getTable().requestFocus();
    						};
    					}
    				);
    			};
    		});
    }
    
	/* (for internal use only)
	 * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel#resetActionEnabled()
	 */
	public void resetActionEnabled() {
		// The superclass settings are applied first, and the rest of this method overrides the six
		// buttons below unless no table is found.
		super.resetActionEnabled();
		
		int selectedServerTicket = 0;
		int selectedEditable = 0;
		int selectedHistory = 0;
		int selectedCopy = 0;
		int selectedDelete = 0;
		int selectedRename = 0;
		
		// 選択されたアウトプットジョブチケットのステータスを取得する
		AbstractTicketListBasePanel ticketListBasePanel = (AbstractTicketListBasePanel) getDirectoryBasePanel();
		boolean isLocalSelected = ticketListBasePanel.getLocalList().isSelected();
		boolean isServerSelected = ticketListBasePanel.getGlobalList().isSelected();
		boolean isHistorySelected = ticketListBasePanel.getHistoryList().isSelected();
		JTable table = ticketListBasePanel.getSelectedDirectoryPanel().getTable();
		
		// In the local list, a selected auto ticket is neither editable nor renamable. In any
		// other list the selection is renamable, and only the global list makes it editable, so
		// history rows can never be deleted.
		if (isLocalSelected) {
			boolean isAutoSelected = ((LocalTicketPanel)ticketListBasePanel.getLocalList()).isAutoTicketSelected();
			if (!isAutoSelected) {
				selectedEditable = 1;
				selectedRename = 1;
			}
		} else {
			selectedServerTicket = 1;
			if (isServerSelected) {
				selectedEditable = 1;
			}
			selectedRename = 1;
		}
		
		// With no table the method returns before touching any button, leaving them as the
		// superclass set them.
		if (table == null) return;
		
		// 作成ボタンの有効／無効
		boolean enabledCreate = false;
		if (isLocalSelected || isServerSelected) {
			enabledCreate = true;
		}
		// 編集ボタンの有効／無効
		boolean enabledEdit = false;
		// Edit and auto-setting need exactly one selected row, while copy and delete accept
		// several.
		if (table.getSelectedRowCount() == 1) {
			enabledEdit = true;
		}
		// 複製ボタンの有効／無効
		boolean enabledCopy = !isHistorySelected && table.getSelectedRowCount() > 0;
		if (isHistorySelected) {
			enabledCopy = false;
		} else {
			enabledCopy = table.getSelectedRowCount() > 0;
		}
		// 削除ボタンの有効／無効
		boolean enabledDelete = false;
		// With two rows selected in the global list, create, copy and delete are enabled but not
		// edit, auto-setting or rename; the same selection in history enables none of them.
		if (table.getSelectedRowCount() > 0 && selectedEditable == 1) {
			enabledDelete = true;
		}
		// 自動チケット設定用ボタンの有効／無効
		boolean enabledAutoSetting = false;
		if (table.getSelectedRowCount() == 1) {
			enabledAutoSetting = true;
		}
		// リネームボタンの有効／無効
		boolean enabledRename = !isHistorySelected && table.getSelectedRowCount() == 1 && selectedRename == 1;
		// With one auto ticket selected in the local list, create, edit, copy and auto-setting are
		// enabled, but delete and rename stay off.
		setButtonActionEnabled(getToolBar().getBtnCreate(), enabledCreate);
		setButtonActionEnabled(getToolBar().getBtnEdit(), enabledEdit);
		setButtonActionEnabled(getToolBar().getBtnCopy(), enabledCopy);
		setButtonActionEnabled(getToolBar().getBtnDelete(), enabledDelete);
		setButtonActionEnabled(((TicketButtonPanel)getButtonPanel()).getBtnAutoSetting(), enabledAutoSetting);
		setButtonActionEnabled(((TicketToolBar)getToolBar()).getBtnRename(), enabledRename);
	}
	
	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel#setJobAutoTicketObserver(jp.co.pelvalix.equios.ui.feature.ticketmgr.JobAutoTicketObserver, jp.co.pelvalix.equios.ui.feature.ticketmgr.JobAutoTicketObserver)
	 */
	public void setJobAutoTicketObserver(JobAutoTicketObserver mainObserver, JobAutoTicketObserver subObserver) {
		// After the superclass call, the observers' auto ticket names are copied into the local
		// table model; a null observer leaves that model's name as it was.
		super.setJobAutoTicketObserver(mainObserver, subObserver);
		AbstractTicketListBasePanel ticketListBasePanel = (AbstractTicketListBasePanel) getDirectoryBasePanel();
		if (mainObserver != null) {
			((ResourceTicketTableModel) ticketListBasePanel.getLocalList().getTable().getModel()).setMainAutoSettingTicketName(mainObserver.getAutoTicketName());
		}
		if (subObserver != null) {
			((ResourceTicketTableModel) ticketListBasePanel.getLocalList().getTable().getModel()).setSubAutoSettingTicketName(subObserver.getAutoTicketName());
		}
	}
	
	/* (for internal use only)
	 */
	public void installActions() {
		super.installActions();

		((TicketButtonPanel)getButtonPanel()).getBtnAutoSetting().setAction(
				getResourceImageActionMap().get("set auto ticket")); //$NON-NLS-1$
		((TicketToolBar)getToolBar()).getBtnRename().setAction(
				getResourceImageActionMap().get("rename ticket")); //$NON-NLS-1$
		// The popup item is found by its localized text, which is the key getPopupMenuMap stored
		// it under, and it shares the toolbar's rename action.
		getPopupMenuMap().get(getLangResource().getProperty("word.Rename")).setAction(
				 getResourceImageActionMap().get("rename ticket")); //$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel#getPopupMenuMap()
	 */
	protected Map<String,JMenuItem> getPopupMenuMap() {
		// Built once. The keys are each item's localized text, so the same getProperty lookups
		// elsewhere find the items. If two words localize to the same text, the later put replaces
		// the earlier item.
		if (mPopupMenuMap == null) {
			mPopupMenuMap = new HashMap<String, JMenuItem>();
			
			// ポップアップメニューを作成
			JMenuItem menuCreate = new JMenuItemExAction(getLangResource().getProperty("word.Create")); //$NON-NLS-1$
			JMenuItem menuEdit = new JMenuItemExAction(getLangResource().getProperty("word.Edit")); //$NON-NLS-1$
			JMenuItem menuCopy = new JMenuItemExAction(getLangResource().getProperty("word.Copy")); //$NON-NLS-1$
			JMenuItem menuRename = new JMenuItemExAction(getLangResource().getProperty("word.Rename")); //$NON-NLS-1$
			JMenuItem menuDelete = new JMenuItemExAction(getLangResource().getProperty("word.Delete")); //$NON-NLS-1$
			
			mPopupMenuMap.put(menuCreate.getText(), menuCreate);
			mPopupMenuMap.put(menuEdit.getText(), menuEdit);
			mPopupMenuMap.put(menuCopy.getText(), menuCopy);
			mPopupMenuMap.put(menuRename.getText(), menuRename);
			mPopupMenuMap.put(menuDelete.getText(), menuDelete);
		}
		
		return mPopupMenuMap;
	}
	
	/* (for internal use only)
	 * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel#getPopupMenu()
	 */
	protected JPopupMenu getPopupMenu() {
		// Items are added in the order Create, Edit, Copy, Rename, Delete. Each is taken from the
		// shared map, so the popup and the map hold the same instances that installActions binds
		// to.
		if (mPopupMenu == null) {
			mPopupMenu = new JPopupMenu();

			mPopupMenu.add(getPopupMenuMap().get(getLangResource().getProperty("word.Create")));
			mPopupMenu.add(getPopupMenuMap().get(getLangResource().getProperty("word.Edit")));
			mPopupMenu.add(getPopupMenuMap().get(getLangResource().getProperty("word.Copy")));
			mPopupMenu.add(getPopupMenuMap().get(getLangResource().getProperty("word.Rename")));
			mPopupMenu.add(getPopupMenuMap().get(getLangResource().getProperty("word.Delete")));
		}
		
		return mPopupMenu;
	}
}
