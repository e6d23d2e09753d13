package jp.co.pelvalix.egleg.coreutil;

import java.io.File;

/**
 * デフォルトチケットへのアクセス
 */
public interface DefTicketAccessor {

	/**
	 * @param fileNameWithUserID ユーザIDを含むファイル名
	 * @return 一時チケットのファイル
	 */
	File getTmpTicket(String fileNameWithUserID);

	/**
	 * @param fileName ファイル名
	 * @return デフォルトチケットのファイル
	 */
	File getDefTicket(String fileName);

	/**
	 * デフォルトチケットを登録する
	 * @param fileName ファイル名
	 * @return 登録したファイル
	 * @throws DefTicketException 登録に失敗した場合
	 */
	File putDefTicket(String fileName) throws DefTicketException;
}
