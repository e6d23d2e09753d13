package jp.co.pelvalix.equios.job.body.model.impl.xml.doclist;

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
 * xmlutil/modelutilsを使用し、オブジェクトへのパース、オブジェクト
 * からのXMLテキスト構築を可能にするための、XMLエレメントクラス。
 * 属性を持たないコンテナであり、int型のカウンタを持たない。
 *
 */
public class DocList implements RootDataObjectInterface {

    /**
     * ////////////////////////////////////////////////////////////////////////////
     * 定数
     * ////////////////////////////////////////////////////////////////////////////
     */
    /** エレメント名 */
    public static final String ELEMENT_NAME = "DocList";

    /**
     * ////////////////////////////////////////////////////////////////////////////
     * 変数
     * ////////////////////////////////////////////////////////////////////////////
     */
    /** 子供エレメント一覧 */
    private JOBArrayList<DocSummary> mDocSummary = null;

    /** 更新フラグ */
    private boolean mIsUpdate = false;

    /** XMLの配置フォルダのパス */
    private String mPath = null;

    /**
     * ////////////////////////////////////////////////////////////////////////////
     * コンストラクタ
     * ////////////////////////////////////////////////////////////////////////////
     */
    /** コンストラクタ */
    public DocList() {
        // The list is created once and never replaced, so mDocSummary is never null in this class.
        mDocSummary = new JOBArrayList<DocSummary>(this);
    }

    /**
     * ////////////////////////////////////////////////////////////////////////////
     * 一般操作
     * ////////////////////////////////////////////////////////////////////////////
     */

    /**
     * メソッド : setDocSummary
     * 説明 : 子供エレメントをセットする。更新フラグが更新される。
     * @param value 子供エレメント
     * @param index 設定する位置のインデックス
     * @return 変更前のエレメント
     */
    public DocSummary setDocSummary(int index, DocSummary value) {
        return mDocSummary.setUpdate(index, value);
    }

    /**
     * メソッド : addDocSummary
     * 説明 : 子供エレメント群の末尾に追加する。更新フラグが更新される。
     * @param value 子供エレメント
     */
    public void addDocSummary(DocSummary value) {
        mDocSummary.addUpdate(value);
    }

    /**
     * メソッド : addDocSummary
     * 説明 : 子供エレメント群のインデックス指定位置以降に追加する。更新フラグが更新される。
     * @param index インデックス
     * @param value 子供エレメント
     */
    public void addDocSummary(int index, DocSummary value) {
        mDocSummary.addUpdate(index, value);
    }

    /**
     * メソッド : removeDocSummary
     * 説明 : 子供エレメント群のインデックス指定位置を削除する。
     * @param index インデックス
     * @return 取り出された子供エレメント
     */
    public DocSummary removeDocSummary(int index) {
        return mDocSummary.removeUpdate(index);

    }

    /**
     * メソッド : clearDocSummary
     * 説明 : 子供エレメント群をクリアする。
     */
    public void clearDocSummary() {
        mDocSummary.clearUpdate();
    }

    /**
     * メソッド : sizeDocSummary
     * 説明 : 子供エレメントの数を取得する。
     * @return 子供エレメントの数
     */
    public int sizeDocSummary() {
        return mDocSummary.size();
    }

    /**
     * メソッド : getDocSummary
     * 説明 : 子供エレメントを取得する。
     * @param index インデックス
     * @return 取得された子供エレメント
     */
    public DocSummary getDocSummary(int index) {
        return mDocSummary.get(index);
    }

    /**
     * メソッド : getDocSummaryArray
     * 説明 : 保持する全子エレメントを配列で取得する
     * @return 子エレメント配列
     */
    public DocSummary[] getDocSummaryArray() {
        // Returns null, not an empty array, when there are no children, so callers must check for
        // null before using the result.
        DocSummary[] docSummarys = null;

        if (0 < mDocSummary.size()) {
            docSummarys = mDocSummary.toArray(new DocSummary[0]);
        }
        return docSummarys;
    }

    /**
     * メソッド : moveDocSummary
     * 説明 : 子エレメントを指定位置へ移動する。
     * 移動元と移動先が同じ場合は何もせず。
     * 引数が不正な場合はログ出力
     * @param index1 移動元インデックス
     * @param index2 移動先インデックス
     * @return 引数が正しい場合は、true
     */
    public boolean moveDocSummary(int index1, int index2) {
        final String METHODNAME = "moveDocSummary(int,int)";
        boolean result = true;

        final int size = sizeDocSummary();
        // Both indices must lie in 0..size-1. On failure nothing moves and false is returned.
        // Equal indices return true with only a warning and leave the flag unchanged.
        if (0 > index1 || 0 > index2 || size <= index1 || size <= index2) {
            // 引数不正
            LoggerHolder.getLogger().error(
                            new LogMessage("invalid argument", METHODNAME,
                                    ELEMENT_NAME));
            result = false;
        } else if (index1 == index2) {
            // 同じ位置
            LoggerHolder.getLogger().warning(
                            new LogMessage("same position", METHODNAME,
                                    ELEMENT_NAME));
        } else {
            // The element is removed first, so index2 is its final position in the shortened list.
            // For example, [A,B,C] moved (0,2) becomes [B,C] and then [B,C,A].
            final DocSummary temp = mDocSummary.remove(index1);
            mDocSummary.add(index2, temp);
            // Plain remove and add are used here instead of the update variants, so the update
            // flag is set explicitly.
            setIsUpdate(true);
        }

        return result;
    }

    /**
     *  更新フラグを返す。
     *  @return true if updated
     */
    public boolean IsUpdate() {
        return getIsUpdate();
    }

    /**
     *  更新フラグのセット
     * @param isupdate true if updated.
     */
    public void setIsUpdate(boolean isupdate) {
        this.mIsUpdate = isupdate;
    }

    private boolean getIsUpdate() {
        return this.mIsUpdate;
    }

    /**
     *  テキスト作成なんだけど、RootObjectしかつくらないから、こっちの方がわかりやすいかな
     *
     *  @return 出力文字列.
     *  @throws IOException 書き出し失敗
     *  @exception IOException 書き出し失敗
     */
    public String makeTextElement() throws IOException {
        // This overload produces the full text, including the XML declaration.
        StringWriter out = new StringWriter();
        makeTextElement(out);
        return out.toString();
    }

    /**
     * メソッド : makeTextElement
     * 説明 : テキストを作成して、writerに書き込む。
     * 　XML宣言とエレメントのタグ
     *
     * @param writer XMLテキスト出力ストリーム
     * @throws IOException 書き出し失敗
     */
    public void makeTextElement(Writer writer) throws IOException {
        // 子エレメントがあればtrue
        final int size = sizeDocSummary();
        boolean elementFlg = (0 < size);

        // エレメントタグ文字列取得
        String[] elementTag = JobModelUtility.createElementString(ELEMENT_NAME,
                null, elementFlg);
        try {
            // ヘッダのXML宣言時出力
            writer.write(JobModelUtility.getXmlDeclaration());

            // startタグ
            writer.write(elementTag[0]);

            // The end tag is written only when there are children. With no children, only
            // elementTag[0] follows the XML declaration.
            if (elementFlg) {
                for (int i = 0; i < size; i++) {
                    mDocSummary.get(i).makeTextElement(writer);
                }
                // endタグ
                writer.write(elementTag[1]);
            }
        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                            new LogMessage("IOException：writing Writer failed",
                                    "makeTextElement(Writer)", ELEMENT_NAME));
            throw e;
        }

        // The flag is cleared only after the whole text is written. On IOException the exception
        // is rethrown before this line, so the object stays marked as updated.
        setIsUpdate(false);
    }

    /**
     * メソッド : parseElement
     * 説明 : 属性を持たないため、何もしない。
     *
     * @param props 初期化データプロパティクラス
     */
    public void parseElement(Properties props) {
    }

    /**
     * メソッド : appendChild
     * 説明 : SAXパーサのハンドラとして動くインターフェースとして使用される。
     * 子供エレメントを末尾に追加する。更新フラグは更新されない。
     * @param dataObj 子供エレメント
     */
    public void appendChild(DataObjectInterface dataObj) {
        // Plain add is used, so children appended during parsing do not set the update flag.
        // Anything other than a DocSummary fails the cast here.
        mDocSummary.add((DocSummary) dataObj);
    }

    /**
     *	XMLの配置フォルダのパスを設定する。
     *  @param path 配置フォルダのパス
     */
    public void setPath(String path) {
        mPath = path;
    }

    /**
     *	XMLの配置フォルダのパスを取得する。
     *  @return パス
     */
    public String getPath() {
        return mPath;
    }
}
