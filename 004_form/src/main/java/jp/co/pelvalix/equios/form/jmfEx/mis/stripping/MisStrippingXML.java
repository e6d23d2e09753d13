/*
 * Loads an XML file into a ScrDocument and turns that document back into text for output. load()
 * must succeed before getOutputString() is used, because mScrDocument stays null until then.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.stripping;

import java.io.File;
import java.io.FileInputStream;

import jp.co.pelvalix.equios.eqimp.data.rlx.ScrDocument;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.impexe.common.MisXML;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * メインのXMLを出力するクラス
 */
public class MisStrippingXML extends MisXML {
	/** クラス名 */
	private static final String CNAME = "MisDSStrippingXML";
	/** ScrDocument */
	private ScrDocument mScrDocument;

	/**
	 * コンストラクタ
	 *
	 * @param xmlFile
	 *            xmlファイル
	 */
	public MisStrippingXML(final File xmlFile) {
		// The file is passed to MisXML, from which load() reads it as mFilePath.
		super(xmlFile);
	}

	/**
	 * XMLファイルを読み込む
	 *
	 * @return 読み込んだ ScrDocument
	 * @throws MisException
	 *             読み込みに失敗した場合
	 */
	public ScrDocument load() throws MisException {
		// Any failure, from opening the stream to parsing, is logged and rethrown as a
		// MisException.
		try {
			FileInputStream fis = new FileInputStream(mFilePath);
			mScrDocument = new ScrDocument(fis);
		} catch (Exception ex) {
			LoggerHolder.getLogger().warning(
					new LogMessage("Failed to load File. : " + mFilePath.getAbsolutePath(), "load()", CNAME));
			ex.printStackTrace();
			throw new MisException(80001, 2, "Internal error occured.");
		}
		return mScrDocument;
	}

	/**
	 * 最終の出力文字列を返す
	 */
	@Override
	protected String getOutputString() {
		// Serialises the document kept by the last successful load().
		return mScrDocument.makeTextDocument();
	}
}
