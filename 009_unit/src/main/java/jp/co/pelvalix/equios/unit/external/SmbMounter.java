/*
 * Mounts and unmounts one SMB share on macOS by running mount_smbfs, umount and mount as external
 * processes. Callers set credentials with setUserInfo and a target with setMountedTarget, which
 * also fixes the mount point under /var/tmp, then call mount or unmount. mount first asks
 * checkAlreadyMount whether the same server and share already appear in the mount table; if so it
 * reuses that mount point and runs no new mount. Failing steps record an exit code and message in
 * shared fields, read afterwards through getLastExitCode and getLastErrorMessage. -1 marks
 * failures detected inside this class rather than by a command.
 */
package jp.co.pelvalix.equios.unit.external;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import jp.co.pelvalix.swc.util.InetAddressEx;

/**
 * SMBのマウントを行うクラス。
 * 
 * <p>このクラスは、MacOSX専用のクラス。具体的には、コマンド「mount_smbfs」を利用する。</p>
 * 
 * <p>指定フォルダをマウントする。マウント先は{@code /var/tmp}になる。よって、同じPC内のユーザA・Bが同じ共有フォルダを
 * マウントする場合でも複数マウントされる（ディレクトリだけは共通）。</p>
 * 
 * <p>マウント先のディレクトリ{@code /var/tmp/ユーザ名/マウント元フォルダ位置のサーバ名/共有フォルダ名}が存在しない場合には
 * 自動的にディレクトリを作成する作成されたディレクトリは、マウント解除後に削除する。</p>
 * 
 * <p>マウントした後には、マウントした共有フォルダにあるファイルなどにアクセスするためには、マウント先のディレクトリパス(ダブルSLASH形式)
 * を取得し、それ以降のパスをあわせて（一部文字列置換が必要）、ファイル操作を行う。</p>
 * 
 * <p>注意：サーバ及び共有フォルダ名には、フルサイズの2バイトコードを含むことはできない。
 * 含む場合は、コマンド「mount_smbfs」が動作しない可能性がある。</p>
 * 
 *
 */
public class SmbMounter {
    //---------------------------------------------------------------------------
    // 定数定義
    //---------------------------------------------------------------------------
	
    private static final String DIR_VAR = "/var";
    private static final String DIR_TMP = "/tmp";
    /**
     * The three command names are run directly by name, without a shell.
     */
    private static final String CMD_MOUNT = "mount_smbfs";
    private static final String CMD_UNMOUNT = "umount";
    private static final String CMD_CHECK_MOUNT = "mount";
    //---------------------------------------------------------------------------
    // フィールド
    //---------------------------------------------------------------------------
    private String mUserName;
    private String mPassword;
    
    /**
     * Set together by setMountedTarget; the server may hold a resolved address rather than the
     * name in the UNC path.
     */
    private String mServerName;
    private String mSharedName;
    /**
     * Derived from server and share by setMountedPath, but replaced by checkAlreadyMount with the
     * mount point of an existing mount when one is found.
     */
    private String mMountedPath;
    
    /**
     * Overwritten by most failing steps and by every call of checkAlreadyMount or callCommand, so
     * these fields describe only the most recent operation.
     */
    private int mLastExitCode;
    private String mLastErrorMessage;
    
    //---------------------------------------------------------------------------
    // アクセス／操作
    //---------------------------------------------------------------------------
    
    /**
     * マウントするフォルダに共通のユーザー情報を設定する。
     * <p>複数の共有フォルダをマウントする場合でも、同一のユーザーを利用する場合にはこのメソッドを一度利用すれば良い。</p>
     * 
     * @param userName ユーザー名
     * @param password パスワード
     * @return メソッドが正しく終了し、結果が設定された場合は true
     */
    public boolean setUserInfo(String userName, String password){
    	// Both values are required; a null leaves the previous credentials unchanged.
    	if(null != userName && null != password){
    		mUserName = userName;
    		mPassword = password;
    		return true;
    	}else{
    		// 引数がnullの場合は exit code を-1とする
    		mLastExitCode = -1;
    		mLastErrorMessage = "SmbMounter#setUserInfo : illegal arguments";
    		return false;
    	}
    }
    
    /**
     * マウントを行うフォルダを指定する。
     * 
     * <p>ファイルのUNCパスのように、以下の形式の場合に対応する。</p>
     * <pre>
     *    \\&lt;サーバ名または.&gt;\&lt;共有フォルダ名(共有フォルダ場所内のフォルダ名)&gt;\&lt;共有フォルダ場所以外のフォルダ名&gt;
     * </pre>
     *    
     * @param uncPath マウントを行うフォルダ(UNC形式)
     * @return メソッドが正しく終了し、結果が設定された場合は true
     */
    public boolean setMountedTarget(String uncPath){
    	if(null == uncPath){
    		mLastExitCode = -1;
    		mLastErrorMessage = "SmbMounter#setMountedTarget : illegal arguments";
    		return false;
    	}
    	
    	// For "\\srv\docs\a" this yields the server's address (or "srv" itself) and share "docs";
    	// the two-argument setter then computes the mount point.
    	String[] values = parseUNCPath(uncPath);
    	if(null != values){
    		return setMountedTarget(values[0], values[1]);
    	}else{
    		mLastExitCode = -1;
    		mLastErrorMessage = "SmbMounter#setMountedTarget : failed to parse UNCPath";
    		return false;
    	}
    }
    
    /**
     * マウントを行うフォルダを指定する。
     * 
     * @param serverName マウントを行う共有フォルダのサーバ名
     * @param sharedName マウントを行う共有フォルダの名称
     * @return メソッドが正しく終了し、結果が設定された場合は true
     */
    public boolean setMountedTarget(String serverName, String sharedName){
    	if(null != serverName && null != sharedName){
    		mServerName = serverName;
    		mSharedName = sharedName;
    		// Recomputed on every target change, which also discards any mount point found earlier
    		// by checkAlreadyMount.
    		setMountedPath();
    		return true;
    	}else{
    		mLastExitCode = -1;
    		mLastErrorMessage = "SmbMounter#setMountedTarget : illegal arguments";
    		return false;
    	}
    }
    
    /**
     * 指定したフォルダをマウントする。
     * 
     * <p>マウントするフォルダや、ユーザ情報の設定後にこのメソッドを利用してマウントを行う。</p>
     * 
     * <p>マウント先フォルダのパスが作成されない場合は、マウントできない可能性が高い。
     * まず利用ユーザのPC内に一時的に作成されるフォルダ名が正しいかを確認する。</p>
     * 
     * <p>同じ共有フォルダがすでにマウントされている場合には、新たにマウントせず true を返す。</p>
     * 
     * <p>以下の場合にはマウントできない。</p>
     * <ul>
     * 	<li>サーバ及び共有フォルダ名に、2バイト文字を含む場合</li>
     * 	  <ul>
     * 		<li>例：サーバ名「ドメイン」</li>
     * 		<li>例：共有フォルダ「dsbackup_share」</li>
     * 		<li>例：共有フォルダ名の場所「/temp文書/backup」</li>
     *     </ul>
     *  <li>サーバへのログインをしていない場合</li>
     *  <li>共有フォルダへアクセスできちない場合</li>
     * </ul>
     *
     * @return マウントが行えた場合は、true
     */
    public boolean mount(){
		// Runs before the property check, so an existing mount of the same server and share
		// returns true even if credentials were never set. Any result other than -1 and 0, such as
		// 1 for not found, goes on to a new mount.
		int checkResult = checkAlreadyMount();
		if(checkResult == -1){
			// failed to execute the command and failed to get the error message
			return false;
		}
		else if(checkResult == 0)
		{
			return true;
		}
    	
    	// プロパティがセットされているか確認する
    	if(!isSetProperties()){
    		mLastExitCode = -1;
    		mLastErrorMessage = "SmbMounter#mount : not set properties";
    		return false;
    	}
    	
    	// マウント先のディレクトリを作成する
    	if(!makeMountedDirectory()){
    		mLastExitCode = -1;
    		mLastErrorMessage = "SmbMounter#mount : failed to make the mounted directory";
    		return false;
    	}
    	
    	// マウントを行う
    	if(!callMountSmbfsCommand()){
    		return false;
    	}
    	
    	// 正常終了
    	return true;
    }
    
    /**
     * マウントを解除する。
     * 
     * <p>マウントを解除した後、マウントディレクトリを削除する。</p>
     * 
     * @return マウントが解除された場合は true
     */
    public boolean unmount(){
    	
    	// プロパティがセットされているか確認する
    	if(!isSetProperties()){
    		mLastExitCode = -1;
    		mLastErrorMessage = "SmbMounter#unmount : not set properties";
    		return false;
    	}
    	
    	// マウントされているかを確認する
    	if(!isMounted()){
    		mLastExitCode = -1;
    		mLastErrorMessage = "SmbMounter#unmount : not mounted";
    		return false;
    	}
    	
    	// アンマウントを行う
    	if(!callUnmountCommand()){
    		return false;
    	}
    	
    	// 正常終了
    	return removeMountedDirectory();
    }
    
    /**
     * マウントされたディレクトリ名を取得する。
     * 
     * @return マウント先のディレクトリ名。未設定の場合は null を返す
     */
    public String getMountedPath(){
    	return mMountedPath;
    }
    
    /**
     * 最終のExitCodeを取得する。
     * 
     * @return Exit code
     */
    public int getLastExitCode(){
    	return mLastExitCode;
    }
    
    /**
     * 最終のエラーメッセージを取得する。
     * 
     * @return Error message
     */
    public String getLastErrorMessage(){
    	return mLastErrorMessage;
    }
    
    //---------------------------------------------------------------------------
    // 各種メソッド
    //---------------------------------------------------------------------------
    
    /**
     * マウントされる位置のパスを設定する。
     */
    private void setMountedPath(){
    	// Builds /var/tmp/<user.name>/<server>/<share>; for user u, server srv and share docs this
    	// gives "/var/tmp/u/srv/docs".
    	StringBuffer buffer = new StringBuffer();
    	buffer.append(DIR_VAR);
    	buffer.append(DIR_TMP);
    	buffer.append('/');
    	buffer.append(System.getProperty("user.name"));
    	buffer.append('/');
    	buffer.append(mServerName);
    	buffer.append('/');
    	buffer.append(mSharedName);
    	mMountedPath = buffer.toString();
    }
    
    /**
     * マウントする為に必要な情報が設定されているか否かを確認する。
     * 
     * @return 必要情報が設定されている場合はtrue
     */
    private boolean isSetProperties(){
    	// Credentials are checked before the target, so when both are missing the message names
    	// the user information.
    	if(null != mUserName && null != mPassword){
    		if(null != mServerName && null != mSharedName){
    			return true;
    		}else{
    			mLastExitCode = -1;
    			mLastErrorMessage = "SmbMounter#isSetProperties : not set the mounted target";
    		}
    	}else{
    		mLastExitCode = -1;
    		mLastErrorMessage = "SmbMounter#isSetProperties : not set the user information";
    	}
    	return false;
    }
    
    /**
     * マウントをすでに行っているか確認する。
     * 0 mounted
     * 1 not mounted
     * -1 error
     */
    public int checkAlreadyMount() {
    	

    	
        // Runs mount with no arguments, which lists the current mount table on its standard
        // output.
        ArrayList<String> command = new ArrayList<String>();
        command.add(CMD_CHECK_MOUNT);
        
        String[] commandArray = command.toArray(new String[0]);
        
        
		Process process;
		
		int exitCode = -1;
		
		String errorMessage = null;
		String inputMessage = null;
		
		try {
			process = Runtime.getRuntime().exec(commandArray);
	        exitCode = process.waitFor();
	        
	        // On a nonzero status, standard error is collected as the message and that status is
	        // returned; mount then tries a new mount.
	        if(0 != exitCode){
	        	try{
	        		String separator = System.getProperty("line.separator");
	        		StringBuffer buffer = new StringBuffer();
	        		
	        		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
	        		String line = null;
	        		
	        		while(true){
	        			line = reader.readLine();
	        			if(null == line){
	        				
	        				errorMessage = buffer.toString();
	        				
	        				reader.close();
	        				
	        				break;
	        			}
	        			buffer.append(line);
	        			buffer.append(separator);
	        		}
	        		
	        	}catch(Exception e){
	        		errorMessage = "SmbMounter#checkAlreadyMount : failed to execute the command and failed to get the error message";
	        		exitCode = -1;
	        	}
	        }else
	        {
	        	// ここでインスタンスに保持してあるマウント先パスのログと同じか比べる必要がある。
	        	try{
	        		BufferedReader reader;
	        		String separator = System.getProperty("line.separator");
	        		StringBuffer buffer = new StringBuffer();
	        		reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
	        		String line = null;
	        		
	        		while(true){
	        			line = reader.readLine();
	        			if(null == line){
	        				
	        				inputMessage = buffer.toString();
	        				
	        				reader.close();
	        				
	        				
	        				if(inputMessage != null)
	        				{
	        					// Searched case-insensitively as "@server/share", the form in
	        					// which mount lists SMB sources; file.separator is "/" on macOS.
	        					String disMountedPath = "@" + mServerName + System.getProperty("file.separator") + mSharedName;
	        					
		        				int disIndex = inputMessage.toUpperCase().indexOf(disMountedPath.toUpperCase());

		        				if(disIndex == -1)
		        				{
		        					// The share appears nowhere in the output: result 1, and
		        					// mMountedPath keeps its computed value.
		        					exitCode =  1;
		        					break;
		        				}
		        				else
		        				{
		        					// Splitting into lines isolates each matching entry so its
		        					// mount point can be cut out.
		        					String mountLogArray[] = inputMessage.split(separator); 

		        					for(int i = 0; i < mountLogArray.length; i++)
		        					{
		        						disIndex = mountLogArray[i].toUpperCase().indexOf(disMountedPath.toUpperCase());
		        						if(disIndex != -1)
		        						{
		        							mountLogArray[i] = mountLogArray[i];
		        							String oldPath = mountLogArray[i];

		        							// For a line such as "//u@srv/docs on /Volumes/docs
		        							// (smbfs, ...)", beforeIndex points at the slash after
		        							// "on " and afterIndex at " (", so "/Volumes/docs" is
		        							// taken. If several lines match, the last one wins.
		        							int beforeIndex = mountLogArray[i].indexOf("on /") + 3;
		        							int afterIndex =  mountLogArray[i].indexOf(" (");

		        							mMountedPath = mountLogArray[i].substring(beforeIndex, afterIndex);
		        							String newPath = oldPath;
		        						}
		        					}
		        					// exitCode stays 0 here, reporting the share as already
		        					// mounted.
		        					break;
		        				}
	        					
	        				}

	        				break;
	        			}
	        			buffer.append(line);
	        			buffer.append(separator);
	        		}
	        		
	        	}catch(Exception e){
	        		errorMessage = "SmbMounter#checkAlreadyMount : failed to execute the command and failed to get the input message";
	        		exitCode = -1;	        		
	        	}
	        }
		}
		catch(InterruptedException e){
			errorMessage = "SmbMounter#checkAlreadyMount : caught InterruptedException";
			exitCode = -1;
		}catch (IOException e) {
			errorMessage = "SmbMounter#checkAlreadyMount : caught IOException";
			exitCode = -1;
		}
		
		mLastExitCode = exitCode;
		// A successful check stores a null message.
		mLastErrorMessage = errorMessage;
		
		return exitCode;
    }
    
    /**
     * UNCパスを元に、マウント元のサーバとフォルダ名に切り分ける。
     * 配列の[0]にsever、[1]にshared。
     * 
     * @param uncPath マウントを行うフォルダ(UNC形式)
     * @return 配列オブジェクト
     */
    private String[] parseUNCPath(String uncPath){
    	// 正規表現で「\\マシン名\共有名」の形式と合わせるかを判断
	    if (!uncPath.matches("\\\\\\\\[^\\\\]+?\\\\[^\\\\].*")) {
	    	// Reached when the path is not two backslashes, a server name, one backslash and a
	    	// share name whose first character is not a backslash; "\\srv" and "\\srv\\x" are both
	    	// rejected.
	    	mLastExitCode = -1;
	    	mLastErrorMessage = "SmbMounter#parseUNCPath : illegal arguments";
	        return null;
	    }
	
	    // マシン部分と共有部分に切り分け
	    int pathLength = uncPath.length();
	    // Searching from index 2 skips the two leading backslashes. In "\\srv\docs\a" the first
	    // delimiter is at 5 and the second at 10, giving server "srv" and share "docs"; without a
	    // third segment, the share runs to the end of the string.
	    int firstDelimiterIndex = uncPath.indexOf('\\', 2);
	    int secondDelimiterIndex = uncPath.indexOf('\\', firstDelimiterIndex + 1);
	    if(-1 == secondDelimiterIndex){
	        secondDelimiterIndex = pathLength;
	    }
	    
	    String[] values = new String[2];
	    String serverName = uncPath.substring(2, firstDelimiterIndex);
	    try {
			// When the lookup succeeds, the host address replaces the name; this value ends up in
			// both the mount point and the mount_smbfs URL.
			values[0] = InetAddressEx.getByName(serverName).getHostAddress();
		} catch (UnknownHostException e) {
			// ホスト解決できない場合はそのままの値をセットする
			values[0] = serverName;
		}
	    values[1] = uncPath.substring(firstDelimiterIndex + 1, secondDelimiterIndex);
	    
	    return values;
    }
    
    /**
     * マウントされるフォルダを作成する。
     * マウント先のディレクトリ{@code /var/tmp/ユーザ名/マウント先フォルダ位置のサーバ名/共有フォルダ名}が存在しない場合には
     * 自動的にディレクトリを作成する。
     * 
     * @return true:正しく作成された場合。
     */
    private boolean makeMountedDirectory(){
    	// Without a target no mount path exists, so nothing can be created.
    	if(null == mMountedPath){
    		mLastExitCode = -1;
        	mLastErrorMessage = "SmbMounter#makeMountedDirectory : not set the mounted path";
    		return false;
    	}
    	boolean result = true;
    	File file = new File(mMountedPath);
    	// An existing directory counts as success; mkdirs also creates missing parent directories.
    	if(!file.exists()){
    		result = file.mkdirs();
    	}
    	return result;
    }
    
    /**
     * マウントされるフォルダを削除する。
     * 
     * @return true:正しく削除された場合。
     */
    private boolean removeMountedDirectory(){
    	if(null == mMountedPath){
    		mLastExitCode = -1;
        	mLastErrorMessage = "SmbMounter#removeMountedDirectory : not set the mounted path";
    		return false;
    	}
    	boolean result = true;
    	File file = new File(mMountedPath);
    	if(file.exists()){
    		// File.delete removes only an empty directory, and its result becomes unmount's
    		// result.
    		result = file.delete();
    	}
    	return result;
    }
    
    /**
     * マウントされているかを確認する。
     * 
     * @return マウントされている場合はtrue
     */
    private boolean isMounted(){
    	if(null == mMountedPath){
    		mLastExitCode = -1;
        	mLastErrorMessage = "SmbMounter#isMounted : not set the mounted path";
    		return false;
    	}
    	File file = new File(mMountedPath);
    	// The check uses the directory's existence as the sign of a mount.
    	if(!file.exists()){
    		mLastExitCode = -1;
        	mLastErrorMessage = "SmbMounter#isMounted : not found the mounted directory";
    		return false;
    	}
    	return true;
    }
    
    /**
     * {@code mount_smbfs}コマンドを呼び出してマウントを行う。
     * 
     * @return 正常にマウントした場合はtrue
     */
    private boolean callMountSmbfsCommand(){
        // Builds "//user:password@server/%XX..." with the share name percent-encoded byte by byte,
        // then passes that URL and the mount point to mount_smbfs.
        StringBuffer buffer = new StringBuffer();
        buffer.append("//");
        buffer.append(mUserName);
        buffer.append(":");
        buffer.append(mPassword);
        buffer.append("@");
        buffer.append(mServerName);
        buffer.append("/");
        buffer.append(toHexCodeString(mSharedName));
                
        ArrayList<String> command = new ArrayList<String>();
        command.add(CMD_MOUNT);
        command.add(buffer.toString());
        command.add(mMountedPath);
        
        String[] commandArray = command.toArray(new String[0]);
        
	    int exitCode = callCommand(commandArray);
	    // Exit statuses 0, 5 and 16 are all accepted as a successful mount.
	    boolean result = (0 == exitCode) || (5 == exitCode) || (16 == exitCode);
        
	    if(!result){
	        System.err.println("<callMountSmbfsCommand>");
	        System.err.println("result : " + result);
	        System.err.print("commandArray : ");
		    for(int i = 0; i < commandArray.length; i++){
		        if(0 < i){
		            System.err.print(", ");
		        }
		        // パスワードはログに出力しない
		        System.err.print(commandArray[i].replace(":" + mPassword + "@", ":****@"));
		    }
		    System.err.println("");
	    }
	    
	    return result;
    }
    
    /**
     * {@code umount}コマンドを呼び出してアンマウントを行う。
     * 
     * @return 正常にアンマウントされた場合はtrue
     */
    private boolean callUnmountCommand(){
        ArrayList<String> command = new ArrayList<String>();
        command.add(CMD_UNMOUNT);
        // Unmounts by directory, which may be a mount point found by checkAlreadyMount rather than
        // the computed one.
        command.add(mMountedPath);
        
        String[] commandArray = command.toArray(new String[0]);
        
        return 0 == callCommand(commandArray);
    }
    
    /**
     * 指定されたコマンド配列を利用してコマンドを実行する。
     * 正常実行の場合は、戻り値として0を返す。
     * エラーが発生した場合は0以外を返し、エラーメッセージも設定する。
     * 
     * @param commandArray コマンド実行に必要なデータ配列
     * @return 終了コード(0:正常終了、-1:例外をキャッチ、それ以外：実行されたコマンドの結果)
     */
    private int callCommand(String[] commandArray){
		Process process;
		
		// Starts at -1 so that an exception before waitFor returns -1.
		int exitCode = -1;
		
		String errorMessage = null;
		
		try {

			// The array is run directly without a shell, so each argument reaches the command
			// unchanged.
			process = Runtime.getRuntime().exec(commandArray);
	        exitCode = process.waitFor();
	        
	        // Standard error is read only after the process has exited, and only for a nonzero
	        // status.
	        if(0 != exitCode){
	        	try{
	        		String separator = System.getProperty("line.separator");
	        		StringBuffer buffer = new StringBuffer();
	        		
	        		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
	        		String line = null;
	        		
	        		while(true){
	        			line = reader.readLine();
	        			if(null == line){
	        				
	        				errorMessage = buffer.toString();
	        				
	        				reader.close();
	        				
	        				break;
	        			}
	        			buffer.append(line);
	        			buffer.append(separator);
	        		}
	        		
	        	}catch(Exception e){
	        		// A failure while reading the error stream keeps the command's own exit
	        		// status.
	        		errorMessage = "SmbMounter#callCommand : failed to execute the command and failed to get the error message";
	        	}
	        }
		}
		catch(InterruptedException e){
			errorMessage = "SmbMounter#callCommand : caught InterruptedException";
			exitCode = -1;
		}catch (IOException e) {
			errorMessage = "SmbMounter#callCommand : caught IOException";
			exitCode = -1;
		}
		
		mLastExitCode = exitCode;
		mLastErrorMessage = errorMessage;
		
		return exitCode;
    }
    
    /**
     * 2バイト文字列を16進の文字列形式に変換する。
     * 
     * <p>mount_smbfsコマンドだと2バイト文字が扱えないので
     * 以下の箇所を16進に変換して取得する為の処理。</p>
     * 
     * <p>このメソッドは、引数の文字列を{@code MS932}エンコーディングを利用して
     * バイト配列に変換する。基本的で{@code MS932}エンコーディングによる形式にて変換され、
     * もし動作環境のVMがこのエンコーディングに対応していない場合には、
     * プラットフォームのデフォルトエンコーディングで変換される。</p>
     * 
     * <p>結果として各バイトデータを{@code %XX}形式で接続し、結合して取得する。</p>
     * 
     * @param str 16進文字列形式に変換する文字列
     * @return 引数の文字列を16進コードで表す文字列形式
     */
    private String toHexCodeString(String str){
    	byte[] data;
		try {
			// Each MS932 byte becomes "%" followed by its unsigned hex value, so "ab" becomes
			// "%61%62"; the 0xff mask below keeps negative bytes from producing sign-extended hex.
			data = str.getBytes(MS932);
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform default encoding when MS932 is unavailable.
			data = str.getBytes();
		}
    	int size = data.length;
        StringBuffer buffer = new StringBuffer();
        for(int i = 0; i < size; i++){
        	buffer.append("%");
        	buffer.append(Integer.toHexString(data[i] & 0xff));
        }
        return buffer.toString();
    }
    
    /**
     * MS932
     */
    private static final String MS932 = "MS932";
    
    
    
    
    
    /**
     * main
     * 
     * @param params
     */
    public static void main(String[] params){
    	// Arguments are the command (mount or unmount), user, password, then either one UNC path
    	// or a server and a share; fewer than four ends the program with status -1.
    	if(4 > params.length){
    		System.out.println("illegal arguments");
    		System.exit(-1);
    	}
    	
    	// マウント
    	SmbMounter instance = new SmbMounter();
    	
    	String command = params[0];
    	boolean result = instance.setUserInfo(params[1], params[2]);
    	if(!result){
    		System.out.println("returned false from #setUserInfo");
    		System.exit(-2);
    	}
    	
    	// Exactly four arguments use the UNC form; five or more use params[3] and params[4] as
    	// server and share and ignore the rest.
    	if(4 == params.length){
    		result = instance.setMountedTarget(params[3]);
    	}else{
    		result = instance.setMountedTarget(params[3], params[4]);
    	}
    	if(!result){
    		System.out.println("returned false from #setMountedTarget");
    		System.exit(-3);
    	}
    	
    	if("mount".equals(command)){
    		result = instance.mount();
    	}else if("unmount".equals(command)){
    		result = instance.unmount();
    	}else{
    		System.out.println("illegal command : " + command);
    		System.exit(-4);
    	}
    	
		// A false result does not change the process exit status; the failure is reported only
		// through the printed exit code and message.
		System.out.println("returned " + result + " from #" + command);
		
		if(!result){
			System.out.println("ExitCode     : " + instance.getLastExitCode());
			System.out.println("ErrorMessage : " + instance.getLastErrorMessage());
		}
    }
}
