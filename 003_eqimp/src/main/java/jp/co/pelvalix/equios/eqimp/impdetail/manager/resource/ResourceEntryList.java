/*
 * Gives the entries found at one resource position as an array.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.resource;

public interface ResourceEntryList {
  public ResourceEntry[] getResourceEntry();
}
