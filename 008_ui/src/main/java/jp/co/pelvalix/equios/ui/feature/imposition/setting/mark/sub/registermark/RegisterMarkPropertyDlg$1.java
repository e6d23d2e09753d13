/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.registermark;

class RegisterMarkPropertyDlg$1 {}
