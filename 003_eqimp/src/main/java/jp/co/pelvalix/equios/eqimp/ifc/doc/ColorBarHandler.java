/*
 * Accessory file handler whose newInstance creates a ColorBar for each cached file of its mark
 * type.
 */
package jp.co.pelvalix.equios.eqimp.ifc.doc;

import java.io.File;
import java.net.URL;

import jp.co.pelvalix.equios.eqimp.ifc.doc.AccessoryHandlerRegister.MarkType;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;

public class ColorBarHandler extends AccessoryFileHandler {

	public ColorBarHandler(URL docURL, File cacheDir, MarkType type) {
		super(docURL, cacheDir, type);
	}

	@Override
	public FWObject newInstance() {
		return new ColorBar();
	}

}
