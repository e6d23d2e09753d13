/*
 * Holds one message's lookup inputs, either numeric IDs or resource keys with optional placeholder
 * parameters. It also holds the primary and secondary display text that MessageMap.bind fills in.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.message;

/**
 * 表示メッセージの格納クラス
 */
public class MessageObject {

    /**
     * An ID of -1 means none is set, so MessageMap.bind resolves that part from the key fields
     * instead.
     */
    private int         primaryID = -1;
    private int         secondaryID = -1;
    private String      primaryMessageKey = "";
    private String      secondaryMessageKey = "";
    private String[]    paramKeys = null;
    private String[]    paramValues = null;
    private String      primaryMessage = "";
    private String      secondaryMessage = "";
    
    /**
     * Only the detail text is set here; both IDs stay -1.
     */
    public MessageObject(String msg){
    	this.secondaryMessage = msg;
    }

    public MessageObject(int id, String msg) {
        this.primaryID      = id;
        this.secondaryMessage = msg;
    }
    
    public MessageObject(int id1, int id2, String msg) {
        this.primaryID      = id1;
        this.secondaryID    = id2;
        this.secondaryMessage = msg;
    }

    /**
     * Sets parameter values but no parameter keys, which stay null.
     */
    public MessageObject(String title, String detail, String[] params) {
        this.primaryMessageKey   = title;
        this.secondaryMessageKey = detail;
        this.paramValues       = params;
    }

    /**
     * Key-based objects keep both IDs at -1, so bind always resolves them through the key fields.
     */
    public MessageObject(String title, String detail, String[] keys, String[] values) {
        this.primaryMessageKey   = title;
        this.secondaryMessageKey = detail;
        this.paramKeys         = keys;
        this.paramValues       = values;
    }

    public int getPrimaryID() {
        return primaryID;
    }

    public int getSecondaryID() {
        return secondaryID;
    }

    public String getPrimaryMessageKey(){
    	return this.primaryMessageKey;
    }

    public String getSecondaryMessageKey(){
    	return this.secondaryMessageKey;
    }

    public String[] getParamKeys(){
    	return this.paramKeys;
    }

    public String[] getParamValues(){
    	return this.paramValues;
    }
    
    public String getPrimaryMessage() {
        return primaryMessage;
    }

    /**
     * The setter is protected, so only classes in this package, such as MessageMap, or subclasses
     * can replace the resolved text.
     */
    protected void setPrimaryMessage(String title) {
        this.primaryMessage = title;
    }

    public String getSecondaryMessage() {
        return secondaryMessage;
    }
    
    protected void setSecondaryMessage(String msg) {
        this.secondaryMessage = msg;
    }

}
