/*
 * Panel for managing fold catalogs. It assembles the three-table directory view (CIP4, bundle and
 * custom), the button panel, the search panel and the action map, and records the names of
 * catalogs marked as updated. The constructor stores the editor factory and then runs init(),
 * which adds help texts, wires the online-manual button, preselects the CIP4 table and places the
 * split dividers when the panel is first shown. Most parts are created lazily by getters that
 * cache into inherited fields, so whichever caller reaches a getter first creates that part. The
 * URL holder supplies the three WebDAV folder URLs that the directory panel is built with.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.action.CancelAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.action.CopyResourceFoldCatalogAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.action.CreateResourceFoldCatalogAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.action.DeleteResourceFoldCatalogAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.action.EditResourceFoldCatalogAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.action.OKAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.action.RenameResourceFoldCatalogAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.collaborator.FoldCatalogBasePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.collaborator.FoldCatalogButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.collaborator.OptionControlInterface;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.CloseAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.HelpAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryBasePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.search.SearchPanel;
import jp.co.pelvalix.equios.unit.external.ExternalApplicationSelector;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * リソースパネル
 */
public class FoldCatalogManagerPanel extends
        AbstractImpManagerPanel {

    /**
     * Set in the constructor after super returns, and read only through getImpDlgFactory.
     */
    private ImpEditorFactory mImpDlgFactory;
    /**
     * Stays null until getTargetDirectoryURLHolder first runs, which then fills and caches it.
     */
    private TargetDirectoryURLHolder mURLHolder;
    /**
     * Holds the names of updated fold catalogs without duplicates and in insertion order;
     * addUpdateNameList keeps nulls out.
     */
    private ArrayList<String> mUpdateNameList = new ArrayList<String>();

    /**
     * コンストラクタ
     */
    public FoldCatalogManagerPanel(ImpEditorFactory factory) {
        // The parent receives this class's simple name and null. init() runs only after super
        // returns and after the factory is stored.
        super(FoldCatalogManagerPanel.class.getSimpleName(),null);
        // 折カタ作成ファクトリの設定
        this.mImpDlgFactory = factory;
        // 初期化
        init();
    }

    /**
     * ヘルプバインド
     */
    @Override
    protected void bindHelp()  {
        // The parent's bindings come first. Line-help texts for four toolbar buttons and the three
        // catalog tables are then added, each looked up in the impositionmgr language resource.
        super.bindHelp();
        getLineHelp().add(getToolBar().getBtnCreate(), getLangResource().getProperty(("help.FoldCatalogCreate")));
        getLineHelp().add(getToolBar().getBtnEdit(), getLangResource().getProperty(("help.FoldCatalogEdit")));
        getLineHelp().add(getToolBar().getBtnDelete(), getLangResource().getProperty(("help.FoldCatalogDelete")));
        getLineHelp().add(getToolBar().getBtnCopy(), getLangResource().getProperty(("help.FoldCatalogCopy")));
        // CIP4
        FoldCatalogBasePanel base = (FoldCatalogBasePanel)this.getDirectoryBasePanel();
        // The cast relies on getDirectoryBasePanel, overridden below, creating a
        // FoldCatalogBasePanel.
        getLineHelp().add(base.getCIP4TablePanel().getTable(), getLangResource().getProperty(("help.CIP4")));
        // バンドリング
        getLineHelp().add(base.getBundleTablePanel().getTable(), getLangResource().getProperty(("help.Bundle")));
        // Custom
        getLineHelp().add(base.getCustomTablePanel().getTable(), getLangResource().getProperty(("help.Custom")));
    }

    /**
     * Besides wiring help and the manual button, init hides the option panel. The local base is
     * captured by the show listener, so it must stay effectively final.
     */
    private void init() {
        FoldCatalogBasePanel base = (FoldCatalogBasePanel) getDirectoryBasePanel();

        ((FoldCatalogButtonPanel)getButtonPanel()).getBtnFoldCatalogHelp().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Logs the manual path, then opens that page through the external application
                // selector.
                LoggerHolder.getLogger().notice(
                        new LogMessage("show Online Manual. : " + OnlineManualPath.IMP_FOLD_CATALOG_DESCRIBE,
                                "actionPerformed(ActionEvent)", getClass().getName()));
                ExternalApplicationSelector.viewHtml(OnlineManualPath.IMP_FOLD_CATALOG_DESCRIBE);
            }});
        // ボタン
        getLineHelp().add(((FoldCatalogButtonPanel)getButtonPanel()).getBtnOK(), getLangResource().getProperty(("help.FoldCatalogOK")));
        getLineHelp().add(((FoldCatalogButtonPanel)getButtonPanel()).getBtnCancel(), getLangResource().getProperty(("help.FoldCatalogCansel")));
        getLineHelp().add(((FoldCatalogButtonPanel)getButtonPanel()).getBtnClose(), getLangResource().getProperty(("help.FoldCatalogClose")));
        getLineHelp().add(((FoldCatalogButtonPanel)getButtonPanel()).getBtnHelp(), getLangResource().getProperty(("help.FoldCatalogHelp")));
        getLineHelp().add(((FoldCatalogButtonPanel)getButtonPanel()).getBtnFoldCatalogHelp(), getLangResource().getProperty(("help.BtnFoldCatalog")));

        // The table panel is looked up by the localized word.CIP4Defined text, which makes CIP4
        // the table selected at start.
        base.setSelected(base.getSelectedTablePanel(LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty(("word.CIP4Defined"))));

        // オプションパネルを非表示にする
        setOptionVisible(false);

        //ウインドウが開いた際に割合を設定する
        this.addComponentListener(new ComponentAdapter(){
            @Override
            public void componentShown(ComponentEvent e) {
                // Deferred with invokeLater so the divider work runs after the current show event
                // has been fully handled.
                SwingUtilities.invokeLater(new Runnable(){
                        public void run(){
                            // A divider location of -1 is treated as not yet set, so the
                            // proportions are applied once and a divider already placed is left
                            // alone on later shows.
                            if(base.getSplitPane().getDividerLocation() == -1){
                                // Example: a height of 610 gives (610 - 10) * 2 / 3 = 400 for the
                                // upper divider, and the bundle divider then gets 400 / 2 = 200.
                                // Integer division truncates.
                                base.getSplitPane().setDividerLocation((base.getSplitPane().getHeight() - 10) * 2 / 3);
                                base.getBundleSplitPane().setDividerLocation(base.getSplitPane().getDividerLocation() / 2);
                            }
                            // Focus moves to the CIP4 table on every show, not just the first one.
                            base.getCIP4TablePanel().getTable().requestFocus();
                        }
                });
            }
        });
    }

    ///////////////////////////
    // ファクトリメソッド
    ///////////////////////////
    /**
     * ディレクトリパネルを生成する。
     * <p>ライブラリパネルを生成して返却する。
     * @return 生成したディレクトリパネル
     */
    @Override
    public AbstractDirectoryBasePanel getDirectoryBasePanel() {
        // The panel is created once and cached in the inherited field. Building it calls
        // getTargetDirectoryURLHolder, so the first call here also sets up the WebDAV URLs.
        if(mDirectoryPanel == null){
            mDirectoryPanel = new FoldCatalogBasePanel(getPropKey(), getPopupMenu(), getTargetDirectoryURLHolder());
        }
        return mDirectoryPanel;
    }

    /**
     * アクションマップを生成する
     * <p>リソース画像FX用のアクションマップを生成して返却する</p>
     */
    @Override
    protected ActionMap getResourceImageActionMap() {
        // リソース画像FX用のアクションマップ
        if( mActionMap == null ){
            // Built once. Every action receives this panel; the create, edit, delete, copy and
            // rename popup actions also receive their permission function from FunctionKeys.
            mActionMap = new ActionMap();
            // 「...」ボタン用のアクションマップ
            mActionMap.put("close", new CloseAction(this));
            mActionMap.put("ok", new OKAction(this));
            mActionMap.put("cancel", new CancelAction(this));
            mActionMap.put("help",new HelpAction(this,OnlineManualPath.IMP_FOLD_CATALOG_MANAGE));
            // ポップアップメニュー用のアクションマップ
            mActionMap.put("new resoure image", new CreateResourceFoldCatalogAction(this,FunctionKeys.getFunction_FoldCatalog_New()));  //折カタ新規
            mActionMap.put("edit resource image", new EditResourceFoldCatalogAction(this,FunctionKeys.getFunction_FoldCatalog_Edit()));      //折カタ編集
            mActionMap.put("delete resource image", new DeleteResourceFoldCatalogAction(this, FunctionKeys.getFunction_FoldCatalog_Delete())); //折カタ削除
            mActionMap.put("copy resource image", new CopyResourceFoldCatalogAction(this,FunctionKeys.getFunction_FoldCatalog_Copy()));        //折カタコピー
            mActionMap.put("rename resource image", new RenameResourceFoldCatalogAction(this,FunctionKeys.getFunction_FoldCatalog_Rename())); //折カタ名前変更
        }
        return mActionMap;
    }

    /**
     * @return 折カタ作成ダイアログファクトリ
     */
    @Override
    public ImpEditorFactory getImpDlgFactory()  {
        return mImpDlgFactory;
    }

    /**
     * @return ターゲットURLホルダーの取得
     */
    @Override
    public TargetDirectoryURLHolder getTargetDirectoryURLHolder() {
        // Built on first call with three entries. Each entry is the client repository's target URL
        // with a fold-template folder path appended. When a URL fails, the stack trace is printed
        // and that key is never put.
        if(mURLHolder == null){
            //URL格納用
            mURLHolder = new TargetDirectoryURLHolder();
            // This first block catches any Exception, wider than the MalformedURLException caught
            // by the other two. A failure from getInstance or the path lookup is swallowed here
            // but would propagate from the later blocks.
            try{
                // The URL is plain string concatenation, so the target URL and the folder path
                // must already join with the right separator.
                URL cip4URL = new URL(ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getTemplatesImpositionFoldingCIP4Path());
                mURLHolder.putURL("foldcatalog_cip4", cip4URL);

            }catch (Exception ex){
                ex.printStackTrace();
            }
            try{
                URL bundleURL = new URL(ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getTemplatesImpositionFoldingStandardPath());
                mURLHolder.putURL("foldcatalog_bundle", bundleURL);

            }catch (MalformedURLException ex){
                ex.printStackTrace();
            }
            try{
                URL customURL = new URL(ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getTemplatesImpositionFoldingCustomizePath());
                mURLHolder.putURL("foldcatalog_custom", customURL);

            }catch (MalformedURLException ex){
                ex.printStackTrace();
            }
        }
        return mURLHolder;
    }

    /**
     * 種類ごとにあるパネルを表示するかしないか
     * @param flag true 表示 false 非表示
     */
    public void setOptionVisible(boolean flag) {
        // Null checks guard both the base panel and its option panel. init passes false, which
        // hides the option panel.
        FoldCatalogBasePanel base = (FoldCatalogBasePanel) this.getDirectoryBasePanel();
        if (null != base) {
            if (null != base.getPnlOption()) {
                base.getPnlOption().setVisible(flag);
            }
        }
    }

    /**
     * 折カタログタイプパネルを追加する
     * @param pane 追加するComponent
     * @param aOci オプション制御オブジェクト
     */
    public void addOptionControl(Component pane, OptionControlInterface aOci) {
        // 折カタログをタイプごとに使い分け可能に
        FoldCatalogBasePanel base = (FoldCatalogBasePanel) this.getDirectoryBasePanel();
        // Forwards the component and its option control to the base panel, which decides how the
        // catalog types use them.
        if (null != base) {
            base.addOptionControl(pane, aOci);
        }
    }

    /**
     * ボタンパネルを生成する。
     */
    @Override
    protected ButtonPanel getButtonPanel() {
        // Created lazily. init casts the result to FoldCatalogButtonPanel, which holds as long as
        // this is where mButtonPanel gets assigned.
        if(mButtonPanel==null){
            mButtonPanel = new FoldCatalogButtonPanel();
        }
        return mButtonPanel;
    }

    /**
     * 言語リソースを取得する。
     */
    @Override
    public LangResource getLangResource() {
        // This is the same resource path that init and the dialog title read directly through
        // LangResourceHolder.
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
    }

    /**
     * 更新リストを取得する
     */
    public ArrayList<String> getUpdateNameList() {
        // Returns the live list itself, so changes made by callers skip the null and duplicate
        // checks in addUpdateNameList.
        return mUpdateNameList;
    }
    
    /**
     * 更新リストを追加する
     */
    public void addUpdateNameList(String aFoldCatalogName)  {
        // Example: adding "A", "B", "A" and null leaves ["A", "B"]. The contains check scans the
        // list, so each add is linear in the list's size.
        if(aFoldCatalogName != null && !mUpdateNameList.contains(aFoldCatalogName)) {
            mUpdateNameList.add(aFoldCatalogName);
        }
    }

    @Override
    protected SearchPanel getSearchPanel() {
        // Built once, holding only the key search view, which sits on the east side of a
        // BorderLayout.
        if(mSearchPanel==null){
            mSearchPanel = new SearchPanel();
            mSearchPanel.setLayout(new BorderLayout());
            mSearchPanel.setOpaque(true);
            mSearchPanel.add(getKeySearchView(), BorderLayout.EAST);
        }
        return mSearchPanel;
    }
}
