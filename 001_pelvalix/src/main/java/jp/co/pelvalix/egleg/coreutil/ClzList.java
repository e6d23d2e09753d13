package jp.co.pelvalix.egleg.coreutil;

/**
 * CLZファイルの一覧
 */
public interface ClzList {
}
