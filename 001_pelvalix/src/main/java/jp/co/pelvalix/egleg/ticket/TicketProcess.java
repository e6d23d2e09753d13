/*
 * One process of a ticket: identity fields fixed at construction, a key-value parameter map, and
 * lists of input resource conditions, output resource types and forced-connection rules that
 * callers fill and read in place through the getters. Parameters can be saved to and loaded from a
 * default ticket, a Properties file named after the plugin type, reached through the
 * ServerInfoAccessor; without that accessor saving throws and loading does nothing. clone copies
 * the parameter map and the screening list but shares everything else.
 */
package jp.co.pelvalix.egleg.ticket;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jp.co.pelvalix.egleg.coreutil.DefTicketAccessor;
import jp.co.pelvalix.egleg.coreutil.DefTicketException;
import jp.co.pelvalix.egleg.coreutil.ServerInfoAccessor;

/**
 * チケットの1工程(プロセスプラグインの設定値)
 * <p>
 * 設定値はキーと値の組で持ち、チケット(JDF)との間の読み書きは各工程の部品と{@link TicketRoot}が行います。
 * 入力リソースの条件と出力リソースの種類は、工程のつながり({@link ProcessConnection})を決めます。
 */
public class TicketProcess implements Cloneable {

	private final String mTicketProcessID;
	private final String mType;
	private final String mSubType;
	private final int mTicketType;
	private final String mPluginType;
	private final String[] mCategories;

	/** 設定値 */
	private HashMap<String, String> mParams = new HashMap<String, String>();

	/** スクリーニングの情報 */
	private List mScreeningInfo = new ArrayList();

	/** 入力リソースの条件(ResourceCondition) */
	private List mInputResourceCondition = new ArrayList();

	/** 出力リソースの種類 */
	private List<String> mOutputResourceTypes = new ArrayList<String>();

	/** 必ずつなぐ工程の規則(ForceConnectInfo) */
	private List mForceConnectInfo = new ArrayList();

	/** 入力側の工程(なければnull) */
	private TicketProcess mInputTicketProcess;

	/** 接続先サーバの情報 */
	private ServerInfoAccessor mServerInfoAccessor;

	/**
	 * @param ticketProcessID 工程ID
	 * @param type 種別
	 * @param subType 副種別
	 * @param ticketType チケット種別
	 * @param pluginType プラグイン種別
	 * @param categories 属する分類
	 */
	public TicketProcess(String ticketProcessID, String type, String subType, int ticketType, String pluginType,
			String[] categories) {
		mTicketProcessID = ticketProcessID;
		mType = type;
		mSubType = subType;
		mTicketType = ticketType;
		mPluginType = pluginType;
		// Null becomes an empty array, so getCategories and isBelongCategory need no null checks;
		// the array is cloned so the caller's copy cannot change it.
		mCategories = (null == categories) ? new String[0] : categories.clone();
	}

	public String getTicketProcessID() {
		return mTicketProcessID;
	}

	public String getType() {
		return mType;
	}

	public String getSubType() {
		return mSubType;
	}

	public int getTicketType() {
		return mTicketType;
	}

	public String getPluginType() {
		return mPluginType;
	}

	public String[] getCategories() {
		return mCategories.clone();
	}

	/**
	 * @param category 分類
	 * @return その分類に属するか
	 */
	public boolean isBelongCategory(String category) {
		// Uses equals on each category, so a match must be exact, case included.
		return Arrays.asList(mCategories).contains(category);
	}

	/**
	 * @param key キー
	 * @return 値(なければnull)
	 */
	public String getParam(String key) {
		return mParams.get(key);
	}

	/**
	 * @param key キー
	 * @param value 値(nullなら取り除きます)
	 */
	public void putParam(String key, String value) {
		// A null value removes the key, so putParam never stores null; Properties.putAll in
		// updateDefaultParameter throws on a null value.
		if (null == value) {
			mParams.remove(key);
		} else {
			mParams.put(key, value);
		}
	}

	/**
	 * @return 設定値(キー → 値)
	 */
	public Map<String, String> getParams() {
		// The live map is returned, so entries put through it skip the null rule of putParam.
		return mParams;
	}

	public List getScreeningInfo() {
		return mScreeningInfo;
	}

	public void setScreeningInfo(List screeningInfo) {
		mScreeningInfo = screeningInfo;
	}

	/**
	 * @return 入力リソースの条件(ResourceCondition)
	 */
	public List getInputResourceCondition() {
		// A live list: callers add ResourceCondition entries here, and
		// ProcessConnection.canConnect walks it for the later process.
		return mInputResourceCondition;
	}

	/**
	 * @return 出力リソースの種類
	 */
	public List<String> getOutputResourceTypes() {
		// A live list; canConnect checks whether an input type of the later process is in this
		// list of the earlier process.
		return mOutputResourceTypes;
	}

	/**
	 * @return 必ずつなぐ工程の規則(ForceConnectInfo)
	 */
	public List getForceConnectInfo() {
		return mForceConnectInfo;
	}

	/**
	 * @return 入力側の工程(なければnull)
	 */
	public TicketProcess getInputTicketProcess() {
		return mInputTicketProcess;
	}

	public void setInputTicketProcess(TicketProcess inputTicketProcess) {
		mInputTicketProcess = inputTicketProcess;
	}

	public void clearInputTicketProcess() {
		mInputTicketProcess = null;
	}

	public void setServerInfoAccessor(ServerInfoAccessor serverInfoAccessor) {
		mServerInfoAccessor = serverInfoAccessor;
	}

	/**
	 * @return デフォルトチケットへ保存できるか(接続先がデフォルトチケットを扱える場合)
	 */
	public boolean canSaveDefaultJDF() {
		// True only when a ServerInfoAccessor is set and it gives a DefTicketAccessor.
		return null != getDefTicketAccessor();
	}

	/**
	 * 設定値を工程のデフォルトチケット(プラグイン種別.properties)へ書き出し、登録します。
	 * @throws IOException 書き出しに失敗した場合
	 * @throws DefTicketException 登録に失敗した場合
	 */
	public void updateDefaultParameter() throws IOException, DefTicketException {
		DefTicketAccessor accessor = getDefTicketAccessor();
		if (null == accessor) {
			// Unlike expandDefaultJDF, a missing accessor is an error here.
			throw new IOException("no default ticket accessor: " + mTicketProcessID);
		}
		File file = accessor.getDefTicket(getDefaultTicketName());
		if (null != file.getParentFile()) {
			// Missing folders are made so the FileOutputStream can create the file.
			file.getParentFile().mkdirs();
		}
		Properties props = new Properties();
		// Every parameter is copied; the process ID becomes the file's header comment.
		props.putAll(mParams);
		OutputStream out = new FileOutputStream(file);
		try {
			props.store(out, mTicketProcessID);
		} finally {
			// The stream is closed even when store fails.
			out.close();
		}
		// Registration happens only after the file is written and closed, so a write failure skips
		// it.
		accessor.putDefTicket(getDefaultTicketName());
	}

	/**
	 * 工程のデフォルトチケットがあれば、その設定値を読み込みます(ないときは何もしません)。
	 * @throws IOException 読み込みに失敗した場合
	 */
	public void expandDefaultJDF() throws IOException {
		DefTicketAccessor accessor = getDefTicketAccessor();
		File file = (null == accessor) ? null : accessor.getDefTicket(getDefaultTicketName());
		// No accessor, no file from it, or no such file all mean nothing is loaded and the
		// parameters stay as they are.
		if (null == file || !file.isFile()) {
			return;
		}
		Properties props = new Properties();
		InputStream in = new FileInputStream(file);
		try {
			props.load(in);
		} finally {
			in.close();
		}
		// Loaded values overwrite matching keys and keep the others: {a=1, b=2} plus a file with
		// {b=3, c=4} gives {a=1, b=3, c=4}.
		for (String key : props.stringPropertyNames()) {
			putParam(key, props.getProperty(key));
		}
	}

	private DefTicketAccessor getDefTicketAccessor() {
		return (null == mServerInfoAccessor) ? null : mServerInfoAccessor.getDefTicketAccessor();
	}

	private String getDefaultTicketName() {
		// Plugin type "Trim" gives "Trim.properties".
		return mPluginType + ".properties";
	}

	/**
	 * 設定値とスクリーニングの情報を写した複製を返します(入力側の工程と接続先は共有します)。
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Object clone() {
		try {
			// The shallow copy shares the final fields, the resource and rule lists, the input
			// process and the accessor.
			TicketProcess copy = (TicketProcess) super.clone();
			// The copy gets its own map, so putParam on it leaves this process alone; the String
			// values are immutable.
			copy.mParams = (HashMap<String, String>) mParams.clone();
			// A new list with the same elements, which stay shared.
			copy.mScreeningInfo = new ArrayList(mScreeningInfo);
			return copy;
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so this branch is not reached; the checked exception
			// is wrapped to keep clone free of throws.
			throw new IllegalStateException(e);
		}
	}
}
