package jp.co.pelvalix.equios.ui.feature.registerfile.dialog;

import jp.co.pelvalix.egleg.coreutil.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.InputColorSpec;

/**
 * ファイルリスト格納用クラス
 * 
 */
public class RegisterFileData {
	/**
	 * コンストラクタ。<br>
	 * 各フィールド初期化のためのメソッドを呼ぶだけ<br>
	 * @param fileInfo (インタフェースを用いた)ファイル情報
	 * @param startPage 印刷開始ページ
	 * @param endPage 印刷終了ページ
	 * @param inputColorSpec 入力色構成
	 */
    public RegisterFileData(FileInfo fileInfo, String startPage, String endPage, InputColorSpec inputColorSpec) {
		// Both constructors go through init, so every field is set by its setter in one place.
		init(fileInfo, startPage, endPage, inputColorSpec);
	}

    /**
     * コンストラクタ。<br>
     * 各フィールド初期化のためのメソッドを呼ぶだけ<br>
     * 
     * @param fileInfo (インタフェースを用いた)ファイル情報
     * @param startPage 印刷開始ページ
     * @param endPage 印刷終了ページ
     */
	public RegisterFileData(FileInfo fileInfo, String startPage, String endPage) {
        // Without a colour spec, the field stays null, and getInputColorSpec returns null for such
        // entries.
        init(fileInfo, startPage, endPage, null);
    }
	
	/**
	 * コンストラクタの初期化処理
	 * 
	 * @param fileInfo (インタフェースを用いた)ファイル情報
	 * @param startPage 印刷開始ページ
	 * @param endPage 印刷終了ページ
	 * @param inputColorSpec 入力色構成
	 */
	private void init(FileInfo fileInfo, String startPage, String endPage, InputColorSpec inputColorSpec) {
        setFileInfo(fileInfo);
        setStartPage(startPage);
        setEndPage(endPage);
        setInputColorSpec(inputColorSpec);
	}

	/**終了ページ<br>
	 * getter
	 * 
	 * @return endPage String 終了ページを返します。
	 */
	public String getEndPage() {
		// The end page is returned as stored, so callers must handle null, empty or non-numeric
		// text themselves.
		return mEndPage;
	}

	/**
	 * 終了ページ<br>
	 * setter
	 * 
	 * @param endPage
	 *            String 終了ページを設定します。
	 */
	public void setEndPage(String endPage) {
		this.mEndPage = endPage;
	}

	/**
	 * ファイル情報(インタフェースを用いたもの)<br>
	 * getter
	 * 
	 * @return FileInfo ファイル情報
	 */
	public FileInfo getFileInfo() {
		return mFileInfo;
	}

	/**
	 * ファイル情報(インタフェースを用いたもの)<br>
	 * setter
	 * 
	 * @param fileInfo ファイル情報を設定
	 */
	public void setFileInfo(FileInfo fileInfo) {
		this.mFileInfo = fileInfo;
	}

	/**開始ページ<br>
	 * getter
	 * 
	 * @return startPage 開始ページ
	 */
	public String getStartPage() {
		// Page values are kept as the strings given, with no parsing or range check; null and
		// empty strings are stored as they come.
		return mStartPage;
	}

	/**開始ページ<br>
	 * setter
	 * 
	 * @param startPage 開始ページを設定します。
	 */
	public void setStartPage(String startPage) {
		this.mStartPage = startPage;
	}

	/** 入力色構成
	 * 
	 * @return 設定された入力色構成
	 */
    public InputColorSpec getInputColorSpec() {
        return mInputColorSpec;
    }

	/** 入力色構成
	 * 
	 * @param inputColorSpec 設定する入力色構成
	 */
    public void setInputColorSpec(InputColorSpec inputColorSpec) {
        this.mInputColorSpec = inputColorSpec;
    }

    /** ファイル情報(インタフェースを用いたもの) */
    private FileInfo mFileInfo;

    /** 印刷開始ページ */
    private String mStartPage;

    /** 印刷終了ページ */
    private String mEndPage;

    /** 入力色構成 */
    private InputColorSpec mInputColorSpec;
}
