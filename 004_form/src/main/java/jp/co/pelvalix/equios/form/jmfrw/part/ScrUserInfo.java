/*
 * Reads and writes a UserInfo element with two required attributes, ApplicationName and UserName,
 * through a JDFLib KElement. parse copies both attributes and then returns the result of isValid.
 * build appends nothing unless isValid holds; otherwise it adds a namespace-qualified element
 * carrying both values.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * <code>UserInfo</code>エレメントを表現する共通Partクラス<br/>
 */
public class ScrUserInfo extends PartElement {

    // ------------------------------------------------------------------------------------------
    // クラス変数(定数)
    // ------------------------------------------------------------------------------------------
    // --- パスの種類
    private static final String ELEMENT_NAME =  "UserInfo";
    // --- 属性の種類
    private static final String ATTRIBUTE_APPLICATION_NAME = "ApplicationName";                   // ApplicationName
    private static final String ATTRIBUTE_USER_NAME = "UserName";                                 // UserName

    // ------------------------------------------------------------------------------------------
    // インスタンス変数
    // ------------------------------------------------------------------------------------------
    // --- メンバ変数
    private String mApplicationName = null;                                                          // ApplicationName
    private String mUserName = null;                                                                 // UserName

    // ------------------------------------------------------------------------------------------
    // メソッド
    // ------------------------------------------------------------------------------------------
    /**
     * エレメント名を取得する
     * @return エレメント名
     */
    public static String getElementName()
    {
        return ELEMENT_NAME;
    }

    // --- getter

    /**
     * ApplicationNameのgetter
     * @return ApplicationName
     */
    public String getApplicationName() {
        return mApplicationName;
    }

    /**
     * ApplicationNameのsetter
     * @param applicationName ApplicationName
     */
    public void setApplicationName(String applicationName) {
        mApplicationName = applicationName;
    }

    /**
     * UserNameのgetter
     * @return UserName
     */
    public String getUserName() {
        return mUserName;
    }

    /**
     * UserNameのsetter
     * @param userName UserName
     */
    public void setUserName(String userName) {
        mUserName = userName;
    }

    //-------------------------------------------------------------------------------------------

    /**
     * 文字列の解析を行なう
     * @param element 解析対象のJDFライブラリエレメント
     * @return 解析に成功した場合にはtrueを、失敗した場合にはfalseを返す
     */
    public boolean parse(KElement element) {

        // Both attributes are read without a presence check, so each field takes whatever
        // GetAttribute returns, and validity is decided only by the final isValid.
        String str;

        // --- ApplicationNameの解析
        str = element.GetAttribute(ATTRIBUTE_APPLICATION_NAME);
        setApplicationName(str);

        // --- UserNameの解析
        str = element.GetAttribute(ATTRIBUTE_USER_NAME);
        setUserName(str);

        return isValid();
    }

    /**
     * 文字列の構築を行なう
     * @param parent 構築先を格納するJDF-Libraryのエレメント
     * @return 構築に成功した場合はtrueを、失敗した場合はfalseを返す
     */
    public boolean build(KElement parent) {
        // The validity check comes first, so an object missing either value leaves parent
        // untouched.
        if( !isValid()) {
            return false;
        }

        // --- UserInfoエレメントの追加
        String element_name = JMFUtility.getScrNamespacePrefix()+':'+ELEMENT_NAME;
        // The qualified name is the Scr namespace prefix, a colon and UserInfo, and the same
        // namespace's URI is passed along with it.
        KElement element = parent.AppendElement(element_name,JMFUtility.getScrNamespaceURI());

        // --- ApplicationNameの追加
        element.AppendAttribute(ATTRIBUTE_APPLICATION_NAME, getApplicationName());

        // --- UserNameの追加
        element.AppendAttribute(ATTRIBUTE_USER_NAME, getUserName());

        // There are no nested parts, so once the element and both attributes are appended the
        // method always reports success.
        return true;
    }

    /**
     * このオブジェクトが正しいかどうか調べる
     * @return テンプレートの情報が有効である場合には、true を返す
     */
    public boolean isValid()
    {
        // Both values must be non-null; empty text still counts as valid.
        return (null != getApplicationName()) && (null != getUserName());
    }

}
