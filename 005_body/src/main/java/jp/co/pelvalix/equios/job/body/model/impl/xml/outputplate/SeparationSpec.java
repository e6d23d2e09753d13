/*
 * Models a SeparationSpec leaf element with a Name attribute and three attributes in the scr
 * namespace (output mode, angle map and Spm), all held as strings. parseElement copies whatever
 * attributes are present. makeTextElement always writes Name and OutputMode and writes AngleMap
 * and Spm only when they are non-null. Public setters and copy raise the shared update flag
 * through the update manager, while parsing goes through base setters that do not. The constants
 * list the expected text values for output mode and angle map, but the setters accept any string.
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
 * SeparationSpecクラス.
 * 
 * SeparationSpec
 */
public class SeparationSpec 
	implements DataObjectInterface{

	/** エレメント名 */
	public static final String ELEMENT_NAME = "SeparationSpec";
    
    /** アトリビュート名 : 塗り名 */
	private static final String ATTRIBUTE_NAME_NAME = "Name";
	
	/** アトリビュート名 : 出力モード */
    private static final String ATTRIBUTE_NAME_SCR_OUTPUT_MODE = "scr:OutputMode";
    
    /** アトリビュート名 : スクリーン角の割り当て指定 */
    private static final String ATTRIBUTE_NAME_SCR_ANGLE_MAP = "scr:AngleMap";
    
    /** アトリビュート名 : 角度ごとの線数値 */
    private static final String ATTRIBUTE_NAME_SCR_SPM = "scr:Spm";
	
	/** 色ノード名 */
	private String mName = null;
	
	/** 出力モード */
	private String mScrOutputMode = null;
	
	/** スクリーン角の割り当て指定定数 */
	private String mScrAngleMap = null;
	
	/** 角度ごとの線数値 */
	private String mScrSpm = null;
	
	/** ScrOutputMode属性 定数 */
	public static final String SCR_OUTPUT_MODE_SEPARATION = "Separation";
	public static final String SCR_OUTPUT_MODE_IGNORE = "Ignore";
	public static final String SCR_OUTPUT_MODE_CMYK_COLOR = "CMYKColor";	
	
	/** ScrAngleMap属性 定数 */
	public static final String SCR_ANGLE_MAP_CYAN = "Cyan";
	/**
	 * Angle-map values; Auto is offered alongside the four process color names.
	 */
	public static final String SCR_ANGLE_MAP_MAGENTA = "Magenta";
	public static final String SCR_ANGLE_MAP_YELLOW = "Yellow";
	public static final String SCR_ANGLE_MAP_BLACK = "Black";
	public static final String SCR_ANGLE_MAP_AUTO = "Auto";	
	
	/** アップデートマネージャインターフェース */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * コンストラクタ.
	 */
	public SeparationSpec(UpdateManagerInterface updateManager) {
			mUpdateManager = updateManager;
	}
	
	/**
	 * コンストラクタ.
	 */
	public SeparationSpec(UpdateManagerInterface updateManager, SeparationSpec data) {
			mUpdateManager = updateManager;
			// Copying goes through the public setters, so constructing a copy raises the update
			// flag on the given manager.
			copy(data);
	}

	/** 
	 * 塗り名をセットする（基本）.
	 * @param setdata
	 */
	private void setNameBase(String setdata){
		// Plain assignment used by parseElement, so loading a name is not treated as an edit.
		mName = setdata;
	}
	
	/**
	 * 塗り名をセットする
	 * @param setdata
	 */	
	public void setName(String setdata){
		setNameBase(setdata);	
		// アップデートフラグをtrue
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 塗り名をゲットする.
	 * @return 設定されているString
	 */
	public String getName(){
		return mName;
	}
	
	/** 
	 * 出力モードをセットする（基本）.
	 * @param setdata
	 */
	private void setScrOutputModeBase(String setdata){
		mScrOutputMode = setdata;
	}
	
	/**
	 * 出力モードをセットする
	 * @param setdata
	 */	
	public void setScrOutputMode(String setdata){
		setScrOutputModeBase(setdata);	
		// アップデートフラグをtrue
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 出力モードをゲットする.
	 * @return 設定されている出力モード定数
	 */
	public String getScrOutputMode(){
		return mScrOutputMode;
	}
		
	/** 
	 * スクリーン角の割り当て指定定数をセットする（基本）.
	 * @param setdata
	 */
	private void setScrAngleMapBase(String setdata){
		mScrAngleMap = setdata;
	}
	
	/**
	 * スクリーン角の割り当て指定定数をセットする
	 * @param setdata
	 */	
	public void setScrAngleMap(String setdata){
		setScrAngleMapBase(setdata);	
		// アップデートフラグをtrue
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * スクリーン角の割り当て指定定数をゲットする.
	 * @return 設定されている定数
	 */
	public String getScrAngleMap(){
		return mScrAngleMap;
	}
	
	/** 
	 * 角度ごとの線数値をセットする（基本）.
	 * @param setdata
	 */
	private void setScrSpmBase(String setdata){
		mScrSpm = setdata;
	}
	
	/**
	 * 角度ごとの線数値をセットする
	 * @param setdata
	 */	
	public void setScrSpm(String setdata){
		setScrSpmBase(setdata);	
		// アップデートフラグをtrue
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 角度ごとの線数値をゲットする.
	 * @return 設定されている値
	 */
	public String getScrSpm(){
		return mScrSpm;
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
		// Name passes through convertString, but OutputMode is put in as is; Properties rejects a
		// null value, so an output mode must be set before this element is written.
		Properties prop = new Properties();

		// Name属性
		prop.setProperty(ATTRIBUTE_NAME_NAME, JobModelUtility.convertString(mName));
		// scr:OutputMode属性
		prop.setProperty(ATTRIBUTE_NAME_SCR_OUTPUT_MODE, mScrOutputMode);
		// scr:AngleMap属性（もし、存在していたら）
		if ( mScrAngleMap != null ) {
			// Optional attribute: when the angle map is null no scr:AngleMap attribute appears at
			// all.
			prop.setProperty(ATTRIBUTE_NAME_SCR_ANGLE_MAP, mScrAngleMap);
		}
		// scr:Spm属性（もし、存在していたら）
		if ( mScrSpm != null ) {
			// Same rule for Spm: it appears only when a value has been set or parsed.
			prop.setProperty(ATTRIBUTE_NAME_SCR_SPM, mScrSpm);		
		}
		
		
		// false　>> 子ノードをもたない
		boolean isChild = false;
		
		// With isChild false only the opening text is produced, and it is the whole element.
		String[] paramarray = JobModelUtility.createElementString(ELEMENT_NAME, prop , isChild);
		
		try{
			// タグを追加
			writer.write(paramarray[0]);
			
			// SeparationSpecに子ノードは存在しない
			
		}catch(IOException e){
			
			e.printStackTrace();
			
		    // IOException
			LogMessage msg = new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME);
			LoggerHolder.getLogger().error(msg);			
			// Logged first, then rethrown so the enclosing element's writer sees the failure too.
			throw e;
		}	 
	}
	
	/**
	 * プロパティからオブジェクトへのパースを行う.
	 * @param prop
	 */
	public void parseElement(Properties prop) {	
		// 子オブジェクト　-----> 無し

		// 設定情報
		// Name属性
		this.setNameBase(prop.getProperty(ATTRIBUTE_NAME_NAME));
		// scr:OutputMode属性
		this.setScrOutputModeBase(prop.getProperty(ATTRIBUTE_NAME_SCR_OUTPUT_MODE));
		// scr:AngleMap属性
		String value = null;
		// AngleMap and Spm are assigned only when present, so parsing into an object that already
		// has values keeps them for missing attributes, whereas Name and OutputMode are
		// overwritten even with null.
		value = prop.getProperty(ATTRIBUTE_NAME_SCR_ANGLE_MAP);
		if ( value != null) {
			setScrAngleMapBase(value);
		}
		// scr:Spm属性
		value = prop.getProperty(ATTRIBUTE_NAME_SCR_SPM);
		if ( value != null) {
			setScrSpmBase(value);
		}
	}
	
	/**
	 * 子ノードの記述用インタフェースの実体
	 * @param child
	 */
	public void appendChild(DataObjectInterface child){
	   	// SeparationSpecに子ノードは存在しない
	}
	
	/**
	 * オブジェクトのコピー
	 * 
	 * @param data
	 */
	public void copy(SeparationSpec data) {
		// Each setter raises the update flag, so a copy counts as an edit; null fields in the
		// source are copied as null, and the source itself must not be null.
		setName(data.getName());
		setScrAngleMap(data.getScrAngleMap());
		setScrOutputMode(data.getScrOutputMode());
		setScrSpm(data.getScrSpm());
	}
}
