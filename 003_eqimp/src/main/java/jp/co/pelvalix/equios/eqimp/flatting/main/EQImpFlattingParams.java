package jp.co.pelvalix.equios.eqimp.flatting.main;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.EQImpositionData;
import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.CutBlockSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.DefaultTemplateData;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.TargetFoldInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrderSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GapInformation;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterInformation;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.CutLine;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;

/**
 * EQImp内で展開処理に使用するパラメータ管理クラス
 */
public class EQImpFlattingParams {

	/** シートタイプ：通常ノド折展開時 */
	public static final int SHEET_TYPE_NORMAL   = 0;
	/** シートタイプ：合背ノド折展開時 */
	public static final int SHEET_TYPE_GANGING  = 1;
	/** 各パラメータ(座標・ページ面・大小)値参照用(表) */
	public static final int VAL_FRONT			= 0;
	/** 各パラメータ(座標・ページ面・大小)値参照用(裏) */
	public static final int VAL_BACK			= 1;
	/** 各パラメータ(座標・ページ面・大小)値参照用(X座標) */
	public static final int VAL_X				= 0;
	/** 各パラメータ(座標・ページ面・大小)値参照用(Y座標) */
	public static final int VAL_Y				= 1;

	/** 綴じ位置：天 */
	public static final String VAL_STICH_TOP 	   = ImpConst.StichType.TOP.getName();
	/** 綴じ位置：地 */
	public static final String VAL_STICH_BOTTOM    = ImpConst.StichType.BOTTOM.getName();
	/** 綴じ位置：左綴じ */
	public static final String VAL_STICH_LEFT 	   = ImpConst.StichType.LEFT.getName();
	/** 綴じ位置：右綴じ */
	public static final String VAL_STICH_RIGHT     = ImpConst.StichType.RIGHT.getName();

	public static final String VAL_FRONTOVERFOLD	      = ImpConst.WrapPos.FRONT_OVER_FOLD.getName();  //!< 折り位置：表側
	public static final String VAL_BACKOVERFOLD	          = ImpConst.WrapPos.BACK_OVER_FOLD.getName();   //!< 折り位置：裏側

	/** シートタイプ(通常ノド/合背ノド) */
	private int mSheetType = SHEET_TYPE_NORMAL;

	/** 対象折り情報 */
	private TargetFoldInfo mTargetFoldInfo = null;

	/** 献本（通常ノド）データ */
	private ImpositionDocument mImpDoc = null;
	/** 版単位(合背)献本データ */
	private ImpositionDocument mPressDoc = null;

	/** 基本設定情報 */
	private BasicSettingData mBasicSettingData = null;
	/** 面付けデータ */
	private SignatureData mSignatureData = null;
	/** マーク設定情報 */
	private MarkSettingData mMarkSettingData = null;
	/** 本文折り情報 */
	private List<RefFold> mSelectRefFoldList = null;
	/** デフォルトテンプレートデータ */
	private DefaultTemplateData mDefaultTemplateData = null;
	/** 印刷設定情報 */
	private PrintSettingData mPrintSettingData = null;
	/** 断裁ブロック設定情報 */
	private CutBlockSettingData mCutBlockSettingData;
	/** ガタ設定情報 */
	private SheetSettingData mSheetSettingData = null;
	/** ガタ設定情報の対象面付けデータ番号 */
	private int mSheetSettingDataNo = -1;
	/** 展開結果データ */
	private SheetDetailData mSheetDetailData = null;
	/** 展開結果ノンブル情報(表側) */
	private SheetDetailFold mSheetDetailFold_F = null;
	/** 展開結果ノンブル情報(裏側) */
	private SheetDetailFold mSheetDetailFold_B = null;
	/** 面付け順リスト */
	private SortSignatureList mSigList = null;
	/** 献本ファイル定義クラス */
	private EQImpositionPath mEQImpPath = null;
	/** 献本ファイル(献本キャッシュ) */
	private File mImpCacheFile = null;


	/** 展開用カウンタ数値 */
	private int mAcsOrder = 0;
	/** 展開時の最大オブジェクトID */
	private int mLastObjectID = 0;


	/**
	 * <pre>
	 * 新しいインスタンスを生成します.
	 * <pre>
	 * @param eqimpData ImpData情報
	 * @param sigNum 面付け番号
	 * @return EQImpFlattingParams インスタンス
	 */
	public static EQImpFlattingParams newInstance(EQImpositionData eqimpData, int sigNum) {
		// The sheet type is fixed by the constructor from the combine-section check. All other
		// fields are filled in afterwards.
		EQImpFlattingParams params = null;
		//合背綴じの場合
		if (eqimpData.getSheetType() == ImpConst.Type.COMBINESECTION.getID()) {
			params = new EQImpFlattingParams(SHEET_TYPE_GANGING);
		} else {
			params = new EQImpFlattingParams(SHEET_TYPE_NORMAL);
		}
		// The basic settings must be set before any getter that reads them, such as page size,
		// binding or creep.
		params.setBasicSettingData(eqimpData.getBasicSettingData());
		params.setSheetDetailData(eqimpData.getSheetDetailData());

		params.setImpCacheFile(eqimpData.getImpositionPath().getCacheFile());
		params.setEQImpPath(eqimpData.getImpositionPath());

		params.setDefaultTemplateData(eqimpData.getDefaultTemplateData());

		// setPressDocument ignores null, so a missing press document leaves mPressDoc null. The
		// getPress* methods then throw NullPointerException.
		params.setPressDocument(eqimpData.getImpSignatureManager().getPressImpDocument(sigNum));
		// This must run after the other setters only in that it fills the print and cut-block
		// settings. Passing null signature data throws NullPointerException.
		params.setSignatureData(eqimpData.getSignatureData(sigNum));

		return params;
	}

	/**
	 * <p>
	 * コンストラクタ(インスタンス生成時はこのメソッドを使用してください)
	 * </p>
	 * @param sheetType シートタイプ
	 */
	public EQImpFlattingParams(int sheetType){
		// Both counters start at 0, so the first generateAcsOrder and generateObjectID calls each
		// return 1.
		this.mSheetType = sheetType;
		this.mAcsOrder = 0;
		this.mLastObjectID = 0;
	}

	/**
	 * エラー情報登録(エラー対象ページオブジェクトなし・ページ面関連りなし)
	 * @param side 対象面(表裏・両面/表のみ/裏のみ)
	 * @param errorCode エラーコード
	 */
	public void addErrorNumber(int impErrorType, int side, int errorCode){
		// An object ID of 0 here means no target object is recorded.
		addErrorNumber(impErrorType, side, errorCode, 0L);
	}

	/**
	 * エラー情報登録(エラー対象ページオブジェクトIDを一つ持つ・ページ面関連りなし)
	 * @param side 対象面(表裏・両面/表のみ/裏のみ)
	 * @param errorCode エラーコード
	 * @param objectID 対象オブジェクトID
	 */
	public void addErrorNumber(int impErrorType, int side, int errorCode, long objectID){
		List<Long> objectIDList = new ArrayList<Long>();
		// An object ID of 0 stands for "no target object" and yields an empty list rather than
		// null. Object IDs from generateObjectID start at 1, so they never collide with this 0.
		if (objectID != 0) {
			objectIDList.add(objectID);
		}
		addErrorNumber(impErrorType, side, errorCode, objectIDList, null);
	}

	/**
	 * エラー情報登録(エラー対象ページオブジェクトIDの数は問わない・ページ面関連りなし)
	 * @param side 対象面(表裏・両面/表のみ/裏のみ)
	 * @param errorCode エラーコード
	 * @param objectIDList エラー該当オブジェクトIDリスト
	 */
	public void addErrorNumber(int impErrorType, int side, int errorCode, List<Long> objectIDList){
		// textInfo is null, so no detailed text is stored.
		addErrorNumber(impErrorType, side, errorCode, objectIDList, null);
	}

	/**
	 * エラー情報登録(エラー対象ページオブジェクトIDの数は問わない・より詳細のエラー情報としてテキストデータ追加)
	 * @param side 対象面(表裏・両面/表のみ/裏のみ)
	 * @param errorCode エラーコード
	 * @param objectIDList エラー該当オブジェクトIDリスト
	 * @param textInfo エラー詳細情報
	 */
	public void addErrorNumber(int impErrorType, int side, int errorCode, List<Long> objectIDList, String textInfo) {
		// Only VAL_FRONT and VAL_BACK are passed through. Any other side value, such as one
		// meaning both faces, is stored as -1 on the error.
		int directSide = -1;
		if (side == VAL_FRONT) {
			directSide = VAL_FRONT;
		} else if (side == VAL_BACK) {
			directSide = VAL_BACK;
		}
		EQImpFlattingError error = new EQImpFlattingError(
				impErrorType,
				directSide,
				errorCode
		);
		error.setObjectIDList(objectIDList);
		error.setErrorText(textInfo);
		// Without signature data the error is built but never stored, so it is dropped silently.
		// getErrorNum then reports 0.
		SignatureData sigData = getSigData();
		if (sigData != null) {
			sigData.getErrorData().addFlattingError(error);
		}
	}

	/**
	 * エラーリスト登録
	 * @param errorList エラーリスト
	 */
	public void addFlattingErrorList(List<EQImpFlattingError> errorList) {
		// The list is dropped when no signature data is set.
		SignatureData sigData = getSigData();
		if (sigData != null) {
			sigData.getErrorData().addFlattingErrors(errorList);
		}
	}

	/**
	 * エラー情報数の取得
	 * @return エラー情報数
	 */
	public int getErrorNum() {
		SignatureData sigData = getSigData();
		if (sigData != null) {
			return sigData.getErrorData().getFlattingErrorNum();
		}
		return 0;
	}

	/**
	 * 対象番号のエラー情報の取得
	 * @param no 対象エラー番号
	 * @return エラー情報
	 */
	public EQImpFlattingError getError(int no){
		SignatureData sigData = getSigData();
		if (sigData != null) {
			// Indexes outside 0 to the error count minus one return null instead of throwing.
			if (no >= 0 && no < sigData.getErrorData().getFlattingErrorNum()) {
				return sigData.getErrorData().getFlattingErrorList().get(no);
			}
		}
		return null;
	}

	/**
	 * エラーデータクリア
	 */
	public void clearErrorList() {
		// Nothing is cleared when no signature data is set.
		SignatureData sigData = getSigData();
		if (sigData != null) {
			sigData.getErrorData().clear();
		}
	}

	/**
	 * Set method of シートタイプ.
	 */
	public void setSheetType(int sheetType) {
		this.mSheetType = sheetType;
	}

	/**
	 * Set method of 対象折り情報.
	 */
	public void setTargetFoldInfo(TargetFoldInfo targetFoldInfo) {
		this.mTargetFoldInfo = targetFoldInfo;
	}

	/**
	 * Get method of 対象折り情報.
	 */
	public TargetFoldInfo getTargetFoldInfo() {
		return mTargetFoldInfo;
	}

	/**
	 * createImpDoc
	 * データ作成(献本キャッシュ単位)
	 * @return ImpositionDocument データ
	 * <br>
	 */
	public ImpositionDocument createImpDoc() {
		//既に存在する場合は削除
		if (this.mImpDoc != null) {
			// Any previous document is dropped, together with its folds, gutters and gaps.
			this.deleteImpDoc();
		}
		//新規で作成
		this.mImpDoc = new ImpositionDocument();

		//IDのリセット
		this.mImpDoc.getFoldList().setLastGutterID(0L);
		this.mImpDoc.getFoldList().setBaseGapID(0L);

		return this.mImpDoc;
	}

	/**
	 * Get method of 献本データ.
	 */
	public ImpositionDocument getImpDoc() {
		return this.mImpDoc;
	}

	/**
	 * 展開後データ削除
	 */
	public void deleteImpDoc() {
		this.mImpDoc = null;
	}

	/**
	 * 版単位ImpositionDocumentを設定(nullの場合は何もしない)
	 */
	public void setPressDocument(ImpositionDocument doc) {
		if (doc == null) return;
		// A null argument keeps the current press document rather than clearing it. Use
		// deletePressDoc to clear it.
		this.mPressDoc = doc;
	}

	/**
	 * 版単位ImpositionDocumentを取得
	 */
	public ImpositionDocument getPressDoc() {
		return this.mPressDoc;
	}

	/**
	 * 版単位ImpositionDocument削除
	 */
	public void deletePressDoc() {
		this.mPressDoc = null;
	}

	/**
	 * Set method of DefaultTemplateData.
	 */
	public void setDefaultTemplateData(DefaultTemplateData defaultTemplateData){
		this.mDefaultTemplateData = defaultTemplateData;
	}

	/**
	 * Set method of 基本設定情報.
	 */
	public void setBasicSettingData(BasicSettingData basicSettingData) {
		this.mBasicSettingData = basicSettingData;
	}
	/**
	 * Get method of 基本設定情報.
	 */
	public BasicSettingData getBasicData() {
		return mBasicSettingData;
	}

	/**
	 * Set method of 面付けデータ.
	 */
	public void setSignatureData(SignatureData signatureData) {
		this.mSignatureData = signatureData;
		//印刷設定
		this.mPrintSettingData = mSignatureData.getPrintSettingData();
		//断裁ブロック設定
		this.mCutBlockSettingData = mSignatureData.getCutBlockSettingData();
	}

	/**
	 * 印刷設定適用面付データ番号を指定して、ガタ設定をセットします.
	 * @param sheetSettingDataNo
	 */
	public void setSheetSettingDataNo(int sheetSettingDataNo) {
		// This needs signature data already set. It also records the number, unlike
		// setSheetSettingData.
		this.mSheetSettingData = mSignatureData.getSheetSettingData(sheetSettingDataNo);
		this.mSheetSettingDataNo = sheetSettingDataNo;
	}

	/**
	 * ガタ設定をセットします.
	 * @param sheetSettingData ガタ設定データ
	 */
	public void setSheetSettingData(SheetSettingData sheetSettingData) {
		// mSheetSettingDataNo is left unchanged here. getSheetSettingDataNo may therefore still
		// return a previous number, or -1 if setSheetSettingDataNo was never called.
		this.mSheetSettingData = sheetSettingData;
	}

	/**
	 * シートタイプを取得します.
	 */
	public int getSheetType() {
		return mSheetType;
	}

	/**
	 * Get method of 面付けデータ.
	 */
	public SignatureData getSigData() {
		return mSignatureData;
	}

	/**
	 * Set method of マーク設定情報.
	 */
	public void setMarkSettingData(MarkSettingData markSettingData, List<RefFold> refFoldList ) {
		this.mMarkSettingData = markSettingData;
		// The fold list is stored only when fold marks are enabled. Otherwise the list held
		// before, possibly null, stays in place. A null markSettingData throws
		// NullPointerException.
		if(this.mMarkSettingData.isAddFoldMark()) {
			this.mSelectRefFoldList = refFoldList;
		}
	}
	/**
	 * Get method of マーク設定情報.
	 */
	public MarkSettingData getMarkSettingData() {
		return mMarkSettingData;
	}

	/**
	 * Get method of 本文折り情報.
	 */
	public List<RefFold> getSelectRefFoldList(){
		return mSelectRefFoldList;
	}

	/**
	 * SelectRefFoldListを設定します.<br>
	 *
	 * @param selectRefFoldList selectRefFoldList
	 */
	public void setSelectRefFoldList(List<RefFold> selectRefFoldList) {
		this.mSelectRefFoldList = selectRefFoldList;
	}

	/**
	 * 折り情報アクセサリー場順設定情報の取得
	 * @return 折り情報アクセサリー場順設定
	 */
	public AccessoryOrderSetting getFoldAccessoryOrderSetting() {
		if (this.mDefaultTemplateData == null) {
			return null;
		}
		return this.mDefaultTemplateData.getFoldAccessoryOrderSetting();
	}

	/**
	 * 面付配置アクセサリー順設定情報の取得
	 * @return 面付配置アクセサリー順設定
	 */
	public AccessoryOrderSetting getFinishedAreaAccessoryOrderSetting() {
		if (this.mDefaultTemplateData == null) {
			return null;
		}
		return this.mDefaultTemplateData.getFinishedAreaAccessoryOrderSetting();
	}
	/**
	 * シートアクセサリー順設定情報の取得
	 * @return シートアクセサリー順設定
	 */
	public AccessoryOrderSetting getSheetAccessoryOrderSetting() {
		if (this.mDefaultTemplateData == null) {
			return null;
		}
		return this.mDefaultTemplateData.getSheetAccessoryOrderSetting();
	}
	/**
	 * 版アクセサリー順設定情報の取得
	 * @return 版アクセサリー順設定
	 */
	public AccessoryOrderSetting getPlateAccessoryOrderSetting() {
		if (this.mDefaultTemplateData == null) {
			return null;
		}
		return this.mDefaultTemplateData.getPlateAccessoryOrderSetting();
	}

	/**
	 * Get method of 印刷設定情報.
	 */
	public PrintSettingData getPrintSettingData() {
		return this.mPrintSettingData;
	}

	/**
	 * Get method of 断裁ブロック設定情報
	 * @return cutBlockSettingData
	 */
	public CutBlockSettingData getCutBlockSettingData() {
		return mCutBlockSettingData;
	}

	/**
	 * getSheetSettingDataNo
	 * SheetSettingDataNoを返します.
	 * @return the sheetSettingDataNo
	 */
	public int getSheetSettingDataNo() {
		return mSheetSettingDataNo;
	}

	/**
	 * getNumberUp
	 * X座標、Y座標の配置枚数を取得
	 * @param sheetArray 配列
	 * @return IntXyPair 配置枚数
	 */
	public IntXyPair getNumberUp(SheetArray sheetArray)
	{
		IntXyPair result = null;
		// A null sheet array gives null, not a zero pair.
		if (sheetArray == null) {
			return result;
		}

		result = new IntXyPair(sheetArray.getMaxWidth(),
				               sheetArray.getMaxHeight());

		return result;
	}

	/**
	 * getSheetAlignment
	 * 配列に対するX座標、Y座標の配置枚数を取得
	 *
	 * @param sheetArray 配列
	 * @return IntXyPair 配置枚数
	 */
	public IntXyPair getSheetAlignment(SheetArray sheetArray)
	{
		IntXyPair result = null;
		// A null sheet array gives null.
		if (sheetArray == null) return result;

		result = new IntXyPair(sheetArray.getGutterGroupInfo().getSheetAlignmentX(),
		                       sheetArray.getGutterGroupInfo().getSheetAlignmentY());

		return result;
	}

	/**
	 * Set method of 面付け結果データ.
	 * @param hSheetData SheetDetailData
	 */
	public void setSheetDetailData(SheetDetailData hSheetData)
    {
		this.mSheetDetailData = hSheetData;
	}
	/**
	 * Get method of 面付け結果データ.
	 * @return SheetDetailData SheetDetailData
	 */
	public SheetDetailData getSheetDetailData()
    {
		return this.mSheetDetailData;
	}

	/**
	 * Set method of 面付け順リスト.
	 * @param sigList SortSignatureList
	 */
	public void setSignatureList(SortSignatureList sigList) {
		this.mSigList = sigList;
	}

	/**
	 * 面付けデータを取得する.
	 * @param no 面付け番号
	 * @return SignatureData SignatureData
	 */
	public SignatureData getSignatureData(int no){
		// setSignatureList must have been called first. Otherwise this throws
		// NullPointerException.
		return (SignatureData)this.mSigList.getSignatureData(no);
	}

	/**
	 * 面付けファイル設定クラス取得.
	 * @return EQImpositionPath
	 */
	public EQImpositionPath getEQImpPath() {
		return mEQImpPath;
	}

	/**
	 * 面付けファイル設定クラス登録.
	 * @param eqimp EQImpositionPath
	 */
	public void setEQImpPath(EQImpositionPath eqimp) {
		this.mEQImpPath = eqimp;
	}

	/**
	 * キャッシュファイル(フォルダ)登録
	 * @param cache
	 */
	public void setImpCacheFile(File cache) {
		this.mImpCacheFile = cache;
	}

	/**
	 * キャッシュファイル(フォルダ)取得
	 * @return File
	 */
	public File getImpCacheFile() {
		return this.mImpCacheFile;
	}

	/**
	 * Fold追加
	 * @param fold Fold
	 */
	public void addFold(Fold fold) {
		// createImpDoc must be called first. Before that, or after deleteImpDoc, this and every
		// gutter or gap accessor throws NullPointerException.
		this.mImpDoc.addFold(fold);
	}

	/**
	 * ImposiionDocument保持のGutterInformationNum
	 * @return int
	 */
	public int getGutterInformationNum() {
		return this.mImpDoc.getFoldList().getGutterInformationNum();
	}

	/**
	 * ImposiionDocument保持のGutterInformation取得
	 * @param index Index
	 * @return GutterInformation
	 */
	public GutterInformation getGutterInformation( int index ) {
		return this.mImpDoc.getFoldList().getGutterInformation(index);
	}

	/**
	 * GutterInformation追加
	 * @param gutterInfo GutterInformation
	 */
	public void addGutterInformation(GutterInformation gutterInfo) {
		this.mImpDoc.getFoldList().addGutterInformation(gutterInfo);
	}

	/**
	 * 現在の最大IDを取得.
	 * @return 現在の最大ID
	 */
	public long getLastGutterID() {
		return this.mImpDoc.getFoldList().getLastGutterID();
	}

	/**
	 * 新しいGutterIDを返す(インクリメントを内包)
	 * @return 生成されたGutterID
	 */
	public long generateGutterID(){
		return this.mImpDoc.getFoldList().generateGutterID();
	}

	/**
	 * GapInformation数取得
	 * @return GapInformation数
	 */
	public int getGapInformationNum() {
		return this.mImpDoc.getFoldList().getGapInformationNum();
	}

	/**
	 * 対象連番のGapInformationを取得
	 * @param index 対象連番
	 * @return GapInformation
	 */
	public GapInformation getGapInformation( int index) {
		return this.mImpDoc.getFoldList().getGapInformation(index);
	}

	/**
	 * 対象のギャップIDのGapInformationを取得する.
	 * @param signatureSide 表裏
	 * @param gapId 対象ギャップID
	 * @return GapInformation インスタンス
	 */
	public GapInformation getGapInformationSpecifiedGapID(boolean signatureSide, long gapId) {
		return this.mImpDoc.getFoldList().getGapInformationSpecifiedGapID(signatureSide, gapId);
	}

	/**
	 * GapInformation追加
	 * @param gapInfo GapInformation
	 */
	public void addGapInformation(GapInformation gapInfo) {
		this.mImpDoc.getFoldList().addGapInformation(gapInfo);
	}

	/**
	 * 現在の最大IDを取得.
	 * @return 現在の最大ID
	 */
	public long getLastGapID() {
		return this.mImpDoc.getFoldList().getLastGapID();
	}

	/**
	 * 基準ギャップID取得
	 * @return 基準ギャップID
	 */
	public long getBaseGapID() {
		return this.mImpDoc.getFoldList().getBaseGapID();
	}

	/**
	 * 版単位ImposiionDocument保持のGutterInformationNum
	 * @return int
	 */
	public int getPressGutterInformationNum() {
		// The press-level accessors work on mPressDoc, not on the document from createImpDoc.
		return this.mPressDoc.getFoldList().getGutterInformationNum();
	}

	/**
	 * 版単位ImposiionDocument保持のGutterInformation取得
	 * @param index Index
	 * @return GutterInformation
	 */
	public GutterInformation getPressGutterInformation( int index ) {
		return this.mPressDoc.getFoldList().getGutterInformation(index);
	}

	/**
	 * 版単位GutterInformation追加
	 * @param gutterInfo GutterInformation
	 */
	public void addPressGutterInformation(GutterInformation gutterInfo) {
		this.mPressDoc.getFoldList().addGutterInformation(gutterInfo);
	}

	/**
	 * Get method of 基本設定情報.
	 * ページサイズを取得します.
	 *
	 * @return ページサイズ
	 */
	public double[] getDefaultPageSize(){
		// A new two-element array is returned, so callers can change it without writing into the
		// array obtained from the basic settings.
		double[]  size = new double[2];
		size[0] = mBasicSettingData.getPageSize()[0];
		size[1] = mBasicSettingData.getPageSize()[1];
		return size;
	}

	/**
	 * get method of 綴じ側.
	 * 綴じ側を取得します.
	 * @return stichType 綴じ側
	 */
	public String getBindingSide(){
		return mBasicSettingData.getStichType();
	}

	/**
	 * 綴じ方取得
	 * @return 綴じ方
	 */
	public String getBindingType(){
		return mBasicSettingData.getBindingType();
	}

	/**
	 * @return クリープ調整を行う場合true
	 */
	public boolean isCreep(){
		return mBasicSettingData.getCreepFlg();
	}

	/**
	 * クリープ方向取得
	 * @return　クリープ方向
	 */
	public String getCreepDirection(){
		return mBasicSettingData.getCreepDirection();
	}

	/**
	 * @return クリープ基準点を取得します.
	 */
	public double getCreepBasePoint(){
		return mBasicSettingData.getCreepBasePoint();
	}

	/**
	 * @return クリープ合計を取得します.
	 */
	public double getClipAreaWideningTotalPlaceholder(){
		// This returns the same creep total as getCreepTotal.
		return mBasicSettingData.getCreepTotal();
	}

	/**
	 * @return クリープ合計を取得します.
	 */
	public double getCreepTotal(){
		return mBasicSettingData.getCreepTotal();
	}

	/**
	 * get method of クリーエリア.
	 * 値指定の場合は基本設定の値、それ以外は印刷設定から算出した値を返します.
	 * @param folding 折り
	 * @return クリーエリア
	 */
	public double getClipAreaWidening(int folding){

		// In value-specify mode the fixed value from the basic settings is used and folding is
		// ignored. Every other mode computes the value from the print settings for the given
		// folding.
		if(mBasicSettingData.getCreepAmount().equals(ImpConst.CreepAmount.SPECIFY_VALUE.getName())){
			return mBasicSettingData.getClipAreaWidening();
		}else{
			return mPrintSettingData.calcInitTotalCreep(folding);
		}
	}

	/**
	 * @return trueの場合、前後転、falseの場合、前後転不可.
	 */
	public boolean isTumble(){
		return mBasicSettingData.isTumble();
	}

	/**
	 * 分岐ページ数取得.
	 * @return 分岐ページ数
	 */
	public int getBranchPageNum() {
		return mBasicSettingData.getBranchPageNum();
	}

	/**
	 * Get method of 分岐頁位置〜分岐頁間.
	 * @return Boolean(true:0ページ目から分岐頁位置、false:1ページ目から分岐頁と同じ)
	 */
	public boolean isBackToBranchPage() {
		return mBasicSettingData.IsBackToBranchPage();
	}

	/**
	 * Get method of 分岐頁位置以降.
	 * @return Boolean(true:分岐頁は全て裏、false:分岐位置は全て表)
	 */
	public boolean isBranchToBack() {
		return mBasicSettingData.IsBranchToBack();
	}

	/**
	 * get method of ジォグ.
	 * @return jogSide ジォグ
	 */
	public String getJogSide() {
		return mBasicSettingData.getJogSide();
	}

	/**
	 * getCutLineList
	 * 主断裁線情報取得
	 * @param isTrimCut 裁ち落とし考慮フラグ
	 * @return List<CutLine> 断裁線情報取得
	 */
	public List<CutLine> getCutLineList(boolean isTrimCut) {
		List<CutLine> result = null;
		// This returns null when there are no cut-block settings or no cut-line list. When a list
		// exists, print settings must already be set.
		if( mCutBlockSettingData != null && mCutBlockSettingData.getCutLineParamsList() != null ) {
			result = mPrintSettingData.calcCutLineList(mCutBlockSettingData.getCutLineParamsList(), isTrimCut);
		}
		return result;
	}

	/**
	 * 裏面有り無し取得
	 * ⇒通常ノド以外は常に真
	 * @return 裏面有り無しフラグ
	 */
	public boolean isHasBackFlag(){
		boolean result = false;
		// In normal mode the signature data decides. In ganging mode the result is always true,
		// even where hasBackSheet returns false.
		if ( mSheetType == SHEET_TYPE_NORMAL) {
			result = mSignatureData.hasBack();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 裏面データ作成有り無し取得
	 * @return 裏面有り無しフラグ
	 */
	public boolean hasBackSheet() {
		return mSignatureData.hasBack();
	}

	/**
	 * getMargin
	 * 余白を取得
	 * @return double[] 余白
	 */
	public double[] getMargin()
    {
		//折り全ての余白を0として作成する。
		double[] result = {0.0d, 0.0d, 0.0d, 0.0d};

		return result;
	}

	/**
	 * get method of 余白.
	 * 回転角度と表裏に応じて余白を並べ替えて取得します.
	 *
	 * @param angle 回転角度(0/90/180/270)
	 * @param faceSide 表/裏
	 * @return double[4] 余白
	 */
	public double[] getFoldMargin(int angle,int faceSide)
    {
		// Margins are reordered by rotation angle and by face. The back face swaps result slots 2
		// and 3 against the front face. For example, with margin {a, b, c, d} and angle 90, the
		// front gives {c, d, b, a} and the back gives {c, d, a, b}. Any angle other than 0, 90,
		// 180 or 270 falls to the default branch and returns all zeros.
		double[] result = new double[4];
		double[] margin = mPrintSettingData.getMarginBox();

		switch(angle)
		{
			case 0:
				result[0] = margin[0];
				result[1] = margin[1];
				if( faceSide == VAL_FRONT ){
					result[2] = margin[2];
					result[3] = margin[3];
				} else {
					result[2] = margin[3];
					result[3] = margin[2];
				}
				break;
			case 90:
				result[0] = margin[2];
				result[1] = margin[3];
				if( faceSide == VAL_FRONT ){
					result[2] = margin[1];
					result[3] = margin[0];
				} else {
					result[2] = margin[0];
					result[3] = margin[1];
				}
				break;
			case 180:
				result[0] = margin[1];
				result[1] = margin[0];
				if( faceSide == VAL_FRONT ){
					result[2] = margin[3];
					result[3] = margin[2];
				} else {
					result[2] = margin[2];
					result[3] = margin[3];
				}
				break;
			case 270:
				result[0] = margin[3];
				result[1] = margin[2];
				if( faceSide == VAL_FRONT ){
					result[2] = margin[0];
					result[3] = margin[1];
				} else {
					result[2] = margin[1];
					result[3] = margin[0];
				}
				break;
			default:
				break;
		}

		return result;
	}

	/**
	 * ガタ設定情報より、上下左右の印刷情報の逃げ情報を取得します.
	 *
	 * @return sideEscape 上下左右の逃げ情報を表す実数値[4]
	 */
	protected double[] getBleed(){
		if(mSignatureData == null ){
			return null;
		}
		return mSheetSettingData.getPageSettingData().getBleed();
	}

	/**
	 * ガタ設定情報より、上下左右の裁ち落とし情報の逃げ情報を取得します.
	 *
	 * @return sideEscape 上下左右の逃げ情報を表す実数値[4]
	 */
	protected double[] getTrimMargin(){
		if(mSignatureData == null ){
			return null;
		}
		return mSheetSettingData.getPageSettingData().getTrimMargin();
	}

	/**
	 * 各面付けデータより、面付けインデックスを取得します.
	 *
	 * @return sigIndex 面付けインデックス
	 */
	public int getSignatureIndex(){
		// This returns the same value as getSigntureID.
		return mSignatureData.getSignatureID();
	}

	/**
	 * 面付けデータに対し、面付け複数数を取得します.
	 *
	 * @return 面付け複数数
	 */
	 public int getDuplicationNum(){
		 return mSignatureData.getDuplicationNum();
	 }

	 /**
	  * 面付けデータに対し、面付け複数数を設定します.
	  *
	  */
	 public void setDuplicationNum(int num){
		 mSignatureData.setDuplicationNum(num);
	 }

	/**
	 * 各面付けデータより、面付けIDを取得します.
	 *
	 * @return 面付けID
	 */
	public int getSigntureID(){
		return mSignatureData.getSignatureID();
	}

	/**
	 * 面付けに対応した面付内折り情報をクリアします.
	 */
	public void clearDuplicationSigList(){
		// This calls clear on the signature data itself.
		this.mSignatureData.clear();
	}

	/**
	 * 面付けに対応した面付内折り情報を追加します.
	 *
	 * @param duplicateSignature 面付内折り情報
	 */
	public void addDuplicateSignature(SheetDetailDuplicateSignature duplicateSignature){
		mSignatureData.addDuplicateSignature(duplicateSignature);
	}

	/**
	 * ID、面付内折り位置保持している面付内折り情報を返します.
	 *
	 * @param duplicateNum 面付内折り位置
	 * @return SheetDetailDuplicateSignature 対応した面付内折り情報
	 */
	public SheetDetailDuplicateSignature getDuplicateSignature( int duplicateNum){
		// Duplicate signatures are looked up by the signature ID plus the offset. For example,
		// signature ID 3 with duplicateNum 2 looks up key 5.
		return mSignatureData.getDuplicateSignature(getSigntureID() + duplicateNum);
	}

	/**
	 * ベースIDに対応する展開結果折り情報を取得.
	 * @param baseID ベースID
	 * @return 展開結果折り情報(見つからない場合はnull)
	 */
	public SheetDetailFold getDetailFold(int baseID){
		SheetDetailFold result = null;
		List<SheetDetailSheetSide> sideList = null;
		// Only the duplicate signature whose key equals the signature ID itself is searched.
		// Sheets, sides and folds are walked in list order, and the first fold with a matching
		// base ID wins.
		for(SheetDetailSheet sheet : getSheetDetailData().getSheetDetailSignature(getSigntureID()).getDupSignature(getSigntureID()).getSheetList()){
			sideList = sheet.getSideList();
			for(SheetDetailSheetSide side : sideList){
				for(SheetDetailFold fold : side.getFoldList()){
					if(fold.getBaseID() == baseID)
					{
						result = fold;
						return result;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 面付けがページ構成不備かを設定します
	 *
	 * @param isPageNumError ページ構成不備フラグ
	 */
	public void setIsPageError(boolean isPageNumError){
		mSignatureData.setIsPageNumError(isPageNumError);
	}

	/**
	 * 頁割り数を取得します.
	 *
	 * @return 頁割り数
	 */
	public int getSheetArrayNum(){
		// The ガタ settings must have been set through setSheetSettingDataNo or setSheetSettingData.
		// This applies to this and all later sheet-array, page-setting and DS strip-cell getters.
		return mSheetSettingData.getSheetAry().size();
	}

	/**
	 * 頁割りを取得します.
	 *
	 * @param index 頁割り連番
	 * @return 頁割り
	 */
	public SheetArray getSheetArray(int index){
		// The index must be within 0 to getSheetArrayNum minus one.
		return mSheetSettingData.getSheetAry().get(index);
	}

	/**
	 * get method of 配列.
	 * @return 配列
	 */
	public List<SheetArray> getSheetArrayList() {
		return mSheetSettingData.getSheetAry();
	}

	/**
	 * 配列のページ数合計を取得します.
	 *
	 * @return ページ数合計
	 */
	public int getSheetAryPageNum(){
		return mSheetSettingData.getSheetAryPageNum();
	}

	/**
	 * getOverFoldPos
	 * 折り位置を取得
	 * @return 折り位置
	 */
	public String getOverFoldPos()
	{
		return mSheetSettingData.getPageSettingData().getWrapPos();
	}

	/**
	 * getOverFoldWidth
	 * 折り幅を取得
	 * @return 折り幅
	 */
	public double getOverFoldWidth(){
		return mSheetSettingData.getPageSettingData().getWrapWidth();
	}

	/**
	 * Get method of ノリシロ幅.
	 * ノリシロ幅を取得します.
	 *
	 * @return glueWidth ノリシロ幅
	 */
	public double getGlueWidth() {
		return mSheetSettingData.getPageSettingData().getGlueWidth();
	}

	/**
	 * Get method of glueSide.
	 * ノリシロ位置を取得します.
	 *
	 * @return ノリシロ位置
	 */
	public String getGlueSide() {
		return mSheetSettingData.getPageSettingData().getGlueSide();
	}

	/**
	 * Get method of ノリシロマージン設定.
	 * ノリシロマージン設定を取得します。
	 *
	 * @return trueの場合、マージンを設定する、false:設定しない
	 */
	public boolean isUseGlueMargin() {
		return mSheetSettingData.getPageSettingData().isUseGlueMargin();
	}

	/**
	 * 折りカタログ名を取得します.
	 * @return 折りカタログ名
	 */
	public String getFoldCatalogName(){
		return mSheetSettingData.getFoldCatalog().getName();
	}

	/**
	 * getMillingWidth.
	 * ミーリング幅を取得
	 * @return ミーリング幅
	 */
	public double getMillingWidth()
	{
		return mSheetSettingData.getPageSettingData().getMillingWidth();
	}

	/**
	 * DSストリップ・セル情報数を取得
	 * @return DSストリップ・セル情報数
	 */
	public int getDSStripCellParamsNum() {
		return mSheetSettingData.getDS_StripCellParamsList().size();
	}

	/**
	 * 対象連番のDSストリップ・セル情報を取得
	 * @param index 対象連番
	 * @return DS_StripCellParams
	 */
	public DS_StripCellParams getDSStripCellParams(int index) {
		return mSheetSettingData.getDS_StripCellParamsList().get(index);
	}

	/**
	 * DSストリップ・セル情報リストを取得
	 * @return dsStripCellParamsList DS_StripCellParams
	 */
	public List<DS_StripCellParams> getDSStripCellParamsList() {
		return mSheetSettingData.getDS_StripCellParamsList();
	}

	/**
	 * 折り線の有無を取得
	 * @return 折り線の有無
	 */
	public boolean isFoldLine() {
		return mSheetSettingData.isFoldLine();
	}

	/**
	 * 印刷設定の有無を取得
	 * @return true：備考 [印刷設定：あり]　false：備考 [印刷設定：なし]
	 */
	public boolean isPrintSet() {
		return mPrintSettingData.isPrintSet();
	}

	/**
	 * 版使用有無の取得
	 * @return true：版を使用する　false：版を使用しない
	 */
	public boolean isUsePlate() {
		return mPrintSettingData.isUsePlate();
	}

	/**
	 * 版サイズの取得
	 * @return double[] {X座標, Y座標}
	 */
	public double[] getPlateSize() {
		return mPrintSettingData.getPlateSize();
	}

	/**
	 * 版グリッパー幅の取得
	 * @return グリッパー幅
	 */
	public double getPlateGripperWidth() {
		return mPrintSettingData.getPlateGripperWidth();
	}

	/**
	 * 紙サイズの取得
	 * @return double[] {X座標, Y座標}
	 */
	public double[] getPaperSize() {
		return mPrintSettingData.getPaperSize();
	}

	/**
	 * 紙グリッパー幅の取得
	 * @return グリッパー幅
	 */
	public double getPaperGripperWidth() {
		return mPrintSettingData.getPaperGripperWidth();
	}

	/**
	 * 紙方向の取得
	 * @return 紙方向
	 */
	public String getPaperDirection() {
		return mPrintSettingData.getPaperDirection();
	}

	/**
	 * グリッパー面除外フラグの取得
	 *@return true:グリッパー面を除外する　false:グリッパー面を除外しない
	 */
	public boolean isExcludeGripper() {
		return mPrintSettingData.isExcludeGripper();
	}

	/**
	 * 版基準点の取得
	 * 参照 PlateBasePoint
	 * @return 版基準点
	 */
	public String getPlateBasePoint() {
		return mPrintSettingData.getPlateBasePoint();
	}

	/**
	 * 紙基準点の取得
	 * 参照 PaperBasePoint
	 * @return 紙基準点
	 */
	public String getPaperBasePoint() {
		return mPrintSettingData.getPaperBasePoint();
	}

	/**
	 * 版 紙 ONL_オフセット値の取得
	 * @return double[]{X座標, Y座標}
	 */
	public double[] getPlatePaperOffset() {
		return mPrintSettingData.getPlatePaperOffset();
	}

	/**
	 * 仕上げサイズの設定
	 * @param size 仕上げサイズ
	 */
	public void setFoldSize(double[] size){
		mPrintSettingData.setFoldSize(size);
	}

	/**
	 * 仕上げサイズの取得
	 * @return double[] {X座標, Y座標}
	 */
	public double[] getFoldSize() {
		return mPrintSettingData.getFoldSize();
	}

	/**
	 * 目打有無の取得
	 *@return true:目打有り　false:目打なし
	 */
	public boolean isPunchedHole() {
		return mPrintSettingData.isPunchedHole();
	}

	/**
	 * レイアウト基準点の取得
	 * @return レイアウト基準点 参照 PaperBasePoint
	 */
	public String getLayoutBasePoint() {
		return mPrintSettingData.getLayoutBasePoint();
	}

	/**
	 * 紙ロスサイズの取得
	 * @return double[] {X座標, Y座標}
	 */
	public double[] getPaperInvalidArea() {
		return mPrintSettingData.getPaperInvalidArea();
	}

	/**
	 * レイアウト位置座標の取得
	 * @return double[] {X座標, Y座標}
	 */
	public double[] getLayoutOffset() {
		return mPrintSettingData.getLayoutOffset();
	}

	/**
	 *印刷スタイルのチェックをする <br>
	 *<b>面付方法</b>が指定された値と同じかどうかで判断する
	 *@param workStyle チェック対象
	 *@return true:同じ false:異なる
	 */
	public boolean checkPressStile(String workStyle) {
		// The check is an exact equals match against the signature data's work style. Any
		// difference in the string gives false.
		if (getSigData().toWorkStyle().equals(workStyle)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 *印刷スタイルの取得
	 *※画面のデータはString ⇒ int へ変換する<br>
	 * @return 印刷スタイル(0:片面, 1:表裏, 2:裏反転)
	 */

	public int getReverseMode(){
	 	int result = 0;
	 	// 印刷設定なしの場合
	 	if (!getPrintSettingData().isPrintSet()) {
	 		// Without print settings only two results are possible: 0 for simplex and 1 for
	 		// anything else.
	 		if (mPrintSettingData.getPrintStile_NoPrint().equals(ImpConst.PrintStyle.SIMPLEX.getName())) {
	 			result = 0;
	 		} else {
	 			result = 1;
	 		}
	 	} else {
		 	if (getPrintSettingData().getPrintStile().equals(ImpConst.PrintStyle.SIMPLEX.getName())){
		 		result = 0;
		 	} else if (getPrintSettingData().getPrintStile().equals(ImpConst.PrintStyle.PERFECTING.getName())) {
		 		// With print settings, perfecting maps to 2 and work-and-back maps to 1. Any
		 		// unrecognised style falls back to 0, the same as simplex.
		 		result = 2;
		 	} else if (getPrintSettingData().getPrintStile().equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())) {
		 		result = 1;
		 	} else {
		 		result = 0;
		 	}
	 	}
	 	return result;
	}

	/**
	 * Set method of 展開結果ノンブル情報(表側).
	 * @param hSheetDetailFold_F 展開結果ノンブル情報(表側)
	 */
	public void setFrontSheetDetailFold(SheetDetailFold hSheetDetailFold_F) {
		this.mSheetDetailFold_F = hSheetDetailFold_F;
	}

	/**
	 * Set method of 展開結果ノンブル情報(裏側).
	 * @param hSheetDetailFold_B 展開結果ノンブル情報(裏側)
	 */
	public void setBackSheetDetailFold(SheetDetailFold hSheetDetailFold_B) {
		this.mSheetDetailFold_B = hSheetDetailFold_B;
	}

	/**
	 * Get method of 展開結果ノンブル情報(表側).
	 * @return SheetDetailFold 展開結果ノンブル情報(表側)
	 */
	public SheetDetailFold getFrontSheetDetailFold() {
		return this.mSheetDetailFold_F;
	}

	/**
	 * Get method of 展開結果ノンブル情報(裏側).
	 * @return SheetDetailFold 展開結果ノンブル情報(裏側)
	 */
	public SheetDetailFold getBackSheetDetailFold() {
		return this.mSheetDetailFold_B;
	}

	/**
	 * 展開用カウンタ数値
	 * @return int
	 */
	public int getAcsOrder() {
		return this.mAcsOrder;
	}

	/**
	 * 展開用カウンタ数値
	 * @return int
	 */
	public int generateAcsOrder() {
		// The counter is incremented before it is returned. Each call yields a value one higher
		// than the last, starting at 1 after construction or at n + 1 after setAcsOrder(n).
		this.mAcsOrder += 1;
		return this.mAcsOrder;
	}

	/**
	 * 展開用カウンタ数値
	 * @param acsOrder int
	 */
	public void setAcsOrder(int acsOrder) {
		this.mAcsOrder = acsOrder;
	}

	/**
	 * 展開オブジェクトIDカウンタ数値.
	 * @return オブジェクトID
	 */
	public int getLastObjectID() {
		return mLastObjectID;
	}

	/**
	 * 展開オブジェクトIDカウンタ更新.
	 * @return オブジェクトID
	 */
	public int generateObjectID() {
		// The ID is incremented before it is returned. getLastObjectID therefore always equals the
		// ID most recently handed out.
		mLastObjectID++;
		return mLastObjectID;
	}

	/**
	 * 展開オブジェクトIDカウンタ登録.
	 * @param objectId
	 */
	public void setLastObjectID(int objectId) {
		// The next generateObjectID call returns objectId + 1.
		mLastObjectID = objectId;
	}

	/**
	 * getDivideLine
	 * X座標、Y座標の区切り線の有無を取得
	 * @param sheetArray 配列
	 * @return IntXyPair 区切り線
	 */
	public IntXyPair getDivideLine(SheetArray sheetArray)
	{
		IntXyPair result = null;
		// A null sheet array gives null.
		if (sheetArray == null) return result;

		result = new IntXyPair(sheetArray.getDivideLine().getX(),
		                       sheetArray.getDivideLine().getY());

		return result;
	}
}
