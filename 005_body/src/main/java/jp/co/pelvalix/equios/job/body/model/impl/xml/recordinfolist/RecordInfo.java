/*
 * Holds one RecordInfo element's OrderNumber, SectionName, RecordStatus, VariableInfo and
 * RecordInfo attributes plus an optional FaultyInfoList child, and converts them to and from XML
 * text. parseElement fills the fields through the private base setters and appendChild keeps the
 * FaultyInfoList, so loading does not flag a change, while each public setter also calls
 * setIsUpdate(true) on the parent's manager. makeTextElement(Writer) always writes a head and a
 * tail, with the fault list between them when one is held; the no-argument form returns that text
 * as a String.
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
 * RecordInfoクラス<br>
 */
public class RecordInfo implements DataObjectInterface {

    /**
     * 要素名の定数。
     */
    public static final String ELEMENT_NAME = "RecordInfo";

	/**
	 * OrderNumber 属性名
	 */
	private static final String ATTRIBUTE_NAME_ORDER_NUMBER = "OrderNumber";
	
    /**
     * OrderNumberの同期管理用メンバ
     */
	private int mOrderNumber = 0;

	/**
	 * SectionName 属性名
	 */
	private static final String ATTRIBUTE_NAME_SECTION_NAME = "SectionName";
	
    /**
     * SectionNameの同期管理用メンバ
     */
	private String mSectionName = null;
	
	/**
	 * RecordStatus属性名 
	 */
	private static final String ATTRIBUTE_NAME_RECORD_STATUS = "RecordStatus";

	/**
	 * RecordStatus取りうる値一覧
	 */
	public static final String RECORD_STATUS_PREPARE = "Prepare";
	/**
	 * Known RecordStatus values; setRecordStatus and parseElement accept any string.
	 */
	public static final String RECORD_STATUS_INPUT = "Input";
	public static final String RECORD_STATUS_OUTPUT = "Output";
	public static final String RECORD_STATUS_INSPECT = "Inspect";
	public static final String RECORD_STATUS_POSTPRESS = "PostPress";
	
    /**
     * RecordStatusの同期管理用メンバ
     */
	private String mRecordStatus = null;
	
	/**
	 * VariableInfo 属性名
	 */
	private static final String ATTRIBUTE_NAME_VARIABLE_INFO = "VariableInfo";
	
    /**
     * VariableInfoの同期管理用メンバ
     */
	private String mVariableInfo = null;
	
	/**
	 * RecordInfo 属性名
	 */
	private static final String ATTRIBUTE_NAME_RECOORD_INFO = "RecordInfo";
	
	/**
	 * FaultyInfoList 属性名
	 */
	private static final String ATTRIBUTE_NAME_FAULTY_INFO_LIST = "FaultyInfoList";
	
    /**
     * RecordInfoの同期管理用メンバ
     */
	private String mRecordInfo = null;
	
	/**
	 * Set only by appendChild during parsing, with no public getter or setter; null means no fault
	 * list is written.
	 */
	private FaultyInfoList mFaultyInfoList = null;
	
	/**
     * UpdateManagerのメンバ
     * 真偽それぞれのセット変数は本クラスおよび、要素の配下クラスの変数がセットされたときもセットされる=trueに設定される
     */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * コンストラクタ。
	 * @param mgr 親からのUpdateManager
     */
	public RecordInfo(UpdateManagerInterface mgr) {
		// The public setters call the manager without a null check, so a RecordInfo that is edited
		// needs a non-null manager.
		mUpdateManager = mgr;
    }
	
    /**
     * OrderNumberをセットする。
     * @param num OrderNumber
     */
    private void setOrderNumberBase(int num) {
    	mOrderNumber = num;
	}
    
    /**
     * OrderNumberをセットする。
     * @param num OrderNumber
     */
    public void setOrderNumber(int num) {
    	setOrderNumberBase(num);
    	mUpdateManager.setIsUpdate(true);
	}
    
    /**
     * OrderNumberを返す
     * @return OrderNumber
     */
    public int getOrderNumber() {
        return mOrderNumber;
    }
    
    /**
     * Sectionnameをセットする。
     * @param name SectionName
     */
    private void setSectionNameBase(String name) {
    	mSectionName = name;
	}
    
    /**
     * Sectionnameをセットする。
     * @param name SectionName
     */
    public void setSectionName(String name) {
    	setSectionNameBase(name);
    	mUpdateManager.setIsUpdate(true);
	}
    
    /**
     * Sectionnameを返す
     * @return SectionName
     */
    public String getSectionName() {
        return mSectionName;
    }
    
    /**
     * RecordStatusをセットする。
     * @param status RecordStatus
     */
    private void setRecordStatusBase(String status) {
    	mRecordStatus = status;
	}
    
    /**
     * RecordStatusをセットする。
     * @param status RecordStatus
     */
    public void setRecordStatus(String status) {
    	setRecordStatusBase(status);
    	mUpdateManager.setIsUpdate(true);
	}
    
    /**
     * RecordStatusを返す
     * @return RecordStatus
     */
    public String getRecordStatus() {
        return mRecordStatus;
    }
    
    /**
     * mVariableInfoをセットする。
     * @param info VariableInfo
     */
    private void setVariableInfoBase(String info) {
    	mVariableInfo = info;
	}
    
    /**
     * mVariableInfoをセットする。
     * @param info VariableInfo
     */
    public void setVariableInfo(String info) {
    	setVariableInfoBase(info);
    	mUpdateManager.setIsUpdate(true);
	}
    
    /**
     * mVariableInfoを返す
     * @return VariableInfo
     */
    public String getVariableInfo() {
        return mVariableInfo;
    }
    
    /**
     * mRecordInfoをセットする。
     * @param info RecordInfo
     */
    private void setRecordInfoBase(String info) {
    	mRecordInfo = info;
	}
    
    /**
     * mRecordInfoをセットする。
     * @param info RecordInfo
     */
    public void setRecordInfo(String info) {
    	setRecordInfoBase(info);
    	mUpdateManager.setIsUpdate(true);
	}
    
    /**
     * mRecordInfoを返す
     * @return RecordInfo
     */
    public String getRecordInfo() {
        return mRecordInfo;
    }

	/**
	 * プロパティを解析し、本オブジェクトし適用させる。<br>
	 * @param prop プロパティ
	 */
	public void parseElement(Properties prop) {
		// OrderNumber must be present and decimal: "3" gives 3, while a missing attribute or
		// non-numeric text makes the Integer constructor throw NumberFormatException before the
		// other fields are read.
		setOrderNumberBase(new Integer( prop.getProperty(ATTRIBUTE_NAME_ORDER_NUMBER)).intValue());
		// Missing string attributes leave their fields null.
		setSectionNameBase(prop.getProperty(ATTRIBUTE_NAME_SECTION_NAME));
		setRecordStatusBase(prop.getProperty(ATTRIBUTE_NAME_RECORD_STATUS));
		setVariableInfoBase(prop.getProperty(ATTRIBUTE_NAME_VARIABLE_INFO));
		// The RecordInfo attribute shares the element's own name and fills mRecordInfo.
		setRecordInfoBase(prop.getProperty(ATTRIBUTE_NAME_RECOORD_INFO));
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
        // OrderNumber is written in decimal, for example 3 as "3", matching what parseElement
        // reads.
        prop.setProperty(ATTRIBUTE_NAME_ORDER_NUMBER, Integer.toString(mOrderNumber));
        // Properties rejects null values, so SectionName, RecordStatus, VariableInfo and
        // RecordInfo must all be non-null here, or NullPointerException is thrown before anything
        // is written.
        prop.setProperty(ATTRIBUTE_NAME_SECTION_NAME, mSectionName);
        prop.setProperty(ATTRIBUTE_NAME_RECORD_STATUS, mRecordStatus);
        prop.setProperty(ATTRIBUTE_NAME_VARIABLE_INFO, mVariableInfo);
        prop.setProperty(ATTRIBUTE_NAME_RECOORD_INFO, mRecordInfo);
		
        /* create text document
		 */
        String[] docStrs = JobModelUtility.createElementString(ELEMENT_NAME, prop, true);
        // hasChild was passed as true, so a tail string is always written, even when no fault list
        // is held.
        try {
            writer.write(docStrs[0]); // head tag
            
            // Example: after parsing a RecordInfo with a FaultyInfoList child, the list's element
            // is written inside this one; with no such child the head is followed directly by the
            // tail.
            if(mFaultyInfoList != null){
            	mFaultyInfoList.makeTextElement(writer);
            }

            writer.write(docStrs[1]); // tail tag
        } catch (IOException e) {
            // Logs with the element name and rethrows, so the failure still reaches the caller.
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
		// Only a FaultyInfoList is kept; a second one replaces the first, and any other object is
		// ignored.
		if (obj instanceof FaultyInfoList) {
			mFaultyInfoList = (FaultyInfoList)obj;
		}
	}
}
