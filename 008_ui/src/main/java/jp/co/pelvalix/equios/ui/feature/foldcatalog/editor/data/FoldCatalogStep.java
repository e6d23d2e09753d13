package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data;

/**
 * 折丁 折順<BR>
 *
 */
public interface FoldCatalogStep {
}
