/*
 * Reads a "Class" element describing a class and generates Java source text for it. init copies
 * the element's attributes into the m* fields through setAttribute, and dispatches child elements
 * to setChildNode, which collects package, import and member descriptors. makeTextDocument then
 * appends fixed sections in order: header, package, imports, class line, constants, fields,
 * constructor, clear(), getters, setters, setAttribute, setChildNode and makeTextDocument methods,
 * then the closing brace. Each section loops over mMemberList and lets HJMemberInfo render the
 * per-member text. Members whose mXMLType is "Node" are treated as child elements, and all others
 * as attributes.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.relax;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HJClassInfo {
	//Attribute
	public  final String ATT_ACCESS =				"Access";
	/**
	 * These are instance constants holding the attribute names that setAttribute compares against,
	 * case-sensitively.
	 */
	public  final String ATT_TYPE =					"Type";
	public  final String ATT_NAME =					"Name";
	public  final String ATT_NODENAME =				"NodeName";
	public  final String ATT_PARENTNODENAME =		"ParentNodeName";
	public  final String ATT_EXTENDS =				"Extends";
	public  final String ATT_IMPLEMENTS =			"Implements";
	public  final String ATT_CHILDLISTOBJ =			"ChildListObj";
	
	/**
	 * Defaults used when the Class element omits Access or Type; the other text fields start out
	 * empty.
	 */
	public  String mAccess =  new String("private");
	public  String mType =  new String("class");
	public  String mName =  new String();
	public  String mNodeName =  new String();
	public  String mParentNodeName =  new String();
	public  String mExtends =  new String();
	public  String mImplements =  new String();
	/**
	 * Holds the Member children plus the synthetic mParamList member that ChildListObj adds. Its
	 * order sets the order of every generated section.
	 */
	public  List 		mMemberList =  new ArrayList();
    /**
     * Stays null without a Package child, in which case makePackage emits nothing.
     */
    public  HJPackageInfo 		mPackage =  null;
    
    private List 		mImportList =  new ArrayList();
    
    /**
     * Set by the ChildListObj attribute; when true, makeSetChildNodeMethod adds the generic
     * child-list branch.
     */
    public  boolean     mChildListObjFlag = false;
    
	/**
	 * Returns false without reading anything if the element is not named "Class". All attributes
	 * are applied before any child is read, so a synthetic member added by ChildListObj comes
	 * ahead of the Member children in mMemberList.
	 */
	public boolean init(Element inRoot)
	{
	    int 					attrNum;
	    String 					attrName;
	    String 					attrValue;
	    String 					firstChar;
		
	    if(!"Class".equals(inRoot.getNodeName())){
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
    		// DOM names text, comment and CDATA nodes with a leading '#'; every other child is
    		// cast to Element.
    		if(firstChar.charAt(0) !='#'){//skip text and other '#' nodes
			setChildNode((Element)node);
        	}
        }
        return true;
	}
	
	/**
	 * Attribute names that are not recognized are ignored. For ChildListObj, only the exact value
	 * "true" sets the flag and appends a private List member mParamList, of XML type Node, named
	 * ParamList. Any other value clears the flag.
	 */
	public void setAttribute(String attrName,String attrValue){
		if (attrName.equals(this.ATT_ACCESS))				this.mAccess = attrValue;
	    else if(attrName.equals(ATT_TYPE))					mType = attrValue;
	    else if(attrName.equals(ATT_NAME))					mName = attrValue;
	    else if(attrName.equals(ATT_NODENAME))				mNodeName = attrValue;
	    else if(attrName.equals(ATT_PARENTNODENAME))		mParentNodeName = attrValue;
	    else if(attrName.equals(ATT_EXTENDS))				mExtends = attrValue;
	    else if(attrName.equals(ATT_IMPLEMENTS))			mImplements = attrValue;
	    else if(attrName.equals(ATT_CHILDLISTOBJ)){			
	    	if(attrValue.equals("true"))						
	    	{
	    		mChildListObjFlag = true;
	    		if(attrValue.equals("true"))	{
	    			HJMemberInfo memberElement = new HJMemberInfo();
	    			memberElement.mAccess = "private";
	    			memberElement.mType = "List";
	    			memberElement.mName = "mParamList";
	    			memberElement.mInitValue = "";
	    			memberElement.mAccessor = "true";
	    			memberElement.mXMLType = "Node";
	    			memberElement.mXMLName = "ParamList";
	    			
	    			mMemberList.add(memberElement);
	    		}
	    	}
	    	else	mChildListObjFlag = false;
	    }
	}

	/**
	 * A Package child replaces any earlier one, while Import and Member children are appended in
	 * document order. Other element names return false and are skipped.
	 */
	public boolean setChildNode(Element inRoot){
		
	    HJImportInfo				importElement;
	    HJPackageInfo 				packageElement;
	    HJMemberInfo 				memberElement;
	    String						elementName;

	    elementName = inRoot.getNodeName();

		if(elementName.equals("Package")){
			packageElement = new HJPackageInfo();
			packageElement.init(inRoot);
			mPackage = 	packageElement;
	    	return true;
	    }
	    else if(elementName.equals("Import")){
	    	importElement = new HJImportInfo();
	    	importElement.init(inRoot);
	    	mImportList.add(importElement);
	    	return true;
	    }else if(elementName.equals("Member")){
	    	memberElement = new HJMemberInfo();
	    	memberElement.init(inRoot);
	    	mMemberList.add(memberElement);
	    	return true;
	    }
		return false;
	}

	public void makeTextDocument(StringBuffer SB){
		SB.append(makeTextDocument());
	}
	
	/**
	 * The sections are concatenated in a fixed order, and every generated method lands inside the
	 * class body opened by makeClass.
	 */
	public String makeTextDocument(){
		StringBuffer 	retSB = new StringBuffer();

		retSB.append(makeHeader());

		retSB.append(makePackage());
		
		retSB.append(makeImport());

		retSB.append(makeClass());

		retSB.append(makeConstMember());

		retSB.append(makeMember());

		retSB.append(makeConstructor());

		retSB.append(makeDestructor());

		retSB.append(makeGetterMethod());

		retSB.append(makeSetterMethod());

		retSB.append(makeSetAttributeMethod());

		retSB.append(makeSetChildNodeMethod());

		retSB.append(makeMakeTextDocumentMethod());
        
		retSB.append("\n}");

		return retSB.toString();
	}
	
	/**
	 * This block uses CRLF line endings, while the rest of the generated text uses "\n".
	 */
	public String makeHeader(){
		String str =   "/*\r\n" +
			" * Copyright (C) 2005  EXAMPLE CORP.  All Rights Reserved.\r\n" +
			" *\r\n" +
			" * N O T I C E\r\n" +
			" * THIS MATERIAL IS CONSIDERED A TRADE SECRET BY EXAMPLE CORP.\r\n" +
			" * UNAUTHORIZED ACCESS IS PROHIBITED.\r\n" +
			"*/\r\n\r\n";
		
	    return str;
	}
	
	public String makePackage(){
		if(mPackage != null)	return mPackage.makeTextDocument();
		else					return "";
	}
	
	public String makeImport(){
		StringBuffer 	retSB = new StringBuffer();
		HJImportInfo 	importElement = null;

		for(int i = 0;i<mImportList.size();i++){
			importElement = (HJImportInfo)mImportList.get(i);
			retSB.append(importElement.makeTextDocument());
		}
		return retSB.toString();
	}
	
	/**
	 * Includes a trailing space so makeImplements can follow directly; for example, mExtends
	 * "Base" gives "extends Base ".
	 */
	public String makeExtends(){
		if(mExtends != null && mExtends.length() != 0){
			StringBuffer 	retSB = new StringBuffer();
			retSB.append("extends " + mExtends + " ");
			return retSB.toString();
		}else return "";
	}
	
	public String makeImplements(){
		if(mImplements != null && mImplements.length() != 0){
			StringBuffer 	retSB = new StringBuffer();
			retSB.append("implements " + mImplements + " ");
			return retSB.toString();
		}else return "";
	}
	
	/**
	 * For example, the defaults with mName "Foo" and mExtends "Base" produce "private class Foo
	 * extends Base " followed by a newline and an opening brace.
	 */
	public String makeClass(){
		StringBuffer 	retSB = new StringBuffer();
		retSB.append("\n//==================================================================\n");
		retSB.append("/** Class Definition */\n");
		retSB.append("//==================================================================\n");
		retSB.append(mAccess + " " + mType + " " + mName + " ");
		retSB.append(makeExtends());
		retSB.append(makeImplements());
		retSB.append("\n{\n");

		return retSB.toString();
	}
	
	public String makeConstMember(){
		HJMemberInfo 	mmElement = null;
		StringBuffer 	retSB = new StringBuffer();
		retSB.append("\n\t//==================================================================\n");
		retSB.append("\t/** Constant Member  ---> Move to Constant.java. */\n");
		retSB.append("\t//==================================================================\n");
		
		// For example, mNodeName "Device" yields NODE_DEVICE = "Device". The generated
		// constructor, setChildNode and makeTextDocument all refer to this constant name.
		retSB.append("\tpublic static final String NODE_" + mNodeName.toUpperCase() + " = \"" + mNodeName + "\";\n");
		
		for(int i= 0;i<mMemberList.size();i++){
			mmElement = (HJMemberInfo)mMemberList.get(i);
			retSB.append(mmElement.makeConstant());
		}
		return retSB.toString();
	}
	
	public String makeMember(){
		HJMemberInfo 	mmElement = null;
		StringBuffer 	retSB = new StringBuffer();
	
		retSB.append("\n\t//==================================================================\n");
		retSB.append("\t/** Member */\n");
		retSB.append("\t//==================================================================\n");

		for(int i= 0;i<mMemberList.size();i++){
			mmElement = (HJMemberInfo)mMemberList.get(i);
			retSB.append(mmElement.makeDefinition());
		}
		return retSB.toString();
	}

	public String makeConstructor(){
		StringBuffer 	retSB = new StringBuffer();
	
		retSB.append("\n\t//==================================================================\n");
		retSB.append("\t/** Constructor */\n");
		retSB.append("\t//==================================================================\n");
		// mParentNodeName is inserted as raw source, not quoted, so the ParentNodeName attribute
		// must be a Java expression valid in the generated class, such as a constant name.
		retSB.append("\tpublic " + mName + "()\n\t{\n\t\tsuper(NODE_" + mNodeName.toUpperCase() + "," + mParentNodeName + ");\n\t}\n");

		return retSB.toString();
	}

	public String makeDestructor(){

		HJMemberInfo 	mmElement = null;
		StringBuffer 	retSB = new StringBuffer();
	
		retSB.append("\n\t//==================================================================\n");
		retSB.append("\t/** Destructor */\n");
		retSB.append("\t//==================================================================\n");
		// The generated clear() resets attribute members first and then node members, through two
		// passes over the same list.
		retSB.append("\tpublic void clear()\n\t{\n");

		//Attribute First!	
		retSB.append("\n\t\t//1. Attribute at first \n");
		for(int i= 0;i<mMemberList.size();i++){
			mmElement = (HJMemberInfo)mMemberList.get(i);
			if(!mmElement.mXMLType.equals("Node"))
				retSB.append(mmElement.makeClear());
		}
	
		//Node Second!
		retSB.append("\n\t\t//2. Node second \n");
		for(int i= 0;i<mMemberList.size();i++){
			mmElement = (HJMemberInfo)mMemberList.get(i);
			if(mmElement.mXMLType.equals("Node"))
				retSB.append(mmElement.makeClear());
		}
		retSB.append("\t}\n");

		return retSB.toString();
	}

	public String makeGetterMethod(){

		HJMemberInfo 	mmElement = null;
		StringBuffer 	retSB = new StringBuffer();

		retSB.append("\n\t//==================================================================\n");
		retSB.append("\t/** Getter */\n");
		retSB.append("\t//==================================================================\n");

		for(int i= 0;i<mMemberList.size();i++){
			mmElement = (HJMemberInfo)mMemberList.get(i);
			retSB.append(mmElement.makeGetter());
		}
		return retSB.toString();
	}

	public String makeSetterMethod(){

		HJMemberInfo 	mmElement = null;
		StringBuffer 	retSB = new StringBuffer();

		retSB.append("\n\t//==================================================================\n");
		retSB.append("\t/** Setter */\n");
		retSB.append("\t//==================================================================\n");

		for(int i= 0;i<mMemberList.size();i++){
			mmElement = (HJMemberInfo)mMemberList.get(i);
			retSB.append(mmElement.makeSetter());
		}
		return retSB.toString();
	}

	public String makeSetAttributeMethod(){
		HJMemberInfo 	mmElement = null;
		StringBuffer 	retSB = new StringBuffer();
		int listNumber = 0;

		retSB.append("\n\t//==================================================================\n");
		retSB.append("\t/** setAttribute */\n");
		retSB.append("\t//==================================================================\n");
		retSB.append("\tpublic void setAttribute(String att, String value)\n\t{\n");

		// The first non-Node member opens an if, and later ones use else if. For example, XMLName
		// "Id" gives if(att.equals(ATT_ID)) calling setAttId(value). With no attribute members the
		// method body is empty.
		for(int i= 0;i<mMemberList.size();i++){
			mmElement = (HJMemberInfo)mMemberList.get(i);
			if( ! mmElement.mXMLType.equals("Node")){
				if(listNumber == 0) retSB.append("\t\tif(att.equals(ATT_");
				else                retSB.append("\t\telse if(att.equals(ATT_");
				retSB.append(mmElement.mXMLName.toUpperCase() +"))\t{" + "setAtt" + mmElement.mXMLName + "(value);}\n");
				listNumber++;
			}
		}
		retSB.append("\t}\n");
		return retSB.toString();
	}

	public String makeSetChildNodeMethod(){
		HJMemberInfo 	mmElement = null;
		StringBuffer 	retSB = new StringBuffer();
		int listNumber = 0;

		retSB.append("\n\t//==================================================================\n");
		retSB.append("\t/** setChildNode */\n");
		retSB.append("\t//==================================================================\n");
		retSB.append("\tpublic boolean setChildNode(Element inChild) throws ServiceImplException\n\t{\n");
	
		for(int i= 0;i<mMemberList.size();i++){
			mmElement = (HJMemberInfo)mMemberList.get(i);
			if( mmElement.mXMLType.equals("Node")){
				// The childNodeName declaration is emitted once, before the first Node member's
				// fragment. ChildListObj="true" always adds a Node-type member, so this
				// declaration is in place whenever the block below uses childNodeName.
				if(listNumber == 0){
					retSB.append("\t\tString childNodeName = inChild.getNodeName();\n");
					listNumber++;
				}
				retSB.append(mmElement.makeSetChildNodeMethod());
			}
		}
		// The generated fallback builds the child through Factory.createJMFNodeObj. It adds the
		// child to mParamList when the child's parent name is NODE_ANY or this class's node
		// constant, and returns false otherwise.
		if(mChildListObjFlag)	{
			retSB.append("\n");
			retSB.append("\t\tXMLEntity newChild = Factory.createJMFNodeObj(childNodeName);\n");
			retSB.append("\t\tString parentNodeName = newChild.getParentNodeName();\n");
			retSB.append("\t\tif(parentNodeName.equals(NODE_ANY)){\n");
			retSB.append("\t\t\tnewChild.init(inChild);\n");
			retSB.append("\t\t\tmParamList.add(newChild);\n\t\t}\n");
			retSB.append("\t\telse if(parentNodeName.equals(NODE_" + mNodeName.toUpperCase() +")){\n");
			retSB.append("\t\t\tnewChild.init(inChild);\n");
			retSB.append("\t\t\tmParamList.add(newChild);\n\t\t}\n");
			retSB.append("\t\telse{\n");
			retSB.append("\t\t\tnewChild = null;\n");
			retSB.append("\t\t\treturn false;\n\t\t}\n");
		}
		retSB.append("\t\treturn false;\n");
		retSB.append("\t}\n");

		return retSB.toString();
	}

	public String makeMakeTextDocumentMethod(){
		HJMemberInfo 	mmElement = null;
		StringBuffer 	retSB = new StringBuffer();
		
		retSB.append("\n\t//==================================================================\n");
		retSB.append("\t/** MakeTextDocument */\n");
		retSB.append("\t//==================================================================\n");
		retSB.append("\tpublic String makeTextDocument() throws ServiceImplException\n\t{\n");
		retSB.append("\t\tStringBuffer retStr = new StringBuffer();\n");
		// The start tag is left open so the attribute members can write their text into it before
		// ">" closes it.
		retSB.append("\t\tretStr.append(\"<\" + NODE_" + mNodeName.toUpperCase() +");\n");

		//Attribute first!	
		retSB.append("\n\t\t//1. Attribute at first \n");
		for(int i= 0;i<mMemberList.size();i++){
			mmElement = (HJMemberInfo)mMemberList.get(i);
			if(!mmElement.mXMLType.equals("Node"))
				retSB.append(mmElement.makeMakeTextDocument());
		}
		// The doubled backslash puts an escape sequence into the generated source, so the
		// generated string, not this generator's output, contains the newline.
		retSB.append("\t\tretStr.append(\">\\n\");\n");

		//Node Second!
		retSB.append("\n\t\t//2. Node second \n");
		for(int i= 0;i<mMemberList.size();i++){
			mmElement = (HJMemberInfo)mMemberList.get(i);
			if(mmElement.mXMLType.equals("Node"))
				retSB.append(mmElement.makeMakeTextDocument());
		}
		retSB.append("\t\tretStr.append(\"</\" + NODE_" + mNodeName.toUpperCase() +" + \">\\n\");\n");
		retSB.append("\t\treturn retStr.toString();\n");
		
		retSB.append("\t}\n");

		return retSB.toString();
	}
}
