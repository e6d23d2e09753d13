/*
 * Represents a <SearchInfo> element holding a LogType string and six ints (BeforeYear,
 * BeforeMonth, BeforeDay, AfterYear, AfterMonth, AfterDay) and converts it between DOM, XML text
 * and RStack forms. Every input source, whether file, URL, stream, reader, input source, document
 * or element, funnels through setup(Document) or setup(Element) into init, which reads the seven
 * children strictly in that order. makeElement and the makeTextElement overloads write the same
 * seven children in the same order. The static isMatch methods check that an element has exactly
 * that shape; init itself checks no names.
 */
package jp.co.pelvalix.equios.unit.gk.common.rlx;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * ＜SearchInfo＞です。
 */
public class RlxSearchInfo
implements Serializable, Cloneable, IRlxCommandChoice {

	/**
	 * 要素＜LogType＞の基底情報です。
	 */
	private String logType_;

	/**
	 * 要素＜BeforeYear＞の基底情報です。
	 */
	private int beforeYear_ = 0;

	/**
	 * 要素＜BeforeMonth＞の基底情報です。
	 */
	private int beforeMonth_ = 0;

	/**
	 * 要素＜BeforeDay＞の基底情報です。
	 */
	private int beforeDay_ = 0;

	/**
	 * 要素＜AfterYear＞の基底情報です。
	 */
	private int afterYear_ = 0;

	/**
	 * 要素＜AfterMonth＞の基底情報です。
	 */
	private int afterMonth_ = 0;

	/**
	 * 要素＜AfterDay＞の基底情報です。
	 */
	private int afterDay_ = 0;

	/**
	 * デフォルトコンストラクタです。
	 */
	public RlxSearchInfo() {
		// Only this constructor gives logType_ a value up front; the ints already default to 0, so
		// a fresh instance writes an empty LogType with all six ints 0.
		logType_ = "";
	}

	/**
	 * コンストラクタです。
	 * 
	 * @param rlxSearchInfo RlxSearchInfo
	 */
	public RlxSearchInfo(RlxSearchInfo rlxSearchInfo) {
		// Copies every field from the given instance; LogType is an immutable String, so sharing
		// the reference is enough.
		setup(rlxSearchInfo);
	}

	/**
	 * RStackからのコンストラクタです。
	 * 
	 * @param rStack RStack
	 */
	public RlxSearchInfo(RStack rStack) {
		// Consumes the head element of the caller's stack and parses it; see setup(RStack).
		setup(rStack);
	}

	/**
	 * DOM木のドキュメントからのコンストラクタです。
	 * 
	 * @param document DOM木のドキュメント
	 */
	public RlxSearchInfo(Document document) {
		// Parses the document's root element, which is expected to be the <SearchInfo> element
		// itself.
		setup(document.getDocumentElement());
	}

	/**
	 * DOM木の要素のElementからのコンストラクタです。
	 * 
	 * @param element DOM木の要素のElement
	 */
	public RlxSearchInfo(Element element) {
		setup(element);
	}

	/**
	 * ファイルからのコンストラクタです。
	 * 
	 * @param file ファイル
	 * @exception IOException
	 * @exception SAXException
	 * @exception ParserConfigurationException
	 */
	public RlxSearchInfo(File file)
		throws IOException, SAXException, ParserConfigurationException
	{
		// Parsing constructors: parse or read errors surface as the declared IOException,
		// SAXException or ParserConfigurationException and no instance is produced.
		setup(file);
	}

	/**
	 * URLからのコンストラクタです。
	 * 
	 * @param url ファイルのURL
	 * @exception IOException
	 * @exception SAXException
	 * @exception ParserConfigurationException
	 */
	public RlxSearchInfo(String url)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(url);
	}

	/**
	 * URLからのコンストラクタです。
	 * 
	 * @param url ファイルのURL
	 * @exception IOException
	 * @exception SAXException
	 * @exception ParserConfigurationException
	 */
	public RlxSearchInfo(URL url)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(url);
	}

	/**
	 * 入力ストリームからのコンストラクタです。
	 * 
	 * @param inputStream 入力ストリーム
	 * @exception IOException
	 * @exception SAXException
	 * @exception ParserConfigurationException
	 */
	public RlxSearchInfo(InputStream inputStream)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(inputStream);
	}

	/**
	 * 入力ソースからのコンストラクタです。
	 * 
	 * @param inputSource 入力ソース
	 * @exception IOException
	 * @exception SAXException
	 * @exception ParserConfigurationException
	 */
	public RlxSearchInfo(InputSource inputSource)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(inputSource);
	}

	/**
	 * 入力リーダーからのコンストラクタです。
	 * 
	 * @param reader リーダー
	 * @exception IOException
	 * @exception SAXException
	 * @exception ParserConfigurationException
	 */
	public RlxSearchInfo(Reader reader)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(reader);
	}

	/**
	 * SearchInfoを複写します。
	 * 
	 * @param rlxSearchInfo RlxSearchInfo
	 */
	public void setup(RlxSearchInfo rlxSearchInfo) {
		// Field-by-field copy through the public setters; nothing is reset first, but all seven
		// fields are overwritten.
		setLogType(rlxSearchInfo.getLogType());
		setBeforeYear(rlxSearchInfo.getBeforeYear());
		setBeforeMonth(rlxSearchInfo.getBeforeMonth());
		setBeforeDay(rlxSearchInfo.getBeforeDay());
		setAfterYear(rlxSearchInfo.getAfterYear());
		setAfterMonth(rlxSearchInfo.getAfterMonth());
		setAfterDay(rlxSearchInfo.getAfterDay());
	}

	/**
	 * SearchInfoを作成します。
	 * 
	 * @param document DOM木のドキュメント
	 */
	public void setup(Document document) {
		setup(document.getDocumentElement());
	}

	/**
	 * SearchInfoを作成します。
	 * 
	 * @param element DOM木の要素のElement
	 */
	public void setup(Element element) {
		// init checks neither names nor the number of children, so structure is only verified when
		// isMatch(element) is called beforehand.
		init(element);
	}

	/**
	 * SearchInfoを作成します。
	 * 
	 * @param rStack RStack
	 */
	public void setup(RStack rStack) {
		// popElement both takes the head element and moves the caller's stack past it, unlike
		// isMatch(RStack), which only peeks.
		init(rStack.popElement());
	}

	/**
	 * SearchInfoを構築します。
	 * 
	 * @param element Element
	 */
	private void init(Element element) {
		// A separate RStack built over the SearchInfo element is used to walk its children, apart
		// from any stack the caller holds.
		RStack rStack = new RStack(element);

		// Children are taken by position: the first popped element is read as LogType, the second
		// as BeforeYear and so on, so a document with BeforeMonth before BeforeYear would put each
		// value in the other's field.
		Element logTypeElement = rStack.popElement();
		logType_ = URelaxer.getElementPropertyAsString(logTypeElement);
		Element beforeYearElement = rStack.popElement();
		beforeYear_ = URelaxer.getElementPropertyAsInt(beforeYearElement);
		Element beforeMonthElement = rStack.popElement();
		beforeMonth_ = URelaxer.getElementPropertyAsInt(beforeMonthElement);
		Element beforeDayElement = rStack.popElement();
		beforeDay_ = URelaxer.getElementPropertyAsInt(beforeDayElement);
		Element afterYearElement = rStack.popElement();
		afterYear_ = URelaxer.getElementPropertyAsInt(afterYearElement);
		Element afterMonthElement = rStack.popElement();
		afterMonth_ = URelaxer.getElementPropertyAsInt(afterMonthElement);
		Element afterDayElement = rStack.popElement();
		afterDay_ = URelaxer.getElementPropertyAsInt(afterDayElement);
	}

	/**
	 * SearchInfoを複写します。
	 * 
	 * @return RlxSearchInfo
	 */
	public Object clone() {
		// Returns an independent instance through the copy constructor; with only a String and
		// ints there is nothing deeper to copy.
		return new RlxSearchInfo(this);
	}

	/**
	 * SearchInfoをDOM木に書き出します。
	 * 
	 * @param node DOM木
	 */
	public void makeElement(Node node) {
		Document document = null;

		// A Document is used directly because DOM getOwnerDocument returns null for a Document, so
		// both a Document and any node inside one can receive the element.
		if (node instanceof Document) {
			document = (Document)node;
		}
		else {
			document = node.getOwnerDocument();
		}

		Element element_SearchInfo = document.createElement("SearchInfo");
		// The children are written in the same order init pops them, which keeps the output
		// readable by init and accepted by isMatch.
		URelaxer.setElementPropertyByString(element_SearchInfo, "LogType", logType_);
		URelaxer.setElementPropertyByInt(element_SearchInfo, "BeforeYear", beforeYear_);
		URelaxer.setElementPropertyByInt(element_SearchInfo, "BeforeMonth", beforeMonth_);
		URelaxer.setElementPropertyByInt(element_SearchInfo, "BeforeDay", beforeDay_);
		URelaxer.setElementPropertyByInt(element_SearchInfo, "AfterYear", afterYear_);
		URelaxer.setElementPropertyByInt(element_SearchInfo, "AfterMonth", afterMonth_);
		URelaxer.setElementPropertyByInt(element_SearchInfo, "AfterDay", afterDay_);
		// Appended after all children are attached; when node is a Document, this element becomes
		// its document element.
		node.appendChild(element_SearchInfo);
	}

	/**
	 * ファイルからSearchInfoを作成します。
	 * 
	 * @param file ファイル
	 * @exception IOException
	 * @exception SAXException
	 * @exception ParserConfigurationException
	 */
	public void setup(File file)
		throws IOException, SAXException, ParserConfigurationException
	{
		// Converts the path to a URL and goes through setup(URL), so files and URLs are parsed the
		// same way.
		setup(file.toURL());
	}

	/**
	 * URLからSearchInfoを作成します。
	 * 
	 * @param url ファイルのURL
	 * @exception IOException
	 * @exception SAXException
	 * @exception ParserConfigurationException
	 */
	public void setup(String url)
		throws IOException, SAXException, ParserConfigurationException
	{
		// UJAXP.getDocument produces the DOM document, which then goes through setup(Document) to
		// the root element and init.
		setup(UJAXP.getDocument(url, 0));
	}

	/**
	 * URLからSearchInfoを作成します。
	 * 
	 * @param url ファイルのURL
	 * @exception IOException
	 * @exception SAXException
	 * @exception ParserConfigurationException
	 */
	public void setup(URL url)
		throws IOException, SAXException, ParserConfigurationException
	{
		// Same route as setup(String), starting from an already built URL.
		setup(UJAXP.getDocument(url, 0));
	}

	/**
	 * 入力ストリームからSearchInfoを作成します。
	 * 
	 * @param inputStream 入力ストリーム
	 * @exception IOException
	 * @exception SAXException
	 * @exception ParserConfigurationException
	 */
	public void setup(InputStream inputStream)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(inputStream, 0));
	}

	/**
	 * 入力ソースからSearchInfoを作成します。
	 * 
	 * @param inputSource 入力ソース
	 * @exception IOException
	 * @exception SAXException
	 * @exception ParserConfigurationException
	 */
	public void setup(InputSource inputSource)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(inputSource, 0));
	}

	/**
	 * 入力リーダーからSearchInfoを作成します。
	 * 
	 * @param reader リーダー
	 * @exception IOException
	 * @exception SAXException
	 * @exception ParserConfigurationException
	 */
	public void setup(Reader reader)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(reader, 0));
	}

	/**
	 * SearchInfoをDOM木に書き出します。
	 * 
	 * @return DOM木
	 * @exception ParserConfigurationException パーサーコンフィグレーション例外
	 */
	public Document makeDocument()
		throws ParserConfigurationException
	{
		// Builds a fresh document whose document element is the <SearchInfo> appended by
		// makeElement.
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	/**
	 * 要素＜LogType＞のアクセスメソッドです。
	 * 
	 * @return 要素＜LogType＞の基底情報
	 */
	public final String getLogType() {
		return logType_;
	}

	/**
	 * 要素＜LogType＞のアクセスメソッドです。
	 * 
	 * @param logType_ 要素＜LogType＞の基底情報
	 */
	public final void setLogType(String logType_) {
		// No validation: any string, or null, is stored as given.
		this.logType_ = logType_;
	}

	/**
	 * 要素＜BeforeYear＞のアクセスメソッドです。
	 * 
	 * @return 要素＜BeforeYear＞の基底情報
	 */
	public final int getBeforeYear() {
		return beforeYear_;
	}

	/**
	 * 要素＜BeforeYear＞のアクセスメソッドです。
	 * 
	 * @param beforeYear_ 要素＜BeforeYear＞の基底情報
	 */
	public final void setBeforeYear(int beforeYear_) {
		// Year, month and day fields are plain ints with no range check; a month of 13 or a
		// negative day is stored unchanged.
		this.beforeYear_ = beforeYear_;
	}

	/**
	 * 要素＜BeforeMonth＞のアクセスメソッドです。
	 * 
	 * @return 要素＜BeforeMonth＞の基底情報
	 */
	public final int getBeforeMonth() {
		return beforeMonth_;
	}

	/**
	 * 要素＜BeforeMonth＞のアクセスメソッドです。
	 * 
	 * @param beforeMonth_ 要素＜BeforeMonth＞の基底情報
	 */
	public final void setBeforeMonth(int beforeMonth_) {
		this.beforeMonth_ = beforeMonth_;
	}

	/**
	 * 要素＜BeforeDay＞のアクセスメソッドです。
	 * 
	 * @return 要素＜BeforeDay＞の基底情報
	 */
	public final int getBeforeDay() {
		return beforeDay_;
	}

	/**
	 * 要素＜BeforeDay＞のアクセスメソッドです。
	 * 
	 * @param beforeDay_ 要素＜BeforeDay＞の基底情報
	 */
	public final void setBeforeDay(int beforeDay_) {
		this.beforeDay_ = beforeDay_;
	}

	/**
	 * 要素＜AfterYear＞のアクセスメソッドです。
	 * 
	 * @return 要素＜AfterYear＞の基底情報
	 */
	public final int getAfterYear() {
		return afterYear_;
	}

	/**
	 * 要素＜AfterYear＞のアクセスメソッドです。
	 * 
	 * @param afterYear_ 要素＜AfterYear＞の基底情報
	 */
	public final void setAfterYear(int afterYear_) {
		this.afterYear_ = afterYear_;
	}

	/**
	 * 要素＜AfterMonth＞のアクセスメソッドです。
	 * 
	 * @return 要素＜AfterMonth＞の基底情報
	 */
	public final int getAfterMonth() {
		return afterMonth_;
	}

	/**
	 * 要素＜AfterMonth＞のアクセスメソッドです。
	 * 
	 * @param afterMonth_ 要素＜AfterMonth＞の基底情報
	 */
	public final void setAfterMonth(int afterMonth_) {
		this.afterMonth_ = afterMonth_;
	}

	/**
	 * 要素＜AfterDay＞のアクセスメソッドです。
	 * 
	 * @return 要素＜AfterDay＞の基底情報
	 */
	public final int getAfterDay() {
		return afterDay_;
	}

	/**
	 * 要素＜AfterDay＞のアクセスメソッドです。
	 * 
	 * @param afterDay_ 要素＜AfterDay＞の基底情報
	 */
	public final void setAfterDay(int afterDay_) {
		this.afterDay_ = afterDay_;
	}

	/**
	 * SearchInfoをXMLテキストとして出力します。
	 * 
	 * @return SearchInfoの文字列表現
	 */
	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		// Builds the whole text into one buffer through makeTextElement(StringBuffer) and returns
		// it as a String.
		makeTextElement(buffer);
		return new String(buffer);
	}

	/**
	 * SearchInfoをXMLテキストとして出力します。
	 * 
	 * @param buffer 出力先のStringBuffer
	 */
	public void makeTextElement(StringBuffer buffer) {
		String property = null;

		buffer.append("<SearchInfo");

		// No attributes are written, so the opening tag is closed straight away.
		buffer.append(">");
		property = URelaxer.getString(getLogType());
		buffer.append("<LogType>");
		// Only LogType passes through escapeCharData, being the one free-text field; the int
		// fields are appended without escaping.
		buffer.append(URelaxer.escapeCharData(property));
		buffer.append("</LogType>");

		property = URelaxer.getString(getBeforeYear());
		buffer.append("<BeforeYear>");
		buffer.append(property);
		buffer.append("</BeforeYear>");

		property = URelaxer.getString(getBeforeMonth());
		buffer.append("<BeforeMonth>");
		buffer.append(property);
		buffer.append("</BeforeMonth>");

		property = URelaxer.getString(getBeforeDay());
		buffer.append("<BeforeDay>");
		buffer.append(property);
		buffer.append("</BeforeDay>");

		property = URelaxer.getString(getAfterYear());
		buffer.append("<AfterYear>");
		buffer.append(property);
		buffer.append("</AfterYear>");

		property = URelaxer.getString(getAfterMonth());
		buffer.append("<AfterMonth>");
		buffer.append(property);
		buffer.append("</AfterMonth>");

		property = URelaxer.getString(getAfterDay());
		buffer.append("<AfterDay>");
		buffer.append(property);
		buffer.append("</AfterDay>");

		buffer.append("</SearchInfo>");
	}

	/**
	 * SearchInfoをXMLテキストとして出力します。
	 * 
	 * @param writer Writer
	 * @exception IOException 入出力例外
	 */
	public void makeTextElement(Writer writer)
		throws IOException
	{
		String property = null;

		// Same output as the StringBuffer overload, written piece by piece; an IOException
		// part-way leaves a partial element in the writer.
		writer.write("<SearchInfo");

		writer.write(">");
		property = URelaxer.getString(getLogType());
		writer.write("<LogType>");
		writer.write(URelaxer.escapeCharData(property));
		writer.write("</LogType>");

		property = URelaxer.getString(getBeforeYear());
		writer.write("<BeforeYear>");
		writer.write(property);
		writer.write("</BeforeYear>");

		property = URelaxer.getString(getBeforeMonth());
		writer.write("<BeforeMonth>");
		writer.write(property);
		writer.write("</BeforeMonth>");

		property = URelaxer.getString(getBeforeDay());
		writer.write("<BeforeDay>");
		writer.write(property);
		writer.write("</BeforeDay>");

		property = URelaxer.getString(getAfterYear());
		writer.write("<AfterYear>");
		writer.write(property);
		writer.write("</AfterYear>");

		property = URelaxer.getString(getAfterMonth());
		writer.write("<AfterMonth>");
		writer.write(property);
		writer.write("</AfterMonth>");

		property = URelaxer.getString(getAfterDay());
		writer.write("<AfterDay>");
		writer.write(property);
		writer.write("</AfterDay>");

		writer.write("</SearchInfo>");
	}

	/**
	 * SearchInfoをXMLテキストとして出力します。
	 * 
	 * @param writer PrintWriter
	 */
	public void makeTextElement(PrintWriter writer) {
		String property = null;

		// Same output again; PrintWriter methods do not throw IOException, so write errors here
		// show only through its checkError.
		writer.print("<SearchInfo");

		writer.print(">");
		property = URelaxer.getString(getLogType());
		writer.print("<LogType>");
		writer.print(URelaxer.escapeCharData(property));
		writer.print("</LogType>");

		property = URelaxer.getString(getBeforeYear());
		writer.print("<BeforeYear>");
		writer.print(property);
		writer.print("</BeforeYear>");

		property = URelaxer.getString(getBeforeMonth());
		writer.print("<BeforeMonth>");
		writer.print(property);
		writer.print("</BeforeMonth>");

		property = URelaxer.getString(getBeforeDay());
		writer.print("<BeforeDay>");
		writer.print(property);
		writer.print("</BeforeDay>");

		property = URelaxer.getString(getAfterYear());
		writer.print("<AfterYear>");
		writer.print(property);
		writer.print("</AfterYear>");

		property = URelaxer.getString(getAfterMonth());
		writer.print("<AfterMonth>");
		writer.print(property);
		writer.print("</AfterMonth>");

		property = URelaxer.getString(getAfterDay());
		writer.print("<AfterDay>");
		writer.print(property);
		writer.print("</AfterDay>");

		writer.print("</SearchInfo>");
	}

	/**
	 * SearchInfoをXML部分テキスト式で出力します。
	 * 
	 * @param buffer 出力先のStringBuffer
	 */
	public void makeTextAttribute(StringBuffer buffer) {
	}

	/**
	 * SearchInfoをXML部分テキスト式で出力します。
	 * 
	 * @param writer Writer
	 * @exception IOException 入出力例外
	 */
	public void makeTextAttribute(Writer writer)
		throws IOException
	{
	}

	/**
	 * SearchInfoをXML部分テキスト式で出力します。
	 * 
	 * @param writer PrintWriter
	 */
	public void makeTextAttribute(PrintWriter writer) {
	}

	public String getLogTypeAsString() {
		// Text forms go through URelaxer.getString, the same conversion the text output uses for
		// each child.
		return URelaxer.getString(getLogType());
	}

	public String getBeforeYearAsString() {
		return URelaxer.getString(getBeforeYear());
	}

	public String getBeforeMonthAsString() {
		return URelaxer.getString(getBeforeMonth());
	}

	public String getBeforeDayAsString() {
		return URelaxer.getString(getBeforeDay());
	}

	public String getAfterYearAsString() {
		return URelaxer.getString(getAfterYear());
	}

	public String getAfterMonthAsString() {
		return URelaxer.getString(getAfterMonth());
	}

	public String getAfterDayAsString() {
		return URelaxer.getString(getAfterDay());
	}

	public void setLogTypeByString(String property) {
		// Stored without conversion or checking, unlike the int setters below.
		setLogType(property);
	}

	public void setBeforeYearByString(String property) {
		// Integer.parseInt throws NumberFormatException for null, empty, space-padded or
		// non-numeric text, leaving the field unchanged; "12" becomes 12 and "-3" becomes -3.
		setBeforeYear(Integer.parseInt(property));
	}

	public void setBeforeMonthByString(String property) {
		setBeforeMonth(Integer.parseInt(property));
	}

	public void setBeforeDayByString(String property) {
		setBeforeDay(Integer.parseInt(property));
	}

	public void setAfterYearByString(String property) {
		setAfterYear(Integer.parseInt(property));
	}

	public void setAfterMonthByString(String property) {
		setAfterMonth(Integer.parseInt(property));
	}

	public void setAfterDayByString(String property) {
		setAfterDay(Integer.parseInt(property));
	}

	/**
	 * SearchInfoを文字列化します。
	 * 
	 * @return SearchInfoの文字列表現
	 */
	public String toString() {
		try {
			// Falls back to Object.toString if text generation throws.
			return makeTextDocument();
		}
		catch (Exception exception) {
			return super.toString();
		}
	}

	/**
	 * Elementが要素＜SearchInfo＞にマッチするかチェックします。
	 * 
	 * @param element 要素のElement
	 * @return 真偽値
	 */
	public static boolean isMatch(Element element) {
		// The root name is checked first; anything not named SearchInfo is rejected before its
		// children are looked at.
		if (!URelaxer.isTargetElement(element, "SearchInfo")) {
			return false;
		}

		RStack rStack = new RStack(element);

		// Each child must be present and carry the expected name, in exactly the order init reads
		// them; a missing child gives a null pop and false.
		Element logTypeElement = rStack.popElement();
		if (logTypeElement == null) {
			return false;
		}
		if (!URelaxer.isTargetElement(logTypeElement, "LogType")) {
			return false;
		}

		Element beforeYearElement = rStack.popElement();
		if (beforeYearElement == null) {
			return false;
		}
		// Order is enforced, not just presence: with BeforeMonth placed before BeforeYear, the
		// second pop yields BeforeMonth and the match fails here.
		if (!URelaxer.isTargetElement(beforeYearElement, "BeforeYear")) {
			return false;
		}

		Element beforeMonthElement = rStack.popElement();
		if (beforeMonthElement == null) {
			return false;
		}
		if (!URelaxer.isTargetElement(beforeMonthElement, "BeforeMonth")) {
			return false;
		}

		Element beforeDayElement = rStack.popElement();
		if (beforeDayElement == null) {
			return false;
		}
		if (!URelaxer.isTargetElement(beforeDayElement, "BeforeDay")) {
			return false;
		}

		Element afterYearElement = rStack.popElement();
		if (afterYearElement == null) {
			return false;
		}
		if (!URelaxer.isTargetElement(afterYearElement, "AfterYear")) {
			return false;
		}

		Element afterMonthElement = rStack.popElement();
		if (afterMonthElement == null) {
			return false;
		}
		if (!URelaxer.isTargetElement(afterMonthElement, "AfterMonth")) {
			return false;
		}

		Element afterDayElement = rStack.popElement();
		if (afterDayElement == null) {
			return false;
		}
		if (!URelaxer.isTargetElement(afterDayElement, "AfterDay")) {
			return false;
		}

		// After the seven expected children nothing may remain: an eighth child element, even one
		// repeating a valid name, makes the match fail.
		if (!rStack.isEmptyElement()) {
			return false;
		}

		// Only names and order are checked; child text such as a non-numeric BeforeYear still
		// passes.
		return true;
	}

	/**
	 * スタック先頭の要素が＜SearchInfo＞にマッチするかチェックします。
	 * 
	 * @param rStack RStack
	 * @return 真偽値
	 */
	public static boolean isMatch(RStack rStack) {
		// Peeks without advancing, so the caller's stack is left as it was whatever the result; an
		// empty stack gives false.
		Element element = rStack.peekElement();
		if (element == null) {
			return false;
		}
		// The full structural check is delegated to isMatch(Element) on the head element.
		return isMatch(element);
	}

	/**
	 * スタック先頭の要素が＜SearchInfo＞にマッチするかチェックし、マッチすればスタックを進めます。
	 * 
	 * @param rStack RStack
	 * @return 真偽値
	 */
	public static boolean isMatchHungry(RStack rStack) {
		Element element = rStack.peekElement();
		if (element == null) {
			return false;
		}
		if (isMatch(element)) {
			// The stack is advanced only on a match, past exactly one <SearchInfo>; a failed check
			// leaves it where it was.
			rStack.popElement();
			return true;
		}
		return false;
	}

}
