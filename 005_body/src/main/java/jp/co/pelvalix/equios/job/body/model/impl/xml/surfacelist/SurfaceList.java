package jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist;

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
 * SurfaceListエレメントを管理します。
 *
 */
public class SurfaceList implements RootDataObjectInterface {

	/**
	 * エレメント名
	 */
	public final static String ELEMENT_NAME = "SurfaceList";

	/**
	 * SurfaceEntry リスト
	 */
	private JOBArrayList<SurfaceEntry> mSurfaceEntry = null;

	/**
	 * 更新フラグ
	 */
	private boolean mIsUpdate = false;

	/**
	 * XMLファイルのパス
	 */
	private String mPath = null;

	/**
	 * コンストラクタ。
	 * 
	 * 
	 */
	public SurfaceList() {
		// Entries read by parsing arrive through appendChild, which uses plain add; the public
		// edit methods below use the *Update variants of the list instead.
		mSurfaceEntry = new JOBArrayList<SurfaceEntry>(this);
	}

	/**
	 * @param index 位置
	 * @param obj SurfaceEntry オブジェクトを設定します。
	 * @return 置き換えたSurfaceEntry オブジェクト
	 */
	public SurfaceEntry setSurfaceEntry(int index, SurfaceEntry obj) {
		return mSurfaceEntry.setUpdate(index, obj);
	}

	/**
	 * SurfaceEntryオブジェクトを末尾に追加します。
	 * @param obj SurfaceEntryオブジェクト
	 */
	public void addSurfaceEntry(SurfaceEntry obj) {
		mSurfaceEntry.addUpdate(obj);
	}

	/**
	 * @param index 位置
	 * @param obj SurfaceEntryオブジェクト
	 */
	public void addSurfaceEntry(int index, SurfaceEntry obj) {
		mSurfaceEntry.addUpdate(index, obj);
	}

	/**
	 * @param index 位置
	 * @return 要求されたSurfaceEntryオブジェクト
	 */
	public SurfaceEntry removeSurfaceEntry(int index) {
		return mSurfaceEntry.removeUpdate(index);
	}

	/**
	 * 保持しているすべてのSurfaceEntryオブジェクトを削除します。
	 */
	public void clearSurfaceEntry() {
		mSurfaceEntry.clearUpdate();
	}

	/**
	 * @return SurfaceEntryオブジェクトの数を返します。
	 */
	public int sizeSurfaceEntry() {
		return mSurfaceEntry.size();
	}

	/**
	 * @param index 位置
	 * @return 要求されたSurfaceEntryオブジェクト
	 */
	public SurfaceEntry getSurfaceEntry(int index) {
		return mSurfaceEntry.get(index);
	}

	/**
	 * @return SurfaceEntryオブジェクトの配列を返します。
	 */
	public SurfaceEntry[] toArraySurfaceEntry() {
		// Returns null, not an empty array, when there are no entries, so callers must check for
		// null before iterating.
		return (0 == sizeSurfaceEntry()) ? null : mSurfaceEntry.toArray(new SurfaceEntry[0]);
	}

	/**
	 * @return 更新フラグ
	 */
	public boolean IsUpdate() {
		// Public form of the private getter; callers use this capitalised name.
		return getIsUpdate();
	}

	/**
	 * @param value 更新フラグを設定
	 */
	public void setIsUpdate(boolean value) {
		mIsUpdate = value;
	}

	/**
	 * @return 更新フラグ
	 */
	private boolean getIsUpdate() {
		return mIsUpdate;
	}

	/**
	 * @return Elementを作成します。
	 * @throws IOException エラー発生した場合
	 */
	public String makeTextElement() throws IOException {
		StringWriter buf = new StringWriter();
		makeTextElement(buf);
		return buf.toString();
	}

	/**
	 * 必要なテキストエレメントをWriterへ書き出します。
	 * 
	 * @param writer 出力先
	 * @throws IOException エラー発生した場合
	 */
	public void makeTextElement(Writer writer) throws IOException {

		int s;

		boolean hasChild = false;
		// With no entries hasChild stays false, and only the declaration and result[0] are
		// written; the closing part result[1] is skipped.
		s = sizeSurfaceEntry();
		if (s > 0) {
			hasChild = true;
		}

		String[] result = JobModelUtility.createElementString(ELEMENT_NAME, null, hasChild);

		try {
			// 空の場合はスルーする
			writer.write(JobModelUtility.getXmlDeclaration());
			writer.write(result[0]);

			if (hasChild) {

				for (int i = 0; i < s; i++) {
					mSurfaceEntry.get(i).makeTextElement(writer);
				}

				writer.write(result[1]);
			}

		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME));
			throw e;
		}

		// Reached only when every write succeeded; an IOException is rethrown before this line, so
		// the object stays marked as updated.
		setIsUpdate(false);
	}

	/**
	 * 属性及びテキストから要素をパースします。
	 * 
	 * @param attr 属性
	 */
	public void parseElement(Properties attr) {
	}

	/**
	 * @param obj DataObjectInterface
	 */
	public void appendChild(DataObjectInterface obj) {
		// Used while parsing: plain add rather than addUpdate, so loading entries does not go
		// through the update path. An object that is not a SurfaceEntry fails here with
		// ClassCastException.
		mSurfaceEntry.add((SurfaceEntry) obj);
	}

	/**
	 * XMLファイルのパスを設定します。
	 * @param path ファイル名
	 */
	public void setPath(String path) {
		mPath = path;
	}

	/**
	 * @return ファイルのパスを返します。
	 */
	public String getPath() {
		return mPath;
	}

}
