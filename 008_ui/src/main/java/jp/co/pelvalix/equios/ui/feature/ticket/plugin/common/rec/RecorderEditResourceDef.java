/*
 * Builds a per-file cache of visibility definitions for the recorder edit screens. For each file,
 * it keeps only the properties whose keys start with "Visibility." and groups them by the text
 * after the last dot. getInstance looks up the cache by file name, and on a miss it sets the
 * static ACTIVE_RESOURCE before calling the private constructor. The constructor runs init, which
 * reads whatever ACTIVE_RESOURCE holds at that moment, so the assignment must come first.
 * getDisplayProperties then returns the grouped definitions for one display type, or null if the
 * type is absent or null.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import jp.co.pelvalix.equios.ui.feature.ticket.util.UIProperties;
import jp.co.pelvalix.equios.ui.feature.ticket.util.UIPropertiesDocument;
import jp.co.pelvalix.equios.ui.feature.ticket.util.UIPropertiesMapper;

/**
 * このクラスは、レコーダ情報編集モデルの表示定義を管理します。<br>
 * 
 */
public class RecorderEditResourceDef {
    
    /** リソースのファイルパス定義 */
    public static final String RESOURCE_ROOT = "plugin/res/system/";
    
    /** レコーダ定義ファイル名（ファイル名のみ） */
    static public final String RECORDER_RESOURCE_NAME = 
        "sys_recordereditui.res";
    
    /** RIP-for-リコーダ定義ファイル名（ファイル名のみ） */
    static public final String RIP4REC_RESOURCE_NAME = 
        "sys_rip4receditui.res";

    /** ラベル有効/無効設定定義のプロパティ定義 */
    public static final String PREFIX_VISIBILITY = "Visibility.";
    
    /** このインスタンスで読み込み対象となる定義ファイル名 */
    private static String ACTIVE_RESOURCE = "";

    /** リソース定義ファイルマップ */
    private static Map mRecEditResMap = new HashMap();
    
    /** カテゴリ単位の表示定義マップ */
    private Map mResourceMap;
    
    /** 対象のリソース定義ファイル */
    private String mResourceFile;
    
    /**
     * 指定の表示タイプに対応する表示項目の表示定義を取得します。
     * @param type 表示タイプ
     * @return 指定の表示タイプに対応する表示項目の表示定義
     */
    protected Properties getDisplayProperties(String type) {
        // Returns null both for a null type and for a type that no key defined.
        Properties result = null;
        if(type != null){
            result = (Properties)mResourceMap.get(type);
        }
        return result;
    }
    
    /**
     * 初期化処理を行います。
     */
    protected void init() {
        // リソースを読みこむ
        UIProperties rd = UIPropertiesDocument.readFile(
            UIPropertiesMapper.getPath(RESOURCE_ROOT, ACTIVE_RESOURCE));
        // The map must exist before setup runs, because setup reads and fills it through
        // getDisplayProperties.
        mResourceMap = new HashMap();
        setup(rd.getProperties());
    }
    
    /**
     * 初期設定を行います。
     * @param p 表示定義
     */
    private void setup(Properties p) {
        // レコーダ表示真偽値定義のみ抜き出す
        Iterator iter = p.keySet().iterator();
        while (iter.hasNext()) {
            String org = (String)iter.next();
            // Only keys with the "Visibility." prefix are kept; every other property in the file
            // is ignored.
            if(isEditResourceKey(org)){
                // The type is the text after the last dot, so a key "Visibility.X.T" is grouped
                // under "T". Every prefixed key contains a dot, so the type is never null here.
                String type = getDisplayType(org);
                Properties buffer = getDisplayProperties(type);
                // The first key seen for a type creates that type's group. The full original key
                // and its value are stored, with no prefix stripped.
                if(buffer == null){
                    buffer = new Properties();
                    // 表示タイプをキーとして設定する。
                    mResourceMap.put(type, buffer);
                }
                // カテゴリ単位の表示情報定義を設定する。
                buffer.setProperty(org, p.getProperty(org));
            }
        }
    }

    /**
     * このクラスのデフォルトコンストラクタです。<br>
     */
    private RecorderEditResourceDef(){
        init();
    }

    /**
     * 指定のプロパティ名に該当する表示タイプを取得します。
     * @param key プロパティ名
     * @return 表示タイプ
     */
    private String getDisplayType(String key) {
        String result = null;
        int pos = key.lastIndexOf(".");
        if(pos != -1){
            result = key.substring(pos + 1);
        }
        return result;
    }

    /**
     * 指定のプロパティ名がレコーダ編集表示定義であるかを判断します。
     * @param key 判定対象となるプロパティ名
     * @return true：レコーダ編集表示定義、false：レコーダ編集表示定義以外
     */
    private boolean isEditResourceKey(String key) {
        // 前方一致にて判断
        return key.startsWith(PREFIX_VISIBILITY);
    }
    
    /**
     * このクラスのインスタンスを取得します。<p>
     * リソースファイル単位でのインスタンスを生成します。<br>
     * @param rscFile 読み込み対象のレコーダ編集表示定義ファイル
     * @return 指定のリソースに対応するインスタンス
     */
    protected static RecorderEditResourceDef getInstance(String rscFile) {
        // Repeated calls with the same file name return the same instance, so each file is read at
        // most once.
        RecorderEditResourceDef result = 
            (RecorderEditResourceDef)mRecEditResMap.get(rscFile);
        if(result == null){
            // 次の処理で読み込むようにリソースファイルを設定
            ACTIVE_RESOURCE = rscFile;
            result = new RecorderEditResourceDef();
            mRecEditResMap.put(rscFile, result);
        }
        return result;
    }
}
