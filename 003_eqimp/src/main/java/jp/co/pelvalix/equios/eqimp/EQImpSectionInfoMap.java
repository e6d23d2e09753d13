/*
 * Keeps section entries in nested hash maps keyed by job root name, then job name, then section
 * key, and each section key also has a map of workflow entries keyed by job ticket ID. The
 * name-based overloads replace null names with placeholder strings. The workflow-ID overloads
 * always use the "<<JobRootName>>" and "<<JobName>>" placeholders and use the decimal workflow ID
 * as the section key. The inner levels create empty entries on demand, so lookups can add entries.
 * Clearing removes a section and its workflow map, then drops parent levels that have become
 * empty. The list methods flatten entries in HashMap iteration order, which is unspecified.
 */
package jp.co.pelvalix.equios.eqimp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQImpSecInfoPreview;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQImpSectionInfo;

public class EQImpSectionInfoMap {

	/**
	 * The top level, keyed by job root name or by the "<<JobRootName>>" placeholder.
	 */
	private Map<String, EQImpJobNameMap> mJobRootNameMap = new HashMap<String, EQImpJobNameMap>();
	
	/**
	 * A null name is replaced by its placeholder, and the stored entry records the placeholder
	 * rather than null. The getters do no such substitution, so callers must pass the placeholder
	 * to read these entries back.
	 */
	public void setSectionInfo(String jobRootName, String jobName, String sectionName, EQImpositionService service, List<EQImpSecInfoPreview> preview) {
		String jn = null;
		jn = (jobRootName == null) ? "<<JobRootName>>" : jobRootName;
		EQImpJobNameMap jobNameMap = mJobRootNameMap.get(jn);
		if (jobNameMap == null) {
			jobNameMap = new EQImpJobNameMap();
			mJobRootNameMap.put(jn, jobNameMap);
		}
		
		String jnn = null;
		jnn = (jobName == null) ? "<<JobName>>" : jobName;
		EQImpSectionNameMap sectionNameMap = jobNameMap.getSectionNameMap(jnn);
		
		if (sectionNameMap != null) {
			String sn = null;
			sn = (sectionName == null) ? "<<SectionName>>" : sectionName;
			EQImpSectionInfo sectionInfo = sectionNameMap.getSectionInfo(sn);
			sectionInfo.setJobRootName(jn);
			sectionInfo.setJobName(jnn);
			sectionInfo.setSectionName(sn);
			sectionInfo.setImpositionService(service);
			sectionInfo.setSecInfoPreview(preview);
		}
	}
	/**
	 * The section key is the workflow ID as text, so 42 becomes "42". The sectionName passed in is
	 * stored only as the entry's name and is never used as a key.
	 */
	public void setSectionInfo(int workflowID, String sectionName, EQImpositionService service, List<EQImpSecInfoPreview> preview) {
		String jn = null;
		jn = "<<JobRootName>>";
		EQImpJobNameMap jobNameMap = mJobRootNameMap.get(jn);
		if (jobNameMap == null) {
			jobNameMap = new EQImpJobNameMap();
			mJobRootNameMap.put(jn, jobNameMap);
		}
		
		String jnn = null;
		jnn = "<<JobName>>";
		EQImpSectionNameMap sectionNameMap = jobNameMap.getSectionNameMap(jnn);
		
		if (sectionNameMap != null) {
			String sn = null;
			sn = new Long(workflowID).toString();
			sn = (sn == null) ? "<<SectionName>>" : sn;
			EQImpSectionInfo sectionInfo = sectionNameMap.getSectionInfo(sn);
			sectionInfo.setJobRootName(jn);
			sectionInfo.setJobName(jnn);
			sectionInfo.setSectionName(sectionName);
			sectionInfo.setImpositionService(service);
			sectionInfo.setSecInfoPreview(preview);
		}
	}
	/**
	 * Stores the same values as the four-argument overload, then stores them again in that
	 * section's workflow map under the job ticket ID. For example, workflow 42 with ticket 7
	 * writes section "42" and workflow entry "42"/"7", with jobTicketName as the workflow name.
	 */
	public void setSectionInfo(int workflowID, String sectionName, EQImpositionService service, List<EQImpSecInfoPreview> preview, int jobTicketID, String jobTicketName) {
		
		String jn = null;
		jn = "<<JobRootName>>";
		EQImpJobNameMap jobNameMap = mJobRootNameMap.get(jn);
		if (jobNameMap == null) {
			jobNameMap = new EQImpJobNameMap();
			mJobRootNameMap.put(jn, jobNameMap);
		}
		String jnn = null;
		jnn = "<<JobName>>";
		EQImpSectionNameMap sectionNameMap = jobNameMap.getSectionNameMap(jnn);
		
		if (sectionNameMap != null) {
			String sn = null;
			sn = new Long(workflowID).toString();
			sn = (sn == null) ? "<<SectionName>>" : sn;
			EQImpSectionInfo sectionInfo = sectionNameMap.getSectionInfo(sn);
			sectionInfo.setJobRootName(jn);
			sectionInfo.setJobName(jnn);
			sectionInfo.setSectionName(sectionName);
			sectionInfo.setImpositionService(service);
			sectionInfo.setSecInfoPreview(preview);
			EQImpWorkFlowIDMap workFlowIDMap = sectionNameMap.getWorkFlowIDMap(sn);
			String jt = new Long(jobTicketID).toString();
			if(jt != null){
			EQImpSectionInfo workFlowinfo = workFlowIDMap.getSectionInfo(jt);
			workFlowinfo.setJobRootName(jn);
			workFlowinfo.setJobName(jnn);
			workFlowinfo.setSectionName(sectionName);
			workFlowinfo.setImpositionService(service);
			workFlowinfo.setSecInfoPreview(preview);
			workFlowinfo.setWorkFlowName(jobTicketName);
			
			}
		}
	}
	/**
	 * Uses the raw names with no placeholder substitution. An unknown root returns null, but an
	 * unknown job name or section creates an empty entry as a side effect and returns that entry's
	 * service.
	 */
	public EQImpositionService getSectionInfo(String jobRootName, String jobName, String sectionName) {
		
		EQImpositionService info = null;
		EQImpJobNameMap jobNameMap = mJobRootNameMap.get(jobRootName);
		
		if (jobNameMap != null) {

			EQImpSectionNameMap sectionNameMap = jobNameMap.getSectionNameMap(jobName);
			if (sectionNameMap != null) {
				info = sectionNameMap.getSectionInfo(sectionName).getImpositionService();
			}
		}
		return info;
	}
	/**
	 * Same lookup as the name-based getter, using the two placeholders and the workflow ID text;
	 * an unknown ID leaves an empty entry behind.
	 */
	public EQImpositionService getSectionInfo(int workflowID) {
		
		EQImpositionService info = null;
		EQImpJobNameMap jobNameMap = mJobRootNameMap.get("<<JobRootName>>");

		if (jobNameMap != null) {
			EQImpSectionNameMap sectionNameMap = jobNameMap.getSectionNameMap("<<JobName>>");
			if (sectionNameMap != null) {
				info = sectionNameMap.getSectionInfo(new Long(workflowID).toString()).getImpositionService();
			}
		}
		return info;
	}
	/**
	 * Returns the name stored by a workflow-ID setter, which can differ from the key used for the
	 * section.
	 */
	public String  getSectionName(int workflowID) {
		
		
		EQImpJobNameMap jobNameMap = mJobRootNameMap.get("<<JobRootName>>");

		if (jobNameMap != null) {
			EQImpSectionNameMap sectionNameMap = jobNameMap.getSectionNameMap("<<JobName>>");
			if (sectionNameMap != null) {
				return sectionNameMap.getSectionInfo(new Long(workflowID).toString()).getSectionName();
			}
		}
		return null;
	}
	public String  getWorkflowType(int workflowID,int jobTicketID) {

		// Ticket ID -1 is answered as "PlateMaking" without any lookup. Other ticket IDs return
		// the workflow name written by the six-argument setter.
		if(jobTicketID == -1 )return "PlateMaking"; 
		EQImpJobNameMap jobNameMap = mJobRootNameMap.get("<<JobRootName>>");

		if (jobNameMap != null) {
			EQImpSectionNameMap sectionNameMap = jobNameMap.getSectionNameMap("<<JobName>>");

			if (sectionNameMap != null) {
				String sn = null;
				sn = new Long(workflowID).toString();
				sn = (sn == null) ? "<<SectionName>>" : sn;
				// Lookups here create missing levels, so an unknown workflow or ticket registers
				// empty entries and returns their unset workflow name.
				EQImpWorkFlowIDMap workFlowIDMap = sectionNameMap.getWorkFlowIDMap(sn);
				if(workFlowIDMap !=null){
					EQImpSectionInfo sectionInfo = workFlowIDMap.getSectionInfo(new Long(jobTicketID).toString());

					if(sectionInfo !=null){
						return  sectionInfo.getWorkFlowName();
					}
				}
			}
		}
		return null;
	}
	/**
	 * Removes the section entry and its workflow map. It then drops the job-name level only if no
	 * section entries remain, and the root level only if no job names remain. An unknown root is
	 * ignored.
	 */
	public void clearSectionInfo(String jobRootName, String jobName, String sectionName) {
		
		EQImpJobNameMap jobNameMap = mJobRootNameMap.get(jobRootName);
		
		if (jobNameMap != null) {
			
			EQImpSectionNameMap sectionNameMap = jobNameMap.getSectionNameMap(jobName);
			if (sectionNameMap != null) {
				sectionNameMap.clearSectionInfo(sectionName);
				jobNameMap.clearSectionNameMap(jobName);
				if (jobNameMap.getSectionNameMapNum() == 0) {
					mJobRootNameMap.remove(jobRootName);
				}
			}
		}
	}
	/**
	 * The same removal cascade as the name-based overload, applied under the placeholder keys.
	 */
	public void clearSectionInfo( int workflowID) {
		
		EQImpJobNameMap jobNameMap = mJobRootNameMap.get("<<JobRootName>>");
		
		if (jobNameMap != null) {
			EQImpSectionNameMap sectionNameMap = jobNameMap.getSectionNameMap("<<JobName>>");
			if (sectionNameMap != null) {
				sectionNameMap.clearSectionInfo(new Long(workflowID).toString());
				jobNameMap.clearSectionNameMap("<<JobName>>");
				if (jobNameMap.getSectionNameMapNum() == 0) {
					mJobRootNameMap.remove("<<JobRootName>>");
				}
			}
		}
	}
	
	/**
	 * Collects only the section-level entries; workflow entries are gathered by
	 * getEQWorkFlowImpSectionInfoList.
	 */
	public List<EQImpSectionInfo> getEQImpSectionInfoList() {
		List<EQImpSectionInfo> list = new ArrayList<EQImpSectionInfo>();
		
		EQImpJobNameMap jobNameMap = null;
		for (Iterator<EQImpJobNameMap> iter = mJobRootNameMap.values().iterator(); iter.hasNext();) {
			jobNameMap = iter.next();
			
			jobNameMap.getSectionInfoList(list);
		}
		return list;	
	}
	/**
	 * Collects every workflow entry across all roots, job names and sections, with no
	 * section-level entries.
	 */
	public List<EQImpSectionInfo> getEQWorkFlowImpSectionInfoList() {
		
		List<EQImpSectionInfo> list = new ArrayList<EQImpSectionInfo>();
		EQImpJobNameMap jobNameMap = null;
		for (Iterator<EQImpJobNameMap> iter = mJobRootNameMap.values().iterator(); iter.hasNext();) {
			jobNameMap = iter.next();
			jobNameMap.getWorkFlowSectionInfoList(list);
		}
		
		return list;
	}
	
	public void clear() {
		mJobRootNameMap.clear();
	}
	/**
	 * Returns the service stored for the ticket under the workflow's section key. The workflow map
	 * and the ticket entry are both created if they are missing.
	 */
	public EQImpositionService getWorkFlowSectionInfoService(int workflowID,int jobTicketID) {
		EQImpositionService service =  null;
		EQImpJobNameMap jobNameMap = mJobRootNameMap.get("<<JobRootName>>");
		if (jobNameMap != null) {
			EQImpSectionNameMap sectionNameMap = jobNameMap.getSectionNameMap("<<JobName>>");

			if (sectionNameMap != null) {
				String sn = null;
				sn = new Long(workflowID).toString();

				EQImpWorkFlowIDMap workFlowIDMap = sectionNameMap.getWorkFlowIDMap(sn);
				EQImpSectionInfo sectionInfo  = null;

				if((sectionInfo = workFlowIDMap.getSectionInfo(new Long(jobTicketID).toString())) != null){
					service = sectionInfo.getImpositionService();
				}
			}
		}
		return service;
	}
	/**
	 * The second level, mapping a job name to its section maps; lookups create a missing level
	 * instead of returning null.
	 */
	private class EQImpJobNameMap {
		
		private Map<String, EQImpSectionNameMap> mSectionNameMap = new HashMap<String, EQImpSectionNameMap>();
		
		public EQImpSectionNameMap  getSectionNameMap(String key) {
			EQImpSectionNameMap sectionNameMap = mSectionNameMap.get(key);
			if (sectionNameMap == null) {
				sectionNameMap = new EQImpSectionNameMap();
				mSectionNameMap.put(key, sectionNameMap);
			}
			return sectionNameMap;
		}
		
		
		public int getSectionNameMapNum() {
			return mSectionNameMap.size();
		}
		
		/**
		 * Removes the job-name entry only when its section-entry map is empty. The count ignores
		 * any workflow maps that remain, so the level can be dropped while workflow maps still
		 * exist.
		 */
		public void clearSectionNameMap(String  key) {
			EQImpSectionNameMap sectionNameMap = mSectionNameMap.get(key);
			if (sectionNameMap.getSectionInfoNum() == 0) {
				sectionNameMap = null;
				mSectionNameMap.remove(key);
			}
		}

		/**
		 * Appends every section-level entry under this job name to the caller's list.
		 */
		public void getSectionInfoList(List<EQImpSectionInfo> list) {
			EQImpSectionNameMap sectionNameMap = null;
			for (Iterator<EQImpSectionNameMap> iter = mSectionNameMap.values().iterator(); iter.hasNext();) {
				sectionNameMap = iter.next();
				sectionNameMap.getSectionInfoList(list);
			}
		}
		public void getWorkFlowSectionInfoList(List<EQImpSectionInfo> list) {
			EQImpSectionNameMap sectionNameMap = null;
			for (Iterator<EQImpSectionNameMap> iter = mSectionNameMap.values().iterator(); iter.hasNext();) {
				
				sectionNameMap = iter.next();
				sectionNameMap.getWorkFlowSectionInfoList(list);
				
			}	
		}
		
	}
	
	/**
	 * The third level, holding section entries and workflow maps under the same section key, for
	 * example "42".
	 */
	private class EQImpSectionNameMap {
		
		private Map<String, EQImpSectionInfo> mSectionInfoMap = new HashMap<String, EQImpSectionInfo>();
		private Map<String, EQImpWorkFlowIDMap> mWorkFlowIDMap = new HashMap<String, EQImpWorkFlowIDMap>();
		
		/**
		 * Get-or-create, so callers such as getWorkflowType and getWorkFlowSectionInfoService
		 * always receive a map.
		 */
		private EQImpWorkFlowIDMap getWorkFlowIDMap(String key) {
			
			EQImpWorkFlowIDMap map = null;
			map = mWorkFlowIDMap.get(key);
			
			if(map == null) {
				map = new EQImpWorkFlowIDMap();
				mWorkFlowIDMap.put(key,map); 
			}
			return map;
		}
		private void getWorkFlowSectionInfoList(List<EQImpSectionInfo> list) {
			EQImpWorkFlowIDMap workFlowMap = null;
			for (Iterator<EQImpWorkFlowIDMap> iter = mWorkFlowIDMap.values().iterator(); iter.hasNext();) {
				
				workFlowMap = iter.next();
				workFlowMap.getAllSectionInfo(list);
				
			}	
		}
		
		
		/**
		 * Get-or-create; a fresh entry has no service or names set until a setter fills it.
		 */
		public EQImpSectionInfo getSectionInfo(String key) {
			
			EQImpSectionInfo info = null;
			info = mSectionInfoMap.get(key);
			
			if (info == null) {
				info = new EQImpSectionInfo();
				mSectionInfoMap.put(key, info);
			}
			return info;
		}
		public int getSectionInfoNum() {
			return mSectionInfoMap.size();
		}
		
		/**
		 * Removes both the section entry and its workflow map for the key; an absent key leaves
		 * both maps unchanged.
		 */
		public void clearSectionInfo(String key) {
			
			EQImpSectionInfo info = mSectionInfoMap.get(key);
			info = null;
			mSectionInfoMap.remove(key);
			mWorkFlowIDMap.remove(key);
		}

		public void getSectionInfoList(List<EQImpSectionInfo> list) {
			
			EQImpSectionInfo sectionInfo = null;
			for (Iterator<EQImpSectionInfo> iter = mSectionInfoMap.values().iterator(); iter.hasNext();) {
				sectionInfo = iter.next();
				list.add(sectionInfo);
			}		
		}	
		
	}
	/**
	 * The fourth level, mapping a job ticket ID as text to its workflow entry.
	 */
	private class EQImpWorkFlowIDMap {
		
	     private Map<String, EQImpSectionInfo> mSectionInfoMap = new HashMap<String, EQImpSectionInfo>();
     
	     /**
	      * Get-or-create, so a ticket lookup always yields an entry, even one no setter has
	      * filled.
	      */
	     private EQImpSectionInfo getSectionInfo(String key) {
		
	    	 EQImpSectionInfo info = null;
	    	 info = mSectionInfoMap.get(key);
			
	    	 if (info == null) {
	    		 info = new EQImpSectionInfo();
				mSectionInfoMap.put(key, info);
			}
			return info;
		}
	    /**
	     * Appends every ticket entry of this workflow to the caller's list.
	     */
	    private void getAllSectionInfo(List<EQImpSectionInfo> list) {
    
		    EQImpSectionInfo sectionInfo = null;
	    	for (Iterator<EQImpSectionInfo> iter = mSectionInfoMap.values().iterator(); iter.hasNext();) {
	    		sectionInfo = iter.next();
	    		list.add(sectionInfo);
	         }	
	    }
	}

}
