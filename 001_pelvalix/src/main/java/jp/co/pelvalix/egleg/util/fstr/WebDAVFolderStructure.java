package jp.co.pelvalix.egleg.util.fstr;

/**
 * WebDAVルート(ワークフォルダ)からの相対パスを返すクラス。
 * 各パスは FolderStructureReader が読み込んだフォルダ構成設定から組み立てます("/"区切り)。
 */
public class WebDAVFolderStructure {

	/**
	 * コンストラクタ
	 */
	protected WebDAVFolderStructure() {
	}

	/**
	 * 設定キー "webdav.1stCMMPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String get1stCMMPath() {
		return FolderStructureReader.getPath("webdav.1stCMMPath");
	}

	/**
	 * 設定キー "webdav.2ndCMMPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String get2ndCMMPath() {
		return FolderStructureReader.getPath("webdav.2ndCMMPath");
	}

	/**
	 * 設定キー "webdav.ColorListPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getColorListPath() {
		return FolderStructureReader.getPath("webdav.ColorListPath");
	}

	/**
	 * 設定キー "webdav.DbPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getDbPath() {
		return FolderStructureReader.getPath("webdav.DbPath");
	}

	/**
	 * 設定キー "webdav.DlColorDirectOutputPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getDlColorDirectOutputPath() {
		return FolderStructureReader.getPath("webdav.DlColorDirectOutputPath");
	}

	/**
	 * 設定キー "webdav.DlColorOffsetOutput_TargetPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getDlColorOffsetOutput_TargetPath() {
		return FolderStructureReader.getPath("webdav.DlColorOffsetOutput_TargetPath");
	}

	/**
	 * 設定キー "webdav.DlColorOutputPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getDlColorOutputPath() {
		return FolderStructureReader.getPath("webdav.DlColorOutputPath");
	}

	/**
	 * 設定キー "webdav.DotTiffRecordingPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getDotTiffRecordingPath() {
		return FolderStructureReader.getPath("webdav.DotTiffRecordingPath");
	}

	/**
	 * 設定キー "webdav.FactorySettingMediaPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getFactorySettingMediaPath() {
		return FolderStructureReader.getPath("webdav.FactorySettingMediaPath");
	}

	/**
	 * 設定キー "webdav.FlcPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getFlcPath() {
		return FolderStructureReader.getPath("webdav.FlcPath");
	}

	/**
	 * 設定キー "webdav.ICCPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getICCPath() {
		return FolderStructureReader.getPath("webdav.ICCPath");
	}

	/**
	 * 設定キー "webdav.ImagePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getImagePath() {
		return FolderStructureReader.getPath("webdav.ImagePath");
	}

	/**
	 * 設定キー "webdav.InputActionFilesPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getInputActionFilesPath() {
		return FolderStructureReader.getPath("webdav.InputActionFilesPath");
	}

	/**
	 * 設定キー "webdav.InputJobOptionsPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getInputJobOptionsPath() {
		return FolderStructureReader.getPath("webdav.InputJobOptionsPath");
	}

	/**
	 * 設定キー "webdav.InputPreflightProfiles" のパスを返します。
	 * @return 相対パス
	 */
	public static String getInputPreflightProfiles() {
		return FolderStructureReader.getPath("webdav.InputPreflightProfiles");
	}

	/**
	 * 設定キー "webdav.JciPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJciPath() {
		return FolderStructureReader.getPath("webdav.JciPath");
	}

	/**
	 * 設定キー "webdav.JobJobrootPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJobJobrootPath() {
		return FolderStructureReader.getPath("webdav.JobJobrootPath");
	}

	/**
	 * 設定キー "webdav.JobMngConfigXMLFilePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJobMngConfigXMLFilePath() {
		return FolderStructureReader.getPath("webdav.JobMngConfigXMLFilePath");
	}

	/**
	 * 設定キー "webdav.JobPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJobPath() {
		return FolderStructureReader.getPath("webdav.JobPath");
	}

	/**
	 * 設定キー "webdav.JobSummaryPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJobSummaryPath() {
		return FolderStructureReader.getPath("webdav.JobSummaryPath");
	}

	/**
	 * 設定キー "webdav.JobTemplateHotFolder" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJobTemplateHotFolder(String inName) {
		return FolderStructureReader.getPath("webdav.JobTemplateHotFolder", inName);
	}

	/**
	 * 設定キー "webdav.LcPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getLcPath() {
		return FolderStructureReader.getPath("webdav.LcPath");
	}

	/**
	 * 設定キー "webdav.LocationMapXMLFilePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getLocationMapXMLFilePath() {
		return FolderStructureReader.getPath("webdav.LocationMapXMLFilePath");
	}

	/**
	 * 設定キー "webdav.LogEventPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getLogEventPath() {
		return FolderStructureReader.getPath("webdav.LogEventPath");
	}

	/**
	 * 設定キー "webdav.LogOperationPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getLogOperationPath() {
		return FolderStructureReader.getPath("webdav.LogOperationPath");
	}

	/**
	 * 設定キー "webdav.MediaPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getMediaPath() {
		return FolderStructureReader.getPath("webdav.MediaPath");
	}

	/**
	 * 設定キー "webdav.MediaProfilePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getMediaProfilePath() {
		return FolderStructureReader.getPath("webdav.MediaProfilePath");
	}

	/**
	 * 設定キー "webdav.NamedFeatureXMLPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getNamedFeatureXMLPath(String inName) {
		return FolderStructureReader.getPath("webdav.NamedFeatureXMLPath", inName);
	}

	/**
	 * 設定キー "webdav.OutputPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getOutputPath() {
		return FolderStructureReader.getPath("webdav.OutputPath");
	}

	/**
	 * 設定キー "webdav.PoolColorPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPoolColorPath() {
		return FolderStructureReader.getPath("webdav.PoolColorPath");
	}

	/**
	 * 設定キー "webdav.PoolDbPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPoolDbPath() {
		return FolderStructureReader.getPath("webdav.PoolDbPath");
	}

	/**
	 * 設定キー "webdav.PoolImpPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPoolImpPath() {
		return FolderStructureReader.getPath("webdav.PoolImpPath");
	}

	/**
	 * 設定キー "webdav.PoolPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPoolPath() {
		return FolderStructureReader.getPath("webdav.PoolPath");
	}

	/**
	 * 設定キー "webdav.PreferenceMediaDotgainPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPreferenceMediaDotgainPath() {
		return FolderStructureReader.getPath("webdav.PreferenceMediaDotgainPath");
	}

	/**
	 * 設定キー "webdav.PreferenceMediaPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPreferenceMediaPath() {
		return FolderStructureReader.getPath("webdav.PreferenceMediaPath");
	}

	/**
	 * 設定キー "webdav.PreferencePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPreferencePath() {
		return FolderStructureReader.getPath("webdav.PreferencePath");
	}

	/**
	 * 設定キー "webdav.PrinterPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPrinterPath() {
		return FolderStructureReader.getPath("webdav.PrinterPath");
	}

	/**
	 * 設定キー "webdav.RecipePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getRecipePath() {
		return FolderStructureReader.getPath("webdav.RecipePath");
	}

	/**
	 * 設定キー "webdav.RecorderPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getRecorderPath() {
		return FolderStructureReader.getPath("webdav.RecorderPath");
	}

	/**
	 * 設定キー "webdav.SetupPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSetupPath() {
		return FolderStructureReader.getPath("webdav.SetupPath");
	}

	/**
	 * 設定キー "webdav.SysinfoPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSysinfoPath() {
		return FolderStructureReader.getPath("webdav.SysinfoPath");
	}

	/**
	 * 設定キー "webdav.Templates1_1_ImposePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplates1_1_ImposePath() {
		return FolderStructureReader.getPath("webdav.Templates1_1_ImposePath");
	}

	/**
	 * 設定キー "webdav.TemplatesDefaultPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesDefaultPath() {
		return FolderStructureReader.getPath("webdav.TemplatesDefaultPath");
	}

	/**
	 * 設定キー "webdav.TemplatesImpositionDevicePlatePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpositionDevicePlatePath() {
		return FolderStructureReader.getPath("webdav.TemplatesImpositionDevicePlatePath");
	}

	/**
	 * 設定キー "webdav.TemplatesImpositionDeviceSheetPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpositionDeviceSheetPath() {
		return FolderStructureReader.getPath("webdav.TemplatesImpositionDeviceSheetPath");
	}

	/**
	 * 設定キー "webdav.TemplatesImpositionFoldingCIP4Path" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpositionFoldingCIP4Path() {
		return FolderStructureReader.getPath("webdav.TemplatesImpositionFoldingCIP4Path");
	}

	/**
	 * 設定キー "webdav.TemplatesImpositionFoldingCustomizePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpositionFoldingCustomizePath() {
		return FolderStructureReader.getPath("webdav.TemplatesImpositionFoldingCustomizePath");
	}

	/**
	 * 設定キー "webdav.TemplatesImpositionFoldingPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpositionFoldingPath() {
		return FolderStructureReader.getPath("webdav.TemplatesImpositionFoldingPath");
	}

	/**
	 * 設定キー "webdav.TemplatesImpositionFoldingStandardPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpositionFoldingStandardPath() {
		return FolderStructureReader.getPath("webdav.TemplatesImpositionFoldingStandardPath");
	}

	/**
	 * 設定キー "webdav.TemplatesImpositionImpositionPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpositionImpositionPath() {
		return FolderStructureReader.getPath("webdav.TemplatesImpositionImpositionPath");
	}

	/**
	 * 設定キー "webdav.TemplatesImpositionMarkCustomizePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpositionMarkCustomizePath() {
		return FolderStructureReader.getPath("webdav.TemplatesImpositionMarkCustomizePath");
	}

	/**
	 * 設定キー "webdav.TemplatesImpositionMarkPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpositionMarkPath() {
		return FolderStructureReader.getPath("webdav.TemplatesImpositionMarkPath");
	}

	/**
	 * 設定キー "webdav.TemplatesImpositionMarkSamplePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpositionMarkSamplePath() {
		return FolderStructureReader.getPath("webdav.TemplatesImpositionMarkSamplePath");
	}

	/**
	 * 設定キー "webdav.TemplatesImpositionMarkSetPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpositionMarkSetPath() {
		return FolderStructureReader.getPath("webdav.TemplatesImpositionMarkSetPath");
	}

	/**
	 * 設定キー "webdav.TemplatesImpositionMediaTplInkJetPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpositionMediaTplInkJetPath() {
		return FolderStructureReader.getPath("webdav.TemplatesImpositionMediaTplInkJetPath");
	}

	/**
	 * 設定キー "webdav.TemplatesImpositionMediaTplOffsetPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpositionMediaTplOffsetPath() {
		return FolderStructureReader.getPath("webdav.TemplatesImpositionMediaTplOffsetPath");
	}

	/**
	 * 設定キー "webdav.TemplatesImpositionPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesImpositionPath() {
		return FolderStructureReader.getPath("webdav.TemplatesImpositionPath");
	}

	/**
	 * 設定キー "webdav.TemplatesJobPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesJobPath() {
		return FolderStructureReader.getPath("webdav.TemplatesJobPath");
	}

	/**
	 * 設定キー "webdav.TemplatesTicketOutputPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesTicketOutputPath() {
		return FolderStructureReader.getPath("webdav.TemplatesTicketOutputPath");
	}

	/**
	 * 設定キー "webdav.TemplatesTicketPagePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesTicketPagePath() {
		return FolderStructureReader.getPath("webdav.TemplatesTicketPagePath");
	}

	/**
	 * 設定キー "webdav.TemplatesTicketPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesTicketPath() {
		return FolderStructureReader.getPath("webdav.TemplatesTicketPath");
	}

	/**
	 * 設定キー "webdav.TemplatesWorkflowOutputPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTemplatesWorkflowOutputPath() {
		return FolderStructureReader.getPath("webdav.TemplatesWorkflowOutputPath");
	}

	/**
	 * 設定キー "webdav.TonePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTonePath() {
		return FolderStructureReader.getPath("webdav.TonePath");
	}

	/**
	 * 設定キー "webdav.TrashJobPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTrashJobPath() {
		return FolderStructureReader.getPath("webdav.TrashJobPath");
	}
}
