/*
 * Wraps the loading of a single JDF file into a JdfRootEx. An IOException during loading becomes a
 * MisException after the file path and stack trace are logged.
 */
package jp.co.pelvalix.equios.job.server.mis.command.jobcreate;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * <code>MISJdfParserIF</code>の実装クラス。
 * The implementation class of <code>MISJdfParserIF</code>.
 *
 */
public class MISJdfParser implements MISJdfParserIF {

	/**
	 * <code>MISJdfParser</code>のクラス名
	 * Class name
	 */
	private final static String CNAME = "MISJdfParser";

	/**
	 * 対象となるJDFファイル
	 * The target JDF file
	 */
	private File mMisJDF;


	/**
	 * コンストラクタ
	 * The constructor.
	 *
	 * @param aJdfFile 対象となるJDFファイル
	 */
	public MISJdfParser( File aJdfFile ) {
		mMisJDF = aJdfFile;
	}

	/**
	 * ファイルをロードし<code>IFJdfRootEx</code>インターフェースを返す。
	 *
	 * @return <code>IFJdfRootEx</code>のインスタンス
	 */
	public IFJdfRootEx
	load()
		throws MisException
	{
		IFJdfRootEx aMisJdf = null;
		try {
			// The file is fixed at construction, and each load() call builds a new root object
			// from it.
			aMisJdf = new JdfRootEx(mMisJDF);
		}
		catch (IOException e) {
			LoggerHolder.getLogger().warning(new LogMessage("Failed to load JDF. : \n"
					+ mMisJDF.getAbsolutePath(), "load()", CNAME));
			e.printStackTrace();
			// Only IOException is converted; other exceptions from the constructor propagate
			// unchanged.
			throw new MisException(80001, 630, "JDF format is invalid.");
		}

		return aMisJdf;
	}

}
