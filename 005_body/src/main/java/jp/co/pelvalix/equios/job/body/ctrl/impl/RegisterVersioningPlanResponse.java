/*
 * Registers versioning plans with the server through a single JMF command. setArgumentList stores
 * the job parameters and plans. run builds the command, submits it to the server URL with "jci"
 * appended, and reads the return code from the reply. A code of 0 gives COMPLETED with a NORMAL
 * detail; any other code gives ABORTED. Progress goes straight to 100 once the reply has been
 * read, and there is no cancellation check.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrRegisterVersioningPlan;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrBaseFile;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrMergeFile;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrMergeFileList;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrMergeOption;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.MergeFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.MergeOption;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.VersioningPlan;

public class RegisterVersioningPlanResponse extends AbstractJobResponse {

    private final static String CLASS_NAME = RegisterVersioningPlanResponse.class.getSimpleName();
    private static final String ALIAS_JCI = "jci";
    private static final String HTTP_PROTOCOL = "http://";

    private String mServerURL;

    private String mSenderID;

    private String mJobID;

    private String mJobName;

    private String mOperatorName;

    private Boolean mRemoveAfterInput;

    private Boolean mIgnoreAutoInput;

    private VersioningPlan[] mVersioningPlanArray;

    private String mSenderName = null;

    @Override
    public void setArgumentList(List aArgument) {
        if (8 > (null == aArgument ? 0 : aArgument.size())) {
            throw new IllegalArgumentException("short arguments");
        }
        int i = 0;
        mServerURL = (String) aArgument.get(i++) + ALIAS_JCI;
        mSenderID = (String) aArgument.get(i++);
        mJobID = (String) aArgument.get(i++);
        mJobName = (String) aArgument.get(i++);
        mOperatorName = (String) aArgument.get(i++);
        mRemoveAfterInput = (Boolean) aArgument.get(i++);
        mIgnoreAutoInput = (Boolean) aArgument.get(i++);
        mVersioningPlanArray = (VersioningPlan[]) aArgument.get(i++);
        if (9 <= aArgument.size()) {
            mSenderName = (String) aArgument.get(i++);
        }
    }

    /**
     * mPhase becomes finished whatever the return code is; only the status and the event type
     * depend on the code.
     */
    public void run() {

        ProgressDetail pd = new ProgressDetail(CLASS_NAME);
        mProgressDetailList.add(pd);
        ResponseDetail rd = null;

        String makedJMF = makeCommandScrRegisterVersioningPlanJMFString();
        String jmfResponseText = submitJMF(makedJMF, mServerURL);
        int returnResultCode = getReturnCodeFromResponseJMF(jmfResponseText);

        pd.setPercent(100);
        mPhase = PHASE_FINISHED;
        if (0 == returnResultCode) {
            mStatus = JobResponseInterface.Status.COMPLETED;
            rd = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.NORMAL);
        } else {
            mStatus = JobResponseInterface.Status.ABORTED;
            rd = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.ABORTED);
        }

        mResponseDetailList.add(rd);

    }


    /**
     * Converts the stored fields into the command: job operation parameters, one merge option, and
     * one merge-file list per versioning plan, all wrapped in a JMFRoot.
     */
    private String makeCommandScrRegisterVersioningPlanJMFString() {

        CommandScrRegisterVersioningPlan cmRegisterVP = new CommandScrRegisterVersioningPlan();

        ScrJobOperationParams scrJobOperationParams = new ScrJobOperationParams();
        scrJobOperationParams.setJobID(mJobID);
        scrJobOperationParams.setJobName(mJobName);
        scrJobOperationParams.setOperatorName(mOperatorName);
        cmRegisterVP.setScrJobOperationParams(scrJobOperationParams);

        ScrMergeOption scrMergeOption = new ScrMergeOption();
        // mRemoveAfterInput is unboxed here, so it must not be null; true gives "Move" and false
        // gives "Copy".
        scrMergeOption.setInputMode(mRemoveAfterInput ? "Move" : "Copy");
        scrMergeOption.setIgnoreAutoInput(mIgnoreAutoInput);
        // merge options are taken from the first versioning plan
        MergeOption mergeOption = mVersioningPlanArray[0].getMergeOption();
        scrMergeOption.setForceOverPrint(mergeOption.getForceOverPrint());
        scrMergeOption.setReferencePositionPDFBox(mergeOption.getReferencePositionPDFBox());
        scrMergeOption.setReferencePositionBoxPoint(mergeOption.getReferencePositionBoxPoint());
        cmRegisterVP.setScrMergeOption(scrMergeOption);

        for (VersioningPlan vp : mVersioningPlanArray) {

            ScrMergeFileList scrMergeFileList = new ScrMergeFileList();
            scrMergeFileList.setTargetProductName(vp.getTargetProductName());
            scrMergeFileList.setTargetSerctionNumber(vp.getTargetSectionNumber());
            scrMergeFileList.setPageNumber(vp.getPageNumber());

            ScrBaseFile scrBaseFile = new ScrBaseFile();
            scrBaseFile.setPath(vp.getBaseFile().getPath());
            scrMergeFileList.setScrBaseFile(scrBaseFile);

            int indexCount = vp.sizeMergeFile();
            // Merge files keep the plan's order; each one becomes an ScrMergeFile in the same
            // list.
            for (int indexMergefileCount = 0; indexMergefileCount < indexCount; indexMergefileCount++) {
                MergeFile mf = vp.getMergeFile(indexMergefileCount);

                ScrMergeFile scrMergeFile = new ScrMergeFile();
                scrMergeFile.setPath(mf.getDisplayPath());
                scrMergeFile.setReplaceName(mf.getReplaceName());
                scrMergeFile.setImportFile(new Boolean(mf.getDisplayPath().startsWith(HTTP_PROTOCOL)));
                scrMergeFileList.addScrMergeFile(scrMergeFile);
            }
            cmRegisterVP.addMergeFileList(scrMergeFileList);

        }
        JMFRoot jmfRoot = new JMFRoot();
        jmfRoot.addMessageList(cmRegisterVP);
        jmfRoot.setSenderID(mSenderID);
        // When the optional ninth argument was not given, the sender name falls back to the
        // configured server JMF sender name.
        if (mSenderName != null) {
            jmfRoot.setScrSenderName(mSenderName);
        } else {
            jmfRoot.setScrSenderName(FlcConfigMap.getServerJMFSenderName());
        }
        return jmfRoot.exportJMFString();
    }
}
