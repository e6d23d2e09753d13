/*
 * Lays out the workflow page as a horizontal split pane. The left side scrolls a task pane
 * container that stacks the bind controller views vertically. The right side holds a busy label
 * until a detail view replaces it. Each part is built lazily on first access and the same instance
 * is returned afterwards.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXBusyLabel;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.VerticalLayout;

class WorkflowSettingPanel extends JPanel {

    private JSplitPane mSplitPane;
    private JXTaskPaneContainer mContainer;
    private JScrollPane mScrollpane;
    private JXBusyLabel mLblBusy;

    /**
     * This is the default constructor
     */
    public WorkflowSettingPanel() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // Without a constraint, BorderLayout places the split pane in the center, so it fills the
        // panel.
        this.setLayout( new BorderLayout());
        this.add( getSplitPane());
    }

    JSplitPane getSplitPane(){
    	if ( mSplitPane == null){
    		mSplitPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT);
    		mSplitPane.setBorder( BorderFactory.createEmptyBorder());
    		// One-touch arrows let the user collapse either side of the split.
    		mSplitPane.setOneTouchExpandable(true);
    		mSplitPane.setDividerSize(10);
    		mSplitPane.setOpaque(false);
    		mSplitPane.setLeftComponent(getScrollPane());
    		// Placeholder shown until displayDetailView swaps in an element's detail view.
    		mSplitPane.setRightComponent(getLblBusy());
    	}

    	return mSplitPane;
    }

    protected JXTaskPaneContainer getTaskPaneContainer(){
        if ( mContainer == null) {
            mContainer = new JXTaskPaneContainer();
            // Stacks children top to bottom with a 2-pixel gap.
            VerticalLayout vLayout = new VerticalLayout( 2);
            mContainer.setLayout( vLayout);
            mContainer.setBorder( new EmptyBorder( 3, 3, 3, 3));

            // With no background painter and opacity off, the parent's background shows through.
            mContainer.setBackgroundPainter( null);
            mContainer.setOpaque( false);
        }
        return mContainer;
    }

    JScrollPane getScrollPane() {
        if ( mScrollpane == null) {
            mScrollpane = new JScrollPane( getTaskPaneContainer());
            mScrollpane.setBorder( BorderFactory.createEmptyBorder());
        }
        return mScrollpane;
    }

    JXBusyLabel getLblBusy(){
    	if(mLblBusy == null){
    		mLblBusy = new JXBusyLabel();
    	}

    	return mLblBusy;
    }
}
