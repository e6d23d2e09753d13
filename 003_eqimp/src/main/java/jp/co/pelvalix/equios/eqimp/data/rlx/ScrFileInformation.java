/*
 * Holds the eight string attributes of a FileInformation XML element in one fixed namespace and
 * converts them between DOM nodes, parsed XML sources and markup text. Every constructor first
 * builds an RNSContext bound to this object, then passes its argument to a matching setup
 * overload. The File, URI, URL, stream and reader forms parse through UJAXP into a Document, which
 * narrows to its root Element and finally to init. Output runs the other way: makeDocument and
 * makeElement build DOM nodes, while the makeTextElement overloads write markup, each emitting
 * only non-null attributes in one fixed order. The static isMatch methods let a caller test an
 * element or RStack before setup(RStack) consumes it.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.File;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Each instance owns its own RNSContext and an optional parent link; neither of these is copied by
 * setup(ScrFileInformation) or clone.
 */
public class ScrFileInformation implements Serializable,Cloneable,IRNSContainer,IRNode {

	/*--- Namespace定義 ---*/

	private  RNSContext rNSContext_;

	/*--- コンストラクタ ---*/
	public ScrFileInformation(){
		// The context is created before any setup so that init and every output method find a
		// non-null rNSContext_; each constructor repeats this step for the same reason.
		rNSContext_ = new RNSContext(this,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
	}

	public ScrFileInformation(ScrFileInformation e){
		rNSContext_ = new RNSContext(this,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		// Copies only the eight attribute values; the new object keeps the fresh context built on
		// the line above and has no parent.
		setup(e);
	}

	public ScrFileInformation(RStack rstack){
		rNSContext_ = new RNSContext(this,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		// Pops the top element off the caller's stack, so the stack has advanced past it when the
		// constructor returns.
		setup(rstack);
	}

	public ScrFileInformation(Document doc){
		rNSContext_ = new RNSContext(this,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		// Only the document's root element is read; any other content of the document is ignored.
		setup(doc.getDocumentElement());
	}

	public ScrFileInformation(Element e){
		rNSContext_ = new RNSContext(this,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(e);
	}

	public ScrFileInformation(File f) throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException{
		rNSContext_ = new RNSContext(this,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		// Parsing or I/O failures propagate out of the constructor, so no instance is returned in
		// that case.
		setup(f);
	}

	public ScrFileInformation(String uri) throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException{
		rNSContext_ = new RNSContext(this,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(uri);
	}

	public ScrFileInformation(java.net.URL url) throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException{
		rNSContext_ = new RNSContext(this,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(url);
	}

	public ScrFileInformation(java.io.InputStream is) throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException{
		rNSContext_ = new RNSContext(this,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(is);
	}

	public ScrFileInformation(InputSource is) throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException{
		rNSContext_ = new RNSContext(this,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(is);
	}

	public ScrFileInformation(Reader reader) throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException{
		rNSContext_ = new RNSContext(this,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(reader);
	}

	/*--- setup(インスタンス時セットアップ) ---*/

	public void setup(ScrFileInformation e)  {
		// Assigns through the public setters rather than the fields; the copy shares the String
		// values, which is harmless because strings are immutable. This object's namespace context
		// and parent are left as they are.
		setKind(e.getKind());
		setCreatedApplicationName(e.getCreatedApplicationName());
		setCreatedApplicationVersion(e.getCreatedApplicationVersion());
		setCreatedDate(e.getCreatedDate());
		setModifiedApplicationName(e.getModifiedApplicationName());
		setModifiedApplicationVersion(e.getModifiedApplicationVersion());
		setModifiedDate(e.getModifiedDate());
		setComment(e.getComment());
	}

	public void setup(Document doc) {
		setup(doc.getDocumentElement());
	};

	public void setup(Element src) {
		init(src);
	}

	public void setup(RStack rstack) {
		// Precondition: the top of the stack is a FileInformation element, which isMatch(RStack)
		// can check first; popElement here takes the element without any such check.
		init(rstack.popElement());
	}

	private void init(Element src) {
		RStack rstack = new RStack(src);

		// Hands the source element to this object's context before attributes are read; the output
		// methods later take their prefixes and mappings from this same context.
		rNSContext_.declareNamespace(src);

		// Each attribute is looked up by namespace URI and local name and stored unchanged. All
		// eight fields are assigned, so values left from an earlier setup are overwritten,
		// including by whatever the lookup returns for a missing attribute.
		String Kind_str = URelaxer2.getAttributePropertyAsString(src,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Kind");
		kind_ = Kind_str;

		String CreatedApplicationName_str = URelaxer2.getAttributePropertyAsString(src,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","CreatedApplicationName");
		createdApplicationName_ = CreatedApplicationName_str;

		String CreatedApplicationVersion_str = URelaxer2.getAttributePropertyAsString(src,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","CreatedApplicationVersion");
		createdApplicationVersion_ = CreatedApplicationVersion_str;

		String CreatedDate_str = URelaxer2.getAttributePropertyAsString(src,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","CreatedDate");
		createdDate_ = CreatedDate_str;

		String ModifiedApplicationName_str = URelaxer2.getAttributePropertyAsString(src,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ModifiedApplicationName");
		modifiedApplicationName_ = ModifiedApplicationName_str;

		String ModifiedApplicationVersion_str = URelaxer2.getAttributePropertyAsString(src,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ModifiedApplicationVersion");
		modifiedApplicationVersion_ = ModifiedApplicationVersion_str;

		String ModifiedDate_str = URelaxer2.getAttributePropertyAsString(src,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ModifiedDate");
		modifiedDate_ = ModifiedDate_str;

		String Comment_str = URelaxer2.getAttributePropertyAsString(src,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Comment");
		comment_ = Comment_str;
	}

	/*--- clone(複製) ---*/

	public Object clone() {
		// Copies through the copy constructor instead of Object.clone, so the clone gets its own
		// namespace context and no parent link.
		return new ScrFileInformation(this);
	}

	/*--- makeElement(Elementタグ作成) ---*/

	public void makeElement(Node node) {
		Document owner = null;
		// A Document is its own owner, because getOwnerDocument returns null for a Document node;
		// any other node supplies the document that must create the new element.
		if(node instanceof Document) {
			owner = (Document) node;
		} else {
			owner = node.getOwnerDocument();
		}

		Element element = owner.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FileInformation");
		// Namespace setup is done on the bare element first, and the same context is then passed
		// to every attribute call below.
		rNSContext_.setupNamespace(element);

		// Only null fields are skipped, so a field set to null is omitted from the output rather
		// than written as an empty attribute.
		if(kind_ != null) {
			String Kind_str = kind_;
			String mValue = Kind_str;
			URelaxer2.setAttributePropertyByString(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Kind",mValue,rNSContext_);
		}
		if(createdApplicationName_ != null) {
			String CreatedApplicationName_str = createdApplicationName_;
			String mValue = CreatedApplicationName_str;
			URelaxer2.setAttributePropertyByString(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","CreatedApplicationName",mValue,rNSContext_);
		}
		if(createdApplicationVersion_ != null) {
			String CreatedApplicationVersion_str = createdApplicationVersion_;
			String mValue = CreatedApplicationVersion_str;
			URelaxer2.setAttributePropertyByString(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","CreatedApplicationVersion",mValue,rNSContext_);
		}
		if(createdDate_ != null) {
			String CreatedDate_str = createdDate_;
			String mValue = CreatedDate_str;
			URelaxer2.setAttributePropertyByString(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","CreatedDate",mValue,rNSContext_);
		}
		if(modifiedApplicationName_ != null) {
			String ModifiedApplicationName_str = modifiedApplicationName_;
			String mValue = ModifiedApplicationName_str;
			URelaxer2.setAttributePropertyByString(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ModifiedApplicationName",mValue,rNSContext_);
		}
		if(modifiedApplicationVersion_ != null) {
			String ModifiedApplicationVersion_str = modifiedApplicationVersion_;
			String mValue = ModifiedApplicationVersion_str;
			URelaxer2.setAttributePropertyByString(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ModifiedApplicationVersion",mValue,rNSContext_);
		}
		if(modifiedDate_ != null) {
			String ModifiedDate_str = modifiedDate_;
			String mValue = ModifiedDate_str;
			URelaxer2.setAttributePropertyByString(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ModifiedDate",mValue,rNSContext_);
		}
		if(comment_ != null) {
			String Comment_str = comment_;
			String mValue = Comment_str;
			URelaxer2.setAttributePropertyByString(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Comment",mValue,rNSContext_);
		}

		// The element is appended only after all attributes are set. When node is a Document that
		// already has a root element, DOM rejects a second element child here.
		node.appendChild(element);
	}

	/*--- setLoadのバリエーション(XML文書 -> インスタンス生成) ---*/

	public void setup(java.io.File f) throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException{
		// Converts the file to a URL and reuses the URL path, so files and URLs are parsed the
		// same way.
		setup(f.toURL());
	}

	public void setup(String urlStr) throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException{
		// The string is handed to UJAXP as a location, not as XML text; each parsing overload
		// passes the same second argument unchanged.
		Document input = UJAXP.getDocument(urlStr,2);
		setup(input);
	}

	public void setup(java.net.URL url) throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException{
		Document input = UJAXP.getDocument(url,2);
		setup(input);
	}

	public void setup(java.io.InputStream is) throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException{
		Document input = UJAXP.getDocument(is,2);
		setup(input);
	}

	public void setup(InputSource is) throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException{
		Document input = UJAXP.getDocument(is,2);
		setup(input);
	}

	public void setup(Reader reader) throws
		java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException{
		Document input = UJAXP.getDocument(reader,2);
		setup(input);
	}

	/*--- makeDocument(Document文書作成) ---*/

	public Document makeDocument() throws
		javax.xml.parsers.ParserConfigurationException{
		// makeElement appends the new element directly to the empty document, so the returned
		// Document holds one FileInformation element as its root.
		Document doc = UJAXP.makeDocument();
		makeElement(doc);
		return doc;
	}

	/*--- アクセッサ ---*/

	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}

	public final void rSetRNSContext(RNSContext rNSContext) {
		// Replacing the context changes the prefixes and namespace mappings that every later
		// makeElement or makeTextElement call writes.
		rNSContext_ = rNSContext;
	}

	/**
	 * Each of the eight attribute fields holds the attribute text as read or set, or null; null
	 * means the attribute is left out on every output path.
	 */
	private String kind_;		// kind

	public final String getKind() {
		return kind_;
	}

	public final void setKind(String kind) {
		kind_ =  kind;
	}

	private String createdApplicationName_;		// createdApplicationName

	public final String getCreatedApplicationName() {
		return createdApplicationName_;
	}

	public final void setCreatedApplicationName(String createdApplicationName) {
		createdApplicationName_ =  createdApplicationName;
	}

	private String createdApplicationVersion_;		// createdApplicationVersion

	public final String getCreatedApplicationVersion() {
		return createdApplicationVersion_;
	}

	public final void setCreatedApplicationVersion(String createdApplicationVersion) {
		createdApplicationVersion_ =  createdApplicationVersion;
	}

	private String createdDate_;		// createdDate

	public final String getCreatedDate() {
		return createdDate_;
	}

	public final void setCreatedDate(String createdDate) {
		createdDate_ =  createdDate;
	}

	private String modifiedApplicationName_;		// modifiedApplicationName

	public final String getModifiedApplicationName() {
		return modifiedApplicationName_;
	}

	public final void setModifiedApplicationName(String modifiedApplicationName) {
		modifiedApplicationName_ =  modifiedApplicationName;
	}

	private String modifiedApplicationVersion_;		// modifiedApplicationVersion

	public final String getModifiedApplicationVersion() {
		return modifiedApplicationVersion_;
	}

	public final void setModifiedApplicationVersion(String modifiedApplicationVersion) {
		modifiedApplicationVersion_ =  modifiedApplicationVersion;
	}

	private String modifiedDate_;		// modifiedDate

	public final String getModifiedDate() {
		return modifiedDate_;
	}

	public final void setModifiedDate(String modifiedDate) {
		modifiedDate_ =  modifiedDate;
	}

	private String comment_;		// comment

	public final String getComment() {
		return comment_;
	}

	public final void setComment(String comment) {
		comment_ =  comment;
	}

	/*--- makeTextDocument(テキスト形式XML文書作成) ---*/

	public String makeTextDocument() {
		// The StringBuffer collects the whole element in memory before one String is returned; the
		// Writer overload writes the same markup without building the string.
		StringBuffer buf = new StringBuffer();
		makeTextElement(buf);
		return new String(buf);
	}

	public void makeTextElement(StringBuffer buf) {
		// The element name uses the prefix the context maps to the namespace URI, while each
		// attribute name is qualified separately through the context's makeQName.
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

		buf.append("<");
		URelaxer.makeQName(prefix,"FileInformation",buf);
		// Namespace mappings are written right after the element name and before any attribute, so
		// attribute prefixes are declared on the same start tag.
		rNSContext_.makeNSMappings(buf);

		if(kind_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Kind",buf);
			buf.append("=\"");
			// Values pass through URelaxer.getString and then escapeAttrQuot so they fit inside
			// the double quotes around them. For example, with only Kind set, the output is the
			// start tag with its mappings, one Kind attribute, then > and the end tag.
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getKind())));
			buf.append("\"");
		}
		if(createdApplicationName_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","CreatedApplicationName",buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCreatedApplicationName())));
			buf.append("\"");
		}
		if(createdApplicationVersion_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","CreatedApplicationVersion",buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCreatedApplicationVersion())));
			buf.append("\"");
		}
		if(createdDate_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","CreatedDate",buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCreatedDate())));
			buf.append("\"");
		}
		if(modifiedApplicationName_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ModifiedApplicationName",buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getModifiedApplicationName())));
			buf.append("\"");
		}
		if(modifiedApplicationVersion_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ModifiedApplicationVersion",buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getModifiedApplicationVersion())));
			buf.append("\"");
		}
		if(modifiedDate_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ModifiedDate",buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getModifiedDate())));
			buf.append("\"");
		}
		if(comment_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Comment",buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getComment())));
			buf.append("\"");
		}

		// The element has no content, so the start tag is closed and the end tag written straight
		// after it instead of a self-closing tag.
		buf.append(">");
		buf.append("</");
		URelaxer.makeQName(prefix,"FileInformation",buf);
		buf.append(">");
	}

	/**
	 * Writer form of the same markup, which must stay in step with the StringBuffer and
	 * PrintWriter forms; an IOException from the writer stops output partway and propagates.
	 */
	public void makeTextElement(Writer w) throws
		java.io.IOException{
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

		w.write("<");
		URelaxer.makeQName(prefix,"FileInformation",w);
		rNSContext_.makeNSMappings(w);

		if(kind_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Kind",w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getKind())));
			w.write("\"");
		}
		if(createdApplicationName_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","CreatedApplicationName",w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCreatedApplicationName())));
			w.write("\"");
		}
		if(createdApplicationVersion_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","CreatedApplicationVersion",w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCreatedApplicationVersion())));
			w.write("\"");
		}
		if(createdDate_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","CreatedDate",w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCreatedDate())));
			w.write("\"");
		}
		if(modifiedApplicationName_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ModifiedApplicationName",w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getModifiedApplicationName())));
			w.write("\"");
		}
		if(modifiedApplicationVersion_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ModifiedApplicationVersion",w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getModifiedApplicationVersion())));
			w.write("\"");
		}
		if(modifiedDate_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ModifiedDate",w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getModifiedDate())));
			w.write("\"");
		}
		if(comment_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Comment",w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getComment())));
			w.write("\"");
		}

		w.write(">");
		w.write("</");
		URelaxer.makeQName(prefix,"FileInformation",w);
		w.write(">");
	}

	/**
	 * PrintWriter form of the same markup; PrintWriter does not throw on I/O failure, so callers
	 * detect errors through its checkError method.
	 */
	public void makeTextElement(PrintWriter w){
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

		w.print("<");
		URelaxer.makeQName(prefix,"FileInformation",w);
		rNSContext_.makeNSMappings(w);

		if(kind_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Kind",w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getKind())));
			w.print("\"");
		}
		if(createdApplicationName_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","CreatedApplicationName",w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCreatedApplicationName())));
			w.print("\"");
		}
		if(createdApplicationVersion_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","CreatedApplicationVersion",w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCreatedApplicationVersion())));
			w.print("\"");
		}
		if(createdDate_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","CreatedDate",w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCreatedDate())));
			w.print("\"");
		}
		if(modifiedApplicationName_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ModifiedApplicationName",w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getModifiedApplicationName())));
			w.print("\"");
		}
		if(modifiedApplicationVersion_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ModifiedApplicationVersion",w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getModifiedApplicationVersion())));
			w.print("\"");
		}
		if(modifiedDate_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ModifiedDate",w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getModifiedDate())));
			w.print("\"");
		}
		if(comment_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Comment",w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getComment())));
			w.print("\"");
		}

		w.print(">");
		w.print("</");
		URelaxer.makeQName(prefix,"FileInformation",w);
		w.print(">");
	}

	/*--- makeTextAttribute(テキスト形式アトリビュート作成) ---*/

	public void makeTextAttribute(StringBuffer buf) {
	}

	/**
	 * Each of the three makeTextAttribute overloads writes nothing; these attributes are written
	 * inside makeTextElement instead.
	 */
	public void makeTextAttribute(Writer w) throws
		java.io.IOException{
	}

	public void makeTextAttribute(PrintWriter w) {
	}

	/*--- getAsStringのバリエーション(テキスト値取得) ---*/

	public String getKindAsString() {
		// Returns the field after the same URelaxer.getString conversion that makeTextElement
		// applies before escaping, so it matches the attribute text that would be written.
		return URelaxer.getString(getKind());
	}

	public String getCreatedApplicationNameAsString() {
		return URelaxer.getString(getCreatedApplicationName());
	}

	public String getCreatedApplicationVersionAsString() {
		return URelaxer.getString(getCreatedApplicationVersion());
	}

	public String getCreatedDateAsString() {
		return URelaxer.getString(getCreatedDate());
	}

	public String getModifiedApplicationNameAsString() {
		return URelaxer.getString(getModifiedApplicationName());
	}

	public String getModifiedApplicationVersionAsString() {
		return URelaxer.getString(getModifiedApplicationVersion());
	}

	public String getModifiedDateAsString() {
		return URelaxer.getString(getModifiedDate());
	}

	public String getCommentAsString() {
		return URelaxer.getString(getComment());
	}

	/*--- setByStringのバリエーション(テキスト値設定) ---*/

	public void setKindByString(String data) {
		// No conversion is needed because the field is already a String, so each ByString setter
		// simply delegates to the plain setter.
		setKind(data);
	}

	public void setCreatedApplicationNameByString(String data) {
		setCreatedApplicationName(data);
	}

	public void setCreatedApplicationVersionByString(String data) {
		setCreatedApplicationVersion(data);
	}

	public void setCreatedDateByString(String data) {
		setCreatedDate(data);
	}

	public void setModifiedApplicationNameByString(String data) {
		setModifiedApplicationName(data);
	}

	public void setModifiedApplicationVersionByString(String data) {
		setModifiedApplicationVersion(data);
	}

	public void setModifiedDateByString(String data) {
		setModifiedDate(data);
	}

	public void setCommentByString(String data) {
		setComment(data);
	}

	/*--- toStringのオーバーライド ---*/

	public String toString() {
		// Any Exception while building the text falls back to Object.toString, so this method does
		// not pass exceptions from text output on to its caller.
		try {
			return makeTextDocument();
		} catch(Exception ex) {
			return super.toString();
		}
	}

	/*--- ParentNode操作関数定義 ---*/

	private IRNode parentRNode_;

	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	/**
	 * Set by whoever places this node in a tree; nothing in this class assigns it otherwise, and
	 * copies start with no parent.
	 */
	public final void rSetParentRNode(IRNode parent) {
		parentRNode_ = parent;
	}

	/*--- Children操作関数定義 ---*/

	public IRNode[] rGetRNodes() {
		// No child nodes are collected, so the list stays empty and the result is always a
		// zero-length IRNode array.
		List children = new ArrayList();
		return (IRNode[]) children.toArray(new IRNode[children.size()]);
	}

	/*------ ComplexMatching関数定義 ------*/

	public static boolean isMatch(Element e) {
		// Namespace URI and local name are checked first; attribute values are not inspected, so
		// any values are accepted.
		if(!URelaxer2.isTargetElement(e,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FileInformation")) {
			return false;
		}

		RStack rstack = new RStack(e);

		// The element matches only when the RStack built over it reports isEmptyElement; otherwise
		// it is rejected even with the right name.
		if(! rstack.isEmptyElement()) {
			return false;
		}

		return true;
	}

	public static boolean isMatch(RStack rstack) {
		// peekElement leaves the stack unchanged; a null top means there is no element left to
		// test.
		Element e = rstack.peekElement();
		if(e==null) {
			return false;
		}
		return isMatch(e);
	}

	public static boolean isMatchHungry(RStack rstack) {
		Element e = rstack.peekElement();
		if(e==null) {
			return false;
		}
		if(isMatch(e)) {
			// The element is consumed only on a match, so a failed test leaves the stack in place
			// for the next candidate check.
			rstack.popElement();
			return true;
		}
		return false;
	}
}

// **** ScrFileInformation ****
