/*
 * Holds the file path and optional separation name of one proof image. Public setters store
 * through private Base setters and then flag the shared update manager; parseElement uses only the
 * Base setters, so loading leaves the flag untouched. makeTextElement writes a single
 * attribute-only element whose SeparationName attribute appears only when a name is set, and
 * appendChild ignores children.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.docpages;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 承認用画像のファイル情報のObject
 *
 */
public class ProofFile implements DataObjectInterface {

	/** Tag名を示す定数。 */
	public static final String ELEMENT_NAME = "ProofFile";

	/** ファイルパスを示す属性を示す定数。 */
	private static final String ATTRIBUTE_NAME_FILE_PATH = "FilePath";

	/** 分版名を示す属性を示す定数。 */
	private static final String ATTRIBUTE_NAME_SEPARATION_NAME = "SeparationName";

	private String mFilePath;
	private String mSeparationName;
	/**
	 * Shared with the owner; public setters call setIsUpdate(true) on it, so it must be non-null
	 * before any of them runs.
	 */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * コンストラクタ。
	 *
	 * @param aUpdateManager 親のマネージャ
	 */
	public ProofFile(UpdateManagerInterface aUpdateManager) {
		mUpdateManager = aUpdateManager;
	}

	/**
	 * ファイルパスの設定。
	 * @param aFilePath ファイルパス
	 */
	private void setFilePathBase(String aFilePath) {
		mFilePath = aFilePath;
	}

	/**
	 * ファイルパスの設定。
	 * @param aFilePath ファイルパス
	 */
	public void setFilePath(String aFilePath) {
		setFilePathBase(aFilePath);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * ファイルパスの取得。
	 * @return ファイルパス
	 */
	public String getFilePath() {
		return mFilePath;
	}

	/**
	 * 分版名の設定。
	 * @param aSeparationName 分版名
	 */
	private void setSeparationNameBase(String aSeparationName) {
		mSeparationName = aSeparationName;
	}

	/**
	 * 分版名の設定。
	 * @param aSeparationName 分版名
	 */
	public void setSeparationName(String aSeparationName) {
		setSeparationNameBase(aSeparationName);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 分版名の取得。
	 * @return 分版名
	 */
	public String getSeparationName() {
		return mSeparationName;
	}

	/**
	 * XMLテキストを作成する。
	 * 
	 * @return XMLテキスト
	 * @throws IOException 入出力例外が発生した場合
	 */
	@Override
	public String makeTextElement() throws IOException {
		StringWriter writer = new StringWriter();
		makeTextElement(writer);
		return writer.toString();
	}

	/**
	 * XMLテキストを作成し、WriterにXMLテキストを書き込む。
	 * 
	 * @param aWriter 書き込む対象となるWriter
	 * @throws IOException 入出力例外が発生した場合
	 */
	@Override
	public void makeTextElement(Writer aWriter) throws IOException {
		Properties properties = new Properties();
		// FilePath must be set before writing, because Properties throws NullPointerException on a
		// null value.
		properties.setProperty( ATTRIBUTE_NAME_FILE_PATH, getFilePath() );
		String separationName = getSeparationName();
		// With no name set the attribute is left out, and parsing that output keeps the name null,
		// so the round trip holds.
		if( null != separationName ){
			properties.setProperty( ATTRIBUTE_NAME_SEPARATION_NAME , separationName );
		}

		// XMLテキストの作成
		String[] baseElementString = JobModelUtility.createElementString(ELEMENT_NAME, properties, false);

		try {
			// Only piece 0 is written, since no children are requested.
			aWriter.write(baseElementString[0]);
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed",
					"makeTextElement(Writer)", "ProofFile"));
			throw e;
		}
	}

	/**
	 * 読み込んだXMLを解析する。<br>
	 * 解析した結果は対応するフィールドに格納される。
	 * 
	 * @param aXmlElementArgument 解析対象のXML要素
	 */
	@Override
	public void parseElement(Properties aXmlElementArgument) {
		// Assigned even when the attribute is absent, which leaves the path null.
		setFilePathBase(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_FILE_PATH));
		String seaparationName = aXmlElementArgument.getProperty( ATTRIBUTE_NAME_SEPARATION_NAME );
		// An absent attribute leaves the current name unchanged (null on a fresh object), unlike
		// the file path, which is always overwritten.
		if( null != seaparationName ){
			setSeparationNameBase(seaparationName);
		}
	}

	/**
	 * 子要素を追加するための処理を実装。
	 * @param aDataObjectInterface 子要素
	 */
	public void appendChild(DataObjectInterface aDataObjectInterface) {
	}
}
