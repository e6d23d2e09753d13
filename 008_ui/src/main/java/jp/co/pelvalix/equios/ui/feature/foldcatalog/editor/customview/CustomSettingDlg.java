/*
 * A non-resizable dialog for entering the page number and choosing the page direction of one block
 * of the custom sheet, passing them to the custom setting panel returned by WindowUpdateManager.
 * The constructor stores the given number and direction in static fields before building the UI,
 * because the lazily created text field and direction buttons read them when first made. Apply
 * writes the entered values to the current block. Next writes them only if they are in range, then
 * moves to the next block and loads that block's values into the dialog. Both check the number
 * against MaxCount, the page total over all sheets of FoldCatalogHolder's manager. Directions 0
 * and 2 form the top/bottom pair and 1 and 3 the right/left pair: the second button stands for 0
 * or 1 and the first for 2 or 3.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.customview;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JNumberTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.foldcatalog.editor.IconKeyFoldCatalogEditor;

/**
 * Dialog for setting page numbers and page directions of the custom sheet.
 * 
 */
public class CustomSettingDlg extends JDialog {

  /**
   * serialVersionUID
   */
  private static final long serialVersionUID = 1L;

  private javax.swing.JPanel jContentPane = null;

  private javax.swing.JLabel pageNumberLabel = null;

  private javax.swing.JLabel pageDirectionLabel = null;

  private javax.swing.JTextField pageNumberTextField = null;

  private javax.swing.JCheckBox pageNumberCheckBox = null;

  private javax.swing.JCheckBox pageDirectionCheckBox = null;

  /**
   * The first button stands for direction 2 or 3 (bottom or left image) and the second for 0 or 1
   * (top or right image).
   */
  private CustomSettingDirectionButton pageDirectionButton1 = null;

  private CustomSettingDirectionButton pageDirectionButton2 = null;

  private JButton applyButton = null;

  private JButton continuousButton = null;

  private JPanel directionGroupButtonPanel = null;

  private JPanel actionGroupButtonPanel = null;

  /**
   * Current page direction, -1 when unset.
   */
  private static int directionOfPage = -1;

  /**
   * Current page number, -1 when unset.
   */
  private static int numberOfPage = -1;
  
  /**
   * Total number of pages over all sheets.
   */
  private int MaxCount = 0;

  /**
   * @param pageNo
   *                   page number
   * @param pageDirection
   *                   page direction
   */
  public CustomSettingDlg(int pageNo, int pageDirection) {

    super(WindowUpdateManager.getFoldEditCatalogDlg());

    this.setLocationRelativeTo(WindowUpdateManager.getFoldEditCatalogDlg());

  this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    // directionOfPage and numberOfPage are static, so every instance of this dialog shares them
    // and a new dialog overwrites the values of an open one; they must be set before initialize()
    // because the text field and buttons read them when first created.
    directionOfPage = pageDirection;

    numberOfPage = pageNo;

    initialize();
  }

  /**
   * Builds the content pane first and then sizes the dialog from it, so the size fits the
   * components actually added.
   */
  private void initialize() {

    this.setTitle(FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.CustomSheet"));
    this.setResizable(false);
    this.setContentPane(getMainContentPane());
    // Creating the native peer first lets getInsets() below report the real window border sizes
    // rather than zero.
    this.addNotify();

    Insets insets = this.getInsets();
    // Each dimension is the layout's preferred size plus the insets on both sides; for example a
    // preferred width of 300 with left and right insets of 4 gives a width of 308.
    int width = getMainContentPane().getLayout().preferredLayoutSize(this).width + insets.left
        + insets.right;
    int height = getMainContentPane().getLayout().preferredLayoutSize(this).height + insets.top
        + insets.bottom;
    this.setSize(width, height);
    
    // As the root pane's default button, Next is the one Enter normally triggers, so a user can
    // type numbers and press Enter to step through the blocks.
    this.getRootPane().setDefaultButton(getContinuousButton());

  }
  
  /**
   * Counts the pages of all sheets; stays 0 if any sheet has no pages.
   */
  public void calMaxCount(){
    // Reset first so that a recount never adds onto a stale total.
    MaxCount = 0;
    int i;
  List listSheetInfo = FoldCatalogHolder.getInstance().getListSheetInfo();
  SheetInfo sheetInfo = null;
  List listChildRectangle = null;
  // With no sheets the total stays 0, which makes both buttons ignore clicks.
  if (listSheetInfo.size() <= 0) {
    return;
  }
  for (i = 0; i < listSheetInfo.size(); i++) {
    sheetInfo = (SheetInfo) listSheetInfo.get(i);
    listChildRectangle = sheetInfo.getChildRectangle();
    // A sheet with a null or empty block list zeroes the whole total, even after earlier sheets
    // were counted; sheets of 4, 0 and 6 blocks give 4 and then 0.
    if (listChildRectangle == null || listChildRectangle.size() <= 0) {
      MaxCount = 0;
      return;
    } else {
      // Sheets of 4 and 6 blocks give a total of 10, so the accepted page numbers are 1 to 10.
      MaxCount += listChildRectangle.size();
    }
  }
  }

  private javax.swing.JPanel getMainContentPane() {

    if (jContentPane == null) {
      jContentPane = new javax.swing.JPanel();
      jContentPane.setOpaque(true);

      // The grid has four columns and five rows: the number label, then a spacer, the text field
      // and its check box, then the direction label, then a spacer, the direction buttons and
      // their check box, and last the action buttons spanning all four columns.
      GridBagLayout gridBagLayout = new GridBagLayout();
      jContentPane.setLayout(gridBagLayout);

      pageNumberLabel = new JLabel();
      pageNumberLabel.setText(FoldCatalogEditorUtils
          .getResourceString("word.FoldCatalogEditor.CustomizeDialog.SetPageNumber"));

      addItem(jContentPane, gridBagLayout, pageNumberLabel, GridBagConstraints.WEST, 0, 0, 2, 1,
          GridBagConstraints.NONE);
      
      /* indent spacer */
      JPanel directionButtonSpacePanel = new JPanel();
      // An empty 20 by 20 panel in column 0 indents the field and the buttons beneath their
      // labels.
      directionButtonSpacePanel.setPreferredSize(new Dimension(20, 20));

      addItem(jContentPane, gridBagLayout, directionButtonSpacePanel, GridBagConstraints.WEST, 0,
          1, 1, 1, GridBagConstraints.NONE);

      addItem(jContentPane, gridBagLayout, getPageNumberTextField(), GridBagConstraints.WEST, 1,
          1, 2, 1, GridBagConstraints.NONE);

      addItem(jContentPane, gridBagLayout, getPageNumberCheckBox(), GridBagConstraints.WEST, 3, 1,
          1, 1, GridBagConstraints.NONE);

      pageDirectionLabel = new JLabel();
      pageDirectionLabel.setText(FoldCatalogEditorUtils
          .getResourceString("word.FoldCatalogEditor.CustomizeDialog.SetPageDirection"));

      addItem(jContentPane, gridBagLayout, pageDirectionLabel, GridBagConstraints.WEST, 0, 2, 2,
          1, GridBagConstraints.NONE);

      JPanel directionButtonSpacePanel2 = new JPanel();
      directionButtonSpacePanel2.setPreferredSize(new Dimension(20, 20));

      addItem(jContentPane, gridBagLayout, directionButtonSpacePanel2, GridBagConstraints.WEST, 0, 3,
          1, 1, GridBagConstraints.NONE);

      addItem(jContentPane, gridBagLayout, getPageDirectionPanel(), GridBagConstraints.EAST, 1, 3,
          2, 1, GridBagConstraints.NONE);

      addItem(jContentPane, gridBagLayout, getPageDirectionCheckBox(), GridBagConstraints.WEST, 3,
          3, 1, 1, GridBagConstraints.NONE);

      addItem(jContentPane, gridBagLayout, getActionPanel(), GridBagConstraints.EAST, 0, 4, 4, 1,
          GridBagConstraints.NONE);
    }

    return jContentPane;
  }

  /**
   * Adds a component to the panel with grid bag constraints.
   * 
   * @param parentPanel		parent panel
   * @param gridBagLayout	grid bag layout
   * @param component		component to add
   * @param anchor		anchor
   * @param gridX			gridX
   * @param gridY			gridY
   * @param gridWidth		grid width
   * @param gridHeight	grid height
   * @param fill			fill
   */
  private void addItem(JPanel parentPanel, GridBagLayout gridBagLayout, Component component,
      int anchor, int gridX, int gridY, int gridWidth, int gridHeight, int fill) {

    // A fresh constraints object for each component keeps one call's settings from carrying over
    // to the next.
    GridBagConstraints gridBagConstraint = new GridBagConstraints();

    gridBagConstraint.anchor = anchor;
    gridBagConstraint.gridx = gridX;
    gridBagConstraint.gridy = gridY;
    gridBagConstraint.gridwidth = gridWidth;
    gridBagConstraint.gridheight = gridHeight;
    gridBagConstraint.fill = fill;
    // Every cell gets a 3 pixel gap on each side.
    gridBagConstraint.insets = new java.awt.Insets(3, 3, 3, 3);

    gridBagLayout.setConstraints(component, gridBagConstraint);

    parentPanel.add(component);

  }
  
  
  /**
   * Sets the page direction and refreshes the direction buttons.
   * @param direction page direction
   */
  public void setPageDirection(int direction){
    // The field is stored first because reloadDirectionButton and updateDirectionButton both read
    // it.
    directionOfPage = direction;

    // Loads the image pair for the new direction and focuses the button matching it; a value
    // outside 0 to 3 clears both images.
    this.reloadDirectionButton();
    
    // A value of -1 leaves the current button selection as it is.
    updateDirectionButton(directionOfPage);
  }

  /**
   * Sets the page number shown in the text field.
   * @param pageNo page number
   */
  public void setPageNo(int pageNo){
    numberOfPage = pageNo;
    // Concatenating with an empty string turns the number into text, so -1 is shown as "-1".
    getPageNumberTextField().setText("" + numberOfPage);
    setTextFieldFocus();
  }
  
  /**
   * Button applying the entered values to the current block.
   * 
   * @return 	apply button
   */
  public JButton getApplyButton() {
    if (applyButton == null) {
      applyButton = new JButton(FoldCatalogEditorUtils
          .getResourceString("word.FoldCatalogEditor.CustomizeDialog.Apply"));

      applyButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {

          // MaxCount is worked out on the first click and kept afterwards; if it is still 0 the
          // click does nothing, and once it is nonzero later changes to the sheets are not seen
          // unless calMaxCount() is called again.
          if(MaxCount == 0){
            CustomSettingDlg.this.calMaxCount();
            if(MaxCount == 0){
              return;
            }
          }
          
          // An empty or non-numeric field makes parseInt throw NumberFormatException, which ends
          // the handler before any block changes.
          final int newPageNumber = Integer.parseInt(getPageNumberTextField().getText());
          
          // out of range: restore the values of the current block
          if(newPageNumber > MaxCount || newPageNumber <= 0){
            // With MaxCount 10, entering 0 or 12 changes nothing: the field and the direction
            // selection go back to the current block's own values.
            ChildRectangle childReactangle = WindowUpdateManager.getCustomSettingPanel().getCurrentChildRectangle();
            numberOfPage = childReactangle.getPageNo();
            getPageNumberTextField().setText("" + numberOfPage);
            
            updateDirectionButton(childReactangle.getPageDirection());
            
            return;
          }
          
          boolean needRepaint = false;

          // Passes the number, whether to apply it to the back side too, the selected direction
          // and whether to apply that to the back side too; the boolean returned decides whether
          // the preview is refreshed.
          final boolean rounded = WindowUpdateManager.getCustomSettingPanel().updateBlock(
              newPageNumber, getPageNumberCheckBox().isSelected(), directionOfPage,
              getPageDirectionCheckBox().isSelected());
          if(rounded){
            needRepaint = true;
          }
          
          if(needRepaint){
            WindowUpdateManager.updateCatalogPreviewResize();
          }

          // Reselects the button for the direction just applied, so the dialog keeps showing what
          // was written.
          updateDirectionButton(directionOfPage);

          // Returns focus to the number field with its text selected, ready for the next entry.
          setTextFieldFocus();

        }
      });
    }
    return applyButton;
  }


  /**
   * Button applying the entered values and moving to the next block.
   * @return	next button
   */
  public JButton getContinuousButton() {
    if (continuousButton == null) {
      continuousButton = new JButton(FoldCatalogEditorUtils
          .getResourceString("word.FoldCatalogEditor.CustomizeDialog.Next"));

      continuousButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          
          if(MaxCount == 0){
            CustomSettingDlg.this.calMaxCount();
            if(MaxCount == 0){
              return;
            }
          }

          // An empty or non-numeric field throws here as well, so the move to the next block is
          // skipped too.
          final int newPageNumber = Integer.parseInt(getPageNumberTextField().getText());

          boolean needRepaint = false;
      
          
          // The accepted range is 1 to MaxCount inclusive. Values outside it are skipped but the
          // move still happens.
          if(!(newPageNumber > MaxCount || newPageNumber <= 0)){
            final boolean rounded = WindowUpdateManager.getCustomSettingPanel().updateBlock(
                    newPageNumber, getPageNumberCheckBox().isSelected(), directionOfPage,
                    getPageDirectionCheckBox().isSelected());
             if(rounded){
               needRepaint = true;
             }
          }

          // The dialog then shows the next block's number and direction, so a rejected entry is
          // simply replaced by that block's values.
          final ChildRectangle childReactangle = WindowUpdateManager.getCustomSettingPanel().moveNextBlock();
          numberOfPage = childReactangle.getPageNo();
          updateDirectionButton(childReactangle.getPageDirection());
          getPageNumberTextField().setText("" + numberOfPage);
          
          setTextFieldFocus();
          
          // The preview is refreshed after the move, only when updateBlock asked for it.
          if(needRepaint){
            WindowUpdateManager.updateCatalogPreviewResize();
          }

        }

      });
    }
    return continuousButton;
  }
  
  /**
   * Selects the direction button matching the given direction.
   * @param pageDirection page direction
   */
  private void updateDirectionButton(int pageDirection){
    
    // direction not set
    if (pageDirection == -1) {
      return;
    }

    // Storing the direction here means the next Apply or Next writes the direction that is now
    // selected.
    directionOfPage = pageDirection;


    // Selecting one button deselects the other through the shared ButtonGroup, so 0 or 1
    // highlights the second button and 2 or 3 the first.
    if (directionOfPage == 1 || directionOfPage == 0) {
      this.getPageDirectionButton2().setSelected(true);
    }

    if (directionOfPage == 3 || directionOfPage == 2) {
      this.getPageDirectionButton1().setSelected(true);
    }

  }

  /**
   * First direction button (bottom or left).
   * 
   * @return	direction button
   */
  public CustomSettingDirectionButton getPageDirectionButton1() {

    if (pageDirectionButton1 == null) {

      // The outer switch only separates the valid directions 0 to 3 from anything else; any other
      // value, such as -1, gives a button with no image.
      switch (directionOfPage) {
      case 0:
      case 3:
      case 2:
      case 1:

        BufferedImage image = null;
        switch (directionOfPage) {
        case 1:
        case 3:
          try {
            // If the file cannot be read, the stack trace is printed and the image stays null, so
            // the button is drawn without an image.
            image = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_LEFT));
          } catch (IOException e1) {
            e1.printStackTrace();
          }
          break;
        default:
          try {
            image = ImageIO
                .read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_BOTTOM));
          } catch (IOException e1) {
            e1.printStackTrace();
          }
          break;
        }

        pageDirectionButton1 = new CustomSettingDirectionButton(image);
        break;
      default:
        pageDirectionButton1 = new CustomSettingDirectionButton(null);
        break;
      }

      // Starts selected when the dialog opens on direction 2 or 3.
      if (directionOfPage == 3 || directionOfPage == 2) {
        pageDirectionButton1.setSelected(true);
      }

      // 45 by 25 matches the size CustomSettingDirectionButton centres its image in.
      pageDirectionButton1.setPreferredSize(new Dimension(45, 25));

      pageDirectionButton1.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {

          // Clicking swaps to the partner direction on the same axis, 0 to 2 or 1 to 3; a value
          // already 2 or 3 stays as it is.
          if (directionOfPage == 0) {
            directionOfPage = 2;
          } else if (directionOfPage == 1) {
            directionOfPage = 3;
          }

          setTextFieldFocus();

        }
      });

    }

    return pageDirectionButton1;
  }

  /**
   * Second direction button (top or right).
   * 
   * @return	direction button
   */
  public CustomSettingDirectionButton getPageDirectionButton2() {

    if (pageDirectionButton2 == null) {
      switch (directionOfPage) {
      case 0:
      case 3:
      case 2:
      case 1:

        BufferedImage image = null;

        switch (directionOfPage) {
          case 1:
          case 3:
            try {
            image = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_RIGHT));
            } catch (IOException e1) {
              e1.printStackTrace();
            }
            break;
          default:
            try {
              image = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_TOP));
            } catch (IOException e1) {
              e1.printStackTrace();
            }
            break;
          }
        
        pageDirectionButton2 = new CustomSettingDirectionButton(image);
        break;
      default:
        pageDirectionButton2 = new CustomSettingDirectionButton(null);
        break;
      }

      // Starts selected when the dialog opens on direction 0 or 1.
      if (directionOfPage == 1 || directionOfPage == 0) {
        pageDirectionButton2.setSelected(true);
      }

      pageDirectionButton2.setPreferredSize(new Dimension(45, 25));

      pageDirectionButton2.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {

          // The reverse of the first button: 2 becomes 0 and 3 becomes 1, so a click switches side
          // but never switches axis.
          if (directionOfPage == 2) {
            directionOfPage = 0;
          } else if (directionOfPage == 3) {
            directionOfPage = 1;
          }
          
          setTextFieldFocus();

        }
      });

    }

    return pageDirectionButton2;
  }

  
  
  /**
   * Reloads the direction button images for the current direction.
   */
  private void reloadDirectionButton() {

    // Directions 0 and 2 use the bottom and top images and 1 and 3 the left and right images,
    // matching the images the buttons were created with.
    switch (directionOfPage) {
    case 0:
    case 2:
    {
      BufferedImage pageDirectionButton1Image = null;
      try {
        pageDirectionButton1Image = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_BOTTOM));
      } catch (IOException e1) {
        e1.printStackTrace();
      }
      this.getPageDirectionButton1().setIconImage(pageDirectionButton1Image);

      BufferedImage pageDirectionButton2Image = null;
        try {
          pageDirectionButton2Image = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_TOP));
        } catch (IOException e1) {
          e1.printStackTrace();
        }
      this.getPageDirectionButton2().setIconImage(pageDirectionButton2Image);

      break;
    }
    case 1:
    case 3:
    {
      BufferedImage pageDirectionButton1Image = null;
      try {
        pageDirectionButton1Image = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_LEFT));
      } catch (IOException e1) {
        e1.printStackTrace();
      }
      this.getPageDirectionButton1().setIconImage(pageDirectionButton1Image);

      BufferedImage pageDirectionButton2Image = null;
        try {
          pageDirectionButton2Image = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_RIGHT));
        } catch (IOException e1) {
          e1.printStackTrace();
        }
      this.getPageDirectionButton2().setIconImage(pageDirectionButton2Image);

      break;
    }
    
    // Any other value clears both images, so the buttons show no direction.
    default:
      this.getPageDirectionButton2().setIconImage(null);
      this.getPageDirectionButton1().setIconImage(null);
      break;
    }

    // Focus goes to the button for the current direction; setTextFieldFocus later moves it to the
    // number field.
    if (directionOfPage == 1 || directionOfPage == 0) {
      this.getPageDirectionButton2().requestFocus();
    }
    
    if (directionOfPage == 3 || directionOfPage == 2) {
      this.getPageDirectionButton1().requestFocus();
    }
    
  
  }

  /**
   * Text field for the page number.
   * @return	page number text field
   */
  public JTextField getPageNumberTextField() {
    if (pageNumberTextField == null) {
      pageNumberTextField = new JNumberTextFieldValidation(6);
      // The field starts with the stored page number, shown as "-1" when none is set.
      pageNumberTextField.setText(numberOfPage + "");
    }
    return pageNumberTextField;
  }

  /**
   * Check box applying the page number to the back side too.
   * @return	check box
   */
  public JCheckBox getPageNumberCheckBox() {
    if (pageNumberCheckBox == null) {
      pageNumberCheckBox = new JCheckBox(FoldCatalogEditorUtils
          .getResourceString("word.FoldCatalogEditor.CustomizeDialog.ApplyBack"));
      // Selected by default, so the number is applied to the back side too unless the user clears
      // it.
      pageNumberCheckBox.setSelected(true);
    }
    return pageNumberCheckBox;
  }

  /**
   * Check box applying the page direction to the back side too.
   * @return	check box
   */
  public JCheckBox getPageDirectionCheckBox() {
    if (pageDirectionCheckBox == null) {
      pageDirectionCheckBox = new JCheckBox(FoldCatalogEditorUtils
          .getResourceString("word.FoldCatalogEditor.CustomizeDialog.ApplyBack"));
      // Selected by default as well, giving the same back side behaviour for the direction.
      pageDirectionCheckBox.setSelected(true);

    }
    return pageDirectionCheckBox;
  }

  /**
   * Panel holding the direction buttons.
   * @return	direction button panel
   */
  public JPanel getPageDirectionPanel() {

    if (directionGroupButtonPanel == null) {
      directionGroupButtonPanel = new JPanel();

      directionGroupButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

      directionGroupButtonPanel.add(this.getPageDirectionButton1());
      directionGroupButtonPanel.add(this.getPageDirectionButton2());

      // only one direction can be selected
      ButtonGroup directionButtonGroup = new ButtonGroup();
      // The ButtonGroup is what lets only one direction button be selected at a time.
      directionButtonGroup.add(this.getPageDirectionButton1());
      directionButtonGroup.add(this.getPageDirectionButton2());
    }

    return directionGroupButtonPanel;

  }

  /**
   * Panel holding the action buttons.
   * @return	action button panel
   */
  public JPanel getActionPanel() {

    if (actionGroupButtonPanel == null) {
      actionGroupButtonPanel = new JPanel();
      actionGroupButtonPanel.setOpaque(false);
      actionGroupButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

      final ArrayList buttonList = new ArrayList();
      buttonList.add(this.getApplyButton());
      buttonList.add(this.getContinuousButton());

      // Both buttons pass through the shared button panel utility before being added, so they get
      // the same properties.
      ComponentUtilities.setButtonPanelComponentsProperties(buttonList);

      actionGroupButtonPanel.add(this.getApplyButton());
      actionGroupButtonPanel.add(this.getContinuousButton());
    }

    return actionGroupButtonPanel;
  }

  /**
   * Focuses the page number text field and selects its text.
   */
  private void setTextFieldFocus() {
    // invokeLater runs this after events already queued, so it comes after focus requests made
    // while the current event is handled, such as reloadDirectionButton's; selecting all lets the
    // next typed number replace the old one.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        getPageNumberTextField().requestFocus();
        getPageNumberTextField().selectAll();
      }
    });
  }
}
