/*
 * Collects the results of one ticket migration run and renders them as a plain-text report. The
 * report has a header line, then an error block only if an error was set, then a summary block and
 * a detail block. Summary lines come from the three add*Summary methods. Detail entries are
 * DetailLog objects created by appendDetailLog, which the caller fills through the returned
 * reference. toString writes everything in stored order, so calling reverse before toString prints
 * the newest entries first. Nesting is shown only by repeating a two-space indent.
 */
package jp.co.pelvalix.equios.job.flight.migration.ticket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * マイグレーション実行ログ情報です。
 */
public class TicketMigrationLog {
	/** インデント文字列 */
	private String INDENT = "  ";

	/** 改行コード */
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/** draft.logファイルのヘッダ文字列 */
	private static final String HEADER = "<Imported Ticket>";

	/** draft.logファイルエラーヘッダ文字列 */
	private static final String ERROR_HEADER = "[error]";
	/** draft.logファイルサマリヘッダ文字列 */
	private static final String SUMMARY_HEADER = "[summary]";
	/** draft.logファイル詳細ヘッダ文字列 */
	private static final String DETAIL_HEADER = "[detail]";

	/** draft.logファイルの操作内容:import */
	private static final String SUMMARY_ACTION_IMPORT = "import";
	/** draft.logファイルの操作内容:divide */
	private static final String SUMMARY_ACTION_DIVIDE = "divide";
	/** draft.logファイルの操作内容:remove */
	private static final String SUMMARY_ACTION_REMOVE = "remove";

	/** 追加されたチケットプロパティ設定(サマリログ用) */
	private List<String> mSummary;
	/** マイグレートされたノード単位毎の設定情報 */
	private List<DetailLog> mDetail;

	/** エラーメッセージ */
	private String mError = null;

	/** コンストラクタ */
	public TicketMigrationLog() {
		// Both lists exist from construction onward, so the add, reverse and toString methods can
		// use them without null checks.
		mSummary = new ArrayList<String>();
		mDetail = new ArrayList<DetailLog>();
	}

	/**
	 * 詳細ログ情報を追加します。
	 * @param processName 対象の Recipe Process名
	 * @return 追加された詳細ログ情報
	 */
	public DetailLog appendDetailLog(String processName) {
		// The entry is stored before the caller fills it in, so settings added to the returned
		// DetailLog afterwards still appear in the report.
		DetailLog log = new DetailLog();

		log.mProcessName = processName;
		mDetail.add(log);

		return log;
	}

	/**
	 * エラーメッセージを設定します。
	 * @param error エラーメッセージ
	 */
	public void setErrorMessage(String error) {
		// Passing null removes the error block from the output again.
		mError = error;
	}

	/**
	 * エラーメッセージを取得します。
	 * @return error エラーメッセージ
	 */
	public String getErrorMessage() {
		return mError;
	}

	/**
	 * サマリ情報を追加します。
	 * @param name チケットプロパティ名
	 */
	public void addImportSummary(String name) {
		// The stored line already carries one indent, e.g. "Color" becomes "  import Color";
		// toString adds two more, so the printed line starts with six spaces.
		StringBuffer buf = new StringBuffer();

		buf.append(INDENT);
		buf.append(SUMMARY_ACTION_IMPORT);
		buf.append(" ");
		buf.append(name);
		mSummary.add(buf.toString());
	}

	/**
	 * サマリ情報を追加します。
	 * @param name チケットプロパティ名
	 */
	public void addDivideSummary(String name) {
		// Same layout as the import line with the divide keyword, e.g. "  divide Color".
		StringBuffer buf = new StringBuffer();

		buf.append(INDENT);
		buf.append(SUMMARY_ACTION_DIVIDE);
		buf.append(" ");
		buf.append(name);
		mSummary.add(buf.toString());
	}

	/**
	 * サマリ情報を追加します。
	 * @param name チケットプロパティ名
	 */
	public void addRemoveSummary(String name) {
		// Same layout with the remove keyword, e.g. "  remove Color".
		StringBuffer buf = new StringBuffer();

		buf.append(INDENT);
		buf.append(SUMMARY_ACTION_REMOVE);
		buf.append(" ");
		buf.append(name);
		mSummary.add(buf.toString());
	}

	/**
	 * 格納済みサマリ情報、詳細ログ情報の順番を反転します。
	 */
	public void reverse() {
		// Both lists are reversed in place, and only entries already stored are affected; anything
		// added later goes to the end, and a second call restores the original order.
		Collections.reverse(mSummary);
		Collections.reverse(mDetail);
	}

	/**
	 * 設定されたログ情報の内容を文字列化します。
	 * @return 文字列
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append(HEADER);
		buf.append(LINE_SEPARATOR);

		// The error block sits between the header and the summary, with its message one indent
		// deeper than its label.
		if (mError != null) {
			buf.append(INDENT);
			buf.append(ERROR_HEADER);
			buf.append(LINE_SEPARATOR);

			buf.append(INDENT);
			buf.append(INDENT);
			buf.append(mError);
			buf.append(LINE_SEPARATOR);
		}

		buf.append(INDENT);
		buf.append(SUMMARY_HEADER);
		buf.append(LINE_SEPARATOR);

		// Each summary string already holds one indent, so with the two added here it prints three
		// indents (six spaces) deep.
		for (Object o : mSummary) {
			if (o instanceof String) {
				buf.append(INDENT);
				buf.append(INDENT);
				buf.append(o.toString());
				buf.append(LINE_SEPARATOR);
			}
		}

		buf.append(INDENT);
		buf.append(DETAIL_HEADER);
		buf.append(LINE_SEPARATOR);

		for (Object o : mDetail) {
			if (o instanceof DetailLog) {
				DetailLog log = (DetailLog)o;
				// Each entry's base indent is set to two indents just before rendering, so process
				// names print four spaces in and their settings six spaces in.
				log.setBaseIndent(INDENT + INDENT);
				buf.append(log.toString());
			}
		}

		return buf.toString();
	}

	/**
	 * 個別ノード毎のマイグレーション結果詳細情報です。
	 */
	public class DetailLog {
		/** draft.logファイルの操作内容:delete */
		private static final String DETAIL_ACTION_DELETE = "delete";
		/** draft.logファイルの操作内容:append */
		private static final String DETAIL_ACTION_APPEND = "append";
		/** draft.logファイルの操作内容:change */
		private static final String DETAIL_ACTION_CHANGE = "change";

		/** 処理情報 */
		private List<String> mList;
		/** Recipe Process名 */
		private String mProcessName;
		/** 出力時のベースインデント情報 */
		private String mBaseIndent;

		/** コンストラクタ */
		public DetailLog() {
			// The process name is set by the enclosing log's appendDetailLog, and the base indent
			// by its toString. Only the setting lines are collected here.
			mList = new ArrayList<String>();
		}

		/**
		 * 出力時のベースインデント情報を設定します。
		 * @param baseIndent ベースインデント情報
		 */
		public void setBaseIndent(String baseIndent) {
			mBaseIndent = baseIndent;
		}

		/**
		 * 処理（設定削除）情報を追加します。
		 * @param name チケットプロパティ名
		 */
		public void addDeleteSetting(String name) {
			StringBuffer buf = new StringBuffer();

			// A delete line has no value part, e.g. "delete Size".
			buf.append(DETAIL_ACTION_DELETE);
			buf.append(" ");
			buf.append(name);
			mList.add(buf.toString());
		}

		/**
		 * 処理（設定追加）情報を追加します。
		 * @param name チケットプロパティ名
		 * @param value チケットプロパティ値
		 */
		public void addAppendSetting(String name, String value) {
			StringBuffer buf = new StringBuffer();

			buf.append(DETAIL_ACTION_APPEND);
			buf.append(" ");
			buf.append(name);
			// Example: name "Size" and value "A4" give "append Size(A4)".
			buf.append("(");
			buf.append(value);
			buf.append(")");
			mList.add(buf.toString());
		}

		/**
		 * 処理（設定変更）情報を追加します。
		 * @param name チケットプロパティ名
		 * @param oldValue 旧チケットプロパティ値
		 * @param newValue 新チケットプロパティ値
		 */
		public void addChangeSetting(String name, String oldValue, String newValue) {
			StringBuffer buf = new StringBuffer();

			buf.append(DETAIL_ACTION_CHANGE);
			buf.append(" ");
			buf.append(name);
			// Example: name "Size", old "A4", new "B5" give "change Size(A4, B5)".
			buf.append("(");
			buf.append(oldValue);
			buf.append(", ");
			buf.append(newValue);
			buf.append(")");
			mList.add(buf.toString());
		}

		/**
		 * 設定された詳細ログ詳細情報の内容を文字列化します。
		 * @return 文字列
		 */
		public String toString() {
			StringBuffer buf = new StringBuffer();

			// Relies on setBaseIndent having been called first, which the enclosing toString does.
			// Setting lines get one indent more than the process name.
			buf.append(mBaseIndent);
			buf.append(mProcessName);
			buf.append(LINE_SEPARATOR);

			for (Object o : mList) {
				if (o instanceof String) {
					buf.append(mBaseIndent);
					buf.append(INDENT);
					buf.append(o.toString());
					buf.append(LINE_SEPARATOR);
				}
			}
			return buf.toString();
		}
	}
}
