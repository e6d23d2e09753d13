package jp.co.pelvalix.equios.ui.resource.lang.feature.ganging;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * Gangingパッケージのキー文字列を取得するクラス
 */
public interface LangKeyGanging extends LangKeyCommon{
	/** リソースファイルパス */
	static final String RESOURCE_PATH = "/feature/ganging/ganging.res";

	/** ギャング編集 */
	static final String WORD_GANGINGEDITOR = "word.gangingeditor";

	/** Sheet1追加 */
	static final String WORD_NEWSHEET = "word.newsheet";

	/** Sheet数 */
	static final String WORD_SHEETNUM = "word.sheetnum";

	/** 新しいギャングジョブのプリセット */
	static final String WORD_PRESETOFNEWGANGINGJOB = "word.PresetOfNewGangingJob";

	/** シート */
	static final String WORD_SHEET = "word.sheet";

	/** 新規 */
	static final String WORD_NEWCREATE = "word.newcreate";

	/** 削除 */
	static final String WORD_DELETE = "word.delete";

	/** 確定 */
	static final String WORD_COMMIT = "word.commit";

	/** Info：このジェースキューには面で変更するジョブがあります。先に面でのPlate設定が確定されてそして再開してください。 */
	static final String MSG_INF_PLATESERTTING = "msg.Inf.PlateSertting";

	/** Error：選択されたシート都のジョブに同一の面がありません。 */
	static final String MSG_ERR_SURFACE = "msg.Err.Surface";

	/** Error：ジョブを追加しません。 アサイン済です。 */
	static final String MSG_ERR_GANGJOBPRESETFAILEDASSIGNED = "msg.Err.gangJobPresetFailedAssigned";

	/** Error：ジョブを追加しません。 もう編集されています。 */
	static final String MSG_ERR_GANGJOBPRESETFAILEDLOCKED = "msg.Err.gangJobPresetFailedLocked";

	/** Error：コンテンツ、処理方法、トンボの設定は一致でなければなりません。 */
	static final String MSG_ERR_GANGJOBPRESETFAILEDSETPARAM = "msg.Err.gangJobPresetFailedSetParam";

	/** Error：多折りの2uping WEBジョブまたはStitchFoldの2uping WEBジョブを含む仕事しか選択できません。 */
	static final String MSG_ERR_GANGJOBPRESETFAILEDMULTIFOLD = "msg.Err.gangJobPresetFailedMultiFold";

	/** Error：Sheetを設定してください。 */
	static final String MSG_ERR_SHEETISNOTSET = "msg.Err.sheetIsNotSet";

	/** シートはジョブを関連付けして、次のSheetに折を設定してください。 */
	static final String MSG_ERR_FOLDISNOTSETTOFOLLOWINGSHEET = "msg.Err.foldIsNotSetToFollowingSheet";

	/** MSG_INF_CONFIRMREMOVESHEET */
	static final String MSG_INF_CONFIRMREMOVESHEET = "msg.inf.ConfirmRemoveSheet";
}
