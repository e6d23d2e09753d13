package jp.co.pelvalix.egleg.coreutil;

/**
 * レコーダのSPM情報
 */
public interface IRecorderSPMInfo {
}
