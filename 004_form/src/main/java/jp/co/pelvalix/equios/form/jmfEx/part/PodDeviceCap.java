package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

/**
 * DeviceCap要素のpart実装クラスです。
 * 本要素は、プリントエンジン固有の印刷情報を格納します。
 *
 */
public class PodDeviceCap extends PartElement {

    private static final String ELEMENT_NAME = "DeviceCap";

    private static final String ATTRIBUTE_GENERICATTRIBUTES = "GenericAttributes";

    private static final String ATTRIBUTE_LANG = "Lang";

    private static final String ATTRIBUTE_COMBINEDMETHOD = "CombinedMethod";

    private static final String ATTRIBUTE_TYPES = "Types";

    private String mGenericAttributes;

    private String mLang;

    private String mCombinedMethod;

    private String mTypes;

    private PodDevCapPool mDevCapPool;

    private List<PodDevCaps> mDevCapsList;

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
        this.setGenericAttributes(elem.getAttribute(ATTRIBUTE_GENERICATTRIBUTES));
        this.setLang(elem.getAttribute(ATTRIBUTE_LANG));
        this.setCombinedMethod(elem.getAttribute(ATTRIBUTE_COMBINEDMETHOD));
        this.setTypes(elem.getAttribute(ATTRIBUTE_TYPES));

        // DevCapPool要素を表すインスタンスを生成してparse処理を呼び出します。
        KElement devCapPoolElm = elem.getElement(PodDevCapPool.getElementName());
        // The pool is stored before it parses, so a failed parse leaves this half-filled pool
        // attached. It is created and parsed only when the lookup finds a DevCapPool child.
        if (devCapPoolElm != null) {
            this.setDevCapPool(new PodDevCapPool());
            if (!this.getDevCapPool().parse(devCapPoolElm)) {
                return false;
            }
        }

        // DevCaps要素を全て取得し、要素ごとにparse処理を呼び出してください。
        VElement devCapsVElm = elem.getChildElementVector(
                PodDevCaps.getElementName(),
                null,
                null,
                true,
                0,
                true);

        // Each DevCaps is added only after it parses. The first failure stops the loop, and the
        // earlier entries stay in the list.
        if (devCapsVElm != null) {
            int size = devCapsVElm.size();
            for (int i = 0; i < size; i++) {
                PodDevCaps devCap = new PodDevCaps();
                if (!devCap.parse(devCapsVElm.get(i))) {
                    return false;
                }
                addDevCaps(devCap);
            }
        }

        // isValid is always true, so a false result here comes only from a child that failed to
        // parse.
        return this.isValid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isValid() {
        // DeviceCap要素はプロパティ値が全て任意なので、
        // 必ずtrueを返す処理としています。
        return true;
    }

    /**
     * @return generic attributes
     */
    public String getGenericAttributes() {
        return mGenericAttributes;
    }

    /**
     * @param genericAttributes セットする generic attributes
     */
    public void setGenericAttributes(String genericAttributes) {
        this.mGenericAttributes = genericAttributes;
    }

    /**
     * @return lang
     */
    public String getLang() {
        return mLang;
    }

    /**
     * @param lang セットする lang
     */
    public void setLang(String lang) {
        this.mLang = lang;
    }

    /**
     * @return combined method
     */
    public String getCombinedMethod() {
        return mCombinedMethod;
    }

    /**
     * @param combinedMethod セットする combined method
     */
    public void setCombinedMethod(String combinedMethod) {
        this.mCombinedMethod = combinedMethod;
    }

    /**
     * @return types
     */
    public String getTypes() {
        return mTypes;
    }

    /**
     * @param types セットする types
     */
    public void setTypes(String types) {
        this.mTypes = types;
    }

    /**
     * @return dev Cap Pool
     */
    public PodDevCapPool getDevCapPool() {
        return mDevCapPool;
    }

    /**
     * @param devCapPool セットする dev Cap Pool
     */
    public void setDevCapPool(PodDevCapPool devCapPool) {
        this.mDevCapPool = devCapPool;
    }

    /**
     * @return DevCaps List
     */
    public List<PodDevCaps> getDevCapsList() {
        // Null, not an empty list, until addDevCaps has been called once.
        return mDevCapsList;
    }

    /**
     * @param devCapsList セットする DevCaps List
     */
    public void setDevCapsList(List<PodDevCaps> devCapsList) {
        this.mDevCapsList = devCapsList;
    }

    /**
     * DevCaps要素を表すインスタンスを追加します。
     * <p>本メソッドが呼び出された初回は、インスタンスを保持するList(devCapsList)を新規生成し、
     * プロパティとしてインスタンスに保持させます。
     * @param dc DevCaps要素
     */
    public void addDevCaps(PodDevCaps dc) {

        // The list is created on the first add, so it exists only once at least one DevCaps has
        // been stored.
        if (mDevCapsList == null) {
            mDevCapsList = new ArrayList<PodDevCaps>();
        }

        mDevCapsList.add(dc);
    }

}
