package jp.co.pelvalix.equios.unit.gk.automation;

/**
 * 全てのLocalServiceの親コンポーネント<br>
 * 本クラスは派生インターフェースの共通仕様を提供することであって、
 * 制御は行わない
 *
 */
public interface ServiceIF {
}
