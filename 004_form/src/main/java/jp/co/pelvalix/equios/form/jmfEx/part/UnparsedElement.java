/*
 * Keeps an element that no other class models as its serialized XML text. parse stores the
 * element's toXML output, and build re-parses that text with JDFParser and copies the resulting
 * root under the given parent node.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.JDFParser;
import org.cip4.jdflib.core.KElement;

/**
 * 未解析要素をXML文字列として保持するクラス<br>
 */
public class UnparsedElement extends PartElement {

  private String mXMLString;

  public String getXMLString() {
    return this.mXMLString;
  }

  public void setXMLString(String xmlString) {
    this.mXMLString = xmlString;
  }

  /*
   * (非 Javadoc)
   * 
   * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#parse (org.cip4.jdflib.core.KElement)
   */
  @Override
  public boolean parse(KElement e) {
    mXMLString = e.toXML();
    return true;
  }

  /*
   * (非 Javadoc)
   * 
   * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build (org.cip4.jdflib.core.KElement)
   */
  @Override
  public boolean build(KElement parentNode) {
    JDFParser parser = new JDFParser();
    JDFDoc newDoc = parser.parseString(mXMLString);
    // Text that does not parse yields no document, and build then reports false without changing
    // parentNode.
    if (null == newDoc) {
      return false;
    }

    parentNode.copyElement(newDoc.getRoot(), null);
    return true;
  }

  /*
   * (非 Javadoc)
   * 
   * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#isValid()
   */
  @Override
  public boolean isValid() {
    return null != mXMLString;
  }

}
