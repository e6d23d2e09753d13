/*
 * Singleton that holds the working state of a ganging imposition edit: an imposition service built
 * from an imposition path, an ordered list of GangingSurface entries pairing a press (imposition)
 * document with its layout document and signature data, and the index of the current surface.
 * Callers set the path and call createGangingImposition before anything else that uses the
 * service, since createPressSurface(PrintSettingData) and deleteGangingSurface use it without a
 * null check. createPressSurface builds sheets and wraps each in a layout document.
 * setCurrentGangingSurface selects one in the window. saveGangingImposition commits every surface
 * and then saves. The manager also listens for layout-document notifications and, on type 5, swaps
 * the current surface's press document.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.manager;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.GangingSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.LayoutDocumentService;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentListener;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentProvider;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialJobList;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action.LayoutActionMap;

/**
 * 複数デザイン面割付シミュレーションのデータを管理するクラス
 *
 */
public class GangingImpositionManager implements ILayoutDocumentListener{

	/* シングルトンの実装 */
    private static GangingImpositionManager mManager = new GangingImpositionManager();

    /* EQPathパス */
    private EQImpositionPath mImpPath = null;

    /**
     * Stays null until createGangingImposition succeeds; a failed create leaves the previous
     * service in place.
     */
    private EQImpositionService mImpDataService = null;

    /** 資材ジョブリスト */
    private GangingMaterialJobList mMaterialJobList = null;

    /**
     * List position is the surface index used by currentIndex and by the names in
     * getNonPossessionRefFoldSheetNameList; addGangingSurface keeps at most one entry per equal
     * press document.
     */
    private List<GangingSurface> mGangingSurfaceList = new ArrayList<GangingSurface>();


	/**
	 * -1 means no current surface; it is reset to -1 by clearGangingSurfaceList and when the last
	 * surface is deleted.
	 */
	private int currentIndex = -1;

	/**
     * コンストラクタ
     */
	private GangingImpositionManager(){
		init();
	}

	/**
	 * 初期化
	 */
	private void init(){
	}

	/**
     * GangingImpositionManagerクラスのインスタンスを取得する
     *
     * @return GangingImpositionManagerクラスのインスタンス
     */
    public static GangingImpositionManager getGangingImpositionManager() {
        // Created eagerly in the static initializer, so every caller shares this one instance and
        // its surface list.
        return mManager;
    }

    /**
     * インポーズサービスを取得する
     * @return EQImpositionServiceインスタンス
     */
    public EQImpositionService getMImpDataService() {
		return mImpDataService;
	}

    /**
     * EQPath名パスを取得する
     *
     * @return インポーズデータファイルのEQパス名
     */
    public EQImpositionPath getMImpPath() {
		return mImpPath;
	}

    /**
     * 引数で指定されたEQPath名パスを設定する
     *
     * @param impPath インポーズデータファイルのEQパス名
     */
    public void setMImpPath(EQImpositionPath impPath) {
		this.mImpPath = impPath;
	}

    /**
     * 資材ジョブリストを取得する
     */
    public GangingMaterialJobList getGangingMaterialJobList() {
		return mMaterialJobList;
	}

    /**
     * 資材ジョブリストを設定する
     */
    public void setGangingMaterialJobList(GangingMaterialJobList materialJobList) {
		this.mMaterialJobList = materialJobList;
	}

    /**
     * 複数デザイン面割付用のインポーズデータを作成する
     */
    public boolean createGangingImposition(){
    	boolean ret = false;
    	if(mImpPath != null) {
    		// A null result leaves ret false and does not overwrite mImpDataService.
    		EQImpositionService impService = EQImpositionInterface.createImpositionService(mImpPath, ImpConst.Type.COMBINESECTION.getID(), true);
    		if(impService != null) {
    			mImpDataService = impService;
    			ret = true;
    		}
    	}

    	return ret;
    }

    /**
     * 現在の複数デザイン面割付用のインポーズデータの内容を保存する
     * @return true:成功 false:失敗
     */
    public boolean saveGangingImposition(){
    	boolean ret = false;
    	if(mImpDataService != null) {
    		// Save runs only if every surface committed; commitAllGangingSurface stops at the
    		// first failure, so earlier surfaces stay committed even when the save is skipped.
    		if(commitAllGangingSurface()) {
    			ret = mImpDataService.save();
    		}
    	}

    	return ret;
    }

    /**
     * 印刷設定の面数分のデザイン面を作成し、最初に作成した面をカレントにする
     *
     * @param printSettingData 印刷設定
     */
    public void createPressSurface(PrintSettingData printSettingData) throws ServiceException{
    	if(printSettingData==null) return;

    	ILayoutDocument targetDocument = null;

    	// Taken before the loop because new surfaces are appended, so this is the index of the
    	// first sheet made here: with 2 existing surfaces and a surface count of 3, the new ones
    	// take indices 2, 3 and 4, and 2 becomes current.
    	int currIndex = getGangingSurfaceNum();

    	for(int i=0; i<printSettingData.getSurfaceNum(); i++){
			SignatureData signatureData = new GangingSignatureData();
			// Each sheet is given its own printSettingData.clone() rather than the caller's
			// object.
			signatureData.setPrintSettingData(printSettingData.clone());
			// The sheet joins the service first, so the overload below finds its press document.
			mImpDataService.insert(signatureData, null);
			mImpDataService.updateImposition(signatureData);

    		// This overload appends a surface with a null layout document; the addGangingSurface
    		// call below finds that entry by its equal press document and only fills in the layout
    		// document.
    		ImpositionDocument impositionDocument = this.createPressSurface(signatureData);
    		if(impositionDocument != null){
				ILayoutDocument impLayoutDoc = SystemManager.document().createDocument("sheet" + (getGangingSurfaceNum()+1));
				if(impLayoutDoc != null) {
					// The ID at creation is kept so resetDocument can re-key the window's entry
					// from it to whatever ID the document holds after its imposition document and
					// ID generator are set.
					String beforeDocID = impLayoutDoc.getDocID();
					LayoutDocumentService layoutService = (LayoutDocumentService)impLayoutDoc;
					layoutService.setImpositionDocument(impositionDocument);
					// The sheet is made by the engine, not loaded, so its surfaces take the document's IDs here.
					layoutService.updateIDGenerator(layoutService);

					this.addGangingSurface(impositionDocument, impLayoutDoc, signatureData);

	    			//画面用docIDを更新する.
	    			SystemManager.document().resetDocument(beforeDocID, impLayoutDoc.getDocID());

	    			/* コンポーネント更新 */
		            ILayoutDocument[] updateNode = new ILayoutDocument[1];
		            updateNode[0] = impLayoutDoc;
		    		ILayoutDocumentListener[] listener = SystemManager.window().getLayoutDocumentListener();
		            for(int j = 0; j < listener.length; j++){
		                // Type 2 is sent to each window listener with only the new layout
		                // document.
		                listener[j].notify(updateNode, 2);
		            }

		            // Undo/redo history is started only after the document is fully built and
		            // registered.
		            SystemManager.document().initUnRedo(impLayoutDoc.getDocID());

		            // Records only that the first sheet got a layout document; if it did not, no
		            // surface is made current.
		            if(i==0) targetDocument = impLayoutDoc;
		    	}
    		}

		}

    	if(targetDocument != null){
    		this.setCurrentGangingSurface(currIndex);
    	}
    }

    /**
     * Asks the service for the press document of the given signature and appends it with no layout
     * document; returns null when the service is unset or yields no document.
     */
    public ImpositionDocument createPressSurface(SignatureData data) {
    	ImpositionDocument impDoc = null;
    	if(mImpDataService != null) {
    		impDoc = mImpDataService.impositionDocument(data, true);
    		if(impDoc != null) {
    			this.addGangingSurface(impDoc, null, data);
    		}
    	}

    	return impDoc;
    }

    /**
     * 引数で指定されたインデックスのGangingSurfaceをカレントに設定する
     * @param index
     */
    public GangingSurface setCurrentGangingSurface(int index) {
    	GangingSurface gangingSurface = null;
    	// -1 clears the window selection and sends type 0 with null nodes to every listener, but
    	// leaves currentIndex unchanged.
    	if(index == -1) {
    		SystemManager.window().setSelectDocument(null);

	        /* コンポーネント更新 */
	    	ILayoutDocumentListener[] listener = SystemManager.window().getLayoutDocumentListener();
	        for(int i = 0; i < listener.length; i++){
	            listener[i].notify(null, 0);
	        }
    	}else {
	    	// Only negative indexes return null; an index at or past the list size throws from
	    	// List.get.
	    	gangingSurface = getGangingSurface(index);
	    	if (gangingSurface != null) {
	    		this.currentIndex = index;

	            ILayoutDocument[] docs = new ILayoutDocument[1];
	            docs[0] = gangingSurface.getMLayoutDoc();
	            SystemManager.window().setSelectDocument(docs[0]);
	            this.notifyUpdate(docs);

	            // レイアウト編集画面において、印刷スタイルが両面の時は「両面ページ」表示に、
	            // 印刷スタイルが片面の時は「表面のみ」に表示を切り替えます.
                if (!gangingSurface.getMSignatureData().getPrintSettingData().getPrintStile().equals(MediaTplProperty.WorkStyle.SIMPLEX)) {
                    LayoutActionMap.getLayoutWindow().setBothSurface(1);
                } else {
                    LayoutActionMap.getLayoutWindow().setFrontSurface();
                }
	    	}
    	}

    	return gangingSurface;
    }

    /**
     * UI更新通知を送信する
     *
     * @param nodes 更新ノード
     */
    public void notifyUpdate(ILayoutDocument[] nodes) {
        // Providers, not listeners, receive this notification, always with type 0.
        ILayoutDocumentProvider[] provider = SystemManager.window().getLayoutDocumentProvider();
        for (int i = 0; i < provider.length; i++) {
            provider[i].notify(nodes, 0);
        }
    }

    /**
     * デザイン面を追加する。既に同じインポーズドキュメントの面があれば、未設定のレイアウトドキュメントのみ設定する
     *
     * @param pressDocument 追加するインポーズドキュメント
     * @param layoutdoc 対応するレイアウトドキュメント
     * @param sigDat 面データ
     */
    public void addGangingSurface(ImpositionDocument pressDocument, ILayoutDocument layoutdoc, SignatureData sigDat) {
    	if(pressDocument == null) return;

    	for(GangingSurface gangingSurface : mGangingSurfaceList){
    		// On a match no entry is added, and an existing layout document is never replaced,
    		// only a null one.
    		if(gangingSurface.getMPressDoc().equals(pressDocument)){
    			if(gangingSurface.getMLayoutDoc()==null) gangingSurface.setMLayoutDoc(layoutdoc);
    			return;
    		}
    	}

    	GangingSurface gangingSurface = new GangingSurface();
    	if(gangingSurface != null) {
    		gangingSurface.setMPressDoc(pressDocument);
    		gangingSurface.setMLayoutDoc(layoutdoc);
    		gangingSurface.setMSignatureData(sigDat);

    		mGangingSurfaceList.add(gangingSurface);
    	}
    }

    /**
     * アクティブなデザイン面を削除します
     *
     */
    public void deleteActiveGangingSurface(){
    	// With currentIndex at -1 the lookup returns null and nothing is deleted.
    	this.deleteGangingSurface(this.getCurrentIndex());
    }

    /**
     * 指定のインデックスのデザイン面を削除し、直前の面をカレントにする
     *
     * @param deleteIndex 削除するインデックス
     */
    public void deleteGangingSurface(int deleteIndex){
    	GangingSurface targetSurface = getGangingSurface(deleteIndex);
    	if(targetSurface == null) return;

    	/* コンポーネント更新 */
        ILayoutDocument[] node = new ILayoutDocument[1];
        node[0] = targetSurface.getMLayoutDoc();
        // A failure to close the press document is printed and the deletion still goes on.
        try {
        	// インポーズドキュメントをクローズする
        	SystemManager.document().closeDocument(targetSurface.getMPressDoc().getDocID(), false);
        } catch (ServiceException e) {
        	e.printStackTrace();
        }
		ILayoutDocumentListener[] listener = SystemManager.window().getLayoutDocumentListener();
        for (int j = 0; j < listener.length; j++) {
            // Type 3 tells each listener that this surface's layout document is going away.
            listener[j].notify(node, 3);
        }

        mImpDataService.delete(targetSurface.getMSignatureData());

    	mGangingSurfaceList.remove(targetSurface);

    	// The new current surface is the one before the deleted index, clamped at 0: deleting
    	// index 2 of 3 selects 1, deleting index 0 selects the former index 1, now at 0; an
    	// emptied list gives -1, which clears the selection.
    	int activeIndex = 0;
    	if(this.getGangingSurfaceNum()<1) {
    		activeIndex = -1;
    		this.currentIndex = activeIndex;
    		this.notifyUpdate(null);
    	}else {
    		if((deleteIndex-1)<0)
    			activeIndex = 0;
    		else
    			activeIndex = deleteIndex-1;

    	}

    	this.setCurrentGangingSurface(activeIndex);

    }

    /**
     * 対象のデザイン面を更新します
     *
     * @param updateIndex 更新するインデックス
     * @param updateLayoutDoc 更新後のレイアウトドキュメント
     */
    public void updateGangingSurface(int updateIndex, LayoutDocumentService updateLayoutDoc) {
    	if(updateLayoutDoc == null) return;

    	GangingSurface targetSurface = getGangingSurface(updateIndex);
    	if(targetSurface == null) return;

    	ImpositionDocument impDoc = updateLayoutDoc.getImpositionDocument();
    	if(impDoc == null) return;

    	// The service is passed along with the new press document; the set below stores the same
    	// object back at its index.
    	targetSurface.replaceMPressDoc(impDoc, mImpDataService);
    	targetSurface.setMLayoutDoc(updateLayoutDoc);

    	mGangingSurfaceList.set(updateIndex, targetSurface);
    }

    /**
     * アクティブなデザイン面のコミットを実行します
     *
     * @return コミット結果
     */
    public boolean commitActiveGangingSurface(){
    	boolean ret = false;

    	// Uses the current index; when the commit returns true the surface exists, so
    	// currentSurface below is non-null.
    	ret = this.commitGangingSurface(this.getCurrentIndex());
    	if(ret) {
    		/* コンポーネント更新 */
            ILayoutDocument[] node = new ILayoutDocument[1];
            GangingSurface currentSurface = getGangingSurface(getCurrentIndex());
            node[0] = currentSurface.getMLayoutDoc();
    		ILayoutDocumentListener[] listener = SystemManager.window().getLayoutDocumentListener();
            for (int j = 0; j < listener.length; j++) {
                listener[j].notify(node, 0);
            }

            // A failure in keep or cancelAction is logged and does not change the result, since
            // the commit has already succeeded.
            try {
            	// 修正済み状態にする
				node[0].keep();

				// 編集中の面を解除
				node[0].getSelectSurface().cancelAction();
			} catch (Exception ex) {
				// コミット後に例外
				SystemManager.log().thrown("Failed to commit. DocID = " + node[0].getDocID(), ex,
		                "commitActiveGangingSurface", getClass());
			}

    	}

    	return ret;
    }

    /**
     * 指定のインデックスのデザイン面のレイアウトドキュメントをコミットする
     *
     * @param commitIndex インデックス
     */
    public boolean commitGangingSurface(int commitIndex) {
    	boolean ret = false;

    	GangingSurface targetSurface = getGangingSurface(commitIndex);
    	if(targetSurface != null) {
    		// The surface commits against the imposition path held here; only a successful commit
    		// writes the entry back.
    		ret = targetSurface.commit(mImpPath);
    		if(ret) {
    			mGangingSurfaceList.set(commitIndex, targetSurface);
    		}
    	}

    	return ret;
    }

    /**
     * すべてのデザイン面のレイアウトドキュメントをコミットする
     *
     * @return true:成功 false:失敗
     */
    public boolean commitAllGangingSurface() {
    	// Starts true, so an empty list counts as success.
    	boolean ret = true;

    	for(int i=0; i<mGangingSurfaceList.size(); i++){
	    	ret = commitGangingSurface(i);
			if(!ret) break;
		}

    	return ret;
    }

    /**
     * 引数で指定されたindexの面データを返却する
     *
     * @param index
     */
    public GangingSurface getGangingSurface(int index) {
    	if(index < 0) return null;

    	return mGangingSurfaceList.get(index);
    }

    /**
     * EQImpositionEngineクラスのキャッシュをクリアする
     */
    public void clearGangingImpositionEngine(){
    	if(mImpPath != null){
    		// Clears the engine's cached information for this path; does nothing when no path is
    		// set.
    		EQImpositionInterface.clearImpositionInfo(mImpPath);
    	}
    }

    /**
     * 現在アクティブになっているgangingSurface返却
     */
	public GangingSurface getCurrentGangingSurface() {
		return getGangingSurface(getCurrentIndex());
	}

	/**
	 * 現在選択されているインデックス番号を返却
	 */
	public int getCurrentIndex(){
		return this.currentIndex;
	}

	/**
	 * デザイン面の数を取得
	 * @return デザイン面の数
	 */
	public int getGangingSurfaceNum(){
		return mGangingSurfaceList.size();
	}

	/**
	 * デザイン面の情報を破棄
	 */
	public void clearGangingSurfaceList(){
		mGangingSurfaceList.clear();
		// Only the list and index are reset; no documents are closed and no listeners are told.
		this.currentIndex = -1;
	}

	/**
	 * 変更が発生したことを通知する
	 *
	 * @param nodes 対象とするドキュメントノード
	 * @param notifyType リスナに通知する情報
	 */
	@Override
	public void notify(ILayoutDocument[] nodes, int notifyType) {
		// Every notification type is logged before it is filtered.
		SystemManager.log().verbose("inNotifyType=" + notifyType, "notify", "GangingImpositionManager");

		switch(notifyType) {
			// Only type 5 is handled: its first node is cast to LayoutDocumentService and applied
			// to the current surface, and a node of another class throws ClassCastException.
			case 5:
				if(null != nodes && nodes.length > 0){
					LayoutDocumentService updateLayoutDoc = (LayoutDocumentService)nodes[0];
					this.updateGangingSurface(this.getCurrentIndex(), updateLayoutDoc);
				}
				break;
		}

		return;
	}

	/**
	 * 本ドキュメントに含まれる複合面で、リフォルド折が無い奴はリストを返却します.
	 *
	 * @return リフォルド折なし複合面デザイン面名リスト
	 *
	 */
	public List<String> getNonPossessionRefFoldSheetNameList(){

		List<String> nvSheets = new ArrayList<String>();

		String resourcePath = "/feature/ganging/ganging.res";
		// The localized word for a sheet comes from the ganging resource file.
		String sheetText = LangResourceHolder.getResource(resourcePath).getProperty("word.sheet");

		GangingSurface targetSurface = null;
		for ( int i = 0 ; i < mGangingSurfaceList.size() ; i++ ){
			targetSurface = mGangingSurfaceList.get(i);

			//リフォルド確認
			if(targetSurface.getRefFoldCount() < 1) nvSheets.add(sheetText + "#" + (i+1));

		}

		return nvSheets;
	}
}
