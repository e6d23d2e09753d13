package jp.co.pelvalix.equios.form.file.jobsum;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.swc.util.StrUtil;

/**
 * タイリング定義ファイルのJob Sectionの構造を保持します.
 */
public class JobSumSection {
	/**
	 * JobSum:Sectionのキーです.
	 */
	public static enum JobSumSectionKey {
		/** Input */
		Name,
		/**
		 * The grouped constants set the column order of the section rows. keyNames and values both
		 * follow it, so a header column and its value stay aligned.
		 */
		ImpositionType,
		WorkStyle,
		BindingType,

		/** Page */
		PageName,
		PageSize,
		PageNum,

		/** Finishing */
		AssembleLevel,
		FoldingCatalog,

		/** Leaf Imposition */
		FolioMarkPrefix,
		FolioMarkSuffix,
		FolioStartNo,

		/** Output */
		OutputWFTpl,
		OutputDevice,
		OutputMediaSize,

	};

	/** JobSum:Sectionで使用するキーと値セット(LinkedHashMap) JobSum:Sectionのキーの出力順を固定にします. */
	private Map<JobSumSectionKey, String> mKeyValue = new LinkedHashMap<JobSumSectionKey, String>();;

	/**
	 * JobSum:Sectionのキーに対する値をセットします.
	 * 
	 * @param key
	 *            キー
	 * @param value
	 *            値
	 */
	public void put(JobSumSectionKey key, String value) {
		mKeyValue.put(key, value);
	}

	/**
	 * JobSum:Sectionのキー値を取得します.
	 * 
	 * @param key
	 *            キー
	 * @return 値
	 */
	public String get(JobSumSectionKey key) {
		return mKeyValue.get(key);
	}

	/**
	 * JobSum:Sectionのキーを文字列配列にして返します.
	 * 
	 * @return キー一覧
	 */
	String[] keyNames() {
		String[] ret = new String[JobSumSectionKey.values().length];

		for (int i = 0; i < ret.length; i++) {
			// Same enum order as values(), which the header and data rows rely on.
			ret[i] = JobSumSectionKey.values()[i].name();
		}

		return ret;
	}

	/**
	 * JobSum:Sectionキーに対する値を文字列配列にして返します.
	 * 
	 * @return 値一覧
	 */
	String[] values() {
		List<String> list = new ArrayList<String>();
		// Always returns one entry per key, 15 in all, including unset ones, so every data row has
		// the same field count as the header.
		for (JobSumSectionKey k : JobSumSectionKey.values()) {
			String value = get(k);
			list.add(StrUtil.nullToStr(value, "")); //$NON-NLS-1$
		}
		String[] ret = list.toArray(new String[0]);
		return ret;
	}

	/**
	 * タイリング定義ファイルフォーマットの文字列を作成します.
	 * 
	 * @param w
	 *            Writerオブジェクト
	 * @param isFirst
	 *            trueの場合、ヘッダ行も出力します
	 * @throws IOException
	 */
	public void makeTextElement(Writer w, boolean isFirst) throws IOException {

		if (isFirst) {
			w.append("#Section Setting\r\n"); //$NON-NLS-1$

			// The header row uses the "%%Section" prefix and data rows use "%Section". The two
			// differ only by the doubled percent sign.
			w.append("%%Section\t"); //$NON-NLS-1$
			w.append(StrUtil.enumerate(keyNames(), "\t")); //$NON-NLS-1$
			w.append("\r\n"); //$NON-NLS-1$
		}

		w.append("%Section\t"); //$NON-NLS-1$
		w.append(StrUtil.enumerate(values(), "\t")); //$NON-NLS-1$
		w.append("\r\n"); //$NON-NLS-1$

	}

}
