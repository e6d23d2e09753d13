/*
 * Holds the two integer attributes of a FoldInfo element, FoldNo and PageNum, and has no children.
 * Values arrive in two ways: parseElement fills them through the private base setters without
 * touching the parent, while the public setters store the value and then call setIsUpdate(true) on
 * the UpdateManagerInterface given to the constructor. makeTextElement writes both values back as
 * attributes of a childless element built by JobModelUtility.createElementString. Getters and
 * output both unbox the fields, so both values must have been set or parsed before either is used.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section;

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
 * 折り（フォールディング）情報を保持するクラス
 * 
 * 
 */
public class FoldInfo implements DataObjectInterface {

    public static final String ELEMENT_NAME = "FoldInfo";

    // ===============================================================================================
    // Variables
    private static final String ATTRIBUTE_NAME_FOLD_NO = "FoldNo";
    /**
     * Stays null until setFoldNo or parseElement runs; getFoldNo and makeTextElement call intValue
     * on it and throw NullPointerException before then, and mPageNum below follows the same rule.
     */
    private Integer mFoldNo = null;

    private static final String ATTRIBUTE_NAME_PAGE_NUM = "PageNum";
    private Integer mPageNum = null;

    /**
     * Only the public setters use this; the constructor stores it as given, so a null here makes
     * setFoldNo and setPageNum throw after the value has already been stored.
     */
    private UpdateManagerInterface mUpdateManager = null;

    // ===============================================================================================
    // Methods

    /**
     * コンストラクタ
     * 引数で、UpdateManagerInterface（親オブジェクト）を受け取れないと生成できない設計としました。
     * 
     * @param aUm UpdateManagerInterface（親オブジェクト）
     */
    public FoldInfo(UpdateManagerInterface aUm) {
        mUpdateManager = aUm;
    }

    // ===============================================================================================
    //

    /**
     * 折り方を設定する。
     * 
     * @param foldNo 折り方
     */
    private void setFoldNoBase(int foldNo) {
        // Changes only the field, which is why parseElement uses it: loading existing XML does not
        // mark the parent as updated.
        mFoldNo = Integer.valueOf(foldNo);

        return;
    }

    /**
     * 折り方を設定する。
     * 
     * @param foldNo 折り方
     */
    public void setFoldNo(int foldNo) {
        // set値を保持
        setFoldNoBase(foldNo);
        // 親に更新を報知
        mUpdateManager.setIsUpdate(true);
        return;
    }

    /**
     * 折り方を取得する。
     * 
     * @return 折り方
     */
    public int getFoldNo() {
        // Throws NullPointerException if the value was never set or parsed; there is no default.
        return mFoldNo.intValue();
    }

    /**
     * 折りページ数を設定する。
     * 
     * @param pageNum 折りページ数
     */
    private void setPageNumBase(int pageNum) {
        mPageNum = Integer.valueOf(pageNum);

        return;
    }

    /**
     * 折りページ数を設定する。
     * 
     * @param pageNum 折りページ数
     */
    public void setPageNum(int pageNum) {
        // set値を保持
        setPageNumBase(pageNum);
        // 親に更新を報知
        mUpdateManager.setIsUpdate(true);
        return;
    }

    /**
     * 折りページ数を取得する。
     * 
     * @return 折りページ数
     */
    public int getPageNum() {
        return mPageNum.intValue();
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement(java.util.Properties)
     */
    public void parseElement(Properties aAttributes) {
        // FoldNo
        setFoldNoBase(Integer.parseInt(aAttributes.getProperty(ATTRIBUTE_NAME_FOLD_NO)));

        // PageNum
        setPageNumBase(Integer.parseInt(aAttributes.getProperty(ATTRIBUTE_NAME_PAGE_NUM)));
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement()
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
    public void makeTextElement(Writer aWriter) throws IOException {
        // Both attributes are always written, so a missing value throws NullPointerException here
        // instead of being left out of the XML.
        Properties attributes = new Properties();

        // 折り方を出力
        attributes.setProperty(ATTRIBUTE_NAME_FOLD_NO, Integer.toString(mFoldNo.intValue()));

        // 折りページ数を出力
        attributes.setProperty(ATTRIBUTE_NAME_PAGE_NUM, Integer.toString(mPageNum.intValue()));

        // With the child flag false, only elementStrings[0] is written below; elementStrings[1] is
        // never used.
        boolean isHaveChild = false;

        String[] elementStrings = JobModelUtility.createElementString(ELEMENT_NAME, attributes, isHaveChild);
        try {
            // 開始タグ部部分を出力
            aWriter.write(elementStrings[0]);
        } catch (IOException e) {
            // エラー処理
            e.printStackTrace();
            // The failure is logged, then rethrown so the caller still sees it.
            LoggerHolder.getLogger().error(
                    new LogMessage("IOException：" + "writing Writer failed", "makeTextElement(Writer)",
                            FoldInfo.ELEMENT_NAME));

            throw e;
        }
        return;
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios
     * .job.body.model.base.DataObjectInterface)
     */
    public void appendChild(DataObjectInterface aDoi) {
        // 何もしない
    }

}
