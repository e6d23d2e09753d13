package jp.co.pelvalix.equios.job.pilot.brain;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.job.body.logic.GetPrinterAndMediaInfo;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.unit.gk.automation.autoPilot.JobBrainInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class JobBrain implements JobBrainInterface {

	/**
	 * 可変ジョブの定形のinf構造をスキャンし、inf情報を更新する
	 * @param sectionFilePath 定型枠の枠情報ファイル(section.xml)のパス
	 * @param orderNo 注文番号
	 * @return 成否（true:成功）
	 */
	private synchronized boolean modifyFlexibleSection(String sectionFilePath , String orderNo){
		// The method is synchronized, so one call per instance runs at a time. The order is:
		// product, section lock, doc list, page range, autopilot4section, then each part's
		// imposition and surface list, then the section and root files, a commit of all locked
		// files, and finally the page order list.
		final String METHOD_NAME = "modifyFlexibleSection(String)";
		final String CLASS_NAME = "JobBrain";

		LoggerHolder.getLogger().notice(
			new LogMessage("start", METHOD_NAME, CLASS_NAME));

		// EventCode
		final String EVENTCODE_FAILUREINGATEWAY = "34001";
		final String EVENTCODE_FAILUREINGATEWAY_PREINIT = "34002";

		// section.xmlのファイルパス(Ticket連携用ロック実行)
		Set<String> referenceFiles = new HashSet<String>();
		// 更新対象ファイルのロックパス(Ticket連携用ロック実行)
		Set<String> modifyTargetFiles = new HashSet<String>();

		// SectionFilePathからjobId、docNameを取得
		File sectionFile = new File(sectionFilePath);
		// The section path must look like home/jobId/extension folder/docName.db/section.xml. For
		// example, "h/J1/ext/a.pdf.db/section.xml" gives docName "a.pdf", jobId "J1" and home "h".
		// If the folder name has no ".db", substring(0, -1) throws.
		File docDbFolder = sectionFile.getParentFile();
		String docFileName = docDbFolder.getName();
		String docName = docFileName.substring(0,
			docFileName.lastIndexOf(".db"));
		File extensionFolder = docDbFolder.getParentFile();
		File folder5 = extensionFolder.getParentFile();
		String jobId = folder5.getName();
		File homeFolder = folder5.getParentFile();

		// product.xmlのパス取得
		String product_name = "product1";
		// Only the product named "product1" is handled. The folder helper returns '/'-separated
		// paths, so they are converted to the platform separator.
		String productPath = JobFolderStructure.getProductXmlPath(
			jobId, product_name).replace('/', File.separatorChar);
		String fullPath = new File(homeFolder, productPath).getAbsolutePath();

		// product.xml読み込み
		ProductProperty productProperty = readProductXml(fullPath);
		if (null == productProperty){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to get ProductProperty",
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to get the ProductProperty");
			return false;
		}

		// Only a product with exactly one section link is handled. Zero or several links return
		// success without any change.
		if (1 !=
			productProperty.sizeSectionLink()){
			LoggerHolder.getLogger().notice(
				new LogMessage("not exists Section",
					METHOD_NAME, CLASS_NAME));
			return true;
		}

		// section.xmlのパス取得
		String sectionName =
			productProperty.getSectionLink(0).getSectionName();
		String sectionFullPath = new File(homeFolder,
			JobFolderStructure.getSectionXmlPath(jobId, product_name, sectionName).
				replace('/', File.separatorChar)).getAbsolutePath();

		// section.xmlのロック実行
		String sectionLockPath = lockFile(sectionFullPath);
		// Edits go to the lock path returned here, not to the original file. referenceFiles keeps
		// the original paths for unlockFiles, and modifyTargetFiles keeps the lock paths that
		// updateFiles applies at the end. Every later failure must unlock referenceFiles before
		// returning.
		if (null == sectionLockPath){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to lock : " + sectionFullPath,
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to lock : " + sectionFullPath);
			return false;
		}
		referenceFiles.add(sectionFullPath);
		modifyTargetFiles.add(sectionLockPath);

		// section.xml読み込み
		SectionProperty sectionProperty = (SectionProperty)readDataObject(
			new XMLManagerForSection(), new File(sectionLockPath));
		if (null == sectionProperty){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to get SectionProperty",
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to get the SectionProperty");
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}

		// 可変対象外またはMixedSizeの場合は処理不要
		if (!sectionProperty.getIsFlexible() || "MixedSize".equals(sectionProperty.getImpositionType())){
			LoggerHolder.getLogger().notice(
				new LogMessage("not a flexible section",
					METHOD_NAME, CLASS_NAME));
			// アンロック実施
			unlockFiles(referenceFiles);
			return true;
		} 

		// ここに入っていると、間違いなく可変フラグが立っていることが確認できている

		// ここでJobLogにログ記録処理追加
		writeOperationLog(jobId, jobId,
			"eqlog.Ticket.Change.Section.Flexible",
			new String[]{ docName });
		
		// 処理に伴う変更された項目保持変数
		boolean isModifiedPageNumber = false;
		XYPair modifiedPageSize = null;

		int existingPageNum = sectionProperty.getNPages();
		int newPageNum = existingPageNum;

		int newStartPageOrderNumber = 1;
		int newEndPageOrderNumber = 1;

		// docList読み込み
		DocList docList = readDoclistXml(new File(homeFolder, JobFolderStructure.getDoclistXmlPath(jobId).replace('/', File.separatorChar)).getAbsolutePath());
		if (null == docList) {
			LoggerHolder.getLogger().error(
				new LogMessage("failed to get DocList", METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY, jobId, docName, "failed to get the DocList");
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}

		// 更新元となるpdfのpageSizeを取得
		DocSummary targetDocSummary = null;
		int docSize = docList.sizeDocSummary();
		for (int i = 0; i < docSize; i++) {
			if (docName.equals(docList.getDocSummary(i).getFileName())) {
				targetDocSummary = docList.getDocSummary(i);
				break;
			}
		}

		// 更新後PageSize設定（更新済みの場合は更新後PageSize = inf側のPageSize）
		XYPair updatePageSize = null;
		// Once a section is marked as updated, its stored page size is kept. Only the first run
		// takes the size from the PDF.
		if(!sectionProperty.getIsUpdatedFlexible()) {
			updatePageSize = getPageSize_afterCustomRotation(targetDocSummary);	// 新規の場合はphysicalPDFのpageSizeにする
			// On a first run the page list is cleared at 488, so pages are rebuilt from index 0.
			// Setting existingPageNum to 0 also limits the search at 196 to nothing, which leaves
			// the start at 1.
			existingPageNum = 0;
			// The doc list must hold an entry whose file name equals docName, because
			// targetDocSummary is dereferenced here and at 211 without a check.
			LoggerHolder.getLogger().debug(
				new LogMessage("Update PageSize: " + updatePageSize.getXYPair().toString(), METHOD_NAME, CLASS_NAME));
		}
		else {
			// 更新済みの場合はsection.xmlのPageSizeを当てる
			updatePageSize = sectionProperty.getPageSize();
		}

		// pageorderlist読み込み
		PageOrderList pageorderlist = readPageOrderListXml(new File(homeFolder,JobFolderStructure.getPageorderlistXmlPath(jobId)).getAbsolutePath());

		// ページ数の更新が必要かどうか、ページオーダーリストから判断
		int[] assignRange = getAssignRangeForPageOrderNumber(sectionFilePath, pageorderlist, orderNo);

		// Without a registered start, the start follows the last assigned page among the first
		// existingPageNum orders. Order numbers are 1-based while i is 0-based, so the next free
		// order is i + 2. For example, with 4 existing pages and orders 1 to 3 assigned, i stops
		// at 2 and the start is 4. With no assigned page, or on a first run where existingPageNum
		// is 0, the start stays 1.
		if(assignRange[0] == -1) {
			// pageorderlistの最大ページを算出
			PageOrder[] sortedpgOrder =  sortByOrderNumber(pageorderlist);

			for(int i = existingPageNum - 1; i >= 0; i--) {
				if(!"NotAssigned".equals(sortedpgOrder[i].getAssignedInfo().getAssignStatus())) {
					// アサインされたページ中の最終ページが開始ページ
					newStartPageOrderNumber = i + 2;
					break;
				}
			}
		}
		else {
			// 既登録ページがあれば、値を充当
			newStartPageOrderNumber = assignRange[0];
		}

		if(assignRange[1] == -1) {
			// pageorderlistから獲得したページ数でエンドページを算出
			newEndPageOrderNumber = (newStartPageOrderNumber - 1) + targetDocSummary.getNPages();
		}
		else {
			// 既登録ページがあれば、値を充当
			newEndPageOrderNumber = assignRange[1];
		}

		// The computed range is stored only when one end was missing, so the next call for this
		// order reads it back instead of recomputing.
		if(assignRange[0] == -1 || assignRange[1] == -1) {
			updateAssignRange(sectionFilePath, orderNo, newStartPageOrderNumber, newEndPageOrderNumber);
		}

		// The section only grows, and newPageNum never drops below the stored NPages.
		if (newEndPageOrderNumber > newPageNum){
			// inf(枠情報)更新が必要
			isModifiedPageNumber = true;
			newPageNum = newEndPageOrderNumber;

			LoggerHolder.getLogger().notice(
				new LogMessage("need to updage page number. from:" + sectionProperty.getNPages() + "to: " + newPageNum,
					METHOD_NAME, CLASS_NAME));
		}

		// ページ数更新不要で初期化済みの場合はスキップ
		if(!isModifiedPageNumber && sectionProperty.getIsUpdatedFlexible())
		{
			LoggerHolder.getLogger().notice(
				new LogMessage("not need to updage page number.",
					METHOD_NAME, CLASS_NAME));
			// アンロック実施
			unlockFiles(referenceFiles);
			return true;
		}

		// autopilot4Sectionのパス取得
		String autopilot4sectionPath = JobFolderStructure.getAutopilot4sectionXmlPath(
			jobId, product_name, sectionName).replace('/', File.separatorChar);
		fullPath = new File(homeFolder, autopilot4sectionPath).getAbsolutePath();

		// autopilot4Sectionのロック実行
		String autopilot4sectionLockPath = lockFile(fullPath);
		if (null == autopilot4sectionLockPath){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to lock : " + fullPath,
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to lock : " + fullPath);
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}
		referenceFiles.add(fullPath);
		modifyTargetFiles.add(autopilot4sectionLockPath);

		// autopilot4section読み込み
		AutoPilot4Section autopilot4section = readAutoPilot4SectionXml(autopilot4sectionLockPath);
		if (null == autopilot4section){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to get AutoPilot4Section",
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(
				EVENTCODE_FAILUREINGATEWAY, jobId, docName,
				"failed to get the AutoPilot4Section.");
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}

		// OutputWorkFlowRefを取得
		OutputWorkFlowRef ownOutputWorkFlowRef = autopilot4section.getOutputWorkFlowRef();

		if (null == ownOutputWorkFlowRef){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to get OutputWorkFlowRef",
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to get the OutputWorkFlowRef.");
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}

		// 対象ジョブのネットワークテンプレート数取得
		final int sizeOfOutputWorkFlowPartRef = ownOutputWorkFlowRef.sizeOutputWorkFlowPartRef();

		// ネットワークテンプレ数分loop
		for (int i = sizeOfOutputWorkFlowPartRef - 1; 0 <= i; --i) {

			// Each part has its own imposition file and surface list. Linked parts skip the
			// imposition step but still have their surface list rewritten.
			OutputWorkFlowPartRef outputWorkFlowPartRef =
				ownOutputWorkFlowRef.getOutputWorkFlowPartRef(i);
			File impFile = new File(homeFolder,
				(JobFolderStructure.getProductSectionImpPath(jobId, product_name,
					sectionName, outputWorkFlowPartRef.getLocalImpName())).replace('/',
						File.separatorChar));
			EQImpositionPath pathDoc = new EQImpositionPath(impFile, 1);

			EQImpositionService EqImposition = EQImpositionInterface.openImposition(pathDoc);

			// LinkedimpはImpositionデータがないので、インポジション更新は対象外
			if (!outputWorkFlowPartRef.getIsLinkedImp()) {

				// Paper and page size change only on the first run. Later runs change only the
				// page count and the surfaces.
				if (!sectionProperty.getIsUpdatedFlexible()) {
					// 枠情報に無印刷で記録あり、かつ当該ネットワークテンプレが無印刷対応している場合
					if (outputWorkFlowPartRef.isNoImposition()) {
						if (outputWorkFlowPartRef.getImpositionSetting() == null) {
							// ImpositionSettingがない場合は、PPDの用紙サイズを新PDFのサイズに変更
							if (-1 == EqImposition.updatePaperSize(updatePageSize.getXpoint(), updatePageSize.getYpoint()))
							{
								LoggerHolder.getLogger().error(
									new LogMessage("failed to update paper-size", METHOD_NAME, CLASS_NAME));
								registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY, jobId, docName, "failed to update the paper size");
								// アンロック実施
								unlockFiles(referenceFiles);
								return false;
							}						
						}
						else {
							GetPrinterAndMediaInfo getPrinterAndMediaInfo = getPrinterAndMediaInfo(productProperty, sectionProperty.getSectionName(), outputWorkFlowPartRef.getRefID());
							if (getPrinterAndMediaInfo != null && getPrinterAndMediaInfo.getMedia() != null) {
								// 可変変更結果を適用
								XYPair pageSize = new XYPair(getPrinterAndMediaInfo.getMedia().getDimension().getXYPair());
								
								// The media dimension is the base size, and both axes are zeroed
								// when the printer outputs the page area. That zeroed X then
								// decides the fallback at 346.
								if (getPrinterAndMediaInfo.getPrinterInfo() != null && "Page".equals(getPrinterAndMediaInfo.getPrinterInfo().getNoImpOutputArea())) {
									// geometryOfPage
									pageSize.setXpoint(0.0);
									pageSize.setYpoint(0.0);
								}
								
								String StandardRipWidthValue =  outputWorkFlowPartRef.getImpositionSetting()
										.getStandardRipWidth();
								// For width, "Page" takes the new page width and "Paper" takes the
								// media width. For any other value, the page width is used if X
								// was zeroed above, and the media width otherwise.
								if ("Page".equals(StandardRipWidthValue)){ 
									pageSize.setXpoint(updatePageSize.getXpoint());
								}
								else if ("Paper".equals(StandardRipWidthValue)){ 
									pageSize.setXpoint(getPrinterAndMediaInfo.getMedia().getDimension().
											getXpoint());
								}
								else if (pageSize.getXpoint() == 0.0) {
									pageSize.setXpoint(updatePageSize.getXpoint());
								}
								else {
									pageSize.setXpoint(getPrinterAndMediaInfo.getMedia().getDimension().
											getXpoint());
								}
								
								boolean enablePageFeed = outputWorkFlowPartRef.getImpositionSetting().getEnablePageFeed();
								// Height is 0 when it is still non-zero and the plug type does not
								// start with "TONER". Otherwise it is the page height only when
								// page feed is off, and 0 when page feed is on.
								if (pageSize.getYpoint() != 0.0 && !getPrinterAndMediaInfo.getPrinterInfo().getPlugType().startsWith("TONER")) {
									pageSize.setYpoint(0.0);
								} 
								else if (!enablePageFeed) {
									pageSize.setYpoint(updatePageSize.getYpoint());
								}
								else {
									pageSize.setYpoint(0.0);
								}
								
								EqImposition.updatePaperSize(pageSize.getXpoint(), pageSize.getYpoint());
							} else {
								if (-1 == EqImposition.updatePaperSize(updatePageSize.getXpoint(), updatePageSize.getYpoint()))
								{
									LoggerHolder.getLogger().error(
										new LogMessage("failed to update paper-size", METHOD_NAME, CLASS_NAME));
									registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY, jobId, docName, "failed to update the paper size");
									// アンロック実施
									unlockFiles(referenceFiles);
									return false;
								}
							}
						}
					}

					// 注意：inf(枠情報)更新系固有処理
					// ここでPageSizeを新PDFのサイズに変更
					if (-1 == EqImposition.updatePageSizeNotClearPageNo(updatePageSize.getXpoint(), updatePageSize.getYpoint()))
					{
						LoggerHolder.getLogger().error(
							new LogMessage("failed to update page-size", METHOD_NAME, CLASS_NAME));
						registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY, jobId, docName, "failed to update the page size");
						// アンロック実施
						unlockFiles(referenceFiles);
						return false;
					}
				}

				if (isModifiedPageNumber) {
					int result = EqImposition.updatePageNumberIncreaseOver(newPageNum);
					// 1 means the count was applied as asked, and any negative result aborts. A
					// result of 0 or above 1 is accepted, and newPageNum is then re-read from the
					// imposition, so the section files are written with the imposition's own
					// count.
					if (1 != result) {
						if (result <= 1 && result != 0) {
							LoggerHolder.getLogger().error(
								new LogMessage("failed to update page-number : "
									+ result,
									METHOD_NAME, CLASS_NAME));
							registerFlexibleSectionEvent(
								(2 != result &&
									3 != result)
									? EVENTCODE_FAILUREINGATEWAY
									: EVENTCODE_FAILUREINGATEWAY_PREINIT,
									jobId, docName,
									"failed to update the number of pages. result : "
									+ result + ", NPages : " + newPageNum);
							// アンロック実施
							unlockFiles(referenceFiles);
							return false;
						} else {
							newPageNum = EqImposition.getSectionPagesNum();
						}
					}
				}
				
				// The imposition is saved before its surfaces are copied into the surface list
				// below.
				if (!EqImposition.save()) {
					// 保存失敗時
					LoggerHolder.getLogger().error(
						new LogMessage("failed to save imposition files",
							METHOD_NAME, CLASS_NAME));
					registerFlexibleSectionEvent(
						EVENTCODE_FAILUREINGATEWAY, jobId, docName,
							"failed to save the imposition files");
					// アンロック実施
					unlockFiles(referenceFiles);
					return false;
				}
			}

			// surfacelist.xmlのパス取得
			String surfacelistFullPath = new File(homeFolder,
				JobFolderStructure.getExtensionSurfacelistXmlPath(jobId, product_name,
					sectionName, outputWorkFlowPartRef.getRefID())).getAbsolutePath();

			// surfacelist.xmlのロック実行
			String surfacelistLockPath = lockFile(surfacelistFullPath);
			if (null == surfacelistLockPath){
				LoggerHolder.getLogger().error(
					new LogMessage("failed to lock : " + surfacelistFullPath,
						METHOD_NAME, CLASS_NAME));
				registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
					jobId, docName, "failed to lock : " + surfacelistFullPath);
				// アンロック実施
				unlockFiles(referenceFiles);
				return false;
			}
			referenceFiles.add(surfacelistFullPath);
			modifyTargetFiles.add(surfacelistLockPath);

			// surfacelist.xml読み込み
			SurfaceList surfaceList = readSurfacelistXml(surfacelistLockPath);
			if (null == surfaceList){
				LoggerHolder.getLogger().error(
					new LogMessage("failed to get SurfaceList",
						METHOD_NAME, CLASS_NAME));
				registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
					jobId, docName, "failed to get the SurfaceList");
				// アンロック実施
				unlockFiles(referenceFiles);
				return false;
			}

			// 更新済みの場合はエントリ追加、新規の場合はSurfaceList全体を更新
			if (sectionProperty.getIsUpdatedFlexible()) {
				// An updated section only gains surface entries, while a first run replaces the
				// whole list from the imposition.
				ImpObjectCoordinator.addSurfaceEntryToSurfaceList(surfaceList, EqImposition);
			}
			else {
				ImpObjectCoordinator.updateSurfaceList(surfaceList, EqImposition);
			}

			// surfacelist.xml書き出し
			writeSurfacelistXml(surfaceList, surfacelistLockPath);
		}

		// 以下の処理はinf更新専用
		if(!sectionProperty.getIsUpdatedFlexible()) {
			sectionProperty.setPageSize(updatePageSize);
			sectionProperty.setStandardPageSize("Customize");
		}

		// ページ設定のオブジェクト化
		SectionPageSetting sectionPageSetting = sectionProperty.getSectionPageSetting();

		// section.xmlにページが定義されていない場合、新たにpageオブジェクトを作る
		if(!sectionProperty.getIsUpdatedFlexible()) {
			sectionPageSetting.clearSectionPage();
		}
	
		// Setting the flag sends the next call down the updated path, which keeps the page size
		// and appends pages.
		sectionProperty.setNPages(newPageNum);
		sectionProperty.setIsUpdatedFlexible(true);

		// Only pages existingPageNum to newPageNum - 1 are appended. For example, 4 existing pages
		// and a new count of 6 add pages 4 and 5.
		for (int i = existingPageNum; i < newPageNum; ++i){
			SectionPage sectionPage = ImpObjectCoordinator.createSectionPage(
				sectionProperty, i);
			sectionPageSetting.addSectionPage(sectionPage);
		}

		// section.xml書き出し
		writeSectionXml(sectionProperty, sectionLockPath);

		// apauotpilot4sectionのNPagesを更新
		ownOutputWorkFlowRef.setNPages(newPageNum);

		// autopilot4section書き出し
		writeAutopilot4sectionXml(autopilot4section, autopilot4sectionLockPath);

		/**
		 * 以下、ルートセクションのページオブジェクトを更新
		 */

		String rootSectionName = productProperty.getRootSectionName();
		// The root section receives the same page count and new pages, so both files stay in step.
		String updateimpPath = JobFolderStructure.getSectionXmlPath(
				jobId, product_name, rootSectionName).replace('/', File.separatorChar);
		fullPath = new File(homeFolder, updateimpPath).getAbsolutePath();

		// section.xmlのロック実行
		String rootSectionLockPath = lockFile(fullPath);
		if (null == rootSectionLockPath){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to lock : " + fullPath,
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to lock : " + fullPath);
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}
		referenceFiles.add(fullPath);
		modifyTargetFiles.add(rootSectionLockPath);

		// section.xml読み込み
		SectionProperty rootSectionProperty = (SectionProperty)readDataObject(
			new XMLManagerForSection(), new File(rootSectionLockPath));
		if (null == rootSectionProperty){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to get root SectionProperty",
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to get the SectionProperty in the root section.");
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}

		// ページ設定のオブジェクト化
		SectionPageSetting rootSectionPageSetting = rootSectionProperty.getSectionPageSetting();

		// section.xmlにページが定義されていない場合、新たにpageオブジェクトを作る
		if(!rootSectionProperty.getIsUpdatedFlexible()) {
			rootSectionPageSetting.clearSectionPage();
		}
	
		rootSectionProperty.setNPages(newPageNum);
		rootSectionProperty.setIsUpdatedFlexible(true);

		// This reuses existingPageNum from the flexible section, so the root section's page list
		// is extended from the same index.
		for (int i = existingPageNum; i < newPageNum; ++i){
			SectionPage sectionPage = ImpObjectCoordinator.createSectionPage(
				rootSectionProperty, i);
			
			// Root pages carry the page size explicitly, unlike the section pages created at 495.
			sectionPage.setPageSize(updatePageSize);

			rootSectionPageSetting.addSectionPage(sectionPage);
		}

		// section.xml書き出し
		writeSectionXml(rootSectionProperty, rootSectionLockPath);

		updateimpPath = JobFolderStructure.getAutopilot4sectionXmlPath(
			jobId, product_name, rootSectionName).replace('/', File.separatorChar);
		fullPath = new File(homeFolder, updateimpPath).getAbsolutePath();

		// autopilot4sectionのロック実行
		String rootAutopilot4sectionLockPath = lockFile(fullPath);
		if (null == rootAutopilot4sectionLockPath){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to lock : " + fullPath,
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to lock : " + fullPath);
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}
		referenceFiles.add(fullPath);
		modifyTargetFiles.add(rootAutopilot4sectionLockPath);

		// autopilot4section読み込み
		AutoPilot4Section rootAutopilot4section = readAutoPilot4SectionXml(rootAutopilot4sectionLockPath);
		if (null == rootAutopilot4section){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to get root AutoPilot4Section",
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(
				EVENTCODE_FAILUREINGATEWAY, jobId, docName,
				"failed to get the AutoPilot4Section in the root section.");
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}

		// OutputWorkFlowRefを取得
		OutputWorkFlowRef rootOutputWorkFlowRef = rootAutopilot4section.getOutputWorkFlowRef();

		if (null == rootOutputWorkFlowRef){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to get root OutputWorkFlowRef",
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to get the OutputWorkFlowRef in the root section.");
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}

		rootOutputWorkFlowRef.setNPages(newPageNum);

		// autopilot4section書き出し
		writeAutopilot4sectionXml(rootAutopilot4section, rootAutopilot4sectionLockPath);

		// 最終的にファイル群更新
		if (!updateFiles(modifyTargetFiles)){
			LoggerHolder.getLogger().error(
				new LogMessage("failed to update files",
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to update files by Gatekeeper.");
			// アンロック実施
			unlockFiles(referenceFiles);
			return false;
		}

		// This runs only after updateFiles has committed the files. A failure here is reported,
		// but the committed files stay as written.
		boolean result = updatePageOrderList(sectionFullPath);

		if (result){
			LoggerHolder.getLogger().notice(
				new LogMessage("modified", METHOD_NAME, CLASS_NAME));
		}
		else{
			LoggerHolder.getLogger().error(
				new LogMessage("failed to update page-order-list",
					METHOD_NAME, CLASS_NAME));
			registerFlexibleSectionEvent(EVENTCODE_FAILUREINGATEWAY,
				jobId, docName, "failed to request of update pageorderlist.");
		}

		return result;
	}

	
	/**
	 * Returns the doc's page size with X and Y swapped for a custom rotation of 90 or 270. The
	 * values are set on the XYPair from getPageSize(). For example, 595 x 842 at 90 gives 842 x
	 * 595, while 0, 180 or any other value leaves it as is. A null docSummary throws.
	 */
	private XYPair getPageSize_afterCustomRotation(DocSummary docSummary) {
		XYPair pageSize = docSummary.getPageSize();
		int customRotate = docSummary.getCustomRotate();
		
		// 物理PDFのpageSizeを指定（90/270の場合は縦横を入れ替える）
		if(customRotate == 90 || customRotate == 270) 
		{
			double sizePointX = pageSize.getXpoint();
			pageSize.setXpoint(pageSize.getYpoint());
			pageSize.setYpoint(sizePointX);
		}

		return pageSize;
	}
}
