/*
 * Holds one import declaration read from an "Import" element and renders it as a Java import line;
 * HJClassInfo collects these and emits them after the package line. init walks attributes and
 * child elements the same way HJClassInfo.init does, but only Name is kept, and no child elements
 * are recognized.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.relax;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HJImportInfo {
	//Attribute
	public final String ATT_NAME =				"Name";
	
	public String mName = new String();
	
	public HJImportInfo(){
		
	}
	/**
	 * Returns false without changes when the element is not named "Import".
	 */
	public boolean init(Element inRoot){
	    int 					attrNum;
	    String 					attrName;
	    String 					attrValue;
	    String 					firstChar;
		
	    if(!"Import".equals(inRoot.getNodeName())){
			return false;
	    }
	    
		NamedNodeMap attributes = inRoot.getAttributes();
        attrNum = attributes.getLength();
        Node attrNode = null;
        for (int i = 0; i < attrNum; i++) {
        	attrNode = attributes.item(i);
			attrName = attrNode.getNodeName();
			attrValue = inRoot.getAttribute(attrName);
			setAttribute(attrName,attrValue);
		}
        NodeList childList = inRoot.getChildNodes();
		int nodeNum = childList.getLength();
        Node node = null;
        for (int i = 0; i<nodeNum; i++){
    		node = childList.item(i);
    		firstChar = node.getNodeName();
    		// Nodes named with a leading '#', such as text and comments, are skipped; other
    		// children are cast to Element.
    		if(firstChar.charAt(0) !='#'){//skip text and other '#' nodes
			setChildNode((Element)node);
        	}
        }
        return true;
	}
	/**
	 * Only the case-sensitive Name attribute is stored; others are ignored.
	 */
	public void setAttribute(String attrName,String attrValue){
		if(attrName.equals(ATT_NAME))
			mName = attrValue;
	}
	/**
	 * No child elements are recognized, so every child returns false and is ignored.
	 */
	public boolean setChildNode(Element inRoot){ 
		return false;
	}
	public void makeTextDocument(StringBuffer SB){
		SB.append(makeTextDocument());
	}
	public String makeTextDocument(){
		// For example, mName "java.util.List" gives "import java.util.List;" followed by a
		// newline.
		return new String("import " + mName + ";\n");
	}
}
