/*
 * Job layout drawer that starts in view mode 4 and treats every object as drawable, not only the
 * eight node types its parent accepts.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;

public class JobDetailLayoutDrawer extends JobLayoutDrawer {

	/** コンストラクタ */
	public JobDetailLayoutDrawer(LayoutDrawGraphics layoutGraphics) {
		super(layoutGraphics);
		// Replaces the mode 1 set by the parent constructor.
		mDrawMode = LayoutDrawEnum.ViewMode.getEnum(4);

	}

	/**
	 * 指定されたIFWObjectが描画対象のオブジェクトか判断する。
	 * @param fwObj
	 * @return true : 描画対象である場合
	 */
	@Override
	public boolean isDrawableObject(IFWObject fwObj) {
		//すべて描画対象
		return true;
	}

}
