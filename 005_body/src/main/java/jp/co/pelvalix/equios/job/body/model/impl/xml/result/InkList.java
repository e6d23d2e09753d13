/*
 * Models an ink usage list: a TotalAmount attribute and ordered Part children, nested inside a
 * larger document whose update manager is passed in. Edits through setTotal and the Part mutators
 * are tied to that shared manager. parseElement and appendChild fill the object during loading
 * without going through it. makeTextElement always writes an opening and a closing tag with each
 * Part between them, and writes no XML declaration.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.result;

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

public class InkList implements DataObjectInterface {

    /**
     * ELEMENT_NAME
     **/
    public static final String ELEMENT_NAME = "InkList";

    //Attribute名定義
    private static final String ATTRIBUTE_NAME_TOTAL = "TotalAmount";

    private double mTotal = 0;

    private JOBArrayList<Part> mPartList = null;
    /**
     * Shared with the enclosing document and with mPartList; this object keeps no update flag of
     * its own and never reads the flag.
     */
    private UpdateManagerInterface mUpdateManager = null;

    public InkList(UpdateManagerInterface updateManager) {
        super();
        mUpdateManager = updateManager;
        // The list receives the same manager, so the Part mutators below are tied to the same flag
        // that setTotal raises.
        mPartList = new JOBArrayList<Part>(updateManager);
    }


    private void setTotalBase(double value) {
        mTotal = value;
    }

    /**
     * Total を設定する
     * @param value
     */
    public void setTotal(double value) {
        setTotalBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Total を取得する
     * @return double
     */
    public double getTotal() {
        return mTotal;
    }

    /**
     * Partを追加
     * @param value
     */
    public void addPart(Part value) {
        mPartList.addUpdate(value);
    }

    /**
     * Partを追加
     * @param index
     * @param value
     */
    public void addPart(int index, Part value) {
        mPartList.addUpdate(index, value);
    }

    /**
     * Partを取得
     * @param index
     * @return value
     */
    public Part getPart(int index) {
        return mPartList.get(index);
    }

    /**
     * Partを変更
     * @param index
     * @param value
     */
    public void setPart(int index, Part value) {
        mPartList.setUpdate(index, value);
    }

    /**
     * Partを削除
     * @param index
     * @return Part
     */
    public Part removePart(int index) {
        return mPartList.removeUpdate(index);
    }

    /**
     * Partを全削除
     */
    public void clearPart() {
        mPartList.clearUpdate();
    }

    /**
     * Partの数を返す
     * @return　サイズ
     */
    public int sizePart() {
        return mPartList.size();
    }

    /**
     * Partの内容を配列で返す
     * @return Part 配列
     */
    public Part[] toArrayPart() {

        // Null, not an empty array, when there are no parts.
        Part[] partArray = 0 == sizePart() ? null : mPartList.toArray(new Part[0]);

        return partArray;
    }

    /**
     * パースした値をオブジェクトに設定
     * @param properties
     */
    public void parseElement(Properties properties) {
        // TotalAmount is required. If it is absent, Double.parseDouble receives null and throws
        // NullPointerException.
        setTotalBase(Double.parseDouble(properties.getProperty(ATTRIBUTE_NAME_TOTAL)));
    }

    /**
     * XML文字列を作成
     * @return XML文字列
     * @throws IOException
     */
    public String makeTextElement() throws IOException {
        StringWriter sw = new StringWriter();
        makeTextElement(sw);
        return sw.toString();
    }

    /**
     * XML文字列作成して、Writerにセット
     * @param w 　Writerオブジェクト
     * @throws IOException
     */
    public void makeTextElement(Writer w) throws IOException {
        Properties p = new Properties();
        // Double.toString formats the total; for example 12.5 becomes "12.5" and the default 0
        // becomes "0.0".
        p.setProperty(ATTRIBUTE_NAME_TOTAL, Double.toString(mTotal));
        // container is always true, so an empty list still gets a separate opening and closing tag
        // instead of depending on the part count.
        String[] elements = JobModelUtility.createElementString(ELEMENT_NAME, p, true);

        try {

            w.write(elements[0]);
            // Each Part writes itself into the same Writer, in index order.
            for (int i = 0, size = mPartList.size(); i < size; i++) {
                Part part = mPartList.get(i);
                part.makeTextElement(w);
            }

            w.write(elements[1]);

        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed",
                                                          "makeTextElement(Writer)",
                                                          ELEMENT_NAME));
            // Logged, then rethrown so the caller sees the failure; text already written to the
            // Writer is not undone.
            throw e;
        }

    }



    /**
     * 子要素をセット
     * @param dot　DataObjectInterfaceオブジェクト
     */
    public void appendChild(DataObjectInterface dot) {
        // Loading path: a plain add with a cast, so a child that is not a Part throws
        // ClassCastException.
        mPartList.add((Part)dot);
    }
}
