/*
 * Second ticket action that shares the base class's enablement rules and polling handling. Its
 * executeCommand has an empty body, so a click only logs, suspends polling and resumes it.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.action.execute;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.AbstractTicketPanel;

/**
 * チケット実行アクション
 * 
 */
public class ExecuteTicketAfterCheckingAction extends AbstractExecuteTicketAction {
    /**
     *  コンストラクタ
     * 
     * @param	panel
     */
    public ExecuteTicketAfterCheckingAction(AbstractTicketPanel panel) {
        super(panel, new AuthorizationKey());
    }

    /**
     * コンストラクタ
     * 
     * @param	panel
     * @param 	cmd				コマンド文字列
     */
    public ExecuteTicketAfterCheckingAction(AbstractTicketPanel panel,
            String cmd) { 
        super(panel, new AuthorizationKey(), cmd);
    }
    
    /**
     * 条件判断付きチケット実行(未実装、何もしない)
     * 
     * {@inheritDoc}
     */
    protected void executeCommand() {
    }
    
    /**
     * クラス名取得
     * 
     */
    protected String getClassName() {
        // Used as the class name in the base class's begin and end log messages.
        return "ExecuteTicketAfterCheckingAction";
    }

    /**
     * レスポンス生成
     * 
     */
    protected AbstractResourceImageOperationResponse createResponse() {
        // Returns null, so no response object is built.
        return null;
    }
}
