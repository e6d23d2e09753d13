/*
 * Publishes page tickets to a job server by building JMF command strings and submitting them, in
 * one of two modes chosen by the source type. `setArgumentList` must run before `run`; it fills
 * the fields that both command builders read. In order-page mode, one command carries the whole
 * page order string. In document mode, `run` resolves the job root from the server's job list,
 * then handles each page action target in turn: it writes an operation log entry, locks the
 * content through the gatekeeper, builds the command, unlocks, and submits. Targets whose lock or
 * submission fails are collected and returned in the response detail.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrShootPageTicket;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageOption;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrShootPageTicketParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrTicketPublishingTarget;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.PageActionTarget;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.TicketPublishingTarget;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.client.accsessor.GatekeeperAccessor;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

	/**
	 * Lifecycle state (`mPhase`, `mStatus`) and the progress and response lists are inherited from
	 * `AbstractJobResponse`, and `run` reports through them.
	 */
	public class ShootPageTicketResponse extends AbstractJobResponse{
		private static final String CLASS_NAME = "ShootPageTicketResponse";
		private static final String ALIAS_JCI = "jci";
		private static final String HTTP_PROTOCOL = "http://";
		private static final char URL_SEPARATOR = '/';
		private static final char IP_SEPARATOR = ':';

		private String mServerURL;
		private String mJobID;
		private String mJobName;
		private String mOperatorName;
		private String mTicketPath;
		private String mProcessGroup;
		private PageActionTarget[] mPageActionTarget;
		private String mSenderID;
		private String mComment;
		private Boolean mLayerd;
		/**
		 * Sender name and IP are optional arguments; when the name is null the command builders
		 * fall back to the configured server sender name.
		 */
		private String mSenderName = null;
		private String mSenderIP = null;

		private Boolean mKeepAssignInfo;
		public static final String SOURCE_TYPE_DOCUMENT = "Document";
		public static final String SOURCE_TYPE_ORDER_PAGE = "OrderPage";
		private String mSourceType = null;
		private String mPageOrder = null;
		private TicketPublishingTarget mTicketPublishingTarget = null;

		@Override
		public void setArgumentList(List list) {
			int size = (null ==  list) ? 0:list.size();
			// Items 0 to 7 are mandatory, so a null or short list is rejected before any field is
			// set.
			if(8 > size) throw new IllegalArgumentException("short arguments");

			mServerURL = ((String)list.get(0))
							+ ALIAS_JCI;
			mJobID = (String)list.get(1);
			mJobName = (String)list.get(2);
			mOperatorName = (String)list.get(3);
			mTicketPath = (String)list.get(4);
						mProcessGroup = (String)list.get(5);
			mSenderID = (String)list.get(7);

			if(8 < size) mLayerd = (Boolean)list.get(8);

			if(9 < size) {
				mKeepAssignInfo = (Boolean)list.get(9);
			}

			if(10 < size) mSenderName = (String)list.get(10);

			if(11 < size) mSenderIP = (String)list.get(11);

			if(12 < size) mSourceType = (String)list.get(12);

            if(SOURCE_TYPE_ORDER_PAGE.equals(this.mSourceType)) {
            	mPageOrder = (String)list.get(6);
            }
            else {
    			mPageActionTarget = (PageActionTarget[])list.get(6);
            }

			if(13 < size) mComment = (String)list.get(13);

			if(14 < size) mTicketPublishingTarget = (TicketPublishingTarget)list.get(14);

		}

		/**
		 * Adds one progress entry and exactly one response detail per call, and dispatches on the
		 * same source type that `setArgumentList` used to interpret item 6.
		 */
		public void run() {
			ProgressDetail progStatus = new ProgressDetail(CLASS_NAME);
			mProgressDetailList.add(progStatus);
			ResponseDetail res = null;

			if(SOURCE_TYPE_ORDER_PAGE.equals(this.mSourceType)) {
				res = this.runWithPageOrder(progStatus);
			}
			else {
				res = this.runWithDocument(progStatus);
			}
			mResponseDetailList.add(res);

		}

		/**
		 * Sends a single command for the whole page order; a nonzero return code aborts the job
		 * and puts the page order string alone into the extension list.
		 */
		private ResponseDetail runWithPageOrder(ProgressDetail progStatus) {
			ResponseDetail res = null;

			//send command
			String sendStr = this.makeCommandScrShootPageTicketJMFString();
			String recvStr = submitJMF(sendStr, mServerURL);

            int statusCode = this.getReturnCodeFromResponseJMF(recvStr);

			progStatus.setPercent(100);
			mPhase=PHASE_FINISHED;
			if( 0 == statusCode ) {
				mStatus = JobResponseInterface.Status.COMPLETED;
				res = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.NORMAL);
			}
			else {
				mStatus = JobResponseInterface.Status.ABORTED;
				res = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.ABORTED);

				List failedList = new ArrayList();
				failedList.add(mPageOrder);
				res.setExtensionList(failedList);
			}

			return res;
		}

		/**
		 * Cancellation is checked before each target, so targets already submitted stay submitted.
		 * A canceled run returns a `CANCELED` detail and leaves `mPhase` unchanged.
		 */
		private ResponseDetail runWithDocument(ProgressDetail progStatus) {
			ResponseDetail res = null;

			List failedList = new ArrayList();
			// A null job root makes every target fail its lock step, so all of them end up in the
			// failed list.
			String jobrootSpace = this.getJobroot();

			for (int i = 0, j = mPageActionTarget.length; i < j; i++) {
				if(mPhase == PHASE_CANCEL) {
					//canceled
					mStatus = JobResponseInterface.Status.CANCELED;
					res = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);
					break;
				}

				// The operation log entry is written before the lock attempt, so it is recorded
				// even for targets that later fail.
				writeOperationLog(mPageActionTarget[i].getContentName());
				if(jobrootSpace != null && checkContentLock(jobrootSpace, "Lock", i) ){
					//create command for localServer
					String jmfString = makeCommandScrShootPageTicketJMFString(i);
					// The unlock happens before submission, and its result is ignored; a failed
					// unlock does not stop the target from being submitted.
					checkContentLock(jobrootSpace, "Unlock", i); //if failed. only continue....!!!!!

					//send command
					String recvStr = submitJMF(jmfString, mServerURL);
					int statusCode = this.getReturnCodeFromResponseJMF(recvStr);

					if( 0 != statusCode )
						failedList.add(mPageActionTarget[i]);

					// Progress moves only for targets whose lock succeeded. Example: with j = 4,
					// finishing index 1 sets (int)(100.0 * 2 / 4) = 50.
					int percent = (int)(100. * (i + 1) / j);
					progStatus.setPercent(percent);
				}
				else {
					// A failed lock, or a missing job root, marks the target failed without
					// sending anything.
					failedList.add(mPageActionTarget[i]);
				}
			}

			//all commands sent
			if(null == res) {
				mPhase=PHASE_FINISHED;

				if(0 == failedList.size()) {
					mStatus = JobResponseInterface.Status.COMPLETED;
					res = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.NORMAL);
				}
				else {
					mStatus = JobResponseInterface.Status.ABORTED;
					res = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.ABORTED);

					res.setExtensionList(failedList);
				}
			}

			return res;
		}

		/**
		 * @param i    index of the page action target
		 */
		private String makeCommandScrShootPageTicketJMFString(int i){
			// Make Job Operation
			ScrJobOperationParams jmfJobOpe = new ScrJobOperationParams();
			jmfJobOpe.setJobID(mJobID);
			jmfJobOpe.setJobName(mJobName);
			jmfJobOpe.setOperatorName(mOperatorName);

			// Make Page Cut
			ScrShootPageTicketParams jmfCutTick = new ScrShootPageTicketParams();
			jmfCutTick.setTicketPath(mTicketPath);
			jmfCutTick.setProcessGroup(mProcessGroup);

			// Set File Name
            jmfCutTick.setDocFileName(mPageActionTarget[i].getContentName());

            // setPageRange
            jmfCutTick.setPageRange(mPageActionTarget[i].getActionPageString());

			if(null != mLayerd) jmfCutTick.setLayered(mLayerd);

			if(null != mComment) {
				ScrPageOption scrPageOption = new ScrPageOption();

				scrPageOption.setComment(mComment);
				jmfCutTick.setScrPageOption(scrPageOption);
			}

			if(null != mKeepAssignInfo) {
				jmfCutTick.setKeepAssignInfo(mKeepAssignInfo);
			}

			if(null != mSourceType) {
				jmfCutTick.setSourceType(mSourceType);
			}

			if(null != mTicketPublishingTarget) {
				ScrTicketPublishingTarget scrTicketPublishingTarget = new ScrTicketPublishingTarget();

				scrTicketPublishingTarget.setProduct(mTicketPublishingTarget.getProduct());
				scrTicketPublishingTarget.setHost(mTicketPublishingTarget.getHost());

				String loadBalancingGroup = mTicketPublishingTarget.getLoadBalancingGroup();
				if(null != loadBalancingGroup) scrTicketPublishingTarget.setLoadBalancingGroup(loadBalancingGroup);


				jmfCutTick.setScrTicketPublishingTarget(scrTicketPublishingTarget);
			}


			// Make Command JMF
            CommandScrShootPageTicket cmdJMFCutTick = new CommandScrShootPageTicket();
			cmdJMFCutTick.setScrJobOperationParams(jmfJobOpe);
			cmdJMFCutTick.setScrShootPageTicketParams(jmfCutTick);

			// Make JMF Root
			JMFRoot jmfRoot = new JMFRoot();
			jmfRoot.addMessageList(cmdJMFCutTick);
			jmfRoot.setSenderID(mSenderID);
			if(mSenderName != null) {
				jmfRoot.setScrSenderName(mSenderName);
			}
			else {
				jmfRoot.setScrSenderName(FlcConfigMap.getServerJMFSenderName());
			}

			// Make JMF String
			return jmfRoot.exportJMFString();
		}

		/**
		 * Same command as the indexed builder, but the page range is the whole `mPageOrder` string
		 * and no document file name is set.
		 */
		private String makeCommandScrShootPageTicketJMFString(){
			// Make Job Operation
			ScrJobOperationParams jmfJobOpe = new ScrJobOperationParams();
			jmfJobOpe.setJobID(mJobID);
			jmfJobOpe.setJobName(mJobName);
			jmfJobOpe.setOperatorName(mOperatorName);

			// Make Page Cut
			ScrShootPageTicketParams jmfCutTick = new ScrShootPageTicketParams();
			jmfCutTick.setTicketPath(mTicketPath);
			jmfCutTick.setProcessGroup(mProcessGroup);

            // setPageRange
            jmfCutTick.setPageRange(mPageOrder);

			if(null != mLayerd) jmfCutTick.setLayered(mLayerd);

			if(null != mComment) {
				ScrPageOption scrPageOption = new ScrPageOption();

				scrPageOption.setComment(mComment);
				jmfCutTick.setScrPageOption(scrPageOption);
			}

			if(null != mKeepAssignInfo) {
				jmfCutTick.setKeepAssignInfo(mKeepAssignInfo);
			}

			if(null != mSourceType) {
				jmfCutTick.setSourceType(mSourceType);
			}

			if(null != mTicketPublishingTarget) {
				ScrTicketPublishingTarget scrTicketPublishingTarget = new ScrTicketPublishingTarget();

				scrTicketPublishingTarget.setProduct(mTicketPublishingTarget.getProduct());
				scrTicketPublishingTarget.setHost(mTicketPublishingTarget.getHost());

				String loadBalancingGroup = mTicketPublishingTarget.getLoadBalancingGroup();
				if(null != loadBalancingGroup) scrTicketPublishingTarget.setLoadBalancingGroup(loadBalancingGroup);


				jmfCutTick.setScrTicketPublishingTarget(scrTicketPublishingTarget);
			}

			// Make Command JMF
            CommandScrShootPageTicket cmdJMFCutTick = new CommandScrShootPageTicket();
			cmdJMFCutTick.setScrJobOperationParams(jmfJobOpe);
			cmdJMFCutTick.setScrShootPageTicketParams(jmfCutTick);

			// Make JMF Root
			JMFRoot jmfRoot = new JMFRoot();
			jmfRoot.addMessageList(cmdJMFCutTick);
			jmfRoot.setSenderID(mSenderID);
			if(mSenderName != null) {
				jmfRoot.setScrSenderName(mSenderName);
			}
			else {
				jmfRoot.setScrSenderName(FlcConfigMap.getServerJMFSenderName());
			}

			// Make JMF String
			return jmfRoot.exportJMFString();
		}

		private String getJobroot(){
			final String FUNCTION_NAME="getJobroot";
			try {
				//extract host and port from the server URL
				int startIndex = mServerURL.indexOf(HTTP_PROTOCOL) + HTTP_PROTOCOL.length();
				String hostName = mServerURL.substring(startIndex, mServerURL.indexOf(IP_SEPARATOR, startIndex) );
				String portNum = mServerURL.substring(mServerURL.indexOf(IP_SEPARATOR, startIndex) + 1, mServerURL.indexOf(URL_SEPARATOR + ALIAS_JCI, startIndex) );

				// get Job List
				JobList jobList = null;

				JobModelFinderClient findClient = new JobModelFinderClient();
				findClient.setIPAddress(hostName);
				findClient.setPort(portNum);
				jobList = findClient.findJobList();

								// Name comparison is exact and case-sensitive; only the first
								// match is used.
								for(int i = 0; i < jobList.sizeJobSummary(); i++ ){
					if(jobList.getJobSummary(i).getJobName().equals(mJobName)) {
						return jobList.getJobSummary(i).getJobRoot();
					}
				}
			} catch (JobModelFinderException e1) {
				e1.printStackTrace();
			}
			LoggerHolder.getLogger().error(new LogMessage(
					"get jobroot faild", FUNCTION_NAME, CLASS_NAME));

			return null;
		}

		/**
		 * Builds the target path as job root + `'/'` + the document path of target i. It sends a
		 * `Lock` request when `signature` is `"Lock"`, and an `Unlock` request for any other
		 * value. The result is true only when a response arrives with status `"Succeed"`;
		 * exceptions are logged and yield false.
		 */
		private boolean checkContentLock(String jobroot, String signature, int i){
			boolean isSuccess = true;
			final String FUNCTION_NAME="checkContentLock";
			String[] targetPath = new String[1];
			targetPath[0] = jobroot + URL_SEPARATOR + JobFolderStructure.getDocFilenamePath(
					mJobName, mPageActionTarget[i].getContentName());

			// request data
			RequestData reqData = new RequestData(mOperatorName, mSenderID,
					signature, targetPath, new String[]{"Lock"}, "client", null, null, null, null);

			ResponseData resData = null;
			try{
				if( signature.equals("Lock") ){
					resData = GatekeeperAccessor.executeLock(reqData);
				}else{
					resData = GatekeeperAccessor.executeUnlock(reqData);
				}
			} catch(Exception e){
				e.printStackTrace();
				LoggerHolder.getLogger().error(new LogMessage("faild to lock/unlock", FUNCTION_NAME, CLASS_NAME));
			}
			if(resData == null || !resData.getM_Status().equals("Succeed")){
				isSuccess = false;
			}

			return isSuccess;
		}

		/**
		 * Logs each content name under the job category, sending it to the gatekeeper send URL
		 * with the sender name and IP taken from the arguments.
		 */
		private void writeOperationLog(String contentName) {
			new GatekeeperClientAccessor().writeOperationLog(
					OperationLogConstant.OPERATION_CATEGORY_JOB,
					this.mJobName, contentName,
					"eqlog.Ticket.Publish.Input.File", new String[] {
						contentName }, "shoot page ticket.", this.mSenderName,
						this.mSenderIP,GatekeeperAccessor.get_SendURL());

		}

	}
