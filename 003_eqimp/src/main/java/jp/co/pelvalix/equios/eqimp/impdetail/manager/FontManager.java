/*
 * Builds default AWT fonts for a given size and style and caches them per instance, so each
 * combination is created at most once. The short getDefaultFont overloads fill in size 12 and
 * plain style and delegate to the full one. That one builds a key from the platform, size and
 * style, looks it up in a lazily created map, and on a miss calls createDefaultFont.
 * createDefaultFont uses the configured font name only when it appears among the locally available
 * family names; otherwise it falls back to the JVM default.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.SystemUtil;

/**
 * フォントに関する管理を行う。<br>
 * ・フォントの生成<br>
 * ・フォントのキャッシュ<br>
 *
 *
 */
public class FontManager implements Serializable {

	/** フォントキー（Win用デフォルト） */
	private static final String DEFAULT_WIN = "DEFAULT_WIN";
	/** フォントキー（Mac用デフォルト） */
	private static final String DEFAULT_MAC = "DEFAULT_MAC";
	/** フォントのスタイル：標準 */
	public static final int FONTSTYLE_PLAIN = 0;
	/** フォントのスタイル：太字 */
	public static final int FONTSTYLE_BOLD = 1;
	/** フォントのスタイル：斜体 */
	public static final int FONTSTYLE_ITALIC = 2;


	/** フォントのサイズ（+-0） */
	public static final int FONTSIZE_DEFAULT = 12;
	/** フォントのサイズ（+1） */
	public static final int FONTSIZE_P1 = 13;
	/** フォントのサイズ（+2） */
	public static final int FONTSIZE_P2 = 14;
	/** フォントのサイズ（+3） */
	public static final int FONTSIZE_P3 = 15;
	/** フォントのサイズ（+4） */
	public static final int FONTSIZE_P4 = 16;
	/** フォントのサイズ（+5） */
	public static final int FONTSIZE_P5 = 17;
	/** フォントのサイズ（-1） */
	public static final int FONTSIZE_M1 = 11;
	/** フォントのサイズ（-2） */
	public static final int FONTSIZE_M2 = 10;
	/** フォントのサイズ（-3） */
	public static final int FONTSIZE_M3 = 9;
	/** フォントのサイズ（-4） */
	public static final int FONTSIZE_M4 = 8;
	/** フォントのサイズ（-5） */
	public static final int FONTSIZE_M5 = 7;

 	/** フォント管理MAP
	 *   Key: 「OS種別,SIZE:サイズ,STYLE:スタイル」
	 *   Val: 指定サイズ・スタイルの標準フォント
	 */
	private Map mFontMap;


	/**
	 * デフォルトフォントを取得する。<br>
	 *
	 *	@return <li>デフォルトフォント
	 */
	public Font getDefaultFont() {
		return getDefaultFont(FONTSIZE_DEFAULT);
	}

	/**
	 * デフォルトフォントを取得する。<br>
	 *
	 *  @param inFontSize フォントサイズ
	 *
	 *	@return <li>デフォルトフォント
	 */
	public Font getDefaultFont(int inFontSize) {
		return getDefaultFont(inFontSize, FONTSTYLE_PLAIN);
	}

	/**
	 * デフォルトフォントを取得する。<br>
	 *
	 *  @param inFontSize フォントサイズ
	 *  @param inFontStyle     フォントのスタイル
	 *
	 *	@return <li>デフォルトフォント
	 */
	public Font getDefaultFont(int inFontSize, int inFontStyle) {

		// 現在のOSを判定
		String osType = DEFAULT_WIN;
		// The platform only changes the cache key; createDefaultFont does not take it into
		// account.
		osType = SystemUtil.isMac() ? DEFAULT_MAC : DEFAULT_WIN;

		// 指定されたパラメータからキー生成
		String fontKey = osType + ",SIZE:" + inFontSize + ",STYLE:" + inFontStyle;

		// For example, size 14 bold on a Mac gives the key "DEFAULT_MAC,SIZE:14,STYLE:1".
		Font defaultFont = (Font) getFontMap().get(fontKey);
		if(defaultFont == null){
			// On a miss the created font is stored, so later calls with the same size and style
			// return that same instance.
			defaultFont = createDefaultFont(inFontSize, inFontStyle);
			getFontMap().put(fontKey, defaultFont);
		}

		return defaultFont;
	}

	/**
	 * デフォルトフォントマップを取得する。<br>
	 *
	 *	@return <li> not null
	 */
	private Map getFontMap(){
		// mFontMap has no initial value, so callers must go through this method rather than
		// reading the field.
		if(mFontMap == null){
			mFontMap = new HashMap();
		}
		return mFontMap;
	}

	/**
	 * デフォルトフォントを作成する。<br>
	 *
	 *  @param inFontSize フォントサイズ
	 *  @param inFontStyle     フォントのスタイル
	 *
	 *	@return <li>デフォルトフォント
	 */
	private Font createDefaultFont(int inFontSize, int inFontStyle) {

		String fontName = SystemManager.setup().getEnvironmentConfig().getDefaultFontName();

		SystemManager.log().notice("DefaultFont：[Name = " + fontName + "、size = " + inFontSize +
				"、inFontStyle = " + inFontStyle + "]", "createDefaultFont()", this.getClass());

		// フォント名の定義の存在を判定
		String[] fontNameArray = getFontNames();
		// The configured name is used only if it matches one of the available family names.
		if(!JFWUtil.isEmpty(fontNameArray)){
			for(int i = 0; i < fontNameArray.length; i++){
				if(JFWUtil.isEqual(fontName, fontNameArray[i])){
					return new Font(fontName, inFontStyle, inFontSize);
				}
			}
		}

		// 存在しない場合はJVMのデフォルトを使用
		return new Font(null, inFontStyle, inFontSize);
	}

	/**
	 * 利用可能なフォントファミリー名を取得する。<br>
	 *
	 *	@return <li>フォントファミリー名配列( String[] )
	 */
	public String[] getFontNames() {
		// Family names come back in the default locale's form, so the configured name has to match
		// that localized form.
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		return env.getAvailableFontFamilyNames(Locale.getDefault());
	}


}
