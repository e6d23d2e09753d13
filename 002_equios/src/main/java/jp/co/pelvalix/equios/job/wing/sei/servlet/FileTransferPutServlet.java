/*
 * Stores an uploaded PUT request body in the target file and turns write failures into HTTP error
 * exceptions. After a successful write, it renames the file with a time prefix and queues it for
 * simple-edit processing. The queued request holds the definition, script and log paths, which are
 * resolved under the configured work directory. Failure to queue is only logged, so the upload
 * itself still completes normally.
 */
package jp.co.pelvalix.equios.job.wing.sei.servlet;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.wing.sei.simpleEdit.SimpleEditAccessor;
import jp.co.pelvalix.equios.job.wing.sei.simpleEdit.SimpleEditRequestQueue;
import jp.co.pelvalix.swc.net.http.RequestBody;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.net.http.err.ForbiddenException;
import jp.co.pelvalix.swc.net.http.err.InsufficientStorageException;
import jp.co.pelvalix.swc.net.http.err.NotFoundException;
import jp.co.pelvalix.swc.net.http.err.RequestTimeoutException;
import jp.co.pelvalix.swc.net.http.err.ServiceUnavailableException;
import jp.co.pelvalix.swc.net.http.servlet.PutServlet;
import jp.co.pelvalix.swc.plaf.wapi.DiskInformation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class FileTransferPutServlet extends PutServlet {
    /** クラス名 */
    public static final String CLASS_NAME = "FileTransferPutServlet";

    /**
     * {@inheritDoc}
     */
    protected void createFile(File file, RequestBody body) throws RequestException {
        String methodName = "createFile";
        BufferedOutputStream bos = null;
        try {
            // If opening the stream throws FileNotFoundException, the outer catch handles it: an
            // existing file becomes Forbidden and a missing path becomes NotFound.
            bos = new BufferedOutputStream(new FileOutputStream(file));
            byte buffer[] = new byte[8 * 1024];
            int len;
            try {
                // Copies the body in 8 KiB chunks until read returns -1. Errors thrown inside this
                // inner try never reach the outer FileNotFoundException handler.
                while ((len = body.read(buffer, 0, buffer.length)) > -1) {
                    bos.write(buffer, 0, len);
                }
                bos.flush();
            } catch (InterruptedIOException e) {
                // InterruptedIOException is a subclass of IOException, so this catch must come
                // before the general IOException one to report a timeout.
                throw new RequestTimeoutException();
            } catch (IOException e) {
                try {
                    // Compares the free space of the parent directory with the declared content
                    // length; for example, 1000 bytes free against a 5000-byte body gives
                    // InsufficientStorage. If the free-space query throws IOException, that is
                    // ignored and the write error is reported as Forbidden.
                    final long freeBytes = DiskInformation.getFreeBytesAvailable(file.getParentFile());
                    if (freeBytes < body.getContentLength()) {
                        throw new InsufficientStorageException();
                    }
                } catch (IOException ioe) {
                }
                throw new ForbiddenException(e.getMessage());
            } catch (Exception e) {
                // Any other exception from the copy loop, such as a runtime error, is reported as
                // ServiceUnavailable.
                throw new ServiceUnavailableException(e);
            }
        } catch (FileNotFoundException e) {
            if (file.exists()) {
                throw new ForbiddenException(file.getPath() + e);
            }
            throw new NotFoundException(file.getPath() + e);
        } finally {
            // A failure to close is swallowed, so the method continues to the queueing step even
            // then.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e2) {
                    bos = null;
                }
            }
        }

        // Only reached after the body was written, because every earlier failure leaves the method
        // by throwing.
        String workFolder = FlcConfigMap.getWorkDir();
        String definitionFileName = WorkFolderStructure.getSimpleEditDefinitionPath();
        String scriptFileName = WorkFolderStructure.getSimpleEditScriptPath();
        String logFileName = WorkFolderStructure.getSimpleEditLogPath();		
        File defFile = new File(workFolder, definitionFileName);
        File scpFile = new File(workFolder, scriptFileName);
        File logFile = new File(workFolder, logFileName);		
        // Rename uploadfile name
        String rFileName = renameFormat(file.getName());
        String renameFilePath = file.getParent();
        File rFile = new File(renameFilePath, rFileName);
        try {
	        // If the rename fails, the request is queued with the original file name.
	        if(file.renameTo(rFile)){
	        	//reset file name.
	        	file = rFile;
	        }
	        SimpleEditAccessor sd = new SimpleEditAccessor(file, defFile, scpFile, logFile);
			// A false result from putRequest is turned into an exception so it shares the catch
			// below; constructor failures also end up there and are only logged.
			if(!SimpleEditRequestQueue.putRequest(sd)){
				throw new Exception();
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage("Faild to register object to SimpleEditQueueRequest.", methodName, CLASS_NAME));
		}
    }

    // 現在時刻を「yyMMddHHmm_SS」の形式にして文字列として取得
    // 引数のファイル名と現在時刻の文字列を連結し、フォーマット処理。
    private String renameFormat(String fileName){
        // In SimpleDateFormat, "SS" is milliseconds padded to at least two digits. For example,
        // "a.csv" becomes "yyMMddHHmm_SS_a.csv" with the fields filled in, and 7 ms prints as
        // "07".
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmm_SS");
        Date today = new Date();
        String stringToday = sdf.format(today);
        String rename = stringToday + "_" + fileName;
        return rename;
    }
}
