/*
 * Holds the state behind the parts list window for each type string: plugin info, a parts
 * document, a current tree node and the list of child nodes shown as table rows, each in a HashMap
 * keyed by that string. Every no-argument overload passes the type set through setCurrentType to
 * its typed counterpart, so that type should be set before those overloads are used. Documents and
 * current nodes are filled on first use. A missing document is fetched from SystemManager's
 * document manager, and a missing current node falls back to that document's root. updateListNodes
 * refetches a node's children into the list, and table rows, column names and selected nodes and
 * objects are then derived from that list.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist;

import java.awt.Component;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ActionMap;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.DirectoryPartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action.PartsListActionMap;

/**
 * Parts List Windowのモデルクラスです。<br>
 *
 */
public class PartsListModel {

    /** 現在のタイプ */
    private String mCurrentType = null;

    /** パーツノード(エクスプローラ表示用)．{FWObjectPlugin,PartsTreeNode} */
    private Map mCurrentNodes = new HashMap();

    /** パーツノード(リスト表示用)．{FWObjectPlugin,List(PartsTreeNode)} */
    private Map mListNodes = new HashMap();

    /** パーツドキュメント. {FWObjectPlugin,PartsDocument} */
    private Map mPartsDocuments = new HashMap();

    /** FWObjectプラグインのパーツ情報．{FWObjectPlugin,FWObjectPlgInfo} */
    private Map mFWObjectPlgInfos = new HashMap();

    /**
     * FWObjectプラグインのパーツ情報をセットします。<br>
     *
     * @param fwObjectPlgInfos
     *            FWObjectプラグインのパーツ情報
     */
    public void setFWObjectPlgInfos(FWObjectPlgInfo[] fwObjectPlgInfos) {
        // クリア
        mFWObjectPlgInfos.clear();
        // The map is cleared before this check, so passing null or an empty array leaves the model
        // with no plugin info, and every later lookup by type returns null.
        if (UiUtil.isEmpty(fwObjectPlgInfos)) {
            return;
        }
        // FWObjectプラグインタイプとパーツ情報を設定します．
        FWObjectPlgInfo fwObjectPlgInfo;
        for (int i = 0; i < fwObjectPlgInfos.length; i++) {
            fwObjectPlgInfo = fwObjectPlgInfos[i];
            // Entries are keyed by getType(). A later info with the same type replaces an earlier
            // one, so only the last one for each type is kept.
            mFWObjectPlgInfos.put(fwObjectPlgInfo.getType(), fwObjectPlgInfo);
        }
    }

    /**
     * FWObjectプラグインのパーツ情報を追加します。
     *
     * @param fwObjectPlgInfo
     *            FWObjectプラグインのパーツ情報
     */
    public void addFWObjectPlgInfo(FWObjectPlgInfo fwObjectPlgInfo) {
        // FWObjectプラグインタイプとパーツ情報を設定します．
        mFWObjectPlgInfos.put(fwObjectPlgInfo.getType(), fwObjectPlgInfo);
    }

    /**
     * 現在のタイプをセットします。<br>
     *
     * @param type
     *            現在のタイプ
     */
    public void setCurrentType(String type) {
        // Only the key changes here and nothing is loaded. The maps keep their entries for the
        // previous type, so switching back finds the same document, node and list again.
        mCurrentType = type;
    }

    /**
     * 現在のタイプで現在のタイプのカレントノードを追加します。<br>
     * タイプを指定しない場合は、現在のタイプを設定します。
     *
     * @param partsTreeNode
     *            現在のタイプのカレントノード
     */
    public void addCurrentNode(PartsTreeNode partsTreeNode) {
        // If no current type has been set, the node is stored under a null key, which HashMap
        // accepts.
        addCurrentNode(getCurrentType(), partsTreeNode);
    }

    /**
     * 指定されたタイプで現在のタイプのカレントノードを追加します。<br>
     *
     * @param currentType
     *            現在のタイプ
     * @param partsTreeNode
     *            現在のタイプのカレントノード
     */
    public void addCurrentNode(String currentType, PartsTreeNode partsTreeNode) {
        // Replaces any node already held for the type, so getCurrentNode returns this node from
        // now on instead of falling back to the document root.
        mCurrentNodes.put(currentType, partsTreeNode);
    }

    /**
     * 現在のタイプで、リストの子Node を追加します。<br>
     * タイプを指定しない場合は、現在のタイプを設定します。
     *
     * @param list
     *            現在のタイプの現在のノード
     */
    public void addListNodes(List list) {
        // The list is stored by reference under the current type and replaces the previous list,
        // so later clear, update and selection calls act on this very list object.
        mListNodes.put(getCurrentType(), list);
    }

    /**
     * 指定されたタイプで、リストの子Node を追加します。
     *
     * @param currentType
     *            現在のタイプ
     * @param list
     *            現在のタイプの現在のノード
     */
    public void addListNodes(String currentType, List list) {
        // Same as the overload above, but under the given type, so lists for other types can be
        // set without changing the current type.
        mListNodes.put(currentType, list);
    }

    /**
     * パーツドキュメントを追加します。
     *
     * @param type
     *            FWObjectプラグイン
     * @param partsDocument
     *            パーツドキュメント
     */
    public void addPartsDocument(String type, PartsDocument partsDocument) {
        // A null document may be stored. It keeps the key in the map, but get still returns null
        // for it.
        mPartsDocuments.put(type, partsDocument);
    }

    /**
     * 現在のタイプで、FWObjectPlgInfo を返します。
     *
     * @return FWObjectPlgInfo
     */
    public FWObjectPlgInfo getFWObjectPlgInfo() {
        return getFWObjectPlgInfo(getCurrentType());
    }

    /**
     * 指定されたタイプで、FWObjectPlgInfo を返します。
     *
     * @param type
     *            FWObjectプラグイン
     * @return FWObjectPlgInfo
     */
    public FWObjectPlgInfo getFWObjectPlgInfo(String type) {
        // A null type returns null before the map lookup, so a model with no current type reports
        // no plugin info.
        if (type == null) {
            return null;
        }
        return (FWObjectPlgInfo) mFWObjectPlgInfos.get(type);
    }

    /**
     * Create Action Map
     *
     * @param component
     * @param accessor
     * @param type
     * @param actionMap
     * @return
     */
    public PartsListActionMap createPartsListActionMap(Component component, IPartsListWindowAccessor accessor,
            String type, ActionMap actionMap) {
        FWObjectPlgInfo fwObjectPlgInfo = getFWObjectPlgInfo(type);
        // Without plugin info for the type there is no popup key node to build the action map
        // from, so null is returned and callers must handle it.
        if (fwObjectPlgInfo == null) {
            return null;
        }
        return new PartsListActionMap(fwObjectPlgInfo.getPartsListPopupKeyNode(), component, accessor, actionMap);
    }

    /**
     * 現在のタイプを返します。
     *
     * @return 現在のタイプ
     */
    public String getCurrentType() {
        return mCurrentType;
    }

    /***************************************************************************
     * パーツドキュメント関連
     **************************************************************************/

    /**
     * 現在のタイプのパーツドキュメントを返します。
     *
     * @return PartsDocument パーツドキュメント
     */
    public PartsDocument getPartsDocument() {
        return getPartsDocument(getCurrentType());
    }

    /**
     * タイプを指定したときのパーツドキュメントを返します。
     *
     * @param type
     *            FWObjectプラグイン
     * @return PartsDocument パーツドキュメント
     */
    public PartsDocument getPartsDocument(String type) {
        if (type == null) {
            return null;
        }
        // The cached document is returned first, so the document manager is asked only while the
        // map holds no non-null document for the type.
        PartsDocument partsDoc = (PartsDocument) mPartsDocuments.get(type);
        if (partsDoc != null) {
            return partsDoc;
        }
        // FWObjectプラグインのドキュメント取得が１つもない場合は、DocumentManager から取得します。
        partsDoc = (PartsDocument) SystemManager.document().getDocument(type);
        // A document found by the document manager is cached, so the next call for this type is
        // answered from the map.
        if (partsDoc != null) {
            addPartsDocument(type, partsDoc);
            return partsDoc;
        }
        // 取得できなかった場合は null を設定します。
        addPartsDocument(type, partsDoc);
        // Reached when neither the map nor the document manager has a document. The null stored
        // just before is returned, and since get yields null for it, each later call asks the
        // document manager again.
        return partsDoc;
    }

    /***************************************************************************
     * 現在のノード関連
     **************************************************************************/

    /**
     * 現在のタイプのカレントノードを返します。
     *
     * @return PartsTreeNode カレントノード
     */
    public PartsTreeNode getCurrentNode() {
        return getCurrentNode(getCurrentType());
    }

    /**
     * タイプ指定のカレントノードを返します。<br>
     * カレントノードが無い場合は、PartsDocument より取得します。
     *
     * @param type
     *            タイプ
     * @return PartsTreeNode カレントノード
     */
    public PartsTreeNode getCurrentNode(String type) {
        // Lookup order is an explicitly added node first, then the root of the type's document.
        // Example: after setCurrentType with no node added, the first call loads the document,
        // stores its root and returns it, and later calls return that same root until
        // addCurrentNode replaces it.
        PartsTreeNode currentNode = (PartsTreeNode) mCurrentNodes.get(type);
        if (currentNode != null) {
            return currentNode;
        }
        PartsDocument partsDoc = getPartsDocument(type);
        if (partsDoc == null) {
            // No document means no node, and nothing is cached, so a later call tries the document
            // again.
            return null;
        }
        currentNode = partsDoc.getRootNode();
        this.addCurrentNode(type, currentNode);
        return currentNode;
    }

    /***************************************************************************
     * リストノード関連
     **************************************************************************/

    /**
     * 現在のタイプのリストノードを返します。
     *
     * @return List 現在のタイプのリストノード
     */
    public List getCurrentListNodes() {
        return getCurrentListNodes(getCurrentType());
    }

    /**
     * タイプを指定して、リストノードを返します。
     *
     * @param type
     *            Type
     * @return List TypeのListノード
     */
    public List getCurrentListNodes(String type) {
        List listNodes = (List) mListNodes.get(type);
        if (listNodes != null) {
            return listNodes;
        }
        // A missing list is created empty and stored, so this method never returns null. The
        // returned list is the model's own, and adding to it changes what getListRows,
        // getTableRows and getSelectNodes see.
        listNodes = new Vector();
        mListNodes.put(type, listNodes);
        return listNodes;
    }

    /**
     * 現在のリストノードの全ての要素を削除します。
     */
    public void removeAllListNodes() {
        // Clears the current type's list in place, so any caller still holding the list object
        // sees it emptied.
        List list = getCurrentListNodes();
        if (list != null) {
            list.clear();
        }
    }

    /**
     * カレントタイプのListノードを配列で返します。
     *
     * @return PartTreeNode[] カレントタイプのListノードを配列
     */
    public PartsTreeNode[] getListRows() {
        return getListRows(getCurrentType());
    }

    /**
     * 指定されたタイプのListノードを配列で返します。
     *
     * @param type
     *            タイプ
     * @return PartTreeNode[] カレントタイプのListノードを配列
     */
    public PartsTreeNode[] getListRows(String type) {
        List list = getCurrentListNodes(type);
        if (list == null) {
            list = new Vector();
        }
        // The array is a new copy in list order. Later changes to the list do not change an array
        // already returned.
        return (PartsTreeNode[]) list.toArray(new PartsTreeNode[list
                .size()]);
    }

    /*******************************************************************
     * リストテーブル (PartTreeNode) 関連
     *******************************************************************/

    /**
     * 指定された横軸とListノードを元にTable Rowsのデータを作成します。
     *
     * @param type
     *            タイプ
     * @param orders
     *            テーブルの横軸の順番
     * @return Vector テーブルのRowsデータ
     */
    public Vector getTableRows(String type, String[] orders) {
        // Without plugin info for the type, null is returned instead of an empty row set.
        FWObjectPlgInfo plgInfo = getFWObjectPlgInfo(type);
        if (plgInfo == null) {
            return null;
        }
        List list = getCurrentListNodes(type);
        if (list == null) {
            list = new Vector();
        }
        if (UiUtil.isEmpty(orders)) {
            // A null or empty orders falls back to the keys of the children of the plugin's parts
            // detail attribute key node, in child order. That is the same order
            // getDefaultColumnOrderIDs gives and the order getTableColumns names.
            orders = getKeyChildren(plgInfo.getPartsDetailAttKeyNode());
        }
        return createTableRows(orders, list);
    }

    /**
     * Listノードを元にTable Rowsのデータを作成します。
     *
     * @param orders
     *            テーブルの横軸の順番
     * @param listNodes
     *            ノードリスト
     * @return Vector テーブルのRowsデータ
     */
    private Vector createTableRows(String[] orders, List listNodes) {
        Vector rows = new Vector();
        // With no nodes the result is an empty Vector, not null, so the table can show zero rows.
        if (UiUtil.isEmpty(listNodes)) {
            return rows;
        }
        for (int i = 0; i < listNodes.size(); i++) {
            // Every row is built with the same orders, so each row has one cell per entry of
            // orders, in that order.
            rows.add(createTableRow(orders, (PartsTreeNode) listNodes.get(i)));
        }
        return rows;
    }

    /**
     * Listノードを元にTable Rowのデータを作成します。
     *
     * @param keys
     *            テーブルの縦軸の順番
     * @param partsTreeNode
     *            PartsTreeNode
     * @return Vector テーブルのRowデータ
     */
    private Vector createTableRow(String[] keys, IProperty partsTreeNode) {
        Vector row = new Vector();
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            // The two file-name columns hold the node itself instead of an attribute value, and a
            // directory node gets null in every other column. Example: keys {"Val.FileName", "K"}
            // give [node, the node's attribute element for "K"] for a plain node and [node, null]
            // for a DirectoryPartsTreeNode.
            if ((UiUtil.isEqual(key, "Val.FileName"))
                    || (UiUtil.isEqual(key, "Val.PartsDetail.FileName"))) {
                row.add(partsTreeNode);
            } else {
                if (partsTreeNode instanceof DirectoryPartsTreeNode) {
                    row.add(null);
                } else {
                    row.add(partsTreeNode.getAttributeElement(key));
                }
            }
        }
        return row;
    }

    /**
     * Keyno(String[]) 取得メソッド。
     *
     * @param key
     * @return
     */
    private String[] getKeyChildren(AttributeKeyNode key) {
        // A null key node gives null rather than an empty array.
        if (key == null)
            return null;
        Enumeration children = key.children();
        Vector keyno = new Vector();
        Object element;
        while (children.hasMoreElements()) {
            element = children.nextElement();
            keyno.add(((AttributeKeyNode) element).getKey());
        }
        // The result holds attribute keys, not display names, in the child order of the key node.
        return (String[]) keyno.toArray(new String[keyno.size()]);
    }

    /*******************************************************************
     * リストテーブル用関連 (Table Columns)
     *******************************************************************/

    /**
     * カレントタイプのテーブル縦軸の順番を返します。<br>
     *
     * @return Vector テーブルの縦軸の順番
     */
    public Vector getTableColumns() {
        return getTableColumns(getCurrentType());
    }

    /**
     * 指定されたタイプのテーブル縦軸の軸名を返します。<br>
     *
     * @param type
     *            タイプ
     * @return Vector テーブルの縦軸の軸名リスト
     */
    public Vector getTableColumns(String type) {
        FWObjectPlgInfo plgInfo = getFWObjectPlgInfo(type);
        if (plgInfo == null) {
            return null;
        }
        Vector vec = new Vector();
        // Names follow the child order of the parts detail attribute key node, matching the
        // default key order used when getTableRows gets no orders.
        Enumeration enu = plgInfo.getPartsDetailAttKeyNode().children();
        while (enu.hasMoreElements()) {
            AttributeKeyNode key = (AttributeKeyNode) enu.nextElement();
            // Each display name gets a leading space. getColumnNames and getDefaultColumnNames add
            // the same space.
            vec.add(" " + key.getKeyName());
        }
        return vec;
    }

    /**
     * Key list(keyS) を元に親ノード配下の key name(Vector) を取得します。
     *
     * @param parent
     *            親ノード
     * @param keys
     *            key list
     * @return Vector keyの Name リスト
     */
    public Vector getColumnNames(AttributeKeyNode parent, String[] keys) {
        Vector names = new Vector();
        for (int i = 0; i < keys.length; i++) {
            // Keys the parent does not know are skipped, so the result can be shorter than keys
            // and positions may no longer line up. Example: keys {a, b, c} with b unknown give two
            // names, for a and c.
            AttributeKeyNode node = parent.getAttributeKey(keys[i]);
            if (node != null) {
                names.add(" " + node.getKeyName());
            }
        }
        return names;
    }

    /**
     * デフォルトのテーブル縦軸の軸名を取得します。
     *
     * @param parent
     *            親ノード
     * @return Vector
     */
    public Vector getDefaultColumnNames(AttributeKeyNode parent) {
        Vector names = new Vector();
        Enumeration enu = parent.children();
        while (enu.hasMoreElements()) {
            // Same leading space and child order as getTableColumns, but read from any parent node
            // given by the caller.
            names.add(" " + ((AttributeKeyNode) enu.nextElement()).getKeyName());
        }
        return names;
    }

    /**
     * デフォルトのテーブル縦軸の順番を取得します。
     *
     * @param parent
     *            親ノード
     * @return String[]
     */
    public String[] getDefaultColumnOrderIDs(AttributeKeyNode parent) {
        Vector keys = new Vector();
        Enumeration enu = parent.children();
        while (enu.hasMoreElements()) {
            // Collects keys rather than names, so the result can be passed as orders to
            // getTableRows.
            keys.add(((AttributeKeyNode) enu.nextElement()).getKey());
        }
        return (String[]) keys.toArray(new String[keys.size()]);
    }

    /**
     * 選択されたオブジェクトをListノードから取得し配列で返します。
     * @see #getSelectNodes(String)
     * @return IFWObject[] 選択されたIFWObject
     */
    public IFWObject[] getSelectObjects() {
        return getSelectObjects(getCurrentType());
    }

    /**
     * 選択されたオブジェクトをListノードから取得し配列で返します。
     * @param type タイプ
     * @return 選択されたIFWObject
     * @see #getSelectNodes(String)
     */
    public IFWObject[] getSelectObjects(String type) {
        Vector nodes = getSelectNodes(type);
        // Null is returned both when getSelectNodes returns null and when UiUtil.isEmpty treats
        // its result as empty, so callers get null instead of an empty array.
        if (UiUtil.isEmpty(nodes)) {
            return null;
        }
        IFWObject[] objs = new FWObject[nodes.size()];
        for (int i = 0; i < nodes.size(); i++) {
            // Each slot holds the FWObject of the selected node at the same position, so the array
            // keeps list order.
            objs[i] = ((PartsTreeNode) nodes.get(i)).getFWObject();
        }
        return objs;
    }

    /**
     * カレントノードからFWObjectに該当するノードを返します。
     * @param fwObject FWObject
     * @return PartsTreeNode
     */
    public PartsTreeNode getNode(FWObject fwObject) {
        PartsTreeNode currentNode = getCurrentNode();
        PartsTreeNode[] nodes;
        // Only direct children of the current node are searched.
        nodes = currentNode.getChildren();
        if ((UiUtil.isEmpty(nodes)) || (fwObject == null)) {
            return null;
        }
        for (int i = 0; i < nodes.length; i++) {
            // Matching is by reference identity, not equals, so a distinct but equal FWObject is
            // not found.
            if (fwObject == nodes[i].getFWObject()) {
                return nodes[i];
            }
        }
        return null;
    }

    /**
     * カレントタイプの選択されたPartsTreeNodeを返します。
     *
     * @return Vector
     */
    public Vector getSelectNodes() {
        return getSelectNodes(getCurrentType());
    }

    /**
     * 引数で指定されたタイプの選択されたPartsTreeNodeを返します。
     *
     * @param type
     *            タイプ
     * @return Vector
     */
    public Vector getSelectNodes(String type) {
        PartsTreeNode[] rows = getListRows(type);
        if (UiUtil.isEmpty(rows)) {
            // No rows gives null, while rows with none selected give an empty Vector, so callers
            // may receive either.
            return null;
        }
        Vector nodes = new Vector();
        PartsTreeNode row;
        for (int i = 0; i < rows.length; i++) {
            row = rows[i];
            if (row.isSelected()) {
                nodes.add(row);
            }
        }
        return nodes;
    }

    /**
     * 指定されたPartsTreeNodeのFWObjectのパスを返します。
     *
     * @param node
     * @return String
     */
    public String getFWObjectPath(PartsTreeNode node) {
        if (node == null) {
            return null;
        }
        // For a non-null node, the path is taken from its FWObject as an absolute UNC path.
        return node.getFWObject().getPath().getAbsoluteUNCPath();
    }

    /**
     * カレントとなるノードパスを返します。
     *
     * @return String
     */
    public String getCurrentPath() {
        // When getCurrentNode finds neither a node nor a document, this returns null through
        // getFWObjectPath.
        return getFWObjectPath(getCurrentNode());
    }

    /**
     * 指定された子Nodeの親Nodeを返します。<br>
     * 引数のNodeが無い場合は、カレントNode を返します。
     *
     * @param nodes
     *            Vector of Nodes
     * @return Vector
     */
    public Vector getUpdateNodes(Vector nodes) {
        Vector upnodes = new Vector();
        if (UiUtil.isEmpty(nodes)) {
            // 選択Nodeが存在しない場合は、カレントNodeを返します。
            upnodes.add(getCurrentNode());
            return upnodes;
        }
        for (int i = 0; i < nodes.size(); i++) {
            PartsTreeNode up = getUpdateNode((PartsTreeNode) nodes.get(i));
            // Each parent is kept once, checked with contains, so two selected siblings yield one
            // parent. A null result from getUpdateNode is dropped.
            if ((up != null) && (!upnodes.contains(up))) {
                upnodes.add(up);
            }
        }
        return upnodes;
    }

    /**
     * 指定された子Nodeの親Nodeを返します。<br>
     * 引数のNodeが無い場合は、カレントNode を返します。
     *
     * @param node
     * @return
     */
    public PartsTreeNode getUpdateNode(PartsTreeNode node) {
        if (node == null) {
            // A null entry stands for the current node, matching the empty-input case of
            // getUpdateNodes.
            return getCurrentNode();
        }
        return (PartsTreeNode) node.getParent();
    }

    /**
     * 現在のタイプのパーツドキュメントを削除します。
     * @param type タイプ
     */
    public void removePartsDocument(String type) {
        // Only the document is dropped. The cached current node and list for the type stay, so
        // getCurrentNode still returns the old node until it is replaced, and the next
        // getPartsDocument call asks the document manager again.
        mPartsDocuments.remove(type);
    }

    /**
     * 選択状態の解除
     */
    public void removeAllSelects() {
        removeAllSelects(getCurrentType());
    }

    /**
     * 選択状態の解除
     * @param type タイプ
     */
    public void removeAllSelects(String type) {
        // Selected objects are found through the list rows' isSelected flags. Each of their
        // FWObjects that reports itself selected is then set unselected.
        IFWObject[] objs = getSelectObjects(type);
        if (UiUtil.isEmpty(objs)) {
            return;
        }
        for (int i = 0; i < objs.length; i++) {
            if (objs[i].isSelected()) {
                objs[i].setSelected(false);
            }
        }
    }

    /**
     * カレントプラグイン名を返します。<br>
     * FWObjectPlgInfo が取れない場合は、null を返します。
     *
     * @return プラグイン名
     */
    public String getPluginName() {
        // Uses the current type, so a model with no current type or no matching plugin info
        // returns null.
        FWObjectPlgInfo plgInfo = getFWObjectPlgInfo();
        if (plgInfo == null) {
            return null;
        }
        return plgInfo.getPluginName();
    }

    /*****************************************************************************
     * 下記はPartsTreeNode の子Nodeを再取得する処理
     * 下位のNodeに対し表示データ更新時に利用
     *****************************************************************************/
    /**
     * カレントNode配下のListNodes を更新します。<br>
     * 下位のNodeに対し表示データ更新時に利用
     *
     * @throws ServiceException
     *             サービスで発生した例外
     */
    public void updateListNodes() throws Exception {
        updateListNodes(getCurrentType());
    }

    /**
     * カレントNode配下のListNodes を更新します。<br>
     * 下位のNodeに対し表示データ更新時に利用
     *
     * @param type
     *            タイプ
     * @throws ServiceException
     *             サービスで発生した例外
     */
    public void updateListNodes(String type) throws Exception {
        // getCurrentNode(type) may load the document and cache its root first, so a refresh works
        // even before any node was added for the type.
        updateListNodes(type, getCurrentNode(type));
    }

    /**
     * カレントNode配下のListNodes を更新します。<br>
     * 下位のNodeに対し表示データ更新時に利用<br>
     * 対象のNodeを引数とする。
     *
     * @param currentNode
     *            カレントNode
     * @throws ServiceException
     *             サービスで発生した例外
     */
    public void updateListNodes(PartsTreeNode currentNode) throws Exception {
        // The node is given explicitly, but the list that gets filled is chosen by the current
        // type.
        updateListNodes(getCurrentType(), currentNode);
    }

    /**
     * 指定されたタイプのListNodes を、対象のNode配下の子Nodeで更新します。
     *
     * @param type
     *            タイプ
     * @param currentNode
     *            カレントNode
     * @throws Exception
     *             サービスで発生した例外
     */
    private void updateListNodes(String type, PartsTreeNode currentNode) throws Exception {
        // The list cleared and refilled is the one for the given type. Clearing comes before
        // updateChildren, so if the refresh throws, the list is left empty.
        List listNodes = getCurrentListNodes(type);
        listNodes.clear();
        try {
            // A null node gives null children here, which leaves the list empty and returns
            // normally.
            PartsTreeNode[] childs = updateChildren(currentNode);
            if (UiUtil.isEmpty(childs)) {
                return;
            }
            for (int i = 0; i < childs.length; i++) {
                // Children are appended in the order getChildren returns them, which becomes the
                // row order of the table.
                listNodes.add(childs[i]);
            }
            return;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 指定したPartsTreeNode配下の子Nodeを再取得する処理。
     *
     * @param partsTreeNode
     *            ノード
     * @return PartsTreeNode[]
     * @throws ServiceException
     */
    private PartsTreeNode[] updateChildren(PartsTreeNode partsTreeNode) throws ServiceException {
        if (partsTreeNode == null) {
            return null;
        }
        // updateChild refetches the children before getChildren reads them, and any
        // ServiceException it throws propagates to the caller.
        partsTreeNode.updateChild();
        return partsTreeNode.getChildren();
    }

}
