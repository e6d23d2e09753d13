/*
 * Routes existence checks and file, HTML and folder opening to a platform runner that is chosen
 * once, when the class loads. The static runner field is filled by getOSRelatedRunner during class
 * initialization, so every static method shares one runner instance. If that runner cannot be
 * created, the field stays null and the forwarding methods return their default results instead of
 * calling it. exists sorts paths by form: UNC paths go to the runner, strings with a scheme
 * separator are probed with an HTTP HEAD, and anything else is checked on the local file system.
 */
package jp.co.pelvalix.equios.unit.external;

import java.io.File;
import java.net.URL;

import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 * OSに応じた外部アプリ起動用クラスを選択し、そのメソッドを呼び出します。
 */

public class ExternalApplicationSelector {

    //-----------------------------------------------------------
    // 定数定義
    //-----------------------------------------------------------

    private static final String CLASSNAME_RUNNER_WIN =
    	"jp.co.pelvalix.equios.unit.external.WinExternalApplicationRunner";
    private static final String CLASSNAME_RUNNER_MAC =
    	"jp.co.pelvalix.equios.unit.external.MacExternalApplicationRunner";
    
    private static final String PROPERTY_OSNAME = "os.name";
    
    // Windows用の判定文字列
    private static final String OSNAME_WIN = "Windows";
    
    // OSに応じた外部アプリランナークラス
    private static ExternalApplicationRunnerInterface mOSRelatedRunner = getOSRelatedRunner();
    
    //-----------------------------------------------------------
    // アクセス／操作
    //-----------------------------------------------------------
    /**
     * 指定したファイルの存在チェックを行う。
     *
     * @param path 存在チェックを行うパス(ファイルパス／UNCパス／URL)
     * @return 指定したファイルが存在する場合はtrue
     *         (戻り値の判定でファイルが開けるかどうかは保証しない)
     */
    public static boolean exists(String path) {
    	boolean result = false;
    	
    	if (null != path) {
    		// The Java literal is two backslashes, so "\\srv\docs\a.txt" takes the UNC branch,
    		// while "C:\a.txt" or "/tmp/a.txt" fall through to the local-file branch.
    		if (path.startsWith("\\\\")) {
    			result = mOSRelatedRunner.existsUNCPath(path);
    		} else if (-1 != path.indexOf("://")) {
    			result = existsURL(path);
    		} else {
        		File file = new File(path);
        		try {
        			// A SecurityException during the check is mapped to false, the same as a
        			// missing file; a null path also yields false.
        			result = file.exists();
        		} catch (SecurityException e) {
        			// exists時にSecurityExceptionを補足
        			result = false;
        		}
    		}
    	}
    	
    	return result;
    }
    
    /**
     * 指定した文字列がURLとして存在するかを調べます。
     *
     * <p>このメソッドは、渡された文字列がWebDavサーバ上で存在するかを調べる際に
     * このメソッドを使用します。
     * 例えば、http://host/pathが存在するかを調べる場合にこのメソッドを使用します。
     * 通常のHTTPアクセスと同様に、{@code HEAD}が成功する場合に{@code true}を返します。
     * 従って、URLが存在するディレクトリを指している場合に{@code true}を返すには
     * {@code requestURI}がスラッシュ{@code /}で終わっている
     * ( {@code /hoge/fuga/} のような)必要があります。</p>
     *
     * @param url URL
     * @return URLが存在する場合は{@code true}
     */
    private static boolean existsURL(String url) {
    	boolean result = false;
    	
    	if(null != url) {
    		try {
    			URL connectTarget = new URL(url);
    			// A malformed URL and any failure from the HEAD request are swallowed by the catch
    			// below, which leaves the result false.
    			result = PlayClient.head(connectTarget);
    		}
    		catch(Exception ef) {
    			// 何もしない
    		}
    	}
    	
    	return result;
    }
    
    private static ExternalApplicationRunnerInterface getOSRelatedRunner() {
        String osName = System.getProperty(PROPERTY_OSNAME);
        // Any os.name that starts with "Windows" selects the Windows runner; every other value
        // selects the Mac runner.
        String className = osName.startsWith(OSNAME_WIN) ?
                CLASSNAME_RUNNER_WIN : CLASSNAME_RUNNER_MAC;

        // 必要なクラスのロード
        Class runnerClass = null;
        try {
            // The runner classes are referenced here only as strings and loaded by name at run
            // time; a missing class prints a stack trace and leaves the static field null.
            runnerClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
        	e.printStackTrace();
            return null;
        }
        
        // オブジェクト生成
        Object runnerObject = null;
        try {
        	// Creates the runner through its no-argument constructor; either reflection failure
        	// below also leaves the static field null.
        	runnerObject = runnerClass.newInstance();
        } catch (InstantiationException e) {
        	e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
        
        return (ExternalApplicationRunnerInterface) runnerObject;
    }
    
    /**
     * 指定したパスに応じてOS毎の方法で外部アプリを利用してファイルの表示を行う。
     *
     * @param filePath ファイルパス
     * @return 実行結果
     */
    public static int openFile(String filePath) {
    	// -1 is returned when no runner exists, the same value the Mac runner uses for its own
    	// failures.
    	int result = -1;
    	if(mOSRelatedRunner != null) {
    		result = mOSRelatedRunner.openFile(filePath);
    	}
        return result;
    }
    
    /**
     * 指定したパスに応じてOS毎の方法で外部アプリを利用してHTMLの表示を行う。
     *
     * @param filePath ファイルパス
     * @return 実行結果
     */
    public static boolean viewHtml(String filePath) {
    	boolean result = false;
    	if(null != mOSRelatedRunner) {
    		result = mOSRelatedRunner.viewHtml(filePath);
    	}
        return result;
    }
    
    /**
     * マウントする際に必要な情報の入力用ダイアログの操作を行うオブジェクトを指定する。
     *
     * @param getter ログイン情報入力ダイアログの操作オブジェクト
     */
    public static void setMountAccountGetter(MountAccountGetterInterface getter) {
    	if(null != mOSRelatedRunner) {
    		mOSRelatedRunner.setMountAccountGetter(getter);
    	}
    }
    
    /**
     * 指定したパスに応じてOS毎の方法でエクスプローラを起動する。
     *
     * @param path ディレクトリのフルパス
     */
    public static void opneExplorer(String path) {
    	if(null != mOSRelatedRunner) {
    		mOSRelatedRunner.openExplorer(path);
    	}
    }
}
