package jp.co.pelvalix.equios.eqimp.ifc;

import java.io.File;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.EQImpAccessoryUpdator;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpAccessoryCommand;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpFreeLayoutCommand;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpLayoutUpdateCommand;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpMediaUpdateCommand;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpModifyCommand;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpPageProgressUpdateCommand;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpPropFindCommand;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpUndoRedoCommand;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.CaSSheetData;
import jp.co.pelvalix.equios.eqimp.ifc.data.DefaultTemplateData;
import jp.co.pelvalix.equios.eqimp.ifc.data.DocData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldListInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpSurfaceData;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpositionErrorData;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageOrderData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageOrderDataList;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldNumber;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreMarkPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SpineMarkPlaceInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.TargetFoldInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryListInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.EQImpIDMapRegister;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvCommonData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

/**
 * 面付けエンジンサービスクラス
 *
 * 提供者：面付けエンジン
 * 利用者：GUI
 *
 */
public interface EQImpositionService {


    /**
     * 変更系コマンドを取得する
     * @return 変更系コマンド
     */
    public IImpModifyCommand getModifyCommand();

    /**
     * 情報取得系コマンドを取得す
     * @return 情報取得系コマンド
     */
    public IImpPropFindCommand getPropFindCommand();

    /**
     * ページ進行順変更系コマンドを取得す
     * @return ページ進行順変更系コマンド
     */
    public IImpPageProgressUpdateCommand getPageProgressUpdateCommand();

    /**
     * シート割付変更系コマンドを取得す
     * @return シート割付変更系コマンド
     */
    public IImpLayoutUpdateCommand getLayoutUpdateCommand();

    /**
     * フリーレイアウト変更系コマンドを取得す
     * @return フリーレイアウト変更系コマンド
     */
    public IImpFreeLayoutCommand getFreeLayoutCommand();

    /**
     * アクセサリ設定変更系コマンドを取得す
     * @return アクセサリ設定変更系コマンド
     */
    public IImpAccessoryCommand getAccessoryCommand();

    /**
     * Undo/Redo系コマンドを取得す
     * @return Undo/Redo系コマンド
     */
    public IImpUndoRedoCommand getUndoRedoCommand();

    /**
     * 媒体更新系コマンドを取得す
     * @return 媒体更新系コマンド
     */
    public IImpMediaUpdateCommand getMediaUpdateCommand();

    /**
     * 面付け情報の保存
     * <p>既存Impositionフォルダのバックアップを取る。
     * @return　結果
     */
    public boolean save() ;

    /**
     * 面付けに必要なファイル以外を削除します
     * <p>impositionプロパティを保存する際に利用する
     * @return　結果
     * @see jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService#save()
     */
    public boolean saveImpSchemeProperty();

    /**
     * 指定シグネチャのセット番号を変更する。
     *
     * @param sender 送信者の情報
     * @param setNumber セット番号
     */
    public void changeSetNumber(SignatureData sender, int setNumber) ;

    /**
     * 指定したシグネチャの位置にシグネチャを挿入する。
     * @param sender 送信者の情報
     * @param targetSignature 挿入位置のシグネチャ
     */
    public void insert(SignatureData sender, SignatureData targetSignature) ;

    /**
     * 面付け情報を削除する。
     * @param signature 対象シグネチャ
     */
    public void delete(SignatureData signature) ;

    /**
     * 面付け情報を削除する。
     * @param signatures 対象シグネチャ配列
     */
    public void delete(SignatureData[] signatures) ;

    /**
     * 面付け情報を複写する。
     * @param signature 対象シグネチャ
     * @param targetSignature 挿入位置のシグネチャ
     */
    public void copy(SignatureData signature, SignatureData targetSignature) ;

    /**
     * 面付け情報を複写する。
     * @param signatures 対象シグネチャ配列
     * @param targetSignature 挿入位置のシグネチャ
     */
    public void copy(SignatureData[] signatures, SignatureData targetSignature) ;

    /**
     * 面付け情報を移動する。
     * @param signature 対象シグネチャ
     * @param targetSignature 挿入位置のシグネチャ
     */
    public void move(SignatureData signature, SignatureData targetSignature) ;

    /**
     * 面付け情報を移動する。
     * @param signatures 対象シグネチャ配列
     * @param targetIndex 挿入位置のインデックス
     */
    public void move(SignatureData[] signatures, int targetIndex) ;

    /**
     * 面付け情報を１つだけ上に移動する。
     * @param signatures 対象シグネチャ配列
     */
    public void up(SignatureData[] signatures) ;

    /**
     * 面付け情報を１つだけ下に移動する。
     * @param signatures 対象シグネチャ配列
     */
    public void down(SignatureData[] signatures) ;

    /**
     * 基本設定情報を取得する。
     * @return 基本設定データ
     */
    public BasicSettingData getBasicSetting() ;

    /**
     * 基本設定情報を設定する。
     * @param basicSettingData 基本設定データ
     */
    public void setBasicSetting(BasicSettingData basicSettingData) ;

    /**
     * 折ペアデータを取得する。
     * <p>シグネチャ単位でのペアリング情報は取得でき無い点に注意。
     * @return シグネチャリスト
     */
    public List<SignatureData> getFoldPairDataList() ;

    /**
     * 折ペアデータを取得する。
     * <p>シグネチャ単位でのペアリング情報は取得でき無い点に注意。
     * @return シグネチャ配列
     */
    public SignatureData[] getFoldPairDataAry() ;

    /**
     * 指定ページに割り付けられているレイアウト番号を取得する。
     * @param pageNo ページ番号
     * @return レイアウト番号
     */
    public int getLayoutNumber(int pageNo) ;

    /**
     * 指定シグネチャに割り付けられているレイアウト番号を取得する。
     * @param signature シグネチャ
     * @return レイアウト番号
     */
    public int getLayoutNumber(SignatureData signature) ;

    /**
     * 指定ページの折ページ数を取得する。
     * @param pageNo ページ番号
     * @return 折ページ数
     */
    public int getOverlapFoldNmber(int pageNo) ;

    /**
     * シグネチャに含まれる折ページ数を取得する。
     * @param signature シグネチャ
     * @return 折ページ数
     */
    public int getOverlapFoldNmber(SignatureData signature) ;

    /**
     * ImpositionData上のページ番号からJobBagData上のページ番号をリストで取得する
     * @param impPageNo
     * @param sheetNo
     * @param isBlankOn
     * @return JobBagデータのページ番号
     */
    public List<Integer> impPageNumbers(int impPageNo, int sheetNo, boolean isBlankOn);

    /**
     * ImpositionData上の全ページ番号からJobBag上のページ番号をリストで取得する
     * @return ImpositionData上の全ページ番号
     */
    public List<Integer> impAllPageNumbers();

    /**
     * ImpositionDataのレイアウト上にJobBagのページが存在しない場合は
     * {-1, sheetNo, side} の配列を返す。
     * @return ImpositionのDataのレイアウト上にJobBagのページが存在しないときの情報を格納した配列
     */
    public List<int[]> impPageLessNumbers();

    /**
     * 指定ページのImpositionレイアウトを取得する。
     * @param pageNo ページ番号
     * @return Impositionレイアウト情報
     */
    public ImpositionLayout impositionLayout(int pageNo, int sheetNo, boolean isBlankOn);

    /**
     * 指定シグネチャのImpositionレイアウトを取得する。
     * @param signature シグネチャ
     * @return Impositionレイアウト情報
     */
    public ImpositionLayout impositionLayout(SignatureData signature, int sheetNo, boolean isBlankOn) ;

    /**
     * 指定ページのImposition図書基盤を取得する。
     * @param pageNo ページ番号
     * @return Imposition図書基盤
     */
    public ImpositionDocument impositionDocument(int pageNo, boolean isBlankOn);

    /**
     * 指定シグネチャのImposition図書基盤を取得する。
     * @param signature シグネチャ
     * @return Imposition図書基盤
     */
    public ImpositionDocument impositionDocument(SignatureData signature, boolean isBlankOn) ;

    /**
     * 総ページ数を取得する。
     * @return 総ページ数
     */
    public int getTotalPageNum();

    /**
     * 節ページ数を取得する。
     * @return 節ページ数
     */
    public int getSectionPagesNum();

    /**
     * 総シート数を取得する。
     * <p>スタンプ,空白などの追加ページ分も含めて加算
     * @return 総シート数
     */
    public int getTotalSheetNum() ;

    /**
     * 全折数を取得する。
     * <p>スタンプ,空白などの追加ページ分も含めて加算
     * @return 総折数
     */
    public int getTotalFoldNum() ;

    /**
     * Press用のシグネチャ情報を取得する
     * @return Press用のシグネチャ情報
     */
    public <T extends SortSignatureData> List<T> getPressSignatureList();

    /**
     * 第n版に対する面名を取得する
     * @param printNo
     * @param side
     */
    public String getSheetName(int printNo, int side);

    /**
     * シート種別を取得する
     * @return シート種別を返す(0:固定:1:従属)
     */
    public int getSheetType();

    /**
     * 面付け種別を取得する
     * @return 面付け種別
     */
    public int getImpositionSubType();

    /**
     * このインポジションの面付け情報を保持しているPathを返す
     * @return 面付け情報を保持しているPath
     */
    public EQImpositionPath getImpositionPath();



	/**
	 * CMYK指定のフラットティング画像PDFを作成する
	 *
	 * */
    public void prepressLayoutFlattingAll();

	/**
	 * 指定版数のフラットティング画像PDFを作成する
	 *
	 * */
    public void pressLayoutFlattingAll();

    /**
     * レイアウトエンジンのImpositionPdfsに対しAcomponentCを設定する
     * in design用の面付け用データに使われる
     * @param signature シグネチャ
     * @return true:成功、false:失敗
     */
    public boolean updateImposition(SignatureData signature);

    /**
     * レイアウトエンジンのImpositionPdfsに対しAcomponentCを設定する
     * in design用の面付け用データに使われる
     * @param signature シグネチャ
     * @param calacTemplates テンプレート計算するかどうか
     * @return true:成功、false:失敗
     */
    public boolean updateImposition(SignatureData signature, boolean calacTemplates);

	/**
	 * レイアウトエンジンのImpositionPdfsに対しAcomponentCを設定する
	 *
	 * in design用の面付け用データに使われる
	 */
    public boolean updateImpositionAll();

    /**
     * レイアウトエンジンのImpositionPdfsに対しAcomponentCを設定する
     * in design用の面付け用データに使われる
     *
     * @param forceUpdate すべて強制更新するかどうか
     * @param calacTemplates テンプレート計算するかどうか
     * @return true:成功, false:失敗
     */
    public boolean updateImpositionAll(boolean forceUpdate, boolean calacTemplates);

	/**
	 * IDTL用
	 *
	 * テンプレートの計算のために自機側のモデル変更を通知する。
	 *
	 * @param docData 変更されたDocData
	 */
    public void notifyTemplateLink(DocData docData);

    /**
     * 面付け図書基盤更新用
     *
     * AMarkDetailInfoの内容に従ってMarkUpdator等を変更する。
     *
     * @param accMarkInfo 変更されたAMarkDetailInfo
     */
    public void notifyMarkLink(AMarkDetailInfo accMarkInfo);

    /**
     * タンブルのOnOffをインポジションツールに通知する。
     */
    public void updateTumbleBookSetting();

    /**
     * ImpositionService取得時に編集可能にする
     *
     * layout/documentの削除を行わない。
     *
     * @param signature
     */
    public void updateForEdit(SignatureData signature);

    /**
     * 面付け画面で各ページのページnoを設定する
     *  @param max_pageNo 最終ページNo
     *  @return 実際正常に設定されたページno
     */
    public int updatePageNumber(int max_pageNo);

    /**
     * 面付け画面で各ページのページnoを設定する
     * 1.ページnoの増えは許すが減らしたい場合
     * 2.各ページのページnoの間にギャップができて欲しくない場合
     *  @param max_pageNo 最終ページNo
     *  @return 実際正常に設定されたページno
     */
    public int updatePageNumberIncreaseOver(int max_pageNo);
    /**
     * 面付画面用
     * 各ページにサイズを設定する(ﾍﾟｰｼﾞNoをクリアしない)
     * @param width ページ幅
     * @param height ページ高さ
     * @return 実際正しく設定されたページno
     */
    public int updatePageSizeNotClearPageNo(double width, double height);

    /**
     * 面付画面用
     * 各ページにサイズを設定する
     * @param size ページサイズ
     * @return 実際正しく設定されたページno
     */
    public int updatePageSize(double[] size);

    /**
     * 面付画面用
     * 各ページにサイズを設定する
     * @param width ページ幅
     * @param height ページ高さ
     * @return 実際正しく設定されたページno
     */
    public int updatePageSize(double width, double height);

    /**
     * 印刷方式を変更します。
     * @param printStyle 引数は "色 xxx" なようなstring形で渡します。
     */
    public int updatePrintStyle(String printStyle);

    /**
     * シグネチャ削除
     * 開いてるプロダクトの情報を更新しない版
     */
    public void deleteWithoutAutoSetSignature();

    //--------------------------------------------------------------------------
    // 折操作データ取得用メソッド群

	// オブジェクト取得系

    /**
     * TargetFoldInfo(折ターゲット情報)を作成する
     * @param signature ターゲットとするシグネチャ
     * @return List<TargetFoldInfo>
     */
    public List<TargetFoldInfo> createTargetFoldInfoList(SignatureData signature);

    /**
     * 全シグネチャのTargetFoldInfo(折ターゲット情報)を作成する
     * @return List<TargetFoldInfo>
     */
    public List<TargetFoldInfo> createTargetFoldInfoListAll();

    /**
     * 折操作エリア用のFoldListInfo(折表示情報)を作成する
     * @param signature ターゲットとするシグネチャ
     * @return List<FoldListInfo>
     */
    public List<FoldListInfo> createFoldListInfo(SignatureData signature);

    /**
     * 全シグネチャの折操作エリア用のFoldListInfo(折表示情報)を作成する
     * @return List<FoldListInfo>
     */
    public List<FoldListInfo> createFoldListInfoAll();

    /**
     * 折パターンダイアログ用のFoldDetailInfo(折詳細情報)を作成する
     * @param targetFoldInfoList List<TargetFoldInfo>
     * @return List<FoldDetailInfo>
     */
    public List<FoldDetailInfo> createFoldDetailInfoList(List<TargetFoldInfo> targetFoldInfoList);

    /**
     * 折パターンダイアログ用のFoldDetailInfo(折詳細情報)を作成する
     * @param docNo
     * @param sheetSettingData
     * @return  FoldDetailInfo
     */
    public FoldDetailInfo createFoldDetailInfo(int docNo, SheetSettingData sheetSettingData);


	/**
	 * 折を新規挿入する。
	 * @param signatureNo    シグネチャ番号
	 * @param foldDetailInfo FoldDetailInfo
	 * @param preFoldPosition PreFoldPosition
	 * @return true:成功、false:失敗
	 */
	public boolean insertFold(int signatureNo, FoldDetailInfo foldDetailInfo, PreFoldPosition preFoldPosition);

	/**
	 * 折を新規挿入する。
	 * @param signatureNo    シグネチャ番号
	 * @param foldDetailInfoList FoldDetailInfoのリスト
	 * @param preSetFoldPositionList PreFoldPositionのリスト
	 * @return true:成功、false:失敗
	 */
	public boolean insertFold(int signatureNo, List<FoldDetailInfo> foldDetailInfoList,
									List<PreFoldPosition> preSetFoldPositionList);

	/**
	 * 折を移動する。
	 * @param signatureNo  シグネチャ番号
	 * @param preSetFoldPositionList 折ポジションのリスト
	 * @return true:成功、false:失敗
	 */
	public boolean moveFold(int signatureNo, List<PreFoldPosition> preSetFoldPositionList);

	/**
	 * 折を削除する。
	 * @param signatureNo  シグネチャ番号
	 * @param preSetFoldPositionList
	 * @return true:成功、false:失敗
	 */
	public boolean deleteFold(int signatureNo, List<PreFoldPosition> preSetFoldPositionList);

	/**
	 * 折を複写する。
	 * @param signatureNo  シグネチャ番号
	 * @param preSetFoldPositionList
	 * @return true:成功、false:失敗
	 */
	public boolean copyFold(int signatureNo, List<PreFoldPosition> preSetFoldPositionList);

	/**
	 * ステップ&リピートを実行する。
	 * @param signatureNo  シグネチャ番号
	 * @param preSetFoldPositionList
	 * @return true:成功、false:失敗
	 */
	public boolean stepAndRepeatFold(int signatureNo, List<PreFoldPosition> preSetFoldPositionList);

	/**
	 * 折パターンの変更を実行する。
	 * @param signatureNo  シグネチャ番号
	 * @param preSetFoldPositionList
	 * @param pageSettingList
	 * @return true:成功、false:失敗
	 */
	public boolean modifyFold(int signatureNo,List<PreFoldPosition> preSetFoldPositionList, List<PageSettingData> pageSettingList);

	/**
	 * シートの情報を変更する。
	 * @param targetFoldInfoList TargetFoldInfoList
	 * @param sheetSettingDataList SheetSettingDataのリスト
	 * @return true:成功、false:失敗
	 */
	public boolean modifySheetSettingData(List<TargetFoldInfo> targetFoldInfoList, List<SheetSettingData> sheetSettingDataList);


	/**
	 * 折番号を変更する
	 *
	 * @param sigNumber シグネチャ番号
	 * @param preFoldNumberList PreFoldNumberのList
	 * @return true:成功、false:失敗
	 */
	public boolean modifyFoldNumber(int sigNumber, List<PreFoldNumber> preFoldNumberList);

	/**
	 * targetFoldInfoListのフラグを更新する
	 *
	 * @param mode 更新するModeフラグ
	 * @param targetFoldInfoList 更新するTargetFoldInfoのリスト
	 */
	public void updateTargetFoldInfoFlg(int mode, List<TargetFoldInfo> targetFoldInfoList);


	// 折操作データ取得用メソッド群
	//--------------------------------------------------------------------------

	//--------------------------------------------------------------------------
	// *****各種付加アクセサリ操作データ取得用メソッド群**** //

	/**
	 * IDTL用
	 *
	 * アクセサリの削除
	 *
	 * @param signatureNo シグネチャ番号
	 * @param preMarkPositionList PreMarkPositionのリスト
	 */
	public void deleteAccessory(int signatureNo, List<PreMarkPosition> preMarkPositionList);

	/**
	 * IDTL用
	 *
	 * アクセサリの移動
	 *
	 * @param signatureNo
	 * @param preMarkPositionList PreMarkPositionのリスト
	 */
	public void moveAccessory(int signatureNo, List<PreMarkPosition> preMarkPositionList);

	/**
	 * 面付け図書基盤のSimADD用に使用する。
	 * @param signatureNo シグネチャ番号
	 * @param markSettingData マーク設定情報
	 */
	public void simAddAccessory(int signatureNo,MarkSettingData markSettingData);

	 /**
	 * IDTL用
	 *
	 * アクセサリの追加
	 *
	 * シグネチャ単位のAccesory登録処理を行う。
	 *
	 * @param signatureNo シグネチャ番号
	 * @param markSettingData マーク設定情報
	 */
	public void addAccessory(int signatureNo, MarkSettingData markSettingData, List<RefFold> foldPositionList);

	/**
	 * 各種付加アクセサリの追加（置換指示追加）
	 *
	 * @param signatureNo シグネチャ番号
	 * @param markSettingData マーク設定Data
	 * @param foldPositionList マークの置換対象となる折のリスト
	 */
	public void replaceAccessory(int signatureNo, MarkSettingData markSettingData, List<RefFold> foldPositionList);


	/**
	 * 各種付加アクセサリの更新
	 *
	 * @param signatureNo シグネチャ番号
	 */
	public void updateAccessory(int signatureNo);

	/**
	 * 各種付加アクセサリ設定情報のList生成
	 *
	 * @param signatureNo シグネチャ番号
	 * @return AccessoryListInfoのList
	 */
	public List<AccessoryListInfo> createAccessoryListInfo(int signatureNo);


	/**
	 * 各種付加アクセサリの着地エリアの再計算
	 *
	 * @param signatureNo シグネチャ番号
	 */
	public void refreshFinishedAreaAccessory(int signatureNo);

	/**
	 * 各種付加アクセサリの捨て単位での差し替え時の高速化用
	 *
	 * @param signatureNo シグネチャ番号
	 * @param isModify true：Accessoryの影響を受ける　false:Accessoryの影響を受けない
	 */
	public void foldAceessoryIsModify(int signatureNo,boolean isModify);

	// アクセサリ設定データ
	// *****各種付加アクセサリ操作データ取得用メソッド群**** //
	//--------------------------------------------------------------------------

	//--------------------------------------------------------------------------
	// *****ファイル入出力用メソッド群**** //
	/**
	 * 図書基盤状態の保存
	 */
	public boolean saveDocumentStatus(int signatureNo, File sourceFile);

	/**
	 * 図書基盤状態のOpen
	 *
	 * @param signatureNo シグネチャ番号
	 * @param sourceFile  Source File
	 * @return  true:成功、false:失敗
	 */
	public boolean openDocumentStatus(int signatureNo, File sourceFile);

    // =========================================================================
	// 出力系条件設定用メソッド群

    /**
     * ページ並び情報の一覧を取得する。
     * @return ページ並び情報の一覧
     */
    public PageOrderDataList getOrderList();

    /**
     * ページ並び情報の一覧を作成する。
     * @return ページ並び情報の一覧
     */
    public List<PageOrderData> createPageOrderList();

    /**
     * 入稿シーケンスを取得する。
     * @return 入稿シーケンスのリスト
     */
    public List<ImpSurfaceData> createSurfaceFoldList();

    /**
     * インポジションの更新有無
     *
     * @return true:更新あり false:更新なし
     */
    public boolean isModify();

    /**
     * インポジションの更新状態設定
     * @param isModify  true:更新有 false:更新無
     */
    public void setIsModify(boolean isModify);

    /**
     *
     * インポジション保持用のエラー情報群を返す
     * @return エラー情報群
     */
    public ImpositionErrorData getImpositionErrorData();
    
    /**
     * 面付けエンジンの各保存対象オブジェクトをクリアする    
     */
    public void clear();

    /**
     * 各種パーツ管理クラスの取得.
     * @return パーツ管理クラス
     */
    public PartsManagementData getPartsManagementData();

    /**
     * フラッティングサイズの設定
     * @param size mm単位
     */
    public void setFlattingSize(double size);

    /**
     * フラッティングのチェックを行う。
     *
     * @param  signatures 対象シグネチャ配列
     * @return true：フラッティング超過あり false:フラッティング範囲
     */
    public boolean checkFlattingSize(SignatureData[] signatures);

    /**
     * フラッティングのチェックを行う。
     *
     * @param  startSig 開始シグネチャ
     * @param  foldNum 折数
     * @return true：フラッティング超過あり false:フラッティング範囲
     */
    public boolean checkFlattingSize(SignatureData startSig, int foldNum);

    /**
     * 折データ取り込み時に表示するデフォルト折データを設定する
     *
     * @param fcd 折データ取り込み時に表示するデフォルト折データ
     */
    public void setDefaultFoldCatalogData(FoldCatalogData fcd);

    /**
     * デフォルトテンプレートデータを取得する
     *
     * @return デフォルトテンプレートデータ
     */
    public DefaultTemplateData getDefaultTemplateData();

    /**
     * IDマップ登録情報を取得
     */
    public EQImpIDMapRegister getIDMapRegister();

    /**
     * 面付けエンジン用のProperty情報保持クラスに媒体情報を保持する
     *
     * @param info 媒体情報を保持したIDeviceMediaInfo
     */
    public void setDeviceMediaInfo(IDeviceMediaInfo info);

    /**
     * 面付けエンジン用のProperty情報保持クラスに保持されている媒体情報を取り出す
     *
     * @return 媒体情報を保持したIDeviceMediaInfo
     */
    public IDeviceMediaInfo getDeviceMediaInfo();

	/**
	 * jobbagData.properties内のCaS側情報の取得
	 * ページ数
	 *
	 * @return casSheet CaS側情報の構造体
	 */
	public CaSSheetData getCasSheetData();


	/**
	 * jobbagData.properties内のCaS側情報の設定
	 * ページ数
	 *
	 * @param casSheet
	 *            CaS側情報Data
	 * @return 成否結果
	 */
    public boolean setJobPageNumber(CaSSheetData casSheet);

    /**
     * 用紙サイズの更新
     * @param width 断裁サイズ 幅
     * @param height 断裁サイズ 送
     * @return 判定結果
     */
	public int updatePaperSize(double width, double height);

    /**
     * アクセサリのアップデータを返す
     * @return アクセサリアップデータ
     */
	public EQImpAccessoryUpdator getAccessoryUpdator();

    /**
     * 用紙の厚みを設定
     * @param thickness 厚み
     * @return 結果
     */
    public boolean updatePaperThickness(double thickness);

    /**
     * 綴じ方向の更新
     * @param bindType 綴じ方向（SB,LS,PB)
     * @return 結果
     */
	public int updateBindingType(String bindType);


    /**
     * 背面の更新
     * @param bindSide 背面（HB,FB)
     * @return 結果
     */
	public boolean updateBindingSide(String bindSide);

    /**
     * 折メモを変更
     * @param jogSide 折メモ位置（CF,SK,BS)
     * @return 結果
     */
	public boolean updateJogSide(String jogSide);

    /**
     * 背面右・左のマークの位置と、ｘ値を取得
     * @param pageNo ページ番号
     * @param side 面
     * @return SpineMarkPlaceInfo の配列
     */
	public List<SpineMarkPlaceInfo[]> getSpineMarkPlaceInfoList(int pageNo, int side);

    /**
    *　現在開いてるversionを取得
    */
    public double getOpenVersion();

    /**
     * 印刷順でのフリーページ指定（他の折ページと紐付いていないページがある状態）かどうか判定する
     * @return true：フリーページ指定あり、false：フリーページ指定なし
     */
    public boolean isPageProgressFree();

    /**
     * 他の折ページと紐付かないフリーページの存在有無の判定
     * @return true：フリーページあり false：フリーページなし
     */
    public boolean isFreeProgressed();

    /**
     * 展開した節のログ情報を出力する。
     */
    public void expandAll();

    /**
     * 展開した折のログ情報を出力する。
     * @param signature 対象となる折
     */
    public void expand(SignatureData signature);

    
    /**
     * ページ内容更新によるPageVersionGroup、PageVersionData再取得用メソッド
     * findPageImageDataList時に最新のページに更新する
     */
    public void convertPageNumberAndPageRotation(ImpConvCommonData data);
    
    
	/**
	 * 面付けで使用するディレクトリ名
	 */
    public enum ImpDir{
    	/**
    	 * getName returns these literals as directory names. Editing a literal changes which
    	 * directory is meant, while the constant identifier can differ from it.
    	 */
    	DIR_CATALOGPOOL("CatalogPool"),
    	DIR_MEDIAPOOL("MediaPool"),
    	DIR_MARKPOOL("MarkPool"),
    	/**
    	 * Letter case differs between entries, for example "MarkPool" versus "mark". On a
    	 * case-sensitive file system the literal must match the directory exactly.
    	 */
    	DIR_SIGNATURE("signature"),
    	DIR_SHEET("sheet"),
    	DIR_MARK_REG("registermark"),
    	DIR_MARK_INFO("information"),
    	DIR_MARK_COLB("colorbar"),
    	DIR_MARK_SPIN("spinemark"),
    	DIR_MARK_SIMACC("simpleaccessory"),
    	DIR_MARK_COM("comment"),
    	DIR_MARK_ACC("accessory"),
    	DIR_MARK_BRCD("barcode"),
  	  	/**
  	  	 * DIR_MARK ("mark") and DIR_MARKPOOL ("MarkPool") are distinct names and refer to
  	  	 * different directories.
  	  	 */
  	  	DIR_MARK("mark");

    	/**
    	 * The empty default is always overwritten by the constructor. Since every constant passes
    	 * a non-null literal, getName never returns null or "".
    	 */
    	private String name = "";

    	/**
    	 * Enum constructors are implicitly private, so only the constants above exist.
    	 */
    	ImpDir(String n) {
    	      this.name = n;
        }

    	/**
    	 * This differs from name() and toString(), which return the constant identifier. For
    	 * example, DIR_SHEET.getName() is "sheet", but DIR_SHEET.name() is "DIR_SHEET".
    	 */
    	public String getName() {
    		return name;
    	}
    }

	/** 帳合未設定時    */
	public static int ERROR_CHECKPAGENO_INTERNAL = -1;

	/** Pageno sequence error    */
	public static int ERROR_CHECKPAGENO_SEQUENCE = 1;

	/** 無線綴じでのぺージ重複    */
	public static int ERROR_CHECKPAGENO_PERFECTBOUND = 2;

	/** 中綴じでのぺージ重複    */
	public static int ERROR_CHECKPAGENO_SADDLESTITCH = 3;

}
