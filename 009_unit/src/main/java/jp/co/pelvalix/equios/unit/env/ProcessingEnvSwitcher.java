/*
 * Builds, once per process, the URLs and root folder that depend on the system type, and hands
 * them out through a singleton. Exactly one of the two initializers must run before getInstance,
 * and a second call to either one throws. For SYSTEMTYPE_SERVER the port, color table path and
 * JobSetup path come from LegacySysMap, which therefore has to be initialized first. Other types
 * take them from FlcConfigMap or the caller and from WebDAVFolderStructure. The private setters
 * fill the instance fields, and the getters return them unchanged.
 */
package jp.co.pelvalix.equios.unit.env;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;

/**
 * システムタイプによる処理環境の切換えのためのクラス<br />
 * システムタイプ毎に異なるパラメータをこのクラスにまとめます。<br />
 *
 */
public class ProcessingEnvSwitcher {

    /**
     * ファイルパスのセパレータ文字
     */
    private static final char URL_SEPARATOR_CHAR = '/';
    
    /**
     * ProcessingEnvSwitcherのシングルトンインスタンス<br />
     */
    private static ProcessingEnvSwitcher mProcessingEnvSwitcher = null;

    /**
     * サーバのリプロURL
     */
    private String mTicketPostURL = null;
    
    /**
     * カラーリストパスURL<br />
     */
    private String mTFColorTableURL = null;
    
    /**
     * システムのルートパスです。<br />
     * エンドデバイス上のパス文字です。<br />
     */
    private String mTotalSystemRoot = null;
    
    /**
     * JobSetup URL
     */
    private String mEQJobSetupTxtURL = null;

    /**
     * サーバ用の初期化を行います。<br />
     * 
     * @param inSystemType システムタイプです。
     */
    public static void initializeForServer(int inSystemType) {
        if (null != mProcessingEnvSwitcher) {
            throw new IllegalStateException("already initialized");
        }
        // The instance is stored before its fields are filled, so if a required property is
        // missing and this method throws, getInstance still returns it with the unset fields null,
        // and a retry fails with already initialized.
        mProcessingEnvSwitcher  = new ProcessingEnvSwitcher();
        String serverURLRoot = makeServerURLRoot(FlcConfigMap.getIPAdress(), FlcConfigMap.getEQPortNo());
        String ticketPostPortNo = null;
        String jobSetupPortNo = null;
    
        // Only SYSTEMTYPE_SERVER takes this branch; every other value, client or standalone, uses
        // the else branch.
        if (inSystemType == SystemProductInfoInterface.SYSTEMTYPE_SERVER) {
            // リプロのURL（ポート番号は、LegacySysの値を使用）
            ticketPostPortNo = LegacySysMap.getPortNumber();
            if (null == ticketPostPortNo) {
                throw new IllegalStateException("not found required property");
            }
            
            // カラーテーブルURL（LegacySysの値を使用）
            String colorTbleURL = LegacySysMap.getColorTableURL();
            if (null == colorTbleURL) {
                throw new IllegalStateException("not found required property");
            }
            mProcessingEnvSwitcher.setTFColorTableURL(serverURLRoot + colorTbleURL + URL_SEPARATOR_CHAR + "TF_ColorTable.txt");

            // JobSetup URL
            String sysSystemURL = LegacySysMap.getSysSystemURL();
            if (null == sysSystemURL) {
                throw new IllegalStateException("not found required property");
            }
            // Holds the system URL path from LegacySysMap, which is later appended directly after
            // the root to give root + path + /setup/EQ_JobSetup.txt.
            jobSetupPortNo = sysSystemURL;
            
        } else {
            // リプロのURL（ポート番号は、FLcConfigMapの値を使用）
            ticketPostPortNo = FlcConfigMap.getEQPortNo();
            // JobSetup URL
            jobSetupPortNo = URL_SEPARATOR_CHAR + WebDAVFolderStructure.getPreferencePath();
            // カラーテーブルURL（WebDAVのカラーリストパスを使用）
            String colorTbleURL = WebDAVFolderStructure.getColorListPath();
            // In this branch a slash is added before the WebDAV path, unlike in the server branch.
            if (null == colorTbleURL) {
                throw new IllegalStateException("not found required property");
            }
            mProcessingEnvSwitcher.setTFColorTableURL(serverURLRoot + URL_SEPARATOR_CHAR + colorTbleURL + URL_SEPARATOR_CHAR + "TF_ColorTable.txt");
        }
        
        // リプロのURL
        String ticketPostURL = makeServerURLRoot(FlcConfigMap.getIPAdress(), ticketPostPortNo);
        mProcessingEnvSwitcher.setTicketPostURL(ticketPostURL + URL_SEPARATOR_CHAR + "flc");
        
        // システムのルートパス
        File totalSystemRoot = new File(FlcConfigMap.getSystemDir());

        // For the server type the root is one level above the system folder; for other types it is
        // the system folder itself.
        if (SystemProductInfoInterface.SYSTEMTYPE_SERVER == inSystemType) {
            totalSystemRoot = totalSystemRoot.getParentFile();
        }
        mProcessingEnvSwitcher.setTotalSystemRoot(totalSystemRoot.getAbsolutePath());
        
        // JobSetup URL
        mProcessingEnvSwitcher.setEQJobSetupTxtURL(serverURLRoot + jobSetupPortNo + URL_SEPARATOR_CHAR  + "setup" + URL_SEPARATOR_CHAR + "EQ_JobSetup.txt");

    }

    /**
     * クライアント用の初期化を行います。<br />
     * 
     * @param inSystemType システムタイプです。
     * @param inIPAdress サーバＩＰアドレス
     * @param inPort ポートアドレス
     */
    public static void initializeForClient(int inSystemType, String inIPAdress, String inPort) {
        if (null != mProcessingEnvSwitcher) {
            throw new IllegalStateException("already initialized");
        }
        mProcessingEnvSwitcher  = new ProcessingEnvSwitcher();
        // Follows the same steps as initializeForServer but uses the caller's address and port;
        // the total system root is not set here.
        String serverURLRoot = makeServerURLRoot(inIPAdress, inPort);

        String ticketPostPortNo = null;
        String jobSetupPortNo = null;
        if (inSystemType == SystemProductInfoInterface.SYSTEMTYPE_SERVER) {
            // リプロのURL（ポート番号は、LegacySysの値を使用）
            ticketPostPortNo = LegacySysMap.getPortNumber();
            if (null == ticketPostPortNo) {
                throw new IllegalStateException("not found required property");
            }
            
            // カラーテーブルURL（LegacySysの値を使用）
            String colorTbleURL = LegacySysMap.getColorTableURL();
            if (null == colorTbleURL) {
                throw new IllegalStateException("not found required property");
            }
            mProcessingEnvSwitcher.setTFColorTableURL(serverURLRoot + colorTbleURL + URL_SEPARATOR_CHAR + "TF_ColorTable.txt");

            // JobSetup URL
            String sysSystemURL = LegacySysMap.getSysSystemURL();
            if (null == sysSystemURL) {
                throw new IllegalStateException("not found required property");
            }
            jobSetupPortNo = sysSystemURL;
            
        } else {
            // リプロのURL（ポート番号は、引数の値を使用）
            ticketPostPortNo = inPort;
            // JobSetup URL
            jobSetupPortNo = URL_SEPARATOR_CHAR + WebDAVFolderStructure.getPreferencePath();
            // カラーテーブルURL（WebDAVのカラーリストパスを使用）
            String colorTbleURL = WebDAVFolderStructure.getColorListPath();
            if (null == colorTbleURL) {
                throw new IllegalStateException("not found required property");
            }
            mProcessingEnvSwitcher.setTFColorTableURL(serverURLRoot + URL_SEPARATOR_CHAR + colorTbleURL + URL_SEPARATOR_CHAR + "TF_ColorTable.txt");
        }
        
        // リプロのURL
        mProcessingEnvSwitcher.setTicketPostURL(makeServerURLRoot(inIPAdress, ticketPostPortNo));
        
        // JobSetup URL
        mProcessingEnvSwitcher.setEQJobSetupTxtURL(serverURLRoot + jobSetupPortNo + URL_SEPARATOR_CHAR  + "setup" + URL_SEPARATOR_CHAR + "EQ_JobSetup.txt");
    }
    
    /**
     * Singletonのインスタンスを取得します。
     * 
     * @return　ProcessingEnvSwitcherのインスタンス
     */
    public static ProcessingEnvSwitcher getInstance() {
        // Throws until one of the initializers has run; it never creates an instance itself.
        if (null == mProcessingEnvSwitcher) {
            throw new IllegalStateException("not initialized");
        }
        return mProcessingEnvSwitcher;
    }

    /**
     * オブジェクト生成の禁止処理です。
     */
    private ProcessingEnvSwitcher()  {
    }

    /**
     * リプロURLの取得<br />
     * 
     * @return リプロURL
     */
    public String getTicketPostURL() {
        return mTicketPostURL;
    }

    /**
     * カラーテーブルパス<br />
     * TF_ColorTable.txtのアクセスパス
     * 
     * @return カラーテーブルパス
     */
    public String getTFColorTableURL() {
        return mTFColorTableURL;
    }
    
    /**
     * 製品系のトップフォルダ<br />
     * 絶対パスで取得
     * 
     * @return 製品系のトップフォルダ
     */
    public String getTotalSystemRoot() {
        // Null when initializeForClient was used, because only initializeForServer sets it.
        return mTotalSystemRoot;
    }

    /**
     * JobSetup取得URL<br />
     * 
     * @return JobSetup取得URL
     */
    public String getEQJobSetupTxtURL() {
        return mEQJobSetupTxtURL;
    }
    
    /**
     * サーバURLのルートを作成します。
     *
     * @param inIP IPアドレス
     * @param inPortNumber ポートアドレス
     * @return サーバURLのルート
     */
    private static String makeServerURLRoot(String inIP, String inPortNumber) {
        // Same format as in LegacySysMap: no trailing slash, and a null part appears as the text
        // null.
        StringBuffer sb = new StringBuffer();
        sb.append("http://");
        sb.append(inIP);
        sb.append(':');
        sb.append(inPortNumber);
        return sb.toString();
    }
    /**
     * 内部設定用<br />
     * リプロURL
     * 
     * @param inTicketPostURL リプロURL
     */
    private void setTicketPostURL(String inTicketPostURL) {
        mTicketPostURL = inTicketPostURL;
    }
    /**
     * 内部設定用<br />
     * カラーテーブルアクセスURL
     * 
     * @param inTFColorTableURL カラーテーブルアクセスURL
     */
    private void setTFColorTableURL(String inTFColorTableURL) {
        mTFColorTableURL = inTFColorTableURL;
    }
    
    /**
     * 内部設定用<br />
     * システムのトップフォルダ
     * 
     * @param inTotalSystemRoot システムのトップフォルダ
     */
    private void setTotalSystemRoot(String inTotalSystemRoot) {
        mTotalSystemRoot = inTotalSystemRoot;
    }
    /**
     * 内部設定用<br />
     * JobSetup取得URL
     * 
     * @param inEQJobSetupTxtURL JobSetup取得URL
     */
    private void setEQJobSetupTxtURL(String inEQJobSetupTxtURL) {
        mEQJobSetupTxtURL = inEQJobSetupTxtURL;
    }
}
