/*
 * Adapts AbstractKeepFoldSelect to the imposition editor. init stores the command manager and
 * passes its work area panel to the base class.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

public class KeepFoldSelect extends AbstractKeepFoldSelect {

	ImpositionEditCommandManager mCommandManager = null;	// 面付け編集コマンドを統括して管理するマネージャを指定
	
	public void init(ImpositionEditCommandManager command) {
		// アクションマネージャを指定
		mCommandManager = command;
		// ワークエリアを指定
		super.init(mCommandManager.getWorkAreaPanel());
	}

	/**
	 * Depends on init having run first, because mCommandManager is null until then.
	 */
	@Override
	public List<RefFold> getAllRefFoldList() {
		return mCommandManager.getAllRefFoldList();
	}
	
}
