package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section;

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
 * 情報を保持するクラスです。
 * 
 * @see AutoPilot4Section
 * @see AutoPilotGroup
 * @see GroupInfo
 * @see OutputWorkFlowRef
 * @see OutputWorkFlow
 * @see ImpositionGroup
 * @see BookingInfo
 * @see ImpositionSetting
 * @see StandardGroup
 * @see PlatePrintInfo
 * @see ProofPrintInfo
 * @see StitchInfo
 * @see StitchSetting
 * @see StapleInfo
 * @see StapleSetting
 * @see FoldInfo
 * @see CreaseInfo
 * @see ImpositionInfo
 * @see SheetInfo
 * @see SectionRuleID
 * 
 */
public class AutoPilot4Section implements RootDataObjectInterface {

	/**
	 * 要素名
	 */
	public final static String ELEMENT_NAME = "AutoPilot4Section";

	// ===============================================================================================
	// Variables
	private OutputWorkFlowRef mOutputWorkFLowRef = null;

	/**
	 * Set by setOutputWorkFlowRef and cleared only after makeTextElement(Writer) finishes writing.
	 * appendChild leaves it unchanged, so loading does not mark the root as changed.
	 */
	private boolean mIsUpdate = false;

	/**
	 * Only stored and returned; makeTextElement never writes it.
	 */
	private String mPath = null;

	// ===============================================================================================
	// Methods

	private void setOutputWorkFlowRefBase(OutputWorkFlowRef src) {
		mOutputWorkFLowRef = src;
	}

	/**
	 * aOutputWorkFlowRefを入れておく場所を変更します。今まで入っていたクラスは消去されます。 swcはもう関知しないので各自メモリ管理して下さい。
	 * 
	 * @param src
	 *            設定したいOutputWorkFlowRefオブジェクト
	 */
	public void setOutputWorkFlowRef(OutputWorkFlowRef src) {
		setOutputWorkFlowRefBase(src);
		setIsUpdate(true);
		return;
	}

	/**
	 * OutputWorkFlowRefを返します。
	 * 
	 */
	public OutputWorkFlowRef getOutputWorkFlowRef() {
		return this.mOutputWorkFLowRef;
	}

	/**
	 * 派生元の変数や属性に変更があった場合、trueを返す
	 */
	public boolean IsUpdate() {
		return this.getIsUpdate();
	}

	/**
	 * 変更があったことを設定する。但しtrueを入れたからといって更新対象になるわけではない
	 * 
	 * @param flag
	 *            過去に自分自身は変更があったらtrueを入れた
	 */
	public void setIsUpdate(boolean flag) {
		mIsUpdate = flag;
		return;
	}

	/**
	 * 過去に自分自身は変更があったらtrueを入れた
	 * 
	 * @return trueの場合、今批のXMLを出力するときに更新対象の要素とする。
	 */
	private boolean getIsUpdate() {
		return mIsUpdate;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement()
	 */
	public String makeTextElement() throws IOException {
		StringWriter strWriterReturn = new StringWriter();

		makeTextElement(strWriterReturn);

		return strWriterReturn.toString();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement(java.io.Writer)
	 */
	public void makeTextElement(Writer writer) throws IOException {
		Properties attributes = new Properties();

		boolean isHaveChild = false;
		if ((mOutputWorkFLowRef) != null) {
			isHaveChild = true;
		}

		String[] elementStrings = JobModelUtility.createElementString(ELEMENT_NAME, attributes, isHaveChild);
		try {
			// This is the root element, so the XML declaration comes first and each call produces
			// a complete document.
			writer.write(JobModelUtility.getXmlDeclaration());
			// 開始タグ部部分を出力
			writer.write(elementStrings[0]);

			// Without an OutputWorkFlowRef only elementStrings[0] is written, so
			// createElementString must get the same isHaveChild flag that decides whether the end
			// tag follows.
			if (isHaveChild) {
				mOutputWorkFLowRef.makeTextElement(writer);

				// 終了タグ部部分を出力
				writer.write(elementStrings[1]);
			}
		} catch (IOException e) {
			// エラー処理
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("IOException：" + "writing Writer failed", "makeTextElement(Writer)",
							AutoPilot4Section.ELEMENT_NAME));
			// The exception is rethrown before setIsUpdate(false) runs, so a failed write leaves
			// the update flag set.
			throw e;
		}

		// すべての子要素を出力してしまったので、Updateを無効にする
		setIsUpdate(false);

		return;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement(java.util.Properties)
	 */
	public void parseElement(Properties aAttributes) {
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios
	 * .job.body.model.base.DataObjectInterface)
	 */
	public void appendChild(DataObjectInterface aDoi) {
		if (aDoi instanceof OutputWorkFlowRef) {
			// Uses the Base setter so loading does not set the update flag. Children of other
			// types are ignored, and a second OutputWorkFlowRef replaces the first.
			setOutputWorkFlowRefBase((OutputWorkFlowRef) aDoi);

		}
	}

	public void setPath(String path) {
		mPath = path;
	}

	public String getPath() {
		return mPath;
	}

}
