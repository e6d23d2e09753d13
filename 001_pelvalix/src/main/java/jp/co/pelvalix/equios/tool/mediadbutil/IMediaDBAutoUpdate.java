package jp.co.pelvalix.equios.tool.mediadbutil;

/**
 * 用紙設定を元に、MediaDBを更新するクラス。<br>
 * 更新過程でエラーが発生すると、Resultオブジェクトにエラーが記録される。<br>
 * なお、PaperSetting.xml内のICCPresetIDが変化している場合(プロファイルの変更等)、UpdateはSucceededとなるが、
 * Eventsにそれらのデータが記録される。<br>
 * 
 */
public interface IMediaDBAutoUpdate {

	/**
	 * MediaDBを更新する。<br>
	 * <br>
	 * 更新内容はResultオブジェクトに記録される。<br>
	 * 
	 * @param inPrinterManageRootPath プリンタ管理のルートパス。<br>
	 * @param inMediaDBRootPath 既存のMediaDBのルートパス。<br>
	 * @param inPaperSettingXMLPath 用紙設定ファイルのパス。 (PaperSetting.xml) <br>
	 * @return 更新結果を含むオブジェクト。<br>
	 */
	public abstract IMediaDBUpdateResult Update(String inPrinterManageRootPath, String inMediaDBRootPath, String inPaperSettingXMLPath);

}
