package jp.co.pelvalix.egleg.coreutil;

/**
 * ジョブ管理設定へのアクセス
 */
public interface JobMngConfigAccessor {
}
