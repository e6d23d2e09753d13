package jp.co.pelvalix.equios.eqimp.proc.dmap.docana;

/**
 * MediaSize/TrimSize/CropSize/BleedSize/ArtSize行のデータを保持するクラス<br>
 */
public class PageSizeInfo extends AbstractInfo {

	/**
	 * データの文字列とのマッチ判定用<br>
	 * 正規表現<br>
	 */
	private static final String PATTERN_DATA
		= "\\d+(\\.\\d+)?\\s\\d+(\\.\\d+)?\\s(true|false)";

	/** 幅フィールドの保持用 */
	private String mWidth;

	/** 高さフィールドの保持用 */
	private String mHeight;

	/** ページサイズが全ページで同一であるかを判別するためのフィールドの保持用 */
	private boolean mIsSameSizeOnAllPages;

	/**
	 * 各メンバを引数で初期化するコンストラクタ
	 *
	 * @param width 幅
	 * @param height 高さ
	 * @param isSameSizeOnAllPages 全ページ同一（かどうか）指定
	 */
	public PageSizeInfo(String width, String height, boolean isSameSizeOnAllPages) {
		this.setWidth(width);
		this.setHeight(height);
		this.setIsSameSizeOnAllPages(isSameSizeOnAllPages);
	}

	/**
	 * データの文字列とのマッチ判定を行いながら各フィールドの保持データを抽出するコンストラクタ
	 *
	 * @param dataStr 初期化に使用するデータ文字列
	 * @throws IllegalArgumentException データ形式が不正な場合、発生
	 */
	public PageSizeInfo(String dataStr) {
		//書式マッチ用の正規表現パターンのstatic定数から表現を取得し、データの文字列とのマッチングを行う。
		String str = dataStr.toLowerCase();
		String pattern = PATTERN_DATA;
		// Matching against a lowercased copy accepts TRUE or True, and Boolean.parseBoolean on the
		// original also ignores case. Width and height must be unsigned decimals with an optional
		// fraction, with no sign or exponent.
		boolean match = str.matches(pattern);

		//マッチに失敗した場合は引数が不正
		if (!match) {
			throw new IllegalArgumentException(ERROR_MESSAGE_PATTERN_MISMATCH + " : " + dataStr);
		}

		//半角空白で分割して各フィールドに格納
		String[] strArray = dataStr.split(SEPARATOR_DATA);
		// Width and height stay as strings, so getAsString writes back exactly the text that was
		// read. For 595.5 842 true they are "595.5" and "842", and the flag is true.
		this.setWidth(strArray[0]);
		this.setHeight(strArray[1]);
		this.setIsSameSizeOnAllPages(Boolean.parseBoolean(strArray[2]));
	}

	/**
	 * このオブジェクトの情報を文字列に変換します。<br>
	 * <br>
	 * <<前さばくの書式>><br>
	 * <br>
	 * {@literal <幅> <高さ> (true|false)} <br>
	 * MediaSize/TrimSize/BleedSize/ArtSize/CropSize文字列形式の各部の詳細定義は以下です。<br>
	 * <ul>
	 * <li>幅<br>
	 * 小数点を含みうる数値文字列<br>
	 * <li>高さ<br>
	 * 小数点を含みうる数値文字列<br>
	 * <li>ページサイズが全ページで同一であるかを判別するためのフラグ<br>
	 * 全ページ同一サイズなら true、そうでないなら false となる。<br>
	 * <li>区切り文字<br>
	 * 要素は半角空白で区切る。<br>
	 * （TABや２バイトスペースでの区切りは不可）<br>
	 * </ul>
	 * @return このオブジェクトを文字列化した文字列
	 */
	@Override
	public String getAsString() {
		StringBuilder bldr = new StringBuilder().append(this.getWidth()).append(SEPARATOR_DATA);
		bldr.append(this.getHeight()).append(SEPARATOR_DATA);
		bldr.append(Boolean.toString(this.getIsSameSizeOnAllPages()));
		return bldr.toString();
	}

	/**
	 * 幅フィールドの値を取得します。<br>
	 *
	 * @return 幅フィールドの値
	 */
	public String getWidth() {
		return mWidth;
	}

	/**
	 * 幅フィールドに値を設定します。<br>
	 *
	 * @param width 幅
	 */
	public void setWidth(String width) {
		this.mWidth = width;
	}

	/**
	 * 高さフィールドの値を取得します。<br>
	 *
	 * @return 高さフィールドの値
	 */
	public String getHeight() {
		return mHeight;
	}

	/**
	 * 高さフィールドに値を設定します。<br>
	 *
	 * @param height 高さ
	 */
	public void setHeight(String height) {
		this.mHeight = height;
	}

	/**
	 * ページサイズが全ページで同一であるかを判別するためのフラグの値を取得します。<br>
	 *
	 * @return 全ページ同一サイズなら true、そうでないなら false
	 */
	public boolean getIsSameSizeOnAllPages() {
		return mIsSameSizeOnAllPages;
	}

	/**
	 * ページサイズが全ページで同一であるかを判別するためのフラグを設定します。<br>
	 *
	 * @param isSameSizeOnAllPages 全ページ同一サイズなら true、そうでないなら false
	 */
	public void setIsSameSizeOnAllPages(boolean isSameSizeOnAllPages) {
		this.mIsSameSizeOnAllPages = isSameSizeOnAllPages;
	}

	/**
	 * 幅を数値型で取得します。<br>
	 *
	 * @return 幅フィールドの値を数値型に変換したもの。
	 */
	public double getWidthAsDouble() {
		// Parsed again on every call. The pattern guarantees a parseable value only for instances
		// built from a data string.
		return Double.parseDouble(this.getWidth());
	}

	/**
	 * 高さを数値型で取得します。<br>
	 *
	 * @return 高さフィールドの値を数値型に変換したもの。
	 */
	public double getHeightAsDouble() {
		return Double.parseDouble(this.getHeight());
	}
}
