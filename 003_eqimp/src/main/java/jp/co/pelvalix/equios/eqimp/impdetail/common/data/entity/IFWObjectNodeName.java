/*
 * Holds the string names of part kinds and fold-information nodes. Each value is the constant's
 * suffix in CamelCase; for example, NODENAME_FOLIOMARK is "FolioMark" and NODENAME_USE_COLOR_MARK
 * is "UseColorMark".
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

/**
 * NODENAME_COMMENT is "Comment", the same string as IFWObject.ATT_COMMENT, so the bare string
 * cannot tell a comment part from a comment attribute without context.
 */
public interface IFWObjectNodeName {

	/**
	 * パーツ種別表示名：面付データ
	 */
	public static final String NODENAME_SURFACE = "Surface";

	/**
	 * パーツ種別表示名：プレート
	 */
	public static final String NODENAME_PLATE = "Plate";

	/**
	 * パーツ種別表示名：用紙
	 */
	public static final String NODENAME_PAPER = "Paper";

	/**
	 * パーツ種別表示名：ページ面付枠
	 */
	public static final String NODENAME_PAGEBOX = "PageBox";

	/**
	 * パーツ種別表示名：折レイアウト領域
	 */
	public static final String NODENAME_FOLDLAYOUTAREA = "FoldLayoutArea";

	/**
	 * パーツ種別表示名：カラーバー
	 */
	public static final String NODENAME_COLORBAR = "ColorBar";

	/**
	 * パーツ種別表示名：付属パーツ
	 */
	public static final String NODENAME_ACCESSORY = "Accessory";

	/**
	 * パーツ種別表示名：管理マーク
	 */
	public static final String NODENAME_ACCESSORY_MARK = "AccessoryMark";
	
	/**
	 * パーツ種別表示名：管理情報
	 */
	public static final String NODENAME_INFORMATION = "Information";
	
	/**
	 * パーツ種別表示名：捨てベタ
	 */
	public static final String NODENAME_SUTEBETA = "SuteBeta";
	
	/**
	 * パーツ種別表示名：使用色マーク
	 */
	public static final String NODENAME_USE_COLOR_MARK = "UseColorMark";
	
	/**
	 * 折情報：交差マーク
	 */
	public static final String NODENAME_REGISTERMARK = "RegisterMark";

	/**
	 * パーツ種別表示名：コメント
	 */
	public static final String NODENAME_COMMENT = "Comment";
	
	/**
	 * 折情報：GangingMaterialRefFold
	 */
	public static final String NODENAME_GANGINGMATERIALREFFOLD = "GangingMaterialRefFold";

	/**
	 * 折情報：RefFold
	 */
	public static final String NODENAME_REFFOLD = "RefFold";

	/**
	 * 折情報：折枠
	 */
	public static final String NODENAME_FOLD = "Fold";

	/**
	 * 折情報：のど折線
	 */
	public static final String NODENAME_GUTTER = "Gutter";

	/**
	 * 折情報：背マーク
	 */
	public static final String NODENAME_SPINEMARK = "SpineMark";

	/**
	 * 折情報：折形状
	 */
	public static final String NODENAME_FOLDER = "Folder";

	/**
	 * 折情報：ノンブルマーク
	 */
	public static final String NODENAME_FOLIOMARK = "FolioMark";
	
	/**
	 * パーツ種別表示名：バーコード
	 */
	public static final String NODENAME_BARCODE = "Barcode";

}
