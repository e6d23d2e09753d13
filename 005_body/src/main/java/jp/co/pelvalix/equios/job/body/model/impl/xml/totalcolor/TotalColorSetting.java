package jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor;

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
 * Root of the total color XML: at most one TargetColorSpec plus ordered lists of InputColorSpec
 * and OutputColorSpec. Its own flag tracks updates, and the specs created by the handler report to
 * it.
 */
public class TotalColorSetting implements RootDataObjectInterface {

	/**
	 * Element Name
	 */
	public final static String ELEMENT_NAME = "TotalColorSetting";

	/**
	 * TargetColorSpecオブジェクト
	 */
	private TargetColorSpec mTargetColorSpec = null;

	/**
	 * InputColorSpecオブジェクトのリスト
	 */
	private JOBArrayList<InputColorSpec> mInputColorSpec = new JOBArrayList<InputColorSpec>(this);

	/**
	 * OutputColorSpecオブジェクトのリスト
	 */
	private JOBArrayList<OutputColorSpec> mOutputColorSpec = new JOBArrayList<OutputColorSpec>(this);

	/**
	 * 更新フラグ
	 */
	private boolean mIsUpdate = false;

	/**
	 * XMLファイルのパス
	 */
	private String mPath;

	/**
	 * InputColorSpecオブジェクトを末尾に追加します。
	 * @param obj InputColorSpecオブジェクト
	 */
	public void addInputColorSpec(InputColorSpec obj) {
		mInputColorSpec.addUpdate(obj);
	}

	/**
	 * @param index 位置
	 * @param obj InputColorSpecオブジェクト
	 */
	public void addInputColorSpec(int index, InputColorSpec obj) {
		mInputColorSpec.addUpdate(index, obj);
	}

	/**
	 * @param index 位置
	 * @return 要求されたInputColorSpecオブジェクト
	 */
	public InputColorSpec getInputColorSpec(int index) {
		return mInputColorSpec.get(index);
	}

	/**
	 * @param index 位置
	 * @param obj InputColorSpecオブジェクト
	 * @return 置き換えたInputColorSpecオブジェクト
	 */
	public InputColorSpec setInputColorSpec(int index, InputColorSpec obj) {
		return mInputColorSpec.setUpdate(index, obj);
	}

	/**
	 * @param index 位置
	 * @return 要求されたInputColorSpecオブジェクト
	 */
	public InputColorSpec removeInputColorSpec(int index) {
		return mInputColorSpec.removeUpdate(index);
	}

	/**
	 * 保持しているすべてのInputColorSpecオブジェクトを削除します。
	 */
	public void clearInputColorSpec() {
		mInputColorSpec.clearUpdate();
	}

	/**
	 * @return InputColorSpecオブジェクトの数を返します。
	 */
	public int sizeInputColorSpec() {
		return mInputColorSpec.size();
	}

	/**
	 * OutputColorSpecオブジェクトを末尾に追加します。
	 * @param obj OutputColorSpecオブジェクト
	 */
	public void addOutputColorSpec(OutputColorSpec obj) {
		mOutputColorSpec.addUpdate(obj);
	}

	/**
	 * @param index 位置
	 * @param obj OutputColorSpecオブジェクト
	 */
	public void addOutputColorSpec(int index, OutputColorSpec obj) {
		mOutputColorSpec.addUpdate(index, obj);
	}

	/**
	 * @param index 位置
	 * @return 要求されたOutputColorSpecオブジェクト
	 */
	public OutputColorSpec getOutputColorSpec(int index) {
		return mOutputColorSpec.get(index);
	}

	/**
	 * @param index 位置
	 * @param obj OutputColorSpecオブジェクト
	 * @return 置き換えたOutputColorSpecオブジェクト
	 */
	public OutputColorSpec setOutputColorSpec(int index, OutputColorSpec obj) {
		return mOutputColorSpec.setUpdate(index, obj);
	}

	/**
	 * @param index 位置
	 * @return 要求されたOutputColorSpecオブジェクト
	 */
	public OutputColorSpec removeOutputColorSpec(int index) {
		return mOutputColorSpec.removeUpdate(index);
	}

	/**
	 * 保持しているすべてのOutputColorSpecオブジェクトを削除します。
	 */
	public void clearOutputColorSpec() {
		mOutputColorSpec.clearUpdate();
	}

	/**
	 * @return OutputColorSpecオブジェクトの数を返します。
	 */
	public int sizeOutputColorSpec() {
		return mOutputColorSpec.size();
	}

	/**
	 * 出力画像生成の際に基準となるターゲット画像のICCプロファイルの情報を設定します。
	 * 
	 * @param targetColorSpec TargetColorSpecオブジェクト
	 */
	private void setTargetColorSpecBase(TargetColorSpec targetColorSpec) {
		mTargetColorSpec = targetColorSpec;
	}

	/**
	 * 出力画像生成の際に基準となるターゲット画像のICCプロファイルの情報を設定します。
	 * 
	 * @param targetColorSpec TargetColorSpecオブジェクト
	 */
	public void setTargetColorSpec(TargetColorSpec targetColorSpec) {
		// null is accepted, and a null target is simply left out of the output.
		setTargetColorSpecBase(targetColorSpec);
		setIsUpdate(true);
	}

	/**
	 * @return 出力画像生成の際に基準となるターゲット画像のICCプロファイルの情報
	 */
	public TargetColorSpec getTargetColorSpec() {
		return mTargetColorSpec;
	}

	/**
	 * 更新フラグ
	 * 
	 * @param isUpdate 更新フラグ
	 */
	public void setIsUpdate(boolean isUpdate) {
		mIsUpdate = isUpdate;
	}

	/**
	 * 更新フラグ
	 * 
	 * @return 更新されていた場合true
	 */
	public boolean IsUpdate() {
		return getIsUpdate();
	}

	/**
	 * 更新フラグ
	 * 
	 * @return 更新フラグ
	 */
	private boolean getIsUpdate() {
		return mIsUpdate;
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

	/**
	 * @return 必要なテキストエレメントをString型で生成します。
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
		// hasChild is fixed at true, so the closing part is written even when there is no target
		// and both lists are empty.
		boolean hasChild = true;

		String[] result = JobModelUtility.createElementString(ELEMENT_NAME, null, hasChild);

		try {
			// 空の場合はスルーする
			writer.write(JobModelUtility.getXmlDeclaration());
			writer.write(result[0]);

			// Children are always written in this fixed order: the target, then all inputs, then
			// all outputs, whatever order they were added or parsed in.
			if (mTargetColorSpec != null) {
				mTargetColorSpec.makeTextElement(writer);
			}
			for (int i = 0, n = sizeInputColorSpec(); i < n; i++) {
				getInputColorSpec(i).makeTextElement(writer);
			}
			for (int i = 0, n = sizeOutputColorSpec(); i < n; i++) {
				getOutputColorSpec(i).makeTextElement(writer);
			}

			if (hasChild) {
				writer.write(result[1]);
			}
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", ELEMENT_NAME));
			throw e;
		}

		// Cleared only after every write succeeded; an IOException is rethrown first and leaves
		// the flag set.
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
		// Used while parsing, so values are stored without flagging an update. A second
		// TargetColorSpec replaces the first, and objects of any other type are ignored without
		// error.
		if (obj instanceof TargetColorSpec) {
			setTargetColorSpecBase((TargetColorSpec) obj);
		} else if (obj instanceof InputColorSpec) {
			// Plain add rather than addUpdate, so loading does not go through the update path.
			mInputColorSpec.add((InputColorSpec) obj);
		} else if (obj instanceof OutputColorSpec) {
			mOutputColorSpec.add((OutputColorSpec) obj);
		}
	}

}
