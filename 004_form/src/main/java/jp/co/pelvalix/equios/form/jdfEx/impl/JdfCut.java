/*
 * Reads and writes the attributes of a Cut element held as a JDFlib KElement, converting between
 * attribute strings and number lists, doubles or enum constants. Getters and setters pair up on
 * the same attribute name and act directly on the wrapped element, so any holder of that element
 * sees the changes. The number-list getters return null for a blank attribute, and the double
 * getters throw on a missing or malformed value. The two enum getters fall back to a default when
 * the attribute is absent or not a known name. The nested ValuedEnum classes supply those
 * constants, each numbered in declaration order.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfCut;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.enums.ValuedEnum;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.datatypes.JDFNumberList;

/**
 * CIP4プロセス:<Cut>の拡張を行うクラス<br>
 */
public class JdfCut implements IFJdfCut {
	private KElement mKElement;
	
	public JdfCut(KElement kElement) {
		mKElement = kElement;
	}

	public KElement getElement() {
		return mKElement;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCut#getStartPosition()
	 */
	public JDFNumberList getStartPosition() throws DataFormatException {
		// The result stays null for an absent, empty or whitespace-only attribute; otherwise
		// JDFNumberList parses the text and throws DataFormatException if it is not a list of
		// numbers.
		JDFNumberList rt=null;
		String attr=mKElement.getAttribute("StartPosition");
		if (StringUtils.isNotBlank(attr))
			rt=new JDFNumberList(attr);
		return rt;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCut#SetStartPosition(org.cip4.jdflib.datatypes.JDFNumberList)
	 */
	public void SetStartPosition(JDFNumberList nl) {
		// A null list leaves any existing StartPosition in place rather than clearing it.
		if (nl != null) {
			getElement().setAttribute("StartPosition",nl.toString());
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCut#getWorkingPath()
	 */
	public JDFNumberList getWorkingPath() throws DataFormatException {
		JDFNumberList rt=null;
		String attr=mKElement.getAttribute("WorkingPath");
		if (StringUtils.isNotBlank(attr))
			rt=new JDFNumberList(attr);
		return rt;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCut#setWorkingPath(org.cip4.jdflib.datatypes.JDFNumberList)
	 */
	public void setWorkingPath(JDFNumberList le) {
		// As with StartPosition, null is ignored and the previous value is kept.
		if (le != null) {
			getElement().setAttribute("WorkingPath",le.toString());
		}
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCut#getCutWidth()
	 */
	public double getCutWidth() throws NumberFormatException {
		// No default applies: parseDouble throws when CutWidth is missing or not numeric, so
		// callers get an exception rather than zero.
		return Double.parseDouble(mKElement.getAttribute("CutWidth"));
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCut#setCutWidth(double)
	 */
	public void setCutWidth(double dCutWidth) {
		// String.valueOf writes the Java form of the double, so 12.5 becomes "12.5" and 3 becomes
		// "3.0".
		getElement().setAttribute("CutWidth",String.valueOf(dCutWidth));
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCut#getScrOriginalPoint()
	 */
	public ValuedEnum getScrOriginalPoint() {
		String sAttr=getElement().getAttribute("scr:OriginalPoint");
		OriginalPointEnum rt=null;
		
		// getEnum returns null for a name that is not defined, so a value such as "Middle" falls
		// to the else branch and yields Center; the match is case-sensitive, so "left" also yields
		// Center.
		if ( (sAttr != null) && (OriginalPointEnum.getEnum(sAttr) != null)) {
			rt = OriginalPointEnum.getEnum(sAttr);
		} else {
			rt=OriginalPointEnum.Center;	// 省略時は「Center」
		}
		
		return rt;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCut#setScrOriginalPoint(jp.co.pelvalix.equios.form.jdfEx.impl.JdfCut.OriginalPointEnum)
	 */
	public void setScrOriginalPoint(OriginalPointEnum e) {
		if (e.getName() != null) {
			getElement().setAttribute("scr:OriginalPoint",e.getName());
		}
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCut#getScrLineDirection()
	 */
	public ValuedEnum getScrLineDirection() {
		String sAttr=getElement().getAttribute("scr:LineDirection");
		LineDirectionEnum rt=null;
		
		// An absent or unrecognised value gives Horizontal, so this getter never returns null.
		if ( (sAttr != null) && (LineDirectionEnum.getEnum(sAttr) != null)) {
			rt = LineDirectionEnum.getEnum(sAttr);
		} else {
			rt=LineDirectionEnum.Horizontal;	// 省略時は「Horizontal」
		}
		
		return rt;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCut#setScrLineDirection(jp.co.pelvalix.equios.form.jdfEx.impl.JdfCut.LineDirectionEnum)
	 */
	public void setScrLineDirection(LineDirectionEnum e) {
		if (e.getName() != null) {
			getElement().setAttribute("scr:LineDirection",e.getName());
		}
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCut#getScrLengthFromOrgPoint()
	 */
	public double getScrLengthFromOrgPoint() throws NumberFormatException {
		// Like getCutWidth, this throws instead of defaulting when the attribute is absent or
		// malformed.
		return Double.parseDouble(mKElement.getAttribute("scr:LengthFromOrgPoint"));
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCut#setScrLengthFromOrgPoint(double)
	 */
	public void setScrLengthFromOrgPoint(double dScrLengthFromOrgPoint) {
		getElement().setAttribute("scr:LengthFromOrgPoint",String.valueOf(dScrLengthFromOrgPoint));
	}
	

	/**
	 * 定数定義クラス.<br>
	 * 基点位置の定数セット(<scr:OriginalPoint>属性値)。
	 *
	 */
	public static class OriginalPointEnum extends ValuedEnum {
		/**
		 * シリアルバージョン
		 */
		private static final long serialVersionUID = 1L;
		private static int startValue = 0;
		
		/**
		 * 左側
		 */
		public static final OriginalPointEnum Left = new OriginalPointEnum("Left");
		
		/**
		 * 右側
		 */
		public static final OriginalPointEnum Right = new OriginalPointEnum("Right");
		
		/**
		 * 中央
		 */
		public static final OriginalPointEnum Center = new OriginalPointEnum("Center");
		
		/**
		 * 上側
		 */
		public static final OriginalPointEnum Top = new OriginalPointEnum("Top");
		
		/**
		 * 下側
		 */
		public static final OriginalPointEnum Bottom = new OriginalPointEnum("Bottom");
		
		private OriginalPointEnum(String name) {
			// startValue counts up once per constant, so Left, Right, Center, Top and Bottom get
			// the values 0 to 4 in declaration order. getEnum(int) relies on these numbers, so
			// inserting a constant shifts the values of every constant after it.
			super(name, startValue++);
		}
		
		public static OriginalPointEnum getEnum(String name) {
			return (OriginalPointEnum)getEnum(OriginalPointEnum.class, name);
		}
		
		public static OriginalPointEnum getEnum(int value) {
			return (OriginalPointEnum)getEnum(OriginalPointEnum.class, value);
		}
		
		public static Map getEnumMap() {
			return getEnumMap(OriginalPointEnum.class);
		}
		
		public static List getEnumList() {
			return getEnumList(OriginalPointEnum.class);
		}

		public static Iterator iterator() {
			return iterator(OriginalPointEnum.class);
		}
	}
	
	/**
	 * 定数定義クラス.<br>
	 * 直線の方向の定数セット(<scr:LineDirection>属性値)。
	 *
	 */
	public static class LineDirectionEnum extends ValuedEnum {
		/**
		 * シリアルバージョン
		 */
		private static final long serialVersionUID = 1L;
		private static int startValue = 0;
		
		/**
		 * 水平
		 */
		public static final LineDirectionEnum Horizontal = new LineDirectionEnum("Horizontal");
		
		/**
		 * 垂直
		 */
		public static final LineDirectionEnum Vertical = new LineDirectionEnum("Vertical");
		
		private LineDirectionEnum(String name) {
			// Horizontal becomes 0 and Vertical 1.
			super(name, startValue++);
		}
		
		public static LineDirectionEnum getEnum(String name) {
			return (LineDirectionEnum)getEnum(LineDirectionEnum.class, name);
		}
		
		public static LineDirectionEnum getEnum(int value) {
			return (LineDirectionEnum)getEnum(LineDirectionEnum.class, value);
		}
		
		public static Map getEnumMap() {
			return getEnumMap(LineDirectionEnum.class);
		}
		
		public static List getEnumList() {
			return getEnumList(LineDirectionEnum.class);
		}
		
		public static Iterator iterator() {
			return iterator(LineDirectionEnum.class);
		}
		
	}
}
