/*
 * Models the attributes of a PageAssignIntent element for automatic page assignment, with no child
 * elements. The three string-valued choices (OriginBox, LayoutOrigin, SpreadOrigin) each keep the
 * raw string plus an integer code derived from it. Each public setter goes through a private Base
 * setter and then flags the shared UpdateManager as changed. parseElement calls only the Base
 * setters, so loading from Properties never raises the change flag. makeTextElement reads the same
 * fields back into a Properties map and writes one element string.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 要素「PageAssignIntent」のABモデル(自動ページ割り付け)
 */
public class PageAssignIntent implements DataObjectInterface {

	/** 要素「PageAssignIntent」の名称 */
	public static final String ELEMENT_NAME = "PageAssignIntent";

	/** 属性「OriginBox」*/
	private static final String ATTRIBUTE_NAME_ORIGIN_BOX = "OriginBox";
	/** 属性「LayoutOrigin」 */
	private static final String ATTRIBUTE_NAME_LAYOUT_ORIGIN = "LayoutOrigin";
	/** 属性「OffsetOrigin」*/
	private static final String ATTRIBUTE_NAME_OFFSET_ORIGIN = "OffsetOrigin";
	/** 属性「AutoSpreading」 */
	private static final String ATTRIBUTE_NAME_AUTO_SPREADING = "AutoSpreading";
	/** 属性「SpreadCoverPage」*/
	private static final String ATTRIBUTE_NAME_SPREAD_COVER_PAGE = "SpreadCoverPage";
	/** 属性「SpreadOrigin」 */
	private static final String ATTRIBUTE_NAME_SPREAD_ORIGIN = "SpreadOrigin";
	/** 属性「AutoScaling」*/
	private static final String ATTRIBUTE_NAME_AUTO_SCALING = "AutoScaling";
	/** 属性「ScalingOrigin」 */
	private static final String ATTRIBUTE_NAME_SCALING_ORIGIN = "ScalingOrigin";

	/** OriginBox : ENUM_MEDIA_BOX */
	public static final int ENUM_NO_ORIGIN_BOX_MEDIA_BOX = 0;
	/** OriginBox : ENUM_BLEED_BOX */
	public static final int ENUM_NO_ORIGIN_BOX_BLEED_BOX = 1;
	/** OriginBox : ENUM_TRIM_BOX */
	public static final int ENUM_NO_ORIGIN_BOX_TRIM_BOX = 2;
	/** OriginBox : ENUM_other */
	public static final int ENUM_NO_ORIGIN_BOX_OTHER = 99;
	/** LayoutOrigin : ENUM_LOWER_LEFT */
	public static final int ENUM_NO_LAYOUT_ORIGIN_LOWER_LEFT = 0;
	/** LayoutOrigin : ENUM_CENTER */
	public static final int ENUM_NO_LAYOUT_ORIGIN_CENTER = 1;
	/** LayoutOrigin : ENUM_UPPER_LEFT */
	public static final int ENUM_NO_LAYOUT_ORIGIN_UPPER_LEFT = 2;
	/** LayoutOrigin : ENUM_other */
	public static final int ENUM_NO_LAYOUT_ORIGIN_OTHER = 99;
	/** SpreadOrigin : ENUM_TOP_LEFT */
	public static final int ENUM_NO_SPREAD_ORIGIN_TOP_LEFT = 0;
	/** SpreadOrigin : ENUM_CENTER */
	public static final int ENUM_NO_SPREAD_ORIGIN_CENTER = 1;
	/** SpreadOrigin : ENUM_BOTTOM_RIGHT */
	public static final int ENUM_NO_SPREAD_ORIGIN_BOTTOM_RIGHT = 2;
	/** SpreadOrigin : ENUM_other */
	public static final int ENUM_NO_SPREAD_ORIGIN_OTHER = 99;

	/** OriginBox : ENUM_MEDIA_BOX */
	public static final String ENUM_ORIGIN_BOX_MEDIA_BOX = "MediaBox";
	/** OriginBox : ENUM_BLEED_BOX */
	public static final String ENUM_ORIGIN_BOX_BLEED_BOX = "BleedBox";
	/** OriginBox : ENUM_TRIM_BOX */
	public static final String ENUM_ORIGIN_BOX_TRIM_BOX = "TrimBox";
	/** LayoutOrigin : ENUM_LOWER_LEFT */
	public static final String ENUM_LAYOUT_ORIGIN_LOWER_LEFT = "LowerLeft";
	/** LayoutOrigin : ENUM_CENTER */
	public static final String ENUM_LAYOUT_ORIGIN_CENTER = "Center";
	/** LayoutOrigin : ENUM_UPPER_LEFT */
	public static final String ENUM_LAYOUT_ORIGIN_UPPER_LEFT = "UpperLeft";
	/** SpreadOrigin : ENUM_TOP_LEFT */
	public static final String ENUM_SPREAD_ORIGIN_TOP_LEFT = "TopLeft";
	/** SpreadOrigin : ENUM_CENTER */
	public static final String ENUM_SPREAD_ORIGIN_CENTER = "Center";
	/** SpreadOrigin : ENUM_BOTTOM_RIGHT */
	public static final String ENUM_SPREAD_ORIGIN_BOTTOM_RIGHT = "BottomRight";
	/** SpreadOrigin : BOTH_ENDS */
	public static final String ENUM_SPREAD_ORIGIN_BOTH_ENDS = "BothEnds";
    /** ScalingOrigin : AUTO */
    public static final String ENUM_SCALING_ORIGIN_AUTO = "Auto";
    /** ScalingOrigin : HEIGHT */
    public static final String ENUM_SCALING_ORIGIN_HEIGHT = "Height";
    /** ScalingOrigin : WIDTH */
    public static final String ENUM_SCALING_ORIGIN_WIDTH = "Width";

	/** 基準領域(文字列列挙: ENUM_ORIGIN_BOX_xxxxx) */
	private String mOriginBox;
	/** 基準領域(数値列挙) */
	private int mEnumOriginBox;
	/** 基準位置(文字列列挙: ENUM_LAYOUT_ORIGIN_xxxxx) */
	private String mLayoutOrigin;
	/** 基準位置(数値列挙) */
	private int mEnumLayoutOrigin;
	/** 基準点からのオフセット位置 */
	private XYPair mOffsetOrigin;
	/** 見開ページ自動分割 */
	private boolean mAutoSpreading;
	/** 表紙をページ資料化しない */
	private boolean mSpreadCoverPage;
	/** 出力単位基準位置(文字列列挙: ENUM_SPREAD_ORIGIN_xxxxx) */
	private String mSpreadOrigin;
	/** 出力単位基準位置(数値列挙) */
	private int mEnumSpreadOrigin;
	/** PDF以外の版面に合せ拡大縮小行うか */
	private boolean mAutoScaling = false;
	/** 基準点(PDF以外の版面に合せ拡大縮小の基準点) */
	private String mScalingOrigin = ENUM_SCALING_ORIGIN_AUTO;

	/** 値が変更された時、変更の有無を通知する通知先 */
	private UpdateManagerInterface mUpdateManager = null;


	/**
	 * コンストラクタ
	 * @param um 値が変更された場合の変更通知先
	 */
	public PageAssignIntent(UpdateManagerInterface um) {
		// The reference is stored as given; every public setter calls setIsUpdate on it, so it
		// must be non-null before any of them is used.
		mUpdateManager = um;
	}

	/**
	 * 基準領域の整数値を設定する(内部用)
	 * @param str 基準領域
	 */
	private void setEnumOriginBoxBase(String str) {
		// Start from OTHER (99) so any string that matches none of the branches keeps that code.
		// For example, "BleedBox" gives 1, but "bleedbox" gives 99 because equals is
		// case-sensitive.
		mEnumOriginBox = ENUM_NO_ORIGIN_BOX_OTHER;
		// A null str throws NullPointerException here, so callers must pass a non-null value.
		if (str.equals(ENUM_ORIGIN_BOX_MEDIA_BOX)) {
			mEnumOriginBox = ENUM_NO_ORIGIN_BOX_MEDIA_BOX;
		} else if (str.equals(ENUM_ORIGIN_BOX_BLEED_BOX)) {
			mEnumOriginBox = ENUM_NO_ORIGIN_BOX_BLEED_BOX;
		} else if (str.equals(ENUM_ORIGIN_BOX_TRIM_BOX)) {
			mEnumOriginBox = ENUM_NO_ORIGIN_BOX_TRIM_BOX;
		}
	}

	/**
	 * データを設定する(内部用)
	 * @param str 文字列
	 */
	private void setOriginBoxBase(String str) {
		// The string is stored before the code is derived, so if str is null this field is still
		// set when the exception leaves setEnumOriginBoxBase.
		mOriginBox = str;
		setEnumOriginBoxBase(str);
	}

	/**
	 * 基準領域を設定する
	 * @param str 基準領域
	 */
	public void setOriginBox(String str) {
		// The value is assigned first and the update flag is raised only after that; a
		// NullPointerException from the enum mapping means no flag is raised.
		setOriginBoxBase(str);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 基準領域を返す
	 * @return 基準領域
	 */
	public String getOriginBox() {
		return mOriginBox;
	}

	/**
	 * 基準領域の整数値を返す
	 * @return 基準領域の整数値
	 */
	public int getEnumOriginBox() {
		// The code matches mOriginBox only because both are set together in setOriginBoxBase.
		return mEnumOriginBox;
	}

	/**
	 * 基準位置の整数値を設定する(内部用)
	 * @param str 基準位置
	 */
	private void setEnumLayoutOriginBase(String str) {
		// This follows the same pattern as the origin box mapping: the default is 99, and only the
		// exact strings "LowerLeft", "Center" and "UpperLeft" give 0, 1 and 2.
		mEnumLayoutOrigin = ENUM_NO_LAYOUT_ORIGIN_OTHER;
		if (str.equals(ENUM_LAYOUT_ORIGIN_LOWER_LEFT)) {
			mEnumLayoutOrigin = ENUM_NO_LAYOUT_ORIGIN_LOWER_LEFT;
		} else if (str.equals(ENUM_LAYOUT_ORIGIN_CENTER)) {
			mEnumLayoutOrigin = ENUM_NO_LAYOUT_ORIGIN_CENTER;
		} else if (str.equals(ENUM_LAYOUT_ORIGIN_UPPER_LEFT)) {
			mEnumLayoutOrigin = ENUM_NO_LAYOUT_ORIGIN_UPPER_LEFT;
		}
	}


	/**
	 * データを設定する(内部用)
	 * @param str 文字列
	 */
	private void setLayoutOriginBase(String str) {
		// Passing null stores null here and then throws in setEnumLayoutOriginBase, leaving the
		// integer code unchanged.
		mLayoutOrigin = str;
		setEnumLayoutOriginBase(str);
	}

	/**
	 * 基準位置を設定する
	 * @param str 基準位置
	 */
	public void setLayoutOrigin(String str) {
		setLayoutOriginBase(str);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 基準位置を返す
	 * @return 基準位置
	 */
	public String getLayoutOrigin() {
		return mLayoutOrigin;
	}

	/**
	 * 基準位置の整数値を返す
	 * @return 基準位置の整数値
	 */
	public int getEnumLayoutOrigin() {
		return mEnumLayoutOrigin;
	}

	/**
	 * 基準点からのオフセット位置を設定する(内部用)
	 * @param pair 基準点からのオフセット位置
	 */
	private void setOffsetOriginBase(XYPair pair) {
		// The reference is stored as is; makeTextElement later calls getXYPair on it, so it must
		// be non-null before output.
		mOffsetOrigin = pair;
	}

	/**
	 * 基準点からのオフセット位置を設定する
	 * @param pair 基準点からのオフセット位置
	 */
	public void setOffsetOrigin(XYPair pair) {
		setOffsetOriginBase(pair);
		// This setter notifies the UpdateManager even when the new pair equals the current one.
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 基準点からのオフセット位置を返す
	 * @return 基準点からのオフセット位置
	 */
	public XYPair getOffsetOrigin() {
		return mOffsetOrigin;
	}

	/**
	 * 見開ページ自動分割の有無を設定する(内部用)
	 * @param flags 見開ページ自動分割
	 */
	private void setAutoSpreadingBase(boolean flags) {
		mAutoSpreading = flags;
	}

	/**
	 * 見開ページ自動分割の有無を設定する
	 * @param flags 見開ページ自動分割
	 */
	public void setAutoSpreading(boolean flags) {
		// As with the other public setters, the change flag is raised on every call, whatever the
		// previous value.
		setAutoSpreadingBase(flags);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 見開ページ自動分割の有無を返す
	 * @return 見開ページ自動分割:true/false
	 */
	public boolean getAutoSpreading() {
		return mAutoSpreading;
	}

	/**
	 * 表紙をページ資料化しないを設定する(内部用)
	 * @param flags 表紙をページ資料化しないの有無
	 */
	private void setSpreadCoverPageBase(boolean flags) {
		mSpreadCoverPage = flags;
	}

	/**
	 * 表紙をページ資料化しないの有無を設定する
	 * @param flags 表紙をページ資料化しないの有無
	 */
	public void setSpreadCoverPage(boolean flags) {
		setSpreadCoverPageBase(flags);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 表紙をページ資料化しないの有無を返す
	 * @return 表紙をページ資料化しないの有無:true/false
	 */
	public boolean getSpreadCoverPage() {
		return mSpreadCoverPage;
	}

	/**
	 * 出力単位基準位置の整数値を設定する(内部用)
	 * @param str 出力単位基準位置
	 */
	private void setEnumSpreadOriginBase(String str) {
		// "BothEnds" has a string constant but no branch here, so it maps to 99 like any unknown
		// value. "Center" maps to 1.
		mEnumSpreadOrigin = ENUM_NO_SPREAD_ORIGIN_OTHER;
		if (str.equals(ENUM_SPREAD_ORIGIN_TOP_LEFT)) {
			mEnumSpreadOrigin = ENUM_NO_SPREAD_ORIGIN_TOP_LEFT;
		} else if (str.equals(ENUM_SPREAD_ORIGIN_CENTER)) {
			mEnumSpreadOrigin = ENUM_NO_SPREAD_ORIGIN_CENTER;
		} else if (str.equals(ENUM_SPREAD_ORIGIN_BOTTOM_RIGHT)) {
			mEnumSpreadOrigin = ENUM_NO_SPREAD_ORIGIN_BOTTOM_RIGHT;
		}
	}

	/**
	 * データを設定する(内部用)
	 * @param str 文字列
	 */
	private void setSpreadOriginBase(String str) {
		// The string field keeps the exact input, even for values that map to 99, and that string
		// is what makeTextElement writes out.
		mSpreadOrigin = str;
		setEnumSpreadOriginBase(str);
	}

	/**
	 * 出力単位基準位置を設定する
	 * @param str 出力単位基準位置
	 */
	public void setSpreadOrigin(String str) {
		setSpreadOriginBase(str);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 出力単位基準位置を返す
	 * @return 出力単位基準位置
	 */
	public String getSpreadOrigin() {
		return mSpreadOrigin;
	}

	/**
	 * 出力単位基準位置の整数値を返す
	 * @return  出力単位基準位置の整数値
	 */
	public int getEnumSpreadOrigin() {
		return mEnumSpreadOrigin;
	}

    /**
     * PDF以外の版面に合せ拡大縮小の有無を設定する(内部用)
     * @param autoScaling サイズ倍率を変更するかどうか
     */
    private void setAutoScalingBase(boolean autoScaling) {
     // The field starts false; parseElement always overwrites it, using false when the attribute
     // is absent.
     mAutoScaling = autoScaling;
    }

    /**
     * PDF以外の版面に合せ拡大縮小の有無を設定する
     * @param autoScaling サイズ倍率を変更するかどうか
     */
    public void setAutoScaling(boolean autoScaling) {
        setAutoScalingBase(autoScaling);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * PDF以外の版面に合せ拡大縮小の有無を取得する
     * @return サイズ倍率を変更するかどうか
     */
    public boolean isAutoScaling() {
        return mAutoScaling;
    }

    /**
     * 拡大縮小の基準点を設定する(内部用)
     * @param scalingOrigin 拡大縮小の基準点
     */
    private void setScalingOriginBase(String scalingOrigin) {
        // No check is made here; a null value is stored, and makeTextElement then leaves the
        // ScalingOrigin attribute out.
        mScalingOrigin = scalingOrigin;
    }

    /**
     * 拡大縮小の基準点を設定する
     * @param scalingOrigin 拡大縮小の基準点
     */
    public void setScalingOrigin(String scalingOrigin) {
        // This is the only public way to change the default of "Auto".
        setScalingOriginBase(scalingOrigin);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * 拡大縮小の基準点を返す
     * @return 拡大縮小の基準点
     */
    public String getScalingOrigin() {
        return mScalingOrigin;
    }

	/**
	 * テキスト要素文字列を作成する
	 * @return テキスト要素文字列
	 */
	public String makeTextElement() throws IOException {
		// The whole element is buffered in memory and returned as one string, using the
		// Writer-based overload.
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	/**
	 * テキスト要素文字列を作成する
	 * @param w テキスト要素文字列出力先
	 * @exception IOException IO例外
	 */
	public void makeTextElement(Writer w) throws IOException {
		// Properties rejects null keys and values with NullPointerException. So OriginBox,
		// LayoutOrigin, SpreadOrigin and OffsetOrigin must all be set before this runs, either by
		// a setter or by parseElement.
		Properties p = new Properties();

		p.setProperty(ATTRIBUTE_NAME_ORIGIN_BOX, mOriginBox);
		p.setProperty(ATTRIBUTE_NAME_LAYOUT_ORIGIN, mLayoutOrigin);
		p.setProperty(ATTRIBUTE_NAME_OFFSET_ORIGIN, mOffsetOrigin.getXYPair());
		// Boolean.toString writes the literal "true" or "false", which parseElement reads back
		// with parseBoolean.
		p.setProperty(ATTRIBUTE_NAME_AUTO_SPREADING, Boolean.toString(mAutoSpreading));
		p.setProperty(ATTRIBUTE_NAME_SPREAD_COVER_PAGE, Boolean.toString(mSpreadCoverPage));
		p.setProperty(ATTRIBUTE_NAME_SPREAD_ORIGIN, mSpreadOrigin);
		p.setProperty(ATTRIBUTE_NAME_AUTO_SCALING, Boolean.toString(mAutoScaling));
        // ScalingOrigin is the only attribute guarded against null, so it is simply omitted
        // instead of throwing.
        if (null != mScalingOrigin) {
            p.setProperty(ATTRIBUTE_NAME_SCALING_ORIGIN, mScalingOrigin);
        }

		// The false argument marks the element as having no children, and only text[0] is written.
		// This matches appendChild, which ignores its argument.
		String[] text = JobModelUtility.createElementString(ELEMENT_NAME, p, false);
		try {
			w.write(text[0]);
		} catch (IOException e) {
			e.printStackTrace();
			LogMessage msg = new LogMessage(
					"IOException", "makeTextElement", ELEMENT_NAME);
			LoggerHolder.getLogger().error(msg);
			throw e;
		}
	}

	/**
	 * プロパティのデータをパースして設定する
	 * @param p パースするプロパティ
	 */
	public void parseElement(Properties p) {

	    // Base setters are used so that loading does not mark the model as updated. A missing
	    // OriginBox, LayoutOrigin or SpreadOrigin attribute gives null, which throws at the enum
	    // mapping.
	    setOriginBoxBase(
	            p.getProperty(ATTRIBUTE_NAME_ORIGIN_BOX));
	    setLayoutOriginBase(
	            p.getProperty(ATTRIBUTE_NAME_LAYOUT_ORIGIN));
	    // The OffsetOrigin text goes straight to the XYPair constructor; a missing attribute
	    // passes null to that constructor.
	    setOffsetOriginBase(
	            new XYPair(p.getProperty(ATTRIBUTE_NAME_OFFSET_ORIGIN)));
	    // parseBoolean is true only for "true", ignoring case. So "TRUE" gives true, while "yes"
	    // or a missing attribute gives false.
	    setAutoSpreadingBase(
	            Boolean.parseBoolean(p.getProperty(ATTRIBUTE_NAME_AUTO_SPREADING)));
	    setSpreadCoverPageBase(
	            Boolean.parseBoolean(p.getProperty(ATTRIBUTE_NAME_SPREAD_COVER_PAGE)));
	    setSpreadOriginBase(
	            p.getProperty(ATTRIBUTE_NAME_SPREAD_ORIGIN));
	    setAutoScalingBase(
	            Boolean.parseBoolean(p.getProperty(ATTRIBUTE_NAME_AUTO_SCALING)));
        // When ScalingOrigin is absent, the current value, "Auto" by default, is kept rather than
        // cleared. This mirrors makeTextElement, which omits the attribute when it is null.
        String scalingOrigin = p.getProperty(ATTRIBUTE_NAME_SCALING_ORIGIN);
        if (null != scalingOrigin) {
            setScalingOriginBase(scalingOrigin);
        }
	}

	/**
	 * 子要素があるようであれば子要素を追加する
	 * @param d 追加する子要素
	 */
	public void appendChild(DataObjectInterface d) {
		// 子要素はない
	}
}
/** end of file */
