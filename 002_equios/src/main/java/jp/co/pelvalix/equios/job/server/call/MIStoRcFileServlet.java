/*
 * Receives a JMF job posted over HTTP, spools the whole request to a file, and extracts the JMF
 * from its MIME structure before running its commands. doAction writes the request to a randomly
 * named spool file in the work directory's temp/jdf folder. checkMime parses that file into a
 * MimeData, and the JMF is imported into a JMFRoot, with one retry that treats the extracted text
 * itself as a MIME document. Each Command message goes to ExecuteCommand with the shared MimeData
 * and a single SaveJmfLog, and createResponseStr merges the Response results into one JMF reply.
 * The spool files from doAction are deleted in a finally block when the request ends.
 */
package jp.co.pelvalix.equios.job.server.call;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.JMFExecutor;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.history.SaveJmfLog;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.DSMimeBodyPart;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.DSMimeTemp;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.job.server.mis.command.ExecuteCommand;
import jp.co.pelvalix.equios.unit.gk.common.FileLib;
import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.HttpServletFacade;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.net.http.err.BadRequestException;
import jp.co.pelvalix.swc.net.http.err.InternalServerErrorException;
import jp.co.pelvalix.swc.net.http.servlet.PostServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * MIS to RC File サーブレット.
 * <p>
 * MIS からの JMF を受信し処理した後、回答を返すサーブレットです。MIS to RC File 用のサーブレットは、
 * このクラスの実体を生成し、 HttpServletFacade に設定することにより使用できます。
 */
public class MIStoRcFileServlet extends PostServlet {
    private final static String CLASS_NAME = "MIStoRcFileServlet";
    /**
     * Built once at class load, so the reply sender ID carries the IP address the configuration
     * reported at that moment.
     */
    private final static String SENDER_ID = "EQUIOS [" + FlcConfigMap.getIPAdress() + "]";
    /**
     * Shared by all requests and used only to build spool file names.
     */
    private final static SecureRandom SPOOL_RANDOM = new SecureRandom();
    /**
     * Set by readLine: true when it reaches end of stream with nothing read, false when it returns
     * a line.
     */
    private boolean line_end;

    /**
     * A name is a random number below 99999999 followed by ".jmf", for example "4821907.jmf"; it
     * has no fixed width and carries no request data.
     */
    private static String newSpoolName() {
        return (long) SPOOL_RANDOM.nextInt(99999999) + ".jmf";
    }

    
    /**
     * MIS to RC file の受信部を設定します。
     */
    public void setMessageReceiver(String context, MIStoRcFileServlet servlet) {
        try {
            // Registers this instance for POST requests on the given context at the port from the
            // configuration; a NullPointerException from registration is printed and then rethrown
            // to the caller.
            HttpServletFacade.addUserServlet(CLASS_NAME, "post", context, FlcConfigMap.getEQPortNo(), servlet);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            throw npe;
        }
    }

    /**
     * Reads the whole body as UTF-8 and logs it; a null body is logged and rejected as a bad
     * request, and an unsupported encoding is also turned into a bad request.
     */
    protected String getJMF(HttpRequest request) throws RequestException {
        String jmf = null;
        try {
            jmf = request.getRequestBody().getBodyString("UTF-8");
            if (jmf == null) {
                LoggerHolder.getLogger().notice(new LogMessage("\n---- request jmf message ---\none ...", "doAction(HttpRequest, HttpResponse)", CLASS_NAME));
                throw new BadRequestException("JMF is null.");
            }
            LoggerHolder.getLogger().notice(new LogMessage("\n---- request jmf message ---\n" + jmf, "doAction(HttpRequest, HttpResponse)", CLASS_NAME));
            return jmf;
        } catch (UnsupportedEncodingException e) {
            throw new BadRequestException(e.toString());
        }
    }

    public void doAction(HttpRequest request, HttpResponse response) throws RequestException {
        List responseList = new ArrayList();
        /* MIS構造解析 */
        String workPath = FlcConfigMap.getWorkDir() + "/temp/jdf/";
        File workdir = new File(workPath);
        if (!workdir.exists()) {
            workdir.mkdirs();
        }
        String targetFile = workPath + newSpoolName();
        // Kept apart so the finally block can still delete the first spool file after targetFile
        // is reassigned for the retry.
        String firstFile = targetFile;
        try {
        /* ファイルの作成 */
        writeSendData(request, targetFile);
        String jmfString = null;
        MimeData mdata = null;
        try {
            mdata = checkMime(targetFile);
        } catch (MisException e) {
            // A parse failure leaves doAction as a NullPointerException carrying the MisException
            // message.
            throw new NullPointerException(e.getMessage());
        }
        JMFRoot jmfroot = new JMFRoot();
        boolean importresult = jmfroot.importJMFString(mdata.getJmf());
        // If the extracted text does not import as JMF, it is written to a second spool file and
        // parsed as MIME once more; a second import failure ends the request.
        if (!importresult) {
            targetFile = workPath + newSpoolName();
            writeSendData(mdata.getJmf(), targetFile);
            jmfString = null;
            try {
                mdata = checkMime(targetFile);
            } catch (MisException e) {
                throw new NullPointerException(e.getMessage());
            }
            importresult = jmfroot.importJMFString(mdata.getJmf());
            if (!importresult) {
                throw new NullPointerException("cannot parse JMF");
            }
        }
        // Marks the data as taken from the RC file path before it is handed to the command
        // executors.
        mdata.set_RcFile(true);
        /* set SenderName and SenderID */
        mdata.setScrSenderName(jmfroot.getScrSenderName());
        mdata.setSenderID(jmfroot.getSenderID());
        List meslist = jmfroot.getMessageList();
        // A missing message list gives zero iterations, so no reply document is attached.
        int mesmax = (null == meslist) ? 0 : meslist.size();
        // One log object is shared by every command of this request.
        SaveJmfLog rxJmf = new SaveJmfLog();
        /* メッセージループ */
        for (int mesindex = 0; mesindex < mesmax; mesindex++) {
            Message msg = (Message) meslist.get(mesindex);
            String familystr = msg.getFamily();
            StringBuffer stabuf = null;
            msg.setScrSenderName(jmfroot.getScrSenderName());
            // The sender IP comes from the live connection, not from the JMF.
            msg.setScrSenderIP(getConnection().getInetAddress().getHostAddress());
            // Only messages of family Command are executed; a message of any other family is
            // skipped and adds nothing to the reply.
            if (familystr.equals("Command")) {
                JMFExecutor executor = new ExecuteCommand(mdata, rxJmf);
                executor.setMessage(msg);
                Object res = executor.doTask();
                // Results that are not Response objects, null included, are dropped.
                if (res instanceof Response) {
                    responseList.add(res);
                }
            }
        }
        int sedSize = (responseList == null) ? 0 : responseList.size();
        if (sedSize > 0) {
            // A reply document is attached only when at least one Response was collected;
            // otherwise the HTTP reply carries no JMF.
            response.setAttachedDocument(createResponseStr(responseList), false);
        }

        } finally {
            // The retry spool is deleted only when a retry created one; the spool made by the
            // checkMime fallback is removed inside checkMime.
            FileLib.delete(firstFile);
            if (!targetFile.equals(firstFile)) {
                FileLib.delete(targetFile);
            }
        }
    }

    /**
     * Builds one outgoing JMF with this server's sender ID and IP address and every response as a
     * message. An exception while adding is printed, and the JMF built so far is still exported.
     */
    private String createResponseStr(List resplist) {
        JMFRoot jr = new JMFRoot();
        try {
            jr.setSenderID(SENDER_ID);
            jr.setScrSenderName(FlcConfigMap.getIPAdress());
            int reslen = (resplist == null) ? 0 : resplist.size();
            for (int i = 0; i < reslen; i++)
                jr.addMessageList((Response) resplist.get(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jr.exportJMFString();
    }

    /**
     * Takes either a URL with an http:, ftp: or file: prefix or a plain file path. It returns the
     * JMF text from the first MIME body part, the parsed body part, and a flag that tells whether
     * the data was multipart.
     */
    private MimeData checkMime(String jdfUrl) throws MisException {
        InputStream is = null;
        DSMimeBodyPart mimbody = null;
        DSMimeBodyPart wmbody = null;
        String dataStr = null;
        boolean MultiPart = true; //MIME構造判定フラグ
        try {
            if (jdfUrl.startsWith("http:") || jdfUrl.startsWith("ftp:") || jdfUrl.startsWith("file:")) {
                URL murl = new URL(jdfUrl);
                is = murl.openStream();
            } else {
                is = new FileInputStream(jdfUrl);
            }
            // Sets the folder for temporary files made during MIME parsing; it is set again on
            // every call.
            DSMimeTemp.setTempDir(FlcConfigMap.getWorkDir() + "/temp/jdf");
            mimbody = new DSMimeBodyPart(is);
            is.close();
            // Case one: the spool itself is multipart with a boundary parameter, so part 0 holds
            // the JMF.
            if (mimbody.isMimeType("multipart/*") && mimbody.getContentType().toLowerCase().indexOf("boundary") >= 0) {
                InputStream wistr = mimbody.getBodyPart(0).getInputStream();
                dataStr = getBodyData(wistr);
                wistr.close();
            } else {
                // Case two: the outer body is parsed again as MIME, and if that inner part is
                // multipart, its part 0 is the JMF and the inner part replaces the outer one in
                // the result.
                InputStream wis = mimbody.getInputStream();
                wmbody = new DSMimeBodyPart(wis);
                if (wmbody.isMimeType("multipart/*")) {
                    InputStream wistr = wmbody.getBodyPart(0).getInputStream();
                    dataStr = getBodyData(wistr);
                    wistr.close();
                    mimbody.close();
                    mimbody = wmbody;
                } else {
                    // Case three: neither level is multipart, so the whole outer body is the JMF
                    // and the result is flagged single-part.
                    MultiPart = false;
                    InputStream wistr = mimbody.getInputStream();
                    dataStr = getBodyData(wistr);
                    wistr.close();
                    wmbody.close();
                }
                wis.close();
            }
        } catch (Exception e) {
            // Fallback when MIME parsing throws: the file is scanned for the first line containing
            // "rcfile". That line and everything after it are copied to a new spool file, which is
            // parsed recursively, so any bytes before that line are skipped.
            try {
                String capTemp = "";
                is = new FileInputStream(jdfUrl);
                byte[] capBuf;
                while ((capBuf = readLine(is)) != null) {
                    int capLen = capBuf.length;
                    // Line endings are stripped only for the text test. For example, "abc
                    // rcfile\r\n" (12 bytes) becomes "abc rcfile", and a lone trailing CR or LF is
                    // removed the same way.
                    if (capLen >= 2 && capBuf[capLen - 2] == '\r' && capBuf[capLen - 1] == '\n')
                        capTemp = new String(capBuf, 0, capBuf.length - 2);
                    else if (capLen >= 1 && (capBuf[capLen - 1] == '\r' || capBuf[capLen - 1] == '\n'))
                        capTemp = new String(capBuf, 0, capBuf.length - 1);
                    else
                        capTemp = new String(capBuf);
                    if (capTemp.indexOf("rcfile") == -1)
                        continue;
                    String workPath = FlcConfigMap.getWorkDir() + "/temp/jdf/";
                    String sprintFile = workPath + newSpoolName();
                    File jobfile = new File(sprintFile);
                    //マルチパートスプールファイルを開いて
                    FileOutputStream jobos = new FileOutputStream(jobfile, true);
                    // The raw line is written with its ending, so the copy keeps the original
                    // bytes.
                    jobos.write(capBuf);
                    // 残りをそのままコピーする
                    int buffer;
                    while ((buffer = is.read()) != -1)
                        jobos.write(buffer);
                    jobos.close();
                    try {
                        // The recursive result is returned unchanged, and the temporary copy is
                        // deleted whether parsing succeeds or fails.
                        return checkMime(sprintFile);
                    } finally {
                        FileLib.delete(sprintFile);
                    }
                }
            } catch (IOException ioe) {
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException ce) {
                }
            }
            // Reached when no line contains "rcfile" or reading failed; doAction turns this error
            // into a NullPointerException.
            throw new MisException(80000, 603, "JMF format is invalid.");
        }

        MimeData ret = new MimeData();
        ret.setJmf(dataStr);
        ret.setMime(MultiPart);
        ret.setMimeBodyPart(mimbody);
        return ret;
    }

    /**
     * Reads the stream to its end in 2048-byte chunks and decodes the bytes as UTF-8. An
     * IOException is printed and the bytes read so far are still returned.
     */
    private String getBodyData(InputStream is) throws UnsupportedEncodingException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte buff[] = new byte[2048];
            int r;
            while ((r = is.read(buff, 0, buff.length)) > 0)
                baos.write(buff, 0, r);
            is.close();
        } catch (IOException e) {
            System.err.println("MIStoRcFileServlet.getBodyDate() catch a IOException. " + e);
        }
        return baos.toString("UTF8");
    }

    /**
     * Writes the request line, such as "POST /path HTTP/1.1", then the header text and a newline
     * through a FileWriter in the platform default charset. It then appends the body bytes
     * unchanged in 128 KiB chunks until the body read returns -1.
     */
    private void writeSendData(HttpRequest request, String sprintFile) throws InternalServerErrorException {
        try {
            File jobfile = new File(sprintFile);
            FileWriter fw = new FileWriter(jobfile);
            fw.write(request.getMethod() + " ");
            fw.write(request.getURI() + " ");
            fw.write(request.getVersion() + "\n");
            fw.write(request.getRequestHeader().getRequestString());
            fw.write("\n");
            fw.close();
            //マルチパートスプールファイルを開いて
            FileOutputStream jobos = new FileOutputStream(jobfile, true);
            try {
                byte buff[] = new byte[1024 * 128];
                int r = 0;
                // A read error while copying the body is swallowed, leaving only the bytes copied
                // so far in the spool.
                while ((r = request.getRequestBody().read(buff, 0, buff.length)) > -1) {
                    jobos.write(buff, 0, r);
                }
            } catch (IOException ioe) {
            }
            jobos.close();
        } catch (Exception e) {
            // Any other failure, such as the file failing to open, is logged and answered with an
            // internal server error.
            String errmeg = "Exception." + e;
            LoggerHolder.getLogger().error(new LogMessage(errmeg, "+writeSendData()", CLASS_NAME));
            throw new InternalServerErrorException();
        }
    }

    /**
     * Overwrites the file with the extracted JMF text for the retry path in doAction.
     */
    private void writeSendData(String jmf, String sprintFile) throws InternalServerErrorException {
        try {
            File jobfile = new File(sprintFile);
            FileWriter fw = new FileWriter(jobfile);
            fw.write(jmf);
            fw.close();
        } catch (Exception e) {
            String errmeg = "Exception." + e;
            LoggerHolder.getLogger().error(new LogMessage(errmeg, "+writeSendData()", CLASS_NAME));
            throw new InternalServerErrorException();
        }
    }

    /**
     * Returns one line as raw bytes with its ending, or null at end of stream. A line ends at LF
     * or end of stream; a CR followed by another byte keeps reading, so "a\rb\n" comes back as one
     * 4-byte line. Reading also stops after 8192 counted bytes, where the byte after a CR is not
     * counted.
     */
    private byte[] readLine(InputStream is) throws IOException //byte array の１行を読み込む
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int readBuffer;
        int baosLength = 0;
        while (baosLength < DSBuffRead.DSMaxBufferSise) {           // バイト配列(buff)に格納
            readBuffer = is.read();
            if (readBuffer < 0) {
                //end
                break;
            }
            baos.write(readBuffer);
            baosLength++;
            if (readBuffer == '\r') {
                readBuffer = is.read();
                if (readBuffer < 0) {
                    //end
                    break;
                } else {
                    baos.write(readBuffer);
                    if (readBuffer == '\n') {
                        break;    //'\r\n'で終わり
                    }
                }
            } else if (readBuffer == '\n') { //sendmail形式に配慮
                break; //LFで終わり
            }
        }
        if (baos.size() == 0) {       //バッファーが空の時null
            line_end = true;
            return null;
        } else {
            line_end = false;
            return baos.toByteArray();
        }
    }

    //メールの受信ラインをバッファリングして読み込むサブクラス
    class DSBuffRead {
        /**
         * Also serves as the line length cap in readLine.
         */
        public final static int DSMaxBufferSise = 8192;
        private byte mimbyte[] = null;  //バッファー領域
        private ByteArrayInputStream mimbais = null;
        private InputStream is = null; //MIMEストリーム 

        /**
         * Fills the buffer with the first chunk of up to 8192 bytes from the stream.
         */
        public DSBuffRead(InputStream ins) throws IOException //コンストラクター
        {
            is = ins;
            mimbyte = new byte[DSMaxBufferSise];
            int mimlen = is.read(mimbyte);
            mimbais = new ByteArrayInputStream(mimbyte, 0, mimlen);
        }

        /**
         * Returns the next byte and refills the buffer from the stream when it runs out; it
         * returns -1 once the stream yields no more bytes.
         */
        public int buff_read() //一文字づつ読み込む
            throws IOException
        {
            int retbyte;
            retbyte = mimbais.read();
            if (retbyte < 0) { //バッファー終末
                int mimlen = is.read(mimbyte);
                if (mimlen > 0) {
                    mimbais = new ByteArrayInputStream(mimbyte, 0, mimlen);
                    retbyte = mimbais.read();
                } else {
                    retbyte = -1;
                }
            }
            return retbyte;
        }

        public void close() throws IOException {
            is.close();
        }
    } //DSBuffRead

}
