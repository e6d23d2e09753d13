package jp.co.pelvalix.equios.job.pilot.brain;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperSeverAccessor;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.KeepSurfaceOrderControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.job.pilot.brain.impl.OutputTicketPublisher;
import jp.co.pelvalix.equios.unit.gk.automation.autoPilot.JobBrainInterface;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * 
 * 
 * {@link JobBrain} class is a class that conduct actual process.<br>
 * <br>
 * エンジン AP と Gatekeeper とのブリッジ<br>
 * 
 */
public class JobBrain implements JobBrainInterface {

    /**
     * doclist.xml をロックし、指定文書の lastUpdate を現在時刻に更新する
     * 
     * @param directFile
     *            doclist.xml
     * @param fileName
     *            文書名
     */
    private void notifyUpdatedToDocList(File directFile, String fileName) {

        // tmpFile also serves as a flag. It stays non-null unless Update succeeded, and a non-null
        // value triggers the Unlock at the end.
        File tmpFile = null;

        // check out
        ResponseData lockRes = GKServlet.doActionDirect(
                new RequestData("JobBrain", FlcConfigMap.getIPAdress(),
                        "Lock",
                        new String[] { directFile.getAbsolutePath() }, null,
                        null, null, null, null, null));

        if (!"Succeed".equals(lockRes.getM_Status())) {
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage(
                            "failed to lock file : [targetFile] = "
                                    + directFile.getName(),
                            "notifyUpdatedToDocList(File,String)", "JobBrain"));
            return;

        } else {
            tmpFile = new File(lockRes.getM_TmpPath()[0]);
        }

        XMLManagerForDocList xmlmanager = new XMLManagerForDocList();

        DocList doclist = null;

        try {
            // If the read fails, doclist stays null, nothing is written and the method goes
            // straight to Unlock.
            doclist = (DocList) xmlmanager.read(tmpFile);

        } catch (ParserConfigurationException | SAXException | IOException e) {
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage(
                            "failed to read file : [targetFile] = "
                                    + directFile.getName(),
                            "notifyUpdatedToDocList(File,String)", "JobBrain"));

        }

        int index;
        if (doclist != null) {
            for (index = 0; index < doclist.getDocSummaryArray().length; index++) {
                DocSummary summary = doclist.getDocSummary(index);

                if (summary.getFileName().equals(fileName)) {
                    summary.setLastUpdate(System.currentTimeMillis());

                    break;
                }
            }

            // The loop leaves index below the array length only when it broke on a match, so this
            // test means the document was found.
            if (index < doclist.getDocSummaryArray().length) {

                // update
                try {
                    xmlmanager.write(doclist, tmpFile);

                    RequestData updReq = new RequestData("JobBrain",
                            FlcConfigMap.getIPAdress(), "Update",
                                    new String[] { tmpFile.getAbsolutePath() },
                                    new String[] { "Overwrite" }, null, null,
                                    null, null, null);
                    ResponseData updateRes = GKServlet.doActionDirect(updReq);

                    if (!"Succeed".equals(updateRes.getM_Status())) {
                        LoggerHolder
                        .getLogger()
                        .error(new LogMessage(
                                "failed to update file : [targetFile] = "
                                        + directFile.getName(),
                                        "notifyUpdatedToDocList(File,String)", "JobBrain"));

                    } else {
                        // Clearing tmpFile means no Unlock is sent after a successful Update.
                        tmpFile = null;
                    }
                } catch (IOException e) {
                    LoggerHolder
                    .getLogger()
                    .error(new LogMessage(
                            "failed to write file : [targetFile] = "
                                    + directFile.getName(),
                                    "notifyUpdatedToDocList(File,String)", "JobBrain"));

                }

            } else {
                LoggerHolder
                .getLogger()
                .error(new LogMessage(
                        "not found targetFileName : [targetFileName] = "
                                + fileName,
                                "notifyUpdatedToDocList(File,String)", "JobBrain"));
            }
        }

        // Reached after a read failure, a missing document, a write failure or a rejected Update.
        // In each case Unlock is sent for the original doclist path, not the copy.
        if (null != tmpFile) {

            GKServlet.doActionDirect(new RequestData("JobBrain",
                    FlcConfigMap.getIPAdress(), "Unlock",
                    new String[] { directFile.getAbsolutePath() },
                    null, null, null, null, null, null));
        }

    }

    /**
     * read surface list
     * 
     * @param path
     *            path
     * @return SurfaceList object
     */
    private SurfaceList readSurfacelistXml(String path) {
        File file = new File(path);
        SurfaceList ret = null;

        XMLManagerForSurfaceList xmlmanager = new XMLManagerForSurfaceList();
        try {
            ret = (SurfaceList) xmlmanager.read(file);

        } catch (IOException e) {
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("caught IOException : " + path,
                            "readSurfacelistXml(String)",
                            "JobBrain"));

        } catch (ParserConfigurationException e) {
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("caught ParserConfigurationException : "
                                                + e.getMessage(),
                                                "readSurfacelistXml(String)",
                                                "JobBrain"));

        } catch (SAXException e) {
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("caught SAXException : "
                                                + e.getMessage(),
                                                "readSurfacelistXml(String)",
                                                "JobBrain"));
        }

        return ret;
    }

    /**
     * write surfacelist into a path specified
     * 
     * @param surfaceList
     *            SurfaceList object
     * @param path
     *            path
     */
    private void writeSurfacelistXml(SurfaceList surfaceList, String path) {
        File file = new File(path);

        XMLManagerForSurfaceList xmlmanager = new XMLManagerForSurfaceList();
        try {
            // Write errors are only logged, and the caller is not told.
            xmlmanager.write(surfaceList, file);
        } catch (IOException e) {
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("caught IOException : " + path,
                            "writeSurfacelistXml(SurfaceList,String)",
                            "JobBrain"));
        }
    }

    /**
     * publish Surface filled event
     * 
     * @param path
     *            path
     */
    private void publishSurfaceFilledEvent(String path) {
        // The event runs on its own thread and this method returns at once. Failures inside the
        // publisher do not reach the caller.
        Thread thread = new Thread(new SurfaceFilledEventPublisher(
                path));
        thread.start();
    }

    /**
     * return surfaceID array from surfaceID stream
     * 
     * @param surfaceIDText
     *            surfaceID text
     * @return surfaceID array
     */
    private Integer[] makeSurfaceIDArray(String surfaceIDText) {

        // StringTokenizer splits on any whitespace and skips empty tokens, so "3  5 " gives [3,
        // 5]. A non-numeric token throws NumberFormatException.
        StringTokenizer st = new StringTokenizer(surfaceIDText);

        int count = st.countTokens();
        Integer[] surfaceIDs = new Integer[count];

        for (int j = 0; j < count; j++) {
            String token = st.nextToken();

            surfaceIDs[j] = new Integer(token);
        }
        return surfaceIDs;
    }

    /**
     * return job Root Path
     * 
     * @param p
     *            path
     * @return job Root Path
     */
    private String getJobRootPath(String p) {
        String rootPath = null;

        if (p != null) {

            File file = new File(p);
            // Only File.separator is searched. A path written with the other separator is compared
            // as a whole and gives null.
            String suffix = p.substring(p.lastIndexOf(File.separator) + 1);

            int i = 0;

            // Each known file name sits a fixed number of folders below the returned root, and the
            // loop climbs that many parents. For example, a/b/c/job.xml climbs twice to a/b, which
            // is returned as "a/b" plus the separator.
            if ("doclist.xml".equals(suffix)) {
                i = 3;
            } else if ("docpages.xml".equals(suffix)) {
                i = 4;
            } else if ("surfacelist.xml".equals(suffix)) {
                i = 6;
            } else if ("job.xml".equals(suffix)) {
                i = 2;
            } else {
                // Any other file name yields null, and the climb loop then runs zero times.
                suffix = null;
            }

            for (int j = 0; j < i; j++) {
                file = file.getParentFile();
            }

            if (suffix != null) {
                rootPath = file.getPath() + File.separator;
            }

        }
        return rootPath;
    }

	/**
     * DocPages.xml フルパス
     * 
     * @param jobroot
     *            jobroot フルパス
     * @param documentName
     *            documentName 文書名
     * @return 文書Path
     */
    private String getDocPagesXMLPathList(File jobroot, String documentName) {
        // The result always uses backslashes: the join adds one, and every slash from
        // JobFolderStructure is turned into one. The path starts at the parent of jobroot, and
        // jobroot's own name is passed to JobFolderStructure to build the rest.
        String path = jobroot.getParentFile().getPath() + "\\";

        path = path + JobFolderStructure.getDocpagesXmlPath(
                jobroot.getName(),
                documentName);
        path = path.replace("/", "\\");
        return path;
    }

	/**
     * XML ファイルからデータオブジェクトを読み込む
     * 
     * @param xmlManager
     *            xmlManager
     * @param file
     *            file
     * 
     * @return DataObjectInterface
     */
    private DataObjectInterface readDataObject(XMLManager xmlManager,
            File file) {
        // Any read error is logged and null is returned, so callers that cast the result receive
        // null.
        DataObjectInterface dataObject = null;
        try {
            dataObject = xmlManager.read(file);
        } catch (SAXException e) {
            e.printStackTrace();
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("caught SAXException : "
                                                + file.getPath(),
                                                "getDataObject(XMLManager,File)",
                                                "JobBrain"));
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("caught ParserConfigurationException : "
                                                + file.getPath(),
                                                "getDataObject(XMLManager,File)",
                                                "JobBrain"));
        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("caught IOException : "
                                                + file.getPath(),
                                                "getDataObject(XMLManager,File)",
                                                "JobBrain"));
        }
        return dataObject;
    }

    /**
     * assignStatus が "Full" かつ justFullAssigned が true の
     * SurfaceEntry の SurfaceID を返します。
     * 
     * 複数の ID は空白で区切られます。
     * 
     * パラメータ:
     * surfaceListPath SurfacelistXMLのフルパス
     * 
     * リターン: 空白区切りの SurfaceID 文字列
     */
    private String getJustFullAssignedSurfaceID(String surfaceListPath) {
        StringBuffer buffer = new StringBuffer();
        SurfaceList surfaceList = readSurfacelistXml(surfaceListPath);
        // Entries are visited in list order, so IDs come out in surface-list order.
        for (int i = 0; i < surfaceList.sizeSurfaceEntry(); i++) {
            SurfaceEntry entry = surfaceList
                    .getSurfaceEntry(i);
            if (("Full".equals(entry.getAssignStatus()))
                    && (entry.getJustFullAssigned())) {
                buffer.append(entry.getSurfaceID());
                if (i != surfaceList.sizeSurfaceEntry() - 1) {
                    buffer.append(" ");
                }
            }
        }
        return buffer.toString();
    }

    /**
     * assignStatus が "Full" かつ justFullAssigned が true で、
     * 全ページが "Approved" になっている SurfaceEntry の SurfaceID を返します。
     * 
     * 複数の ID は空白で区切られます。
     * 
     * パラメータ:
     * surfaceListPath SurfacelistXMLのフルパス
     * 
     * リターン: 空白区切りの SurfaceID 文字列
     */
    private String getJustFullAssignedApprovedSurfaceIDs(
            String surfaceListPath) {
        // Five parent steps from surfacelist.xml give the folder passed as jobRoot to
        // allPagesApproved.
        File jobRoot = new File(surfaceListPath);
        for (int i = 0; i < 5; i++) {
            jobRoot = jobRoot.getParentFile();
        }

        StringBuffer buffer = new StringBuffer();
        SurfaceList surfaceList = readSurfacelistXml(surfaceListPath);
        // Entries are visited in list order, so IDs come out in surface-list order. A surface is
        // checked for approval only after both Full conditions hold.
        for (int i = 0; i < surfaceList.sizeSurfaceEntry(); i++) {
            SurfaceEntry entry = surfaceList
                    .getSurfaceEntry(i);
            if (("Full".equals(entry.getAssignStatus()))
                    && (entry.getJustFullAssigned())
                    && (allPagesApproved(entry,
                            surfaceListPath,
                            jobRoot))) {
                buffer.append(entry.getSurfaceID());

                if (i != surfaceList.sizeSurfaceEntry() - 1) {
                    buffer.append(" ");
                }
            }
        }
        return buffer.toString();
    }

    /**
     * surface の空白でない全ページが承認済みかどうか確認する
     * 
     * @param entry
     *            SurfaceEntry
     * @param surfaceListPath
     *            SurfacelistXMLのフルパス
     * @param jobRoot
     *            jobroot パス
     * @return true if all pages are approved
     */
    private boolean allPagesApproved(SurfaceEntry entry,
            String surfaceListPath,
            File jobRoot) {
        // section.xml is looked up two folders above surfacelist.xml.
        String sectionPath = new File(
                new File(surfaceListPath).getParentFile().getParentFile(),
                "section.xml").getPath();

        SectionProperty sectionProperty = (SectionProperty) readDataObject(
                new XMLManagerForSection(),
                new File(sectionPath));

        // Page numbers in the entry are 1-based and separated by single spaces. An empty string or
        // a double space gives an empty token, and Integer.valueOf then throws
        // NumberFormatException.
        String[] pages = entry.getPages().split(" ");

        for (int i = 0; i < pages.length; i++) {
            SectionPage sectionPage = sectionProperty
                    .getSectionPageSetting().getSectionPage(
                            Integer.valueOf(pages[i]).intValue() - 1);

            for (int j = 0; j < sectionPage.sizeAssignedPage(); j++) {
                // Blank pages are skipped and never block approval, so a surface made only of
                // blank pages counts as approved.
                if (!sectionPage.getAssignedPage(j).getIsBlankPage()) {
                    String documentName = sectionPage.getAssignedPage(j)
                            .getDocumentName();
                    int pageNumber = sectionPage.getAssignedPage(j)
                            .getPageNumber();
                    // A non-blank page with no document counts as not approved.
                    if (documentName == null) {
                        return false;
                    }
                    String docPagesPath = getDocPagesXMLPathList(jobRoot, documentName);

                    // pageNumber is 1-based as well. The docpages file is read again for every
                    // page checked.
                    PageProperty pageProperty = readDocpagesXml(docPagesPath)
                            .getPageProperty(pageNumber - 1);
                    // A missing page property counts as not approved, just like any approve value
                    // other than "Approved".
                    if (pageProperty == null) {
                        return false;
                    }
                    if (!"Approved".equals(pageProperty
                            .getApprove())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * request data を作成する
     * 
     * @return RequestData
     */
    private RequestData createRequestDataSeed() {
        // Only the sender fields are filled here. Each caller sets Type and TargetPath, and for
        // Update also ProcessType.
        RequestData request = new RequestData();
        request.set_SenderID("JobBrain");
        request.set_SenderIP(FlcConfigMap.getIPAdress());
        request.set_Log(null);
        request.set_SearchInfo(null);
        request.set_EventType(null);
        request.set_EventTarget(null);

        return request;
    }

    /**
     * 指定 surface の finalOutputStatus を "Ready" にし、
     * 先頭から "Waiting" の手前までの "Ready" な surface の出力チケットを発行する
     * 
     * パラメータ
     * workFlowPart OutputWorkFlowPart object
     * surfaceListPath SurfacelistXMLのフルパス
     * surfaceIDs 空白区切りの SurfaceID
     * ticketParam OutputTicketPublisher に渡す値
     * 
     * リターン：
     * 成功時 true、失敗時 false
     */
    private boolean publishOutputTicketOrderedBySurface(
            OutputWorkFlowPart workFlowPart,
            String surfaceListPath,
            String surfaceIDs,
            String ticketParam) {
        LoggerHolder.getLogger().notice(
                new LogMessage(
                        "<start>",
                        "publishOutputTicketOrderedBySurface",
                        "JobBrain"));

        // This method reaches the gatekeeper over HTTP at the local address and configured port,
        // while the other methods call GKServlet directly.
        GatekeeperInterface gatekeeper = new GatekeeperSeverAccessor();

        // Both the Lock and the Update request in this method go to this same URL.
        String url = "http://" + FlcConfigMap.getIPAdress() + ":"
                + FlcConfigMap.getEQPortNo() + "/db";

        RequestData request = null;
        ResponseData response = null;

        // Check out

        request = createRequestDataSeed();
        request.set_Type("Lock");
        request.set_TargetPath(new String[] { surfaceListPath });

        try {
            response = gatekeeper
                    .gatekeeperAccessor(request, url);
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("failed to lock "
                                                + surfaceListPath
                                                + " by exception",
                                                "publishOutputTicketOrderedBySurface",
                                                "JobBrain"));

            return false;
        }

        if (!"Succeed".equals(response.getM_Status())) {
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("failed to lock "
                                                + surfaceListPath
                                                + " by process",
                                                "publishOutputTicketOrderedBySurface",
                                                "JobBrain"));

            return false;
        }

        // All reads and writes below use the temporary copy returned by Lock. The change reaches
        // surfaceListPath only through the Update request.
        String tmpPath = response.getM_TmpPath()[0];

        SurfaceList surfaceList = readSurfacelistXml(tmpPath);

        // mark the requested surfaces as Ready
        int entryCount = surfaceList.sizeSurfaceEntry();

        // The set drops duplicate IDs, and each ID is removed once it is matched. This lets the
        // loop stop as soon as every requested surface is marked. IDs with no matching entry are
        // ignored.
        Set surfaceIDSet = new HashSet();
        surfaceIDSet.addAll(Arrays.asList(makeSurfaceIDArray(surfaceIDs)));

        for (int j = 0; j < entryCount; j++) {
            SurfaceEntry entry = surfaceList
                    .getSurfaceEntry(j);

            Integer surfaceID = new Integer(
                    entry.getSurfaceID());
            if (surfaceIDSet.contains(surfaceID)) {
                KeepSurfaceOrderControl orderControl = entry
                        .getKeepSurfaceOrderControl();

                if (null == orderControl) {
                    orderControl = new KeepSurfaceOrderControl(
                            surfaceList);
                    entry
                            .setKeepSurfaceOrderControl(orderControl);
                }

                orderControl.setFinalOutputStatus("Ready");

                surfaceIDSet.remove(surfaceID);

                if (surfaceIDSet.isEmpty()) {
                    break;
                }
            }
        }

        // This list holds the surfaces that get a ticket now. The scan below stops at the first
        // Waiting surface, so a Ready surface behind it gets no ticket yet, and tickets keep
        // surface-list order. For example, the statuses Ready, Waiting, Ready give a ticket for
        // the first surface only.
        List readySurfaceIDs = new ArrayList();
        for (int j = 0; j < entryCount; j++) {
            SurfaceEntry entry = surfaceList
                    .getSurfaceEntry(j);
            KeepSurfaceOrderControl orderControl = entry
                    .getKeepSurfaceOrderControl();

            // Every entry gets an order control here, including entries that were never requested,
            // so the written list holds one for each surface up to the first Waiting one.
            if (null == orderControl) {
                orderControl = new KeepSurfaceOrderControl(
                        surfaceList);
                entry
                        .setKeepSurfaceOrderControl(orderControl);
            }

            String status = orderControl.getFinalOutputStatus();

            if ("Waiting".equals(status)) {
                break;
            }
            if ("Ready".equals(status)) {
                readySurfaceIDs.add(String.valueOf(entry
                        .getSurfaceID()));
            }

        }

        // A write error is only logged, so Update still runs with whatever the copy holds.
        writeSurfacelistXml(surfaceList, tmpPath);

        // Update
        request = createRequestDataSeed();
        request.set_Type("Update");
        request.set_ProcessType(new String[] { "Overwrite" });
        request.set_TargetPath(new String[] { tmpPath });
        try {
            response = gatekeeper
                    .gatekeeperAccessor(request, url);
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("failed to update "
                                                + surfaceListPath
                                                + " by exception",
                                                "publishOutputTicketOrderedBySurface",
                                                "JobBrain"));

            return false;
        }

        if (!"Succeed".equals(response.getM_Status())) {
            LoggerHolder
                    .getLogger()
                    .error(new LogMessage("failed to update "
                                                + surfaceListPath
                                                + " by process",
                                                "publishOutputTicketOrderedBySurface",
                                                "JobBrain"));
            return false;
        }

        // Tickets go out only after Update succeeded, and they name the original surface list
        // path, not the temporary copy.
        for (Iterator iterator = readySurfaceIDs
                .iterator(); iterator.hasNext();) {
            String readySurfaceID = (String) iterator.next();
            OutputTicketPublisher publisher = new OutputTicketPublisher();
            publisher.doAction(
                    surfaceListPath,
                    readySurfaceID,
                    workFlowPart,
                    ticketParam);
        }

        LoggerHolder.getLogger().notice(
                new LogMessage(
                        "<finish>",
                        "publishOutputTicketOrderedBySurface",
                        "JobBrain"));

        return true;
    }

    /**
     * doclist.xml の該当文書の lastUpdate を現在時刻に更新する.
     * 
     * パラメータ
     * config AutoPilotConfig object
     * docPagesPath フルDocPages.xmlファイルpath
     * unusedParam 未使用
     * documentName 文書名
     */
    private void receiveUpdateDocpagesParam(
            AutoPilotConfig config,
            String docPagesPath,
            String unusedParam,
            String documentName) {

    	// config and unusedParam are never read; only the path and the document name drive the
    	// update.
    	if (null == docPagesPath) {
            return;
        }
        if (null == documentName) {
            return;
        }

        // The document folder name must contain ".db" after the document name. For example, the
        // folder Brochure.db matches document Brochure. A folder name without ".db" makes indexOf
        // return -1, and substring throws.
        File docFolder = new File(docPagesPath).getParentFile();
        // Slashes are turned into File.separator so the lastIndexOf below finds the folder name in
        // mixed paths.
        String docFolderPath = docFolder.getPath().replace("/", File.separator);

        String docFolderName = docFolderPath.substring(docFolderPath.lastIndexOf(File.separator) + 1);
        if (!documentName.equals(docFolderName.substring(0, docFolderName.indexOf(".db")))) {
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "Illegal value.",
                            "receiveUpdateDocpagesParam()",
                            "JobBrain"));
            return;
        }

        // doclist.xml is taken from the folder that holds the document folder.
        String docListPath = docFolder.getParent() + File.separator + "doclist.xml";

        ResponseData response = null;

        // check out
        response = GKServlet.doActionDirect(new RequestData(
                "JobBrain", FlcConfigMap.getIPAdress(),
                "Lock",
                new String[] { docListPath }, null, null,
                null, null, null, null));

        if (!"Succeed".equals(response.getM_Status())) {
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "failed to lock : " + docListPath,
                            "receiveUpdateDocpagesParam()",
                            "JobBrain"));

            return;
        }

        String tmpPath = response.getM_TmpPath()[0];

        DocList docList = readDoclistXml(tmpPath);

        // If the document is not in the list, the list is left unchanged, but it is still written
        // and sent with Update.
        for (int i = 0; i < docList.sizeDocSummary(); i++) {

            DocSummary summary = docList.getDocSummary(i);

            if (documentName.equals(summary.getFileName())) {

                summary
                        .setLastUpdate(System.currentTimeMillis());

                break;
            }
        }

        writeDoclistXml(docList, tmpPath);

        RequestData updateRequest = new RequestData("JobBrain",
                FlcConfigMap.getIPAdress(), "Update",
                        new String[] { tmpPath },
                        new String[] { "Overwrite" }, null, null, null, null,
                        null);

        response = GKServlet.doActionDirect(updateRequest);
        // Unlock is sent only when Update is rejected. After a successful Update no Unlock request
        // follows, the same as in notifyUpdatedToDocList.
        if (!"Succeed".equals(response.getM_Status())) {
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "failed to update : " + docListPath,
                            "receiveUpdateDocpagesParam()",
                            "JobBrain"));
            GKServlet.doActionDirect(new RequestData("JobBrain",
                    FlcConfigMap.getIPAdress(), "Unlock",
                            new String[] { docListPath },
                            null, null, null, null, null, null));
            return;
        }
    }
    /**
     * DocListXMLファイルを読み込み、戻す。
     * 
     * パラメータ:
     * path ファイルフルパス
     * 
     * リターン: DocList オブジェクト
     */
    private DocList readDoclistXml(
            String path) {
        File file = new File(path);
        DocList docList = null;

        XMLManagerForDocList xmlmanager = new XMLManagerForDocList();
        try {
            docList = (DocList) xmlmanager
                    .read(file);
        } catch (IOException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("caught IOException : " + path,
                            "readDoclistXml(String)", "JobBrain"));
        } catch (ParserConfigurationException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "caught ParserConfigurationException : "
                                    + e.getMessage(),
                                    "readDoclistXml(String)", "JobBrain"));
        } catch (SAXException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("caught SAXException : "
                            + e.getMessage(), "readDoclistXml(String)",
                            "JobBrain"));
        }

        return docList;
    }

    /**
     * doclist を指定されたpathに書く。
     * 
     * 
     * パラメータ:
     * docList DOCリストオブジェクト
     * path ファイルフルパス
     */
    private void writeDoclistXml(
            DocList docList, String path) {
        File file = new File(path);

        XMLManagerForDocList xmlmanager = new XMLManagerForDocList();
        try {
            xmlmanager.write(docList, file);
        } catch (IOException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("caught IOException : " + path,
                            "writeDoclistXml(SurfaceList,String)",
                            "JobBrain"));
        }
    }
    /**
     * config の AutoPageAssignBase が Active なら true を返す。
     * そうでない場合は jobroot に versioningplan.xml と autoassign.xml が両方あれば true を返す
     * @param config AutoPilotConfig object
     * @param jobRootPath Root of job
     * @return flag to permit to assign pages
     */
    private boolean checkAutoAssign(AutoPilotConfig config, File jobRootPath){
        boolean flag = false;
        // The config switch decides first. Otherwise both files must exist as regular files in the
        // job root, and a folder with either name does not count.
        flag=config.getAutoMainFlow().getAutoPageAssignBase().getIsActive();
        if(flag!=true){
            File actualVerPlan = new File(jobRootPath,"versioningplan.xml");
            File actualAutoAssign = new File(jobRootPath,"autoassign.xml");
            if (actualVerPlan.isFile() && actualAutoAssign.isFile()) {
                flag = true;
                
            }
        }
        return flag;
    }

}
