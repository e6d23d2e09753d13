/*
 * Abstract manager panel with four areas: a toolbar and filter panel on top, a subclass-supplied
 * base panel of resource tables in the centre, a line-help box below, and a close/help button
 * column at the right. Toolbar buttons and right-click items share the Action objects from the
 * subclass's map, so enabling an action enables both. Listeners on each table's selection and
 * model, and on switching tables, recompute which actions are enabled, but only after every table
 * has finished its first redraw. Until then, all actions except close and help are disabled.
 * Visibility changes start or suspend table refresh and save the window size.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.button.JMenuItemExAction;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelpTextArea;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.ToolBar;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryBasePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.DirectoryPanelSelectionChangeListener;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.search.SearchPanel;

/**
 * 各リソースの管理ダイアログ用パネルの抽象クラスです。
 *
 */
public abstract class AbstractDirectoryManagerPanel extends JPanel {

    protected ToolBar mToolBar;

    protected ButtonPanel mButtonPanel;

    protected ActionMap mActionMap;

    protected JPopupMenu mPopupMenu;

    protected Map<String, JMenuItem> mPopupMenuMap;

    private TargetDirectoryURLHolder mURLHolder;

    private String mPropKey;

    protected SearchPanel mSearchPanel;

    public static final String GUI_DIRECTORYMANAGER_COMMON =
        "AbstractDirectoryManagerDialog";

    public static final String KEY_DELETE_DIALOG = "deleteconfirm";

    protected JPanel mPnlTop;

    private LineHelp mLineHelp;

    private LineHelpTextArea mLineHelpTextArea;

    private JPanel mHelpPanel;

    /**
     * Extra values passed to the constructor, handed to subclasses through getOptions.
     */
    private Object[] mOptions;

    /**
     * コンストラクタです。
     *
     * @param aPropKey プロパティのキー値
     * @param aURLHolder {@link TargetDirectoryURLHolder}インスタンス
     */
    public AbstractDirectoryManagerPanel(String aPropKey,
            TargetDirectoryURLHolder aURLHolder) {
        // The cast to Object makes the null a single vararg element, so mOptions becomes a
        // one-element array holding null rather than a null array.
        this(aPropKey, aURLHolder, (Object) null);
    }

    /**
     * コンストラクタです。
     *
     * @param aPropKey プロパティのキー値
     * @param aURLHolder {@link TargetDirectoryURLHolder}インスタンス
     * @param aOptions 追加項目
     */
    public AbstractDirectoryManagerPanel(String aPropKey,
            TargetDirectoryURLHolder aURLHolder,
            Object... aOptions) {
        super();

        mURLHolder = aURLHolder;

        mPropKey = aPropKey;

        mOptions = aOptions;

        // init calls abstract methods such as getResourceImageActionMap and getDirectoryBasePanel
        // while this constructor runs, so subclass versions execute before the subclass's own
        // field initializers and constructor body.
        init();
    }

    protected GUIProperties getGUIProperties() {
        // Looked up on each call using the property key given at construction.
        return GUIPropHolder.getGUIProp(getPropKey());
    }

    private void init() {

        // レイアウトの組み立て
        setLayout(new BorderLayout());

        // 操作系の取り付け
        installActions();

        //操作系のリスナ取り付け
        installListeners();

        //ヘルプの取り付け
        bindHelp();

        // The centre column stacks the toolbar/filter row, the resource tables and the help box;
        // the button panel sits beside it to the east.
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(getPnlTop(), BorderLayout.NORTH);
        panel.add(getDirectoryBasePanel(), BorderLayout.CENTER);
        addHelpBox(panel);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        add(panel, BorderLayout.CENTER);

        add(getButtonPanel(), BorderLayout.EAST);

        setOpaque(true);

        // フォーカスの順番を決定する
        this.setFocusTraversalPolicy(new LayoutFocusTraversalPolicy() {

            // When the window opens, focus starts on the close button rather than on the first
            // component in layout order.
            @Override
            public Component getInitialComponent(Window window) {
                return getButtonPanel().getBtnClose();
            }
        });
    }

    /**
     * The getters below create their component lazily and return the same instance on every later
     * call, so installActions, the layout and the help binding all work on one toolbar and one
     * button panel.
     */
    protected ToolBar getToolBar() {
        if (mToolBar == null) {
            mToolBar = new ToolBar();
        }
        return mToolBar;
    }

    protected ButtonPanel getButtonPanel() {
        if(mButtonPanel == null) {
            mButtonPanel = new ButtonPanel();
        }
        return mButtonPanel;
    }

    protected JPanel getPnlTop() {
        if (mPnlTop == null) {
            mPnlTop = new JPanel();

            // The toolbar sits at the left, and the horizontal glue between them pushes the filter
            // panel to the right edge.
            mPnlTop.setLayout(new BoxLayout(mPnlTop, BoxLayout.X_AXIS));

            mPnlTop.add(getToolBar());
            mPnlTop.add(Box.createHorizontalGlue());
            mPnlTop.add(getSearchPanel());
        }
        return mPnlTop;
    }

    protected SearchPanel getSearchPanel() {
        if (mSearchPanel == null) {
            mSearchPanel = new SearchPanel();
        }
        return mSearchPanel;
    }

    protected TargetDirectoryURLHolder getTargetDirectoryURLHolder() {
        return mURLHolder;
    }

    /**
     * 各リソースのテーブルを持つベースパネルを返す。
     * @return パネル
     */
    public abstract AbstractDirectoryBasePanel getDirectoryBasePanel();

    /**
     * プロパティファイルのキー文字列を返す。
     * @return プロパティファイルのキー文字列
     */
    protected String getPropKey() {
        return mPropKey;
    }

    /**
     * 各リソースのアクションマップを返す。
     * @return 各リソースのアクションマップ
     */
    protected abstract ActionMap getResourceImageActionMap();

    /**
     * Items are fetched from getPopupMenuMap by their localized labels, so the menu holds the same
     * JMenuItem objects that installActions gave actions to; the menu order is create, edit, copy,
     * delete, rename.
     */
    protected JPopupMenu getPopupMenu() {
        if (mPopupMenu == null) {
            mPopupMenu = new JPopupMenu();

          //ユニット管理ダイアログ右クリックメニュー：新規
            mPopupMenu.add(getPopupMenuMap().get(getLangResource().getProperty("word.Create")));
            //ユニット管理ダイアログ右クリックメニュー：編集
            mPopupMenu.add(getPopupMenuMap().get(getLangResource().getProperty("word.Edit")));
            //ユニット管理ダイアログ右クリックメニュー：コピー
            mPopupMenu.add(getPopupMenuMap().get(getLangResource().getProperty("word.Copy")));
            //ユニット管理ダイアログ右クリックメニュー：削除
            mPopupMenu.add(getPopupMenuMap().get(getLangResource().getProperty("word.Delete")));
            //ユニット管理ダイアログ右クリックメニュー：リネーム
            mPopupMenu.add(getPopupMenuMap().get(getLangResource().getProperty("word.Rename")));
        }
        return mPopupMenu;
    }

    /**
     * Keys are the items' text, that is, the localized word.* labels, so every lookup must use the
     * same getLangResource().getProperty key.
     */
    protected Map<String, JMenuItem> getPopupMenuMap() {
        if (mPopupMenuMap == null) {
            mPopupMenuMap = new HashMap<String, JMenuItem>();

            JMenuItem create = new JMenuItemExAction(
                //ユニット管理ダイアログ右クリックメニュー名：新規
                getLangResource().getProperty("word.Create"));

            JMenuItem edit = new JMenuItemExAction(
                //ユニット管理ダイアログ右クリックメニュー名：編集
                getLangResource().getProperty("word.Edit"));

            JMenuItem copy = new JMenuItemExAction(
                //ユニット管理ダイアログ右クリックメニュー名：コピー
                getLangResource().getProperty("word.Copy"));

            JMenuItem delete = new JMenuItemExAction(
                //ユニット管理ダイアログ右クリックメニュー名：削除
                getLangResource().getProperty("word.Delete"));

            JMenuItem rename = new JMenuItemExAction(
                //ユニット管理ダイアログ右クリックメニュー名：リネーム
                getLangResource().getProperty("word.Rename"));

            // getPopupMenuMap re-enters here but finds the field already set and returns it, so
            // these puts fill the new map.
            getPopupMenuMap().put(create.getText(), create);
            getPopupMenuMap().put(edit.getText(), edit);
            getPopupMenuMap().put(copy.getText(), copy);
            getPopupMenuMap().put(delete.getText(), delete);
            getPopupMenuMap().put(rename.getText(), rename);
        }
        return mPopupMenuMap;
    }

    /**
     * Each toolbar button and its popup item receive the same Action from the subclass map, so a
     * single setEnabled on that action changes both. The string keys must match the subclass map's
     * keys exactly.
     */
    protected void installActions() {

        //　ツールバーの各ボタンの設定
        getToolBar().getBtnCreate().setAction(getResourceImageActionMap().get("new resoure image"));
        getToolBar().getBtnEdit().setAction(getResourceImageActionMap().get("edit resource image"));
        getToolBar().getBtnCopy().setAction(getResourceImageActionMap().get("copy resource image"));
        getToolBar().getBtnDelete().setAction(getResourceImageActionMap().get("delete resource image"));
        getToolBar().getBtnRename().setAction(getResourceImageActionMap().get("rename resource image"));

        //  テーブルのポップアップメニューの設定
        ( getPopupMenuMap().get(getLangResource().getProperty("word.Create"))).
        setAction(getResourceImageActionMap().get("new resoure image"));
        (getPopupMenuMap().get(getLangResource().getProperty("word.Edit"))).
        setAction(getResourceImageActionMap().get("edit resource image"));
        (getPopupMenuMap().get(getLangResource().getProperty("word.Copy"))).
        setAction(getResourceImageActionMap().get("copy resource image"));
        (getPopupMenuMap().get(getLangResource().getProperty("word.Delete"))).
        setAction(getResourceImageActionMap().get("delete resource image"));
        (getPopupMenuMap().get(getLangResource().getProperty("word.Rename"))).
        setAction(getResourceImageActionMap().get("rename resource image"));

        // Protected, so a subclass may override how the close button is bound; the help button is
        // bound after it.
        installCloseAction();

        // helpアクションの設定
        getButtonPanel().getBtnHelp().setAction(getResourceImageActionMap().get("help"));
    }

    protected void installCloseAction() {
        // closeアクションの設定
        getButtonPanel().getBtnClose().setAction(getResourceImageActionMap().get("close"));
    }

    /**
     * GUIのリスナ取り付け処理です。
     */
    protected void installListeners() {
        // One mediator follows switches between tables, while the per-table listeners below follow
        // selection and data changes.
        ActionResetterMediator actionResetterMediator =
            new ActionResetterMediator();
        getDirectoryBasePanel().
            addDirectoryPanelSelectionListener(
            actionResetterMediator);

        for (final AbstractDirectoryPanel thePanelFinal :
            getDirectoryBasePanel().
            getDirectoryPanelList()) {

            // Each table gets its own mediator bound to its panel, and that mediator ignores
            // events while its panel is not the selected one.
            thePanelFinal.getTable().getSelectionModel().
                addListSelectionListener(
                    new ActionEnabledMediator(this, thePanelFinal));

            // Any model change re-runs resetActionEnabled, but only once every table has finished
            // its first redraw.
            thePanelFinal.getTable().getModel().addTableModelListener(
                new TableModelListener() {

                    public void tableChanged(TableModelEvent e) {
                        if (isFirstRedrawFinished()) {
                            resetActionEnabled();
                        }
                    }
                });
            // テーブルをレコードをダブルクリック時のリスナー処理
            thePanelFinal.getTable().addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    // Example: a double-click with two rows selected does nothing, because edit
                    // needs exactly one row. With one row selected, it fires the edit button's
                    // action through doClick, as if the button were pressed.
                    if (e.getClickCount() == 2 &&
                        thePanelFinal.getTable().getSelectedRowCount() == 1 &&
                        getToolBar().getBtnEdit().isVisible() &&
                        getToolBar().getBtnEdit().isEnabled()) {


                        getToolBar().getBtnEdit().doClick();
                    }
                }
            });
        }
    }

    /**
     * 画面が起動した後、一番最初の再描写が終わっているかどうかを返す。
     * @return true:一番最初の再描写が終わっている/false:一番最初の再描写が終わっていない
     */
    public boolean isFirstRedrawFinished() {
        // Returns true when the panel list is empty. On the first unfinished panel it also
        // disables every action except close and help, so callers that get false need not disable
        // anything themselves.
        AbstractDirectoryPanel panel;
        for (Iterator<AbstractDirectoryPanel> iterator = getDirectoryBasePanel().getDirectoryPanelList().
            iterator();
            iterator.hasNext(); ) {
            panel = iterator.next();

            if (!panel.getUpdateManager().isFirstRedrawFinished()) {
                disableAllAction();
                return false;
            }
        }

        return true;
    }

    /**
     * アクションの有効／無効を選択状態に応じてリセットする。
     */
    public void resetActionEnabled() {
        boolean createEnabled = false;
        boolean copyEnabled = false;
        boolean editEnabled = false;
        boolean deleteEnabled = false;
        boolean renameEnabled = false;

        // Only the currently selected table counts; selections in other tables are ignored.
        JTable tbl = getDirectoryBasePanel().getSelectedDirectoryPanel().getTable();
        createEnabled = true;
        // Example: with three rows selected, create, copy and delete are enabled while edit and
        // rename are disabled; with no rows selected, only create is enabled.
        editEnabled = tbl.getSelectedRowCount() == 1;
        copyEnabled = tbl.getSelectedRowCount() > 0;
        deleteEnabled = tbl.getSelectedRowCount() > 0;
        renameEnabled = tbl.getSelectedRowCount() == 1;

        // These calls go through the buttons' actions, which the popup items share; the close and
        // help actions are not touched here.
        getToolBar().getBtnCreate().getAction().setEnabled(createEnabled);
        getToolBar().getBtnEdit().getAction().setEnabled(editEnabled);
        getToolBar().getBtnCopy().getAction().setEnabled(copyEnabled);
        getToolBar().getBtnDelete().getAction().setEnabled(deleteEnabled);
        getToolBar().getBtnRename().getAction().setEnabled(renameEnabled);
    }

    /**
     * すべてのアクションを無効にする。
     */
    public void disableAllAction() {
        // Covers every action in the subclass map, including ones not bound to the toolbar, except
        // the "close" and "help" keys, which stay usable so the dialog can still be closed.
        for (Object actionKey : getResourceImageActionMap().keys()) {
            if (!"close".equals(actionKey.toString()) &&
                !"help".equals(actionKey.toString())) {
                getResourceImageActionMap().get(actionKey).setEnabled(false);
            }
        }
    }

    protected void restoreGUIPorperties() {
        // An empty Dimension is the fallback, so with nothing saved both sides are zero and the
        // current size is kept; a zero in either side also keeps the current size.
        Dimension size = getGUIProperties().getWindowSize(new Dimension());

        if (size.height != 0 && size.width != 0) {

            setSize(size);
        }
    }

    /**
     * Saves the base panel's own settings first, then this panel's current size as the window
     * size.
     */
    public void saveGUIProperties() {

        // 各リソースパネル
        getDirectoryBasePanel().saveGUIProperties();

        // ダイアログサイズ
        getGUIProperties().setWindowSize(this.getSize());
    }

    @Override
    public void setVisible(boolean aVisible) {

        // On hide, the size is saved before polling of the shown table is suspended; on show,
        // openDialog runs before the component becomes visible.
        if (!aVisible) {
            // ダイアログを閉じるときに、ダイアログサイズなどの関連情報保存
            saveGUIProperties();

            // 表示中のテーブルの自動リフレッシュ終了
            getDirectoryBasePanel().suspendPolling();
        }

        if (aVisible) {
            // 表示中のテーブルの自動リフレッシュ開始
            getDirectoryBasePanel().openDialog();
        }

        super.setVisible(aVisible);
    }

    /**
     * Only the close button gets a help string here; the method is protected, so subclasses can
     * add more.
     */
    protected void bindHelp() {
        // 閉じるボタンのヘルプ文字列設定
        getLineHelp().add(getButtonPanel().getBtnClose(), "close button");
    }

    /**
     * LineHelp writes into the three-row text area that getHelpPanel places at the bottom of the
     * centre column.
     */
    public LineHelp getLineHelp() {
        if (mLineHelp == null) {
            mLineHelp = new LineHelp(getHelpTextArea());
        }
        return mLineHelp;
    }

    private LineHelpTextArea getHelpTextArea() {
        if (mLineHelpTextArea == null) {
            mLineHelpTextArea = new LineHelpTextArea();
            mLineHelpTextArea.setRows(3);
        }
        return mLineHelpTextArea;
    }

    private JPanel getHelpPanel() {
        if (mHelpPanel == null) {
            mHelpPanel = new JPanel();
            mHelpPanel.setLayout(new BorderLayout());
            // A one-pixel-high strip, in a darker shade of the text area's background, serves as a
            // separator line above the help text.
            JPanel line = new JPanel();
            line.setPreferredSize(new Dimension(0, 1));
            line.setBackground(getHelpTextArea().getBackground().darker());
            mHelpPanel.add(line, BorderLayout.NORTH);
            mHelpPanel.add(getHelpTextArea(), BorderLayout.SOUTH);
            mHelpPanel.setBorder(new CompoundBorder(new EmptyBorder(3, 0, 0, 0),
                            new LineBorder(Color.gray, 1, true)));
            // The help box keeps its own three-row height; the width of 10 keeps the help text
            // from widening the manager panel.
            mHelpPanel.setPreferredSize(new Dimension(10, mHelpPanel.
                getPreferredSize().height));
        }

        return mHelpPanel;
    }

    /**
     * If the button has an action, the enabled state is set on that action, which also governs
     * every component sharing it; without an action, the button itself is disabled.
     */
    protected void setButtonActionEnabled(JButtonExAction button, boolean enabled) {
        if (button.getAction() != null) {
            button.getAction().setEnabled(enabled);
        } else {
            button.setEnabled(false);
        }
    }

    /**
     * The resource is fetched from LangResourceHolder with this fixed path on every call; all
     * word.* labels used for the menu items and their lookups come from it.
     */
    public LangResource getLangResource() {
        return LangResourceHolder.getResource(
            "/feature/pmngdialog/pmngdialog.res");
    }

    /**
     * Static listener bound to one table; it needs the manager panel passed in explicitly to reach
     * resetActionEnabled.
     */
    private static class ActionEnabledMediator implements ListSelectionListener {

        private AbstractDirectoryManagerPanel mDirecotryDialog;

        private AbstractDirectoryPanel mDirectoryPanel;

        public ActionEnabledMediator(
            AbstractDirectoryManagerPanel aDirecotryDialog,
            AbstractDirectoryPanel aDirectoryPanel) {
            mDirecotryDialog = aDirecotryDialog;
            mDirectoryPanel = aDirectoryPanel;

        }

        public void valueChanged(ListSelectionEvent e) {
            // Drops intermediate events while a selection is still being adjusted, then applies
            // three filters: only the selected panel, only events whose source is its own table's
            // selection model, and only after every table's first redraw.
            if (e.getValueIsAdjusting()) {
                return;
            }

            if (!mDirectoryPanel.isSelected()) {
                return;
            }
            if ((e.getSource() ==
                mDirectoryPanel.getTable().getSelectionModel()) &&
                mDirecotryDialog.isFirstRedrawFinished()) {
                mDirecotryDialog.resetActionEnabled();
            }
        }
    }

    protected Object[] getOptions() {
        return mOptions;
    }

    /**
     * Protected hook; by default it adds the help panel at the south of the given panel, below the
     * tables.
     */
    protected void addHelpBox(JPanel aPnlCenter) {
        aPnlCenter.add(getHelpPanel(), BorderLayout.SOUTH);
    }

    /**
     * Inner class, so it can call this panel's methods directly; on a switch to another table it
     * resets actions for that table's selection, again gated on the first redraw.
     */
    private class ActionResetterMediator
        implements DirectoryPanelSelectionChangeListener {

        public void selectionChanged(AbstractDirectoryPanel newSelectionPanel) {
            if (isFirstRedrawFinished()) {
                resetActionEnabled();
            }
        }

    }
}
