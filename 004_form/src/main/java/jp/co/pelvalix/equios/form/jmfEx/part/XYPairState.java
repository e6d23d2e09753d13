/*
 * Maps a JMF XYPairState element: Name and DescriptiveName strings, optional AllowedValueMax and
 * AllowedValueMin pairs, an AllowedValueList of pairs, and Value children. parse turns each
 * non-empty pair attribute into XYPair objects, splitting the list attribute with
 * createAllowedValueList, and then parses the Value children. build reverses this and joins the
 * list back into one space-separated attribute. As in StringState, isValid requires only Name and
 * DescriptiveName; it gates build and decides parse's result.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jmfEx.common.XYPair;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

/**
 * Represents XYPairState Element. <br>
 * corresponding to XYPairState in JMF.
 * 
 */
public class XYPairState extends PartElement {
  private static final String ELEMENT_NAME = "XYPairState";

  /**
   * Class name passed to the logger, together with the method name, when the list cannot be
   * parsed.
   */
  private static final String CNAME = "XYPairState";
  private static final String SPACE1 = " ";

  private static final String ATTRIBUTE_NAME = "Name";
  private static final String ATTRIBUTE_DESCRIPTIVENAME = "DescriptiveName";
  private static final String ATTRIBUTE_ALLOWEDVALUEMAX = "AllowedValueMax";
  private static final String ATTRIBUTE_ALLOWEDVALUEMIN = "AllowedValueMin";
  protected static final String ATTRIBUTE_ALLOWEDVALUELIST = "AllowedValueList";

  private String mName;
  private String mDescriptiveName;
  private XYPair mAllowedValueMax;
  private XYPair mAllowedValueMin;
  /**
   * Null until parse finds a non-empty AllowedValueList or a caller sets one; build writes the
   * attribute only when this is non-null.
   */
  private List<XYPair> mAllowedValueList;
  private List<Value> mValueList;

  /**
   * XYPairStateのElement名を取得します. <br>
   * 
   * @return XYPairStateのElement名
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

    String allowedValueMax = e.getAttribute(ATTRIBUTE_ALLOWEDVALUEMAX);
    // Null and empty strings both count as absent and leave the field unchanged; otherwise the
    // whole attribute text goes to the XYPair constructor.
    if (null != allowedValueMax && !allowedValueMax.equals("")) {
      this.setAllowedValueMax(new XYPair(allowedValueMax));
    }

    String allowedValueMin = e.getAttribute(ATTRIBUTE_ALLOWEDVALUEMIN);
    if (null != allowedValueMin && !allowedValueMin.equals("")) {
      this.setAllowedValueMin(new XYPair(allowedValueMin));
    }

    String allowedValueList = e.getAttribute(ATTRIBUTE_ALLOWEDVALUELIST);
    if (null != allowedValueList && !allowedValueList.equals("")) {
      // The attribute holds all pairs as one flat string of tokens, which is regrouped two tokens
      // per pair.
      this.setAllowedValueList(createAllowedValueList(allowedValueList));
    }

    VElement valueVector = null;
    int size = 0;

    valueVector = e.getChildElementVector(Value.getElementName(), null);
    // Value children are parsed in order, and the first failure returns false while keeping the
    // earlier Values in the list.
    if (null != valueVector) {

      size = valueVector.size();

      for (int i = 0; i < size; i++) {
        KElement valueElm = valueVector.get(i);
        Value value = new Value();
        if (true != value.parse(valueElm)) {
          return false;
        } else {
          this.addValue(value);
        }
      }
    }

    return this.isValid();
  }

  /**
   * Builds pairs by splitting on single spaces and joining tokens two at a time, so "1 2 3 4"
   * gives XYPairs from "1 2" and "3 4". A last token without a partner never becomes a pair. If
   * anything throws, such as the XYPair constructor rejecting a token pair, a warning is logged
   * and the list built so far is returned, which may be partial. Null input returns null.
   */
  protected List<XYPair> createAllowedValueList(String allowedValueList) {
    String methodName = "createAllowedValueList(String)";

    List<XYPair> list = null;

    try {
      if (null == allowedValueList) {
        return null;
      }

      // スペースで分割する
      String[] ss = allowedValueList.split(SPACE1);
      int nSize = ss == null ? 0 : ss.length;
      if (nSize > 0) {
        list = new ArrayList<XYPair>();
      }

      // isOdd is true when the next token opens a new pair and false when it closes one.
      boolean isOdd = true; // 最初のポイントとして処理する場合、true
      StringBuffer sb = null;
      for (int i = 0; i < ss.length; i++) {
        String s = ss[i];
        if (isOdd) {
          // 値を格納
          sb = new StringBuffer();
          sb.append(s);
          sb.append(SPACE1);
          // 奇数→偶数
          isOdd = !isOdd;
        } else {
          sb.append(s);
          // The buffer now holds "x y", with exactly one space between the two tokens.
          list.add(new XYPair(sb.toString()));
          // 偶数→奇数
          isOdd = !isOdd;
        }
      }
    } catch (Exception e) {
      LoggerHolder.getLogger().warning(
          new LogMessage("Failed to parse AllowedValueList: " + allowedValueList, methodName,
              CNAME));
    }

    return list;
  }

  /*
   * (非 Javadoc)
   * 
   * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build (org.cip4.jdflib.core.KElement)
   */
  @Override
  public boolean build(KElement parentNode) {
    if (!isValid()) {
      return false;
    }
    KElement n = parentNode.appendElement(ELEMENT_NAME);
    n.appendAttribute(ATTRIBUTE_NAME, this.getName(), null, null, false);
    n.appendAttribute(ATTRIBUTE_DESCRIPTIVENAME, this.getDescriptiveName(), null, null, false);

    if (null != this.getAllowedValueMax()) {
      n.appendAttribute(ATTRIBUTE_ALLOWEDVALUEMAX, this.getAllowedValueMax().getXYPair(), null,
          null, false);
    }
    if (null != this.getAllowedValueMin()) {
      n.appendAttribute(ATTRIBUTE_ALLOWEDVALUEMIN, this.getAllowedValueMin().getXYPair(), null,
          null, false);
    }
    if (null != this.getAllowedValueList()) {
      // Pairs are joined with one space between them and none after the last, which is the flat
      // form createAllowedValueList splits again.
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < this.getAllowedValueList().size(); i++) {
        sb.append(this.getAllowedValueList().get(i).getXYPair());
        if (i != (this.getAllowedValueList().size() - 1)) {
          sb.append(SPACE1);
        }
      }
      n.appendAttribute(ATTRIBUTE_ALLOWEDVALUELIST, sb.toString(), null, null, false);
    }
    if (null != this.getValueList()) {
      for (Value value : this.getValueList()) {
        // A failing Value returns false after this element and the earlier children have already
        // been appended.
        if (!value.build(n)) {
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

  public XYPair getAllowedValueMax() {
    return mAllowedValueMax;
  }

  public void setAllowedValueMax(XYPair allowedValueMax) {
    this.mAllowedValueMax = allowedValueMax;
  }

  public XYPair getAllowedValueMin() {
    return mAllowedValueMin;
  }

  public void setAllowedValueMin(XYPair allowedValueMin) {
    this.mAllowedValueMin = allowedValueMin;
  }

  public List<XYPair> getAllowedValueList() {
    return mAllowedValueList;
  }

  public void setAllowedValueList(List<XYPair> allowedValueList) {
    this.mAllowedValueList = allowedValueList;
  }

  public List<Value> getValueList() {
    return mValueList;
  }

  public void setValueList(List<Value> valueList) {
    this.mValueList = valueList;
  }

  /**
   * Creates the list on first use; each call appends and never replaces an existing entry.
   */
  public void addValue(Value value) {
    if (null == mValueList) {
      mValueList = new ArrayList<Value>();
    }
    mValueList.add(value);
  }
}
