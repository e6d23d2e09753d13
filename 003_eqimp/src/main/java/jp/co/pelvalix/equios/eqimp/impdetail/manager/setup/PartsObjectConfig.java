/*
 * Wraps the resource entries for one part object type and exposes four of them, keyed
 * "InsertLayer", "LinkON", "MoveON" and "OpenURL", as typed getters and setters. Each accessor
 * finds its entry by key through getResourceEntry on first use and caches the reference in a
 * field, so later reads and writes go to that same entry object. If a key is not found the field
 * stays null and the lookup runs again on the next call. Setters write string values into the
 * entry and do nothing when it is absent. Getters turn the stored string into a Layer, boolean or
 * URL, falling back to null, false or the upper layer ID.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.setup;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.Protocol;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceEntry;

/**
 * 部品追加／変更のための部品クラスのリソースエントリの設定など<br/>
 */
public class PartsObjectConfig implements Serializable {

    /** 部品オブジェクト種別*/
    private final String objectType;

    /** URL箇所の参照 */
    private ResourceEntry openURL;

    /** インサートレイヤの参照 */
    private ResourceEntry insertLayer;

    /** リンクONの参照 */
    private ResourceEntry linkon;

    /** 部品移動ONの参照 */
    private ResourceEntry moveon;

    /** 各リソースエントリを格納 */
    private ResourceEntry[] entries;

    /**
     * コンストラクタ<br/>
     * 
     * 下記各参照は初回アクセス時にリソースエントリから取得される<br/>
     *   ・openURL <br/>
     *   ・insertLayer <br/>
     *   ・linkon <br/>
     *   ・moveon <br/>
     *   
     * @param objectType 部品オブジェクト種別
     * @param entries 各リソースエントリ
     */
    public PartsObjectConfig(String objectType, ResourceEntry[] entries) {
        this.objectType = objectType;
        // The array is kept as given and scanned by getResourceEntry, so it must be non-null with
        // non-null elements before any accessor is called.
        this.entries = entries;
    }

    /**
     * 部品オブジェクト種別取得
     * 
     * @return String 部品オブジェクト種別
     */
    public final String getObjectType() {
        return objectType;
    }

    /**
     * インサートレイヤ設定取得<br/>
     * 
     * <pre>
     * InsertLayerのエントリが存在しない場合、nullを報告する。
     * </pre>
     * 
     * @return Layer 部品レイヤ
     */
    public Layer getInsertLayer() {
        if (insertLayer == null) {
            insertLayer = getResourceEntry("InsertLayer");
        }

        // Layer.layer matches "Upper" or "Lower" ignoring case, so "lower" gives LOWER_LAYER,
        // while any other value, or null, gives null even though the entry exists.
        return (insertLayer != null)
                ? Layer.layer(insertLayer.value()) : null;
    }

    /**
     * インサートレイヤ設定取得<br/>
     * 
     * <pre>
     * InsertLayerのエントリが存在しない場合、デフォルトレイヤ（上位レイヤID）を報告する。
     * </pre>
     * 
     * @return int レイヤID
     */
    public int getInsertLayerID() {
        if (insertLayer == null) {
            insertLayer = getResourceEntry("InsertLayer");
        }

        Layer layer = (insertLayer != null) ? Layer.layer(insertLayer.value()) : null;
        // Example: value "LOWER" resolves to LOWER_LAYER and returns 1, while "Middle" resolves to
        // null and returns UPPER_LAYER_ID, 0.
        return (layer != null) ? layer.getLayerTypeInt() : Layer.UPPER_LAYER_ID;
    }

    /**
     * インサートレイヤ設定<br/>
     * 
     * <pre>
     * InsertLayerのエントリに値を設定する。
     * </pre>
     * 
     * @param layer インサートレイヤ
     */
    public void setInsertLayer(Layer layer) {
        if (insertLayer == null) {
            insertLayer = getResourceEntry("InsertLayer");
        }

        if (insertLayer != null) {
            // layer must be non-null whenever the entry exists; the shared instances store "Upper"
            // or "Lower", which getInsertLayer reads back.
            insertLayer.value(layer.getLayerTypeStr());
        }
    }

    /**
     * リンクON設定取得<br/>
     * 
     * <pre>
     * LinkONのエントリが存在しない場合、"false" を報告する。
     * </pre>
     * 
     * @return boolean "true" or "false"
     */
    public boolean isLinkON() {
        if (linkon == null) {
            linkon = getResourceEntry("LinkON");
        }

        // Boolean.valueOf is true only for "true" ignoring case, so "TRUE" gives true and "yes",
        // "1" or a null value give false.
        return (linkon != null) ? Boolean.valueOf(linkon.value()).booleanValue() : false;
    }

    /**
     * リンクON設定<br/>
     * 
     * <pre>
     * LinkONのエントリに値を設定する。
     * </pre>
     * 
     * @param link リンクON
     */
    public void setLinkON(boolean link) {
        if (linkon == null) {
            linkon = getResourceEntry("LinkON");
        }

        if (linkon != null) {
            // Stores "true" or "false", the form isLinkON parses back.
            linkon.value(String.valueOf(link));
        }
    }

    /**
     * 部品移動ON設定取得<br/>
     * 
     * <pre>
     * MoveONのエントリが存在しない場合、"false" を報告する。
     * </pre>
     * 
     * @return boolean "true" or "false"
     */
    public boolean isMoveON() {
        if (moveon == null) {
            moveon = getResourceEntry("MoveON");
        }

        // Parsed the same way as isLinkON: only "true" in any case counts as on.
        return (moveon != null) ? Boolean.valueOf(moveon.value()).booleanValue() : false;
    }

    /**
     * 部品移動ON設定<br/>
     * 
     * <pre>
     * MoveONのエントリに値を設定する。
     * </pre>
     * 
     * @param move 部品移動ON
     */
    public void setMoveON(boolean move) {
        if (moveon == null) {
            moveon = getResourceEntry("MoveON");
        }

        if (moveon != null) {
            moveon.value(String.valueOf(move));
        }
    }

    /**
     * 部品ナビゲーションファイル場所取得<br/>
     * <pre>
     * OpenURLのエントリが存在しない、値が空、またはURLとして不正な場合、null を報告する。
     * </pre>
     * 
     * @return URLファイルの場所
     */
    public URL getOpenURL() {
        if (openURL == null) {
            openURL = getResourceEntry("OpenURL");
        }

        if (openURL != null) {
            try {
                String url = openURL.value();
                // A null or empty value returns null here, before URL parsing, so nothing is
                // logged for that case.
                if (url == null || url.length() <= 0) {
                    return null;
                }
    
                return new URL(url);
            } catch (MalformedURLException e) {
                // A malformed value is logged and control falls through to return null instead of
                // throwing.
                SystemManager.log().thrown(e, "getOpenURL", getClass());
            }
        }
        return null;
    }

    /**
     * ナビゲーションファイル<br/>
     * 
     * @return File ナビゲーションファイル
     */
    public File getOpenFile() {
        // The path comes from the URL returned by getOpenURL; a null path yields a null File.
        String path = Protocol.protocol(getOpenURL()).path();
        return (path != null) ? new File(path) : null;
    }

    /**
     * 部品ナビゲーションファイル場所設定<br/>
     * <pre>
     * OpenURLのエントリに値を設定する。
     * </pre>
     * 
     * @param url ナビゲーションファイルURL
     */
    public void setOpenURL(URL url) {
        if (openURL == null) {
            openURL = getResourceEntry("OpenURL");
        }

        if (openURL != null) {
            // url must be non-null; its full external form is stored so getOpenURL can parse it
            // back into an equal URL.
            openURL.value(url.toExternalForm());
        }
    }

    /**
     * ナビゲーションファイル設定
     * 
     * @param open ナビゲーションファイル
     */
    public void setOpenFile(File open) {
        if (open != null) {
            try {
                // A null file is ignored; otherwise the file is converted to a URL and stored
                // through setOpenURL, and a conversion failure is only logged.
                setOpenURL(open.toURL());
            } catch (MalformedURLException e) {
                SystemManager.log().thrown(e, "setOpenFile(" + open + ")", getClass());
            }
        }
    }

    /**
     * リソースエントリ取得
     * 
     * @param key キー
     * @return ResourceEntry リソースエントリ
     */
    protected ResourceEntry getResourceEntry(String key) {
        // Linear scan with case-sensitive equals; with duplicate keys the first entry wins, and
        // each element's key() must be non-null.
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].key().equals(key)) {
                return entries[i];
            }
        }
        return null;
    }
}
