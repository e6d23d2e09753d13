/*
 * Supplies the color lists for the DFE use-plate setting. The job list comes from the job ticket's
 * own EA_ColorTable, downloaded from the URL held in EAColorTablePathHolderforJobTicket. The
 * system list comes from the base class's merged system tables, with the all-plates and arbitrary
 * entries fixed at the head. Process colors and the all-plates and arbitrary names are kept out of
 * the sorted part of both lists. The system EA_ColorTable is the one under the server's ticket
 * templates folder, which is also where addSystemColorInfo writes.
 */
package jp.co.pelvalix.equios.ui.feature.platesetting.colortableaccessor;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.form.file.color.ColorTable;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.feature.ticket.util.PlateUtilities;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.ColorNameUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * DFE用 使用版の設定アクセス
 *
 */
public class DFEColorTableAccessorforUsePlate extends AbstractColorTableAccessor {

    //チケット側のEA_ColorTable
    protected ColorTable mEA_ColorTable_Job;
    //先頭に表示固定
    private static final String ASTERISX = SysResourceHolder.getCommonResource().getPropertyString("Plate.JDF.AllPlates");
    /**
     * The display names for the all-plates and arbitrary entries are read from common resources
     * when the class loads.
     */
    private static final String QUESTION = SysResourceHolder.getCommonResource().getPropertyString("Plate.JDF.Arbitrary.Plate");

    //ジョブ側のEA_ColorTabl.txt
    protected File mFileLocal_EA_Job;

    @Override
    public ArrayList<ColorInfo> getJobColorInfoList() {
        // Built once from the job table with names sorted by XPStringComparator; if the job table
        // cannot be read, the list is empty and stays cached.
        if (mJobColorInfoList == null) {
            mJobColorInfoList = new ArrayList<ColorInfo>();

            //色名をソートして一覧においてください
            String[] keys = getJobColorInfoTable().keySet().toArray(new String[0]);
            Arrays.sort(keys, new XPStringComparator());
            for (String key : keys) {
                //UsePlateの場合、プロセスカラーは指定させない
                if (!ColorNameUtil.isProcessColor(key) && !PlateUtilities.isAllPlates(key) && !PlateUtilities.isArbitrary(key)) {
                    mJobColorInfoList.add(getJobColorInfoTable().get(key));
                }
            }
        }
        return mJobColorInfoList;
    }

    /**
     * ジョブの版設定 <br>
     * @return 版の設定
     */
    private HashMap<String, ColorInfo> getJobColorInfoTable() {
        // A repeated name keeps its last entry. If the job table cannot be read, the map is empty
        // but still cached, so the download is not retried through this path.
        if (mJobColorInfoTable == null) {
            HashMap<String, ColorInfo> ea_colorTable = new HashMap<String, ColorInfo>();
            ColorTable eaTableJob = getEAColorTableforJob();
            List<ColorInfo> list2 = (null != eaTableJob) ? eaTableJob.getColorListClone() : null;
            if (null != list2) {
                for (ColorInfo info : list2) {
                    ea_colorTable.put(info.getColorName(), info);
                }
            }
            mJobColorInfoTable = new HashMap<String, ColorInfo>(ea_colorTable);
        }
        return mJobColorInfoTable;
    }

    @Override
    public ArrayList<ColorInfo> getSystemColorInfoList() {
        // The sorted spot colors come first; then all-plates is inserted at index 0 and arbitrary
        // at index 1, giving for example [all-plates, arbitrary, Gold, Silver].
        if (mSystemColorInfoList == null) {
            mSystemColorInfoList = new ArrayList<ColorInfo>();
            //色名をソートして一覧においてください
            String[] keys = getSystemColorInfoTable().keySet().toArray(new String[0]);
            Arrays.sort(keys, new XPStringComparator());
            for (String key : keys) {
                if (!ColorNameUtil.isProcessColor(key) && !PlateUtilities.isAllPlates(key) && !PlateUtilities.isArbitrary(key)) {
                    mSystemColorInfoList.add(getSystemColorInfoTable().get(key));
                }
            }
            //先頭に追加
            mSystemColorInfoList.add(0, new ColorInfo(ASTERISX, "0 0 0 0"));
            mSystemColorInfoList.add(1, new ColorInfo(QUESTION, "0 0 0 0"));
        }
        return mSystemColorInfoList;
    }

    /**
     * ジョブチケットのEA_ColorTableを取得する。ジョブチケットからEA_ColorTableをダウンロードする。
     * @return EA_ColorTable
     */
    protected ColorTable getEAColorTableforJob() {
        // A failed download or parse leaves null, and the next call retries. A
        // MalformedURLException from the path is an IOException, so it is caught here too.
        if (mEA_ColorTable_Job == null) {
            try {
                downloadEA_ColorTableforJob();
                mEA_ColorTable_Job = new ColorTable(mFileLocal_EA_Job, getVMInfo().getDefaultEncoding());
            } catch (IOException e) {
                e.printStackTrace();
                LoggerHolder.getLogger().warning(new LogMessage(
                        "Failed to download/read EA_ColorTable.txt",
                        "getEAColorTable()", getClassName()));
            }
        }
        return mEA_ColorTable_Job;
    }

    /**
     * ジョブチケットの版設定ファイルのダウンロードする。
     * @throws ProtocolException 例外
     * @throws ConnectException 例外
     * @throws CacheException 例外
     * @throws MalformedURLException 例外
     */
    private void downloadEA_ColorTableforJob() throws ProtocolException, ConnectException, CacheException, MalformedURLException {
        // The holder's string is used as a complete URL.
        URL fileURL = new URL(EAColorTablePathHolderforJobTicket.get());
        mFileLocal_EA_Job = FileMgr.getResource(fileURL);
    }

    /**
     * EA_ColorTable.txt の　URLを返す。
     * @return ColorTable のURL
     */
    @Override
    protected URL getURLEA_ColorTableforSystem() {
        // Cached once built; a malformed URL leaves null, and the next call tries again.
        if (mURL_EA_Sys == null) {
            try {
                mURL_EA_Sys = new URL(ClientRepository.getInstance().getTargetURL()
                        + WebDAVFolderStructure.getTemplatesTicketPath() + "/" + "EA_ColorTable.txt");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return mURL_EA_Sys;
    }

    @Override
    public boolean hasJobColorInfoList() {
        // True only while a job ticket path is registered in the holder.
        return EAColorTablePathHolderforJobTicket.get() != null;
    }

    @Override
    protected String getClassName() {
        return "DFEColorTableAccessorforUsePlate";
    }

    @Override
    public boolean isCheckPlateMax() {
        // Plate limits are always checked for this setting.
        return true;
    }

}
