/*
 * Carries HF settings to and from an HFParams part element: a host-replacement flag, a replacement
 * host name, a target pattern and a root path. parse assigns only the fields whose attribute is
 * present. build always writes the flag but writes the three strings only when they are non-null.
 * isValid always returns true, so parse and build fail only when given a null element.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * HF設定情報を表すパートエレメントです。
 *
 */
public class ScrHFParams extends PartElement {

    /**
     * 要素名
     */
    private static final String ELEMENT_NAME = "HFParams";

    /**
     * 空白の属性値。
     */
    private static final String DEF_BLANK = "";

    /**
     * 払い出し対象のパターン:すべて
     */
    public static final String DEF_ALL = "All";

    /**
     * 払い出し対象のパターン:指定セクション
     */
    public static final String DEF_SPECIFIED = "Specified";

    /**
     * 属性名 ReplaceHostNameToLocal
     * HF内のHostをlocalhostに置き換えるかどうかを表す属性キー
     */
    private final static String ATTRIBUTE_REPLACE_HOST_NAME_TO_LOCAL = "ReplaceHostNameToLocal";

    /**
     * 属性名 ReplaceHostName
     * HF内のHost部分を指定のローカルホストに置き換えるための属性キー
     */
    private final static String ATTRIBUTE_REPLACE_HOST_NAME = "ReplaceHostName";

    /**
     * 属性名 ReplaceTarget
     * 払い出しパターンを指定する属性キー
     */
    private final static String ATTRIBUTE_REPLACE_TARGET = "ReplaceTarget";

    /**
     * 属性名 HFRoot
     * HF内の組版のルートPATHの属性キー
     */
    private static final String ATTRIBUTE_HFROOT = "HFRoot";

    /**
     * HF内のHostをlocalhostに置き換えるかどうかのフラグ属性値
     */
    private boolean mReplaceHostNameToLocal;

    /**
     * HF内のHostをlocalhostに置き換えるための属性値です。
     */
    private String mReplaceHostName;

    /**
     * 払い出しをするパターンの属性値です。
     */
    private String mReplaceTarget;

    /**
     * HF内の組版のルートPATHを指定する属性値です。
     */
    private String mHFRoot;

    /**
     * インスタンスを生成します。
     */
    public ScrHFParams() {
        // Fields keep Java defaults: the flag starts false and the three strings start null.
        super();
    }

    /**
     * {@link #mReplaceHostName}のセッター
     *  HF内のHostをlocalhostに置き換えるための属性値です。
     */
    public void setReplaceHostName(final String hostName) {
        mReplaceHostName = hostName;
    }

    /**
     * {@link #mReplaceHostName}のゲッター
     * @return {@link #mReplaceHostName}
     */
    public String getReplaceHostName() {
        return mReplaceHostName;
    }

    /**
     * {@link #mReplaceHostNameToLocal}のゲッターです。
     * @return {@link #mReplaceHostNameToLocal}
     */
    public boolean isReplaceHostNameToLocal() {
        return mReplaceHostNameToLocal;
    }

    /**
     * {@link #mReplaceHostNameToLocal}のセッターです。
     */
    public void setReplaceHostNameToLocal(final boolean toLocal) {
        mReplaceHostNameToLocal = toLocal;
    }

    @Override
    public boolean isValid() {
        // No field is required, so validity never blocks build; build instead rejects a null
        // target element.
        return true;
    }

    @Override
    public boolean parse(final KElement element) {

        if (element == null) {
            // A null element is the only case in which parse returns false.
            return false;
        }

        if (element.HasAttribute(ATTRIBUTE_REPLACE_HOST_NAME_TO_LOCAL)) {
            // Boolean.valueOf makes the flag true only for "true" in any case, so "yes" or "1"
            // turns it off; when the attribute is absent, the earlier value stays.
            setReplaceHostNameToLocal(Boolean.valueOf(element.GetAttribute(ATTRIBUTE_REPLACE_HOST_NAME_TO_LOCAL)));
        }

        if (element.hasAttribute(ATTRIBUTE_REPLACE_HOST_NAME)) {
            setReplaceHostName(element.GetAttribute(ATTRIBUTE_REPLACE_HOST_NAME));
        }

        if (element.HasAttribute(ATTRIBUTE_REPLACE_TARGET)) {
            // ReplaceTarget is kept as free text; nothing here restricts it to DEF_ALL or
            // DEF_SPECIFIED.
            setReplaceTarget(element.GetAttribute(ATTRIBUTE_REPLACE_TARGET));
        }

        if (element.HasAttribute(ATTRIBUTE_HFROOT)) {
            setHFRoot(element.GetAttribute(ATTRIBUTE_HFROOT));
        }

        // Absent attributes are never an error, so an HFParams element without attributes parses
        // to the defaults or to whatever the instance held before.
        return true;
    }

    @Override
    public boolean build(final KElement element) {

        if (element == null) {
            return false;
        }
        // The child is added with the JMFUtility prefix and namespace URI, and attributes go on it
        // rather than on the passed element. The flag follows unconditionally as "true" or
        // "false", so a round trip always sets it, even when the source element lacked it.
        KElement byNewlyCreatedElement = element.AppendElement(JMFUtility.getScrNamespacePrefix()
                + ':' + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());

        // パートエレメント設定
        byNewlyCreatedElement.AppendAttribute(ATTRIBUTE_REPLACE_HOST_NAME_TO_LOCAL, String
                .valueOf(isReplaceHostNameToLocal()));

        // Null strings are omitted, so parsing the written element later leaves the matching
        // fields untouched rather than overwriting them.
        if (getReplaceHostName() != null) {
            byNewlyCreatedElement.AppendAttribute(ATTRIBUTE_REPLACE_HOST_NAME, getReplaceHostName());
        }
        if (getReplaceTarget() != null) {
            byNewlyCreatedElement.AppendAttribute(ATTRIBUTE_REPLACE_TARGET, getReplaceTarget());
        }
        if (getHFRoot() != null) {
            byNewlyCreatedElement.AppendAttribute(ATTRIBUTE_HFROOT, getHFRoot());
        }

        // True whenever the element was non-null; no attribute combination makes build fail.
        return true;
    }

    /**
     * 要素名を返します。
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

    /**
     * 払い出しをするパターンをセットします。
     * @param target 払い出しをするパターン
     */
    public void setReplaceTarget(String target) {
        // No validation happens here; build writes the value as given when it is non-null.
        mReplaceTarget = target;
    }

    /**
     * 払い出しをするパターンを取得します。
     * @return 払い出しをするパターン
     */
    public String getReplaceTarget() {
        return mReplaceTarget;
    }

    /**
     * HFの組版のROOTPATHをセットします。
     * @param hfRoot HFの組版のROOTPATH
     */
    public void setHFRoot(String hfRoot) {
        // The root path is stored as given and is written by build only when it is non-null.
        mHFRoot = hfRoot;
    }

    /**
     * HFの組版のROOTPATHを取得します。
     * @return HFの組版のROOTPATH
     */
    public String getHFRoot() {
        return mHFRoot;
    }
}
