/*
 * Describes the "Information" object type for the plugin framework. It supplies the type name, the
 * single valid file extension ".jin", the default root path and contents name, and the trees of
 * attribute key nodes and popup menu key nodes used for this type. The create methods return fixed
 * values or newly built nodes, combining node builders from FWObjectPlgInfo with the private
 * builders at the end of this class. In the trees built here, grouping nodes are created with
 * false and leaf keys with true. createFWObjectDialog returns null, so this type provides no
 * settings dialog.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information;

import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.PopupMenuKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IFWObjectDialog;

/**
 * インフォメーションプラグイン情報です。
 */
public class InformationPlgInfo extends FWObjectPlgInfo implements IInformationValueKey{

    /** インフォメーションのタイプ */
    private static final String TYPE        = "Information";
    /** 有効な拡張子の配列 */
    private static final String[] EXTENSIONS ={".jin"};
    /**
     *  コンストラクタ。
     */
    public InformationPlgInfo(){
        //処理なし
    }

    /**
     * デフォルトのルートパスを生成します。
     * @return デフォルトのルートパス
     */
    protected String createDefRootPath(){
        // The root path, the type and the default contents name are all the same string,
        // "Information".
        return "Information";
    }

    /**
     * 自オブジェクトのタイプを生成します。
     * @return 自オブジェクトのタイプ
     */
    protected String createType(){
        return TYPE;
    }

    /**
     * デフォルトのコンテンツ名を生成します。
     * @return デフォルトのコンテンツ名
     */
    protected String createDefContentsName(){
        return TYPE;
    }

    /**
     * 有効な拡張子を生成します。
     * @return 拡張子の配列
     */
    protected String[] createExtensions(){
        // Every call returns the same static array, which holds only ".jin".
        return EXTENSIONS;
    }

    /**
     * 自オブジェクト設定ダイアログ インスタンスを生成します。
     * @param aOwnerWindow ウィンドウ
     * @return 自オブジェクト設定ダイアログ インスタンス
     */
    protected IFWObjectDialog createFWObjectDialog(final Window aOwnerWindow) {
        // Callers always receive null, so no settings dialog instance is created for this object
        // type.
        return null;
    }

    /**
     * Placement/PartsList/Partsの属性キーノードを生成します。
     * @return 属性キーノード
     */
    protected AttributeKeyNode createPartsAttKeyNode(){
        // Starts from the property-name node and adds three children in this order: file name, the
        // info size tree (left-bottom and right-top corners, each with x and y), then comment.
        AttributeKeyNode anode=getPropertyNameAttKeyNode(true);
        anode.add(getFileNameAttKeyNode());
        anode.add(getInfoSizeAttKeyNode());
        anode.add(getCommentAttKeyNode());
        return anode;
    }

    /**
     * 属性名のない属性キーノードを生成します。
     * @return 属性キーノード
     */
    protected AttributeKeyNode createPartsDetailAttKeyNode(){
        // The root has empty strings for both labels and only groups three parts detail keys: file
        // name, VAL_PARTSDETAIL_INFO_SIZE and comment. Each key node is built by the two-argument
        // createPartsDetailAttKeyNode.
        AttributeKeyNode anode=new AttributeKeyNode(false,"","");
        anode.add(createPartsDetailAttKeyNode("Val.PartsDetail.FileName",true));
        anode.add(createPartsDetailAttKeyNode(VAL_PARTSDETAIL_INFO_SIZE,true));
        anode.add(createPartsDetailAttKeyNode("Val.PartsDetail.Comment",true));
        return anode;
    }

    /**
     * Placement/Layoutの属性キーノードを生成します。
     * @return 属性キーノード
     */
    protected AttributeKeyNode createLayoutAttKeyNode(){
        // For the layout view, the property-name node is requested with false, where the parts
        // node uses true. It holds an object info group and a layout info group.
        AttributeKeyNode anode=getPropertyNameAttKeyNode(false);
        anode.add(getObjectInfoAttKeyNode());
        anode.add(getLayoutInfoAttKeyNode());
        return anode;
    }

    /**
     * 属性設定の有効、無効を設定するハッシュマップを作成します。
     * @return 属性設定の有効、無効を設定するハッシュマップ
     */
    protected Map createAttConfigMap(){
        // Returns a new, empty HashMap on each call.
        return new HashMap();
    }

    /**
     * 部品種リスト ポップアップメニューのキーノードを作成します。
     * @return 部品種リスト ポップアップメニューのキーノード
     */
    protected PopupMenuKeyNode createPartsListPopupMenuKeyNode(){
        // The parts list popup menu has a root with empty labels and a single insert entry.
        PopupMenuKeyNode  pnode=new PopupMenuKeyNode(false,"","");
        pnode.add(createInsertPopupMenuKeyNode());
        return pnode;
    }

    /**
     * 新規ファイルポップアップメニューのキーノードを作成します。
     * @return 新規ファイルポップアップメニューのキーノード
     */
    protected PopupMenuKeyNode createNewFilePopupMenuKeyNode(){
        // The new-file menu is built with exactly one extra entry, create folder.
        return createNewFilePopupMenuKeyNode(new PopupMenuKeyNode[]{createCreateFolderPopupMenuKeyNode()});
    }

    /**
     * Placement/PartsList/PartsDetailsの単位を持つ属性リストを生成します。
     * @return 表示オブジェクトの単位を持つ属性リスト
     */
    protected List createPartsDetailUnitAttKeyNode(){
        // Lists only VAL_PARTSDETAIL_INFO_SIZE, the same key added to the parts detail tree above,
        // so it is the only parts detail value in this unit list.
        List  configList=new Vector();
        configList.add(VAL_PARTSDETAIL_INFO_SIZE);
        return configList;
    }

    /**
     *  属性設定の有効、無効を設定するテーブルを返します。
     * @return 属性設定の有効、無効を設定するハッシュマップ
     */
    public Map getAttConfigMap(){
        // Puts "Val.Size.x" and "Val.Size.y" with null values into the map obtained from the
        // superclass and returns that same map object, so any entries the superclass placed there
        // are kept.
        Map map=super.getAttConfigMap();
        map.put("Val.Size.x",null);
        map.put("Val.Size.y",null);
        return map;
    }

    /**
     * Placement/PartsList/Partsの帳合オブジェクトの属性キーノードを生成します。
     * @return 帳合オブジェクトの属性キーノード
     */
    protected AttributeKeyNode getInfoSizeAttKeyNode(){
        // Builds Val.Info.size with two corner groups, VAL_LEFT_BOTTOM_SIZE first and then
        // VAL_RIGHT_TOP_SIZE, each holding x and y leaves. That gives seven nodes in all, counting
        // the root.
        AttributeKeyNode node=createAttributeKeyNode(VAL_INFO_SIZE, false);
        node.add(getLeftBottomAttKeyNode());
        node.add(getRightTopAttKeyNode());
        return node;
    }

    /**
     * 帳合オブジェクトのLeftBottom属性ノードを生成します。
     * @return LeftBottom属性ノード
     */
    private AttributeKeyNode getLeftBottomAttKeyNode(){
        AttributeKeyNode  anode=createAttributeKeyNode(VAL_LEFT_BOTTOM_SIZE,false);
        anode.add(createAttributeKeyNode(VAL_LEFT_BOTTOM_SIZE_X,true));
        anode.add(createAttributeKeyNode(VAL_LEFT_BOTTOM_SIZE_Y,true));
        return anode;
    }

    /**
     * 帳合オブジェクトのRightTop属性ノードを生成します。
     * @return RightTop属性ノード
     */
    private AttributeKeyNode getRightTopAttKeyNode(){
        AttributeKeyNode  anode=createAttributeKeyNode(VAL_RIGHT_TOP_SIZE,false);
        anode.add(createAttributeKeyNode(VAL_RIGHT_TOP_SIZE_X,true));
        anode.add(createAttributeKeyNode(VAL_RIGHT_TOP_SIZE_Y,true));
        return anode;
    }

    /**
     * オブジェクト情報属性ノードを取得します。
     * @return オブジェクト情報属性ノード
     */
    private AttributeKeyNode getObjectInfoAttKeyNode(){
        // The object info group holds, in this order, the file name and then the size, create-back
        // and clip-area nodes from the superclass builders.
        AttributeKeyNode  anode=createAttributeKeyNode("Val.Object.info", false);
        anode.add(createAttributeKeyNode("Val.FileName",true));
        anode.add(getSizeAttKeyNode());
        anode.add(getCreateBackAttNode());
        anode.add(getClipAreaAttKeyNode());
        return anode;
    }

    /**
     * レイアウト情報属性ノードを取得します。
     * @return レイアウト属性ツリーノード
     */
    private AttributeKeyNode getLayoutInfoAttKeyNode(){
        // The layout info group holds, in this order, the parent object, the base point type, the
        // offset group with x and y, and the angle.
        AttributeKeyNode  anode=createAttributeKeyNode("Val.Layout.info", false);
        anode.add(getParentObjectAttKeyNode());
        anode.add(createAttributeKeyNode("Val.BasePtType",true));
        anode.add(getOffsetAttKeyNode());
        anode.add(createAttributeKeyNode("Val.angle",true));
        return anode;
    }
    /**
     * オフセット属性ノードを生成します。
     * @return オフセット属性ノード
     */
    private AttributeKeyNode getOffsetAttKeyNode(){
        AttributeKeyNode  anode=createAttributeKeyNode("Val.Offset",false);
        anode.add(createAttributeKeyNode("Val.Offset.x",true));
        anode.add(createAttributeKeyNode("Val.Offset.y",true));
        return anode;
    }
}
