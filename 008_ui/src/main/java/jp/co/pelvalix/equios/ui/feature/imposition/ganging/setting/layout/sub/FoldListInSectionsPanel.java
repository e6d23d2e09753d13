/*
 * Panel that lists the folds of all sections in a sortable, filterable table with a "show" combo
 * above it. The combo drives a FoldListFilter, and the table reads its rows from
 * FoldListTableModel. Each cell renders from the whole TargetFoldInfo or from a single value,
 * depending on the column. Rows can be dragged out through FoldListInSectionsTransferHandler.
 * Components are created lazily by their getters, so the same instances are shared by layout,
 * listeners and GUI-property save and restore.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.sub;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;

import jp.co.pelvalix.equios.eqimp.ifc.data.TargetFoldInfo;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;

/**
 * 折丁リストパネル.<br>
 *
 */
public class FoldListInSectionsPanel extends SimpleSettingPanel {

	/** 折丁リストパネルGUIプロパティキー */
	public static final String KEY_GUI_PROP = "Ganging.FoldListInSectionsPanel";

	/** GUIプロパティキー：折丁リストパネル(フィルター) */
	private static final String FOLDLIST_FILTER				= "FoldList.Filter";

	/** 折丁一覧の横幅 */
	static final int FOLD_LIST_IN_SECTIONS_TABLE_WIDTH = 420;

    /** 折丁一覧 表示のラベル */
    private JLabel mLblShow;
	/** 折丁一覧 表示のコンボ */
	private JComboBoxValidation mCmbShow;

	/** 折丁一覧タイトルバー */
	private FoldListInSectionsTitleBar mFoldListInSectionsTitleBar;

	/** 折丁一覧テーブル */
    private JXTableEx mFoldListTable;
    /** 折丁一覧テーブルモデル */
    private FoldListTableModel mFoldListTableModel;

    /** 折丁一覧テーブルスクロールパネル */
    private JScrollPane mTableScrollPane;

	/** 折丁一覧フィルター */
	private FoldListFilter mFoldListFilter = null;


	/**
	 *
	 * コンストラクタ
	 *
	 */
	public FoldListInSectionsPanel(LineHelp help) {
		// Zero insets so the table border sits flush with the panel edge.
		super(help, new Insets(0, 0 ,0 , 0));
		init();
	}

	/**
	 * 初期化.<br>
	 */
	private void init() {

		// 一段目
		int y = 0;

		// [表示] のラベル
        addComponent(0, y, getLblShow());
        // Row 0 holds the label in grid column 0 and the combo in grid column 1.
        addComponent(1, y, getCmbShow());

		// 2段目
		y++;

		// 折丁リストタイトルバー用パネル
		JPanel titlePane = new JPanel(new BorderLayout());
		// The title bar sits above the scrolling table, and both are framed together by a single
		// dark gray line border.
		titlePane.add(getFoldListInSectionsTitleBar(), BorderLayout.NORTH);
		titlePane.add(getTableScrollPane(), BorderLayout.CENTER);
		titlePane.setBorder(new LineBorder(Color.DARK_GRAY));

		// 折丁リストタイトルバー用パネル
		addComponent(0, y, 3, 1, 100, 1, titlePane);

		// リスナをインストール
		installListeners();
	}


    /**
     * リスナーを登録
     */
    private void installListeners() {

		// フォーカス取得用
		getFoldListTable().addMouseListener(new MouseAdapter() {

			// Clicking the table gives it keyboard focus even when the click lands on an empty
			// area.
			public void mousePressed(MouseEvent e) {
				getFoldListTable().requestFocusInWindow();
			}
		});


    	// 折丁一覧 フィルタ条件変更通知を受けるリスナ
    	getCmbShow().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {

				// フィルタのタイプを変更
				getFoldListFilter().setFilterType(getCmbShow().getValue());
				// Flushing reruns the pipeline so the visible rows follow the new type at once.
				getFoldListTable().getFilters().flush();
				}
			}
		);

    }

    /**
     * 表示のラベル.<br>
     * @return ラベル
     */
    public JLabel getLblShow() {
    	if (mLblShow == null) {
    		// The label text is the "word.Show" resource with a colon appended.
    		mLblShow = new JLabel(getResource().getPropertyAddColon("word.Show"));
    	}
    	return mLblShow;
    }


    /**
     * 折丁一覧 表示のコンボを取得.<br>
     * @return 折丁一覧 表示のコンボ
     */
    public JComboBoxValidation getCmbShow() {
    	if (mCmbShow == null) {
    		mCmbShow = new JComboBoxValidation();
			mCmbShow.setEnabled(true);

			// The combo items come from the "item.SectionFoldFiltering" entry of the imposition
			// resource file.
			SysResourceHolder.getResource("feature/imposition/imposition.res")
			.setCobmoBoxObject(mCmbShow, "/feature/imposition/imposition.res", "item.SectionFoldFiltering");

    	}
    	return mCmbShow;
    }

	/**
	 * TableDefaultInfoを生成.<br>
	 *
	 * @return TableDefaultInfo
	 */
	private TableDefaultInfo createTableDefaultInfo() {

		// Each column gets a key, a width in pixels, a visibility flag, a renderer and a
		// comparator. The keys must match the names FoldListTableModel.getValueAt switches on. The
		// sheet-number and catalog columns hand the whole TargetFoldInfo to their renderer and
		// comparator.
		TableDefaultInfo defInfo = new TableDefaultInfo("FoldListInSections"); // NOI18N


		// The assigned column is 30 px wide and shows only an icon when the fold is already
		// placed.
		defInfo.addColumnData(FoldListTableModel.ASSIGNED, 30, true, new LocatedFoldTableRenderer(), new XPStringComparator());
		defInfo.addColumnData("word.SectionName", 110, true, new DefaultTableRendererEx(), new XPStringComparator());
		defInfo.addColumnData("word.SheetNumberAbbr", 60, true, new SheetNoTableRenderer(), new SheetNoComparator());
		defInfo.addColumnData("word.FoldNo", 60, true, new DefaultTableRendererEx(), new XPStringComparator());
		defInfo.addColumnData("word.FoldCatalog", 130, true, new FoldCatalogTableRenderer(), new FoldCatalogComparator());

		// ソート設定追加
		defInfo.setSortColumnName("word.SectionName");

		// The table starts sorted by section name.
		return defInfo;
	}

    /**
     * 折丁一覧 テーブルを取得する.<br>
     * @return 折丁一覧 テーブル
     */
	public JXTableEx getFoldListTable() {

        if (mFoldListTable == null) {

            // The model's column names are taken from the column data in the same order.
            // FoldListTableModel then resolves each cell by looking up its column name.
            TableDefaultInfo defInfo = createTableDefaultInfo();

            FoldListTableModel model = getFoldListTableModel();

    		for (int i = 0 ; i < defInfo.getColumnDataCount() ; i++) {
    		    model.addColumn(defInfo.getColumnData(i).getName());
    		}

            mFoldListTable = new JXTableEx(model, getGUIProp(), defInfo, getResource());

            // Single selection matters because the transfer handler drags only the row returned by
            // getSelectedRow.
            mFoldListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            mFoldListTable.setColumnControlVisible(true);
            mFoldListTable.setVisibleRowCount(10);

            // Dragging is on, and the transfer handler builds a fold detail object from the
            // selected row.
            mFoldListTable.setDragEnabled(true);
            mFoldListTable.setTransferHandler(new FoldListInSectionsTransferHandler(this));

            // The one FoldListFilter instance is shared here, with the combo listener and with
            // restoreGUIInfo. That sharing is why a flush after setFilterType takes effect.
            mFoldListTable.setFilters(new FilterPipeline(new Filter[] {getFoldListFilter()}));

        }

        return mFoldListTable;
    }


    /**
     * 折丁一覧 テーブルモデルを取得する.<br>
     * @return 折丁一覧 テーブルモデル
     */
	public FoldListTableModel getFoldListTableModel() {
        // Created once and shared by the table and the transfer handler, which reads rows from it
        // by model index.
        if (mFoldListTableModel == null) {
            mFoldListTableModel = new FoldListTableModel();
        }

        return mFoldListTableModel;
    }



	/**
	 * 折丁一覧のテーブルスクロールパネルを取得する.<br>
	 *
	 * @return 折丁一覧のテーブルスクロールパネル
	 */
	public JScrollPane getTableScrollPane() {

		if (mTableScrollPane == null) {

			mTableScrollPane = new JScrollPane();

			// A TableViewport is installed in place of the scroll pane's default viewport.
			TableViewport viewport = new TableViewport();
			viewport.setView(getFoldListTable());

		    mTableScrollPane.setViewport(viewport);

		    mTableScrollPane.setBorder(BorderFactory.createEmptyBorder());

		    // The width is fixed at 420 px, while the height comes from the scroll pane's own
		    // preferred size.
		    mTableScrollPane.setPreferredSize(
		    		new Dimension(FOLD_LIST_IN_SECTIONS_TABLE_WIDTH, mTableScrollPane.getPreferredSize().height));
		}
		return mTableScrollPane;
	}

	/**
	 * 折丁リストタイトルバーを取得する.<br>
	 *
	 * @return 折丁リストタイトルバー
	 */
	public FoldListInSectionsTitleBar getFoldListInSectionsTitleBar() {
		if (mFoldListInSectionsTitleBar == null) {
			mFoldListInSectionsTitleBar = new FoldListInSectionsTitleBar();
		}
		return mFoldListInSectionsTitleBar;
	}

	/**
	 * 折丁リストフィルタを取得.<br>
	 * @return 折丁リストフィルタ
	 */
	public FoldListFilter getFoldListFilter() {
		// Created lazily so the table and the listeners all get the same filter instance.
		if (mFoldListFilter == null) {
			mFoldListFilter = new FoldListFilter();
		}

		return mFoldListFilter;
	}

    /**
     * リソースを取得.<br>
     * @return リソース
     */
    private LangResource getResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * 番号表示の文字列を作成.<br>
     * @param data TargetFoldInfo
     * @return 番号表示
     */
    private String createSheetNoStr(TargetFoldInfo data) {

    	String sheetNoStr;
    	// For a fold with signature number 3 on a job of 2 sheets at sheet index 1, the text is "3
    	// - 2". With 1 sheet, it is just "3".
    	sheetNoStr = "" + data.getSignatureNo();
    	if (data.getSheetNum() > 1) {
    		sheetNoStr += " - " + (data.getSheetIndex() + 1);
    	}
    	return sheetNoStr;
    }

	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		// The table is enabled and disabled together with the rest of the panel.
		getFoldListTable().setEnabled(editable);
	}

	/**
	 * GUI設定を復元する.<br>
	 */
	public void restoreGUIInfo() {

		// The saved filter type falls back to "All" when no property is stored.
		String filterType = getGUIProp().getPropertyString(FOLDLIST_FILTER, FoldListFilter.FILTER_TYPE_ALL);
		getCmbShow().selectItemInValue(filterType);

		// The filter is set directly as well as through the combo, and then flushed. This applies
		// the restored type without relying on the combo's action listener.
		getFoldListFilter().setFilterType(filterType);

		// フィルタリング実施
		getFoldListTable().getFilters().flush();

	}

	/**
	 * GUI設定を保存する.<br>
	 */
	public void saveGUIInfo() {

		// Stores the table's own layout state, and then the chosen filter type, so that
		// restoreGUIInfo can read it back.
		getFoldListTable().store();
		getGUIProp().setProperty(FOLDLIST_FILTER, getCmbShow().getValue());
	}

	/**
	 * GUIプロパティを取得.<br>
	 * @return GUIプロパティ
	 */
	public GUIProperties getGUIProp() {
		return GUIPropHolder.getGUIProp(KEY_GUI_PROP);
	}


	/**
	 * Sorts by the sheet-number text from createSheetNoStr. When two texts compare equal, the
	 * front side (side 0) is placed ahead of the back side (side 1). Example: both folds show "3",
	 * f1 is side 0 and f2 is side 1. Ascending gives -1 and descending gives 1. Other side pairs
	 * keep the tie.
	 */
	public class SheetNoComparator extends XPStringComparator {

		@Override
		public int compare(Object o1, Object o2, boolean isAscend) {
			TargetFoldInfo f1 = (TargetFoldInfo) o1;
			TargetFoldInfo f2 = (TargetFoldInfo) o2;

			int result = super.compare(
					createSheetNoStr(f1), createSheetNoStr(f2),
					isAscend);

			if (result == 0) {
				// 番号が同じ場合は表面を優先とする
		    	if (f1.getSide() == 0 && f2.getSide() == 1) {
		    		return isAscend ? -1 : 1;
		    	} else if (f1.getSide() == 1 && f2.getSide() == 0) {
		    		return isAscend ? 1 : -1;
		    	}
			}
			return result;
		}
    };

	/**
	 * Sorts by fold catalog name. On equal names, the face that is not the back goes first,
	 * returning -1 ascending or 1 descending, so front and back of one catalog stay paired.
	 */
	public class FoldCatalogComparator extends XPStringComparator {

	    @Override
	    public int compare(Object o1, Object o2, boolean isAscend) {
	        TargetFoldInfo fi1 = (TargetFoldInfo)o1;
	        TargetFoldInfo fi2 = (TargetFoldInfo)o2;

	        int ret = super.compare(fi1.getFoldCatalogName(), fi2.getFoldCatalogName(), isAscend);

	        if (ret == 0) {
	        	// 表面が優先とする
	        	if (!fi1.isBack() && fi2.isBack()) {
	        		return isAscend ? -1 : 1;
	        	} else if (fi1.isBack() && !fi2.isBack()) {
	        		return isAscend ? 1 : -1;
	        	}
	        }


	        return ret;
	    }

	};


	/**
	 * 折丁設定結果テーブル[配置]カラムレンダラ.<br>
	 *
	 */
	class LocatedFoldTableRenderer extends DefaultTableRendererEx {

		/* （非 Javadoc）
		 * @see jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			// The cell value here is the Boolean from the assigned column. Its text is cleared so
			// only the icon shows.
			JLabel r = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			r.setText(null);

			// The placed-fold icon appears only for Boolean true. False, null or any other type
			// leaves the cell blank.
			if (value instanceof Boolean && (Boolean) value ) {
				r.setIcon(
					ImageLoader.getImageIcon(IconKeyImposition.LOCATED_FOLD_16));  // マークアイコンを載せる
			} else {
				r.setIcon(null);
            }
			return r;
		}
	};

	/**
	 * 折丁設定結果テーブル[番号]カラムレンダラ.<br>
	 *
	 */
	class SheetNoTableRenderer extends DefaultTableRendererEx {

		/* （非 Javadoc）
		 * @see jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			JLabel r = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			// A 6 px gap separates the side icon from the number text.
			r.setIconTextGap(6);

			if (value instanceof TargetFoldInfo) {
				TargetFoldInfo data = (TargetFoldInfo) value;

				// Side 0 gets the front icon, and any other side value gets the back icon.
				r.setIcon(ImageLoader.getImageIcon(
						data.getSide() == 0 ? IconKeyImpDetail.IMPDETAIL_FRONT_16 : IconKeyImpDetail.IMPDETAIL_BACK));  // 表面 or 裏面 に応じたアイコンを載せる

				r.setText(createSheetNoStr(data));

			} else {
				r.setIcon(null);
				r.setText(null);
            }
			return r;
		}
	};
	/**
	 * 折丁設定結果テーブル[折丁カタログ]カラムレンダラ.<br>
	 *
	 */
	class FoldCatalogTableRenderer extends DefaultTableRendererEx {

		/* （非 Javadoc）
		 * @see jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			JLabel r = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			r.setIconTextGap(6);

			// Any value that is not a TargetFoldInfo, including null, renders as an empty cell
			// with no icon.
			if (value instanceof TargetFoldInfo) {
				TargetFoldInfo data = (TargetFoldInfo) value;
				r.setText(data.getFoldCatalogName());

				r.setIcon(ImageLoader.getImageIcon(
						data.isBack() ? IconKeyImposition.FOLD_BACK_18 : IconKeyImposition.FOLD_FRONT_18
						));  // 裏面、表面 に応じたアイコン
			} else {
				r.setIcon(null);
				r.setText(null);
            }
			return r;
		}
	};
}
