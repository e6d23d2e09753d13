package jp.co.pelvalix.equios.unit.env;

/**
 * SystemProductInfoインターフェース
 * 
 */
public interface SystemProductInfoInterface {
    
    /**
     * PreForm ProductFamily Code
     */
    public static final int PRODUCT_FAMILY_CODE_PREFORM = 100;

    /**
     * DFE ProductFamily Code
     */
    public static final int PRODUCT_FAMILY_CODE_DFE = 200;
    
    /**
     * CenterのProductFamily Code<br />
     */
    public static final int PRODUCT_FAMILY_CODE_CENTER = 300;

    /**
     * PreForm ProductCode
     */
    public static final int PRODUCT_CODE_PREFORM = PRODUCT_FAMILY_CODE_PREFORM + 1;
    
    /**
     * DFE ProductCode
     */
    public static final int PRODUCT_CODE_DFE = PRODUCT_FAMILY_CODE_DFE + 1;
    
    /**
     * Center ProductCode<br />
     */
    public static final int PRODUCT_CODE_CENTER = PRODUCT_FAMILY_CODE_CENTER + 1;
    
    /**
     * EQ ImpEditor ProductCode<br />
     */
    public static final int PRODUCT_CODE_IMPEDITOR = 302;
    
    /**
     * サーバ環境用
     */
    public static final int SYSTEMTYPE_SERVER = 100;
    
    /**
     * クライアント環境用
     */
    public static final int SYSTEMTYPE_CLIENT = 200;
    
    /**
     * スタンドアロンアプリ向けのクライアント環境用
     */
    public static final int SYSTEMTYPE_STANDALONEAPP = 300;    

    /**
     * 製品群のコードを取得する。
     * 
     * @return 製品群のコード
     */
    public int getSystemProductFamilyCode();
    
    /**
     * 単体製品のコードを取得する。
     * 
     * @return 単体製品のコード
     */
    public int getSystemProductCode();

    /**
     * 製品群のタイプを取得する。
     * 
     * @return 製品群のタイプ
     */
    public int getSystemType();
  }
