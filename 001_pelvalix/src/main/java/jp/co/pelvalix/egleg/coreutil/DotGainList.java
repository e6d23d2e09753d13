package jp.co.pelvalix.egleg.coreutil;

/**
 * ドットゲインの一覧
 */
public interface DotGainList {
}
