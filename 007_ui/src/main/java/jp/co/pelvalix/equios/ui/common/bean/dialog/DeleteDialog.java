/*
 * Sets up a ProcessingDataDialog for deletion by giving it the delete title and the headings for
 * the items to delete and those not deleted, all taken from the common language resource; both
 * constructors apply this same set-up.
 */
package jp.co.pelvalix.equios.ui.common.bean.dialog;

import java.awt.Component;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * 「削除」ダイアログ
 */
public class DeleteDialog extends ProcessingDataDialog {
	/**
	 * コンストラクタ
	 */
	public DeleteDialog(Component parent) {
		super(parent);
		init();
	}
	
	/**
	 * コンストラクタ
	 */
	public DeleteDialog(Component parent, JComponent component) {
		super(parent, component);
		init();
	}
	
	/**
	 * 初期化
	 */
	private void init() {
		this.setTitle(LangResourceHolder.getResource("/common/common.res").getProperty("word.Delete"));
		getLblTarget().setText(LangResourceHolder.getResource("/common/common.res").getProperty("msg.inf.DeleteData"));
		getLblNotTarget().setText(LangResourceHolder.getResource("/common/common.res").getProperty("msg.inf.NotDeleteData"));
	}
}
