/*
 * Handles a screen command that appends pages to, or removes pages from, a job's page order, and
 * reports the page count afterwards. runObject validates the request and reads JOB.xml and
 * pageorderlist.xml. When an operation is requested, it locks seven job files and folders through
 * GKServlet and edits only the temporary copies the lock hands back: the product from the
 * temporary product folder drives OutputWorkflowCtrl, the new count goes into the temporary
 * optionaljob.xml, and doUpdate overwrites the originals. TargetInfo pairs each locked path with
 * its copy. doLock, doUnlock and doUpdate line up array positions with the server's answers by
 * iterating the same unmodified HashMap.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.NombreSettingModel;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrSetPages;
import jp.co.pelvalix.equios.form.jmfrw.common.XYPair;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrAppendingPages;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrRemovingPages;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrSetPages;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.XMLManagerForPageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.nmodel.JobXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.PageOrderListXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.ProductXMLAccessor;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.FolderTreeUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ページ追加・ページ削除の実装クラス
 */
public class SetPages implements JCIObjectInterface {
    /** クラス名 */
    private static final String CLASS_NAME = "SetPages";
    /** エラーコード: フォーマットエラー */
    private final int ERR_JMF_PARAMETER = -1;
    /** エラーコード: JOB.xmlが見つからない */
    private final int ERR_NOT_FOUND_JOB = -10;
    /** エラーコード: 製品ファイルの読み込みに失敗した */
    private final int ERR_FAILED_LOAD_PRODUCT = -11;
    /** エラーコード: pageorderlist.xmlの読み込みに失敗した */
    private final int ERR_FAILED_LOAD_POLIST = -12;
    /** エラーコード: ページ操作に失敗した */
    private final int ERR_FAILED_OPERATION = -20;
    /** エラーコード: ロックに失敗した */
    private final int ERR_FAILED_LOCK = -30;
    /** エラーコード: 更新に失敗した */
    private final int ERR_FAILED_UPDATE = -31;
    /** ターゲットキー: JOB.xml */
    private final String TARGET_KEY_XML_JOB = "xJb";
    /** ターゲットキー: pageorderlist.xml */
    private final String TARGET_KEY_XML_PAGEORDER_LIST = "xPO";
    /** ターゲットキー: ローカル設定フォルダ */
    private final String TARGET_KEY_FOLDER_LOCAL_SETTING = "fL";
    /** ターゲットキー: 色設定フォルダ */
    private final String TARGET_KEY_FOLDER_COLOR = "fC";
    /** ターゲットキー: 出力設定フォルダ */
    private final String TARGET_KEY_FOLDER_OUTPUT_SETTING = "fO";
    /** ターゲットキー: 製品フォルダ */
    private final String TARGET_KEY_FOLDER_PRODUCT = "fP";
    /** ターゲットキー: optionaljob.xml */
    private final String TARGET_KEY_XML_OPTIONAL_JOB = "xOJ";

    /**
     * Return code 0 means success, and ScrPageCount then holds the count after the operation, or
     * the unchanged count when nothing is requested. The failure codes are -1 when both parts are
     * present, -10 when JOB.xml is missing or unreadable, -12 when pageorderlist.xml is
     * unreadable, -30 when locking fails, -11 when the product is unreadable, -20 when the page
     * operation throws and -31 when the optionaljob update or the commit fails. On any of these
     * ScrPageCount stays 0. Exceptions thrown between locking and the page operation are rethrown
     * after unlocking.
     */
    @Override
    public Response runObject(Message message) throws Exception {
        String methodName = "runObject(Message)";

        /* ---- パラメータのチェック ---- */
        CommandScrSetPages    command           = (CommandScrSetPages)message;
        ScrJobOperationParams params            = command.getScrJobOperationParams();
        ScrAppendingPages     appendingPages    = command.getScrAppendingPages();
        ScrRemovingPages      removingPages     = command.getScrRemovingPages();
        // The response starts as a success with count 0. RefID takes the command's ID so the reply
        // points back to the request, while sender, family, ID and type are echoed.
        ResponseScrSetPages   res               = (ResponseScrSetPages)command.makeResponse();
        res.setFamily          (command.getFamily());
        res.setID              (command.getID());
        res.setRefID           (command.getID());
        res.setReturnCode      (0);
        res.setScrPageCount    (0);
        res.setScrSenderIP     (command.getScrSenderIP());
        res.setScrSenderName   (command.getScrSenderName());
        res.setType            (command.getType());

        // Appending and removing are exclusive in one request, and this check runs before any file
        // access, so a malformed command touches nothing.
        if (appendingPages != null && removingPages != null) {
            LoggerHolder.getLogger().error(new LogMessage("failed JMFParameter(ScrAppendingPages,ScrRemoveingPages != null).", //
                                                          methodName, CLASS_NAME));
            res.setReturnCode(ERR_JMF_PARAMETER);
            return res;
        }

        /* ---- 処理対象の情報を読み込む ---- */
        String jobName = params.getJobName();

        // JOB.xmlから情報を読み込む
        if (!JobXMLAccessor.getXMLFileFromJOB(jobName).exists()) {
            // A missing JOB.xml and one that cannot be parsed both give -10, but each logs its own
            // message.
            LoggerHolder.getLogger().error(new LogMessage("Not Found Job.xml[" + jobName + "].", //
                                                          methodName, CLASS_NAME));
            res.setReturnCode(ERR_NOT_FOUND_JOB);
            return res;
        }
        JobProperty jobProp = JobXMLAccessor.readFromJOB(jobName);
        if (jobProp == null) {
            LoggerHolder.getLogger().error(new LogMessage("failed Load Job.xml[" + jobName + "].", //
                                                          methodName, CLASS_NAME));
            res.setReturnCode(ERR_NOT_FOUND_JOB);
            return res;
        }
        // Only the first product link is used; its name later locates Product.xml inside the
        // temporary product folder.
        String productName = jobProp.getProductLink(0).getProductName(); // 製品名
        String runlistName = null;
        String cnjName     = null;

        /* ---- pageorderlist.xmlから現在のページ数を取得 ---- */
        PageOrderList pageorderList = PageOrderListXMLAccessor.readFromJOB(jobName);
        // 読み込みに失敗した場合
        if (pageorderList == null) {
            LoggerHolder.getLogger().error(new LogMessage("failed Load PageOrderList.xml[" + jobName + "].", //
                                                          methodName, CLASS_NAME));
            res.setReturnCode(ERR_FAILED_LOAD_POLIST);
            return res;
        }
        // pagesBefore comes from the original, unlocked pageorderlist.xml. It decides whether a
        // binding direction is forwarded on append, and it is the answer when no operation is
        // requested.
        int pagesBefore = pageorderList.sizePageOrder();
        int pagesAfter = -1;

        // With neither part present the request is only a query: the current count is returned
        // without locking anything.
        if (appendingPages == null && removingPages == null) {
            // いずれも指定されていない場合
            res.setScrPageCount(pagesBefore);
            return res;
        }

        /* ---- ロックする ---- */
        String rootPath = WorkJobFolderStructure.getJobrootFolderPath(jobName);
        // When no job root folder is known, the templates job folder under the configured work
        // directory becomes the root, and the same relative job paths resolve beneath it.
        if (rootPath == null) {
            String frootPath = WorkFolderStructure.getTemplatesJobPath();
            File root = new File(FlcConfigMap.getWorkDir(), frootPath);
            rootPath = root.getAbsolutePath();
        }
        // doLock returns the same map with temporary paths attached, or null; on null this method
        // unlocks nothing itself.
        Map<String, TargetInfo> targetMap = doLock(getTargetMap(rootPath, jobName));
        if (targetMap == null) {
            LoggerHolder.getLogger().error(new LogMessage("failed lock JOB[" + jobName + "].", //
                                                          methodName, CLASS_NAME));
            res.setReturnCode(ERR_FAILED_LOCK);
            return res;
        }

        // 製品ファイル読み込み
        TargetInfo targetPrd = targetMap.get(TARGET_KEY_FOLDER_PRODUCT);
        // error carries failure from the operation into the update stage, and decides both whether
        // the lock is released explicitly and whether the new count is reported.
        boolean error = false;
        // The page operations below catch Throwable themselves, so this try mainly covers reading
        // the product and building the controller; it only unlocks and rethrows.
        try {
        // doLock copied the product folder's contents into the parent of its temporary path, so
        // the product is read from there and edits apply to the copy rather than the original.
        ProductProperty productProp = ProductXMLAccessor.readFromTmpJOB(targetPrd.getTemporary().getParentFile(), //
                productName);
        if (productProp == null) {
            LoggerHolder.getLogger().error(new LogMessage("failed Load Product.xml[" + jobName + "].", //
                                                          methodName, CLASS_NAME));
            res.setReturnCode(ERR_FAILED_LOAD_PRODUCT);
            doUnlock(targetMap);
            return res;
        }

        /* ---- ページプロパティの操作 ---- */
        OutputWorkflowCtrl ctrl = new OutputWorkflowCtrl(productProp);
        // Append parameters: page size is converted from the command's XYPair to the model's
        // XYPair, and every added page property is named "Customize".
        if (appendingPages != null) {
            // ページ追加
            String name                   = "Customize";
            XYPair coppsPairAp            = appendingPages.getPageSize();
            jp.co.pelvalix.equios.job.body.model.base.XYPair pairAp = new jp.co.pelvalix.equios.job.body.model.base.XYPair(coppsPairAp.getXpoint(), coppsPairAp.getYpoint());
            int pageCount                 = appendingPages.getPageCount();
            // The request's binding direction is forwarded only when the job had no pages
            // (pagesBefore 0); otherwise null is passed.
            String bindingDirection       = ((pagesBefore > 0) ? null : (appendingPages.getBindingDirection()));
            NombreSettingModel setting    = null;
            // Folio settings are built only when setFolioMark is true. Prefix and suffix are set
            // only when non-null, while the start number is always copied; without the flag,
            // setting stays null.
            if (appendingPages.getSetFolioMark()) {
                // ノンブル設定
                setting = new NombreSettingModel();
                if (appendingPages.getFolioPrefix() != null) {
                    setting.setMPrefix(appendingPages.getFolioPrefix());
                }
                if (appendingPages.getFolioSuffix() != null) {
                    setting.setMSuffix(appendingPages.getFolioSuffix());
                }
                setting.setMBeginningPageNumber(appendingPages.getFolioStartNumber());
            }
            OutputWorkflowCtrl.ADDITIONAL_TYPES types = null;
            Integer atPosition = null;
            // A position of -1 selects End and 0 selects First, both with atPosition null. Any
            // other value, for example 5 or even -2, selects OnTheNextPageBefore and passes that
            // value as atPosition.
            switch (appendingPages.getPosition()) {
            case -1:
                types = OutputWorkflowCtrl.ADDITIONAL_TYPES.End;
                break;
            case 0:
                types = OutputWorkflowCtrl.ADDITIONAL_TYPES.First;
                break;
            default:
                types = OutputWorkflowCtrl.ADDITIONAL_TYPES.OnTheNextPageBefore;
                atPosition = appendingPages.getPosition();
                break;
            }
            try {
                // flush sits in the same try as the operation, so a failure in either yields code
                // -20.
                ctrl.addPageProperty(name, pairAp, pageCount, atPosition, bindingDirection, setting, types);
                ctrl.flush();
            } catch (Throwable t) {
                // Catching Throwable keeps even errors inside the method, so the lock is still
                // released at the end; setting error makes the update stage skip.
                error = true;
                LoggerHolder.getLogger().error(new LogMessage("failed addPageProperty[" + t.getMessage() + "].", //
                                                              methodName, CLASS_NAME));
                res.setReturnCode(ERR_FAILED_OPERATION);
            }
        } else if (removingPages != null) {
            try {
                // removeFrom and removeTo are passed as given; no range check is made here.
                ctrl.removePageProperty(removingPages.getRemoveFrom(), removingPages.getRemoveTo());
                ctrl.flush();
            } catch (Throwable t) {
                LoggerHolder.getLogger().error(new LogMessage("failed removePageProperty[" + t.getMessage() + "].", //
                                                              methodName, CLASS_NAME));
                error = true;
                res.setReturnCode(ERR_FAILED_OPERATION);
            }
        }
        } catch (Exception e) {
            doUnlock(targetMap);
            throw e;
        }

        /* ---- パラメータのアップデートと元データへの反映 ---- */
        if (!error) {
            try {
                String targetKey = TARGET_KEY_XML_PAGEORDER_LIST;
                TargetInfo targetXml = targetMap.get(targetKey);
                // The temporary copy of pageorderlist.xml is reread to count pages after the
                // operation; the original is not touched until doUpdate.
                PageOrderList pageorderList2 = (PageOrderList)new XMLManagerForPageOrderList().read(targetXml.getTemporary());
                pagesAfter = pageorderList2.sizePageOrder();
                pageorderList2 = null;
                // optionaljob.xmlのnPages
                error = (!updateOptionalJob(jobName, targetMap, pagesAfter) ? true : false);
                if (error) {
                    LoggerHolder.getLogger().error(new LogMessage("failed update optionaljob.xml[" + jobName + "].", //
                                                                  methodName, CLASS_NAME));
                    res.setReturnCode(ERR_FAILED_UPDATE);
                } else {
                    // 上書きを実行
                    error = (!doUpdate(targetMap) ? true : false);
                    if (error) {
                        LoggerHolder.getLogger().error(new LogMessage("failed update job[" + jobName + "].", //
                                                                      methodName, CLASS_NAME));
                        res.setReturnCode(ERR_FAILED_UPDATE);
                    }
                }
            } catch (Exception e) {
                // Any exception while rereading, updating or committing is reported as -31.
                error = true;
                LoggerHolder.getLogger().error(new LogMessage("failed update optionaljob.xml[" + jobName + "].", //
                                                              methodName, CLASS_NAME));
                res.setReturnCode(ERR_FAILED_UPDATE);
            }
        }

        /* ---- ロックを解除 ---- */
        if (error) {
            // ロック解除(異常時)
            doUnlock(targetMap);
        }

        // The operation log is written only after a successful commit. The item key differs by
        // operation and is passed twice, with "autopilot.xml" as a fixed argument.
        if (!error) {
            // ---- オペレーションログの出力 ----
            // オペレーター位置情報
            String target     = params.getOperationAtApplicationName();
            // ログ情報付加カテゴリ(ActionKind)
            String category   = OperationLogConstant.OPERATION_CATEGORY_JOB;

            if (appendingPages != null) {
                // 実操作情報
                String item = "eqlog.Job.Page.Addition";
                GKServlet.writeOperationLog(category,
                                            jobName,
                                            "autopilot.xml",
                                            item,
                                            appendingPages.getInformationForOpelog(), // ページ番号ほか
                                            item, target);
            } else if (removingPages != null) {
                // 実操作情報
                String item = "eqlog.Job.Page.Deletion";
                GKServlet.writeOperationLog(category,
                                            jobName,
                                            "autopilot.xml",
                                            item,
                                            removingPages.getInformationForOpelog(), // ページ番号ほか
                                            item, target);
            }
        }

        // pagesAfter is reported only on success; after a failure the count stays at the initial
        // 0.
        if (!error) {
            res.setScrPageCount(pagesAfter);
        }

        return res;
    }

    /**
     * ロック
     * @param targetMap ロック対象に一時フォルダのパスを付加して返す
     */
    private Map<String, TargetInfo> doLock(Map<String, TargetInfo> targetMap) {
        /* ---- 対象をロック ---- */
        String[] targetPath = new String[targetMap.size()];
        // Original paths are collected in the map's iteration order. The server's temporary paths
        // are matched to them by index below, which holds because the map is not modified in
        // between.
        int index = 0;
        for (TargetInfo info : targetMap.values()) {
            targetPath[index] = info.getTarget().getAbsolutePath();
            ++index;
        }
        final String ip             = FlcConfigMap.getIPAdress();
        final String method         = "Lock";
        // The Lock request carries this class name, the local IP and the original paths; the
        // remaining six arguments are null.
        RequestData reqData = new RequestData(CLASS_NAME, ip, method, //
                                              targetPath,
                                              null,
                                              null,
                                              null,
                                              null,
                                              null,
                                              null);
        ResponseData ret = GKServlet.doActionDirect(reqData);
        // Any status other than "Succeed", including null, returns null without sending an unlock.
        if (!"Succeed".equals(ret.getM_Status())) {
            return null;
        }

        /* ---- 一時フォルダ先を取得する/フォルダをコピーする ---- */
        String[] tmpPath = ret.getM_TmpPath();
        index = 0;
        for (TargetInfo info : targetMap.values()) {
            info.setTemporary(new File(tmpPath[index]));
            ++index;

            // For folder targets, the whole tree is copied into the parent of the temporary path
            // (third argument true). File targets are not copied here.
            if (info.isFolderTarget()) {
                // フォルダの場合はファイルをコピー
                File dir0 = info.getTarget();
                File dir1 = info.getTemporary().getParentFile();
                if (!FolderTreeUtil.copyFolderTree(dir0, dir1, true)) {
                    String msgLock = String.format("failed copyFolder[%s,%s]", //
                            dir0, dir1);
                    LoggerHolder.getLogger().error(new LogMessage(msgLock, //
                            "doLock(Map<String, TargetInfo>)", CLASS_NAME));
                    // On a copy failure every target is unlocked, including those already copied.
                    // Returning null makes runObject report -30.
                    doUnlock(targetMap);
                    return null;
                }
            }
        }

        return targetMap;
    }

    /**
     * アンロック
     * @param targetMap ロック対象
     */
    private boolean doUnlock(Map<String, TargetInfo> targetMap) {
        /* ---- 対象をアンロック ---- */
        String[] targetPath = new String[targetMap.size()];
        // Unlock is sent for the same original paths the lock used; temporary paths are not
        // needed.
        int index = 0;
        for (TargetInfo info : targetMap.values()) {
            targetPath[index] = info.getTarget().getAbsolutePath();
            ++index;
        }
        final String ip             = FlcConfigMap.getIPAdress();
        final String method         = "Unlock";
        RequestData reqData = new RequestData(CLASS_NAME, ip, method, //
                                              targetPath,
                                              null,
                                              null,
                                              null,
                                              null,
                                              null,
                                              null);
        ResponseData ret = GKServlet.doActionDirect(reqData);
        if (!"Succeed".equals(ret.getM_Status())) {
            return false;
        }

        return true;
    }

    /**
     * 更新(ロックの解除も含む)
     * @param targetMap 一時フォルダのパスを付加したロック対象
     */
    private boolean doUpdate(Map<String, TargetInfo> targetMap) {
        /* ---- 変更済みファイルを授受管理に反映させる ---- */
        String[] mCurrentPath    = new String[targetMap.size()];
        // Four parallel arrays hold one slot per target in map order. Each action is Overwrite
        // with the temporary copy as source.
        String[] mAction         = new String[targetMap.size()];
        String[] mEvents         = new String[targetMap.size()];
        String[] mEventTarget    = new String[targetMap.size()];

        int index = 0;
        for (TargetInfo info : targetMap.values()) {
            mCurrentPath[index] = info.getTemporary().getAbsolutePath();
            mAction     [index] = "Overwrite";
            mEvents     [index] = info.getEventType();
            mEventTarget[index] = info.getEventTarget();
            ++index;
        }
        // Unlike Lock and Unlock, this request sends the temporary paths, together with the
        // actions and the event arrays, in its fourth, fifth, ninth and tenth arguments.
        ResponseData ret = GKServlet.doActionDirect(new RequestData(CLASS_NAME,
                                                                    FlcConfigMap.getIPAdress(),
                                                                    "Update",
                                                                    mCurrentPath,
                                                                    mAction,
                                                                    null,
                                                                    null,
                                                                    null,
                                                                    mEvents,
                                                                    mEventTarget));
        if (!"Succeed".equals(ret.getM_Status())) {
            return false;
        }

        return true;
    }

    /** 対象を取得する */
    private Map<String, TargetInfo> getTargetMap(String rootPath, String jobName) {
        // The seven targets are JOB.xml, pageorderlist.xml and optionaljob.xml plus the local
        // setting, color, output setting and product folders, all resolved against rootPath.
        Map<String, TargetInfo> targetMap = new HashMap<String, TargetInfo>();

        targetMap.put(TARGET_KEY_XML_JOB, //
                      new TargetInfo(new File(rootPath, JobFolderStructure.getJobXmlPath(jobName))));
        targetMap.put(TARGET_KEY_XML_PAGEORDER_LIST, //
                      new TargetInfo(new File(rootPath, JobFolderStructure.getPageorderlistXmlPath(jobName))));
        targetMap.put(TARGET_KEY_FOLDER_LOCAL_SETTING, //
                      new TargetInfo(new File(rootPath, JobFolderStructure.getLocalsettingPath(jobName))));
        targetMap.put(TARGET_KEY_FOLDER_COLOR, //
                      new TargetInfo(new File(rootPath, JobFolderStructure.getColorPath(jobName))));
        targetMap.put(TARGET_KEY_FOLDER_OUTPUT_SETTING, //
                      new TargetInfo(new File(rootPath, JobFolderStructure.getOutputSettingPath(jobName))));
        targetMap.put(TARGET_KEY_FOLDER_PRODUCT, //
                      new TargetInfo(new File(rootPath, JobFolderStructure.getProductPath(jobName))));
        // optionaljob.xml is the only target with an event, "synchronize" on
        // "optionaljoblist.xml"; the others send null events in doUpdate.
        targetMap.put(TARGET_KEY_XML_OPTIONAL_JOB, //
                      new TargetInfo(new File(rootPath, JobFolderStructure.getOptionalJobXml(jobName)), //
                                     "synchronize", "optionaljoblist.xml"));

        return targetMap;
    }

    /** optionaljob.xmlを更新 */
    private boolean updateOptionalJob(String jobName,
                                      Map<String, TargetInfo> targetMap,
                                      int pagesAfter)
    {
        String methodName    = "updateOptionalJob(...)";

        // The temporary optionaljob.xml is read, given the new nPages and written back to the same
        // temporary file. Any exception, such as a missing target or temporary path, is logged and
        // turns into false.
        try {
            TargetInfo targetOJ = targetMap.get(TARGET_KEY_XML_OPTIONAL_JOB);
            XMLManagerForOptionalJob mngOJ = new XMLManagerForOptionalJob();
            OptionalJobProperty propOJ = (OptionalJobProperty)mngOJ.read(targetOJ.getTemporary());
            propOJ.setNpages(pagesAfter);
            mngOJ.write(propOJ, targetOJ.getTemporary());
            return true;
        } catch (Exception e) {
            LoggerHolder.getLogger().error(new LogMessage("failed load/save (Temporary)optionaljob.xml[" + jobName + "].", //
                                                          methodName, CLASS_NAME));
        }

        return false;
    }

    /** 更新対象情報クラス */
    private static class TargetInfo {
        /**
         * mTarget is the original path that is locked and later overwritten. mTemporary stays null
         * until doLock assigns the server's temporary path.
         */
        private final File mTarget;       // 処理対象
        private final String mEventType;  // イベントタイプ
        private final String mEventTarget;// イベントターゲット
        private File mTemporary;          // 一時ファイル
        /**
         * Used for targets that raise no event on update; both event fields stay null.
         */
        TargetInfo(File target) {
            mTarget = target;
            mEventType = null;
            mEventTarget = null;
        }
        TargetInfo(File target, String eventType, String eventTarget) {
            mTarget = target;
            mEventType = eventType;
            mEventTarget = eventTarget;
        }
        public File getTarget() {
            return mTarget;
        }
        public String getEventType() {
            return mEventType;
        }
        public String getEventTarget() {
            return mEventTarget;
        }
        public File getTemporary() {
            return mTemporary;
        }
        public void setTemporary(File temporary) {
            mTemporary = temporary;
        }
        /**
         * Checks the disk at call time, so a path that does not exist counts as a file and is not
         * copied by doLock.
         */
        public boolean isFolderTarget() {
            return mTarget.isDirectory();
        }
    }
}
