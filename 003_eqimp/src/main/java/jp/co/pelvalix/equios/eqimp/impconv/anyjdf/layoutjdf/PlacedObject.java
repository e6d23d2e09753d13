/*
 * Holds the geometry and placement attributes of one placed-page element and converts them between
 * XML and Java values. While an element is read, `setAttribute` parses each known attribute string
 * through `StrTo` into doubles, rectangles, points or ints, and `setChildNode` builds a
 * `BottlingInfo` from an `scr:BottlingInfo` child. `makeTextDocument` writes the stored values
 * back as a string of attributes, leaving out any that are unset. `getRotation` sorts the CTM into
 * one of four right-angle turns, and `isBottling` reports true when it cannot. The two trim box
 * flags record which trim box form was read last, and that decides whether the trim box is written
 * back.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/**
 * 最終ページと台紙との関係を記述します。<br>
 */
public class PlacedObject extends XMLEntity {
	/** ノード名(PlacedObject) */
	public static final String NODE_PLACEDOBJECT = "PlacedObject";

	/** ClipBox属性 */
	public static final String ATT_CLIPBOX = "ClipBox";
	/** CTM属性 */
	public static final String ATT_CTM = "CTM";
	/** TrimCTM属性 */
	public static final String ATT_TRIMCTM = "TrimCTM";
	/** TrimSize属性 */
	public static final String ATT_TRIMSIZE = "TrimSize";
	/** Ord属性 */
	public static final String ATT_ORD = "Ord";
	/** scr:PageOrd属性 */
	public static final String ATT_SCR_PAGEORD = "scr:PageOrd";
	/** scr:TrimBox属性 */
	public static final String ATT_SCR_TRIMBOX = "scr:TrimBox";
	/** SSi:TrimBox属性 */
	public static final String ATT_SSI_TRIMBOX = "SSi:TrimBox";
	/** scr:PageLocation属性 */
	public static final String ATT_SCR_PAGELOCATION = "scr:PageLocation";
	/** scr:IsOverPrint属性 */
	public static final String ATT_SCR_ISOVERPRINT = "scr:IsOverPrint";
	/** scr:DotGain属性 */
	public static final String ATT_SCR_DOTGAIN = "scr:DotGain";

	// 属性関係
	/** CTM属性-最終ページから台紙への変換マトリックスを参照します。 */
	protected double mCTM[] = null;
	/** トリムサイズ行列。 */
	protected double mTrimCTM[] = null;
	/** 最終ページのトリムサイズ。 */
	protected Point2D.Double mTrimSize = null;
	/** 台紙上の最終ページについて使用可能なクリップボックス座標。 */
	protected Rectangle2D.Double mClipBox = null;
	/** トリムボックス座標。 */
	protected Rectangle2D.Double mTrimBox = null;
	/** 面の順序 */
	protected int mOrd = -1;
	/** mOrd を参照することなく、JDF:Layout リソースにおける最終ページの順序。 */
	protected int mPageOrd = -1;
	/** 印刷された製本情報です。 */
	protected BottlingInfo mBottlingInfo = null;
	/** SSi:TrimBoxを記述するかどうかのフラグ */
	protected boolean mSSITrimBox = false;
	/** scr:TrimBoxを記述するかどうかのフラグ */
	protected boolean mSCRTrimBox = false;

	/** scr:IsOverPrint属性 */
	protected Boolean mIsOverPrint = null;

	/** scr:DotGain属性 */
	protected Boolean mDotGain = null;

	/** コンポーネントツリーノードID */
	protected int mTreeNodeID = 0;

	/** scr:PageLocation属性 */
	protected int[] mPageLocation = null;


	/**
	 * コンストラクタ <br>
	 */
	public PlacedObject() {
		// Uses NODE_PLACEDOBJECT as the element name; the other constructor lets the same
		// attribute handling serve an element with a different name.
		super(NODE_PLACEDOBJECT, "");
	}


	/**
	 * コンストラクタ <br>
	 *
	 * @param name ノード名
	 */
	public PlacedObject(String name) {
		super(name, "");
	}


	/**
	 * PlacedObjectオブジェクトのキャッシュブロックを破棄します。
	 */
	public void clear() {
		// Resets the cached geometry, Ord, bottling info and the two Boolean flags, so a later
		// makeTextDocument leaves those attributes out. mPageOrd, mPageLocation, the trim box
		// flags and mTreeNodeID keep their current values.
		mClipBox = null;
		mTrimBox = null;
		mCTM = null;
		mTrimCTM = null;
		mTrimSize = null;
		mOrd = -1;
		mBottlingInfo = null;
		mIsOverPrint = null;
		mDotGain = null;
	}


	/**
	 * リンクLink属性-ClipBox属性 <br>
	 *
	 * @return ClipBox属性
	 */
	public Rectangle2D.Double getAttClipBox() {
		return mClipBox;
	}


	/**
	 * リンクLink属性-TrimBox属性 <br>
	 *
	 * @return TrimBox属性
	 */
	public Rectangle2D.Double getAttTrimBox() {
		return mTrimBox;
	}


	/**
	 * リンクLink属性-CTM属性 <br>
	 *
	 * @return CTM属性
	 */
	public double[] getAttCTM() {
		return mCTM;
	}


	/**
	 * TrimCTMを返します。
	 * @return TrimCTM
	 */
	public double[] getAttTrimCTM() {
		return mTrimCTM;
	}


	/**
	 * TrimSizeを返します。
	 * @return TrimSize
	 */
	public Point2D.Double getAttTrimSize() {
		return mTrimSize;
	}


	/**
	 * 配置順番Ord属性<br>
	 *
	 * @return Ord属性
	 */
	public int getAttOrd() {
		return mOrd;
	}


	/**
	 * PageOrd属性を返します。<br>
	 * JDF:Layout リソースにおける、最終ページの順序。
	 * @return PageOrd属性
	 */
	public int getAttPageOrd() {
		return mPageOrd;
	}


	/**
	 * 製本情報を返します。
	 * @return BottlingInfoオブジェクト
	 */
	public BottlingInfo getNodeBottlingInfo() {
		return mBottlingInfo;
	}


	/**
	 * リンクLink属性-IsOverPrint属性 <br>
	 *
	 * @return IsOverPrint属性
	 */
	public Boolean getAttIsOverPrint() {
		return mIsOverPrint;
	}


	/**
	 * リンクLink属性-DotGain属性 <br>
	 *
	 * @return DotGain属性
	 */
	public Boolean getAttDotGain() {
		return mDotGain;
	}


	/**
	 * CTMから回転角度を取得する.<br>
	 *
	 * @return 回転角度(0/90/180/270、それ以外の変換は-1)
	 */
	public int getRotation() {
		//
		//      [ mCTM[0]  mCTM[1]  0.0 ]
		//      [ mCTM[2]  mCTM[3]  0.0 ]
		//      [ mCTM[4]  mCTM[5]  1.0 ]
		//
		if (mCTM == null) {
			// With no CTM the page counts as unrotated, so isBottling returns false for it.
			return 0;
		}

		// The comparisons are exact and only the 2x2 part is checked, so the translation in
		// mCTM[4] and mCTM[5] never matters. If "0 1 -1 0 100 200" parses to those numbers, the
		// result is 90. A matrix such as 0.7071 0.7071 -0.7071 0.7071, or one whose zeros carry
		// rounding residue like 6.1e-17, falls through to -1.
		if (mCTM[0] == 1.0 && mCTM[1] == 0.0 && mCTM[2] == 0.0 && mCTM[3] == 1.0) {
			return 0;
		} else if (mCTM[0] == 0.0 && mCTM[1] == 1.0 && mCTM[2] == -1.0 && mCTM[3] == 0.0) {
			return 90;
		} else if (mCTM[0] == -1.0 && mCTM[1] == 0.0 && mCTM[2] == 0.0 && mCTM[3] == -1.0) {
			return 180;
		} else if (mCTM[0] == 0.0 && mCTM[1] == -1.0 && mCTM[2] == 1.0 && mCTM[3] == 0.0) {
			return 270;
		}

		return -1;
	}


	/**
	 * 折ツメ変換/バッチングが必要なノードかを返します。<br>
	 *
	 * @return 回転角度が求められない場合true
	 */
	public boolean isBottling() {
		// Only -1 from getRotation is negative, so this returns true exactly when the CTM is
		// present and is not one of the four right-angle matrices.
		if (getRotation() >= 0) {
			return false;
		}

		return true;
	}


	/**
	 * コンポーネントツリーノードIDを返します。
	 * @return ID
	 */
	public int getTreeNodeID() {
		return mTreeNodeID;
	}


	/**
	 * コンポーネントツリーノードIDを設定します。
	 * @param id 開始ID
	 * @return 終了ID
	 */
	public int setTreeNodeID(int id) {
		// The post-increment stores the incoming id and returns the next free one:
		// setTreeNodeID(5) stores 5 and returns 6. ResourcePool-style callers chain that return
		// value into the next node.
		mTreeNodeID = id++;
		return id;
	}


	/**
	 * リンクLink属性-ClipBox属性 <br>
	 *
	 * @param value ClipBox属性(座標値配列)
	 */
	public void setAttClipBox(Rectangle2D.Double value) {
		mClipBox = value;
	}


	/**
	 * リンクLink属性-ClipBox属性 <br>
	 *
	 * @param value ClipBox属性(文字列)
	 */
	public void setAttClipBox(String value) {
		// Parsing is left to StrTo, so the accepted format is whatever that helper reads.
		// makeTextDocument writes the result back as "x y width height".
		mClipBox = StrTo.StrToRectangle2DDouble(value);
	}


	/**
	 * リンクLink属性-TrimBox属性 <br>
	 *
	 * @param value TrimBox属性(座標値配列)
	 */
	public void setAttTrimBox(Rectangle2D.Double value) {
		mTrimBox = value;
	}


	/**
	 * リンクLink属性-TrimBox属性 <br>
	 *
	 * @param value TrimBox属性(文字列)
	 */
	public void setAttTrimBox(String value) {
		mTrimBox = StrTo.StrToRectangle2DDouble(value);
	}


	/**
	 * リンクLink属性-CTM属性 <br>
	 *
	 * @param value CTM属性(座標値配列)
	 */
	public void setAttCTM(double[] value) {
		mCTM = value;
	}


	/**
	 * リンクLink属性-CTM属性 <br>
	 *
	 * @param value CTM属性(文字列)
	 */
	public void setAttCTM(String value) {
		// getRotation reads indices 0 to 3 and makeTextDocument reads 0 to 5, so the parsed array
		// needs six values for serialization to succeed.
		mCTM = StrTo.StrToDoubleArray(value);
	}


	/**
	 * TrimCTMを設定します。(配列)
	 * @param value TrimCTM
	 */
	public void setAttTrimCTM(double[] value) {
		mTrimCTM = value;
	}


	/**
	 * TrimCTMを設定します。(ストリング)
	 * @param value TrimCTM文字列
	 */
	public void setAttTrimCTM(String value) {
		mTrimCTM = StrTo.StrToDoubleArray(value);
	}


	/**
	 * TrimSizeを設定します。
	 * @param value TrimSize
	 */
	public void setAttTrimSize(Point2D.Double value) {
		mTrimSize = value;
	}


	/**
	 * TrimSizeを設定します。(ストリング)
	 * @param value TrimSize文字列
	 */
	public void setAttTrimSize(String value) {
		mTrimSize = StrTo.StrToPoint2DDouble(value);
	}


	/**
	 * Ordを設定します。<br>
	 * @param value 順番
	 */
	public void setAttOrd(int value) {
		mOrd = value;
	}


	/**
	 * Ordを設定します。<br>
	 * @param value Ord文字列
	 */
	public void setAttOrd(String value) {
		// A null or empty string leaves mOrd as it was, so the -1 default keeps Ord out of the
		// output. A non-numeric string makes new Integer throw NumberFormatException.
		if (value == null || value.length() == 0) {
			return;
		}

		mOrd = new Integer(value).intValue();
	}


	/**
	 * PageOrd属性を設定します。
	 * @param value PageOrd属性
	 */
	public void setAttPageOrd(int value) {
		mPageOrd = value;
	}


	/**
	 * PageOrd属性を設定します。
	 * @param value PageOrd属性
	 */
	public void setAttPageOrd(String value) {
		if (value == null || value.length() == 0) {
			return;
		}

		mPageOrd = new Integer(value).intValue();
	}


	/**
	 * リンクLink属性-IsOverPrint属性 <br>
	 *
	 * @param value IsOverPrint属性
	 */
	public void setAttIsOverPrint(Boolean value) {
		mIsOverPrint = value;
	}


	/**
	 * リンクLink属性-DotGain属性 <br>
	 *
	 * @param value DotGain属性
	 */
	public void setAttDotGain(Boolean value) {
		mDotGain = value;
	}


	/**
	 * BottlingInfoを設定します。
	 * @param value BottlingInfo
	 */
	public void setNodeBottlingInfo(BottlingInfo value) {
		mBottlingInfo = value;
	}


	/** {@inheritDoc} */
	public void setAttribute(String attName, String attValue) {
		// Names are matched exactly and unknown names are ignored. When the same attribute appears
		// twice, the later value replaces the earlier one.
		if (attName.equals(ATT_CLIPBOX)) {
			setAttClipBox(attValue);
		} else if (attName.equals(ATT_SCR_TRIMBOX)) {
			// Reading scr:TrimBox selects the scr form, and reading SSi:TrimBox selects the SSi
			// form. Whichever is read last decides whether makeTextDocument writes the trim box.
			mSSITrimBox = false;
			mSCRTrimBox = true;
			setAttTrimBox(attValue);
		} else if (attName.equals(ATT_SSI_TRIMBOX)) {
			mSSITrimBox = true;
			mSCRTrimBox = false;
			setAttTrimBox(attValue);
		} else if (attName.equals(ATT_CTM)) {
			setAttCTM(attValue);
		} else if (attName.equals(ATT_TRIMCTM)) {
			setAttTrimCTM(attValue);
		} else if (attName.equals(ATT_TRIMSIZE)) {
			setAttTrimSize(attValue);
		} else if (attName.equals(ATT_ORD)) {
			setAttOrd(attValue);
		} else if (attName.equals(ATT_SCR_PAGEORD)) {
			// An scr:PageOrd attribute also switches the flags to the scr form, even when the trim
			// box came from SSi:TrimBox.
			mSSITrimBox = false;
			mSCRTrimBox = true;
			setAttPageOrd(attValue);
		} else if (attName.equals(ATT_SCR_PAGELOCATION)) {
			setAttPageLocation(attValue);
		} else if (attName.equals(ATT_SCR_ISOVERPRINT)) {
			// Boolean.valueOf yields TRUE only for "true" in any letter case; any other text,
			// including null, becomes FALSE rather than unset.
			setAttIsOverPrint(Boolean.valueOf(attValue));
		} else if (attName.equals(ATT_SCR_DOTGAIN)) {
			setAttDotGain(Boolean.valueOf(attValue));
		}
	}


	/** {@inheritDoc} */
	public boolean setChildNode(Element element) throws ServiceImplException {
		String nodeName = element.getNodeName();
		// Finding the child also forces the scr trim box form. A second scr:BottlingInfo replaces
		// the first.
		if (nodeName.equals("scr:BottlingInfo")) {
			mSSITrimBox = false;
			mSCRTrimBox = true;

			BottlingInfo bottlingInfo = new BottlingInfo();
			bottlingInfo.init(element);
			mBottlingInfo = bottlingInfo;
		} else {
			// Returning false tells the caller that this child was not consumed here.
			return false;
		}

		return true;
	}


	/** {@inheritDoc} */
	public String makeTextDocument() throws ServiceImplException {
		StringBuffer buf = new StringBuffer();

		// Builds only the attribute part, each entry starting with a space, in a fixed order that
		// does not depend on read order. Doubles print in Java's form, so a clip box of 0,0,100,50
		// becomes ` ClipBox="0.0 0.0 100.0 50.0"`.
		if (mClipBox != null) {
			buf.append(" " + ATT_CLIPBOX + "=\"");
			buf.append(mClipBox.x + " " + mClipBox.y + " " + mClipBox.width + " " + mClipBox.height);
			buf.append("\"");
		}

		if (mCTM != null) {
			buf.append(" " + ATT_CTM + "=\"");
			// Six entries are read, so a shorter CTM array makes this throw
			// ArrayIndexOutOfBoundsException.
			buf.append(mCTM[0] + " " + mCTM[1] + " " + mCTM[2] + " " + mCTM[3] + " " + mCTM[4] + " " + mCTM[5]);
			buf.append("\"");
		}

		if (mTrimCTM != null) {
			buf.append(" " + ATT_TRIMCTM + "=\"");
			buf.append(mTrimCTM[0] + " " + mTrimCTM[1] + " " + mTrimCTM[2] + " " + mTrimCTM[3] + " " + mTrimCTM[4] + " " + mTrimCTM[5]);
			buf.append("\"");
		}

		if (mTrimSize != null) {
			buf.append(" " + ATT_TRIMSIZE + "=\"");
			buf.append(mTrimSize.x + " " + mTrimSize.y);
			buf.append("\"");
		}

		// A negative value, as with the -1 default, means the attribute is absent; 0 is written as
		// Ord="0".
		if (mOrd >= 0) {
			buf.append(" " + ATT_ORD + "=\"");
			buf.append(mOrd);
			buf.append("\"");
		}

		if (mPageOrd >= 0) {
			buf.append(" " + ATT_SCR_PAGEORD + "=\"");
			buf.append(mPageOrd);
			buf.append("\"");
		}

		if (mPageLocation != null) {
			buf.append(" " + ATT_SCR_PAGELOCATION + "=\"");
			// Exactly the first two entries are written; any further ones are dropped.
			buf.append(mPageLocation[0] + " " + mPageLocation[1]);
			buf.append("\"");
		}

		// The box is always written under the scr name, and only when the SSi form was not the
		// last one read. A box read from SSi:TrimBox therefore does not appear in this output.
		if (mTrimBox != null && mSSITrimBox == false) {
			buf.append(" " + ATT_SCR_TRIMBOX + "=\"");
			buf.append(mTrimBox.x + " " + mTrimBox.y + " " + mTrimBox.width + " " + mTrimBox.height);
			buf.append("\"");
		}

		if (mIsOverPrint != null) {
			buf.append(" " + ATT_SCR_ISOVERPRINT + "=\"");
			buf.append(mIsOverPrint.toString());
			buf.append("\"");
		}

		if (mDotGain != null) {
			buf.append(" " + ATT_SCR_DOTGAIN + "=\"");
			buf.append(mDotGain.toString());
			buf.append("\"");
		}

		return buf.toString();
	}


	/**
	 * PageLocation属性を設定します。(配列)
	 * @param value PageLocation属性
	 */
	public void setAttPageLocation(int[] value) {
		mPageLocation = value;
	}


	/**
	 * PageLocation属性を設定します。(ストリング)
	 * @param value PageLocation属性文字列
	 */
	public void setAttPageLocation(String value) {
		// The parsed array needs at least two entries, because makeTextDocument writes indices 0
		// and 1.
		mPageLocation = StrTo.StrToIntArray(value);
	}


	/**
	 * PageLocation属性を返します。(配列)
	 * @return PageLocation属性
	 */
	public int[] getAttPageLocation() {
		return mPageLocation;
	}
}
