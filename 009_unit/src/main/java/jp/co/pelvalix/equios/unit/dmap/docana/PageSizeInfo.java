package jp.co.pelvalix.equios.unit.dmap.docana;

/**
 *<p>
 * ドキュメント解析情報（MediaSize，TrimSize，BleedSize，ArtSize，CropSize）
 * を保持するクラスです。<br>
 * ドキュメント解析情報（MediaSize，TrimSize，BleedSize，ArtSize，CropSize）
 * を検索し、クラスとして取得するメソッドを定義します。
 *</p>
 * 
 */
public class PageSizeInfo extends AbstractInfo {

	/** String データを RegularExpression パターンデータに変換したもの */
	private static final String PATTERN_DATA =
			"\\d+(\\.\\d+)?\\s\\d+(\\.\\d+)?\\s(true|false)";


	/** width */
	private String mWidth;
	/** height */
	private String mHeight;
	/** IsSameSizeOnAllPages */
	private boolean mIsSameSizeOnAllPages;


	/**
	 *<p>
	 * コンストラクタです。
	 * 検索した各項目をフィールドにセットします。
	 *</p>
	 */
	public PageSizeInfo(String width, String height, boolean sameSizeOnAllPages) {
		setWidth(width);
		setHeight(height);
		setIsSameSizeOnAllPages(sameSizeOnAllPages);
	}

	/**
	 *<p>
	 * コンストラクタです。
	 * 検索した各項目をフィールドにセットします。
	 *</p>
	 */
	public PageSizeInfo(String str) {
		// Lowercasing affects only the flag, so "TRUE" is accepted. Width and height must be
		// unsigned decimals with an optional fraction, separated by single whitespace characters.
		if (! str.toLowerCase().matches(PATTERN_DATA)) {
			throw new IllegalArgumentException(ERROR_MESSAGE_PATTERN_MISMATCH + " : " + str);
		}

		// "210.5 297 TRUE" gives width "210.5", height "297" and true, because parseBoolean
		// ignores case.
		String[] sizeList = str.split(SEPARATOR_DATA);
		setWidth(sizeList[0]);
		setHeight(sizeList[1]);
		setIsSameSizeOnAllPages(Boolean.parseBoolean(sizeList[2]));
	}

	@Override
	public String getAsString() {
		// Width and height stay strings, so they are written back exactly as read: "210.50" stays
		// "210.50" rather than 210.5.
		return getWidth() + SEPARATOR_DATA
				+ getHeight() + SEPARATOR_DATA
				+ Boolean.toString(getIsSameSizeOnAllPages());
	}


	/**
	 *<p>
	 * MediaSize等項目ごとのデータを取得・設定します。
	 * width項目の値を取得・設定します。
	 *</p>
	 */
	public String getWidth() {
		return mWidth;
	}
	/**
	 *<p>
	 * MediaSize等項目ごとのデータを取得・設定します。
	 * width項目の値を取得・設定します。
	 *</p>
	 */
	public void setWidth(String width) {
		mWidth = width;
	}
	/**
	 *<p>
	 * MediaSize等項目ごとのデータを取得・設定します。
	 * height項目の値を取得・設定します。
	 *</p>
	 */
	public String getHeight() {
		return mHeight;
	}
	/**
	 *<p>
	 * MediaSize等項目ごとのデータを取得・設定します。
	 * height項目の値を取得・設定します。
	 *</p>
	 */
	public void setHeight(String height) {
		mHeight = height;
	}
	/**
	 *<p>
	 * MediaSize等項目ごとのデータを取得・設定します。
	 * IsSameSizeOnAllPages項目の値を取得・設定します。
	 *</p>
	 */
	public boolean getIsSameSizeOnAllPages() {
		return mIsSameSizeOnAllPages;
	}
	/**
	 *<p>
	 * MediaSize等項目ごとのデータを取得・設定します。
	 * IsSameSizeOnAllPages項目の値を取得・設定します。
	 *</p>
	 */
	public void setIsSameSizeOnAllPages(boolean isSameSizeOnAllPages) {
		mIsSameSizeOnAllPages = isSameSizeOnAllPages;
	}


	/**
	 * double 値で幅のデータを返します。
	 *
	 * @return width
	 */
	public double getWidthAsDouble() {
		// Values set through the three-argument constructor or setWidth are not checked against
		// the pattern. Non-numeric text throws NumberFormatException here, and the same holds for
		// getHeightAsDouble.
		return Double.parseDouble(getWidth());
	}

	/**
	 * double 値で高さのデータを返します。
	 *
	 * @return height
	 */
	public double getHeightAsDouble() {
		return Double.parseDouble(getHeight());
	}

}
