/*
 * Provides the settings panel for fold copies: two spinners set how many copies go across and
 * down, and radio buttons set the direction the copies are laid out in. Values move between the
 * panel and its single FoldCopyParam. setFoldCopyParamToUI selects buttons and creates the spinner
 * models from it, setUItoFoldCopyParam writes the spinner values, the consecutive-page flag and
 * the selected direction back, and resetMaxCopyNum caps the spinners by the param's maximum
 * counts. Twelve direction buttons in three ButtonGroups share the same grid cells, and
 * updateStepDirection shows one group at a time. Each direction click is stored in the param and
 * forwarded to registered CopyDirectionChangerListener objects. setFoldCopyParamToUI must run
 * first, with a direction set, because only the init methods it calls create the spinner models
 * that resetMaxCopyNum and the whole-copy handler read.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.foldcopy;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.AlignPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * Every child control is built lazily by its getter. The first call creates and configures it, and
 * later calls return the same object, so layout code, handlers and outside callers all work on one
 * instance per control.
 */
public class FoldCopyMainPanel extends SimpleSettingPanel{
  public FoldCopyMainPanel(LineHelp aHelp) {
    super(aHelp,new Insets(10,10,10,10));
    initialize();
  }

  private void initialize() {
    // Row 0 spans two columns with the count panel. The 30-pixel strut in column 0 of row 1
    // indents the consecutive-page checkbox in column 1, and the reverse-step checkbox in column 1
    // of row 4 lines up beneath it, under the direction buttons.
    this.addComponent(0,0,2,getCopyNumPanel());
    this.addComponent(0,1,Box.createHorizontalStrut(30));
    this.addComponent(1,1,getChkContinuePageOrder());
    this.addComponent(0,2,2,getCopyDirectionLabel());
    this.addComponent(0,3,2,getCopyRadioButtonPanel());
    this.addComponent(1,4,getChkReverseStepDirection());
    // Listeners go on after all controls exist. Values loaded later through setFoldCopyParamToUI
    // use setSelected and setValue, which in Swing fire no ActionEvent, so loading does not run
    // these handlers.
    installListeners();
  }

  private void installListeners(){
    // One shared handler serves all twelve direction buttons and both checkboxes. It ignores the
    // event source and rereads the whole UI, so every one of these clicks recomputes the direction
    // from visibility and selection.
    CopyDirectionActionListener aCopyDirectionActionListener = new CopyDirectionActionListener();
    //方向
    getCopyRightBottom().addActionListener(aCopyDirectionActionListener);
    getCopyBottomRight().addActionListener(aCopyDirectionActionListener);
    getCopyRightTop().addActionListener(aCopyDirectionActionListener);
    getCopyTopRight().addActionListener(aCopyDirectionActionListener);
    getCopyBottomLeft().addActionListener(aCopyDirectionActionListener);
    getCopyLeftBottom().addActionListener(aCopyDirectionActionListener);
    getCopyLeftTop().addActionListener(aCopyDirectionActionListener);
    getCopyTopLeft().addActionListener(aCopyDirectionActionListener);
    getStepAndRepeatLeftBottom().addActionListener(aCopyDirectionActionListener);
    getStepAndRepeatLeftTop().addActionListener(aCopyDirectionActionListener);
    getStepAndRepeatRightBottom().addActionListener(aCopyDirectionActionListener);
    getStepAndRepeatRightTop().addActionListener(aCopyDirectionActionListener);
    //連続ページ
    getChkContinuePageOrder().addActionListener(aCopyDirectionActionListener);
    //ステップ方向逆転
    getChkReverseStepDirection().addActionListener(aCopyDirectionActionListener);
    // getFoldCopyDirectionFromUI depends on button visibility, and these two handlers change it.
    // For the two checkboxes, the stored direction therefore depends on the order in which Swing
    // notifies the handlers registered on the same button; keep that in mind before reordering
    // these registrations.
    getChkReverseStepDirection().addActionListener(new ReverseStepDirectionActionListener());
    getChkContinuePageOrder().addActionListener(new ContinuePageOrderActionListener());
    //最大
    getChkWholeCopy().addActionListener(new WholeCopyActionListener());

  }

  /**
   * Recalculates the spinner limits when whole copy is toggled and, when the box becomes checked,
   * fills both spinners to their new maximums.
   */
  class WholeCopyActionListener implements ActionListener{
    public void actionPerformed(ActionEvent e) {
      // resetMaxCopyNum runs before the values are set, so they are filled to the limits of the
      // new checkbox state. Checked with HMaxNum 4 and VMaxNum 3 gives maximums 4 and 3 and values
      // 4 and 3. Unchecked only clamps the current values to the side-based limits of the stored
      // direction.
      resetMaxCopyNum();
      JCheckBox aChkWholeCopy = (JCheckBox )e.getSource();
      if(aChkWholeCopy.isSelected()){
        getCopyColSpinnerModel().setValue(getCopyColSpinnerModel().getMaximum());
        getCopyRowSpinnerModel().setValue(getCopyRowSpinnerModel().getMaximum());
      }
    }
  }

  class CopyDirectionActionListener implements ActionListener{
    public void actionPerformed(ActionEvent e) {
      // The direction is written to the param before listeners run, so a listener that reads
      // getFoldCopyParam sees the new value. It is null when no matching button is selected, and
      // null is then both stored and passed on.
      FOLDCOPYDIRECTION aFOLDCOPYDIRECTION = getFoldCopyDirectionFromUI();
      getFoldCopyParam().setFoldCopyDirection(aFOLDCOPYDIRECTION);
      // Listeners are called in registration order. addCopyDirectionChangerListener keeps out
      // duplicates, so each one is called once per click.
      for(int i=0;i<mCopyDirectionChangerListenerList.size();i++){
        mCopyDirectionChangerListenerList.get(i).changeDirection(aFOLDCOPYDIRECTION);
      }
    }
  }

  /**
   * Swaps which of the two consecutive-page groups is visible and moves the selection to the
   * mirrored button, so the chosen direction survives the swap.
   */
  class ReverseStepDirectionActionListener implements ActionListener{
    public void actionPerformed(ActionEvent e) {
      //ステップ方向逆転に応じて方向ボタンの表示を切り替える
      Enumeration aElements1 = getCopyDirectionGroup1().getElements();
      // The loops count with getButtonCount and take that many elements, covering the four buttons
      // each group getter adds.
      for(int i=0;i<getCopyDirectionGroup1().getButtonCount();i++){
        AbstractButton aButton = (AbstractButton) aElements1.nextElement();
        aButton.setVisible(!mChkReverseStepDirection.isSelected());
      }
      Enumeration aElements2 = getCopyDirectionGroup2().getElements();
      for(int i=0;i<getCopyDirectionGroup2().getButtonCount();i++){
        AbstractButton aButton = (AbstractButton) aElements2.nextElement();
        aButton.setVisible(mChkReverseStepDirection.isSelected());
      }
      //選択状態を逆方向のボタンに引き継ぐ
      if(mChkReverseStepDirection.isSelected()){
        // The pairs are RightBottom-LeftTop, BottomRight-TopLeft, LeftBottom-RightTop and
        // BottomLeft-TopRight; each flips both sides but keeps which side comes first. Only the
        // mirror of the one selected source button gets true. A ButtonGroup cannot be cleared with
        // setSelected(false), so the three false calls leave the target group as the true call set
        // it. Example: checking the box while BottomLeft is selected selects TopRight.
        getCopyLeftTop().setSelected(getCopyRightBottom().isSelected());
        getCopyTopLeft().setSelected(getCopyBottomRight().isSelected());
        getCopyRightTop().setSelected(getCopyLeftBottom().isSelected());
        getCopyTopRight().setSelected(getCopyBottomLeft().isSelected());
      }
      else{
        getCopyRightBottom().setSelected(getCopyLeftTop().isSelected());
        getCopyBottomRight().setSelected(getCopyTopLeft().isSelected());
        getCopyLeftBottom().setSelected(getCopyRightTop().isSelected());
        getCopyBottomLeft().setSelected(getCopyTopRight().isSelected());
      }
    }
  }

  class ContinuePageOrderActionListener implements ActionListener{
    public void actionPerformed(ActionEvent e) {
      // Passing the checkbox's new state lets updateStepDirection switch between the
      // consecutive-page groups and the step-and-repeat group.
      updateStepDirection(mChkContinuePageOrder.isSelected());
    }
  }


  /**
   * Created by getFoldCopyParam on first use and kept for the panel's life. Callers that set its
   * maximum counts through that getter change what resetMaxCopyNum reads next.
   */
  private FoldCopyParam mFoldCopyParam;
  private SimpleSettingPanel mCopyNumPanel;
  private JLabel mCopyXYNumLabel;
  private JCheckBox mChkWholeCopy;
  private JLabel mCopyRowLabel;
  private JLabel mCopyColLabel;
  private JSpinner mCopyRowSpinner;
  private JSpinner mCopyColSpinner;
  private JLabel mCopyRowMaxLabel;
  private JLabel mCopyColMaxLabel;
  /**
   * Both models stay null until initCopyColSpinnerModel and initCopyRowSpinnerModel run, so their
   * getters return null before then.
   */
  private SpinnerNumberModel mCopyRowSpinnerModel;
  private SpinnerNumberModel mCopyColSpinnerModel;
  private JCheckBox mChkContinuePageOrder;
  /**
   * Groups 1 and 2 hold the consecutive-page buttons in their normal and reversed forms, and group
   * 3 holds the step-and-repeat buttons. Each group keeps its own selection even while hidden.
   */
  private ButtonGroup mCopyDirectionGroup1;
  private ButtonGroup mCopyDirectionGroup2;
  private ButtonGroup mCopyDirectionGroup3;
  private JLabel mCopyDirectionLabel;
  private SimpleSettingPanel mCopyRadioButtonPanel;
  private JRadioButton mCopyRightBottom;
  private JRadioButton mCopyRightTop;
  private JRadioButton mCopyBottomRight;
  private JRadioButton mCopyTopRight;
  private JRadioButton mCopyLeftBottom;
  private JRadioButton mCopyLeftTop;
  private JRadioButton mCopyBottomLeft;
  private JRadioButton mCopyTopLeft;
  private JRadioButton mStepAndRepeatRightBottom;
  private JRadioButton mStepAndRepeatRightTop;
  private JRadioButton mStepAndRepeatLeftBottom;
  private JRadioButton mStepAndRepeatLeftTop;
  private JLabel mLblPatternDiagram;
  private JCheckBox mChkReverseStepDirection;
  /**
   * Because creation is lazy, the param starts with FoldCopyParam's defaults, including a null
   * direction, until someone fills it.
   */
  public FoldCopyParam getFoldCopyParam() {
    if(mFoldCopyParam==null){
      mFoldCopyParam = new FoldCopyParam();
    }
    return mFoldCopyParam;
  }

  /**
   * Row 0 holds the heading, a 25-pixel gap and the whole-copy checkbox across three columns. Row
   * 1 puts a nested grid at column 1, with the horizontal label, spinner and max label on its
   * first row and the vertical ones on its second, and the pattern diagram at column 2.
   */
  public SimpleSettingPanel getCopyNumPanel() {
    if(mCopyNumPanel==null){
      mCopyNumPanel = new SimpleSettingPanel(null);
      mCopyNumPanel.addComponent(0,0,3,new AlignPanel(getLineHelp(),new Component[] {getCopyXYNumLabel(),Box.createHorizontalStrut(25),getChkWholeCopy()}));
      SimpleSettingPanel aSettingPanel = new SimpleSettingPanel(null,new Insets(0,0,0,0));
      aSettingPanel.addComponent(0,0,getCopyColLabel());
      aSettingPanel.addComponent(1,0,getCopyColSpinner());
      aSettingPanel.addComponent(2,0,getCopyColMaxLabel());
      aSettingPanel.addComponent(0,1,getCopyRowLabel());
      aSettingPanel.addComponent(1,1,getCopyRowSpinner());
      aSettingPanel.addComponent(2,1,getCopyRowMaxLabel());
      mCopyNumPanel.addComponent(1,1,aSettingPanel);
      mCopyNumPanel.addComponent(2,1,getLblPatternDiagram());
    }
    return mCopyNumPanel;
  }

  public JLabel getCopyXYNumLabel() {
    if(mCopyXYNumLabel==null){
      mCopyXYNumLabel = new JLabel();
      mCopyXYNumLabel.setText(getResource().getProperty("word.FoldCopy"));
    }
    return mCopyXYNumLabel;
  }

  public JCheckBox getChkWholeCopy() {
    if(mChkWholeCopy==null){
      mChkWholeCopy = new JCheckBox(getResource().getProperty("word.CopyPaperMax"));
      // Starts checked, so until it is cleared resetMaxCopyNum takes the H and V maximums rather
      // than the side-based ones.
      mChkWholeCopy.setSelected(true);
    }
    return mChkWholeCopy;
  }

  public JLabel getCopyColLabel() {
    if(mCopyColLabel==null){
      mCopyColLabel = new JLabel();
      mCopyColLabel.setText(getResource().getPropertyAddColon("word.Horizontal"));
    }
    return mCopyColLabel;
  }

  public JLabel getCopyRowLabel() {
    if(mCopyRowLabel==null){
      mCopyRowLabel = new JLabel();
      mCopyRowLabel.setText(getResource().getPropertyAddColon("word.Vertical"));
    }
    return mCopyRowLabel;
  }

  public JSpinner getCopyColSpinner() {
    if(mCopyColSpinner==null){
      mCopyColSpinner = new JSpinner();
      // Fixed 60-pixel width, with the height taken from the default spinner plus 6 pixels.
      Dimension aDimension = new Dimension(60, mCopyColSpinner.getPreferredSize().height+6 );
      mCopyColSpinner.setPreferredSize(aDimension);
    }
    return mCopyColSpinner;
  }

  public JSpinner getCopyRowSpinner() {
    if(mCopyRowSpinner==null){
      mCopyRowSpinner = new JSpinner();
      Dimension aDimension = new Dimension(60, mCopyRowSpinner.getPreferredSize().height+6);
      mCopyRowSpinner.setPreferredSize(aDimension);
    }
    return mCopyRowSpinner;
  }

  public JLabel getCopyColMaxLabel() {
    if(mCopyColMaxLabel==null){
      mCopyColMaxLabel = new JLabel();
      mCopyColMaxLabel.setText("/ 00");
      // Pinning the preferred size to that of "/ 00" keeps the label's size fixed when
      // resetMaxCopyNum later writes shorter texts such as "/ 4", so the grid does not shift.
      mCopyColMaxLabel.setPreferredSize(mCopyColMaxLabel.getPreferredSize());
    }
    return mCopyColMaxLabel;
  }

  public JLabel getCopyRowMaxLabel() {
    if(mCopyRowMaxLabel==null){
      mCopyRowMaxLabel = new JLabel();
      mCopyRowMaxLabel.setText("/ 00");
      mCopyRowMaxLabel.setPreferredSize(mCopyRowMaxLabel.getPreferredSize());
    }
    return mCopyRowMaxLabel;
  }

  /**
   * Returns null until initCopyColSpinnerModel has run, so callers need the model created first.
   */
  public SpinnerNumberModel getCopyColSpinnerModel() {
    return mCopyColSpinnerModel;
  }

  /**
   * init model
   */
  public void initCopyColSpinnerModel(int aNum,int aMaxCopyNum) {
    // Runs only once. Later calls with other numbers are ignored, which is why
    // setFoldCopyParamToUI sets the value again afterwards and why resetMaxCopyNum changes the
    // maximum itself.
    if(mCopyColSpinnerModel==null){
      // The minimum is 1 and the step 1, and the maximum is raised to aNum when aNum is larger,
      // since SpinnerNumberModel rejects an initial value outside its range. With the param
      // defaults, aNum 99 and aMaxCopyNum 1 give the range 1 to 99 with value 99. For the same
      // reason aNum must be at least 1.
      mCopyColSpinnerModel = new SpinnerNumberModel(aNum,1,Math.max(aNum,aMaxCopyNum),1);
      getCopyColSpinner().setModel(mCopyColSpinnerModel);
      //listener
      JTextField textField = ((JSpinner.DefaultEditor)getCopyColSpinner().getEditor()).getTextField();
      // JSpinner.setModel replaces the default editor, so the text field is fetched only after it.
      // A focus listener added earlier would sit on a discarded field.
      textField.addFocusListener(new FocusListener(){
        public void focusGained(FocusEvent e) {
          // While the column field has focus, the diagram shows SIG_COPY_ROW_102X67.
          getLblPatternDiagram().setIcon(ImageLoader.getImageIcon(IconKeyImposition.SIG_COPY_ROW_102X67));

        }
        public void focusLost(FocusEvent e) {
          JTextField textField = ((JSpinner.DefaultEditor)getCopyRowSpinner().getEditor()).getTextField();
          // Falls back to the base diagram unless the row field holds focus.
          if(!textField.hasFocus()){
            getLblPatternDiagram().setIcon(ImageLoader.getImageIcon(IconKeyImposition.SIG_COPY_BASE_102X67));
          }
        }
      });
    }
  }

  public SpinnerNumberModel getCopyRowSpinnerModel() {
    return mCopyRowSpinnerModel;
  }

  public void initCopyRowSpinnerModel(int aNum,int aMaxCopyNum) {
    //init rowspinner
    if(mCopyRowSpinnerModel==null){
      // Uses the same create-once rule and range as the column model, applied to the vertical
      // count.
      mCopyRowSpinnerModel = new SpinnerNumberModel(aNum,1,Math.max(aNum,aMaxCopyNum),1);
      getCopyRowSpinner().setModel(mCopyRowSpinnerModel);
      //listener
      JTextField textField = ((JSpinner.DefaultEditor)getCopyRowSpinner().getEditor()).getTextField();
      textField.addFocusListener(new FocusListener(){
        public void focusGained(FocusEvent e) {
          // The row field shows SIG_COPY_COL_102X67 while focused, and losing focus restores the
          // base image unless the column field holds focus.
          getLblPatternDiagram().setIcon(ImageLoader.getImageIcon(IconKeyImposition.SIG_COPY_COL_102X67));
        }
        public void focusLost(FocusEvent e) {
          JTextField textField = ((JSpinner.DefaultEditor)getCopyColSpinner().getEditor()).getTextField();
          if(!textField.hasFocus()){
            getLblPatternDiagram().setIcon(ImageLoader.getImageIcon(IconKeyImposition.SIG_COPY_BASE_102X67));
          }
        }
      });
    }
  }

  /**
   * uiを更新する
   */
  public void updateStepDirection(boolean aFlg) {
    // aFlg false shows only group 3 and hides the reverse checkbox. aFlg true with reverse
    // unchecked shows only group 1, and aFlg true with reverse checked shows only group 2. The
    // reverse checkbox's state is read, not changed, so its choice is kept while consecutive-page
    // order is off.
    getChkReverseStepDirection().setVisible(aFlg);
    for (Enumeration e= getCopyDirectionGroup1().getElements(); e.hasMoreElements();){
      AbstractButton button = (AbstractButton) e.nextElement();
      button.setVisible(aFlg&&!getChkReverseStepDirection().isSelected());
    }
    for (Enumeration e= getCopyDirectionGroup2().getElements(); e.hasMoreElements();){
      AbstractButton button = (AbstractButton) e.nextElement();
      button.setVisible(aFlg&&getChkReverseStepDirection().isSelected());
    }
    for (Enumeration e= getCopyDirectionGroup3().getElements(); e.hasMoreElements();){
      AbstractButton button = (AbstractButton) e.nextElement();
      button.setVisible(!aFlg);
    }
  }

  public JCheckBox getChkContinuePageOrder() {
    if(mChkContinuePageOrder==null){
      mChkContinuePageOrder = new JCheckBox(LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.ConcecutivePageOrder"));
    }
    return mChkContinuePageOrder;
  }

  public JLabel getCopyDirectionLabel() {
    if(mCopyDirectionLabel==null){
      mCopyDirectionLabel = new JLabel();
      mCopyDirectionLabel.setText(LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.CopyDirection"));
    }
    return mCopyDirectionLabel;
  }

  /**
   * The four buttons visible when consecutive-page order is on and reverse is off.
   */
  public ButtonGroup getCopyDirectionGroup1() {
    if(mCopyDirectionGroup1==null){
      mCopyDirectionGroup1 = new ButtonGroup();
      mCopyDirectionGroup1.add(getCopyRightBottom());
      mCopyDirectionGroup1.add(getCopyBottomRight());
      mCopyDirectionGroup1.add(getCopyLeftBottom());
      mCopyDirectionGroup1.add(getCopyBottomLeft());
    }
    return mCopyDirectionGroup1;
  }

  /**
   * The four buttons visible when consecutive-page order and reverse are both on.
   */
  public ButtonGroup getCopyDirectionGroup2() {
    if(mCopyDirectionGroup2==null){
      mCopyDirectionGroup2 = new ButtonGroup();
      mCopyDirectionGroup2.add(getCopyLeftTop());
      mCopyDirectionGroup2.add(getCopyTopLeft());
      mCopyDirectionGroup2.add(getCopyRightTop());
      mCopyDirectionGroup2.add(getCopyTopRight());
    }
    return mCopyDirectionGroup2;
  }

  /**
   * None of these buttons is created selected, so this group has no selection until
   * setFoldCopyParamToUI or the user picks one. In that state, with consecutive-page order off,
   * getFoldCopyDirectionFromUI returns null.
   */
  public ButtonGroup getCopyDirectionGroup3() {
    if(mCopyDirectionGroup3==null){
      mCopyDirectionGroup3 = new ButtonGroup();
      mCopyDirectionGroup3.add(getStepAndRepeatRightBottom());
      mCopyDirectionGroup3.add(getStepAndRepeatLeftBottom());
      mCopyDirectionGroup3.add(getStepAndRepeatLeftTop());
      mCopyDirectionGroup3.add(getStepAndRepeatRightTop());
    }
    return mCopyDirectionGroup3;
  }

  public SimpleSettingPanel getCopyRadioButtonPanel() {
    if(mCopyRadioButtonPanel==null){
      // All three groups go into the same four cells of row 0, columns 0 to 3. Once
      // updateStepDirection has hidden the other two groups, each cell shows one button.
      mCopyRadioButtonPanel = new SimpleSettingPanel(null,5,5,new Insets(0,30,0,3));
      mCopyRadioButtonPanel.addComponent(0,0,getCopyRightBottom());
      mCopyRadioButtonPanel.addComponent(1,0,getCopyBottomRight());
      mCopyRadioButtonPanel.addComponent(2,0,getCopyLeftBottom());
      mCopyRadioButtonPanel.addComponent(3,0,getCopyBottomLeft());
      mCopyRadioButtonPanel.addComponent(0,0,getCopyLeftTop());
      mCopyRadioButtonPanel.addComponent(1,0,getCopyTopLeft());
      mCopyRadioButtonPanel.addComponent(2,0,getCopyRightTop());
      mCopyRadioButtonPanel.addComponent(3,0,getCopyTopRight());
      mCopyRadioButtonPanel.addComponent(0,0,getStepAndRepeatRightBottom());
      mCopyRadioButtonPanel.addComponent(1,0,getStepAndRepeatLeftBottom());
      mCopyRadioButtonPanel.addComponent(2,0,getStepAndRepeatLeftTop());
      mCopyRadioButtonPanel.addComponent(3,0,getStepAndRepeatRightTop());
      // Building the groups here ties every button to its ButtonGroup while the panel is being
      // built, before any click can select two buttons of one group.
      getCopyDirectionGroup1();
      getCopyDirectionGroup2();
      getCopyDirectionGroup3();
    }
    return mCopyRadioButtonPanel;
  }

  public JRadioButton getCopyBottomLeft() {
    if(mCopyBottomLeft==null){
      mCopyBottomLeft = new JRadioButton();
      mCopyBottomLeft.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_COPY_BL_32));
      mCopyBottomLeft.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_COPY_BL_PRESSED_32));
    }
    return mCopyBottomLeft;
  }

  public JRadioButton getCopyBottomRight() {
    if(mCopyBottomRight==null){
      mCopyBottomRight = new JRadioButton();
      mCopyBottomRight.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_COPY_BR_32));
      mCopyBottomRight.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_COPY_BR_PRESSED_32));
    }
    return mCopyBottomRight;
  }

  public JRadioButton getCopyLeftBottom() {
    if(mCopyLeftBottom==null){
      mCopyLeftBottom = new JRadioButton();
      mCopyLeftBottom.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_COPY_LB_32));
      mCopyLeftBottom.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_COPY_LB_PRESSED_32));
    }
    return mCopyLeftBottom;
  }

  public JRadioButton getCopyLeftTop() {
    if(mCopyLeftTop==null){
      mCopyLeftTop = new JRadioButton();
      mCopyLeftTop.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_COPY_LT_32));
      mCopyLeftTop.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_COPY_LT_PRESSED_32));
      // LeftTop and RightBottom start selected. They belong to groups 2 and 1, so each of those
      // groups begins with exactly one selection.
      mCopyLeftTop.setSelected(true);
    }
    return mCopyLeftTop;
  }

  public JRadioButton getCopyRightBottom() {
    if(mCopyRightBottom==null){
      mCopyRightBottom = new JRadioButton();
      mCopyRightBottom.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_COPY_RB_32));
      mCopyRightBottom.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_COPY_RB_PRESSED_32));
      mCopyRightBottom.setSelected(true);
    }
    return mCopyRightBottom;
  }

  public JRadioButton getCopyRightTop() {
    if(mCopyRightTop==null){
      mCopyRightTop = new JRadioButton();
      mCopyRightTop.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_COPY_RT_32));
      mCopyRightTop.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_COPY_RT_PRESSED_32));
    }
    return mCopyRightTop;
  }

  public JRadioButton getCopyTopLeft() {
    if(mCopyTopLeft==null){
      mCopyTopLeft = new JRadioButton();
      mCopyTopLeft.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_COPY_TL_32));
      mCopyTopLeft.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_COPY_TL_PRESSED_32));
    }
    return mCopyTopLeft;
  }

  public JRadioButton getCopyTopRight() {
    if(mCopyTopRight==null){
      mCopyTopRight = new JRadioButton();
      mCopyTopRight.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_COPY_TR_32));
      mCopyTopRight.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_COPY_TR_PRESSED_32));
    }
    return mCopyTopRight;
  }
  public JRadioButton getStepAndRepeatRightBottom() {
    if(mStepAndRepeatRightBottom==null){
      mStepAndRepeatRightBottom = new JRadioButton();
      mStepAndRepeatRightBottom.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_STEPANDREPEAT_RB_32));
      mStepAndRepeatRightBottom.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_STEPANDREPEAT_RB_PRESSED_32));
    }
    return mStepAndRepeatRightBottom;
  }
  public JRadioButton getStepAndRepeatRightTop() {
    if(mStepAndRepeatRightTop==null){
      mStepAndRepeatRightTop = new JRadioButton();
      mStepAndRepeatRightTop.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_STEPANDREPEAT_RT_32));
      mStepAndRepeatRightTop.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_STEPANDREPEAT_RT_PRESSED_32));
    }
    return mStepAndRepeatRightTop;
  }
  public JRadioButton getStepAndRepeatLeftBottom() {
    if(mStepAndRepeatLeftBottom==null){
      mStepAndRepeatLeftBottom = new JRadioButton();
      mStepAndRepeatLeftBottom.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_STEPANDREPEAT_LB_32));
      mStepAndRepeatLeftBottom.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_STEPANDREPEAT_LB_PRESSED_32));
    }
    return mStepAndRepeatLeftBottom;
  }
  public JRadioButton getStepAndRepeatLeftTop() {
    if(mStepAndRepeatLeftTop==null){
      mStepAndRepeatLeftTop = new JRadioButton();
      mStepAndRepeatLeftTop.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_STEPANDREPEAT_LT_32));
      mStepAndRepeatLeftTop.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_STEPANDREPEAT_LT_PRESSED_32));
    }
    return mStepAndRepeatLeftTop;
  }

  public JLabel getLblPatternDiagram() {
    if(mLblPatternDiagram==null){
      // Starts with the base diagram, which the spinner focus handlers restore on focus loss.
      mLblPatternDiagram = new JLabel(ImageLoader.getImageIcon(IconKeyImposition.SIG_COPY_BASE_102X67));
    }
    return mLblPatternDiagram;
  }

  public JCheckBox getChkReverseStepDirection() {
    if(mChkReverseStepDirection==null){
      mChkReverseStepDirection = new JCheckBox(LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.ReverseStepDirection"));
    }
    return mChkReverseStepDirection;
  }

  /**
   * リソースの取得
   * @return リソース
   */
  private LangResource getResource() {
    return LangResourceHolder.getResource("/feature/imposition/imposition.res");
  }

  /**
   * Resets the spinner maximums from the current fold copy settings and clamps the values to them.
   */
  public void resetMaxCopyNum(){
    SpinnerNumberModel aColSpinnerNumberModel = getCopyColSpinnerModel();
    SpinnerNumberModel aRowSpinnerNumberModel = getCopyRowSpinnerModel();
    FoldCopyParam aFoldCopyParam = getFoldCopyParam();
    //最大
    if(getChkWholeCopy().isVisible()&&getChkWholeCopy().isSelected()){
      // Whole-copy limits apply only when the checkbox is both visible and checked; for example,
      // HMaxNum 6 and VMaxNum 2 give maximums 6 and 2 whatever the direction.
      aColSpinnerNumberModel.setMaximum(aFoldCopyParam.getHMaxNum());
      aRowSpinnerNumberModel.setMaximum(aFoldCopyParam.getVMaxNum());
    }
    else{
      // Otherwise the column limit comes from the horizontal side named in the direction and the
      // row limit from the vertical side, in either order: BOTTOMLEFT and LEFTBOTTOM both use
      // LeftMaxNum and BottomMaxNum. The direction must be set here, as a switch on a null enum
      // throws NullPointerException.
      switch (aFoldCopyParam.getFoldCopyDirection()){
        case RIGHTBOTOM:
          aColSpinnerNumberModel.setMaximum(aFoldCopyParam.getRightMaxNum());
          aRowSpinnerNumberModel.setMaximum(aFoldCopyParam.getBottomMaxNum());
          break;
        case RIGHTTOP:
          aColSpinnerNumberModel.setMaximum(aFoldCopyParam.getRightMaxNum());
          aRowSpinnerNumberModel.setMaximum(aFoldCopyParam.getTopMaxNum());
          break;
        case BOTTOMRIGHT:
          aColSpinnerNumberModel.setMaximum(aFoldCopyParam.getRightMaxNum());
          aRowSpinnerNumberModel.setMaximum(aFoldCopyParam.getBottomMaxNum());
          break;
        case TOPRIGHT:
          aColSpinnerNumberModel.setMaximum(aFoldCopyParam.getRightMaxNum());
          aRowSpinnerNumberModel.setMaximum(aFoldCopyParam.getTopMaxNum());
          break;
        case LEFTBOTTOM:
          aColSpinnerNumberModel.setMaximum(aFoldCopyParam.getLeftMaxNum());
          aRowSpinnerNumberModel.setMaximum(aFoldCopyParam.getBottomMaxNum());
          break;
        case LEFTTOP:
          aColSpinnerNumberModel.setMaximum(aFoldCopyParam.getLeftMaxNum());
          aRowSpinnerNumberModel.setMaximum(aFoldCopyParam.getTopMaxNum());
          break;
        case BOTTOMLEFT:
          aColSpinnerNumberModel.setMaximum(aFoldCopyParam.getLeftMaxNum());
          aRowSpinnerNumberModel.setMaximum(aFoldCopyParam.getBottomMaxNum());
          break;
        case TOPLEFT:
          aColSpinnerNumberModel.setMaximum(aFoldCopyParam.getLeftMaxNum());
          aRowSpinnerNumberModel.setMaximum(aFoldCopyParam.getTopMaxNum());
          break;
      }
    }
    // setMaximum does not move a value that already exceeds it, so both values are clamped: value
    // 99 with maximum 3 becomes 3, and value 2 stays 2. The casts hold because the value and the
    // maximum are both set from int and boxed as Integer.
    aColSpinnerNumberModel.setValue(Math.min((Integer)aColSpinnerNumberModel.getValue(),(Integer)aColSpinnerNumberModel.getMaximum()));
    aRowSpinnerNumberModel.setValue(Math.min((Integer)aRowSpinnerNumberModel.getValue(),(Integer)aRowSpinnerNumberModel.getMaximum()));
    // The max labels are written only here, so they read "/ 00" until resetMaxCopyNum first runs.
    getCopyColMaxLabel().setText("/ "+aColSpinnerNumberModel.getMaximum());
    getCopyRowMaxLabel().setText("/ "+aRowSpinnerNumberModel.getMaximum());
  }

  /**
   * 設定した折複写情報を反映
   */
  public void setFoldCopyParamToUI() {
    //init direction
    switch (getFoldCopyParam().getFoldCopyDirection()){
      // Each direction selects its consecutive-page button and the step-and-repeat button for the
      // same pair of sides, so RIGHTBOTOM and BOTTOMRIGHT both select the right-bottom
      // step-and-repeat button. A null direction throws NullPointerException at this switch.
      case RIGHTBOTOM:
        getCopyRightBottom().setSelected(true);
        getStepAndRepeatRightBottom().setSelected(true);
        //init spinnerModel
        this.initCopyColSpinnerModel(getFoldCopyParam().getXCopyNum(),getFoldCopyParam().getRightMaxNum());
        // The maximums follow the same side rule as resetMaxCopyNum. For example, LEFTTOP with
        // XCopyNum 2, LeftMaxNum 5, YCopyNum 3 and TopMaxNum 1 gives a column range of 1 to 5 and
        // a row range of 1 to 3, because the value raises the row maximum.
        this.initCopyRowSpinnerModel(getFoldCopyParam().getYCopyNum(),getFoldCopyParam().getBottomMaxNum());
        break;
      case RIGHTTOP:
        getCopyRightTop().setSelected(true);
        getStepAndRepeatRightTop().setSelected(true);
        //init spinnerModel
        this.initCopyColSpinnerModel(getFoldCopyParam().getXCopyNum(),getFoldCopyParam().getRightMaxNum());
        this.initCopyRowSpinnerModel(getFoldCopyParam().getYCopyNum(),getFoldCopyParam().getTopMaxNum());
        break;
      case BOTTOMRIGHT:
        getCopyBottomRight().setSelected(true);
        getStepAndRepeatRightBottom().setSelected(true);
        //init spinnerModel
        this.initCopyColSpinnerModel(getFoldCopyParam().getXCopyNum(),getFoldCopyParam().getRightMaxNum());
        this.initCopyRowSpinnerModel(getFoldCopyParam().getYCopyNum(),getFoldCopyParam().getBottomMaxNum());
        break;
      case TOPRIGHT:
        getCopyTopRight().setSelected(true);
        getStepAndRepeatRightTop().setSelected(true);
        //init spinnerModel
        this.initCopyColSpinnerModel(getFoldCopyParam().getXCopyNum(),getFoldCopyParam().getRightMaxNum());
        this.initCopyRowSpinnerModel(getFoldCopyParam().getYCopyNum(),getFoldCopyParam().getTopMaxNum());
        break;
      case LEFTBOTTOM:
        getCopyLeftBottom().setSelected(true);
        getStepAndRepeatLeftBottom().setSelected(true);
        //init spinnerModel
        this.initCopyColSpinnerModel(getFoldCopyParam().getXCopyNum(),getFoldCopyParam().getLeftMaxNum());
        this.initCopyRowSpinnerModel(getFoldCopyParam().getYCopyNum(),getFoldCopyParam().getBottomMaxNum());
        break;
      case LEFTTOP:
        getCopyLeftTop().setSelected(true);
        getStepAndRepeatLeftTop().setSelected(true);
        //init spinnerModel
        this.initCopyColSpinnerModel(getFoldCopyParam().getXCopyNum(),getFoldCopyParam().getLeftMaxNum());
        this.initCopyRowSpinnerModel(getFoldCopyParam().getYCopyNum(),getFoldCopyParam().getTopMaxNum());
        break;
      case BOTTOMLEFT:
        getCopyBottomLeft().setSelected(true);
        getStepAndRepeatLeftBottom().setSelected(true);
        //init spinnerModel
        this.initCopyColSpinnerModel(getFoldCopyParam().getXCopyNum(),getFoldCopyParam().getLeftMaxNum());
        this.initCopyRowSpinnerModel(getFoldCopyParam().getYCopyNum(),getFoldCopyParam().getBottomMaxNum());
        break;
      case TOPLEFT:
        getCopyTopLeft().setSelected(true);
        getStepAndRepeatLeftTop().setSelected(true);
        //init spinnerModel
        this.initCopyColSpinnerModel(getFoldCopyParam().getXCopyNum(),getFoldCopyParam().getLeftMaxNum());
        this.initCopyRowSpinnerModel(getFoldCopyParam().getYCopyNum(),getFoldCopyParam().getTopMaxNum());
        break;
    }
    // These setValue calls matter on each call after the first, when the init methods return
    // without touching the existing models.
    getCopyColSpinnerModel().setValue(getFoldCopyParam().getXCopyNum());
    getCopyRowSpinnerModel().setValue(getFoldCopyParam().getYCopyNum());
    // setSelected fires no ActionEvent, so the consecutive-page handler does not run.
    // updateStepDirection is called directly below to make visibility match the flag.
    getChkContinuePageOrder().setSelected(getFoldCopyParam().isContinuePageOrder());
    //アップデート
    this.updateStepDirection(getFoldCopyParam().isContinuePageOrder());
  }

  /**
   * 設定した折複写情報をuiから設定する
   */
  public void setUItoFoldCopyParam(){
    // Reads the models directly, so they must already exist.
    Integer aColValue = (Integer)getCopyColSpinnerModel().getValue();
    Integer aRowValue = (Integer)getCopyRowSpinnerModel().getValue();
    getFoldCopyParam().setXCopyNum(aColValue);
    getFoldCopyParam().setYCopyNum(aRowValue);
    getFoldCopyParam().setIsContinuePageOrder(getChkContinuePageOrder().isSelected());
    // Can store null when no direction button matches.
    getFoldCopyParam().setFoldCopyDirection(getFoldCopyDirectionFromUI());
  }

  /**
  * uiで選択されている折複写の方向を取得する
  */
  private FOLDCOPYDIRECTION getFoldCopyDirectionFromUI(){
    // With consecutive-page order on, a button counts only if it is visible, because groups 1 and
    // 2 each keep a selection and the hidden group's choice is stale. isVisible reads the button's
    // own flag, so this works even before the panel is shown.
    if(getChkContinuePageOrder().isSelected()){
      // The first visible selected button in this order wins. Once updateStepDirection has left
      // one group visible, at most one button can match.
      if(getCopyRightBottom().isVisible()&&getCopyRightBottom().isSelected()){
        return FOLDCOPYDIRECTION.RIGHTBOTOM;
      }
      if(getCopyLeftBottom().isVisible()&&getCopyLeftBottom().isSelected()){
        return FOLDCOPYDIRECTION.LEFTBOTTOM;
      }
      if(getCopyBottomRight().isVisible()&&getCopyBottomRight().isSelected()){
          return FOLDCOPYDIRECTION.BOTTOMRIGHT;
      }
      if(getCopyBottomLeft().isVisible()&&getCopyBottomLeft().isSelected()){
          return FOLDCOPYDIRECTION.BOTTOMLEFT;
      }
      if(getCopyRightTop().isVisible()&&getCopyRightTop().isSelected()){
          return FOLDCOPYDIRECTION.RIGHTTOP;
      }
      if(getCopyLeftTop().isVisible()&&getCopyLeftTop().isSelected()){
        return FOLDCOPYDIRECTION.LEFTTOP;
      }
      if(getCopyTopRight().isVisible()&&getCopyTopRight().isSelected()){
        return FOLDCOPYDIRECTION.TOPRIGHT;
      }
      if(getCopyTopLeft().isVisible()&&getCopyTopLeft().isSelected()){
        return FOLDCOPYDIRECTION.TOPLEFT;
      }
    }
    else{
      // With consecutive-page order off, visibility is not checked, and only the four directions
      // that name the horizontal side first can come back. A loaded BOTTOMRIGHT therefore reads
      // back as RIGHTBOTOM.
      if(getStepAndRepeatRightBottom().isSelected()){
          return FOLDCOPYDIRECTION.RIGHTBOTOM;
      }
      if(getStepAndRepeatLeftBottom().isSelected()){
        return FOLDCOPYDIRECTION.LEFTBOTTOM;
      }
      if(getStepAndRepeatRightTop().isSelected()){
        return FOLDCOPYDIRECTION.RIGHTTOP;
      }
      if(getStepAndRepeatLeftTop().isSelected()){
        return FOLDCOPYDIRECTION.LEFTTOP;
      }
    }
    // Reached when no button matches, for example while group 3 has no selection; callers then get
    // null.
    return null;
  }

  /**
   * Plain value holder shared by the panel and its callers, and none of its setters checks its
   * argument. Copy counts start at 99 and every maximum at 1, so initializing the spinners from
   * these defaults gives ranges of 1 to 99. The direction starts null.
   */
  public class FoldCopyParam{
    /** 横の複数設定 */
    private int mXCopyNum = 99;
    /** 縦の複数設定 */
    private int mYCopyNum = 99;
    /** 右のスペースによる最大枚数 */
    private int mRightMaxNum = 1;
    /** 左のスペースによる最大枚数 */
    private int mLeftMaxNum = 1;
    /** 上のスペースによる最大枚数 */
    private int mTopMaxNum = 1;
    /** 下のスペースによる最大枚数 */
    private int mBottomMaxNum = 1;
    /** 水平の最大枚数 */
    private int mHMaxNum = 1;
    /** 垂直の最大枚数 */
    private int mVMaxNum = 1;
    /** 連続ページ */
    private boolean mIsContinuePageOrder;
    /** 複写の展開方向 */
    private FOLDCOPYDIRECTION mFoldCopyDirection;
    /**
     * @return foldCopyDirection を戻します。
     */
    public FOLDCOPYDIRECTION getFoldCopyDirection() {
      return mFoldCopyDirection;
    }
    /**
     * @return isContinuePageOrder を戻します。
     */
    public boolean isContinuePageOrder() {
      return mIsContinuePageOrder;
    }
    /**
     * @return xCopyNum を戻します。
     */
    public int getXCopyNum() {
      return mXCopyNum;
    }
    /**
     * @return yCopyNum を戻します。
     */
    public int getYCopyNum() {
      return mYCopyNum;
    }
    /**
     * @return rightMaxNum を戻します。
     */
    public int getRightMaxNum() {
      return mRightMaxNum;
    }
    /**
     * @return leftMaxNum を戻します。
     */
    public int getLeftMaxNum() {
      return mLeftMaxNum;
    }
    /**
     * @return topMaxNum を戻します。
     */
    public int getTopMaxNum() {
      return mTopMaxNum;
    }
    /**
     * @return bottomMaxNum を戻します。
     */
    public int getBottomMaxNum() {
      return mBottomMaxNum;
    }
    /**
     * @return Hの最大枚数 を戻します。
     */
    public int getHMaxNum() {
      return mHMaxNum;
    }
    /**
     * @return vの最大枚数 を戻します。
     */
    public int getVMaxNum() {
      return mVMaxNum;
    }
    /**
     * @param aFoldCopyDirection foldCopyDirection を設定します。
     */
    public void setFoldCopyDirection(FOLDCOPYDIRECTION aFoldCopyDirection) {
      mFoldCopyDirection = aFoldCopyDirection;
    }
    /**
     * @param aFlg isContinuePageOrder を設定します。
     */
    public void setIsContinuePageOrder(boolean aFlg) {
      mIsContinuePageOrder = aFlg;
    }
    /**
     * @param aNum xCopyNum を設定します。
     */
    public void setXCopyNum(int aNum) {
      mXCopyNum = aNum;
    }
    /**
     * @param aNum yCopyNum を設定します。
     */
    public void setYCopyNum(int aNum) {
      mYCopyNum = aNum;
    }

    /**
     * @param aNum leftMaxNum を設定します。
     */
    public void setLeftMaxNum(int aNum) {
      mLeftMaxNum = aNum;
    }
    /**
     * @param aNum rightMaxNum を設定します。
     */
    public void setRightMaxNum(int aNum) {
      mRightMaxNum = aNum;
    }
    /**
     * @param aNum topMaxNum を設定します。
     */
    public void setTopMaxNum(int aNum) {
      mTopMaxNum = aNum;
    }
    /**
     * @param aNum bottomMaxNum を設定します。
     */
    public void setBottomMaxNum(int aNum) {
      mBottomMaxNum = aNum;
    }

    /**
     * @param aNum　Hの最大枚数 を設定します。
     */
    public void setHMaxNum(int aNum) {
      mHMaxNum = aNum;
    }
    /**
     * @param aNum 垂直の最大枚数 を設定します。
     */
    public void setVMaxNum(int aNum) {
      mVMaxNum = aNum;
    }
  }

  /**
   * Each value names one horizontal side, RIGHT or LEFT, and one vertical side, BOTTOM or TOP, in
   * one of two orders. resetMaxCopyNum and setFoldCopyParamToUI use only which sides are named,
   * while the consecutive-page buttons keep both orders apart.
   */
  public static enum FOLDCOPYDIRECTION{
    /** 右下 */
    RIGHTBOTOM,
    /** 右上 */
    RIGHTTOP,
    /** 下右 */
    BOTTOMRIGHT,
    /** 上右 */
    TOPRIGHT,
    /** 左下 */
    LEFTBOTTOM,
    /** 左上 */
    LEFTTOP,
    /** 下左 */
    BOTTOMLEFT,
    /** 上左 */
    TOPLEFT;

    /**
     * 左右または上下を反転した方向に変換する
     */
    public FOLDCOPYDIRECTION convert(boolean aIsThroughstring){
      // With aIsThroughstring true the horizontal side is swapped, and with false the vertical
      // side, keeping the word order. BOTTOMRIGHT gives BOTTOMLEFT for true and TOPRIGHT for
      // false. Converting twice with the same flag returns the starting value.
      FOLDCOPYDIRECTION aFOLDCOPYDIRECTION = this;
      switch(aFOLDCOPYDIRECTION){
        case RIGHTBOTOM: aFOLDCOPYDIRECTION = aIsThroughstring?FOLDCOPYDIRECTION.LEFTBOTTOM:FOLDCOPYDIRECTION.RIGHTTOP;break;
        case RIGHTTOP: aFOLDCOPYDIRECTION = aIsThroughstring?FOLDCOPYDIRECTION.LEFTTOP:FOLDCOPYDIRECTION.RIGHTBOTOM;break;
        case BOTTOMRIGHT: aFOLDCOPYDIRECTION = aIsThroughstring?FOLDCOPYDIRECTION.BOTTOMLEFT:FOLDCOPYDIRECTION.TOPRIGHT;break;
        case TOPRIGHT: aFOLDCOPYDIRECTION = aIsThroughstring?FOLDCOPYDIRECTION.TOPLEFT:FOLDCOPYDIRECTION.BOTTOMRIGHT;break;
        case LEFTBOTTOM: aFOLDCOPYDIRECTION = aIsThroughstring?FOLDCOPYDIRECTION.RIGHTBOTOM:FOLDCOPYDIRECTION.LEFTTOP;break;
        case LEFTTOP: aFOLDCOPYDIRECTION = aIsThroughstring?FOLDCOPYDIRECTION.RIGHTTOP:FOLDCOPYDIRECTION.LEFTBOTTOM;break;
        case BOTTOMLEFT: aFOLDCOPYDIRECTION = aIsThroughstring?FOLDCOPYDIRECTION.BOTTOMRIGHT:FOLDCOPYDIRECTION.TOPLEFT;break;
        case TOPLEFT: aFOLDCOPYDIRECTION = aIsThroughstring?FOLDCOPYDIRECTION.TOPRIGHT:FOLDCOPYDIRECTION.BOTTOMLEFT;break;
      }
      return aFOLDCOPYDIRECTION;
    }
  }
  /**
   * Held in mFoldCopyMode, which defaults to NORMAL; no method of this panel branches on it.
   */
  public static enum FOLDCOPYMODE{
    /** 通常 */
    NORMAL,
    /** ギャンギング */
    GANGING,
    /** フリーレイアウト */
    FREELAYOUT;
  }

  /**
   * Called by CopyDirectionActionListener with each newly computed direction, which may be null.
   */
  public interface CopyDirectionChangerListener{
    public void changeDirection(FOLDCOPYDIRECTION aFOLDCOPYDIRECTION);
  }

  private FOLDCOPYMODE mFoldCopyMode = FOLDCOPYMODE.NORMAL;
  /**
   * Registration order is call order, and only the add and removeAll methods and the direction
   * handler touch this list.
   */
  private List<CopyDirectionChangerListener> mCopyDirectionChangerListenerList = new ArrayList<CopyDirectionChangerListener>();
  public FOLDCOPYMODE getFoldCopyMode(){
    return mFoldCopyMode;
  }

  public void addCopyDirectionChangerListener(CopyDirectionChangerListener aCopyDirectionChangerListener) {
    // contains uses equals, so adding the same listener twice keeps one entry, and that listener
    // is notified once per change.
    if(!mCopyDirectionChangerListenerList.contains(aCopyDirectionChangerListener)){
      mCopyDirectionChangerListenerList.add(aCopyDirectionChangerListener);
    }
  }
  /**
   * 登録されたリスナーをすべて削除する
   */
  public void removeAllCopyDirectionChangerListener(){
    // Later direction clicks still update the param but reach no listener.
    mCopyDirectionChangerListenerList.clear();
  }

  /**
   * @param aMode foldCopyMode を設定します。
   */
  public void setFoldCopyMode(FOLDCOPYMODE aMode) {
    mFoldCopyMode = aMode;
  }
}
