/*
 * Downloads the body at a URL over HttpURLConnection and streams it into a given file, overwriting
 * that file. The String overload parses the URL and delegates to the URL overload. Both return the
 * target file on success and null when the URL is malformed or any I/O step fails.
 */
package jp.co.pelvalix.equios.job.server.mis.command.jobcreate.ptr;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;

/**
 * 中身だけ取得する
 */
public class ContentsGetter {
    // ファイルを取得する
    File get(String uri_str, File to_s_file) throws ProtocolException, ConnectException  {
        // String URLをURLに変換
        URL to_url = null;
        try {
            to_url = new URL(uri_str);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed string ends here with null, before any connection is made.
            return null;
        }
        // URLクラスから取得する
        return get( to_url,to_s_file);
    }

    // ファイルを取得する
    File get(URL url, File to_file) throws ProtocolException, ConnectException  {
        InputStream inFetch = null;
        BufferedOutputStream file = null;
        try {
            String mServerURL = url.getHost();
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The Host header carries only the host name, without the port.
            connection.setRequestProperty("Host", mServerURL);
            connection.connect();
            // An error status from the server makes this throw IOException, so the method returns
            // null.
            inFetch = connection.getInputStream();

            // 指定したパスに出力
            file = new BufferedOutputStream(new FileOutputStream(to_file));
            byte[] buff = new byte[8192];    // 8KB Buffer
            int readlen;
            // Copies in 8 KB chunks until read returns -1.
            while ((readlen = inFetch.read(buff, 0, buff.length)) > -1) {
                file.write(buff, 0, readlen);
            }
            file.flush();
            return to_file;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The output is closed before the input; errors while closing are swallowed so they
            // cannot replace the returned result or the thrown exception.
            if (file != null) {
                try {
                    file.close();
                    file = null;
                } catch (Exception e) {
                    file = null;
                }
            }
            if (inFetch != null) {
                try {
                    inFetch.close();
                    inFetch = null;
                } catch (Exception e) {
                    inFetch = null;
                }
            }
        }
    }
}
