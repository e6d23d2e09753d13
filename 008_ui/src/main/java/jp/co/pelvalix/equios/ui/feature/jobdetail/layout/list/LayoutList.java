/*
 * Shows the pages of a sectioned job as a sortable Swing table and keeps the table's row selection
 * in step with the page selection held by the base view. The getters build their parts lazily, in
 * a chain: the scroll pane creates the table, and the table pulls in the table model and column
 * definitions. Reloading detaches the selection listener, refills the model, restores the
 * previously selected pages by identity in the new data, and then reattaches the listener. Dropped
 * page-assignment conditions are given the start page of the selected row and forwarded to every
 * registered PageAssignListener.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.list;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.ListSelectionModelEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.AlignRightRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.ColorInfoRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.CustumStringRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.IconAndTextRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.OffsetRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.PageSizeRenderer;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.transferable.PageAssignTransferable;
import jp.co.pelvalix.equios.ui.common.util.comparator.ColorInfoComparator;
import jp.co.pelvalix.equios.ui.common.util.comparator.FrontBackComparator;
import jp.co.pelvalix.equios.ui.common.util.comparator.PageSizeComparator;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.SectionListModel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.SectionPageInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.AbstLayoutView;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.LayoutPageInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.PageAssignListener;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.jdesktop.swingx.decorator.FilterPipeline;
import org.jdesktop.swingx.decorator.ShuttleSorter;
import org.jdesktop.swingx.decorator.SortController;
import org.jdesktop.swingx.decorator.Sorter;

/**
 * 面付け後結果一覧に表示する一覧。
 */
public class LayoutList extends AbstLayoutView {

	private JScrollPane mScrollPane;
	private JXTableEx mTable;
	private LayoutListTableModel mTableModel;
	private ListSelectionModelEx mListSelectionModelEx;
	private TableDefaultInfo mTableDefInfo;
	private CustumStringRenderer mLayoutOriginRenderer;
	private LayoutListSelectionListener mLayoutListSelectionListener;
	/**
	 * Receivers of dropped assignment conditions, notified in the order they were added; adding
	 * one listener twice makes it fire twice, and remove drops only the first match.
	 */
	private List<PageAssignListener> mPageAssignListenerList = new ArrayList<PageAssignListener>();
	/**
	 * Used by FrontBackRenderer to turn Boolean cells into localized front/back labels.
	 */
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
    /**
     * コンストラクタ。
     * 
     * @param argJobDetailRepository
     */
	public LayoutList(JobDetailRepository argJobDetailRepository) {
		super(argJobDetailRepository);
		// Calling init builds the whole component tree through the lazy getters, so the table,
		// model and column definitions exist once the constructor returns.
		init();
	}

	/**
	 * コンストラクション。
	 */
	private void init() {

		setLayout(new BorderLayout());
		add(getScrollPanel(), BorderLayout.CENTER);

	}

	/** {@inheritDoc} */
	public void updateData(SectionListModel argSectionListModel, boolean argIsClearInput) {

		// Detaching first stops the clear and restore steps below from pushing an empty or partial
		// selection into the shared selection pages while the model is being replaced.
		getTable().getSelectionModel().removeListSelectionListener(getLayoutListSelectionListener());
		getTable().clearSelection();
		getTableModel().updateData(argSectionListModel);
		// These are the pages that were selected before the reload; the new rows are matched
		// against them with equals.
		List<?> tList = getSelectionModel().getSelectionPages();
        if( tList == null || tList.size() == 0 ){
        	getTable().clearSelection();
        }else{
        	List<Integer> tResultList = new ArrayList<Integer>();
        	SectionPageInfo[] tCurrentPageInfo = getTableModel().getPages();
        	// A null page array is treated like no rows, so nothing is reselected.
        	for( int i=0 ; tCurrentPageInfo != null && i<tCurrentPageInfo.length ; i++ ){
        		if( tList.contains(tCurrentPageInfo[i])){
        			// The model index is converted because the table may be sorted; for example,
        			// model row 3 shown first after sorting becomes view row 0, and that is the
        			// index the selection model needs.
        			tResultList.add(getTable().convertRowIndexToView(i));
        		}
        	}
        	// The boxed view indexes are copied into a plain int array for setSelection; an empty
        	// array is passed when no stored page is still present.
        	int[] tResultArray = new int[tResultList.size()];
        	for( int i=0 ; i<tResultList.size() ; i++ ){ tResultArray[i] = tResultList.get(i); }
        	getListSelectionModel().setSelection(tResultArray);
        }
        // Reattached only after the restore, so the restored selection is not reported back as a
        // new user selection.
        getTable().getSelectionModel().addListSelectionListener(getLayoutListSelectionListener());
	}

	/** {@inheritDoc} */
	public void clearAllInfo() {
		getTableModel().removeAllRow();
	}

	@Override
	public void clearSelection() {
		this.getTable().clearSelection();
	}

	/** {@inheritDoc} */
	@Override
	public void setSelectionAllowed(boolean argIsEnabled) {
		// Turns row selection on or off; rows that are already selected stay selected.
		this.getTable().setRowSelectionAllowed(argIsEnabled);
	}

	/**
	 * スクロールパネルを取得する。
	 * 
	 * @return スクロールパネル
	 */
	public JScrollPane getScrollPanel() {
		if (mScrollPane == null) {
			mScrollPane = new JScrollPane();
			// The table is put into a TableViewport rather than the scroll pane's default
			// viewport.
			TableViewport tTableViewport = new TableViewport();
			tTableViewport.setView(getTable());
			mScrollPane.setViewport(tTableViewport);
			mScrollPane.setBorder(BorderFactory.createEmptyBorder());
		}
		return mScrollPane;
	}

	/**
	 * テーブルを取得する。
	 * 
	 * @return テーブル
	 */
	public JXTableEx getTable() {

		if (mTable == null) {
			// The model and column definitions are created here as a side effect, and the table
			// shares getListSelectionModel's instance, which updateData uses to restore rows.
			mTable = new JXTableEx(getTableModel(), GUIPropHolder.getGUIProp("JobDetailFrame"), getTableDefaultInfo(),LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res"));
			mTable.setSelectionModel(getListSelectionModel());
			mTable.setTransferHandler(new PageAssignTransferHandler());
			// The pipeline is replaced so that sorting on any column goes through LayoutListSorter
			// and its tie-breaking by columns 1 and 0.
			mTable.setFilters(new FilterPipeline() {
				
				@Override
				protected SortController createDefaultSortController() {
					return new SorterBasedSortController() {
						
						/**
						 * デフォルトのソーターを生成する。
						 * 
						 * @return 一覧用のソーター
						 * 
						 * @see org.jdesktop.swingx.decorator.FilterPipeline.SorterBasedSortController#createDefaultSorter()
						 */
						@Override
						protected Sorter createDefaultSorter(){
							return new LayoutListSorter();
						}
					};
				}
			});
		}
		return mTable;
	}

	/**
	 * テーブルモデルを返す。
	 * 
	 * @return テーブルモデル
	 */
	public LayoutListTableModel getTableModel() {

		if (mTableModel == null) {
			mTableModel = new LayoutListTableModel(getJobDetailRepository());
			// Model columns are added in the same order as addColumnData calls, so model column 0
			// is the number column and column 1 is the section name, which the sorter relies on.
			for (int i = 0; i < getTableDefaultInfo().getColumnDataCount(); i++) {
				mTableModel.addColumn(getTableDefaultInfo().getColumnData(i).getName());
			}
		}

		return mTableModel;
	}

	/**
	 * テーブルのデフォルト情報を返す。
	 * 
	 * @return テーブルのデフォルト情報
	 */
	public TableDefaultInfo getTableDefaultInfo() {

		if (mTableDefInfo == null) {
			mTableDefInfo = new TableDefaultInfo("JobDetail.Layout.List");
			
			// This renderer, with strong view enabled, is used only for the offset adjustment
			// total column; the plain Offset column gets its own default OffsetRenderer.
			OffsetRenderer tOffsetRenderer =  new OffsetRenderer(true) ;
			tOffsetRenderer.setIsSetStrongView(true);
			// Each entry gives a resource key, a width, a flag, a renderer and a comparator; the
			// order of these calls fixes the column indexes.
			mTableDefInfo.addColumnData("word.NumberAbbr", 70, true, new AlignRightRenderer(), new XPStringComparator());
			mTableDefInfo.addColumnData("word.SectionName", 85, true, new DefaultTableRendererEx(), new XPStringComparator());
			mTableDefInfo.addColumnData("word.SignatrueNumber", 70, true, new DefaultTableRendererEx(), new XPStringComparator());
			mTableDefInfo.addColumnData("word.SheetNumber", 70, true, new DefaultTableRendererEx(), new XPStringComparator());
			mTableDefInfo.addColumnData("word.FrontBack", 50, true, new FrontBackRenderer(), new FrontBackComparator());
			mTableDefInfo.addColumnData("word.Nombre", 85, true, new DefaultTableRendererEx(), new XPStringComparator());
			mTableDefInfo.addColumnData("word.PageSize", 100, true, new PageSizeRenderer(), new PageSizeComparator());
			mTableDefInfo.addColumnData("word.FileName", 120, true, new IconAndTextRenderer(null), null);
			mTableDefInfo.addColumnData("word.Status", 50, true, new IconAndTextRenderer(null), null);
			mTableDefInfo.addColumnData("word.LayoutOrigin", 90, true, getLayoutOriginRenderer(), null);
			mTableDefInfo.addColumnData("word.AutoSpreading", 60, true, new DefaultTableRendererEx(), null);
			mTableDefInfo.addColumnData("word.Offset", 70, true, new OffsetRenderer(), new PageSizeComparator());
			mTableDefInfo.addColumnData("word.OffsetAdjustmentTotalValue", 120, true, tOffsetRenderer, new PageSizeComparator());
			mTableDefInfo.addColumnData("word.Color", 70, true, new ColorInfoRenderer(), new ColorInfoComparator());

			// The CombinedSection column is appended last and only when the product code is not
			// 201, so the table has either 14 or 15 columns and the indexes of the earlier columns
			// do not change.
			if( SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 201 ) {
			    mTableDefInfo.addColumnData("word.CombinedSection", 85, true, new DefaultTableRendererEx(), new XPStringComparator());
			}
			
			// The initial sort is on the number column.
			mTableDefInfo.setSortColumnName("word.NumberAbbr");
		}

		return mTableDefInfo;
	}

	/*
	 * 面付け原点カラムのレンダラ
	 */
	public CustumStringRenderer getLayoutOriginRenderer() {
		if (mLayoutOriginRenderer == null) {
			// Maps the raw origin values to localized labels from the job detail resource; the
			// renderer is created once and shared by the LayoutOrigin column.
			HashMap<String, String> tSettingMap = new HashMap<String, String>();
			tSettingMap.put("LowerLeft",LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.LowerLeft"));
			tSettingMap.put("Center",LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word_Center"));
			tSettingMap.put("UpperLeft",LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.UpperLeft"));
			mLayoutOriginRenderer = new CustumStringRenderer(tSettingMap);
		}
		return mLayoutOriginRenderer;
	}

	/**
	 * リストの選択状態を管理するモデルを取得する。
	 * 
	 * @return リストの選択状態を管理するモデル
	 */
	public ListSelectionModelEx getListSelectionModel() {
		if (mListSelectionModelEx == null) {
			mListSelectionModelEx = new ListSelectionModelEx();
		}
		return mListSelectionModelEx;
	}
	
	/**
	 * テーブルのGUI情報の保存を行う。
	 */
	public void saveGUIInfo(){
		// Persists the table's GUI state through JXTableEx.store.
		getTable().store();
	}

	/**
	 * ﾋﾞｭｰが開かれた時の処理を行う。
	 */
	public void open() {
        // Only logs entry and exit; opening the view changes no state.
        LoggerHolder.getLogger().notice( new LogMessage("-- begin --","open()","LayoutList") );
        LoggerHolder.getLogger().notice( new LogMessage("-- end --","open()","LayoutList") );
	}

	/**
	 * ﾋﾞｭｰが閉じられた時の処理を行う。
	 */
	public void close() {
        // Only logs entry and exit, like open.
        LoggerHolder.getLogger().notice( new LogMessage("-- begin --","close()","LayoutList") );
        LoggerHolder.getLogger().notice( new LogMessage("-- end --","close()","LayoutList") );
	}
	
	/**
	 * リスト選択時のイベント通知をuiに伝えるリスナを返す。
	 * 
	 * @return リスナインスタンス
	 */
	public LayoutListSelectionListener getLayoutListSelectionListener() {
		if( mLayoutListSelectionListener == null ){
			mLayoutListSelectionListener = new LayoutListSelectionListener();
		}
		return mLayoutListSelectionListener;
	}
	
	public void addPageAssignListener( PageAssignListener argPageAssignListener ){
		mPageAssignListenerList.add(argPageAssignListener);
	}
	
	public void removePageAssignListener( PageAssignListener argPageAssignListener ){
		mPageAssignListenerList.remove(argPageAssignListener);
	}
	
	
	/**
	 * 表裏カラムの値を表/裏の文字列で表示するレンダラ。
	 */
	private class FrontBackRenderer extends DefaultTableRendererEx{
		/**
		 * コンストラクタ。
		 */
		public FrontBackRenderer(){
			super();
		}
		
        /**
         * テーブルのセルの内容を取得する。
         * 値がBooleanの場合、表/裏の文字列に変換する。
         * @param table ターゲットテーブル
         * @param value 値
         * @param isSelected 選択状態
         * @param hasFocus フォーカス状態
         * @param row 行
         * @param column 列
         * @return 設定済みの rendererComponent
         */
       @Override
       public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
       	
    	   // True becomes the front label and false the back label; any non-Boolean value,
    	   // including null, is passed to the superclass unchanged.
    	   if( value instanceof Boolean ){
    		   value = ((Boolean)value).booleanValue() ? 
    				   mResource.getProperty("word.Front") : mResource.getProperty("word.Back");
    	   }

           return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
       }
	}
	
    /**
     * 一覧へのページ割付のドロップ操作を処理するハンドラ。
     */
    class PageAssignTransferHandler extends TransferHandler {
        public boolean canImport(JComponent argComp ,DataFlavor[] argDataFlavor) {
        	// Accepts the drop if any offered flavor is the page assignment flavor.
        	for( DataFlavor tTemp : argDataFlavor ){
        		if( PageAssignTransferable.DATAFLAVOR.equals(tTemp) ){
			            return true;
        		}
        	}
        	return false;
        }

        public int getSourceActions(JComponent argComp) { return COPY_OR_MOVE; }
        //ドロップされた割付条件を、選択行のページを開始ページとしてリスナに通知する
        public boolean importData(JComponent argComp, Transferable argTrans) {
            // The flavor check is repeated here because importData can be called without a prior
            // canImport.
            if (canImport(argComp, argTrans.getTransferDataFlavors())) {
            	try{
            		// getSelectedRow gives the first selected view row, so with several rows
            		// selected the topmost one supplies the start page; with no selection the drop
            		// is refused.
            		int tSelectedSection = getTable().getSelectedRow();
            		if( tSelectedSection < 0 ){
            			return false;
            		}
            		// The view row is mapped back to the model row before the page is read,
            		// because the view order may differ from the model order after sorting.
            		SectionPageInfo tSelectSectionPageInfo = getTableModel().getPage(getTable().convertRowIndexToModel(tSelectedSection));
            		String tSectionName = tSelectSectionPageInfo.getSectionProperty().getSectionName();
            		
					Integer tTotalPageNo = tSelectSectionPageInfo.getSectionPage().getTotalOrder();
					Object tSourceData = argTrans.getTransferData(PageAssignTransferable.DATAFLAVOR);
					// A new AssignCondition is built from the dropped one, and the start page is
					// set on this new object.
					AssignCondition tCondition = 
						new AssignCondition((AssignCondition)tSourceData);
					tCondition.setStartPageNo(tTotalPageNo);
					
					// Every listener receives the same condition instance and the selected row's
					// section name.
					for( PageAssignListener tPageAssignListenerTemp : mPageAssignListenerList){
						tPageAssignListenerTemp.pageAssigned(tSectionName,tCondition);
					}
					return true;
            	}catch (Exception e) {
            		e.printStackTrace();
					return false;
				}
            }
            return false;
        }
    }
    
    /**
     * リスト選択値変更時のリスナインスタンス。
     */
	class LayoutListSelectionListener implements ListSelectionListener{
		public void valueChanged(ListSelectionEvent ev) {
			// 選択状態の変更が確定したときだけ処理する
			if (ev.getValueIsAdjusting() == false) {
				List<LayoutPageInfo> tSelectedInfo = new ArrayList<LayoutPageInfo>();
				int[] tSelectionRowInfo = getTable().getSelectedRows();
				if( tSelectionRowInfo != null ){
					// Each selected view row is converted to a model row and wrapped in a
					// LayoutPageInfo; a row that throws is skipped, so the rest of the selection
					// is still published.
					for( int tIndexTemp : tSelectionRowInfo ){
						try{
							tSelectedInfo.add(new LayoutPageInfo(getTableModel().getPage(getTable().convertRowIndexToModel(tIndexTemp))));
						}catch(Exception argException){
							argException.printStackTrace();
						}
					}
				}
        		// The shared selection is always replaced, with an empty list when nothing is
        		// selected, and updateData later reads it to restore rows.
        		getSelectionModel().setSelectionPages(tSelectedInfo);
			}
		}
	}
	
	/**
	 * 一覧のソートを行うソーター。
	 */
	private class LayoutListSorter extends ShuttleSorter{
		/**
		 * Compares the tie-break columns; it is separate from the comparator that the sort column
		 * uses.
		 */
		private XPStringComparator mComparator;
		
		/**
		 * コンストラクタ
		 */
		public LayoutListSorter(){
			super();
			mComparator = new XPStringComparator();
		}
		
		/**
		 * ソートの比較を行う。
		 * 同値の場合は2列目、1列目の順で比較する。
		 * 
		 * @param modelRow1
		 * @param modelRow2
		 * @return 比較結果(@see java.util.Comparator#compare(java.lang.Object, java.lang.Object))
		 */
		protected int compare(int modelRow1, int modelRow2) {
			// The sorter's own comparison on the chosen column comes first; the tie-breaks below
			// apply only when it returns 0.
			int tResult = super.compare(modelRow1, modelRow2);
			if( 0 == tResult){
				// Ties are broken by column 1, the section name, and then by column 0, the number.
				tResult = mComparator.compare(getInputValue(modelRow1, 1), getInputValue(modelRow2, 1));
				if( 0 == tResult ){
					tResult = mComparator.compare(getInputValue(modelRow1, 0), getInputValue(modelRow2, 0));
				}
				// The tie-break result is negated for descending sorts so it follows the sort
				// direction; for example, equal front/back values with sections A and B give a
				// negative result, which becomes positive when sorting descending, so B comes
				// before A.
				return isAscending() ? tResult : -tResult;
			}else{
				return tResult;
			}
		}
	}
}
