/*
 * Keeps the job's total color setting in memory while the workflow view edits it, together with
 * one flag that is read from and written back to the input color settings. loadData finds the
 * total color XML under the job's local root. When the file is absent it builds an empty default;
 * otherwise it reads the file and takes the flag from the first input color spec's conversion
 * parameters. Callers may change the flag with setPriorIntent. flush then writes the total XML and
 * rewrites each referenced input color XML with the flag, stamping each file with the server
 * response time or, failing that, the local clock.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import com.heidelberg.JDFLib.core.JDFDoc;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.ticket.piece.ColorSpaceConversionParams;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.InputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.XMLManagerForInputColor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.InputColorSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TargetColorSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.XMLManagerForTotalColor;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.util.ZipUtil;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * 色変換設定を保有するクラスです。
 *
 *
 */
class TotalColorSettingModel {

    /**
     * ワークフローのDataModelです。
     */
    private WorkflowModel mModel;

    /**
     * 編集中の TotalColorSetting です。
     */
    private TotalColorSetting mTotalColorSetting;

    /**
     * 優先モードを保持します。
     */
    private boolean mIsPriorIntent = false;

    /**
     * コンストラクタです。
     *
     * @param model ワークフローのモデルです。
     */
    TotalColorSettingModel(WorkflowModel model){
        mModel = model;
    }

    /**
     * TotalColorSetting を読み込みます。
     *
     * @return 読み込み成功可否
     */
    boolean loadData(){
        // The path is the workflow model's local job root plus the job-name-relative total color
        // XML path; flush builds the same path, so reading and writing use one file.
        File local = new File(mModel.getLocalJobRootPath()
                + File.separator
                + JobFolderStructure.getColorTotalXmlPath(mModel.getJobProperty().getJobName()));

        // ファイルが存在しない場合、初期データを作成します。
        if (!local.exists()) {
            // A missing file is not an error: defaults are built in memory and the method returns
            // true, and nothing is written until flush is called.
            createDefaultData();
        } else {
            XMLManagerForTotalColor manager = new XMLManagerForTotalColor();
            try {
                // Parser and I/O failures are only printed, so a failed read is detected by the
                // null check below rather than by the catch blocks.
                mTotalColorSetting = (TotalColorSetting) manager.read(local);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (mTotalColorSetting == null) {
                LoggerHolder.getLogger().warning(
                        new LogMessage("Failed to read the file.[" + local.getAbsolutePath()
                                + "]"));
                // This is the only false result; every later problem in this method is printed and
                // still ends in true.
                return false;
            }

            // input ColorSetting の取得
            if(mTotalColorSetting.sizeInputColorSpec() > 0){
                InputColorSetting cs = null;
                // Only the first input color spec is consulted for the flag, although flush later
                // writes the flag into every spec's file.
                InputColorSpec spec = mTotalColorSetting.getInputColorSpec(0);
                // Outside editing, the job model finder is asked for the input color setting named
                // by the spec's file path from the listed servers before the local copy is read.
                // While editing, the local file is read as it stands, and a finder failure is only
                // printed.
                if(!mModel.isEditing()){
                    // 編集中以外なら、サーバーから取ってくる
                    JobModelFinderInterface findInput = JobController.getJobController().getJobModelFinder(ClientRepository.getInstance().getServerInfoList());
                    try {
                        findInput.findInputColorSetting(mTotalColorSetting, spec.getSettingFilePath());
                    } catch (JobModelFinderException e) {
                        e.printStackTrace();
                    }
                }

                // ローカルから取得
                local = new File(mModel.getLocalJobRootPath()
                                 + File.separator
                                 + JobFolderStructure.getColorInputXmlPath(mModel.getJobProperty().getJobName(),
                                                                           spec.getSettingFilePath()));
                XMLManagerForInputColor managerInput = new XMLManagerForInputColor();

                ColorSpaceConversionParams params = new ColorSpaceConversionParams();
                Map<String, String> hash = new HashMap<String, String>();
                try {
                    cs = (InputColorSetting) managerInput.read(local);

                    // The conversion parameters are held as text, so they are parsed into a JDF
                    // document whose root spreadJDF flattens into the key/value map.
                    JDFDoc jdfDoc = new JDFDoc(0);
                    jdfDoc.StringParse(cs.getColorSpaceConversionParams().makeTextElement(), false);
                    // 分解
                    params.spreadJDF(jdfDoc.GetJDFRoot(),hash);
                    // Boolean.valueOf yields true only for the text "true" in any letter case. For
                    // example, an entry "TRUE" gives true, while a missing key (null) or any other
                    // text leaves the flag false.
                    mIsPriorIntent = Boolean.valueOf(hash.get("UseOutputIntentSw"));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                }

            }
        }
        return true;
    }

    /**
     * デフォルトのデータを作成します(ローカルにもディレクトリを作成します)。
     */
    private void createDefaultData(){

        // local
        FileOperation.MakeDirs(mModel.getLocalJobRootPath()
                + File.separator
                + JobFolderStructure.getColorPath(mModel.getJobProperty().getJobName()));

        // データ作成
        mTotalColorSetting = new TotalColorSetting();
        // The default target spec has an empty profile path and name, and no input color specs are
        // added, so a later flush writes only the total XML.
        TargetColorSpec spec = new TargetColorSpec(mTotalColorSetting);
        spec.setProfileFilePath("");
        spec.setProfileName("");
        mTotalColorSetting.setTargetColorSpec(spec);
    }

    /**
     * TotalColorSetting のインスタンスを返します。
     *
     * @return TotalColorSetting のインスタンス
     */
    TotalColorSetting getTotalColorSetting() {
        return mTotalColorSetting;
    }

    /**
     * TotalColorSetting の設定変更をXMLに書き出します。
     *
     * @return 成功可否
     */
    boolean flush(){
        TotalColorSetting settingForWrite = mTotalColorSetting;

        XMLManagerForTotalColor managerTotal = new XMLManagerForTotalColor();
        try {
            // The server response time becomes the file timestamp; -1 means it could not be
            // obtained, and the local clock is used instead.
            long microsec = ZipUtil.getSvResponseTime(
                    ClientRepository.getInstance().getTargetURL());
            if (microsec == -1) {
                microsec = System.currentTimeMillis();
            }
            // 総括色
            File local = new File(mModel.getLocalJobRootPath()
                                  + File.separator
                                  + JobFolderStructure.getColorTotalXmlPath(
                                                                            mModel.getJobProperty().getJobName()));
            // The total XML is written first; an IOException here returns false before any input
            // color file is touched.
            managerTotal.write(settingForWrite, local);

            // set local time stamp
            local.setLastModified(microsec);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // 入力色
        int i = 0, size = settingForWrite.sizeInputColorSpec();
        // Input files are updated in spec order, and the loop stops at the first failure, leaving
        // later files unchanged while earlier ones are already rewritten.
        for(; i<size; ++i){
            String filename = settingForWrite.getInputColorSpec(i).getSettingFilePath();
            if(!updateXMLInputColor(mModel.getLocalJobRootPath()
                    + File.separator
                    + JobFolderStructure.getColorInputXmlPath(mModel.getJobProperty().getJobName(), filename))){
                return false;
            }
        }

        return true;
    }

    /**
     * InputColorSetting を更新します
     *
     * @param fileName ファイル名
     * @return 成功可否
     */
    private boolean updateXMLInputColor(String fileName){
        // Rewrites one input color XML in place: it reads the file, parses its conversion
        // parameters into a JDF document, merges the current flag in with makeJDF, stores the
        // resulting XML text back and writes the file. Any parse or I/O failure returns false, and
        // the timestamp is set only after a successful write.
        XMLManagerForInputColor managerInput = new XMLManagerForInputColor();

        // 上書きしたい変更点をこいつに設定し、
        ColorSpaceConversionParams params = new ColorSpaceConversionParams();

        // そのパラメータをXMLに入れる
        File local = new File(fileName);


        // Only the UseOutputIntentSw key is put into this map, as "true" or "false", so makeJDF
        // merges that single value into the parsed parameters.
        Map<String, String> hash = new HashMap<String, String>();
        // InputColorSetting をXMLから取得
        InputColorSetting cs = new InputColorSetting();
        JDFDoc jdfDoc = new JDFDoc(0);
        try {
            // Each call fetches the server time again, with the same -1 fallback to the local
            // clock as flush.
            long microsec = ZipUtil.getSvResponseTime(
                                                      ClientRepository.getInstance().getTargetURL());
            if (microsec == -1) {
                microsec = System.currentTimeMillis();
            }

            cs = (InputColorSetting) managerInput.read(local);

            jdfDoc.StringParse(cs.getColorSpaceConversionParams().makeTextElement(), false);

            // 分解された各要素
            hash.put("UseOutputIntentSw", String.valueOf(isPriorIntent()));

            // 合体させ
            params.makeJDF(jdfDoc.GetJDFRoot(), hash);
            // InputColorSetting にセットし
            cs.setColorSpaceConversionParams(jdfDoc.toXML());

            // XMLに書き出します
            managerInput.write(cs, local);

            // set local time stamp
            local.setLastModified(microsec);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return false;
        } catch (SAXException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 優先モードを設定します。
     * @param isPriorIntent 優先モードか否か
     */
    public void setPriorIntent(boolean isPriorIntent) {
        // Only the in-memory flag changes; it reaches the input color files on the next flush.
        mIsPriorIntent = isPriorIntent;
    }

    /**
     * 優先モードか否かを返します。
     * @return 優先モードか否か
     */
    public boolean isPriorIntent() {
        // Returns the value last read by loadData or set by setPriorIntent; it is false until one
        // of them sets true.
        return mIsPriorIntent;
    }
}
