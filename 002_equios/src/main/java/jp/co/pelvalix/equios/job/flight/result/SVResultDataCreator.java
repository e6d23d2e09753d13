package jp.co.pelvalix.equios.job.flight.result;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Device;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.InkList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Media;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.MediaList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Part;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.ResultEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.TimeFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.cip4.jdflib.util.JDFDate;

/**
 * Class that a subclass of ResultDataCreator which lets a printer vendor-dependent inherit
 * 
 * This class creates the result parameter from JDF
 */
public class SVResultDataCreator extends ResultDataCreator {
	/** class name */
	private static String CNAME = "SVResultDataCreator";
	
	/** element name : JDF */
	private static String ELEM_JDF = "JDF";
	
	/** element name : ProcessRun */
	private static String ELEM_PROCESSRUN = "ProcessRun";
	
    /** ATTR : Separation */
    private static final String ATTR_SEPARATION = "Separation";
    
    /** attribute : Category */
    private static final String ATTR_CATEGORY = "Category";
    
    /** attribute : Side */
    private static final String ATTR_SIDE = "Side";
    
    /** attribute : Side Front */
    private static final String ATTR_SIDE_FRONT = "Front";
    
    /** attribute : Side Back */
    private static final String ATTR_SIDE_BACK = "Back";
    
    /** separation of Front appended */
    private static final String PART_SEPARATION_FRONT = "(Front)";
    
    /** separation of Back appended */
    private static final String PART_SEPARATION_BACK = "(Back)";
    
    /** type of media : Paper */
    private static final String MEDIA_TYPE_PAPER = "Paper";	   
    
    /** category : scr:PrintingControl*/
    private static final String CATEGORY_SCR_PRINTINGCONTROL = "scr:PrintingControl";
    
    /** start time */
    private long mStartTime;
    
    /**
     * Constructor
     */
    protected SVResultDataCreator() {
        super();
    }

    /**
     * Constructor
     *
     * @param jdf JDF file
     * @param syncType Event type for native output
     */
    protected SVResultDataCreator(File jdf, int syncType) {
        super(jdf, syncType);
    }
	
	/**
	 * Creating the result parameters from JDF file
	 *
	 * @param device device to investigate
	 * @param root JDF file directly
	 * @return created result parameters
	 * @exception DataFormatException When JDF file is illegal
	 */
	@Override
	protected ResultEntry getResultParameter( Device device, IFJdfRootEx root ) 
			throws DataFormatException {

		//get correct AuditPool element
		IFJdfElementEx[] rootChilds = root.getChildElements();
		// A null child array is treated as no children, so the loop below does not run.
		int cRootChilds = (rootChilds != null ? rootChilds.length : 0);	
		IFJdfElementEx auditPool = null;
		
		//get scr:PrintingCtrl element. This element has more correct result information. 
		IFJdfElementEx scrPrintingCntrl = null;
		
		// get the Element of AuditPool
		for(int i = 0; i < cRootChilds; i++){
			 // An AuditPool with no child elements ends the whole method with null, even if a
			 // usable one could follow.
			 if(rootChilds[i].getNodeName().equals("AuditPool")){
				 auditPool = rootChilds[i];
				 IFJdfElementEx[] auditPoolChlids  = auditPool.getChildElements();
				 if(auditPoolChlids == null || auditPoolChlids.length == 0){
					 LoggerHolder.getLogger().warning(new LogMessage
					 		("There is not a child element of AuditPool.","getResultParameter(Device, IFJdfRootEx)", CNAME));
					 return null;
				 }
			 }else if(rootChilds[i].getNodeName().equals(ELEM_JDF)){
			   // Only a JDF child whose Category is exactly scr:PrintingControl is kept. Its own
			   // AuditPool supplies the time frame, while the root AuditPool supplies ink and
			   // media.
			   String category = rootChilds[i].getAttribute(ATTR_CATEGORY);
			   if( (category != null) && (category.equals(CATEGORY_SCR_PRINTINGCONTROL)) ){
				   scrPrintingCntrl = rootChilds[i];
			   }
			 }
			 
			 // Scanning stops once both are found. Until then, a later AuditPool child replaces an
			 // earlier one.
			 if( (auditPool != null) && (scrPrintingCntrl != null) ){
				 break;
			 }
		}
		
		if(auditPool == null){
			LoggerHolder.getLogger().warning(new LogMessage
					("An AuditPool element is not defined in JDF.","getResultParameter(Device, IFJdfRootEx)", CNAME));
			return null;
		}
		
		//Preparing the Entry
		ResultEntry parm = null;		

		//get auditPool from scrPrintingCntrl to obtain correct time frame  
		IFJdfElementEx scrAuditPool = getAuditPool(scrPrintingCntrl != null ? scrPrintingCntrl.getChildElements() : null);
		// Null here also covers a missing scr:PrintingControl element, because getAuditPool then
		// receives null children and finds nothing.
		if(scrAuditPool == null){
			LoggerHolder.getLogger().warning(new LogMessage
					("An AuditPool element is not defined in scrPrintingCtrl JDF.","getResultParameter(Device, IFJdfRootEx)", CNAME));
			return null;
		}
		
		//CreatingTimeFrame
		TimeFrame frameT = getTimeFrame(device, scrAuditPool);
		// getTimeFrame also records the ProcessRun Start as the start time, which is set on the
		// entry just before returning, so it has to run first. The entry is created by the first
		// part that is not null, and parts are appended in the order TimeFrame, InkList,
		// MediaList.
		if (frameT != null) {
			if (parm == null) parm = new ResultEntry(device);
			parm.appendChild(frameT);
		}

		//Creating InkList
		InkList partL = getInkList(device, auditPool);	
		if (partL != null) {
			if (parm == null) parm = new ResultEntry(device);
			parm.appendChild(partL);
		}
		
		//Creating MediaList
		MediaList mediaL = getMediaList(device, root, auditPool);		
		if (mediaL != null) {
			if (parm == null) parm = new ResultEntry(device);
			parm.appendChild(mediaL);
		}
		
        //set the start time
        parm.setStart(getStartTime());
		
		return parm;
	}
	
	/**
	 * Returns the last AuditPool among the children, or null when there is none or when a matched
	 * one has no children. Its warning text names getResultParameter.
	 */
	private IFJdfElementEx getAuditPool(IFJdfElementEx[] scrPrintingCntrlChilds){
		// get the Element of AuditPool
		IFJdfElementEx auditPool = null;
		int cRootChilds = (scrPrintingCntrlChilds != null ? scrPrintingCntrlChilds.length : 0);	
		for(int i = 0; i < cRootChilds; i++){
			 if(scrPrintingCntrlChilds[i].getNodeName().equals("AuditPool")){
				 auditPool = scrPrintingCntrlChilds[i];
				 IFJdfElementEx[] auditPoolChlids  = auditPool.getChildElements();
				 if(auditPoolChlids == null || auditPoolChlids.length == 0){
					 LoggerHolder.getLogger().warning(new LogMessage
					 		("There is not a child element of AuditPool.","getResultParameter(Device, IFJdfRootEx)", CNAME));
					 return null;
				 }
			 }
		}
		return auditPool;
	}
	
	/**
	 * Creating TimeFrame information by using the characteristics extracted from JDF file
	 *
	 * @param device target device
	 * @param auditPool AuditPool element extracted from JDF
	 * @return created TimeFrame
	 * @exception DataFormatException in case of invalid characteristics in the element
	 */
	@Override
	protected TimeFrame getTimeFrame( Device device, IFJdfElementEx auditPool ) 
			throws DataFormatException {

		TimeFrame res = new TimeFrame(device);
		
		long rt = 0;
		
		IFJdfElementEx[] resClds = auditPool.getChildElements();
		IFJdfElementEx resClConpoint = null;
		int ccRes = (resClds != null ? resClds.length : 0);		
	
		// Only the first ProcessRun child is used.
		for (int ii=0; ii<ccRes; ii++){
			if (resClds[ii].getNodeName().equals(ELEM_PROCESSRUN)) {
				resClConpoint = resClds[ii];
				break;
			}
		}  
		
		// -1 marks a missing Start or End. The stopping time is always 0.
		long sT = -1, eET = -1, st = 0;
		JDFDate date = null;
		// The start time is stored only when Start is present. Otherwise the previously stored
		// value is kept, which is 0 on a fresh instance.
		if (resClConpoint != null && checkNullToBlank(resClConpoint.getAttribute("Start"))) {
			date = new JDFDate(resClConpoint.getAttribute("Start"));
			sT = date.getTimeInMillis();
			setStartTime(sT);
		}
		if (resClConpoint != null && checkNullToBlank(resClConpoint.getAttribute("End"))) {
			date = new JDFDate(resClConpoint.getAttribute("End"));
			eET = date.getTimeInMillis();
		} 
				
		// For example, Start 10:00:00 and End 10:05:30 give 330000 ms, used as both the running
		// and the total time. With both attributes missing the result is 0.
		rt = eET - sT;
		res.setRunning(rt);
		res.setStopping(st);
        res.setTotal(rt);
		
		return res;
	}
	

	/**
	 * Creating Part information by using the characteristics extracted from JDF file
	 *
	 * @param device target device
	 * @param auditPool AuditPool element extracted from JDF
	 * @return created Part list
	 */
	@Override
	protected Part[] getPart(Device device, IFJdfElementEx auditPool) {
		// One Part is made for every child of every InkLink under every ResourceAudit, in document
		// order.
		List<Part> plst = new ArrayList<Part>();
		
		IFJdfElementEx[] resClds = auditPool.getChildElements();
		int ccRes = (resClds != null ? resClds.length : 0);	
		for (int ii=0; ii<ccRes; ii++){
			IFJdfElementEx rel = resClds[ii];
			String evn = rel.getNodeName();				
			if (evn.equals("ResourceAudit")) {
				IFJdfElementEx[] resAuditClds = rel.getChildElements();
				for (int i=0; i<resAuditClds.length; i++){
					String resAEvn = resAuditClds[i].getNodeName();
					if (resAEvn.equals("InkLink")) {
						IFJdfElementEx[] inkLinkClds = resAuditClds[i].getChildElements();
						for (int j=0; j<inkLinkClds.length; j++) {
							IFJdfElementEx inkL = inkLinkClds[j];
							Part part = new Part(device); 
							if (checkNullToBlank(inkL.getAttribute("Amount"))){
								// Amount is multiplied by 1000, so "0.25" becomes 250.0. A missing
								// or blank Amount is stored as -1.
								part.setActualAmount(Double.parseDouble(inkL.getAttribute("Amount")) * 1000d);
							} else {									
								part.setActualAmount(-1d);	
							}
							
							//Add Side information to separation.
							if(checkNullToBlank((inkL.getAttribute(ATTR_SIDE))) && checkNullToBlank(inkL.getAttribute(ATTR_SEPARATION)) ){
								String tmpSide = inkL.getAttribute(ATTR_SIDE);
								String tmpSeparation = inkL.getAttribute(ATTR_SEPARATION);
								if(tmpSide.equals(ATTR_SIDE_FRONT)){
									tmpSeparation += PART_SEPARATION_FRONT; 
								}else if(tmpSide.equals(ATTR_SIDE_BACK)){
									tmpSeparation += PART_SEPARATION_BACK; 
								}
								part.setSeparation(tmpSeparation);
							}else{
								part.setSeparation("");
							}
							
							plst.add(part);
						}
					}
				}
			}
		}		
				
		// With no matching elements this is a zero-length array, never null.
		Part[] prtLst = plst.toArray(new Part[] {});
		return prtLst;
	}
	
	/**
	 * Creating Media information by using the characteristics extracted from JDF file
	 *
	 * @param device target device
	 * @param root JDF element
	 * @param auditPool AuditPool element extracted from JDF
	 * @return created Media list
	 */
	@Override
	protected Media[] getMedia( Device device, IFJdfRootEx root, IFJdfElementEx auditPool ) {
		List<Media> mlst = new ArrayList<Media>();
		IFJdfElementEx[] resClds = auditPool.getChildElements();
		int ccRes = (resClds != null ? resClds.length : 0);	
		for (int ii=0; ii<ccRes; ii++){
			IFJdfElementEx rel = resClds[ii];
			String evn = rel.getNodeName();				
			if (evn.equals("ResourceAudit")) {					
				IFJdfElementEx[] resAClds = resClds[ii].getChildElements();
				int ccResA = (resAClds != null ? resAClds.length : 0);
				for (int j=0; j<ccResA; j++) {
					String evn_mL = resAClds[j].getNodeName();
					if (evn_mL.equals("MediaLink")) {
						String rRef = resAClds[j].getAttribute("rRef");
						IFJdfResourceEx refRes = root.getResource(rRef);
						// The first MediaLink whose rRef does not resolve ends the whole scan. The
						// media collected so far are returned, and later links are skipped.
						if(refRes == null){
							return mlst.toArray(new Media[] {}); //It does not warn here, because not all scr-JDF has refence to the definition of media attribute.
						}
						Media med = new Media(device);
						String acA = resAClds[j].getAttribute("ActualAmount");
						if (checkNullToBlank(acA)){	
							// ActualAmount is parsed as a Double, and a missing or blank value is
							// stored as -1.
							med.setUse(new Double(acA));
						} else {
							med.setUse(new Double(-1));
						}
						if (checkNullToBlank(refRes.getAttribute("DescriptiveName"))) {
							med.setName(refRes.getAttribute("DescriptiveName"));
						} else {
							med.setName("");
						}
						// Every media entry is typed Paper whatever the referenced resource says.
						med.setType(MEDIA_TYPE_PAPER);
						mlst.add(med);	
					}
				}
			}
		}
		Media[] medLst = mlst.toArray(new Media[] {});
		return medLst;			
	}
	
	/**
	 * start_time
	 * @return long mStartTime
	 */
	private long getStartTime() {
		return mStartTime;
	}

	/**
	 * Set start_time
	 * @param mStartTime start_time
	 */
	private void setStartTime(long mStartTime) {
		this.mStartTime = mStartTime;
	}
}
