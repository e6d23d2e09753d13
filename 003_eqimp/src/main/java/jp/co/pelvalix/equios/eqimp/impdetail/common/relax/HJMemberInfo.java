/*
 * Holds the attributes of one Member element and turns them into Java source fragments: a field
 * declaration, a name constant, clear code, a getter, setters, serialization code and child-node
 * dispatch code. init copies the element's attributes through setAttribute, and each make method
 * then builds its string only from those fields, falling back on the field defaults where an
 * attribute was absent. The fragments refer to names such as retStr, inChild, childNodeName, StrTo
 * and XMLEntity, and the surrounding generated class has to supply those names. isPrimitive
 * selects many of the branches, because primitive members are handled as plain values and never as
 * objects.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.relax;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HJMemberInfo {
	
	//ここで設定されていない型は、new を行う
	public final String[] primitive = {"byte", "short", "char", "int", "long", "float", "double", "boolean"};

    /**
     * setAttribute matches these attribute names exactly and case-sensitively, so an attribute
     * named "type" is ignored.
     */
    public final String ATT_ACCESS = "Access";
    public final String ATT_TYPE = "Type";
    public final String ATT_NAME = "Name";
    public final String ATT_INITVALUE = "InitValue";
    public final String ATT_CHILDNODETYPE = "ChildNodeType";
    public final String ATT_ACCESSOR = "Accessor";
    public final String ATT_XMLTYPE = "XMLType";
    public final String ATT_XMLNAME = "XMLName";

    //public, private, protected, なし
    public String mAccess = new String("private");
    //変数の型
    public String mType = new String("String");
    //名前
    public String mName = new String();
    //初期値
    public String mInitValue = new String("");
    //Listの場合、子供のタイプ
    public String mChildNodeType = new String();
    //取得メソッドと登録メソッドを作成する
    public String mAccessor = new String("true");
    //Attribute タイプか、他のXMLのタイプか設定
    public String mXMLType = new String("Node");
    //名前
    public String mXMLName = new String();

    /**
     * Any tag other than Member returns false and leaves the defaults untouched. Child elements
     * are handed to setChildNode, which rejects every one of them.
     */
    public boolean init(Element element){
    	if (!"Member".equals(element.getNodeName()))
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

    /**
     * Unknown attribute names fall through every branch and are dropped without notice.
     */
    public void setAttribute(String nodeName, String atbValue){

    	if(nodeName.equals(ATT_ACCESS))
    		mAccess = atbValue;
    	else if(nodeName.equals(ATT_TYPE))
    		mType = atbValue;
    	else if(nodeName.equals(ATT_NAME))
    		mName = atbValue;
    	else if(nodeName.equals(ATT_INITVALUE))
    		mInitValue = atbValue;
    	else if(nodeName.equals(ATT_CHILDNODETYPE))
    		mChildNodeType = atbValue;
    	else if(nodeName.equals(ATT_ACCESSOR))
    		mAccessor = atbValue;
    	else if(nodeName.equals(ATT_XMLTYPE))
    		mXMLType = atbValue;
    	else if(nodeName.equals(ATT_XMLNAME))
    		mXMLName =atbValue;
    return;
    }
    
    /**
     * Always returns false, so nested elements inside a Member have no effect.
     */
    public boolean setChildNode(Element child){
    	return false;
    }
    

    /*以下の特殊タグを含むので、入れ替えて出力すること
	 * //変数の型
	 * // 変数名 = 初期値;  
	*/
    public String makeDefinition(){
    	StringBuffer sb = new StringBuffer();
    	// Every declaration gets an initializer. For example, Access "public", Type "int", Name
    	// "mCount" and InitValue "5" produce "\tpublic int mCount = (int)5;\n".
    	sb.append("\t" + mAccess + " " + mType + " " + mName + " = ");

    	if(isPrimitive()){
    		if(mType.equals("boolean"))
    			sb.append("(boolean)" + mInitValue + ";\n");
    		else if(mType.equals("int"))
    			sb.append("(int)" + mInitValue + ";\n");
    		else if(mType.equals("double"))
    			sb.append("(double)" + mInitValue + ";\n");
    		else if(mType.equals("float"))
    			sb.append("(float)" + mInitValue + ";\n");
    		else if(mType.equals("long"))
    			sb.append("(long)" + mInitValue + ";\n");
    		else if(mType.equals("short"))
    			sb.append("(short)" + mInitValue + ";\n");
    		else if(mType.equals("byte"))
    			sb.append("(byte)" + mInitValue + ";\n");
    		else if(mType.equals("char"))
    			sb.append("(char)" + mInitValue + ";\n");

       	}
    	else if(mInitValue.equals("null"))
    		sb.append("null;\n");
    	else if(mType.equals("String"))
    		sb.append("\"" + mInitValue + "\";\n");
    	else if(mType.equals("List"))
    		sb.append("new ArrayList();\n");
    	else if(mType.equals("Calendar"))
    		sb.append("Calendar.getInstance();\n");
    	else
    		sb.append("new " + mType + "(" + mInitValue + ");\n");
    	

    	return sb.toString();
    }

    /*以下の特殊タグを含むので、入れ替えて出力すること
     * public static final String NODE_XMLNAME = "xmlName";
     * public static final String ATT_XMLNAME = "xmlName";
    */
    public String makeConstant(){
    	
    	// The constant name is XMLName in upper case and its value is XMLName unchanged, so Node
    	// with "Entry" gives NODE_ENTRY = "Entry". Other XMLType values produce no constant.
    	if(mXMLType.equals("Node")){
    		return "\tpublic static final String NODE_" +
    		mXMLName.toUpperCase() + " = \"" + mXMLName + "\";\n";
    	}else if(mXMLType.equals("Attribute")){
    		return "\tpublic static final String ATT_" +
    		mXMLName.toUpperCase() + " = \"" + mXMLName + "\";\n";
    	}

    	return "";
    }

	/*以下の特殊タグを含むので、入れ替えて出力すること
	* 
	 * //すでに設定されている場合は削除 （Listは、要素も削除）
	 * if(mName != null){
	 * 		mName.clear();
	 * 		mName = null;
	 * }

	 * //すでに設定されている場合は削除 
	 * if(mName != null)
	 * 		mName.clear();
	 * mName = null;
	 * */
    public String makeClear(){
    	
    	StringBuffer sb = new StringBuffer();
    	
    	//primitiveの場合は呼び出さない
    	if(isPrimitive()){
    		return "";
    	}

    	// The member named mParamList is special-cased: its elements are cast to XMLEntity and
    	// cleared before the list itself is cleared and nulled.
    	if(mName.equals("mParamList")){
			sb.append("\t\tXMLEntity child;\n");
			sb.append("\t\tfor(int i=0; i<mParamList.size(); i++){\n");
			sb.append("\t\t\tchild = (XMLEntity)mParamList.get(i);\n");
			sb.append("\t\t\tchild.clear();\n\t\t}\n");
			sb.append("\t\tmParamList.clear();\n");
			sb.append("\t\tmParamList = null;\n");
    		return sb.toString();
    	}
    	else if(mType.equals("List")){ //Listの場合は、子供の型を利用する
			sb.append("\t\tif(" + mName + " != null){\n");
			sb.append("\t\t\t" + mChildNodeType + " obj= null;\n");
			sb.append("\t\t\tfor(int i=0; i<" + mName + ".size(); i++){\n");
			sb.append("\t\t\t\tobj = (" + mChildNodeType + ")" + mName + ".get(i);\n");
			sb.append("\t\t\t\tobj.clear();\n\t\t\t}\n");
			
			sb.append("\t\t\t" + mName + ".clear();\n\t\t}\n");
			sb.append("\t\t" + mName + " = null;\n");

    	}
    	else{
    		// Only names starting with "HJ" get a clear() call; every other member is just set to
    		// null.
    		if(mName.startsWith("HJ")){
    			sb.append("\t\t" + mName + ".clear();\n");
    		}
			sb.append("\t\t" + mName + " = null;\n");
    	}
     	


    	return sb.toString();
    }
    
	/*以下の特殊タグを含むので、入れ替えて出力すること
	* XMLTYPEによって使い分け
	 * //ゲッター
	 * public 型 getNode子供();{return name;}
	 * public 型 getAtt親();{return name;}
	 */
    public String makeGetter(){
    	// Accessor must be exactly "true"; any other value, including "True", suppresses the
    	// getter.
    	if(!mAccessor.equals("true"))
    		return "";

    	// Any XMLType other than Node, including an empty one, takes the getAtt form. For example,
    	// Type int, Name mWidth and XMLName "Width" give getAttWidth() returning mWidth.
    	if(mXMLType.equals("Node")){
    		
    		return "\tpublic " + mType + " getNode" + mXMLName +
    			"()\t{return " + mName + ";}\n";
    	}else{
    		return "\tpublic " + mType + " getAtt" + mXMLName +
    			"()\t{return " + mName + ";}\n";

    	}
    }

	/*以下の特殊タグを含むので、入れ替えて出力すること
	* XMLTYPEによって使い分け
	 * //セッター
	 * public 型 setNode子供();{name = (型)in;}
	 * public 型 setAtt親();{name = (型)in;}
	 */
	public String makeSetter(){
    	// Like makeGetter, this emits nothing unless Accessor is exactly "true", and only the Node
    	// case produces setNode.
    	if(!mAccessor.equals("true"))
    		return "";

    	if(mXMLType.equals("Node")){
    		
    		return "\tpublic void setNode" + mXMLName + "(" +
    			mType + " inValue)\t{" + mName + " = inValue;}\n";
    	}else{

    		//XMLの属性はtimestamp型などの情報を持たないので、Stringを判別して
    		//変換するものを追加する
    		StringBuffer sb = new StringBuffer();
    		// The typed setter is always emitted for attributes, and for the types handled below a
    		// second overload that takes a String is added.
    		sb.append("\tpublic void setAtt" + mXMLName + "(" +
        			mType + " inValue)\t{" + mName + " = inValue;}\n");
    		
    		if(isPrimitive()){
    			sb.append("\tpublic void setAtt" + mXMLName + "(" +
            			"String inValue)\t{");
    			
    			// A null or empty string leaves the field unchanged, while other text is parsed;
    			// for example, "12" is stored as 12 through Integer.parseInt. For char, only the
    			// first character is kept.
    			if(mType.equals("boolean"))
    				sb.append("if(inValue == null || inValue.length()==0)return; " + mName +
    					" = Boolean.parseBoolean(inValue);}\n");
    			else if(mType.equals("int"))
    				sb.append("if(inValue == null || inValue.length()==0)return; " + mName +
    				" = Integer.parseInt(inValue);}\n");
        		else if(mType.equals("double"))
        			sb.append("if(inValue == null || inValue.length()==0)return; " + mName +
        			" = Double.parseDouble(inValue);}\n");
        		else if(mType.equals("float"))
        			sb.append("if(inValue == null || inValue.length()==0)return; " + mName +
        			" = Float.parseFloat(inValue);}\n");
        		else if(mType.equals("long"))
        			sb.append("if(inValue == null || inValue.length()==0)return; " + mName +
        			" = Long.parseLong(inValue);}\n");
        		else if(mType.equals("short"))
        			sb.append("if(inValue == null || inValue.length()==0)return; " + mName +
        			" = Short.parseShort(inValue);}\n");
        		else if(mType.equals("byte"))
        			sb.append("if(inValue == null || inValue.length()==0)return; " + mName +
        			" = Byte.parseByte(inValue);}\n");
        		else if(mType.equals("char"))
        			sb.append("if(inValue == null || inValue.length()==0)return; " + mName +
            			" = inValue.charAt(0);}\n");
        		
    		}else if(mType.equals("Calendar")){
    			// Calendar and the geometry types delegate conversion to StrTo methods, while
    			// unlisted types such as String get only the typed setter.
    			sb.append("\tpublic void setAtt" + mXMLName + "(" +
            			"String inValue)\t{" + mName +
            			" = StrTo.StrToDate(inValue);}\n");
    		}
    		else if(mType.equals("Point2D.Float")){
    			sb.append("\tpublic void setAtt" + mXMLName + "(" +
            			"String inValue)\t{" + mName +
            			" = StrTo.StrToPoint2DFloat(inValue);}\n");
    		}
    		else if(mType.equals("Point2D.Double")){
    			sb.append("\tpublic void setAtt" + mXMLName + "(" +
            			"String inValue)\t{" + mName +
            			" = StrTo.StrToPoint2DDouble(inValue);}\n");
    		}
    		else if(mType.equals("Point")){
    			sb.append("\tpublic void setAtt" + mXMLName + "(" +
            			"String inValue)\t{" + mName +
            			" = StrTo.StrToPoint(inValue);}\n");
    		}
    		else if(mType.equals("Rectangle2D")){
    			sb.append("\tpublic void setAtt" + mXMLName + "(" +
            			"String inValue)\t{" + mName +
            			" = StrTo.StrToRectangle(inValue);}\n");
    		}
    		else if(mType.equals("Rectangle2D.Float")){
    			sb.append("\tpublic void setAtt" + mXMLName + "(" +
            			"String inValue)\t{" + mName +
            			" = StrTo.StrToRectangle2DFloat(inValue);}\n");
    		}
 		

    		return sb.toString();

    	}

	}
    
	/*以下の特殊タグを含むので、入れ替えて出力すること
	* XMLTYPEによって使い分け
	 * public void makeTextDocument(StringBuffer sb);{
	 * ・Nodeの場合
	 * 		name.makeTextDocument(sb);
	 * ・Attributeの場合
	 * 		sb.append(" " + name + "=\"" + att + "\"");
	 * }
	 */
    public String makeMakeTextDocument(){
    	StringBuffer sb = new StringBuffer();
    	// mParamList elements are serialized by having each XMLEntity write itself into retStr.
    	if(mName.equals("mParamList")){
			sb.append("\t\tXMLEntity child;\n");
			sb.append("\t\tfor(int i=0; i<mParamList.size(); i++){\n");
			sb.append("\t\t\tchild = (XMLEntity)mParamList.get(i);\n");
			sb.append("\t\t\tchild.makeTextDocument(retStr);\n\t\t}\n");
    		return sb.toString();
    	}

    	// This null-guard prefix goes in front of the one-line attribute appends below.
    	String nullChk = "\t\tif(" + mName + " != null)\t";

    	if(isPrimitive()){
    		// Primitives are always written as an attribute, whatever XMLType says, because this
    		// check runs first. For example, XMLName "Width" with mWidth equal to 3 appends '
    		// Width="3"' at run time.
    		sb.append("\t\tretStr.append(\" \"+ ATT_" + 
    				mXMLName.toUpperCase() + 
    				" + \"=\\\"\" + " + mName + " + \"\\\"\");\n");
    		return sb.toString();
    	}

    	if(mXMLType.equals("Node")){
    		
    		// Each element of a List node writes itself into the shared retStr.
    		if(mType.equals("List")){
    			sb.append("\t\tif(" + mName + " != null){\n");
    			sb.append("\t\t\t" + mChildNodeType + " obj= null;\n");
    			sb.append("\t\t\tfor(int i=0; i<" + mName + 
    					".size(); i++){\n");
    			sb.append("\t\t\t\tobj = (" + mChildNodeType + ")" + mName + 
    					".get(i);\n");
    			sb.append("\t\t\t\tobj.makeTextDocument(retStr);\n\t\t\t}\n\t\t}\n");

    		}else{
    			// A single child node uses the no-argument makeTextDocument() and appends the
    			// string it returns.
    			sb.append("\t\tif(" + mName + " != null){\n");
				sb.append("\t\t\tretStr.append(" + 
    					mName + ".makeTextDocument());\n\t\t}\n");
    		}
    		
    	}else{

    		if(mType.equals("Calendar")){
    			sb.append(nullChk + "retStr.append(\" \"+ ATT_" + 
    					mXMLName.toUpperCase() + 
        				" + \"=\\\"\" + StrTo.DateToStr(" + mName + ") + \"\\\"\");\n");
 			}
    		else if(mType.equals("Point2D.Double")){
    			// Points are written as x and y separated by a space; for example, x 1.5 and y 2.0
    			// give ' Pos="1.5 2.0"'.
    			sb.append(nullChk + "retStr.append(\" \"+ ATT_" + 
    					mXMLName.toUpperCase() + 
        				" + \"=\\\"\" + " + 
        				mName + ".x +\" \" + " + 
        				mName + ".y + " + 
        				"\"\\\"\");\n");
 			}
    		else if(mType.equals("Point2D.Float")){
    			sb.append(nullChk + "retStr.append(\" \"+ ATT_" + 
    					mXMLName.toUpperCase() + 
        				" + \"=\\\"\" + " + 
        				mName + ".x +\" \" + " + 
        				mName + ".y + " + 
        				"\"\\\"\");\n");
 			}
    		else if(mType.equals("Point")){
    			sb.append(nullChk + "retStr.append(\" \"+ ATT_" + 
    					mXMLName.toUpperCase() + 
        				" + \"=\\\"\" + " + 
        				mName + ".x +\" \" + " + 
        				mName + ".y + " + 
        				"\"\\\"\");\n");
 			}
    		//Rectangle2D, Rectangle2D.Float は出力しない
    		else if(!mType.equals("Rectangle2D") && !mType.equals("Rectangle2D.Float")){
    			// Any remaining attribute type relies on string concatenation to turn the value
    			// into text.
    			sb.append(nullChk + "retStr.append(\" \"+ ATT_" + 
    					mXMLName.toUpperCase() + 
        				" + \"=\\\"\" + " + mName + " + \"\\\"\");\n");
    		}
    	}

    	return sb.toString();
    	   
    }
    
	/*以下の特殊タグを含むので、入れ替えて出力すること
	* XMLTYPEがNodeの時のみに行う。NODEXXXについて判別
	* 
	 * if(childNodeName.equals(NODE_NAME)){
	 * if(전체가 List형일경우)
	 * //새로운 엔트리를 생성해서, setXxx로 취득가능과 일치하게 한다.
				Entry newObj = new Entry();
    			newObj.init(inChild);
    			mEntryList.add(newObj);
    			return true;
    		}
	 * if(나머지 경우
	 * //새로운 엔트리를 생성해서, setXxx로 취득가능과 일치하게 한다.
				Entry newObj = new Entry();
    			newObj.init(inChild);
        		setNodeEntry(newObj);
        		return true;
			}
	 */
	public String makeSetChildNodeMethod(){
    	// Only Node members take part in child dispatch, and mParamList is excluded as well.
    	if(!mXMLType.equals("Node"))
    		return "";

    	if(mName.equals("mParamList")){
    		return "";
    	}

		StringBuffer sb = new StringBuffer();
    	// List members add a new instance of mChildNodeType to the list. Other members go through
    	// setNodeXMLName, which makeSetter emits only when Accessor is "true".
    	if(mType.equals("List")){
    		sb.append("\t\tif(childNodeName.equals(NODE_" + mXMLName.toUpperCase() + "))\n\t\t{\n");
			sb.append("\t\t\t" + mChildNodeType + " newObj = new " + mChildNodeType + "();\n");
			sb.append("\t\t\tnewObj.init(inChild);\n");
			sb.append("\t\t\t" + mName + ".add(newObj);\n");
			sb.append("\t\t\treturn true;\n\t\t}\n");

    	} else{
    		sb.append("\t\tif(childNodeName.equals(NODE_" + mXMLName.toUpperCase() + "))\n\t\t{\n");
			sb.append("\t\t\t" + mType + " newObj = new " + mType + "();\n");
			sb.append("\t\t\tnewObj.init(inChild);\n");
			sb.append("\t\t\tsetNode" + mXMLName + "(newObj);\n");
			sb.append("\t\t\treturn true;\n\t\t}\n");

    	}


		return sb.toString();
	}
	
    /**
     * The check is an exact match against the eight names in primitive, so "Integer" or "int[]"
     * does not count as primitive.
     */
    private boolean isPrimitive(String type) {
    	for(int i=0; i<primitive.length; i++){
    		if(type.equals(primitive[i])){
    			return true;
    		}
    	}
		return false;
	}
    public boolean isPrimitive(){
    	return isPrimitive(mType);
    }

}
