/*
 * Holds an ordered list of imposition objects that share one parent, and reads and writes that
 * list as one XML element with a ListType attribute. Loading goes through setAttribute and
 * setChildNode, which build one concrete object for each known element name and attach it to the
 * shared parent. Saving goes out through makeTextDocument or makeTextChildNode. Most other methods
 * pass a single call on to each element in list order, so the list acts as one composite node for
 * listeners, selection, layer and hit-test collection, transforms, reversal and drawing. Copy
 * constructors clone the source elements and give the clones this list's parent. The list and the
 * parent are the shared state, and after clear() the list reference is null.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectList;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectListener;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IIDGenerator;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment.Comment;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

//==============================================================================
/**
 * Objectのリストを保持する.
 */
//==============================================================================
public class FWObjectList extends XMLEntity implements IFWObjectList {
    /** anchorlist */
    public static final String VAL_ANCHORLIST = "AnchorList";
    /** grouplist */
    public static final String VAL_GROUPLIST = "GroupList";
    /** FWObject */
    public static final String NODE_FWOBJECT = "FWObject";
    /** objectlist */
    public static final String NODE_OBJECTLIST = "ObjectList";

    /** anchorlist */
    public static int TYPE_ANCHORLIST = 1;
    /** grouplist */
    public static int TYPE_GROUPLIST = 2;

    /** listtype */
    public static final String ATT_LISTTYPE = "ListType";

    /** 親オブジェクト */
    protected IFWObject mParent = null;
    /** リスト */
    protected List mList = new ArrayList();
    /** リストタイプ */
    protected int mListType = TYPE_ANCHORLIST;

    //-------------------------------------------------------------------------
    /**
     * コンストラクター.
     * 親オブジェクトが共通のObjectListを作成するコンストラクター
     * @param parent Object
     */
    //-------------------------------------------------------------------------
    public FWObjectList(IFWObject parent) {
        // The element name is fixed to ObjectList, and the list type keeps its field default,
        // TYPE_ANCHORLIST (1).
        super(NODE_OBJECTLIST, "");
        // Only the reference is stored; the list is still empty, so there are no elements to
        // reparent yet.
        this.mParent = parent;
    }

    //-------------------------------------------------------------------------
    /**
     * コンストラクター.
     * @param parent Object
     * @param type リストタイプ
     */
    //-------------------------------------------------------------------------
    public FWObjectList(IFWObject parent, int type) {
        super(NODE_OBJECTLIST, "");
        this.mListType = type;
        this.mParent = parent;
    }

    //-------------------------------------------------------------------------
    /**
     * コンストラクター.
     * @param parent 親オブジェクト
     * @param list コピー元となるFWObjectList
     */
    //-------------------------------------------------------------------------
    public FWObjectList(IFWObject parent, IFWObjectList list) {
        // The node name comes from the source list instead of the fixed ObjectList, so the copy
        // saves under the same element name as the source.
        super(list.getNodeName(), "");
        this.mParent = parent;
        // The type is read through the interface getter, so any IFWObjectList can serve as the
        // source, not only this class.
        this.mListType = list.getAttListType();
        int cnt = list.getObjectList().size();
        IFWObject obj = null;
        IFWObject new_obj = null;

        // The count is read once before the loop, so the source list must not change while it is
        // being copied.
        for (int i = 0; i < cnt; i++) {
            obj = (IFWObject) list.getObjectList().get(i);
            // The new element is whatever cloneFWObject returns; the source element itself is
            // never added here.
            new_obj = obj.cloneFWObject();
            // Each clone is given this list's parent, not the source's parent. For example,
            // copying a list owned by sheet A into a list owned by sheet B makes every clone
            // report B as its FW parent.
            new_obj.setFWParent(this.mParent);
            this.mList.add(new_obj);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * コンストラクター.
     * ConnectObjectに対する接続するコピーを作成するコンストラクター.
     * @param parent 親オブジェクト
     * @param list 現在選択されているオブジェクトのリスト
     * @param lastBuffer 最後に選択された選択集合
     */
    //-------------------------------------------------------------------------
    public FWObjectList(IFWObject parent, IFWObjectList list,
        IFWObjectList lastBuffer) {

        // Same setup as the plain copy constructor: the name and type come from the source.
        // Neither list nor lastBuffer may be null, because both are dereferenced.
        super(list.getNodeName(), "");
        this.mParent = parent;
        this.mListType = list.getAttListType();
        int cnt = list.getObjectList().size();

        IFWObject obj = null;
        IFWObject new_obj = null;
        IFWObject connectobj = null;

        // lastBuffer is scanned once for each selected element, so the cost is the size of list
        // times the size of lastBuffer.
        for (int i = 0; i < cnt; i++) {
            // Each selected object is the connect target. If no element of lastBuffer has it as
            // its connect object, searchConnectObject returns null, and that null is passed to
            // cloneFWObjectToConnect unchanged.
            connectobj = (IFWObject) list.getObjectList().get(i);
            // lastBufferからconnectobjを接続先とするオブジェクトを探し、クローンに渡す
            new_obj = connectobj.cloneFWObjectToConnect(searchConnectObject(connectobj, lastBuffer.getObjectList()));

            // As in the plain copy, each clone is reparented to this list's parent before it is
            // appended.
            new_obj.setFWParent(this.mParent);
            this.mList.add(new_obj);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * コネクトするオブジェクトを探す.
     * @param connectobj 接続先のオブジェクト
     * @param list ConnectObjectがあるか探すリスト
     */
    //-------------------------------------------------------------------------
    private IFWObject searchConnectObject(IFWObject connectobj, List list) {
        // Returns the first element whose getConnectObject() is the very same instance as
        // connectobj. The test uses ==, so an equal but distinct object does not match.
        IFWObject obj = null;
        int cnt = list.size();
        for (int i = 0; i < cnt; i++) {
            obj = (IFWObject) list.get(i);
            // Example: with list [X, Y, Z], where both Y and Z report connectobj, the loop stops
            // at Y and returns it; Z is never examined.
            if (connectobj == obj.getConnectObject()) {
                return obj;
            }
        }

        // Null means that no element of the list is connected to connectobj; this includes an
        // empty list.
        return null;
    }

    //-------------------------------------------------------------------------
    /**
     * コンストラクター.
     * ConnectObjectに対する接続するコピーを作成するコンストラクター.
     * @param parent 親オブジェクト
     * @param list 現在選択されているオブジェクトのリスト
     * @param all ConnectObjectに対する接続するコピーするか
     */
    //-------------------------------------------------------------------------
    public FWObjectList(IFWObject parent, FWObjectList list, boolean all) {
        // Fields of the source are read directly, so this variant needs a concrete FWObjectList
        // and not just the interface.
        super(list.getNodeName(), "");
        this.mParent = parent;
        this.mListType = list.mListType;
        int cnt = list.mList.size();

        IFWObject obj = null;
        IFWObject new_obj = null;

        for (int i = 0; i < cnt; i++) {
            obj = (IFWObject)list.mList.get(i);

            // Matching is an exact, case-sensitive comparison with the node name "Comment"; such
            // elements are skipped without cloning.
            if (obj.getNodeName().equals("Comment")) {
                // コメントは複製しない
            } else if (obj.isConnect()) {
                // Only connected non-comment elements are cloned, with the all flag passed
                // through. For example, [Paper (connected), Comment, Plate (not connected)] yields
                // a one-element list that holds only the Paper clone.
                new_obj = obj.cloneFWObject(all);
                new_obj.setFWParent(this.mParent);
                this.mList.add(new_obj);
            }
        }
    }

    //-------------------------------------------------------------------------
    /**
     * FWObjectListenerをクリアする.
     */
    //-------------------------------------------------------------------------
    public void clearFWObjectListner() {
        // Passes the call on to each direct element; whether an element also clears its own
        // descendants is up to that element's method.
        IFWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (IFWObject)mList.get(i);
            obj.clearFWObjectListner();
        }
    }

    //-------------------------------------------------------------------------
    /**
     * FWObjectListenerを追加する.
     */
    //-------------------------------------------------------------------------
    public void addFWObjectListner(IFWObjectListener listener) {
        // The same listener instance is registered on every direct element, so one listener hears
        // from all of them.
        IFWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (IFWObject)mList.get(i);
            obj.addFWObjectListner(listener);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * FWObjectListenerを削除する.
     */
    //-------------------------------------------------------------------------
    public void removeFWObjectListner(IFWObjectListener listener) {
        // Here each element is cast to FWObject, while the add and clear paths use only IFWObject,
        // so every entry must be an FWObject for removal to work.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            obj.removeFWObjectListner(listener);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * インスタンスを解放する.
     */
    //-------------------------------------------------------------------------
    public void clear() {
        // Each element is cleared before the list is emptied; emptying first would lose the
        // references needed to clear them.
        if (mList != null) {
            FWObject obj = null;
            for (int i = 0; i < mList.size(); i++) {
                obj = (FWObject)mList.get(i);
                obj.clear();
            }

            mList.clear();
        }
        // After this line, any method that calls mList.size() throws NullPointerException.
        // hasChild is the only method that checks for null, and it returns false.
        mList = null;
    }

    //-------------------------------------------------------------------------
    /**
     * リストを取得する(GET).
     * @return 値
     */
    //-------------------------------------------------------------------------
    public List getNodeList() {
        // Returns the live internal list, the same one as getObjectList, so a caller's changes go
        // straight into this object.
        return mList;
    }

    //-------------------------------------------------------------------------
    /**
     * リストタイプを取得する(GET).
     * @return 値
     */
    //-------------------------------------------------------------------------
    public int getAttListType() {
        // Holds 1 (TYPE_ANCHORLIST) or 2 (TYPE_GROUPLIST) as set by the constructors or setters;
        // no range is enforced.
        return mListType;
    }

    //-------------------------------------------------------------------------
    /**
     * リストタイプを設定する(SET).
     * @param result 値
     */
    //-------------------------------------------------------------------------
    public void setAttListType(int result) {
        mListType = result;
    }

    //-------------------------------------------------------------------------
    /**
     * リストタイプを設定する(SET).
     * @param result 値
     */
    //-------------------------------------------------------------------------
    public void setAttListType(String result) {
        // Used while loading from XML. For example, "2" gives TYPE_GROUPLIST. Text that is not an
        // integer throws NumberFormatException, and null throws as well.
        mListType = Integer.parseInt(result);
    }

    //-------------------------------------------------------------------------
    /**
     * 台紙を取得する(GET).
     * @return 値
     */
    //-------------------------------------------------------------------------
    public Paper getNodePaper() {
        // Looks only at direct elements, not their descendants, and returns the first Paper in
        // list order.
        Paper paper = null;
        FWObject obj = null;

        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            // The test is instanceof, so a subclass of Paper also matches.
            if (obj instanceof Paper) {
                paper = (Paper)obj;
                return paper;
            }
        }

        // Null when no direct element is a Paper, including when the list is empty.
        return null;
    }

    //-------------------------------------------------------------------------
    /**
     * リストに自分以下の全てのオブジェクトを格納する.
     * @param list リスト
     */
    //-------------------------------------------------------------------------
    public void getFWChildList(List list) {
        // Each element is appended before whatever its own getFWChildList appends, which gives a
        // depth-first order: for [A, B], A comes before A's descendants, and those come before B.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            list.add(obj);
            obj.getFWChildList(list);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * リストに自分以下の全てのオブジェクトを格納する.
     * @param list リスト
     * @param childlistname 除外するノード名
     */
    //-------------------------------------------------------------------------
    public void getFWChildList(List list, String childlistname) {
        // An element whose node name equals childlistname is left out, and so is its whole
        // subtree, because the recursion happens only inside the if.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            if (!obj.getNodeName().equals(childlistname)) {
                list.add(obj);
                // The excluded name is passed down, so the same filter applies at every level
                // below.
                obj.getFWChildList(list, childlistname);
            }
        }
    }

    //-------------------------------------------------------------------------
    /**
     * 親が選択モードならtrueを返す.
     */
    //-------------------------------------------------------------------------
    public boolean isParentSelectMode() {
        // Stops at the first element that reports parent select mode; an empty list returns false.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            if (obj.isParentSelectMode()) {
                return true;
            }
        }
        return false;
    }

    //-------------------------------------------------------------------------
    /**
     * 子を持っているか判定する.
     */
    //-------------------------------------------------------------------------
    public boolean hasChild() {
        // The null check keeps this method usable after clear() has set the list to null.
        if (mList != null && mList.size() > 0) {
            return true;
        }
        return false;
    }

    //-------------------------------------------------------------------------
    /**
     * 選択されている親オブジェクトを取得する.
     * @return 選択されている親オブジェクト
     */
    //-------------------------------------------------------------------------
    public IFWObject getSelectParentObject() {
        // Asks each element in list order and returns the first non-null answer. Null means no
        // element reported a selected parent, or the list is empty.
        FWObject obj = null;
        IFWObject selectobj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            selectobj = obj.getSelectParentObject();
            if (selectobj != null) {
                return selectobj;
            }
        }
        return null;
    }

    //-------------------------------------------------------------------------
    /**
     * リストを取得する(GET).
     * @return 値
     */
    //-------------------------------------------------------------------------
    public List getObjectList() {
        // Same live reference as getNodeList; the copy constructors and searchConnectObject read
        // elements through this method.
        return mList;
    }

    //-------------------------------------------------------------------------
    /**
     * カット対象を設定する.
     * @param cutting カット対象ならtrue
     */
    //-------------------------------------------------------------------------
    public void setCuttingObject(boolean cutting) {
        // Sets the same cutting flag on every direct element.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            obj.setCuttingObject(cutting);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * リストに値を設定する(SET).
     * @param list 値
     */
    //-------------------------------------------------------------------------
    public void setNodeList(List list) {
        // Replaces the reference without reparenting the new entries or checking their type. Later
        // loops cast every entry to FWObject or IFWObject, so the list must hold only those.
        mList = list;
    }

    //-------------------------------------------------------------------------
    /**
     * 親を設定する.
     * @param parent 親オブジェクト
     */
    //-------------------------------------------------------------------------
    public void setFWParent(IFWObject parent) {
        // The list's own parent is updated first, then every direct element gets the same parent.
        // Elements point to the list's parent, never to the list itself.
        mParent = parent;
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            obj.setFWParent(parent);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * childへの面を設定する.
     * @param face 面
     */
    //-------------------------------------------------------------------------
    public void setChildFace(String face) {
        // The same face value goes to every direct element.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            obj.setChildFace(face);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * childへの咥え方向を設定する.
     * @param result Boolean
     */
    //-------------------------------------------------------------------------
    public void setChildReverseGripper(boolean result) {
        // The gripper-direction flag goes unchanged to every direct element.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            obj.setChildReverseGripper(result);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * IDGeneratorを設定する.
     * @param result IDGenerator
     */
    //-------------------------------------------------------------------------
    public void setIDGenerator(IIDGenerator result) {
        // One generator instance is shared by all direct elements.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            obj.setIDGenerator(result);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * 属性を設定する.
     * @param attname 属性名
     * @param attvalue 属性値
     */
    //-------------------------------------------------------------------------
    public void setAttribute(String attname, String attvalue) {
        // Only ListType is recognized; any other attribute name is ignored. A null attname throws
        // NullPointerException.
        if (attname.equals(ATT_LISTTYPE)) {
            setAttListType(attvalue);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * リストに自分以下の決められたレイヤに追加する.
     * @param layerlist リスト
     * @param layer レイヤ
     */
    //-------------------------------------------------------------------------
    public void getLayerObject(List layerlist, int layer) {
        // Each element decides for itself whether it or its descendants belong to the layer and
        // appends them to layerlist.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            obj.getLayerObject(layerlist, layer);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * リストに自分以下の選択されているオブジェクトを追加する.
     * @param selectlist リスト
     */
    //-------------------------------------------------------------------------
    public void getSelectObject(List selectlist) {
        // Collection is left to each element, so the order in selectlist follows list order, then
        // each element's own order.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            obj.getSelectObject(selectlist);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * 子に対して選択状態にする.
     * @param status 選択状態
     */
    //-------------------------------------------------------------------------
    public void setSelectStatusToChild(int status) {
        // Passes the status value unchanged to every direct element.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            obj.setSelectStatusToChild(status);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * 指定されたノード名のノードをリストに格納する.
     * @param list リスト
     * @param nodename ノード名
     */
    //-------------------------------------------------------------------------
    public void collectObject(List list, String nodename) {
        // Each element adds its own matches for nodename; the list itself is never added, even
        // when its own name matches.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            obj.collectObject(list, nodename);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * 指定されたポイントを含むオブジェクトをリストに格納する.
     * @param list リスト
     */
    //-------------------------------------------------------------------------
    public void getAllContains(List list, Point2D.Double p,
        LB_AffinTransform aBasicT) {
        // The point and transform are passed unchanged, so every element is hit-tested in the same
        // coordinate space.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            obj.getAllContains(list, p, aBasicT);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * 指定されたポリゴンを含むオブジェクトをリストに格納する.
     * @param list リスト
     */
    //-------------------------------------------------------------------------
    public void getAllContains(List list, Polygon poly,
        LB_AffinTransform aBasicT) {
        // Same as the point version, but each element tests against the polygon.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            obj.getAllContains(list, poly, aBasicT);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * リストにオブジェクトを追加する.
     * @param object 追加するオブジェクト
     */
    //-------------------------------------------------------------------------
    public void addObject(IFWObject object) {
        // A null object is ignored.
        if (object == null) {
            return;
        }

        // An object whose FW parent is already this list's parent is not added. This method never
        // sets the parent, unlike addObjects, so callers see the same parent before and after.
        if (object.getFWParent() == this.mParent) {
            return;
        }

        // No check for an object already present by identity, so the same instance could be
        // appended twice.
        mList.add(object);
    }

    //-------------------------------------------------------------------------
    /**
     * リストにオブジェクトを追加する.
     * @param object オブジェクト
     */
    //-------------------------------------------------------------------------
    public void addObjects(IFWObject[] object) {
        // A null array is ignored, but a null entry inside it throws NullPointerException at
        // setFWParent.
        if (object == null) {
            return;
        }

        for (int i = 0; i < object.length; i++) {
            // Each object is reparented before it is added, with no check for duplicates or for a
            // parent that is already set.
            object[i].setFWParent(this.mParent);
            mList.add(object[i]);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * リストからオブジェクトを解放する.
     * @param object 解放するオブジェクト
     */
    //-------------------------------------------------------------------------
    public void releaseObject(IFWObject object) {
        // Removes the first entry equal to the object, without clearing it, so the object stays
        // usable elsewhere. If the object is not in the list, nothing changes.
        mList.remove(object);
    }

    //-------------------------------------------------------------------------
    /**
     * リストからオブジェクトを解放する.
     * @param object オブジェクト
     */
    //-------------------------------------------------------------------------
    public void releaseObject(IFWObject[] object) {
        // Each entry is removed on its own and none are cleared; entries not in the list are
        // skipped silently.
        for (int i = 0; i < object.length; i++) {
            mList.remove(object[i]);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * リストからすべてオブジェクトを解放する.
     */
    //-------------------------------------------------------------------------
    public void releaseAll() {
        // Empties the list without clearing its elements, unlike removeAll; the list object itself
        // is kept.
        mList.clear();
    }

    //-------------------------------------------------------------------------
    /**
     * リストからオブジェクトを削除する.
     * @param object 削除するオブジェクト
     */
    //-------------------------------------------------------------------------
    public void removeObject(IFWObject object) {
        // The object is cleared before removal, even if it is not in this list.
        object.clear();
        mList.remove(object);
    }

    //-------------------------------------------------------------------------
    /**
     * リストからオブジェクトを削除する.
     * @param object 削除するオブジェクト
     */
    //-------------------------------------------------------------------------
    public void removeObject(IFWObject[] object) {
        // Each object is cleared and then removed, in array order.
        for (int i = 0; i < object.length; i++) {
            object[i].clear();
            mList.remove(object[i]);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * リストからすべて削除する.
     */
    //-------------------------------------------------------------------------
    public void removeAll() {
        // Every element is cleared and the list emptied, but the reference is kept, so the list
        // can be used again, unlike after clear().
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            obj.clear();
        }
        mList.clear();
    }

    //-------------------------------------------------------------------------
    /**
     * 回転する.
     * @param rad ラジアン
     * @param p 回転中心
     */
    //-------------------------------------------------------------------------
    public void rotate(double rad, Point2D.Double p) {
        // Applies the same angle and centre to each element.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            // Elements whose getSelectStatus() returns 1 are left unrotated; all others rotate.
            if (obj.getSelectStatus() != 1) {
                obj.rotate(rad, p);
            }
        }
    }

    //-------------------------------------------------------------------------
    /**
     * 回転する.
     * @param rad ラジアン
     * @param p 回転中心
     */
    //-------------------------------------------------------------------------
    public void singleRotate(double rad, Point2D.Double p) {
        // Works like rotate, but also leaves out any element whose node name is exactly "PageBox".
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            if (obj.getNodeName().equals("PageBox")) {
                // ページボックスは回転しない
            } else {
                if (obj.getSelectStatus() != 1) {
                    // Elements still call rotate, not singleRotate, so this method differs from
                    // rotate only in the PageBox exclusion.
                    obj.rotate(rad, p);
                }
            }
        }
    }

    //-------------------------------------------------------------------------
    /**
     * 移動する.
     * @param p 移動対象に対して現在の位置に対する差分
     * @param dpi フラグ
     */
    //-------------------------------------------------------------------------
    public void translate(Point2D.Double p, boolean dpi) {
        // The offset p is a delta from the current position, and the dpi flag goes through
        // unchanged.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            // Skips elements whose select status is 1, the same rule as rotate.
            if (obj.getSelectStatus() != 1) {
                obj.translate(p, dpi);
            }
        }
    }

    //-------------------------------------------------------------------------
    /**
     * 位置を再設定する.
     */
    //-------------------------------------------------------------------------
    public void resetLocation(int dpi) {
        // Passes the dpi value to every element's own resetLocation.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            obj.resetLocation(dpi);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * 現在アフィン変換されたロケーションを設定する.
     */
    //-------------------------------------------------------------------------
    public void updateLocation() {
        // Asks every element to store its current transformed location.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            obj.updateLocation();
        }
    }

    //-------------------------------------------------------------------------
    /**
     * 描画する.
     * @param g2d Graphics
     * @param aBasicT アフィン変換
     */
    //-------------------------------------------------------------------------
    public void draw(Graphics2D g2d, LB_AffinTransform aBasicT) {
        // Elements draw in list order, so an element later in the list paints over those before
        // it.
        FWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (FWObject)mList.get(i);
            obj.draw(g2d, aBasicT);
        }
    }

    //-------------------------------------------------------------------------
    /**
     * 子ノードを設定する.
     * @param elem XMLのノード
     * @return 設定が完了したらtrue
     * @throws ServiceException 例外
     */
    //-------------------------------------------------------------------------
    public boolean setChildNode(Element elem) throws ServiceException {
        // Dispatches on the exact element name. Each branch builds the object, initializes it from
        // the element, sets the list's parent and appends it, then returns true.
        String name = elem.getNodeName();

        // Because the object is appended last, an exception thrown during init or parenting leaves
        // the list unchanged.
        if (name.equals("Plate")) {
            Plate obj = new Plate();
            obj.init(elem);
            obj.setFWParent(mParent);
            this.mList.add(obj);
            return true;
        }

        // Paper is the only type with an extra step, loadVerUp, which runs after init and
        // parenting and before the object is appended.
        if (name.equals("Paper")) {
            Paper obj = new Paper();
            obj.init(elem);
            obj.setFWParent(mParent);

            //Verアップデータ処理
            obj.loadVerUp();
            this.mList.add(obj);
            return true;
        }

        // The remaining branches follow the same pattern; only the concrete class differs.
        if (name.equals("FoldLayoutArea")) {
            FoldLayoutArea obj = new FoldLayoutArea();
            obj.init(elem);
            obj.setFWParent(mParent);
            this.mList.add(obj);
            return true;
        }

        if (name.equals("PageBox")) {
            PageBox obj = new PageBox();
            obj.init(elem);
            obj.setFWParent(mParent);
            this.mList.add(obj);
            return true;
        }

        if (name.equals("AccessoryMark")) {
            AccessoryMark obj = new AccessoryMark();
            obj.init(elem);
            obj.setFWParent(mParent);
            this.mList.add(obj);
            return true;
        }

        if (name.equals("RegisterMark")) {
            RegisterMark obj = new RegisterMark();
            obj.init(elem);
            obj.setFWParent(mParent);
            this.mList.add(obj);
            return true;
        }

        if (name.equals("ColorBar")) {
            ColorBar obj = new ColorBar();
            obj.init(elem);
            obj.setFWParent(mParent);
            this.mList.add(obj);
            return true;
        }

        if (name.equals("Accessory")) {
            Accessory obj = new Accessory();
            obj.init(elem);
            obj.setFWParent(mParent);
            this.mList.add(obj);
            return true;
        }

        if (name.equals("Comment")) {
            Comment obj = new Comment();
            obj.init(elem);
            obj.setFWParent(mParent);
            this.mList.add(obj);
            return true;
        }

        if (name.equals("Information")) {
            Information obj = new Information();
            obj.init(elem);
            obj.setFWParent(mParent);
            this.mList.add(obj);
            return true;
        }

        if (name.equals("RefFold")) {
            RefFold obj = new RefFold();
            obj.init(elem);
            obj.setFWParent(mParent);
            this.mList.add(obj);
            return true;
        }

        if (name.equals("SpineMark")) {
            SpineMark obj = new SpineMark();
            obj.init(elem);
            obj.setFWParent(mParent);
            this.mList.add(obj);
            return true;
        }

        if (name.equals("FolioMark")) {
            FolioMark obj = new FolioMark();
            obj.init(elem);
            obj.setFWParent(mParent);
            this.mList.add(obj);
            return true;
        }

        if (name.equals("Barcode")) {
            Barcode obj = new Barcode();
            obj.init(elem);
            obj.setFWParent(mParent);
            this.mList.add(obj);
            return true;
        }

        // False means the name was not recognized, so the caller can handle the element; the list
        // is left unchanged.
        return false;
    }

    //-------------------------------------------------------------------------
    /**
     * 属性を取得する.
     * @param attname 属性名
     * @return リストタイプの文字列、該当しなければnull
     */
    //-------------------------------------------------------------------------
    public String getAttribute(String attname) {
        // The int is turned into text, so type 2 becomes "2", which setAttListType(String) reads
        // back when the file is loaded again.
        if (attname.equals(ATT_LISTTYPE)) {
            return "" + mListType;
        }
        // Null for every attribute name other than ListType.
        return null;
    }

    //-------------------------------------------------------------------------
    /**
     * テキストドキュメントを作成する.
     * @return TEXT
     * @throws ServiceException 例外
     */
    //-------------------------------------------------------------------------
    public String makeTextDocument() throws ServiceException {
        // An empty list writes nothing at all, not even an empty ObjectList element.
        if (this.mList.size() <= 0) {
            return "";
        }

        StringBuffer dom = new StringBuffer();
        // The element name comes from getNodeName(), so a list copied from another list keeps the
        // source's name here.
        dom.append("<" + getNodeName());
        // 自身の属性の書き込み
        makeTextDocument(dom, ATT_LISTTYPE);
        dom.append(">\n");
        // 子供の書き込み
        if (this.mList != null) {
            IFWObject obj = null;
            for (int i = 0; i < this.mList.size(); i++) {
                obj = (IFWObject) this.mList.get(i);
                // Each element appends its own markup into the same buffer, in list order, between
                // the opening and closing tags.
                obj.makeTextDocument(dom);
            }
        }
        dom.append("</" + getNodeName() + ">\n");
        return dom.toString();
    }

    //-------------------------------------------------------------------------
    /**
     * コネクトを再設定する.
     * @param flag 再設定
     */
    //-------------------------------------------------------------------------
    public void modifyIsConnect(boolean flag) {
        // With flag true, only elements that have a connect object are marked connected. With
        // false, every element is marked not connected. For example, for [A (connect object set),
        // B (none)], true changes only A and false changes both.
        IFWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (IFWObject) mList.get(i);
            if (flag) {
                if (obj.getConnectObject() != null) {
                    obj.setAttIsConnect(flag);
                }
            } else {
                obj.setAttIsConnect(flag);
            }
        }
    }

    //-------------------------------------------------------------------------
    /**
     * ロケーションを再設定する.
     */
    //-------------------------------------------------------------------------
    public void setLocation() {
        // Only non-null elements that have a connect object are updated.
        IFWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (IFWObject) mList.get(i);
            if (obj != null) {
                if (obj.getConnectObject() != null) {
                    // setReverseInfo runs before getReverseTurningAngle is read, so the rotation
                    // uses the angle as it stands after the reverse info has been updated.
                    obj.setReverseInfo();
                    obj.singleRotate(obj.getReverseTurningAngle());
                }
            }
        }
    }

    //-------------------------------------------------------------------------
    /**
     * リストに自分以下の全てのオブジェクトに対して左右反転を設定する.
     * @param value 左右反転
     */
    //-------------------------------------------------------------------------
    public void setReverseLeftRight(double value) {
        // Each non-null element updates its reverse info; no rotation follows, unlike
        // setReverseUpDown.
        IFWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (IFWObject) mList.get(i);
            if (obj != null) {
                obj.setReverseInfo();
            }
        }
    }

    //-------------------------------------------------------------------------
    /**
     * リストに自分以下の全てのオブジェクトに対して上下反転を設定する.
     */
    //-------------------------------------------------------------------------
    public void setReverseUpDown() {
        // Every non-null element both updates its reverse info and rotates by its reverse turning
        // angle, not only connected ones as in setLocation.
        IFWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (IFWObject) mList.get(i);
            if (obj != null) {
                obj.setReverseInfo();
                obj.singleRotate(obj.getReverseTurningAngle());
            }
        }
    }

    //-------------------------------------------------------------------------
    /**
     * リストに自分以下の全てのオブジェクトに対して左右反転を設定する.
     * @param value 左右反転
     */
    //-------------------------------------------------------------------------
    public void setIntervalReverseLR(double value) {
        // Each non-null element updates its reverse info, with no rotation.
        IFWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (IFWObject) mList.get(i);
            if (obj != null) {
                obj.setReverseInfo();
            }
        }
    }

    //-------------------------------------------------------------------------
    /**
     * リストに自分以下の全てのオブジェクトに対して上下反転を設定する.
     */
    //-------------------------------------------------------------------------
    public void setIntervalReverseUD() {
        // Same per-element step as setIntervalReverseLR: reverse info only, no rotation.
        IFWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (IFWObject) mList.get(i);
            if (obj != null) {
                obj.setReverseInfo();
            }
        }
    }

    //-------------------------------------------------------------------------
    /**
     * リストに自分以下の全てのオブジェクトに対してコネクトを設定する.
     * @param flag コネクト
     * @param isall 設定するならtrue
     */
    //-------------------------------------------------------------------------
    public void setChildIsConnect(boolean flag, boolean isall) {
        // Both flags are passed unchanged to each non-null element's setChildIsConnectSub.
        IFWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (IFWObject) mList.get(i);
            if (obj != null) {
                obj.setChildIsConnectSub(flag, isall);
            }
        }
    }

    //-------------------------------------------------------------------------
    /**
     * テキストを作成する.
     * @param dom 保存ビジター
     */
    //-------------------------------------------------------------------------
    public void makeTextChildNode(IImpositionDocumentSaveVisitor dom) {
        // A null visitor or an empty list writes nothing.
        if (dom == null) {
            return;
        }

        if (this.mList.size() <= 0) {
            return;
        }

        // The attribute helper writes into a StringBuffer, so the text is built locally first and
        // then handed to the visitor.
        StringBuffer buf = new StringBuffer();
        dom.appentXmlString("<" + getNodeName());
        // 自身の属性の書き込み
        makeTextDocument(buf, ATT_LISTTYPE);
        dom.appentXmlString(buf.toString());
        dom.appentXmlString(">\n");
        // 子供の書き込み
        if (this.mList != null) {
            IFWObject obj = null;
            for (int i = 0; i < this.mList.size(); i++) {
                obj = (IFWObject) this.mList.get(i);
                // Elements write through the visitor overload of makeTextDocument, so their output
                // goes into the same visitor between this list's opening and closing tags.
                obj.makeTextDocument(dom);
            }
        }
        dom.appentXmlString("</" + getNodeName() + ">\n");
    }

    //-------------------------------------------------------------------------
    /**
     * 左右・上下反転の再計算を要求する.
     */
    //-------------------------------------------------------------------------
    public void setReverseInfo() {
        // Asks every non-null element to update its reverse info, with no rotation.
        IFWObject obj = null;
        for (int i = 0; i < mList.size(); i++) {
            obj = (IFWObject) mList.get(i);
            if (obj != null) {
                obj.setReverseInfo();
            }
        }
    }
}
