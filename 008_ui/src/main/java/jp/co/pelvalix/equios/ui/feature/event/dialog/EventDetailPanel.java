/*
 * Holds an event's detail text and report text in two tabs, each a read-only word-wrapping text
 * area inside a borderless scroll pane. Both tabs are created together, with the report at index
 * 1. setVisibleReportTab removes or re-adds the same report scroll pane at that index, so the
 * report text area and its content survive while the tab is hidden.
 */
package jp.co.pelvalix.equios.ui.feature.event.dialog;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * イベント詳細パネル
 */
public class EventDetailPanel extends JPanel {

	/** 詳細・レポートタブ */
	private JTabbedPane mTabbedPane;
	/** 詳細タブのスクロールペイン */
	private JScrollPane mScrDetail;
	/** 詳細テキストエリア */
	private JTextArea mTxtAreaDetail;
	/** レポートスクロールペイン */
	private JScrollPane mScrReport;
	/** レポートテキストエリア */
	private JTextArea mTxtAreaReport;
	/** リソースバンドル */
	private LangResource mResource;

	/**
	 * コンストラクタ
	 */
	public EventDetailPanel() {
		super();
		mResource = LangResourceHolder.getResource("/feature/event/event.res");
		initialize();
	}

	/**
	 * trueの場合レポートタブを見えるようにします。
	 * falseの場合レポートタブを非表示にします。
	 * @param isVisible trueの場合レポートタブを見えるようにします。 falseの場合レポートタブを非表示にします。
	 */
	void setVisibleReportTab(boolean isVisible) {
		// Relies on the tab count: 1 means only Detail is present and 2 means Report is at index
		// 1; repeating a call that matches the current state does nothing.
		if(isVisible && getTabbedPane().getTabCount() == 1) {
			getTabbedPane().add(getScrReport(), mResource.getProperty("word.Report"));
		} else if (!isVisible && getTabbedPane().getTabCount() == 2) {
			getTabbedPane().remove(1);
		}
	}

	/**
	 * UIの初期化を行います。
	 */
	private void initialize() {
		setLayout(new BorderLayout());
		// Added without a constraint, so the tabs go to BorderLayout's center and fill the panel.
		add(getTabbedPane());
	}

	/**
	 * 詳細スクロールペインを返します
	 * @return 詳細スクロールペイン
	 */
	private JScrollPane getScrDetail() {
		if (mScrDetail == null) {
			mScrDetail = new JScrollPane(getTxtAreaDetail());
			mScrDetail.setBorder(BorderFactory.createEmptyBorder());
		}
		return mScrDetail;
	}

	/**
	 * レポートスクロールペインを返します
	 * @return レポートスクロールペイン
	 */
	private JScrollPane getScrReport() {
		if (mScrReport == null) {
			mScrReport = new JScrollPane(getTxtAreaReport());
			mScrReport.setBorder(BorderFactory.createEmptyBorder());
		}
		return mScrReport;
	}

	/**
	 * 詳細・レポートタブを返します。
	 * @return 詳細・レポートタブ
	 */
	JTabbedPane getTabbedPane() {
		if (mTabbedPane == null) {
			mTabbedPane = new JTabbedPane();
			// Detail is added first so it is always index 0, and remove(1) in setVisibleReportTab
			// only ever removes Report.
			mTabbedPane.add(getScrDetail(), mResource.getProperty("word.Detail"));
			mTabbedPane.add(getScrReport(), mResource.getProperty("word.Report"));
		}
		return mTabbedPane;
	}

	/**
	 * 詳細テキストエリアを返します。
	 * @return 詳細テキストエリア
	 */
	public JTextArea getTxtAreaDetail() {
		if (mTxtAreaDetail == null) {
			mTxtAreaDetail = new JTextArea();
			// Word wrapping together with 10 rows and 30 columns sets the preferred size; the area
			// is read-only, so the dialog only displays text through setText.
			mTxtAreaDetail.setLineWrap(true);
			mTxtAreaDetail.setWrapStyleWord(true);
			mTxtAreaDetail.setRows(10);
			mTxtAreaDetail.setColumns(30);
			mTxtAreaDetail.setOpaque(true);
			mTxtAreaDetail.setEditable(false);
		}
		return mTxtAreaDetail;
	}

	/**
	 * レポートテキストエリアを返します。
	 * @return レポートテキストエリア
	 */
	public JTextArea getTxtAreaReport() {
		if (mTxtAreaReport == null) {
			// Configured exactly like the detail area so both tabs look the same.
			mTxtAreaReport = new JTextArea();
			mTxtAreaReport.setLineWrap(true);
			mTxtAreaReport.setWrapStyleWord(true);
			mTxtAreaReport.setRows(10);
			mTxtAreaReport.setColumns(30);
			mTxtAreaReport.setOpaque(true);
			mTxtAreaReport.setEditable(false);
		}
		return mTxtAreaReport;
	}
}
