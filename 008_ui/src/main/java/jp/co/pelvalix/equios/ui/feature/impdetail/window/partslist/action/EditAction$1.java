/*
 * Declares an empty package-private class with no fields or methods.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action;

class EditAction$1 {
}
