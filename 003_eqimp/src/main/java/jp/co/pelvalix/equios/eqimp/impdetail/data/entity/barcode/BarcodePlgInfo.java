/*
 * Supplies the plugin description used for barcode entities: the type and default root and
 * contents names "Barcode", the .xml extension, no multi-file support and no edit dialog. The
 * create methods build AttributeKeyNode and PopupMenuKeyNode trees from inherited helpers. These
 * trees decide which attributes appear in the parts list, parts detail and layout views, and which
 * items appear in the right-click menu. getAttConfigMap extends the inherited map with size keys.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode;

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
 * バーコードエンティティのプグインデータ
 * 
 */
public class BarcodePlgInfo extends FWObjectPlgInfo implements IBarcodeValueKey {

    //ObjectType （バーコードエンティティ）
    private static final String TYPE = "Barcode";

    //拡張子名
    private static final String[] EXTENSIONS = { ".xml" };

    /**
     * 複数XMLファイルサポートの有無
     * @return 有の場合true
     */
    public boolean isSupportedMulitFile() {
        return false;
    }

    /**
     * デフォルトのルートパス名を作成する 継承して各タイプで名前を差し替える なければnullを返す
     * @return ルートパス名
     */
    protected String createDefRootPath() {
        return "Barcode";
    }

    /**
     * 種類を作成して返す 継承して各タイプで名前を差し替える
     * 
     * @return 種類
     */
    protected String createType() {
        return TYPE;
    }

    /**
     * デフォルトのコンテンツ名を作成して返す 継承して各タイプで名前を差し替える
     * 
     * @return コンテンツ名
     */
    protected String createDefContentsName() {
        return "Barcode";
    }

    /**
     * 拡張子名の配列を作成して返す 継承して各タイプで名前を差し替える なければnull
     * 
     * @return 拡張子名の配列
     */
    protected String[] createExtensions() {
        return EXTENSIONS;
    }

    /**
     * IFWObjectDialogを作成して返す 継承して、表示ならIFWObjectDialogを返す なければnullを返す
     * 
     * @param parent 親ウインドウ
     * @return IFWObjectDialog
     */
    protected IFWObjectDialog createFWObjectDialog(Window parent) {
        // Returning null means that no dialog object is offered for barcodes.
        return null;
    }

    /**
     * パーツ表示属性リストを作成する
     * 
     * @return パーツ表示属性リスト
     */
    protected AttributeKeyNode createPartsAttKeyNode() {
        // The parts list shows the property name node with file name and size beneath it; the root
        // is requested with true here and with false in createLayoutAttKeyNode.
        AttributeKeyNode node = getPropertyNameAttKeyNode(true);
        node.add(getFileNameAttKeyNode());

        node.add(getSizeAttKeyNode());
        return node;
    }

    /**
     * パーツ詳細表示属性リストを作成する
     * 
     * @return パーツ詳細表示属性リスト
     */
    protected AttributeKeyNode createPartsDetailAttKeyNode() {
        // The root has empty label strings, and only its two children carry keys.
        AttributeKeyNode node = new AttributeKeyNode(false, "", ""); //$NON-NLS-1$ //$NON-NLS-2$
        node.add(createPartsDetailAttKeyNode("Val.PartsDetail.FileName", true));
        node.add(createPartsDetailAttKeyNode("Val.PartsDetail.Size", true));
        return node;
    }

    /**
     * 割り付け表示属性リストを作成する
     * 
     * @return 割り付け表示属性リスト
     */
    protected AttributeKeyNode createLayoutAttKeyNode() {
        // The layout view shows the property name node with two groups, object info and then
        // layout info.
        AttributeKeyNode node = getPropertyNameAttKeyNode(false);

        node.add(getObjectInfoAttKeyNode());
        node.add(getLayoutInfoAttKeyNode());
        return node;
    }

    /**
     * 表示属性マップのを作成して返す Map(String,AttributeKeyNode)
     * 
     * @return 表示属性マップ
     */
    protected Map createAttConfigMap() {
        // An empty map is returned, so no type-specific configuration comes from here;
        // getAttConfigMap adds its size entries separately.
        Map ret = new HashMap();
        return ret;
    }

    /**
     * パーツ一覧の項目右クリックで出るポップアップメニューを作成して返す
     * 
     * @return PopupMenuKeyNode
     */
    protected PopupMenuKeyNode createPartsListPopupMenuKeyNode() {
        PopupMenuKeyNode node = new PopupMenuKeyNode(false, "", ""); //$NON-NLS-1$ //$NON-NLS-2$
        // Only an insert item is offered.
        node.add(createInsertPopupMenuKeyNode());
        return node;
    }

    /**
     * パーツ一覧の項目右クリックで出るポップアップメニューに表示する新規作成ファイルを作成して返す
     * 
     * @return PopupMenuKeyNode
     */
    protected PopupMenuKeyNode createNewFilePopupMenuKeyNode() {
        // The create-folder item is passed as the single extra entry to the inherited new-file
        // menu builder.
        PopupMenuKeyNode[] insertExtraMenuKeyNodeList = {
                createCreateFolderPopupMenuKeyNode(), };
        return super.createNewFilePopupMenuKeyNode(insertExtraMenuKeyNodeList);
    }

    /**
     * DnDコンポーネントのスロットの性格を決定するルールリストを作成する バーコードでは空のリストを返す
     */
    protected List createPartsDetailUnitAttKeyNode() {
        List ret = new Vector();
        return ret;
    }

    /**
     * 共通属性設定に加え各タイプ独自の領域を設定
     * 
     * @return 共通属性設定領域
     */
    public Map getAttConfigMap() {
        Map map = super.getAttConfigMap();

        // Putting null values registers Val.Size.x and Val.Size.y as keys with no configured node,
        // and replaces any entry the inherited map already held for them.
        map.put("Val.Size.x", null);
        map.put("Val.Size.y", null);

        return map;
    }

    private AttributeKeyNode getObjectInfoAttKeyNode() {

        // Groups are created with false and leaf keys with true throughout. This group collects
        // the file name, size, background creation and clip area entries.
        AttributeKeyNode ret = createAttributeKeyNode("Val.Object.info", false);

        ret.add(createAttributeKeyNode("Val.FileName", true));
        ret.add(this.getSizeAttKeyNode());
        ret.add(this.getCreateBackAttNode());
        ret.add(this.getClipAreaAttKeyNode());

        return ret;
    }

    private AttributeKeyNode getLayoutInfoAttKeyNode() {
        AttributeKeyNode ret =

        createAttributeKeyNode("Val.Layout.info", false);

        // Layout info adds the parent object, base point type, offset with its x and y leaves, and
        // angle in this order.
        ret.add(this.getParentObjectAttKeyNode());
        ret.add(createAttributeKeyNode("Val.BasePtType", true));
        ret.add(this.getOffsetAttKeyNode());
        ret.add(createAttributeKeyNode("Val.angle", true));

        return ret;
    }

    private AttributeKeyNode getOffsetAttKeyNode() {
        AttributeKeyNode ret = createAttributeKeyNode("Val.Offset", false);

        ret.add(createAttributeKeyNode("Val.Offset.x", true));
        ret.add(createAttributeKeyNode("Val.Offset.y", true));

        return ret;
    }

}
