/*
 * Supplies CMYK color values by name for colors that need a proxy value. Both public methods load
 * two color tables lazily on the first call, one from the job folder and one from the system
 * templates folder. getColorInfo gives process colors and the "*" and "?" markers fixed values,
 * then consults the job table before the system table.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.parts;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.form.file.color.ColorTable;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.swc.util.ColorNameUtil;

/**
 *
 * 内部初期化後はProxy値で設定すべき色の色値情報を取得するクラスです。
 *
 */
public class ProxyColorValueGetter {

    /**
     * Stores the job name only; no file is read until a public method is first called.
     */
    public ProxyColorValueGetter(String jobName) {
        mJobName = jobName;
    }


    /**
     * Returns null when the name is not a process color, not a marker, and not in either table. A
     * read failure in initColorTable is only logged and bInit is still set, so the tables stay as
     * loaded and are not read again.
     */
    public ColorInfo getColorInfo(String colorName) {
        if (!bInit) {
            initColorTable();
            bInit = true;
        }

        // Process colors get a full-strength single channel in C M Y K order, whatever the tables
        // hold; for example, magenta is "0.0 1.0 0.0 0.0".
        if (ColorNameUtil.isCyan(colorName)) {
           return new ColorInfo(colorName, "1.0 0.0 0.0 0.0");
        }
        if (ColorNameUtil.isMagenta(colorName)) {
           return new ColorInfo(colorName, "0.0 1.0 0.0 0.0");
        }
        if (ColorNameUtil.isYellow(colorName)) {
           return new ColorInfo(colorName, "0.0 0.0 1.0 0.0");
        }
        if (ColorNameUtil.isBlack(colorName)) {
           return new ColorInfo(colorName, "0.0 0.0 0.0 1.0");
        }
        if ("*".equals(colorName)) {
            // 特殊値
            return new ColorInfo(colorName, "0.0 0.0 0.0 0.0");
        }
        if ("?".equals(colorName)) {
           return new ColorInfo(colorName, "0.0 0.0 0.0 0.0");
        }
        // A job table entry hides a system entry of the same name.
        ColorInfo info = mEA_ColorTable_JOB.get(colorName);
        if (null == info) {
            info = mEA_ColorTable_SYSTEM.get(colorName);
        }
        return info;
    }


    /**
     * 記録されたJOB内の(追加)色情報をすべて返します。
     * @return 色名をキーとした色情報のマップ
     */
    public Map<String, ColorInfo> getJOB_ColorInfo() {

        if (!bInit) {
            initColorTable();
            bInit = true;
        }

        // A new map is returned, so callers can add or remove entries without changing the cached
        // table.
        Map<String, ColorInfo> jobMap = new HashMap<String, ColorInfo>();
        jobMap.putAll(mEA_ColorTable_JOB);
        return jobMap;
    }

    private void initColorTable() {
        final String METHOD_NAME = "initColorTable";
        // JOB内の設定を取得
        mEA_ColorTable_JOB = new HashMap<String, ColorInfo>();
        try {
            // The path combines the job root folder with the job's EA color table path.
            File jobEA_ColorTableTxt = new File(
                WorkJobFolderStructure.getJobrootFolderPath(mJobName),
                    JobFolderStructure.getEA_ColorTableTxtPath(mJobName));
            ColorTable colorTable = new ColorTable(jobEA_ColorTableTxt);
            List<ColorInfo> list = colorTable.getColorListClone();
            for (ColorInfo colorInfo : list) {
                // A later entry with the same color name replaces an earlier one.
                mEA_ColorTable_JOB.put(colorInfo.getColorName(), colorInfo);
            }
        } catch (IOException e) {
            LogOut.ERROR(e,
                String.format(
                    "failed analyze [%s]EA_ColorTbl.txt", "JOB"),
                        METHOD_NAME, CLASS_NAME);
        }


        // Each table is read in its own try block, so a failure on the job file still lets the
        // system table load.
        mEA_ColorTable_SYSTEM = new HashMap<String, ColorInfo>();
        try {
            File systemEA_ColorTableTxt = new File(FlcConfigMap.getWorkDir(),
                WorkFolderStructure.getTemplatesTicketPath()
                 + "/" + "EA_ColorTable.txt");
            ColorTable colorTable = new ColorTable(systemEA_ColorTableTxt);
            List<ColorInfo> list = colorTable.getColorListClone();
            for (ColorInfo colorInfo : list) {
                mEA_ColorTable_SYSTEM.put(colorInfo.getColorName(), colorInfo);
            }
        } catch (IOException e) {
            LogOut.ERROR(e,
                String.format(
                    "failed analyze [%s]EA_ColorTbl.txt", "SYSTEM"),
                        METHOD_NAME, CLASS_NAME);
        }
    }

    /** クラス名 */
    private static final String CLASS_NAME = "ProxyColorValueGetter";

    /** ジョブ名 */
    private final String mJobName;


    /** 初期化済み判定 */
    private boolean bInit = false;
    /** Proxy値として使用するEA_ColorTable JOB */
    private Map<String, ColorInfo> mEA_ColorTable_JOB;
    /** Proxy値として使用するEA_ColorTable SYSTEM */
    private Map<String, ColorInfo> mEA_ColorTable_SYSTEM;
}
