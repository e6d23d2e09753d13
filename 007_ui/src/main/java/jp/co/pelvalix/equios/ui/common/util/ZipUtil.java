/*
 * Uploads a marker file over WebDAV and returns the last-modified time the server reports for it.
 * The file ".sv" is created once in the temp work directory when the class loads, and the
 * directory is created first if missing. getSvResponseTime puts the file into the trash job path.
 * It returns -1 when the URL is malformed, when the connection or protocol fails, when the reply
 * is unsuccessful, or when the reply carries no file properties.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileProperties;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.Reception;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

public class ZipUtil {
    private static File DUMMY_FILE = new File(ClientConfigMap.getWorkDirTemp() + File.separator + ".sv") ;
    static {
        try {
            new File(ClientConfigMap.getWorkDirTemp()).mkdirs() ;
            DUMMY_FILE.createNewFile() ;
        } catch (IOException eIO) {
            eIO.printStackTrace();
        }
    }

    public static final long getSvResponseTime( String inSvHost ) {
        try {
            Reception ans = PlayClient.put(new URL(inSvHost + WebDAVFolderStructure.getTrashJobPath()), DUMMY_FILE, true) ;
            if ( ans == null || !ans.isSuccessed() ) {
                return -1 ;
            }
            FileProperties ans2 = ans.getFileProperties() ;
            if ( ans2.hasNextFileProperty() == false ) {
                return -1 ;
            }
            // The time is taken from the first file property in the reply.
            return ans2.getNextFileProperty().getLastModifiedTime() ;
        } catch (MalformedURLException eM) {
            eM.printStackTrace();
        } catch (ProtocolException eP) {
            eP.printStackTrace();
        } catch (ConnectException eC) {
            eC.printStackTrace();
        }
        return -1 ;
    }
}
