/*
 * Starts the fold catalog editor as a stand-alone program. It sets the system look and feel, loads
 * the client configuration named by the arguments, asks for a mode and a catalog in a start dialog
 * and, on OK, opens the editor frame.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor;

import java.io.File;

import javax.swing.UIManager;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.dialog.FoldCatalogEditorStartDialog;

/**
 * 折り設定カタログエディタのGUI
 * 
 */
public class FoldCatalogEditor {
	/**
	 * 起動
	 * 
	 * @param args
	 *            String[]
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception e) {
			e.printStackTrace();
		}

		// コンフィグファイル設定
		ClientConfigMap.setProductName(args[0]);
		// args[0] is the product name and args[1] the configuration file path; both must be set
		// before loadClientConfigFile, and if loading fails main returns without opening the
		// editor.
		ClientConfigMap.setClientConfigFilePath(args[1]);

		// コンフィグ読み込み
		try {
			ClientConfigMap.loadClientConfigFile();
		} catch(Exception e) {
			e.printStackTrace();
			return;
		}

		FoldCatalogEditorStartDialog sDialog = new FoldCatalogEditorStartDialog();
		FoldCatalogEditorStartDialog.RETURN ret = sDialog.showDlg();
		if(ret == FoldCatalogEditorStartDialog.RETURN.OK) {
			String strFoldCatalogName;
			// Mode 0 takes the catalog name typed in the dialog; other modes use the file name
			// part of the chosen path, so dir/cat.xml gives cat.xml.
			if(sDialog.getOperationMode() == 0) {
				strFoldCatalogName = sDialog.getFoldCatalogName();
			} else {
				File fTmp = new File(sDialog.getFoldCatalogFileName());
				strFoldCatalogName = fTmp.getName();
			}
			// Parameters are stored before the frame is built because initWindow reads the
			// operation mode for its title.
			FoldCatalogEditorParameter.init(sDialog.getOperationMode(),
					strFoldCatalogName, sDialog.getFoldCatalogFileName());

			FoldCatalogEditorFrame fCatEdtFrm = new FoldCatalogEditorFrame();
			fCatEdtFrm.initWindow();
		}
	}
}
