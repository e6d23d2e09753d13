package jp.co.pelvalix.equios.job.server.mis.command.jobcreate;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;

/**
 * <code>JDF</code>ファイルの解析用基底クラス
 * Base class to parse JDF file.
 *
 */
public abstract class JDFAnalyzer {

    /**
     * JDF file
     */
    protected File mJDF;
    /**
     * MIME data
     */
    protected MimeData mMimeData;

    /**
     * Keeps the JDF file and the MIME data that subclasses fill in during parse(). Neither
     * argument is checked for null here.
     */
    public JDFAnalyzer( File aJDFFile, MimeData aMimeData ) {
    	mJDF = aJDFFile;
    	mMimeData = aMimeData;
    }

    /**
     * JDFファイルを解析する。
     *
     * @throws IOException IO error
     * @throws MisException MIS original exception
     */
    public abstract void parse() throws IOException, MisException;

}
