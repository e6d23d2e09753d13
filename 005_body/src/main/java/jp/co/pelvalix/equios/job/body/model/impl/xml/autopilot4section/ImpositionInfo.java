/*
 * Holds an ordered list of SheetInfo children for an ImpositionInfo element that has no attributes
 * of its own. The list is a JOBArrayList built with the same UpdateManagerInterface as this
 * object; the public mutators go through its Update methods, and setSheetInfo and both
 * addSheetInfo overloads also call setIsUpdate(true) on the parent directly. appendChild uses the
 * list's plain add, which is the path used when the tree is built from XML. getTotalPageNum sums
 * every sheet's page count, and makeTextElement writes the opening tag, each sheet in list order,
 * then the closing tag.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section;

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
 * ImpositionInfoの情報を保持するクラス
 * 
 * 
 */
public class ImpositionInfo implements DataObjectInterface {

    /**
     * 要素名
     */
    public final static String ELEMENT_NAME = "ImpositionInfo";

    // ===============================================================================================
    // Variables

    private JOBArrayList<SheetInfo> mSheetInfo;

    /**
     * Parent flagged directly by setSheetInfo and addSheetInfo; a null here makes those calls
     * throw NullPointerException.
     */
    private UpdateManagerInterface mUpdateManager = null;

    // ===============================================================================================
    // Methods

    /**
     * コンストラクタ
     * 
     * @param aUm UpdateManagerInterface
     */
    public ImpositionInfo(UpdateManagerInterface aUm) {
        super();
        mUpdateManager = aUm;
        // The list is built with the same manager passed in here, so both this object and the list
        // hold the same parent.
        mSheetInfo = new JOBArrayList<SheetInfo>(aUm);
    }

    // ===============================================================================================
    //
    /**
     * 本剛丁合情報からTotalページ数を取得します。
     * 
     * @return 本剛丁合のTotalページ数
     */
    public int getTotalPageNum() {
        // Adds getPageNum of each sheet in index order; sheets of 4, 8 and 4 pages give 16, and an
        // empty list gives 0.
        int totalPageNumTemp = 0;
        for (int i = 0; i < sizeSheetInfo(); i++) {
            totalPageNumTemp = totalPageNumTemp + getSheetInfo(i).getPageNum();
        }
        return totalPageNumTemp;
    }

    /**
     * 本剛丁合情報からのシート数を取得します。
     * 
     * @return 本剛丁合情報からのシート数
     */
    public int getSheetNum() {
        return sizeSheetInfo();
    }

    /**
     * 指定したシート面情報を取得します。
     * 
     * @param index シート面情報のインデックス
     * @return 指定したシート面情報
     */
    public SheetInfo getSheetInfo(int index) {
        // No range check here; the index goes straight to the list.
        return mSheetInfo.get(index);
    }

    /**
     * 指定したシート面情報を設定します。
     * 
     * @return 前の指定したシート面情報
     */
    public SheetInfo setSheetInfo(int index, SheetInfo info) {
        // The parent is flagged before the list call, so it is already marked updated if setUpdate
        // throws.
        mUpdateManager.setIsUpdate(true);
        return mSheetInfo.setUpdate(index, info);
    }

    /**
     * シートを追加します。
     * 
     * @param info 追加するシート面情報
     */
    public void addSheetInfo(SheetInfo info) {
        mSheetInfo.addUpdate(info);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * 指定したインデックスにシートを挿入します。
     * 
     * @param index 挿入先のインデックス
     * @param info 挿入するシート面情報
     */
    public void addSheetInfo(int index, SheetInfo info) {
        mSheetInfo.addUpdate(index, info);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * 指定したシートを削除します。
     * 
     * @param index 削除するシート
     * @return 削除したシート面情報
     */
    public SheetInfo removeSheetInfo(int index) {
        // Only removeUpdate is called; unlike set and add, this method does not itself call
        // setIsUpdate on the parent, and clearSheetInfo below behaves the same way.
        return mSheetInfo.removeUpdate(index);
    }

    /**
     * すべてのシートを削除します。
     * 
     */
    public void clearSheetInfo() {
        mSheetInfo.clearUpdate();

        return;
    }

    /**
     * 保持しているSheetInfoの総数を取得します。
     * 
     * @return 保持しているSheetInfoの総数
     */
    public int sizeSheetInfo() {

        return mSheetInfo.size();
    }

    /**
     * 保持しているすべてのmSheetInfoをSheetInfo[]にして取得出来ます。
     * 
     * @return 　SheetInfo[]
     */
    public SheetInfo[] toArraySheetInfo() {

        // Returns null rather than an empty array when there are no sheets, so callers must check
        // for null.
        return 0 == this.sizeSheetInfo() ? null : mSheetInfo.toArray(new SheetInfo[0]);
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement(java.util.Properties)
     */
    public void parseElement(Properties aProperty) {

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

        Properties attributes = new Properties();

        boolean isHaveChild = false;

        // An empty list counts as no children: only the opening string is written and
        // elementStrings[1] is skipped.
        isHaveChild = sizeSheetInfo() > 0 ? true : false;

        String[] elementStrings = JobModelUtility.createElementString(ELEMENT_NAME, attributes, isHaveChild);

        try {
            // 開始タグ部部分を出力
            aWriter.write(elementStrings[0]);

            if (isHaveChild) {

                // シート面情報を出力
                for (int i = 0; i < sizeSheetInfo(); i++) {
                    // Each sheet writes itself into the same writer, so the output order matches
                    // the list order.
                    mSheetInfo.get(i).makeTextElement(aWriter);
                }

                // 終了タグ部部分を出力
                aWriter.write(elementStrings[1]);
            }

        } catch (IOException e) {
            // エラー処理
            e.printStackTrace();
            // The failure is logged, then rethrown to the caller.
            LoggerHolder.getLogger().error(
                    new LogMessage("IOException：" + "writing Writer failed", "makeTextElement(Writer)",
                            ImpositionInfo.ELEMENT_NAME));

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
        if (aDoi instanceof SheetInfo) {
            // Uses plain add rather than addUpdate and leaves the parent untouched, so building
            // from parsed XML does not flag an update.
            mSheetInfo.add((SheetInfo) aDoi);

        }
    }

}
