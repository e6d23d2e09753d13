/*
 * Wraps a JDFLib JDFNode so callers can read and edit a JDF job or process node through the
 * IFJdf*Ex interfaces. Some methods look only at the wrapped node: its ResourcePool, its
 * ResourceLinkPool and its direct child JDF elements. Others walk the tree through the inner
 * searcher classes, which collect resources, links or nested JDF nodes depth-first into lists.
 * Every result is a new wrapper over the same library element, so edits made through a wrapper
 * change the shared document. setNode must be called first, because every method dereferences the
 * wrapped node.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfPageListEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceLinkEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRunListEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfStrippingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;

import org.cip4.jdflib.core.AttributeName;
import org.cip4.jdflib.core.ElementName;
import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.JDFNodeInfo;
import org.cip4.jdflib.core.JDFResourceLink;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.node.JDFNode;
import org.cip4.jdflib.pool.JDFAuditPool;
import org.cip4.jdflib.pool.JDFResourceLinkPool;
import org.cip4.jdflib.pool.JDFResourcePool;
import org.cip4.jdflib.resource.JDFResource;
import org.cip4.jdflib.resource.process.JDFRunList;
import org.w3c.dom.Node;

/**
 * 
 * JDFNode要素用クラス
 *
 */
public class JdfProcessEx extends JdfElementBaseEx implements IFJdfProcessEx {
	/**
	 * The wrapped node. It stays null until setNode is called, so calling any accessor before then
	 * throws NullPointerException.
	 */
	private JDFNode mJDFNode;

	/**
	 * コンストラクタ
	 */
	public JdfProcessEx() {
		mJDFNode = null;
		return;
	}

	public void setNode(JDFNode node) {
		mJDFNode =node;
	}

	protected JDFNode getNode() {
		return mJDFNode;
	}

	protected JDFElement getElement() {
		return mJDFNode;
	}

	/**
	 * The false argument asks JDFLib not to inherit JobID from ancestor nodes, so a node without
	 * its own attribute gets no value from its parents.
	 */
	public String getJobID() {
		return mJDFNode.getJobID(false);
	}

	public String getJobPartID() {
		return mJDFNode.getJobPartID(false);
	}

	public String getType() {
		return mJDFNode.getType();
	}

	public String getTypes() {
		return mJDFNode.getAttribute(AttributeName.TYPES);
	}

	public String getDescriptiveName() {
		return mJDFNode.getDescriptiveName();
	}

	public IFJdfProcessEx[] getTypeProcessGroupJdf() {
		return getTypeChildJdf("ProcessGroup");
	}

	/**
	 * Looks only at direct children, not deeper descendants, and requires an exact Type match. For
	 * example, "ProcessGroup" does not match a Type of "ProcessGroupX".
	 */
	protected IFJdfProcessEx[] getTypeChildJdf(String nodeType) {
		IFJdfProcessEx[] childList = getChildJdf();
		List<IFJdfProcessEx> list = new ArrayList<IFJdfProcessEx>();
		for (IFJdfProcessEx childNode : childList) {
			if (childNode.getType().equals(nodeType)){
				list.add(childNode);
			}
		}
		return list.toArray(new IFJdfProcessEx[0]);
	}

	/**
	 * Exact Category equality, so asking for "PrePress" leaves out a child whose Category is
	 * "PrePressPreparation". getCategoryPrePressChildJdf relies on this to keep its three groups
	 * apart.
	 */
	protected IFJdfProcessEx[] getCategoryChildJdf(String category) {
		IFJdfProcessEx[] childList = getChildJdf();
		List<IFJdfProcessEx> list = new ArrayList<IFJdfProcessEx>();
		for (IFJdfProcessEx childNode : childList) {
			if (childNode.getCategory().equals(category)){
				list.add(childNode);
			}
		}
		return list.toArray(new IFJdfProcessEx[0]);
	}

	/**
	 * Keeps the direct ProcessGroup children whose Category is exactly PrePress. This is the
	 * intersection of getTypeChildJdf("ProcessGroup") and isCategoryPrePress.
	 */
	public IFJdfProcessEx[] getSectionChildJdf() {
		IFJdfProcessEx[] childProcessGroup = getTypeChildJdf("ProcessGroup");
		List<IFJdfProcessEx> list = new ArrayList<IFJdfProcessEx>();
		for (int i = 0; i < childProcessGroup.length; i++) {
			IFJdfProcessEx childJDF = childProcessGroup[i];
			if (childJDF.isCategoryPrePress()) {
				list.add(childJDF);
			}
		}
		return list.toArray(new IFJdfProcessEx[0]);
	}

	public boolean hasCategory() {
		return mJDFNode.hasAttribute(AttributeName.CATEGORY);
	}

	public String getCategory() {
		return mJDFNode.getAttribute(AttributeName.CATEGORY);
	}

	/**
	 * Wraps each direct JDF child in a new JdfProcessEx; grandchildren are not included. Because
	 * every call builds new wrappers, two calls return different objects for the same child node.
	 */
	public IFJdfProcessEx[] getChildJdf() {
		JDFNode[] childNodeArray = mJDFNode.getChildElementVector(ElementName.JDF,null).toArray(new JDFNode[0]);
		List<IFJdfProcessEx> list = new ArrayList<IFJdfProcessEx>();
		for (JDFNode childNode : childNodeArray) {
			JdfProcessEx jdfProcessEx = new JdfProcessEx();
			jdfProcessEx.setNode(childNode);
			list.add(jdfProcessEx);
		}
		return list.toArray(new IFJdfProcessEx[0]);
	}

	/**
	 * Returns null when the node has no ResourceLinkPool, but an empty array when the pool exists
	 * and is empty, so callers must handle both cases. The cast assumes that every child of the
	 * pool is a JDFResourceLink.
	 */
	public IFJdfResourceLinkEx[] getResourceLink() {
		JDFResourceLinkPool linkPool = mJDFNode.getResourceLinkPool();
		if (linkPool == null) {
			return null;
		}
		VElement childLinkList = linkPool.getChildElementVector(null, null);
		List<IFJdfResourceLinkEx> list = new ArrayList<IFJdfResourceLinkEx>();
		for (int i = 0; i < childLinkList.size(); i++) {
			JDFResourceLink link = (JDFResourceLink) childLinkList.get(i);
			JdfResourceLinkEx resourceLinkEx = new JdfResourceLinkEx(link);
			list.add(resourceLinkEx);
		}
		return list.toArray(new IFJdfResourceLinkEx[0]);
	}

	/**
	 * Linear search over this node's own links that returns the first link whose refID equals
	 * rRef. It returns null both when there is no pool and when nothing matches.
	 */
	public IFJdfResourceLinkEx getResourceLink(String rRef) {
		IFJdfResourceLinkEx[] links = getResourceLink();
		if (links == null) {
			return null;
		}
		for (IFJdfResourceLinkEx link : links) {
			if (link.getRefID().equals(rRef)) {
				return link;
			}
		}
		return null;
	}

	public String getVersion() {
		return getAttribute(AttributeName.VERSION);
	}

	public boolean isCategoryPrePress() {
		String category = getAttribute(AttributeName.CATEGORY);
		if (category != null && category.equals("PrePress")) {
			return true;
		}
		return false;
	}

	/**
	 * Returns an empty array rather than null when there is no ResourcePool. Only this node's own
	 * pool is read, not child nodes.
	 */
	public IFJdfResourceEx[] getResources() {
		IFJdfResourceEx[] resources = new IFJdfResourceEx[0];
		JDFResourcePool pool = mJDFNode.getResourcePool();
		if (pool != null) {
			VElement resourceList = pool.getPoolChildren(null, null, null);
			resources = new JdfResourceEx[resourceList.size()];
			for (int i = 0; i < resourceList.size(); i++) {
				JDFResource resource = (JDFResource) resourceList.get(i);
				resources[i] = JdfResourceEx.createJdfResourceEx(resource);
			}
		}
		return resources;
	}

	/**
	 * A null argument acts as a wildcard. For example, getResources(null, "RunList") returns every
	 * RunList in this node's pool whatever its ID, and passing both arguments requires both to
	 * match.
	 */
	public IFJdfResourceEx[] getResources(String refID, String nodeName) {
		IFJdfResourceEx[] resourceArray = getResources();
		List<IFJdfResourceEx> list = new ArrayList<IFJdfResourceEx>();
		for (IFJdfResourceEx resource : resourceArray) {
			if (refID != null) {
				if (!resource.getID().equals(refID)) {
					continue;
				}
			}
			if (nodeName != null) {
				if (!resource.getNodeName().equals(nodeName)){
					continue;
				}
			}
			list.add(resource);
		}
		return list.toArray(new IFJdfResourceEx[0]);
	}

	public IFJdfResourceLinkEx[] getInputResourceLink(String rRef,String resourceName) {
		return getResourceLink(JDFResourceLink.EnumUsage.Input, rRef, resourceName);
	}

	public IFJdfResourceLinkEx[] getOutputResourceLink(String rRef,String resourceName) {
		return getResourceLink(JDFResourceLink.EnumUsage.Output, rRef, resourceName);
	}

	/**
	 * All three filters must pass, and a null filter is skipped. For example, usage Input, rRef
	 * null and resourceName "Media" yields every input Media link. Unlike getResourceLink(), a
	 * missing pool yields an empty array instead of null.
	 */
	protected IFJdfResourceLinkEx[] getResourceLink(JDFResourceLink.EnumUsage usage,String rRef,String resourceName) {
		List<IFJdfResourceLinkEx> list = new ArrayList<IFJdfResourceLinkEx>();
		JDFResourceLinkPool linkPool = mJDFNode.getResourceLinkPool();
		if (linkPool != null) {
			VElement linkList = linkPool.getChildElementVector(null,null);
			for (int i = 0; i < linkList.size(); i++) {
				JDFResourceLink link = (JDFResourceLink) linkList.get(i);
				if (usage != null) {
					if (!link.getUsage().equals(usage)) {
						continue;
					}
				}
				if (rRef != null) {
					if (!link.getAttribute(AttributeName.RREF).equals(rRef)) {
						continue;
					}
				}
				if (resourceName != null) {
					if (!link.getLinkedResourceName().equals(resourceName)) {
						continue;
					}
				}
				list.add(new JdfResourceLinkEx(link));
			}
		}
		return list.toArray(new IFJdfResourceLinkEx[0]);
	}

	/**
	 * Reads only this node's own ResourceLinkPool and filters exactly as the three-argument
	 * getResourceLink does.
	 */
	protected IFJdfResourceLinkEx[] getAllResourceLinkcontainChild(JDFResourceLink.EnumUsage usage,String rRef, String resourceName) {
		List<IFJdfResourceLinkEx> list = new ArrayList<IFJdfResourceLinkEx>();
		JDFResourceLinkPool linkPool = mJDFNode.getResourceLinkPool();
		if (linkPool != null) {
			VElement linkList = linkPool.getChildElementVector(null,null);
			for (int i = 0; i < linkList.size(); i++) {
				JDFResourceLink link = (JDFResourceLink) linkList.get(i);
				if (usage != null) {
					if (!link.getUsage().equals(usage)) {
						continue;
					}
				}
				if (rRef != null) {
					if (!link.getAttribute(AttributeName.RREF).equals(rRef)) {
						continue;
					}
				}
				if (resourceName != null) {
					if (!link.getLinkedResourceName().equals(resourceName)) {
						continue;
					}
				}
				list.add(new JdfResourceLinkEx(link));
			}
		}
		return list.toArray(new IFJdfResourceLinkEx[0]);
	}

	/**
	 * Returns a new wrapper around the nearest enclosing JDF node, or null when this node is the
	 * root.
	 */
	public IFJdfProcessEx getParentJDF() {
		JDFNode node = ((JDFNode) getElement()).getParentJDF();
		if (node == null) {
			return null;
		} else {
			JdfProcessEx jdfProcessEx = new JdfProcessEx();
			jdfProcessEx.setNode(node);
			return jdfProcessEx;
		}
	}

	/**
	 * Starts from the document root found by getJDFRoot, not from this node. The result therefore
	 * includes resources of sibling and ancestor nodes, in depth-first order with each parent's
	 * pool before its children's pools.
	 */
	public IFJdfResourceEx[] getAllResources() {
		JDFNode rootNode = ((JDFNode) getElement()).getJDFRoot();
		AllResourceSarcher resourceSarcher = new AllResourceSarcher();
		resourceSarcher.search(rootNode);
		List<IFJdfResourceEx> list = resourceSarcher.getResouceList();
		return list.toArray(new IFJdfResourceEx[0]);
	}

	/**
	 * Climbs by recursion until a node has no parent JDF. For a chain A>B>C called with C, the
	 * calls go C, then B, then A; A has no parent and is returned.
	 */
	protected JDFNode getTopRootJDFNode(JDFNode nowNode) {
		JDFNode parentNode = nowNode;
		JDFNode now = nowNode.getParentJDF();
		if (now == null) {
			return parentNode;
		}
		return getTopRootJDFNode(now);
	}

	/**
	 * Gathers Input links from this node and all of its descendant JDF nodes, but not from its
	 * ancestors. A fresh searcher is used per call, so results never accumulate across calls.
	 */
	public IFJdfResourceLinkEx[] getInputResourceLinkincludeChild() {
	AllResourceLinkSarcher se = new AllResourceLinkSarcher();
	se.search();
	List<IFJdfResourceLinkEx> inputList = se.getInputResouceLinkList();
	List<IFJdfResourceLinkEx> list = new ArrayList<IFJdfResourceLinkEx>();
	for (int i = 0; i < inputList.size(); i++) {
		IFJdfResourceLinkEx rlink = inputList.get(i);
		list.add(rlink);
	}
	return list.toArray(new IFJdfResourceLinkEx[0]);
	}

	public IFJdfResourceLinkEx[] getOutputResourceLinkincludeChild() {
		AllResourceLinkSarcher se = new AllResourceLinkSarcher();
		se.search();
		List<IFJdfResourceLinkEx> outputList = se.getOutputResouceLinkList();
		List<IFJdfResourceLinkEx> list = new ArrayList<IFJdfResourceLinkEx>();
		for (int i = 0; i < outputList.size(); i++) {
			IFJdfResourceLinkEx rlink = outputList.get(i);
			list.add(rlink);
		}
		return list.toArray(new IFJdfResourceLinkEx[0]);
	}

	/**
	 * First looks for NodeInfo resources anywhere in the document, since getResourceincludeChild
	 * searches from the root. Only when none are found does it fall back to this node's own
	 * NodeInfo, and it returns null when neither exists. A non-empty name never yields null from
	 * getResourceincludeChild, so reading length is safe.
	 */
	public IFJdfResourceEx[] getNodeInfo() {
		IFJdfResourceEx[] ret = null;
		IFJdfResourceEx[] resources = getResourceincludeChild(ElementName.NODEINFO);
		if (resources.length > 0) {
			ret = resources;
		} else if (resources.length == 0) {
			JDFNodeInfo nodeInfo = getNode().getNodeInfo();
			if (nodeInfo == null) {
				return null;
			}
			IFJdfResourceEx resourceNodeInfo = JdfResourceEx.createJdfResourceEx(nodeInfo);
			if (resourceNodeInfo != null) {
				ret = new IFJdfResourceEx[1];
				ret[0] = resourceNodeInfo;
			}
		}
		return ret;
	}

	/**
	 * Unlike getNodeInfo, this searches only this node's own pool and takes the first NodeInfo
	 * found. It then falls back to JDFNode.getNodeInfo, or returns null.
	 */
	public IFJdfResourceEx getScheduleNodeInfo() {
		IFJdfResourceEx nodeInfo = null;

		IFJdfResourceEx[] resources = getResources();
		for (IFJdfResourceEx rs : resources) {
			if (rs.getNodeName().equals(ElementName.NODEINFO)) {
				nodeInfo = rs;
				break;
			}
		}
		if (nodeInfo != null) {
			return nodeInfo;
		}

		if (nodeInfo == null) {
			JDFNodeInfo jdfNodeInfo = mJDFNode.getNodeInfo();
			if (jdfNodeInfo == null) {
				return null;
			}
			nodeInfo = JdfResourceEx.createJdfResourceEx(jdfNodeInfo);

		}

		return nodeInfo;
	}


	public IFJdfProcessEx[] getTypeorTypesCuttingProcessincludeChild() {

		return getTypeorTypesMutchJdfincludeChild("Cutting");

	}

	public IFJdfProcessEx[] getTypeorTypesFoldingProcessincludeChild() {
		return getTypeorTypesMutchJdfincludeChild("Folding");
	}

	/**
	 * Matches substrings in every descendant, excluding this node itself. Type is tested first and
	 * Types only if Type misses, so each node is added at most once. For example, Types "Cutting
	 * Folding" matches both the "Cutting" and the "Folding" keyword.
	 */
	private IFJdfProcessEx[] getTypeorTypesMutchJdfincludeChild(String keyword) {
		List<IFJdfProcessEx> allJDFList = getAllChildJDF();
		List<IFJdfProcessEx> list = new ArrayList<IFJdfProcessEx>();

		for (int i = 0; i < allJDFList.size(); i++) {
			IFJdfProcessEx node = allJDFList.get(i);
			String type = node.getType();

			if (type != null && (type.indexOf(keyword) != -1)) {
				list.add(node);
			} else {

				String types = node.getTypes();

				if (types != null && (types.indexOf(keyword) != -1)) {
					list.add(node);
				}
			}
		}
		return list.toArray(new IFJdfProcessEx[0]);
	}

	public boolean isCustomerInfo() {
		return getElement().getNodeName().equals(ElementName.CUSTOMERINFO);
	}

	public boolean hasPrePressProcessincludeChild() {
		return hasParamCategoryProcessincludeChild("PrePress");
	}

	public boolean hasPlateMakingProcessincludeChild() {
		return hasParamCategoryProcessincludeChild("PlateMaking");
	}

	/**
	 * Any descendant Category containing "DigitalPrinting" is enough. Failing that, Types must
	 * equal "DigitalPrinting" exactly, so a Types list such as "Printing DigitalPrinting" does not
	 * pass this second test.
	 */
	public boolean hasCategoryorTypesDigitalPrintingincludeChild() {
		if (hasParamCategoryProcessincludeChild("DigitalPrinting")) {
			return true;
		}

		List<IFJdfProcessEx> allJDFList = getAllChildJDF();

		for (int i = 0; i < allJDFList.size(); i++) {
			IFJdfProcessEx jdf = allJDFList.get(i);
			String types = jdf.getTypes();

			if (types != null && types.equals("DigitalPrinting")) {
				return true;
			}

		}
		return false;
	}

	/**
	 * The match is a substring test. For example, "PrePress" also matches the Categories
	 * "PrePressPreparation" and "MISPRE.PrePressPreparation". The wrapped node itself is not
	 * examined, only its descendants.
	 */
	private boolean hasParamCategoryProcessincludeChild(String param) {
		List<IFJdfProcessEx> allJDFList = getAllChildJDF();

		for (int i = 0; i < allJDFList.size(); i++) {
			IFJdfProcessEx jdf = allJDFList.get(i);
			String category = jdf.getCategory();

			if (category != null && (category.indexOf(param) != -1)) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Returns the descendants of this node in pre-order; this node itself is not in the list.
	 */
	private List<IFJdfProcessEx> getAllChildJDF() {
		AllJDFSarcher sarcher = new AllJDFSarcher();
		sarcher.search(getNode());
		return sarcher.getJDFList();
	}

	public boolean hasCuttingProcessincludeChild() {

		IFJdfProcessEx[] jdfarray = getTypeorTypesCuttingProcessincludeChild();

		if (jdfarray.length == 0) {
			return false;
		}
		return true;
	}

	public boolean hasFoldingProcessincludeChild() {

		IFJdfProcessEx[] jdfarray = getTypeorTypesFoldingProcessincludeChild();

		if (jdfarray.length == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Collects links depth-first from a node and its descendants. Every link goes into
	 * mResourceLinkList; Input and Output links also go into their own lists, and links with any
	 * other usage appear only in the full list. The lists grow with each search call, so the
	 * callers in this class create a new instance for each traversal.
	 */
	class AllResourceLinkSarcher {
		List<IFJdfResourceLinkEx> mResourceLinkList;
		List<IFJdfResourceLinkEx> mInputResourceLinkList;
		List<IFJdfResourceLinkEx> mOutputResourceLinkList;

		AllResourceLinkSarcher() {
			mResourceLinkList = new ArrayList<IFJdfResourceLinkEx>();
			mInputResourceLinkList = new ArrayList<IFJdfResourceLinkEx>();
			mOutputResourceLinkList = new ArrayList<IFJdfResourceLinkEx>();
			return;
		}

		/**
		 * As a non-static inner class it starts from the enclosing wrapper's node, so the
		 * traversal covers that node's subtree.
		 */
		void search() {
			search(mJDFNode);
			return;
		}

		void search(JDFNode node) {

			if (node == null) {
				return;
			}

			JDFResourceLinkPool pool = node.getResourceLinkPool();
			if (pool != null) {
				VElement elemList = pool.getChildElementVector(null,null);
				for (int i = 0; i < elemList.size(); i++) {
					JDFResourceLink rlink = (JDFResourceLink) elemList.get(i);
					 if(rlink.getUsage().equals(JDFResourceLink.EnumUsage.Input)){
						 mInputResourceLinkList.add(JdfResourceLinkEx.createJdfResourceLinkEx(rlink));
					 }else if(rlink.getUsage().equals(JDFResourceLink.EnumUsage.Output)){
						 mOutputResourceLinkList.add(JdfResourceLinkEx.createJdfResourceLinkEx(rlink));
					 }
					mResourceLinkList.add(JdfResourceLinkEx.createJdfResourceLinkEx(rlink));
				}
			}
			// Recurses into each child JDF after this node's own links are recorded, which gives
			// parent-first ordering.
			JDFNode[] childNodeArray = node.getChildElementVector(ElementName.JDF,null).toArray(new JDFNode[0]);
			if (childNodeArray == null || childNodeArray.length == 0) {
				return;
			}
			for (JDFNode childNode : childNodeArray) {
				search(childNode);
			}
			return;
		}

		List<IFJdfResourceLinkEx> getResouceLinkList() {
			return mResourceLinkList;
		}

		List<IFJdfResourceLinkEx> getInputResouceLinkList() {
			return mInputResourceLinkList;
		}

		List<IFJdfResourceLinkEx> getOutputResouceLinkList() {
			return mOutputResourceLinkList;
		}
	}

	/**
	 * Collects the pool children of a node and all of its descendants, each parent's pool before
	 * its children's. A null child vector is treated as empty.
	 */
	class AllResourceSarcher {
		List<IFJdfResourceEx> mResourceList;

		AllResourceSarcher() {
			mResourceList = new ArrayList<IFJdfResourceEx>();
			return;
		}

		void search(JDFNode node) {
			if (node == null) {
				return;
			}
			JDFResourcePool pool = node.getResourcePool();
			if (pool != null) {
				VElement elemList = pool.getPoolChildren(null, null,null);
				int size = elemList == null ? 0 : elemList.size();
				for (int i = 0; i < size; i++) {
					JDFResource in = (JDFResource) elemList.get(i);
					mResourceList.add(JdfResourceEx.createJdfResourceEx(in));
				}
			}

			JDFNode[] childNodeArray = node.getChildElementVector(ElementName.JDF,null).toArray(new JDFNode[0]);
			if (childNodeArray == null || childNodeArray.length == 0) {
				return;
			}
			for (JDFNode childNode : childNodeArray) {
				search(childNode);
			}
			return;
		}

		List<IFJdfResourceEx> getResouceList() {
			return mResourceList;
		}
	}

	/**
	 * Pre-order walk in which each child is added before its own descendants. The start node is
	 * never added, which is why getAllChildJDF excludes the wrapped node.
	 */
	class AllJDFSarcher {
		List<IFJdfProcessEx> mJDFList;

		AllJDFSarcher() {
			mJDFList = new ArrayList<IFJdfProcessEx>();
			return;
		}

		void search(JDFNode node) {
			if (node == null) {
				return;
			}
			JDFNode[] childNodeArray = node.getChildElementVector(ElementName.JDF,null).toArray(new JDFNode[0]);
			if (childNodeArray == null || childNodeArray.length == 0) {
				return;
			}
			for (JDFNode childNode : childNodeArray) {
				IFJdfProcessEx jdf = new JdfProcessEx();
				jdf.setNode(childNode);
				mJDFList.add(jdf);
				search(childNode);
			}
			return;
		}

		List<IFJdfProcessEx> getJDFList() {
			return mJDFList;
		}
	}

	/**
	 * For each input link in this subtree, it scans every resource in the document for a matching
	 * ID. A matching RunList is added directly; any other matching resource is searched inside by
	 * RunListSeacher for nested RunLists. The map keyed by resource ID keeps each RunList once, in
	 * order of first sight, and conversion failures are printed and skipped. The work grows with
	 * links times resources.
	 */
	public IFJdfRunListEx[] getInputRunListincludeChild() {
		AllResourceLinkSarcher se = new AllResourceLinkSarcher();
		se.search();

		List<IFJdfResourceLinkEx> inputRLinkList = se.getInputResouceLinkList();
		IFJdfResourceLinkEx[] inputRLinksArray = inputRLinkList.toArray(new IFJdfResourceLinkEx[0]);

		List<IFJdfRunListEx> list = new ArrayList<IFJdfRunListEx>();

		Map<String, IFJdfResourceEx> hash = new HashMap<String, IFJdfResourceEx>();

		IFJdfResourceEx[] resourceArray = getAllResources();

		for (IFJdfResourceLinkEx rlink : inputRLinksArray) {
			String id = rlink.getRefID();

			for (IFJdfResourceEx rs : resourceArray) {
				if (rs.getID().equals(id) && rs.isRunList()) {
					try {
						if (!hash.containsKey(rs.getID())) {
							list.add(rs.toRunList());
							hash.put(rs.getID(), rs);
						}
					} catch (WrongElemeTypeException e) {
						e.printStackTrace();
					}
				} else if (rs.getID().equals(id)) {
					// The matching resource is not a RunList, so its element tree is searched for
					// RunLists nested inside it.
					RunListSeacher s = new RunListSeacher(rs);
					s.search();

					List<IFJdfRunListEx> rsList = s.getInputRunListList();
					for (int i = 0; i < rsList.size(); i++) {
						IFJdfRunListEx irs = rsList.get(i);
						if (!hash.containsKey(irs.getID())) {
							list.add(irs);
							hash.put(irs.getID(), irs);
						}
					}

				}
			}
		}
		return list.toArray(new IFJdfRunListEx[0]);
	}

	/**
	 * Finds RunList elements nested inside one resource's element tree. The results are read
	 * through getInputRunListList after search().
	 */
	class RunListSeacher {
		IFJdfResourceEx mResource;
		String mRRef;
		List<IFJdfRunListEx> mRunListList;

		RunListSeacher(IFJdfResourceEx rs) {
			mResource = rs;
			mRRef = mResource.getrRefs();
			mRunListList = new ArrayList<IFJdfRunListEx>();
			return;
		}

		void search() {
			search(((JdfResourceEx) mResource).getElement());
		}

		/**
		 * Depth-first over child elements. The first direct RunList child found ends the scan of
		 * the current level; the return exits only this call, so the parent level keeps going and
		 * other branches can still add RunLists. Children with a non-empty rRefs are not descended
		 * into. Any exception is printed and stops the current level.
		 */
		void search(KElement elem) {
			try {
				VElement children = elem.getChildElementVector(null,null);
				int size = children == null ? 0 : children.size();

				for (int i = 0; i < size; i++) {
					KElement child = children.get(i);

					if (child instanceof JDFRunList) {
						IFJdfResourceEx irs = JdfResourceEx.createJdfResourceEx((JDFResource) child);
						IFJdfRunListEx in = irs.toRunList();
						mRunListList.add(in);
						return;
					}
					// 参照(rRefs)を持たない子要素だけを再帰的にたどる
					String rRefs = child.getAttribute("rRefs");
					if (rRefs == null || rRefs.equals("")) {
						search(child);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}

		List<IFJdfRunListEx> getInputRunListList() {
			return mRunListList;
		}

	}

	/**
	 * Checks only direct children, and requires the Category to be exactly "PrePress".
	 */
	public boolean hasCategoryPrePress() {
		IFJdfProcessEx[] jdfList = getChildJdf();
		for (IFJdfProcessEx jdf : jdfList) {
			boolean ret = false;
			ret = isCategoryPrePress(jdf.getCategory());
			if (ret) {
				return true;
			}
		}
		return false;
	}

	private boolean isCategoryPrePress(String category) {
		if (category.equals("PrePress")) {
			return true;
		}
		return false;
	}

	/**
	 * Concatenates three exact-category groups of direct children in a fixed order:
	 * MISPRE.PrePressPreparation, then PrePress, then PrePressPreparation. Because the matches are
	 * exact and the names differ, no child appears twice.
	 */
	public IFJdfProcessEx[] getCategoryPrePressChildJdf() {
		IFJdfProcessEx[] misCategoryArray = getCategoryChildJdf("MISPRE.PrePressPreparation");
		IFJdfProcessEx[] categoryArray = getCategoryChildJdf("PrePress");
		IFJdfProcessEx[] categoryPrePressArray = getCategoryChildJdf("PrePressPreparation");

		List<IFJdfProcessEx> misCategoryList = Arrays.asList(misCategoryArray);
		List<IFJdfProcessEx> categoryList = Arrays.asList(categoryArray);
		List<IFJdfProcessEx> categoryPrePressList = Arrays.asList(categoryPrePressArray);

		List<IFJdfProcessEx> list = new ArrayList<IFJdfProcessEx>();

		if (misCategoryList.size() > 0) {
			list.addAll(misCategoryList);
		}
		if (categoryList.size() > 0) {
			list.addAll(categoryList);
		}
		if (categoryPrePressList.size() > 0) {
			list.addAll(categoryPrePressList);
		}

		return list.toArray(new IFJdfProcessEx[0]);

	}
	/**
	 * ジョブの入力リソースのルートにRunListがあれば、それを返す。
	 */
	public IFJdfRunListEx[] getInputRunList() {
		List<IFJdfRunListEx> list = new ArrayList<IFJdfRunListEx>();

		IFJdfResourceEx[] rsArray = getAllResources();

		IFJdfResourceLinkEx[] rlArray = getInputResourceLink(null,null); // INPUT限定

		for (IFJdfResourceLinkEx rlink : rlArray) {
			String nameLink = rlink.getTargetType();
			String refID = rlink.getRefID();

			if (nameLink.equals("RunList")) { // nameに指定した値だけを
					for (IFJdfResourceEx rs : rsArray) {
						// RunListルートのとき
						if (rs.isRunList()) {
							IFJdfRunListEx irs = null;
							try {
								irs = rs.toRunList();
							} catch (WrongElemeTypeException e) {
								e.printStackTrace();
							}
							if (irs != null && irs.getID().equals(refID)) {
								list.add(irs);
							}
						}
					}
			}
		}
		return list.toArray(new IFJdfRunListEx[0]);
	}

	/**
	 * Scans every resource in the document. The exception is thrown if converting a resource to a
	 * page list fails.
	 */
	public IFJdfPageListEx[] getPageListElement() throws WrongElemeTypeException {
		List<IFJdfPageListEx> list = new ArrayList<IFJdfPageListEx>();
		IFJdfResourceEx[] resourceArray = getAllResources();
		for (IFJdfResourceEx rs : resourceArray) {
			if (rs.isPageList()) {
				list.add(rs.toPageList());
			}
		}
		return list.toArray(new IFJdfPageListEx[0]);
	}

	public String getScrExVersion() {
		return mJDFNode.getAttribute("scr:ExVersion");
	}

	/**
	 * A null or empty ID returns null. Otherwise it returns the first resource in document-wide
	 * depth-first order whose ID matches exactly, and skips resources with no ID.
	 */
	public IFJdfResourceEx getResource(String _refId) {
		if(_refId == null || _refId.equals("")) return null;

		IFJdfResourceEx resource = null;
		IFJdfResourceEx[] resourceArray = getAllResources();
		for (IFJdfResourceEx rs : resourceArray) {
			String id = rs.getID();
			if(id == null || id.equals("")) continue;

			if(_refId.equals(id)) {
				resource = rs;
				break;
			}
		}
		return resource;
	}

	/**
	 * Returns the first StrippingParams in depth-first order from the document root, or null when
	 * there is none.
	 */
	public IFJdfStrippingParamsEx getStrippingParams() throws WrongElemeTypeException {
		IFJdfStrippingParamsEx stripping = null;

		IFJdfResourceEx[] resourceArray = getAllResources();
		for (IFJdfResourceEx rs : resourceArray) {
			if(rs.isStrippingParams()) {
				stripping = rs.toStrippingParams();
				break;
			}
		}
		return stripping;
	}

	/**
	 * Same search as above, but the ID must match as well.
	 */
	public IFJdfStrippingParamsEx getStrippingParams(String ID) throws WrongElemeTypeException {
		IFJdfStrippingParamsEx stripping = null;
		IFJdfResourceEx[] resourceArray = getAllResources();
		for (IFJdfResourceEx rs : resourceArray) {
			if(rs.isStrippingParams() && rs.getID().equals(ID)) {
				stripping = rs.toStrippingParams();
				break;
			}
		}
		return stripping;
	}

	public void setID(String ID) {
		mJDFNode.setID(ID);
	}

	/**
	 * Appends a new element named resName to this node's ResourcePool. Unlike addResourceLink,
	 * this does not create the pool when it is missing. A failure is printed and the wrapper is
	 * then built from null.
	 */
	public IFJdfResourceEx addResource(String resName) {
		JDFResourcePool pool = getResourcePool();

		JDFResource resource = null;
		try {
			resource = (JDFResource) pool.appendElement(resName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return JdfResourceEx.createJdfResourceEx(resource);
	}

	/**
	 * Same as the string variant, but attaches the given DOM node to the pool instead of creating
	 * a new element.
	 */
	public IFJdfResourceEx addResource(Node node) {
		JDFResourcePool pool = getResourcePool();

		JDFResource resource = null;
		try {
			resource = (JDFResource) pool.appendChild(node);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return JdfResourceEx.createJdfResourceEx(resource);
	}

	/**
	 * Reuses the first existing AuditPool child and appends one only when none exists, so repeated
	 * calls return a wrapper over the same pool.
	 */
	public IFJdfElementEx addAuditPool() {
		KElement[] elements = getElement().getChildElementArray();
		for (int i = 0; i < elements.length; i++) {
			KElement element = elements[i];
			if(element.getNodeName().equals("AuditPool")){
				return new JdfElementEx((JDFAuditPool) element);
			}
		}
		KElement element = getElement().appendElement("AuditPool");
		return new JdfElementEx((JDFAuditPool) element);
	}

	private JDFResourcePool getResourcePool() {
		JDFResourcePool pool = mJDFNode.getResourcePool();
		return pool;
	}

	/**
	 * Creates the ResourceLinkPool on demand, so this works on a node that had no links. Append
	 * failures are printed and the wrapper is built from null.
	 */
	public IFJdfResourceLinkEx addResourceLink(String resName) {
		JDFResourceLinkPool pool = getResourceLinkPool();
		if (pool == null) {
			pool = addResourceLinkPool();
		}
		JDFResourceLink resLink = null;
		try {
			resLink = (JDFResourceLink) pool.appendElement(resName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return JdfResourceLinkEx.createJdfResourceLinkEx(resLink);
	}

	private JDFResourceLinkPool addResourceLinkPool() {
		JDFResourceLinkPool newPool = mJDFNode.appendResourceLinkPool();
		return newPool;
	}

	private JDFResourceLinkPool getResourceLinkPool() {
		JDFResourceLinkPool pool = mJDFNode.getResourceLinkPool();
		return pool;
	}

	/**
	 * Passes jobPart to JDFLib's addJDFNode, which appends a new child JDF node. On any exception
	 * it prints the stack trace and returns null.
	 */
	public IFJdfProcessEx addJDF(String jobPart) {
		IFJdfProcessEx jdf = null;
		try {
			JDFNode newNode = mJDFNode.addJDFNode(jobPart);
			jdf = new JdfProcessEx();
			((JdfProcessEx) jdf).setNode(newNode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jdf;
	}

	public void setJobID(String jobID) {
		mJDFNode.setJobID(jobID);
	}

	public void setJobPartID(String jobPartID) {
		mJDFNode.setJobPartID(jobPartID);
	}

	public IFJdfElementEx addResourcePool() {
		return  JdfElementEx.createJdfElementEx(mJDFNode.appendResourcePool());
	}

	public void setDescriptiveName(String newName) {
		mJDFNode.setDescriptiveName(newName);
	}

	/**
	 * The status name is mapped through EnumNodeStatus.getEnum. Exceptions are printed and not
	 * rethrown.
	 */
	public void setStatus(String status) {
		try {
			mJDFNode.setStatus(JDFElement.EnumNodeStatus.getEnum(status));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The argument must be a JdfProcessEx, because of the cast. Its node is removed from this
	 * node's direct children.
	 */
	public void removeChildJdf(IFJdfProcessEx jdf) {
		mJDFNode.removeChild(((JdfProcessEx)jdf).getNode());
	}

	/**
	 * The ID is looked up document-wide by getResource, while removeChild runs on this node's own
	 * ResourcePool.
	 */
	public void removeResource(String Id) {
		IFJdfResourceEx jdf = getResource(Id);
		getResourcePool().removeChild(((JdfResourceEx)jdf).getResource());
	}

	/**
	 * The link is looked up by refID among this node's own links and removed from this node's own
	 * ResourceLinkPool.
	 */
	public void removeResourceLink(String ref) {
		IFJdfResourceLinkEx jdf = getResourceLink(ref);
		getResourceLinkPool().removeChild(((JdfResourceLinkEx)jdf).getResource());
	}

	public String[] getICSVersions() {
		return mJDFNode.getICSVersions(false).toArray(new String[0]);
	}

	/**
	 * Joins the versions with single spaces and no trailing space. For example, {"A","B"} gives "A
	 * B", and an empty array gives "".
	 */
	public String getICSVersionsAsString() {
		String[] versions = getICSVersions();
		StringBuffer ret = new StringBuffer();
		int num = versions == null ? 0 : versions.length;
		for (int i=0;i<num;i++) {
			ret.append(versions[i]);
			if ((num-1) != i) {
				ret.append(" ");
			}
		}
		return ret.toString();
	}

	/**
	 * The false argument is passed to JDFLib's getMaxVersion, and the returned enum's name is
	 * given back as the version string.
	 */
	public String getMaxVersion() {
		return mJDFNode.getMaxVersion(false).getName();
	}

	/**
	 * A null or empty name returns null; otherwise it returns an array, possibly empty. The search
	 * covers the whole document from the root and requires an exact node-name match, skipping
	 * resources with no name.
	 */
	public IFJdfResourceEx[] getResourceincludeChild(String resName) {
		if (resName == null || resName.equals("")) {
			return null;
		}

		IFJdfResourceEx[] rss = getAllResources();
		List<IFJdfResourceEx> list = new ArrayList<IFJdfResourceEx>();
		for (IFJdfResourceEx rs : rss) {
			String name = rs.getNodeName();
			if (name == null || name.equals("")) {
				continue;
			}
			if (resName.equals(name)) {
				list.add(rs);
			}
		}
		return list.toArray(new IFJdfResourceEx[0]);
	}
}
