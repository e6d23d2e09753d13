/*
 * Shows a small dialog in which the user picks three colors (reference, primary and secondary
 * selection) and a transparency level, each enabled by its own checkbox. Every constructor calls
 * initialize, which builds the component tree through lazily creating getters and places the
 * dialog relative to the parent. Each color button opens a JColorChooser, stores the result, ticks
 * the matching checkbox and repaints; paint then draws a colored or gray swatch over each empty
 * label. buttonPerformed records whether button 0 was pressed and disposes the dialog, after which
 * the caller reads isOK and the getters, which return null for any unticked entry.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.selectcolor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

/**
 * グラフィカル用ダイアログクラスです。
 */
public class SelectColorDialog extends JDialog implements IButtonPanel {
  /**
   * Root panel built once in getJContentPane: the button panel goes SOUTH and the component panel
   * goes CENTER.
   */
  private JPanel jContentPane = null; 


  /**
   * Holds the checkboxes, swatch labels, color buttons and transparency controls in FlowLayout
   * order; its preferred size is forced to 0x0.
   */
  private JPanel jPanel = null;


  private JButton jSuperSelectButton = null;


  private JButton jPrimarySelectButton = null;


  private JButton jSecondaryButton = null;


  private ButtonPanel buttonPanel = null;


  /**
   * Item index 0 to 9 stands for transparency 0.1 to 1.0 in steps of 0.1; the constructor and
   * getTransparency both depend on this mapping.
   */
  private JComboBox jTransparencyComboBox = null;

  // 「OK」「Cancel」ボタンの判定
  private boolean mIsOK = false;

  // 元の色情報
  private Color mSuperSelect = new Color( 220,220,220 );
  private Color mPrimarySelect = new Color( 220,220,220 );
  private Color mSecondarySelect = new Color( 220,220,220 );
  /**
   * Gray fill paint uses for a swatch whose checkbox is unticked, whatever color is stored.
   */
  private Color mNonSelect = new Color( 220,220,220 );
  /**
   * White outline drawn around every swatch, ticked or not.
   */
  private Color mFrame = new Color( 255,255,255 );
  

 

  /**
   * Decides both whether getSuperSelectColor returns mSuperSelect or null and whether paint fills
   * the swatch with that color or with mNonSelect.
   */
  private JCheckBox jSuperSelectCheckBox = null;


  private JCheckBox jPrimarySelectCheckBox = null;


  private JCheckBox jSecondarySelectCheckBox = null;


  /**
   * Ticked from creation in getJTransparensyCheckBox, so getTransparency returns a value unless
   * the user unticks it.
   */
  private JCheckBox jTransparensyCheckBox = null;


  /**
   * Has empty text and serves only as a 50x24 placeholder whose bounds paint fills with the
   * swatch.
   */
  private JLabel jSuperSelectLabel = null;


  private JLabel jPrimarySelectLabel = null;


  private JLabel jSecondarySelectLabel = null;


  /**
   * Stays null with the no-argument constructor, in which case initialize skips positioning.
   */
  private Dialog mParent = null;

  /**
   * コンストラクタ。
   */
  public SelectColorDialog() {
    super();
    initialize();
  }

  /**
   * コンストラクタ。
   * @param parent 親ダイアログ
   */
  public SelectColorDialog(Dialog parent) {
    super(parent);
    
    // Must be assigned before initialize, because initialize reads mParent to compute the dialog
    // position.
    mParent = parent;
    
    initialize();
  }
  
  /**
   * コンストラクタ。
   * @param parent 親ダイアログ
   * @param superColor 参照選択色
   * @param primaryColor 主選択色
   * @param secondaryColor 副選択色
   * @param transpalency 透明度
   */
  public SelectColorDialog(Dialog parent, 
                           Color superColor,
                           Color primaryColor,
                           Color secondaryColor,
                           float transpalency) {
    super(parent);
    mParent = parent;
    // initialize runs first because the combo box and checkboxes used below only exist after it
    // builds the component tree.
    initialize();
    
    mSuperSelect = superColor;
    mPrimarySelect = primaryColor;
    mSecondarySelect = secondaryColor;

    // 透明度 0.1～1.0 をコンボボックスの 0～9 番目に対応させる
    jTransparencyComboBox.setSelectedIndex( Math.round( transpalency * 10 ) - 1 );

    // 色選択の状態を選択状態とする。
    jSuperSelectCheckBox.setSelected( true );
    // The other constructors leave these three unticked, so their color getters return null until
    // the user ticks a box or picks a color.
    jPrimarySelectCheckBox.setSelected( true );
    jSecondarySelectCheckBox.setSelected( true );
  }

  /**
   * 参照選択の色を取得する。
   * @return 参照選択の色
   */
  public Color getSuperSelectColor() {
    // An unticked box yields null even though a color is still stored; ticking it again brings
    // back the stored color.
    if( jSuperSelectCheckBox.isSelected() ) {
      return mSuperSelect;
    } else {
      return null;
    }
  }

  /**
   * 主選択の色を取得する。
   * @return 主選択の色
   */
  public Color getPrimarySelectColor() {
    if( jPrimarySelectCheckBox.isSelected() ) {
      return mPrimarySelect;
    } else {
      return null;
    }
  }

  /**
   * 副選択の色を取得する。
   * @return 副選択の色
   */
  public Color getSecondarySelectColor() {
    if( jSecondarySelectCheckBox.isSelected() ) {
      return mSecondarySelect;
    } else {
      return null;
    }
  }

  /**
   * 透明率を取得する
   * @return 透明率
   */
  public Float getTransparency() {

    if( jTransparensyCheckBox.isSelected() ) {
      // Example: index 4 gives 0.1 * 5 = 0.5. With no selection the index is -1, giving 0.0; the
      // double is narrowed when boxed into a Float.
      double d = 0.1 * ( jTransparencyComboBox.getSelectedIndex() + 1 );

      return new Float( d );
    } else {
      return null;
    }
  }

  /**
   * 色選択エリアの再描画を行う。
   * @param g Graphicsオブジェクト
   */
  public void paint( Graphics g )
  {
    // Children are painted first so the swatches are drawn on top of the empty labels.
    super.paint(g);
    Graphics2D g2 = (Graphics2D)g;

    if( jSuperSelectCheckBox.isSelected() ) {
      // Label bounds are relative to jPanel while g paints the whole dialog, so the rectangle is
      // shifted down by a fixed 22 pixels; x is left unadjusted.
      Rectangle rect = jSuperSelectLabel.getBounds();
      rect.y += 22;
      g2.setPaint( mSuperSelect );
      g2.fill( rect );
      g2.setPaint( mFrame );
      g2.draw(rect);
    } else {
      // Unticked swatches are filled with mNonSelect but keep the same white outline.
      Rectangle rect = jSuperSelectLabel.getBounds();
      rect.y += 22;
      g2.setPaint( mNonSelect );
      g2.fill( rect );
      g2.setPaint( mFrame );
      g2.draw(rect);
    }

    if( jPrimarySelectCheckBox.isSelected() ) {
      Rectangle rect = jPrimarySelectLabel.getBounds();
      rect.y += 22;
      g2.setPaint( mPrimarySelect );
      g2.fill( rect );
      g2.setPaint( mFrame );
      g2.draw(rect);
    }
    else
    {
      Rectangle rect = jPrimarySelectLabel.getBounds();
      rect.y += 22;
      g2.setPaint( mNonSelect );
      g2.fill( rect );
      g2.setPaint( mFrame );
      g2.draw(rect);
    }

    if( jSecondarySelectCheckBox.isSelected() ) {
      Rectangle rect = jSecondarySelectLabel.getBounds();
      rect.y += 22;
      g2.setPaint( mSecondarySelect );
      g2.fill( rect );
      g2.setPaint( mFrame );
      g2.draw(rect);
    }
    else
    {
      Rectangle rect = jSecondarySelectLabel.getBounds();
      rect.y += 22;
      g2.setPaint( mNonSelect );
      g2.fill( rect );
      g2.setPaint( mFrame );
      g2.draw(rect);
    }
  }
  
  /**
   * ダイアログ初期化。
   */
  private void initialize() {
    // Fixed 203x200 size that cannot be resized, so the FlowLayout rows wrap within this width.
    this.setSize(  203, 200 );
    this.setResizable(false);
    this.setTitle( ImpDetailResource.getValue("title.ColorSelection") );
    this.setContentPane(getJContentPane());
    
    // 位置決定
    if( mParent != null )
    {
      // base is the parent's center point. For example, parent at (100,100) sized 400x300 gives
      // base (300,250).
      Point p = mParent.getLocation();
      Dimension d = mParent.getSize();
      Point base = new Point( p.x + d.width / 2,
          p.y + d.height / 2 );
      
      // 自身のサイズを取得
      d = this.getPreferredSize();
      
      // The full preferred size is subtracted, not half, so the dialog's lower-right corner at its
      // preferred size lands on the parent's center; a preferred size of 180x120 with the base
      // above gives (120,130).
      this.setLocation( base.x - d.width,
                        base.y - d.height );
    }
  }
  
  /**
   * ダイアログ内に表示するパネル取得。
   * @return パネル
   */
  private JPanel getJContentPane() {
    // The add order fixes which BorderLayout region each child occupies; repeat calls return the
    // same panel.
    if (jContentPane == null) {
      jContentPane = new JPanel(); 
      jContentPane.setLayout(new BorderLayout());
      jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
      jContentPane.add( getJPanel(), BorderLayout.CENTER );
    }
    return jContentPane;
  }

  /**
   * コンポーネントを配置するためのパネルを取得する。
   * @return パネル
   */
  private JPanel getJPanel() {
    if (jPanel == null) {
      // The labels are created here, inside the same lazy block, so paint can read their bounds
      // once the panel exists.
      jSuperSelectLabel = new JLabel();
      jSuperSelectLabel.setText("");
      jSuperSelectLabel.setPreferredSize(new Dimension(50, 24));
      jPrimarySelectLabel = new JLabel();
      jPrimarySelectLabel.setText("");
      jPrimarySelectLabel.setPreferredSize(new Dimension(50, 24));
      jSecondarySelectLabel = new JLabel();
      jSecondarySelectLabel.setText("");
      jSecondarySelectLabel.setPreferredSize(new Dimension(50, 24));
      jPanel = new JPanel();
      jPanel.setLayout(new FlowLayout());
      jPanel.setPreferredSize(new Dimension(0, 0));
      // Each color row is added as checkbox, swatch label, then button, and the transparency
      // checkbox and combo box come last.
      jPanel.add( getJSuperSelectCheckBox(), null);
      jPanel.add( jSuperSelectLabel, null );
      jPanel.add(getJSuperSelectButton(), null);
      jPanel.add( getJPrimarySelectCheckBox(), null);
      jPanel.add( jPrimarySelectLabel, null );
      jPanel.add(getJPrimarySelectButton(), null);
      jPanel.add( getJSecondarySelectCheckBox(), null );
      jPanel.add( jSecondarySelectLabel, null );
      jPanel.add(getJSecondaryButton(), null);
      jPanel.add( getJTransparensyCheckBox(), null);
      jPanel.add(getJTransparencyComboBox(), null);
    }
    return jPanel;
  }

  /**
   * 参照選択色選択ボタンを取得する。
   * @return ボタン
   */
  private JButton getJSuperSelectButton() {
    if (jSuperSelectButton == null) {
      jSuperSelectButton = new JButton();
      jSuperSelectButton.setPreferredSize(new Dimension(100, 24));
      jSuperSelectButton.setText( ImpDetailResource.getValue("word.RefSelection") );
      jSuperSelectButton.setToolTipText( ImpDetailResource.getValue("word.RefSelection") );
      jSuperSelectButton.addActionListener(new ActionListener(){
        public void actionPerformed( ActionEvent event ) {
          // selectColor returns null when the chooser is cancelled, leaving the stored color and
          // checkbox unchanged.
          Color c = selectColor();
          if( c != null ) {
            mSuperSelect = c;
            // Picking a color ticks the box automatically so the new color is both shown and
            // returned by the getter.
            jSuperSelectCheckBox.setSelected( true );
            repaint();
          }
        }
      });
    }
    return jSuperSelectButton;
  }

  /**
   * 主選択色選択ボタンを取得する。
   * @return ボタン
   */
  private JButton getJPrimarySelectButton() {
    if (jPrimarySelectButton == null) {
      jPrimarySelectButton = new JButton();
      jPrimarySelectButton.setPreferredSize(new Dimension(100, 24));
      jPrimarySelectButton.setText( ImpDetailResource.getValue("word.PrimarySelection") );
      jPrimarySelectButton.setToolTipText( ImpDetailResource.getValue("word.PrimarySelection") );
      jPrimarySelectButton.addActionListener(new ActionListener(){
        public void actionPerformed( ActionEvent event ) {
          Color c = selectColor();
          if( c != null ) {
            mPrimarySelect = c;
            jPrimarySelectCheckBox.setSelected( true );
            repaint();
          }
        }
      });
    }
    return jPrimarySelectButton;
  }

  /**
   * 副選択色選択ボタンを取得する。
   * @return ボタン
   */
  private JButton getJSecondaryButton() {
    if (jSecondaryButton == null) {
      jSecondaryButton = new JButton();
      jSecondaryButton.setPreferredSize(new Dimension(100, 24));
      jSecondaryButton.setText( ImpDetailResource.getValue("word.SecondarySelection") );
      jSecondaryButton.setToolTipText( ImpDetailResource.getValue("word.SecondarySelection") );
      jSecondaryButton.addActionListener(new ActionListener(){
        public void actionPerformed( ActionEvent event ) {
          Color c = selectColor();
          if( c != null ) {
            mSecondarySelect = c;
            jSecondarySelectCheckBox.setSelected( true );
            repaint();
          }
        }
      });
    }
    return jSecondaryButton;
  }

  /**
   * 色選択ダイアログを表示し、選択された色を返す。
   * @return 選択された色
   */
  private Color selectColor()
  {
    // JColorChooser.showDialog blocks until the chooser closes and returns null on cancel; it is
    // parented to this dialog and reuses the dialog's title.
    return JColorChooser.showDialog( this,
        ImpDetailResource.getValue("title.ColorSelection"),
        null);
  }
  
  /**
   * 透明度コンボボックスを取得する。
   * @return コンボボックス
   */
  private JComboBox getJTransparencyComboBox() {
    if (jTransparencyComboBox == null) {
      jTransparencyComboBox = new JComboBox();
      jTransparencyComboBox.setPreferredSize(new Dimension(155, 20));
      // Item labels are the resource word followed by "0.1" to "1.0"; the list order must match
      // the index mapping in getTransparency and the constructor.
      jTransparencyComboBox.addItem( ImpDetailResource.getValue("word.Transparent") + "0.1" );
      jTransparencyComboBox.addItem( ImpDetailResource.getValue("word.Transparent") + "0.2" );
      jTransparencyComboBox.addItem( ImpDetailResource.getValue("word.Transparent") + "0.3" );
      jTransparencyComboBox.addItem( ImpDetailResource.getValue("word.Transparent") + "0.4" );
      jTransparencyComboBox.addItem( ImpDetailResource.getValue("word.Transparent") + "0.5" );
      jTransparencyComboBox.addItem( ImpDetailResource.getValue("word.Transparent") + "0.6" );
      jTransparencyComboBox.addItem( ImpDetailResource.getValue("word.Transparent") + "0.7" );
      jTransparencyComboBox.addItem( ImpDetailResource.getValue("word.Transparent") + "0.8" );
      jTransparencyComboBox.addItem( ImpDetailResource.getValue("word.Transparent") + "0.9" );
      jTransparencyComboBox.addItem( ImpDetailResource.getValue("word.Transparent") + "1.0" );
    }
    return jTransparencyComboBox;
  }

  /**
   * ボタンパネルを取得する。
   * @return ボタンパネル
   */
  private ButtonPanel getButtonPanel() {
    if (buttonPanel == null) {
      // The dialog passes itself, being the IButtonPanel whose buttonPerformed handles the panel's
      // buttons.
      buttonPanel = new ButtonPanel(this);
    }
    return buttonPanel;
  }

  /* (非 Javadoc)
   * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonPanel#buttonPerformed(int)
   */
  public void buttonPerformed(int btnno) {
    // Only button number 0 sets mIsOK; any other number closes the dialog with mIsOK unchanged.
    if(btnno == 0) {
      mIsOK = true;
    }
    // The components remain in memory after dispose, so the getters still read the checkbox and
    // combo box state.
    dispose();
  }
  
  /**
   * OKが選択されたかを返す。
   * @return true:OKが選択された
   */
  public boolean isOK() {
    // Also false when the dialog was closed some other way before button 0 was pressed.
    return mIsOK;
  }

  /**
   * 参照選択色を選択するチェックボックスを取得する。
   * @return チェックボックス
   */
  private JCheckBox getJSuperSelectCheckBox() {
    if (jSuperSelectCheckBox == null) {
      jSuperSelectCheckBox = new JCheckBox();
      jSuperSelectCheckBox.addActionListener(new ActionListener(){
        public void actionPerformed( ActionEvent event ) {
          // Repaints so the swatch switches between the stored color and the gray mNonSelect fill.
          repaint();
        }
      });
    }
    return jSuperSelectCheckBox;
  }

  /**
   * 主選択色を選択するチェックボックスを取得する。
   * @return チェックボックス
   */
  private JCheckBox getJPrimarySelectCheckBox() {
    if (jPrimarySelectCheckBox == null) {
      jPrimarySelectCheckBox = new JCheckBox();
      jPrimarySelectCheckBox.addActionListener(new ActionListener(){
        public void actionPerformed( ActionEvent event ) {
          // Same repaint so the primary swatch follows the checkbox.
          repaint();
        }
      });
    }
    return jPrimarySelectCheckBox;
  }

  /**
   * 副選択色を選択するチェックボックスを取得する。
   * @return チェックボックス
   */
  private JCheckBox getJSecondarySelectCheckBox() {
    if (jSecondarySelectCheckBox == null) {
      jSecondarySelectCheckBox = new JCheckBox();
      jSecondarySelectCheckBox.addActionListener(new ActionListener(){
        public void actionPerformed( ActionEvent event ) {
          // Same repaint so the secondary swatch follows the checkbox.
          repaint();
        }
      });
    }
    return jSecondarySelectCheckBox;
  }

  /**
   * 透過設定を選択するチェックボックスを取得する。
   * @return チェックボックス
   */
  private JCheckBox getJTransparensyCheckBox() {
    if (jTransparensyCheckBox == null) {
      jTransparensyCheckBox = new JCheckBox();
      // Ticked here in every constructor, unlike the three color checkboxes.
      jTransparensyCheckBox.setSelected( true );
      jTransparensyCheckBox.addActionListener(new ActionListener(){
        public void actionPerformed( ActionEvent event ) {
          repaint();
        }
      });
    }
    return jTransparensyCheckBox;
  }
  
}
