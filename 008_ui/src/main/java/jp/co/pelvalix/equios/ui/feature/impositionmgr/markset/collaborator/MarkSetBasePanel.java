package jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.collaborator;

import java.awt.BorderLayout;

import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;

import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpListManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.collaborator.ImpListPatternFilter;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.ResourceMarkSetFactory;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.ComponentDecorator;

import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;

/**
 * Component class including the panel displaying mark set models registered.
 */
public class MarkSetBasePanel extends AbstractImpListManagerPanel {
	/**
	 * Holds only the global table panel; no second component is added.
	 */
	private JSplitPane mSplitPane;

	/** Key for saving a location of the divider on the splitpane. */
	private static final String MARKSET_SEPARATOR = "marksetseparator";
	
	/** Constant indicating the list displays Global directory. */
	public static final String URL_MARKSET_GLOBAL           = "markset_global";
	
	/** A panel displaying mark set models registered. */
	private GlobalTablePanel mGlobaTablePanel;

    /**
     * Creates this instance.
     * @param propKey property key for GUI.
     * @param menu JPopupMenu for component.
     * @param holder {@link TargetDirectoryURLHolder}.
     */
	public MarkSetBasePanel(String propKey, JPopupMenu menu, TargetDirectoryURLHolder holder) {
		super(propKey, menu, holder);
	}

	/**
	 * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryBasePanel#initializeComponents()
	 */
	@Override
	protected void initializeComponents(){
		setLayout(new BorderLayout());
		add(getSplitPane());
		// getGlobaTablePanel creates the panel on first call, so the split pane and this listener
		// share one instance.
		addDirectoryPanelSelectionListener(new ComponentDecorator(getGlobaTablePanel(), getGlobaTablePanel()));
	}

	/**
	 * Returns a {@link JSplitPane} displaying mark set models registered in an area.
	 * @return The JSplitPane.
	 */
	public JSplitPane getSplitPane() {
		// Created once; the table panel is added on creation, which also creates that panel if
		// needed.
		if(mSplitPane == null){
			mSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            mSplitPane.add(getGlobaTablePanel());
            mSplitPane.setOpaque(false);
		}
		return mSplitPane;
	}


	/**
	 * Returns a {@link GlobalTablePanel} displaying mark set models registered.
	 * @return The GlobalTablePanel.
	 */
	public GlobalTablePanel getGlobaTablePanel(){
		if(mGlobaTablePanel == null){
			mGlobaTablePanel = new GlobalTablePanel(mPropKey, mPopupMenu);
			// The target URL is read from the holder only when the panel is first created. Later
			// changes to the holder do not reach this panel.
			mGlobaTablePanel.setTargetURL(getTargetDirectoryURLHolder().getURL(URL_MARKSET_GLOBAL), 
					new ResourceMarkSetFactory());
		}
		return mGlobaTablePanel;
	}

    /**
     * @see jp.co.pelvalix.equios.ui.common.dialog.AbstractDialog#saveGUIProperties()
     */
	@Override
	public void saveGUIProperties(){
		super.saveGUIProperties();
		
        //save mark set list separator location.
        if(getSplitPane().getDividerSize() > 0){
	        getGuiProp().setSeparatorLocation(
	                MARKSET_SEPARATOR,
	                getSplitPane().getDividerLocation());
        }
	}
	
    /**
     * @see jp.co.pelvalix.equios.ui.common.bean.table.TablePluggablePanel#createFilter()
     */
	@Override
	protected Filter[] createFilter(){
        // The filter pattern comes from the "filterkey" property and defaults to an empty string
        // when it is absent.
        return new Filter[]{
                new ImpListPatternFilter(mProperties.getPropertyString("filterkey", ""), 0)
        };
    }

    /**
     * @see jp.co.pelvalix.equios.ui.common.bean.table.TablePluggablePanel#updateFilter()
     */
	@Override
	public void updateFilter(){
    	// Each call installs a fresh pipeline, so filters from earlier calls do not accumulate.
    	getGlobaTablePanel().getTable().setFilters(new FilterPipeline(createFilter()));
    }
}
