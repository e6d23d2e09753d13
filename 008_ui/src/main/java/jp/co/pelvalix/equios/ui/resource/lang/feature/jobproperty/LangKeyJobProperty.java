/*
 * Declares string constants for one screen's UI resources: RESOURCE_PATH gives the resource file's
 * path, and the others hold the keys. Because the interface extends LangKeyCommon, code that
 * refers to keys through this interface also reaches the common keys. Each value is a compile-time
 * constant, so the Java compiler copies it into every class that uses it, and a changed value
 * takes effect there only after those classes are recompiled. Each value's prefix (word., item.,
 * help., msg.err., msg.inf., msg.war. or msg.) matches the prefix of its constant's name and
 * groups the entries by kind.
 */
package jp.co.pelvalix.equios.ui.resource.lang.feature.jobproperty;

/**
 * ジョブプロパティ画面のUIリソースのキーを定義します
 *
 */
public interface LangKeyJobProperty extends
		jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon {

	/** UIリソースのパス */
	public static String RESOURCE_PATH = "/feature/jobproperty/jobproperty.res";

	////////////////////////////////////////////////////////////////////////////////
	// 単語

	public static final String WORD_IMPOSMANAGE = "word.ImposManage";

	//	なし
	public static final String ITEM_COLORLABEL_NONE = "item.ColorLabel.None";
	//	赤
	public static final String ITEM_COLORLABEL_RED = "item.ColorLabel.Red";
	//	橙
	public static final String ITEM_COLORLABEL_ORANGE = "item.ColorLabel.Orange";
	//	黄
	public static final String ITEM_COLORLABEL_YELLOW = "item.ColorLabel.Yellow";
	//	緑
	public static final String ITEM_COLORLABEL_GREEN = "item.ColorLabel.Green";
	//	青
	public static final String ITEM_COLORLABEL_BLUE = "item.ColorLabel.Blue";
	//	紫
	public static final String ITEM_COLORLABEL_PURPLE = "item.ColorLabel.Purple";
	//	ピンク
	public static final String ITEM_COLORLABEL_PINK = "item.ColorLabel.Pink";

	//	ホットフォルダを使用する
	public static final String WORD_USEHOTFOLDER = "word.UseHotFolder";
	//	入力後承認待ちにする
	public static final String WORD_APPROVESINPUT = "word.ApprovesInput";
	//	プルーフ待ちを有効にする
	public static final String WORD_IMPOSITIONPROOFPROCESSING = "word.ImpositionProofProcessing";
	//	プルーフ
	public static final String WORD_APPROVESIMPOSITIONPROOF = "word.ApprovesImpositionProof";
	//	入力
	public static final String WORD_COLORSETTING_INPUT = "word.ColorSetting.Input";
	//	出力
	public static final String WORD_COLORSETTING_OUTPUT = "word.ColorSetting.Output";
	//	ターゲットICC
	public static final String WORD_TARGETICC = "word.TargetICC";
	//	新規に色設定を行う
	public static final String WORD_NEWCOLORSETTING = "word.NewColorSetting";
	//	ターゲットICCを使用する
	public static final String WORD_USETARGETICC = "word.UseTargetICC";

	//	新規ジョブ
	public static final String WORD_NEWJOB = "word.NewJob";

	//	ジョブ名
	public static final String HELP_JOBNAME = "help.JobName";
	//	ジョブフォルダ
	public static final String HELP_JOBROOT = "help.JobRoot";
	//	優先度
	public static final String HELP_PRIORITY = "help.Priority";
	//	カラーラベル
	public static final String HELP_COLORLABEL = "help.ColorLabel";
	//	定義済みキーワード1
	public static final String HELP_KEYWORD1 = "help.Keyword1";
	//	定義済みキーワード2
	public static final String HELP_KEYWORD2 = "help.Keyword2";
	//	コメント
	public static final String HELP_COMMENT = "help.Comment";
	//	自動的にチケットを割り当てる
	public static final String HELP_REGISTER_ISAUTOTICKET = "help.Register.IsAutoTicket";
	//	手動でチェートを割り当てる
	public static final String HELP_REGISTER_SELECTTICKET = "help.Register.SelectTicket";
	//	チェートを入力後ユーザの承認待ちにする
	public static final String HELP_REGISTER_APPROVEAFTERPROCESSING = "help.Register.ApproveAfterProcessing";
	//	グループを指定する
	public static final String HELP_REGISTER_LOADBALANCEGROUP = "help.Register.LoadbalanceGroup";
	//	自動的にチケットを割り当てる
	public static final String HELP_PROOF_ISAUTOTICKET = "help.Proof.IsAutoTicket";
	//	手動でチェートを割り当てる
	public static final String HELP_PROOF_SELECTTICKET = "help.Proof.SelectTicket";
	//	チェートを入力後ユーザの承認待ちにする
	public static final String HELP_PROOF_APPROVEAFTERPROCESSING = "help.Proof.ApproveAfterProcessing";
	//	グループを指定する
	public static final String HELP_PROOF_LOADBALANCEGROUP = "help.Proof.LoadbalanceGroup";
	//	自動的にチケットを割り当てる
	public static final String HELP_PRINT_ISAUTOTICKET = "help.Print.IsAutoTicket";
	//	手動でチェートを割り当てる
	public static final String HELP_PRINT_SELECTTICKET = "help.Print.SelectTicket";
	//	グループを指定する
	public static final String HELP_PRINT_LOADBALANCEGROUP = "help.Print.LoadbalanceGroup";

	//	選択した入力設定を編集します
	public static final String HELP_CMS_EDITINPUT = "help.CMS.EditInput";
	//	選択した入力設定を削除します
	public static final String HELP_CMS_DELETEINPUT = "help.CMS.DeleteInput";
	//	選択した出力設定を編集します
	public static final String HELP_CMS_EDITOUTPUT = "help.CMS.EditOutput";
	//	新しい入力設定を設定します
	public static final String HELP_CMS_ADDINPUT = "help.CMS.AddInput";
	//	ターゲットICC選択してカラーターゲットを設定します
	public static final String HELP_CMS_TARGETICC = "help.CMS.TargetICC";
	//	ジョブの入力画像に適したPDLレンダリング設定の項目を選択します
	public static final String HELP_CMS_INPUTOFFSETSETTING = "help.CMS.InputOffsetSetting";
	//	カラーマネージメントで2以下は無効のPDLのみ色空間を適切に指定する必要まであります
	public static final String HELP_CMS_INPUTWIDEGAMUTSETTING = "help.CMS.InputWideGamutSetting";

	//	ジョブの出力設定をするには「」出力設定メニューから設定変更してください
	public static final String HELP_CMS_OUTPUTSETTING = "help.CMS.OutputSetting";

	//	ホットフォルダを使用します
	public static final String HELP_USEHOTFOLDER = "help.UseHotFolder";
	//	上書き保存を行う場合にチェックします
	public static final String HELP_HOTFOLDER_OVERWRITE = "help.HotFolder.Overwrite";
	//	自動で進捗報告を行う場合にチェックします
	public static final String HELP_AUTOMATICREPORTPROGRESS = "help.AutomaticReportProgress";
	//	お客様を入力します
	public static final String HELP_CUSTOMER = "help.Customer";
	//	納期を入力します
	public static final String HELP_DUEDATE = "help.DueDate";

	////////////////////////////////////////////////////////////////////////////////
	// メッセージ

	//	チケットを入力後ユーザの承認待ちにするにはチェートを選択してください
	public static final String MSG_ERR_TICKET_UNSELECTED = "msg.err.Ticket.Unselected";
	//	選択した入力設定を削除します。よろしいですか？
	public static final String MSG_INF_DELETEINPUTSETTING = "msg.inf.DeleteInputSetting";
	//	プルーフ待ちを有効にするには面付名が選択てください
	public static final String MSG_ERR_IMPOSITION_UNSELECTED = "msg.err.Imposition.Unselected";

	// BOXレイアウト
	public static final String WORD_LAYOUTORIGIN = "word.LayoutOrigin";
	//	自動割付を行う
	public static final String WORD_AUTOSPREADING = "word.AutoSpreading";
	//	表紙を一台のマシンで出力します
	public static final String WORD_SPREADCOVERPAGE = "word.SpreadCoverPage";
	//	面配置の初期位置
	public static final String WORD_SPREADORIGIN = "word.SpreadOrigin";
	//	オフセット表示
	public static final String WORD_OFFSETORIGIN = "word.OffsetOrigin";
	//	原点
	public static final String WORD_ORIGINBOX = "word.OriginBox";
	//	ページ分割設定
	public static final String WORD_PAGEASSIGNSETTING = "word.PageAssignSetting";
	//	原点上上
	public static final String ITEM_LAYOUTORIGIN = "item.LayoutOrigin";

	/**
	 * First of three indexed variants of ITEM_LAYOUTORIGIN; each value is the base key followed by
	 * an underscore and the index 0, 1 or 2.
	 */
	public static final String ITEM_LAYOUTORIGIN_0 = "item.LayoutOrigin_0";

	/**
	 * Differs from the _0 and _2 keys only in its trailing digit, so a wrong digit points at a
	 * sibling entry rather than failing to compile.
	 */
	public static final String ITEM_LAYOUTORIGIN_1 = "item.LayoutOrigin_1";

	/**
	 * Last of the layout-origin indices; no _3 key is declared, so this set holds exactly three
	 * indexed entries.
	 */
	public static final String ITEM_LAYOUTORIGIN_2 = "item.LayoutOrigin_2";

	//	左上
	public static final String ITEM_SPREADORIGIN = "item.SpreadOrigin";

	/**
	 * Same base-plus-index pattern as the layout-origin keys, applied to ITEM_SPREADORIGIN with
	 * indices 0 to 2.
	 */
	public static final String ITEM_SPREADORIGIN_0 = "item.SpreadOrigin_0";

	public static final String ITEM_SPREADORIGIN_1 = "item.SpreadOrigin_1";

	/**
	 * Closes the spread-origin set at index 2, matching the three indices of the layout-origin and
	 * PDF-origin sets.
	 */
	public static final String ITEM_SPREADORIGIN_2 = "item.SpreadOrigin_2";

	//	左上
	public static final String ITEM_PDFORIGIN = "item.PDFOrigin";

	/**
	 * PDF-origin keys repeat the pattern: ITEM_PDFORIGIN followed by _0, _1 and _2.
	 */
	public static final String ITEM_PDFORIGIN_0 = "item.PDFOrigin_0";

	public static final String ITEM_PDFORIGIN_1 = "item.PDFOrigin_1";

	public static final String ITEM_PDFORIGIN_2 = "item.PDFOrigin_2";

	/**
	 * Help-text key; its name uses AutoPageAssign, while the nearby label key is
	 * WORD_AUTOSPREADING, so the two do not share a suffix.
	 */
	public static final String HELP_AUTOPAGEASSIGN = "help.AutoPageAssign";

	/**
	 * Shares the OriginBox suffix with WORD_ORIGINBOX; the help. prefix keeps the help entry apart
	 * from the word. label.
	 */
	public static final String HELP_ORIGINBOX = "help.OriginBox";

	/**
	 * Shares the PageAssignSetting suffix with WORD_PAGEASSIGNSETTING, giving that label its help
	 * entry.
	 */
	public static final String HELP_PAGEASSIGNSETTING = "help.PageAssignSetting";

	/**
	 * The True and False keys extend the SpreadCoverPage stem of WORD_SPREADCOVERPAGE but are
	 * separate entries, one for each state of the option.
	 */
	public static final String WORD_SPREADCOVERPAGETRUE = "word.SpreadCoverPageTrue";

	public static final String WORD_SPREADCOVERPAGEFALSE = "word.SpreadCoverPageFalse";

	/**
	 * The value spells PRIORITY in upper case, as the constant name does, unlike the mixed-case
	 * values around it.
	 */
	public static final String ITEM_PRIORITY = "item.PRIORITY";

	/**
	 * Indices 0 to 2 follow the same base-plus-underscore pattern as the origin keys.
	 */
	public static final String ITEM_PRIORITY_0 = "item.PRIORITY_0";

	public static final String ITEM_PRIORITY_1 = "item.PRIORITY_1";

	public static final String ITEM_PRIORITY_2 = "item.PRIORITY_2";

	//	新規ジョブテンプレート
	public static final String WORD_NEWJOBTEMPLATE = "word.NewJobTemplate";

	/**
	 * Help key for section settings; the keys that follow cover adding and deleting sections and
	 * selecting and editing impositions.
	 */
	public static final String HELP_SECTIONSETTING = "help.SectionSetting";

	public static final String HELP_ADDSECTION = "help.AddSection";

	public static final String HELP_DELETESECTION = "help.DeleteSection";

	public static final String HELP_SELECTIMPOSITION = "help.SelectImposition";

	public static final String HELP_EDITIMPOSITION = "help.EditImposition";

	/**
	 * Informational keys under msg.inf. about imposition page size and surface entries.
	 */
	public static final String MSG_INF_CHECKIMPOSITIONPAGESIZE = "msg.inf.CheckImpositionPageSize";

	public static final String MSG_INF_CHECKSURFACEENTRY = "msg.inf.CheckSurfaceEntry";

	// 異なる出力機出力版とする
	public static final String WORD_DIFFOUTPUTPLATE = "word.DiffOutputPlate";

	/**
	 * The value keeps MAX in upper case, as spelled in the constant name.
	 */
	public static final String WORD_MERGEBYMAX = "word.MergeByMAX";

	public static final String WORD_DISPOSEOUTPUTPLATE = "word.DisposeOutputPlate";

	public static final String WORD_SETMACROVALUES = "word.SetMacroValues";

	public static final String WORD_SIMPLEACCESSORYSTRING = "word.SimpleAccessoryString";

	public static final String HELP_SETMACROVALUES = "help.SetMacroValues";

	public static final String WORD_SPINE_BACKBONESTRING = "word.Spine_BackboneString";

	/**
	 * The new-ganging-job key and the ganging-job key are separate entries.
	 */
	public static final String WORD_NEWGANGINGJOB = "word.NewGangingJob";

	public static final String WORD_GANGINGJOB = "word.GangingJob";

	public static final String WORD_SECTIONLIST = "word.SectionList";

	/**
	 * Shares the HotFolder.Overwrite suffix with HELP_HOTFOLDER_OVERWRITE, so the label and its
	 * help entry differ only by prefix.
	 */
	public static final String WORD_HOTFOLDER_OVERWRITE = "word.HotFolder.Overwrite";

	/**
	 * The msg.err. prefix places this key with the other error entries.
	 */
	public static final String MSG_ERR_SECTIONREPEATED = "msg.err.SectionRepeated";

	//	ページ順を維持する
	public static final String WORD_KEEPSURFACEORDER = "word.KeepSurfaceOrder";

	//	【項目固有】
	//	面付定義のコピーに失敗したため、処理を行いません。
	public static final String MSG_ERR_IMPOSITIONCOPYFAILED = "msg.err.ImpositionCopyFailed";

	//	版付け情報をコピーする
	public static final String WORD_COPYSECTION = "word.CopySection";

	//	＜ターゲットICCが指定されているときにチェートに[新規に色設定を行う]を指定して値があるときにそれを優先にする＞
	public static final String WORD_PRIOROUTPUTINTENT = "word.PriorOutputIntent";

	public static final String WORD_WORKSWITHRITEAPPROVE = "word.WorksWithRiteapprove";

	//	プリセット面付選択
	public static final String WORD_PRESETSELECTIMPOSITION = "word.presetSelectImposition";

	/**
	 * The value nests three segments after msg.err.: AutoTicket, Spekta and InputLayer.
	 */
	public static final String MSG_ERR_AUTOTICKET_SPEKTA_INPUTLAYER = "msg.err.AutoTicket.Spekta.InputLayer";

	public static final String WORD_AUTOREPORTPROGRESS = "word.AutoReportProgress";

	//	該当するプロファイルが見つかりませんでした。\n確認してください。
	public static final String MSG_ERR_PROFILENOTFOUND = "msg.err.ProfileNotFound";

	//	セクションタイプを変更すると選択済み面付が初期化されます。
	//	よろしいですか？
	public static final String MSG_CHECKSECTIONTYPECHANGE = "msg.CheckSectionTypeChange";

	/**
	 * Starts the DFE.CENTER group: this label, the error key that follows, and the help keys for
	 * the option, its prefix, suffix and output job name.
	 */
	public static final String WORD_USEHOTFOLDER_DFE_CENTER = "word.UseHotFolder.DFE.CENTER";

	/**
	 * Error counterpart of the DFE.CENTER label above; the two values differ only by the msg.err.
	 * and word. prefixes.
	 */
	public static final String MSG_ERR_USEHOTFOLDER_DFE_CENTER = "msg.err.UseHotFolder.DFE.CENTER";

	//	ホットフォルダを使用します
	public static final String HELP_USEHOTFOLDER_DFE_CENTER = "help.UseHotFolder.DFE.CENTER";

	//	プリフィックスを入力します
	public static final String HELP_USEHOTFOLDER_DFE_CENTER_PREFIX = "help.UseHotFolder.DFE.CENTER.Prefix";

	//	サフィックスを入力します
	public static final String HELP_USEHOTFOLDER_DFE_CENTER_SUFFIX = "help.UseHotFolder.DFE.CENTER.Suffix";

	//	出力ファイル名を入力します
	public static final String HELP_USEHOTFOLDER_DFE_CENTER_OUTPUTJOBNAME = "help.UseHotFolder.DFE.CENTER.OutputJobName";

	//	送り先が選択されていない場合に表示します
	public static final String MSG_ERR_DEVIVELISTCANNOTSPECIFIED = "msg.err.DeviveListCannotSpecified";

	//	入力設定で色空間を変更すると選択済み面付が初期化されます。
	//	よろしいですか？
	public static final String MSG_INF_CHANGE_INPUTCOLORTYPE = "msg.inf.Change.InputColorType";

	public static final String WORD_OPTIONSETTING = "word.OptionSetting";

	public static final String WORD_OUTPUTJOBNAME = "word.OutputJobName";

	/**
	 * The label for specifying stack depth and the shorter Depth label are separate keys.
	 */
	public static final String WORD_SPECIFYSTACKDEPTH = "word.SpecifyStackDepth";

	public static final String WORD_DEPTH = "word.Depth";

	//	１ジョブに対するインポジのセクション数の設定画面
	public static final String WORD_SECTIONSETTING = "word.SectionSetting";

	//	セクション数の設定をすると選択済みの面付が初期化されます。
	// よろしいですか？
	public static final String MSG_INF_PAPERSETTING_CHANGE = "msg.inf.PaperSetting.Change";

	//	用紙ニックネームの変更と面が選択済みか判定
	public static final String MSG_INF_PAPERSETTING_NICKNAME_CHANGE_ = "msg.inf.PaperSetting.NickName.Change.";

	/**
	 * Places the nickname-change message under NickName.Change.NoImposition, not under the
	 * PaperSetting path of the key above.
	 */
	public static final String MSG_INF_NICKNAME_CHANGE_NOIMPOSITION = "msg.inf.NickName.Change.NoImposition";

	//	用紙ニックネームで 線有/マニュアル と 線無/マニュアル
	//	を切り替えるときの実行確認ダイアログ
	public static final String MSG_INF_IMPANDMANUALPAGEFEED_CHANGE = "msg.inf.ImpAndManualPageFeed.Change";

	//	マニュアル面付が選択された際に、断裁せブから余長を引いてはいけない場合のみ線無し設定に切り替わる旨を通知する。
	public static final String MSG_INF_MANUALPAGEFEED_CHANGE = "msg.inf.ManualPageFeed.Change";

	//	面付が選択された際に、断裁せブから余長を引いてはいけない場合のみ線無し設定に切り替わる旨を通知する。
	public static final String MSG_INF_IMPANDPAGEFEED_CHANGE = "msg.inf.ImpAndPageFeed.Change";

	//	ページフィード 線有無を切り替えるときの実行確認ダイアログ
	public static final String MSG_INF_PAGEFEED_CHANGE = "msg.inf.PageFeed.Change";

	/**
	 * One error key for a page feed that is not set; the next covers a page feed outside its
	 * range.
	 */
	public static final String MSG_ERR_PAGEFEEDNOTSET = "msg.err.PagefeedNotSet";

	public static final String MSG_ERR_PAGEFEEDOUTSIDERANGE = "msg.err.PagefeedOutsideRange";

	/**
	 * Range error for finish and margin values, kept apart from the page-feed range error so each
	 * has its own text.
	 */
	public static final String MSG_ERR_FINISHANDMARGINOUTSIDERANGE = "msg.err.FinishAndMarginOutsideRange";

	/**
	 * Print-style change messages come in two forms: this one with NoImposition appended, the next
	 * without.
	 */
	public static final String MSG_INF_PRINTSTYLECHANGE_NOIMPOSITION = "msg.inf.PrintStyleChange.NoImposition";

	public static final String MSG_INF_PRINTSTYLECHANGE = "msg.inf.PrintStyleChange";

	//	面付を変更した場合のメッセージ
	public static final String MSG_INF_IMPOSITIONCHANGE = "msg.inf.ImpositionChange";

	/**
	 * Warning keys use the msg.war. prefix; the next key adds On.Selecting.Template to the same
	 * path.
	 */
	public static final String MSG_WAR_IMPOSITION_HAS_WANING = "msg.war.Imposition.Has.Waning";

	public static final String MSG_WAR_IMPOSITION_HAS_WANING_ON_SELECTING_TEMPLATE = "msg.war.Imposition.Has.Waning.On.Selecting.Template";

	/**
	 * Error counterparts of the two warnings above, with the same On.Selecting.Template variant.
	 */
	public static final String MSG_ERR_IMPOSITION_HAS_ERROR = "msg.err.Imposition.Has.Error";

	public static final String MSG_ERR_IMPOSITION_HAS_ERROR_ON_SELECTING_TEMPLATE = "msg.err.Imposition.Has.Error.On.Selecting.Template";

	/**
	 * Longest variant: extends the template-selection error path with Imposition.Disposed.
	 */
	public static final String MSG_ERR_IMPOSITION_HAS_ERROR_ON_SELECTING_TEMPLATE_IMPOSITION_DISPOSED = "msg.err.Imposition.Has.Error.On.Selecting.Template.Imposition.Disposed";

	/**
	 * Informational key for a fast-mode change in the input settings.
	 */
	public static final String MSG_INF_INPUTSETTING_FASTMODE_CHANGED = "msg.inf.InputSetting.FastMode.Changed";

	/**
	 * Error key whose value ends in lower-case notset, unlike the capitalised segments elsewhere.
	 */
	public static final String MSG_ERR_IMPOSITION_NOTSET = "msg.err.Imposition.notset";

	/**
	 * Error key for a printer model mismatch.
	 */
	public static final String MSG_ERR_PRINTERMODEL_MISMATCH = "msg.err.PrinterModel.Mismatch";

	/**
	 * Printer and media warnings; each has an error counterpart below with
	 * Failed.ChangeImpositionSetting appended.
	 */
	public static final String MSG_WAR_PRINTER_MISSING = "msg.war.Printer.Missing";

	public static final String MSG_WAR_MEDIA_MISSING = "msg.war.Media.Missing";

	/**
	 * Error counterpart of the printer warning; its value is the warning path under msg.err. with
	 * Failed.ChangeImpositionSetting added.
	 */
	public static final String MSG_ERR_PRINTER_MISSING_FAILED_CHANGEIMPOSITIONSETTING = "msg.err.Printer.Missing.Failed.ChangeImpositionSetting";

	/**
	 * Error counterpart of the media warning, built the same way as the printer key above.
	 */
	public static final String MSG_ERR_MEDIA_MISSING_FAILED_CHANGEIMPOSITIONSETTING = "msg.err.Media.Missing.Failed.ChangeImpositionSetting";

	/**
	 * Label for specifying a page feed; WORD_PAGEFEED below holds the plain page-feed label.
	 */
	public static final String WORD_SPECIFYPAGEFEED = "word.SpecifyPageFeed";

	//	ページフィード
	public static final String WORD_PAGEFEED = "word.PageFeed";
}
