package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

/**
 * Stateless drawing helpers. Each method sets colour and stroke on the given Graphics and leaves
 * them set, so later drawing inherits them. Methods that cast to Graphics2D throw
 * ClassCastException for any other Graphics.
 */
public class UIPartsDrawer {
	/**
	 * Draw a filled parallelogram.
	 * 
	 * @param g
	 *            Graphics
	 * @param color
	 *            Buffer color
	 * @param xCoordinateList
	 *            List of X coordinates four parallelograms
	 * @param yCoordinateList
	 *            List of Y-coordinate of the four parallelogram
	 */
	public void fillParallelogram(Graphics g, Color color,
			int[] xCoordinateList, int[] yCoordinateList) {
		g.setColor(color);
		// Only the first four points are used. Arrays shorter than 4 throw.
		g.fillPolygon(xCoordinateList, yCoordinateList, 4);
	}

	/**
	 * Draw a filled parallelogram.
	 * 
	 * @param g
	 *            Graphics
	 * @param color
	 *            Buffer color
	 * @param xCoordinateList
	 *            List of X coordinates four parallelograms
	 * @param yCoordinateList
	 *            List of Y-coordinate of the four parallelogram
	 */
	public void fillParallelogramTransparent(Graphics g, Color color,
			int[] xCoordinateList, int[] yCoordinateList) {
		g.setColor(color);
		g.fillPolygon(xCoordinateList, yCoordinateList, 4);
	}

	/**
	 * Rectangle drawing.
	 * 
	 * @param g
	 *            Graphics
	 * @param pointX
	 *            Rectangle Start X coordinate
	 * @param pointY
	 *            Rectangle Start Y-coordinate
	 * @param width
	 *            Width of the rectangle
	 * @param height
	 *            Rectangular height
	 * @param color
	 *            Buffer color
	 */
	public void drawRectangle(Graphics g, int pointX, int pointY, int width,
			int height, Color color) {
		g.setColor(color);
		g.drawRect(pointX, pointY, width, height);

	}

	/**
	 * Dotted Rectangular plotting.
	 * 
	 * @param g
	 *            Graphics
	 * @param pointX
	 *            Rectangle Start X coordinate
	 * @param pointY
	 *            Rectangle Start Y-coordinate
	 * @param width
	 *            Width of the rectangle
	 * @param height
	 *            Rectangular height
	 * @param color
	 *            Buffer color
	 */
	public void drawDotRectangle(Graphics g, int pointX, int pointY, int width,
			int height, Color color) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(color);

		// The dash pattern is 5 px drawn, then 5 px gap. Phase 0 starts with a drawn dash.
		float intervals[] = { 5f, 5f };
		BasicStroke stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER, 5f, intervals, 0);
		g2d.setStroke(stroke);

		// g and g2d are the same object, so the dashed stroke set above applies here.
		g.drawRect(pointX, pointY, width, height);
	}

	/**
	 * Draw a filled rectangle.
	 * 
	 * @param g
	 *            Graphics
	 * @param color
	 *            Buffer color
	 * @param pointX
	 *            Rectangle Start X coordinate
	 * @param pointY
	 *            Rectangle Start Y-coordinate
	 * @param width
	 *            Width of the rectangle
	 * @param height
	 *            Rectangular height
	 */
	public void fillRectangle(Graphics g, Color color, int pointX, int pointY,
			int width, int height) {
		g.setColor(color);
		g.fillRect(pointX, pointY, width, height);
	}

	/**
	 * Parallelogram plotting.
	 * 
	 * @param g
	 *            Graphics
	 * @param xCoordinate
	 *            Array of X coordinates of the quadrangle
	 * @param yCoordinate
	 *            Array of Y coordinates of the quadrangle
	 * 
	 * @param color
	 *            Color
	 */
	public void drawParallelogram(Graphics g, int xCoordinate[],
			int yCoordinate[], Color color) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(color);
		// This resets to the default 1 px solid stroke, so a dashed stroke left by an earlier call
		// does not carry over.
		g2d.setStroke(new BasicStroke());
		g2d.drawPolygon(xCoordinate, yCoordinate, 4);
	}

	/**
	 * Dotted Parallelogram drawing.
	 * 
	 * @param g
	 *            Graphics
	 * @param xCoordinate
	 *            Array of X coordinates of the square
	 * @param yCoordinate
	 *            Array of Y coordinates of the square
	 * @param color
	 *            Buffer color
	 */
	public void drawDotParallelogram(Graphics g, int xCoordinate[],
			int yCoordinate[], Color color) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(color);

		float intervals[] = { 5f, 5f };
		BasicStroke stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER, 5f, intervals, 0);
		g2d.setStroke(stroke);

		g2d.drawPolygon(xCoordinate, yCoordinate, 4);
	}

	/**
	 * Straight line drawing.
	 * 
	 * @param g
	 *            Graphics
	 * @param startPositionX
	 *            Start position X
	 * @param startPositionY
	 *            Start position Y
	 * @param endPositionX
	 *            End position X
	 * @param endPositionY
	 *            End position Y
	 * @param color
	 *            Buffer color
	 */
	public void drawLine(Graphics g, int startPositionX, int startPositionY,
			int endPositionX, int endPositionY, Color color) {
		Graphics2D g2d = (Graphics2D) g;
		// Solid lines are 2 px wide. The stroke stays set after return.
		BasicStroke stroke = new BasicStroke(2.0f);
		g2d.setColor(color);
		g2d.setStroke(stroke);
		g2d.drawLine(startPositionX, startPositionY, endPositionX, endPositionY);
	}

	/**
	 * Dotted Line drawing.
	 * 
	 * @param g
	 *            Graphics
	 * @param startPositionX
	 *            Start position X
	 * @param startPositionY
	 *            Start position Y
	 * @param endPositionX
	 *            End position X
	 * @param endPositionY
	 *            End position Y
	 * @param color
	 *            Buffer color
	 */
	public void drawDotLine(Graphics g, int startPositionX, int startPositionY,
			int endPositionX, int endPositionY, Color color) {
		Graphics2D g2d = (Graphics2D) g;

		float intervals[] = { 5f, 5f };
		// This uses the same 5/5 dash pattern as the dotted shapes, but 2 px wide with a miter
		// limit of 10.
		BasicStroke stroke = new BasicStroke(2.0f, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER, 10f, intervals, 0);
		g2d.setColor(color);
		g2d.setStroke(stroke);
		g2d.drawLine(startPositionX, startPositionY, endPositionX, endPositionY);
	}

	/**
	 * Cut line drawing.
	 * 
	 * @param g
	 *            Graphics
	 * @param pointX
	 *            Cut line start position X
	 * @param pointY
	 *            Cut line start position Y
	 * @param width
	 *            Cut line end position X
	 * @param height
	 *            Cut line end position Y
	 * @param color
	 *            Buffer color
	 */
	public void drawCutLine(Graphics g, int pointX, int pointY, int width,
			int height, Color color) {
		// width and height are passed on as the end point X and Y of a dotted line.
		drawDotLine(g, pointX, pointY, width, height, color);
	}

	/**
	 * Read images.
	 * 
	 * @param path
	 *            Image file path name
	 * @return Image image
	 */
	public Image loadImage(String path) {
		Toolkit tools = Toolkit.getDefaultToolkit();
		// Toolkit images load asynchronously, so the returned image may not yet be fully loaded.
		Image image = tools.getImage(path);
		return image;
	}

	/**
	 * Draw an image.
	 * 
	 * @param g
	 *            Graphics
	 * @param path
	 *            Image file path name
	 * @param pointX
	 *            Locations X
	 * @param pointY
	 *            Location of the Y
	 * @param observer
	 *            ImageObserver object receives the image information
	 */
	public void drawImage(Graphics g, String path, int pointX, int pointY,
			ImageObserver observer) {
		Image image = loadImage(path);
		// If the image is not loaded yet, drawImage draws what is available and notifies observer
		// as more arrives. The caller is expected to repaint.
		g.drawImage(image, pointX, pointY, observer);
	}

	/**
	 * Arrow right drawing.
	 * 
	 * @param g
	 *            Graphics
	 * @param startPositionX
	 *            Starting point X
	 * @param endPositionX
	 *            End point X
	 * @param positionY
	 *            Both the start point and end line segment Y
	 * @param color
	 *            Buffer color
	 * @param arrayWidth
	 *            The width of the arrow
	 */
	public void drawArrowRight(Graphics g, int startPositionX,
			int endPositionX, int positionY, Color color, int arrayWidth) {
		drawStartPointLineRight(g, startPositionX, endPositionX, positionY,
				color, arrayWidth);
		// The head does not set a colour. It uses the one left by the line call, so calling it
		// alone uses whatever colour is current.
		drawArrowShapeRight(g, endPositionX, positionY, arrayWidth);
	}

	/**
	 * Starting of the arrow right draw lines (circle and right angles).
	 * 
	 * @param g
	 *            Graphics
	 * @param startPositionX
	 *            Starting point X
	 * @param endPositionX
	 *            End point X
	 * @param positionY
	 *            Both the start point and end line segment Y
	 * @param color
	 *            Buffer color
	 * @param arrayWidth
	 *            The width of the arrow
	 */
	public void drawStartPointLineRight(Graphics g, int startPositionX,
			int endPositionX, int positionY, Color color, int arrayWidth) {
		// arrow_radius is actually the circle's diameter. With arrayWidth 4 the circle's box is
		// (startX, y-4) by 8x8, so its centre is at startX+4, where the line begins.
		int arrow_radius = arrayWidth * 2;
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(color);

		g2d.fillArc(startPositionX, positionY - arrayWidth, arrow_radius,
				arrow_radius, 0, 360);

		g2d.setStroke(new BasicStroke(2.0f));
		g2d.drawLine(startPositionX + arrayWidth, positionY, endPositionX,
				positionY);
	}

	/**
	 * Right Arrow Draw Arrow (end point of the arrow).
	 * 
	 * @param g
	 *            Graphics
	 * @param positionX
	 *            Drawing position X
	 * @param positionY
	 *            Both the start point and end line segment Y
	 * @param arrayWidth
	 *            The width of the arrow
	 */
	public void drawArrowShapeRight(Graphics g, int positionX, int positionY,
			int arrayWidth) {
		Graphics2D g2d = (Graphics2D) g;
		int[] o_xCoordinate = new int[3];
		int[] o_YCoordinate = new int[3];
		// The triangle's tip is at positionX+w and its base at positionX-w, spanning y-w to y+w.
		// For positionX 100 and w 5, the tip is at (105, y) and the base at x 95. The head reaches
		// w past the end point.
		o_xCoordinate[0] = positionX + arrayWidth;
		o_xCoordinate[1] = positionX - arrayWidth;
		o_xCoordinate[2] = positionX - arrayWidth;
		o_YCoordinate[0] = positionY;
		o_YCoordinate[1] = positionY - arrayWidth;
		o_YCoordinate[2] = positionY + arrayWidth;
		g2d.fillPolygon(o_xCoordinate, o_YCoordinate, 3);
	}

	/**
	 * Arrow left Draw.
	 * 
	 * @param g
	 *            Graphics
	 * @param startPositionX
	 *            Starting point X
	 * @param endPositionX
	 *            End point X
	 * @param positionY
	 *            Both the start point and end line segment Y
	 * @param color
	 *            Buffer color
	 * @param arrayWidth
	 *            The width of the arrow
	 */
	public void drawArrowLeft(Graphics g, int startPositionX,
			int endPositionX, int positionY, Color color, int arrayWidth) {
		drawStartPointLineLeft(g, startPositionX, endPositionX, positionY,
				color, arrayWidth);
		drawArrowShapeLeft(g, endPositionX, positionY, arrayWidth);
	}

	/**
	 * Arrow left drawing starting point line (circle and left right angles).
	 * 
	 * @param g
	 *            Graphics
	 * @param startPositionX
	 *            Starting point X
	 * @param endPositionX
	 *            End point X
	 * @param positionY
	 *            Both the start point and end line segment Y
	 * @param color
	 *            Buffer color
	 * @param arrayWidth
	 *            The width of the arrow
	 */
	public void drawStartPointLineLeft(Graphics g, int startPositionX,
			int endPositionX, int positionY, Color color, int arrayWidth) {
		int arrow_radius = arrayWidth * 2;
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(color);
		// Unlike the right variant, this circle is centred on startX rather than starting at it.
		g2d.fillArc(startPositionX - arrayWidth, positionY - arrayWidth,
				arrow_radius, arrow_radius, 0, 360);
		g2d.setStroke(new BasicStroke(2.0f));
		// The line runs from the circle's left edge to endX+w, which is the base of the left head
		// drawn next.
		g2d.drawLine(startPositionX - arrayWidth, positionY,
				endPositionX + arrayWidth, positionY);
	}

	/**
	 * Left Arrow drawing Arrow (end point of the arrow).
	 * 
	 * @param g
	 *            Graphics
	 * @param positionX
	 *            Drawing position X
	 * @param positionY
	 *            Both the start point and end line segment Y
	 * @param arrayWidth
	 *            The width of the arrow
	 */
	public void drawArrowShapeLeft(Graphics g, int positionX, int positionY,
			int arrayWidth) {
		Graphics2D g2d = (Graphics2D) g;
		int[] o_xCoordinate = new int[3];
		int[] o_YCoordinate = new int[3];
		// The tip is at positionX-w and the base at positionX+w, mirroring the right arrowhead.
		o_xCoordinate[0] = positionX - arrayWidth;
		o_xCoordinate[1] = positionX + arrayWidth;
		o_xCoordinate[2] = positionX + arrayWidth;
		o_YCoordinate[0] = positionY;
		o_YCoordinate[1] = positionY - arrayWidth;
		o_YCoordinate[2] = positionY + arrayWidth;
		g2d.fillPolygon(o_xCoordinate, o_YCoordinate, 3);
	}

	/**
	 * Arrow downward Draw.
	 * 
	 * @param g
	 *            Graphics
	 * @param startPositionY
	 *            Starting point Y
	 * @param endPositionY
	 *            End point Y
	 * @param positionX
	 *            Both the start point and end line segment X
	 * @param color
	 *            Buffer color
	 * @param arrayWidth
	 *            The width of the arrow
	 */
	public void drawArrowDown(Graphics g, int startPositionY,
			int endPositionY, int positionX, Color color, int arrayWidth) {
		drawStartPointLineDown(g, startPositionY, endPositionY, positionX,
				color, arrayWidth);
		// The arrowhead takes (positionY, positionX), the reverse of the coordinate order used by
		// the right and left heads.
		drawArrowShapeDown(g, endPositionY, positionX, arrayWidth);
	}

	/**
	 * Arrow downward drawing starting point line (circle and down right angles).
	 * 
	 * @param g
	 *            Graphics
	 * @param startPositionY
	 *            Starting point Y
	 * @param endPositionY
	 *            End point Y
	 * @param positionX
	 *            Both the start point and end line segment X
	 * @param color
	 *            Buffer color
	 * @param arrayWidth
	 *            The width of the arrow
	 */
	public void drawStartPointLineDown(Graphics g, int startPositionY,
			int endPositionY, int positionX, Color color, int arrayWidth) {
		int arrow_radius = arrayWidth * 2;
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(color);
		// The circle is centred on (positionX, startY). The line starts at its lower edge,
		// startY+w.
		g2d.fillArc(positionX - arrayWidth, startPositionY - arrayWidth,
				arrow_radius, arrow_radius, 0, 360);
		g2d.setStroke(new BasicStroke(2.0f));
		g2d.drawLine(positionX, startPositionY + arrayWidth, positionX,
				endPositionY);
	}

	/**
	 * Down arrow drawing Arrow (end tip of the arrow).
	 * 
	 * @param g
	 *            Graphics
	 * @param positionY
	 *            Both the start point and end line segment Y
	 * @param positionX
	 *            Drawing position X
	 * @param arrayWidth
	 *            The width of the arrow
	 */
	public void drawArrowShapeDown(Graphics g, int positionY, int positionX,
			int arrayWidth) {
		Graphics2D g2d = (Graphics2D) g;
		int[] xCoordinate = new int[3];
		int[] yCoordinate = new int[3];

		xCoordinate[0] = positionX;
		xCoordinate[1] = positionX + arrayWidth;
		xCoordinate[2] = positionX - arrayWidth;

		// The tip is at positionY+w, pointing down, and the base is at positionY-w.
		yCoordinate[0] = positionY + arrayWidth;
		yCoordinate[1] = positionY - arrayWidth;
		yCoordinate[2] = positionY - arrayWidth;
		g2d.fillPolygon(xCoordinate, yCoordinate, 3);
	}

	/**
	 * Up arrow drawing.
	 * 
	 * @param g
	 *            Graphics
	 * @param startPositionY
	 *            Starting point Y
	 * @param endPositionY
	 *            End point Y
	 * @param positionX
	 *            Both the start point and end line segment X
	 * @param color
	 *            Buffer color
	 * @param arrayWidth
	 *            The width of the arrow
	 */
	public void drawArrowUp(Graphics g, int startPositionY, int endPositionY,
			int positionX, Color color, int arrayWidth) {
		drawStartPointLineUp(g, startPositionY, endPositionY, positionX, color,
				arrayWidth);
		drawArrowShapeUp(g, endPositionY, positionX, arrayWidth);
	}

	/**
	 * Arrow upward drawing starting point line (circle and up right angles).
	 * 
	 * @param g
	 *            Graphics
	 * @param startPositionY
	 *            Starting point Y
	 * @param endPositionY
	 *            End point Y
	 * @param positionX
	 *            Both the start point and end line segment X
	 * @param color
	 *            Buffer color
	 * @param arrayWidth
	 *            The width of the arrow
	 */
	public void drawStartPointLineUp(Graphics g, int startPositionY,
			int endPositionY, int positionX, Color color, int arrayWidth) {
		int arrow_radius = arrayWidth * 2;
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(color);
		g2d.fillArc(positionX - arrayWidth, startPositionY - arrayWidth,
				arrow_radius, arrow_radius, 0, 360);
		g2d.setStroke(new BasicStroke(2.0f));
		// The line starts at the circle's centre, not its edge, unlike the down variant.
		g2d.drawLine(positionX, startPositionY, positionX, endPositionY);
	}

	/**
	 * Up arrow drawing Arrow (end tip of the arrow).
	 * 
	 * @param g
	 *            Graphics
	 * @param positionY
	 *            Both the start point and end line segment Y
	 * @param positionX
	 *            Drawing position X
	 * @param arrayWidth
	 *            The width of the arrow
	 */
	public void drawArrowShapeUp(Graphics g, int positionY, int positionX,
			int arrayWidth) {
		Graphics2D g2d = (Graphics2D) g;
		int[] o_xCoordinate = new int[3];
		int[] o_YCoordinate = new int[3];
		o_xCoordinate[0] = positionX;
		o_xCoordinate[1] = positionX + arrayWidth;
		o_xCoordinate[2] = positionX - arrayWidth;
		// The tip is at positionY-w, pointing up, and the base is at positionY+w.
		o_YCoordinate[0] = positionY - arrayWidth;
		o_YCoordinate[1] = positionY + arrayWidth;
		o_YCoordinate[2] = positionY + arrayWidth;
		g2d.fillPolygon(o_xCoordinate, o_YCoordinate, 3);
	}

	/**
	 * Arrow downward drawing Image.
	 * 
	 * @param g
	 *            Graphics
	 * @param startPositionX
	 *            Starting point X
	 * @param startPositionY
	 *            Starting point Y
	 * @param endPositionX
	 *            End point X
	 * @param endPositionY
	 *            End point Y
	 * @param smallLine
	 *            Length of small lines
	 * @param color
	 *            Buffer color
	 * @param arrayWidth
	 *            The width of the arrow
	 */
	public void drawArrowDownU(Graphics g, int startPositionX,
			int startPositionY, int endPositionX, int endPositionY,
			int smallLine, Color color, int arrayWidth) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(color);
		// The path runs vertical from start to the bend, across to endX, then down to endY. With
		// endY 200 and smallLine 20, the bend is at y 180. Any vertical span works for the first
		// leg, since it is only a circle plus a line.
		int newSmallLine = endPositionY - smallLine;
		drawStartPointLineUp(g, startPositionY, newSmallLine, startPositionX,
				color, arrayWidth);
		drawLine(g, startPositionX, newSmallLine, endPositionX, newSmallLine,
				color);
		drawLine(g, endPositionX, newSmallLine, endPositionX, endPositionY, color);
		drawArrowShapeDown(g, endPositionY, endPositionX, arrayWidth);
	}

	/**
	 * Up arrow drawing Image.
	 * 
	 * @param g
	 *            Graphics
	 * @param startPositionX
	 *            Starting point X
	 * @param startPositionY
	 *            Starting point Y
	 * @param endPositionX
	 *            End point X
	 * @param endPositionY
	 *            End point Y
	 * @param smallLine
	 *            Length of small lines
	 * @param color
	 *            Buffer color
	 * @param arrayWidth
	 *            The width of the arrow
	 */
	public void drawArrowUpU(Graphics g, int startPositionX,
			int startPositionY, int endPositionX, int endPositionY,
			int smallLine, Color color, int arrayWidth) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(color);
		// The bend lies smallLine below the end. With endY 100 and smallLine 20, the horizontal
		// leg is at y 120 and the last leg goes up to 100.
		int newSmallLine = endPositionY + smallLine;
		drawStartPointLineUp(g, startPositionY, newSmallLine, startPositionX,
				color, arrayWidth);
		drawLine(g, startPositionX, newSmallLine, endPositionX, newSmallLine,
				color);
		drawLine(g, endPositionX, newSmallLine, endPositionX, endPositionY, color);
		drawArrowShapeUp(g, endPositionY, endPositionX, arrayWidth);

	}

	/**
	 * Up arrow Draw L-shaped image.
	 * 
	 * @param g
	 *            Graphics
	 * @param startPositionX
	 *            Starting point X
	 * @param startPositionY
	 *            Starting point Y
	 * @param newSmallLine
	 *            X coordinate of the bend
	 * @param endPositionY
	 *            End point Y
	 * @param color
	 *            Buffer color
	 * @param arrayWidth
	 *            The width of the arrow
	 */
	public void drawArrowUpL(Graphics g, int startPositionX, int startPositionY,
			int newSmallLine, int endPositionY, Color color, int arrayWidth) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(color);
		// The horizontal leg runs at startY from the start circle to x newSmallLine. From there
		// the path turns up to endY, where the head points up.
		drawStartPointLineRight(g, startPositionX, newSmallLine,
				startPositionY, color, arrayWidth);
		drawLine(g, newSmallLine, startPositionY, newSmallLine, endPositionY,
				color);
		drawArrowShapeUp(g, endPositionY, newSmallLine, arrayWidth);
	}

	/**
	 * Left arrow drawing L-shaped image.
	 * 
	 * @param g
	 *            Graphics
	 * @param startPositionX
	 *            Starting point X
	 * @param startPositionY
	 *            Starting point Y
	 * @param newSmallLine
	 *            End point X
	 * @param endPositionY
	 *            End point Y
	 * @param color
	 *            Buffer color
	 * @param arrayWidth
	 *            The width of the arrow
	 */
	public void drawArrowLeftL(Graphics g, int startPositionX,
			int startPositionY, int newSmallLine, int endPositionY, Color color,
			int arrayWidth) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(color);
		// The vertical leg runs from the start circle down to endY. It then turns left to x
		// newSmallLine, where the head points left.
		drawStartPointLineDown(g, startPositionY, endPositionY,
				startPositionX, color, arrayWidth);
		drawLine(g, startPositionX, endPositionY, newSmallLine, endPositionY,
				color);
		drawArrowShapeLeft(g, newSmallLine, endPositionY, arrayWidth);
	}
}
