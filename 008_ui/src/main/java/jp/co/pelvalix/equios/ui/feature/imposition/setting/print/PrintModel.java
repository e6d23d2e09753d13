/*
 * Print-setting state for the settings screen: an edit flag and two permission flags kept in this
 * object, plus access to the PrintSettingData held by the signature data that SettingModel
 * supplies. The flags are plain fields with no logic here; callers set and query them.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print;

import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;

public class PrintModel extends SettingModel {

    private boolean mIsEdit = false;

    /**
     * Defaults to false and is read and written through isSetBackSideOnFrontOnly and
     * setIsSetBackSideOnFrontOnly.
     */
    private boolean mCanSetBackSideOnFrontOnly = false;

    /**
     * Defaults to true, unlike the other two flags.
     */
    private boolean mCanChangePrintStyleOnFoldLocated = true;

    /**
     * @return isEdit
     */
    public boolean isEdit() {
        return mIsEdit;
    }

    /**
     * @param argIsEdit セットする isEdit
     */
    public void setEdit(boolean argIsEdit) {
        mIsEdit = argIsEdit;
    }

    /**
     * @return PrintSettingData
     */
    public PrintSettingData getPrintSettingData() {
        // Returns null when no signature data is set instead of calling through it.
        if (getSignatureData() == null) {
            return null;
        }
        return getSignatureData().getPrintSettingData();
    }

    public void setPrintSettingData(PrintSettingData data) {
        // Unlike the getter this does not check for null, so signature data must be set before
        // calling.
        getSignatureData().setPrintSettingData(data);
    }

    /**
     * @return isSetBackSideOnFrontOnly
     */
    public boolean isSetBackSideOnFrontOnly() {
        return mCanSetBackSideOnFrontOnly;
    }

    /**
     * @param argIsSetBackSideONFrontOnly
     *            セットする isSetBackSideONFrontOnly
     */
    public void setIsSetBackSideOnFrontOnly(boolean argIsSetBackSideONFrontOnly) {
        mCanSetBackSideOnFrontOnly = argIsSetBackSideONFrontOnly;
    }

    /**
     * @param canChangePrintStyleOnFoldLocated セットする mCanChangePrintStyleOnFoldLocated
     */
    public void setCanChangePrintStyleOnFoldLocated(boolean canChangePrintStyleOnFoldLocated) {
        this.mCanChangePrintStyleOnFoldLocated = canChangePrintStyleOnFoldLocated;
    }

    /**
     * @return mCanChangePrintStyleOnFoldLocated
     */
    public boolean canChangePrintStyleOnFoldLocated() {
        return mCanChangePrintStyleOnFoldLocated;
    }
}
