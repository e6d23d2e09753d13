package jp.co.pelvalix.egleg.coreutil;

/**
 * DotDCS出力のレコーダ情報
 */
public interface DotDcsOutInfo {
}
