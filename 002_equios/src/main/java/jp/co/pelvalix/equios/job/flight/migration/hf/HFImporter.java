/*
 * Base for hot folder importers. Subclasses supply the temporary destination directory, create and
 * update the migration data, and flush their operation log. The base holds the legacy hot folder
 * and log manager and runs cleanup through onFinally.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;

import org.apache.commons.io.FileUtils;

public abstract class HFImporter {	

	protected LegacyHF mLegachHF = null;
	protected OperationLogMgr mOperationLogMgr = null;
	
	protected abstract File getTempDestDir();
	public abstract void createMigrateData() throws TfHFMigrationException;
	public abstract void updateMigrateData() throws TfHFMigrationException;

	public void setIsSuccess(boolean isSuccess) {
		// Does nothing when no log manager was set.
		if(this.mOperationLogMgr != null) this.mOperationLogMgr.setIsSuccess(isSuccess);
	}
	
	/**
	 * The whole work directory is removed recursively. The log is flushed afterwards even if
	 * deletion fails, because that IOException is only printed.
	 */
	public void onFinally(){
		//work directory delete
		if(this.mLegachHF != null){
			File workDir = this.mLegachHF.getWorkDir();
			if(workDir.exists()){
				try {
					FileUtils.deleteDirectory(workDir);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		//log flush
		this.flushOperationLog();
	}
	
	protected abstract void flushOperationLog();
	
}
