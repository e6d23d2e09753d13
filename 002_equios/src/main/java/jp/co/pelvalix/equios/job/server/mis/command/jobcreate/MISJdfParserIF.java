package jp.co.pelvalix.equios.job.server.mis.command.jobcreate;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;

/**
 * 対象JDFファイルの読み込みを行うIF。
 *  (Access interface to target JDF file)
 *
 */
public interface MISJdfParserIF {

	/**
	 * ファイルをロードし<code>IFJdfRootEx</code>インターフェースを返す。
	 *
	 * @return <code>IFJdfRootEx</code>のインスタンス
	 */
	public IFJdfRootEx load() throws MisException ;

}
