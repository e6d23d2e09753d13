/*
 * Maps a BarCodeService element: a process type, a parameter text, and an EQBarcode child element
 * kept as a KElement reference. parse copies the two attributes and the child and then calls
 * isValid. The FONTLIST process type from CommandScrBarCodeService changes the rules: with it,
 * only the process type is required and build writes only that attribute; with any other type, the
 * text and the barcode element are also required and written.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrBarCodeService;

/**
 * バーコード印刷要求関連XMLスキーマ解析クラス
 * 
 */
public class ScrBarCodeServiceParams extends PartElement {
    /**
     * ScrBarCodeServiceParams名
     */
    public static final String ELEMENT_NAME = "BarCodeService";
    /**
     * The attribute name starts with a lowercase p, unlike the other names here, and input must
     * match it exactly.
     */
    private static final String ATTR_PROCESS_TYPE = "processType";
    private static final String ATTR_PARAMETER_TEXT = "ParameterText";
    private static final String ELEMENT_EQBARCODE = "EQBarcode";

    /**
     * ProcessType
     */
    private String mProcessType = null;
    /**
     * ParameterText
     */
    private String mParameterText = null;
    /**
     * BarCodeDataを表すEQBarcode
     */
    private KElement mBarcodeData = null;

    /**
     * ProcessTypeを設定
     * 
     * @param processType
     *            ProcessType
     */
    public void setProcessType(String processType) {
        mProcessType = processType;
    }

    /**
     * ProcessTypeを取得
     * 
     * @return ProcessType
     */
    public String getProcessType() {
        return mProcessType;
    }

    /**
     * ParameterTextを設定
     * 
     * @param parameterText
     *            ParameterText
     */
    public void setParameterText(String parameterText) {
        mParameterText = parameterText;
    }

    /**
     * ParameterTextを取得
     * 
     * @return ParameterText
     */
    public String getParameterText() {
        return mParameterText;
    }

    /**
     * BarCodeDataを取得
     * 
     * @return BarCodeData
     */
    public KElement getBarcodeData() {
        return mBarcodeData;
    }

    /**
     * BarCodeDataを設定
     * 
     * @param mBarcodeData
     *            BarCodeData
     */
    public void setBarcodeData(KElement mBarcodeData) {
        this.mBarcodeData = mBarcodeData;
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#parse(com.heidelberg.JDFLib.core.KElement)
     */
    public boolean parse(KElement el) {

        setProcessType(el.GetAttribute(ATTR_PROCESS_TYPE));
        setParameterText(el.GetAttribute(ATTR_PARAMETER_TEXT));
        // Stores the EQBarcode child element itself; if there is none and this returns null,
        // isValid fails unless the type is FONTLIST.
        setBarcodeData(el.GetChildByTagName(ELEMENT_EQBARCODE));
        return isValid();
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#build(com.heidelberg.JDFLib.core.KElement)
     */
    public boolean build(KElement ctxEl) {
        if (!isValid()) {
            return false;
        }

        KElement barCodeServiceEl = null;

        barCodeServiceEl = ctxEl.AppendElement(
                (JMFUtility.getScrNamespacePrefix() + ':' + ELEMENT_NAME)
                , JMFUtility.getScrNamespaceURI()
                );
        // The process type is always written; isValid has already made sure it is non-null.
        barCodeServiceEl.AppendAttribute(ATTR_PROCESS_TYPE, getProcessType());

        // For the FONTLIST value, ParameterText and the barcode data are left out even if they are
        // set.
        if (!getProcessType().equals(CommandScrBarCodeService.ProcessType.FONTLIST.getValue())) {
        barCodeServiceEl.AppendAttribute(ATTR_PARAMETER_TEXT, getParameterText());
            // CopyNode copies the stored EQBarcode element into the new element.
            barCodeServiceEl.CopyNode(getBarcodeData());
        }
        return true;

    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#isValid()
     */
    public boolean isValid() {
        // Example: type FONTLIST with no text or barcode is valid; any other type missing either
        // of them is invalid.
        if (null == getProcessType()) {
            return false;
        } else {
            if (!getProcessType().equals(CommandScrBarCodeService.ProcessType.FONTLIST.getValue())) {
                if (null == getParameterText() 
                        || null == getBarcodeData()) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * ノード名を取得する。
     * 
     * @return ノード名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }
}
