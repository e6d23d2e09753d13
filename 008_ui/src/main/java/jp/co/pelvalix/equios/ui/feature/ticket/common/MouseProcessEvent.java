package jp.co.pelvalix.equios.ui.feature.ticket.common;

import java.awt.Component;
import java.awt.Point;

import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 * <pre>
 * 処理拡張を制御する TicketProcessUIEx を保持するマウスイベントクラス。
 * </pre>
 */
public class MouseProcessEvent extends MouseDispatchEvent{
    private TicketProcessUIEx m_TicketProcessUIEx;
    private int m_Id = -1;
    private int m_X = 0;
    private int m_Y = 0;
    private Point m_ContainerPoint = null;

    /**
     * コンストラクタ
     *
     * <pre>
     * つぎの引数は 以下の引数で java.awt.event.MouseEvent と共通
     *
     * source
     *   イベント発生元となるコンポーネント。
     * id
     *  イベント型。
     * when
     *  イベントが発生した時刻を示す整数値
     * modifiers
     *  Shift、Ctrl、Meta、Altなどの修飾を行ったキーおよびマウスボタンを
     *  示す整数値。
     * x
     *  発生したx座標。
     * y
     *  発生したy座標。
     * clickCount
     *  イベントに関連するクリック数。
     * popupTrigger
     *  イベントがこのプラットフォームのポップアップメニュートリガでもあるとき
     *  にtrue、ポップアップメニュートリガでないときにはfalseにする。
     * </pre>
     *
     * @param tpx 処理拡張を制御する TicketProcessUIEx
     *
     * @exception GuiException tpx が null の場合
     *
     */
    public MouseProcessEvent(Component source, int id, long when, int modifiers, int x, int y, int clickCount, boolean popupTrigger, TicketProcessUIEx tpx) throws GuiException{
        super(source, id, when, modifiers, x, y, clickCount, popupTrigger);
        // The superclass is built before this check, so a null tpx is reported only after the
        // MouseEvent exists. The cause is wrapped in a GuiException.
        if( tpx == null ){  // プログラマ向けのエラー
            throw(new GuiException(new NullPointerException(),"MouseProcessEvent","MouseProcessEvent"));
        }
        m_TicketProcessUIEx = tpx;
        // Copies of id, x and y are kept so that the overridden getters return the constructor
        // values, even if the superclass point is later translated.
        m_Id = id;
        m_X = x;
        m_Y = y;
        // getPoint returns this same Point instance on every call. A caller that changes it
        // changes what every later call sees.
        m_ContainerPoint = new Point(m_X, m_Y);
    }

    /**
     * 処理制御クラスを取得する。<br>
     * @return TicketProcessUIEx 処理制御クラス
     */
    public TicketProcessUIEx getTicketProcessUIEx(){
        return m_TicketProcessUIEx;
    }

    /**
     * イベント型のIDを取得する。<br>
     * @return id イベント型のID
     */
    public int getId(){
        return m_Id;
    }

    /**
     * X座標を取得する<br>
     * @return X座標
     */
    @Override
    public int getX(){
        return m_X;
    }

    /**
     * Y座標を取得する<br>
     * @return Y座標
     */
    @Override
    public int getY(){
        return m_Y;
    }

    /**
     * マウスカーソル位置に対応するコンテナのポイントを取得します。<br>
     * @return マウスカーソル位置に対応するコンテナのポイント
     */
    @Override
    public Point getPoint(){
        return m_ContainerPoint;
    }
}
