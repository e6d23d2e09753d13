/*
 * Specialises the edit-executer factory for the detail-edit system type. It reports that type,
 * supplies an ImpDetailEditSystemLoader to fill the system context, and resets the framework
 * object registry to the four entity classes the editor works with. Only the Dialog-owned
 * createDlg yields an editor, an ImpDetailEditExecuter. The Frame-owned variant returns null, so
 * callers must pass a Dialog owner to get one.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.detail.editor.factory;

import java.awt.Dialog;
import java.awt.Frame;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.ISystemLoader;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemTypeEnum;
import jp.co.pelvalix.equios.ui.feature.impdetail.factory.ImpEditExecuterFactory;
import jp.co.pelvalix.equios.ui.feature.imposition.detail.editor.launcher.ImpDetailEditExecuter;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;

/**
 * 面付け編集ファクトリクラス.
 */
public class ImpDetailEditorFactory extends ImpEditExecuterFactory {

	/**
	 * 面付け編集システム種別を返します(面付け編集固定).
	 * @return 面付け編集
	 */
	@Override
	protected SystemTypeEnum getSystemType() {
		// Must agree with the loader's getSystemType, since both name the same system.
		return SystemTypeEnum.DETAIL_EDIT;
	}

	/**
	 * 面付け編集システム起動クラスを作成
	 */
	@Override
	protected ISystemLoader createSystemLoader() {
		// Each call builds a new loader, so no loader instance is shared between uses of the
		// factory.
		return new ImpDetailEditSystemLoader();
	}

	/**
	 *  ダイアログベースで面付け編集を作成
	 */
	@Override
	public IImpEditor createDlg(Dialog owner, String title, String fileName, IImpEditor.MODE mode, Object... params) {
		// Owner, title, file name, mode and params are passed through unchanged.
		return new ImpDetailEditExecuter(owner, title, fileName, mode, params);
	}

	/**
	 *  フレームベースで面付け編集を作成
	 *  面付け編集は現在、フレームベースに対応していない
	 */
	@Override
	public IImpEditor createDlg(Frame owner, String title, String fileName, IImpEditor.MODE mode, Object... params) {
		// A Frame owner always gets null here, so callers must check the result before use.
		return null;
	}

	/**
	 * 面付け編集のFrameWork部品オブジェクトを指定
	 */
	@Override
	protected void loadFWObject() {

		// FrameWorkオブジェクト部品を設定
		SystemManager.plugin().removeAllFWObject();
		
		// 面
	    SystemManager.plugin().putIFWObject(
	            "jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.Surface");
	    // 参照ドキュメント
	    SystemManager.plugin().putIFWObject(
	            "jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold");
	    // 折り
	    SystemManager.plugin().putIFWObject(
	            "jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold");
	    // ギャップ
	    SystemManager.plugin().putIFWObject(
	            "jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter");

	}

}
