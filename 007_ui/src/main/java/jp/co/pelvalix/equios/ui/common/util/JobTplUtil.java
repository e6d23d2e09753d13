/*
 * Marks a job template as in use by this client by uploading an empty lock file into that
 * template's hot folder on the server, and removes the lock again by deleting it. The lock file is
 * created once, when the class loads, in the client's temporary work directory. Its name combines
 * the user and host names, so each client has its own lock. create and delete only print failures,
 * so callers can't tell whether the lock was placed or removed.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

public class JobTplUtil {

    /**
     * Suffix for the lock file name.
     */
    private  static String LOCK_FILE_NAME = ".lock";
    private  static File DUMMY_FILE;
    private static String DUMMY_FILE_NAME;

    static {
        // Runs once when the class loads, before any create or delete call uses the name or the
        // file.
        try {
            /* ジョブテンプレートのロック用 */
            new File(ClientConfigMap.getWorkDirTemp()).mkdirs();
            // E.g. the user name, "@", the host name, then ".lock"; delete removes only the lock
            // with this client's name.
            DUMMY_FILE_NAME = System.getProperty("user.name")
                + "@" + InetAddress.getLocalHost().getHostName() + LOCK_FILE_NAME;
            DUMMY_FILE = new File(ClientConfigMap.getWorkDirTemp() + File.separator + DUMMY_FILE_NAME);
            // Leaves an existing file in place, so reloading on the same machine reuses it.
            DUMMY_FILE.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * ジョブテンプレートのホットフォルダにロックファイルを置きます。
     *
     * @param templateName ジョブテンプレート名
     */
    public static void create(String templateName) {
        try {
            // Target is server URL + template hot folder + "/" + lock name; the same URL is built
            // in delete, so the two must stay in step.
            PlayClient.put(new URL(ClientRepository.getInstance().getTargetURL()
                + WebDAVFolderStructure.getJobTemplateHotFolder(templateName) + "/" + DUMMY_FILE_NAME), DUMMY_FILE, false);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (ConnectException e) {
            e.printStackTrace();
        }
    }

    /**
     * ジョブテンプレートのホットフォルダからロックファイルを削除します。
     *
     * @param templateName ジョブテンプレート名
     */
    public static void delete (String templateName) {
        try {
            PlayClient.delete(new URL(ClientRepository.getInstance().getTargetURL()
                + WebDAVFolderStructure.getJobTemplateHotFolder(templateName) + "/" + DUMMY_FILE_NAME));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (ConnectException e) {
            e.printStackTrace();
        }
    }
}
