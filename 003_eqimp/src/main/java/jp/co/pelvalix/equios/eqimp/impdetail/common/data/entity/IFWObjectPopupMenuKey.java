/*
 * Lists the action keys of the parts-list popup menu plus one menu resource key. Every value
 * equals its constant's name; for example, ACTION_PAST is "ACTION_PAST", spelled as it stands.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

public interface IFWObjectPopupMenuKey {
	/**
	 * パーツリストポップアップアクション：挿入.
	 */
	public static final String ACTION_INSERT = "ACTION_INSERT";

	/**
	 * パーツリストポップアップアクション：新規コンテンツ作成.
	 */
	public static final String ACTION_CREATE_CONTENTS = "ACTION_CREATE_CONTENTS";

	/**
	 * パーツリストポップアップアクション：新規フォルダ作成.
	 */
	public static final String ACTION_CREATE_FOLDER = "ACTION_CREATE_FOLDER";

	/**
	 * パーツリストポップアップアクション：編集
	 */
	public static final String ACTION_EDIT = "ACTION_EDIT";

	/**
	 * パーツリストポップアップアクション：リネーム
	 */
	public static final String ACTION_RENAME = "ACTION_RENAME";

	/**
	 * パーツリストポップアップアクション：コピー
	 */
	public static final String ACTION_COPY = "ACTION_COPY";

	/**
	 * パーツリストポップアップアクション：カット
	 */
	public static final String ACTION_CUT = "ACTION_CUT";

	/**
	 * パーツリストポップアップアクション：貼り付け
	 */
	public static final String ACTION_PAST = "ACTION_PAST";

	/**
	 * パーツリストポップアップアクション：削除
	 */
	public static final String ACTION_DELETE = "ACTION_DELETE";

	/**
	 * メニューのリソースキー（新規作成）
	 */
	public static final String MENU_NEWFILE = "MENU_NEWFILE";
}
