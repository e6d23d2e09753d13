/*
 * Keeps the items that blink and, on each tick of the shared thread, switches the active ones on
 * or off together, then asks an optional repainter to redraw. Items are first registered in one
 * list, and only those also placed in the active list receive turnOn and turnOut. Start and stop
 * find the registered item by its identifier, so an item must be added before it can be started.
 * One on/off flag is shared by all active items, so they alternate in step.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.blink;

import java.util.Enumeration;
import java.util.Vector;

import jp.co.pelvalix.equios.ui.feature.ticket.common.thread.CommonThreadListener;

/**
 * 	BlinkThreadListener
 * <br>
 */
public class BlinkThreadListener implements CommonThreadListener {

    /**
     * Optional; while it is null, ticks change item state without any redraw.
     */
    private BlinkRepainter m_Repainter = null;

    //ブリンクオブジェクトのリスト
    private Vector m_BlinkerList = null;

    //アクティブブリンクオブジェクトのリスト
    private Vector m_ActiveList = null;

    //ブリンクのつけ消し判定フラグ (true = 光っている, false = 暗い)
    private boolean m_IsTurnOn = false;

    /**
     * コンストラクタ
     */
    public BlinkThreadListener(){
        m_BlinkerList = new Vector();
        m_ActiveList = new Vector();
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.ticket.common.thread.CommonThreadListener#action()
     */
    public void action(){
        // Toggling runs before the repaint so that the redraw sees the state just set.
        blink();
        repaint();
    }

    /**
     * BlinkRepainter設定
     */
    public void setRepainter( BlinkRepainter repainter ){
        m_Repainter = repainter;
    }

    /**
     * 登録
     */
    public void addBlinkListener( BlinkListener listener ){
        // Null and items already registered (compared by equals) are ignored, so repeated adds
        // leave a single entry.
        if( listener == null )return;
        BlinkListener l = null;
        Vector list = getBlinkerList();
        if( list.contains( listener )) return;
        list.addElement( listener );
    }

    public BlinkListener getBlinkListener( String id ){
        return getBlinkListener( getBlinkerList(), id );
    }

    /**
     * 削除
     */
    public void removeBlinkerListener( BlinkListener listener ){
        if( listener == null )return;

        BlinkListener l = null;
        Vector list = null;
        list = getActiveList();
        // stopBlink is called only if the item was active; an item that was only registered is
        // dropped without a call.
        if( list.contains( listener ) ){
            list.removeElement( listener );
            listener.stopBlink();
        }

        list = getBlinkerList();
        if( list.contains( listener ) ){
            list.removeElement( listener );
        }

    }

    /**
     * 全削除
     */
    public void removeAllBlinkListener(){
        BlinkListener l = null;
        Vector list = null;

        list = getActiveList();
        // Active items are told to stop before both lists are emptied; registered but inactive
        // items get no call.
        Enumeration elements = getActiveElements();
        while( elements.hasMoreElements() ){
            l = (BlinkListener)elements.nextElement();
            l.stopBlink();
        }

        Vector blinkers = getBlinkerList();

        list.removeAllElements();
        blinkers.removeAllElements();

    }

    /**
     * 停止
     */
    public void stopBlinkerListener( BlinkListener listener ){

        if( listener == null )return;

        BlinkListener l = null;
        Vector active = null;
        String id = null;

        // The match is by identifier within the registered list, so the stopped instance is the
        // registered item with that id, which need not be the argument. An unknown or null id does
        // nothing.
        id = listener.getIdentifier();
        l = getBlinkListener( getBlinkerList(), id );
        if( l == null )return;

        active = getActiveList();
        if( active.contains( l ) ){
            active.removeElement( l );
            l.stopBlink();
        }
    }

    /**
     * 全停止
     */
    public void stopAllBlinkListener(){
        BlinkListener l = null;
        Vector active = null;

        active = getActiveList();
        Enumeration elements = active.elements();
        while( elements.hasMoreElements() ){
            l = (BlinkListener)elements.nextElement();
            l.stopBlink();
        }
        // Only the active list is cleared and registrations stay, so startAllBlinkerListeners can
        // reactivate them.
        active.removeAllElements();
    }


    /**
     * アクティブ登録
     */
    public void startBlinkerListener( BlinkListener listener ){

        if( listener == null )return;
        BlinkListener l = null;
        BlinkListener act = null;
        Vector active = null;
        String id = null;

        id = listener.getIdentifier();
        l = getBlinkListener( getBlinkerList(), id );
        if( l == null )return;

        active = getActiveList();
        // An item that is already active is not added a second time.
        if( !active.contains( l ) ){
            active.addElement( l );
        }
    }


    /**
     * 全アクティブ登録
     */
    public void startAllBlinkerListeners(){
        BlinkListener l = null;
        Vector active = null;
        Vector list = null;

        list = getBlinkerList();
        Enumeration elements = list.elements();
        while( elements.hasMoreElements() ){
            l = (BlinkListener)elements.nextElement();
            // Each item goes through the id lookup, so when two items share an id, only the first
            // one found becomes active.
            startBlinkerListener( l );
        }
    }


    public boolean isEmptyActive(){
        Vector active = getActiveList();
        return active.size() == 0;
    }

    /**
     * Blinkを行った際に、ブリンクオブジェクトをオンにしたか、オフにしたかでリスト内のブリンクオブジェクトのアクションを呼び分ける
     */
    private void blink(){

        // The flag starts false, so the first tick calls turnOut, the second turnOn, the third
        // turnOut again. The flag is flipped after the calls.
        boolean ison = isTurnOn();
        if( ison ){
            turnOn();
        } else {
            turnOut();
        }

        setTurnOn( !ison );
    }


    // Get
    private BlinkRepainter getBlinkRepainter(){ return m_Repainter; }

    private void repaint(){
        BlinkRepainter repainter = null;
        repainter = getBlinkRepainter();
        if( repainter == null ) return;
        repainter.repaintBlink();
    }

    private void turnOn(){
        BlinkListener l = null;
        Enumeration elements = null;
        elements = getActiveElements();
        while( elements.hasMoreElements() ){
            l = (BlinkListener)elements.nextElement();
            l.turnOn();
        }

    }

    private void turnOut(){
        BlinkListener l = null;
        Enumeration elements = null;
        elements = getActiveElements();
        while( elements.hasMoreElements() ){
            l = (BlinkListener)elements.nextElement();
            l.turnOut();
        }
    }
    private boolean isTurnOn(){ return m_IsTurnOn; }
    private void setTurnOn( boolean ison ){ m_IsTurnOn = ison; }
    private Enumeration getActiveElements(){ return getActiveList().elements(); }
    private Vector getBlinkerList(){ return m_BlinkerList; }
    private Vector getActiveList(){ return m_ActiveList; }


    /**
     * 指定された ID を持つ BlinkListener を取得する
     * @return 指定された ID を持つ BlinkListener
     */
    private BlinkListener getBlinkListener( Vector list, String id ){

        BlinkListener listener = null;
        BlinkListener l = null;
        Enumeration elements = null;
        String sid = null;

        // Returns the first registered item whose identifier equals id. A null list or null id
        // returns null.
        if( list == null )return null;
        if( id == null )return null;

        sid = id;
        elements = list.elements();
        while( elements.hasMoreElements() ){
            l = (BlinkListener)elements.nextElement();
            if( equalsString( l.getIdentifier(), sid )){
                return l;
            }
        }
        return null;
    }



    /*
     * 文字列の比較 (null 許容)
     * <br>
     */
    private boolean equalsString( String target1, String target2 ){
        // Null on either side counts as unequal, even when both sides are null.
        if( target1 == null || target2 == null ) return false;
        return ( target1.compareTo( target2 ) == 0 );
    }
}
