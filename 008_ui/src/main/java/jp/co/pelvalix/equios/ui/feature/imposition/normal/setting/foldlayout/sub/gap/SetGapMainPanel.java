/*
 * Panel for choosing a gap type, width or center distance, and entering a gap width and height,
 * with all values passing through the SetGapParam it holds. A caller first fills SetGapParam with
 * enable flags, defaults and page cell and center distance sizes in points, then calls
 * setGapParamtoUI. That call loads the combo box, selects the current type and sets up both text
 * fields. Each field gets a default text and a millimetre range from calcMiniMaxGapWidth or
 * calcMiniMaxGapHeight, or shows "/" and is disabled when its range is null. Changing the combo
 * selection sets both fields up again, so typed values are replaced by the defaults of the new
 * type. setUItoGapParam finally writes the entered sizes back in points.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.gap;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;

public class SetGapMainPanel extends ImpSimpleSettingPanel {

    /**
     * These are compared with JComboBoxObject.getValue() of the combo items, so they must equal
     * the values the "item.GapType" resource supplies.
     */
    public static final String GAPTYPEVALUE_WIDTH="Width";
    public static final String GAPTYPEVALUE_CENTERDISTANCE="CenterDistance";

    /**
     * Stored form of the selection. setUItoGapParam maps the combo strings onto it, and
     * setGapParamtoUI maps it back, treating any value other than CENTERDISTANCE, including null,
     * as WIDTH.
     */
    public static enum GAPTYPE {
        WIDTH,CENTERDISTANCE;
    }

    /**
     * Created by getSetGapParam on first use. It is read by the range and default logic and
     * written by setUItoGapParam, so every step shares this one instance.
     */
    private SetGapParam mSetGapParam;

    private SimpleSettingPanel mGapTypePanel;
    private SimpleSettingPanel mSetGapPanel;
    private SimpleSettingPanel mSetGapWidthPanel;
    private SimpleSettingPanel mSetGapHeightPanel;

    private JLabel mGapTypeLabel;
    private JComboBoxValidation mGapTypeComboBox;

    private JLabel mGapWidthLabel;
    private JLabel mGapHeightLabel;
    private JUnitTextFieldValidation mGapWidthText;
    private JUnitTextFieldValidation mGapHeightText;

    /**
     * Non-static inner class, so an instance needs an enclosing panel; getSetGapParam creates one.
     * Sizes are in points, as the ptToMm calls and the POINT unit on reads show. Only the gap
     * type, gap width and gap height are written by this panel; the page cell and center distance
     * sizes are inputs.
     */
    public class SetGapParam {
    	/**
    	 * Both start with all flags false, so until a caller enables them both text fields end up
    	 * disabled and showing "/".
    	 */
    	private GapParam mWidthGapParam = new GapParam();
    	private GapParam mCenterDistanceGapParam = new GapParam();
    	private GAPTYPE mGapType;

		private double mGapWidth;
		private double mGapHeight;
		private double mPageCellWidth;
		private double mPageCellHeight;
		private double mCenterDistanceWidth;
		private double mCenterDistanceHeight;

		public double getGapHeight() {
			return mGapHeight;
		}

		public GAPTYPE getGapType() {
			return mGapType;
		}

		public double getGapWidth() {
			return mGapWidth;
		}

		public void setGapHeight(double gapHeight) {
			mGapHeight = gapHeight;
		}

		public void setGapType(GAPTYPE gapType) {
			mGapType = gapType;
		}

		public void setGapWidth(double gapWidth) {
			mGapWidth = gapWidth;
		}

		public double getPageCellHeight() {
			return mPageCellHeight;
		}

		public double getPageCellWidth() {
			return mPageCellWidth;
		}

		public void setPageCellHeight(double pageCellHeight) {
			mPageCellHeight = pageCellHeight;
		}

		public void setPageCellWidth(double pageCellWidth) {
			mPageCellWidth = pageCellWidth;
		}

		public double getCenterDistanceHeight() {
			return mCenterDistanceHeight;
		}

		public double getCenterDistanceWidth() {
			return mCenterDistanceWidth;
		}

		public void setCenterDistanceHeight(double centerDistanceHeight) {
			mCenterDistanceHeight = centerDistanceHeight;
		}

		public void setCenterDistanceWidth(double centerDistanceWidth) {
			mCenterDistanceWidth = centerDistanceWidth;
		}

		public GapParam getCenterDistanceGapParam() {
			return mCenterDistanceGapParam;
		}

		public GapParam getWidthGapParam() {
			return mWidthGapParam;
		}

		public void setCenterDistanceGapParam(GapParam gapParam) {
			mCenterDistanceGapParam = gapParam;
		}

		public void setWidthGapParam(GapParam gapParam) {
			mWidthGapParam = gapParam;
		}

    }


    /**
     * Per-type switches and defaults. mIsEnable gates the whole type, and for center distance it
     * also decides whether that choice appears in the combo; the width and height flags gate each
     * field. Defaults are in points, and a negative default leaves its field blank.
     */
    public class GapParam {
    	private boolean mIsEnable;
    	private boolean mIsEnableGapWidth;
    	private boolean mIsEnableGapHeight;
    	private double mDefGapWidth;
    	private double mDefGapHeight;

    	/**
    	 * @return defGapHeight
    	 */
    	 public double getDefGapHeight() {
    		 return mDefGapHeight;
    	 }

    	 /**
    	  * @return defGapWidth
    	  */
    	  public double getDefGapWidth() {
    		  return mDefGapWidth;
    	  }
    	  /**
    	   * @return isEnable
    	   */
    	   public boolean isIsEnable() {
    		   return mIsEnable;
    	   }
    	   /**
    	    * @return isEnableGapHeight
    	    */
    	    public boolean isIsEnableGapHeight() {
    	    	return mIsEnableGapHeight;
    	    }

    	    /**
    	     * @return isEnableGapWidth
    	     */
    	     public boolean isIsEnableGapWidth() {
    	    	 return mIsEnableGapWidth;
    	     }
    	     /**
    	      * @param defGapHeight 設定する defGapHeight
    	      */
    	      public void setDefGapHeight(double defGapHeight) {
    	    	  this.mDefGapHeight = defGapHeight;
    	      }
    	      /**
    	       * @param defGapWidth 設定する defGapWidth
    	       */
    	       public void setDefGapWidth(double defGapWidth) {
    	    	   this.mDefGapWidth = defGapWidth;
    	       }

    	       /**
    	        * @param isEnable 設定する isEnable
    	        */
    	        public void setIsEnable(boolean isEnable) {
    	        	this.mIsEnable =isEnable;
    	        }

    	        /**
    	         * @param isEnableGapHeight 設定する isEnableGapHeight
    	         */
    	         public void setIsEnableGapHeight(boolean isEnableGapHeight) {
    	        	 this.mIsEnableGapHeight = isEnableGapHeight;
    	         }
    	         /**
    	          * @param isEnableGapWidth 設定する isEnableGapWidth
    	          */
    	          public void setIsEnableGapWidth(boolean isEnableGapWidth) {
    	        	  this.mIsEnableGapWidth =isEnableGapWidth;
    	          }

    }

    public SetGapMainPanel(LineHelp lineHelp) {
        this(lineHelp, new Insets(10,10,10,10));
    }

    public SetGapMainPanel(LineHelp lineHelp, Insets defaultInsets){
        super(lineHelp, defaultInsets);
        // initialize is overridable and runs inside the constructor, so an override runs before a
        // subclass's own field initializers.
        initialize();
    }

    protected void initialize(){
        addComponent(0, 0, getGapTypePanel());
        addComponent(0, 1, getSetGapPanel());
    }

    public SetGapParam getSetGapParam(){
    	if(mSetGapParam== null){
    		mSetGapParam = new SetGapParam();
    	}

    	return mSetGapParam;
    }

    public SimpleSettingPanel getSetGapPanel(){
    	if(mSetGapPanel == null){

    		mSetGapPanel = new ImpSimpleSettingPanel(null);
    		mSetGapPanel.addComponent(0,0, getSetGapWidthPanel());
    		mSetGapPanel.addComponent(1,0, getSetGapHeightPanel());
    	}
    	return mSetGapPanel;
    }


    public SimpleSettingPanel getSetGapWidthPanel() {
        if (mSetGapWidthPanel == null) {
            // The right inset of 24 keeps the width and height groups apart in the shared gap row.
            mSetGapWidthPanel = new ImpSimpleSettingPanel(null, new Insets(0,0,0,24));
            mSetGapWidthPanel.addComponent(0, 0, getGapWidthLabel());
            mSetGapWidthPanel.addComponent(1, 0, getGapWidthText());
        }
        return mSetGapWidthPanel;
    }

    public SimpleSettingPanel getSetGapHeightPanel() {
        if (mSetGapHeightPanel == null) {
            mSetGapHeightPanel = new ImpSimpleSettingPanel(null, new Insets(0,0,0,24));
            mSetGapHeightPanel.addComponent(0, 0, getGapHeightLabel());
            mSetGapHeightPanel.addComponent(1, 0, getGapHeightText());
        }
        return mSetGapHeightPanel;
    }
    public SimpleSettingPanel getGapTypePanel(){
        if(mGapTypePanel == null){
            mGapTypePanel= new ImpSimpleSettingPanel(null);
            mGapTypePanel.addComponent(0, 0, getGapTypeLabel());
            mGapTypePanel.addComponent(1, 0, getGapTypeComboBox());
        }
        return mGapTypePanel;
    }

    public JLabel getGapTypeLabel(){
        if(mGapTypeLabel == null){
            mGapTypeLabel = new JLabel();
            mGapTypeLabel.setText(getResource().getPropertyAddColon("word.StrippingClearanceMethod"));
        }
        return mGapTypeLabel;
    }

    public JComboBoxValidation getGapTypeComboBox(){
        if(mGapTypeComboBox == null){
            mGapTypeComboBox = new JComboBoxValidation();
            mGapTypeComboBox.setEnabled(true);

            // Only SELECTED events act, so the DESELECTED event for the old item does not set the
            // fields up a second time.
            mGapTypeComboBox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if(e.getStateChange() == ItemEvent.SELECTED) {
                    	setGapWidthTextValidation();
                    	setGapHeightTextValidation();
                    }
                }
            });

        }
        return mGapTypeComboBox;
    }

    public JLabel getGapWidthLabel() {
        if (mGapWidthLabel == null) {
            mGapWidthLabel = new JLabel();
            mGapWidthLabel.setText(getResource().getPropertyAddColon("word.WidthAnother"));
        }
        return mGapWidthLabel;
    }
    public JLabel getGapHeightLabel() {
        if (mGapHeightLabel == null) {
        	mGapHeightLabel = new JLabel();
        	mGapHeightLabel.setText(getResource().getPropertyAddColon("word.HeightAnother"));
        }
        return mGapHeightLabel;
    }

    public JUnitTextFieldValidation getGapWidthText() {
        if (mGapWidthText == null) {
            mGapWidthText = new JUnitTextFieldValidation(10);
        }
        return mGapWidthText;
    }

    /**
     *  ギャップの幅 text と Validationを設定する。
     */
    public void setGapWidthTextValidation() {

    	// The range is worked out first because a null result decides whether the field is used at
    	// all.
    	double[] miniMaxValue = calcMiniMaxGapWidth();

    	// MinMaxValueが取得できない場合は、入力不可とクリア
    	if (miniMaxValue == null) {
    		// Validation is cleared before disabling so the "/" placeholder is not checked when OK
    		// is pressed.
    		getSetGapWidthPanel().clearValidation();
    		getGapWidthText().setText("/");
    		getGapWidthText().setEnabled(false);
    		return;
    	}

    	// デフォルト値
    	double defVal = 0d;
    	// The unchecked cast assumes every combo item is a JComboBoxObject and that an item is
    	// selected.
    	if(GAPTYPEVALUE_CENTERDISTANCE.equals(((JComboBoxObject)getGapTypeComboBox().getSelectedItem()).getValue())){
    		defVal = getSetGapParam().getCenterDistanceGapParam().getDefGapWidth();
    	}else{
    		defVal = getSetGapParam().getWidthGapParam().getDefGapWidth();
    	}

    	// Text初期値
    	if (defVal >= 0d) {
    		getGapWidthText().setText(defVal,UnitUtil.getPOINT());
    	} else {
    		getGapWidthText().setText( "" );
    	}
    	getGapWidthText().repaint();

    	getGapWidthText().setEnabled(true);

    	// バリデーション定義
    	getSetGapWidthPanel().clearValidation();
    	Validation validation = new Validation();
    	validation.setNotNull(true);
    	// The unit is millimetres because the minimum and maximum come from ptToMm, even though
    	// the text was filled in points.
    	validation.setRangeUnit(UnitUtil.getMM());
    	validation.setRegularExpression(RegularExpression.DECIMAL);
    	validation.setRangeMinimumValue(miniMaxValue[0]);
    	validation.setRangeMaximumValue(miniMaxValue[1]);
    	getSetGapWidthPanel().setValidateComponent(getGapWidthText(),
    			validation,new String[] { getResource().getProperty(
    					"word.WidthAnother") });
    }

    /**
     * Returns {min, max} in millimetres, or null when the selected type or its width flag is
     * disabled. For center distance the range runs from centerDistanceWidth to centerDistanceWidth
     * plus pageCellWidth, so 10 pt and 100 pt give ptToMm(10) to ptToMm(110). For width the range
     * runs from 0 to ptToMm(pageCellWidth).
     */
    protected double[] calcMiniMaxGapWidth(){
    	double minVal = 0.0;
    	double maxVal = 0.0;

    	if(GAPTYPEVALUE_CENTERDISTANCE.equals(((JComboBoxObject)getGapTypeComboBox().getSelectedItem()).getValue())){

    		// The type switch is checked before the field flag, and either one being off returns
    		// null.
    		if(!getSetGapParam().getCenterDistanceGapParam().isIsEnable()){
    			return null;
    		}

    		if(!getSetGapParam().getCenterDistanceGapParam().isIsEnableGapWidth()){
    			return null;
    		}

    		minVal =  UnitUtil.ptToMm(getSetGapParam().getCenterDistanceWidth());
    		maxVal = UnitUtil.ptToMm(getSetGapParam().getCenterDistanceWidth() + getSetGapParam().getPageCellWidth());

    	}else{
    		if(!getSetGapParam().getWidthGapParam().isIsEnable()){
    			return null;
    		}

    		if(!getSetGapParam().getWidthGapParam().isIsEnableGapWidth()){
    			return null;
    		}

    		minVal = 0.0;
    		maxVal = UnitUtil.ptToMm(getSetGapParam().getPageCellWidth());
    	}

    	return new double[]{minVal,maxVal};
    }

    public JUnitTextFieldValidation getGapHeightText() {
    	if (mGapHeightText == null) {
    		mGapHeightText = new JUnitTextFieldValidation(10);
    	}
	return mGapHeightText;
    }

    /**
     *  ギャップの高さ text と Validationを設定する。
     */
    public void setGapHeightTextValidation() {

    	// Same flow as the width field, using the height flag, the height defaults and the height
    	// range.
    	double[] miniMaxValue = calcMiniMaxGapHeight();

    	// MinMaxValueが取得できない場合は、入力不可とクリア
    	if (miniMaxValue == null) {
    		getSetGapHeightPanel().clearValidation();
    		getGapHeightText().setText("/");
    		getGapHeightText().setEnabled(false);
    		return;
    	}

    	// デフォルト値
    	double defVal = 0d;
    	if(GAPTYPEVALUE_CENTERDISTANCE.equals(((JComboBoxObject)getGapTypeComboBox().getSelectedItem()).getValue())){
    		defVal = getSetGapParam().getCenterDistanceGapParam().getDefGapHeight();
    	}else{
    		defVal = getSetGapParam().getWidthGapParam().getDefGapHeight();
    	}

    	// Text初期値
    	if (defVal >= 0d) {
    		getGapHeightText().setText(defVal,UnitUtil.getPOINT());
    	} else {
    		getGapHeightText().setText( "" );
    	}
    	getGapHeightText().repaint();

    	getGapHeightText().setEnabled(true);

    	// バリデーション定義
    	getSetGapHeightPanel().clearValidation();
    	Validation validation = new Validation();
    	validation.setNotNull(true);
    	validation.setRangeUnit(UnitUtil.getMM());
    	validation.setRegularExpression(RegularExpression.DECIMAL);
    	validation.setRangeMinimumValue(miniMaxValue[0]);
    	validation.setRangeMaximumValue(miniMaxValue[1]);
    	getSetGapHeightPanel().setValidateComponent(getGapHeightText(),
    			validation,new String[] { getResource().getProperty(
    					"word.HeightAnother") });
    }

    /**
     * Height version of calcMiniMaxGapWidth: center distance gives centerDistanceHeight to
     * centerDistanceHeight plus pageCellHeight, and width gives 0 to pageCellHeight, both
     * converted to millimetres; null when the type or height flag is off.
     */
    protected double[] calcMiniMaxGapHeight(){
    	double minVal = 0.0;
    	double maxVal = 0.0;

    	if(GAPTYPEVALUE_CENTERDISTANCE.equals(((JComboBoxObject)getGapTypeComboBox().getSelectedItem()).getValue())){

    		if(!getSetGapParam().getCenterDistanceGapParam().isIsEnable()){
    			return null;
    		}

    		if(!getSetGapParam().getCenterDistanceGapParam().isIsEnableGapHeight()){
    			return null;
    		}

    		minVal = UnitUtil.ptToMm(getSetGapParam().getCenterDistanceHeight());
    		maxVal = UnitUtil.ptToMm(getSetGapParam().getCenterDistanceHeight() + getSetGapParam().getPageCellHeight());

    	}else{
    		if(!getSetGapParam().getWidthGapParam().isIsEnable()){
    			return null;
    		}

    		if(!getSetGapParam().getWidthGapParam().isIsEnableGapHeight()){
    			return null;
    		}

    		minVal = 0.0;
    		maxVal = UnitUtil.ptToMm(getSetGapParam().getPageCellHeight());
    	}

    	return new double[]{minVal,maxVal};
    }



    /**
     * Each size is written only when the chosen type's field flag is on, so a size left out keeps
     * its earlier value in SetGapParam. A combo value matching neither constant changes nothing.
     */
    public void setUItoGapParam(){
    	JComboBoxObject cobmoBoxObject = (JComboBoxObject)getGapTypeComboBox().getSelectedItem();

        if(GAPTYPEVALUE_WIDTH.equals(cobmoBoxObject.getValue())){
        	getSetGapParam().setGapType(GAPTYPE.WIDTH);

        	if(getSetGapParam().getWidthGapParam().isIsEnableGapWidth()){
        		getSetGapParam().setGapWidth( getGapWidthText().getPrecisionDouble(UnitUtil.getPOINT(), 0.0d) );

        	}

        	if(getSetGapParam().getWidthGapParam().isIsEnableGapHeight()){

        		getSetGapParam().setGapHeight( getGapHeightText().getPrecisionDouble(UnitUtil.getPOINT(), 0.0d) );
        	}


        }else if(GAPTYPEVALUE_CENTERDISTANCE.equals(cobmoBoxObject.getValue())){
        	getSetGapParam().setGapType(GAPTYPE.CENTERDISTANCE);

        	if(getSetGapParam().getCenterDistanceGapParam().isIsEnableGapWidth()){
        		getSetGapParam().setGapWidth(getGapWidthText().getPrecisionDouble(UnitUtil.getPOINT(), 0.0d));
        	}

        	if(getSetGapParam().getCenterDistanceGapParam().isIsEnableGapHeight()){
        		getSetGapParam().setGapHeight(getGapHeightText().getPrecisionDouble(UnitUtil.getPOINT(), 0.0d));

        	}

        }
    }

    /**
     * With center distance enabled, every gap type item from the resource is loaded and the stored
     * type is selected. Otherwise only the WIDTH item is added and selected, so center distance
     * cannot be chosen.
     */
    public void setGapParamtoUI(){

    	if(getSetGapParam().getCenterDistanceGapParam().isIsEnable()){

    		// コンボボックスオブジェクトを設定する。
    		getSysResource().setCobmoBoxObject(getGapTypeComboBox(),
    				"/feature/imposition/imposition.res", "item.GapType");

    		String gapTypevalue = GAPTYPEVALUE_WIDTH;
    		if(getSetGapParam().getGapType() == GAPTYPE.CENTERDISTANCE){
    			gapTypevalue = GAPTYPEVALUE_CENTERDISTANCE;
    		}
    		// 現在のギャップタイプを選択する。
    		getGapTypeComboBox().selectItemInValue(gapTypevalue);


    	}else{
    		// Filtering keeps only the entry whose value equals GAPTYPEVALUE_WIDTH from the
    		// resource list.
    		for(JComboBoxObject obj :getSysResource().getComboBoxViewsValues("/feature/imposition/imposition.res",
    				"item.GapType")){
    			if(GAPTYPEVALUE_WIDTH.equals(obj.getValue())){
    				getGapTypeComboBox().addItem(obj);
    			}
    		}

    		// 「幅」を選択する。
    		getGapTypeComboBox().selectItemInValue(GAPTYPEVALUE_WIDTH);
    	}


    	// Called directly at the end so both fields match the selection whether or not selecting
    	// an item fired the item listener.
    	setGapWidthTextValidation();
    	setGapHeightTextValidation();

    }


	/**
	 * Supplies the resource used to fill the combo box, and setGapParamtoUI reads it in both
	 * branches.
	 */
	@Override
	protected SysResource getSysResource() {
		return  SysResourceHolder.getResource("feature/imposition/imposition.res");
	}

}
