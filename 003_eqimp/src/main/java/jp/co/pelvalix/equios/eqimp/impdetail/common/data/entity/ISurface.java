package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedAreaList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FWObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.data.CheckFWObjectParamInfo;

/**
 * 表面、裏面は共通の操作可能な範囲内は表面、裏面と同じです
 * そのため、共通の操作可能なインターフェース
 * 
 */
public interface ISurface extends IFWObject {

    /* 互換性のあるノード、属性名 */
    public static final String NODE_SURFACE = "Surface";
    /**
     * These are exact strings, so the text, not the constant name, must stay stable for the
     * compatibility noted above. ATT_FACE is an attribute name; the other three name nodes.
     */
    public static final String ATT_FACE = "Face";
    public static final String NODE_PLATE = "Plate";
    public static final String NODE_PAPER = "Paper";
    public static final String NODE_FOLDLAYOUTAREA = "FoldLayoutArea";

    //===========================================================//
    //-------------------- Surface Field ------------------------//
    //===========================================================//
    public static final int LAYERNUM = 8;

    // 0 サロゲートオブジェクト
    public static final int LAYER_TOP = 0;
    // 1 板面急送ライン
    public static final int LAYER_UPPER_PLATE = 1;
    // 2 用紙急送ライン
    public static final int LAYER_UPPER_PAPER = 2;
    // 3 用紙上の仕上寸法線
    public static final int LAYER_UPPER_FINISH = 3;
    // 4 折参照線
    public static final int LAYER_FOLD = 4;
    // 5 用紙下の仕上寸法線
    public static final int LAYER_LOWER_FINISH = 5;
    // 6 用紙基準線
    public static final int LAYER_LOWER_PAPER = 6;
    // 7 板面基準線
    public static final int LAYER_LOWER_PLATE = 7;

    /**
     * Outside 0 to LAYERNUM-1, so it never collides with a real layer, but it must be checked
     * before use as an index. Layers 1-3 and 7-5 pair up around the fold layer 4, as the
     * getLayerObject comment lists them.
     */
    public final static int LAYER_NONE = - 1;

    /* 枠オーバー距離（RootObjectの外側にできるだけ出ないように） */
    public static final double SAME_DISTANCE = 1.0d;

    /**
     * Serializable like the other entity interfaces here, so an implementation's fields must be
     * serializable too.
     */
    public interface IMiddlePoint extends Serializable {

        //拡大率によりグリッド間隔が変わるため
        boolean contains(Point2D.Double middlePoint, double layoutGrid);

        boolean hasMiddlePoint();
    }

    /**
     * Layoutにあるルートオブジェクトを返却する。
     * @return ルートオブジェクト
     */
    public IFWObject getRootObject();

    /**
     * 板面ノードを返却する。
     * @return　板面ノード
     */
    public IFWObject getNodePlate();

    /**
     * 用紙ノードを返却する。
     * @return　用紙ノード
     */
    public IFWObject getNodePaper();

    /**
     * 折参照ノードを返却する。
     * @return　折参照ノード
     */
    public IFWObject getNodeFoldLayout();

    //selectに関わる機能

    //全て選択されているか判断する。
    //表面、裏面の選択を含む。
    //isAnythingSelected:selectManagerに直接アクセス
    //isObjectSelected:自分自身の選択をチェック

    /**
     * 何か選択があるかチェックする。表面、子孫オブジェクトの選択も含む。
     * @return　選択の判定
     * true:あり
     * false:なし
     */
    public boolean isAnythingSelected();

    /**
     * 複数オブジェクトが選択されたか判定する。（一個だと無効）
     * 表面内のルートオブジェクト以上を対象とする。
     * @return　判定
     * true:複数選択
     * false:未選択、または1個選択
     */
    public boolean isMultiSelected();

    /**
     * 選択対象がオブジェクトに含まれるかの判定する。
     * この表面が選択対象になった場合は、対象外
     * @return　判定
     * true:含まれる
     * false:含まれない
     */
    public boolean isObjectSelected();

    /**
     * 選択対象に親オブジェクトが含まれるかの判定する。
     * この表面が選択対象になった場合は、対象外
     * @return　判定
     * true:含まれる
     * false:含まれない
     */
    public boolean isParentObjectSelected();

    /**
     * 板面が選択状態があるか判定する。
     * @return　判定結果
     * true:あり
     * false:なし
     */
    public boolean isPlateSelected();

    /**
     * 用紙が選択状態があるか判定する。
     * @return　判定結果
     * true:あり
     * false:なし
     */
    public boolean isPaperSelected();

    /**
     * 折参照を選択状態があるか判定する。
     * @return　判定結果
     * true:あり
     * false:なし
     */
    public boolean isRefFoldSelected();

    /**
     * 表面内に板面が存在するか判定する。
     * @return　判定結果
     * true:板面が存在
     * false:板面が存在しない
     */
    public boolean hasPlate();

    /**
     * 表面内に用紙が存在するか判定する。
     * @return　判定結果
     * true:用紙が存在
     * false:用紙が存在しない
     */
    public boolean hasPaper();

    //===========================================================//
    //-------------------- Folding Refrence----------------------//
    //===========================================================//
    public boolean isFoldLayoutAreaEnable();

    /**
     * Returns X positions only, in the form given to setFoldLayoutArea; the base point and the
     * offset are read through the two getters below.
     */
    public double[] getFoldLayoutArea();

    /**
     * Base point is an int code, as passed in setFoldLayoutArea's bassePt_.
     */
    public int getFoldLayoutAreaBasePt();

    public Point2D.Double getFoldLayoutOffset();

    /**
     * 渡し位置とその基準点を設定する。
     * @param xArray_　渡し位置（Ｘ座標のみ）
     * @param bassePt_　渡し基準点
     * @param unit_　単位
     */
    public void setFoldLayoutArea(double[] xArray_, int bassePt_, Point2D.Double unit_);

    //===========================================================//
    //-------------------- Object Operation----------------------//
    //===========================================================//

    public boolean removeObject(IFWObject[] objects_);

    /**
     * 渡し位置の有効性をチェックする。
     * @return　チェック結果
     */
    public CheckFWObjectParamInfo checkFoldLayoutArea(double[] xArray_);

    public IMiddlePoint getMiddlePoint();

    /**
     * 折丁内の選択オブジェクトを返す
     *
     * @return　IFWObject[] 選択オブジェクトを保持した配列
     */
    public IFWObject[] getSelectObject();
    
	/**
	 * ドロップされたEPSファイルを追加して、選択状態にする。
	 * @param point_　追加位置（面取りなどで調整する前提）　
	 */
	public IFWObject[] insertObject(Point2D.Double point_, LB_AffinTransform affin_,
			IFWObject parent_, boolean isRootAdd_);

    /**
     * 折丁内でコピーカット対象オブジェクトが存在するか判断する
     * （境では２面付けが多いので、処理で表面の選択状態でコピーするかを決定する。）
     *
     * @return　判定
     *
     */
    public boolean hasCopyCutObject();

    public boolean hasOverlap();

    /**
     * 折丁内の全てのオブジェクトを選択状態にする。
     *
     * @return　判定
     *
     */
    public boolean selectAll();

    /**
     * 折丁内全てのオブジェクトを非選択状態にする。
     *
     * @return　判定
     *
     */
    public boolean unselectAll();

    /**
     * 折丁内で選択されたオブジェクトをコピー選択状態にする
     *
     * @return　判定
     *
     */
    public boolean copyObject();

    /**
     * 折丁内で選択されたオブジェクトをカット選択状態にする
     *
     * @return　判定
     *
     */
    public boolean cutObject();

    /** 折丁にオブジェクトをペーストする
     * @param point 画面座標
     * @param copyObjects ペーストするオブジェクト
     * @return 操作結果
     */
    public boolean pasteObject(Point2D.Double point, List copyObjects);

    /**
     * 選択オブジェクトを削除する。
     *
     */
    public boolean removeObject();

    /**
     * 選択オブジェクトを再選択状態にする。
     *
     */
    public boolean reSelectObject();

    /**
     * Reports success as a boolean, while ILayoutDocument.changeOrder with the same index pair
     * returns nothing.
     */
    public boolean changeOrder(int fromIndex, int toIndex);

    /**
     * 点配のソートを行う。
     *
     * @return　判定
     * true:完了
     * false:未処理
     */
    public boolean sortObject();

    /**
     * 折丁の指定されたレイヤー上にあるオブジェクトを返す。
     * 0:頂点リスト
     * 1:ライン(1)
     * 2:ライン(2）
     * 3:ライン(3)
     * 4:折参照ライン
     * 5:ライン(3)
     * 6:ライン(2)
     * 7:ライン(1)
     * @param layer_　レイヤー番号
     * @return　対象レイヤーのオブジェクトリスト
     */
    public List<IFWObject> getLayerObject(int layer_);

    /**
     * 選択処理を行う。
     *
     * @param selector_ 対象のSelector
     * @param worldPoint_ 選択位置
     * @param affin_
     * @param layer_　レイヤー
     * @return　結果
     */
    public boolean setectObject(FWObjectSelector selector_, Point2D.Double worldPoint_,
            LB_AffinTransform affin_, int layer_);

    /**
     * 矩型での選択処理を行う。
     *
     * @param selector_ 対象のSelector
     * @param worldArea_　矩型選択範囲
     * @param affin_
     * @param layer_　レイヤー
     * @return　結果
     */
    public boolean setectObject(FWObjectSelector selector_, Polygon worldArea_,
            LB_AffinTransform affin_, int layer_);

    //選択状態を復元する
    public boolean selectObjects(List<IFWObject> objects_);

    //包含関係を確認する
    public boolean contains(Point2D.Double worldPoint_, LB_AffinTransform affin_, int layer_);

    /**
     * Area form of the point test above: a rectangle selection passes a Polygon in world
     * coordinates with the view transform and the layer to test.
     */
    public boolean contains(Polygon worldArea_, LB_AffinTransform affin_, int layer_);

    /**
     * オブジェクトの整列処理を行う。（選択状態持つオブジェクトのみ）
     *
     * @param alignType_。整列タイプ、ツリー等の定数
     * @return　処理結果
     * true:処理実行
     * false:未実行
     */
    public boolean allignObject(int alignType_);

    public boolean centerObject(String parmUrl_, int peralType_, boolean undo_);

    public boolean translateObject(Point2D.Double unit_);

    public boolean intervalObject_Center(int type_, double lengthUnit_);

    public boolean intervalObject(int type_, double lengthUnit_);

    /**
     * Unlike its neighbours this returns a Point2D.Double, not a success flag;
     * ILayoutDocument.rotateObject returns nothing.
     */
    public Point2D.Double rotateObject(double degree_);

    public boolean searchMiddlePoint();

    public boolean setObjectLocation(int shiftX, int shiftY, String sx, Point2D.Double unitmm, boolean b) throws ServiceException;

    /**
     * 親要素をリセットする。
     *
     * @param string_
     * @return
     *         true:親オブジェクト決定
     *         false:決定不可
     */
    public boolean resetParentObject(String string_);
    //===========================================================//
    //---------------------- Data Transfer ----------------------//
    //===========================================================//

    /**
     * 折丁内の全てのオブジェクトエリアを返す。
     *
     * @param useM_M_Point
     * @return　対象領域
     */
    public Rectangle2D.Double getAllObjectArea(boolean useM_M_Point);

    /**
     * Point hit test against the fold reference only, using the same world point and view
     * transform pair as contains.
     */
    public boolean isContainsRefFold(Point2D.Double worldPoint_, LB_AffinTransform affine_);

    /**
     * 面を取得する
     * @return　Face
     */
    public String getAttFace();

    /**
     * 表面のオブジェクトの選択に伴い、親要素の選択を行う。
     * （表面、折参照は対象外)
     * 
     */
    public boolean selectParent();

    /**
     * 折丁のRootObjectの子要素のFaceAttributeを設定する。
     * すでに裏表に基づいたFaceAttribute情報が設定されていることが前提です。
     */
    public void setChildFace();

    //////////////////////////////////////////////////////////////
    /**
     * 折丁のオブジェクトに対してのリスナーを登録する
     * @param listner_
     */
    public void addFWObjectListner(IFWObjectListener listner_);

    /**
     * 折丁のオブジェクトに対してのリスナーを登録解除する(各オブジェクトの自己的にな)
     */
    public void clearFWObjectListner();

    //////////////////////////////////////////////////////////////
    /**
     * 裏表追加
     * @param layoutNameChange_
     * @return　表面
     */
    public ISurface createBackSurface(boolean layoutNameChange_);

    /**
     * 裏表の変更
     * @param isOldSurface_
     * @return　
     */
    public boolean modifyBackSurface(boolean isOldSurface_);

    /**
     * 指定位置で最背面にあるオブジェクトを返す。
     * 選択対象にならないものは除外される。
     *
     * @param worldPoint_ 絶対点
     * @param affin_　画面の変換情報
     * @return　オブジェクト
     */
    public IFWObject getTopObject(Point2D.Double worldPoint_, LB_AffinTransform affin_);

    /**
     * 指定したオブジェクトを位置を変更する。
     *
     * @param object_
     * @param parent_
     * @param layer_
     */
    public void setObjectLayer(IFWObject object_, IFWObject parent_, int layer_);

    /**
     * 各オブジェクトに対して用紙グリッパーの方向チェックをする。
     * フラグ反転に対して用紙の方向も逆にする
     * @param isTargetOld 古い表面に対して反転か判断
     */
    public void setPaperReverseGripper(boolean isTargetOld);
    ////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////
    public boolean connectResetObject(IFWObject[] objs_, boolean isCopy_);

    /**
     * The connect methods act on the objects passed in, not on the current selection as
     * copyObject, cutObject and the like do.
     */
    public boolean connectCutObject(IFWObject[] objs_);

    public boolean connectCopyObject(IFWObject[] objs_);

    public boolean connectPasteObject(IFWObject[] objs_);

    /**
     * The single-object form inserts under the given parent and reports success; the array form
     * below returns objects instead of a flag.
     */
    public boolean connectInsertObject(IFWObject objs_, IFWObject parent_);
	public IFWObject[] connectInsertObject(IFWObject[] objs_);

    public boolean connectRemoveObject(IFWObject[] objs_);

    public boolean connectChangeOrder(IFWObject[] objs_, int from_, int to_);

    public boolean connectRotateObject(IFWObject[] objs_, double degree_, Point2D.Double unit_);

    public boolean connectTranslateObject(IFWObject[] objs_, Point2D.Double unit_);

    ////////////////////////////////////////////////////////////////////
    public boolean connectResetParentObject(IFWObject[] objs_, String string_);

    ///////////////////////////////////////////////////////////
    public boolean connectObjectLocation(IFWObject[] objs_, int shiftX, int shiftY, String sx, Point2D.Double unitmm, boolean b)
            throws ServiceException;

    //////////////////////////////////////////////////////////////////

    public void connectSetFoldLayoutArea(double[] areaArray_, int basep_, Point2D.Double unitPoint_);

    ///////////////////////////////////////////////////////////////////////////////////////
    /**
     * オブジェクトのIDから再検索する
     * @param objId
     * @return
     */
    public IFWObject searchObject(long objId, int layerNo);

    /**
     * 損友刷できてないか判定する。
     * 版面が損友刷となるオブジェクトを作成（移動）しようとした場合
     * @return　判定
     * true:なっていない
     * false:なっている
     */
    boolean isPaperPushedOut();

    /**
     * isPaperPushedOut above answers true when nothing is pushed out. These two return the
     * pushed-out objects as a raw List, so element types go unchecked by the compiler and readers
     * must cast.
     */
    java.util.List getPushedOutObjectFromPaper();

    java.util.List getPushedOutObjectFromPlate();

    /**
     * Selection area including child objects, unlike getAllObjectArea, which covers every object.
     */
    Rectangle2D.Double getSelectObjectAreaIncludeChildren();

    void cancelAction();

    //////////////////////////////////////////////////////////////////

    /**
     * 指定の表面ルートオブジェクトに追加する
     * @param object
     * @param layer
     */
    void addObjectToLayer(IFWObject object, int layer);

    /**
     * 表面ルートオブジェクトに追加するUndo処理
     * @param object
     */
    void connectInsertLayer(IFWObject object);

    /**
     * オブジェクト及び用紙と領域チェックを実行する
     *
     */
    void setObjectTerritoryCheck();
    //////////////////////////////////////////////////////////////////
    /**
     * 規制領域を追加する
     * @param cmykObjectList_
     * @param scratchAreaArray_
     */
    public void addLayoutProhibitedArea(IFWObjectList cmykObjectList_, IFWObject[] scratchAreaArray_);
    //規制領域定義書込み用にインスタンスを取得する
    public LayoutProhibitedAreaList getLayoutProhibitedAreaList();
    /**
     * ルートオブジェクト切替え時のルートオブジェクト更新通知リスナーを登録する
     *
     * @param listener_
     */
    public void addRootObjectChangeListener(IRootObjectChangeListener listener_);

    /**
     * ルートオブジェクト切替え時のルートオブジェクト更新通知リスナーを登録解除する
     *
     * @param listener_
     */

    public void deleteRootObjectChangeListener(IRootObjectChangeListener listener_);
    ////////////////////////////////////////////////////////////////////
    /**
     * 材料チェックを行う
     *
     * @param imagableArea
     */
    public boolean checkGangingMaterialRefFoldPlate(IFWObject imagableArea);

}
