/*
 * Plugs the ganging editor into the generic imposition-editor factory. It pairs the GANGING system
 * type with GangingEditSystemLoader and builds a GangingEditExecuter for either a Dialog or a
 * Frame owner, passing every argument through unchanged. It also fills the plugin registry with
 * the framework object classes the ganging editor works with.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.factory;

import java.awt.Dialog;
import java.awt.Frame;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.ISystemLoader;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemTypeEnum;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.launcher.GangingEditExecuter;
import jp.co.pelvalix.equios.ui.feature.impdetail.factory.ImpEditExecuterFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;

public class GangingEditorFactory extends ImpEditExecuterFactory {

	@Override
	protected SystemTypeEnum getSystemType() {
		return SystemTypeEnum.GANGING;
	}

	@Override
	protected ISystemLoader createSystemLoader() {
		return new GangingEditSystemLoader();
	}

	@Override
	public IImpEditor createDlg(Dialog owner, String title, String docID,
			IImpEditor.MODE mode, Object... params) {

		// Both createDlg overloads return a new executer; only the AWT owner type differs.
		return new GangingEditExecuter(owner, title, docID, mode, params);
	}

	@Override
	public IImpEditor createDlg(Frame owner, String title, String docID,
			IImpEditor.MODE mode, Object... params) {

		return new GangingEditExecuter(owner, title, docID, mode, params);
	}
	
	@Override
	protected void loadFWObject() {
		
		// The registry is cleared before any class is added, so this method replaces the
		// registered object list rather than adding to whatever an earlier editor left behind.
		SystemManager.plugin().removeAllFWObject();
		
		// レジマーク
		SystemManager.plugin().putIFWObject(
				"jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark");
		// カラーバー
		SystemManager.plugin().putIFWObject(
				"jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar");
		// アクセサリ
		SystemManager.plugin().putIFWObject(
				"jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory");
		// アクセサリマーク
		SystemManager.plugin().putIFWObject(
				"jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark");
		// 情報テキスト(面付けマーク用)
		SystemManager.plugin().putIFWObject(
				"jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information");
		// サーフェイス面情報
		SystemManager.plugin().putIFWObject(
				"jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.Surface");
		//　参照折情報
		SystemManager.plugin().putIFWObject(
				"jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold");
		
		//　折情報
		SystemManager.plugin().putIFWObject(
				"jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold");
		//　ガター
		SystemManager.plugin().putIFWObject(
				"jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter");
	}
	
}
