/*
 * Models a Versioning element whose only attribute is the AcceptLayeredPDF flag, converting it
 * between XML attributes and the boolean field. The public setter stores the flag and then flags
 * the update manager, while parseElement uses the private Base setter so that reading an element
 * leaves the update state alone. makeTextElement writes one element with no children.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot;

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
 ***********************************************************
 * Versioning要素.<br><br>
 ***********************************************************
 */
public class Versioning implements DataObjectInterface
{
	/**
	 * モデルオブジェクトの更新監視オブジェクト
	 */
	private UpdateManagerInterface mUpdateManager			= null;

	/**
	 * レイヤー付きPDFを受け入れる
	 */
	//------------------
	//property
	private boolean		mAcceptLayeredPDF					= false;

	/**
	 * 要素名
	 */
	public static final String ELEMENT_NAME					= "Versioning";

	/**
	 * 属性名  AcceptLayeredPDF
	 */
	private static final String ATTRIBUTE_NAME_ACCEPTLAYERED_PDF= "AcceptLayeredPDF";


	/**
	 *  モデルオブジェクトの更新監視オブジェクトを持ち、新規Versioningオブジェクトを生成.
	 *  @param updateManager 更新監視オブジェクト
	 */
	public Versioning(UpdateManagerInterface updateManager){
		mUpdateManager = updateManager;
	}

	/**
	 *	AcceptLayeredPDFをセットする（更新通知なし）.<br>
	 *	@param acceptLayeredPDF レイヤー付きPDFを受け入れるif true
	 */
	private void setAcceptLayeredPDFBase(boolean acceptLayeredPDF){
		// Holds false until set, matching what parseElement stores when the attribute is absent.
		mAcceptLayeredPDF = acceptLayeredPDF;
	}
	/**
	 *	AcceptLayeredPDFをセットする.
	 *	@param acceptLayeredPDF レイヤー付きPDFを受け入れるif true
	 */
	public void setAcceptLayeredPDF(boolean acceptLayeredPDF){
		setAcceptLayeredPDFBase(acceptLayeredPDF);
		// Every change made through this public path marks the model as updated via the manager
		// passed to the constructor.
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 *	AcceptLayeredPDFを取得する.
	 *	@return <code>boolean</code>
	 */
	public boolean getAcceptLayeredPDF(){
		return mAcceptLayeredPDF;
	}

	/**
	 *	要素をstringとして生成します。
	 *	@return 生成された文字列
	 *
	 */
	public String makeTextElement() throws IOException
	{
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	/**
	 *	要素文字列を作成し、Writerへ書き込みます。
	 *	@param out 書き込み先
	 *
	 */
	public void makeTextElement(Writer out) throws IOException
	{
		String[] element;
		Properties props = new Properties();
		// Boolean.toString gives "true" or "false", which parseElement reads back to the same
		// value.
		props.setProperty(ATTRIBUTE_NAME_ACCEPTLAYERED_PDF, Boolean.toString(mAcceptLayeredPDF));
		element = JobModelUtility.createElementString(ELEMENT_NAME, props, false);
		try{
			out.write(element[0]);
		}catch(IOException e){
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage(
							"IOException：writing Writer failed",
							"makeTextElement(Writer)",
							"Versioning"));
			// Rethrown after logging so callers still receive the write failure.
			throw e;
		}
	}

	/**
	 *	属性から各値を設定
	 *	@param atts 属性
	 */
	public void parseElement(Properties atts){
		// parseBoolean returns false for null, so a missing attribute, or any text other than
		// "true" ignoring case, leaves the flag false.
		setAcceptLayeredPDFBase(Boolean.parseBoolean(atts.getProperty(ATTRIBUTE_NAME_ACCEPTLAYERED_PDF)));
	}

	/**
	 *	コンポジション： 子オブジェクトは持たないため何もしない <br>
	 *	@param dataObject 追加するデータオブジェクト
	 */
	public void appendChild(DataObjectInterface dataObject)
		{}

}
