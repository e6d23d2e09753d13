package jp.co.pelvalix.equios.job.server.mis.rlx.procJobLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * ProcJobEntry is a stub class which is in charge of ProcJobEntry element.
 *
 */
@SuppressWarnings("serial")
public class ProcJobEntry implements Serializable, Cloneable {
	/**
	 * The four attribute strings use null to mean the attribute is left out when writing. An empty
	 * string is still written, as an empty attribute.
	 */
	private String entryID_;
	private String directory_;
	private String summary_;
	private String ticket_;
	/**
	 * Holds the SearchKeys in document order. Every write method emits them in this order.
	 */
	private List searchKeys_ = new ArrayList();

	/**
	 * ProcJobEntry コンストラクタ.
	 */
	public ProcJobEntry() {
		super();
		// Starting from empty strings rather than null means a default-built entry writes all four
		// attributes, each with an empty value.
		entryID_ = "";
		directory_ = "";
		summary_ = "";
		ticket_ = "";
	}

	/**
	 * ProcJobEntry 複製コンストラクタ.
	 * 
	 * @param entry ProcJobEntryオブジェクト
	 */
	public ProcJobEntry(ProcJobEntry entry) {
		super();
		setup(entry);
	}

	/**
	 * ProcJobEntry コンストラクタ.
	 * 
	 * @param rstack RStackオブジェクト
	 */
	public ProcJobEntry(RStack rstack) {
		super();
		setup(rstack);
	}

	/**
	 * ProcJobEntry コンストラクタ.
	 * 
	 * @param document Documentオブジェクト
	 */
	public ProcJobEntry(Document document) {
		super();
		Element e = document.getDocumentElement();
		setup(e);
	}

	/**
	 * ProcJobEntry コンストラクタ.
	 * 
	 * @param element Elementオブジェクト
	 */
	public ProcJobEntry(Element element) {
		super();
		setup(element);
	}

	/**
	 * ProcJobEntry コンストラクタ.
	 * 
	 * @param file Fileオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public ProcJobEntry(File file) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(file);
	}

	/**
	 * ProcJobEntry コンストラクタ.
	 * 
	 * @param file ファイルオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public ProcJobEntry(String file) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(file);
	}

	/**
	 * ProcJobEntry コンストラクタ.
	 * 
	 * @param url URLオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public ProcJobEntry(URL url) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(url);
	}

	/**
	 * ProcJobEntry コンストラクタ.
	 * 
	 * @param in InputStreamオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public ProcJobEntry(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(in);
	}

	/**
	 * ProcJobEntry コンストラクタ.
	 * 
	 * @param input InputSourceオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public ProcJobEntry(InputSource input) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(input);
	}

	/**
	 * ProcJobEntry コンストラクタ.
	 * 
	 * @param reader Readerオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public ProcJobEntry(Reader reader) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(reader);
	}

	/**
	 * ProcJobEntry 複製元の内容を設定します.
	 * 
	 * @param entry ProcJobEntryオブジェクト
	 */
	public void setup(ProcJobEntry entry) {
		setEntryID(entry.getEntryID());
		setDirectory(entry.getDirectory());
		setSummary(entry.getSummary());
		setTicket(entry.getTicket());
		// Clearing first makes setup replace the keys rather than append to any the entry already
		// holds.
		searchKeys_.clear();

		int size = entry.searchKeys_.size();

		for (int i = 0; i < size; i++) {
			// Each SearchKeys is cloned so the copy and the source can change independently. The
			// strings are shared, which is harmless because String is immutable.
			addSearchKeys((SearchKeys) entry.getSearchKeys(i).clone());
		}
	}

	/**
	 * ProcJobEntry Documentから設定します.
	 * 
	 * @param doc Documentオブジェクト
	 */
	public void setup(Document doc) {
		Element e = doc.getDocumentElement();
		setup(e);
	}

	/**
	 * ProcJobEntry Elementから設定します.
	 * 
	 * @param e Elementオブジェクト
	 */
	public void setup(Element e) {
		init(e);
	}

	/**
	 * ProcJobEntry RStackから設定します.
	 * 
	 * @param r RStackオブジェクト
	 */
	public void setup(RStack r) {
		// Pops the element, so the caller's stack moves past this entry. ProcJobLog.init depends
		// on this to step through its children.
		init(r.popElement());
	}

	/**
	 * ProcJobEntry 初期化
	 * 
	 * @param e Elementオブジェクト
	 */
	private void init(Element e) {
		// The RStack walks the child elements of e, while the attributes are read from e itself.
		RStack r = new RStack(e);
		entryID_ = URelaxer.getAttributePropertyAsString(e, "EntryID");
		directory_ = URelaxer.getAttributePropertyAsString(e, "Directory");
		summary_ = URelaxer.getAttributePropertyAsString(e, "Summary");
		ticket_ = URelaxer.getAttributePropertyAsString(e, "Ticket");
		// Cleared because setup may be called again on an existing entry.
		searchKeys_.clear();

		// Reads consecutive SearchKeys children and stops at the first child that is not one;
		// anything after that child is ignored. The loop ends only because each new SearchKeys(r)
		// takes its element off r. No matching children leaves the list empty.
		while (SearchKeys.isMatch(r) == true) {
			addSearchKeys(new SearchKeys(r));
		}
	}

	/**
	 * ProcJobEntry 複製オブジェクト作成
	 * 
	 * @return ProcJobEntryオブジェクト
	 */
	public Object clone() {
		// Deep copy through the copy constructor, so the clone does not share the key list.
		return new ProcJobEntry(this);
	}

	/**
	 * ProcJobEntry Elementを作成します.
	 * 
	 * @param n Nodeオブジェクト
	 */
	public void makeElement(Node n) {
		Document doc;

		// A DOM Document has no owner document, so it is used directly. Any other node creates the
		// new element through the document it belongs to.
		if (n instanceof Document) {
			doc = (Document) n;
		} else {
			doc = n.getOwnerDocument();
		}

		Element e = doc.createElement("ProcJobEntry");

		// Fields that are null are omitted from the element.
		if (entryID_ != null) {
			URelaxer.setAttributePropertyByString(e, "EntryID", entryID_);
		}

		if (directory_ != null) {
			URelaxer.setAttributePropertyByString(e, "Directory", directory_);
		}

		if (summary_ != null) {
			URelaxer.setAttributePropertyByString(e, "Summary", summary_);
		}

		if (ticket_ != null) {
			URelaxer.setAttributePropertyByString(e, "Ticket", ticket_);
		}

		// The children are built inside e before e is attached to n.
		int size = searchKeys_.size();

		for (int i = 0; i < size; i++) {
			((SearchKeys) searchKeys_.get(i)).makeElement(e);
		}

		// Appended as the last child of n. When n is a Document that already has a root element,
		// DOM refuses a second one.
		n.appendChild(e);
	}

	/**
	 * ProcJobEntry Fileから設定します.
	 * 
	 * @param f Fileオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public void setup(File f) throws IOException, SAXException, ParserConfigurationException {
		// Every file, stream and reader overload parses to a Document and reads its root element
		// as this entry; the root's name is not checked.
		setup(f.toURL());
	}

	/**
	 * ProcJobEntry ファイル名から設定します.
	 * 
	 * @param f ファイルオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public void setup(String f) throws IOException, SAXException, ParserConfigurationException {
		Document doc = UJAXP.getDocument(f, 0);
		setup(doc);
	}

	/**
	 * ProcJobEntry URLから設定します.
	 * 
	 * @param url URLオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
		Document doc = UJAXP.getDocument(url, 0);
		setup(doc);
	}

	/**
	 * ProcJobEntry InputStreamから設定します.
	 * 
	 * @param in InputStreamオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public void setup(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		Document doc = UJAXP.getDocument(in, 0);
		setup(doc);
	}

	/**
	 * ProcJobEntry InputSourceから設定します.
	 * 
	 * @param input InputSourceオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public void setup(InputSource input) throws IOException, SAXException, ParserConfigurationException {
		Document doc = UJAXP.getDocument(input, 0);
		setup(doc);
	}

	/**
	 * ProcJobEntry Readerから設定します.
	 * 
	 * @param reader Readerオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
		Document doc = UJAXP.getDocument(reader, 0);
		setup(doc);
	}

	/**
	 * ProcJobEntry Documentを作成します.
	 * 
	 * @return Documentオブジェクト
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public Document makeDocument() throws ParserConfigurationException {
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	/**
	 * ProcJobEntryプロパティ EntryIDのGetterメソッドです.
	 * 
	 * @return EntryID
	 */
	public final String getEntryID() {
		return entryID_;
	}

	/**
	 * ProcJobEntryプロパティ EntryIDのSetterメソッドです.
	 * 
	 * @param entryID EntryID
	 */
	public final void setEntryID(String entryID) {
		entryID_ = entryID;
	}

	/**
	 * ProcJobEntryプロパティ Directoryのゲッターメソッドです.
	 * 
	 * @return Directory
	 */
	public final String getDirectory() {
		return directory_;
	}

	/**
	 * ProcJobEntryプロパティ Directoryのセッターメソッドです.
	 * 
	 * @param directory Directory
	 */
	public final void setDirectory(String directory) {
		directory_ = directory;
	}

	/**
	 * ProcJobEntryプロパティ Summaryのゲッターメソッドです.
	 * 
	 * @return Summary
	 */
	public final String getSummary() {
		return summary_;
	}

	/**
	 * ProcJobEntryプロパティ Summaryのセッターメソッドです.
	 * 
	 * @param summary Summary
	 */
	public final void setSummary(String summary) {
		summary_ = summary;
	}

	/**
	 * ProcJobEntryプロパティ Ticketのゲッターメソッドです.
	 * 
	 * @return Ticket
	 */
	public final String getTicket() {
		return ticket_;
	}

	/**
	 * ProcJobEntryプロパティ Ticketのセッターメソッドです.
	 * 
	 * @param ticket Ticket
	 */
	public final void setTicket(String ticket) {
		ticket_ = ticket;
	}

	/**
	 * ゲッターメソッドです.
	 * 
	 * @return SearchKeys配列
	 */
	public final SearchKeys[] getSearchKeys() {
		// Returns a new array on each call. Changing the array leaves the list untouched, but the
		// SearchKeys objects themselves are shared.
		SearchKeys[] keysArray = new SearchKeys[searchKeys_.size()];

		return (SearchKeys[]) searchKeys_.toArray(keysArray);
	}

	/**
	 * セッターメソッドです.
	 * 
	 * @param keysArray SearchKeys配列
	 */
	public final void setSearchKeys(SearchKeys[] keysArray) {
		// Stores the given objects themselves, not copies. A null array throws
		// NullPointerException after the list has already been cleared.
		searchKeys_.clear();

		for (int i = 0; i < keysArray.length; i++) {
			addSearchKeys(keysArray[i]);
		}
	}

	/**
	 * セッターメソッドです.
	 * 
	 * @param keys SearchKeysオブジェクト
	 */
	public final void setSearchKeys(SearchKeys keys) {
		// Replaces all keys with this single one.
		searchKeys_.clear();
		addSearchKeys(keys);
	}

	/**
	 * SearchKeys 追加
	 * 
	 * @param keys SearchKeysオブジェクト
	 */
	public final void addSearchKeys(SearchKeys keys) {
		searchKeys_.add(keys);
	}

	/**
	 * SearchKeys 配列追加
	 * 
	 * @param keysArray SearchKeys配列
	 */
	public final void addSearchKeys(SearchKeys[] keysArray) {
		for (int i = 0; i < keysArray.length; i++) {
			addSearchKeys(keysArray[i]);
		}
	}

	/**
	 * SearchKeys サイズ取得
	 * 
	 * @return サイズ
	 */
	public final int sizeSearchKeys() {
		return searchKeys_.size();
	}

	/**
	 * SearchKeys 取得
	 * 
	 * @param index インデックス
	 * @return SearchKeysオブジェクト
	 */
	public final SearchKeys getSearchKeys(int index) {
		return (SearchKeys) searchKeys_.get(index);
	}

	/**
	 * SearchKeys セット
	 * 
	 * @param index インデックス
	 * @param keys SearchKeysオブジェクト
	 */
	public final void setSearchKeys(int index, SearchKeys keys) {
		// index must be from 0 to size-1, otherwise List.set throws IndexOutOfBoundsException.
		searchKeys_.set(index, keys);
	}

	/**
	 * SearchKeys 追加
	 * 
	 * @param index インデックス
	 * @param keys SearchKeysオブジェクト
	 */
	public final void addSearchKeys(int index, SearchKeys keys) {
		// index may be from 0 to size inclusive; size appends at the end.
		searchKeys_.add(index, keys);
	}

	/**
	 * SearchKeys 削除
	 * 
	 * @param index インデックス
	 */
	public final void removeSearchKeys(int index) {
		searchKeys_.remove(index);
	}

	/**
	 * SearchKeys 削除
	 * 
	 * @param keys SearchKeysオブジェクト
	 */
	public final void removeSearchKeys(SearchKeys keys) {
		// Removes the first element that is equal by equals, and does nothing if none matches.
		searchKeys_.remove(keys);
	}

	/**
	 * SearchKeys 全削除
	 */
	public final void clearSearchKeys() {
		searchKeys_.clear();
	}

	/**
	 * Text文字列を作成します.
	 * 
	 * @return Text文字列
	 */
	public String makeTextDocument() {
		StringBuffer buf = new StringBuffer();
		makeTextElement(buf);
		return new String(buf);
	}

	/**
	 * Text文字列を作成します.
	 * 
	 * @param buf StringBufferオブジェクト
	 */
	public void makeTextElement(StringBuffer buf) {
		// The three makeTextElement overloads must produce identical text. Values pass through
		// escapeAttrQuot before being placed between double quotes. An end tag is written even
		// when there are no keys: an entry whose only non-null field is EntryID "a" and that has
		// no keys gives <ProcJobEntry EntryID="a"></ProcJobEntry>.
		buf.append("<ProcJobEntry");

		if (entryID_ != null) {
			buf.append(" EntryID=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getEntryID())));
			buf.append("\"");
		}

		if (directory_ != null) {
			buf.append(" Directory=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDirectory())));
			buf.append("\"");
		}

		if (summary_ != null) {
			buf.append(" Summary=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSummary())));
			buf.append("\"");
		}

		if (ticket_ != null) {
			buf.append(" Ticket=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getTicket())));
			buf.append("\"");
		}

		buf.append(">");

		int size = searchKeys_.size();

		for (int i = 0; i < size; i++) {
			((SearchKeys) searchKeys_.get(i)).makeTextElement(buf);
		}

		buf.append("</ProcJobEntry>");
	}

	/**
	 * Text文字列を作成します.
	 * 
	 * @param buf Writerオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 */
	public void makeTextElement(Writer buf) throws IOException {
		// Same text as the StringBuffer form. Write errors propagate as IOException.
		buf.write("<ProcJobEntry");

		if (entryID_ != null) {
			buf.write(" EntryID=\"");
			buf.write(URelaxer.escapeAttrQuot(URelaxer.getString(getEntryID())));
			buf.write("\"");
		}

		if (directory_ != null) {
			buf.write(" Directory=\"");
			buf.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDirectory())));
			buf.write("\"");
		}

		if (summary_ != null) {
			buf.write(" Summary=\"");
			buf.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSummary())));
			buf.write("\"");
		}

		if (ticket_ != null) {
			buf.write(" Ticket=\"");
			buf.write(URelaxer.escapeAttrQuot(URelaxer.getString(getTicket())));
			buf.write("\"");
		}

		buf.write(">");

		int size = searchKeys_.size();

		for (int i = 0; i < size; i++) {
			((SearchKeys) searchKeys_.get(i)).makeTextElement(buf);
		}

		buf.write("</ProcJobEntry>");
	}

	/**
	 * Text文字列を作成します.
	 * 
	 * @param buf PrintWriterオブジェクト
	 */
	public void makeTextElement(PrintWriter buf) {
		// Same text as the StringBuffer form. PrintWriter does not throw on write errors; call
		// checkError to detect them.
		buf.print("<ProcJobEntry");

		if (entryID_ != null) {
			buf.print(" EntryID=\"");
			buf.print(URelaxer.escapeAttrQuot(URelaxer.getString(getEntryID())));
			buf.print("\"");
		}

		if (directory_ != null) {
			buf.print(" Directory=\"");
			buf.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDirectory())));
			buf.print("\"");
		}

		if (summary_ != null) {
			buf.print(" Summary=\"");
			buf.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSummary())));
			buf.print("\"");
		}

		if (ticket_ != null) {
			buf.print(" Ticket=\"");
			buf.print(URelaxer.escapeAttrQuot(URelaxer.getString(getTicket())));
			buf.print("\"");
		}

		buf.print(">");

		int size = searchKeys_.size();

		for (int i = 0; i < size; i++) {
			((SearchKeys) searchKeys_.get(i)).makeTextElement(buf);
		}

		buf.print("</ProcJobEntry>");
	}

	/**
	 * 属性のText文字列を作成します. 出力する内容はありません.
	 * 
	 * @param buf StringBufferオブジェクト
	 */
	public void makeTextAttribute(StringBuffer buf) {
	}

	/**
	 * 属性のText文字列を作成します. 出力する内容はありません.
	 * 
	 * @param buf Writerオブジェクト
	 */
	public void makeTextAttribute(Writer buf) throws IOException {
	}

	/**
	 * 属性のText文字列を作成します. 出力する内容はありません.
	 * 
	 * @param buf PrintWriterオブジェクト
	 */
	public void makeTextAttribute(PrintWriter buf) {
	}

	/**
	 * EntryID Text文字列を取得します.
	 * 
	 * @return EntryID Text文字列
	 */
	public String getEntryIDAsString() {
		return URelaxer.getString(getEntryID());
	}

	/**
	 * Directory Text文字列を取得します.
	 * 
	 * @return Directory Text文字列
	 */
	public String getDirectoryAsString() {
		return URelaxer.getString(getDirectory());
	}

	/**
	 * Summary Text文字列を取得します.
	 * 
	 * @return Summary Text文字列
	 */
	public String getSummaryAsString() {
		return URelaxer.getString(getSummary());
	}

	/**
	 * Ticket Text文字列を取得します.
	 * 
	 * @return Ticket Text文字列
	 */
	public String getTicketAsString() {
		return URelaxer.getString(getTicket());
	}

	/**
	 * EntryID Text文字列を設定します.
	 * 
	 * @param string EntryID Text文字列
	 */
	public void setEntryIDByString(String string) {
		setEntryID(string);
	}

	/**
	 * Directory Text文字列を設定します.
	 * 
	 * @param string Directory Text文字列
	 */
	public void setDirectoryByString(String string) {
		setDirectory(string);
	}

	/**
	 * Summary Text文字列を設定します.
	 * 
	 * @param string Summary Text文字列
	 */
	public void setSummaryByString(String string) {
		setSummary(string);
	}

	/**
	 * Ticket Text文字列を設定します.
	 * 
	 * @param string Ticket Text文字列
	 */
	public void setTicketByString(String string) {
		setTicket(string);
	}

	/**
	 * プロパティのText文字列を返します.
	 */
	public String toString() {
		try {
			// Any exception while building the text falls back to the default Object form instead
			// of propagating.
			return makeTextDocument();
		} catch (Exception e) {
		}

		return super.toString();
	}

	/**
	 * プロパティのElementを評価します.
	 * 
	 * @param element Elementオブジェクト
	 * @return Elementの評価結果
	 */
	public static boolean isMatch(Element element) {
		// Checks structure only: the element name, at least one SearchKeys child, and no other
		// children after them. Attributes are not inspected. An entry with no SearchKeys does not
		// match, although init accepts one.
		if (URelaxer.isTargetElement(element, "ProcJobEntry") != true) {
			return false;
		}

		RStack r = new RStack(element);
		int i = 0;

		if (SearchKeys.isMatchHungry(r) == false) {
			return false;
		}

		// Consumes any further SearchKeys children.
		for (i++; SearchKeys.isMatchHungry(r) == true; i++);

		// Anything left after the keys, for example an element of another kind, makes the whole
		// entry fail to match.
		if (r.isEmptyElement() != true) {
			return false;
		}

		return true;
	}

	/**
	 * プロパティのRStackを評価します.
	 * 
	 * @param stack RStackオブジェクト
	 * @return RStackの評価結果
	 */
	public static boolean isMatch(RStack stack) {
		// Looks at the next element without consuming it. isMatchHungry also advances the stack.
		Element e = stack.peekElement();

		if (e == null) {
			return false;
		} else {
			return isMatch(e);
		}
	}

	/**
	 * プロパティのRStackを評価します.
	 * 
	 * @param stack RStackオブジェクト
	 * @return RStackの評価結果
	 */
	public static boolean isMatchHungry(RStack stack) {
		Element e = stack.peekElement();

		if (e == null) {
			return false;
		}

		// The stack is advanced only on a match, so a failed test leaves it where it was.
		if (isMatch(e) == true) {
			stack.popElement();

			return true;
		}

		return false;
	}
}
