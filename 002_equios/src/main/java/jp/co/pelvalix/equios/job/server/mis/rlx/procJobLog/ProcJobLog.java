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
 * ProcJobLog is a stub class which is in charge of ProcJobLog element.
 *
 */
@SuppressWarnings("serial")
public class ProcJobLog implements Serializable, Cloneable {
	/**
	 * Holds the entries in document order. Every write method emits them in this order.
	 */
	private List procJobEntry_ = new ArrayList();

	/**
	 * ProcJobLog コンストラクタ.
	 */
	public ProcJobLog() {
		super();
	}

	/**
	 * ProcJobLog 複製コンストラクタ.
	 * 
	 * @param log ProcJobLogオブジェクト
	 */
	public ProcJobLog(ProcJobLog log) {
		super();
		setup(log);
	}

	/**
	 * ProcJobLog コンストラクタ.
	 * 
	 * @param rstack RStackオブジェクト
	 */
	public ProcJobLog(RStack rstack) {
		super();
		setup(rstack);
	}

	/**
	 * ProcJobLog コンストラクタ.
	 * 
	 * @param document Documentオブジェクト
	 */
	public ProcJobLog(Document document) {
		super();
		Element e = document.getDocumentElement();
		setup(e);
	}

	/**
	 * ProcJobLog コンストラクタ.
	 * 
	 * @param element Elementオブジェクト
	 */
	public ProcJobLog(Element element) {
		super();
		setup(element);
	}

	/**
	 * ProcJobLog コンストラクタ.
	 * 
	 * @param file Fileオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public ProcJobLog(File file) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(file);
	}

	/**
	 * ProcJobLog コンストラクタ.
	 * 
	 * @param file ファイルオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public ProcJobLog(String file) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(file);
	}

	/**
	 * ProcJobLog コンストラクタ.
	 * 
	 * @param url URLオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public ProcJobLog(URL url) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(url);
	}

	/**
	 * ProcJobLog コンストラクタ.
	 * 
	 * @param in InputStreamオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public ProcJobLog(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(in);
	}

	/**
	 * ProcJobLog コンストラクタ.
	 * 
	 * @param input InputSourceオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public ProcJobLog(InputSource input) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(input);
	}

	/**
	 * ProcJobLog コンストラクタ.
	 * 
	 * @param reader Readerオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public ProcJobLog(Reader reader) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(reader);
	}

	/**
	 * ProcJobLog 複製元の内容を設定します.
	 * 
	 * @param log ProcJobLogオブジェクト
	 */
	public void setup(ProcJobLog log) {
		// Clearing first makes setup replace the entries rather than add to them.
		procJobEntry_.clear();

		int size = log.procJobEntry_.size();

		for (int i = 0; i < size; i++) {
			// Each entry is cloned, and that in turn clones its SearchKeys, so the copy shares no
			// list with the source.
			addProcJobEntry((ProcJobEntry) log.getProcJobEntry(i).clone());
		}
	}

	/**
	 * ProcJobLog Documentから設定します.
	 * 
	 * @param doc Documentオブジェクト
	 */
	public void setup(Document doc) {
		Element e = doc.getDocumentElement();
		setup(e);
	}

	/**
	 * ProcJobLog Elementから設定します.
	 * 
	 * @param e Elementオブジェクト
	 */
	public void setup(Element e) {
		init(e);
	}

	/**
	 * ProcJobLog RStackから設定します.
	 * 
	 * @param r RStackオブジェクト
	 */
	public void setup(RStack r) {
		// Pops this log's element off the caller's stack.
		init(r.popElement());
	}

	/**
	 * ProcJobLog 初期化
	 * 
	 * @param e Elementオブジェクト
	 */
	private void init(Element e) {
		// The element name is not checked here; the children are read as entries.
		RStack r = new RStack(e);
		procJobEntry_.clear();

		// Stops at the first child that is not a complete ProcJobEntry and ignores the rest.
		// ProcJobEntry.isMatch requires at least one SearchKeys, so an entry without keys ends the
		// read and every entry after it is dropped. The loop advances because the ProcJobEntry(r)
		// constructor pops the element.
		while (ProcJobEntry.isMatch(r) == true) {
			addProcJobEntry(new ProcJobEntry(r));
		}
	}

	/**
	 * ProcJobLog 複製オブジェクト作成
	 * 
	 * @return ProcJobLogオブジェクト
	 */
	public Object clone() {
		// Deep copy through the copy constructor.
		return new ProcJobLog(this);
	}

	/**
	 * ProcJobLog Elementを作成します.
	 * 
	 * @param n Nodeオブジェクト
	 */
	public void makeElement(Node n) {
		Document doc;

		// A DOM Document has no owner document, so it is used directly.
		if (n instanceof Document) {
			doc = (Document) n;
		} else {
			doc = n.getOwnerDocument();
		}

		Element e = doc.createElement("ProcJobLog");
		int size = procJobEntry_.size();

		for (int i = 0; i < size; i++) {
			((ProcJobEntry) procJobEntry_.get(i)).makeElement(e);
		}

		// Attached to n only after all entries have been built inside it.
		n.appendChild(e);
	}

	/**
	 * ProcJobLog Fileから設定します.
	 * 
	 * @param f Fileオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 * @throws org.xml.sax.SAXException SAX例外
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	public void setup(File f) throws IOException, SAXException, ParserConfigurationException {
		// Every file, stream and reader overload parses to a Document and reads its root element
		// as the log, whatever its name.
		setup(f.toURL());
	}

	/**
	 * ProcJobLog ファイル名から設定します.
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
	 * ProcJobLog URLから設定します.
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
	 * ProcJobLog InputStreamから設定します.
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
	 * ProcJobLog InputSourceから設定します.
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
	 * ProcJobLog Readerから設定します.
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
	 * ProcJobLog Documentを作成します.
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
	 * ゲッターメソッドです.
	 * 
	 * @return ProcJobEntry配列
	 */
	public final ProcJobEntry[] getProcJobEntry() {
		// Returns a new array on each call. The entries in it are the same objects as in the list.
		ProcJobEntry[] entries = new ProcJobEntry[procJobEntry_.size()];

		return (ProcJobEntry[]) procJobEntry_.toArray(entries);
	}

	/**
	 * セッターメソッドです.
	 * 
	 * @param entries ProcJobEntry配列
	 */
	public final void setProcJobEntry(ProcJobEntry[] entries) {
		// Stores the given entries without copying. A null array throws NullPointerException after
		// the list has already been cleared.
		procJobEntry_.clear();

		for (int i = 0; i < entries.length; i++) {
			addProcJobEntry(entries[i]);
		}
	}

	/**
	 * セッターメソッドです.
	 * 
	 * @param entry ProcJobEntryオブジェクト
	 */
	public final void setProcJobEntry(ProcJobEntry entry) {
		procJobEntry_.clear();
		addProcJobEntry(entry);
	}

	/**
	 * ProcJobEntry 追加
	 * 
	 * @param entry ProcJobEntryオブジェクト
	 */
	public final void addProcJobEntry(ProcJobEntry entry) {
		procJobEntry_.add(entry);
	}

	/**
	 * ProcJobEntry 配列追加
	 * 
	 * @param entries ProcJobEntry配列
	 */
	public final void addProcJobEntry(ProcJobEntry[] entries) {
		for (int i = 0; i < entries.length; i++) {
			addProcJobEntry(entries[i]);
		}
	}

	/**
	 * ProcJobEntry サイズ取得
	 * 
	 * @return サイズ
	 */
	public final int sizeProcJobEntry() {
		return procJobEntry_.size();
	}

	/**
	 * ProcJobEntry 取得
	 * 
	 * @param index インデックス
	 * @return ProcJobEntryオブジェクト
	 */
	public final ProcJobEntry getProcJobEntry(int index) {
		return (ProcJobEntry) procJobEntry_.get(index);
	}

	/**
	 * ProcJobEntry セット
	 * 
	 * @param index インデックス
	 * @param entry ProcJobEntryオブジェクト
	 */
	public final void setProcJobEntry(int index, ProcJobEntry entry) {
		// index must be from 0 to size-1, otherwise List.set throws IndexOutOfBoundsException.
		procJobEntry_.set(index, entry);
	}

	/**
	 * ProcJobEntry 追加
	 * 
	 * @param index インデックス
	 * @param entry ProcJobEntryオブジェクト
	 */
	public final void addProcJobEntry(int index, ProcJobEntry entry) {
		procJobEntry_.add(index, entry);
	}

	/**
	 * ProcJobEntry 削除
	 * 
	 * @param index インデックス
	 */
	public final void removeProcJobEntry(int index) {
		procJobEntry_.remove(index);
	}

	/**
	 * ProcJobEntry 削除
	 * 
	 * @param entry ProcJobEntryオブジェクト
	 */
	public final void removeProcJobEntry(ProcJobEntry entry) {
		// Removes the first entry that is equal by equals, and does nothing if none matches.
		procJobEntry_.remove(entry);
	}

	/**
	 * ProcJobEntry 全削除
	 */
	public final void clearProcJobEntry() {
		procJobEntry_.clear();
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
		// The log has no attributes, so the start tag is closed at once. An empty log gives
		// <ProcJobLog></ProcJobLog>.
		buf.append("<ProcJobLog");
		buf.append(">");

		int size = procJobEntry_.size();

		for (int i = 0; i < size; i++) {
			((ProcJobEntry) procJobEntry_.get(i)).makeTextElement(buf);
		}

		buf.append("</ProcJobLog>");
	}

	/**
	 * Text文字列を作成します.
	 * 
	 * @param buf Writerオブジェクト
	 * @throws java.io.IOException 入出力エラー
	 */
	public void makeTextElement(Writer buf) throws IOException {
		// Same text as the StringBuffer form. Write errors propagate as IOException.
		buf.write("<ProcJobLog");
		buf.write(">");

		int size = procJobEntry_.size();

		for (int i = 0; i < size; i++) {
			((ProcJobEntry) procJobEntry_.get(i)).makeTextElement(buf);
		}

		buf.write("</ProcJobLog>");
	}

	/**
	 * Text文字列を作成します.
	 * 
	 * @param buf PrintWriterオブジェクト
	 */
	public void makeTextElement(PrintWriter buf) {
		// Same text as the StringBuffer form. PrintWriter does not throw; call checkError to
		// detect failures.
		buf.print("<ProcJobLog");
		buf.print(">");

		int size = procJobEntry_.size();

		for (int i = 0; i < size; i++) {
			((ProcJobEntry) procJobEntry_.get(i)).makeTextElement(buf);
		}

		buf.print("</ProcJobLog>");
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
	 * プロパティのText文字列を返します.
	 */
	public String toString() {
		// Any exception while building the text falls back to the default Object form instead of
		// propagating.
		try {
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
		// Requires at least one ProcJobEntry child, each of which must match fully, and nothing
		// else. An empty log element does not match, although init accepts it.
		if (URelaxer.isTargetElement(element, "ProcJobLog") != true) {
			return false;
		}

		RStack r = new RStack(element);
		int i = 0;

		if (ProcJobEntry.isMatchHungry(r) == false) {
			return false;
		}

		for (i++; ProcJobEntry.isMatchHungry(r) == true; i++);

		// A child that is not a matching entry, such as an entry without SearchKeys, makes the
		// whole log fail to match.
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
		// Looks at the next element without consuming it.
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
