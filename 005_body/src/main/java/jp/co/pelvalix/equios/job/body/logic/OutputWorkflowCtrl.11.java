package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.coreofa.RecorderAllList;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.RecorderInfo;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.finisher.DS_FinishDirectionEntry;
import jp.co.pelvalix.egleg.ofa.finisher.DS_SectionLink;
import jp.co.pelvalix.egleg.ofa.finisher.PostPressEnum;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.ofa.media.MediaDB;
import jp.co.pelvalix.egleg.ofa.printer.LocalPrinterUtility;
import jp.co.pelvalix.egleg.ofa.printer.PrinterInfo;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.FileUtil;
import jp.co.pelvalix.equios.job.body.logic.eqimp.SectionJobImpDiff;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModel;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModelMatrix;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorWrapper;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class OutputWorkflowCtrl {

	private OutputWorkflowModelMatrix mModel = null;

	private List<SectionJobImpDiff[]> mSectionJobImpDiffArrayList = new ArrayList<SectionJobImpDiff[]>();
	
	private InfoFileAccessor mInfoFileAccessor = null;
	
	private PostPressWorkFlow mPostPressWorkFlow = null;

	/**
	 * Reflect the pages of each section into the root section property.
	 * 
	 */
	public void synchronizeSection() {
		OutputWorkflowModel rootOwfModel = mModel.getRootOutputWorkflowModel();
		if (rootOwfModel == null) {
			return;
		}
		SectionProperty nRootSectionProperty = rootOwfModel
				.getSectionProperty();
		// Root pages are renumbered 1..N before the merge, so child pages are matched by
		// pageOrderNumber against this fresh sequence. Child pages appended below keep their own
		// numbers.
		for (int i = 0; i < nRootSectionProperty.getNPages(); i++) {
			SectionPage sectionPage = nRootSectionProperty
					.getSectionPageSetting().getSectionPage(i);
			sectionPage.setTotalOrder(i+1);
			sectionPage.setOrder(i + 1);
			sectionPage.setPageOrderNumber(new Integer(i + 1));
		}

		for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
			SectionProperty nSectionProperty = mModel
					.getOutputWorkflowModelList().get(i).getSectionProperty();
			// CombineSection children are never merged into the root.
			if (nSectionProperty.getImpositionType().equals(
					"CombineSection"))
				continue;
			if (nRootSectionProperty.getSectionPageSetting() != null
					&& nRootSectionProperty.getSectionPageSetting()
							.sizeSectionPage() != 0) {
				if (nSectionProperty.getSectionPageSetting() != null
						&& nSectionProperty.getSectionPageSetting()
								.sizeSectionPage() != 0) {
					int sizeSectionPage = nSectionProperty
							.getSectionPageSetting().sizeSectionPage();
					for (int j = 0; j < sizeSectionPage; j++) {
						SectionPage sectionPageChild = nSectionProperty
								.getSectionPageSetting().getSectionPage(j);
						boolean sectionPageIsFound = false;
						int sizeSectionRoot = nRootSectionProperty
								.getSectionPageSetting().sizeSectionPage();
						// The root size is read again for each child page because unmatched pages
						// are appended to the root inside this loop. A later child page can
						// therefore match one appended earlier.
						for (int k = 0; k < sizeSectionRoot; k++) {
							SectionPage sectionPage = nRootSectionProperty
									.getSectionPageSetting().getSectionPage(k);
							// A child page with a null pageOrderNumber never matches, so it is
							// always appended.
							if ((sectionPageChild.getPageOrderNumber() != null)
									&& sectionPageChild.getPageOrderNumber()
											.equals(
													sectionPage
															.getPageOrderNumber())) {
								sectionPage.setPagenation(sectionPageChild
										.getPagenation());
								sectionPageIsFound = true;
								break;
							}
						}
						if (!sectionPageIsFound) {
							nRootSectionProperty.getSectionPageSetting()
									.addSectionPage(sectionPageChild);
						}
					}
				}
			} else {
				SectionPageSetting sps = nRootSectionProperty
						.getSectionPageSetting();
				if (nRootSectionProperty.getSectionPageSetting() == null)
					sps = new SectionPageSetting(nRootSectionProperty);
				int sizeSectionPage = nSectionProperty.getSectionPageSetting()
						.sizeSectionPage();
				for (int k = 0; k < sizeSectionPage; k++) {
					SectionPage sectionPage = nSectionProperty
							.getSectionPageSetting().getSectionPage(k);
					// Page size is taken from the section except for MixedSize, where each page
					// keeps its own size.
					if (!nSectionProperty.getImpositionType().equals(
							"MixedSize"))
						sectionPage.setPageSize(nSectionProperty.getPageSize());
					sps.addSectionPage(sectionPage);
				}
			}
		}
	}

	/**
	 * Get updating the imposition message arrayList; the stored list is reset.
	 * 
	 * @return the pending SectionJobImpDiff arrays
	 */
	public List<SectionJobImpDiff[]> getUpdateImpositionMessageArrayList() {
		// The caller owns the returned list. Messages recorded afterwards go into the new empty
		// list, so each message is handed out once.
		List<SectionJobImpDiff[]> sectionArray = mSectionJobImpDiffArrayList;
		mSectionJobImpDiffArrayList = new ArrayList<SectionJobImpDiff[]>();
		return sectionArray;
	}

	/**
	 * @return the infoFileAccessor
	 */
	public InfoFileAccessor getInfoFileAccessor() {
		return mInfoFileAccessor;
	}

	/**
	 * @param infoFileAccessor the infoFileAccessor to set
	 */
	public void setInfoFileAccessor(InfoFileAccessor infoFileAccessor) {
		this.mInfoFileAccessor = infoFileAccessor;
	}
	
	
	private boolean isEmpty(List<?> list) {
		return list == null || list.size() == 0;
	}
	
	public void createPostPressWorkFlow(ProductProperty productProperty, String nameProduct, String sectionStrategy) {
		
		// abstract Post Press model from product folder path	
		String ppFullDir = productProperty.getPath() + File.separator + PostPressWorkFlow.POSTPRESS;
		mPostPressWorkFlow = new PostPressWorkFlow();
		// Groups already saved under the product folder are loaded first, so only sections missing
		// from them get new groups below.
		mPostPressWorkFlow.loadPostPressFromFile(ppFullDir);
		
		int group = 0;
		int size = mModel.getOutputWorkflowModelList().size();
		for (int i = 0; i < size; i++) {
			OutputWorkflowModel owfModel = mModel.getOutputWorkflowModelList().get(i);
			
			// Check Section Name Exist already, can not duplicate group index
			if (mPostPressWorkFlow.checkSectionNameExist(owfModel.getSectionName()) == false) {
				if(sectionStrategy.equals("AutoBranch"))
				{
					mPostPressWorkFlow.addTypePostPress(group);
					mPostPressWorkFlow.addSectionLink(owfModel.getSectionName(), group);
					group++;
				}
				// If it is normal section and post press job type is book and magazine, do
				// infinity saddle stitching
				else if ((nameProduct.equals(PostPressEnum.enumJobType.BOOK_WITH_SOFT_COVER.getValue()) || nameProduct
						.equals(PostPressEnum.enumJobType.SADDLE_STITCH_MAGAZINE.getValue()))
						&& owfModel.getSectionProperty().getImpositionType().equals("Normal")) {
					
					// All Normal sections of a book or saddle-stitch product share group 0. The
					// group type is added only when the first section is the one reaching here.
					// Group becomes 1 so the next non-Normal section gets its own group after the
					// shared one.
					if (i == 0) {
						mPostPressWorkFlow.addTypePostPress(0);
					}
					mPostPressWorkFlow.addSectionLink(owfModel.getSectionName(), 0);
					group = 1;
				} else // Other case
				{
					mPostPressWorkFlow.addTypePostPress(group);
					mPostPressWorkFlow.addSectionLink(owfModel.getSectionName(), group);
					group++;
				}
			} else {
				// A section already in the loaded post press continues numbering from its stored
				// group. For example, an existing section in group 2 makes the next new section
				// group 3.
				group = mPostPressWorkFlow.getFinishDirectionList()
						.convertPostPressGroupIndex(owfModel.getSectionName()).getGroupIndex();

				// Increase group when having a new section
				group++;
			}
		}

		
	}
	
	/**
	 * Save post press into product when save product
	 * @throws Exception
	 */
	public void savePostPress() throws Exception{
		// Requires a post press created by createPostPressWorkFlow or
		// createPostPressModelFromSection.
		String productMainDir = mModel.getProductProperty().getPath();
		mPostPressWorkFlow.savePostPress(productMainDir);
	}
	
	/**
	 * Remove Post Press folder
	 */
	public void removePostPress(){
		String productMainDir = mModel.getProductProperty().getPath();
		// Deletes only the folder on disk. The in-memory post press is kept until
		// removePostPressSetting.
		File fPostPressDir = new File(productMainDir, PostPressWorkFlow.POSTPRESS);
		if (fPostPressDir.exists()){
			FileUtil.deleteFolder(fPostPressDir);
		}
		
	}
	
	/**
	 * return true if no normal section follows the given position
	 * (or the position is out of range)
	 * @param findOrder
	 * @return
	 */
	public boolean checkSectionCombine(int findOrder)
	{
		// An out-of-range position returns true, meaning nothing needs to move.
		if(findOrder >= 0 && findOrder < mModel.getOutputWorkflowModelList().size())
		{
			// Only imposition type "Normal" counts. Other non-combined types such as MixedSize do
			// not make this return false.
			for (int i = findOrder; i < mModel.getOutputWorkflowModelList().size(); i++) 
			{
				if(mModel.getOutputWorkflowModelList().get(i).getSectionProperty().getImpositionType().equals("Normal"))
				{
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * sort section to right order
	 */
	public void sortSections()
	{
		if(mModel.getOutputWorkflowModelList().size() > 0)
		{
			int sizeSection = mModel.getOutputWorkflowModelList().size();
			int i = 0;
			while(i < sizeSection)
			{
				if(mModel.getOutputWorkflowModelList().get(i).getSectionProperty().getImpositionType().equals("CombineSection"))
				{
					// Stops at the first CombineSection that has no Normal section after it. The
					// list is then treated as ordered.
					if(checkSectionCombine(i))
					{
						break;
					}
					if(i < sizeSection -1)
					{
						moveSection(i, sizeSection - 1);
						// The index is stepped back so the position just vacated is examined again
						// after the move.
						i--;
					}
				}
				i++;
			} 
		}
	}
	
	public void createPostPressModelFromSection(String nameProduct, String sectionStrategy)
	{
		// An existing post press is kept as is. Call removePostPressSetting first to force a
		// rebuild.
		if(mPostPressWorkFlow != null)
		{
			return;
		}
		
		if(mPostPressWorkFlow == null)
		{
			mPostPressWorkFlow = new PostPressWorkFlow();
		}
		mPostPressWorkFlow.getFinishDirectionList().getFinishDirectionEntry().clear();
		mPostPressWorkFlow.getFinishDirectionArray().clear();
		
		if(sectionStrategy.equals("AutoBranch"))
		{
			for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++)
			{
				mPostPressWorkFlow.createFinishDirectionEntryFromSection(i, i,
					mModel.getOutputWorkflowModelList());
			}
		}
		else{
			// Sorting first pushes CombineSections after the Normal ones, so the leading block
			// found below is contiguous.
			sortSections();
			// re create post press for job type is saddle stitch
			if (nameProduct != null
					&& (nameProduct.equals(PostPressEnum.enumJobType.BOOK_WITH_SOFT_COVER.getValue()) || nameProduct
							.equals(PostPressEnum.enumJobType.SADDLE_STITCH_MAGAZINE.getValue()))) {
				
				// If it is normal section and post press job type is book and magazine, do
				// infinity saddle stitching
				if(mModel.getOutputWorkflowModelList().size() > 0)
				{
					int sizeListSection = mModel.getOutputWorkflowModelList().size();
					int indexEndSectionNormal = -1;
					// Every section before the first CombineSection goes into one entry, whatever
					// its imposition type. For [N, N, C, C] the end index is 1, giving entry
					// (0..1), then (2..2) and (3..3). If the first section is a CombineSection the
					// end index stays -1 and every section gets its own entry.
					for (int i = 0; i < sizeListSection; i++) {
						if(mModel.getOutputWorkflowModelList().get(i).getSectionProperty().getImpositionType().equals("CombineSection"))
						{
							indexEndSectionNormal = i - 1;
							break;
						}
						else
						{
							if(i == sizeListSection - 1)
							{
								indexEndSectionNormal = sizeListSection - 1;
							}
						}
					}
					
					if(indexEndSectionNormal >= 0)
					{
						mPostPressWorkFlow.createFinishDirectionEntryFromSection(0, indexEndSectionNormal,
						mModel.getOutputWorkflowModelList());
					}
					
					if(sizeListSection > 1 && indexEndSectionNormal < sizeListSection -1)
					{
						for (int i = indexEndSectionNormal + 1; i < sizeListSection; i++) 
						{
							mPostPressWorkFlow.createFinishDirectionEntryFromSection(i, i,
							mModel.getOutputWorkflowModelList());
						}
					}
				}
			}
			else 
			{
				for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++)
				{
					mPostPressWorkFlow.createFinishDirectionEntryFromSection(i, i,
							mModel.getOutputWorkflowModelList());
				}
			}
		}
	}
	
	public String getSectionType(int sectionOrder)
	{
		String sectionType = null;
		// Entries are indexed by finish direction order, not section order. The result is the
		// imposition type of the first section linked to the entry, or null when the index is out
		// of range, the entry has no links, or no section has that name. Needs a post press to
		// have been created.
		ArrayList<DS_FinishDirectionEntry> finishDirectionList = (ArrayList<DS_FinishDirectionEntry>) mPostPressWorkFlow.getFinishDirectionList().getFinishDirectionEntry();
		
		if(sectionOrder >= 0 && sectionOrder < finishDirectionList.size())
		{
			DS_FinishDirectionEntry fDEntry = finishDirectionList.get(sectionOrder);
			if(fDEntry != null && fDEntry.getSectionLink().size() > 0)
			{
				String sectionName = ((DS_SectionLink)fDEntry.getSectionLink().get(0)).getSectionName();
				for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) 
				{
					OutputWorkflowModel owfModel = mModel.getOutputWorkflowModelList().get(i);
					if(owfModel.getSectionName().equals(sectionName))
					{
						return owfModel.getSectionProperty().getImpositionType();
					}
				}
			}
		}
		
		return sectionType;
	}
	
	public void removePostPressFromSection(int idxSection,String sectionStrategy, boolean isDelete){
		
		if (idxSection != -1){
			SectionProperty sectionPropertyChild = this.getSectionProperty(idxSection);
			if (sectionPropertyChild != null){
				sectionPropertyChild.getSectionName();
				mPostPressWorkFlow.removePostPressEntry(sectionPropertyChild, sectionStrategy, isDelete);
			}
		}
	}
	
	public boolean checkDeleteSectionWithPostPress(int idxSection){
		// With no selection (-1) or no section at that index, deletion is allowed.
		if (idxSection != -1){
			SectionProperty sectionPropertyChild = this.getSectionProperty(idxSection);
			if (sectionPropertyChild != null){
				String idSection = sectionPropertyChild.getSectionName();
				return mPostPressWorkFlow.checkDeleteSectionWithPostPress(idSection);
			}
		}
		return true;
	}
	
	/**
	 * Check can move two section with post press
	 * @param FromIndex
	 * @param ToIndex
	 * @return
	 */
	public boolean canMoveSectionWithPostPress(int FromIndex, int ToIndex){
		// With no selection or a missing section, moving is refused.
		if (FromIndex != -1 && ToIndex != -1){
			SectionProperty FromSectionProp = this.getSectionProperty(FromIndex);
			SectionProperty ToSectionProp = this.getSectionProperty(ToIndex);
			if (FromSectionProp != null && ToSectionProp != null){
				
				String FromID = FromSectionProp.getSectionName();
				String ToID = ToSectionProp.getSectionName();
				return mPostPressWorkFlow.canMoveSectionWithPostPress(FromID, ToID);
			}
		}
		return false;
	}
	
	/**
	 * Move section with post press
	 * @param FromIndex
	 * @param ToIndex
	 */
	public void moveDS_SectionLinkInPostPress(int FromIndex, int ToIndex)
	{
		if (FromIndex != -1 && ToIndex != -1){
			SectionProperty FromSectionProp = this.getSectionProperty(FromIndex);
			SectionProperty ToSectionProp = this.getSectionProperty(ToIndex);
			if (FromSectionProp != null && ToSectionProp != null){
				
				String FromID = FromSectionProp.getSectionName();
				String ToID = ToSectionProp.getSectionName();
				mPostPressWorkFlow.moveDS_SectionLinkInPostPress(FromID, ToID);
			}
		}
	}
	
	/**
	 * Add a section into the post press setting
	 * @param sectionProperty
	 * @param nameProduct
	 * @param sectionStrategy
	 */
	public void addSectionWithPostPress(SectionProperty sectionProperty,
			String nameProduct, String sectionStrategy) {
		
		if (nameProduct.equals(PostPressEnum.enumJobType.NONE.getValue())){
			return;
		}
		
		if (sectionStrategy.equals("AutoBranch")) {
			// Assumes the new section has already been appended to the model list, so it occupies
			// the last index.
			int emptyIndex = mModel.getOutputWorkflowModelList().size() - 1;
			mPostPressWorkFlow.addDS_SectionIntoPostPress(emptyIndex, sectionProperty.getSectionName());
			return;
		} 
		
		// For manual branch
		int sectIndex = -1;
		// A section named "_" keeps index -1.
		if (!sectionProperty.getSectionName().equals("_"))
		{
			// move a section that is not combined ahead of the combined sections before it
			if (!"CombineSection".equals(sectionProperty.getImpositionType())) {
				int sizeSection = mModel.getOutputWorkflowModelList().size();
				for (int i = 0; i < sizeSection; i++) {
					String sectName = mModel.getOutputWorkflowModelList().get(i).getSectionName();
					if (sectName.equals(sectionProperty.getSectionName())) {
						sectIndex = i;
						// Walks back over earlier positions. Each CombineSection found ahead moves
						// the section to that position, so it ends in front of the earliest
						// combined section before it.
						for (int j = i - 1; j >= 0; j--) {
							if (mModel.getOutputWorkflowModelList().get(j).getSectionProperty().getImpositionType()
									.equals("CombineSection")) {
								moveSection(sectIndex, j);
								sectIndex = j;
								sizeSection = mModel.getOutputWorkflowModelList().size();
							}
						}
					}
				}
			}
			else
			{
				sectIndex = mModel.getOutputWorkflowModelList().size() - 1;
			}
		}
		
		// Product types other than those listed here and the two saddle-stitch types add no post
		// press entry.
		if (nameProduct.equals(PostPressEnum.enumJobType.CARD.getValue())
				|| nameProduct.equals(PostPressEnum.enumJobType.BOOK_WITHOUT_COVER.getValue())
				|| nameProduct.equals(PostPressEnum.enumJobType.OTHER.getValue())
				|| (sectionProperty.getImpositionType().equals("CombineSection"))) {
			mPostPressWorkFlow.addDS_SectionIntoPostPress(sectIndex, sectionProperty.getSectionName());
		} else if (nameProduct.equals(PostPressEnum.enumJobType.BOOK_WITH_SOFT_COVER.getValue())
					|| nameProduct.equals(PostPressEnum.enumJobType.SADDLE_STITCH_MAGAZINE.getValue())) {
			mPostPressWorkFlow.groupDS_SectionIntoPostPress(sectIndex, sectionProperty.getSectionName(), nameProduct);
		}
	}
	
	/**
	 * Check Post Press is exist of section
	 * @param idxSection
	 * @return
	 */
	public boolean checkPostPressExist(int idxSection){
		
		if (idxSection != -1){
			SectionProperty sectionPropertyChild = this.getSectionProperty(idxSection);
			if (sectionPropertyChild != null){
				String idSection = sectionPropertyChild.getSectionName();
				return mPostPressWorkFlow.checkPostPressExist(idSection);
			}
		}
		
		return false;
	}
	
	/**
	 * return false if a combined section is followed by a normal section
	 */
	public boolean checkSectionLayoutAtBottom() {
		// Returns true only when every CombineSection comes after all Normal sections.
		if(mModel.getOutputWorkflowModelList().size() > 0)
		{
			int sizeSection = mModel.getOutputWorkflowModelList().size();
			for (int i = 0; i < sizeSection; i++) 
			{
				if(mModel.getOutputWorkflowModelList().get(i).getSectionProperty().getImpositionType().equals("CombineSection"))
				{
					if(!checkSectionCombine(i))
					{
						return false;
					}
				}
			}
		}
		return true;
	}
	
	public void removePostPressSetting() {
		// The next createPostPressModelFromSection builds a fresh post press.
		mPostPressWorkFlow = null;
	}
	
	public Map<Integer, String> getMapImpositionPath(int impIndex, int orderSection) {
		Map<Integer, String>  listImpositionPath = null;
		if(getOutputWorkFlowModel(impIndex) != null){
			SectionProperty sp = getOutputWorkFlowModel(impIndex).getSectionProperty();
			// Returns null, not an empty map, when the model is missing or its section number
			// equals orderSection.
			if(sp.getSectionNumber() == orderSection){
				return listImpositionPath;
			}
			return getMapImpositionPath(getOutputWorkFlowModel(impIndex));
		}
		return listImpositionPath;
	}

	private Map<Integer, String> getMapImpositionPath(OutputWorkflowModel owModel) {
		Map<Integer, String> listImpositionPath  = new HashMap<Integer, String>();
		// A CombineSection yields an empty map. Keys are part-ref indices, so they can have gaps
		// where other process types are skipped.
		if(!owModel.getSectionProperty().getImpositionType().equals("CombineSection")){
			int sizeOutputWorkFlowSize = owModel.getAutoPilot4Section().getOutputWorkFlowRef().sizeOutputWorkFlowPartRef();
			for (int i=0; i <sizeOutputWorkFlowSize; i++){
				OutputWorkFlowPartRef parref = owModel.getAutoPilot4Section().getOutputWorkFlowRef().getOutputWorkFlowPartRef(i);
				boolean isFindImpFolder = parref.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING) || 
				parref.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_FINAL_OUTPUT) ||
				parref.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING) ||
				parref.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_IMPOSITION_PROOFING);
				if(isFindImpFolder){
					// name of the imposition folder inside the local imp database
					String imposityionFolder = new File(JobFolderStructure.getProductSectionImpPath("", "", "", "")).getName();  
					// For example, section path "/p/s1" and local imp name "Imp1" give
					// "/p/s1/Imp1.db/" followed by the imposition folder name.
					String fImpPar = owModel.getSectionProperty().getPath() + File.separator +  
					parref.getLocalImpName() + ".db" + File.separator + 
					imposityionFolder;
					listImpositionPath.put(i,fImpPar);
				}
			}
			
			
		}
		return listImpositionPath;
	}
	
	public static interface ImpConverter{
		IDeviceMediaInfo convert(IDeviceMediaInfo nsrcMediaSize, OutputWorkFlowPartRef ref);
	}

	public static enum ADDITIONAL_TYPES {
		First,
		End,
		OnTheNextPageBefore
	}
	
	/**
	 * Create info file accessor only server
	 */
	private class CreateInfoFileAccessorOnlyServer implements InfoFileAccessor {
		
		@Override
		public List<Media> getMediaDBList(String nickName) {
			// Returns null, after logging, when the printer or its media DB is not found locally.
			PrinterInfo printerInfo = LocalPrinterUtility.getPrinter(nickName);
			if (printerInfo == null) {
				LoggerHolder.getLogger().error(new LogMessage("", "getMediaDBList(inNickName)", "CreateInfoFileAccessorOnlyServer"));
				return null;
			}
			MediaDB mediadb = LocalPrinterUtility.getMediaDB(printerInfo);
			if (mediadb == null) {
				LoggerHolder.getLogger().error(new LogMessage("", "getMediaDBList(inNickName)", "CreateInfoFileAccessorOnlyServer"));
				return null;
			}
			return mediadb.getMedias();
		}

		@Override
		public PrinterInfoRemoteAccessor getPrinterInfo(String nickName) {
			String prnDir = FlcConfigMap.getSystemDir() + "/" + SystemFolderStructure.getPrinterPath() + "/"
					+ nickName;
			// A new accessor is built and loaded from the system folder on every call, so nothing
			// is cached.
			PrinterInfoRemoteAccessor printerInfo = new PrinterInfoRemoteAccessor(prnDir);
			printerInfo.load();
			return printerInfo;
		}

		@Override
		public RecorderInfo getRecorderInfo(String nickName) {
			File recorderDir = new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getRecorderPath());
			File recordInfoFile = new File(recorderDir, "RecorderAllList.xml");
			File dlsutomFolder = new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getDlColorOutputPath());
			File dlsutmomXml = new File(dlsutomFolder, "DlcolorList.xml");
			// The file objects are built only to take their parent folders, which are the recorder
			// and DL color list directories.
			RecorderAllList recorderAllList = new RecorderAllList(recordInfoFile.getParentFile(), dlsutmomXml.getParentFile());
						
			try {
				recorderAllList.load();
				return recorderAllList.getRecorderInfo(nickName);
			} catch (OptionalFileException e) {}
			
			return null;
		}

		public CreateInfoFileAccessorOnlyServer() {
			initialize();
		}

		/**
		 * Initialize printer info selecter
		 */
		private void initialize() {
			// initialize printer setting(ServerSide)
			try {
				// A failure is only logged. Later lookups through LocalPrinterUtility may then
				// find no printer and return null.
				LocalPrinterUtility.initialize(FlcConfigMap.getSystemDir());
			} catch (OfaException e) {
				LoggerHolder.getLogger().error(new LogMessage("PrinterInfoSelecter Initlialized Faild" + e.getMessage()
						, "initialize()", "CreateInfoFileAccessorOnlyServer"));
			}

		}

	}
	
	private class CreateInfoFileAccessorOnlyClient implements InfoFileAccessor{
		private ServerFileAccessorWrapper mServerFileAccessor = null;
		
		public CreateInfoFileAccessorOnlyClient() {
			mServerFileAccessor = new ServerFileAccessorWrapper();
		}

		@Override
		public List<Media> getMediaDBList(String nickName) {
			// Every lookup goes through the server file accessor. A missing optional file yields
			// null.
			try {
				MediaDB mediaDb = mServerFileAccessor.getMediaDB(nickName);
				return mediaDb.getMedias(null);
			} catch (OptionalFileException e) {
				return null;
			}
		}

		@Override
		public PrinterInfoRemoteAccessor getPrinterInfo(String nickName) {
			try {
				return mServerFileAccessor.getPrinterInfo(nickName);
			} catch (OptionalFileException e) {
				return null;
			}
		}

		@Override
		public RecorderInfo getRecorderInfo(String nickName) {
			try {
				return mServerFileAccessor.getRecorderInfo(nickName);
			} catch (OptionalFileException e) {
				return null;
			}
		}
		
		
		
	}
}
