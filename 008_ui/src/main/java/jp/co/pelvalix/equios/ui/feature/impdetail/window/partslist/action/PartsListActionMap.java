/*
 * Builds and owns the parts-list actions. The constructor first registers five fixed keyboard
 * actions under the ACTION_* constants. It then walks a PopupMenuKeyNode tree, creating each popup
 * action, registering it under its tree key and adding it to a JPopupMenu. The recorded popup keys
 * drive the enable rules, which are called with the current selection and list type. No selection,
 * single selection and multiple selection each have their own rules, and paste is decided
 * separately from the clipboard content. Each state change is also passed to
 * SystemManager.menu().setItem.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action;

import java.awt.Component;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPopupMenuKey;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.PopupMenuKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.DirectoryPartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.actionmap.JFWActionMap;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentEditor;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.IPartsListWindowAccessor;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.PartsListWindowUtil;

/**
 * パーツリストアクションマップ<BR>
 * <BR>
 */
public class PartsListActionMap extends JFWActionMap implements IFWObjectPopupMenuKey {

    /**
     * リフレッシュキーをキーに持つアクションキー
     */
    public static final String ACTION_UPDATE = "ACTION_UPDATE";

    /**
     * エスケープキーをキーに持つアクションキー
     */
    public static final String ACTION_ESC = "ACTION_ESC";

    /**
     * エンターキーをキーに持つアクションキー
     */
    public static final String ACTION_ENTER = "ACTION_ENTER";

    /**
     * バックスペースキーをキーに持つアクションキー
     */
    public static final String ACTION_BACKSPACE = "ACTION_BACKSPACE";

    /**
     * 全選択キーをキーに持つアクションキー
     */
    public static final String ACTION_SELECT_ALL = "ACTION_SELECT_ALL";

    /**
     * ポップアップアクションキー
     */
    public List mPopupActionKeys = new Vector();

    /**
     * ポップアップメニュー
     */
    public JPopupMenu mPopupMenu = null;

    /**
     * パーツリストアクションマップを構築します。<BR>
     * 
     * @param popupKeyTree ポップアップキーツリー<BR>
     * @param owner リストビュー親コンポーネント<BR>
     * @param accessor アクセッサ<BR>
     * @param parent 親のアクションMap<BR>
     */
    public PartsListActionMap(PopupMenuKeyNode popupKeyTree, Component owner, IPartsListWindowAccessor accessor,
            ActionMap parent) {
        // The fixed actions use the ACTION_* constant names. PartsListInputMap binds these to F5,
        // Escape, Enter and Backspace, but binds no key to ACTION_SELECT_ALL.
        super(parent);
        // リフレッシュ
        putActionMap(ACTION_UPDATE, new UpdateAction(owner, accessor));

        // エスケープ
        putActionMap(ACTION_ESC, new EscAction(owner, accessor));

        // エンター
        putActionMap(ACTION_ENTER, new EnterAction(owner, accessor));

        // バックスペース
        putActionMap(ACTION_BACKSPACE, new BackSpaceAction(owner, accessor));

        // 全選択
        putActionMap(ACTION_SELECT_ALL, new SelectAllAction(owner, accessor));

        // ポップアップメニューの作成
        mPopupMenu = createPopupMenu(popupKeyTree, owner, accessor);
    }

    private void putActionMap(Object key, Action anAction) {
        put(key, anAction);
    }

    /**
     * ポップアップアクションキーのリストを取得します。<BR>
     * 
     */
    private List getPopupActionKeys() {
        return mPopupActionKeys;
    }

    /**
     * ポップアップアクションキーを追加します。<BR>
     *
     * @param key アクションキー<BR>
     */
    private void addPopupActionKey(String key) {
        getPopupActionKeys().add(key);
    }

    /**
     * JPopupMenuを作成します。<BR>
     * 
     */
    private JPopupMenu createPopupMenu(PopupMenuKeyNode root, Component owner, IPartsListWindowAccessor accessor) {
        // A null tree gives an empty menu, so mPopupMenu is never null after construction.
        JPopupMenu menu = new JPopupMenu();

        if (root == null) {
            return menu;
        }

        // Only the root's direct children are handled here; non-leaf children become submenus
        // through createMenu, which recurses for deeper levels.
        Enumeration e = root.children();
        while (e.hasMoreElements()) {
            PopupMenuKeyNode nx = (PopupMenuKeyNode) e.nextElement();
            String key = nx.getKey();
            String keyName = nx.getKeyName();
            //末端なら
            if (nx.isLeaf()) {
                // A leaf key that createPartsListAction does not recognise yields null and
                // produces no item or map entry, although the leaf's bottom separator is still
                // added.
                PartsListAction action = createPartsListAction(key, keyName, owner, accessor);
                if (action != null) {
                    //初めから無効モード
                    if (UiUtil.isEqual(key, "ACTION_PAST")) {
                        // Paste starts disabled at the top level until setEnabledPastAction finds
                        // matching clipboard data; a paste leaf inside a submenu skips this step.
                        action.setEnabled(false);
                    }
                    // Registering the action and recording its key together keeps every recorded
                    // popup key backed by a PartsListAction in this map. The enable rules rely on
                    // this when they cast get(key).
                    putActionMap(key, action);
                    addPopupActionKey(key);
                    // The cast works because each PartsListAction is itself a JMenuItem, so the
                    // action object is the menu item.
                    menu.add((JMenuItem) action);
                }
                //セパレータ追加
                if (nx.isBottomSeparator()) {
                    menu.add(new JSeparator());
                }
            } else {//メニューが来たら
                JMenu m = createMenu(nx, owner, accessor);
                if (m != null) {
                    menu.add(m);
                }
            }
        }
        return menu;
    }

    /**
     * ポップアップメニュー<BR>
     * 
     */
    private JMenu createMenu(PopupMenuKeyNode node, Component owner, IPartsListWindowAccessor accessor) {
        // Returns null for a null or leaf node, and callers drop a null result.
        if (node == null || node.isLeaf()) {
            return null;
        }

        // The submenu caption is the node's key name; its children are handled as at the top
        // level, except for the separator placement below.
        JMenu menu = new JMenu(node.getKeyName());
        Enumeration e = node.children();
        while (e.hasMoreElements()) {
            PopupMenuKeyNode nx = (PopupMenuKeyNode) e.nextElement();
            String key = nx.getKey();
            String keyName = nx.getKeyName();
            //末端なら
            if (nx.isLeaf()) {
                PartsListAction action = createPartsListAction(key, keyName, owner, accessor);
                if (action != null) {
                    putActionMap(key, action);
                    addPopupActionKey(key);
                    menu.add((JMenuItem) action);
                }
            } else {//メニューが来たら
                JMenu m = createMenu(nx, owner, accessor);
                if (m != null) {
                    menu.add(m);
                }
            }
            //セパレータ追加
            if (nx.isBottomSeparator()) {
                // Unlike the top level, a bottom separator here follows both leaf items and nested
                // submenus.
                menu.add(new JSeparator());
            }
        }
        return menu;
    }

    private PartsListAction createPartsListAction(String key, String keyName, Component owner, IPartsListWindowAccessor accessor) {
        // Maps a tree key to a new action whose display text is the node's key name; any other key
        // returns null.
        if (UiUtil.isEqual(key, "ACTION_INSERT")) {
            // インサート
            return new InsertAction(keyName, owner, accessor);
        } else if (UiUtil.isEqual(key, "ACTION_CREATE_CONTENTS")) {
            // 文書生成
            return new ContentsCreateAction(keyName, owner, accessor);
        } else if (UiUtil.isEqual(key, "ACTION_CREATE_FOLDER")) {
            // フォルダ生成
            return new FolderCreateAction(keyName, owner, accessor);
        } else if (UiUtil.isEqual(key, "ACTION_EDIT")) {
            // 編集
            return new EditAction(keyName, owner, accessor);
        } else if (UiUtil.isEqual(key, "ACTION_RENAME")) {
            // 名称変更
            return new RenameAction(keyName, owner, accessor);
        } else if (UiUtil.isEqual(key, "ACTION_COPY")) {
            // コピー
            return new CopyAction(keyName, owner, accessor);
        } else if (UiUtil.isEqual(key, "ACTION_CUT")) {
            // カット
            return new CutAction(keyName, owner, accessor);
        } else if (UiUtil.isEqual(key, "ACTION_PAST")) {
            // 貼り付け
            return new PastAction(keyName, owner, accessor);
        } else if (UiUtil.isEqual(key, "ACTION_DELETE")) {
            // 削除
            return new DeleteAction(keyName, owner, accessor);
        }
        return null;
    }

    /**
     * リスナクラスに依存する変数に値を設定します。<BR>
     * 
     */
    public void setAccessor(IPartsListWindowAccessor accessor) {

        // Only the actions built from the popup tree and the update action receive the new
        // accessor. The escape, enter, backspace and select-all actions keep the accessor given to
        // the constructor.
        ListIterator it = getPopupActionKeys().listIterator();
        while (it.hasNext()) {
            PartsListAction pa = (PartsListAction) get(it.next());
            if (pa != null) {
                pa.setAccessor(accessor);
            }
        }

        // The constructor always registers the update action, so this lookup finds it.
        PartsListAction updateAction = (PartsListAction) get(ACTION_UPDATE);
        updateAction.setAccessor(accessor);
    }

    /**
     * ポップアップメニューを返します。<BR>
     * 
     */
    public JPopupMenu getPopupMenu() {
        return mPopupMenu;
    }

    /**
     * 指定キーのActionが有効かどうかを返します。<BR>Actionのenabledを返します<BR> <BR>
     * 
     * @param key ActionのKey<BR>
     * @return boolean enabledを返します<BR>
     */
    public boolean isEnabledAction(String key) {
        // A null key and a key with no registered action both report false.
        if (key == null) {
            return false;
        }
        Action action = get(key);
        return (action == null) ? false : action.isEnabled();
    }

    /**
     * アクションの有効無効を設定します。<BR>
     * 
     * @param selectNodes 選択ノード<BR>
     * @param currentType 現在のタイプ<BR>
     */
    public void setEnabledActionMap(List selectNodes, String currentType) {
        //ノードリストが未選択なら
        if (UiUtil.isEmpty(selectNodes)) {
            // UiUtil.isEmpty decides the no-selection case. Exactly one of the three rule sets
            // runs, and none of them touches paste.
            setEnabledActionNoSelect();
        } else if (selectNodes.size() == 1) {//選択されている場合 単一選択なら 
            setEnabledActionSingleSelect((PartsTreeNode) selectNodes.get(0));
        } else {//　複数選択なら
            setEnabledActionMultiSelects(selectNodes);
        }
        // 貼り付けアクション
        if (getPopupActionKeys().contains("ACTION_PAST")) {
            // Paste is evaluated after the selection rules, and only when a paste item was built
            // from the popup tree, because setEnabledPastAction calls setEnabled on the looked-up
            // action.
            setEnabledPastAction(currentType);
        }
    }

    /**
     * 全選択アクションの有効無効を設定します。<BR>
     * 
     */
    public void setEnabledSelectAllAction(List list) {
        SelectAllAction allAction = (SelectAllAction) get(ACTION_SELECT_ALL);
        // Select all is enabled unless UiUtil.isEmpty reports the list empty, and the new state is
        // also passed to the application menu.
        allAction.setEnabled(!UiUtil.isEmpty(list));
        SystemManager.menu().setItem(allAction);
    }

    /**
     * ペーストアクションの有効無効を設定します。<BR>
     * 
     * @param currentType 現在のタイプ
     */
    private void setEnabledPastAction(String currentType) {
        boolean enabled = false;
        PastAction pastAction = (PastAction) get("ACTION_PAST");
        // Paste is enabled only when the clipboard holds a supported copy/cut flavor and the
        // transfer handler's type equals the list's current type. For example, data copied in a
        // list of one type stays disabled for paste in a list of another type.
        if (PartsListWindowUtil.isCopyCutDataFlavorSupported(pastAction)) {
            String type = PartsListWindowUtil.getCopyCutTransferHandler().getType();
            //タイプ一致なら有効
            if (UiUtil.isEqual(currentType, type)) {
                enabled = true;
            }
        }
        pastAction.setEnabled(enabled);
        SystemManager.menu().setItem(pastAction);
    }

    /**
     * 未選択時ポップアップメニュー各項目の有効・無効を設定します。<BR>
     *
     */
    private void setEnabledActionNoSelect() {
        ListIterator it = getPopupActionKeys().listIterator();
        while (it.hasNext()) {
            // With nothing selected, only ACTION_CREATE_CONTENTS and ACTION_CREATE_FOLDER are
            // enabled; every other popup action is disabled.
            boolean iEn = false;
            String key = (String) it.next();
            if (UiUtil.isEqual(key, "ACTION_CREATE_CONTENTS")) {
                iEn = true;
            }

            if (UiUtil.isEqual(key, "ACTION_CREATE_FOLDER")) {
                iEn = true;
            }

            // 貼り付けアクションは別処理
            if (UiUtil.isEqual(key, "ACTION_PAST")) {
                // Paste is skipped so that setEnabledActionMap can set its clipboard-based state
                // afterwards.
                continue;
            }

            PartsListAction pl = (PartsListAction) get(key);
            pl.setEnabled(iEn);
            SystemManager.menu().setItem(pl);
        }
    }

    /**
     * 単一選択時ポップアップメニュー各項目の有効・無効を設定します。<BR>
     * 
     * @param node 選択ノード(単一)<BR>
     */
    private void setEnabledActionSingleSelect(PartsTreeNode node) {
        ListIterator it = getPopupActionKeys().listIterator();
        while (it.hasNext()) {
            boolean iEn = false;
            // Rules for one node: create and delete are always enabled. Rename, copy and cut need
            // an editable node, edit needs editable contents, and any key not listed stays
            // disabled.
            boolean iIsContents = PartsListWindowUtil.isContents(node);
            boolean iIsEditable = node.isEditable();

            String key = (String) it.next();
            if (UiUtil.isEqual(key, "ACTION_INSERT")) {
                // フォルダ以外で、挿入可能なエディタがある場合のみ有効
                if (!(node instanceof DirectoryPartsTreeNode)) {

                    // Insert needs a non-folder node and at least one layout editor from the
                    // system window that reports canInsert for the node's FW object; with no
                    // editors, insert stays disabled.
                    ILayoutDocumentEditor[] editors = SystemManager.window().getLayoutDocumentEditor();
                    if (!UiUtil.isEmpty(editors)) {
                        for (int i = 0; i < editors.length; i++) {
                            if (editors[i].canInsert(node.getFWObject())) {
                                iEn = true;
                                break;
                            }
                        }
                    }
                }
            } else if (UiUtil.isEqual(key, "ACTION_CREATE_CONTENTS")) {
                // 文書を作成する
                iEn = true;
            } else if (UiUtil.isEqual(key, "ACTION_CREATE_FOLDER")) {
                // フォルダを作成する
                iEn = true;
            } else if (UiUtil.isEqual(key, "ACTION_EDIT")) {
                //編集する（Contents以外と編集不能Contentsは編集できない）
                iEn = iIsContents && iIsEditable;
            } else if (UiUtil.isEqual(key, "ACTION_RENAME")) {
                //名前を変更する（編集可能なら有効）
                iEn = iIsEditable;
            } else if (UiUtil.isEqual(key, "ACTION_COPY")) {
                //コピー（編集可能なら有効）
                iEn = iIsEditable;
            } else if (UiUtil.isEqual(key, "ACTION_CUT")) {
                //切り取り（編集可能なら有効）
                iEn = iIsEditable;
            } else if (UiUtil.isEqual(key, "ACTION_DELETE")) {
                //削除
                iEn = true;
            }

            // 貼り付けアクションは別処理
            if (UiUtil.isEqual(key, "ACTION_PAST")) {
                continue;
            }

            PartsListAction pl = (PartsListAction) get(key);
            pl.setEnabled(iEn);
            SystemManager.menu().setItem(pl);
        }
    }

    /**
     * 複数選択時ポップアップメニュー各項目の有効・無効を設定します。<BR>
     * 
     * @param selectNodes 選択ノード<BR>
     */
    private void setEnabledActionMultiSelects(List selectNodes) {
        ListIterator it = getPopupActionKeys().listIterator();
        while (it.hasNext()) {
            boolean iEn = false;
            // Copy and cut are enabled only when every selected node is editable. Insert, edit and
            // rename match no branch and stay false for a multiple selection.
            boolean containNotEditable = containNotEditable(selectNodes);

            String key = (String) it.next();
            if (UiUtil.isEqual(key, "ACTION_CREATE_CONTENTS")) {
                // 文書を作成する
                iEn = true;
            } else if (UiUtil.isEqual(key, "ACTION_CREATE_FOLDER")) {
                // フォルダを作成する
                iEn = true;
            } else if (UiUtil.isEqual(key, "ACTION_COPY")) {
                //コピー（編集不能ノードを含む場合は無効）
                iEn = !containNotEditable;
            } else if (UiUtil.isEqual(key, "ACTION_CUT")) {
                //切り取り（編集不能ノードを含む場合は無効）
                iEn = !containNotEditable;
            } else if (UiUtil.isEqual(key, "ACTION_DELETE")) {
                //削除
                iEn = true;
            }

            // 貼り付けアクションは別処理
            if (UiUtil.isEqual(key, "ACTION_PAST")) {
                continue;
            }

            PartsListAction pl = (PartsListAction) get(key);
            pl.setEnabled(iEn);
            SystemManager.menu().setItem(pl);
        }
    }

    /**
     * 選択ノードリストのうち編集不能なノードが含まれるかどうか
     * 
     * @param selectNodes　選択ノード
     * @return　保持していればtrue　していなければfalse
     */
    private boolean containNotEditable(List selectNodes) {
        if (UiUtil.isEmpty(selectNodes)) {
            return false;
        }
        // Stops at the first non-editable node; an empty selection counts as containing none.
        for (int i = 0; i < selectNodes.size(); i++) {
            PartsTreeNode f = (PartsTreeNode) selectNodes.get(i);
            if (!f.isEditable()) {
                return true;
            }
        }
        return false;
    }

}
