package jp.co.pelvalix.egleg.coreutil;

/**
 * タスクのセットアップ情報
 */
public interface AbSetupInfo {
}
