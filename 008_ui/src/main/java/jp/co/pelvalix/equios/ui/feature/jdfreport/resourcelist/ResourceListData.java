/*
 * Holds one row of a resource table: ID, type, checked and locked flags, status, resource name,
 * comment and a Vector of part ID key values, each reached through its own getter and setter. Both
 * constructors set the part ID list to null, so it stays null until setPartIDKeyValues is called.
 */
package jp.co.pelvalix.equios.ui.feature.jdfreport.resourcelist;

import java.util.Vector;

//テーブルに表示するデータを管理するデータクラス
public class ResourceListData {
    private String strID = "";
    private String strType = "";
    private boolean blnChecked = false;
    private boolean blnLocked = false;
    private String strStatus = "";
    private String strResourceName = "";
    private String strComment = "";
    /**
     * Null until set, so getPartIDKeyValues can return null.
     */
    private Vector vecPartIDKeyValues = null;

    public ResourceListData() {
        this.strID = "";
        this.strType = "";
        this.blnChecked = false;
        this.blnLocked = false;
        this.strStatus = "";
        this.strResourceName = "";
        this.strComment = "";
        this.vecPartIDKeyValues = null;
    }

    /**
     * Strings are stored as given and may be null, unlike the no-argument constructor, which sets
     * them to empty strings.
     */
    public ResourceListData(String strID, String strType, boolean blnChecked, boolean blnLocked, String strStatus, String strResourceName, String strComment) {
        this.strID = strID;
        this.strType = strType;
        this.blnChecked = blnChecked;
        this.blnLocked = blnLocked;
        this.strStatus = strStatus;
        this.strResourceName = strResourceName;
        this.strComment = strComment;
        this.vecPartIDKeyValues = null;
    }

    public void setType(String strType){
        this.strType = strType;
    }

    public String getType(){
        return this.strType;
    }

    public void setChecked(boolean blnChecked){
        this.blnChecked = blnChecked;
    }

   public boolean getChecked(){
        return this.blnChecked;
    }

   public void setLocked(boolean blnLocked){
       this.blnLocked = blnLocked;
   }

  public boolean getLocked(){
       return this.blnLocked;
  }
    public String getComment() {
        return strComment;
    }

    public String getResourceName() {
        return strResourceName;
    }

    public String getStatus() {
        return strStatus;
    }

    public void setComment(String comment) {
        this.strComment = comment;
    }

    public void setResourceName(String resourceName) {
        this.strResourceName = resourceName;
    }

    public void setStatus(String status) {
        this.strStatus = status;
    }

    public String getID(){
        return this.strID;
    }

    public void setID(String strID){
        this.strID = strID;
    }

    /**
     * Returns the held Vector itself, so changes made through it change this row.
     */
    public Vector getPartIDKeyValues(){
        return this.vecPartIDKeyValues;
    }

    public void setPartIDKeyValues(Vector vecPartIDKeyValues){
        // Keeps a shallow clone, so later changes to the caller's Vector do not reach this row,
        // but its elements are shared. A null argument throws NullPointerException.
        this.vecPartIDKeyValues = (Vector)vecPartIDKeyValues.clone();
    }
}
