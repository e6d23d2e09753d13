/*
 * Commits proof-OK results for a job section by section. For each ProofOKSection, run writes the
 * surface list and/or the section property to local XML files, uploads each file with
 * FileMgr.putResource, and then asks the gatekeeper to register an Overwrite update at the
 * uploaded URL. Section-progress events are found by comparing the stored progress string with one
 * recomputed from the per-page or per-surface OK flags, and they are attached to the section's
 * update request. setArgumentList must run before run. The sec0 section is handled last, a cancel
 * is checked before each section, and sections that throw are collected and reported in the
 * response's extension list.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProofOKSection;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProofOKTarget;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class ProofOKResponse extends AbstractJobResponse {

    private final static String CLASS_NAME = ProofOKResponse.class.getSimpleName();

    private static final String EVENT_TARGET_JOB_NAME = "JobName";
    private static final String EVENT_TARGET_SURFACE_ID = "SurfaceID";
    private static final String EVENT_TARGET_PAGE_PROOF = "PageProof";
    private static final String EVENT_TARGET_IMPOSITION_PROOF = "ImpositionProof";

    private String mServerUrl;
    /**
     * Built in setArgumentList by appending the WebDAV database path to mServerUrl; every
     * gatekeeperAccessor call in run targets this URL.
     */
    private String mGatekeeperUrl;
    private String mSenderID;
    private String mSenderIP;
    private String mJobName;
    private ProofOKTarget mProofOKTarget;
    /**
     * Matched against section names to decide which section is moved to the end, and whose section
     * request also carries a pageorderlist.xml synchronize event.
     */
    private String mSec0SectionName;


    /**
     * Arguments are positional: server URL, sender ID, sender IP, job name, ProofOKTarget, sec0
     * section name. There is no length check, so a short list throws IndexOutOfBoundsException and
     * a wrong element type throws ClassCastException.
     */
    @Override
    public void setArgumentList(List lArgument) {
        int i = 0;
        mServerUrl = (String) lArgument.get(i++);
        mGatekeeperUrl = mServerUrl + WebDAVFolderStructure.getDbPath();
        mSenderID = (String) lArgument.get(i++);
        mSenderIP = (String) lArgument.get(i++);
        mJobName = (String) lArgument.get(i++);
        mProofOKTarget = (ProofOKTarget) lArgument.get(i++);
        mSec0SectionName = (String) lArgument.get(i++);
    }

    public void run() {

        // Each processed section adds this amount, so 4 target files give 25, 50, 75, 100; the
        // percent is truncated to int when it is stored.
        double step = 100.0 / mProofOKTarget.getTargetFileCount();
        double currentProgress = 0;
        ProgressDetail pd = new ProgressDetail(CLASS_NAME);
        mProgressDetailList.add(pd);
        ResponseDetail responseDetail = null;

        List<ProofOKSection> failList = new ArrayList<ProofOKSection>();
        XMLManagerForSurfaceList loader = new XMLManagerForSurfaceList();
        XMLManagerForSection XMLManagerForSection = new XMLManagerForSection();

        ProofOKTarget.Method method = mProofOKTarget.getMethod();
        ProofOKTarget.Type type = mProofOKTarget.getType();
        List<ProofOKSection> proofOKSectionList = mProofOKTarget.getProofOKSectionList();

        // the sec0 section is processed last
        int sec0Idx = getSec0Index(proofOKSectionList);
        // Skipped when there is no sec0 section (-1) or it is already last. Otherwise
        // remove-then-add moves it to the tail of the returned list in place, e.g. [sec0, A, B]
        // becomes [A, B, sec0].
        if (sec0Idx >= 0 && sec0Idx != proofOKSectionList.size() - 1) {
            proofOKSectionList.add(proofOKSectionList.remove(sec0Idx));
        }

        ProofOKSection[] psArray = proofOKSectionList.toArray(new ProofOKSection[] {});

        for (ProofOKSection ps : psArray) {
            // Cancellation is checked only between sections, so sections already written stay
            // written; mPhase is left as is and the failures gathered so far are still reported.
            if (PHASE_CANCEL == mPhase) {
                responseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);
                mStatus = JobResponseInterface.Status.CANCELED;
                break;
            }

            try {

                List<String> events = new ArrayList<String>();

                // The surface list is left untouched for an OK on Page type, or when the section
                // has no surface-list file.
                if ((method == ProofOKTarget.Method.OK && type == ProofOKTarget.Type.Page)
                        || null == ps.getSurfaceListXMLFile()) {
                } else {

                    SurfaceList srclst = ps.getSurfaceList();
                    File xml = ps.getSurfaceListXMLFile();
                    // The order is serialize locally, upload to the surface-list URL, then have
                    // the gatekeeper overwrite at that same URL. Any status other than "Succeed"
                    // throws, which puts this section on failList.
                    loader.write(srclst, xml);

                    String slFileUrl = ps.getSurfaceListXMLURL();
                    putFile(slFileUrl, ps.getSurfaceListXMLFile());

                    RequestData rd = createRequestDataSeed(slFileUrl);
                    String slUpdateResult = mGatekeeper.gatekeeperAccessor(rd, mGatekeeperUrl).getM_Status();
                    if (!"Succeed".equals(slUpdateResult)) {
                        throw new IllegalStateException("failed to update surfacelist.xml by Gatekeeper.");
                    }

                    // The stored value is compared with one recomputed from the surface entries;
                    // an event is queued only on a change, e.g. "ImpositionProof:Completed".
                    String beforeProgress = ps.getSectionProperty().getProgress().getImpositionProof();
                    String afterProgress =
                            createImpositionProofProgress(ps.getSurfaceList());
                    if (!beforeProgress.equals(afterProgress)) {
                        events.add(EVENT_TARGET_IMPOSITION_PROOF + ":" + afterProgress);
                    }
                }

                // Queued events are sent only on the section request below, so when the section
                // XML file is null an imposition-proof change is not sent.
                if (null == ps.getSectionXMLFile()) {
                } else {

                    XMLManagerForSection.write(ps.getSectionProperty(), ps.getSectionXMLFile());

                    String beforeProgress = ps.getSectionProperty().getProgress().getPageProof();
                    // The recomputed page-proof status is compared with the stored one; an
                    // unchanged status adds no event.
                    String afterProgress = createPageProofProgress(ps.getSectionProperty());
                    if (!beforeProgress.equals(afterProgress)) {
                        events.add(EVENT_TARGET_PAGE_PROOF + ":" + afterProgress);
                    }

                    String sFileUrl = ps.getSectionXMLURL();
                    putFile(sFileUrl, ps.getSectionXMLFile());

                    RequestData rd = createRequestDataSeed(sFileUrl);
                    // The sec0 request asks for a pageorderlist.xml synchronize. Other sections
                    // get a single empty type/target pair, which appendEventToRequestData keeps as
                    // the first entry.
                    if (ps.getSectionProperty().getSectionName().equals(mSec0SectionName)) {
                        rd.set_EventType(new String[]{"synchronize"});
                        rd.set_EventTarget(new String[]{"pageorderlist.xml"});
                    } else {
                        rd.set_EventType(new String[]{""});
                        rd.set_EventTarget(new String[]{""});
                    }

                    if (!events.isEmpty()) {
                        appendEventToRequestData(rd, events);
                    }

                    String sUpdateResult = mGatekeeper.gatekeeperAccessor(rd, mGatekeeperUrl).getM_Status();
                    if (!"Succeed".equals(sUpdateResult)) {
                        throw new IllegalStateException("failed to update section.xml by Gatekeeper.");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LoggerHolder.getLogger().error(
                        new LogMessage("caught exception", "run()", CLASS_NAME));
                failList.add(ps);
            } finally {
                // Progress advances for failed sections too, so it reaches 100 once every section
                // has been visited.
                currentProgress += step;
                pd.setPercent((int) currentProgress);
            }
        }

        // Set only when the loop was not cancelled; a single failed section turns the result into
        // ABORTED.
        if (null == responseDetail) {
            responseDetail =
                    new ResponseDetail(CLASS_NAME, failList.isEmpty() ? ResponseDetail.EventType.NORMAL
                            : ResponseDetail.EventType.ABORTED);
            mPhase = PHASE_FINISHED;
            mStatus = failList.isEmpty() ? JobResponseInterface.Status.COMPLETED
                    : JobResponseInterface.Status.ABORTED;
        }
        // failList is attached in every outcome, including cancel, listing the sections that threw
        // before the loop stopped.
        responseDetail.setExtensionList(failList);
        mResponseDetailList.add(responseDetail);
    }

    /**
     * Returns the index of the first section whose name equals mSec0SectionName, or -1 if none
     * does.
     */
    private int getSec0Index(List<ProofOKSection> proofOKSectionList) {
        int num = -1;
        for (int i = 0; i < proofOKSectionList.size(); i++) {
            if (proofOKSectionList.get(i).getSectionName().equals(mSec0SectionName)) {
                num = i;
                break;
            }
        }
        return num;
    }


    /**
     * Builds the common request part: an Update with a single Overwrite of the one target path.
     * Callers add the event type and target arrays afterwards.
     */
    private RequestData createRequestDataSeed(String targetPath) {
        RequestData rd = new RequestData();
        rd.set_SenderID(mSenderID);
        rd.set_SenderIP(mSenderIP);
        rd.set_Type("Update");
        rd.set_ProcessType(new String[] {"Overwrite"});
        rd.set_TargetPath(new String[] {targetPath});
        return rd;
    }


    /**
     * A malformed path throws MalformedURLException, and a false return from putResource becomes
     * an IllegalStateException; run handles both as a section failure.
     */
    private void putFile(String path, File file) throws Exception {
        URL aURL = new URL(path);
        if (!FileMgr.putResource(aURL, file, true)) {
            throw new IllegalStateException("failed to put resource");
        }
    }

    /**
     * The status counts pages whose page-proof checking is "OK": none gives Waiting, all gives
     * Completed, anything else gives InProgress. For example, 2 of 4 gives InProgress. With zero
     * pages the zero-OK test is checked first, so the result is Waiting.
     */
    private String createPageProofProgress(SectionProperty property) {
        SectionPageSetting sps = property.getSectionPageSetting();
        int progressOkCount = 0;
        int sectionPageCount = sps.sizeSectionPage();
        for (int i = 0; i < sectionPageCount; i++) {
            if ("OK".equals(sps.getSectionPage(i).getPageProofChecking())) {
                progressOkCount++;
            }
        }
        String progress;
        if (0 == progressOkCount) {
            progress = "Waiting";
        } else if (sectionPageCount == progressOkCount) {
            progress = "Completed";
        } else {
            progress = "InProgress";
        }
        return progress;
    }

    /**
     * Uses the same three-way rule as createPageProofProgress, applied to the proof checking of
     * the surface entries; for example, 3 of 3 OK gives Completed.
     */
    private String createImpositionProofProgress(SurfaceList surfacelist) {
        int progressOkCount = 0;
        int surfaceCount = surfacelist.sizeSurfaceEntry();
        for (int i = 0; i < surfaceCount; i++) {
            if ("OK".equals(surfacelist.getSurfaceEntry(i).getProofChecking())) {
                progressOkCount++;
            }
        }
        String progress;
        if (0 == progressOkCount) {
            progress = "Waiting";
        } else if (surfaceCount == progressOkCount) {
            progress = "Completed";
        } else {
            progress = "InProgress";
        }
        return progress;
    }

    /**
     * Each event adds an "update_section_status" type paired with the prefix plus the event, e.g.
     * "JobName:J1/SurfaceID:/PageProof:Completed". Existing entries stay first and both arrays
     * grow together, so sec0 ends up with [synchronize, update_section_status].
     */
    private void appendEventToRequestData(RequestData rd, List<String> events) {
        StringBuilder sb = new StringBuilder();
        sb.append(EVENT_TARGET_JOB_NAME).append(":").append(mJobName);
        sb.append("/");
        sb.append(EVENT_TARGET_SURFACE_ID).append(":").append("");
        sb.append("/");
        String eventTarget = sb.toString();

        List<String> mergedEventType = new ArrayList<String>();
        if (null != rd.get_EventType()) {
            mergedEventType.addAll(Arrays.asList(rd.get_EventType()));
        }
        List<String> mergedEventTarget = new ArrayList<String>();
        if (null != rd.get_EventTarget()) {
            mergedEventTarget.addAll(Arrays.asList(rd.get_EventTarget()));
        }

        for (String event : events) {
            mergedEventType.add("update_section_status");
            mergedEventTarget.add(eventTarget + event);
        }
        rd.set_EventType(mergedEventType.toArray(new String[] {}));
        rd.set_EventTarget(mergedEventTarget.toArray(new String[] {}));
    }
}
