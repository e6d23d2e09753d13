/*
 * Migrates a legacy hot folder whose source folder holds a .template ticket. The ticket is read as
 * a JDF map and handed to a TicketController, which writes under the temporary Dest directory
 * using the dottiffin sub path. Afterwards, flushOperationLog picks the finished-log resource from
 * the log manager's success and warning state and flushes it.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeTikcet;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;

public class DotTiffHFImporter extends HFImporter {
	
	private static final String DOTTIFFIN_SUB_PATH = "dottiffin/dottiffin_root";

	public DotTiffHFImporter(LegacyHF legacyHF, OperationLogMgr logMgr) {
		this.mLegachHF = legacyHF;
		this.mOperationLogMgr = logMgr;
	}
	
	@Override
	public void createMigrateData() throws TfHFMigrationException {
		// The ticket is looked up at <tempSrcDir>/<originalName>/.template.
		File imposedSrcDir = new File(this.mLegachHF.getTempSrcDir(),this.mLegachHF.getOriginalName());
		File ticketFile = new File(imposedSrcDir,".template");
		// Without a ticket file nothing is migrated and no exception is thrown, so the run still
		// counts as passed here.
		if(ticketFile.exists()){
			try {
				RecipeTikcet fileTicket = new RecipeTikcet(ticketFile,new JdfMapOpener());
				TicketController ctl = new TicketController(fileTicket,this.mOperationLogMgr,
						this.mLegachHF.getHFprop(), this.mLegachHF.getHFName(),
						this.getTempDestDir(), DOTTIFFIN_SUB_PATH);
				ctl.execute();
				// These three calls run only after execute() returns normally. An IOException
				// skips them and fails the migration.
				this.mOperationLogMgr.setLogWriteMethod(OperationLogMgr.LogLevel.Information,this.mLegachHF.getHFName(),false);
				this.mOperationLogMgr.setLogWriteMethod(OperationLogMgr.LogLevel.Warning,this.mLegachHF.getHFName(),false);
				this.mOperationLogMgr.setLogWriteMethod(OperationLogMgr.LogLevel.Error,this.mLegachHF.getHFName(),false);
			} catch (IOException e) {
				// Only the message is carried over; the IOException's stack trace is not attached
				// to the migration exception.
				throw new TfHFMigrationException(e.getMessage());
			}
		}
	}

	@Override
	protected File getTempDestDir() {
		// Dest lies inside the work directory, so HFImporter.onFinally deletes it along with the
		// rest of the work area.
		return new File(this.mLegachHF.getWorkDir(),"Dest");
	}
	
	@Override
	public void updateMigrateData() {
		//nothing
	}

	@Override
	protected void flushOperationLog() {
		if(this.mOperationLogMgr != null){
			String resource = "eqlog.Job.Other.HFMigrationSuccess_ticketCase";
			// Failure outranks warning. A run that succeeded with a warning reports
			// Warning_ticketCase, and one that failed reports HFMigrationError whatever its
			// warnings.
			if(!this.mOperationLogMgr.isSuccess()){
				resource = "eqlog.Job.Other.HFMigrationError";
			}else if(this.mOperationLogMgr.hasWarning()){
				resource = "eqlog.Job.Other.HFMigrationWarning_ticketCase";
			}
			this.mOperationLogMgr.setLogFinishedParams(OperationLogMgr.LogLevel.Information, "", resource);
			this.mOperationLogMgr.setLogFinishedParams(OperationLogMgr.LogLevel.Warning, "", resource);
			this.mOperationLogMgr.setLogFinishedParams(OperationLogMgr.LogLevel.Error, "", resource);
			this.mOperationLogMgr.flush();
		}
		
	}

}
