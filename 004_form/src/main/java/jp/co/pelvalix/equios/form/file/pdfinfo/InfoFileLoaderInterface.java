package jp.co.pelvalix.equios.form.file.pdfinfo;

import java.io.File;

/**
 * PDF情報ファイルローダインターフェース.
 * 
 * PDF情報ファイルロード後にオブジェクトを取得することで、
 * 情報にアクセス可能。
 */
public interface InfoFileLoaderInterface {
	/** 未ロード例外文字列. */
	static final String ERROR_NOT_YET_LOADING = "not yet loading";

	/** PDF情報ファイル処理結果エラーコード. */
	public enum PdfInfoFileErrorCode {
		/** OK. */
		OK(0),
		/** 古いLibバージョン形式. 非エラー. */
		OLDER_LIB_VERSION(10),
		/** より新しいLibバージョン形式. 非エラー. */
		NEWER_LIB_VERSION(11),
		/** メモリが足りない. */
		NOT_ENOUGH_MEMORY(-100),
		/** 無効なパス. */
		INVALID_PATH(-99),
		/** OSバージョンが対応していない. */
		INVALID_SYSTEM_VERSION(-98),
		/** ファイルリードエラー. */
		FILE_READ(-97),
		/** ファイルライトエラー. */
		FILE_WRITE(-96),
		/** 無効なファイル. */
		INVALID_FILE(-95),
		/** 無効なシーケンス. */
		INVALID_SEQUENCE(-94),
		/** 無効な引数. */
		INVALID_ARGUMENT(-93),
		/** その他エラー. */
		UNKNOWN(-92);

		/** エラーコード番号. */
		private final int mCodeNum;

		/**
		 * コンストラクタ.
		 * 
		 * @param code
		 *            エラーコード番号.
		 */
		private PdfInfoFileErrorCode(int code) {
			mCodeNum = code;
		}

		/**
		 * 一致チェック処理.
		 * 
		 * @param code
		 *            処理コード番号
		 * 
		 * @return 一致状態(true=一致, false=一致しない)
		 */
		public boolean isSame(int code) {
			// Compares the raw number, so a code received elsewhere can be matched to a constant.
			// All numbers differ, so at most one constant matches.
			return mCodeNum == code;
		}

		/**
		 * 処理を継続可能かどうか判定.
		 * 
		 * @return 継続可能か(true=エラーでなく処理継続可能、false=継続不可)
		 */
		public boolean canContinue() {
			// Non-negative codes count as continuable: OK, 10 and 11 go on, and every code from
			// -100 to -92 stops.
			return 0 <= mCodeNum;
		}
	}

	/**
	 * 印刷情報ファイルロード処理.
	 * 
	 * @param infoFilePath
	 *            情報ファイルパス.
	 * 
	 * @return 処理結果エラーコード
	 */
	abstract PdfInfoFileErrorCode load(File infoFilePath);

	/** 印刷情報サマリを返す. */
	PdfInfoSummary getPdfInfoSummary();

	/** 印刷情報ファイルリソースリストを返す. */
	PdfInfoResource getPdfInfoResource();
	
	/** 印刷情報ファイルページ数を返す. */
	int getPdfInfoFileNumPages();

	/**
	 * 印刷情報ファイルページ情報を返す.
	 * 
	 * @param index
	 *            ページインデックス
	 */
	public PdfInfoPage getPdfInfoPage(int index);

}
