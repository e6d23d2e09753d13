/*
 * Migrates one legacy hot folder. execute makes an operation log manager for the folder and
 * chooses an importer by the folder's file type. It runs createMigrateData and then
 * updateMigrateData, reports the outcome to the importer through setIsSuccess, and always calls
 * onFinally. A TfHFMigrationException's error code is kept for getErrorCode.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * レガシーホットフォルダの移行を制御する。
 * ホットフォルダが受け付けるファイルの種類で移行処理を選ぶ
 * (DotTIFF: {@link DotTiffHFImporter}、PJTF: {@link JdfJobHFImporter}、その他: {@link NormalHFImporter})。
 */
public class HFImportCtrl {
	/** クラス名 */
	private static final String CLASS_NAME = "HFImportCtrl";

	/** 移行するホットフォルダ */
	private final LegacyHF mLegacyHF;
	/** 失敗した場合のエラーコード */
	private String mErrorCode = null;

	/**
	 * @param legacyHF 移行するホットフォルダ
	 */
	public HFImportCtrl(LegacyHF legacyHF) {
		mLegacyHF = legacyHF;
	}

	/**
	 * 移行データを作成し、更新する。
	 * @return 成功したらtrue。失敗したら{@link #getErrorCode()}がその理由を返す
	 */
	public boolean execute() {
		OperationLogMgr logMgr = new ConcreteOperationLogMgr("", mLegacyHF.getHFRootPath(), true, mLegacyHF.getHFName());
		// The importer is chosen before the try block, so an exception thrown while choosing it
		// leaves execute without any onFinally call.
		HFImporter importer = createImporter(logMgr);
		try {
			importer.createMigrateData();
			importer.updateMigrateData();
			importer.setIsSuccess(true);
			return true;
		} catch (TfHFMigrationException e) {
			LoggerHolder.getLogger().error(new LogMessage("failed to migrate " + mLegacyHF.getHFName() + " : "
					+ e.getMessage(), "execute()", CLASS_NAME));
			// Keeps the exception's code so that the caller can read it after false is returned.
			mErrorCode = e.getErrorCode();
			importer.setIsSuccess(false);
			return false;
		} finally {
			importer.onFinally();
		}
	}

	/**
	 * @return 失敗した場合のエラーコード(成功、または未実行ならnull)
	 */
	public String getErrorCode() {
		return mErrorCode;
	}

	private HFImporter createImporter(OperationLogMgr logMgr) {
		// Enum valueOf throws IllegalArgumentException for a name that is not one of FileType's
		// constants.
		switch (FileType.valueOf(mLegacyHF.getHFprop())) {
		case DotTIFF:
			return new DotTiffHFImporter(mLegacyHF, logMgr);
		case PJTF:
			return new JdfJobHFImporter(mLegacyHF, logMgr);
		default:
			return new NormalHFImporter(mLegacyHF, logMgr);
		}
	}
}
