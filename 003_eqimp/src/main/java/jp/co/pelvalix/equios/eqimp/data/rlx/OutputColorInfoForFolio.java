/*
 * Binds one namespaced XML element carrying six string attributes (ColorInfo, All, Cyan, Magenta,
 * Yellow, Black) to fields, reading them from DOM input and writing them back either as DOM nodes
 * or as text. Every input source (file, URL, stream, reader, system id, document, element or
 * RStack) funnels through the setup overloads into init, which records the element's namespace
 * mappings in rNSContext_ and copies the attributes. The output side (makeElement, makeDocument
 * and the three makeTextElement variants) reads the same fields and the same rNSContext_. As a
 * result, the prefixes chosen on output follow whatever mappings were declared on input. The
 * static isMatch family tests an element or the top of an RStack, so a caller can check before
 * deciding to build an instance from it.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class OutputColorInfoForFolio implements java.io.Serializable, Cloneable, IRNSContainer, IRNode  {
	/**
	 * Namespace mapping state shared by parsing and every output method; each new object,
	 * including one made by clone, starts with its own context bound to itself.
	 */
	private RNSContext			rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
	private String colorInfo_;
	private String all_;
	private String cyan_;
	private String magenta_;
	private String yellow_;
	private String black_;
	/**
	 * Link to the enclosing node; it is set only through rSetParentRNode and stays null after
	 * every constructor.
	 */
	private IRNode				parentRNode_;

	/**
	 * Starts all six attributes as empty strings rather than null, so a default instance still
	 * writes all six attributes, each with an empty value.
	 */
	public			OutputColorInfoForFolio() {
		colorInfo_ = "";
		all_ = "";
		cyan_ = "";
		magenta_ = "";
		yellow_ = "";
		black_ = "";
	}

	public			OutputColorInfoForFolio(OutputColorInfoForFolio r) {
		setup(r);
	}

	public			OutputColorInfoForFolio(RStack jRStack) {
		setup(jRStack);
	}

	public			OutputColorInfoForFolio(org.w3c.dom.Document doc) {
		setup(doc.getDocumentElement());
	}

	public			OutputColorInfoForFolio(org.w3c.dom.Element element) {
		setup(element);
	}

	public			OutputColorInfoForFolio(java.io.File file) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(file);
	}

	public			OutputColorInfoForFolio(String systemId) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(systemId);
	}

	public			OutputColorInfoForFolio(java.net.URL url) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(url);
	}

	public			OutputColorInfoForFolio(java.io.InputStream in) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(in);
	}

	public			OutputColorInfoForFolio(org.xml.sax.InputSource is) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(is);
	}

	public			OutputColorInfoForFolio(java.io.Reader rdr) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(rdr);
	}

	/**
	 * Goes through the setters, so a null attribute in r stays null here and is then left out of
	 * all output.
	 */
	public void		setup(OutputColorInfoForFolio r) {
		setColorInfo(r.getColorInfo());
		setAll(r.getAll());
		setCyan(r.getCyan());
		setMagenta(r.getMagenta());
		setYellow(r.getYellow());
		setBlack(r.getBlack());
	}

	public void		setup(org.w3c.dom.Document doc) {
		setup(doc.getDocumentElement());
	}

	public void		setup(org.w3c.dom.Element element) {
		init(element);
	}

	/**
	 * Pops the element from the caller's stack, so the stack no longer offers it afterwards;
	 * isMatch(RStack) tests the same element without consuming it.
	 */
	public void		setup(RStack jRStack) {
		init(jRStack.popElement());
	}

	/**
	 * Assigns all six fields from the element, so values set before a setup call are not kept.
	 */
	private void		init(org.w3c.dom.Element element) {
		RStack				jRStack = new RStack(element);

		/* xmlns:でマッピング情報を登録 */
		rNSContext_.declareNamespace(element);

		/* 属性 */
		colorInfo_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo");
		all_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "All");
		cyan_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Cyan");
		magenta_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Magenta");
		yellow_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Yellow");
		black_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Black");
	}

	@Override
	public Object		clone() {
		// Builds through the copy constructor rather than Object.clone, so the copy shares the six
		// strings but gets a fresh namespace context and no parent link.
		return new OutputColorInfoForFolio(this);
	}

	public void		makeElement(org.w3c.dom.Node node) {
		// When node is itself a Document the new element becomes its root; for any other node the
		// owner document creates the element, and it is appended as a child of node.
		org.w3c.dom.Document		doc = (node instanceof org.w3c.dom.Document ? (org.w3c.dom.Document)node : node.getOwnerDocument());
		org.w3c.dom.Element			elem = doc.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputColorInfoForFolio");

		/* xmlns:マッピング属性を出力 */
		rNSContext_.setupNamespace(elem);

		/* 属性 */
		if (colorInfo_ != null) {
			URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", colorInfo_, rNSContext_);
		}
		if (all_ != null) {
			URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "All", all_, rNSContext_);
		}
		if (cyan_ != null) {
			URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Cyan", cyan_, rNSContext_);
		}
		if (magenta_ != null) {
			URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Magenta", magenta_, rNSContext_);
		}
		if (yellow_ != null) {
			URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Yellow", yellow_, rNSContext_);
		}
		if (black_ != null) {
			URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Black", black_, rNSContext_);
		}

		node.appendChild(elem);
	}

	public void		setup(java.io.File file) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		// Converts the file to a URL and reuses the URL path, so file and URL input parse the same
		// way.
		setup(file.toURL());
	}

	public void		setup(String systemId) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		// Parses a whole Document and binds its root element, so on this path the target element
		// must be the document root.
		org.w3c.dom.Document		doc = UJAXP.getDocument(systemId, 2);
		setup(doc);
	}

	public void		setup(java.net.URL url) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		org.w3c.dom.Document		doc = UJAXP.getDocument(url, 2);
		setup(doc);
	}

	public void		setup(java.io.InputStream in) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		org.w3c.dom.Document		doc = UJAXP.getDocument(in, 2);
		setup(doc);
	}

	public void		setup(org.xml.sax.InputSource is) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		org.w3c.dom.Document		doc = UJAXP.getDocument(is, 2);
		setup(doc);
	}

	public void		setup(java.io.Reader rdr) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		org.w3c.dom.Document		doc = UJAXP.getDocument(rdr, 2);
		setup(doc);
	}

	/**
	 * Creates a new document and makes this object's element its root through makeElement.
	 */
	public org.w3c.dom.Document	makeDocument() throws javax.xml.parsers.ParserConfigurationException {
		org.w3c.dom.Document		doc = UJAXP.makeDocument();
		makeElement(doc);
		return doc;
	}

	public final RNSContext		rGetRNSContext() {
		return rNSContext_;
	}

	/**
	 * Replacing the context changes the prefixes and xmlns declarations used by every later output
	 * call, since all writer methods read rNSContext_.
	 */
	public final void		rSetRNSContext(RNSContext jRNSContext) {
		rNSContext_ = jRNSContext;
	}

	public final String		getColorInfo() {
		return colorInfo_;
	}
	public final void		setColorInfo(String colorInfo) {
		colorInfo_ = colorInfo;
	}

	public final String		getAll() {
		return all_;
	}
	public final void		setAll(String all) {
		all_ = all;
	}

	public final String		getCyan() {
		return cyan_;
	}
	public final void		setCyan(String cyan) {
		cyan_ = cyan;
	}

	public final String		getMagenta() {
		return magenta_;
	}
	public final void		setMagenta(String magenta) {
		magenta_ = magenta;
	}

	public final String		getYellow() {
		return yellow_;
	}
	public final void		setYellow(String yellow) {
		yellow_ = yellow;
	}

	public final String		getBlack() {
		return black_;
	}
	public final void		setBlack(String black) {
		black_ = black;
	}

	/* 文字列に変換 */
	public String		makeTextDocument() {
		// Collects the text form built by makeTextElement into a buffer and returns it as one
		// string.
		StringBuffer				sb = new StringBuffer();
		makeTextElement(sb);
		return new String(sb);
	}

	/**
	 * Writes the start tag with its xmlns mappings, then one attribute for each non-null field in
	 * the fixed order ColorInfo, All, Cyan, Magenta, Yellow, Black, then a separate end tag; the
	 * self-closing form is never used even though there is no content. Example: with cyan_ set to
	 * "50" and the other five fields null, the output is the start tag with a single Cyan="50"
	 * attribute, then ">" and the end tag.
	 */
	public void		makeTextElement(StringBuffer sb) {
		String						prefix;

		// The prefix is looked up once and reused for both the start and end tags, so the two
		// always carry the same qualified name.
		prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		sb.append("<");
		URelaxer.makeQName(prefix, "OutputColorInfoForFolio", sb);
		rNSContext_.makeNSMappings(sb);

		/* 属性を出力 */
		if (colorInfo_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", sb);
			sb.append("=\"");
			// The value passes through URelaxer.getString and then escapeAttrQuot before it is
			// placed between the double quotes.
			sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getColorInfo())));
			sb.append("\"");
		}
		if (all_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "All", sb);
			sb.append("=\"");
			sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAll())));
			sb.append("\"");
		}
		if (cyan_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Cyan", sb);
			sb.append("=\"");
			sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCyan())));
			sb.append("\"");
		}
		if (magenta_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Magenta", sb);
			sb.append("=\"");
			sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMagenta())));
			sb.append("\"");
		}
		if (yellow_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Yellow", sb);
			sb.append("=\"");
			sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getYellow())));
			sb.append("\"");
		}
		if (black_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Black", sb);
			sb.append("=\"");
			sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getBlack())));
			sb.append("\"");
		}

		/* エレメント */
		sb.append(">");

		sb.append("</");
		URelaxer.makeQName(prefix, "OutputColorInfoForFolio", sb);
		sb.append(">");
	}

	/**
	 * Same sequence as the StringBuffer version, written straight to a Writer; an IOException from
	 * the writer stops output midway, leaving whatever was already written.
	 */
	public void		makeTextElement(Writer writer) throws IOException {
		String						prefix;

		prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		writer.write("<");
		URelaxer.makeQName(prefix, "OutputColorInfoForFolio", writer);
		rNSContext_.makeNSMappings(writer);

		/* 属性を出力 */
		if (colorInfo_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getColorInfo())));
			writer.write("\"");
		}
		if (all_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "All", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAll())));
			writer.write("\"");
		}
		if (cyan_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Cyan", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCyan())));
			writer.write("\"");
		}
		if (magenta_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Magenta", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMagenta())));
			writer.write("\"");
		}
		if (yellow_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Yellow", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getYellow())));
			writer.write("\"");
		}
		if (black_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Black", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getBlack())));
			writer.write("\"");
		}

		/* エレメント */
		writer.write(">");

		writer.write("</");
		URelaxer.makeQName(prefix, "OutputColorInfoForFolio", writer);
		writer.write(">");
	}

	/**
	 * Same sequence again for a PrintWriter, which reports no IOException, so this variant
	 * declares none.
	 */
	public void		makeTextElement(PrintWriter writer) {
		String						prefix;

		prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		writer.print("<");
		URelaxer.makeQName(prefix, "OutputColorInfoForFolio", writer);
		rNSContext_.makeNSMappings(writer);

		/* 属性を出力 */
		if (colorInfo_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getColorInfo())));
			writer.print("\"");
		}
		if (all_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "All", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAll())));
			writer.print("\"");
		}
		if (cyan_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Cyan", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCyan())));
			writer.print("\"");
		}
		if (magenta_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Magenta", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMagenta())));
			writer.print("\"");
		}
		if (yellow_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Yellow", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getYellow())));
			writer.print("\"");
		}
		if (black_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Black", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getBlack())));
			writer.print("\"");
		}

		/* エレメント */
		writer.print(">");

		writer.print("</");
		URelaxer.makeQName(prefix, "OutputColorInfoForFolio", writer);
		writer.print(">");
	}
	/**
	 * Writes nothing; the six attributes are emitted only by makeTextElement and makeElement.
	 */
	public void		makeTextAttribute(StringBuffer sb) {
	}
	public void		makeTextAttribute(Writer writer) throws IOException {
	}
	public void		makeTextAttribute(PrintWriter writer) {
	}

	/**
	 * Each AsString getter passes the raw field through URelaxer.getString, the same conversion
	 * the text writers apply before escaping.
	 */
	public String		getColorInfoAsString() {
		return URelaxer.getString(getColorInfo());
	}
	public String		getAllAsString() {
		return URelaxer.getString(getAll());
	}
	public String		getCyanAsString() {
		return URelaxer.getString(getCyan());
	}
	public String		getMagentaAsString() {
		return URelaxer.getString(getMagenta());
	}
	public String		getYellowAsString() {
		return URelaxer.getString(getYellow());
	}
	public String		getBlackAsString() {
		return URelaxer.getString(getBlack());
	}

	/**
	 * The ByString setters store the string unchanged through the plain setters.
	 */
	public void		setColorInfoByString(String colorInfo) {
		setColorInfo(colorInfo);
	}
	public void		setAllByString(String all) {
		setAll(all);
	}
	public void		setCyanByString(String cyan) {
		setCyan(cyan);
	}
	public void		setMagentaByString(String magenta) {
		setMagenta(magenta);
	}
	public void		setYellowByString(String yellow) {
		setYellow(yellow);
	}
	public void		setBlackByString(String black) {
		setBlack(black);
	}

	@Override
	public String		toString() {
		// Any exception while building the text falls back to Object.toString, so an exception
		// from makeTextDocument does not escape toString.
		try {
			return makeTextDocument();
		} catch (Exception e) {
			return super.toString();
		}
	}

	public final IRNode		rGetParentRNode() {
		return parentRNode_;
	}

	public final void		rSetParentRNode(IRNode parentNode) {
		parentRNode_ = parentNode;
	}

	/**
	 * No child nodes are ever added to the list, so the result is always an empty array.
	 */
	public IRNode[]	rGetRNodes() {
		List<IRNode>				rNodeList = new ArrayList<IRNode>();
		IRNode[]					rNodes;

		rNodes = new IRNode[rNodeList.size()];
		return rNodeList.toArray(rNodes);
	}

	/**
	 * Checks in order: the element name and namespace, then each of the six attributes against an
	 * RStack built over the element, then that nothing is left over; the first failed step returns
	 * false.
	 */
	public static boolean	isMatch(org.w3c.dom.Element element) {
		RStack					jRStack;

		/* エレメント名・名前空間（Qualified Name）をチェック */
		if (! URelaxer2.isTargetElement(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputColorInfoForFolio")) {
			return false;
		}

		/*
		 * これから比較するので、比較オブジェクトをセットアップ
		 */
		jRStack = new RStack(element);

		/* 属性 */
		if (! URelaxer2.hasAttributeHungry(jRStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo")) {
			return false;
		}
		if (! URelaxer2.hasAttributeHungry(jRStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "All")) {
			return false;
		}
		if (! URelaxer2.hasAttributeHungry(jRStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Cyan")) {
			return false;
		}
		if (! URelaxer2.hasAttributeHungry(jRStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Magenta")) {
			return false;
		}
		if (! URelaxer2.hasAttributeHungry(jRStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Yellow")) {
			return false;
		}
		if (! URelaxer2.hasAttributeHungry(jRStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Black")) {
			return false;
		}
		/* 行き過ぎをチェック */
		if (! jRStack.isEmptyElement()) {
			return false;
		}
		return true;
	}

	public static boolean	isMatch(RStack rStack) {
		org.w3c.dom.Element			element;

		// Only peeks, so the stack is unchanged whatever the result.
		element = rStack.peekElement();
		if (element == null) {
			return false;
		}
		return isMatch(element);
	}

	public static boolean	isMatchHungry(RStack rStack) {
		org.w3c.dom.Element			element;

		// A null top element, such as on an exhausted stack, returns false before any matching is
		// attempted.
		element = rStack.peekElement();
		if (element == null) {
			return false;
		}
		if (! isMatch(element)) {
			return false;
		}
		// Pops only after a successful match, so a failed test leaves the stack as it was for the
		// next candidate type to try.
		rStack.popElement();
		return true;
	}
}
