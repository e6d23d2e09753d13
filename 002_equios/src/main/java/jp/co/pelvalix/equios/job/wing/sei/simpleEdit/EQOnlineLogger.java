package jp.co.pelvalix.equios.job.wing.sei.simpleEdit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * online 用実行結果ログ出力クラス。
 * 
 *	*.lock(書込中ファイル)に書き込み、書き込み完了後に*.logに変更する。
 *
 */
public class EQOnlineLogger {
	/* エンコード */
	private static String DEF_ENCODE = "UTF-8";
	private static String EXT_WRITEING = "lock";
	private static String EXT_LOG = "log";

	private static final String ATT_RESULT		= "Result";
	private static final String ATT_MESSAGE		= "Message";
	private static final String ATT_CODE		= "Code";
	private static final String ATT_JOBNAME		= "JobName";
	private static final String ATT_JOBID		= "JobID";
	private static final String ATT_SMARTJOBGATE= "SmartJobGate";
	private static final String ATT_INPUTFILE	= "InputFile";
	
	/**
	 * This always holds the .lock path. write renames the file on disk, but this field keeps the
	 * .lock name.
	 */
	private final File mFile;		//書込中ログファイル
	//出力行[Line1,Line2,....]
	private List<String> mData = new ArrayList<String>();
	//メッセージコード連番
	private int mCodeAndMsgNo = 1;
	
	/**
	 * コンストラクタ
	 * @param file ログファイルのパス(拡張子はlockに置換される)
	 */
	public EQOnlineLogger(File file){
		//拡張子をlockに置換したファイルパス
		mFile = new File(replaceFileExt(file.getAbsolutePath(), EXT_WRITEING));
	}
	
	/** ログファイル生成
	 * @return true:成功 false:失敗
	 * @throws IOException */
	public boolean create() throws IOException{
		boolean ret = false;
		File dir = mFile.getParentFile();
		if(!dir.exists()){
			dir.mkdirs();
		}
		// createNewFile returns false when the .lock file already exists, and that result is
		// returned as is.
		boolean ncreated = mFile.createNewFile();
		ret = ncreated;
		return ret;
	}
	/** ログファイル書き込み
	 * @return true:成功 false:失敗 */
	public boolean write(){
		boolean ret = false;
		// Readers only see complete logs, because lines go to the .lock file first and it becomes
		// .log only after a successful write. Buffered lines are cleared only on success, so a
		// failed write keeps them for another attempt.
		ret = writelogfile();
		//出力成功
		if(ret){
			//追加されたログ行をリリース
			mData.clear();
			//*.lockを*.logに変更
			String newlockfilename = replaceFileExt(mFile.getAbsolutePath(), EXT_LOG);
			// The renameTo result becomes the return value. False means the data is on disk under
			// the .lock name.
			ret = mFile.renameTo(new File(newlockfilename));
		}
		return ret;
	}

	/** [Command]セクションの登録
	 * @param org <Command>カッコ内に入る文字列.NULL可 長さ0は無視する
	 * @return void */
	public void addCommand(String org){
		if(org == null){return;}
		if(org.length() == 0){return;}
		//メッセージコード連番リセット 連番はエラーごとに付与させる
		mCodeAndMsgNo = 1;
		// Every add method except addMessage resets the counter to 1, so message numbering
		// restarts after any other entry. Lines end in CRLF on every platform.
		mData.add(String.format("<%s>\r\n", org));
	}

	/** [Body]セクションの登録
	 * @param val 値.NULL可 長さ0は無視する
	 * @return void */
	//<<JobName>>
	public void addJobName(String val){
		if(val == null){return;}
		if(val.length() == 0){return;}
		//メッセージコード連番リセット 連番はエラーごとに付与させる
		mCodeAndMsgNo = 1;
		mData.add(String.format("[%s]:%s\r\n", ATT_JOBNAME, val));		
	}

	/** [Body]セクションの登録
	 * @param val 値.NULL可 長さ0は無視する
	 * @return void */
	//<<JobID>>
	public void addJobID(String val){
		if(val == null){return;}
		if(val.length() == 0){return;}
		//メッセージコード連番リセット 連番はエラーごとに付与させる
		mCodeAndMsgNo = 1;
		mData.add(String.format("[%s]:%s\r\n", ATT_JOBID, val));		
	}

	/** [Body]セクションの登録
	 * @param val 値.NULL可 長さ0は無視する
	 * @return void */
	//<<SmartJobGate>>
	public void addSmartJobGate(String val){
		if(val == null){return;}
		if(val.length() == 0){return;}
		//メッセージコード連番リセット 連番はエラーごとに付与させる
		mCodeAndMsgNo = 1;
		mData.add(String.format("[%s]:%s\r\n", ATT_SMARTJOBGATE, val));	
	}

	/** [Body]セクションの登録
	 * @param val 値.NULL可 長さ0は無視する
	 * @return void */
	//<<InputFile>>
	public void addInputFile(String val){
		if(val == null){return;}
		if(val.length() == 0){return;}
		//メッセージコード連番リセット 連番はエラーごとに付与させる
		mCodeAndMsgNo = 1;
		mData.add(String.format("[%s]:%s\r\n", ATT_INPUTFILE, val));		
	}

	/** [Body]セクションの登録
	 * <<Result>>
	 * @return void */
	//<<Result>>
	public void addResultOK(){
		//メッセージコード連番リセット 連番はエラーごとに付与させる
		mCodeAndMsgNo = 1;
		mData.add(String.format("[%s]:%s\r\n", ATT_RESULT, "OK"));		
	}

	/** [Body]セクションの登録
	 * <<Result>>
	 * @return void */
	//<<Result>>
	public void addResultNG(){
		//メッセージコード連番リセット 連番はエラーごとに付与させる
		mCodeAndMsgNo = 1;
		mData.add(String.format("[%s]:%s\r\n", ATT_RESULT, "NG"));		
	}

	/** [Body]セクションの登録
	 * <<Code_1>>
	 * <<Message_1>>
	 * mCodeAndMsgNoをカウントアップ。
	 * 実際に1行加えられたら。
	 * @param code
	 * @param msg
	 * @return void */
	//<<Code_1>>,<<Message_1>>
	//<<Code_2>>,<<Message_2>>
	//<<Code_n>>,<<Message_n>>
	public void addMessage(String code, String msg){
		// Code and message share one number. For example, addResultNG, addMessage("E1","m1") and
		// addMessage("E2",null) give [Result]:NG, [Code_1]:E1, [Message_1]:m1 and [Code_2]:E2. If
		// both arguments are empty, nothing is added and the number stays the same.
		boolean inputOne = false;
		if(code != null && code.length() > 0){
			mData.add(String.format("[%s_%d]:%s\r\n", ATT_CODE, mCodeAndMsgNo, code));
			inputOne = true;
		}
		if(msg != null && msg.length() > 0){
			mData.add(String.format("[%s_%d]:%s\r\n", ATT_MESSAGE, mCodeAndMsgNo, msg));
			inputOne = true;
		}
		//メッセージ連番カウントアップ
		if(inputOne){
			mCodeAndMsgNo++;
		}
	}

	/** ログファイル書き込み処理
	 * 書込中ファイル(*.lock)に書き込む
	 * @return true:成功 false:失敗 */
	private boolean writelogfile(){
		boolean ret = true;
		//出力ストリーム
		OutputStreamWriter oswriter = null;
		try{
			// FileOutputStream truncates the file, so each write replaces the whole .lock content
			// with the current buffer.
			oswriter	= new OutputStreamWriter(new FileOutputStream(mFile), DEF_ENCODE);
			for(String linestr : mData){
				oswriter.write(linestr);
			}
		}catch(IOException e){
			e.printStackTrace();
			ret = false;
		}finally{
			if(oswriter != null){
				try{
					oswriter.close();
				}catch(IOException e){
					e.printStackTrace();
					// A close failure also reports failure, because close flushes the writer's
					// remaining bytes.
					ret = false;
				}
			}
		}
		return ret;
	}

	/** 拡張子を置換する
	 * @param resource ファイルパス文字列
	 * @param ext 置換後の拡張子
	 * @return 拡張子を置換した後のファイル文字列
	 */
	private String replaceFileExt(String resource, String ext){
		String ret = "";
		if((resource == null) || (ext == null)){
			return ret;
		}
		String fileOrg = resource;
		//最後の「.」以降を置換する
		int npos = fileOrg.lastIndexOf(".");
		//無拡張子の場合
		if(npos < 0){
			return fileOrg + "." + ext;
		}
		ret = fileOrg.substring(0, npos+1) + ext;
		return ret;
	}
}
