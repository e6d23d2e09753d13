/*
 * Shows a processing result. A message label, which can carry an error, warning or information
 * icon, sits above a wrapped, read-only reason text and a ten-row scrollable detail area, stacked
 * vertically. These are placed in a JOptionPane that JOptionPaneEx wraps in a resizable dialog.
 * The constructor builds everything, so callers fill the label and text areas through the getters
 * and then call show(). show() sizes the dialog differently depending on whether the detail scroll
 * pane is visible.
 */
package jp.co.pelvalix.equios.ui.common.bean.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * Show response result dialog to the user.
 *
 */
public class ResponseResultDialog {

	private JPanel mBasePanel;

	private JPanel mMsgPanel;

	private JLabel mLblMessage;

	private JTextArea mTxtReason;

	private JTextArea mTxtDetail;

	private JScrollPane mScrDetal;

	private JDialog mDialog;

	private Component mParent;

	private JOptionPane mOption;

	private String mProcessName;

	/**
	 * Taken from the current look and feel when the object is created.
	 */
	private Icon mErrIcon = UIManager.getIcon("OptionPane.errorIcon");

	private Icon mInfoIcon = UIManager.getIcon("OptionPane.informationIcon");

	private Icon mWarnIcon = UIManager.getIcon("OptionPane.warningIcon");

	/**
	 * Mode values for the constructor: MODE_NORMAL, like any value other than the three below,
	 * leaves the message label without an icon.
	 */
	public static final int MODE_NORMAL = 0;
	public static final int MODE_INFO = 1;
	public static final int MODE_WARN = 2;
	public static final int MODE_ERROR = 3;

	/** TextAreaの幅を設定. */
	private static final int COLUMN_PREFERRED = 40;

	/**
	 * Construct processInstance.
	 * @param parent
	 * @param processName
	 * @param mode
	 */
	public ResponseResultDialog(Component parent, String processName, int mode) {
		// Both fields are set before init() because init() reads them for the title and the
		// dialog's parent.
		this.mProcessName = processName;
		this.mParent = parent;
		init();

		switch (mode) {
		case MODE_ERROR:
			getLblMessage().setIcon(mErrIcon);
			break;
		case MODE_WARN:
			getLblMessage().setIcon(mWarnIcon);
			break;
		case MODE_INFO:
			getLblMessage().setIcon(mInfoIcon);
			break;

		default:
			break;
		}

	}

	/**
	 * 初期化.
	 */
	private void init() {

		String title = LangResourceHolder.getResource("/common/common.res").getProperty("word.ProcessResult");
		if (mProcessName != null) {
			// The process name is appended in angle brackets, for example "<Import>" after the
			// result word; a null name leaves the bare word.
			title += "<" + mProcessName + ">";
		}

		// PLAIN_MESSAGE keeps the option pane from adding its own icon, since the icon is on the
		// message label; DEFAULT_OPTION gives a single OK button.
		mOption = new JOptionPane(getBasePanel(), JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION);
		mDialog = JOptionPaneEx.createExDialog(mOption, mParent, title, false, null, null);

		mDialog.setResizable(true);
		mDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	/**
	 * ダイアログを返却.
	 *
	 * @return JDialog
	 */
	public JDialog getDialog() {
		return mDialog;
	}

	/**
	 * ベースとなるパネルの生成.
	 * @return JPanel
	 */
	private JPanel getBasePanel() {
		if (mBasePanel == null) {
			mBasePanel = new JPanel();
			mBasePanel.setLayout(new BoxLayout(mBasePanel, BoxLayout.Y_AXIS));

			mBasePanel.add(getMessagePanel());
			mBasePanel.add(Box.createVerticalStrut(10));
			mBasePanel.add(getTxtReason());
			mBasePanel.add(Box.createVerticalStrut(10));
			mBasePanel.add(getScrDetail(), BorderLayout.CENTER);

			// 縦方向の配置を左よせに
			getMessagePanel().setAlignmentX(Component.LEFT_ALIGNMENT);
			// All three children share left alignment; BoxLayout aligns by alignmentX, so mixed
			// values would shift the rows against each other.
			getTxtReason().setAlignmentX(Component.LEFT_ALIGNMENT);
			getScrDetail().setAlignmentX(Component.LEFT_ALIGNMENT);

		}
		return mBasePanel;
	}

	/**
	 * メッセージのパネル生成.
	 * @return JPanel
	 */
	private JPanel getMessagePanel() {
		if (mMsgPanel == null) {
			mMsgPanel = new JPanel();
			mMsgPanel.setLayout(new BoxLayout(mMsgPanel, BoxLayout.X_AXIS));
			mMsgPanel.add(getLblMessage());
		}
		return mMsgPanel;
	}

	/**
	 * メッセージラベル.
	 * @return JLabel
	 */
	public JLabel getLblMessage() {
		if (mLblMessage == null) {
			mLblMessage = new JLabel();
			mLblMessage.setIconTextGap(10);
		}
		return mLblMessage;
	}

	/**
	 * 理由
	 * @return JTextArea テキストエリア
	 */
	public JTextArea getTxtReason() {
		if (mTxtReason == null) {
			mTxtReason = new JTextArea();
			// 40 columns sets the preferred width, and word wrapping breaks long reasons into
			// lines instead of widening the dialog.
			mTxtReason.setColumns(COLUMN_PREFERRED);
			mTxtReason.setLineWrap(true);
			mTxtReason.setWrapStyleWord(true);
			mTxtReason.setEditable(false);
			// Non-editable and transparent, the area reads like a multi-line label.
			mTxtReason.setOpaque(false);
		}
		return mTxtReason;
	}

	/**
	 * 詳細記載のテキストエリア
	 * @return JTextArea
	 */
	public JTextArea getTxtDetail() {
		if (mTxtDetail == null) {
			mTxtDetail = new JTextArea();
			// Ten rows and 40 columns set the detail area's preferred size inside the scroll pane.
			mTxtDetail.setRows(10);
			mTxtDetail.setColumns(COLUMN_PREFERRED);
			mTxtDetail.setEditable(false);
		}
		return mTxtDetail;
	}

	/**
	 * テキストエリアのスクロールpanel
	 * @return JScrollPane
	 */
	public JScrollPane getScrDetail() {
		if (mScrDetal == null) {
			mScrDetal = new JScrollPane();
			mScrDetal.setViewportView(getTxtDetail());
		}
		return mScrDetal;
	}

	/**
	 * ダイアログの表示.
	 */
	public void show() {

		// ピアを生成してからサイズを算出
		mDialog.addNotify();
		mDialog.pack();

		// 表示モードに応じた調整
		if (getScrDetail().isVisible()) {
			// 詳細が表示の場合、理由の行数の高さで固定
			getTxtReason().setPreferredSize(getTxtReason().getSize());

			// When details are visible, the reason is fixed at its packed height and the scroll
			// pane may grow without limit, so any extra height from resizing goes to the details.
			getTxtReason().setMaximumSize(new Dimension(Short.MAX_VALUE, getTxtReason().getSize().height));
			getScrDetail().setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
		} else {
			// Without details, the dialog is set to its preferred size.
			mDialog.setSize(mDialog.getPreferredSize());
		}

		mDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// The dialog is centred on the parent given to the constructor.
		mDialog.setLocationRelativeTo(mParent);
		mDialog.setVisible(true);
	}
}
