package jp.co.pelvalix.equios.ui.feature.pmngdialog.action;

/**
 * ResourceImage操作用のアクションキーです.<br>
 * 
 */
public interface ResourceImageActionKey {
	/**
	 * 閉じる.
	 */
	static final String KEY_CLOSE = "close";
	/**
	 * ヘルプ.
	 */
	static final String KEY_HELP = "help";
	/**
	 * ResourceImageの新規作成.
	 */
	static final String KEY_NEW_RESOURCEIMAGE = "new resoure image";
	/**
	 * ResourceImageの編集.
	 */
	static final String KEY_EDIT_RESOURCEIMAGE = "edit resource image";
	/**
	 * ResourceImageのコピー.
	 */
	static final String KEY_COPY_RESOURCEIMAGE = "copy resource image";
	/**
	 * ResourceImageの削除.
	 */
	static final String KEY_DELETE_RESOURCEIMAGE = "delete resource image";
	/**
	 * 名称変更. 名称変更時に使用されます
	 */
	static final String KEY_RENAME_RESOURCEIMAGE = "rename resource image";
}
