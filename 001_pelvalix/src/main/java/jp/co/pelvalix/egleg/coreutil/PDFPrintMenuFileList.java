package jp.co.pelvalix.egleg.coreutil;

/**
 * PDFプリントのメニューファイルの一覧
 */
public interface PDFPrintMenuFileList {
}
