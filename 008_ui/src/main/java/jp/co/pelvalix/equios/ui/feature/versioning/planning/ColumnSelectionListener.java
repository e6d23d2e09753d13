/*
 * Callback that EditableHeader calls when its selected header column changes.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.planning;

/**
 * カラム選択変更リスナー
 *
 *
 */
interface ColumnSelectionListener {
    void columnSelectionChanged();
}
