/*
 * A flag that a job raises and then polls until something clears it.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.response;

public interface RedrawCallWaitable {
    public void setWaitingRedraw(boolean b);
    public boolean isWaitingRedraw();
}
