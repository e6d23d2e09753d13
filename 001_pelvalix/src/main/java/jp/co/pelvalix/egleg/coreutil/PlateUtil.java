package jp.co.pelvalix.egleg.coreutil;

/**
 * 版の情報
 */
public interface PlateUtil {
}
