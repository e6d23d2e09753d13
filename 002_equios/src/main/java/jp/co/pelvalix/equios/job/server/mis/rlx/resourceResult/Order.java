/*
 * Holds a Version attribute string and an ordered list of Job objects, and moves them between XML
 * input, DOM nodes and markup text. Every constructor and setup overload funnels into init, which
 * reads Version and then builds Job objects from an RStack while Job.isMatch accepts the next
 * element. makeElement and the makeTextElement overloads write the same shape back out, with each
 * Job writing itself in list order. The static isMatch methods check that an element is an Order
 * with one or more Job children and nothing else, without building objects.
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

public class Order implements Serializable, Cloneable {

	/**
	 * Null omits the Version attribute on output; the no-arg constructor's empty string is still
	 * passed on.
	 */
	private String version_;

	/**
	 * Job objects in read or insertion order; output follows this order exactly.
	 */
	private List job_ = new ArrayList();

	public Order() {
		this.version_ = "";

	}

	public Order(Order argument) {
		this.setup(argument);
	}

	public Order(RStack rstack) {
		this.setup(rstack);
	}

	public Order(Document document) {
		this.setup(document.getDocumentElement());
	}

	public Order(Element element) {
		this.setup(element);
	}

	public Order(File argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument);
	}

	public Order(String argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument);
	}

	public Order(URL argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument);
	}

	public Order(InputStream argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument);
	}

	public Order(InputSource argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument);
	}

	public Order(Reader argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument);
	}

	/**
	 * Copies Version and fills a cleared list with clone() of each Job, so this Order never shares
	 * its list with the argument.
	 */
	public void setup(Order argument) {
		this.setVersion(argument.getVersion());
		this.job_.clear();
		int jobSize = argument.job_.size();
		for (int jobCount = 0; jobCount < jobSize; jobCount++) {
			this.addJob((Job)argument
					.getJob(jobCount).clone());
		}
	}

	public void setup(Document document) {
		this.setup(document.getDocumentElement());
	}

	public void setup(Element element) {
		this.init(element);
	}

	/**
	 * Takes the element by popping it, which advances the caller's RStack by one.
	 */
	public void setup(RStack rstack) {
		this.init(rstack.popElement());
	}

	/**
	 * Performs no name or shape check; callers are expected to test with isMatch first.
	 */
	private void init(Element element) {
		RStack rstack = new RStack(element);
		this.version_ = URelaxer.getAttributePropertyAsString(element, "Version");
		this.job_.clear();
		// Ends at the first element Job.isMatch rejects. Each new Job(rstack) has to consume its
		// element, or this loop would keep matching the same one.
		while (Job.isMatch(rstack)) {
			this.addJob(new Job(rstack));
		}
	}

	/**
	 * Returns an independent Order through setup(Order), with cloned Job objects.
	 */
	public Object clone() {
		return new Order(this);
	}

	public void makeElement(Node parent) {
		Document document = null;
		// A Document parent is its own factory because DOM gives it no owner document; any other
		// node supplies its owner.
		if (parent instanceof Document) {
			document = (Document)parent;
		} else {
			document = parent.getOwnerDocument();
		}
		Element element = document.createElement("Order");
		if (this.version_ != null) {
			URelaxer.setAttributePropertyByString(element, "Version", this.version_);
		}
		int jobSize = this.job_.size();
		for (int jobCount = 0; jobCount < jobSize; jobCount++) {
			((Job)this.job_.get(jobCount)).makeElement(element);
		}
		parent.appendChild(element);
	}

	public void setup(File argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument.toURL());
	}

	public void setup(String argument)
			throws IOException, SAXException, ParserConfigurationException {
		// Parsing is delegated to UJAXP, and setup(Document) reads only the root element of the
		// result.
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

	public final String getVersion() {
		return this.version_;
	}

	public final void setVersion(String version) {
		this.version_ = version;
	}

	/**
	 * Fresh array of the current Job objects; changing the array does not touch this Order's list.
	 */
	public final Job[] getJob() {
		Job[] job = new Job[this.job_.size()];
		return (Job[])this.job_.toArray(job);
	}

	/**
	 * Replaces existing jobs rather than appending to them.
	 */
	public final void setJob(Job[] job) {
		this.job_.clear();
		for (int jobCount = 0; jobCount < job.length; jobCount++) {
			this.addJob(job[jobCount]);
		}
	}

	/**
	 * Leaves exactly one entry, the given Job.
	 */
	public final void setJob(Job job) {
		this.job_.clear();
		this.addJob(job);
	}

	/**
	 * Stores the caller's Job reference itself, so later changes to it show through this Order.
	 */
	public final void addJob(Job job) {
		this.job_.add(job);
	}

	public final void addJob(Job[] job) {
		for (int jobCount = 0; jobCount < job.length; jobCount++) {
			this.addJob(job[jobCount]);
		}
	}

	public final int sizeJob() {
		return this.job_.size();
	}

	public final Job getJob(int index) {
		return (Job)this.job_.get(index);
	}

	public final void setJob(int index, Job job) {
		this.job_.set(index, job);
	}

	public final void addJob(int index, Job job) {
		this.job_.add(index, job);
	}

	public final void removeJob(int index) {
		this.job_.remove(index);
	}

	public final void removeJob(Job job) {
		this.job_.remove(job);
	}

	public final void clearJob() {
		this.job_.clear();
	}

	public String makeTextDocument() {
		StringBuffer stringBuffer = new StringBuffer();
		this.makeTextElement(stringBuffer);
		return new String(stringBuffer);
	}

	/**
	 * Mirrors the Writer and PrintWriter overloads character for character. Version is escaped
	 * with escapeAttrQuot and quoted, and each Job appends its own markup before the closing tag.
	 */
	public void makeTextElement(StringBuffer stringBuffer) {
		stringBuffer.append("<Order");
		if (this.version_ != null) {
			stringBuffer.append(" Version=\"");
			stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getVersion())));
			stringBuffer.append("\"");
		}
		stringBuffer.append(">");
		int jobSize = this.job_.size();
		for (int jobCount = 0; jobCount < jobSize; jobCount++) {
			((Job)this.job_.get(jobCount)).makeTextElement(stringBuffer);
		}
		stringBuffer.append("</Order>");
	}

	public void makeTextElement(Writer writer) throws IOException {
		writer.write("<Order");
		if (this.version_ != null) {
			writer.write(" Version=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getVersion())));
			writer.write("\"");
		}
		writer.write(">");
		int jobSize = this.job_.size();
		for (int jobCount = 0; jobCount < jobSize; jobCount++) {
			((Job)this.job_.get(jobCount)).makeTextElement(writer);
		}
		writer.write("</Order>");
	}

	/**
	 * Unlike the Writer form, errors here are not thrown and must be checked on the PrintWriter.
	 */
	public void makeTextElement(PrintWriter printWriter) {
		printWriter.print("<Order");
		if (this.version_ != null) {
			printWriter.print(" Version=\"");
			printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getVersion())));
			printWriter.print("\"");
		}
		printWriter.print(">");
		int jobSize = this.job_.size();
		for (int jobCount = 0; jobCount < jobSize; jobCount++) {
			((Job)this.job_.get(jobCount)).makeTextElement(printWriter);
		}
		printWriter.print("</Order>");
	}

	public void makeTextAttribute(StringBuffer stringBuffer) {
	}

	public void makeTextAttribute(Writer writer) throws IOException {
	}

	public void makeTextAttribute(PrintWriter printWriter) {
	}

	public String getVersionAsString() {
		return URelaxer.getString(this.getVersion());
	}

	public void setVersionByString(String string) {
		this.setVersion(string);
	}

	/**
	 * On any exception from text building, for example a null Job in the list, returns
	 * Object.toString instead.
	 */
	public String toString() {
		try {
			return this.makeTextDocument();
		} catch (Exception e) {
			return super.toString();
		}
	}

	/**
	 * True only for an Order element whose children are one or more consecutive Job elements and
	 * nothing after them. An Order with no Job child returns false before rstack.isEmptyElement()
	 * is consulted.
	 */
	public static boolean isMatch(Element element) {
		if (! URelaxer.isTargetElement(element, "Order")) {return false;}
		RStack rstack = new RStack(element);
		boolean success = false;
		int elementCount = 0;
		// at least one Job child is required
	JobLoop:
		{
			success = false;
			elementCount=0;
			// isMatchHungry pops each Job it accepts, so the while loop walks past every
			// consecutive Job child.
			if (! Job.isMatchHungry(rstack)) {
				break JobLoop;
			}
			elementCount++;
			success = true;
			while (Job.isMatchHungry(rstack)) {
				elementCount++;
			}
		}
		if (! success) {return false;}
		if (! rstack.isEmptyElement()) {return false;}
		return true;
	}

	/**
	 * Looks at the top element without popping it; a null top element means no match.
	 */
	public static boolean isMatch(RStack rstack) {
		Element element;
		element = rstack.peekElement();
		if (element == null) {return false;}
		return isMatch(element);
	}

	/**
	 * Pops only after a successful match, so a failed test leaves the stack as it was for the next
	 * check.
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
