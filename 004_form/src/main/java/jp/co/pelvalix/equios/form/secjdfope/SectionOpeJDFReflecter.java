/*
 * Edits a root JDF document to add, delete and rename sections, where each section is a child JDF
 * identified by its job part ID. Adding a section creates a "Product" child plus a Component
 * resource in the root. The root gets an Input ComponentLink to that resource, and the child gets
 * an Output ComponentLink to it. Deleting removes the child along with the root resource and link
 * named by the child's first resource link. All operations act on the IFJdfRootEx given to the
 * constructor.
 */
package jp.co.pelvalix.equios.form.secjdfope;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceLinkEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * セクション操作JDF反映クラス
 */
public class SectionOpeJDFReflecter {

    /** クラス名 */
    private static final String cName = "SectionOpeJDFReflecter";
    /** JDFファイル名 */
    public static final String JDF_NAME = "Jdf.xml";
    /** プレフィックス(JDFのID) */
    private static final String SECTION_JDFID_SUFFIX = "ID_";
    /** プレフィックス(コンポーネントID) */
    private static final String RES_COMPONENTID_SUFFIX = "CPT_";
    /** 連番桁数 */
    private static final int SEQUENTIALNUM_LEN = 4;

    /** JDFRootEx */
    private IFJdfRootEx mJdfRoot;

    /**
     * コンストラクタ
     * <p>
     * IFJdfRootExを取得してフィールドに保持する
     * </p>
     * @param jdfRoot IFJdfRootEx
     */
    public SectionOpeJDFReflecter(IFJdfRootEx jdfRoot) {
        this.mJdfRoot = jdfRoot;
    }

    /**
     * 全セクション削除
     * @return セクションの削除に問題があった場合[false]、全削除に成功した場合[true]を返す
     */
    public boolean deleteAllSection() {
        IFJdfProcessEx[] jdfs = mJdfRoot.getChildJdf();
        for (IFJdfProcessEx jdf : jdfs) {
            // deleteSection always returns true, so this loop visits every child and the false
            // branch is never taken.
            if (!deleteSection(jdf.getJobPartID())) {
                return false;
            }
        }

        return true;
    }

    /**
     * セクション削除
     * <P>
     * ジョブパートIDが一致する子JDFを削除し、その最初のリソースリンクが参照する
     * リソース及びリソースリンクをルートJDFから削除する。
     * </P>
     * @param sectionName 削除するセクションのジョブパートID
     * @return 常にtrue(エラー時はログを出力する)
     */
    public boolean deleteSection(String sectionName) {
        try {
            String jobPartID = null;

            IFJdfProcessEx[] jdfs = mJdfRoot.getChildJdf();
            IFJdfProcessEx delJdf = null;
            for (IFJdfProcessEx jdf : jdfs) {
                // No break, so if several children share the ID, the last match is the one
                // deleted.
                if (jdf.getJobPartID().equals(sectionName)) {
                    delJdf = jdf;
                }
            }
            // If no child matched, delJdf is null and this call throws; the catch only logs, and
            // the method still returns true.
            IFJdfResourceLinkEx[] ress = delJdf.getResourceLink();
            if (ress.length > 0) {
                // With no resource links, jobPartID stays null and that null is passed to both
                // remove calls below.
                jobPartID = ress[0].getRefID();
            }
            mJdfRoot.removeChildJdf(delJdf);
            mJdfRoot.removeResource(jobPartID);
            mJdfRoot.removeResourceLink(jobPartID);
        } catch (Exception e) {
            LoggerHolder.getLogger().warning(new LogMessage("Failed to delete. JobPartID : " + sectionName, "deleteSection(String)", cName));
            e.printStackTrace();
        }
        return true;
    }

    /**
     * JDFにセクションを追加する
     * @param sectionName セクション名(ジョブパート名)
     * @return 追加したJobPartID
     */
    public String addSection(String sectionName) {
        String jobID = mJdfRoot.getJobID();

        /** 新しいセクションをDocJDFに追加 */
        IFJdfProcessEx newStatusJdf = mJdfRoot.addJDF("Product");
        newStatusJdf.setJobID(jobID);

        // The ID is built from the new child's job ID and whatever job part ID it holds at this
        // point, before setJobPartID runs. For example, job ID "J1" and part "2" give "J1-2".
        String jobPartID = createJobPartID(newStatusJdf);
        newStatusJdf.setJobPartID(jobPartID);
        // ID
        newStatusJdf.setID(createJdfID(jobPartID));

        // ルートJDFにコンポーネントリソースと入力リンクを追加
        IFJdfResourceEx runListRes = mJdfRoot.addResource("Component");
        runListRes.setAttribute("ComponentType", "Product");
        String targetCpt = createComponentID(jobPartID);
        runListRes.setAttribute("ID", targetCpt);
        // The same component ID is referenced twice: as Input from the root and as Output from the
        // new child, tying the section to its component.
        IFJdfResourceLinkEx input2rl = mJdfRoot.addResourceLink("ComponentLink");
        input2rl.setrRef(targetCpt);
        input2rl.setUsage("Input");

        // セクション名を設定
        newStatusJdf.setDescriptiveName(sectionName);
        newStatusJdf.setStatus("Waiting");
        newStatusJdf.setAttribute("scr:ReportStatus", "true");
        // The resource pool is added before the child's ComponentLink.
        newStatusJdf.addResourcePool();
        IFJdfResourceLinkEx input3rl = newStatusJdf.addResourceLink("ComponentLink");
        input3rl.setrRef(targetCpt);
        input3rl.setUsage("Output");

        return jobPartID;
    }

    /**
     * Same steps as the one-argument overload, but the caller supplies the job part ID, so nothing
     * is generated and nothing is returned.
     */
    public void addSection(String sectionName, String jobPartID) {
        String jobID = mJdfRoot.getJobID();
        /** 新しいセクションをDocJDFに追加 */
        IFJdfProcessEx newStatusJdf = mJdfRoot.addJDF("Product");
        newStatusJdf.setJobID(jobID);
        newStatusJdf.setJobPartID(jobPartID);
        // ID
        newStatusJdf.setID(createJdfID(jobPartID));

        // ルートJDFにコンポーネントリソースと入力リンクを追加
        IFJdfResourceEx runListRes = mJdfRoot.addResource("Component");
        runListRes.setAttribute("ComponentType", "Product");
        String targetCpt = createComponentID(jobPartID);
        runListRes.setAttribute("ID", targetCpt);
        IFJdfResourceLinkEx input2rl = mJdfRoot.addResourceLink("ComponentLink");
        input2rl.setrRef(targetCpt);
        input2rl.setUsage("Input");

        // セクション名を設定
        newStatusJdf.setDescriptiveName(sectionName);
        newStatusJdf.setStatus("Waiting");
        newStatusJdf.setAttribute("scr:ReportStatus", "true");
        newStatusJdf.addResourcePool();
        IFJdfResourceLinkEx input3rl = newStatusJdf.addResourceLink("ComponentLink");
        input3rl.setrRef(targetCpt);
        input3rl.setUsage("Output");
    }

    /**
     * セクション名を変更する
     * @param oldJobPartID 変更対象セクションのジョブパートID
     * @param newJobPartID 新しいセクション名
     * @return 常にtrue(エラー時はログを出力する)
     */
    public boolean renameSection(String oldJobPartID, String newJobPartID) {
        try {
            IFJdfProcessEx[] df = mJdfRoot.getChildJdf();
            for (IFJdfProcessEx curi : df) {
                // Only the descriptive name changes; the job part ID and the JDF and component IDs
                // built from it keep their old values.
                if (curi.getJobPartID().equals(oldJobPartID)) {
                    // セクションの場合
                    curi.setDescriptiveName(newJobPartID);
                    return true;
                }
            }
        } catch (Exception e) {
            LoggerHolder.getLogger().warning(new LogMessage("Failed to rename. JobPartID : " + oldJobPartID, "renameSection(String, String)", cName));
            e.printStackTrace();
        }
        // Reached when no child matches or after a logged exception, so callers cannot tell
        // success from a miss by the return value.
        return true;
    }

    /**
     * jdfID生成
     * @param jobPartID ジョブパートID
     * @return 生成したID
     */
    private String createJdfID(String jobPartID) {
            return SECTION_JDFID_SUFFIX + jobPartID;
    }

    /**
     * jobPartID生成
     * @param targetProcess ジョブ送信用JDF
     * @return 生成したID
     */
    private String createJobPartID(IFJdfProcessEx targetProcess) {
        // ジョブID＋"-"＋ジョブパートIDの形式
        String sectionNoStr = targetProcess.getJobPartID();
        String jobId = targetProcess.getJobID();

        // The result has no SEQUENTIALNUM_LEN padding; both parts are joined exactly as the
        // process returns them.
        return jobId + "-" + sectionNoStr;
    }

    /**
     * コンポーネントID生成
     * @param jobPartID ジョブパートID
     * @return 生成したID
     */
    private String createComponentID(String jobPartID) {
        return RES_COMPONENTID_SUFFIX + jobPartID;
    }
}
