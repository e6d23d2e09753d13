package jp.co.pelvalix.equios.ui.resource.lang.common;

/**
 * 共通リソースのキーを定義する. 本クラスはリソースにて管理されているキーを定数として提供する.
 */
public interface LangKeyCommon {
	/**
	 * 共通リソースパス<br>
	 */
	public static final String RESOURCE_PATH = "/common/common.res";

	/** キー：システム */
	public static final String WORD_SYSTEM = "word.System";

	/** キー：ジョブ */
	public static final String WORD_JOB = "word.Job";

	/** キー：リスト */
	public static final String WORD_LIST = "word.List";

	/** キー：グループ */
	public static final String WORD_GROUP = "word.Group";

	/** キー：テンプレート */
	public static final String WORD_TEMPLATE = "word.Template";

	/** キー：ジョブ名 */
	public static final String WORD_JOBNAME = "word.JobName";

	/** キー：ステータス */
	public static final String WORD_STATUS = "word.Status";

	/** キー：プリンター */
	public static final String WORD_PRINTER = "word.Printer";

	/** キー：色ラベル */
	public static final String WORD_COLORLABLE = "word.ColorLable";

	/** キー：優先順位 */
	public static final String WORD_PRIORITY = "word.Priority";

	/** キー：作成者 */
	public static final String WORD_CREATOR = "word.Creator";

	/** キー：コメント */
	public static final String WORD_COMMENT = "word.Comment";

	/** キー：キーワード１ */
	public static final String WORD_KEYWORD1 = "word.Keyword1";

	/** キー：キーワード２ */
	public static final String WORD_KEYWORD2 = "word.Keyword2";

	/** キー：ジョブＩＤ */
	public static final String WORD_JOBID = "word.JobID";

	/** キー：グループジョブ名 */
	public static final String WORD_GROUPJOBNAME = "word.GroupJobName";

	/** キー：テンプレートジョブ名 */
	public static final String WORD_TEMPLATEJOBNAME = "word.TemplateJobName";

	/** キー：オートジョブ */
	public static final String WORD_ISAUTOJOB = "word.IsAutoJob";

	/** キー：ユーザー */
	public static final String WORD_USER = "word.User";

	/** キー：ユーザー名 */
	public static final String WORD_USERNAME = "word.UserName";

	/** キー：ＩＤ */
	public static final String WORD_ID = "word.ID";

	/** キー：コード */
	public static final String WORD_CODE = "word.Code";

	/** キー：ジョブタイプ */
	public static final String WORD_JOBTYPE = "word.JobType";

	/** キー：顧客 */
	public static final String WORD_CUSTOMER = "word.Customer";

	/** キー：ジョブ情報 */
	public static final String WORD_JOBINFORMATION = "word.JobInformation";

	/** キー：予定納期時間 */
	public static final String WORD_DUEDATE = "word.DueDate";

	/** キー：ファイル */
	public static final String WORD_FILE = "word.File";

	/** キー：面付 */
	public static final String WORD_IMPOSITION = "word.Imposition";

	/** キー：ページ */
	public static final String WORD_PAGE = "word.Page";

	/** キー：ファイル名 */
	public static final String WORD_FILENAME = "word.FileName";

	/** キー：事前検査結果 */
	public static final String WORD_PREFLIGHTRESULT = "word.PreflightResult";

	/** キー：色情報 */
	public static final String WORD_COLORINFO = "word.ColorInfo";

	/** キー：ページサイズ */
	public static final String WORD_PAGESIZE = "word.PageSize";

	/** キー：ページ数 */
	public static final String WORD_PAGECOUNT = "word.PageCount";

	/** キー：事前検査 */
	public static final String WORD_PREFLIGHT = "word.Preflight";

	/** キー：ＯＰＩ */
	public static final String WORD_OPI = "word.OPI";

	/** キー：原点（PDF） */
	public static final String WORD_PDFORIGIN = "word.PDFOrigin";

	/** キー：原点オフセット */
	public static final String WORD_ORIGINOFFSET = "word.OriginOffset";

	/** キー：セクション */
	public static final String WORD_SECTION = "word.Section";

	/** キー：No. */
	public static final String WORD_NUMBERABBR = "word.NumberAbbr";

	/** キー：セクション名 */
	public static final String WORD_SECTIONNAME = "word.SectionName";

	/** キー：折り丁数 */
	public static final String WORD_SIGNATRUENUMBER = "word.SignatrueNumber";

	/** キー：折数 */
	public static final String WORD_SHEETNUMBER = "word.SheetNumber";

	/** キー：折数略語 */
	public static final String WORD_SHEETNUMBERABBR = "word.SheetNumberAbbr";

	/** キー：ノンブル */
	public static final String WORD_NOMBRE = "word.Nombre";

	/** キー：レイアウト原点 */
	public static final String WORD_LAYOUTORIGIN = "word.LayoutOrigin";

	/** キー：オフセット */
	public static final String WORD_OFFSET = "word.Offset";

	/** キー：出力プレート設定 */
	public static final String WORD_OUTPUTPLATESETUP = "word.OutputPlateSetup";

	/** キー：はい */
	public static final String WORD_YES = "word.Yes";

	/** キー：いいえ */
	public static final String WORD_NO = "word.No";

	/** キー：OK */
	public static final String WORD_OK = "word.Ok";

	/** キー：キャンセル */
	public static final String WORD_CANCEL = "word.Cancel";

	/** キー：すべて */
	public static final String WORD_ALL = "word.All";

	/** キー：すべて上書き */
	public static final String WORD_ALLOVERWRITE = "word.AllOverWrite";

	/** キー：編集 */
	public static final String WORD_EDIT = "word.Edit";

	/** キー：追加 */
	public static final String WORD_ADD = "word.Add";

	/** キー：削除 */
	public static final String WORD_DELETE = "word.Delete";

	/** キー：複製 */
	public static final String WORD_COPY = "word.Copy";

	/** キー：すべて複製 */
	public static final String WORD_COPYALL = "word.CopyAll";

	/** キー：作成 */
	public static final String WORD_CREATE = "word.Create";

	/** キー：スキップ */
	public static final String WORD_SKIP = "word.Skip";

	/** キー：処理開始時間 */
	public static final String WORD_DATE_PROCESSSTARTED = "word.Date.ProcessStarted";

	/** キー：処理終了時間 */
	public static final String WORD_DATE_PROCESSFINISHED = "word.Date.ProcessFinished";

	/** キー：更新日 */
	public static final String WORD_DATE_UPDATED = "word.Date.Updated";

	/** キー：登録日 */
	public static final String WORD_DATE_REGISTERED = "word.Date.Registered";

	/** キー：作成日 */
	public static final String WORD_DATE_CREATED = "word.Date.Created";

	/** キー：発行日 */
	public static final String WORD_DATE_PUBLISHED = "word.Date.Published";

	/** キー：生成日 */
	public static final String WORD_DATE_GENERATED = "word.Date.Generated";

	/** キー：処理予定日 */
	public static final String WORD_DATE_DUE = "word.Date.Due";

	/** キー：直前出力日 */
	public static final String WORD_DATE_LASTOUTPUT = "word.Date.LastOutput";

	/** キー：実行日時 */
	public static final String WORD_DATE_OPERATED = "word.Date.Operated";

	/** キー：合計時間 */
	public static final String WORD_TIME_TOTAL = "word.time.Total";

	/** キー：稼働時間 */
	public static final String WORD_TIME_PROCESSING = "word.time.Processing";

	/** キー：停止時間 */
	public static final String WORD_TIME_STOPPING = "word.time.Stopping";

	/** キー：日数 */
	public static final String WORD_DAYS = "word.Days";

	/** キー：microL */
	public static final String WORD_UNIT_MICROLITER = "word.Unit.Microliter";

	/** キー：再入力 */
	public static final String WORD_REINPUT = "word.Reinput";

	/** キー：ページ処理 */
	public static final String WORD_PAGEPROCESS = "word.PageProcess";

	/** キー：印刷プロセス */
	public static final String WORD_PRINTPROCESS = "word.PrintProcess";

	/** キー：ジョブ情報 */
	public static final String WORD_JOBINFO = "word.JobInfo";

	/** キー：ページ情報 */
	public static final String WORD_PAGEINFO = "word.PageInfo";

	/** キー：ファイル情報 */
	public static final String WORD_FILEINFO = "word.FileInfo";

	/** キー：面付情報 */
	public static final String WORD_IMPINFO = "word.ImpInfo";

	/** キー：設定情報 */
	public static final String WORD_SETTINGINFO = "word.SettingInfo";

	/** キー：バージョン情報 */
	public static final String WORD_VERSIONINFO = "word.VersionInfo";

	/** キー：進捗 */
	public static final String WORD_PROGRESS = "word.Progress";

	/** キー：イベント */
	public static final String WORD_EVENT = "word.Event";

	/** キー：メッセージ */
	public static final String WORD_MESSAGE = "word.Message";

	/** キー：新規ジョブ */
	public static final String WORD_NEWJOB = "word.NewJob";

	/** キー：ファイル登録 */
	public static final String WORD_REGISTERFILE = "word.RegisterFile";

	/** キー：ファイル一括登録 */
	public static final String WORD_REGISTERMULTIPLEFILES = "word.RegisterMultipleFiles";

	/** キー：ジョブ詳細 */
	public static final String WORD_DETAILJOB = "word.DetailJob";

	/** キー：新規テンプレート */
	public static final String WORD_NEWTEMPLATE = "word.NewTemplate";

	/** キー：バックアップ */
	public static final String WORD_BACKUP = "word.Backup";

	/** キー：復元 */
	public static final String WORD_RESTORE = "word.Restore";

	/** キー：ログ集計 */
	public static final String WORD_LOGTOTAL = "word.LogTotal";

	/** キー：グループキー設定 */
	public static final String WORD_SETGROUPKEY = "word.SetGroupKey";

	/** キー：テンプレートから新規ジョブ */
	public static final String WORD_NEWJOBFROMTEMPLATE = "word.NewJobFromTemplate";

	/** キー：すべて展開 */
	public static final String WORD_ALLOPEN = "word.AllOpen";

	/** キー：すべて閉じる */
	public static final String WORD_ALLCLOSE = "word.AllClose";

	/** キー：停止チケット */
	public static final String WORD_STOPTICKET = "word.StopTicket";

	/** キー：チケット名 */
	public static final String WORD_TICKETNAME = "word.TicketName";

	/** キー：ワークフロー */
	public static final String WORD_WORKFLOW = "word.WorkFlow";

	/** キー：処理対象 */
	public static final String WORD_PROCESSTARGET = "word.ProcessTarget";

	/** キー：閉じる */
	public static final String WORD_CLOSE = "word.Close";

	/** キー：チケット実行 */
	public static final String WORD_EXECUTETICKET = "word.ExecuteTicket";

	/** キー：登録 */
	public static final String WORD_ENTER = "word.Enter";

	/** キー：ローカルホスト */
	public static final String WORD_LOCALHOST = "word.LocalHost";

	/** キー：サーバー */
	public static final String WORD_SERVER = "word.Server";

	/** キー：フォーマット */
	public static final String WORD_FORMAT = "word.Format";

	/** キー：ファイル参照 */
	public static final String WORD_FILESELECT = "word.FileSelect";

	/** キー：名前 */
	public static final String WORD_NAME = "word.Name";

	/** キー：サイズ */
	public static final String WORD_SIZE = "word.Size";

	/** キー：複製後の名前 */
	public static final String WORD_NAMEAFTERCOPY = "word.NameAfterCopy";

	/** キー：複製元 */
	public static final String WORD_COPYSOURCE = "word.CopySource";

	/** キー：ファイルフィルター */
	public static final String ITEM_FILEFILTER = "item.FileFilter";

	/** キー：インポーズJDFファイル（*.zip） */
	public static final String ITEM_FILEFILTER_0 = "item.FileFilter_0";

	/** キー：ジョブアーカイブ（*.jar） */
	public static final String ITEM_FILEFILTER_1 = "item.FileFilter_1";

	/** キー：バックアップファイルフィルター */
	public static final String ITEM_BACKUPFILEFILTER = "item.BackupFileFilter";

	/** キー：バックアップファイル（*.equios） */
	public static final String ITEM_BACKUPFILEFILTER_0 = "item.BackupFileFilter_0";

	/** キー：最上へ */
	public static final String WORD_TOTOP = "word.ToTop";

	/** キー：上へ */
	public static final String WORD_TOUP = "word.ToUp";

	/** キー：下へ */
	public static final String WORD_TODOWN = "word.ToDown";

	/** キー：最下へ */
	public static final String WORD_TOBOTTOM = "word.ToBottom";

	/** キー：保存 */
	public static final String WORD_SAVE = "word.Save";

	/** キー：ヘルプ */
	public static final String WORD_HELP = "word.Help";

	/** キー：ダウンロード */
	public static final String WORD_DOWNLOAD = "word.Download";

	/** キー：再実行 */
	public static final String WORD_RETRY = "word.Retry";

	/** キー：選択 */
	public static final String WORD_SELECT = "word.Select";

	/** キー：指定 */
	public static final String WORD_ASSIGNMENT = "word.Assignment";

	/** キー：指定解除 */
	public static final String WORD_RESETASSIGNMENT = "word.ResetAssignment";

	/** キー：ファイル削除メッセージ */
	public static final String MSG_INF_DELETEFILEREGISTERD = "msg.inf.DeleteFileRegisterd";

	/** キー：指定段階 */
	public static final String WORD_ASSIGNMENTSTEP = "word.AssignmentStep";

	/** キー：連続プロット用指定 */
	public static final String WORD_CONTINUATIONASSINGMENT = "word.ContinuationAssingment";

	/** キー：開始 */
	public static final String WORD_START = "word.Start";

	/** キー：終了 */
	public static final String WORD_END = "word.End";

	/** キー：不明 */
	public static final String WORD_UNKNOWN = "word.Unknown";

	/** キー：エラー */
	public static final String WORD_ERROR = "word.Error";

	/** キー：確認 */
	public static final String WORD_CONFIRMATION = "word.Confirmation";

	/** キー：警告 */
	public static final String WORD_WARNING = "word.Warning";

	/** キー：致命的エラー */
	public static final String WORD_FATALERROR = "word.FatalError";

	/** キー：問い合わせ */
	public static final String WORD_INQUERY = "word.Inquery";

	/** キー：作業依頼 */
	public static final String WORD_WORKREQUEST = "word.WorkRequest";

	/** キー：報告 */
	public static final String WORD_REPORT = "word.Report";

	/** キー：分類 */
	public static final String WORD_CATEGORY = "word.Category";

	/** キー：情報 */
	public static final String WORD_INFORMATION = "word.Information";

	/** キー：上書き確認 */
	public static final String WORD_OVERWRITECONFIRMATION = "word.OverwriteConfirmation";

	/** キー：上書きするかどうか確認 */
	public static final String MSG_INF_CONFOVERWRITE = "msg.inf.ConfOverwrite";

	/** キー：ファイルを上書きしません */
	public static final String MSG_INF_NOTOVERWRITEFILE = "msg.inf.NotOverwriteFile";

	/** キー：既にコピー先に同じ名前の面付けファイルが存在します */
	public static final String MSG_INF_SAMEFILENAME = "msg.inf.SameFileName";

	/** キー：既に コピー先 に同じ 指定名 が存在します */
	public static final String MSG_INF_SAMEASSINGMENT = "msg.inf.SameAssingment";

	/** キー：上書きしない */
	public static final String WORD_NOTOVERWRITE = "word.NotOverwrite";

	/** キー：上書きする */
	public static final String WORD_OVERWRITE = "word.Overwrite";

	/** キー：中止 */
	public static final String WORD_STOP = "word.Stop";

	/** キー：プレート選択 */
	public static final String WORD_SELECTPLATE = "word.SelectPlate";

	/** キー：使用されているプレート */
	public static final String WORD_USEDPLATE = "word.UsedPlate";

	/** キー：削除しますか？ */
	public static final String MSG_INF_DELETEDATA = "msg.inf.DeleteData";

	/** キー：データが削除されませんでした */
	public static final String MSG_INF_NOTDELETEDATA = "msg.inf.NotDeleteData";

	/** キー：削除されたデータはもとに戻りません。 */
	public static final String MSG_INF_CONFIRMDELETE = "msg.inf.ConfirmDelete";

	/** キー：不正な値が入力されています */
	public static final String MSG_ERR_INVALID_VALUE = "msg.err.Invalid.Value";

	/** キー：先頭又は最後に使用できない文字（ピリオド、空白）が使用されています。先頭又は末尾に空白、ピリオドが有る場合は、入力不可です。 */
	public static final String MSG_ERR_NAME_STARTEND_PRIODORSPACE = "msg.err.Name.StartEnd.PriodOrSpace";

	/** キー：次の使用できない文字が使用されています。 */
	public static final String MSG_ERR_NAME_CONTAINSPROHIBITEDCHAR = "msg.err.Name.ContainsProhibitedChar";

	/** キー：次の使用できない文字が使用されています。 */
	public static final String MSG_ERR_SECTIONNAME_CONTAINSPROHIBITEDCHAR = "msg.err.SectionName.ContainsProhibitedChar";

	/** キー：使用不可能な文字が使用されています。入力された名前は自動的に別名に変更されます。 */
	public static final String MSG_ERR_NAME_REPLACEPROHIBITEDCHAR = "msg.err.Name.ReplaceProhibitedChar";

	/** キー：同名のデータが存在します。 */
	public static final String MSG_ERR_SAMEDATAEXISITS = "msg.err.SameDataExisits";

	/** キー：同名のセクション名が存在します。 */
	public static final String MSG_ERR_SAMESECTIONEXISITS = "msg.err.SameSectionExisits";

	/** キー：複製に時間が掛かります。複製しますか？ */
	public static final String MSG_INF_COPYDATA = "msg.inf.CopyData";

	/** キー：処理結果 */
	public static final String WORD_PROCESSRESULT = "word.ProcessResult";

	/** キー：正常終了 */
	public static final String WORD_RESPONSE_STATUS_COMPLETED = "word.response.status.Completed";

	/** キー：異常終了 */
	public static final String WORD_RESPONSE_STATUS_ABORTED = "word.response.status.Aborted";

	/** キー：処理中止 */
	public static final String WORD_RESPONSE_STATUS_CANCELED = "word.response.status.Canceled";

	/** キー：処理中 */
	public static final String WORD_RESPONSE_STATUS_RUNNING = "word.response.status.Running";

	/** キー：中止中 */
	public static final String WORD_RESPONSE_STATUS_CANCELING = "word.response.status.Canceling";

	/** キー：処理済み */
	public static final String WORD_PROCESSED = "word.Processed";

	/** キー：未処理 */
	public static final String WORD_NOTPROCESSED = "word.NotProcessed";

	/** キー：なし */
	public static final String WORD_GROUPNONE = "word.GroupNone";

	/** キー：削除失敗 */
	public static final String MSG_ERR_REASON_FAILEDTODELETE = "msg.err.reason.FailedToDelete";

	/** キー：コピー失敗 */
	public static final String MSG_ERR_REASON_FAILEDTOCOPY = "msg.err.reason.FailedToCopy";

	/** キー：保存失敗 */
	public static final String MSG_ERR_REASON_FAILEDTOSAVE = "msg.err.reason.FailedToSave";

	/** キー：%sのロックに失敗しました。 */
	public static final String MSG_ERR_LOCK_LOCKFAILED_REASON = "msg.err.lock.LockFailed.Reason";

	/** キー：ロックに失敗しました。 */
	public static final String MSG_ERR_LOCK_LOCKFAILED = "msg.err.lock.LockFailed";

	/** キー：ロックを解除できませんでした。 */
	public static final String MSG_ERR_LOCK_UNLOCKFAILED = "msg.err.lock.UnlockFailed";

	/** キー：再度 %s を実行して下さい。 */
	public static final String MSG_INF_SUGGESTINGRETRY = "msg.inf.SuggestingRetry";

	/** キー：%sを参照設定で開きました。 */
	public static final String MSG_INF_OPEN_DISPLAYMODE = "msg.inf.Open.DisplayMode";

	/** キー：未処理のデータがあります。処理してください */
	public static final String MSG_WAR_NOTPROCESSEDDATAEXISTS = "msg.war.NotProcessedDataExists";

	/** キー：未処理のデータがあります。ロックされています。 */
	public static final String MSG_WAR_NOTPROCESSEDDATAEXISTS_LOCKED = "msg.war.NotProcessedDataExists_Locked";

	/** キー：印刷プロセスチケット */
	public static final String WORD_PRINTPROCESTICKET = "word.PrintProcesTicket";

	/** キー：ページ処理チケット */
	public static final String WORD_PAGEPROCESTICKET = "word.PageProcesTicket";

	/** キー：設定 */
	public static final String WORD_SETTING = "word.Setting";

	/** キー：新規 */
	public static final String WORD_NEW = "word.New";

	/** キー：フォルダ追加 */
	public static final String WORD_ADDNEWFOLDER = "word.AddNewFolder";

	/** キー：詳細 */
	public static final String WORD_DETAIL = "word.Detail";

	/** キー：実行 */
	public static final String WORD_EXECUTE = "word.Execute";

	/** キー：ポストプレス */
	public static final String WORD_POSTPRESS = "word.PostPress";

	/** キー：監査情報転送 */
	public static final String WORD_AUDITTOMIS = "word.AuditToMIS";

	/** キー：通知先URL */
	public static final String WORD_NOTIFICATIONDESTINATIONURL = "word.NotificationDestinationURL";

	/** キー：出力ファイル */
	public static final String WORD_OUTPUTFILE = "word.OutputFile";

	/** キー：保存先フォルダ */
	public static final String WORD_DESTINATIONFOLDER = "word.DestinationFolder";

	/** キー：ＪＤＦファイルを出力しました。 */
	public static final String MSG_INF_OUTPUT_JDFFILE = "msg.inf.output.JDFFile";

	/** キー：JDFファイルの出力に失敗しました。 */
	public static final String MSG_ERR_OUTPUT_JDFFILE = "msg.err.output.JDFFile";

	/** キー：重要度 */
	public static final String WORD_IMPORTANCE = "word.Importance";

	/** キー：ホスト */
	public static final String WORD_HOST = "word.Host";

	/** キー：項目名 */
	public static final String WORD_ITEMNAME = "word.ItemName";

	/** キー：内容 */
	public static final String WORD_CONTENTS = "word.Contents";

	/** キー：mm */
	public static final String WORD_MM = "word.mm";

	/** キー：inch */
	public static final String WORD_INCH = "word.inch";

	/** キー：point */
	public static final String WORD_POINT = "word.point";

	/** キー：左上 */
	public static final String WORD_UPPERLEFT = "word.UpperLeft";

	/** キー：中央 */
	public static final String WORD_CENTER = "word_Center";

	/** キー：左下 */
	public static final String WORD_LOWERLEFT = "word.LowerLeft";

	/** キー：履歴 */
	public static final String WORD_HISTORY = "word.History";

	/** キー：面付名 */
	public static final String WORD_IMPOSITIONNAME = "word.ImpositionName";

	/** キー：タイプ */
	public static final String WORD_TYPE = "word.Type";

	/** キー：とじ辺 */
	public static final String WORD_BINDINGSIDE = "word.BindingSide";

	/** キー：とじ形式 */
	public static final String WORD_BINDINGTYPE = "word.BindingType";

	/** キー：面付 */
	public static final String ITEM_TYPE_0 = "item.Type_0";

	/** キー：折丁 */
	public static final String ITEM_TYPE_1 = "item.Type_1";

	/** キー：セクション */
	public static final String ITEM_TYPE_2 = "item.Type_2";

	/** キー：ロング */
	public static final String ITEM_BINDINGSIDE_0 = "item.BindingSide_0";

	/** キー：ショート */
	public static final String ITEM_BINDINGSIDE_1 = "item.BindingSide_1";

	/** キー：ロングとじ(縦めくり) */
	public static final String ITEM_BINDINGSIDE_2 = "item.BindingSide_2";

	/** キー：ロングとじ(横めくり) */
	public static final String ITEM_BINDINGSIDE_3 = "item.BindingSide_3";

	/** キー：本 */
	public static final String ITEM_BINDINGTYPE_0 = "item.BindingType_0";

	/** キー：ジグザグ */
	public static final String ITEM_BINDINGTYPE_1 = "item.BindingType_1";

	/** キー：広折り */
	public static final String ITEM_BINDINGTYPE_2 = "item.BindingType_2";

	/** キー：プレート名 */
	public static final String WORD_PLATENAME = "word.PlateName";

	/** キー：色版名 */
	public static final String WORD_COLORANTNAME = "word.ColorantName";

	/** キー：アクション */
	public static final String WORD_ACTION = "word.Action";

	/** キー：プレート */
	public static final String WORD_PLATE = "word.Plate";

	/** キー：パス参照 */
	public static final String WORD_PATHREFERENCE_BROWSE = "word.PathReference.Browse";

	/** キー：基本設定 */
	public static final String WORD_BASICSETTING = "word.BasicSetting";

	/** キー：自動処理 */
	public static final String WORD_AUTOPROCESS = "word.AutoProcess";

	/** キー：カラーマネジメント */
	public static final String WORD_COLORMANAGEMENT = "word.ColorManagement";

	/** キー：通常 */
	public static final String WORD_PRIORITY_NORMAL = "word.Priority.Normal";

	/** キー：優先 */
	public static final String WORD_PRIORITY_HIGH = "word.Priority.High";

	/** キー：特急 */
	public static final String WORD_PRIORITY_TOP = "word.Priority.Top";

	/** キー：RGB */
	public static final String WORD_RGB = "word.RGB";

	/** キー：CMYK */
	public static final String WORD_CMYK = "word.CMYK";

	/** キー：Gray */
	public static final String WORD_GRAY = "word.Gray";

	/** キー：Lab */
	public static final String WORD_LAB = "word.Lab";

	/** キー：スポットカラー */
	public static final String WORD_SPOTCOLOR = "word.SpotColor";

	/** キー：解像度 */
	public static final String WORD_RESOLUTION = "word.Resolution";

	/** キー：{0}を入力してください。 */
	public static final String MSG_ERR_VALUE_NOTNULL = "msg.err.Value.NotNull";

	/** キー：{0}の入力可能バイト数は、{1}バイトまでです。 */
	public static final String MSG_ERR_MAXBYTELENGTH = "msg.err.MaxByteLength";

	/** キー：及び以下です。 */
	public static final String WORD_ANDBELOW = "word.AndBelow";

	/** キー：未満です。 */
	public static final String WORD_LESSTHAN = "word.LessThan";

	/** キー：{0}は使用できない文字です。　以下の文字は使用できません。 */
	public static final String MSG_ERR_PROHIBITEDCHARACTER = "msg.err.ProhibitedCharacter";

	/** キー：使用不可能な文字が使用されています。入力された名前は自動的に別名に変更されます。 */
	public static final String MSG_INF_REPLACEPROHIBITED = "msg.inf.ReplaceProhibited";

	/** キー：入力できない文字が入力されています */
	public static final String MSG_ERR_RENAMEPROHIBITEDCHARACTER = "msg.err.RenameProhibitedCharacter";

	/** キー：定義されていないマクロが使用されています */
	public static final String MSG_ERR_UNNOWNMACRO = "msg.err.UnnownMacro";

	/** キー：%sは%fから%fの間で入力してください。 */
	public static final String MSG_ERR_RANGEMESSAGE = "msg.err.RangeMessage";

	/** キー：以上です。 */
	public static final String WORD_ANDABOVE = "word.AndAbove";

	/** キー：書式にあった%sを入力してください。 */
	public static final String MSG_ERR_REGULAREXPRESSIONMESSAGE = "msg.err.RegularExpressionMessage";

	/** キー：数値 */
	public static final String WORD_NUMERICVALUE = "word.NumericValue";

	/** キー：整数 */
	public static final String WORD_INTEGER = "word.Integer";

	/** キー：携帯電話番号 */
	public static final String WORD_CELLPHONE = "word.CellPhone";

	/** キー：httpプロトコル */
	public static final String WORD_HTTPPROTOCOL = "word.HTTPProtocol";

	/** キー：{0}は必須項目です。 */
	public static final String MSG_ERR_REQUIREDMESSAGE = "msg.err.RequiredMessage";

	/** キー：%rの部位を超えてはいけません。 */
	public static final String MSG_ERR_OVERVALUE = "msg.err.OverValue";

	/** キー：範囲外を指定しようとしたため終端に提版します。 */
	public static final String MSG_INF_OUTRANGE = "msg.inf.OutRange";

	/** キー：現在表示されているファイルに変更があります。変更を保存して終了しますか？ */
	public static final String MSG_INF_CONFIRMONCLOSINGINEDITMODE = "msg.inf.ConfirmOnClosingInEditMode";

	/** キー：データの保存に失敗しました。 */
	public static final String MSG_ERR_FAILEDTOSAVEFILE = "msg.err.FailedToSaveFile";

	/** キー：ファイルの削除に失敗しました。 */
	public static final String MSG_ERR_FAILEDTODELETE = "msg.err.FailedToDelete";

	/** キー：実行に失敗しました。 */
	public static final String MSG_ERR_FAILEDTOEXEC = "msg.err.FailedToExec";

	/** キー：紙グループ */
	public static final String WORD_PAPERGROUP = "word.PaperGroup";

	/** キー：紙タイプ */
	public static final String WORD_PAPERTYPE = "word.PaperType";

	/** キー：する */
	public static final String WORD_DO = "word.Do";

	/** キー：しない */
	public static final String WORD_DONOT = "word.DoNot";

	/** キー：入力時の カラーセッティング */
	public static final String WORD_INPUTCOLORSETTING = "word.inputcolorsetting";

	/** キー：出力時の カラーセッティング */
	public static final String WORD_OUTPUTCOLORSETTING = "word.outputcolorsetting";

	/** キー：カスタマイズ */
	public static final String WORD_CUSTOMIZE = "word.Customize";

	/** キー：内蔵 */
	public static final String WORD_BUILTIN = "word.BuiltIn";

	/** キー：準備中 */
	public static final String WORD_PREPARING = "word.preparing";

	/** キー：Ｗ */
	public static final String WORD_WIDTH = "word.Width";

	/** キー：Ｈ */
	public static final String WORD_HEIGHT = "word.Height";

	/** キー：折カタログ */
	public static final String WORD_FOLDCATALOG = "word.FoldCatalog";

	/** キー：天 */
	public static final String WORD_TOP = "word.Top";

	/** キー：下 */
	public static final String WORD_BOTTOM = "word.Bottom";

	/** キー：左 */
	public static final String WORD_LEFT = "word.Left";

	/** キー：右 */
	public static final String WORD_RIGHT = "word.Right";

	/** キー：余白 */
	public static final String WORD_MARGIN = "word.Margin";

	/** キー：塗り足し */
	public static final String WORD_BLEED = "word.Bleed";

	/** キー：延び */
	public static final String WORD_EXPANSION = "word.Expansion";

	/** キー：寸法 */
	public static final String WORD_DIMENSION = "word.Dimension";

	/** キー：縮小 */
	public static final String WORD_REDUCTION = "word.Reduction";

	/** キー：折りアクセサリ */
	public static final String WORD_FOLDACCESSORY = "word.FoldAccessory";

	/** キー：レジマーク */
	public static final String WORD_REGISTERMARK = "word.RegisterMark";

	/** キー：丁付け */
	public static final String WORD_COLLATIONMARK = "word.CollationMark";

	/** キー：折トジ目 */
	public static final String WORD_CLOSEDFOOTMARK = "word.ClosedFootMark";

	/** キー：背の向き */
	public static final String WORD_SPINEORIENTAION = "word.SpineOrientaion";

	/** キー：断截済みノンブル */
	public static final String WORD_DUMPNOMBRE = "word.DumpNombre";

	/** キー：カラーバー */
	public static final String WORD_COLORBAR = "word.ColorBar";

	/** キー：情報マーク */
	public static final String WORD_INFORMATIONMARK = "word.InformationMark";

	/** キー：ワークスタイル */
	public static final String WORD_WORKSTYLE = "word.WorkStyle";

	/** キー：プレートサイズ */
	public static final String WORD_PLATESIZE = "word.PlateSize";

	/** キー：紙サイズ */
	public static final String WORD_PAPERSIZE = "word.PaperSize";

	/** キー：目方向 */
	public static final String WORD_GRAINDIRECTION = "word.GrainDirection";

	/** キー：面付テンプレート */
	public static final String WORD_PLATEPAPERTEMPLATE = "word.PlatePaperTemplate";

	/** キー：回転 */
	public static final String WORD_ROTATE = "word.Rotate";

	/** キー：Ｘ */
	public static final String WORD_X = "word.X";

	/** キー：Ｙ */
	public static final String WORD_Y = "word.Y";

	/** キー：フォント */
	public static final String WORD_FONT = "word.Font";

	/** キー：フォント名 */
	public static final String WORD_FONTNAME = "word.FontName";

	/** キー：背設定 */
	public static final String WORD_BACKSETTING = "word.BackSetting";

	/** キー：裁ち落とし */
	public static final String WORD_BLEEDWIDTH = "word.BleedWidth";

	/** キー：表面版 */
	public static final String WORD_FRONTPLATE = "word.FrontPlate";

	/** キー：裏面版 */
	public static final String WORD_BACKPLATE = "word.BackPlate";

	/** キー：右上 */
	public static final String WORD_RIGHTTOP = "word.RightTop";

	/** キー：左下 */
	public static final String WORD_LEFTBOTTOM = "word.LeftBottom";

	/** キー：適用 */
	public static final String WORD_APPLY = "word.Apply";

	/** キー：継続 */
	public static final String WORD_CONTINUE = "word.Continue";

	/** キー：挿入 */
	public static final String WORD_INSERT = "word.Insert";

	/** キー：更新 */
	public static final String WORD_UPDATE = "word.Update";

	/** キー：リネーム */
	public static final String WORD_RENAME = "word.Rename";

	/** キー：切り取り */
	public static final String WORD_MENU_CUT = "word.Menu.Cut";

	/** キー：貼り付け */
	public static final String WORD_PASTE = "word.Paste";

	/** キー：デフォルト */
	public static final String WORD_DEFAULT = "word.Default";

	/** キー：デフォルトのフォルダ名 */
	public static final String WORD_DEFAULTFOLDERNAME = "word.DefaultFolderName";

	/** キー：フォルダ */
	public static final String WORD_FOLDER = "word.Folder";

	/** キー：フォルダ名 */
	public static final String WORD_FOLDERNAME = "word.FolderName";

	/** キー：アドレス */
	public static final String WORD_ADDRESS = "word.Address";

	/** キー：まとめて登録 */
	public static final String WORD_MUITIPLEFILES = "word.MuitipleFiles";

	/** キー：テンプレート名 */
	public static final String WORD_TEMPLATENAME = "word.TemplateName";

	/** キー：初期化 */
	public static final String WORD_INITIALIZE = "word.Initialize";

	/** キー：プロパティ */
	public static final String WORD_PROPERTY = "word.Property";

	/** キー：値 */
	public static final String WORD_VALUE = "word.Value";

	/** キー：位置 */
	public static final String WORD_POSITION = "word.Position";

	/** キー：物体 */
	public static final String WORD_OBJECT = "word.Object";

	/** キー：単位 */
	public static final String WORD_UNIT = "word.Unit";

	/** キー：パーツ */
	public static final String WORD_PARTS = "word.Parts";

	/** キー：プレート */
	public static final String WORD_PARTS_PLATE = "word.Parts.Plate";

	/** キー：紙 */
	public static final String WORD_PAPER = "word.Paper";

	/** キー：アクセサリ */
	public static final String WORD_ACCESSORY = "word.Accessory";

	/** キー：シンプルアクセサリ */
	public static final String WORD_SIMPLEACCESSORY = "word.SimpleAccessory";

	/** キー：折り */
	public static final String WORD_FOLD = "word.Fold";

	/** キー：ガター */
	public static final String WORD_GUTTER = "word.Gutter";

	/** キー：物体情報 */
	public static final String WORD_OBJECTINFO = "word.ObjectInfo";

	/** キー：配置情報 */
	public static final String WORD_LAYOUTINFO = "word.LayoutInfo";

	/** キー：無効領域 */
	public static final String WORD_INVALIDAREA = "word.InvalidArea";

	/** キー：親物体 */
	public static final String WORD_PARENTOBJECT = "word.ParentObject";

	/** キー：基準点 */
	public static final String WORD_BASEPT = "word.BasePt";

	/** キー：有効領域 */
	public static final String WORD_CLIPAREA = "word.ClipArea";

	/** キー：グリッパー */
	public static final String WORD_GRIPPER = "word.Gripper";

	/** キー：角度 */
	public static final String WORD_ANGLE = "word.Angle";

	/** キー：中心オフセット */
	public static final String WORD_CENTEROFFSET = "word.CenterOffset";

	/** キー：グリッパー除外 */
	public static final String WORD_EXCLUDEGRIPPER = "word.ExcludeGripper";

	/** キー：ドットゲイン */
	public static final String WORD_DOTGAIN = "word.DotGain";

	/** キー：文字サイズ */
	public static final String WORD_FONT_SIZE = "word.Font.Size";

	/** キー：最小長 */
	public static final String WORD_MINIMUMSIZE = "word.MinimumSize";

	/** キー：最大長 */
	public static final String WORD_MAXIMUMSIZE = "word.MaximumSize";

	/** キー：折りジョグ位置 */
	public static final String WORD_FOLD_JOGSIDE = "word.Fold.JogSide";

	/** キー：折りlapposition */
	public static final String WORD_FOLD_LAPPOS = "word.Fold.LapPos";

	/** キー：上 */
	public static final String WORD_FOLD_LAPPOS_TOP = "word.Fold.LapPos.Top";

	/** キー：下 */
	public static final String WORD_FOLD_LAPPOS_BOTTOM = "word.Fold.LapPos.Bottom";

	/** キー：ラップ幅 */
	public static final String WORD_FOLD_LAPWIDTH = "word.Fold.LapWidth";

	/** キー：背の幅 */
	public static final String WORD_GUTTER_GAPSPINEWIDTH = "word.Gutter.GapSpineWidth";

	/** キー：ミーリングの幅 */
	public static final String WORD_GUTTER_GAPMILLINGWIDTH = "word.Gutter.GapMillingWidth";

	/** キー：ラップの幅 */
	public static final String WORD_GUTTER_GAPLAPWIDTH = "word.Gutter.GapLapWidth";

	/** キー：ページ境界線幅 */
	public static final String WORD_GUTTER_GAPBLANKWIDTH = "word.Gutter.GapBlankWidth";

	/** キー：ページ境界線幅（折り超過） */
	public static final String WORD_GUTTER_GAPBLANKOVERFOLDWIDTH = "word.Gutter.GapBlankOverFoldWidth";

	/** キー：ページボックス */
	public static final String WORD_PAGEBOX = "word.PageBox";

	/** キー：白刷り */
	public static final String WORD_WHITETINTUNDERNEATH = "word.WhiteTintUnderNeath";

	/** キー：ページボックスの作成 */
	public static final String WORD_CREATEPAGEBOX = "word.CreatePageBox";

	/** キー：ページボックスの編集 */
	public static final String WORD_EDITPAGEBOX = "word.EditPageBox";

	/** キー：表示 */
	public static final String WORD_DISPLAY = "word.Display";

	/** キー：表紙 */
	public static final String WORD_COVER = "word.Cover";

	/** キー：コーナーレジマーク */
	public static final String WORD_CORNERREGISTERMARK = "word.CornerRegisterMark";

	/** キー：センターレジマーク */
	public static final String WORD_CENTERREGISTERMARK = "word.CenterRegisterMark";

	/** キー：ページセンターレジマーク */
	public static final String WORD_PAGECENTERREGISTERMARK = "word.PageCenterRegisterMark";

	/** キー：折りセンターレジマーク */
	public static final String WORD_FOLDCENTERREGISTERMARK = "word.FoldCenterRegisterMark";

	/** キー：見開きレジマーク */
	public static final String WORD_SPREADREGISTERMARK = "word.SpreadRegisterMark";

	/** キー：見開きノド */
	public static final String WORD_SPREADSPINEREGISTERMARK = "word.SpreadSpineRegisterMark";

	/** キー：見開き小口 */
	public static final String WORD_SPREADFACEREGISTERMARK = "word.SpreadFaceRegisterMark";

	/** キー：クロス */
	public static final String WORD_CROSSREGISTERMARK = "word.CrossRegisterMark";

	/** キー：その他 */
	public static final String WORD_OTHERREGISTERMARK = "word.OtherRegisterMark";

	/** キー：ＥＰＳ */
	public static final String WORD_EPS = "word.eps";

	/** キー：ＤＣＳ２.０（単一) eps＋ */
	public static final String WORD_DCS2_SIGLE = "word.dcs2.sigle";

	/** キー：DCS2.0（多連)eps */
	public static final String WORD_DCS2_MULTI = "word.dcs2.multi";

	/** キー：枚葉 */
	public static final String WORD_MEDIAUNIT_SHEET = "word.MediaUnit.Sheet";

	/** キー：ロール */
	public static final String WORD_MEDIAUNIT_ROLL = "word.MediaUnit.Roll";

	/** キー：連続 */
	public static final String WORD_MEDIAUNIT_CONTINUOUS = "word.MediaUnit.Continuous";

	/** キー：中央下端 */
	public static final String WORD_CENTERBOTTOM = "word.CenterBottom";

	/** キー：有効 */
	public static final String WORD_VALID = "word.Valid";

	/** キー：無効 */
	public static final String WORD_INVALID = "word.Invalid";

	/** キー：ジョブテンプレート名 */
	public static final String WORD_JOBTEMPLATENAME = "word.JobTemplateName";

	/** キー：テンプレートに保存*/
	public static final String WORD_SAVEASTEMPLATE = "word.SaveAsTemplate";

	/** キー: ジョブテンプレート */
	public static final String WORD_JOBTEMPLATE = "word.JobTemplate";

	/** キー：複製名 */
	public static final String WORD_COPIEDNAME = "word.CopiedName";

	/** キー：ジョブ概要 */
	public static final String WORD_JOBROOT = "word.JobRoot";

	/** キー：指定済 */
	public static final String WORD_ASSIGNED = "word.Assigned";

	/** キー：未指定 */
	public static final String WORD_NOTASSIGNED = "word.NotAssigned";

	/** キー：(サムネイルなし)**/
	public static final String WORD_NOTHUMBNAIL = "word.NoThumbnail";

	/** キー：サムネイル */
	public static final String WORD_THUMBNAIL = "word.Thumbnail";

	/** キー：頁 */
	public static final String WORD_PAGES = "word.Pages";

	/** キー：丁マーク */
	public static final String WORD_SPINE_BACKBONEMARK = "word.Spine_BackboneMark";

	/** キー：丁付け */
	public static final String WORD_SPINE_COLLATIONMARK = "word.Spine_CollationMark";

	/** キー：ページ総数 */
	public static final String WORD_NUMBEROFPAGES = "word.NumberOfPages";

	/** キー：折丁 */
	public static final String WORD_TOTALSIGNATURE = "word.TotalSignature";

	/** キー：flat */
	public static final String WORD_TOTALFLAT = "word.TotalFlat";

	/** キー：水平 */
	public static final String WORD_HORIZONTAL = "word.Horizontal";

	/** キー：垂直 */
	public static final String WORD_VERTICAL = "word.Vertical";

	/** キー：置換日 */
	public static final String WORD_REPLACEDDATE = "word.ReplacedDate";

	/** キー：新しい面付け */
	public static final String WORD_NEWIMPOSITION = "word.NewImposition";

	/** キー：From */
	public static final String WORD_FROM = "word.From";

	/** キー：ロードバランスグループ */
	public static final String WORD_LOADBALANCEGROUP = "word.LoadBalanceGroup";

	/** キー：同じ名前のジョブが存在します。 */
	public static final String MSG_ERR_SAMEJOBNAME = "msg.err.SameJobName";

	/** キー：同じ名前のジョブテンプレートが存在します。 */
	public static final String MSG_ERR_SAMEJOBTEMPLATENAME = "msg.err.SameJobTemplateName";

	/** キー：ターゲット */
	public static final String WORD_TARGET = "word.Target";

	/** キー：奇数右 */
	public static final String WORD_ODD = "word.Odd";

	/** キー：偶数左 */
	public static final String WORD_EVEN = "word.Even";

	/** キー：新規セクション */
	public static final String WORD_NEWSECTION = "word.NewSection";

	/** キー：新規ジョブ用プリセット */
	public static final String WORD_PRESETOFNEWJOB = "word.PresetOfNewJob";

	/** キー：ジョブ編集用プリセット */
	public static final String WORD_PRESETOFEDITJOB = "word.PresetOfEditJob";

	/** キー：ジョブアップロード */
	public static final String WORD_JOBUPLOAD = "word.JobUpload";

	/** キー：ジョブがロックされています */
	public static final String MSG_ERR_LOCKEDJOB = "msg.err.LockedJob";

	/** キー：ジョブのロック解除に失敗しました */
	public static final String MSG_ERR_FAILEDUNLOCKJOB = "msg.err.FailedUnlockJob";

	/** キー：ロック解除以外のジョブの解除が要求されましたので保存を試みます */
	public static final String MSG_INF_TRYJOBSAVE = "msg.inf.TryJobSave";

	/** キー：参照モードで起動しました。変更を保存する事が出来ません。 */
	public static final String MSG_INF_DISPLAYMODE = "msg.inf.DisplayMode";

	/** キー：折数位置 */
	public static final String WORD_FOLD_SHEETINDEX = "word.Fold.SheetIndex";

	/** キー：通常 */
	public static final String WORD_NORMAL = "word.Normal";

	/** キー：ギャンギング */
	public static final String WORD_GANGING = "word.Ganging";

	/** キー：検索 */
	public static final String WORD_SEARCH = "word.Search";

	/** キー：フィルタ */
	public static final String WORD_FILTER = "word.Filter";

	/** キー：折カタログ名 */
	public static final String WORD_FOLDCATALOGNAME = "word.FoldCatalogName";

	/** キー：ジョグ位置 */
	public static final String WORD_JOGEDGE = "word.JogEdge";

	/** キー：ターン（90度回転） */
	public static final String WORD_TURN_ROTATION_90 = "word.Turn_Rotation_90";

	/** キー：Millingの幅 */
	public static final String WORD_MILLINGWIDTH = "word.MillingWidth";

	/** キー：オーバーフォールド */
	public static final String WORD_OVERFOLD = "word.OverFold";

	/** キー：処理終了日時 */
	public static final String WORD_DATE_PROCESSEND = "word.Date.ProcessEnd";

	/** キー：プロセスジョブID */
	public static final String WORD_PROCESSJOBID = "word.ProcessJobID";

	/** キー：Hotフォルダ */
	public static final String WORD_HOTFOLDER = "word.HotFolder";

	/** キー：自動ページ割付 */
	public static final String WORD_AUTOPAGEASSIGN = "word.AutoPageAssign";

	/** キー：総ページ数 */
	public static final String WORD_TOTALPAGENUM = "word.TotalPageNum";

	/** キー：登録ファイル数 */
	public static final String WORD_REGISTERFILENUM = "word.RegisterFileNum";

	/** キー：登録 */
	public static final String WORD_REGISTER = "word.Register";

	/** キー：校正刷り */
	public static final String WORD_IMPOSITIONPROOF = "word.ImpositionProof";

	/** キー：部 */
	public static final String WORD_PRINTS = "word.Prints";

	/** キー：なし */
	public static final String WORD_NONE = "word.None";

	/** キー：プロキシ */
	public static final String WORD_PROXY = "word.Proxy";

	/** キー：出力しない */
	public static final String WORD_NOTOUTPUT = "word.NotOutput";

	/** キー：ツール */
	public static final String WORD_TOOL = "word.Tool";

	/** キー：リスト表示 */
	public static final String WORD_SHOWLISTVIEW = "word.ShowListView";

	/** キー：グループ表示 */
	public static final String WORD_SHOWGROUP = "word.ShowGroup";

	/** キー：テンプレート表示 */
	public static final String WORD_SHOWJOBTEMPLATE = "word.ShowJobTemplate";

	/** キー：マニュアル */
	public static final String WORD_MANUAL = "word.Manual";

	/** キー：先頭ページ */
	public static final String WORD_TOPPAGE = "word.TopPage";

	/** キー：ＪＤＦ */
	public static final String WORD_JDF = "word.JDF";

	/** キー：承認待ち */
	public static final String WORD_APPROVALWAITING = "word.ApprovalWaiting";

	/** キー：承認・差し戻し */
	public static final String WORD_APPROVEREJECT = "word.ApproveReject";

	/** キー：面付データを読み込み中・・・ */
	public static final String MSG_INF_LOADING_IMPOSITIONDATA = "msg.inf.Loading.ImpositionData";

	/** キー：承認 */
	public static final String WORD_APPROVE = "word.Approve";

	/** キー：差し戻し */
	public static final String WORD_DISAPPROVE = "word.Disapprove";

	/** キー：自動見開き */
	public static final String WORD_AUTOSPREADING = "word.AutoSpreading";

	/** キー：自動見開きON */
	public static final String WORD_AUTOSPREADINGON = "word.AutoSpreadingON";

	/** キー：入力処理 */
	public static final String WORD_INPUTPROCESSING = "word.InputProcessing";

	/** キー：ファイル作成元 */
	public static final String WORD_CREATEFROM = "word.CreateFrom";

	/** キー：終了 */
	public static final String WORD_EXIT = "word.Exit";

	/** キー：プレート紙マネージャー */
	public static final String WORD_PLATEPAPERMANAGER = "word.PlatePaperManager";

	/** キー：折カタログマネージャー */
	public static final String WORD_FOLDCATALOGMANAGER = "word.FoldCatalogManager";

	/** キー：面付けマネージャ */
	public static final String WORD_IMPOSITION_MANAGER = "word.Imposition_Manager";

	/** キー：ページ一覧 */
	public static final String WORD_PAGELIST = "word.PageList";

	/** キー：セクション削除 */
	public static final String WORD_DELETESECTION = "word.deleteSection";

	/** キー：セクションリネーム */
	public static final String WORD_RENAMESECTION = "word.RenameSection";

	/** キー：セクション追加 */
	public static final String WORD_ADDSECTION = "word.AddSection";

	/** キー：面付け編集 */
	public static final String WORD_EDITIMPOSITION = "word.EditImposition";

	/** キー：面付け選択 */
	public static final String WORD_SELECTIMPOSITION = "word.SelectImposition";

	/** キー：ページ割付 */
	public static final String WORD_PAGEASSIGN = "word.PageAssign";

	/** キー：表／裏 */
	public static final String WORD_FRONTBACK = "word.FrontBack";

	/** キー：表 */
	public static final String WORD_FRONT = "word.Front";

	/** キー：裏 */
	public static final String WORD_BACK = "word.Back";

	/** キー：エラー／ワーニング情報 */
	public static final String WORD_ERRORWARNINGINFO = "word.ErrorWarningInfo";

	/** キー：ストリッピング設定 */
	public static final String WORD_STRIPPINGSETTING = "word.StrippingSetting";

	/** キー：片面 */
	public static final String WORD_SINGLESIDE = "word.SingleSide";

	/** キー：ターン */
	public static final String WORD_TURN = "word.Turn";

	/** キー：タンブル */
	public static final String WORD_TUMBLE = "word.Tumble";

	/** キー：両面 */
	public static final String WORD_BOTHSIDE = "word.BothSide";

	/** キー：ページ編集 */
	public static final String WORD_PAGEEDITING = "word.PageEditing";

	/** キー：選択している物体はファイル名が成長するページのみに設定されています。\n待機状態となっているため出力等の処理は実行できません。 */
	public static final String MSG_ERR_EDITPAGEINFILE = "msg.err.EditPageInFile";

	/** キー：版仕事グリッパー幅 */
	public static final String WORD_PLATEGRIPPERWIDTH = "word.PlateGripperWidth";

	/** キー：紙仕事グリッパー幅 */
	public static final String WORD_PAPERGRIPPERWIDTH = "word.PaperGripperWidth";

	/** キー：ページ間余白 */
	public static final String WORD_PAGEMARGIN = "word.PageMargin";

	/** キー：基準点 */
	public static final String WORD_BASEPOINT = "word.BasePoint";

	/** キー：多連レイアウト */
	public static final String WORD_MULTIPLESIGNATURELAYOUT = "word.MultipleSignatureLayout";

	/** キー：バックボーン毎の折数 */
	public static final String WORD_SIGNATURENUMBERUP = "word.SignatureNumberUp";

	/** キー：間隔 */
	public static final String WORD_SPACE = "word.Space";

	/** キー：ページの配置方向 */
	public static final String WORD_PAGELAYOUTDIRECTION = "word.PageLayoutDirection";

	/** キー：クリープ設定 */
	public static final String WORD_CREEPSETTING = "word.CreepSetting";

	/** キー：タンブルページ */
	public static final String WORD_TUMBLEPAGES = "word.TumblePages";

	/** キー：詳細設定 */
	public static final String WORD_DETAILSETTING = "word.DetailSetting";

	/** キー：セクション種別 */
	public static final String WORD_SECTIONTYPE = "word.SectionType";

	/** キー：可変長（ページ増減、折数・面数） */
	public static final String WORD_VARIABLE = "word.Variable";

	/** キー：ページ範囲 */
	public static final String WORD_PAGERANGE = "word.PageRange";

	/** キー：終位置がより小さい値になっています。 */
	public static final String MSG_INF_SMALLERSTART = "msg.inf.SmallerStart";

	/** キー：ワーク＆ターン－タンブル */
	public static final String WORD_WORKANDTURN_TUMBLE = "word.WorkAndTurn_Tumble";

	/** キー：配置折数 */
	public static final String WORD_ALLOCATEDFOLDNUM = "word.AllocatedFoldNum";

	/** キー：Row（行数） */
	public static final String WORD_ROW = "word.Row";

	/** キー：Column（列数） */
	public static final String WORD_COLUMN = "word.Column";

	/** キー：分版対象の全てのプレートは既に分版されています */
	public static final String MSG_ERR_ADDPLATE_EXISTSALLSPOTCOLORS = "msg.err.AddPlate.ExistsAllSpotColors";

	/** キー：既存プレートの中で、面にCMYKのプレートがありません。別のプレートを選択してください */
	public static final String MSG_ERR_ADDPLATE_EXISTSONESPOTCOLOR = "msg.err.AddPlate.ExistsOneSpotColor";

	/** キー：全版 */
	public static final String WORD_PLATE_ALLPLATES = "word.Plate.AllPlates";

	/** キー：任意版 */
	public static final String WORD_PLATE_ARBITRARYPLATE = "word.Plate.ArbitraryPlate";

	/** キー：紙 */
	public static final String WORD_UNIT_PAPER = "word.unit.Paper";

	/** キー：プリンタ名 */
	public static final String WORD_PRINTERNAME = "word.PrinterName";

	/** キー：プリンタモデル */
	public static final String WORD_PRINTERTYPE = "word.PrinterType";

	/** キー：監査 */
	public static final String WORD_AUDIT = "word.Audit";

	/** キー：オペレーター名 */
	public static final String WORD_OPERATOR = "word.Operator";

	/** キー：面付け編集静的プリセット */
	public static final String WORD_PRESETEDITIMPOSITION = "word.presetEditImposition";

	/** キー：面付け保存 */
	public static final String WORD_SAVEIMPOSITION = "word.SaveImposition";

	/** キー：面付け編集に切り替え */
	public static final String WORD_SHOWEDITIMPOSITION = "word.ShowEditImposition";

	/** キー：ログ */
	public static final String WORD_LOG = "word.Log";

	/** キー：ロードバランス */
	public static final String WORD_LOADBALANCE = "word.LoadBalance";

	/** キー：セクション作成 */
	public static final String WORD_CREATESECTION = "word.createSection";

	/** キー：イベント発生元 */
	public static final String WORD_EVENTSOURCE = "word.eventsource";

	/** キー：内容-エラーコード */
	public static final String WORD_CONTENTS_ERRORCODE = "word.Contents.ErrorCode";

	/** キー：セクションタイプ */
	public static final String ITEM_SECTIONTYPE = "item.SectionType";

	/** キー：ジョブセクション */
	public static final String ITEM_SECTIONTYPE_0 = "item.SectionType_0";

	/** キー：ページ範囲セクション */
	public static final String ITEM_SECTIONTYPE_1 = "item.SectionType_1";

	/** キー：Versionを作成する */
	public static final String WORD_VERSIONING_TYPE_VERSIONING = "word.Versioning.Type_Versioning";

	/** キー：出力で使用しない */
	public static final String WORD_VERSIONING_TYPE_INVALID = "word.Versioning.Type_Invalid";

	/** キー：デフォルトレイヤーとして使用する */
	public static final String WORD_VERSIONING_TYPE_BASE = "word.Versioning.Type_Base";

	/** キー：Visible */
	public static final String WORD_VERSIONING_VISIBLE = "word.Versioning.Visible";

	/** キー：InVisible */
	public static final String WORD_VERSIONING_INVISIBLE = "word.Versioning.InVisible";

	/** キー：レイヤー情報 */
	public static final String WORD_LAYERINFO = "word.LayerInfo";

	/** キー：レイヤー設定 */
	public static final String WORD_LAYERTYPE_SETTING = "word.LayerType.Setting";

	/** キー：バージョニング機能設定 */
	public static final String WORD_VERSIOINGOUTPUT_SETTING = "word.VersioingOutput.Setting";

	/** キー：レイヤー入力 */
	public static final String WORD_LAYERINPUT = "word.LayerInput";

	/** キー：ファイルをマージ */
	public static final String WORD_LAYERINPUT_FILEMERGE = "word.LayerInput.FileMerge";

	/** キー：レイヤーとして追加 */
	public static final String WORD_LAYERINPUT_LAYERD = "word.LayerInput.Layerd";

	/** キー：レイヤー情報 */
	public static final String WORD_INPUT_LAYERINFO = "word.Input.LayerInfo";

	/** キー：バージョニング編集 */
	public static final String WORD_VERSIONING_PLANNING_SETTING = "word.Versioning.Planning.Setting";

	/** キー：強制オーバープリント */
	public static final String WORD_FORCE_OVERPRINT = "word.Force.Overprint";

	/** キー：再読込み */
	public static final String WORD_RELOAD = "word.Reload";

	/** キー：全てのセクション */
	public static final String WORD_ALLSECTION = "word.AllSection";

	/** キー：全てのセクション/ページセクション */
	public static final String WORD_ALLSECTION_PAGE = "word.AllSection.Page";

	/** キー：受信したＪＭＦ */
	public static final String WORD_RECEIVEDJMF = "word.ReceivedJMF";

	/** キー：面付けタイプ */
	public static final String ITEM_IMPOSITIONTYPE = "item.ImpositionType";

	/** キー：未分類 */
	public static final String ITEM_IMPOSITIONTYPE_0 = "item.ImpositionType_0";

	/** キー：面付けタイプ（項目1） */
	public static final String ITEM_IMPOSITIONTYPE_1 = "item.ImpositionType_1";

	/** キー：オーダーコードを設定 */
	public static final String ITEM_IMPOSITIONTYPE_2 = "item.ImpositionType_2";

	/** キー：フォルダ指定 */
	public static final String ITEM_IMPOSITIONTYPE_3 = "item.ImpositionType_3";

	/** キー：ＨＯＴフォルダ */
	public static final String ITEM_IMPOSITIONTYPE_4 = "item.ImpositionType_4";

	/** キー：ウィンドウ */
	public static final String WORD_WINDOW = "word.Window";

	/** キー：オーダーコード */
	public static final String WORD_ORDERCODE = "word.OrderCode";

	/** キー：同じオーダーコードが存在します */
	public static final String MSG_ERR_SAMEORDERCODE = "msg.err.SameOrderCode";

	/** キー：面付け種別 */
	public static final String WORD_IMPOSITIONTYPE = "word.ImpositionType";

	/** キー：統合セクション */
	public static final String WORD_COMBINEDSECTION = "word.CombinedSection";

	/** キー：通知進捗状況 */
	public static final String WORD_NOTIFYPROGRESS = "word.NotifyProgress";

	/** キー：「同上」に設定 */
	public static final String WORD_SAMESET = "word.SameSet";

	/** キー：表（カナ表記） */
	public static final String WORD_FRONT_KATA = "word.Front.Kata";

	/** キー：裏（カナ表記） */
	public static final String WORD_BACK_KATA = "word.Back.Kata";

	/** キー：ユーザーＩＤ */
	public static final String WORD_USERID = "word.UserId";

	/** キー：サーバー選択 */
	public static final String WORD_SERVERSELECTION = "word.ServerSelection";

	/** キー：待機中 */
	public static final String WORD_STATUS_PROCJOB_SETUP = "word.Status.ProcJob.Setup";

	/** キー：有効 */
	public static final String WORD_STATUS_PROCJOB_ACTIVE = "word.Status.ProcJob.Active";

	/** キー：保止 */
	public static final String WORD_STATUS_PROCJOB_HELD = "word.Status.ProcJob.Held";

	/** キー：正常終了 */
	public static final String WORD_STATUS_PROCJOB_COMPLETED = "word.Status.ProcJob.Completed";

	/** キー：異常終了 */
	public static final String WORD_STATUS_PROCJOB_ABORTED = "word.Status.ProcJob.Aborted";

	/** キー：削除処理中 */
	public static final String WORD_STATUS_PROCJOB_INDELETING = "word.Status.ProcJob.InDeleting";

	/** キー：保止中（リスタート中） */
	public static final String WORD_STATUS_PROCJOB_INHOLDING = "word.Status.ProcJob.InHolding";

	/** キー：処理中止 */
	public static final String WORD_STATUS_PROCJOB_CANCELED = "word.Status.ProcJob.Canceled";

	/** キー：中断 */
	public static final String WORD_STATUS_PROCJOB_STOPPED = "word.Status.ProcJob.Stopped";

	/** キー：外部出力処理中 */
	public static final String WORD_STATUS_PROCJOB_EXPORTING = "word.Status.ProcJob.Exporting";

	/** キー：実行可能 */
	public static final String WORD_STATUS_PROCJOB_READY = "word.Status.ProcJob.Ready";

	/** キー：処理中 */
	public static final String WORD_STATUS_PROCJOB_INPROGRESS = "word.Status.ProcJob.InProgress";

	/** キー：中止中 */
	public static final String WORD_STATUS_PROCJOB_INCANCELING = "word.Status.ProcJob.InCanceling";

	/** キー：中断中 */
	public static final String WORD_STATUS_PROCJOB_INSTOPPING = "word.Status.ProcJob.InStopping";

	/** キー：クリーニング中 */
	public static final String WORD_STATUS_PROCJOB_CLEANING = "word.Status.ProcJob.Cleaning";

	/** キー：Inputting */
	public static final String WORD_STATUS_PROCJOB_INPUTTING = "word.Status.ProcJob.Inputting";

	/** キー：Inputted */
	public static final String WORD_STATUS_PROCJOB_INPUTTED = "word.Status.ProcJob.Inputted";

	/** キー：待機中（WaitingToCopy） */
	public static final String WORD_STATUS_PROCJOB_WAITINGTOCOPY = "word.Status.ProcJob.WaitingToCopy";

	/** キー：Coping */
	public static final String WORD_STATUS_PROCJOB_COPING = "word.Status.ProcJob.Coping";

	/** キー：Copied */
	public static final String WORD_STATUS_PROCJOB_COPIED = "word.Status.ProcJob.Copied";

	/** キー：処理待ち（処理中） */
	public static final String WORD_STATUS_PROCJOB_PROCESSING = "word.Status.ProcJob.Processing";

	/** キー：待機中（未処理） */
	public static final String WORD_STATUS_TASK_READY = "word.Status.Task.Ready";

	/** キー：待機中（前段階処理中） */
	public static final String WORD_STATUS_TASK_INQUEUE = "word.Status.Task.InQueue";

	/** キー：処理中 */
	public static final String WORD_STATUS_TASK_INPROGRESS = "word.Status.Task.InProgress";

	/** キー：保止 */
	public static final String WORD_STATUS_TASK_HELD = "word.Status.Task.Held";

	/** キー：保止中 */
	public static final String WORD_STATUS_TASK_INHOLDING = "word.Status.Task.InHolding";

	/** キー：要求中 */
	public static final String WORD_STATUS_TASK_ASKING = "word.Status.Task.Asking";

	/** キー：正常終了 */
	public static final String WORD_STATUS_TASK_COMPLETED = "word.Status.Task.Completed";

	/** キー：異常終了 */
	public static final String WORD_STATUS_TASK_ABORTED = "word.Status.Task.Aborted";

	/** キー：プロセス中止 */
	public static final String WORD_STATUS_TASK_CANCELED = "word.Status.Task.Canceled";

	/** キー：中断 */
	public static final String WORD_STATUS_TASK_STOPPED = "word.Status.Task.Stopped";

	/** キー：発行者 */
	public static final String WORD_PUBLISHER = "word.Publisher";

	/** キー：タスク */
	public static final String WORD_TASK = "word.Task";

	/** キー：処理 */
	public static final String WORD_PROCESS = "word.Process";

	/** キー：タスクＩＤ（項目名） */
	public static final String WORD_TASKID = "word.TaskID";

	/** キー：作業報告内容 */
	public static final String WORD_PROCESSCOMMENT = "word.ProcessComment";

	/** キー：保止 */
	public static final String WORD_HOLD = "word.Hold";

	/** キー：接頭辞 */
	public static final String WORD_PREFIX = "word.Prefix";

	/** キー：接尾辞 */
	public static final String WORD_SUFFIX = "word.Suffix";

	/** キー：次の使用できない文字が使用されています。<br>\,/,:,;,*,?,",<,>,| */
	public static final String MSG_ERR_NAME_CONTAINSPROHIBITEDCHAR_SIMPLE = "msg.err.Name.ContainsProhibitedChar.Simple";

	/** キー：先頭に使用できない文字（ピリオド、空白）が使用されています。先頭に空白、ピリオドが有る場合は、入力不可です。 */
	public static final String MSG_ERR_START_PRIODORSPACE = "msg.err.Start.PriodOrSpace";

	/** キー：末尾に使用できない文字（ピリオド、空白）が使用されています。末尾に空白、ピリオドが有る場合は、入力不可です。 */
	public static final String MSG_ERR_END_PRIODORSPACE = "msg.err.End.PriodOrSpace";

	/** キー：変換タイプ */
	public static final String ITEM_CONVTYPE = "item.ConvType";

	/** キー：PDF->PDF */
	public static final String ITEM_CONVTYPE_0 = "item.ConvType_0";

	/** キー：PDF->Raster */
	public static final String ITEM_CONVTYPE_1 = "item.ConvType_1";

	/** キー：待機中 */
	public static final String WORD_SIGNATURE_STATUS_WAITING = "word.Signature.Status.Waiting";

	/** キー：停止中 */
	public static final String WORD_SIGNATURE_STATUS_HELD = "word.Signature.Status.Held";

	/** キー：実行中 */
	public static final String WORD_SIGNATURE_STATUS_RUNNING = "word.Signature.Status.Running";

	/** キー：中止中 */
	public static final String WORD_SIGNATURE_STATUS_CANCELING = "word.Signature.Status.Canceling";

	/** キー：enum型の値を表記する際のキー */
	public static final String WORD_ENUM_JOBDETAILSTATUS_ = "word.Enum.JobDetailStatus_";

	/** キー：未処理 */
	public static final String WORD_ENUM_JOBDETAILSTATUS_0 = "word.Enum.JobDetailStatus_0";

	/** キー：処理中(入力) */
	public static final String WORD_ENUM_JOBDETAILSTATUS_1 = "word.Enum.JobDetailStatus_1";

	/** キー：エラー・警告あり(入力) */
	public static final String WORD_ENUM_JOBDETAILSTATUS_2 = "word.Enum.JobDetailStatus_2";

	/** キー：ページ処理中 */
	public static final String WORD_ENUM_JOBDETAILSTATUS_3 = "word.Enum.JobDetailStatus_3";

	/** キー：ページ処理済み */
	public static final String WORD_ENUM_JOBDETAILSTATUS_4 = "word.Enum.JobDetailStatus_4";

	/** キー：面付け待ち */
	public static final String WORD_ENUM_JOBDETAILSTATUS_5 = "word.Enum.JobDetailStatus_5";

	/** キー：面付け作成中 */
	public static final String WORD_ENUM_JOBDETAILSTATUS_6 = "word.Enum.JobDetailStatus_6";

	/** キー：出力処理待ち(面付け済み) */
	public static final String WORD_ENUM_JOBDETAILSTATUS_7 = "word.Enum.JobDetailStatus_7";

	/** キー：出力実行中 */
	public static final String WORD_ENUM_JOBDETAILSTATUS_8 = "word.Enum.JobDetailStatus_8";

	/** キー：提版処理中 */
	public static final String WORD_ENUM_JOBDETAILSTATUS_9 = "word.Enum.JobDetailStatus_9";

	/** キー：提版完了(製版完了) */
	public static final String WORD_ENUM_JOBDETAILSTATUS_10 = "word.Enum.JobDetailStatus_10";

	/** キー：エラー停止 */
	public static final String WORD_ENUM_JOBDETAILSTATUS_11 = "word.Enum.JobDetailStatus_11";

	/** キー：ユーザー停止 */
	public static final String WORD_ENUM_JOBDETAILSTATUS_12 = "word.Enum.JobDetailStatus_12";

	/** キー：アクション停止 */
	public static final String WORD_ENUM_JOBDETAILSTATUS_13 = "word.Enum.JobDetailStatus_13";

	/** キー：自動 */
	public static final String WORD_MAGAZINE_AUTO = "word.Magazine.Auto";

	/** キー：再開 */
	public static final String WORD_RESUME = "word.Resume";

	/** キー：サーバーエラーメッセージ */
	public static final String WORD_SERVERERRORMESSAGE = "word.ServerErrorMessage";

	/** キー：ページ順 */
	public static final String WORD_PAGEORDER = "word.PageOrder";

	/** キー：バーコード */
	public static final String WORD_BARCODE = "word.Barcode";

	/** キー：作業情報 */
	public static final String WORD_OPERATION = "word.Operation";

	/** キー：IPアドレス */
	public static final String WORD_OPERATION_IP = "word.Operation.IP";

	/** キー：ユーザー */
	public static final String WORD_OPERATION_USER = "word.Operation.User";

	/** キー：サイズ設定 */
	public static final String WORD_SIZESETTING = "word.SizeSetting";

	/** キー：文字設定 */
	public static final String WORD_CHARACTERSETTING = "word.CharacterSetting";

	/** キー：色設定 */
	public static final String WORD_COLORSETTING = "word.ColorSetting";

	/** キー：連続実行 */
	public static final String WORD_EXEC_CONTINUOUSLY = "word.Exec.Continuously";

	/** キー：インポート */
	public static final String WORD_IMPORT = "word.Import";

	/** キー：印刷 */
	public static final String WORD_PRINT = "word.Print";

	/** キー：PDFプルーフ */
	public static final String WORD_PROOFPDF = "word.ProofPDF";

	/** キー：RIP */
	public static final String WORD_RIP = "word.RIP";

	/** キー：CSVファイル */
	public static final String WORD_CSVFILES = "word.CSVFiles";

	/** キー：入力 */
	public static final String WORD_INPUT = "word.Input";

	/** キー：データの読み込みに失敗しました。 */
	public static final String MSG_ERR_FAILEDTOLOADDATA = "msg.err.FailedToLoadData";

	/** キー：出力解像度 */
	public static final String WORD_OUTPUTRESOLUTION = "word.OutputResolution";

	/** キー：スピードモード */
	public static final String WORD_SPEEDMODE = "word.SpeedMode";

	/** キー：媒体名 */
	public static final String WORD_MEDIANAME = "word.MediaName";

	/** キー：媒体 */
	public static final String WORD_MEDIA = "word.Media";

	/** キー：中止の確認 */
	public static final String WORD_CONFIRMCANCEL = "word.ConfirmCancel";

	/** キー：処理したジョブはありません。 */
	public static final String MSG_INF_JOB_NOT_PROCESSED = "msg.inf.Job.Not.Processed";

	/** キー：ジョブの復帰に失敗しました。（ファイルが見つかりません） */
	public static final String MSG_ERR_FAILED_CONTINUE_FILE_NOT_FOUND = "msg.err.Failed.Continue.File.Not.Found";

	/** キータイトル:自動削除 */
	public static final String WORD_AUTOMATIC_DELETION = "word.Automatic.Deletion";

	/** キー:自動削除を有効にする */
	public static final String WORD_ENABLE_AUTOMATIC_DELETION = "word.Enable.Automatic.Deletion";

	/** キー:基準日 */
	public static final String WORD_INITIAL_DATE_OF_RECKONING = "word.Initial.Date.Of.Reckoning";

	/** キー:日数 */
	public static final String WORD_EXPIRATION_DAYS = "word.Expiration.Days";

	/** キー：最適化完了*/
	public static final String WORD_OPTIMIZEFINISHED = "word.OptimizeFinished";

	/** キー：処理中*/
	public static final String WORD_PROCESSING = "word.Processing";

	/** キー：マークセットマネージャー */
	public static final String WORD_MARKSETMANAGER = "word.MarkSetManager";

	/** キー：Ｗ略語*/
	public static final String WORD_WIDTHABBR = "word.WidthAbbr";

	/** キー：Ｈ略語*/
	public static final String WORD_HEIGHTABBR = "word.HeightAbbr";

	/** キー：マークマネージャー */
	public static final String WORD_MARKMANAGER = "word.MarkManager";

	/** キー：印刷 */
	public static final String WORD_PRINTING = "word.Printing";

	/** キー：ミシン目 */
	public static final String WORD_PERFORRATED = "word.Perforrated";

	/** キー：プレパンチ */
	public static final String WORD_PREPUNCHED = "word.PrePunched";

	/** キー：プレプリント */
	public static final String WORD_PREPRINTED = "word.PrePrinted";

	/** キー：目打ち */
	public static final String WORD_MARKED = "word.Marked";

	/** キー：マークオフセット */
	public static final String WORD_MARKOFFSET = "word.MarkOffset";

	/** キー：重さ */
	public static final String WORD_WEIGHT = "word.Weight";

	/** キー：全紙重量 */
	public static final String WORD_REAMWEIGHT = "word.ReamWeight";

	/** キー：ページ送り */
	public static final String WORD_PAGEFEED = "word.PageFeed";

	/** キー：ロール長 */
	public static final String WORD_ROLLLENGTH = "word.RollLength";

	/** キー：用紙幅 */
	public static final String WORD_PAPERWIDTH = "word.PaperWidth";

	/** キー：用紙種別 */
	public static final String WORD_MEDIATYPE = "word.MediaType";

	/** キー：全媒体 */
	public static final String WORD_MEDIAALL = "word.MediaAll";

	/** キー：ON */
	public static final String WORD_ON = "word.On";

	/** キー：OFF */
	public static final String WORD_OFF = "word.Off";

	/** キー：選択中のプリンタを設定してください */
	public static final String HELP_PRINTERNAME = "help.PrinterName";

	/** キー：%sを登録されたエミュレーションマシンに変更できません。 */
	public static final String MSG_ERR_NOTREGISTEREDMEDIAINFO_SELECTIONCHANGE = "msg.err.NotRegisteredMediaInfo.SelectionChange";

	/** キー：[%s] %s は登録されたエミュレーションマシンの媒体名と一致しません。 */
	public static final String MSG_ERR_NOTREGISTEREDMEDIAINFO = "msg.err.NotRegisteredMediaInfo";

	/** キータイトル:ニックネーム */
	public static final String WORD_NICKNAME = "word.Nickname";

	/** キー：レコーダーモデル */
	public static final String WORD_RECORDER_MODEL = "word.Recorder.Model";

	/** キー：処理時間 */
	public static final String WORD_SPM = "word.SPM";

	/** キー：マガジン設定 */
	public static final String WORD_MAGAZINE_SETTING = "word.Magazine.Setting";

	/** キー：新規チケット */
	public static final String WORD_NEWTICKET = "word.NewTicket";

	/** キー：用紙厚み */
	public static final String WORD_THICKNESS = "word.Thickness";

	/** キー：無効領域左 */
	public static final String WORD_INVALIDAREALEFT = "word.InvalidAreaLeft";

	/** キー：無効領域右 */
	public static final String WORD_INVALIDAREARIGHT = "word.InvalidAreaRight";

	/** キー：無効領域上 */
	public static final String WORD_INVALIDAREAUP = "word.InvalidAreaUp";

	/** キー：無効領域下 */
	public static final String WORD_INVALIDAREADOWN = "word.InvalidAreaDown";

	/** キー：長辺 */
	public static final String WORD_LONGEDGE = "word.LongEdge";

	/** キー：短辺 */
	public static final String WORD_SHORTEDGE = "word.ShortEdge";
}
