package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.customview;

/**
 * A single page block of the custom setting layout.
 *
 */
public class ChildRectangle {

  /**
   * Default width.
   */
  private static final int DEF_WIDTH = 50;

  /**
   * Default height.
   */
  private static final int DEF_HEIGHT = 50;

  /**
   * X coordinate.
   */
  private int xPos = 0;

  /**
   * Y coordinate.
   */
  private int yPos = 0;

  /**
   * X offset shared by all blocks.
   */
  private static int width = DEF_WIDTH;

  /**
   * Y offset shared by all blocks.
   */
  private static int height = DEF_HEIGHT;

  /**
   * Column of the block.
   */
  private int xBlockPos;

  /**
   * Row of the block.
   */
  private int yBlockPos;

  /**
   * Whether the block is on the front side.
   */
  private boolean isFront;

  /**
   * Page number.
   */
  private int pageNo;

  /**
   * Page direction.
   */
  private int pageDirection;

  /**
   * The page number and direction are stored as given, with no range check.
   */
  public void setPageNo(int pageNo){
    this.pageNo = pageNo;
  }

  public int getPageNo(){
    return this.pageNo;
  }

  public void setPageDirection(int pageDirection){
    this.pageDirection = pageDirection;
  }

  public int getPageDirection(){
    return this.pageDirection;
  }

  /**
   * Sets the front side flag.
   * @param front	true for the front side
   */
  public void setIsFront(boolean front){
    this.isFront = front;
  }

  /**
   * Returns the front side flag.
   * @return	true for the front side
   */
  public boolean getIsFront(){
    return this.isFront;
  }
  /**
   * Returns the column of the block.
   * @return	column
   */
  public int getXBlockPos(){
    return this.xBlockPos;
  }

  /**
   * Returns the row of the block.
   * @return	row
   */
  public int getYBlockPos(){
    return this.yBlockPos;
  }

  /**
   * Sets the column of the block.
   * @param xblock	column
   */
  public void setXBlockPos(int xblock){
    this.xBlockPos = xblock;
  }

  /**
   * Sets the row of the block.
   * @param yblock	row
   */
  public void setYBlockPos(int yblock){
    this.yBlockPos = yblock;
  }

  /**
   * Returns the X coordinate.
   * 
   * @return X
   */
  public int getXPos() {
    return this.xPos;
  }

  /**
   * Returns the Y coordinate.
   * 
   * @return Y
   */
  public int getYPos() {
    return this.yPos;
  }

  /**
   * Sets the X coordinate.
   * 
   * @param xPos	X
   */
  public void setXPos(int xPos) {
    this.xPos = xPos;
  }

  /**
   * Sets the Y coordinate.
   * 
   * @param yPos	Y
   */
  public void setYPos(int yPos) {
    this.yPos = yPos;
  }

  /**
   * Sets the shared X offset.
   * 
   * @param width	offset
   */
  public void setOffsetX(int width) {
    // The field is static, so setting it through any block changes the offset for every block.
    this.width = width;
  }

  /**
   * Sets the shared Y offset.
   * 
   * @param height	offset
   */
  public void setOffsetY(int height) {
    // The field is static, so the new offset applies to all blocks, not just this one.
    this.height = height;
  }

  /**
   * Returns the shared X offset.
   * @return	offset
   */
  public int getOffsetX(){
    return this.width;
  }

  /**
   * Returns the shared Y offset.
   * @return	offset
   */
  public int getOffsetY(){
    return this.height;
  }

  /**
   * Checks whether the point lies inside the block.
   * 
   * @param xPos	X coordinate
   * @param yPos	Y coordinate
   * @return	true if inside
   */
  public boolean isBound(int xPos, int yPos) {

    // The hit test uses the fixed 50 by 50 default, not the shared offsets. Both ends are
    // inclusive, so with xPos 100 a point is inside for x from 100 to 148.
    if (xPos < this.xPos || xPos > this.xPos + DEF_WIDTH - 2) {
      return false;
    } else if (yPos < this.yPos || yPos > this.yPos + DEF_HEIGHT - 2) {
      return false;
    } else {
      return true;
    }

  }
}
