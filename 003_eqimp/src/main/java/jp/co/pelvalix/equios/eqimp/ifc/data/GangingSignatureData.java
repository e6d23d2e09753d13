/*
 * Free layout signature data that is listed under the sheet name from its print settings.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

public class GangingSignatureData extends FreeLayoutSignatureData {

    /***/
    private static final long serialVersionUID = 996022211659191073L;

    @Override
    public String toListName() {
        return getPrintSettingData().getSheetName();
    }

}
