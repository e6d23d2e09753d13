/*
 * Finds the job root folder listed in the work area's job link list XML and returns its local
 * folder and its http URL. The target name is the list's auto root value, or "jobroot" when none
 * is set. It is matched against the last path segment of each entry's URL, and the matching
 * entry's unc path is turned into a local File. If that folder exists, the URL is built from the
 * configured IP, port and WebDAV job root path. Every failure comes back as MisException code
 * 80001.
 */
package jp.co.pelvalix.equios.job.server.mis.command.jobcreate;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.XMLManagerForJobRootLink;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class MISJobRoot {

    /**
     * Passed as the class name in log messages.
     */
    private static final String CNAME = "MISJobRoot";

    /**
     * JobRoot情報を保持する<br>
     * JobRootパスとURLパスとを保持する
     */
    public class JobRootLinkParams {
        /**
         * Inner (non-static) holder, so instances are created through an enclosing MISJobRoot;
         * both values are set once in the constructor.
         */
        File mJobRoot;
        String mJobRootURL;

        public JobRootLinkParams (File jobRoot, String jobRootURL) {
            mJobRoot = jobRoot;
            mJobRootURL = jobRootURL;
        }

        /**
         * @return JobRoot情報Entryのパス情報(ファイルパス)
         */
        public File getJobRoot () {
            return mJobRoot;
        }

        /**
         * @return URLパス
         */
        public String getJobRootURL () {
            return mJobRootURL;
        }

    }

    /**
     * JobLinkList/joblinklist.xmlから、autoRootタグのパスを読み込む。
     *
     * @return joblinklist.xmlに登録のあるJobRootのファイルパスとURL
     * @throws MisException 次のとき
     *
     * <br>JobRootがみつからない場合
     * ｴﾗｰｺｰﾄﾞ=80001
     * ｴﾗｰﾒｯｾｰｼﾞ=JobRoot doesn't exist.
     *
     * <br>joblinklist.xmlの読み込みに失敗した場合
     * ｴﾗｰｺｰﾄﾞ=80001
     * ｴﾗｰﾒｯｾｰｼﾞ=Failed to read joblinklist.xml.
     */
    public JobRootLinkParams getMisJobRootParams () throws MisException {
        JobRootLinkParams jobRootParams = null;
        File jobRoot = null;

        try {
            XMLManagerForJobRootLink xmlMng = new XMLManagerForJobRootLink();
            JobRootLink jobLinkList = null; // 読み込み用のjobRootLink
            // Path is work dir + summary job path + job root link XML name, joined with the
            // platform separator.
            String orgJoblinkXmlPath = FlcConfigMap.getWorkDir()
                    + File.separator + WorkFolderStructure.getSummaryJobPath()
                    + File.separator + JobFolderStructure.getJobRootLinkXml();
            // Turns any '/' in the configured pieces into the platform separator, e.g. on Windows
            // "a/b" becomes "a\b".
            orgJoblinkXmlPath = orgJoblinkXmlPath.replace("/", File.separator);

            // .\joblinklist.xmlのパース
            jobLinkList = (JobRootLink)xmlMng.read(new File(orgJoblinkXmlPath));

            // auto rootの値を取得
            String autoRoot = jobLinkList.getAutoRoot();
            if (autoRoot == null) {
                // 設定が無い可能性があるので、デフォルトのJobRootを設定
                autoRoot = "jobroot";
            }

            // JobScanningFolderからつながっているJobRootのファイルパスを
            // joblinklist.xmlから取得
            String rootUnc = null;
            String jobRootUrl = null;

            // joblinklist.xmlから、JobRootパスを取り出す。
            int size = jobLinkList.sizeJobRootEntry();
            // Only the first matching entry is used; later entries with the same name are ignored.
            for (int i = 0; i < size; i++) {
                JobRootEntry entry = jobLinkList.getJobRootEntry(i);
                String tmp = entry.getUrl();
                // Keeps the text after the last '/', e.g. ".../x/jobroot" gives "jobroot"; a URL
                // with no '/' is kept whole (index -1 + 1 = 0). A null URL throws and ends in the
                // "Failed to read" exception.
                tmp = tmp.substring(tmp.lastIndexOf('/') + 1);

                // 登録名と一致したら、UNCパスを取得
                if (tmp.equals(autoRoot)) {
                    rootUnc = entry.getUnc();
                    break;
                }
            }

            if (rootUnc != null) {
                File f = URLConverter.URLUNCtoLocalPath("file://" + rootUnc);

                // JobRootが存在する場合
                if (f.exists()) {
                    jobRoot = f;
                    jobRootUrl = "http://" + FlcConfigMap.getIPAdress() + ":"
                            + FlcConfigMap.getEQPortNo()
                            + "/" + WebDAVFolderStructure.getJobJobrootPath()
                            + "/" + autoRoot;
                } else {
                    // JobRootが存在しない場合
                    LoggerHolder.getLogger().warning(new LogMessage
                            ("JobRoot doesn't exist. : " + f.getAbsolutePath(),
                                    "readJobRootLinkXml()", CNAME));
                }
            }
            // No matching entry and a missing folder both end in the same "JobRoot doesn't exist."
            // exception.
            if (jobRoot != null) {
                jobRootParams = new JobRootLinkParams(jobRoot, jobRootUrl);
            } else {
                throw new MisException(80001, 2, "JobRoot doesn't exist.");
            }
        } catch (MisException e) {
            // Rethrown as is so the generic handler below does not rewrap it as a read failure.
            throw e;
        } catch (Exception e) {
            // Any other error, such as a parse failure or a null list, is reported as a failure to
            // read the XML.
            e.printStackTrace();
            throw new MisException(80001, 2, "Failed to read joblinklist.xml.");
        }

        return jobRootParams;
    }
}
