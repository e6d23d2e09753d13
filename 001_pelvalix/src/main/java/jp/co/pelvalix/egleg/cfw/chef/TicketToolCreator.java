package jp.co.pelvalix.egleg.cfw.chef;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;

/**
 * プロセスジョブのチケットを扱う道具を作るもの。
 */
public interface TicketToolCreator {

	/**
	 * @param ticket チケットのファイル
	 * @return 開いたチケット
	 * @throws IOException 開けない場合
	 */
	RecipeRoot openTicket(File ticket) throws IOException;
}
