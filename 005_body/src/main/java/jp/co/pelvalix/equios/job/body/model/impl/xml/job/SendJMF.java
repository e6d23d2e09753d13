/*
 * Holds a target for messages of a given JMFType (URL, reference key, optional device and job
 * detail texts and a Signal flag) and converts them to and from an element named SendJMF. Public
 * setters store through private Base setters and then mark the update manager as updated.
 * parseElement uses only the Base setters, so loading does not count as a change. makeTextElement
 * fills a Properties map with the attributes and writes the first string JobModelUtility builds
 * from it.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.job;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 送信先情報を表すデータオブジェクトの実装
 */
public class SendJMF  implements DataObjectInterface{

    /**
     * アップデートマネージャー
     */
    private UpdateManagerInterface mUpdateManager = null;

    /** タグ名 */
    public static final String ELEMENT_NAME = "SendJMF";

    /** 項目名(JMFのタイプ) */
    private static final String ATTRIBUTE_NAME_JMFTYPE    = "JMFType";

    /** 項目名(送信先のURL) */
    private static final String ATTRIBUTE_NAME_URL       = "URL";

    /** 項目名(参照キー) */
    private static final String ATTRIBUTE_NAME_REF_ID  = "refID";

    /** 項目名(デバイスの詳細(JDF タグの内容))*/
    private static final String ATTRIBUTE_NAME_DEVICEDETSILS  = "DeviceDetails";

    /** 項目名(ジョブの詳細) */
    private static final String ATTRIBUTE_NAME_JOBDETAILS  = "JobDetails";

    /** 値(ジョブの詳細 - Brief) */
    public static final String ENUM_JOBDETAILS_BRIEF = "Brief";

    /** 値(ジョブの詳細 - Full) */
    public static final String ENUM_JOBDETAILS_Full = "Full";

    /** 項目名(送信通知フラグ) */
    private static final String ATTRIBUTE_SIGNAL  = "Signal";

    /** PPDイベント送信フラグ(true: 送信する false: 送信しない) */
    private boolean mSendSignal = true;

    /**
     * Value of the JMFType attribute; the class declares JMFTYPE_ constants for it, but no setter
     * checks the value, and it must be non-null when makeTextElement runs.
     */
    private String mJMFType;

    /**
     * Value of the URL attribute; it becomes null after parseElement when the attribute is
     * missing, and it must be non-null when makeTextElement runs.
     */
    private String mURL;

    /**
     * Value of the refID attribute, with the same null rules as mURL.
     */
    private String mRefID;

    /**
     * Value of the DeviceDetails attribute; it may be null, in which case makeTextElement leaves
     * the attribute out.
     */
    private String mDeviceDetails;

    /**
     * Value of the JobDetails attribute; the class declares ENUM_JOBDETAILS_ values for it, but
     * any string or null is accepted, and null is left out on output as with mDeviceDetails.
     */
    private String mJobDetails;

    /** 値(JMFTYPE_SIGNAL_STATUS) */
    public static final String JMFTYPE_SIGNAL_STATUS = "SignalStatus";

    /** 値(JMFTYPE_SIGNAL_RESOURCE) */
    public static final String JMFTYPE_SIGNAL_RESOURCE = "SignalResource";

    /** 値(JMFTYPE_COMMAND_RETURN_QUEUE_ENTRY) */
    public static final String JMFTYPE_COMMAND_RETURN_QUEUE_ENTRY = "CommandReturnQueueEntry";

    /**
     * コンストラクタ
     */
    public SendJMF(RootDataObjectInterface rootDataObject) {
    	// The assignment compiles only because a RootDataObjectInterface is also an
    	// UpdateManagerInterface, so here the root object itself receives the setters' update
    	// marks.
    	mUpdateManager = rootDataObject;
    }

    /**
     * コンストラクタ
     * @param  updateManager    アップデートマネージャー
     */
    public SendJMF(UpdateManagerInterface updateManager) {
        mUpdateManager = updateManager;
    }

    /**
     * デバイスの詳細(JDF タグの内容)を取得する
     * @return デバイスの詳細(JDF タグの内容)
     */
    public String getDeviceDetails() {
        return mDeviceDetails;
    }
    
    /**
     * デバイスの詳細(JDF タグの内容)を設定する
     * @param  deviceDetails デバイスの詳細
     */
    public void setDeviceDetails(String deviceDetails) {
        setDeviceDetailsBase(deviceDetails);
        // Stores first and then flags the change; every public setter in this class uses the same
        // two steps.
        mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * デバイスの詳細(JDF タグの内容)を設定する
     * @param  deviceDetails デバイスの詳細
     */
    private void setDeviceDetailsBase(String deviceDetails) {
        mDeviceDetails = deviceDetails;
    }

    /**
     * JMFのタイプを取得する
     * @return JMFのタイプ
     */
    public String getJMFType() {
        return mJMFType;
    }

    /**
     * JMFのタイプを設定
     * @param jmfType  JMFのタイプ
     */
    public void setJMFType(String jmfType) {
        setJMFTypeBase(jmfType);
        mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * JMFのタイプを設定
     * @param jmfType  JMFのタイプ
     */
    private void setJMFTypeBase(String jmfType) {
        mJMFType = jmfType;
    }

    /**
     * ジョブの詳細を取得する
     * @return ジョブの詳細
     */
    public String getJobDetails() {
        return mJobDetails;
    }

    /**
     * ジョブの詳細を設定する
     * @param jobDetails ジョブの詳細
     */
    public void setJobDetails(String jobDetails) {
        setJobDetailsBase(jobDetails);
        mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * ジョブの詳細を設定する
     * @param jobDetails ジョブの詳細
     */
    private void setJobDetailsBase(String jobDetails) {
        mJobDetails = jobDetails;
    }

    /**
     * URLを取得する
     * @return URL
     */
    public String getURL() {
        return mURL;
    }

    /**
     * URLを設定する
     * @param url URL
     */
    public void setURL(String url) {
        setURLBase(url);
        mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * URLを設定する
     * @param url URL
     */    
    private void setURLBase(String url) {
        mURL = url;
    }

    /**
     * 参照キーを取得する。ECP側ではJDF タグの【ResourceLinkPool】【CommandReturnQueueEntry】参照ID
     * @return *refID
     */
    public String getRefID() {
        return mRefID;
    }

    /**
     * 参照キーを設定する。ECP側ではJDF タグの【ResourceLinkPool】【CommandReturnQueueEntry】参照ID
     * @param refId *refID
     */
    public void setRefID(String refId) {
        setRefIDBase(refId);
        mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * 参照キーを設定する。ECP側ではJDF タグの【ResourceLinkPool】【CommandReturnQueueEntry】参照ID
     * @param refId *refID
     */    
    private void setRefIDBase(String refId) {
        mRefID = refId;
    }

    /**
     * 送信状態の設定
     * @param isSend true:送信した false:送信されていない
     */
    private void setSendSignalBase(boolean isSend) {
        mSendSignal = isSend;
    }
    
    /**
     * 送信状態の設定
     * @param isSend true:送信した false:送信されていない
     */
    public void setSendSignal(boolean isSend) {
        setSendSignalBase(isSend);
        mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * 送信状態の取得
     * @return true:送信した false:送信されていない
     */
    public boolean getSendSignal() {
        return mSendSignal;
    }
    

    /**
     * テキスト要素をパースして自身にセットする。
     *
     * @param properties 文字列に含まれている要素をプロパティに置き換えたもの
     */
    public void parseElement(Properties properties) {
        // A missing string attribute becomes null and overwrites any earlier value of that field.
        setJMFTypeBase(properties.getProperty(ATTRIBUTE_NAME_JMFTYPE));
        setURLBase(properties.getProperty(ATTRIBUTE_NAME_URL));
        setRefIDBase(properties.getProperty(ATTRIBUTE_NAME_REF_ID));
        setDeviceDetailsBase(properties.getProperty(ATTRIBUTE_NAME_DEVICEDETSILS));
        setJobDetailsBase(properties.getProperty(ATTRIBUTE_NAME_JOBDETAILS));
        // Signal is parsed only when present and non-empty; Boolean.parseBoolean then gives true
        // only for "true" in any case, so "1" or "yes" turn the flag off.
        if(properties.getProperty(ATTRIBUTE_SIGNAL) != null
                && !properties.getProperty(ATTRIBUTE_SIGNAL).equals("")){
            setSendSignalBase(Boolean.parseBoolean(properties.getProperty(ATTRIBUTE_SIGNAL)));
        }
        
    }

    /**
     * テキストエレメントを作成する。
     * 
     * @return テキストエレメント
     * @throws IOException
     */
    public String makeTextElement() throws IOException {
        
        // The StringWriter keeps the output in memory; an IOException from the inner call is
        // printed, logged and rethrown here as well.
        StringWriter sw = new StringWriter();
        try {
            makeTextElement(sw);
        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", "SendJMF"));
            throw e;
        }
        return sw.toString();
    }
    
    /**
     * テキストエレメントを作成する。
     *
     * @param writer 書き込み先オブジェクトのライター
     * @throws IOException
     */
    public void makeTextElement(Writer writer) throws IOException {

        Properties property = new Properties();
        // Properties rejects null values with NullPointerException, so mJMFType, mURL and mRefID
        // must all be set before this call, while the two detail fields are added only when
        // non-null.
        property.setProperty(ATTRIBUTE_NAME_JMFTYPE, mJMFType); 
        property.setProperty(ATTRIBUTE_NAME_URL, mURL);
        property.setProperty(ATTRIBUTE_NAME_REF_ID, mRefID);
        if (mDeviceDetails != null){
            property.setProperty(ATTRIBUTE_NAME_DEVICEDETSILS, mDeviceDetails);
        }
        if (mJobDetails != null){
            property.setProperty(ATTRIBUTE_NAME_JOBDETAILS, mJobDetails);
        }
        // Signal is always written as "true" or "false", so a round trip keeps the flag even when
        // it is false.
        property.setProperty(ATTRIBUTE_SIGNAL, String.valueOf(mSendSignal));
        
        String[] tag = JobModelUtility.createElementString(ELEMENT_NAME, property, false);
        try {
            // Only the first string of the returned array is written; a write failure is logged
            // and then rethrown to the caller.
            writer.write(tag[0]);
        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", "SendJMF"));
            throw e;
        }
    }
    
	public void appendChild(DataObjectInterface dataObject) {
		//子要素を持たないので何もしない
	}
}
