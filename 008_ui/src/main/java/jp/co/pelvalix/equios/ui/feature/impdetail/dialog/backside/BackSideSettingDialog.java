/*
 * Lets the user set two back-side flags, linking and paper gripper inversion, in update mode.
 * showUpdateMode loads the flags, makes the link box read-only, shows the dialog and returns
 * whether OK was chosen; afterwards the caller reads the getters. When the dialog is built with an
 * owner it is modal, so that call waits until the dialog closes. The link box's item listener
 * enables the gripper box only while linking is on and the target is paper. Cancelling by button,
 * Escape, or Enter while Cancel has focus unchecks both boxes, so both getters then return false.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.backside;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ComponentInputMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.FontManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

public class BackSideSettingDialog extends JDialog implements IButtonPanel {

	public static final boolean OK = true;
	public static final boolean CANCEL = false;
	private boolean isNew;
	private String title;
	private String okButtonName;
	/**
	 * Set by the OK and Cancel actions and returned by showUpdateMode; it starts false.
	 */
	private boolean okButtonClicked;

	private JPanel jContentPane = null;
	private ButtonPanel buttonPanel = null;
	private JPanel mainPanel = null;
	private JCheckBox synchronizedValueCheckBox = null;
	private JCheckBox gripperReversedCheckBox = null;
	private Font defaultFont;
	private JButton okButton;
	private JButton cancelButton;
	/**
	 * Read by the link box listener; when true, the gripper box stays disabled whatever the link
	 * state.
	 */
	private boolean notPaperFlag = false;

	/**
	 * Passing true makes the dialog modal, which showUpdateMode relies on so that setVisible(true)
	 * waits until the dialog closes.
	 */
	public BackSideSettingDialog(Frame owner) {
		super(owner, true);
		initialize();
		setLocationRelativeTo(owner);
	}

	public BackSideSettingDialog(Dialog owner) {
		super(owner, true);
		initialize();
		setLocationRelativeTo(owner);
	}

	public BackSideSettingDialog() {
		super();
		initialize();
	}

	public boolean getSynchronizedValue() {
		return synchronizedValueCheckBox.isSelected();
	}

	/**
	 * 連動が選択されている場合のみ、くわえ反転の選択状態を返す。
	 */
	public boolean getGripperReversedValue() {
		// Inversion counts only while linked: link off with gripper checked yields false.
		return synchronizedValueCheckBox.isSelected() && gripperReversedCheckBox.isSelected();
	}

	/**
	 * 更新モードでダイアログを表示する。
	 * @throws IllegalStateException 連動なしでくわえ反転が指定された場合
	 * @return OKボタンが押された場合 true
	 */
	public boolean showUpdateMode(boolean notPaperFlag, boolean synchronizedValue, boolean gripperReversedValue) {

		// Rejects gripper inversion without linking, a combination that getGripperReversedValue
		// can never report.
		if (synchronizedValue == false && gripperReversedValue == true)
			throw new IllegalStateException();

		isNew = false;

		// Stored before the link box is set, so the item listener sees the new flag when the
		// selection change fires it.
		this.notPaperFlag = notPaperFlag;

		title = ImpDetailResource.getValue("word.UpdateBackSurface");
		okButtonName = ImpDetailResource.getValue("word.Update");

		// The boxes start unchecked, so passing true here changes the state and fires the
		// listener, which enables the gripper box for paper.
		synchronizedValueCheckBox.setSelected(synchronizedValue);
		synchronizedValueCheckBox.setEnabled(false);
		if (this.notPaperFlag) {
			// 紙以外ではくわえ反転は選択不可
			gripperReversedCheckBox.setSelected(false);
			gripperReversedCheckBox.setEnabled(false);
		} else {
			gripperReversedCheckBox.setSelected(gripperReversedValue);

		}
		setTitle(title);
		buttonPanel.getButton1().setText(okButtonName);

		// モーダル表示のため、閉じられるまでここで待つ
		setVisible(true);

		return okButtonClicked;
	}

	public static void main(String[] args) {

		final JFrame frame = new JFrame();
		frame.setSize(500, 500);
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

		JButton viewButton = new JButton(ImpDetailResource.getValue("word.ViewDialog"));
		frame.getContentPane().add(viewButton, BorderLayout.CENTER);

		viewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				BackSideSettingDialog dialog = new BackSideSettingDialog(frame);
				// Demo: opens the dialog for paper with both flags on, then prints the result and
				// both getter values.
				boolean dialogResult = dialog.showUpdateMode(false, true, true);

				System.out.println("OK\u30af\u30ea\u30c3\u30af\uff1a" + dialogResult);
				System.out.println("\u9023\u52d5\uff1a" + dialog.getSynchronizedValue());
				System.out.println("\u304f\u308f\u3048\u53cd\u8ee2\uff1a" + dialog.getGripperReversedValue());
			}
		});

		frame.setVisible(true);

	}

	/**
	 * This method initializes buttonPanel
	 * 
	 */
	private ButtonPanel getButtonPanel() {
		if (buttonPanel == null) {
			FlowLayout layout = new FlowLayout();
			layout.setAlignment(FlowLayout.CENTER);
			layout.setVgap(0);
			layout.setHgap(5);

			buttonPanel = new ButtonPanel();
			buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			buttonPanel.setParent(this);
			buttonPanel.setLayout(layout);
			okButton = buttonPanel.getButton1();
			cancelButton = buttonPanel.getButton2();

			okButton.setFont(defaultFont);
			cancelButton.setFont(defaultFont);
			cancelButton.setText(ImpDetailResource.getValue("word.Cancel"));

			// Both helpers depend on okButton and cancelButton being assigned just above.
			setOKAction();
			setCancelButton();

		}
		return buttonPanel;
	}

	/**
	 * OKボタンにアクションを設定し、デフォルトボタンにする。
	 */
	private void setOKAction() {
		Action action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				if (cancelButton.isFocusOwner()) {
					// キャンセルにフォーカスがある場合はキャンセル扱い
					unInitialize();
					setVisible(false);
					okButtonClicked = false;
				} else {
					// OK leaves both boxes as the user set them, so the getters report those
					// choices.
					okButtonClicked = true;
					setVisible(false);
				}
			}
		};
		// setAction copies the action's name onto the button, so the current label is stored as
		// the name to keep it.
		action.putValue(Action.NAME, okButton.getText());
		// Enter triggers OK while OK is the default button; the focus listener below hands this
		// role to Cancel while Cancel has focus.
		getRootPane().setDefaultButton(okButton);
		okButton.setAction(action);
	}

	/**
	 * キャンセルボタンにアクションを設定し、Escキーに割り当てる。
	 */
	private void setCancelButton() {
		Action action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				unInitialize();
				setVisible(false);
				okButtonClicked = false;
			}
		};

		// フォーカスに応じてデフォルトボタンを切り替える
		cancelButton.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				getRootPane().setDefaultButton(okButton);
			}

			public void focusGained(FocusEvent e) {
				getRootPane().setDefaultButton(cancelButton);
			}
		});

		action.putValue(Action.NAME, cancelButton.getText());
		cancelButton.setAction(action);

		// A fresh action map and a window-wide input map bind Escape to the cancel action, keyed
		// by its name, so Escape anywhere in the dialog cancels.
		ActionMap actionMap = new ActionMap();
		actionMap.put(action.getValue(Action.NAME), action);
		InputMap inputMap = new ComponentInputMap(cancelButton);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), action.getValue(Action.NAME));
		SwingUtilities.replaceUIActionMap(cancelButton, actionMap);
		SwingUtilities.replaceUIInputMap(cancelButton, JComponent.WHEN_IN_FOCUSED_WINDOW, inputMap);

	}

	/**
	 * This method initializes mainPanel
	 * 
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setBorder(BorderFactory.createEmptyBorder(3, 5, 5, 0));
			mainPanel.setLayout(new BorderLayout());
			mainPanel.add(getSynchronizedValueCheckBox(), BorderLayout.NORTH);
			mainPanel.add(getGripperReversedCheckBox(), BorderLayout.SOUTH);
		}
		return mainPanel;
	}

	/**
	 * This method initializes synchronizedValueCheckBox
	 * 
	 */
	private JCheckBox getSynchronizedValueCheckBox() {
		if (synchronizedValueCheckBox == null) {
			synchronizedValueCheckBox = new JCheckBox();
			synchronizedValueCheckBox.setText(ImpDetailResource.getValue("word.Link"));
			synchronizedValueCheckBox.setSelected(false);
			synchronizedValueCheckBox.setFont(defaultFont);
			synchronizedValueCheckBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// For non-paper the gripper box stays disabled; otherwise its enabled state
					// follows the link box.
					if (notPaperFlag) {
						gripperReversedCheckBox.setEnabled(false);
					} else {
						gripperReversedCheckBox.setEnabled(synchronizedValueCheckBox.isSelected());
					}
				}
			});

		}
		return synchronizedValueCheckBox;
	}

	/**
	 * This method initializes gripperReversedCheckBox
	 * 
	 */
	private JCheckBox getGripperReversedCheckBox() {
		if (gripperReversedCheckBox == null) {
			gripperReversedCheckBox = new JCheckBox();
			gripperReversedCheckBox.setText(ImpDetailResource.getValue("word.InvertPaperGripper"));
			gripperReversedCheckBox.setFont(defaultFont);
		}
		return gripperReversedCheckBox;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setResizable(false);
		// The font is loaded before the content pane is built, because the boxes and buttons read
		// defaultFont while they are created.
		defaultFont = (new FontManager()).getDefaultFont();
		this.setContentPane(getJContentPane());
		// pack() sets the height from the layout, then the width is fixed at 210 while that height
		// is kept.
		pack();
		setSize(210, getHeight());
	}

	/**
	 * チェック状態を初期状態に戻す。
	 */
	private void unInitialize() {
		// Called on every cancel path, so a cancelled dialog reports both flags as false.
		synchronizedValueCheckBox.setSelected(false);
		gripperReversedCheckBox.setSelected(false);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
			jContentPane.add(getMainPanel(), BorderLayout.NORTH);
		}
		return jContentPane;
	}

	/**
	 * Button clicks are handled by the Actions set in setOKAction and setCancelButton; this
	 * callback does nothing.
	 */
	public void buttonPerformed(int buttonIndex) {
	}

}
