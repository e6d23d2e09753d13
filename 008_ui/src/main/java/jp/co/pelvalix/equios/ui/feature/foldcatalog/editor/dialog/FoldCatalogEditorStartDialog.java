/*
 * Shows a modal Swing dialog that asks for an operation mode (new, edit or view), a folder path
 * and, in new mode, a catalog name before the fold catalog editor starts. init builds a MainPanel
 * and a ButtonPanel, restores the last values from GUIPropHolder and sizes the dialog. The OK and
 * Cancel buttons store a RETURN code and send WINDOW_CLOSING; processWindowEvent then asks
 * canClose, which checks the path on OK and saves the values, or else resets the code to CANCEL
 * and keeps the dialog open. Document and combo listeners keep operationMode and the OK button's
 * enabled state in step with the fields. showDlg blocks while the modal dialog is visible and then
 * returns the stored code.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;

@SuppressWarnings("serial")
public class FoldCatalogEditorStartDialog extends JDialog {

	/**
	 * Resource strings are looked up once, when the class is initialised; the AddColon and
	 * Add3Period lookups give the label variants.
	 */
	private static String strFoldCatalog = FoldCatalogEditorUtils
			.getResourceString("word.FoldCatalog");
	private static String strOK = FoldCatalogEditorUtils
			.getResourceString("word.Ok");
	private static String strCancel = FoldCatalogEditorUtils
			.getResourceString("word.Cancel");
	private static String strOpeModeLabel = FoldCatalogEditorUtils
			.getResourceStringAddColon("word.FoldCatalogEditor.OperationMode");
	private static String strOpeModeNew = FoldCatalogEditorUtils
			.getResourceString("word.New");
	private static String strOpeModeEdit = FoldCatalogEditorUtils
			.getResourceString("word.Edit");
	private static String strOpeModeView = FoldCatalogEditorUtils
			.getResourceString("word.FoldCatalogEditor.View");
	private static String strCatalogFolderNameLavel = FoldCatalogEditorUtils
			.getResourceStringAddColon("word.FoldCatalogEditor.FoldCatalogFolderName");
	private static String strCatalogNameLavel = FoldCatalogEditorUtils
			.getResourceStringAddColon("word.FoldCatalogEditor.FoldCatalogName");
	private static String strReferenceLavel = FoldCatalogEditorUtils
			.getResourceStringAdd3Period("word.PathReference.Browse");
	private static String strFolderNameError = FoldCatalogEditorUtils
			.getResourceString("msg.FoldCatalogEditor.FolderNameAbnormal");

	/**
	 * GUIPropHolder section and keys under which the last mode, folder path and catalog name are
	 * kept between runs.
	 */
	public static final String KEY_GUI_PROP = "FoldCatalogEditorStartDlg";
	public static final String KEY_OPE_MODE = "OpeMode";
	public static final String KEY_FOLDER_NAME = "FolderName";
	public static final String KEY_CATALOG_NAME = "CatalogName";

	/**
	 * Used only as the maximum width passed to setMaximumSize of the name field; it does not limit
	 * how much text can be typed.
	 */
	private final int maxCatalogName = 64;

	public enum RETURN {
		OK, CANCEL
	}

	private MainPanel mainPanel;
	private ButtonPanel buttonPanel;

	/**
	 * Starts as CANCEL, so closing with the window's close box without pressing a button reports
	 * CANCEL.
	 */
	private RETURN returnCode = RETURN.CANCEL;

	/**
	 * Holds the combo index: 0 new, 1 edit, 2 view, in the order the items are added. Only the
	 * combo listener changes it from the UI; setOperationMode does not move the combo.
	 */
	private int operationMode = 0;
	private String foldCatalogFileName;
	private String foldCatalogName;

	/**
	 * constructor
	 */
	public FoldCatalogEditorStartDialog() {
		init();
	}

	/**
	 * ダイアログを初期化する
	 */
	private void init() {
		JPanel contentPane = new JPanel();
		contentPane.setOpaque(true);
		contentPane.setLayout(new BorderLayout());
		setContentPane(contentPane);

		JPanel southPane = new JPanel();
		southPane.setOpaque(false);
		southPane.setBorder(new EmptyBorder(0, 10, 10, 10));
		southPane.setLayout(new BorderLayout());
		southPane.add(getButtonPanel(), BorderLayout.EAST);
		contentPane.add(southPane, BorderLayout.SOUTH);
		// getMainPanel assigns the mainPanel field here, which the size calculation and the
		// restore steps below read directly.
		contentPane.add(getMainPanel());

		setModal(true);
		// addNotify makes the dialog displayable, so getInsets returns the real frame decoration
		// sizes that are added to the layout's preferred size.
		addNotify();
		Insets insets = getInsets();
		setSize(mainPanel.getLayout().preferredLayoutSize(this).width
				+ insets.left + insets.right,
				mainPanel.getLayout().preferredLayoutSize(this).height
						+ insets.top + insets.bottom);

		// A null parent centres the dialog on the screen.
		setLocationRelativeTo(null);
		setResizable(false);
		setTitle(strFoldCatalog);

		// 前回の{操作モード、フォルダカタログファイル、フォルダカタログ名}を復元する
		int opeMode = GUIPropHolder.getGUIProp(KEY_GUI_PROP).getPropertyInt(
				KEY_OPE_MODE, 0);
		String foldCatalogFile = GUIPropHolder.getGUIProp(KEY_GUI_PROP)
				.getPropertyString(KEY_FOLDER_NAME, "");
		String catalogName = GUIPropHolder.getGUIProp(KEY_GUI_PROP)
				.getPropertyString(KEY_CATALOG_NAME, "");

		// A stored index outside the combo's range makes setSelectedIndex throw
		// IllegalArgumentException.
		mainPanel.selectOperationMode(opeMode);
		mainPanel.setFoldCatalogFileName(foldCatalogFile);
		mainPanel.setFoldCatalogName(catalogName);

		// Recomputes the OK state once all restored values are in place, including when no
		// document event fired, for example when the restored text is empty.
		UpdateOKButton();
	}

	@Override
	protected void processWindowEvent(WindowEvent event) {
		// Both buttons and the window's close box arrive here. When canClose refuses, the event is
		// not passed on, so the dialog stays open and the code goes back to CANCEL.
		if (WindowEvent.WINDOW_CLOSING == event.getID()) {
			if (canClose(getReturnCode())) {
				super.processWindowEvent(event);
			} else {
				resetReturnCode();
			}
		} else {
			super.processWindowEvent(event);
		}
	}

	/**
	 * ダイアログを終了してよいか確認する
	 * 
	 * @param code
	 * @return boolean 終了してよい場合 true
	 */
	protected boolean canClose(RETURN code) {
		// 入力チェック
		boolean result = false;
		// Only OK is validated; Cancel and the close box always close.
		if (code == RETURN.OK) {
			foldCatalogFileName = mainPanel.getFoldCatalogFileName();
			foldCatalogName = mainPanel.getFoldCatalogName();

			// A relative path such as "data/cat" is rejected, and so is an absolute path to an
			// existing regular file. An absolute path to a directory, or to nothing that exists
			// yet, is accepted.
			File file = new File(foldCatalogFileName);

			if (!file.isAbsolute()) {
				JOptionPane.showMessageDialog(this, strFolderNameError,
						strFoldCatalog, JOptionPane.ERROR_MESSAGE);
			} else if (file.isFile()) {
				JOptionPane.showMessageDialog(this, strFolderNameError,
						strFoldCatalog, JOptionPane.ERROR_MESSAGE);
			} else {
				// 「{操作モード、フォルダカタログファイル、フォルダカタログ名}」を保持する
				GUIPropHolder.getGUIProp(KEY_GUI_PROP).setProperty(KEY_OPE_MODE, operationMode);
				GUIPropHolder.getGUIProp(KEY_GUI_PROP).setProperty(KEY_FOLDER_NAME, foldCatalogFileName);
				if (operationMode == 0) {
					GUIPropHolder.getGUIProp(KEY_GUI_PROP).setProperty(KEY_CATALOG_NAME, foldCatalogName);
				}
				result = true;
			}
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * ダイアログを開く
	 * 
	 * @return RETURN
	 */
	public RETURN showDlg() {
		// For a modal dialog, setVisible(true) returns only after the dialog is hidden, so the
		// code read next is the one set by the button that closed it.
		setVisible(true);
		return getReturnCode();
	}

	@Override
	public void setVisible(boolean isVisible) {
		// Clears the code on every show, so an OK from a previous showing is not reported again.
		if (isVisible) {
			resetReturnCode();
		}
		super.setVisible(isVisible);
	}

	/**
	 * @return the mainPanel
	 */
	public MainPanel getMainPanel() {
		// Created lazily; the first call comes from init.
		if (mainPanel == null) {
			mainPanel = new MainPanel();
		}
		return mainPanel;
	}

	/**
	 * @return the buttonPanel
	 */
	public ButtonPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new ButtonPanel();
		}
		return buttonPanel;
	}

	public RETURN getReturnCode() {
		return returnCode;
	}

	private void resetReturnCode() {
		returnCode = RETURN.CANCEL;
	}

	/**
	 * @return the foldCatalogFileName
	 */
	public String getFoldCatalogFileName() {
		return foldCatalogFileName;
	}

	/**
	 * @param foldCatalogFileName
	 *            the foldCatalogFileName to set
	 */
	public void setFoldCatalogFileName(String foldCatalogFileName) {
		this.foldCatalogFileName = foldCatalogFileName;
	}

	/**
	 * @return the foldCatalogName
	 */
	public String getFoldCatalogName() {
		return foldCatalogName;
	}

	/**
	 * @param foldCatalogName
	 *            the foldCatalogName to set
	 */
	public void setFoldCatalogName(String foldCatalogName) {
		this.foldCatalogName = foldCatalogName;
	}

	/**
	 * @return the operationMode
	 */
	public int getOperationMode() {
		return operationMode;
	}

	/**
	 * @param operationMode
	 *            the operationMode to set
	 */
	public void setOperationMode(int operationMode) {
		this.operationMode = operationMode;
	}

	public JButton getOKButton() {
		return getButtonPanel().getOKButton();
	}

	/**
	 * okボタンを有効および無効に更新する。
	 * 
	 */
	public void UpdateOKButton() {
		// Copies the live field text into foldCatalogFileName and foldCatalogName, so the public
		// getters reflect what is currently typed. The guard covers calls made before mainPanel is
		// assigned.
		if (mainPanel != null) {
			foldCatalogFileName = mainPanel.getFoldCatalogFileName();
			foldCatalogName = mainPanel.getFoldCatalogName();

			JButton ok = getButtonPanel().getOKButton();
			if (ok != null) {
				boolean wBoolean = false;
				// OK is enabled only when the path is non-empty and, in mode 0, the name is also
				// non-empty. For example, with path "/data" and an empty name, mode 1 enables OK
				// but mode 0 disables it.
				if (foldCatalogFileName.length() != 0) {
					if (operationMode == 0) {
						if (foldCatalogName.length() != 0)
							wBoolean = true;
					} else
						wBoolean = true;
				}
				ok.setEnabled(wBoolean);
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// inner-classes
	//
	////////////////////////////////////////////////////////////////////////////

	/** メインパネル */
	public class MainPanel extends JPanel {
		/**
		 * The limit is in bytes, Short.MAX_VALUE = 32767. A value of -1 makes both fields ignore
		 * every typed or pasted insertion.
		 */
		private int mMaxByteLength = Short.MAX_VALUE;
		private JComboBox mOpeModeCombo;
		private JTextField mCatalogFileField;
		private JTextField mCatalogNameField;
		private JButton mCatalogFileRefButton;

		public MainPanel() {
			setOpaque(false);

			GridBagLayout layouter = new GridBagLayout();
			setLayout(layouter);

			// 操作モード
			addItem(layouter, new JLabel(strOpeModeLabel), 0, 0,
					GridBagConstraints.NONE);
			mOpeModeCombo = new JComboBox<>();
			mOpeModeCombo.addItem(strOpeModeNew);
			mOpeModeCombo.addItem(strOpeModeEdit);
			mOpeModeCombo.addItem(strOpeModeView);
			mOpeModeCombo.addActionListener(new ComboBoxActionListener());
			addItem(layouter, mOpeModeCombo, 1, 0,
					GridBagConstraints.HORIZONTAL);

			// フォルダカタログファイル
			addItem(layouter, new JLabel(strCatalogFolderNameLavel), 0, 1,
					GridBagConstraints.NONE);
			mCatalogFileField = new JTextField() {
				@Override
				public void replaceSelection(String content) {
					if (mMaxByteLength == -1) {
						return;
					}
					// The limit counts the current text plus the insertion in the platform
					// default charset, less any selection being replaced. An insertion that
					// would exceed it is dropped entirely, not truncated. setText does not pass
					// through here, so restored text is not limited.
					String contentAdd = this.getText().substring(0, this.getSelectionStart()) + content
							+ this.getText().substring(this.getSelectionEnd());
					// Example: with the text at 32760 bytes, a 10-byte paste gives 32770, which is
					// more than 32767, so nothing is inserted.
					if (mMaxByteLength < contentAdd.getBytes().length) {
						content = "";
					}
					super.replaceSelection(content);
				}
			};
			mCatalogFileField.getDocument().addDocumentListener(new TextFieldActionListener());
			mCatalogFileField.setColumns(50);
			// Caps the width at 32767 while keeping the preferred height.
			final Dimension preferredSizeDate = mCatalogFileField
					.getPreferredSize();
			mCatalogFileField.setMaximumSize(new Dimension(32767,
					preferredSizeDate.height));
			addItem(layouter, mCatalogFileField, 1, 1,
					GridBagConstraints.NONE);
			mCatalogFileRefButton = new JButton(strReferenceLavel);
			mCatalogFileRefButton.addActionListener(new ButtonActionListener());
			addItem(layouter, mCatalogFileRefButton, 2, 1,
					GridBagConstraints.NONE);

			// フォルダカタログ名
			addItem(layouter, new JLabel(strCatalogNameLavel), 0, 2,
					GridBagConstraints.NONE);
			// Applies the same byte-limit rule as the path field above.
			mCatalogNameField = new JTextField() {
				@Override
				public void replaceSelection(String content) {
					if (mMaxByteLength == -1) {
						return;
					}
					// The text that would result is measured with the selection replaced by the
					// insertion, so replacing a selection can stay within the limit.
					String contentAdd = this.getText().substring(0, this.getSelectionStart()) + content
							+ this.getText().substring(this.getSelectionEnd());
					if (mMaxByteLength < contentAdd.getBytes().length) {
						content = "";
					}
					super.replaceSelection(content);
				}
			};
			mCatalogNameField.getDocument().addDocumentListener(new TextFieldActionListener());
			mCatalogNameField.setColumns(50);
			final Dimension preferredSizeName = mCatalogNameField
					.getPreferredSize();
			mCatalogNameField.setMaximumSize(new Dimension(maxCatalogName,
					preferredSizeName.height));
			addItem(layouter, mCatalogNameField, 1, 2,
					GridBagConstraints.NONE);
		}

		/**
		 * パーツを設定する
		 * 
		 * @param layout
		 * @param component
		 * @param x
		 * @param y
		 * @param fill
		 */
		private void addItem(GridBagLayout layout, Component component, int x,
				int y, int fill) {
			// Each component goes into the given grid cell, anchored to the west with 3-pixel
			// insets on every side, using the fill passed in.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.WEST;
			constraints.gridx = x;
			constraints.gridy = y;
			constraints.fill = fill;
			constraints.insets = new Insets(3, 3, 3, 3);
			layout.setConstraints(component, constraints);
			add(component);
		}

		/**
		 * 操作モードを選択する。
		 * 
		 * @param aIndex
		 */
		public void selectOperationMode(int aIndex) {
			// The index follows the item order of new, edit and view, and selecting it triggers
			// ComboBoxActionListener.
			mOpeModeCombo.setSelectedIndex(aIndex);
		}

		/**
		 * フォルダカタログファイルパスを設定する。
		 * 
		 * @param aFoldCatalogFileName
		 */
		public void setFoldCatalogFileName(String aFoldCatalogFileName) {
			mCatalogFileField.setText(aFoldCatalogFileName);
		}

		/**
		 * フォルダカタログファイルパスを取得する。
		 */
		public String getFoldCatalogFileName() {
			return mCatalogFileField.getText();
		}

		/**
		 * フォルダカタログ名を設定する。
		 * 
		 * @param aFoldCatalogName
		 */
		public void setFoldCatalogName(String aFoldCatalogName) {
			mCatalogNameField.setText(aFoldCatalogName);
		}

		/**
		 * フォルダカタログ名を取得する。
		 */
		public String getFoldCatalogName() {
			return mCatalogNameField.getText();
		}

		/**
		 * テキスト変更時にOKボタンの状態を更新するリスナ
		 */
		class TextFieldActionListener implements DocumentListener {
			@Override
			public void changedUpdate(DocumentEvent e) {
				UpdateOKButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				UpdateOKButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				UpdateOKButton();
			}
		}

		/**
		 * 参照ボタンのAction
		 */
		class ButtonActionListener implements java.awt.event.ActionListener {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Chooserダイアログの生成
				JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// テキストエリアからファイル選択
				fc.setSelectedFile(new File(mCatalogFileField.getText()));
				// Chooserダイアログの表示
				int returnVal;
				// In new mode the save dialog is shown, so a folder that does not exist yet can be
				// named; other modes use the open dialog.
				if (operationMode == 0) {
					returnVal = fc.showSaveDialog(FoldCatalogEditorStartDialog.this);
				} else {
					returnVal = fc.showOpenDialog(FoldCatalogEditorStartDialog.this);
				}
				// The field changes only when the user approves. UpdateOKButton still runs after a
				// cancel.
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					// Chooserダイアログで選択されたファイルをテキストエリアに表示
					mCatalogFileField.setText(fc.getSelectedFile().getPath());
				}
				UpdateOKButton();
			}
		}

		/**
		 * Comboboxのイベント処理
		 */
		class ComboBoxActionListener implements java.awt.event.ActionListener {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Copies the index into operationMode before setting the enabled states, so
				// UpdateOKButton below sees the new mode.
				JComboBox combo = (JComboBox) e.getSource();
				int selectIndex = combo.getSelectedIndex();

				operationMode = selectIndex;
				switch (selectIndex) {
				// The path field and the browse button are enabled in all three modes; the name
				// field is enabled only in new mode.
				case 0:
					mCatalogFileField.setEnabled(true);
					mCatalogFileRefButton.setEnabled(true);
					mCatalogNameField.setEnabled(true);
					break;
				case 1:
					mCatalogFileField.setEnabled(true);
					mCatalogFileRefButton.setEnabled(true);
					mCatalogNameField.setEnabled(false);
					break;
				case 2:
					mCatalogFileField.setEnabled(true);
					mCatalogFileRefButton.setEnabled(true);
					mCatalogNameField.setEnabled(false);
					break;
				// Any other index, such as -1 for no selection, still updates operationMode but
				// leaves the enabled states unchanged.
				default:
					break;
				}
				UpdateOKButton();
			}
		}
	}

	/** ボタンパネル */
	public class ButtonPanel extends JPanel {
		private JButton okButton;
		private JButton cancelButton;

		public ButtonPanel() {
			setOpaque(false);

			// On macOS, Cancel is placed before OK; on other platforms, OK comes first.
			if (GuiUtilities.isMacOS()) {
				add(getCancelButton());
				add(getOKButton());
			} else {
				add(getOKButton());
				add(getCancelButton());
			}

			// Both buttons are passed to the helper together, so the shared button-panel
			// properties are applied to both.
			ArrayList list = new ArrayList();
			list.add(getOKButton());
			list.add(getCancelButton());
			ComponentUtilities.setButtonPanelComponentsProperties(list);
		}

		/**
		 * @return the okButton
		 */
		public JButton getOKButton() {
			// Each button is created once, and its listener carries the RETURN code that the
			// button reports.
			if (okButton == null) {
				okButton = new JButton(strOK);
				okButton.addActionListener(new ButtonActionListener(RETURN.OK));
			}
			return okButton;
		}

		/**
		 * @return the cancelButton
		 */
		public JButton getCancelButton() {
			if (cancelButton == null) {
				cancelButton = new JButton(strCancel);
				cancelButton
						.addActionListener(new ButtonActionListener(
								RETURN.CANCEL));
			}
			return cancelButton;
		}

		////////////////////////////////////////////////////////////////////////
		//
		// inner-classes
		//
		////////////////////////////////////////////////////////////////////////

		/** ボタン押下リスナ */
		class ButtonActionListener implements ActionListener {
			private RETURN mReturnCode;

			/** コンストラクタ */
			public ButtonActionListener(RETURN returnCode) {
				mReturnCode = returnCode;
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public void actionPerformed(ActionEvent e) {
				// The code is stored before the closing event is sent, so canClose sees which
				// button was pressed. dispatchEvent delivers the event synchronously to
				// processWindowEvent.
				returnCode = mReturnCode;
				FoldCatalogEditorStartDialog.this.dispatchEvent(new WindowEvent(FoldCatalogEditorStartDialog.this,
						WindowEvent.WINDOW_CLOSING));
			}
		}
	}
}
