package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;

/**
 * 面付けエンティティの値キー名を保持するインターフェースです。<br/>
 *
 */
public interface IFoldValueKey extends IFWObjectValueKey {
	/** FoldCatalogNameオブジェクト : Val.FoldCatalogName */
	String VAL_FOLDCATALOG_NAME = "Val.FoldCatalogName";
	/** Foldタイプオブジェクト : Val.FoldType */
	String VAL_FOLDTYPE = "Val.FoldType";
	/** Foldの仕上がりマージンの有効フラグオブジェクト : Val.FoldMarginFlag */
	String VAL_FOLDMARGIN_FLAG = "Val.FoldMarginFlag";
	/** Foldの仕上がりマージンの幅の値オブジェクト : Val.FoldMargin */
	String VAL_FOLDMARGIN = "Val.FoldMargin";
	/** Foldの仕上がりマージンの左の幅の値 : Val.FoldMargin.left */
	String VAL_FOLDMARGIN_LEFT = "Val.FoldMargin.left";
	/** Foldの仕上がりマージンの右の幅の値 : Val.FoldMargin.right */
	String VAL_FOLDMARGIN_RIGHT = "Val.FoldMargin.right";
	/** Foldの仕上がりマージンの上の幅の値 : Val.FoldMargin.top */
	String VAL_FOLDMARGIN_TOP = "Val.FoldMargin.top";
	/** Foldの仕上がりマージンの下の幅の値 : Val.FoldMargin.bottom */
	String VAL_FOLDMARGIN_BOTTOM = "Val.FoldMargin.bottom";
	/** FoldのbleedMargin(置き換え白版)の左の幅の値オブジェクト : Val.FoldBlankMargin.left */
	String VAL_FOLDBLANKMARGIN_LEFT = "Val.FoldBlankMargin.left";
	/** FoldのbleedMargin(置き換え白版)の右の幅の値オブジェクト : Val.FoldBlankMargin.right */
	String VAL_FOLDBLANKMARGIN_RIGHT = "Val.FoldBlankMargin.right";
	/** FoldのbleedMargin(置き換え白版)の上の幅の値オブジェクト : Val.FoldBlankMargin.top */
	String VAL_FOLDBLANKMARGIN_TOP = "Val.FoldBlankMargin.top";
	/** FoldのbleedMargin(置き換え白版)の下の幅の値オブジェクト : Val.FoldBlankMargin.bottom */
	String VAL_FOLDBLANKMARGIN_BOTTOM = "Val.FoldBlankMargin.bottom";
	/** Foldの過剰折り設定の左の幅の値オブジェクト : Val.FoldOverFold.left */
	String VAL_FOLDOVERFOLD_LEFT = "Val.FoldOverFold.left";
	/** Foldの過剰折り設定の右の幅の値オブジェクト : Val.FoldOverFold.right */
	String VAL_FOLDOVERFOLD_RIGHT = "Val.FoldOverFold.right";
	/** Foldの過剰折り設定の上の幅の値オブジェクト : Val.FoldOverFold.top */
	String VAL_FOLDOVERFOLD_TOP = "Val.FoldOverFold.top";
	/** Foldの過剰折り設定の下の幅の値オブジェクト : Val.FoldOverFold.bottom */
	String VAL_FOLDOVERFOLD_BOTTOM = "Val.FoldOverFold.bottom";
	/** Foldのブリード有無の値オブジェクト : Val.FoldBleedFlag */
	String VAL_FOLDBLEED_FLAG = "Val.FoldBleedFlag";
	/** 製本印刷方向オブジェクト : Val.BindingDirection */
	String VAL_BINDING_DIRECTION = "Val.BindingDirection";
	/** 用紙折り目位置別有無のオブジェクト : Val.JogSide */
	String VAL_JOGSIDE = "Val.JogSide";
	/** Foldのデフォルトページサイズオブジェクト : Val.DefaultPageSize */
	String VAL_DEFAULT_PAGESIZE = "Val.DefaultPageSize";
	/** FoldのデフォルトページサイズオブジェクトのX値オブジェクト : Val.DefaultPageSize.x */
	String VAL_DEFAULT_PAGESIZE_X = "Val.DefaultPageSize.x";
	/** FoldのデフォルトページサイズオブジェクトのY値オブジェクト : Val.DefaultPageSize.y */
	String VAL_DEFAULT_PAGESIZE_Y = "Val.DefaultPageSize.y";
	/** 面付けシートアライメントのオブジェクト : Val.SheetAlignment */
	String VAL_SHEETALIGNMENT = "Val.SheetAlignment";
	/** 面付けシートアライメントのX値のオブジェクト : Val.SheetAlignment.x */
	String VAL_SHEETALIGNMENT_X = "Val.SheetAlignment.x";
	/** 面付けシートアライメントのY値のオブジェクト : Val.SheetAlignment.y */
	String VAL_SHEETALIGNMENT_Y = "Val.SheetAlignment.y";
	/** 面付けシートアライメント位置のオブジェクト : Val.SheetAlignmentPos */
	String VAL_SHEETALIGNMENTPOS = "Val.SheetAlignmentPos";
	/** 面付けシートアライメント位置のX値のオブジェクト : Val.SheetAlignmentPos.x */
	String VAL_SHEETALIGNMENTPOS_X = "Val.SheetAlignmentPos.x";
	/** 面付けシートアライメント位置のY値のオブジェクト : Val.SheetAlignmentPos.y */
	String VAL_SHEETALIGNMENTPOS_Y = "Val.SheetAlignmentPos.y";
	/** 折り逃げオブジェクト : Val.BefFold */
	String VAL_BEF_FOLD = "Val.BefFold";
	/** オーバープリントオブジェクト : Val.OverPrint */
	String VAL_OVERPRINT = "Val.OverPrint";
	/** ドットゲインオブジェクト : Val.DotGain */
	String VAL_DOTGAIN = "Val.DotGain";
}
