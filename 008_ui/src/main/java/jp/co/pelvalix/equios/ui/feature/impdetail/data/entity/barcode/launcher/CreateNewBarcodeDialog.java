/*
 * Provides an OK/Cancel dialog for naming a new barcode. The text field drops any input that would
 * push the name past a byte limit, and a document listener enables OK only while the text is
 * non-empty. On OK, canClose runs existsError, which checks for prohibited characters, then a
 * leading or trailing period or space, then a name that already exists in the sample or customize
 * barcode folders on the server. Each failure shows an error box and keeps the dialog open, and
 * the folder listing is fetched again on every OK.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.barcode.launcher;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.ResourceFoldCatalogFactory;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImage;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImageManager;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.equios.unit.pmgr.XMLTranslator;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.Reception;
import jp.co.pelvalix.swc.util.ConverterCreater;

/**
 * 新しいバーコードの名称を入力するダイアログ。
 */
public class CreateNewBarcodeDialog extends OptionDialog {
	/**
	 * Names found in both barcode folders, without exact duplicates; rebuilt by loaBarcodeList on
	 * each check.
	 */
	private ArrayList<String> mBarcodeNameList =
		new ArrayList<String>();

	/**
	 * Created only when folder_index.xml can be neither fetched nor redirected, then reused for
	 * later folders and checks.
	 */
	private DirectoryImageManager mDirMng = null;

	public CreateNewBarcodeDialog(Dialog owner) {
		super(owner, OPTION.OK_CANCEL);

		init();
	}

	/**
	 * 初期化処理です。
	 */
	private void init() {
		setMain(getMainPanel());
		// Packing before setLocationRelativeTo gives the dialog its final size, so it can be
		// centered on the owner.
		pack();
		setLocationRelativeTo(getOwner());
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(false);
		setTitle(getResource().getProperty("title.Barcode.CreateNewBarcode"));
	}

	public JPanel mMainPanel;
	public JPanel getMainPanel() {
		if (null == mMainPanel) {
			mMainPanel = new JPanel();
			mMainPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			mMainPanel.add(getLblBarcodeFileName());
			mMainPanel.add(getTxtBarcodeFileName());
		}
		return mMainPanel;
	}

	public JLabel mLblBarcodeFileName;
	public JLabel getLblBarcodeFileName() {
		if (null == mLblBarcodeFileName) {
			mLblBarcodeFileName = new JLabel();
			mLblBarcodeFileName.setText(
					getResource().getPropertyAddColon("word.Barcode.BarcodeName"));
		}
		return mLblBarcodeFileName;
	}

	public JTextField mTxtBarcodeFileName;
	public JTextField getTxtBarcodeFileName() {
		if (null == mTxtBarcodeFileName) {
			// Input that would push the text past the system byte limit is dropped whole, not
			// truncated. The count adds content to the current text, less any selection
			// it would replace. getBytes() uses the default charset. setText() does not pass
			// through here.
			mTxtBarcodeFileName = new JTextField(50) {
				@Override
				public void replaceSelection(String content) {
					// ファイル名の最大バイト数を取得
					Integer maxByteLength = getSysResource()
							.getPropertyInt(
									"max.byte.length.job.JobName");

					// バイトチェック
					if (maxByteLength < (getText().substring(0, getSelectionStart()) + content
							+ getText().substring(getSelectionEnd())).getBytes().length) {
						// For example, with a limit of 10 bytes and "abcdefgh" in the field,
						// typing "xyz" would make 11 bytes, so nothing is inserted at all.
						content = "";
					}

					// バイトチェックをくぐり抜けたら今までどおり
					super.replaceSelection(content);
				}
			};

			// The OK button follows every document change, including setText, so the default name
			// set by the executer enables it.
			mTxtBarcodeFileName.getDocument().addDocumentListener(
					new DocumentListener() {
						public void changedUpdate(DocumentEvent e) {
							check(e);
						}

						public void insertUpdate(DocumentEvent e) {
							check(e);
						}

						public void removeUpdate(DocumentEvent e) {
							check(e);
						}

						private void check(DocumentEvent e) {
							getButtonPanel()
									.getOKYesButton()
									.setEnabled(getTxtBarcodeFileName().getText().length() != 0);
						}
					});
		}
		return mTxtBarcodeFileName;
	}

	@Override
	protected boolean canClose(RETURN rt) {
		// Cancel always closes; OK closes only when the name passes every check in existsError.
		if ((rt == RETURN.OK_YES) && (existsError())) {
			return false;
		}

		return true;
	}

	private LangResource getResource() {
		return LangResourceHolder.getResource(
				"/feature/impdetail/impdetail.res");
	}

	private SysResource getSysResource() {
		return SysResourceHolder.getCommonResource();
	}

	/**
	 * The checks run in order and stop at the first failure, which is shown to the user before
	 * true is returned.
	 */
	private boolean existsError() {
		String files = getTxtBarcodeFileName().getText();

		// エラーチェック
		if (ConverterCreater.getConverter().contain(files)) {
			// フォルダ名、ファイル名に禁則文字が含まれている場合のエラーチェック
			String[] arProhit =
					ConverterCreater.getConverter().getProhibitStrList();
			// The prohibited characters are joined with no separator and appended in parentheses
			// to the error text.
			StringBuffer prohitStr = new StringBuffer();
			for (int i = 0; i < arProhit.length; i++) {
				prohitStr.append(arProhit[i]);
			}

			showError(getResource().getProperty("msg.err.Name.ContainsProhibitedChar")
					+ "( " + prohitStr.toString() + " )");
			return true;
		} else if (ConverterCreater.getConverter().checkSpaceOrPeriod(files)) {
			// 先頭や末尾に.(ピリオド)または' '(空白)があるかのエラーチェック
			showError(getResource().getProperty("msg.err.Name.StartEnd.PriodOrSpace"));
			return true;
		} else {
			// The existing names are reloaded from the server on every OK, so files added since
			// the dialog opened are caught.
			loaBarcodeList();
			// 入力チェック = 既に同じ名称が使用されていないか
			for (int i = 0; i < mBarcodeNameList.size(); i++) {
				// Compared ignoring case, so "Label" is rejected when "label" already exists.
				if (files.equalsIgnoreCase(mBarcodeNameList.get(i))) {
					showError(getResource().getProperty("msg.err.SameDataExisits"));
					return true;
				}

			}
		}

		return false;
	}

	private void showError(String msg) {
		JOptionPaneEx.showExDialog(
				this,
				msg,
				JOptionPane.ERROR_MESSAGE,
				JOptionPane.DEFAULT_OPTION,
				getResource().getProperty("word.Error"),
				false,
				false,
				null,
				null);

	}

	/**
	 * バーコードリストをロードします。
	 */
	private void loaBarcodeList() {
		// Cleared first so names from an earlier check, including files since removed, don't
		// linger.
		mBarcodeNameList.clear();
		// サンプルとカスタマイズのバーコードリストをロード
		loadBarcodeDirectory(WebDAVFolderStructure.getTemplatesImpositionMarkSamplePath()
				+ "/barcode");
		loadBarcodeDirectory(WebDAVFolderStructure
				.getTemplatesImpositionMarkCustomizePath() + "/barcode");
	}

	/**
	 * ディレクトリをロードします。
	 */
	private void loadBarcodeDirectory(String directory) {
		DirectoryImage current = null;

		try {

			String url = ClientRepository.getInstance().getTargetURL()
					+ directory;
			// A trailing slash is ensured so that appending folder_index.xml yields a path inside
			// the folder.
			if (!url.endsWith("/")) {
				url += "/";
			}
			XMLTranslator trans = new XMLTranslator(
					new ResourceFoldCatalogFactory());
			String fileName = url + "folder_index.xml";

			FileMgr.ReceptionFile resource = FileMgr.getResource(new URL(fileName),
					true);

			// "folder_index.xml"のダウンロードに失敗した場合
			Reception reception = resource.getReception();
			// If the index download gets no reception or a server error, this folder adds no
			// names.
			if (null == reception || reception.isServerError()) {
				return;
			}

			// A successful or redirected download is parsed as the folder index; otherwise the
			// folder is listed through DirectoryImageManager as the logged-in user.
			if (reception.isSuccessed() || reception.isRedirected()) {
				// folder_index.xmlファイルの取得に成功した場合
				current = trans.makeDirectoryImage(resource);
			} else {
				// フォルダの情報を取得します。
				if (mDirMng == null) {
					mDirMng = new DirectoryImageManager(
							new ResourceFoldCatalogFactory(),
							ClientRepository.getInstance().getLoginInfo()
									.getUserID());
				}
				current = mDirMng.getDirectoryImage(url.toString());
			}
		} catch (FmngException e) {
			// "folder_index.xml"のダウンロードに失敗した場合は何もせず終了する。
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (current != null) {
			// バーコード名を重複なくリストに追加する
			for (ResourceImage ri : (ArrayList<ResourceImage>) (ArrayList) current.getResource()) {
				if ((ri != null) && (mBarcodeNameList.indexOf(ri.getName()) == -1)) {
					this.mBarcodeNameList.add(ri.getName());
				}
			}
		}
	}

}
