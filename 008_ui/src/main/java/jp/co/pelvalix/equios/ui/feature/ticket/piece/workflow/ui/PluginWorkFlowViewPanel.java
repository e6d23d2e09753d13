/*
 * Lays out plugin base panels left to right in a horizontally scrolling strip and paints overlays
 * on top of them: data-flow arrow icons between regular panels, a process name under each icon, a
 * dotted divider before the "other category" group, and, when enabled, selection frames and
 * arrows. Panels enter through addPluginBasePanel, which adds the component and records it in one
 * of two ordered lists chosen by isOtherCategory. validateTree calls reLayout, which positions the
 * panels from those lists, and getPreferredSize derives the width from the rightmost panel. The
 * data-flow matrix must hold one entry per regular panel or no arrows are drawn.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.common.util.MathUtil;
import jp.co.pelvalix.equios.ui.feature.ticket.common.scroll.JScrollPaneEx;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ProcessTarget;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager.dataflow.DataFlowConnection;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;
import jp.co.pelvalix.equios.ui.feature.ticket.util.GraphicUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.util.ProcessNameUtil;
import jp.co.pelvalix.equios.ui.feature.ticket.util.log.LogUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ticket.IconKeyTicket;

public final class PluginWorkFlowViewPanel extends JScrollPaneEx
	implements ProcessTarget {


	/**
	 * Regular panels in display order; each is also a child component, and its index matches the
	 * entry of m_DataFlowMatrix drawn before it.
	 */
	private List m_PluginBasePanelList = null;
	/**
	 * Panels whose isOtherCategory is true, always laid out after every regular panel.
	 */
	private List m_PluginOtherBasePanelList = null;

	/**
	 * Indexed directly by DataFlowConnection.getTopConnectInfo(); entries 0 and 1 load the same
	 * image key.
	 */
	private ImageIcon[] m_DataFlowTopIcon = null;
	/**
	 * Indexed by getMidConnectInfo(); both entries load the same image key.
	 */
	private ImageIcon[] m_DataFlowMidIcon = null;
	private ImageIcon[] m_DataFlowBtmIcon = null;
	/**
	 * Set from outside; drawDataFlow needs its length to equal the regular panel count.
	 */
	private DataFlowConnection[] m_DataFlowMatrix = null;

	private boolean m_IsVisibleFrame = false;
	/**
	 * Horizontal scroll value kept between saveScrollLocation and restoreScrollLocation.
	 */
	private int m_ScrollLocation;

	private final Color NAME_COLOR = Color.black;
	private final Dimension ICON_SIZE = new Dimension(50, 50);
	private final int ICON_LOCATION_Y = 48;
	private final int NAME_LOCATION_RELATIVE_X = 0;
	/**
	 * Derived y positions: names at 48+33 = 81, selection arrows at 48+55 = 103.
	 */
	private final int NAME_LOCATION_Y = ICON_LOCATION_Y + 33;
	private final int ARROW_LOCATION_Y = ICON_LOCATION_Y + 55;
	private final int DATAFLOW_LOCATION_RELATIVE_X = 0;
	private final int DATAFLOW_LOCATION_RELATIVE_Y = -6;
	private final int WORKFLOW_TEXT_LOCATION_X = 18;
	private final int WORKFLOW_TEXT_LOCATION_Y = 7;
	private final int DOT_LINE_LOCATION_Y = WORKFLOW_TEXT_LOCATION_Y + 1;
	private final int DOT_LINE_HEIGHT = 100;
	private final int FRAME_THICK = 2;
	/**
	 * Height is taken from the icon width and width from the icon height; with the 50x50 icon both
	 * are 50-2*2 = 46.
	 */
	private final int FRAME_HEIGHT = ICON_SIZE.width-FRAME_THICK*2;
	private final int FRAME_WIDTH = ICON_SIZE.height-FRAME_THICK*2;
	private final int PROCESS_AND_OTHER_PROCESS_SPACE = 22;
	private final int OTHER_PROCESS_SPACE = 7;

	private final int BASEPANEL_SPACE = 7;
	private final int LEFT_SPACE = 60;
	private final int RIGHT_SPACE = 60;
	/**
	 * Name box width: 50 + 7 + 20 = 77, wider than the icon so names can spread past it.
	 */
	private final int NAME_WIDTH = ICON_SIZE.width+OTHER_PROCESS_SPACE+20;

	private final Color FRAME_COLOR = new Color(42, 216, 55);
	private final Color[] DATAFLOW_COLOR = new Color[] {
		new Color(207, 218, 235),
		new Color(128, 156, 201),
		new Color(0, 102, 204) };
	/**
	 * Colour index for each of the six rows of a horizontal data-flow line: one light row, four
	 * middle rows, one dark row.
	 */
	private final int[] DATAFLOW_LINE = new int[] {0, 1, 1, 1, 1, 2};
	private final boolean TITLE_VISIBLE = false;
	private final int NAME_HEIGHT = 35;
	
	
	private String WORKFLOW_TEXT;

	public PluginWorkFlowViewPanel() {
		m_PluginBasePanelList = new Vector();
		m_PluginOtherBasePanelList = new Vector();
		
		WORKFLOW_TEXT = LangResourceHolder.getResource("/feature/ticket/ticket.res").getProperty("word.WorkFlow");


		// Array sizes bound the connect info values a matrix may use; a top value of 5 or more,
		// mid of 2 or more, or bottom of 4 or more throws ArrayIndexOutOfBoundsException in
		// drawDataFlow.
		m_DataFlowTopIcon = new ImageIcon[5];
		m_DataFlowTopIcon[0] = ImageLoader.getImageIcon(
				IconKeyTicket.DATAFLOW_ARROW_TOP1);
		m_DataFlowTopIcon[1] = ImageLoader.getImageIcon(
				IconKeyTicket.DATAFLOW_ARROW_TOP1);
		m_DataFlowTopIcon[2] = ImageLoader.getImageIcon(
				IconKeyTicket.DATAFLOW_ARROW_TOP2);
		m_DataFlowTopIcon[3] = ImageLoader.getImageIcon(
				IconKeyTicket.DATAFLOW_ARROW_TOP3);
		m_DataFlowTopIcon[4] = ImageLoader.getImageIcon(
				IconKeyTicket.DATAFLOW_ARROW_TOP4);

		m_DataFlowMidIcon = new ImageIcon[2];
		m_DataFlowMidIcon[0] = ImageLoader.getImageIcon(
				IconKeyTicket.DATAFLOW_ARROW_MID1);
		m_DataFlowMidIcon[1] = ImageLoader.getImageIcon(
				IconKeyTicket.DATAFLOW_ARROW_MID1);

		m_DataFlowBtmIcon = new ImageIcon[4];
		m_DataFlowBtmIcon[0] = ImageLoader.getImageIcon(
				IconKeyTicket.DATAFLOW_ARROW_BTM1);
		m_DataFlowBtmIcon[1] = ImageLoader.getImageIcon(
				IconKeyTicket.DATAFLOW_ARROW_BTM2);
		m_DataFlowBtmIcon[2] = ImageLoader.getImageIcon(
				IconKeyTicket.DATAFLOW_ARROW_BTM3);
		m_DataFlowBtmIcon[3] = ImageLoader.getImageIcon(
				IconKeyTicket.DATAFLOW_ARROW_BTM4);

		// The scroll pane and its bars take no focus, there is never a vertical bar, and only the
		// horizontal bar appears when content is wider than the view.
		getScrollPane().setFocusable(false);
		getScrollPane().getHorizontalScrollBar().setFocusable(false);
		getScrollPane().getVerticalScrollBar().setFocusable(false);
		getScrollPane().getViewport().setOpaque(false);
		getScrollPane().setVerticalScrollBarPolicy(
				ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		getScrollPane().setHorizontalScrollBarPolicy(
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		getScrollPane().setBorder(new EmptyBorder(0, 0, 0, 0));
		// With both lists still empty the preferred size is 0 wide and 131 high.
		super.setSize(getPreferredSize());
		getScrollPane().revalidate();
		setOpaque(false);
		getScrollPane().setFocusCycleRoot(false);
		getScrollPane().setFocusTraversalPolicy(null);
		setFocusTraversalPolicy(null);
	}

	/**
	 * Children are painted by super.paint first so every overlay lands on top of them; the order
	 * after that is data-flow arrows, names, divider, then selection frames.
	 */
	public void paint(final Graphics g) {
		
		// Nothing is drawn while the component is not on screen.
		if (!super.isShowing()) {
			return;
		}
		
		super.paint(g);

		if (m_DataFlowMatrix != null) {
			drawDataFlow(g, m_DataFlowMatrix);
		}
		
		PluginBasePanel basePanel = null;

		List basePanellist = null;
		FontMetrics fm = getFontMetrics(getFont());

		// Two passes: i == 0 covers regular panels, i == 1 covers other-category panels.
		for(int i = 0; i < 2; i++) {
			if(i == 0) {
				basePanellist = m_PluginBasePanelList;
			} else {
				basePanellist = m_PluginOtherBasePanelList;
			}
			for(int j = 0; j < basePanellist.size(); j++) {
				basePanel = (PluginBasePanel)basePanellist.get(j);
				drawName(g, basePanel, fm, NAME_COLOR);
			}
		}

		// The divider reads element 0 of the other list, so it is drawn only when that list has
		// entries.
		if(m_PluginOtherBasePanelList.size() > 0) {
			drawDelimit(g);
		}
		
		if(m_IsVisibleFrame) {
			drawFrame(g);
		}
	}

	private void drawDelimit(Graphics g) {

		
		// The first panel of the other group marks where the divider goes.
		PluginBasePanel lastPanel = 
			(PluginBasePanel)m_PluginOtherBasePanelList.get(0);		
		
		Insets ins = super.getInsets();
		
		// Half the 22-pixel group gap plus 5 more to the left; a panel at x=300 puts the line at
		// x=284.
		int x = lastPanel.getLocation().x
			-PROCESS_AND_OTHER_PROCESS_SPACE/2
			-5;

		int y = DOT_LINE_LOCATION_Y
			+ins.top;

		int len = DOT_LINE_HEIGHT;

		g.setColor(Color.black);

		GraphicUtilities.drawVerticalDotLine(g, x, y, len);
	}

	
	/**
	 * Visits every panel in both groups; drawSelFrame and drawSelArrow paint only the selected
	 * ones.
	 */
	private void drawFrame(Graphics g) {
		
		PluginBasePanel basePanel = null;
		for(int i = 0; i < m_PluginBasePanelList.size(); i++) {
			basePanel = (PluginBasePanel)m_PluginBasePanelList.get(i);
			drawSelFrame(g, basePanel, FRAME_COLOR);
			drawSelArrow(g, basePanel, FRAME_COLOR);
		}

		for(int i = 0; i < m_PluginOtherBasePanelList.size(); i++) {
			basePanel = (PluginBasePanel)m_PluginOtherBasePanelList.get(i);
			drawSelFrame(g, basePanel, FRAME_COLOR);
			drawSelArrow(g, basePanel,FRAME_COLOR);
		}
	}

	/**
	 * A null panel is ignored; otherwise the panel becomes a child and is appended to the list for
	 * its category.
	 */
	public void addPluginBasePanel(final PluginBasePanel basePanel) {
		if(basePanel == null) {
			return;
		}

		this.add(basePanel);

		if(basePanel.isOtherCategory()) {
			m_PluginOtherBasePanelList.add(basePanel);
		} else {
			m_PluginBasePanelList.add(basePanel);
		}
	}

	/**
	 * index counts across both groups: for an other-category panel the regular count is subtracted
	 * and the result floored at 0 (3 regular panels and index 5 give position 2), which must not
	 * exceed the other list size or Vector.add throws; a regular panel's index is capped at the
	 * regular list size.
	 */
	public void addPluginBasePanel(
			final PluginBasePanel basePanel,
			final int index) {
		if(basePanel == null) {
			return;
		}
		this.add(basePanel);
		int relativeIndex = 0;
		int listSize = 0;
		if(basePanel.isOtherCategory()) {
			relativeIndex = Math.max(0, index - m_PluginBasePanelList.size());
			m_PluginOtherBasePanelList.add(relativeIndex, basePanel);

		} else {
			listSize = m_PluginBasePanelList.size();
			relativeIndex = Math.min(listSize, index);
			m_PluginBasePanelList.add(relativeIndex, basePanel);
		}
	}

	/**
	 * The list is chosen by isOtherCategory again, so the panel's category must be the same as
	 * when it was added or it stays in its list.
	 */
	public void removePluginBasePanel(
			final PluginBasePanel basePanel) {
		remove(basePanel);
		if(basePanel.isOtherCategory()) {
			m_PluginOtherBasePanelList.remove(basePanel);
		} else {
			m_PluginBasePanelList.remove(basePanel);
		}
	}

	/**
	 * Clears the other-category group first, then the regular group.
	 */
	public void removeAllPluginBasePanel() {
		removeAllPluginBasePanel(m_PluginOtherBasePanelList);
		removeAllPluginBasePanel(m_PluginBasePanelList);
	}

	private void removeAllPluginBasePanel(
			final List list) {

		PluginBasePanel basePanel = null;

		// Walks from the end removing each panel from the container, then empties the list in one
		// step.
		for(int i = list.size() -1; i >= 0; i--) {
			basePanel = (PluginBasePanel)list.get(i);
			remove(basePanel);
		}
		list.clear();
	}

	/**
	 * Regular panels start at x=60 and each following one sits 7 pixels right of the previous
	 * panel's right edge; other-category panels start 22 pixels past the last regular panel, or at
	 * x=22 when there are none.
	 */
	public void reLayout() {

		Insets ins = getScrollPane().getInsets();
		PluginBasePanel base = null;
		int x = 0;
		int y = 0;

		for(int i = 0; i < m_PluginBasePanelList.size(); i++) {
			base = (PluginBasePanel)m_PluginBasePanelList.get(i);

			if(i == 0) {
				x = LEFT_SPACE;
			} else {
				x = GuiUtilities.getRight((PluginBasePanel)
						m_PluginBasePanelList.get(i-1)) + BASEPANEL_SPACE;
			}

			// Centers the panel vertically on y=48 less the scroll pane's top inset; a 60-high
			// panel with zero inset gets y=48-30=18.
			y = ICON_LOCATION_Y -
					base.getSize().height/2
					- ins.top;
			base.setLocation(x, y);
		}

		for(int i = 0; i < m_PluginOtherBasePanelList.size(); i++) {
			base = (PluginBasePanel)m_PluginOtherBasePanelList.get(i);

			if(i == 0) {
				x = PROCESS_AND_OTHER_PROCESS_SPACE;
				if(m_PluginBasePanelList.size() > 0 ) {
					x += GuiUtilities.getRight((PluginBasePanel)
							m_PluginBasePanelList.get(m_PluginBasePanelList.size()-1));
				}
			} else {
				x = GuiUtilities.getRight((PluginBasePanel)
						m_PluginOtherBasePanelList.get(i-1))
						+ BASEPANEL_SPACE;
			}

			y = ICON_LOCATION_Y -
					base.getSize().height/2
					- ins.top;
			base.setLocation(x, y);
		}
	}

	public void setDataFlowMatrix(final DataFlowConnection[] matrix) {
		m_DataFlowMatrix = matrix;
	}

	public Rectangle getScreenRect() {
		Point screenPoint = super.getScrollPane().getLocationOnScreen();
		Dimension dimension = super.getScrollPane().getSize();
		return new Rectangle(screenPoint, dimension);
	}


	/**
	 * Width is the largest right edge over both groups plus 60 of right margin (rightmost edge 400
	 * gives 460); it stays 0 when no panel has a positive right edge. Height is fixed at 131.
	 */
	public Dimension getPreferredSize() {
		int work = 0;

		PluginBasePanel panel = null;

		int width = 0;
		int height = 131;

		for(int i = 0; i < m_PluginBasePanelList.size(); i++) {
			panel = (PluginBasePanel)m_PluginBasePanelList.get(
					i);
			width = Math.max(work, GuiUtilities.getRight(panel));
			work = width;
		}

		for(int i = 0; i < m_PluginOtherBasePanelList.size(); i++) {
			panel = (PluginBasePanel)m_PluginOtherBasePanelList.get(
					i);
			width = Math.max(work, GuiUtilities.getRight(panel));
			work = width;
		}

		if(width > 0) {
			width = width + RIGHT_SPACE;
		}

		Dimension dim = new Dimension(width, height);
		return dim;
	}

	public void setVisibleFrame(final boolean isVisible) {
		m_IsVisibleFrame = isVisible;
	}
	

	public void saveScrollLocation() {
		m_ScrollLocation = getScrollPane()
		.getHorizontalScrollBar().getValue();
	}

	public void restoreScrollLocation() {
		getScrollPane()
		.getHorizontalScrollBar().setValue(m_ScrollLocation);
	}

	/**
	 * super.validateTree runs first so child sizes are current before reLayout uses them to place
	 * the panels.
	 */
	protected void validateTree() {
		super.validateTree();
		reLayout();
	}



	/**
	 * Centers a 77x35 name box on the panel's icon center: x = panel.x + iconCenter.x - 38, y = 81
	 * - top inset - 6, so 75 with zero inset; text is top-aligned and centered horizontally.
	 */
	private void drawName(
			final Graphics g,
			final PluginBasePanel basePanel,
			final FontMetrics fm,
			final Color color) {

		if(
			(basePanel == null)
			|| (fm == null)
			|| (color == null)) {
			return;
		}

		Insets ins = getScrollPane().getInsets();

		final int nameWidth = NAME_WIDTH;
		final int nameHeight = NAME_HEIGHT;
		
		final int x = basePanel.getLocation().x
		- nameWidth / 2
		+ basePanel.getIconCenter().x
		+ NAME_LOCATION_RELATIVE_X;
		final int y = NAME_LOCATION_Y
			- ins.top
			- 6;
		ProcessNameUtil.drawProcessName(
				g,
				basePanel.getProcessName(),
				x,
				y,
				new Rectangle(nameWidth, nameHeight),
				fm,
				color,
				SwingConstants.TOP,
				SwingConstants.CENTER,
				2);
	}


	/**
	 * The scroll pane's processKeyBinding always returns false, so no key binding of the pane
	 * itself fires, such as keyboard scrolling.
	 */
	protected JScrollPane createScrollPane() {
		return new JScrollPane(this) {
			protected boolean processKeyBinding(KeyStroke keyStroke,
					KeyEvent keyEvent, int condition, boolean pressed) {
				return false;
			}
		};
	}

	
	/**
	 * For a selected panel, draws FRAME_THICK nested squares centered on its drag area, converted
	 * into this panel's coordinates: the first is 46x46 at (cx-23, cy-23), the next one pixel in
	 * and two pixels smaller, 44x44 at (cx-22, cy-22).
	 */
	private void drawSelFrame(
			final Graphics g,
			final PluginBasePanel base,
			final Color color) {

		if(base == null) {
			return;
		}

		PluginDragAreaPanel panel = base.getDragAreaPanel();
		if(panel.isSelected()) {
			int tempX = panel.getWidth() /2;
			int tempY = panel.getHeight() /2;
			Point p = new Point(tempX,tempY);
			p = (SwingUtilities.convertPoint(
					panel,
					p,
					this));
			int x = p.x-FRAME_WIDTH /2;
			int y = p.y-FRAME_HEIGHT /2;

			int width = FRAME_WIDTH;
			int height = FRAME_HEIGHT;

			g.setColor(color);

			for(int i = 0; i < FRAME_THICK; i++,
					x++,
					y++,
					width -= FRAME_THICK,
					height -= FRAME_THICK) {
				g.drawRect(x, y, width, height);
			}
		}
	}

	/**
	 * For a selected panel, draws a downward-pointing triangle of seven horizontal lines starting
	 * at y=103, x = drag area center - 6, length 14; each following row moves one pixel down and
	 * right and shrinks by 2, giving lengths 14, 12 … 2.
	 */
	private void drawSelArrow(
			final Graphics g,
			final PluginBasePanel base,
			final Color color) {

		if(base == null) {
			return;
		}

		PluginDragAreaPanel panel = base.getDragAreaPanel();

		if(panel.isSelected()) {

			int tempX = panel.getWidth()/2;
			int tempY = panel.getHeight()/2;

			Point p = new Point(tempX, tempY);

			p = SwingUtilities.convertPoint(panel, p, this);
			int x = p.x;

			x = x - 6;
			int y = ARROW_LOCATION_Y;
			int len = 14;

			g.setColor(color);

			int min = 0;
			int max = 7;

			Graphics2D g2  = (Graphics2D)g;

			// The 70% alpha composite is set on the shared Graphics and stays on it for the rest
			// of this paint call.
			g2.setComposite(AlphaComposite.getInstance(
					AlphaComposite.SRC_OVER, 0.7f));

			for(int i = min; i < max; i++, x++, y++ , len -= 2) {

				GraphicUtilities.drawHorizontalLine(
						g2, x,  y, len);
			}
		}
	}
	
	/**
	 * For each regular panel i, stacks up to three arrow icons in the column between panel i-1 and
	 * panel i, from y=42: top, then mid below the top icon's height, then bottom below both; a
	 * negative connect info skips that segment. On a length mismatch it logs an error and draws
	 * nothing.
	 */
	private void drawDataFlow(
			final Graphics g,
			final DataFlowConnection[] connectList) {

		if(connectList == null) {
			return;
		}
		
		if(connectList.length != m_PluginBasePanelList.size()) {
			LogUtilities.error(this, "drawDataFlow",
			"DataFlowMatrix size or PluginBasePanel size is wrong.");
			return;
		}
		
		int x = 0;
		PluginBasePanel basePanel = null;
		PluginBasePanel lastPanel = null;
		
		final int TOP_Y = 42;
		
		for(int i = 0; i < connectList.length; i++) {
			
			lastPanel = getPluginBasePane(i - 1);
			basePanel = getPluginBasePane(i);

			x = calcDataFlowX(lastPanel, basePanel);



			int topY = TOP_Y;
			int topConnectInfo = connectList[i].getTopConnectInfo();
			if (topConnectInfo >= 0) {
				g.drawImage(m_DataFlowTopIcon[topConnectInfo].getImage() ,
						x, topY, this);
			}
			

			int midY = TOP_Y + m_DataFlowTopIcon[0].getIconHeight();
			int midConnectInfo = connectList[i].getMidConnectInfo();
			if (midConnectInfo >= 0) {
				g.drawImage(m_DataFlowMidIcon[midConnectInfo].getImage(),
						x, midY, this);
			}
			
			
			int btmY = TOP_Y + m_DataFlowMidIcon[0].getIconHeight()
			+ m_DataFlowTopIcon[0].getIconHeight();
			
			int btmConnectInfo = connectList[i].getBottomConnectInfo();
			if (btmConnectInfo >= 0) {
				g.drawImage(m_DataFlowBtmIcon[btmConnectInfo].getImage(),
						x, btmY, this);
			}
			

			// Joins two bottom segments: when this bottom info is 0 or at least 2 and the next
			// panel's bottom info is at least 1, a line runs from the right edge of this bottom
			// icon to the next column's x. With icon width 10, x=100, center 150 and next center
			// 250: (250-150-10)/2 = 45, then 150+45-100-10 = 85, so the line spans 110 to 195,
			// where the next icon column starts.
			if (connectList.length > i + 1) {
				if (btmConnectInfo == 0 || btmConnectInfo >= 2) {
					if (connectList[i+1].getBottomConnectInfo() >= 1) {
						PluginBasePanel nextPanel = getPluginBasePane(i + 1);
						int nextX = nextPanel.getLocation().x + nextPanel.getIconCenter().x;
						int basePanelX = basePanel.getX() + basePanel.getIconCenter().x;
						int width = (nextX - basePanelX) 
							- m_DataFlowTopIcon[0].getIconWidth();
						width = (width / 2) + DATAFLOW_LOCATION_RELATIVE_X;
						width = basePanelX + width - x - m_DataFlowTopIcon[0].getIconWidth();
						drawDataFlowHorizontalLine(g, x + m_DataFlowTopIcon[0].getIconWidth(),
								btmY, width);
					}
				}
			}
		}



	}

	/**
	 * Returns null for an empty list or any index outside it, including -1 for the panel before
	 * the first.
	 */
	private PluginBasePanel getPluginBasePane(final int i) {

		if (m_PluginBasePanelList == null
			|| m_PluginBasePanelList.size() == 0) {
			return null;
		}

		if (i >= m_PluginBasePanelList.size()
				|| i < 0) {
			return null;
		}

		PluginBasePanel panel = null;
		panel = ((PluginBasePanel)m_PluginBasePanelList.get(i));

		return panel;

	}
	
	/**
	 * Places the icon midway between the previous icon center and this one, shifted left by half
	 * the icon width so it is centered: centers 100 and 200 with width 10 give 100 +
	 * (200-100-10)/2 = 145, spanning 145–155. With no previous panel the left anchor is one panel
	 * width plus 7 left of this icon center.
	 */
	private int calcDataFlowX(final PluginBasePanel lastPanel,
			final PluginBasePanel basePanel) {
		int x;
		int basePanelX = basePanel.getX() + basePanel.getIconCenter().x;
		if (lastPanel != null) {
			x = lastPanel.getX() + lastPanel.getIconCenter().x;
		} else {
			x =  basePanelX - basePanel.getWidth() - BASEPANEL_SPACE ;
		}
		x = x + (basePanelX - x
				- m_DataFlowTopIcon[0].getIconWidth()) / 2
			+ DATAFLOW_LOCATION_RELATIVE_X;
		return x;
	}

	private void drawDataFlowHorizontalLine (
			final Graphics g,
			final int x, int y,
			final int width) {


		// Six rows drawn downward from y, each coloured by DATAFLOW_LINE.
		for(int i = 0; i < DATAFLOW_LINE.length; i++) {
			g.setColor(DATAFLOW_COLOR[DATAFLOW_LINE[i]]);
			GraphicUtilities.drawHorizontalLine(g,
					x, y++, width);
		}
	}

	/**
	 * Only logs the drop point; no process is added.
	 */
	public void addProcess(
			final TicketProcessUIEx ui, final Point inScrMousePoint) {

		LogUtilities.print(
				this,
				"addProcess",
				"inScrMousePoint = " + inScrMousePoint);

	}

	public Component getComponent() {
		return this;
	}

	/**
	 * Leaves the scroll alone when the panel is fully visible. If it is partly visible and sticks
	 * out to the left, scrolls so it starts 10 pixels in from the left; if it sticks out to the
	 * right, or is not visible at all, scrolls so its right edge meets the view's right edge.
	 */
	public void setScrollBarPosition(final PluginBasePanel basePanel) {

		if(isAllViewing(basePanel)) {
			return;
		}

		int value = 0;

		if (isAlmostViewing(basePanel)) {
			if (getDefectiveWidth(basePanel) < 0) {
				value = basePanel.getX() - 10;
			} else {
				value = getRight(basePanel.getBounds()) - getVisibleRect().width;
			}

		} else {
			value = GuiUtilities.getRight(basePanel) - getVisibleRect().width;
		}

		setScrollBarPosition(value);

	}

	/**
	 * Negative result: how far the panel sticks out past the left edge of the view. Otherwise: how
	 * far its right edge passes the view's right edge.
	 */
	private int getDefectiveWidth(final PluginBasePanel basePanel) {
		Rectangle visibleRect = getVisibleRect();
		Rectangle rect = basePanel.getBounds();

		if(visibleRect.x > rect.x) {
			return rect.x - visibleRect.x;
		} else {
			return getRight(rect) - getRight(visibleRect);
		}
	}

	private int getRight(final Rectangle rect) {
		return rect.x + rect.width;
	}

	/**
	 * Turns a pixel offset into a scroll bar value in proportion to this component's width: offset
	 * 250 on width 1000 with a 0..1000 range gives 250. A negative offset counts as 0, the ratio
	 * is capped at 1, a zero width gives the minimum, and the result is clamped to the bar's
	 * range.
	 */
	private void setScrollBarPosition(final int value) {
		JScrollBar bar = getScrollPane().getHorizontalScrollBar();
		int maximum = bar.getMaximum();
		int minimum = bar.getMinimum();

		int width = getWidth();
		int normalizedValue = Math.max(value,  0);

		int newValue = 0;

		if(width > 0) {
			double relation = normalizedValue / (double)width;

			relation = Math.min(1.0, relation);

			int logicalRange = maximum - minimum;
			double doubleValue = logicalRange * relation;

			doubleValue = MathUtil.roundOff(doubleValue);

			newValue = (int)doubleValue + minimum;
		}

		newValue = Math.max(minimum, newValue);
		newValue = Math.min(maximum, newValue);

		bar.setValue(newValue);
	}

	/**
	 * True only when the whole panel lies inside the visible area.
	 */
	private boolean isAllViewing(final PluginBasePanel basePanel) {
		return (getVisibleRect().contains(basePanel.getBounds()));
	}

	/**
	 * True when any part of the panel overlaps the visible area.
	 */
	private boolean isAlmostViewing(final PluginBasePanel basePanel) {
		return getVisibleRect().intersects(basePanel.getBounds());
	}
	
}
