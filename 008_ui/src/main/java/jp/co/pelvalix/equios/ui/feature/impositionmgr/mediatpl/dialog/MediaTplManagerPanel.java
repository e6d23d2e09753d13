/*
 * Builds the plate/sheet template manager: a toolbar, popup menu and button panel around a
 * MediaTplBasePanel that holds the inkjet and offset template tables. init wires a set-default
 * toolbar button and popup item to one shared action from the action map, binds line help, and
 * chooses the table shown first from the system product code. Actions come lazily from
 * getResourceImageActionMap, the tables from getDirectoryBasePanel, and server folder URLs from
 * getTargetDirectoryURLHolder. The panel also records updated template names and reports whether
 * its parent is an imposition editor dialog, which lets the owning dialog skip its close check.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.dialog;

import java.awt.Container;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.button.JMenuItemExAction;
import jp.co.pelvalix.equios.ui.common.design.ToolbarButtonUI;
import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.collaborator.ImptButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.action.CopyResourceMediaTplAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.action.CreateResourceMediaTplAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.action.DefaultResourceMediaTplAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.action.DeleteResourceMediaTplAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.action.EditResourceMediaTplAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.action.RenameResourceMediaTplAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.collaborator.MediaTplBasePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.CloseAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.HelpAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.ToolBar;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryBasePanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * 刷版台紙管理のパネルクラスです。
 *
 */
public class MediaTplManagerPanel extends AbstractImpManagerPanel {

	/**
	 * Supplied by the creator and exposed through getImpDlgFactory.
	 */
	private ImpEditorFactory mImpDlgFactory;
	/**
	 * Built lazily by getTargetDirectoryURLHolder.
	 */
	private TargetDirectoryURLHolder mURLHolder;
	private JButtonExAction mDefaultBtn = null;

	// 編集された台紙名
	private ArrayList<String> mUpdateNameList = new ArrayList<String>();

	/**
	 * コンストラクタです。
	 */
	public MediaTplManagerPanel(ImpEditorFactory mImpDlgFactory) {
		// The class simple name is passed as the property key. The factory is stored before init
		// runs.
		super(MediaTplManagerPanel.class.getSimpleName(), null);
		// ファクトリクラスを覚えておいて、情報を供給する
		this.mImpDlgFactory = mImpDlgFactory;
		init();
	}

	private JButtonExAction getBtnDefault() {
		// Created once and reused, so init and resetActionEnabled work on the same button.
		if ( mDefaultBtn == null ) {
			mDefaultBtn = new JButtonExAction();
			mDefaultBtn.setToolTipText(LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.MediaTplDefaultSetting"));	//デフォルトに設定
			mDefaultBtn.setIcon(ImageLoader.getImageIcon(IconKeyImpositionMgr.DEFAULT_IMPOSITION));
			mDefaultBtn.setUI(new ToolbarButtonUI());
		}
		return mDefaultBtn;
	}
	
	/**
	 * ActionMapに登録されている各Actionの有効/無効状態を管理する.
	 */
	@Override
	public void resetActionEnabled() {
		// デフォルトの実装を実行
		super.resetActionEnabled();
		
		// デフォルト設定ボタンの有効/無効状態設定.
		// 選択されている行数が1行の時のみ有効となる
		JTable table = getDirectoryBasePanel().getSelectedDirectoryPanel().getTable();
		// Enabled only when exactly one row is selected; zero or two selected rows disable it. The
		// button and the popup item share this action, so both follow the same state.
		getBtnDefault().getAction().setEnabled(table.getSelectedRowCount() == 1);
	}

	@Override
	protected JPopupMenu getPopupMenu() {
		// The super call must leave mPopupMenu assigned before the default-setting item is
		// appended. That item is looked up by its localized text, the same key getPopupMenuMap
		// stores it under.
		if(mPopupMenu == null){
			super.getPopupMenu();
			mPopupMenu.add(getPopupMenuMap().get(getLangResource().getProperty("word.MediaTplDefaultSetting")));			//デフォルトに設定
		}

		return mPopupMenu;
	}

	@Override
	protected Map<String, JMenuItem> getPopupMenuMap() {
		if(mPopupMenuMap == null){
			super.getPopupMenuMap();
			// Stored under its own text, so every lookup must use the same resource property,
			// word.MediaTplDefaultSetting.
			JMenuItem mi = new JMenuItemExAction(getLangResource().getProperty("word.MediaTplDefaultSetting"));						//デフォルトに設定
			mPopupMenuMap.put(mi.getText(), mi);
		}

		return mPopupMenuMap;
	}

	@Override
	protected void bindHelp() {
		getLineHelp().add(getToolBar().getBtnCreate(), getLangResource().getProperty("help.MediaTplCreate"));			// 新規のヘルプ
		getLineHelp().add(getToolBar().getBtnEdit(), getLangResource().getProperty("help.MediaTplEdit"));				// 編集のヘルプ
		getLineHelp().add(getToolBar().getBtnDelete(), getLangResource().getProperty("help.MediaTplDelete"));			// 削除のヘルプ
		getLineHelp().add(getToolBar().getBtnCopy(), getLangResource().getProperty("help.MediaTplCopy"));				// コピーのヘルプ

		MediaTplBasePanel	directoryBasePanel = (MediaTplBasePanel)getDirectoryBasePanel();
		// The inkjet table gets help only when the product code is not 101, while the offset table
		// always gets help.
		if( SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 101){
			getLineHelp().add(directoryBasePanel.getInkJetTablePanel().getTable()					// インクジェット一覧のヘルプ
									, getLangResource().getProperty("help.InkJet"));
		}
		getLineHelp().add(directoryBasePanel.getOffsetTablePanel().getTable()							// オフセット一覧のヘルプ
								, getLangResource().getProperty("help.Offset"));
	}

	/**
	 * 初期化処理です。
	 */
	private void init() {
		// The default-setting button goes on the toolbar, followed by a spacer as wide as the
		// toolbar margin.
		ToolBar toolBar = getToolBar();
		toolBar.add(getBtnDefault());
		toolBar.add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));
		// The button and the popup menu item get the same Action instance, so enabling or
		// disabling it in resetActionEnabled updates both.
		getBtnDefault().setAction(getResourceImageActionMap().get("default resource image"));			//デフォルトに設定
		getPopupMenuMap().get(getLangResource().getProperty("word.MediaTplDefaultSetting")).setAction(getResourceImageActionMap().get("default resource image"));

		((ImptButtonPanel)getButtonPanel()).setMode(AbstractImpManagerDlg.MODE.EDITONLY);
		getLineHelp().add(((ImptButtonPanel)getButtonPanel()).getBtnOK(), getLangResource().getProperty("help.MediaTplOK"));			// OKをクリック時のヘルプ
		getLineHelp().add(((ImptButtonPanel)getButtonPanel()).getBtnCancel(), getLangResource().getProperty("help.MediaTplCansel"));	// キャンセルをクリック時のヘルプ
		getLineHelp().add(((ImptButtonPanel)getButtonPanel()).getBtnClose(), getLangResource().getProperty("help.MediaTplClose"));		// 閉じるをクリック時のヘルプ
		getLineHelp().add(((ImptButtonPanel)getButtonPanel()).getBtnHelp(), getLangResource().getProperty("help.MediaTplHelp"));			// ヘルプをクリック時のヘルプ

		// Default returncode.
		setReturn(AbstractImpManagerDlg.RETURN.CLOSE);

		// Product code 101 starts on the offset table; every other code starts on the inkjet
		// table.
		final MediaTplBasePanel MediaTplBase = (MediaTplBasePanel)getDirectoryBasePanel();
		if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 101) {
			MediaTplBase.setSelected(MediaTplBase.getOffsetTablePanel());
		}else{
			MediaTplBase.setSelected(MediaTplBase.getInkJetTablePanel());
		}

		// Focus is requested from a componentShown listener through invokeLater, so it runs after
		// the show has been processed. The listener fires on every show, not only the first.
		if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 101) {
			// 初めて来るとき、フォーカスが無いのでフォーカスを与えてあげる
			addComponentListener(new ComponentAdapter() {
				public void componentShown(ComponentEvent e) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							MediaTplBase.getSelectedDirectoryPanel().getTable().requestFocus();
						}
					});
				}
			});
		} else {
			// 初めて来るとき、フォーカスが無いのでフォーカスを与えてあげる
			addComponentListener(new ComponentAdapter() {
				public void componentShown(ComponentEvent e) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// 左右の分割の位置が-1だったら1/2で配分
							if (MediaTplBase.getSplitPane().getDividerLocation() == -1){
								MediaTplBase.getSplitPane().setDividerLocation(.5d);
							}
							MediaTplBase.getSelectedDirectoryPanel().getTable().requestFocus();
						}
					});
				}
			});
		}
	}

	@Override
	public AbstractDirectoryBasePanel getDirectoryBasePanel() {
		// Created once with the popup menu and URL holder. The getPopupMenu call here also builds
		// the popup map.
		if (mDirectoryPanel == null) {
			// 操作対象が刷版台紙の場合
			mDirectoryPanel = new MediaTplBasePanel(getPropKey(),
					getPopupMenu(),
					getTargetDirectoryURLHolder());
		}
		return mDirectoryPanel;
	}

	/**
	 * アクションマップを作成します。
	 */
	@Override
	protected ActionMap getResourceImageActionMap() {
		// Built once. Callers fetch actions by these string keys, e.g. init takes the
		// default-setting action by "default resource image". Each template action is paired with
		// its FunctionKeys entry.
		if (mActionMap == null) {
			mActionMap = new ActionMap();
			// 部品毎にActionMapに値を登録する
			mActionMap.put("close", new CloseAction(this));
			mActionMap.put("help", new HelpAction(this, OnlineManualPath.IMP_PLATE_SHEET_MANAGE));
			mActionMap.put("new resoure image", new CreateResourceMediaTplAction(this, FunctionKeys.getFunction_PlateSheetTemplate_New()));
			mActionMap.put("edit resource image", new EditResourceMediaTplAction(this, FunctionKeys.getFunction_PlateSheetTemplate_Edit()));
			mActionMap.put("delete resource image", new DeleteResourceMediaTplAction(this, FunctionKeys.getFunction_PlateSheetTemplate_Delete()));
			mActionMap.put("copy resource image", new CopyResourceMediaTplAction(this, FunctionKeys.getFunction_PlateSheetTemplate_Copy()));
			mActionMap.put("default resource image", new DefaultResourceMediaTplAction(this, FunctionKeys.getFunction_PlateSheetTemplate_DefaultSet()));
			mActionMap.put("rename resource image", new RenameResourceMediaTplAction(this, FunctionKeys.getFunction_PlateSheetTemplate_Rename()));
		}

		return mActionMap;
	}

	/**
	 * 刷版設定画面を出しているファクトリクラスを提供します。
	 * @return 刷版のファクトリクラス
	 */
	public ImpEditorFactory getImpDlgFactory(){
		return mImpDlgFactory;
	}

	public String getSelectedDirectoryPanelType() {
		return ((MediaTplBasePanel)getDirectoryBasePanel()).getSelectedDirectoryPanelType();
	}

	@Override
	public TargetDirectoryURLHolder getTargetDirectoryURLHolder() {
		// Each folder URL is the repository's target URL with a template path appended. Each has
		// its own try block, so a failure on the inkjet path still lets the offset URL be stored.
		// A key whose URL fails is simply absent from the holder.
		if (mURLHolder == null) {
			mURLHolder = new TargetDirectoryURLHolder();

			// [mediatpl_inkjet]インクジェットメディアテンプレートのパス
			try {
				URL targetURL;
				targetURL = new URL((ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getTemplatesImpositionMediaTplInkJetPath()));
				mURLHolder.putURL("mediatpl_inkjet", targetURL);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// [mediatpl_offset]オフセットメディアテンプレートのパス
			try {
				URL targetURL;
				targetURL = new URL((ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getTemplatesImpositionMediaTplOffsetPath()));
				mURLHolder.putURL("mediatpl_offset", targetURL);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		return mURLHolder;
	}

	@Override
	public LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}

	/**
	 * 刷版編集クラスから呼び出されたかのかどうを示すフラグのゲッターです。
	 *
	 * @return true: 刷版編集クラスから呼び出された／false: 上記以外
	 */
	public boolean isEditImposition(){
		boolean isEditImp = false;

		// Only the immediate parent container is tested, so a panel nested deeper inside those
		// dialogs reports false.
		Container parentCont = getParent();
		if(parentCont != null){
			/*
			 * 親コンテナが ImpSettingEditDlg or ImpWizardDlg の場合
			 * => 刷版編集クラスから呼び出されたとみなします。
			 */
			if(parentCont instanceof ImpSettingEditDlg){
				isEditImp = true;
			}else if(parentCont instanceof ImpWizardDlg){
				isEditImp = true;
			}
		}
		return isEditImp;
	}

	public ArrayList<String> getUpdateNameList(){
		// Returns the list itself, not a copy, so callers see later additions.
		return mUpdateNameList;
	}

	public void addUpdateNameList(String updateName){
		// Null names are ignored and a name already present is not added again. The list keeps
		// first-seen order without duplicates, e.g. adding A, B, A yields [A, B].
		if(updateName != null){
			if(!mUpdateNameList.contains(updateName)){
				mUpdateNameList.add(updateName);
			}
		}
	}
}
