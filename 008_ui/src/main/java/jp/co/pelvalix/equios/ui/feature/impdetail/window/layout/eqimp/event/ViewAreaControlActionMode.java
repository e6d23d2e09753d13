/*
 * Holds the current view-control mode as one of four int constants. It is NO_ACTION at first and
 * again after resetActionMode. ViewAreaControlEventListener reads it to choose what clicks, drags
 * and releases do.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event;

/**
 *
 * 【ViewAreaControlActionMode】.<br>
 * 1) ビューポイントコントロールの動作モードのパラメータを設定、取得するクラス.
 *
 */
public class ViewAreaControlActionMode {
    public static final int NO_ACTION = 0;
    public static final int ZOOMIN_ACTION = 1;
    public static final int ZOOMOUT_ACTION = 2;
    public static final int HANDSCROLL_ACTION = 3;
    private int mActionMode = NO_ACTION;

    /**
     * @param actionMode セットする mActionMode
     */
    public void setActionMode(int actionMode) {
        // Any int is stored without checking; values other than the constants match no branch in
        // the listener.
        this.mActionMode = actionMode;
    }
    /**
     * @return mActionMode を戻す
     */
    public int getActionMode() {
        return mActionMode;
    }

    public void resetActionMode() {
        mActionMode = NO_ACTION;
    }
}
