/*
 * Loads each icon once and keeps it in a static table shared by all callers; the synchronized
 * getter makes the lookup and the insert one step.
 */
package jp.co.pelvalix.equios.ui.common.resource.icon;

import java.io.File;
import java.util.Hashtable;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

/**
 * アイコンイメージのロードクラス<br>
 * アイコンキー(アイコンファイルのパス)ごとにイメージを読み込み、保持する。
 * パスがファイル名だけの場合は &lt;Sys.Dir.Resource&gt;/icon/common から読み込む。<br>
 * インスタンス化不可
 */
public class ImageLoader {

	/** イメージ格納用 */
	private static Hashtable<String, ImageIcon> mPool = new Hashtable<String, ImageIcon>();

	/**
	 * コンストラクタ
	 */
	private ImageLoader() {
	}

	/**
	 * ImageIconを取得する
	 * @param path アイコンのキー(ファイルのパス)
	 * @return ImageIcon
	 */
	public static synchronized ImageIcon getImageIcon(String path) {
		ImageIcon icon = mPool.get(path);
		if (icon == null) {
			File file = new File(path);
			// A relative path is read from the resource folder's icon/common directory, but the
			// cache key stays the path as given.
			if (!file.isAbsolute()) {
				file = new File(ClientConfigMap.getSysDirResource() + "/icon/common", path);
			}
			icon = new ImageIcon(file.getPath());
			mPool.put(path, icon);
		}
		return icon;
	}
}
