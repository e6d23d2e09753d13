/*
 * Sets up FreeLayoutImpDataImporter for the COMBINESECTION imposition type and passes the
 * document, path and export file through unchanged.
 */
package jp.co.pelvalix.equios.eqimp.conv;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrDocument;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.data.GangingSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;

public class GangingImpDataImporter extends FreeLayoutImpDataImporter {
    public GangingImpDataImporter(ScrDocument doc, EQImpositionPath path, File export) {
        super(doc, path, ImpConst.Type.COMBINESECTION.getID(), export);
    }

    @Override
    public SignatureData newSignatureData() {
        // Each call returns a new GangingSignatureData in place of the base signature data type.
        return new GangingSignatureData();
    }
}
