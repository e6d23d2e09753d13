/*
 * Runs the external spot-value executable once and returns its exit code. The arguments are the
 * pathinfo file, the result file and a spotbase folder inside the work folder. The constructor
 * canonicalizes the three paths and creates the spotbase folder, so execute can rely on them.
 * execute blocks until the process exits.
 */
package jp.co.pelvalix.equios.job.wing.color.spotinfo;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 *
 * SpotColorExecuter<br>
 *
 *
 */
public class SpotColorExecuter {

	private static final String CNAME = "SpotColorExecuter";
	
	// 外部EXEの名称
    private static final String APP_NAME = "GetSpotValue.exe";

    // exit status(EXEのexit code)
	protected int mExitCode = 98;
    
//	パスの定義
	// EXE起動時のpathinfoファイルのパス
	private String mPathInfoPath;
	
	// EXE起動時の結果ファイルのパス
	private String mOutSpotInfoPath;

	// EXE起動時のWorkFolderパス
	private String mWorkFolderPath;
	
	private String mSpotBasePath;
		
	private static final String FOLDER_NAME_SPOTBASE = "spotbase";
	
	/**
	 * 
	 * コンストラクタ<br>
	 * @param inPathinfoFile
	 * @param inOutSpotInfoPath
	 * @param inWorkFolderF
	 * @throws IOException 
	 */
	public SpotColorExecuter(File inPathinfoFile, 
			File inOutSpotInfoPath, File inWorkFolderF)
	throws IOException{
		// ファイルオブジェクトからCanonicalPathを取得し、フィールドに格納
		this.mPathInfoPath = inPathinfoFile.getCanonicalPath();
		this.mOutSpotInfoPath = inOutSpotInfoPath.getCanonicalPath();
		this.mWorkFolderPath = inWorkFolderF.getCanonicalPath();
		
		init();
	}
	

	private void init() throws IOException {
	    
		// WorkFolderにspotbaseフォルダを生成する
		// mkdirs()は親ディレクトリが存在しない場合、途中のフォルダを作成してくれる。
		File file = new File(mWorkFolderPath, FOLDER_NAME_SPOTBASE);
		// A failed mkdirs throws IOException out of the constructor, so no executer exists without
		// its spotbase folder.
		if(!file.exists()){
	        if(!file.mkdirs()){
				LoggerHolder.getLogger().warning(
						new LogMessage("Failed to make dir. : "
								+ file.getAbsolutePath(), "init()",
								"SpotColorExecuter"));
	            throw new IOException("Failed to make dir. : "+file.getAbsolutePath());
			}
		}
		// フォルダ生成後、CanonicalPathを取得し、フィールドに格納
		mSpotBasePath = file.getCanonicalPath();
	}


	/**
	 * getExePath<br>
	 * 
	 * @return String 外部EXEの絶対パス
	 */
    private String getExePath(){
        // The executable is expected in the color process folder under the system dir.
        File file = new File(FlcConfigMap.getSystemDir() + "/"
                +SystemFolderStructure.getSysProcColor(),APP_NAME);
        return file.getAbsolutePath();
    }


	/**
	 * execute<br>
	 * 
	 * @return int return code.
	 */
	protected int execute() {

		// Stays -1 when the process cannot be started or the wait is interrupted; otherwise it
		// holds the process exit code.
		int ret = -1;
        String[] command = createCommand(getExePath());
		
        LoggerHolder.getLogger().debug(
        		new LogMessage("exec comamnd : "
        				+ toString(command),
                        "execute()",
                        CNAME));
        
        try {
			// waitFor blocks the calling thread until the process ends.
			ret = (new ProcessBuilder(command)).start().waitFor();
			
			LoggerHolder.getLogger().verbose(
        		new LogMessage("returnCode : "
        			+ ret,
                    "execute()",
                    CNAME));
		} catch (IOException e) {
			e.printStackTrace();
		    LoggerHolder.getLogger().warning(
	        		new LogMessage("Failed to exec GetSpotValue.exe. Exec error.",
	                        "execute()",
	                        CNAME));
		} catch (InterruptedException e) {
			e.printStackTrace();
		    LoggerHolder.getLogger().warning(
	        		new LogMessage("Failed to exec GetSpotValue.exe. Waitfor error.",
	                        "execute()",
	                        CNAME));
		}

        return ret;
	}


	private String[] createCommand(String exePath) {
	        // Argument order is the executable, "-P", the pathinfo path, the output path and the
	        // spotbase path.
	        String[] command = new String[] {
            		exePath,
            		"-P",
            		mPathInfoPath,
            		mOutSpotInfoPath,
            		mSpotBasePath};
	        return command;
	    }
	private String toString(String[] command) {
		if (command == null || command.length == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String com: command) {
			sb.append(com);
			sb.append(",");
		}
		// Removes the trailing comma, so {"a", "b"} is logged as "a,b".
		sb.delete(sb.length() - 1, sb.length());
		return sb.toString();
	}


	/**
	 * @return the appName
	 */
	public static String getAppName() {
		return APP_NAME;
	}
	
}
