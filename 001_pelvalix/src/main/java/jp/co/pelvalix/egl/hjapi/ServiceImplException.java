/*
 * Defines a checked exception that carries a numeric service error code, plus the code constants,
 * banded by value: 10000s device and job data, 10100 to 10181 job management, archive and
 * maintenance, 10200s contents, 10300s page assignment, 10400s work lists, 10500s imposition,
 * 10600s submit, 10700s load balancing, 10800s locks, 10900s HTTP client and file work, and 10998,
 * 10999. Each constructor turns the code into its constant's name through getErrorReason and
 * passes that to Exception as the message, which fixes the message at construction. Code, detail,
 * operation ID and type sit in mutable fields behind plain accessors, and toString joins the class
 * name, the current code and that message.
 */
package jp.co.pelvalix.egl.hjapi;

public final class ServiceImplException
        extends Exception {

    /*
     * エラー番号
     */

    // コンテンツ情報がサーバ上に存在しない
    public final static int ERR_NOTEXIST_CONTENT = 10005;

    // コンテンツ情報がサーバ上に存在しない
    public final static int ERR_NOSUCH_CONTENT = 10912;

    // HttpPostに失敗しました
    public final static int ERR_FAILEDTO_HTTPPOST = 10913;

    // HttpPutに失敗しました
    public final static int ERR_FAILEDTO_HTTPPUT = 10916;

    // HttpDeleteに失敗しました
    public final static int ERR_FAILEDTO_HTTPDELETE = 10917;

    // クライアント用プロパティファイルの書き込みに失敗しました。
    public final static int ERR_FAILEDTO_SAVE_CLIENTPROPERTY = 10918;

    // フォルダの作成に失敗しました。
    public final static int ERR_FAILEDTO_MAKEFOLDER = 10919;

    // ファイルコピーに失敗しました。
    public final static int ERR_FAILEDTO_COPYFILE = 10920;

    //  Lock関係
    /** 排他ロックされている */
    public static final int LOCK_ERR_ALREADY_EXCLUSIVE_LOCKED = 10806;
    /** 共有ロックされている */
    public static final int LOCK_ERR_ALREADY_SHARED_LOCKED = 10807;
    /** 共有ロックに失敗しました */
    public static final int LOCK_ERR_FAILEDTO_SHARED_LOCK = 10808;
    /** 排他ロックに失敗しました */
    public static final int LOCK_ERR_FAILEDTO_EXCLUSIVE_LOCK = 10809;
    /** 共有アンロックに失敗しました */
    public static final int LOCK_ERR_FAILEDTO_SHARED_UNLOCK = 10810;
    /** 排他アンロックに失敗しました */
    public static final int LOCK_ERR_FAILEDTO_EXCLUSIVE_UNLOCK = 10811;

    // サーバへのPROPFINDに失敗しました。
    public final static int ERR_FAILEDTO_PROPFIND = 10903;

    // サーバへのHttpGetに失敗しました。
    public final static int ERR_FAILEDTO_HTTPGET = 10904;

    // ID生成ファイルの読み込みに失敗しました。
    public final static int ERR_FAILEDTO_LOADIDGENERATORFILE = 10906;

    // ID生成ファイルの書き込みに失敗しました。
    public final static int ERR_FAILEDTO_SAVEIDGENERATORFILE = 10907;

    // 情報ファイル読み込みに失敗しました。
    public final static int ERR_FAILEDTO_LOADINFOFILE = 10908;

    // 一時フォルダの作成に失敗しました。
    public final static int ERR_FAILEDTO_MAKETMPFOLDER = 10910;

    // チケットjdfが存在しない
    public final static int ERR_NOSUCH_TICKETJDF = 10911;

    // RIPサーバが接続されいていない
    public final static int ERR_NOT_SERVER_CONNECT = 10900;

    // JMFのレスポンスがかえってこなかったとき。
    public final static int ERR_NOT_EXISTS_JMF_RESPONSE = 10902;

    // 予期せぬエラー
    public final static int UNKNOWN_ERR = 10999;

    // サービス無効化対応
    public final static int ERR_DISABLED_SERVICE = 10998;

    /*
     *デバイス関係
     */
    // ジョブルートリストが存在しない
    public static final int ERR_NOTEXIST_JOBROOTLIST = 10000;
    // ジョブルートが存在しない
    public static final int ERR_NOTEXIST_JOBROOT = 10001;
    // ジョブリストが存在しない
    public static final int ERR_NOTEXIST_JOBLIST = 10002;
    // ジョブが存在しない
    public static final int ERR_NOTEXIST_JOB = 10003;
    // ジョブコンポーネントが存在しない
    public static final int ERR_NOTEXIST_JOBCOMPONENT = 10004;
    // XMLファイルの読み込みに失敗しました。
    public static final int ERR_FAILEDTOLOADXML = 10006;
    // XMLファイルの保存に失敗しました。
    public static final int ERR_FAILEDTOSAVEXML = 10007;
    // Job Root Listの読み込みに失敗したおり
    public static final int ERR_FAILEDTOLOAD_JOBROOTLISTXML = 10008;
    // JobListの読み込みに失敗したおり
    public static final int ERR_FAILEDTOLOAD_JOBLISTXML = 10009;
    // ContentsListの読み込みに失敗したおり
    public static final int ERR_FAILEDTOLOAD_CONTENTSLISTXML = 10010;
    // 送信パラメータが不正
    public static final int ERR_BADPARAMETER = 10011;
    // JMFのParseに失敗しました
    public static final int ERR_FAILEDTOPARSEJMF = 10012;
    // jobProporty.xmlの読み込みに失敗しました
    public static final int ERR_FAILEDTOLOAD_JOBPEOPERTY = 10014;
    // JobPageAssignment.xmlの読み込みに失敗しました
    public static final int ERR_FAILEDTOLOAD_PAGEASSGINMENTXML = 10015;
    // ユーザ情報ファイルの読み込みに失敗しました
    public static final int ERR_FAILEDTOLOAD_USERINFOLIST = 10016;
    // レベル情報ファイルの読み込みに失敗しました
    public static final int ERR_FAILEDTOLOAD_LEVELINFOLIST = 10017;
    // ジョブユーザが存在しない
    public static final int ERR_NOTEXIST_JOBUSER = 10018;
    // ジョブのレベルがregistよりも低い
    public static final int ERR_NOTEXIST_JOBLEVEL = 10019;
    // 不正なコマンド
    public static final int ERR_DISAPPROVECOMMAND = 10020;
    // ファイルまたはディレクトリが存在しない
    public static final int ERR_NOTEXIST_DIR = 10021;
    // propertyXMLの読み込みに失敗した
    public static final int ERR_FAILEDTOLOAD_HF_PROPERTYXML = 10022;
    // templateXMLの読み込みに失敗した
    public static final int ERR_FAILEDTOLOAD_HF_TEMPLATEXML = 10023;
    // チケットが存在しない
    public static final int ERR_NOTEXIST_TICKET = 10025;
    // チケットが既に存在している
    public static final int ERR_EXIST_TICKET = 10026;
    // チケットファイルの登録処理で失敗した
    public static final int ERR_FAILEDTO_IMPORTHOTFOLDERTICKET = 10027;
    // 使用できない文字が指定された名前が指定されたとき　(Windows)
    public static final int ERR_WINDOWS_PROHIBITION_STRING = 10028;

    // チケット分解エラー
    public static final int ERR_FAILEDTO_SPLIT_TICKET = 10029;

    // チケット保存エラー
    public static final int ERR_FAILEDTO_SAVE_TICKET = 10030;

    // 作業用ジョブ編集チケットの読込みに失敗した
    public static final int ERR_FAILEDTO_LOAD_WORKTICKET = 10031;

    // コンテンツ登録に失敗した
    public static final int ERR_FAILEDTO_INPUTCONTENT = 10032;

    // ターゲットURLのnextに値が設定されていない
    public static final int ERR_NOTEXIST_URL_TARGET = 10033;

    // ターゲットURLのリソース指定が正しくない
    public static final int ERR_NOTEXIST_TARGET_RESOURCE = 10034;

    // ターゲットURLのプロセス指定が正しくない
    public static final int ERR_NOTEXIST_TARGET_PROCESS = 10035;

    // ターゲットURLのページ番号指定が正しくない
    public static final int ERR_NOTEXIST_TARGET_PAGENO = 10036;

    // ターゲットURLの引数指定が不正
    public static final int ERR_WRONG_TARGET_RESOURCE = 10037;

    // 存在しないユーザでジョブ投入
    public static final int ERR_FAILDJMF_NOTEXIS_USER = 10038;

    // FinishedList.xmlの読み込みに失敗しました
    public static final int ERR_FAILEDTOLOAD_FINISHED_LISTXML = 10039;

    // ホットフォルダのフォルダ出力時に指定した処理が開始できない
    public static final int ERR_FAILEDTO_IMPORT_HF_ILLEGALPROCESS = 10040;

    // プロパティファイルの保存に失敗
    public static final int ERR_FAILEDTO_SAVE_PROPERTY = 10041;

    // ジョブユーザーの登録は最大値以内の設定
    public static final int ERR_JOBUSER_REGISTRATION_MAX = 10042;

    // submit時でprocessListにイリーガルのlistが存在する
    public static final int ERR_FAILEDTO_SUBMIT_EXISTS_INVALIDPROCESS = 10043;

    // submit時でprocessListに有効なinputGateListが存在しない
    public static final int ERR_FAILEDTO_SUBMIT_NOTEXIST_INPUTPROCESS = 10044;

    // ジョブユーザのパスワードが間違っている
    public static final int ERR_WRONG_JOBUSER_PASSWORD = 10045;

    // 作業用編集ジョブチケットのID生成に失敗した
    public static final int ERR_FAILEDTOCREATE_WORKEDITTICKETID = 10046;

    // ジョブテンプレート指定があるのに、テンプレートが存在しない
    public static final int ERR_NOTEXIST_JOBTICKET_TEMPLATE = 10047;

    // PSI仕様を満たしたカラーテーブルが存在しない
    public static final int ERR_NOTEXIST_EA_COLORTABLE = 10048;

    // PTJOBで PAGERIP指定されているが、既に削除されている
    public static final int ERR_FAILEDTO_SUBMIT_PJOB_NOTEXIST_PAGERIP = 10049;

    // 進捗ファイルの保存に失敗
    public static final int ERR_FAILEDTO_SAVEPROGRESSFILE = 10050;

    // submitキャンセルされた方
    public static final int ERR_CANCEL_PROGRESS = 10051;

    // 数値文字列の変換に失敗しました
    public static final int ERR_FAILEDTO_RANGE_STRING = 10052;

    // ファイル、フォルダの削除に失敗しました
    public static final int ERR_FAILEDTO_REMOVE_FILE_OR_DIR = 10053;

    // ファイル、フォルダのリネームに失敗しました
    public static final int ERR_FAILEDTO_RENAME_FILE_OR_DIR = 10054;

    // 変換失敗詳細はログ参照
    public static final int ERR_FAILEDTO_IMPORT_HF_INS_PROCESS = 10055;

    // ファイル、フォルダの移動に失敗しました
    public static final int ERR_FAILEDTO_MOVE_FILE_OR_DIR = 10056;

    /*
     * ロードバランシングエラー番号
     */
    // 設定ファイルの読み込みに失敗しました。
    public static final int RCERR_FAILEDTOLOAD_CONFIG = 10700;

    // 認識されないURLパラメータです。
    public static final int RCERR_UNKNOWN_URL_PARAMETER = 10701;

    // HttpGetに失敗しました。
    public static final int RCERR_FAILEDTO_HTTPGET = 10702;

    // ロードバランシングが使用できません。
    public static final int RCERR_CANNOTUSED_LOADBALANCE = 10703;

    // 不明なデバイスタイプです。
    public static final int RCERR_UNKNOWN_DEVICE_TYPE = 10704;

    // 不明なホスト名です。
    public static final int RCERR_UNKNOWN_HOST = 10705;

    // 不明なロードバランシング時のSubmitURLです。
    public static final int RCERR_UNKNOWN_LOADBALANCE_SUBMITURL = 10706;

    // URLが登録されていません。
    public static final int RCERR_NOTREGIST_LOCATIONMAP_SUBMITHOST = 10707;

    // RIPサーバと接続されていません。
    public static final int RCERR_NOT_CONNECT_SERVER = 10708;

    /*
     * JobMgr関連のエラー番号
     */
    // 不正なレスポンス
    public static final int ERR_JOBMGR_BADRESPONSE = 10100;

    // JobRootListに対して許可されていない操作
    public static final int ERR_JOBMGR_JOBROOT_ILLEGALOPERATION = 10101;

    // 指定したJobRootNameが存在する
    public static final int ERR_JOBMGR_EXIST_JOBROOTNAME = 10102;

    // 指定したJobNameが存在する
    public static final int ERR_JOBMGR_EXIST_JOBNAME = 10103;

    // 指定したJobRootIDが存在しない
    public static final int ERR_JOBMGR_NOTEXIST_JOBROOTID = 10105;

    // ディレクトリが存在しない
    public static final int ERR_JOBMGR_NOTEXIST_DIR = 10106;

    // フォルダ名の生成に失敗しました
    public static final int ERR_JOBMGR_FAILEDTOCREATE_FOLDERNAME = 10107;

    // ユニークなジョブIDの生成に失敗しました
    public static final int ERR_JOBMGR_FAILEDTOCREATE_JOBID = 10108;

    // ディレクトリを作成に失敗しました
    public static final int ERR_JOBMGR_FAILEDTOMKDIR = 10109;

    // ディレクトリを削除に失敗しました
    public static final int ERR_JOBMGR_FAILEDTOREMOVEDIR = 10110;

    // ディレクトリのリネームに失敗しました
    public static final int ERR_JOBMGR_FAILEDTORENAMEDIR = 10111;

    // ディレクトリのコピーに失敗しました
    public static final int ERR_JOBMGR_FAILEDTOCOPYDIR = 10112;

    // ユニークなジョブルートIDの生成に失敗しました
    public static final int ERR_JOBMGR_FAILEDTOCREATE_JOBROOTID = 10113;

    // ユニークなグループIDの生成に失敗しました
    public static final int ERR_JOBMGR_FAILEDTOCREATE_GROUPID = 10114;

    // 接続先フォルダ配下のフォルダの削除に失敗しました
    public static final int ERR_JOBMGR_FAILEDTOREMOVEFOLDER_EXT_CHILD = 10115;

    // ジョブプロパティのShareLockに失敗しました。
    public static final int ERR_COMMGR_FAILEDTO_SETJOBPROPERTY_SH_LOCK = 10116;

    // ジョブプロパティのExclusiveLockに失敗しました。
    public static final int ERR_COMMGR_FAILEDTO_SETJOBPROPERTY_EX_LOCK = 10117;

    // ジョブプロパティのチェックインに失敗しました。
    public static final int ERR_COMMGR_PRECHECKERR_JOBPROPERTYCHECKIN = 10118;

    // グループのディレクトリを移動に失敗しました
    public static final int ERR_JOBMGR_FAILEDTOMOVEGROUPFOLDER = 10119;

    // 外部接続のジョブルートと配下の情報が不正です
    public static final int ERR_JOBMGR_NOTEXIST_EXTERNAL_JOBROOTID = 10120;

    // ディレクトリを移動に失敗しました
    public static final int ERR_JOBMGR_FAILEDTOMOVEDIR = 10123;

    // 内部使用フォルダの削除に失敗しました
    public static final int ERR_JOBMGR_DELETE_HFUSE_TICKET = 10125;
    // 内部使用フォルダの編集に失敗しました
    public static final int ERR_JOBMGR_EDIT_HFUSE_TICKET = 10126;

    // 自動出力使用フォルダの削除に失敗しました
    public static final int ERR_JOBMGR_DELETE_AUTOOUTUSE_TICKET = 10127;
    // 自動出力使用フォルダの編集に失敗しました
    public static final int ERR_JOBMGR_EDIT_AUTOOUTUSE_TICKET = 10128;

    // あるジョブルートに格納しようとしたジョブのRIPタイプが異なる
    public static final int ERR_JOBMGR_DIFFERENT_RIP_TYPE = 10129;

    // ホットフォルダ管理ファイルが存在しません。
    public static final int ERR_JOBMGR_HF_JOBPROPERTY_NOT_EXIST = 10130;

    // ホットフォルダ管理ファイルの操作に失敗しました。
    public static final int ERR_JOBMGR_HF_FAILDTO_FILEOPERATION = 10131;

    // 指定したフォルダはロックされています
    public static final int ERR_JOBMGR_OPERATION_LOCKED = 10141;

    // TF3ジョブ追加したテンプレートのみ設定可能
    public static final int ERR_JOBMGR_TEMPLATE_ONLY_TF3JOB = 10142;

    // 既にジョブテンプレートが設定されている
    public static final int ERR_JOBMGR_TEMPLATE_ALREADY_SETTING = 10143;

    // OptMgr関連のエラー番号
    // 画像データの最適化処理に失敗しました。
    public static final int ERR_OPTIMIZE_SUBMIT_TICKET = 10144;
    // 存在しないコンテンツに対する画像データの最適化
    public static final int ERR_OPTIMIZE_HOLD_CONTENTS = 10145;

    /*
     * FinMgr関連のエラー番号
     */
    // 対応していないデータです。（未確認のバージョン番号）
    public static final int ERR_FINMGR_NOTSUPPORT_DATA = 10150;

    // JobImportフォルダが存在しません。
    public static final int ERR_FINMGR_NOTEXIST_IMPORT_FOLDER = 10151;

    // 内部エクスポートフォルダが存在します。
    public static final int ERR_FINMGR_EXIST_EXPORT_FOLDER = 10152;

    // 内部インポートデータが存在します。
    public static final int ERR_FINMGR_EXIST_IMPORT_DATA = 10153;

    // TF2ジョブが存在しています
    public static final int ERR_FINMGR_EXIST_TF2JOB = 10154;

    // 対応していないデータです。（未確認のバージョン番号）
    public static final int ERR_TF2IMP_NOTSUPPORT_DATA = 10155;

    // 一時フォルダの作成に失敗しました
    public static final int ERR_TF2IMP_FAILED_MAKE_TEMP = 10156;

    // 解凍に失敗しました、ディスクの空き容量を確認してください
    public static final int ERR_TF2IMP_FAILED_EXTRACT = 10157;

    // データの移動に失敗しました
    public static final int ERR_TF2IMP_MOVE_DATA = 10158;

    // データの不備あり
    public static final int ERR_TF2IMP_CONV_ERR = 10159;

    // 同名の既存ジョブ有り
    public static final int ERR_TF2IMP_CONV_OLDJOB = 10160;

    // tarが見つかりません
    public static final int ERR_FINCMP_NOTFOUND_TAREXE = 10161;

    // tarコマンド失敗しました
    public static final int ERR_FINCMP_FAILD_TARPROCESS = 10162;

    // テンポラリフォルダの作成に失敗しました
    public static final int ERR_FINCMP_FAILED_MAKE_TEMP = 10163;

    // 分割TAR.GZファイルの作成に失敗
    public static final int ERR_FINCMP_FAILED_MAKE_GF = 10164;

    // TARサイズが2G以上
    public static final int ERR_FINCMP_FAILED_TAR_OVER2G = 10165;

    // 非対応のエクスポート
    // TAR形式のジョブテンプレートジョブのエクスポートに非対応です
    public static final int ERR_FINMGR_EXPORT_JOBTEMPLATE = 10166;

    // ベリファイエラー
    public static final int ERR_FINMGR_VERIFYERR_TAR = 10167;

    // インポートしようとしたジョブルートと異なるRIPタイプのジョブが存在した為インポートを中止しました
    public static final int ERR_FINMGR_IMP_DIFF_JOBROOT_RIPTYPE = 10168;

    /*
     * ロードバランス時の保守関連
     */
    // コンテンツ状態不正で接続フォルダの保守に失敗しました
    public static final int ERR_MAINTE_UNLOCK_ILLEGAL_STATE_CNT = 10170;

    // ページ状態不正で接続フォルダの保守に失敗しました
    public static final int ERR_MAINTE_UNLOCK_ILLEGAL_STATE_PAGE = 10171;

    // サーフェス状態不正で接続フォルダの保守に失敗しました
    public static final int ERR_MAINTE_UNLOCK_ILLEGAL_STATE_IMP = 10172;

    // 不正なジョブ(自身が保持しないジョブに対する処理)
    public static final int ERR_MAINTE_ILLEGAL_JOB = 10180;

    // チケット再作成に失敗しました
    public static final int ERR_MAINTE_REMAKE_TICKET_DIR = 10181;

    /*
     * (10200 - 10299)
     */
    // CtsMgr関連のエラー番号
    // 既にファイルが存在している
    public static final int ERR_CTSMGR_SAMECONTENTSALREADYEXISTS = 10200;
    // 指定したフォルダが存在しない
    public static final int ERR_CTSMGR_FAILEDTOMKDIR = 10201;
    // ファイル移動失敗
    public static final int ERR_CTSMGR_FAILEDTOMOVEFILE = 10202;
    // ContentsListXMLファイルの読み込みに失敗しました
    public static final int ERR_CTSMGR_FAILEDTOLOADCONTENTSLISTXML = 10203;
    // コンテンツの削除に失敗しました
    public static final int ERR_CTSMGR_FAILEDTOREMOVECONTENT = 10205;

    /*
     * (ContentsXMLファイルの読み込みに失敗しました）
     */
    public static final int ERR_CTSMGR_FAILEDTOLOADCONTENTXML = 10206;

    // 指定したコンテンツのcontents.xmlファイルが存在しない
    public static final int ERR_CTSMGR_NOSUCH_CONTENTFILE = 10208;

    // TRP化に失敗した
    public static final int ERR_CTSMGR_FAILEDTOTOTRP = 10209;

    // ページステータスの設定に失敗した
    public static final int ERR_CTSMGR_FAILEDTO_SETPAGESTATUS = 10210;

    // チケットディレクトリの作成に失敗した
    public static final int ERR_CTSMGR_FAILEDTO_MAKETICKETFOLDER = 10211;

    // チケットファイルのコピーに失敗した
    public static final int ERR_CTSMGR_FAILEDTO_COPYTICKETFILE = 10212;

    // 指定したページ番号が正しくない
    public static final int ERR_CTSMGR_BADPAGENO = 10213;

    // コンテンツステータスの設定に失敗した
    public static final int ERR_CTSMGR_FAILEDTO_SETCONTENTSTATUS = 10214;

    // パーミッションがない
    public static final int ERR_CTSMGR_PERMISSION_ERROR = 10215;

    // Page単位のチェックイン処理で不整合が発生した
    public static final int ERR_CTSMGR_CHECKINERR_PAGECHECKIN = 10220;

    // 指定したコンテンツ情報がサーバ上のマップで見つからない場合はエラー
    public static final int ERR_CTSMGR_CONTENT_DELETED_OR_BROKEN = 10221;

    // コンテンツ情報がサーバ上のマップで見つからない場合はエラー
    public static final int ERR_CTSMGR_NOTEXIST_PAGE = 10222;

    // コンテンツ登録に失敗した
    public static final int ERR_CTSMGR_FAILEDTO_ENTRY_CONTENT = 10223;

    // TF2コンテンツのジョブインポートに失敗した
    public static final int ERR_CTSMGR_FAILEDTO_IMPORT_TF2CONTENT = 10225;

    // mergeinfo.xmlファイルが存在しない
    public static final int ERR_CTSMGR_NOTEXIST_MERGEINFOFILE = 10226;

    // コンテンツロックの設定に失敗した
    public static final int ERR_CTSMGR_FAILEDTO_SETCONTENTLOCK = 10227;

    // イベント情報の取得に失敗した
    public static final int ERR_CTSMGR_FAILEDTO_GETEVENTINFO = 10228;

    // コンテンツのサブミットに失敗
    public static final int ERR_CTSMGR_FAILEDTO_SUBMIT_CONTNET = 10229;

    // ページのサブミットに失敗
    public static final int ERR_CTSMGR_FAILEDTO_SUBMIT_PAGE = 10230;

    // 情報ファイルが存在しない
    public static final int ERR_CTSMGR_NOTEXIST_INFOFILE = 10231;

    // コンテンツファイルが存在しない
    public static final int ERR_CTSMGR_NOTEXIST_CONTENTFILE = 10232;

    // コンテンツ中断に失敗
    public static final int ERR_CTSMGR_FAILEDTO_ABORT_CONTENT_TICKET = 10233;

    // コンテンツ削除に失敗
    public static final int ERR_CTSMGR_FAILEDTO_REMOVE_CONTENT = 10234;

    // ページチケット登録に失敗
    public static final int ERR_CTSMGR_FAILEDTO_ENTRY_PAGE_TICKET = 10235;

    // リカバー時に失敗
    public static final int ERR_CTSMGR_STOP_RECOVER = 10236;

    // 指定したプルーフページは既に承認済みのジョブに含まれているため新規ページでマージ、差替えが出来ないエラー
    public static final int ERR_CTSMGR_FAILEDTO_APPROVE = 10237;

    // 指定した成果物は承認されていない。（指定した成果物がどのプルーフとも交点を持たない）差替えエラー
    public static final int ERR_CTSMGR_FAILEDTO_UNAPPROVE = 10238;

    // OKプルーフ処理で失敗
    public static final int ERR_CTSMGR_FAILEDTO_OKPROOF = 10239;

    // キャンセルプルーフ処理で失敗
    public static final int ERR_CTSMGR_FAILEDTO_CANCELPROOF = 10240;

    // ページチェックアウトに失敗
    public static final int ERR_CTSMGR_FAILEDTO_CHECKOUT_PAGE = 10241;

    // ページチェックインに失敗
    public static final int ERR_CTSMGR_FAILEDTO_CHECKIN_PAGE = 10242;

    // コンテンツ終了に失敗
    public static final int ERR_CTSMGR_FAILEDTO_END_CONTENT_TICKET = 10243;

    // ページ終了に失敗
    public static final int ERR_CTSMGR_FAILEDTO_END_PAGE_TICKET = 10244;

    // ページ中断に失敗
    public static final int ERR_CTSMGR_FAILEDTO_ABORT_PAGE_TICKET = 10245;

    // コンテンツリカバーに失敗
    public static final int ERR_CTSMGR_FAILEDTO_RECOVER_CONTENT_TICKET = 10246;

    // ページリカバーに失敗
    public static final int ERR_CTSMGR_FAILEDTO_RECOVER_PAGE_TICKET = 10247;

    // 仮成果物をサブミットしようとした
    public static final int ERR_CTSMGR_NOT_ALLOWEDTO_SUBMIT_VIRTUALTRP = 10248;

    // Mac or Windowsでの保存に対応しない長いファイル名を指定された
    public static final int ERR_CTSMGR_TOOLONG_FILENAME = 10249;

    // ダミー成果物を出力しようとした
    public static final int ERR_CTSMGR_NOTALLOWEDTO_CHECKOUT_DUMMYTRP = 10250;

    // コンテンツの送信に失敗した
    public static final int ERR_CTSMGR_FAILEDTO_SEND_CONTENT = 10251;

    // TRP化に失敗した（最適化による削除で発生）
    public static final int ERR_CTSMGR_FAILEDTOTOTRP_TRPDELETEDBYOPTIMIZE = 10252;

    // コンテンツの再投入に失敗した（最適化による削除で発生）
    public static final int ERR_CTSMGR_FAILEDTORESUBMIT_CONTENTDELETEDBYOPTIMIZE = 10253;

    // エントリーチケットの再投入に失敗した（最適化による削除で発生）
    public static final int ERR_CTSMGR_FAILEDTORESUBMIT_ENTRYTICKETDELETEDBYOPTIMIZE = 10254;

    // FileListファイルの読み込みに失敗した
    public static final int ERR_CTSMGR_FAILEDTO_LOAD_LISTFILE = 10255;

    // FileListファイルにないページファイルを登録しようとした
    public static final int ERR_CTSMGR_NO_EXIST_FILE_IN_LISTFILE = 10256;

    // 指定された成果物が取り扱い不能な拡張子の場合
    public static final int ERR_CTSMGR_FAILED_FILE_TYPE = 10257;

    // 指定した成果物ファイルがContentsList.xml内に存在しない場合
    public static final int ERR_CTSMGR_NOTFOUND_CNTXML_RESTORE_OK = 10260;

    // 続行時の型エラー差し戻し処理
    public static final int ERR_CTSMGR_NOTFOUND_CNTXML_RESTORE_NG = 10261;

    // すでにバージョニングされているページに対して、
    // バージョニングに関するinvのデータが与えられていない
    public static final int ERR_CTSMGR_NOTFOUND_VERSIONING_PARAM = 10270;

    // すでにバージョニングされているページに対して、
    // 指定されたバージョニングような処理が実行できなかった
    public static final int ERR_CTSMGR_VERSIONING_FAILED_PROCESS = 10271;

    // ページチェックイン・アウトやOK・NGプルーフで動的印刷時にレイヤー情報更新で不整合が発生した
    public static final int ERR_CTSMGR_UPDATE_LAYERINFO_CHECK = 10280;

    /*
     * PageAssignerMgr関連のエラー番号
     */

    // ページアサイメントファイルの読み込みに失敗しました
    public static final int ERR_PAGEMGR_FAILEDTOLOADPAGEASSIGNMENTXML = 10301;

    // ページアサイメントファイルの保存に失敗しました
    public static final int ERR_PAGEMGR_FAILEDTOSAVEPAGEASSGINMENTXML = 10302;

    // ページアサイメントファイルにインサートをしようとしたら失敗しました
    public static final int ERR_PAGEMGR_FAILEDTOINSERT = 10304;

    // ページアサイメントファイルの削除に失敗しました
    public static final int ERR_PAGEMGR_FAILEDTODELETE = 10305;

    // ページアサイメントファイルにアサイメントしようとしたら失敗しました
    public static final int ERR_PAGEMGR_FAILEDTOASSIGN = 10306;

    // 指定したページのロックに失敗した
    public static final int ERR_PAGEMGR_FAILEDTO_LOCK = 10312;

    // 指定したページのアンロックに失敗した
    public static final int ERR_PAGEMGR_FAILEDTO_UNLOCK = 10313;

    // 既に同じコンテンツにより予約されている
    public static final int ERR_PAGEMGR_ALREADYRESERVED = 10314;

    // 既に違うコンテンツにより予約されている
    public static final int ERR_PAGEMGR_ALREADYRESERVED_OTHERCONTENT = 10315;

    // PageAssignerに差し込みを試みたら、失敗しました。
    public static final int ERR_PAGEMGR_FAILEDTO_PAGEASSIGNER = 10317;

    // ページの範囲指定に不備
    public static final int ERR_PAGEMGR_RANGE_SPECIFICATION = 10318;

    // 既にPageAssignerに差し込み済み
    public static final int ERR_PAGEMGR_ALREADYASSIGNED = 10319;

    // 既に同じコンテンツによりロックされている
    public static final int ERR_PAGEMGR_PAGELOCKED = 10320;

    // 既に違うコンテンツにより予約されている
    public static final int ERR_PAGEMGR_PAGERESERVED = 10321;

    // SpreadBaseEdgeの変更しようとして失敗した
    public static final int ERR_PAGEMGR_WRONG_SPREADBASEEDGE = 10322;

    // コンテンツ側のアサイン状態フラグのアップデートに失敗した
    public static final int ERR_PAGEMGR_FAILEDTOUPDATECONTENTSASSIGNFLG = 10324;

    // 指定した状況のPageAssgimentがメモリー上に存在しない
    public static final int ERR_PAGEMGR_NOTEXIST_PAGEASSIGN_ONMEMORY = 10325;

    // 指定したリストのロックに失敗した
    public static final int ERR_PAGEMGR_FAILEDTO_LOCK_ALL = 10326;

    // 指定したリストのアンロックに失敗した
    public static final int ERR_PAGEMGR_FAILEDTO_UNLOCK_ALL = 10327;

    // コンテンツ情報の取得に失敗
    public static final int ERR_PAGEMGR_FAILEDTO_GET_CONTENTS_INFO = 10328;

    // 指定したページが影響を与えるロックのリストにすでに存在する
    public static final int ERR_PAGEMGR_PAGE_WITH_INFLUENCE_LOCKS = 10329;

    // 指定したページが影響を与える予約のリストにすでに存在する
    public static final int ERR_PAGEMGR_PAGE_WITH_INFLUENCE_RESERVES = 10330;

    // 現在の状態で変化が許されないページに対して変化を見ようとした
    public static final int ERR_PAGEMGR_FAILEDTO_STATETRANSITION = 10331;

    // OKページの状態変化において失敗
    public static final int ERR_PAGEMGR_FAILEDTO_STATETRANSITION_FOR_OKPROOF = 10332;

    // CANCELページのロック解除において失敗
    public static final int ERR_PAGEMGR_FAILEDTO_UNLOCK_FOR_CANCELPROOF = 10333;

    // 提供スケルトンテンプレートを変更しようとした
    public static final int ERR_PAGEMGR_SURFACE_PROOFED = 10334;

    // プルーフ用ページに対するロック処理において多重ロック
    public static final int ERR_PAGEMGR_FAILEDTO_LOCK_FOR_PROOF = 10335;

    // 指定したPageInfoXMLの異なるサイズのページに対して、プルーフ指定を行った
    public static final int ERR_PAGEMGR_NOT_SAME_SIZE_PROOFPAGE = 10336;

    // PAGEリストの変更に失敗しました
    public static final int ERR_PAGEMGR_FAILEDTO_CHANGE_PAGELIST = 10337;

    // 差し込みがスキップ扱いになっている
    public static final int INFO_PAGEMGR_HAVE_SKIP_PAGE = 10338;

    /*
     * WorkManager関連のエラー番号
     */

    // 実行情報ファイルの読み込みに失敗しました
    public static final int ERR_WORKMGR_FAILEDTOLOADPROCJOBRECORDXML = 10400;

    // 情報ファイルの読み込みに失敗しました
    public static final int ERR_WORKMGR_FAILEDTOLOADINFOFILE = 10401;

    // 事業所IDを元にユニークな内部成果物IDの生成に失敗しました。
    public static final int ERR_WORKMGR_FAILEDTOCREATE_ID = 10402;

    // 作業一覧ファイルの保存に失敗しました。
    public static final int ERR_WORKMGR_FAILEDTOSAVE_WORKLISTXML = 10404;

    // リンクされた作業一覧ファイルの保存に失敗しました。
    public static final int ERR_PAGEMGR_FAILEDTOSAVE_LINKEDWORKLISTXML = 10406;

    // 対応する実行順序ファイルの読み込みに失敗しました。
    public static final int ERR_WORKMGR_FAILEDTOLOADPROCJOBORDERXML = 10407;

    // 対応する実行ジョブアクションファイルの読み込みに失敗しました。
    public static final int ERR_WORKMGR_FAILEDTOLOAD_JOBACTION = 10409;

    // FlowCenterからは処理しない
    public static final int ERR_WORKMGR_RECIEVE_FROM_FLOWCENTER = 10410;

    // すでにサブミットリクエストを受理している
    public static final int ERR_WORKMGR_STARING_SUBMIT_HOST = 10411;

    /*
     * ImposeManager関連のエラー番号
     */
    // imposition.xmlの読み込みに失敗しました。
    public static final int ERR_IMPMGR_FAILEDTOLOADJOBIMPOSITIONXML = 10500;

    // imposition.xmlの保存に失敗しました。
    public static final int ERR_IMPMGR_FAILEDTOSAVEJOBIMPOSITIONXML = 10501;

    // サーフェスのマークマップに差し込む色分け情報が差し替えに
    // 失敗しました
    public static final int ERR_IMPMGR_FAILEDTOCHANGECOLORINFO = 10502;

    // マークの座標とオフセットの結合に失敗しました
    public static final int ERR_IMPMGR_FAILEDTOCALCOFFSET = 10503;

    // サーフェスの傾きや位置調整値を算出できませんでした
    public static final int ERR_IMPMGR_LAYOUTCREATERFORJOB = 10504;

    // ImpLayerのロックに失敗
    public static final int ERR_IMPMGR_FAILEDTO_LOCK = 10505;

    // ImpLayerのアンロックに失敗
    public static final int ERR_IMPMGR_FAILEDTO_UNLOCK = 10506;

    // タイル用ファイルのコピーに失敗
    public static final int ERR_IMPMGR_FAILEDTO_COPYLAYOUTFILE = 10507;

    // 出力チケットのコピーに失敗
    public static final int ERR_IMPMGR_FAILEDTO_COPYOUTPUTTICKET = 10508;

    // サブミットに失敗
    public static final int ERR_IMPMGR_FAILEDTO_SUBMITTICKET = 10509;

    // 既にサブミットされていた
    public static final int ERR_IMPMGR_ALREADYSUBMITTICKET = 10510;

    // ImpLayerの状態変化に失敗
    public static final int ERR_IMPMGR_FAILEDTO_STATETRANSITION = 10511;

    // 複製チケットの破棄に失敗
    public static final int ERR_IMPMGR_FAILEDTO_FLUSHTICKET = 10512;

    // 指定したタイル用ファイルが既に存在しない
    public static final int ERR_IMPMGR_FAILEDTO_DELETELAYOUTFILE = 10513;

    // Proof指定時にエラー
    public static final int ERR_IMPMGR_FAILEDTO_PROOF = 10514;

    // CancelProof指定時にエラー
    public static final int ERR_IMPMGR_FAILEDTO_CANCELPROOF = 10515;

    // 既に受けつけていない
    public static final int ERR_IMPMGR_FAILEDTO_NOTAPPROVE = 10516;

    // 割り付け情報の取得に失敗
    public static final int ERR_IMPMGR_FAILEDTO_GET_IMPROPERTYINFO = 10517;

    // 面付けjdfの生成に失敗
    public static final int ERR_IMPMGR_FAILEDTO_CREATE_SURFACE_IMPJDF = 10518;

    // 面付けjdfの再生成に失敗
    public static final int ERR_IMPMGR_FAILEDTO_REMAKE_SURFACE_IMPJDF = 10519;

    // 面付けjdfの保存に失敗
    public static final int ERR_IMPMGR_FAILEDTO_SAVE_SURFACE_IMPJDF = 10520;

    // JobImpositionがメモリー上に存在しない
    public static final int ERR_IMPMGR_NOTEXIST_JOBIMPOSITION_ONMEMORY = 10521;

    // 指定された面付け情報はロックされている（更新不可）
    public static final int ERR_IMPMGR_SURFACE_LOCKED = 10522;

    // 指定した面付け用コンテンツの全登録に失敗
    public static final int ERR_IMPMGR_FAILEDTO_LOCK_ALL = 10523;

    // 指定した面付け用コンテンツの全登録解除に失敗
    public static final int ERR_IMPMGR_FAILEDTO_UNLOCK_ALL = 10524;

    // 面付けチケットでないジョブに対して面付けに関する操作
    public static final int ERR_IMPMGR_NOT_IMPOSITION_TEMPLATE = 10525;

    // 状態遷移エラー（Proof）
    public static final int ERR_IMPMGR_STATETRANSITION_FOR_PROOF = 10526;

    // 状態遷移エラー（キャンセルProof）
    public static final int ERR_IMPMGR_STATETRANSITION_FOR_CANCELPROOF = 10527;

    // 状態遷移エラー（面付けチケット取消）
    public static final int ERR_IMPMGR_STATETRANSITION_FOR_CANCELTICKET = 10528;

    // 状態遷移エラー（面付けチケットサブミット）
    public static final int ERR_IMPMGR_STATETRANSITION_FOR_SIBMITTICKET = 10529;

    // AllPDF対応 面付け用素材にPDF以外のものを設定
    public static final int ERR_IMPMGR_NOT_ALL_PDF = 10530;

    // 面付けにIMPチケットが含まれていた場合のエラー
    public static final int ERR_IMPMGR_HAVE_VIRTUALTRP_IN_SURFACE = 10531;

    // プルーフ時にロックに失敗
    public static final int ERR_IMPMGR_FAILEDTO_PROOF_FORLOCK = 10532;

    // キャンセルプルーフ時にロック解除に失敗
    public static final int ERR_IMPMGR_FAILEDTO_CANCELPROOF_FORLOCK = 10533;

    // 面付けチケットサブミット時にロック解除に失敗
    public static final int ERR_IMPMGR_FAILEDTO_SUBMITTICKET_BYLOCK = 10534;

    // 面付け情報の変更に失敗
    public static final int ERR_IMPMGR_FAILEDTO_CHANGE_IMPOSITION = 10535;

    // 面付け情報からレイアウト情報の作成に失敗
    public static final int ERR_IMPMGR_FAILEDTO_GET_LAYOUT_INFO_FROM_IMP = 10536;

    // 面付け範囲サイズオーバー（警告レベル）
    public static final int WARNING_IMPMGR_ENABLE_IMP_RANGE_OVER = 10599;

    // 面付け時の自動プルーフ設定に失敗
    public static final int ERR_IMPMGR_FAILEDTO_AUTO_SUBMIT = 10537;

    // 面付け変更のUNDOに失敗
    public static final int ERR_IMPMGR_FAILEDTO_CHANGE_IMPOSITION_UNDO = 10538;

    // 未サポートIJDFバージョン指定（TF2）
    public static final int ERR_IMPMGR_NOTSUPPORT_IJDFVERSION_TF2 = 10539;

    // 未サポートIJDFバージョン指定（TF3）
    public static final int ERR_IMPMGR_NOTSUPPORT_IJDFVERSION_TF3 = 10540;

    // サーフェスの更新に失敗
    public static final int WARNING_IMPMGR_FAILEDTO_UPDATE_SURFACEJDF = 10541;

    // サーフェスに登録された成果物情報が取得できない
    public static final int ERR_IMPMGR_FAILEDTO_GET_CONTENT_INFO_IN_SURFACE = 10542;

    // 面付けジョブのインポート時に、コピー元の媒体と装置のジョブルートのデフォルトチケットが取得できない場合
    public static final int ERR_IMPMGR_NOT_FOUND_DEF_TICKET_FOR_IMPORT_IMP = 10543;

    /*
     * NativeSubMiterr関連のエラー番号
     */
    // 範囲指定が異常で失敗
    public static final int ERR_NSUBMIT_RANGE_ERR = 10600;
    // 最適化チケットの作成に失敗
    public static final int ERR_NSUBMI_MAKE_TICKET = 10601;

    /**
     * Set by every constructor and returned by getErrorCode. setErrorCode can replace it later,
     * but the message built from the original code does not change with it. After new
     * ServiceImplException(10003) and setErrorCode(10005), getErrorCode returns 10005 while
     * getMessage still reads ERR_NOTEXIST_JOB.
     */
    private int mErrorCode;

    /**
     * Starts as an empty string, so the code-only constructor leaves a non-null detail. The other
     * constructors and setErrorDetail overwrite it with whatever they receive. That can be null,
     * for example when a null detail is passed or the wrapped throwable has no message.
     */
    private String mErrorDetail = "";

    /**
     * No constructor sets this field, so it stays -1 until setOperationID is called.
     * getOperationID therefore returns -1 whenever no operation has been recorded.
     */
    private int mOperationID = -1;

    /**
     * Starts as "Error" and changes only through setType, which stores any string. Neither the
     * message nor toString reads it, so the value is visible only through getType.
     */
    private String mType = "Error";

    /**
     * エラーコードを元にエラーの理由を取得する。
     *
     * @param errorCode エラーコード
     * @return errorReason エラーの理由
     */
    public static String getErrorReason(int errorCode) {
        // Maps a code to the exact name of its constant as a string literal. The case labels are
        // the constants, but the names returned are literals, so renaming a constant needs the
        // matching string edited by hand, or the message and the constant drift apart. Two
        // constants with the same value would not compile, because duplicate case labels are
        // rejected.
        String retErrorReason = "Unknown Error";

        /*
         * エラーコードに応じたエラー理由だったら、代入する。
         */
        switch (errorCode) {
            /*
             * デバイス関係エラー
             */
            case ERR_NOTEXIST_JOBROOTLIST:
                // 10000 is the lowest declared code and opens the device band, whose labels run
                // without a gap from 10000 to 10012.
                retErrorReason = "ERR_NOTEXIST_JOBROOTLIST";
                // Each break ends its case. If this one were removed, 10000 would fall through
                // into the next label and come back as ERR_NOTEXIST_JOBROOT instead of its own
                // name.
                break;

            // 10001 is matched by value alone. The label's place in this list has no effect on
            // which case is chosen for a given code.
            case ERR_NOTEXIST_JOBROOT:
                retErrorReason = "ERR_NOTEXIST_JOBROOT";
                break;

            // 10002 maps to the literal below. The text must match the constant's identifier
            // exactly, because nothing derives it from the name.
            case ERR_NOTEXIST_JOBLIST:
                retErrorReason = "ERR_NOTEXIST_JOBLIST";
                break;

            // 10003 is the code used in the toString example further down, where this literal
            // appears as the [detail] part.
            case ERR_NOTEXIST_JOB:
                retErrorReason = "ERR_NOTEXIST_JOB";
                break;

            // 10004 is immediately followed by 10005, which is declared among the HTTP constants
            // at the top but handled in this band because of its value.
            case ERR_NOTEXIST_JOBCOMPONENT:
                retErrorReason = "ERR_NOTEXIST_JOBCOMPONENT";
                break;

            // ERR_NOTEXIST_CONTENT has the value 10005, so it belongs here between 10004 and
            // 10006. ERR_NOSUCH_CONTENT shares the same source description but is the separate
            // code 10912, handled near the end, and its message text differs.
            case ERR_NOTEXIST_CONTENT:
                retErrorReason = "ERR_NOTEXIST_CONTENT";
                break;

            // 10006 and 10007 form a load/save pair. They are separate labels, so each failure
            // keeps its own message.
            case ERR_FAILEDTOLOADXML:
                retErrorReason = "ERR_FAILEDTOLOADXML";
                break;

            // 10007 yields ERR_FAILEDTOSAVEXML. A caller comparing messages must use this exact
            // literal, not the Japanese description.
            case ERR_FAILEDTOSAVEXML:
                retErrorReason = "ERR_FAILEDTOSAVEXML";
                break;

            // 10008 to 10010 are load failures for three different list files. Each returns its
            // own name, so the message identifies which file failed.
            case ERR_FAILEDTOLOAD_JOBROOTLISTXML:
                retErrorReason = "ERR_FAILEDTOLOAD_JOBROOTLISTXML";
                break;

            case ERR_FAILEDTOLOAD_JOBLISTXML:
                retErrorReason = "ERR_FAILEDTOLOAD_JOBLISTXML";
                break;

            // 10010 is the contents-list load failure of the device band. The contents band has
            // its own code for a similar load, 10203, and the two produce different messages.
            case ERR_FAILEDTOLOAD_CONTENTSLISTXML:
                retErrorReason = "ERR_FAILEDTOLOAD_CONTENTSLISTXML";
                break;

            // 10011 yields ERR_BADPARAMETER. For example, new ServiceImplException(10011) has that
            // as getMessage and an empty getErrorDetail.
            case ERR_BADPARAMETER:
                retErrorReason = "ERR_BADPARAMETER";
                break;

            // 10012 is the last label before a gap in the device band.
            case ERR_FAILEDTOPARSEJMF:
                // Nothing is labelled 10013, so getErrorReason(10013) passes every case, reaches
                // the empty default and returns "Unknown Error".
                retErrorReason = "ERR_FAILEDTOPARSEJMF";
                break;

            // 10014 resumes the device run, which continues unbroken up to 10023. The returned
            // literal copies the declared identifier letter for letter, so any matching on it must
            // use those same letters.
            case ERR_FAILEDTOLOAD_JOBPEOPERTY:
                retErrorReason = "ERR_FAILEDTOLOAD_JOBPEOPERTY";
                break;
            // 10015 has no blank line before it, but it is still a separate case ended by its own
            // break.
            case ERR_FAILEDTOLOAD_PAGEASSGINMENTXML:
                retErrorReason = "ERR_FAILEDTOLOAD_PAGEASSGINMENTXML";
                break;

            // 10016 and 10017 report load failures for two different information files and map to
            // two distinct names.
            case ERR_FAILEDTOLOAD_USERINFOLIST:
                retErrorReason = "ERR_FAILEDTOLOAD_USERINFOLIST";
                break;

            case ERR_FAILEDTOLOAD_LEVELINFOLIST:
                retErrorReason = "ERR_FAILEDTOLOAD_LEVELINFOLIST";
                break;

            // 10018 yields ERR_NOTEXIST_JOBUSER. It is separate from 10038 further down, which
            // covers a job submitted with an unknown user.
            case ERR_NOTEXIST_JOBUSER:
                retErrorReason = "ERR_NOTEXIST_JOBUSER";
                break;

            // 10019 keeps the name ERR_NOTEXIST_JOBLEVEL. By the declared description it is used
            // when a job's level is too low, so the name alone is not the whole meaning.
            case ERR_NOTEXIST_JOBLEVEL:
                retErrorReason = "ERR_NOTEXIST_JOBLEVEL";
                break;

            // 10020 and 10021 sit on adjacent labels with no blank line between them, yet each
            // break still isolates its own result.
            case ERR_DISAPPROVECOMMAND:
                retErrorReason = "ERR_DISAPPROVECOMMAND";
                break;
            case ERR_NOTEXIST_DIR:
                retErrorReason = "ERR_NOTEXIST_DIR";
                break;

            // 10022 and 10023 are two load failures for separate hot folder XML files.
            case ERR_FAILEDTOLOAD_HF_PROPERTYXML:
                retErrorReason = "ERR_FAILEDTOLOAD_HF_PROPERTYXML";
                break;

            case ERR_FAILEDTOLOAD_HF_TEMPLATEXML:
                retErrorReason = "ERR_FAILEDTOLOAD_HF_TEMPLATEXML";
                break;

            // 10025 follows 10023 because 10024 is never declared, so getErrorReason(10024) falls
            // to the default and returns "Unknown Error".
            case ERR_NOTEXIST_TICKET:
                retErrorReason = "ERR_NOTEXIST_TICKET";
                break;

            // 10026 is the opposite of 10025 above: one reports that a ticket is missing, the
            // other that it already exists.
            case ERR_EXIST_TICKET:
                retErrorReason = "ERR_EXIST_TICKET";
                break;

            // 10027 is followed directly by 10028 on the next label, and from 10025 to 10056 every
            // value has a case.
            case ERR_FAILEDTO_IMPORTHOTFOLDERTICKET:
                retErrorReason = "ERR_FAILEDTO_IMPORTHOTFOLDERTICKET";
                break;
            // 10028 is matched like any other code. Nothing in this class checks names for
            // forbidden characters; the switch only names the code it is given.
            case ERR_WINDOWS_PROHIBITION_STRING:
                retErrorReason = "ERR_WINDOWS_PROHIBITION_STRING";
                break;
            // チケット分解エラー
            case ERR_FAILEDTO_SPLIT_TICKET:
                // 10029 and 10030 report separate stages of ticket handling, splitting and saving,
                // and keep separate messages.
                retErrorReason = "ERR_FAILEDTO_SPLIT_TICKET";
                break;
            // チケット保存エラー
            case ERR_FAILEDTO_SAVE_TICKET:
                retErrorReason = "ERR_FAILEDTO_SAVE_TICKET";
                break;

            // 作業用ジョブ編集チケットの読込みに失敗した
            case ERR_FAILEDTO_LOAD_WORKTICKET:
                // 10031 yields ERR_FAILEDTO_LOAD_WORKTICKET.
                retErrorReason = "ERR_FAILEDTO_LOAD_WORKTICKET";
                break;

            // コンテンツ登録に失敗
            case ERR_FAILEDTO_INPUTCONTENT:
                // 10032 shares its source description with the contents-band code 10223, but the
                // two values map to different names, ERR_FAILEDTO_INPUTCONTENT here and
                // ERR_CTSMGR_FAILEDTO_ENTRY_CONTENT there.
                retErrorReason = "ERR_FAILEDTO_INPUTCONTENT";
                break;
            // ターゲットURLの実行リソース未指定
            case ERR_NOTEXIST_URL_TARGET:
                // 10033 to 10037 describe problems with target URL parts. Each part has its own
                // code, so the message shows which part was rejected.
                retErrorReason = "ERR_NOTEXIST_URL_TARGET";
                break;
            // ターゲットURLのリソース未指定
            case ERR_NOTEXIST_TARGET_RESOURCE:
                // 10034 maps to ERR_NOTEXIST_TARGET_RESOURCE, while 10037 below maps to
                // ERR_WRONG_TARGET_RESOURCE.
                retErrorReason = "ERR_NOTEXIST_TARGET_RESOURCE";
                break;
            // ターゲットURLのプロセス未指定
            case ERR_NOTEXIST_TARGET_PROCESS:
                // 10035 yields ERR_NOTEXIST_TARGET_PROCESS.
                retErrorReason = "ERR_NOTEXIST_TARGET_PROCESS";
                break;
            // ターゲットURLのページ番号未指定
            case ERR_NOTEXIST_TARGET_PAGENO:
                // 10036 yields ERR_NOTEXIST_TARGET_PAGENO. It differs from the contents-band
                // 10213, which reports a bad page number in contents handling.
                retErrorReason = "ERR_NOTEXIST_TARGET_PAGENO";
                break;
            // ターゲットURLの引数指定が不正
            case ERR_WRONG_TARGET_RESOURCE:
                // 10037 is the one "WRONG" code in the target URL run; the others are "NOTEXIST".
                retErrorReason = "ERR_WRONG_TARGET_RESOURCE";
                break;
            // 存在しないユーザでジョブ投入
            case ERR_FAILDJMF_NOTEXIS_USER:
                // 10038 returns the literal exactly as the identifier is spelled. Changing the
                // spelling in one place only would leave message and constant out of step.
                retErrorReason = "ERR_FAILDJMF_NOTEXIS_USER";
                break;
            // FinishedList.xmlの読み込みに失敗しました
            case ERR_FAILEDTOLOAD_FINISHED_LISTXML:
                // 10039 yields ERR_FAILEDTOLOAD_FINISHED_LISTXML.
                retErrorReason = "ERR_FAILEDTOLOAD_FINISHED_LISTXML";
                break;
            // ホットフォルダのフォルダ出力時に指定した処理が開始できない
            case ERR_FAILEDTO_IMPORT_HF_ILLEGALPROCESS:
                // 10040 and 10055 both concern hot folder import. They remain distinct messages,
                // one for a process that cannot start and one for a conversion failure.
                retErrorReason = "ERR_FAILEDTO_IMPORT_HF_ILLEGALPROCESS";
                break;

            // プロパティファイルの保存に失敗
            case ERR_FAILEDTO_SAVE_PROPERTY:
                // 10041 is the server-side property save failure. The client-side one is 10918,
                // ERR_FAILEDTO_SAVE_CLIENTPROPERTY.
                retErrorReason = "ERR_FAILEDTO_SAVE_PROPERTY";
                break;

            // ジョブユーザーの登録はMAXまでで制限
            case ERR_JOBUSER_REGISTRATION_MAX:
                // 10042 yields ERR_JOBUSER_REGISTRATION_MAX. No limit is checked here; the code
                // only carries the name.
                retErrorReason = "ERR_JOBUSER_REGISTRATION_MAX";
                break;
            // submit時でprocessListにイリーガルのlistが存在する
            case ERR_FAILEDTO_SUBMIT_EXISTS_INVALIDPROCESS:
                // 10043 and 10044 are two submit checks on a process list, one for an invalid
                // entry and one for a missing input gate.
                retErrorReason = "ERR_FAILEDTO_SUBMIT_EXISTS_INVALIDPROCESS";
                break;

            // submit時でprocessListに有効なinputGateListが存在しない
            case ERR_FAILEDTO_SUBMIT_NOTEXIST_INPUTPROCESS:
                retErrorReason = "ERR_FAILEDTO_SUBMIT_NOTEXIST_INPUTPROCESS";
                break;

            // 手動で指定したユーザーのパスワードが間違っている
            case ERR_WRONG_JOBUSER_PASSWORD:
                // 10045 yields ERR_WRONG_JOBUSER_PASSWORD. Only the code and its name go into the
                // exception; no password value is passed in.
                retErrorReason = "ERR_WRONG_JOBUSER_PASSWORD";
                break;

            // 作業用編集ジョブチケットのID生成に失敗した
            case ERR_FAILEDTOCREATE_WORKEDITTICKETID:
                // 10046 maps to ERR_FAILEDTOCREATE_WORKEDITTICKETID.
                retErrorReason = "ERR_FAILEDTOCREATE_WORKEDITTICKETID";
                break;

            // ジョブテンプレート指定があるのに、テンプレートが存在しない
            case ERR_NOTEXIST_JOBTICKET_TEMPLATE:
                // 10047 yields ERR_NOTEXIST_JOBTICKET_TEMPLATE.
                retErrorReason = "ERR_NOTEXIST_JOBTICKET_TEMPLATE";
                break;

            // PSI仕様を満たしたカラーテーブルが存在しない
            case ERR_NOTEXIST_EA_COLORTABLE:
                // 10048 yields ERR_NOTEXIST_EA_COLORTABLE.
                retErrorReason = "ERR_NOTEXIST_EA_COLORTABLE";
                break;

            // PTJOBで PAGERIP指定されているが、既に削除されている
            case ERR_FAILEDTO_SUBMIT_PJOB_NOTEXIST_PAGERIP:
                // 10049 yields ERR_FAILEDTO_SUBMIT_PJOB_NOTEXIST_PAGERIP.
                retErrorReason = "ERR_FAILEDTO_SUBMIT_PJOB_NOTEXIST_PAGERIP";
                break;
            // 進捗ファイルの保存に失敗
            case ERR_FAILEDTO_SAVEPROGRESSFILE:
                // 10050 yields ERR_FAILEDTO_SAVEPROGRESSFILE.
                retErrorReason = "ERR_FAILEDTO_SAVEPROGRESSFILE";
                break;
            // submitがキャンセルされた
            case ERR_CANCEL_PROGRESS:
                // 10051 goes through the same switch as a true failure. A cancelled submit
                // therefore surfaces as an exception whose message is ERR_CANCEL_PROGRESS.
                retErrorReason = "ERR_CANCEL_PROGRESS";
                break;
            // 数値文字列変換が失敗
            case ERR_FAILEDTO_RANGE_STRING:
                // 10052 yields ERR_FAILEDTO_RANGE_STRING. The submit band has a separate range
                // code, 10600, ERR_NSUBMIT_RANGE_ERR.
                retErrorReason = "ERR_FAILEDTO_RANGE_STRING";
                break;
            // ファイル、フォルダの削除に失敗
            case ERR_FAILEDTO_REMOVE_FILE_OR_DIR:
                // 10053, 10054 and 10056 cover remove, rename and move of a file or folder. The
                // job management band has its own directory codes from 10109 onward.
                retErrorReason = "ERR_FAILEDTO_REMOVE_FILE_OR_DIR";
                break;
            // ファイル、フォルダのリネームに失敗
            case ERR_FAILEDTO_RENAME_FILE_OR_DIR:
                retErrorReason = "ERR_FAILEDTO_RENAME_FILE_OR_DIR";
                break;
            // 変換失敗詳細はログ参照
            case ERR_FAILEDTO_IMPORT_HF_INS_PROCESS:
                // 10055 sits between the rename and move codes by value, so the file operation
                // codes here are not one unbroken run.
                retErrorReason = "ERR_FAILEDTO_IMPORT_HF_INS_PROCESS";
                break;
            // ファイル、フォルダの移動に失敗
            case ERR_FAILEDTO_MOVE_FILE_OR_DIR:
                // 10056 is the highest device code. 10057 through 10099 have no labels and come
                // back as "Unknown Error".
                retErrorReason = "ERR_FAILEDTO_MOVE_FILE_OR_DIR";
                break;

            /*
             * JobMgr関連のエラー
             */
            case ERR_JOBMGR_BADRESPONSE:
                // The job management band starts at 10100.
                retErrorReason = "ERR_JOBMGR_BADRESPONSE";
                break;

            case ERR_JOBMGR_JOBROOT_ILLEGALOPERATION:
                retErrorReason = "ERR_JOBMGR_JOBROOT_ILLEGALOPERATION";
                break;

            // 10102 and 10103 report a name that already exists, for a job root and for a job
            // respectively.
            case ERR_JOBMGR_EXIST_JOBROOTNAME:
                retErrorReason = "ERR_JOBMGR_EXIST_JOBROOTNAME";
                break;

            // 10103 is followed in this list by 10105. 10104 is not declared, so
            // getErrorReason(10104) returns "Unknown Error".
            case ERR_JOBMGR_EXIST_JOBNAME:
                retErrorReason = "ERR_JOBMGR_EXIST_JOBNAME";
                break;

            // 10105 yields ERR_JOBMGR_NOTEXIST_JOBROOTID. The external-connection variant is 10120
            // further down.
            case ERR_JOBMGR_NOTEXIST_JOBROOTID:
                retErrorReason = "ERR_JOBMGR_NOTEXIST_JOBROOTID";
                break;

            // 10106 is the job management directory-missing code. The device band's 10021 names a
            // similar case with a different value and message.
            case ERR_JOBMGR_NOTEXIST_DIR:
                retErrorReason = "ERR_JOBMGR_NOTEXIST_DIR";
                break;

            case ERR_JOBMGR_FAILEDTOCREATE_FOLDERNAME:
                retErrorReason = "ERR_JOBMGR_FAILEDTOCREATE_FOLDERNAME";
                break;

            // 10108, 10113 and 10114 are three ID-creation failures, for job, job root and group.
            // Each keeps its own name.
            case ERR_JOBMGR_FAILEDTOCREATE_JOBID:
                retErrorReason = "ERR_JOBMGR_FAILEDTOCREATE_JOBID";
                break;

            // 10109 to 10112 report directory make, remove, rename and copy failures in that order
            // of value.
            case ERR_JOBMGR_FAILEDTOMKDIR:
                retErrorReason = "ERR_JOBMGR_FAILEDTOMKDIR";
                break;

            case ERR_JOBMGR_FAILEDTOREMOVEDIR:
                retErrorReason = "ERR_JOBMGR_FAILEDTOREMOVEDIR";
                break;

            case ERR_JOBMGR_FAILEDTORENAMEDIR:
                retErrorReason = "ERR_JOBMGR_FAILEDTORENAMEDIR";
                break;

            case ERR_JOBMGR_FAILEDTOCOPYDIR:
                retErrorReason = "ERR_JOBMGR_FAILEDTOCOPYDIR";
                break;

            case ERR_JOBMGR_FAILEDTOCREATE_JOBROOTID:
                retErrorReason = "ERR_JOBMGR_FAILEDTOCREATE_JOBROOTID";
                break;

            case ERR_JOBMGR_FAILEDTOCREATE_GROUPID:
                retErrorReason = "ERR_JOBMGR_FAILEDTOCREATE_GROUPID";
                break;

            case ERR_JOBMGR_FAILEDTOREMOVEFOLDER_EXT_CHILD:
                retErrorReason = "ERR_JOBMGR_FAILEDTOREMOVEFOLDER_EXT_CHILD";
                break;

            // 10116 to 10118 carry a COMMGR prefix but lie inside the 10100 band. The switch
            // groups them here by value, not by prefix.
            case ERR_COMMGR_FAILEDTO_SETJOBPROPERTY_SH_LOCK:
                retErrorReason = "ERR_COMMGR_FAILEDTO_SETJOBPROPERTY_SH_LOCK";
                break;

            // 10117 is the exclusive-lock counterpart of 10116. The general lock codes 10806 to
            // 10811 are separate values with separate messages.
            case ERR_COMMGR_FAILEDTO_SETJOBPROPERTY_EX_LOCK:
                retErrorReason = "ERR_COMMGR_FAILEDTO_SETJOBPROPERTY_EX_LOCK";
                break;

            case ERR_COMMGR_PRECHECKERR_JOBPROPERTYCHECKIN:
                retErrorReason = "ERR_COMMGR_PRECHECKERR_JOBPROPERTYCHECKIN";
                break;

            // 10119 yields ERR_JOBMGR_FAILEDTOMOVEGROUPFOLDER, distinct from the plain directory
            // move at 10123.
            case ERR_JOBMGR_FAILEDTOMOVEGROUPFOLDER:
                retErrorReason = "ERR_JOBMGR_FAILEDTOMOVEGROUPFOLDER";
                break;

            case ERR_JOBMGR_NOTEXIST_EXTERNAL_JOBROOTID:
                retErrorReason = "ERR_JOBMGR_NOTEXIST_EXTERNAL_JOBROOTID";
                break;

            // 10123 comes after 10120 in this list. 10121, 10122 and 10124 have no labels and map
            // to "Unknown Error".
            case ERR_JOBMGR_FAILEDTOMOVEDIR:
                retErrorReason = "ERR_JOBMGR_FAILEDTOMOVEDIR";
                break;

            // 10125 to 10128 form two delete/edit pairs, for hot folder tickets and for
            // auto-output tickets.
            case ERR_JOBMGR_DELETE_HFUSE_TICKET:
                retErrorReason = "ERR_JOBMGR_DELETE_HFUSE_TICKET";
                break;

            case ERR_JOBMGR_EDIT_HFUSE_TICKET:
                retErrorReason = "ERR_JOBMGR_EDIT_HFUSE_TICKET";
                break;

            case ERR_JOBMGR_DELETE_AUTOOUTUSE_TICKET:
                retErrorReason = "ERR_JOBMGR_DELETE_AUTOOUTUSE_TICKET";
                break;

            case ERR_JOBMGR_EDIT_AUTOOUTUSE_TICKET:
                retErrorReason = "ERR_JOBMGR_EDIT_AUTOOUTUSE_TICKET";
                break;

            // 10129 is the job management variant of a RIP type mismatch. The archive band reports
            // an import mismatch as 10168.
            case ERR_JOBMGR_DIFFERENT_RIP_TYPE:
                retErrorReason = "ERR_JOBMGR_DIFFERENT_RIP_TYPE";
                break;

            // 10130 and 10131 both concern the hot folder management file: one for a missing file,
            // one for a failed operation on it.
            case ERR_JOBMGR_HF_JOBPROPERTY_NOT_EXIST:
                retErrorReason = "ERR_JOBMGR_HF_JOBPROPERTY_NOT_EXIST";
                break;

            case ERR_JOBMGR_HF_FAILDTO_FILEOPERATION:
                retErrorReason = "ERR_JOBMGR_HF_FAILDTO_FILEOPERATION";
                break;

            // ジョブロックのロックエラー
            case ERR_JOBMGR_OPERATION_LOCKED:
                // After 10131 the next job management label is 10141. Codes 10132 through 10140
                // therefore go to the default.
                retErrorReason = "ERR_JOBMGR_OPERATION_LOCKED";
                break;

            // TF3ジョブ追加したテンプレートのみ設定可能
            case ERR_JOBMGR_TEMPLATE_ONLY_TF3JOB:
                // 10142 and 10143 are both template-setting refusals, one for an unsupported job
                // and one for a template already set.
                retErrorReason = "ERR_JOBMGR_TEMPLATE_ONLY_TF3JOB";
                break;

            // 既にジョブテンプレートが設定されている
            case ERR_JOBMGR_TEMPLATE_ALREADY_SETTING:
                retErrorReason = "ERR_JOBMGR_TEMPLATE_ALREADY_SETTING";
                break;

            // 画像データの最適化に失敗しました。
            case ERR_OPTIMIZE_SUBMIT_TICKET:
                // 10144 and 10145 are image optimisation codes declared in the 10100 band right
                // after the job template codes, so they are resolved here.
                retErrorReason = "ERR_OPTIMIZE_SUBMIT_TICKET";
                break;

            // 存在しないコンテンツに対する画像データの最適化
            case ERR_OPTIMIZE_HOLD_CONTENTS:
                retErrorReason = "ERR_OPTIMIZE_HOLD_CONTENTS";
                break;

            /*
             * FinMgr関連のエラー
             */
            case ERR_FINMGR_NOTSUPPORT_DATA:
                // The archive import and export codes start at 10150 and run without a gap to
                // 10168.
                retErrorReason = "ERR_FINMGR_NOTSUPPORT_DATA";
                break;
            // 10151 yields ERR_FINMGR_NOTEXIST_IMPORT_FOLDER.
            case ERR_FINMGR_NOTEXIST_IMPORT_FOLDER:
                retErrorReason = "ERR_FINMGR_NOTEXIST_IMPORT_FOLDER";
                break;
            case ERR_FINMGR_EXIST_EXPORT_FOLDER:
                retErrorReason = "ERR_FINMGR_EXIST_EXPORT_FOLDER";
                break;
            case ERR_FINMGR_EXIST_IMPORT_DATA:
                retErrorReason = "ERR_FINMGR_EXIST_IMPORT_DATA";
                break;
            case ERR_FINMGR_EXIST_TF2JOB:
                retErrorReason = "ERR_FINMGR_EXIST_TF2JOB";
                break;
            // 10155 shares its description with 10150, but the two map to different names,
            // ERR_FINMGR_NOTSUPPORT_DATA and ERR_TF2IMP_NOTSUPPORT_DATA.
            case ERR_TF2IMP_NOTSUPPORT_DATA:
                retErrorReason = "ERR_TF2IMP_NOTSUPPORT_DATA";
                break;
            // 10156 and 10163 both report a failed temporary folder, from two different steps, and
            // keep different names.
            case ERR_TF2IMP_FAILED_MAKE_TEMP:
                retErrorReason = "ERR_TF2IMP_FAILED_MAKE_TEMP";
                break;
            case ERR_TF2IMP_FAILED_EXTRACT:
                retErrorReason = "ERR_TF2IMP_FAILED_EXTRACT";
                break;
            case ERR_TF2IMP_MOVE_DATA:
                retErrorReason = "ERR_TF2IMP_MOVE_DATA";
                break;
            case ERR_TF2IMP_CONV_ERR:
                retErrorReason = "ERR_TF2IMP_CONV_ERR";
                break;
            case ERR_TF2IMP_CONV_OLDJOB:
                retErrorReason = "ERR_TF2IMP_CONV_OLDJOB";
                break;
            // 10161 and 10162 separate a missing tar executable from a tar command that ran and
            // failed.
            case ERR_FINCMP_NOTFOUND_TAREXE:
                retErrorReason = "ERR_FINCMP_NOTFOUND_TAREXE";
                break;
            case ERR_FINCMP_FAILD_TARPROCESS:
                retErrorReason = "ERR_FINCMP_FAILD_TARPROCESS";
                break;
            case ERR_FINCMP_FAILED_MAKE_TEMP:
                retErrorReason = "ERR_FINCMP_FAILED_MAKE_TEMP";
                break;
            case ERR_FINCMP_FAILED_MAKE_GF:
                retErrorReason = "ERR_FINCMP_FAILED_MAKE_GF";
                break;
            // 10165 only names the condition. No size is measured anywhere in this class.
            case ERR_FINCMP_FAILED_TAR_OVER2G:
                retErrorReason = "ERR_FINCMP_FAILED_TAR_OVER2G";
                break;

            // 非対応のエクスポート
            case ERR_FINMGR_EXPORT_JOBTEMPLATE:
                // 10166 yields ERR_FINMGR_EXPORT_JOBTEMPLATE.
                retErrorReason = "ERR_FINMGR_EXPORT_JOBTEMPLATE";
                break;
            case ERR_FINMGR_VERIFYERR_TAR:
                retErrorReason = "ERR_FINMGR_VERIFYERR_TAR";
                break;
            // 10168 is the last archive code. 10169 has no label.
            case ERR_FINMGR_IMP_DIFF_JOBROOT_RIPTYPE:
                retErrorReason = "ERR_FINMGR_IMP_DIFF_JOBROOT_RIPTYPE";
                break;

            /*
             * ロードバランス時の保守関連
             */
            case ERR_MAINTE_UNLOCK_ILLEGAL_STATE_CNT:
                // Maintenance codes run 10170 to 10172, then resume at 10180. 10173 through 10179
                // map to "Unknown Error".
                retErrorReason = "ERR_MAINTE_UNLOCK_ILLEGAL_STATE_CNT";
                break;

            case ERR_MAINTE_UNLOCK_ILLEGAL_STATE_PAGE:
                retErrorReason = "ERR_MAINTE_UNLOCK_ILLEGAL_STATE_PAGE";
                break;

            case ERR_MAINTE_UNLOCK_ILLEGAL_STATE_IMP:
                retErrorReason = "ERR_MAINTE_UNLOCK_ILLEGAL_STATE_IMP";
                break;

            // 10180 yields ERR_MAINTE_ILLEGAL_JOB, and 10181 is the last code below the contents
            // band.
            case ERR_MAINTE_ILLEGAL_JOB:
                retErrorReason = "ERR_MAINTE_ILLEGAL_JOB";
                break;

            case ERR_MAINTE_REMAKE_TICKET_DIR:
                retErrorReason = "ERR_MAINTE_REMAKE_TICKET_DIR";
                break;

            /*
             * CtsMgr関連のエラー
             */
            case ERR_CTSMGR_SAMECONTENTSALREADYEXISTS:
                // The contents band starts at 10200. Within it, 10204 and 10207 are not declared,
                // so either value returns "Unknown Error".
                retErrorReason = "ERR_CTSMGR_SAMECONTENTSALREADYEXISTS";
                break;

            case ERR_CTSMGR_FAILEDTOMKDIR:
                retErrorReason = "ERR_CTSMGR_FAILEDTOMKDIR";
                break;

            case ERR_CTSMGR_FAILEDTOMOVEFILE:
                retErrorReason = "ERR_CTSMGR_FAILEDTOMOVEFILE";
                break;

            case ERR_CTSMGR_FAILEDTOLOADCONTENTSLISTXML:
                retErrorReason = "ERR_CTSMGR_FAILEDTOLOADCONTENTSLISTXML";
                break;

            case ERR_CTSMGR_FAILEDTOREMOVECONTENT:
                retErrorReason = "ERR_CTSMGR_FAILEDTOREMOVECONTENT";
                break;

            // 10206 has no line comment above its case, unlike its neighbours, but it is matched
            // exactly the same way.
            case ERR_CTSMGR_FAILEDTOLOADCONTENTXML:
                retErrorReason = "ERR_CTSMGR_FAILEDTOLOADCONTENTXML";
                break;

            // 指定したコンテンツのcontents.xmlファイルが存在しない
            case ERR_CTSMGR_NOSUCH_CONTENTFILE:
                retErrorReason = "ERR_CTSMGR_NOSUCH_CONTENTFILE";
                break;

            // TRP化に失敗
            case ERR_CTSMGR_FAILEDTOTOTRP:
                // 10209 yields ERR_CTSMGR_FAILEDTOTOTRP. Its optimisation-related variant is the
                // separate code 10252.
                retErrorReason = "ERR_CTSMGR_FAILEDTOTOTRP";
                break;
            // ページステータスの設定に失敗
            case ERR_CTSMGR_FAILEDTO_SETPAGESTATUS:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_SETPAGESTATUS";
                break;
            // チケットディレクトリの作成に失敗
            case ERR_CTSMGR_FAILEDTO_MAKETICKETFOLDER:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_MAKETICKETFOLDER";
                break;
            // チケットファイルのコピーに失敗
            case ERR_CTSMGR_FAILEDTO_COPYTICKETFILE:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_COPYTICKETFILE";
                break;
            // 指定したページ番号が正しくない
            case ERR_CTSMGR_BADPAGENO:
                // 10213 yields ERR_CTSMGR_BADPAGENO.
                retErrorReason = "ERR_CTSMGR_BADPAGENO";
                break;
            // コンテンツステータスの設定に失敗
            case ERR_CTSMGR_FAILEDTO_SETCONTENTSTATUS:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_SETCONTENTSTATUS";
                break;
            // パーミッションがない
            case ERR_CTSMGR_PERMISSION_ERROR:
                // 10215 is followed by 10220. 10216 through 10219 have no labels.
                retErrorReason = "ERR_CTSMGR_PERMISSION_ERROR";
                break;
            // Page単位のチェックイン処理で不整合が発生した
            case ERR_CTSMGR_CHECKINERR_PAGECHECKIN:
                retErrorReason = "ERR_CTSMGR_CHECKINERR_PAGECHECKIN";
                break;
            // 指定したコンテンツ情報がサーバ上のListで見つからない場合はエラー
            case ERR_CTSMGR_CONTENT_DELETED_OR_BROKEN:
                // 10221 and 10222 share almost the same source description but map to different
                // names.
                retErrorReason = "ERR_CTSMGR_CONTENT_DELETED_OR_BROKEN";
                break;
            // コンテンツ情報がサーバ上のマップで見つからない場合はエラー
            case ERR_CTSMGR_NOTEXIST_PAGE:
                retErrorReason = "ERR_CTSMGR_NOTEXIST_PAGE";
                break;
            // コンテンツ登録に失敗
            case ERR_CTSMGR_FAILEDTO_ENTRY_CONTENT:
                // 10223 is followed by 10225. 10224 is not declared and falls to the default.
                retErrorReason = "ERR_CTSMGR_FAILEDTO_ENTRY_CONTENT";
                break;
            // TF2の裁断完了ファイルのインポートに失敗した
            case ERR_CTSMGR_FAILEDTO_IMPORT_TF2CONTENT:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_IMPORT_TF2CONTENT";
                break;
            // mergeinfo.xmlファイルが存在しない
            case ERR_CTSMGR_NOTEXIST_MERGEINFOFILE:
                retErrorReason = "ERR_CTSMGR_NOTEXIST_MERGEINFOFILE";
                break;
            // コンテンツロックの設定に失敗
            case ERR_CTSMGR_FAILEDTO_SETCONTENTLOCK:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_SETCONTENTLOCK";
                break;
            // イベント情報の取得に失敗
            case ERR_CTSMGR_FAILEDTO_GETEVENTINFO:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_GETEVENTINFO";
                break;
            // コンテンツのサブミットに失敗
            case ERR_CTSMGR_FAILEDTO_SUBMIT_CONTNET:
                // The returned literal for 10229 copies the identifier's letters exactly. Code
                // that matches on the message must use this same spelling.
                retErrorReason = "ERR_CTSMGR_FAILEDTO_SUBMIT_CONTNET";
                break;
            // ページのサブミットに失敗
            case ERR_CTSMGR_FAILEDTO_SUBMIT_PAGE:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_SUBMIT_PAGE";
                break;
            // 情報ファイルがない
            case ERR_CTSMGR_NOTEXIST_INFOFILE:
                retErrorReason = "ERR_CTSMGR_NOTEXIST_INFOFILE";
                break;
            // コンテンツファイルがない
            case ERR_CTSMGR_NOTEXIST_CONTENTFILE:
                retErrorReason = "ERR_CTSMGR_NOTEXIST_CONTENTFILE";
                break;
            // コンテンツ中断に失敗
            case ERR_CTSMGR_FAILEDTO_ABORT_CONTENT_TICKET:
                // 10233, 10243 and 10246 are the abort, end and recover failures at contents
                // level. The page-level counterparts are 10245, 10244 and 10247.
                retErrorReason = "ERR_CTSMGR_FAILEDTO_ABORT_CONTENT_TICKET";
                break;
            // コンテンツ削除に失敗
            case ERR_CTSMGR_FAILEDTO_REMOVE_CONTENT:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_REMOVE_CONTENT";
                break;
            // ページチケット登録に失敗
            case ERR_CTSMGR_FAILEDTO_ENTRY_PAGE_TICKET:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_ENTRY_PAGE_TICKET";
                break;
            // リカバー時に失敗
            case ERR_CTSMGR_STOP_RECOVER:
                // 10236 yields ERR_CTSMGR_STOP_RECOVER. It is a separate code from the two
                // recover-ticket failures further down.
                retErrorReason = "ERR_CTSMGR_STOP_RECOVER";
                break;
            // 指定したプルーフページは既に承認済みのジョブに含まれているため新規ページでマージ、差替えが出来ないエラー
            case ERR_CTSMGR_FAILEDTO_APPROVE:
                // 10237 and 10238 are paired approval checks that return different names depending
                // on which way the check failed.
                retErrorReason = "ERR_CTSMGR_FAILEDTO_APPROVE";
                break;
            // 指定した成果物は承認されていない。（指定した成果物がどのプルーフとも交点を持たない）差替えエラー
            case ERR_CTSMGR_FAILEDTO_UNAPPROVE:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_UNAPPROVE";
                break;

            // OKプルーフ処理で失敗
            case ERR_CTSMGR_FAILEDTO_OKPROOF:
                // 10239 and 10240 are the OK and cancel proof failures at contents level. Page
                // assignment and imposition have their own proof codes in the 10300 and 10500
                // bands.
                retErrorReason = "ERR_CTSMGR_FAILEDTO_OKPROOF";
                break;
            // キャンセルプルーフ処理で失敗
            case ERR_CTSMGR_FAILEDTO_CANCELPROOF:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_CANCELPROOF";
                break;
            // ページチェックアウトに失敗
            case ERR_CTSMGR_FAILEDTO_CHECKOUT_PAGE:
                // 10241 and 10242 are page checkout and checkin failures. 10220 above covers an
                // inconsistency during page checkin.
                retErrorReason = "ERR_CTSMGR_FAILEDTO_CHECKOUT_PAGE";
                break;
            // ページチェックインに失敗
            case ERR_CTSMGR_FAILEDTO_CHECKIN_PAGE:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_CHECKIN_PAGE";
                break;
            // コンテンツ終了に失敗
            case ERR_CTSMGR_FAILEDTO_END_CONTENT_TICKET:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_END_CONTENT_TICKET";
                break;
            // ページ終了に失敗
            case ERR_CTSMGR_FAILEDTO_END_PAGE_TICKET:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_END_PAGE_TICKET";
                break;
            // ページ中断に失敗
            case ERR_CTSMGR_FAILEDTO_ABORT_PAGE_TICKET:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_ABORT_PAGE_TICKET";
                break;
            // コンテンツリカバーに失敗
            case ERR_CTSMGR_FAILEDTO_RECOVER_CONTENT_TICKET:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_RECOVER_CONTENT_TICKET";
                break;
            // ページリカバーに失敗
            case ERR_CTSMGR_FAILEDTO_RECOVER_PAGE_TICKET:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_RECOVER_PAGE_TICKET";
                break;
            // 仮成果物をサブミットしようとした
            case ERR_CTSMGR_NOT_ALLOWEDTO_SUBMIT_VIRTUALTRP:
                // 10248 yields ERR_CTSMGR_NOT_ALLOWEDTO_SUBMIT_VIRTUALTRP.
                retErrorReason = "ERR_CTSMGR_NOT_ALLOWEDTO_SUBMIT_VIRTUALTRP";
                break;

            // Mac or Windowsでの保存に対応しない長いファイル名を指定された
            case ERR_CTSMGR_TOOLONG_FILENAME:
                // 10249 only names the condition. No file name length is checked in this class.
                retErrorReason = "ERR_CTSMGR_TOOLONG_FILENAME";
                break;
            // ダミー成果物を出力しようとした
            case ERR_CTSMGR_NOTALLOWEDTO_CHECKOUT_DUMMYTRP:
                retErrorReason = "ERR_CTSMGR_NOTALLOWEDTO_CHECKOUT_DUMMYTRP";
                break;
            // コンテンツの送信に失敗した
            case ERR_CTSMGR_FAILEDTO_SEND_CONTENT:
                retErrorReason = "ERR_CTSMGR_FAILEDTO_SEND_CONTENT";
                break;
            // TRP化に失敗（最適化による削除で発生）
            case ERR_CTSMGR_FAILEDTOTOTRP_TRPDELETEDBYOPTIMIZE:
                // 10252 to 10254 are three failures caused by data removed by optimisation: a TRP
                // conversion, a contents resubmit and an entry ticket resubmit.
                retErrorReason = "ERR_CTSMGR_FAILEDTOTOTRP_TRPDELETEDBYOPTIMIZE";
                break;
            // コンテンツ再投入に失敗（最適化による削除で発生）
            case ERR_CTSMGR_FAILEDTORESUBMIT_CONTENTDELETEDBYOPTIMIZE:
                retErrorReason = "ERR_CTSMGR_FAILEDTORESUBMIT_CONTENTDELETEDBYOPTIMIZE";
                break;
            // エントリーチケットの再投入に失敗（最適化による削除で発生）
            case ERR_CTSMGR_FAILEDTORESUBMIT_ENTRYTICKETDELETEDBYOPTIMIZE:
                retErrorReason = "ERR_CTSMGR_FAILEDTORESUBMIT_ENTRYTICKETDELETEDBYOPTIMIZE";
                break;

            // FileListファイルの読み込みに失敗した
            case ERR_CTSMGR_FAILEDTO_LOAD_LISTFILE:
                // 10255 and 10256 both involve the FileList file, one for loading it and one for a
                // page file not listed in it.
                retErrorReason = "ERR_CTSMGR_FAILEDTO_LOAD_LISTFILE";
                break;

            // FileListファイルにないページファイルを登録しようとした
            case ERR_CTSMGR_NO_EXIST_FILE_IN_LISTFILE:
                retErrorReason = "ERR_CTSMGR_NO_EXIST_FILE_IN_LISTFILE";
                break;

            // 指定された成果物が取り扱い不能な拡張子の場合
            case ERR_CTSMGR_FAILED_FILE_TYPE:
                // 10257 is the last code of the contiguous run that began at 10225.
                retErrorReason = "ERR_CTSMGR_FAILED_FILE_TYPE";
                break;

            // 指定した成果物ファイルがContentsList.xml内に存在しない場合
            case ERR_CTSMGR_NOTFOUND_CNTXML_RESTORE_OK:
                // 10260 follows 10257. 10258 and 10259 are not declared.
                retErrorReason = "ERR_CTSMGR_NOTFOUND_CNTXML_RESTORE_OK";
                break;

            // 続行時の型エラー差し戻し処理
            case ERR_CTSMGR_NOTFOUND_CNTXML_RESTORE_NG:
                // 10261 is the second of the restore pair. The two values give different messages,
                // ending in _OK and _NG.
                retErrorReason = "ERR_CTSMGR_NOTFOUND_CNTXML_RESTORE_NG";
                break;
            // すでにバージョニングされているページに対して、
            // バージョニングに関するinvのデータが与えられていない
            case ERR_CTSMGR_NOTFOUND_VERSIONING_PARAM:
                // Versioning codes sit at 10270 and 10271. 10262 through 10269 map to "Unknown
                // Error".
                retErrorReason = "ERR_CTSMGR_NOTFOUND_VERSIONING_PARAM";
                break;

            // すでにバージョニングされているページに対して、
            // 指定されたバージョニングような処理が実行できなかった
            case ERR_CTSMGR_VERSIONING_FAILED_PROCESS:
                retErrorReason = "ERR_CTSMGR_VERSIONING_FAILED_PROCESS";
                break;

            // 10280 is the highest contents code and the only one in the 10280s. 10272 through
            // 10279 have no labels.
            case ERR_CTSMGR_UPDATE_LAYERINFO_CHECK:
                retErrorReason = "ERR_CTSMGR_UPDATE_LAYERINFO_CHECK";
                break;

            /*
             * PageAssignerMgr関連のエラー
             */
            case ERR_PAGEMGR_FAILEDTOLOADPAGEASSIGNMENTXML:
                // Page assignment codes start at 10301. 10300 itself is not declared, so
                // getErrorReason(10300) returns "Unknown Error".
                retErrorReason = "ERR_PAGEMGR_FAILEDTOLOADPAGEASSIGNMENTXML";
                break;

            case ERR_PAGEMGR_FAILEDTOSAVEPAGEASSGINMENTXML:
                retErrorReason = "ERR_PAGEMGR_FAILEDTOSAVEPAGEASSGINMENTXML";
                break;

            // 10304 follows 10302 because 10303 is not declared.
            case ERR_PAGEMGR_FAILEDTOINSERT:
                retErrorReason = "ERR_PAGEMGR_FAILEDTOINSERT";
                break;

            case ERR_PAGEMGR_FAILEDTODELETE:
                retErrorReason = "ERR_PAGEMGR_FAILEDTODELETE";
                break;

            case ERR_PAGEMGR_FAILEDTOASSIGN:
                retErrorReason = "ERR_PAGEMGR_FAILEDTOASSIGN";
                break;

            // 指定したページのロックに失敗した
            case ERR_PAGEMGR_FAILEDTO_LOCK:
                // 10312 follows 10306. 10307 through 10311 have no labels.
                retErrorReason = "ERR_PAGEMGR_FAILEDTO_LOCK";
                break;

            // 指定したページのアンロックに失敗した
            case ERR_PAGEMGR_FAILEDTO_UNLOCK:
                retErrorReason = "ERR_PAGEMGR_FAILEDTO_UNLOCK";
                break;

            // 既に同じコンテンツにより予約されている
            case ERR_PAGEMGR_ALREADYRESERVED:
                // 10314 and 10315 tell apart a reservation held by the same contents and one held
                // by different contents.
                retErrorReason = "ERR_PAGEMGR_ALREADYRESERVED";
                break;

            // 既に違うコンテンツにより予約されている
            case ERR_PAGEMGR_ALREADYRESERVED_OTHERCONTENT:
                retErrorReason = "ERR_PAGEMGR_ALREADYRESERVED_OTHERCONTENT";
                break;

            // 10317 follows 10315. 10316 is not declared.
            case ERR_PAGEMGR_FAILEDTO_PAGEASSIGNER:
                retErrorReason = "ERR_PAGEMGR_FAILEDTO_PAGEASSIGNER";
                break;

            case ERR_PAGEMGR_RANGE_SPECIFICATION:
                retErrorReason = "ERR_PAGEMGR_RANGE_SPECIFICATION";
                break;

            case ERR_PAGEMGR_ALREADYASSIGNED:
                retErrorReason = "ERR_PAGEMGR_ALREADYASSIGNED";
                break;

            // 10320 and 10321 are separate from 10314 and 10315 above, even though 10321 shares
            // 10315's description.
            case ERR_PAGEMGR_PAGELOCKED:
                retErrorReason = "ERR_PAGEMGR_PAGELOCKED";
                break;

            case ERR_PAGEMGR_PAGERESERVED:
                retErrorReason = "ERR_PAGEMGR_PAGERESERVED";
                break;

            case ERR_PAGEMGR_WRONG_SPREADBASEEDGE:
                retErrorReason = "ERR_PAGEMGR_WRONG_SPREADBASEEDGE";
                break;

            // 10324 follows 10322 because 10323 is not declared. From here the page assignment run
            // is unbroken up to 10338.
            case ERR_PAGEMGR_FAILEDTOUPDATECONTENTSASSIGNFLG:
                retErrorReason = "ERR_PAGEMGR_FAILEDTOUPDATECONTENTSASSIGNFLG";
                break;

            // 指定した状況のPageAssgimentがメモリー上に存在しない
            case ERR_PAGEMGR_NOTEXIST_PAGEASSIGN_ONMEMORY:
                retErrorReason = "ERR_PAGEMGR_NOTEXIST_PAGEASSIGN_ONMEMORY";
                break;

            // 指定したリストのロックに失敗した
            case ERR_PAGEMGR_FAILEDTO_LOCK_ALL:
                // 10326 and 10327 are the list-wide lock and unlock failures. Single-page failures
                // are 10312 and 10313.
                retErrorReason = "ERR_PAGEMGR_FAILEDTO_LOCK_ALL";
                break;

            // 指定したリストのアンロックに失敗した
            case ERR_PAGEMGR_FAILEDTO_UNLOCK_ALL:
                retErrorReason = "ERR_PAGEMGR_FAILEDTO_UNLOCK_ALL";
                break;

            // コンテンツ情報の取得に失敗
            case ERR_PAGEMGR_FAILEDTO_GET_CONTENTS_INFO:
                retErrorReason = "ERR_PAGEMGR_FAILEDTO_GET_CONTENTS_INFO";
                break;

            // 指定したページが影響を与えるロックのリストにすでに存在する
            case ERR_PAGEMGR_PAGE_WITH_INFLUENCE_LOCKS:
                // 10329 and 10330 both report that a page is already in a list, one for locks and
                // one for reservations.
                retErrorReason = "ERR_PAGEMGR_PAGE_WITH_INFLUENCE_LOCKS";
                break;
            // 指定したページが影響を与える予約のリストにすでに存在する
            case ERR_PAGEMGR_PAGE_WITH_INFLUENCE_RESERVES:
                retErrorReason = "ERR_PAGEMGR_PAGE_WITH_INFLUENCE_RESERVES";
                break;

            // 現在の状態で変化が許されないページに対して変化を見ようとした
            case ERR_PAGEMGR_FAILEDTO_STATETRANSITION:
                // 10331 is the general state-change failure. 10332 and 10333 are specific to the
                // OK and cancel proof paths.
                retErrorReason = "ERR_PAGEMGR_FAILEDTO_STATETRANSITION";
                break;

            // OKページの状態変化において失敗
            case ERR_PAGEMGR_FAILEDTO_STATETRANSITION_FOR_OKPROOF:
                retErrorReason = "ERR_PAGEMGR_FAILEDTO_STATETRANSITION_FOR_OKPROOF";
                break;

            // CANCELページのロック解除において失敗
            case ERR_PAGEMGR_FAILEDTO_UNLOCK_FOR_CANCELPROOF:
                retErrorReason = "ERR_PAGEMGR_FAILEDTO_UNLOCK_FOR_CANCELPROOF";
                break;

            // 提供スケルトンテンプレートを変更しようとした
            case ERR_PAGEMGR_SURFACE_PROOFED:
                // 10334 yields ERR_PAGEMGR_SURFACE_PROOFED.
                retErrorReason = "ERR_PAGEMGR_SURFACE_PROOFED";
                break;

            // プルーフ用ページに対するロック処理において多重ロック
            case ERR_PAGEMGR_FAILEDTO_LOCK_FOR_PROOF:
                retErrorReason = "ERR_PAGEMGR_FAILEDTO_LOCK_FOR_PROOF";
                break;
            // 指定したPageInfoXMLの異なるサイズのページに対して、プルーフ指定を行った
            case ERR_PAGEMGR_NOT_SAME_SIZE_PROOFPAGE:
                // 10336 yields ERR_PAGEMGR_NOT_SAME_SIZE_PROOFPAGE.
                retErrorReason = "ERR_PAGEMGR_NOT_SAME_SIZE_PROOFPAGE";
                break;

            // PAGEリストの変更に失敗しました
            case ERR_PAGEMGR_FAILEDTO_CHANGE_PAGELIST:
                retErrorReason = "ERR_PAGEMGR_FAILEDTO_CHANGE_PAGELIST";
                break;

            // 差し込みスキップ情報あり
            case INFO_PAGEMGR_HAVE_SKIP_PAGE:
                // 10338 is the only INFO-prefixed code. It is resolved like the errors, so an
                // exception built with it has INFO_PAGEMGR_HAVE_SKIP_PAGE as its message and mType
                // still defaults to "Error".
                retErrorReason = "INFO_PAGEMGR_HAVE_SKIP_PAGE";
                break;

            /*
             * WorkMgr関連のエラー
             */
            case ERR_WORKMGR_FAILEDTOLOADPROCJOBRECORDXML:
                // The work list band starts at 10400. 10403, 10405 and 10408 have no labels and
                // return "Unknown Error".
                retErrorReason = "ERR_WORKMGR_FAILEDTOLOADPROCJOBRECORDXML";
                break;

            case ERR_WORKMGR_FAILEDTOLOADINFOFILE:
                retErrorReason = "ERR_WORKMGR_FAILEDTOLOADINFOFILE";
                break;

            case ERR_WORKMGR_FAILEDTOCREATE_ID:
                retErrorReason = "ERR_WORKMGR_FAILEDTOCREATE_ID";
                break;

            case ERR_WORKMGR_FAILEDTOSAVE_WORKLISTXML:
                retErrorReason = "ERR_WORKMGR_FAILEDTOSAVE_WORKLISTXML";
                break;

            // 10406 carries a PAGEMGR prefix, but its value is in the 10400 band, so it sits with
            // the work list codes.
            case ERR_PAGEMGR_FAILEDTOSAVE_LINKEDWORKLISTXML:
                retErrorReason = "ERR_PAGEMGR_FAILEDTOSAVE_LINKEDWORKLISTXML";
                break;

            case ERR_WORKMGR_FAILEDTOLOADPROCJOBORDERXML:
                retErrorReason = "ERR_WORKMGR_FAILEDTOLOADPROCJOBORDERXML";
                break;

            case ERR_WORKMGR_FAILEDTOLOAD_JOBACTION:
                retErrorReason = "ERR_WORKMGR_FAILEDTOLOAD_JOBACTION";
                break;

            // 10410 and 10411 are the last two work list codes, and nothing from 10412 to 10499 is
            // declared.
            case ERR_WORKMGR_RECIEVE_FROM_FLOWCENTER:
                retErrorReason = "ERR_WORKMGR_RECIEVE_FROM_FLOWCENTER";
                break;

            case ERR_WORKMGR_STARING_SUBMIT_HOST:
                retErrorReason = "ERR_WORKMGR_STARING_SUBMIT_HOST";
                break;

            /*
             * ImpMgr関連のエラー
             */
            case ERR_IMPMGR_FAILEDTOLOADJOBIMPOSITIONXML:
                // The imposition band runs without gaps from 10500 to 10543, with one extra code
                // at 10599.
                retErrorReason = "ERR_IMPMGR_FAILEDTOLOADJOBIMPOSITIONXML";
                break;

            case ERR_IMPMGR_FAILEDTOSAVEJOBIMPOSITIONXML:
                retErrorReason = "ERR_IMPMGR_FAILEDTOSAVEJOBIMPOSITIONXML";
                break;

            // 10502 yields ERR_IMPMGR_FAILEDTOCHANGECOLORINFO.
            case ERR_IMPMGR_FAILEDTOCHANGECOLORINFO:
                retErrorReason = "ERR_IMPMGR_FAILEDTOCHANGECOLORINFO";
                break;

            case ERR_IMPMGR_FAILEDTOCALCOFFSET:
                retErrorReason = "ERR_IMPMGR_FAILEDTOCALCOFFSET";
                break;

            case ERR_IMPMGR_LAYOUTCREATERFORJOB:
                retErrorReason = "ERR_IMPMGR_LAYOUTCREATERFORJOB";
                break;

            // 10505 and 10506 are single lock and unlock failures. The list-wide variants are
            // 10523 and 10524.
            case ERR_IMPMGR_FAILEDTO_LOCK:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_LOCK";
                break;

            case ERR_IMPMGR_FAILEDTO_UNLOCK:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_UNLOCK";
                break;

            case ERR_IMPMGR_FAILEDTO_COPYLAYOUTFILE:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_COPYLAYOUTFILE";
                break;

            case ERR_IMPMGR_FAILEDTO_COPYOUTPUTTICKET:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_COPYOUTPUTTICKET";
                break;

            // 10509 is a failed submit and 10510 a repeated one. They give different messages, so
            // a caller can tell them apart by message or code.
            case ERR_IMPMGR_FAILEDTO_SUBMITTICKET:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_SUBMITTICKET";
                break;

            case ERR_IMPMGR_ALREADYSUBMITTICKET:
                retErrorReason = "ERR_IMPMGR_ALREADYSUBMITTICKET";
                break;

            case ERR_IMPMGR_FAILEDTO_STATETRANSITION:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_STATETRANSITION";
                break;

            case ERR_IMPMGR_FAILEDTO_FLUSHTICKET:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_FLUSHTICKET";
                break;

            case ERR_IMPMGR_FAILEDTO_DELETELAYOUTFILE:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_DELETELAYOUTFILE";
                break;

            // 10514 and 10515 are proof and cancel-proof failures. The state-transition variants
            // are 10526 and 10527, and the lock-related ones 10532 and 10533.
            case ERR_IMPMGR_FAILEDTO_PROOF:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_PROOF";
                break;

            case ERR_IMPMGR_FAILEDTO_CANCELPROOF:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_CANCELPROOF";
                break;

            case ERR_IMPMGR_FAILEDTO_NOTAPPROVE:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_NOTAPPROVE";
                break;

            // 割り付け情報の取得に失敗
            case ERR_IMPMGR_FAILEDTO_GET_IMPROPERTYINFO:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_GET_IMPROPERTYINFO";
                break;

            // 面付けjdfの生成に失敗
            case ERR_IMPMGR_FAILEDTO_CREATE_SURFACE_IMPJDF:
                // 10518 to 10520 report create, remake and save failures for the imposition JDF.
                retErrorReason = "ERR_IMPMGR_FAILEDTO_CREATE_SURFACE_IMPJDF";
                break;

            // 面付けjdfの再生成に失敗
            case ERR_IMPMGR_FAILEDTO_REMAKE_SURFACE_IMPJDF:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_REMAKE_SURFACE_IMPJDF";
                break;

            // 面付けjdfの保存に失敗
            case ERR_IMPMGR_FAILEDTO_SAVE_SURFACE_IMPJDF:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_SAVE_SURFACE_IMPJDF";
                break;

            // JobImpositionがメモリー上に存在しない
            case ERR_IMPMGR_NOTEXIST_JOBIMPOSITION_ONMEMORY:
                // 10521 is the imposition counterpart of the page assignment code 10325. Both
                // report data missing from memory but carry different values.
                retErrorReason = "ERR_IMPMGR_NOTEXIST_JOBIMPOSITION_ONMEMORY";
                break;

            // 指定された面付け情報はロックされている（更新不可）
            case ERR_IMPMGR_SURFACE_LOCKED:
                retErrorReason = "ERR_IMPMGR_SURFACE_LOCKED";
                break;

            // 指定した面付け用コンテンツの全登録に失敗
            case ERR_IMPMGR_FAILEDTO_LOCK_ALL:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_LOCK_ALL";
                break;

            // 指定した面付け用コンテンツの全登録解除に失敗
            case ERR_IMPMGR_FAILEDTO_UNLOCK_ALL:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_UNLOCK_ALL";
                break;

            // 面付けチケットでないジョブに対して面付けに関する操作
            case ERR_IMPMGR_NOT_IMPOSITION_TEMPLATE:
                retErrorReason = "ERR_IMPMGR_NOT_IMPOSITION_TEMPLATE";
                break;

            // 状態遷移エラー（プルーフ）
            case ERR_IMPMGR_STATETRANSITION_FOR_PROOF:
                // 10526 to 10529 are the four state-transition errors, each tied to the operation
                // named in its identifier.
                retErrorReason = "ERR_IMPMGR_STATETRANSITION_FOR_PROOF";
                break;

            // 状態遷移エラー（キャンセルプルーフ）
            case ERR_IMPMGR_STATETRANSITION_FOR_CANCELPROOF:
                retErrorReason = "ERR_IMPMGR_STATETRANSITION_FOR_CANCELPROOF";
                break;

            // 状態遷移エラー（面付けチケット取消）
            case ERR_IMPMGR_STATETRANSITION_FOR_CANCELTICKET:
                retErrorReason = "ERR_IMPMGR_STATETRANSITION_FOR_CANCELTICKET";
                break;

            // 状態遷移エラー（面付けチケットサブミット）
            case ERR_IMPMGR_STATETRANSITION_FOR_SIBMITTICKET:
                // The literal for 10529 copies the identifier exactly, including its spelling, so
                // matching on the message must use these letters.
                retErrorReason = "ERR_IMPMGR_STATETRANSITION_FOR_SIBMITTICKET";
                break;

            // AllPDF対応 面付け用素材にPDF以外のものを設定
            case ERR_IMPMGR_NOT_ALL_PDF:
                retErrorReason = "ERR_IMPMGR_NOT_ALL_PDF";
                break;

            // 面付けにIMPチケットが含まれていた場合のエラー
            case ERR_IMPMGR_HAVE_VIRTUALTRP_IN_SURFACE:
                retErrorReason = "ERR_IMPMGR_HAVE_VIRTUALTRP_IN_SURFACE";
                break;

            // プルーフ時にロックに失敗
            case ERR_IMPMGR_FAILEDTO_PROOF_FORLOCK:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_PROOF_FORLOCK";
                break;

            // キャンセルプルーフ時にロック解除に失敗
            case ERR_IMPMGR_FAILEDTO_CANCELPROOF_FORLOCK:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_CANCELPROOF_FORLOCK";
                break;

            // 面付けチケットサブミット時にロック解除に失敗
            case ERR_IMPMGR_FAILEDTO_SUBMITTICKET_BYLOCK:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_SUBMITTICKET_BYLOCK";
                break;

            // 面付け情報の変更に失敗
            case ERR_IMPMGR_FAILEDTO_CHANGE_IMPOSITION:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_CHANGE_IMPOSITION";
                break;

            // 面付け情報からレイアウト情報の作成に失敗
            case ERR_IMPMGR_FAILEDTO_GET_LAYOUT_INFO_FROM_IMP:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_GET_LAYOUT_INFO_FROM_IMP";
                break;

            // 面付け範囲サイズオーバー（警告レベル）
            case WARNING_IMPMGR_ENABLE_IMP_RANGE_OVER:
                // 10599 is listed before 10537 here. Case order does not matter, because the
                // switch selects by value and each value appears once.
                retErrorReason = "WARNING_IMPMGR_ENABLE_IMP_RANGE_OVER";
                break;

            // 面付け時の自動プルーフ設定に失敗
            case ERR_IMPMGR_FAILEDTO_AUTO_SUBMIT:
                // 10537 resumes the imposition run right after 10536, even though 10599 sits
                // between them in this list.
                retErrorReason = "ERR_IMPMGR_FAILEDTO_AUTO_SUBMIT";
                break;

            // 面付け変更のUNDOに失敗
            case ERR_IMPMGR_FAILEDTO_CHANGE_IMPOSITION_UNDO:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_CHANGE_IMPOSITION_UNDO";
                break;

            // 未サポートIJDFバージョン指定（TF2）
            case ERR_IMPMGR_NOTSUPPORT_IJDFVERSION_TF2:
                // 10539 and 10540 separate unsupported IJDF versions for TF2 and TF3.
                retErrorReason = "ERR_IMPMGR_NOTSUPPORT_IJDFVERSION_TF2";
                break;

            // 未サポートIJDFバージョン指定（TF3）
            case ERR_IMPMGR_NOTSUPPORT_IJDFVERSION_TF3:
                retErrorReason = "ERR_IMPMGR_NOTSUPPORT_IJDFVERSION_TF3";
                break;

            // サーフェスの更新に失敗
            case WARNING_IMPMGR_FAILEDTO_UPDATE_SURFACEJDF:
                // 10541 has a WARNING prefix but its value lies inside the error run, so its name
                // is the only sign of its level; mType is not changed by it.
                retErrorReason = "WARNING_IMPMGR_FAILEDTO_UPDATE_SURFACEJDF";
                break;

            // サーフェスに登録された成果物情報が取得できない
            case ERR_IMPMGR_FAILEDTO_GET_CONTENT_INFO_IN_SURFACE:
                retErrorReason = "ERR_IMPMGR_FAILEDTO_GET_CONTENT_INFO_IN_SURFACE";
                break;

            // 面付けジョブのインポート時に、コピー元の媒体と装置のジョブルートのデフォルトチケットが取得できない場合
            case ERR_IMPMGR_NOT_FOUND_DEF_TICKET_FOR_IMPORT_IMP:
                retErrorReason = "ERR_IMPMGR_NOT_FOUND_DEF_TICKET_FOR_IMPORT_IMP";
                // 10543 is the highest imposition code before 10599. 10544 through 10598 map to
                // "Unknown Error".
                break;


            /*
             * 分散処理、フローセンター視点のエラー
             */

            // 範囲指定が異常で失敗
            case ERR_NSUBMIT_RANGE_ERR:
                // 10600 and 10601 are the only codes in the 10600 band. 10600 differs from the
                // device-band 10052, which also concerns range strings.
                retErrorReason = "ERR_NSUBMIT_RANGE_ERR";
                break;

            // 最適化チケットの作成に失敗
            case ERR_NSUBMI_MAKE_TICKET:
                // The literal for 10601 copies the declared identifier exactly, so it must change
                // whenever the name does.
                retErrorReason = "ERR_NSUBMI_MAKE_TICKET";
                break;

            /*
             * (10700-10799) ロードバランシングエラー
             */
            case RCERR_FAILEDTOLOAD_CONFIG:
                // Load balancing codes run without gaps from 10700 to 10708.
                retErrorReason = "RCERR_FAILEDTOLOAD_CONFIG";
                break;

            case RCERR_UNKNOWN_URL_PARAMETER:
                retErrorReason = "RCERR_UNKNOWN_URL_PARAMETER";
                break;

            // RCERR_FAILEDTO_HTTPGET is 10702 and ERR_FAILEDTO_HTTPGET is 10904. The two values
            // give two different messages, so the message shows which band reported the HTTP
            // failure.
            case RCERR_FAILEDTO_HTTPGET:
                retErrorReason = "RCERR_FAILEDTO_HTTPGET";
                break;

            case RCERR_CANNOTUSED_LOADBALANCE:
                retErrorReason = "RCERR_CANNOTUSED_LOADBALANCE";
                break;

            case RCERR_UNKNOWN_DEVICE_TYPE:
                retErrorReason = "RCERR_UNKNOWN_DEVICE_TYPE";
                break;

            // 10705 yields RCERR_UNKNOWN_HOST.
            case RCERR_UNKNOWN_HOST:
                retErrorReason = "RCERR_UNKNOWN_HOST";
                break;

            case RCERR_UNKNOWN_LOADBALANCE_SUBMITURL:
                retErrorReason = "RCERR_UNKNOWN_LOADBALANCE_SUBMITURL";
                break;

            case RCERR_NOTREGIST_LOCATIONMAP_SUBMITHOST:
                retErrorReason = "RCERR_NOTREGIST_LOCATIONMAP_SUBMITHOST";
                break;

            // 10708 and ERR_NOT_SERVER_CONNECT at 10900 describe a similar situation, but they
            // stay separate codes with separate names.
            case RCERR_NOT_CONNECT_SERVER:
                retErrorReason = "RCERR_NOT_CONNECT_SERVER";
                break;

            /*
             * (10800-10899) 共通エラー
             */
            case LOCK_ERR_ALREADY_EXCLUSIVE_LOCKED:
                // The lock codes 10806 to 10811 are the only values in the 10800 band. 10800
                // through 10805 have no labels.
                retErrorReason = "LOCK_ERR_ALREADY_EXCLUSIVE_LOCKED";
                break;

            case LOCK_ERR_ALREADY_SHARED_LOCKED:
                retErrorReason = "LOCK_ERR_ALREADY_SHARED_LOCKED";
                break;

            // 10808 and 10809 are failures to take a lock, while 10806 and 10807 report a lock
            // already held.
            case LOCK_ERR_FAILEDTO_SHARED_LOCK:
                retErrorReason = "LOCK_ERR_FAILEDTO_SHARED_LOCK";
                break;

            case LOCK_ERR_FAILEDTO_EXCLUSIVE_LOCK:
                retErrorReason = "LOCK_ERR_FAILEDTO_EXCLUSIVE_LOCK";
                break;

            // 10810 and 10811 are the matching unlock failures, for shared and exclusive locks.
            case LOCK_ERR_FAILEDTO_SHARED_UNLOCK:
                retErrorReason = "LOCK_ERR_FAILEDTO_SHARED_UNLOCK";
                break;

            case LOCK_ERR_FAILEDTO_EXCLUSIVE_UNLOCK:
                retErrorReason = "LOCK_ERR_FAILEDTO_EXCLUSIVE_UNLOCK";
                break;

            /*
             * (10900-10999) HttpClientエラー
             */
            case ERR_NOT_SERVER_CONNECT:
                // The 10900 band starts here. 10901, 10905, 10909, 10914 and 10915 are not
                // declared, so those values return "Unknown Error".
                retErrorReason = "ERR_NOT_SERVER_CONNECT";
                break;

            // 10902 is listed before 10903. In the declarations it comes after it, but order has
            // no effect on matching.
            case ERR_NOT_EXISTS_JMF_RESPONSE:
                retErrorReason = "ERR_NOT_EXISTS_JMF_RESPONSE";
                break;

            case ERR_FAILEDTO_PROPFIND:
                retErrorReason = "ERR_FAILEDTO_PROPFIND";
                break;

            case ERR_FAILEDTO_HTTPGET:
                retErrorReason = "ERR_FAILEDTO_HTTPGET";
                break;

            // 10906 and 10907 are the load and save pair for the ID generator file.
            case ERR_FAILEDTO_LOADIDGENERATORFILE:
                retErrorReason = "ERR_FAILEDTO_LOADIDGENERATORFILE";
                break;

            case ERR_FAILEDTO_SAVEIDGENERATORFILE:
                retErrorReason = "ERR_FAILEDTO_SAVEIDGENERATORFILE";
                break;

            case ERR_FAILEDTO_LOADINFOFILE:
                retErrorReason = "ERR_FAILEDTO_LOADINFOFILE";
                break;

            // 10910 follows 10908 because 10909 is not declared.
            case ERR_FAILEDTO_MAKETMPFOLDER:
                retErrorReason = "ERR_FAILEDTO_MAKETMPFOLDER";
                break;

            case ERR_NOSUCH_TICKETJDF:
                retErrorReason = "ERR_NOSUCH_TICKETJDF";
                break;
            // 10912 is ERR_NOSUCH_CONTENT. The device-band 10005, ERR_NOTEXIST_CONTENT, has the
            // same source description but returns a different name.
            case ERR_NOSUCH_CONTENT:
                retErrorReason = "ERR_NOSUCH_CONTENT";
                break;

            case ERR_FAILEDTO_HTTPPOST:
                retErrorReason = "ERR_FAILEDTO_HTTPPOST";
                break;

            // 10916 follows 10913 because 10914 and 10915 are not declared.
            case ERR_FAILEDTO_HTTPPUT:
                retErrorReason = "ERR_FAILEDTO_HTTPPUT";
                break;

            case ERR_FAILEDTO_HTTPDELETE:
                retErrorReason = "ERR_FAILEDTO_HTTPDELETE";
                break;

            // 10918 to 10920 close the 10900 band. Nothing from 10921 to 10997 is declared.
            case ERR_FAILEDTO_SAVE_CLIENTPROPERTY:
                retErrorReason = "ERR_FAILEDTO_SAVE_CLIENTPROPERTY";
                break;

            case ERR_FAILEDTO_MAKEFOLDER:
                retErrorReason = "ERR_FAILEDTO_MAKEFOLDER";
                break;

            case ERR_FAILEDTO_COPYFILE:
                retErrorReason = "ERR_FAILEDTO_COPYFILE";
                break;

            // 10998 sits just below UNKNOWN_ERR and is handled as an ordinary named code.
            case ERR_DISABLED_SERVICE:
                retErrorReason = "ERR_DISABLED_SERVICE";
                break;

            /*
             * (10999) UNKNOWN_ERR : 予期せぬエラー
             */
            case UNKNOWN_ERR:
                // Only the exact value 10999 reaches this label and gives "UNKNOWN_ERR". Any
                // unlabelled code, such as 10013, keeps "Unknown Error", so the two texts differ
                // and are not interchangeable in comparisons.
                retErrorReason = "UNKNOWN_ERR";
                break;

            // The empty default leaves retErrorReason at its initial "Unknown Error". This covers
            // undeclared values inside the bands as well as values outside them, such as 0, -1 or
            // Integer.MAX_VALUE.
            default:
        }
        // The result is never null: either a label replaced the initial text or the default kept
        // it.
        return retErrorReason;
    }

    /**
     * コンストラクタ
     *
     * @param errorDetail エラー詳細
     * @param errorCode   エラーコード
     */
    public ServiceImplException(String errorDetail, int errorCode) {
        // The message given to Exception is the reason name, not errorDetail. For 10011,
        // getMessage returns ERR_BADPARAMETER, and the detail can be read only through
        // getErrorDetail. This constructor takes the detail first and the code second; that order
        // is its only difference from the (int, String) form.
        super(getErrorReason(errorCode));
        mErrorCode = errorCode;
        // A null errorDetail is stored as given and replaces the empty-string default.
        mErrorDetail = errorDetail;
    }

    /**
     * コンストラクタ
     *
     * @param errorCode エラーコード
     */
    public ServiceImplException(int errorCode) {
        // With only a code, mErrorDetail keeps its empty-string default and no cause is recorded.
        super(getErrorReason(errorCode));
        mErrorCode = errorCode;
    }

    /**
     * コンストラクタ
     *
     * @param errorCode   エラーコード
     * @param errorDetail エラー詳細
     */
    public ServiceImplException(int errorCode, String errorDetail) {
        // Sets the same fields as the (String, int) constructor. new ServiceImplException(10011,
        // "x") and new ServiceImplException("x", 10011) end up with equal code, message and
        // detail.
        super(getErrorReason(errorCode));
        mErrorCode = errorCode;
        mErrorDetail = errorDetail;
    }

    /**
     * コンストラクタ
     *
     * <p>エラーコードと、元となったnestedExceptionのコンストラクタ．
     * </p>
     *
     * @param errorCode       エラー番号
     * @param nestedException 元となった例外
     */
    public ServiceImplException(int errorCode, Throwable nestedException) {
        // The throwable becomes the cause, so getCause returns it and printed stack traces show it
        // under Caused by.
        super(getErrorReason(errorCode), nestedException);
        mErrorCode = errorCode;
        // getMessage is called on nestedException, so passing null throws a NullPointerException
        // during construction. If the throwable's own message is null, the detail becomes null
        // rather than the empty default.
        mErrorDetail = nestedException.getMessage();
    }

    /**
     * エラーコードを取得する。
     *
     * @return エラーコード
     */
    public int getErrorCode() {
        // Returns the code stored last, by the constructor or by setErrorCode. After setErrorCode
        // it can differ from the code that produced getMessage.
        return mErrorCode;
    }

    /**
     * エラーコードを設定する。
     *
     * @param code エラーコード
     */
    public void setErrorCode(int code) {
        // Only the field changes. The message, and with it the [detail] part of toString, keeps
        // the reason of the code given at construction. No check is made, so any int, including
        // undeclared values, is accepted.
        mErrorCode = code;
    }

    /**
     * エラーの詳細を取得する。
     *
     * @return エラーの詳細
     */
    public String getErrorDetail() {
        // Empty for the code-only constructor unless set later. Can be null after a null detail or
        // a wrapped throwable with no message.
        return mErrorDetail;
    }

    /**
     * 失敗した操作のIDを取得する。
     *
     * @return 操作番号
     */
    public int getOperationID() {
        // Returns -1 unless setOperationID has stored another value.
        return mOperationID;
    }

    /**
     * 操作IDを設定する。
     *
     * @param operationID 操作番号
     */
    public void setOperationID(int operationID) {
        // Any int is stored as given. Setting -1 makes the result look the same as the unset
        // default.
        mOperationID = operationID;
    }

    /**
     * 詳細エラーメッセージの設定をする。
     *
     * @param errorDetailMessage 付加情報
     */
    public void setErrorDetail(String errorDetailMessage) {
        // Overwrites whatever the constructor stored, including a message copied from a wrapped
        // throwable. The cause itself is left as it was.
        mErrorDetail = errorDetailMessage;
    }

    /**
     * 自身のExceptionのタイプを設定する。
     *
     * @param type Exception種
     */
    public void setType(String type) {
        // Not validated; null or any other string is stored as given.
        mType = type;
    }

    /**
     * 自身のExceptionのタイプを返す。
     *
     * @return Exception種
     */
    public String getType() {
        // Returns "Error" unless setType changed it.
        return mType;
    }

    /**
     * Exceptionの文字列表現を返す。
     *
     * @return Exceptionの文字列表現を返す。
     */
    @Override
    public String toString() {
        // The class is final, so getClass().getName() always gives this class's fully qualified
        // name and never a subclass name.
        String className = this.getClass().getName();
        // getLocalizedMessage is not overridden, so it returns the reason name fixed in the
        // constructor. The stored detail, the operation ID and the type do not appear in the
        // string returned below.
        String lM = getLocalizedMessage();

        // The [detail] part prints lM, which is the reason name chosen from the code at
        // construction, not getErrorDetail(). For example, new ServiceImplException(10003) prints
        // "jp.co.pelvalix.egl.hjapi.ServiceImplException: [generateAPI]: :
        // [cd]: 10003: [detail]: ERR_NOTEXIST_JOB".
        return className + ": [generateAPI]: " + "" + ": [cd]: " + getErrorCode() + ": [detail]: " + lM;
    }
}
