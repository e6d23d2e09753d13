/*
 * Holds the Product, Host and optional LoadBalancingGroup of a TicketPublishingTarget element,
 * reading them from a JDFLib KElement in parse and writing them under a parent in build. Both
 * methods rely on isValid, which needs Product and Host to be non-null. It does not extend
 * PartElement; the ticket parameter classes call its parse and build for their nested publishing
 * target.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

public class ScrTicketPublishingTarget {

    private static final String ELEMENT_NAME = "TicketPublishingTarget";

    // --- Product名
    public static final String PRPDUCT_TRUEFLOW     = "Trueflow";
    public static final String PRPDUCT_RITECONTROL  = "Ritecontrol";

    // --- 属性の種類
    private static final String ATTRIBUTE_PRODUCT = "Product";                                  // Product
    private static final String ATTRIBUTE_HOST = "Host"; // Host
    private static final String ATTRIBUTE_LOAD_BALANCING_GROUP = "LoadBalancingGroup";          // LoadBalancingGroup

    // --- メンバ変数
    private String mProduct = null;                                                          // Product
    private String mHost = null;                                                              // Host
    private String mLoadBalancingGroup = null;                                                // LoadBalancingGroup

    // --- getter
    public static String getElementName()
    {
        return ELEMENT_NAME;
    }
    /**
     * Productのgetter
     * @return Product
     */
    public String getProduct() {
        return mProduct;
    }

    /**
     * Productのsetter
     * @param product Product
     */
    public void setProduct(String product) {
        mProduct = product;
    }

    /**
     *  Hostのgetter
     * @return  Host
     */
    public String getHost() {
        return  mHost;
    }

    /**
     *  Hostのsetter
     * @param host Host
     */
    public void setHost(String host) {
        mHost = host;
    }

    /**
     *  LoadBalancingGroupのgetter
     * @return  LoadBalancingGroup
     */
    public String getLoadBalancingGroup() {
        return  mLoadBalancingGroup;
    }

    /**
     *  LoadBalancingGroupのsetter
     * @param group LoadBalancingGroup
     */
    public void setLoadBalancingGroup(String group) {
        mLoadBalancingGroup = group;
    }
    /**
     * 文字列の解析を行なう
     * @param element 解析対象のJDFライブラリエレメント
     * @return 解析に成功した場合にはtrueを、失敗した場合にはfalseを返す
     */
    public boolean parse(KElement element) {

        // Product and Host are read without a presence check and validated only by the final
        // isValid; LoadBalancingGroup is copied only when present, so on a fresh instance it stays
        // null.
        String str;

        // --- Productの解析
        str = element.GetAttribute(ATTRIBUTE_PRODUCT);
        setProduct(str);

        // --- Hostの解析
        str = element.GetAttribute(ATTRIBUTE_HOST);
        setHost(str);

        // --- LoadBalancingGroupの解析
        if (element.hasAttribute(ATTRIBUTE_LOAD_BALANCING_GROUP)) {
            str = element.GetAttribute(ATTRIBUTE_LOAD_BALANCING_GROUP);
            setLoadBalancingGroup(str);
        }

        return isValid();

    }
    /**
     * 文字列の構築を行なう
     * @param parent 構築先を格納するJDF-Libraryのエレメント
     * @return 構築に成功した場合はtrueを、失敗した場合はfalseを返す
     */
    public boolean build(KElement parent) {
        // Appends nothing when Product or Host is null.
        if (!isValid()) {
            return false;
        }

        // --- TicketPublishingTargetエレメントの追加
        String element_name = JMFUtility.getScrNamespacePrefix()+':'+ELEMENT_NAME;
        // The element is appended under the prefixed name but without the Scr namespace URI
        // argument that the other builders here pass.
        KElement element = parent.AppendElement(element_name);

        // --- Productの追加
        element.AppendAttribute(ATTRIBUTE_PRODUCT, getProduct());

        // --- Hostの追加
        element.AppendAttribute(ATTRIBUTE_HOST, getHost());

        // --- LoadBalancingGroupの追加
        if (getLoadBalancingGroup() != null) {
            // Omitted when null, which matches parse leaving the field unset when the attribute is
            // absent.
            element.AppendAttribute(ATTRIBUTE_LOAD_BALANCING_GROUP, getLoadBalancingGroup());
        }

        return true;
    }
    /**
     * このオブジェクトが正しいかどうか調べる
     * @return テンプレートの情報が有効である場合には、true を返す
     */
    public boolean isValid()
    {
        return (null != getProduct()) && (null != getHost());
    }
}
