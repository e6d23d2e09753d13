/*
 * Holds static, process-wide settings for the JDF display, which init() loads from a system
 * resource: node display names, small and large icon lists, PrePress category and type filters,
 * and a parent-node flag. init() must run before getWord, which otherwise dereferences a null name
 * table, and before the array getters, which return null until then. checkPrePressNode and
 * checkPrePressNode2 test a DOM element's attributes against the loaded filter lists. The getters
 * hand back the shared static arrays and vectors themselves, so a change made by one caller is
 * seen by all the others.
 */
package jp.co.pelvalix.equios.ui.feature.jdfreport.collaborator;

import java.util.Vector;

import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

import org.w3c.dom.Element;

/**
 * クラス JdfReportInitInformation: JDF表示の設定情報を管理します。
 */
public class JdfReportInitInformation {

    /** ユーザーデータを管理 */
    static private Vector[] Employees = {new Vector(), new Vector(), new Vector(), new Vector(), new Vector()};

    /** JDFノードのRoleを保存 */
    static private Vector<String> Roles = new Vector<String>();

    /** PrePressCategoryノードを保存 */
    static private Vector<String> prePressCategories = new Vector<String>();

    /** PrePressTypeノードを保存 */
    static private Vector<String> prePressTypes = new Vector<String>();

    /** CheckParentNode情報 */
    static private String CheckParentNode = "";

    /** システムリソース */
    static private SysResource mSysResource = SysResourceHolder.getResource("feature/jdfreport/jdfreport.res");

    /** JDFノードの表示名を保存 */
    static private String[] mNodeNamaList = null;

    /** JDFノードのアイコン(小)を保存 */
    static private String[] mIconSmallList = null;

    /** JDFノードのアイコン(大)を保存 */
    static private String[] mIconLargeList = null;

    /** ツリーに表示するリソース名 */
    static private JdfReportResourceName mResourceName = null;

    /** 
     * 初期化
     */
    static public synchronized void init() {
        
        // Each call appends the filter items again without clearing them, so a second init()
        // leaves duplicate entries; matching results do not change, because lookups only test
        // equality.
        getValues();

        // Built after getValues; constructing it refills the translation map that every
        // JdfReportResourceName instance shares.
        mResourceName = new JdfReportResourceName();
        return;
    }

    /**
     * 設定情報を取得
     */
    static private void getValues() {

        // ノードのリソース
        mNodeNamaList = mSysResource.getPropertyItems("item.NodeName");
        mIconSmallList = mSysResource.getPropertyItems("item.IconSmall");
        mIconLargeList = mSysResource.getPropertyItems("item.IconLarge");

        //PrePress Categoryへのノード
        String[] ppcItems = mSysResource.getPropertyItems("item.PrePressCategory");
        for (int i = 0; i < ppcItems.length; i++) {
            prePressCategories.add(ppcItems[i]);
        }
        //PrePress Typeへのノード
        String[] pptItems = mSysResource.getPropertyItems("item.PrePressType");
        for (int i = 0; i < pptItems.length; i++) {
            prePressTypes.add(pptItems[i]);
        }

        // ParentNodeの表示
        CheckParentNode = "0";
        String valS = mSysResource.getPropertyString("item.CheckParentNode");
        if (valS != null) {
            CheckParentNode = valS;
        }
    }

    /**
     * 取得したリソースの翻訳を取得
     * 翻訳が無い場合はキーをそのまま返す
     * 
     * @param key
     * @return String
     */
    static public String getWord(String key) {

        String str = null;

        // ノード名
        str = mResourceName.getResourceNamaMap().get(key);
        // A missing or empty translation falls back to the key. For example, getWord("Sheet")
        // returns the word.Sheet text, while an untranslated key such as "Foo" comes back as
        // "Foo".
        if (str == null || str.equals("")) {
            str = key;
        }

        return str;
    }

    /** 
     * レーブル名の配列を返す
     * 
     * @return String[]
     */
    static public String[] getJDFNodeIconName() {
        return mNodeNamaList;
    }

    /**
     * アイコンの配列を返す。(小)
     * 
     * @return String[]
     */
    static public String[] getJDFNodeIconSmall() {
        return mIconSmallList;
    }

    /**
     *  アイコンの配列を返す。(大)
     * 
     * @return String[]
     */
    static public String[] getJDFNodeIconLarge() {
        return mIconLargeList;
    }

    /**
     * PrePress Categoryを返す
     * 
     * @return Vector（String）
     */
    static public Vector<String> getPrePressCategories() {
        return prePressCategories;
    }

    /**
     * PrePress Typeを返す
     * 
     * @return Vector（String）
     */
    static public Vector<String> getPrePressTypes() {
        return prePressTypes;
    }

    /**
     * JDFノードを表示するかのフラグを返す
     * 
     * @return フラグ文字列
     */
    static public String getCheckParentNode() {
        return CheckParentNode;
    }

    /**
     * ノードの属性が条件に適合することを調べる
     * 
     * @param node
     * @return true or false
     */
    static public boolean checkPrePressNode(org.w3c.dom.Element node) {

        // Categoryの判定
        if (node.hasAttribute("Category")) {
            // The checks run in order, and the first exact, case-sensitive match returns true:
            // Category against the category list, then Type, then each word of Types against the
            // type list.
            String nodeData = node.getAttribute("Category");

            for (int i = 0; i < prePressCategories.size(); i++) {
                if (nodeData.equals(prePressCategories.elementAt(i))) {
                    return true;
                }
            }
        }
        // Typeの判定
        if (node.hasAttribute("Type")) {
            String nodeData = node.getAttribute("Type");

            for (int i = 0; i < prePressTypes.size(); i++) {
                if (nodeData.equals(prePressTypes.elementAt(i))) {
                    return true;
                }
            }
        }
        // Typesの判定
        if (node.hasAttribute("Types")) {
            String nodeData = node.getAttribute("Types");
            // Types holds a list of words split on single spaces; for an attribute "A B", the node
            // matches if either A or B equals a loaded type.
            String nodeDataArray[] = nodeData.split(" ");

            for (int i = 0; i < nodeDataArray.length; i++) {
                for (int j = 0; j < prePressTypes.size(); j++) {
                    if (nodeDataArray[i].equals(prePressTypes.elementAt(j))) {
                        return true;
                    }
                }
            }
        }
        // Reached when none of the three attributes is present or none of them matches, including
        // when the lists are empty because init() has not run.
        return false;
    }

    /**
     * ノードのTypes属性が条件に適合することを調べる
     * 
     * @param node
     * @return true or false
     */
    static public boolean checkPrePressNode2(org.w3c.dom.Element node) {

        // Typesの判定
        if (node.hasAttribute("Types")) {
            // The same Types test as in checkPrePressNode, but without the Category and Type
            // checks, so a node whose only match is its Type attribute returns false here.
            String nodeData = node.getAttribute("Types");
            String nodeDataArray[] = nodeData.split(" ");

            for (int i = 0; i < nodeDataArray.length; i++) {
                for (int j = 0; j < prePressTypes.size(); j++) {
                    if (nodeDataArray[i].equals(prePressTypes.elementAt(j))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
