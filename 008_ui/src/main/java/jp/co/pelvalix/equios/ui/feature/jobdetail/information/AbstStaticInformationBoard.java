/*
 * Builds the two-column job information table and the scroll pane without a header that wraps it;
 * both are created lazily on first access. getInfoComponent returns the scroll pane, and creating
 * the pane builds the table. The table in turn takes the subclass's model from
 * getDefaultStaticInfoTableModel and its column setup from getTableDefaultInfo. That setup asks
 * the subclass once for each renderer through createTitleRenderer and createContentsRenderer and
 * caches them, so resetRenderer can reattach the same instances later.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;

import org.jdesktop.swingx.renderer.DefaultTableRenderer;

/**
 * ユーザオペレーション、システムオペレーションの情報表示に共通する機能を実装した抽象クラス<p>
 * 
 *
 */
public abstract class AbstStaticInformationBoard extends AbstInformationBoard {

	/**
	 * 表示テーブル<p>
	 */
	private JXTableEx mTable;
	/**
	 * スクロールペイン<p>
	 */
	private JScrollPane mScrollPane;
	/**
	 * テーブルの初期情報<br>
	 */
	private TableDefaultInfo mTableDefInfo;
	/**
	 * 言語リソース<p>
	 */
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
	/**
	 * テーブルの背景色<p>
	 */
	public static final Color TABLE_BG_COLOR = Color.WHITE;
	/**
	 * テーブルのグリッド線の色<p>
	 */
	public static final Color TABLE_GRID_COLOR = new Color(241, 239, 226);


	/**
	 * 表示テーブルを提供する<p>
	 *
	 * @return 表示テーブル
	 */
	public JXTableEx getTable() {
		if(mTable==null) {
			mTable = new JXTableEx(getDefaultStaticInfoTableModel(), GUIPropHolder.getGUIProp("JobDetailFrame"), getTableDefaultInfo(), mResource);
			// カラムコントロールを非表示にする
			mTable.setColumnControlVisible(false);
			mTable.setSortable(false);
			// The second call leaves horizontal grid lines on and vertical ones off, drawn in
			// TABLE_GRID_COLOR.
			mTable.setShowGrid(false, false);
			mTable.setShowGrid(true, false);
			mTable.setBackground(TABLE_BG_COLOR);
			mTable.setGridColor(TABLE_GRID_COLOR);
		}
		return mTable;
	}


	/**
	 * スクロールペインを返す<p>
	 *
	 * @return スクロールペイン
	 */
	public JScrollPane getScrollPane() {
		if(mScrollPane==null) {
			// カラムヘッダーを非表示にする
			mScrollPane = new JScrollPane() {
				// Ignoring this call drops the header that a JTable installs into its enclosing
				// scroll pane, so only the rows are shown.
				@Override
                public void setColumnHeaderView(Component view) {
				}
			};
			// The viewport is opaque and uses the table's background color, so the area below the
			// last row matches the rows.
			TableViewport viewPort = new TableViewport();
			viewPort.setOpaque(true);
			viewPort.setBackground(TABLE_BG_COLOR);
			viewPort.setView(getTable());
			mScrollPane.setViewport(viewPort);
			mScrollPane.setBorder(BorderFactory.createEmptyBorder());
		}
		return mScrollPane;
	}

	/**
	 * テーブル作成時の初期情報を提供する<br>
	 * @return テーブルの作成時の初期情報
	 */
	public TableDefaultInfo getTableDefaultInfo() {
		if(mTableDefInfo == null) {
			mTableDefInfo = new TableDefaultInfo("JobDetail.StaticInfo.JobInfo");
			// Column 0 is the item name, 200 wide, with the title renderer; column 1 is the
			// contents, 300 wide, with the contents renderer. resetRenderer relies on this index
			// order.
			mTableDefInfo.addColumnData("word.ItemName", 200, true, getTitleRenderer(), null);
			mTableDefInfo.addColumnData("word.Contents", 300, true, getContentsRenderer(), null);
			mTableDefInfo.setBorderOn(false);
		}
		return mTableDefInfo;
	}


	/**
	 * 表示テーブルに利用するテーブルモデルを返す<br>
	 *
	 * @return 静的情報表示用テーブルモデル
	 */
	public abstract DefaultTableModel getDefaultStaticInfoTableModel();


	/**
	 * 表示内容のテーブルレンダラーを提供する<br>
	 * <br>
	 * 
	 * @return テーブルレンダラー
	 */
	protected abstract DefaultTableRenderer createContentsRenderer();


	/**
	 * タイトル欄のテーブルレンダラーを提供する<br>
	 * <br>
	 * 
	 * @return テーブルレンダラー
	 */
	protected abstract DefaultTableRenderer createTitleRenderer();


	@Override
	public JComponent getInfoComponent() {
		return getScrollPane();
	}

	/** タイトルレンダラー */
	private DefaultTableRenderer mTitleRenderer;

	/**
	 * タイトルレンダラーを提供する
	 * 
	 * @return タイトルレンダラー
	 */
	private DefaultTableRenderer getTitleRenderer() {
		if(mTitleRenderer == null) {
			mTitleRenderer = createTitleRenderer();
		}
		return mTitleRenderer;
	}

	/** コンテンツレンダラー */
	private DefaultTableRenderer mContentsRenderer;

	/**
	 * コンテンツレンダラーを提供する
	 * 
	 * @return コンテンツレンダラー
	 */
	private DefaultTableRenderer getContentsRenderer() {
		if(mContentsRenderer == null) {
			mContentsRenderer = createContentsRenderer();
		}
		return mContentsRenderer;
	}

	/**
	 * 現在のレンダラーを各カラムに設定し直す
	 */
	public void resetRenderer() {
		// Builds the table if needed, then puts the cached renderers back on columns 0 and 1
		// without asking the subclass for new ones.
		if(getTable().getColumn(0) != null) {
			getTable().getColumn(0).setCellRenderer(getTitleRenderer());
		}

		if(getTable().getColumn(1) != null) {
			getTable().getColumn(1).setCellRenderer(getContentsRenderer());
		}
	}

}
