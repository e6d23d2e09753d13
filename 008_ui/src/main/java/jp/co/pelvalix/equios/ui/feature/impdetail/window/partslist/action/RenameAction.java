package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.IPartsListWindowAccessor;

/**
 * 編集ボタン動作アクションです。
 * 
 */
public class RenameAction extends PartsListAction {

	/**
	 * ファイル編集アクションです。
	 * @param name アクション名
	 * @param owner オーナーコンポーネント
	 * @param accessor ファイルリストビューアクセサ
	 */
	public RenameAction(String name, Component owner, IPartsListWindowAccessor accessor) {
		// -1 is passed here where the other list actions pass a positive number.
		super(name, -1, owner, accessor);
	}

	/**
	 * {@inheritDoc}
	 */
	public void syncActionPerformed(ActionEvent e) {
		// セルの編集を開始します。
		editCell();
	}
}
