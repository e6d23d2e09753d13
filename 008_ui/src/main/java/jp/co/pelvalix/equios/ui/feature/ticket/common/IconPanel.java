/*
 * Paints one of up to three images, normal, selected or disabled, chosen from its enabled and
 * selected state, with an optional text centred on top in black. The real Swing opaque flag is
 * forced to false in the constructor; setOpaque is overridden to set m_Opaque, which only decides
 * whether an image is painted, and superSetOpaque reaches the real flag. Mouse and mouse-motion
 * events are dropped while the component is disabled or hidden, and it can also carry an arbitrary
 * object and text for callers.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.feature.ticket.util.GraphicUtilities;

/**
 * アイコン(イメージ)が表示できるコンポーネント<br>
 * <p/>
 * <ol>
 * <li>SwingのJComponentに対し、イメージアイコン及び選択時表示イメージアイコンの表示機能が追加されています。</li>
 * <li>イベントの処理に応じて、アイコンの切り替えができます。</li>
 * </ol>
 */
public class IconPanel extends JComponent {
    /** イメージアイコン */
    private ImageIcon m_ImageIcon;
    /** 選択時イメージアイコン */
    private ImageIcon m_SelImageIcon;
    /** 無効時イメージアイコン */
    private ImageIcon m_DisableIcon;
    /** 選択されているか否か */
    private boolean m_selected;
    /** 選択時のアイコン変更 */
    private boolean m_EnabledIconChange;
    /** 無効時のアイコン設定の有無 */
    private boolean m_ChangeIconWhenUnEnabled;
    /** このコンポーネントが保持するオブジェクト */
    private Object m_Object;
    /** このコンポーネントが保持する文字列 */
    private String m_Text;
    /** 不透過か否か */
    private boolean m_Opaque;
    /** 透過させるか否か */
    private boolean m_invisible;

    /**
     * コンストラクター<br>
     */
    public IconPanel() {
        // No images, so the size is left as it was.
        this(null, null, null);
    }

    /**
     * コンストラクター<br>
     *
     * @param img イメージアイコン
     */
    public IconPanel(final ImageIcon img) {
        // The single image is also used for the selected and disabled states, so the picture never
        // changes.
        this(img, img, img);
    }

    /**
     * コンストラクター<br>
     *
     * @param img    イメージアイコン
     * @param selImg 選択時イメージアイコン
     */
    public IconPanel(final ImageIcon img, final ImageIcon selImg) {
        // The normal image doubles as the disabled image.
        this(img, selImg, img);
    }

    /**
     * コンストラクター<br>
     *
     * @param img     イメージアイコン
     * @param selImg  選択時イメージアイコン
     * @param disable 無効時イメージアイコン
     */
    public IconPanel(final ImageIcon img, final ImageIcon selImg, final ImageIcon disable) {
        setImageIcon(img, selImg, disable);
        // Defaults: the disabled image is used when disabled, the selected image when selected,
        // and image painting is on.
        m_ChangeIconWhenUnEnabled = true;
        m_Opaque = true;
        m_EnabledIconChange = true;
        m_selected = false;
        // Calls the inherited setOpaque directly because this class's override only sets m_Opaque.
        super.setOpaque(false);
    }

    /**
     * 描画機能<br>
     *
     * @param g Graphics
     */
    public void paint(final Graphics g) {
        // m_invisible suppresses all painting, text and children included, while the component
        // keeps its bounds; unlike isVisible it does not stop mouse events.
        if (!isVisible() || m_invisible) {
            return;
        }
        final Dimension size = getSize();

        if (m_Opaque) {
            Image img = null;

            // The disabled state takes priority; when m_DisableIcon is null nothing is drawn
            // rather than falling back to the normal image.
            if (!isEnabled() && m_ChangeIconWhenUnEnabled) {
                if (m_DisableIcon != null) {
                    img = m_DisableIcon.getImage();
                    g.drawImage(img, 0, 0, this);
                }
            } else {
                // The selected image is used only when all three conditions hold; otherwise the
                // normal image, if any.
                if (m_selected && m_SelImageIcon != null && m_EnabledIconChange) {
                    img = m_SelImageIcon.getImage();
                } else {
                    if (m_ImageIcon != null) {
                        img = m_ImageIcon.getImage();
                    }
                }
                if (img != null) {
                    // Images are drawn unscaled at the top-left corner; setImageIcon sizes the
                    // component to match.
                    g.drawImage(img, 0, 0, this);
                }
            }
        }

        if (m_Text != null) {
            final FontMetrics metrics = getFontMetrics(getFont());
            final int nWidth = metrics.stringWidth(m_Text);
            // Centring example: width 40 and text width 20 give x = 10; leading is left out so
            // only the glyph height is centred.
            final int nHeight = (metrics.getHeight() - metrics.getLeading());

            // Text is always black, whatever the foreground or enabled state.
            GraphicUtilities.drawString(g,
                    m_Text,
                    (size.width - nWidth) / 2,
                    (size.height - nHeight) / 2,
                    metrics,
                    Color.black);
        }

        // Runs last, so a border or child components are painted over the image and text.
        super.paint(g);
    }

    /**
     * コンポーネントを透過させるか否かを設定<br>
     *
     * @param isTrans boolean
     */
    public void setInvisible(boolean isTrans) {

        // Only stored; takes effect at the next paint.
        m_invisible = isTrans;
    }

    /**
     * イメージアイコンを設定する<br>
     *
     * @param img イメージアイコン
     */
    public void setImageIcon(final ImageIcon img) {
        setImageIcon(img, img, img);
    }

    /**
     * イメージアイコンを設定する<br>
     *
     * @param img    イメージアイコン
     * @param selImf 選択時イメージアイコン
     */
    public void setImageIcon(final ImageIcon img, final ImageIcon selImf) {
        setImageIcon(img, selImf, img);
    }

    /**
     * イメージアイコンを設定する<br>
     *
     * @param img     イメージアイコン
     * @param selImg  選択時イメージアイコン
     * @param disable 無効時イメージアイコン
     */
    public void setImageIcon(final ImageIcon img,
                             final ImageIcon selImg,
                             final ImageIcon disable) {
        m_ImageIcon = img;
        m_SelImageIcon = selImg;
        m_DisableIcon = disable;

        // Size comes from the first non-null of the normal, selected and disabled images; when all
        // are null the current size stays.
        ImageIcon imgToSize = img;
        if (imgToSize == null) {
            imgToSize = selImg;
        }
        if (imgToSize == null) {
            imgToSize = disable;
        }
        if (imgToSize != null) {
            final Dimension size = new Dimension(imgToSize.getIconWidth(),
                    imgToSize.getIconHeight());
            setSize(size);
            // Sets both the current size, which IconLabel reads, and the preferred size, which
            // layout managers read.
            setPreferredSize(size);
        }
    }

    /**
     * コンポーネントに対し、名前をセットする。<br>
     *
     * @param name 名前
     */
    public void setName(String name) {
        super.setName(name);
    }

    /**
     * コンポーネントにセットされている名前を取得<br>
     *
     * @return name 名前
     */
    public String getName() {
        return super.getName();
    }

    /**
     * このコンポーネントの選択を行う<br>
     *
     * @param selected 選択か否か
     */
    public void setSelected(boolean selected) {
        // Only stores the flag; a repaint is needed for the image to change.
        m_selected = selected;
    }

    /**
     * このコンポーネントが選択されているか否かを取得する<br>
     *
     * @return 選択時か否か
     */
    public boolean isSelected() {
        return m_selected;
    }

    /**
     * 選択時のアイコン変更を行うか否かを設定する<br>
     *
     * @param enabled アイコン変更を行うか否か
     */
    public void setEnabledIconChange(boolean enabled) {
        // When false the selected image is never shown.
        m_EnabledIconChange = enabled;
    }

    /**
     * 無効時のアイコン変更を行うか否かを設定する<br>
     *
     * @param change アイコン変更を行うか否か
     */
    public void setChangeIconWhenUnEnabled(boolean change) {
        // When false a disabled component paints the normal or selected image instead.
        m_ChangeIconWhenUnEnabled = change;
    }

    /**
     * このコンポーネントが保持するオブジェクトを設定する<br>
     *
     * @param object オブジェクト
     */
    public void setObject(Object object) {
        m_Object = object;
    }

    /**
     * このコンポーネントが保持する値を取得する<br>
     *
     * @return 値
     */
    public Object getObject() {
        return m_Object;
    }

    /**
     * イメージアイコンを取得する<br>
     *
     * @return イメージアイコン
     */
    public ImageIcon getImageIcon() {
        return m_ImageIcon;
    }

    /**
     * 選択時イメージアイコンを取得する<br>
     *
     * @return 選択時イメージアイコン
     */
    public ImageIcon getSelImageIcon() {
        return m_SelImageIcon;
    }

    /**
     * このコンポーネントを有効にするか否かを設定<br>
     *
     * @param enabled 有効にするか否か
     */
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * テキストを設定する<br>
     *
     * @param str テキスト
     */
    public void setText(final String str) {
        m_Text = str;
    }

    /**
     * このコンポーネントが保持する文字列を取得する<br>
     *
     * @return 文字列
     */
    public String getText() {
        return m_Text;
    }

    /**
     * 不透過で使用するか否かを設定する<br>
     *
     * @param opaque オペークか否か
     */
    public void setOpaque(boolean opaque) {
        // Changes only whether paint draws an image; the Swing opaque property stays as set in the
        // constructor or by superSetOpaque.
        m_Opaque = opaque;
    }

    /**
     * マウスイベントの処理<br>
     *
     * @param e MouseEvent
     */
    protected void processMouseEvent(final MouseEvent e) {
        // Mouse events are dropped while disabled or not visible.
        if (super.isEnabled() && super.isVisible()) {
            super.processMouseEvent(e);
        }
    }

    /**
     * マウスモーションイベントの処理<br>
     *
     * @param e MouseEvent
     */
    protected void processMouseMotionEvent(final MouseEvent e) {
        if (super.isEnabled() && super.isVisible()) {
            // Drags on an autoscrolling component go through the inherited handler, which also
            // drives the autoscrolling.
            if (super.getAutoscrolls() && e.getID() == MouseEvent.MOUSE_DRAGGED) {
                super.processMouseMotionEvent(e);
                return;
            }

            // Otherwise, drag and move events are passed to the listeners directly; other event ids are not
            // passed on here.
            final MouseMotionListener[] motionListeners = super.getListeners(MouseMotionListener.class);
            if (motionListeners != null) {
                if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
                    for (int i = 0; i < motionListeners.length; i++) {
                        motionListeners[i].mouseDragged(e);
                    }
                } else if (e.getID() == MouseEvent.MOUSE_MOVED) {
                    for (int i = 0; i < motionListeners.length; i++) {
                        motionListeners[i].mouseMoved(e);
                    }
                }
            }
        }
    }

    /**
     * Finalize<br>
     */
    protected void finalize() throws Throwable {
        // Drops references to the images and the held object before the inherited finalize.
        m_ImageIcon = null;
        m_SelImageIcon = null;
        m_DisableIcon = null;
        m_Object = null;

        super.finalize();

    }

    /**
     * 不透過に設定する<br>
     *
     * @param opaque 不透過か否か
     */
    protected void superSetOpaque(boolean opaque) {
        // Sets the real Swing opaque flag, bypassing the override that only sets m_Opaque.
        super.setOpaque(opaque);
    }

    /**
     * 不透過か否かを取得する
     *
     * @return 不透過か否か
     */
    protected boolean superIsOpaque() {
        return super.isOpaque();
    }

}
