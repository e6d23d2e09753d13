package jp.co.pelvalix.swc.net.http.servlet;

import jp.co.pelvalix.swc.net.http.HttpConnection;
import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.HttpServletFacade;
import jp.co.pelvalix.swc.net.http.RequestException;

/**
 * {@link HttpServletFacade#addUserServlet}で登録し、要求を処理するサーブレット。
 * 1つのインスタンスが複数の接続から同時に呼ばれる。
 */
public abstract class UserServlet {

	/** 処理中の接続(スレッドごと) */
	private final ThreadLocal<HttpConnection> mConnection = new ThreadLocal<HttpConnection>();

	/**
	 * 要求を処理する。
	 * @param request 要求
	 * @param response 応答
	 * @throws RequestException 処理できない場合(状態コードを持つ)
	 */
	public abstract void doAction(HttpRequest request, HttpResponse response) throws RequestException;

	/**
	 * 接続を設定して要求を処理する。
	 * @param connection 接続
	 * @param request 要求
	 * @param response 応答
	 * @throws RequestException 処理できない場合
	 */
	public void service(HttpConnection connection, HttpRequest request, HttpResponse response)
			throws RequestException {
		mConnection.set(connection);
		try {
			doAction(request, response);
		} finally {
			mConnection.remove();
		}
	}

	/** @return 処理中の接続 */
	protected HttpConnection getConnection() {
		return mConnection.get();
	}
}
