/*
 * A NumberUp subtype that adds a private scrRibbonName string with no accessors.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data;

/**
 * ブロック<BR>
 *
 */
public class Block extends NumberUp {
    private String scrRibbonName;
}
