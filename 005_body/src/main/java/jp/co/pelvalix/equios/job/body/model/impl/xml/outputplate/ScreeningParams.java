/*
 * Models a ScreeningParams element with one optional IndividualScreening boolean attribute and no
 * children. parseElement stores the attribute only when it is present and otherwise leaves the
 * field null. The getter turns null into false, so output always carries an explicit true or
 * false. The public setter raises the shared update flag; the parse path does not.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate;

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
 * ScreeningParamsクラス.
 */
public class ScreeningParams 
	implements DataObjectInterface{

	/** エレメント名 */
	public static final String ELEMENT_NAME = "ScreeningParams";

	/** 個別スクリーニングの指定 */
	private Boolean mIndividualScreening = null;
	
	/** アトリビュート名 : 個別スクリーニングの指定 */
	private static final String ATTRIBUTE_NAME_INDIVIDUAL_SCREENING = "IndividualScreening";
		
	/** アップデートマネージャインターフェース */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * コンストラクタ.
	 */
	public ScreeningParams(UpdateManagerInterface updateManager) {
			mUpdateManager = updateManager;
	}
	
	/** 
	 * 個別スクリーニングの指定をセットする（基本）.
	 * @param setdata
	 */
	private void setIndividualScreeningBase(Boolean setdata){
		// No flag change, so parseElement can load the value without marking an edit.
		mIndividualScreening = setdata;
	}
	
	/**
	 * 個別スクリーニングの指定をセットする
	 * @param setdata
	 */	
	public void setIndividualScreening(Boolean setdata){
		// Passing null clears the stored value, which then reads back as false.
		setIndividualScreeningBase(setdata);	
		// アップデートフラグをtrue
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 個別スクリーニングの指定をゲットする.
	 * @return 設定されているBoolean
	 */
	public Boolean getIndividualScreening(){
		// デフォルト　false
		return (mIndividualScreening == null) ? false : mIndividualScreening.booleanValue();
	}

	/**
	 * このオブジェクトのテキストを生成して返す.
	 * @return String
	 */
	public String makeTextElement() throws IOException {
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	/**
	 * このオブジェクトのテキストを生成する.
	 * @param writer
	 */
	public void makeTextElement(Writer writer) throws IOException {
		// getIndividualScreening never yields null here because null maps to false, so the
		// attribute is always written; an unset field produces the value false.
		Properties prop = new Properties();
		
		// IndividualScreening
		prop.setProperty(ATTRIBUTE_NAME_INDIVIDUAL_SCREENING, Boolean.toString(getIndividualScreening().booleanValue()));

		// false　>> 子ノードをもたない
		boolean isChild = false;
		
		// isChild is false, so only paramarray[0] is written and no separate closing text is
		// emitted.
		String[] paramarray = JobModelUtility.createElementString(ELEMENT_NAME, prop , isChild);
		
		try{
			// タグを追加
			writer.write(paramarray[0]);

			// ScreeningParams 子ノードはなし
		}catch(IOException e){
			e.printStackTrace();
			
		    // IOException
			LogMessage msg = new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME);
			LoggerHolder.getLogger().error(msg);			
			throw e;
		}	 
	}
	
	/**
	 * プロパティからオブジェクトへのパースを行う.
	 * @param prop
	 */
	public void parseElement(Properties prop) {	
		// 設定情報
		String value = null;
		// 個別スクリーニングの指定
		value = prop.getProperty(ATTRIBUTE_NAME_INDIVIDUAL_SCREENING);
		// An absent attribute leaves the field as it was, which for a new object is null and reads
		// as false.
		if ( value != null) {
			// Boolean.valueOf(String) gives true only for "true" in any letter case; any other
			// text, such as "1" or "yes", becomes false.
			setIndividualScreeningBase(Boolean.valueOf(value));
		}
	}
	
	/**
	 * 子ノードの記述用インタフェースの実体
	 * @param child
	 */
	public void appendChild(DataObjectInterface child){
		// ScreeningParams 子ノードはなし
	}
}
