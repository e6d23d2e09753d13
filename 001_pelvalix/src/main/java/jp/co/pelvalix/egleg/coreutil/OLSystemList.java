package jp.co.pelvalix.egleg.coreutil;

/**
 * OLシステムの一覧
 */
public interface OLSystemList {
}
