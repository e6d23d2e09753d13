/*
 * Local-type page-assignment info accessor: a URL is turned straight into a local file through
 * URLConverter, and putFile writes nothing back.
 */
package jp.co.pelvalix.equios.job.flight.progress.status.type.assign;

import java.io.File;

import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.equios.job.body.ctrl.impl.PageAssignInfoResponse;

/**
 * ローカルタイプ用XMLファイルアクセサ.<br>
 *
 */
public class LocalPageAssignInfoResponse extends PageAssignInfoResponse {

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public File getFile(String p_sFileURL) throws Exception {
		return URLConverter.URLtoFileThrowExceptions(p_sFileURL);
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public void putFile(String p_sUrl, File p_sLocalPath) throws Exception {
	}
}
