package jp.co.pelvalix.equios.eqimp.ifc.command;

import java.io.File;

/**
 * Undo/Redoを実行するクラスのインターフェースクラス
 */
public interface IImpUndoRedoCommand extends IImpCommand {

	/**
	 * 保存します。
	 * @param userActionId ユーザーが実行した操作のID
	 * @param tempDir ディレクトリ
	 */
	public boolean saveDocumentStatus(int userActionId, File tempDir);

	/**
	 * 復元します。
	 * @param userActionId ユーザーが実行した操作のID
	 * @param tempDir ディレクトリ
	 */
	public boolean openDocumentStatus(int userActionId, File tempDir);

}
