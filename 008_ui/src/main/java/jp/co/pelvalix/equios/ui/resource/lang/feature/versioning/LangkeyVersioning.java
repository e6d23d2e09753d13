/*
 * Declares the key names that look up the versioning screen's text in the resource file at
 * RESOURCE_PATH, as constants of an interface that extends LangKeyCommon, so the common keys can
 * also be reached through it. Each constant's value is the key that is looked up, and the prefix
 * marks the kind of entry: word. for single terms, msg.err. and msg.inf. for messages, and item.
 * for selectable choices. Choice lists use one base item key for the list itself, plus numbered
 * keys suffixed from _0 upward for its entries. PDFBox, VersioningType and VersioingOutput all
 * follow this pattern, with six, three and two entries respectively.
 */
package jp.co.pelvalix.equios.ui.resource.lang.feature.versioning;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * バージョニングの画面を表示するREST用resファイルのキー名
 *
 */
public interface LangkeyVersioning extends LangKeyCommon {
	/* リソースパス */
	String RESOURCE_PATH = "/feature/versioning/versioning.res";

	/*-------------------*/
	/* word(一語辞書用)のキー*/
	/*-------------------*/
	/** PlanList(一語辞書用)のキー */
	public static final String WORD_PLANLIST = "word.PlanList";

	/** InputFolder(一語辞書用)のキー */
	public static final String WORD_INPUTFOLDER = "word.InputFolder";

	/** Unconventional_File_List(一語辞書用)のキー */
	public static final String WORD_UNCONVENTIONAL_FILE_LIST = "word.Unconventional_File_List";

	/** OptionSetting(一語辞書用)のキー */
	public static final String WORD_OPTIONSETTING = "word.OptionSetting";

	/** Merge_Origin(一語辞書用)のキー */
	public static final String WORD_MERGE_ORIGIN = "word.Merge.Origin";

	/*-------------------*/
	/* message(一語辞書用)のキー*/
	/*-------------------*/
	/** 処理中(一語辞書用)のキー */
	public static final String WORD_PROGRESSBAR = "word.ProgressBar";

	/** ロード中(一語辞書用)のキー */
	public static final String WORD_LOADING = "word.loading";

	/** バージョン情報抽出(一語辞書用)のキー */
	public static final String WORD_EXECUTE_VERSIONINGPROCESS = "word.Execute.VersioningProcess";

	/** バージョン情報抽出処理の実施 */
	public static final String MSG_INF_EXECUTE_VERSIONINGPROCESS = "msg.inf.Execute.VersioningProcess";

	/** 本メッセージを次回から表示しない(一語辞書用)のキー */
	public static final String WORD_NOTSHOW_THISMSG_NEXTTIME = "word.NotShow.thisMSG.NextTime";

	/** ターゲット総容量(一語辞書用)のキー */
	public static final String WORD_TARGET_TOTALSIZE = "word.Target.TotalSize";

	/** ターゲット総数(一語辞書用)のキー */
	public static final String WORD_TARGET_TOTALFILECOUNT = "word.Target.TotalFileCount";

	/** 行の削除(一語辞書用)のキー */
	public static final String WORD_DELETE_ROW = "word.Delete.Row";

	/** セルのクリア(一語辞書用)のキー */
	public static final String WORD_CLEAR_CELL = "word.Clear.Cell";

	/** セルの初期化(一語辞書用)のキー */
	public static final String WORD_INIT_CELL = "word.Init.Cell";

	/** 列の削除(一語辞書用)のキー */
	public static final String WORD_DELETE_COLUMN = "word.Delete.Column";

	/** 列の追加(一語辞書用)のキー */
	public static final String WORD_ADD_COLUMN = "word.Add.Column";

	/** 無効文字エラー(一語辞書用)のキー */
	public static final String MSG_ERR_INVALID_CHARACTER = "msg.err.invalid.character";

	/** データ消失確認(一語辞書用)のキー */
	public static final String MSG_INF_DATALOST_CONFIRM = "msg.inf.datalost.confirm";

	/** 重複エラー(一語辞書用)のキー */
	public static final String MSG_ERR_HEADERNAME_DUPLICATE = "msg.err.headername.duplicate";

	/** 空文字エラー(一語辞書用)のキー */
	public static final String MSG_ERR_HEADERNAME_EMPTY = "msg.err.headername.empty";

	/** 入力フォルダ未設定エラー(一語辞書用)のキー */
	public static final String MSG_ERR_INPUTFOLDER_MISSING = "msg.err.InputFolder.Missing";

	/**
	 * Base key for the PDFBox choice list; its entries follow as item.PDFBox_0 through
	 * item.PDFBox_5, with the index written into the key after an underscore rather than a dot.
	 */
	public static final String ITEM_PDFBOX = "item.PDFBox";
	/**
	 * The suffixes count from 0, so _5 below is the sixth and last PDFBox entry declared here.
	 */
	public static final String ITEM_PDFBOX_0 = "item.PDFBox_0";
	public static final String ITEM_PDFBOX_1 = "item.PDFBox_1";
	public static final String ITEM_PDFBOX_2 = "item.PDFBox_2";
	public static final String ITEM_PDFBOX_3 = "item.PDFBox_3";
	public static final String ITEM_PDFBOX_4 = "item.PDFBox_4";
	public static final String ITEM_PDFBOX_5 = "item.PDFBox_5";

	/**
	 * An msg.inf. key like the data-loss and overwrite confirmations, but its segment spells out
	 * PlanningList, while the word key for the same screen area uses PlanList.
	 */
	public static final String MSG_INF_INITPLANNINGLIST = "msg.inf.InitPlanningList";

	/**
	 * Single term for a target page number, written as one segment, while the total size and total
	 * file count words split Target into a segment of its own.
	 */
	public static final String WORD_TARGETPAGENO = "word.TargetPageNo";

	/** BaseFile(一語辞書用)のキー */
	public static final String WORD_BASEFILE = "word.BaseFile";

	/** 上書き確認(一語辞書用)のキー */
	public static final String MSG_INF_OVERRIDE_CONFIRM = "msg.inf.override_confirm";

	/** LayerName(一語辞書用)のキー */
	public static final String WORD_LAYERNAME = "word.LayerName";

	/** LayerType(一語辞書用)のキー */
	public static final String WORD_LAYERTYPE = "word.LayerType";

	/** VersioningType(一語辞書用)のキー */
	public static final String ITEM_VERSIONINGTYPE = "item.VersioningType";
	/** VersioningType_0(一語辞書用)のキー */
	public static final String ITEM_VERSIONINGTYPE_0 = "item.VersioningType_0";
	/** VersioningType_1(一語辞書用)のキー */
	public static final String ITEM_VERSIONINGTYPE_1 = "item.VersioningType_1";
	/** VersioningType_2(一語辞書用)のキー */
	public static final String ITEM_VERSIONINGTYPE_2 = "item.VersioningType_2";

	/** ApplyTo.AllLayer(一語辞書用)のキー */
	public static final String WORD_APPLYTO_ALLLAYER = "word.ApplyTo.AllLayer";

	/** VersioingOutput.List(一語辞書用)のキー */
	public static final String WORD_VERSIOINGOUTPUT_LIST = "word.VersioingOutput.List";

	/** VersioingOutput.SetAll(一語辞書用)のキー */
	public static final String WORD_VERSIOINGOUTPUT_SETALL = "word.VersioingOutput.SetAll";

	/** VersioingOutput.OutputSetting(一語辞書用)のキー */
	public static final String WORD_VERSIOINGOUTPUT_OUTPUTSETTING = "word.VersioingOutput.OutputSetting";

	/** VersioingOutput(一語辞書用)のキー */
	public static final String ITEM_VERSIOINGOUTPUT = "item.VersioingOutput";
	/** VersioingOutput_0(一語辞書用)のキー */
	public static final String ITEM_VERSIOINGOUTPUT_0 = "item.VersioingOutput_0";
	/** VersioingOutput_1(一語辞書用)のキー */
	public static final String ITEM_VERSIOINGOUTPUT_1 = "item.VersioingOutput_1";

	/** VersionLayerMax(一語辞書用)のキー */
	public static final String MSG_ERR_VERSIONLAYERMAX = "msg.err.VersionLayerMax";

	/** CreatePageList(一語辞書用)のキー */
	public static final String WORD_CREATEPAGELIST = "word.CreatePageList";

	/** OnlyRegisterFile(一語辞書用)のキー */
	public static final String WORD_ONLYREGISTERFILE = "word.OnlyRegisterFile";

	/** ChangeOptionSetting(一語辞書用)のキー */
	public static final String WORD_CHANGEOPTIONSETTING = "word.ChangeOptionSetting";

}
