package jp.co.pelvalix.egleg.flc.jdf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import com.heidelberg.JDFLib.node.JDFNode;
import com.heidelberg.JDFLib.node.JDFRoot;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.JDFParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * JDFファイルを読み込んだレシピのルート
 */
public class JdfMapRoot implements RecipeRoot {

	private static final String RESOURCE_POOL = "ResourcePool";
	private static final String RESOURCE_LINK_POOL = "ResourceLinkPool";
	private static final String SCR = JMFUtility.getScrNamespacePrefix();

	/** ルートのJDFノード */
	private final Element mNode;

	/** 作ったリソースの通し番号 */
	private int mResourceCount;

	/**
	 * JDFファイルを読み込みます。
	 * @param file JDFファイル
	 * @throws IOException 読み込めない場合
	 */
	public JdfMapRoot(File file) throws IOException {
		JDFDoc doc = new JDFParser().parseFile(file.getPath());
		if (null == doc || null == doc.getRoot()) {
			throw new IOException("Failed to read JDF: " + file);
		}
		mNode = doc.getRoot();
	}

	// ---- 工程として

	public String getID() {
		return getAttribute("ID");
	}

	public String getType() {
		return getAttribute("Type");
	}

	public String getSubType() {
		return getAttribute(SCR + ":SubType");
	}

	public String getTypeExtension() {
		return getAttribute(SCR + ":TypeExtension");
	}

	public String getAttribute(String name) {
		return mNode.getAttribute(name);
	}

	public boolean hasAttribute(String name) {
		return mNode.hasAttribute(name);
	}

	public void setAttribute(String name, String value) {
		if (name.startsWith(SCR + ":") && null == mNode.lookupNamespaceURI(SCR)) {
			mNode.setAttribute("xmlns:" + SCR, JMFUtility.getScrNamespaceURI());
		}
		JdfMapResource.setAttribute(mNode, name, value);
	}

	public void removeAttribute(String name) {
		mNode.removeAttribute(name);
	}

	public JDFNode getNode() {
		return new JDFNode(mNode);
	}

	public RecipeResource[] getResources() {
		Element pool = getPool(mNode, RESOURCE_POOL, false);
		return JdfMapResource.toResources(null == pool ? new ArrayList<Element>()
				: JdfMapResource.childElements(pool, null));
	}

	public RecipeResource[] getInputResource() {
		List<Element> list = new ArrayList<Element>();
		Element links = getPool(mNode, RESOURCE_LINK_POOL, false);
		if (null != links) {
			for (Element link : JdfMapResource.childElements(links, null)) {
				if ("Input".equals(link.getAttribute("Usage"))) {
					Element res = JdfMapResource.findByID(mNode.getOwnerDocument().getDocumentElement(),
							link.getAttribute("rRef"));
					if (null != res) {
						list.add(res);
					}
				}
			}
		}
		return JdfMapResource.toResources(list);
	}

	public void appendResource(RecipeResource resource) {
		Element pool = getPool(mNode, RESOURCE_POOL, true);
		pool.appendChild(JdfMapResource.importElement(pool, ((JdfMapResource) resource).getElement()));
	}

	public void addResourceLink(String type, String refID, boolean isInput) {
		addResourceLink(type, refID, isInput, null);
	}

	public void addResourceLink(String type, String refID, boolean isInput, String processUsage) {
		Element link = createElement(type + "Link");
		link.setAttribute("rRef", refID);
		link.setAttribute("Usage", isInput ? "Input" : "Output");
		if (null != processUsage) {
			link.setAttribute("ProcessUsage", processUsage);
		}
		getPool(mNode, RESOURCE_LINK_POOL, true).appendChild(link);
	}

	public RecipeResource addResourceAndLink(String type, boolean isParameter, boolean isInput) {
		Element res = createElement(type);
		String id;
		do {
			id = "r" + type.substring(type.indexOf(':') + 1) + "_" + (++mResourceCount);
		} while (null != JdfMapResource.findByID(mNode.getOwnerDocument().getDocumentElement(), id));
		res.setAttribute("ID", id);
		res.setAttribute("Class", isParameter ? "Parameter" : "Consumable");
		res.setAttribute("Status", RecipeResource.STAT_AVAILABLE);
		getPool(mNode, RESOURCE_POOL, true).appendChild(res);
		addResourceLink(type, id, isInput);
		return new JdfMapResource(res);
	}

	public void remove() {
		if (null != mNode.getParentNode() && mNode.getParentNode() instanceof Element) {
			mNode.getParentNode().removeChild(mNode);
		}
	}

	// ---- ルートとして

	public RecipeResource[] getAllRootResource() {
		List<Element> pools = new ArrayList<Element>();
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
			if (id.equals(old.getAttribute("ID"))) {
				if (old != source) {
					old.getParentNode().replaceChild(JdfMapResource.importElement(old, source), old);
				}
				return;
			}
		}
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
		Element e = createElement("Comment");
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

	public void flushTo(File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(toXML(mNode.getOwnerDocument().getDocumentElement()).getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	// ---- 共用

	private Element createElement(String name) {
		int colon = name.indexOf(':');
		if (0 < colon) {
			String prefix = name.substring(0, colon);
			String uri = mNode.lookupNamespaceURI(prefix);
			if (null == uri && SCR.equals(prefix)) {
				uri = JMFUtility.getScrNamespaceURI();
			}
			return mNode.getOwnerDocument().createElementNS(uri, name);
		}
		return mNode.getOwnerDocument().createElementNS(mNode.getNamespaceURI(), name);
	}

	private Element getPool(Element node, String name, boolean create) {
		List<Element> pools = JdfMapResource.childElements(node, name);
		if (!pools.isEmpty()) {
			return pools.get(0);
		}
		if (!create) {
			return null;
		}
		Element pool = createElement(name);
		Node first = node.getFirstChild();
		node.insertBefore(pool, first);
		return pool;
	}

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
			throw new IllegalStateException(e);
		}
	}
}
