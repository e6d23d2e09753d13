package jp.co.pelvalix.equios.eqimp.impdetail.common.dcs;

import java.util.HashMap;
import java.util.Map;

/**
 * プレートネーム
 * プレート名定数やプレート名変換を管理する
 * 
 * 版名
 *  Cyan -> C
 *  Magenta -> M
 *  Yellow -> Y
 *  Black -> K
 */
public class PlateName {
	
	/// シアン
	public final static String CYAN = "Cyan";
	
	/// マゼンタ
	public final static String MAGENTA = "Magenta";
	
	/// イエロー
	public final static String YELLOW = "Yellow";
	
	/// ブラック
	public final static String BLACK = "Black";
	
	
	/// 短縮シアン
	public final static String SHORT_CYAN = "C";
	
	/// 短縮マゼンタ
	public final static String SHORT_MAGENTA = "M";
	
	/// 短縮イエロー
	public final static String SHORT_YELLOW = "Y";
	
	/// 短縮ブラック
	public final static String SHORT_BLACK = "k";
	
	
	// プレート名のマップ
	private static Map mPlateNameMap = new HashMap();
	
	// プレート名のマップを追加
	public PlateName() {
		// Cyan 系
		mPlateNameMap.put( CYAN, SHORT_CYAN );
        // 日本語半角
        mPlateNameMap.put( "ｼｱﾝ", SHORT_CYAN );
		// 日本語全角
		mPlateNameMap.put( "シアン", SHORT_CYAN );
		// Hexachrome Cyan
		mPlateNameMap.put( "Hexachrome Cyan", SHORT_CYAN );
		
		// Magenta 系
		mPlateNameMap.put( MAGENTA, SHORT_MAGENTA );
        // 日本語半角
        mPlateNameMap.put( "ﾏｾﾞﾝﾀ", SHORT_MAGENTA );
        // 日本語全角
		mPlateNameMap.put( "マゼンタ", SHORT_MAGENTA );
		// Hexachrome Magenta
		mPlateNameMap.put( "Hexachrome Magenta", SHORT_MAGENTA );
		
		// Yellow 系
		mPlateNameMap.put( YELLOW, SHORT_YELLOW );
		// 日本語半角
		mPlateNameMap.put( "ｲｴﾛｰ", SHORT_YELLOW );
		// 日本語全角
		mPlateNameMap.put( "イエロー", SHORT_YELLOW );
		// Hexachrome Yellow
		mPlateNameMap.put( "Hexachrome Yellow", SHORT_YELLOW );
		// Gelb
		mPlateNameMap.put( "gelb", SHORT_YELLOW );
		// Gelb2
		mPlateNameMap.put( "Gelb", SHORT_YELLOW );
		
		
		// Black 系
		mPlateNameMap.put( BLACK, SHORT_BLACK.toUpperCase() );
		// 日本語半角
		mPlateNameMap.put( "ﾌﾞﾗｯｸ", SHORT_BLACK.toUpperCase() );
		// 日本語全角
		mPlateNameMap.put( "ブラック", SHORT_BLACK.toUpperCase() );
		// Hexachrome Black
		mPlateNameMap.put( "Hexachrome Black", SHORT_BLACK.toUpperCase() );
		// Schwarz
		mPlateNameMap.put( "Schwarz", SHORT_BLACK.toUpperCase() );
		
	    // All plate
        // 日本語半角
        mPlateNameMap.put( "ﾚｼﾞｽﾄﾚｰｼｮﾝ", "All" );
        // 日本語全角
        mPlateNameMap.put( "レジストレーション", "All" );
        // 英語
        mPlateNameMap.put( "registration", "All" );

	}
	
	/**
	 * 短縮名から通常の版名へ
	 * 
	 * @param shortname 短縮名
	 * @return 通常の版名
	 */
	public static String shortToLong( String shortname ) {
		
		// Matching ignores case, so "c" and "K" both map back to the long name. A null argument
		// throws NullPointerException, and an unknown name is returned unchanged.
		if ( shortname.equalsIgnoreCase( SHORT_CYAN ) ) {
			return PlateName.CYAN;
		} else if ( shortname.equalsIgnoreCase( SHORT_MAGENTA ) ) {
			return PlateName.MAGENTA;
		} else if ( shortname.equalsIgnoreCase( SHORT_YELLOW ) ) {
			return PlateName.YELLOW;
		} else if ( shortname.equalsIgnoreCase( SHORT_BLACK ) ) {
			return PlateName.BLACK;
		}
		
		return shortname;
	}
	
	/**
	 * 通常の版名から短縮名へ
	 * @param longname 通常の版名
	 * @return 短縮名
	 */
	public static String longToShort( String longname ) {
		// Lookup is exact and case-sensitive, and sees only entries put by the constructor or by
		// add. A name with no entry comes back unchanged, so "Spot 1" stays "Spot 1".
		String result = (String)PlateName.mPlateNameMap.get( longname );
		
		if ( result != null ) {
			return result;
		}
		
		return longname;
	}
	
	/**
	 * プロセスカラーか判定する
	 * @param plateName 版名称
	 * @return プロセスカラーならtrue,そうでなければfalse
	 */
	public static boolean isProcessColor(String plateName) {
		// A name without an entry is tested as given, so "K" counts as process. Example: "Schwarz"
		// gives "K", which matches SHORT_BLACK "k" ignoring case; "registration" gives "All" and
		// is not process.
		String shortName = PlateName.longToShort(plateName);
		
		if (PlateName.SHORT_CYAN.equalsIgnoreCase(shortName))
		{
			return true;
		}
		else if (PlateName.SHORT_MAGENTA.equalsIgnoreCase(shortName))
		{
			return true;
		}
		else if (PlateName.SHORT_YELLOW.equalsIgnoreCase(shortName))
		{
			return true;
		}
		else if (PlateName.SHORT_BLACK.equalsIgnoreCase(shortName))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * マップの単色データを追加する
	 * @param shortname 短縮名
	 * @param longname 通常名
	 */
	public static void add( String shortname, String longname ) {
		
		// Keyed by the long name, so adding an existing long name replaces its short name for
		// every caller, since the map is static.
		PlateName.mPlateNameMap.put( longname, shortname );
	}
}
