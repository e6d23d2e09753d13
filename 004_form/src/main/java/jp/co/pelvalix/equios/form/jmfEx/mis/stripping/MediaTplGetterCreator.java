package jp.co.pelvalix.equios.form.jmfEx.mis.stripping;

import java.io.File;

/**
 * メディアテンプレートGetterを生成するためのクラスです。
 * 
 * <p>＜処理概要＞
 * <p>ディレクトリ名（division）別の
 * メディアテンプレートGetterを返します。
 * 
 * <p>＜特記事項＞
 * <p>divisionによって返すメディアテンプレートが異なる為に、
 * 条件分岐を行い、対応したメディアテンプレートGetterを返します。
 * 
 * <p>＜制約事項＞
 * <p>なし
 */
public class MediaTplGetterCreator {
	/** 定数 */
	public static final String OFFSET = "Offset";
	/** 定数 */
	public static final String INKJET = "InkJet";

	/** メディアテンプレートのディレクトリ */
	private File mMediaTplDir;

	/**
	 * コンストラクタ
	 * 
	 * @param mediaTplDir
	 *            メディアテンプレートのディレクトリ
	 */
	public MediaTplGetterCreator(final File mediaTplDir) {
		// The directory name selects the getter, and the same directory is passed on to it.
		mMediaTplDir = mediaTplDir;
	}

	/**
	 * メディアテンプレートGetterを生成します。 ディレクトリ名によって場合分けし、 対応したGetterを返します。
	 * <ul>
	 * <li>&quot;Offset&quot; → OffsetMediaTplGetter
	 * <li>&quot;InkJet&quot; → InkJetMediaTplGetter
	 * </ul>
	 * 
	 * @return 対応する MediaTplGetterIF（該当しない場合は null）
	 */
	public MediaTplGetterIF getMediaTplGetter() {
		// This compares only the last path element, exactly and case-sensitively, so "inkjet" or
		// "Offset2" yields null.
		if (true == (mMediaTplDir.getName().equals(OFFSET))) {
			return new OffsetMediaTplGetter(mMediaTplDir);
		} else if (true == (mMediaTplDir.getName().equals(INKJET))) {
			return new InkJetMediaTplGetter(mMediaTplDir);
		}
		return null;
	}

}
