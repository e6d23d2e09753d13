/*
 * Paints a Swing tabbed pane with corner-trimmed tab outlines, gradient fills, a three-row
 * baseline under the tab row and an optional window button in each tab, replacing the base class's
 * border, icon, text and focus painting. Colors come in three palettes (unselected, selected and
 * active), each with a default array plus optional per-tab overrides kept in growable arrays
 * indexed by tab. Each palette setter also derives a border color from the palette's first entry.
 * While painting, the active palette replaces the selected one whenever isActive() is true, and
 * per-tab entries fall back to the defaults. paintTabBackground draws each tab and its title, then
 * paint extends the baseline past the last tab and over the left tab-area inset.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.movabletabbedpane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.GraphicUtil;

/**
 * <code>TabbedPaneUI</code>を実装するクラスです。
 *
 */
public class RoundTabbedPaneUI extends BasicTabbedPaneUI {

    /** 非選択状態のタブ色 */
    private Color[] mColor;
    /** 選択状態のタブ色 */
    private Color[] mSelectColor;
    /** アクティブ時のタブ色 */
    private Color[] mActiveColor;

    /** 各タブ色 */
    private Object[] mSelectColors;
    /**
     * Per-tab active palettes; each slot holds a Color[] (hence Object[]), and a null slot or an
     * index beyond the length falls back to mActiveColor, as does mSelectColors to mSelectColor.
     */
    private Object[] mActiveColors;

    /** 各タブの選択時のボーダー色 */
    private Color[] mSelectBorderColors;
    /**
     * Per-tab active border colors, filled by setActiveColor(int, Color[]) and read by
     * getActiveBorderColor; null slots fall back to mActiveBorderColor.
     */
    private Color[] mActiveBorderColors;

    /** 選択状態のタブのボーダー色 */
    private Color mSelBorderColor;
    /** アクティブ状態のタブのボーダー色 */
    private Color mActiveBorderColor;
    /** 選択状態でないタブのボーダー色 */
    private Color mBorderColor;

    /**
     * Shared by every instance and filled lazily by initDefaultColor only while still null, so an
     * array assigned here before the first constructor runs replaces the built-in default.
     */
    public static Color[] DEFAULT_ACTIVE_COLOR = null;
    public static Color[] DEFAULT_SELECT_COLOR = null;
    public static Color[] DEFAULT_COLOR = null;

    /** 各タブの無効時の文字色 */
    private Color[] mDisabledForeground = new Color[10];
    /** 各タブの非選択時の文字色 */
    private Color[] mForeground = new Color[10];
    /** 各タブの選択時（非アクティブ）の文字色 */
    private Color[] mSelectedForeground = new Color[10];
    /** 各タブのアクティブ時の文字色 */
    private Color[] mActiveForeground = new Color[10];

    /** タブ境界線の色 */
    private static final Color BORDER_COLOR = new Color(60, 60, 60);

    /** 無効なタブの文字色 */
    private static final Color DISABLED_FOREGROUND = new Color(100, 100, 100);

    private static final int THICK_GRADIENTLINE = 1;
    private static final int THIN_GRADIENTLINE = 1;
    /**
     * Returned as the tab-area insets; its left value is also the width of the strip left of the
     * first tab that paint covers with the baseline.
     */
    private static final Insets TAB_INSETS = new Insets(4, 2, 0, 6);
    /**
     * Content-border insets; the paintContentBorder*Edge methods draw within this margin.
     */
    private static final Insets BORDER_INSETS = new Insets(2, 1, 1, 1);
    /**
     * The base layout grows the selected tab by these insets, 1 pixel upward here, so code that
     * compares tab positions subtracts them again.
     */
    private static final Insets SELECT_TAB_INSETS = new Insets(1, 0, 0, 0);

    /**
     * Loaded once when the class loads; the blue image is drawn while the pointer is over a tab's
     * window button, the gray one otherwise, and the blue image's size sets the button bounds for
     * both.
     */
    protected static ImageIcon ICON_WIN_BUTTON_BLUE = new ImageIcon(new File(SystemManager.getResourceDirectory(),
        "com/other/standard/panel/win_blue.png").getAbsolutePath());
    protected static ImageIcon ICON_WIN_BUTTON_GRAY = new ImageIcon(new File(SystemManager.getResourceDirectory(),
        "com/other/standard/panel/win_gray.png").getAbsolutePath());

    /**
     * コンストラクタ
     */
    public RoundTabbedPaneUI() {
        // Builds the palettes before the first paint; init must run first because the paint paths
        // read mColor, mSelectColor and mActiveColor without null checks.
        init();
    }

    /**
     * The defaults must exist before the setters run, since each setter reads element 0 of the
     * array it is given.
     */
    private void init() {
        initDefaultColor();
        setColor(DEFAULT_COLOR);
        setSelectColor(DEFAULT_SELECT_COLOR);
        setActiveColor(DEFAULT_ACTIVE_COLOR);
    }

    /**
     * Sets the single palette used by every unselected tab; the array must be non-null with at
     * least one element, and mBorderColor becomes element 1 of the gradient GraphicUtil builds
     * from BORDER_COLOR toward color[0].
     */
    public void setColor(Color[] color) {
        this.mColor = color;
        Color[] borderColor = GraphicUtil.createGradientColor(BORDER_COLOR, color[0], 5, 1);
        mBorderColor = borderColor[1];
    }

    /**
     * Registers a selected-state palette for one tab, growing the slot array to tabIndex + 10 when
     * it is too short and copying the old slots; for example tabIndex 12 on a length-10 array
     * gives length 22 with slots 0 to 9 kept. tabIndex must be non-negative.
     */
    public void setSelectColor(int tabIndex, Color[] color) {
        if (mSelectColors == null) {
            mSelectColors = new Object[tabIndex + 10];
        } else if (mSelectColors.length <= tabIndex) {
            // サイズ変更
            Object[] tmp = new Object[tabIndex + 10];
            for (int i = 0; i < mSelectColors.length; i++) {
                tmp[i] = mSelectColors[i];
            }
            mSelectColors = tmp;
        }

        mSelectColors[tabIndex] = color;

        // The per-tab border color is derived the same way as the default one and stored at the
        // same index through the shared setColor helper.
        Color[] borderColor = GraphicUtil.createGradientColor(BORDER_COLOR, color[0], 5, 1);
        // ボーダーカラーもセットする
        mSelectBorderColors = setColor(mSelectBorderColors, tabIndex, borderColor[1]);
    }

    /**
     * Active-state counterpart of setSelectColor(int, Color[]), with the same growth rule and
     * border derivation.
     */
    public void setActiveColor(int tabIndex, Color[] color) {
        if (mActiveColors == null) {
            mActiveColors = new Object[tabIndex + 10];
        } else if (mActiveColors.length <= tabIndex) {
            // サイズ変更
            Object[] tmp = new Object[tabIndex + 10];
            for (int i = 0; i < mActiveColors.length; i++) {
                tmp[i] = mActiveColors[i];
            }
            mActiveColors = tmp;
        }

        mActiveColors[tabIndex] = color;

        Color[] borderColor = GraphicUtil.createGradientColor(BORDER_COLOR, color[0], 5, 1);
        // ボーダーカラーもセットする
        mActiveBorderColors = setColor(mActiveBorderColors, tabIndex, borderColor[1]);
    }

    /**
     * When the pane is active the active border color wins; otherwise it returns the tab's own
     * selected border color, or mSelBorderColor if none was set for that index.
     */
    private Color getSelBorderColor(int index) {
        if (isActive()) {
            return getActiveBorderColor(index);
        }
        if (mSelectBorderColors == null) {
            return mSelBorderColor;
        }
        if (mSelectBorderColors.length > index && mSelectBorderColors[index] != null) {
            return mSelectBorderColors[index];
        }
        return mSelBorderColor;
    }

    /**
     * Per-tab active border color, or mActiveBorderColor when the array is missing, too short or
     * empty at that index.
     */
    private Color getActiveBorderColor(int index) {
        if (mActiveBorderColors == null) {
            return mActiveBorderColor;
        }
        if (mActiveBorderColors.length > index && mActiveBorderColors[index] != null) {
            return mActiveBorderColors[index];
        }
        return mActiveBorderColor;
    }

    /**
     * Same precedence as getSelBorderColor, plus an index >= 0 check, so a selected index of -1
     * (no selection) gets the default palette.
     */
    private Color[] getSelColors(int index) {
        if (isActive()) {
            return getActiveColors(index);
        }
        if (mSelectColors == null) {
            return mSelectColor;
        }
        if (index >= 0 && mSelectColors.length > index && mSelectColors[index] != null) {
            return (Color[])mSelectColors[index];
        }
        return mSelectColor;
    }

    private Color[] getActiveColors(int index) {
        if (mActiveColors == null) {
            return mActiveColor;
        }
        if (index >= 0 && mActiveColors.length > index && mActiveColors[index] != null) {
            return (Color[])mActiveColors[index];
        }
        return mActiveColor;
    }

    /**
     * Sets the default selected palette and its derived border color mSelBorderColor; color must
     * hold at least one element.
     */
    public void setSelectColor(Color[] color) {
        this.mSelectColor = color;

        Color[] borderColor = GraphicUtil.createGradientColor(BORDER_COLOR, color[0], 5, 1);
        // 選択状態時のボーダーカラーもセットする
        mSelBorderColor = borderColor[1];
    }

    /**
     * Sets the default active palette and its derived border color mActiveBorderColor, used when
     * no per-tab active entry exists.
     */
    public void setActiveColor(Color[] color) {
        this.mActiveColor = color;

        Color[] borderColor = GraphicUtil.createGradientColor(BORDER_COLOR, color[0], 5, 1);
        // アクティブ時のボーダーカラーもセットする
        mActiveBorderColor = borderColor[1];
    }

    /**
     * The four foreground setters share the growable-array helper; their arrays start with 10
     * slots and grow on demand.
     */
    public void setSelectedForeground(int tabIndex, Color color) {
        mSelectedForeground = setColor(mSelectedForeground, tabIndex, color);
    }

    public void setActiveForeground(int tabIndex, Color color) {
        mActiveForeground = setColor(mActiveForeground, tabIndex, color);
    }

    public void setDisabledForeground(int tabIndex, Color color) {
        mDisabledForeground = setColor(mDisabledForeground, tabIndex, color);
    }

    public void setForeground(int tabIndex, Color color) {
        mForeground = setColor(mForeground, tabIndex, color);
    }

    /**
     * Returns the array to store, which is a new one when it had to grow, so callers must assign
     * the result back; for example tabIndex 3 on a null array gives a length-13 array with only
     * slot 3 set.
     */
    private Color[] setColor(Color[] array, int tabIndex, Color color) {
        if (array == null) {
            array = new Color[tabIndex + 10];
        } else if (array.length <= tabIndex) {
            // サイズ変更
            Color[] tmp = new Color[tabIndex + 10];
            for (int i = 0; i < array.length; i++) {
                tmp[i] = array[i];
            }
            array = tmp;
        }
        array[tabIndex] = color;
        return array;
    }

    /**
     * Runs after the base paint has drawn all tabs and closes the baseline where no tab stands:
     * right of the last tab up to the component width, and across the left tab-area inset.
     */
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        Dimension dim = c.getSize();
        // The baseline takes the selected tab's palette even where no tab stands, so it blends
        // with the selected tab.
        Color[] sel = getSelColors(tabPane.getSelectedIndex());
        if (sel == null) {
            return;
        }

        // -1 means the pane has no tabs, and there is no baseline to extend.
        int index = getLastTabIndex();
        if (index < 0) {
            return;
        }

        Rectangle rect = tabPane.getBoundsAt(index);
        // For a last tab at x 100, y 4, width 60, height 24, this gives x = 160 and y = 27: dark
        // line at 25, border-colored line at 26, gradient at 27 and content border at 28.
        int x = rect.x + rect.width;
        int y = rect.y + rect.height - 1;

        g.setColor(BORDER_COLOR);
        drawHLine(g, x, y - 2, dim.width - x);
        drawHLine(g, 0, y - 2, TAB_INSETS.left);

        // This color stays set for the content-border line below, so that line also takes the
        // selected border color.
        g.setColor(getSelBorderColor(tabPane.getSelectedIndex()));
        drawHLine(g, x, y - 1, dim.width - x);
        drawHLine(g, 0, y - 1, TAB_INSETS.left);

        // コンテントボーダーを描く
        drawHLine(g, 0, y + 1, dim.width);

        // グラディションでふさぐ
        GraphicUtil.drawGradient(g, new Rectangle(x, y, dim.width - x, 1), sel, 1, 2);
        // The left strip uses the same rows as the right one, so the baseline looks continuous
        // under the first tab.
        GraphicUtil.drawGradient(g, new Rectangle(0, y, TAB_INSETS.left, 1), sel, 1, 2);
    }

    /**
     * Grows the selected tab 1 pixel upward so it sits above its neighbors; getLastTabIndex and
     * paintTabBackground undo this offset when comparing rows.
     */
    protected Insets getSelectedTabPadInsets(int tabPlacement) {
        return SELECT_TAB_INSETS;
    }

    /**
     * Does all tab painting, including the title and window button, because paintText, paintIcon
     * and paintTabBorder are empty; the outline uses getBoundsAt while the window button uses the
     * x, y, w and h passed in.
     */
    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
        boolean isSelected) {

        int selIndex = tabPane.getSelectedIndex();

        // 描画色
        Color color = null;

        FontMetrics fm = tabPane.getFontMetrics(tabPane.getFont());

        Rectangle rect = tabPane.getBoundsAt(tabIndex);

        int borderY = rect.y + rect.height - 1;
        int borderW = rect.width;

        // A tab in a higher row than the last tab gets a baseline 1 pixel shorter; each y is first
        // freed of the selected tab's 1-pixel pad so that tabs in the same row compare equal.
        int index = getLastTabIndex();
        if (index >= 0) {
            if (index != tabIndex) {
                int currentY = rect.y;
                int tmp = tabPane.getBoundsAt(index).y;
                // Example: when the last tab is selected at bounds y 29, tmp becomes 30, so
                // another tab at y 30 in the same row is not shortened.
                if (index == selIndex) {
                    tmp += SELECT_TAB_INSETS.top;
                } else if (tabIndex == selIndex) {
                    currentY += SELECT_TAB_INSETS.top;
                }
                if (currentY < tmp) {
                    --borderW;
                }
            }
        }

        // Every tab, selected or not, draws the same three baseline rows (dark, selected border
        // color, gradient) as paint, so tab and gap segments line up.
        g.setColor(BORDER_COLOR);
        drawHLine(g, rect.x, borderY - 2, borderW);

        color = getSelBorderColor(selIndex);
        g.setColor(color);
        drawHLine(g, rect.x, borderY - 1, borderW);

        // Every tab uses the selected tab's palette for its baseline, not its own.
        Color[] sel = getSelColors(selIndex);
        GraphicUtil.drawGradient(g, new Rectangle(rect.x, borderY, borderW, 1), sel, 1, 2);

        // The selected tab's fill reaches down to the baseline, so it opens into the content area;
        // a dark outer outline and an inner outline in the selected border color frame it, and
        // corner points cut the top corners.
        if (isSelected) {
            GraphicUtil.drawGradient(g, new Rectangle(rect.x + 2, rect.y + 2, rect.width - 5, rect.height - 2), sel, 1);

            g.setColor(BORDER_COLOR);
            drawHLine(g, rect.x + 1, rect.y, rect.width - 3);
            drawVLine(g, rect.x, rect.y + 1, rect.height - 1 - 2);
            drawVLine(g, rect.x + rect.width - 2, rect.y + 1, rect.height - 1 - 2);
            GraphicUtil.drawPoint(g, rect.x + 1, rect.y + 1);
            GraphicUtil.drawPoint(g, rect.x + rect.width - 3, rect.y + 1);

            g.setColor(color);
            drawHLine(g, rect.x + 2, rect.y + 1, rect.width - 5);
            drawVLine(g, rect.x + 1, rect.y + 2, rect.height - 1 - 2);
            drawVLine(g, rect.x + rect.width - 3, rect.y + 2, rect.height - 1 - 2);
            GraphicUtil.drawPoint(g, rect.x + 2, rect.y + 2);
            GraphicUtil.drawPoint(g, rect.x + rect.width - 4, rect.y + 2);
        } else {
            // Unselected tabs share mColor and mBorderColor (no per-tab override), and their fill
            // and inner sides stop 2 pixels higher than the selected tab's.
            GraphicUtil.drawGradient(g, new Rectangle(rect.x + 2, rect.y + 2, rect.width - 5, rect.height - 1 - 4),
                mColor, 1);

            g.setColor(BORDER_COLOR);
            drawHLine(g, rect.x + 1, rect.y, rect.width - 3);
            drawVLine(g, rect.x, rect.y + 1, rect.height - 1 - 2);
            drawVLine(g, rect.x + rect.width - 2, rect.y + 1, rect.height - 1 - 2);
            GraphicUtil.drawPoint(g, rect.x + 1, rect.y + 1);
            GraphicUtil.drawPoint(g, rect.x + rect.width - 3, rect.y + 1);

            g.setColor(mBorderColor);
            drawHLine(g, rect.x + 2, rect.y + 1, rect.width - 5);
            drawVLine(g, rect.x + 1, rect.y + 2, rect.height - 1 - 4);
            drawVLine(g, rect.x + rect.width - 3, rect.y + 2, rect.height - 1 - 4);
            GraphicUtil.drawPoint(g, rect.x + 2, rect.y + 2);
            GraphicUtil.drawPoint(g, rect.x + rect.width - 4, rect.y + 2);
        }

        // テキストを描画する
        String title = tabPane.getTitleAt(tabIndex);
        int titleW = fm.stringWidth(title);
        // Leading is left out so that the glyph height alone is centered.
        int titleH = fm.getHeight() - fm.getLeading();

        int textX = 0;
        int textY = 0;

        // Centers vertically; an unselected tab centers within a height one smaller and adds 1,
        // compensating for the selected tab's upward pad.
        if (isSelected) {
            textY = rect.y + (rect.height - titleH) / 2;
        } else {
            textY = rect.y + (rect.height - 1 - titleH) / 2 + 1;
        }

        int textW = titleW;

        // tabPane must be a MovableTabbedPane here, or this cast throws ClassCastException.
        MovableTabbedPane pane = (MovableTabbedPane)tabPane;
        // With a window button, the title is left-aligned 10 pixels in and the button sits at the
        // right; blue while the pointer is over it, otherwise gray.
        if (pane.isWindowable(tabIndex)) {
            // 左寄せ
            textX = rect.x + 10;
            Rectangle r = getWindowButtonBounds(x, y, w, h, isSelected);
            if (pane.isRolloverWin(tabIndex)) {
                g.drawImage(ICON_WIN_BUTTON_BLUE.getImage(), r.x, r.y, tabPane);
            } else {
                g.drawImage(ICON_WIN_BUTTON_GRAY.getImage(), r.x, r.y, tabPane);
            }
        } else {
            // 真ん中寄せ
            textX = rect.x + (rect.width - textW) / 2;
        }

        // The foreground follows the disabled, selected and active state; the final 0 is passed
        // through to GraphicUtil.drawString unchanged.
        GraphicUtil.drawString(g, title, textX, textY, textW, fm, getTabForeground(tabIndex, tabIndex == selIndex,
            isActive(), !tabPane.isEnabledAt(tabIndex)), 0);
    }

    /**
     * Any pane other than a MovableTabbedPane counts as active, so its selected tab uses the
     * active palette.
     */
    private boolean isActive() {
        if (!(tabPane instanceof MovableTabbedPane)) {
            return true;
        }
        MovableTabbedPane p = (MovableTabbedPane)tabPane;
        return p.isActive();
    }

    private void drawHLine(Graphics g, int x, int y, int w) {
        GraphicUtil.drawHorizontalLine(g, x, y, w);
    }

    private void drawVLine(Graphics g, int x, int y, int h) {
        GraphicUtil.drawVerticalLine(g, x, y, h);
    }

    /**
     * Resolution order: the per-tab entry for the state; then, for a disabled tab without one, the
     * enabled state's color via one recursive call; then white for a selected tab in an active
     * pane, and black in all other cases, including a null array.
     */
    private Color getTabForeground(int index, boolean selected, boolean active, boolean disable) {
        Color[] colors = null;
        if (disable) {
            colors = mDisabledForeground;
        } else if (selected) {
            if (active) {
                colors = mActiveForeground;
            } else {
                colors = mSelectedForeground;
            }
        } else {
            colors = mForeground;
        }

        Color ret = Color.BLACK;

        if (colors == null) {
            return ret;
        }
        if (colors.length > index && colors[index] != null) {
            return colors[index];
        }

        if (disable) {
            return getTabForeground(index, selected, active, false);
        } else if (selected && active) {
            ret = Color.WHITE;
        }

        return ret;
    }

    /**
     * {@inheritDoc}
     */
    protected void paintFocusIndicator(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex,
        Rectangle iconRect, Rectangle textRect, boolean isSelected) {

    }

    /**
     * {@inheritDoc}
     */
    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
        boolean isSelected) {
    }

    /**
     * {@inheritDoc}
     */
    protected void paintIcon(Graphics g, int tabPlacement, int tabIndex, Icon icon, Rectangle iconRect,
        boolean isSelected) {
    }

    /**
     * {@inheritDoc}
     */
    protected void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics, int tabIndex, String title,
        Rectangle textRect, boolean isSelected) {
    }

    /**
     * {@inheritDoc}
     */
    protected void paintContentBorderTopEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) {
        // White highlight row on top of a black row; the other three content edges are a single
        // black line.
        g.setColor(Color.white);
        drawHLine(g, x, y, w);

        g.setColor(Color.black);
        drawHLine(g, x, y + 1, w);
    }

    /**
     * {@inheritDoc}
     */
    protected void paintContentBorderRightEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) {
        g.setColor(Color.black);
        // Starts 1 pixel down and runs h - 1, leaving the top row to the top-edge lines.
        drawVLine(g, x + w - 1, y + 1, h - 1);
    }

    /**
     * {@inheritDoc}
     */
    protected void paintContentBorderLeftEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) {
        g.setColor(Color.black);
        drawVLine(g, x, y + 1, h - 1);
    }

    /**
     * {@inheritDoc}
     */
    protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) {
        g.setColor(Color.black);
        drawHLine(g, x, y + h - 1, w);
    }

    /**
     * {@inheritDoc}
     */
    protected Insets getContentBorderInsets(int tabPlacement) {
        // BORDER_INSETS keeps the content 2 pixels below the top edge and 1 pixel inside the
        // others, matching the edge lines painted above.
        return BORDER_INSETS;
    }

    /**
     * {@inheritDoc}
     */
    protected Insets getTabAreaInsets(int tabPlacement) {
        return TAB_INSETS;
    }

    /**
     * タブの色を初期化します。
     */
    private void initDefaultColor() {
        // Each default is built only once per class; only element 0 is read here (for border
        // derivation), and the whole array goes to GraphicUtil.drawGradient. The active array has
        // 23 entries and the other two 19.
        if (DEFAULT_ACTIVE_COLOR == null) {
            DEFAULT_ACTIVE_COLOR = new Color[23];
            // タブ全体のグラデーション
            DEFAULT_ACTIVE_COLOR[0] = new Color(47, 152, 0);
            DEFAULT_ACTIVE_COLOR[1] = new Color(47, 152, 0);
            DEFAULT_ACTIVE_COLOR[2] = new Color(47, 152, 0);
            DEFAULT_ACTIVE_COLOR[3] = new Color(47, 152, 0);
            DEFAULT_ACTIVE_COLOR[4] = new Color(47, 152, 0);
            DEFAULT_ACTIVE_COLOR[5] = new Color(47, 152, 0);
            DEFAULT_ACTIVE_COLOR[6] = new Color(47, 152, 0);
            DEFAULT_ACTIVE_COLOR[7] = new Color(47, 152, 0);
            DEFAULT_ACTIVE_COLOR[8] = new Color(47, 152, 0);
            DEFAULT_ACTIVE_COLOR[9] = new Color(47, 152, 0);

            DEFAULT_ACTIVE_COLOR[10] = new Color(63, 169, 1);

            DEFAULT_ACTIVE_COLOR[11] = new Color(105, 211, 27);
            DEFAULT_ACTIVE_COLOR[12] = new Color(55, 161, 1);

            // 塗りつぶし用
            DEFAULT_ACTIVE_COLOR[13] = new Color(47, 152, 0);
            DEFAULT_ACTIVE_COLOR[14] = new Color(47, 152, 0);
            DEFAULT_ACTIVE_COLOR[15] = new Color(47, 152, 0);
            DEFAULT_ACTIVE_COLOR[16] = new Color(47, 152, 0);
            DEFAULT_ACTIVE_COLOR[17] = new Color(47, 152, 0);
            DEFAULT_ACTIVE_COLOR[18] = new Color(47, 152, 0);
            DEFAULT_ACTIVE_COLOR[19] = new Color(47, 152, 0);

            // 囲み色
            DEFAULT_ACTIVE_COLOR[20] = new Color(0, 100, 1);
            DEFAULT_ACTIVE_COLOR[21] = new Color(0, 100, 1);
            DEFAULT_ACTIVE_COLOR[22] = new Color(0, 100, 1);

        }

        if (DEFAULT_SELECT_COLOR == null) {
            DEFAULT_SELECT_COLOR = new Color[19];
            // タブ全体のグラデーション
            DEFAULT_SELECT_COLOR[0] = new Color(0xad, 0xad, 0xad);
            DEFAULT_SELECT_COLOR[1] = new Color(0xb5, 0xb5, 0xb5);

            DEFAULT_SELECT_COLOR[2] = new Color(0xbe, 0xbe, 0xbe);
            DEFAULT_SELECT_COLOR[3] = new Color(0xc7, 0xc7, 0xc7);
            DEFAULT_SELECT_COLOR[4] = new Color(0xce, 0xce, 0xce);
            DEFAULT_SELECT_COLOR[5] = new Color(0xd4, 0xd4, 0xd4);

            DEFAULT_SELECT_COLOR[6] = new Color(0xd9, 0xd9, 0xd9);
            DEFAULT_SELECT_COLOR[7] = new Color(0xde, 0xde, 0xde);
            DEFAULT_SELECT_COLOR[8] = new Color(0xe1, 0xe1, 0xe1);
            DEFAULT_SELECT_COLOR[9] = new Color(0xe4, 0xe4, 0xe4);

            DEFAULT_SELECT_COLOR[10] = new Color(0xe5, 0xe5, 0xe5);
            DEFAULT_SELECT_COLOR[11] = new Color(0xf4, 0xf4, 0xf4);
            DEFAULT_SELECT_COLOR[12] = new Color(255, 255, 255);

            // 塗りつぶし用
            DEFAULT_SELECT_COLOR[13] = new Color(0xe2, 0xe2, 0xe2);
            DEFAULT_SELECT_COLOR[14] = new Color(0xe2, 0xe2, 0xe2);
            DEFAULT_SELECT_COLOR[15] = new Color(0xe2, 0xe2, 0xe2);
            DEFAULT_SELECT_COLOR[16] = new Color(0xe2, 0xe2, 0xe2);
            DEFAULT_SELECT_COLOR[17] = new Color(0xe2, 0xe2, 0xe2);

            // 囲み色
            DEFAULT_SELECT_COLOR[18] = new Color(177, 173, 172);
        }

        if (DEFAULT_COLOR == null) {
            DEFAULT_COLOR = new Color[19];
            // タブ全体のグラデーション
            DEFAULT_COLOR[0] = new Color(0x8f, 0x8f, 0x8f);
            DEFAULT_COLOR[1] = new Color(0x97, 0x97, 0x97);
            DEFAULT_COLOR[2] = new Color(0xa0, 0xa0, 0xa0);
            DEFAULT_COLOR[3] = new Color(0xa9, 0xa9, 0xa9);
            DEFAULT_COLOR[4] = new Color(0xb0, 0xb0, 0xb0);

            DEFAULT_COLOR[5] = new Color(0xb6, 0xb6, 0xb6);
            DEFAULT_COLOR[6] = new Color(0xbb, 0xbb, 0xbb);
            DEFAULT_COLOR[7] = new Color(0xc0, 0xc0, 0xc0);
            DEFAULT_COLOR[8] = new Color(0xc3, 0xc3, 0xc3);
            DEFAULT_COLOR[9] = new Color(0xc6, 0xc6, 0xc6);

            DEFAULT_COLOR[10] = new Color(0xc7, 0xc7, 0xc7);
            DEFAULT_COLOR[11] = new Color(0xd6, 0xd6, 0xd6);
            DEFAULT_COLOR[12] = new Color(0xe6, 0xe6, 0xe6);

            // 塗りつぶし用
            DEFAULT_COLOR[13] = new Color(0xc4, 0xc4, 0xc4);
            DEFAULT_COLOR[14] = new Color(0xc4, 0xc4, 0xc4);
            DEFAULT_COLOR[15] = new Color(0xc4, 0xc4, 0xc2);
            DEFAULT_COLOR[16] = new Color(0xc4, 0xc4, 0xc4);
            DEFAULT_COLOR[17] = new Color(0xc4, 0xc4, 0xc4);

            // 囲み色
            DEFAULT_COLOR[18] = new Color(147, 143, 142);
        }
    }

    /**
     * Walks the tabs in order and keeps a candidate that is replaced only by a tab at or below it
     * and at or right of it, so ties go to the later index; the selected tab's bounds are first
     * shrunk by its pad so its raised top does not skew the comparison.
     */
    private int getLastTabIndex() {
        int lastIndex = -1;
        Rectangle lastR = null;
        int selIndex = tabPane.getSelectedIndex();

        for (int i = 0; i < tabPane.getTabCount(); ++i) {
            Rectangle r1 = tabPane.getBoundsAt(i);

            // タブ選択時には上部のインセットはなくなっているので補正する
            if (i == selIndex) {
                r1 = new Rectangle(r1.x + SELECT_TAB_INSETS.left, r1.y + SELECT_TAB_INSETS.top, r1.width
                    - SELECT_TAB_INSETS.left - SELECT_TAB_INSETS.right, r1.height - SELECT_TAB_INSETS.top
                    - SELECT_TAB_INSETS.bottom);
            }

            if (lastR == null || (r1.y >= lastR.y && r1.x >= lastR.x)) {
                lastR = r1;
                lastIndex = i;
            }
        }

        return lastIndex;
    }

    /**
     * Runs are not stretched to the full width, which leaves the gap right of the last tab that
     * paint fills with the baseline.
     */
    protected boolean shouldPadTabRun(int tabPlacement, int run) {
        return false;
    }

    protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
        // Example: a 16-pixel font height gives 24-pixel tabs, the 8 pixels covering outline,
        // padding and baseline rows.
        return fontHeight + 8;
    }

    protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
        // Adds 10 pixels to the base width, matching the 10-pixel offsets used to place the title
        // and window button.
        return super.calculateTabWidth(tabPlacement, tabIndex, metrics) + 10;
    }

    /**
     * Gives the on-screen bounds of a tab's window button, for example for hit testing, using the
     * same placement that paintTabBackground draws with.
     */
    public Rectangle getWindowButtonBounds(int tabIndex) {
        Rectangle r = getTabBounds(tabIndex, new Rectangle());
        return getWindowButtonBounds(r.x, r.y, r.width, r.height, tabPane.getSelectedIndex() == tabIndex);
    }

    /**
     * Places the button 10 pixels inside the tab's right edge and centers it vertically, 1 pixel
     * lower on unselected tabs; for example x 100, w 80 and an icon 12 wide give buttonX = 158.
     */
    private Rectangle getWindowButtonBounds(int x, int y, int w, int h, boolean isSelected) {
        int iconW = ICON_WIN_BUTTON_BLUE.getIconWidth();
        int iconH = ICON_WIN_BUTTON_BLUE.getIconHeight();

        int buttonX = x + w - iconW - 10;
        // 上下中央寄せ
        int buttonY = y + (h - iconH) / 2;

        if (!isSelected) {
            buttonY += 1;
        }
        return new Rectangle(buttonX, buttonY, iconW, iconH);
    }
}
