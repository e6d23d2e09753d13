/*
 * Points the shared operation-log resource loading of AbstractOperationLogResource at the client's
 * configured operation-log directory and its locale-specific language subfolder. A single instance
 * is created lazily and reused.
 */
package jp.co.pelvalix.equios.ui.common.resource;

import java.io.File;
import java.util.Locale;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.unit.gk.opelog.AbstractOperationLogResource;

/**
 * クライアントの操作ログ情報を管理するクラスです。
 */
public class ClientOperationLogResource extends AbstractOperationLogResource {

	private static ClientOperationLogResource mOperationLogResource;

	/**
	 * コンストラクタです。
	 */
	private ClientOperationLogResource() {
	}

	/**
	 * このクラスのインスタンスを取得します。
	 *
	 * @return ClientOperationLogResource
	 */
	public static ClientOperationLogResource getInstance() {
		// Lazily creates the only instance on first call; later calls return it unchanged.
		if (null == mOperationLogResource) {
			mOperationLogResource = new ClientOperationLogResource();
		}
		return mOperationLogResource;
	}

	// ----------------------------------------------------------------------
	// Protected method
	// ----------------------------------------------------------------------

	/**
	 * 操作ログリソースの格納先ディレクトリを指すFileオブジェクトを提供します。
	 *
	 * @return 操作ログリソースの格納先ディレクトリのFileオブジェクト
	 */
	@Override
	protected File getOperationLogResourceFolder() {
		return new File(ClientConfigMap.getSysDirResourceOperationLog());
	}

	/**
	 * 操作ログリソースのLangリソースが格納されたディレクトリを指すFileオブジェクトを提供します。
	 *
	 * @return Langリソースの格納先ディレクトリのFileオブジェクト
	 */
	@Override
	protected File getOperationLogLangResourceFolder() {
		// Example: with a Japanese default locale this resolves to <operation-log dir>/lang/ja.
		return new File(getOperationLogResourceFolder(),
				"lang" + File.separatorChar + Locale.getDefault().getLanguage());
	}

}
