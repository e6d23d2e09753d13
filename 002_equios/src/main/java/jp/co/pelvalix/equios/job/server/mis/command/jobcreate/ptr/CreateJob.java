/*
 * Base for job-creation commands: subclasses implement execute and must set mMimeData before the
 * JDF helpers run. setJdf2Job puts the incoming JDF into the job folder twice, as OrgJdf.xml and
 * Jdf.xml. It then rejects PartVersion keys, turns a shared JDF into a non-shared one in Jdf.xml,
 * copies the original into a jmf subfolder, points mMimeData at that copy and deletes the incoming
 * file. createRequestData builds the RequestData for a queue folder, mapping an Update type and
 * the append flag to a process type and joining the job IDs into one event target.
 */
package jp.co.pelvalix.equios.job.server.mis.command.jobcreate.ptr;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.GKConstantIF;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.MISJdfParser;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public abstract class CreateJob implements GKConstantIF {

    /** 原本JDFファイル名 */
    protected static final String JOB_JDF_ORG_NAME = "OrgJdf.xml";
    /** 修正後JDFファイル名 */
    protected static final String QUEUE_ENTRYID_JDF_NAME = "Jdf.xml";
    /** パートバージョンのキーワード */
    protected static final String DEFINE_KEY_PART_VERSION = "PartVersion";

    /** JDFフォルダ名 */
    protected static final String JDF_FOLDER = "jdf";
    /** MIMEデータ */
    protected MimeData mMimeData = null;

    /*
     * SharedJDFの場合は非SharedJDFに変換して返す
     */
    private IFJdfRootEx toNonShareJDF(IFJdfRootEx root_) throws MisException {
        // Returns the converted root for a shared JDF, otherwise the same root unchanged.
        IFJdfRootEx root = root_;
        SharedJdfConverter conv = new SharedJdfConverter(root);
        if (conv.isSharedJDF()) {
            root = conv.toNonSharedJDF();
        }
        return root;
    }

    /*
     * JDFをファイルへ出力する
     */
    private void saveJDF(IFJdfRootEx root_, File file_) throws IOException {
        // A null root writes nothing.
        if (root_ != null) {
            root_.flushTo(file_);
        }
    }

    /**
     * 原本JDFファイルとJDFファイルをJobフォルダ配下へ保存する<br>
     *
     * @param jobJdfPath_ JDFファイルの保存先パス。
     * @throws MisException MISで発生した例外
     */
    protected void setJdf2Job(File jobJdfPath_) throws MisException {

        //<JDFファイルの取得>
        String jdfPath = mMimeData.getJdfFilePath();
        File jdf = new File(jdfPath);

        //<原本JDFファイルの名前変更>
        //*JDFをJobフォルダ直下へコピー
        if (!FileUtil.copyFile(jdf, jobJdfPath_)) {
            LoggerHolder.getLogger().warning(new LogMessage (
                    "Failed to copy org JDF File.\n"
                    + jdf.getAbsolutePath() + "\n to "
                    + jobJdfPath_.getAbsolutePath(),
                    "setJdf2Job(File,MimeData)", "setJdf2Job"));
            throw new MisException(80001,2, "Failed to copy Jdf.xml in tempJob.");
        }
        //*Jobフォルダ配下の原本JDFファイルの名前変更
        File tmpJob = new File(jobJdfPath_, jdf.getName());
        // This first copy becomes OrgJdf.xml, the unmodified original.
        tmpJob.renameTo(new File(jobJdfPath_, JOB_JDF_ORG_NAME));

        //<JDFファイルの名前変更>
        //*JDFをJobフォルダ直下へコピー
        if (!FileUtil.copyFile(jdf, jobJdfPath_)) {
            LoggerHolder.getLogger().warning(new LogMessage (
                    "Failed to copy mod JDF File.\n"
                    + jdf.getAbsolutePath() + "\n to "
                    + jobJdfPath_.getAbsolutePath(),
                    "setJdf2Job(File,MimeData)", "setJdf2Job"));
            throw new MisException(80001,2, "Failed to copy Jdf.xml in tempJob.");
        }
        //*Jobフォルダ配下のJDFファイルの名前変更
        tmpJob = new File(jobJdfPath_, jdf.getName());
        File jobjdf = new File(jobJdfPath_, QUEUE_ENTRYID_JDF_NAME);
        if (jobjdf.exists()) {
            // An existing Jdf.xml is deleted first so the rename has a free target.
            FileOperation.DeleteFile(jobjdf.getAbsolutePath());
        }
        if (!tmpJob.renameTo(jobjdf)) {
            LoggerHolder.getLogger().warning(new LogMessage (
                    "Failed to rename JDFFile.\n"
                    + tmpJob.getAbsolutePath()
                    + "/n to" + jobjdf.getAbsolutePath(),
                    "setJdf2Job(File,MimeData)", "setJdf2Job"));
            throw new MisException(80001,2, "Failed to rename jdf in tempJob.");
        }
        //<バージョニングのチェック>
        //コンポーネントまたはExposedMediaのPartIDKeysにPartVersionが含まれるかチェックし、含まれる場合はエラーとする。
        IFJdfRootEx root = parseJDF(jobjdf);
        if (isVersioning(root)) {
            LoggerHolder.getLogger().error(new LogMessage(
                        "Failed to import JDF. Versioning descriptions are not supported.",
                        "setJdf2Job(File,MimeData)", "setJdf2Job"));
            // Detail code 10061, unlike the 2 used for the copy and rename failures.
            throw new MisException(80001, 10061
                    , "Failed to import JDF. Versioning descriptions are not supported.");
        }
        //<ShardJDFのチェック＆修正>
        SharedJdfConverter conv = new SharedJdfConverter(root);
        //ShardJDFの場合は修正＆出力
        if (conv.isSharedJDF()) {
           // The conversion result is written back over Jdf.xml; OrgJdf.xml keeps the shared form.
           conv.toNonSharedJDF();
           conv.saveJDF(jobjdf);
        }

        // 通知用のjmfフォルダへJDFを配置する
        this.saveNotifyJmf(jobJdfPath_);

        //<原本ファイルの削除>
        FileOperation.DeleteFile(jdf.getAbsolutePath());
    }

    /*
     * JDFファイルのパートバージョンのチェックを行う<br>
     * コンポーネントまたはExposedMediaのPartIDKeysにPartVersionが含まれるかチェックし、
     * 含まれる場合はtrueを返す。
     * 
     * @param root_ 処理対象のJDFデータ
     * @return true:パートバージョンが存在する/false:パートバージョンが存在しない
     */
    protected boolean isVersioning(IFJdfRootEx root_) {
        // Only ExposedMedia and Component resources are checked; the method returns true on the
        // first hit.
        IFJdfResourceEx[] res = root_.getResources();
        for (IFJdfResourceEx r : res) {
            // Resource要素（Component|ExposedMedia）のみチェック
            if(r.isExposedMedia()){
                //PartIDKeysにPartVersionが含まれるかチェック
                if (checkPartVersion(r)) {
                    return true;
                }
            } else if(r.isComponent()) {
                //PartIDKeysにPartVersionが含まれるかチェック
                if (checkPartVersion(r)) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * PartIDKeysにPartVersionが含まれるかのチェックを行う
     * 
     * @param jdfres_ チェック対照のJDF資源(Component, ExposedMedia)
     * @return true:パートバージョンが存在する/false:パートバージョンが存在しない
     */
    protected boolean checkPartVersion(IFJdfResourceEx jdfres_) {
        // PartIDKeys is split on whitespace and each token must equal "PartVersion" exactly, e.g.
        // "SheetName PartVersion" gives true and "PartVersionX" gives false. A missing attribute
        // gives false.
        String keyvalue = jdfres_.getAttribute("PartIDKeys");
        if (keyvalue != null) {
            StringTokenizer st = new StringTokenizer(keyvalue);
            while (st.hasMoreTokens()) {
                if (DEFINE_KEY_PART_VERSION.equals(st.nextToken())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * JDFファイルを分析し、JDFエレメントを読み込んだ
     * IFJdfRootオブジェクトを返す。
     * 
     * @param jdffile_   JDFファイル名
     * @return JDFRootオブジェクト
     * @throws MisException JDF解析エラー時など
     */
    protected IFJdfRootEx parseJDF(File jdffile_) throws MisException{
        MISJdfParser parse = new MISJdfParser(jdffile_);
        return parse.load();
    }

    /**
     * MISJobを出力するために、MimeDataのJDFファイルを修正する
     * 
     * @param jobJdfPath_ JDFを保存するJOBフォルダパス
     */
    protected void saveNotifyJmf (File jobJdfPath_) {
        // 配置先のディレクトリを作成
        File notifyJdfPath_ = new File(jobJdfPath_, "jmf");
        // mkdirs also creates any missing parent folders and does nothing if the folder exists.
        notifyJdfPath_.mkdirs();
        // コピー元のJDFのパス
        File orgjdf = new File(mMimeData.getJdfFilePath());
        // 該当のJDF格納場所にJDFを配置する
        FileUtil.copyFile(orgjdf, notifyJdfPath_);
        // The new path is work dir / job path / getJdfPath(job name) / jmf / original file name.
        // It is built from config, not from jobJdfPath_.
        String workpath = FlcConfigMap.getWorkDir();
        String jobpath = WorkFolderStructure.getJobPath();

        File jobfoldpath = new File(workpath, jobpath);
        String deviceid = JobFolderStructure.getJdfPath(mMimeData.getJobName());

        // JDF格納場所のパスに、MimedataのJDFパスを変更する
        mMimeData.setJdfFilePath(new File(jobfoldpath, deviceid
                + "/jmf/" + orgjdf.getName()).getAbsolutePath());
    }

    /**
     * リクエストデータを作成する
     *
     * @param basepath_ キューフォルダを特定するパス
     * @param process_Type_ リクエストの種類
     * @param event_Type_ イベントタイプ
     * @param job_id_ ジョブID
     * @param append_ 追加(append)： True、上書き(Overwrite)：false
     * @return リクエストデータ
     */
    protected RequestData createRequestData(String basepath_, String process_Type_ , String event_Type_,
            String[] job_id_, boolean append_ ) {

        RequestData req = new RequestData();

        req.set_SenderID("JDF Creator");
        req.set_SenderIP(FlcConfigMap.getIPAdress());

        req.set_TargetPath(new String[]{basepath_});
        // JDFの種類
        if ("Update".equals(process_Type_) && append_) {
            // 追加の場合
            req.set_ProcessType(new String[]{"Force_Append"});
        } else if ("Update".equals(process_Type_) && !append_) {
            // 上書きの場合
            req.set_ProcessType(new String[]{"Overwrite"});
        } else {
            // その他
            req.set_ProcessType(null);
        }
        // String[] ログ用のエラーコード群
        req.set_Log(null);
        req.set_SearchInfo(null);
        // A null job ID array counts as zero IDs.
        int s = (job_id_ == null)? 0 : job_id_.length ;
        // イベントターゲット生成
        StringBuffer jobids = new StringBuffer();
        // IDs are joined into one string, e.g. {"A","B"} gives "A==SEPARATOR==B".
        for (int i = 0; i < s; i++) {
            if (i != 0) {
                jobids.append("==SEPARATOR==");
            }
            jobids.append(job_id_[i]);
        }
        List<String> eventS = new ArrayList<String>();
        for (int i = 0; i < s; i++) {
            eventS.add(event_Type_);
        }
        // With any IDs, a single event type and a single joined target are sent rather than one
        // per ID; with none, both are null.
        if (s == 0) {
            req.set_EventType(null);
        } else {
            req.set_EventType(new String[]{event_Type_});
        }
        if (s == 0) {
            req.set_EventTarget(null);
        } else {
            req.set_EventTarget(new String[]{jobids.toString()});
        }
        // The type is stored as passed, even when it is not "Update".
        req.set_Type(process_Type_);
        return req;
    }

    /**
     * コマンド実行を行う
     *
     * @throws MisException 異常時
     */
    public abstract void execute()throws MisException;
}
