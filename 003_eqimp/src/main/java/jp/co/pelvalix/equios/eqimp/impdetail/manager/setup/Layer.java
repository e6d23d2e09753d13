package jp.co.pelvalix.equios.eqimp.impdetail.manager.setup;

import java.io.Serializable;

/**
 * レイヤ情報を扱うクラス<br/>
 */
public class Layer implements Serializable {

    /** レイヤ種別（上位レイヤ） */
    public static final int UPPER_LAYER_ID = 0;

    /** レイヤ種別（下位レイヤ） */
    public static final int LOWER_LAYER_ID = 1;

    /** 上位レイヤを示す文字列 */
    public static final String UPPER = "Upper";

    /** 下位レイヤを示す文字列 */
    public static final String LOWER = "Lower";

    /** 上位レイヤインスタンス */
    public static Layer UPPER_LAYER = new Layer(UPPER);

    /** 下位レイヤインスタンス */
    public static Layer LOWER_LAYER = new Layer(LOWER);

    /** 格納している全レイヤ（Upper、Lower） */
    private static Layer[] all = {UPPER_LAYER, LOWER_LAYER};

    /** レイヤ種別文字列 */
    private String layerType;

    /**
     * コンストラクタ<br/>
     * 
     * @param layerType レイヤ種別
     */
    public Layer(String layerType) {
        this.layerType = layerType;
    }

    /**
     * レイヤインスタンス取得<br/>
     * "Upper" or "Lower" <br/>
     * 
     * @param layer レイヤ情報（文字列）
     * @return Layer 上位レイヤor下位レイヤの入ったレイヤ
     */
    public static final Layer layer(String layer) {
        // Returns one of the two shared instances, so callers may compare the result by identity.
        // Null or any text other than "Upper" or "Lower" (case ignored) gives null.
        Layer ret = null;
        for (int i = 0; i < all.length; i++) {
            ret = all[i];
            if (ret.equalsLayer(layer)) {
                return ret;
            }
        }
        return null;
    }

    /**
     * 文字列に変換
     * 
     * @return String レイヤ種別文字列
     */
    public String toString() {
        return layerType;
    }

    /**
     * レイヤ種別文字列取得
     * 
     * @return String レイヤ種別文字列
     */
    public String getLayerTypeStr() {
        return layerType;
    }

    /**
     * レイヤ種別取得（上位レイヤ：0、下位レイヤ：1）
     * 
     * @return int レイヤ種別
     */
    public int getLayerTypeInt() {
        // Any type string other than "Lower" (case ignored), including null, maps to the upper
        // layer ID 0.
        return LOWER.equalsIgnoreCase(layerType) ? LOWER_LAYER_ID : UPPER_LAYER_ID;
    }

    /**
     * レイヤ種別の格納された文字列と比較
     * 
     * @param layer 比較レイヤ情報（文字列）
     * @return boolean true：同じレイヤ種別の場合、false：異なるレイヤ種別の場合
     */
    public boolean equalsLayer(String layer) {
        // Null never matches, and case is ignored, so "upper" matches UPPER.
        return layer == null ? false : layer.equalsIgnoreCase(layerType);
    }
}
