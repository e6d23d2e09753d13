/*
 * Migrates a legacy JDF job hot folder. createMigrateData reads the .template recipe from the hot
 * folder's copy in the temp source directory and passes it to TicketController, which writes under
 * the Dest folder of the work directory at the jdfjobin path. When that template is absent,
 * nothing is migrated. flushOperationLog then chooses one finish message for all log levels, based
 * on error, warning or success.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeTikcet;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;

/**
 * JDFファイルのHF移行を行うクラス<br/>
 *
 */

public class JdfJobHFImporter extends HFImporter {

	/** JDFジョブ入力のサブパス */
	private static final String JDFJOBIN_SUB_PATH = "jdfjobin/jdfjobin_root";

	/**
	 * JdfJobImpoter constructor.

	 * @param argLegacyHF LegacyHF
	 * @param argOperationLogMgr OperationLogMgr
	 */
	public JdfJobHFImporter(final LegacyHF argLegacyHF, final OperationLogMgr argOperationLogMgr) {
		// Assigns fields inherited from HFImporter.
		mLegachHF = argLegacyHF;
		mOperationLogMgr = argOperationLogMgr;
	}

	@Override
	public void createMigrateData() throws TfHFMigrationException {

		File srcFolder = new File(mLegachHF.getTempSrcDir(), mLegachHF.getOriginalName());
		File templateFile = new File(srcFolder, ".template");
		// A missing template means there is nothing to migrate, and it is not reported as an
		// error.
		if (!templateFile.exists()) {
			return;
		}
		try {
			RecipeTikcet recipeData = new RecipeTikcet(templateFile, new JdfMapOpener());
			TicketController tikcetController = new TicketController(recipeData, mOperationLogMgr, mLegachHF.getHFprop(), mLegachHF.getHFName(), getTempDestDir(), JDFJOBIN_SUB_PATH);
			tikcetController.execute();

			// このクラスで実装する登録方法を設定する（何か異常があった場合、終了方法を変更する）
			mOperationLogMgr.setLogWriteMethod(OperationLogMgr.LogLevel.Information, mLegachHF.getHFName(), false);
			mOperationLogMgr.setLogWriteMethod(OperationLogMgr.LogLevel.Warning, mLegachHF.getHFName(), false);
			mOperationLogMgr.setLogWriteMethod(OperationLogMgr.LogLevel.Error, mLegachHF.getHFName(), false);

		} catch (IOException e) {
			// The IOException is printed and rethrown as TfHFMigrationException with the same
			// message.
			e.printStackTrace();
			throw new TfHFMigrationException(e.getMessage());
		}
	}

	/**
	 * No post-creation update is done for this importer.
	 */
	@Override
	public void updateMigrateData() {
	}

	@Override
	protected File getTempDestDir() {
		return new File(mLegachHF.getWorkDir(), "Dest");
	}

	@Override
	protected void flushOperationLog() {

		if (mOperationLogMgr != null) {
			String logKey = "eqlog.Job.Other.HFMigrationSuccess_ticketCase";
			// Error outranks warning: a failed run gets the error key even if warnings were also
			// logged; otherwise a warning gives the warning key, and the success key remains the
			// default.
			if (!mOperationLogMgr.isSuccess()) {
				logKey = "eqlog.Job.Other.HFMigrationError";
			} else if (mOperationLogMgr.hasWarning()) {
				logKey = "eqlog.Job.Other.HFMigrationWarning_ticketCase";
			}

			// The same key is set as the finish message for all three levels before the log is
			// flushed.
			mOperationLogMgr.setLogFinishedParams(OperationLogMgr.LogLevel.Information, "", logKey);
			mOperationLogMgr.setLogFinishedParams(OperationLogMgr.LogLevel.Warning, "", logKey);
			mOperationLogMgr.setLogFinishedParams(OperationLogMgr.LogLevel.Error, "", logKey);

			mOperationLogMgr.flush();
		}
	 }
}
