/*
 * Hands out the AuthorizationKey objects that UI actions use for permission checks, one static
 * accessor per function. Each accessor passes a fixed dotted name to getKey, which builds the key
 * on first request and stores it in the shared static map, so later calls with the same name get
 * that same instance back. AuthorizationKey defines no equals, so this reuse is what makes two
 * keys for one name the same object. The name string is the only data a key carries:
 * AuthorizerProxy forwards the key and UserGroupAuthorizer passes its name on for the actual
 * check.
 */
package jp.co.pelvalix.equios.ui.common.util.authoritzation;

import java.util.HashMap;
import java.util.Map;

/**
 * UIのアクションなどの(非)権限チェック用キーの格納クラス。
 */
public class FunctionKeys {
	/** AuthorizationKeysを管理するマップ */
	private static Map<String, AuthorizationKey> sKeys = new HashMap<String, AuthorizationKey>();

	/**
	 * AuthorizationKeyを生成して返します。
	 * 一度生成したものがある場合はそれを利用します。
	 *
	 * @param functionKeyName 権限チェック用の機能キー名称
	 * @return 権限チェック用キー
	 */
	private static AuthorizationKey getKey(String functionKeyName) {
		// Membership is tested before reading, so each name is mapped at most once. getKey is
		// private and is only called with the non-empty literals below, so the name is never null
		// or blank here.
		if (sKeys.containsKey(functionKeyName)) {
			return sKeys.get(functionKeyName);
		}
		// Reached only on the first request for a name. The map starts empty and gains one entry
		// per distinct name asked for, so keys are built lazily rather than when the class loads.
		AuthorizationKey key = new AuthorizationKey(functionKeyName);
		// Without this put, every call would build a fresh key, and two keys for one name would no
		// longer be the same instance.
		sKeys.put(functionKeyName, key);
		return key;
	}

	/** ジョブ画面の表示 */
	public static AuthorizationKey getFunction_Job_View() {
		// Example: the first call finds nothing for "Function.Job.View", builds a key and stores
		// it. A second call takes the containsKey branch and returns the very same object.
		return getKey("Function.Job.View");
	}

	/** 進行画面の表示 */
	public static AuthorizationKey getFunction_Progress_View() {
		// Each accessor name is "get" plus the literal with its dots replaced by underscores,
		// which helps when matching a method to the string it checks.
		return getKey("Function.Progress.View");
	}

	/** レコーダー／スプール画面の表示 */
	public static AuthorizationKey getFunction_Recorder_View() {
		// The four view keys share the ".View" ending, but in this class they are separate map
		// entries with separate key objects.
		return getKey("Function.Recorder.View");
	}

	/** プリンターキュー画面の表示 */
	public static AuthorizationKey getFunction_PrinterQueue_View() {
		return getKey("Function.PrinterQueue.View");
	}

	/** ジョブ新規登録 */
	public static AuthorizationKey getFunction_Job_Create_New() {
		// The literal is the exact string handed on for the check. Changing it changes which
		// permission is asked for, not just the name of this method.
		return getKey("Function.Job.Create.New");
	}

	/** ジョブプロパティ表示 */
	public static AuthorizationKey getFunction_Job_Edit_Property() {
		return getKey("Function.Job.Edit.Property");
	}

	/** ジョブ編集 */
	public static AuthorizationKey getFunction_Job_Open() {
		return getKey("Function.Job.Open");
	}

	/** ジョブコピー */
	public static AuthorizationKey getFunction_Job_Copy() {
		return getKey("Function.Job.Copy");
	}

	/** ジョブ名称変更 */
	public static AuthorizationKey getFunction_Job_Rename() {
		return getKey("Function.Job.Rename");
	}

	/** ジョブ削除 */
	public static AuthorizationKey getFunction_Job_Delete() {
		return getKey("Function.Job.Delete");
	}

	/** 面付け選択 */
	public static AuthorizationKey getFunction_Job_Imposition_Select() {
		return getKey("Function.Job.Imposition.Select");
	}

	/** 面付け編集 */
	public static AuthorizationKey getFunction_Job_Imposition_Edit() {
		// Carries the same label as getFunction_Imposition_Edit, but
		// "Function.Job.Imposition.Edit" and "Function.Imposition.Edit" are different map keys and
		// different objects.
		return getKey("Function.Job.Imposition.Edit");
	}

	/** 自動フロー */
	public static AuthorizationKey getFunction_Job_Auto_Workflow() {
		return getKey("Function.Job.Auto.Workflow");
	}

	/** 自動フロー(パラメータ) */
	public static AuthorizationKey getFunction_Job_Auto_Parameter() {
		return getKey("Function.Job.Auto.Parameter");
	}

	/** 色インスペクタ表示 */
	public static AuthorizationKey getFunction_Job_Color() {
		return getKey("Function.Job.Color");
	}

	/** ファイル登録 */
	public static AuthorizationKey getFunction_Job_Register_File() {
		return getKey("Function.Job.Register.File");
	}

	/** ファイル削除 */
	public static AuthorizationKey getFunction_Job_Delete_File() {
		return getKey("Function.Job.Delete.File");
	}

	/** ページ割り付け */
	public static AuthorizationKey getFunction_Job_Auto_PageAssign() {
		return getKey("Function.Job.Auto.PageAssign");
	}

	/** ヌメロ */
	public static AuthorizationKey getFunction_Job_Other_Nombre() {
		return getKey("Function.Job.Other.Nombre");
	}

	/** 白抜き版 */
	public static AuthorizationKey getFunction_Job_Other_BlanckPage() {
		// The literal is kept exactly as written, since this string is what the check looks up.
		return getKey("Function.Job.Other.BlanckPage");
	}

	/** 解放敷き割り設定 */
	public static AuthorizationKey getFunction_Job_Other_Release_Assign() {
		return getKey("Function.Job.Other.Release.Assign");
	}

	/** ページオフセット編集 */
	public static AuthorizationKey getFunction_Job_Other_PageOffset() {
		return getKey("Function.Job.Other.PageOffset");
	}

	/** ファイル出力 */
	public static AuthorizationKey getFunction_Ticket_Publish_Input_File() {
		// The three Ticket.Publish keys each get their own entry, even though they differ only in
		// their last segments.
		return getKey("Function.Ticket.Publish.Input.File");
	}

	/** ページ出力 */
	public static AuthorizationKey getFunction_Ticket_Publish_Input_Page() {
		return getKey("Function.Ticket.Publish.Input.Page");
	}

	/** 方法出力 */
	public static AuthorizationKey getFunction_Ticket_Publish_Output() {
		return getKey("Function.Ticket.Publish.Output");
	}

	/** 部数監査 */
	public static AuthorizationKey getFunction_Job_Other_AuditAmount() {
		return getKey("Function.Job.Other.AuditAmount");
	}

	/** PDF編集 */
	public static AuthorizationKey getFunction_Job_Other_EditPDF() {
		return getKey("Function.Job.Other.EditPDF");
	}

	/** 解放PDF編集 */
	public static AuthorizationKey getFunction_Job_Other_ReleaseEditPDF() {
		return getKey("Function.Job.Other.ReleaseEditPDF");
	}

	/** 承認 */
	public static AuthorizationKey getFunction_Approval() {
		// Approval and Disapproval are checked as separate keys, so being allowed one says nothing
		// about the other in this code.
		return getKey("Function.Approval");
	}

	/** 差し戻し */
	public static AuthorizationKey getFunction_Disapproval() {
		return getKey("Function.Disapproval");
	}

	/** ズーム・グリッド表示 */
	public static AuthorizationKey getFunction_Preview_Zoom() {
		return getKey("Function.Preview.Zoom");
	}

	/** サムネイル・色インスペクタ表示 */
	public static AuthorizationKey getFunction_Preview_Thumbnail() {
		return getKey("Function.Preview.Thumbnail");
	}

	/** 進行停止 */
	public static AuthorizationKey getFunction_Progress_Stop() {
		return getKey("Function.Progress.Stop");
	}

	/** 進行再開 */
	public static AuthorizationKey getFunction_Progress_Restart() {
		return getKey("Function.Progress.Restart");
	}

	/** 進行中止 */
	public static AuthorizationKey getFunction_Progress_Cancel() {
		return getKey("Function.Progress.Cancel");
	}

	/** ジョブレベルの進行停止 */
	public static AuthorizationKey getFunction_Job_Progress_Stop() {
		// "Function.Job.Progress.Stop" and "Function.Progress.Stop" share a tail but are distinct
		// strings, so each gets its own key.
		return getKey("Function.Job.Progress.Stop");
	}

	/** 順序変更 */
	public static AuthorizationKey getFunction_Progress_Change_Order() {
		return getKey("Function.Progress.Change.Order");
	}

	/** 優先度 */
	public static AuthorizationKey getFunction_Progress_Priority() {
		return getKey("Function.Progress.Priority");
	}

	/** 全て停止 */
	public static AuthorizationKey getFunction_Recorder_Stop_All() {
		return getKey("Function.Recorder.Stop.All");
	}

	/** 全て再開 */
	public static AuthorizationKey getFunction_Recorder_Restart_All() {
		return getKey("Function.Recorder.Restart.All");
	}

	/** 停止 */
	public static AuthorizationKey getFunction_Recorder_Stop() {
		// Labeled the same as getFunction_PrinterQueue_Stop; only the literal tells the two checks
		// apart.
		return getKey("Function.Recorder.Stop");
	}

	/** 再開 */
	public static AuthorizationKey getFunction_Recorder_Restart() {
		return getKey("Function.Recorder.Restart");
	}

	/** 削除 */
	public static AuthorizationKey getFunction_Recorder_Delete() {
		return getKey("Function.Recorder.Delete");
	}

	/** 順序移動 */
	public static AuthorizationKey getFunction_Recorder_Change_Order() {
		return getKey("Function.Recorder.Change.Order");
	}

	/** 停止 */
	public static AuthorizationKey getFunction_PrinterQueue_Stop() {
		return getKey("Function.PrinterQueue.Stop");
	}

	/** 再開 */
	public static AuthorizationKey getFunction_PrinterQueue_Restart() {
		return getKey("Function.PrinterQueue.Restart");
	}

	/** 削除 */
	public static AuthorizationKey getFunction_PrinterQueue_Delete() {
		return getKey("Function.PrinterQueue.Delete");
	}

	/** ジョブテンプレート作成 */
	public static AuthorizationKey getFunction_JobTemplate_Create_New() {
		return getKey("Function.JobTemplate.Create.New");
	}

	/** ジョブテンプレート作成 */
	public static AuthorizationKey getFunction_JobTemplate_SaveAsTemplate() {
		// Shares its label with getFunction_JobTemplate_Create_New, but the two strings differ, so
		// each has its own key.
		return getKey("Function.JobTemplate.SaveAsTemplate");
	}

	/** ジョブテンプレートプロパティ編集 */
	public static AuthorizationKey getFunction_JobTemplate_Edit_Property() {
		return getKey("Function.JobTemplate.Edit.Property");
	}

	/** ジョブテンプレートコピー */
	public static AuthorizationKey getFunction_JobTemplate_Copy() {
		return getKey("Function.JobTemplate.Copy");
	}

	/** ジョブテンプレート名称変更 */
	public static AuthorizationKey getFunction_JobTemplate_Rename() {
		return getKey("Function.JobTemplate.Rename");
	}

	/** ジョブテンプレート削除 */
	public static AuthorizationKey getFunction_JobTemplate_Delete() {
		return getKey("Function.JobTemplate.Delete");
	}


	/** 面付け新規登録 */
	public static AuthorizationKey getFunction_Imposition_New() {
		// These five Imposition keys are separate from the Job.Imposition keys above, even where
		// the labels repeat.
		return getKey("Function.Imposition.New");
	}

	/** 面付け編集 */
	public static AuthorizationKey getFunction_Imposition_Edit() {
		return getKey("Function.Imposition.Edit");
	}

	/** 面付けコピー */
	public static AuthorizationKey getFunction_Imposition_Copy() {
		return getKey("Function.Imposition.Copy");
	}

	/** 面付け削除 */
	public static AuthorizationKey getFunction_Imposition_Delete() {
		return getKey("Function.Imposition.Delete");
	}

	/** 面付け名称変更 */
	public static AuthorizationKey getFunction_Imposition_Rename() {
		return getKey("Function.Imposition.Rename");
	}

	/** 設備設定作成 */
	public static AuthorizationKey getFunction_FoldCatalog_New() {
		return getKey("Function.FoldCatalog.New");
	}

	/** 設備設定編集 */
	public static AuthorizationKey getFunction_FoldCatalog_Edit() {
		return getKey("Function.FoldCatalog.Edit");
	}

	/** 設備設定コピー */
	public static AuthorizationKey getFunction_FoldCatalog_Copy() {
		return getKey("Function.FoldCatalog.Copy");
	}

	/** 設備設定削除 */
	public static AuthorizationKey getFunction_FoldCatalog_Delete() {
		return getKey("Function.FoldCatalog.Delete");
	}

	/** 設備設定名称変更 */
	public static AuthorizationKey getFunction_FoldCatalog_Rename() {
		return getKey("Function.FoldCatalog.Rename");
	}

	/** 刷版記号設定作成 */
	public static AuthorizationKey getFunction_PlateSheetTemplate_New() {
		return getKey("Function.PlateSheetTemplate.New");
	}

	/** 刷版記号設定編集 */
	public static AuthorizationKey getFunction_PlateSheetTemplate_Edit() {
		return getKey("Function.PlateSheetTemplate.Edit");
	}

	/** 刷版記号設定コピー */
	public static AuthorizationKey getFunction_PlateSheetTemplate_Copy() {
		return getKey("Function.PlateSheetTemplate.Copy");
	}

	/** 刷版記号設定削除 */
	public static AuthorizationKey getFunction_PlateSheetTemplate_Delete() {
		return getKey("Function.PlateSheetTemplate.Delete");
	}

	/** 刷版記号設定名称変更 */
	public static AuthorizationKey getFunction_PlateSheetTemplate_Rename() {
		return getKey("Function.PlateSheetTemplate.Rename");
	}

	/** 刷版記号設定規定設定 */
	public static AuthorizationKey getFunction_PlateSheetTemplate_DefaultSet() {
		// DefaultSet adds a sixth key to the five shared with the other catalog groups.
		return getKey("Function.PlateSheetTemplate.DefaultSet");
	}

	/** 付属目印セット作成 */
	public static AuthorizationKey getFunction_Accessory_New() {
		return getKey("Function.Accessory.New");
	}

	/** 付属目印セット編集 */
	public static AuthorizationKey getFunction_Accessory_Edit() {
		return getKey("Function.Accessory.Edit");
	}

	/** 付属目印セットコピー */
	public static AuthorizationKey getFunction_Accessory_Copy() {
		return getKey("Function.Accessory.Copy");
	}

	/** 付属目印セット削除 */
	public static AuthorizationKey getFunction_Accessory_Delete() {
		return getKey("Function.Accessory.Delete");
	}

	/** 付属目印セット名称変更 */
	public static AuthorizationKey getFunction_Accessory_Rename() {
		return getKey("Function.Accessory.Rename");
	}

	/** 付属目印セットインポート */
	public static AuthorizationKey getFunction_Accessory_Import() {
		return getKey("Function.Accessory.Import");
	}

	/** 目印セット作成 */
	public static AuthorizationKey getFunction_MarkSet_New() {
		return getKey("Function.MarkSet.New");
	}

	/** 目印セット編集 */
	public static AuthorizationKey getFunction_MarkSet_Edit() {
		return getKey("Function.MarkSet.Edit");
	}

	/** 目印セットコピー */
	public static AuthorizationKey getFunction_MarkSet_Copy() {
		return getKey("Function.MarkSet.Copy");
	}

	/** 目印セット削除 */
	public static AuthorizationKey getFunction_MarkSet_Delete() {
		return getKey("Function.MarkSet.Delete");
	}

	/** 目印セット名称変更 */
	public static AuthorizationKey getFunction_MarkSet_Rename() {
		return getKey("Function.MarkSet.Rename");
	}

	/** 面付け定義 */
	public static AuthorizationKey getFunction_ImpositionConfiguration() {
		// A name with a single segment after "Function" works the same way, because getKey treats
		// the whole string as an opaque map key.
		return getKey("Function.ImpositionConfiguration");
	}

	/** 自動ファイル出力 */
	public static AuthorizationKey getFunction_Job_Auto_Input_File() {
		return getKey("Function.Job.Auto.Input.File");
	}

	/** 自動ページ出力 */
	public static AuthorizationKey getFunction_Job_Auto_Input_Page() {
		return getKey("Function.Job.Auto.Input.Page");
	}

	/** 自動校正刷り出力 */
	public static AuthorizationKey getFunction_Job_Auto_Output_Proof() {
		return getKey("Function.Job.Auto.Output.Proof");
	}

	/** 自動刷版データ出力 */
	public static AuthorizationKey getFunction_Job_Auto_Output() {
		// "Function.Job.Auto.Output" is a prefix of the proof key at the method above. Neither is
		// derived from the other here; they are matched only as whole strings.
		return getKey("Function.Job.Auto.Output");
	}

	/** チケット作成 */
	public static AuthorizationKey getFunction_Ticket_Create_New() {
		return getKey("Function.Ticket.Create.New");
	}

	/** チケット編集 */
	public static AuthorizationKey getFunction_Ticket_Edit_Property() {
		return getKey("Function.Ticket.Edit.Property");
	}

	/** チケットコピー */
	public static AuthorizationKey getFunction_Ticket_Copy() {
		return getKey("Function.Ticket.Copy");
	}

	/** チケット名称を変更 */
	public static AuthorizationKey getFunction_Ticket_Rename() {
		return getKey("Function.Ticket.Rename");
	}

	/** チケット削除 */
	public static AuthorizationKey getFunction_Ticket_Delete() {
		return getKey("Function.Ticket.Delete");
	}

	/** デフォルトチケット設定 */
	public static AuthorizationKey getFunction_Ticket_Edit_Default() {
		// To add a function, add an accessor with a new non-empty literal. A blank or null name
		// would make AuthorizerProxy skip the check and report the function as usable.
		return getKey("Function.Ticket.Edit.Default");
	}

}
