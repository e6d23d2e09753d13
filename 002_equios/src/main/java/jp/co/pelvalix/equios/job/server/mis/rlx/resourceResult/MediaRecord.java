/*
 * Holds one MediaType attribute string and an ordered list of JmfRecord objects, and converts that
 * content between XML and Java in both directions. Every input form (File, URL, String, streams,
 * readers, Document, Element) ends in init. init reads the attribute, then builds JmfRecord
 * objects from an RStack for as long as JmfRecord.isMatch accepts the next element. Output
 * reverses the path: makeElement builds DOM nodes and the makeTextElement overloads write markup,
 * each asking the children to write themselves in list order.
 */
package jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult;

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

public class MediaRecord implements Serializable, Cloneable {

	/**
	 * Null makes makeElement and makeTextElement leave the MediaType attribute out. The no-arg
	 * constructor's empty string is not null, so it is still passed on.
	 */
	private String mediaType_;

	/**
	 * JmfRecord objects in the order they were read or added, which is the order every output
	 * method writes them.
	 */
	private List jmfRecord_ = new ArrayList();

	public MediaRecord() {
		this.mediaType_ = "";

	}

	public MediaRecord(MediaRecord argument) {
		this.setup(argument);
	}

	public MediaRecord(RStack rstack) {
		this.setup(rstack);
	}

	public MediaRecord(Document document) {
		this.setup(document.getDocumentElement());
	}

	public MediaRecord(Element element) {
		this.setup(element);
	}

	public MediaRecord(File argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument);
	}

	public MediaRecord(String argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument);
	}

	public MediaRecord(URL argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument);
	}

	public MediaRecord(InputStream argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument);
	}

	public MediaRecord(InputSource argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument);
	}

	public MediaRecord(Reader argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument);
	}

	/**
	 * Copies the MediaType reference and rebuilds this list from clone() of each of the argument's
	 * records, so the two objects share no list. clear() runs first, so earlier records here are
	 * dropped, not merged.
	 */
	public void setup(MediaRecord argument) {
		this.setMediaType(argument.getMediaType());
		this.jmfRecord_.clear();
		int mediaRecordSize = argument.jmfRecord_.size();
		for (int mediaRecordCount = 0; mediaRecordCount < mediaRecordSize; mediaRecordCount++) {
			this.addJmfRecord((JmfRecord)argument
					.getJmfRecord(mediaRecordCount).clone());
		}
	}

	public void setup(Document document) {
		this.setup(document.getDocumentElement());
	}

	public void setup(Element element) {
		this.init(element);
	}

	/**
	 * Pops the element it reads from the caller's stack, which is how a parent's parse loop moves
	 * past this record.
	 */
	public void setup(RStack rstack) {
		this.init(rstack.popElement());
	}

	/**
	 * Takes the element as given, without checking its name or children; shape checks live in the
	 * static isMatch methods.
	 */
	private void init(Element element) {
		RStack rstack = new RStack(element);
		this.mediaType_ = URelaxer.getAttributePropertyAsString(element, "MediaType");
		this.jmfRecord_.clear();
		// Each pass relies on new JmfRecord(rstack) taking the matched element off rstack;
		// otherwise isMatch would see the same element again and the loop would not end. Parsing
		// stops at the first element JmfRecord.isMatch rejects.
		while (JmfRecord.isMatch(rstack)) {
			this.addJmfRecord(new JmfRecord(rstack));
		}
	}

	public Object clone() {
		return new MediaRecord(this);
	}

	public void makeElement(Node parent) {
		Document document = null;
		// A Document has no owner document in DOM, so it acts as its own factory. makeDocument
		// uses this case to make the element the root.
		if (parent instanceof Document) {
			document = (Document)parent;
		} else {
			document = parent.getOwnerDocument();
		}
		Element element = document.createElement("MediaRecord");
		if (this.mediaType_ != null) {
			URelaxer.setAttributePropertyByString(element, "MediaType", this.mediaType_);
		}
		int mediaRecordSize = this.jmfRecord_.size();
		for (int mediaRecordCount = 0; mediaRecordCount < mediaRecordSize; mediaRecordCount++) {
			((JmfRecord)this.jmfRecord_.get(mediaRecordCount)).makeElement(element);
		}
		parent.appendChild(element);
	}

	public void setup(File argument)
			throws IOException, SAXException, ParserConfigurationException {
		// Converts the File to a URL and then takes the same parse path as setup(URL).
		this.setup(argument.toURL());
	}

	public void setup(String argument)
			throws IOException, SAXException, ParserConfigurationException {
		// UJAXP does the parsing; setup(Document) then reads only the root element.
		this.setup(UJAXP.getDocument(argument,
				0));
	}

	public void setup(URL argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(UJAXP.getDocument(argument,
				0));
	}

	public void setup(InputStream argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(UJAXP.getDocument(argument,
				0));
	}

	public void setup(InputSource argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(UJAXP.getDocument(argument,
				0));
	}

	public void setup(Reader argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(UJAXP.getDocument(argument,
				0));
	}

	public Document makeDocument() throws ParserConfigurationException {
		Document document = UJAXP.makeDocument();
		this.makeElement(document);
		return document;
	}

	public final String getMediaType() {
		return this.mediaType_;
	}

	public final void setMediaType(String mediaType) {
		this.mediaType_ = mediaType;
	}

	/**
	 * A new array sized to the list. Replacing its slots leaves this record unchanged, but the
	 * JmfRecord objects in it are the live ones.
	 */
	public final JmfRecord[] getJmfRecord() {
		JmfRecord[] jmfRecord = new JmfRecord[this.jmfRecord_.size()];
		return (JmfRecord[])this.jmfRecord_.toArray(jmfRecord);
	}

	/**
	 * Replaces the whole list. A null array throws NullPointerException at length, after the list
	 * has already been cleared.
	 */
	public final void setJmfRecord(JmfRecord[] jmfRecord) {
		this.jmfRecord_.clear();
		for (int jmfRecordCount = 0; jmfRecordCount < jmfRecord.length; jmfRecordCount++) {
			this.addJmfRecord(jmfRecord[jmfRecordCount]);
		}
	}

	public final void setJmfRecord(JmfRecord jmfRecord) {
		this.jmfRecord_.clear();
		this.addJmfRecord(jmfRecord);
	}

	/**
	 * Keeps the reference as passed, null included; no copy is made.
	 */
	public final void addJmfRecord(JmfRecord jmfRecord) {
		this.jmfRecord_.add(jmfRecord);
	}

	public final void addJmfRecord(JmfRecord[] jmfRecord) {
		for (int jmfRecordCount = 0; jmfRecordCount < jmfRecord.length; jmfRecordCount++) {
			this.addJmfRecord(jmfRecord[jmfRecordCount]);
		}
	}

	public final int sizeJmfRecord() {
		return this.jmfRecord_.size();
	}

	public final JmfRecord getJmfRecord(int index) {
		return (JmfRecord)this.jmfRecord_.get(index);
	}

	public final void setJmfRecord(int index, JmfRecord jmfRecord) {
		this.jmfRecord_.set(index, jmfRecord);
	}

	/**
	 * Inserts before the current entry at index and shifts later ones up; index equal to
	 * sizeJmfRecord() appends.
	 */
	public final void addJmfRecord(int index, JmfRecord jmfRecord) {
		this.jmfRecord_.add(index, jmfRecord);
	}

	public final void removeJmfRecord(int index) {
		this.jmfRecord_.remove(index);
	}

	public final void removeJmfRecord(JmfRecord jmfRecord) {
		this.jmfRecord_.remove(jmfRecord);
	}

	public final void clearJmfRecord() {
		this.jmfRecord_.clear();
	}

	public String makeTextDocument() {
		StringBuffer stringBuffer = new StringBuffer();
		this.makeTextElement(stringBuffer);
		return new String(stringBuffer);
	}

	/**
	 * All three makeTextElement overloads emit the same markup to different sinks, so a change to
	 * one must be made to all. The attribute value goes through escapeAttrQuot before quoting, and
	 * children are written between the tags in list order.
	 */
	public void makeTextElement(StringBuffer stringBuffer) {
		stringBuffer.append("<MediaRecord");
		if (this.mediaType_ != null) {
			stringBuffer.append(" MediaType=\"");
			stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getMediaType())));
			stringBuffer.append("\"");
		}
		stringBuffer.append(">");
		int jmfRecordSize = this.jmfRecord_.size();
		for (int jmfRecordCount = 0; jmfRecordCount < jmfRecordSize; jmfRecordCount++) {
			((JmfRecord)this.jmfRecord_.get(jmfRecordCount)).makeTextElement(stringBuffer);
		}
		stringBuffer.append("</MediaRecord>");
	}

	public void makeTextElement(Writer writer) throws IOException {
		writer.write("<MediaRecord");
		if (this.mediaType_ != null) {
			writer.write(" MediaType=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getMediaType())));
			writer.write("\"");
		}
		writer.write(">");
		int jmfRecordSize = this.jmfRecord_.size();
		for (int jmfRecordCount = 0; jmfRecordCount < jmfRecordSize; jmfRecordCount++) {
			((JmfRecord)this.jmfRecord_.get(jmfRecordCount)).makeTextElement(writer);
		}
		writer.write("</MediaRecord>");
	}

	/**
	 * PrintWriter does not throw on write errors, so failures here only show through the writer's
	 * checkError.
	 */
	public void makeTextElement(PrintWriter printWriter) {
		printWriter.print("<MediaRecord");
		if (this.mediaType_ != null) {
			printWriter.print(" MediaType=\"");
			printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getMediaType())));
			printWriter.print("\"");
		}
		printWriter.print(">");
		int jmfRecordSize = this.jmfRecord_.size();
		for (int jmfRecordCount = 0; jmfRecordCount < jmfRecordSize; jmfRecordCount++) {
			((JmfRecord)this.jmfRecord_.get(jmfRecordCount)).makeTextElement(printWriter);
		}
		printWriter.print("</MediaRecord>");
	}

	public void makeTextAttribute(StringBuffer stringBuffer) {
	}

	public void makeTextAttribute(Writer writer) throws IOException {
	}

	public void makeTextAttribute(PrintWriter printWriter) {
	}

	public String getMediaTypeAsString() {
		return URelaxer.getString(this.getMediaType());
	}

	public void setMediaTypeByString(String string) {
		this.setMediaType(string);
	}

	/**
	 * Any exception while building the text, for example a NullPointerException from a null entry
	 * added with addJmfRecord, falls back to Object.toString.
	 */
	public String toString() {
		try {
			return this.makeTextDocument();
		} catch (Exception e) {
			return super.toString();
		}
	}

	/**
	 * Accepts only when URelaxer.isTargetElement passes, at least one child is taken by
	 * JmfRecord.isMatchHungry, and rstack.isEmptyElement() holds afterwards. With two JmfRecord
	 * children followed by an element isMatchHungry rejects, two are taken and the answer then
	 * rests on isEmptyElement.
	 */
	public static boolean isMatch(Element element) {
		if (! URelaxer.isTargetElement(element, "MediaRecord")) {return false;}
		RStack rstack = new RStack(element);
		boolean success = false;
		int elementCount = 0;
		// at least one JmfRecord child is required
	JmfRecordLoop:
		{
			success = false;
			elementCount=0;
			// A failed first match breaks out of the labelled block with success still false; the
			// while loop then takes each further consecutive match.
			if (! JmfRecord.isMatchHungry(rstack)) {
				break JmfRecordLoop;
			}
			elementCount++;
			success = true;
			while (JmfRecord.isMatchHungry(rstack)) {
				elementCount++;
			}
		}
		if (! success) {return false;}
		if (! rstack.isEmptyElement()) {return false;}
		return true;
	}

	/**
	 * Calls peekElement only, never popElement, so the matched element remains for the constructor
	 * that reads it.
	 */
	public static boolean isMatch(RStack rstack) {
		Element element;
		element = rstack.peekElement();
		if (element == null) {return false;}
		return isMatch(element);
	}

	/**
	 * Same test, but pops on success so a caller can step over repeated elements; on failure
	 * nothing is popped.
	 */
	public static boolean isMatchHungry(RStack rstack) {
		Element element;
		element = rstack.peekElement();
		if (element == null) {return false;}
		if (isMatch(element)) {
			rstack.popElement();
			return true;
		}
		return false;
	}

}
