/*
 * Holds the root OutputSetting element of a reprint job: three attributes, at most one each of
 * Dimension, PrintCondition and MISDetails children, the job file path and a local update flag.
 * Public setters store through a private ...Base setter and then raise the flag. parseElement and
 * appendChild fill the object from parsed input without raising it. makeTextElement writes an XML
 * declaration, the element's opening text, each present child in a fixed order and the closing
 * text, then clears the flag once all writes succeed.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting;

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
 * 再印刷機能用JOBに定義された「OutputSetting」要素クラス
 */
public class OutputSetting implements RootDataObjectInterface{

	/* 要素名称 */
	public static final String ELEMENT_NAME = "OutputSetting";
	/* 属性名称 */
	private static final String ATTRIBUTE_NAME_FINAL_TARGET = "FinalTarget";
	private static final String ATTRIBUTE_NAME_PROCESS_TYPE = "ProcessType";
	private static final String ATTRIBUTE_NAME_PROCESS_SUB_TYPE = "ProcessSubType";

    /* 属性値(FinalTarget) */
    public static final String ENUM_FINAL_TARGET_FILE_OUT = "FileOut";
    /**
     * Named values for FinalTarget; nothing in this class checks the stored value against them, so
     * setFinalTarget accepts any string.
     */
    public static final String ENUM_FINAL_TARGET_PRINT_OUT = "PrintOut";

	/* 属性値 */
	private String mFinalTarget;		//出力処理先
	/**
	 * null means the attribute is left out when writing, and the field keeps its value when parsed
	 * input lacks the attribute.
	 */
	private String mProcessType = null;				//処理タイプ
	private String mProcessSubType = null;			//処理サブタイプ

	/* 子要素の型 */
	private Dimension mDimension = null;
	/**
	 * Each child slot holds one object; a later appendChild of the same type replaces the earlier
	 * one.
	 */
	private PrintCondition mPrintCondition = null;

	/* 追加情報 */
	private boolean mIsUpdate = false;  //更新フラグ
	/**
	 * Kept for callers only; it is not written into the element text.
	 */
	private String mPath;               //XMLファイルパス情報
    private MISDetails mMisDetails;

	/**
	 * 属性値(FinalTarget)
	 * 		出力処理先をセットします.
	 * @param String
	 */
	private void setFinalTargetBase(String finalTarget) {
		mFinalTarget = finalTarget;
	}

	/**
	 * 属性値(FinalTarget)
	 * 		出力処理先をセットします.
	 * @param String
	 */
	public void setFinalTarget(String finalTarget) {
		// Goes through the Base setter and then marks the object changed; parseElement calls the
		// Base setter alone, so loading values does not count as a change.
		setFinalTargetBase(finalTarget);
		setIsUpdate(true);
	}

	/**
	 * 属性値(FinalTarget)
	 * 		出力処理先を取得します.
	 * @return String
	 */
	public String getFinalTarget() {
		return mFinalTarget;
	}

	/**
	 * 属性値(process_type)
	 * 処理タイプをセットします.
	 * @param String
	 */
	private void setProcessTypeBase(String processType) {
		mProcessType = processType;
	}

	/**
	 * 属性値(process_type)
	 * 処理タイプをセットします.
	 * @param String
	 */
	public void setProcessType(String processType) {
		setProcessTypeBase(processType);
		setIsUpdate(true);
	}

	/**
	 * 属性値(process_type)
	 * 処理タイプを取得します.
	 * @return String
	 */
	public String getProcessType() {
		return mProcessType;
	}

	/**
	 * 属性値(process_sub_type)
	 * 処理サブタイプをセットします.
	 * @param String
	 */
	private void setProcessSubTypeBase(String processSubType) {
		mProcessSubType = processSubType;
	}

	/**
	 * 属性値(process_sub_type)
	 * 処理サブタイプをセットします.
	 * @param String
	 */
	public void setProcessSubType(String processSubType) {
		setProcessSubTypeBase(processSubType);
		setIsUpdate(true);
	}

	/**
	 * 属性値(process_sub_type)
	 * 処理サブタイプを取得します.
	 * @return String
	 */
	public String getProcessSubType() {
		return mProcessSubType;
	}


	/**
	 * ページサイズ情報を取得します.
	 * @return dimension ページサイズ情報
	 */
	public Dimension getDimension() {
		return mDimension;
	}

	/**
	 * ページサイズ情報を設定します.
	 * @param dimension ページサイズ情報
	 */
	public void setDimension(Dimension dimension) {
		setDimensionBase(dimension);
		setIsUpdate(true);
	}

	/**
	 * ページサイズ情報を設定します.
	 * @param dimension ページサイズ情報
	 */
	private void setDimensionBase(Dimension dimension) {
		mDimension = dimension;
	}

	/**
	 * 印刷設定情報を取得します.
	 * @return printCondition 印刷設定情報
	 */
	public PrintCondition getPrintCondition() {
		return mPrintCondition;
	}

	/**
	 * 印刷設定情報を設定します.
	 * @param printCondition 印刷設定情報
	 */
	public void setPrintCondition(PrintCondition printCondition) {
		setPrintConditionBase(printCondition);
		setIsUpdate(true);
	}

	/**
	 * 印刷設定情報を設定します.
	 * @param printCondition 印刷設定情報
	 */
	private void setPrintConditionBase(PrintCondition printCondition) {
		mPrintCondition = printCondition;
	}

	/**
	 * 更新フラグを設定します.
	 * @param isUpdate 更新フラグ
	 */
	public void setIsUpdate(boolean isUpdate) {
		mIsUpdate = isUpdate;
	}

	/**
	 * 更新フラグを参照します.
	 * @return boolean	更新フラグ
	 */
	private boolean getIsUpdate() {
		return mIsUpdate;
	}

	/**
	 * 更新フラグを参照します.
	 * @return boolean	更新フラグ
	 */
	public boolean IsUpdate() {
		return getIsUpdate();
	}

	/**
	 * JOBファイルのパスを設定します.
	 * @param String	JOBパス
	 */
	public void setPath(String path) {
		mPath = path;
	}

	/**
	 * JOBファイルのパスを取得します.
	 * @return String JOBパス
	 */
	public String getPath() {
		return mPath;
	}

	/**
	 * MISDetailsを取得します.
	 * @return misDetails
	 */
	public MISDetails getMisDetails() {
		return mMisDetails;
	}

	/**
	 * MISDetailsを設定します.
	 * @param misDetails
	 */
	public void setMisDetails(MISDetails misDetails) {
		setMisDetailsBase(misDetails);
		setIsUpdate(true);
	}

	public void setMisDetailsBase(MISDetails misDetails) {
		mMisDetails = misDetails;
	}
	/**
	 * JOB記述要素をStringで生成します.
	 * @return String 記述文字列
	 */
	public String makeTextElement() throws IOException {
		String text = null;
		StringWriter stringWriter = new StringWriter();

		try {
			// Renders into an in-memory StringWriter; an IOException is logged with this class
			// name and rethrown, so no partial text is returned.
			this.makeTextElement(stringWriter);
			text = stringWriter.toString();

		} catch (IOException e) {
			e.printStackTrace();

			LoggerHolder.getLogger().error(
					new LogMessage("IOException",
							"makeTextElement",
							OutputSetting.class.getSimpleName()));
			throw e;
		}

		return text;
	}

    public void makeTextElement(Writer writer) throws IOException {
        Properties prop = new Properties();
        // FinalTarget is always put, and Properties rejects null values with a
        // NullPointerException, so mFinalTarget must be non-null before writing.
        prop.setProperty(ATTRIBUTE_NAME_FINAL_TARGET, mFinalTarget);
        if (mProcessType != null) {
        	prop.setProperty(ATTRIBUTE_NAME_PROCESS_TYPE, mProcessType);
        }
        if (mProcessSubType != null) {
        	prop.setProperty(ATTRIBUTE_NAME_PROCESS_SUB_TYPE, mProcessSubType);
        }
        String[] strs = null;
        boolean hasChild = false;
        // Any one present child makes the element open and later close; with none, strs[1] is
        // never written, so strs[0] alone must form the whole element.
        if (mDimension != null || mPrintCondition != null || mMisDetails != null) {
            hasChild = true;
        }

        strs = JobModelUtility.createElementString(ELEMENT_NAME, prop, hasChild);

        // The update flag is cleared after this block, so a failed write, which rethrows, leaves
        // the object still marked as changed.
        try {
            // The XML declaration comes first because this is the root element; the child classes
            // write only their own element text.
            writer.write(JobModelUtility.getXmlDeclaration());
            writer.write(strs[0]);

            // Children are written in the order Dimension, PrintCondition, MISDetails, whatever
            // order appendChild received them in.
            if (mDimension != null) {
            	mDimension.makeTextElement(writer);
            }
            if (mPrintCondition != null) {
            	mPrintCondition.makeTextElement(writer);
            }
            if (mMisDetails != null) {
            	mMisDetails.makeTextElement(writer);
            }

            if (hasChild == true) {
                // タグの終了を書き込み
                writer.write(strs[1]);
            }
        } catch (IOException e) {
            e.printStackTrace();

            LoggerHolder.getLogger().error(
                    new LogMessage("IOException",
                            "makeTextElement",
                            OutputSetting.class.getSimpleName()));
            throw e;
        }

        // 更新フラグをオフ
        setIsUpdate(false);
    }

    public void parseElement(Properties prop) {
    		// FinalTarget is taken as is, so input without it sets the field to null, while the
    		// two process types keep their earlier values when absent.
    		setFinalTargetBase(prop.getProperty(ATTRIBUTE_NAME_FINAL_TARGET));
    	//Properties.getProperty()は設定がない場合nullを返すため、その場合は設定しない
    	String processType = prop.getProperty(ATTRIBUTE_NAME_PROCESS_TYPE);
    	if (processType != null) {
    		setProcessTypeBase(processType);
    	}
    	String processSubType = prop.getProperty(ATTRIBUTE_NAME_PROCESS_SUB_TYPE);
    	if (processSubType != null) {
    		setProcessSubTypeBase(processSubType);
    	}
    }

    /**
     * 引数の子要素のデータをこのオブジェクト(親要素)に設定します.
     * @param doi DataObjectInterfaceオブジェクト(型はDoc内にチェックされ格納)
     */
    public void appendChild(DataObjectInterface doi) {

        // Children are matched by type; any other DataObjectInterface is ignored, and the update
        // flag is not raised in any branch.
        if (doi instanceof Dimension) {

	    	mDimension = (Dimension)doi;

        } else if (doi instanceof PrintCondition) {

	    	mPrintCondition = (PrintCondition)doi;

        } else if (doi instanceof MISDetails) {

        	mMisDetails = (MISDetails)doi;
        }
    }
}
