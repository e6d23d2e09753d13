/*
 * Draw-parameter setup for the accessory layout preview. It reuses the detail-layout setup but
 * turns arrows off for every object type and has register marks draw their reference point before
 * the inherited setup runs.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawer;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMarkDrawParam;

/**
 * 付物レイアウト用の描画クラス
 */
public class AccessoryPreviewDrawer extends DetailLayoutDrawer {
    /**
     * コンストラクタ
     * @param graphics
     */
    public AccessoryPreviewDrawer(LayoutDrawGraphics graphics) {
		super(graphics);
		//付物は矢印を表示しない
        for (String name : ILayoutDrawer.OBJECTNAME_ALL) {
        	// Only names that already have a draw parameter are changed; null lookups are skipped.
        	ILayoutDrawParam dparam = this.getLayoutDrawParam(name);
        	if (dparam != null) {
        		dparam.setArrowVisible(false);
        	}
        }
	}

	@Override
    protected void setDrawParam(String objectName, IFWObject fwObj, LayoutDrawParam param) {
		if(param == null){
			return;
		}

        if(objectName.equals("RegisterMark")){//位置基準点表示
        	((RegisterMarkDrawParam)param).setIsDrawReferencePoint(true);
        }

        // Delegation comes last so the parent still fills in the RefFold, PageBox, FolioMark and
        // Gutter parameters.
        super.setDrawParam(objectName, fwObj, param);
	}
}
