package jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ColorantControlクラス.
 */
public class ColorantControl 
	implements DataObjectInterface{

	/** エレメント名 */
	public static final String ELEMENT_NAME = "ColorantControl";

	/** デバイスの塗り名の並び順 */
	private DeviceColorantOrder mDeviceColorantOrder = null;
	
	/** 別名と元となる色組み合わせの指定 */
	private JOBArrayList<ColorantAlias> mColorantAlias = null;
		
	/** アップデートマネージャインターフェース */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * コンストラクタ.
	 */
	public ColorantControl(UpdateManagerInterface updateManager) {
			// The alias list shares this object's update manager.
			mUpdateManager = updateManager;
			
			mColorantAlias = new JOBArrayList<ColorantAlias>(updateManager);
	}
	
	/** 
	 * デバイスの塗り名の並び順をセットする（基本）.
	 * @param deviceColorantOrder
	 */
	private void setDeviceColorantOrderBase(DeviceColorantOrder deviceColorantOrder){	
		// Used by appendChild so parsing does not raise the update flag.
		mDeviceColorantOrder = deviceColorantOrder;
	}
	
	/**
	 * デバイスの塗り名の並び順をセットする
	 * @param deviceColorantOrder
	 */	
	public void setDeviceColorantOrder(DeviceColorantOrder deviceColorantOrder){
		setDeviceColorantOrderBase(deviceColorantOrder);	
		// アップデートフラグをtrue
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * デバイスの塗り名の並び順をゲットする.
	 * @return 設定されているDeviceColorantOrderオブジェクト
	 */
	public DeviceColorantOrder getDeviceColorantOrder(){
		return mDeviceColorantOrder;
	}


	/**
	 * 別名と元となる色組み合わせの指定を取得する.
	 * @param index
	 * @return ColorantAliasオブジェクト
	 * 
	 */
	public ColorantAlias getColorantAlias(int index) {
		return mColorantAlias.get(index);
	}
	
	/**
	 * 別名と元となる色組み合わせの指定を設定する
	 * 
	 * @param index
	 * @param colorantAlias
	 * @return 前にセットされていたノード
	 */
	public ColorantAlias setColorantAlias(int index, ColorantAlias colorantAlias) {
		
		// アップデートフラグをtrue
		mUpdateManager.setIsUpdate(true);
		// The update flag is raised before the replacement, and the element previously at index is
		// returned.
		return mColorantAlias.setUpdate(index, colorantAlias);
	}
	
	/**
	 * 別名と元となる色組み合わせの指定リストにセットする
	 * 
	 * @param colorantAlias
	 */
	public void addColorantAlias(ColorantAlias colorantAlias) {
		mColorantAlias.addUpdate(colorantAlias);
		
		// アップデートフラグをtrue
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 別名と元となる色組み合わせの指定リストの指定したインデックスの位置へセットする
	 * 
	 * @param index
	 * @param colorantAlias
	 */
	public void addColorantAlias(int index, ColorantAlias colorantAlias) {
		mColorantAlias.addUpdate(index, colorantAlias);
		
		// アップデートフラグをtrue
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 指定したインデックスの別名と元となる色組み合わせの指定リストのオブジェクトを削除する
	 * 
	 * @param index
	 * @return 削除されたノード
	 */
	public ColorantAlias removeColorantAlias(int index) {
		return mColorantAlias.removeUpdate(index);
	}
	
	/**
	 * 別名と元となる色組み合わせの指定リストを全削除する
	 */
	public void clearColorantAlias() {
		mColorantAlias.clearUpdate();
	}

	/**
	 * 別名と元となる色組み合わせの指定リストのサイズを返す
	 * 
	 * @return List のサイズ
	 */
	public int sizeColorantAlias() {
		return mColorantAlias.size();
	}

	/**
	 * 別名と元となる色組み合わせの指定リストを配列にコピーする
	 * 
	 * @return 変換後の配列（null なら要素なし）
	 */
	public ColorantAlias[] toArrayColorantAlias() {
		// An empty list gives null, not a zero-length array.
		return (0 == sizeColorantAlias()) ? null : mColorantAlias.toArray(new ColorantAlias[0]);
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
		// There are no attributes and isChild is always true, so the closing tag is written even
		// when there are no aliases.
		Properties prop = new Properties();

		// ColorantControlには属性無し。子ノードがあるのみ。
		// true　>> 子ノードをもつ
		boolean isChild = true;
		
		String[] paramarray = JobModelUtility.createElementString(ELEMENT_NAME, prop , isChild);
		
		// Child order is fixed: DeviceColorantOrder first, then every ColorantAlias. The order
		// object is written only when it is set.
		try{
			// タグを追加
			writer.write(paramarray[0]);
			
			// デバイスの塗り名の並び順
			if(mDeviceColorantOrder != null){
				mDeviceColorantOrder.makeTextElement(writer);
			}
			
			// 別名と元となる色組み合わせの指定
			for(int i = 0; i < sizeColorantAlias(); i++) {
				// Aliases are written in list order.
				ColorantAlias colorantAlias = mColorantAlias.get(i);
				colorantAlias.makeTextElement(writer);
			}
			
			// 閉じタグ
			writer.write(paramarray[1]);
			
		}catch(IOException e){
			// Logged, then rethrown; the writer may already hold a partial element.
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
		// 子オブジェクト
		// 設定情報　----> 無し
	}
	
	/**
	 * 子ノードの記述用インタフェースの実体
	 * @param child
	 */
	public void appendChild(DataObjectInterface child){
		// デバイスの塗り名の並び順
		if(child instanceof DeviceColorantOrder){
			// A second DeviceColorantOrder replaces the first, so only the last one parsed is
			// kept.
			setDeviceColorantOrderBase((DeviceColorantOrder)child);
		}

		// 別名と元となる色組み合わせの指定
		if(child instanceof ColorantAlias){
			// Aliases accumulate in document order.
			mColorantAlias.add((ColorantAlias)child);
		}
	}
}
