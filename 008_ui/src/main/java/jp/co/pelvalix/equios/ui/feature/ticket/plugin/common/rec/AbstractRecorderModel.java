package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jp.co.pelvalix.egleg.coreutil.OptionalFileAccessor;
import jp.co.pelvalix.egleg.coreutil.RecorderInfo;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 指定された露光装置の情報を保持するクラスです。
 * その他、露光装置の設定などを行うクラスはこのクラスを継承する必要があります。
 */
public abstract class AbstractRecorderModel {

    public static final String CLASS_NAME = "AbstractRecorderModel"; //ロガー出力用。
	
	public static final String UI_VISIBLE = "Visible";
	public static final String UI_INVISIBLE = "Invisible";
	
	/** 露光装置のタイプ */
	public static final String TYPE_TP_344 = "TruePress344";

	/**
	 * プロセスカラーの定数値から名前への変換マップ。
	 */
	private static Properties mProcessColorMap = null;
	/**
	 * recinfo_xxxの有無をチェックするためのMap
	 */
	private static Map mRecInfoMap = null;
	
	/** 露光装置の名前一覧 */
	private static String[] mRecorderNickNameList = null;
	/** TruePress344系の名前一覧 */
	private static String[] mTruePress344NickNameList = null;

	private String mNickName = null;
	/** 露光装置の情報 */
	protected RecorderInfo mRecorderInfo = null;
	/**
	 * mEditModelMap and mRecorderInfo stay null until initialize() runs. Subclasses must call it
	 * before using any getter.
	 */
	private Map mEditModelMap = null;
	
	private OptionalFileAccessor accessor = null;
	
	/**
	 * 各ウィンドウに対応したコンストラクタ
	 * 
	 * @param nickName 露光装置のニックネーム
	 */
	protected AbstractRecorderModel(String nickName, OptionalFileAccessor accessor) {
		mNickName = nickName;
		this.accessor = accessor;
	}
	
	/**
	 * 露光装置名取得
	 * 
	 * @return  露光装置名
	 */
	public String getRecorderName() {
		return mRecorderInfo.getRecorderName();
	}
	
	/**
	 * カード番号取得
	 * 
	 * @return  カード番号
	 */
	public String getCardNum() {
		return mRecorderInfo.getCardNumber();
	}
	
	/**
	 * 編集情報モデル取得
	 * 
	 * @param displayType 表示形態
	 * @return 編集情報モデル
	 */
	protected RecorderEditModel getEditModel(String displayType) {
		// One edit model per display type, created on first request and reused afterwards.
		RecorderEditModel model = (RecorderEditModel) mEditModelMap.get(displayType);
		if(model == null) {
			model = new RecorderEditModel(displayType);
			mEditModelMap.put(displayType, model);
		}
		return model;
	}
	
	/**
	 * 露光装置情報の取得を行う
	 * 
	 * @throws  Exception  露光装置情報が取得できなかった場合
	 */
	protected void initialize() throws Exception {
		// This is recreated on every initialize, so edit models built for an earlier load are
		// dropped.
		mEditModelMap = new HashMap();
		mRecorderInfo = getRecorderInfo(mNickName, accessor);
		
		if(mRecorderInfo == null) {
			throw new Exception("failed get RecorderInfo. NickName : " + mNickName);
		}
	}
	
	/**
	 * ビットストリングを boolean へ変換する。<br>
	 * 変換テーブル：<br>
	 * "1" -> true<br>
	 * "0" -> false
	 *  
	 * @param bitStr ビットストリング
	 * @return 変換された内容
	 */
	protected boolean bitStrToBoolean(String bitStr) {
		// Only exactly "1" gives true. Null, "01" and " 1" all give false.
		return bitStr == null ? false : bitStr.equals("1");
	}
	
	/**
	 * String を Integer へ変換する
	 * 変換が失敗した場合は「0」が返る。
	 * 
	 * @param value 変換対象文字列
	 * @return 変換された数値
	 */
	protected int toInt(String value) {
		int result = 0;
		try {
			// Null, "", "1.5" or an out-of-range number is logged and returns 0, so a result of 0
			// can also mean the parse failed.
			result = Integer.parseInt(value);
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage(
							"Catch " + e.getClass() + " : " + e.getMessage(), "toInt", CLASS_NAME)
			);
		}
		return result;
	}
	
	/**
	 * 露光装置ニックネームの取得を行う
	 * 
	 * @param nickName 任意の露光装置のニックネーム
	 * @return 露光装置ニックネームの配列 nickNameと同じタイプの露光装置ニックネームが取得される
	 * @throws Exception 本メソッドでの正常な取得が出来なかった時
	 */
	public static String[] getNickNameList(String nickName, OptionalFileAccessor accessor) throws Exception {
		RecorderInfo info = null;
		info = getRecorderInfo(nickName, accessor);
		// An unknown nickname gives a null info, which counts as not TruePress344, so the general
		// list is returned.
		return isTP344Recorder(info) ?
				getTP344NickNameList(accessor) : getNickNameList(accessor);
	}
	
	/**
	 * 露光装置一覧の取得を行う
	 *
	 * @return 露光装置ニックネームの配列
	 * @throws Exception 本メソッドでの正常な取得が出来なかった時
	 */
	public static String[] getNickNameList(OptionalFileAccessor accessor) throws Exception {
		// The recorder map and both nickname lists are built once, on the first call from any of
		// these methods that reads the recorder list. Later calls return the same static arrays, so
		// changes a caller makes to them are visible to everyone.
		if(mRecInfoMap == null){
			createRecorderInfoMap(accessor);
		}
		return mRecorderNickNameList;
	}
	
	/**
	 * プロセスカラーの定数値を対応する色の名前へ変換する。
	 * @param colorCode プロセスカラーを示す定数
	 * @return 対応する色の名前(英語)
	 */
	public static String getProcessColorName(String colorCode) {
		if (mProcessColorMap == null) {
			initProcColorNameMap();
		}
		// Only "C", "M", "Y" and "K" map to names. Any other code returns null.
		return mProcessColorMap.getProperty(colorCode);
	}
	
	/**
	 * 露光装置タイプの取得
	 * @return 露光装置タイプ
	 */
	public String getRecorderType() {
		return mRecorderInfo.getRecorderType();
	}
	
	/**
	 * TruePress344系のニックネーム一覧を返す。<br>
	 * 
	 * @return TruePress344系のニックネーム一覧
	 * @throws Exception 一覧の取得が出来なかった場合
	 */
	public static String[] getTP344NickNameList(OptionalFileAccessor accessor) throws Exception {
		if(mRecInfoMap == null){
			createRecorderInfoMap(accessor);
		}
		return mTruePress344NickNameList;
	}

	/**
	 * 指定された露光装置ニックネームを持つ露光装置が　TruePress344　系
	 * に該当するか否かを調べる。
	 * @param nickName 任意の露光装置のニックネーム
	 * @return TruePress344の場合は true
	 * その他の場合は false
	 */
	public static boolean isTP344Recorder(String nickName, OptionalFileAccessor accessor) {
		RecorderInfo info = null;
		try {
			info = getRecorderInfo(nickName, accessor);
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage(
							"Catch " + e.getClass() + " : " + e.getMessage(), "isTP344Recorder(String)", CLASS_NAME)
			);
		}
		return isTP344Recorder(info);
	}
	/*****************************************
	 * 
	 * Privatメソッド
	 * 
	 *****************************************/
	private static void createRecorderInfoMap(OptionalFileAccessor accessor) throws Exception {
		
		// A recorder whose info is null or whose lookup throws is logged and left out of both
		// lists.
		String[] nickNames = ServerFileAccessorHolder.getRecorderList().getRecorderList();
		mRecInfoMap = new Hashtable();
		List otherList = new ArrayList();
		List tp344List = new ArrayList();
		if (nickNames != null) {
			for (int i = 0; i < nickNames.length; i++) {
				String nick = nickNames[i];
				try {
					RecorderInfo info = ServerFileAccessorHolder.getRecorderInfo(nick);
					if (info != null) {
						mRecInfoMap.put(nick, info);
						if (isTP344Recorder(info)) {
							tp344List.add(nick);
						} else {
							otherList.add(nick);
						}
					} else {
						LoggerHolder.getLogger().warning(
								new LogMessage(
										"RecorderInfo is null. NickName : " + nick, "createRecorderInfoMap()", CLASS_NAME)
						);
					}
				} catch (Exception e) {
					String em = "Catch " + e.getClass() + " : " + e.getMessage();
					LoggerHolder.getLogger().warning(new LogMessage(em + "\nFailed get RecorderInfo. NickName : " + nick, "createRecorderInfoMap()", CLASS_NAME));
				}
			}
		}
		// Each recorder goes into exactly one of the two lists, keeping the server's order.
		mRecorderNickNameList = (String[]) otherList.toArray(new String[0]);
		mTruePress344NickNameList = (String[]) tp344List.toArray(new String[0]);
	}
	
	private static RecorderInfo getRecorderInfo(String nickName, OptionalFileAccessor accessor) throws Exception {
		if(mRecInfoMap == null){
			createRecorderInfoMap(accessor);
		}
		// Hashtable.get throws NullPointerException for a null key, so a null nickName fails here.
		// isTP344Recorder(String) catches that, logs it and returns false.
		return (RecorderInfo) mRecInfoMap.get(nickName);
	}
	
	private static void initProcColorNameMap() {
		mProcessColorMap = new Properties();
		mProcessColorMap.setProperty("C", "Cyan");
		mProcessColorMap.setProperty("M", "Magenta");
		mProcessColorMap.setProperty("Y", "Yellow");
		mProcessColorMap.setProperty("K", "Black");
	}
	
	protected static boolean isTP344Recorder(RecorderInfo info) {
		boolean result = false;
		if(info != null) {
			// The type comparison is exact and case-sensitive.
			result = info.getRecorderType().equals(TYPE_TP_344);
		}
		return result;
	}
	
	/*****************************************
	 * 
	 * Abstractメソッド
	 * 
	 *****************************************/
	protected abstract String getResourceFile();
	
	/**
	 * 編集用内部クラス。<br>
	 * 表示形態ごとに編集情報を保持する。
	 */
	protected class RecorderEditModel {
		
		private Properties mEditResource = null;
		private String mDisplayType = null;
		
		protected RecorderEditModel(String displayType) {
			mDisplayType = displayType;
			// The properties are looked up once per display type, from the file named by the
			// subclass's getResourceFile().
			mEditResource = RecorderEditResourceDef.getInstance(getResourceFile()).getDisplayProperties(mDisplayType);
		}
		
		/**
		 * 表示設定を取得する
		 * 
		 * @param key 表示設定のキー
		 * @return 当該コンポーネントの表示設定
		 */
		protected boolean isVisible(String key) {
			String result = getParam(createKey("Visibility.", key));
			// Anything other than exactly "Visible", including a missing entry, counts as hidden.
			return result == null ? false : result.equals(UI_VISIBLE);
		}
		
		/**
		 * 資源取得
		 * 
		 * @param key
		 * @return 対応するプロパティ
		 */
		private String getParam(String key) {
			return mEditResource.getProperty(key);
		}
		
		/**
		 * キー文字列作成
		 * 
		 * @param target 対象部文字列
		 * @param key 実体部文字列
		 * @return 作成されたキー文字列
		 */
		private String createKey(String target, String key) {
			// For example, "Visibility." plus "DensityTable" with display type "Basic" gives
			// "Visibility.DensityTable.Basic".
			return new StringBuffer(target).append(key).append(".").append(mDisplayType).toString();
		}
	}
}
