package jp.co.pelvalix.equios.ui.resource.lang.feature.impositionmgr;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * ImpositionMgrパッケージのキー文字列を取得するクラス
 */
public interface LangKeyImpositionMgr extends LangKeyCommon {
	/**
	 * <span lang="ja">リソースファイルパス</span>
	 * 
	 * <span lang="en">Resource file Path</span>
	 */
	static final String RESOURCE_PATH = "/feature/impositionmgr/impositionmgr.res";

	/** メモリ */
	static final String WORD_MARKMANAGER = "word.MarkManager";

	/** 面付けマーク */
	static final String WORD_REGISTERMARKMANAGER = "word.RegisterMarkManager";

	/** 背マーク */
	static final String WORD_SPINEMARKMANAGER = "word.SpineMarkManager";

	/** 色検 */
	static final String WORD_COLORBARMANAGER = "word.ColorBarManager";

	/** 情報 */
	static final String WORD_INFORMATIONMANAGER = "word.InformationManager";

	/** その他 */
	static final String WORD_OTHERACCESSORYMANAGER = "word.OtherAccessoryManager";

	/** 折カタログ名 */
	static final String WORD_FOLDCATALOGNAME = "word.FoldCatalogName";

	/** 折種類 */
	static final String WORD_FOLDTYPE = "word.FoldType";

	/** 折カタログアレイ */
	static final String WORD_FOLDCATALOGARRAYS = "word.FoldCatalogArrays";

	/** CIP4で定義されています */
	static final String WORD_CIP4DEFINED = "word.CIP4Defined";

	/** 折種類(シート) */
	static final String WORD_FOLDTYPESHEET = "word.FoldTypeSheet";

	/** 折種類(WEB) */
	static final String WORD_FOLDTYPEWEB = "word.FoldTypeWeb";

	/** 折種類(すべて) */
	static final String WORD_FOLDTYPEALL = "word.FoldTypeAll";

	/** メディアテンプレート名 */
	static final String WORD_MEDIATPLNAME = "word.MediaTplName";

	/** インクジェット */
	static final String WORD_INKJET = "word.InkJet";

	/** オフセット */
	static final String WORD_OFFSET = "word.Offset";

	/** 新しいメディアテンプレート */
	static final String WORD_NEWMEDIATPL = "word.NewMediaTpl";

	/** 面付けリスト */
	static final String WORD_IMPOSITIONLIST = "word.ImpositionList";

	/** デフォルト */
	static final String WORD_MEDIATPLCOLUMNDEFAULT = "word.MediaTplColumnDefault";

	/** デフォルト */
	static final String WORD_MEDIATPLDEFAULTSETTING = "word.MediaTplDefaultSetting";

	/** デフォルトのメディアテンプレートは一つだけ設定できます */
	static final String MSG_MEDIATPLERRORMULTIPLEDEFAULT = "msg.MediaTplErrorMultipleDefault";

	/** メディアテンプレートにデフォルトを指定してください */
	static final String MSG_MEDIATPLERRORNODEFAULT = "msg.MediaTplErrorNoDefault";

	/** ヘルプキー：新規 */
	static final String HELP_FOLDCATALOGCREATE = "help.FoldCatalogCreate";

	/** ヘルプキー：編集 */
	static final String HELP_FOLDCATALOGEDIT = "help.FoldCatalogEdit";

	/** ヘルプキー：コピー */
	static final String HELP_FOLDCATALOGCOPY = "help.FoldCatalogCopy";

	/** ヘルプキー：削除 */
	static final String HELP_FOLDCATALOGDELETE = "help.FoldCatalogDelete";

	/** ヘルプキー：閉じる */
	static final String HELP_FOLDCATALOGCLOSE = "help.FoldCatalogClose";

	/** ヘルプキー：OK */
	static final String HELP_FOLDCATALOGOK = "help.FoldCatalogOK";

	/** ヘルプキー：閉じる */
	static final String HELP_FOLDCATALOGCANSEL = "help.FoldCatalogCansel";

	/** ヘルプキー：Help */
	static final String HELP_FOLDCATALOGHELP = "help.FoldCatalogHelp";

	/** ヘルプキー：新規 */
	static final String HELP_IMPCREATE = "help.ImpCreate";

	/** ヘルプキー：編集 */
	static final String HELP_IMPEDIT = "help.ImpEdit";

	/** ヘルプキー：コピー */
	static final String HELP_IMPCOPY = "help.ImpCopy";

	/** ヘルプキー：削除 */
	static final String HELP_IMPDELETE = "help.ImpDelete";

	/** ヘルプキー：閉じる */
	static final String HELP_IMPCLOSE = "help.ImpClose";

	/** ヘルプキー：OK */
	static final String HELP_IMPOK = "help.ImpOK";

	/** ヘルプキー：閉じる */
	static final String HELP_IMPCANSEL = "help.ImpCansel";

	/** ヘルプキー：Help */
	static final String HELP_IMPHELP = "help.ImpHelp";

	/** ヘルプキー：新規 */
	static final String HELP_MARKCREATE = "help.MarkCreate";

	/** ヘルプキー：編集 */
	static final String HELP_MARKEDIT = "help.MarkEdit";

	/** ヘルプキー：コピー */
	static final String HELP_MARKCOPY = "help.MarkCopy";

	/** ヘルプキー：削除 */
	static final String HELP_MARKDELETE = "help.MarkDelete";

	/** ヘルプキー：閉じる */
	static final String HELP_MARKCLOSE = "help.MarkClose";

	/** ヘルプキー：OK */
	static final String HELP_MARKOK = "help.MarkOK";

	/** ヘルプキー：閉じる */
	static final String HELP_MARKCANSEL = "help.MarkCansel";

	/** ヘルプキー：Help */
	static final String HELP_MARKHELP = "help.MarkHelp";

	/** ヘルプキー：新規 */
	static final String HELP_MEDIATPLCREATE = "help.MediaTplCreate";

	/** ヘルプキー：編集 */
	static final String HELP_MEDIATPLEDIT = "help.MediaTplEdit";

	/** ヘルプキー：コピー */
	static final String HELP_MEDIATPLCOPY = "help.MediaTplCopy";

	/** ヘルプキー：削除 */
	static final String HELP_MEDIATPLDELETE = "help.MediaTplDelete";

	/** ヘルプキー：閉じる */
	static final String HELP_MEDIATPLCLOSE = "help.MediaTplClose";

	/** ヘルプキー：OK */
	static final String HELP_MEDIATPLOK = "help.MediaTplOK";

	/** ヘルプキー：閉じる */
	static final String HELP_MEDIATPLCANSEL = "help.MediaTplCansel";

	/** ヘルプキー：Help */
	static final String HELP_MEDIATPLHELP = "help.MediaTplHelp";

	/** ヘルプキー：折カタログ */
	static final String HELP_BTNFOLDCATALOG = "help.BtnFoldCatalog";

	/** ヘルプキー：CIP4 */
	static final String HELP_CIP4 = "help.CIP4";

	/** ヘルプキー：二つ折 */
	static final String HELP_BUNDLE = "help.Bundle";

	/** ヘルプキー：カスタム */
	static final String HELP_CUSTOM = "help.Custom";

	/** ヘルプキー：オフセット */
	static final String HELP_OFFSET = "help.Offset";

	/** ヘルプキー：インクジェット */
	static final String HELP_INKJET = "help.InkJet";

	/** ヘルプキー：メモリ */
	static final String HELP_MARKMANAGER = "help.MarkManager";

	/** ヘルプキー：面付マーク */
	static final String HELP_REGISTERMARKMANAGER = "help.RegisterMarkManager";

	/** ヘルプキー：背マーク */
	static final String HELP_SPINEMARKMANAGER = "help.SpineMarkManager";

	/** ヘルプキー：色検 */
	static final String HELP_COLORBARMANAGER = "help.ColorBarManager";

	/** ヘルプキー：情報 */
	static final String HELP_INFORMATIONMANAGER = "help.InformationManager";

	/** ヘルプキー：その他 */
	static final String HELP_OTHERACCESSORYMANAGER = "help.OtherAccessoryManager";

	/** ヘルプキー：アレイリスト */
	static final String HELP_IMPOSITIONLIST = "help.ImpositionList";

	/** ヘルプキー：History */
	static final String HELP_HISTORY = "help.History";

	/** バーコード */
	static final String WORD_BARCODEMANAGER = "word.BarcodeManager";

	/** ヘルプキー：バーコード */
	static final String HELP_BARCODEMANAGER = "help.BarcodeManager";

	/** マクロ */
	static final String WORD_MACRO = "word.Macro";

	/** マークセット */
	static final String WORD_MARKSETMANAGER = "word.MarkSetManager";

	/** マークセットリスト */
	static final String WORD_MARKSETLIST = "word.MarkSetList";

	/** マークセット名 */
	static final String WORD_MARKSETNAME = "word.MarkSetName";

	/** 新しいマークセット */
	static final String WORD_NEWMARKSET = "word.NewMarkSet";

	/** - インポート */
	static final String WORD_IMPORT = "word.Import";

	/** - EPSファイル */
	static final String WORD_EPSFILE = "word.EPSFile";

}
