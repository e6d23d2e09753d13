/*
 * Turns one DevCaps element into a plain holder of its attribute strings plus a Boolean for
 * Required. PodDeviceCap creates one instance per DevCaps child, calls parse, and adds the
 * instance to its list only when parse returns true. A false result here makes PodDeviceCap.parse
 * return false, and each parent above it does the same. Every field is copied straight from the
 * element, with no checks beyond the Name test in isValid.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

/**
 * DevCaps要素のpart実装クラスです。
 *
 */
public class PodDevCaps extends PartElement {

    private static final String ELEMENT_NAME = "DevCaps";

    private static final String ATTRIBUTE_NAME = "Name";

    private static final String ATTRIBUTE_LINKUSAGE = "LinkUsage";

    private static final String ATTRIBUTE_TYPEOCCURRENCENUM = "TypeOccurrenceNum";

    private static final String ATTRIBUTE_DEVCAPREF = "DevCapRef";

    private static final String ATTRIBUTE_AVAILABILITY = "Availability";

    private static final String ATTRIBUTE_REQUIRED = "Required";

    private static final String ATTRIBUTE_CONTEXT = "Context";

    private String mName;

    private String mLinkUsage;

    private String mTypeOccurrenceNum;

    private String mDevCapRef;

    private String mAvailability;

    /**
     * Kept as a Boolean object so that null can mean parse got no value for Required, which a
     * primitive boolean could not express.
     */
    private Boolean mRequired;

    /**
     * TypeOccurrenceNum is held as text; nothing here converts it or checks its range.
     */
    private String mContext;

    /**
     * 要素名を取得する静的メソッドです。
     * @return 要素名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean parse(KElement elem) {

        // 各値の設定を行ってください。
        this.setName(elem.getAttribute(ATTRIBUTE_NAME));
        this.setLinkUsage(elem.getAttribute(ATTRIBUTE_LINKUSAGE));
        this.setTypeOccurrenceNum(elem.getAttribute(ATTRIBUTE_TYPEOCCURRENCENUM));
        this.setDevCapRef(elem.getAttribute(ATTRIBUTE_DEVCAPREF));
        this.setAvailability(elem.getAttribute(ATTRIBUTE_AVAILABILITY));
        // new Boolean(String) yields true only for "true" in any letter case, so Required="TRUE"
        // gives true while "yes" or an empty string gives false; only a null lookup leaves
        // mRequired unset.
        String required = elem.getAttribute(ATTRIBUTE_REQUIRED);
        if (required != null) {
            this.setRequired(new Boolean(required));
        }
        this.setContext(elem.getAttribute(ATTRIBUTE_CONTEXT));

        // The result rests on isValid, which rejects a null or empty Name: an element with Name=""
        // fills every other field yet still returns false, and PodDeviceCap then returns false
        // without adding it.
        return this.isValid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isValid() {
        // Nameは必須要素です。
        return (this.getName() != null)
        && (!"".equals(this.getName()));
    }

    /**
     * @return name
     */
    public String getName() {
        return mName;
    }

    /**
     * @param name セットする name
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * @return linkUsage
     */
    public String getLinkUsage() {
        return mLinkUsage;
    }

    /**
     * @param linkUsage セットする linkUsage
     */
    public void setLinkUsage(String linkUsage) {
        this.mLinkUsage = linkUsage;
    }

    /**
     * @return typeOccurrenceNum
     */
    public String getTypeOccurrenceNum() {
        return mTypeOccurrenceNum;
    }

    /**
     * @param typeOccurrenceNum セットする typeOccurrenceNum
     */
    public void setTypeOccurrenceNum(String typeOccurrenceNum) {
        this.mTypeOccurrenceNum = typeOccurrenceNum;
    }

    /**
     * @return devCapRef
     */
    public String getDevCapRef() {
        return mDevCapRef;
    }

    /**
     * @param devCapRef セットする devCapRef
     */
    public void setDevCapRef(String devCapRef) {
        this.mDevCapRef = devCapRef;
    }

    /**
     * @return availability
     */
    public String getAvailability() {
        return mAvailability;
    }

    /**
     * @param availability セットする availability
     */
    public void setAvailability(String availability) {
        this.mAvailability = availability;
    }

    /**
     * @return required
     */
    public Boolean isRequired() {
        return mRequired;
    }

    /**
     * @param required セットする required
     */
    public void setRequired(Boolean required) {
        this.mRequired = required;
    }

    /**
     * @return context
     */
    public String getContext() {
        return mContext;
    }

    /**
     * @param context セットする context
     */
    public void setContext(String context) {
        this.mContext = context;
    }

}
