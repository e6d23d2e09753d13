/*
 * Holds a ticket template as two fixed-name files in one folder: a properties file and a template
 * document. The constructor loads both from a given folder, so a failure reading either one throws
 * and no object is created. flushTo writes whichever parts are non-null back into a folder. The
 * input flag and the error message are plain fields set through protected or public setters and
 * play no part in loading or saving.
 */
package jp.co.pelvalix.equios.job.flight.migration.ticket;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapRoot;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;

import org.xml.sax.SAXException;

/**
 * ファイルから、.propertyと.templateを読み込むクラスです。
 */

public class TicketTemplate {

	/** 入力対象チケットテンプレートかどうか */
	boolean mIsInput;

	/** テンプレートファイル名 */
	private static final String TEMPLATE_NAME = ".template";
	/** jdf */
	private RecipeRoot mJDF;

	/** プロパティファイル名 */
	private static final String PROPERTY_NAME = ".property";
	/** property */
	private HFprop mProperty;

	/** エラー発生理由を示すメッセージ */
	String  mErrorMessage = null;

	/**
	 * コンストラクタ
	 * ファイルからTicketTemplateを構築する。
	 * @param folder TicketTamplateファイルが保存されているフォルダ
	 * @throws IOException IOエラー
	 * @throws SAXException Parseに関わるエラー
	 * @throws ParserConfigurationException Parserの設定エラー
	 */
	public TicketTemplate(File folder) throws IOException, SAXException, ParserConfigurationException {

	    // The properties file is read first and then the template, which is parsed into a
	    // JdfMapRoot and kept as a RecipeRoot.
	    File file = new File(folder, PROPERTY_NAME);
		mProperty = new HFprop(file);
		file = new File(folder, TEMPLATE_NAME);
		mJDF = new JdfMapRoot(file);
	}

	/**
	 * 入力対象チケットテンプレートかどうかを設定します。
	 * @param isInput 入力チケットテンプレートの場合<code>true</code>
	 * 　　　　　　　　　出力チケットテンプレートの場合<code>false</code>
	 */
	protected void setIsInput(boolean isInput) {
		this.mIsInput = isInput;
	}

	/**
     * 入力対象チケットテンプレートかどうかを返します。
     * @return 入力対象チケットテンプレートならば<code>true</code>
	 * 　　　　　  出力対象チケットテンプレートならば<code>false</code>
	 */
	public boolean isInput() {
		return mIsInput;
	}

	/**
     * JDFを設定します。
     * @param jdf 設定するJDF
     */
	protected void setJDF(RecipeRoot jdf) {
		this.mJDF = jdf;
	}

	/**
     * JDFを返す。
     * @return contentされていたJDFへの参照
     */
	public RecipeRoot getJDF() {
		return mJDF;
	}

	/**
     * propertyを設定します。
     * @param property 設定するproperty
     */
	protected void setProperty(HFprop property) {
		this.mProperty = property;
	}

	/**
     * propertyを返す。
     * @return contentされていたpropertyへの参照
     */
	public HFprop getProperty() {
		return mProperty;
	}


	/**
     * 指定フォルダ内に2つのファイルとして書き込む。
     * @param folder 出力先のフォルダ
     * @throws IOException IOエラー
     */
	public void flushTo(File folder) throws IOException {

		// The folder is created only in this branch, so a flush with a template but no properties
		// expects the folder to exist already.
		if(mProperty != null){
			if(!folder.exists()){
				folder.mkdirs();
			}

			File file = new File(folder, PROPERTY_NAME);
			savePropFile(mProperty, file);
		}
		if(mJDF != null){
			File file  = new File(folder, TEMPLATE_NAME);
			// The template serializes itself through its own flushTo.
			mJDF.flushTo(file);
		}
	}

/**
 * Property(.property)を保存します。
 * @param property 保存するproperty
 * @param file 出力先のファイル
 * @throws IOException IOエラー
 */
	private static void savePropFile(HFprop property, File file) throws IOException {

		String encoding = "UTF-8";
		FileOutputStream fos = new FileOutputStream(file);
		OutputStreamWriter osw = new OutputStreamWriter(fos, encoding);
		try {
			// The last-modified time is set to the current time before the text is built, so every
			// save updates it inside the written file.
			property.setLastModified(System.currentTimeMillis());
			byte[] bytes = property.makeTextDocument().getBytes(encoding);
			 osw.write(new String(bytes, encoding));
			 osw.flush();
		 } catch (Exception e) {
			 e.printStackTrace();
			 // An IOException is rethrown unchanged and any other exception is wrapped in one, so
			 // callers deal with a single exception type. The stack trace is printed in both
			 // cases.
			 if (e instanceof IOException) {
				 throw (IOException) e;
			 }
			 throw new IOException(e);
		 } finally {
			 if (osw != null) {
				 // Closing the writer also closes the file stream beneath it.
				 osw.close();
			 } else if (fos != null) {
				 fos.close();
			 }
		 }
	}

	/**
	 * The message is stored only; neither loading nor saving reads or sets it.
	 */
	protected void setErrorMessage(String errorMessage) {
		this.mErrorMessage = errorMessage;
	}

	public String getErrorMessage() {
	    return mErrorMessage;
	}
}
