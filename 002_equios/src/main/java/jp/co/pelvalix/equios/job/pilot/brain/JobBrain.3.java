package jp.co.pelvalix.equios.job.pilot.brain;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.ApprovalWaitingPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.nmodel.ProductXMLAccessor;
import jp.co.pelvalix.equios.job.pilot.brain.impl.OutputTicketPublisher;
import jp.co.pelvalix.equios.unit.gk.automation.autoPilot.JobBrainInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * Decides, from a changed surfacelist.xml, which output workflow parts of the job may run, and
 * issues their output tickets.
 */
public class JobBrain implements JobBrainInterface {

	// inFileに指定されたsurfacelist.xmlを元に、実行可能なOutputWorkFlowPartのOutputTicketを発行する
	private void publishOutputTicket(String inFile, String inSurfaceState, AutoPilotConfig inAutoPilotConfig){
		String lMethodName = "publishOutputTicket(AutoPilotConfig, String, String, String)";
		File lFile = new File(inFile);
		String lString = null;
		
		// 上層ディレクトリ情報を参照するのに利用
		File lParentDir = lFile.getParentFile();
		// 例）「2.0.db」から, 「2.0」を抽出
		lString = lParentDir.getName();
		// inFile must sit at <job>/<dir>/<product>/<section>.db/<part>.db/surfacelist.xml. For
		// example "2.0.db" gives part "2.0". A directory name without ".db" makes lastIndexOf
		// return -1, and substring then throws.
		String lPartID = lString.substring(0, lString.lastIndexOf(".db"));
		lParentDir = lParentDir.getParentFile();
		// 例）「page_list.db」から, 「page_list」を抽出
		lString = lParentDir.getName();
		String lSectionName = lString.substring(0, lString.lastIndexOf(".db"));
		lParentDir = lParentDir.getParentFile();
		// 例）「product-01」から,「product-01」を抽出
		String lProductName = lParentDir.getName();
		// Two levels are climbed here, so the directory between the product and the job folder is
		// skipped.
		lParentDir = lParentDir.getParentFile().getParentFile();
		// 例）「jobNameFromWorkboy」から, 「jobNameFromWorkboy」を抽出
		String lJobName = lParentDir.getName();
		// jobの上層ディレクトリまでのパスを抽出
		String lJobParentPath = lParentDir.getParent() + File.separator;
		
		// jobから、product.xmlを読み込む
		ProductProperty lProductProperty = ProductXMLAccessor.readFromJOB(lJobName, lProductName);
		// Nothing can be decided without product.xml, so no ticket is issued.
		if(null == lProductProperty){
			LoggerHolder.getLogger().error(new LogMessage("failed to read product.xml", lMethodName, "JobBrain"));
			return;
		}
		// OutputWorkflowCtrl生成
		OutputWorkflowCtrl lOutputWorkflowCtrl = new OutputWorkflowCtrl(lProductProperty);
		OutputWorkFlowPartRef lOutputWorkFlowPartRef = null;
		OutputWorkFlowPart lOutputWorkFlowPart = null;
		int loop = 0;
		Integer lCounter = null;
		// inFileがRoot Sectionのものか
		boolean isRootSection = lSectionName.equals(lProductProperty.getRootSectionName());

		// 最初のPartを取得
		if(isRootSection){
			lOutputWorkFlowPart = lOutputWorkflowCtrl.getRootOutputWorkFlowPart(loop);
			if(null == lOutputWorkFlowPart){
				// Root Section に Part が1つも割り当てられていない場合は
				// 他のSectionを処理する(Root には何もしない)
				delegateSectionWorkflow(new File(lJobParentPath), lJobName, lProductProperty);
				return;
			}
		}else{
			lOutputWorkFlowPart = lOutputWorkflowCtrl.getOutputWorkFlowPart(lSectionName, loop);
			if(null == lOutputWorkFlowPart){
				LoggerHolder.getLogger().error(new LogMessage("failed to get 1st OutputWorkflowPart", lMethodName, "JobBrain"));
				return;
			}
		}

		// This is a substring test, so "surface_filled" and any part of it (such as "filled") take
		// the first-part path below. Every other state means the part in inFile has finished
		// output, so the search moves on to the parts after it.
		if(!"surface_filled".contains(inSurfaceState)){
			// surface_filled でない場合、inFileのPartまで進めてから後続のOutputWorkFlowPartを探す
			while(!lOutputWorkFlowPart.getID().equals(lPartID)){
				// 次のOutputWorkFlowPartを取得
				if(isRootSection) {
					lCounter = new Integer(++loop);
					lOutputWorkFlowPart = lOutputWorkflowCtrl.getRootOutputWorkFlowPart(lCounter.intValue());
				}else {
					lCounter = new Integer(++loop);
					lOutputWorkFlowPart = lOutputWorkflowCtrl.getOutputWorkFlowPart(lSectionName,
											lCounter.intValue());
				}
				if(lOutputWorkFlowPart == null){
					LoggerHolder.getLogger().error(new LogMessage("LastWorkFlowPart is Null : " + inFile, lMethodName, "JobBrain"));
					return;
				}
				if(lOutputWorkFlowPart.getID().equals(lPartID)){
					// loopを中断して処理を進行する
					break;
				}
			}

			// A part marked stop-at-last ends the chain, and no following part is started.
			if(lOutputWorkFlowPart.getStopAtLast() != null && lOutputWorkFlowPart.getStopAtLast()){
				// Partで停止が指定されている場合は終了
				LoggerHolder.getLogger().notice(new LogMessage("LastWorkFlowPart is Stop : " + inFile, lMethodName, "JobBrain"));
				return;
			}
			// 出力完了している前のSectionのSectionPropertyを取得
			SectionProperty lLastSectionProperty;
			if(isRootSection) {
				lLastSectionProperty = lOutputWorkflowCtrl.getRootSectionProperty();
			}else {
				lLastSectionProperty = lOutputWorkflowCtrl.getSectionProperty(lSectionName);
			}
			
			// 次に実行可能なOutputWorkFlowPartを取得→順番にWaitForAllSurfaceやKeepSurfaceOrderの条件を見ていく
			HashSet<String> lSectionNames = new HashSet<String>();// 検索対象のセクション名群
			HashMap<String, Integer> lEnableSectionList = new HashMap<String, Integer>();// Section名と実行可能なPartのindex
			lSectionNames.add(lSectionName);
			// The first section resumes from the index of the finished part. Each later section
			// starts at index 0, because loop is reset to -1 before the next ++loop. The HashSet
			// does not fix the order in which sections are visited.
			while(!lSectionNames.isEmpty()){
				Iterator<String> lIterator = lSectionNames.iterator();
				String lTempSectionName = lIterator.next();
				while(true){
					// 次のPartを取得
					OutputWorkFlowPart lNextOutputWorkFlowPart;
					if(isRootSection){
						lCounter = new Integer(++loop);
						lNextOutputWorkFlowPart = lOutputWorkflowCtrl.getRootOutputWorkFlowPart(lCounter.intValue());
					}else{
						lCounter = new Integer(++loop);
						lNextOutputWorkFlowPart = lOutputWorkflowCtrl.getOutputWorkFlowPart(lTempSectionName, lCounter.intValue());
					}

					if(null == lNextOutputWorkFlowPart){
						// Partが存在しない場合、ルートの場合とそれ以外の場合に分けなければならない
						// ルートの場合は、他のSectionを選択
						if(isRootSection){
							// Once the root section runs out of parts, every non-combine section
							// is searched instead. isRootSection is flipped here, so the getters
							// below use section-based access from now on.
							lSectionNames.addAll(Arrays.asList(lOutputWorkflowCtrl.getSectionNameListWithoutCombine()));
							isRootSection = false;
						}
						// 次のSectionの検索に備えてindexを戻す
						loop = -1;
						lSectionNames.remove(lTempSectionName);
						break;
					}else if(lNextOutputWorkFlowPart.getIsEnable()){
						// Only the first enabled part after the current position is recorded for
						// each section. Disabled parts are stepped over.
						lEnableSectionList.put(lTempSectionName, new Integer(loop));
						loop = -1;
						lSectionNames.remove(lTempSectionName);
						break;
					}
				}
			}
			
			// No section has an enabled part after the finished one, so there is nothing to start.
			if(lEnableSectionList.isEmpty()){
				// 次のenableなOutputWorkFlowPartが1つもない時は終了
				LoggerHolder.getLogger().notice(new LogMessage("NextWorkFlowPart is Nonexistent : " + inFile, lMethodName, "JobBrain"));
				return;
			}
			// 各Sectionに対して、実行開始するかの判定を行う
			for(Iterator<String> lIterator = lEnableSectionList.keySet().iterator(); lIterator.hasNext();){
				String lTempSectionName = lIterator.next();
				Integer lIndex = lEnableSectionList.get(lTempSectionName);
				OutputWorkFlowPart lNextOutputWorkFlowPart;
				SectionProperty lSectionProperty;
				if(isRootSection){
					lNextOutputWorkFlowPart = lOutputWorkflowCtrl.getRootOutputWorkFlowPart(lIndex.intValue());
					lSectionProperty = lOutputWorkflowCtrl.getRootSectionProperty();
				}else{
					lNextOutputWorkFlowPart = lOutputWorkflowCtrl.getOutputWorkFlowPart(lTempSectionName, lIndex.intValue());
					lSectionProperty = lOutputWorkflowCtrl.getSectionProperty(lTempSectionName);
				}
				// 新しく登場したPartに対応するsurfaceList.xmlのパスを取得
				String lSurfacelistXmlPath = lJobParentPath + 
									JobFolderStructure.getExtensionSurfacelistXmlPath(
														lJobName,
														lProductName,
														lTempSectionName,
														lNextOutputWorkFlowPart.getID()).replace("/", File.separator);
				// 次のPartに対応するsurfaceListを読み込む
				SurfaceList lSurfaceList = readSurfacelistXml(lSurfacelistXmlPath);
				// The finished part's list is the same for every section but is re-read on each
				// iteration.
				SurfaceList lLastSurfaceList = readSurfacelistXml(inFile);// 直前の完了したPartに対応するsurfaceListを読み込む
				
				// 次のsurfaceList.xmlで満杯になったsurfaceIDを取得
				String lSurfaceIDs = getJustFullAssignedSurfaceID(lSurfacelistXmlPath);
				if(lSurfaceIDs.equals("")){
					continue;
				}
				
				// 直前と次のsurfaceList.xmlから、実行可能なsurfaceIDsを取得
				lSurfaceIDs = getApprovedSurfaceID(lLastSurfaceList/*直前*/,
												   lSurfaceList/*次*/,
												   lSurfaceIDs/*満杯になったID群*/,
												   lOutputWorkFlowPart.getUseApproval(),
												   lLastSectionProperty/*現在*/,
												   lSectionProperty/*次*/);
				if(lSurfaceIDs.equals("")){
					continue;
				}
				
				// 次のPartに対応するOutputWorkFlowPartRefを取得
				lOutputWorkFlowPartRef = null;
				if(isRootSection){	
					lOutputWorkFlowPartRef = lOutputWorkflowCtrl.getRootAutoPilot4SectionOutputWorkFlowPartRef(lIndex.intValue());
				}else{
					lOutputWorkFlowPartRef = lOutputWorkflowCtrl.getAutoPilot4SectionOutputWorkFlowPartRef(lTempSectionName, lIndex.intValue());
				}
				// Only this section is skipped. The other sections are still evaluated.
				if(null == lOutputWorkFlowPartRef){
					LoggerHolder.getLogger().error(new LogMessage("failed to get next OutputWorkflowPartRef", lMethodName, "JobBrain"));
					continue;
				}
				// OutputWorkFlowPartRefから、ImpNameを取得
				String lString2 = lOutputWorkFlowPartRef.getLocalImpName();
				
				// WaitForAllSurface is checked before KeepSurfaceOrder, so a part with both flags
				// waits for all surfaces.
				if(lNextOutputWorkFlowPart.getWaitForAllSurface()){
					// 全surfaceが揃った場合のみ実行
					if(isAllSurfaceIDString(lSurfaceList, lSurfaceIDs)){
						new OutputTicketPublisher().doAction(lSurfacelistXmlPath, lSurfaceIDs, lNextOutputWorkFlowPart, lString2);
					}
				}else if(lNextOutputWorkFlowPart.getKeepSurfaceOrder()){
					publishOutputTicketOrderedBySurface(lNextOutputWorkFlowPart, lSurfacelistXmlPath, lSurfaceIDs, lString2);
				}else{
					// If the next part has neither flag, but the finished part kept surface order
					// without waiting for all, the ticket is issued only once every Full entry of
					// the finished list is just finished or just assigned.
					if(!lOutputWorkFlowPart.getWaitForAllSurface()
					&& lOutputWorkFlowPart.getKeepSurfaceOrder()){
						// 直前が[WTAS=False, KSO=True]の場合、すべて出力完了で実行
						if(isAllOutputFinished(lLastSurfaceList)){
							new OutputTicketPublisher().doAction(lSurfacelistXmlPath, lSurfaceIDs, lNextOutputWorkFlowPart, lString2);
						}
					}else{
						new OutputTicketPublisher().doAction(lSurfacelistXmlPath, lSurfaceIDs, lNextOutputWorkFlowPart, lString2);
					}
				}
			}
			return;
		}

		// When surfaces are filled, only the first part of the section may start. Fills reported
		// for later parts are ignored here.
		if(!lOutputWorkFlowPart.getID().equals(lPartID)){
			// 最初のPartのIDがinFileのPartIDと一致しない場合は処理終了
			LoggerHolder.getLogger().notice(new LogMessage("disagreement 1st OutputWorkflowPart ID:" + inFile, lMethodName, "JobBrain"));
			return;
		}
		// OutputWorkFlowPartがenableになっているか判断
		while(!lOutputWorkFlowPart.getIsEnable()){
			// 次のOutputWorkFlowPartを検索
            if(isRootSection){
            	lCounter = new Integer(++loop);
            	lOutputWorkFlowPart = lOutputWorkflowCtrl.getRootOutputWorkFlowPart(lCounter.intValue());
            }else{
            	lCounter = new Integer(++loop);
            	lOutputWorkFlowPart = lOutputWorkflowCtrl.getOutputWorkFlowPart(lSectionName,
											lCounter.intValue());
            }
            if(lOutputWorkFlowPart == null){
            	if(isRootSection) {
            		// Root Section で見つからなければ、other Sections を処理(Root には何もしない)
            		delegateSectionWorkflow(new File(lJobParentPath), lJobName, lProductProperty);
            	}else {
            		LoggerHolder.getLogger().notice(new LogMessage("failed to get enable OutputWorkflowPart", lMethodName, "JobBrain"));
            	}
                return;
            }
            // inFile now points at the surfacelist.xml of the enabled part, so the surface IDs
            // below are read from that part, not from the file that triggered the call.
            inFile = lJobParentPath + JobFolderStructure.getExtensionSurfacelistXmlPath(
            				  lJobName,
							  lProductName,
							  lSectionName,
							  lOutputWorkFlowPart.getID()).replace("/", File.separator);
		}

		if(lOutputWorkFlowPart.getIsEnable()){

			String lSurfaceIDs = "";
			// In this branch the approval setting comes from the input workflow of the auto-pilot
			// config.
			if(inAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList().getUseApproval()){
				lSurfaceIDs = getJustFullAssignedApprovedSurfaceIDs(inFile);
			}else{
				lSurfaceIDs = getJustFullAssignedSurfaceID(inFile);
			}
			
			LoggerHolder.getLogger().notice(new LogMessage("Find executable surface. ID(s): " + lSurfaceIDs, lMethodName, "JobBrain"));
			if(!"".equals(lSurfaceIDs)){
				lOutputWorkFlowPartRef = null;
				if(isRootSection){
					// loop is the index of the enabled part found above, so the ref matches
					// lOutputWorkFlowPart.
					lOutputWorkFlowPartRef = lOutputWorkflowCtrl.getRootAutoPilot4SectionOutputWorkFlowPartRef(loop);
				}else{
					lOutputWorkFlowPartRef = lOutputWorkflowCtrl.getAutoPilot4SectionOutputWorkFlowPartRef(lSectionName, loop);
				}
				
				if(null == lOutputWorkFlowPartRef){
					LoggerHolder.getLogger().error(new LogMessage("failed to get 1st OutputWorkflowPartRef", lMethodName, "JobBrain"));
				}else{
					String lUnitName = lOutputWorkFlowPartRef.getLocalImpName();

					if(lOutputWorkFlowPart.getWaitForAllSurface()){
						if(isAllSurfaceIDString(inFile, lSurfaceIDs)){
							new OutputTicketPublisher().doAction(inFile, lSurfaceIDs, lOutputWorkFlowPart, lUnitName);
						}else{
							LoggerHolder.getLogger().notice(new LogMessage("WorkFlowPartRef[WaitForAllSurface:True] All Surface is Not Ready : " + inFile, lMethodName, "JobBrain"));
							return;
						}
					}else if(lOutputWorkFlowPart.getKeepSurfaceOrder()){
						publishOutputTicketOrderedBySurface(lOutputWorkFlowPart, inFile, lSurfaceIDs, lUnitName);
					}else{
						new OutputTicketPublisher().doAction(inFile, lSurfaceIDs, lOutputWorkFlowPart, lUnitName);
					}
				}
			}
		}
		return;
	}
	
	/**
	 * @param inLastSurfaceList 直前のPartのsurfaceList
	 * @param inSurfaceList 次のPartのsurfaceList
	 * @param inStringApprovedSurfaceIDs 候補となるSurfaceID(半角空白区切り)
	 * @param inIsPushApproval 承認を使用するか
	 * @param inLastSectionProperty 直前のSectionのSectionProperty
	 * @param inSectionProperty 次のSectionのSectionProperty
	 * @return 候補のうち実行可能なSurfaceID(半角空白区切り)
	 */
	private String getApprovedSurfaceID(SurfaceList inLastSurfaceList, SurfaceList inSurfaceList, String inStringApprovedSurfaceIDs, boolean inIsPushApproval,
										SectionProperty inLastSectionProperty, SectionProperty inSectionProperty){
		List<Integer> lApprovedSurfaceIDList = Arrays.asList(makeSurfaceIDArray(inStringApprovedSurfaceIDs));
		Map<Integer, List<Integer>> lInputWorkflowPlans = new HashMap<Integer, List<Integer>>();
		for(SurfaceEntry lEntry : inSurfaceList.toArraySurfaceEntry()){
			if(lApprovedSurfaceIDList.contains(lEntry.getSurfaceID())){
				List<Integer> lPageOrders = sectionPageToPageOrder(inSectionProperty, Arrays.asList(makeSurfaceIDArray(lEntry.getPages())));
				lInputWorkflowPlans.put(lEntry.getSurfaceID(), lPageOrders);
			}
		}
		
		// These page numbers come from the finished list and are converted with the previous
		// section's settings. The plans above use the next section's settings, so both sides are
		// compared in the same page-order numbering.
		List<Integer> lApprovedSurfaceList = new ArrayList<Integer>();
		// 直前のsurfaceListから承認済み(出力済み)のページを求める
		for(SurfaceEntry lEntry : inLastSurfaceList.toArraySurfaceEntry()){
			// With approval, an Approved entry contributes all its pages. Otherwise only its
			// approval-waiting pages marked Approved are used. Without approval, only entries that
			// are Full and just finished output count.
			if(inIsPushApproval){
				if(lEntry.getApprove().equals("Approved")){
					// SurfaceEntry自体がApprovedの場合
					lApprovedSurfaceList.addAll(Arrays.asList(makeSurfaceIDArray(lEntry.getPages())));
				}else{
					// SurfaceEntryがApprovedでない場合
					// SurfaceEntryに含まれる承認待ちページを参照、Approve属性を見る
					int lEnd = lEntry.sizeApprovalWaitingPage();
					for(int i = 0; i < lEnd; i++){
						ApprovalWaitingPage lApporvalPage = lEntry.getApprovalWaitingPage(i);
						if("Approved".equals(lApporvalPage.getApprove())){
							lApprovedSurfaceList.add(new Integer(lApporvalPage.getOrder()));
						}
					}
				}
			}else{
				if(lEntry.getAssignStatus().equals("Full") && lEntry.getJustOutputFinished()){
					// SurfaceEntryに含まれるすべてのpageを加える
					lApprovedSurfaceList.addAll(Arrays.asList(makeSurfaceIDArray(lEntry.getPages())));
				}
			}
		}
		lApprovedSurfaceList = sectionPageToPageOrder(inLastSectionProperty, lApprovedSurfaceList);
		

		String lReturnString = "";
		for(int i = 0; i < lApprovedSurfaceIDList.size(); i++){
			// Despite the name, true means the candidate is rejected and skipped.
			boolean lIsSatisfy = false;// 選択したSurfaceIDが条件を満たさない
			Integer lApprovedSurfaceID = lApprovedSurfaceIDList.get(i);

			// A candidate is rejected if its entry in the next list has already finished output,
			// or is no longer just fully assigned.
			for(SurfaceEntry lEntry : inSurfaceList.toArraySurfaceEntry()){
				if(lEntry.getSurfaceID() == lApprovedSurfaceID.intValue()){
					if(lEntry.getOutputFinished()){
						lIsSatisfy = true;
						break;
					}
					if(!lEntry.getJustFullAssigned()){
						lIsSatisfy = true;
						break;
					}
				}
			}
			
			if(lIsSatisfy){
				// 次のSurfaceIDの評価へ
				continue;
			}
			
			// 次のSurfaceに割り当てられたページがすべて承認済み(出力済み)か確認する
			for(Integer lNextPageOrder : lInputWorkflowPlans.get(lApprovedSurfaceID)){
				if(!lApprovedSurfaceList.contains(lNextPageOrder)){
					lIsSatisfy = true;
					break;
				}
			}
			
			if(lIsSatisfy){
				continue;
			}

			// SurfaceIDを受理
			if(!lReturnString.equals("")){
				lReturnString += " ";/* 区切りの半角空白を付加 */
			}
			// Accepted IDs keep the candidate order and are joined by single spaces, e.g. "1 3".
			// An empty string means none passed.
			lReturnString += lApprovedSurfaceID.toString();
		}
		
		LoggerHolder.getLogger().verbose(new LogMessage("Return surfaceIDs : "+lReturnString.toString(), "getApprovedSurfaceID()", "JobBrain"));
		return lReturnString;
	}
	
	/**
	 * SectionPageOrderのリストをPageOrderのリストに変換して返す
	 */
	private List<Integer> sectionPageToPageOrder(SectionProperty inSectionProperty, List<Integer> inPageOrderList){
		// This maps a section page Order to its PageOrderNumber. If an Order appears twice, the
		// last one wins.
		Map<Integer, Integer> lPageOrderList = new HashMap<Integer, Integer>();
		final SectionPageSetting lSectionPageSetting = inSectionProperty.getSectionPageSetting();
		int lEnd = lSectionPageSetting.sizeSectionPage();
		for(int i = 0; i < lEnd; i++){
			SectionPage lSectionPage = lSectionPageSetting.getSectionPage(i);
			lPageOrderList.put(new Integer(lSectionPage.getOrder()), lSectionPage.getPageOrderNumber());
		}

		List<Integer> lReturn = new ArrayList<Integer>();
		// 渡されたページオーダーリストの長さ、要素数を保つ
		for(Integer lInput : inPageOrderList){
			// Inputs with no matching section page become null, so the length is preserved. For
			// example, with {1→7, 2→8}, the input [2,9] gives [8, null].
			lReturn.add(lPageOrderList.get(lInput));
		}
		
		return lReturn;
	}
	
	/**
	 * @param inLastSurfaceList
	 * @return Full割当のSurfaceEntryが、すべてJustFullAssignedかJustOutputFinishedのときのみtrue
	 */
	private boolean isAllOutputFinished(SurfaceList inLastSurfaceList){
		boolean lReturn = true;
		// An empty list yields true.
		for(SurfaceEntry lEntry : inLastSurfaceList.toArraySurfaceEntry()){
			if(lEntry.getAssignStatus().equals("Full")
			&& !lEntry.getJustFullAssigned()
			&& !lEntry.getJustOutputFinished()){
				lReturn = false;
				break;
			}
		}
		return lReturn;
	}
	
	/**
	 * inPathのsurfacelist.xmlのSurfaceEntry数とsurfaceIDの数が一致するか
	 */
	private boolean isAllSurfaceIDString(String inPath, String inApprovedSurfaceIDs){
		return isAllSurfaceIDString(readSurfacelistXml(inPath), inApprovedSurfaceIDs);
	}

	/**
	 * SurfaceListのSurfaceEntry数とsurfaceID(半角空白区切り)の数が一致するか
	 */
	private boolean isAllSurfaceIDString(SurfaceList inSurfaceList, String inApprovedSurfaceIDs){
		if(inSurfaceList == null){
			// A missing list is reported as an exception rather than as false.
			throw new NullPointerException("inSurfaceList[SurfaceList] is null.");
		}
		// Only the counts are compared, not the IDs. Three entries against "1 2 2" is true. An
		// empty ID string splits into one element.
		return (inSurfaceList.sizeSurfaceEntry() == inApprovedSurfaceIDs.split(" ").length);
	}
	
	/**
	 * inFileが表すファイル（product.xml）を読み込みProductPropertyクラスを返す
	 * @param inFile
	 * @return ProductProperty
	 */
	private ProductProperty readProductXml(String inFile){
		File lInFile = new File(inFile);
		ProductProperty lReturn = null;
		XMLManagerForProduct lXMLManagerForProduct = new XMLManagerForProduct();
		try{
			// Any read or parse error is logged and null is returned, so callers must check for
			// null.
			lReturn = (ProductProperty)lXMLManagerForProduct.read(lInFile);
		}catch(IOException e){
			LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + inFile, "readProductXml(String)", "JobBrain"));
		}catch(ParserConfigurationException e){
			LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException : " + e.getMessage(), "readProductXml(String)", "JobBrain"));
		}catch(SAXException e){
			LoggerHolder.getLogger().error(new LogMessage("caught SAXException : " + e.getMessage(), "readProductXml(String)", "JobBrain"));
		}
		return lReturn;
	}
	
	/**
	 * inFileが表すファイル（autopilot4section.xml）を読み込みAutoPilot4Sectionクラスを返す
	 * @param inFile
	 * @return AutoPilot4Section
	 */
	private AutoPilot4Section readAutoPilot4SectionXml(String inFile){
		File lInFile = new File(inFile);
		AutoPilot4Section lReturn = null;
		XMLManagerForAutoPilot4Section lXMLManagerForAutoPilot4Section = new XMLManagerForAutoPilot4Section();
		try{
			lReturn = (AutoPilot4Section)lXMLManagerForAutoPilot4Section.read(lInFile);
		}catch(IOException e){
			LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + inFile, "readAutoPilot4SectionXml(String)", "JobBrain"));
		}catch(ParserConfigurationException e){
			LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException : " + e.getMessage(), "readAutoPilot4SectionXml(String)", "JobBrain"));
		}catch(SAXException e){
			LoggerHolder.getLogger().error(new LogMessage("caught SAXException : " + e.getMessage(), "readAutoPilot4SectionXml(String)", "JobBrain"));
		}
		return lReturn;
	}

	
	/**
	 * inFileが表すファイル（docPages.xml）を読み込みDocPagesクラスを返す
	 */
	private DocPages readDocpagesXml(String inFile){
		File lInFile = new File(inFile);
		DocPages lReturn = null;
		XMLManagerForDocPages lXMLManagerForDocPages = new XMLManagerForDocPages();
		try{
			lReturn = (DocPages)lXMLManagerForDocPages.read(lInFile);
		}catch(IOException e){
			LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + inFile, "readDocpagesXml(String)", "JobBrain"));
		}catch(ParserConfigurationException e){
			LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException : " + e.getMessage(), "readDocpagesXml(String)", "JobBrain"));
		}catch(SAXException e){
			LoggerHolder.getLogger().error(new LogMessage("caught SAXException : " + e.getMessage(), "readDocpagesXml(String)", "JobBrain"));
		}
		return lReturn;

	}
	/**
	 * @param inDocPages
	 * @param inFilePath 通知パス
	 * @param inDocPagesPath 保存パス(writeパス)
	 */
	private void writeDocpagesXml(DocPages inDocPages, String inFilePath, String inDocPagesPath){
		File lInFile = new File(inDocPagesPath);
		File lFilePath = new File(inFilePath);
		XMLManagerForDocPages lXMLManagerForDocPages = new XMLManagerForDocPages();
		try {
			// If the write throws, the doclist is not notified. Only IOException is caught.
			lXMLManagerForDocPages.write(inDocPages, lInFile);
			
			// DoclistのUpdated時間を更新する
			String lJobParentPath = lFilePath.getParentFile().getParent();
			// doclist.xml is looked up in the parent of inFilePath's directory.
			File lDoclistPath = new File(lJobParentPath, "doclist.xml");
			String lString = lFilePath.getParentFile().getName();
			// The document name is the directory name up to the first ".db", so "a.db.db" gives
			// "a". It throws if the name has no ".db".
			notifyUpdatedToDocList(lDoclistPath, lString.substring(0, lString.indexOf(".db")));
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + inFilePath, "writeDocpagesXml(DocPages,String)", "JobBrain"));
		}
	}

}
