/*
 * Read-only view of a titled list of error messages read by index.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.common;

public interface WorkFlowError {
    public String getTitle();
    public int getErrorSize();
    public String getErrorMessage(int index);
}
