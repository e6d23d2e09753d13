/*
 * IOException subtype for cache failures; the cause constructor reuses the cause's message, or
 * passes null when there is no cause.
 */
package jp.co.pelvalix.swc.net.rac.cache;

/**
 * キャッシュの作成・更新に失敗した場合の例外。
 */
public class CacheException extends java.io.IOException {

	private static final long serialVersionUID = 1L;

	public CacheException(String message) {
		super(message);
	}

	public CacheException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}
}
