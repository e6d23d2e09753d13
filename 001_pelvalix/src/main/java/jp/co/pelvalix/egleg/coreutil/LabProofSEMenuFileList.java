package jp.co.pelvalix.egleg.coreutil;

/**
 * LabProofSEのメニューファイルの一覧
 */
public interface LabProofSEMenuFileList {
}
