/*
 * Models a DeviceColorantOrder element that has no attributes and holds an ordered list of
 * SeparationSpec children. Parsed children enter through appendChild with no flag change. The
 * public set and add methods call setIsUpdate(true) on the update manager. makeTextElement emits
 * the opening tag, then each spec in list order, and writes the closing tag only when the list is
 * non-empty.
 */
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
 * DeviceColorantOrderクラス.
 *
 * DeviceColorantOrder
 */
public class DeviceColorantOrder 
	implements DataObjectInterface{

	/** エレメント名 */
	public static final String ELEMENT_NAME = "DeviceColorantOrder";

	/** 塗り指定と分版指定の関連 */
	private JOBArrayList<SeparationSpec> mSeparationSpec = null;
				
	/** アップデートマネージャインターフェース */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * コンストラクタ.
	 */
	public DeviceColorantOrder(UpdateManagerInterface updateManager) {
			mUpdateManager = updateManager;
			
			// The child list shares this object's update manager, so both report changes to the
			// same target.
			mSeparationSpec = new JOBArrayList<SeparationSpec>(updateManager);
	}
	
	/**
	 * 塗り指定と分版指定の関連を取得する.
	 * @param index
	 * @return SeparationSpecオブジェクト
	 * 
	 */
	public SeparationSpec getSeparationSpec(int index) {
		return mSeparationSpec.get(index);
	}
	
	/**
	 * 塗り指定と分版指定の関連を設定する
	 * 
	 * @param index
	 * @param separationSpec
	 * @return 前にセットされていたノード
	 */
	public SeparationSpec setSeparationSpec(int index, SeparationSpec separationSpec) {
		
		// アップデートフラグをtrue
		mUpdateManager.setIsUpdate(true);
	
		// Returns the SeparationSpec that was at index before the replacement.
		return mSeparationSpec.setUpdate(index, separationSpec);
	}
	
	/**
	 * 塗り指定と分版指定の関連をリストにセットする
	 * 
	 * @param separationSpec
	 */
	public void addSeparationSpec(SeparationSpec separationSpec) {
		// The element is added first and the flag raised afterwards, matching the order used in
		// the other add method.
		mSeparationSpec.addUpdate(separationSpec);
		
		// アップデートフラグをtrue
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 塗り指定と分版指定の関連リストの指定したインデックスの位置へセットする
	 * 
	 * @param index
	 * @param separationSpec
	 */
	public void addSeparationSpec(int index, SeparationSpec separationSpec) {
		mSeparationSpec.addUpdate(index, separationSpec);
		
		// アップデートフラグをtrue
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 指定したインデックスの塗り指定と分版指定の関連リストのオブジェクトを削除する
	 * 
	 * @param index
	 * @return 削除されたノード
	 */
	public SeparationSpec removeSeparationSpec(int index) {
		return mSeparationSpec.removeUpdate(index);
	}
	
	/**
	 * 塗り指定と分版指定の関連リストを全削除する
	 */
	public void clearSeparationSpec() {
		mSeparationSpec.clearUpdate();
	}

	/**
	 * 塗り指定と分版指定の関連リストのサイズを返す
	 * 
	 * @return List のサイズ
	 */
	public int sizeSeparationSpec() {
		return mSeparationSpec.size();
	}

	/**
	 * 塗り指定と分版指定の関連リストを配列にコピーする
	 * 
	 * @return 変換後の配列（null なら要素なし）
	 */
	public SeparationSpec[] toArraySeparationSpec() {
		// Empty list gives null, not a zero-length array; for example, with 0 specs callers
		// receive null and must check for it.
		return (0 == sizeSeparationSpec()) ? null : mSeparationSpec.toArray(new SeparationSpec[0]);
	}

	/**
	 * このオブジェクトのテキストを生成して返す.
	 * @return String
	 */
	public String makeTextElement() throws IOException {
		// Collects the output in a StringWriter by delegating to the Writer variant; IOExceptions
		// pass through to the caller.
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	/**
	 * このオブジェクトのテキストを生成する.
	 * @param writer
	 */
	public void makeTextElement(Writer writer) throws IOException {
		// The map stays empty because the element carries no attributes; it is still passed so
		// createElementString gets the same arguments as in the other element classes.
		Properties prop = new Properties();
		
		// 属性無し。

		// true　>> 子ノードをもつ
		boolean isChild = false;
		// 塗り指定と分版指定の関連が１つでもあれば子要素あり
		if ( 0 < sizeSeparationSpec() ) {
			// With one or more specs the element gets children and a closing tag; with none, only
			// paramarray[0] is written.
			isChild = true;
		}
		
		String[] paramarray = JobModelUtility.createElementString(ELEMENT_NAME, prop , isChild);
		
		try{
			// タグを追加
			writer.write(paramarray[0]);
			
			// 子ノードが入る場合
			if ( isChild ) {
				// 塗り指定と分版指定の関連
				for(int i = 0; i < sizeSeparationSpec(); i++) {
					// Specs are emitted in list order, which is the order the device colorants
					// appear in the output.
					SeparationSpec separationSpec = mSeparationSpec.get(i);
					separationSpec.makeTextElement(writer);
				}
				
				// 閉じタグ
				writer.write(paramarray[1]);
			}
		
		}catch(IOException e){
			// Prints, logs and then rethrows, so the caller still sees the failure.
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
		// 設定情報
		// 属性無し。
	}
	
	/**
	 * 子ノードの記述用インタフェースの実体
	 * @param child
	 */
	public void appendChild(DataObjectInterface child){

		// 塗り指定と分版指定の関連
		if(child instanceof SeparationSpec){
			// Plain add keeps parsing from marking the model as updated; children that are not a
			// SeparationSpec are ignored.
			mSeparationSpec.add((SeparationSpec)child);
		}
	}
}
