/*
 * Writes optional job list documents, and all instances share one static lock, so only one write
 * runs at a time. For a file named optionaljoblist.xml whose target reports changes, it first
 * hands the object to the in-memory job list. It then lets the base XMLManager write the file and
 * afterwards copies the written file to a backup beside it.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class XMLManagerForOptionalJobList extends XMLManager {

    private static final String OPTIONAL_JOBLIST = "optionaljoblist.xml";

    /**
     * The lock is static, so writes from different manager instances never overlap.
     */
    private static final Object mLock = new Object();

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.XMLManager#makeHandler()
     */
    @Override
    protected JobModelXMLHandler makeHandler() {
        return new XMLHandlerForOptionalJobList();
    }

    @Override
    public void write(DataObjectInterface target, File writeFile)
            throws IOException {
        synchronized (mLock) {
            // target must always implement UpdateManagerInterface. On the changed
            // optionaljoblist.xml path it must also be an OptionalJobList, or the cast throws
            // ClassCastException.
            UpdateManagerInterface updateManager = (UpdateManagerInterface)target;
            // optionaljoblist.xmlの場合
            String fileName = writeFile.getName();
            if (updateManager.IsUpdate() && OPTIONAL_JOBLIST.equals(fileName)) {
                JobList joblistMemory = JobListMemory.getJoblistMemory();
                // When there is no in-memory job list, this step is skipped and only the file is
                // written.
                if (joblistMemory != null) {
                    OptionalJobList target2 = (OptionalJobList) target;
                    joblistMemory.setOptionalJobList(target2);
                }
            }
            // The in-memory list is updated before this write, so it already holds the object even
            // if the write throws.
            super.write(target, writeFile);
            // バックアップファイル作成
            if (OPTIONAL_JOBLIST.equals(fileName)) {
                try {
                    // The backup goes to "bk" in the same directory. A copy failure is logged and
                    // swallowed, so a write that succeeded is not reported as failed.
                    FileUtil.copyFile(writeFile, new File(writeFile.getParent(), "bk"));
                } catch (Exception e) {
                    e.printStackTrace();
                    LoggerHolder.getLogger().error(
                            new LogMessage("Faild to copy backup optionaljoblist.xml.", "write()", "XMLManagerForOptionalJobList"));
                }
            }
        }
    }


}
