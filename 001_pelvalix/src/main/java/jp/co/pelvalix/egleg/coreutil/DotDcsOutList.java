package jp.co.pelvalix.egleg.coreutil;

/**
 * DotDCS出力のレコーダの一覧
 */
public interface DotDcsOutList {
}
