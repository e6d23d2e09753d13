package jp.co.pelvalix.egleg.coreutil;

/**
 * DotTIFF出力のレコーダの一覧
 */
public interface DotTiffOutList {
}
