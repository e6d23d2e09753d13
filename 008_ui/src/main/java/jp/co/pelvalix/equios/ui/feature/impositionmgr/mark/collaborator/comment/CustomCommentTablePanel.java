/*
 * Comment table panel for user-defined comments, with the Customize title and the GLOBAL_20 icon;
 * everything else comes from AbstractCommentTablePanel.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.comment;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;

/**
 * 任意コメントテーブルパネルのクラス
 *
 */
public class CustomCommentTablePanel extends AbstractCommentTablePanel {

	/**
	 * コンストラクタ
	 * @param name 名前
	 * @param menu ポップアップメニュー
	 */
	public CustomCommentTablePanel(String name, JPopupMenu menu) {
		super(name, menu);
	}

	@Override
	protected String getTableColumnPropertyName() {
		// The base class passes this to TableDefaultInfo, and it differs from the built-in panel's
		// name so the two comment tables are not given the same name.
		return "Custom.Comment";
	}

	@Override
	public String getTitle() {
		// Title text is read from the impositionmgr resource on each call.
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.Customize");
	}

	@Override
	public Icon getTitleIcon() {
		return ImageLoader.getImageIcon(IconKeyImpositionMgr.GLOBAL_20);
	}
}
