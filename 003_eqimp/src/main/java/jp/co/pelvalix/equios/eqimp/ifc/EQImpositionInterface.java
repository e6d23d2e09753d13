package jp.co.pelvalix.equios.eqimp.ifc;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.EQImpEngineManager;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQImpSecInfoPreview;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQImpSectionInfo;
import jp.co.pelvalix.equios.eqimp.ifc.doc.AccessoryHandlerRegister;
import jp.co.pelvalix.equios.eqimp.ifc.doc.FoldCatalogHandler;
import jp.co.pelvalix.equios.eqimp.ifc.doc.MediaTemplateHandler;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;

/**
 * 面付けエンジンインタフェース
 */
public class EQImpositionInterface {

	/**
	 * {@link EQImpositionService}を生成する。
	 * <p>既に面付けエンジンが生成されている場合は、生成された{@link EQImpositionService}を返す。<br>
	 * <p>アドバンス面付け用情報を削除する。
	 * @param path {@link EQImpositionPath}
	 * @return {@link EQImpositionService}
	 */
	public static EQImpositionService impositionService(EQImpositionPath path) {
	    // Delegates with keepImpSchemeProp false, so this overload always clears the advanced
	    // imposition info for the path after obtaining the service.
	    return impositionService(path, false);
	}

	/**
	 * {@link EQImpositionService}を生成する。
	 * <p>既に面付けエンジンが生成されている場合は、生成された{@link EQImpositionService}を返す。<br>
	 * 引数にkeepImpSchemePropがtrueの場合はアドバンス面付け用情報を削除しない
	 * @param path {@link EQImpositionPath}
	 * @param keepImpSchemeProp アドバンス面付け用情報を保持するかのフラグ
	 * @return {@link EQImpositionService}
	 */
	public static EQImpositionService impositionService(EQImpositionPath path, boolean keepImpSchemeProp) {
	    // The service is obtained before the clear step runs. The returned reference is therefore
	    // the one taken from the engine before clearImpositionInfo is called on the same path.
	    EQImpositionService service = EQImpEngineManager.getInstance().engine(path).impositionService();
	    // The clear step is skipped only when the caller asks to keep the advanced imposition
	    // properties.
	    if (!keepImpSchemeProp) {
	        // アドバンス面付け用情報削除
	        clearImpositionInfo(path);
	    }
	    return service;
	}

    /**
     * 節単位のImpositionServiceを生成する
     * @param path ImpositionPath
     * @param sectionIndex 節番号
     * @return ImpositionService
     */
    public static EQImpositionService createImpositionService(EQImpositionPath path, int sectionIndex) {
        // Same default as impositionService: the advanced imposition info is cleared unless the
        // three-argument overload is used with true.
        return createImpositionService(path, sectionIndex, false);
    }

	/**
	 * 節単位のImpositionServiceを生成する
	 *
	 * @param path ImpositionPath
	 * @param sectionIndex 節番号
	 * @param keepImpSchemeProp true:アドバンス面付け用情報を保持する/false:アドバンス面付け用情報を削除する
	 * @return ImpositionService
	 */
	public static EQImpositionService createImpositionService(EQImpositionPath path, int sectionIndex, boolean keepImpSchemeProp) {
		// sectionIndex is passed to the engine without any range check here. The per-section
		// service is created before the optional clear, the same order as the other factory
		// methods.
		EQImpositionService service = EQImpEngineManager.getInstance().engine(path).createImpositionService(sectionIndex);

		if(!keepImpSchemeProp) {
	        // アドバンス面付け用情報削除
	        clearImpositionInfo(path);
		}
		return service;
	}

    /**
     * 面付けを開き{@link EQImpositionService}を返す。
     * <p>アドバンス面付け用情報を削除する。
     * @param path {@link EQImpositionPath}
     * @return {@link EQImpositionService}
    */
    public static EQImpositionService openImposition(EQImpositionPath path) {
        // Delegates with keepImpSchemeProp false, so opening through this overload always clears
        // the advanced imposition info.
        return openImposition(path, false);
    }

    /**
     * 面付けを開き{@link EQImpositionService}を返す。
     * 引数にkeepImpSchemePropがtrueの場合はアドバンス面付け用情報を削除しない
     * @param path {@link EQImpositionPath}
     * @param keepImpSchemeProp アドバンス面付け用情報を保持するかのフラグ
     * @return {@link EQImpositionService}
     */
    public static EQImpositionService openImposition(EQImpositionPath path, boolean keepImpSchemeProp) {
        // Same order as impositionService: open first, then clear when requested, then return the
        // reference obtained by the open.
        EQImpositionService service = EQImpEngineManager.getInstance().engine(path).openImposition();
        if (!keepImpSchemeProp) {
            // アドバンス面付け用情報削除
            clearImpositionInfo(path);
        }
        return service;
    }

	/**
	 * アニジェ出力インターフェースを返す
	 *
	 * @param path
	 *            アニジェ向けの出力を実施するインス。
	 * @return ImpJDF出力インターフェース
	 */
    public static EQImpOutputServInterface impOutputServInterface(EQImpositionPath path) {
        // Each facade method looks the engine up again through the singleton manager for the given
        // path, and nothing is cached in this class. Two calls with the same path reach whatever
        // engine the manager holds at that moment.
        return EQImpEngineManager.getInstance()
				.engine(path).impOutputServInterface();
    }

	/**
	 * ページ番号指定機能用のサービスインタフェースを取得する
	 *
	 * @param path
	 *            対象面付エンジンのパス
	 * @return ページ番号指定サービスインタフェース
	 */
    public static EQImpPageServiceInterface impPageDataService(EQImpositionPath path) {
        return EQImpEngineManager.getInstance()
				.engine(path).impPageDataService();
    }

    /**
     * {@link EQImpositionService}よりアドバンス面付け用情報を削除する。
     * @param path {@link EQImpositionPath}
     */
    public static void clearImpositionInfo(EQImpositionPath path) {
        // This is the clear step that impositionService, createImpositionService and
        // openImposition run by default. It is keyed only by path.
        EQImpEngineManager.getInstance().clearImpositionEngine(path);
    }

    /**
     * パーツファイル管理オブジェクトの初期化処理
     * @param copyDir コピー先のユーザ領域ディレクトリ
     * @param zipDir  雛形マスタのZIPファイルの存在ディレクトリ
     */
    public static void initPartsManager(String copyDir, String zipDir) {
        // Both directories are passed through unchanged. Any validation or copying happens in the
        // manager.
        EQImpEngineManager.getInstance().initPartsManager(copyDir, zipDir);
    }

    /**
     * 折データ取り込みコントロールクラスを返す。
     * @return 折データ取り込みコントロールハンドラ
     * */
    public static FoldCatalogHandler foldCatalogHandler() {
        return EQImpEngineManager.getInstance().foldCatalogHandler();
    }

    /**
     * アクセサリ登録インターフェースを返す。
     * @return アクセサリ登録インターフェース
     */
    public static AccessoryHandlerRegister accessoryHandlerRegister() {
        return EQImpEngineManager.getInstance().accessoryHandlerRegister();
    }

    /**
     * 媒体テンプレートコントロールクラスを返す。
     * @return 媒体テンプレートコントロールクラス
     */
    public static MediaTemplateHandler mediaTemplateHandler() {
    	return EQImpEngineManager.getInstance().mediaTemplateHandler();
    }

    /**
     * 面付けレイアウトを生成する。
     * @param path {@link EQImpositionPath}
     * @param sheetNumber シート番号
     * @param side 面番号
     * @param isPreview blankdata有効化フラグ
     * @return 面付けレイアウト
     */
    public static ImpositionLayout impositionLayout(EQImpositionPath path, int sheetNumber, int side, boolean isPreview) {
    	// sheetNumber, side and isPreview are forwarded as given. isPreview is described above as
    	// the blankdata enable flag.
    	return EQImpEngineManager.getInstance().engine(path).impositionLayout(sheetNumber, side, isPreview);
    }

    /**
     * 面付けInDesignドキュメントを生成する。
     * @param path {@link EQImpositionPath}
     * @param sheetNumber シート番号
     * @param isPreview blankdata有効化フラグ
     * @return 面付けInDesignドキュメント
     */
    public static ImpositionDocument impositionDocument(EQImpositionPath path, int sheetNumber, boolean isPreview) {
    	return EQImpEngineManager.getInstance().engine(path).impositionDocument(sheetNumber, isPreview);
    }

    /**
     * 連結面付の折ページリンクを行う。
     * @param path {@link EQImpositionPath}
     * @param pathList {@link EQImpositionPath}のリスト
     * @return リンク成功フラグ
     */
    public static boolean gangingFoldLink(EQImpositionPath path, List<EQImpositionPath> pathList) {
    	// The result is whatever the manager reports. This method adds no check of path or
    	// pathList.
    	return EQImpEngineManager.getInstance().gangingFoldLink(path, pathList);
    }

    /**
    * 面付けエンジンを次回保存
    * @param jobName Job名
    * @param productName 商品名
    * @param sectionName 節名
    * @param service 面付けエンジン
    * @param list 面付けプレビュー情報リスト
    */
    public static void setSectionInfo(String jobName, String productName, String sectionName,
            EQImpositionService service, List<EQImpSecInfoPreview> list) {

        // Saved engines are keyed in two separate ways: by job/product/section names here, and by
        // section index in the int overloads. Use the matching get and clear overload for the key
        // used when saving.
        EQImpEngineManager.getInstance().setSectionInfo(jobName, productName,
                sectionName, service, list);
    }

    /**
    * 次回保存された面付け情報を取得
    * @param jobName
    * @param productName
    * @param sectionName
    * @return 次回保存された面付けエンジン
    */
    public static EQImpositionService getSectionInfo(String jobName, String productName, String sectionName) {
        // Looks up by the same three names used in setSectionInfo. A different spelling of any
        // name is a different key.
        return EQImpEngineManager.getInstance().getSectionInfo(jobName, productName, sectionName);
    }

    /**
    * 次回保存された面付けエンジンを消去
    * @param jobName
    * @param productName
    * @param sectionName
    */
    public static void clearSectionInfo(String jobName, String productName, String sectionName) {
        EQImpEngineManager.getInstance().clearSectionInfo(jobName, productName, sectionName);
    }

    /**
     * 面付けエンジンを次回保存（節index指定）
     * @param sectionIndex 節index
     * @param sectionName 節名
     * @param service 面付けエンジン
     * @param list 面付けプレビュー情報リスト
     */
    public static void setSectionInfo(int sectionIndex, String sectionName, EQImpositionService service, List<EQImpSecInfoPreview> list) {
        // Index-keyed save. Pair it with getSectionInfo(int) and clearSectionInfo(int), not with
        // the name-keyed overloads.
        EQImpEngineManager.getInstance().setSectionInfo(sectionIndex, sectionName, service, list);
    }

    /**
     * 面付け情報を復元（節index指定）
     * @param sectionIndex 節index
     * @return 復元された面付けエンジン
     */
    public static EQImpositionService getSectionInfo(int sectionIndex) {
        return EQImpEngineManager.getInstance().getSectionInfo(sectionIndex);
    }

	/**
	 * 節名取得（節index指定）
	 *
	 * @param sectionIndex 節index
	 */
	public static String getSectionName(int sectionIndex) {
		return EQImpEngineManager.getInstance().getSectionName(sectionIndex);
	}

    /**
     * ワークフロー種別を取得
     * @param sectionIndex
     * @param workflowId ワークフローID
     */
    public static String getWorkflowType(int sectionIndex, int workflowId) {
    	// Both the section index and the workflow ID are needed to identify the entry.
    	return EQImpEngineManager.getInstance().getWorkflowType(sectionIndex, workflowId);
    }

    /**
     * 次回保存された面付けエンジンを消去（節index指定）
     * @param sectionIndex 節index
     */
    public static void clearSectionInfo(int sectionIndex) {
        EQImpEngineManager.getInstance().clearSectionInfo(sectionIndex);
    }

    /**
     * 次回保存情報（sectionIndex、sectionName、ImpositionEngine）のリストを取得
     * @return 次回保存情報リスト
     */
    public static List<EQImpSectionInfo> getEQImpSectionInfoList() {
        return EQImpEngineManager.getInstance().getEQImpSectionInfoList();
    }

    /**
     * ManagerのMapをクリア
     */
    public static void clearMap() {
        // Clears the manager's map of saved entries in a single call, rather than one key at a
        // time like the clearSectionInfo overloads.
        EQImpEngineManager.getInstance().clearMap();
    }

    /**
     * 面付けエンジンを次回保存（節index、ワークフローID指定）
     * @param sectionIndex 節index
     * @param sectionName 節名
     * @param service 面付けエンジン
     * @param list 面付けプレビュー情報リスト
     * @param workflowId ワークフローID
     * @param workflowName ワークフロー名
     */
	public static void setSectionInfo(int sectionIndex, String sectionName, EQImpositionService service, List<EQImpSecInfoPreview> list, int workflowId, String workflowName)
	{
		// Workflow-level save. workflowId and workflowName are stored in addition to the section
		// index, so section-based and workflow-based entries for the same index can coexist.
		EQImpEngineManager.getInstance().setSectionInfo(sectionIndex, sectionName, service, list, workflowId, workflowName);
	}

	/**
     * ワークフロー単位の次回保存情報（sectionIndex、sectionName、workflowId、workflowName、ImpositionEngine）のリストを取得
     * @return 次回保存情報リスト
     */
    public static List<EQImpSectionInfo> getEQWorkFlowImpSectionInfoList()
    {
    	// Returns the workflow-level entries saved through the six-argument setSectionInfo, as
    	// opposed to getEQImpSectionInfoList.
    	return EQImpEngineManager.getInstance().getEQWorkFlowImpSectionInfoList();
    }

    /**
	 * ワークフロー面付けエンジンを復元（節index、ワークフローID指定）
	 * 復元された面付けエンジンは次回保存情報から削除される
	 *
	 * @param sectionIndex
	 *            節index
	 * @param workflowId
	 *            ワークフローID
	 * @return 復元された面付けエンジン
	 */
	public static EQImpositionService getWorkFlowSectionInfoService(int sectionIndex, int workflowId)
	{
		// Because retrieval also removes the entry, keep the returned service. A second call with
		// the same key is not expected to return it again.
		return EQImpEngineManager.getInstance().getWorkFlowSectionInfoService(sectionIndex, workflowId);
	}
    
}
