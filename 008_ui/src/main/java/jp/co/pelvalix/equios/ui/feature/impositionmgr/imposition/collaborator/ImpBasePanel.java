/*
 * Stacks the global imposition table above the history table in a vertical split pane and keeps
 * the two in step. The split pane and each child panel are created lazily on the first getter call
 * and then cached. Each child gets its folder URL from the holder passed to the constructor, under
 * URL_IMP_GLOBAL or URL_IMP_HISITORY. The divider position is read from and written back to the
 * GUI properties under IMP_SEPARATOR, and updateFilter applies one filter key to both tables.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.collaborator;

import java.awt.BorderLayout;

import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpListManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.collaborator.ImpListPatternFilter;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.ResourceImpFactory;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.ComponentDecorator;

import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;

public class ImpBasePanel extends AbstractImpListManagerPanel
{

	private JSplitPane mSplitPane;

    /**
     * Key under which the divider position is stored in the GUI properties.
     */
    private static final String IMP_SEPARATOR = "impseparator";

    /**
     * Keys looked up in the TargetDirectoryURLHolder to find the folder that each table lists.
     */
    public static final String URL_IMP_GLOBAL = "imp_global";
    public static final String URL_IMP_HISITORY = "imp_history";
	
    private GlobalTablePanel mGlobaTablePanel;
    private HistoryTablePanel mHistoryTablePanel;
	
    /**
     * コンストラクタ。
     * @param localKey プロパティ管理用プリフィクス
     * @param contextMenu 右クリックコンテキストメニュー
     * @param holder 対象ディレクトリのURL管理ホルダ
     */
	public ImpBasePanel(String localKey, JPopupMenu contextMenu, TargetDirectoryURLHolder holder)
	{
		 super( localKey, contextMenu, holder );
	}
	
    @Override
    protected void initializeComponents()
    {
       	setLayout(new BorderLayout());
    	add(getSplitPane());
       	
    	//ディレクトリ選択リスナーを追加
    	addDirectoryPanelSelectionListener(new ComponentDecorator(getGlobaTablePanel(), getGlobaTablePanel()));
    	addDirectoryPanelSelectionListener(new ComponentDecorator(getHistoryTablePanel(), getHistoryTablePanel()));
    	
    }
    
    /**
     * グローバルリストと履歴リストのスプリットパネルを取得します。
     * @return スプリットパネル
     */
    public JSplitPane getSplitPane()
    {
        if (mSplitPane == null) {
            mSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            mSplitPane.add(getGlobaTablePanel());
            mSplitPane.add(getHistoryTablePanel());
            mSplitPane.setOneTouchExpandable(true);
            mSplitPane.setDividerSize(10);
            // -1 is the fallback when no position has been saved. ImpManagerPanel checks for -1
            // when the panel is shown and then centres the divider.
            int loc = this.getGuiProp().getSeparatorLocation(IMP_SEPARATOR, -1);
            mSplitPane.setDividerLocation(loc);
            mSplitPane.setBorder(new EmptyBorder(0, 0, 0, 0));
            mSplitPane.setOpaque(false);
        }
        return(mSplitPane);
    }

    public GlobalTablePanel getGlobaTablePanel()
    {
        if (mGlobaTablePanel == null) {
            mGlobaTablePanel = new GlobalTablePanel(mPropKey, mPopupMenu);
            // Each table panel gets its own ResourceImpFactory along with the folder URL held
            // under its key.
            mGlobaTablePanel.setTargetURL( getTargetDirectoryURLHolder().getURL(URL_IMP_GLOBAL) , new ResourceImpFactory());
        }
        return (mGlobaTablePanel);
    }

    public HistoryTablePanel getHistoryTablePanel()
    {
        if (mHistoryTablePanel == null) {
        	mHistoryTablePanel = new HistoryTablePanel(mPropKey, mPopupMenu);
        	mHistoryTablePanel.setTargetURL( getTargetDirectoryURLHolder().getURL(URL_IMP_HISITORY) , new ResourceImpFactory());
        }
        return (mHistoryTablePanel);
    }

    /** 
     * GUIプロパティを保存します。分割表示中はセパレータ位置も保存します。
     *
     */
    @Override
    public void saveGUIProperties()
    {
        super.saveGUIProperties();
        // A divider size of 0 marks the history table as hidden, so the position is stored only
        // while both tables are shown.
        if ( getSplitPane().getDividerSize() > 0 ){
             getGuiProp().setSeparatorLocation(IMP_SEPARATOR, getSplitPane().getDividerLocation());
        }
    }
    
    @Override
    protected Filter[] createFilter(){
    	// Builds one filter that matches the stored filterkey pattern against column 0, the
    	// imposition name in both tables. An absent key gives an empty pattern.
    	return (new Filter[] {
	    	    new ImpListPatternFilter(mProperties.getPropertyString("filterkey", ""), 0)
	    	});
    }

    /** フィルタを設定します。 */
	@Override
	public void updateFilter()
	{
		// createFilter is called once per table, so each pipeline holds its own filter instance.
		getGlobaTablePanel().getTable().setFilters( new FilterPipeline(createFilter()));
		getHistoryTablePanel().getTable().setFilters( new FilterPipeline(createFilter()));
	}

}
