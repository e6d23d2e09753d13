/*
 * Extends the job ticket manager panel with execution: it binds two execute actions to an
 * executor-specific button panel and adds a load-balance group combo box to the top bar. Each time
 * the panel is made visible, it reloads the job management config from the client's target URL.
 * When RITE control is on, it refills the combo box from the location map, using input groups in
 * page mode and output groups in print mode, and shows it; otherwise it hides it. The keep-open
 * checkbox is read from GUI properties on every show, under a key chosen by mode, and written back
 * only after the panel has been shown once.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.executordialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.egleg.cdr.JobMngConfig;
import jp.co.pelvalix.egleg.cdr.LocationMap;
import jp.co.pelvalix.egleg.rlx.locationmap.RlxGroup;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.ui.common.bean.combobox.ComboBoxPopupMenuResizer;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryBasePanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.execute.AbstractExecuteTicketAction;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.execute.ExecuteTicketAction;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.execute.ExecuteTicketAfterCheckingAction;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.execute.TicketExecutorCommand;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.TicketButtonPanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.AbstractTicketListBasePanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.TicketExecutorBasePanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.managerdialog.JobTicketManagerPanel;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブチケットを実行するためのパネル.<br>
 * ジョブチケット一覧の表示機能と併せ、ジョブチケット実行のための機能を備えたパネルです。
 *
 */
public class TicketExecutorPanel extends JobTicketManagerPanel {

    private JComboBoxEx mCmbLoadBalanceGroup;

    private JPanel mPnlLoadBalanceGroup;

    /**
     * Set from the job management config on each reload. It keeps its previous value, false at
     * first, when the config URL is malformed.
     */
    private boolean mIsRiteControl;

    /**
     * Base of the GUI property key; getExecContinuouslyKey appends ".reinput" or ".print" so each
     * mode stores its own setting.
     */
    private static final String KEY_CLOSE_AFTER_EXEC = "exec_continuously";

    /**
     * Becomes true on the first componentShown. It guards saveGUIProperties so that a panel that
     * was never shown does not overwrite the stored setting with the unchecked default.
     */
    private boolean mIsOpened;

	/**
	 * パネルを生成します.
	 * @param type パネルの種別
	 * @param jobName ジョブチケット監視対象のジョブ名
	 * @param targetDirectoryURLHolder パネルの URL を表す情報ホルダーのインスタンス
	 */
	public TicketExecutorPanel(int type, String jobName, TargetDirectoryURLHolder targetDirectoryURLHolder) {
		// The property key includes the type, e.g. "TicketExecutorPanel.1" for type 1, so each
		// panel type keeps separate GUI settings.
		super(TicketExecutorPanel.class.getSimpleName() + "." + type, type, jobName, targetDirectoryURLHolder);
		init();
	}

	@Override
	protected void bindHelp() {
		// 基本分
		super.bindHelp();

		// 固有分
		if (isDealPageTicket()) {
			// Help texts for the two execute buttons are chosen by mode: page keys when handling
			// page tickets, print keys otherwise.
			this.getLineHelp().add(((TicketButtonPanel) this.getButtonPanel()).getBtnExecute(), this.getLangResource().getProperty("help.ticketlist.page.Execute"));
			this.getLineHelp().add(((TicketButtonPanel) this.getButtonPanel()).getBtnExecuteAfterCheckTicket(), this.getLangResource().getProperty("help.ticketlist.page.ExecuteAfterCheck"));
		}
		else {
			this.getLineHelp().add(((TicketButtonPanel) this.getButtonPanel()).getBtnExecute(), this.getLangResource().getProperty("help.ticketlist.print.Execute"));
			this.getLineHelp().add(((TicketButtonPanel) this.getButtonPanel()).getBtnExecuteAfterCheckTicket(), this.getLangResource().getProperty("help.ticketlist.print.ExecuteAfterCheck"));
		}

		this.getLineHelp().add(this.getCmbLBG(), this.getLangResource().getProperty("help.ticketlist.LoadBalanceGroup"));
	}

	private void init() {


		/* 以下、オーバーライド */

		// 閉じるボタンの用語設定をオーバーライド。
		((TicketButtonPanel) this.getButtonPanel()).getBtnClose().setText(this.getLangResource().getProperty("word.End"));

		// 「自動設定」ボタンを表示。
		((TicketButtonPanel) this.getButtonPanel()).getBtnAutoSetting().setVisible(true);

		// ローカルリストを選択状態にする
		AbstractTicketListBasePanel baseObj = (AbstractTicketListBasePanel) this.getDirectoryBasePanel();
		// The cast holds because getDirectoryBasePanel creates a TicketExecutorBasePanel.
		this.getDirectoryBasePanel().setSelected(baseObj.getLocalList());


		/*
		 * 再表示時の引き継ぎ等のロジック。show:true の際、動作させる。
		 */
		final TicketButtonPanel theButtonPanel = (TicketButtonPanel) this.getButtonPanel();
		this.addComponentListener(new ComponentAdapter() {

			// Runs on every show, not only the first, so the checkbox is re-read from stored
			// properties each time. The import-layer checkbox stays visible only in page mode, and
			// only if it was already visible.
			@Override
			public void componentShown(ComponentEvent arg0) {

				// 初回表示のフラグ操作
				TicketExecutorPanel.this.mIsOpened = true;

				/* 実行後も閉じないチェック */
				theButtonPanel.getChkExecContinuously().setSelected(
						GUIPropHolder.getGUIProp(TicketExecutorPanel.this.getPropKey()).
						getPropertyBoolean(TicketExecutorPanel.this.getExecContinuouslyKey(), false));

				/* レイヤー取り込みチェックボックスの設定 */
				theButtonPanel.getChkImportLayer().setVisible(TicketExecutorPanel.this.isDealPageTicket() && theButtonPanel.getChkImportLayer().isVisible());

			}

		});

	}

	@Override
	public void resetActionEnabled() {
		// After the base actions are refreshed, the two execute actions recompute their own
		// enabled state. The casts assume the action map holds these types under these keys.
		super.resetActionEnabled();

		((ExecuteTicketAction) this.getResourceImageActionMap().get("execute ticket")).resetEnabled();
		((ExecuteTicketAfterCheckingAction) this.getResourceImageActionMap().get("execute ticket after checking")).resetEnabled();

	}

	@Override
	public void installActions() {
		// Binding a button with setAction makes its enabled state and text follow the action.
		super.installActions();

		((TicketButtonPanel) this.getButtonPanel()).getBtnExecute().setAction(this.getResourceImageActionMap().get("execute ticket"));
		((TicketButtonPanel) this.getButtonPanel()).getBtnExecuteAfterCheckTicket().setAction(this.getResourceImageActionMap().get("execute ticket after checking"));

	}

	@Override
	public ActionMap getResourceImageActionMap() {
		return super.getResourceImageActionMap();
	}

	/**
	 * ＜ジョブチケット実行操作＞<br>
	 * ジョブチケット実行のきっかけ・コンポーネントとして使用する TicketExecutor を設定します。
	 * @param executor TicketExecutor実装
	 */
	public void setTicketExecutor(TicketExecutorCommand executor) {
		((AbstractExecuteTicketAction) this.getResourceImageActionMap().get("execute ticket")).setExecutor(executor);
	}

 	/**
 	 * @return マスターレイアウトにおけるツールアクションパネルを取得します。
 	 */
 	@Override
 	protected JPanel getPnlTop() {
 		// Created once. The toolbar sits on the left, and the glue pushes the load-balance panel
 		// to the right edge.
 		if (mPnlTop == null) {
 			mPnlTop = new JPanel();
 			mPnlTop.setLayout(new BoxLayout(mPnlTop, BoxLayout.X_AXIS));
 			mPnlTop.add(this.getToolBar());
 			mPnlTop.add(Box.createHorizontalGlue());
 			mPnlTop.add(getPnlLoadBalanceGroup());
 			
 		}
 		return mPnlTop;
 	}

 	/**
 	 * @return 負荷分散グループ入力パネル
 	 */
 	protected JPanel getPnlLoadBalanceGroup() {
 		// Created once: a colon-suffixed label, a 5-pixel gap, then the combo box.
 		if (mPnlLoadBalanceGroup == null) {
 			mPnlLoadBalanceGroup = new JPanel();
 			mPnlLoadBalanceGroup.setLayout(new BoxLayout(mPnlLoadBalanceGroup, BoxLayout.X_AXIS));
 			mPnlLoadBalanceGroup.add(new JLabel(getLangResource().getPropertyAddColon("word.LoadBalanceGroup")));
 			mPnlLoadBalanceGroup.add(Box.createHorizontalStrut(5));
 			mPnlLoadBalanceGroup.add(getCmbLBG());
 		}
 		return mPnlLoadBalanceGroup;
 	}
 	
 	/**
 	 * @return 負荷分散グループ選択エリアを取得します。
 	 */
 	private JComboBoxEx getCmbLBG() {
 		if (mCmbLoadBalanceGroup == null) {
 			mCmbLoadBalanceGroup = new JComboBoxEx();
 			mCmbLoadBalanceGroup.setEnabled(true);
 			mCmbLoadBalanceGroup.addPopupMenuListener(new ComboBoxPopupMenuResizer());

 			// サイズ変更
 			int width = SwingUtilities.computeStringWidth(mCmbLoadBalanceGroup.getFontMetrics(mCmbLoadBalanceGroup.getFont()), "aaaaaabbbbbbcccccdddddeeeee");
 			// The width is measured from a fixed 27-character sample string in the combo's own
 			// font. Making the maximum size equal to the preferred size stops BoxLayout from
 			// stretching the combo.
 			mCmbLoadBalanceGroup.setPreferredSize(new Dimension(width, mCmbLoadBalanceGroup.getPreferredSize().height));
 			mCmbLoadBalanceGroup.setMaximumSize(mCmbLoadBalanceGroup.getPreferredSize());

			
		}
		return mCmbLoadBalanceGroup;
	}

 	/**
 	 * @return コンボボックスで選択されている RITE グループ名を返却する。
 	 */
 	public String getSelectedLoadBalanceGroup() {
 
 		// 変数宣言
 		String rtn;
 
 		// RITE 制御
 		if (mIsRiteControl) {
 			// An empty string is returned when RITE control is off or no groups were loaded;
 			// otherwise the combo's current value is returned.
 			if (getCmbLBG().getItemCount() == 0) {
 				rtn = "";
 			} else {
 				rtn = getCmbLBG().getValue();
 			}
 		} else {
 			rtn = "";
 		}
 
 		return rtn;
 	}

 	/**
 	 * ロードバランス情報の読み込み。
 	 */
 	private void reloadLoadBalanceInfo() {

 		// JobMngConfig 取得。
 		JobMngConfig cfg = null;
 		LocationMap map = null;

 		try {
 			// The URL is built by concatenating the target URL and the config file path. Only
 			// MalformedURLException is caught here, and it leaves mIsRiteControl unchanged.
 			cfg = JobMngConfig.newInstance(new URL(ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getJobMngConfigXMLFilePath()));

 			// RITE 制御。
 			this.mIsRiteControl = cfg.isRitecontrol();
 		} catch (MalformedURLException e) {
 			e.printStackTrace();

 			// ログ出力
 			LoggerHolder.getLogger().warning(new LogMessage("Failed to read JobMngConfig.xml.", "reloadLoadBalanceInfo()", "TicketExecutorDialog"));
 		}

 		if (this.mIsRiteControl) {

 			// 情報クリア。
 			mCmbLoadBalanceGroup.removeAllItems();

 			// 情報取得。
 			map = null;
 			try {
 				// If this URL is malformed, the combo stays empty after the clear above, yet the
 				// panel is still shown, and getSelectedLoadBalanceGroup then returns "".
 				map = LocationMap.newInstance(new URL(ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getLocationMapXMLFilePath()));

 				RlxGroup[] groups;
 				// Page tickets draw from the input groups and print tickets from the output
 				// groups.
 				if (isDealPageTicket()) {
 					groups = map.getInputGroups();
 				} else {
 					groups = map.getOutputGroups();
 				}

 				// 再設定。
 				for (RlxGroup g : groups) {
 					// Each item pairs the group's display name with its ID.
 					getCmbLBG().addItem(new JComboBoxObject(g.getGroupName(), g.getID()));
 				}

 			} catch (MalformedURLException e) {
 				// ログ出力
 				LoggerHolder.getLogger().warning(new LogMessage("Failed to read LocationMap.xml.", "reloadLoadBalanceInfo()", "TicketExecutorDialog"));
 				e.printStackTrace();
 			}

 			// パネル表示。
 			getPnlLoadBalanceGroup().setVisible(true);

 		} else {
 			// パネル非表示。
 			getPnlLoadBalanceGroup().setVisible(false);
 		}
 	}

 	@Override
 	public void setVisible(boolean aFlag) {
 
 		// Reloading happens before super.setVisible, so the combo is filled and its panel shown or
 		// hidden before the panel appears; hiding does no reload.
 		if (aFlag) {
 			// ロードバランス情報の読み込み。
 			reloadLoadBalanceInfo();
 		}
 		super.setVisible(aFlag);
 	}


	@Override
	public void saveGUIProperties() {
		super.saveGUIProperties();

		// 「実行後も閉じない」のプロパティを保存
		if (this.mIsOpened) {
			// Saved under the mode-specific key, so page and print executors remember the checkbox
			// separately.
			GUIPropHolder.getGUIProp(this.getPropKey()).setProperty(this.getExecContinuouslyKey(), ((TicketButtonPanel) this.getButtonPanel()).getChkExecContinuously().isSelected());
		}
	}

	/**
	 * 実行後に呼び出されます.<br>
	 * 「実行後閉じない」設定を反映します。<br>
	 */
	public void afterExecution() {
		// Unlike the dialog's afterExecution, this hides only the panel.
		if (!(((TicketButtonPanel) this.getButtonPanel()).getChkExecContinuously().isSelected())) {
			this.setVisible(false);
		}
	}

	private String getExecContinuouslyKey() {
		String key = null;
		// E.g. page mode gives "exec_continuously.reinput" and print mode gives
		// "exec_continuously.print".
		if (isDealPageTicket()) {
			key = KEY_CLOSE_AFTER_EXEC + ".reinput";
		}
		else {
			key = KEY_CLOSE_AFTER_EXEC + ".print";
		}

		return key;
	}

	@Override
	public ButtonPanel getButtonPanel() {
		// Created once, as the executor variant, which provides the execute, auto-setting and
		// keep-open controls used above.
		if (this.mButtonPanel == null) {

			// 実行用のボタンパネルを生成する。
			this.mButtonPanel = TicketButtonPanel.createExecutorButtonPanel();
		}

		return this.mButtonPanel;
	}

	@Override
	public AbstractDirectoryBasePanel getDirectoryBasePanel() {
		// Created once, using this panel's property key, popup menu and URL holder.
		if (this.mTicketListPanel == null) {
			this.mTicketListPanel = new TicketExecutorBasePanel(this.getPropKey(), this.getPopupMenu(), this.getTargetDirectoryURLHolder());
		}

		return this.mTicketListPanel;
	}

	/**
	 * Left empty, so this panel adds no help box.
	 */
	@Override
	protected void addHelpBox(JPanel panel) {

	}

	@Override
	protected void installCloseAction() {
		// The close button, relabelled "End" in init, only hides this panel, so it can be shown
		// and reloaded again.
		this.getButtonPanel().getBtnClose().addActionListener(new ActionListener() {

			// 終了ボタンを押すと、このパネルを閉じる。
			public void actionPerformed(ActionEvent e) {
				TicketExecutorPanel.this.setVisible(false);
			};
		});
	}


}
