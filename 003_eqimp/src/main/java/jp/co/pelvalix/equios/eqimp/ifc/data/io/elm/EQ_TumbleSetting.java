/*
 * Holds tumble settings as string attributes of a "TumbleSetting" element: an IsSet flag, two
 * flags for the printed side of continuation and branch plates, and a divide page. Each accessor
 * forwards to the inherited attribute methods, keyed by an AT_ constant. Nothing is parsed or
 * checked, and the element has no child accessors.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * あや情報要素を表すクラス。
 * 
 */
public class EQ_TumbleSetting extends EQElement {
	
    /**
     * あや情報要素名を表す文字列定数です。
     */
    public final static String EL_TUMBLESETTING = "TumbleSetting";

    /**
     * 有効状態を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_ISSET = "IsSet";

    /**
     * 続き版の場合の印刷面を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_ISBACKTOBRANCH = "IsBackToBranch";

    /**
     * 枝版の場合の印刷面を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_ISBRANCHTOBACK = "IsBranchToBack";

    /**
     * 枝指定ページを表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_DIVIDEPAGE = "DividePage";

    /**
     * エレメント名を取得します。
     */
    public String getElementName() {
        return EL_TUMBLESETTING;
    }

    /*
     * 以下、構造からAT_プロパティを作成
     */
    public void setAttr_IsSet(String val) {
    	super.setAttrValue(AT_ISSET, val);
    }
    public String getAttr_IsSet() {
    	return super.getAttrValue(AT_ISSET);
    }

    public void setAttr_IsBackToBranch(String val) {
    	// IsBackToBranch and IsBranchToBack are independent attributes; setting one does not
    	// change the other.
    	super.setAttrValue(AT_ISBACKTOBRANCH, val);
    }
    public String getAttr_IsBackToBranch() {
    	return super.getAttrValue(AT_ISBACKTOBRANCH);
    }

    public void setAttr_IsBranchToBack(String val) {
    	super.setAttrValue(AT_ISBRANCHTOBACK, val);
    }
    public String getAttr_IsBranchToBack() {
    	return super.getAttrValue(AT_ISBRANCHTOBACK);
    }

    public void setAttr_DividePage(String val) {
    	// DividePage is stored as the caller's string; no page number range is enforced here.
    	super.setAttrValue(AT_DIVIDEPAGE, val);
    }
    public String getAttr_DividePage() {
    	return super.getAttrValue(AT_DIVIDEPAGE);
    }
}
