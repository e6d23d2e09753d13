package jp.co.pelvalix.equios.job.body.page;

/**
 * 
 * ページ番号設定用interface
 *
 */
public interface PageInterface {

	/**
     * 第1ブランチのページ数上書き
     * @param branch1st_Size
     */
    public void setBranch1st_Size(Integer branch1st_Size);
    /**
     * 第2ブランチのページ数上書き
     * @param branch2nd_Size
     */
    public void setBranch2nd_Size(Integer branch2nd_Size);

    /**
     * 第1ブランチの開始INDEXの上書き
     * @param branch1st_Index
     */
    public void setBranch1st_Index(Integer branch1st_Index);
    /**
     * 第2ブランチの開始INDEXの上書き
     * @param branch2nd_Index
     */
    public void setBranch2nd_Index(Integer branch2nd_Index);

    /**
     * 第1ブランチの開始INDEXの取得
     * @return Integer 第1ブランチの開始INDEX
     */
    public Integer getBranch1st_Index();
    /**
     * 第2ブランチの開始INDEXの取得
     * @return Integer 第2ブランチの開始INDEX
     */
    public Integer getBranch2nd_Index();



    /**
     * 第1ブランチのサイズを外から上書きされているかをしらべる。
     * @return true上書き時 / false非上書き時
     */
    boolean isBranch1st_Size();
    /**
     * 第2ブランチのサイズを外から上書きされているかをしらべる。
     * @return true上書き時 / false非上書き時
     */
    boolean isBranch2nd_Size();

    /**
     * 第1ブランチのサイズを取得する
     * @return Integer 第1ブランチのサイズ
     */
    Integer getBranch1st_Size();

    /**
     * 第2ブランチのサイズを取得する
     * @return Integer 第2ブランチのサイズ
     */
    Integer getBranch2nd_Size();

    /**
     * 第1ブランチのサイズ算出用メソッド
     * @return セクションが持つ第1ブランチのページ数
     */
    public int getCalcBranch1st_Size();
    /**
     * 第2ブランチのサイズ算出用メソッド
     * @return セクションが持つ第2ブランチのページ数
     */
    public int getCalcBranch2nd_Size();

    /**
     * 設定済みの開始INDEXとサイズをページ順序番号に反映する
     */
    public void update();

}
