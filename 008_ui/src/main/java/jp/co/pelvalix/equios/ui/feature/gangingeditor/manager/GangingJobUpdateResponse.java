/*
 * Builds and uploads the XML files of a ganging job from the imposition data held by the
 * GangingImpositionManager singleton. setArgumentList must be called before run, which reads its
 * ten arguments from fields. run reads the existing job XML from the cache job root and creates
 * product, section and surface list properties. It then collects page orders, links surface
 * entries to colorant control links taken from the ganging material jobs, and writes every XML
 * under a pool DB temp folder. Finally it copies that folder into the cache and uploads it
 * synchronously through JobController; any failing stage sets status ABORTED and returns.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.manager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpFoldData;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpSurfaceData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.ImpositionStatusUpdateData;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobUploadResponse;
import jp.co.pelvalix.equios.job.body.logic.SectionPageCollectingLogic;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantControlLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.XMLManagerForColorant;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialSignature;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialSurface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.XMLManagerForGangingMaterialList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ZipUtil;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 *  ガングジョブXML生成処理
 *
 */
public class GangingJobUpdateResponse extends AbstractJobResponse {

    /**
     * Used as the source name in every log message of this class.
     */
    private static final String CLASS_NAME = "GangingJobUpdateResponse";


    //  引継ぎデータ(非共有変数)
    private String mSendURL = null;
    private String mSenderID = null;
    private String mSenderIP = null;
    /**
     * The segment after the last '/' names the job root folder in both cache and pool paths, e.g.
     * "a/b/root1" gives "root1"; with no '/' the whole string is used.
     */
    private String mGangJobID;
    private String mGangJobName;
    private String mGangJobRootPath;
    /**
     * Copied into the job XML as its job template.
     */
    private String mOrgJobTemplate;
    /**
     * Passed unchanged to the upload as its edit flag.
     */
    private boolean mIsEdit;

    //  アップロードで使用
    private List<URL> mLockList;
    /**
     * Lock and temporary lists are passed to the upload; after a successful upload mTemporaryList
     * is replaced by the upload's own temporary list.
     */
    private List<String> mTemporaryList;


    /**
     * 進捗状態管理用のクラス
     *
     */
    private GangingUploadProgress mProgress = new GangingUploadProgress();

    /**
     * The progress size of 4 matches the four countUpProgress calls in run: after the properties
     * are built, before writing, before uploading and at the end.
     */
    public class GangingUploadProgress extends GanginProgressManager {
		@Override
		public void calculateProgressSize() {
			// 変数のセット
			mProcessSize = 4;

		}
	}


	/**
     *  リソースファイル
     */
    protected LangResource mResource
    = LangResourceHolder.getResource("/feature/ganging/ganging.res");

    /* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse#setArgumentList(java.util.List)
	 */
	@Override
	public void setArgumentList(List argumentList) {
        //  ----------------------------------------------------------------
        //  ①インスタンス変数、各種項目の引数セット

		// サーバーURL
		mSendURL = (String)argumentList.get(0);
		// 送信者ID
		mSenderID = (String)argumentList.get(1);
		// 送信者IPアドレス
		mSenderIP = (String)argumentList.get(2);
		// ガングジョブ GUID
		mGangJobID = (String)argumentList.get(3);
		// ガングジョブ 名
		mGangJobName = (String)argumentList.get(4);
		// ガングジョブ パス
		mGangJobRootPath = (String)argumentList.get(5);
		// ガングジョブ テンプレート
        mOrgJobTemplate = (String)argumentList.get(6);
        // 編集フラグ
        mIsEdit = (Boolean)argumentList.get(7);
		// ジョブロック
		mLockList = (List<URL>)argumentList.get(8);
		// テンポラリリスト
		mTemporaryList = (List<String>)argumentList.get(9);

	}


	public void run() {

		// Registers this job's progress detail so holders of the detail list can follow it.
		mProgressDetailList.add(mProgress.getProgressDetail());

        mProgress.calculateProgressSize();

        //  EQImposition Service
        EQImpositionService mImpDataService;
        JobProperty property = null;
        ProductProperty pProp = null;
        SectionProperty sProp = null;
        SurfaceList list = null;
        ColorantSettings colorantSettings = null;

        // Page, signature and surface data for every later step come from this service held by the
        // manager.
        mImpDataService = GangingImpositionManager.getGangingImpositionManager().getMImpDataService();
        // Starts empty; setColorantControlRef2SurfaceEntry fills it before it is written.
        colorantSettings = new ColorantSettings();

		//----------------------------------------------------------------
        // ▼　ガングジョブXMLの生成、更新
        try {
            // 1 JobPropertyのセット
            property = updateJobProperty();

            // 2 ProductPropertyのセット
            pProp = createProductProperty();

            // 3 SectionPropertyのセット
            sProp = createSectionProperty(mImpDataService);

            // Links the single section into the product by name, so the product XML refers to the
            // section XML written under the same name.
            SectionLink sectionLink = new SectionLink(pProp);
            sectionLink.setSectionName(sProp.getSectionName());
            pProp.addSectionLink(sectionLink);

            // 4 SurfaceList
            list = new SurfaceList();
            // Fills the list with one entry per printed sheet side of the press signatures.
            updateSurfaceList(list, mImpDataService);

        } catch (Exception e) {
			// 各種プロパティの生成に失敗したら異常終了

        	LoggerHolder.getLogger().notice(
					new LogMessage(
					"Error :" + e.getMessage(),
					"run()",CLASS_NAME));
			// Any exception while building the four properties aborts before any file is written.
			this.mStatus = JobResponseInterface.Status.ABORTED;
			e.printStackTrace();
			return;
		}

		//----------------------------------------------------------------
        //  ▼　ガングジョブ用ページオーダーの収集
		mProgress.countUpProgress();

        List sectionPageOrderList = null;
        // The page order list is handed with the login host address and the port, as a string, to
        // fill the section with its pages.
        sectionPageOrderList = mImpDataService.createPageOrderList();
        SectionPageCollectingLogic.collectSectionPage(sectionPageOrderList, sProp,
        		ClientRepository.getInstance().getLoginInfo().getHostAddress(),
        		ClientRepository.getInstance().getLoginInfo().getPort() + "");

        // Must run after updateSurfaceList, since it matches the existing surface entries; it also
        // fills colorantSettings, which is written next.
        setColorantControlRef2SurfaceEntry(mImpDataService, list, colorantSettings);

		//----------------------------------------------------------------
        // ▼　ガングジョブXMLの書き出し
        mProgress.countUpProgress();

        try {
      		// A write failure aborts before the upload; files already written remain in the pool
      		// folder.
      		writeXMLFiles(property,pProp,sProp,list,colorantSettings);
         } catch (IOException e) {

         	// 状態を異常終了とし、そのまま終了
         	mStatus = JobResponseInterface.Status.ABORTED;

         	LoggerHolder.getLogger().notice(
						new LogMessage(
						"Error :" + e.getMessage(),
						"run()",CLASS_NAME));

 			e.printStackTrace();
 			return;
         }
 		//----------------------------------------------------------------
        // ▼　JobUploadResponseを正常起動し、生成完了まで待機
        mProgress.countUpProgress();

        try {
        	// Copies the written files to the cache and waits for the server upload; a
        	// non-completed upload arrives here as an exception.
        	execUploadGangingJob();
		} catch (Exception e) {
        	// 状態を異常終了とし、例外を投げない
         	mStatus = JobResponseInterface.Status.ABORTED;

         	LoggerHolder.getLogger().notice(
						new LogMessage(
						"Error :" + e.getMessage(),
						"run()",CLASS_NAME));

 			e.printStackTrace();
			return;
		}

        //  ----------------------------------------------------------------
        //  ▼　最終処理
        mProgress.countUpProgress();
        // Reached only when every stage above succeeded.
        mStatus = JobResponseInterface.Status.COMPLETED;
        mPhase = -2;

	}

	/**
     *  ガングジョブの読込 JobProperty
     */
    private JobProperty updateJobProperty() {

        // Reads the job XML already present in the cache job root for this job name.
        File jobPropertyFile = new File(getCacheJobRootPath() + File.separator
        		+ JobFolderStructure.getJobXmlPath(mGangJobName));
        XMLManagerForJob xmlManager = new XMLManagerForJob();
        JobProperty ret = null;
        try {
			// Parse and IO exceptions are only printed and leave ret null, which is then logged as
			// a warning.
			ret = (JobProperty) xmlManager.read(jobPropertyFile);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

        if (ret == null) {
        	LoggerHolder.getLogger().warning(
        			new LogMessage(
    				"Failed to read the file.[" + jobPropertyFile.getAbsolutePath() + "]"));
        }

        // Identity fields are overwritten with the values from the arguments and the login user,
        // and the job is marked as a ganging job.
        ret.setJobID(mGangJobID);
        ret.setJobName(mGangJobName);
        ret.setJobRoot(mGangJobRootPath);
        ret.setAuthor(ClientRepository.getInstance().getLoginInfo().getUserID());
        ret.setJobTemplate(mOrgJobTemplate);
        ret.setGanging(true);

        return ret;

    }


    /**
     *  プロダクトプロパティの生成
     */
    private ProductProperty createProductProperty() {

        ProductProperty ret = new ProductProperty();

        // The product name comes from the manager's imposition path, so it agrees with the paths
        // used when writing.
        String productName = GangingImpositionManager.getGangingImpositionManager()
        		.getMImpPath().getProductName();

        ret.setProductName(productName);
        //  ＜＜プロダクト/ジョブ＞＞プロダクトタイプはNONEとする
        ret.setProductType("");

        return ret;

    }

    /**
     *  セクションプロパティの生成
     */
    private SectionProperty createSectionProperty(EQImpositionService impService) {

        // The job has a single section, numbered 0, with mixed page size and no binding.
        SectionProperty ret = new SectionProperty();

        //  下記項目はこのメソッドにより設定される
        ret.setSectionNumber(0);

       	// The section name is taken from the manager's imposition path, like the product name.
       	String SpliceSecName
       	= GangingImpositionManager.getGangingImpositionManager()
       	.getMImpPath().getSectionName();

       	ret.setSectionName(SpliceSecName);
       	// The page count equals the size of the service's page order list; without a service it is
       	// left unset.
       	if (impService != null) {
       		ret.setNPages(impService.createPageOrderList().size());
       	}
        ret.setStandardPageSize("Mixed");
        ret.setPageSize(new XYPair(0.0, 0.0));
        ret.setBindingDirection("None");

        //  ＜＜プロダクト/ジョブ＞＞バインディングタイプはNONEとする
        ret.setBindingType("None");

        return ret;

    }


	/**
	 *  SurfaceListの更新
	 *
	 * @param list 対象のSurfaceList
	 * @param mImpDataService
	 */
	private void updateSurfaceList(SurfaceList list, EQImpositionService mImpDataService) {
    	// With no service the list is left untouched.
    	if (mImpDataService == null) {
    		return;
    	}

    	if (list != null) {
	    	// Clears old entries so that surface IDs restart from 1 and entries are not
	    	// duplicated.
	    	list.clearSurfaceEntry();
    	}

    	// サーフェスIDの採番用
    	int surfID = 0;

    	// Surfaces are numbered in the order of the press signature list.
    	List<SignatureData> signatureList = mImpDataService.getPressSignatureList();

    	// 印刷用シグネチャのループ
    	for (int sigCnt = 0; sigCnt < signatureList.size(); ++sigCnt) {

        	// 印刷用シグネチャの取得
        	SignatureData signatureData = signatureList.get(sigCnt);

			// Duplicates are looked up by signature ID plus offset, e.g. signature ID 5 with
			// duplication count 3 reads 5, 6 and 7.
			int duplicateNum = signatureData.getDuplicationNum();

			// 重複シグネチャのループ
			for (int duplicateCnt = 0; duplicateCnt < duplicateNum; ++duplicateCnt) {

				// 重複シグネチャの取得
				SheetDetailDuplicateSignature duplicateSignature = signatureData.getDuplicateSignature(signatureData.getSignatureID()
						+ duplicateCnt);

				// The duplicate ID, not the signature ID, becomes the surface entry's signature ID
				// and is passed to the service lookups.
				int duplicateID = duplicateSignature.getDuplicateID();

		    	// 重複シグネチャ内のシート数のループ
		    	for (int sCnt = 0; sCnt < duplicateSignature.getSheetDetailSheetNum(); sCnt++) {

		    		// シートの取得
		    		SheetDetailSheet sheet = duplicateSignature.getSheetDetailSheet(sCnt);

		    		// シートIDの取得
		    		int sheetID = sheet.getSheetNo();

			    	// surfaceエントリの追加 表面
		    		++surfID;
			    	// IDs run from 1 across all signatures with the front before the back, e.g.
			    	// two sheets, the first with a back, give 1 front, 2 back, 3 front.
			    	list.addSurfaceEntry(createSurfaceEntry(list, surfID, duplicateID, sheetID, false, mImpDataService));

					// 裏シートが存在する場合
		    		if (sheet.isNoBackSurface() == false) {
		    			// Sheets marked as having no back surface get only a front entry.
		    			++surfID;
		    	    	list.addSurfaceEntry(createSurfaceEntry(list, surfID, duplicateID, sheetID, true, mImpDataService));
					}
		    	}
			}
    	}

    }

	/**
	 *  SurfaceEntryの生成
	 *
	 * @param parent 親要素(SurfaceList)
	 * @param id 対象SurfaceのID
	 * @param signatureId シグネチャID
	 * @param sheetId シートID
	 * @param isBack 真裏
	 * @param impDataService
	 * @return SurfaceEntry(引数以外の項目はすべて固定値)
	 */
    private SurfaceEntry createSurfaceEntry(SurfaceList parent, int id, int signatureId, int sheetId, boolean isBack,
    		EQImpositionService impDataService) {

    	// Returns null when there is no service; every entry is otherwise built from the service's
    	// data for this signature and sheet.
    	if (impDataService == null) {
    		return null;
    	}

        //SurfaceEntryの生成
        SurfaceEntry ret = new SurfaceEntry(parent);
        ret.setSurfaceID(id);

        //  以下属性セット
        ret.setSignatureID(signatureId);
        ret.setSheetID(sheetId);
        // The sheet name and page numbers are both looked up by the (signature, sheet) pair passed
        // in.
        ret.setSheetName(impDataService.getSheetName(signatureId, sheetId));

        //  ページ番号を空白区切りで連結
        List<Integer> list = impDataService.impPageNumbers(signatureId, sheetId, isBack);
        // Pages are joined with single spaces and no trailing space, e.g. [3, 4, 7] gives "3 4 7";
        // an empty list gives "".
        String pages = new String();
        for (int idx = 0; idx < list.size(); idx++) {
            Integer num = list.get(idx);
            pages += num.toString();

            if (idx != list.size() - 1) {
                pages += " ";
            }
        }
        ret.setPages(pages);

        String side;
        // setColorantControlRef2SurfaceEntry maps these side strings back to 0 for "Front" and 1
        // otherwise.
        if (isBack) {
        	side = "Back";
        } else {
        	side = "Front";
        }
        ret.setSide(side);

        //  これ以外は固定値
        ret.setAssignStatus("Full");

        // The assign status is always set to "Full".
        return ret;

    }

    /**
     * カラレントコントロールリンクを返します。
     * @param colorantSettings
     * @param srcJobName
     * @param srcRootName
     * @param ccRef
     * @return
     */
    private ColorantControlLink getColorantControlLink(ColorantSettings colorantSettings, String srcJobName, String srcRootName, int ccRef) {

    	ColorantControlLink colorantControlLink = null;

    	// Every link is checked, so if several match the source job name, root and link ID, the
    	// last one is used.
    	for(int cCLinkidx=0; cCLinkidx<colorantSettings.sizeColorantControlLink(); cCLinkidx++){
    		ColorantControlLink CCLink = colorantSettings.getColorantControlLink(cCLinkidx);
    		if(CCLink.getSourceJobName().equals(srcJobName)
    				&& CCLink.getSourceJobRoot().equals(srcRootName)
    				&& CCLink.getLinkID().intValue() == ccRef ){
    			colorantControlLink = CCLink;
    		}
    	}

    	// With no match a new link is created with the next free ID and added to the settings, so
    	// the same source reference reuses it later.
    	if(colorantControlLink == null){
    		colorantControlLink = new ColorantControlLink(colorantSettings);
    		colorantControlLink.setID(getMaxColorantControlLinkID(colorantSettings));
    		colorantControlLink.setSourceJobName(srcJobName);
    		colorantControlLink.setSourceJobRoot(srcRootName);
    		colorantControlLink.setLinkID(ccRef);
    		colorantSettings.addColorantControlLink(colorantControlLink);
    	}

    	return colorantControlLink;
    }

    /**
     * 一意のカラレントコントロールリンクIDを返します。
     * @return
     */
    private int getMaxColorantControlLinkID(ColorantSettings colorantSettings) {
    	// An empty settings object starts IDs at 1.
    	if(colorantSettings.sizeColorantControlLink() == 0){
    		return 1;
    	}

    	int idMax = 0;

    	// Returns the largest existing ID plus one, e.g. IDs 1, 4, 2 give 5.
    	for(int cCLinkidx=0; cCLinkidx < colorantSettings.sizeColorantControlLink(); cCLinkidx++ ){
    		int curID = colorantSettings.getColorantControlLink(cCLinkidx).getID();
    		if(curID > idMax){
    			idMax = curID;
    		}
    	}
    	return idMax + 1;
    }

    /**
     *  全てのXMLファイルを書き出す
     *
     * @param property ジョブのプロパティ
     * @param pProp プロダクトのプロパティ
     * @param sProp セクションのプロパティ
     * @param list　SurfaceList
     * @param colorantSettings
     * @throws IOException ファイルの書き出しに途中で失敗
     */
    private void writeXMLFiles(JobProperty property, ProductProperty pProp,
    		SectionProperty sProp, SurfaceList list, ColorantSettings colorantSettings) throws IOException {

        /*
		 * 各種XMLマネージャの生成
		 */

    	XMLManagerForJob jm = new XMLManagerForJob();
        XMLManagerForProduct pm = new XMLManagerForProduct();
        XMLManagerForSection sm = new XMLManagerForSection();
        XMLManagerForSurfaceList slm = new XMLManagerForSurfaceList();
        //ガングXML
        XMLManagerForGangingMaterialList gml = new XMLManagerForGangingMaterialList();
        //カラレント
        XMLManagerForColorant xc = new XMLManagerForColorant();

		// All files go under the pool DB temp folder; execUploadGangingJob later copies them into
		// the cache before uploading.
		try{
        	// 1 JobPropertyの書き込み
    		jm.write(property,
    			new File(getPoolDbPath() + File.separator
    				+ JobFolderStructure.getJobXmlPath(mGangJobName)));

    		// サーバ時刻の取得
    		long svTime = ZipUtil.getSvResponseTime(
    				ClientRepository.getInstance().getTargetURL());
    		// サーバ時刻が取得できないときはローカル時刻
    		svTime = (svTime != -1L) ? svTime : System.currentTimeMillis();

    		// 2 ProductPropertyの書き込み
    		File pFile = new File(getPoolDbPath()
    			+ File.separator
    			+ JobFolderStructure.getProductXmlPath(mGangJobName, pProp.getProductName()));
    		pm.write(pProp, pFile);
    		// Written files are stamped with server time, or local time when ZipUtil returns -1.
    		pFile.setLastModified(svTime);

    		// 3 SectionPropertyの書き込み
        	if(sProp != null){
        		// The section path is built from both the product and the section name.
        		File sFile = new File(getPoolDbPath()
        			+ File.separator
        			+ JobFolderStructure.getSectionXmlPath(mGangJobName,
        					pProp.getProductName(), sProp.getSectionName()));
        		sm.write(sProp, sFile);
        		sFile.setLastModified(svTime);
        	}

    		// 4 SurfaceListの書き込み
    		if (list != null) {
    			// The surface list file sits under the same product and section names as the
    			// section XML.
    			File sFile = new File(getPoolDbPath()
    	    		+ File.separator
    	    		+ JobFolderStructure.getSurfacelistXmlPath(mGangJobName,
    				    pProp.getProductName(), sProp.getSectionName()));
    			slm.write(list, sFile);
    			sFile.setLastModified(svTime);
    		}

    		//5 GangingMaterialListXmlの書き込み
    		File gmlFile = new File(getPoolDbPath()
    				+ File.separator
    				+ JobFolderStructure.getGangingMaterialListXmlPath(mGangJobName,
    						pProp.getProductName(), sProp.getSectionName()));
    		// The material job list is written as the manager holds it.
    		gml.write(GangingImpositionManager.getGangingImpositionManager()
    				.getGangingMaterialJobList(), gmlFile);
    		gmlFile.setLastModified(svTime);

    		//6 カラレントの書き込み
    		File cFile = new File(getPoolDbPath() + File.separator
    				+ JobFolderStructure.getLocalsettingColorantXmlPath(mGangJobName));
    		// Colorant settings go to the job's local setting path, which is also among the
    		// uploaded job files.
    		xc.write(colorantSettings, cFile);
    		cFile.setLastModified(svTime);

    	} catch(IOException e) {
    		// Rethrown unchanged so that run marks the job aborted.
    		throw e;
    	}

	}

	// ----------------------------------------------------------------------------
	/**
	 *  キャッシュディレクトリのジョブルートパスの取得
	 *
	 * @return キャッシュディレクトリのジョブルートパス
	 */
	private String getCacheJobRootPath() {

		// Cache path: canonical work directory, login host address, job root folder, then the last
		// segment of the root path.
		return ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirChache()) + File.separator
		+ ClientRepository.getInstance().getLoginInfo().getHostAddress()
		+ File.separator + WebDAVFolderStructure.getJobJobrootPath()
		+ File.separator
		+ mGangJobRootPath.substring(mGangJobRootPath.lastIndexOf('/') + 1);
	}

	/**
	 *  プールDBディレクトリのジョブルートパスの取得
	 *
	 * @return プールDBディレクトリのジョブルートパス
	 */
	private String getPoolDbPath() {

		// Same as the cache path with the pool DB folder and "temp" inserted after the host
		// address.
		return ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirChache())
		+ File.separator + ClientRepository.getInstance().getLoginInfo().getHostAddress()
		+ File.separator + WebDAVFolderStructure.getPoolDbPath()
		+ File.separator + "temp"
		+ File.separator + WebDAVFolderStructure.getJobJobrootPath()
		+ File.separator
		+ mGangJobRootPath.substring(mGangJobRootPath.lastIndexOf('/') + 1);
	}

	// ----------------------------------------------------------------------------
	/**
	 *  ガングジョブのアップロード
	 *
	 * @throws Exception アップロードに失敗
	 */
	private void execUploadGangingJob() throws Exception {

		// 1 ジョブキャッシュをクリア。
		FileOperation.DeleteDirectory(getCacheJobRootPath() + File.separator
				+ mGangJobName);

		// 2 ジョブ配下を、ジョブ用キャッシュディレクトリ配下にコピー。
		FileOperation.CopyDir(getPoolDbPath() + File.separator + mGangJobName,
				getCacheJobRootPath() + File.separator + mGangJobName);

		// 3 JobUploadResponseによる、アップロード処理実行。
		List<Serializable> jobUploadArgs = new ArrayList<Serializable>();
		// The argument order must match what JobUploadResponse reads: URL, job name, sender ID and
		// IP, job files, product files, locks, temporaries, edit flag, empty status update array,
		// root path, then true.
		jobUploadArgs.add(mSendURL);
		jobUploadArgs.add(mGangJobName);
		jobUploadArgs.add(mSenderID);
		jobUploadArgs.add(mSenderIP);

		List jobFiles = new ArrayList();
		// The job files are the job XML and the colorant XML, both in the cache copy.
		jobFiles.add(getCacheJobRootPath() + File.separator
				+ JobFolderStructure.getJobXmlPath(mGangJobName));
		jobFiles.add(getCacheJobRootPath() + File.separator
				+ JobFolderStructure.getLocalsettingColorantXmlPath(mGangJobName));
		jobUploadArgs.add((Serializable) jobFiles);

		List productFiles = new ArrayList();
		// The whole product folder, holding the product, section, surface list and material list
		// XMLs, is uploaded as one entry.
		productFiles.add(getCacheJobRootPath() + File.separator
				+ JobFolderStructure.getProductPath(mGangJobName));
		jobUploadArgs.add((Serializable) productFiles);

		jobUploadArgs.add((Serializable) mLockList);
		jobUploadArgs.add((Serializable) mTemporaryList);

		jobUploadArgs.add(mIsEdit);
		jobUploadArgs.add((Serializable) new ImpositionStatusUpdateData[0]);
		jobUploadArgs.add(mGangJobRootPath);

		jobUploadArgs.add(true);

		// Runs synchronously, so the status below is final.
		JobUploadResponse uploadResponse = (JobUploadResponse) JobController
				.getJobController().executeJobUploadSync(jobUploadArgs);

		// 戻り値の確認
		if (uploadResponse.getStatus() != JobResponseInterface.Status.COMPLETED) {
			// On failure both the pool and the cache copies of the job are deleted before the
			// exception is thrown.
			FileOperation.DeleteDirectory(getPoolDbPath() + File.separator
					+ mGangJobName);
			FileOperation.DeleteDirectory(getCacheJobRootPath() + File.separator
					+ mGangJobName);

			throw new Exception("Failed to upload gangingJob "
					+ "[Job=" + mGangJobName + "]");
		}

		// 4 JobUploadResponseのgetTemporaryListを取得して、テンポラリリストへ保存します。
		mTemporaryList = uploadResponse.getTemporaryList();

		// 5 ガング用ローカル作業フォルダの内容を、すべて削除します。
		FileOperation.DeleteDirectory(getPoolDbPath() + File.separator
				+ mGangJobName);

		// On success only the pool folder is removed; the cache copy stays.
		return;

	}

	/**
	 * SurfaceEntry にColorantControlRef(Link) をガング素材ジョブから設定
	 *
	 * @param impDataService
	 * @param list
	 * @param colorantSettings
	 */
	private void setColorantControlRef2SurfaceEntry(EQImpositionService impDataService,
			SurfaceList list, ColorantSettings colorantSettings) {

		//このフォームが持っているSurfaceListと、引数のImpSurfacedata
		//のシート、サイドを比較して、同じSurfaceEntryに対して、
		//ガング素材ジョブから対象ジョブを引いて、ColorantControlRef
		//を付与する

		List<ImpSurfaceData> forderList = impDataService.createSurfaceFoldList();
		// The material jobs supply the colorant control references that are carried over.
		GangingMaterialJobList gangingMaterialJobList =
			GangingImpositionManager.getGangingImpositionManager().getGangingMaterialJobList();

		// Without fold data or material jobs no entry gets a reference.
		if (forderList == null || gangingMaterialJobList == null
				) {
			return;
		}

		// Each surface entry is compared with every fold surface by signature, sheet and side.
		for(int surfacecnt=0; surfacecnt<list.sizeSurfaceEntry();surfacecnt++){
			SurfaceEntry curSurfaceEntry = list.getSurfaceEntry(surfacecnt);

			 for(ImpSurfaceData impsurface: forderList){

				 // Converts the entry's side string to the numeric side used by ImpSurfaceData.
				 int side = 0;
				 if(curSurfaceEntry.getSide().equals("Front")){
					 side = 0;
				 }else{
					 side = 1;
				 }

				 if(curSurfaceEntry.getSignatureID() == impsurface.getSignatureIndex()
						 && curSurfaceEntry.getSheetID() == impsurface.getSheetIndex()
						 && side == impsurface.getSheetSide()
						 ){
					 List<ImpFoldData> impfolds = impsurface.getFoldList();
					 //ImpsurfaceDataに対して1つのFold dataと仮定
					 if(impfolds != null && 0 < impfolds.size()){
						 // Only the first fold of a matching surface is used.
						 ImpFoldData impfold = impfolds.get(0);
						 //ガング素材ジョブから対象ジョブを引く
						 for(GangingMaterialJob gmatjob : gangingMaterialJobList.getGangingMaterialJobArray()){
							 String curGMatJobName = gmatjob.getJobName();
							 String curGMatJobRoot = gmatjob.getJobRootName();
							 // The material job is matched by both job name and root name, and the
							 // section by name.
							 if(impfold.getJobName().equals(curGMatJobName)
									 && impfold.getJobRoot().equals(curGMatJobRoot)){

								 for(GangingMaterialSection gsection: gmatjob.getGangingMaterialSectionArray()){
									 if(gsection.getSectionName().equals(impfold.getSectionName())){

										 for(GangingMaterialSignature gSignature : gsection.getGangingMaterialSignatureArray()){
											 // The signature number of the fold must equal the
											 // material signature ID.
											 if(gSignature.getSingnatureID() == impfold.getImpSignatureNo()){
												 for(GangingMaterialSurface gMatsurface: gSignature.getGangingMaterialSurfaceArray()){
													 int gside = 0;
													 if(gMatsurface.getSide().equals("Front")){
														 gside = 0;
													 }else{
														 gside = 1;
													 }

													 // The material surface must match the fold's sheet
													 // number and side, with "Front" as 0 and anything
													 // else as 1.
													 if(gMatsurface.getSheetID() == impfold.getImpSheetNo()
															 && gside == impfold.getImpSheetSide()
															 ){
														 //ここでCCRef に対して、新しいLinkを作成、追加する
														 if(gMatsurface.getColorantControlRef() == 0){
															 // A zero reference is kept as 0; a nonzero one
															 // becomes the ID of a link in colorantSettings, so
															 // equal references from different material jobs get
															 // distinct IDs.
															 curSurfaceEntry.setColorantControlRef(0);
														 }else{
															 curSurfaceEntry.setColorantControlRef(
																	 getColorantControlLink(colorantSettings,
																			 curGMatJobName,
																			 curGMatJobRoot,
																			 gMatsurface.getColorantControlRef()).getID());
														 }

														 // Stops at the first matching surface of this
														 // signature only; the outer loops go on, so a later
														 // match can overwrite the reference.
														 break;
													 }
												 }
											 }
										 }
									 }
								 }
							 }
						 }


					 }
				 }
			}
		}
	}
}
