package jp.co.pelvalix.egleg.util.fstr;

/**
 * ワークフォルダからの相対パスを返すクラス。
 * 各パスは FolderStructureReader が読み込んだフォルダ構成設定から組み立てます("/"区切り)。
 */
public class WorkFolderStructure {

	/**
	 * コンストラクタ
	 */
	protected WorkFolderStructure() {
	}

	/**
	 * 設定キー "work.BackUpFolder" のパスを返します。
	 * @return 相対パス
	 */
	public static String getBackUpFolder() {
		return FolderStructureReader.getPath("work.BackUpFolder");
	}

	/**
	 * 設定キー "work.BkTempPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getBkTempPath() {
		return FolderStructureReader.getPath("work.BkTempPath");
	}

	/**
	 * 設定キー "work.DeiveDottiffRecoringProgressPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getDeiveDottiffRecoringProgressPath() {
		return FolderStructureReader.getPath("work.DeiveDottiffRecoringProgressPath");
	}

	/**
	 * 設定キー "work.DeviceJetStatus" のパスを返します。
	 * @return 相対パス
	 */
	public static String getDeviceJetStatus() {
		return FolderStructureReader.getPath("work.DeviceJetStatus");
	}

	/**
	 * 設定キー "work.DevicesPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getDevicesPath() {
		return FolderStructureReader.getPath("work.DevicesPath");
	}

	/**
	 * 設定キー "work.JmfLogPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJmfLogPath() {
		return FolderStructureReader.getPath("work.JmfLogPath");
	}

	/**
	 * 設定キー "work.JobPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJobPath() {
		return FolderStructureReader.getPath("work.JobPath");
	}

	/**
	 * 設定キー "work.JobTemplateHotFolder" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJobTemplateHotFolder(String inName) {
		return FolderStructureReader.getPath("work.JobTemplateHotFolder", inName);
	}

	/**
	 * 設定キー "work.OriginalJDF" のパスを返します。
	 * @return 相対パス
	 */
	public static String getOriginalJDF(String inName) {
		return FolderStructureReader.getPath("work.OriginalJDF", inName);
	}

	/**
	 * 設定キー "work.PoolColorPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPoolColorPath() {
		return FolderStructureReader.getPath("work.PoolColorPath");
	}

	/**
	 * 設定キー "work.PoolDBTempJobPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPoolDBTempJobPath() {
		return FolderStructureReader.getPath("work.PoolDBTempJobPath");
	}

	/**
	 * 設定キー "work.PoolDbPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPoolDbPath() {
		return FolderStructureReader.getPath("work.PoolDbPath");
	}

	/**
	 * 設定キー "work.PoolEtcRipRecPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPoolEtcRipRecPath() {
		return FolderStructureReader.getPath("work.PoolEtcRipRecPath");
	}

	/**
	 * 設定キー "work.PoolPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPoolPath() {
		return FolderStructureReader.getPath("work.PoolPath");
	}

	/**
	 * 設定キー "work.RescueJobFolder" のパスを返します。
	 * @return 相対パス
	 */
	public static String getRescueJobFolder() {
		return FolderStructureReader.getPath("work.RescueJobFolder");
	}

	/**
	 * 設定キー "work.SimpleEditDefinitionPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSimpleEditDefinitionPath() {
		return FolderStructureReader.getPath("work.SimpleEditDefinitionPath");
	}

	/**
	 * 設定キー "work.SimpleEditLogPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSimpleEditLogPath() {
		return FolderStructureReader.getPath("work.SimpleEditLogPath");
	}

	/**
	 * 設定キー "work.SimpleEditScriptPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSimpleEditScriptPath() {
		return FolderStructureReader.getPath("work.SimpleEditScriptPath");
	}

	/**
	 * 設定キー "work.SimpleEditTmpFolderPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSimpleEditTmpFolderPath() {
		return FolderStructureReader.getPath("work.SimpleEditTmpFolderPath");
	}

	/**
	 * 設定キー "work.SummaryJobPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSummaryJobPath() {
		return FolderStructureReader.getPath("work.SummaryJobPath");
	}

	/**
	 * 設定キー "work.SystemOperationLogFolder" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSystemOperationLogFolder() {
		return FolderStructureReader.getPath("work.SystemOperationLogFolder");
	}

	/**
	 * 設定キー "work.TempPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTempPath() {
		return FolderStructureReader.getPath("work.TempPath");
	}

	/**
	 * 設定キー "work.TemplatesImpDefaultPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpDefaultPath() {
		return FolderStructureReader.getPath("work.TemplatesImpDefaultPath");
	}

	/**
	 * 設定キー "work.TemplatesImpFoldingCIP4CatalogXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpFoldingCIP4CatalogXmlPath(String inName) {
		return FolderStructureReader.getPath("work.TemplatesImpFoldingCIP4CatalogXmlPath", inName);
	}

	/**
	 * 設定キー "work.TemplatesImpFoldingCIP4Path" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpFoldingCIP4Path() {
		return FolderStructureReader.getPath("work.TemplatesImpFoldingCIP4Path");
	}

	/**
	 * 設定キー "work.TemplatesImpFoldingPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpFoldingPath() {
		return FolderStructureReader.getPath("work.TemplatesImpFoldingPath");
	}

	/**
	 * 設定キー "work.TemplatesImpImpPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpImpPath() {
		return FolderStructureReader.getPath("work.TemplatesImpImpPath");
	}

	/**
	 * 設定キー "work.TemplatesImpMediaPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpMediaPath() {
		return FolderStructureReader.getPath("work.TemplatesImpMediaPath");
	}

	/**
	 * 設定キー "work.TemplatesImpPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpPath() {
		return FolderStructureReader.getPath("work.TemplatesImpPath");
	}

	/**
	 * 設定キー "work.TemplatesJmf" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesJmf() {
		return FolderStructureReader.getPath("work.TemplatesJmf");
	}

	/**
	 * 設定キー "work.TemplatesJobPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesJobPath() {
		return FolderStructureReader.getPath("work.TemplatesJobPath");
	}

	/**
	 * 設定キー "work.TemplatesTicketPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesTicketPath() {
		return FolderStructureReader.getPath("work.TemplatesTicketPath");
	}

	/**
	 * 設定キー "work.TrashDocAnaPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTrashDocAnaPath() {
		return FolderStructureReader.getPath("work.TrashDocAnaPath");
	}
}
