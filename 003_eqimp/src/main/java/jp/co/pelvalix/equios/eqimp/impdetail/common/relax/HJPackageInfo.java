/*
 * Reads the Name attribute of a Package element and renders it as a Java package declaration. init
 * checks the tag and copies the attributes; any child elements are offered to setChildNode, which
 * rejects them.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.relax;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HJPackageInfo {

	
	public final String ATT_NAME = "Name";
	public String mName = new String();
	
	//タグ： Package
    public boolean init(Element element){
    	// Any other tag returns false and leaves mName unchanged.
    	if (!"Package".equals(element.getNodeName()))
    		return false;

    	NamedNodeMap atb = element.getAttributes();
    	int len = atb.getLength();
    	String nodeName = null;
    	String atbValue = null;
    	for(int i=0; i<len; i++){
    		nodeName = atb.item(i).getNodeName();
    		atbValue = element.getAttribute(nodeName);
    		setAttribute(nodeName, atbValue);
    	}

    	String childNodeName = null;
    	NodeList childNodes = element.getChildNodes();
    	Node childNode = null;
    	for(int i=0; i<childNodes.getLength(); i++){
    		childNode = childNodes.item(i);
    		childNodeName = childNode.getNodeName();
    		if((childNodeName.charAt(0) != '#'))
    			setChildNode((Element)childNode);
    	}
    	
    	return true;
    }

    public void setAttribute(String nodeName, String atbValue){

    	// Every other attribute is ignored.
    	if(nodeName.equals(ATT_NAME))
    		mName = atbValue;
    	
    	return;
    }
    
    /**
     * Always returns false, so child elements of Package are ignored.
     */
    public boolean setChildNode(Element child){
    	return false;
    }   


    /**
     * Appends the same text the no-argument overload returns; for example, Name "a.b" gives
     * "package a.b;\n".
     */
    public void makeTextDocument(StringBuffer retStr){
    	retStr.append(makeTextDocument());
    }
    
    public String makeTextDocument(){

	   	return  new String("package " + mName + ";\n");
    }

}
