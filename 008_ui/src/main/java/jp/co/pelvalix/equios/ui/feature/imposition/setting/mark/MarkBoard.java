package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark;

/**
 * マークボード
 */
public interface MarkBoard {}
