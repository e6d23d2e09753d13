/*
 * An unchecked exception that carries its error details as a string map. Its message is the map's
 * MESSAGE entry, or null when the map is null.
 */
package jp.co.pelvalix.egleg.ruleEngine;

import java.util.Map;

/**
 * RuleEngine独自の例外.
 * 発生箇所とエラーの内容（ERROR_CODE、CLASS_NAME、METHOD_NAME、MESSAGEなど）をマップで持ち、イベント通知に渡す。
 */
public class RuleEngineException extends RuntimeException {

	/** メッセージマップ */
	private final Map<String, String> mMessageData;

	/**
	 * コンストラクタ
	 * @param messageData エラーの内容
	 */
	public RuleEngineException(Map<String, String> messageData) {
		super(messageData == null ? null : messageData.get("MESSAGE"));
		// The map is held as given, so RuleEngine adds entries such as RULE to it after the
		// exception is built.
		mMessageData = messageData;
	}

	/**
	 * @return エラーの内容
	 */
	public Map<String, String> getMessagedata() {
		return mMessageData;
	}
}
