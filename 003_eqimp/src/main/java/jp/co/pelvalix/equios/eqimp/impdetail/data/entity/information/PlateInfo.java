/*
 * Holds the plate output settings of a PlateInfo XML element: three integer flags, four ink name
 * strings, an output order string and a double pitch. Values arrive as attribute name/value string
 * pairs through setAttribute, which routes each known name to a typed setter that parses numbers,
 * and leave again as strings through getAttribute. The two save methods walk the same nine
 * attribute names in one fixed order, handing each to the inherited makeTextDocument overload, and
 * close the element at once because setChildNode accepts no children. Defaults are 0 for the flags
 * and pitch, C, M, Y and K for the names, and CMYK for the order.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * PlateInfoエンティティクラスです。
 *
 *
 */
public class PlateInfo extends XMLEntity {

	/********************************************************************
	 * 定数
	 ********************************************************************/

	/** ノード名(PlateInfo) */
	public static final String NODE_PLATEINFO = "PlateInfo";

	/** 属性名(IsSpotOutput:スポットインキ出力設定) */
	public static final String ATT_ISSPOTOUTPUT = "IsSpotOutput";

	/** 属性名(IsOverlapOutput:重複インキを自動選択) */
	public static final String ATT_ISOVERLAPOUTPUT = "IsOverlapOutput";

	/** 属性名(IsProcessOverlap:印刷禁止処理) */
	public static final String ATT_ISPROCESSOVERLAP = "IsProcessOverlap";

	/** 属性名(CName:C名前) */
	public static final String ATT_CNAME = "CName";

	/** 属性名(MName:M名前) */
	public static final String ATT_MNAME = "MName";

	/** 属性名(YName:Y名前) */
	public static final String ATT_YNAME = "YName";

	/** 属性名(KName:K名前) */
	public static final String ATT_KNAME = "KName";

	/** 属性名(OutputOrder:出力順番号) */
	public static final String ATT_OUTPUTORDER = "OutputOrder";

	/** 属性名(NamePitch:名前付きピッチ) */
	public static final String ATT_NAMEPITCH = "NamePitch";

	/********************************************************************
	 * 内部変数
	 ********************************************************************/

	/** スポットインキ出力設定			 */
	private int mIsSpotOutput = 0;
	/** 重複インキを自動選択				 */
	private int mIsOverlapOutput = 0;
	/** 印刷禁止処理			 */
	private int mIsProcessOverlap = 0;
	/** C名前				 */
	private String mCName = "C";
	/** M名前			 */
	private String mMName = "M";
	/** Y名前				 */
	private String mYName = "Y";
	/** K名前				 */
	private String mKName = "K";
	/** 出力順番号 						 */
	private String mOutputOrder = "CMYK";
	/** 名前付きピッチ				 */
	private double mNamePitch = 0;


	/********************************************************************
	 * コンストラクタ
	 ********************************************************************/
	/**
	 * コンストラクタです。
	 */
	public PlateInfo() {
		// Passes the element name to the base class along with an empty second argument; the field
		// initializers above supply every attribute default.
		super(NODE_PLATEINFO, "");
	}

	/********************************************************************
	 * クリア処理
	 ********************************************************************/

	/**
	 *クリア処理です。
	 */
	public void clear() {
		// Only the string fields are nulled; the three flags and the pitch keep their current
		// values, and afterwards getAttribute returns null for the four names and the output
		// order.
		mCName = null;
		mMName = null;
		mYName = null;
		mKName = null;
		mOutputOrder = null;
	}

	/*******************************************************************
	 * 外部向けインターフェース
	 ********************************************************************/
	/**
	 * スポットインキ出力設定を取得します。
	 * @return スポットインキ出力設定
	 */
	public int getAttIsSpotOutput() {
		return mIsSpotOutput;
	}

	/**
	 * 重複インキを自動選択を取得します
	 * @return 重複インキを自動選択
	 */
	public int getAttIsOverlapOutput() {
		return mIsOverlapOutput;
	}

	/**
	 * 印刷禁止処理を取得します。
	 * @return 印刷禁止処理
	 */
	public int getAttIsProcessOverlap() {
		return mIsProcessOverlap;
	}

	/**
	 * C名前を取得します。
	 * @return C名前
	 */
	public String getAttCName() {
		return mCName;
	}

	/**
	 * M名前を取得します。
	 * @return M名前
	 */
	public String getAttMName() {
		return mMName;
	}

	/**
	 * Y名前を取得します。
	 * @return Y名前
	 */
	public String getAttYName() {
		return mYName;
	}

	/**
	 * K名前を取得します。
	 * @return K名前
	 */
	public String getAttKName() {
		return mKName;
	}

	/**
	 * 出力順番号を取得します。
	 * @return 出力順番号
	 */
	public String getAttOutputOrder() {
		return mOutputOrder;
	}

	/**
	 * 名前付きピッチを取得します。
	 * @return 名前付きピッチ
	 */
	public double getAttNamePitch() {
		return mNamePitch;
	}

	/**
	 * スポットインキ出力設定を設定します。
	 * @param attIsSpotOutput
	 */
	public void setAttIsSpotOutput(int attIsSpotOutput) {
		mIsSpotOutput = attIsSpotOutput;
	}

	/**
	 * スポットインキ出力設定を設定します。
	 * @param attIsSpotOutput
	 */
	public void setAttIsSpotOutput(String attIsSpotOutput) {
		// A null or empty string leaves the current value unchanged, so an absent attribute keeps
		// the default 0 or whatever was set before.
		if((attIsSpotOutput == null) || (attIsSpotOutput.length() == 0)){
			return;
		}

		// Parsed as a decimal integer, so "1" gives 1; text such as "yes" throws
		// NumberFormatException out of this method and out of setAttribute.
		mIsSpotOutput = new Integer(attIsSpotOutput).intValue();
	}

	/**
	 * 重複インキを自動選択設定<BR>
	 * @param attIsOverlapOutput
	 */
	public void setAttIsOverlapOutput(int attIsOverlapOutput) {
		mIsOverlapOutput = attIsOverlapOutput;
	}

	/**
	 * 重複インキを自動選択設定<BR>
	 * @param attIsOverlapOutput
	 */
	public void setAttIsOverlapOutput(String attIsOverlapOutput) {
		// Same guard as the spot-output setter: null or empty keeps the current value.
		if((attIsOverlapOutput == null) || (attIsOverlapOutput.length() == 0)){
			return;
		}

		mIsOverlapOutput = new Integer(attIsOverlapOutput).intValue();
	}


	/**
	 * 印刷禁止処理を設定します。
	 * @param attIsProcessOverlap
	 */
	public void setAttIsProcessOverlap(int attIsProcessOverlap) {
		mIsProcessOverlap = attIsProcessOverlap;
	}

	/**
	 * 印刷禁止処理を設定します。
	 * @param attIsProcessOverlap
	 */
	public void setAttIsProcessOverlap(String attIsProcessOverlap) {
		// Null or empty keeps the current value; other text must parse as an integer.
		if((attIsProcessOverlap == null) || (attIsProcessOverlap.length() == 0)){
			return;
		}

		mIsProcessOverlap = new Integer(attIsProcessOverlap).intValue();
	}

	/**
	 * C名前を設定します。
	 *
	 * @param attCName
	 */
	public void setAttCName(String attCName) {
		// Stored as given, including null or empty, since the name setters have no guard like the
		// numeric ones.
		mCName = attCName;
	}

	/**
	 * M名前を設定します。
	 * @param attMName M名前
	 */
	public void setAttMName(String attMName) {
		mMName = attMName;
	}

	/**
	 * Y名前を設定します。
	 * @param attYName Y名前
	 */
	public void setAttYName(String attYName) {
		mYName = attYName;
	}

	/**
	 * K名前を設定します。
	 * @param attKName K名前
	 */
	public void setAttKName(String attKName) {
		mKName = attKName;
	}

	/**
	 * 出力順番号を設定します。
	 * @param attOutputOrder 出力順番号
	 */
	public void setAttOutputOrder(String attOutputOrder) {
		mOutputOrder = attOutputOrder;
	}

	/**
	 * 名前付きピッチを設定します。
	 * @param attNamePitch 名前付きピッチ
	 */
	public void setAttNamePitch(double attNamePitch) {
		mNamePitch = attNamePitch;
	}


	/**
	 * 名前付きピッチを設定します。
	 * @param attNamePitch 名前付きピッチ
	 */
	public void setAttNamePitch(String attNamePitch) {
		// Null or empty keeps the current pitch.
		if((attNamePitch == null) || (attNamePitch.length() == 0)){
			return;
		}

		// Parsed as a double, so "2.5" gives 2.5, and non-numeric text throws
		// NumberFormatException.
		mNamePitch = new Double(attNamePitch).doubleValue();
	}

	/**
	 * 属性の値を設定します。
	 * @param name 属性名
	 * @param value 属性値
	 */
	public void setAttribute(String name , String value) {


		// スポットインキ出力設定
		if(name.equals(ATT_ISSPOTOUTPUT) == true) {
			// Names are matched exactly and case-sensitively against the constants; a name
			// matching none of them falls through every branch and is ignored, and a null name
			// throws NullPointerException at the first equals call.
			setAttIsSpotOutput(value);
		}
		// 重複インキを自動選択
		else if(name.equals(ATT_ISOVERLAPOUTPUT) == true) {
			setAttIsOverlapOutput(value);
		}
		// 印刷禁止処理
		else if(name.equals(ATT_ISPROCESSOVERLAP) == true) {
			setAttIsProcessOverlap(value);
		}
		// C名前
		else if(name.equals(ATT_CNAME) == true) {
			setAttCName(value);
		}
		// M名前
		else if(name.equals(ATT_MNAME) == true) {
			setAttMName(value);
		}
		// Y名前
		else if(name.equals(ATT_YNAME) == true) {
			setAttYName(value);
		}
		// K名前
		else if(name.equals(ATT_KNAME) == true) {
			setAttKName(value);
		}
		// 出力順番号
		else if(name.equals(ATT_OUTPUTORDER) == true) {
			setAttOutputOrder(value);
		}
		// 名前付きピッチ
		else if(name.equals(ATT_NAMEPITCH) == true) {
			// The string overloads are used here, so values read from XML get the null and empty
			// checks and are parsed into numbers.
			setAttNamePitch(value);
		}
	}

	/**
	 * 子ノードを設定します。<BR>
	 * @param element 子ノード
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

		// Numbers come back in Java's default text form: a flag of 1 yields "1" and the default
		// pitch of 0 yields "0.0".
		if(name.equals(ATT_ISSPOTOUTPUT) == true) {
			return (new Integer(mIsSpotOutput)).toString();
		} else if(name.equals(ATT_ISOVERLAPOUTPUT) == true) {
			return (new Integer(mIsOverlapOutput)).toString();
		} else if(name.equals(ATT_ISPROCESSOVERLAP) == true) {
			return (new Integer(mIsProcessOverlap)).toString();
		} else if(name.equals(ATT_CNAME) == true) {
			return (mCName);
		} else if(name.equals(ATT_MNAME) == true) {
			return (mMName);
		} else if(name.equals(ATT_YNAME) == true) {
			return (mYName);
		} else if(name.equals(ATT_KNAME) == true) {
			return (mKName);
		} else if(name.equals(ATT_OUTPUTORDER) == true) {
			return (mOutputOrder);
		} else if(name.equals(ATT_NAMEPITCH) == true) {
			return (new Double(mNamePitch)).toString();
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

		// Only the opening of the start tag is written here; the attribute text is added through
		// the inherited helper before the tag is closed.
		szResult.append("<" + NODE_PLATEINFO);

		// The call order fixes the attribute order in the output and matches the order in
		// makeTextChildNode, so both save paths produce the same attribute sequence.
		makeTextDocument(szResult , ATT_ISSPOTOUTPUT);
		makeTextDocument(szResult , ATT_ISOVERLAPOUTPUT);
		makeTextDocument(szResult , ATT_ISPROCESSOVERLAP);
		makeTextDocument(szResult , ATT_CNAME);
		makeTextDocument(szResult , ATT_MNAME);
		makeTextDocument(szResult , ATT_YNAME);
		makeTextDocument(szResult , ATT_KNAME);
		makeTextDocument(szResult , ATT_OUTPUTORDER);
		makeTextDocument(szResult , ATT_NAMEPITCH);


		// The start tag is closed and the end tag follows straight after, giving the element an
		// empty body since PlateInfo holds no child elements.
		szResult.append(">\n");

		szResult.append("</" + NODE_PLATEINFO + ">\n");

		return szResult.toString();
	}

	/**
	 * xml文字列を構築し、ビジターに出力します<BR>
	 * @param visitor 出力先ビジター
	 */
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {

		// With no visitor there is nowhere to write, so nothing is built.
		if(visitor == null){
			return;
		}

		StringBuffer szResult = new StringBuffer();

		// The tag opening must reach the visitor before the attribute text gathered in szResult,
		// which is sent as one string after all nine names have been handled.
		visitor.appentXmlString("<" + NODE_PLATEINFO);

		makeTextDocument(szResult , ATT_ISSPOTOUTPUT);
		makeTextDocument(szResult , ATT_ISOVERLAPOUTPUT);
		makeTextDocument(szResult , ATT_ISPROCESSOVERLAP);
		makeTextDocument(szResult , ATT_CNAME);
		makeTextDocument(szResult , ATT_MNAME);
		makeTextDocument(szResult , ATT_YNAME);
		makeTextDocument(szResult , ATT_KNAME);
		makeTextDocument(szResult , ATT_OUTPUTORDER);
		makeTextDocument(szResult , ATT_NAMEPITCH);

		visitor.appentXmlString(szResult.toString());
		visitor.appentXmlString(">\n");
		// Ends the element the same way as makeTextDocument, with no content between the tags.
		visitor.appentXmlString("</" + NODE_PLATEINFO + ">\n");

	}
}
