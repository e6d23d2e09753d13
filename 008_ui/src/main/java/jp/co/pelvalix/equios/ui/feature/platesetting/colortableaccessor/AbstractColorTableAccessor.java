/*
 * Reads the system plate color tables (EA_ColorTable and TF_ColorTable) from the server, merges
 * them by color name, and adds new colors to EA_ColorTable while holding a server-side lock. Each
 * table, the VMInfo, the merged map and the TF URL are fetched lazily and cached in fields.
 * Setting a field back to null makes a later call fetch it again. Adding a color runs in this
 * order: lock, re-read, duplicate check, local edit, upload, update request, cache reset, unlock.
 * Lock and update requests go to the Gatekeeper endpoint under the target URL's database path.
 * Subclasses build the lists shown to the user from these maps and supply the log class name and
 * the EA_ColorTable URL.
 */
package jp.co.pelvalix.equios.ui.feature.platesetting.colortableaccessor;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.form.file.color.ColorTable;
import jp.co.pelvalix.equios.form.file.vminfo.VMInfo;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.unit.env.ProcessingEnvSwitcher;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 版の設定アクセス
 *
 */
public abstract class AbstractColorTableAccessor {

    /**
     * Loaded once by getVMInfo and never reset here, so its default encoding is used for every
     * table this accessor parses.
     */
    private VMInfo mVMInfo;
    //EA_ColorTable
    protected ColorTable mEA_ColorTable_Sys;
    //TF_ColorTable
    protected ColorTable mTF_ColorTable_Sys;
    protected HashMap<String, ColorInfo> mJobColorInfoTable;
    /**
     * Merged system map built by getSystemColorInfoTable; null means it is rebuilt on the next
     * access.
     */
    protected HashMap<String, ColorInfo> mSystemColorInfoTable;
    protected ArrayList<ColorInfo> mJobColorInfoList;
    /**
     * Display list that subclasses build from the merged map; reloadSystemColorInfoList resets it
     * to null after a color is added.
     */
    protected ArrayList<ColorInfo> mSystemColorInfoList;

    protected URL mURL_TF_Sys;
    /**
     * Local copy of the system EA_ColorTable; uploadEA_ColorTable sends this same file after the
     * parsed table's update call.
     */
    protected File mFileLocal_EA_Sys;
    protected File mFileLocal_TF_Sys;
    protected URL mURL_EA_Sys;
    /**
     * Temporary server location handed out by the lock response; the edited file is uploaded here
     * and the update request names this URL, not mURL_EA_Sys.
     */
    protected URL mURL_EA_Sys_Pool;

    /**
     * Shared process-color entries, each with one channel of its value string at 1.0; subclasses
     * put them at the head of lists.
     */
    protected static final ColorInfo COLOR_CYAN = new ColorInfo("Cyan", "1.0 0.0 0.0 0.0");
    protected static final ColorInfo COLOR_MAGENTA = new ColorInfo("Magenta", "0.0 1.0 0.0 0.0");
    protected static final ColorInfo COLOR_YELLOW = new ColorInfo("Yellow", "0.0 0.0 1.0 0.0");
    protected static final ColorInfo COLOR_BLACK = new ColorInfo("Black", "0.0 0.0 0.0 1.0");

    /**
     * ジョブチケットの版情報の有無チェック
     * @return ジョブチケットの版情報の有無
     */
    public abstract boolean hasJobColorInfoList();

    /**
     * ジョブチケットの版情報の一覧取得
     * @return ジョブチケットの版情報の一覧
     */
    public abstract ArrayList<ColorInfo> getJobColorInfoList();

    /**
     * システム情報の版情報の一覧取得
     * @return システム情報の版情報の一覧
     */
    public abstract ArrayList<ColorInfo> getSystemColorInfoList();

    /**
     * システム情報の版情報の追加
     * @param newColor 追加する版情報
     * @throws Exception 例外
     */
    public void addSystemColorInfo(ColorInfo newColor) throws Exception {
        // The lock is taken on the system EA_ColorTable URL, and the same one-element array is
        // passed again to unlock.
        String[] objects = new String[] {mURL_EA_Sys.toString()};
        ResponseData respData = execLock(objects, "Lock", null);
        // Any status other than "Succeed" aborts before anything is read or written, and no unlock
        // is sent because no lock is held.
        if (!respData.getM_Status().equals("Succeed")) {
            throw new Exception("Failed to lock EA_ColorTable.txt");
        }

        try {
            // Only the first temporary path is used, matching the single locked URL.
            mURL_EA_Sys_Pool = new URL(respData.getM_TmpPath()[0]);
            // Clearing the cached table makes the next call download and parse the file again
            // while the lock is held, so the duplicate check and the edit work on the server's
            // current contents rather than on a copy read earlier.
            mEA_ColorTable_Sys = null;
            ColorTable eaTable = getEAColorTableforSystem();
            if (eaTable == null) {
                throw new Exception("Failed to read EA_ColorTable.txt");
            }
            // Names are compared with equals, so case must match: "gold" would be accepted beside
            // an existing "Gold". A duplicate aborts before any write.
            for (ColorInfo colorInfo : eaTable.getColorListClone()) {
                if (newColor.getColorName().equals(colorInfo.getColorName())) {
                    throw new Exception(newColor.getColorName() + " is already registered.");
                }
            }
            try {
                // Each call returns the cached instance set at the earlier read, so the add and
                // the update act on one table.
                getEAColorTableforSystem().addColorInfo(newColor);
                getEAColorTableforSystem().update();
                uploadEA_ColorTable();
            } catch (Exception e) {
                e.printStackTrace();
                throw new Exception("Failed to update EA_ColorTable.txt");
            }
            LoggerHolder.getLogger().debug(new LogMessage(
                    "["+ newColor.getColorName() + ":" + newColor.getColorCMYKValueString() + "] added to EA_ColorTable.txt",
                    "getSystemColorInfoTable()", getClassName()));
            mEA_ColorTable_Sys = null; //書き込みが完了したのでダウンロードキャッシュをクリア。
            // Drops the merged map and list built from the old contents, so the next getter
            // rebuilds them with the new color.
            reloadSystemColorInfoList();
        } finally {
            // Runs on every path after a successful lock, including duplicates and failures; the
            // unlock response is not checked.
            execLock(objects, "Unlock", null);
        }
    }

    /**
     * EA_ColorTable.txtをアップロード
     * @throws  Exception 例外
     */
    private void uploadEA_ColorTable() throws Exception {
        // The edited local file goes to the temporary location first; the update request then asks
        // the server to apply it.
        FileMgr.putResource(mURL_EA_Sys_Pool, mFileLocal_EA_Sys, true);

        ResponseData respData = null;
        String[] serverURLs = {mURL_EA_Sys_Pool.toString()};
        // One mode per URL, sent as the request attribute; it stays Overwrite when the server
        // already has the file.
        String[] mode = new String[1];
        mode[0] = "Overwrite";
        // サーバに同一名のデータが存在しない場合、Append処理へ移行
        if (!PlayClient.isActive(mURL_EA_Sys)) {
            mode[0] = "Append";
        }
        respData = execUpdate(serverURLs, mode);
        if(!respData.getM_Status().equals("Succeed")) {
            throw new Exception();
        }
    }

    /**
     * システムの版設定の取得 <br>
     * @return 版の設定
     */
    protected HashMap<String, ColorInfo> getSystemColorInfoTable() {
        // Built once and cached. When a table cannot be read, its side contributes no entries, and
        // even an empty result stays cached until reloadSystemColorInfoList clears it.
        if (mSystemColorInfoTable == null) {
            HashMap<String, ColorInfo> tf_colorTable = new HashMap<String, ColorInfo>();
            ColorTable tfTable = getTFColorTableforSystem();
            List<ColorInfo> list1 = (tfTable == null) ? null : tfTable.getColorListClone();
            if (null != list1) {
                for (ColorInfo info : list1) {
                    // Within one table a repeated name keeps the last entry, because put replaces
                    // the earlier one.
                    tf_colorTable.put(info.getColorName(), info);
                }
            }

            HashMap<String, ColorInfo> ea_colorTable = new HashMap<String, ColorInfo>();
            ColorTable eaTable = getEAColorTableforSystem();
            List<ColorInfo> list2 = (eaTable == null) ? null : eaTable.getColorListClone();
            if (null != list2) {
                for (ColorInfo info : list2) {
                    ea_colorTable.put(info.getColorName(), info);
                }
            }

            // EA_ColorTable側の色名を優先する。
            mSystemColorInfoTable = new HashMap<String, ColorInfo>(ea_colorTable);
            // Example: TF holds Gold and Silver, and EA holds Gold with its own values; the result
            // has EA's Gold and TF's Silver.
            for (String key1 : tf_colorTable.keySet()) {
                if (!mSystemColorInfoTable.containsKey(key1)) {
                    mSystemColorInfoTable.put(key1, tf_colorTable.get(key1));
                }
            }
        }
        return mSystemColorInfoTable;
    }

    /**
     * システム情報の版情報の一覧変更後の再読込
     */
    private void reloadSystemColorInfoList() {
        // Only the derived caches are cleared. The TF table stays cached and the caller has
        // already cleared the EA table, so the rebuild uses a fresh EA read and the earlier TF
        // read.
        mSystemColorInfoList = null;
        mSystemColorInfoTable = null;
    }

    /**
     * Gatekeeperのリクエストをサーバに送信
     * @param respData リクエストデータ
     * @return レスポンスデータ
     * @throws Exception 例外
     */
    private ResponseData gatekeeperAccess(RequestData respData) throws Exception {
        // A new accessor is made for each request; the endpoint is the target server URL plus the
        // database path.
        GatekeeperClientAccessor GC_ACCESSOR = new GatekeeperClientAccessor();
        String urls = ClientRepository.getInstance().getTargetURL()
                + WebDAVFolderStructure.getDbPath();
        return GC_ACCESSOR.gatekeeperAccessor(respData, urls);
    }

    /**
     * ロック実行
     * @param serverURL URL
     * @param mode Lock/Unlock
     * @param attribute attributes
     * @return レスポンスデータ
     * @throws Exception 例外
     */
    private ResponseData execLock(String[] serverURL, String mode
            , String[] attribute) throws Exception {
        // The request carries the logged-in user ID and this host's IP address as the machine
        // identifier.
        String uID = ClientRepository.getInstance().getLoginInfo().getUserID();
        String mID = null;
        try {
            InetAddress tAddr = InetAddress.getLocalHost();
            mID = tAddr.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            // Returns null when the local address cannot be resolved.
            return null;
        }
        //LOCK
        RequestData respData = new RequestData(uID, mID
                , mode, serverURL, attribute, "client", null, null, null, null);
        // mode is "Lock" or "Unlock"; the shown caller passes null attributes.
        return gatekeeperAccess(respData);
    }

    /**
     * UPDATE 実行 <br>
     * @param serverURL 対象ファイルURL
     * @param mode Overwrite/Append
     * @return レスポンスデータ
     * @throws Exception 例外
     */
   private ResponseData execUpdate(String[] serverURL, String[] mode) throws Exception {
       String uID = ClientRepository.getInstance().getLoginInfo().getUserID();
       String mID = null;
       try {
           InetAddress tAddr = InetAddress.getLocalHost();
           mID = tAddr.getHostAddress();
       } catch (UnknownHostException e) {
           e.printStackTrace();
           return null;
       }

       // The request type is fixed to "Update", with the Overwrite/Append array in the attribute
       // slot.
       RequestData respData = new RequestData(uID, mID
               , "Update", serverURL, mode, "client", null, null, null, null);
       return gatekeeperAccess(respData);
   }

   /**
    * VMINFOの取得
    * @return VMINFO
    * @throws ProtocolException 例外
    * @throws ConnectException 例外
    * @throws CacheException 例外
    * @throws MalformedURLException 例外
    * @throws IOException 例外
    */
    protected final VMInfo getVMInfo() throws ProtocolException, ConnectException, CacheException, MalformedURLException, IOException {
        // Downloaded and parsed only on the first call; VMInfo is loaded from the directory that
        // holds the downloaded file, not from the file itself.
        if (mVMInfo == null) {
            URL vmUrl = new URL(ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getSysinfoPath()  + "/" + VMInfo.getFileName());
            File vmLocalFile = (File) FileMgr.getResource(vmUrl);
            mVMInfo = VMInfo.loadFile(vmLocalFile.getParentFile());
        }
        return mVMInfo;
    }

    /**
     * システムのEA_ColorTableを取得する。サーバから最新のEA_ColorTableをダウンロードする。
     * @return EA_ColorTable
     */
    private ColorTable getEAColorTableforSystem() {
        // On an IOException the field stays null, the failure is logged and null is returned, so
        // the next call tries again.
        if (mEA_ColorTable_Sys == null) {
            try {
                downloadEA_ColorTable();
                mEA_ColorTable_Sys = new ColorTable(mFileLocal_EA_Sys, getVMInfo().getDefaultEncoding());
            } catch (IOException e) {
                e.printStackTrace();
                LoggerHolder.getLogger().warning(new LogMessage(
                        "Failed to download/read EA_ColorTable.txt",
                        "getEAColorTable()", getClassName()));
            }
        }
        return mEA_ColorTable_Sys;
    }

    /**
     * システムのTF_ColorTableを取得する。サーバから最新のTF_ColorTableをダウンロードする。
     * @return TF_ColorTable
     */
    private ColorTable getTFColorTableforSystem() {
        // Same caching and failure handling as the EA table, using the TF URL from the processing
        // environment.
        if (mTF_ColorTable_Sys == null) {
            try {
                downloadTF_ColorTable();
                mTF_ColorTable_Sys = new ColorTable(mFileLocal_TF_Sys, getVMInfo().getDefaultEncoding());
            } catch (IOException e) {
                e.printStackTrace();
                LoggerHolder.getLogger().warning(new LogMessage(
                        "Failed to download/read TF_ColorTable.txt",
                        "getTFColorTable()", getClassName()));
            }
        }
        return mTF_ColorTable_Sys;
    }

    /**
     * システムのEA_ColorTable.txtをダウンロードする。
     * @throws ProtocolException 例外
     * @throws ConnectException 例外
     * @throws CacheException 例外
     */
    private void downloadEA_ColorTable() throws ProtocolException, ConnectException, CacheException {
        URL fileURL = getURLEA_ColorTableforSystem();
        // Each fetch replaces the recorded local location, and that location is the one later
        // uploaded.
        mFileLocal_EA_Sys = FileMgr.getResource(fileURL);
    }

    /**
     * TFにある色設定ファイルのダウンロードする。
     * @throws ProtocolException 例外
     * @throws ConnectException 例外
     * @throws CacheException 例外
     */
    private void downloadTF_ColorTable() throws ProtocolException, ConnectException, CacheException {
        URL fileURL = getURLTF_ColorTableforSystem();
        mFileLocal_TF_Sys = FileMgr.getResource(fileURL);
    }

    /**
     * TF_ColorTable.txt の　URLを返す。
     * @return ColorTable のURL
     */
    protected URL getURLTF_ColorTableforSystem() {
        // A malformed URL leaves the field null, so null is returned and the next call tries to
        // build it again.
        if (mURL_TF_Sys == null) {
            try {
                mURL_TF_Sys = new URL(ProcessingEnvSwitcher.getInstance().getTFColorTableURL());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return mURL_TF_Sys;
    }

    /**
     * ログ出力用のクラス名を返す。
     * @return クラス名
     */
    protected abstract String getClassName();

    /**
     * EA_ColorTable.txt の　URLを返す。
     * @return ColorTable のURL
     */
    protected abstract URL getURLEA_ColorTableforSystem();

    /**
     * 点付け可能なカラーの設定が制限されているかを返す
     */
    public abstract boolean isCheckPlateMax();
}
