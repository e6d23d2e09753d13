/*
 * Converts a JMF Subscription element to and from an object holding RepeatTime, URL and the
 * scr:JobControlURL attribute. URL is the only required value: isValid checks it, parse returns
 * that check, and build refuses to write anything without it. RepeatTime is kept as a nullable
 * Double so an unset value can be told apart; getRepeatTime reports the unset value as -1, and
 * build omits the attribute when it is null or -1.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

/**
 * Represents Subscription Element. <br>
 * corresponding to Subscription in JMF.
 * 
 */
public class Subscription extends PartElement {

  /**
   * This element name
   */
  protected final static String ELEMENT_NAME = "Subscription";

  private static final String ATTRIBUTE_REPEATTIME = "RepeatTime";
  protected static final String ATTRIBUTE_URL = "URL";
  protected static final String ATTRIBUTE_SCR_JOBCONTROLURL = "scr:JobControlURL";

  private String mJobControlURL;

  private Double mRepeatTime = null;
  private String mURL;

  /**
   * Subscriptionのエレメント名を取得します. <br>
   * 
   * @return Subscriptionのエレメント名
   */
  public static String getElementName() {
    return ELEMENT_NAME;
  }

  /**
   * Subscriptionの表すRepeatTimeを取得します. <br>
   * 
   * @return Subscriptionの表すRepeatTime
   */
  public double getRepeatTime() {
    return null == mRepeatTime ? -1 : mRepeatTime.doubleValue();
  }

  /**
   * Sets the RepeatTime of this Subscription.
   * 
   * @param repeatTime
   */
  public void setDeviceDetails(double repeatTime) {
    // Sets the value that getRepeatTime returns and build writes; passing -1 makes build omit the
    // attribute.
    this.mRepeatTime = new Double(repeatTime);
  }

  /**
   * Subscriptionの表すURLを取得します. <br>
   * 
   * @return Subscriptionの表すURL
   */
  public String getURL() {
    return mURL;
  }

  /**
   * Subscriptionの表すURLを設定します. <br>
   * 
   * @param URL
   */
  public void setURL(String URL) {
    this.mURL = URL;
  }

  // /////////////////////////
  // Parse & Build methods //
  // /////////////////////////

  /* (非 Javadoc)
   * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#parse(org.cip4.jdflib.core.KElement)
   */
  @Override
  public boolean parse(KElement e) {
    // Null and empty RepeatTime are both skipped, so mRepeatTime keeps its prior value. A
    // non-numeric value throws inside the try, is printed, and also leaves the field unchanged;
    // "30" becomes 30.0.
    if (null != e.getAttribute(ATTRIBUTE_REPEATTIME)
        && !e.getAttribute(ATTRIBUTE_REPEATTIME).equals("")) {
      try {
        this.mRepeatTime = new Double(e.getAttribute(ATTRIBUTE_REPEATTIME));
      } catch (Exception exp) {
        exp.printStackTrace();
      }
    }
    // URL and JobControlURL are overwritten on every parse, whether or not the attributes are
    // present.
    this.mURL = e.getAttribute(ATTRIBUTE_URL);
    this.mJobControlURL = e.getAttribute(ATTRIBUTE_SCR_JOBCONTROLURL);

    return this.isValid();
  }

  /* (非 Javadoc)
   * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build(org.cip4.jdflib.core.KElement)
   */
  @Override
  public boolean build(KElement parentNode) {
    if (!isValid()) {
      return false;
    }
    KElement n = parentNode.appendElement(ELEMENT_NAME);
    if (null != this.mRepeatTime && this.mRepeatTime.doubleValue() != -1) {
      // Written in Double.toString form, so a parsed "30" is written back as "30.0".
      n.appendAttribute(ATTRIBUTE_REPEATTIME, mRepeatTime.toString(), null, null, false);
    }
    n.appendAttribute(ATTRIBUTE_URL, mURL, null, null, false);
    if (null != this.mJobControlURL) {
      // JobControlURL is optional and is written only when set.
      n.appendAttribute(ATTRIBUTE_SCR_JOBCONTROLURL, mJobControlURL, null, null, false);
    }
    return true;
  }

  /* (非 Javadoc)
   * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#isValid()
   */
  @Override
  public boolean isValid() {
    if (null == mURL) {
      return false;
    }
    return true;
  }

  /**
   * @param jobControlURL
   */
  public void setJobControlURL(String jobControlURL) {
    this.mJobControlURL = jobControlURL;
  }

  /**
   * @return jobControlURL
   */
  public String getJobControlURL() {
    return this.mJobControlURL;
  }
}
