/*
 * Wraps the given path as a File inside EQImpositionPath, passes it to
 * EQImpositionInterface.openImposition, and returns 1 whenever that call returns.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;

class ImpositionCtrl {

    public Integer execute(String sImpPath) {
        File mfile = new File(sImpPath);
        EQImpositionInterface.openImposition(new EQImpositionPath(mfile));
        return 1;
    }

}
