/*
 * Handles an execute-RIP request for an existing job. It loads the job's properties from the
 * server work directory and refuses to continue unless page preparation is "Completed". It then
 * saves the request's JDF as OrgRipJdf.xml, moves the current Jdf.xml aside to a numbered name and
 * writes the JDF again as the new Jdf.xml. With job.xml locked through GKServlet, it builds one
 * manual output-ticket command per run-list entry of each product section, runs each through
 * ManualTicketProcessor and then releases the lock. Every failure path returns a JMF error
 * response with code "201"; success returns a normal response carrying the job ID and acknowledge
 * URL.
 */
package jp.co.pelvalix.equios.job.server.sv.command.jobcreate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRunListEx;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrShootOutputTicket;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageRange;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrShootOutputTicketParams;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoTicket;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.flight.ticket.manual.ManualTicketProcessor;
import jp.co.pelvalix.equios.job.server.sv.common.JmfUtil;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * JDFを保存し、出力セクション毎に手動出力チケットを発行する処理。
 * @see JobModelFinderServer
 *
 */
public class ExecuteRip extends DigitalJobCreator {

    /** The class name */
    public static final String CLASS_NAME = "ExecuteRip";

    /** jmfやjobやjdlやせっていファイルなどから読み込んだデータを格納するModelオブジェクト */
    private JobCreateModel mJobModel = null;

    /**
     * コンストラクタ
     * @param pJobModel jobModel
     */
    public ExecuteRip(JobCreateModel pJobModel) {
        // The model is passed to the parent and also kept here, because this class's own methods
        // read the job name, JDF, run lists and message from it.
        super(pJobModel);
        mJobModel = pJobModel;
    }

    /**
     * JDFを保存し、出力セクション毎に手動出力チケットを発行する処理。
     */
    public String execcute() {
        //ジョブ名から、該当するジョブのxmlファイルをロードし、PagePreparationがCompletedになっていたら後処理に進む。
        JobModelFinderServer finder = new JobModelFinderServer();
        // The finder needs the server work directory before any find call, since the job list and
        // job files are looked up under it.
        finder.setServerWorkDir(FlcConfigMap.getWorkDir());

        JobProperty jobProp = null;
        try {
            // findJobList reads the list of jobs, and findJobProperty picks the entry whose name
            // matches the job name in the request.
            jobProp = finder.findJobProperty(finder.findJobList(), mJobModel.getJobName());
        } catch (JobModelFinderException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("Failed load job.xml"
                            + e.getMessage(),
                            "execcute()", CLASS_NAME));
            //リアルタイム処理なのでエラーレスポンスを返す
            return JmfUtil.makeErrorResponse(mJobModel.getMessage(), "201", "Internal error.");
        }

        // Only the exact string "Completed" lets processing continue; any other page-preparation
        // state returns an error at once.
        if (!jobProp.getProgress().getPagePreparation().equals("Completed")) {
            //InputProcessが終了する前にexecuteripが呼ばれた
            LoggerHolder.getLogger().error(new LogMessage(
                    "Input process is not over yet."
                    , "execcute()", CLASS_NAME));
            //リアルタイム処理なのでエラーレスポンスを返す
            return JmfUtil.makeErrorResponse(mJobModel.getMessage(), "201", "Internal error.");
        }

        // orgjdfファイル保存
        File orgJdf = new File(WorkJobFolderStructure.getJobrootFolderPath(mJobModel.getJobName()),
                JobFolderStructure.getJdfPath(mJobModel.getJobName())
                + "/" + "OrgRipJdf.xml");
        // OrgRipJdf.xml keeps the JDF exactly as received with this request, written before any
        // other file in the job folder is touched.
        try {
            mJobModel.getJdf().flushTo(orgJdf);

        } catch (IOException e) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "Failed flush jdf file."
                    + e.getMessage(), "execcute()", CLASS_NAME));

            //リアルタイム処理なのでエラーレスポンスを返す
            return JmfUtil.makeErrorResponse(mJobModel.getMessage(), "201", "Internal error.");
        }

        //jobModelを更新
        try {
            // The override at the end of this class does nothing, so this step passes straight
            // through unless that override is changed.
            updateJobModel();
        } catch (Exception e) {
            LoggerHolder.getLogger()
            .error(new LogMessage("Failed update job model. "
                            + e.getMessage(),
                            "execcute()", CLASS_NAME));
            //リアルタイム処理なのでエラーレスポンスを返す
            return JmfUtil.makeErrorResponse(mJobModel.getMessage(), "201", "Internal error.");
        }

        //既存のJdfファイルを連番付きの名前に退避
        String jdfFileName = "Jdf.xml";
        // oldName stays "Jdf.xml" for the whole loop, so each candidate is built from the base
        // name rather than from the previous candidate.
        String oldName = jdfFileName;
        String jdfPath = JobFolderStructure.getJdfPath(mJobModel.getJobName()) + "/"
                + jdfFileName;
        File jdf = new File(WorkJobFolderStructure.getJobrootFolderPath(mJobModel.getJobName())
                , jdfPath);
        // newjdf starts as the same path as jdf; the loop below replaces it with the first
        // numbered name that does not exist yet.
        File newjdf = new File(WorkJobFolderStructure.getJobrootFolderPath(mJobModel.getJobName())
                , jdfPath);

        int i = 1;
        // Example: if Jdf.xml and Jdf(1).xml both exist, the first pass tries Jdf(1).xml, which
        // exists, and the second tries Jdf(2).xml, which is absent, so newjdf ends as Jdf(2).xml
        // with i at 3.
        while (newjdf.exists()) {
            // For "Jdf.xml" the first dot is at index 3, so the name splits into "Jdf" and ".xml"
            // and the counter in parentheses is placed between them.
            int point = oldName.indexOf(".");
            String newName = oldName.substring(0, point) + "(" + i + ")"
            + oldName.substring(point, oldName.length());
            jdfFileName = newName;
            jdfPath = JobFolderStructure.getJdfPath(mJobModel.getJobName()) + "/"
            + jdfFileName;
            newjdf = new File(WorkJobFolderStructure.getJobrootFolderPath(mJobModel.getJobName())
                    , jdfPath);

            i++;
        }

        //jdfRename
        jdf.renameTo(newjdf);

        //Jdfファイルの普段使い用作成
        File Jdf = new File(WorkJobFolderStructure.getJobrootFolderPath(mJobModel.getJobName()),
                JobFolderStructure.getJdfPath(mJobModel.getJobName())
                + "/" + "Jdf.xml");
        // Once the previous file has been moved aside, the same JDF is written under the fixed
        // name Jdf.xml, which is the copy used for everyday processing.
        try {
            mJobModel.getJdf().flushTo(Jdf);
        } catch (IOException e) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "Failed flush jdf file. " + e.getMessage(),
                    "execcute()", CLASS_NAME));
            //リアルタイム処理なのでエラーレスポンスを返す
            return JmfUtil.makeErrorResponse(mJobModel.getMessage(), "201", "Internal error.");
        }

        //GKにjob.xmlをLOCK要求
        String jobFilePath = JobFolderStructure.getJobXmlPath(mJobModel.getJobName());
        // The lock request is sent for the absolute path of job.xml inside the job root folder,
        // built with the inherited createRequestData.
        File jobFile = new File(WorkJobFolderStructure.getJobrootFolderPath(mJobModel.getJobName())
                , jobFilePath);
        // Only a status of exactly "Succeed" counts as locked; anything else ends the request with
        // an error before any ticket is issued.
        if (!"Succeed".equals(GKServlet.doActionDirect(
                createRequestData(jobFile.getAbsolutePath(), "Lock", null, null)).getM_Status())) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "Failed lock : " + jobFile.getAbsolutePath(),
                    "execcute()", CLASS_NAME));
            //リアルタイム処理なのでエラーレスポンスを返す
            return JmfUtil.makeErrorResponse(mJobModel.getMessage(), "201", "Internal error.");
        }

        // 出力セクション毎にコマンドを生成
        try {
            // createJmfCommandEachSection handles exceptions raised inside its section loop
            // itself, so only finder errors raised before that loop reach the catch below.
            createJmfCommandEachSection();
        } catch (JobModelFinderException e) {
            // 出力チケットの発行に失敗
            if (!"Succeed".equals(GKServlet.doActionDirect(
                    createRequestData(jobFile.getAbsolutePath(), "Unlock", null, null)).getM_Status())) {
                // アンロックに失敗
                //リアルタイム処理なのでエラーレスポンスを返す
                return JmfUtil.makeErrorResponse(mJobModel.getMessage(), "201", "Internal error.");
            }

            // On this path the lock is released first; the failure is logged only when the unlock
            // succeeded, otherwise the error response is returned straight away.
            LoggerHolder.getLogger().error(new LogMessage(
                    "Failed publish output ticket. "
                    + e.getMessage(),
                    "execcute()", CLASS_NAME));
            //リアルタイム処理なのでエラーレスポンスを返す
            return JmfUtil.makeErrorResponse(mJobModel.getMessage(), "201", "Internal error.");
        }
        // Job.xmlをGKにUNLOCK要求
        if (!"Succeed".equals(GKServlet.doActionDirect(
                createRequestData(jobFile.getAbsolutePath(), "Unlock", null, null)).getM_Status())) {
            // アンロックに失敗
            //リアルタイム処理なのでエラーレスポンスを返す
            return JmfUtil.makeErrorResponse(mJobModel.getMessage(), "201", "Internal error.");
        }

        //リアルタイム処理なので正常レスポンスを返す
        return JmfUtil.makeResponse(mJobModel.getMessage(), mJobModel.getJobID(), mJobModel.getAcknowlegdeUrl());
    }


    /**
     * 出力セクション毎にcommandScrShootOutputTicketをつくる。
     * @throws JobModelFinderException
     */
    private void createJmfCommandEachSection() throws JobModelFinderException {
        // Job properties are loaded again here rather than taken from execcute, so this method
        // depends only on the job name held in the model.
        JobModelFinderServer finder = new JobModelFinderServer();
        finder.setServerWorkDir(FlcConfigMap.getWorkDir());
        JobProperty job = finder.findJobProperty(finder.findJobList(), mJobModel.getJobName());
        // The final output ticket comes from the main flow of the job's auto-pilot configuration;
        // its path is placed under the job's folder and then turned into a URL for the command.
        AutoTicket ticket = finder.findAutoPilotConfig(job).getAutoMainFlow().getFinalOutputTicket();
        File File = new File(WorkJobFolderStructure.getJobrootFolderPath(mJobModel.getJobName())
                , mJobModel.getJobName() + "/" + ticket.getTicketPath());
        //出力ticket毎のドキュメントとページレンジがわかればどこから排紙していいかわかる
        String ticketPath = JmfUtil.localToUrl(File.getAbsolutePath());
        // Only the first product link of the job is used to find the product and its sections.
        String productName = job.getProductLink(0).getProductName();
        DocList doclist = null;
        ProductProperty productProp = finder.findProductProperty(job, productName);
        doclist = finder.findDocList(job);
        // One pass per section link of the product; a failure in any section ends the whole
        // method, so later sections get no tickets.
        int size = productProp.sizeSectionLink();
        for (int i = 0; i < size; i++) {
            String sectionName = productProp.getSectionLink(i).getSectionName();
            SurfaceList surfalist = null;
            try {
                surfalist = finder.findSurfaceList(productProp, sectionName);
                int sectionNumber = finder.findSectionProperty(productProp, sectionName).getSectionNumber();

                // サーフェスがフルアサインのものだけにする
                List<Integer> assignedSurfaceIDList = new ArrayList<Integer>();
                // Collects the IDs of surfaces whose assign status is "Full"; the list is only
                // used to decide whether this section gets tickets, and the IDs themselves are not
                // passed on.
                for (int j = 0; j < surfalist.sizeSurfaceEntry(); j ++) {
                    SurfaceEntry surfaceEntry = surfalist.getSurfaceEntry(j);
                    if (surfaceEntry.getAssignStatus().equals("Full")) {
                        assignedSurfaceIDList.add(surfaceEntry.getSurfaceID());
                    }
                }

                // 手動出力指示をだす。
                Integer[] pageRange = null;

                //RunList属性にscr:PrintPagesがあるときはそこもpageRangeに反映する。
                Integer[] AttPageRange = null;
                // The run lists come from the request's JDF in the model, not from the section, so
                // every section reads the same run lists and page ranges.
                IFJdfRunListEx[] runlists = mJobModel.getRunList();
                for (IFJdfRunListEx runlist : runlists) {
                    // Only the first run list carrying scr:PrintPages is used, because of the
                    // break below.
                    if (runlist.hasAttribute("scr:PrintPages")) {
                        String AttPageRangestr = runlist.getAttribute("scr:PrintPages");
                        AttPageRange = new Integer[2];
                        // Example: "3~7" gives the range 3 to 7, while "5" with no tilde gives 5
                        // to 5.
                        String[] split = AttPageRangestr.split("~");
                        try {
                            AttPageRange[0] = Integer.parseInt(split[0].trim());
                            if (split.length > 1) {
                                AttPageRange[1] = Integer.parseInt(split[1].trim());
                            } else {
                                AttPageRange[1] = AttPageRange[0];
                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        break;
                    }
                }

                for (int j = 0; j < runlists.length; j++) {
                    IFJdfRunListEx runlist = runlists[j];
                    // Each element is an Object array that the code reads as follows: index 0 is
                    // an Integer[] page range, index 1 is a file path, and index 2 is a file name
                    // that may be empty.
                    List urlsAndPages = runlist.getURLsAndPages2(runlist);
                    for (int k = 0; k < urlsAndPages.size(); k++) {
                        Object[] obj = (Object[]) urlsAndPages.get(k);

                        //このエントリーが出力ticketに対応したドキュメントのものなのか調べてドキュメントファイル名を取得する(gyppanのものではなく本当のファイル名）
                        String fileName = null;
                        String gyppanFileName = null;
                        // When index 2 is empty, the file name is taken as the last path element
                        // of index 1, so "/spool/a/doc.pdf" gives "doc.pdf".
                        if (((String) obj[2]).equals("")) {
                            gyppanFileName = ((String) obj[1]);
                            File gyppanF = new File(gyppanFileName);
                            fileName = gyppanF.getName();
                        } else {
                            fileName = ((String) obj[2]);
                        }

                        int pageCount = -1;
                        // Looks up the document's page count by exact file name in the job's doc
                        // list, and the first match wins.
                        for (int l = 0; l < doclist.sizeDocSummary(); l++) {
                            DocSummary docSummary = doclist.getDocSummary(l);
                            if (docSummary.getFileName().equals(fileName)) {
                                pageCount = docSummary.getNPages();// ドキュメントのページ数
                                break;
                            }
                        }
                        // An entry without a matching document stops the whole method, so no
                        // ticket is issued for it or for any later entry or section.
                        if (pageCount == -1) {
                            //ドキュメントが見つからない
                            LoggerHolder.getLogger().error(
                                    new LogMessage("No publish output ticket.",
                                            "createJmfCommandEachSection()",
                                            CLASS_NAME));
                            return;
                        }

                        // pageRange is set only once per section, from the first entry's own range
                        // or from scr:PrintPages when present, and is then reused for every later
                        // entry of that section.
                        if (pageRange == null) {
                            if (AttPageRange == null) {
                                //エントリーのページレンジを反映
                                Integer[] slipRange = (Integer[]) obj[0];
                                pageRange = slipRange;
                            } else {
                                //RunList属性scr:PrintPagesの反映
                                pageRange = AttPageRange;
                            }
                        }
                        Integer[] datas = new Integer[2];

                        // 終了ページが-1の時はドキュメントの最終ページまで排紙する
                        if (pageRange[1] == -1) {
                            // Each bound is shifted up by one, but an end of -1 becomes the
                            // document's page count; for example, [0, -1] on a 12-page document
                            // gives 1 to 12.
                            datas[0] = pageRange[0] + 1;
                            // ドキュメントのの最終ページまで排紙するように再定義
                            datas[1] = pageCount;
                        } else {
                            // Example: [2, 4] gives pages 3 to 5.
                            datas[0] = pageRange[0] + 1;
                            datas[1] = pageRange[1] + 1;
                        }
                        // A section with no fully assigned surface gets no ticket, but its entries
                        // are still checked against the doc list above.
                        if (assignedSurfaceIDList.size() != 0) {
                            // A new processor is created for each ticket, and runObject receives
                            // the command object directly rather than a JMF string.
                            ManualTicketProcessor mtp = new ManualTicketProcessor();
                            mtp.runObject(makeCommandScrShootPageTicketJMFString(ticketPath, sectionNumber,
                                    sectionName, fileName, datas));
                        }
                    }
                }

            } catch (JobModelFinderException e) {
                // A finder failure inside a section ends the method without logging or rethrowing,
                // so the caller goes on to unlock and return a normal response.
                return;
            } catch (Exception e) {
                // Any other exception in a section, such as a failed cast of an entry, is logged
                // and likewise ends the method without rethrowing.
                LoggerHolder.getLogger().error(
                        new LogMessage("Failed manual output ticket.",
                                "createJmfCommandEachSection()",
                                CLASS_NAME));
                return;
            }
        }
    }

    /**
    * ScrJobOperationParamsとScrShootOutputTicketParamsとファイル名とページレンジを使ってCommandScrShootOutputTicketオブジェクトを作成する。
    * @param ticketPath 排出制御ticket
    * @param sectionNumber product.xmlからそのsectionに設定されているセクション番号を取得
    * @param sectionname product.xmlからとってきたセクション名
    * @param spoolname 入力ドキュメントのスプール名
    * @param pagerange [0]開始ページ、[1]終了ページ
    * @return 作成したCommandScrShootOutputTicket
    */
    private CommandScrShootOutputTicket makeCommandScrShootPageTicketJMFString(
        String ticketPath, int sectionNumber, String sectionname
        , String spoolname, Integer[] pagerange) {

       //setup
       ScrJobOperationParams sjop = new ScrJobOperationParams();
       // The job is identified by its ID and name, and the server's IP address from the config map
       // is used as the operator name.
       sjop.setJobID(mJobModel.getJobID());
       sjop.setJobName(mJobModel.getJobName());
       sjop.setOperatorName(FlcConfigMap.getIPAdress());
       ScrShootOutputTicketParams ssorp = new ScrShootOutputTicketParams();
       ssorp.setTicketPath(ticketPath);
       ssorp.setProcessGroup("");
       ssorp.setSectionNumber(sectionNumber);
       ssorp.setSectionName(sectionname);
       // Page as the target type means the output is selected by the file name and page range
       // added below.
       ssorp.setTargetType(ScrShootOutputTicketParams.TargetType.Page); // ページを指定なので
       ScrPageRange spr = new ScrPageRange();
       spr.setFileName(spoolname); // fileName
       // pagerange must hold two non-null values, with the start in index 0 and the end in index
       // 1, as built by the caller.
       spr.setPageRange(pagerange[0], pagerange[1]); // pageRange
       ssorp.addScrPageRange(spr);
       CommandScrShootOutputTicket cssot = new CommandScrShootOutputTicket();
       cssot.setScrJobOperationParams(sjop);
       cssot.setScrShootOutputTicketParams(ssorp);
       // The JMFRoot receives the command and the server IP as sender ID, but only the command
       // object is returned to the caller.
       JMFRoot root = new JMFRoot();
       root.addMessageList(cssot);
       root.setSenderID(FlcConfigMap.getIPAdress());
       return cssot;
    }

    /**
     * Empty override: this command leaves the job model as it is, so the update step in execcute
     * does nothing.
     */
    @Override
    protected void updateJobModel() throws Exception {
        //このコマンドでは何もしない。
    }
}
