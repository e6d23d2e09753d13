/*
 * Holds the binding setting, binding edge, jog edge and free-imposition flag of a screen-namespace
 * ImpositionParams element, and moves them between that element and plain fields. parse copies
 * each attribute that is present into the matching field and leaves the other fields untouched.
 * build appends a new child element under the given parent and writes back the fields that are
 * set. The free-imposition flag starts as false, so build writes it every time, while the three
 * string fields are written only when non-null, and BindingSetting only when it is also non-empty.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * Screen.Impositionパラメータを扱うためのクラスです。
 * 
 */
public class ScrImpositionParams extends PartElement {

    // Elements
    static private final String ELEMENT_NAME = "ImpositionParams";

    // Default values
    static private final String DEF_BLANK = "";

    // Attributes

    // /// Screen.ImpositionParams Attributes ///
    /**
     * 背綴じ設定の属性名
     */
    static private final String ATTRIBUTE_BIDING_SETTING = "BindingSetting";

    /**
     * 綴じ位置の属性名
     */
    static private final String ATTRIBUTE_BIDING_EDGE = "BindingEdge";

    /**
     * ジョグエッジの属性名
     */
    static private final String ATTRIBUTE_JOG_EDGE = "JogEdge";

    /**
     * 自由面付けへの変換有無の属性名
     */
    static private final String ATTRIBUTE_CONVERT_FREE_IMPOSITION = "ConvertFreeImposition";

    // Member fields
    /** 背綴じ設定 */
    private String mBindingSetting;

    /** 綴じ位置 */
    private String mBindingEdge;

    /** ジョグの方向 */
    private String mJogEdge;

    /** 自由面付けへ変換するか否か */
    private boolean mConvertFreeImposition;

    /**
     * コンストラクタ
     */
    public ScrImpositionParams() {
        // Only the flag gets an explicit start value here; the three string fields stay null until
        // they are set, and null keeps them out of build's output.
        super();

        // 初期化
        mConvertFreeImposition = false;
    }

    /**
     * 背綴じ設定を設定します。
     * 
     * @param bindingSetting
     *            背綴じ設定
     */
    public void setBindingSetting(final String bindingSetting) {
        mBindingSetting = bindingSetting;
    }

    /**
     * 背綴じ設定を取得します。
     * 
     * @return 背綴じ設定
     */
    public String getBindingSetting() {
        return mBindingSetting;
    }

    /**
     * 綴じ位置の指定を取得します。
     * 
     * @return 綴じ位置の指定
     */
    public String getBindingEdge() {
        return mBindingEdge;
    }

    /**
     * 綴じ位置の指定を設定します。
     * 
     * @param bindingEdge
     *            綴じ位置の指定
     */
    public void setBindingEdge(final String bindingEdge) {
        mBindingEdge = bindingEdge;
    }

    /**
     * ジョグの指定を設定します。
     * 
     * @param jogEdge
     *            ジョグの指定
     */
    public void setJogEdge(final String jogEdge) {
        mJogEdge = jogEdge;
    }

    /**
     * ジョグの指定を取得します。
     * 
     * @return ジョグの指定
     */
    public String getJodEdge() {
        return mJogEdge;
    }

    /**
     * 自由面付け変換フラグを取得します。
     * 
     * @return 自由面付け変換フラグ
     */
    public boolean isConvertFreeImposition() {
        return mConvertFreeImposition;
    }

    /**
     * 自由面付け変換の設定を行う。
     * 
     * @param convertFreeImposition
     *            自由面付け変換の設定
     */
    public void setConvertFreeImposition(boolean convertFreeImposition) {
        mConvertFreeImposition = convertFreeImposition;
    }

    // //////////////////// システムメソッド //////////////////////////////////////
    /**
     * KElement からプロパティを設定します。
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement
     */
    public boolean parse(KElement element) {

        // A null element makes parse return false without touching any field; otherwise the result
        // comes from isValid, which here returns true in every case.
        if(null == element){
            return false;
        }

        // Each attribute is read only when present, so a field set earlier keeps its value when
        // the element lacks that attribute; parse clears nothing first.
        if(element.HasAttribute(ATTRIBUTE_BIDING_SETTING)){
            setBindingSetting(element.GetAttribute(ATTRIBUTE_BIDING_SETTING));
        }
        if(element.HasAttribute(ATTRIBUTE_BIDING_EDGE)){
            setBindingEdge(element.GetAttribute(ATTRIBUTE_BIDING_EDGE));
        }
        if(element.HasAttribute(ATTRIBUTE_JOG_EDGE)){
            setJogEdge(element.GetAttribute(ATTRIBUTE_JOG_EDGE));
        }
        if(element.hasAttribute(ATTRIBUTE_CONVERT_FREE_IMPOSITION)){
            // Boolean.valueOf yields true only for the text "true" in any letter case, so "1",
            // "yes" or an empty value all set the flag to false.
            setConvertFreeImposition(Boolean.valueOf(element.GetAttribute(ATTRIBUTE_CONVERT_FREE_IMPOSITION)));
        }

        return isValid();
    }

    /**
     * プロパティから KElement を設定します。
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement
     */
    public boolean build(final KElement element) {

        // With a null parent nothing is appended and false is returned; any non-null parent leads
        // to true, because no field is checked.
        if(null == element){
            return false;
        }
        // 要素の作成
        final KElement imposition = element.AppendElement(JMFUtility.getScrNamespacePrefix() + ':'
        											  + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());

        // 属性の作成
        if(getBindingSetting() != null && !"".equals(getBindingSetting())){
            // An empty BindingSetting is left out just like null, whereas BindingEdge and JogEdge
            // below are written whenever they are non-null, even if empty.
            imposition.AppendAttribute(ATTRIBUTE_BIDING_SETTING, getBindingSetting());
        }
        if(getBindingEdge() != null){
            imposition.AppendAttribute(ATTRIBUTE_BIDING_EDGE, getBindingEdge());
        }
        if(getJodEdge() != null){
            imposition.AppendAttribute(ATTRIBUTE_JOG_EDGE, getJodEdge());
        }

        // The flag is written on every build as "true" or "false", so a later parse of this
        // element always sets the flag explicitly.
        imposition.AppendAttribute(ATTRIBUTE_CONVERT_FREE_IMPOSITION,
        						   String.valueOf(isConvertFreeImposition()));
        return true;
    }

    /**
     * このエレメントが有効な値を持っているかを返します。
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement
     */
    public boolean isValid() {
        // Validateを行わない
        return true;
    }

    // //////////////////// 基本メソッド //////////////////////////////////////

    /**
     * 要素名を取得します。
     * 
     * @return 要素名
     */
    static public String getElementName() {
        // Returns the bare local name, without the screen prefix that build adds when it creates
        // the element.
        return ELEMENT_NAME;
    }
}
