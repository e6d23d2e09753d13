/*
 * Resolves a resource name to a file under a root directory. Each resolution is remembered in
 * mFileRelationalMap as relative path to requested name and appended to
 * system/resourcelist.properties. When the class loads, it reloads that list, drops entries whose
 * file is gone and writes back the rest. getPath tries the direct path, then remembered paths for
 * the name under the root, then a recursive disk search. Paths are compared in the relative,
 * slash-separated form that modifiedPath produces.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

public class UIPropertiesMapper {
	/**
	 * Declared above the static block so that it already exists when that block fills it.
	 */
	private static Map mFileRelationalMap = new HashMap();
	public static final String DEFAULT_ROOT = "system";
	private static String mRoot = "system";
	public static final String RESOURCE_TYPE = "ResourceType";
	public static final String PLUGIN_TYPE = "PluginType";
	/**
	 * Maps each type name that getPath accepts to a root directory path obtained from
	 * ClientConfigMap.
	 */
	private static String[][] ROOT_DIRECTORY = {{RESOURCE_TYPE, ClientConfigMap.getCanonicalPath(ClientConfigMap.getSysDirResource())},
												{PLUGIN_TYPE, ClientConfigMap.getCanonicalPath(ClientConfigMap.getSysDirPluginRes())}};
	
	/**
	 * リソースファイルの名前参照キー。
	 */
	private static final String DEFAULT_EXIST_NAME = "TicketProcess";
		
	/**
	 * リソースファイル一覧のファイル名。
	 */
	private static final String FILE_LIST_NAME = "resourcelist.properties";
	
	private static final File file ; 
	static{
		file = new File(getPathRoot(),FILE_LIST_NAME);
    	if(file.exists()){
    		// The list is loaded before the file is emptied below; in the other order its entries
    		// would be lost.
    		Properties prop = UIPropertiesDocument.readFile(file).getProperties();
    		//一回ファイルを削除する
    		try{
        		file.delete();
        	    file.createNewFile();
        	}catch(IOException e){
        		e.printStackTrace();
        	}
    		for(Map.Entry<Object,Object> m : prop.entrySet()){
    			String f = (String)m.getKey();
    			// Only entries whose path still exists are kept, and the survivors are written
    			// back with one background append each.
    			if(new File(f).exists()){
    				mFileRelationalMap.put(m.getKey(),m.getValue());
    			}
    		}
    		String ref = null;
    		String v = null;
    		for(Map.Entry m: ((Map<String,String>)mFileRelationalMap).entrySet()){
    			ref = (String)m.getKey();
    			v = (String)m.getValue();
    			write(ref,v);
    		}
    	} 
	}
	public static String getFileNameFilter(String fileName){
		if(fileName == null){
			return fileName;
		}
		int a = fileName.lastIndexOf(DEFAULT_EXIST_NAME);
		if(a > -1){
			// Example: "my.pkg.SampleTicketProcessView" becomes "view.res", while a name without
			// "TicketProcess" is returned unchanged.
			fileName = fileName.substring(a + DEFAULT_EXIST_NAME.length());
			return fileName.toLowerCase().concat(".res");
		}
		return fileName;
	}

	public static File getPath(String type, String fileName) {
		String root = null;
		// タイプが指定されていたら、指定されたパス利用。
		if(type != null){
			int index = 0;
			for(int i = index ; i < ROOT_DIRECTORY.length ; i++){
				if(ROOT_DIRECTORY[i][0].equals(type)){
					root = ROOT_DIRECTORY[i][1];
					break;
				}
			}
		}else{
			// With no type, mRoot is the root, and type is set to it so that a null fileName still
			// yields a File for that root.
			type = mRoot;
		}
		// 対応するルートがなければ、タイプそのものをルートとして利用。
		if(root == null){
			root = type;
		}
		String path = modifiedPath(root);
		String filterName = getFileNameFilter(fileName);
		// ファイル名が与えられていたら、そのファイルにアクセス
		if (filterName != null) {
			// 相対パス化
			String key = modifiedPath(new File(path, filterName).getPath());
			String value = null;
			File file;
			// The remembered entry for root plus filtered name is tried first; a stale entry is
			// removed so it is not tried again.
			if((value = (String)mFileRelationalMap.get(key)) != null){
				if((file = new File(key)).exists()){
					return file;
				}
				// もし、そのファイルは存在しなくなったなら、情報を消す
				mFileRelationalMap.remove(key);
			}
			// 逆に検索して見る
			// もし同じファイル名のパスは既に二つあったら、どれを使うか？
			// とりあえず先に検出されたのを処理する。
			if(mFileRelationalMap.containsValue(fileName)){
				// もし指定されてたルート下にファイルはあるなら、パス情報を掴む
				String[] keys = getContainsKeys(fileName);
				// Map values hold names as passed in, not filtered, so the reverse lookup uses
				// fileName. A key counts only if path prefixes it and is followed by '/', or if
				// path itself ends with '/', as modifiedPath makes existing directories do.
				for(int i = 0 ; i < keys.length ; i++){
					key = keys[i];
					if(key.indexOf(path) == 0 && (path.endsWith("/") || key.charAt(path.length()) == '/')){
						if((file = new File(key)).exists()){
							return file;
						}
						// 存在しなくなった時は、情報を消す
						mFileRelationalMap.remove(key);
					}
				}
			}
			// 最後に実際にトレースしてパスを取得。
			String tmp = search(path,fileName);
			// Without a hit, the result is path plus the unfiltered fileName, which may not exist.
			return tmp == null ? new File(path,fileName) : new File(tmp);
		}else{
			return new File(type);
		}
	}
	/**
	 * 指定されたファイル名に対応付けられた相対パスの一覧を取得します。
	 * @param fileName ファイル名
	 * @return 対応する相対パスの配列
	 */
	protected static final String[] getContainsKeys(String fileName){
		List ls = new ArrayList();
		for(Map.Entry m : ((Map<String,String>)mFileRelationalMap).entrySet()){
			String s = (String)m.getValue();
			if(m.getValue().equals(fileName)){
				ls.add(m.getKey());
			}
		}
		return (String[])ls.toArray(new String[0]);
	}

	/**
	 * ディレクトリ以下を再帰的に検索し、ファイル名に一致するファイルを探します。<br>
	 * 複数存在する場合は、最初に見つかったファイルを返します。
	 * @param rootStr 検索するディレクトリ
	 * @param fileName ファイル名
	 * @return 見つかったファイルのパス、見つからなかった場合は<b>null</b>
	 */
	protected static final String search(String rootStr, String fileName) {
		File root = new File(rootStr);
		if(!root.exists() || !root.isDirectory()){
			return null;
		}
		File[] files = root.listFiles();
		String path = null ;
		String tmp = null;
		for(int i = 0 ; i < files.length ; i++){
			// Depth first: each entry is checked by name and then searched into before its next
			// sibling, so the listing order decides which of several matches wins.
			if(compare(fileName,files[i].getName())){
				path = modifiedPath(files[i].getPath());
				// A hit is remembered and appended to the list file; the raw path is returned, not
				// its relative form.
				mFileRelationalMap.put(path,fileName);
				// とりあえず、ログとしてファイルに書き込み
				write(path,fileName);
				return files[i].getPath();
			}else{
				tmp = null;
			}
			if((tmp = search(files[i].getPath(),fileName)) != null){
				return tmp;
			}
		}
		return null;
	}
	
	private static final boolean compare(String file, String name){
		if(file == null || name == null){
			return false;
		}
		file = getFileNameFilter(file);
		return file.equalsIgnoreCase(name);
	}
	
	public static String getPathRoot(){
		return mRoot;
	}
	
	/**
	 * とりあえず、外部ファイルにこの情報を保存してみる。
	 * @param filePath
	 * @param className
	 */
	protected static void write(final String filePath,final String className){
		Write w = new Write(filePath,className);
		// Each call starts a new thread, so appends run asynchronously and their order in the file
		// is not fixed.
		w.start();
	}
	
	static class Write extends Thread{
		String mFilePath;
		String mClassName;
		
		Write(String filePath,String className){
			mFilePath = filePath;
			mClassName = className;
		}
		public void run(){
			BufferedOutputStream os = null;
			try{
				// The file is opened in append mode, so entries pile up until the next class load
				// rewrites it; any exception is ignored.
				os = new BufferedOutputStream(new FileOutputStream(file,true));
				StringBuffer buffer = new StringBuffer().append(modifiedPath(mFilePath)).append("=").append(mClassName).append("\r\n");
				os.write(new String(buffer).getBytes());
			}catch(Exception e){
			}finally{
				if(os != null){
					try{
						os.close();
						os = null;
					}catch(Exception e){
						
					}
				}
			}
		}
	}
	
	/**
	 * 相対パスを作成します。
	 * @param full 対象絶対パス
	 * @return 相対パス
	 */
	protected static String modifiedPath(String full) {
		String base = new File("").toURI().getPath();
		int baseSize = base.length();
		full = new File(full).toURI().getPath();
		// The working directory's URI path is cut from the front. Example: with working directory
		// /w, "system/a.res" becomes /w/system/a.res and then "system/a.res".
		return full.substring(baseSize);
	}
	
	public static void main(String[] args) throws Throwable{
		System.out.println(UIPropertiesMapper.modifiedPath("system\\plugin\\res\\dottiffui.res"));
	}
}
