package jp.co.pelvalix.egleg.coreutil;

/**
 * 多色設定ファイルの一覧
 */
public interface MultiColorSetFileList {
}
