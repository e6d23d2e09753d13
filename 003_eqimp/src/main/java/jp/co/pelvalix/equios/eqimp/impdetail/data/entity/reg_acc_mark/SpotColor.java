/*
 * Holds one spot colour as an XML element with seven attributes: an int ID, a name, a rectangle
 * written as four space-separated integers, and four long Temp values. Incoming text goes through
 * setAttribute, which dispatches on the attribute name to typed setters that parse it, and
 * getAttribute formats the values back to text. makeTextDocument returns the element as a string,
 * and makeTextChildNode sends it to a save visitor. Both pass the attribute names in one fixed
 * order and close the tag with nothing inside, in line with setChildNode, which takes no child
 * element.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

import java.awt.Rectangle;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * スポットカラーXMLEntity<br>
 * 以下のフォーマットでタグを生成する。<br><br>
 *
 * <code>&lt;SpotColor</code><br>
 * <code>&nbsp;&nbsp;&nbsp;ID=""</code><br>
 * <code>&nbsp;&nbsp;&nbsp;Name=""</code><br>
 * <code>&nbsp;&nbsp;&nbsp;CMYK=""</code><br>
 * <code>&nbsp;&nbsp;&nbsp;Temp1=""</code><br>
 * <code>&nbsp;&nbsp;&nbsp;Temp2=""</code><br>
 * <code>&nbsp;&nbsp;&nbsp;Temp3=""</code><br>
 * <code>&nbsp;&nbsp;&nbsp;Temp4=""</code><br>
 * <code>&gt;</code><br>
 * <code>&lt;/SpotColor&gt;</code><br>
 *
 */

public class SpotColor extends XMLEntity {

	//ノード
	public static final String NODE_SPOTCOLOR = "SpotColor";
	//属性
	public static final String ATT_ID = "ID";
	public static final String ATT_NAME = "Name";
	public static final String ATT_CMYK = "CMYK";
	public static final String ATT_TEMP1 = "Temp1";
	public static final String ATT_TEMP2 = "Temp2";
	public static final String ATT_TEMP3 = "Temp3";
	public static final String ATT_TEMP4 = "Temp4";

	//インスタンス変数
	private int mID = -1;
	/**
	 * Numeric fields start at -1 and the name and CMYK at empty values; the string setters keep
	 * these defaults when given null or empty text.
	 */
	private String mName = "";
	private Rectangle mCMYK = new Rectangle();
	private long mTemp1 = -1;
	private long mTemp2 = -1;
	private long mTemp3 = -1;
	private long mTemp4 = -1;

	/**
	 * SpotColorのコンストラクタ
	 */
	public SpotColor(){
		super(NODE_SPOTCOLOR, "");
	}

	/**
	 * Only the name and CMYK references are dropped; ID and Temp values keep their numbers, and
	 * afterwards getAttribute returns null for Name and CMYK.
	 */
	public void clear(){
		mName = null;
		mCMYK = null;
	}

	/**
	 * ID属性値取得メソッド
	 * @return ID属性値
	 */
	public int getAttID(){
		return mID;
	}
	
	/**
	 * Name属性値取得メソッド
	 * @return Name属性値
	 */
	public String getAttName(){
		return mName;
	}

	/**
	 * CMYK属性値取得メソッド
	 * @return CMYK属性値
	 */
	public Rectangle getAttCMYK(){
		return mCMYK;
	}

	/**
	 * Temp1値取得メソッド
	 * @return Temp1値
	 */
	public long getAttTemp1(){
		return mTemp1;
	}

	/**
	 * Temp2値取得メソッド
	 * @return Temp2値
	 */
	public long getAttTemp2(){
		return mTemp2;
	}

	/**
	 * Temp3値取得メソッド
	 * @return Temp3値
	 */
	public long getAttTemp3(){
		return mTemp3;
	}

	/**
	 * Temp4値取得メソッド
	 * @return Temp4値
	 */
	public long getAttTemp4(){
		return mTemp4;
	}

	/**
	 * ID属性値設定メソッド
	 * @param id ID属性値
	 */
	public void setAttID(int id){
		mID = id;
	}

	/**
	 * ID属性値設定メソッド
	 * @param id ID属性値
	 */
	public void setAttID(String id){
		// Null or empty text keeps the current ID, so ID="" leaves -1; non-numeric text such as
		// "a1" makes the Integer constructor throw NumberFormatException.
		if(id == null || id.length() == 0) return;
		mID = new Integer(id).intValue();
	}

	/**
	 * Name属性値設定メソッド
	 * @param name Name属性値
	 */
	public void setAttName(String name){
		mName = name;
	}

	/**
	 * CMYK属性値設定メソッド
	 * @param cmyk CMYK属性値
	 */
	public void setAttCMYK(Rectangle cmyk){
		mCMYK = cmyk;
	}
	
	/**
	 * CMYK属性値設定メソッド
	 * @param cmyk CMYK属性値
	 */
	public void setAttCMYK(String cmyk){
		// Unlike the numeric string setters, this has no empty check, so whatever
		// StrTo.StrToRectangle returns for the text is stored.
		mCMYK = StrTo.StrToRectangle(cmyk);
	}

	/**
	 * Temp1値設定メソッド
	 * @param temp1 設定するTemp1値
	 */
	public void setAttTemp1(long temp1){
		mTemp1 = temp1;
	}
	
	/**
	 * Temp1値設定メソッド
	 * @param temp1 設定するTemp1値
	 */
	public void setAttTemp1(String temp1){
		if(temp1 == null || temp1.length() == 0) return;
		// Same rule as setAttID: null or empty text keeps the value, while non-numeric text or a
		// number outside the long range throws NumberFormatException; the other Temp setters
		// follow it.
		mTemp1 = new Long(temp1).longValue();
	}

	/**
	 * Temp2値設定メソッド
	 * @param temp2 設定するTemp2値
	 */
	public void setAttTemp2(long temp2){
		mTemp2 = temp2;
	}
	
	/**
	 * Temp2値設定メソッド
	 * @param temp2 設定するTemp2値
	 */
	public void setAttTemp2(String temp2){
		if(temp2 == null || temp2.length() == 0) return;
		mTemp2 = new Long(temp2).longValue();
	}

	/**
	 * Temp3値設定メソッド
	 * @param temp3 設定するTemp3値
	 */
	public void setAttTemp3(long temp3){
		mTemp3 = temp3;
	}
	
	/**
	 * Temp3値設定メソッド
	 * @param temp3 設定するTemp3値
	 */
	public void setAttTemp3(String temp3){
		if(temp3 == null || temp3.length() == 0) return;
		mTemp3 = new Long(temp3).longValue();
	}

	/**
	 * Temp4値設定メソッド
	 * @param temp4 設定するTemp4値
	 */
	public void setAttTemp4(long temp4){
		mTemp4 = temp4;
	}
	
	/**
	 * Temp4値設定メソッド
	 * @param temp4 設定するTemp4値
	 */
	public void setAttTemp4(String temp4){
		if(temp4 == null || temp4.length() == 0) return;
		mTemp4 = new Long(temp4).longValue();
	}

	/**
	 * Unrecognised attribute names fall through every branch and are ignored, leaving the entity
	 * unchanged.
	 */
	public void setAttribute(String name, String value){
		if(name.equals(ATT_ID)){
			setAttID(value);
		}else if(name.equals(ATT_NAME)){
			setAttName(value);
		}else if(name.equals(ATT_CMYK)){
			setAttCMYK(value);
		}else if(name.equals(ATT_TEMP1)){
			setAttTemp1(value);
		}else if(name.equals(ATT_TEMP2)){
			setAttTemp2(value);
		}else if(name.equals(ATT_TEMP3)){
			setAttTemp3(value);
		}else if(name.equals(ATT_TEMP4)){
			setAttTemp4(value);
		}
	}
	
	/**
	 * Returns false for every child element.
	 */
	public boolean setChildNode(Element childNode) throws ServiceException{
		return false;
	}

	/**
	 * Numbers are turned into text by concatenation, so ID 3 gives "3" and CMYK Rectangle(10, 20,
	 * 30, 40) gives "10 20 30 40"; a cleared CMYK gives null, and unknown names also return null.
	 */
	public String getAttribute(String name){
		if(name.equals(ATT_ID)){
			return "" + mID;
		}else if(name.equals(ATT_NAME)){
			return mName;
		}else if(name.equals(ATT_CMYK)){
			return mCMYK == null ? null : mCMYK.x + " " + mCMYK.y + " " + mCMYK.width + " " + mCMYK.height;
		}else if(name.equals(ATT_TEMP1)){
			return "" + mTemp1;
		}else if(name.equals(ATT_TEMP2)){
			return "" + mTemp2;
		}else if(name.equals(ATT_TEMP3)){
			return "" + mTemp3;
		}else if(name.equals(ATT_TEMP4)){
			return "" + mTemp4;
		}
		return null;
	}

	public String makeTextDocument() throws ServiceException{
		StringBuffer buf = new StringBuffer();
		
		// This attribute order sets the order in the saved text; makeTextChildNode repeats the
		// same sequence.
		buf.append("<" + NODE_SPOTCOLOR);
		makeTextDocument(buf, ATT_ID);
		makeTextDocument(buf, ATT_NAME);
		makeTextDocument(buf, ATT_CMYK);
		makeTextDocument(buf, ATT_TEMP1);
		makeTextDocument(buf, ATT_TEMP2);
		makeTextDocument(buf, ATT_TEMP3);
		makeTextDocument(buf, ATT_TEMP4);
		buf.append(">\n");
		buf.append("</" + NODE_SPOTCOLOR + ">\n");
		
		return buf.toString();
	}
	/**
	 * コピーした自分自身を返す。<br>
	 * XMLEntityを継承したクラスにおいて、<br>
	 * このメソッドは各属性値に対しShallowCopyを行うこと。
	 * @return コピーした自分自身
	 */
	public SpotColor copy(){
		// The copy starts from defaults, so a null name or CMYK is skipped and the copy keeps ""
		// and an empty Rectangle instead of null. The ID goes through the string setter, which
		// parses String.valueOf(mID) back to the same int, and each Temp value round-trips through
		// Long unchanged.
		SpotColor copy = new SpotColor();
		//属性
		copy.setAttID(new String(String.valueOf(mID)));
		if(mName != null) copy.setAttName(new String(mName));
		if(mCMYK != null) copy.setAttCMYK(new Rectangle(mCMYK.x, mCMYK.y, mCMYK.width, mCMYK.height));
		copy.setAttTemp1(new Long(String.valueOf(mTemp1)).longValue());
		copy.setAttTemp2(new Long(String.valueOf(mTemp2)).longValue());
		copy.setAttTemp3(new Long(String.valueOf(mTemp3)).longValue());
		copy.setAttTemp4(new Long(String.valueOf(mTemp4)).longValue());
		return copy;
	}
	
	/**
	 * 自分自身をテキストドキュメントとしてvisitorに出力する<br>
	 * @param visitor IImpositionDocumentSaveVisitor実装クラス
	 */
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor){
		
		// A null visitor gets nothing written.
		if(visitor == null) return;
		
		StringBuffer buf = new StringBuffer();

		// The opening tag is sent first, the attributes are gathered in a local buffer and sent as
		// one string, and then the tag is closed, giving the same text as makeTextDocument.
		visitor.appentXmlString("<" + NODE_SPOTCOLOR);
		makeTextDocument(buf, ATT_ID);
		makeTextDocument(buf, ATT_NAME);
		makeTextDocument(buf, ATT_CMYK);
		makeTextDocument(buf, ATT_TEMP1);
		makeTextDocument(buf, ATT_TEMP2);
		makeTextDocument(buf, ATT_TEMP3);
		makeTextDocument(buf, ATT_TEMP4);
		visitor.appentXmlString(buf.toString());
		visitor.appentXmlString(">\n");
		visitor.appentXmlString("</" + NODE_SPOTCOLOR + ">\n");
	}
}
