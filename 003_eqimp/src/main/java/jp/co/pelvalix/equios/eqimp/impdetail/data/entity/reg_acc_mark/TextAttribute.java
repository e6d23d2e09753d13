/*
 * Holds the shared text attributes of a text mark as an XML element without children: font name,
 * font size, font unit, FontSizeIn, two Temp longs and the text string. setAttribute parses
 * incoming strings into typed fields by dispatching on the name, and getAttribute formats them
 * back, escaping CR and LF in the text through replaceBreak. makeTextDocument and
 * makeTextChildNode both write the seven attributes in one fixed order into an empty element; the
 * first returns a string and the second feeds a save visitor. copy yields a separate instance with
 * equal values, including null strings.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * テキストマーク共通属性用XMLEntity<br>
 * <br>以下のフォーマットでタグを生成する。<p>
 * <code>&lt;TextAttribute</code><br>
 * <code>&nbsp;&nbsp;&nbsp;FontName=""</code><br>
 * <code>&nbsp;&nbsp;&nbsp;FontSize=""</code><br>
 * <code>&nbsp;&nbsp;&nbsp;FontUnit=""</code><br>
 * <code>&nbsp;&nbsp;&nbsp;FontSizeIn=""</code><br>
 * <code>&nbsp;&nbsp;&nbsp;Temp1=""</code><br>
 * <code>&nbsp;&nbsp;&nbsp;Temp2=""</code><br>
 * <code>&nbsp;&nbsp;&nbsp;String=""</code><br>
 * <code>&gt;</code><br>
 * <code>&lt;/TextAttribute&gt;</code>
 * </p>
 *
 */

public class TextAttribute extends XMLEntity {
	
	public static final String NODE_TEXTATTRIBUTE="TextAttribute";
	public static final String ATT_FONTNAME = "FontName";
	public static final String ATT_FONTSIZE = "FontSize";	
	public static final String ATT_FONTUNIT = "FontUnit";
	public static final String ATT_FONTSIZEIN = "FontSizeIn";
	public static final String ATT_TEMP1 = "Temp1";
	public static final String ATT_TEMP2 = "Temp2";
	public static final String ATT_STRING = "String";

	/**
	 * Every field starts at -1, the two strings as the text "-1", so getAttribute reports -1 for
	 * any attribute never set.
	 */
	private String mFontName = "-1";		//フォント名
	private double mFontSize = -1;			//フォントサイズ
	private int mFontUnit = -1;				//フォントサイズの単位
	private int mFontSizeIn = -1;
	private long mTemp1 = -1;
	private long mTemp2 = -1;
	private String mString = "-1"; 			//文字列
	
	/**
	 * TextAttributeのコンストラクタ
	 */
	public TextAttribute() {
		super(NODE_TEXTATTRIBUTE, "");
	}
	
	/**
	 * Only the two string fields are cleared; getAttribute then returns null for FontName and
	 * String, while the numeric attributes keep their values.
	 */
	public void clear() {
		mFontName = null;
		mString = null;
	}
	
	/**
	 * FontName属性値取得メソッド
	 * @return FontName属性値
	 */
	public String getAttFontName(){
		return mFontName;
	}
	
	/**
	 * FontSize属性値取得メソッド
	 * @return FontSize属性値
	 */
	public double getAttFontSize(){
		return mFontSize;
	}
	
	/**
	 * FontUnit属性値取得メソッド
	 * @return FontUnit属性値
	 */
	public int getAttFontUnit(){
		return mFontUnit;		
	}
	
	/**
	 * FontSizeIn属性値取得メソッド
	 * @return FontSizeIn属性値
	 */
	public int getAttFontSizeIn(){
		return mFontSizeIn;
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
	 * String属性値取得メソッド
	 * @return String属性値
	 */
	public String getAttString(){
		// Returns the raw text; getAttribute("String") gives the form with CR and LF escaped.
		return mString;
	}
	
	/**
	 * FontName属性値設定メソッド
	 * @param fontAttribute FontName属性値
	 */
	public void setAttFontName(String fontAttribute){
		mFontName = fontAttribute;
	}
	
	/**
	 * FontSize属性値設定メソッド
	 * @param fontSize 設定するFontSize属性値
	 */
	public void setAttFontSize(double fontSize){
		mFontSize = fontSize;
	}
	
	/**
	 * FontSize属性値設定メソッド
	 * @param fontSize 設定するFontSize属性値
	 */
	public void setAttFontSize(String fontSize){
		if(fontSize == null || fontSize.length() == 0) return;
		// Null or empty text keeps the current size; "10.5" stores 10.5, and non-numeric text
		// makes the Double constructor throw NumberFormatException.
		mFontSize = new Double(fontSize).doubleValue();
	}
	
	/**
	 * FontUnit属性値設定メソッド
	 * @param fontUnit 設定するFontUnit属性値
	 */
	public void setAttFontUnit(int fontUnit){
		mFontUnit = fontUnit;		
	}
	
	/**
	 * FontUnit属性値設定メソッド
	 * @param fontUnit 設定するFontUnit属性値
	 */
	public void setAttFontUnit(String fontUnit){
		if(fontUnit == null || fontUnit.length() == 0) return;
		// The int fields follow the same rule: empty text keeps the value, while "2.0" or any
		// other non-integer text throws NumberFormatException.
		mFontUnit = new Integer(fontUnit).intValue();		
	}
	
	/**
	 * FontSizeIn属性値設定メソッド
	 * @param fontSizeIn 設定するFontSizeIn属性値
	 */
	public void setAttFontSizeIn(int fontSizeIn){
		mFontSizeIn = fontSizeIn;		
	}
	
	/**
	 * FontSizeIn属性値設定メソッド
	 * @param fontSizeIn 設定するFontSizeIn属性値
	 */
	public void setAttFontSizeIn(String fontSizeIn){
		if(fontSizeIn == null || fontSizeIn.length() == 0) return;
		mFontSizeIn = new Integer(fontSizeIn).intValue();		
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
	 * String属性値設定メソッド
	 * @param string 設定するString属性値
	 */
	public void setAttString(String string){
		mString = string;
	}
	
	/**
	 * Unknown names are ignored; FontName and String are stored as given, even when null or empty,
	 * whereas the numeric setters skip empty text.
	 */
	public void setAttribute(String name, String value){
		if(name.equals(ATT_FONTNAME)){
			setAttFontName(value);
		}else if(name.equals(ATT_FONTSIZE)){
			setAttFontSize(value);
		}else if(name.equals(ATT_FONTUNIT)){
			setAttFontUnit(value);
		}else if(name.equals(ATT_FONTSIZEIN)){
			setAttFontSizeIn(value);
		}else if(name.equals(ATT_TEMP1)){
			setAttTemp1(value);
		}else if(name.equals(ATT_TEMP2)){
			setAttTemp2(value);
		}else if(name.equals(ATT_STRING)){
			setAttString(value);
		}
	}
	
	/**
	 * Returns false for every child element.
	 */
	public boolean setChildNode(Element childNode) throws ServiceException{
		return false;
	}

	/**
	 * Numbers are concatenated onto "", so a font size of 12 comes back as "12.0", which
	 * setAttFontSize(String) parses back to 12.0.
	 */
	public String getAttribute(String name){
		if(name.equals(ATT_FONTNAME)){
			return mFontName;
		}else if(name.equals(ATT_FONTSIZE)){
			return "" + mFontSize;
		}else if(name.equals(ATT_FONTUNIT)){
			return "" + mFontUnit;
		}else if(name.equals(ATT_FONTSIZEIN)){
			return "" + mFontSizeIn;
		}else if(name.equals(ATT_TEMP1)){
			return "" + mTemp1;
		}else if(name.equals(ATT_TEMP2)){
			return "" + mTemp2;
		}else if(name.equals(ATT_STRING)){
			// The null check comes first because replaceBreak builds its buffer from mString.
			return mString == null ? null : replaceBreak();
		}else return null;
	}
	
	public String makeTextDocument() throws ServiceException{
		StringBuffer buf = new StringBuffer();
		
		buf.append("<" + NODE_TEXTATTRIBUTE);
		makeTextDocument(buf, ATT_FONTNAME);
		makeTextDocument(buf, ATT_FONTSIZE);
		makeTextDocument(buf, ATT_FONTUNIT);
		makeTextDocument(buf, ATT_FONTSIZEIN);
		makeTextDocument(buf, ATT_TEMP1);
		makeTextDocument(buf, ATT_TEMP2);
		makeTextDocument(buf, ATT_STRING);
		buf.append(">\n");
		buf.append("</" + NODE_TEXTATTRIBUTE + ">\n");
	
		return buf.toString();
	}
		
	/**
	 * String属性値の改行コードを文字参照に置き換えるメソッド
	 * @return 置換後の文字列
	 */
	String replaceBreak(){
		// Raw CR and LF inside an XML attribute value become spaces when the value is read back,
		// so they are written as character references. For example, "A\r\nB" becomes
		// "A&#xD;&#xA;B". All other characters are copied unchanged.
		StringBuffer buf = new StringBuffer(mString);
		StringBuffer buf2 = new StringBuffer();
		
		for(int i = 0; i < buf.length(); i ++){
			if(buf.charAt(i) == '\r'){
				buf2.append("&#xD;");
			}else if(buf.charAt(i) == '\n'){
				buf2.append("&#xA;");
			}else{
				buf2.append(buf.charAt(i));
			}
		}
		
		return buf2.toString();
	}
	
	/**
	 * コピーした自分自身を返す。<br>
	 * XMLEntityを継承したクラスにおいて、<br>
	 * このメソッドは各属性値に対しShallowCopyを行うこと。
	 * @return コピーした自分自身
	 */
	public TextAttribute copy(){
		// Null strings are passed on as null, so a cleared instance copies as cleared; the boxing
		// and unboxing of each number returns the same primitive value.
		TextAttribute copy = new TextAttribute();
		//属性
		copy.setAttFontName(mFontName == null ? null : new String(mFontName));
		copy.setAttFontSize(new Double(mFontSize).doubleValue());
		copy.setAttFontUnit(new Integer(mFontUnit).intValue());
		copy.setAttFontSizeIn(new Integer(mFontSizeIn).intValue());
		copy.setAttTemp1(new Long(mTemp1).longValue());
		copy.setAttTemp2(new Long(mTemp2).longValue());
		copy.setAttString(mString == null ? null : new String(mString));
		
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

		// The opening tag goes first, then the buffered attributes as one string, then the closing
		// tag; the attribute order matches makeTextDocument.
		visitor.appentXmlString("<" + NODE_TEXTATTRIBUTE);
		makeTextDocument(buf, ATT_FONTNAME);
		makeTextDocument(buf, ATT_FONTSIZE);
		makeTextDocument(buf, ATT_FONTUNIT);
		makeTextDocument(buf, ATT_FONTSIZEIN);
		makeTextDocument(buf, ATT_TEMP1);
		makeTextDocument(buf, ATT_TEMP2);
		makeTextDocument(buf, ATT_STRING);
		visitor.appentXmlString(buf.toString());
		visitor.appentXmlString(">\n");
		visitor.appentXmlString("</" + NODE_TEXTATTRIBUTE + ">\n");
	}
}
