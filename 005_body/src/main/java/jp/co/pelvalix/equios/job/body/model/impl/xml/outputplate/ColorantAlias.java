/*
 * Models one ColorantAlias XML element: a ReplacementColorantName attribute plus an ordered list
 * of SeparationSpec children. While a document is read, parseElement fills the attribute and
 * appendChild adds each child, and neither touches the update flag. The public setters and list
 * mutators work through the shared update manager, so edits mark the model as changed.
 * makeTextElement writes the opening tag, then each SeparationSpec in list order, then the closing
 * tag, but the closing tag only when at least one child exists.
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
 * ColorantAliasクラス.
 */
public class ColorantAlias 
	implements DataObjectInterface{

	/** エレメント名 */
	public static final String ELEMENT_NAME = "ColorantAlias";

	/** 出力プレートで相関データを使う色組み合わせ */
	private String mReplacementColorantName = null;
	
	/** 塗り指定と分版指定の関連 */
	private JOBArrayList<SeparationSpec> mSeparationSpec = null;

	/** アトリビュート名 : 出力プレートで相関データを使う色組み合わせ */
	private static final String ATTRIBUTE_NAME_REPLACEMENT_COLORANT_NAME = "ReplacementColorantName";
		
	/** アップデートマネージャインターフェース */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * コンストラクタ.
	 */
	public ColorantAlias(UpdateManagerInterface updateManager) {
			mUpdateManager = updateManager;
			
			// The list gets the same update manager that was passed to this object, so the list
			// and this object report to one update target.
			mSeparationSpec = new JOBArrayList<SeparationSpec>(updateManager);
	}
	
	/** 
	 * 出力プレートで相関データを使う色組み合わせをセットする（基本）.
	 * @param setdata
	 */
	private void setReplacementColorantNameBase(String setdata){
		// Plain assignment with no flag change; parseElement uses it so that loading the attribute
		// from XML does not count as an edit.
		mReplacementColorantName = setdata;
	}
	
	/**
	 * 出力プレートで相関データを使う色組み合わせをセットする
	 * @param setdata
	 */	
	public void setReplacementColorantName(String setdata){
		// Stores the value first, then raises the shared update flag so the owner of the manager
		// sees the model as edited.
		setReplacementColorantNameBase(setdata);	
		// アップデートフラグをtrue
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 出力プレートで相関データを使う色組み合わせをゲットする.
	 * @return 設定されているString
	 */
	public String getReplacementColorantName(){
		return mReplacementColorantName;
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
		// Returns the element that was at index before the replacement, as setUpdate reports it.
		return mSeparationSpec.setUpdate(index, separationSpec);
	}
	
	/**
	 * 塗り指定と分版指定の関連をリストにセットする
	 * 
	 * @param separationSpec
	 */
	public void addSeparationSpec(SeparationSpec separationSpec) {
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
		// Returns null rather than an empty array when the list is empty, so callers must check
		// for null before iterating; with 0 specs the result is null, with 2 specs it is a new
		// array of length 2.
		return (0 == sizeSeparationSpec()) ? null : mSeparationSpec.toArray(new SeparationSpec[0]);
	}

	/**
	 * このオブジェクトのテキストを生成して返す.
	 * @return String
	 */
	public String makeTextElement() throws IOException {
		// Builds the text in memory by delegating to makeTextElement(Writer); an IOException from
		// that pass reaches the caller unchanged.
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	/**
	 * このオブジェクトのテキストを生成する.
	 * @param writer
	 */
	public void makeTextElement(Writer writer) throws IOException {
		// Attributes are gathered in a Properties map keyed by attribute name, and the colorant
		// name passes through convertString before it is stored.
		Properties prop = new Properties();
		
		// ReplacementColorantName
		prop.setProperty(ATTRIBUTE_NAME_REPLACEMENT_COLORANT_NAME, JobModelUtility.convertString(mReplacementColorantName));

		// true　>> 子ノードをもつ
		boolean isChild = false;
		// 塗り指定と分版指定の関連、あって当然。
		if ( 0 < sizeSeparationSpec() ) {
			// Any SeparationSpec turns on child output: with 3 specs isChild is true and the
			// closing text follows them; with 0 specs only the opening text is written.
			isChild = true;
		}
		
		// Index 0 holds the opening text and index 1 the closing text; isChild is passed so the
		// helper can shape the element for the with-children or no-children case.
		String[] paramarray = JobModelUtility.createElementString(ELEMENT_NAME, prop , isChild);
		
		try{
			// タグを追加
			writer.write(paramarray[0]);
			
			// 子ノードが入る場合
			if ( isChild ) {
				
				// 塗り指定と分版指定の関連
				for(int i = 0; i < sizeSeparationSpec(); i++) {
					// Children are written in list order, so reordering the list changes the order
					// in the output.
					SeparationSpec separationSpec = mSeparationSpec.get(i);
					separationSpec.makeTextElement(writer);
				}
				
				// 閉じタグ
				writer.write(paramarray[1]);
			}
			
		}catch(IOException e){
			// The failure is printed and logged, then rethrown, so callers still receive the
			// original IOException.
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
		setReplacementColorantNameBase(prop.getProperty(ATTRIBUTE_NAME_REPLACEMENT_COLORANT_NAME));
	}
	
	/**
	 * 子ノードの記述用インタフェースの実体
	 * @param child
	 */
	public void appendChild(DataObjectInterface child){

		// 塗り指定と分版指定の関連
		if(child instanceof SeparationSpec){
			// Uses plain add instead of addUpdate so that building the tree from parsed XML does
			// not mark it as updated; children of any other type are ignored.
			mSeparationSpec.add((SeparationSpec)child);
		}
	}
}
