/*
 * Checked exception that ProfileEditorMng raises when preparing or running the profile editor
 * fails.
 */
package jp.co.pelvalix.equios.job.remote.profileedit;

/**
 * プロファイルエディターの環境作成・起動に失敗したことを示す例外
 */
public class ProfEditorException extends Exception {

	public ProfEditorException(String message) {
		super(message);
	}

	public ProfEditorException(String message, Throwable cause) {
		super(message, cause);
	}
}
