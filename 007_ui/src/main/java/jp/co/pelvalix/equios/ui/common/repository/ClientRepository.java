/*
 * Holds process-wide client connection state, namely the server host, user, base URL and host/port
 * list, in static fields, plus one lazily created instance that carries login and accessor
 * objects. initialize must succeed before the first getInstance, which throws otherwise. The
 * instance builds its LoginInfo from the server and user stored by initialize at creation time.
 */
package jp.co.pelvalix.equios.ui.common.repository;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.coreutil.ServerInfoAccessor;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

/**
 * このアプリケーションでのシングルトンを管理するインスタンスです。
 *
 */
public class ClientRepository {
	
	/** Instance */
	private static ClientRepository mInstance;
	
	/** Server Address */
	private static String mServer;
	
	/**
	 * User ID from initialize; together with mServer it seeds the LoginInfo created with the
	 * instance.
	 */
	private static String mUser;
	
	/** URL Address */
	private static String mURL;
	
	/** ユーザー情報 */
	private LoginInfo mLoginInfo = new LoginInfo(mServer, mUser);
	
	/** サーバー情報アクセスオブジェクト */
	private ServerInfoAccessor mServerInfoAccessor;
	
	/** インターネットアドレスオブジェクト */
	private InetAddress mInetAddress;
	
	/** サーバー情報リスト */
	private static List<String> mServerInfoList;
	
	/** Flag */
	private static boolean mInitialized;
	
	/** プロトコル設定 定数 */
	private static final String HTTP_PROTOCOL = "http://";
	
	/** ポート設定 定数 */
	private static final char PORT_PREFIX = ':';
	
	/** URL デリミタ設定　定数 */
	private static final char URL_SEPARATOR = '/';
	
	/**
	 * コンストラクタです。
	 */
	private ClientRepository() {
		
	}
	
	/**
	 * インスタンスを取得します。
	 * インスタンスを生成する前に、{@link #initialize(String, String)}にて初期化する必要があります。
	 * @return インスタンス
	 */
	public static ClientRepository getInstance() {
		// The instance is created once. Its LoginInfo is built from the static server and user at
		// that moment, so a later initialize changes the URL and list but not that LoginInfo.
		if (mInstance == null) {
			// Guards against creating an instance whose LoginInfo would get null server and user.
			if (!mInitialized) {
				throw new IllegalStateException(
					"ClienRepository must be initialized before instanciation."
				);
			}
			mInstance = new ClientRepository();
		}
		return mInstance;
	}
	
	/**
	 * 初期化します。
	 * @param server サーバー
	 * @param user ユーザー
	 */
	public static void initialize(String server, String user) {
		// A null server or user leaves all state unchanged, including the initialised flag, so
		// getInstance keeps throwing if no earlier call succeeded.
		if (server == null || user == null) {
			return;
		}
		
		mServer = server;
		mUser = user;
		mInitialized = true;
		
		StringBuffer sb = new StringBuffer();
		sb.append(HTTP_PROTOCOL).append(mServer)
			.append(PORT_PREFIX)
			.append(ClientConfigMap.getServerPort())
			.append(URL_SEPARATOR);
		mURL = sb.toString();
		
		// The list always holds two entries, the host first and the port string second, rebuilt on
		// each successful initialize.
		mServerInfoList = new ArrayList<String>();
		mServerInfoList.add(mServer);
		mServerInfoList.add(ClientConfigMap.getServerPort());
	}
	
	/**
	 * ユーザー情報を返します。
	 * @return ユーザー情報
	 */
	public LoginInfo getLoginInfo() {
		return mLoginInfo;
	}
	
	/**
	 * サーバー情報アクセスオブジェクトを取得します。
	 * @return サーバー情報アクセスオブジェクト
	 */
	public ServerInfoAccessor getServerInfoAccessor() {
		return mServerInfoAccessor;
	}
	
	/**
	 * サーバー情報アクセスオブジェクトを設定します。
	 * @param infoAccessor サーバー情報アクセスオブジェクト
	 */
	public void setServerInfoAccessor(ServerInfoAccessor infoAccessor) {
		mServerInfoAccessor = infoAccessor;
	}
	
    /**
     * サーバーのURLを返します。
     *
     * @return URL
     */
    public String getTargetURL() {
        return mURL;
    }

    /**
     * サーバーのホスト名、ポート番号の配列を返します。
     *
     * @return ホスト名、ポート番号の配列
     */
    public List<String> getServerInfoList() {
        return mServerInfoList;
    }
    
	/**
	 * クライアントホスト名のインターネットアドレスを取得します。
	 * @return インターネットアドレス
	 */
	public InetAddress getLocalHostInetAddress() {
		// The lookup is cached once it succeeds. On UnknownHostException the stack trace is
		// printed, null is returned, and the next call tries again.
		if (mInetAddress == null) {
			try {
				mInetAddress = InetAddress.getLocalHost();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
		}
		return mInetAddress;
	}
	
}
