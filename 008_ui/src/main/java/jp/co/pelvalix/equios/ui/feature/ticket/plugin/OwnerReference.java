package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

/**
 *
 * プラグインの持ち主を参照するためのインターフェイス<br>
 * このインターフェイスは主にプラグイン開発者用のインターフェイスです。<br>
 * このインターフェイスから取得できる情報を基に、プラグイン や ワークフローに変化を与えないでください。<br>
 * このインターフェイスから取得できる情報は、現在のところプラグインを管理しているワークフローのフラグによって取得が可能です。<b><br>
 * プラグイン を所有しているワークフローの情報を取得する為に作成したインターフェイスです。<br>
 */
public interface OwnerReference
{
	/**
	 * プラグインの初期化が終了したかどうか<br>
	 * @return initializeが済んでいたらtrue<br>
	 */
	public boolean isInitialized();

	/**
	 * 編集可能かどうか<br>
	 * @return 編集可能ならtrue<br>
	 */
	public boolean isEditable();

	/**
	 * エラーチェック中かどうか<br>
	 * @return エラーチェック中ならばtrue<br>
	 */
	public boolean isErrorChecking();

	/**
	 * 現在のプロセス名を取得
	 * @return 現在のプロセス名<br>
	 */
	public String getProcessName();

	/**
	 * パラメータを設定している途中か<br>
	 * @return パラメータを設定しているのであればtrue<br>
	 */
	public boolean isParameterSetting();

	/**
	 * パラメータを更新している途中か<br>
	 * @return パラメータを更新しているのであればtrue<br>
	 */
	public boolean isParameterUpdating();

}
