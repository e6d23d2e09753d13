/*
 * Abstract resource held in a directory image: name, kind (default "Directory"), last update time,
 * actual URL, and an optionData map that subclasses fill. makeResourceImageCall runs the
 * subclass's makeResourceImage and retries while checkResourceImage rejects the result. It then
 * sends a depth-2 PROPFIND for "<dirURL>/<name>/", using MessageClient on server systems or
 * LocalProtocolService otherwise. Finally it sets lastUpdateTime to the newest qualifying entry.
 */
package jp.co.pelvalix.equios.unit.pmgr;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import jp.co.pelvalix.equios.unit.pmgr.parser.PropfindParser;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileProperties;
import jp.co.pelvalix.swc.net.rac.FileProperty;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.Reception;
import jp.co.pelvalix.swc.net.rac.dav.LocalProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.MessageClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * リソースクラスを抽象化した抽象クラス。<BR>
 * <DL>
 * 	<DT>主な機能 : <BR>
 * 	</DT>
 * 	<DD>
 * 		リソースクラスを抽象化した抽象クラス<BR>
 * 	</DD>
 * </DL>
 */
public abstract class ResourceImage {
	/** 表示名称。 */
	protected String name = null;

	/** リソース種類。<BR> 初期値 : Directory。 */
	protected String resourceKind = "Directory";

	/** リソースURLのキー。 */
	public static final String KEY_RESOURCE_URL = "ResourceURL";

	/** 最終更新日時のキー。<BR> 値 : LastUpdateTime固定。 */
	public static final String KEY_LAST_UPDATE_TIME = "LastUpdateTime";

	/** 再試行回数。 */
	public static final int RETRY_MAX_TIMES = 3;

	/** 再試行間隔。 */
	public static final int RETRY_INTERVAL = 500;

	/** ファイルの実際のURL */
	protected String mResourceURL = null;

	/** リソースの最終更新日時 */
	protected long lastUpdateTime = 0;

	/** オプションデータ。 */
	protected HashMap optionData = new HashMap();

	/**
	 * 実装メソッド。<BR>
	 * インスタンスの前提条件チェックをする
	 * @return 正しい場合にはtrue,正しくない場合にはfalse
	 */
	abstract public boolean verify();

	/**
	 * 実装メソッド<BR>
	 * 引数のディレクトリURL配下にある自身のリソースの情報を取得し、データを設定する<BR>
	 * @param targetURL ターゲットURL<br>
	 *        最後の「/」がない場合は付加し、「/」があれば付加しない。<br>
	 * @throws FmngException ファイル取得時例外
	 */
	protected abstract void makeResourceImage(String targetURL) throws FmngException;

	/**
	 * リソースイメージ取得。<BR>
	 * @param dirURL ターゲットURL
	 * @throws FmngException ファイル取得時例外
	 */
	protected void makeResourceImageCall(String dirURL) throws FmngException{
        String methodName = "makeResourceImageCall(String)";
		try{
			makeResourceImage(dirURL);

			//データチェックをする
			boolean correct = checkResourceImage();
			// There are up to RETRY_MAX_TIMES (3) extra attempts, each after a RETRY_INTERVAL
			// pause of 500 ms. That means at most 4 makeResourceImage calls and about 1.5 s of
			// sleeping. Because the base checkResourceImage returns true, the loop only runs when
			// a subclass overrides it.
			int cnt = 0;
			while(cnt < RETRY_MAX_TIMES && !correct){
				try {
					java.lang.Thread.sleep(RETRY_INTERVAL);
					makeResourceImage(dirURL);
					correct = checkResourceImage();
					cnt++;
				} catch (InterruptedException e) {
					// An interrupted sleep becomes code 0.
					throw new FmngException(0);
				}
			}
			if(!correct){
				//エラーが出ていた場合はFmngException
				LoggerHolder.getLogger().error(new LogMessage("Illegal ResourceImage. [targetURL = " + dirURL +"]",methodName,"ResourceImage"));
				// Data still rejected after every retry is logged and reported as code 0.
				throw new FmngException(0);
			}

			String targetURL = "";
			MessageClient mc = null;
			Reception com = null;			// PROPFIND送信用
			URL url = null;					// PROPFIND送信用
			LocalProtocolService lps = null;

			// For example, dirURL ".../root" with name "pics" gives ".../root/pics/".
			targetURL  = dirURL;
			//dirURLにリソース名を付けたものにする
			if(!targetURL.endsWith("/")){
				targetURL += "/";
			}
			String resourceName = this.getName();
			targetURL += resourceName + "/";
			// ResourceImageUtilityCreator.isServerSystem chooses between the remote MessageClient
			// and LocalProtocolService.
			if(ResourceImageUtilityCreator.isServerSystem()){
				mc = new MessageClient();

				try{
					url = new URL(targetURL);
					// 指定されたディレクトリの配下を深さ2まで取得する
					com = mc.requestProperties(url, 2);
				}catch (ConnectException cex) {
					LoggerHolder.getLogger().error(new LogMessage("ConnectException. [targetURL = " + targetURL +"]",methodName,"ResourceImage"));
					throw new FmngException(9);
				}catch (MalformedURLException mue) {
					LoggerHolder.getLogger().error(new LogMessage("MalformedURLException. [targetURL = " + targetURL +"]",methodName,"ResourceImage"));
					throw new FmngException(8);
				}

			}else{
				// In this local branch a ProtocolException is ignored. com stays null, and
				// lastUpdateTime keeps whatever value it had.
				lps = new LocalProtocolService();

				try{
					url = new URL(targetURL);
					// 指定されたディレクトリの配下を深さ2まで取得する
					com = lps.requestProperties(url, 2);
				}catch (ConnectException cex) {
					LoggerHolder.getLogger().error(new LogMessage("ConnectException. [targetURL = " + targetURL +"]",methodName,"ResourceImage"));
					throw new FmngException(9);
				}catch (ProtocolException fex) {
				}catch (MalformedURLException mue) {
					LoggerHolder.getLogger().error(new LogMessage("MalformedURLException. [targetURL = " + targetURL +"]",methodName,"ResourceImage"));
					throw new FmngException(8);
				}
			}

	        // An empty or missing PROPFIND result leaves lastUpdateTime unchanged.
	        if (com != null && com.hasFileProperties()) {
				// ファイル情報を順番に格納していくリストをここで再作成
				FileProperties fs = com.getFileProperties();

				long maxLastUpdateTime =0;
				// 存在するすべてのフォルダおよびファイルの情報を取得して判定する
				while (fs.hasNextFileProperty()) {

					// メッセージクライアントから取得したファイル情報を格納
					FileProperty f = fs.getNextFileProperty();

					// ディレクトリの場合
					if(f.isCollection()){
						//自分のフォルダ＋その直下のフォルダのみが対象
						int depth = PropfindParser.getUnderDepth(dirURL,f.getHref().toString());
						//配下を含んでいたら、最終更新日時は取得しない
						if(depth < 2 && depth > 0){
							// A collection counts only when getUnderDepth of its href relative to
							// dirURL is exactly 1; deeper collections are ignored.
							long underlastModifiedTime=f.getLastModifiedTime();
							if(maxLastUpdateTime<underlastModifiedTime){
								maxLastUpdateTime =underlastModifiedTime;
							}
						}
					}else{
						//配下のファイルをチェックする
						if(PropfindParser.isTargetExtensionFile(PropfindParser.getDisplayName(f.getHref()))){
							// A file counts at any depth returned, but only when
							// isTargetExtensionFile accepts its display name.
							long underlastModifiedTime=f.getLastModifiedTime();
							if(maxLastUpdateTime<underlastModifiedTime){
								maxLastUpdateTime =underlastModifiedTime;
							}
						}
					}
				}
				// For example, a counted collection at 100 and counted files at 300 and 200 give
				// 300. If nothing qualifies, the time becomes 0.
				this.setLastUpdateTime(maxLastUpdateTime);
	        }
		}catch (FmngException fe) {
			// Every FmngException is logged with one generic message and rethrown unchanged.
			LoggerHolder.getLogger().error(new LogMessage("makeResourceImage Failed",methodName,"ResourceImage"));
			throw fe;
		}
	}

	/**
	 * データチェック<br>
	 * 各種データ取得後に呼び出す。サブクラスでオーバーライドしてチェックを行う。<br>
	 * @return 取得したデータが正しければtrue、異なればfalse
	 */
	protected boolean checkResourceImage(){
		// Subclasses override this check so that an invalid result triggers the retry loop.
		return true;
	}

	/**
	 * 同一性チェック。<BR>
	 * 実装メソッド。引数を元に各変数値確認をして同一であることを保障する
	 * @param tgt 自身と比較するリソース
	 * @return 同一の場合にはtrue,異なる場合にはfalse
	 */
	abstract public boolean isSame(ResourceImage tgt);

	/**
	 * コピーメソッド<BR>
	 * 自分自身のコピーを返却するメソッド。<BR>
	 * @return 複製したインスタンス
	 */
	abstract public ResourceImage copy();

	/**
	 * オプションデータからキーを取得する。<BR>
	 * @return String[]
	 */
	public String[] getKeys(){
		String[] results = null;
		if(optionData!=null){
			// The result is null only when optionData is null.
			results = (String[])optionData.keySet().toArray(new String[0]);
		}
		return results;
	}

	/**
	 * リソース表示名称取得。<BR>
	 * @return 表示名称
	 */
	public String getName(){
		return name;
	}
	/**
	 * 取得メソッド<br>
	 * @return 画面表示に使う名前を取得する<br>
	 */
	public String getDisplayName(){
		return this.getName();
	}
	/**
	 * リソース種類取得。<BR>
	 * @return リソース種類
	 */
	public String getResourceKind(){
		return resourceKind;
	}
	/**
	 * リソース最終更新日時取得。<BR>
	 * @return リソース最終更新日時
	 */
	public long getLastUpdateTime(){
		return lastUpdateTime;
	}
	/**
	 * オプションデータ取得。<BR>
	 * @return optionData
	 */
	public HashMap getOptionData(){
		return this.optionData;
	}
	/**
	 * セッターメソッド<BR>
	 * @param name セットする名前
	 */
	public void setName(String name){
		this.name=name;
	}
	/**
	 * セッターメソッド<br>
	 * @param resourceKind セットするリソース種類
	 */
	public void setResourceKind(String resourceKind){
		this.resourceKind=resourceKind;
	}
	/**
	 * セッターメソッド<br>
	 * @param lastUpdateTime セットするリソース最終更新日時
	 */
	public void setLastUpdateTime(long lastUpdateTime){
		this.lastUpdateTime=lastUpdateTime;
	}
	/**
	 * セッターメソッド<br>
	 * nullの場合は現在のオプションデータをクリアする。<br>
	 * @param optionData セットする任意データ
	 */
	public void setOptionData(HashMap optionData){
		// A null argument clears the current map in place. A non-null map is stored by reference
		// without copying.
		if(optionData==null){
			this.optionData.clear();
		}else{
			this.optionData=optionData;
		}
	}

	/**
	 * スタブメソッド（処理なし）
	 * @param string
	 * @param object
	 */
	public void setResourceImageURL(String string, HashMap object) {
	}

	/**
	 * ファイルの実際のURLの取得をする<br>
	 * @return URL
	 */
	public String getResourceURL(){
		return mResourceURL;
	}

	/**
	 * ファイルの実際のURLを設定する<br>
	 * @param mResourceURL URL
	 */
	public void setResourceURL(String mResourceURL) {
		this.mResourceURL = mResourceURL;
	}
}
