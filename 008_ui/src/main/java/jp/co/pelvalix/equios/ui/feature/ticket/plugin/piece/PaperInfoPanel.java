package jp.co.pelvalix.equios.ui.feature.ticket.plugin.piece;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.egleg.ofa.media.ReamWeight;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.common.util.UnitUtilOthers;

/**
 * @ClassName: PaperInfoPanel.java
 * @Description: Base panel showing media paper information; it creates all the labels itself <BR>
 * instead of accessing gui from outside.<br> It introduces JLabel pairs (title and value) for each line.
 */
public abstract class PaperInfoPanel extends JPanel
{
	/**
	 * Each row is a title/value JLabel pair. Every label is created lazily by its getter, so
	 * initComponent and the setters share the same instance. Titles read their text once, at
	 * creation. The getters have no synchronization, so all access should stay on one thread, as
	 * Swing requires.
	 */
	private JLabel mLblMediaKindTitle;
	private JLabel mLblMediaKindValue;
	
	private JLabel mLblMediaWeightTitle;
	private JLabel mLblMediaWeightValue;

	private JLabel mLblReamWeightTitle;
	private JLabel mLblReamWeightValue;
	
	private JLabel mLblMediaDimensionXTitle;
	private JLabel mLblMediaDimensionXValue;
	
	private JLabel mLblMediaDimentionYTitle;
	private JLabel mLblMediaDimentionYValue; 
	
	private JLabel mLblMediaRollLengthTitle;
	private JLabel mLblMediaRollLengthValue;

	private JLabel mLblPrePunchedTitle;
	private JLabel mLblPrePunchedValue;
	
	private JLabel mLblPerforratedTitle;
	private JLabel mLblPerforratedValue;
	
	private JLabel mLblMarkedTitle;
	private JLabel mLblMarkedValue;
	
	private JLabel mLblMarkOffsetTitle;
	private JLabel mLblMarkOffsetValue;
	
	private JLabel mLblPrePrintedTitle;
	private JLabel mLblPrePrintedValue;
	
	private JLabel mLblThicknessTitle;
	private JLabel mLblThicknessValue;
	
	private JLabel mLblInvalidAreaLeftTitle;
	private JLabel mLblInvalidAreaLeftValue;
	
	private JLabel mLblInvalidAreaRightTitle;
	private JLabel mLblInvalidAreaRightValue;
	
	private JLabel mLblInvalidAreaUpTitle;
	private JLabel mLblInvalidAreaUpValue;
	
	private JLabel mLblInvalidAreaDownTitle;
	private JLabel mLblInvalidAreaDownValue;
	
	private JLabel mLblGrainDirecitonTitle;
	private JLabel mLblGrainDirecitonValue;
	
	private LangResource mLangResource;
    
	private JLabel mLblSizeTitle;
	private JLabel mLblSizeValue;
	
	//separator between width and height in the size label.
	private String DOUBLE_SIGN = "x";
	
	//margins available to subclass layouts.
	protected static int MARGIN_H = 5;
	protected static int MARGIN_COMPONENT = 10;
	protected static int MARGIN_INFOSET = 0;

	/**
	 * This constructor keeps the LangResource used for label texts, calls the initComponent() of subclass,<br>
	 * then sets the alignment of the added components to top.
	 * @param langResource language reader
	 */
	public PaperInfoPanel(LangResource langResource)
	{
    	// This must be set before initComponent, because every title getter reads the language
    	// resource when it first creates its label.
    	mLangResource = langResource; 
    	
    	this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));	
    	// initComponent runs from this constructor before any field initializer or constructor
    	// body of the subclass, so an override may rely only on state of this class and must not
    	// read subclass fields, which are still null or zero at this point.
    	this.initComponent();

    	// Only components added directly to this panel by initComponent get this alignment.
    	// Children inside nested row panels, and anything added later, keep their own alignment.
    	for (Component component : this.getComponents())
    	{
			if (component instanceof JComponent)
				((JComponent)component).setAlignmentY(TOP_ALIGNMENT);
    	}
	}
    
	/**
	 * return the language reader given in constructor method.
	 * @return the language reader
	 */
    private LangResource getLangResource()
    {
    	return mLangResource;
    }

    /**
	 * this initializes all gui, it is called from the constructor method.<br>
	 * @see #PaperInfoPanel(LangResource) constructor
	 */
    public abstract void initComponent();
    
    /**
     * @Description: create horizontal JPanel of given components and given horizontal space, for example, when given comp1, comp2 with space 10<br>
     * it will create JPanel like comp1---10---comp2<br>.
     * @param space the length of horizontal space between components
     * @param comps the components, these components should not be null
     * @return JPanel containing given components
     */
    protected JPanel createPanel(int space, JComponent... comps)
    {
    	JPanel panel = new JPanel();
    	panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		for (JComponent comp : comps)
		{
			panel.add(comp);
			panel.add(Box.createHorizontalStrut(space));
		}
		//remove last horizontal strut
		panel.remove(panel.getComponent(panel.getComponentCount()-1));
		// push all components on the left	
		panel.add(Box.createHorizontalGlue());
		return panel;
    }
    
    /**
     * @Description: create horizontal JPanel of the given title and value components, it will not allow the size larger than preferred size,<br>
     * the difference with createPanel(int, JComponent...) is that no space is put between the components and the maximum size is limited.
     * @param space not used
     * @param compTitle the left component, these components should not be null
     * @param compValue the right component, these components should not be null
     * @return JPanel containing given components
     */    
    protected JPanel createInfoSetPanel(int space, JComponent compTitle, JComponent compValue)
    {
		JPanel panel = new JPanel();
    	panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    	panel.add(compTitle);
    	panel.add(compValue);
    	panel.add(Box.createHorizontalGlue());
    	// The maximum size is fixed at the preferred size of this moment, so a vertical BoxLayout
    	// parent does not stretch the row. Later text changes in either label do not update this
    	// limit.
    	panel.setMaximumSize(panel.getPreferredSize());
    	return panel;
    }

    /**
     * @Description:set the string of kind of media to PaperInfoPanel
     * @param strMediaKind the value of kind of media
     */
    public void setMediaKind(String strMediaKind)
    {
    	if(strMediaKind == null)
    	{
    		getLblMediaKindValue().setText("");
    	}
    	else
    	{
    		getLblMediaKindValue().setText(strMediaKind);
    	}
    }
    
    /**
     * @Description:set the weight of the entire media per square meter
     * @param dubMediaWeight in the unit of g/m^2
     */
    public void setMediaWeight(Double dubMediaWeight)
    {
    	if(dubMediaWeight == null)
    	{
    		getLblMediaWeightValue().setText("");
    	}
    	else
    	{
    		//translate Double to BigDecimal with 5 decimal digits 
    		Double dubMediaWeightTemp = new BigDecimal(String.valueOf(dubMediaWeight)).setScale(5,BigDecimal.ROUND_DOWN).doubleValue();
    		getLblMediaWeightValue().setText(dubMediaWeightTemp.toString() + SysResourceHolder.getCommonResource().getPropertyString("Unit.gm2"));
    	}
    }
    
    /**
     * @Description:set the weight per ream, the title is hidden when it is null
     * @param reamWeight the weight of per ream, can be null
     */    
    public void setReamWeight(ReamWeight reamWeight)
    {
    	// For null only the title is hidden; the value label stays visible but empty.
    	getLblReamWeightTitle().setVisible(reamWeight != null);
    	if(reamWeight == null)
    	{
    		getLblReamWeightValue().setText("");
    	}
    	else
    	{
    		//translate Double to BigDecimal with 5 decimal digits 
    		Double dubReamWeightTemp = new BigDecimal(String.valueOf(reamWeight.getValue())).setScale(5,BigDecimal.ROUND_DOWN).doubleValue();
    		getLblReamWeightValue().setText(dubReamWeightTemp.toString() + reamWeight.getUnit());
    	}
    }
    
    /**
     * @Description: set the width of the paper, shown rounded in the system unit.
     * @param width value of width, can be null.
     */
    public void setPageWidth(Double width)
    {
       	// The converted value is rounded to a whole number with halves going up, and the system
       	// unit is appended with no space, so 210.5 shows as 211 followed by the unit.
       	getLblDimensionXValue().setText(width==null?"":""+(Math.round(UnitUtil.convert(UnitUtil.getSystemUnit(),UnitUtil.getPOINT(),width).doubleValue())+ UnitUtil.getSystemUnit()));
    }
    
    /**
     * @Description: set feed of given unit, the value is converted with UnitUtil according to the unit<br>
     * and shown rounded to a whole number followed by the unit.<br>.
     * @param feed the length of feed
     * @param unit unit of length, it can be MM, INCH, "1/2inch" or "1/6inch"; other units show nothing
     */
    public void setPageFeed(Double feed, String unit)
    {    
    	if(feed == null)
    	{
    		getLblDimensionYValue().setText("");    	
    	}
    	else
    	{    
    		Double tmpFeed = null;
    		// A null or unrecognised unit leaves tmpFeed null. The label then keeps whatever text
    		// it had before instead of being emptied.
    		if(unit == null)
    		{
    			//do nothing
    		}
    		else if(unit.equals(UnitUtil.getMM()))
    		{
    			tmpFeed = UnitUtil.convert(UnitUtil.getMM(), UnitUtil.getPOINT(), feed);
    		}
    		else if(unit.equals(UnitUtil.getINCH()))
    		{
    			tmpFeed = UnitUtil.convert(UnitUtil.getINCH(), UnitUtil.getPOINT(), feed);
    		}
    		else if(unit.equals("1/2inch"))
    		{
    			// The value converted with the inch unit is doubled, so 5.5 gives 11 and is shown
    			// as "11 1/2inch".
    			tmpFeed = UnitUtil.convert(UnitUtil.getINCH(), UnitUtil.getPOINT(), feed)*2;
    		}
    		else if(unit.equals("1/6inch"))
    		{
    			// The value converted with the inch unit is multiplied by six, so 2.5 gives 15 and
    			// is shown as "15 1/6inch".
    			tmpFeed = UnitUtil.convert(UnitUtil.getINCH(), UnitUtil.getPOINT(), feed)*6;
    		}
    		if(tmpFeed != null)
    			getLblDimensionYValue().setText(""+((Math.round(tmpFeed.doubleValue()) + " ") + unit));
    	}
	}

    /**
     * @Description:set the length of the entire media.
     * @param rollLength the value of the length
     */
    public void setRollLength(Double rollLength)
    {
    	getLblRollLengthValue().setText(rollLength == null?"":String.valueOf(rollLength));
    	if(rollLength == null)
    	{
    		getLblRollLengthValue().setText("");
    	}
    	else if(UnitUtil.getSystemUnit().equals(UnitUtil.getMM()))
    	{
        	getLblRollLengthValue().setText("" + Math.round(rollLength) + SysResourceHolder.getCommonResource().getPropertyString("Unit.m"));
    	}
    	else
    	{
        	getLblRollLengthValue().setText("" + Math.round(UnitUtilOthers.mToFeet(rollLength)) + SysResourceHolder.getCommonResource().getPropertyString("Unit.feet"));    		
    	}
    }

    /**
     * @Description: set whether media paper attribute is pre-punched
     * @param prepunched prepunched or not
     */
    public void setPrePunched(Boolean prepunched)
    {
    	getLblPrePunchedValue().setText(boolean2String(prepunched));
    }
    
    /**
     * @Description: set whether media paper attribute is perforrated
     * @param perforrated perforrated or not
     */
    public void SetPerforrated(Boolean perforrated)
    {
    	getLblPerforratedValue().setText(boolean2String(perforrated));
    }
    
    /**
     * @Description: set whether media paper attribute is marked, the mark offset is shown only when marked
     * @param marked marked or not
     */
    public void setMarked(Boolean marked)
    {
    	getLblMarkedValue().setText(boolean2String(marked));
        // Both offset labels are hidden for null as well as for false. Their text is set
        // separately by setMarkOffset, so a hidden offset keeps its last text until that is
        // called.
        getLblMarkOffsetValue().setVisible(marked==null?false:marked.booleanValue());
        getLblMarkOffsetTitle().setVisible(marked==null?false:marked.booleanValue());
    }
    
    /**
     * @Description: set the position of mark, this value can be null
     * @param markedPos the offset of the mark
     */
    public void setMarkOffset(Double markedPos)
    {
    	getLblMarkOffsetValue().setText(markedPos==null ? "" : ""+(Math.round(UnitUtil.convert(UnitUtil.getSystemUnit(), UnitUtil.getPOINT(), markedPos).doubleValue())+ UnitUtil.getSystemUnit()));
    }
    
    /**
     * @Description: set whether media paper attribute is pre-printed
     * @param preprinted pre-printed or not
     */
    public void setPrePrinted(Boolean preprinted)
    {
    	getLblPrePrintedValue().setText(boolean2String(preprinted));
    }
    
    /**
     * @Description: set the thickness of the media
     * @param dblVoidThickness thickness in the unit of um, can be null
     */
    public void setThickness(Double dblVoidThickness)
    {
    	if(dblVoidThickness == null)
    	{
    		getLblThicknessValue().setText("");
    	}
    	else
    	{
    		//translate Double to BigDecimal with 5 decimal digits 
    		Double dubVoidThicknessTemp = new BigDecimal(String.valueOf(dblVoidThickness)).setScale(5,BigDecimal.ROUND_DOWN).doubleValue();   		
    		// A space separates the thickness from its unit, unlike the media weight.
    		getLblThicknessValue().setText(dubVoidThicknessTemp.toString() + " " + SysResourceHolder.getCommonResource().getPropertyString("Unit.um"));
    	}
    }
    
    /**
     * @Description: set invalid area in the left of the media.
     * @param length the invalid area in the left, can be null.
     */
    public void setInvalidAreaLeft(Double length)
    {
       	// This uses the same rounding and unit text as the page width. Halves round toward
       	// positive infinity, so -2.5 shows as -2.
       	getLblInvalidAreaLeftValue().setText(length==null ? "" : ""+(Math.round(UnitUtil.convert(UnitUtil.getSystemUnit(),UnitUtil.getPOINT(),length).doubleValue())+ UnitUtil.getSystemUnit()));
    }
    
    /**
     * @Description: set invalid area in the right of the media.
     * @param length the invalid area in the right, can be null.
     */
    public void setInvalidAreaRight(Double length)
    {
    	getLblInvalidAreaRightValue().setText(length==null ? "" : ""+(Math.round(UnitUtil.convert(UnitUtil.getSystemUnit(),UnitUtil.getPOINT(),length).doubleValue())+ UnitUtil.getSystemUnit()));
    }
    
    /**
     * @Description: set invalid area in the upper part of the media.
     * @param length the invalid area in the upper part, can be null.
     */
    public void setInvalidAreaUp(Double length)
    {
    	getLblInvalidAreaUpValue().setText(length==null ? "" : ""+(Math.round(UnitUtil.convert(UnitUtil.getSystemUnit(),UnitUtil.getPOINT(),length).doubleValue())+ UnitUtil.getSystemUnit()));
    }
    
    /**
     * @Description: set invalid area in the bottom of the media.
     * @param length the invalid area in the bottom, can be null.
     */
    public void setInvalidAreaDown(Double length)
    {
    	getLblInvalidAreaDownValue().setText(length==null ? "" : ""+(Math.round(UnitUtil.convert(UnitUtil.getSystemUnit(),UnitUtil.getPOINT(),length).doubleValue())+ UnitUtil.getSystemUnit()));
    }
    
    /**
     * @Description:set the grain direction, the direction could be null
     * @param direction "LongEdge" or "ShortEdge" are translated, any other text is shown as it is, or null
     */
    public void setGrainDireciton(String direction)
    {
    	if(direction == null)
    	{
    		getLblGrainDirecitonValue().setText("");
    	}
    	else
    	{
    		String strGrainDirection = "";
    		// Matching is exact and case-sensitive, and only these two words are translated. The
    		// translated text comes from the same lookup used for the titles.
    		if (direction.equals("LongEdge"))
    		{                                   
    			strGrainDirection = getLangResource().getPropertyAddColon("word.LongEdge");                                   
    		}
    		else if (direction.equals("ShortEdge"))
    		{
    			strGrainDirection = getLangResource().getPropertyAddColon("word.ShortEdge");
    		}
    		else
    		{
    			strGrainDirection = direction;
    		}
    		getLblGrainDirecitonValue().setText(strGrainDirection);
    	}
    }
    
    /**
     * @Description: clear every field.
     */
    public void clear()
    {
        setMediaKind(null);
        this.setMediaWeight(null);
        this.setReamWeight(null);
        this.setPageWidth(null);
        this.setPageFeed(null, null);
        // This empties the size title as well, and setReamWeight(null) above hides the ream weight
        // title. Both come back only when a later call passes a value.
        this.setSize(null,null);
        this.setRollLength(null);
        this.setPrePunched(null);
        this.SetPerforrated(null);
        // This hides the mark offset labels; setMarkOffset(null) below then empties the offset
        // text.
        this.setMarked(null);
        this.setMarkOffset(null);
        this.setPrePrinted(null);
        this.setThickness(null);
        this.setInvalidAreaLeft(null);
        this.setInvalidAreaRight(null);
        this.setInvalidAreaUp(null);
        this.setInvalidAreaDown(null);
        this.setGrainDireciton(null);
    }
    
    
    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return value for LabelMediaKindValue
     */    
	protected JLabel getLblMediaKindValue()
    {
        if (mLblMediaKindValue == null)
        {
            mLblMediaKindValue = new JLabel();
        }
        return mLblMediaKindValue;
    }

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return title for mediakind
     */
	protected JLabel getLblMediaKindTitle()
    {
        if (mLblMediaKindTitle == null)
        {
            mLblMediaKindTitle = new JLabel(getLangResource().getPropertyAddColon("word.MediaType"));
        }
        return mLblMediaKindTitle;
    }

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return value for LabelMediaWeightValue
     */    
    protected JLabel getLblMediaWeightValue()
	{
		if(mLblMediaWeightValue == null)
		{
			mLblMediaWeightValue = new JLabel();
		}
		return mLblMediaWeightValue;
	}
    
    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return title for LabelMediaWeightTitle
     */    
	protected JLabel getLblMediaWeightTitle()
    {
        if (mLblMediaWeightTitle == null)
        {
        	mLblMediaWeightTitle = new JLabel(getLangResource().getPropertyAddColon("word.Weight"));
        }
        return mLblMediaWeightTitle;
    }
    

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return value for LabelReamWeightValue
     */    
    protected JLabel getLblReamWeightValue()
	{
		if(mLblReamWeightValue == null)
		{
			mLblReamWeightValue = new JLabel();
		}
		return mLblReamWeightValue;
	}
    
    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return title for LabelReamWeightTitle
     */    
	protected JLabel getLblReamWeightTitle()
    {
        if (mLblReamWeightTitle == null)
        {
        	mLblReamWeightTitle = new JLabel(getLangResource().getPropertyAddColon("word.ReamWeight"));
        }
        return mLblReamWeightTitle;
    }
	    

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return value for LabelMediaDimensionXValue
     */    
    protected JLabel getLblDimensionXValue()
	{
		if(mLblMediaDimensionXValue == null)
		{
			mLblMediaDimensionXValue = new JLabel();
		}
		return mLblMediaDimensionXValue;
	}
    
    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return title for LabelMediaDimensionXTitle
     */    
	protected JLabel getLblDimensionXTitle()
    {
        if (mLblMediaDimensionXTitle == null)
        {
        	mLblMediaDimensionXTitle = new JLabel(getLangResource().getPropertyAddColon("word.Width"));
        }
        return mLblMediaDimensionXTitle;
    }

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return value
     */    
    protected JLabel getLblDimensionYValue()
	{
		if(mLblMediaDimentionYValue == null)
		{
			mLblMediaDimentionYValue = new JLabel();
		}
		return mLblMediaDimentionYValue;
	}
	
    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaDimentionYTitle
     */    
	protected JLabel getLblDimensionYTitle()
    {
        if (mLblMediaDimentionYTitle == null)
        {
        	mLblMediaDimentionYTitle = new JLabel(getLangResource().getPropertyAddColon("word.PageFeed"));
        }
        return mLblMediaDimentionYTitle;
    }
	
	 /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaRollLengthValue
     */
	protected JLabel getLblRollLengthValue()
	{
		if(mLblMediaRollLengthValue == null)
		{
			mLblMediaRollLengthValue = new JLabel();
		}
		return mLblMediaRollLengthValue;
	}
	
    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaRollLengthTitle
     */    
	protected JLabel getLblRollLengthTitle()
    {
        if (mLblMediaRollLengthTitle == null)
        {
        	mLblMediaRollLengthTitle = new JLabel(getLangResource().getPropertyAddColon("word.RollLength"));
        }
        return mLblMediaRollLengthTitle;
    }

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaPrePunchedValue
     */    
    protected JLabel getLblPrePunchedValue()
	{
		if(mLblPrePunchedValue == null)
		{
			mLblPrePunchedValue = new JLabel();
		}
		return mLblPrePunchedValue;
	}
	
    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaPrePunchedTitle
     */    
	protected JLabel getLblPrePunchedTitle()
    {
        if (mLblPrePunchedTitle == null)
        {
        	mLblPrePunchedTitle = new JLabel(getLangResource().getPropertyAddColon("word.PrePunched"));
        }
        return mLblPrePunchedTitle;
    }
	

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaPerforratedValue
     */    
    protected JLabel getLblPerforratedValue()
	{
		if(mLblPerforratedValue == null)
		{
			mLblPerforratedValue = new JLabel();
		}
		return mLblPerforratedValue;
	}
	
    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaPerforratedTitle
     */    
	protected JLabel getLblPerforratedTitle()
    {
        if (mLblPerforratedTitle == null)
        {
        	mLblPerforratedTitle = new JLabel(getLangResource().getPropertyAddColon("word.Perforrated"));
        }
        return mLblPerforratedTitle;
    }
	

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaMarkedValue
     */    
    protected JLabel getLblMarkedValue()
	{
		if(mLblMarkedValue == null)
		{
			mLblMarkedValue = new JLabel();
		}
		return mLblMarkedValue;
	}

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaMarkedTitle
     */    
	protected JLabel getLblMarkedTitle()
    {
        if (mLblMarkedTitle == null)
        {
        	mLblMarkedTitle = new JLabel(getLangResource().getPropertyAddColon("word.Marked"));
        }
        return mLblMarkedTitle;
    }

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaMarkedOffsetValue
     */    
    protected JLabel getLblMarkOffsetValue()
	{
		if(mLblMarkOffsetValue == null)
		{
			mLblMarkOffsetValue = new JLabel();
		}
		return mLblMarkOffsetValue;
	}

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaMarkedOffsetTitle
     */    
	protected JLabel getLblMarkOffsetTitle()
    {
        if (mLblMarkOffsetTitle == null)
        {
        	mLblMarkOffsetTitle = new JLabel(getLangResource().getPropertyAddColon("word.MarkOffset"));
        }
        return mLblMarkOffsetTitle;
    }
	

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaPrePrintedValue
     */    
    protected JLabel getLblPrePrintedValue()
	{
		if(mLblPrePrintedValue == null)
		{
			mLblPrePrintedValue = new JLabel();
		}
		return mLblPrePrintedValue;
	}

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaPrePrintedTitle
     */    
	protected JLabel getLblPrePrintedTitle()
    {
        if (mLblPrePrintedTitle == null)
        {
        	mLblPrePrintedTitle = new JLabel(getLangResource().getPropertyAddColon("word.PrePrinted"));
        }
        return mLblPrePrintedTitle;
    }
	
   

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaThicknessValue
     */    
    protected JLabel getLblThicknessValue()
	{
		if(mLblThicknessValue == null)
		{
			mLblThicknessValue = new JLabel();
		}
		return mLblThicknessValue;
	}

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaThicknessTitle
     */    
	protected JLabel getLblThicknessTitle()
    {
        if (mLblThicknessTitle == null)
        {
        	mLblThicknessTitle = new JLabel(getLangResource().getPropertyAddColon("word.Thickness"));
        }
        return mLblThicknessTitle;
    }
	
    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return value for LabelMediaInvalidAreaLeftValue
     */    
	protected JLabel getLblInvalidAreaLeftValue()
    {
        if (mLblInvalidAreaLeftValue == null)
        {
        	mLblInvalidAreaLeftValue = new JLabel();
        }
        return mLblInvalidAreaLeftValue;
    }
    

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaInvalidAreaLeftTitle
     */    
	protected JLabel getLblInvalidAreaLeftTitle()
    {
        if (mLblInvalidAreaLeftTitle == null)
        {
        	mLblInvalidAreaLeftTitle = new JLabel(getLangResource().getPropertyAddColon("word.InvalidAreaLeft"));
        }
        return mLblInvalidAreaLeftTitle;
    }

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return value for LabelMediaInvalidAreaRightValue
     */    
    protected JLabel getLblInvalidAreaRightValue()
	{
		if(mLblInvalidAreaRightValue == null)
		{
			mLblInvalidAreaRightValue = new JLabel();
		}
		return mLblInvalidAreaRightValue;
	}

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaInvalidAreaRightTitle
     */    
	protected JLabel getLblInvalidAreaRightTitle()
    {
        if (mLblInvalidAreaRightTitle == null)
        {
        	mLblInvalidAreaRightTitle = new JLabel(getLangResource().getPropertyAddColon("word.InvalidAreaRight"));
        }
        return mLblInvalidAreaRightTitle;
    }
	

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return value for LabelMediaInvalidAreaUpValue
     */    
	protected JLabel getLblInvalidAreaUpValue()
	{
		if(mLblInvalidAreaUpValue == null)
		{
			mLblInvalidAreaUpValue = new JLabel();
		}
		return mLblInvalidAreaUpValue;
	}
	  
	/**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaInvalidAreaUpTitle
     */    
	protected JLabel getLblInvalidAreaUpTitle()
	{
		if (mLblInvalidAreaUpTitle == null)
		{
			mLblInvalidAreaUpTitle = new JLabel(getLangResource().getPropertyAddColon("word.InvalidAreaUp"));
		}
		return mLblInvalidAreaUpTitle;
	}
	
	
    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return value for LabelMediaInvalidAreaDownValue
     */    
	protected JLabel getLblInvalidAreaDownValue()
    {
        if (mLblInvalidAreaDownValue == null)
        {
        	mLblInvalidAreaDownValue = new JLabel();
        }
        return mLblInvalidAreaDownValue;
    }
    

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaInvalidAreaDownTitle
     */
	protected JLabel getLblInvalidAreaDownTitle()
    {
        if (mLblInvalidAreaDownTitle == null)
        {
        	mLblInvalidAreaDownTitle = new JLabel(getLangResource().getPropertyAddColon("word.InvalidAreaDown"));
        }
        return mLblInvalidAreaDownTitle;
    }
	
	/**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaGrainDirecitonValue
     */
	protected JLabel getLblGrainDirecitonValue()
    {
        if (mLblGrainDirecitonValue == null)
        {
        	mLblGrainDirecitonValue = new JLabel();
        }
        return mLblGrainDirecitonValue;
    }
    

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return LabelMediaGrainDirecitonTitle
     */
	protected JLabel getLblGrainDirecitonTitle()
    {
        if (mLblGrainDirecitonTitle == null)
        {
        	mLblGrainDirecitonTitle = new JLabel(getLangResource().getPropertyAddColon("word.GrainDirection"));
        }
        return mLblGrainDirecitonTitle;
    }
	
    /**
     * @Description: translate a boolean to label text, true to "ON", false to "OFF", null to "".
     * @param bFlag flag, can be null
     */
	private String boolean2String(Boolean bFlag)
	{
		String Str;
		// Null gives an empty string, so clear() blanks every on/off value. On and off use
		// getProperty, not the lookup used for titles.
		if(bFlag==null)
		{
			Str = "";
		}
		else if (bFlag.booleanValue())
		{
			Str = getLangResource().getProperty("word.On");
		}
		else
		{
			Str = getLangResource().getProperty("word.Off");
		}
		return Str;
	}

    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return value for LabelSizeTitle
     */
	public JLabel getLblSizeTitle()
	{
		if(mLblSizeTitle == null)
		{
			mLblSizeTitle = new JLabel(getLangResource().getPropertyAddColon("word.Size"));
		}
		return mLblSizeTitle;
	}
	
    /**
     * @Description: return the one and only instance for corresponding gui component 
     * @return value for LabelSizeValue
     */	
	public JLabel getLblSizeValue()
	{
		if (mLblSizeValue == null)
		{
			mLblSizeValue = new JLabel();
		}
		return mLblSizeValue;
	}
	
	
	/**
	 * set value to guis, both values are shown when both are given and not zero, otherwise the one that is given and not zero;<br>
	 * when neither is, title and value are emptied.
	 * @param intWidth width, can be null,<br> can be 0 .
	 * @param intHeight height, can be null,<br> can be 0 	
	 */
    public void setSize(Double intWidth, Double intHeight)
    {	
    	// Zero is treated like null. Width 210 and height 297 are each shown followed by the
    	// system unit and joined by "x". When only one side is non-zero, only that number is
    	// shown, with no separator, so the text does not say which side it is.
    	if ((intWidth != null) && (intHeight != null) && (intWidth.doubleValue()!=0) && (intHeight.doubleValue()!=0))
    	{
    		getLblSizeValue().setText(""+(Math.round(UnitUtil.convert(UnitUtil.getSystemUnit(),UnitUtil.getPOINT(),intWidth).doubleValue())+ UnitUtil.getSystemUnit())
    				+DOUBLE_SIGN+(Math.round(UnitUtil.convert(UnitUtil.getSystemUnit(),UnitUtil.getPOINT(),intHeight).doubleValue())+ UnitUtil.getSystemUnit()));
    		// The title is set again on every shown value because the last branch may have emptied
    		// it.
    		getLblSizeTitle().setText(getLangResource().getPropertyAddColon("word.Size"));
       	}
    	else if ((intWidth != null)&& (intWidth.doubleValue()!=0))
    	{
    		getLblSizeValue().setText(""+(Math.round(UnitUtil.convert(UnitUtil.getSystemUnit(),UnitUtil.getPOINT(),intWidth).doubleValue())+ UnitUtil.getSystemUnit()));
    		getLblSizeTitle().setText(getLangResource().getPropertyAddColon("word.Size"));
    	}
    	else if ((intHeight != null) && (intHeight.doubleValue()!=0))
    	{
    		getLblSizeValue().setText(""+(Math.round(UnitUtil.convert(UnitUtil.getSystemUnit(),UnitUtil.getPOINT(),intHeight).doubleValue())+ UnitUtil.getSystemUnit()));
    		getLblSizeTitle().setText(getLangResource().getPropertyAddColon("word.Size"));
    	}
    	else
    	{
    		getLblSizeValue().setText("");
    		getLblSizeTitle().setText("");
    	}
    }

}
