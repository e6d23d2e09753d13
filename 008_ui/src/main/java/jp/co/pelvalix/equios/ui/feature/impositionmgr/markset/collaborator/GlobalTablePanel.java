/*
 * Shows the registered mark sets as a four-column table. Its columns, renderers and sort order are
 * defined once in getTable, and its cell values come from MarkSetTableModel, which matches on the
 * same column keys. The title, icon and column texts are looked up in the imposition manager
 * language resource. The mark set name column also serves as the key column for selection.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.collaborator;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;

/**
 * Component class with JXTable displaying mark set models registered.
 */
public class GlobalTablePanel extends AbstractDirectoryPanel {
    /**
     * Creates this instance.
     * @param propKey property key for GUI.
     * @param menu JPopupMenu for component.
     */
	public GlobalTablePanel(String propKey, JPopupMenu menu) {
		super(propKey, menu);
	}
    
    /**
     * @see jp.co.pelvalix.equios.ui.common.bean.table.TablePluggablePanel#getKeyColumnForSelection()
     */
	@Override
	public String getKeyColumnForSelection() {
    	// Same key as the name column defined in getTable and tested by MarkSetTableModel.
    	return "word.MarkSetName";
    }
	
    /**
     * @see jp.co.pelvalix.equios.ui.common.bean.table.TablePluggablePanel#getTable()
     */
	@Override
	public JXTableEx getTable(){
    	// Built lazily on the first call and cached in mTable, so later calls return the same
    	// table and the settings below are applied only once.
    	if(mTable == null){
    		TableDefaultInfo us = new TableDefaultInfo("GlobalImp");
    		// Every column is 150 wide and compared as strings. The keys must match the ones
    		// MarkSetTableModel.getValueAt tests, or its cells come back null.
    		us.addColumnData("word.MarkSetName",   150, true, new DefaultTableRendererEx(), new XPStringComparator());
    		us.addColumnData("word.WorkStyle",     150, true, new DefaultTableRendererEx(), new XPStringComparator());
    		// The model returns a Long for this column, which DateTimeRenderer displays.
    		us.addColumnData("word.Date.Updated",  150, true, new DateTimeRenderer(), new XPStringComparator());
    		us.addColumnData("word.Comment",       150, true, new DefaultTableRendererEx(), new XPStringComparator());
    		us.setSortColumnName("word.MarkSetName");
    		MarkSetTableModel model = new MarkSetTableModel();
            // Model columns are added in the same order as the column data, so model column i
            // carries the name of the i-th column defined above.
            for(int i = 0;i < us.getColumnDataCount();i++){
            	model.addColumn(us.getColumnData(i).getName());
            }
    		mTable =  new JXTableEx(model, getGUIProp(), us, getResource());
    		// Hides the column control, so columns cannot be shown or hidden from the table
    		// header.
    		mTable.setColumnControlVisible(false);
    	}
    	return mTable;
	}

    /**
     * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel#getTitle()
     */
    @Override
    public String getTitle(){
    	return getResource().getProperty("word.MarkSetList");//$NON-NLS-1$
    }
    
    /**
     * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel#getTitleIcon()
     */
    @Override
    public Icon getTitleIcon(){
    	return ImageLoader.getImageIcon(IconKeyImpositionMgr.GLOBAL_20);
    }
    
    /**
     * Returns LangResource.
     * @return LangResource.
     */
    private LangResource getResource(){
    	return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
    }
}
