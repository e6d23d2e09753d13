/*
 * Binds the root JDF element to seven string attributes, one of them JobName in the vendor
 * namespace, plus at most one ResourcePool and one ResourceLinkPool child. Parsing reads the
 * attributes and then takes pool children off an RStack in document order. Copying clones the
 * pools, and both pool setters make this object the parent. DOM and text output write the
 * attributes and then the resource pool before the link pool, whatever the input order was.
 * isMatch is stricter than parsing: it accepts the element only if its content consists of pool
 * elements alone.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.rlx;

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
import org.xml.sax.SAXException;

/**
 * Binding for the root JDF element of the imposition JDF: the job attributes, the resource pool and the resource link pool.
 */
public class JDF implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * Owned by this object, with the JDF namespace as its URI.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	private String iD_;
	private String jobID_;
	private String scrJobName_;
	private String status_;
	private String type_;
	private String version_;
	private String iCSVersions_;
	/**
	 * Null when absent. It is assigned through setResourcePool, apart from the reset to null in
	 * init.
	 */
	private ResourcePool resourcePool_;
	private ResourceLinkPool resourceLinkPool_;
	private IRNode parentRNode_;

	public JDF() {
	}

	public JDF(JDF source) {
		setup(source);
	}

	public JDF(RStack stack) {
		setup(stack);
	}

	public JDF(Element element) {
		setup(element);
	}

	public JDF(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file.toURI().toURL(), 2).getDocumentElement());
	}

	public JDF(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 2).getDocumentElement());
	}

	/**
	 * Copies the attributes and deep-copies the children through clone.
	 */
	public void setup(JDF source) {
		iD_ = source.iD_;
		jobID_ = source.jobID_;
		scrJobName_ = source.scrJobName_;
		status_ = source.status_;
		type_ = source.type_;
		version_ = source.version_;
		iCSVersions_ = source.iCSVersions_;
		if (source.resourcePool_ != null) {
			// The pools are cloned and attached through the setters, so the copy holds the clones
			// returned by each pool, with the copy as their parent.
			setResourcePool((ResourcePool)source.resourcePool_.clone());
		}
		if (source.resourceLinkPool_ != null) {
			setResourceLinkPool((ResourceLinkPool)source.resourceLinkPool_.clone());
		}
	}

	public void setup(Element element) {
		init(element);
	}

	public void setup(RStack stack) {
		init(stack.popElement());
	}

	/**
	 * Children are read in document order while one of the child types matches; the first other element ends the loop.
	 */
	private void init(Element element) {
		RStack stack = new RStack(element);
		rNSContext_.declareNamespace(element);
		iD_ = URelaxer.getAttributePropertyAsString(element, "ID");
		jobID_ = URelaxer.getAttributePropertyAsString(element, "JobID");
		scrJobName_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "JobName");
		status_ = URelaxer.getAttributePropertyAsString(element, "Status");
		type_ = URelaxer.getAttributePropertyAsString(element, "Type");
		version_ = URelaxer.getAttributePropertyAsString(element, "Version");
		iCSVersions_ = URelaxer.getAttributePropertyAsString(element, "ICSVersions");
		// Both pools are reset first, so an element without pool children leaves none, even if
		// this object held pools before.
		resourcePool_ = null;
		resourceLinkPool_ = null;
		while (true) {
			// Each pass hands the stack to a pool constructor, which is expected to take the
			// matched element off it, as the RStack constructors in these bindings do. The loop
			// then tests the next child.
			if (ResourcePool.isMatch(stack)) {
				setResourcePool(new ResourcePool(stack));
			} else if (ResourceLinkPool.isMatch(stack)) {
				setResourceLinkPool(new ResourceLinkPool(stack));
			} else {
				// The first child that is neither pool ends parsing, and it and any later children
				// are ignored. For example, the children ResourcePool, ResourceLinkPool and then
				// some other element set both pools and stop at the third. A second ResourcePool
				// before that point replaces the first through the setter.
				break;
			}
		}
	}

	public Object clone() {
		return new JDF(this);
	}

	public void makeElement(Node node) {
		Document document = node instanceof Document ? (Document)node : node.getOwnerDocument();
		// Children are appended inside the new element before it is attached to the node.
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "JDF");
		rNSContext_.setupNamespace(element);
		if (iD_ != null) {
			URelaxer.setAttributePropertyByString(element, "ID", iD_);
		}
		if (jobID_ != null) {
			URelaxer.setAttributePropertyByString(element, "JobID", jobID_);
		}
		if (scrJobName_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "JobName", scrJobName_, rNSContext_);
		}
		if (status_ != null) {
			URelaxer.setAttributePropertyByString(element, "Status", status_);
		}
		if (type_ != null) {
			URelaxer.setAttributePropertyByString(element, "Type", type_);
		}
		if (version_ != null) {
			URelaxer.setAttributePropertyByString(element, "Version", version_);
		}
		if (iCSVersions_ != null) {
			URelaxer.setAttributePropertyByString(element, "ICSVersions", iCSVersions_);
		}
		// The resource pool is always written before the link pool, so the output order can differ
		// from the parsed order.
		if (resourcePool_ != null) {
			resourcePool_.makeElement(element);
		}
		if (resourceLinkPool_ != null) {
			resourceLinkPool_.makeElement(element);
		}
		node.appendChild(element);
	}

	public Document makeDocument() throws ParserConfigurationException {
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}

	public final void rSetRNSContext(RNSContext context) {
		rNSContext_ = context;
	}

	public final String getID() {
		return iD_;
	}

	public final void setID(String value) {
		iD_ = value;
	}

	public final String getJobID() {
		return jobID_;
	}

	public final void setJobID(String value) {
		jobID_ = value;
	}

	public final String getScrJobName() {
		return scrJobName_;
	}

	public final void setScrJobName(String value) {
		scrJobName_ = value;
	}

	public final String getStatus() {
		return status_;
	}

	public final void setStatus(String value) {
		status_ = value;
	}

	public final String getType() {
		return type_;
	}

	public final void setType(String value) {
		type_ = value;
	}

	public final String getVersion() {
		return version_;
	}

	public final void setVersion(String value) {
		version_ = value;
	}

	public final String getICSVersions() {
		return iCSVersions_;
	}

	public final void setICSVersions(String value) {
		iCSVersions_ = value;
	}

	public final ResourcePool getResourcePool() {
		return resourcePool_;
	}

	public final void setResourcePool(ResourcePool value) {
		// The new pool gets this object as its parent. Passing null clears the field and sets no
		// parent.
		resourcePool_ = value;
		if (value != null) {
			value.rSetParentRNode(this);
		}
	}

	public final ResourceLinkPool getResourceLinkPool() {
		return resourceLinkPool_;
	}

	public final void setResourceLinkPool(ResourceLinkPool value) {
		// Follows the same rule as setResourcePool: a non-null link pool gets this object as its
		// parent, and null only clears the field.
		resourceLinkPool_ = value;
		if (value != null) {
			value.rSetParentRNode(this);
		}
	}

	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return new String(buffer);
	}

	/**
	 * Null attributes are left out; the element is always written with an end tag.
	 */
	public void makeTextElement(StringBuffer buffer) {
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buffer.append("<");
		URelaxer.makeQName(prefix, "JDF", buffer);
		rNSContext_.makeNSMappings(buffer);
		if (iD_ != null) {
			buffer.append(" ");
			buffer.append("ID");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(iD_)));
			buffer.append("\"");
		}
		if (jobID_ != null) {
			buffer.append(" ");
			buffer.append("JobID");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(jobID_)));
			buffer.append("\"");
		}
		if (scrJobName_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "JobName", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrJobName_)));
			buffer.append("\"");
		}
		if (status_ != null) {
			buffer.append(" ");
			buffer.append("Status");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(status_)));
			buffer.append("\"");
		}
		if (type_ != null) {
			buffer.append(" ");
			buffer.append("Type");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(type_)));
			buffer.append("\"");
		}
		if (version_ != null) {
			buffer.append(" ");
			buffer.append("Version");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(version_)));
			buffer.append("\"");
		}
		if (iCSVersions_ != null) {
			buffer.append(" ");
			buffer.append("ICSVersions");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(iCSVersions_)));
			buffer.append("\"");
		}
		// The start tag is closed before the children are written into the same buffer, so the
		// pool text lands between the start and the end tag.
		buffer.append(">");
		if (resourcePool_ != null) {
			resourcePool_.makeTextElement(buffer);
		}
		if (resourceLinkPool_ != null) {
			resourceLinkPool_.makeTextElement(buffer);
		}
		buffer.append("</");
		URelaxer.makeQName(prefix, "JDF", buffer);
		buffer.append(">");
	}

	public void makeTextElement(Writer writer) throws IOException {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		writer.write(buffer.toString());
	}

	public void makeTextElement(PrintWriter writer) {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		writer.print(buffer.toString());
	}

	public String toString() {
		return makeTextDocument();
	}

	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public final void rSetParentRNode(IRNode node) {
		parentRNode_ = node;
	}

	public IRNode[] rGetRNodes() {
		List list = new ArrayList();
		// Children are listed in output order, resource pool first. Absent pools are left out, so
		// the array has zero to two entries.
		if (resourcePool_ != null) {
			list.add(resourcePool_);
		}
		if (resourceLinkPool_ != null) {
			list.add(resourceLinkPool_);
		}
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Matches the element by name; its content must consist of the child types only.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "JDF")) {
			return false;
		}
		RStack stack = new RStack(element);
		// Pools are consumed in any order and in any number; the loop body is empty because each
		// hungry match pops its own element. For example, ResourceLinkPool followed by
		// ResourcePool matches, while a ResourcePool followed by any other element leaves that
		// element on the stack and fails.
		while (ResourcePool.isMatchHungry(stack) || ResourceLinkPool.isMatchHungry(stack)) {
		}
		// An element that init would still parse, by stopping at an unknown child, is rejected
		// here.
		return stack.isEmptyElement();
	}

	public static boolean isMatch(RStack stack) {
		// Peeking does not consume the element. A null peek means no element is left, and the
		// match fails.
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}

	public static boolean isMatchHungry(RStack stack) {
		if (isMatch(stack)) {
			// Consumes the JDF element only when it matches.
			stack.popElement();
			return true;
		}
		return false;
	}
}
