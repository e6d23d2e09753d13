/*
 * Static helpers for the job-detail colour models: building a server URL from a relative path,
 * reading a UTF-8 JDF file into a buffer, and choosing the next numbered colour-setting folder
 * name. Failures are reported rather than thrown. A malformed URL yields null, and an unreadable
 * file yields whatever text was read before the failure.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

class ColorModelUtil {

    static URL createURL(String uri) {
        URL url = null;
        try {
            // The uri is appended with no separator added, so it must carry its own leading
            // separator if the target URL lacks one.
            url = new URL(ClientRepository.getInstance().getTargetURL() + uri);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * The buffer is never null; on any failure it holds only the characters read so far. The
     * className is used only in the log message.
     */
    static StringBuffer readJDF(File file, final String className) {
        StringBuffer jdf = new StringBuffer();
        BufferedReader in = null;
        try {
            int byteRead = 0;
            char[] byteBuffer = new char[1024];
            in = new BufferedReader(new InputStreamReader(new FileInputStream(
                    file), "UTF-8"));
            // The file is copied in 1024-character chunks. Only the count actually read is
            // appended, so a short final chunk adds no stale characters.
            while ((byteRead = in.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                jdf.append(byteBuffer, 0, byteRead);
            }
        } catch (Exception ex) {
            LoggerHolder.getLogger().warning(
                    new LogMessage("Failed to read JDF.("
                            + file.getAbsolutePath() + ")", "readTicket("
                            + String.class.getSimpleName() + ")", className));
        } finally {
            // A failure while closing is ignored, so only a read failure is ever logged.
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception exNever) {
            }
        }
        return jdf;
    }

    // Returns "<prefix>.<n>" where n is one past the highest existing suffix.
    static String createNewFolderPath(boolean isInput, String jobName,
            String jobRootPath) {
        // The isInput flag chooses between the input and output colour folder prefixes from the
        // common resource.
        String prefix = isInput ? SysResourceHolder.getCommonResource()
                .getPropertyString("inputcolor.folder")
                : SysResourceHolder.getCommonResource().getPropertyString(
                        "outputcolor.folder");

        final String dot = ".";
        File colorFolder = new File(jobRootPath + File.separator
                + JobFolderStructure.getColorPath(jobName));
        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Any name starting with the prefix is accepted here. The suffix check in the loop
                // below narrows this further.
                return f.getName().startsWith(prefix);
            }
        };

        int counter = 0;
        File[] inputColorFolders = colorFolder.listFiles(filter);
        if (inputColorFolders != null) {
            for (File folder : inputColorFolders) {
                // The name is split on a literal dot. Only names with exactly one dot count: "X.2"
                // gives 2, while "X.2.bak" is skipped. A non-numeric suffix is printed and
                // skipped.
                String[] tokens = folder.getName().split("\\" + dot);
                if (tokens != null && tokens.length == 2) {
                    try {
                        counter = Math.max(counter, Integer.valueOf(tokens[1])
                                .intValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // With existing suffixes 1 and 3 this yields prefix + ".4", and gaps are not reused. With
        // no matching folders, or a missing colour folder (listFiles returns null), it yields
        // ".1".
        return prefix + dot + (++counter);
    }

}
