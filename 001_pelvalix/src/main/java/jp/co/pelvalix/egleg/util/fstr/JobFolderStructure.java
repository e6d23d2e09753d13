package jp.co.pelvalix.egleg.util.fstr;

/**
 * ジョブのJOBROOTからの相対パスを返すクラス。
 * 各パスは FolderStructureReader が読み込んだフォルダ構成設定から組み立てます("/"区切り)。
 */
public class JobFolderStructure {

	/**
	 * コンストラクタ
	 */
	protected JobFolderStructure() {
	}

	/**
	 * 設定キー "job.AutoassignXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getAutoassignXmlPath(String inJobName, String inName2) {
		return FolderStructureReader.getPath("job.AutoassignXmlPath", inJobName, inName2);
	}

	/**
	 * 設定キー "job.Autopilot4sectionXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getAutopilot4sectionXmlPath(String inJobName, String inName2, String inName3) {
		return FolderStructureReader.getPath("job.Autopilot4sectionXmlPath", inJobName, inName2, inName3);
	}

	/**
	 * 設定キー "job.AutopilotXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getAutopilotXmlPath(String inJobName) {
		return FolderStructureReader.getPath("job.AutopilotXmlPath", inJobName);
	}

	/**
	 * 設定キー "job.ColorCommonPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getColorCommonPath(String inJobName) {
		return FolderStructureReader.getPath("job.ColorCommonPath", inJobName);
	}

	/**
	 * 設定キー "job.ColorInputXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getColorInputXmlPath(String inJobName, String inName2) {
		return FolderStructureReader.getPath("job.ColorInputXmlPath", inJobName, inName2);
	}

	/**
	 * 設定キー "job.ColorOutputPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getColorOutputPath(String inJobName, String inName2) {
		return FolderStructureReader.getPath("job.ColorOutputPath", inJobName, inName2);
	}

	/**
	 * 設定キー "job.ColorOutputXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getColorOutputXmlPath(String inJobName, String inName2) {
		return FolderStructureReader.getPath("job.ColorOutputXmlPath", inJobName, inName2);
	}

	/**
	 * 設定キー "job.ColorPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getColorPath(String inJobName) {
		return FolderStructureReader.getPath("job.ColorPath", inJobName);
	}

	/**
	 * 設定キー "job.ColorTotalXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getColorTotalXmlPath(String inJobName) {
		return FolderStructureReader.getPath("job.ColorTotalXmlPath", inJobName);
	}

	/**
	 * 設定キー "job.CreatedProofXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getCreatedProofXmlPath(String inJobName, String inName2, String inName3) {
		return FolderStructureReader.getPath("job.CreatedProofXmlPath", inJobName, inName2, inName3);
	}

	/**
	 * 設定キー "job.DataPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getDataPath(String inJobName) {
		return FolderStructureReader.getPath("job.DataPath", inJobName);
	}

	/**
	 * 設定キー "job.DocFilenamePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getDocFilenamePath(String inJobName, String inName2) {
		return FolderStructureReader.getPath("job.DocFilenamePath", inJobName, inName2);
	}

	/**
	 * 設定キー "job.DocPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getDocPath(String inJobName) {
		return FolderStructureReader.getPath("job.DocPath", inJobName);
	}

	/**
	 * 設定キー "job.DoclistXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getDoclistXmlPath(String inJobName) {
		return FolderStructureReader.getPath("job.DoclistXmlPath", inJobName);
	}

	/**
	 * 設定キー "job.DocpagesXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getDocpagesXmlPath(String inJobName, String inName2) {
		return FolderStructureReader.getPath("job.DocpagesXmlPath", inJobName, inName2);
	}

	/**
	 * 設定キー "job.EA_ColorTableTxtPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getEA_ColorTableTxtPath(String inJobName) {
		return FolderStructureReader.getPath("job.EA_ColorTableTxtPath", inJobName);
	}

	/**
	 * 設定キー "job.EventPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getEventPath(String inJobName) {
		return FolderStructureReader.getPath("job.EventPath", inJobName);
	}

	/**
	 * 設定キー "job.EventlogXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getEventlogXmlPath(String inJobName) {
		return FolderStructureReader.getPath("job.EventlogXmlPath", inJobName);
	}

	/**
	 * 設定キー "job.ExtensionSurfacelistXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getExtensionSurfacelistXmlPath(String inJobName, String inName2, String inName3, String inName4) {
		return FolderStructureReader.getPath("job.ExtensionSurfacelistXmlPath", inJobName, inName2, inName3, inName4);
	}

	/**
	 * 設定キー "job.FanoutXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getFanoutXmlPath(String inJobName, String inName2, String inName3, String inName4) {
		return FolderStructureReader.getPath("job.FanoutXmlPath", inJobName, inName2, inName3, inName4);
	}

	/**
	 * 設定キー "job.FoldCatalogOrdersXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getFoldCatalogOrdersXmlPath(String inJobName, String inName2, String inName3) {
		return FolderStructureReader.getPath("job.FoldCatalogOrdersXmlPath", inJobName, inName2, inName3);
	}

	/**
	 * 設定キー "job.GangingMaterialListXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getGangingMaterialListXmlPath(String inJobName, String inName2, String inName3) {
		return FolderStructureReader.getPath("job.GangingMaterialListXmlPath", inJobName, inName2, inName3);
	}

	/**
	 * 設定キー "job.HistoryPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getHistoryPath(String inJobName) {
		return FolderStructureReader.getPath("job.HistoryPath", inJobName);
	}

	/**
	 * 設定キー "job.HotFolderPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getHotFolderPath(String inJobName) {
		return FolderStructureReader.getPath("job.HotFolderPath", inJobName);
	}

	/**
	 * 設定キー "job.InkPreviewPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getInkPreviewPath(String inJobName) {
		return FolderStructureReader.getPath("job.InkPreviewPath", inJobName);
	}

	/**
	 * 設定キー "job.JdfPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJdfPath(String inJobName) {
		return FolderStructureReader.getPath("job.JdfPath", inJobName);
	}

	/**
	 * 設定キー "job.JobEventOptionProperties" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJobEventOptionProperties() {
		return FolderStructureReader.getPath("job.JobEventOptionProperties");
	}

	/**
	 * 設定キー "job.JobProcessJobPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJobProcessJobPath(String inJobName) {
		return FolderStructureReader.getPath("job.JobProcessJobPath", inJobName);
	}

	/**
	 * 設定キー "job.JobRecordImpositionPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJobRecordImpositionPath(String inJobName) {
		return FolderStructureReader.getPath("job.JobRecordImpositionPath", inJobName);
	}

	/**
	 * 設定キー "job.JobRootLinkXml" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJobRootLinkXml() {
		return FolderStructureReader.getPath("job.JobRootLinkXml");
	}

	/**
	 * 設定キー "job.JobSumTxtPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJobSumTxtPath(String inJobName) {
		return FolderStructureReader.getPath("job.JobSumTxtPath", inJobName);
	}

	/**
	 * 設定キー "job.JobTotalPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJobTotalPath(String inJobName) {
		return FolderStructureReader.getPath("job.JobTotalPath", inJobName);
	}

	/**
	 * 設定キー "job.JobTplListXml" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJobTplListXml() {
		return FolderStructureReader.getPath("job.JobTplListXml");
	}

	/**
	 * 設定キー "job.JobXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJobXmlPath(String inJobName) {
		return FolderStructureReader.getPath("job.JobXmlPath", inJobName);
	}

	/**
	 * 設定キー "job.JoblistXml" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJoblistXml() {
		return FolderStructureReader.getPath("job.JoblistXml");
	}

	/**
	 * 設定キー "job.JobnamePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getJobnamePath(String inJobName) {
		return FolderStructureReader.getPath("job.JobnamePath", inJobName);
	}

	/**
	 * 設定キー "job.LocalsettingColorantXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getLocalsettingColorantXmlPath(String inJobName) {
		return FolderStructureReader.getPath("job.LocalsettingColorantXmlPath", inJobName);
	}

	/**
	 * 設定キー "job.LocalsettingPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getLocalsettingPath(String inJobName) {
		return FolderStructureReader.getPath("job.LocalsettingPath", inJobName);
	}

	/**
	 * 設定キー "job.LocalsettingTicketOutputPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getLocalsettingTicketOutputPath(String inJobName) {
		return FolderStructureReader.getPath("job.LocalsettingTicketOutputPath", inJobName);
	}

	/**
	 * 設定キー "job.LocalsettingTicketPagePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getLocalsettingTicketPagePath(String inJobName) {
		return FolderStructureReader.getPath("job.LocalsettingTicketPagePath", inJobName);
	}

	/**
	 * 設定キー "job.LocalsettingTicketPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getLocalsettingTicketPath(String inJobName) {
		return FolderStructureReader.getPath("job.LocalsettingTicketPath", inJobName);
	}

	/**
	 * 設定キー "job.OlpdfadvFilenamePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getOlpdfadvFilenamePath(String inJobName, String inName2) {
		return FolderStructureReader.getPath("job.OlpdfadvFilenamePath", inJobName, inName2);
	}

	/**
	 * 設定キー "job.OptionalJobXml" のパスを返します。
	 * @return 相対パス
	 */
	public static String getOptionalJobXml(String inJobName) {
		return FolderStructureReader.getPath("job.OptionalJobXml", inJobName);
	}

	/**
	 * 設定キー "job.OptionalJoblistXml" のパスを返します。
	 * @return 相対パス
	 */
	public static String getOptionalJoblistXml() {
		return FolderStructureReader.getPath("job.OptionalJoblistXml");
	}

	/**
	 * 設定キー "job.OptionalProgressXml" のパスを返します。
	 * @return 相対パス
	 */
	public static String getOptionalProgressXml(String inJobName) {
		return FolderStructureReader.getPath("job.OptionalProgressXml", inJobName);
	}

	/**
	 * 設定キー "job.OriginalPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getOriginalPath(String inJobName) {
		return FolderStructureReader.getPath("job.OriginalPath", inJobName);
	}

	/**
	 * 設定キー "job.OutputPlateXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getOutputPlateXmlPath(String inJobName, String inName2, String inName3, String inName4) {
		return FolderStructureReader.getPath("job.OutputPlateXmlPath", inJobName, inName2, inName3, inName4);
	}

	/**
	 * 設定キー "job.OutputSettingPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getOutputSettingPath(String inJobName) {
		return FolderStructureReader.getPath("job.OutputSettingPath", inJobName);
	}

	/**
	 * 設定キー "job.OutputSettingXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getOutputSettingXmlPath(String inJobName, String inName2) {
		return FolderStructureReader.getPath("job.OutputSettingXmlPath", inJobName, inName2);
	}

	/**
	 * 設定キー "job.OwXml" のパスを返します。
	 * @return 相対パス
	 */
	public static String getOwXml(String inJobName) {
		return FolderStructureReader.getPath("job.OwXml", inJobName);
	}

	/**
	 * 設定キー "job.OwlXml" のパスを返します。
	 * @return 相対パス
	 */
	public static String getOwlXml(String inJobName) {
		return FolderStructureReader.getPath("job.OwlXml", inJobName);
	}

	/**
	 * 設定キー "job.PageorderlistXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPageorderlistXmlPath(String inJobName) {
		return FolderStructureReader.getPath("job.PageorderlistXmlPath", inJobName);
	}

	/**
	 * 設定キー "job.PolishedFilenamePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPolishedFilenamePath(String inJobName, String inName2) {
		return FolderStructureReader.getPath("job.PolishedFilenamePath", inJobName, inName2);
	}

	/**
	 * 設定キー "job.PolishedPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPolishedPath(String inJobName) {
		return FolderStructureReader.getPath("job.PolishedPath", inJobName);
	}

	/**
	 * 設定キー "job.PreviewFilenamePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPreviewFilenamePath(String inJobName, String inName2) {
		return FolderStructureReader.getPath("job.PreviewFilenamePath", inJobName, inName2);
	}

	/**
	 * 設定キー "job.ProductPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getProductPath(String inJobName) {
		return FolderStructureReader.getPath("job.ProductPath", inJobName);
	}

	/**
	 * 設定キー "job.ProductSectionImpPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getProductSectionImpPath(String inJobName, String inName2, String inName3) {
		return FolderStructureReader.getPath("job.ProductSectionImpPath", inJobName, inName2, inName3);
	}

	/**
	 * 設定キー "job.ProductSectionImpPath.4" のパスを返します。
	 * @return 相対パス
	 */
	public static String getProductSectionImpPath(String inJobName, String inName2, String inName3, String inName4) {
		return FolderStructureReader.getPath("job.ProductSectionImpPath.4", inJobName, inName2, inName3, inName4);
	}

	/**
	 * 設定キー "job.ProductSectionImpositionNamePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getProductSectionImpositionNamePath(String inJobName, String inName2, String inName3, String inName4) {
		return FolderStructureReader.getPath("job.ProductSectionImpositionNamePath", inJobName, inName2, inName3, inName4);
	}

	/**
	 * 設定キー "job.ProductSectionnamePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getProductSectionnamePath(String inJobName, String inName2, String inName3) {
		return FolderStructureReader.getPath("job.ProductSectionnamePath", inJobName, inName2, inName3);
	}

	/**
	 * 設定キー "job.ProductXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getProductXmlPath(String inJobName, String inName2) {
		return FolderStructureReader.getPath("job.ProductXmlPath", inJobName, inName2);
	}

	/**
	 * 設定キー "job.ProductnamePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getProductnamePath(String inJobName, String inName2) {
		return FolderStructureReader.getPath("job.ProductnamePath", inJobName, inName2);
	}

	/**
	 * 設定キー "job.ProgressPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getProgressPath(String inJobName) {
		return FolderStructureReader.getPath("job.ProgressPath", inJobName);
	}

	/**
	 * 設定キー "job.ProgressTicketInputPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getProgressTicketInputPath(String inJobName) {
		return FolderStructureReader.getPath("job.ProgressTicketInputPath", inJobName);
	}

	/**
	 * 設定キー "job.ProgressTicketOutputPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getProgressTicketOutputPath(String inJobName) {
		return FolderStructureReader.getPath("job.ProgressTicketOutputPath", inJobName);
	}

	/**
	 * 設定キー "job.ProgressTicketPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getProgressTicketPath(String inJobName) {
		return FolderStructureReader.getPath("job.ProgressTicketPath", inJobName);
	}

	/**
	 * 設定キー "job.ProgressXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getProgressXmlPath(String inJobName) {
		return FolderStructureReader.getPath("job.ProgressXmlPath", inJobName);
	}

	/**
	 * 設定キー "job.ProgresssubXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getProgresssubXmlPath(String inJobName) {
		return FolderStructureReader.getPath("job.ProgresssubXmlPath", inJobName);
	}

	/**
	 * 設定キー "job.RecordOperationPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getRecordOperationPath(String inJobName) {
		return FolderStructureReader.getPath("job.RecordOperationPath", inJobName);
	}

	/**
	 * 設定キー "job.RecordPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getRecordPath(String inJobName) {
		return FolderStructureReader.getPath("job.RecordPath", inJobName);
	}

	/**
	 * 設定キー "job.ResultXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getResultXmlPath(String inJobName) {
		return FolderStructureReader.getPath("job.ResultXmlPath", inJobName);
	}

	/**
	 * 設定キー "job.SectionXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSectionXmlPath(String inJobName, String inName2, String inName3) {
		return FolderStructureReader.getPath("job.SectionXmlPath", inJobName, inName2, inName3);
	}

	/**
	 * 設定キー "job.SurfacelistXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSurfacelistXmlPath(String inJobName, String inName2, String inName3) {
		return FolderStructureReader.getPath("job.SurfacelistXmlPath", inJobName, inName2, inName3);
	}

	/**
	 * 設定キー "job.TrappedFilenamePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getTrappedFilenamePath(String inJobName, String inName2) {
		return FolderStructureReader.getPath("job.TrappedFilenamePath", inJobName, inName2);
	}

	/**
	 * 設定キー "job.VerFilenamePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getVerFilenamePath(String inJobName, String inName2) {
		return FolderStructureReader.getPath("job.VerFilenamePath", inJobName, inName2);
	}

	/**
	 * 設定キー "job.VersioningPlanXmlPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getVersioningPlanXmlPath(String inJobName, String inName2) {
		return FolderStructureReader.getPath("job.VersioningPlanXmlPath", inJobName, inName2);
	}
}
