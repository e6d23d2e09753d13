package jp.co.pelvalix.equios.ui.feature.ticketmgr.action;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.ResourceImageActionKey;

/**
 * ジョブチケット用アクションキーインターフェース
 *
 */
public interface ResourceTicketActionKey extends ResourceImageActionKey {
	/** キー：自動実行チケットとして設定 */
	public static final String KEY_SET_AUTO = "set auto ticket";
	/** キー：チケットのセッションを実行 */
	public static final String KEY_EXECUTE_TICKET = "execute ticket";
	/** キー：チケットのセッションを実行(チェックあり) */
	public static final String KEY_EXECUTE_TICKET_AFTER_CHECKING = "execute ticket after checking";
	/** キー：チケット名の変更 */
	public static final String KEY_RENAME_TICKET = "rename ticket";

}
