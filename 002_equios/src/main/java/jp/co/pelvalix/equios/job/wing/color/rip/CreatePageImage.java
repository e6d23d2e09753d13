/*
 * Serves a page image creation command from start to finish. It reads the job's total, output and
 * input color settings from the DB pool job folder, and the document list and page list from the
 * job root. From these it builds parameters for two color conversion stages and writes a job JDF
 * into the RIP record folder. It then writes plate info into the requested output folder, submits
 * the JDF as a queue entry and turns the submit response into the command's reply.
 * createPageImageResponse runs the steps in order, and each private helper resolves one file or
 * object from its arguments. The class keeps no instance state.
 */
package jp.co.pelvalix.equios.job.wing.color.rip;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.part.QueueEntry;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.jmfrw.response.ResponseSubmitQueueEntry;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandCreatePageImage;
import jp.co.pelvalix.equios.form.jmfrw.part.CreatePageImageParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseCreatePageImage;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WebDavJobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.InputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.XMLManagerForInputColor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.CustomizedDeviceLinkSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.CustomizedMediaSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OptionParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OutputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.XMLManagerForOutputColor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.OutputColorSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.XMLManagerForTotalColor;
import jp.co.pelvalix.equios.job.body.nmodel.JobXMLAccessor;
import jp.co.pelvalix.equios.job.wing.color.rip.param.RipReqCreatePageImageParams;
import jp.co.pelvalix.equios.job.wing.color.rip.param.RipReqOptionParam;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.IPManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * <p>
 * CreatePageImageメッセージを解析・実行し
 * SubmitQueueEntryメッセージを送信するクラスです。
 * </p>
 */
public class CreatePageImage {

    /** クラス名 */
    private static final String CNAME = "CreatePageImage";

    /** TargetSidesキー名 */
    private static final String TARGET_SIDES = "TargetSides";

    /** イメージタイプ：Prepare */
    private static final String IMAGETYPE_PREPARE = "Prepare";

    /** イメージタイプ：Confirm */
    private static final String IMAGETYPE_CONFIRM = "Confirm";

    /** 変換先プロファイル指定キー */
    private static final String KEY_USETARGET = "scr:UseTarget";

    /**
     * createPageImageResponse
     * 
     * @param command
     *            コマンド(CommandCreatePageImage)
     * @return Response レスポンス形式
     * @throws Exception
     */
    protected Response createPageImageResponse(CommandCreatePageImage command) throws Exception {
        // Entry is logged at verbose level. The matching end message is written only when every
        // step completes, because a failure leaves through the rethrow in the catch block.
        LoggerHolder.getLogger().verbose(
                new LogMessage("--- start ---", "createPageImageResponse(CommandCreatePageImage)", CNAME));

        // The raw command parameters are wrapped once and most steps read from the wrapper. Step 7
        // and step 8 reach the unwrapped object again through params.getCreatePageImageParams().
        CreatePageImageParams params_ = command.getCreatePageImageParams();
        RipReqCreatePageImageParams params = new RipReqCreatePageImageParams(params_);
        // Stays null until step 10 builds the reply, so a returned value always comes after a
        // queue entry was submitted.
        ResponseCreatePageImage resp = null;
        try {
            // CreatePageImageメッセージ内容の展開
            String jobName = params.getJobName(); // ジョブ名
            String docFileName = params.getDocFileName(); // Docファイル名
            int pageNo = params.getPage(); // ページ番号
            String deviceName = params.getDeviceName(); // 装置名
            String mediaGroup = params.getMediaGroup(); // メディアグループ
            String mediaType = params.getMediaType(); // メディアタイプ
            String imageType = params.getImageType(); // イメージタイプ
            String outputFolder_ = params.getOutputFolder();// 出力先
            // Resolution is read here only for the debug dump below; nothing else in this method
            // uses the local variable.
            double resolution = params.getResolution(); // 解像度
            String profileFolder = params.getProfileFolder(); // プロファイルフォルダ
            // This array is read here only for logging. Step 3 fetches the same array again from
            // params.
            RipReqOptionParam[] optionParams = params.getOptionParams(); // OptionParam
            String outputColorXMLFolderName = params.getOutputColorXMLFolderName(); // output-color.xmlフォルダ名
            // Concatenating optionParams prints the array's default identity string, not its
            // entries.
            LoggerHolder.getLogger().debug(
                    new LogMessage("----------------------------------------\n" 
                            + "jobName = " + jobName + "\n" 
                            + "docFileName = " + docFileName + "\n"
                            + "pageNo = " + pageNo + "\n" 
                            + "deviceName = " + deviceName + "\n" + "mediaGroup = "
                            + mediaGroup + "\n" + "mediaType = " + mediaType + "\n" + "imageType = "
                            + imageType + "\n" + "outputFolder_ = " + outputFolder_ + "\n"
                            + "profileFolder = " + profileFolder + "\n" + "resolution = "
                            + resolution + "\n" + "outputColorXMLFolderName = "
                            + outputColorXMLFolderName + "\n" + "optionParams = " + optionParams
                            + "\n" + "----------------------------------------\n", "createPageImageResponse()",
                            CNAME));

            // 操作ログを書き込む
            writeOperationLog(jobName, deviceName);
            // ジョブルートフォルダパスを取得する
            String jobrootFolderPath = WorkJobFolderStructure.getJobrootFolderPath(jobName);

            // ------------------------------------------------------------------------------------------
            // --- 1.output-colorSetting.xml/input-colorSetting.xml/Doclist.xml/DocPages.xmlを
            // --- 取得する。
            // ------------------------------------------------------------------------------------------
            // DBプールJobフォルダのJobのルートフォルダパスを取得
            String poolDBJobJobRootPath = getPoolDBJobJobRootPath(jobName);
            // TotalColorSetting.xmlのFileObjectを取得
            File poolTotalColorSettingXmlFile = getPoolTotalColorXmlFile(poolDBJobJobRootPath, jobName);

            // output-colorSetting.xml/input-colorSetting.xmlのFileObject取得
            // output-colorSetting.xmlFilePathを取得
            String outputColorSettingFilePath = getOutputColorSettingFilePath(
                    poolTotalColorSettingXmlFile, outputColorXMLFolderName);
            // The output color file is found in two hops. TotalColorSetting maps
            // outputColorXMLFolderName, matched against each spec's device name, to a relative
            // setting path. That path is resolved under the pool job root and must exist. The
            // total color file must therefore be found first.
            File poolOutputColorXmlFile = getPoolOutputColorXmlFile(outputColorSettingFilePath,
                    poolDBJobJobRootPath, jobName);

            // DocListからDocSummaryを取得
            DocSummary docSummary = getDocSummary(jobName, docFileName, jobrootFolderPath);
            // Color_Input_XmlPathを取得
            File poolInputColorXmlFile = getPoolInputColorXmlFile(docSummary,
                    poolDBJobJobRootPath, jobName);
            // DocPagesから対象ページのPagePropertyを取得
            PageProperty pageProperty = gePageProperty(jobName, docFileName, pageNo,
                    jobrootFolderPath);
            // /InputColorSetting/scr:jdf/scr:colorSpaceConversionParams取得
            RecipeResource conversionParams_1st = get1stColorSpaceConversionParams(poolInputColorXmlFile);
            // /OutputColorSetting/scr:jdf/scr:colorSpaceConversionParams取得
            RecipeResource conversionParams_2nd = get2ndColorSpaceConversionParams(poolOutputColorXmlFile);
            // UseTarget取得(属性値がfalseでない場合はtrueとする)
            String useTarget_ = conversionParams_1st.getAttribute(KEY_USETARGET);
            // Defaults to true, and only an attribute equal to "false" in any letter case turns it
            // off. For example, "FALSE" gives false, while a missing attribute or "no" keeps it
            // true.
            boolean useTarget = true;
            if (useTarget_ != null && useTarget_.equalsIgnoreCase("false")) {
                // This flag picks the Prepare JDF variant in step 7 and is passed negated to the
                // second-stage formatter in step 5.
                useTarget = false;
            }

            // ------------------------------------------------------------------------------------------
            // --- 2.targetProfile1st生成
            // ------------------------------------------------------------------------------------------
            // 変換先プロファイルを取得
            String targetProfile1st = getTargetProfile1st(poolTotalColorSettingXmlFile);
            // Logged after the localhost substitution, so the line shows the profile path exactly
            // as it goes into the JDF formatter.
            LoggerHolder.getLogger().debug(
                    new LogMessage("targetProfile1st : " + targetProfile1st,
                            "createPageImageResponse(CommandCreatePageImage)", CNAME));

            // ------------------------------------------------------------------------------------------
            // --- 3.customizedMediaSettingリスト抽出 targetSide値を元に、CustomizedMediaSettingリスト
            // --- を抽出する。
            // ------------------------------------------------------------------------------------------
            // targetSide値抽出
            String targetSide = null;
            // Scans the request's option params for one named TargetSides. If none is present,
            // targetSide stays null and searchCustomizedMediaSetting then yields null.
            for (RipReqOptionParam optionParam : params.getOptionParams()) {
                if (TARGET_SIDES.equals(optionParam.getName())) {
                    targetSide = optionParam.getValue();
                    // The break keeps the first TargetSides value when several are given.
                    break;
                }
            }

            // output-colorSetting
            OutputColorSetting outputColorSetting = getOutputColorSetting(poolOutputColorXmlFile);
            // outputColorSettingからcustomizedMediaSettingリスト抽出
            CustomizedMediaSetting[] customizedMediaSettings = outputColorSetting
                    .toArrayCustomizedMediaSetting();
            // targetSides値チェック
            CustomizedMediaSetting customizedMediaSetting = searchCustomizedMediaSetting(
                    customizedMediaSettings, targetSide);

            // ------------------------------------------------------------------------------------------
            // --- 4.devicelinkProfileリスト抽出 CustomizedDeviceLinkSettingからdevicelinkProfile
            // --- リストを抽出する。
            // ------------------------------------------------------------------------------------------
            // customizedDeviceLinkSettingリスト抽出
            CustomizedDeviceLinkSetting[] customizedDeviceLinkSettings = outputColorSetting
                    .toArrayCustomizedDeviceLinkSetting();

            // ------------------------------------------------------------------------------------------
            // --- 5.conversionParams_2ndCMM生成 第2変換のConversionParamsを生成する。
            // ------------------------------------------------------------------------------------------
            // 第2変換CMM生成クラスコンストラクタ
            ClSpCvParams_2ndCMM_Formatter clSpCvParams_2ndCMM_Formatter = new ClSpCvParams_2ndCMM_Formatter(
                    WebDavJobFolderStructure.getJobrootName(jobName), jobName, imageType
                            .equals(IMAGETYPE_CONFIRM), targetSide);

            // Builds the second conversion stage from the output color recipe. The formatter's
            // Confirm flag is true only for imageType "Confirm". The formatter receives the
            // negated useTarget and every media and device link setting, not just the media
            // setting matched for targetSide.
            RecipeResource conversionParams_2ndCMM = clSpCvParams_2ndCMM_Formatter.execute(
                    conversionParams_2nd, params, poolOutputColorXmlFile, !useTarget, customizedMediaSettings, customizedDeviceLinkSettings);

            // ------------------------------------------------------------------------------------------
            // --- 6.ジョブフォルダフルパス生成
            // --- ジョブルートフォルダフルパスを基に生成する。
            // ------------------------------------------------------------------------------------------
            String jobsRootFolderFullPath = null;
            // ジョブルートフォルダフルパス＋ジョブ名のフォルダフル名を作成
            jobsRootFolderFullPath = WorkJobFolderStructure.getJobrootFolderPath(jobName) 
                    + File.separatorChar + jobName;
            // 区切り文字で始まらないパスはUNCパスに変換する
            if (!jobsRootFolderFullPath.startsWith(File.separator)) {
                // A path that does not begin with the platform separator is treated as local and
                // converted to UNC form. A path that already starts with a separator, such as a
                // Windows UNC path, is used as is.
                jobsRootFolderFullPath = UNC
                        .localPathToUNCPathByAdress(jobsRootFolderFullPath);
            }

            // ------------------------------------------------------------------------------------------
            // --- 7.仕掛JDF生成 JDFファイルを生成する。
            // ------------------------------------------------------------------------------------------
            CreatePageImageJDFFormatter formatter = new CreatePageImageJDFFormatter(
                    params.getCreatePageImageParams(), getJobProperty(jobName), docSummary,
                    pageProperty, customizedMediaSetting, conversionParams_1st, conversionParams_2ndCMM,
                    targetProfile1st, jobsRootFolderFullPath, poolOutputColorXmlFile);

            // The JDF output folder is the work directory plus the pool RIP record subpath, joined
            // with the platform separator.
            String outJDFDirPath = FlcConfigMap.getWorkDir() + File.separator
                    + WorkFolderStructure.getPoolEtcRipRecPath();

            LoggerHolder.getLogger().debug(
                    new LogMessage("outJDFDirPath : " + outJDFDirPath,
                            "createPageImageResponse(CommandCreatePageImage)", CNAME));

            File createPageImageJDFFile = null;
            // Prepare uses the offset JDF when useTarget is true and the wide-gamut JDF otherwise.
            // Confirm uses the final JDF regardless of useTarget.
            if (imageType.equals(IMAGETYPE_PREPARE)) {
                if (useTarget) {
                    createPageImageJDFFile = formatter
                            .formatCreatePageImageOffsetJDF(outJDFDirPath);
                } else {
                    createPageImageJDFFile = formatter
                            .formatCreatePageImageWidegamutJDF(outJDFDirPath);
                }
            } else if (imageType.equals(IMAGETYPE_CONFIRM)) {

                // The final JDF is chosen only by the exact, case-sensitive string "Confirm", the
                // same test used for the formatter flag in step 5.
                createPageImageJDFFile = formatter.formatCreatePageImageFinalJDF(outJDFDirPath);
            }

            // ------------------------------------------------------------------------------------------
            // --- 8.plate.info作成
            // ------------------------------------------------------------------------------------------
            String outPutFolder = params.getOutputFolder();
            // outPutFolder is only logged. The folder actually used below comes from the unwrapped
            // params.
            LoggerHolder.getLogger().debug(
                    new LogMessage("outputFolder : " + outPutFolder, 
                            "createPageImageResponse(CommandCreatePageImage)", CNAME));
            
            // The request's output folder URL is converted to a local File, and the plate info is
            // written there.
            File outputNotificationFolder = URLConverter.URLtoLocalFile(params.getCreatePageImageParams().getOutputFolder());
            // createPathinfo creates the folder when it is missing and returns the written file.
            File plateInfoFile = new PlateInfoCreator(outputNotificationFolder).createPathinfo();
            LoggerHolder.getLogger().debug(
                    new LogMessage("plateInfo.txt : " + plateInfoFile.getAbsolutePath(),
                            "createPageImageResponse(CommandCreatePageImage)", CNAME));

            // ------------------------------------------------------------------------------------------
            // --- 9.SubmitQueueEntryメッセージを送信する。
            // ------------------------------------------------------------------------------------------
            Response response = sendSubmitQueueEntry(createPageImageJDFFile);

            // ------------------------------------------------------------------------------------------
            // --- 10.CreatePageImageのレスポンスメッセージを生成する。
            // ------------------------------------------------------------------------------------------
            resp = createResponse(command, response);

        } catch (Exception e) {
            // Prints the stack trace and rethrows the same exception object, so callers see the
            // original type. The end log below is then skipped.
            e.printStackTrace();
            throw e;
        }

        LoggerHolder.getLogger().verbose(
                new LogMessage("--- end ---", "createPageImageResponse(CommandCreatePageImage)",CNAME));
        return resp;
    }

    /**
     * @param jobName_
     * @return
     */
    private String getPoolDBJobJobRootPath(String jobName_) {
        // DB一時ファイルJobフォルダを取得
        String poolDBTempJobPath = WorkFolderStructure.getPoolDBTempJobPath();
        // Workフォルダ＋DB一時ファイルJobフォルダを取得
        String jobrootPath = FlcConfigMap.getWorkDir();
        // Builds workDir + separator + DB temp job path + separator + job root name. For example,
        // workDir "W", temp path "db/job" and root name "R" give "W/db/job/R" on a '/' platform.
        StringBuffer sbPath = new StringBuffer();
        sbPath.append(jobrootPath).append(File.separator).append(poolDBTempJobPath);
        // ジョブルート名を取得
        String jobRootName = WebDavJobFolderStructure.getJobrootName(jobName_);

        // The job root name is derived from the job name, so every job in the same root shares
        // this pool folder.
        return sbPath.append(File.separator).append(jobRootName).toString();
    }

    /**
     * @param docSummary
     * @param jobRootPath
     * @param jobName_
     * @return
     * @throws FileNotFoundException
     */
    private File getPoolInputColorXmlFile(DocSummary docSummary, String jobRootPath,
            String jobName_) throws FileNotFoundException {
        // The input color XML is located per document: its relative path comes from the document
        // summary's setting file path and the job name.
        String settingFilePath = docSummary.getSettingFilePath();
        String inputColorSettingPath = JobFolderStructure.getColorInputXmlPath(jobName_, settingFilePath);
        // The relative path is appended to the pool job root after one separator.
        StringBuffer sbPath = new StringBuffer(jobRootPath);
        String path = sbPath.append(File.separator).append(inputColorSettingPath).toString();
        path.replace('/', File.separatorChar);
        File poolInputColorXmlFile = new File(path);
        // A missing file is logged as a warning and reported as FileNotFoundException, which
        // aborts the whole request through the caller's rethrow.
        if(poolInputColorXmlFile.exists() == false) {
            LoggerHolder.getLogger().warning(new LogMessage(
                    path + " is not found.","",CNAME));
            throw new FileNotFoundException(path + "is not found.");
        }
        return poolInputColorXmlFile;
    }

    /**
     * @param outputColorSettingFilePath
     * @param jobRootPath
     * @param jobName_
     * @return
     * @throws FileNotFoundException
     */
    private File getPoolOutputColorXmlFile(String outputColorSettingFilePath, String jobRootPath,
            String jobName_) throws FileNotFoundException {
        // Built the same way as the input color path: pool job root, separator, then the relative
        // output color path for the given setting file path.
        StringBuffer sbPath = new StringBuffer();
        sbPath.append(jobRootPath);
        sbPath.append(File.separator);
        String outputColorSettingPath = JobFolderStructure.getColorOutputXmlPath(jobName_, outputColorSettingFilePath);
        sbPath.append(outputColorSettingPath);
        String path = sbPath.toString();
        path.replace('/', File.separatorChar);
        File poolOutputColorXmlFile = new File(path);
        // Like the other file lookups, this only checks existence; the file is parsed later by the
        // XML managers.
        if(poolOutputColorXmlFile.exists() == false) {
            LoggerHolder.getLogger().warning(new LogMessage(
                    path + " is not found.",
                    "getPoolOutputColorXmlFile(String,String,String)",CNAME));
            throw new FileNotFoundException(path + " is not found.");
        }
        return poolOutputColorXmlFile;
    }

    /**
     * @param poolDBJobJobRootPath_
     * @param jobName_
     * @return
     * @throws FileNotFoundException
     */
    private File getPoolTotalColorXmlFile(String poolDBJobJobRootPath_, String jobName_)
            throws FileNotFoundException {

        // The total color setting's relative path depends only on the job name, so it can be found
        // before the output color file whose path is looked up inside it.
        StringBuffer sbPath = new StringBuffer();
        sbPath.append(poolDBJobJobRootPath_);
        sbPath.append(File.separator);
        String totalColorSettingPath = JobFolderStructure.getColorTotalXmlPath(jobName_);
        sbPath.append(totalColorSettingPath);
        String path = sbPath.toString();
        // The result is assigned here, so forward slashes from the relative path become the
        // platform separator before the existence check.
        path = path.replace('/', File.separatorChar);
        File poolDBTotalColorSettingXmlFile = new File(path);
        // A missing total color file stops the request before any other color file is looked up.
        if(poolDBTotalColorSettingXmlFile.exists() == false) {
            LoggerHolder.getLogger().warning(new LogMessage(
                    path + " is not found.","getPoolTotalColorXmlFile(String,String)",CNAME));
            throw new FileNotFoundException(path + " is not found.");
        }
        return poolDBTotalColorSettingXmlFile;
    }

    /**
     * レスポンス形式作成
     * 
     * @param command_
     *            コマンド
     * @param response
     *            レスポンス
     * @return ResponseCreatePageImage レスポンス形式(ResponseCreatePageImage)
     */
    private ResponseCreatePageImage createResponse(Command command_, Response response) {
        // 戻り値作成
        CommandCreatePageImage command = (CommandCreatePageImage) command_;
        // makeResponse supplies the reply object for this command, and the cast expects it to be a
        // ResponseCreatePageImage.
        ResponseCreatePageImage responseCreatePageImage = (ResponseCreatePageImage) command
                .makeResponse();

        // キューEntryパラメータセット
        ResponseSubmitQueueEntry responseSubmitQueueEntry = (ResponseSubmitQueueEntry) response;
        // The submit response is cast to ResponseSubmitQueueEntry, and any other response type
        // raises ClassCastException. Its queue entry ID is copied into the reply's queue entry and
        // the status is set to "Waiting", so the requester can follow the job by that ID.
        QueueEntry createPageImageQueueEntry = responseCreatePageImage
                .getQueueEntry();
        // キューエントリーセット
        createPageImageQueueEntry.setQueueEntryID(responseSubmitQueueEntry.getQueueEntry()
                .getQueueEntryID());
        // ステータス値セット
        createPageImageQueueEntry.setStatus("Waiting");

        // Only the queue entry ID and status are filled in here; the rest of the reply is whatever
        // makeResponse supplied.
        return responseCreatePageImage;
    }

    /**
     * SubmitQueueEntry送信
     * 
     * @param jdfFile
     * @return Response レスポンス
     * @exception Exception
     */
    private Response sendSubmitQueueEntry(File jdfFile) throws Exception {
        // Sends the JDF through SubmitQueueEntrySender with the mode string "Direct" and returns
        // its response unchanged. Any exception it throws propagates.
        Response response = new SubmitQueueEntrySender(jdfFile, "Direct")
                .sendSubmitQueueEntry();

        return response;
    }

    /**
     * 変換先プロファイルを取得
     * 
     * @param totalColorSettingFile
     *            トータルカラー設定ファイル
     * @return String プロファイル
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    private String getTargetProfile1st(File totalColorSettingFile) throws ParserConfigurationException,
            SAXException, IOException {
        // The total color setting is parsed again here, after getOutputColorSettingFilePath
        // already read it. The profile path is taken from the target color spec.
        TotalColorSetting totalColorSetting = (TotalColorSetting) new XMLManagerForTotalColor()
                .read(totalColorSettingFile);
        String localhost = new String("localhost");
        String targetProfile1st = totalColorSetting.getTargetColorSpec().getProfileFilePath();

        // localhostをグローバルIPアドレスに置き換える
        if (targetProfile1st.indexOf(localhost) != -1) {
            // Only the first occurrence of "localhost" is replaced, and the match is
            // case-sensitive. For example, in "//localhost/p.icc" the index is 2, the prefix is
            // "//" and the suffix starts at 2 + 9 = 11, which is "/p.icc". The result is "//" +
            // global IP address + "/p.icc".
            int localhostLength = targetProfile1st.indexOf(localhost);
            StringBuffer sb1 = new StringBuffer(256);
            sb1.append(targetProfile1st.substring(0, localhostLength));
            sb1.append(IPManager.getInstance().getGlobaIPAddress());
            sb1.append(targetProfile1st.substring(localhostLength + localhost.length()));
            targetProfile1st = sb1.toString();
        }

        // Paths without "localhost" are returned exactly as stored.
        return targetProfile1st;
    }

    /**
     * DocSummaryオブジェクトを取得
     * 
     * @param jobName_
     *            ジョブ名
     * @param inDocFileName
     *            Docファイル名
     * @param jobrootFolderPath
     *            ジョブルートフォルダパス
     * @return DocSummary 一致するDocSummary
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    private DocSummary getDocSummary(String jobName_, String inDocFileName,
            String jobrootFolderPath) throws ParserConfigurationException, SAXException,
            IOException {
        // DocListのパスを取得
        StringBuffer docListPathBuff_ = new StringBuffer();
        docListPathBuff_.append(jobrootFolderPath);
        docListPathBuff_.append(File.separator);
        docListPathBuff_.append(JobFolderStructure.getDoclistXmlPath(jobName_));
        // Every '/' in the joined path is converted to the platform separator before the file is
        // opened.
        String docListPath = (docListPathBuff_.toString()).replace('/', File.separatorChar);
        LoggerHolder.getLogger().debug(new LogMessage(
                "docListPath : " + docListPath,
                "getDocSummary(String,String)",CNAME));
        // The document list is parsed from disk on every call, with no caching.
        DocList docList = (DocList) new XMLManagerForDocList().read(new File(docListPath));

        DocSummary docSummary = null;
        // for文でDocFileNameより一致するDocSummaryを取得する。
        for (int docListArrayNum = 0; docListArrayNum < docList.sizeDocSummary(); docListArrayNum++) {
            docSummary = docList.getDocSummary(docListArrayNum);
            // Each candidate's file name is logged next to the requested name before they are
            // compared.
            LoggerHolder.getLogger().debug(new LogMessage(
                    "------------------------------------\n",
                    "getDocSummary(String,String)",CNAME));
            LoggerHolder.getLogger().debug(new LogMessage(
                    "docSummary.getFileName() : " + docSummary.getFileName(),
                    "getDocSummary(String,String)",CNAME));
            LoggerHolder.getLogger().debug(new LogMessage(
                    "inDocFileName : " + inDocFileName,
                    "getDocSummary(String,String)",CNAME));
            LoggerHolder.getLogger().debug(new LogMessage(
                    "------------------------------------\n",
                    "getDocSummary(String,String)",CNAME));
            // The comparison is exact and case-sensitive, and the first matching summary is
            // returned.
            if (inDocFileName.equals(docSummary.getFileName())) {
                LoggerHolder.getLogger().debug(new LogMessage(
                        "inDocFileName.equals(docSummary.getFileName() : "
                                + inDocFileName,
                        "getDocSummary(String,String)",CNAME));
                return docSummary;
            }
        }
        // Returns null when the list is empty or no file name matches.
        return null;
    }

    /**
     * PagePropertyオブジェクトを取得
     * 
     * @param jobName_
     *            ジョブ名
     * @param docFileName_
     *            Docファイル名
     * @param pageNo_
     *            ページ番号
     * @param jobrootFolderPath_
     *            ジョブルートフォルダパス
     * @return PageProperty PagePropertyオブジェクト
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    private PageProperty gePageProperty(String jobName_, String docFileName_, int pageNo_,
            String jobrootFolderPath_) throws ParserConfigurationException,
            SAXException, IOException {

        // DocPagesPathを取得
        StringBuffer docPagesPathBuff_ = new StringBuffer();
        docPagesPathBuff_.append(jobrootFolderPath_);
        docPagesPathBuff_.append(File.separator);
        docPagesPathBuff_.append(JobFolderStructure.getDocpagesXmlPath(jobName_, docFileName_));
        // The page list path is specific to both the job and the document file name.
        String docPagesPath = docPagesPathBuff_.toString().replace('/', File.separatorChar);
        // DocPagesファイルがない場合はnullを返す
        File file = new File(docPagesPath);
        // A missing page list file is not an error. null is returned here, and the caller passes
        // that null PageProperty on to the JDF formatter.
        if (file.isFile() == false) {
            return null;
        }
        // DocPagesを読み込む
        DocPages docPages = (DocPages) new XMLManagerForDocPages().read(new File(docPagesPath));

        PageProperty pageProperty = null;
        // for文でPageNoより一致するPageNumber値を取得する。
        for (int pageArrayNum = 0; pageArrayNum < docPages.sizePageProperty(); pageArrayNum++) {
            pageProperty = docPages.getPageProperty(pageArrayNum);
            // Page numbers are stored as strings and compared with Integer.toString(pageNo_). So
            // page 3 matches "3" but not "03", and the first match wins.
            if (pageProperty.getPageNumber().equals(Integer.toString(pageNo_))) {
                return pageProperty;
            }
        }
        // Also null when no stored page number matches the requested page.
        return null;
    }

    /**
     * 第1変換ConversionParamsを取得
     * 
     * @param colorInputXmlFile
     *            入力カラー設定ファイル
     * @return RecipeResource ConversionParams
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     * @throws WrongRecipeElementTypeException
     */
    private RecipeResource get1stColorSpaceConversionParams(File colorInputXmlFile)
            throws ParserConfigurationException, SAXException, IOException,
            WrongRecipeElementTypeException {

        // Returns null when the path is not a regular file, for example a directory.
        if (colorInputXmlFile.isFile() == false) {
            return null;
        }
        InputColorSetting inputColorSetting = (InputColorSetting) new XMLManagerForInputColor()
                .read(colorInputXmlFile);
        // 解析対象のレシピ文字列をRecipeResourceオブジェクトにパースする。
        JdfMapOpener jdfMapOpener = new JdfMapOpener();
        String colorSettingString = inputColorSetting.getColorSpaceConversionParams()
                .makeTextElement();
        // The colorSpaceConversionParams element is turned back into XML text and reparsed as a
        // recipe. The parsed wrapper's first child is the params element itself. Indexing [0]
        // throws ArrayIndexOutOfBoundsException when the wrapper has no children.
        RecipeResource recipeResource = jdfMapOpener.parseRecipeResource(colorSettingString);
        // RecipeResourceから先頭の子要素を取り出す。
        RecipeResource colorSpaceConversionParams = recipeResource.getChildren()[0];

        // The child element, not the parsed wrapper, is returned, so the caller can read
        // attributes such as scr:UseTarget directly.
        return colorSpaceConversionParams;
    }

    /**
     * 第2変換ConversionParamsを取得
     * 
     * @param colorOutputXmlFile
     *            出力カラー設定ファイル
     * @return RecipeResource ConversionParams
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     * @throws WrongRecipeElementTypeException
     */
    private RecipeResource get2ndColorSpaceConversionParams(File colorOutputXmlFile)
            throws ParserConfigurationException, SAXException, IOException,
            WrongRecipeElementTypeException {
        // Parsed the same way as the first stage, but from the output color setting. This method
        // has no regular-file check; the caller has already required the file to exist.
        OutputColorSetting outputColorSetting = getOutputColorSetting(colorOutputXmlFile);

        // 解析対象のレシピ文字列をRecipeResourceオブジェクトにパースする。

        JdfMapOpener jdfMapOpener = new JdfMapOpener();
        String colorSettingString = outputColorSetting.getColorSpaceConversionParams()
                .makeTextElement();
        // Parsing can raise WrongRecipeElementTypeException, which passes straight up to the
        // request.
        RecipeResource resource = jdfMapOpener.parseRecipeResource(colorSettingString);
        // RecipeResourceから先頭の子要素を取り出す。
        RecipeResource colorSpaceConversionParams = resource.getChildren()[0];
        // As on the input side, the first child is returned.
        return colorSpaceConversionParams;
    }

    /**
     * OutputColorSetting取得
     * 
     * @param colorOutputSettingFile
     *            出力カラー設定ファイル
     * @return OutputColorSetting 出力カラー設定
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    private OutputColorSetting getOutputColorSetting(File colorOutputSettingFile)
            throws ParserConfigurationException, SAXException, IOException {

        // A fresh OutputColorSetting is parsed on each call. The output color file is therefore
        // read twice per request: once for the recipe and once for the media and device link
        // settings.
        return (OutputColorSetting) new XMLManagerForOutputColor().read(colorOutputSettingFile);

    }

    /**
     * customizedMediaSettingを取得
     * 
     * @param customizedMediaSettings
     *            CustomizedMediaSettingリスト
     * @param outPutSide
     *            出力サイド
     * @return CustomizedMediaSetting カスタマイズドメディアセッティング
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    private CustomizedMediaSetting searchCustomizedMediaSetting(CustomizedMediaSetting[] customizedMediaSettings,
            String outPutSide) throws ParserConfigurationException,
            SAXException, IOException {

        // A null settings array gives null.
        if(customizedMediaSettings == null) {
            return null;
        }

        // Settings are scanned in file order, and the first one with a TargetSides option equal to
        // outPutSide wins. For example, side "Front" matches a setting carrying TargetSides=Front,
        // and the comparison is case-sensitive.
        for (CustomizedMediaSetting customizedMediaSetting : customizedMediaSettings) {
            for (OptionParams optionParams : customizedMediaSetting.toArrayOptionParams()) {
                if (TARGET_SIDES.equals(optionParams.getName())
                        && outPutSide != null && outPutSide.equals(optionParams.getValue())) {
                    return customizedMediaSetting;
                }
            }
        }
        // Returns null when outPutSide is null or no setting carries a matching TargetSides
        // option.
        return null;
    }

    /**
     * TotalColorSettingから、設定ID(outputColorXMLFolderName)に対応する
     * OutputColorSetting.xmlのファイルパスを取得
     * 
     * @param totalColorSettingFile
     *            トータルカラー設定ファイル
     * @param outputColorDeviceName
     *            出力装置名
     * @return String OutputColorSettingのファイルパス(該当なしの場合は出力装置名)
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    private String getOutputColorSettingFilePath(File totalColorSettingFile,
            String outputColorDeviceName) throws ParserConfigurationException, SAXException,
            IOException {

        TotalColorSetting totalColorSetting = (TotalColorSetting) new XMLManagerForTotalColor()
                .read(totalColorSettingFile);

        int outputColorSpecSize = totalColorSetting.sizeOutputColorSpec();
        for (int outputColorSpecNum = 0; outputColorSpecNum < outputColorSpecSize; outputColorSpecNum++) {
            OutputColorSpec outputColorSpec = totalColorSetting
                    .getOutputColorSpec(outputColorSpecNum);
            // Device names are compared ignoring case, so "PressA" matches "pressa". The first
            // matching spec's setting file path is returned.
            if (outputColorSpec.getDeviceName().equalsIgnoreCase(outputColorDeviceName)) {
                return outputColorSpec.getSettingFilePath();

            }
        }
        // With no match, the input name itself is returned and used as the relative output color
        // path, which must then exist under the pool job root.
        return outputColorDeviceName;
    }

    /**
     * ジョブプロパティ取得
     * 
     * @param jobName
     *            ジョブ名
     * @return JobProperty ジョブプロパティ
     * @throws NullPointerException
     */
    private JobProperty getJobProperty(String jobName) throws NullPointerException {
        // Reads the job properties through JobXMLAccessor. A null result is logged as an error and
        // turned into a NullPointerException that carries the job name, which ends the request.
        JobProperty jobProperty = JobXMLAccessor.readFromJOB(jobName);
        if (jobProperty == null) {
            String errText = String.format(
                    "Job.xml [JobName:%s] read error.",
                    jobName);
            LoggerHolder.getLogger().error(new LogMessage(errText,
                    "getJobProperty(String)",CNAME));
            throw new NullPointerException(errText);
        }
        return jobProperty;
    }

    /**
     * 操作ログ書き込み
     * 
     * @param jobName_
     *            ジョブ名
     * @param deviceName_
     *            装置名
     */
    private void writeOperationLog(String jobName_, String deviceName_) {
        // 操作ログ書き込み
        GKServlet.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_JOB, jobName_,
                deviceName_, "eqlog.Job.Create.Page.Image.Jmf", null,
                CNAME, "AutoPilot");
    }
}
