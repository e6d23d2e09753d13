/*
 * Copies section page data into an in-memory page order list and writes that list to the job's
 * page order XML. execute passes each section page to reflectSectionPageToPageOrder, which finds
 * or creates the PageOrder with the same order number and fills it from the section and page.
 * After all pages are processed, flush writes the list. Reflecting the page with order number "1"
 * also rewrites the optional job XML under a lock through updateOptionalJob. A change in a page's
 * proof-checking status also switches the read-only attribute of that page's newest file.
 */
package jp.co.pelvalix.equios.auto.synchroModel.update;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.ImageInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.AssignOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.AssignedInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * セクション情報からページ順序リストへの同期を行うためのクラスです。<br>
 *
 */
public class UpdatePageOrderList extends CommonAction  {

	// =========================================================================
	// 定数
	/** クラス名 */
	private static final String CLASS_NAME = "UpdatePageOrderList" ;


	// =========================================================================
    // メソッド

	/**
	 * セクション情報からページ順序リストへ情報を反映し、保存をします。<br>
	 *
	 * @param inSectionData 入力用セクション情報
	 * @param inOutPageOrderData 入力用ページ順序リスト、出力用ページ順序リスト（同じ変数を利用）
	 * @param inXMLManager 整理工程用のXML形式ファイル読み書きロジック
	 * @param inIPSInfo ジョブモデルXML各ファイルの場所情報
	 * @return 常にtrue
	 */
	public boolean execute(
			RootDataObjectInterface inSectionData ,
			RootDataObjectInterface inOutPageOrderData ,
			XMLManager inXMLManager,
			JobProperty inIPSInfo ) {

		// The casts require a SectionProperty and a PageOrderList; any other type throws
		// ClassCastException before any work is done.
		SectionProperty sectionProperty = (SectionProperty)inSectionData ;
		SectionPageSetting sectionPageSetting = sectionProperty.getSectionPageSetting() ;

		PageOrderList pageOrderList = (PageOrderList)inOutPageOrderData ;

		// Pages are processed in index order. A JobModelFinderException for one page is only
		// logged and the loop continues, so the list can be written with some pages left
		// unchanged.
		for ( int i = 0 ; i < sectionPageSetting.sizeSectionPage() ; i++ ) {

			SectionPage sectionPage = sectionPageSetting.getSectionPage(i) ;

			try {
				// The list is changed in place, and it is the same object as inOutPageOrderData,
				// so the later flush writes these changes.
				reflectSectionPageToPageOrder( sectionProperty, sectionPage, pageOrderList, inIPSInfo ) ;
			} catch ( JobModelFinderException ex ) {
				// そのエントリーの反映が失敗するだけで、処理全体は止めない
				LoggerHolder.getLogger().error( new LogMessage(
		                "failed reflect. section.xml >> pageorderlist.xml" , // メッセージ
		                "execute()" , // メソッド名
		                CLASS_NAME ) ) ; // クラス名
			}

		}

		//ページ順序リストを出力する
		flush(inOutPageOrderData,inXMLManager,inIPSInfo);

		// The result is true even when flush returns false; a write failure shows only in the log.
		return true ;

	}

	/**
	 * オプションジョブ情報を更新します。<br>
	 */
	public boolean updateOptionalJob( JobProperty inJobProperty, Object[] inSourceObjects) {

		String methodName = "updateOptionalJob()";
		LoggerHolder.getLogger().notice(new LogMessage("updateExecutableSeetRange Start.",methodName,CLASS_NAME));

		// テンプレートジョブ("*-*")のときはテンプレート用のパスを使う
		String fileName = null;
		// The job template must not be null here. A template job ("*-*") resolves under the
		// template job root, and any other job resolves under the regular job root.
		if(inJobProperty.getJobTemplate().equals("*-*")){
			// Replacing '/' with the platform separator gives one consistent separator in the path
			// built from several helpers.
			fileName = ((WorkJobFolderStructure.getJobrootFolderPathTpl(inJobProperty.getJobName())
					+ File.separator + JobFolderStructure.getOptionalJobXml(inJobProperty.getJobName()))).replace('/',File.separatorChar);
		}
		// それ以外のときは通常のジョブパスを使う
		else{
			fileName = (WorkJobFolderStructure.getJobrootFolderPathWithRetry(inJobProperty.getJobName())
					+ File.separator + JobFolderStructure.getOptionalJobXml(inJobProperty.getJobName())).replace('/',File.separatorChar);
		}

		// A null response means the lock was not acquired, so the method returns false without
		// reading or writing anything.
		ResponseData ji = lock( fileName, true );
		if ( ji == null ) {
			LoggerHolder.getLogger().error(new LogMessage("updateOptionalJob lock failed",methodName,CLASS_NAME));
			return false;
		}

		// The source path is kept so that the finally block can release the same lock.
		String srcPath = fileName ;

		// Editオプションジョブ
		OptionalJobProperty optionalJobProperty = readOptionalJobXml( srcPath );
		// The boolean from editOptionalJob is not used here; the edited property is written no
		// matter what it returns.
		editOptionalJob( optionalJobProperty, inJobProperty, inSourceObjects );

		try {
			// The edited XML goes to the first temporary path from the lock response, not to the
			// source file, and that same path is passed to update.
			String targetFilePath = ji.getM_TmpPath()[0];
			// 書き込み
			writeOptionalJobXml( optionalJobProperty, targetFilePath );

			// 通知
			update( targetFilePath, "synchronize", "optionaljoblist.xml" );
			// 異常
		} catch ( Exception ex ) {
			// A write or update failure is only printed. The lock is still released and the method
			// still returns true.
			ex.printStackTrace();
		} finally {
			// ロック解除
			if ( srcPath != null ) {
				lock( srcPath, false );
			}
		}

		LoggerHolder.getLogger().notice(new LogMessage("updateExecutableSeetRange End.",methodName,CLASS_NAME));
		// True here also covers the case where the write in the try block failed.
		return true;
	}

	/**
	 * オプションジョブ情報を編集します。<br>
	 */
	protected boolean editOptionalJob(
			OptionalJobProperty inOptionalJobProperty,
			JobProperty inJobProperty,
			Object[] inSourceObjects) {
		LoggerHolder.getLogger().verbose(new LogMessage("edit optional job.", "editOptionalJob()", CLASS_NAME));
		SectionPage sectionPage = null;

		// A null array returns false and leaves the optional job property unchanged.
		if (inSourceObjects == null) {
			LoggerHolder.getLogger().error(new LogMessage("inSourceObjects[] is null", "editOptionalJob()", CLASS_NAME));
			return false;
		}

		// 入力オブジェクトを取り出す
		for (int i = 0; i < inSourceObjects.length; i++) {
			if (inSourceObjects[i] instanceof SectionPage) {
				sectionPage = (SectionPage) inSourceObjects[i];
			}
		}

		// Without any SectionPage the property is left unchanged.
		if (sectionPage != null) {
			// イメージがないパターン
			if (sectionPage.sizeAssignedPage() == 0 // 割り当てなし
					|| sectionPage.getAssignedPage(0) == null // nullもあり得る
					|| sectionPage.getAssignedPage(0).getIsBlankPage()) { // ブランク
				try {
					// For an unassigned, null or blank first page, the image info is replaced with
					// a fresh ImageInfo, clearing the values from any earlier image.
					ImageInfo imageInfo = new ImageInfo(inOptionalJobProperty);
					inOptionalJobProperty.setImageInfo(imageInfo);
				} catch (Exception ex1) {
					LoggerHolder.getLogger().error(
							new LogMessage("failed find OptionalJobProperty.", "editOptionalJob()", CLASS_NAME));
				}
				// The method returns right after the reset, so no document lookup happens for
				// pages without an image.
				return false;
			}

			// Only the first assigned page is used, matching how the page order list reflects
			// assignments.
			AssignedPage assignedPage = sectionPage.getAssignedPage(0);
			String docName = assignedPage.getDocumentName();

			DocList docList = null;
			DocPages docPages = null;
			DocSummary docSummary = null;
			// It stays -1 unless the document list is found, which makes the copy step below skip.
			int foundPage = -1; // ページ番号
			try {
				JobModelFinderServer finder = new JobModelFinderServer();
				// The finder reads the job model under the configured work directory.
				finder.setServerWorkDir(FlcConfigMap.getWorkDir());
				docList = finder.findDocList(inJobProperty);
				// ドキュメント名に一致する DocSummary を探す
				if (docList != null) {
					// This is a linear search by file name. docSummary is reset to null on each
					// mismatch, so it ends as null when nothing matches; for names
					// ["a.pdf","b.pdf"] and docName "c.pdf", the result is null.
					for (int i = 0; i < docList.sizeDocSummary(); i++) {
						docSummary = docList.getDocSummary(i);
						if (docSummary.getFileName().equals(docName)) {
							break;
						} else {
							docSummary = null;
						}
					}
					// ページ情報構造体
					foundPage = assignedPage.getPageNumber();
					// Page properties are looked up under the same document name that was used for
					// the summary search.
					docPages = finder.findDocPages(docList, docName);
				}
			} catch (Exception ex) {
				// A lookup failure is logged and the image info is left as it was, because the
				// condition below then fails.
				LoggerHolder.getLogger().error(new LogMessage("failed find docpages.", "editOptionalJob()", CLASS_NAME));
				ex.printStackTrace();
			}
			// ページ情報からイメージ情報へ必要な情報をセット
			if (docList != null && docPages != null && foundPage >= 0) {
				// Page numbers are stored as strings and compared by text, so foundPage 3 matches
				// "3" but not "03". Only the first matching page with a non-empty rough preview
				// image is copied; if there is none, the image info stays unchanged.
				for (int i = 0; i < docPages.sizePageProperty(); i++) {
					PageProperty pageProperty = docPages.getPageProperty(i);
					if (pageProperty.getPageNumber().equals(String.valueOf(foundPage))) {
						if ((pageProperty.getPreviewImage() != null)
								&&(pageProperty.getPreviewImage().getRoughImage() != null)
								&&(!pageProperty.getPreviewImage().getRoughImage().equals(""))) {
							// The existing ImageInfo is changed in place.
							ImageInfo imageInfo = inOptionalJobProperty.getImageInfo();
							// The origin box and offset are copied only when a summary with the
							// same file name was found.
							if (docSummary != null) {
								imageInfo.setOriginBox(docSummary.getOriginBox());
								imageInfo.setOffsetOrigin(docSummary.getOffsetOrigin());
							}

							imageInfo.setMediaBox(pageProperty.getMediaBox());
							imageInfo.setBleedBox(pageProperty.getBleedBox());
							imageInfo.setTrimBox(pageProperty.getTrimBox());
							imageInfo.setCropBox(pageProperty.getCropBox());
							imageInfo.setRotate(pageProperty.getRotate());

							String previewImageFilePath = JobFolderStructure.getPreviewFilenamePath(
									inJobProperty.getJobName(), docName);
							// Cuts off as many leading characters as the job name has. For
							// example, job "JobA" (4 characters) turns "JobA/preview/doc" into
							// "/preview/doc". The path is expected to start with the job name.
							previewImageFilePath = previewImageFilePath.substring(inJobProperty.getJobName().length()); // ジョブ名部分を除く
							imageInfo.setPreviewUrl(previewImageFilePath + "/"
									+ pageProperty.getPreviewImage().getRoughImage());
							imageInfo.setResolution(pageProperty.getPreviewImage().getRoughResolution());

							// The layout origin and offsets come from the assigned page, not from
							// the document page properties.
							imageInfo.setLayoutOrigin(assignedPage.getLayoutOrigin());
							imageInfo.setAutoCalcOffset(assignedPage.getAutoCalcOffset());
							imageInfo.setOffset(assignedPage.getOffset());
							break;
						}
					}
				}
			}
		}
		// This path also returns false, so the return value does not signal whether the image info
		// was set.
		return false;
	}


	// =========================================================================
	// 内部クラスメソッド(PRIVATE)

	/**
	 * セクションページをページ順序リストへ情報を反映します。<br>
	 *
	 * @param inSectionProperty セクション情報
	 * @param inSectionPage 入力用セクションページ
	 * @param inOutPageOrderList 入力用、出力用ページ順序リスト（同じ変数に入れる）
	 * @param inJobProperty ジョブ情報
	 * @return 常にtrue
	 * @throws JobModelFinderException 例外の場合
	 */
	private boolean reflectSectionPageToPageOrder(
			SectionProperty inSectionProperty ,
			SectionPage inSectionPage ,
			PageOrderList inOutPageOrderList ,
			JobProperty inJobProperty ) throws JobModelFinderException {

    	//-- 複合ジョブの場合、ページ順序リストは更新せずに正常終了する。---//
		if(inSectionProperty.getImpositionType().equals("CombineSection")){
			// Returning here leaves both the page order list and the optional job unchanged for
			// CombineSection sections.
			return true;
		}

		PageOrder pageOrder = null;

		// まずインデックスで取得してみる
		try {
			// Fast path: order number N is expected at index N-1, so order 5 is read from index 4.
			// An index out of range or a null order number throws, and the exception is swallowed
			// so the full search below runs.
			pageOrder = inOutPageOrderList.getPageOrder(inSectionPage.getPageOrderNumber().intValue() - 1);
		} catch(Exception e) {
			// エラーが発生しても問題ない
		}
		// The order number is checked as a string because the list may have gaps or be out of
		// order, so the entry at index N-1 may not be order N.
		if ((pageOrder == null) || (!pageOrder.getOrderNumber().equals(String.valueOf(inSectionPage.getPageOrderNumber())))) {
			// インデックスで一致しない場合は、全件から順序番号で検索する
			int countForSearchPageOrder = inOutPageOrderList.sizePageOrder();
			// This linear search returns the first entry with the same order number.
			for (int pageOrderCnt = 0; pageOrderCnt < countForSearchPageOrder; pageOrderCnt++) {
				PageOrder po = inOutPageOrderList.getPageOrder(pageOrderCnt);
				if (po.getOrderNumber().equals(String.valueOf(inSectionPage.getPageOrderNumber()))) {
					pageOrder = po;
					break;
				}
			}
		}

		// 見つからなければ新規に作成する
		if (pageOrder == null) {
			// A new entry is appended at the end with an empty nomble and isUpdatedPageSize false.
			// Because of this, later index lookups may miss and use the full search.
			pageOrder = new PageOrder(inOutPageOrderList);
			pageOrder.setOrderNumber(String.valueOf(inSectionPage.getPageOrderNumber()));
			pageOrder.setNomble("");
			pageOrder.setIsUpdatedPageSize(false);
			inOutPageOrderList.addPageOrder(pageOrder);
		}

		// ---- ページ順序情報へ代入する ----

		// ---- セクション名 ----
		// "_"(セクションに属していないページ) の場合、セクション名の上書きしない。
		if(!"_".equals(inSectionProperty.getSectionName())){
			// Pages in "_" keep the section name, section index and binding type they already had.
			pageOrder.setSectionName(inSectionProperty.getSectionName());
			pageOrder.setSectionIndex(inSectionPage.getOrder()) ;
			pageOrder.setBindingType(inSectionProperty.getBindingType());	// 綴じ方（とじ方）情報をページ順序リストに保持させる。
		}

		// ページサイズ
		// MixedSizeだったらページのサイズを優先させる
		if (inSectionProperty.getImpositionType().equals(
				"MixedSize")) {
			// Only MixedSize uses the page's own size, falling back to the section size when the
			// page has none. Every other imposition type always uses the section size.
			XYPair pageSize = inSectionPage.getPageSize();
			if (pageSize != null) {
				pageOrder.setPageSize( pageSize );
			} else {
				pageOrder.setPageSize(inSectionProperty.getPageSize());
			}
		} else {
			pageOrder.setPageSize(inSectionProperty.getPageSize());
		}

		// setIsNotUsedByFreePageSequence : 自由ページ割り付けに対応する処理
		pageOrder.setIsNotUsedByFreePageSequence(inSectionPage.getIsNotUsedByFreePageSequence());

		// ノンブル
		pageOrder.setNomble(inSectionPage.getPagenation());

		// AssignedInfo 割り当て情報
		AssignedInfo assignedInfo = pageOrder.getAssignedInfo();

		// AssignOrder 割り当て順序
		if ( pageOrder.getAssignOrder() == null ) {
			// The AssignOrder is created only when missing, so its index comes from the first sync
			// and is not refreshed later.
			AssignOrder assignOrder = new AssignOrder(inOutPageOrderList);
			assignOrder.setIndex(inSectionPage.getOrder());
			assignOrder.setType("");
			pageOrder.appendChild(assignOrder);
		}

		if (assignedInfo == null) {
			// A new AssignedInfo starts at count 0, "NotYet" and "NotAssigned". The section page's
			// proof count is applied only to an existing AssignedInfo, so on the first sync the
			// count stays 0.
			assignedInfo = new AssignedInfo(inOutPageOrderList);
			assignedInfo.setPageProofCount(0);
			assignedInfo.setPageProofChecking("NotYet");
			assignedInfo.setAssignStatus("NotAssigned");
		pageOrder.appendChild(assignedInfo);
		}
		else{
			if(inSectionPage.getPageProofCount() != null){
				assignedInfo.setPageProofCount(inSectionPage.getPageProofCount());
			}
		}

		// The unoutputted flag is overwritten on every sync, whether or not the page is assigned.
		assignedInfo.setIsUnoutputtedPage(inSectionPage.getIsUnoutputtedPage());

		// Only the first assigned page is copied into the assignment info.
		if (inSectionPage.sizeAssignedPage() != 0) {
			// 割り当てあり
			AssignedPage assignedPage = inSectionPage.getAssignedPage(0);
			assignedInfo.setDocumentName(assignedPage.getDocumentName());
			assignedInfo.setPageNumber(assignedPage.getPageNumber());
			assignedInfo.setLayoutOrigin(assignedPage.getLayoutOrigin());
			assignedInfo.setIsSpreaded(assignedPage.getIsSpreaded());
			assignedInfo.setOtherSpreadedPage(assignedPage.getOtherSpreadedPage());
			assignedInfo.setBaseOffset(assignedPage.getAutoCalcOffset());
			assignedInfo.setCoordinatedOffset(assignedPage.getOffset());
			// A blank assigned page is stored as "Blank" and any other assigned page as
			// "Assigned".
			assignedInfo.setAssignStatus(assignedPage.getIsBlankPage()?"Blank":"Assigned");
			assignedInfo.setScaling(assignedPage.getScaling());
			assignedInfo.setCustomRotate(assignedPage.getCustomRotate());
			//校正チェックステータスの操作に対応
			if(inSectionPage.getPageProofChecking() != null){
				//同期の前に設定した校正チェックステータスを保持
				String beforeChecking = assignedInfo.getPageProofChecking();
				//新しいステータスを設定
				String afterChecking = inSectionPage.getPageProofChecking();
				// The previous status is read before it is overwritten, so a change such as
				// "NotYet" to "OK" can be detected. A null status from the section page leaves the
				// stored status as it is.
				assignedInfo.setPageProofChecking(afterChecking);

				//もし、校正ステータスが変更されたとき、画像状態を連動させる。
				if(!beforeChecking.equals(afterChecking)){
					// The file attribute is changed only when the status actually changed, so
					// repeated syncs with the same status run no command.
					changeReadOnlyAttribute(inJobProperty,assignedPage,afterChecking);
				}
			}
		}
		else {
			// With no assignment every field is reset: empty document, page 0, nulls for
			// placement, scaling 1.0 x 1.0, rotation 0 and checking "NotYet".
			assignedInfo.setDocumentName("");
			assignedInfo.setPageNumber(0);
			assignedInfo.setLayoutOrigin(null);
			assignedInfo.setIsSpreaded(null);
			assignedInfo.setOtherSpreadedPage(null);
			assignedInfo.setBaseOffset(null);
			assignedInfo.setCoordinatedOffset(null);
			assignedInfo.setAssignStatus("NotAssigned");
			assignedInfo.setPageProofChecking("NotYet");
			assignedInfo.setScaling(new XYPair(1.0, 1.0));
			assignedInfo.setCustomRotate(0);
		}

		//ページ順序の番号が1の時、オプションジョブプロパティ内の項目を更新する。
		if(pageOrder.getOrderNumber().equals("1")){
			// This runs for each section page whose order number is "1", and each call takes the
			// optional job lock, reads, writes and releases on its own.
			updateOptionalJob(inJobProperty,new Object[] {inSectionPage});
		}

		return true ;

	}

	/**
	 * ページ順序リストを出力します。<br>
	 *
	 * @param inOutPageOrderData 入力用、出力用ページ順序リスト（同じ変数に入れる）
	 * @param inXMLManager XML読み書きロジック
	 * @param inJobProperty ジョブ情報
	 * @return 処理が成功した場合はtrue、処理が失敗した場合はfalse
	 */
	private boolean flush(RootDataObjectInterface inOutPageOrderData,XMLManager inXMLManager,JobProperty inJobProperty){
		//ページ順序リストを出力する
		try {
			// The path is built as the job folder, a separator, and then the page order list path
			// relative to it.
			StringBuffer path = new StringBuffer();
			// テンプレートジョブのパスの場合は、ジョブのパスの親フォルダを使う
			String tempPath = FlcConfigMap.getWorkDir()+File.separator + WorkFolderStructure.getTemplatesJobPath();
			// A job path that contains work directory + templates path is treated as a template
			// job, and the parent folder of its path is used as the base. Any other job uses the
			// job root path.
			tempPath = tempPath.replace("/",File.separator);
			if(!inJobProperty.getPath().contains(tempPath)){
				path.append(WorkJobFolderStructure.getJobrootFolderPathWithRetry(inJobProperty.getJobName()));
			} else{
				File parentFile = new File(inJobProperty.getPath());
				path.append(parentFile.getParent());

			}
			path.append(File.separator);
			path.append(JobFolderStructure.getPageorderlistXmlPath(inJobProperty.getJobName()));
			// The whole list is written in one call. An IOException is logged and returns false,
			// and nothing is retried.
			inXMLManager.write(inOutPageOrderData, new File(path.toString()));
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(
                    "failed update.(" + e.getMessage() + ")" , // メッセージ
                    "updateFromOptionalJob" , // メソッド名
                    CLASS_NAME ) ) ; // クラス名
			return false ;
		}
		return true ;
	}

	/**
	 * 校正チェックステータスに合わせてファイルの読み取り専用属性を変更します。<br>
	 */
	private void changeReadOnlyAttribute(JobProperty inJobProperty ,AssignedPage assignedPage,String inPageProofChecking){
		String methodName = "changeReadOnryAttribute(DocPages, AssignedPage, String)";
		try {

			JobModelFinderServer finder = new JobModelFinderServer();
			String docName = assignedPage.getDocumentName();
			DocList docList = finder.findDocList(inJobProperty);
			DocPages docPages = finder.findDocPages(docList, docName);

			int pageNumber =  assignedPage.getPageNumber() ;
			// Fast path: page N is expected at index N-1, so page 1 is read from index 0.
			PageProperty pageProperty = docPages.getPageProperty(pageNumber-1);
			//pagenumberが一致しなかったばあい、pagenumberが一致するまでDocPagesを検索する
			if(!pageProperty.getPageNumber().equals(String.valueOf(pageNumber))){
				pageProperty = null;
				for(int i=0;i < docPages.sizePageProperty();i++){
					PageProperty searchpageProperty =  docPages.getPageProperty(i);
					if(searchpageProperty.getPageNumber().equals(String.valueOf(pageNumber))){
						pageProperty = searchpageProperty;
						break;
					}
				}
				//それでも見つからない場合は処理をしない。
				if(pageProperty == null){
					// If no property has that page number, nothing is changed and only an error is
					// logged.
					LoggerHolder.getLogger().error(new LogMessage("pageProperty not founed",methodName,CLASS_NAME));
					return;
				}
			}
			// 最終更新日時が最も新しいファイルを対象にする
			long lastUpdate = 0L;
			String filePath = null;
			// The file with the largest lastUpdate is chosen, and the first one wins a tie. For
			// values 100, 300 and 200 the second file is used. If no value is above 0, filePath
			// stays null and nothing is run.
			for (int i = 0; i < pageProperty.sizeFileInfo(); i++) {
				FileInfo fileInfo = pageProperty.getFileInfo(i);
				if (lastUpdate < fileInfo.getLastUpdate()) {
					lastUpdate = fileInfo.getLastUpdate();
					filePath = fileInfo.getJobPath();
				}
			}
			if(filePath != null){
				// The base folder is two levels above the docpages file; "J/d/docpages.xml" gives
				// "J". The file info's job path is then resolved against it.
				String jobPath = new File(docPages.getPath()).getParentFile().getParent();
				String filePathAttributePath = jobPath + File.separator + filePath.replace("/",File.separator);
				//校正OKの場合は読み取り専用にし、それ以外は解除する
				String preCommand = inPageProofChecking.equals("OK") ? "+r" : "-r";
				//execute command
				int result = new ProcessBuilder("attrib", preCommand, filePathAttributePath).start().waitFor();
				if(result != 0){
					LoggerHolder.getLogger().warning(new LogMessage("execute command is failed " +
							" result:" + result
							,methodName,CLASS_NAME));
				}
			}
		} catch (Exception e) {
			// Any failure is logged as a warning only, so the page order sync continues.
			e.printStackTrace();
			LoggerHolder.getLogger().warning(new LogMessage("changeReadOnryAttribute is failed",methodName,CLASS_NAME));
		}
	}
}
