package jp.co.pelvalix.egleg.util.fstr;

/**
 * システムフォルダからの相対パスを返すクラス。
 * 各パスは FolderStructureReader が読み込んだフォルダ構成設定から組み立てます("/"区切り)。
 */
public class SystemFolderStructure {

	/**
	 * コンストラクタ
	 */
	protected SystemFolderStructure() {
	}

	/**
	 * 設定キー "system.ConfigPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getConfigPath() {
		return FolderStructureReader.getPath("system.ConfigPath");
	}

	/**
	 * 設定キー "system.DlColorOutputPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getDlColorOutputPath() {
		return FolderStructureReader.getPath("system.DlColorOutputPath");
	}

	/**
	 * 設定キー "system.DocumentAnalyzingRulePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getDocumentAnalyzingRulePath() {
		return FolderStructureReader.getPath("system.DocumentAnalyzingRulePath");
	}

	/**
	 * 設定キー "system.ErrorfilePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getErrorfilePath() {
		return FolderStructureReader.getPath("system.ErrorfilePath");
	}

	/**
	 * 設定キー "system.FcPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getFcPath() {
		return FolderStructureReader.getPath("system.FcPath");
	}

	/**
	 * 設定キー "system.HFMigImpositionPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getHFMigImpositionPath() {
		return FolderStructureReader.getPath("system.HFMigImpositionPath");
	}

	/**
	 * 設定キー "system.HFMigJobTplPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getHFMigJobTplPath() {
		return FolderStructureReader.getPath("system.HFMigJobTplPath");
	}

	/**
	 * 設定キー "system.HfMigConfigPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getHfMigConfigPath() {
		return FolderStructureReader.getPath("system.HfMigConfigPath");
	}

	/**
	 * 設定キー "system.HfMigDefaultWFPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getHfMigDefaultWFPath() {
		return FolderStructureReader.getPath("system.HfMigDefaultWFPath");
	}

	/**
	 * 設定キー "system.HfMigSetUpPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getHfMigSetUpPath() {
		return FolderStructureReader.getPath("system.HfMigSetUpPath");
	}

	/**
	 * 設定キー "system.ICCPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getICCPath() {
		return FolderStructureReader.getPath("system.ICCPath");
	}

	/**
	 * 設定キー "system.ImpositionBinPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getImpositionBinPath() {
		return FolderStructureReader.getPath("system.ImpositionBinPath");
	}

	/**
	 * 設定キー "system.InstworkPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getInstworkPath() {
		return FolderStructureReader.getPath("system.InstworkPath");
	}

	/**
	 * 設定キー "system.LangPackPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getLangPackPath() {
		return FolderStructureReader.getPath("system.LangPackPath");
	}

	/**
	 * 設定キー "system.LoadBalancePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getLoadBalancePath() {
		return FolderStructureReader.getPath("system.LoadBalancePath");
	}

	/**
	 * 設定キー "system.MediaPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getMediaPath() {
		return FolderStructureReader.getPath("system.MediaPath");
	}

	/**
	 * 設定キー "system.OpelogPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getOpelogPath() {
		return FolderStructureReader.getPath("system.OpelogPath");
	}

	/**
	 * 設定キー "system.PPP_ModuleBinPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPPP_ModuleBinPath() {
		return FolderStructureReader.getPath("system.PPP_ModuleBinPath");
	}

	/**
	 * 設定キー "system.PrinterPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getPrinterPath() {
		return FolderStructureReader.getPath("system.PrinterPath");
	}

	/**
	 * 設定キー "system.ProcBinPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getProcBinPath() {
		return FolderStructureReader.getPath("system.ProcBinPath");
	}

	/**
	 * 設定キー "system.ProcMngBinPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getProcMngBinPath() {
		return FolderStructureReader.getPath("system.ProcMngBinPath");
	}

	/**
	 * 設定キー "system.ProcPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getProcPath() {
		return FolderStructureReader.getPath("system.ProcPath");
	}

	/**
	 * 設定キー "system.RecProgressingPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getRecProgressingPath() {
		return FolderStructureReader.getPath("system.RecProgressingPath");
	}

	/**
	 * 設定キー "system.RecorderPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getRecorderPath() {
		return FolderStructureReader.getPath("system.RecorderPath");
	}

	/**
	 * 設定キー "system.ResPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getResPath() {
		return FolderStructureReader.getPath("system.ResPath");
	}

	/**
	 * 設定キー "system.SetupPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSetupPath() {
		return FolderStructureReader.getPath("system.SetupPath");
	}

	/**
	 * 設定キー "system.SharedMediaProfilePath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSharedMediaProfilePath() {
		return FolderStructureReader.getPath("system.SharedMediaProfilePath");
	}

	/**
	 * 設定キー "system.SharedSptbPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSharedSptbPath() {
		return FolderStructureReader.getPath("system.SharedSptbPath");
	}

	/**
	 * 設定キー "system.SptbPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSptbPath() {
		return FolderStructureReader.getPath("system.SptbPath");
	}

	/**
	 * 設定キー "system.SysInfoPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSysInfoPath() {
		return FolderStructureReader.getPath("system.SysInfoPath");
	}

	/**
	 * 設定キー "system.SysLocationMapDirPath" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSysLocationMapDirPath() {
		return FolderStructureReader.getPath("system.SysLocationMapDirPath");
	}

	/**
	 * 設定キー "system.SysPEDir" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSysPEDir(String inName) {
		return FolderStructureReader.getPath("system.SysPEDir", inName);
	}

	/**
	 * 設定キー "system.SysPETestDir" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSysPETestDir(String inName) {
		return FolderStructureReader.getPath("system.SysPETestDir", inName);
	}

	/**
	 * 設定キー "system.SysProcColor" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSysProcColor() {
		return FolderStructureReader.getPath("system.SysProcColor");
	}

	/**
	 * 設定キー "system.SysWideGamutRGBICC" のパスを返します。
	 * @return 相対パス
	 */
	public static String getSysWideGamutRGBICC() {
		return FolderStructureReader.getPath("system.SysWideGamutRGBICC");
	}
}
