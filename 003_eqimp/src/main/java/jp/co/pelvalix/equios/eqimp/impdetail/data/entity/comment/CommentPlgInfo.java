/*
 * Supplies the comment-specific answers to the FWObjectPlgInfo hooks. The type, the default root
 * path and the default contents name are all the constant "Comment", and the only file extension
 * is ".cmt". It builds AttributeKeyNode trees for the parts, parts-detail and layout views, and
 * PopupMenuKeyNode trees for the parts list and new-file menus. Those trees are assembled from
 * inherited node factories and from three private helpers that add the object-info, layout-info
 * and offset subtrees. getAttConfigMap starts from the inherited config map and then overrides the
 * two size keys.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment;

import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.PopupMenuKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IFWObjectDialog;

public class CommentPlgInfo extends FWObjectPlgInfo implements ICommentValueKey {

	/** データ種別 */
	private static final String TYPE = "Comment";

	/** 拡張子 */
	private static final String[] EXTENSIONS = new String[]{".cmt"};


	/**
 	 *ルートパス名を取得する。
	 *DefRootPathキーで取得できるコメントオブジェクトのルートパス名を返す。
	 *サブクラスのみで実装。
	 *@return コメントオブジェクトのルートパス名
	 */
	protected String createDefRootPath(){
	  // The root path, the type and the default contents name all return the one TYPE constant, so
	  // changing it changes all three together.
	  return TYPE;
	}

	/**
	 *型を取得する。
	 *@return コメントオブジェクトの型を示す文字列
	 */
	protected String createType(){
		return TYPE;
	}

	/**
	 *コンテンツ名を取得する。
	 *DefContentsNameキーで取得できるコメントデータオブジェクトのデフォルトのコンテンツ名を返す。
	 *@return コメントデータオブジェクトのデフォルトのコンテンツ名を示す文字列
	 */
	protected String createDefContentsName() {
		return TYPE;
	}

  /**
   * 拡張子を取得する。
   *
   * @return 拡張子を格納したStringの配列
   */
	protected String[] createExtensions() {
    // Returns the static array itself, not a copy, so a caller that writes into it changes the
    // extension list seen by every instance.
    return EXTENSIONS;
    }


  /**
   * コメントオブジェクトのプロパティを表示/編集するためのプロパティダイアログを取得する。
   *
   * @param owner ダイアログの親ウィンドウ
   * @return プロパティダイアログ
   */
	protected IFWObjectDialog createFWObjectDialog(Window owner) {
    // No dialog object is created for comments; this hook yields null.
    return null;
    }

    /**
     * コメントオブジェクト、またはそのグループに対する属性キーの管理する属性キーノードを生成する。　<BR>
     * ＜コメント固有＞
     * フォントの使用状況の取得を可能にする。
     *
     * @return 属性キーの管理する属性キーノード
     */
	protected AttributeKeyNode createPartsAttKeyNode() {
      // The root here comes from getPropertyNameAttKeyNode(true), while createLayoutAttKeyNode
      // passes false. Its children are file name, the two ICommentValueKey font keys, comment and
      // bleed, added in that sequence.
      AttributeKeyNode attKeyNode = getPropertyNameAttKeyNode(true);
      attKeyNode.add(getFileNameAttKeyNode());
      // The same VAL_FONT_NAME and VAL_FONT_SIZE keys are also added under Val.Object.info in
      // getObjectInfoAttKeyNode.
      attKeyNode.add(createAttributeKeyNode(VAL_FONT_NAME, true));
      attKeyNode.add(createAttributeKeyNode(VAL_FONT_SIZE, true));
      attKeyNode.add(getCommentAttKeyNode());
      attKeyNode.add(getBleedAttKeyNode());
      return attKeyNode;
      }

    /**
     * コメントオブジェクト、またはそのグループに対する属性キーの管理する属性キーノードを生成する。 <BR>
     * ＜コメント固有＞
     * フォントの使用状況の取得を可能にする。
     *
     * @return　属性キーの管理する属性キーノード
     */
	protected AttributeKeyNode createPartsDetailAttKeyNode() {
      // Unlike createPartsAttKeyNode, the root is an anonymous node built directly with empty
      // strings. Each child is the Val.PartsDetail counterpart of a key in createPartsAttKeyNode:
      // file name, comment and bleed are written as literals, and the two font keys come from
      // ICommentValueKey.
      AttributeKeyNode attKeyNode = new AttributeKeyNode(false, "", "");
      attKeyNode.add(createPartsDetailAttKeyNode("Val.PartsDetail.FileName", true));
      attKeyNode.add(createPartsDetailAttKeyNode(VAL_PARTSDETAIL_FONT_NAME, true));
      attKeyNode.add(createPartsDetailAttKeyNode(VAL_PARTSDETAIL_FONT_SIZE, true));
      attKeyNode.add(createPartsDetailAttKeyNode("Val.PartsDetail.Comment", true));
      attKeyNode.add(createPartsDetailAttKeyNode("Val.PartsDetail.Bleed", true));
      return attKeyNode;
      }

	/**
	 * コメントオブジェクト、またはそのグループに対する属性キーの管理する属性キーノードを生成する。　<BR>
	 * ＜コメント固有＞
	 * コメントオブジェクトの紐付けに関する属性を追加する。
	 *
	 * @return 属性キーの管理する属性キーノード
	 */
	protected AttributeKeyNode createLayoutAttKeyNode() {
      // Two branches hang under the property-name root. The object-info branch holds the file,
      // font, size, clip and bleed nodes. The layout-info branch holds the parent object, base
      // point type, offset and angle.
      AttributeKeyNode attKeyNode = getPropertyNameAttKeyNode(false);
      attKeyNode.add(getObjectInfoAttKeyNode());
      attKeyNode.add(getLayoutInfoAttKeyNode());
      return attKeyNode;
      }

	/**
	 * コメントオブジェクト、またはそのグループに対する属性キーのConfigを管理するMapを生成する。　
	 *
	 * @return 属性キーの管理するConfig値
	 */
   protected Map createAttConfigMap() {
      // Creates a new, empty HashMap on each call, so no comment-specific config entries come from
      // here.
      Map config = new HashMap();
      return config;
      }

   /**
    * コメントオブジェクトのPartsListのPopupMenuのキーノードを生成する。　<BR>
    *
    * @return PopupMenuのキーノード
    */
	protected PopupMenuKeyNode createPartsListPopupMenuKeyNode() {
      // The parts-list popup has a single child, the insert entry.
      PopupMenuKeyNode mKeyNode = new PopupMenuKeyNode(false, "", "");
      mKeyNode.add(createInsertPopupMenuKeyNode());
      return mKeyNode;
      }

   /**
    * コメントオブジェクトのNewFilePopupMenuのキーノードを生成する。　<BR>
    *　オブジェクトが作成されまたはロードされたことに対するファイル新規作成ポップアップメニューのキーノードを返す。
    * @return PopupMenuのキーノード
    */
	protected PopupMenuKeyNode createNewFilePopupMenuKeyNode() {
      // The array length of 2 matches the two entries filled below, create-contents and then
      // create-folder, which are handed to the inherited overload that wraps them.
      PopupMenuKeyNode[] pk = new PopupMenuKeyNode[2];
      pk[0] = createCreateContentsPopupMenuKeyNode();
      pk[1] = createCreateFolderPopupMenuKeyNode();
      return createNewFilePopupMenuKeyNode(pk);
      }

	/**
	 * 下位の属性キーノードのリストを生成する。
	 * @return 下位の属性キーノードのリスト
	 */
	protected List createPartsDetailUnitAttKeyNode() {
		// A new, empty Vector means comments contribute no lower-level unit attribute nodes.
		return new Vector();
	}

	//------------------------------------------------------------------------
    /**
     * コメントオブジェクトに対する属性キーのConfigを管理するMapを返す。
     *
     * @return 属性キーの管理するConfig値のMap
     */
    public Map getAttConfigMap() {
       Map config = super.getAttConfigMap();

       //コメントはサイズ（"Val.Size.x","Val.Size.y"）を持たない（固定）ので属性を除く
       config.put("Val.Size.x",null);
       // Both size keys are overwritten with null rather than removed, so a lookup yields null
       // while the key itself stays in the map.
       config.put("Val.Size.y",null);

       return config;
    }

    //------------------------------------------------------------------------

    /**
    * オブジェクトに関する属性キーの管理する属性キーノードを生成する。　
    *
    * @return オブジェクトに関する属性キーの管理する属性キーノード
    */
    private AttributeKeyNode getObjectInfoAttKeyNode(){
        //オブジェクト関連キーの属性キーノード。
        AttributeKeyNode attKeyNode = createAttributeKeyNode("Val.Object.info",false);

        //コメントファイル
        attKeyNode.add(createAttributeKeyNode("Val.FileName", true));
        //フォント
        attKeyNode.add(createAttributeKeyNode(VAL_FONT_NAME, true));
        //フォントサイズ
        attKeyNode.add(createAttributeKeyNode(VAL_FONT_SIZE, true));

        //サイズ
        attKeyNode.add(getSizeAttKeyNode());
        //クリップ領域
        attKeyNode.add(getClipAreaAttKeyNode());
        //裁ち落とし領域
        attKeyNode.add(getBleedAttKeyNode());

        // Besides the three single keys, this node gets the size, clip-area and bleed subtrees
        // from inherited helpers. The same bleed node helper also feeds createPartsAttKeyNode.
        return attKeyNode;
        }

      /**
       * コメントオブジェクトの配置に関する属性キーの管理する属性キーノードを生成する。　
       *
       * @return コメントオブジェクトの配置に関する属性キーの管理する属性キーノード
       */
      private AttributeKeyNode getLayoutInfoAttKeyNode(){
      //配置情報に関する属性キーノード
      AttributeKeyNode attKeyNode = createAttributeKeyNode("Val.Layout.info",false);
          //所属オブジェクト
          attKeyNode.add(getParentObjectAttKeyNode());
          //配置基準点種
          attKeyNode.add(createAttributeKeyNode("Val.BasePtType", true));
          //オフセット
          attKeyNode.add(getOffsetAttKeyNode());
          //角度
          attKeyNode.add(createAttributeKeyNode("Val.angle", true));

          // The offset is a subtree with x and y children, built by getOffsetAttKeyNode, while the
          // base point type and the angle are single keys.
          return attKeyNode;
          }

      //============================================================================
      //private
      //============================================================================
      /**
       * オフセットの属性キーノードを生成する。
       *
       * @return オフセットの属性キーノード
       */
      private AttributeKeyNode getOffsetAttKeyNode(){
      //オフセットの属性キーノード
      AttributeKeyNode attKeyNode = createAttributeKeyNode("Val.Offset",false);
          //X座標
          attKeyNode.add(createAttributeKeyNode("Val.Offset.x", true));
          //Y座標
          attKeyNode.add(createAttributeKeyNode("Val.Offset.y", true));

          // The group node Val.Offset is created with false and its x and y children with true,
          // the same false/true pattern used for the Val.Object.info and Val.Layout.info groups.
          return attKeyNode;
          }
}
