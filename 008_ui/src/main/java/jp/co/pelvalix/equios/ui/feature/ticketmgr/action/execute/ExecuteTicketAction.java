/*
 * Concrete ticket action that turns the selected row's ResourceImage name into a full ticket URL
 * and hands it to the TicketExecutorCommand. Both constructors pass a newly built default
 * AuthorizationKey.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.action.execute;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.AbstractTicketPanel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

import org.jdesktop.swingx.JXTable;

/**
 * チケット実行アクション
 *
 */
public class ExecuteTicketAction extends AbstractExecuteTicketAction {
    /**
     *  コンストラクタ
     *
     * @param	panel
     */
    public ExecuteTicketAction(AbstractTicketPanel panel) {
        super(panel, new AuthorizationKey());
    }

    /**
     * コンストラクタ
     *
     * @param	panel
     * @param 	cmd				コマンド文字列
     */
    public ExecuteTicketAction(AbstractTicketPanel panel,
            String cmd) {
        super(panel, new AuthorizationKey(), cmd);
    }

    /**
     * クラス名取得
     *
     */
    protected String getClassName() {
        return "ExecuteTicketAction";
    }

    /**
     * レスポンス生成
     *
     */
    protected AbstractResourceImageOperationResponse createResponse() {
        // Returns null, so this action builds no response object.
        return null;
    }

    /**
     * チケット実行
     *
     * {@inheritDoc}
     */
    protected void executeCommand(){

    	// Reads from the directory panel that is currently selected in the base panel. It relies
    	// on a single selected row, which resetEnabled requires before it enables the action.
    	JXTable table = getDirectoryBasePanel().getSelectedDirectoryPanel().getTable();
    	String ticketRsrcImgName = (((AbstractResourceImageTableModel) table.
    			getModel()).getResourceImage().get(table.convertRowIndexToModel(table.getSelectedRow())))
    			.getName();

    	// 選択しているRsrsImgの完全なURLを得る
    	String ticketURL =
    		getDirectoryBasePanel().getSelectedDirectoryPanel().getTargetURL() +
    		"/" + ticketRsrcImgName;

    	// The URL is the panel's target URL, a slash and the name; for target dir and name t1, it
    	// is dir/t1. With no executor, the click builds the URL but runs nothing.
    	if (mExecutor != null) {
    		mExecutor.execute(ticketURL);
        }
    }
}
