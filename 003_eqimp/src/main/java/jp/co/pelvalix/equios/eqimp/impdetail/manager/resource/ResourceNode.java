/*
 * Tree view of a resource: a name, child nodes and an entry list.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.resource;

public interface ResourceNode {
  public String name();

  public ResourceNode[] getResourceNode();
  
  public ResourceEntryList getResourceEntryList();
}
