/*
 * Applies per-page scale factors to the section XML files of one product in a job, and logs the
 * operation through the gatekeeper first. `run` reads the product XML to find its section links.
 * It then processes each section, plus the extra section named `"_"`: lock the file through the
 * gatekeeper, download the locked copy, set the scaling on matching pages, write it back and
 * upload it. Afterwards it sends a single `Update` request covering every locked section, then
 * unlocks them all, even after a failure. `mSectionURLs` is the shared state that ties locking,
 * updating and unlocking together, so `setArgumentList` must run before `run`.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.math.BigDecimal;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class SizeAdjustResponse extends AbstractJobResponse {

	private static final String CLASS_NAME = "SizeAdjustResponse";
	/**
	 * URL separator
	 */
	private static final char URL_SEPARATOR = '/';
	/**
	 * http://
	 */
	private static final String HTTP_PROTOCOL = "http://";

	/**
	 * Job server URL
	 */
	private String mServerUrl;
	/**
	 * GateKeeper URL
	 */
	private String mGatekeeperUrl;
	/**
	 * sender ID
	 */
	private String mSenderID;
	/**
	 *  sender IP
	 */
	private String mSenderIP;
	/**
	 * Job name
	 */
	private String mJobName;
	/**
	 *  product name
	 */
	private String mProductName;
	/**
	 * job root name
	 */
	private String mJobrootName;

	/**
	 *  auto
	 */
	private Boolean mIsAuto;

	/**
	 * map for pageorder - XYPair
	 *                    :XPoint  horizontal
	 *                    :YPoint  vertical
	 */
	private Map<Integer,XYPair> mPageScaleMap;

	/**
	 * Locked temporary URLs in lock order; `updateFile` and the final unlock both iterate this
	 * list.
	 */
	private List<String> mSectionURLs = new ArrayList<String>();

	// operation resource
	private String mResource = null;

	@Override
	public void setArgumentList(List list) {
		this.mServerUrl = (String)list.get(0);
		this.mGatekeeperUrl=this.mServerUrl + WebDAVFolderStructure.getDbPath();
		this.mSenderID = (String)list.get(1);
		this.mSenderIP = (String)list.get(2);
		this.mJobName = (String)list.get(3);
		this.mProductName = (String)list.get(4);
		this.mIsAuto = (Boolean)list.get(5);
		this.mPageScaleMap = (Map<Integer, XYPair>) list.get(6);

		 // get jobrootName
		int slash = HTTP_PROTOCOL.length();
		int colon = this.mServerUrl.lastIndexOf(":");
		// Without a port, the last ':' is the scheme colon, so the host runs to the end.
		if (colon <= slash) {
			colon = this.mServerUrl.length();
		}
		if(0 < colon && slash < colon) {
			String xmlPath = (String) list.get(7);
			String host = this.mServerUrl.substring(slash, colon);
			// The job summary path is local: item 7, then the host, then the summary path, with
			// every `'/'` turned into the platform separator.
			String jobSummaryUrl = xmlPath + File.separator + host + File.separator
					+ WebDAVFolderStructure.getJobSummaryPath();
			jobSummaryUrl = jobSummaryUrl.replace("/", File.separator);

			this.mJobrootName = WebDavJobFolderStructure.getJobrootNameForClient(mJobName, jobSummaryUrl);
		}

		if(8 < list.size()) {
			this.mResource = (String)list.get(8);
		}
	}


	/**
	 * Status becomes `ABORTED` on any exception in the section loop, update or upload; otherwise
	 * it becomes `COMPLETED`. Sections already locked are unlocked in both cases.
	 */
	public void run() {
		ProgressDetail progDetail = new ProgressDetail(CLASS_NAME);
		super.mProgressDetailList.add(progDetail);
		ResponseDetail res = null;

		// write operation log
	    GatekeeperClientAccessor gkca = new GatekeeperClientAccessor();

		// set page order
	    List<Integer> pageList = new ArrayList<Integer>(this.mPageScaleMap.keySet());
	    // Page numbers are sorted before joining, e.g. keys {3, 1, 2} log as `"1,2,3"`.
	    Collections.sort(pageList);
	    StringBuilder sb = new StringBuilder();
	    for(int i = 0; i < pageList.size(); i++) {
	    	sb.append(pageList.get(i)).append(",");
	    }
	    if(0 < sb.length()) {
	    	sb.deleteCharAt(sb.length() - 1);
	    }

	    String value1 = null;
	    // In manual mode the log shows the last scale the map's value iterator yields, as
	    // percentages. Example: X 0.5 and Y 1.25 become `"50% x 125%"`. An empty map or a
	    // formatting failure leaves the value null without stopping the job.
	    if(this.mIsAuto) {
	    	value1="Auto";
	    }
	    else {
	    	try {
	    		XYPair pair = null;
	    		Iterator<XYPair> itr = this.mPageScaleMap.values().iterator() ;
	    		while(itr.hasNext()) {
	    			pair = itr.next();
	    		}

		        DecimalFormat pc = new DecimalFormat("0.###");

				BigDecimal xpercent = new BigDecimal(pair.getXpoint() * 100);
				BigDecimal ypercent = new BigDecimal(pair.getYpoint() * 100);

				StringBuilder builder = new StringBuilder();
				builder.append(pc.format(xpercent.setScale(3,BigDecimal.ROUND_HALF_UP).doubleValue())).append("%");
				builder.append(" x ");
				builder.append(pc.format(ypercent.setScale(3,BigDecimal.ROUND_HALF_UP).doubleValue())).append("%");

				value1 = builder.toString();
	    	}
	    	catch(Exception e) {
	    		//do nothing
	    	}
	    }

	    if(null == this.mResource) this.mResource = "Size Adjustment";

	    String eventName = "Size Adjustment";
	    String[] eventValues = new String[]{ value1, sb.toString() };
	    gkca.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_JOB, this.mJobName, this.mJobName,
	    		this.mResource, eventValues, eventName, this.mSenderID, this.mSenderIP, this.mGatekeeperUrl);

		try {
			String productUrlString = mServerUrl
		                              + WebDAVFolderStructure.getJobJobrootPath()
		                              + URL_SEPARATOR + mJobrootName
		                              + URL_SEPARATOR + JobFolderStructure.getProductXmlPath(mJobName, mProductName);

			URL productURL = new URL(productUrlString);
			FileMgr.ReceptionFile prodRFile = FileMgr.getResource(productURL);
			XMLManagerForProduct dmMgr = new XMLManagerForProduct();
			ProductProperty prodProp = (ProductProperty)dmMgr.read(prodRFile);

			// Two extra steps are counted, for the `"_"` section and the update. Example: with 3
			// section links, total = 5, so the percentages run 20, 40, 60, then 80, then 100.
			int total = prodProp.sizeSectionLink() + 2;
			for(int i = 0; i < prodProp.sizeSectionLink(); i++) {
				String serviceUrl =prodProp.getSectionLink(i).getSectionName();
				this.setRotate2Section(serviceUrl);

				int percent = (int)((double)100 / (double)total * (double)(i + 1));
				progDetail.setPercent(percent);
			}

			this.setRotate2Section("_");
			int percent = (int)((double)100 / (double)total * (double)(prodProp.sizeSectionLink() + 1) );
			progDetail.setPercent(percent);

			updateFile();

			percent = 100;
			progDetail.setPercent(percent);
		}
		catch(Exception e) {
			e.printStackTrace();
			mStatus = JobResponseInterface.Status.ABORTED;
		}
		// Runs outside the try block, so locks taken before a failure are still released.
		if(mSectionURLs.size() > 0){
			unlockFile(mSectionURLs.toArray(new String[0]));
		}

		progDetail.setPercent(100);

		if(mStatus==JobResponseInterface.Status.ABORTED){
			res = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.ABORTED);
		}else if(res == null){
			res = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.NORMAL);
			mStatus = JobResponseInterface.Status.COMPLETED;
		}

		mPhase = PHASE_FINISHED;
		super.mResponseDetailList.add(res);
	}

	/**
	 * @param serviceUrl section name
	 * @throws Exception
	 */
	private void setRotate2Section(String serviceUrl) throws Exception {

		String sectionLockURLString = mServerUrl
                + WebDAVFolderStructure.getJobJobrootPath()
                + URL_SEPARATOR + mJobrootName
                + URL_SEPARATOR + JobFolderStructure.getSectionXmlPath(mJobName, mProductName, serviceUrl);

		sectionLockURLString = lockFile(sectionLockURLString);
		mSectionURLs.add(sectionLockURLString);

		File sectionFile = this.getFile(sectionLockURLString);

		XMLManagerForSection dmMgr = new XMLManagerForSection();
		SectionProperty sectionProp = (SectionProperty)dmMgr.read(sectionFile);

		// A page is scaled only if its page order number has a map entry, it has at least one
		// assigned page, and the first assigned page has a non-empty document name. Other assigned
		// pages are left as they are.
		for(int i = 0; i < sectionProp.getNPages(); i++) {
			SectionPage sectionPage = sectionProp.getSectionPageSetting().getSectionPage(i);

			if(!this.mPageScaleMap.containsKey(sectionPage.getPageOrderNumber())
					|| (0 == sectionPage.sizeAssignedPage())) continue;

			AssignedPage assignedPage = sectionPage.getAssignedPage(0);

			if(assignedPage.getDocumentName() == null || (0 == assignedPage.getDocumentName().length())) continue;

			assignedPage.setScaling(
					this.mPageScaleMap.get(sectionPage.getPageOrderNumber()));
		}

		// The locked temporary URL is overwritten; the real section changes only when `updateFile`
		// succeeds.
		dmMgr.write(sectionProp, sectionFile);
		this.putFile(sectionLockURLString, sectionFile);
	}


	/**
	 * @param serviceURL
	 * @return locked temporary path
	 * @throws Exception
	 */
	private String lockFile(String serviceURL) throws Exception{
			RequestData reqData = createRequestDataSeed("Lock", serviceURL);

			ResponseData resData = mGatekeeper.gatekeeperAccessor(reqData, mGatekeeperUrl);
			addUserLocks(resData);
			return resData.getM_TmpPath()[0];
	}

	private void updateFile() throws Exception{
			// Sends one request for every locked section, with three parallel arrays of the same
			// length: `Overwrite`, `synchronize` and `pageorderlist.xml` per path. A `"Failed"`
			// status throws, and `run` then reports `ABORTED`.
			RequestData reqData = createRequestDataSeed("Update", new String[]{});

			String[] urlStringList  = new String[mSectionURLs.size()];
			for(int i = 0; i < mSectionURLs.size(); i++){
				urlStringList[i] = mSectionURLs.get(i);
			}
			reqData.set_TargetPath(urlStringList);
			String[] processTypes = new String[urlStringList.length];
			reqData.set_ProcessType(processTypes);
			String[] eventTypes = new String[urlStringList.length];
			reqData.set_EventType(eventTypes);
			String[] eventTargets = new String[urlStringList.length];
			reqData.set_EventTarget(eventTargets);

			for(int i = 0; i < mSectionURLs.size(); i++){
				processTypes[i] = "Overwrite";
				eventTypes[i] = "synchronize";
				eventTargets[i] = "pageorderlist.xml";

			}

			//sends and recieves data to/from GateKeeper
			ResponseData resData =  mGatekeeper.gatekeeperAccessor(reqData, mGatekeeperUrl);
			if ("Failed".equals(resData.getM_Status()) ){
				String FUNCTION_NAME="updateFile";
				String errMsg = "return failed from gatekeeper";
				LoggerHolder.getLogger().error(new LogMessage(
						errMsg, FUNCTION_NAME, CLASS_NAME));
				throw new IllegalStateException(errMsg);
			}
	}

	/**
	 * Failures are logged only as warnings and never thrown, so `run` always reaches its final
	 * status and response.
	 */
	private void unlockFile(String... serviceURLs) {

		RequestData reqData = createRequestDataSeed("Unlock", serviceURLs);

		try {
			ResponseData resData = mGatekeeper.gatekeeperAccessor(reqData, mGatekeeperUrl);
			if ("Failed".equals(resData.getM_Status()) ){
				String FUNCTION_NAME="unlockFile";
				String errMsg = "return failed from gatekeeper";
				LoggerHolder.getLogger().warning(new LogMessage(
						errMsg, FUNCTION_NAME, CLASS_NAME));
			}
		} catch (Exception e1) {
			String FUNCTION_NAME="unlockFile";
			String errMsg = "caught Exception by Gatekeeper";
			LoggerHolder.getLogger().warning(new LogMessage(
						errMsg, FUNCTION_NAME, CLASS_NAME));
		}
	}

	/**
	 * Fills only the sender, type and target paths; callers add any other fields.
	 */
	private RequestData createRequestDataSeed(String signature, String... targetPaths){
		RequestData reqData = new RequestData();
		reqData.set_SenderID(this.mSenderID);
		reqData.set_SenderIP(this.mSenderIP);
		reqData.set_Type(signature);
		reqData.set_TargetPath(targetPaths);
		return reqData;
	}

    /**
     * The `ReceptionFile` is returned directly as a `File`, so callers read the downloaded copy.
     */
    private File getFile(String serviceURL) throws Exception {
    	URL url = new URL(serviceURL);
        FileMgr.ReceptionFile rFile = FileMgr.getResource(url);

        return rFile;
    }

    private void putFile(String serviceURL, File file) throws Exception {
    	URL url = new URL(serviceURL);
    	// A false result from the upload becomes an exception, which aborts `run`.
    	if(!FileMgr.putResource(url, file, true)) throw new IllegalStateException("failed to put resource");
    }

}
