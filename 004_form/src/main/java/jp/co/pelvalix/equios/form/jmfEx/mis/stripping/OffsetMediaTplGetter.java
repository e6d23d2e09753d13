/*
 * Chooses a media template directory for a work style by loading the properties of every non-file
 * entry under mMediaTplDir. Entries with a matching work style are sorted into a default list and
 * an other list. Priority is the first default, then the first other named with the "Sample_"
 * prefix, then the first other; null is returned with a warning if nothing matches. For example,
 * matches Default_X (isDefault), Sample_Y and Z give Default_X.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.stripping;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 渡された、ファイルリストの中身から、該当するプロパティの中で、<br>
 * 第 1 優先＜isDefault==trueのもの＞<br>
 * 第 2 優先＜Sample_ で始まる名前＞<br>
 * 第 3 優先＜上記 2 つ以外でワークスタイルが合致する＞<br>
 * を抽出し、返却する。<br>
 * <br>
 * ワークスタイルの情報から、該当するメディアテンプレートを選定する機能を担います。<br>
 * division:Offsetの場合
 */
public class OffsetMediaTplGetter extends AbMediaTplGetter {

	/** クラス名 */
	private static final String CNAME = "OffsetMediaTplGetter";

	/**
	 * コンストラクタ
	 * 
	 * @param mediaTplDir
	 *            メディアテンプレートを構成するディレクトリ
	 */
	public OffsetMediaTplGetter(final File mediaTplDir) {
		// Only records the directory; the scan happens on each getMediaTemplateFile call.
		super(mediaTplDir);
	}

	/**
	 * ワークスタイルに該当するメディアテンプレートのディレクトリを返す。<br>
	 * 順序<br>
	 * 第 1 優先＜isDefault==trueのもの＞<br>
	 * 第 2 優先＜Sample_ で始まる名前＞<br>
	 * 第 3 優先＜上記 2 つ以外でワークスタイルが合致する＞<br>
	 * @param workStyle ワークスタイル
	 * @return 該当するディレクトリ（見つからない場合は null）
	 */
	@Override
	public File getMediaTemplateFile(final String workStyle) {
		// デフォルトリスト
		final List<File> defaultList = new ArrayList<File>();
		// その他リスト
		final List<File> otherList = new ArrayList<File>();
		// Replaced by a fresh property object for each candidate entry, so values never carry over
		// between entries.
		MediaTplProperty mediaTplPro = null;
		// 1 デフォルトのリストを入れる
		// 2 その他のリストを入れる
		// 3 その他のリストでSampleのあるものが優先
		// 4 その他は、1 つ入れる

		try {
			// If listFiles returns null, the loop throws and the outer catch returns null.
			for (final File x : mMediaTplDir.listFiles()) {
				// Template candidates are entries that are not regular files; loose files in the
				// directory are ignored.
				if (false == (x.isFile())) {//ディレクトリかファイルか
					mediaTplPro = new MediaTplProperty();
					try {
						// A false return is only logged; the entry is still compared by work style
						// afterwards.
						if (false == (mediaTplPro.loadMediaTplProperty(x.getAbsolutePath()))) {//プロパティファイル読み込み
							LoggerHolder.getLogger().verbose(
									new LogMessage("Failed to loadMediaTpl. : " + x.getAbsolutePath(), //$NON-NLS-1$
											"getMediaTemplateFile(String)", CNAME)); //$NON-NLS-1$

						}
					} catch (final Exception e) {
						LoggerHolder.getLogger().verbose(
								new LogMessage("Failed to loadMediaTpl. : " + x.getAbsolutePath(), //$NON-NLS-1$
										"getMediaTemplateFile(String)", CNAME)); //$NON-NLS-1$
						e.printStackTrace();

						// Skips only the entry that threw and continues with the next one.
						continue;
					}

					// ワークスタイル
					if (true == (mediaTplPro.getWorkStyle().equals(workStyle))) {
						// デフォルト
						if (true == (mediaTplPro.getWorkStyle().equals(workStyle))
								&& true == (mediaTplPro.isDefault())) {
							// 合致するもの
							defaultList.add(x);

						} else if (true == (mediaTplPro.getWorkStyle().equals(workStyle))) {
							// デフォルト以外
							otherList.add(x);
						}

					}
				}
			}

		} catch (final Exception ex) {
			// An exception anywhere in the scan discards all collected matches and returns null.
			LoggerHolder.getLogger().warning(
					new LogMessage("Failed to loadMediaTpl. : WorkStyle : " + workStyle, //$NON-NLS-1$
							"getMediaTemplateFile(String)", CNAME)); //$NON-NLS-1$
			ex.printStackTrace();

			return null;
		}

		// 1.デフォルトリスト 先頭のデフォルトを返す
		if (0 < defaultList.size()) {
			// When several defaults match, the first in listing order wins.
			return defaultList.get(0);
		}
		// 2.
		for (int i = 0; i < otherList.size(); i++) {
			// The prefix check is case-sensitive and applies to the directory name only.
			if (true == (otherList.get(i).getName().startsWith("Sample_"))) { //$NON-NLS-1$
				return otherList.get(i);// 1 つ出れば良い
			}
		}
		// 3.
		if (0 < otherList.size()) {
			// No Sample_ entry was found, so the first matching entry is used.
			return otherList.get(0);
		}
		// Logged only when no directory matched the work style at all.
		LoggerHolder.getLogger().warning(
				new LogMessage("Failed to getMediaTemplateFile. : WorkStyle : " + workStyle, //$NON-NLS-1$
						"getMediaTemplateFile(String)", CNAME)); //$NON-NLS-1$
		return null;
	}

}
