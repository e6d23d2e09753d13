/*
 * Shows mark sets in a single-selection table inside a scroll pane, next to a button that opens
 * the mark set manager dialog. setMarkSetTable loads the list for a work type from
 * MarkSetRepository, sorts it by name ignoring case, hands it to the table model and stores the
 * work type in mWorkStyle. When the modal manager dialog closes, the button listener reloads the
 * list with that stored work type, so edits made in the dialog show up. That reload happens only
 * after setMarkSetTable has been called at least once. The table, model and column info are built
 * lazily, and the model's getter builds the column info first because it takes its columns from
 * that info.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSetData;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.markset.launcher.MarkSetEditorFactory;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.param.MarkSetRepository;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.sub.MarkSetTable;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.sub.MarkSetTableModel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.dialog.MarkSetManagerDlg;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

public class SelectMarkSetPanel extends SimpleSettingPanel{

	/**
	 * This is the row count that getMarkSetTableTable passes to setVisibleRowCount.
	 */
	private static final int TABLE_VISIBLE_ROW_COUNT = 5;
	
	private MarkSetTable mMarkSetTable;
	private MarkSetTableModel mMarkSetTableModel;
	private TableDefaultInfo mTableDefInfo;
	private JScrollPane mScrollPane;
	/**
	 * Holds the work type from the last setMarkSetTable call. While it is null, closing the
	 * manager dialog does not reload the table.
	 */
	private String mWorkStyle;
	
	private JButton mMarkSetMngButton;

    /**
     * コンストラクタ。
     * @param lineHelp セッティングヘルプ
     */
    public SelectMarkSetPanel(LineHelp lineHelp) {
        super(lineHelp, new Insets(10, 15, 15, 15));
        init();
    }
    
    /**
     * 初期化処理。
     */
    private void init() {
    	addComponent(0, 0, 1, 1, 2, 0,  getScrollPane());
    	addComponent(1, 0, 1, 1, 2, 0,  getMarkSetMngButton());
    
    	installListener();
    }
    
    /**
     * リスナの設定
     */
    private void installListener() {
    	// Registered once from init, so each button click runs the listener once.
    	getMarkSetMngButton().addActionListener(new MarkSetMgrBtnActionListener());
    }
    
    /**
	 * マークセット管理ボタンクリック時のアクションリスナ
	 */
	class MarkSetMgrBtnActionListener implements ActionListener {
		
		/**
		 * クリック時に実行されるメソッド 
		 * @param e 
		 */
		public void actionPerformed(ActionEvent e) {
	        
	        // The window that holds this panel must be a JDialog, or there must be no window at
	        // all. With any other window type the cast throws ClassCastException.
	        MarkSetManagerDlg dlg = new MarkSetManagerDlg(
	        		(JDialog) SwingUtilities.getWindowAncestor(SelectMarkSetPanel.this),
	        		new MarkSetEditorFactory());
            dlg.setMode(AbstractImpManagerDlg.MODE.EDITONLY);
            // Being modal, setVisible(true) blocks until the dialog closes, so the reload that
            // follows sees the changes made in the dialog.
            dlg.setModal(true);
	        
			dlg.setVisible(true);
			
			// ダイアログ終了後にマークセット一覧を再取得
			if (mWorkStyle != null) {
				// This reload always passes true for inService, whatever value the earlier
				// setMarkSetTable call used.
				setMarkSetTable(mWorkStyle, true);
			}
		}
	}

    /**
     * スクロールペインを返します。
     * @return スクロールペイン
     */
    public JScrollPane getScrollPane() {
        if (mScrollPane == null) {
        	mScrollPane = new JScrollPane();
        	// The table goes into a TableViewport rather than the scroll pane's default viewport.
        	TableViewport tableViewport = new TableViewport();
        	tableViewport.setView(getMarkSetTableTable());
        	mScrollPane.setViewport(tableViewport);
            // A zero minimum size lets the parent layout shrink the scroll pane as far as it needs
            // to.
            mScrollPane.setMinimumSize(new Dimension(0, 0));
        }
        return mScrollPane;
    }
    
	
	/**
	 * マークセットテーブルのGetter
	 * @return マークセットテーブル
	 */
	public MarkSetTable getMarkSetTableTable() {
		if (mMarkSetTable == null) {
			mMarkSetTable = new MarkSetTable(
					getMarkSetTableTableModel(), GUIPropHolder.getGUIProp("MarkSetApplyPanel"),
					getMarkSetTableTableDefaultInfo(), LangResourceHolder
					.getResource("/feature/imposition/imposition.res")) {
				
				/**
				 * ツールチップテキストを表示するメソッド
				 * @param e MouseEvent
				 * @return ツールチップテキスト
				 */
				public String getToolTipText(MouseEvent e){
				    // Returns null when the pointer is not over a row, so no tooltip shows there.
				    // Otherwise the cell value is wrapped in html tags, so a value of abc gives
				    // the tooltip text <html>abc</html>.
				    String tipText = null;
				    Point p = e.getPoint();
				    int rowIndex = rowAtPoint(p);
				    int colIndex = columnAtPoint(p);
				    if (rowIndex != -1){	        
				    Object obj = getValueAt(rowIndex, colIndex);
					    if (obj != null){
					    	tipText = "<html>" + obj + "</html>";
					    }
				    }
				    
				    return tipText;
				}
			};
			
			
			mMarkSetTable.setVisibleRowCount(TABLE_VISIBLE_ROW_COUNT);
			// Single selection means the user can pick only one mark set row at a time.
			mMarkSetTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return mMarkSetTable;
	}	
	
	
	public JButton getMarkSetMngButton() {
		if (mMarkSetMngButton == null) {
			mMarkSetMngButton = new JButton();
			mMarkSetMngButton.setIcon(
					ImageLoader.getImageIcon(IconKeyImposition.MARKSET_MANAGER));
			mMarkSetMngButton.setRolloverIcon(
					ImageLoader.getImageIcon(IconKeyImposition.MARKSET_MANAGER));
			mMarkSetMngButton.setPressedIcon(
					ImageLoader.getImageIcon(IconKeyImposition.MARKSET_MANAGER_PRESSED));
			// With no border, no content fill and no painted border, only the icons are drawn, and
			// the pressed icon marks a click.
			mMarkSetMngButton.setBorder( new EmptyBorder( 0 , 0 , 0 , 0 ) );
			mMarkSetMngButton.setContentAreaFilled(false);
			mMarkSetMngButton.setBorderPainted( false );
			mMarkSetMngButton.setToolTipText(getLangResource().getProperty(
					"word.MarkSetManager"));
		}
		return mMarkSetMngButton;
	}
	
	
	/**
	 * マークセットテーブルモデルのGetter
	 * @return マークセットテーブルモデル
	 */
	public MarkSetTableModel getMarkSetTableTableModel() {
		if (mMarkSetTableModel == null) {
			mMarkSetTableModel = new MarkSetTableModel();			
			// The model gets one column per entry in the default info, in the same order, named by
			// each entry's getName. Calling getMarkSetTableTableDefaultInfo here builds that info
			// first if it does not exist yet.
			for (int i = 0; i < getMarkSetTableTableDefaultInfo().getColumnDataCount(); i++) {
				mMarkSetTableModel.addColumn(getMarkSetTableTableDefaultInfo().getColumnData(i).getName());
			}
		}
		return mMarkSetTableModel;
	}	
	
	/**
	 * マークセットテーブルデフォルト情報のGetter
	 * @return マークセットテーブルTableDefaultInfo
	 */
	public TableDefaultInfo getMarkSetTableTableDefaultInfo() {
		if (mTableDefInfo == null) {
			mTableDefInfo = new TableDefaultInfo("MarkSetTableModel");
			
			// Two columns, keyed word.Name and then word.Comment, and this order fixes the model's
			// column order.
			mTableDefInfo.addColumnData("word.Name", 150, true, new DefaultTableRendererEx(), null);
			mTableDefInfo.addColumnData("word.Comment", 250, true, new DefaultTableRendererEx(), null);
			
			// The default sort is by the name column, ascending, which matches the order
			// MarkSetDataSort gives the loaded data.
			mTableDefInfo.setSortColumnName("word.Name");
			mTableDefInfo.setAscending(true);
			
		}
		return mTableDefInfo;
	}	
	
	/**
	 * マークセットテーブルにデータをセットするメソッド
	 * @param markSetList マークセットリスト
	 */
	public void setMarkSetTableData(List<MarkSetData> markSetList) {
		getMarkSetTableTableModel().setMarkSetList(markSetList);
	}
	
	
	/**
	 * マークセットテーブルを設定
	 */
	public void setMarkSetTable(String workType, boolean inService) {
		mWorkStyle = workType;
		// Collections.sort reorders the returned list in place, so the repository must return a
		// list that can be changed.
		List<MarkSetData> markSetList = MarkSetRepository.getMarkSetListInServer(workType, inService);
		Collections.sort (markSetList, new MarkSetDataSort());
		setMarkSetTableData(markSetList);
	}	
	
	/**
	 * テーブルのソートするComparatorクラス
	 * MarkSetData用
	 */
	class MarkSetDataSort implements Comparator {
		/**
		 * With 1 the order is ascending and null entries sort last. Any other mode multiplies
		 * every result, so -1 reverses the order, null entries included.
		 */
		int mSortMode = 1;

		public MarkSetDataSort() {
		}

		public MarkSetDataSort(int sortMode) {
			mSortMode = sortMode;
		}

		/**
		 * データをソートするメソッド
		 * @param obj1　データ1
		 * @param obj2　データ2
		 * @return データ1とデータ2の名前比較
		 */
		public int compare(Object obj1, Object obj2) {
			if (obj1 == null && obj2 == null) {
				return 0;

			} else if (obj1 == null) {
				// A null first entry compares as greater, so compare(null, x) returns 1 in the
				// default mode and the null sorts after x.
				return (1) * mSortMode;

			} else if (obj2 == null) {
				return (-1) * mSortMode;

			} else {
				MarkSetData markSet1 = (MarkSetData) obj1;
				MarkSetData markSet2 = (MarkSetData) obj2;
				// Names are compared ignoring case. For example, "alpha" against "Beta" gives a
				// negative result, so alpha comes first.
				int ret =  markSet1.getName().compareToIgnoreCase(
						markSet2.getName());
				return ret * mSortMode;
			}
		}
	}	
	
	/**
	 *  リソースバンドルのGetter
	 * @return リソースバンドル
	 */
	private LangResource getLangResource() {
		// The manager button's tooltip word comes from the impositionmgr resource, not from the
		// imposition resource that the table uses.
		return LangResourceHolder.getResource( 
																		"/feature/impositionmgr/impositionmgr.res");
	}

}
