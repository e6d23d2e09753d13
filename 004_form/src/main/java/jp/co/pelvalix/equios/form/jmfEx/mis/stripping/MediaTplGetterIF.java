package jp.co.pelvalix.equios.form.jmfEx.mis.stripping;

import java.io.File;

/**
 * Media を返却する IF
 */
public interface MediaTplGetterIF {

	/**
	 * 引数をもとに、該当するディレクトリを返却する。
	 *
	 * @param workStyle
	 *            ワークスタイル
	 * @return メディアテンプレートを構成するディレクトリ
	 */
	public File getMediaTemplateFile(String workStyle);
}
