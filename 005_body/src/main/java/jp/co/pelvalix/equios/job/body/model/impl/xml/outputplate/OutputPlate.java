/*
 * Root of the output plate model: it holds one ScreeningParams and one ColorantControl and keeps
 * the update flag in its own field instead of going through a manager. makeTextElement writes the
 * XML declaration and the root tag with two namespace declarations. It then writes the screening
 * element, the colorant control element and the closing tag, and clears the flag only after all of
 * that succeeds. appendChild and the base setters attach parsed children without raising the flag,
 * while the public setters raise it. The path is only stored and returned here.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * OutputPlateクラス.
 */
public class OutputPlate 
	implements RootDataObjectInterface{

	/** エレメント名 */
	public static final String ELEMENT_NAME = "OutputPlate";

	/** 出力プレートのスクリーニング指定 */
	private ScreeningParams mScreeningParams = null;

	/** 出力プレートのカラーコントロール */
	private ColorantControl mColorantControl = null;
	
	/** アップデートの有無　true>有り false>無し */
	private boolean mIsUpdate = false;

	/** パス */
	private String mPath = null;
	
	/**
	 * コンストラクタ
	 */
	public OutputPlate() {
	}
	
	
	/** 
	 * 出力プレートのスクリーニング指定をセットする（基本）.
	 * @param screeningParams
	 */
	private void setScreeningParamsBase(ScreeningParams screeningParams){
		mScreeningParams = screeningParams;
	}
	
	/**
	 * 出力プレートのスクリーニング指定をセットする
	 * @param screeningParams
	 */	
	public void setScreeningParams(ScreeningParams screeningParams){
		// Sets the field directly, because this class owns the update flag that child objects
		// report to.
		setScreeningParamsBase(screeningParams);	
		// アップデートフラグをtrue
		mIsUpdate = true;
	}

	/**
	 * 出力プレートのスクリーニング指定をゲットする.
	 * @return 設定されているScreeningParamsオブジェクト
	 */
	public ScreeningParams getScreeningParams(){
		return mScreeningParams;
	}

	/** 
	 * 出力プレートのカラーコントロールをセットする（基本）.
	 * @param colorantControl
	 */
	private void setColorantControlBase(ColorantControl colorantControl){
		mColorantControl = colorantControl;
	}
	
	/**
	 * 出力プレートのカラーコントロールをセットする
	 * @param colorantControl
	 */	
	public void setColorantControl(ColorantControl colorantControl){
		setColorantControlBase(colorantControl);	
		// アップデートフラグをtrue
		mIsUpdate = true;
	}

	/**
	 * 出力プレートのカラーコントロールをゲットする.
	 * @return 設定されているColorantControlオブジェクト
	 */
	public ColorantControl getColorantControl(){
		return mColorantControl;
	}
	
	
	/**
	 * 更新されたか？
	 * @return boolean	更新されたかのフラグ
	 */
	public boolean IsUpdate(){
		// Public read of the flag, routed through the private getter.
		return getIsUpdate();
	}
	/**
	 * 更新されたか？をセットする
	 * @param isUpdate	更新されたか？のパラメータ
	 */
	public void setIsUpdate(boolean isUpdate){
		mIsUpdate = isUpdate;
	}
	
	/**
	 * 更新されたか？をゲットする.
	 * @return boolean	更新されたか？のフラグ
	 */
	private boolean getIsUpdate(){
		return mIsUpdate;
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
		
		// The default namespace and the scr prefix are declared on the root, since SeparationSpec
		// writes attributes with the scr: prefix inside it.
		Properties prop = new Properties();
		prop.setProperty("xmlns", "http://www.cip4.org/JDFSchema_1_1");
		prop.setProperty("xmlns:scr", "http://www.printvendor.example/JDF/JDFSchema_3_0");
		
		// true　>> 子ノードをもつ
		boolean isChild = true;
		
		// The root is always written with children, so both the opening and the closing text are
		// always emitted.
		String[] paramarray = JobModelUtility.createElementString(ELEMENT_NAME, prop , isChild);
		
		// Both child objects are used without a null check, so a ScreeningParams and a
		// ColorantControl must be attached before this is called; the screening element always
		// precedes the colorant control.
		try{
			// ヘッダ行
			writer.write(JobModelUtility.getXmlDeclaration());
			
			// タグを追加
			writer.write(paramarray[0]);
			
			//---------子ノード---------
			// 出力プレートのスクリーニング指定
			mScreeningParams.makeTextElement(writer);
			
			// 出力プレートのカラーコントロール
			mColorantControl.makeTextElement(writer);
			//--------------------------
			
			// 閉じタグ
			writer.write(paramarray[1]);
			
		}catch(IOException e){
			e.printStackTrace();
			
		    // IOException
			LogMessage msg = new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME);
			LoggerHolder.getLogger().error(msg);			
			// Rethrowing skips the flag reset below, so a failed write leaves the model marked as
			// updated.
			throw e;
		}	 
		
		// アップデートフラグリセット
		setIsUpdate(false);
	}
	
	/**
	 * プロパティからオブジェクトへのパースを行う.
	 * @param prop
	 */
	public void parseElement(Properties prop) {	
		// 設定情報　----> 無し
	}
	
	/**
	 * 子ノードの記述用インタフェースの実体
	 * @param child
	 */
	public void appendChild(DataObjectInterface child){

		// 出力プレートのスクリーニング指定
		if(child instanceof ScreeningParams){
			// Using the base setter keeps parsing from raising the flag; if a second element of
			// the same type arrives, it replaces the first.
			setScreeningParamsBase((ScreeningParams)child);
		}

		// 出力プレートのカラーコントロール
		if(child instanceof ColorantControl){
			setColorantControlBase((ColorantControl)child);
		}
		
	}
	
	/**
	 * このオブジェクトのパスをセットする
	 * @param path
	 */
	public void setPath(String path){
		// Stored as given, with no checks; nothing in this class reads it except getPath.
		mPath = path;
	}
	
	/**
	 * このオブジェクトのパスをゲットする
	 * @return String
	 */
	public String getPath(){
		return mPath;
	}
}
