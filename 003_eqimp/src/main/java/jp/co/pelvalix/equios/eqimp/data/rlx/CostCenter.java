package jp.co.pelvalix.equios.eqimp.data.rlx;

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
 * CostCenter elementのラッパークラス。
 * 
 */
@SuppressWarnings("serial")
public class CostCenter implements Serializable, Cloneable, IRNSContainer,
		IRNode {

	/** Namespace管理オブジェクト。 */
	private RNSContext rNSContext_ = new RNSContext(this,
			"http://www.CIP4.org/JDFSchema_1_1");
	/** CostCenterId attribute。 */
	private String costCenterID_;
	/** Name attribute。 */
	private String name_;
	/** 現在の親ノード。 */
	private IRNode parentRNode_;

	/**
	 * 新しい CostCenter オブジェクトを作成します。
	 */
	public CostCenter() {
		// Only the ID starts as "" and Name stays null. Output therefore writes CostCenterID=""
		// but leaves Name out, and isMatch, which requires CostCenterID, still accepts what a
		// default object writes.
		costCenterID_ = "";
	}

	/**
	 * CostCenter 用コピーコンストラクタです。
	 * 
	 * @param orig
	 *            コピー元。
	 */
	public CostCenter(CostCenter orig) {
		setup(orig);
	}

	/**
	 * Elementを持つ要素を入力し新しい CostCenter オブジェクトを作成します。
	 * 
	 * @param rstack
	 *            Elementを持つ要素。
	 */
	public CostCenter(RStack rstack) {
		setup(rstack);
	}

	/**
	 * 指定した Document からCostCenter オブジェクトをロードします。
	 * 
	 * @param doc
	 *            Documentオブジェクト。
	 */
	public CostCenter(Document doc) {
		setup(doc.getDocumentElement());
	}

	/**
	 * 指定した Element からCostCenter オブジェクトをロードします。
	 * 
	 * @param el
	 *            Elementオブジェクト。
	 */
	public CostCenter(Element el) {
		setup(el);
	}

	/**
	 * 指定したファイルから CostCenter オブジェクトをロードします。
	 * 
	 * @param file
	 *            ファイル。
	 * @exception SAXException
	 *                DTDエラー
	 * @exception IOException
	 *                読み込みエラー
	 * @exception ParserConfigurationException
	 *                パーサー生成失敗
	 */
	public CostCenter(File file) throws IOException, SAXException,
			ParserConfigurationException {
		setup(file);
	}

	/**
	 * 指定したURIからの XML ドキュメントを解析し、CostCenter オブジェクトを作成します。
	 * 
	 * @param uri
	 *            URI 文字列。
	 * @exception SAXException
	 *                DTDエラー
	 * @exception IOException
	 *                読み込みエラー
	 * @exception ParserConfigurationException
	 *                パーサー生成失敗
	 */
	public CostCenter(String uri) throws IOException, SAXException,
			ParserConfigurationException {
		setup(uri);
	}

	/**
	 * 指定したURL からの XML ドキュメントを解析し、 CostCenter オブジェクトを作成します。
	 * 
	 * @param url
	 *            URL。
	 * @exception SAXException
	 *                DTDエラー
	 * @exception IOException
	 *                読み込みエラー
	 * @exception ParserConfigurationException
	 *                パーサー生成失敗
	 */
	public CostCenter(URL url) throws IOException, SAXException,
			ParserConfigurationException {
		setup(url);
	}

	/**
	 * 指定したInputStreamからの XML ドキュメントを解析し、 CostCenter オブジェクトを作成します。
	 * 
	 * @param is
	 *            InputStream。
	 * @exception SAXException
	 *                DTDエラー
	 * @exception IOException
	 *                読み込みエラー
	 * @exception ParserConfigurationException
	 *                パーサー生成失敗
	 */
	public CostCenter(InputStream is) throws IOException, SAXException,
			ParserConfigurationException {
		setup(is);
	}

	/**
	 * 指定したInputSourceからの XML ドキュメントを解析し、CostCenter オブジェクトを作成します。
	 * 
	 * @param is
	 *            InputSource。
	 * @exception SAXException
	 *                DTDエラー
	 * @exception IOException
	 *                読み込みエラー
	 * @exception ParserConfigurationException
	 *                パーサー生成失敗
	 */
	public CostCenter(InputSource is) throws IOException, SAXException,
			ParserConfigurationException {
		setup(is);
	}

	/**
	 * 指定したReaderからの XML ドキュメントを解析し、 CostCenter オブジェクトを作成します。
	 * 
	 * @param is
	 *            Reader。
	 * @exception SAXException
	 *                DTDエラー
	 * @exception IOException
	 *                読み込みエラー
	 * @exception ParserConfigurationException
	 *                パーサー生成失敗
	 */
	public CostCenter(Reader is) throws IOException, SAXException,
			ParserConfigurationException {
		setup(is);
	}

	// setup(*)
	/**
	 * このオブジェクトを初期化します。
	 * 
	 * @param orig
	 *            コピー元。
	 */
	public void setup(CostCenter orig) {
		// Only the two attributes are copied. This object's namespace context and parent node are
		// left as they were.
		setCostCenterID(orig.getCostCenterID());
		setName(orig.getName());
	}

	/**
	 * 指定した Document からこのオブジェクトを初期化します。
	 * 
	 * @param doc
	 *            Documentオブジェクト。
	 */
	public void setup(Document doc) {
		setup(doc.getDocumentElement());
	}

	/**
	 * 指定した Element からこのオブジェクトを初期化します。
	 * 
	 * @param elm
	 *            Elementオブジェクト。
	 */
	public void setup(Element elm) {
		init(elm);
	}

	/**
	 * Elementを持つ要素を入力しこのオブジェクトを初期化します。
	 * 
	 * @param rstack
	 *            Elementを持つ要素。
	 */
	public void setup(RStack rstack) {
		// This consumes the top element of the caller's stack. Callers probe first with isMatch or
		// isMatchHungry, so that a mismatch does not swallow an element meant for another reader.
		Element elm = rstack.popElement();
		init(elm);
	}

	/**
	 * Elementからこのオブジェクトを初期化します。
	 * 
	 * @param elm
	 *            Element。
	 */
	private void init(Element elm) {
		RStack rstack = new RStack(elm);
		// Namespace declarations found on elm are recorded in this object's context, which later
		// supplies the prefix and mappings on output.
		rNSContext_.declareNamespace(elm);
		// Setup overwrites both fields, including the "" set by the default constructor.
		costCenterID_ = URelaxer.getAttributePropertyAsString(elm,
				"CostCenterID");
		name_ = URelaxer.getAttributePropertyAsString(elm, "Name");
	}

	// clone
	/**
	 * このオブジェクトのクローンを生成します。
	 * 
	 * @return クローン。
	 */
	@Override
	public Object clone() {
		// Cloning goes through the copy constructor rather than Object.clone. The clone gets its
		// own new RNSContext and no parent node, and only the ID and Name are carried over.
		return new CostCenter(this);
	}

	// make(dom)
	/**
	 * Elementを生成します。
	 * 
	 * @param parent
	 *            親要素。
	 */
	public void makeElement(Node parent) {
		Document factory;
		// A Document has no owner document, since getOwnerDocument returns null for it. It must
		// therefore serve as its own factory when it is the parent.
		if (parent instanceof Document) {
			factory = (Document) parent;
		} else {
			factory = parent.getOwnerDocument();
		}
		Element elm = factory.createElementNS("http://www.CIP4.org/JDFSchema_1_1",
				"CostCenter");
		rNSContext_.setupNamespace(elm);
		// A null attribute is left out, while an empty string is still written as an empty
		// attribute value.
		if (costCenterID_ != null) {
			URelaxer.setAttributePropertyByString(elm, "CostCenterID",
					costCenterID_);
		}
		if (name_ != null) {
			URelaxer.setAttributePropertyByString(elm, "Name", name_);
		}
		// The element is attached only after its namespace and attributes are set, so the parent
		// never holds a half-built element.
		parent.appendChild(elm);
	}

	// setup(dom)
	/**
	 * 指定した ファイルからこのオブジェクトを初期化します。
	 * 
	 * @param file
	 *            対象ファイル。
	 * @exception SAXException
	 *                DTDエラー
	 * @exception IOException
	 *                読み込みエラー
	 * @exception ParserConfigurationException
	 *                パーサー生成失敗
	 */
	public void setup(File file) throws IOException, SAXException,
			ParserConfigurationException {
		// A file is read through its URL, so it follows the same parsing path as the URL overload.
		setup(file.toURL());
	}

	/**
	 * 指定した 文字列(url)からこのオブジェクトを初期化します。
	 * 
	 * @param url
	 *            URL文字列。
	 * @exception SAXException
	 *                DTDエラー
	 * @exception IOException
	 *                読み込みエラー
	 * @exception ParserConfigurationException
	 *                パーサー生成失敗
	 */
	public void setup(String url) throws IOException, SAXException,
			ParserConfigurationException {
		setup(UJAXP.getDocument(url, 2));
	}

	/**
	 * 指定した URLからこのオブジェクトを初期化します。
	 * 
	 * @param url
	 *            URL。
	 * @exception SAXException
	 *                DTDエラー
	 * @exception IOException
	 *                読み込みエラー
	 * @exception ParserConfigurationException
	 *                パーサー生成失敗
	 */
	public void setup(URL url) throws IOException, SAXException,
			ParserConfigurationException {
		setup(UJAXP.getDocument(url, 2));
	}

	/**
	 * 指定した InputStream からこのオブジェクトを初期化します。
	 * 
	 * @param is
	 *            InputStream。
	 * @exception SAXException
	 *                DTDエラー
	 * @exception IOException
	 *                読み込みエラー
	 * @exception ParserConfigurationException
	 *                パーサー生成失敗
	 */
	public void setup(InputStream is) throws IOException, SAXException,
			ParserConfigurationException {
		setup(UJAXP.getDocument(is, 2));
	}

	/**
	 * 指定した InputSource からこのオブジェクトを初期化します。
	 * 
	 * @param is
	 *            InputSource。
	 * @exception SAXException
	 *                DTDエラー
	 * @exception IOException
	 *                読み込みエラー
	 * @exception ParserConfigurationException
	 *                パーサー生成失敗
	 */
	public void setup(InputSource is) throws IOException, SAXException,
			ParserConfigurationException {
		setup(UJAXP.getDocument(is, 2));
	}

	/**
	 * 指定した Reader からこのオブジェクトを初期化します。
	 * 
	 * @param is
	 *            Reader。
	 * @exception SAXException
	 *                DTDエラー
	 * @exception IOException
	 *                読み込みエラー
	 * @exception ParserConfigurationException
	 *                パーサー生成失敗
	 */
	public void setup(Reader is) throws IOException, SAXException,
			ParserConfigurationException {
		setup(UJAXP.getDocument(is, 2));
	}

	/**
	 * 新しい DOM Document オブジェクトを生成し、このオブジェクトの要素を追加します。
	 * 
	 * @return 生成された新しい DOM Document オブジェクト。
	 * @exception ParserConfigurationException
	 *                パーサー生成失敗
	 */
	public Document makeDocument() throws ParserConfigurationException {
		// Appending to a new Document makes this CostCenter its document element.
		Document doc = UJAXP.makeDocument();
		makeElement(doc);
		return doc;
	}

	// get/set rNSContext
	/**
	 * このオブジェクトの RNSContext を取得します。
	 * 
	 * @return RNSContext。
	 */
	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}

	/**
	 * このオブジェクトの RNSContext を設定します。
	 * 
	 * @param rnsctxt
	 *            設定する、RNSContext。
	 */
	public final void rSetRNSContext(RNSContext rnsctxt) {
		// Every later makeElement and makeTextElement call takes its prefixes and mappings from
		// the context set here.
		rNSContext_ = rnsctxt;
	}

	// get/set
	/**
	 * このオブジェクトの 属性 CostCenterID の値を取得します。
	 * 
	 * @return CostCenterID属性値。
	 */
	public final String getCostCenterID() {
		return costCenterID_;
	}

	/**
	 * 属性 CostCenterID に値を設定します。
	 * 
	 * @param costCenterID
	 *            属性 CostCenterID の設定値
	 */
	public final void setCostCenterID(String costCenterID) {
		costCenterID_ = costCenterID;
	}

	/**
	 * このオブジェクトの属性 Name の値を取得します。
	 * 
	 * @return Name属性値。
	 */
	public final String getName() {
		return name_;
	}

	/**
	 * 属性 Name に値を設定します。
	 * 
	 * @param name
	 *            属性 Name の設定値
	 */
	public final void setName(String name) {
		name_ = name;
	}

	// make/set Text
	// makeTextDocument
	/**
	 * このオブジェクトを文字列に変換します。
	 * 
	 * @return 生成された文字列。
	 */
	public String makeTextDocument() {
		StringBuffer sb = new StringBuffer();
		makeTextElement(sb);
		return new String(sb);
	}

	/**
	 * Elementをテキストで生成します。
	 * 
	 * @param sb
	 *            このオブジェクトの書き出し先 StringBuffer
	 */
	public void makeTextElement(StringBuffer sb) {
		String nsuri = "http://www.CIP4.org/JDFSchema_1_1";
		// The prefix is looked up once, so the start and end tags use the same qualified name.
		String prefix = rNSContext_.getPrefixByUri(nsuri);
		sb.append("<");
		URelaxer.makeQName(prefix, "CostCenter", sb);
		// Namespace mappings go inside the start tag, ahead of the attributes.
		rNSContext_.makeNSMappings(sb);
		if (costCenterID_ != null) {
			sb.append(" ");
			// Attributes are written with an empty prefix, so they stay unqualified.
			rNSContext_.makeQName("", "CostCenterID", sb);
			sb.append("=\"");
			// The value is quote-escaped because it sits inside double quotes; a raw " would end
			// the attribute early.
			sb.append(URelaxer.escapeAttrQuot(URelaxer
					.getString(getCostCenterID())));
			sb.append("\"");
		}
		if (name_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("", "Name", sb);
			sb.append("=\"");
			sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getName())));
			sb.append("\"");
		}
		// The element always has no content, so the start tag is followed at once by its end tag.
		sb.append(">");
		sb.append("</");
		URelaxer.makeQName(prefix, "CostCenter", sb);
		sb.append(">");
	}

	/**
	 * Elementをテキストで生成します。
	 * 
	 * @param writter
	 *            このオブジェクトの書き出し先 Writer
	 * @exception IOException
	 *                write時の例外。
	 */
	public void makeTextElement(Writer writter) throws IOException {
		// This must stay in step with the StringBuffer variant. The three writers differ only in
		// the sink they write to.
		String nsuri = "http://www.CIP4.org/JDFSchema_1_1";
		String prefix = rNSContext_.getPrefixByUri(nsuri);
		writter.write("<");
		URelaxer.makeQName(prefix, "CostCenter", writter);
		rNSContext_.makeNSMappings(writter);
		if (costCenterID_ != null) {
			writter.write(" ");
			rNSContext_.makeQName("", "CostCenterID", writter);
			writter.write("=\"");
			writter.write(URelaxer.escapeAttrQuot(URelaxer
					.getString(getCostCenterID())));
			writter.write("\"");
		}
		if (name_ != null) {
			writter.write(" ");
			rNSContext_.makeQName("", "Name", writter);
			writter.write("=\"");
			writter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getName())));
			writter.write("\"");
		}
		writter.write(">");
		writter.write("</");
		URelaxer.makeQName(prefix, "CostCenter", writter);
		writter.write(">");
	}

	/**
	 * Elementをテキストで生成します。
	 * 
	 * @param writter
	 *            このオブジェクトの書き出し先 PrintWriter
	 */
	public void makeTextElement(PrintWriter writter) {
		// PrintWriter reports no IOException; write errors show only through checkError.
		String nsuri = "http://www.CIP4.org/JDFSchema_1_1";
		String prefix = rNSContext_.getPrefixByUri(nsuri);
		writter.print("<");
		URelaxer.makeQName(prefix, "CostCenter", writter);
		rNSContext_.makeNSMappings(writter);
		if (costCenterID_ != null) {
			writter.print(" ");
			rNSContext_.makeQName("", "CostCenterID", writter);
			writter.print("=\"");
			writter.print(URelaxer.escapeAttrQuot(URelaxer
					.getString(getCostCenterID())));
			writter.print("\"");
		}
		if (name_ != null) {
			writter.print(" ");
			rNSContext_.makeQName("", "Name", writter);
			writter.print("=\"");
			writter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getName())));
			writter.print("\"");
		}
		writter.print(">");
		writter.print("</");
		URelaxer.makeQName(prefix, "CostCenter", writter);
		writter.print(">");
	}

	// Makes Text Attribute
	/**
	 * このオブジェクトから属性要素を生成し、渡された StringBuffer に追加します。
	 * 
	 * @param sb
	 *            属性文字列を書き出すStringBuffer。
	 */
	public void makeTextAttribute(StringBuffer sb) {
	}

	/**
	 * このオブジェクトから属性要素を生成し、渡された Writer に追加します。
	 * 
	 * @param writter
	 *            属性文字列を書き出すWriter。
	 * @exception IOException
	 *                Write時の例外。
	 */
	public void makeTextAttribute(Writer writter) throws IOException {
	}

	/**
	 * このオブジェクトから属性要素を生成し、渡された PrintWriter に追加します。
	 * 
	 * @param writter
	 *            属性文字列を書き出すPrintWriter。
	 */
	public void makeTextAttribute(PrintWriter writter) {
	}

	// Get String Attribute
	/**
	 * 属性 CostCenterID を 文字列に変換します。
	 * 
	 * @return 生成された文字列。
	 */
	public String getCostCenterIDAsString() {
		return URelaxer.getString(getCostCenterID());
	}

	/**
	 * 属性 Name を 文字列に変換します。
	 * 
	 * @return 生成された文字列。
	 */
	public String getNameAsString() {
		return URelaxer.getString(getName());
	}

	// Set String Attribute
	/**
	 * 属性 CostCenterID に文字列を設定します。
	 * 
	 * @param CostCenterID
	 *            設定する文字列。
	 */
	public void setCostCenterIDByString(String CostCenterID) {
		setCostCenterID(CostCenterID);
	}

	/**
	 * 属性 Name に文字列を設定します。
	 * 
	 * @param Name
	 *            設定する文字列。
	 */
	public void setNameByString(String Name) {
		setName(Name);
	}

	// util
	// to String
	/**
	 * このオブジェクトを文字列に変換します。
	 * 
	 * @return 生成された文字列。
	 */
	@Override
	public String toString() {
		// If text building throws, the fallback is Object.toString, so toString itself never
		// throws from this path.
		try {
			return (makeTextDocument());
		} catch (Exception e) {
			return (super.toString());
		}
	}

	// *********** Descendent Definitions
	// *********** *********** IRNSContainer support
	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	/**
	 * Nothing in this class sets the parent; copies and clones start without one.
	 */
	public final void rSetParentRNode(IRNode parent) {
		parentRNode_ = parent;
	}

	/**
	 * CostCenter holds no child nodes, so this always returns an empty array and never null.
	 */
	public IRNode[] rGetRNodes() {
		List<IRNode> list = new ArrayList<IRNode>();
		return list.toArray(new IRNode[list.size()]);
	}

	// isMatch
	/**
	 * 要素 Elementが、このオブジェクトと同じ型かをチェック(浅く)します。
	 * 
	 * このメソッドは、elmの NamespaceURIと localName、CostCenterID 属性の有無、
	 * および子要素を持たないことを評価します。
	 * 
	 * @param elm
	 *            対照となるElement。
	 * @return elmがこの要素としてマッチする場合は、'true'。
	 */
	public static boolean isMatch(Element elm) {
		if (!URelaxer2.isTargetElement(elm,
				"http://www.CIP4.org/JDFSchema_1_1", "CostCenter")) {
			return (false);
		}
		// The attribute and emptiness checks run on a fresh RStack over elm, so whatever they
		// consume stays local and the caller's stack is not moved.
		RStack rstack = new RStack(elm);
		if ((!URelaxer.hasAttributeHungry(rstack, "CostCenterID"))) {
			return (false);
		}
		// Any remaining child content rejects the match. This agrees with makeElement and
		// makeTextElement, which never write children.
		if (!rstack.isEmptyElement()) {
			return (false);
		}
		return (true);
	}

	/**
	 * Elementを持つ要素が、このオブジェクトと同じ型かをチェック(浅く)します。
	 * 
	 * isMatchと異なるのは、Elementを持って来るかどうかです。 isMatchは、Elementがマッチしても Elementを持って来ません。
	 * isMatchHungry は、Elementがマッチした時だけ Elementを持って来ます。
	 * 
	 * @param rstack
	 *            マッチするかを確認する Elementを持つ要素。
	 * @return elmがこの要素としてマッチする場合は、'true'。
	 */
	public static boolean isMatch(RStack rstack) {
		// peekElement leaves the stack untouched, and null here means no element is left to test.
		Element el = rstack.peekElement();
		if (el == null) {
			return (false);
		}
		return (isMatch(el));
	}

	/**
	 * Elementを持つ要素が、このオブジェクトと同じ型かをチェック(浅く)し、Treeにマッチする場合はElementを移動します。
	 * 
	 * isMatchと異なるのは、Elementを持って来るかどうかです。 isMatchは、Elementがマッチしても Elementを持って来ません。
	 * isMatchHungry は、Elementがマッチした時だけ Elementを持って来ます。
	 * 
	 * @param rstack
	 *            マッチするかを確認する Elementを持つ要素。
	 * @return elmがこの要素としてマッチする場合は、'true'。
	 */
	public static boolean isMatchHungry(RStack rstack) {
		Element el = rstack.peekElement();
		if (el == null) {
			return (false);
		}
		if (isMatch(el)) {
			// The element is popped only on a match, so a failed probe leaves the stack as it was
			// for the next candidate type.
			rstack.popElement();
			return (true);
		}
		return (false);
	}
}
