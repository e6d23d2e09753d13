/*
 * Posts a JMF message, either as UTF-8 text or as a MIME multipart, over HTTP to a given URL,
 * records each attempt through SendJmfListCreator.saveLog, and reports failures as
 * RequestException subtypes. The two sending constructors do the whole exchange while building the
 * object and keep only the HTTP status. The two sendMIS methods do the same and also return the
 * response body stream when the status is 2xx. All four skip the network step for URLs starting
 * with "https:" but still save a log entry, and they share the responseCode field, which
 * getResponseCode exposes afterwards. On failure each path tries to save the log, then throws
 * NotFoundException when no connection object was obtained, the URL was malformed or a
 * ProtocolException occurred, and InternalServerErrorException otherwise.
 */
package jp.co.pelvalix.equios.job.server.mis;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.mail.Multipart;

import jp.co.pelvalix.equios.form.jmfEx.mis.history.SendJmfListCreator;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.net.http.err.InternalServerErrorException;
import jp.co.pelvalix.swc.net.http.err.NotFoundException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * An instance holds only the status of its latest exchange. Callers either construct it with a
 * target, which sends at once, or use the no-argument constructor and then call sendMIS. In both
 * cases they read getResponseCode afterwards.
 */
public class SendDataToMIS
{
    /** クラス名 */
    private static final String CLASS_NAME = "SendDataToMis";

    /**
     * Set only after getResponseCode returns. A failure earlier in a call, or an https URL that
     * skips sending, leaves the previous value, and saveLog records that value. For example, if an
     * instance's last call got 200, a later call to an https URL logs 200.
     */
    private int responseCode = 0;

    /**
     * Builds an instance that sends nothing, for use with sendMIS. getResponseCode reports 0 until
     * one of those calls gets a response.
     */
    public SendDataToMIS()
    {
    }

    /**
     * Sends responseJMF as the UTF-8 body of a POST to url and logs the attempt. A non-null
     * contentType replaces the default JMF media type. Error statuses such as 404 do not throw,
     * because HttpURLConnection.getResponseCode returns them normally, so callers must check
     * getResponseCode to tell success from failure. A null url fails at startsWith inside the try
     * and surfaces as InternalServerErrorException.
     */
    public SendDataToMIS(String url, String responseJMF, String userName, String contentType)
        throws RequestException
    {
        LoggerHolder.getLogger().verbose(new LogMessage("SendDataToMIS start.", "SendDataToMIS()", CLASS_NAME));

        HttpURLConnection conn = null;
        OutputStreamWriter osw = null;

        try
        {
            // Only non-https URLs are sent. For an https URL no connection is opened and control
            // goes straight to saveLog with the unchanged responseCode.
            if (!url.startsWith("https:"))
            {
                LoggerHolder.getLogger().verbose(new LogMessage("[Send] HTTP !!", "+SendDataToMIS()", CLASS_NAME));

                // The full message body is written to the verbose log before sending.
                LoggerHolder.getLogger().verbose(
                    new LogMessage("send data is " + responseJMF, "+SendDataToMIS()", CLASS_NAME));

                conn = (HttpURLConnection)new URL(url).openConnection();
                conn.setRequestMethod("POST");
                // Asks the server to close the connection after replying, so it is not kept for
                // reuse.
                conn.setRequestProperty("Connection", "close");
                // A null contentType falls back to the CIP4 JMF media type; any non-null value is
                // sent unchanged.
                if (contentType == null)
                {
                    conn.setRequestProperty("Content-Type", "application/vnd.cip4-jmf+xml");
                }
                else
                {
                    conn.setRequestProperty("Content-Type", contentType);
                }

                // Needed before getOutputStream, which otherwise refuses to give a stream for the
                // request body.
                conn.setDoOutput(true);
                // Encodes the string as UTF-8 through a buffer. flush pushes out the buffered
                // bytes, and close ends the request body; both must happen before the status is
                // read.
                osw = new OutputStreamWriter(new BufferedOutputStream(conn.getOutputStream()), "UTF-8");
                osw.write(responseJMF);
                osw.flush();
                osw.close();

                // Reading the status completes the request and waits for the reply. 4xx and 5xx
                // codes are returned rather than thrown, so they reach saveLog and the caller
                // without an exception.
                responseCode = conn.getResponseCode();
            }
            // The log always records the JMF media type and an empty fifth argument, whatever
            // contentType was sent.
            SendJmfListCreator.saveLog(userName, responseJMF, "application/vnd.cip4-jmf+xml", url, "", responseCode);
        }
        catch (ProtocolException pe)
        {
            // ProtocolException and MalformedURLException are IOException subclasses, so they must
            // be caught before IOException. Both map to NotFoundException.
            String message = "Server not found";
            LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

            // Saving is wrapped so that an exception while logging cannot replace the
            // NotFoundException thrown below.
            try
            {
                SendJmfListCreator.saveLog(userName, responseJMF, "application/vnd.cip4-jmf+xml", url, "",
                    responseCode);
            }
            catch (Exception e)
            {
            }

            throw new NotFoundException(message);
        }
        catch (MalformedURLException mue)
        {
            String message = "Server not found";
            LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

            try
            {
                SendJmfListCreator.saveLog(userName, responseJMF, "application/vnd.cip4-jmf+xml", url, "",
                    responseCode);
            }
            catch (Exception e)
            {
            }

            throw new NotFoundException(message);
        }
        catch (IOException ioe)
        {
            // conn is assigned right after openConnection, and a bad URL was already handled
            // above. A null conn therefore means the IOException came from openConnection itself,
            // and it is reported as not found.
            if (conn == null)
            {
                String message = "Server not found";
                LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

                try
                {
                    SendJmfListCreator.saveLog(userName, responseJMF, "application/vnd.cip4-jmf+xml", url, "",
                        responseCode);
                }
                catch (Exception e)
                {
                }

                throw new NotFoundException(message);
            }

            // Past this point conn exists, so the failure happened while sending the body or
            // reading the reply.
            String message = "IOException." + ioe;
            LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

            try
            {
                if (conn != null)
                {
                    // Prints the server's error body to standard output. getErrorStream gives null
                    // when there is none, and the exception getBodyData then raises is swallowed
                    // by this try.
                    System.out.println(getBodyData(conn.getErrorStream()));
                }
            }
            catch (Exception e)
            {
            }

            try
            {
                SendJmfListCreator.saveLog(userName, responseJMF, "application/vnd.cip4-jmf+xml", url, "",
                    responseCode);
            }
            catch (Exception e)
            {
            }

            throw new InternalServerErrorException();
        }
        catch (Exception e)
        {
            // Any other exception, including the NullPointerException from a null url, is logged
            // with its text and mapped to InternalServerErrorException.
            String message = "Exception." + e;
            LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

            try
            {
                SendJmfListCreator.saveLog(userName, responseJMF, "application/vnd.cip4-jmf+xml", url, "",
                    responseCode);
            }
            catch (Exception ex)
            {
            }

            throw new InternalServerErrorException();
        }
        finally
        {
            // Runs on success and failure alike. Closing osw again after the close in the try does
            // nothing for an already closed writer, but it matters when an exception struck
            // between creating and closing it.
            if (conn != null)
            {
                conn.disconnect();
            }

            try
            {
                if (osw != null)
                {
                    osw.close();
                }
            }
            catch (IOException e)
            {
            }
        }

        // Reached only without an exception, since every catch above ends in a throw.
        LoggerHolder.getLogger().verbose(new LogMessage("SendDataToMIS end.", "SendDataToMIS()", CLASS_NAME));
    }

    /**
     * Sends a MIME multipart as the POST body while building the object and logs the attempt. The
     * body is a short MIME header followed by the parts. The same multipart is then serialized a
     * second time into memory for the log, so its writeTo must give the same bytes when called
     * twice. As with the text constructor, error statuses do not throw.
     */
    public SendDataToMIS(String url, Multipart multipart, String userName)
        throws RequestException
    {
        LoggerHolder.getLogger().verbose(new LogMessage("SendDataToMIS start.", "SendDataToMIS()", CLASS_NAME));

        HttpURLConnection conn = null;
        // Always true, so the header block below always runs.
        boolean writeHeader = true;

        try
        {
            if (!url.startsWith("https:"))
            {
                System.out.println("\n[Send] HTTP !!\n");

                conn = (HttpURLConnection)new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "close");
                // The MIME version and the multipart's own content type, which for a MIME
                // multipart carries its boundary parameter, go out as HTTP headers.
                conn.setRequestProperty("MIME-Version", "1.0");
                conn.setRequestProperty("Content-Type", multipart.getContentType());
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();

                if (writeHeader)
                {
                    // The same two lines plus a blank line are also written at the start of the
                    // body, ahead of the parts. For a content type of multipart/related;
                    // boundary=b1, the body starts with MIME-Version: 1.0, then Content-Type:
                    // multipart/related; boundary=b1, then an empty line, each ended by a bare
                    // newline.
                    String header = "";
                    header += "MIME-Version: 1.0\n";
                    header += "Content-Type: " + multipart.getContentType() + "\n";
                    header += "\n";

                    // The header bytes are copied into out through an in-memory stream in
                    // 8192-byte chunks. A shorter header is written in one pass, and the loop ends
                    // when read returns -1.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    baos.write(header.getBytes("UTF8"));
                    InputStream is = new ByteArrayInputStream(baos.toByteArray());
                    byte[] buf = new byte[8192];
                    for (int r; (r = is.read(buf, 0, buf.length)) > -1;)
                    {
                        out.write(buf, 0, r);
                    }
                }
                // Parts follow the header, and closing out ends the body before the status is
                // read.
                multipart.writeTo(out);
                out.flush();
                out.close();

                responseCode = conn.getResponseCode();
            }

            // Serializes the multipart again and decodes it as UTF-8 for the log entry, which
            // records the multipart's own content type. This also runs for https URLs, where
            // nothing was sent.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            multipart.writeTo(baos);
            SendJmfListCreator.saveLog(userName, baos.toString("UTF-8"), multipart.getContentType(), url, "",
                responseCode);
        }
        catch (ProtocolException pe)
        {
            String message = "Server not found";
            LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                multipart.writeTo(baos);
                SendJmfListCreator.saveLog(userName, baos.toString("UTF-8"), multipart.getContentType(), url, "",
                    responseCode);
            }
            catch (Exception e)
            {
            }

            throw new NotFoundException(message);
        }
        catch (MalformedURLException mue)
        {
            String message = "Server not found";
            LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                multipart.writeTo(baos);
                SendJmfListCreator.saveLog(userName, baos.toString("UTF-8"), multipart.getContentType(), url, "",
                    responseCode);
            }
            catch (Exception e)
            {
            }

            throw new NotFoundException(message);
        }
        catch (IOException ioe)
        {
            // As in the text constructor, a null conn turns the IOException into
            // NotFoundException. Here no error body is printed before InternalServerErrorException
            // is thrown.
            if (conn == null)
            {
                String message = "Server not found";
                LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

                try
                {
                    // Each failure path re-serializes the multipart for the log and swallows any
                    // exception from that, so the exception thrown below is the mapped one.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    multipart.writeTo(baos);
                    SendJmfListCreator.saveLog(userName, baos.toString("UTF-8"), multipart.getContentType(), url,
                        "", responseCode);
                }
                catch (Exception e)
                {
                }

                throw new NotFoundException(message);
            }

            String message = "IOException." + ioe;
            LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                multipart.writeTo(baos);
                SendJmfListCreator.saveLog(userName, baos.toString("UTF-8"), multipart.getContentType(), url, "",
                    responseCode);
            }
            catch (Exception e)
            {
            }

            throw new InternalServerErrorException();
        }
        catch (Exception e)
        {
            String message = "Exception." + e;
            LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                multipart.writeTo(baos);
                SendJmfListCreator.saveLog(userName, baos.toString("UTF-8"), multipart.getContentType(), url, "",
                    responseCode);
            }
            catch (Exception ex)
            {
            }

            throw new InternalServerErrorException();
        }

        LoggerHolder.getLogger().verbose(new LogMessage("SendDataToMIS end.", "SendDataToMIS()", CLASS_NAME));
    }

    /**
     * Reads the whole stream in chunks of up to 2048 bytes until read yields no more, closes it,
     * and decodes the bytes with the platform's default charset. On an IOException the message
     * goes to standard error and whatever was read so far is returned, so the result may be
     * partial or empty. A null stream throws NullPointerException to the caller.
     */
    private String getBodyData(InputStream is)
    {
        ByteArrayOutputStream serverReturn = new ByteArrayOutputStream();

        final int maxBufLen = 2048;
        byte[] tmpBuf = new byte[maxBufLen];
        int tmpLen = -1;

        try
        {
            while ((tmpLen = is.read(tmpBuf, 0, tmpBuf.length)) > 0)
            {
                serverReturn.write(tmpBuf, 0, tmpLen);
            }
            is.close();
        }
        catch (IOException e)
        {
            System.err.println("SendDataToMis.getBodyDate() catch a IOException. " + e);
        }

        return serverReturn.toString();
    }

    /**
     * Posts responseJMF as UTF-8 with the JMF media type, logs the attempt, and returns the
     * response body stream for a 2xx status. It returns null for any other status and for an https
     * URL, which is not sent. The caller owns a non-null result and should close it.
     */
    public InputStream sendMIS(String url, String responseJMF, String userName)
        throws RequestException
    {
        LoggerHolder.getLogger().verbose(new LogMessage("SendDataToMIS start.", "SendDataToMIS()", CLASS_NAME));

        HttpURLConnection conn = null;
        OutputStreamWriter osw = null;
        InputStream is = null;

        try
        {
            if (!url.startsWith("https:"))
            {
                System.out.println("\n[Send] HTTP !!\n");

                conn = (HttpURLConnection)new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "close");
                conn.setRequestProperty("Content-Type", "application/vnd.cip4-jmf+xml");

                conn.setDoOutput(true);
                osw = new OutputStreamWriter(new BufferedOutputStream(conn.getOutputStream()), "UTF-8");
                osw.write(responseJMF);

                osw.flush();
                osw.close();

                responseCode = conn.getResponseCode();

                // For statuses 200 to 299 the body stream is kept. Any other status, for example
                // 404, yields null, and the caller tells these cases apart by getResponseCode.
                if (resCheck(responseCode))
                    is = conn.getInputStream();
                else
                    is = null;
            }

            // The log is saved after the response stream is obtained but before it is read, so
            // logging does not consume the body.
            SendJmfListCreator.saveLog(userName, responseJMF, "application/vnd.cip4-jmf+xml", url, "", responseCode);

        }
        catch (ProtocolException pe)
        {
            String message = "Server not found";
            LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

            try
            {
                SendJmfListCreator.saveLog(userName, responseJMF, "application/vnd.cip4-jmf+xml", url, "",
                    responseCode);
            }
            catch (Exception e)
            {
            }

            throw new NotFoundException(message);
        }
        catch (MalformedURLException mue)
        {
            String message = "Server not found";
            LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

            try
            {
                SendJmfListCreator.saveLog(userName, responseJMF, "application/vnd.cip4-jmf+xml", url, "",
                    responseCode);
            }
            catch (Exception e)
            {
            }

            throw new NotFoundException(message);
        }
        catch (IOException ioe)
        {
            // Same mapping as the text constructor: a null conn means not found; otherwise the
            // server's error body is printed and InternalServerErrorException is thrown.
            if (conn == null)
            {
                String message = "Server not found";
                LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

                try
                {
                    SendJmfListCreator.saveLog(userName, responseJMF, "application/vnd.cip4-jmf+xml", url, "",
                        responseCode);
                }
                catch (Exception e)
                {
                }

                throw new NotFoundException(message);
            }

            String message = "IOException." + ioe;
            LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

            try
            {
                if (conn != null)
                {
                    System.out.println(getBodyData(conn.getErrorStream()));
                }
            }
            catch (Exception e)
            {
            }

            try
            {
                SendJmfListCreator.saveLog(userName, responseJMF, "application/vnd.cip4-jmf+xml", url, "",
                    responseCode);
            }
            catch (Exception e)
            {
            }

            throw new InternalServerErrorException();
        }
        catch (Exception e)
        {
            String message = "Exception." + e;
            LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

            try
            {
                SendJmfListCreator.saveLog(userName, responseJMF, "application/vnd.cip4-jmf+xml", url, "",
                    responseCode);
            }
            catch (Exception ex)
            {
            }

            throw new InternalServerErrorException();
        }
        finally
        {
            // Only the writer is closed, with no disconnect; disconnecting here would close the
            // stream returned to the caller.
            try
            {
                if (osw != null)
                {
                    osw.close();
                }
            }
            catch (IOException e)
            {
            }
        }

        LoggerHolder.getLogger().verbose(new LogMessage("SendDataToMIS end.", "SendDataToMIS()", CLASS_NAME));

        // Null unless a 2xx response was received.
        return is;
    }

    /**
     * Multipart form of sendMIS. It writes the same header-plus-parts body as the multipart
     * constructor and returns the response body stream for a 2xx status, null otherwise. It logs
     * the multipart serialized as UTF-8, and the caller must close a non-null result.
     */
    public InputStream sendMIS(String url, Multipart multipart, String userName)
        throws RequestException
    {
        LoggerHolder.getLogger().verbose(new LogMessage("SendDataToMIS start.", "SendDataToMIS()", CLASS_NAME));

        HttpURLConnection conn = null;
        boolean writeHeader = true;
        InputStream is = null;

        try
        {
            if (!url.startsWith("https:"))
            {
                System.out.println("\n[Send] HTTP !!\n");

                conn = (HttpURLConnection)new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "close");
                conn.setRequestProperty("MIME-Version", "1.0");
                conn.setRequestProperty("Content-Type", multipart.getContentType());
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();

                if (writeHeader)
                {
                    String header = "";
                    header += "MIME-Version: 1.0\n";
                    header += "Content-Type: " + multipart.getContentType() + "\n";
                    header += "\n";

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    baos.write(header.getBytes("UTF8"));
                    // isHeader only feeds the header bytes into out; it is separate from is, which
                    // holds the response stream to return.
                    InputStream isHeader = new ByteArrayInputStream(baos.toByteArray());
                    byte[] buf = new byte[8192];
                    for (int r; (r = isHeader.read(buf, 0, buf.length)) > -1;)
                    {
                        out.write(buf, 0, r);
                    }
                }
                multipart.writeTo(out);
                out.flush();
                out.close();

                responseCode = conn.getResponseCode();

                // Only a 2xx status yields a stream.
                if (resCheck(responseCode))
                    is = conn.getInputStream();
                else
                    is = null;
            }

            // This second serialization for the log also runs for https URLs, where nothing was
            // sent.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            multipart.writeTo(baos);
            SendJmfListCreator.saveLog(userName, baos.toString("UTF-8"), multipart.getContentType(), url, "",
                responseCode);

        }
        catch (ProtocolException pe)
        {
            String message = "Server not found";
            LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                multipart.writeTo(baos);
                SendJmfListCreator.saveLog(userName, baos.toString("UTF-8"), multipart.getContentType(), url, "",
                    responseCode);
            }
            catch (Exception e)
            {
            }

            throw new NotFoundException(message);
        }
        catch (MalformedURLException mue)
        {
            String message = "Server not found";
            LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                multipart.writeTo(baos);
                SendJmfListCreator.saveLog(userName, baos.toString("UTF-8"), multipart.getContentType(), url, "",
                    responseCode);
            }
            catch (Exception e)
            {
            }

            throw new NotFoundException(message);
        }
        catch (IOException ioe)
        {
            // A null conn marks a failure before any connection object existed and is reported as
            // not found.
            if (conn == null)
            {
                String message = "Server not found";
                LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

                try
                {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    multipart.writeTo(baos);
                    SendJmfListCreator.saveLog(userName, baos.toString("UTF-8"), multipart.getContentType(), url,
                        "", responseCode);
                }
                catch (Exception e)
                {
                }

                throw new NotFoundException(message);
            }

            String message = "IOException." + ioe;
            LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                multipart.writeTo(baos);
                SendJmfListCreator.saveLog(userName, baos.toString("UTF-8"), multipart.getContentType(), url, "",
                    responseCode);
            }
            catch (Exception e)
            {
            }

            throw new InternalServerErrorException();
        }
        catch (Exception e)
        {
            String message = "Exception." + e;
            LoggerHolder.getLogger().error(new LogMessage(message, "", CLASS_NAME));

            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                multipart.writeTo(baos);
                SendJmfListCreator.saveLog(userName, baos.toString("UTF-8"), multipart.getContentType(), url, "",
                    responseCode);
            }
            catch (Exception ex)
            {
            }

            throw new InternalServerErrorException();
        }

        LoggerHolder.getLogger().verbose(new LogMessage("SendDataToMIS end.", "SendDataToMIS()", CLASS_NAME));

        return is;
    }

    /**
     * True exactly for statuses 200 through 299: 200 and 204 pass, while 199 and 300 fail. So does
     * 0, the value before any response.
     */
    private boolean resCheck(int resData)
    {
        if (resData >= 200 && resData < 300)
            return true;
        return false;
    }

    /**
     * Returns the status stored by the latest completed exchange on this instance, or 0 if none
     * has completed.
     */
    public int getResponseCode()
    {
        return responseCode;
    }
}
