package jp.co.pelvalix.equios.form.file.jobsum;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.pelvalix.swc.util.StrUtil;

/**
 * タイリング定義ファイルのJob構造を保持します.
 */
public class JobSumJob {
	/**
	 * JobSum:Jobのキーです.
	 */
	public static enum JobSumJobKey {
		/** ジョブ名 */
		JobName,
		/** ジョブ用のテンプレート名 */
		JobTpl,
		/** オーダーコード */
		OrderCode,
		/** 顧客名 */
		Customer,
		/** 納期 */
		DueDate,
		/** コメント */
		Comment,
		/** とじ側 */
		BindingSide,
		/** とじ種類 */
		BindingType,
		/** 部数 */
		Amount,
	};

	/** JobSum:Jobで使用するキーと値セット(LinkedHashMap) JobSum:Jobのキーの出力順を固定にします. */
	private Map<JobSumJobKey, String> mKeyValue = new LinkedHashMap<JobSumJobKey, String>();;

	/**
	 * JobSum:Jobのキーに対する値をセットします.
	 * 
	 * @param key
	 *            キー
	 * @param value
	 *            値
	 */
	public void put(JobSumJobKey key, String value) {
		mKeyValue.put(key, value);
	}

	/**
	 * JobSum:Jobのキー値を取得します.
	 * 
	 * @param key
	 *            キー
	 * @return 値
	 */
	public String get(JobSumJobKey key) {
		return mKeyValue.get(key);
	}

	/**
	 * タイリング定義ファイルフォーマットの文字列を作成します.
	 * 
	 * @param w
	 *            Writerオブジェクト
	 * @throws IOException
	 */
	public void makeTextElement(Writer w) throws IOException {
		w.append("#Job Setting\r\n"); //$NON-NLS-1$
		// Output follows enum declaration order, not the order put was called. Every key gets a
		// line even when unset, like "Comment\t" followed by CRLF. Reordering the constants
		// changes the file layout.
		for (JobSumJobKey k : JobSumJobKey.values()) {
			String value = get(k);
			w.append(k.name());
			w.append("\t"); //$NON-NLS-1$
			// An unset key still yields its line, with "" as the fallback value.
			w.append(StrUtil.nullToStr(value, "")); //$NON-NLS-1$
			w.append("\r\n"); //$NON-NLS-1$
		}
	}

}
