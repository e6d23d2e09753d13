/*
 * Root data object of a versioning-plan document. It holds three optional root attributes, one
 * MergeOption, one BaseFile and an ordered list of MergeFile entries, and it acts as the update
 * manager for all of them. The constructor creates default children bound to this object, so a
 * change through any child's public setter sets the shared mIsUpdate flag. Loading goes through
 * parseElement and appendChild, which never call setIsUpdate. makeTextElement(Writer) emits the
 * XML declaration, the opening tag, each child in a fixed order and the closing tag, and then
 * clears the flag. mPath is a separate value kept for the caller and is never written into the
 * document.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.verplan;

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
 * <VersioningPlan>ノードに対応したデータオブジェクトクラス.
 */
public class VersioningPlan implements RootDataObjectInterface {

    /**
     * エレメント名.
     */
    public static final String ELEMENT_NAME = "VersioningPlan";

    /**
     * 属性名. <br>対応属性：TargetProductName
     */
    private static final String ATTRIBUTE_NAME_TARGET_PRODUCT_NAME = "TargetProductName";

    /**
     * 属性名. <br>対応属性：TargetSectionNumber
     */
    private static final String ATTRIBUTE_NAME_TARGET_SECTION_NUMBER = "TargetSectionNumber";

    /**
     * 属性名. <br>対応属性：PageNumber
     */
    private static final String ATTRIBUTE_NAME_PAGE_NUMBER = "PageNumber";

    /**
     * <VersioningPlan>エレメントに存在する属性値の格納先.
     */
    private String mTargetProductName;

    /**
     * <VersioningPlan>エレメントに存在する属性値の格納先.
     */
    private Integer mTargetSectionNumber;

    /**
     * <VersioningPlan>エレメントに存在する属性値の格納先.
     */
    private Integer mPageNumber;

    /**
    * 子オブジェクト.
    */
    private MergeOption mMergeOption = null;

    /**
    * 子オブジェクト.
    */
    private BaseFile mBaseFile = null;

    /**
    * 子オブジェクト.
    */
    private JOBArrayList<MergeFile> mMergeFile = null;

    /**
    * 更新有無フラグ.
    */
    private boolean mIsUpdate = false;

    /**
     * ファイルパス.<br>
     * nullを許す.<br>
     */
    private String mPath = null;

    /**
     * コンストラクタ.
     */
    public VersioningPlan() {
        // Each default child gets this object as its update manager. appendChild replaces the
        // MergeOption and BaseFile with appended ones, so these defaults remain only when no such
        // element is appended.
        mMergeOption = new MergeOption(this);
        mBaseFile = new BaseFile(this);
        mMergeFile = new JOBArrayList<MergeFile>(this);
    }

    /**
     * 以下、各フィールドのアクセサメソッド.
     * 各フィールドのget/setメソッド、フィールドの数に応じたArrayListのget/setメソッドです.<br>
     */

    /**
     * 対象製品名(部品)
     * @param pTargetProductName 設定 (読み込み・書き出し時使用)
     */
    private void setTargetProductNameBase(String pTargetProductName) {
        mTargetProductName = pTargetProductName;
    }

    /**
     * 対象製品名設定<br>
     */
    public void setTargetProductName(String pTargetProductName) {
        setTargetProductNameBase(pTargetProductName);
        setIsUpdate(true);
    }

    /**
     * 対象製品名取得.
     *
     * @return プロパティ値<br>
     */
    public String getTargetProductName() {
        return mTargetProductName;
    }

    /**
     * 対象セクション番号(部品)
     * @param pTargetSectionNumber 設定 (読み込み・書き出し時使用)
     */
    private void setTargetSectionNumberBase(Integer pTargetSectionNumber) {
        mTargetSectionNumber = pTargetSectionNumber;
    }

    /**
     * 対象セクション番号設定<br>
     */
    public void setTargetSectionNumber(Integer pTargetSectionNumber) {
        setTargetSectionNumberBase(pTargetSectionNumber);
        setIsUpdate(true);
    }

    /**
     * 対象セクション番号取得.
     *
     * @return プロパティ値<br>
     */
    public Integer getTargetSectionNumber() {
        return mTargetSectionNumber;
    }

    /**
     * ページ番号設定(部品)
     * @param pPageNumber 設定 (読み込み・書き出し時使用)
     */
    private void setPageNumberBase(Integer pPageNumber) {
        mPageNumber = pPageNumber;
    }

    /**
     * ページ番号設定<br>
     */
    public void setPageNumber(Integer pPageNumber) {
        setPageNumberBase(pPageNumber);
        setIsUpdate(true);
    }

    /**
     * ページ番号取得.
     *
     * @return プロパティ値<br>
     */
    public Integer getPageNumber() {
        return mPageNumber;
    }

    /**
     * 結合時のオプション設定(部品)
     * @param pMergeOption 設定 (読み込み・書き出し時使用)
     */
    private void setMergeOptionBase(MergeOption pMergeOption) {
        // Replacing a child does not rebind its update manager, so a MergeOption created for
        // another owner keeps flagging that owner.
        mMergeOption = pMergeOption;
    }

    /**
     * 子オブジェクトを設定する.
     *
     * @param pMergeOption 設定する子オブジェクト.
     */
    public void setMergeOption(MergeOption pMergeOption) {
        setMergeOptionBase(pMergeOption);
        setIsUpdate(true);
    }

    /**
     * 結合時のオプション取得.
     *
     * @return プロパティ値<br>
     */
    public MergeOption getMergeOption() {
        return mMergeOption;
    }

    /**
     * 正版ファイル情報設定(部品)
     * @param pBaseFile 設定 (読み込み・書き出し時使用)
     */
    private void setBaseFileBase(BaseFile pBaseFile) {
        mBaseFile = pBaseFile;
    }

    /**
     * 子オブジェクトを設定する.
     *
     * @param pBaseFile 設定する子オブジェクト.
     */
    public void setBaseFile(BaseFile pBaseFile) {
        setBaseFileBase(pBaseFile);
        setIsUpdate(true);
    }

    /**
     * 正版ファイル情報取得.
     *
     * @return プロパティ値<br>
     */
    public BaseFile getBaseFile() {
        return mBaseFile;
    }

    /**
     * プロパティに設定されているArrayListに、インデックス0 から順に入っている値の、
     * i番目をmergeFileの値で上書きする.
     *
     * @param i インデックス.
     * @param mergeFile 設定値.
     * @return 設定以前にi番目に格納されていたMergeFile.
     */
    public MergeFile setMergeFile(int i, MergeFile mergeFile) {
        return mMergeFile.setUpdate(i, mergeFile);
    }

    /**
     * プロパティに設定されているArrayListに、mergeFileを追加する.
     *
     * @param mergeFile 設定値.
     */
    public void addMergeFile(MergeFile mergeFile) {
        mMergeFile.addUpdate(mergeFile);
    }

    /**
     * プロパティに設定されているArrayListに、i番目にmergeFileを追加する.
     *
     * @param i インデックス.
     * @param mergeFile 設定値.
     */
    public void addMergeFile(int i, MergeFile mergeFile) {
        mMergeFile.addUpdate(i, mergeFile);
    }

    /**
     * プロパティに設定されているArrayListの、i番目の値を削除する.
     *
     * @param i インデックス.
     * @return 削除以前にi番目に格納されていたMergeFile.
     */
    public MergeFile removeMergeFile(int i) {
        return mMergeFile.removeUpdate(i);
    }

    /**
     * プロパティに設定されているArrayListをクリアする.
     */
    public void clearMergeFile() {
        mMergeFile.clearUpdate();
    }

    /**
     * プロパティに設定されているArrayListの要素数を取得する.
     *
     * @return プロパティに設定されているArrayListの要素数.
     */
    public int sizeMergeFile() {
        return mMergeFile.size();
    }

    /**
     * プロパティに設定されているArrayListに、インデックス0 から順に入っている値の、
     * i番目を取得する.
     *
     * @param i インデックス.
     * @return i番目に格納されていたMergeFile.
     */
    public MergeFile getMergeFile(int i) {
        return mMergeFile.get(i);
    }

    @Override
    public String makeTextElement() throws IOException {
        StringWriter sw = new StringWriter();
        makeTextElement(sw);
        return sw.toString();
    }

    @Override
    public void makeTextElement(Writer out) throws IOException {
        // 属性の設定を行う.
        Properties prop = new Properties();
        // Null attributes are left out of the element entirely. The leaf classes differ here: they
        // always pass their fields to Properties.
        if (null != mTargetProductName) {
            prop.setProperty(ATTRIBUTE_NAME_TARGET_PRODUCT_NAME, mTargetProductName);
        }
        if (null != mTargetSectionNumber) {
            // Integer.toString gives plain decimal text, so 3 becomes "3", which parseElement
            // reads back with Integer.parseInt.
            prop.setProperty(ATTRIBUTE_NAME_TARGET_SECTION_NUMBER, Integer.toString(mTargetSectionNumber));
        }
        if (null != mPageNumber) {
            prop.setProperty(ATTRIBUTE_NAME_PAGE_NUMBER, Integer.toString(mPageNumber));
        }

        // エレメント文字列の生成
        String[] elm = JobModelUtility.createElementString(ELEMENT_NAME, prop, true);

        try {
            // The declaration comes before the root tag and is written only here, while each child
            // writes just its own element.
            out.write(JobModelUtility.getXmlDeclaration());
            out.write(elm[0]);
            // 各フィールドのテキストファイル出力処理の呼出し.
            mMergeOption.makeTextElement(out);
            mBaseFile.makeTextElement(out);
            // MergeFile entries follow MergeOption and BaseFile in list index order, starting at
            // 0. mMergeOption and mBaseFile must be non-null at this point, so after
            // setMergeOption(null) or setBaseFile(null) the write stops with a
            // NullPointerException.
            for (int i = 0; i < sizeMergeFile(); i++) {
                mMergeFile.get(i).makeTextElement(out);
            }
            // 未出力のelm[1]のエレメントはエレメント名部分のみ.
            out.write(elm[1]);
        } catch (IOException e) {
            e.printStackTrace();

            LoggerHolder.getLogger().error(
              new LogMessage("IOException：writing Writer failed",
                "makeTextElement(Writer)", ELEMENT_NAME));

            // Rethrowing skips the flag reset below, so after a failed write the object still
            // reports itself as updated.
            throw e;
        }
        // ファイル出力後、更新を行っていない状態にする.
        setIsUpdate(false);
    }

    @Override
    public void parseElement(Properties prop) {
        // Only attributes that are present overwrite fields. A missing attribute keeps the field's
        // current value, which is null on a fresh object.
        String value = prop.getProperty(ATTRIBUTE_NAME_TARGET_PRODUCT_NAME);
        if (null != value) {
            setTargetProductNameBase(value);
        }
        value = prop.getProperty(ATTRIBUTE_NAME_TARGET_SECTION_NUMBER);
        if (null != value) {
            // Integer.parseInt accepts only decimal integer text such as "12". Text like "12a" or
            // "" throws NumberFormatException out of parseElement, after any earlier fields in
            // this method have already been set.
            setTargetSectionNumberBase(Integer.parseInt(value));
        }
        value = prop.getProperty(ATTRIBUTE_NAME_PAGE_NUMBER);
        if (null != value) {
            setPageNumberBase(Integer.parseInt(value));
        }
    }

    @Override
    public void appendChild(DataObjectInterface object) {
        // サブエレメントの判定
        if (object instanceof MergeOption) { // MergeOptionエレメントの場合.
            // Replaces the default child created by the constructor. If a MergeOption or BaseFile
            // element appears more than once, only the last one appended is kept, while each
            // MergeFile is added to the list.
            mMergeOption = (MergeOption) object;
        } else if (object instanceof BaseFile) { // BaseFileエレメントの場合.
            mBaseFile = (BaseFile) object;
        } else if (object instanceof MergeFile) { // MergeFileエレメントの場合.
            // Uses the list's plain add, unlike addMergeFile, which goes through addUpdate. Any
            // other object type matches none of the branches and is ignored.
            mMergeFile.add((MergeFile) object);
        }
    }

    @Override
    public boolean IsUpdate() {
        // Reports the flag set by the child setters and by the public setters here, and cleared by
        // a successful makeTextElement(Writer).
        return getIsUpdate();
    }

    /**
     * 更新を行っているか否かを取得する.
     *
     * @return 更新を行っている場合はtrue、更新を行っていない場合はfalse.
     */
    private boolean getIsUpdate() {
        return mIsUpdate;
    }

    /**
     * 更新を行ったか否かを設定する.
     *
     * @param isUpdate 更新を行った場合はtrue、更新を行っていない場合はfalse.
     */
    public void setIsUpdate(boolean isUpdate) {
        // Public because each child calls it through its update-manager reference. A caller can
        // also use it to clear the flag without writing.
        mIsUpdate = isUpdate;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    @Override
    public void setPath(String pPath) {
        // Changing the path neither sets the update flag nor changes the written text, and null is
        // allowed.
        mPath = pPath;
    }
}
