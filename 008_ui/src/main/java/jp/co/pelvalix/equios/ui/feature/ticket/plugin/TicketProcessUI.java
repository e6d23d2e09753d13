/*
 * Abstract base for UIs that edit ticket process parameters. Edit panels are kept as an ordered
 * name list plus a name-to-component table; addEditPanel fills them, and getContentNames and
 * getComponent read them. Tree navigation goes to a TicketAccessor set from outside. While none is
 * set, each navigation method returns null, and the branch checks built on it give false or empty
 * lists. Add, remove and move notifications are empty hooks whose checked TicketException lets an
 * override stop the step.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

import java.awt.Component;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jp.co.pelvalix.equios.ui.feature.ticket.common.help.SimpleHelp;
import jp.co.pelvalix.equios.ui.feature.ticket.common.help.SimpleHelpListener;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.resource.lang.PLangResource;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.resource.lang.PLangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.resource.system.PSysResource;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.resource.system.PSysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.util.log.LogUtilities;

/**
 * パラメータ編集用規定クラス
 *
 *
 */
public abstract class TicketProcessUI extends CommonProcessUI {

    
    // def_ticket に登録している情報
    protected Vector        m_TicketProcessUIList;

    // フロットワークパックワークフロー関係
    private TicketAccessor  m_TicketAccessor;

    /**
     * Content names in the order they were added; a name added twice appears twice.
     */
    private Vector          m_Contents          = new Vector();

    /**
     * As a Hashtable it rejects null names and panels, and a repeated name replaces the earlier
     * panel.
     */
    private Hashtable       m_EditPanels        = new Hashtable();

    /** 簡易ヘルプ */
    private SimpleHelp      m_SimpleHelp        = new SimpleHelp();

    /**
     * 実体をクローンする
     * 
     * @return TicketProcessUI
     */
    @Override
    public Object clone() {
        TicketProcessUI d = (TicketProcessUI)super.clone();
        // The clone shares the same Vector object as the original, since setTicketProcessUIList
        // stores the reference as given.
        d.setTicketProcessUIList(m_TicketProcessUIList);

        return d;
    }

    /**
     * 自身の新たなインスタンスを実体化する<br>
     * clone()にて使用します
     */
    @Override
    protected CommonProcessUI createInstance() {

        // Returns what newInstance gives, which is null unless a subclass overrides newInstance.
        return newInstance();
    }

    /**
     * 自身の新たなインスタンスを実体化する<br>
     * createInstance()にて使用します<br>
     * ※newInstanceしたものを返すように変更してください
     * 
     * @return null TicketProcessUI
     */
    protected TicketProcessUI newInstance() {

        return null;
    }

    /**
     * 編集パネルのリストを取得する<br>
     * 親のタブに表示させる名称を返します。
     * 
     * @return Vector （String）
     */
    public List getContentNames() {

        // Returns the live Vector from getContents, so changes made by the caller show up here
        // too.
        return getContents();
    }

    /**
     * 編集パネルを取得する
     * 
     * @param key
     *            編集パネルキー
     * @return Component タブにセットする場合はJPanelを返します<br>
     *         子ノードペインに表示する場合は任意のComponentを返します。
     */
    public Component getComponent(String key) {

        // An unknown name gives null; a null key makes the Hashtable throw NullPointerException.
        return (Component)getEditPanels().get(key);
    }

    /**
     * 編集パネル情報を取得する<br>
     * 親のタブに表示させる名称を返します。
     * 
     * @return Vector （String）
     */
    public Vector getContents() {

        return m_Contents;
    }

    /**
     * 編集パネル情報を取得する<br>
     * ユニークなキーによって編集パネルを取得します。
     * 
     * @return Hashtable （Key:String ,Value:Component）
     */
    public Hashtable getEditPanels() {

        return m_EditPanels;
    }

    /**
     * 編集パネル情報を追加する
     * 
     * @param contentName
     * @param panel
     */
    public void addEditPanel(String contentName, Component panel) {

        // Updates the ordered name list and the panel table together, so getContentNames and
        // getComponent see the same names.
        this.m_Contents.add(contentName);
        this.m_EditPanels.put(contentName, panel);
    }

    /**
     * TicketProcessUIリストを設定する<br>
     * サーバ（def_ticket）の情報
     * 
     * @param ticketProcessUIList
     *            サーバ（def_ticket）の情報
     */
    public void setTicketProcessUIList( Vector ticketProcessUIList ) {

        // Stores the given Vector itself, not a copy.
        this.m_TicketProcessUIList = ticketProcessUIList;
    }

    /**
     * 簡易ヘルプ用のリスナーを登録する
     * 
     * @param listener
     *            リスナー
     */
    public void addSimpleHelpListener(SimpleHelpListener listener) {

        m_SimpleHelp.addSimpleHelpListener(listener);
    }

    /**
     * 簡易ヘルプ用のリスナーを削除する
     * 
     * @param listener
     *            リスナー
     */
    public void removeSimpleHelpListener(SimpleHelpListener listener) {

        m_SimpleHelp.removeSimpleHelpListener(listener);
    }

    /**
     * 簡易ヘルプオブジェクトを取得する。
     * 
     * @return SimpleHelp 簡易ヘルプオブジェクト
     */
    public SimpleHelp getSimpleHelp() {

        return m_SimpleHelp;
    }

    /**
     * TicketProcessUIリストをゲットする<br>
     * 
     * @return Vector TicketProcessUIリスト
     * @see setTicketProcessUIList
     */
    protected Vector getTicketProcessUIList() {

        return m_TicketProcessUIList;
    }

    /**
     * ArtworkTicketに加えようとしたことを通知 例外を吐くと追加中止
     */
    public void notifyAddTicket(TicketProcessUI base) throws TicketException {

    }

    /**
     * ArtworkTicketに正常に加えられたことを通知
     */
    public void notifyAddedTicket(TicketProcessUI base) {

    }

    /**
     * ArtworkTicketから削除しようとしたことを通知 例外を吐くと削除中止
     */
    public void notifyRemoveTicket(TicketProcessUI base)
            throws TicketException {

    }

    /**
     * ArtworkTicketから正常に削除されたことを通知
     */
    public void notifyRemovedTicket(TicketProcessUI base) {

    }

    /**
     * ArtworkTicketに移動しようとしたことを通知 例外を吐くと移動中止
     */
    public void notifyMoveTicket(TicketProcessUI base) throws TicketException {

    }

    /**
     * ArtworkTicketに移動されたことを通知
     */
    public void notifyMovedTicket(TicketProcessUI base) {

    }

    /**
     * Rapiでチケットが開かれるときに通知される
     */
    public void notifyOpenTicket() {

        // The default only writes a debug log entry; notifyCloseTicket does the same.
        LogUtilities.debug(this,"notifyOpenTicket", "run");		 //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Rapiでチケットが閉じるときに通知される
     */
    public void notifyCloseTicket() {

        LogUtilities.debug(this,"notifyCloseTicket", "run");		 //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * TikcetActionに加えられようとしたことを通知 例外を吐くと追加中止
     */
    public void notifyAddAction(TicketActionUI action) throws TicketException {

    }

    /**
     * TikcetActionに正常に加えられたことを通知
     */
    public void notifyAddedAction(TicketActionUI action) {

    }

    /**
     * TikcetActionに削除されようとしたことを通知 例外を吐くと削除中止
     */
    public void notifyRemoveAction(TicketActionUI action) throws TicketException {

    }

    /**
     * TikcetActionが正常削除されたことを通知
     */
    public void notifyRemoveedAction(TicketActionUI action) {

    }

    /**
     * 指定のワークフローに加えられたTicketActionが取得される
     * 
     * @param ui
     *            指定のワークフロー
     * 
     * @return TicketActionUI[] TicketActionの配列
     */
    public TicketActionUI[] getTicketActions(TicketProcessUI ui) {

        // Reads the field directly rather than through getTicketAccessor; with no accessor set,
        // the result is null.
        if(m_TicketAccessor == null)
            return null;

        return m_TicketAccessor.getTicketActions(ui);
    }

    /**
     * @param ui
     *            TicketProcessUI
     * @return TicketProcessUI
     */
    public TicketProcessUI[] getNextTicket(TicketProcessUI ui) {

        // Going through getTicketAccessor lets a subclass change where the accessor comes from;
        // the other navigation methods do the same.
        TicketAccessor accessor = getTicketAccessor();

        if(accessor != null)
            return accessor.getNextTicket(ui);

        return null;
    }

    /**
     * @param ui
     *            TicketProcessUI
     * @return TicketProcessUI
     */
    public TicketProcessUI getPreviousTicket(TicketProcessUI ui) {

        TicketAccessor accessor = getTicketAccessor();

        if(accessor != null)
            return accessor.getPreviousTicket(ui);

        return null;
    }

    /**
     * @param ui
     *            TicketProcessUI
     * @return TicketProcessUI
     */
    public TicketProcessUI getFowardTicket(TicketProcessUI ui) {

        TicketAccessor accessor = getTicketAccessor();

        if(accessor != null)
            return accessor.getFowardTicket(ui);

        return null;
    }

    /**
     * @param ui
     *            TicketProcessUI
     * @return TicketProcessUI
     */
    public TicketProcessUI getBackwardTicket(TicketProcessUI ui) {

        TicketAccessor accessor = getTicketAccessor();

        if(accessor != null)
            return accessor.getBackwardTicket(ui);

        return null;
    }

    /**
     * @param accessor
     *            TicketAccessor
     */
    public void setTicketAccessor(TicketAccessor accessor) {

        this.m_TicketAccessor = accessor;
    }

    /**
     * @return TicketAccessor
     */
    public TicketAccessor getTicketAccessor() {

        return this.m_TicketAccessor;
    }

    /**
     * 自身が指定のtickerから見て後ろの枝であるかを調べる
     * 
     * @param ui
     *            先頭とする基点
     * @return boolean true ：指定した先頭枝からたどると、自身にたどり着く <br>
     *         false：指定した先頭枝からたどると、自身にたどり着かない
     */
    protected boolean isBackwardTicket(TicketProcessUI ui) {

        // A null start point is never a parent of this instance.
        if(ui == null)
            return false;

        TicketProcessUI next[] = getNextTicket(ui);

        if(next == null)
            return false;

        for(int i = 0; i < next.length; i++) {
            // Depth-first search that returns true as soon as this instance is a direct child or
            // lies below one. For example, with ui→[A,B] and B→[this], A's whole subtree is
            // searched first, then this is found under B. The recursion ends only if the next
            // links form no cycle.
            if(this == next[i] || (isBackwardTicket(next[i])))
                return true;
        }

        return false;
    }

    /**
     * 自身が指定のtikcetから見て前の枝であるかを調べる
     * 
     * @param ui
     *            先頭とする基点
     * @return boolean true ：自身から検索すると、指定した先頭枝にたどり着く <br>
     *         false：自身から検索すると、指定した先頭枝にたどり着かない
     */
    protected boolean isForwardTicket(TicketProcessUI ui) {

        TicketProcessUI parent = getPreviousTicket(ui);

        // Walks parent links upward starting from ui's parent. The result is true when this
        // instance is an ancestor of ui; ui itself is never compared.
        for(; parent != null; parent = getPreviousTicket(parent)) {

            if(this == parent)
                return true;

        }

        return false;
    }

    /**
     * 自身から見て前の枝となるTicketProcessUIのリストを取得します
     * 
     * @param ui
     *            取得したい枝の終点
     */
    protected List getForwardTicketList(TicketProcessUI ui) {

        List res = new ArrayList();

        TicketProcessUI prev = getPreviousTicket(ui);

        // 前方検索
        if(prev != null) {
            res.add(prev);
            // Nearest first: for ui with parent P and grandparent G, the result is [P, G].
            res.addAll(getForwardTicketList(prev));
        }

        return res;
    }

    /**
     * 自身から見て後ろの枝となるTicketProcessUIのリストを取得します
     * 
     * @param ui
     *            自身の枝へとたどる起点
     * @return TicketProcessUIの配列 2つ以上枝分かれがある場合は合流されたリストが返る
     */
    protected List getBackwardTicketList(TicketProcessUI ui) {

        List res = new ArrayList();

        TicketProcessUI[] next = getNextTicket(ui);

        if(next == null)
            return res;

        // 後ろ検索
        res.addAll(Arrays.asList(next));
        for(int i = 0; i < next.length; i++) {
            // Direct children come first, then each child's descendants in turn: ui→[A,B] with
            // A→[C] gives [A, B, C]. A node reached by two branches appears once per branch.
            res.addAll(getBackwardTicketList(next[i]));
        }

        return res;
    }

    /**
     * パーツインフォメーションファイルのURLを返す
     * 
     * @return Url
     */
    public URL getPartsInfoPath() {

        // A relative name, so Class.getResource looks in the runtime subclass's package; the
        // result is null when no such file is there.
        return getClass().getResource("partsinfo.xml");
    }

    /**
     * 編集中エラーチェック 外部からのエラーチェック用には使用しないこと
     * 
     * @param contentName
     *            setParam（）を呼び出すパネルの名前を指定します
     * 
     * @return パラメータ不正の内容を返します<br>
     *         初期化前はnullを返す
     */
    public final List getErrors(String contentName) {

        // 初期化前のエラーチェック要請に対処
        if(!isInitialize())
            return null;

        // Only the initialization check is done here. The method is final, so subclasses change
        // the check through superGetErrors.
        return superGetErrors(contentName);

    }

    /**
     * 編集中エラーチェック 外部からのエラーチェック用には使用しないこと
     * 
     * @param contentName
     *            setParam（）を呼び出すパネルの名前を指定します
     * 
     * @return パラメータ不正の内容を返します<br>
     *         問題なければnullを返す
     */

    protected List superGetErrors(String contentName) {

        // Default: no panel reports errors.
        return null;
    }

    /**
     * 固有の言語リソースを取得するために パスを取得する
     * 
     * @return String パスを取得します
     */
    protected abstract String getLangResourcePath();

    /**
     * 固有のシステムリソースを取得するために パスを取得する
     * 
     * @return String パスを取得します
     */
    protected abstract String getSysResourcePath();

    /**
     * 言語リソースの文字列を取得します
     * 
     * @return PLangResource
     */
    public final PLangResource getLangResource() {

        // Looked up on each call by the path from getLangResourcePath; getSysResource does the
        // same with getSysResourcePath.
        return PLangResourceHolder.getResource(getLangResourcePath());
    }

    /**
     * システムリソースの値を取得します
     * 
     * @return PSysResource
     */
    public final PSysResource getSysResource() {

        return PSysResourceHolder.getResource(getSysResourcePath());
    }

}
