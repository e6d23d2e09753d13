/*
 * Works out, as a decimal string, how many sheets a job needs, from a page count and a sheet count
 * given at construction. The overload taking a job id finds the job in the in-memory job list and
 * hands it to the JobProperty overload. The "Normal" autopilot path returns the sheet count only
 * when every surface entry of the section is fully assigned. Other autopilots sum sheets over the
 * ready documents in the doc list. The string "0" is returned for every rejection or failure.
 */
package jp.co.pelvalix.equios.job.body.logic;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.nmodel.AutoPilot4SectionXMLAccessor;

public class ExecutableSheetRangeLogic {
    /**
     * Pages per unit: document page counts are divided by this, and each whole unit adds mSheetNum
     * sheets.
     */
    private Integer mPageNum = null;
    private Integer mSheetNum = null;

    public ExecutableSheetRangeLogic(Integer aPageNum, Integer aSheetNum) {
        mPageNum = aPageNum;
        mSheetNum = aSheetNum;
    }

    /**
     * get the number of sheets to validate
     *
     * @param aJobId
     * @param aAutoPilotName
     * @param aWorkflowName
     * @param aAllowRemainder
     * @param aSectionName
     * @return number of sheets as string
     */
    public String execute(String aJobId, String aAutoPilotName, String aWorkflowName, Boolean aAllowRemainder, String aSectionName) {
        // The finder is pointed at the configured work directory before any lookup; a failed job
        // lookup yields "0" instead of an exception.
        JobModelFinderServer finder = new JobModelFinderServer();
        finder.setServerWorkDir(FlcConfigMap.getWorkDir());
        JobList joblist = JobListMemory.getJoblistMemory();
        JobProperty job = null;
        try {
            job = finder.findJobProperty(joblist, aJobId);
            return execute(job,aAutoPilotName,aWorkflowName,aAllowRemainder, aSectionName);
        } catch (JobModelFinderException e1) {
            return createSheetRange(new Integer(0));
        }
    }

    /**
     * get the number of sheets to validate
     *
     * @param aJob
     * @param aAutoPilotName
     * @param aWorkflowName
     * @param aAllowRemainder
     * @param aSectionName
     * @return number of sheets as string
     */
    public String execute(JobProperty aJob, String aAutoPilotName, String aWorkflowName, Boolean aAllowRemainder, String aSectionName) {
        // With either value null no lookup is done: a null sheet count gives "0", while a null
        // page count returns the sheet count itself as text.
        if (mPageNum == null || mSheetNum == null) {
            return createSheetRange(mSheetNum);
        }
        Integer needPages = 0;
        try {
            JobModelFinderServer finder = new JobModelFinderServer();
            finder.setServerWorkDir(FlcConfigMap.getWorkDir());
            if ("Normal".equals(aAutoPilotName)) {
                ProductProperty product = null;
                // Only the job's first product link is used; a job with no product links throws,
                // which the catch below turns into "0".
                String productName = aJob.getProductLink(0).getProductName();
                if (productName == null) {
                    return "0";
                }
                product = finder.findProductProperty(aJob, productName);
                if (product == null) {
                    return "0";
                }
                SectionProperty section = null;
                String sectionName = aSectionName;
                section = finder.findSectionProperty(product, sectionName);
                if (section == null) {
                    return "0";
                }

                SurfaceList surface = null;
                // The surface list is selected by the digital-printing output workflow ID, which
                // may be null when the section has no such workflow part.
                surface = finder.findSurfaceList(section, getFinalOutputWorkflowID(aJob.getJobName(), productName, sectionName));
                if (surface == null) {
                    return "0";
                }
                int surfaceNum = surface.sizeSurfaceEntry();
                for (int i = 0; i < surfaceNum; i++) {
                    // A single entry whose status is not "Full", compared case-insensitively,
                    // rejects the whole section.
                    if (!"Full".equalsIgnoreCase(surface.getSurfaceEntry(i).getAssignStatus())) {
                        return "0";
                    }
                }
                needPages = mSheetNum;
            } else {
                DocList doclist = null;
                try {
                    doclist = finder.findDocList(aJob);
                } catch (JobModelFinderException e1) {
                    return createSheetRange(new Integer(0));
                }
                int docNum = doclist.sizeDocSummary();
                for (int i = 0; i < docNum; i++) {
                    DocSummary docSummary = doclist.getDocSummary(i);
                    // Documents that are null, have no page count, are not "Ready", or have fewer
                    // pages than mPageNum add nothing to the total.
                    if (docSummary != null && docSummary.getNPages() != null && docSummary.getStatus().equals("Ready") && (docSummary.getNPages().intValue() >= mPageNum.intValue())) {
                        // Example with mPageNum 4 and mSheetNum 2: a 12-page document divides
                        // evenly, so it adds 12 / 4 * 2 = 6 sheets.
                        if (docSummary.getNPages().intValue() % mPageNum.intValue() == 0) {
                            // fullの場合
                            needPages = needPages + (docSummary.getNPages().intValue() / mPageNum.intValue()) * mSheetNum.intValue();
                        } else {
                            // fullでない場合
                            if ("CutAndStack".equals(aWorkflowName)) {
                                // spreadfull not permit when CutAndStack.
                                return "0";
                            }
                            // A null aAllowRemainder fails on unboxing and ends in the catch, so
                            // the result is again "0".
                            if (!aAllowRemainder) {
                                return "0";
                            }
                            // A partial unit costs a full mSheetNum: with mPageNum 4 and mSheetNum
                            // 2, a 10-page document adds 10 / 4 * 2 + 2 = 6 sheets.
                            needPages = needPages + ((docSummary.getNPages().intValue() / mPageNum.intValue()) * mSheetNum.intValue() + mSheetNum.intValue());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any runtime failure, such as a null returned by a lookup, is printed and reported as
            // "0".
            e.printStackTrace();
            return "0";
        }
        return createSheetRange(needPages);

    }

    /**
     * Both null and -1 map to "0"; any other value, including 0, is returned as its decimal text.
     */
    private String createSheetRange(Integer aRange) {
        if (aRange == null) {
            return "0";
        }
        if (aRange.intValue() == -1) {
            return "0";
        }
        return aRange.toString();
    }

    /**
     * Returns the ref ID of the first output workflow part whose process type matches digital
     * printing, ignoring case, or null when there is no match or no output workflow ref.
     */
    private String getFinalOutputWorkflowID(String aJobName, String aProductName, String aSectionName) {
        String mWorkflowId = null;
        OutputWorkFlowRef mOutputWorkFlowRef = AutoPilot4SectionXMLAccessor.readFromJob(aJobName, aProductName, aSectionName).getOutputWorkFlowRef();

        if (mOutputWorkFlowRef != null) {
            for (int i = 0; i < mOutputWorkFlowRef.sizeOutputWorkFlowPartRef(); i++) {
                OutputWorkFlowPartRef mOutputWorkFlowPartRef = mOutputWorkFlowRef.getOutputWorkFlowPartRef(i);
                if (OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING.equalsIgnoreCase(mOutputWorkFlowPartRef.getProcessType())) {
                    return mOutputWorkFlowPartRef.getRefID();
                }
            }
        }
        return mWorkflowId;
    }
    
}
