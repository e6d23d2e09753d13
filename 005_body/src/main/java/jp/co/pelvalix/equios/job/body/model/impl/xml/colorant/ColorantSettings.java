/*
 * Acts as the root of the colorant settings document, holding a list of ColorantControl entries
 * and a list of ColorantControlLink entries. It keeps its own update flag and passes itself to
 * both lists as their update manager, so edits made through the lists' *Update methods can set
 * that flag. makeTextElement writes the XML declaration, then the root element with all controls
 * followed by all links, and clears the flag only after the whole write succeeds. While loading,
 * appendChild fills the lists with plain add. The stored path is kept alongside the data but is
 * not written to the XML.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.colorant;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * カラント処理の情報を保持するクラスです。
 *
 */
public class ColorantSettings implements RootDataObjectInterface {

	public final static String ELEMENT_NAME = "ColorantSettings";

	/**
	 * Controls and links are kept in separate lists, and the order within each list is the order
	 * in which they are written out.
	 */
	private JOBArrayList<ColorantControl> mColorantControl = null;
	private JOBArrayList<ColorantControlLink> mColorantControlLink = null;

	/**
	 * Starts false, so a freshly built or freshly loaded object reads as unchanged.
	 */
	private boolean mIsUpdate = false;
	/** パス情報 */
	private String mPath = null;

	/**
	 *	コンストラクタ（初期化アクション）
	 */
	public ColorantSettings(){
		// Because this object is the lists' update manager, edits made through the lists' *Update
		// methods report to mIsUpdate.
		mColorantControl = new JOBArrayList<ColorantControl>(this);
		mColorantControlLink = new JOBArrayList<ColorantControlLink>(this);
	}

	/**
	 * カラント処理情報を設定する
	 * @param index インデックス値
	 * @param colorantControl カラント処理情報
	 */
	public ColorantControl setColorantControl(int index, ColorantControl colorantControl){
		// Returns the list's return value, so the caller gets whatever setUpdate yields for the
		// replaced index.
		return mColorantControl.setUpdate(index, colorantControl);
	}

	/**
	 * カラント処理情報を追加する
	 * @param colorantControl カラント処理情報
	 */
	public void addColorantControl(ColorantControl colorantControl){
		mColorantControl.addUpdate(colorantControl);
	}

	/**
	 * カラント処理情報を追加する(indexつき)
	 * @param index　インデックス値
	 * @param colorantControl カラント処理情報
	 */
	public void addColorantControl(int index, ColorantControl colorantControl){
		mColorantControl.addUpdate(index, colorantControl);
	}

	/**
	 * カラント処理情報を削除する(indexつき)
	 * @param index　インデックス値
	 */
	public ColorantControl removeColorantControl(int index){
		return mColorantControl.removeUpdate(index);
	}

	/**
	 * カラント処理情報をクリアする
	 */
	public void clearColorantControl(){
		mColorantControl.clearUpdate();
	}

	/**
	 * カラント処理情報のサイズを取得する
	 * @return カラント処理情報の数
	 */
	public int sizeColorantControl(){
		return mColorantControl.size();
	}

	/**
	 * カラント処理情報を取得する
	 * @param index　インデックス値
	 * @return カラント処理情報
	 */
	public ColorantControl getColorantControl(int index){
		return mColorantControl.get(index);
	}

	/**
	 * カラント処理リンクを設定する
	 * @param index　インデックス値
	 * @param colorantControlLink カラント処理リンク
	 */
	public ColorantControlLink setColorantControlLink(int index, ColorantControlLink colorantControlLink){
		return mColorantControlLink.setUpdate(index, colorantControlLink);
	}

	/**
	 * カラント処理リンクを追加する
	 * @param colorantControlLink カラント処理リンク
	 */
	public void addColorantControlLink(ColorantControlLink colorantControlLink){
		mColorantControlLink.addUpdate(colorantControlLink);
	}

	/**
	 * カラント処理リンクを追加する(indexつき)
	 * @param index　インデックス値
	 * @param colorantControlLink カラント処理リンク
	 */
	public void addColorantControlLink(int index, ColorantControlLink colorantControlLink){
		mColorantControlLink.addUpdate(index, colorantControlLink);
	}

	/**
	 * カラント処理リンクを削除する(indexつき)
	 * @param index　インデックス値
	 */
	public ColorantControlLink removeColorantControlLink(int index){
		return mColorantControlLink.removeUpdate(index);
	}

	/**
	 * カラント処理リンクをクリアする
	 */
	public void clearColorantControlLink(){
		mColorantControlLink.clearUpdate();
	}

	/**
	 * カラント処理リンクのサイズを取得する
	 * @return カラント処理リンクの数
	 */
	public int sizeColorantControlLink(){
		return mColorantControlLink.size();
	}

	/**
	 * カラント処理リンクを取得する
	 * @param index　インデックス値
	 * @return カラント処理リンク
	 */
	public ColorantControlLink getColorantControlLink(int index){
		return mColorantControlLink.get(index);
	}

	/**
	 * 本オブジェクトが変更されたかを返す。
	 * @return true 変更されたことを表す true:updated
	 */
	public boolean IsUpdate(){
		// Gives public access to the private getter; the flag reads false again after each
		// successful makeTextElement.
		return getIsUpdate();
	}

	/**
	 * 本オブジェクトが変更されたかを設定する。<br>
	 * 公開メソッドとして利用する場合は、特殊ケースが多いので
	 * 使用上注意すること。
	 * @param flag false:save後のクリア false:clear flaging
	 * 				 	 true:　updated即セット   true:update flaging
	 */
	public void setIsUpdate(boolean flag){
		// Also cleared by makeTextElement after a successful write, so setting it true by hand
		// lasts only until the next save.
		mIsUpdate = flag;
	}

	/**
	 * 本オブジェクトが変更されたかを返す。
	 * @return true 変更されたことを表す true:updated
	 */
	private boolean getIsUpdate(){
		return mIsUpdate;
	}

	/**
	 * オブジェクト単位のテキストを取得する
	 * @return XMLテキストエレメントのデータを持ったXML文字列
	 */
	public String makeTextElement() throws IOException {
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	/**
	 * オブジェクト単位のテキストを取得する(Writerに対して出力する)
	 */
	public void makeTextElement(Writer writer) throws IOException {

		// Children are written only when at least one control or link exists; for example, 0
		// controls and 1 link still yields an opened and closed element.
		boolean isChild = false;
		if( sizeColorantControl() > 0 || sizeColorantControlLink()>0 ){
			isChild = true;
		}

		// 開始終了テキストの作成
		String[] startEndText =
			JobModelUtility.createElementString(ELEMENT_NAME, null, isChild);

		try {
			// The XML declaration is written first because this is the document root; the child
			// classes never write one.
			writer.write(JobModelUtility.getXmlDeclaration());
			writer.write(startEndText[0]);

			if( isChild ){
				// All controls are written before any link, whatever order the two kinds had in
				// the loaded document.
				for( int i=0; i<sizeColorantControl(); i++ ){
					mColorantControl.get(i).makeTextElement(writer);
				}
				for( int i=0; i<sizeColorantControlLink(); i++ ){
					mColorantControlLink.get(i).makeTextElement(writer);
				}
				writer.write(startEndText[1]);
			}
		} catch(IOException e) {
			// The exception is rethrown, so the update-flag reset below is skipped and the object
			// still reads as changed.
			e.printStackTrace();
			LogMessage log = new LogMessage(
					"IOException\uff1awriting Writer failed",
					"makeTextElement(Writer)",
					ELEMENT_NAME);
			LoggerHolder.getLogger().error(log);
			throw e;
		}

		// The flag is cleared even when the writer was a StringWriter, so a call to the String
		// overload also marks the object as unchanged.
		setIsUpdate(false);
	}

	/**
	 * {@inheritDoc}
	 */
	public void parseElement(Properties param){
		//nothing to do
	}

	/**
	 * {@inheritDoc}
	 */
	public void appendChild(DataObjectInterface childObject){
		// Plain add leaves the update flag alone during loading; children of any other type are
		// ignored.
		if(childObject instanceof ColorantControl){
			mColorantControl.add((ColorantControl)childObject);
		}else if(childObject instanceof ColorantControlLink){
			mColorantControlLink.add((ColorantControlLink)childObject);
		}
	}

	/**
	 * パス情報を設定する
	 * @param value パス情報
	 */
	public void setPath(String value){
		// The path does not take part in the XML output or in the update flag.
		mPath = value;
	}

	/**
	 * パス情報を取得する
	 * @return パス情報
	 */
	public String getPath(){
		return mPath;
	}
}
