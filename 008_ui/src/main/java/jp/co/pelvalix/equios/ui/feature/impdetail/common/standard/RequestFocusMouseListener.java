/*
 * On each mouse press, asks the component given at construction for focus within its window, or
 * the component that fired the event when none was given.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * マウス押下時に指定されたコンポーネント（未指定の場合はイベント発生元）にフォーカスするためのクラス
 * 
 */
public class RequestFocusMouseListener extends MouseAdapter {

    private Component mRequestFocusComponent;

    public RequestFocusMouseListener() {
    }

    /**
     * @param requestFocusComponent
     *            フォーカスするコンポーネント
     */
    public RequestFocusMouseListener( Component requestFocusComponent ) {

        this.mRequestFocusComponent = requestFocusComponent;
    }

    public void mousePressed( MouseEvent e ) {

        // Without a target, the event source is cast to Component.
        if ( null != this.mRequestFocusComponent ) {

            this.mRequestFocusComponent.requestFocusInWindow();
        } else {

            ( (Component) e.getSource() ).requestFocusInWindow();
        }
    }
}
