/*
 * Base for the ticket-executing Swing actions. A click pauses directory polling, runs the
 * subclass's executeCommand, and then resumes polling only while the panel is still shown.
 * resetEnabled decides the enabled state from three conditions: exactly one selected table row, a
 * non-null TicketExecutorCommand that accepts that row's ResourceImage, and the target-selection
 * flag. Setting the flag runs resetEnabled; setExecutor does not.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.action.execute;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.AbstractTicketPanel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.jdesktop.swingx.JXTable;

/**
 * チケット実行アクション
 * 
 */
public abstract class AbstractExecuteTicketAction extends AbstractResourceImageAction {
	/**
	 * チケット実行クラスのコマンド
	 */
	protected TicketExecutorCommand		mExecutor;
	
	/**
	 * 対象選択に応じたコンポーネント状態制御
	 */
	private boolean					mIsTargetSelectionReady;
	
    /**
     *  コンストラクタ
     * 
     * @param	panel
     * @param 	key				機能パーミッション設定へ適用するキー
     */
    public AbstractExecuteTicketAction(AbstractTicketPanel panel, AuthorizationKey key) {
        super(panel, key);
    }

    /**
     * コンストラクタ
     * 
     * @param	panel
     * @param 	key				機能パーミッション設定へ適用するキー
     * @param 	cmd				コマンド文字列
     */
    public AbstractExecuteTicketAction(AbstractTicketPanel panel, AuthorizationKey key,
            String cmd) {
        super(panel, key, cmd);
    }
    
   /**
     * アクション
     * 
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
    	LoggerHolder.getLogger().notice(new LogMessage(
                "-- begin --",
                "actionPerformed(ActionEvent)",
                getClassName()));

        // ポーリング一時停止
    	getDirectoryBasePanel().suspendPolling();

    	// Nothing here catches exceptions, so an exception from executeCommand skips the resume
    	// and the end log.
    	executeCommand();

    	// ポーリング再開
        if(getPanel().isVisible()) {
        	// While the panel is hidden, polling stays suspended after the command.
        	getDirectoryBasePanel().resumePolling();
        }
        
    	LoggerHolder.getLogger().notice(new LogMessage(
                "-- end --",
                "actionPerformed(ActionEvent)",
                getClassName()));

    }
    
    /**
     * Subclass hook that does the actual work, run between suspendPolling and resumePolling.
     */
    abstract protected void executeCommand();
    
    /**
     * 対象選択に応じたコンポーネント状態制御
     * @param isTargetSelectionReady
     */
    public void setTargetSelectionReady(boolean isTargetSelectionReady) {
    	// The flag starts false, so the action stays disabled until this is called with true.
    	mIsTargetSelectionReady = isTargetSelectionReady;
    	
    	resetEnabled();
    }
    
    /**
     * 対象選択に応じたコンポーネント状態制御
     * @return
     */
    protected boolean isTargetSelectionReady() {
    	return mIsTargetSelectionReady;
    }
    
    /**
     * The enabled state reflects the new executor only on the next resetEnabled call.
     */
    public void setExecutor(TicketExecutorCommand executor) {
    	mExecutor = executor;
    }
    
    public void resetEnabled() {
    	// 一つだけの選択かどうか(未選択、複数選択は実行させない)
    	boolean isSelectOne = getTargetDirectoryPanel().getTable().
			getSelectedRowCount() == 1;

    	// 実行可能かどうか
    	boolean isValid = false;
    	
    	// Example: with no rows or two rows selected, isSelectOne is false and the action is
    	// disabled without reading the model.
    	if (isSelectOne) {
			JXTable table = getTargetDirectoryPanel().getTable();
			// Maps the view row to the model row, since sorting or filtering in the JXTable can
			// reorder the rows shown.
			int index = table.convertRowIndexToModel(table.getSelectedRow());
			
			// When the model index is past the end of the ResourceImage list, the lookup is
			// skipped and isValid stays false.
			if (index < ((AbstractResourceImageTableModel) table.getModel()).
					getResourceImage().size()) {
				ResourceImage resImg = ((AbstractResourceImageTableModel) table.
		    			getModel()).getResourceImage().get(index);
							
		    	// With no executor, every ticket counts as invalid.
		    	if (mExecutor != null) {
		        	isValid = mExecutor.isValidTicket(resImg);
		        }
			}
    	}
    	
    	setEnabled(isSelectOne && isValid && isTargetSelectionReady());
    }

    @Override
    protected abstract String getClassName();
}
