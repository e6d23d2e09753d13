/*
 * Describes a link from this job to a colorant-processing entry kept in another job. The link
 * holds its own ID, the source job's name and root folder, and the ID of the linked entry there.
 * parseElement loads these from attributes without flagging a change, while the public setters
 * also flag the update manager. makeTextElement writes them as a single element with no children,
 * leaving out the name and root when they are unset.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.colorant;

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
 * カラント処理のリンク情報クラスです。<br>
 *
 */
public class ColorantControlLink implements DataObjectInterface {

	/** XMLエレメント名定義 */
	public final static String ELEMENT_NAME = "ColorantControlLink";
	/** ID */
	private final static String ATTRIBUTE_NAME_ID = "ID";
	/** リンクを張る対象のジョブ名 */
	private final static String ATTRIBUTE_NAME_SOURCE_JOB_NAME = "SourceJobName";
	/** リンクを張る対象のジョブのルートフォルダ名 */
	private final static String ATTRIBUTE_NAME_SOURCE_JOB_ROOT = "SourceJobRoot";
	/** リンクを張る対象のジョブ内のカラント処理情報のID */
	private final static String ATTRIBUTE_NAME_LINK_ID = "LinkID";

	/**
	 * The job name and root are optional and may stay null; LinkID is an Integer and starts as
	 * null, but it must be set before serializing.
	 */
	private int mID = 0;
	private String mSourceJobName = null;
	private String mSourceJobRoot = null;
	private Integer mLinkID = null;

	/** アップデートマネージャ */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * コンストラクタ
	 */
	public ColorantControlLink(UpdateManagerInterface updateManager){
		// The manager is only used by the public setters to report changes.
		mUpdateManager = updateManager;
	}


	/**
	 * IDを設定します。(更新フラグは立てない)
	 * @param id ID
	 */
	private void setIDBase(int id){
		mID = id;
	}

	/**
	 * IDを設定します。
	 * @param id ID
	 */
	public void setID(int id){
		setIDBase(id);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * IDを取得します。
	 * @return ID
	 */
	public int getID(){
		return mID;
	}

	/**
	 * リンクを張る対象のジョブ名を設定する。(更新フラグは立てない)
	 * @param value ジョブ名
	 */
	private void setSourceJobNameBase(String value){
		mSourceJobName = value;
	}

	/**
	 * リンクを張る対象のジョブ名を設定する。
	 * @param value ジョブ名
	 */
	public void setSourceJobName(String value){
		setSourceJobNameBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * リンクを張る対象のジョブ名を取得する。
	 * @return ジョブ名
	 */
	public String getSourceJobName(){
		return mSourceJobName;
	}

	/**
	 * リンクを張るジョブのルートフォルダ名を設定する(更新フラグは立てない)
	 * @param value
	 */
	private void setSourceJobRootBase(String value) {
		mSourceJobRoot = value;
	}

	/**
	 * リンクを張るジョブのルートフォルダ名を設定する
	 * @param value
	 */
	public void setSourceJobRoot(String value) {
		setSourceJobRootBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * リンクを張る対象のジョブのルートフォルダ名を取得する
	 * @return ルートフォルダ名
	 */
	public String getSourceJobRoot() {
		return mSourceJobRoot;
	}

	/**
	 * リンクを張るカラント処理のIDを設定する(更新フラグは立てない)
	 * @param value
	 */
	private void setLinkIDBase(Integer value){
		mLinkID = value;
	}

	/**
	 * リンクを張るカラント処理のIDを設定する
	 * @param value
	 */
	public void setLinkID(Integer value){
		setLinkIDBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * リンクを張るカラント処理のIDを取得する
	 * @return リンク先ID
	 */
	public Integer getLinkID(){
		return mLinkID;
	}

	/**
	 * オブジェクト単位のテキストエレメントを作成する。<br>
	 * create text element text of object.
	 * @return XMLテキストエレメントのデータを持ったXML文字列
	 */
	public String makeTextElement() throws IOException {
		// Collects the Writer-based output into a String, so it has the same preconditions and
		// failure behaviour.
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	/**
	 * オブジェクト単位のテキストエレメントをWriterに対して出力する。<br>
	 * create text element of object, in the Writer.
	 */
	public void makeTextElement(Writer writer) throws IOException {

		// プロパティ群の作成
		Properties property = new Properties();

		// パラメータにセット
		property.setProperty(ATTRIBUTE_NAME_ID, Integer.toString(mID));
		// Unset optional values are left out of the attributes, since Properties cannot hold null.
		if( mSourceJobName != null){
			property.setProperty(ATTRIBUTE_NAME_SOURCE_JOB_NAME, mSourceJobName);
		}
		if( mSourceJobRoot != null){
			property.setProperty(ATTRIBUTE_NAME_SOURCE_JOB_ROOT, mSourceJobRoot);
		}

		// Calling toString on a null LinkID throws a NullPointerException, so a link must have its
		// target ID before being written.
		property.setProperty(ATTRIBUTE_NAME_LINK_ID, mLinkID.toString());


		// 開始終了テキストの作成
		String[] startEndText =
			JobModelUtility.createElementString(ELEMENT_NAME, property, false);

		try {
			writer.write(startEndText[0]);
		} catch(IOException e) {
			e.printStackTrace();
			// The logged text is shorter than the one used by the sibling classes, but the
			// exception is still rethrown to the caller.
			LogMessage log = new LogMessage(
					"IOException",
					"makeTextElement",
					ELEMENT_NAME);
			LoggerHolder.getLogger().error(log);
			throw e;
		}
	}


	/**
	 * パラメータを設定し、オブジェクト構築を行う。(XMLマネージャ・コントローラから実行される)
	 * @param property パラメータ
	 */
	public void parseElement(Properties property){
		// The ID attribute is required; if it is absent or not a number, Integer.parseInt throws
		// NumberFormatException before any other field is set.
		setIDBase(Integer.parseInt(
				property.getProperty(ATTRIBUTE_NAME_ID)));

		String value;

		value = property.getProperty(ATTRIBUTE_NAME_SOURCE_JOB_NAME);
		// An absent attribute leaves the current value as it is rather than clearing it to null.
		if( value != null ){
			setSourceJobNameBase(value);
		}

		value = property.getProperty(ATTRIBUTE_NAME_SOURCE_JOB_ROOT);
		if( value != null ){
			setSourceJobRootBase(value);
		}

		// LinkID is also required; Integer.valueOf throws NumberFormatException for a null or
		// non-numeric value, and ID has already been stored by then.
		setLinkIDBase(Integer.valueOf(
				property.getProperty(ATTRIBUTE_NAME_LINK_ID)));
	}

	/**
	 * XML管理処理から呼ばれる専用のメソッド
	 * オブジェクトの子供を設定する。
	 * @param doi 子供に追加するオブジェクト
	 */
	public void appendChild(DataObjectInterface doi){
		// 子要素は持たない
	}
}
