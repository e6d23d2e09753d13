package jp.co.pelvalix.egleg.coreutil;

/**
 * POD出力デバイスの一覧
 */
public interface PodDeviceList {
}
