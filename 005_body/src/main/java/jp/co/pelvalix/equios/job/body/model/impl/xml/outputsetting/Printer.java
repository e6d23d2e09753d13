/*
 * Models the Printer leaf element inside PrintCondition, with name, ID, style and model attributes
 * and no children. Public setters store the value and report a change to the shared
 * UpdateManagerInterface, while parseElement fills fields without reporting. makeTextElement
 * always writes Name and Model and adds ID and Style only when they are set.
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
 * 再印刷機能用JOBに定義された「Printer」要素クラス
 */
public class Printer implements DataObjectInterface{
	
	/* 要素名称 */
	public static final String ELEMENT_NAME = "Printer";
	
	/* 属性名称 */
	private static final String ATTRIBUTE_NAME_NAME = "Name";
	private static final String ATTRIBUTE_NAME_ID = "ID";
	private static final String ATTRIBUTE_NAME_STYLE = "Style";
	private static final String ATTRIBUTE_NAME_MODEL = "Model";
	
	/* 属性値(style) */
	public static final String ENUM_STYLE_HIGH = "InkJet";
	/**
	 * Named values for the Style attribute; setStyle does not check its argument against them.
	 */
	public static final String ENUM_STYLE_TONER = "Toner";
	public static final String ENUM_STYLE_OFFSET = "Offset";
	
	/* 属性値 */
	private String mName;				//プリンター名称
	private String mID;					//プリンターid
	private String mStyle;				//プリンター方式
	private String mModel;				//機種名
	
	/* ヘルパクラスのマネージャー */
    private UpdateManagerInterface mUpdateManager = null;
	
	/**
	 * Leaves all attributes null, so Name and Model must be set before makeTextElement is called.
	 */
	public Printer(UpdateManagerInterface updateManager) {
		
		// マネジャーの設定
    	mUpdateManager = updateManager;
	}
	/**
	 * コンストラクタ.
	 * @param updateManager 更新管理用マネージャ
	 * @param name プリンター名称
	 * @param model 機種名
	 */
	public Printer(UpdateManagerInterface updateManager, String name, String model) {
		// マネジャーの設定
    	mUpdateManager = updateManager;
    	// Uses the public setters, so constructing with a name and model already reports a change
    	// to the manager, twice.
    	setName(name);
    	setModel(model);
	}
	
	/**
	 * プリンター名称をセットします.
	 * @param String	プリンター名称
	 */
	private void setNameBase(String name) {
		mName = name;
	}
	
	/**
	 * プリンター名称をセットします.
	 * @param String	プリンター名称
	 */
	public void setName(String name) {
		setNameBase(name);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * プリンター名称を取得します.
	 * @return プリンター名称
	 */
	public String getName() {
		return mName;
    }
	
	/**
	 * プリンターIDをセットします.
	 * @param String	プリンターID
	 */
	private void setIDBase(String id) {
		mID = id;
	}
	
	/**
	 * プリンターIDをセットします.
	 * @param String	プリンターID
	 */
	public void setID(String id) {
		setIDBase(id);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * プリンターIDを取得します.
	 * @return プリンターID
	 */
	public String getID() {
		return mID;
    }
	
	/**
	 * プリンターの方式をセットします.
	 * @param String	プリンター方式
	 */
	private void setStyleBase(String style) {
		mStyle = style;
	}
	
	/**
	 * プリンターの方式をセットします.
	 * @param String	プリンター方式
	 */
	public void setStyle(String style) {
		setStyleBase(style);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * プリンターの方式を取得します.
	 * @return プリンター方式
	 */
	public String getStyle() {
		return mStyle;
    }
	/**
	 * 機種名をセットします.
	 * @param String	機種名
	 */
	private void setModelBase(String model) {
		mModel = model;
	}
	
	/**
	 * 機種名をセットします.
	 * @param String	機種名
	 */
	public void setModel(String model) {
		setModelBase(model);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 機種名を取得します.
	 * @return 機種名
	 */
	public String getModel() {
		return mModel;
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

        // Name and Model are always put, and Properties rejects null values, so both must be
        // non-null; ID and Style are omitted when null.
        prop.setProperty(ATTRIBUTE_NAME_NAME, mName);
        if (mID != null) {
        	prop.setProperty(ATTRIBUTE_NAME_ID, mID);
        }
        if (mStyle != null) {
        	prop.setProperty(ATTRIBUTE_NAME_STYLE, mStyle);
        }
        prop.setProperty(ATTRIBUTE_NAME_MODEL, mModel);

        String[] strs = null;
        // Printer has no children, so only strs[0] is written and no closing text follows.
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
                            Printer.class.getSimpleName()));
            throw e;
        }
    }

    public void parseElement(Properties prop) {
    	// Name and Model are taken even when absent, becoming null; ID and Style keep their
    	// current values when absent.
    	setNameBase(prop.getProperty(ATTRIBUTE_NAME_NAME));
    	if (prop.getProperty(ATTRIBUTE_NAME_ID) != null) {
    		setIDBase(prop.getProperty(ATTRIBUTE_NAME_ID));
    	}
        if (prop.getProperty(ATTRIBUTE_NAME_STYLE) != null) {
        	setStyleBase(prop.getProperty(ATTRIBUTE_NAME_STYLE));
        }
        setModelBase(prop.getProperty(ATTRIBUTE_NAME_MODEL));
    }

    /**
     * 引数の子要素のデータをこのオブジェクト(親要素)に設定します.
     * @param doi DataObjectInterfaceオブジェクト(型はDoc内にチェックされ格納)
     */
    public void appendChild(DataObjectInterface doi) {

    }
	
}
