/*
 * A Swing panel that frames a layout scroll pane fixed to a front-only or back-only view and
 * paints a header strip, on the left or on top, holding a front/back label and error and warning
 * icons. The constructor adds the scroll pane, which getLayoutScrollPane builds once and gives
 * magnification steps read from a resource file. getInsets reserves the frame and header space, so
 * BorderLayout places the scroll pane inside it; the painting and icon-bounds code read the same
 * insets. The selection, error, warning and header-position flags are only read at paint or layout
 * time, and no setter here repaints.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FWObjectSelector;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutLayeredPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutWindowFactory;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ToolBarMgr;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

public class WorkArea extends JPanel {

    /**
     * LEFT sizes the header from the label's text width; TOP sizes it from the corner image
     * height.
     */
    public static enum HEADER_POSITION {
        LEFT,
        TOP;
    }

    /**
     * Built on first call to getLayoutScrollPane; always read through that method, never directly.
     */
    private LayoutScrollPane mLayoutScrollPane;
    private JToolBar mEditCommantToolBar = null;
    // 選択状態
    private boolean mIsCurrent = false;
    // エラー・警告マーク表示有無
    private boolean mHasError = false;
    private boolean mHasWarning = false;
    /**
     * Created on first request by getErrWarnPanel and made transparent.
     */
    private JPanel mErrWarnPanel;
    /** true:表 false:裏 */
    private boolean mIsFront = false;
    // ヘッダー部分のポジション
    private HEADER_POSITION mHedaerPosition = HEADER_POSITION.LEFT;

    // 選択ボーダーの色
    static final Color SELECT_BORDER_COLOR = new Color(66, 132, 241);
    // 選択・非選択のフォント前景色
    static final Color SELECT_FOREGROUND = new Color(0x0A, 0x0A, 0x0A);
    static final Color UNSELECT_FOREGROUND = new Color(0xA0, 0xA0, 0xA0);

    /**
     * Label drawing, getInsets and the icon bounds all measure with this size, so they stay
     * aligned only while they share it.
     */
    static final int FOREGROUND_FONT_SIZE = 14;
    /**
     * Selected stroke width; half of it is the offset that centres the border line on the content
     * edge.
     */
    static final int SELECT_BORDER_WIDTH = 2;
    /**
     * (int)(14 * 0.8) = 11, used as the bottom inset and, for a left header, the top inset.
     */
    final int BORDER_MARGIN = (int)((float)FOREGROUND_FONT_SIZE * 0.8);


	/**
	 * The side is fixed here; the scroll pane is switched to the matching single-side view once
	 * and never changed afterwards in this class.
	 */
	public WorkArea(boolean isFront) {
        super();
        mIsFront = isFront;
        setLayout(new BorderLayout());
        setOpaque(true);

        // With BorderLayout this goes to CENTER and fills whatever getInsets leaves free.
        add(getLayoutScrollPane());
        getLayoutScrollPane().changeViewLayout(isFront ? LayoutLayeredPane.ViewType.FRONT_ONLY : LayoutLayeredPane.ViewType.BACK_ONLY);
    }

    /**
     * 画面の表裏判定
     * @return true:表 false:裏
     */
    public boolean isFront() {
        return this.mIsFront;
    }

    /** 編集コマンドツールバー取得 */
	public JToolBar getEditCommantToolBar() {
    	return mEditCommantToolBar;
    }

   	/** 編集エリアスクロールパネル取得 */
	public LayoutScrollPane getLayoutScrollPane() {
        // Lazy creation: the constructor's first call builds the pane and sets its scales, and
        // later calls return the same instance.
        if(mLayoutScrollPane == null) {
	        mLayoutScrollPane = createLayoutScrollPane();

	        // 拡大率の設定
            String [] values = SysResourceHolder.getResource("feature/imposition/imposition.res")
                    .getPropertyItems("item.magnification");
            // The resource list is copied in reverse order, e.g. "0.5","1","2" becomes {2.0, 1.0,
            // 0.5}; an entry that is not a number makes Double.valueOf throw
            // NumberFormatException.
            double [] doubleValues = new double[values.length];
            for (int i = 0; i < values.length; ++i) {
            	doubleValues[i] = Double.valueOf(values[values.length - i - 1]);
            }
            mLayoutScrollPane.setDrawScale(doubleValues);
        }
        return mLayoutScrollPane;
    }

    /**
     * Called only once, from getLayoutScrollPane; a subclass can override it to supply another
     * pane.
     */
    protected LayoutScrollPane createLayoutScrollPane() {
    	return LayoutWindowFactory.getLayoutWindowFactory().createSimpleLayoutPanel(null, 0, 0.3);
    }

    /** 編集ポップアップメニューを登録する */
	public void setEditPopupMenu(JPopupMenu menu) {
	    // A null menu removes any popup menu from the scroll pane.
	    getLayoutScrollPane().setComponentPopupMenu(menu);
	}

	/** セレクタを登録する */
	public void setSelector(FWObjectSelector selector) {
	    // The selector is handed to the event panel inside the scroll pane's layered pane, which
	    // takes the selection input.
	    getLayoutScrollPane().getLayeredPane().getLayoutEventPanel().setFWObjSelector(selector);
	}

	/** 編集ポップアップメニューを登録する */
	public void setPopupMenu(ToolBarMgr ToolBarMgr) {
	    // A null manager clears the popup menu instead of failing.
	    if (ToolBarMgr != null) {
	        setEditPopupMenu(ToolBarMgr.getEditPopupMenu());
	    } else {
	        setEditPopupMenu(null);
	    }
	}

	/**
	 * Only affects the next paint: border colour, stroke and label colour.
	 */
	public void setIsCurrent(boolean v) {
	    mIsCurrent = v;
	}

	public boolean isCurrent() {
        return mIsCurrent;
    }

	/**
	 * Refreshes the scroll pane's view after the shown data changed.
	 */
	public void fireChangedData() {
	    getLayoutScrollPane().updateViewArea();
	}

	/**
	 * super.paintComponent is not called; the white fill below replaces the usual background
	 * clear, and every later layer is drawn over it.
	 */
	@Override
    protected void paintComponent(Graphics g) {

	    g.setColor(Color.WHITE);
	    g.fillRect(0, 0, this.getWidth(), this.getHeight());

	    // Both branches draw the same layers in the same order (frame images, selection border,
	    // label, icons), so later layers overlay earlier ones; only the label area differs.
	    switch (getHeaderPosition()) {
        case TOP:
            paintBorderOnTopHeader((Graphics2D)g, this.getWidth(), this.getHeight(), isFront(), isCurrent(), hasError(), hasWarning());
            break;
        case LEFT:
            paintBorderOnLeftHeader((Graphics2D)g, this.getWidth(), this.getHeight(), isFront(), isCurrent(), hasError(), hasWarning());
            break;
	    default:
	        break;
	    }
	}

	private void paintBorderOnTopHeader(Graphics2D g2d, int w, int h, boolean isFront, boolean isCurrent, boolean hasError, boolean hasWarning) {

	    // ヘッダ部背景描画
	    drawBackground(g2d, w, h, HEADER_POSITION.TOP);

        // 現在の選択エリア描画
	    drawCurrentBorder(g2d, w, h, isCurrent);

        // 上側
        drawText(g2d, 0, 0, w, getInsets().top, isFront, isCurrent);
        // Icon visibility comes from hasError()/hasWarning() inside getErrorBounds and
        // getWarningBounds, not from the parameters.
        drawErrWarnIcon(g2d);
	}

	/**
	 * The label is centred in the header column (width insets.left, full height) and raised 7 px.
	 * This leaves room for the icons, which getErrorBounds/getWarningBounds place just below the
	 * vertical centre.
	 */
	private void paintBorderOnLeftHeader(Graphics2D g2d, int w, int h, boolean isFront, boolean isCurrent, boolean hasError,
            boolean hasWarning) {

        // ヘッダ部背景描画
        drawBackground(g2d, w, h, HEADER_POSITION.LEFT);

        // 現在の選択エリア描画
        drawCurrentBorder(g2d, w, h, isCurrent);

        // 左側
        drawText(g2d, 0, -7, getInsets().left, h, isFront, isCurrent);
        drawErrWarnIcon(g2d);
	}

	/**
	 * Four corner images are drawn at the panel corners. Each edge image is then drawn at every
	 * pixel step between the corners, so an edge is fully covered whatever the tile size.
	 */
	private void drawBackground(Graphics2D g2d, int w, int h, HEADER_POSITION headerPosition) {

        // 右上
        ImageIcon rtIcon = ImageLoader.getImageIcon(IconKeyImposition.WORKAREA_RT);
        g2d.drawImage(rtIcon.getImage(), w - rtIcon.getIconWidth(), 0, this);
        // 左上
        ImageIcon  ltIcon = ImageLoader.getImageIcon(IconKeyImposition.WORKAREA_LT);
        g2d.drawImage(ltIcon.getImage(), 0, 0, this);
        // 左下
        ImageIcon lbIcon = ImageLoader.getImageIcon(IconKeyImposition.WORKAREA_LB);
        g2d.drawImage(lbIcon.getImage(), 0, h - lbIcon.getIconHeight(), this);
        // 右下
        ImageIcon rbIcon = ImageLoader.getImageIcon(IconKeyImposition.WORKAREA_RB);
        g2d.drawImage(rbIcon.getImage(), w - rtIcon.getIconWidth(), h - lbIcon.getIconHeight(), this);
        // 中央上
        ImageIcon  ctIcon = ImageLoader.getImageIcon(IconKeyImposition.WORKAREA_CT);
        for (int i = ltIcon.getIconWidth(); i < w - rtIcon.getIconWidth(); ++i) {
            g2d.drawImage(ctIcon.getImage(), i, 0, this);
        }
        // 左中
        ImageIcon  lcIcon = ImageLoader.getImageIcon(IconKeyImposition.WORKAREA_LC);
        for (int i = ltIcon.getIconHeight(); i < h - lbIcon.getIconHeight(); ++i) {
            g2d.drawImage(lcIcon.getImage(), 0, i, this);
        }
        // 右中
        ImageIcon  rcIcon = ImageLoader.getImageIcon(IconKeyImposition.WORKAREA_RC);
        for (int i = rtIcon.getIconHeight(); i < h - rbIcon.getIconHeight(); ++i) {
            g2d.drawImage(rcIcon.getImage(), w - rcIcon.getIconWidth(), i, this);
        }
        // 中央下
        ImageIcon  cbIcon = ImageLoader.getImageIcon(IconKeyImposition.WORKAREA_CB);
        for (int i = lbIcon.getIconWidth(); i < w - rbIcon.getIconWidth(); ++i) {
            g2d.drawImage(cbIcon.getImage(), i, h - cbIcon.getIconHeight(), this);
        }

        // 左ヘッダの場合、ヘッダ領域を塗りつぶす
        if (HEADER_POSITION.LEFT == headerPosition) {

            // The light-grey fill covers the header column from the left frame image up to
            // insets.left.
            int x = ltIcon.getIconWidth();
            int y = rbIcon.getIconHeight();
            int width = getInsets().left - x;
            int height = h - cbIcon.getIconHeight() - y;
            g2d.setColor(new Color(0xEF, 0xEF, 0xEF));
            g2d.fillRect(x, y, width, height);
        }
    }

	/**
	 * 現在選択中のエリア枠線を描画する
	 *
	 * @param isCurrent
	 */
	private void drawCurrentBorder(Graphics2D g2d, int w, int h, boolean isCurrent) {

	    // Colour and stroke are chosen together: blue 2 px when current, light grey 1 px
	    // otherwise. The colour is left set on g2d; only the stroke is restored.
	    g2d.setColor(isCurrent
	            ? SELECT_BORDER_COLOR
	            : new Color(220, 220, 220));
	    Stroke oldStroke = g2d.getStroke();
	    g2d.setStroke(new BasicStroke(isCurrent ? SELECT_BORDER_WIDTH : 1));

	    Insets insets = getInsets();
	    // The rectangle surrounds the content area, pushed outward by the stroke. E.g. selected,
	    // insets.left 48, right 9, w 200: x = 47, drawW = 200-48-9+2 = 145.
	    int x = insets.left - (isCurrent ? SELECT_BORDER_WIDTH / 2 : 1);
	    int y = insets.top - (isCurrent ? SELECT_BORDER_WIDTH / 2 : 1);
	    int drawW = w - insets.left - insets.right + (isCurrent ? SELECT_BORDER_WIDTH : 1);
	    int drawH = h - insets.top - insets.bottom + (isCurrent ? SELECT_BORDER_WIDTH: 1);
        g2d.drawRect(x, y, drawW, drawH);
        g2d.setStroke(oldStroke);
    }

	/**
	 * エラー・警告アイコンを描画する
	 */
    private void drawErrWarnIcon(Graphics2D g2d) {

        // エラーアイコン描画
        Rectangle errorBounds = getErrorBounds();
        if(null != errorBounds) {
            g2d.drawImage(ImageLoader.getImageIcon(IconKeyCommon.ERROR_16).getImage(), errorBounds.x, errorBounds.y, this);
        }
        // 警告アイコン描画
        Rectangle warningBounds = getWarningBounds();
        if(null != warningBounds) {
            g2d.drawImage(ImageLoader.getImageIcon(IconKeyImposition.WARNING_16).getImage(), warningBounds.x, warningBounds.y, this);
        }
    }

    /**
     * Rendering hint and font are saved and restored around the text; the colour set here is not
     * restored.
     */
    private void drawText(Graphics2D g2d, int x, int y, int areaWidth, int areaHeight, boolean isFront, boolean isCurrent) {

        // アンチエイリアスの設定
        Object orgAntialiasing = g2d.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING , RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

	    Font oldFont = g2d.getFont();
	    g2d.setFont(new Font(g2d.getFont().getFontName(), Font.PLAIN, FOREGROUND_FONT_SIZE));

        g2d.setColor(isCurrent ? SELECT_FOREGROUND : UNSELECT_FOREGROUND);
        // The label text comes from the language resource keys word.Front / word.Back, chosen by
        // side.
        String text = isFront ? getResource("word.Front") : getResource("word.Back");
        // 文字描画位置
        Rectangle2D bounds2D = g2d.getFont().createGlyphVector(g2d.
                getFontRenderContext(), text).getOutline().getBounds2D();

        // x centres the advance width in the area. The baseline sits at half of (area height +
        // glyph outline height), which centres the outline. E.g. area height 100, outline 14, y =
        // -7: baseline 50.
        g2d.drawString(text, x + ((areaWidth - g2d.getFontMetrics().stringWidth(text)) / 2), y + ((areaHeight + (int)bounds2D.getHeight()) / 2));
        g2d.setFont(oldFont);

        // アンチエイリアスの復元
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, orgAntialiasing);
    }

	/**
	 * ヘッダ部分の幅を求める
	 *
	 * @return ヘッダ部の幅
	 *
	 * ※insets.leftの幅から、edgeを引いたものがヘッダ部の幅になる。
	 **/
	@Override
    public Insets getInsets() {

        ImageIcon  ltIcon = ImageLoader.getImageIcon(IconKeyImposition.WORKAREA_LT);
        ImageIcon rbIcon = ImageLoader.getImageIcon(IconKeyImposition.WORKAREA_RB);

        if(getHeaderPosition() == HEADER_POSITION.TOP)
        {
            // Top header: the frame image sizes plus 1 px on top, left and right, and 11+1 = 12 at
            // the bottom.
            int top = ltIcon.getIconHeight()+1;
            int left = ltIcon.getIconWidth()+1;
            int right = rbIcon.getIconWidth()+1;

            return new Insets(top, left, BORDER_MARGIN+1, right);

        }
        else if (null != getGraphics()) {

	        // ヘッダ部のテキストを取得
	        String front = getResource("word.Front");
	        String back = getResource("word.Back");

	        FontMetrics fontMetrics = this.getFontMetrics(new Font(getFont().getFontName(), Font.PLAIN, FOREGROUND_FONT_SIZE));
	        // The wider of the two labels sizes the column, so the column width is the same for
	        // either side. E.g. corner width 6, labels 28 and 30: left = 6 + 30 + 11 + 1 = 48.
	        int textWidth = Math.max(fontMetrics.stringWidth(front),
                    fontMetrics.stringWidth(back));
	        int top = BORDER_MARGIN+1;
	        int left = ltIcon.getIconWidth() + textWidth + BORDER_MARGIN+1;
	        int right = rbIcon.getIconWidth()+1;

	        return new Insets(top, left, BORDER_MARGIN, right);
        }

        return super.getInsets();
    }

    /**
     * ワークエリアにエラーが発生しているかを設定する
     * @param hasError true:エラー発生 false:エラーなし
     */
    public void setHasError(boolean hasError) {
        this.mHasError = hasError;
    }

    /**
     * ワークエリアにエラーが発生しているかを取得する
     * @return true:エラー有り false:エラー無し
     */
    public boolean hasError() {
        return mHasError;
    }

    /**
     * ワークエリアに警告が発生しているかを設定する
     * @param hasWarnning true:警告発生あり false:警告無し
     */
    public void setHasWarning(boolean hasWarnning) {
        this.mHasWarning = hasWarnning;
    }

    /**
     * ワークエリアに警告が発生しているかを取得する
     * @return true:警告発生あり false:警告無し
     */
    public boolean hasWarning() {
        return mHasWarning;
    }

    public JPanel getErrWarnPanel() {
        if (mErrWarnPanel == null) {
            mErrWarnPanel = new JPanel();
            mErrWarnPanel.setOpaque(false);
        }
        return mErrWarnPanel;
    }

    /**
     * リソースを取得する
     * @return リソース
     */
    protected LangResource getResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * リソースのプロパティを取得する
     * @param key リソースキー
     * @return リソースのプロパティ
     */
    protected String getResource(String key) {
        return getResource().getProperty(key);
    }

    /**
	 * エラーアイコン描画エリア取得
	 * @return アイコンの描画エリア null:エラーがない場合
	 */
	public Rectangle getErrorBounds() {

	    // null tells drawErrWarnIcon to skip the error icon.
	    if (!hasError()) {
	        return null;
	    }

        int lineSpacing = 2;

        ImageIcon errorIcon = ImageLoader.getImageIcon(IconKeyCommon.ERROR_16);
        ImageIcon warningIcon = ImageLoader.getImageIcon(IconKeyImposition.WARNING_16);

        int imageW = errorIcon.getIconWidth();
        int imageH = errorIcon.getIconHeight();
        int x = 0;
        int y = 0;
        Insets insets = getInsets();
        // Top header: the icon is right-aligned at insets.right and vertically centred in the top
        // inset. The warning takes the rightmost slot, so the error moves left by warning width +
        // 2. E.g. width 300, right 9, 16 px icons: warning x 275, error x 257.
        if (getHeaderPosition() == HEADER_POSITION.TOP) {
            x = getWidth() - imageW - insets.right;
            y = (insets.top - imageH) / 2;
            if (hasWarning()) {
                // ワーニングがエラーの右に表示されるため左にずらす
                x -= warningIcon.getIconWidth() + lineSpacing;
            }
        } else {
            // Left header: y starts 2 px below a point half a font height under the panel's
            // vertical centre, i.e. under the raised label.
            FontMetrics fontMetrics = this
                    .getFontMetrics(new Font(getFont().getFontName(), Font.PLAIN, FOREGROUND_FONT_SIZE));
            int height = fontMetrics.getHeight();
            y = (this.getHeight() + height) / 2 + lineSpacing;

            if (hasWarning()) {
                // ワーニングと並べて中央に配置するため幅を加える
                imageW += warningIcon.getIconWidth() + lineSpacing;
            }
            x = (insets.left - imageW) / 2;
        }
        return new Rectangle(x, y, imageW, imageH);
    }

    /**
     * 警告アイコン描画エリア取得
     * @return アイコンの描画エリア null:警告なし
     */
    public Rectangle getWarningBounds() {

        if (!hasWarning()) {
            return null;
        }

        int lineSpacing = 2;

        ImageIcon errorIcon = ImageLoader.getImageIcon(IconKeyCommon.ERROR_16);
        ImageIcon warningIcon = ImageLoader.getImageIcon(IconKeyImposition.WARNING_16);
        int imageW = warningIcon.getIconWidth();
        int imageH = warningIcon.getIconHeight();
        int x = 0;
        int y = 0;

        Insets insets = getInsets();
        if (getHeaderPosition() == HEADER_POSITION.TOP) {
            x = getWidth() - imageW - insets.right;
            y = (insets.top - imageH) / 2;
        } else {
            FontMetrics fontMetrics = this
                    .getFontMetrics(new Font(getFont().getFontName(), Font.PLAIN, FOREGROUND_FONT_SIZE));
            int height = fontMetrics.getHeight();
            y = (this.getHeight() + height) / 2 + lineSpacing;

            // Same pair width as in getErrorBounds, so both icons share one centred start x. The
            // warning then shifts right past the error: with the numbers above, x = 7 + 18 = 25.
            if (hasError()) {
                // エラーが存在するときはエラーアイコンの分ずらす
                imageW += errorIcon.getIconWidth() + lineSpacing;
            }
            x = (insets.left - imageW) / 2;
            if (hasError()) {
                // エラーが存在するときはエラーアイコンの分ずらす
                x += errorIcon.getIconWidth() + lineSpacing;
            }
        }
        return new Rectangle(x, y, imageW, imageH);
    }

    /**
     * Changing the position changes getInsets, but nothing here revalidates or repaints, so the
     * caller must trigger layout and painting.
     */
    public void setHedaerPosition(HEADER_POSITION pos) {
        mHedaerPosition = pos;
    }

    public HEADER_POSITION getHeaderPosition() {
        return mHedaerPosition;
    }
}
