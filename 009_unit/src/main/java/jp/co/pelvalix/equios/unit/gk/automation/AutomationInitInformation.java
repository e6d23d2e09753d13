/*
 * Keeps in a static field the summary job list folder path, built from a base folder plus the work
 * folder structure's summary job subpath.
 */
package jp.co.pelvalix.equios.unit.gk.automation;

import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;

/**
 * AutomationLuncherで生成された初期化情報を保持するためのクラス.
 *
 */
public class AutomationInitInformation {
   /** 総合ジョブ一覧所在フォルダパス */
    private static String _JobListPath = null;

    /**
     * 総合ジョブ一覧所在フォルダパスを取得する.
     * @return 総合ジョブ一覧所在フォルダパス
     */
    public static String get_JobListPath() {
        return _JobListPath;
    }
    /**
     * 総合ジョブ一覧所在フォルダパスを設定する.
     * @param JobListPath 総合ジョブ一覧所在フォルダパス
     */
    public static void set_JobListPath(String JobListPath) {
        // For example, base "/data" gives "/data/" followed by getSummaryJobPath(); a null
        // argument becomes the text "null".
        _JobListPath = JobListPath + "/" + WorkFolderStructure.getSummaryJobPath();
    }
}
