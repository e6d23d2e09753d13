/*
 * Holds the text style of a StyleInfo XML element: font name, four integer flags, character set,
 * font size, a six-value CTM array, a four-value output colour array in C, M, Y, K order, four
 * per-plate values and an optional all-plates value. XML attribute strings enter through
 * setAttribute, which dispatches each known name to a typed setter that parses numbers or arrays,
 * and getAttribute turns each field back into a string. The two save methods emit the attributes
 * in one fixed order and skip AllValue while it is null, so a null mAllValue means the attribute
 * is absent. The class takes no child elements.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * StyleInfoエンティティクラスです。
 *
 *
 */
public class StyleInfo extends XMLEntity {

	/********************************************************************
	 * 定数
	 ********************************************************************/

	/** ノード名(StyleInfo)				 */
	public static final String NODE_STYLEINFO = "StyleInfo";

	/** 属性名(FontName:フォント名) */
	public static final String ATT_FONTNAME = "FontName";

	/**	属性名(IsBold:文字太さフラグ) */
	public static final String ATT_ISBOLD = "IsBold";

	/** 属性名(IsItalic:文字傾きフラグ) */
	public static final String ATT_ISITALIC = "IsItalic";

	/** 属性名(IsUnderline:文字下線フラグ) */
	public static final String ATT_ISUNDERLINE = "IsUnderline";

	/** 属性名(IsStrikeout:文字打ち消し線フラグ) */
	public static final String ATT_ISSTRIKEOUT = "IsStrikeout";

	/** 属性名(CharSet:文字セット) */
	public static final String ATT_CHARSET = "CharSet";

	/** 属性名(FontSize:文字サイズ) */
	public static final String ATT_FONTSIZE = "FontSize";


	/** 属性名(CTM) */
	public static final String ATT_CTM = "CTM";

	/** 属性名(OutputColor:印刷色(配列))		 */
	public static final String ATT_OUTPUTCOLOR = "OutputColor";

	/** 属性名(CValue:印刷C値)				 */
	public static final String ATT_CVALUE = "CValue";

	/**	属性名(MValue:印刷M値)	 */
	public static final String ATT_MVALUE = "MValue";

	/**	属性名(YValue:印刷Y値)		 */
	public static final String ATT_YVALUE = "YValue";

	/** 属性名(KValue:印刷K値)		 */
	public static final String ATT_KVALUE = "KValue";

	/** 属性名(AllValue:印刷ALL値)		 */
	public static final String ATT_ALLVALUE = "AllValue";


	/*******************************************************************
	 * 属性定数
	 ********************************************************************/
	/** 出力しない					 */
	public static final int VAL_NOTOUTPUT = 0;
	/** 出力する						 */
	public static final int VAL_OUTPUT = 1;
	/** 各版アレイ順位(C版)			 */
	public static final int VAL_C_ARRAY_NO = 0;
	/** 各版アレイ順位(M版)			 */
	public static final int VAL_M_ARRAY_NO = 1;
	/** 各版アレイ順位(Y版)			 */
	public static final int VAL_Y_ARRAY_NO = 2;
	/** 各版アレイ順位(K版)			 */
	public static final int VAL_K_ARRAY_NO = 3;


	/*******************************************************************
	 * 変数
	 ********************************************************************/

	/** フォント名				 */
	private String mFontName = "";

	/** 文字太さフラグ		 */
	private int mIsBold = 0;

	/** 文字傾きフラグ		 */
	private int mIsItalic = 0;

	/** 文字下線フラグ		 */
	private int mIsUnderline = 0;

	/** 文字打ち消し線フラグ		 */
	private int mIsStrikeout = 0;

	/** 文字セット			 */
	private String mCharSet = "";

	/** 印刷色(CMYK順)			 */
	private int[] mOutputColor = {1 , 1 , 1 , 1};


	/** 文字サイズ					 */
	private double mFontSize = 10.0;

	/** CTM		 */
	private double[] mCTM = new double[6];


	/** 印刷C値					 */
	private double mCValue = 0;

	/** 印刷M値					 */
	private double mMValue = 0;

	/** 印刷Y値						 */
	private double mYValue = 0;

	/** 印刷K値						 */
	private double mKValue = 0;

	/** 印刷ALL値						 */
	private Double mAllValue = null;


	/** コンストラクタです。	 */
	public StyleInfo() {
		// Passes the element name to the base class with an empty second argument; the field
		// initializers supply the defaults, such as font size 10.0 and output colour 1 1 1 1.
		super(NODE_STYLEINFO , "");
	}



	/**	 クリア処理です。
	 */
	public void clear() {
		// Releases the string and array fields only; flags, font size and plate values stay as
		// they are, and getAttribute then returns null for CTM and OutputColor through its null
		// checks.
		mFontName = null;
		mCharSet = null;
		mCTM = null;
		mOutputColor = null;
	}

	/*******************************************************************
	 * 外部向けインターフェース
	 ********************************************************************/
	/** フォント名を取得します。
	 * @return フォント名
	 */
	public String getAttFontName() {
		return mFontName;
	}

	/**
	 * 文字太さフラグを取得します。<BR>
	 * @return 文字太さフラグ
	 */
	public int getAttIsBold() {
		return mIsBold;
	}

	/**
	 * 文字傾きフラグを取得します。<BR>
	 * @return 文字傾きフラグ
	 */
	public int getAttIsItalic() {
		return mIsItalic;
	}

	/**
	 * 文字下線フラグを取得します。<BR>
	 * @return 文字下線フラグ
	 */
	public int getAttIsUnderline() {
		return mIsUnderline;
	}

	/**
	 * 文字打ち消し線フラグを取得します。<BR>
	 * @return 文字打ち消し線フラグ
	 */
	public int getAttIsStrikeout() {
		return mIsStrikeout;
	}

	/**
	 * CharSetを取得します。<BR>
	 * @return CharSet
	 */
	public String getAttCharSet() {
		return mCharSet;
	}

	/**
	 * 文字サイズを取得します。
	 * @return 文字サイズ
	 */
	public double getAttFontSize() {
		return mFontSize;
	}

	/**
	 * CTMを取得します。<BR>
	 * @return CTM
	 */
	public double[] getAttCTM() {
		// Returns the stored array itself, so changes the caller makes to it change this entity
		// too.
		return mCTM;
	}

	/**
	 * 印刷色を取得します。
	 * @return 印刷色(配列)
	 */
	public int[] getAttOutputColor() {
		// Also the stored array itself; index it with the VAL_C_ARRAY_NO to VAL_K_ARRAY_NO
		// constants, 0 to 3 in C, M, Y, K order.
		return mOutputColor;
	}

	/**	 * 印刷C値を取得します。
	 * @return 印刷C値
	 */

	public double getAttCValue() {
		return mCValue;
	}

	/**
	 * 印刷M値を取得します。
	 * @return 印刷M値
	 */
	public double getAttMValue() {
		return mMValue;
	}

	/** 印刷Y値
	 * を取得します。
	 * @return 印刷Y値
	 */
	public double getAttYValue() {
		return mYValue;
	}

	/**	 * 印刷K値
	 * を取得します。
	 * @return 印刷K値
	 */
	public double getAttKValue() {
		return mKValue;
	}

	/**	 * 印刷ALL値
	 * を取得します。
	 * @return 印刷ALL値
	 */
	public Double getAttAllValue() {
		// Null means no AllValue has been set, and the save methods then leave the attribute out.
		return mAllValue;
	}

	/** フォント名を設定します。
	 * @param attName フォント名
	 */

	public void setAttFontName(String attName) {
		this.mFontName = attName;
	}

	/** 文字太さフラグを設定します。<BR>
	 *@param attIsBold 文字太さフラグ
	 */
	public void setAttIsBold(int attIsBold) {
		this.mIsBold = attIsBold;
	}

	/** 文字太さフラグを設定します。<BR>
	 *@param attIsBold 文字太さフラグ
	 */
	public void setAttIsBold(String attIsBold) {
		// A null or empty string keeps the current flag, so an absent attribute leaves the default
		// 0.
		if((attIsBold == null) || (attIsBold.length() == 0)){
			return;
		}

		// Parsed as a decimal integer, so "1" gives 1; non-numeric text throws
		// NumberFormatException out through setAttribute.
		this.mIsBold = new Integer(attIsBold).intValue();
	}

	/** 文字傾きフラグを設定します。<BR>
	 *@param attIsItalic 文字傾きフラグ
	 */
	public void setAttIsItalic(int attIsItalic) {
		this.mIsItalic = attIsItalic;
	}

	/** 文字傾きフラグを設定します。<BR>
	 *@param attIsItalic 文字傾きフラグ
	 */
	public void setAttIsItalic(String attIsItalic) {
		// Same null and empty guard as the bold flag.
		if((attIsItalic == null) || (attIsItalic.length() == 0)){
			return;
		}

		this.mIsItalic = new Integer(attIsItalic).intValue();
	}

	/** 文字下線フラグを設定します。<BR>
	 *@param attIsUnderline 文字下線フラグ
	 */
	public void setAttIsUnderline(int attIsUnderline) {
		this.mIsUnderline = attIsUnderline;
	}

	/** 文字下線フラグを設定します。<BR>
	 *@param attIsUnderline 文字下線フラグ
	 */
	public void setAttIsUnderline(String attIsUnderline) {
		if((attIsUnderline == null) || (attIsUnderline.length() == 0)){
			return;
		}

		this.mIsUnderline = new Integer(attIsUnderline).intValue();
	}

	/** 文字打ち消し線フラグを設定します。<BR>
	 *@param attIsStrikeout 文字打ち消し線フラグ
	 */
	public void setAttIsStrikeout(int attIsStrikeout) {
		this.mIsStrikeout = attIsStrikeout;
	}

	/** 文字打ち消し線フラグを設定します。<BR>
	 *@param attIsStrikeout 文字打ち消し線フラグ
	 */
	public void setAttIsStrikeout(String attIsStrikeout) {
		if((attIsStrikeout == null) || (attIsStrikeout.length() == 0)){
			return;
		}

		this.mIsStrikeout = new Integer(attIsStrikeout).intValue();
	}

	/** CharSetを設定します。<BR>
	 *@param attCharSet CharSet
	 */
	public void setAttCharSet(String attCharSet) {
		this.mCharSet = attCharSet;
	}

	/** 文字サイズを設定します。
	 * @param atrFontSize 文字サイズ
	 */
	public void setAttFontSize(double atrFontSize) {
		this.mFontSize = atrFontSize;
	}

	/** 文字サイズ
	 * を設定します。
	 * @param atrFontSize 文字サイズ
	 */
	public void setAttFontSize(String atrFontSize) {
		// Null or empty keeps the current size, 10.0 by default.
		if((atrFontSize == null) || (atrFontSize.length() == 0)){
			return;
		}

		// Parsed as a double, so "12.5" gives 12.5; non-numeric text throws NumberFormatException.
		this.mFontSize = new Double(atrFontSize).doubleValue();
	}

	/** CTMを設定します。<BR>
	 *@param attCTM CTM
	 */
	public void setAttCTM(double[] attCTM) {
		// Keeps the caller's array by reference; getAttribute reads indices 0 to 5, so the array
		// needs at least six elements or must be null.
		this.mCTM = attCTM;
	}

	/** CTMを設定します。<BR>
	 *@param attCTM CTM
	 */
	public void setAttCTM(String attCTM) {
		// Unlike the numeric setters there is no null or empty check here; whatever
		// StrTo.StrToDoubleArray returns replaces the current array.
		this.mCTM = StrTo.StrToDoubleArray(attCTM);
	}

	/** 印刷色を設定します。
	 * @param attOutputColor 印刷CMYK順
	 */
	public void setAttOutputColor(int[] attOutputColor) {
		// Kept by reference; getAttribute reads indices 0 to 3, so the array needs at least four
		// elements or must be null.
		this.mOutputColor = attOutputColor;
	}

	/** 印刷色を設定します。
	 * @param attOutputColor 印刷CMYK順
	 */
	public void setAttOutputColor(String attOutputColor) {

		// As with CTM, the StrTo.StrToIntArray result replaces the array with no null or empty
		// check first.
		this.mOutputColor = StrTo.StrToIntArray(attOutputColor);
	}

	/**	 * 印刷C値を設定します。
	 * @param attCValue 印刷C値
	 */
	public void setAttCValue(double attCValue) {
		this.mCValue = attCValue;
	}

	/**
	 * 印刷C値を設定します。
	 * @param attCValue 印刷C値
	 */
	public void setAttCValue(String attCValue) {
		// Null or empty keeps the current C value; the M, Y and K setters below follow the same
		// rule.
		if((attCValue == null) || (attCValue.length() == 0)){
			return;
		}

		// Parsed as a double, so "30" stores 30.0.
		this.mCValue = new Double(attCValue).doubleValue();
	}


	/**
	 * 印刷M値を設定します。
	 * @param attMValue 印刷M値
	 */
	public void setAttMValue(double attMValue) {
		this.mMValue = attMValue;
	}

	/**
	 * 印刷M値を設定します。
	 * @param attMValue 印刷M値
	 */
	public void setAttMValue(String attMValue) {
		if((attMValue == null) || (attMValue.length() == 0)){
			return;
		}

		this.mMValue = new Double(attMValue).doubleValue();
	}


	/**
	 * 印刷Y値を設定します。
	 * @param attYValue 印刷Y値
	 */
	public void setAttYValue(double attYValue) {
		this.mYValue = attYValue;
	}


	/**	 * 印刷Y値を設定します。
	 * @param attYValue 印刷Y値
	 */
	public void setAttYValue(String attYValue) {
		if((attYValue == null) || (attYValue.length() == 0)){
			return;
		}

		this.mYValue = new Double(attYValue).doubleValue();
	}


	/**	 * 印刷K値を設定します。
	 * @param attKValue 印刷K値
	 */
	public void setAttKValue(double attKValue) {
		this.mKValue = attKValue;
	}


	/**	 * 印刷K値を設定します。
	 * @param attKValue 印刷K値
	 */
	public void setAttKValue(String attKValue) {
		if((attKValue == null) || (attKValue.length() == 0)){
			return;
		}

		this.mKValue = new Double(attKValue).doubleValue();
	}

	/**	 * 印刷ＡＬＬ値を設定します。
	 * @param attAllValue 印刷ＡＬＬ値
	 */
	public void setAttAllValue(Double attAllValue) {
		this.mAllValue = attAllValue;
	}

	/**
	 * 印刷ＡＬＬ値を設定します。
	 * @param attAllValue 印刷ＡＬＬ値
	 */
	public void setAttAllValue(String attAllValue) {
		// Null or empty leaves mAllValue as it was, so a field that is still null stays absent
		// from saved XML.
		if((attAllValue == null) || (attAllValue.length() == 0)){
			return;
		}

		// The parsed double is boxed into mAllValue, so "50" stores 50.0 and from then on the save
		// methods write the attribute.
		this.mAllValue = new Double(attAllValue).doubleValue();
	}


	/**
         * 属性の値を設定します。<BR>
         * @param name 属性名
         * @param value 属性値
         */
	public void setAttribute(String name , String value) {


		// フォント名
		if(name.equals(ATT_FONTNAME) == true) {
			// Names are matched exactly and case-sensitively; a null name throws
			// NullPointerException at the first equals call.
			setAttFontName(value);
		}
		// 文字太さフラグ
		else if(name.equals(ATT_ISBOLD) == true) {
			setAttIsBold(value);
		}
		// 文字傾きフラグ
		else if(name.equals(ATT_ISITALIC) == true) {
			setAttIsItalic(value);
		}
		// 文字下線フラグ
		else if(name.equals(ATT_ISUNDERLINE) == true) {
			setAttIsUnderline(value);
		}
		// 文字打ち消し線フラグ
		else if(name.equals(ATT_ISSTRIKEOUT) == true) {
			setAttIsStrikeout(value);
		}
		// 文字セット
		else if(name.equals(ATT_CHARSET) == true) {
			setAttCharSet(value);
		}
		// 文字サイズ
		else if(name.equals(ATT_FONTSIZE) == true) {
			setAttFontSize(value);
		}
		// CTM
		else if(name.equals(ATT_CTM) == true) {
			// CTM text goes through the string overload and so through StrTo, not through a
			// numeric parse here.
			setAttCTM(value);

		}
		// 印刷色
		else if(name.equals(ATT_OUTPUTCOLOR) == true) {
			setAttOutputColor(value);
		}
		// 印刷C値
		else if(name.equals(ATT_CVALUE) == true) {
			setAttCValue(value);
		}
		// 印刷M値
		else if(name.equals(ATT_MVALUE) == true) {
			setAttMValue(value);
		}
		// 印刷Y値
		else if(name.equals(ATT_YVALUE) == true) {
			setAttYValue(value);
		}
		// 印刷K値
		else if(name.equals(ATT_KVALUE) == true) {
			setAttKValue(value);
		}
		// 印刷ALL値
		else if(name.equals(ATT_ALLVALUE) == true) {
			// A name matching none of the constants falls through every branch and is ignored.
			setAttAllValue(value);
		}

	}

	/**
	 * 子ノードを設定します。<BR>
	 *
	 * @param element 子ノード
	 * @throws ServiceException
	 */
	public boolean setChildNode(Element element) throws ServiceException {
		// 所属ノードがない
		return false;
	}

	/**
         * 属性値を取得します。<BR>
	 * @param name 属性名
	 * @return 属性値
	 */
	public String getAttribute(String name) {

		if(name.equals(ATT_FONTNAME) == true) {
			// Strings are returned as stored, so after clear this is null.
			return mFontName;
		} else if(name.equals(ATT_ISBOLD) == true) {
			return (new Integer(mIsBold)).toString();
		} else if(name.equals(ATT_ISITALIC) == true) {
			return (new Integer(mIsItalic)).toString();
		} else if(name.equals(ATT_ISUNDERLINE) == true) {
			return (new Integer(mIsUnderline)).toString();
		} else if(name.equals(ATT_ISSTRIKEOUT) == true) {
			return (new Integer(mIsStrikeout)).toString();
		} else if(name.equals(ATT_CHARSET) == true) {
			return (mCharSet);
		} else if(name.equals(ATT_FONTSIZE) == true) {
			return (new Double(mFontSize)).toString();
		} else if(name.equals(ATT_CTM) == true) {
			// Joins the six entries with single spaces, so {1, 0, 0, 1, 0, 0} gives "1.0 0.0 0.0
			// 1.0 0.0 0.0"; a null array gives null.
			return (mCTM == null) ? null : (mCTM[0] + " " + mCTM[1] + " " + mCTM[2] + " " + mCTM[3] + " " + mCTM[4] + " " + mCTM[5]);
		} else if(name.equals(ATT_OUTPUTCOLOR) == true) {
			// Joins the four entries in C, M, Y, K order, so the default array gives "1 1 1 1"; a
			// null array gives null.
			return (mOutputColor == null) ? null : (mOutputColor[0] + " " + mOutputColor[1] + " " + mOutputColor[2] + " " + mOutputColor[3]);
		} else if(name.equals(ATT_CVALUE) == true) {
			return (new Double(mCValue)).toString();
		} else if(name.equals(ATT_MVALUE) == true) {
			return (new Double(mMValue)).toString();
		} else if(name.equals(ATT_YVALUE) == true) {
			return (new Double(mYValue)).toString();
		} else if(name.equals(ATT_KVALUE) == true) {
			return (new Double(mKValue)).toString();
		} else if(name.equals(ATT_ALLVALUE) == true) {
			// Unboxes mAllValue, so it has to be non-null here; both save methods check this
			// before passing this name on.
			return (new Double(mAllValue.doubleValue())).toString();
		}

		// Any name not listed above yields null.
		return null;
	}

	/**
	 * xml文字列を構築します<BR>
	 * @return xml文字列
	 */
	public String makeTextDocument() throws ServiceException {

		StringBuffer szResult = new StringBuffer();

		szResult.append("<" + NODE_STYLEINFO);


		// The call order fixes the attribute order in the output and matches the order in
		// makeTextChildNode, so both save paths agree.
		makeTextDocument(szResult , ATT_FONTNAME);
		makeTextDocument(szResult , ATT_ISBOLD);
		makeTextDocument(szResult , ATT_ISITALIC);
		makeTextDocument(szResult , ATT_ISUNDERLINE);
		makeTextDocument(szResult , ATT_ISSTRIKEOUT);
		makeTextDocument(szResult , ATT_CHARSET);
		makeTextDocument(szResult , ATT_FONTSIZE);
		makeTextDocument(szResult , ATT_CTM);
		makeTextDocument(szResult , ATT_OUTPUTCOLOR);
		makeTextDocument(szResult , ATT_CVALUE);
		makeTextDocument(szResult , ATT_MVALUE);
		makeTextDocument(szResult , ATT_YVALUE);
		makeTextDocument(szResult , ATT_KVALUE);
		// AllValue is handled only when set, so a null field leaves the attribute out instead of
		// having getAttribute unbox it.
		if(mAllValue != null) {
			makeTextDocument(szResult , ATT_ALLVALUE);
		}

		// The start tag is closed and the end tag follows at once, since StyleInfo holds no child
		// elements.
		szResult.append(">\n");

		szResult.append("</" + NODE_STYLEINFO + ">\n");

		return szResult.toString();
	}


	/**
	 * xml文字列を構築し、ビジターに出力します<BR>
	 * @param visitor 出力先ビジター
	 */
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor){


		// With no visitor there is nowhere to write, so nothing is built.
		if(visitor == null){
			return;
		}

		StringBuffer szResult = new StringBuffer();

		// The tag opening must reach the visitor before the attribute text gathered in szResult,
		// which is sent as one string once every name has been handled.
		visitor.appentXmlString("<" + NODE_STYLEINFO);

		makeTextDocument(szResult , ATT_FONTNAME);
		makeTextDocument(szResult , ATT_ISBOLD);
		makeTextDocument(szResult , ATT_ISITALIC);
		makeTextDocument(szResult , ATT_ISUNDERLINE);
		makeTextDocument(szResult , ATT_ISSTRIKEOUT);
		makeTextDocument(szResult , ATT_CHARSET);
		makeTextDocument(szResult , ATT_FONTSIZE);
		makeTextDocument(szResult , ATT_CTM);
		makeTextDocument(szResult , ATT_OUTPUTCOLOR);
		makeTextDocument(szResult , ATT_CVALUE);
		makeTextDocument(szResult , ATT_MVALUE);
		makeTextDocument(szResult , ATT_YVALUE);
		makeTextDocument(szResult , ATT_KVALUE);
		// The same null check as in makeTextDocument, so both save paths omit AllValue in the same
		// cases.
		if(mAllValue != null) {
			makeTextDocument(szResult , ATT_ALLVALUE);
		}

		visitor.appentXmlString(szResult.toString());

		visitor.appentXmlString(">\n");

		// Ends the element with no content between the tags, as makeTextDocument does.
		visitor.appentXmlString("</" + NODE_STYLEINFO + ">\n");
	}


}
