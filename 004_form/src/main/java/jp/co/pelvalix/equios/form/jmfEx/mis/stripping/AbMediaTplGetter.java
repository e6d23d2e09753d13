package jp.co.pelvalix.equios.form.jmfEx.mis.stripping;

import java.io.File;

/**
 * ワークスタイルが合致するメディアテンプレートGetterの基底クラスです。
 * <p>＜処理概要＞
 * <p>メディアテンプレートのディレクトリを保持します。
 * 
 * <p>＜制約事項＞
 * <p>なし
 */
public abstract class AbMediaTplGetter implements MediaTplGetterIF {
	/** メディアテンプレートのディレクトリ */
	protected File mMediaTplDir;

	/**
	 * インスタンスを生成します。
	 * 
	 * @param mediaTplDir
	 *            メディアテンプレートのディレクトリ
	 */
	public AbMediaTplGetter(final File mediaTplDir) {
		// Kept as given; subclasses list this directory's children as template candidates.
		mMediaTplDir = mediaTplDir;
	}
}
