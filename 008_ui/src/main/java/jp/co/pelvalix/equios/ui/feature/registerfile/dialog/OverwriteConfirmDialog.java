/*
 * Shows a modal overwrite-confirmation dialog that lists the files that will be overwritten and,
 * optionally, the files that will not be, and returns which button the user pressed. show fills
 * the two list models from a ClassifiedRegisterFileData, then builds the option pane, panel and
 * dialog lazily on first use, restores the stored window size, blocks until the dialog closes and
 * saves the size again. The buttons are chosen from the overwrite model's size and the
 * not-overwrite-button flag when they are first built, and are cached after that. The pressed
 * button's label is mapped back to one of the BUTTONINDEX constants.
 */
package jp.co.pelvalix.equios.ui.feature.registerfile.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.registerfile.ClassifiedRegisterFileData;

public class OverwriteConfirmDialog {

	/** 定数：中止ボタンのインデックス */
	public static final int BUTTONINDEX_STOP = 0;
	/** 定数：上書きしないボタンのインデックス */
	public static final int BUTTONINDEX_NOTOVERWRITE = 1;
	/** 定数：上書きするボタンのインデックス */
	public static final int BUTTONINDEX_OVERWRITE = 2;

	/**
	 * Visible row count for both lists, so pack() sizes each scroll pane to show ten rows before
	 * scrolling.
	 */
	private static final int LIST_VIEW_ROW_COUNT = 10;

	// GUIプロパティのキー
	private static final String KEY_GUI_PROP = "OverwriteConfDlg";

	private JLabel mLblConfirmOverwrite;
	private JLabel mLblConfirmNotOverwrite;
	private JList mListOverwriteFiles;
	private JList mListNotOverwriteFiles;
	private DefaultListModel mDefaultListModelOverwriteFiles;
	private DefaultListModel mDefaultListModelNotOverwriteFiles;
	private JScrollPane mScrollPaneOverwriteFiles;
	private JScrollPane mScrollPaneNotOverwriteFiles;
	private Component mParent;
	private JDialog mDialog;
	private JOptionPane mOptionPane;
	/**
	 * Set by each show call before the dialog is first built, and read by getBtnResource and
	 * getInitBtnResource.
	 */
	private boolean mIsShowNotOverwriteBtn;
	/**
	 * Button labels in display order, built once on first use; later show calls reuse the same
	 * array even if the data changes.
	 */
	private String[] mBtnRes;
	/**
	 * Maps each button label to its BUTTONINDEX constant, so the result does not depend on where a
	 * button sits in the array.
	 */
	private Map<String, Integer> mBtnIndexMap;
	/**
	 * Read only by getPanel, which runs once, so this choice is fixed at construction.
	 */
	private boolean mIsShowNotOverwriteList;

	/**
	 * コンストラクタ
	 * @param parent 親コンポーネント
	 */
	public OverwriteConfirmDialog(Component parent) {
		// By default the list of files that are not overwritten is shown.
		this(parent, true);
	}

	/**
	 * コンストラクタ
	 * @param parent 親コンポーネント
	 * @param isShowNotOverwriteList 上書きされないファイル一覧を表示するか
	 */
	public OverwriteConfirmDialog(Component parent, boolean isShowNotOverwriteList) {
		mParent = parent;
		mIsShowNotOverwriteList = isShowNotOverwriteList;
	}

	/**
	 * 上書き確認ダイアログを表示します。
	 * @param data 分類済みファイルデータ
	 * @param isShowNotOverwriteBtn 「上書きしないボタン」が必要か
	 * @return 押されたボタンのインデックス
	 */
	public int show(ClassifiedRegisterFileData data, boolean isShowNotOverwriteBtn) {
		// Stays STOP when the option pane reports no value.
		int result = BUTTONINDEX_STOP;
		mIsShowNotOverwriteBtn = isShowNotOverwriteBtn;
		// The models must be filled before restoreDialogInfo, because that is the first call to
		// getDialog, and that call sizes the buttons from the overwrite model. An empty model
		// yields a Stop-only dialog.
		setOverwriteFileData(data.getDuplicatedNameList(), data.getDuplicatedAssignmentList());
		setNotOverwriteFileData(data.getProcessingList(), data.getRunningList());
		restoreDialogInfo();
		// Centers the dialog again because restoreDialogInfo has just changed its size, and
		// centering depends on the size.
		mDialog.setLocationRelativeTo(mParent);
		// The dialog is modal, so this call blocks until a button is pressed or the dialog is
		// closed.
		getDialog().setVisible(true);
		if (getOptionPane().getValue() != null) {
			// The options are Strings, so the value is the pressed button's label, which is then
			// looked up in getBtnIndexMap.
			result = convertBtnNametoIndex((String) getOptionPane().getValue());
		}
		// Stores the size, including any resizing by the user, so that the next show restores it.
		saveDialogInfo();
		getDialog().dispose();
		return result;
	}

	// ダイアログを返します
	public JDialog getDialog() {
		if (mDialog == null) {
			// The dialog is modal and uses the common "OverwriteConfirmation" title. It takes the
			// same initial button that the option pane is given.
			mDialog = JOptionPaneEx.createExDialog(getOptionPane(), mParent
					, LangResourceHolder.getResource("/common/common.res").getProperty("word.OverwriteConfirmation")
					, true, getInitBtnResource(), null);
			mDialog.setLocationRelativeTo(mParent);
			mDialog.setResizable(true);
		}
		return mDialog;
	}

	// OptionPaneを返します
	public JOptionPane getOptionPane() {
		if (mOptionPane == null) {
			// The panel, the button labels and the initially selected label are fixed here when
			// the pane is first created.
			mOptionPane = new JOptionPane(getPanel(), JOptionPane.UNDEFINED_CONDITION,
					JOptionPane.OK_CANCEL_OPTION, null, getBtnResource(), getInitBtnResource());
		}
		return mOptionPane;
	}

	/*
	 * ボタンの文字列リソースを返します
	 */
	private String[] getBtnResource() {
		if (mBtnRes == null) {
			// When nothing would be overwritten, only Stop is offered, so the result can only be
			// BUTTONINDEX_STOP.
			if (getDefaultListModelOverwriteFiles().size() == 0) {
				mBtnRes = new String[] { LangResourceHolder.getResource("/common/common.res").getProperty("word.Stop") };
			}
			else {
				if (isShowNotoverwriteBtn()) {
					// With three buttons, each label's position matches its BUTTONINDEX constant
					// (Stop 0, NotOverwrite 1, Overwrite 2).
					mBtnRes = new String[] {
							LangResourceHolder.getResource("/common/common.res").getProperty("word.Stop")
							, LangResourceHolder.getResource("/common/common.res").getProperty("word.NotOverwrite")
							, LangResourceHolder.getResource("/common/common.res").getProperty("word.Overwrite")
					};
				}
				else {
					// Overwrite sits at position 1 here, but its constant is 2. This works because
					// convertBtnNametoIndex maps by label, not by position.
					mBtnRes = new String[] {
							LangResourceHolder.getResource("/common/common.res").getProperty("word.Stop")
							, LangResourceHolder.getResource("/common/common.res").getProperty("word.Overwrite")
					};
				}
			}
		}
		return mBtnRes;
	}

	// 初期選択ボタンの文字列リソースを返します（中止ボタンしか無い場合は中止ボタン）
	private String getInitBtnResource() {
		// The length check keeps the index in range. For example, a one-button Stop array falls
		// through to index 0 even when the flag is true.
		if (isShowNotoverwriteBtn() && getBtnResource().length > BUTTONINDEX_NOTOVERWRITE) {
			return getBtnResource()[BUTTONINDEX_NOTOVERWRITE];
		}
		return getBtnResource()[BUTTONINDEX_STOP];
	}

	/**
	 * 上書き確認ラベルを返します
	 * @return lblConfirmOverwrite
	 */
	public JLabel getLblConfirmOverwrite() {
		if (mLblConfirmOverwrite == null) {
			mLblConfirmOverwrite = new JLabel();
			mLblConfirmOverwrite.setText(LangResourceHolder.getResource("/common/common.res").getProperty("msg.inf.ConfOverwrite"));
		}
		return mLblConfirmOverwrite;
	}

	/**
	 * 上書きされないファイルの説明ラベルを返します
	 * @return lblConfirmNotOverwrite
	 */
	public JLabel getLblConfirmNotOverwrite() {
		if (mLblConfirmNotOverwrite == null) {
			mLblConfirmNotOverwrite = new JLabel();
			mLblConfirmNotOverwrite.setText(LangResourceHolder.getResource("/common/common.res").getProperty("msg.inf.NotOverwriteFile"));
		}
		return mLblConfirmNotOverwrite;
	}

	/**
	 * 上書きされるファイル一覧のJListを返します
	 * @return listOverwriteFiles
	 */
	public JList getListOverwriteFiles() {
		if (mListOverwriteFiles == null) {
			mListOverwriteFiles = new JList();
			mListOverwriteFiles.setVisibleRowCount(LIST_VIEW_ROW_COUNT);
			mListOverwriteFiles.setModel(getDefaultListModelOverwriteFiles());
			// isSelectedIndex always reports false, so no row ever renders as selected and the
			// list acts as a read-only display.
			mListOverwriteFiles.setSelectionModel(new DefaultListSelectionModel() {
				@Override
				public boolean isSelectedIndex(int index) {
					return false;
				}
			});
			// Together with setFocusable(false), this keeps the list out of keyboard focus and
			// selection, so it only displays names.
			mListOverwriteFiles.clearSelection();
			mListOverwriteFiles.setFocusable(false);
		}
		return mListOverwriteFiles;
	}

	/**
	 * 上書きされないファイル一覧のJListを返します。
	 * @return listNotOverwriteFiles
	 */
	public JList getListNotOverwriteFiles() {
		if (mListNotOverwriteFiles == null) {
			mListNotOverwriteFiles = new JList();
			mListNotOverwriteFiles.setVisibleRowCount(LIST_VIEW_ROW_COUNT);
			mListNotOverwriteFiles.setModel(getDefaultListModelNotOverwriteFiles());
			mListNotOverwriteFiles.setSelectionModel(new DefaultListSelectionModel() {
				@Override
				public boolean isSelectedIndex(int index) {
					return false;
				}
			});
			mListNotOverwriteFiles.clearSelection();
			mListNotOverwriteFiles.setFocusable(false);
		}
		return mListNotOverwriteFiles;
	}

	/**
	 * Defaultリストモデルの取得します
	 * @return DefaultListModelOverwriteFiles
	 */
	public DefaultListModel getDefaultListModelOverwriteFiles() {
		if (mDefaultListModelOverwriteFiles == null) {
			mDefaultListModelOverwriteFiles = new DefaultListModel();
		}
		return mDefaultListModelOverwriteFiles;
	}

	/**
	 * 上書きされないDefaultリストモデルの取得します
	 * @return defaultListModelNotOverwriteFiles
	 */
	public DefaultListModel getDefaultListModelNotOverwriteFiles() {
		if (mDefaultListModelNotOverwriteFiles == null) {
			mDefaultListModelNotOverwriteFiles = new DefaultListModel();
		}
		return mDefaultListModelNotOverwriteFiles;
	}

	// 上書きファイルスクロールペインを返します
	private JScrollPane getScrollPaneOverwriteFiles() {
		if (mScrollPaneOverwriteFiles == null) {
			mScrollPaneOverwriteFiles = new JScrollPane();
			mScrollPaneOverwriteFiles.setViewportView(getListOverwriteFiles());
		}
		return mScrollPaneOverwriteFiles;
	}

	// 上書きされないスクロールペインを返します
	private JScrollPane getScrollPaneNotOverwriteFiles() {
		if (mScrollPaneNotOverwriteFiles == null) {
			mScrollPaneNotOverwriteFiles = new JScrollPane();
			mScrollPaneNotOverwriteFiles.setViewportView(getListNotOverwriteFiles());
		}
		return mScrollPaneNotOverwriteFiles;
	}

	// パネルを返します
	private JPanel getPanel() {
		// A new panel is built on each call, but only getOptionPane calls this, and only once.
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		// BoxLayout offsets children whose alignmentX values differ, so all three are set to left
		// alignment to keep them flush.
		getLblConfirmOverwrite().setAlignmentX(Component.LEFT_ALIGNMENT);
		getScrollPaneOverwriteFiles().setAlignmentX(Component.LEFT_ALIGNMENT);
		getScrollPaneNotOverwriteFiles().setAlignmentX(Component.LEFT_ALIGNMENT);

		panel.add(getLblConfirmOverwrite());
		panel.add(Box.createVerticalStrut(5));
		panel.add(getScrollPaneOverwriteFiles());
		// The blank gaps are 5 and 20 pixels, set by the struts. The second section is added only
		// when the constructor flag asked for it.
		if (mIsShowNotOverwriteList) {
			panel.add(Box.createVerticalStrut(20));
			panel.add(getLblConfirmNotOverwrite());
			panel.add(Box.createVerticalStrut(5));
			panel.add(getScrollPaneNotOverwriteFiles());
		}
		return panel;
	}

	// 同名＆同一アサインメントのファイルリストをList：上書きファイルにセットします
	private void setOverwriteFileData(ArrayList<RegisterFileData> duplicatedNameList,
			ArrayList<RegisterFileData> duplicatedAssignmentList) {
		// Clearing first lets repeated show calls replace the rows rather than append to them.
		getDefaultListModelOverwriteFiles().clear();
		if (duplicatedNameList != null && !duplicatedNameList.isEmpty()) {
			// [同名]
			getDefaultListModelOverwriteFiles().addElement(
					"[" + LangResourceHolder.getResource("/common/common.res").getProperty("msg.inf.SameFileName") + "]");
			for (RegisterFileData data : duplicatedNameList) {
				getDefaultListModelOverwriteFiles().addElement(data.getFileInfo().getName());
			}
		}
		if (duplicatedAssignmentList != null && !duplicatedAssignmentList.isEmpty()) {
			// A blank row separates the sections only when the same-name section was added. For
			// example, 2 same-name files and 1 same-assignment file give 6 rows: header, a, b,
			// blank, header, c.
			if (0 < getDefaultListModelOverwriteFiles().getSize()) {
				// ブランク行表示
				getDefaultListModelOverwriteFiles().addElement(" ");
			}
			// [同一アサインメント]
			getDefaultListModelOverwriteFiles().addElement(
					"[" + LangResourceHolder.getResource("/common/common.res").getProperty("msg.inf.SameAssingment") + "]");
			for (RegisterFileData data : duplicatedAssignmentList) {
				getDefaultListModelOverwriteFiles().addElement(data.getFileInfo().getName());
			}
		}
	}

	// 上記以外のファイルリストをList：上書きされないファイルにセットします
	private void setNotOverwriteFileData(ArrayList<RegisterFileData> processingList,
			ArrayList<RegisterFileData> runningList) {

		// Each non-empty section gets a bracketed header row followed by one row per file name.
		getDefaultListModelNotOverwriteFiles().clear();
		if (processingList != null && !processingList.isEmpty()) {
			getDefaultListModelNotOverwriteFiles().addElement(
					"[" + LangResourceHolder.getResource("/common/common.res").getProperty("word.PageEditing") + "]");
			for (RegisterFileData data : processingList) {
				getDefaultListModelNotOverwriteFiles().addElement(data.getFileInfo().getName());
			}
		}
		// The blank row follows any non-empty processing section, even when the running list is
		// empty. For example, 1 processing file and no running files give 3 rows: header, name,
		// blank.
		if (processingList != null && !processingList.isEmpty()) {
			// ブランク行表示
			getDefaultListModelNotOverwriteFiles().addElement(" ");
		}
		if (runningList != null && !runningList.isEmpty()) {
			getDefaultListModelNotOverwriteFiles().addElement(
					"[" + LangResourceHolder.getResource("/common/common.res").getProperty("word.Processing") + "]");
			for (RegisterFileData data : runningList) {
				getDefaultListModelNotOverwriteFiles().addElement(data.getFileInfo().getName());
			}
		}
	}

	// リストの表示文字列を返します 
	// ex.)ファイル名[ページ範囲]
	private Object getElementData(RegisterFileData data) {
		String str = "";
		if (data != null) {
			str += data.getFileInfo().getName();
			str += " ";
			if ((data.getStartPage() != null && 0 < data.getStartPage().length())
					|| (data.getEndPage() != null && 0 < data.getEndPage().length())) {
				str += "[";
				str += data.getStartPage() == null ? "" : data.getStartPage();
				if (data.getStartPage() != null && 0 < data.getStartPage().length()
						&& data.getEndPage() != null && 0 < data.getEndPage().length()) {
					str += "-";
				}
				str += data.getEndPage() == null ? "" : data.getEndPage();
				str += "]";
			}
		}
		return str;
	}

	// ダイアログの状態を復元します
	private void restoreDialogInfo() {
		// ダイアログサイズを復元
		Dimension dlgSize =
				GUIPropHolder.getGUIProp(KEY_GUI_PROP).getWindowSize(null);
		// With no stored size, pack() sizes the dialog from its contents; otherwise the stored
		// size is applied as is.
		if (dlgSize == null) {
			getDialog().pack();
		}
		else {
			getDialog().setSize(dlgSize);
		}

	}

	// ダイアログの状態を保存します
	private void saveDialogInfo() {
		// ダイアログサイズを保存
		GUIPropHolder.getGUIProp(KEY_GUI_PROP).setWindowSize(getDialog().getSize());
	}

	// ボタン名からボタンインデックスに変換します
	private int convertBtnNametoIndex(String buttonName) {
		// A null label, or one that is not in the map, both resolve to BUTTONINDEX_STOP.
		if (buttonName == null) {
			return BUTTONINDEX_STOP;
		}
		if (getBtnIndexMap().containsKey(buttonName)) {
			return getBtnIndexMap().get(buttonName);
		}
		return BUTTONINDEX_STOP;
	}

	// ボタンの表示文字列とインデックスの対応マップを返します
	private Map<String, Integer> getBtnIndexMap() {
		// The labels come from the same resource keys as getBtnResource, so the pressed label
		// matches a key here.
		if (mBtnIndexMap == null) {
			mBtnIndexMap = new HashMap<String, Integer>();
			mBtnIndexMap.put(LangResourceHolder.getResource("/common/common.res").getProperty("word.Stop")
					, BUTTONINDEX_STOP);
			mBtnIndexMap.put(LangResourceHolder.getResource("/common/common.res").getProperty("word.NotOverwrite")
					, BUTTONINDEX_NOTOVERWRITE);
			mBtnIndexMap.put(LangResourceHolder.getResource("/common/common.res").getProperty("word.Overwrite")
					, BUTTONINDEX_OVERWRITE);
		}
		return mBtnIndexMap;
	}

	// Returns mIsShowNotOverwriteBtn.
	private boolean isShowNotoverwriteBtn() {
		return mIsShowNotOverwriteBtn;
	}

}
