/*
 * Creates and holds one fold catalog handler, one media template handler and one accessory handler
 * register. Each create method replaces the held instance with a new one and returns it. Each
 * getter returns the most recently created instance, or null if its create method has not been
 * called yet.
 */
package jp.co.pelvalix.equios.eqimp;

import java.io.File;
import java.net.MalformedURLException;

import jp.co.pelvalix.equios.eqimp.ifc.doc.AccessoryHandlerRegister;
import jp.co.pelvalix.equios.eqimp.ifc.doc.FoldCatalogHandler;
import jp.co.pelvalix.equios.eqimp.ifc.doc.MediaTemplateHandler;

/**
 * 面付けのパーツ（折機カタログ、媒体テンプレート、アクセサリ）を扱うハンドラを保持します。
 */
public class EQImpPartsManager {

	/** 折機カタログハンドラ */
	private FoldCatalogHandler mFoldCatalogHandler;
	/** 媒体テンプレートハンドラ */
	private MediaTemplateHandler mMediaTemplateHandler;
	/** アクセサリハンドラレジスタ */
	private AccessoryHandlerRegister mAccessoryHandlerRegister;

	/**
	 * 折機カタログハンドラを作成します。
	 * @param copyDir コピー先のユーザ領域ディレクトリ（キャッシュ）
	 * @param zipDir 雛形マスタのZIPファイルの存在ディレクトリ（参照元）
	 * @return 折機カタログハンドラ
	 */
	public FoldCatalogHandler createFoldCatalogHandler(String copyDir, String zipDir) {
		mFoldCatalogHandler = new FoldCatalogHandler();
		try {
			// The ZIP directory becomes a file URL and the copy directory is kept as a File.
			// Neither is checked for existence here.
			mFoldCatalogHandler.setReferences(new File(zipDir).toURI().toURL(), new File(copyDir));
		} catch (MalformedURLException e) {
			// If the URL cannot be formed, the handler still gets the copy directory, with a null
			// reference URL.
			mFoldCatalogHandler.setReferences(null, new File(copyDir));
		}
		return mFoldCatalogHandler;
	}

	public FoldCatalogHandler getFoldCatalogHandler() {
		return mFoldCatalogHandler;
	}

	/**
	 * 媒体テンプレートハンドラを作成します。
	 * @return 媒体テンプレートハンドラ
	 */
	public MediaTemplateHandler createMediaTemplateHandler() {
		mMediaTemplateHandler = new MediaTemplateHandler();
		return mMediaTemplateHandler;
	}

	public MediaTemplateHandler getMediaTemplateHandler() {
		return mMediaTemplateHandler;
	}

	/**
	 * アクセサリハンドラレジスタを作成します。
	 * @return アクセサリハンドラレジスタ
	 */
	public AccessoryHandlerRegister createAccessoryHandlerRegister() {
		mAccessoryHandlerRegister = new AccessoryHandlerRegister();
		return mAccessoryHandlerRegister;
	}

	public AccessoryHandlerRegister getAccessoryHandlerRegister() {
		return mAccessoryHandlerRegister;
	}
}
