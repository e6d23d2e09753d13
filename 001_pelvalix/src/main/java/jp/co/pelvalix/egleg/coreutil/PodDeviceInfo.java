package jp.co.pelvalix.egleg.coreutil;

/**
 * POD出力デバイスの情報
 */
public interface PodDeviceInfo {
}
