/*
 * Supplies the plugin settings that the FWObjectPlgInfo superclass asks for through its create
 * hooks. The type and default content and root names are all "FolioMark", and the single extension
 * is ".nbr". No dialog, parts key nodes or active attribute keys are provided. Only the layout
 * tree is built: a property name node holding an object information group (file name and size)
 * followed by a layout information group (parent object, base point type and x/y offset).
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark;

import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.PopupMenuKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IFWObjectDialog;

/**
 * プラグイン情報動的生成クラス.
 * <p>
 * プラグインファイル関係情報が保持されている。
 * </p>
 */
public class FolioMarkPlgInfo extends FWObjectPlgInfo implements IFolioMarkValueKey{

		// プラグインが対応する拡張子群
		private static final String[] EXTENSIONS = {".nbr"};
		// プラグインの種類
		private static final String TYPE = "FolioMark" ;

	/**
	 * プラグインファイル情報ファイルの属性（アトリビュート）に設定されるキー値を<br>
	 * 束縛する領域をCreateする。<br>
	 * 主に継承先でオーバーライトされ、必要な領域をキー値とする。<br>
	 * （キー値に属性設定、値設定されたかどうかのフラグ）<br>
	 * @return 実際にActiveなアトリビュートを管理する領域
	 */
	protected Map createAttConfigMap() {
		   // A new empty map on every call, so no attribute keys are registered as active.
		   Map attMap = new HashMap();
		   return attMap;
	}


	/**
	 * プラグインファイル情報ファイルのプラグインタイプをCreateする。<br>
	 * 主に継承先でオーバーライトされた領域、必要なタイプ文字列として<br>
	 * （キー値に属性設定、値設定されたかどうかのフラグ）<br>
	 * @return 当プラグイン情報を保持するオブジェクトのタイプ名称。例）CircleClass > Circle
	 */
	protected String createType() {
			return TYPE ;
	}
	
	/**
	 * プラグインが対応する拡張子群を設定する。
	 * @return Stringの配列
	 */
	protected String[] createExtensions(){
		return EXTENSIONS;
	}

	/**
	 * コンテンツの保存名を設定する。
	 * @return コンテンツの既存の名称
	 */
	protected String createDefContentsName(){
		return "FolioMark";
	}
	
	/**
	 * コンテンツ保存における、ルートエレメントを指す文字列を設定する。
	 * @return ルートエレメントの名称
	 */
	protected String createDefRootPath(){
		return "FolioMark";
	}
		
	/**
	 * プラグインが提供するFWObjectDialogを作成する。 <br>
	 * FWObjectDialogは、プラグイン情報の提供とダイアログ生成を行う。<br>
	 * @return IFWObjectDialog
	 */
	protected IFWObjectDialog createFWObjectDialog(Window pRootWindow){
				// Returns null, so this plugin provides no object dialog.
				return null;
	}
	
	/**
	 * パーツ情報ノードのルートを生成する。
	 * @return パーツ編集の属性設定可能に提示をバックアップするオブジェクト
	 */
	protected AttributeKeyNode createPartsAttKeyNode(){
		// This and the other three parts hooks below all return null, so no parts editing nodes
		// are offered.
		return null;
	}
	/**
	 *  パーツ情報ノードのルートを生成する。
	 * @return パーツ編集の属性設定可能に提示をバックアップするオブジェクト
	 */
	protected PopupMenuKeyNode createPartsListPopupMenuKeyNode(){
		return null;
	}
	
	/**
	 *  パーツ情報ノードのルートを生成する。
	 * @return パーツ編集の属性設定可能に提示をバックアップするオブジェクト
	 */
	protected AttributeKeyNode createPartsDetailAttKeyNode(){
		return null;
	}
	
	/**
	 *  パーツ情報ノードのルートを生成する。
	 * @return パーツ編集の属性設定可能に提示をバックアップするオブジェクト
	 */
	protected List createPartsDetailUnitAttKeyNode(){
		return null;
	}

	/**
	 * レイアウト情報ノードのルートをっ生成する。
	 * @return レイアウト編集の属性設定可能に提示をバックアップするオブジェクト
	 */
	protected AttributeKeyNode createLayoutAttKeyNode(){
		AttributeKeyNode tmp = null ;
		// Children are added in order, so the object information group comes before the layout
		// information group.
		tmp = this.getPropertyNameAttKeyNode(false) ;
		tmp.add(getObjectInfoAttKeyNode()) ;
		tmp.add(getLayoutInfoAttKeyNode()) ;
		return tmp ;
	}
	
	/**
	 * オブジェクト情報ノードのルートをっ生成する。
	 * @return オブジェクト情報の属性設定可能に提示をバックアップするオブジェクト
	 */
	private AttributeKeyNode getObjectInfoAttKeyNode(){
		// In each call here, the second argument is false for group nodes and true for the leaf
		// keys they contain.
		AttributeKeyNode tmp = this.createAttributeKeyNode("Val.Object.info",false);
		tmp.add(this.createAttributeKeyNode("Val.FileName",true));
		tmp.add(this.getSizeAttKeyNode());
		return tmp ;
	}
	
	/**
	 * レイアウト情報ノードのルートをっ生成する。
	 * @return レイアウト情報の属性設定可能に提示をバックアップするオブジェクト
	 */
	private AttributeKeyNode getLayoutInfoAttKeyNode(){
		AttributeKeyNode tmp = this.createAttributeKeyNode("Val.Layout.info",false);
		tmp.add(this.getParentObjectAttKeyNode()) ;
		tmp.add(this.createAttributeKeyNode("Val.BasePtType",true)) ;
		tmp.add(this.getOriginAttKeyNode());
		return tmp ;
	}
	
	/**
	 * オフセットノードのルートを作成する。
	 * <p>
	 * ＦＷＯＢＪＥＣＴの属性値に保持されているオフセット値を提示する。
	 * </p>
	 * @return オフセットノードのルート
	 */
	private AttributeKeyNode getOriginAttKeyNode(){
		// A group holding separate x and y leaf keys for the offset.
		AttributeKeyNode tmp = this.createAttributeKeyNode("Val.Offset",false);
		tmp.add(this.createAttributeKeyNode("Val.Offset.x",true));
		tmp.add(this.createAttributeKeyNode("Val.Offset.y",true));
		return tmp ;
	}


}
