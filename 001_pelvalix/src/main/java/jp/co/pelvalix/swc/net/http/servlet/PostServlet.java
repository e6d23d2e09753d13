package jp.co.pelvalix.swc.net.http.servlet;

/**
 * POSTされた文書を処理するサーブレット。サブクラスが doAction で本体を読み、応答を設定する。
 */
public abstract class PostServlet extends UserServlet {
}
