/*
 * Migrates one legacy hot folder into a job template in two phases that share this object's
 * fields. createMigrateData restores a base template (normal or flex) from a backup when it is
 * absent, settles on an unused name, copies the template into the default job root as a seed job
 * with a new job ID, and requires that seed to hold one section and no output parts.
 * updateMigrateData needs mBaseJobTplFile from that first phase. It divides the folder's .template
 * ticket, rewrites the seed's job.xml, autopilot.xml, input workflow and sections, then copies the
 * seed into the templates area under its final name and deletes it. onFinally and
 * flushOperationLog close out the run.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeAutoSpreadParams;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeTikcet;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.egleg.rlx.hfprop.Container;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.rlx.hfprop.HotFolder;
import jp.co.pelvalix.egleg.rlx.hfprop.IHFpropChoice;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.job.body.ctrl.base.BackupRestoreJobModel;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.CopyJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobRestoreResponse;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.logic.ImpositionUpdateException;
import jp.co.pelvalix.equios.job.body.logic.JobPartCopyLogic;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModel;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PageAssignIntent;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.AutoDeleteSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.ProductLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.ColorantOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.MacroValues;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SeparationSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SimpleAccessory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;
import jp.co.pelvalix.equios.job.flight.migration.legimp.SectionInfo;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.ptr.NotifyGKParam;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.ptr.NotifyGKServletThread;
import jp.co.pelvalix.equios.job.server.tools.archive.JobUtil;
import jp.co.pelvalix.equios.unit.gk.service.logic.JobIDManager;
import jp.co.pelvalix.swc.net.http.urlsol.NoURLSolverException;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.net.http.urlsol.URLTransferException;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.xml.sax.SAXException;

/**
 * 1stEQ HotFolderの通常移行クラス
 *
 */
public class NormalHFImporter extends HFImporter{

    /**
     * 通常ジョブ作成時のテンプレート種別 : Normal
     */
    private final String SRC_JOBTEMPLATE_TYPE_NORMAL = "Normal";

    /**
     * 通常ジョブ作成時のテンプレート種別 : Flex
     */
    private final String SRC_JOBTEMPLATE_TYPE_FLEX = "Flex";

    /**
     * 通常ジョブ作成時のコピー元となるテンプレートファイル名 : Normal
     */
    private final String SRC_JOBTEMPLATE_FILENAME_NORMAL = "hf_base_normal";

    /**
     * 通常ジョブ作成時のコピー元となるテンプレートファイル名 : Flex
     */
    private final String SRC_JOBTEMPLATE_FILENAME_FLEX = "hf_base_flex";

    /**
     * 警告発生時にジョブ名へ付加するプリフィックス
     */
    private final String WARNING_JOBNAME_PREFIX = "__W__";

    /**
     * チケット情報
     */
    private TFTicketInfo mTFTicketInfo = null;

    /**
     * コンストラクタ
     * @param aLegachHF レガシーホットフォルダ情報
     * @param aOperationLogMgr 操作ログ管理
     */
    public NormalHFImporter(final LegacyHF aLegachHF, final OperationLogMgr aOperationLogMgr){

        // mLegachHF and mOperationLogMgr are fields inherited from HFImporter; the constructor
        // stores both arguments as given, with no checks, and every later step reads the hot
        // folder data through mLegachHF.
        mLegachHF = aLegachHF;

        mOperationLogMgr = aOperationLogMgr;
    }

    /**
     * 移行前ジョブが存在するディレクトリを返します
     * @return 移行前ジョブが存在するディレクトリ
     */
    @Override
    protected File getTempDestDir(){
        // The path is only built here, not created. It is the Dest subfolder of the legacy hot
        // folder's work directory.
        return new File(mLegachHF.getWorkDir(), "Dest");
    }

    /**
     * 移行データ作成
     * @throws TfHFMigrationException
     */
    @Override
    public void createMigrateData() throws TfHFMigrationException{

        // テンプレート作成
        File tplFile = createSrcJobTemplate();

        // テンプレートが作成されていなかったら終了
        if(tplFile == null){
            // createSrcJobTemplate returns null only when the template was not already present and
            // restoring it from the backup folder failed.
            throw new TfHFMigrationException("105", "Failed to create job template");
        }

        // ジョブ名のチェック
        checkJobTplName();

        // シードジョブ作成
        File jobTplFile = createSeedJob(tplFile, getJobTplName());

        // ジョブが作成されていなかったら終了
        if(jobTplFile == null) {
            // checkJobTplName must run first because it may rename the template in mLegachHF, and
            // createSeedJob then uses that name. A null result covers a name clash in the job
            // list, a failed directory copy, and a job.xml that could not be read or written.
            throw new TfHFMigrationException("105", "Failed to create seed job");
        }


        // コピーしたテンプレートのチェック
        if(!checkSeedJobTemplate()){
            // The seed is rejected unless it has exactly one section whose output workflow has no
            // parts, so that updateSection can build every section from section 0.
            throw new TfHFMigrationException("105", "Job template check error");
        }

        // mBaseJobTplFile is set only when every check above passed, so updateMigrateData, which
        // dereferences it at once, must not run after a failed createMigrateData.
        mBaseJobTplFile = jobTplFile;
    }


    /**
     * 移行データ更新
     * @throws TfHFMigrationException
     *
     */
    @Override
    public void updateMigrateData() throws TfHFMigrationException{

        // シードジョブの作成チェック
        if(mBaseJobTplFile.exists() == false){
            // A seed folder that has disappeared since createMigrateData is reported with code
            // 104, the same code used when the final copy fails.
            throw new TfHFMigrationException("104", "Failed to create seed job");
        }

        // OperationLogセッション変更
        mOperationLogMgr = new ConcreteOperationLogMgr(getJobTplName(), getDefaultJobRootEntry().getUrl(), true, "");

        // The log manager was replaced on the line above, so this warning and every later detail
        // log go to the session opened for the template name and job root URL.
        if(mLegachHF.isImportImposition()){
            //フォルダ設定の[インポジションを取り込む]をチェックした場合のWarningをセット
            outOperationLog("eqlog.Job.Other.MigrationHFMsg" + ".Ticket.ImportImposition" , null, OperationLogMgr.LogLevel.Warning);
        }

        // セクション情報作成
        if(createSectionInfo()== false){
            // セクション情報作成エラーの場合
            throw new TfHFMigrationException("100", "failed to create section info");
        }

        // ジョブ更新
        if(updateSeedJob() == false){
            // createSectionInfo has already thrown when no .template exists or division fails, so
            // by now mTFTicketInfo is set and a false result here means job.xml or autopilot.xml
            // could not be updated.
            throw new TfHFMigrationException("102", "failed to update job");
        }

        // ジョブコピー
        String jobName = copyJobToTemplate();

        // コピーエラーの場合例外をスロー
        if(jobName == null){
            // copyJobToTemplate returns null when the copy request does not complete or when
            // deleting the seed job afterwards throws an IOException.
            throw new TfHFMigrationException("104", "Failed to copy jobtemplate");
        }

        /** 抽出元テンプレートがFlexの場合*/
        if(getSrcJobTemplateName().equals(SRC_JOBTEMPLATE_FILENAME_FLEX)){
            /** 自動切替先のジョブを作成したというログを出力 */
            outOperationLog("eqlog.Job.Other.MigrationHFMsg.AutoSwitchingJob",
                            null,
                            OperationLogMgr.LogLevel.Information);
        }

        // チケット名もしくはジョブ名が変更されていたらログに出力
        if(mLegachHF.getOriginalName().equals(jobName) == false){
            // The final name can differ from the hot folder's original name through a "(n)" suffix
            // from checkJobTplName or copyJobToTemplate and through the warning prefix; for
            // example "Book" may end up as "__W__Book(1)", and that change is logged here.
            outOperationLog("eqlog.Job.Other.MigrationHFMsg.RenameTicket",
                            new String[] { mLegachHF.getOriginalName(), jobName},
                            OperationLogMgr.LogLevel.Information);
        }

        // 操作ログセッション変更
        mOperationLogMgr.setLogWriteMethod(OperationLogMgr.LogLevel.Information, jobName, true);
        // All three log levels are pointed at the name the template was actually copied under, so
        // entries written after this step carry the final name.
        mOperationLogMgr.setLogWriteMethod(OperationLogMgr.LogLevel.Warning, jobName, true);
        mOperationLogMgr.setLogWriteMethod(OperationLogMgr.LogLevel.Error, jobName, true);

    }

    /**
     * @return jobTplName
     */
    private String getJobTplName() {
        // The template name is kept in the LegacyHF object itself, so after setJobTplName every
        // step that calls getJobTplName (seed folder, job.xml lookup, copy source, cleanup in
        // onFinally) sees the new value.
        return mLegachHF.getJobName();
    }

    /**
     * @param aJobTplName aJobTplName
     */
    private void setJobTplName(final String aJobTplName) {
        mLegachHF.setJobName(aJobTplName);
    }

    /**
     * シードジョブの作成
     *
     * @return 移行後のシードジョブを格納しているフォルダ
     */
    private File createSeedJob(final File aTplFile, final String aDestFolderName){

        // Stays null on every early return, so callers treat null as failure.
        File jobTplFile = null;

        // 作成済みのジョブと同じ名前はだめ
        JobList joblistMemory = JobListMemory.getJoblistMemory();
        // Exact, case-sensitive comparison against each entry of the in-memory job list; a clash
        // returns null before any file is copied.
        for (int i = 0 ; i < joblistMemory.sizeJobSummary() ; i++){
            if(joblistMemory.getJobSummary(i).getJobName().equals(aDestFolderName)){
                // 同じ名前があったらそこで終了
                return jobTplFile;
            }
        }

        //コピーするディレクトリの決定
        JobRootEntry bjre = getDefaultJobRootEntry();
        // The seed folder is the job root's UNC path joined with the destination name.
        File bfolderFile = new File(bjre.getUnc(), aDestFolderName);

        // ジョブコピー
        String jobName = aDestFolderName;

        //コピー先にはターゲットフォルダもしくは作成
        if(!FileOperation.CopyDir(aTplFile.getAbsolutePath(), bfolderFile.getAbsolutePath())){
            // When CopyDir reports failure the method gives up without cleaning up what may
            // already have been copied.
            return jobTplFile;
        }

        //処理後登録
        JobProperty bjobp = null;
        JobIDManager uniqueid = JobIDManager.getInstance();
        // A fresh job ID is reserved and marked as used in the same step, before the job.xml edit,
        // so the ID is consumed even when the later steps fail.
        String uid = uniqueid.reserveJobID();
        uniqueid.useReservedJobID(uid);

        // The job root URL, not its UNC path, is what job.xml stores as the job root.
        String bpath = bjre.getUrl();

        String bjobname = null;
        bjobname = jobName;

        // 移行後のジョブXMLにデータ挿入
        try {
            // job.xml is read from getJobFolder(), the job path under the work directory, and the
            // write below goes to the same place. Any exception while reading or setting values is
            // printed and turned into a null result.
            bjobp = readJobXml(getJobFolder(),jobName);
            bjobp.setJobID(uid);
            bjobp.setJobName(bjobname);
            bjobp.setJobRoot(bpath);
            // The template folder's name, such as hf_base_normal or hf_base_flex, is recorded as
            // the template the job came from.
            bjobp.setJobTemplate(aTplFile.getName());

            bjobp.getJobTemplate();
        } catch (Exception e) {
            e.printStackTrace();
            return jobTplFile;
        }
        //jobxmlからプロパティ取得できたかどうか
        if (bjobp != null){
            // jobxml書き込み
            if(!writeJobXml(getJobFolder(),aDestFolderName,bjobp)){
                // writeJobXml only catches IOException, so a false here means the XML write itself
                // failed.
                return jobTplFile;
            }
        }

        // This is the same path as bfolderFile; it is returned only after job.xml has been
        // written.
        jobTplFile = new File(bjre.getUnc(), aDestFolderName);

        return jobTplFile;
    }


    /**
     * デフォルトのjobroot
     * @return
     */
    private JobRootEntry getDefaultJobRootEntry(){
        // Stays null when no entry is named "jobroot" or the finder throws. Callers call getUnc or
        // getUrl on the result with no null check, so they assume such an entry exists.
        JobRootEntry entry = null;

        // A new finder is made on each call, so the job root link is looked up again every time;
        // the method is called many times during one migration.
        JobModelFinderServer js = new JobModelFinderServer();
        js.setServerWorkDir(FlcConfigMap.getWorkDir());

        try {
            JobRootLink jrl = js.findJobRootLink();
            for (int i = 0, _size = jrl.sizeJobRootEntry(); i < _size; i++) {
                JobRootEntry jore = jrl.getJobRootEntry(i);
                // The first entry whose name matches "jobroot" exactly wins.
                if (jore.getJobRootName().equals("jobroot")) {
                    entry = jore;
                    break;
                }
            }
        } catch (JobModelFinderException e) {
        }

        return entry;
    }

    /**
     * jobのフォルダ
     * @return
     */
    private File getJobFolder(){
        // The structure path uses '/' and is converted to the platform separator before being
        // joined to the work directory.
        File workfolder = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getJobPath().replace('/', File.separatorChar));
        return workfolder;
    }


    /**
     * ジョブxml読み込み
     * @param parent
     * @param id
     * @return
     * @throws Exception
     */
    private JobProperty readJobXml(final File parent,final String id) throws Exception {
        // JobFolderStructure maps the job name to the relative location of its job.xml, which is
        // resolved under the given parent folder.
        File jobXmlFile = new File(parent, JobFolderStructure.getJobXmlPath(id));

        XMLManagerForJob xmlm = new XMLManagerForJob();
        // Any read or parse failure propagates as an Exception; callers either catch it and return
        // a failure value or wrap it.
        return (JobProperty)xmlm.readExtension(jobXmlFile);
    }


    /**
     * ジョブxml書き込み
     * @param parent
     * @param id
     * @param jm job.xmlの情報
     * @return
     */
    private boolean writeJobXml(final File parent,final String id,final JobProperty jm) {
        File jobXmlFile = new File(parent, JobFolderStructure.getJobXmlPath(id));

        XMLManagerForJob xmlm = new XMLManagerForJob();
        try {
            // Only IOException is caught, so runtime errors from the XML manager reach the caller.
            xmlm.writeExtension(jm, jobXmlFile);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * jobXml更新
     * @return
     */
    private boolean updateJobProperty(){
        // Returns true only when the job.xml was read, updated and written back without an
        // exception.
        boolean ret = false;

        try {
            File fJobRoot = null;

            //コピーするディレクトリの決定
            JobRootEntry bjre = getDefaultJobRootEntry();
            // The seed's job.xml is read from the job root's UNC folder, while the write below
            // goes to getJobFolder() under the job's stored name.
            fJobRoot = new File(bjre.getUnc());

            JobProperty jp = readJobXml(fJobRoot, getJobTplName());
            updateJobProperty(jp);

            ret = writeJobXml(getJobFolder(), jp.getJobName(), jp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * jobXml更新
     */
    private void updateJobProperty(final JobProperty jp){
        // With no property object or no hot folder data there is nothing to copy, so the job.xml
        // is left as read.
        if(jp == null || mLegachHF == null){
            return;
        }
        HFprop hfProp = mLegachHF.getHFprop();
        if(hfProp == null){
            return;
        }

        // コメント
        jp.setComment(hfProp.getComment());

        // ラベルカラー
        String labelColor = "";
        // iconName must not be null because equals is called on it. The recognised names become
        // space-separated RGB triplets, for example "Orange" gives "255 200 0". Any other name
        // leaves an empty label colour.
        String iconName = hfProp.getIconname();
        if(iconName.equals("Blue")){
            labelColor = "0 0 255";
        }
        else if(iconName.equals("Green")){
            labelColor = "0 255 0";
        }
        else if(iconName.equals("Orange")){
            labelColor = "255 200 0";
        }
        else if(iconName.equals("Pink")){
            labelColor = "255 175 175";
        }
        else if(iconName.equals("Purple")){
            labelColor = "128 0 128";
        }
        else if(iconName.equals("Red")){
            labelColor = "255 0 0";
        }
        else if(iconName.equals("Yellow")){
            labelColor = "255 255 0";
        }

        jp.setColorLabel(labelColor);

        // 優先度
        IHFpropChoice theirData = hfProp.getContent();
        // Both content kinds map a numeric priority the same way: above 80 gives Top, 61 to 80
        // gives High, anything else stays Normal. So 81 gives Top, 80 gives High and 60 gives
        // Normal.
        String priority = "Normal";
        if (theirData instanceof HotFolder) {
            int theirLevel = ((HotFolder) theirData).getPriority();
            if(theirLevel > 80){
                priority = "Top";
            }
            else if(theirLevel > 60){
                priority = "High";
            }
        }
        else if((Object) theirData instanceof Container){
            int theirLevel = ((Container) (Object) theirData).getPriority();
            if(theirLevel > 80){
                priority = "Top";
            }
            else if(theirLevel > 60){
                priority = "High";
            }
        }
        jp.setPriority(priority);


        // 自動削除
        boolean autoDelete = mTFTicketInfo.hasAutoDelete();
        // A job.xml without auto-delete settings gets a new settings object attached before the
        // flag is set, so the flag is always written.
        AutoDeleteSettings ads = jp.getAutoDeleteSettings();
        if(ads == null){
            ads = new AutoDeleteSettings(jp);
            jp.setAutoDeleteSettings(ads);
        }
        ads.setCanAutoDelete(autoDelete);

        // 実行するフォルダパス
        String srcPath = mLegachHF.getRestoreHFPath();
        // Only the last name of the restore path is compared with the root folder's name.
        File srcFile = new File(srcPath);
        String srcName = srcFile.getName();
        String rootPath = mLegachHF.getHFRootPath();
        if(rootPath != null){
            File rootFile = new File(rootPath);
            String rootName = rootFile.getName();
            // When the restored folder is the root folder itself, the keywords from the seed
            // job.xml are kept.
            if(srcName.equals(rootName) == false){

                // The path is cut from the first occurrence of the root folder's name and split on
                // the separator. For root "Root" and "/d/Root/A/B/C/D/Job" the segments are Root,
                // A, B, C, D, Job; the last one is dropped, keyword1 becomes "Root/A" and keyword2
                // becomes "B/C/D". With only Root and Job, keyword1 is "Root" and keyword2 is
                // empty.
                String jobname = srcPath.substring(srcPath.indexOf(rootName));
                String[] r = StringUtils.split(jobname, File.separator);
                if (r != null && r.length > 0) {
                    // keyword1＝先頭2階層
                    // keyword2＝3階層目から最後の1つ手前までの階層
                    String keyword1 = "";
                    String keyword2 = "";
                    for (int j = 0; j < r.length - 1; j++) {
                        if (j < 2) {
                            keyword1 += r[j];
                            if (j == 0 && r.length > 2) {
                                keyword1 += File.separator;
                            }
                        } else {
                            keyword2 += r[j];
                            if (j < r.length - 2) {
                                keyword2 += File.separator;
                            }
                        }
                    }

                    jp.setKeyword1(keyword1);
                    jp.setKeyword2(keyword2);
                }
            }
        }
        // ルートパスが無い場合
        if(rootPath == null){
            // tarファイルのみ
            if(srcName.contains("tar")){
                // FileName_yyyyMMddHHmmss-HFName-0.tarの形からプロパティを取得する
                int hfNameStartPos = srcName.indexOf("-");
                // Without a root path, only archive names containing "tar" are handled. The
                // segments of the root-to-hot-folder path drive the keywords, and the first
                // segment must appear in the file name after its first '-'.
                String rootToHFPath = mLegachHF.getRootToHFPath();
                String[] tmpStr = StringUtils.split(rootToHFPath, File.separator);
                if(tmpStr != null && tmpStr.length > 0){

                    // keyword1 takes the text between the first '-' and the first segment,
                    // followed by the separator and that segment. keyword2 joins the middle
                    // segments. For "n-HF-A.tar" with "A/B/C/D", keyword1 is "HF-/A" and keyword2
                    // is "B/C", and D is dropped.
                    String keyword1 = srcName.substring(hfNameStartPos + 1, srcName.indexOf(tmpStr[0]));
                    String keyword2 = "";
                    for (int j = 0; j < tmpStr.length - 1; j++) {
                        if (j < 1) {
                            keyword1 += File.separator;
                            keyword1 += tmpStr[j];
                        } else {
                            keyword2 += tmpStr[j];
                            if (j < tmpStr.length - 2) {
                                keyword2 += File.separator;
                            }
                        }
                    }

                    jp.setKeyword1(keyword1);
                    jp.setKeyword2(keyword2);
                }
            }
        }
    }

    /**
     * autopilot.xml読み込み
     * @param parent
     * @param id
     * @return
     * @throws Exception
     */
    private AutoPilotConfig readAutoPilotXml(final File parent,final String id) throws Exception {
        // The autopilot.xml location is resolved from the job name under the given parent, like
        // job.xml.
        File autoPilotXmlFile = new File(parent, JobFolderStructure.getAutopilotXmlPath(id));

        XMLManagerForAutoPilot xmlm = new XMLManagerForAutoPilot();
        // Read failures propagate to updateAutoPilot, which catches them and reports false.
        return (AutoPilotConfig)xmlm.read(autoPilotXmlFile);
    }

    /**
     * autopilot.xml書き込み
     * @param parent
     * @param id
     * @param ap autopilot.xml情報
     * @return
     */
    private boolean writeAutoPilotXml(final File parent,final String id,final AutoPilotConfig ap) {
        // The write goes back to the same location the read used for this job name.
        File autoPilotXmlFile = new File(parent, JobFolderStructure.getAutopilotXmlPath(id));

        XMLManagerForAutoPilot xmlm = new XMLManagerForAutoPilot();
        try {
            // Only IOException is turned into a false result.
            xmlm.write(ap, autoPilotXmlFile);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * autopilot.xml更新
     * @return
     */
    private boolean updateAutoPilot(){
        // Both the read and the write use getJobFolder() and the current template name, so
        // autopilot.xml is edited in place.
        boolean ret = false;

        try {

            AutoPilotConfig ap = readAutoPilotXml(getJobFolder(), getJobTplName());
            updateAutoPilot(ap);

            ret = writeAutoPilotXml(getJobFolder(), getJobTplName(), ap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * autopilot.xml更新
     */
    private void updateAutoPilot(final AutoPilotConfig ap){
        // Without ticket info or auto-spread parameters, the autopilot settings copied from the
        // template stay unchanged.
        if(mTFTicketInfo != null){
            RecipeAutoSpreadParams autoSpreadParameters = mTFTicketInfo.getAutoSpreadParams();
            if(autoSpreadParameters != null){
                // 自動PT設定
                PageAssignIntent defaultPageAssignIntent = ap.getAutoMainFlow().getDetaultPageAssignIntent();
                // ap.getAutoMainFlow() is called without a check, so the template's autopilot.xml
                // must contain a main flow; a missing default page-assign intent skips the
                // settings.
                if(defaultPageAssignIntent != null){
                    // 自動PT 自動
                    defaultPageAssignIntent.setAutoSpreading(Boolean.parseBoolean(autoSpreadParameters.getScrAutoSpreadFlag()));
                    // 自動PT 表裏通し
                    defaultPageAssignIntent.setSpreadCoverPage(Boolean.parseBoolean(autoSpreadParameters.getScrSpreadHeadAndTail()));

                    //原点の設定
                    String layoutOrigin = "LowerLeft";
                    // The arrange manner must not be null. LeftBottom gives LowerLeft, LeftTop
                    // gives UpperLeft, Center gives Center, and any other value keeps the
                    // LowerLeft default.
                    String scrPageArrangeManner = autoSpreadParameters.getScrPageArrangeManner();
                    if(scrPageArrangeManner.equals("LeftBottom")){
                        layoutOrigin = "LowerLeft";
                    }else if(scrPageArrangeManner.equals("LeftTop")){
                        layoutOrigin = "UpperLeft";
                    }else if(scrPageArrangeManner.equals("Center")){
                        layoutOrigin = "Center";
                    }
                    defaultPageAssignIntent.setLayoutOrigin(layoutOrigin);

                    //PT割り当て方法
                    String spreadOrigin = "TopLeft";
                    // Each horizontal and vertical variant maps to the same origin: LeftEnd and
                    // TopEnd give TopLeft, CenterX and CenterY give Center, RightEnd and BottomEnd
                    // give BottomRight, BothEndsX and BothEndsY give BothEnds. Unknown values keep
                    // TopLeft.
                    String scrPageAdaptationScheme = autoSpreadParameters.getScrPageAdaptationScheme();
                    if(scrPageAdaptationScheme.equals("LeftEnd") || scrPageAdaptationScheme.equals("TopEnd")){
                        spreadOrigin = "TopLeft";
                    }else if(scrPageAdaptationScheme.equals("CenterX") || scrPageAdaptationScheme.equals("CenterY")){
                        spreadOrigin = "Center";
                    }else if(scrPageAdaptationScheme.equals("RightEnd") || scrPageAdaptationScheme.equals("BottomEnd")){
                        spreadOrigin = "BottomRight";
                    }else if(scrPageAdaptationScheme.equals("BothEndsX") || scrPageAdaptationScheme.equals("BothEndsY")){
                        spreadOrigin ="BothEnds";
                    }

                    defaultPageAssignIntent.setSpreadOrigin(spreadOrigin);
                }
            }
        }
    }

    /**
     * product.xmlファイルを読み込みを取得
     * @param parent
     * @param jp
     * @return
     */
    private ProductProperty readProductXml(final File parent, final JobProperty jp){
        // Returns the first linked product whose product.xml exists. If no link has a file,
        // including a job with no links at all, a product1 is created. Any exception is printed
        // and null is returned, and callers dereference the result.
        ProductProperty p = null;
        try {
            for(int i = 0; i < jp.sizeProductLink(); i++){
                ProductLink pl = jp.getProductLink(i);
                // Each product.xml path is built from the job's own stored name, not from the
                // parent folder's contents.
                File productXmlFile = new File(parent, JobFolderStructure.getProductXmlPath(jp.getJobName(), pl.getProductName()));
                if(productXmlFile.exists() == true){
                    XMLManagerForProduct xmlm = new XMLManagerForProduct();
                    return (ProductProperty)xmlm.read(productXmlFile);
                }
            }

            // 冊子プロダクトが0件の場合、product1を作成する
            p = createProductXml(parent, jp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return p;
    }

    /**
     * product1を作成
     * @param parent
     * @param jp
     * @return
     * @throws IOException
     */
    private ProductProperty createProductXml(final File parent, final JobProperty jp) throws IOException{
        // The product folder is created first because the XML write below needs the directory to
        // exist.
        File productXmlFile = new File(parent, JobFolderStructure.getProductXmlPath(jp.getJobName(), "product1"));
        productXmlFile.getParentFile().mkdirs();

        // The new product has an empty type, the update flag set, and a path equal to its own
        // folder.
        ProductProperty p = new ProductProperty();
        p.setIsUpdate(true);
        p.setProductType("");
        p.setPath(productXmlFile.getParentFile().getAbsolutePath());
        p.setProductName("product1");

        XMLManagerForProduct xmlm = new XMLManagerForProduct();
        xmlm.write(p, productXmlFile);

        return p;
    }

    /**
     * ジョブテンプレート名決定
     */
    private void checkJobTplName(){
        // Tries the plain name, then "(1)", "(2)" and so on, always appended to the original name.
        // For example, if "Book" and "Book(1)" already exist as templates, "Book(2)" is chosen.
        String tplName = getJobTplName();
        boolean containFlg = true;
        int i = 1;

        do{
            containFlg = existJobTemplateFile(tplName);
            if(containFlg){
                tplName = getJobTplName() + "(" + i +")";
                i++;
            }
        }while(containFlg);

        // The chosen name is written back into mLegachHF, so every later step uses it.
        setJobTplName(tplName);
    }

    /**
     * テンプレート作成
     * @return
     */
    private File createSrcJobTemplate(){

        // テンプレート名取得
        String tplName = getSrcJobTemplateName();

        // .templatesJobにジョブ存在チェック
        if(existJobTemplateFile(tplName)){
            // An existing template is reused as is; nothing is restored over it.
            return new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getTemplatesJobPath() + File.separator + tplName);
        }

        // When the template is neither listed nor on disk, it is restored from the system backup
        // folder.
        boolean restore = restoreJobTemplate(tplName);
        if(restore == false){
            return null;
        }
        else{
            return new File(FlcConfigMap.getWorkDir(),  WorkFolderStructure.getTemplatesJobPath() + File.separator+ tplName);
        }
    }

    /**
     * コピー元テンプレート名を取得
     * @return String
     */
    private String getSrcJobTemplateName(){
        // Flexible imposition always selects the flex template. Otherwise a folder with an
        // imposition selects the normal template and one without selects flex. The result is a
        // folder name, which updateMigrateData compares with SRC_JOBTEMPLATE_FILENAME_FLEX.
        String tplName = "";

        // テンプレート作成
        if(mLegachHF.isFlexImpose() == false){
            // フレキシブル面付けでない場合
            if(mLegachHF.hasImposition()){
                // インポジションを持っている場合は通常テンプレート
                tplName = getSrcJobTemplateName(SRC_JOBTEMPLATE_TYPE_NORMAL);
            }
            else{
                // インポジションを持っていない場合はFlexテンプレート
                tplName = getSrcJobTemplateName(SRC_JOBTEMPLATE_TYPE_FLEX);
            }
        }
        else{
            // フレキシブル面付けの場合はFlexテンプレート
            tplName = getSrcJobTemplateName(SRC_JOBTEMPLATE_TYPE_FLEX);
        }
        return tplName;
    }

    /**
     * コピー元テンプレート名を取得
     * @return String
     */
    private String getSrcJobTemplateName(final String aType){
        // A type other than the two known ones yields an empty name.
        String tplName = "";

        if(aType.equals(SRC_JOBTEMPLATE_TYPE_NORMAL)){
            // 通常
            tplName = SRC_JOBTEMPLATE_FILENAME_NORMAL;
        }
        else if(aType.equals(SRC_JOBTEMPLATE_TYPE_FLEX)){
            // フレキシブル
            tplName = SRC_JOBTEMPLATE_FILENAME_FLEX;
        }

        return tplName;
    }

    /**
     *  .templates.jobにジョブ存在チェック
     * @param aTemplate
     * @return
     */
    private boolean existJobTemplateFile(final String aTemplate){

        // ジョブテンプレートリストから同一名のものが存在してないかチェック
        JobList joblistMemory = JobListMemory.getJobTplListMemory();
        // A name counts as taken if it is in the in-memory template list or if a folder of that
        // name exists under the templates path; either one is enough.
        for (int i = 0 ; i < joblistMemory.sizeJobSummary() ; i++){
            if(joblistMemory.getJobSummary(i).getJobName().equals(aTemplate)){
                // 同じ名前があったらそこで終了
                return true;
            }
        }

        // テンプレートフォルダの存在チェック
        File file = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getTemplatesJobPath() + File.separator + aTemplate);

        // The filesystem check also catches template folders that are not in the in-memory list.
        return file.exists();
    }

    /**
     * ジョブテンプレートの復元
     * @param aTemplate
     * @return
     */
    private boolean restoreJobTemplate(final String aTemplate){
        boolean ret = false;

        // The restore request takes a positional argument list: first a list with the server URL,
        // user and IP address, then an array of job models.
        ArrayList restoreList = new ArrayList();
        List massServerInfoList = new ArrayList();
        massServerInfoList.add("http://" + FlcConfigMap.getIPAdress() + ":" + FlcConfigMap.getEQPortNo() + "/");
        massServerInfoList.add("GeneralUser");
        massServerInfoList.add(FlcConfigMap.getIPAdress());

        restoreList.add(massServerInfoList);

        BackupRestoreJobModel[] models = new BackupRestoreJobModel[1];

        String backupDirPath = FlcConfigMap.getSystemDir() + '/' +
               SystemFolderStructure.getHFMigJobTplPath();

        backupDirPath.replace('/', File.separatorChar);

        File backupDirFile = new File(backupDirPath);
        File backupFile = null;
        // listFiles returns null when the backup folder is missing or is not a directory, and then
        // the method reports false.
        File[] files = backupDirFile.listFiles();

        if(files != null){
            for (int i = 0; i < files.length; i++) {
                // The first file whose name contains the template name is taken, in whatever order
                // listFiles returns the entries.
                if(files[i].getName().contains(aTemplate)){
                    backupFile = files[i];
                    break;
                }
            }
            if(backupFile != null){
                BackupRestoreJobModel br = new BackupRestoreJobModel();
                br.setJobName(backupFile.getName());
                // コピー（復旧）先のジョブルートを設定する。
                br.setJobRoot(getDefaultJobRootEntry().getUrl());
                br.setJobUrl(backupFile.getAbsolutePath());
                br.setBackupFolderPath(backupDirPath);
                models[0] = br;
                restoreList.add(models);

                // 復旧要求
                JobRestoreResponse jrr = new JobRestoreResponse();
                jrr.setArgumentList(restoreList);
                // run() is called directly, so the status can be read as soon as it returns; only
                // COMPLETED counts as success.
                jrr.run();

                if (jrr.getStatus() == JobResponseInterface.Status.COMPLETED)
                {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * .templateファイルの情報を読み込み、セクション情報を作成する
     * @throws TfHFMigrationException
     *
     */
    private boolean createSectionInfo() throws TfHFMigrationException{

        // Returns false when there is no .template file; updateMigrateData turns that into code
        // 100.
        boolean ret = false;

        //HOTフォルダからチケットを取り出し
        File srcDir = new File(mLegachHF.getTempSrcDir(), mLegachHF.getOriginalName());
        // The ticket is taken from the original-named folder under the hot folder's temporary
        // source directory.
        File templateFile = new File(srcDir, ".template");

        //.templateファイルが無ければ処理しない
        if(templateFile.exists()){
            // .templateを展開
            RecipeTikcet ticket;
            try {
                // The divider gets the hot folder's binding and jog edges and the conversion flag
                // before divide() is called, so those settings apply while sections are built.
                ticket = new RecipeTikcet(templateFile, new JdfMapOpener());
                // ticket分割
                TicketDivider fd = new TicketDivider(ticket, mOperationLogMgr);
                fd.setBindingAndJogEdge(mLegachHF.getBindingEdge(), mLegachHF.getJogEdge());
                fd.setConvertImpNormalToFree(mLegachHF.getConvertImpNormalToFree());
                // ticket分割・セクション情報作成
                ret = fd.divide();
                if(ret){
                    // The divider itself becomes the ticket info, and only after a successful
                    // divide, so a failed divide leaves mTFTicketInfo null.
                    mTFTicketInfo = fd;
                }
            } catch (TfHFMigrationException e) {
                // The divider's error code is kept, except that an empty code is replaced by 100.
                if(e.getErrorCode().equals("")){
                    // エラーコードが無い場合
                    throw new TfHFMigrationException("100", "failed to divid ticket");

                }
                else{
                    throw new TfHFMigrationException(e.getErrorCode(), "failed to divid ticket");
                }
            }
            catch (Exception e) {
                // Any other failure, including a parse error in the ticket, is reported with code
                // 100.
                throw new TfHFMigrationException("100", "failed to divid ticket");
            }
        }

        return ret;
    }

    /** 移行後のシードジョブ**/
    private File mBaseJobTplFile = null;

    /**
     * シードジョブの更新
     */
    private boolean updateSeedJob() throws TfHFMigrationException{
        // The steps run in a fixed order: job.xml, autopilot.xml, input workflow, then sections.
        // The first two report failure by returning false, and the last two by throwing with codes
        // 101 and 102.
        boolean ret = false;

        if(mTFTicketInfo == null){
            return ret;
        }

        // This is the only path that sets the job's colour, priority, auto-delete flag and
        // keywords.
        ret = updateJobProperty(); //job.xml

        if(ret == false){
            return ret;
        }
        // ret is true from here on, since the two early returns above handle every false result.
        ret = updateAutoPilot(); //autopilot.xml

        if(ret == false){
            return ret;
        }

        //input
        try {
            // Any exception from the input updater becomes code 101.
            updateInputProcess();
        } catch (Exception e) {
            throw new TfHFMigrationException("101", "failed to update input process");
        }

        // output
        // page
        try {
            // updateSection wraps its own failures in IllegalStateException, so they arrive here
            // and become code 102.
            updateSection();

        } catch (Exception e) {
            throw new TfHFMigrationException("102", "failed to update section");
        }

        return ret;
    }

    /**
     * input.xmlの更新
     * @throws HFConverterException
     * @throws SAXException
     * @throws ParserConfigurationException
     * @throws IOException
     */
    private void updateInputProcess() throws HFConverterException, ParserConfigurationException, SAXException, IOException{

        // Only the Input type is requested; a null or empty list leaves input.xml as copied from
        // the template.
        List<ProcSet> procSetList = mTFTicketInfo.getProcSetListByType(ProcSet.ProcSetType.Input);

        if (procSetList != null && !(procSetList.isEmpty())) {
            // The updater works on mBaseJobTplFile, the seed folder in the job root set by
            // createMigrateData.
            InputWFUpdater inputWfUpdater = new InputWFUpdater(mOperationLogMgr);
            //最初のProcSet１つしか処理しない。
            inputWfUpdater.execute(procSetList.get(0), mBaseJobTplFile);
        }
    }

    /**
     * HOTフォルダの結束情報とTicketの結束情報の妥当性をチェックする
     * @param aHotfolderBindingEdge aHotfolderBindingEdge
     * @param aTicketBindingEdge aTicketBindingEdge
     * @return String
     */
    private String getMisMatchBindingDirectionLogResource(final String aHotfolderBindingEdge, final String aTicketBindingEdge){
        // Returns null when the pair fits. A Top hot folder needs a Top ticket, and a Left or
        // Right hot folder needs a Left or Right ticket. Any other hot-folder edge never yields a
        // message. For example, hot folder "Left" with ticket "Top" gives the vertical-case key.
        String logResource = null;

        if(("Top".equals(aHotfolderBindingEdge)) && (!"Top".equals(aTicketBindingEdge))){
            // ホットフォルダ:上　の場合、チケット:上　でなければならない
            logResource = "eqlog.Job.Other.MigrationError.CreateJob.InvalidBindingSettingHorizontalCase";
        }
        if(("Left".equals(aHotfolderBindingEdge)) || ("Right".equals(aHotfolderBindingEdge))){
            if(!"Left".equals(aTicketBindingEdge) && !"Right".equals(aTicketBindingEdge)){
                // ホットフォルダ:左もしくは、右　の場合、チケット:左　か　右でなければならない
                logResource = "eqlog.Job.Other.MigrationError.CreateJob.InvalidBindingSettingVarticalCase";
            }
        }

        return logResource;
    }

    /**
     * 作成したシードジョブが移行に適したジョブかを判定
     * @return
     */
    private boolean checkSeedJobTemplate(){

        // Starts as true and is cleared by each failed rule, so every check below still runs after
        // an earlier one fails.
        boolean ret = true;
        File fJobRoot = null;

        //コピーするディレクトリの決定
        JobRootEntry bjre = getDefaultJobRootEntry();
        // The seed is read from the job root's UNC folder, where createSeedJob copied it.
        fJobRoot = new File(bjre.getUnc());
        try {
            JobProperty jp = readJobXml(fJobRoot, getJobTplName());
            // If readProductXml returns null, the constructor or a later call throws and the catch
            // below reports false.
            ProductProperty pp = readProductXml(fJobRoot, jp);
            OutputWorkflowCtrl ctrl = new OutputWorkflowCtrl(pp, true);

            // セクションが1つのみでないと移行先にふさわしくない
            if(ctrl.getSectionProperty(0) == null){
                // A missing section 0 fails the check, and so does a list with more than one
                // section.
                ret = false;
            }
            else if(ctrl.getSectionPropertyList() != null){
                if(ctrl.getSectionPropertyList().size() > 1){
                    ret = false;
                }
            }

            // 空のジョブテンプレートでないとダメ
            AutoPilot4Section ap4s = ctrl.getAutoPilot4Section(0);
            // A missing section 0 autopilot makes this throw, and the catch turns that into false.
            OutputWorkFlowRef wfr = ap4s.getOutputWorkFlowRef();
            // Any output workflow part already in the template fails the check, because
            // updateSection sets up the parts itself.
            if(wfr.sizeOutputWorkFlowPartRef() != 0){
                ret = false;
            }

        } catch (Exception e) {
            // Any exception while reading job, product or section data counts as an unsuitable
            // seed.
            e.printStackTrace();
            ret = false;
        }

        return ret;
    }

    /**
     * セクション情報の更新
     */
    private void updateSection(){

        // PTを持っていなければ何もしない。
        List<ProcSet> rootPageProcSetList = mTFTicketInfo.getProcSetListByType(ProcSet.ProcSetType.Page);
        // Sections are rebuilt only when the ticket has at least one page or output process set.
        List<ProcSet> rootOutputProcSetList = mTFTicketInfo.getProcSetListByType(ProcSet.ProcSetType.Output);
        if((rootPageProcSetList != null && (rootPageProcSetList != null && !rootPageProcSetList.isEmpty()))
                || rootOutputProcSetList != null && (rootOutputProcSetList != null && !rootOutputProcSetList.isEmpty())) {

            // Without a legacy imposition or its section list, the seed keeps the single section
            // it was created with.
            if(mTFTicketInfo.getLegacyImposition() == null){
                return;
            }

            List<SectionInfo> sectionInfoList = mTFTicketInfo.getLegacyImposition().getSectionInfoList();

            if(sectionInfoList == null || sectionInfoList.isEmpty()){
                return;
            }

            // One updater serves the whole run; it is used only for section 0.
            OutputWFUpdater ou = new OutputWFUpdater();

            //ジョブルートフォルダの決定
            JobRootEntry jre = getDefaultJobRootEntry();
            File jobRootFolder = new File(jre.getUnc());

            try {

                //job.xml読み込み
                JobProperty jp = readJobXml(jobRootFolder, getJobTplName());

                //product.xml読み込み
                ProductProperty pp = readProductXml(jobRootFolder, jp);
                // The product name is fixed here and used for every section path built below.
                String productName = pp.getProductName();

                //面付け情報を設定する
                pp.setBindingType(mTFTicketInfo.getLegacyImposition().getBindingType());

                // The controller wraps the product property, and all section copies, updates and
                // flushes go through it.
                OutputWorkflowCtrl ctrl = new OutputWorkflowCtrl(pp, true);
                SectionProperty sp = null;

                //.templateのセクション毎にループ
                List<NotifyGKParam> notifyParams = new ArrayList<NotifyGKParam>();
                // Sections other than 0 are copied from section 0 as it stands at that moment, so
                // section 0's own pass, including its output workflow update, shapes the copies
                // that come after it in the list.
                for (SectionInfo sectionInfo : sectionInfoList) {

                    // OutputInfoを使いまわすためにクリアする
                    sectionInfo.clearOutputInfoDataList();
                    // OutputWarningXmlも同様にクリアする
                    sectionInfo.clearOutputWarningDataList();

                    //.template上のセクション番号
                    int sectionIndex = sectionInfo.getSectionIndex();

                    //先頭セクション以外はセクション0をコピーして作成する
                    if(sectionIndex != 0){
                        //セクション0をコピーして、新たなセクションを作成する。
                        String sectionPathname = createSequenceName(ctrl.getSectionProperty(0).getSectionName(), sectionIndex);
                        // A new copy helper is made for each added section, working on the seed's
                        // job root and the current template name.
                        JobPartCopyLogic re = new JobPartCopyLogic(jobRootFolder, getJobTplName(), ctrl);
                        try {
                            //セクションを新規作成
                            re.copySection(0, sectionPathname, sectionIndex);
                            //セクションの数を.templateと一致させている。
                            SectionProperty spOfSectionLoop = ctrl.getSectionProperty(sectionIndex);
                            //フレキシブルセクションには設定しない
                            if(spOfSectionLoop != null && !spOfSectionLoop.getIsFlexible()){
                                // Non-flexible copies take the ticket's binding type. Saddle
                                // stitch keeps two branches from the ticket. Other bindings use
                                // one branch from the start page over the page count, and the
                                // second branch is cleared.
                                spOfSectionLoop.setBindingType(sectionInfo.getBindingType());
                                if(spOfSectionLoop.getBindingType().equals("SaddleStitch")){

                                    spOfSectionLoop.setBranch1st_Index(sectionInfo.getBranch1st_Index());
                                    spOfSectionLoop.setBranch1st_Size(sectionInfo.getBranch1st_Size());
                                    spOfSectionLoop.setBranch2nd_Index(sectionInfo.getBranch2nd_Index());
                                    spOfSectionLoop.setBranch2nd_Size(sectionInfo.getBranch2nd_Size());
                                }
                                else{
                                    spOfSectionLoop.setBranch1st_Index(sectionInfo.getStartPageNo());
                                    spOfSectionLoop.setBranch1st_Size(sectionInfo.getPageNumber());
                                    spOfSectionLoop.setBranch2nd_Index(null);
                                    spOfSectionLoop.setBranch2nd_Size(null);
                                }
                            }
                            // The root section is rebuilt and flushed after each copy. An
                            // IOException from the copy or from this rebuild ends the block
                            // without stopping the section loop.
                            reflectToSecZero(ctrl);
                        }catch (IOException ioe) {
                        }
                    }

                    // セクション
                    sp = ctrl.getSectionProperty(sectionIndex);

                    //変更前のセクションパス
                    String orgSectionPath = sp.getPath();
                    // The old folder path is kept because sp.setPath below changes it, and the old
                    // folder is renamed afterwards.
                    String sectionName = sp.getSectionName();

                    NumberFormat formatter = new DecimalFormat("00000");
                    // The section's part ID is the job ID, a dash and the section index padded to
                    // five digits. For job ID "J12" and section 3 this gives "J12-00003"; an index
                    // with more than five digits is printed in full.
                    String sectionUid = jp.getJobID() + "-" +  formatter.format(sectionIndex);

                    // PTでPrepressから設定された数を面付け情報として使用
                    int nSectionPage = sectionInfo.getPageNumber();
                    // SectionPropertyの設定を行う
                    sp.setSectionName(sectionName);
                    sp.setJobPartID(sectionUid);
                    // The path is rebuilt from the template name, product name and section name
                    // under the job root.
                    sp.setPath(new File(jobRootFolder, JobFolderStructure.getProductSectionnamePath(getJobTplName(), productName, sectionName)).getAbsolutePath());
                    // The section number comes from the same index that was used to look up sp.
                    sp.setSectionNumber(sectionInfo.getSectionIndex());


                    // The ticket's page size is matched against the standard page types, and an
                    // unmatched size becomes CUSTOMIZE. Both values are replaced further down when
                    // an imposition opens for this section.
                    if(sectionInfo.getPageSize() != null){
                        sp.setPageSize(sectionInfo.getPageSize());
                        double[] doubleArrayPageSize = new double[2];
                        doubleArrayPageSize[0] = sectionInfo.getPageSize().getXpoint();
                        doubleArrayPageSize[1] = sectionInfo.getPageSize().getYpoint();
                        DSStrippingEnum.enumStandardPageType standardType = DSStrippingEnum.enumStandardPageType.getEnum(doubleArrayPageSize);
                        if(standardType == null){
                            standardType = DSStrippingEnum.enumStandardPageType.CUSTOMIZE;
                        }
                        sp.setStandardPageSize(standardType.getValue());
                    }

                    //.template上から獲得した面付け情報を設定
                    sp.setBindingDirection(sectionInfo.getBindingDirection());
                    // Binding direction and type come from the ticket for now; an opened
                    // imposition overrides them further down.
                    sp.setBindingType(sectionInfo.getBindingType());

                    // Macroの設定
                    setMacroValuesToSectionProperty(sp);

                    // セパレーション設定
                    setColorantOrderToSectionProperty(sp);

                    // Flexible sections get the flag; in both branches the imposition type starts
                    // as Normal and changes to MixedSize only below, for mixed-size impositions.
                    if(mLegachHF.isFlexImpose()){
                        //フレキシブルセクションとして移行
                        sp.setIsFlexible(true);

                        sp.setImpostionType("Normal");
                    }else{
                        //通常のセクションとして移行
                        sp.setImpostionType("Normal");
                    }

                    // This reads the binding type just copied from sectionInfo, so it matches the
                    // page-order choice made further down.
                    if(sp.getBindingType().equals("SaddleStitch")){
                        // 中綴じの時は枝1・枝2を設定
                        sp.setBranch1st_Index(sectionInfo.getBranch1st_Index());
                        sp.setBranch1st_Size(sectionInfo.getBranch1st_Size());
                        sp.setBranch2nd_Index(sectionInfo.getBranch2nd_Index());
                        sp.setBranch2nd_Size(sectionInfo.getBranch2nd_Size());
                    }
                    else{
                        // セクションの枝スタート番号とページ数を設定
                        sp.setBranch1st_Index(sectionInfo.getStartPageNo());
                        sp.setBranch1st_Size(sectionInfo.getPageNumber());
                        sp.setBranch2nd_Index(null);
                        sp.setBranch2nd_Size(null);
                    }
                    // The available page count is the ticket's page count for the section.
                    sp.setAvailableSectionPages(nSectionPage);

                    // セクションページの設定
                    SectionPage page = null;
                    // count walks the section page slots from 0 while i walks the page numbers, so
                    // the page setting must already hold as many slots as the branch sizes add up
                    // to. For saddle stitch with branch 1 at index 1 size 4 and branch 2 at index
                    // 13 size 4, slots 0 to 3 get 1 to 4 and slots 4 to 7 get 13 to 16.
                    int count = 0;
                    if(sectionInfo.getBindingType().equals("SaddleStitch")){
                        // 中綴じの時は枝1、枝2の順にページ順を設定
                        for(int i = sectionInfo.getBranch1st_Index(); i < (sectionInfo.getBranch1st_Index() + sectionInfo.getBranch1st_Size()); i++){
                            page = sp.getSectionPageSetting().getSectionPage(count);
                            page.setPageOrderNumber(i);
                            count++;
                        }

                        for(int i = sectionInfo.getBranch2nd_Index(); i < (sectionInfo.getBranch2nd_Index() + sectionInfo.getBranch2nd_Size()); i++){
                            page = sp.getSectionPageSetting().getSectionPage(count);
                            page.setPageOrderNumber(i);
                            count++;
                        }

                    }
                    else{
                        // 開始ページ番号から順にページ順を設定
                        for(int i = sectionInfo.getStartPageNo(); i < (sectionInfo.getStartPageNo() + sectionInfo.getPageNumber()); i++){
                            // The range runs from startPageNo over getPageNumber() pages.
                            // With start 1 and 8 pages, slots 0 to 7 get 1 to 8.
                            page = sp.getSectionPageSetting().getSectionPage(count);
                            page.setPageOrderNumber(i);
                            count++;
                        }
                    }

                    // セクションxml更新
                    try {
                        // A failed imposition update is printed and the section is still processed
                        // further.
                        ctrl.updateImposition(sp);

                        // The full section XML is logged at verbose level after each update.
                        LoggerHolder.getLogger().verbose(
                                new LogMessage("UpdateSection::"+sp.makeTextElement(), "createSeedJob", getClass().getName()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // リネーム
                    FileOperation.renameDir(orgSectionPath, sectionName + ".db");

                    // 先頭セクションの場合のみProcSetを設定
                    if(sectionIndex == 0){
                        try {
                            //印刷方式が未設定の場合はTURNとする
                            if(sectionInfo.getImpPrintingStyle() == null){
                                // Section 0 gets the TURN printing style when the ticket sets
                                // none, before the output workflow is built from it.
                                sectionInfo.setImpPrintingStyle(SectionInfo.ImpPrintingStyle.TURN);
                            }


                            //セクションルート再作成
                            reflectToSecZero(ctrl);

                            // The output workflow for section 0 is built from the page and output
                            // process sets. ctrl.reload() then refreshes the controller before the
                            // part references are read below.
                            ou.update(rootPageProcSetList, rootOutputProcSetList, ctrl, sectionInfo, mLegachHF.getWorkDir(), mOperationLogMgr);

                            ctrl.reload();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The section's workflow page count starts as the ticket's page count; an
                    // opened imposition replaces it with sp.getNPages().
                    AutoPilot4Section ap = ctrl.getAutoPilot4Section(sectionIndex);

                    OutputWorkFlowRef wfr = ap.getOutputWorkFlowRef();
                    wfr.setNPages(nSectionPage);

                    // A section with no output parts skips the imposition step and only gets
                    // pagination and the final section update.
                    int partCount = wfr.sizeOutputWorkFlowPartRef();
                    if(partCount > 0){

                        List<SurfaceList> slList = new ArrayList<SurfaceList>();
                        // For added sections, the ticket's imposition scheme is written into its
                        // own folder. The copied imposition folders of non-linked parts are
                        // deleted, and the new scheme name is given to linked parts and to the
                        // last part. With three unlinked parts, only part 2 is renamed.
                        if(sectionIndex != 0){
                            // 先頭以外のセクションは面付けをimpositionフォルダ下に書き込み
                            String impSchemeName = sectionInfo.getImpSchemeName();
                            String imppath = JobFolderStructure.getProductSectionImpPath(getJobTplName(), productName, sp.getSectionName(), impSchemeName);
                            File impF2 = new File(jobRootFolder, imppath);

                            //フォルダ作成
                            impF2.mkdirs();
                            sectionInfo.writeImpScheme(impF2);

                            // コピー元の面付けを削除し、面付け名を設定
                            for(int ipart = 0; ipart < partCount; ipart ++){
                                deleteImpositionInOrgJobTemplate(jobRootFolder.getAbsolutePath(), jp.getJobName(), ctrl, sectionIndex, ipart);

                                OutputWorkFlowPartRef pref = wfr.getOutputWorkFlowPartRef(ipart);

                                // リンクされた面付けもしくは最終パーツに設定
                                if(pref.getIsLinkedImp() || ipart == partCount - 1){
                                    pref.setLocalImpName(impSchemeName);
                                    ctrl.getOutputWorkFlowPart(sectionIndex, ipart).setImpTplName(impSchemeName);
                                }
                            }
                        }

                        // Each part's imposition folder is created if needed and then opened; a
                        // part whose folder cannot be opened ends the part loop for this section.
                        for(int ipart = 0; ipart < partCount; ipart ++){
                            OutputWorkFlowPartRef pref = wfr.getOutputWorkFlowPartRef(ipart);
                            String localImp = pref.getLocalImpName();
                            String impF = JobFolderStructure.getProductSectionImpPath(getJobTplName(), productName, sp.getSectionName(), localImp);
                            File impF2 = new File(jobRootFolder, impF);
                            // フォルダ作成
                            impF2.mkdirs();
                            String refId = pref.getRefID();
                            EQImpositionService nrx = null;
                            // A null result means the imposition could not be opened, which leads
                            // to the cleanup in the else branch.
                            nrx = EQImpositionInterface.openImposition(new EQImpositionPath(impF2));
                            if(nrx != null){
                                // 面付け情報を指定
                                pref.setLocalImpName(localImp);
                                ctrl.getOutputWorkFlowPart(sectionIndex, ipart).setImpTplName(localImp);

                                // A free-type ticket section is marked as using a free page
                                // sequence.
                                if(sectionInfo.isSetFreeType()){
                                    sp.setIsFreePageSequence(true);
                                }

                                //混在サイズ面付け
                                if(sectionInfo.isMixed()){
                                    // Mixed-size impositions switch the type and let the
                                    // coordinator fill the section from the imposition.
                                    sp.setImpostionType("MixedSize");
                                    ImpObjectCoordinator.updateSectionProperty(sp, nrx, true);
                                }

                                //該当する定型サイズが無い場合はCUSTOMIZE
                                DSStrippingEnum.enumStandardPageType standardType = DSStrippingEnum.enumStandardPageType.getEnum(nrx.getBasicSetting().getPageSize());
                                if(standardType == null){
                                    standardType = DSStrippingEnum.enumStandardPageType.CUSTOMIZE;
                                }
                                sp.setStandardPageSize(standardType.getValue());

                                double[] doublePageSize = nrx.getBasicSetting().getPageSize();
                                sp.setPageSize(new XYPair(doublePageSize[0], doublePageSize[1]));

                                //面付け情報から結束方向取得
                                //NRXファイルのstichTypeは結束位置
                                String bindingPosition = nrx.getBasicSetting().getStichType();
                                if (bindingPosition == null || bindingPosition.equals("")) {
                                    bindingPosition = "Left";
                                }
                                sp.setBindingDirection(bindingPosition);
                                String sectionBindingType = nrx.getBasicSetting().getBindingType();
                                // An empty binding type defaults to PerfectBound. Free-type
                                // sections are forced to PerfectBound, which is also set on the
                                // product, and their page count is set from the ticket.
                                if(sectionBindingType == null || sectionBindingType.equals("")){
                                    sectionBindingType = "PerfectBound";
                                }

                                if(sectionInfo.isSetFreeType()){
                                    //フリー面付けの場合は無線綴じとする
                                    sectionBindingType = "PerfectBound";
                                    sp.setNPages(sectionInfo.getPageNumber());
                                    pp.setBindingType(sectionBindingType);

                                }
                                sp.setBindingType(sectionBindingType);

                                // GKへの通知情報
                                {
                                    // One notification entry is collected per opened part. They
                                    // are all sent together after every section is done, not one
                                    // by one.
                                    NotifyGKParam notifyGKParam = new NotifyGKParam();
                                    notifyGKParam.setImpositionCompleted(true);
                                    notifyGKParam.setJobName(getJobTplName());
                                    notifyGKParam.setSectionName(sp.getSectionName());
                                    String sectionXmlPath = new File(sp.getPath(), "section.xml").getAbsolutePath();
                                    notifyGKParam.setSectionXmlPath(sectionXmlPath);
                                    notifyParams.add(notifyGKParam);
                                }

                                // The workflow page count now follows the section's page count,
                                // replacing the ticket value set earlier.
                                ap.getOutputWorkFlowRef().setNPages(sp.getNPages());

                                // Only parts whose reference ID matches this part yield surface
                                // list files; their parent folders are created but the files
                                // themselves are not.
                                File[] surfaces = getSurfaceListXmlPaths(jobRootFolder,
                                        getJobTplName(),
                                        productName,
                                        sp.getSectionName(),
                                        ap, refId);

                                // One SurfaceList per file is filled from the imposition. slList
                                // accumulates across this section's parts and is handed to the
                                // section's output model on each pass.
                                for(File xmlFile : surfaces){
                                    SurfaceList sf = new SurfaceList();
                                    ImpObjectCoordinator.updateSurfaceList(sf, nrx);

                                    sf.setPath(xmlFile.getParentFile().getAbsolutePath());
                                    slList.add(sf);
                                }
                                OutputWorkflowModel ywModel = ctrl.getOutputWorkFlowModel(sp.getSectionName());
                                ywModel.setSurfaceList(slList);

                                // The section pages are updated from the imposition, taking into
                                // account whether this part is the final output.
                                ImpObjectCoordinator.updateSectionPage(sp, nrx, pref.isFinalOutput());

                                //次の読み込みで旧情報を使わないようにクリア
                                sectionInfo.clearImpService();

                            }else{
                                //面付けを開けない場合は出力ワークフローパーツと追加セクションを削除する
                                OutputWorkflowModel owModel = ctrl.getOutputWorkFlowModel(0);
                                // Without an openable imposition, all output parts of section 0
                                // are removed by repeatedly removing index 0, which works because
                                // the list shifts down each time.
                                if(owModel != null){
                                    int size = owModel.getOutputWorkFlowPartList().size();
                                    for(int i = 0; i < size; i++){
                                        ctrl.removeOutputWorkFlowPart(0, 0);
                                    }
                                }
                                // With a single section, its current property is saved before
                                // returning.
                                if(ctrl.getSectionPropertyList().size() == 1){
                                    ctrl.updateSection(sp, 0);
                                }
                                // Sections are removed from the last one down to index 1 so the
                                // remaining indices stay valid; section 0 is kept.
                                for(int i = ctrl.getSectionPropertyList().size() - 1; i >= 1; i--){
                                    ctrl.removeSection(i);
                                }
                                // break leaves only the part loop; the section loop goes on with
                                // the next ticket section.
                                break;
                            }
                        }
                    }

                    //ページネーションの設定
                    SectionPageSetting asps = sp.getSectionPageSetting();
                    // Each page's pagination label is the section name followed by its total
                    // order; section "A" with total order 5 gets "A5".
                    for(int i = 0; i < asps.sizeSectionPage(); i++){
                        SectionPage page2 = asps.getSectionPage(i);
                        page2.setPagenation(sp.getSectionName() + page2.getTotalOrder());
                    }

                    //セクションプロパティ更新
                    ctrl.updateSection(sp, sectionIndex);
                }

                //セクションルート再作成
                ctrl.reCreateRootSectionFromSectionN(false);

                // NPagesを再設定
                jp.getOptionalJobProperty().setNpages(ctrl.getTotalPageNumber(null));

                // jobxml書き込み
                if(writeJobXml(getJobFolder(),jp.getJobName(),jp) == false){
                    // jobxml書き込み失敗
                }

                // After the root section is rebuilt from the sections, it takes section 0's
                // binding direction before everything is flushed.
                sp = ctrl.getRootSectionProperty();
                sp.setBindingDirection(ctrl.getSectionProperty(0).getBindingDirection());
                // The flush writes the controller's section data after job.xml has been written.
                ctrl.flush();

                // Notify a GK
                notifyGKServlet(notifyParams, true);
            } catch (HFConverterException e) {
                // Any failure inside the section rebuild is wrapped in IllegalStateException,
                // which updateSeedJob reports as code 102.
                e.getErrorMap();
                e.printStackTrace();
                throw new IllegalStateException(e);
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Notify a GK about output with Settings.
     * @param aJobPartParamList List of NotifyGKParam
     * @param aSync true : sync / false : async
     */
    private synchronized void notifyGKServlet(final List<NotifyGKParam> aJobPartParamList, final boolean aSync) {

        // With aSync true the notification runs on the caller's thread and finishes before this
        // returns; updateSection always passes true. The method is synchronized, so calls on one
        // importer run one at a time.
        NotifyGKServletThread notify = new NotifyGKServletThread(aJobPartParamList);
        if (aSync) {
            notify.run();
        } else {
            notify.start();
        }

    }

    /**
     * MacroValuesの設定
     * @param sp セクションプロパティ
     */
    private void setMacroValuesToSectionProperty(final SectionProperty sp){
        // Without ticket info or macro parameters, the section keeps the macro values from the
        // template.
        if (sp != null && mTFTicketInfo != null) {
            RecipeResource macroResource = mTFTicketInfo.getMacroExpansionParams();
            if(macroResource != null){
                RecipeResource[] macroResources = macroResource.getDeepChildren("scr:TextVariable");
                MacroValues macroValues = new MacroValues(sp);
                // Only the first TextVariable element is used, so at least one must exist, and its
                // SheetIndexOffset must parse as an integer or a NumberFormatException is thrown.
                macroValues.setSheetIndexOffset(Integer.parseInt(macroResources[0].getAttribute("scr:SheetIndexOffset")));
                macroValues.setCollationField(macroResources[0].getAttribute("scr:CollationField"));
                RecipeResource[] simpleAccessoryResources = macroResources[0].getChildren();

                // Exactly ten accessories with field IDs 1 to 10 are always added. For each ID,
                // the first child with that FieldID supplies the replaced text, and any missing ID
                // gets an empty text. Children with FieldID 3 and 7 fill fields 3 and 7 and leave
                // eight empty.
                for (int iText = 1; iText <= 10; iText++) {
                    SimpleAccessory simpleAccessory = null;
                    for (int iClm = 0; iClm < simpleAccessoryResources.length; iClm++) {
                        // Every child's FieldID is parsed on each pass, so a non-numeric ID
                        // throws. IDs outside 1 to 10 are never matched.
                        int fieldId = Integer.parseInt(simpleAccessoryResources[iClm].getAttribute("scr:FieldID"));
                        if(iText == fieldId){
                            simpleAccessory = new SimpleAccessory(sp);
                            simpleAccessory.setFieldID(iText);
                            String rplcText = simpleAccessoryResources[iClm].getAttribute("scr:ReplacedText");
                            simpleAccessory.setReplacedText(rplcText);
                            break;
                        }
                    }
                    // An unmatched field is still added with an empty text, so the list always
                    // holds ten entries.
                    if(simpleAccessory == null){
                        simpleAccessory = new SimpleAccessory(sp);
                        simpleAccessory.setFieldID(iText);
                        simpleAccessory.setReplacedText("");
                    }
                    macroValues.addSimpleAccessory(simpleAccessory);
                }

                sp.setMacroValues(macroValues);
            }
        }
    }

    /**
     * ColorantOrderの設定
     * @param sp セクションプロパティ
     */
    private void setColorantOrderToSectionProperty(final SectionProperty sp){
        // Without ticket info or a colorant order resource, the template's separation settings
        // stay.
        if (sp != null && mTFTicketInfo != null) {

            RecipeResource colorantOrderRE = mTFTicketInfo.getColorantOrder();
            if(colorantOrderRE != null){
                ColorantOrder colorantOrder = new ColorantOrder(sp);
                RecipeResource[] sepSpecResources = colorantOrderRE.getChildren();

                SeparationSpec sepSpec = null;
                // One separation spec per child resource is added in document order, carrying its
                // Class and Name attributes; no children gives an empty colorant order.
                for (int iClm = 0; iClm < sepSpecResources.length; iClm++) {
                    sepSpec = new SeparationSpec(sp);
                    String classValue = sepSpecResources[iClm].getAttribute("Class");
                    sepSpec.setClassValue(classValue);
                    String name = sepSpecResources[iClm].getAttribute("Name");
                    sepSpec.setName(name);
                    colorantOrder.addSeparationSpec(sepSpec);
                }

                sp.setColorantOrder(colorantOrder);
            }
        }
    }

    /**
     * jobTemplate下にあるimpositionフォルダの削除
     * @param jobRootPath ジョブルートパス
     * @param jobname ジョブ名
     * @param ctrl 出力ワークフロー制御
     * @param sectionIndex セクション番号
     * @param partIndex パーツ番号
     * @return 削除の成否
     */
    private boolean deleteImpositionInOrgJobTemplate(final String jobRootPath, final String jobname, final OutputWorkflowCtrl ctrl, final int sectionIndex, final int partIndex){

        // Returns true only when the imposition folder existed, was not linked, and its parent
        // directory was deleted.
        boolean result = false;

        String imp = ctrl.getImpositionFolder(sectionIndex, partIndex);
        // The path is built from the job name, the controller's product name, the section's name
        // and the part's imposition folder, under the job root path.
        File impTemplate = new File(jobRootPath + File.separator + JobFolderStructure.getProductSectionImpPath(jobname, ctrl.getProductProperty().getProductName(), ctrl.getSectionProperty(sectionIndex).getSectionName(), imp));

        if(impTemplate.exists()){

            OutputWorkFlowPartRef pref = ctrl.getAutoPilot4SectionOutputWorkFlowPartRef(sectionIndex, partIndex);

            //リンクされている面付けは削除しない。
            if(!pref.getIsLinkedImp()){
                // The parent directory of the imposition path is deleted, not only the imposition
                // folder itself.
                result = FileOperation.DeleteDirectory(impTemplate.getParent());
            }
        }
        return result;
    }

    /**
     * SurfaceListXml場所を獲得
     * @param jobRoot
     * @param jobName
     * @param productName
     * @param sectionName
     * @param ap
     * @param refid
     * @return
     */
    private File[] getSurfaceListXmlPaths(final File jobRoot, final String jobName, final String productName, final String sectionName, final AutoPilot4Section ap, final String refid) {

        // Collects one surface list path for each part whose reference ID equals refid; no match
        // gives an empty array.
        List<File> fileList = new ArrayList<File>();
        for(OutputWorkFlowPartRef part : ap.getOutputWorkFlowRef().toArrayOutputWorkFlowPartRef()){
            if(part.getRefID().equals(refid)){
                File file = new File(jobRoot, JobFolderStructure.getExtensionSurfacelistXmlPath(jobName, productName, sectionName, part.getRefID()));
                if(!file.exists()){
                    // Only the parent folders are created, so callers get a writable location for
                    // each file.
                    file.getParentFile().mkdirs();
                }
                fileList.add(file);
            }
        }

        return fileList.toArray(new File[0]);

    }

    /**
     * URL->LocalFile変換挟みこみ
     * @param url
     * @return
     */
    private File URLtoLocalFile(final String url){
        // A malformed string is treated as a local path. With no solver, the result is null. A
        // transfer failure gets one retry, and any failure on that retry also leaves null.
        File urlFile = null;
        URL impURL;
        try {
            impURL = new URL(url);
            urlFile = URLSolverHolder.getURLPathSolver().toLocalFile(impURL);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            urlFile = new File(url);
        } catch (NoURLSolverException e) {
            e.printStackTrace();
        } catch (URLTransferException e) {
            e.printStackTrace();

            // 再試行
            try {
                impURL = new URL(url);
                urlFile = URLSolverHolder.getURLPathSolver().toLocalFile(impURL);
            }
            catch(Exception ex){

            }
        }
        // A resolved file's absolute path is passed through the UNC conversion so callers get a
        // local path.
        if(urlFile != null){
            String unconvertPath = urlFile.getAbsolutePath();
            String uncConvertPath = UNC.uncPathToLocalPath(unconvertPath);
            urlFile = new File(uncConvertPath);
        }
        return urlFile;
    }
    /**
     * セクションの順序に依るLOGICにより名前生成
     * @param baseName
     * @param sectionIndex
     */
    private String createSequenceName(final String baseName, final int sectionIndex){
        // Section 0 keeps the base name; others get the index in parentheses, so base "Sec" with
        // index 2 gives "Sec(2)".
        if(sectionIndex == 0){
            return baseName;
        }
        else{
            return baseName + "(" + sectionIndex + ")";
        }
    }

    /**
     * セクションルート作成
     * @throws IOException
     */
    private void reflectToSecZero(final OutputWorkflowCtrl ctrl) throws IOException {
        // セクションルート再作成
        try {
            // The imposition error is rethrown as a plain IOException so callers handle a single
            // exception type. flushWithOutput then writes the rebuilt root section.
            ctrl.reCreateRootSectionFromSectionN(false);
        } catch (ImpositionUpdateException e) {
            throw new IOException();
        }
        ctrl.flushWithOutput();
    }

    /**
     * ジョブをテンプレートにコピー
     * @return
     *
     */
    private String copyJobToTemplate(){
        // Returns the name the template was stored under, or null if the copy or the cleanup of
        // the seed job failed.
        String jobName = null;
        String originalJobName = null;

        jobName = mLegachHF.getJobName();
        // The copy source stays the seed's current name even when the destination name gets a
        // prefix or suffix.
        originalJobName = mLegachHF.getJobName();

        //コンバート中に警告が発生している場合、ジョブ名にプリフィクスを付加する
        if(mOperationLogMgr.hasWarning() || hasWarningImpositionConvert()){

            // プリフィクス付加
            jobName = WARNING_JOBNAME_PREFIX + jobName;

            // 使用するジョブ名チェック
            String basicName = jobName;
            // With warnings from the log or from imposition conversion, the prefixed name gets its
            // own uniqueness check. If "__W__Book" is taken, "__W__Book(1)" is tried next; without
            // warnings the name from checkJobTplName is used as is.
            int i = 1;
            boolean containFlg = true;

            do{
                // 既存のテンプレートリストと重複しないかチェック
                containFlg = existJobTemplateFile(jobName);
                if(containFlg){
                    jobName = basicName + "(" + i +")";
                    i++;
                }
            }while(containFlg);
        }

        // The seed is read from the default job root.
        boolean copyRet = copyJobToTemplate(originalJobName, getDefaultJobRootEntry(), jobName);

        if(copyRet == false){
            jobName = null;
        }

        return jobName;
    }

    /**
     * ImpositionXmlにWarnigが発生しているかどうかを返す
     *
     * @return ImpositionXmlにWarningが発生している場合true
     */
    private boolean hasWarningImpositionConvert(){

        // mTFTicketInfo is read without a null check. flushOperationLog only reaches this method
        // after the log manager reports success, and copyJobToTemplate runs only after
        // updateSeedJob found ticket info.
        boolean hasImpositionWarning = false;
        if(mTFTicketInfo.getLegacyImposition() != null){

            List<SectionInfo> sectionInfoList = mTFTicketInfo.getLegacyImposition().getSectionInfoList();
            if(sectionInfoList != null && !sectionInfoList.isEmpty()){

                // The first section with conversion status 1 ends the scan with true.
                for(SectionInfo sectionInfo : sectionInfoList){

                    // 1 : 警告
                    if(sectionInfo.getConversionStatus() == 1){
                        hasImpositionWarning = true;
                        break;
                    }
                }
            }
        }
        return hasImpositionWarning;
    }

    /**
     * ジョブをテンプレートにコピー
     * @param srcJobName コピー元ジョブ名
     * @param srcRoot コピー元ジョブルート
     * @param dstJobName コピー先ジョブ名
     * @return ジョブコピーの成否
     */
    private boolean copyJobToTemplate(final String srcJobName, final JobRootEntry srcRoot, final String dstJobName){
        // The copy request takes a positional list: server URL, source job URL, destination URL
        // under the templates WebDAV path, a false flag, the user, an empty product field, and a
        // final label.
        boolean ret = false;

        //ディレクトリ
        ArrayList jobTemplateList = new ArrayList();

        String ipAdress = "http://" + FlcConfigMap.getIPAdress() + ":" + FlcConfigMap.getEQPortNo() + "/";

        //common
        jobTemplateList.add(ipAdress);

        //コピー元
        jobTemplateList.add(srcRoot.getUrl() + "/" + srcJobName);

        //コピー先
        String folderUrl;
        // The destination is the server URL, the templates path and the destination name; for
        // "Book" it ends in the templates path followed by "/Book".
        folderUrl = ipAdress + WebDAVFolderStructure.getTemplatesJobPath() + "/" + dstJobName;

        jobTemplateList.add(folderUrl);

        jobTemplateList.add(Boolean.valueOf(false));
        //ユーザ
        jobTemplateList.add("Migration");
        //プロダクト情報
        jobTemplateList.add("");

        jobTemplateList.add("Migration");

        CopyJobResponse copyJobResponse = new CopyJobResponse();
        copyJobResponse.setArgumentList( jobTemplateList );
        copyJobResponse.run();

        // Only a COMPLETED status counts as a copy. After it, the seed folder and its job list
        // entry are removed, and an IOException while removing them turns the result to false even
        // though the copy exists.
        if (copyJobResponse.getStatus() == JobResponseInterface.Status.COMPLETED)
        {
            ret = true;

            // コピー終了後ジョブ削除
            File srcJob = new File(srcRoot.getUnc(), srcJobName);
            try {
                FileUtils.deleteDirectory(srcJob);
                JobUtil.deleteJobList(srcJob.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                ret = false;
            }
        }

        return ret;
    }


    /**
     * 色調変換のテーブルをコピー
     * @param aJobId ジョブID
     */
    private void copyColorTableFile(final String aJobId){
        // The colour table path is relative to the job and is resolved under both the work job
        // folder and the templates folder in the work directory, so source and copy share the same
        // relative layout.
        String ColorTableTxtPath = JobFolderStructure.getEA_ColorTableTxtPath(aJobId);

        File srcTableFile = new File(getJobFolder(), ColorTableTxtPath);
        File dstTableFile = new File(FlcConfigMap.getWorkDir() + File.separator + WebDAVFolderStructure.getTemplatesJobPath(), ColorTableTxtPath);

        try {
            // A failed copy is printed and not reported to the caller.
            FileUtils.copyFile(srcTableFile, dstTableFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * ジョブを削除
     * @param aId ジョブID
     * @return 常にtrue
     */
    private boolean deleteJob(final String aId, final JobRootEntry aJre){
        // Returns true in every case: a missing folder returns at once, and a failed deletion is
        // only printed.
        File uncFile = new File(aJre.getUnc(), aId);

        if(!uncFile.exists()){
            return true;
        }

        try {
            FileUtils.deleteDirectory(uncFile);
            // The job list entry is removed after the folder, using the same absolute path.
            JobUtil.deleteJobList(uncFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 1stOperationLogへの出力を行う
     * @param message メッセージ
     * @param bindArgs バインド引数
     * @param type ログタイプ
     */
    private void outOperationLog(final String message, final String[] bindArgs ,  final OperationLogMgr.LogLevel type){
        // Logging is skipped without a manager. The message key is passed as both of the first two
        // arguments.
        if(mOperationLogMgr != null){
            mOperationLogMgr.registerDetailLog(message, message, bindArgs, type);
        }
    }

    /**
     * 関連データを削除する
     */
    @Override
    public void onFinally() {
        //ジョブテンプレート削除
        deleteJob(getJobTplName(), getDefaultJobRootEntry());

        // The seed folder is removed before the base class cleanup. If the copy step already
        // deleted it, deleteJob finds nothing and returns at once.
        super.onFinally();
    }

    /**
     * 移行における操作ログの出力処理
     */
    @Override
    protected void flushOperationLog() {
        if(mOperationLogMgr != null){
            // On failure the error key is used with an empty argument, on success with warnings
            // the warning key, and otherwise the success key.
            String messageKey = "eqlog.Job.Other.HFMigrationSuccess";

            // The argument is the default job root's name, which getDefaultJobRootEntry always
            // matches as "jobroot", not the job's name.
            String argJobName = getDefaultJobRootEntry().getJobRootName();
            //移行の成否に応じてログのメッセージを切り替える
            if(!mOperationLogMgr.isSuccess()){
                messageKey = "eqlog.Job.Other.HFMigrationError";
                argJobName = "";
            }
            else if(mOperationLogMgr.hasWarning() || hasWarningImpositionConvert()){
                //警告が発生した場合はログのメッセージを切り替える
                messageKey = "eqlog.Job.Other.HFMigrationWarning";
            }

            // The same closing key and argument are set for all three levels before the log is
            // flushed.
            mOperationLogMgr.setLogFinishedParams(OperationLogMgr.LogLevel.Information, argJobName, messageKey);
            mOperationLogMgr.setLogFinishedParams(OperationLogMgr.LogLevel.Warning, argJobName, messageKey);
            mOperationLogMgr.setLogFinishedParams(OperationLogMgr.LogLevel.Error, argJobName, messageKey);

            mOperationLogMgr.flush();
        }
    }
}
