package jp.co.pelvalix.equios.eqimp.impdetail.exception;

/**
 * 
 * エラーIDを格納します。
 * 
 * 
 */
public interface CoreError {

	// ファイル関連のエラー
	int UNEXPECTED_ERR = 10; // 想定外エラー

	/**
	 * File errors run from 20 to 110 in steps of 10, and directory errors continue from 120 to
	 * 210. A new code must not reuse a value taken here or in UIError, since ServiceException
	 * inherits both sets.
	 */
	int COPY_FILE_ERR = 20; // ファイルのコピーに失敗しました
	int CREATE_FILE_ERR = 30; // ファイルの生成に失敗しました
	int MOVE_FILE_ERR = 40; // ファイルの移動に失敗しました
	int OPEN_FILE_ERR = 50; // ファイルの読み込みに失敗しました
	int RENAME_FILE_ERR = 60; // ファイル名の変更に失敗しました
	int SAVE_FILE_ERR = 70; // ファイルの保存に失敗しました
	int REMOVE_FILE_ERR = 80; // ファイルの削除に失敗しました
	int UPDATE_FILE_ERR = 90; // ファイルの更新に失敗しました
	int LOCK_FILE_ERR = 100; // ファイルのロックに失敗しました
	int UNLOCK_FILE_ERR = 110; // ファイルのアンロックに失敗しました

	int COPY_DIR_ERR = 120; // ディレクトリのコピーに失敗しました
	int CREATE_DIR_ERR = 130; // ディレクトリの生成に失敗しました
	int MOVE_DIR_ERR = 140; // ディレクトリの移動に失敗しました
	int OPEN_DIR_ERR = 150; // ディレクトリの読み込みに失敗しました
	int REMOVE_DIR_ERR = 160; // ディレクトリの削除に失敗しました
	int RENAME_DIR_ERR = 170; // ディレクトリ名の変更に失敗しました
	int SAVE_DIR_ERR = 180; // ディレクトリの保存に失敗しました
	int UPDATE_DIR_ERR = 190; // ディレクトリの更新に失敗しました
	int LOCK_DIR_ERR = 200; // ディレクトリのロックに失敗しました
	int UNLOCK_DIR_ERR = 210; // ディレクトリのアンロックに失敗しました
	/**
	 * Same meaning as FILEPATH_NUM_OVER but a different value, so a check for one code does not
	 * match the other.
	 */
	int MAX_LAYOUTDOC_ERR = 220; // 同時に開くことのできるドキュメント数の上限に達しました

	// 編集作業関連のエラー
	// 基本編集操作関連

	int UNDO_ERR = 1000; // UNDOに失敗しました
	/**
	 * Editing errors start at 1000, clear of the file and directory range that ends at 220.
	 */
	int REDO_ERR = 1010; // REDOに失敗しました
	int KEEP_ERR = 1020; // 操作履歴の記録に失敗しました

	int COPY_OBJECT_ERR = 1030; // 要素のコピーに失敗しました
	int CUT_OBJECT_ERR = 1040; // 要素の切り取りに失敗しました
	int PASTE_OBJECT_ERR = 1050; // 要素の貼り付けに失敗しました
	int REMOVE_OBJECT_ERR = 1060; // 要素の削除に失敗しました

	int ROTATE_OBJECT_ERR = 1070; // 要素の回転に失敗しました
	int SELECT_OBJECT_ERR = 1080; // 選択操作に失敗しました
	int SELECT_ALLOBJECT_ERR = 1090; // すべての選択操作に失敗しました

	/**
	 * Differs from SELECT_ALLOBJECT_ERR only by an underscore but has its own value, 1100; compare
	 * against the code actually thrown.
	 */
	int SELECT_ALL_OBJECT_ERR = 1100;
	int SEARCH_MIDDLE_ERR = 1110; // 中割り編集に失敗しました

	// オブジェクト関連

	int ALLIGN_OBJECT_ERR = 1120; // 要素の整列に失敗しました
	int INTERVAL_OBJECT_ERR = 1130; // 要素の間隔合わせに失敗しました
	int STEP_OBJECT_ERR = 1140; // 要素の段揃えに失敗しました
	int CENTER_OBJECT_ERR = 1150; // 要素の中央揃えに失敗しました

	// 階層構造編集関連

	int CHANGE_ORD_OBJECT_ERR = 1160; // 要素の階層上下操作に失敗しました
	int INSERT_OBJECT_ERR = 1170; // 要素の挿入に失敗しました
	int SORT_OBJECT_ERR = 1180; // 要素のソートに失敗しました

	// 入れ子制約

	int RESET_PARENT_ERR = 1190; // 親要素の変更に失敗しました

	// FW操作

	int CREATE_BACK_ERR = 1200; // 裏面の生成に失敗しました
	int UPDATE_BACK_ERR = 1210; // 表裏同期に失敗しました

	/** パスが未設定*/
	int FILEPATH_NOT_SET = 10000;
	/** 破損しているファイル*/
	int FILE_BROKEN = 10010;
	/** 削除されたファイル*/
	int FILE_DELETED = 10020;
	/** 同時に開くことのできるドキュメント数の上限に達した*/
	int FILEPATH_NUM_OVER = 10021;

	/** サポートされていないプロトコル*/
	int UNSUPPORTED_PROTOCOL = 10030;
	/** サポートされていないファイルフォーマット*/
	int UNSUPPORTED_FILETYPE = 10040;

	/** ファイルが見つかりません。 */
	int FILE_NOT_FOUND = 10050;
	/** ディレクトリが見つかりません。*/
	int DIR_NOT_FOUND = 10060;
	/** 開ファイルが多すぎます。*/
	int TOO_MANY_OPEN_FILES = 10070;
	/** 書き込みができないファイル。*/
	int ACCESS_DENIED = 10080;
	/** ファイルが不正です。*/
	int INVALID_ACCESS = 10090;
	/** データが不正です。*/
	int INVALID_DATA = 10100;
	/** メモリ不足*/
	int OUTOFMEMORY = 10110;
	/** ドライブが無いか、パスが不正*/
	int INVALID_DRIVE = 10120;
	/** 同じディレクトリです。*/
	int CURRENT_DIRECTORY = 10130;
	/** 他に参照先がありません。*/
	int NO_MORE_FILES = 10140;
	/** 書き込み禁止のデバイスです。*/
	int WRITE_PROTECT = 10150;
	/** サポートされていない命令です。*/
	int BAD_COMMAND = 10160;
	/** ディスクスペース不足*/
	int DISK_FULL = 10170;
	/** ネットワークデバイスが存在しません。*/
	int NOT_SUPPORTED = 10180;
	/** ネットワークが占有されています。*/
	int NETWORK_BUSY = 10190;
	/** 回線中にエラーが発生しました。*/
	int UNEXP_NET_ERR = 10200;
	/** アクセスが拒否されました。*/
	int NETWORK_ACCESS_DENIED = 10210;
	/** すでに同じファイルが存在します。*/
	int SAME_FILE_EXISTS = 10220;
	/** すでに同じフォルダが存在します。*/
	int SAME_FOLDER_EXISTS = 10230;
	/** ファイルまたはディレクトリ作成に失敗しました。*/
	int CANNOT_MAKE = 10240;
	/** パスワード不正*/
	int INVALID_PASSWORD = 10250;
	/** バッファオーバーフロー*/
	int BUFFER_OVERFLOW = 10260;
	/** ディレクトリが空でありません。*/
	int DIR_NOT_EMPTY = 10270;
	/** ファイルをディレクトリに指定出来ません*/
	int DIR_NOT_MAKE_IN_FILE = 10280;

	/** リソースのファイルが存在しません。 */
	int RESFILE_NOT_FOUND = 10290;
	/** ロックファイルが存在しません。 */
	int LOCK_FILE_NOT_FOUND = 10300;
	/** 他端末で排他ロックされています*/
	int EXCLUSIVE_LOCKED = 10310;
	/** 他端末で共有ロックされています。*/
	int SHARED_LOCKED = 10320;
	/** 他端末でロックされています。*/
	int ANOTHER_LOCKED = 10330;

	/**
	 * Codes from 11000 cover rule checks on layout relations; the four below follow in steps of 10
	 * up to 11040.
	 */
	int PARENT_CHILD_RELATION = 11000; // 親子関係上不正な操作です。
	int NOT_HOLDING_PAPER = 11010;
	int PAPER_PUSHEDOUT = 11020;
	int FOLD_PUSHEDOUT = 11030;
	int FOLD_OVERLAP = 11040;

}
