/*
 * Turns a PUT path into a local file by rebuilding the public URL from the Host header and handing
 * it to the registered URL solver, then lets the subclass's createFile write the body and answers
 * 201. A malformed URL maps to 400, and a missing solver or a path the solver refuses maps to 404.
 */
package jp.co.pelvalix.swc.net.http.servlet;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.RequestBody;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.net.http.err.BadRequestException;
import jp.co.pelvalix.swc.net.http.err.NotFoundException;
import jp.co.pelvalix.swc.net.http.urlsol.NoURLSolverException;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.net.http.urlsol.URLTransferException;

/**
 * PUTされたファイルを受け取るサーブレット。要求のパスを公開URLとしてローカルのファイルに対応付け
 * ({@link URLSolverHolder})、サブクラスの {@link #createFile} に本体を書かせて、201 Created を返す。
 */
public abstract class PutServlet extends UserServlet {

	/** 作成した */
	private static final int STATUS_CREATED = 201;

	@Override
	public void doAction(HttpRequest request, HttpResponse response) throws RequestException {
		File file;
		try {
			file = URLSolverHolder.getURLPathSolver().toLocalFile(new URL("http://" + request.getRequestHeader().getValue("Host") + request.getPath()));
		} catch (MalformedURLException e) {
			throw new BadRequestException(e.toString());
		} catch (NoURLSolverException e) {
			throw new NotFoundException(request.getPath() + " " + e);
		} catch (URLTransferException e) {
			throw new NotFoundException(request.getPath() + " " + e);
		}
		createFile(file, request.getRequestBody());
		// Set only after createFile returns; a RequestException from it skips this and carries its
		// own status.
		response.setStatusCode(STATUS_CREATED);
	}

	/**
	 * 本体をファイルに書く。
	 * @param file 書くファイル
	 * @param body 要求の本体
	 * @throws RequestException 書けない場合
	 */
	protected abstract void createFile(File file, RequestBody body) throws RequestException;
}
