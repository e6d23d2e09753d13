/*
 * Keeps undo and redo stacks of edit entries for the imposition editor and gives each entry access
 * to the command manager through getCommandManager. The createFileUndo, createMemoryUndo and
 * createLayoutModeUndo methods push a new entry onto the undo list and discard the redo list.
 * executeUndo takes the newest undo entry, calls undo() on it and moves it to the redo list, and
 * executeRedo does the reverse. getDataFilePath hands out paths inside a timestamp-named folder
 * under the client temp work directory, which is created on first use. endEdit clears both lists,
 * calling clear() on each entry, and then removes that folder.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

public class ImpositionEditUndoManager {
	
	private static final String KEY_DATA_FOLDR_PREFIX = "ImpEditUndo_";	// データ格納用フォルダ接頭辞
	private static final String KEY_DATA_FILE_PREFIX = "Data_";			// データ格納用ファイル接頭辞
	
	private ImpositionEditCommandManager mCommandManager = null;
	private String mDataFolder = null;	// データ格納用フォルダ 
	/**
	 * Used as a stack: the newest entry is at the end, and executeUndo takes entries from there.
	 */
	private List<ImpositionEditUndoData> mUndoList = new ArrayList<ImpositionEditUndoData>();
	private List<ImpositionEditUndoData> mRedoList = new ArrayList<ImpositionEditUndoData>();
	

	/**
	 * コンストラクタ.
	 * @param impositionEditCommandManager 面付け編集アクションマネージャ
	 */
	public ImpositionEditUndoManager(ImpositionEditCommandManager impositionEditCommandManager) {
		mCommandManager = impositionEditCommandManager;
	}

	/**
	 * 面付け編集アクションマネージャ取得.
	 * @return 面付け編集アクションマネージャ
	 */
	public ImpositionEditCommandManager getCommandManager() {
		return mCommandManager;
	}
	
	/**
	 * 編集開始時処理.
	 */
	public void startEdit() {
	}

	/**
	 * 編集終了時処理.
	 */
	public void endEdit() {

		// UNDOリストをクリア
		clearUndoList();
		// REDOリストをクリア
		clearRedoList();
		
		// データフォルダを削除
		String folder = getDataFolder();
		// getDataFolder creates the folder if none exists yet, so this can create a folder just to
		// delete it. mDataFolder is reset only when the folder existed, and the next request then
		// picks a fresh timestamp name.
		if(folder != null) {
			File folderfile = new File(folder);
			if(folderfile != null) {
				if(folderfile.exists()) {
					folderfile.delete();
					// データフォルダを初期化
					mDataFolder = null;
				}
			}
		}
		
	}

	/**
	 * データ格納用フォルダパス取得.
	 * @return データ格納用フォルダパス
	 */
	private String getDataFolder() {
		
		// データ格納用フォルダの初期化
		if(mDataFolder == null) {
			
			Date date = new Date();	// 現在日時を取得
			if(date != null) {
				// The name is the prefix followed by the current epoch milliseconds, for example
				// ImpEditUndo_123456789.
				String foldername = KEY_DATA_FOLDR_PREFIX + String.valueOf(date.getTime());
				if(foldername != null) {
					String path = ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp()) + File.separator + foldername;
					if(path != null) {
						File pathfile = new File(path);
						if(pathfile != null) {
							// フォルダが存在しなければ作成する
							if(!pathfile.exists()) {
								// mkdirs also creates missing parent folders. mDataFolder is
								// stored whether or not creation succeeded.
								pathfile.mkdirs();
							}
							// データ格納用フォルダパスを保存
							mDataFolder = path;
						}
					}
				}
			}
		}

		// データ格納用フォルダを取得
		return mDataFolder;
	}

	/**
	 * データファイルパス取得.
	 * @return データファイルパス
	 */
	public String getDataFilePath() {
		
		String filepath = null;
		
		// データ格納用フォルダを取得
		String folder = getDataFolder();
		if(folder != null) {
			Date date = new Date();	// 現在日時を取得
			if(date != null) {
				// The name comes from the current milliseconds, so two calls within the same
				// millisecond return the same path.
				String filename = KEY_DATA_FILE_PREFIX + String.valueOf(date.getTime());
				if(filename != null) {
					filepath = folder + File.separator + filename;
				}
			}
		}
		
		return filepath;
	}
	
	/**
	 *  UNDOリストをクリア.
	 */
	public void clearUndoList() {

		// UNDOデータをクリア
		for(ImpositionEditUndoData undodata : mUndoList) {
			if(undodata != null) {
				undodata.clear();
			}
		}
		mUndoList.clear();
	}

	/**
	 *  REDOリストをクリア.
	 */
	public void clearRedoList() {

		// REDOデータをクリア
		for(ImpositionEditUndoData redodata : mRedoList) {
			if(redodata != null) {
				redodata.clear();
			}
		}
		mRedoList.clear();
	}

	/**
	 * UNDOリスト件数取得.
	 * @return UNDOリスト件数
	 */
	public int getUndoCount() {
		return mUndoList.size();
	}

	/**
	 * REDOリスト件数取得.
	 * @return REDOリスト件数
	 */
	public int getRedoCount() {
		return mRedoList.size();
	}

	/**
	 * UNDO処理実行.
	 */
	public void executeUndo() {

		// UNDOリスト件数取得
		int count = getUndoCount();
		if(count > 0) {
			// 最終要素からUNDOデータを取得
			ImpositionEditUndoData data = mUndoList.get(count-1);
			// If the last entry is null, nothing is removed or moved and the call does nothing.
			// Otherwise the entry leaves the undo list before undo() runs and then joins the redo
			// list.
			if(data != null) {
				// <リストから要素削除>
				mUndoList.remove(count-1);
				// UNDO実行
				data.undo();
				// REDOリストに追加
				mRedoList.add(data);
			}
		}
	}

	/**
	 * REDO処理実行.
	 */
	public void executeRedo() {
		// REDOリスト件数取得
		int count = getRedoCount();
		if(count > 0) {
			// 最終要素からREDOデータを取得
			ImpositionEditUndoData data = mRedoList.get(count-1);
			if(data != null) {
				// <リストから要素削除>
				mRedoList.remove(count-1);
				// REDO実行
				data.redo();
				// UNDOリストに追加
				mUndoList.add(data);
			}
		}
	}

	/**
	 * UNDOデータ(ファイル方式)を生成.
	 */
	public void createFileUndo() {

		// The snapshot is captured before the entry is listed. Clearing redo is needed because a
		// new edit starts a new history branch.
		FileUndoData data = new FileUndoData(this);
		if(data != null) {
			// UNDOデータを作成
			data.createUndoData();
			// UNDOリストに追加
			mUndoList.add(data);
			// REDOリストをクリア
			clearRedoList();
		}
	}

	/**
	 * UNDOデータ(メモリ方式)を生成.
	 */
	public void createMemoryUndo() {
		
		MemoryUndoData data = new MemoryUndoData(this);
		if(data != null) {
			// UNDOデータを作成
			data.createUndoData();
			// UNDOリストに追加
			mUndoList.add(data);
			// REDOリストをクリア
			clearRedoList();
		}
	}

	/**
	 * UNDOデータ(レイアウトモード変更)を生成.
	 * @param mode レイアウトモード
	 */
	public void createLayoutModeUndo(boolean mode) {
		
		// The entry only holds the mode before the change, so no capture step is needed.
		LayoutModeUndoData data = new LayoutModeUndoData(this,mode);
		if(data != null) {
			// UNDOリストに追加
			mUndoList.add(data);
			// REDOリストをクリア
			clearRedoList();
		}
	}

}
