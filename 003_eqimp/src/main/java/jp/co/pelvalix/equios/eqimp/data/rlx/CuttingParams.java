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
 * <code>CuttingParams</code> クラス
 */
public class CuttingParams implements Serializable, Cloneable, IRNSContainer, IRNode {

	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

	private String ID_;

	private String attClass_ = "Parameter";

	private String status_;

	private List cut_ = new ArrayList();

	private List mediaRef_ = new ArrayList();

	/**
	 * コンストラクタ
	 */
	public CuttingParams() {
		// Only this constructor starts with an empty ID. An empty string is not null, so an ID=""
		// attribute is written.
		ID_ = "";
	}

	/**
	 * コピーコンストラクタ
	 */
	public CuttingParams(CuttingParams org) {
		setup(org);
	}

	/**
	 * スタック上の値から生成するコンストラクタ
	 */
	public CuttingParams(RStack rStack) {
		setup(rStack);
	}

	/**
	 * XMLからのコンストラクタ
	 */
	public CuttingParams(Document document) {
		setup(document.getDocumentElement());
	}

	/**
	 * XMLからのコンストラクタ
	 */
	public CuttingParams(Element element) {
		setup(element);
	}

	/**
	 * XMLファイルからのコンストラクタ
	 */
	public CuttingParams(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(file);
	}

	/**
	 * XMLドキュメントからのコンストラクタ
	 */
	public CuttingParams(String xmlDocument) throws IOException, SAXException, ParserConfigurationException {
		setup(xmlDocument);
	}

	/**
	 * XMLURLからのコンストラクタ
	 */
	public CuttingParams(URL url) throws IOException, SAXException, ParserConfigurationException {
		setup(url);
	}

	/**
	 * XMLデータソースからのコンストラクタ
	 */
	public CuttingParams(InputStream is) throws IOException, SAXException, ParserConfigurationException {
		setup(is);
	}

	/**
	 * XMLデータソースからのコンストラクタ
	 */
	public CuttingParams(InputSource source) throws IOException, SAXException, ParserConfigurationException {
		setup(source);
	}

	/**
	 * XMLデータソースからのコンストラクタ
	 */
	public CuttingParams(Reader reader) throws IOException, SAXException, ParserConfigurationException {
		setup(reader);
	}

	/**
	 * コピーコンストラクタ
	 */
	public void setup(CuttingParams org) {
		// The copy is deep: each Cut and MediaRef is cloned and reparented to this object, so
		// editing the copy's children leaves the source untouched. The namespace context is not
		// copied; this object keeps its own.
		setID(org.getID());
		setAttClass(org.getAttClass());
		setStatus(org.status_);
		cut_.clear();
		for (int i = 0, size = org.cut_.size(); i < size; i++) {
			Cut target = (Cut) org.getCut(i).clone();
			addCut(target);
		}
		mediaRef_.clear();
		for (int i = 0, size = org.mediaRef_.size(); i < size; i++) {
			MediaRef target = (MediaRef) org.getMediaRef(i).clone();
			addMediaRef(target);
		}
	}

	/**
	 * XMLからのコンストラクタ
	 */
	public void setup(Document document) {
		setup(document.getDocumentElement());
	}

	/**
	 * XMLからのコンストラクタ
	 */
	public void setup(Element rootElement) {
		init(rootElement);
	}

	/**
	 * スタック上の値からのコンストラクタ
	 */
	public void setup(RStack rStack) {
		// This pops, and so consumes, the top element of the caller's stack.
		init(rStack.popElement());
	}

	/**
	 * XMLからの初期化処理
	 */
	private void init(Element rootElement) {
		RStack rStack = new RStack(rootElement);
		// Namespaces declared on the source element are recorded so that prefixes can be
		// reproduced when the object is written back as text.
		rNSContext_.declareNamespace(rootElement);
		// These reads replace the field defaults, including the initial "Parameter" class.
		ID_ = URelaxer.getAttributePropertyAsString(rootElement, "ID");
		attClass_ = URelaxer.getAttributePropertyAsString(rootElement, "Class");
		status_ = URelaxer.getAttributePropertyAsString(rootElement, "Status");
		RInterleave rInterleave = new RInterleave(rStack);
		rInterleave.addElementSlot(Cut.class, "*");
		rInterleave.addElementSlot(MediaRef.class, "*");
		// Zero or more Cut and MediaRef children, in any order, are accepted. On a match both
		// lists are replaced. Otherwise they keep their previous contents.
		if (rInterleave.isMatch() == true) {
			setCut((Cut[]) rInterleave.getPropertyList(Cut.class));
			setMediaRef((MediaRef[]) rInterleave.getPropertyList(MediaRef.class));
		}
	}

	/**
	 * このモデルのクローンを生成します。<br>
	 * クローンはオリジナルとは独立した状態になります。 <br>
	 * これはコピーコンストラクタ {@link #CuttingParams(CuttingParams)} と同じ意味を持ちます。
	 */
	@Override
	public Object clone() {
		// The clone shares no children with this object. See the copy setup for what is and isn't
		// carried over.
		return new CuttingParams(this);
	}

	/**
	 * XMLの子要素としてElementを生成
	 */
	public void makeElement(Node parent) {
		Document document;
		// A Document has no owner document, so it must be used directly as the factory for the new
		// element.
		if (parent instanceof Document) {
			document = (Document) parent;
		} else {
			document = parent.getOwnerDocument();
		}
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "CuttingParams");
		rNSContext_.setupNamespace(element);
		if (ID_ != null) {
			URelaxer.setAttributePropertyByString(element, "ID", ID_);
		}
		if (attClass_ != null) {
			URelaxer.setAttributePropertyByString(element, "Class", attClass_);
		}
		if (status_ != null) {
			URelaxer.setAttributePropertyByString(element, "Status", status_);
		}
		// All Cuts are emitted before all MediaRefs, so an interleaved source order is not kept on
		// output.
		for (int i = 0, size = cut_.size(); i < size; i++) {
			((Cut) cut_.get(i)).makeElement(element);
		}
		for (int i = 0, size = mediaRef_.size(); i < size; i++) {
			((MediaRef) mediaRef_.get(i)).makeElement(element);
		}
		// The element is attached only after its attributes and children are built.
		parent.appendChild(element);
	}

	/**
	 * XMLからの生成
	 */
	public void setup(File xmlFile) throws IOException, SAXException, ParserConfigurationException {
		// The file is read through its URL so that it shares the URL parsing path.
		setup(xmlFile.toURL());
	}

	/**
	 * XMLからの生成
	 */
	public void setup(String docString) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(docString, 2));
	}

	/**
	 * XMLからの生成
	 */
	public void setup(URL xmlURL) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(xmlURL, 2));
	}

	/**
	 * XMLからの生成
	 */
	public void setup(InputStream is) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(is, 2));
	}

	/**
	 * XMLからの生成
	 */
	public void setup(InputSource source) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(source, 2));
	}

	/**
	 * XMLからの生成
	 */
	public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(reader, 2));
	}

	/**
	 * XMLドキュメントを生成します。
	 */
	public Document makeDocument() throws ParserConfigurationException {
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	/**
	 * このドキュメントの名前空間コンテキストを取得します。<br>
	 * XPath の評価などを行う際には、ここに設定されている名前空間コンテキスト情報が使用されます。
	 * 
	 * @return rNSContext 名前空間コンテキスト
	 */
	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}

	/**
	 * このドキュメントの名前空間コンテキストを設定します。<br>
	 * XPath の評価などを行う際には、ここに設定されている名前空間コンテキスト情報が使用されます。
	 * 
	 * @param rNSContext 名前空間コンテキスト
	 */
	public final void rSetRNSContext(RNSContext rNSContext) {
		// The replaced context supplies the prefixes and namespace mappings used by every text
		// writer below.
		rNSContext_ = rNSContext;
	}

	/**
	 * プロパティ ID を取得します。
	 * 
	 * @return プロパティ ID の返り値
	 */
	public final String getID() {
		return ID_;
	}

	/**
	 * プロパティ ID の値を設定します。
	 * 
	 * @param ID プロパティ ID への設定値
	 */
	public final void setID(String ID) {
		ID_ = ID;
	}

	/**
	 * プロパティ Class を取得します。
	 * 
	 * @return プロパティ Class の返り値
	 */
	public final String getAttClass() {
		return attClass_;
	}

	/**
	 * プロパティ Class を設定します。
	 * 
	 * @param attClass プロパティ Class への設定値
	 */
	public final void setAttClass(String attClass) {
		attClass_ = attClass;
	}

	/**
	 * プロパティ Status を取得します。
	 * 
	 * @return プロパティ Status の返り値
	 */
	public final String getStatus() {
		// A null status reads as "Available", but every writer below checks the field rather than
		// this getter, so the default is never written out.
		if (status_ == null) {
			return "Available";
		}
		return status_;
	}

	/**
	 * プロパティ Status を設定します。
	 * 
	 * @param status プロパティ Status への設定値
	 */
	public final void setStatus(String status) {
		status_ = status;
	}

	/**
	 * 子要素 Cut の配列を取得します。
	 * 
	 * @return 子要素 Cut の配列
	 */
	public final Cut[] getCut() {
		Cut[] result = new Cut[cut_.size()];
		return (Cut[]) cut_.toArray(result);
	}

	/**
	 * 子要素 Cut の配列を設定します。
	 * 
	 * @param cut セットする子要素 Cut の配列
	 */
	public final void setCut(Cut[] cut) {
		// Each element of the array becomes a child and is given this object as its parent.
		cut_.clear();
		for (int i = 0; i < cut.length; i++) {
			addCut(cut[i]);
		}
		for (int i = 0; i < cut.length; i++) {
			cut[i].rSetParentRNode(this);
		}
	}

	/**
	 * 子要素 Cut を設定します。
	 * 
	 * @param cut セットする子要素 Cut
	 */
	public final void setCut(Cut cut) {
		cut_.clear();
		addCut(cut);
		if (cut != null) {
			cut.rSetParentRNode(this);
		}
	}

	/**
	 * 子要素 Cut を追加します。
	 * 
	 * @param cut 追加する子要素 Cut
	 */
	public final void addCut(Cut cut) {
		// A null entry is stored as given but gets no parent link.
		cut_.add(cut);
		if (cut != null) {
			cut.rSetParentRNode(this);
		}
	}

	/**
	 * 子要素 Cut を追加します。
	 * 
	 * @param cut 追加する子要素 Cut
	 */
	public final void addCut(Cut[] cut) {
		for (int i = 0; i < cut.length; i++) {
			addCut(cut[i]);
		}
		for (int i = 0; i < cut.length; i++) {
			cut[i].rSetParentRNode(this);
		}
	}

	/**
	 * 子要素 Cut の数を取得します。
	 * 
	 * @return 子要素 Cut の配列サイズを返します。
	 */
	public final int sizeCut() {
		return cut_.size();
	}

	/**
	 * 子要素 Cut を取得します。
	 * 
	 * @param index ドキュメント上のインデックス番号
	 * @return 取得する子要素 Cut
	 */
	public final Cut getCut(int index) {
		return (Cut) cut_.get(index);
	}

	/**
	 * 子要素 Cut を設定します。
	 * 
	 * @param index セットされるドキュメント上のインデックス番号
	 * @param cut 設定する子要素 Cut
	 */
	public final void setCut(int index, Cut cut) {
		cut_.set(index, cut);
		if (cut != null) {
			cut.rSetParentRNode(this);
		}
	}

	/**
	 * 子要素 Cut を追加します。
	 * 
	 * @param index 追加されるドキュメント上のインデックス番号
	 * @param cut 追加する子要素 Cut
	 */
	public final void addCut(int index, Cut cut) {
		cut_.add(index, cut);
		if (cut != null) {
			cut.rSetParentRNode(this);
		}
	}

	/**
	 * 子要素 Cut を削除します。
	 * 
	 * @param index 削除されるドキュメント上のインデックス番号
	 */
	public final void removeCut(int index) {
		// The removed child's parent link is left unchanged.
		cut_.remove(index);
	}

	/**
	 * 子要素 Cut を削除します。
	 * 
	 * @param cut 削除される子要素 Cut
	 */
	public final void removeCut(Cut cut) {
		// List.remove removes only the first entry equal to the argument.
		cut_.remove(cut);
	}

	/**
	 * 子要素 Cut を削除します。
	 */
	public final void clearCut() {
		cut_.clear();
	}

	/**
	 * 子要素 MediaRef の配列を取得します。
	 * 
	 * @return 子要素 MediaRef の配列
	 */
	public final MediaRef[] getMediaRef() {
		MediaRef[] result = new MediaRef[mediaRef_.size()];
		return (MediaRef[]) mediaRef_.toArray(result);
	}

	/**
	 * 子要素 MediaRef の配列を設定します。
	 * 
	 * @param mediaRef セットする子要素 MediaRef の配列
	 */
	public final void setMediaRef(MediaRef[] mediaRef) {
		mediaRef_.clear();
		for (int i = 0; i < mediaRef.length; i++) {
			addMediaRef(mediaRef[i]);
		}
		for (int i = 0; i < mediaRef.length; i++) {
			mediaRef[i].rSetParentRNode(this);
		}
	}

	/**
	 * 子要素 MediaRef を設定します。
	 * 
	 * @param mediaRef セットする子要素 MediaRef
	 */
	public final void setMediaRef(MediaRef mediaRef) {
		mediaRef_.clear();
		addMediaRef(mediaRef);
		if (mediaRef != null) {
			mediaRef.rSetParentRNode(this);
		}
	}

	/**
	 * 子要素 MediaRef を追加します。
	 * 
	 * @param mediaRef 追加する子要素 MediaRef
	 */
	public final void addMediaRef(MediaRef mediaRef) {
		mediaRef_.add(mediaRef);
		if (mediaRef != null) {
			mediaRef.rSetParentRNode(this);
		}
	}

	/**
	 * 子要素 MediaRef を追加します。
	 * 
	 * @param mediaRef 追加する子要素 MediaRef
	 */
	public final void addMediaRef(MediaRef[] mediaRef) {
		for (int i = 0; i < mediaRef.length; i++) {
			addMediaRef(mediaRef[i]);
		}
		for (int i = 0; i < mediaRef.length; i++) {
			mediaRef[i].rSetParentRNode(this);
		}
	}

	/**
	 * 子要素 MediaRef の数を取得します。
	 * 
	 * @return 子要素 MediaRef の配列サイズを返します。
	 */
	public final int sizeMediaRef() {
		return mediaRef_.size();
	}

	/**
	 * 子要素 MediaRef を取得します。
	 * 
	 * @param index ドキュメント上のインデックス番号
	 * @return 取得する子要素 MediaRef
	 */
	public final MediaRef getMediaRef(int index) {
		return (MediaRef) mediaRef_.get(index);
	}

	/**
	 * 子要素 MediaRef を設定します。
	 * 
	 * @param index セットされるドキュメント上のインデックス番号
	 * @param mediaRef 設定する子要素 MediaRef
	 */
	public final void setMediaRef(int index, MediaRef mediaRef) {
		mediaRef_.set(index, mediaRef);
		if (mediaRef != null) {
			mediaRef.rSetParentRNode(this);
		}
	}

	/**
	 * 子要素 MediaRef を追加します。
	 * 
	 * @param index 追加されるドキュメント上のインデックス番号
	 * @param mediaRef 追加する子要素 MediaRef
	 */
	public final void addMediaRef(int index, MediaRef mediaRef) {
		mediaRef_.add(index, mediaRef);
		if (mediaRef != null) {
			mediaRef.rSetParentRNode(this);
		}
	}

	/**
	 * 子要素 MediaRef を削除します。
	 * 
	 * @param index 削除されるドキュメント上のインデックス番号
	 */
	public final void removeMediaRef(int index) {
		mediaRef_.remove(index);
	}

	/**
	 * 子要素 MediaRef を削除します。
	 * 
	 * @param mediaRef 削除される子要素 MediaRef
	 */
	public final void removeMediaRef(MediaRef mediaRef) {
		mediaRef_.remove(mediaRef);
	}

	/**
	 * 子要素 MediaRef を削除します。
	 */
	public final void clearMediaRef() {
		mediaRef_.clear();
	}

	/**
	 * テキストドキュメントを生成
	 */
	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return new String(buffer);
	}

	/**
	 * 子要素としてテキストエレメントを生成
	 */
	public void makeTextElement(StringBuffer buffer) {
		// The prefix bound to the CIP4 namespace in this context decides the qualified name of
		// both the start tag and the end tag.
		String nsCIP4 = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buffer.append("<");
		URelaxer.makeQName(nsCIP4, "CuttingParams", buffer);
		rNSContext_.makeNSMappings(buffer);
		if (ID_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("", "ID", buffer);
			buffer.append("=\"");
			// Values are escaped for use inside double quotes, so a quote in the ID cannot end the
			// attribute early.
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			buffer.append("\"");
		}
		if (attClass_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("", "Class", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAttClass())));
			buffer.append("\"");
		}
		if (status_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("", "Status", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
			buffer.append("\"");
		}
		buffer.append(">");
		// This follows the same child order as makeElement, all Cuts before all MediaRefs, so DOM
		// and text output match.
		for (int i = 0, size = cut_.size(); i < size; i++) {
			((Cut) cut_.get(i)).makeTextElement(buffer);
		}
		for (int i = 0, size = mediaRef_.size(); i < size; i++) {
			((MediaRef) mediaRef_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</");
		URelaxer.makeQName(nsCIP4, "CuttingParams", buffer);
		buffer.append(">");
	}

	/**
	 * 子要素としてテキストエレメントを生成
	 */
	public void makeTextElement(Writer writer) throws IOException {
		// This mirrors the StringBuffer version and writes directly to the stream. Output is
		// identical for the same state.
		String nsCIP4 = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		writer.write("<");
		URelaxer.makeQName(nsCIP4, "CuttingParams", writer);
		rNSContext_.makeNSMappings(writer);
		if (ID_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("", "ID", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			writer.write("\"");
		}
		if (attClass_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("", "Class", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAttClass())));
			writer.write("\"");
		}
		if (status_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("", "Status", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
			writer.write("\"");
		}
		writer.write(">");
		for (int i = 0, size = cut_.size(); i < size; i++) {
			((Cut) cut_.get(i)).makeTextElement(writer);
		}
		for (int i = 0, size = mediaRef_.size(); i < size; i++) {
			((MediaRef) mediaRef_.get(i)).makeTextElement(writer);
		}
		writer.write("</");
		URelaxer.makeQName(nsCIP4, "CuttingParams", writer);
		writer.write(">");
	}

	/**
	 * 子要素としてテキストエレメントを生成
	 */
	public void makeTextElement(PrintWriter writer) {
		// This mirrors the StringBuffer version, writing with print. PrintWriter does not throw
		// IOException, so none is declared.
		String nsCIP4 = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		writer.print("<");
		URelaxer.makeQName(nsCIP4, "CuttingParams", writer);
		rNSContext_.makeNSMappings(writer);
		if (ID_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("", "ID", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			writer.print("\"");
		}
		if (attClass_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("", "Class", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAttClass())));
			writer.print("\"");
		}
		if (status_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("", "Status", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
			writer.print("\"");
		}
		writer.print(">");
		for (int i = 0, size = cut_.size(); i < size; i++) {
			((Cut) cut_.get(i)).makeTextElement(writer);
		}
		for (int i = 0, size = mediaRef_.size(); i < size; i++) {
			((MediaRef) mediaRef_.get(i)).makeTextElement(writer);
		}
		writer.print("</");
		URelaxer.makeQName(nsCIP4, "CuttingParams", writer);
		writer.print(">");
	}

	/**
	 * 親要素に対するテキスト属性を生成
	 */
	public void makeTextAttribute(StringBuffer buffer) {
	}

	/**
	 * 親要素に対するテキスト属性を生成
	 */
	public void makeTextAttribute(Writer writer) throws IOException {
	}

	/**
	 * 親要素に対するテキスト属性を生成
	 */
	public void makeTextAttribute(PrintWriter writer) {
	}

	/**
	 * プロパティ ID の値を文字列にして取得します。
	 * 
	 * @return プロパティ ID の文字表現
	 */
	public String getIDAsString() {
		return URelaxer.getString(getID());
	}

	/**
	 * プロパティ Class の値を文字列にして取得します。
	 * 
	 * @return プロパティ Class の文字表現
	 */
	public String getAttClassAsString() {
		return URelaxer.getString(getAttClass());
	}

	/**
	 * プロパティ Status の値を文字列にして取得します。
	 * 
	 * @return プロパティ Status の文字表現
	 */
	public String getStatusAsString() {
		return URelaxer.getString(getStatus());
	}

	/**
	 * プロパティ ID の値を文字列から設定します。
	 * 
	 * @param ID プロパティ ID の値の文字表現
	 */
	public void setIDByString(String ID) {
		setID(ID);
	}

	/**
	 * プロパティ Class の値を文字列から設定します。
	 * 
	 * @param attClass プロパティ Class の値の文字表現
	 */
	public void setAttClassByString(String attClass) {
		setAttClass(attClass);
	}

	/**
	 * プロパティ Status の値を文字列から設定します。
	 * 
	 * @param status プロパティ Status の値の文字表現
	 */
	public void setStatusByString(String status) {
		setStatus(status);
	}

	/**
	 * テキストドキュメントを生成
	 */
	@Override
	public String toString() {
		// If text generation throws, the default Object representation is returned instead of an
		// exception.
		String result = super.toString();
		try {
			result = makeTextDocument();
		} catch (Exception e) {
		}
		return result;
	}

	private IRNode parentRNode_;

	/**
	 * 親ノードを取得します。
	 * 
	 * @return 親ノード
	 */
	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	/**
	 * 親ノードを設定します。
	 * 
	 * @param parent 親ノード
	 */
	public final void rSetParentRNode(IRNode parent) {
		parentRNode_ = parent;
	}

	/**
	 * 子ノードを取得します。
	 * 
	 * @return 子ノードの配列
	 */
	public IRNode[] rGetRNodes() {
		// Children are listed with Cuts first, then MediaRefs, matching the output order.
		List buffer = new ArrayList();
		buffer.addAll(cut_);
		buffer.addAll(mediaRef_);
		return (IRNode[]) buffer.toArray(new IRNode[buffer.size()]);
	}

	/**
	 * エレメントにこのパターンがマッチするかどうか調べます。
	 * 
	 * @param element エレメント
	 */
	public static boolean isMatch(Element element) {
		// Matching requires the CIP4 namespace, the local name CuttingParams, and both ID and
		// Class attributes. Status is never checked.
		if (URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "CuttingParams") == false) {
			return false;
		}
		RStack rStack = new RStack(element);
		// ID,Class
		String ID_fixedValue = (String) null;
		if (URelaxer.hasAttributeHungry(rStack, "ID") == false) {
			return false;
		}
		String Class_fixedValue = (String) null;
		if (URelaxer.hasAttributeHungry(rStack, "Class") == false) {
			return false;
		}
		// Interleave
		boolean hasInterleave_1 = true;
		// A failed interleave does not reject the element by itself. The result depends only on
		// the remainder check below.
		RInterleave rInterleave_2 = new RInterleave(rStack);
		rInterleave_2.addElementSlot(Cut.class, "*");
		rInterleave_2.addElementSlot(MediaRef.class, "*");
		if (rInterleave_2.isMatch() == false) {
			hasInterleave_1 = false;
		}
		// Check Remainder
		if (rStack.isEmptyElement() == false) {
			return false;
		}
		return true;
	}

	/**
	 * スタック上の値からこのパターンがマッチするかどうか調べます。
	 * 
	 * @param rStack スタック上の値
	 */
	public static boolean isMatch(RStack rStack) {
		// An empty stack is reported as a non-match rather than raising an error.
		Element peek = rStack.peekElement();
		if (peek == null) {
			return false;
		}
		return isMatch(peek);
	}

	/**
	 * スタック上の値からこのパターンがマッチするかどうか調べます。 マッチした場合、スタックのポインタが移動されます。
	 * 
	 * @param inStack スタック上の値
	 */
	public static boolean isMatchHungry(RStack inStack) {
		Element peek = inStack.peekElement();
		if (peek == null) {
			return false;
		}
		// The stack pointer moves only on a match, so a failed test leaves the stack as it was for
		// the next candidate.
		if (isMatch(peek) == true) {
			inStack.popElement();
			return true;
		}
		return false;
	}
}
