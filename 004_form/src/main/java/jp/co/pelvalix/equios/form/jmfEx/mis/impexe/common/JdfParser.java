/*
 * Wraps JdfRootEx construction so that an IOException while reading a job ticket file surfaces as
 * an ImpExeException with code 2 and type -1.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.impexe.common;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;

/**
 * JDFの読み込みを行います。
 * 
 */
public class JdfParser {
	
	/**
	 * ファイルからJdfRootExを取得します。
	 * @param jdfFile ジョブチケット
	 * @return JdfRootExのインスタンス
	 * @throws ImpExeException ファイル読み込みエラー
	 */
	public IFJdfRootEx load(File jdfFile) throws ImpExeException {
		JdfRootEx jdfRoot = null;
		try {
			jdfRoot = new JdfRootEx(jdfFile);
		}
		catch (IOException ioe) {
			// The IOException itself is not passed on; the caller gets only the fixed code, type
			// and message.
			throw new ImpExeException(Constant.ERROR_CODE_2, Constant.TYPE_ERROR, Constant.ERROR_CODE_2_MSG);
		}
		
		return jdfRoot;
	}
}
