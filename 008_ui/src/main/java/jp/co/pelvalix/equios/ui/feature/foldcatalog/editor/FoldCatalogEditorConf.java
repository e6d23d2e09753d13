/*
 * An empty public class with no fields or methods.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor;

public class FoldCatalogEditorConf {
}
