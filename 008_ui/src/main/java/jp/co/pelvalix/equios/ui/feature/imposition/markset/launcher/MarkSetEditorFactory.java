/*
 * Creates MarkSetEditExecuter editors for the imposition manager, with one overload per owner
 * type; each hands the folder path, default name, mode and data list to the executer unchanged,
 * and the Window overload first sorts its owner into the frame case or the dialog case.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.markset.launcher;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory;

/**
 * {@link MarkSetEditExecuter}のファクトリークラスです。
 */
public class MarkSetEditorFactory implements ImpEditorFactory {

	/**
	 * {@inheritDoc}
	 */
	public IImpEditor createDlg(Dialog owner,
								String folderPath,
								String defaultName,
								IImpEditor.MODE mode,
								Object... dataList) {
		return new MarkSetEditExecuter(owner, folderPath, defaultName, mode, dataList);
	}

	/**
	 * {@inheritDoc}
	 */
	public IImpEditor createDlg(Frame owner,
								String folderPath,
								String defaultName,
								IImpEditor.MODE mode,
								Object... dataList) {
		return new MarkSetEditExecuter(owner, folderPath, defaultName, mode, dataList);
	}

	/**
	 * {@inheritDoc}
	 */
	public IImpEditor createDlg(Window owner,
                                String folderPath,
                                String defaultName,
                                IImpEditor.MODE mode,
                                Object... dataList) {
		IImpEditor editor = null;

		// Only a JFrame takes the frame branch; any other owner is cast to JDialog, so callers
		// must pass either a JFrame or a JDialog.
		if (owner instanceof JFrame) {
			// 親Windowを判定し、Frame/Dialogを振り分けます。
			editor = new MarkSetEditExecuter((JFrame)owner, folderPath, defaultName, mode, dataList);
		} else {
			editor = new MarkSetEditExecuter((JDialog)owner, folderPath, defaultName, mode, dataList);
		}

		return editor;
	}
}
