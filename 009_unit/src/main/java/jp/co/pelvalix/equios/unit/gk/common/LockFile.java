/*
 * Keeps the lock list held by LockMemory on disk as lockFile.csv in a given directory. load reads
 * each valid line into a LockInfo and replaces the memory list with the result. writeLockFile
 * writes the whole list back, one line of path, user IP, lock date and lock type per entry, but
 * only while LockMemory reports an update. As a thread, run repeats that write every
 * get_UpdateTime() seconds, and notifyShutdown writes once more when shutdown is announced; both
 * take the directory from GKInitInformation.get_LockFilePath().
 */
package jp.co.pelvalix.equios.unit.gk.common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import jp.co.pelvalix.egleg.flc.bar.ShutdownListener;
import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * GKサービスで使用するLockFileの読み出し・書き込み機能を 担うクラス
 */
public class LockFile extends Thread implements ShutdownListener{

	
	/**
	 * このクラスでLockFileを取り扱う際に使用する名称
	 */
	private static final String FILE_NAME = "lockFile.csv";
	
	/**
	 * LockFileの1行あたりに書き込まれる要素の数
	 */
	private static final int ELEMENT_COUNT = 4;
	
	/**
	 * このクラス名
	 */
	private static final String CLASS_NAME = "LockFile";
	
	/**
	 * LockFileの書き込みを行う
	 * LockMemoryが更新されている場合のみ書き込みを行う
	 * @param lockFileDir LockFile格納ディレクトリ
	 */
	private void writeLockFile(String lockFileDir){
		
        String METHOD_NAME = "writeLockFile(String)";

        /*---ロギング---*/
        LoggerHolder.getLogger().verbose(
                new LogMessage("## start ##", METHOD_NAME, CLASS_NAME));

        
		/* LockMemoryが更新されていない場合は処理終了 */
		if (!LockMemory.isUpdate()){
			/*---ロギング---*/
            LoggerHolder.getLogger().verbose(
                    new LogMessage("## end ##", METHOD_NAME, CLASS_NAME));

			// With no update pending, the file keeps its previous content untouched.
			return;
		}
		
		BufferedWriter out = null;
		// FileWriter replaces the file's content, so the file always holds the full list; an empty
		// list leaves an empty file.
		try{
			
			/* file取得 */
			File outFile = new File(lockFileDir, FILE_NAME);
		
			/* LockMemory取得 */
			List lockMemory = LockMemory.getLockMemory();
			
			/* ファイル書き込み用のストリーム取得 */
			out = new BufferedWriter(new FileWriter(outFile));
			
			LockInfo lockInfo = null;
			
			/* Lockデータ書き込み */
			for (int i = 0; i < lockMemory.size(); i++){
				lockInfo = (LockInfo)lockMemory.get(i);
				
				/* 書き込む情報をそれぞれ取得 */
				String lockPath = lockInfo.getLockPath(); 
				String userIP  = lockInfo.getUserIP();
				// Fields are joined without quoting, so a path containing commas is written as-is,
				// and load splits such lines from the right.
				String lockDate = new Long(lockInfo.getLockDate()).toString();
				String lockType = Integer.toString(lockInfo.getLockType());

				/* 取得したデータを書き込む */
				out.write(lockPath + "," + userIP + "," + lockDate + "," + lockType);
				out.newLine();
			}
			
			/* ストリームのフラッシュ */
			out.flush();
			
			/* ストリームのクローズ */
			out.close();
			
		}catch(FileNotFoundException e){
            e.printStackTrace();
            /*---ロギング---*/
            LoggerHolder.getLogger().error(
                    new LogMessage("FileNotFoundException", METHOD_NAME, CLASS_NAME));	
		}catch(IOException e){
            e.printStackTrace();
            
            // Only the IOException branch can find an open writer; a FileNotFoundException comes
            // from creating it, so there is nothing to close.
            if(out != null){
				try{
					/* エラー処理時ストリームを閉じる */
	            	out.close();
	            }catch(IOException e1){
	            }
            }
            
            /*---ロギング---*/
            LoggerHolder.getLogger().error(
                    new LogMessage("An internal error occurred", METHOD_NAME, CLASS_NAME));	
		}
		
		/*---ロギング---*/
        LoggerHolder.getLogger().verbose(
                new LogMessage("## end ##", METHOD_NAME, CLASS_NAME));
	}
	
	
	/**
	 * LockFileから情報読取し、LockMemoryに格納する
	 * @param lockFileDir LockFile格納ディレクトリ
	 */
	public void load(String lockFileDir){
		
        String METHOD_NAME = "load(String)";

        /*---ロギング---*/
        LoggerHolder.getLogger().verbose(
                new LogMessage("## start ##", METHOD_NAME, CLASS_NAME));
        
		BufferedReader in = null;
		try{
			File outFile = new File(lockFileDir, FILE_NAME);
			
			// A missing file is created empty, so a first start loads an empty list.
			if (!outFile.exists()){
				/* ファイル作成 */
				outFile.createNewFile();
			}
			
			/* LockFileから情報を読み込むためのストリーム
			 * を生成する */
			in = new BufferedReader(new FileReader(outFile));
			
			/* データ格納用変数 */
			List lockDatas = new ArrayList();
			
			/* ファイルから読み込んだ情報を格納するための文字列 */
			String readtemp = "";
			
			/* データ読み込み */
			while((readtemp=in.readLine()) != null){			/* readLineはファイルの終端に達すると、nullを返す */
				
				/* 読み込んだデータを格納する */
				String temp[] = new String[ELEMENT_COUNT];
				
				/* フォーマットチェック */
				if (readtemp.matches(".+,[^,]+,\\d+,\\d+")){
					/* ロックパスに ',' を含むこともあるので末尾から要素を取り出す */
					int end = readtemp.length();
					// Splits from the end so commas in the path survive, e.g. dir,x,host,100,2
					// gives 2, 100 and host for the last three fields and leaves end at the comma
					// before host.
					for (int i = temp.length - 1; i > 0; i--){
						int comma = readtemp.lastIndexOf(',', end - 1);
						temp[i] = readtemp.substring(comma + 1, end);
						end = comma;
					}
					// Everything before the third-to-last comma is the lock path, here dir,x.
					temp[0] = readtemp.substring(0, end);
				}else if (!readtemp.matches("[^,]+,[^,]+,\\d+,\\d.*")){
					/* 形式に合わない行はデータ変換しない */
					continue;
				}else{
					/* 文字列分解のためのトークナイザ生成 */
					StringTokenizer st = new StringTokenizer(readtemp, ",");
					
					/* 読み込んだ行の文字列を ',' 区切りでそれぞれ取り出す */
					for (int i = 0; i < temp.length; i++){
						// Reached for a comma-free path followed by extra text after the type,
						// e.g. p,h,100,2,x uses only the first four tokens; p,h,100,2x fails the
						// number parse below and is skipped.
						temp[i] = st.nextToken();
					}
				}
				
				/* 読み込んだデータをLockInfoクラスのインスタンスに
				 * 格納（数値変換時にエラー検知）*/
				try{
					/* 読み込んだロック日付け文字列をLong型インスタンス
					 * に変換する */
					Long convLong = new Long(temp[2]);
					
					/* 読み込んだロックタイプ文字列をInteger型インスタ
					 * ンスに変換する */
					Integer convInt = new Integer(temp[3]);
					
					// A number that does not parse, such as a date beyond the long range, drops
					// only that line.
					lockDatas.add(new LockInfo(temp[0],		/* ロックパス */
													temp[1],		/* ユーザIP */
													convLong.longValue(),/*ロック日付け*/
													convInt.intValue()		/* ロックタイプ */
													));
				}catch(NumberFormatException e){
					/* NumberFormatException発生時
					 * 読み込んだデータが破壊されている可能性が高い
					 * そのため、ロックデータはリストに追加しない */
		            e.printStackTrace();
		            /*---ロギング---*/
		            LoggerHolder.getLogger().error(
		                    new LogMessage("NumberFormatException", METHOD_NAME, CLASS_NAME));
				}
			}
			
			/* LockMemoryに格納 */
			LockMemory.setLockMemory(lockDatas);
			
			/* ストリームのクローズ */
			in.close();
		}catch(IOException e){
            // An I/O error skips setLockMemory, so LockMemory keeps whatever it held before.
            e.printStackTrace();
            
            if(in!=null){
            	/* エラー処理の場合ストリームを閉じる */
            	try{
            		in.close();
            	}catch(IOException e1){
            	}
            }	
            /*---ロギング---*/
            LoggerHolder.getLogger().error(
                    new LogMessage("An internal error occurred", METHOD_NAME, CLASS_NAME));
		}
		
		/*---ロギング---*/
        LoggerHolder.getLogger().verbose(
                new LogMessage("## end ##", METHOD_NAME, CLASS_NAME));
	}
	
	/**
	 * LockFileを指定時間ごとに書き出す
	 */
	@Override
	public void run(){
		try{
			// The first write happens immediately, then one every get_UpdateTime() seconds, e.g.
			// 60 gives a 60000 ms sleep; only an interrupt ends the loop.
			while(true){
				writeLockFile(GKInitInformation.get_LockFilePath());
				sleep(GKInitInformation.get_UpdateTime() * 1000);
			}
		}catch(InterruptedException e){
            e.printStackTrace();
		}	
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.egleg.flc.bar.ShutdownListener#notifyShutdown()
	 */
	public void notifyShutdown() {
		/* シャットダウン通知時にLockFileを書き出す */
		writeLockFile(GKInitInformation.get_LockFilePath());
	}
}
