/*
 * Builds network paths of the form separator, separator, host, "progress", ProcJob ID, then
 * "Public" or "Work" plus a task ID, and parses the ProcJob summary, record and layout XML files
 * and the task and original JDF files found there. Each public read method gets its folder from
 * one of the two private path builders, appends a file name and tries to parse it at most five
 * times, sleeping 500 ms after each failed attempt. A failure is logged only on the fifth attempt,
 * and the method then returns null instead of throwing. The methods are static and share no state,
 * so they may be called in any order.
 */
package jp.co.pelvalix.equios.job.flight.progress.status.type.parts;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.egleg.rlx.procjoblayout.RlxProcJobLayout;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxProcJobRecord;
import jp.co.pelvalix.egleg.rlx.procjobsummary.RlxProcJobSummary;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * ProcJobXMLReader読込みクラス
 */
public class ProcJobXMLReader {

    /** クラス名 */
    private static final String CLASS_NAME = "ProcJobXMLReader";

    /**
     * ProcJobSummary.xmlの読込み
     *
     * @param hostName ホスト名
     * @param procJobId ProdJobID
     * @return RlxProcJobSummary
     */
    public static RlxProcJobSummary readProcJobSummary(String hostName, String procJobId) {

        // Read ProcJobSummary.xml
        String procJobPublicPath = getProcJobPublicFolderPath(hostName, procJobId);

        // With hostName "srv01" and procJobId "PJ1" on Windows this gives
        // "\\srv01\progress\PJ1\Public\ProcJobSummary.xml".
        String procJobSummaryFilePath = procJobPublicPath + File.separator + "ProcJobSummary.xml";
        // On Windows this turns any '/' carried in by hostName or procJobId into '\'; on systems
        // where the separator is already '/' the path is unchanged.
        procJobSummaryFilePath = procJobSummaryFilePath.replace('/', File.separatorChar);

        File procJobSummaryFile = new File(procJobSummaryFilePath);
        RlxProcJobSummary rlxPJS = null;

        // Counts failed parse attempts; the loop ends on the first success or when this reaches
        // five.
        int readXMLFailCount = 0;
        final int READXML_MAX_FAILCOUNT = 5;
        while(readXMLFailCount < READXML_MAX_FAILCOUNT) {
            try {
                // A successful parse leaves the loop at once, so the retry sleep below runs only
                // after a failure.
                rlxPJS = new RlxProcJobSummary(procJobSummaryFile);
                break;
            } catch (IOException e) {
                readXMLFailCount++;

                // Earlier failures are dropped silently, so only the exception from the fifth
                // attempt is printed and logged.
                if (readXMLFailCount == READXML_MAX_FAILCOUNT) {
                    e.printStackTrace();
                    LoggerHolder.getLogger().error(new LogMessage("IOException Error : " + procJobSummaryFile, "readProcJobSummary(String, String)", CLASS_NAME));
                }
            } catch (SAXException e) {
                readXMLFailCount++;

                if (readXMLFailCount == READXML_MAX_FAILCOUNT) {
                    e.printStackTrace();
                    LoggerHolder.getLogger().error(new LogMessage("SAXException Error : " + procJobSummaryFile, "readProcJobSummary(String, String)", CLASS_NAME));
                }
            } catch (ParserConfigurationException e) {
                readXMLFailCount++;

                if (readXMLFailCount == READXML_MAX_FAILCOUNT) {
                    e.printStackTrace();
                    LoggerHolder.getLogger().error(new LogMessage("ParserConfigurationException Error : " + procJobSummaryFile, "readProcJobSummary(String, String)", CLASS_NAME));
                }
            }

            // リトライ準備
            try {
                // Reached only after a failed attempt; because the fifth failure also sleeps, a
                // file that never parses costs about 2.5 seconds before null is returned. An
                // interrupt only ends the current wait early, and the loop goes on.
                Thread.sleep(500);
            } catch (InterruptedException e1) {
            	/* 処理無し (Nop) */
            }
        }

        // Null when all five attempts failed. Unchecked exceptions from the parser are not caught
        // in this method and reach the caller.
        return rlxPJS;
    }

    /**
     * ProcJobRecord.xmlの読込み
     *
     * @param hostName ホスト名
     * @param procJobId ProdJobID
     * @return RlxProcJonRecord
     */
    public static RlxProcJobRecord readProcJobRecord(String hostName, String procJobId) {

        // Same Public folder as the summary file, so the record and the summary of one ProcJob are
        // read side by side.
        String procJobPublicPath = getProcJobPublicFolderPath(hostName, procJobId);

        // Get ProcJobRecord
        String procJobRecordFilePath = procJobPublicPath + File.separator + "ProcJobRecord.xml";
        // Same separator normalisation as for ProcJobSummary.xml.
        procJobRecordFilePath = procJobRecordFilePath.replace('/', File.separatorChar);

        File procJobRecordFile = new File(procJobRecordFilePath);
        RlxProcJobRecord rlxPJR = null;

        int readXMLFailCount = 0;
        final int READXML_MAX_FAILCOUNT = 5;
        while(readXMLFailCount < READXML_MAX_FAILCOUNT) {
            try {
                // Each attempt parses the file again from the start; no partial result is kept
                // between attempts.
                rlxPJR = new RlxProcJobRecord(procJobRecordFile);
                break;
            } catch (IOException e) {
                readXMLFailCount++;

                if (readXMLFailCount == READXML_MAX_FAILCOUNT) {
                    e.printStackTrace();
                    LoggerHolder.getLogger().error(new LogMessage("IOException Error : " + procJobRecordFilePath, "readProcJobRecord(String, String)", CLASS_NAME));
                }
            } catch (SAXException e) {
                readXMLFailCount++;

                if (readXMLFailCount == READXML_MAX_FAILCOUNT) {
                    e.printStackTrace();
                    LoggerHolder.getLogger().error(new LogMessage("SAXException Error : " + procJobRecordFilePath, "readProcJobRecord(String, String)", CLASS_NAME));
                }
            } catch (ParserConfigurationException e) {
                readXMLFailCount++;

                if (readXMLFailCount == READXML_MAX_FAILCOUNT) {
                    e.printStackTrace();
                    LoggerHolder.getLogger().error(new LogMessage("ParserConfigurationException Error : " + procJobRecordFilePath, "setTask2JobModel(inProcessJobID)", CLASS_NAME));
                }
            } catch (RuntimeException e) {
                // Unlike the summary and layout readers, this one also counts unchecked exceptions
                // as a failed attempt and retries them, so after five of them it returns null
                // instead of throwing.
                readXMLFailCount++;

                if (readXMLFailCount == READXML_MAX_FAILCOUNT) {
                    e.printStackTrace();
                    LoggerHolder.getLogger().error(new LogMessage("RuntimeException Error : " + procJobRecordFilePath, "readProcJobRecord(String, String)", CLASS_NAME));
                }
            }

            // リトライ準備
            try {
                Thread.sleep(500);
            } catch (InterruptedException e1) {
            	/* 処理無し (Nop) */
            }
        }

        // Null when all five attempts failed, whichever exception type caused them.
        return rlxPJR;
    }

    /**
     * 面付け情報ReadXMLファイル
     *
     * @param hostName ホスト名
     * @param procjobId ProcjobID
     * @param layoutFileName 面付け情報ファイル名
     * @return  RlxProcJobLayout
     */
    public static RlxProcJobLayout readProcJobLayout(String hostName, String procjobId, String layoutFileName) {
        // ProcJobの公開フォルダ位置を取得
        String procJobPublicPath = getProcJobPublicFolderPath(hostName, procjobId);

        // layoutFileName is appended exactly as given, without the '/' replacement the summary and
        // record readers apply, and it may be any file in the Public folder.
        String procJobRecordFilePath = procJobPublicPath + File.separator +
            layoutFileName;

        File procJobRecordFile = new File(procJobRecordFilePath);
        RlxProcJobLayout rlxPJL = null;

        int readXMLFailCount = 0;
        final int READXML_MAX_FAILCOUNT = 5;
        while(readXMLFailCount < READXML_MAX_FAILCOUNT) {
            try {
                // Only IOException, SAXException and ParserConfigurationException are retried
                // here; an unchecked exception ends the method on the first attempt.
                rlxPJL = new RlxProcJobLayout(procJobRecordFile);
                break;
            } catch (IOException e) {
                readXMLFailCount++;

                if (readXMLFailCount == READXML_MAX_FAILCOUNT) {
                    e.printStackTrace();
                    LoggerHolder.getLogger().error(new LogMessage("IOException Error : " + procJobRecordFilePath, "readProcJobLayout(inProcjobPublicPath)", CLASS_NAME));
                }
            } catch (SAXException e) {
                readXMLFailCount++;

                if (readXMLFailCount == READXML_MAX_FAILCOUNT) {
                    e.printStackTrace();
                    LoggerHolder.getLogger().error(new LogMessage("SAXException Error : " + procJobRecordFilePath, "readProcJobLayout(inProcjobPublicPath)", CLASS_NAME));
                }
            } catch (ParserConfigurationException e) {
                readXMLFailCount++;

                if (readXMLFailCount == READXML_MAX_FAILCOUNT) {
                    e.printStackTrace();
                    LoggerHolder.getLogger().error(new LogMessage("ParserConfigurationException Error : " + procJobRecordFilePath, "readProcJobLayout(inProcjobPublicPath)", CLASS_NAME));
                }
            }

            // リトライ準備
            try {
                Thread.sleep(500);
            } catch (InterruptedException e1) {
            	/* 処理無し (Nop) */
            }
        }

        // Null when all five attempts failed.
        return rlxPJL;
    }

    /**
     * ReadJDF TaskID
     *
     * @param hostName ホスト名
     * @param procjobId ProcjobID
     * @param taskId TaskID
     * @return RecipeRoot
     */
    public static RecipeRoot readTaskJDF(String hostName, String procjobId, String taskId) {
        // ProcJobの作業フォルダ位置を取得
        String procJobWorkTaskPath = taskId + ".jdf";

        // The JDF lives in the task's own Work subfolder rather than in Public; for task "T5" the
        // result is "...\progress\PJ1\Work\T5".
        String procJobWorkPath = getProcJobWorkTaskFolderPath(hostName,
            procjobId, taskId);

        // File name is the task ID plus ".jdf", so task "T5" is read from "...\Work\T5\T5.jdf".
        String procJobRecordFilePath = procJobWorkPath + File.separator +
            procJobWorkTaskPath;

        File procJobRecordFile = new File(procJobRecordFilePath);
        RecipeRoot  rcRoot = null;

        int readJDFFailCount = 0;
        final int READJDF_MAX_FAILCOUNT = 5;
        while(readJDFFailCount < READJDF_MAX_FAILCOUNT) {
            try {
                // A new opener is created for every attempt, so no opener state carries over from
                // a failed attempt.
                JdfMapOpener recipeOpener = new JdfMapOpener();
                rcRoot = recipeOpener.openRecipe(procJobRecordFile);
                // JDF parsing here catches IOException and unchecked exceptions; both count toward
                // the five attempts.
                break;
            } catch (IOException e) {
                readJDFFailCount++;

                if (readJDFFailCount == READJDF_MAX_FAILCOUNT) {
                    e.printStackTrace();
                    LoggerHolder.getLogger().error(new LogMessage("IOException Error : " + procJobRecordFilePath, "readTaskJDF(String, String, String)", CLASS_NAME));
                }
            } catch (RuntimeException e) {
                readJDFFailCount++;

                if (readJDFFailCount == READJDF_MAX_FAILCOUNT) {
                    e.printStackTrace();
                    LoggerHolder.getLogger().error(new LogMessage("RuntimeException Error : " + procJobRecordFilePath, "readTaskJDF(String, String, String)", CLASS_NAME));
                }
            }

            // リトライ準備
            try {
                Thread.sleep(500);
            } catch (InterruptedException e1) {
            	/* 処理無し (Nop) */
            }
        }

        // Null when all five attempts failed.
        return rcRoot;
    }

    /**
     * Read original.jdf
     *
     * @param hostName ホスト名
     * @param procjobId ProcJobID
     * @return RecipeRoot
     */
    public static RecipeRoot readOriginalJDF(String hostName, String procjobId) {
        // ProcJobの公開フォルダ位置を取得
        String procJobPublicPath = getProcJobPublicFolderPath(hostName, procjobId);

        // original.jdf sits in the Public folder next to the XML summary and record.
        String procJobOriginalPath = procJobPublicPath + File.separator +
            "original.jdf";

        RecipeRoot  rcRoot = null;

        int readOriginalJDFFailCount = 0;
        final int READORIGINALJDF_MAX_FAILCOUNT = 5;
        while(readOriginalJDFFailCount < READORIGINALJDF_MAX_FAILCOUNT) {
            try {
                JdfMapOpener recipeOpener = new JdfMapOpener();
                // The File is rebuilt on every attempt from the same path string.
                rcRoot = recipeOpener.openRecipe(new File(procJobOriginalPath));
                break;
            } catch (IOException e) {
                readOriginalJDFFailCount++;

                if (readOriginalJDFFailCount == READORIGINALJDF_MAX_FAILCOUNT) {
                    e.printStackTrace();
                    LoggerHolder.getLogger().error(new LogMessage("IOException Error : " + procJobOriginalPath, "readOriginalJDF(String, String)", CLASS_NAME));
                }
            } catch (RuntimeException e) {
                readOriginalJDFFailCount++;

                if (readOriginalJDFFailCount == READORIGINALJDF_MAX_FAILCOUNT) {
                    e.printStackTrace();
                    LoggerHolder.getLogger().error(new LogMessage("RuntimeException Error : " + procJobOriginalPath, "readOriginalJDF(String, String)", CLASS_NAME));
                }
            }

            // リトライ準備
            try {
                Thread.sleep(500);
            } catch (InterruptedException e1) {
            	/* 処理無し (Nop) */
            }
        }

        // Null when all five attempts failed.
        return rcRoot;
    }

    /**
     * Returns "\\host\progress\procJobId\Public" on Windows or "//host/progress/procJobId/Public"
     * elsewhere. A null argument is appended as the text "null" by StringBuilder.
     */
    private static String getProcJobPublicFolderPath(String hostName, String procJobId) {

        // 記録を読み込むパスを設定する
        StringBuilder public_path = new StringBuilder();
        // Two leading separators give the "\\host\..." form of a Windows network share path.
        public_path.append(File.separator);
        public_path.append(File.separator);
        public_path.append(hostName);
        public_path.append(File.separator);
        public_path.append("progress");
        public_path.append(File.separator);
        public_path.append(procJobId);
        public_path.append(File.separator);
        // No trailing separator, so callers add File.separator before the file name.
        public_path.append("Public");

        String procJobPublicPath = public_path.toString();

        return procJobPublicPath;
    }

    /**
     * Same prefix as the Public folder builder, but ends in "Work", a separator and the task ID,
     * with no trailing separator.
     */
    private static String getProcJobWorkTaskFolderPath(String hostName, String procJobId, String taskId) {

        // 記録を読み込むパスを設定する
        StringBuilder public_path = new StringBuilder();
        public_path.append(File.separator);
        public_path.append(File.separator);
        public_path.append(hostName);
        public_path.append(File.separator);
        public_path.append("progress");
        public_path.append(File.separator);
        public_path.append(procJobId);
        public_path.append(File.separator);
        public_path.append("Work");
        public_path.append(File.separator);

        // The task ID names the folder, and readTaskJDF reuses it as the base of the JDF file
        // name.
        public_path.append(taskId);

        String procJobPublicPath = public_path.toString();

        return procJobPublicPath;
    }
}
