/*
 * ResourceImage for a folder on a WebDAV server. makeResourceImage checks with HEAD that
 * "<dirURL>/<name>/" exists, then sends a depth-1 PROPFIND. Each child collection's path, relative
 * to that folder, is stored in optionData under the keys "Dir1", "Dir2" and so on. verify checks
 * the name, the kind and the format of those entries. isSame and copy compare and rebuild the
 * name, kind, time and subdirectory map.
 */
package jp.co.pelvalix.equios.unit.pmgr;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileProperties;
import jp.co.pelvalix.swc.net.rac.FileProperty;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.Reception;
import jp.co.pelvalix.swc.net.rac.dav.MessageClient;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * フォルダリソースクラス。<BR>
 * <DL>
 * 	<DT>主な機能 : <BR>
 * 	</DT>
 * 	<DD>
 * 		フォルダを表現するクラス<BR>
 * 	</DD>
 * 	<DT>前提条件 : <BR>
 * 	</DT>
 * 	<DD>
 * 		親クラス{@link ResourceImage}を継承する。<BR>
 * 	</DD>
 * </DL>
 */

public class ResourceDirectory extends ResourceImage{

	/**
	 * クラス名称：ログ出力時の引数<BR>
	 * [値]ResourceDirectoryクラス名称<BR>
	 */
	private static final String CLASS_NAME = "ResourceDirectory";

	/** サブディレクトリキーのプレフィックス。<BR> [値]Dir */
	public static final String KEY_SUBDIRECTORY_PREFIX = "Dir";

	/** リソース種類。<BR> [値]Directory */
	public static final String RESOURCE_KIND_DIRECTORY = "Directory";

	/**
	 * コンストラクタ<BR>
	 * 処理概要 : このクラスの唯一のコンストラクタ。<BR>
	 * リソース種類を固定値で設定する。<BR>
	 */
	public ResourceDirectory(){
		// The kind is fixed to "Directory", which both verify and isSame require.
		resourceKind = RESOURCE_KIND_DIRECTORY;
	}

	/**
	 * インスタンスの前提条件チェック。<BR>
	 * 処理概要 : ディレクトリインスタンス変数の前提条件チェック。<BR>
	 * 以下をチェックする。<BR>
	 * nameがnullではなく"" (空文字)ではない。<BR>
	 * resourceKindが"Directory"と一致する。<BR>
	 * getOptionDataで取得できるデータに配下のディレクトリ構造が入っているか。<BR>
	 * <BR>
	 * @return 正しい場合true、正しくない場合はfalse
	 * <DL>
	 * 	<DT>戻り値の前提、意味 : <BR>
	 * 	</DT>
	 * 	<DD>
	 * 		前提条件チェック結果を返す<BR>
	 * 	</DD>
	 * </DL>
	 */
	public boolean verify(){
		boolean check = false;
		if(name != null
				&& !name.equals("")
				&& RESOURCE_KIND_DIRECTORY.equals(resourceKind))
		{
			// A null option map fails, while an empty one passes, so a folder without subfolders
			// still verifies.
			check = isVerifySubDirectories(optionData);
		}
		return check;
	}

	/**
	 * 対象ディレクトリのフルデータ取得。<BR>
	 * 処理概要 : 対象ディレクトリのフルデータ取得。<BR>
	 * 引数で指定されたディレクトリの配下のディレクトリ構造情報を取得する。<BR>
	 * getOptionDataから取得できるデータは、キーがKEY_SUBDIRECTORY_PREFIXに連番を付けたもの、<BR>
	 * 値がサブディレクトリのパスとなる。<BR>
	 * <BR>
	 * @param dirURL 対象ディレクトリURL
	 * @throws FmngException ファイル管理例外<BR>
	 */
	public void makeResourceImage(String dirURL) throws FmngException{

		// A null or empty dirURL fails with code 8 before any network access.
		if(dirURL == null || "".equals(dirURL)){
			throw new FmngException(8);
		}

        String methodName = "makeResourceImage(String)";
        MessageClient mc = null;

        Reception com = null;			// PROPFIND送信用
        URL url = null;					// PROPFIND送信用

        // URLを作成する
        String workURL = dirURL;
        try {
        	// 末尾にスラッシュが無ければ付加する
        	if (!dirURL.endsWith("/"))
        		workURL += "/";

        	// For example, dirURL ".../root" or ".../root/" with name "pics" gives
        	// ".../root/pics/".
        	String targetURL = workURL + name + "/";
            url = new URL(targetURL);

            // WebDAVサーバにターゲットが存在するか確認する
        	if (!PlayClient.head(url)) {
        		// A target missing on the server is logged and reported as code 4.
        		LoggerHolder.getLogger().error(new LogMessage("target doesn't exist. [targetURL = " + targetURL + "]",methodName,CLASS_NAME));
        		throw new FmngException(4);
        	}

        	// PROPFIND送信
    		mc = new MessageClient();

        	// 指定されたディレクトリの直下のサブディレクトリを取得する
            com = mc.requestProperties(url, 1);

        } catch (MalformedURLException e) {
        	// URL errors map to code 8, and connection or protocol errors map to code 9.
        	throw new FmngException(8);
        } catch (ConnectException e) {
        	throw new FmngException(9);
        } catch (ProtocolException e) {
        	throw new FmngException(9);
        }

        // 取得結果からサブディレクトリ情報を構成する
        ArrayList<String> subDir = new ArrayList<String>(0);

        // サーバから取得したPROPFINDの結果が正常な場合
        if (com != null && com.hasFileProperties()) {

			// ファイル情報を順番に格納していくリストをここで再作成
			FileProperties fs = com.getFileProperties();

			// 存在するすべてのフォルダおよびファイルの情報を取得して判定する
			while (fs.hasNextFileProperty()) {

				// メッセージクライアントから取得したファイル情報を格納
				FileProperty f = fs.getNextFileProperty();

				// ディレクトリの場合
				if (f.isCollection()) {

					// 取得したファイルのhrefの文字列を取得 (プロトコル+ホストから文字列になっている)
					String href = f.getHref().toString();
					// The href must start with the folder URL and be strictly longer than it. This
					// drops the folder's own entry from the depth-1 result and also any href
					// written in another form.
					String baseURL = url.toString();

					// For example, base ".../pics/" and href ".../pics/sub/" store "sub/".
					if (href.startsWith(baseURL) && href.length() > baseURL.length()) {
						// 子ディレクトリの相対パスを構成 (指定されたディレクトリURLは削除する)
						StringBuffer path = new StringBuffer(href);

						// 指定されたディレクトリURLを削除
						path.delete(0, baseURL.length());

						// サブディレクトリリストに追加
						subDir.add(path.toString());
					}
				}
			}
        }

        // The keys are numbered from 1 in PROPFIND order, so two children give Dir1 and Dir2. The
        // whole map is replaced by direct assignment.
        HashMap optionData = new HashMap();

		// サブディレクトリを設定
        for (int i = 0; i < subDir.size(); i++) {
        	optionData.put(KEY_SUBDIRECTORY_PREFIX + (i+1), subDir.get(i));
        }

        this.optionData = optionData;
	}

	/**
	 * 比較メソッド。<BR>
	 * @param tgt 比較対象
	 * @return 同一の場合true、そうでない場合false
	 */
	public boolean isSame(ResourceImage tgt){
		// A target that is not a ResourceDirectory, or that differs in name, kind or time, always
		// yields false.
		boolean result = false;

		if(tgt instanceof ResourceDirectory){
			ResourceDirectory tgtDir = (ResourceDirectory)tgt;
			if(this.name.equals(tgtDir.getName())
					&& this.resourceKind.equals(tgtDir.getResourceKind())
					&& this.lastUpdateTime == tgtDir.getLastUpdateTime()){
				result = isSameSubDirectories(this.optionData,tgtDir.getOptionData());
			}else{
				result = false;
			}
		}
		return result;
	}

	/**
	 * コピーメソッド。<BR>
	 * @return コピーしたインスタンス
	 */
	public ResourceImage copy() {
		// Keys and values come from two toArray calls on the same unchanged HashMap. Both views
		// iterate in the same order, so index cnt pairs each key with its own value.
		ResourceDirectory newInstance = new ResourceDirectory();
		newInstance.setName(new String(this.name));
		newInstance.setResourceKind(resourceKind);
		newInstance.setLastUpdateTime(this.lastUpdateTime);
		String[] options = this.getKeys();
		String[] suberDirs = this.getSubDirectories();
		if(options != null){
			HashMap map = new HashMap();
			int length = options.length;
			for(int cnt = 0; cnt < length; cnt++){
				map.put(options[cnt], suberDirs[cnt]);
			}
			newInstance.setOptionData(map);
		}
		return newInstance;
	}

	/**
	 * サブディレクトリ取得。<BR>
	 * @return サブディレクトリ配列
	 */
	public String[] getSubDirectories() {
		return getOptionSubDirectories(optionData);
	}

	/**
	 * オプションデータからサブディレクトリを取得する。<BR>
	 * @param option オプション
	 * @return オプションデータ
	 */
	private static String[] getOptionSubDirectories(HashMap option){
		String[] results = null;
		if(option!=null){

			// Values come out in HashMap iteration order, not in Dir1, Dir2 order.
			results = (String[])option.values().toArray(new String[0]);
		}
		return results;
	}

	/**
	 * オプションデータからサブディレクトリのキーを取得する。<BR>
	 * @param option オプション
	 * @return キー
	 */
	private static String[] getOptionKeys(HashMap option){
		String[] results = null;
		if(option!=null){

			results = (String[])option.keySet().toArray(new String[0]);
		}
		return results;
	}

	/**
	 * サブディレクトリ情報の比較。<BR>
	 * @param suberOptions オプション
	 * @param target 対象
	 * @return 同一の場合true、そうでない場合false
	 */
	private boolean isSameSubDirectories(HashMap suberOptions,HashMap target){
		// Both null counts as the same and one null as different. Otherwise the sorted values are
		// compared and the keys are ignored, so {Dir1:a, Dir2:b} equals {Dir1:b, Dir2:a}.
		boolean same = false;
		if(suberOptions == null && target == null){
			same = true;
		}else if(suberOptions != null && target != null){
			if(suberOptions.size() == target.size()){
				if(suberOptions.size() != 0){
					String[] results = (String[])suberOptions.values().toArray(new String[0]);
					String[] tgtResult = (String[])target.values().toArray(new String[0]);

					//ソートする
					Arrays.sort(results);
					Arrays.sort(tgtResult);

					same = true;
					for(int i = 0; i < results.length; i++){
						if(0 != results[i].compareTo(tgtResult[i])){
							same = false;
							break;
						}
					}
				}else{
					same = true;
				}
			}
		}
		return same;
	}

	/**
	 * サブディレクトリ情報のチェック。<BR>
	 * @param suberOptions オプション
	 * @return true:正しい、false:正しくない
	 */
	private boolean isVerifySubDirectories(HashMap suberOptions){
		//オプションデータがある
		boolean result = false;
		// A null map fails. Every key must fully match "Dir" followed by digits, so "Dir12" passes
		// while "dir1" or "Dir" fails, and no value may be empty. An empty map passes.
		if(suberOptions != null){
			String[] keys = getOptionKeys(suberOptions);
			//キーがある
			if(keys != null){
				boolean check = true;
				for(String key : keys){
					//キーのフォーマットが正しくない
					if(!key.matches(KEY_SUBDIRECTORY_PREFIX + "\\d+$")){
						check = false;
						break;
					}
				}
				if(check){
					//キーが正しく、実際のオプションデータがある
					String[] results = getOptionSubDirectories(suberOptions);
					if(results != null){
						for(String subDir : results){
							//実際のオプションデータが正しくない
							if(subDir.equals("")){
								check = false;
								break;
							}
						}
					}else{
						check = false;
					}
					result = check;
				}else{
					result = false;
				}
			}
		}
		return result;
	}
}
