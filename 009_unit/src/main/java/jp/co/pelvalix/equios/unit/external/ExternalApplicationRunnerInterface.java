package jp.co.pelvalix.equios.unit.external;

/**
 * 外部アプリを起動するためのOS依存メソッドを定義したInterface
 *
 */
public interface ExternalApplicationRunnerInterface {
	/**
     * 指定したUNCパスの存在チェックを行う。
     *
     * @param UNCPath 存在チェックを行うファイルのUNCパス
     * @return 指定したファイルが存在する場合はtrue(戻り値の判定でファイルが開けるかどうかは保証しない)
     */
	public boolean existsUNCPath(String UNCPath);
	
    /**
     * 指定したパスに応じてOS毎の方法で外部アプリを利用してファイルの表示を行う。
     *
     * @param filePath ファイルパス
     * @return 実行結果
     */
    public int openFile(String filePath);
    
    /**
     * 指定したパスに応じてOS毎の方法で外部アプリを利用してHTMLの表示を行う。
     *
     * @param filePath ファイルパス
     * @return 実行結果
     */
    public boolean viewHtml(String filePath);
    
    /**
     * マウントする際に必要な情報の入力用ダイアログの操作を行うオブジェクトを指定する。
     *
     * @param getter ログイン情報入力ダイアログの操作オブジェクト
     */
    public void setMountAccountGetter(MountAccountGetterInterface getter);
    
    /**
     * 指定したパスに応じてOS毎の方法でエクスプローラを起動する。
     *
     * @param path ディレクトリのフルパス
     */
    public void openExplorer(String path);
}
