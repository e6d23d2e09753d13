package jp.co.pelvalix.egleg.utility.evt.util;

/**
 * クライアントのイベント定義の内容。ErrorClass が Query(問い合わせ)、Request(依頼)のものは
 * 利用者の応答を待つイベントです。
 */
public class ErrorInfo extends SimpleErrorInfo {

	/** @return 問い合わせのイベントなら true */
	public boolean isQuery() {
		return "Query".equals(getErrorClass());
	}

	/** @return 依頼のイベントなら true */
	public boolean isRequest() {
		return "Request".equals(getErrorClass());
	}
}
