/*
 * Holds the result of one import conversion: the ScrDocument that was built, an overall status, an
 * error number, a list of information entries and a list of strip marks tied to errors, plus a
 * flag for the non-independent-mode warning. The int constants are the codes these fields and
 * ImpConvOutputInfoData use. Their leading digits group them: 11 and 12 for information, 21 for
 * warnings, 31 for cautions and a few warnings, 41 for level-1 errors and 51 for level-2 errors.
 * 1001 to 1003 are a separate, shorter numbering. Fields start unset and are filled by setters and
 * add calls in any order, and the getters hand back the stored objects themselves.
 */
package jp.co.pelvalix.equios.eqimp.impconv.data;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.rlx.ScrDocument;
import jp.co.pelvalix.equios.eqimp.data.rlx.StripMark;

/**
 * 処理結果データクラス
 * 
 */
public class ImpConvOutputData {
	/**
	 * Status values for setStatus and getStatus. mStatus starts at -1, which is none of these
	 * three, so a result that was never given a status can be told apart from a normal one.
	 */
	public static final int IMPCONV_OUTPUTDATA_NORMAL = 0;						/*正常*/
	public static final int IMPCONV_OUTPUTDATA_WORNING = 1;						/*ワーニング*/
	public static final int IMPCONV_OUTPUTDATA_ERROR = 2;						/*エラー*/
	
	/**
	 * エラー番号（第1層）
	 */
	public static final int IMPCONV_OUTPUTDATA_ERROR_COMMON_CONVERT = 1001;		/*エラー：共通処理による変換エラー*/
	/**
	 * These four-digit numbers stand apart from the six-digit codes below, so an error number from
	 * this set cannot equal any information, warning, caution or layered error code.
	 */
	public static final int IMPCONV_OUTPUTDATA_ERROR_FOLDCATOLOG_SEARCH = 1002;	/*エラー：折りカタログ検索失敗によるエラー*/
	public static final int IMPCONV_OUTPUTDATA_ERROR_LAYOUT_CONVERT = 1003;		/*エラー：レイアウト生成失敗によるエラー*/
	
	/**
	 * 情報
	 */
	public static final int IMPCONV_OUTPUTDATA_INFO_NORMAL_END = 110000;			/*正常終了*/
	public static final int IMPCONV_OUTPUTDATA_INFO_ADD_PAPER = 110001;				/*貼込み紙付与*/
	/**
	 * The 120000 series is still information, not warning. No code here derives a level from the
	 * number itself, so this grouping is by convention only.
	 */
	public static final int IMPCONV_OUTPUTDATA_INFO_DEFERENT_STYLE = 120001;		/*異折り*/
	public static final int IMPCONV_OUTPUTDATA_INFO_DEFERENT_SIZE = 120002;			/*異サイズ*/
	public static final int IMPCONV_OUTPUTDATA_INFO_MIXED_DEVICE = 120003;			/*印刷方式混在*/
	public static final int IMPCONV_OUTPUTDATA_INFO_NOT_SET_DEVICE = 120004;		/*出力機器未設定*/
	public static final int IMPCONV_OUTPUTDATA_INFO_FOLIO_MARK = 120005;			/*フォリオマーク*/
	public static final int IMPCONV_OUTPUTDATA_INFO_COLORBAR_FOLD = 120006;			/*カラーバー（折毎）*/
	public static final int IMPCONV_OUTPUTDATA_INFO_COLORBOAR_PLATE = 120007;		/*カラーバー（色毎）*/
	public static final int IMPCONV_OUTPUTDATA_INFO_SPINE_MARK = 120008;			/*背幅マーク*/
	public static final int IMPCONV_OUTPUTDATA_INFO_PRINT_STYLE_TURN = 120009;		/*出力方法情報：回転*/
	public static final int IMPCONV_OUTPUTDATA_INFO_PRINT_STYLE_TUMBLE = 120010;	/*出力方法情報：転倒*/
	public static final int IMPCONV_OUTPUTDATA_INFO_PRINT_STYLE_SIMPLEX = 120011;	/*出力方法情報：単表*/
	public static final int IMPCONV_OUTPUTDATA_INFO_PRINT_METHOD_CTP = 120012;		/*出力方法情報：CTP*/
	public static final int IMPCONV_OUTPUTDATA_INFO_PRINT_METHOD_POD = 120013;		/*出力方法情報：POD*/
	public static final int IMPCONV_OUTPUTDATA_INFO_PRINT_METHOD_NONEDEVICE = 120014;	/*出力方法情報：CTP、POD未指定*/
	public static final int IMPCONV_OUTPUTDATA_INFO_PRINT_METHOD_MIX_ALL = 120015;	/*出力方法混在（すべての紙)*/
	public static final int IMPCONV_OUTPUTDATA_INFO_PRINT_METHOD_MIX_PLT_NO = 120016;	/*出力方法混在（版外全面)*/
	public static final int IMPCONV_OUTPUTDATA_INFO_PRINT_METHOD_MIX_PPR_NO = 120017;	/*出力方法混在(貼込み紙外全面)*/
	public static final int IMPCONV_OUTPUTDATA_INFO_PRINT_METHOD_MIX_PLT_PPR = 120018;	/*出力方法混在(貼込み紙＋版外は別指定)*/
	public static final int IMPCONV_OUTPUTDATA_INFO_FREETOFREEIMPOSITION = 120019;	/*フリー→フリー面付け情報*/
	public static final int IMPCONV_OUTPUTDATA_INFO_STEPANDREPEATTOFREEIMPOSITION = 120020;	/*台割り→フリー面付け情報*/
	public static final int IMPCONV_OUTPUTDATA_INFO_MULTISHEETTOFREEIMPOSITION = 120021;	/*複数シートフリー→フリー面付け情報*/

	/**
	 * ワーニング
	 */
	public static final int IMPCONV_OUTPUTDATA_WARNING_STYLE_TUMBLE = 210001;		/*転倒変換警告*/
	public static final int IMPCONV_OUTPUTDATA_WARNING_MILLING_TO_MARGIN = 210002;	/*ミルーリング範囲変換エラー*/
	public static final int IMPCONV_OUTPUTDATA_WARNING_FOLIO_MARK = 210003;			/*フォリオマーク変換警告*/
	public static final int IMPCONV_OUTPUTDATA_WARNING_CREEP_AND_FOLIO = 210004;	/*クリープ、フォリオマーク変換警告*/
	public static final int IMPCONV_OUTPUTDATA_WARNING_CREEP_AND_FOLIO_WHITE = 210005;	/*クリープ、フォリオマーク印刷有無判定不明警告*/
	public static final int IMPCONV_OUTPUTDATA_WARNING_FOLD_LAYOUT_ACS = 210006;	/*ACS形式レイアウトでの折り警告*/
	/**
	 * These warning codes use 310012 to 310015, inside the same 310000 range as the caution codes.
	 * The leading digits alone therefore do not tell a warning from a caution.
	 */
	public static final int IMPCONV_OUTPUTDATA_WARNING_CHANGED_PRINTING_STYLE = 310012;	/*出力方法変更を示す警告*/
	public static final int IMPCONV_OUTPUTDATA_WARNING_TURN_BACK_ACC = 310013;		/*入力で回転面付けがACCエリアに含まれる警告*/
	public static final int IMPCONV_OUTPUTDATA_WARNING_SIMPLEX_BACKFOLD = 310014;	/*単表での裏折り警告*/
	public static final int IMPCONV_OUTPUTDATA_WARNING_FLEXIBLE_FOLDBASEPT = 310015;	/*折り基準点の警告*/

	/**
	 * 注意
	 */
	public static final int IMPCONV_OUTPUTDATA_CAUTION_DELETE_DIVIDED = 310001;			/*分割面付けのため削除されたstripmark*/
	public static final int IMPCONV_OUTPUTDATA_CAUTION_COVER_CREEP_OFF = 310002;			/*表紙の見開きクリープを廃止*/
	public static final int IMPCONV_OUTPUTDATA_CAUTION_CREEP_OFF = 310003;			/*見開きクリープを廃止*/
	public static final int IMPCONV_OUTPUTDATA_CAUTION_PAGE_MARGIN = 310004;			/*余白での注意*/
	public static final int IMPCONV_OUTPUTDATA_CAUTION_F2MODE_NORMAL = 310005;			/*非独立モードでの注意*/
	public static final int IMPCONV_OUTPUTDATA_CAUTION_SNAP_REGISTERMARK = 310006;		/*SNAP+トンボ型でのエラー注意*/
	public static final int IMPCONV_OUTPUTDATA_CAUTION_SPINE_MARK = 310007;				/*背幅マークのオブジェクトがはみ出る警告*/
	public static final int IMPCONV_OUTPUTDATA_CAUTION_ACS_CONV_ERROR = 310008;			/*ACS変換の警告*/
	public static final int IMPCONV_OUTPUTDATA_CAUTION_SPINE_MARK_CONV_ERROR = 310009;	/*背幅マーク変換の警告*/
	public static final int IMPCONV_OUTPUTDATA_CAUTION_IMPSCHEME_LESSTHAN_TF300 = 310010;	/*インポジ定型スキームデータの台割が300未満の場合*/
	public static final int IMPCONV_OUTPUTDATA_CAUTION_ACS_DOWNLOAD = 310011;				/*ACSのダウンロードエラー*/
	public static final int IMPCONV_OUTPUTDATA_CAUTION_DELETECREEPFREE = 310016;				/*フリー指定かつクリープ情報を削除した場合*/
	public static final int IMPCONV_OUTPUTDATA_CAUTION_DELETECREEPMULTISHEET = 310017;				/*複数シートかつクリープ情報を削除した場合*/

	/**
	 * エラー（第1層）
	 */
	public static final int IMPCONV_OUTPUTDATA_ERROR_L1_BOTTOM_BINDING = 410001;		/*エラー：耳綴じ*/
	/**
	 * ImpConvOutputInfoData.isL1Error reports an item as level-1 only when its code is listed in
	 * that switch. 410009 and 410010 below are not listed, so a new 410000 code is classified
	 * there only once it is added to that switch.
	 */
	public static final int IMPCONV_OUTPUTDATA_ERROR_L1_MULTIPLE_FOLD = 410002;			/*エラー：二重折り*/
	public static final int IMPCONV_OUTPUTDATA_ERROR_L1_F2MODE_FREE2 = 410003;			/*エラー：非独立かつ自由折面付け*/
	public static final int IMPCONV_OUTPUTDATA_ERROR_L1_STEP_AND_REPEART = 410004;		/*エラー：台繰り面付け*/
	public static final int IMPCONV_OUTPUTDATA_ERROR_L1_SIGTYPE_FREE1 = 410005;		/*エラー：断裁方法が不明*/
	public static final int IMPCONV_OUTPUTDATA_ERROR_L1_NODEVICE_F2MODE = 410006;		/*エラー：出力方式未指定の非独立モード*/
	public static final int IMPCONV_OUTPUTDATA_ERROR_L1_PAGEOPTIMIZE_IMP = 410007;	/*エラー：ページ最適化使用不可*/
	public static final int IMPCONV_OUTPUTDATA_ERROR_L1_IMPORT_IMP_SCHEME = 410008;	/*エラー：インポジ定型スキーム種類判定不可*/
	public static final int IMPCONV_OUTPUTDATA_ERROR_L1_DEFERENT_STYLE = 410009;		/*エラー：異折り*/
	public static final int IMPCONV_OUTPUTDATA_ERROR_L1_NODEVICE_F2MODE_SR = 410010;	/*エラー：出力方式未指定の非独立モード（台繰り）*/
	public static final int IMPCONV_OUTPUTDATA_ERROR_L1_SADDLE_F2MODE = 410011;		/*エラー：中綴じの非独立モード*/
	public static final int IMPCONV_OUTPUTDATA_ERROR_L1_NOTFOLDCATALOGINCONFIGFILE = 410012;		/*エラー：フォルダカタログIDが設定ファイルに存在しない*/


	/**
	 * エラー（第2層）
	 */
	public static final int IMPCONV_OUTPUTDATA_ERROR_L2_WRITING_FILE = 510001;			/*エラー：ファイルの書き込み不可*/
	/**
	 * ImpConvOutputInfoData.isL2Error lists 510001 to 510003 only. 510004 is not among them, so an
	 * item carrying it is reported as neither level 1 nor level 2.
	 */
	public static final int IMPCONV_OUTPUTDATA_ERROR_L2_OUTOF_MEMORY = 510002;			/*エラー：メモリ不足*/
	public static final int IMPCONV_OUTPUTDATA_ERROR_L2_UNKNOWN = 510003;				/*エラー：その他のエラー*/
	public static final int IMPCONV_OUTPUTDATA_ERROR_L2_READ_JDF = 510004;				/*エラー：JDFリード失敗*/
	

	/**
	 * Null until setScrDocument is called. getScrDocument then returns that same object, so
	 * changes made through it affect what this result holds.
	 */
	private ScrDocument mScrDocument = null;						/*作成したScrDocument*/
	/**
	 * -1 until setStatus is called. Nothing here checks that a later value is 0, 1 or 2.
	 */
	private int mStatus = -1;										/*処理ステータス 0=正常　1=ワーニング　2=エラー*/
	/**
	 * -1 until setErrorNumber is called. It is independent of mStatus: setting one leaves the
	 * other unchanged.
	 */
	private int mErrorNumber = -1;									/*エラー番号*/
	/**
	 * Created once and never reassigned, so getInfoDataList never returns null. The getter returns
	 * this live list, so entries a caller adds or removes through it change this result directly.
	 */
	private final List<ImpConvOutputInfoData> mInfoDataList = new ArrayList<ImpConvOutputInfoData>();		/*情報リスト*/
	/**
	 * Same rule as the info list: it is never null, and getErrorStripMarkList exposes the live
	 * list rather than a copy.
	 */
	private final List<StripMark> mErrorStripMarkList = new ArrayList<StripMark>();			/*エラーstripMarkリスト*/
	private boolean mIsWarningF2Mode = false;						/*ワーニング：非独立モード*/
	
	/**
	 * ScrDocument登録
	 * @param scrDocument	登録するScrDocument
	 */
	public void setScrDocument(ScrDocument scrDocument){
		mScrDocument = scrDocument;
	}

	/**
	 * ステータス設定
	 * @param 	status 	出力ステータス 0=正常　1=ワーニング　2=エラー
	 */
	public void setStatus(int status){
		// Stores the value as given, without a range check, and does not touch mErrorNumber or the
		// lists, so status and error details have to be set separately.
		mStatus = status;
	}
	
	/**
	 * エラー番号設定
	 * @param errorNo エラー番号
	 */
	public void setErrorNumber(int errorNo){
		mErrorNumber = errorNo;
	}
	
	/**
	 * エラーstripMark登録
	 * @param stripMark
	 */
	public void addErroStripMark(StripMark stripMark){
		// Appends in call order without checking for duplicates or null, so the same strip mark
		// can appear more than once.
		mErrorStripMarkList.add(stripMark);
	}
	
	/**
	 * Infoデータ登録
	 * @param infoData
	 */
	public void addInfoData(ImpConvOutputInfoData infoData){
		// Appends in call order. isL1Error and isL2Error are asked per entry, so one result may
		// hold entries of several levels at once.
		mInfoDataList.add(infoData);
	}

	/**
	 * 非独立モードのワーニング設定
	 * @param bIsWarning	true=非独立モードのワーニングが発生した false=非独立モードの警告はなし
	 */
	public void setIsWarningF2Mode(boolean bIsWarning){
		// A plain flag, false by default. It is kept apart from mStatus, so setting it does not by
		// itself change the status to warning.
		mIsWarningF2Mode = bIsWarning;
	}

	/**
	 * ScrDocument取得
	 * @return ScrDocument
	 */
	public ScrDocument getScrDocument(){
		return mScrDocument;
	}

	/**
	 * ステータス取得
	 * @return ステータス	0=正常　1=ワーニング　2=エラー
	 */
	public int getStatus(){
		return mStatus;
	}

	/**
	 * エラー番号取得
	 * @return エラー番号
	 */
	public int getErrorNumber(){
		return mErrorNumber;
	}

	/**
	 * エラーstripMark取得
	 * @return stripMarkリスト
	 */
	public List<StripMark> getErrorStripMarkList(){
		return mErrorStripMarkList;
	}
	
	/**
	 * Information取得
	 * @return InformationListのデータリスト
	 */
	public List<ImpConvOutputInfoData> getInfoDataList(){
		return mInfoDataList;
	}

	/**
	 * 非独立モードのワーニング取得
	 * @return 非独立モードのワーニングの有無
	 */
	public boolean isWarningF2Mode(){
		return mIsWarningF2Mode;
	}

}
