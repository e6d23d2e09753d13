/*
 * Maps a JMF StringState element to and from an object: parse copies the Name, DescriptiveName,
 * DefaultValue and CurrentValue attributes and turns each Value child into a Value object, and
 * build writes the same attributes and then asks each held Value to append itself beneath the new
 * element. Both directions rely on isValid, which requires only Name and DescriptiveName, so
 * DefaultValue, CurrentValue and the Value list may all be absent.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

/**
 * Represents StringState Element. <br>
 * corresponding to StringState in JMF.
 * 
 */
public class StringState extends PartElement {
  private static final String ELEMENT_NAME = "StringState";

  private static final String ATTRIBUTE_NAME = "Name";
  private static final String ATTRIBUTE_DESCRIPTIVENAME = "DescriptiveName";
  private static final String ATTRIBUTE_DEFAULTVALUE = "DefaultValue";

  private static final String ATTRIBUTE_CURRENTVALUE = "CurrentValue";

  private String mName;
  private String mDescriptiveName;
  private String mDefaultValue;
  private String mCurrentValue;
  /**
   * Created lazily by addValue and stays null while no Value has been added; build treats null as
   * having no children.
   */
  private List<Value> mValueList;

  /**
   * StringStateのElement名を取得します. <br>
   * 
   * @return StringStateのElement名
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
    this.setName(e.getAttribute(ATTRIBUTE_NAME));
    this.setDescriptiveName(e.getAttribute(ATTRIBUTE_DESCRIPTIVENAME));
    this.setDefaultValue(e.getAttribute(ATTRIBUTE_DEFAULTVALUE));
    this.setCurrentValue(e.getAttribute(ATTRIBUTE_CURRENTVALUE));

    VElement valueVector = null;
    int size = 0;

    // Value children are parsed in document order, and the first one whose parse fails ends this
    // parse with false, leaving the attributes set and the earlier Values already in the list.
    valueVector = e.getChildElementVector(Value.getElementName(), null);
    // A null vector counts as zero children, so the loop is skipped.
    size = (null == valueVector ? 0 : valueVector.size());

    for (int i = 0; i < size; i++) {
      KElement valueElm = valueVector.get(i);
      Value value = new Value();
      if (true != value.parse(valueElm)) {
        return false;
      } else {
        // Appends to any list already held, so parsing twice into one object accumulates Values
        // rather than replacing them.
        this.addValue(value);
      }
    }

    // The result depends only on Name and DescriptiveName, not on the Value children.
    return this.isValid();
  }

  /*
   * (非 Javadoc)
   * 
   * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build (org.cip4.jdflib.core.KElement)
   */
  @Override
  public boolean build(KElement parentNode) {
    // Rejects before touching parentNode, so an invalid state leaves the tree unchanged.
    if (!isValid()) {
      return false;
    }
    KElement n = parentNode.appendElement(ELEMENT_NAME);
    n.appendAttribute(ATTRIBUTE_NAME, this.getName(), null, null, false);
    n.appendAttribute(ATTRIBUTE_DESCRIPTIVENAME, this.getDescriptiveName(), null, null, false);
    n.appendAttribute(ATTRIBUTE_DEFAULTVALUE, this.getDefaultValue(), null, null, false);
    n.appendAttribute(ATTRIBUTE_CURRENTVALUE, this.getCurrentValue(), null, null, false);
    if (null != this.getValueList()) {
      for (int i = 0; i < this.getValueList().size(); i++) {
        // A failing Value stops the build with false, but the StringState element and the Values
        // written before it remain in parentNode.
        if (!this.getValueList().get(i).build(n)) {
          return false;
        }
      }
    }
    return true;
  }

  /*
   * (非 Javadoc)
   * 
   * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#isValid()
   */
  @Override
  public boolean isValid() {
    return null != this.getName() && null != this.getDescriptiveName();
  }

  // /////////////
  // Accessors //
  // /////////////
  public String getName() {
    return mName;
  }

  public void setName(String name) {
    this.mName = name;
  }

  public String getDescriptiveName() {
    return mDescriptiveName;
  }

  public void setDescriptiveName(String descriptiveName) {
    this.mDescriptiveName = descriptiveName;
  }

  public String getDefaultValue() {
    return mDefaultValue;
  }

  public void setDefaultValue(String defaultValue) {
    this.mDefaultValue = defaultValue;
  }

  public String getCurrentValue() {
    return mCurrentValue;
  }

  public void setCurrentValue(String currentValue) {
    this.mCurrentValue = currentValue;
  }

  public List<Value> getValueList() {
    return mValueList;
  }

  public void setValueList(List<Value> valueList) {
    this.mValueList = valueList;
  }

  public void addValue(Value value) {
    if (null == mValueList) {
      mValueList = new ArrayList<Value>();
    }
    mValueList.add(value);
  }
}
