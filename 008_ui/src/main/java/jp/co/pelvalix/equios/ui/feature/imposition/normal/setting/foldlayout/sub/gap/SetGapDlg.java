/*
 * Modal dialog that shows a SetGapMainPanel with an OK/Cancel button column to its right, each
 * part built lazily by its getter the first time init asks for it. Pressing OK runs the panel's
 * validation. If there are errors, it shows them in an error dialog and stays open. Otherwise it
 * copies the field values into the panel's SetGapParam through setUItoGapParam. Either button then
 * stores whether OK was pressed and sends WINDOW_CLOSING, which disposes the dialog, so the caller
 * reads isOKButtonPressed after the dialog closes.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.gap;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

public class SetGapDlg extends JDialog {


	/**
	 * 画面キー(GUI設定Key)
	 */
	public static final String KEY_GUI_PROP = "FoldLayout.SetGapDlg";

	/**
	 * タイプ(gap)
	 */
	public static final String KEY_GAPTYPE = "GapType";
	
	/**
	 * Set only by the button listener just before closing, so closing through the window's own
	 * close control leaves it false and counts as cancel.
	 */
	private boolean isOKButtonPressed = false;

	private JPanel mPnlMain;

	private SetGapMainPanel mSetGapPnlMain;

	private SimpleSettingPanel mButtonPanel;
	private JButton mOKButton;
	private JButton mCancelButton;


	public JPanel getPnlMain() {

		if ( mPnlMain == null) {
			mPnlMain = new JPanel();
			mPnlMain.setLayout(new BorderLayout());

			mPnlMain.add(getSetGapPnlMain(), BorderLayout.CENTER);
			mPnlMain.add(getButtonPanel(),BorderLayout.EAST);
			mPnlMain.setOpaque(true);
		}

		return mPnlMain;

	}


	public SetGapDlg(JDialog parent){
		super(parent);
		init(parent);

		setModal(true);
		setResizable(false);
	}

	private void init(JDialog parent) {

		// Content must be added before pack so the size fits it, and pack must come before
		// setLocationRelativeTo so centering uses the real size.
		getContentPane().add(getPnlMain());
		this.pack();
		setLocationRelativeTo(parent);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		String title=LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Title.GapSetting");	
		setTitle( title );
	}

	public SetGapMainPanel getSetGapPnlMain() {
		if ( mSetGapPnlMain == null) {
			// The one-argument constructor gives the panel insets of 10 on every side.
			mSetGapPnlMain = new SetGapMainPanel(null);
		}
		return mSetGapPnlMain;
	}

	/**
	 * OKボタン、キャンセルボタン設定Panelを作成する。
	 *
	 * @return ボタン設定Panel
	 */
	public SimpleSettingPanel getButtonPanel() {
		if (mButtonPanel == null) {

			mButtonPanel = new SimpleSettingPanel(null, 6, 6, new Insets(10, 0, 0, 10));

			mButtonPanel.addComponent(0, 0, getOKButton());
			mButtonPanel.addComponent(0, 1, getCancelButton());

			ArrayList list = new ArrayList();
			list.add(getOKButton());
			list.add(getCancelButton());
			ComponentUtilities.setButtonPanelComponentsProperties(list);

		}

		return mButtonPanel;
	}

	/**
	 * OKボタンを作成する。
	 *
	 * @return OKボタン
	 */
	public JButton getOKButton() {
		if (mOKButton == null) {
			mOKButton = new JButton(
					LangResourceHolder.getResource("/feature/imposition/imposition.res")
					.getProperty("word.Ok"));
			mOKButton.addActionListener(new ButtonActionListener(true));
		}
		return mOKButton;
	}

	/**
	 * キャンセルボタンを作成する。
	 *
	 * @return キャンセルボタン
	 */
	public JButton getCancelButton() {
		if (mCancelButton == null) {
			mCancelButton = new JButton(
					LangResourceHolder.getResource("/feature/imposition/imposition.res")
					.getProperty("word.Cancel"));
			mCancelButton.addActionListener(new ButtonActionListener(false));
		}
		return mCancelButton;
	}

	/**
	 * OK/Cancelボタンを押下フラグを返す。
	 *
	 * @return OK/Cancelボタンを押下したことを判定する。
	 */
	public boolean isOKButtonPressed() {
		return isOKButtonPressed;
	}

	/**
	 *
	 * <p>
	 * ギャップ設定画面のOK,CANCELボタンActionListener
	 * </p>
	 *
	 */
	class ButtonActionListener implements ActionListener {

		/**
		 * ボタンの種類（OK）
		 */
		private boolean mIsOKButton;

		/**
		 * コンストラクタ
		 *
		 * @param isOKButton
		 * 			OKだった場合は、true
		 */
		public ButtonActionListener(boolean isOKButton) {
			mIsOKButton = isOKButton;
		}

		/**
		 * アクションされた場合の処理
		 *
		 * @param e
		 * 			イベント
		 */
		public void actionPerformed(ActionEvent e) {

			// Only OK validates and saves, so Cancel leaves SetGapParam exactly as it was.
			if (mIsOKButton) {


				// 画面の内容の妥当性チェックを実行する。
				getSetGapPnlMain().getSetGapPanel().validation();

				// 妥当性エラーが存在する場合は、エラーダイアログを表示し処理を終了する。
				ArrayList errors = getSetGapPnlMain().getSetGapPanel().getErrors();
				if ( !errors.isEmpty() ) {

					StringBuilder builder = new StringBuilder();
					// Separators go only between messages, so ["a","b"] becomes "a", separator,
					// "b" with nothing trailing.
					for (int i = 0; i < errors.size(); i++) {
						builder.append((String)errors.get(i));
						if (i != errors.size()-1) {
							builder.append(System.getProperty("line.separator"));
						}
					}

					// エラーダイアログ表示
					JOptionPaneEx.showExDialog(
							getPnlMain(),
							builder.toString(),
							0,
							-1,
							LangResourceHolder.getResource(
									"/feature/imposition/imposition.res").getProperty(
									"word.Error"),
							false,
							true,
							JOptionPaneEx.TEXT_OK,null);
					// Returning here keeps the dialog open and the pressed flag unchanged so the
					// user can correct the input.
					return;

				}

				// This reads the combo selection, so the combo must already hold items
				// (setGapParamtoUI fills it) before OK is pressed.
				getSetGapPnlMain().setUItoGapParam();

			}
			isOKButtonPressed = mIsOKButton;
			// Sending WINDOW_CLOSING instead of calling dispose goes through DISPOSE_ON_CLOSE and
			// lets window listeners see the close.
			dispatchEvent(new WindowEvent(SetGapDlg.this,WindowEvent.WINDOW_CLOSING));
		}
	}
}
