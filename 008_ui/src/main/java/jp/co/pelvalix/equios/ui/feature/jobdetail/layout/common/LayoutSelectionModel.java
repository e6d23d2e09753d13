/*
 * Holds the pages and surfaces currently selected in the layout views and notifies registered
 * PageSelectionListeners when the page selection changes. Setting, adding, removing and clearing
 * pages fire NEW, ADD, REMOVE and CLEAR events. Surface changes fire no event. Both lists stay
 * null until they are set or first added to, and the getters return the stored lists themselves,
 * so edits made through them bypass events. Listeners are called synchronously on the caller's
 * thread.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 各Layout View共通の選択情報保持Bean
 */
public class LayoutSelectionModel {

    /**
     * 選択Surfaceがないとき
     */
    public static final int ERR_SURFACE_NUMBER = -1;

    /**
     * 選択ページ集
     */
    private List<LayoutPageInfo> mSelectionPages;

    /**
     * 選択Surfaceリスト
     */
    private List<SurfaceInfo> mSelectionSurfaceInfoList;

    /**
     * ページ選択Listenerリスト
     */
    private List<PageSelectionListener> mPageSelectionListenerList = new ArrayList<PageSelectionListener>();

    /**
     * 選択Surfaceリスト取得
     *
     * @return 選択Surfaceリスト
     */
    public List<SurfaceInfo> getSelectionSurfaceInfoList() {
        // May be null; this is the live list, not a copy.
        return mSelectionSurfaceInfoList;
    }

    /**
     * 選択ページ取得
     *
     * @return 選択ページ
     */
    public List<LayoutPageInfo> getSelectionPages() {
        return mSelectionPages;
    }

    /**
     * 選択ページ設定
     * 選択イベント発生
     *
     * @param selectionPages 選択ページ
     */
    public void setSelectionPages(List<LayoutPageInfo> selectionPages) {
        // Stores the caller's list by reference, and null is accepted. A later clearPageSelection
        // empties this same list, which also empties the caller's list.
        mSelectionPages = selectionPages;
        // NEW is fired even when the list is null or unchanged.
        dispatchPageSelectionEvent(new PageSelectionEvent(this, PageSelectionEvent.PAGE_SELECT_TYPE.NEW));
    }

    /**
     * 選択Surface情報クリア処理
     * イベント発生しない
     */
    public void clearSurfaceSelection() {
        // Empties the existing list rather than dropping it, so a list handed in through
        // setSelectionSurfaceInfoList is emptied too.
        if (mSelectionSurfaceInfoList != null) {
            mSelectionSurfaceInfoList.clear();
        }
    }

    /**
     * Surface情報設定
     *
     * @param surfaceInfoList Surface情報リスト
     */
    public void setSelectionSurfaceInfoList(List<SurfaceInfo> surfaceInfoList) {
        mSelectionSurfaceInfoList = surfaceInfoList;
    }

    /**
     * Surface情報追加
     *
     * @param surfaceInfos Surface情報
     */
    public void addSelectionSurfaceInfo(SurfaceInfo surfaceInfos) {
        if (mSelectionSurfaceInfoList == null) {
            mSelectionSurfaceInfoList = new ArrayList<SurfaceInfo>();
        }
        mSelectionSurfaceInfoList.add(surfaceInfos);
    }

    /**
     * 選択解除処理
     */
    public void clearSelection() {
        // Pages are cleared first, so listeners handling the CLEAR event still see the old surface
        // selection.
        clearPageSelection();
        clearSurfaceSelection();
    }

    /**
     * 選択ページ追加
     * 選択追加イベント発生
     *
     * @param pageInfo 選択ページ追加
     */
    public void addSelectionPage(LayoutPageInfo pageInfo) {
        // Created on first add, so a model that has never had pages set works without
        // setSelectionPages.
        if (mSelectionPages == null) {
            mSelectionPages = new ArrayList<LayoutPageInfo>();
        }

        // Duplicates are not checked. Adding the same page twice leaves two entries, and one
        // removeSelectionPage call removes only the first.
        mSelectionPages.add(pageInfo);
        dispatchPageSelectionEvent(new PageSelectionEvent(this, PageSelectionEvent.PAGE_SELECT_TYPE.ADD));
    }

    /**
     * 選択ページ削除
     * 選択削除イベント発生
     *
     * @param sectionName セクション名
     * @param sigNumber サインナンバー
     * @param sheetNumber シートナンバー
     * @param pageOrder ページ順列用情報
     */
    public void removeSelectionPage(String sectionName, int sigNumber, int sheetNumber, int pageOrder) {
        if (mSelectionPages != null) {
            for (LayoutPageInfo pageInfo : mSelectionPages) {
                // The match uses LayoutPageInfo's four-field equals, so the page side plays no
                // part.
                if (pageInfo.equals(sectionName, sigNumber, sheetNumber, pageOrder)) {
                    mSelectionPages.remove(pageInfo);
                    // Stopping right after the remove avoids continuing a for-each over a list
                    // that was just changed, and limits removal to the first match.
                    break;
                }
            }
        }
        // REMOVE is fired even if nothing matched or the list is null.
        dispatchPageSelectionEvent(new PageSelectionEvent(this, PageSelectionEvent.PAGE_SELECT_TYPE.REMOVE));
    }

    /**
     * 選択ページクリア処理
     * クリアイベント発生
     */
    public void clearPageSelection() {
        // CLEAR fires only when a list exists; an empty but non-null list still fires it.
        if (mSelectionPages != null) {
            mSelectionPages.clear();
            dispatchPageSelectionEvent(new PageSelectionEvent(this, PageSelectionEvent.PAGE_SELECT_TYPE.CLEAR));
        }
    }

    /**
     * ページ選択Listener登録
     *
     * @param pageSelectionListener ページ選択Listener
     */
    public void addPageSelectionListener(PageSelectionListener pageSelectionListener) {
        // The contains check means registering a listener twice still gives one call per event.
        if (! mPageSelectionListenerList.contains(pageSelectionListener)) {
            mPageSelectionListenerList.add(pageSelectionListener);
        }
    }

    /**
     * ページ選択Listener削除
     *
     * @param pageSelectionListener ページ選択Listener
     */
    public void removePageSelectionListener(PageSelectionListener pageSelectionListener) {
        mPageSelectionListenerList.remove(pageSelectionListener);
    }

    /**
     * 選択イベント発生
     *
     * @param pageSelectionEvent ページ選択イベント
     */
    public void dispatchPageSelectionEvent(PageSelectionEvent pageSelectionEvent) {
        // Listeners are called in registration order, and each event carries this model as its
        // source.
        for (PageSelectionListener pageSelectionListener : mPageSelectionListenerList) {
            pageSelectionListener.valueChanged(pageSelectionEvent);
        }
    }
}
