/*
 * Holds the Packaging and URLSchemes attributes of a SubmissionMethods element, reading them in
 * parse and writing them in build. Neither direction checks validity: both always return true, and
 * build appends the element even when both values are null.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

/**
 * Represents SubmissionMethods Element. <br>
 */
public class SubmissionMethods extends PartElement {
  private static final String ELEMENT_NAME = "SubmissionMethods";

  private static final String ATTRIBUTE_PACKAGING = "Packaging";
  private static final String ATTRIBUTE_URL_SCHEMES = "URLSchemes";

  private String mPackaging;
  private String mURLSchemes;

  /**
   * SubmissionMethodsの表すPackagingを取得します
   * 
   * @return SubmissionMethodsの表すPackaging
   */
  public String getPackaging() {
    return mPackaging;
  }

  /**
   * SubmissionMethodsの表すPackagingを設定します
   * 
   * @param packaging
   *            SubmissionMethodsの表すPackaging
   */
  public void setPackaging(String packaging) {
    this.mPackaging = packaging;
  }

  /**
   * SubmissionMethodsの表すURLSchemesを取得します
   * 
   * @return SubmissionMethodsの表すURLSchemes
   */
  public String getURLSchemes() {
    return mURLSchemes;
  }

  /**
   * SubmissionMethodsの表すURLSchemesを設定します
   * 
   * @param urlSchemes
   *            SubmissionMethodsの表すURLSchemes
   */
  public void setURLSchemes(String urlSchemes) {
    this.mURLSchemes = urlSchemes;
  }

  /*
   * (非 Javadoc)
   * 
   * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#parse (org.cip4.jdflib.core.KElement)
   */
  @Override
  public boolean parse(KElement e) {
    // A field is replaced only when its attribute exists, so a missing attribute keeps whatever
    // value was set earlier through the setter.
    if (e.hasAttribute(ATTRIBUTE_PACKAGING)) {
      mPackaging = e.getAttribute(ATTRIBUTE_PACKAGING);
    }
    if (e.hasAttribute(ATTRIBUTE_URL_SCHEMES)) {
      mURLSchemes = e.getAttribute(ATTRIBUTE_URL_SCHEMES);
    }
    return true;
  }

  /*
   * (非 Javadoc)
   * 
   * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build (org.cip4.jdflib.core.KElement)
   */
  @Override
  public boolean build(KElement parentNode) {
    KElement n = parentNode.appendElement(ELEMENT_NAME);
    // Null fields are left out of the written element rather than written as attributes.
    if (null != mPackaging) {
      n.appendAttribute(ATTRIBUTE_PACKAGING, mPackaging, null, null, false);
    }
    if (null != mURLSchemes) {
      n.appendAttribute(ATTRIBUTE_URL_SCHEMES, mURLSchemes, null, null, false);
    }
    return true;
  }

}
