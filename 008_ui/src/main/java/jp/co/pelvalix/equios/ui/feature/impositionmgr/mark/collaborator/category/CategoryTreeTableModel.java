/*
 * Builds the tree-table model behind the mark category list, with one column and a tree of
 * category nodes whose user objects are resource key strings such as "word.Plate". The constructor
 * reads its column names from getTableDefaultInfo, which creates the column definition on first
 * use. The tree stays empty until init is called with the mark types to show. init then builds a
 * new root with one first-level node per requested type. Register marks and spine marks also get
 * fixed child nodes.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.equios.ui.common.bean.table.DefaultTreeTableModelEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 *
 * カテゴリリストのツリーテーブルモデル
 *
 */
public class CategoryTreeTableModel extends DefaultTreeTableModelEx {

	/**
	 * Column definition, created by getTableDefaultInfo on its first call, which happens in the
	 * constructor; later calls reuse the same instance.
	 */
	private TableDefaultInfo mTableDefInfo;


	/**
	 * コンストラクタ
	 *
	 */
	public CategoryTreeTableModel() {
		super();

		// カラムの設定
		List<String> columnList = new ArrayList<String>();
		// The loop calls getTableDefaultInfo on each pass, so the definition is created on the
		// first pass; with its single "word.Parts" column, columnList ends up as ["word.Parts"].
		for (int i = 0; i < getTableDefaultInfo().getColumnDataCount(); i++) {
			columnList.add(getTableDefaultInfo().getColumnData(i).getName());
		}
		setColumnIdentifiers(columnList);
	}

	/**
	 * マーク一覧のツリー構築
	 *
	 * @param type マークタイプ
	 */
	public void init(Mark.TYPE[] type) {
		// Each call builds a fresh tree and replaces the root, so calling init again with other
		// types drops every earlier node.
		setRoot(getRootNode(type));
	}


	// ツリー構築
	private DefaultMutableTreeTableNode getRootNode(Mark.TYPE[] type){

		// Rootノード作成
		DefaultMutableTreeTableNode rootNode = new DefaultMutableTreeTableNode("root");
		// Arrays.asList requires a non-null array. Each type is tested once, so duplicates add
		// nothing extra, and first-level order follows the if chain below rather than the array.
		// For example, {BARCODE, PLATE, PLATE} gives Plate then Barcode, and an empty array leaves
		// the root with no children.
		List<Mark.TYPE> arrList = Arrays.asList(type);

		// 第１階層を追加
		if(arrList.contains(Mark.TYPE.PLATE)){
			rootNode.add(getPlateNode());           // プレート
		}
		if(arrList.contains(Mark.TYPE.PAPER)){
			rootNode.add(getPaperNode());           // 用紙
		}
		if(arrList.contains(Mark.TYPE.REGISTER_MARK)){
			rootNode.add(getRegisterMarkNode());    // レジスタマーク
		}
		if(arrList.contains(Mark.TYPE.INFORMATION)){
			rootNode.add(getInformationNode());     // 各種情報
		}
		if(arrList.contains(Mark.TYPE.COLOR_BAR)){
			rootNode.add(getColorBarNode());        // カラーバー
		}
		if(arrList.contains(Mark.TYPE.ACCESSORY)){
			rootNode.add(getAccessoryNode());       // 補助線
		}
		if(arrList.contains(Mark.TYPE.SIMPLE_ACCESSORY)){
			rootNode.add(getSimpleAccessoryNode()); // 簡易補助線
		}
		if(arrList.contains(Mark.TYPE.COMMENT)){
			rootNode.add(getCommentNode());         // コメント
		}
		if(arrList.contains(Mark.TYPE.SPINE_MARK)){
			rootNode.add(getSpineMarkNode());       // 照合/閉じ
		}
		if(arrList.contains(Mark.TYPE.BARCODE)){
			rootNode.add(getBarcodeNode());         // バーコード
		}

		// The returned root holds only the string "root"; the category nodes sit directly beneath
		// it.
		return rootNode;
	}

	// ―――――――――――――――――――――――――――――――
	// Nodeの取得
	// ―――――――――――――――――――――――――――――――
	/**
	 * プレートノードの作成
	 * Node追加の方針
	 * ・新しくNodeを追加したい場合は、「getXXXNode」メソッドを定義し、
	 *   rootNodeに追加してください。
	 *
	 */
	private DefaultMutableTreeTableNode getPlateNode(){
		// Each leaf builder returns a new node holding only its resource key, so every tree build
		// gets its own nodes.
		return new DefaultMutableTreeTableNode("word.Plate");
	}

	/**
	 * 用紙ノードの作成
	 *
	 */
	private DefaultMutableTreeTableNode getPaperNode(){
		return new DefaultMutableTreeTableNode("word.Paper");
	}

	/**
	 * レジスタマークノードの作成
	 *
	 */
	private DefaultMutableTreeTableNode getRegisterMarkNode(){
		// レジスタマークノード
		DefaultMutableTreeTableNode registerMarkNode = new DefaultMutableTreeTableNode("word.RegisterMark");
		// DefaultMutableTreeTableNodeの順番定義がここで宣言されています
		registerMarkNode.add(new DefaultMutableTreeTableNode("word.CornerRegisterMark"));
		registerMarkNode.add(new DefaultMutableTreeTableNode("word.PageCenterRegisterMark"));
		registerMarkNode.add(new DefaultMutableTreeTableNode("word.FoldCenterRegisterMark"));
		registerMarkNode.add(new DefaultMutableTreeTableNode("word.SpreadSpineRegisterMark"));
		registerMarkNode.add(new DefaultMutableTreeTableNode("word.SpreadFaceRegisterMark"));
		registerMarkNode.add(new DefaultMutableTreeTableNode("word.CrossRegisterMark"));
		registerMarkNode.add(new DefaultMutableTreeTableNode("word.OtherRegisterMark"));

		// Returns the register mark parent with seven children, in the order they were added.
		return registerMarkNode;
	}

	/**
	 * 各種情報ノードの作成
	 *
	 */
	private DefaultMutableTreeTableNode getInformationNode(){
		return new DefaultMutableTreeTableNode("word.InformationMark");
	}

	/**
	 * カラーバーノードの作成
	 *
	 */
	private DefaultMutableTreeTableNode getColorBarNode(){
		return new DefaultMutableTreeTableNode("word.ColorBar");
	}

	/**
	 * 補助線ノードの作成
	 *
	 */
	private DefaultMutableTreeTableNode getAccessoryNode(){
		return new DefaultMutableTreeTableNode("word.Accessory");
	}

	/**
	 * 簡易補助線ノードの作成
	 *
	 */
	private DefaultMutableTreeTableNode getSimpleAccessoryNode(){
		return new DefaultMutableTreeTableNode("word.SimpleAccessory");
	}

	/**
	 * コメントノードの作成
	 *
	 */
	private DefaultMutableTreeTableNode getCommentNode(){
		return new DefaultMutableTreeTableNode("word.Comment");
	}

	/**
	 * 照合/閉じノードの作成
	 *
	 */
	private DefaultMutableTreeTableNode getSpineMarkNode(){
		// 照合/閉じマークノード
		DefaultMutableTreeTableNode spineMarkNode = new DefaultMutableTreeTableNode("word.CollationAndClosed");
		// The children appear in the order they are added: collation, closed foot, then spine
		// orientation.
		spineMarkNode.add(new DefaultMutableTreeTableNode("word.CollationMark"));
		spineMarkNode.add(new DefaultMutableTreeTableNode("word.ClosedFootMark"));
		spineMarkNode.add(new DefaultMutableTreeTableNode("word.SpineOrientaion"));

		return spineMarkNode;
	}

	/**
	 * バーコードノードの作成
	 *
	 */
	private DefaultMutableTreeTableNode getBarcodeNode(){
		return new DefaultMutableTreeTableNode("word.Barcode");
	}


	/**
	 * テーブルデフォルト情報を取得する。
	 *
	 * @return テーブルデフォルト情報
	 */
	public TableDefaultInfo getTableDefaultInfo() {

		// Lazy creation means callers share one instance, so changes made to the returned
		// definition persist in this model.
		if (mTableDefInfo == null) {

			// "MarkManager.Category" is the key given to the definition; the one column added
			// below is "word.Parts", 60 wide.
			mTableDefInfo = new TableDefaultInfo("MarkManager.Category");

			// 「部品」カラムを追加
			mTableDefInfo.addColumnData("word.Parts", 60, true, new DefaultTableRendererEx(), null);
			// ボーダーを表示しない
			mTableDefInfo.setBorderOn(false);
		}

		return mTableDefInfo;
	}

	private LangResource getResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}
}
