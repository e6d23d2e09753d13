/*
 * Maps an EnumerationState element to fields for Name, DescriptiveName, DefaultValue,
 * CurrentValue, an Editable flag and an AllowedValueList kept as a list of strings. parse copies
 * the attributes in, turning Editable into a Boolean and splitting AllowedValueList on single
 * spaces. build appends an EnumerationState element and writes the values back, joining the list
 * with single spaces. Validity needs a non-null Name and DescriptiveName; parse reports that
 * check, and build requires it before writing anything.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.Arrays;
import java.util.List;

import org.cip4.jdflib.core.KElement;

/**
 * EnumerationState要素
 */
public class EnumerationState extends PartElement {

    /** 要素名 */
    private static final String ELEMENT_NAME = "EnumerationState"; //$NON-NLS-1$

    /** スペース文字 */
    private static final String SPACE1 = " ";

    /** Name属性 */
    private static final String ATTRIBUTE_NAME = "Name"; //$NON-NLS-1$

    /** DescriptiveName属性 */
    private static final String ATTRIBUTE_DESCRIPTIVENAME = "DescriptiveName"; //$NON-NLS-1$

    /** DefaultValue属性 */
    private static final String ATTRIBUTE_DEFAULTVALUE = "DefaultValue"; //$NON-NLS-1$

    /** CurrentValue属性 */
    private static final String ATTRIBUTE_CURRENTVALUE = "CurrentValue"; //$NON-NLS-1$

    /** Editable属性 */
    private static final String ATTRIBUTE_EDITABLE = "Editable"; //$NON-NLS-1$

    /** AllowedValueList属性 */
    private static final String ATTRIBUTE_ALLOWEDVALUELIST = "AllowedValueList"; //$NON-NLS-1$

    /** Name属性 */
    private String mName;

    /** DescriptiveName属性 */
    private String mDescriptiveName;

    /** DefaultValue属性 */
    private String mDefaultValue;

    /** CurrentValue属性 */
    private String mCurrentValue;

    /** Editable属性 */
    private Boolean mEditable;

    /** AllowedValueListのリスト */
    private List<String> mAllowedValueList;

    /**
     * EnumerationState要素の要素名を取得する。
     * @return EnumerationState要素の要素名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElementInterface#parse(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean parse(KElement elem) {
        // Name属性を取得
        String name = elem.getAttribute(ATTRIBUTE_NAME);
        // Name and DescriptiveName are stored as returned, with no emptiness filter, because
        // isValid tests exactly these two for null.
        setName(name);

        // DescriptiveName属性を取得
        String descriptiveName = elem.getAttribute(ATTRIBUTE_DESCRIPTIVENAME);
        setDescriptiveName(descriptiveName);

        // DefaultValue属性を取得
        String defaultValue = elem.getAttribute(ATTRIBUTE_DEFAULTVALUE);
        // Empty or null values leave the optional fields untouched, so a fresh object keeps null
        // for them.
        if (defaultValue != null && !defaultValue.equals("")) {
            setDefaultValue(defaultValue);
        }

        // CurrentValue属性を取得
        String currentValue = elem.getAttribute(ATTRIBUTE_CURRENTVALUE);
        if (currentValue != null && !currentValue.equals("")) {
            setCurrentValue(currentValue);
        }

        // Editable属性を取得
        String editable = elem.getAttribute(ATTRIBUTE_EDITABLE);
        if (editable != null && !editable.equals("")) {
            // setEditable ignores anything other than true or false in any letter case, so
            // Editable=yes leaves mEditable as it was.
            setEditable(editable);
        }

        // AllowedValueList属性を取得
        String allowedValueList = elem.getAttribute(ATTRIBUTE_ALLOWEDVALUELIST);
        if (allowedValueList != null && !allowedValueList.equals("")) {
            // For example, AllowedValueList=Red Green Blue becomes the list [Red, Green, Blue].
            setAllowedValueList(createAllowedValueList(allowedValueList));
        }

        return isValid();
    }

    private List<String> createAllowedValueList(String value) {
        if (value == null) {
            return null;
        }
        // split on a single space keeps empty entries from leading or doubled spaces but drops
        // trailing ones: a  b yields [a, , b], and a b followed by spaces yields [a, b].
        String[] array = value.split(SPACE1);
        int size = array == null ? 0 : array.length;
        List list = null;
        if (size > 0) {
            // Arrays.asList returns a fixed-size list backed by the array, so calling add or
            // remove on the list that getAllowedValueList returns after parse throws
            // UnsupportedOperationException.
            list = Arrays.asList(array);
        }
        return list;
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElementInterface#build(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean build(KElement elem) {
        if (!isValid()) {
            return false;
        }

        // Name, DescriptiveName, DefaultValue and CurrentValue are passed to appendAttribute
        // without a null check; only Editable and AllowedValueList are guarded.
        KElement enumerationState = elem.appendElement(getElementName());

        // Name属性を設定
        enumerationState.appendAttribute(ATTRIBUTE_NAME, getName(), null, null, false);

        // DescriptiveName属性を設定
        enumerationState.appendAttribute(ATTRIBUTE_DESCRIPTIVENAME, getDescriptiveName(), null, null, false);

        // DefaultValue属性を追加
        enumerationState.appendAttribute(ATTRIBUTE_DEFAULTVALUE, getDefaultValue(), null, null, false);

        // CurrentValue属性を追加
        enumerationState.appendAttribute(ATTRIBUTE_CURRENTVALUE, getCurrentValue(), null, null, false);

        // Editable属性を追加
        if (getEditable() != null) {
            // Boolean.toString writes true or false in lowercase, whatever case the parsed value
            // had.
            enumerationState.appendAttribute(ATTRIBUTE_EDITABLE, getEditable().toString(), null, null, false);
        }

        // AllowedValueList属性を追加
        if (getAllowedValueList() != null) {
            StringBuffer buff = new StringBuffer();
            // The separator goes only between entries, so [Red, Green] becomes Red Green with no
            // trailing space, which matches what createAllowedValueList splits.
            for (int i = 0; i < getAllowedValueList().size(); i++) {
                buff.append(getAllowedValueList().get(i));
                if (i != getAllowedValueList().size() - 1) {
                    buff.append(SPACE1);
                }
            }
            enumerationState.appendAttribute(ATTRIBUTE_ALLOWEDVALUELIST,
                    buff.toString(), null, null, false);
        }

        return true;
    }

    /*
     * (非 Javadoc)
     * @see org.cip4.jdflib.core.elementwalker.ElementTester#isValid()
     */
    @Override
    public boolean isValid() {
        return getName() != null && getDescriptiveName() != null;
    }

    /**
     * Name属性を取得する。
     * @return Name属性
     */
    public String getName() {
        return mName;
    }

    /**
     * Name属性を設定する。
     * @param name Name属性
     */
    public void setName(String name) {
        mName = name;
    }

    /**
     * DescriptiveName属性を取得する。
     * @return DescriptiveName属性
     */
    public String getDescriptiveName() {
        return mDescriptiveName;
    }

    /**
     * DescriptiveName属性を設定する。
     * @param descriptiveName DescriptiveName属性
     */
    public void setDescriptiveName(String descriptiveName) {
        mDescriptiveName = descriptiveName;
    }

    /**
     * DefaultValue属性を取得する。
     * @return DefaultValue属性
     */
    public String getDefaultValue() {
        return mDefaultValue;
    }

    /**
     * DefaultValue属性を設定する。
     * @param defaultValue DefaultValue属性
     */
    public void setDefaultValue(String defaultValue) {
        mDefaultValue = defaultValue;
    }

    /**
     * CurrentValue属性を取得する。
     * @return CurrentValue属性
     */
    public String getCurrentValue() {
        return mCurrentValue;
    }

    /**
     * CurrentValue属性を設定する。
     * @param currentValue CurrentValue属性
     */
    public void setCurrentValue(String currentValue) {
        mCurrentValue = currentValue;
    }

    /**
     * Editable属性を取得する。
     * @return Editable属性
     */
    public Boolean getEditable() {
        return mEditable;
    }

    /**
     * Editable属性を設定する。
     * @param editable Editable属性
     */
    public void setEditable(String editable) {
        if (editable != null
                && (editable.equalsIgnoreCase("true") || editable.equalsIgnoreCase("false"))) {
            // The Boolean(String) constructor gives true only for true in any case, and the check
            // above already limits the input to true or false.
            mEditable = new Boolean(editable);
        }
    }

    /**
     * AllowedValueList属性を取得する。
     * @return AllowedValueList属性
     */
    public List<String> getAllowedValueList() {
        return mAllowedValueList;
    }

    /**
     * AllowedValueList属性を設定する。
     * @param allowedValueList AllowedValueList属性
     */
    public void setAllowedValueList(List<String> allowedValueList) {
        mAllowedValueList = allowedValueList;
    }
}
