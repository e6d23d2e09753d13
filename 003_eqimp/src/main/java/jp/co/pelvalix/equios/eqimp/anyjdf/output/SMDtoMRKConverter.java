/*
 * Runs the external SMD2MRKConv converter on an SMD file and reports whether it succeeded.
 * getExecPath resolves the executable inside the imposition bin folder under the configured system
 * directory. getMrkPath derives the output name from an input path. exec starts the process,
 * empties its output streams on background threads and waits for it to finish.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.output;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;

/**
 * SMD2MRKConvエグゼキュータ
 *
 */
public class SMDtoMRKConverter {
    private static final String mSMDtoMRKConv = "SMD2MRKConv.exe";

    /**
     * Returns null if configuration setup or path building throws, after printing the stack trace,
     * so callers must check for null before passing the result to exec.
     */
    public static String getExecPath() {

        String execPath = null;
        try {
            FlcConfigMap.initialize();
            File systemDir = new File( FlcConfigMap.getSystemDir(), SystemFolderStructure.getImpositionBinPath());
            execPath = new File(systemDir, mSMDtoMRKConv).getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return execPath;
    }

    private static void drain(final InputStream in) {
        // A child process blocks once its output pipe fills. Reading and discarding on a separate
        // thread lets it keep running while exec waits in waitFor.
        Thread t = new Thread() {
            public void run() {
                try {
                    byte[] buf = new byte[4096];
                    while (in.read(buf) != -1) {
                    }
                } catch (IOException e) {
                } finally {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        };
        // A daemon thread does not keep the JVM alive if a stream never reaches end of file.
        t.setDaemon(true);
        t.start();
    }

    public static String getMrkPath(String smdPath)
    {
        // Drops the last four characters, whatever they are, and appends ".mrk", so "job/a.smd"
        // becomes "job/a.mrk". A path shorter than four characters throws
        // StringIndexOutOfBoundsException.
        return smdPath.substring(0, smdPath.length() - 4) + ".mrk";
    }

    /**
     * @param execPath SMD2MRKConvの位置
     * @param smdPath 変換したいsmdファイルの位置
     * @param gotoPage どのページまで変換するか
     **/
    public static synchronized boolean exec( final String execPath, final String smdPath, final int gotoPage)
    {
        // 同期実行（終了を待つ）
        final String[] cmd = { execPath, "\"" + smdPath + "\"", "\"" + gotoPage + "\"" };

        try {
            // Because exec is static synchronized, only one conversion runs at a time across all
            // callers.
            Process process = Runtime.getRuntime().exec(cmd);
            drain(process.getInputStream());
            drain(process.getErrorStream());
            // Both streams are already being drained when waitFor blocks, so the child cannot
            // stall on full pipes.
            process.waitFor();

            int ret = process.exitValue();

            // Only exit code 0 counts as success, and any other code returns false.
            if ( ret == 0 )
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch( Exception e )
        {
            // Any exception, such as a failure to start or an interruption, is printed to standard
            // output with the file and page number, and the method returns false.
            final StringBuffer err = new StringBuffer();
            err.append("in file:" + smdPath + " fold No:" + gotoPage);
            err.append(e.getMessage());
            final String errString = err.toString();
            System.out.println( errString );

            return false;
        }
    }
}
