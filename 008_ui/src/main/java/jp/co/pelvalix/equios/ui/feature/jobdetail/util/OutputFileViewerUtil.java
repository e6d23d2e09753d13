package jp.co.pelvalix.equios.ui.feature.jobdetail.util;

import java.io.FileNotFoundException;

import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.LatestOutputFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.unit.external.ExternalApplicationSelector;

/**
 * 出力ファイルを開くユーティリティクラス<br/>
 * 出力ファイルの処理タイプから開けるかを判定し、外部アプリケーションで開きます。<br/>
 */
public class OutputFileViewerUtil {

    /**
     * 該当する出力ファイルを開きます
     * 
     * @param entry サーフェス
     * @throws FileNotFoundException 指定ファイルが存在しない場合
     */
    public static void open(SurfaceEntry entry) throws FileNotFoundException {
        // 最新の出力ファイルから順に、開けるものを探して開く
        for (int j = entry.sizeLatestOutputFile() - 1; 0 <= j; j--) {
            // The highest index is taken as the latest, so the newest openable file wins. If none
            // qualifies, nothing is opened and no exception is thrown.
            if (OutputFileViewerUtil.canOpen(entry.getLatestOutputFile(j))) {
                OutputFileViewerUtil.open(entry.getLatestOutputFile(j));
                return;
            }
        }
        return;
    }

    /**
     * 該当する出力ファイルを開きます
     * 
     * @param lastFile 出力ファイル
     * @throws FileNotFoundException 指定ファイルが存在しない場合
     */
    public static void open(LatestOutputFile lastFile) throws FileNotFoundException {
        open(lastFile.getProcessType(), lastFile.getProcessSubType(), lastFile.getFilePath());
    }

    /**
     * 該当する出力ファイルを開きます
     * 
     * @param processType プロセスタイプ
     * @param processSubType プロセスサブタイプ
     * @param filePath ファイルパス
     * @throws FileNotFoundException 指定ファイルが存在しない場合
     */
    public static void open(String processType, String processSubType, String filePath) throws FileNotFoundException {
        // 存在しない場合は例外
        if (!ExternalApplicationSelector.exists(filePath)) {
            // The exception message is the missing path.
            throw new FileNotFoundException(filePath);
        }
        // ファイルを開く
        ExternalApplicationSelector.openFile(filePath);
    }

    /**
     * いずれかの出力ファイルが条件を満たすかを取得する
     * 
     * @param entry サーフェス
     * @return 該当する出力ファイルが存在する場合はtrue
     */
    public static boolean canOpen(SurfaceEntry entry) {
        // 最新の出力ファイルから順に、開けるものがあるかを調べる
        for (int j = entry.sizeLatestOutputFile() - 1; 0 <= j; j--) {
            // An entry with no output files returns false.
            if (OutputFileViewerUtil.canOpen(entry.getLatestOutputFile(j))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 出力ファイルが開ける処理タイプを持つかを判定する
     * 
     * @param lastFile 出力ファイル
     * @return 開ける場合はtrue
     */
    public static boolean canOpen(LatestOutputFile lastFile) {
        return canOpen(lastFile.getProcessType(), lastFile.getProcessSubType());
    }

    /**
     * 開ける処理タイプかを判定する
     * 
     * @param processType プロセスタイプ
     * @param processSubType プロセスサブタイプ
     * @return 開ける場合はtrue
     */
    public static boolean canOpen(String processType, String processSubType) {
        // PDFレンダリング(ProofPDF)の場合はtrue
        if ("scr:PdfRendering".equals(processType) //$NON-NLS-1$
                && "scr:ProofPDF".equals(processSubType)) { //$NON-NLS-1$
            // Both type and subtype must match exactly, and the comparison is case-sensitive.
            return true;
        }

        // サブタイプなしのPwPDFOutputの場合はtrue
        if ("scr:PwPDFOutput".equals(processType) //$NON-NLS-1$
                && "".equals(processSubType)) { //$NON-NLS-1$
            // Only an empty subtype matches here. A null subtype is not openable, because
            // "".equals(null) is false.
            return true;
        }

        // それ以外の場合はfalseを返す
        return false;
    }
}
