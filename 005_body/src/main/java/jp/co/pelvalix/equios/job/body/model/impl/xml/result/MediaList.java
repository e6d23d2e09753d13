/*
 * Models a list of media entries with two totals, nested in a document whose update manager is
 * passed in. parseElement requires TotalAmount and reads TotalSheetAmount only when present.
 * appendChild adds Media during loading, while the public setters and the Media mutators are tied
 * to the shared manager. makeTextElement writes each non-null total, then each Media in order
 * between an opening and a closing tag, and writes no XML declaration.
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

public class MediaList implements DataObjectInterface {

    /**
     * ELEMENT_NAME
     */
    public static final String ELEMENT_NAME = "MediaList";

    // Attribute名定義
    private static final String ATTRIBUTE_NAME_TOTAL_AMOUNT = "TotalAmount";
    private static final String ATTRIBUTE_NAME_TOTAL_SHEET_AMOUNT = "TotalSheetAmount";

    /**
     * Starts at 0 and is overwritten by parsing; setting it to null drops the attribute from the
     * next write.
     */
    private Double mTotalAmount = 0d; // デフォルトではDoubleオブジェクトで 0dをセット

    /** TotalSheetAmount */
    private Double mTotalSheetAmount = 0d;

    private JOBArrayList<Media> mMediaList = null;

    private UpdateManagerInterface mUpdateManager = null;

    public MediaList(UpdateManagerInterface updateManager) {
        super();
        mUpdateManager = updateManager;
        // The list shares this object's manager, so the Media mutators and the setters report to
        // one flag.
        mMediaList = new JOBArrayList<Media>(updateManager);
    }

    private void setTotalAmountBase(Double value) {
        mTotalAmount = value;
    }

    /**
     * TotalAmount を設定する
     * 
     * @param value
     */
    public void setTotalAmount(Double value) {
        setTotalAmountBase(value);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * TotalAmount を取得する
     * 
     * @return Double
     */
    public Double getTotalAmount() {
        return mTotalAmount;
    }

    /**
     * Media を追加
     * 
     * @param media
     */
    public void addMedia(Media media) {
        mMediaList.addUpdate(media);
    }

    /**
     * Media を追加
     * 
     * @param index
     * @param media
     */
    public void addMedia(int index, Media media) {
        mMediaList.addUpdate(index, media);
    }

    /**
     * Media を取得
     * 
     * @param index
     * @return Media
     */
    public Media getMedia(int index) {
        return mMediaList.get(index);
    }

    /**
     * Media を変更
     * 
     * @param index
     * @param media
     */
    public void setMedia(int index, Media media) {
        mMediaList.setUpdate(index, media);
    }

    /**
     * Media を削除
     * 
     * @param index
     * @return Media
     */
    public Media removeMedia(int index) {
        return mMediaList.removeUpdate(index);
    }

    /**
     * Media を全削除
     */
    public void clearMedia() {
        mMediaList.clearUpdate();
    }

    /**
     * Media の数を返す
     * 
     * @return サイズ
     */
    public int sizeMedia() {
        return mMediaList.size();
    }

    /**
     * Media の内容を配列で返す
     * 
     * @return media[]
     */
    public Media[] toArrayMedia() {
        // Null, not an empty array, when the list is empty.
        return 0 == sizeMedia()
                ? null
                : mMediaList.toArray(new Media[0]);
    }

    /**
     * パースした値をオブジェクトに設定
     * 
     * @param properties
     */
    public void parseElement(Properties properties) {
        // TotalAmount is required. A missing attribute makes Double.parseDouble throw
        // NullPointerException before TotalSheetAmount is read.
        setTotalAmountBase(Double.parseDouble(properties.getProperty(ATTRIBUTE_NAME_TOTAL_AMOUNT)));

        String totalSheetAmount = properties.getProperty(ATTRIBUTE_NAME_TOTAL_SHEET_AMOUNT);
        // Optional. When absent, the field keeps its 0d default, so a document without
        // TotalSheetAmount gains TotalSheetAmount="0.0" when written back.
        if (totalSheetAmount != null) {
            // Assigned directly without raising the update flag, so
            // parsing still leaves the document unmodified.
            mTotalSheetAmount = Double.parseDouble(totalSheetAmount);
        }
    }

    /**
     * XML文字列を作成
     * 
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
     * 
     * @param w 　Writerオブジェクト
     * @throws IOException
     */
    public void makeTextElement(Writer w) throws IOException {
        Properties p = new Properties();
        // Parsing always leaves both totals non-null, so these checks matter only after a setter
        // has passed null.
        if (mTotalAmount != null) {
            p.setProperty(ATTRIBUTE_NAME_TOTAL_AMOUNT, mTotalAmount.toString());
        }
        if (mTotalSheetAmount != null) {
            p.setProperty(ATTRIBUTE_NAME_TOTAL_SHEET_AMOUNT, mTotalSheetAmount.toString());
        }

        // container is true, so the closing tag is written even when the list holds no Media.
        String[] elements = JobModelUtility.createElementString(ELEMENT_NAME, p, true);

        try {

            // <MediaList>
            w.write(elements[0]);

            // Each Media writes its own self-contained element into the same Writer, in index
            // order.
            for (int i = 0, size = mMediaList.size(); i < size; i++) {
                Media media = mMediaList.get(i);
                media.makeTextElement(w);
            }

            // </MediaList>
            w.write(elements[1]);

        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed",
                    "makeTextElement(Writer)",
                    ELEMENT_NAME));
            // Logged, then rethrown; any partial output stays in the Writer.
            throw e;
        }
    }

    /**
     * 子要素をセット
     * 
     * @param dot　DataObjectInterfaceオブジェクト
     */
    public void appendChild(DataObjectInterface dot) {
        // Loading path: a plain add with a cast, so a child that is not a Media throws
        // ClassCastException.
        mMediaList.add((Media) dot);
    }

    /**
     * TotalSheetAmountを返す
     * 
     * @return totalSheetAmount
     */
    public Double getTotalSheetAmount() {
        return mTotalSheetAmount;
    }

    /**
     * TotalSheetAmountを設定する
     * 
     * @param totalSheetAmount
     */
    public void setTotalSheetAmount(Double totalSheetAmount) {
        // Unlike the other setters, this assigns the field directly rather than through a Base
        // method, but it still raises the shared flag.
        mTotalSheetAmount = totalSheetAmount;
        mUpdateManager.setIsUpdate(true);
    }

}
