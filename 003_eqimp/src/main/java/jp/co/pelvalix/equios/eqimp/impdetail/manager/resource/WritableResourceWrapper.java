/*
 * Serializable wrapper contract for changing values by path and key and writing them back.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.resource;

import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

public interface WritableResourceWrapper extends Serializable {
  public void setValue(String path, String key, String value);

  public void writeResource() throws ServiceException;
}
