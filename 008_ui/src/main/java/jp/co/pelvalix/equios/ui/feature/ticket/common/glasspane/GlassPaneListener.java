/*
 * Callback that draws a GlassPane, given its Graphics and the pane itself.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.glasspane;

import java.awt.Graphics;

/*
 * グラスペインペイントイベントリスナ
 *
 */
public interface GlassPaneListener {
    public void paint(Graphics g, GlassPane component);
}
