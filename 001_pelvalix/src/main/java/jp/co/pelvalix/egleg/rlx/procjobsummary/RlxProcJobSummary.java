package jp.co.pelvalix.egleg.rlx.procjobsummary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Element ProcJobSummary (the summary file of a proc job, written by the processing device): its
 * entry, status, times, workflow and the files holding its layouts and details. The element read is
 * kept whole, so makeTextDocument gives back everything the file held.
 */
public class RlxProcJobSummary {
	/** The element read, kept whole. */
	private Element element_;

	public RlxProcJobSummary() {
	}

	/**
	 * Reads the file; throws if it cannot be read or is not well-formed XML.
	 */
	public RlxProcJobSummary(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(file);
	}

	/**
	 * Reads the file; throws if it cannot be read or is not well-formed XML.
	 */
	public RlxProcJobSummary(String file) throws IOException, SAXException, ParserConfigurationException {
		setup(file);
	}

	/**
	 * Reads the file; throws if it cannot be read or is not well-formed XML.
	 */
	public RlxProcJobSummary(InputStream file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file, 0).getDocumentElement());
	}

	public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file, 0).getDocumentElement());
	}

	public void setup(String file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file, 0).getDocumentElement());
	}

	public void setup(Element element) {
		element_ = element;
	}

	/**
	 * @return the EntryID attribute, or null when absent
	 */
	public final String getEntryID() {
		return URelaxer.getAttributePropertyAsString(element_, "EntryID");
	}

	/**
	 * @return the Status attribute, or null when absent
	 */
	public final String getStatus() {
		return URelaxer.getAttributePropertyAsString(element_, "Status");
	}

	/**
	 * @return the Comment attribute, or null when absent
	 */
	public final String getComment() {
		return URelaxer.getAttributePropertyAsString(element_, "Comment");
	}

	/**
	 * @return the Details attribute, or null when absent
	 */
	public final String getDetails() {
		return URelaxer.getAttributePropertyAsString(element_, "Details");
	}

	/**
	 * @return the Submission child, or null when absent
	 */
	public final RlxSubmission getSubmission() {
		Element child = UDOM.getChild(element_, "Submission");
		return child == null ? null : new RlxSubmission(child);
	}

	/**
	 * @return the Completion child, or null when absent
	 */
	public final RlxCompletion getCompletion() {
		Element child = UDOM.getChild(element_, "Completion");
		return child == null ? null : new RlxCompletion(child);
	}

	/**
	 * @return the Workflow child, or null when absent
	 */
	public final RlxWorkflow getWorkflow() {
		Element child = UDOM.getChild(element_, "Workflow");
		return child == null ? null : new RlxWorkflow(child);
	}

	/**
	 * @return the LayoutList child, or null when absent
	 */
	public final RlxLayoutList getLayoutList() {
		Element child = UDOM.getChild(element_, "LayoutList");
		return child == null ? null : new RlxLayoutList(child);
	}

	/**
	 * The element read, as XML text without an XML declaration ("" before setup).
	 */
	public String makeTextDocument() {
		return UDOM.makeText(element_);
	}
}
