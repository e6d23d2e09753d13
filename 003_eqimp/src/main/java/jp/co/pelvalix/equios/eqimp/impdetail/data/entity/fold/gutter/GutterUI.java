/*
 * Wraps a Gutter object for the UI framework and reports the single GutterPlgInfo shared by every
 * instance. The copy constructor shares the source's mObject reference instead of duplicating it.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;

public class GutterUI extends FWUIObject {

    private static final GutterPlgInfo PLG_INFO = new GutterPlgInfo();

    public GutterUI() {
        super();
    }

    public GutterUI(GutterUI src) {
        super();
        this.mObject = src.mObject;
    }

    @Override
    public IFWObjectPlgInfo getFWObjectPlgInfo() {
        return PLG_INFO;
    }

}
