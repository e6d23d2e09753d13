/*
 * Holds the user environment configuration model and gives ExFile views of the system and user
 * setup directories, both taken from SystemManager. reviseUserSetupFile brings the user's setup
 * file up to date by running a property revision pattern and a GUI-property revision pattern
 * through a SetupRevision.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager;

import java.io.IOException;
import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.setup.SetupRevision;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.setup.SetupRevisionGUIPRopertyPattern;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.setup.SetupRevisionPropertyPattern;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.setup.UserConfigModel;

/**
 * セットアップマネージャ
 * <p>
 * セットアップファイルを取り扱う
 * </p>
 *
 */
public class SetupManager implements Serializable {

	/** 環境設定モデル */
	private UserConfigModel environmentConfig = new UserConfigModel();

	/**
	 * @return environmentConfig
	 */
	public UserConfigModel getEnvironmentConfig() {
		// Returns the held model itself, not a copy, so changes made by callers affect this
		// manager's state; the setter likewise stores the given reference as is.
		return environmentConfig;
	}

	/**
	 * @param environmentConfig
	 *            セットする environmentConfig
	 */
	public void setEnvironmentConfig(UserConfigModel environmentConfig) {
		this.environmentConfig = environmentConfig;
	}

	/**
	 * システム設置のフォルダを取得する
	 *
	 * @return システム設置フォルダ
	 */
	public ExFile getSystemSetupDirectory() {
		// Builds a new ExFile from the absolute path on each call; the directory comes from the
		// context of the current system type, so it changes when the system type is switched.
		return new ExFile(SystemManager.getSystemConfigDirectory()
				.getAbsolutePath());
	}

	/**
	 * ユーザーの環境設定格納フォルダを返す
	 *
	 * @return ユーザー設置フォルダ
	 */
	public ExFile getUserSetupDirectory() {
		return new ExFile(SystemManager.getUserConfigDirectory()
				.getAbsolutePath());
	}

	/**
	 * ユーザーのセットアップファイルを最新の状態に編集する
	 *
	 * @throws IOException
	 *             IOエラー
	 */
	public void reviseUserSetupFile() throws IOException {
		// A fresh SetupRevision is built on each call, so patterns never pile up across calls;
		// both patterns are added before reviseUserSetupFile runs, in this order.
		SetupRevision revision = new SetupRevision();
		revision.addSetupRevisionPattern(new SetupRevisionPropertyPattern());
		revision.addSetupRevisionPattern(new SetupRevisionGUIPRopertyPattern());
		revision.reviseUserSetupFile();
	}

}
