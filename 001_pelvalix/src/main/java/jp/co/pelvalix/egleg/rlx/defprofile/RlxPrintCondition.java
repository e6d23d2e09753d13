/*
 * Holds a PrintCondition element as two ordered lists of children, FileSpecified entries and
 * ParamSpecified entries, and converts it between DOM, parsed XML sources and XML text. Parsing
 * goes through init(Element), which builds one RStack over the element; each child class then
 * consumes its own elements from that shared stack, all FileSpecified children first and then all
 * ParamSpecified children. DOM and text output write every FileSpecified child before any
 * ParamSpecified child. As a result, order is kept within each list but not across the two kinds.
 * The lists are raw Lists, and the typed accessors cast entries on the way out. Copying through
 * the copy constructor or clone clones every child.
 */
package jp.co.pelvalix.egleg.rlx.defprofile;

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
 * PrintConditionクラス
 *
 */
public class RlxPrintCondition implements Serializable, Cloneable {

/* <inner data> */

	/**
	 * FileSpecifiedフィールドオブジェクトはURI:　の肯定型ChildElementProperty
	 */
	private List fileSpecified_ = new ArrayList(); // ArrayList ChildProperty

	/**
	 * ParamSpecifiedフィールドオブジェクトはURI:　の肯定型ChildElementProperty
	 */
	private List paramSpecified_ = new ArrayList(); // ArrayList ChildProperty

/* </inner data> */

/* <inner data initialize> */

	public RlxPrintCondition() {
		// Both lists start empty, and the field initializers create them before any constructor
		// body runs.
		super();
	}

	public RlxPrintCondition(RlxPrintCondition src) {
		super();
		setup(src);
	}

	public RlxPrintCondition(RStack stack) {
		super();
		setup(stack);
	}

	public RlxPrintCondition(Document doc) {
		super();
		setup(doc.getDocumentElement());
	}

	public RlxPrintCondition(Element element) {
		super();
		setup(element);
	}

	public RlxPrintCondition(File file) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(file);
	}

	public RlxPrintCondition(String uri) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(uri);
	}

	public RlxPrintCondition(URL url) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(url);
	}

	public RlxPrintCondition(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(in);
	}

	public RlxPrintCondition(InputSource is) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(is);
	}

	public RlxPrintCondition(Reader reader) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(reader);
	}

	/**
	 * Drops this object's current children, then appends a clone of each child of src, so the copy
	 * and src share no child objects and editing one leaves the other alone.
	 */
	public void setup(RlxPrintCondition src) {
		fileSpecified_.clear();
		int size = src.fileSpecified_.size();
		for (int i=0; i<size; i++) {
			// The add methods accept null. A null entry in src therefore makes this clone call
			// throw NullPointerException partway through the copy.
			this.addFileSpecified((RlxFileSpecified)src.getFileSpecified(i).clone());
		}

		paramSpecified_.clear();
		size = src.paramSpecified_.size();
		for (int i=0; i<size; i++) {
			this.addParamSpecified((RlxParamSpecified)src.getParamSpecified(i).clone());
		}

	}

	public void setup(Document doc) {
		setup(doc.getDocumentElement());
	}

	public void setup(Element element) {
		init(element);
	}

	/**
	 * Pops one element off the caller's stack and parses it as a PrintCondition.
	 */
	public void setup(RStack stack) {
		init(stack.popElement());
	}

	/**
	 * The first loop takes children while RlxFileSpecified.isMatch accepts the top element, and
	 * the second takes children while RlxParamSpecified.isMatch accepts it. For example, children
	 * FileSpecified, FileSpecified, ParamSpecified give two file entries and one param entry. No
	 * check follows that the stack is empty, so any children left after both loops are neither
	 * read nor reported.
	 */
	private void init(Element element) {
		RStack stack = new RStack(element);

		fileSpecified_.clear();
		while (RlxFileSpecified.isMatch(stack)) {
			this.addFileSpecified(new RlxFileSpecified(stack));
		}
		paramSpecified_.clear();
		// RlxParamSpecified's stack constructor pops the element that isMatch only peeked at,
		// which is what moves this loop forward.
		while (RlxParamSpecified.isMatch(stack)) {
			this.addParamSpecified(new RlxParamSpecified(stack));
		}

	}

	public Object clone() {
		return new RlxPrintCondition(this);
	}

	/**
	 * Children are built under the new element before that element is attached to the parent. The
	 * owner document is chosen the same way as in RlxParamSpecified.makeElement.
	 */
	public void makeElement(Node parent) {
		Document doc;
		if (parent instanceof Document) {
			doc = (Document)parent;
		} else {
			doc = parent.getOwnerDocument();
		}

		Element element = doc.createElement("PrintCondition");

		// FileSpecified children are emitted first and ParamSpecified children second, matching
		// the order init reads them back.
		int size = fileSpecified_.size();
		for (int i=0; i<size; i++) {
			RlxFileSpecified value = (RlxFileSpecified) fileSpecified_.get(i);
			value.makeElement(element);
		}
		size = paramSpecified_.size();
		for (int i=0; i<size; i++) {
			RlxParamSpecified value = (RlxParamSpecified) paramSpecified_.get(i);
			value.makeElement(element);
		}

		parent.appendChild(element);
	}

	public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(file.toURL());
	}

	public void setup(String uri) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(uri, 0));
	}

	public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(url, 0));
	}

	public void setup(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 0));
	}

	public void setup(InputSource is) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(is, 0));
	}

	public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(reader, 0));
	}

	public Document makeDocument() throws ParserConfigurationException {
		Document doc = UJAXP.makeDocument();
		this.makeElement(doc);
		return doc;
	}

/* </inner data initialize> */

/* <accessor> */

	/**
	 * FileSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の取得関数。
	 */
	public final RlxFileSpecified[] getFileSpecified() { //RlxFileSpecified[] Repeater:true
		// toArray fills a new array of exactly the list's size. Replacing slots in the returned
		// array does not change the list, but the elements are the same objects the list holds.
		RlxFileSpecified[] array = new RlxFileSpecified[fileSpecified_.size()];
		return (RlxFileSpecified[]) fileSpecified_.toArray(array);
	}

	/**
	 * FileSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の設定関数。
	 */
	public final void setFileSpecified(RlxFileSpecified[] array) { //RlxFileSpecified[] Repeater:true
		// The list is cleared before the array's length is read, so a null array leaves the list
		// empty and then throws NullPointerException.
		fileSpecified_.clear();
		for (int i=0; i<array.length; i++) {
			this.addFileSpecified(array[i]);
		}
	}

	/**
	 * FileSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の単数設定関数｡
	 * RepeaterがTrueなので上書きせずクリアして一件追加する。
	 */
	public final void setFileSpecified(RlxFileSpecified fileSpecified) { //RlxFileSpecified[] Repeater:true
		// Replaces all current entries with exactly one entry.
		fileSpecified_.clear();
		this.addFileSpecified(fileSpecified);
	}

	/**
	 * FileSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の追加。
	 */
	public final void addFileSpecified(RlxFileSpecified fileSpecified) {
		// There is no null check and no duplicate check; the same object may appear more than
		// once.
		fileSpecified_.add(fileSpecified);
	}

	/**
	 * FileSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の追加。
	 */
	public final void addFileSpecified(RlxFileSpecified[] fileSpecified) { //RlxFileSpecified[] Repeater:true
		for (int i=0; i<fileSpecified.length; i++) {
			this.addFileSpecified(fileSpecified[i]);
		}

	}

	/**
	 * FileSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の個数を返す関数。
	 */
	public final int sizeFileSpecified() {
		return fileSpecified_.size();
	}

	/**
	 * FileSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の取得関数。
	 */
	public final RlxFileSpecified getFileSpecified(int index){
		// Valid indexes run from 0 to sizeFileSpecified() - 1; any other index makes ArrayList
		// throw IndexOutOfBoundsException.
		return (RlxFileSpecified) fileSpecified_.get(index);
	}

	/**
	 * FileSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の設定関数。
	 */
	public final void setFileSpecified(int index, RlxFileSpecified fileSpecified) {
		fileSpecified_.set(index, fileSpecified);
	}

	/**
	 * FileSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の挿入。
	 */
	public final void addFileSpecified(int index, RlxFileSpecified fileSpecified) {
		// Inserts before the entry now at index; the index may equal the size, which appends at
		// the end.
		fileSpecified_.add(index, fileSpecified);
	}

	/**
	 * FileSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の削除。
	 */
	public final void removeFileSpecified(int index) {
		fileSpecified_.remove(index);
	}

	/**
	 * FileSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の削除。
	 */
	public final void removeFileSpecified(RlxFileSpecified fileSpecified) {
		// Removes only the first entry that List.remove(Object) finds equal to the argument, and
		// does nothing when none matches.
		fileSpecified_.remove(fileSpecified);
	}

	/**
	 * FileSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の削除。
	 */
	public final void clearFileSpecified() {
		fileSpecified_.clear();
	}

	/**
	 * ParamSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の取得関数。
	 */
	public final RlxParamSpecified[] getParamSpecified() { //RlxParamSpecified[] Repeater:true
		// Behaves as getFileSpecified(): a new array, with the same element objects the list
		// holds.
		RlxParamSpecified[] array = new RlxParamSpecified[paramSpecified_.size()];
		return (RlxParamSpecified[]) paramSpecified_.toArray(array);
	}

	/**
	 * ParamSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の設定関数。
	 */
	public final void setParamSpecified(RlxParamSpecified[] array) { //RlxParamSpecified[] Repeater:true
		// Clears the list first, so a null array leaves it empty before the NullPointerException.
		paramSpecified_.clear();
		for (int i=0; i<array.length; i++) {
			this.addParamSpecified(array[i]);
		}
	}

	/**
	 * ParamSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の単数設定関数｡
	 * RepeaterがTrueなので上書きせずクリアして一件追加する。
	 */
	public final void setParamSpecified(RlxParamSpecified paramSpecified) { //RlxParamSpecified[] Repeater:true
		paramSpecified_.clear();
		this.addParamSpecified(paramSpecified);
	}

	/**
	 * ParamSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の追加。
	 */
	public final void addParamSpecified(RlxParamSpecified paramSpecified) {
		paramSpecified_.add(paramSpecified);
	}

	/**
	 * ParamSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の追加。
	 */
	public final void addParamSpecified(RlxParamSpecified[] paramSpecified) { //RlxParamSpecified[] Repeater:true
		for (int i=0; i<paramSpecified.length; i++) {
			this.addParamSpecified(paramSpecified[i]);
		}

	}

	/**
	 * ParamSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の個数を返す関数。
	 */
	public final int sizeParamSpecified() {
		return paramSpecified_.size();
	}

	/**
	 * ParamSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の取得関数。
	 */
	public final RlxParamSpecified getParamSpecified(int index){
		return (RlxParamSpecified) paramSpecified_.get(index);
	}

	/**
	 * ParamSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の設定関数。
	 */
	public final void setParamSpecified(int index, RlxParamSpecified paramSpecified) {
		// Replaces the entry at an existing index, 0 to size - 1; it cannot grow the list.
		paramSpecified_.set(index, paramSpecified);
	}

	/**
	 * ParamSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の挿入。
	 */
	public final void addParamSpecified(int index, RlxParamSpecified paramSpecified) {
		paramSpecified_.add(index, paramSpecified);
	}

	/**
	 * ParamSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の削除。
	 */
	public final void removeParamSpecified(int index) {
		paramSpecified_.remove(index);
	}

	/**
	 * ParamSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の削除。
	 */
	public final void removeParamSpecified(RlxParamSpecified paramSpecified) {
		// Removes at most one entry, the first one that List.remove(Object) matches.
		paramSpecified_.remove(paramSpecified);
	}

	/**
	 * ParamSpecifiedフィールドオブジェクトはURI:　のChildElementproperty_の削除。
	 */
	public final void clearParamSpecified() {
		paramSpecified_.clear();
	}

/* </accessor> */

/* <text output> */

	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return new String(buffer);

	}

	/**
	 * Wraps the children's text in a start and end tag with no attributes, so empty lists give
	 * <PrintCondition></PrintCondition>. With one ParamSpecified whose Classify is "Resolution"
	 * and whose Value is null, and no FileSpecified, the result is <PrintCondition><ParamSpecified
	 * Classify="Resolution"></ParamSpecified></PrintCondition>.
	 */
	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<PrintCondition");
		buffer.append(">");

		int size = fileSpecified_.size();
		for (int i=0; i<size; i++) {
			RlxFileSpecified value = (RlxFileSpecified) fileSpecified_.get(i);
			value.makeTextElement(buffer);
		}
		size = paramSpecified_.size();
		for (int i=0; i<size; i++) {
			RlxParamSpecified value = (RlxParamSpecified) paramSpecified_.get(i);
			value.makeTextElement(buffer);
		}

		buffer.append("</PrintCondition>");
	}

	/**
	 * Same text as the StringBuffer overload; an IOException from any child's write stops output
	 * partway and propagates.
	 */
	public void makeTextElement(Writer buffer) throws IOException {
		buffer.write("<PrintCondition");
		buffer.write(">");

		int size = fileSpecified_.size();
		for (int i=0; i<size; i++) {
			RlxFileSpecified value = (RlxFileSpecified) fileSpecified_.get(i);
			value.makeTextElement(buffer);
		}
		size = paramSpecified_.size();
		for (int i=0; i<size; i++) {
			RlxParamSpecified value = (RlxParamSpecified) paramSpecified_.get(i);
			value.makeTextElement(buffer);
		}

		buffer.write("</PrintCondition>");
	}

	/**
	 * PrintWriter records errors instead of throwing, so a failed write shows up only through
	 * checkError.
	 */
	public void makeTextElement(PrintWriter buffer) {
		buffer.print("<PrintCondition");
		buffer.print(">");

		int size = fileSpecified_.size();
		for (int i=0; i<size; i++) {
			RlxFileSpecified value = (RlxFileSpecified) fileSpecified_.get(i);
			value.makeTextElement(buffer);
		}
		size = paramSpecified_.size();
		for (int i=0; i<size; i++) {
			RlxParamSpecified value = (RlxParamSpecified) paramSpecified_.get(i);
			value.makeTextElement(buffer);
		}

		buffer.print("</PrintCondition>");
	}

	public void makeTextAttribute(StringBuffer buffer) {
	}

	public void makeTextAttribute(Writer buffer) throws IOException {
	}

	public void makeTextAttribute(PrintWriter buffer) {
	}

/* </text output> */

	public String toString() {
		// Any exception from building the text returns Object.toString instead.
		try {
			return makeTextDocument();
		} catch (Exception e) {
			return super.toString();
		}
	}

	/**
	 * After the name check, it consumes every leading FileSpecified child, then every following
	 * ParamSpecified child. It returns true only if the stack is then empty. Unlike init, this
	 * rejects children in any other order and unknown children, while an element with no children
	 * still matches.
	 */
	public static boolean isMatch(Element element) {
	/**
	 * このクラスと関連するDTDに相当するタグ構造と一致するか
	 */
		if (!URelaxer.isTargetElement(element, "PrintCondition")) return false;

		RStack stack = new RStack(element);

		boolean isMatch = false;
		while (RlxFileSpecified.isMatchHungry(stack)) isMatch = true;
		while (RlxParamSpecified.isMatchHungry(stack)) isMatch = true;
		if (!stack.isEmptyElement()) return false;

		return true;
	}

	/**
	 * Only peeks, leaving the stack as it was; an empty stack counts as no match.
	 */
	public static boolean isMatch(RStack parent) {
		Element element = parent.peekElement();
		if (element == null) return false;
		return isMatch(element);
	}

	/**
	 * Pops only on a match, which lets an enclosing isMatch loop consume consecutive
	 * PrintCondition elements.
	 */
	public static boolean isMatchHungry(RStack parent) {
		Element element = parent.peekElement();
		if (element == null) return false;

		if (isMatch(element)) {
			parent.popElement();
			return true;
		}

		return false;
	}
}
