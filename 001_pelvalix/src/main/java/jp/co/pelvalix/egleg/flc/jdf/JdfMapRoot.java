/*
 * Loads a JDF file into a DOM and serves as the recipe root. The root JDF element is both the
 * process handled by JdfMapProcess and the starting point for searches over the whole document.
 * Queries walk the root plus the nodes that JdfMapResource.collect finds under it, and follow
 * their links with linkedResources to find run lists, resource pools and approval steps. Setters
 * write root attributes, many of them in the scr namespace whose prefix comes from JMFUtility, and
 * flushTo serializes the changed document back to a file through toXML.
 */
package jp.co.pelvalix.egleg.flc.jdf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import com.heidelberg.JDFLib.node.JDFRoot;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.JDFParser;
import org.w3c.dom.Element;

/**
 * JDFファイルを読み込んだレシピのルート(ルートのJDFノードの工程)
 */
public class JdfMapRoot extends JdfMapProcess implements RecipeRoot {

	private static final String RESOURCE_POOL = "ResourcePool";
	private static final String RUN_LIST = "RunList";
	private static final String SCR = JMFUtility.getScrNamespacePrefix();

	/** ルートのJDFノード */
	private final Element mNode;

	/**
	 * JDFファイルを読み込みます。
	 * @param file JDFファイル
	 * @throws IOException 読み込めない場合
	 */
	public JdfMapRoot(File file) throws IOException {
		this(parse(file));
	}

	private JdfMapRoot(Element root) {
		super(root);
		mNode = root;
	}

	private static Element parse(File file) throws IOException {
		JDFDoc doc = new JDFParser().parseFile(file.getPath());
		// A parse that yields no document or no root is reported as an IOException, so the
		// constructor never wraps a null root.
		if (null == doc || null == doc.getRoot()) {
			throw new IOException("Failed to read JDF: " + file);
		}
		return doc.getRoot();
	}

	// ---- ルートとして

	public RecipeRunList[] getOpeningRunList() {
		return toRunLists(openingRunLists(null));
	}

	public RecipeRunList getOpeningDocumentRunList() {
		List<Element> list = openingRunLists("Document");
		// Only the first matching run list in search order is returned, and null when no node has
		// an unproduced Document input.
		return list.isEmpty() ? null : new JdfMapRunList(list.get(0));
	}

	public RecipeRunList[] getOpeningMarksRunList() {
		return toRunLists(openingRunLists("Marks"));
	}

	/**
	 * @return このノードが入力とする、マーク(ProcessUsage="Marks")のランリスト
	 */
	public RecipeRunList[] getInputMarksRunList() {
		return toRunLists(linkedResources(mNode, true, RUN_LIST, "Marks"));
	}

	/**
	 * 文書のどこかのノードが入力とし、どのノードも出力としないランリスト。
	 * @param processUsage 入力リンクの ProcessUsage(nullなら問わない)
	 */
	private List<Element> openingRunLists(String processUsage) {
		List<Element> nodes = new ArrayList<Element>();
		// The root is added explicitly, as getAllRootResource also does, so it is searched along
		// with the nodes collect returns.
		nodes.add(mNode);
		JdfMapResource.collect(mNode, mNode.getNodeName(), nodes);
		// The first pass gathers every RunList that any node links as output, whatever its
		// ProcessUsage. An input then counts as opening only if nothing in the document produces
		// it.
		Set<Element> outputs = new HashSet<Element>();
		for (Element node : nodes) {
			outputs.addAll(linkedResources(node, false, RUN_LIST, null));
		}
		// The linked hash set drops a run list that several nodes link as input, and keeps the
		// order in which it was first met.
		Set<Element> result = new LinkedHashSet<Element>();
		for (Element node : nodes) {
			for (Element runList : linkedResources(node, true, RUN_LIST, processUsage)) {
				if (!outputs.contains(runList)) {
					result.add(runList);
				}
			}
		}
		return new ArrayList<Element>(result);
	}

	public RecipeResource[] getAllRootResource() {
		List<Element> pools = new ArrayList<Element>();
		// The root counts as a pool only when it is itself a ResourcePool element; otherwise only
		// the pools found by collect contribute their children.
		if (RESOURCE_POOL.equals(mNode.getNodeName())) {
			pools.add(mNode);
		}
		JdfMapResource.collect(mNode, RESOURCE_POOL, pools);
		List<Element> list = new ArrayList<Element>();
		for (Element pool : pools) {
			list.addAll(JdfMapResource.childElements(pool, null));
		}
		return JdfMapResource.toResources(list);
	}

	public void replaceResource(RecipeResource resource) {
		Element source = ((JdfMapResource) resource).getElement();
		String id = source.getAttribute("ID");
		for (RecipeResource r : getAllRootResource()) {
			Element old = ((JdfMapResource) r).getElement();
			// Matching is by the ID attribute and stops at the first resource with that ID. If the
			// same element is passed back, it is left untouched; a different element is imported
			// into this document and then replaces the old one in place.
			if (id.equals(old.getAttribute("ID"))) {
				if (old != source) {
					old.getParentNode().replaceChild(JdfMapResource.importElement(old, source), old);
				}
				return;
			}
		}
		// No resource has that ID, so the resource is appended instead.
		appendResource(resource);
	}

	public Map<String, String> getAttributeMap() {
		return JdfMapResource.getAttributeMap(mNode);
	}

	public JDFRoot getRootNode() {
		return new JDFRoot(mNode);
	}

	public boolean isApproval() {
		List<Element> nodes = new ArrayList<Element>();
		nodes.add(mNode);
		JdfMapResource.collect(mNode, mNode.getNodeName(), nodes);
		for (Element node : nodes) {
			if ("Approval".equals(node.getAttribute("Type"))
					|| (" " + node.getAttribute("Types") + " ").contains(" Approval ")) {
				return true;
			}
		}
		return false;
	}

	public String getScrTicketName() {
		return getAttribute(SCR + ":TicketName");
	}

	public void setComment(String comment) {
		// Each call appends a new Comment element, so earlier comments stay in the document.
		Element e = createElement(mNode, "Comment");
		e.setTextContent(comment);
		mNode.appendChild(e);
	}

	public void setJobID(String jobID) {
		setAttribute("JobID", jobID);
	}

	public void setJobName(String jobName) {
		setAttribute("DescriptiveName", jobName);
	}

	public void setJobGroup(String jobGroup) {
		setAttribute(SCR + ":JobGroup", jobGroup);
	}

	public void setJobOrderID(String jobOrderID) {
		setAttribute(SCR + ":JobOrderID", jobOrderID);
	}

	public void setLastModifiedDate(long time) {
		String s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date(time));
		// The Z pattern writes the offset as +0900; the last two digits are split off and rejoined
		// with a colon, giving +09:00 in the stored value.
		setAttribute(SCR + ":LastModifiedDate", s.substring(0, s.length() - 2) + ":" + s.substring(s.length() - 2));
	}

	public void setScrAuther(String auther) {
		setAttribute(SCR + ":Auther", auther);
	}

	public void setScrJobEntryID(String jobEntryID) {
		setAttribute(SCR + ":JobEntryID", jobEntryID);
	}

	public void setScrJobName(String jobName) {
		setAttribute(SCR + ":JobName", jobName);
	}

	public void setScrJobServer(String jobServer) {
		setAttribute(SCR + ":JobServer", jobServer);
	}

	public void setScrJobServerName(String jobServerName) {
		setAttribute(SCR + ":JobServerName", jobServerName);
	}

	public void setScrTargetSection(String targetSection) {
		setAttribute(SCR + ":TargetSection", targetSection);
	}

	public void setScrTicketName(String ticketName) {
		setAttribute(SCR + ":TicketName", ticketName);
	}

	public void setSubmissionMethod(String submissionMethod) {
		setAttribute(SCR + ":SubmissionMethod", submissionMethod);
	}

	public void setSymbolicalFileName(String fileName) {
		setAttribute(SCR + ":SymbolicalFileName", fileName);
	}

	public String flushTo(File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			// Serializes from the document element rather than from mNode, so the whole owning
			// document is written. The bytes are encoded as UTF-8 to match the encoding that toXML
			// declares.
			out.write(toXML(mNode.getOwnerDocument().getDocumentElement()).getBytes("UTF-8"));
		} finally {
			out.close();
		}
		return file.getPath();
	}

	// ---- 共用

	/**
	 * @param element 要素
	 * @return 要素のXML(UTF-8の宣言付き)
	 */
	static String toXML(Element element) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			StringWriter w = new StringWriter();
			t.transform(new DOMSource(element), new StreamResult(w));
			return w.toString();
		} catch (TransformerException e) {
			// Transformer errors are rethrown unchecked, so flushTo surfaces them as
			// IllegalStateException, not IOException.
			throw new IllegalStateException(e);
		}
	}
}
