/*
 * Implements the runner interface for macOS by mounting SMB shares through one shared SmbMounter
 * and passing local paths to the open command. A UNC path is mounted first, trying in turn the
 * default account from the client defaults, the saved login file and an interactive dialog.
 * uncToLocal then translates the path to a location below the mount point. The dialog object must
 * be supplied through setMountAccountGetter before a mount reaches the saved-file or dialog
 * fallback; that call also installs ConnectAction, which mounts and saves the credentials when the
 * user confirms. mIsCanecl carries a cancelled dialog from mountSmb back to openFile.
 */
package jp.co.pelvalix.equios.unit.external;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.AbstractAction;

import jp.co.pelvalix.egleg.core.EccDefaults;

/**
 * Macで外部アプリを起動するクラス
 *
 */
public class MacExternalApplicationRunner
	implements ExternalApplicationRunnerInterface {
	
	private MountAccountGetterInterface mGetter;
    /**
     * A single mounter per runner keeps the last user, target and mounted path between calls, so
     * ConnectAction mounts whatever target mountSmb set last.
     */
    private SmbMounter mMounter = new SmbMounter();
    /**
     * Set only by mountSmb when the dialog ends without a connection, and reset at the start of
     * each openFile call.
     */
    private boolean mIsCanecl = false;
	
    private static final String COMMAND_OPEN_MAC_FINDER = "/usr/bin/open";
    
    /**
     * 指定したMacUNCPathの存在チェックを行う。
     * 
     * @param UNCPath 存在チェックを行うMacUNCPath
     * @return 指定したファイルが存在する場合はtrue(戻り値の判定でファイルが開けるかどうかは保証しない)
     */
    public boolean existsUNCPath(String UNCPath) {
    	if(null == UNCPath) {
    		return false;
    	}
    	
    	// Mounting may fall back to the login dialog, so even an existence check can prompt the
    	// user.
    	String mountedPath = mountSmb(UNCPath);
    	if(null == mountedPath) {
    		System.err.println("MacExternalApplicationRunner#existsUNCPath : failed to mount");
    		return false;
    	}
    	
    	String localPath = uncToLocal(mountedPath, UNCPath);
        File file = new File(localPath);
    	
        return file.exists();
    }
    
    /**
     * 指定したパスに応じてOS毎の方法で外部アプリを利用してファイルの表示を行う。
     *
     * @param filePath ファイルパス
     * @return 実行結果
     */
    public int openFile(String filePath) {
    	
    	// Cleared before mounting so that a cancel flag from an earlier call cannot turn a plain
    	// mount failure into result 3.
    	mIsCanecl = false;
    	if(filePath == null) {
    		return -1;
    	}
    	
    	String mountedPath = mountSmb(filePath);
    	if(null == mountedPath) {
    		System.err.println("MacExternalApplicationRunner#openFile(String) : failed to mount");
    		if(mIsCanecl) {
    			// 3 signals that the user cancelled the login dialog and -1 any other failure; 0
    			// is returned only when open exits with status 0.
    			return 3;
    		} else {
    			return -1;
    		}
    	}
    	
        if(openFile(uncToLocal(mountedPath, filePath), null)) {
        	return 0;
        } else {
            return -1;
        }
    }
    
    /**
     * 指定したパスに応じてOS毎の方法で外部アプリを利用してHTMLの表示を行う。
     *
     * @param filePath ファイルパス
     * @return 実行結果
     */
    public boolean viewHtml(String filePath) {
        // HTML paths are passed straight to open, without mounting or UNC translation.
        return openFile(filePath, null);
    }
    
    private boolean openFile(String filePath, String application) {
        return openFiles(new String[] { filePath }, application);
    }
    
    /*
     * マウントに成功した場合はマウント先のパスを返し、失敗した場合はnullを返す。
     * ユーザーからの入力要求でキャンセルを行った場合も同じくnull
     * (この場合は mIsCanecl が true になる)
     */
    private String mountSmb(String filePath) {
    	
    	boolean result = false;
    	
        // 既定のアカウントはクライアントの既定値(EccDefaults.properties)から読む
        Properties defaults = new EccDefaults().getDefaultProperties();
        // Both keys must be present in the defaults; if either is null, setUserInfo fails and the
        // method returns null without trying the saved file or the dialog.
        String defaultUserName = defaults.getProperty("MountUser");
        String defaultPassWord = defaults.getProperty("MountPassword");
        // 最初に既定のアカウントでアクセスを行い、マウント済みの場合はマウント済みアクセスとする
        if(mMounter.setUserInfo(defaultUserName, defaultPassWord) && mMounter.setMountedTarget(filePath) ){
        	//マウントを実行し、失敗したらファイル指定フォルダにあるロ
        	//グイン情報ファイルを利用する。それでもダメなら入力要求を出す。
        	if(mMounter.mount()) {
        		result = true;
        	} else {
        		// ログイン情報をファイルより取得し、利用をするからダメだったら入力要求
        		LoginInfo loginInfo = new LoginInfo(mGetter.getOutputFilePath());
        		if(loginInfo.openFile()){
        			String userName = loginInfo.getUserName();
        			String passWord = loginInfo.getPassWord();
        			// とりあえず既定のアカウントのチェックをしておく
        			if(!userName.equals(defaultUserName) && !passWord.equals(defaultPassWord)){
	            		mMounter.setUserInfo(userName, passWord);
		        		if(mMounter.mount()) {
		        			result = true;
		        		}
        			} else {
        				result = false;
        			}
        		}
        		if(!result){
	        		// isConnect is read as soon as open returns; ConnectAction sets it to true
	        		// after a successful mount started from the dialog.
	        		mGetter.open();
	        		if(mGetter.isConnect()) {
		        		result = true;
		        	} else {
		        		result = false;
		        		mIsCanecl = true;
		        	}
        		}
        	}
    	} else {
    		result = false;
    	}
        
        //マウントに失敗した場合にエラー表示を行う
        if(!result) {
        	// SmbMounterのエラー表示
        	if(0 != mMounter.getLastExitCode()) {
        		// Details are printed only when the mounter holds a nonzero last exit code.
        		System.err.println("LastExitCode     : "+ mMounter.getLastExitCode());
        		System.err.println("LastErrorMessage : "+ mMounter.getLastErrorMessage());
        	}
        	return null;
        }
        
        // This is either the computed /var/tmp location or, when checkAlreadyMount found an
        // existing mount of the same server and share, the mount point that the mount command
        // reported.
        return mMounter.getMountedPath();
        
    }
    
    private String uncToLocal(String mountedPath, String filePath) {
        // Appends the part of the UNC path after the share name to the mount point. With
        // mountedPath "/var/tmp/u/srv/docs" and filePath "\\srv\docs\a\b.txt", target is "docs",
        // the remainder "\a\b.txt" becomes "/a/b.txt", and the result is
        // "/var/tmp/u/srv/docs/a/b.txt". The first occurrence of the share name in the UNC path is
        // the one used.
        int mountedTargetIndex = mountedPath.lastIndexOf((int) '/');
        String target = mountedPath.substring(mountedTargetIndex + 1);
        int innerIndex = filePath.indexOf(target) + target.length();
        String inner = filePath.substring(innerIndex).replace('\\', '/');
        String localPath = mountedPath + inner;
        return localPath;
    }
    
    private boolean openFiles(String[] filePathes, String application) {
        // Builds "open [-a application] path..." and waits for the process; success means exit
        // status 0.
        ArrayList command = new ArrayList();
        command.add("open");
        if (null != application) {
            command.add("-a");
            command.add(application);
        }
        for (int i = 0; i < filePathes.length; ++i) {
            command.add(filePathes[i]);
        }
        String[] commandArray = (String[]) command.toArray(new String[0]);
        
        boolean isSuccess = false;
        
        try {
            Process process = Runtime.getRuntime().exec(commandArray);
            int exitCode = process.waitFor();
            if (0 ==  exitCode) {
                isSuccess = true;
            } else {
                System.err.println("MacExternalApplicationRunner#openFile : failed to exec");
            }
        } catch (IOException e) {
            isSuccess = false;
            System.err.println("MacExternalApplicationRunner#openFile : caught IOException");
        } catch (InterruptedException e) {
            isSuccess = false;
            System.err.println("MacExternalApplicationRunner#openFile : caught InterruptedException");
        } finally {
            // On any failure the full command line is echoed to standard error.
            if (!isSuccess) {
                System.err.print("   ");
                for (int i = 0; i < commandArray.length; ++i) {
                    System.err.print(" ");
                    System.err.print(commandArray[i]);
                }
                System.err.println();
            }
        }
        
        return isSuccess;
    }
    
    /*
     * マウントする際に必要な情報の入力用ダイアログの操作を行うオブジェクトを指定する。
     *
     * @param getter ログイン情報入力ダイアログの操作オブジェクト
     */
    public void setMountAccountGetter(MountAccountGetterInterface getter){
    	this.mGetter = getter;
    	// Installing ConnectAction here ties the dialog's OK action to this runner's mounter and
    	// getter.
    	this.mGetter.setConnectAction(new ConnectAction());
    }
    
    private class ConnectAction extends AbstractAction{

        public void actionPerformed(ActionEvent e) {
            // ユーザー名・パスワードの取得
        	String userName = mGetter.getUserName();
            String passWord = mGetter.getPassWord();
            // An empty user name reports error code 1 and an empty password code 2; both leave the
            // dialog open. Code 3 below means the mount itself failed.
            if(userName.equals("")) {
              mGetter.showErrorMessage(1);
              return;
            }
            
            if(passWord.equals("")) {
            	mGetter.showErrorMessage(2);
            	return;
            } 
            
            // ユーザー名/パスワードでマウント
            mMounter.setUserInfo(userName, passWord);
            boolean mountResult = mMounter.mount();
            if(mountResult) {
            	// Marking the connection before closing lets mountSmb read isConnect as true.
            	mGetter.setConnect(true);
            	mGetter.close();
            	
            	// Only credentials that mounted successfully are saved; they replace logininfo.enc
            	// for the next fallback.
            	LoginInfo loginInfo = new LoginInfo(mGetter.getOutputFilePath());
            	loginInfo.setUserName(userName);
            	loginInfo.setPassWord(passWord);
            	if(!loginInfo.saveFile()) {
            		System.err.println("Can not update " + "logininfo.enc" + " file");
            	}
            } else {
            	mGetter.showErrorMessage(3);
            }
        }
    }
    
    /*
     * 指定パスのエクスプローラを起動する。
     *
     * @param path 開くフォルダのフルパス
     */
    public void openExplorer(String path) {
	    try{
	    	if(null == path) {
	          // With no path, open is started without an argument. The process is not waited for,
	          // and a start failure only prints a stack trace.
	          new ProcessBuilder(COMMAND_OPEN_MAC_FINDER).start();
	    	} else {
	          new ProcessBuilder(COMMAND_OPEN_MAC_FINDER , path).start();
	    	}
	    }catch(Exception e){
	       e.printStackTrace();
	    }
    }
}
