/*
 * Places components on numbered guide lines. In horizontal mode each line is a Y coordinate and
 * only the Y position and height of its components are set; in vertical mode each line is an X
 * coordinate and only X and width are set. Components are registered per line slot through add,
 * with an alignment that puts them below the line, centered on it, above it, or stretched from it.
 * A component spanning several slots shares one wrapper across them. layoutContainer and
 * preferredLayoutSize first run the attached vertical companion, if any, so it fixes X and width,
 * and then run this layout for Y and height. Line coordinates are derived in order from the first
 * slot unless a fixed coordinate or uniform spacing is set, and preferred sizes are cached at most
 * for the length of one such pass.
 */
package jp.co.pelvalix.equios.ui.common.bean.layoutmgr;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;

public class LineLayout2 extends BaseLayout
{
  /**
   * Component wrappers per line slot; a null slot is unused, and an empty Vector can remain after
   * removals. Starts with 20 slots and grows only through add.
   */
  private Vector[] 	m_LineComponents;
  /**
   * Extra spacing added after each slot's line when the next coordinate is derived. add keeps it
   * the same length as m_LineComponents, so setGap and addGap indexes must stay below that length.
   */
  private int[] 	m_LineGap;
  /**
   * Fixed coordinates set through setLine; a value of 0 or less, or a slot beyond the array, means
   * the coordinate is derived from the previous line instead.
   */
  private int[] 	m_Line;           // ﾗｲﾝのY(m_IsHorizontalLine=trueの場合) or X(m_IsHorizontalLine=falseの場合)
  
  /**
   * Alignment used by the add overloads that take none; starts as UNDER.
   */
  private int		m_Alignment;
  private boolean 	m_isSameSpace;          // ﾗｲﾝ間の空白が全てﾃﾞﾌｫﾙﾄか
  /**
   * Fixed step between line coordinates, used only when m_isSameSpace is true; the default is 30.
   */
  private int 		m_LineSpace;
  private boolean	m_IsHorizontalLine;     // 横向きﾚｲｱｳﾄかどうか
  /**
   * Added to the derived distance between consecutive lines only in the non-uniform spacing mode.
   */
  private int		m_NextLineLeading; //次の行(もしくは列の使用領域の余白)
  private boolean 	m_isCalcSizeOfUnvisibleComponent; // Visibleでないｺﾝﾎﾟｰﾈﾝﾄもｻｲｽﾞ計算に加えるかどうか
  private boolean 	m_isLayoutUnvisibleComponent;     // Visibleでないコンポーネントもレイアウトするかどうか
  /**
   * Its pass runs before this one in layout and preferred-size calls, so in horizontal mode the X
   * and width read back from each component are the ones it has just set.
   */
  private LineLayout2 m_VerticalLineLayout2;  // ﾗｲﾝの方向が違うﾚｲｱｳﾄ(本ﾚｲｱｳﾄが横向きなら縦向き)
  
  /**
   * プリファードサイズが変更されることのないコンポーネントの場合、
   * コンポーネントのプリファードサイズをキャッシュする事でレイアウトのパフォーマンスの向上しますが、
   * 逆に、プリファードサイズが変更されるコンポーネントの場合、レイアウトがおかしくなります。<br>
   * このフラグで、プリファードサイズをキャッシュするか選択できます。<br>
   */
  private boolean mIsCashPreferredSize;
  
  /**
   * Cleared at the start and end of every layoutContainer and preferredLayoutSize call, so a
   * cached size never outlives one pass.
   */
  private final PreferredSizeGetter mPreferredSizeGetter = new PreferredSizeGetter();
  
  /**
   * In horizontal mode UNDER hangs the component below the line, CENTER centers it on the line and
   * OVER puts it above. LEFT and RIGHT reuse the values of OVER and UNDER, so in vertical mode
   * LEFT puts the component before the line's X and RIGHT after it.
   */
  public static final int UNDER = 0;
  public static final int CENTER = 1;
  public static final int OVER = 2;
  public static final int LEFT = 2;
  public static final int RIGHT = 0;
  
  /**
   * Fill codes stretch the component instead of using its preferred height or width: UNDERFILL
   * from the line to the far edge, CENTERFILL across the whole parent, and OVERFILL from the near
   * edge to the line. These three subtract the insets from getInsets().
   */
  public static final int UNDERFILL = 100; //下詰めで上は詰めれるだけ詰めて余ったら下に残す。
  public static final int CENTERFILL = 101; //中央寄せで上下は詰めれるだけ詰めて余ったら上下に均等に残す。
  public static final int OVERFILL = 102; //上詰めで下は詰めれるだけ詰めて余ったら上に残す。
  public static final int LEFTFILL = OVERFILL;
  public static final int RIGHTFILL = UNDERFILL;
  
  /**
   * Same stretching as the fill codes above, but measured against the raw parent bounds with no
   * insets; every value from 100 up counts as a fill in isFillAlignment.
   */
  public static final int UNDERFILLMAX = 103; //下詰めで上は詰めれるだけ詰めて余ったら下に残す。
  public static final int CENTERFILLMAX = 104; //中央寄せで上下は詰めれるだけ詰めて余ったら上下に均等に残す。
  public static final int OVERFILLMAX = 105; //上詰めで下は詰めれるだけ詰めて余ったら上に残す。
  public static final int LEFTFILLMAX = OVERFILLMAX;
  public static final int RIGHTFILLMAX = UNDERFILLMAX;

  /**
   * Lets a component veto preferred-size caching for itself; it only matters when
   * setIsCashPreferredSize(true) has been called on the layout.
   */
  public interface Cashing{
	  /**
	   * @return プリファードサイズをキャッシュするか否か
	   */
	  boolean isCashPreferredSize();
  };

  /**
   * Pairs a component with its alignment. add stores one instance in every slot the component
   * spans, and since equals is not overridden, the Vector.contains checks during layout detect a
   * span by this identity.
   */
  class LineComponent
  {
    private Component m_Component;
    private int m_Alignment;

    public LineComponent(Component com, int align)
    {
      m_Component = com;
      m_Alignment = align;
    }

    public Component getComponent()
    {
      return (m_Component);
    }

    public int getAlignment()
    {
      return (m_Alignment);
    }
  }
  
  /**
   * Starts as a horizontal layout with 20 empty slots, UNDER alignment and derived line spacing.
   * Invisible components are counted for size but not positioned.
   */
  public LineLayout2()
  {
    super();
    m_LineComponents   = new Vector[20];
    m_LineGap   = new int[m_LineComponents.length];
    m_Alignment = UNDER;
    m_isSameSpace = false;
    m_LineSpace = 30;
    m_IsHorizontalLine = true;
    m_NextLineLeading = 0;
    m_isCalcSizeOfUnvisibleComponent = true;
  }
  
  /**
   * non visible componentもサイズ計算に入れるかどうか(default true)
   *
   */
  public void setCalcSizeOfUnvisibleComponent(boolean check)
  {
    m_isCalcSizeOfUnvisibleComponent = check;
    // The value reaches the companion only if the companion is already attached, so attach the
    // companion before setting flags.
    if (m_VerticalLineLayout2 != null)
    	m_VerticalLineLayout2.setCalcSizeOfUnvisibleComponent(
    			check);
  }

  public boolean isCalcSizeOfUnvisibleComponent()
  {
    return (m_isCalcSizeOfUnvisibleComponent);
  }

  /**
   * Layout自体をnot visible componentに対してもするかどうか（default false）
   */
  public void setLayoutUnvisibleComponent(boolean check)
  {
    m_isLayoutUnvisibleComponent = check;
    if (m_VerticalLineLayout2 != null)
    	m_VerticalLineLayout2.setLayoutUnvisibleComponent(
    			check);
    // Turning layout of invisible components off also stops counting them for the preferred size,
    // both here and in the companion; turning it on leaves the counting flag as it was.
    if(!check)
        setCalcSizeOfUnvisibleComponent(false);
  }

  public boolean isLayoutUnvisibleComponent()
  {
    return (m_isLayoutUnvisibleComponent);
  }

  public void setVerticalLineLayout2(LineLayout2 lineLayout2)
  {
    m_VerticalLineLayout2 = lineLayout2;
    if(m_VerticalLineLayout2 != null){
      // The companion is forced into vertical mode and given this layout's current insets. The
      // visibility flags are not copied; they reach the companion only through later setter calls.
      m_VerticalLineLayout2.m_IsHorizontalLine = false;
      m_VerticalLineLayout2.setInsets(super.getInsets());
    }
  }
  public LineLayout2 getVerticalLineLayout2()
  {
    return (m_VerticalLineLayout2);
  }

  // 種類を設定する
  public void setAlignment(int i)
  {
    m_Alignment = i;
  }

  public int getNextLineLeading()
  {
    return (m_NextLineLeading);
  }
  public int getLineSpace()
  {
    return (m_LineSpace);
  }

  public boolean isSameSpace()
  {
    return (m_isSameSpace);
  }

  public void setLineSpace(int i)
  {
    m_LineSpace = i;
  }

  public void setNextLineLeading(int i)
  {
    m_NextLineLeading = i;
  }

  public void setSameSpace (boolean check)
  {
    m_isSameSpace = check;
  }

  public void setGap(int from, int to, int i)
  {
    // Covers slots from inclusive to exclusive; an index past the current array length throws
    // ArrayIndexOutOfBoundsException.
    for(int idx=from;idx<to;idx++)
      m_LineGap[idx] = i;
  }

  public void addGap(int from, int to, int addValue)
  {
    // Adds to the existing gaps; e.g. addGap(0, 2, 5) on gaps {10, 0} gives {15, 5}.
    for(int idx=from;idx<to;idx++)
      m_LineGap[idx] += addValue;
  }

  public void setInsets(Insets insets)
  {
    super.setInsets(insets);
    // Keeps the companion's insets in step with this layout's.
    if(m_VerticalLineLayout2 != null)
    	m_VerticalLineLayout2.setInsets(insets);
  }

  public void add(int idx, Component com)
  {
    add(idx, com, m_Alignment);
  }

  public void add(int idx, Component com, int align)
  {
    add(idx, 1, com, align);
  }

  public void add(int idx, int spanLine, Component com)
  {
    add(idx, spanLine, com, m_Alignment);
  }

  // 任意位置にコンポーネントを追加
   public void add(int lineIdx, int spanLine, Component com, int align)
  {
    // The same wrapper goes into slots lineIdx through lineIdx+spanLine-1, and a spanLine of 0 or
    // less adds nothing. When a slot lies past the end, both arrays grow to that index plus 21 so
    // that m_LineGap stays parallel; e.g. adding to slot 25 with 20 slots grows them to 46.
    int i = lineIdx;
    LineComponent lineComponent = new LineComponent(com, align);
    for(int tmpIdx=0;tmpIdx<spanLine;tmpIdx++)
    {
      if(m_LineComponents.length - 1 < i)
      {
        m_LineComponents = copyArray(m_LineComponents, i + 1 + 20);
        m_LineGap = copyArray(m_LineGap, i + 1 + 20);
      }
      if(m_LineComponents[i] == null)
        m_LineComponents[i] = new Vector();
      m_LineComponents[i].addElement(lineComponent);
      i++;
    }
  }

  // ﾗｲﾝ位置を設定する
  protected void setLine(int idx, int gap)
  {
    // Grows the array to idx+10 when needed; the new entries are 0, which layoutContainer2 treats
    // as unset.
    if(m_Line == null || m_Line.length <= idx)
      m_Line = copyArray(m_Line, idx + 10);

    m_Line[idx] = gap;
  }

  protected int getLine(int idx)
  {
    // Unset slots read as 0, and only values above 0 override the derived coordinate.
    int retInt = 0;
    if(m_Line != null && m_Line.length > idx)
      retInt = m_Line[idx];

    return (retInt);
  }

  private Vector[] copyArray(Vector[] array, int newSize)
  {
    // Copies up to newSize entries into a fresh array; a null source gives an all-null array of
    // newSize.
    Vector []retArray;
    retArray = new Vector[newSize];
    if(array == null)
      return retArray;
    for(int i=0;i<array.length && i < newSize;i++)
      retArray[i] = array[i];
    return retArray;
  }

  private int[] copyArray(int[] array, int newSize)
  {
    // Same copy for int arrays; a null source gives newSize zeros.
    int []retArray;
    retArray = new int[newSize];
    if(array == null)
      return retArray;
    for(int i=0;i<array.length && i < newSize;i++)
      retArray[i] = array[i];
    return retArray;
  }

  // 指定ﾗｲﾝのｺﾝﾎﾟｰﾈﾝﾄを取得する
  public Component[] getComponents(int line)
  {
    Vector lineComponents = getLineComponents(line);
    // Returns null rather than an empty array for an unused, emptied or out-of-range slot; a
    // spanning component appears in each slot it covers.
    if(lineComponents == null || lineComponents.size() == 0)
      return (null);

    Component []components = new Component[lineComponents.size()];
    for(int i=0;i<lineComponents.size();i++)
      components[i] = ((LineComponent)lineComponents.elementAt(i)).getComponent();
    return (components);
  }

  // 指定ﾗｲﾝのｺﾝﾎﾟｰﾈﾝﾄﾘｽﾄを取得する
  private Vector getLineComponents(int line)
  {
    if(m_LineComponents == null)
      return (null);
    if(m_LineComponents.length <= line)
      return (null);

    return (m_LineComponents[line]);
  }

  LineComponent getLineComponent(Component com){
	  // Returns the first wrapper, in slot order, whose component equals com. preferredLayoutSize
	  // calls this on the companion to learn the component's alignment in the other direction.
	  if(m_LineComponents == null){
		  return null;
	  }
	  for(Vector comList : m_LineComponents){
		  for(int i = 0; comList != null && i < comList.size(); i++){
			  LineComponent cur = (LineComponent) comList.get(i);
			  if(cur.getComponent().equals(com)){
				  return cur;
			  }
		  }
	  }
	  return null;
  }

  public void addLayoutComponent(Component c, int i)
  {
  }

  public void addLayoutComponent(Component c, Object o)
  {
  }

  public void addLayoutComponent(String s, Component c)
  {
  }

  public Dimension maximumLayoutSize(Container c)
  {
    return null;
  }

  public float getLayoutAlignmentX(Container target)
  {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target)
  {
    return 0.5f;
  }

  public void invalidateLayout(Container target)
  {
  }

  public void removeLayoutComponent(Component c)
  {
    if(c == null)
      return;
    // Removes matching wrappers from each slot but leaves the slot Vectors in place, possibly
    // empty. Emptied slots then count as invisible during layout, and gaps and fixed coordinates
    // stay.
    for(int i=0;i<m_LineComponents.length;i++)
    {
      if(m_LineComponents[i] == null)
        continue;
      Enumeration enu = m_LineComponents[i].elements();
      LineComponent lineComponent = null;
      while(enu.hasMoreElements())
      {
        lineComponent = (LineComponent)enu.nextElement();
        if(lineComponent.getComponent().equals(c))
          m_LineComponents[i].removeElement(lineComponent);
      }
    }
  }

  public Dimension preferredLayoutSize(Container parent)
  {
	// Laying out first makes the bounds read below reflect this layout, so computing the preferred
	// size also moves the components as a side effect.
	mPreferredSizeGetter.clear();
    if (m_VerticalLineLayout2 != null)
    	m_VerticalLineLayout2.layoutContainer2(parent);

    layoutContainer2(parent);

    int maxWidth = 0;
    int maxHeight = 0;

    for(int lineIdx=0;lineIdx<m_LineComponents.length;lineIdx++)
    {
      if(m_LineComponents[lineIdx] == null)
        continue;
      Enumeration enu = m_LineComponents[lineIdx].elements();

      while(enu.hasMoreElements())
      {
        LineComponent lineComponent = (LineComponent)enu.nextElement();
        Component com = lineComponent.getComponent();
        if(m_isCalcSizeOfUnvisibleComponent || com.isVisible())
        {
        	// Non-fill components use their laid-out bottom. Fill components use Y plus preferred
        	// height, because their laid-out height was stretched from the parent's current size.
        	if( !isFillAlignment(lineComponent.getAlignment()) ){
        		maxHeight = Math.max(maxHeight, GuiUtilities.getBottom(com));
        	}else{
          	  maxHeight = Math.max(maxHeight, com.getY() + mPreferredSizeGetter.getPreferredSize(com).height);
        	}
        }

        // Width counts a component when there is no companion, or when the companion's own
        // counting flag or the component's visibility allows it.
        if (getVerticalLineLayout2() == null ||
        		getVerticalLineLayout2().isCalcSizeOfUnvisibleComponent() ||
        		com.isVisible()){
          LineComponent verLineComponent = getVerticalLineLayout2() == null ? null :
        		  getVerticalLineLayout2().getLineComponent(com);
          // The laid-out right edge is used only for a non-fill companion entry; without a
          // companion or a matching entry, X plus preferred width is used.
          if(verLineComponent != null && !isFillAlignment(verLineComponent.getAlignment())){
        	  maxWidth = Math.max(maxWidth, GuiUtilities.getRight(com));
          }else{
        	  maxWidth = Math.max(maxWidth, com.getX() + mPreferredSizeGetter.getPreferredSize(com).width);
          }
        }
      }
    }

    // The layout's and the parent's insets are summed. Only right and bottom are added, because
    // the laid-out positions already include top and left; e.g. a lowest bottom of 120 with bottom
    // insets 5 and 3 gives a height of 128.
    InsetsEx insets = new InsetsEx(super.getInsets());
    insets.add(parent.getInsets());
    if(insets != null)
    {
      maxWidth += insets.right;
      maxHeight += insets.bottom;
    }
    mPreferredSizeGetter.clear();
    return (new Dimension(maxWidth, maxHeight));
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return (new Dimension(Integer.MIN_VALUE, Integer.MIN_VALUE) );
  }

  private Vector getNextVisibleLineComponentList(Vector[] allLineComponents, int startLineIdx)
  {
    // Searches forward from startLineIdx; returns null when no qualifying slot is left.
    if(allLineComponents == null)
      return (null);
    for(int lineIdx=startLineIdx;lineIdx<allLineComponents.length;lineIdx++)
    {
      // With m_isLayoutUnvisibleComponent set, the first used slot from startLineIdx is returned,
      // visible or not.
      if(allLineComponents[lineIdx] != null && (m_isLayoutUnvisibleComponent || isVisible(allLineComponents[lineIdx])))
        return (allLineComponents[lineIdx]);
    }
    return (null);
  }

  private Vector getPrevVisibleLineComponentList(Vector[] allLineComponents, int startLineIdx)
  {
    if(allLineComponents == null)
      return (null);
    // Clamps the start to the last slot. A start of -1, passed for the first line, skips the loop
    // and returns null. Unlike the forward search, this one always requires a visible component.
    startLineIdx = Math.min(allLineComponents.length - 1, startLineIdx);
    for(int lineIdx=startLineIdx;lineIdx>=0;lineIdx--)
    {
      if(isVisible(allLineComponents[lineIdx]))
        return (allLineComponents[lineIdx]);
    }
    return (null);
  }

  private boolean isVisible(Vector lineComponents)
  {
    // A slot counts as visible when at least one of its components is visible; null and empty
    // slots do not.
    if(lineComponents == null)
      return (false);
    for(int i=0;i<lineComponents.size();i++)
    {
      LineComponent lineComponent = (LineComponent)lineComponents.elementAt(i);
      if(lineComponent != null && lineComponent.getComponent().isVisible())
        return (true);
    }
    return (false);
  }

  public void layoutContainer(Container parent)
  {
	// Runs the companion first so X and width are set before this pass reads them. Clearing the
	// cache again afterwards lets changed preferred sizes be picked up next time.
	mPreferredSizeGetter.clear();
    if(m_VerticalLineLayout2 != null)
    	m_VerticalLineLayout2.layoutContainer2(parent);
    layoutContainer2(parent);
    mPreferredSizeGetter.clear();
  }

  private void layoutContainer2(Container parent)
  {
    if(isEmpty(m_LineComponents))
      return;

    // The layout's and the parent's insets are combined; the result is used only to offset the
    // first line.
    InsetsEx insets = new InsetsEx(super.getInsets());
    insets.add(parent.getInsets());

    int lineGap = 0;
    if(m_IsHorizontalLine)
    {
      // The first line starts at the top inset plus the farthest any of its components reaches
      // above it. E.g. an OVER component of height 20 and a CENTER one of height 30 give getTop =
      // -20, so the line sits at insets.top + 20. With no visible slot, it sits at the top inset.
      lineGap = -getTop(getNextVisibleLineComponentList(m_LineComponents, 0), null);
      if(insets != null)
        lineGap += insets.top;
    }
    else
    {
      lineGap = -getLeft(getNextVisibleLineComponentList(m_LineComponents, 0), null);
      if(insets != null)
        lineGap += insets.left;
    }

    for(int lineIdx=0;lineIdx<m_LineComponents.length;lineIdx++)
    {
      if(m_LineComponents[lineIdx] == null)
        continue;

      // A fixed coordinate from setLine replaces the derived one for this line, and later lines
      // are derived from it.
      if(getLine(lineIdx) > 0)
        lineGap = getLine(lineIdx);

      boolean locateCom = false;
      Enumeration enu = m_LineComponents[lineIdx].elements();
      while(enu.hasMoreElements())
      {
        LineComponent lineComponent = (LineComponent)enu.nextElement();
        // A wrapper also present in the previous slot belongs to a span already placed at its
        // first line, so it is not moved again.
        if(lineIdx > 0 && isContain(m_LineComponents[lineIdx - 1], lineComponent))
          continue;
        Component com = lineComponent.getComponent();
        // Invisible components keep their current bounds unless m_isLayoutUnvisibleComponent is
        // set.
        if(m_isLayoutUnvisibleComponent || com.isVisible())
        {
          locateCom = true;

          // The preferred size supplies the height here, or the width in vertical mode; the other
          // dimension keeps the component's current bounds.
          Dimension size = mPreferredSizeGetter.getPreferredSize(com);

          int comX = com.getLocation().x;
          int comY = com.getLocation().y;
          int comWidth = com.getWidth();
          int comHeigth = com.getHeight();
    	  // These are the insets from getInsets(), not the parent's; only the non-MAX fill cases
    	  // use them.
    	  Insets insetsParent = getInsets();

          // Horizontal mode keeps X and width and sets Y and height. UNDER leaves Y at the line,
          // CENTER moves it up by half the height and OVER (the LEFT value) by the full height;
          // e.g. a line at 50 with height 20 gives Y 50, 40 and 30.
          if(m_IsHorizontalLine)
          {
            comX = comX;
            comY = lineGap;
            comWidth = comWidth;
            comHeigth = size.height;
            switch(lineComponent.getAlignment())
            {
              case CENTER:
                comY = lineGap - size.height/2; break;
              case LEFT:
                comY = lineGap - size.height; break;
              case RIGHTFILL:
                comY = comY;
                comHeigth = parent.getHeight() - comY;
          	  	if(insetsParent != null)
          	  		comHeigth -= insetsParent.bottom;
                break;
              // Covers the whole parent height between the top and bottom insets, independent of
              // the line.
              case CENTERFILL:
                comY = 0;
                comHeigth = parent.getHeight();
          	  	if(insetsParent != null){
          	  		comY += insetsParent.top;
          	  		comHeigth -= insetsParent.top + insetsParent.bottom;
          	  	}
                break;
              case LEFTFILL:
                comY = 0;
                comHeigth = lineGap;
          	  	if(insetsParent != null){
          	  		comY += insetsParent.top;
          	  		comHeigth -= insetsParent.top;
          	  	}
                break;
              // The MAX variants repeat the three fills against the raw parent bounds with no
              // insets.
              case RIGHTFILLMAX:
                comY = comY;
                comHeigth = parent.getHeight() - comY;
                break;
              case CENTERFILLMAX:
                comY = 0;
                comHeigth = parent.getHeight();
                break;
              case LEFTFILLMAX:
                comY = 0;
                comHeigth = lineGap;
                break;
            }
          }
          else
          {
            // Vertical mode mirrors the cases above on X and width, and keeps Y and height as they
            // currently are.
            comX = lineGap;
            comY = comY;
            comWidth = size.width;
            comHeigth = comHeigth;
            switch(lineComponent.getAlignment())
            {
              case CENTER:
                comX = lineGap - size.width/2; break;
              case LEFT:
                comX = lineGap - size.width; break;
              case RIGHTFILL:
                comX = comX;
                comWidth = parent.getWidth() - comX;
          	  	if(insetsParent != null)
          	  		comWidth -= insetsParent.right;
                  break;
              case CENTERFILL:
                comX = 0;
                comWidth = parent.getWidth();
          	  	if(insetsParent != null){
          	  		comX += insetsParent.left;
          	  		comWidth -= insetsParent.left + insetsParent.right;
          	  	}
                  break;
              case LEFTFILL:
                comX = 0;
                comWidth = lineGap;
          	  	if(insetsParent != null){
          	  		comX += insetsParent.left;
          	  		comWidth -= insetsParent.left;
          	  	}
                  break;
              case RIGHTFILLMAX:
                comX = comX;
                comWidth = parent.getWidth() - comX;
                  break;
              case CENTERFILLMAX:
                comX = 0;
                comWidth = parent.getWidth();
                  break;
              case LEFTFILLMAX:
                comX = 0;
                comWidth = lineGap;
                  break;
            }
          }

          // The axis this layout does not own is written back with its current values, so the
          // horizontal and vertical passes combine.
          com.setLocation(comX, comY);
          com.setSize(comWidth, comHeigth);
        }
      }

      // The coordinate advances only after a slot that placed something, and not after the last
      // array slot.
      if(locateCom && lineIdx < m_LineComponents.length - 1)
      {
        if(m_isSameSpace)
        {
          // Uniform mode ignores component sizes, so the step is the same whatever the components'
          // extents.
          lineGap += m_LineSpace;
        }
        else
        {
          // The step is how far this line's components reach below it plus how far the next
          // visible line's components reach above, plus the leading. E.g. a line at 20 with an
          // UNDER component of height 30, a next line with an OVER component of height 10, and
          // leading 5 give 20 + 30 + 10 + 5 = 65, leaving 5 between them.
          Vector prevVisibleLineComponents = getPrevVisibleLineComponentList(m_LineComponents, lineIdx - 1);
          Vector nextVisibleLineComponents = getNextVisibleLineComponentList(m_LineComponents, lineIdx + 1);
          if(m_IsHorizontalLine)
            lineGap += getBottom(m_LineComponents[lineIdx], prevVisibleLineComponents, nextVisibleLineComponents, lineGap) -
              getTop(nextVisibleLineComponents, m_LineComponents[lineIdx]) + m_NextLineLeading;
          else
            lineGap += getRight(m_LineComponents[lineIdx], prevVisibleLineComponents, nextVisibleLineComponents, lineGap) -
              getLeft(nextVisibleLineComponents, m_LineComponents[lineIdx]) + m_NextLineLeading;
        }

        // The per-slot gap from setGap or addGap is added in both spacing modes.
        lineGap += m_LineGap[lineIdx];
      }
    }
  }

  public Component[] getComponents()
  {
    // Collects each distinct component once in slot order, so a spanning component is not
    // repeated; returns null when there is none.
    Vector allComponents = new Vector();
    for(int i=0;i<m_LineComponents.length;i++)
    {
      if(m_LineComponents[i] == null)
        continue;
      Enumeration enu = m_LineComponents[i].elements();
      while(enu.hasMoreElements())
      {
        Component com = ((LineComponent)enu.nextElement()).getComponent();
        if(!allComponents.contains(com))
          allComponents.addElement(com);
      }
    }
    if(allComponents.size() == 0)
      return (null);
    Component []component = new Component[allComponents.size()];
    allComponents.toArray(component);
    return (component);
  }

  public void removeAll()
  {
    // Empties the slot Vectors but keeps them, along with the gaps and fixed coordinates.
    if(m_LineComponents == null)
      return;
    for(int i=0;i<m_LineComponents.length;i++)
    {
      if(m_LineComponents[i] == null)
        continue;
      m_LineComponents[i].removeAllElements();
    }
  }

  protected boolean isEmpty(Object[] array)
  {
    if(array == null || array.length == 0)
      return (true);
    return (false);
  }

  // vectorが指定ｵﾌﾞｼﾞｪｸﾄを含むかどうか
  private boolean isContain(Vector vector, Object object)
  {
    // Null on either side counts as not contained; the check uses equals, which for LineComponent
    // is identity.
    if((vector == null) || (object == null))
      return (false);
    return (vector.contains(object));
  }

  /**
   * 指定AlignmentがFillの場合trueを返す。
   */
  private boolean isFillAlignment(int alignment){
	  // Every value from UNDERFILL (100) up counts as a fill, which covers all six fill codes.
	  return alignment >= UNDERFILL;
  }

  /**
   * プリファードサイズをキャッシュするか否か。<br>
   * プリファードサイズが変更されることのないコンポーネントの場合、
   * コンポーネントのプリファードサイズをキャッシュする事でレイアウトのパフォーマンスの向上しますが、
   * 逆に、プリファードサイズが変更されるコンポーネントの場合、レイアウトがおかしくなります。<br>
   * このフラグで、プリファードサイズをキャッシュするか選択できます。<br>
   * @param isCashPreferredSize
   */
  public void setIsCashPreferredSize(boolean isCashPreferredSize) {
	  // Takes effect from the next layout pass, since the cache is cleared at the start of each
	  // pass.
	  mIsCashPreferredSize = isCashPreferredSize;
  }

  /**
   * 各LineComponentの下端のうち最大値を取得する
   * @param prevVisibleLineComponents 現在の行(lineComponents)の一つ前の行
   * @param nextVisibleLineComponents 現在の行(lineComponents)の一つ次の行
   */
  private int getBottom(Vector lineComponents, Vector prevVisibleLineComponents,
		  Vector nextVisibleLineComponents,
		  int curLineGap)
  {
	if(lineComponents == null)
		return (0);
	// Measures how far below the line this slot's components reach. Components continuing into the
	// next visible slot are skipped, because that line accounts for them. Spans ending here count
	// their laid-out bottom minus this line's coordinate; e.g. a bottom of 100 at a line at 65
	// counts 35. Other components count their height for UNDER and half of it for CENTER, while
	// OVER and fills count 0.
	int curMax = 0;
	Enumeration enu = lineComponents.elements();
	while(enu.hasMoreElements())
	{
		LineComponent lineComponent = (LineComponent)enu.nextElement();
		if(isContain(nextVisibleLineComponents, lineComponent))
			continue;
		Component com = lineComponent.getComponent();
		if(com == null || !(m_isLayoutUnvisibleComponent || com.isVisible()))
			continue;
		if(isContain(prevVisibleLineComponents, lineComponent)){
//			前行と同じコンポーネントの場合は、Bottom値から、現在のラインギャップ値を引いた値を最大値とする。
			curMax = Math.max(curMax, GuiUtilities.getBottom(com) - curLineGap);
		}else{
			switch (lineComponent.getAlignment()) {
			case LineLayout2.CENTER:
//				中心の場合は、Height / 2した値を最大値とする。
				curMax = Math.max(curMax, mPreferredSizeGetter.getPreferredSize(com).height / 2);
				break;
			case LineLayout2.UNDER:
//				下寄せの場合は、Height値を最大値とする。
				curMax = Math.max(curMax, mPreferredSizeGetter.getPreferredSize(com).height);
				break;
			}
		}
	}
	return (curMax);
  }

  /**
   * lineComponentsのコンポーネントのうち、次の表示行に含まれるものは除外した上で右端の最大値を求める。<br>
   * 前の表示行に含まれるコンポーネントは右端から現在のラインギャップ値を引いた値、
   * それ以外のコンポーネントの場合は、アラインメントに基づき幅のMAX値を求める。<br>
   */
  private int getRight(Vector lineComponents, Vector prevVisibleLineComponents,
		  Vector nextVisibleLineComponents,
		  int curLineGap)
  {
    if(lineComponents == null)
      return (0);
    // Same rule along X: RIGHT (the UNDER value) counts the full preferred width, CENTER half of
    // it, and a span ending here its laid-out right edge minus the line's X.
    int curMax = 0;
    Enumeration enu = lineComponents.elements();
    while(enu.hasMoreElements())
    {
      LineComponent lineComponent = (LineComponent)enu.nextElement();
      if(isContain(nextVisibleLineComponents, lineComponent))
        continue;
      Component com = lineComponent.getComponent();
      if(com == null || !(m_isLayoutUnvisibleComponent || com.isVisible()))
        continue;
      if(isContain(prevVisibleLineComponents, lineComponent)){
//			前行と同じコンポーネントの場合は、Right値から、現在のラインギャップ値を引いた値を最大値とする。
    	  curMax = Math.max(curMax, GuiUtilities.getRight(com) - curLineGap);
      }else{
  		switch (lineComponent.getAlignment()) {
  		case LineLayout2.CENTER:
	    //中心の場合は、Width / 2した値を最大値とする。
	    	curMax = Math.max(curMax, mPreferredSizeGetter.getPreferredSize(com).width / 2);
	    	break;
  		case LineLayout2.RIGHT:
  		//	右寄せの場合は、Width値を最大値とする。
  			curMax = Math.max(curMax, mPreferredSizeGetter.getPreferredSize(com).width);
	    	break;
  		}
      }
    }
    return (curMax);
  }

  /**
   * 各LineComponentの左端のうち最小値を取得する
   * @param lineComponents Componentの幅を取得する行
   * @param excudedLineComponents lineComponentsとして除外する行
   */
  private int getLeft(Vector lineComponents, Vector excudedLineComponents)
  {
	if (lineComponents == null)
		return (0);
	// Returns 0 or a negative amount, the farthest reach before the line: -width for LEFT and
	// -width/2 for CENTER. E.g. widths 40 LEFT and 30 CENTER give -40. Components shared with the
	// excluded slot are ignored, since they were placed earlier.
	int curMin = 0;
    Enumeration enu = lineComponents.elements();
    while(enu.hasMoreElements())
    {
      LineComponent lineComponent = (LineComponent)enu.nextElement();
      if(isContain(excudedLineComponents, lineComponent))
        continue;
      Component com = lineComponent.getComponent();
      if(com == null || !(m_isLayoutUnvisibleComponent || com.isVisible()))
        continue;
      switch(lineComponent.getAlignment())
      {
        case CENTER:
          curMin = Math.min(curMin, -mPreferredSizeGetter.getPreferredSize(com).width/2); break;
        case LEFT:
          curMin = Math.min(curMin, -mPreferredSizeGetter.getPreferredSize(com).width); break;
      }
    }
    return curMin;
  }

  private int getTop(Vector lineComponents, Vector excudedLineComponents)
  {
    if(lineComponents == null)
      return (0);
    // Same as getLeft, but on heights; a null slot gives 0.
    int curMin = 0;
    Enumeration enu = lineComponents.elements();
    while(enu.hasMoreElements())
    {
      LineComponent lineComponent = (LineComponent)enu.nextElement();
      if(isContain(excudedLineComponents, lineComponent))
        continue;
      Component com = lineComponent.getComponent();
      if(com == null || !(m_isLayoutUnvisibleComponent || com.isVisible()))
        continue;
      switch(lineComponent.getAlignment())
      {
        case CENTER:
          curMin = Math.min(curMin, -mPreferredSizeGetter.getPreferredSize(com).height/2); break;
        case LEFT:
          curMin = Math.min(curMin, -mPreferredSizeGetter.getPreferredSize(com).height); break;
      }
    }
    return (curMin);
  }

  /**
   * Insets that can be summed in place; a null argument leaves the values unchanged. E.g.
   * (1,2,3,4) plus (1,1,1,1) gives (2,3,4,5).
   */
  class InsetsEx extends Insets
  {
    public InsetsEx()
    {
      super(0, 0, 0, 0);
    }

    public InsetsEx(Insets insets)
    {
      super(0, 0, 0, 0);
      if(insets != null)
        set(insets.top, insets.left, insets.bottom, insets.right);
    }

    public Insets add(Insets insets)
    {
    	if(insets != null)
    		set(top + insets.top, left + insets.left, bottom + insets.bottom, right + insets.right);
    	return (this);
    }
  }
  
  /**
   * PreferredSizeを取得する処理を<br>
   * 集約したクラス
   *
   */
  class PreferredSizeGetter {
	  private Map<Component, Dimension> mPreSizeMap = new HashMap<Component, Dimension>();

	  public Dimension getPreferredSize(Component com) {
		  // Caches only when the layout flag is set and, for a Cashing component, that component
		  // also agrees. A component that does not implement Cashing follows the layout flag
		  // alone, and the first lookup stores getPreferredSize() keyed by the component.
		  boolean isCashSize = mIsCashPreferredSize;
		  if (com instanceof Cashing) {
			isCashSize = isCashSize && ((Cashing)com).isCashPreferredSize();
		  }
		  if (isCashSize) {
			  Dimension res = mPreSizeMap.get(com);
			  if (res == null) {
				  mPreSizeMap.put(com, res = com.getPreferredSize());
			  }
			  return res;
		  } else {
			  return com.getPreferredSize();
		  }
	  }

	  public void clear() {
		mPreSizeMap.clear();
	  }

  }
}
