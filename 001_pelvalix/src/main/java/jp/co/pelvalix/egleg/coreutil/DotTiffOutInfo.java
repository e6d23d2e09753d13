package jp.co.pelvalix.egleg.coreutil;

/**
 * DotTIFF出力のレコーダ情報
 */
public interface DotTiffOutInfo {
}
