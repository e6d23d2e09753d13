/*
 * Tracks which folds are selected, plus a separate anchor fold, and notifies registered listeners
 * on request. The add, remove, set and clear methods change state without notifying anyone.
 * Listeners hear nothing until dispatchSelectionEvent is called, so callers make their changes and
 * then dispatch once.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldModel.Fold;

/**
 * 折り選択モデルクラスです
 */
public class FoldSelectionModel
{
    /**
     * Listeners are called in registration order, and a listener registered twice is called twice.
     */
    private List<FoldSelectionListener> mSelectionListeners = new ArrayList<FoldSelectionListener>();

    /** 選択中の折りのアンカー折り */
    private Fold mAnchorSelFold;
    /** 選択中の折り */
    private List<Fold> mSelectFolds = new ArrayList<Fold>();

    /**
     * アンカー折りを設定します
     * 
     * @param selFold
     */
    public void setAnchorSelFold(Fold selFold) {
        this.mAnchorSelFold = selFold;
    }

    /**
     * アンカー折りを返します
     * 
     * @return
     */
    public Fold getAnchorSelFold() {
        return mAnchorSelFold;
    }

    /**
     * 選択中の折りリストを返します
     * 
     * @return
     */
    public Iterator<Fold> getSelectFolds() {
        return mSelectFolds.iterator();
    }

    /**
     * 選択中の折りリストを返します
     * 
     * @return
     */
    public Fold[] getSelectFoldsAsArray() {
        // An empty selection gives null rather than an empty array.
        Fold[] folds = null;
        if (mSelectFolds.size() > 0) {
            folds = mSelectFolds.toArray(new Fold[0]);
        }
        return folds;
    }

    /**
     * 選択中の折りをクリアします
     */
    public void clearSelection() {
        // Clearing also drops the anchor, whereas setFoldSelectoin and removeFoldSelection leave
        // the anchor as it was, even when it is no longer selected.
        mAnchorSelFold = null;
        mSelectFolds.clear();
    }

    /**
     * 選択中の折りを加えます
     * 
     * @param fold
     */
    public void addFoldSelection(Fold fold) {
        // There is no duplicate check, so a fold added twice needs two removals to leave the
        // selection.
        mSelectFolds.add(fold);
    }

    /**
     * 選択中の折りを削除します
     * 
     * @param fold
     */
    public void removeFoldSelection(Fold fold) {
        mSelectFolds.remove(fold);
    }

    /**
     * 選択中の折りを設定します
     * 
     * @param folds
     */
    public void setFoldSelectoin(Fold[] folds) {
        mSelectFolds.clear();
        for (int i = 0; folds != null && i < folds.length; i++) {
            mSelectFolds.add(folds[i]);
        }
    }

    /**
     * 選択中の折りかチェックします
     * 
     * @param fold
     * @return true:選択中の折り false:選択中の折りではない
     */
    public boolean isSelected(Fold fold) {
        if (fold == null) {
            return false;
        } else {
            // Matching is by instance, because Fold does not override equals.
            return mSelectFolds.contains(fold);
        }
    }

    /**
     * 選択イベントを飛ばします
     */
    public void dispatchSelectionEvent() {
        Fold[] folds = null;
        if (mSelectFolds.size() > 0) {
            // Listeners receive null for an empty selection, and each dispatch hands them a fresh
            // copy of the selected folds. The listener list is iterated directly, so a listener
            // must not add or remove listeners inside valueChanged.
            folds = mSelectFolds.toArray(new Fold[0]);
        }
        for (FoldSelectionListener listener : mSelectionListeners) {
            listener.valueChanged(folds);
        }
    }

    /**
     * 選択リスナーを追加します
     * 
     * @param listener
     */
    public void addFoldSelectionListener(FoldSelectionListener listener) {
        mSelectionListeners.add(listener);
    }

    /**
     * 選択リスナーを削除します
     * 
     * @param listener
     */
    public void removeFoldSelectionListener(FoldSelectionListener listener) {
        mSelectionListeners.remove(listener);
    }

}
