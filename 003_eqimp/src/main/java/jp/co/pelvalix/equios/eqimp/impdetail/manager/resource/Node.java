/*
 * Models one element of an XML resource tree: a named node with an ordered list of child Node
 * objects and one Map of key/value entries. setAttribute and setChildNode fill it from DOM input.
 * makeTextDocument writes it back as a node element, with the map before the children. searchNode
 * walks the tree by name paths split on slashes or backslashes, and merge folds another tree into
 * this one by child name and entry key. Methods that reach the list and map through getNodeNode
 * and getNodeMap also work on Root, which overrides those getters.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.resource;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

public class Node extends XMLEntity implements ResourceNode {

  public final static String NODE_NODE = "node";

  public final static String ATT_NAME = "name";

  /**
   * Children in document order; every element is cast to Node when read. clear() sets it to null,
   * after which getNodeNode returns null.
   */
  private List mNodeList = new ArrayList();

  /**
   * Starts as the empty string because searchNode calls equals on it, so a node that was never
   * named matches only an empty first path segment; clear() sets it to null.
   */
  private String mName = "";

  /**
   * Entry container for this node; setChildNode replaces it with each map element read, so only
   * the last map element is kept.
   */
  private Map mMap = new Map();

  public Node() {
    super(NODE_NODE, null);
  }

  /**
   * @param name
   * @param attribute
   */
  protected Node(String name, String attribute) {
    super(name, attribute);
  }

  /**
   * @see jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity#clear()
   */
  public void clear() {
    // Children are cleared depth-first before the list is emptied and dropped; the map is left in
    // place.
    mName = null;
    if (mNodeList != null) {
      Node mNode = null;
      for (int i = 0; i < mNodeList.size(); i++) {
        mNode = (Node) mNodeList.get(i);
        mNode.clear();
      }
      mNodeList.clear();
    }
    mNodeList = null;
  }

  // Get
  public List getNodeNode() {
    return mNodeList;
  }

  public String getAttname() {
    return mName;
  }

  public Map getNodeMap() {
    return mMap;
  }

  // Set
  public void setNodeNode(List nodenode) {
    mNodeList = nodenode;
  }

  public void setAttname(String attname) {
    mName = attname;
  }

  public void setNodeMap(Map nodemap) {
    mMap = nodemap;
  }

  // Mutator
  public void setAttribute(String type, String attribute) {
    // Only the name attribute is taken; any other attribute name is ignored without error.
    if (type.equals(ATT_NAME)) {
      setAttname(toNormalString(attribute));
    }
  }

  /**
   * Returns true when the element was consumed: a node element becomes a new child appended at the
   * end, and a map element replaces the current map. Any other element name returns false and
   * leaves this node unchanged.
   */
  public boolean setChildNode(Element element) throws ServiceException {
    String type = element.getNodeName();
    if (type.equals(NODE_NODE)) {
      Node newNode = new Node();
      newNode.init(element);
      mNodeList.add(newNode);
      return true;
    }
    if (type.equals("map")) {
      Map newMap = new Map();
      // The new map is attached before init, so it is already this node's map while it is being
      // filled.
      mMap = newMap;
      newMap.init(element);
      return true;
    }
    return false;
  }

  // Accessor
  public String getAttribute(String type) {
    if (type.equals(ATT_NAME)) {
      // A null name yields null instead of escaped text.
      return mName == null ? null : toXMLString(mName);
    }
    return null;
  }

  // visiter
  public String makeTextDocument() throws ServiceException {
    // Output order is fixed: the opening tag with the name attribute written by the inherited
    // helper, then the map, then each child in list order, then the closing tag.
    StringBuffer sb = new StringBuffer();
    sb.append("<" + NODE_NODE + "");
    makeTextDocument(sb, ATT_NAME);
    sb.append(">\n");
    if (mMap != null)
      mMap.makeTextDocument(sb);
    if (mNodeList != null) {
      Node mNode = null;
      for (int i = 0; i < mNodeList.size(); i++) {
        mNode = (Node) mNodeList.get(i);
        mNode.makeTextDocument(sb);
      }
    }
    sb.append("</" + NODE_NODE + ">\n");
    return sb.toString();
  }

  public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
  }

  /**
   * Matches the first path segment against this node's name and recurses into the children with
   * the rest. Example: for node a with child b holding child c, the path /a/b/c loses its leading
   * slash and a matches. The rest /b/c goes to b, which strips it to b/c, matches, and passes /c
   * to c, which returns itself. A null path, or a first segment that differs, gives null.
   */
  public Node searchNode(String path) {
    if (path == null)
      return null;
    String nodePath = path;
    if (nodePath.startsWith("/") || nodePath.startsWith("\\")) {
      nodePath = new String(nodePath.substring(1));
    }

    String currentPath = null;
    String parentPath = null;
    // A forward slash past position 0 always decides the split, and the first backslash is used
    // only when there is none, so a\b/c splits into a\b and /c.
    int index = 0;
    // 対象
    if ((index = nodePath.indexOf("/")) <= 0
        && (index = nodePath.indexOf("\\")) <= 0) {
      currentPath = nodePath;
    } else {
      currentPath = nodePath.substring(0, index);
    }

    // パスの先頭の名称が一致しない場合は、即リターン
    if (!mName.equals(currentPath)) {
      return null;
    }
    // 自分自身が現在のノードを探すパスと一致した
    if (nodePath.equals(currentPath)) {
      return this;
    }
    // The rest keeps its leading separator, which the child's searchNode strips.
    parentPath = nodePath.substring(index, nodePath.length());
    Node findNode = null;
    // 子ノードまでサーチを行う
    for (int i = 0; i < mNodeList.size(); i++) {
      // Children are searched depth-first in list order and the first match is returned, so a
      // duplicate name hides the later subtree.
      findNode = ((Node) mNodeList.get(i)).searchNode(parentPath);
      if (findNode != null) {
        return findNode;
      }
    }
    return null;
  }

  public String searchKeyValue(String key) {
    return mMap.searchKeyValue(key);
  }

  /**
   * A child whose name matches one already here is merged recursively; otherwise the incoming
   * child object itself is appended, so both trees then share it. An entry whose key exists has
   * its value overwritten; otherwise the incoming Entry is appended. Example: merging entries x=1,
   * z=3 into x=0, y=2 gives x=1, y=2, z=3.
   */
  public void merge(Node node) {
    List childNodeList = node.getNodeNode();
    if (childNodeList != null && childNodeList.size() > 0) {
      Node[] nodeArray = (Node[]) childNodeList
          .toArray(new Node[childNodeList.size()]);
      Node newNode = null;
      Node thisNode = null;
      for (int i = 0; i < nodeArray.length; i++) {
        newNode = nodeArray[i];
        thisNode = containsChildNode(newNode);
        if (thisNode == null) {
          getNodeNode().add(newNode);
        }
        // 同一名のノードがある場合は、再帰的にマージを行う。
        else {
          thisNode.merge(newNode);
        }
      }
    }
    List nodeMap = node.getNodeMap().getNodeMode();
    if (nodeMap != null && nodeMap.size() > 0) {
      Entry[] mapArray = (Entry[]) nodeMap.toArray(new Entry[nodeMap.size()]);
      Entry newEntry = null;
      Entry thisEntry = null;
      for (int i = 0; i < mapArray.length; i++) {
        newEntry = mapArray[i];
        thisEntry = equalsEntry(newEntry);
        if (thisEntry == null) {
          getNodeMap().getNodeMode().add(newEntry);
        }
        // 同一キーネームの属性値がある場合は、上書きする
        else {
          thisEntry.setAttvalue(newEntry.getAttvalue());
        }
      }
    }
  }

  /**
   * 子に同じ名称のノードが存在していないかを確認する。
   */
  public Node containsChildNode(Node node) {
    // Looks up by the given node's name, not by identity; a null node gives null.
    if (node != null) {
      return containsChildNode(node.getAttname());
    }
    return null;
  }

  /**
   * Linear scan for the first child whose name equals nodeName; a null name, a null or empty list,
   * or no match gives null.
   */
  public Node containsChildNode(String nodeName) {
    if (nodeName != null) {
      List childNodeList = getNodeNode();
      if (childNodeList != null && childNodeList.size() > 0) {
        Node[] nodeArray = (Node[]) childNodeList
            .toArray(new Node[childNodeList.size()]);
        Node thisNode = null;
        for (int i = 0; i < nodeArray.length; i++) {
          thisNode = nodeArray[i];
          if (thisNode.getAttname().equals(nodeName)) {
            return thisNode;
          }
        }
      }
    }
    return null;
  }

  public Entry equalsEntry(Entry entry) {
    if (entry != null) {
      return equalsEntry(entry.getAttkey());
    }
    return null;
  }

  /**
   * Same scan over this node's map entries, comparing keys; a null key or no match gives null.
   */
  public Entry equalsEntry(String keyName) {
    if (keyName != null) {
      List mapList = getNodeMap().getNodeMode();
      if (mapList != null && mapList.size() > 0) {
        Entry[] mapArray = (Entry[]) mapList.toArray(new Entry[mapList.size()]);
        Entry thisEntry = null;
        for (int i = 0; i < mapArray.length; i++) {
          thisEntry = mapArray[i];
          if (thisEntry.getAttkey().equals(keyName)) {
            return thisEntry;
          }
        }
      }
    }
    return null;
  }

  /**
   * Appends a new named child without checking for an existing one; call containsChildNode first
   * to keep names unique.
   */
  public Node addChildNode(String nodeName) {
    List nodeList = getNodeNode();
    Node newNode2 = new Node();
    newNode2.setAttname(nodeName);
    nodeList.add(newNode2);
    return newNode2;
  }

  /**
   * Appends a new Entry without checking existing keys; equalsEntry finds one already present.
   */
  public Entry addEntry(String key, String value) {
    List mapList = getNodeMap().getNodeMode();
    Entry entry = new Entry();
    entry.setAttribute(key, value);
    mapList.add(entry);
    return entry;
  }

  /**
   * Exposes the child list through the ResourceNode view, in list order.
   */
  public ResourceNode[] getResourceNode() {
    return (ResourceNode[]) getNodeNode().toArray(new ResourceNode[0]);
  }

  public String name() {
    return getAttname();
  }

  /**
   * The map itself serves as this node's entry list.
   */
  public ResourceEntryList getResourceEntryList() {
    return mMap;
  }
}
