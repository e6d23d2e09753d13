package jp.co.pelvalix.equios.eqimp.ifc.data.io;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldLayoutSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.NormalSignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.SignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_BasicSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_CreepSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_FoldLayoutSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_SignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_TumbleSetting;

public class NormalUISettingFile extends UISettingFile {

	/**
     * コンストラクタ
     * @param file File
     */
    public NormalUISettingFile(final File file){
    	super(file);
    }

    /**
     * コンストラクタ
     * @param filePath ファイルパス
     */
    public NormalUISettingFile(final String filePath){
    	super(filePath);
    }

    /**
     * コンストラクタ
     * @param file File
     * @param encoding 文字エンコード
     */
    public NormalUISettingFile(final File file, final String encoding){
    	super(file, encoding);
    }

    /**
     * コンストラクタ
     * @param filePath ファイルパス
     * @param encoding 文字エンコード
     */
    public NormalUISettingFile(final String filePath, final String encoding){
    	super(filePath, encoding);
    }

    /**
     * 設定情報データのインスタンスを生成する
     * @return 通常の設定情報データ
     */
	@Override
    public SignatureSetting newInstance() {
		// Gives callers the subtype that parseSignatureSetting and setupSignatureSetting cast to,
		// so objects made here pass those casts.
		return new NormalSignatureSetting();
	}

	/**
	 * 基本設定情報をパースする。
	 * @param data 基本設定情報データの格納先
	 * @return パースの成否
	 */
	@Override
	public boolean parseBasicSettingData(final BasicSettingData data) {
		// With no loaded document there is nothing to read, so false is returned and no field of
		// data is touched.
		if(getSettingDocument() == null){
			return false;
		}
		//-- 入力データチェック.
		EQ_BasicSetting basicSetting = getSettingDocument().getBasicSetting();
		// A document without a basic-setting node also fails before any value is written into
		// data.
		if(basicSetting == null){
			return false;
		}
		//-- 値設定.
		data.setPageNum(toInt(basicSetting.getAttr_NumberOfPages()));					//総ページ数
		data.setPageSizeType(basicSetting.getAttr_StandardPageSize());					//用紙サイズ
		// The page size attribute becomes the array form that setupBasicSetting writes back
		// through doubleArrayToString.
		data.setPageSize(EQDSSUtil.separateDoublePluralValue(basicSetting.getAttr_PageSize()));	//用紙サイズ

		data.setStichType(basicSetting.getAttr_BindingSide());				//製本方式
		data.setBindingType(basicSetting.getAttr_BindingType());			//綴じ形状
		data.setJogSide(basicSetting.getAttr_JogEdge());					//ジョグ処理面
		// ページ進行の設定情報の存在チェック
		if(!isEmpty(basicSetting.getAttr_PageProgress())) {
			// ページ進行の設定値
			data.setPageProgress(basicSetting.getAttr_PageProgress());
		}
		// Like page progress just above, the free-progress flag is copied only when its attribute
		// is non-empty, so a file without it leaves data's current value in place rather than
		// resetting it to false.
		if(!isEmpty(basicSetting.getAttr_IsFreeProgressed())) {
			// ページ進行を自由進行とするフラグ
			data.setIsFreeProgressed(Boolean.parseBoolean(basicSetting.getAttr_IsFreeProgressed()));
		}

		//-- クリープ設定.
		EQ_CreepSetting creepSetting = basicSetting.getCreepSetting();
		// Creep values are read only when the creep node exists; otherwise the creep fields of
		// data keep whatever they held before the call.
		if(creepSetting != null){
			data.setCreepFlg(toBoolean(creepSetting.getAttr_IsSet()));					//クリープ処理有無.
			data.setCreepDirection(creepSetting.getAttr_Direction());			//クリープ方向.
			data.setClipAreaWidening(toDouble(creepSetting.getAttr_InitialCreep()));	//クリープ処理用初期クリープ量
			data.setCreepBasePoint(toDouble(creepSetting.getAttr_InitialPosition()));	//クリープ処理用基準位置となる紙幅
			data.setCreepTotal(toDouble(creepSetting.getAttr_TotalDistance()));		//クリープ処理用クリープ横送り全長L.
		}

		//-- タンブル設定.
		EQ_TumbleSetting tumbleSetting = basicSetting.getTumbleSetting();
		// Same rule for tumble: with no tumble node, the branch page and the three tumble flags in
		// data are left unchanged.
		if(tumbleSetting != null){
			// A file written without the DividePage attribute takes the page count, as before.
			String dividePage = tumbleSetting.getAttr_DividePage();
			// Example: NumberOfPages "16" with an empty or absent DividePage gives branch page 16,
			// while DividePage "8" gives 8 regardless of the page count.
			data.setBranchPageNum(toInt(isEmpty(dividePage) ? basicSetting.getAttr_NumberOfPages() : dividePage));		//枝指定ページ
			data.setIsTumble(toBoolean(tumbleSetting.getAttr_IsSet()));				//タンブル処理有無
			data.setIsBackToBranchPage(toBoolean(tumbleSetting.getAttr_IsBackToBranch()));	//枝から戻るかどうかの判定
			data.setIsBranchToBack(toBoolean(tumbleSetting.getAttr_IsBranchToBack()));		//枝から戻るときにタンブルするかしないか
		}

		// True means the basic-setting node was found, not that each optional attribute or child
		// node was present.
		return true;
	}


	/**
	 * 各種設定情報(FoldLayoutSetting、PrintSetting、PageSetting、折り付属物、仕上面付属物)を
	 * パースする。
	 * @param builder 設定情報データの格納先
	 * @param signatureId 調査対象の紐づけ用ID
	 * @return パースの成否
	 */
	@Override
	public boolean parseSignatureSetting(SignatureSetting builder,String signatureId){
		// A builder of another subtype, such as a free-layout or ganging setting, makes this cast
		// throw ClassCastException.
		NormalSignatureSetting setting = (NormalSignatureSetting) builder;
		EQ_SignatureSetting EQ_TempSetting = getParseEQ_SignatureSetting(signatureId);
		// A missing signature node for this id is the only failure reported; the sub-parsers below
		// return nothing that is checked here.
		if(EQ_TempSetting==null){
			return false;
		}
		// 折りレイアウト設定情報.
		parseFoldLayoutSetting(setting.getFoldLayoutSettingData(), EQ_TempSetting.getFoldLayoutSetting());
		// 印刷設定情報.
		parsePrintSetting(setting.getPrintSettingData(),EQ_TempSetting.getPrintSetting(), EQ_TempSetting.getPageSetting());
		// ページ設定情報.
		parsePageSetting(setting.getPageSettingData(),EQ_TempSetting.getPageSetting());
		// 折り付属物情報.
		parseFoldAccessorySetting(setting.getFoldAccessoryInfo(),EQ_TempSetting.getAccessorySetting());
		// 仕上面付属物情報
		parseFinishedAreaAccessorySetting(setting.getFinishedAreaAccessoryInfo(),EQ_TempSetting.getFinishedAreaAccessorySetting());

		return true;
	}

	/**
	 * 折りレイアウト設定情報をパースする。
	 * @param data 折りレイアウト設定情報データの格納先
	 * @param signatureId 調査対象の紐づけ用ID
	 * @return パースの成否
	 */
	public boolean parseFoldLayoutSetting(final FoldLayoutSettingData data,final String signatureId) {
		//-- ノード取得.
		EQ_SignatureSetting EQ_TempSetting = getParseEQ_SignatureSetting(signatureId);
		// Returns false when no signature node matches the id, leaving data unchanged.
		if(EQ_TempSetting==null){
			return false;
		}
		parseFoldLayoutSetting(data,EQ_TempSetting.getFoldLayoutSetting());
		// True even when the node has no fold-layout child, because the private overload then
		// returns without writing anything.
		return true;
	}

	/**
	 * 折りレイアウト設定情報をパースする。
	 * @param data 折りレイアウト設定情報データの格納先
	 * @param foldLayoutSetting 調査対象の構造体のEQ構造
	 */
	private void parseFoldLayoutSetting(final FoldLayoutSettingData data,final EQ_FoldLayoutSetting foldLayoutSetting) {
		//-- ノード取得.
		if(foldLayoutSetting == null){
			// Nothing to copy, so data keeps its current reverse-stripping flag.
			return;
		}
		//-- 値設定 折りレイアウト設定.
		data.setIsReverseStripping(toBoolean(foldLayoutSetting.getAttr_IsReverseStripping()));			//断ち落とし逆転フラグ.
	}

	/**
	 * 基本設定情報を出力する。
	 * @param data 基本設定情報データ
	 */
    @Override
	public void setupBasicSetting(final BasicSettingData data) {
		// Unlike the parse methods, writing starts a new document when none has been loaded, so
		// setup never fails for lack of one.
		if(getSettingDocument() == null){
			initDocument();
		}
		//-- BasicSettingエレメントのクリア.
		getSettingDocument().clearBasicSetting();
		//-- BasicSettingエレメントの生成.
		EQ_BasicSetting basicSetting = getSettingDocument().createBasicSetting();
		basicSetting.setAttr_NumberOfPages(data.getPageNum() + "");			//総ページ数
		basicSetting.setAttr_StandardPageSize(data.getPageSizeType());		//用紙サイズ
		basicSetting.setAttr_PageSize(EQDSSUtil.doubleArrayToString(data.getPageSize()));	//用紙サイズ
		basicSetting.setAttr_BindingSide(data.getStichType());				//製本方式
		basicSetting.setAttr_BindingType(data.getBindingType());			//綴じ形状
		basicSetting.setAttr_JogEdge(data.getJogSide());					//ジョグ処理面
		// ページ進行設定
		basicSetting.setAttr_PageProgress(data.getPageProgress());
		// 自由進行設定
		basicSetting.setAttr_IsFreeProgressed(String.valueOf(data.isFreeProgressed()));

		//-- クリープ設定.
		EQ_CreepSetting creepSetting = basicSetting.createCreepSetting();
		// The creep and tumble nodes are written on every call, even when their flags are false,
		// so their amounts survive a save and reload.
		creepSetting.setAttr_IsSet(data.getCreepFlg() + "");					//クリープ処理有無.
		creepSetting.setAttr_Direction(data.getCreepDirection());			//クリープ方向.
		creepSetting.setAttr_InitialCreep(data.getClipAreaWidening() + "");	//クリープ処理用初期クリープ量
		creepSetting.setAttr_InitialPosition(data.getCreepBasePoint() + "");	//クリープ処理用基準位置となる紙幅
		creepSetting.setAttr_TotalDistance(data.getCreepTotal() + "");		//クリープ処理用クリープ横送り全長L.

		//-- タンブル設定.
		EQ_TumbleSetting tumbleSetting = basicSetting.createTumbleSetting();
		tumbleSetting.setAttr_IsSet(data.isTumble() + "");					//タンブル処理有無.
		// DividePage is always written here, so a document saved by this method never takes the
		// page-count fallback when parsed again.
		tumbleSetting.setAttr_DividePage(data.getBranchPageNum() + "");		//枝指定ページ
		tumbleSetting.setAttr_IsBackToBranch(data.IsBackToBranchPage() + "");		//枝から戻るかどうかの判定
		tumbleSetting.setAttr_IsBranchToBack(data.IsBranchToBack() + "");		//枝から戻るときにタンブルするかしないか
	}


	/**
	 * その他の設定情報(FoldLayoutSetting、PrintSetting、PageSetting、折り付属物、仕上面付属物)を
	 * 出力する。
	 * @param builder 設定情報データ
	 * @param signatureId 出力対象の紐づけ用ID
	 */

	@Override
	public void setupSignatureSetting(SignatureSetting builder,String signatureId) {
		if(getSettingDocument() == null){
			initDocument();
		}
		// Same cast as in parseSignatureSetting; a builder of another subtype throws
		// ClassCastException.
		NormalSignatureSetting setting = (NormalSignatureSetting) builder;
		//-- SignatureSettingエレメントの子要素クリア.
		EQ_SignatureSetting EQ_TempSetting = getSetUp_EQ_SignatureSetting(signatureId);
		// Dropping the existing children first lets each setup call below add its node anew, so
		// rewriting the same id does not leave stale entries.
		EQ_TempSetting.clearChildrenAll();
		// 折りレイアウト設定情報.
		setupFoldLayoutSetting(setting.getFoldLayoutSettingData(), EQ_TempSetting);
		// 印刷設定情報.
		setupPrintSettingData(setting.getPrintSettingData(), EQ_TempSetting);
		// ページ設定情報.
		setupPageSettingData(setting.getPageSettingData(), EQ_TempSetting);
		//折り付属物情報.
		setupFoldAccessorySetting(setting.getFoldAccessoryInfo(), EQ_TempSetting);
		//仕上面付属物情報.
		setupFinishedAreaAccessorySetting(setting.getFinishedAreaAccessoryInfo(), EQ_TempSetting);
	}
}
