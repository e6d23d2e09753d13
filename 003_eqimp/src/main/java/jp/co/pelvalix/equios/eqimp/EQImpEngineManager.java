/*
 * Holds a single process-wide manager that hands out imposition engines from a tree keyed by
 * JobRoot, Job, product and section names. Missing names are filled with fixed default keys.
 * engine creates branches on demand, and clearImpositionEngine removes one leaf and prunes any
 * branch left empty. The manager also owns the parts manager for the fold catalog, accessory and
 * media template handlers, and forwards section registration and lookup to one section info map.
 * gangingFoldLink takes engines from the tree to insert undetermined reference folds from each
 * source section into the ganged layout's signatures.
 */
package jp.co.pelvalix.equios.eqimp;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQImpSecInfoPreview;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.TargetFoldInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQImpSectionInfo;
import jp.co.pelvalix.equios.eqimp.ifc.doc.AccessoryHandlerRegister;
import jp.co.pelvalix.equios.eqimp.ifc.doc.FoldCatalogHandler;
import jp.co.pelvalix.equios.eqimp.ifc.doc.MediaTemplateHandler;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.Surface;

/**
 * EQImpositionEngineを管理するシングルトンクラス
 */
public class EQImpEngineManager{
	/** JobRoot Structure が定義されてない場合のJobRoot名　*/
	public static final String DEAULT_JOBROOT_NAME = "<Default-JobRoot>";
	/** Job Structure が定義されない場合のJob名　*/
	public static final String DEAULT_JOB_NAME = "<Default-Job>";
	/** SectionList Structure が定義されない場合のProductName */
	public static final String DEAULT_PRODUCT_NAME = "<Default-Product>";
	/** Section Structure が定義されない場合のSectionName */
	public static final String DEAULT_SECTION_NAME = "<Default-Section>";
	/** Ganging Structure 用のSectionName */
	public static final String DEAULT_GANGING_NAME = "<Ganging>";


	/** 配置フォルダの面付けエンジン(文書一括)　*/
	private static EQImpEngineManager	sImpEnginMng = new EQImpEngineManager();
	/** 面付けエンジン(パーツ情報) */
	private EQImpPartsManager mPartsManager = new EQImpPartsManager();
	/** 面付け用JobRootの管理構造(JobRootNameとJobRootイベントトランザクション領域の管理マップ) */
	private Map<String, EQImpJobRootEngine> mJobRootEngineMap = new HashMap<String, EQImpJobRootEngine>();
	/** セクション情報 */
	private EQImpSectionInfoMap mImpSectionInfoMap = new EQImpSectionInfoMap();

	/**
	 * 配置フォルダの面付けエンジンを取得する<br>
	 *
	 * @return 配置フォルダ管理の面付けエンジンインタフェース
	 */
	public static EQImpEngineManager getInstance(){
		// The instance is created eagerly in the static field, so every caller shares the same
		// engine tree, parts manager and section map.
		return sImpEnginMng;
	}

	/**
	 * 面付けエンジン管理シングルトンクラスのコンストラクタ<br>
	 */
	private EQImpEngineManager(){
		initDocManager();
	}

	/**
	 * JobRootおよびジョブ毎の面付けエンジンを取得する。<br>
	 * JobRootおよびジョブ毎の面付けエンジンが無い場合は新規に生成する。<br>
	 *
	 * @param impositionPath 面付けエンジンバスコンテキスト情報
	 * @return JobRootおよびジョブ毎の面付けエンジン
	 */
	public EQImpositionEngine engine(EQImpositionPath impositionPath){
		EQImpJobRootEngine jobRootEngine = null;
		//JobRootTransactionの取得
		if(impositionPath.getJobRootName() == null){
			jobRootEngine = mJobRootEngineMap.get(DEAULT_JOBROOT_NAME);
		}else{
			jobRootEngine = mJobRootEngineMap.get(impositionPath.getJobRootName());
		}
		if(jobRootEngine == null){
			if(impositionPath.getJobRootName() == null){
				// The entry is put and then read back, so jobRootEngine is the instance now held
				// in the map.
				mJobRootEngineMap.put(DEAULT_JOBROOT_NAME, new EQImpJobRootEngine());
				jobRootEngine = mJobRootEngineMap.get(DEAULT_JOBROOT_NAME);
			}else{
				mJobRootEngineMap.put(impositionPath.getJobRootName(), new EQImpJobRootEngine());
				jobRootEngine = mJobRootEngineMap.get(impositionPath.getJobRootName());
			}
		}
		//JobTransactionの取得
		EQImpositionEngine impEngine = null;
		if(impositionPath.getJobName() == null){
			// Job names follow the same default rule, and EQImpJobRootEngine resolves the product
			// and section keys the same way.
			impEngine = jobRootEngine.engine(DEAULT_JOB_NAME, impositionPath);
		}else{
			impEngine = jobRootEngine.engine(impositionPath.getJobName(), impositionPath);
		}
		return impEngine;
	}

	/**
	 * 面付けエンジンを削除する。<br>
	 * @param impositionPath 面付けパス情報
	 */
	public void clearImpositionEngine(EQImpositionPath impositionPath){
		// This lookup creates nothing, so clearing a path that was never registered has no effect.
		EQImpJobRootEngine jobRootEngine = null;
		//JobRootTransactionの取得
		if(impositionPath.getJobRootName() == null){
			jobRootEngine = mJobRootEngineMap.get(DEAULT_JOBROOT_NAME);
		}else{
			jobRootEngine = mJobRootEngineMap.get(impositionPath.getJobRootName());
		}
		if(jobRootEngine == null){
			return;
		}
		if(impositionPath.getJobName() == null){
			jobRootEngine.clearImpositionEngine(DEAULT_JOB_NAME, impositionPath);
		}else{
			jobRootEngine.clearImpositionEngine(impositionPath.getJobName(), impositionPath);
		}
		// EQImpJobRootEngine.clearImpositionEngine removes a job entry once it holds no engines. So
		// a JobRoot is dropped here once none of its jobs holds an engine.
		if(jobRootEngine.hasImpositionEngine() == false){
			if(impositionPath.getJobRootName() == null){
				mJobRootEngineMap.remove(DEAULT_JOBROOT_NAME);
			}else{
				mJobRootEngineMap.remove(impositionPath.getJobRootName());
			}
		}
	}

	/**
	 * 面付けパーツマネージャを初期化する
	 * @param foldingParts 断裁パーツ
	 * @param jdfScenario　ファイル読み込み
	 */
	public void initPartsManager(String foldingParts, String jdfScenario){
		// createMediaTemplateHandler is called on every initPartsManager call, whereas the media
		// template getter below creates the handler only when none exists.
		mPartsManager.createFoldCatalogHandler(foldingParts, jdfScenario);
		mPartsManager.createMediaTemplateHandler();
	}

	/**
	 * 折りカタログハンドラを取得する
	 * @return 折りカタログハンドラ
	 */
	public FoldCatalogHandler foldCatalogHandler(){
		// Unlike the two getters below, this one does not create the handler when it is absent.
		return mPartsManager.getFoldCatalogHandler();
	}

	/**
	 * アクセサリーハンドルレジスタを取得する
	 * @return アクセサリーハンドルレジスタ
	 */
	public AccessoryHandlerRegister accessoryHandlerRegister(){
		// The register is created on the first request and reused afterwards.
		if(mPartsManager.getAccessoryHandlerRegister() == null){
			return mPartsManager.createAccessoryHandlerRegister();
		}else{
			return mPartsManager.getAccessoryHandlerRegister();
		}
	}

	/**
	 * メディアテンプレートハンドラを取得する
	 * @return メディアテンプレートハンドラ
	 */
	public MediaTemplateHandler mediaTemplateHandler(){
		if(mPartsManager.getMediaTemplateHandler() == null){
			return mPartsManager.createMediaTemplateHandler();
		}else{
			return mPartsManager.getMediaTemplateHandler();
		}
	}

	/**
	 * 配置フォルダ管理のドキュメント管理の初期化を行う。<br>
	 * 現在は処理なし。
	 */
	private void initDocManager(){
	}

	/**
	 * 横組み断裁情報のリンク処理。<br>
	 * 各パスのセクションの面付けから、同じドキュメントIDの横組み面に置かれた未決定の参照折の折を
	 * 取り出し、その位置で横組み面付けの台割に挿入する。
	 *
	 * @param impositionPathCurrent - 横組み元データのインポジションパス情報
	 * @param impositionPathList		- 配置フォルダ構成の全パス情報
	 * @return true:全てリンクした false:リンクできない折があった
	 */
	public boolean gangingFoldLink(EQImpositionPath impositionPathCurrent,  List<EQImpositionPath> impositionPathList) {
		// gangingService is the engine for the ganged layout itself; each path in the list names
		// the source section of one fold to insert.
		EQImpositionService gangingService = engine(impositionPathCurrent).impositionService();
		// パスは未決定の参照折ごとに1つ(同じセクションの折が2つなら同じパスが2つ)
		Set<RefFold> linked = new HashSet<RefFold>();
		for (EQImpositionPath path : impositionPathList) {
			// 対象の横組み面(台割)
			SignatureData signature = null;
			ImpositionDocument doc = null;
			// If several signatures carry the path's document ID, the last one in the list is
			// used.
			for (Object sig : gangingService.getPressSignatureList()) {
				ImpositionDocument sigDoc = gangingService.impositionDocument((SignatureData) sig, true);
				if (sigDoc != null && path.getDocumentID().equals(sigDoc.getDocID())) {
					signature = (SignatureData) sig;
					doc = sigDoc;
				}
			}
			EQImpositionService service = engine(path).impositionService();
			// A path without a matching ganged signature or engine ends the whole link with false;
			// folds already inserted for earlier paths remain.
			if (signature == null || service == null) {
				return false;
			}
			List<TargetFoldInfo> targetList = service.createTargetFoldInfoListAll();
			// The map keeps discovery order, so folds are taken layout by layout, front surface
			// before back.
			Map<RefFold, Paper> refFolds = indeterminationRefFolds(doc, path);
			for (RefFold refFold : refFolds.keySet()) {
				if (!linked.add(refFold)) {
					continue;
				}
				TargetFoldInfo target = null;
				for (TargetFoldInfo info : targetList) {
					// Targets match on signature index and setting ID, and again the last matching
					// entry wins.
					if (info.getSignatureNo() == refFold.getMSignatureIndex() && info.getRefFoldID() == refFold.getMSettingID()) {
						target = info;
					}
				}
				if (target == null) {
					return false;
				}
				// 折の元のセクション
				target.setJobRootName(path.getJobRootName());
				target.setJobName(path.getJobName());
				target.setProductName(path.getProductName());
				target.setSectionName(path.getSectionName());
				List<TargetFoldInfo> targets = new ArrayList<TargetFoldInfo>();
				targets.add(target);
				// Only one target is passed, so the first detail belongs to this fold; it is then
				// pointed at the source path's cache file.
				FoldDetailInfo detail = service.createFoldDetailInfoList(targets).get(0);
				detail.setImpositionPath(path.getCacheFile().getAbsolutePath());

				// 用紙の原点からの位置(グリッパー込み)
				Paper paper = refFolds.get(refFold);
				Rectangle2D.Double area = new Rectangle2D.Double();
				// area is filled in place with the fold's absolute bounds, bleed included.
				refFold.getAbsAreaIncludeBleed(area);
				PreFoldPosition position = new PreFoldPosition();
				position.setFoldIndex(signature.getSheetSettingDataNum());
				// The offset is measured from the paper origin given by CTM entries 4 and 5. On x,
				// the third invalid-area value is also subtracted unless the gripper type is 1.
				// Example: area.x 120, CTM[4] 20 and invalid area 10 give 90, or 100 with gripper
				// type 1; area.y 80 and CTM[5] 30 give 50.
				position.setOffset(new Point2D.Double(
						area.x - paper.getAttCTM()[4] - (paper.getAttGripperType() == 1 ? 0 : paper.getInvalidArea()[2]),
						area.y - paper.getAttCTM()[5]));
				position.setRotate((int) refFold.getMRotate());
				position.setIsFlip(target.isFlip());
				// A rejected insert ends the whole link with false.
				if (!gangingService.insertFold(signature.getSignatureID(), detail, position)) {
					return false;
				}
				// Only one fold is inserted per visit of a path; a later visit of the same path
				// picks up the next fold not yet linked.
				break;
			}
			// The ganged signature's imposition is updated once per path, after its insertion.
			gangingService.updateImposition(signature);
		}
		// Reached only when every path found its signature, its target fold and a successful
		// insertion.
		return true;
	}

	/**
	 * 横組み面の、パスのセクションを参照する未決定(折なし)の参照折を、その面の用紙と返す。裏面は表と連結していないものだけ。
	 */
	@SuppressWarnings("deprecation")
	private Map<RefFold, Paper> indeterminationRefFolds(ImpositionDocument doc, EQImpositionPath path) {
		Map<RefFold, Paper> result = new LinkedHashMap<RefFold, Paper>();
		for (int i = 0; i < doc.getLayoutNum(); i++) {
			ImpositionLayout layout = doc.getLayout(i);
			// Front comes before back in each layout. A back fold whose connected object has
			// already been collected is therefore rejected by the containsKey test below.
			for (Surface surface : new Surface[] { layout.getFrontSurface(), layout.getBackSurface() }) {
				// Surfaces that are not press surfaces, null included, are skipped.
				if (!(surface instanceof PressSurface)) {
					continue;
				}
				// Every object on layer 4 is cast to RefFold, so that layer must hold only
				// reference folds.
				for (IFWObject object : ((PressSurface) surface).getLayerObject(4)) {
					RefFold refFold = (RefFold) object;
					// A fold is kept only when no fold is assigned to it yet, its connected object
					// has not already been taken, and its job, product and section names all equal
					// the path's.
					if (refFold.getFold() == null && !result.containsKey(refFold.getConnectObject())
							&& refFold.getMJobName().equals(path.getJobName())
							&& refFold.getMProductName().equals(path.getProductName())
							&& refFold.getMSectionName().equals(path.getSectionName())) {
						// Each fold is paired with its own surface's paper, whose CTM and invalid
						// area gangingFoldLink uses for the offset.
						result.put(refFold, (Paper) ((PressSurface) surface).getNodePaper());
					}
				}
			}
		}
		return result;
	}

	/**
	 * セクション情報登録処理<br>
	 *
	 * @param jobRootName   JOBルート名
	 * @param jobName   JOB名
	 * @param productName   商品名
	 * @param service インポジションサービス
	 * @param previewList プレビューリスト
	 */
	public void setSectionInfo(String jobRootName, String jobName, String productName, EQImpositionService service, List<EQImpSecInfoPreview> previewList){
		// Section info is registered here by JobRoot, job and product names, and in the overloads
		// below by section number; all of them delegate to the same EQImpSectionInfoMap.
		mImpSectionInfoMap.setSectionInfo(jobRootName, jobName, productName, service, previewList);
	}

	/**
	 * セクション情報取得処理<br>
	 *
	 * @param jobRootName   JOBルート名
	 * @param jobName   JOB名
	 * @param productName   商品名
	 * @return インポジションサービス
	 */
	public EQImpositionService getSectionInfo(String jobRootName, String jobName, String productName){
		return mImpSectionInfoMap.getSectionInfo(jobRootName, jobName, productName);
	}

	/**
	 * セクション情報クリア処理
	 *
	 * @param jobRootName   JOBルート名
	 * @param jobName   JOB名
	 * @param productName   商品名
	 */
	public void clearSectionInfo(String jobRootName, String jobName, String productName){
		mImpSectionInfoMap.clearSectionInfo(jobRootName, jobName, productName);
	}

	/**
	 * セクション情報登録処理<br>
	 *
	 * @param sectionNo セクション番号
	 * @param sectionName   セクション名
	 * @param service インポジションサービス
	 * @param previewList プレビューリスト
	 */
	public void setSectionInfo(int sectionNo, String sectionName, EQImpositionService service, List<EQImpSecInfoPreview> previewList){
		mImpSectionInfoMap.setSectionInfo(sectionNo, sectionName, service, previewList);
	}

	/**
	 * セクション情報取得処理<br>
	 * @param sectionNo セクション番号
	 * @return インポジションサービス
	 */
	public EQImpositionService getSectionInfo(int sectionNo){
		return mImpSectionInfoMap.getSectionInfo(sectionNo);
	}

	/**
	 * セクション名取得処理<br>
	 * @param sectionNo セクション番号
	 * @return セクション名
	 */
	public String getSectionName(int sectionNo){
		return mImpSectionInfoMap.getSectionName(sectionNo);
	}

	/**
	 * 入稿データの種類を取得<br>
	 * @param sectionNo セクション番号
	 * @param sheetNo シート番号
	 * @return ワークフロータイプ
	 */
	public String getWorkflowType(int sectionNo, int sheetNo) {
		return mImpSectionInfoMap.getWorkflowType(sectionNo, sheetNo);
	}

	/**
	 * セクション情報クリア処理<br>
	 * @param sectionNo セクション番号
	 */
	public void clearSectionInfo(int sectionNo){
		mImpSectionInfoMap.clearSectionInfo(sectionNo);
	}

	/**
	 * セクション情報リストを取得する
	 * @return セクション情報リスト
	 */
	public List<EQImpSectionInfo> getEQImpSectionInfoList() {
		return mImpSectionInfoMap.getEQImpSectionInfoList();
	}

	/**
	 * セクション情報マップをクリア
	 */
	public void clearMap(){
		mImpSectionInfoMap.clear();
	}

	/**
	 * セクション情報登録処理<br>
	 *
	 * @param sectionNo セクション番号
	 * @param sectionName セクション名
	 * @param service インポジションサービス
	 * @param previewList プレビューリスト
	 * @param sheetNo シート番号
	 * @param workflowType ワークフロータイプ
	 */
	public void setSectionInfo(int sectionNo, String sectionName, EQImpositionService service, List<EQImpSecInfoPreview> previewList, int sheetNo, String workflowType){
		// This overload also records a sheet number and a workflow type, which getWorkflowType and
		// getWorkFlowSectionInfoService look up by section and sheet number.
		mImpSectionInfoMap.setSectionInfo(sectionNo, sectionName, service, previewList, sheetNo, workflowType);
	}

	/**
	 * ワークフローのセクション情報リストを取得する
	 * @return ワークフローのセクション情報リスト
	 */
	public List<EQImpSectionInfo> getEQWorkFlowImpSectionInfoList() {
		return mImpSectionInfoMap.getEQWorkFlowImpSectionInfoList();
	}

	/**
	 * セクション情報取得処理<br>
	 * @param sectionNo セクション番号
	 * @param sheetNo シート番号
	 * @return インポジションサービス
	 */
	public EQImpositionService getWorkFlowSectionInfoService(int sectionNo, int sheetNo){
		return mImpSectionInfoMap.getWorkFlowSectionInfoService(sectionNo, sheetNo);
	}
}
