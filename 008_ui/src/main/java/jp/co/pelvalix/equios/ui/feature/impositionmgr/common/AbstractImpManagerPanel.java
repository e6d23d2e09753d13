/*
 * Base panel for the imposition parts manager, built on the directory manager panel. It adds
 * OK/Cancel buttons and a keyword search view, and also adds an import button and popup entry when
 * the property key equals MarkManagerPanel's simple class name. The toolbar, button panel, popup
 * menu, menu map, search view and searcher are each created on first access. The dialog result
 * lives in mReturn: it starts at CANCEL, setMode resets it, and AbstractImpManagerDlg reads it
 * back. Keyword searches run from the KeywordSearcher through ImpMngKeywordSearchable back into
 * updateFilter, which forwards to the list panel.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.common;

import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.button.JMenuItemExAction;
import jp.co.pelvalix.equios.ui.common.bean.keywordsearcher.KeywordSearcher;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.collaborator.ImpMarkToolBar;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.collaborator.ImpToolBar;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.collaborator.ImptButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.ToolBar;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryBasePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

public abstract class AbstractImpManagerPanel extends AbstractDirectoryManagerPanel {
    protected AbstractDirectoryBasePanel mDirectoryPanel;
    /**
     * This default matches SETTING mode, which init applies to the button panel during
     * construction.
     */
    private AbstractImpManagerDlg.RETURN mReturn = AbstractImpManagerDlg.RETURN.CANCEL;

    private JComponent mKeySearchPanel;
    private KeywordSearcher mKeywordSearcher;
    public final static String LAUNCHER_TYPE = "imppartsmng"; //$NON-NLS-1$
    /**
     * Property name under which the current search keyword is stored in the GUI properties for
     * this launcher type.
     */
    public final static String FILTERKEY = "filterkey"; //$NON-NLS-1$

    /**
     * @param propKey
     * @param holder
     */
    public AbstractImpManagerPanel(String propKey, TargetDirectoryURLHolder holder) {
        super(propKey, holder);
        init();
    }

    public AbstractImpManagerPanel(String propKey, TargetDirectoryURLHolder holder,
                                   Object... additionalSettings) {
        super(propKey, holder, additionalSettings);
        init();
    }

    /**
     * Supplies the button panel that has OK and Cancel; every cast to ImptButtonPanel in this
     * class depends on this override.
     */
    protected ButtonPanel getButtonPanel() {
        if (mButtonPanel == null) {
            mButtonPanel = new ImptButtonPanel();
        }
        return mButtonPanel;
    }

    /**
     * Both constructors call this after the superclass constructor returns, so the buttons start
     * in the SETTING layout.
     */
    private void init() {
        ((ImptButtonPanel)getButtonPanel()).setMode(AbstractImpManagerDlg.MODE.SETTING);
    }

    protected ToolBar getToolBar() {
        if (mToolBar == null) {
            // The mark manager gets the toolbar with an import button; installActions and
            // resetActionEnabled cast to ImpMarkToolBar under the same property key check.
            if (getPropKey().equals(MarkManagerPanel.class.getSimpleName())) {
                mToolBar = new ImpMarkToolBar();
            } else {
                mToolBar = new ImpToolBar();
            }
        }
        return mToolBar;
    }

    protected void installActions() {
        super.installActions();
        // マークツールバーに「読み込み」を追加する
        if (getPropKey().equals(MarkManagerPanel.class.getSimpleName())) {
            // This reads the field directly instead of calling getToolBar, so the null check
            // covers a toolbar that has not been created yet.
            ImpMarkToolBar toolBar = (ImpMarkToolBar)mToolBar;
            if (toolBar != null) {
                // The toolbar button and the popup item share the single import action from the
                // action map, so enabling that action affects both.
                toolBar.getBtnImport().setAction(getResourceImageActionMap().get("import resource image")); //$NON-NLS-1$
            }

            // ポップアップメニューにも付加する
            (getPopupMenuMap().get(getLangResource().getProperty("word.Import")))//$NON-NLS-1$
                .setAction(getResourceImageActionMap().get("import resource image")); //$NON-NLS-1$
        }
        ((ImptButtonPanel)getButtonPanel()).getBtnOK().setAction(getResourceImageActionMap().get("ok"));//$NON-NLS-1$
        ((ImptButtonPanel)getButtonPanel()).getBtnCancel().setAction(getResourceImageActionMap().get("cancel"));//$NON-NLS-1$
    }

    protected JPopupMenu getPopupMenu() {
        if (mPopupMenu == null) {
            super.getPopupMenu();
            if (mPopupMenu != null) {                                              // 上位クラスの実装に依存する.NULLで無い時だけ追加される
                if (getPropKey().equals(MarkManagerPanel.class.getSimpleName())) { // マークのとき読み込みをふやす
                    // Appends the import item that getPopupMenuMap creates on demand for the mark
                    // manager; the item is looked up by the localized word.Import text.
                    mPopupMenu.add(getPopupMenuMap().get(getLangResource().getProperty("word.Import")));//$NON-NLS-1$
                }
            }
        }
        return mPopupMenu;
    }

    protected Map<String, JMenuItem> getPopupMenuMap() {
        if (mPopupMenuMap == null) {
            super.getPopupMenuMap();
            if (mPopupMenuMap != null) {                                              // 上位クラスの実装に依存する
                if (getPropKey().equals(MarkManagerPanel.class.getSimpleName())) { // マークのとき読み込みをふやす
                    JMenuItem menuItemImport = new JMenuItemExAction(getLangResource().getProperty("word.Import"));//$NON-NLS-1$
                    // The item is keyed by its own text, the localized word.Import string that
                    // getPopupMenu and installActions use for lookup. The call goes back through
                    // getPopupMenuMap, which now returns the filled field without rebuilding it.
                    getPopupMenuMap().put(menuItemImport.getText(), menuItemImport);
                }
            }
        }
        return mPopupMenuMap;
    }

    /**
     * @return mReturn
     */
    public AbstractImpManagerDlg.RETURN getReturn() {
        return mReturn;
    }

    /**
     * @param returnValue セットする mReturn
     */
    public void setReturn(AbstractImpManagerDlg.RETURN returnValue) {
        mReturn = returnValue;
    }

    @Override
    public void resetActionEnabled() {
        // The superclass runs first, so the enabling below has the final say on the import, OK and
        // Cancel actions.
        super.resetActionEnabled();
        if (getPropKey().equals(MarkManagerPanel.class.getSimpleName())) { // マークのときインポートを有効にする。
            ImpMarkToolBar toolBar = (ImpMarkToolBar)getToolBar();
            if (toolBar != null) {
                JButtonExAction importBtn = toolBar.getBtnImport();
                if (importBtn != null) {
                    Action action = importBtn.getAction();
                    if (action != null) {
                        action.setEnabled(true);
                    }
                }
            }
        }
        // OKとCancelも有効にする。
        Action action = ((ImptButtonPanel)getButtonPanel()).getBtnOK().getAction();
        if (action != null) {
            action.setEnabled(true);
        }
        action = ((ImptButtonPanel)getButtonPanel()).getBtnCancel().getAction();
        if (action != null) {
            action.setEnabled(true);
        }
    }

    /**
     * 各ローカル用のリソースイメージ設定ダイアログを生成して返す。
     * @return 該当するコンポーネント用のリソースイメージの設定ダイアログを生成して返す
     */
    public abstract ImpEditorFactory getImpDlgFactory();

    /**
     * 選択されたリソースイメージの取得
     * @return 選択されたリソースイメージ
     */
    public ResourceImage getSelectedResourceImage() {
        JXTableEx table = getDirectoryBasePanel().getSelectedDirectoryPanel().getTable();
        // Converts the selected view row, which may be sorted or filtered, to its model row before
        // indexing the model's resource image list.
        return ((AbstractResourceImageTableModel)table.getModel()).getResourceImage().get(table.convertRowIndexToModel(table.getSelectedRow()));
    }

    /**
     * MODEのセット（画面の調整をする）
     *
     * @param mode
     */
    public void setMode(AbstractImpManagerDlg.MODE mode) {
        // 戻り値
        switch (mode) {
        // SETTING defaults the result to CANCEL and EDITONLY defaults it to CLOSE, so the dialog
        // reports that value until setReturn changes it.
        case SETTING:
            mReturn = AbstractImpManagerDlg.RETURN.CANCEL;
            break;
        case EDITONLY:
            mReturn = AbstractImpManagerDlg.RETURN.CLOSE;
            break;
        }

        // ボタンパネル
        ((ImptButtonPanel)getButtonPanel()).setMode(mode);
    }

    /**
     * Overridden so that nothing is added to the given panel.
     */
    protected void addHelpBox(JPanel left) {
    }

    /**
     * @return keySearchPanel
     */
    public JComponent getKeySearchView() {
        if (mKeySearchPanel == null) {
            mKeySearchPanel = getKeywordSearcher().getView();

            mKeySearchPanel.setBackground(ComponentUtilities.getToolbarBackgroundColor());
            // Set opaque so the toolbar background colour set just above is actually painted.
            mKeySearchPanel.setOpaque(true);
        }
        return mKeySearchPanel;
    }

    /**
     * @return keywordSearcher
     */
    public KeywordSearcher getKeywordSearcher() {
        if (mKeywordSearcher == null) {
            // Built with the GUI properties for this launcher type and registered with this panel,
            // so every search ends in updateFilter.
            mKeywordSearcher = new KeywordSearcher(GUIPropHolder.getGUIProp(LAUNCHER_TYPE));
            mKeywordSearcher.addKeywordSearchable(new ImpMngKeywordSearchable(this));
        }
        return mKeywordSearcher;
    }

    public void updateFilter() {
        // Does nothing unless the directory panel is an AbstractImpListManagerPanel; instanceof is
        // also false while mDirectoryPanel is null.
        if (mDirectoryPanel instanceof AbstractImpListManagerPanel) {
            ((AbstractImpListManagerPanel)mDirectoryPanel).updateFilter();
        }
    }
}
