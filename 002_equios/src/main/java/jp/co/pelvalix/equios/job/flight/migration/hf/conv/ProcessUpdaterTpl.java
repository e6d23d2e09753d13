/*
 * Abstract base for process updaters that holds what a caller sets before updateProcess and reads
 * after it: the operation log manager, two flags and the input colorant ID.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf.conv;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.equios.job.flight.migration.hf.OperationLogMgr;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;

// ****************************** Process Updater Template ******************************

public abstract class ProcessUpdaterTpl implements IRecipeProcessUpdater {
    protected OperationLogMgr mOperationLogMgr;
    protected boolean mIsJDFJOBProcess = false;
    protected boolean mIsDeleteInspectionSetting = false;
    /**
     * Empty until a subclass stores a link RefID in it; getInputColorantID returns it as is.
     */
    protected String m_InputColorantID = "";
    
    public ProcessUpdaterTpl() {
    }

    public void setOperationLogMgr(OperationLogMgr OperationLogMgr) {
        this.mOperationLogMgr = OperationLogMgr;
    }

    abstract public RecipeProcess updateProcess(RecipeProcess mRecipeProcess, RecipeRoot rootRecipe) throws TfHFMigrationException ;

    public String getInputColorantID(){
        return m_InputColorantID;
    }
    public String getMacroExpansionParamsID(){
        return "";
    }

    /**
     * Skips logging while no manager has been set, so setOperationLogMgr must be called before
     * updateProcess for entries to be recorded. The message key is passed as both of the first two
     * arguments.
     */
    protected void outOperationLog(String messageKey, String[] params, OperationLogMgr.LogLevel level) {
        if (mOperationLogMgr != null) {
            mOperationLogMgr.registerDetailLog(messageKey, messageKey, params, level);
        }
    }
    
    public void setIsJDFJOBProcess(boolean isJDFJOBProcess) {
        this.mIsJDFJOBProcess = isJDFJOBProcess;
    }
    
    /**
     * 
     * @return 検査設定を削除したかどうか
     */
    public boolean isDeleteInspectionSetting() {
        return mIsDeleteInspectionSetting;
    }

    public void initialIsDeleteInspectionSetting() {
        mIsDeleteInspectionSetting = false;
    }


}
