/*
 * Base class for the parts-list actions. It stores an owner component and a window accessor, and
 * most of its helpers forward to that accessor or to the PartsListModel the accessor returns.
 * Subclasses therefore read the selection, the document and the plugin info, and trigger view
 * updates, without touching the window directly. It also builds sibling-unique names for new and
 * copied nodes from the children of a parent node. Every helper reaches the accessor at call time,
 * so replacing it through setAccessor redirects all later calls to another window.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.IPartsListWindowAccessor;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.PartsListModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.PartsListWindowUtil;

/**
 * リストモデルアクションの基底クラス<BR>
 * <BR>
 */
public abstract class PartsListAction extends JFWAction {

    /**
     * リストビュー親コンポーネント
     */
    private Component mOwner = null;

    /**
     * リストウィンドウアクセッサ
     * 
     */
    private IPartsListWindowAccessor mAccessor = null;

    /**
     * リストモデルアクションの基底クラスを構築します。<BR>
     * 
     * @param key 値の名前<BR>
     * @param mnemonic ニーモニックキー<BR>
     * @param owner リストビュー親コンポーネント<BR>
     * @param accessor リストウィンドウアクセッサ<BR>
     */
    public PartsListAction(String key, int mnemonic, Component owner, IPartsListWindowAccessor accessor) {
        // Delegates to the full constructor with no icon.
        this(key, null, mnemonic, owner, accessor);
    }

    /**
     * リストモデルアクションの基底クラスを構築します。<BR>
     * 
     * @param key 値の名前<BR>
     * @param icon アイコン<BR>
     * @param mnemonic ニーモニックキー<BR>
     * @param owner リストビュー親コンポーネント<BR>
     * @param accessor リストウィンドウアクセッサ<BR>
     */
    public PartsListAction(String key, Icon icon, int mnemonic, Component owner, IPartsListWindowAccessor accessor) {
        super(key, icon, mnemonic);
        // Owner and accessor are plain fields set after the superclass is built; both can be
        // replaced later through their setters.
        setOwner(owner);
        setAccessor(accessor);
    }

    public void setOwner(Component owner) {
        mOwner = owner;
    }

    public Component getOwner() {
        return mOwner;
    }

    public void setAccessor(IPartsListWindowAccessor accessor) {
        mAccessor = accessor;
    }

    private IPartsListWindowAccessor getAccessor() {
        return mAccessor;
    }

    protected PartsListModel getPartsListModel() {
        // Every model-based helper below goes through this call, so the accessor must be non-null
        // before any of them runs.
        return getAccessor().getPartsListModel();
    }

    protected String getCurrentType() {
        return getPartsListModel().getCurrentType();
    }

    protected PartsListActionMap getPartsListActionMap() {
        return getAccessor().getPartsListActionMap();
    }

    /**
     * ペーストアクションを取得します。<BR>
     * 
     */
    protected PastAction getPastAction() {
        // Looks up the paste action under the same key that PartsListActionMap uses when it builds
        // a paste item from the popup tree.
        PartsListActionMap al = getPartsListActionMap();
        return (PastAction) al.get("ACTION_PAST");
    }

    /**
     * バックスペースキー操作を実行します。<BR>
     * 
     */
    public void backSpaceAction() {
        getAccessor().backSpaceAction();
    }

    /**
     * リストモデルを再作成します<BR>
     * 
     */
    public void createAction() {
        getAccessor().createAction();
    }

    /**
     * ノードをインサートします。<BR>
     * 
     * @param node ノード<BR>
     * @return 処理実行結果<BR>
     */
    protected boolean insertNode(PartsTreeNode node) {
        return getAccessor().insertNode(node);
    }

    /**
     * ノードの名前変更（セルの編集）をキャンセルします。<BR>
     * 
     * @return 処理結果<BR>
     */
    public boolean cancelListCellEditing() {
        // Returns the accessor's result; EscAction treats true as the key having been consumed by
        // the edit cancel.
        return getAccessor().cancelListCellEditing();
    }

    public boolean editingStopped(boolean synchro) {
        // The synchro flag is passed through unchanged; FolderCreateAction passes true before it
        // creates a node.
        return getAccessor().editingStopped(synchro);
    }

    protected void updateView() {
        getAccessor().updateView();
    }

    protected void repaintView() {
        getAccessor().repaintView();
    }

    protected void requestFocusListArea() {
        getAccessor().requestFocusListArea();
    }

    protected void editCell() {
        getAccessor().editCell();
    }

    protected void enterAction() {
        getAccessor().enterAction();
    }

    protected PartsDocument getPartsDocument() {
        return getPartsListModel().getPartsDocument();
    }

    protected FWObjectPlgInfo getFWObjectPlgInfo() {
        return getPartsListModel().getFWObjectPlgInfo();
    }

    /**
     * 選択ノードの取得
     * 
     * @return　選択ノード
     */
    protected Vector getSelectNodes() {
        return getPartsListModel().getSelectNodes();
    }

    /**
     * 現在のリストモデルノードの取得
     * 
     * @return　現在のリストノード
     */
    protected List getCurrentListNodes() {
        return getPartsListModel().getCurrentListNodes();
    }

    /**
     * 生成先ノードの取得
     * 
     * @return　生成先ノード
     */
    protected PartsTreeNode getCreateNodePlace(Vector nodes) {
        Vector selectNodes = getPartsListModel().getSelectNodes();
        // The model's getUpdateNodes maps the current selection to a list, and the first element
        // becomes the parent of the new node. An empty list makes get(0) throw.
        return (PartsTreeNode) getPartsListModel().getUpdateNodes(selectNodes).get(0);
    }

    /**
     * 生成先ノードの取得
     * 
     * @return　生成先ノード
     */
    protected PartsTreeNode getCreateNodePlace() {
        return getCreateNodePlace(getSelectNodes());
    }

    /**
     * ノード名が重複しない名前を取得する。<BR>
     * 「新しく作成されたノードの前にこのノード名が既にある場合は、ノード名は後に(2),(3)等がつく。」<BR>
     * 
     * @param defName デフォルト名<BR>
     * @param f 新しく作成するノードの親ノード<BR>
     * @return　重複しないノード名の作成<BR>
     */
    protected String createUniqueName(String defName, PartsTreeNode f) {
        // A null default name yields null without looking at the children.
        if (defName == null) {
            return null;
        }
        // Sibling names come from PartsListWindowUtil.getFileNameNotExtention here, whereas
        // createCopyUniqueName compares against getFileName.
        Vector childNames = getChildNames(f, false);
        // A parent without children makes getChildNames return null, and the default name is
        // returned unchanged.
        if (UiUtil.isEmpty(childNames)) {
            return defName;
        }

        String nodeName = defName;
        int unit = 2;

        // Numbering starts at 2 and rises until a name is free. Example: siblings "Box" and "Box
        // (2)" make the loop try "Box", then "Box (2)", and return "Box (3)".
        while (childNames.contains(nodeName)) {
            nodeName = defName + " (" + unit + ")";
            unit++;
        }
        return nodeName;
    }

    /**
     * ノード名が重複しないコピー名前を取得する。<BR>
     * 「新しく作成されたノードの前にこのノード名が既にある場合は、コピーの語の後に(2),(3)等がつく。」<BR>
     * 
     * @param defName コピー元の名前<BR>
     * @param f 新しく作成するノードの親ノード<BR>
     * @return　重複しないノード名の作成<BR>
     */
    protected String createCopyUniqueName(String defName, PartsTreeNode f) {
        if (defName == null) {
            return null;
        }

        // The two resource words are read on every call. The first candidate is word.Copy, a
        // space, word.FromTo, a space, then the source name.
        String wordCopy = ImpDetailResource.getValue("word.Copy");
        String wordFromTo = ImpDetailResource.getValue("word.FromTo");

        int unit = 2;
        StringBuffer defNameBuf = new StringBuffer();
        defNameBuf.append(wordCopy + " ");
        defNameBuf.append(wordFromTo + " ");
        defNameBuf.append(defName);

        Vector childNames = getChildNames(f, true);
        if (UiUtil.isEmpty(childNames)) {
            return defNameBuf.toString();
        }

        // Each failed attempt rebuilds the buffer with the counter placed after word.Copy. For a
        // source S, the second candidate is word.Copy + " (2) " + word.FromTo + " " + S, then "
        // (3) " and so on. Candidates are checked against full child names.
        while (true) {
            String nodeName = defNameBuf.toString();

            if (!childNames.contains(nodeName)) {
                return nodeName;
            }

            defNameBuf.delete(0, defNameBuf.length());
            defNameBuf.append(wordCopy + " ");
            defNameBuf.append("(" + unit + ") ");
            defNameBuf.append(wordFromTo + " ");
            defNameBuf.append(defName);

            unit++;
        }
    }

    /**
     * 
     * @param f 親ノード
     * @param isNameFull ファイルの名前が完全か
     * @return　子供の名前リスト
     */
    private Vector getChildNames(PartsTreeNode f, boolean isNameFull) {
        //子供を取得し名前を独自のベクターにまとめる
        PartsTreeNode[] childrens = f.getChildren();
        // A parent with no children yields null rather than an empty vector; both callers test the
        // result with UiUtil.isEmpty.
        if (UiUtil.isEmpty(childrens)) {
            return null;
        }

        Vector childNames = new Vector();
        for (int i = 0; i < childrens.length; i++) {
            String name = null;
            if (isNameFull) {
                name = PartsListWindowUtil.getFileName(childrens[i]);
            } else {
                name = PartsListWindowUtil.getFileNameNotExtention(childrens[i]);
            }
            // Children whose name resolves to null are left out of the list.
            if (name != null) {
                childNames.add(name);
            }
        }
        return childNames;
    }

}
