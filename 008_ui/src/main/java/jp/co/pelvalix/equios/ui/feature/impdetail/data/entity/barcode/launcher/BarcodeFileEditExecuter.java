/*
 * Runs the create and edit flow for a barcode file. In CREATE mode showInputPartNameDialog asks
 * for a name and an OK-button listener stores it in mFileName, so it must run before showEditor.
 * showEditor then builds a BarcodeEditDlg that reads either the system template (CREATE) or a
 * cached copy of the selected resource (EDIT), puts the name and save folder into it and loads its
 * settings. After the dialog returns, its OK flag becomes OK or CANCEL, and getNewName reports the
 * chosen file name.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.barcode.launcher;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.barcode.BarcodeEditDlg;
import jp.co.pelvalix.equios.ui.feature.impdetail.launcher.ImpEditExecuter;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * バーコードファイルの作成・編集を行うExecuter。
 */
public class BarcodeFileEditExecuter extends ImpEditExecuter {

	/**
	 * Set by the name dialog's OK listener in CREATE mode or from the selected resource in EDIT
	 * mode; null before either happens.
	 */
	private String mFileName;

	private String mFolderPath;

	public BarcodeFileEditExecuter(Component owner, String name, String path,
			IImpEditor.MODE mode, Object[] params) {
		super(owner, name, path, mode, params);

		// The constructor's name argument, not its path argument, is kept as the folder the dialog
		// saves into.
		mFolderPath = name;
	}

	@Override
	public boolean createEditor() {
		// Nothing is prepared here; the dialog is built fresh inside showEditor on every call.
		return true;
	}

	@Override
	public String getNewName() {
		return getFileName();
	}

	/**
	 * バーコード編集ダイアログを表示します。
	 * ダイアログの作成に失敗した場合は null を返す。
	 */
	@Override
	public IImpEditor.RETURN showEditor() {
		// When the dialog cannot be built, the exception is printed and null comes back instead of
		// OK or CANCEL, so callers must handle a null result.
		try {
			BarcodeEditDlg dialog = createEditorDialog();
			dialog.setVisible(true);

			if (dialog.isOKButtonClicked()) {
				return IImpEditor.RETURN.OK;
			} else {
				return IImpEditor.RETURN.CANCEL;
			}
		} catch (ServiceException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @see ImpEditExecuter#showInputPartNameDialog()
	 * 作成以外の場合は何もせず OK を返す。
	 */
	@Override
	public IImpEditor.RETURN showInputPartNameDialog() {
		// Only CREATE needs a new name; every other mode goes on as OK without showing a dialog.
		if (!IImpEditor.MODE.CREATE.equals(getMode())) {
			return IImpEditor.RETURN.OK;
		}

		CreateNewBarcodeDialog dlg = createInputPartNameDialog();

		OptionDialog.RETURN rt = dlg.showDlg();

		if (OptionDialog.RETURN.OK_YES.equals(rt)) {
			return IImpEditor.RETURN.OK;
		} else {
			return IImpEditor.RETURN.CANCEL;
		}
	}

	public void clear() {
	}

	/**
	 * バーコード名を入力するためのダイアログを作成します。
	 *
	 * @return ダイアログ
	 */
	protected CreateNewBarcodeDialog createInputPartNameDialog() {
		final CreateNewBarcodeDialog dialog = new CreateNewBarcodeDialog(getDialogOwner());
		dialog.getTxtBarcodeFileName().setText("NewBarcodeName");

		// Each OK click overwrites the file name with the current text, so the value kept is the
		// text at the last click, even if canClose rejects it.
		dialog.getButtonPanel().getOKYesButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setFileName(dialog.getTxtBarcodeFileName().getText());
			}
		});

		return dialog;
	}

	/**
	 * バーコード編集ダイアログを作成します。
	 *
	 * @return ダイアログ
	 * @throws ServiceException
	 */
	protected BarcodeEditDlg createEditorDialog() throws ServiceException {
		final BarcodeEditDlg dialog = new BarcodeEditDlg(getDialogOwner());

		// CREATE reads Imposition/BarcodeTemplate.xml under the system config directory and shows
		// the name entered earlier, so showInputPartNameDialog must already have set it.
		if (getMode() == IImpEditor.MODE.CREATE) {

			// 雛形ファイルの設定
			File tempateFile = new File(ClientConfigMap.getSysDirConfig(),
					"Imposition");
			dialog.setReadBarcodeFile(new File(tempateFile, "BarcodeTemplate.xml"));
			dialog.getBarcodeEditPanel().getSetupPanel().getTxtBarcodeName().setText(getFileName());
			// Moving the caret to 0 keeps the start of a long name visible in the narrow read-only
			// field.
			dialog.getBarcodeEditPanel().getSetupPanel().getTxtBarcodeName().setCaretPosition(0);
			dialog.setSaveFolderPath(mFolderPath);

			// Loading comes last, once the file to read and the save folder are set on the dialog.
			dialog.loadBarcodeInfo();

		} else if (getMode() == IImpEditor.MODE.EDIT) {
			// 選択されたリソースファイルを取得します。
			ResourceImage ri = (ResourceImage) getParam(0);

			// ファイルのダウンロード
			try {
				// The resource URL is mapped to its local cache file, which the dialog then reads.
				File cacheFile = FileMgr.getCachePath(new URL(ri
						.getResourceURL()));

				dialog.setReadBarcodeFile(cacheFile);
				dialog.getBarcodeEditPanel().getSetupPanel().getTxtBarcodeName().setText(ri.getName());
				dialog.getBarcodeEditPanel().getSetupPanel().getTxtBarcodeName().setCaretPosition(0);
				setFileName(ri.getName());
				dialog.setSaveFolderPath(mFolderPath);

				dialog.loadBarcodeInfo();

			} catch (Exception e) {
				e.printStackTrace();
				throw new ServiceException("msg.err.UnexceptedError",
						e.getMessage());
			}
		}

		// For modes other than CREATE and EDIT the dialog is returned without any file or settings
		// loaded.
		return dialog;
	}

	/**
	 * @return the owner when it is a dialog; null (no owner) for the launcher's frame
	 */
	private JDialog getDialogOwner() {
		return getOwner() instanceof JDialog ? (JDialog) getOwner() : null;
	}

	/**
	 * ファイル名を返します。
	 *
	 * @return ファイル名
	 */
	public String getFileName() {
		return mFileName;
	}

	/**
	 * ファイル名をセットします。
	 *
	 * @param fileName ファイル名
	 */
	public void setFileName(String fileName) {
		mFileName = fileName;
	}

}
