/*
 * Maps a JMF Value element that has an AllowedValue attribute and a DevCapRef attribute in the scr
 * namespace. The qualified name of the second attribute is assembled from
 * JMFUtility.getScrNamespacePrefix() plus ":DevCapRef" on every read and write, so parse and build
 * use the same name only while that prefix is unchanged. isValid requires both attributes; it
 * decides parse's result and gates build.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;

/**
 * Represents Value Element. <br>
 * corresponding to Value in JMF.
 * 
 */
public class Value extends PartElement {

  private static final String ELEMENT_NAME = "Value";

  private static final String ATTRIBUTE_ALLOWEDVALUE = "AllowedValue";
  private static final String ATTRIBUTE_DEVCAPREF = "DevCapRef";

  private String mAllowedValue;
  private String mScrDevCapRef;

  /**
   * ValueのElement名を取得します. <br>
   * 
   * @return ValueのElement名
   */
  public static String getElementName() {
    return ELEMENT_NAME;
  }

  // /////////////////////////
  // Parse & Build methods //
  // /////////////////////////
  /*
   * (非 Javadoc)
   * 
   * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#parse (org.cip4.jdflib.core.KElement)
   */
  @Override
  public boolean parse(KElement e) {
    this.setAllowedValue(e.getAttribute(ATTRIBUTE_ALLOWEDVALUE));
    // The attribute is looked up by the full string prefix + ":DevCapRef", not by namespace URI.
    this.setScrDevCapRef(e.getAttribute(JMFUtility.getScrNamespacePrefix() + ":"
        + ATTRIBUTE_DEVCAPREF));

    return isValid();
  }

  /*
   * (非 Javadoc)
   * 
   * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build (org.cip4.jdflib.core.KElement)
   */
  @Override
  public boolean build(KElement parentNode) {
    if (!isValid()) {
      // Returns before appending, so an incomplete Value adds nothing to parentNode; StringState
      // and XYPairState stop their own builds when this returns false.
      return false;
    }
    KElement n = parentNode.appendElement(ELEMENT_NAME);
    n.appendAttribute(ATTRIBUTE_ALLOWEDVALUE, this.getAllowedValue(), null, null, false);
    n.appendAttribute(JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_DEVCAPREF,
        this.getScrDevCapRef(), null, null, false);
    return true;
  }

  /*
   * (非 Javadoc)
   * 
   * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#isValid()
   */
  @Override
  public boolean isValid() {
    return null != this.getAllowedValue() && null != this.getScrDevCapRef();
  }

  // /////////////
  // Accessors //
  // /////////////
  public String getAllowedValue() {
    return mAllowedValue;
  }

  public void setAllowedValue(String allowedValue) {
    this.mAllowedValue = allowedValue;
  }

  public String getScrDevCapRef() {
    return mScrDevCapRef;
  }

  public void setScrDevCapRef(String devCapRef) {
    this.mScrDevCapRef = devCapRef;
  }
}
