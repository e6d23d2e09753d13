/*
 * Keeps a job's post-press finishing plan in memory, loads it from a postpress folder of XML files
 * and writes it back. The plan is held as two parallel lists: mFinishDirectionList holds entries
 * of section links, and mFinishDirectionArray holds finish directions whose sections hold
 * processes. The methods that add or remove groups change both lists at the same index, so entry
 * i, its section links and direction i, with its sections, describe the same group. Callers
 * address a cell by arrange index (group), section index and history or process index.
 * loadPostPressFromFile fills both lists. loadFinisherList must run before updateDevice and
 * loadParameterDefault, because those read the finisher list and its props folder, and
 * savePostPress prunes and renumbers entries before writing.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.awt.Point;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.ofa.finisher.DS_FinishDirection;
import jp.co.pelvalix.egleg.ofa.finisher.DS_FinishDirectionEntry;
import jp.co.pelvalix.egleg.ofa.finisher.DS_FinishDirectionList;
import jp.co.pelvalix.egleg.ofa.finisher.DS_FinisherEntry;
import jp.co.pelvalix.egleg.ofa.finisher.DS_FinisherList;
import jp.co.pelvalix.egleg.ofa.finisher.DS_Parameter;
import jp.co.pelvalix.egleg.ofa.finisher.DS_ParameterProps;
import jp.co.pelvalix.egleg.ofa.finisher.DS_Process;
import jp.co.pelvalix.egleg.ofa.finisher.DS_ProcessProps;
import jp.co.pelvalix.egleg.ofa.finisher.DS_Section;
import jp.co.pelvalix.egleg.ofa.finisher.DS_SectionLink;
import jp.co.pelvalix.egleg.ofa.finisher.FinishDirectionImporter;
import jp.co.pelvalix.egleg.ofa.finisher.FinishDirectionListImporter;
import jp.co.pelvalix.egleg.ofa.finisher.FinisherListImporter;
import jp.co.pelvalix.egleg.ofa.finisher.FinisherPropsImporter;
import jp.co.pelvalix.egleg.ofa.finisher.PostPressEnum;
import jp.co.pelvalix.egleg.ofa.finisher.PostPressGroupIndex;
import jp.co.pelvalix.egleg.rlx.finishdirection.FinishDirection;
import jp.co.pelvalix.egleg.rlx.finishdirectionlist.FinishDirectionList;
import jp.co.pelvalix.egleg.rlx.finisherlist.FinisherList;
import jp.co.pelvalix.egleg.rlx.finisherprops.FinisherProps;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.FileUtil;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModel;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.swc.net.rac.FileMgr;

public class PostPressWorkFlow {
	/**
	 * Entry list that is written as FinishDirectionList.xml. Its entry IDs name the per-group
	 * subfolders, and its section links carry the job's section names.
	 */
	private DS_FinishDirectionList		mFinishDirectionList =new DS_FinishDirectionList();
	/**
	 * Direction per entry, at the same index as mFinishDirectionList. Each direction's sections
	 * line up with that entry's section links.
	 */
	private ArrayList<DS_FinishDirection>		mFinishDirectionArray = new ArrayList<DS_FinishDirection>();
	/**
	 * Base folder of per-device FinisherProps.xml files. It is set by loadFinisherList and read by
	 * loadParameterToProcess.
	 */
	private String								mfinsher_folder_path;
	/**
	 * Finisher devices read by loadFinisherList. searchDeviceFromFinisherList scans them in order
	 * to assign a device to a process.
	 */
	private DS_FinisherList 					mFinisherList = new DS_FinisherList();
	/**
	 * Name of the subfolder of the base folder that savePostPress creates and fills.
	 */
	public static  String POSTPRESS 				= "postpress";
	public static  String FINISHER				 	= "finisher";
	public static  String FINISHER_LIST_XML 		= "FinisherList.xml";
	public static  String FINISHER_PROPS_XML		= "FinisherProps.xml";
	public static String FINISH_DIRECTION_LIST_XML = "FinishDirectionList.xml";
	/**
	 * File name read and written inside each entry's ID folder.
	 */
	private static String FINISH_DIRECTION_XML = "FinishDirection.xml";
	private static final String FOLDER_NAME_PRODUCT = "product1";
	/**
	 * Prefix of the entry IDs that updatePostPress assigns. With convNum the first three IDs are
	 * FDE001, FDE002 and FDE003.
	 */
	private static String PREFIX = "FDE";
	/**
	 * Folder passed to loadPostPressFromFile. loadFinishDirectionList resolves each entry's
	 * FinishDirection.xml against it, so it must be set before that method runs.
	 */
	private String mPostPressPath;
	
	/**CONSTRUCTOR**/
	public PostPressWorkFlow() {		
	}
	
	/**
	 * 
	 * get function
	 */
	public DS_FinishDirectionList getFinishDirectionList() {
		// Returns the live list, not a copy, so changes made by the caller show up here.
		return mFinishDirectionList;
	}

	/**
	 * 
	 * set function
	 */
	public void setFinishDirectionList(DS_FinishDirectionList finishDirectionList) {
		// Replaces the list only. The caller must keep mFinishDirectionArray at the same length
		// and order, because the index-based methods read both lists.
		this.mFinishDirectionList = finishDirectionList;
	}
	public ArrayList<DS_FinishDirection> getFinishDirectionArray() {
		return mFinishDirectionArray;
	}

	public void setFinishDirectionArray(
			ArrayList<DS_FinishDirection> finishDirectionArray) {
		// Replaces the direction array only. Its order must match the entries of
		// mFinishDirectionList.
		this.mFinishDirectionArray = finishDirectionArray;
	}
	/**
	 * Load post press from file
	 * @param Path : Path of folder post press
	 * */
	public void loadPostPressFromFile(String PostPressPath){	
		// Stored first, because loadFinishDirectionList builds each entry's file path from this
		// field.
		this.mPostPressPath = PostPressPath;
		File mFolderPostPress = new File(mPostPressPath);
		// If the folder is missing, or the list file is missing or fails to parse, the current
		// lists stay as they were.
		if (mFolderPostPress.exists()&&mFolderPostPress.isDirectory()){
			File mFileFDL = new File(mPostPressPath,FINISH_DIRECTION_LIST_XML);
			if (mFileFDL.exists()){
				try {
					FinishDirectionList FDL = new  FinishDirectionList(mFileFDL);
					if (FDL != null){
						// The parsed list replaces the current one before the per-entry directions
						// are loaded from it.
						mFinishDirectionList =  FinishDirectionListImporter.toDS_FinishDirectionList(FDL);
						loadFinishDirectionList();
					}
				} catch (Exception e) {
					
				}
			
			}
		}
		
	 }
		/**
		 * Load Finish Direction list from File
		 * */
		public void loadFinishDirectionList(){
			// Cleared before the rebuild, so reloading never leaves stale directions from an
			// earlier plan.
			mFinishDirectionArray.clear();
			if (mFinishDirectionList != null && mFinishDirectionList.getFinishDirectionEntry().size() > 0){
				for (int i = 0; i < mFinishDirectionList.getFinishDirectionEntry().size();i++){
					// An empty direction is added first so that set(i) below has a slot at index
					// i.
					mFinishDirectionArray.add(new DS_FinishDirection());
					DS_FinishDirectionEntry dfde = mFinishDirectionList.getFinishDirectionEntry().get(i);
					if (dfde != null ){
						String entry_ID =  dfde.getID();
						// Each entry's direction is expected at <postpress>/<entry
						// ID>/FinishDirection.xml, the same layout that savePostPress writes.
						String filenameFD = mPostPressPath+File.separator+entry_ID+File.separator+FINISH_DIRECTION_XML;
						File fileFD = new File(filenameFD);
						if ( fileFD.exists()){
							try {
								FinishDirection FD = new FinishDirection(fileFD);
								if (FD != null){
									DS_FinishDirection DFD = FinishDirectionImporter.toDS_FinishDirection(FD);
									// The array is rebuilt with one element per entry. An entry
									// whose file is missing or fails to parse keeps an empty
									// direction, so the two lists stay aligned.
									mFinishDirectionArray.set(i, DFD);
								}
							} catch (Exception e) {
								
							}
			
						}
					}
				}
			}
		}
		
		/**
		 * get Process Type form the check arrang process
		 * if constraint SUCCESS
		 * 
		 * @param arrangeindex : in width axis
		 * @param historyindex : in height axis
		 * */
		public DS_Process getProcessType(int arrangeindex, int section_index, int historyindex){
			// Returns null when any of the three indexes is past the end of its list, or when the
			// section is null.
			DS_Process DSP = null;
			if (arrangeindex<mFinishDirectionArray.size()){
				DS_FinishDirection DFD = mFinishDirectionArray.get(arrangeindex);
				if (DFD.getSection()!= null && DFD.getSection().size() > section_index){
					DS_Section 	DSS = DFD.getSection().get(section_index);
					if (DSS!= null && DSS.getProcess().size()>historyindex){
						DSP = DSS.getProcess().get(historyindex);
					}
				}
			}
			return DSP;
		}
		/**
		 * update Direction when change Post Press
		 * 
		 * @param arrangeindex : in width axis
		 * @param historyindex : in height axis
		 * */
		public void updateActivation(int arrangeindex, int section_index,int historyindex, boolean activated,String sort_type){
			if (arrangeindex<mFinishDirectionArray.size()){
				DS_FinishDirection DFD = mFinishDirectionArray.get(arrangeindex);
				if (DFD.getSection()!= null && DFD.getSection().size() > section_index ){
					// For a soft-cover book, section 0 is handled apart from the rest. A change
					// there touches only that section and does not spread to later sections.
					if (sort_type.equals(PostPressEnum.enumJobType.BOOK_WITH_SOFT_COVER.getValue())){
						if (section_index == 0){
							DS_Section 	DSS = DFD.getSection().get(section_index);
							if (DSS!= null && DSS.getProcess().size()>historyindex){
								DS_Process DSP =DSS.getProcess().get(historyindex);
								if (DSP != null)
									DSP.setActivation(activated);
							}
							return;
						}
					}
					// In every other case the flag is set on the process at historyindex in the
					// given section and in each section after it. Sections with fewer processes
					// are skipped. For example, with section_index 1 and 4 sections, sections 1, 2
					// and 3 are updated.
					for (int i= section_index ; i< DFD.getSection().size();i++){
						DS_Section 	DSS = DFD.getSection().get(i);
						if (DSS!= null && DSS.getProcess().size()>historyindex){
							DS_Process DSP =DSS.getProcess().get(historyindex);
							if (DSP != null)
								DSP.setActivation(activated);
						}
					}
					
				}
			}
		}
		/**
		 * update Direction when change Post Press
		 * 
		 * @param arrangeindex : in width axis
		 * @param historyindex : in height axis
		 * */
		public void updateProcess(int arrangeindex, int section_index,int historyindex,DS_Process DSP1,String sort_type){
			if (arrangeindex<mFinishDirectionArray.size()){
				DS_FinishDirection DFD = mFinishDirectionArray.get(arrangeindex);
				if (DFD.getSection()!= null && DFD.getSection().size() > section_index){
					if (sort_type.equals(PostPressEnum.enumJobType.BOOK_WITH_SOFT_COVER.getValue())){
						// For a soft-cover book, an edit in section 0 is not copied to any other
						// section.
						if (section_index == 0){
							return;
						}
					}
					// Starts at section_index + 1, so the section that was edited is left to the
					// caller. Only the later sections receive a copy of DSP1 at the same history
					// index.
					for (int i= section_index +1; i< DFD.getSection().size();i++){
						DS_Section 	DSS = DFD.getSection().get(i);
						if (DSS!= null && DSS.getProcess().size()>historyindex){
							DS_Process DSP =DSS.getProcess().get(historyindex);
							if (DSP != null)
								DSP.copy(DSP1);
						}
					}
				}
			}
		}
		/**	
		 * get Size of Array Finish Direction
		 * To create real "no" of height
		 * */
		public int getSizeFinishDirectionList(){
			int size=0;
			if (mFinishDirectionArray!= null)
				size = mFinishDirectionArray.size();
			return size;
		}
		/**	
		 * get Size of Array Post Press per finish Direction
		 * To create real "no" of height
		 * 
		 * @param no : NO of Pannel array in Width axis
		 * */
		public int getSizeFinishDirection(int no){
			int size=0;
			if (mFinishDirectionArray!= null && mFinishDirectionArray.size() > no ){
				DS_FinishDirection DS_FD =mFinishDirectionArray.get(no);
				if (DS_FD != null){
					// Returns the direction's section count, or 0 when the arrange index is out of
					// range.
					return DS_FD.getSection().size();
				}
			}
			return size;
			
		}
		/**	
		 * get Size of Process per Section
		 * To create real "no" of Arrow
		 * 
		 * @param no : NO of Pannel array in Width axis
		 * */
		public int getSizeProcess(int noFD, int noSection){
			int size=0;
			if (mFinishDirectionArray!= null && mFinishDirectionArray.size()> noFD){
				DS_FinishDirection DS_FD = mFinishDirectionArray.get(noFD);
				if (DS_FD != null && DS_FD.getSection().size() > noSection){
					DS_Section DS_S = DS_FD.getSection().get(noSection);
					if (DS_S != null){
						// Returns the number of processes in the section. An arrange or section
						// index out of range gives 0.
						return DS_S.getProcess().size();
					}
				}
			}
			return size;
			
		}
		
		/**	
		 * get Size of Pannel history in Order Post Press
		 * To create real "no" of width
		 * 
		 * @param arrangeindex : in width axis
		 * @param section : number of section
		 * @param historyindex : in height axis
		 * */
		public int getWeightofWidth (int arrangeindex, int section,int historyindex){
			int max = 0;
			if (mFinishDirectionArray!= null && mFinishDirectionArray.size()>arrangeindex){
				DS_FinishDirection DS_FD = mFinishDirectionArray.get(arrangeindex);
				if ( DS_FD != null && DS_FD.getSection().size() > section){
					DS_Section 	DSS = DS_FD.getSection().get(section);
					if (DSS!= null && DSS.getProcess().size()>historyindex){
						DS_Process DSP =  getProcessType(arrangeindex,section,historyindex);
						if (DSP!=null && DSP.getGatheringSection() !=null && DSP.getGatheringSection().length()>0){
							// The gathering field is a space-separated list of section IDs, such
							// as "002 003", matching the format addProcessIntoSection builds.
							String [] gater = DSP.getGatheringSection().split(" ");
							if (gater!=null && gater.length > 0){
								for (int i =0; i < gater.length;i++){
									// Takes the longest tail among the gathered sections. For
									// example, if 002 has 4 processes and 003 has 2,
									// getSizeOfSection returns 3 and 1, and max becomes 3.
									int tmp = getSizeOfSection(arrangeindex,section,gater[i]);
									if (tmp>0 && tmp> max){
										max = tmp;
									}
								}
							}
						}
					}
				}
			}
			// The result is measured from historyindex. Continuing the example, historyindex 1
			// gives 3 - 1 = 2. A result of zero or less, including when nothing is gathered, is
			// returned as 0.
			max = max - historyindex;
			if (max >0 ){
				return max;
			}
			return 0;
		}
		/**
		 * Looks only at sections after index and stops at the first ID match. It returns that
		 * section's process count minus one, or 0 when no later section has the ID.
		 */
		private int getSizeOfSection(int arrangeindex,int index,String Section_ID){
			int max =0;
			DS_FinishDirection DFD = mFinishDirectionArray.get(arrangeindex);
			for (int i = index +1 ; i< DFD.getSection().size();i++){
				DS_Section DSS = DFD.getSection().get(i);
				if (DSS.getID().equals(Section_ID)){
					max = DSS.getProcess().size()-1;
					break;
				}
			}
			return max;
		}
		/**
		 * add Section into Finish Direction
		 * - Create Section Link
		 * - Create Finish Direction
		 * - Create Section
		 * 
		 * @param indexstart : in Array
		 * @param indexend : in Array
		 * @param info_sections : for section information
		 * */
		public  void createFinishDirectionEntryFromSection(int indexstart,int indexend, List<OutputWorkflowModel> info_sections){
			// Builds one entry and one direction with a link and an empty section for each model
			// from indexstart to indexend inclusive, then appends both. Both indexes must lie
			// within info_sections.
			DS_FinishDirectionEntry DS_FDE = new DS_FinishDirectionEntry();
			DS_FinishDirection DS_FD = new DS_FinishDirection();
			for (int i = indexstart; i<=indexend;i++){
				DS_SectionLink DS_SL = new DS_SectionLink() ;
				DS_SL.setSectionName( info_sections.get(i).getSectionName());
				DS_FDE.getSectionLink().add(DS_SL);
				DS_Section DS_S = new DS_Section();
				DS_FD.getSection().add(DS_S);
			}
			mFinishDirectionList.getFinishDirectionEntry().add(DS_FDE); 
			mFinishDirectionArray.add(DS_FD);
		}
		/**
		 * check if the index over section more than need section
		 * */
		public boolean checkMinimunSection(int arrangeindex, String post_press_file){
			// Returns false only in one case: the file parses, the template's needed section count
			// is "2+", and the direction at arrangeindex has fewer than 2 sections. Every other
			// path returns true.
			if (arrangeindex< mFinishDirectionArray.size()){
				DS_FinishDirection DS_FD = mFinishDirectionArray.get(arrangeindex);
				File f_post_press_file = new File(post_press_file);
				if (f_post_press_file.exists()){
					try {
						FinishDirection FD = new FinishDirection(f_post_press_file);
						if (DS_FD == null) return true ;
						else{
							DS_FinishDirection DS_FD_tmp = FinishDirectionImporter.toDS_FinishDirection(FD);
							if (DS_FD_tmp == null ) return true;
							String need_sec = DS_FD_tmp.getNeedSectionNum();
							if (need_sec == null || need_sec.equals("")){
								return true;
							}
							if (need_sec.equals("2+")){
								if (DS_FD.getSection().size() >=2){
									return true;
								}else {
									return false;
								}
							}
							return true;
						}
					} catch (Exception e) {
						if (DS_FD == null ){
							return true;
						}else {//section size is fixed
							return true;
						}
					}
				}
			}
			return true;
		}
		
		/**
		 * add Post Press from file into Direction Entry Index
		 * */
		public void createPostPressToEntry(int arrangeindex,String post_press_file){
			// Replaces the direction at arrangeindex with the template read from post_press_file,
			// while keeping its section count.
			if (arrangeindex < mFinishDirectionArray.size()){
				DS_FinishDirection DS_FD = mFinishDirectionArray.get(arrangeindex);
				File f_post_press_file = new File(post_press_file);
				if (f_post_press_file.exists()){
					try {
						FinishDirection FD = new FinishDirection(f_post_press_file);
						if (DS_FD != null){
							DS_FinishDirection DS_FD_tmp = FinishDirectionImporter.toDS_FinishDirection(FD);
							if (DS_FD_tmp != null ){
								/**
								 * Resolve size of finish direction <-> size added from file
								 * */
								int size_DFD = DS_FD.getSection().size();
								int size_FD = DS_FD_tmp.getSection().size();
								// The section count is the smaller of the two. If the direction
								// has 3 sections and the file has 2, the 2 imported sections are
								// copied, and a third is padded on below.
								int size = size_DFD<size_FD?size_DFD:size_FD;
								DS_FD.setBuiltIn(DS_FD.getBuiltIn());
								DS_FD.setName(DS_FD_tmp.getName());
								DS_FD.setNeedSectionNum(DS_FD_tmp.getNeedSectionNum());
								DS_FD.setType(DS_FD_tmp.getType());
								// The imported section objects themselves are placed into the
								// existing direction, after the old sections are dropped.
								DS_FD.getSection().clear();
								for (int i = 0; i<size;i++){
									DS_Section DS_S = DS_FD_tmp.getSection().get(i);
									DS_FD.getSection().add(DS_S);
								}
								if (size_DFD > size_FD){
									int tmp  = size_DFD - size_FD;
									for (int i =0 ; i< tmp;i++){
										DS_Section DS_S = new DS_Section();
										// Padded sections are numbered after the current count.
										// After 2 copied sections the new ID is "003".
										// addSectionIntoFinishDirection also copies any processes
										// that come before a gatherer.
										DS_S.setID(convNum(DS_FD.getSection().size()+1,3));
										addSectionIntoFinishDirection(DS_FD,DS_S);
									}
								}
							}
							// update type for finish Direction list and finish entry
							mFinishDirectionList.getFinishDirectionEntry().get(arrangeindex).setType(DS_FD.getType());
							mFinishDirectionList.getFinishDirectionEntry().get(arrangeindex).setName(DS_FD.getName());
						}
					} catch (Exception e) {
						
					}
					
				}
			}
		}
		/**
		 * remove Entry in Finish Direction List
		 * 
		 * @param arrangeindex : in width axis
		 * @param historyindex : in height axis
		 * */
		public void removePostPressEntry(SectionProperty info_section,String size_type,boolean need_remove_set){
			// Finds the group and section position of the section by name. If the section is not
			// found, nothing changes.
			PostPressGroupIndex gi = mFinishDirectionList.convertPostPressGroupIndex(info_section.getSectionName());
			if (gi != null){
				// When this section is the group's only link, the whole group is removed from both
				// lists. Otherwise only its link and its section are removed.
				if (mFinishDirectionList.getFinishDirectionEntry().get(gi.getGroupIndex()).getSectionLink().size() == 1){
					mFinishDirectionList.getFinishDirectionEntry().remove(gi.getGroupIndex());
					mFinishDirectionArray.remove(gi.getGroupIndex());
				}else {
					mFinishDirectionList.removeSectionLink(gi);
					DS_FinishDirection DFD = mFinishDirectionArray.get(gi.getGroupIndex());
					DFD.deleteSection(gi.getSectionIndex());
					// When need_remove_set is true, the group's template is also cleared. Its need
					// count, name and type become empty, and every remaining section loses its
					// processes.
					if (need_remove_set){
						DFD.setNeedSectionNum("");
						DFD.setName("");
						DFD.setType("");
						for (int i =0; i< DFD.getSection().size();i++){
							DFD.getSection().get(i).getProcess().clear();
						}
					}
				}
					
			}
		}
		/**
		 * check remove sectionPostPress
		 * */
		public boolean checkDeleteSectionWithPostPress(String SectionName){
			PostPressGroupIndex gi = mFinishDirectionList.convertPostPressGroupIndex(SectionName);
			if (gi != null){
				DS_FinishDirection DS_FD = mFinishDirectionArray.get(gi.getGroupIndex());
				// Returns false when deleting one section would leave fewer than the template
				// needs. "1" and "1+" need more than 1 section now, and "2+" needs more than 2.
				// For example, "2+" with 2 sections gives false.
				String str_section = DS_FD.getNeedSectionNum();
				if (str_section == null || str_section.equals("")){
					return true;
				}
				if (str_section.equals("1")){
					if (DS_FD.getSection().size() >1){
						return true;
					}else {
						return false;
					}
				}
				if (str_section.equals("1+")){
					if (DS_FD.getSection().size() >1){
						return true;
					}else {
						return false;
					}
						
				}
				if (str_section.equals("2+")){
					if (DS_FD.getSection().size() >2){
						return true;
					}else {
						return false;
					}
						
				}
			}
			return true;
		}
		/**
		 * check move SectionPostPress in a Post Press
		 * */
		public boolean canMoveSectionWithPostPress(String source, String dest){
			PostPressGroupIndex gi_source = mFinishDirectionList.convertPostPressGroupIndex(source);
			PostPressGroupIndex gi_dest = mFinishDirectionList.convertPostPressGroupIndex(dest);
			if (gi_source != null && gi_dest!= null){
				// A move is allowed only between two sections found in the same group.
				if (gi_source.getGroupIndex() == gi_dest.getGroupIndex()){
					return true;
				}
			}
			return false;
		}
		/**
		 * swap the section names of the source and dest section links
		 * */
		public void moveDS_SectionLinkInPostPress(String source,String dest){
			PostPressGroupIndex gi_source = mFinishDirectionList.convertPostPressGroupIndex(source);
			PostPressGroupIndex gi_dest = mFinishDirectionList.convertPostPressGroupIndex(dest);
			// Both positions are looked up before either name changes. After the swap, each link
			// holds the other's name, and the sections themselves stay where they are.
			if (gi_source != null && gi_dest!= null){
				DS_FinishDirectionEntry FDE_source =mFinishDirectionList.getFinishDirectionEntry().get(gi_source.getGroupIndex());
				DS_FinishDirectionEntry FDE_dest =mFinishDirectionList.getFinishDirectionEntry().get(gi_dest.getGroupIndex());
				int si_source = gi_source.getSectionIndex();
				int si_dest = gi_dest.getSectionIndex();
				DS_SectionLink DSL_source = FDE_source.getSectionLink().get(si_source);
				DS_SectionLink DSL_dest = FDE_dest.getSectionLink().get(si_dest);
				DSL_source.setSectionName(dest);
				DSL_dest.setSectionName(source);
			}
			
		}
		
		/**
		 * add SectionLink into Section Link Direction 
		 * indexgroup =  size
		 * @param indexgroup
		 * @param SectionName
		 * */
		public void addDS_SectionIntoPostPress(int indexgroup,String SectionName){
			// Creates a built-in group with a single link and one section with ID "001".
			DS_FinishDirectionEntry FDE  = new DS_FinishDirectionEntry();
			DS_SectionLink DSL = new DS_SectionLink();
			DSL.setSectionName(SectionName);
			FDE.getSectionLink().add(DSL);
			DS_FinishDirection DFD =  new DS_FinishDirection();
			DFD.setBuiltIn(true);
			DS_Section DS_S = new DS_Section();
			DS_S.setID(convNum(1,3));
			DFD.getSection().add(DS_S);
			// An indexgroup at or past the end appends the group. Any smaller value inserts it at
			// that index, shifting later groups in both lists.
			if (indexgroup >= mFinishDirectionList.getFinishDirectionEntry().size()) {
				mFinishDirectionList.getFinishDirectionEntry().add(FDE);
				mFinishDirectionArray.add(DFD);
			}else {
				mFinishDirectionList.getFinishDirectionEntry().add(indexgroup,FDE);
				mFinishDirectionArray.add(indexgroup,DFD);
			}
		}
			
		/**
		 * group SectionLink into Finish Direction FD
		 * @param indexgroup
		 * @param SectionName
		 * */
		public void groupDS_SectionIntoPostPress(int indexgroup,String SectionName,String navi_type){
			// indexgroup 0 starts a new built-in first group that needs 1 section. Any other value
			// adds the section to the existing first group.
			if (indexgroup == 0){
				DS_FinishDirectionEntry FDE  = new DS_FinishDirectionEntry();
				DS_SectionLink DSL = new DS_SectionLink();
				DSL.setSectionName(SectionName);
				FDE.getSectionLink().add(DSL);
				DS_FinishDirection DFD =  new DS_FinishDirection();
				DFD.setNeedSectionNum("1"); 
				DFD.setBuiltIn(true);
				DS_Section DS_S = new DS_Section();
				DS_S.setID(convNum(1,3));
				DFD.getSection().add(DS_S);
				if (mFinishDirectionList.getFinishDirectionEntry().size()==0){
					mFinishDirectionList.getFinishDirectionEntry().add(FDE);
					mFinishDirectionArray.add(DFD);
				}else {
					mFinishDirectionList.getFinishDirectionEntry().add(0,FDE);
					mFinishDirectionArray.add(0,DFD);
				}
			}else{
				// The non-zero branch needs at least one group, because get(0) throws on an empty
				// list.
				DS_FinishDirectionEntry DSE = mFinishDirectionList.getFinishDirectionEntry().get(0);
				if (DSE != null){
					DS_SectionLink DSL = new DS_SectionLink();
					DSL.setSectionName(SectionName);
					DSE.getSectionLink().add(DSL);
					DS_FinishDirection DFD = mFinishDirectionArray.get(0);
					if (DFD!= null ){
					
						DS_Section DS_S = new DS_Section();
						// The new section's ID follows the current count. A group with 2 sections
						// gets "003".
						DS_S.setID(convNum(DFD.getSection().size()+1,3));
						if (navi_type.equals(PostPressEnum.enumJobType.BOOK_WITH_SOFT_COVER.getValue()))
							DS_S.setSectionType("Text");
						addSectionIntoFinishDirection (DFD,DS_S);
					}
					
					
				}
			}
		}
		/**
		 * add Process into Section
		 * */
		private void addProcessIntoSection(DS_Section S_S1,int index,DS_Section S_S2,int index1){
			// Copies processes 0 through index from S_S1 into S_S2. When index is -1, as when the
			// gatherer is the first process, nothing is copied.
			for (int i = 0; i<= index; i++){
				DS_Process DSP = new DS_Process(S_S1.getProcess().get(i));
				S_S2.getProcess().add(DSP);
			}
			// Adds the new section's ID to the gatherer at index1. For example, "002" becomes "002
			// 003", and an empty value becomes just "003".
			DS_Process DSP = S_S1.getProcess().get(index1);
			String str = DSP.getGatheringSection();
			if (str == null || str.equals("")){
				str = S_S2.getID();
			}else{
				str = str+" "+S_S2.getID();
			}
			DSP.setGatheringSection(str);
		}
		/**
		 * Add Section into Finish Direction
		 * */
		private void addSectionIntoFinishDirection (DS_FinishDirection DS_FD,DS_Section DS_S){
			boolean same_flag = false;
			// Scans the sections from last to first. It uses the first gatherer process found to
			// seed the new section and register it for gathering. If no section has a gatherer,
			// the new section is appended empty.
			for (int i =DS_FD.getSection().size()-1;i>=0;i--){
				DS_Section S_S = DS_FD.getSection().get(i);
				for (int j =0; j< S_S.getProcess().size();j++){
					DS_Process DSP = S_S.getProcess().get(j);
					if (DSP.getCategory().equals(PostPressEnum.enumPostPressType.GATHERER.getValue())){
						//copy the processes before the gatherer into the new section
						addProcessIntoSection(S_S, j-1,DS_S, j);
						same_flag = true;
						break;
					}
				}
				if (same_flag) break;
			}
			DS_FD.getSection().add(DS_S);
			
		}
		/**
		 * Convet number to String 
		 * Use to Create sectionlink with 3 number
		 * ex : 1 - > 001
		 * */
		private String convNum(int num, int pat_num){
			StringBuffer SF = new StringBuffer();
			java.lang.String snum = Integer.toString(num);
			// Pads with leading zeros up to pat_num digits. convNum(7,3) gives "007", and
			// convNum(1234,3) gives "1234" because the loop does not run.
			for (int i =0; i< pat_num-snum.length(); i++){
				SF.append("0");
			}
			return SF.toString()+snum;
		}
		/**
		 * 
		 * get type of Post Press By index of arrange ( in width )
		 * */
		public String getFinishDirectionType(int arrangeindex){
			String type = null;
			if (arrangeindex >=0 && arrangeindex <mFinishDirectionArray.size() ){
				DS_FinishDirection DFD = mFinishDirectionArray.get(arrangeindex);
				// Returns null for an index out of range.
				type =DFD.getType();
			}
			return type;
		}
		/**
		 * 
		 * Check if post press in finish Direction has process
		 * */
		public boolean checkPostPressExist(int arrangeindex){
			if (arrangeindex >=0 && arrangeindex< mFinishDirectionArray.size()){
				DS_FinishDirection DFD = mFinishDirectionArray.get(arrangeindex);
				if (DFD!= null){
					for (int i =0; i< DFD.getSection().size(); i++){
						DS_Section DSS = DFD.getSection().get(i);
						// A direction counts as set only when each of its sections has at least
						// one process. A direction with no sections, or an index out of range,
						// gives true.
						if (DSS!=null && DSS.getProcess().size() == 0){
							return false;
						}
					}
					return true;
				}
			}
			return true;
		}
		
		/**
		 * 
		 * Check if post press in all Finish Direction has process -> return TRUE
		 * */
		public boolean checkPostPressAllExist(String jobType){
			for (int i =0 ; i <mFinishDirectionArray.size(); i++){
				// For "AutoBranch" the loop returns on its first pass, so only the first group is
				// checked. An empty array gives true for any job type.
				if (jobType.equals("AutoBranch")){
					return checkPostPressExist(i);
				}
				if (checkPostPressExist(i) ==false)
					return false;
			}
			return true;
		}
		
		/**
		 * 
		 * Check if PostPress Process has been added into PostPress
		 * */
		public boolean checkIsPostPressInPostPressModel(){
			for (int i=0;i< mFinishDirectionArray.size();i++){
				DS_FinishDirection DFD = mFinishDirectionArray.get(i);
				for (int j=0 ; j< DFD.getSection().size();j++){
					DS_Section DSS = DFD.getSection().get(j);
					// Returns true when any section anywhere has more than one process.
					if (DSS.getProcess().size() > 1){
						return true;                            
					}
				}				
			}
			return false;
		}
		/**
		 * 
		 * Remove All Post Press in finish direction
		 * */
		public void removeAllPostPress(int arrangeindex){
			if (arrangeindex >=0 && arrangeindex< mFinishDirectionArray.size()){
				DS_FinishDirection DFD = mFinishDirectionArray.get(arrangeindex);
				if (DFD!= null){
					// Clears the type, the need count and every process, but keeps the name and
					// the sections, so the group's links still line up.
					DFD.setType("");
					DFD.setNeedSectionNum("");
					for (int i =0; i< DFD.getSection().size(); i++){
						DS_Section DSS = DFD.getSection().get(i);
						if (DSS!=null )
							DSS.getProcess().clear();

					}
				}
			}
			
		}
		/**
		 * Calculate max width in post press
		 * in order to set first set arrow constraints
		 * not use gathering
		 * 
		 *@param arrang_index : index in array 
		 *@param section_index : index in array
		 *@param process_index : index in array
		 * */
		public int calWidthArrowPostPress (int arrang_index, int section_index,int process_index){
			int max_width = 0;
			if (arrang_index>=0 && arrang_index<mFinishDirectionArray.size()){
				DS_FinishDirection DFD = mFinishDirectionArray.get(arrang_index);
				if ( DFD.getSection().size() > section_index && section_index >=0){
					DS_Section 	DSS = DFD.getSection().get(section_index);
					// Needs a process at process_index + 1. That next process's gathering list
					// names the sections whose tails set the width.
					if (process_index >=0 && DSS.getProcess().size()> process_index && process_index + 1< DSS.getProcess().size()){
						DS_Process DSP = DSS.getProcess().get(process_index+1);
						if (DSP.getGatheringSection() != null && !DSP.getGatheringSection().equals("")){
							String source = DSP.getGatheringSection();
							for (int i= section_index +1; i<DFD.getSection().size();i++){
								DS_Section DSS1 =DFD.getSection().get(i);
								// The match uses contains on the space-separated ID list. For
								// example, with process_index 0 and a gathered section of 3
								// processes, the width is 3 - 0 - 1 = 2.
								if (source.contains(DSS1.getID())){
									int b_width = DSS1.getProcess().size();
									if (b_width > process_index){
										if (max_width < b_width-process_index-1){
											max_width = b_width - process_index -1;
										}
									}
								}
							}
						}
					}
				}
			}
			return max_width;
		}
		
		/**
		 * Return gather index in softcover
		 * */
		public Point getGatherIndex (int arrang_index,String navi_type){
			if (arrang_index>=0 && arrang_index<mFinishDirectionArray.size()){
				DS_FinishDirection DFD = mFinishDirectionArray.get(arrang_index);
				if (navi_type.equals(PostPressEnum.enumJobType.BOOK_WITH_SOFT_COVER.getValue())){
					if (DFD.getSection().size() > 1 ){
						DS_Section 	DSS = DFD.getSection().get(1);
						if (DSS.getProcess().size() > 0){
							Point p=new Point();
							// For a soft cover, x is the process count of section 1 and y is the
							// index of the last section. The result is null when section 1 is
							// missing or has no processes.
							p.x=DFD.getSection().get(1).getProcess().size();
							p.y = DFD.getSection().size() -1;
							return p;
						}
					}
				}
			}
			return null;
		}

		/**
		 * Check Gather ; return true if the Process is a Gather in SoftCover
		 * */
		public boolean checkGather(int arrang_index, int section_index, int process_index,String navi_type){
			if (arrang_index>=0 && arrang_index<mFinishDirectionArray.size()){
				DS_FinishDirection DFD = mFinishDirectionArray.get(arrang_index);
				if (navi_type.equals(PostPressEnum.enumJobType.BOOK_WITH_SOFT_COVER.getValue())){
					if (DFD.getSection().size() > 1 ){
						// section_index and process_index must be in range. They are not checked,
						// and list get throws when they are out of range.
						DS_Section 	DSS = DFD.getSection().get(section_index);
						DS_Process DSP = DSS.getProcess().get(process_index);
						if (DSP.getCategory().equals(PostPressEnum.enumPostPressType.GATHERER.getValue())){
							return true;
						}else return false;
					}else return false;
				}else return false;
			}else return false;
		}
		
		/**
		 * Check if Post Press is over all	
		 * */
		public boolean checkPostPressExist(){
			boolean flag = true;
			for (int i =0; i< mFinishDirectionArray.size(); i++){
				// Stops at the first group that has an empty section. With no groups the result
				// stays true.
				flag = checkPostPressExist(i);
				if (flag == false) break;
			}
			return flag;
		}
		/**
		 * remove post press without process and renumber the entry IDs
		 * */
		private void updatePostPress(){
			//delete Post press not has process
			for (int i =0; i< mFinishDirectionList.getFinishDirectionEntry().size(); i++){
				// Removes every group that has a section with no processes from both lists. The
				// i-- rechecks the index that the next group has shifted into.
				if (this.checkPostPressExist(i) == false ){
					mFinishDirectionList.getFinishDirectionEntry().remove(i);
					mFinishDirectionArray.remove(i);
					i--;
				}
			}
			//change directionlist id
			for (int i =0; i<mFinishDirectionList.getFinishDirectionEntry().size();i++){
				// Renumbers the remaining entries in order, from FDE001 up, so saved folder names
				// have no gaps.
				String str_PostPress_ID = PREFIX+ convNum(i+1,3);
				 mFinishDirectionList.getFinishDirectionEntry().get(i).setID(str_PostPress_ID);
			}
		}
		/**
		 * Create Folder PostPress in Folder Base and save all XML into files
		 * */
		public void savePostPress(String basefolder) throws Exception{
			// delete post press not has process and
			// update post press id
			this.updatePostPress();
			// Everything in the postpress folder is deleted before writing, so folders of groups
			// that were pruned or renumbered do not stay behind.
			File folderpath = new File(basefolder, POSTPRESS);
			if (!folderpath.exists()) {
				folderpath.mkdir();
			}
			File[] files = folderpath.listFiles();
			for (int i = 0; i <files.length; i++) {
				FileUtil.deleteFolder(files[i]);
			}
			// The list file is written first. Each entry then gets a folder named by its
			// renumbered ID, holding its direction, the layout loadFinishDirectionList reads back.
			this.saveFinishDirectionList(folderpath.getAbsolutePath()+ File.separator +FINISH_DIRECTION_LIST_XML);
			for (int i =0; i<mFinishDirectionList.getFinishDirectionEntry().size();i++){
				String str_PostPress_ID = mFinishDirectionList.getFinishDirectionEntry().get(i).getID();
				File Postpress_Folder = new File(folderpath,str_PostPress_ID);
				if (!Postpress_Folder.exists()){
					Postpress_Folder.mkdir();
				}
				this.saveFinishDirection(Postpress_Folder.getAbsolutePath(),i);
			}
		}
		/**
		 * save Finish direction
		 * arrang_index : index of Post Press
		 * */
		private void  saveFinishDirection(String filenamePP, int arrang_index)throws Exception{
			String filename =  filenamePP+File.separator+FINISH_DIRECTION_XML;
			PrintWriter writer = null;
			try {
				// arrang_index is the entry's position. It is valid because savePostPress loops
				// over the entries, and the two lists have the same length.
				DS_FinishDirection DS_FD =mFinishDirectionArray.get(arrang_index);
               	FinishDirection FD = FinishDirectionImporter.toFinishDirection(DS_FD);
                writer = new PrintWriter(
                        new BufferedWriter(
                            new OutputStreamWriter(
                            new FileOutputStream(new File(filename)),
                            "UTF-8")));
				// The document text is written after an XML declaration, using UTF-8 to match that
				// declaration.
				String xmlText = FD.makeTextDocument();
                 
				// catで書き込む場合.
              writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+xmlText);
				writer.flush();
			}
			catch (Exception e) {
				// Errors are rethrown to savePostPress after the writer is closed in finally.
				throw e;
			} finally {
            try { writer.close(); } catch (Exception e) { }
			}
	    
		}
		
		/**
		 * Save Finish Direction list
		 * */
		private void  saveFinishDirectionList(String filename)throws Exception{
			PrintWriter writer = null;
			try {
				// The in-memory entry list is converted to the XML model, then written with the
				// same declaration and UTF-8 encoding as each direction file.
				FinishDirectionList FDL = FinishDirectionListImporter.toFinishDirectionList(mFinishDirectionList);
                writer = new PrintWriter(
                        new BufferedWriter(
                            new OutputStreamWriter(
                            new FileOutputStream(new File(filename)),
                            "UTF-8")));
				String xmlText = FDL.makeTextDocument();
                 
				// catで書き込む場合.
              writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+xmlText);
				writer.flush();
			}
			catch (Exception e) {
				throw e;
			} finally {
            try { writer.close(); } catch (Exception e) { }
			}
	    
		}
		
		/**
		 * Check if name of section exit on PostPress list
		 * */
		public boolean  checkSectionNameExist(String Section_name){
			if (mFinishDirectionList !=null){
				for (int i =0; i< mFinishDirectionList.getFinishDirectionEntry().size();i++){
					DS_FinishDirectionEntry DFDE =  mFinishDirectionList.getFinishDirectionEntry().get(i);
					for (int j =0 ; j< DFDE.getSectionLink().size();j++){
						DS_SectionLink SL = DFDE.getSectionLink().get(j);
						// Matches names exactly against every link of every group. A null list
						// gives false.
						if (SL.getSectionName().equals(Section_name)){
							return true;
						}
					}
				}
				return false;
			}else return false;
		}
		
		/**
		 * add new emty Post Press Type
		 * */
		public void addTypePostPress(int arrang_index){
			// Adds an empty entry and an empty direction with no sections and no links. An index
			// past the end appends them.
			DS_FinishDirectionEntry  DFDE = new DS_FinishDirectionEntry();
			DS_FinishDirection DFD = new DS_FinishDirection ();
			if (arrang_index < mFinishDirectionList.getFinishDirectionEntry().size()){
				mFinishDirectionList.getFinishDirectionEntry().add(arrang_index, DFDE);
				mFinishDirectionArray.add(arrang_index, DFD);
			}else {
				mFinishDirectionList.getFinishDirectionEntry().add(DFDE);
				mFinishDirectionArray.add(DFD);
			}
		}
		/**
		 * add a sectionlink and a new section to a Post press
		 * inde : using to add a right sectionlink pos
		 * */
		public void addSectionLink(String nameSection,int inde){
			DS_SectionLink DS_SL = new DS_SectionLink();
			DS_SL.setSectionName(nameSection);
			DS_Section DS_S = new DS_Section();
			// The new section's ID follows the group's current count, so a group with 1 section
			// gets "002". The link and the section are appended together to keep them aligned.
			int size = mFinishDirectionArray.get(inde).getSection().size()+1;
			DS_S.setID(convNum(size,3));
			mFinishDirectionList.getFinishDirectionEntry().get(inde).getSectionLink().add(DS_SL);
			mFinishDirectionArray.get(inde).getSection().add(DS_S);
		}
		/**
		 * Check if section name exsit in post Press list
		 * */
		public boolean checkPostPressExist(String SectionName){
			// A name in no group gives false. Otherwise the result is whether that group's
			// sections all have processes.
			PostPressGroupIndex gi = mFinishDirectionList.convertPostPressGroupIndex(SectionName);
			if (gi != null ){
				return checkPostPressExist(gi.getGroupIndex());
			}else return false;
		}
		
		/**
		 * Load Finisher List
		 * */
		public void  loadFinisherList(String filelist,String folderProps){
			// The props folder is stored even when the list file is missing or fails to parse, in
			// which case the previous finisher list is kept.
			mfinsher_folder_path = folderProps;
			File f_Finisher_list = new File(filelist);
			if (f_Finisher_list.exists()){
				try {
					FinisherList FL = new FinisherList(f_Finisher_list);
					if (FL != null ){
						mFinisherList = FinisherListImporter.toDS_FinisherList(FL);
					}
				} catch (Exception e) {
					
				}
			}
		}
		/**
		 * Set Device Name
		 * */
		public void searchDeviceFromFinisherList(DS_Process DSP){
			for(int i =0 ; i< mFinisherList.getFinisherEntry().size();i++){
				DS_FinisherEntry DSE = mFinisherList.getFinisherEntry().get(i);
				// The first finisher whose categories include the process category is assigned. If
				// none matches, the process keeps its current device.
				if (DSE.getCategories().contains(DSP.getCategory())){
					DSP.setAssignedDevice(DSE.getName());	
					break;
				}
			}
		}
		/**
		 * update device name for post press process
		 * */
		public void updateDevice(int arrang_index){
			// Assigns a device to every process in the group. Run this before
			// loadParameterDefault, which skips processes without a device.
			if (arrang_index>=0 && arrang_index<mFinishDirectionArray.size()){
				DS_FinishDirection DFD = mFinishDirectionArray.get(arrang_index);
				for (int i =0; i < DFD.getSection().size();i++){
					DS_Section DSS = DFD.getSection().get(i);
					for (int j=0;j< DSS.getProcess().size();j++){
						DS_Process DSP = DSS.getProcess().get(j);
						searchDeviceFromFinisherList(DSP);
					}
				}
			}
		}
		/**
		 * set post press to null
		 * */
		public void removePostPressSetting(){
			mFinishDirectionList = new DS_FinishDirectionList();
			mFinishDirectionArray.clear();
		}
		/**
		 * Load Parameter default from FinisherProps
		 * into assigned Device
		 * */
		public void loadParameterDefault(int arrang_index ){
			if (arrang_index >=0 && arrang_index< mFinishDirectionArray.size()){
				DS_FinishDirection DSF = mFinishDirectionArray.get(arrang_index);
				for (int i=0;i<DSF.getSection().size();i++){
					DS_Section DSS = DSF.getSection().get(i);
					for (int j =0;j<DSS.getProcess().size();j++){
						DS_Process DSP =DSS.getProcess().get(j);
						// read device in equ
						loadParameterToProcess(DSP);
					}
				}
			}
		}
		public void  loadParameterToProcess(DS_Process DSP){
			if (DSP == null || DSP.getAssignedDevice() == null || DSP.getAssignedDevice().equals("") ){
				return;
			}else {
				String device = DSP.getAssignedDevice();
				// The props path is built as a URL string, so the folder set by loadFinisherList
				// must be a valid URL base for FileMgr to resolve.
				String resource = mfinsher_folder_path +"/"+ device+"/"+FINISHER_PROPS_XML;
				try {
					FileMgr.ReceptionFile rf = FileMgr.getResource(new URL(resource));
					File FP = new File(rf.getAbsolutePath());
					if (FP.exists()){
						FinisherProps FPS = new FinisherProps(FP);
						if (FPS != null ){
							// Looks up the parameter definitions for this process's category in
							// the device's props. A category the device lacks gives null and
							// leaves the process unchanged.
							DS_ProcessProps DSPP = FinisherPropsImporter.toDS_FinisherProps(FPS).getProcessProps(DSP.getCategory());
							if (DSPP != null ){
								for (int k = 0 ; k< DSPP.getParameterList().size();k++){
									DS_ParameterProps DSPs = DSPP.getParameterList().get(k);
									DS_Parameter DSPT = DSP.getParameter(DSPs.getName());
									// A parameter that already exists is reset to its default, and
									// a missing one is added with the default. Parameters the
									// props do not name are kept.
									if (DSPT != null){
										DSPT.setValue(DSPs.getDefaultValue());
									}else {
										DS_Parameter DSPPT = new DS_Parameter();
										DSPPT.setName(DSPs.getName());
										DSPPT.setValue(DSPs.getDefaultValue());
										DSP.getParameter().add(DSPPT);
									}
								}
							}
						}
					}
				} catch (Exception e) {
					// Errors are printed and not rethrown, so a bad props file leaves the process
					// with the parameters it had.
					e.printStackTrace();
				}
				
			}
		}
		/**
		 * update section name
		 * */
		public void updateSectionName(String newName, String sourceName){
			PostPressGroupIndex index = mFinishDirectionList.convertPostPressGroupIndex(sourceName);
			if (index != null){
				// The group and section positions are checked against the lists before renaming.
				// An unknown name changes nothing.
				if ((index.getGroupIndex() >= 0) && (index.getGroupIndex() < mFinishDirectionList.getFinishDirectionEntry().size())){
					DS_FinishDirectionEntry fde = mFinishDirectionList.getFinishDirectionEntry().get(index.getGroupIndex());
					if ((index.getSectionIndex() >= 0) && (index.getSectionIndex() < fde.getSectionLink().size())){
						DS_SectionLink sl = fde.getSectionLink().get(index.getSectionIndex());
						sl.setSectionName(newName);
					}
			 	}
			}
		}

		/**
		 * update section name if the list has a single entry with a single section link
		 * 
		 * */
		public void updateSectionName(String newName){
			if (mFinishDirectionList != null){
				// Renames only when the plan has exactly one group holding exactly one link. Any
				// other shape is left untouched.
				if (mFinishDirectionList.getFinishDirectionEntry().size() == 1){
					for (int i=0; i<mFinishDirectionList.getFinishDirectionEntry().size(); i++){
						DS_FinishDirectionEntry fde = mFinishDirectionList.getFinishDirectionEntry().get(i);
						if (fde.getSectionLink().size() == 1){
							for (int j=0; j<fde.getSectionLink().size(); j++){
								DS_SectionLink sl = fde.getSectionLink().get(j);
								if (!sl.getSectionName().equals(newName)){
									sl.setSectionName(newName);
								}
							}
						}
					}
				}
			}
		}

		/**
		 * update the name of the section link at the given index counted over all entries
		 * 
		 * */
		public void updateSectionName(String newName, int nSectionIndex){
			int nCount = -1;
			for (int i=0; i<mFinishDirectionList.getFinishDirectionEntry().size(); i++){
				DS_FinishDirectionEntry fde = mFinishDirectionList.getFinishDirectionEntry().get(i);
				for (int j=0; j<fde.getSectionLink().size(); j++){
					// Counts links across all groups in order. With groups of 2 and 3 links,
					// nSectionIndex 3 renames the second link of the second group.
					nCount++;
					if (nCount == nSectionIndex){
						DS_SectionLink sl = fde.getSectionLink().get(j);
						sl.setSectionName(newName);
					}
				}
			}
		}
	}
