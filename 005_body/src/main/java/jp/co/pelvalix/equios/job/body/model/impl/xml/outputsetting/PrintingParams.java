/*
 * Models one PrintingParams entry, a name and value pair held in PrintCondition's list and looked
 * up there by name. Public setters report changes to the shared UpdateManagerInterface, while
 * parseElement and the two-argument constructor assign fields without reporting. It has no child
 * elements, so makeTextElement writes a single element text.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting;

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
 * 再印刷機能用JOBに定義された「PrintingParams」要素クラス
 */
public class PrintingParams implements DataObjectInterface{
	
	/* 要素名称 */
	public static final String ELEMENT_NAME = "PrintingParams";
	
	/* 属性名称 */
	private static final String ATTRIBUTE_NAME_NAME = "Name";
	private static final String ATTRIBUTE_NAME_VALUE = "Value";
	
	/* 属性値(name) */
	public static final String ENUM_NAME_INIT_SPEED = "InitSpeed";
	/**
	 * Named values for the Name attribute; setName accepts any string.
	 */
	public static final String ENUM_NAME_MAX_SPEED = "MaxSpeed";
	
	/* 属性値 */
	private String mName;			//パラメータ名称
	private String mValue;			//セットする値
	
	/* ヘルパクラスのマネージャー */
    private UpdateManagerInterface mUpdateManager = null;
	
	public PrintingParams(UpdateManagerInterface updateManager) {
		
		// マネジャーの設定
    	mUpdateManager = updateManager;
	}
	/**
	 * コンストラクタ.
	 * @param updateManager 更新管理用マネージャ
	 * @param name パラメータ名称
	 */
	public PrintingParams(UpdateManagerInterface updateManager, String name) {
		// マネジャーの設定
    	mUpdateManager = updateManager;
		// Assigned directly rather than through setName, so creating an entry with a name reports
		// no change; adding it through PrintCondition.addPrintingParams goes through addUpdate
		// instead.
		mName = name;
	}
	
	/**
	 * パラメータ名称をセットします.
	 * @param String	パラメータ名称
	 */
	private void setNameBase(String name) {
		mName = name;
	}
	
	/**
	 * パラメータ名称をセットします.
	 * @param String	パラメータ名称
	 */
	public void setName(String name) {
		setNameBase(name);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * パラメータ名称を取得します.
	 * @return パラメータ名称
	 */
	public String getName() {
		return mName;
    }
	
	/**
	 * 設定値をセットします.
	 * @param String	設定値
	 */
	private void setValueBase(String value) {
		mValue = value;
	}
	
	/**
	 * 設定値をセットします.
	 * @param String	設定値
	 */
	public void setValue(String value) {
		setValueBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 設定値を取得します.
	 * @return 設定値
	 */
	public String getValue() {
		return mValue;
    }
	
    /**
     * JOB記述要素をStringで生成します.
     * @return String 記述文字列
     * @throws IOException 
     */
    public String makeTextElement() throws IOException {
        String text = null;
        StringWriter stringWriter = new StringWriter();

        makeTextElement(stringWriter);
        text = stringWriter.toString();

        return text;
    }

    /**
     * JOB記述要素をWriterで生成します.
     * @param writer 文字書き込みクラス
     * @throws IOException 
     */
    public void makeTextElement(Writer writer) throws IOException {
        Properties prop = new Properties();

        // Both attributes are always put, and Properties rejects null values, so name and value
        // must both be set before writing, for example name InitSpeed with some value.
        prop.setProperty(ATTRIBUTE_NAME_NAME, mName);
        prop.setProperty(ATTRIBUTE_NAME_VALUE, mValue);

        String[] strs = null;
        // Always false, since the element carries no children; strs[1] is never written.
        boolean hasChild = false;

        strs = JobModelUtility.createElementString(ELEMENT_NAME, prop, hasChild);

        try {
            // タグの開始を書き込み
            writer.write(strs[0]);
        } catch (IOException e) {
            e.printStackTrace();

            LoggerHolder.getLogger().error(
                    new LogMessage("IOException",
                            "makeTextElement",
                            PrintingParams.class.getSimpleName()));
            throw e;
        }
    }

    public void parseElement(Properties prop) {
    	// Both fields are overwritten, each set to null when its attribute is missing from the
    	// input.
    	setNameBase(prop.getProperty(ATTRIBUTE_NAME_NAME));
    	setValueBase(prop.getProperty(ATTRIBUTE_NAME_VALUE));
    }

    /**
     * 引数の子要素のデータをこのオブジェクト(親要素)に設定します.
     * @param doi DataObjectInterfaceオブジェクト(型はDoc内にチェックされ格納)
     */
    public void appendChild(DataObjectInterface doi) {

    }
	
}
