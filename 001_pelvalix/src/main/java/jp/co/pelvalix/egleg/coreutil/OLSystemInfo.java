package jp.co.pelvalix.egleg.coreutil;

/**
 * OLシステムのレコーダ情報
 */
public interface OLSystemInfo {
}
