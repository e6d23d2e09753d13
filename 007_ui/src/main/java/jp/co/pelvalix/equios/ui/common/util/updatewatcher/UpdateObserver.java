package jp.co.pelvalix.equios.ui.common.util.updatewatcher;

/**
 * <pre>
 * Resourceのアップデートを監視する Observer
 * </pre>
 */
public interface UpdateObserver {
    /**
     * 監視対処のリソースが更新されたことを通知する
     */
    public void notifyUpdated();
}
