/*
 * Handles a PUT by streaming the body into a temporary file obtained from a process-wide
 * ContentsPorter, then reporting completion or failure back to it. The porter is static and shared
 * by every instance, so it has to be set through setEventDispacher before a request arrives.
 */
package jp.co.pelvalix.swc.net.http.servlet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jp.co.pelvalix.egleg.flc.porter.ContentsPorter;
import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.net.http.err.ForbiddenException;

/**
 * DAVサーバのPUTを受け入れ({@link ContentsPorter})に渡すもの。設定されていれば、DAVサーバは
 * ファイルのPUTをここで処理する: 本体をテンポラリーで受け、届いたら受け入れに置き先への移動と
 * (JDFチケットなら)投入をさせる。
 */
public class EventDispPutServlet extends UserServlet {

	/** 受け入れ */
	private static ContentsPorter sDispacher;

	/** @param porter 受け入れ */
	public static synchronized void setEventDispacher(ContentsPorter porter) {
		sDispacher = porter;
	}

	/** @return 受け入れ(未設定ならnull) */
	public static synchronized ContentsPorter getEventDispacher() {
		return sDispacher;
	}

	/** 置き先 */
	private final File mTarget;

	/**
	 * @param target PUTの置き先
	 */
	public EventDispPutServlet(File target) {
		mTarget = target;
	}

	public void doAction(HttpRequest request, HttpResponse response) throws RequestException {
		ContentsPorter porter = getEventDispacher();
		// Checked before the upload, so a target that existed beforehand yields 204 and a new one
		// 201.
		boolean existed = mTarget.exists();
		File temp = null;
		try {
			temp = porter.notifyUploadRequested(mTarget);
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buf = new byte[8 * 1024];
				int n;
				while ((n = request.getRequestBody().read(buf, 0, buf.length)) > -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// temp is still null here if the porter itself failed to supply a file; either way the
			// client gets 403.
			porter.notifyUploadFailed(mTarget, temp);
			throw new ForbiddenException(e.toString());
		}
		porter.notifyUploadCompleted(mTarget, temp, "First");
		response.setStatusCode(existed ? 204 : 201);
	}
}
