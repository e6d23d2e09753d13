/*
 * Implements a lock on a file by creating a sibling marker file whose name carries the %%% prefix.
 * Holding the marker means holding the lock, and unlock deletes it. lock() retries creation every
 * 100 ms, while lockNoLoop() tries once, and both first require the target's parent folder to
 * exist. A marker last modified more than 60 seconds ago is deleted by chk_time, so a waiting
 * caller can take over a lock held longer than that.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.history;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 排他制御クラス<br>
 */
public class FileSemaphore {
	private static final String CLASS_NAME = "FileSemaphore";
	static final String prefix = "%%%"; //排他ファイルのプレフィックス
	
	static final int t_wait = 100; //ロック待機待ち時間(単位 1/1000秒)
	/**
	 * 6000 attempts × 100 ms gives about 600 seconds of waiting, plus the time spent in
	 * create_file and chk_time.
	 */
	static final int loop_cnt = 60 * 100; //ロック待機回数
	static final int hangchk = 60; //ファイルチェック時間(単位 秒)

	/**
	 * 排他ロック用のファイルを作成して排他制御しファイルオブジェクトをロック状態とします。<br>
	 * @param f ターゲットのロックしたいファイルオブジェクト
	 * @return true 成功 false 失敗(タイムアウト)
	 * @throws FileNotFoundException 親フォルダが存在しない場合
	 */
	public static boolean lock(File f) throws FileNotFoundException{
		boolean ret = false;
    	// getParentFile() is null for a bare file name, so f must carry a directory part.
    	if(!f.getParentFile().exists()){
    		//親フォルダが存在しない
			String msg = "Folder not found(" + f.getParent()+ ")";
			LoggerHolder.getLogger().verbose(new LogMessage(msg, "+lock()", CLASS_NAME));
    		throw new FileNotFoundException(msg);
    	}
		File e = getCheckFile(f);
		for(int i = 0; i < loop_cnt; i++){
			// The loop stops at the first successful creation. After each failed attempt and its
			// sleep, the stale check runs, so a marker older than 60 seconds can be removed and
			// taken on a later pass.
			if(create_file(e)){
				ret = true;
				break;
			}
			String msg = "Locked File(" + f.getAbsolutePath() + ")";
			LoggerHolder.getLogger().verbose(new LogMessage(msg, "+lock()", CLASS_NAME));
			try{
				Thread.sleep(t_wait);
			}catch(InterruptedException ie){}
			//一定時間経っても削除されない場合は強制的に引き剥がす
			chk_time(e);
		}
		if(!ret){
			String msg = "Time out(" + f.getAbsolutePath() + ")";
			LoggerHolder.getLogger().verbose(new LogMessage(msg, "+lock()", CLASS_NAME));
		}
		return ret;
	}
	
	/**
	 * 排他ロック用ファイルの作成を試みます。<br>
	 *
	 * @param path ロックするファイルフルパス
	 * @return ロックされたらtrue すでにロックされていたらfalse
	 * @throws FileNotFoundException 親フォルダが存在しない場合
	 */
	public static boolean lockNoLoop(String path) throws FileNotFoundException{
		return lockNoLoop(new File(path));
	}
	
	/**
	 * 排他ロック用ファイルの作成を試みます。<br>
	 * @param f ロックするファイルオブジェクト
	 * @return ロックされたらtrue すでにロックされていたらfalse
	 * @throws FileNotFoundException 親フォルダが存在しない場合
	 */
	public static boolean lockNoLoop(File f) throws FileNotFoundException{
		boolean ret = false;
    	if(!f.getParentFile().exists()){
    		//親フォルダが存在しない
			String msg = "Folder not found(" + f.getParent() + ")";
			LoggerHolder.getLogger().verbose(new LogMessage(msg, "+lockNoLoop()", CLASS_NAME));
    		throw new FileNotFoundException(msg);
    	}
		File e = getCheckFile(f);
		// Runs the stale check before the single attempt so that an abandoned marker does not
		// block it.
		chk_time(e); //ロックファイルの削除時間チェック
		if(create_file(e)){
			ret = true;
		}else{
			String msg = "Locked File(" + f.getAbsolutePath() + ")";
			LoggerHolder.getLogger().verbose(new LogMessage(msg, "+lockNoLoop()", CLASS_NAME));
		}
		return ret;
	}

	//ファイル作成のみの処理
	private static synchronized boolean create_file(File ef){
		boolean r = false;
		try{
			// createNewFile creates the marker only if it does not already exist, checked and
			// created in one step with respect to other file system activity. That is what makes
			// the marker exclusive between processes; synchronized only serializes callers inside
			// this JVM. Any exception counts as not acquired.
			if(ef.createNewFile()){
				r =true;
			}
		}catch(IOException ie){
			//IOエラーはエラーとして扱わない
		}catch(Exception e){
			//その他のエラー
		}
		return r;
	}
	
	//ロックファイルの削除チェックと削除処理
	private static synchronized void chk_time(File ef){
		try{
			Date cd = new Date();
			long tc = ef.lastModified();
			// lastModified() is 0 when the marker is absent, hence tc > 0. Example: a marker
			// written at T and checked at T + 61000 ms exceeds T + 60000 and is deleted. At T +
			// 59000 it stays.
			if(tc > 0 && cd.getTime() > tc + hangchk * 1000){
				if(ef.delete()){ //ロックファイルが古いため強制的に削除を実行
					String msg = "Deleted(" + ef.getAbsolutePath() + ")";
					LoggerHolder.getLogger().error(new LogMessage(msg, "+chk_time()", CLASS_NAME));
				}
			}
		}catch(Exception e){
			//その他のエラー
		}
	}

	/**
	 * 排他ロック用のファイルを削除し排他制御される前の状態に戻します。<br>
	 * @param f ロック解除したいファイルオブジェクト
	 * @return true 成功 false 失敗
	 */
	public static boolean unlock(File f){
		boolean ret = false;
		// Only the marker is deleted; the target file itself is never touched.
		File e = getCheckFile(f);
		try{
			e.delete();
			ret = true;
		}catch(Exception le){
			//Exceptionのみ捕捉
		}
		return ret;
	}

	public static boolean unlock(String path){
		return unlock(new File(path));
	}

	public static boolean lock(String path) throws FileNotFoundException{
		return lock(new File(path));
	}

	private static File getCheckFile(File f){
		// Example: /work/jobs/a.xml maps to /work/jobs/%%%a.xml in the same folder.
		return new File(f.getParent(), prefix + f.getName());
	}
}
