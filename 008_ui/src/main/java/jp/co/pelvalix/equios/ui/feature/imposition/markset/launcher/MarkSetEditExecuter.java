package jp.co.pelvalix.equios.ui.feature.imposition.markset.launcher;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.data.WorkStyleEnum;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.workstyle.SelectWorkStyleDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.launcher.ImpEditExecuter;
import jp.co.pelvalix.equios.ui.feature.imposition.markset.editor.MarkSetEditDialog;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * {@link MarkSetEditDialog}を表示する機能を提供します。
 */
public class MarkSetEditExecuter extends ImpEditExecuter {

	/** 新規作成時のファイル名。 */
	private String mFileName = null;

	/** 選択された作業形態。 */
	private WorkStyleEnum mSelectedWorkStyle = null;

	/**
	 * インスタンスを生成します。
	 * @param owner {@link MarkSetEditDialog}のオーナー
	 * @param folderPath 操作対象のMarkSet、文書等が存在するフォルダーパス
	 * @param defaultName {@link MarkSetEditDialog}の新規作成時のMarkSetファイル名のデフォルト値
	 * @param mode 操作モード
	 * @param dataList ダイアログに渡すデータ
	 */
	public MarkSetEditExecuter(Component owner,
							   String folderPath,
							   String defaultName,
							   IImpEditor.MODE mode,
							   Object[] dataList) {
		super(owner, folderPath, defaultName, mode, dataList);
	}

	/**
	 * Always returns false. The dialog itself is only built later, inside showEditor.
	 */
	public boolean createEditor() {
		return false;
	}

	public String getNewName() {
		return getFileName();
	}

	/**
	 * Returns OK or CANCEL depending on how the dialog was closed. If building the dialog throws
	 * ServiceException, it returns null instead, so callers must handle null.
	 */
	public RETURN showEditor() {
		try {
			MarkSetEditDialog dlg = createEditorDialog();
			dlg.setVisible(true);

			if (dlg.isOKButtonClicked()) {
				return RETURN.OK;
			} else {
				return RETURN.CANCEL;
			}
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * {@link MarkSetEditDialog}を生成します。
	 * @return {@link MarkSetEditDialog}
	 * @throws ServiceException ダイアログの生成に失敗した場合
	 */
	protected MarkSetEditDialog createEditorDialog() throws ServiceException {
		MarkSetEditDialog dlg =
			new MarkSetEditDialog(getDialogOwner());
		// The mark set is always written to "MarkSetFile.xml" in the folder path, whatever name
		// the user entered.
		File markSetFile = new File(getFolderPath(), "MarkSetFile.xml");

		// In CREATE mode, the file name and work style come from the OK listener in
		// createInputPartNameDialog. They stay null unless showInputPartNameDialog ran and OK was
		// pressed first.
		if (getMode() == IImpEditor.MODE.CREATE) {
			// 新規
			dlg.createNewMarkSetFile(markSetFile, getFileName(), getSelectedWorkStyle());

		} else if (getMode() == IImpEditor.MODE.EDIT || getMode() == IImpEditor.MODE.VIEW) {
			// 編集/表示
			ResourceImage mark = (ResourceImage) getParam(0);

			// EDIT and VIEW take the selected resource as the first data item. Content is read
			// from the local cache copy of it, and later written to markSetFile. On a
			// malformed URL, the dialog is returned with nothing loaded.
			try {
				URL srcMarkURL = new URL(mark.getResourceURL());
				File srcMark = FileMgr.getCachePath(srcMarkURL);

				dlg.loadMarkSetFile(srcMark);
				dlg.setMarkSetFile(markSetFile);

			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

		return dlg;
	}

	public RETURN showInputPartNameDialog() {
		RETURN rc;

		// Only CREATE asks for a name and work style. Every other mode goes straight on as OK.
		if (!IImpEditor.MODE.CREATE.equals(getMode())) {
			return RETURN.OK;
		}

		SelectWorkStyleDialog dlg = createInputPartNameDialog();
		OptionDialog.RETURN input = dlg.showDlg();
		if (OptionDialog.RETURN.OK_YES.equals(input)) {
			rc = RETURN.OK;
		} else {
			rc = RETURN.CANCEL;
		}

		return rc;
	}

	public void clear() {
		// NOP
	}

	/**
	 * {@link SelectWorkStyleDialog}を生成します。
	 * @return {@link SelectWorkStyleDialog}
	 */
	protected SelectWorkStyleDialog createInputPartNameDialog() {
		final SelectWorkStyleDialog dlg =
			new SelectWorkStyleDialog(getDialogOwner(), 0, WorkStyleEnum.SIMPLEX, false);

		// Pre-fills the field with the default name so the user can accept it unchanged.
		dlg.getFileNameTextField().setText(getDefaultName());
		// The values are stored only when OK is clicked. Cancelling keeps the previous name and
		// work style.
		dlg.getButtonPanel().getOKYesButton().addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setSelectedWorkStyle(dlg.getSelectedWorkStyle());
					setFileName(dlg.getFileNameTextField().getText());
				}
		});

		return dlg;
	}

	/**
	 * @return the owner when it is a dialog; null (no owner) for the launcher's frame
	 */
	private JDialog getDialogOwner() {
		return getOwner() instanceof JDialog ? (JDialog) getOwner() : null;
	}

	/**
	 * ファイル名を返します。
	 * @return ファイル名
	 */
	private String getFileName() {
		return mFileName;
	}

	/**
	 * ファイル名をセットします。
	 * @param fileName ファイル名
	 */
	private void setFileName(String fileName) {
		mFileName = fileName;
	}

	/**
	 * 選択された作業形態を返します。
	 * @return 選択された作業形態
	 */
	private WorkStyleEnum getSelectedWorkStyle() {
		return mSelectedWorkStyle;
	}

	/**
	 * 選択された作業形態をセットします。
	 * @param workStyle 作業形態
	 */
	private void setSelectedWorkStyle(WorkStyleEnum workStyle) {
		mSelectedWorkStyle = workStyle;
	}
}
