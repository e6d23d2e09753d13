/*
 * Builds the event table view. initialize obtains an IndicatorEventInfoPanel, adjusts its table
 * and sizes its scroll pane, and getViewComponent returns that scroll pane for embedding. Event
 * details handed over with setTableValues reach the panel's table model only when setEventList is
 * called, which needs initialize to have run.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.view;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.event.IndicatorEventInfoPanel;

/**
 * イベント一覧の各イベントのビュー<br>
 *
 *
 */
public class EventListView {

	/**
	 * Column identifier strings, one per table column.
	 */
	public static String ROW_NO_COLUMN = "RowNoColumn";	//No
	public static String EVENT_IMPORTANCE_COLUMN = "EventImportanceColumn";	//重要度
	public static String HOST_COLUMN = "HostColumn";	//Host
	public static String HAPPEND_DATE_COLUMN = "HappendDateColumn";	//発生時刻
	public static String EVENT_SOURCE_COLUMN = "EventSourceColumn";	//イベントソース
	public static String ERROR_CODE_COLUMN = "ErrorCodeColumn";	//エラーコード

	/**
	 * Both stay null until initialize runs; the scroll pane is the one owned by the panel.
	 */
	private JScrollPane m_ScrollPane = null;
	private IndicatorEventInfoPanel m_EventInfoPanel = null;

	private ArrayList<EventDetail> m_TableValues = null;

	/**
     * ビュー用コンポーネントを取得します。<br>
     *
     * @return コンポーネント
     */
    public JComponent getViewComponent() {
        return getScrollPane();
    }

    /**
     * イベントテーブルをセットする
     *
     */
    public void setEventList() {
    	IndicatorEventInfoPanel panel = null;
    	// A null list leaves the table unchanged; otherwise the stored list is passed to the
    	// panel's table model.
    	ArrayList<EventDetail> values = getTableValues();
    	if (values == null) {
    		return;
    	}

    	panel = getEventInfoPanel();
		panel.getTableModel().setEventDetail(values);

		return;
    }

 	public void initialize() {
		initConstract();
	}


    /**
	 * 詳細情報受け渡し
	 *
	 * @param values 詳細情報
	 */
	public void setTableValues(ArrayList<EventDetail> values) {
		m_TableValues = values;
	}

	private ArrayList<EventDetail> getTableValues() {
		return m_TableValues;
	}

	private JXTableEx createTable(IndicatorEventInfoPanel panel) {
		JXTableEx table = null;
		table = panel.getTable();

		table.setShowHorizontalLines(false);
		table.setShowVerticalLines(true);

		// Rows are fixed at 80 pixels, and with auto-creation off, later model changes do not
		// rebuild the table's columns.
		table.setRowHeight(80);
		table.setAutoCreateColumnsFromModel(false);

		return table;
	}

	private JScrollPane createScrollPane(IndicatorEventInfoPanel panel) {
		return panel.getScrollPane();
	}

	private IndicatorEventInfoPanel getEventInfoPanel() {
		return m_EventInfoPanel;
	}

	private JScrollPane getScrollPane() {
		return m_ScrollPane;
	}

	private void initConstract() {
		IndicatorEventInfoPanel panel  = null;
		JXTableEx table = null;
		JScrollPane scrollPane = null;
		Insets insets = null;
		Dimension size1 = null;
		Dimension size2 =  null;
		int width = 0, height = 0;
		panel = new IndicatorEventInfoPanel("Indicator.Event");
		setEventInfoPanel(panel);

		table = createTable(panel);

		// 中身
		scrollPane = createScrollPane(panel);
		setScrollPane(scrollPane);

		// サイズ設定
		size1 = table.getPreferredSize();
		insets = scrollPane.getViewport().getInsets();
		width = size1.width + insets.left + insets.right;
		height = size1.height + insets.top + insets.bottom;

		insets = scrollPane.getInsets();
		width += insets.left + insets.right;
		height += insets.top + insets.bottom;

		size2 = new Dimension(width, height);
		scrollPane.setPreferredSize(size2);

		return;
	}

	private void setEventInfoPanel(IndicatorEventInfoPanel panel) {
		m_EventInfoPanel = panel;
	}
	private void setScrollPane(JScrollPane scrollPane) {
		m_ScrollPane = scrollPane;
	}

}
