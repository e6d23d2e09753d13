/*
 * Holds the state of the hot folder ticket dialog: the ticket process list, property name,
 * comments, created and modified values, color order, property type and owner window. Setters
 * store a value and call the inherited notifyObserver so listeners can react. A null argument to
 * the list, color order, created or modified setter is ignored and sends no notification. Adding
 * or removing a single ticket process edits the stored list in place and notifies no one.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import java.awt.Window;
import java.util.Vector;

import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.AbstractJobModel;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate.PlateData;

/**
 * チケット作成Model
 */
public class HotFolderPropertyModel extends AbstractJobModel {

    /** チケットプロセスUIのVector */
    private Vector m_TicketUIEx;

    /** プロパティ名 */
    private String m_PropName;

    /** Comments */
    private String m_Comments;

    /** Created */
    private Long m_Created;

    /** Modified */
    private Long m_Modified;

    /** 色順 */
    private PlateData[] m_ColorOrder;

    /** プロパティタイプ */
    private int m_Type;

    /** 親ウィンドウ */
    private Window m_Owner;

    /**
     * コンストラクタ
     *
     * @param parent 親Window
     */
    public HotFolderPropertyModel(Window parent) {
        // Only the owner is set here. Every other field stays null or zero until its setter runs.
        m_Owner = parent;
    }

    /**
     * @return m_TicketUIEx
     */
    public Vector getTicketProcessUIEx() {
        return m_TicketUIEx;
    }

    /**
     * @return m_PropName
     */
    public String getPropName() {
        return m_PropName;
    }

    /**
     * @return m_Comments
     */
    public String getComments() {
        return m_Comments;
    }

    /**
     * @return m_Created
     */
    public Long getCreated() {
        return m_Created;
    }

    /**
     * @return m_Modified
     */
    public Long getModified() {
        return m_Modified;
    }

    /**
     * @return m_ColorOrder
     */
    public PlateData[] getColorOrder() {
        return m_ColorOrder;
    }

    /**
     * @return m_Type
     */
    public int getType() {
        return m_Type;
    }

    /**
     * プロパティ名をセットする
     *
     * @param name プロパティ名
     */
    public void setPropName(String name) {
        m_PropName = name;
        notifyObserver();
    }

    /**
     * Commentsをセットする
     *
     * @param com Comments
     */
    public void setComments(String com) {
        m_Comments = com;
        notifyObserver();
    }

    /**
     * Createdをセットする
     *
     * @param cre Created
     */
    public void setCreated(String cre) {
        if (cre == null) {
            return;
        }
        // A non-numeric string such as "12a" makes Long.valueOf fail, so the previous value is
        // kept, but observers are still notified below.
        try {
            m_Created = Long.valueOf(cre);
        } catch (NumberFormatException nfe) {
        }
        notifyObserver();
    }

    /**
     * Modifiedをセットする
     *
     * @param mod Modified
     */
    public void setModified(String mod) {
        // Works like setCreated: a null argument is ignored silently, and an unparsable string
        // keeps the old value but still notifies.
        if (mod == null) {
            return;
        }
        try {
            m_Modified = Long.valueOf(mod);
        } catch (NumberFormatException nfe) {
        }
        notifyObserver();
    }

    /**
     * Ticket処理情報をセットする
     *
     * @param list Ticket処理情報
     */
    public void setProcessList(Vector<TicketProcessUIEx> list) {
        if (list == null) {
            return;
        }
        // The caller's Vector is stored by reference, so later add and remove calls change that
        // same list.
        m_TicketUIEx = list;
        notifyObserver();
    }

    /**
     * 追加したい Ticket についての情報を追加する
     *
     * @param ticketProcess 追加したいTicket処理情報
     */
    public void addTicketProcessUIEx(TicketProcessUIEx ticketProcess) {
        // Requires an earlier non-null setProcessList call. Until then the list is null and add
        // throws NullPointerException. No observer is notified.
        m_TicketUIEx.add(ticketProcess);
    }

    /**
     * 削除したい Ticket についての情報を削除する
     *
     * @param ticketProcess 削除したいTicket処理情報
     */
    public void removeTicketProcessUIEx(TicketProcessUIEx ticketProcess) {
        // Vector.remove drops the first matching element. If the element is absent, the list is
        // unchanged. No observer is notified.
        m_TicketUIEx.remove(ticketProcess);
    }

    /**
     * 色順をセットする
     *
     * @param colorOrder 色順
     */
    public void setColorOrder(PlateData[] colorOrder) {
        if (colorOrder == null) {
            return;
        }
        m_ColorOrder = colorOrder;
        notifyObserver();
    }

    /**
     * プロパティタイプをセットする
     *
     * @param type プロパティタイプ
     */
    public void setType(int type) {
        m_Type = type;
        notifyObserver();
    }

    /**
     * @return m_Owner
     */
    public Window getOwner() {
        return m_Owner;
    }
}
