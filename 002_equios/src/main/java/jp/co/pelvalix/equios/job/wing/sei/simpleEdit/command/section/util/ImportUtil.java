/*
 * Sorts output filter type strings into plugin categories and computes the next free numbered
 * names for colour setting folders and output settings. getPluginCategory first uses
 * convertFilterType to decide which of a parent and a child filter type to test, then matches the
 * result against a fixed set of filter type strings. The two naming methods share one rule: among
 * names that split on dots into exactly two parts, the largest numeric second part plus one
 * becomes the new suffix. toInt supplies the lenient parsing for one of them. All members are
 * static and hold no state.
 */
package jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section.util;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;

/**
 * インポート工程に関するユーティリティクラス.<br>
 * 
 */
public class ImportUtil {

    /**
     * プラグイン種別：その他
     */
    public static final String PLUGIN_OTHER = "other";

    /**
     * プラグイン種別：オフセット
     */
    public static final String PLUGIN_OFFSET = "offset";

    /**
     * プラグイン種別：デジタル印刷
     */
    public static final String PLUGIN_DIGITAL_PRINTING = "digital";

    /**
     * プラグイン種別：Dottiff
     */
    public static final String PLUGIN_DOTTIFF = "dottiff";

    /**
     * プラグイン種別：POD
     */
    public static final String PLUGIN_POD = "pod";

    /**
     * プラグイン種別：全て
     */
    public static final String PLUGIN_ALL = "all";

    /**
     * 専用プラグイン：レコーダー加工
     */
    private static final String FILTER_TYPE_RECORDER = "scr:DotTiffRecording";

    /**
     * 専用プラグイン：POD加工（外製）
     */
    private static final String FILTER_TYPE_POD = "scr:Pod";

    /**
     * 専用プラグイン：ドットイフ加工
     */
    private static final String FILTER_TYPE_DOTTIFF = "scr:PdfScreening";

    /**
     * スクリーン標準プラグイン：PPF加工
     */
    private static final String FILTER_TYPE_PPF = "scr:PPF";

    /**
     * スクリーン標準プラグイン：ＪＰＥＧ加工
     */
    private static final String FILTER_TYPE_JPEG = "scr:PwJpeg";

    /**
     * プルーフPDF加工加工
     */
    private static final String FILTER_TYPE_PROOFPDF = "scr:ProofPDF";

    /**
     * Tiff加工
     */
    private static final String FILTER_TYPE_TIFF = "scr:PdfRendering";

    /**
     * アウトラインPDFアドバンス
     */
    private static final String FILTER_TYPE_OUTLINEPDF_ADV = "scr:PwPDFOutput";

    /**
     * IJOB加工
     */
    private static final String FILTER_TYPE_JDF_JOB = "scr:IJobOutput";

    /**
     * インプットワークフロー
     */
    private static final String FILTER_TYPE_INPUT = "scr:PwInput";

    /**
     * insavision無しの場合の、デジタルPOD（ディレクション加工）を実現するFilterType
     */
    private static final String FILTER_TYPE_INKJET_POD = "scr:DigitalPrinting";

    /**
     * デジタル印刷→オフセット版RIP加工処理<br>
     * 
     * PDFを加工する際のRIP加工（オフセット印刷）
     */
    private static final String FILTER_TYPE_RIP4REC = "scr:RipForRec";

    /**
     * デジタル印刷→POD版RIP加工処理(insavisionが無い場合)<br>
     * 
     * PDFを加工する際のRIP加工（インクジェット印刷）
     */
    private static final String FILTER_TYPE_RIP4INKET_POD = "scr:InkjetRendering";

    /**
     * FilterTypeから該当プラグインの種別を返す.<br>
     * 
     * @param filterType 親FilterType
     * @param inputFilterType 子FilterType
     * @return プラグイン種別（PLUGIN_OFFSET, PLUGIN_POD, PLUGIN_DOTTIFF, PLUGIN_DIGITAL_PRINTING,
     *         PLUGIN_OTHER, null）。
     * @see #PLUGIN_OFFSET
     * @see #PLUGIN_POD
     * @see #PLUGIN_DOTTIFF
     * @see #PLUGIN_DIGITAL_PRINTING
     * @see #PLUGIN_OTHER
     */
    public static String getPluginCategory(String filterType, String inputFilterType) {
        // Dottiff, POD and recorder are tested on the resolved type, so a child type decides them;
        // e.g. parent "scr:PwInput" with child "scr:PdfScreening" gives PLUGIN_DOTTIFF.
        String type = convertFilterType(filterType, inputFilterType);
        if (FILTER_TYPE_DOTTIFF.equals(type)) {
            return PLUGIN_DOTTIFF;
        } else if (FILTER_TYPE_POD.equals(type)) {
            return PLUGIN_POD;
        } else if (FILTER_TYPE_RECORDER.equals(type)) {
            return PLUGIN_OFFSET;

        } else if (FILTER_TYPE_INKJET_POD.equals(filterType)) {
            // This branch tests the raw parent, which for the inkjet POD type is also what
            // convertFilterType returned, since it never uses the child for that parent.
            return PLUGIN_DIGITAL_PRINTING;

        } else if (FILTER_TYPE_TIFF.equals(filterType)
                || FILTER_TYPE_OUTLINEPDF_ADV.equals(type)
                || FILTER_TYPE_JDF_JOB.equals(type)) {
            // TIFF is matched on the parent, while the outline PDF and JDF job types are matched
            // on the resolved type.
            return PLUGIN_OTHER;
        } else {
            // Any other type, including null inputs, gives null rather than PLUGIN_OTHER.
            return null;
        }

    }

    /**
     * 「子」FilterTypeが存在しない場合に、「親」FilterTypeを返す.<br>
     * 
     * @param filterType 親FilterType
     * @param inputFilterType 子FilterType
     * @return 判定に用いるFilterType
     */
    public static final String convertFilterType(String filterType, String inputFilterType) {
        // The inkjet POD and inkjet rendering parents always win, so their child type is never
        // consulted.
        if (FILTER_TYPE_INKJET_POD.equals(filterType)) {
            return filterType;
        } else if (FILTER_TYPE_RIP4INKET_POD.equals(filterType)) {
            return filterType;
        }
        // Otherwise a child containing non-whitespace text overrides the parent; a blank or null
        // child falls back to filterType, which may itself be null.
        if (inputFilterType != null && inputFilterType.trim().length() > 0) {
            return inputFilterType;
        }
        return filterType;
    }

    /**
     * CTS設定を保存するための新しいフォルダ名を求める.<br>
     * 「OutputColorSetting」（inputがtrueの場合、「InputColorSetting」）の後ろに「.」と数字を付け足す。<br>
     * 既に「OutputColorSetting.1」が存在する場合、「OutputColorSetting.2」を返す。
     * 
     * @param input true:InputColorSetting.N false:OutputColorSetting.N
     * @param ctsName CTS名称
     * @param colorSettingPath カラー設定フォルダ
     * @return 新しいフォルダ名
     */
    public static String createNewFolderPath(boolean input, String ctsName, String colorSettingPath) {
        // Only the folder name built on this prefix is returned, not a path.
        final String planeName = input ? "InputColorSetting" : "OutputColorSetting";

        // カラー設定フォルダ配下のファイル一覧
        String colorSetPath = JobFolderStructure.getColorPath(ctsName);
        // The folder scanned is colorSettingPath joined with the colour path that
        // JobFolderStructure gives for ctsName.
        File outputRool = new File(colorSettingPath + File.separator + colorSetPath);

        int size = 0;

        // Entries are matched by prefix only, files and folders alike. listFiles returns null when
        // the folder does not exist, which leaves size at 0 and gives "<prefix>.1".
        File[] list = outputRool.listFiles(new FileFilter() {
            public boolean accept(File dir) {
                return dir.getName().startsWith(planeName);
            }
        });

        // "OutputColorSetting*"の最大値を取得する
        if (list != null) {
            for (File file : list) {
                String fileName = file.getName();
                String[] s = fileName.split("\\.");
                // Names with no dot or with more than one, such as "OutputColorSetting.2.bak", are
                // skipped; e.g. OutputColorSetting.1 and OutputColorSetting.3 give
                // OutputColorSetting.4.
                if (s != null && s.length == 2) {
                    try {
                        int i = Math.max(size, Integer.valueOf(s[1]));
                        size = i;
                    } catch (Exception e) {
                        // A non-numeric suffix is only printed and skipped, so it never blocks a
                        // new name.
                        e.printStackTrace();
                    }
                }

            }
        }
        return (planeName + "." + (size + 1));
    }

    /**
     * JobのCTS一覧から、新OutputSettingsの名称を求める
     * 
     * @param jobs
     * @return
     */
    public static String makeNewOutputsettingName(List<String> jobs) {
        // Starts at 0, so an empty list gives "outputsetting.1" and negative suffixes never lower
        // the result.
        int maxInt = 0;
        for (String name : jobs) {
            String[] s = name.split("\\.");
            // Any two-part name counts, whatever its prefix; e.g. ["outputsetting.2", "cts.5",
            // "a.b"] gives "outputsetting.6", since "b" maps to 0.
            if (s != null && s.length == 2) {
                maxInt = Math.max(maxInt, toInt(s[1], 0));
            }
        }
        return "outputsetting." + (maxInt + 1);
    }

    /**
     * エラー値を指定できるInteger.valueOf
     * 
     * @param num
     * @param errorValue
     * @return
     */
    public static int toInt(String num, int errorValue) {
        try {
            // Integer.valueOf throws NumberFormatException for null, non-numeric or out-of-range
            // text such as "2147483648", and each such failure maps to errorValue.
            return Integer.valueOf(num);
        } catch (Exception e) {
        }
        return errorValue;
    }

}
