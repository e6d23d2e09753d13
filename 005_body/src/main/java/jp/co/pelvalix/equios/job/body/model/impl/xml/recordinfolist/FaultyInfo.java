/*
 * Holds one FaultyInfo element's DateTime, Author and FileName attributes and converts them to and
 * from an element without children. Each field has a private base setter used by parseElement and
 * a public setter that also calls setIsUpdate(true) on the parent's manager, so values read from
 * XML do not count as changes while edits do. makeTextElement(Writer) puts the three attributes
 * into Properties, asks JobModelUtility for the element strings and writes only the head; the
 * no-argument form returns that text as a String.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.recordinfolist;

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
 * FaultyInfoクラス<br>
 */
public class FaultyInfo implements DataObjectInterface {

    /**
     * 要素名の定数。
     */
    public static final String ELEMENT_NAME = "FaultyInfo";

	/**
	 * DateTime属性名
	 */
	private static final String ATTRIBUTE_NAME_DATE_TIME = "DateTime";
	
	/**
     * DateTimeの同期管理用メンバ
     */
	private long mDateTime = 0;

	/**
	 * Author属性名
	 */
	private static final String ATTRIBUTE_NAME_AUTHOR = "Author";

	/**
	 * 要素で使用される定数変数
	 */
	public static final String AUTHOR_INSPECTION = "Inspection";
	/**
	 * Known Author values; nothing here checks that mAuthor is one of them.
	 */
	public static final String AUTHOR_INSPECTION_VIEWER = "InspectionViewer";
	public static final String AUTHOR_POSTPRESS = "PostPress";
	public static final String AUTHOR_EQUIOS_CLIENT = "EquiosClient";
	
    /**
     * Authorの同期管理用メンバ
     */
	private String mAuthor = null;
	
	/**
     * FileName属性名
     */
    private static final String ATTRIBUTE_NAME_FILE_NAME = "FileName";

    /**
     * FileNameの同期管理用メンバ
     */
    private String mFileName = null;
    
    /**
     * UpdateManagerのメンバ
     * 真偽それぞれのセット変数は本クラスおよび、要素の配下クラスの変数がセットされたときもセットされる=trueに設定される
     */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * コンストラクタ。
	 * @param mgr 親からのUpdateManager
     */
	public FaultyInfo(UpdateManagerInterface mgr) {
		// The public setters call the manager without a null check, so editing needs a non-null
		// manager.
		mUpdateManager = mgr;
    }

	/**
     * DateTimeをセットする。
     * @param dt DateTime DateTime
     */
    private void setDateTimeBase(long dt) {
    	mDateTime = dt;
	}
    
    /**
     * DateTimeをセットする。
     * @param dt DateTime DateTime
     */
    public void setDateTime(long dt) {
    	setDateTimeBase(dt);
    	mUpdateManager.setIsUpdate(true);
	}
    
    /**
     * DateTimeを返す
     * @return DateTime DateTime
     */
    public long getDateTime() {
        return mDateTime;
    }

    /**
     * Author をセットする。
     * @param author Author
     */
    private void setAuthorBase(String author) {
    	mAuthor = author;
	}
    
    /**
     * Authorをセットする。
     * @param author Author
     */
    public void setAuthor(String author) {
    	setAuthorBase(author);
    	mUpdateManager.setIsUpdate(true);
	}
    
    /**
     * Authorを返す
     * @return Author
     */
    public String getAuthor() {
    	return mAuthor;
    }
    
    /**
     * Filenameをセットする。
     * @param filename ファイル名
     */
    private void setFileNameBase(String filename) {
    	mFileName = filename;
	}
    
    /**
     * Filenameをセットする。
     * @param filename ファイル名
     */
    public void setFileNaame(String filename) {
    	// Stores the file name and raises the update flag like the other public setters; this is
    	// the only public setter for FileName.
    	setFileNameBase(filename);
    	mUpdateManager.setIsUpdate(true);
	}
    
    /**
     * Filenameを返す
     * @return Filename
     */
    public String getFileName() {
    	return mFileName;
    }

	/**
	 * プロパティを解析し、本オブジェクトし適用させる。<br>
	 * @param prop プロパティ
	 */
	public void parseElement(Properties prop) {
		// DateTime must be present and be a decimal long: "1500" gives 1500, while a missing
		// attribute or non-numeric text makes the Long constructor throw NumberFormatException.
		setDateTimeBase(new Long( prop.getProperty(ATTRIBUTE_NAME_DATE_TIME)).longValue());
		// An absent Author or FileName leaves the field null, which makeTextElement cannot write.
		setAuthorBase(prop.getProperty(ATTRIBUTE_NAME_AUTHOR));
		setFileNameBase(prop.getProperty(ATTRIBUTE_NAME_FILE_NAME));
	}

	/**
     * @return 本データオブジェクトを構成するテキストを返す。
     */
    public String makeTextElement() throws IOException {
        StringWriter sw = new StringWriter();
        makeTextElement(sw);
        return sw.toString();
    }

    /**
     * Writer(出力ストリーム)に本データオブジェクトを構成するテキストを出力する。
     * @param writer 出力ストリーム
     * @throws IOException 出力時に例外が発生した場合
     */
    public void makeTextElement(Writer writer) throws IOException {
        /* Add properties
		 */
        Properties prop = new Properties();
        // DateTime is written in decimal, for example 0 as "0", so parseElement reads it back
        // unchanged.
        prop.setProperty(ATTRIBUTE_NAME_DATE_TIME, Long.toString(mDateTime));
        // Properties rejects null values, so Author and FileName must be set, by parsing or by a
        // setter, before this point; otherwise NullPointerException is thrown before anything is
        // written.
        prop.setProperty(ATTRIBUTE_NAME_AUTHOR, mAuthor);
        prop.setProperty(ATTRIBUTE_NAME_FILE_NAME, mFileName);

        /* create text document
		 */
        String[] docStrs = JobModelUtility.createElementString(ELEMENT_NAME, prop, false);
        try {
            // Only the head string is written because the element has no children.
            writer.write(docStrs[0]); // head tag
        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed","makeTextElement(Writer)", ELEMENT_NAME));
            throw e;
        }
    }

	/**
	 * 子要素を本オブジェクトに適用する。<br>
	 * @param obj 子要素のDataObjectInterface
	 */
	public void appendChild(DataObjectInterface obj) {
	}
}
