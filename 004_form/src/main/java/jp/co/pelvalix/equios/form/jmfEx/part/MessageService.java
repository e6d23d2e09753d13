/*
 * Carries the ten string attributes of a MessageService element and converts them to and from a
 * jdflib KElement. parse reads straight from the element passed in and copies only the attributes
 * that are present. build appends a new MessageService child under the given parent and writes
 * each non-null field. Flag-like attributes such as Acknowledge, Command, Query and Signal are
 * kept as raw strings, with no conversion to booleans. Both methods return true unconditionally
 * and neither consults isValid.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

/**
 * <h1>メッセージサービス</h1>
 */
public class MessageService extends PartElement {

	/** エレメント名 */
	private static final String ELEMENT_NAME = "MessageService";

	/** 属性名 */
	/** チャネルモード */
	private static final String ATTRIBUTE_CHANNEL_MODE = "ChannelMode";
	/** JMFロール */
	private static final String ATTRIBUTE_JMF_ROLE = "JMFRole";
	/** タイプ */
	private static final String ATTRIBUTE_TYPE = "Type";
	/** URLスキーム */
	private static final String ATTRIBUTE_URL_SCHEMES = "URLSchemes";
	/** 応答 */
	private static final String ATTRIBUTE_AC_KNOWLEDGE = "Acknowledge";
	/** 信号 */
	private static final String ATTRIBUTE_SIGNAL = "Signal";
	/** コマンド */
	private static final String ATTRIBUTE_COMMAND = "Command";
	/** 状態 */
	private static final String ATTRIBUTE_PRESISTENT = "Persistent";
	/** クエリ */
	private static final String ATTRIBUTE_QUERY = "Query";
	/** 登録 */
	private static final String ATTRIBUTE_REGISTRATION = "Registration";

	/** チャネルモード */
	private String mChannelMode;
	/** JMFロール */
	private String mJMFRole;
	/** タイプ */
	private String mType;
	/** URLスキーム */
	private String mURLSchemes;
	/** 応答 */
	private String mAcknowledge;
	/** 信号 */
	private String mSignal;
	/** コマンド */
	private String mCommand;
	/** 状態 */
	private String mPresistent;
	/** クエリ */
	private String mQuery;
	/** 登録 */
	private String mRegistration;

	/**
	 * コンストラクタ
	 */
	public MessageService() {
	}

	/**
	 * チャネルモードを取得する
	 * @return
	 */
	public String getChannelMode() {
		return mChannelMode;
	}

	/**
	 * チャネルモードを設定する
	 * @param channelMode
	 */
	public void setChannelMode(String channelMode) {
		mChannelMode = channelMode;
	}

	/**
	 * JMFロールを取得する
	 * @return
	 */
	public String getJMFRole() {
		return mJMFRole;
	}

	/**
	 * JMFロールを設定する
	 * @param jMFRole
	 */
	public void setJMFRole(String jMFRole) {
		mJMFRole = jMFRole;
	}

	/**
	 * タイプを取得する
	 * @return
	 */
	public String getType() {
		return mType;
	}

	/**
	 * タイプを設定する
	 * @param type
	 */
	public void setType(String type) {
		mType = type;
	}

	/**
	 * URLスキームを取得する
	 * @return
	 */
	public String getURLSchemes() {
		return mURLSchemes;
	}

	/**
	 * URLスキームを設定する
	 * @param urlSchemes
	 */
	public void setURLSchemes(String urlSchemes) {
		mURLSchemes = urlSchemes;
	}

	/**
	 * 応答を取得する
	 * @return
	 */
	public String getAcknowledge() {
		return mAcknowledge;
	}

	/**
	 * 応答を設定する
	 * @param acknowledge
	 */
	public void setAcknowledge(String acknowledge) {
		mAcknowledge = acknowledge;
	}

	/**
	 * コマンドを取得する
	 * @return
	 */
	public String getCommand() {
		return mCommand;
	}

	/**
	 * コマンドを設定する
	 * @param command
	 */
	public void setCommand(String command) {
		mCommand = command;
	}

	/**
	 * 状態を取得する
	 * @return
	 */
	public String getPresistent() {
		// Holds the text of the "Persistent" attribute.
		return mPresistent;
	}

	/**
	 * 状態を設定する
	 * @param presistent
	 */
	public void setPresistent(String presistent) {
		mPresistent = presistent;
	}

	/**
	 * クエリを取得する
	 * @return
	 */
	public String getQuery() {
		return mQuery;
	}

	/**
	 * クエリを設定する
	 * @param query
	 */
	public void setQuery(String query) {
		mQuery = query;
	}

	/**
	 * 登録を取得する
	 * @return
	 */
	public String getRegistration() {
		return mRegistration;
	}

	/**
	 * 登録を設定する
	 * @param registration
	 */
	public void setRegistration(String registration) {
		mRegistration = registration;
	}

	/**
	 * 信号を取得する
	 * @return
	 */
	public String getSignal() {
		return mSignal;
	}

	/**
	 * 信号を設定する
	 * @param signal
	 */
	public void setSignal(String signal) {
		mSignal = signal;
	}

	/**
	 * エレメントを解析する
	 */
	@Override
	public boolean parse(KElement msg) {
		// The alias adds no check, so a null msg throws NullPointerException at the first
		// hasAttribute call.
		KElement messageServiceElem = msg;
		// An absent attribute keeps the field's earlier value, so repeated parses into one
		// instance accumulate values.
		if (messageServiceElem.hasAttribute(ATTRIBUTE_CHANNEL_MODE)) {
			mChannelMode = messageServiceElem.getAttribute(ATTRIBUTE_CHANNEL_MODE);
		}
		if (messageServiceElem.hasAttribute(ATTRIBUTE_JMF_ROLE)) {
			mJMFRole = messageServiceElem.getAttribute(ATTRIBUTE_JMF_ROLE);
		}
		if (messageServiceElem.hasAttribute(ATTRIBUTE_TYPE)) {
			mType = messageServiceElem.getAttribute(ATTRIBUTE_TYPE);
		}
		if (messageServiceElem.hasAttribute(ATTRIBUTE_URL_SCHEMES)) {
			mURLSchemes = messageServiceElem.getAttribute(ATTRIBUTE_URL_SCHEMES);
		}
		if (messageServiceElem.hasAttribute(ATTRIBUTE_AC_KNOWLEDGE)) {
			mAcknowledge = messageServiceElem.getAttribute(ATTRIBUTE_AC_KNOWLEDGE);
		}
		if (messageServiceElem.hasAttribute(ATTRIBUTE_COMMAND)) {
			mCommand = messageServiceElem.getAttribute(ATTRIBUTE_COMMAND);
		}
		if (messageServiceElem.hasAttribute(ATTRIBUTE_PRESISTENT)) {
			mPresistent = messageServiceElem.getAttribute(ATTRIBUTE_PRESISTENT);
		}
		if (messageServiceElem.hasAttribute(ATTRIBUTE_QUERY)) {
			mQuery = messageServiceElem.getAttribute(ATTRIBUTE_QUERY);
		}
		if (messageServiceElem.hasAttribute(ATTRIBUTE_REGISTRATION)) {
			mRegistration = messageServiceElem.getAttribute(ATTRIBUTE_REGISTRATION);
		}
		if (messageServiceElem.hasAttribute(ATTRIBUTE_SIGNAL)) {
			mSignal = messageServiceElem.getAttribute(ATTRIBUTE_SIGNAL);
		}
		// true is returned even when no attribute is present, so a caller cannot tell an empty
		// element from a populated one.
		return true;
	}

	@Override
	public boolean build(KElement msg) {
		// The child is appended unconditionally; with every field null, the result is an empty
		// MessageService element.
		KElement messageServiceElem = msg.appendElement(ELEMENT_NAME);
		// The order of these calls fixes the attribute order in the output: JMFRole comes before
		// ChannelMode, unlike the order parse reads them in, and Signal comes last.
		if (null != mJMFRole) {
			messageServiceElem.appendAttribute(ATTRIBUTE_JMF_ROLE, mJMFRole, null, null, false);
		}
		if (null != mChannelMode) {
			messageServiceElem.appendAttribute(ATTRIBUTE_CHANNEL_MODE, mChannelMode, null, null, false);
		}
		if (null != mType) {
			messageServiceElem.appendAttribute(ATTRIBUTE_TYPE, mType, null, null, false);
		}
		if (null != mURLSchemes) {
			messageServiceElem.appendAttribute(ATTRIBUTE_URL_SCHEMES, mURLSchemes, null, null, false);
		}
		if (null != mAcknowledge) {
			messageServiceElem.appendAttribute(ATTRIBUTE_AC_KNOWLEDGE, mAcknowledge, null, null, false);
		}
		if (null != mCommand) {
			messageServiceElem.appendAttribute(ATTRIBUTE_COMMAND, mCommand, null, null, false);
		}
		if (null != mPresistent) {
			messageServiceElem.appendAttribute(ATTRIBUTE_PRESISTENT, mPresistent, null, null, false);
		}
		if (null != mQuery) {
			messageServiceElem.appendAttribute(ATTRIBUTE_QUERY, mQuery, null, null, false);
		}
		if (null != mRegistration) {
			messageServiceElem.appendAttribute(ATTRIBUTE_REGISTRATION, mRegistration, null, null, false);
		}
		if (null != mSignal) {
			messageServiceElem.appendAttribute(ATTRIBUTE_SIGNAL, mSignal, null, null, false);
		}
		return true;
	}
}
