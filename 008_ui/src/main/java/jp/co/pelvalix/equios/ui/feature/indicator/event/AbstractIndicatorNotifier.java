/*
 * Keeps, for one server address, the registered Accepters and a last checked point, held either as
 * a date or as an event ID, and mirrors that point into an IndicatorPropertiesAccessor entry under
 * a key that a subclass sets through initializeLastChecked. The constructor picks the server port
 * from the system product code and obtains the accessor for the address. The update methods write
 * through to the accessor once the key exists, and updateProperties reloads the ID when the store
 * reports a change since the previous poll. The date and the ID share the same key.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.event;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import jp.co.pelvalix.egleg.core.EccDefaults;
import jp.co.pelvalix.egleg.coreutil.Accepter;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * ログイベントを利用するインジケータの情報保持クラス。
 * <p><b>概要</b><br>
 * 内部に{@link Accepter}のセットを保持し、対応するサーバーIPアドレスから取得した
 * イベントログを最後に確認した日時・IDを設定、更新する。
 */
public abstract class AbstractIndicatorNotifier {

	/**
	 * A set, so registering the same accepter twice keeps only one entry.
	 */
	protected HashSet<Accepter> mAccepters  = new HashSet<Accepter>();

	/** 日時:最近の確認日時。初期値はnullとする。 */
	protected Date mLastChecked = null;

	private static final String OUT_PORT = "OutPort";

	protected String mServerIPAddress;
	protected String mServerPort;
	
	private String mLastCheckedKey;

	/** IDつき:最近の確認ID。初期値はnullとする。*/
	protected String mLastEventID = null;

	private static String mIndicatorPropertiesFilePath;
	private long mIndicatorPropertiesLastModified;

	private IndicatorPropertiesAccessor mLastCheckedProperties;
	private long mLastCheckedTime;

	/**
	 * 引数で指定された
	 * サーバーIPアドレスに対応するように初期設定を行う。
	 * @param serverIPAddress サーバーIPアドレス
	 */
	public AbstractIndicatorNotifier(String serverIPAddress) {
		mServerIPAddress = serverIPAddress;
		
		// Product code 101 reads the "OutPort" default property, falling back to "80"; codes 201
		// and 301 take the port from the client configuration; any other code leaves the port
		// null.
		switch (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode()) {
			case 101:
				mServerPort = new EccDefaults().getDefaultProperties().getProperty(OUT_PORT, "80");
				break;
			case 201:
				mServerPort = ClientConfigMap.getServerPort();
				break;
			case 301:
				mServerPort = ClientConfigMap.getServerPort();
				break;
			default:
				break;
		}

		// 前回チェックプロパティの設定
		mLastCheckedProperties = IndicatorPropertiesAccessor.getInstance(serverIPAddress);
		mLastCheckedTime = 0;
	}

	/**
	 * 前回確認日時を返す。
	 * @return 前回確認日時。初期値はnull
	 */
	public Date getStartDate() {
		return mLastChecked;
	}

	public Date getEndDate() {
		return null;
	}

	/**
	 * 確認済み日時を設定する。
	 * @param date 確認済み日時
	 */
	public void setStartDate(Date date) {
		updateLastChecked(date);
	}

	public void putAccepter(Accepter accepter) {
		mAccepters.add(accepter);
	}

	public void removeAccepter(Accepter accepter) {
		mAccepters.remove(accepter);
	}

	/**
	 * This must run before updates are persisted, because until the key is set, updateLastChecked
	 * and updateLastCheckedEventID change only the field. A null stored value makes
	 * setLastCheckedEventID fall back to an empty ID.
	 */
	protected void initializeLastChecked(String propertiesKey) {
		mLastCheckedKey = propertiesKey;
		setLastCheckedEventID(mLastCheckedProperties.getProperty(mLastCheckedKey));
	}

	protected synchronized void updateLastChecked(Date date) {
		mLastChecked = date;
		
		// Without a key, only the field changes; once a key is set, the date must not be null,
		// because its time is written as a string.
		if (null == mLastCheckedKey) return;
		mLastCheckedProperties.setProperty(mLastCheckedKey, ""+mLastChecked.getTime());
	}

	protected Date addOneMillisecond(Date date) {
		// Calendar arithmetic returns a new Date; for example, a time ending in 999 ms rolls over
		// into the next second.
		Calendar cl = Calendar.getInstance();
		cl.setTime(date);
		cl.add(Calendar.MILLISECOND, 1);
		return cl.getTime();
	}

	/**
	 * 前回確認IDを返す。
	 * @return 前回確認ID。初期値はnull
	 */
	public String getStartEventID() {
		return mLastEventID;
	}

	/**
	 * 確認済みIDを設定する。
	 * @param id 確認済みID
	 */
	public void setStartEventID(String id) {
		updateLastCheckedEventID(id);
	}


	protected void setLastCheckedEventID(String id) {
		if (id != null) {
			try {
				mLastEventID = id;
				return;
			} catch (NumberFormatException nfe) {
			}
		}
		// A null ID is replaced by an empty ID, which is also written to the properties when a key
		// is set.
		updateLastCheckedEventID("");
	}

	protected synchronized void updateLastCheckedEventID(String id) {
		mLastEventID = id;
		
		if (null == mLastCheckedKey) return;
		mLastCheckedProperties.setProperty(mLastCheckedKey, ""+mLastEventID);
	}

	public void updateProperties(){
		// isUpdated is asked relative to the previous poll time; the poll time is then reset to
		// now whether or not anything was reloaded, so each change is picked up once.
		if(mLastCheckedProperties.isUpdated(mLastCheckedTime)){
			// 保持している確認ID情報を読み込みなおす
			mLastEventID = mLastCheckedProperties.getProperty(mLastCheckedKey);
		}
		
		mLastCheckedTime = System.currentTimeMillis();
	}
	
	public void setIndicatorPropertiesLastModifiedTime(String filePath){
		File file = new File(filePath);
		// The modification time is recorded only when the file exists; otherwise the earlier
		// value, initially 0, is kept.
		if (file.exists()) {
			mIndicatorPropertiesLastModified = file.lastModified();
		}
	}
	
	/**
	 * インジケータ設定ファイルの最終更新日時を取得する。
	 * @return 最終更新日時
	 */
	public long getIndicatorPropertiesLastModifiedTime(){
		return mIndicatorPropertiesLastModified;
	}
	
	public String getIndicatorPropertiesFilePath(){
		return mIndicatorPropertiesFilePath;
	}
}
