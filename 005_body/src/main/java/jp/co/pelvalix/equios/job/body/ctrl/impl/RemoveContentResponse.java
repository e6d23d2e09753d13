/*
 * Removes the named contents from a job one at a time through ContentRemovingLogic. It writes one
 * operation-log entry for the whole request first. Unless cancelled, it then updates the job XML.
 * The loop stops at the first failed removal or at a cancel. In that case the response lists the
 * item where it stopped and the contents after it, and copies any user locks the logic gathered.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.UnfinishedCommandInfo;
import jp.co.pelvalix.equios.job.body.logic.ContentRemovingLogic;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogUtility;

public class RemoveContentResponse extends AbstractJobResponse {


    private final static String CLASS_NAME = RemoveContentResponse.class.getSimpleName();

    private String mServerURL;


    private String mSenderID;

    private String mSenderIP;

    private String mJobName;

    private String[] mContentNameArray;

    private String mResource = null;

    /**
     * Five positional arguments are required, and a null list counts as 0. A sixth optional
     * argument sets the resource text in the operation log; when it is absent, run uses "Remove
     * Content".
     */
    @Override
    public void setArgumentList(List arg) {
        if (5 > (null == arg ? 0 : arg.size())) {
            throw new IllegalArgumentException("short arguments");
        }

        int i = 0;
        mServerURL = (String) arg.get(i++);
        mSenderID = (String) arg.get(i++);
        mSenderIP = (String) arg.get(i++);
        mJobName = (String) arg.get(i++);
        mContentNameArray = (String[]) arg.get(i++);
        if (6 <= arg.size()) {
            mResource = (String) arg.get(i++);
        }
    }


    public void run() {

        ProgressDetail pd = new ProgressDetail(CLASS_NAME);
        mProgressDetailList.add(pd);
        ResponseDetail responseDetail = null;

        GatekeeperClientAccessor gka = new GatekeeperClientAccessor();

        // The first content name becomes the log object ID, so the array must not be empty.
        String objId = mContentNameArray[0];

        String[] objNameListOpeLog = new String[mContentNameArray.length];
        for (int i = 0; i < mContentNameArray.length; i++) {
            objNameListOpeLog[i] = mContentNameArray[i];
        }

        String[] addInfo = OperationLogUtility.makeAdditionalInfoString(objNameListOpeLog);
        if (mResource == null) {
            mResource = "Remove Content";
        }

        gka.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_JOB, mJobName,
                objId,
                mResource,
                addInfo,
                "Remove Content",
                mSenderID,
                mSenderIP,
                mServerURL + WebDAVFolderStructure.getDbPath()
        );

        ContentRemovingLogic jobLogic = new ContentRemovingLogic(mGatekeeper, mServerURL, mSenderID, mSenderIP);

        int i = 0;
        int objNum = mContentNameArray.length;
        for (i = 0; i < objNum; i++) {

            if (PHASE_CANCEL == mPhase) {
                mStatus = JobResponseInterface.Status.CANCELED;
                responseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);
                break;
            }

            // On failure i keeps the index of the failing content, which is needed to build the
            // unfinished report below.
            if (!jobLogic.removeContent(mJobName, mContentNameArray[i])) {
                mStatus = JobResponseInterface.Status.ABORTED;
                responseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.ABORTED);
                break;
            }

            // For example, 3 contents give 33, 66 and 100.
            pd.setPercent((int) (100.0 * (i + 1) / objNum));

        }

        // The job XML is updated even after a removal failure, as long as there was no cancel. If
        // this update throws, the result is ABORTED with i equal to objNum.
        if (PHASE_CANCEL != mPhase) {
            try {
                jobLogic.updateJobXml(mJobName);
            } catch (Exception e) {
                mStatus = JobResponseInterface.Status.ABORTED;
                responseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.ABORTED);
            }
        }

        if (PHASE_CANCEL == mPhase) {
            mPhase = PHASE_FINISHED;
        }
        // A status still RUNNING here means no step above set CANCELED or ABORTED.
        if (JobResponseInterface.Status.RUNNING.equals(mStatus)) {
            mStatus = JobResponseInterface.Status.COMPLETED;
            responseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.NORMAL);
        } else {
            List<String> uncompletedTarget = new ArrayList<String>();
            // Item i is reported as the point of failure, and only the later items are listed as
            // uncompleted. For example, with 5 contents a failure at index 2 names item 2 and
            // lists items 3 and 4. When only the XML update failed, i equals objNum, so the job
            // name is named and the list is empty.
            for (int curIndex = i + 1; curIndex < objNum; curIndex++) {
                uncompletedTarget.add(mContentNameArray[curIndex]);
            }
            UnfinishedCommandInfo errorResponseInfo =
                    new UnfinishedCommandInfo(UnfinishedCommandInfo.Reason.INTERNAL_ERROR,
                            (i < objNum ? mContentNameArray[i] : mJobName),
                            uncompletedTarget);
            List<UnfinishedCommandInfo> extensionList = new ArrayList<UnfinishedCommandInfo>();
            extensionList.add(errorResponseInfo);
            responseDetail.setExtensionList(extensionList);

            // User locks from the logic are passed on only when the job did not complete.
            if (jobLogic.getUserLockList().size() > 0) {
                getUserLocks().addAll(jobLogic.getUserLockList());
            }
        }

        mResponseDetailList.add(responseDetail);

    }

}
