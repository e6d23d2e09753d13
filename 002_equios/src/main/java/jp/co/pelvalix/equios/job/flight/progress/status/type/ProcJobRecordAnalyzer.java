/*
 * Scans a process job record for completed input, trapping and page-RIP parts of one process, and
 * groups their output files by input file name. Each entry holds a page-indexed map of outputs
 * and, for input kinds, the folder holding them. analyze selects matching progress parts and
 * passes each part's link ID to analyzeProcJobRecordSub. That method walks every document part,
 * keeps the progress links with that ID whose output lies under the folder expected for the
 * process kind, and records them in a shared map. Whether the file name and page come straight
 * from a document part or are parsed from its file name depends on whether an input part appeared
 * earlier in the list, so part order matters.
 */
package jp.co.pelvalix.equios.job.flight.progress.status.type;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxDocumentPart;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxDocumentRecord;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxPartProgress;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxProcJobRecord;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxProgressLink;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;

public class ProcJobRecordAnalyzer {
    
    /**
     * 
     * 
     * @param inJobID ジョブID
     * @param inProcID プロセスID
     * @param inProcJobRecord インプットプロセスのプロセス結果記録情報
     * @return 対象のインプットプロセスで発生したＴＲＰ，ＰｏｌｉｓｈｅｄＩｎ，ＰａｇｅＲＩＰの入出力情報を格納したマップを返す（key=インプットファイル名,value=ProcJobInfo）
     */
    public Map<String, ProcJobInfo> analyze(String inJobID, String inProcID, RlxProcJobRecord inProcJobRecord) {
        // The single map collects results from every matching part, so a file touched by several
        // processes keeps one entry.
        Map<String, ProcJobInfo> fileMap = new HashMap<String, ProcJobInfo>();
        // This flag is set by any input part, whatever its process ID or status, and is never
        // reset. TRP and PageRIP parts listed before the first input part therefore have their
        // names parsed from the document file name.
        boolean isInput = false;
        RlxPartProgress[] parts = inProcJobRecord.getProgressRecord().getPartProgress();
        for (int i = 0; i < parts.length; i++) {
            RlxPartProgress part = parts[i];
            // An empty subtype counts as a plain input; the PolishedIn and MultiColorInput
            // subtypes both map to POLISHED_IN below.
            if (part.getProcessType().equals("scr:PwInput") &&
                    (part.getProcessSubTypeAsString().equals("") || part.getProcessSubTypeAsString().equals("scr:PwPolishedIn") || part.getProcessSubTypeAsString().equals("scr:PwMultiColorInput"))) {
                ProcessType processType = ProcessType.INPUT;
                if (part.getProcessSubTypeAsString().equals("scr:PwPolishedIn") || part.getProcessSubTypeAsString().equals("scr:PwMultiColorInput")) {
                    processType = ProcessType.POLISHED_IN;
                }
                isInput = true;
                // Only parts of the requested process that reached Completed are analyzed; the
                // other input parts are skipped but have already set isInput.
                if (inProcID.equals(part.getProcessID()) && "Completed".equals(part.getStatus())) {
                    String linkID = part.getID();
                    analyzeProcJobRecordSub(isInput, inJobID, processType , inProcJobRecord.getDocumentRecord(), linkID, fileMap);
                }
            } else  if (part.getProcessType().equals("scr:PdfTrap")) {
                if (inProcID.equals(part.getProcessID()) && "Completed".equals(part.getStatus())) {
                    String linkID = part.getID();
                    analyzeProcJobRecordSub(isInput, inJobID, ProcessType.TRP, inProcJobRecord.getDocumentRecord(), linkID, fileMap);
                }
            } else if (part.getProcessType().equals("scr:PwPDFOutput") && part.getProcessSubTypeAsString().equals("scr:PwPageRIP")) {
                if (inProcID.equals(part.getProcessID()) && "Completed".equals(part.getStatus())) {
                    String linkID = part.getID();
                    analyzeProcJobRecordSub(isInput, inJobID, ProcessType.PAGERIP, inProcJobRecord.getDocumentRecord(), linkID, fileMap);
                }
            }
        }
        return fileMap;
    }

    /**
     * 
     * @param inIsInputProcess     インプットプロセスの記録が先に見つかったかを表す
     * @param inJobID     ジョブID
     * @param inProcessType プロセス種類
     * @param inDocRecord DocumentRecord
     * @param inLinkID リンクID
     * @param ioFileMap 解析結果を格納するマップ
     */
    private void analyzeProcJobRecordSub(boolean inIsInputProcess, String inJobID, ProcessType inProcessType, RlxDocumentRecord inDocRecord,
            String inLinkID, Map<String, ProcJobInfo> ioFileMap) {
        RlxDocumentPart[] docParts = inDocRecord.getDocumentPart();
        for (int i = 0; i < docParts.length; i++) {
            RlxDocumentPart docPart = docParts[i];
            String fileName = docPart.getFileName();
            int pageIndex = docPart.getPageID();
            if (!inIsInputProcess) {
                // インプットプロセスの記録がない場合はファイル名からファイル名とページ番号を解析する
                FileNameAndPageNo fnNp = getFNameAndPNoFromString(fileName);
                if (fnNp == null) {
                    // A name that cannot be parsed ends the whole method, so the remaining
                    // document parts are not processed for this link.
                    return;
                }
                fileName = fnNp.getFileName();
                // Parsed page numbers count from 1, so subtracting 1 aligns them with zero-based
                // page IDs.
                pageIndex = fnNp.getPageNo() - 1;
            }
            ProcJobInfo info = ioFileMap.get(fileName);
            // The process type is fixed by whichever process first adds this file name; later
            // processes add pages to the same entry without changing it.
            if (info == null) {
                info = new ProcJobInfo(fileName, inProcessType);
                ioFileMap.put(fileName, info);
            }
            RlxProgressLink[] progLinks = docPart.getProgressLink();
            
            String outputFolderPath = createProcJobOutputFolderPath(inJobID, fileName, inProcessType);
                        
            for (int j = 0; j < progLinks.length; j++) {
                RlxProgressLink progLink = progLinks[j];
                if (inLinkID.equals(progLink.getLinkID())) {
                    String outputFileName = progLink.getOutputFile();
                    if (outputFileName != null) {
                        File outputFile = new File(outputFileName);
                        // This is a substring test: the output is kept only if its absolute path
                        // contains the expected folder path somewhere.
                        if (outputFile.getAbsolutePath().indexOf(outputFolderPath) != -1) {
                            // すでに取得済みのファイルがある場合は最後に見つかったものを優先する
                            info.addOutputFile(pageIndex, outputFile);
                            if (inProcessType == ProcessType.INPUT || inProcessType == ProcessType.POLISHED_IN) {
                                // For input kinds, the parent folder of the last matching output
                                // becomes the input result folder.
                                info.setInputResultFolder(outputFile.getParentFile());
                            }
                        }
                    }
                }
            }
        }
        
    }

    private String createProcJobOutputFolderPath(final String in_job_id, final String in_filename, final ProcessType in_processType) {
        if (in_processType == ProcessType.INPUT || in_processType == ProcessType.POLISHED_IN) {
            // Slashes in JobFolderStructure paths are replaced with the platform separator so the
            // paths can be matched against File.getAbsolutePath.
            return JobFolderStructure.getDataPath(in_job_id).replace('/', File.separatorChar);
        } else if (in_processType == ProcessType.TRP) {
            return JobFolderStructure.getTrappedFilenamePath(in_job_id, in_filename).replace('/', File.separatorChar);
        } else if (in_processType == ProcessType.PAGERIP) {
            // For PageRIP, the expected folder is the parent of the olpdfadv file path.
            return getParentPath(JobFolderStructure.getOlpdfadvFilenamePath(in_job_id, in_filename).replace('/', File.separatorChar));
        }
        return "";
    }

    private static String getParentPath(final String in_filePath) {
        int index ;
        index = -1 ;
        // Only a backslash is searched for; the path is cut just before the last one, and a path
        // without a backslash is returned unchanged.
        if (( index = in_filePath.lastIndexOf("\\")) > -1) {
            StringBuffer sb = new StringBuffer(in_filePath);
            sb.delete(index, in_filePath.length());
            return sb.toString();
        } else {
            return in_filePath;
        }
    }

    private FileNameAndPageNo getFNameAndPNoFromString(String inFnAndPn) {
        // Takes the second-to-last dot segment as the page number and everything before it as the
        // file name. For example, "a.b.pdf.3.pdf" gives five segments; the loop appends "a." and
        // "b.", then "pdf" completes "a.b.pdf", with page 3.
        String[] segments = inFnAndPn.split("\\.");
        // Fewer than three segments cannot hold a name, a page and a suffix, so null is returned.
        if (segments.length < 3) {
            return null;
        }
        
        StringBuffer sb = new StringBuffer();
        int i;
        for (i = 0; i < segments.length - 3; i++) {
            sb.append(segments[i]);
            sb.append(".");
        }
        sb.append(segments[i]);
        try {
            return new FileNameAndPageNo(sb.toString(), Integer.valueOf(segments[segments.length - 2]));
        } catch (NumberFormatException e) {
            return null;
        }
        
    }
    
    private static class FileNameAndPageNo {
        private final String mFileName;
        private final int    mPageNo;
        public FileNameAndPageNo(String inFileName, int inPageNo) {
            mFileName = inFileName;
            mPageNo = inPageNo;
        }
        public String getFileName() {
            return mFileName;
        }
        public int getPageNo() {
            return mPageNo;
        }
    }
    
    public static class ProcJobInfo {
        private final String mInputFileName;
        private File mInputResultFolder;                // インプットフォルダ(処理の初期Result)
        /**
         * TreeMap keeps entries ordered by page index, so iteration runs from the lowest page up;
         * a repeated index replaces the earlier file.
         */
        private Map<Integer, File> mOutputFileMap = new TreeMap<Integer, File>();
        private final ProcessType mProcessType;
        public ProcJobInfo(String inInputFileName, ProcessType inProcessType) {
            mInputFileName = inInputFileName;
            mProcessType = inProcessType;
        }
        public void setInputResultFolder(File inInputResultFolder) {
            mInputResultFolder = inInputResultFolder;
        }
        public void addOutputFile(int inPageN, File inOutputFile) {
            mOutputFileMap.put(inPageN, inOutputFile);
        }

        public String getInputFileName() {
            return mInputFileName;
        }

        public File getInputResultFolder() {
            return mInputResultFolder;
        }

        public Set<Map.Entry<Integer, File>> getOutputFileEntrySet() {
            // TreeMap.entrySet is a view backed by the map, not a copy.
            return mOutputFileMap.entrySet();
        }

        public File getOutputFile(int inPageIndex) {
            return mOutputFileMap.get(inPageIndex);
        }

        public int getOutputFileCount() {
            return mOutputFileMap.size();
        }

        /**
         * Looks for Result.txt first in the input result folder, then under the job root at the
         * polished path for this input file. Returns null when neither exists or no input result
         * folder was set.
         */
        public File getResultFile(String inJobId) {
            File resultFile = null;
            if (mInputResultFolder != null) {
                File resultFolderFile = new File(mInputResultFolder, "Result.txt");
                if (resultFolderFile.isFile()) {
                    resultFile = resultFolderFile;
                } else {
                    File jobFolder = new File(
                            WorkJobFolderStructure.getJobrootFolderPath(inJobId) + File.separatorChar
                                    + JobFolderStructure.getPolishedFilenamePath(inJobId, mInputFileName));
                    File jobFolderFile = new File(jobFolder, "Result.txt");
                    if (jobFolderFile.isFile()) {
                        resultFile = jobFolderFile;
                    }
                    
                }
            }
            return resultFile;
        }

        /**
         * True only for plain input; polished and multi-color inputs report through isPolishedIn.
         */
        public boolean isInput() {
            return mProcessType == ProcessType.INPUT;
        }

        public boolean isTRP() {
            return mProcessType == ProcessType.TRP;
        }

        public boolean isPageRIP() {
            return mProcessType == ProcessType.PAGERIP;
        }
        public boolean isPolishedIn() {
            return mProcessType == ProcessType.POLISHED_IN;
        }
    }

    /**
     * POLISHED_IN stands for both the PolishedIn and the MultiColorInput subtypes.
     */
    private static enum ProcessType {
        INPUT,
        POLISHED_IN,
        TRP,
        PAGERIP,
    }
}
