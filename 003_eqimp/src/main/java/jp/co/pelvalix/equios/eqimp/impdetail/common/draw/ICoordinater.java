package jp.co.pelvalix.equios.eqimp.impdetail.common.draw;

import java.io.Serializable;

/**
 * 2Dグラフィックス用の座標系を定義します。<br>
 */
public interface ICoordinater extends Serializable {
}
