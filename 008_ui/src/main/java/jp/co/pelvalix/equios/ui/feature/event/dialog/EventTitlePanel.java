/*
 * Shows an event's title label and a wrapped, read-only description on the left, with up to four
 * option buttons on the right, and sends the option a user clicks to the server. The sub-panels,
 * the scroll pane and the button list are built lazily on first access, and the constructor's
 * layout pass creates them once. setEventButton redraws the buttons from an EventDetail and gives
 * each visible button's OptionButtonListener the detail and an option index. A click sends the
 * choice, marks the detail as past and calls setEventButton again, which shows the chosen option
 * as a disabled button.
 */
package jp.co.pelvalix.equios.ui.feature.event.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.egleg.log.EventOption;
import jp.co.pelvalix.equios.client.sysinfo.PlayJmf;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.indicator.view.EventDefault;

/**
 * イベント名、イベント概要、オプションボタンを表示するパネル
 */
class EventTitlePanel extends JPanel {
	/** イベント名を表示するラベル部 */
	private JLabel mLblTitle;
	/** イベントの概要を表示するテキストボックス部 */
	private JTextArea mTxtAreaDescription;
	/** イベント名と、イベント概要を表示するテキストボックス部を格納するパネル */
	private JPanel mPnlTitleAndDescription;
	/** イベントのオプションが格納されるパネル */
	private JPanel mPnlEventButton;
	/** オプション用のボタンのリスト */
	private ArrayList<JButton> mBtnList;
	/** Description用のスクロール */
	private JScrollPane mScroll;

	/**
	 * Size of the button list; option i is placed in button BUTTON_NUM - 1 - i, so options fill
	 * the list from its last button backward.
	 */
	int BUTTON_NUM = 4; // Maximum number of buttons

	EventTitlePanel() {
		initialize();
	}

	private void initialize() {
		// Horizontal layout: the title and description column, a 10-pixel gap, then the button
		// column.
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		this.add(getPnlTitleAndDescription());
		this.add(Box.createHorizontalStrut(10));
		this.add(getPnlEventButton());
	}

	private JPanel getPnlTitleAndDescription() {
		if (mPnlTitleAndDescription == null) {
			mPnlTitleAndDescription = new JPanel();
			mPnlTitleAndDescription.setLayout(new BoxLayout(
					mPnlTitleAndDescription, BoxLayout.Y_AXIS));
			mPnlTitleAndDescription.add(getLblTitle());
			mPnlTitleAndDescription.add(Box.createVerticalStrut(10));

			// 概要テキストをスクロールに格納する。
			getTxtAreaDescription().setOpaque(false);
			// The text area is the viewport view, so a description taller than the fixed height
			// scrolls instead of growing the panel.
			getDescriptionScroll().setViewportView(getTxtAreaDescription());
			getDescriptionScroll().setOpaque(false);
			getDescriptionScroll().setBorder(new EmptyBorder(0, 0, 0, 0));
			mPnlTitleAndDescription.add(getDescriptionScroll());

			// AlignmentをLEFTに設定
			getLblTitle().setAlignmentX(Component.LEFT_ALIGNMENT);
			getDescriptionScroll().setAlignmentX(Component.LEFT_ALIGNMENT);
		}
		return mPnlTitleAndDescription;
	}

	/**
	 * イベント名を表示するラベル
	 * @return JLabel
	 */
	public JLabel getLblTitle() {
		if (mLblTitle == null) {
			mLblTitle = new JLabel();
			mLblTitle.setIconTextGap(10);
		}
		return mLblTitle;
	}

	/**
	 * 概要部分を表示するテキストボックス
	 * @return JTextArea
	 */
	public JTextArea getTxtAreaDescription() {
		if (mTxtAreaDescription == null) {
			mTxtAreaDescription = new JTextArea();
			mTxtAreaDescription.setLineWrap(true);
			mTxtAreaDescription.setWrapStyleWord(true);
			mTxtAreaDescription.setOpaque(true);
			mTxtAreaDescription.setEditable(false);
		}
		return mTxtAreaDescription;
	}

	/**
	 * Descriptionが入る大きさを調整するスクロール<br>
	 * <br>
	 * 1行の高さを計算して、4.5行として設定
	 * @return JScrollPane
	 */
	public JScrollPane getDescriptionScroll() {
		if (mScroll == null) {
			mScroll = new JScrollPane();

			// 1行の高さを計算
			int lineHeight = this.getTxtAreaDescription()
					.getFontMetrics(this.getTxtAreaDescription().getFont())
					.getHeight();

			// 4.5行分の高さ
			int limitHeight = (int) (lineHeight * 4.5);

			// 大きさをセット
			mScroll.setPreferredSize(new Dimension(
					mScroll.getPreferredSize().width, limitHeight));
			// Preferred and minimum heights are both the 4.5-line limit: a 16-pixel line gives 72,
			// and a 15-pixel line gives 67.5, truncated to 67. The width is the empty scroll
			// pane's own preferred width.
			mScroll.setMinimumSize(new Dimension(
					mScroll.getPreferredSize().width, limitHeight));
		}
		return mScroll;

	}

	/**
	 * イベントオプションが格納されるパネル。このパネルの中にボタンを追加する。
	 * @return
	 */
	private JPanel getPnlEventButton() {
		if (mPnlEventButton == null) {
			mPnlEventButton = new JPanel();
			mPnlEventButton.setLayout(new BoxLayout(mPnlEventButton,
					BoxLayout.Y_AXIS));
			mPnlEventButton.setBorder(ComponentUtilities
					.getButtonPanelBorder());
			// Glue above the buttons takes the spare height, so the buttons sit at the bottom of
			// the column.
			mPnlEventButton.add(Box.createVerticalGlue());

			for (JButton button : this.getButtonList()) {

				mPnlEventButton.add(button);

				// Struts go only between buttons, not after the last one, which is found by
				// reference comparison with the list's final element; with four buttons the column
				// is glue, b1, strut, b2, strut, b3, strut, b4.
				if (button != this.getButtonList().get(
						this.getButtonList().size() - 1)) {
					mPnlEventButton.add(Box
							.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
				}
			}
		}
		return mPnlEventButton;
	}

	/**
	 * オプション用のボタンのリスト
	 * @return
	 */
	private ArrayList<JButton> getButtonList() {
		if (mBtnList == null) {
			mBtnList = new ArrayList<JButton>();

			// Each button gets its own OptionButtonListener when it is created; setEventButton
			// later finds it as the button's first listener and loads it with data.
			JButton btn1 = new JButton();
			btn1.addActionListener(new OptionButtonListener());
			mBtnList.add(btn1);

			JButton btn2 = new JButton();
			btn2.addActionListener(new OptionButtonListener());
			mBtnList.add(btn2);

			JButton btn3 = new JButton();
			btn3.addActionListener(new OptionButtonListener());
			mBtnList.add(btn3);

			JButton btn4 = new JButton();
			btn4.addActionListener(new OptionButtonListener());
			mBtnList.add(btn4);
		}
		return mBtnList;
	}

	/**
	 * イベントボタンをセットする
	 * @param detail EventDetail
	 */
	public void setEventButton(EventDetail detail) {
		// オプション情報の取得
		EventOption[] optionList = detail.getOptionList();
		ArrayList<JButton> enabledButtonList = new ArrayList<JButton>();
		int optionNum = optionList.length;

		// Every button is reset to enabled and hidden first, so buttons from a previous event
		// never stay on screen; with zero options all stay hidden and the layout step below is
		// skipped.
		for (JButton button : this.getButtonList()) {
			button.setEnabled(true);
			button.setVisible(false);
		}
		if (optionNum != 0) {

			// ボタン文字列の設定
			if (detail.getStatus().equalsIgnoreCase("Valid")) {
				// With two options, option 0 lands in button 3 at the bottom and option 1 in
				// button 2 above it, while buttons 0 and 1 stay hidden; the text is the display
				// name, or the option name when the display name is null.
				for (int i = 0; i < optionNum; i++) {
					String btnDisplayText = optionList[i].getDisplayName() != null ? optionList[i]
							.getDisplayName() : optionList[i].getName();
					this.getButtonList().get(BUTTON_NUM - 1 - i).setText(
							btnDisplayText);
					this.getButtonList().get(BUTTON_NUM - 1 - i).setVisible(
							true);
					// The index i handed to the listener is the 0-based position in optionList,
					// which actionPerformed uses to pick the option to send.
					ActionListener[] buttonListeners = this.getButtonList()
							.get(BUTTON_NUM - 1 - i).getActionListeners();
					// 最初に設定してあるlistenerの最初を対象にデータをセットする。
					if (buttonListeners[0] instanceof OptionButtonListener) {
						((OptionButtonListener) buttonListeners[0]).updateData(
								detail, i);
					}
					enabledButtonList
							.add(this.getButtonList().get(BUTTON_NUM - 1 - i));
				}
			} else if (detail.getStatus().equalsIgnoreCase("Past")) {
				// chosenNumber is 1-based: a value of 2 shows optionList[1] in the bottom button,
				// disabled, and 0 or less shows nothing; the enabled-button list stays empty in
				// this branch.
				int chosenNumber = detail.getChosenNumber();

				if (0 < chosenNumber) {
					// 選択済みのオプションを無効なボタンとして表示する。
					String btnDisplayText = optionList[chosenNumber - 1]
							.getDisplayName() != null ? optionList[chosenNumber - 1]
							.getDisplayName() : optionList[chosenNumber - 1]
							.getName();
					this.getButtonList().get(this.BUTTON_NUM - 1).setText(
							btnDisplayText);
					this.getButtonList().get(this.BUTTON_NUM - 1).setEnabled(
							false);
					this.getButtonList().get(this.BUTTON_NUM - 1).setVisible(
							true);
				}
			}
			// 可視ボタンの左右端を設定する。
			ComponentUtilities
					.setButtonPanelComponentsProperties(enabledButtonList);
			// After the buttons change, the panel is laid out again and its maximum width is
			// pinned to its preferred width with unbounded height, so the outer X_AXIS layout
			// gives extra width to the text column rather than to the buttons.
			this.getPnlEventButton().doLayout();
			this.getPnlEventButton().setMaximumSize(
					new Dimension(this.getPnlEventButton().getPreferredSize().width,
							Short.MAX_VALUE));
		}
	}

	/**
	 * オプションボタンが押下されたときの処理<br>
	 * <br>
	 * 押すとそのボタンに対応したオプションがサーバに送信される
	 */
	class OptionButtonListener implements ActionListener {
		/**
		 * Set by updateData, which setEventButton calls before it makes the button visible.
		 */
		EventDetail mEventDetail;
		int mOptionNumber;
		String mDeviceID = null;

		/**
		 * データを更新する<br>
		 * ActionListenerを追加したときに、これの呼び出しが必要
		 * @param detail
		 *            対象のEventDetail
		 * @param optionNumber
		 *            押されたボタンのオプション番号
		 */
		public void updateData(EventDetail detail, int optionNumber) {
			this.mEventDetail = detail;
			this.mOptionNumber = optionNumber;
		}

		/** {@inheritDoc} */
		public void actionPerformed(ActionEvent arg0) {
			// 選択処理中は表示データの更新を中止
			UpdateWatcherManager.getInstance().suspendAll();
			// Display updates stay suspended for the whole selection; the choice goes through a
			// PlayJmf bound to the logged-in host address, with the option's number as a string
			// and its name.
			PlayJmf playJmf = new PlayJmf(ClientRepository.getInstance()
					.getLoginInfo().getHostAddress());
			EventOption chosenOption = this.mEventDetail.getOptionList()[this.mOptionNumber];
			playJmf.chooseEventOption(this.mDeviceID,
					this.mEventDetail.getEventID(),
					String.valueOf(chosenOption.getNumber()),
					chosenOption.getName());

			// ボタンの設定の前にEventDetailに操作をしたことをセットする
			this.mEventDetail.setStatus(EventDefault.STATUS_PAST);
			// Status and chosen number are stored before the redraw so setEventButton takes its
			// Past branch; that branch reads optionList[chosenNumber - 1], so it shows the clicked
			// option when option numbers are 1-based list positions.
			this.mEventDetail.setChosenNumber(chosenOption.getNumber());

			setEventButton(this.mEventDetail);
			// 選択が終わったら表示データの更新を再開
			UpdateWatcherManager.getInstance().resumeAll();
		}
	}
}
