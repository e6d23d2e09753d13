/*
 * Shows a modal dialog that lists the JMF messages received for one job and lets the user run a
 * JMF retry on one of them. The rows come from a JdfRecord that is handed to ReceivedJMFTableModel
 * through setJDFRecord, and the table sorts them by received time, newest first. Selecting one row
 * fills the info area and enables Update only when some row is the origin, the selected row is
 * not, and its type is SubmitQueueEntry or ResubmitQueueEntry. Update asks for confirmation and
 * sends an asynchronous retry request watched by a progress dialog; when that request completes,
 * it moves the origin flag to the selected entry and takes on its job name.
 * setDefaultSelectedIndex has rows to select only after setJDFRecord.
 */
package jp.co.pelvalix.equios.ui.feature.mis.recievedjmf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.form.jmfEx.mis.jdfReceiver.JdfRecord;
import jp.co.pelvalix.equios.form.jmfEx.mis.jdfReceiver.JmfReceive;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.ExecuteRetryJmfExecuteResponse;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.InformationOKCancelOptionMessageDialog;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

import org.jdesktop.swingx.decorator.SortOrder;

/**
 * Each component is created on the first call to its getter and cached in its field, so repeated
 * getter calls return the same instance.
 */
public class ReceivedJMFComfirmDialog extends JDialog {

	private JButton mBtnClose;
	private JButton mBtnUpdate;
	private JLabel mLblTitle;
	private JTextArea mTxtAreaInfo;
	private JPanel mPnlButtons;
	private JScrollPane mScrTable;
	private JXTableEx mTable;
	private TableDefaultInfo mDefaultInfo;
	private ReceivedJMFTableModel mTableModel;
	/**
	 * Set only after initialize runs; it is the parent of the confirmation and progress dialogs
	 * opened from the Update button.
	 */
	private JFrame mOwner = null;

	/** GUIプロパティ用キー */
	private static final String PROP_KEY = "RecievedJMFComfirmDialog";

	/** リソースホルダ */
	private LangResource mResource = LangResourceHolder.getResource("/feature/mis/mis.res");

	// ジョブ名
	private String mJobName = null;

	/**
	 * ダイアログを生成する。
	 *
	 * @param owner
	 *            オーナー
	 * @param jobName
	 *            ジョブ名
	 */
	public ReceivedJMFComfirmDialog(JFrame owner, String jobName) {
		super(owner, true);
		initialize();
		// Placed after initialize so that centring uses the size it set.
		setLocationRelativeTo(owner);
		mJobName = jobName;
		mOwner = owner;
	}

	/**
	 * 初期化を行う。
	 */
	private void initialize() {
		// キャプション設定
		setTitle(mResource.getProperty("word.ReceivedJMF"));

		// ダイアログに配置するコンポーネント
		JPanel content = new JPanel();
		content.setOpaque(true);
		content.setLayout(new BorderLayout());

		JPanel pnlCenter = new JPanel();
		pnlCenter.setLayout(new BoxLayout(pnlCenter, BoxLayout.Y_AXIS));
		pnlCenter.add(getLblTitle());
		pnlCenter.add(Box.createVerticalStrut(10));
		pnlCenter.add(getScrTable());
		pnlCenter.add(Box.createVerticalStrut(10));

		// 情報エリアのスクロールペイン（タイトル付きの枠）
		JScrollPane scrInfo = new JScrollPane();
		scrInfo.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrInfo.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrInfo.setViewportView(getTxtAreaInfo());

		TitledBorder titledBorder = new TitledBorder(mResource.getProperty("word.Information"));
		titledBorder.setTitleColor(scrInfo.getForeground());
		scrInfo.setBorder(titledBorder);

		pnlCenter.add(scrInfo);

		pnlCenter.setBorder(new EmptyBorder(10, 10, 10, 10));

		// 左寄せに設定
		getLblTitle().setAlignmentX(LEFT_ALIGNMENT);
		getScrTable().setAlignmentX(LEFT_ALIGNMENT);
		scrInfo.setAlignmentX(LEFT_ALIGNMENT);

		content.add(BorderLayout.CENTER, pnlCenter);
		content.add(BorderLayout.EAST, getPnlButtons());

		ComponentUtilities.setAllCompWidthMaxSize(new JComponent[] { getBtnUpdate(), getBtnClose() });

		// ダイアログの画面設定
		setContentPane(content);

		// A zero width means no stored size, so the dialog is packed and its preferred size plus
		// insets is used instead.
		Dimension size = GUIPropHolder.getGUIProp(PROP_KEY).getWindowSize(new Dimension(0, 0));
		if (size.width == 0) {
			// pack
			pack();
			size.height = getPreferredSize().height + getInsets().top + getInsets().bottom;
			size.width = getPreferredSize().width + getInsets().left + getInsets().right;
		}
		// The computed size is only the fallback, so a stored size, when present, still wins.
		setSize(GUIPropHolder.getGUIProp(PROP_KEY).getWindowSize(size));
	}

	/**
	 * スクロールペインを取得する。
	 *
	 * @return スクロールペイン
	 */
	private JScrollPane getScrTable() {
		if (mScrTable == null) {
			mScrTable = new JScrollPane();
			TableViewport viewport = new TableViewport();
			viewport.setView(getTable());
			mScrTable.setViewport(viewport);
			mScrTable.setBorder(BorderFactory.createEmptyBorder());
		}
		return mScrTable;
	}

	/**
	 * テーブルを取得する。
	 *
	 * @return テーブル
	 */
	private JXTableEx getTable() {
		if (mTable == null) {
			mTable = new JXTableEx(getTableModel(),
					GUIPropHolder.getGUIProp(PROP_KEY),
					getTableDefaulInfo(),
					LangResourceHolder.getResource("/feature/mis/mis.res"));
			mTable.setColumnControlVisible(false);
			mTable.getTableHeader().setReorderingAllowed(false);

			// 単一選択設定とする
			mTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// Rowの選択イベント
			mTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Intermediate events while a selection is being dragged are skipped, so the
					// work below runs once per final selection.
					if (e.getValueIsAdjusting()) {
						return;
					}

					if (mTable.getSelectedRowCount() == 1) {

						// JMF受信情報テーブルのインデックス
						int originIndex = mTable.getColumnModel().getColumnIndex("_");
						int messageIndex = mTable.getColumnModel()
								.getColumnIndex("word.ReceivedJMF.Message");
						int messageTypeIndex = mTable.getColumnModel()
								.getColumnIndex("word.ReceivedJMF.MessageType");
						// JTable.getValueAt takes view indices, so the sorted selected row can be
						// used here without conversion.
						String message =
								(String) mTable.getValueAt(mTable.getSelectedRow(), messageIndex);
						String messageType =
								(String) mTable.getValueAt(mTable.getSelectedRow(), messageTypeIndex);

						boolean isOrigin = false;
						// Scans every row, so isOrigin is true when any row carries the origin
						// flag, not just the selected one.
						for (int i = 0; i < mTable.getRowCount(); i++) {
							if ((Boolean) mTable.getValueAt(i, originIndex)) {
								isOrigin = true;
							}
						}

						// For example, a non-origin row of type ResubmitQueueEntry, in a table
						// where another row is the origin, enables Update. Selecting the origin
						// row itself, or a row of type Notification, disables it.
						boolean existEnableProcess
						= !(Boolean) mTable.getValueAt(mTable.getSelectedRow(), originIndex)
								&& (messageType.equals("SubmitQueueEntry")
								|| messageType.equals("ResubmitQueueEntry"));
						if (isOrigin) {
							getBtnUpdate().setEnabled(existEnableProcess);
						}
						else {
							getBtnUpdate().setEnabled(false);
						}

						// 情報エリア更新
						updateInfoArea(message, messageType);

					}
					else {
						// ボタンを利用不可にする
						getBtnUpdate().setEnabled(false);
					}
				}
			});

			// 受信日時で降順ソート
			int lastUpdateIndex =
					mTable.getColumnModel().getColumnIndex("word.Date.ReceivedJMF");
			// The sort is set once, when the table is created, so the newest message is view row
			// 0.
			mTable.setSortOrder(lastUpdateIndex, SortOrder.DESCENDING);
		}
		return mTable;
	}

	/**
	 * テーブルモデルを取得する。
	 *
	 * @return テーブルモデル
	 */
	private ReceivedJMFTableModel getTableModel() {
		if (mTableModel == null) {
			mTableModel = new ReceivedJMFTableModel();
			// Column identifiers are the resource keys, added in the same order as the default
			// column data.
			for (int i = 0; i < getTableDefaulInfo().getColumnDataCount(); i++) {
				mTableModel.addColumn(getTableDefaulInfo().getColumnData(i).getName());
			}
		}
		return mTableModel;
	}

	/**
	 * テーブル初期情報を取得する。
	 *
	 * @return テーブル初期情報
	 */
	private TableDefaultInfo getTableDefaulInfo() {
		if (mDefaultInfo == null) {
			mDefaultInfo = new TableDefaultInfo("ReceivedJMF");
			// The "_" column holds the origin flag, which OriginRenderer shows as an icon.
			mDefaultInfo.addColumnData(
					"_",
					50,
					true,
					new OriginRenderer(),
					null);
			mDefaultInfo.addColumnData(
					"word.Date.ReceivedJMF",
					130,
					true,
					new DateTimeRenderer(),
					null);
			mDefaultInfo.addColumnData(
					"word.ReceivedJMF.Message",
					150,
					true,
					new DefaultTableRendererEx(),
					new XPStringComparator());
			mDefaultInfo.addColumnData(
					"word.ReceivedJMF.MessageType",
					150,
					true,
					new DefaultTableRendererEx(),
					new XPStringComparator());
		}
		return mDefaultInfo;
	}

	/**
	 * [閉じる]ボタンを取得する。
	 *
	 * @return [閉じる]ボタン
	 */
	private JButton getBtnClose() {
		if (mBtnClose == null) {
			mBtnClose = new JButton(mResource.getProperty("word.Close"));
			mBtnClose.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Sending WINDOW_CLOSING routes the button through the normal close handling.
					// With JDialog's default close operation, this calls setVisible(false), which
					// stores the window size.
					dispatchEvent(new WindowEvent(ReceivedJMFComfirmDialog.this, WindowEvent.WINDOW_CLOSING));
					return;
				}
			});
		}
		return mBtnClose;
	}

	/**
	 * [更新]ボタンを取得する。
	 *
	 * @return [更新]ボタン
	 */
	private JButton getBtnUpdate() {
		if (mBtnUpdate == null) {
			mBtnUpdate = new JButton(mResource.getProperty("word.Update"));
			// Starts disabled; only the selection listener enables it.
			mBtnUpdate.setEnabled(false);
			mBtnUpdate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					// 処理実行確認
					if (showInformationCancel(
							mResource.getProperty("msg.inf.ConfirmExecuteProcess")) != 0) {
						// Any result other than 0 from the confirmation dialog is taken as cancel.
						return;
					}

					// The view row is converted to a model row because the table is sorted. The
					// model index is then used directly in the record's receiver list, so model
					// rows must follow that list's order.
					final int index = getTable().convertRowIndexToModel(
							getTable().getSelectedRow());
					// JMF再実行の引数を設定
					ArrayList<String> list = new ArrayList<String>();
					list.add(ClientRepository.getInstance().getTargetURL());
					list.add(mJobName);
					list.add(getTableModel().getJDFRecord().getJmfReceiverList().get(index).getCommand());
					list.add(getTableModel().getJDFRecord().getJmfReceiverList().get(index).getCommandType());
					list.add(getTableModel().getJDFRecord().getJmfReceiverList().get(index).getJmfResponseID());
					list.add(ClientRepository.getInstance().getLoginInfo().getUserID());

					// Job操作クラスを求める
					JobController jc = JobController.getJobController();

					// Job操作呼び出し
					ExecuteRetryJmfExecuteResponse response = (ExecuteRetryJmfExecuteResponse)
											jc.executeRetryJMFExecuteAsync(list);

					DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(
							mOwner, mResource.getProperty("word.BlankSet"));
					watcher.getProgressDialog().getProgressBar().setIndeterminate(true);
					watcher.setReasonInAborted(mResource.getProperty("msg.err.FailedJmfRetryProcess"));
					watcher.setResponse(response);
					// The origin is moved only if the response status is COMPLETED when checked
					// below; any other status leaves the record as it was.
					watcher.start();

					// 通信結果が正常の場合、起点のJMFを更新
					if (response.getStatus().equals(JobResponseInterface.Status.COMPLETED)) {
						// Originフラグをはずす
						List<JmfReceive> jmfReceiverList = getTableModel().getJDFRecord().getJmfReceiverList();
						// Clears the first origin entry found and stops, so that only one entry is
						// flagged once the selected one is set.
						for (int i = 0; i < jmfReceiverList.size(); i++) {
							JmfReceive jmfReceive = jmfReceiverList.get(i);
							if (jmfReceive.isOrigin()) {
								jmfReceive.setOrigin(false);
								break;
							}
						}
						// オリジンJmfに設定
						jmfReceiverList.get(index).setOrigin(true);

						// ジョブ名を更新
						mJobName = jmfReceiverList.get(index).getJmfExecuteInfo().getJobName();

						// ボタンを利用不可にする
						mBtnUpdate.setEnabled(false);

						// テーブルを更新
						getTable().repaint();
						getTable().updateUI();
					}
					return;
				}
			});
		}
		return mBtnUpdate;
	}

	/**
	 * タイトルラベルを取得する。
	 *
	 * @return タイトルラベル
	 */
	private JLabel getLblTitle() {
		if (mLblTitle == null) {
			mLblTitle = new JLabel(mResource.getProperty("word.ReceivedJMF.list"));
		}
		return mLblTitle;
	}

	/**
	 * インフォメーションリストテキストを取得する。
	 *
	 * @return インフォメーションリストテキスト
	 */
	private JTextArea getTxtAreaInfo() {
		if (mTxtAreaInfo == null) {
			mTxtAreaInfo = new JTextArea();
			// Five rows set the area's preferred height; word wrapping with no horizontal scroll
			// bar keeps long text visible.
			mTxtAreaInfo.setRows(5);
			mTxtAreaInfo.setEditable(false);
			mTxtAreaInfo.setFocusable(false);
			mTxtAreaInfo.setOpaque(false);
			mTxtAreaInfo.setLineWrap(true);
			mTxtAreaInfo.setWrapStyleWord(true);
		}
		return mTxtAreaInfo;
	}

	/**
	 * ボタンパネルを取得する。
	 *
	 * @return ボタンパネル
	 */
	private JPanel getPnlButtons() {
		if (mPnlButtons == null) {
			mPnlButtons = new JPanel();
			mPnlButtons.setLayout(new BoxLayout(mPnlButtons, BoxLayout.Y_AXIS));
			mPnlButtons.add(getBtnUpdate());
			mPnlButtons.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
			mPnlButtons.add(getBtnClose());
			mPnlButtons.add(Box.createVerticalGlue());
			mPnlButtons.setBorder(new CompoundBorder(
					new LineBorderEx(Color.gray, 1, false, true, false, false),
					new EmptyBorder(10, 10, 10, 10)));
		}
		return mPnlButtons;
	}

	/**
	 * テーブルモデルにJDFRecordオブジェクトを設定する。
	 *
	 * @param jdfRecord JDFRecordオブジェクト
	 */
	public void setJDFRecord(JdfRecord jdfRecord) {
		// The model keeps the record; the Update button later reads its receiver list by model
		// index.
		getTableModel().setJDFRecord(jdfRecord);
	}

	@Override
	public void setVisible(boolean visible) {
		if (!visible) {
			// The size is stored on every hide, and initialize restores it the next time the
			// dialog is built with the same key.
			GUIPropHolder.getGUIProp(PROP_KEY).setWindowSize(getSize());
		}
		super.setVisible(visible);
	}

	/**
	 * 情報エリアを更新する。
	 *
	 * @param messageID String
	 * @param messageType String
	 */
	private void updateInfoArea(String messageID, String messageType) {
		// A type not listed below leaves both strings null, and StringBuffer.append then writes
		// the text "null" in their place.
		String infoText = null;
		String existenceOfProcessing = null;
		if (messageType.equals("SubmitQueueEntry")) {
			infoText = mResource.getProperty("word.SubmitQueueEntry");
			existenceOfProcessing = mResource.getProperty("word.JobUpdateOK");
		}
		else if (messageType.equals("ResubmitQueueEntry")) {
			infoText = mResource.getProperty("word.ResubmitQueueEntry");
			existenceOfProcessing = mResource.getProperty("word.JobUpdateOK");
		}
		else if (messageType.equals("AbortQueueEntry")) {
			infoText = mResource.getProperty("word.AboutQueueEntry");
			existenceOfProcessing = mResource.getProperty("word.JobUpdateNG");
		}
		else if (messageType.equals("RemoveQueueEntry")) {
			infoText = mResource.getProperty("word.RemoveQueueEntry");
			existenceOfProcessing = mResource.getProperty("word.JobUpdateNG");
		}
		else if (messageType.equals("HoldQueueEntry")) {
			infoText = mResource.getProperty("word.HoldQueueEntry");
			existenceOfProcessing = mResource.getProperty("word.JobUpdateNG");
		}
		else if (messageType.equals("SuspendQueueEntry")) {
			infoText = mResource.getProperty("word.SuspendQueueEntry");
			existenceOfProcessing = mResource.getProperty("word.JobUpdateNG");
		}
		else if (messageType.equals("ResumeQueueEntry")) {
			infoText = mResource.getProperty("word.ResumeQueueEntry");
			existenceOfProcessing = mResource.getProperty("word.JobUpdateNG");
		}
		else if (messageType.equals("Notification")) {
			infoText = mResource.getProperty("word.Notification");
			existenceOfProcessing = mResource.getProperty("word.JobUpdateNG");
		}
		else if (messageType.equals("Resource")) {
			infoText = mResource.getProperty("word.Resource");
			existenceOfProcessing = mResource.getProperty("word.JobUpdateNG");
		}
		else if (messageType.equals("QueueStatus")) {
			infoText = mResource.getProperty("word.QueueStatus");
			existenceOfProcessing = mResource.getProperty("word.JobUpdateNG");
		}

		// Produces three parts: "Type(ID)" on the first line, the bracketed job-update label with
		// its OK or NG text on the second, and the bracketed information label followed by the
		// description.
		StringBuffer buff = new StringBuffer();
		buff.append(messageType);
		buff.append("(");
		buff.append(messageID);
		buff.append(")");
		buff.append("\n");
		buff.append(mResource.getPropertyAddBracket("word.JobUpdate"));
		buff.append(" : ");
		buff.append(existenceOfProcessing);
		buff.append("\n");
		buff.append(mResource.getPropertyAddBracket("word.Information"));
		buff.append("\n");
		buff.append(infoText);

		getTxtAreaInfo().setEditable(true);
		getTxtAreaInfo().setText(buff.toString());
		// The caret is moved to the start so the scroll pane shows the top of the text.
		getTxtAreaInfo().setCaretPosition(0);
		getTxtAreaInfo().setEditable(false);
	}

	/**
	 * ダイアログ表示時に1行目を選択する。
	 */
	public void setDefaultSelectedIndex() {
		if (getTable().getRowCount() != 0) {
			// Row 0 is the newest message because of the descending sort. Selecting it fires the
			// selection listener, which fills the info area and sets Update's state.
			getTable().setRowSelectionInterval(0, 0);
		}
	}

	/**
	 * 情報表示＆キャンセルダイアログを表示する。
	 *
	 * @param info 表示させたい文字列
	 * @return 結果コード
	 */
	private int showInformationCancel(String info) {

		// 確認ダイアログを表示する
		InformationOKCancelOptionMessageDialog dlg = null;
		dlg = new InformationOKCancelOptionMessageDialog();
		// Returns the dialog's result code; the Update handler treats 0 as confirmation.
		return dlg.showDlg(mOwner, info);
	}

	/**
	 * 起点に対応するレンダラー。
	 */
	private static class OriginRenderer extends DefaultTableRendererEx {

		@Override
		public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column) {

			JLabel comp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			// Boolean.valueOf is true only for the text "true" in any letter case, so null or any
			// other value renders with no icon.
			if (value != null && Boolean.valueOf(value.toString())) {
				comp.setIcon(ImageLoader.getImageIcon(IconKeyCommon.INFO_QUEUEID_20));
			}
			else {
				comp.setIcon(null);
			}
			// The text is cleared so the Boolean's "true" or "false" does not appear beside the
			// icon.
			comp.setText(null);

			return comp;
		}
	}
}
