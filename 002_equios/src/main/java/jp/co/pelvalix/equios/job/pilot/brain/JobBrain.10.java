package jp.co.pelvalix.equios.job.pilot.brain;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.job.body.logic.GetPrinterAndMediaInfo;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.XMLManagerForOutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.unit.gk.automation.autoPilot.JobBrainInterface;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * EQ-Job実行モジュールのメインとなるクラスです.
 * 
 */
public class JobBrain implements JobBrainInterface {

    /**
     * Optional job xmlに承認画面ステータスを書き込む.
     * @param jobPath
     * @param waitApproveSurface
     * @param isRejectedSurface
     */
    private void updateApproveSurfaceStatusOptionalJobXml (String jobPath, boolean waitApproveSurface, boolean isRejectedSurface) {
        // Edits go through the Gatekeeper on a temporary copy: lock the job, change the copy, send
        // it back with Update, then unlock.
        OptionalJobProperty optionalJob = null;
        
        String optionalJobXmlTmp = null;
        
        // ロック
        ResponseData responseData = GKServlet.doActionDirect(new RequestData(
                "JobBrain",
                FlcConfigMap.getIPAdress(), "Lock",
                new String[]{jobPath},
                null,
                null,
                null,
                null,
                null,
                null));
        // Nothing was locked if this fails, so returning without an Unlock is correct.
        if (!"Succeed".equals(responseData.getM_Status())) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to lock : " + jobPath,
                    "receivePolishedCompleted(OptionalJobProperty,String,String)",
                    "JobBrain"));
            return;
        }
        // ロックしたファイルの読み込み
        optionalJobXmlTmp = responseData.getM_TmpPath()[0];
        // Optional Job Property の読み込み
        optionalJob = readOptionalJobXML(optionalJobXmlTmp);
        // The lock is already held here, so it must be released before returning.
        if (null == optionalJob) {
            GKServlet.doActionDirect(new RequestData(
                    "JobBrain",
                    FlcConfigMap.getIPAdress(), "Unlock",
                    new String[]{jobPath},
                    null,
                    null,
                    null,
                    null,
                    null,
                    null));
            return;
        }
        // 一時フォルダ上のXMLの処理
        optionalJob.setWaitApproveSurface(waitApproveSurface);
        optionalJob.setIsRejectedSurface(isRejectedSurface);
        // The copy has to be written before Update, or the Gatekeeper would store the unchanged
        // file.
        writeOptionalJobXML(optionalJob, optionalJobXmlTmp);
        // XMLの更新
        GKServlet.doActionDirect(new RequestData(
                "JobBrain",
                FlcConfigMap.getIPAdress(),
                "Update",
                new String[]{optionalJobXmlTmp},
                new String[]{"Overwrite"},
                null,
                null,
                null,
                new String[]{"synchronize"},
                new String[]{"optionaljoblist.xml"}));
        // アンロック
        GKServlet.doActionDirect(new RequestData(
                "JobBrain",
                FlcConfigMap.getIPAdress(), "Unlock",
                new String[]{jobPath},
                null,
                null,
                null,
                null,
                null,
                null));
        
    }

    /**
     * XMLファイルパスからジョブ名を取得します.
     * @param path XMLファイルのパス
     * @return ジョブ名/失敗したときはnull
     */
    public String getJobNameFromXMLPath(String path) {
        // Returns null when the path is not under the job root; the prefix test ignores case. For
        // a root of C:\jobs\ and a path of C:\jobs\JobA\product1\x.xml, the result is JobA.
        String jobRootPath = getJobRootPath(path);
        if (!path.toLowerCase().startsWith(jobRootPath.toLowerCase())) {
            return null;
        }
        String orgPartOfPath = path.substring(jobRootPath.length());
        // The remainder must contain a separator after the job name; if it does not, indexOf gives
        // -1 and substring throws StringIndexOutOfBoundsException.
        String jobName = orgPartOfPath.substring(0, orgPartOfPath.indexOf(File.separatorChar));
        return jobName;
    }

    /**
     * スタートパート以降のプリンタ情報とメディア情報を取得します.
     *
     */
    private GetPrinterAndMediaInfo getPrinterAndMediaInfo(ProductProperty productProperty, String startSectionName,
            String startRefId) {
        // スタートパート以降のプリンタ情報とメディア情報を取得する
        OutputWorkflowCtrl oWFCtrl = new OutputWorkflowCtrl(productProperty, true);
        // The output setting is chosen by the start section and reference ID, so different parts
        // of one section can use different settings.
        String outputSettingName = oWFCtrl.getOutputSettingName(startSectionName, startRefId);
        File xmlFile = new File(productProperty.getPath());
        // The product XML sits two folders below the job folder.
        File jobDir = xmlFile.getParentFile().getParentFile();
        // The folder-structure path is joined with '/', not the platform separator.
        String outputSettingXmlPath = jobDir.getParent() + "/" + JobFolderStructure.getOutputSettingXmlPath(jobDir.getName(), outputSettingName);
        // outputsettingxml
        OutputSetting outputSetting = readOutputSettingXml(outputSettingXmlPath);
        // A null result makes callers skip the paper-size update for that part rather than fail.
        if (outputSetting == null) {
            return null;
        }
        return new GetPrinterAndMediaInfo(outputSetting, oWFCtrl.getInfoFileAccessor());
    }

    /**
     * OutputSettingXMLの読み込み.
     * 
     * @param outputSettingXMLPath
     * @return
     */
    private OutputSetting readOutputSettingXml(String outputSettingXMLPath) {
        File outputSettingFile = new File(outputSettingXMLPath);
        OutputSetting outputSetting = null;
        XMLManagerForOutputSetting xmlManager = null;
        xmlManager = new XMLManagerForOutputSetting();
        // Only these three exceptions are caught; each is logged and leads to a null return.
        // Runtime exceptions propagate to the caller.
        try {
            outputSetting = (OutputSetting) xmlManager.read(outputSettingFile);
        } catch (IOException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "caught IOException : " + outputSettingXMLPath,
                            "readOutputSettingXml(String)",
                            "JobBrain"));
        } catch (ParserConfigurationException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "caught ParserConfigurationException : " + e.getMessage(),
                            "readOutputSettingXml(String)",
                            "JobBrain"));
        } catch (SAXException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "caught SAXException : " + e.getMessage(),
                            "readOutputSettingXml(String)",
                            "JobBrain"));
        }
        return outputSetting;
    }
    
    /**
     * Updates the "No-Imposition" workflow.
     * 
     * @param dbFile ドキュメントの db フォルダ内のファイルパス
     * @return 成功した場合 true 、失敗した場合 false
     */
    private synchronized boolean updateNoImpositionWorkflow(String dbFile) {
        // Synchronized so that two calls on this instance do not interleave their lock and update
        // sequences on the same job files.
        final String THIS_METHOD = "updateNoImpositionWorkflow(String)";

        LoggerHolder.getLogger().notice(new LogMessage("start", THIS_METHOD, "JobBrain"));
        
        // イベントコード
        String eventCode = "36001";
        // pathSet holds the original paths, which are needed for Unlock. tmpPathSet holds the
        // temporary copies sent back by updateFiles. Every return after a lock must call
        // unlockFiles(pathSet).
        Set<String> pathSet = new HashSet<String>();
        Set<String> tmpPathSet = new HashSet<String>();
        
        File dbFileObj = new File(dbFile);
        File dbFileDir = dbFileObj.getParentFile();
        String dbFileName = dbFileDir.getName();
        // ドキュメントファイル名(adf.db → adf)
        final String docFileName = dbFileName.substring(0, dbFileName.lastIndexOf(".db"));
        // The job folder is two levels above the .db folder.
        File jobDir = dbFileDir.getParentFile().getParentFile();
        String jobName = jobDir.getName();
        
        // 操作ログ書き出し
        writeOperationLog(jobName, jobName, "eqlog.Ticket.Change.Section.Flexible",
                new String[] { docFileName });
        
        File jobDataDir = jobDir.getParentFile();
        final String pd = "product1";
        // Folder-structure paths use '/', so they are converted to the platform separator before
        // being joined to the job data folder.
        File pdFile = new File(jobDataDir, JobFolderStructure.getProductXmlPath(jobName, pd).replace('/', File.separatorChar));
        ProductProperty pp = readProductXml(pdFile.getAbsolutePath());
        if (null == pp) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to get ProductProperty",
                    THIS_METHOD,
                    "JobBrain"));
            // 当該イベントの登録
            registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to get the ProductProperty");
            return false;
        }
        // ルートセクション/フレキシブルセクションの取得
        String rootSectionName = pp.getRootSectionName();
        File file1 = new File(jobDataDir, JobFolderStructure.getSectionXmlPath(jobName, pd, rootSectionName)
                .replace('/', File.separatorChar));
        String rootSectionXMLPath = file1.getAbsolutePath();
        String rootSectionTmp = lockFile(rootSectionXMLPath);
        if (null == rootSectionTmp) {
            // ロックできなかった.
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to lock : " + rootSectionXMLPath,
                    THIS_METHOD, "JobBrain"));
            // 当該イベントの登録
            registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to lock : " + rootSectionXMLPath);
            // Nothing has been locked yet, so this call receives an empty set.
            unlockFiles(pathSet);
            return false;
        } else {
            pathSet.add(rootSectionXMLPath);
            tmpPathSet.add(rootSectionTmp);
        }
        // sp2 is the root section. It stays open across the whole loop and is written only once,
        // after the loop.
        SectionProperty sp2 = (SectionProperty) readDataObject(
                new XMLManagerForSection(), new File(rootSectionTmp));
        if (null == sp2) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to get root SectionProperty",
                    THIS_METHOD,
                    "JobBrain"));
            // 当該イベントの登録
            registerFlexibleSectionEvent(eventCode, jobName, docFileName,
                    "failed to get the SectionProperty in the root section.");
            unlockFiles(pathSet);
            return false;
        }
        // Every section file is locked before it is read and stays locked until the final unlock,
        // including sections that are skipped.
        for (int sectionLinkIdx = 0; sectionLinkIdx < pp.sizeSectionLink(); sectionLinkIdx++) {
            String sectionName = pp.getSectionLink(sectionLinkIdx).getSectionName();
            File file = new File(jobDataDir, JobFolderStructure.getSectionXmlPath(jobName, pd, sectionName)
                    .replace('/', File.separatorChar));
            String sectionXMLPath = file.getAbsolutePath();
            String sectionXMLTmp = lockFile(sectionXMLPath);
            if (null == sectionXMLTmp) {
                LoggerHolder.getLogger().error(new LogMessage(
                         "failed to lock : " + sectionXMLPath,
                         THIS_METHOD, "JobBrain"));
                // 当該イベントの登録
                registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to lock : " + sectionXMLPath);
                unlockFiles(pathSet);
                return false;
            } else {
                pathSet.add(sectionXMLPath);
                tmpPathSet.add(sectionXMLTmp);
            }
            SectionProperty sp = (SectionProperty) readDataObject(
                    new XMLManagerForSection(), new File(sectionXMLTmp));
            if (null == sp) {
                LoggerHolder.getLogger().error(new LogMessage(
                        "failed to get SectionProperty",
                        THIS_METHOD,
                        "JobBrain"));
                // 当該イベントの登録
                registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to get the SectionProperty");
                unlockFiles(pathSet);
                return false;
            }
            // セクションが統合セクションの場合は、フレキシブルセクションを使用しても「何も行わない」」
            if ("CombineSection".equals(sp.getImpositionType())) {
                continue;
            }
            // Returns at the first flexible section. Sections after it in the link list are not
            // processed, and nothing is written back.
            if (sp.getIsFlexible()) {
                // フレキシブルセクションに対する変更が無い場合は、処理をパスする
                LoggerHolder.getLogger().notice(new LogMessage(
                        "not modify section",
                        THIS_METHOD, "JobBrain"));
                unlockFiles(pathSet);
                return true;
            }

            // 初期化後のページ数
            int nPageInit = sp.getNPages();
            // MixedSizeフラグ
            final boolean isMixedSize =
                    "MixedSize"
                    .equals(sp.getImpositionType());
            LoggerHolder.getLogger().notice(
                    new LogMessage("isMixedSize=" + isMixedSize,
                            THIS_METHOD, "JobBrain")
            );
            // 処理対象ドキュメントのページサイズ
            XYPair pageSize = null;
            // セクションがMixedSize以外の場合にのみページサイズの計算を行う
            if (!isMixedSize) {
                // Doclist の読み込み
                File file2 = new File(jobDataDir,
                        JobFolderStructure.getDoclistXmlPath(jobName).replace('/', File.separatorChar));
                DocList docList = readDoclistXml(file2.getAbsolutePath());
                if (null == docList) {
                    LoggerHolder.getLogger().error(new LogMessage(
                            "failed to get DocList",
                            THIS_METHOD,
                            "JobBrain"));
                    // 当該イベントの登録
                    registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to get the DocList");
                    unlockFiles(pathSet);
                    return false;
                } else {
                    // 処理対象ドキュメントのページサイズを取得
                    boolean isError = true;
                    // There is no break, so if several summaries share the document name, the last
                    // one supplies the page size.
                    for (int docIdx = 0, size = docList.sizeDocSummary(); docIdx < size; docIdx++) {
                        DocSummary ds = docList.getDocSummary(docIdx);
                        if (null != ds) {
                            if (docFileName.equals(ds.getFileName())) {
                                pageSize = getPageSize_afterCustomRotation(ds);
                                isError = false;
                            }
                        }
                    }
                    // This failure returns without registering an event.
                    if (isError) {
                        LoggerHolder.getLogger().error(new LogMessage(
                                "failed to get page-size", THIS_METHOD,
                                "JobBrain"));
                        unlockFiles(pathSet);
                        return false;
                    }
                }
            }
            File file3 = new File(jobDataDir, JobFolderStructure.getAutopilot4sectionXmlPath(jobName, pd,
                    sectionName).replace('/', File.separatorChar));
            String autopilot4SectionXMLPath = file3.getAbsolutePath();
            String autopilot4SectionXMLTmp = lockFile(autopilot4SectionXMLPath);
            if (null == autopilot4SectionXMLTmp) {
                LoggerHolder.getLogger().error(new LogMessage(
                        "failed to lock : " + autopilot4SectionXMLPath,
                        THIS_METHOD, "JobBrain"));
                // 当該イベントの登録
                registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to lock : " + autopilot4SectionXMLPath);
                unlockFiles(pathSet);
                return false;
            } else {
                pathSet.add(autopilot4SectionXMLPath);
                tmpPathSet.add(autopilot4SectionXMLTmp);
            }
            // AutoPilot4Sectionの読み込み
            AutoPilot4Section ap4Section = readAutoPilot4SectionXml(
                    autopilot4SectionXMLTmp);
            if (null == ap4Section) {
                LoggerHolder.getLogger().error(new LogMessage(
                        "failed to get AutoPilot4Section",
                        THIS_METHOD,
                        "JobBrain"));
                // 当該イベントの登録
                registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to get the AutoPilot4Section.");
                unlockFiles(pathSet);
                return false;
            }
            // OutputWorkFlowRef の取得
            OutputWorkFlowRef oWFRef
                    = ap4Section.getOutputWorkFlowRef();
            if (null == oWFRef) {
                LoggerHolder.getLogger().error(new LogMessage(
                        "failed to get OutputWorkFlowRef",
                        THIS_METHOD,
                        "JobBrain"));
                // 当該イベントの登録
                registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to get the OutputWorkFlowRef.");
                unlockFiles(pathSet);
                return false;
            }
            int sizeOfOutputWorkFlowPartRef = oWFRef.sizeOutputWorkFlowPartRef();
            boolean isNoImpWorkFlowExsit = false;
            // The loop only sets a flag, so iterating backwards gives the same result as forwards.
            // A part qualifies only if it is unlinked, has no imposition, and has an
            // ImpositionSetting.
            for (int i = (sizeOfOutputWorkFlowPartRef - 1); 0 <= i; i--) {
                OutputWorkFlowPartRef oWFPartRef
                        = oWFRef.getOutputWorkFlowPartRef(i);
                // no-imp workflowが存在し、それがリンクされていなければ、
                // 処理対象と見なす
                // ImpositionSetting もフラグの対象に含める
                if (!oWFPartRef.getIsLinkedImp() && oWFPartRef.isNoImposition()
                        && oWFPartRef.getImpositionSetting() != null) {
                    isNoImpWorkFlowExsit = true;
                }
            }
            // Like the flexible case above, this returns true at the first section without a
            // qualifying part and leaves later sections unprocessed.
            if (!isNoImpWorkFlowExsit) {
                LoggerHolder.getLogger().notice(new LogMessage(
                        "no need to update imposition.",
                        THIS_METHOD, "JobBrain"));
                unlockFiles(pathSet);
                return true;
            }
            // output-impositionのpage-size/paper-sizeを更新する.
            // OutputWorkFlowParRefにis-no-impositionの記述があるときのみ.
            // output-impositionを開く.
            for (int i = (sizeOfOutputWorkFlowPartRef - 1); 0 <= i; i--) {
                OutputWorkFlowPartRef oWFPartRef
                        = oWFRef.getOutputWorkFlowPartRef(i);
                File file4 = new File(jobDataDir, JobFolderStructure.getProductSectionImpPath(jobName, pd, sectionName,
                        oWFPartRef.getLocalImpName()).replace('/', File.separatorChar));
                EQImpositionService eqIService = EQImpositionInterface.openImposition(new EQImpositionPath(file4, 1));
                if (!oWFPartRef.getIsLinkedImp()) {
                    if (oWFPartRef.isNoImposition()) {
                        // output-impositionの書き換えが必要な場合.
                        if (sp.isSimpleVariableMethod()) {
                            if (!isMixedSize) {
                                // ページ履歴をクリアせずに、ページサイズを更新する。
                                if (-1 == eqIService.updatePageSizeNotClearPageNo(
                                        pageSize.getXpoint(),
                                        pageSize.getYpoint())) {
                                    LoggerHolder.getLogger().error(new LogMessage(
                                            "failed to update page-size",
                                            THIS_METHOD,
                                            "JobBrain"));
                                    // 当該イベントの登録
                                    registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to update the page size");
                                    unlockFiles(pathSet);
                                    return false;
                                }
                            }
                            // With no ImpositionSetting, the paper size is set to the document
                            // page size itself.
                            if (oWFPartRef.getImpositionSetting() == null) {
                                if (-1 == eqIService.updatePaperSize(
                                        pageSize.getXpoint(),
                                        pageSize.getYpoint())) {
                                    LoggerHolder.getLogger().error(new LogMessage(
                                            "failed to update paper-size",
                                            THIS_METHOD,
                                            "JobBrain"));
                                    // 当該イベントの登録
                                    registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to update the paper size");
                                    unlockFiles(pathSet);
                                    return false;
                                }
                            } else {
                                GetPrinterAndMediaInfo getPIMInfo = this.getPrinterAndMediaInfo(pp, sp.getSectionName(),
                                        oWFPartRef.getRefID());
                                // Without media information, the paper size is left unchanged, but
                                // the imposition is still saved below.
                                if (getPIMInfo != null && getPIMInfo.getMedia() != null) {
                                    // メディア情報に従う
                                    XYPair varDimension = new XYPair(getPIMInfo.getMedia().getDimension().getXYPair());
                                    // プリンタ機能から "No Imposition選択時は 画像有効領域を1枚用紙に強制する"
                                    //     という設定がある場合は、メディアに対する画像有効領域の制約指定を強制解除する。
                                    if (getPIMInfo.getPrinterInfo() != null
                                            && "Page".equals(getPIMInfo.getPrinterInfo().getNoImpOutputArea())) {
                                        // A zero in either axis means the media puts no limit on
                                        // that axis. The branches below then fall back to the page
                                        // size.
                                        varDimension.setXpoint(0);
                                        varDimension.setYpoint(0);
                                    }
                                    // RIP幅設定に従う
                                    String widthSetting = oWFPartRef.getImpositionSetting().getStandardRipWidth();
                                    // Width rules: "Page" uses the page width; "Paper" uses the
                                    // media width, or the page width if the media width is 0. Any
                                    // other value keeps the media width, or uses the page width
                                    // when that width is 0.
                                    if ("Page".equals(widthSetting)) {
                                        // ページタイル
                                        varDimension.setXpoint(pageSize.getXpoint());
                                    } else if ("Paper".equals(widthSetting)) {
                                        // A media width of 0 is handled as roll media, so the
                                        // document page width is used instead.
                                        if (getPIMInfo.getMedia().getDimension().getXpoint() == 0.0) {
                                            // TODO ロールの場合仕方ない...
                                            varDimension.setXpoint(pageSize.getXpoint());
                                        } else {
                                            varDimension.setXpoint(getPIMInfo.getMedia().getDimension().getXpoint());
                                        }
                                        
                                    } else {
                                        if (varDimension.getXpoint() == 0) {
                                            // RIP幅がUnlimited 従う.
                                            varDimension.setXpoint(pageSize.getXpoint());
                                        } else {
                                            // RIP幅がMaxSizeに指定 メディア情報に従う
                                            varDimension.setXpoint(getPIMInfo.getMedia().getDimension().getXpoint());
                                        }
                                        
                                    }

                                    boolean enablePageFeed =
                                            oWFPartRef.getImpositionSetting().getEnablePageFeed();
                                    // Height rules: a media height of 0 becomes the page height,
                                    // unless page feed is enabled. In every other case the height
                                    // is 0. For example, media 330x0 with page feed off and a
                                    // 210x297 page gives 330x297 under "Paper".
                                    if (varDimension.getYpoint() == 0.0) {
                                        if (!enablePageFeed) {
                                            // エンドレスではない場合
                                            varDimension.setYpoint(pageSize.getYpoint());
                                        } else {
                                            varDimension.setYpoint(0.0);
                                        }
                                    } else {
                                        varDimension.setYpoint(0.0);
                                    }
                                    if (-1 == eqIService.updatePaperSize(
                                            varDimension.getXpoint(),
                                            varDimension.getYpoint())) {
                                        LoggerHolder.getLogger().error(new LogMessage(
                                                "failed to update paper-size",
                                                THIS_METHOD,
                                                "JobBrain"));
                                        // 当該イベントの登録
                                        registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to update the paper size");
                                        unlockFiles(pathSet);
                                        return false;
                                    }
                                }
                            }
                        } else {
                            // ImpositionSetting がある場合のみ Paper-Size を変更する。
                            if (null != oWFPartRef.getImpositionSetting()) {
                                GetPrinterAndMediaInfo getPIMInfo = this.getPrinterAndMediaInfo(pp, sp.getSectionName(),
                                        oWFPartRef.getRefID());
                                if (getPIMInfo != null && getPIMInfo.getMedia() != null) {
                                    // メディア情報に従う
                                    XYPair varDimension = new XYPair(getPIMInfo.getMedia().getDimension().getXYPair());
                                    // プリンタ機能から "No Imposition選択時は 画像有効領域を1枚用紙に強制する"
                                    //     という設定がある場合は、メディアに対する画像有効領域の制約指定を強制解除する。
                                    if (getPIMInfo.getPrinterInfo() != null
                                            && "Page".equals(getPIMInfo.getPrinterInfo().getNoImpOutputArea())) {
                                        varDimension.setXpoint(0);
                                        varDimension.setYpoint(0);
                                    }
                                    // RIP幅設定に従う
                                    String widthSetting = oWFPartRef.getImpositionSetting().getStandardRipWidth();
                                    // In this branch, widths come from the section page size, not
                                    // from the document in the DocList.
                                    if ("Page".equals(widthSetting)) {
                                        // ページタイル
                                        varDimension.setXpoint(sp.getPageSize().getXpoint());
                                    } else if ("Paper".equals(widthSetting)) {
                                        if (getPIMInfo.getMedia().getDimension().getXpoint() == 0.0) {
                                            // TODO ロールの場合仕方ない...
                                            varDimension.setXpoint(sp.getPageSize().getXpoint());
                                        } else {
                                            varDimension.setXpoint(getPIMInfo.getMedia().getDimension().getXpoint());
                                        }
                                        
                                    } else {
                                        if (varDimension.getXpoint() == 0) {
                                            // RIP幅がUnlimited 従う.
                                            varDimension.setXpoint(sp.getPageSize().getXpoint());
                                        } else {
                                            // RIP幅がMaxSizeに指定 メディア情報に従う
                                            varDimension.setXpoint(getPIMInfo.getMedia().getDimension().getXpoint());
                                        }
                                        
                                    }

                                    // Here the paper height is always 0, whatever the media or
                                    // page-feed setting.
                                    varDimension.setYpoint(0.0);
                                    if (-1 == eqIService.updatePaperSize(
                                            varDimension.getXpoint(),
                                            varDimension.getYpoint())) {
                                        LoggerHolder.getLogger().error(new LogMessage(
                                                "failed to update paper-size",
                                                THIS_METHOD,
                                                "JobBrain"));
                                        // 当該イベントの登録
                                        registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to update the paper size");
                                        unlockFiles(pathSet);
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                    // Save runs for every unlinked part, even when no size was changed above.
                    if (!eqIService.save()) {
                        LoggerHolder.getLogger().error(new LogMessage(
                                "failed to save imposition files",
                                THIS_METHOD,
                                "JobBrain"));
                        // 当該イベントの登録
                        registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to save the imposition files");
                        unlockFiles(pathSet);
                        return false;
                    }
                }
            }
            // The root section's page entries are overwritten for its first sp2.getNPages() pages.
            // This uses the current section's document size, so a later section in the loop
            // overrides an earlier one.
            if (!isMixedSize) {
                if (sp.getIsFlexible() || sp.isSimpleVariableMethod()) {
                    // pageSizeを置き換える.(jpd)
                    sp.setPageSize(pageSize);
                    // pageSizeを置き換える.(sp)
                    sp.setStandardPageSize("Customize");
                    // 全てのpageの情報を置き換える.(sp)
                    SectionPageSetting sectionPageSetting = sp2.getSectionPageSetting();
                    for (int i = 0; i < sp2.getNPages(); i++) {
                        SectionPage sectionPage = sectionPageSetting.getSectionPage(i);
                        if (!isMixedSize) {
                            sectionPage.setPageSize(pageSize);
                        }
                    }
                }
            }
            // SectionPropertyを更新する
            writeSectionXml(sp, sectionXMLTmp);
            // page数をAutoPilot4Sectionに設定
            oWFRef.setNPages(nPageInit);
            // AutoPilot4Sectionを更新する
            writeAutopilot4sectionXml(ap4Section,
                    autopilot4SectionXMLTmp);
        }
        // 変更を加えたsection.xmlを書き出す
        writeSectionXml(sp2, rootSectionTmp);

        // xmlの保存リクエストを送る
        if (!updateFiles(tmpPathSet)) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to update files",
                    THIS_METHOD,
                    "JobBrain"));
            // 当該イベントの登録
            registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to update files by Gatekeeper.");
            unlockFiles(pathSet);
            return false;
        }
        
        // ページオーダーリストを更新する
        if (updatePageOrderList(rootSectionXMLPath)) {
            LoggerHolder.getLogger().notice(new LogMessage(
                    "modified",
                    THIS_METHOD, "JobBrain"));
        } else {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to update page-order-list",
                    THIS_METHOD, "JobBrain"));
            // 当該イベントの登録
            registerFlexibleSectionEvent(eventCode, jobName, docFileName, "failed to request of update pageorderlist.");
        }

        return true;
    }

}
