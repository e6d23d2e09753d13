/*
 * Shows a job's per-process progress as a table inside the job detail view. The constructor
 * registers the board as the job watcher's "progress" observer, so each notifyUpdated call reloads
 * the progress data, retrying on failure, and pushes it into ProgressInfoTableModel. The scroll
 * pane, table, model and column definitions are built lazily in that chain on first access, and
 * they share the column definitions. Three inner renderers draw the workflow icons, progress bar
 * and status cells. Each of them receives the whole ProgressEntry as the cell value.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.progress;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProcessProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.design.ProgressBarUIEx;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.PluginIconInfos;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.event.EventUtilities;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstInformationBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.ExtraOperationPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.jdesktop.swingx.decorator.SortOrder;

public class ProgressInfoBoard extends AbstInformationBoard implements UpdateObserver {

	/* テーブル識別ID */
	static final String COLUMN_ID = "word.ProcessJobID";
	/* ダミーソート */
	static final String DUMMY_SORT = "Dummy Sort";

	/* ----------------------------------------------------------------*/
	/* コンポーネント */
	/* ----------------------------------------------------------------*/
	/** テーブル */
	private JXTableEx mTable;
	/** スクロールペイン */
	private JScrollPane mScrollPane;
	/** テーブルモデル */
	private ProgressInfoTableModel mTableModel;
	/** テーブルデフォルト情報 */
	private TableDefaultInfo mTableDefInfo;

	private ExtraOperationPanel mExtraPanel;

	/** ジョブリポジトリ */
	private JobDetailRepository mJobRepository;

	/** 表示ラベル用リソース */
	private LangResource mResource = LangResourceHolder
			.getResource("/feature/jobdetail/jobdetail.res");

	/* ----------------------------------------------------------------*/
	/* 静的メンバ */
	/* ----------------------------------------------------------------*/
	/** リトライ回数 */
	private static final int FILEREAD_RETRYNUM = SysResourceHolder.getResource(
			"common/common.res").getPropertyInt("ReadFile.Retry.Num");
	/** リトライ間隔 */
	private static final int FILEREAD_RETRYINTERVAL = SysResourceHolder.getResource(
			"common/common.res").getPropertyInt("ReadFile.Retry.Interval");

	/********************************************************
	 * <pre>
	 * コンストラクタ
	 * @param extraPanel
	 * @param jobRepository
	 * </pre>
	 *******************************************************/
	public ProgressInfoBoard(ExtraOperationPanel extraPanel, JobDetailRepository jobRepository) {
		mJobRepository = jobRepository;
		mExtraPanel = extraPanel;

		// Registering here means updates can arrive before the Swing components exist; updateData
		// builds them on demand through the lazy getters.
		mJobRepository.getJobWatcher().addUpdateObserver("progress", this);

	}

	@Override
	public String getInfoName() {
		return LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.Progress");
	}

	@Override
	public void open() {
		// NOP
	}

	@Override
	public void hide() {
		// NOP
	}

	@Override
	public JComponent getInfoComponent() {
		return getScrollPane();
	}

	/********************************************************
	 * <pre>
	 * テーブル取得
	 * @return table
	 * </pre>
	 *******************************************************/
	public JXTableEx getTable() {

		if (mTable == null) {
			// Column names and renderers come from getTableDefaulInfo, and the rows come from
			// getTableModel, so both are created here if they are not yet built.
			mTable = new JXTableEx(getTableModel(), GUIPropHolder.getGUIProp("JobDetailFrame"),
					getTableDefaulInfo(),
					LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res"));
			mTable.setColumnControlVisible(true);
			// ダミーソート列以外はソート不可
			mTable.setSortable(true);
			// Sorting is switched on globally, then every visible column is turned off one by one.
			// A column added to getTableDefaulInfo stays sortable unless it is also disabled here.
			mTable.setSortOrder(DUMMY_SORT, SortOrder.DESCENDING);
			mTable.getColumnExt("word.WorkFlow").setSortable(false);
			mTable.getColumnExt("word.Progress").setSortable(false);
			mTable.getColumnExt("word.Status").setSortable(false);
			mTable.getColumnExt("word.ProcessTarget").setSortable(false);
			mTable.getColumnExt("word.Comment").setSortable(false);
			mTable.getColumnExt("word.Date.ProcessStarted").setSortable(false);
			mTable.getColumnExt("word.Date.ProcessEnd").setSortable(false);
			mTable.getColumnExt(COLUMN_ID).setSortable(false);
			mTable.getColumnExt("word.Host").setSortable(false);

		}
		return mTable;

	}

	/********************************************************
	 * <pre>
	 * スクロールペイン取得
	 * @return scrollpane
	 * </pre>
	 *******************************************************/
	public JScrollPane getScrollPane() {
		if (mScrollPane == null) {
			mScrollPane = new JScrollPane();
			// TableViewport wraps the table; getTable is called here, so asking for the scroll
			// pane builds the whole component chain.
			TableViewport viewport = new TableViewport();
			viewport.setView(getTable());
			mScrollPane.setViewport(viewport);
			mScrollPane.setBorder(BorderFactory.createEmptyBorder());
		}
		return mScrollPane;
	}

	/********************************************************
	 * <pre>
	 * テーブルモデル取得
	 * @return table model
	 * </pre>
	 *******************************************************/
	public ProgressInfoTableModel getTableModel() {
		if (mTableModel == null) {
			mTableModel = new ProgressInfoTableModel();
			// Model columns are named by the same resource keys used in the definitions.
			// ProgressInfoTableModel.convertProgressEntryToUI matches on these names, so a renamed
			// key must change in both places.
			for (int i = 0; i < getTableDefaulInfo().getColumnDataCount(); i++) {
				mTableModel.addColumn(getTableDefaulInfo().getColumnData(i).getName());
			}
		}
		return mTableModel;
	}

	/********************************************************
	 * <pre>
	 * デフォルトテーブル情報取得
	 * @return TableDefaultInfo
	 * </pre>
	 *******************************************************/
	public TableDefaultInfo getTableDefaulInfo() {
		if (mTableDefInfo == null) {
			mTableDefInfo = new TableDefaultInfo("JobDetail.DynamicInfo.Progress");
			// The first three columns get custom renderers that receive the whole ProgressEntry
			// rather than a plain value.
			mTableDefInfo.addColumnData("word.WorkFlow", 150, true, new WorkflowRenderer(), null);
			mTableDefInfo.addColumnData("word.Progress", 100, true, new ProgressRenderer(), null);
			mTableDefInfo.addColumnData("word.Status", 80, true, new StatusRenderer(), null);
			mTableDefInfo.addColumnData("word.ProcessTarget", 100, true, new DefaultTableRendererEx(), null);
			mTableDefInfo.addColumnData("word.Comment", 80, true, new DefaultTableRendererEx(), null);
			mTableDefInfo.addColumnData("word.Date.ProcessStarted", 120, true, new DateTimeRenderer(), null);
			mTableDefInfo.addColumnData("word.Date.ProcessEnd", 120, true, new DateTimeRenderer(), null);
			mTableDefInfo.addColumnData(COLUMN_ID, 100, true, new DefaultTableRendererEx(), null);
			mTableDefInfo.addColumnData("word.Host", 100, true, new DefaultTableRendererEx(), null);
			// The sort column has width 0 and is the only one given a comparator, an
			// XPStringComparator applied to the start date.
			mTableDefInfo.addColumnData(DUMMY_SORT, 0, false, new DefaultTableRendererEx(), new XPStringComparator());

			// 対象列を固定
			String[] fixedColumns = { "word.Date.ProcessStarted", DUMMY_SORT };
			mTableDefInfo.setFixedShowColumns(fixedColumns);

		}
		return mTableDefInfo;
	}

	/********************************************************
	 * <pre>
	 * ジョブリポジトリ取得
	 * @return job repository
	 * </pre>
	 *******************************************************/
	public JobDetailRepository getJobDetailRepository() {
		return mJobRepository;
	}

	/********************************************************
	 * <pre>
	 * 更新通知
	 * @param info UpdateInfo
	 * </pre>
	 *******************************************************/
	public void notifyUpdated(UpdateInfo info) {
		// Runs the reload synchronously on the notifying thread, including any retry sleeps.
		updateData();
	}

	/********************************************************
	 * <pre>
	 * GUI情報を保存
	 * </pre>
	 *******************************************************/
	public void saveGUIInfo() {
		// Persists the table's GUI state, such as column layout, through JXTableEx.
		getTable().store();
	}

	/********************************************************
	 * <pre>
	 * データ更新
	 * </pre>
	 *******************************************************/
	private void updateData() {
		// SelectRowを退避
		getTable().saveSelectedRowData(COLUMN_ID);
		// ProgressInfoを取得
		Progress progress = null;
		if (getJobDetailRepository().getJobProperty() != null) {
			// The loop runs from 0 to FILEREAD_RETRYNUM inclusive, so it makes up to
			// FILEREAD_RETRYNUM + 1 attempts. For example, a setting of 3 allows 4 reads. A null
			// result and an exception both fall through to the sleep, and only a non-null result
			// breaks out early.
			for (int i = 0; i <= FILEREAD_RETRYNUM; i++) {
				// ファイル取得
				try {
					progress = JobController
							.getJobController()
							.getJobModelFinder(
									ClientRepository.getInstance()
											.getServerInfoList())
							.findProgress(getJobDetailRepository().getJobProperty());
					// 取得できたらループを抜ける
					if (progress != null) {
						// A notice is logged only when success needed at least one retry.
						if (i > 0) {
							LoggerHolder
									.getLogger()
									.notice(new LogMessage("Succeeded reading progress.xml [Retry(times)]" + i,
											"updateData()",
											"ProgressInfoBar$UpdateDataThread"));
						}
						break;
					}
				} catch (JobModelFinderException e) {
					// 最終回以外はエラーを表示しない
					if (i == FILEREAD_RETRYNUM)
						e.printStackTrace();
				}
				// The sleep also follows the final failed attempt, so a complete failure waits
				// (FILEREAD_RETRYNUM + 1) × FILEREAD_RETRYINTERVAL ms in total.
				try {
					Thread.sleep(FILEREAD_RETRYINTERVAL);
				} catch (InterruptedException e) {
					// NOP
				}
			}
		}
		// 表示
		getTableModel().updateData(progress);
		// If the job property is null or every attempt failed, progress is null here, and the
		// model then reports zero rows, which empties the table.
		getTableModel().fireTableDataChanged();
		// SelectRowを復元
		getTable().restoreSelectRow();
	}

	/* ----------------------------------------------------------------*/
	/* テーブルコンポーネント */
	/* ----------------------------------------------------------------*/
	/** Workflow表示できるようにするためのRenderer */
	class WorkflowRenderer extends DefaultTableRendererEx {

		/** 点滅タイマー */
		private Timer mTimer;
		/** タイマーのON/OFF状態 */
		private boolean mIsTurnOn;

		/********************************************************
		 * <pre>
		 * コンストラクタ
		 * </pre>
		 *******************************************************/
		public WorkflowRenderer() {
			// 点滅開始
			getTimer().start();
		}

		/********************************************************
		 * <pre>
		 * タイマー取得
		 * @return Timer
		 * </pre>
		 *******************************************************/
		public Timer getTimer() {
			if (mTimer == null) {
				// A 500 ms Swing timer toggles the blink phase, so an active process icon
				// alternates between faded and full about once per second.
				mTimer = new Timer(500, new ActionListener() {

					public void actionPerformed(ActionEvent arg0) {
						changeBg();
					}
				});
			}
			return mTimer;
		}

		/********************************************************
		 * <pre>
		 * 背景変更
		 * </pre>
		 *******************************************************/
		private void changeBg() {
			// 点滅状態を反転して再描画する
			mIsTurnOn = !mIsTurnOn;
			// The phase flips before the check. While the table is hidden the timer stops itself,
			// and getTableCellRendererComponent restarts it the next time a cell is painted.
			if (!ProgressInfoBoard.this.getTable().isShowing()) {
				getTimer().stop();
				return;
			}
			ProgressInfoBoard.this.getTable().repaint();
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// This restarts blinking after the table becomes visible again following a stop in
			// changeBg.
			if (!getTimer().isRunning()) {
				getTimer().start();
			}
			JComponent comp = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
					column);
			// A new panel is built on every call, with one icon label and a 5 px gap for each
			// process in the entry. It copies background and border from the default renderer so
			// the selection highlight still shows.
			JPanel panel = new JPanel();
			panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
			panel.setBackground(comp.getBackground());
			panel.setOpaque(true);
			panel.setBorder(comp.getBorder());
			if (value instanceof ProgressEntry) {
				// value(ProgressEntry)が持つプロセス数分のJLabelを作成していく
				ProgressEntry entry = (ProgressEntry) value;

				for (int i = 0; i < entry.sizeProcessProgressEntry(); i++) {
					final ProcessProgressEntry processEntry = entry.getProcessProgressEntry(i);
					JLabel label = new JLabel() {
						public void paint(Graphics g) {
							if (getIcon() != null) {
								// Graphicsのコピーを作成
								Graphics2D g2 = (Graphics2D) g.create();
								// On the "on" phase the icon is drawn at 30% opacity when the
								// process is InProgress. It is also faded when the process type is
								// DotTiffRecording or DigitalPrinting and its status is
								// AmountFixed, because && binds tighter than ||.
								if (isTurnOn()) {
									// 実行処理中の点滅を行う
									if (processEntry.getStatus().equals("InProgress")
											|| ("scr:DotTiffRecording".equals(processEntry.getType())
													|| "scr:DigitalPrinting".equals(processEntry.getType()))
													&& processEntry
															.getStatus()
															.equals("AmountFixed")) {
										g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
									}
								}
								super.paint(g2);
							} else {
								super.paint(g);
							}
						}
					};
					// Labels whose icon is null skip the fading branch and paint normally.
					label.setIcon(getIcon(entry.getProcessProgressEntry(i)));
					panel.add(label);
					panel.add(Box.createHorizontalStrut(5));
				}

				// 高さの計算
				if (table.getRowHeight() < panel.getPreferredSize().height)
					table.setRowHeight(panel.getPreferredSize().height);
			}
			// Row height only ever grows to fit the tallest icon panel. It is never reduced, and
			// non-ProgressEntry values return an empty panel.
			return panel;
		}

		/** アイコン取得 */
		private Icon getIcon(ProcessProgressEntry entry) {
			String type;

			String subType = entry.getSubType();
			// A non-empty sub type takes priority over the type when looking up plugin icons.
			if (subType != null && subType.length() > 0) {
				type = entry.getSubType();
			} else {
				type = entry.getType();
			}

			// Aborted and Completed processes show the plugin's end icon, and every other status
			// shows its in-progress icon.
			if (!entry.getStatus().equals("Aborted")
					&& !entry.getStatus().equals("Completed")) {
				return getProcessIcon(type);
			}
			return getEndIcon(type);

		}

		/** 点滅判断 */
		private boolean isTurnOn() {
			return mIsTurnOn;
		}

		private PluginIconInfos.PluginIconInfo getPluginIconInfo(String type) {

			return PluginIconInfos.getInstance().getPluginIconInfo(type);
		}

		private Icon getProcessIcon(String type) {
			// Returns null when no plugin info is registered for the type, which leaves the label
			// without an icon.
			return (getPluginIconInfo(type) == null) ? null : getPluginIconInfo(type).getProgressIcon();
		}

		private Icon getEndIcon(String type) {
			return (getPluginIconInfo(type) == null) ? null : getPluginIconInfo(type).getEndIcon();
		}

	}

	/** 進捗を表示させるためのRenderer */
	class ProgressRenderer extends DefaultTableRendererEx {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			int isAbort;
			int completeLen;
			// Progress Degree
			completeLen = 0;
			isAbort = 0;
			JComponent comp = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
					column);
			JProgressBar p = new JProgressBar();
			if (value instanceof ProgressEntry) {
				ProgressEntry entry = (ProgressEntry) value;
				// Progress degree is used directly as the bar value. A value of 100 is treated as
				// finished below.
				completeLen = entry.getProgressDegree();
				if (entry.getStatus().equals("Aborted")) {
					isAbort = 1;
				}
			}
			ProgressBarUIEx barUI = new ProgressBarUIEx();

			// Aborted takes precedence, so an aborted entry at 100 still gets the red fill. A
			// completed entry at 100 gets gray, and anything else uses the default ProgressBarUIEx
			// colours.
			if (isAbort != 0) {
				barUI = new ProgressBarUIEx(Color.black, Color.lightGray, Color.red, Color.white);
			} else {
				if (completeLen == 100)
					barUI = new ProgressBarUIEx(Color.black, Color.lightGray, Color.gray, Color.white);
			}
			p.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
			p.setUI(barUI);
			p.setBorderPainted(false);
			p.setOpaque(true);
			p.setBackground(comp.getBackground());
			p.setValue(completeLen);
			// 高さの計算
			if (table.getRowHeight() < 20)
				table.setRowHeight(20);

			return p;
		}

	}

	class StatusRenderer extends DefaultTableRendererEx {
		/**
		 * One panel is reused for every cell, so each call must first remove the previous cell's
		 * children.
		 */
		JPanel mPanel = new JPanel();

		public StatusRenderer() {
			mPanel.setLayout(new BoxLayout(mPanel, BoxLayout.X_AXIS));
			mPanel.setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			mPanel.removeAll();

			Icon statusIcon = null;

			String state = null;
			boolean waitingApproval = false;
			ArrayList<JLabel> eventLabels = new ArrayList<JLabel>();

			if (value instanceof ProgressEntry) {
				ProgressEntry entry = (ProgressEntry) value;
				state = entry.getStatus();

				if (state != null && !state.equals("")) {
					statusIcon = getStatusIcon(state);
				}

				// Keeps only the event with the highest level weight. The strict < keeps the first
				// of several equal weights, and events whose weight is not above 0 never show an
				// icon.
				int maxLevelWeight = 0;
				int index = -1;

				for (int i = 0; i < entry.sizeEventEntry(); i++) {
					if (maxLevelWeight < EventUtilities.getEventLevelWeight(entry.getEventEntry(i).getLevel())) {
						maxLevelWeight = EventUtilities.getEventLevelWeight(entry.getEventEntry(i).getLevel());
						index = i;
					}
				}

				eventLabels.clear();

				if (index != -1) {
					eventLabels.add(new JLabel(EventUtilities.getEventLevelIcon16(entry.getEventEntry(index).getLevel())));
				}

				if (entry.isWaitingApproval()) {
					waitingApproval = true;
				}

			}

			JComponent comp = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
					column);

			mPanel.setBackground(comp.getBackground());
			mPanel.setBorder(comp.getBorder());

			JLabel statusIconLabel = new JLabel();
			statusIconLabel.setIcon(statusIcon);
			mPanel.add(statusIconLabel);
			mPanel.add(Box.createHorizontalStrut(5));

			for (JLabel eventLabel : eventLabels) {
				mPanel.add(eventLabel);
				mPanel.add(Box.createHorizontalStrut(5));
			}

			JLabel statusLabel = new JLabel();
			statusLabel.setForeground(comp.getForeground());
			// Setup, Active/Ready, InProgress, Held, Canceled, Aborted and Completed get localized
			// text. Null, Unknown and any other status leave the label empty.
			if (state == null) {
				// 文言なし
			} else if (state.equals("Setup")) {
				statusLabel.setText(ProgressInfoBoard.this.mResource.getProperty("word.Status_SetUp"));
			} else if (state.equals("Active") || state.equals("Ready")) {
				statusLabel.setText(ProgressInfoBoard.this.mResource.getProperty("word.Status_Active"));
			} else if (state.equals("InProgress")) {
				statusLabel.setText(ProgressInfoBoard.this.mResource.getProperty("word.Status_InProgress"));
			} else if (state.equals("Held")) {
				statusLabel.setText(ProgressInfoBoard.this.mResource.getProperty("word.Status_Held"));
			} else if (state.equals("Canceled")) {
				statusLabel.setText(ProgressInfoBoard.this.mResource.getProperty("word.Status_Canceled"));
			} else if (state.equals("Aborted")) {
				statusLabel.setText(ProgressInfoBoard.this.mResource.getProperty("word.Status_Aborted"));
			} else if (state.equals("Completed")) {
				statusLabel.setText(ProgressInfoBoard.this.mResource.getProperty("word.Status_Completed"));
			} else if (state.equals("Unknown")) {
				// 文言なし
			}

			// 承認待ちアイコンをセット
			if (waitingApproval) {
				statusLabel.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.APPROVALWAITING));
				// The approval-waiting icon is added to the status label with the text placed to
				// its left.
				statusLabel.setHorizontalTextPosition(SwingConstants.LEFT);
			}

			mPanel.add(statusLabel);
			return mPanel;
		}

		/********************************************************
		 * <pre>
		 * ステータスアイコン取得
		 * @param statusName String
		 * @return Icon
		 * </pre>
		 *******************************************************/
		private Icon getStatusIcon(String statusName) {
			// The icon key is built as the job detail status prefix followed by the raw status
			// name and ".png", so every status value needs a matching image.
			return ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_STATUS + statusName + ".png");
		}

	}
}
