package jp.co.pelvalix.egleg.coreutil;

/**
 * PitStopのアクション/プリフライトプロファイルの一覧
 */
public interface PitStopFileList {
}
