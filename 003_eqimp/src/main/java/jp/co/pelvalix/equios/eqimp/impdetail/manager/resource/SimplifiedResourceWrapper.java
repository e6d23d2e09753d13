/*
 * Adds URL loading, and typed lookups without defaults, to ResourceWrapper.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.resource;

import java.io.IOException;
import java.net.URL;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

public abstract class SimplifiedResourceWrapper extends ResourceWrapper {

  public abstract void load(URL url) throws IOException, ServiceException;

  /**
   * A missing key gets no default: the long and int forms throw NumberFormatException, the double
   * form throws NullPointerException, and valueBoolean returns false.
   */
  public long valueLong(String basekey, String key) {
    return new Long(value(basekey, key)).longValue();
  }

  public int valueInt(String basekey, String key) {
    return new Integer(value(basekey, key)).intValue();
  }

  public double valueDouble(String basekey, String key) {
    return new Double(value(basekey, key)).doubleValue();
  }

  public boolean valueBoolean(String basekey, String key) {
    return new Boolean(value(basekey, key)).booleanValue();
  }
}
