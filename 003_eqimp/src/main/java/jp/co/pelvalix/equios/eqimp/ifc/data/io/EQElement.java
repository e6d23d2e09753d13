/*
 * Wraps one DOM Element and gives typed access to its attributes and to its child elements, each
 * child wrapped in an EQElement subclass chosen by the caller. Child lookup goes through
 * getChildElements, which builds an instance of the requested class by reflection for each
 * matching element and passes on the root wrapper, so every wrapper in a tree can reach the one
 * that started it. The append methods create a new DOM element in the owning document, attach it
 * and bind it to the given wrapper. Unless that wrapper implements EQMultipleNode, earlier
 * elements of the same name are removed first, so only one remains.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io;

import java.lang.reflect.Array;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class EQElement {
  // ===================================================================
  // > Member Variable
  // ===================================================================
  private Element   m_Element = null;
  /**
   * Points to the top wrapper of the tree; a new wrapper is its own root until a parent hands down
   * its root while wrapping or appending it.
   */
  private EQElement m_RootElement = null;

  // ===================================================================
  // > Constructor / Destructor
  // ===================================================================
  public EQElement(){ setRootElement(this); }

  // ===================================================================
  // > Abstract Method
  // ===================================================================
  public abstract String getElementName();

  // ===================================================================
  // > Setter / Getter
  // ===================================================================
  public Element toElement(){ return m_Element; }
  public void setElement(Element in_Elm){ m_Element = in_Elm; }
  protected void setRootElement(EQElement in_Element){ m_RootElement = in_Element; }
  public EQElement getRootElement(){ return m_RootElement; }

  // ===================================================================
  // > Attribute Method
  // ===================================================================
  public String getAttrValue(String in_Type){
    // DOM returns an empty string, not null, for a missing attribute; the two-argument form below
    // checks hasAttribute, so a missing attribute gives the caller's default instead.
    return m_Element.getAttribute(in_Type);
  }
  public String getAttrValue(String in_Type, String in_DefaultVal){
    return (m_Element.hasAttribute(in_Type))?m_Element.getAttribute(in_Type):in_DefaultVal;
  }
  public void setAttrValue(String in_Type, String in_Value){
    m_Element.setAttribute(in_Type, in_Value);
  }

  // ===================================================================
  // > Child Method
  // ===================================================================
  /**
   * 指定した子要素数数の取得
   * @param in_Type 子要素名
   * @return 子要素数
   */
  public int getChildLength(String in_Type){
    // getElementsByTagName matches descendants at every depth, not only direct children, so nested
    // elements with the same name are counted too.
    return m_Element.getElementsByTagName(in_Type).getLength();
  }
  /**
   * 子要素の取得
   * @param in_Type タグ名
   * @param in_Pos  取得したい子の位置
   * @return EQElement
   */
  public EQElement getChildElement(String in_Type, int in_Pos, Class in_Class){
    EQElement elements[] = getChildElements(in_Type, in_Class);
    // Gives null both when nothing matches and when in_Pos is at or past the number of matches.
    return (elements == null || elements.length <= in_Pos)?null:elements[in_Pos];
  }
  /**
   * 子要素の取得
   * @param in_Type タグ名
   * @return 子要素 EQElement[]
   */
  public EQElement[] getChildElements(String in_Type, Class in_Class){
    EQElement out_Elm[]  = null;

    NodeList list =  m_Element.getElementsByTagName(in_Type);
    if(list.getLength() < 1) return null;
    // The array is created with in_Class as its component type, so callers can cast the result to
    // an array of that subclass.
    out_Elm= (EQElement[])Array.newInstance(in_Class,list.getLength());

    try{
      for(int i=0; i<list.getLength(); i++){
        // Each subclass needs a public no-argument constructor; any reflection failure prints the
        // stack trace and makes the whole result null.
        out_Elm[i] = (EQElement)Class.forName(in_Class.getName()).newInstance();
        out_Elm[i].setElement((Element)list.item(i));
        out_Elm[i].setRootElement(getRootElement());
      }
    }catch(ClassNotFoundException e){
      e.printStackTrace();
      return null;
    }catch(InstantiationException e){
      e.printStackTrace();
      return null;
    }catch(IllegalAccessException e){
      e.printStackTrace();
      return null;
    }
    return out_Elm;
  }

  public EQElement getFirstChild(String in_Type,Class in_Class){
    return getChildElement(in_Type, 0 ,in_Class); }
  public EQElement getLastChild(String in_Type, Class in_Class){
    EQElement elements[] = getChildElements(in_Type, in_Class);
    // Returns the last match in document order, since the DOM node list keeps that order.
    return (elements==null)?null:elements[elements.length-1];
  }

  protected EQElement appendFirstChildElement(EQElement in_Elm){
    Element elm = null;
    if(!(in_Elm instanceof EQMultipleNode)){
      removeChildren(in_Elm.getElementName());
    }
    elm = m_Element.getOwnerDocument().createElement(in_Elm.getElementName());
 		in_Elm.setElement(elm);
    in_Elm.setRootElement(getRootElement());
 		// When the element has no children, getFirstChild is null, and insertBefore with a null
 		// reference appends, so this also works on an empty element.
 		m_Element.insertBefore(elm, m_Element.getFirstChild());
    return in_Elm;
  }

  /**
   * 要素を追加する
   * @param in_Elm EQElement
   * @return 追加したEQElement(引数と同じ)
   */
  protected EQElement appendChildElement(EQElement in_Elm){
    Element elm = null;
    // 一部の要素については複数存在する。それ以外は既存の物を削除する
    if(!(in_Elm instanceof EQMultipleNode)){
      removeChildren(in_Elm.getElementName());
    }
		elm = m_Element.getOwnerDocument().createElement(in_Elm.getElementName());
 		in_Elm.setElement(elm);
    in_Elm.setRootElement(getRootElement());
 		m_Element.appendChild(elm);
    return in_Elm;
  }

  /**
   * 子要素の削除
   * @param in_Type 削除したい要素のタグ名
   */
  protected void removeChildren(String in_Type){
    NodeList list =  m_Element.getElementsByTagName(in_Type);
    // NodeList is live, so remove from the end
    for(int i=list.getLength()-1; i>=0; i--){
      m_Element.removeChild(list.item(i));
    }
  }

}
