/*
 * Top of a resource node tree: a node with a type attribute in place of a name, holding its own
 * child list and map. It reads node and map elements the way Node does and writes itself as a root
 * element, with the map before the children. It searches by handing the whole path to each
 * top-level child in turn, so its own name plays no part.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.resource;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

public class Root extends Node {

  public final static String NODE_ROOT = "root";

  public final static String ATT_TYPE = "type";

  /**
   * These fields hide Node's; the overridden getters return them, so inherited methods that use
   * getNodeNode or getNodeMap, such as merge and addChildNode, work on Root's copies.
   */
  private Map mMap = new Map();

  private List mNodeList = new ArrayList();

  private String mType = "";

  public Root() {
    super(NODE_ROOT, null);
  }

  public void clear() {
    mType = null;
    if (mNodeList != null) {
      Node mNode = null;
      for (int i = 0; i < mNodeList.size(); i++) {
        mNode = (Node) mNodeList.get(i);
        mNode.clear();
      }
      mNodeList.clear();
    }
    mNodeList = null;
    mMap = null;
  }

  // Get
  public List getNodeNode() {
    return mNodeList;
  }

  public Map getNodeMap() {
    return mMap;
  }

  public String getAtttype() {
    return mType;
  }

  // Set
  public void setNodeNode(List nodenode) {
    mNodeList = nodenode;
  }

  public void setNodeMap(Map nodemap) {
    mMap = nodemap;
  }

  public void setAtttype(String atttype) {
    mType = atttype;
  }

  // Mutator
  public void setAttribute(String type, String attribute) {
    if (type.equals(ATT_TYPE)) {
      setAtttype(toNormalString(attribute));
    }
  }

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
      newMap.init(element);
      setNodeMap(newMap);
      return true;
    }
    return false;
  }

  // Visitor
  public String makeTextDocument() throws ServiceException {
    StringBuffer sb = new StringBuffer();
    sb.append("<" + NODE_ROOT + "");
    // The attribute is left out only after clear() has set the type to null; by default it is
    // written as type="".
    if (mType != null) {
      sb.append(" type=" + "\"" + toXMLString(mType) + "\"");
    }
    sb.append(">\n");
    if (mMap != null) {
      sb.append(mMap.makeTextDocument());
    }
    if (mNodeList != null) {
      Node mNode = null;
      for (int i = 0; i < mNodeList.size(); i++) {
        mNode = (Node) mNodeList.get(i);
        mNode.makeTextDocument(sb);
      }
    }
    sb.append("</" + NODE_ROOT + ">\n");
    return sb.toString();
  }

  /**
   * Example: the path a/b is passed unchanged to each child until one named a resolves it; a null
   * path or no match gives null.
   */
  public Node searchNode(String path) {
    Node findNode = null;
    // 子ノードまでサーチを行う
    for (int i = 0; i < mNodeList.size(); i++) {
      findNode = ((Node) mNodeList.get(i)).searchNode(path);
      if (findNode != null) {
        return findNode;
      }
    }
    return null;
  }

}
