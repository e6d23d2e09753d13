/*
 * Connects EditableHeader to Swing's basic header look by installing EditableHeaderRenderer as the
 * default renderer and replacing the mouse handler. On a left press that is not a resize, the
 * handler selects the column and tries to start editing. If editing starts, the press and the
 * later release are forwarded to the editor component under the pointer.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumnModel;

/**
 * 編集可能ヘッダのUI
 *
 *
 */
class EditableHeaderUI extends BasicTableHeaderUI {
    @Override
    protected MouseInputListener createMouseInputListener() {
        // The cast requires the header to be an EditableHeader.
        return new MouseInputHandler((EditableHeader) header);
    }

    @Override
    protected void installDefaults() {
        super.installDefaults();
        header.setDefaultRenderer(new EditableHeaderRenderer());
    }

    @SuppressWarnings("all")
    public class MouseInputHandler extends BasicTableHeaderUI.MouseInputHandler {
        private Component dispatchComponent;
        private EditableHeader header;

        public MouseInputHandler(EditableHeader header) {
            super();
            this.header = header;
        }

        /**
         * Converts header coordinates to editor coordinates and finds the deepest child of the
         * editor under the pointer.
         */
        private void setDispatchComponent(MouseEvent e) {
            Component editorComponent = header.getEditorComponent();
            Point p = e.getPoint();
            Point p2 = SwingUtilities.convertPoint(header, p, editorComponent);
            dispatchComponent = SwingUtilities.getDeepestComponentAt(editorComponent, p2.x, p2.y);
        }

        /**
         * Returns false when no target was found; otherwise it re-sends the event in the target's
         * coordinates.
         */
        private boolean repostEvent(MouseEvent e) {
            if (dispatchComponent == null) {
                return false;
            }
            MouseEvent e2 = SwingUtilities.convertMouseEvent(header, e, dispatchComponent);
            dispatchComponent.dispatchEvent(e2);
            return true;
        }

        @Override
        public void mousePressed(MouseEvent e) {
            // Right and middle presses neither select nor edit.
            if (!SwingUtilities.isLeftMouseButton(e)) {
                return;
            }

            super.mousePressed(e);
            // A non-null resizing column means the press started a column resize, so selection and
            // editing are skipped.
            if (header.getResizingColumn() == null) {
                Point p = e.getPoint();
                TableColumnModel columnModel = header.getColumnModel();
                int index = columnModel.getColumnIndexAtX(p.x);
                if (index != -1) {
                    header.setSelectedColumn(index);
                    if (header.editCellAt(index, e, false)) {
                        setDispatchComponent(e);
                        repostEvent(e);
                    }
                }
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            // The base release handling runs for every button, but only left releases are
            // forwarded. Clearing the target afterwards keeps later events from reaching an old
            // editor.
            super.mouseReleased(e);
            if (!SwingUtilities.isLeftMouseButton(e)) {
                return;
            }
            repostEvent(e);
            dispatchComponent = null;
        }
    }
}
