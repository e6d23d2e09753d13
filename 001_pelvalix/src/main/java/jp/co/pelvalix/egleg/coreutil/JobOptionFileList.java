package jp.co.pelvalix.egleg.coreutil;

/**
 * ジョブオプションファイルの一覧
 */
public interface JobOptionFileList {
}
