/*
 * Supplies the page assign process entry of the job detail operation bar. It provides a lazily
 * built toggle button bound to the frame's page assign action, a validity check that excludes one
 * system product code, and access to the page assign board held by the frame's operation board.
 * The operation bar adds this button only when isValid returns true.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.operation;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.pageassign.PageAssignBoard;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * Page assign process operation.
 */
public class PageAssignProcessOperation extends AbstJobOperation {

    /**
     * Constructor.
     * @param jobDetailFrame job detail frame
     */
    public PageAssignProcessOperation(JobDetailFrame jobDetailFrame) {
        super(jobDetailFrame);
    }

    @Override
    public JToggleButton getButton() {
        
        // Built once and cached in mButton, so repeated calls return the same button with its
        // icons and action.
        if (mButton == null) {
        // The action is looked up in the frame's action map under the key "Process page assign".
        mButton = new JToggleButtonExAction(
                getJobDetailFrame().getJobDetailActionMap().get(
                		"Process page assign"),
                false, true, true, false, false, true
                ) {
                
                    // Ignore presses while already selected
                    @Override protected void processMouseEvent(MouseEvent e) {
                        // Only the press is dropped. Without it, clicking again cannot switch the
                        // toggle off, so a selected button stays selected until code deselects it.
                        if (e.getID() == MouseEvent.MOUSE_PRESSED
                                && mButton.isSelected()) {
                            return;
                        }
                        super.processMouseEvent(e);
                    }
                
            };
        mButton.setIcon(ImageLoader.getImageIcon(
                IconKeyJobDetail.JOBDETAIL_ASSIGN_PROCESS_41));
        mButton.setSelectedIcon(ImageLoader.getImageIcon(
                IconKeyJobDetail.JOBDETAIL_ASSIGN_PROCESS_PRS_41));
        // Only the icons are drawn: no fill, no focus ring and no border.
        mButton.setContentAreaFilled(false);
        mButton.setForeground(Color.WHITE);
        mButton.setFocusPainted(false);
        mButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        }
        return mButton;
    }

    @Override
    public boolean isValid() {
        // Not available for system product code 201
        if (SystemProductInfoHolder.getSystemProductInfo()
        			.getSystemProductCode()
        				== 201) {
            // With this code the operation bar leaves the entry out entirely.
            return false;
        }
        return true;
    }

    /**
     * @return page assign board
     */
    public PageAssignBoard getPageAssignBoard() {
        // Reached through the frame's view and its operation board. Each call walks this chain
        // again and does not cache the result.
        return getJobDetailFrame().getView().getOperationBoard()
                .getPageAssignBoard();
    }
}
