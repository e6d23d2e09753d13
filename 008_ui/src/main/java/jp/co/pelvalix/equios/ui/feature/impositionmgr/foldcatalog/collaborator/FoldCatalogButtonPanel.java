/*
 * Arranges the fold catalog dialog's buttons in one vertical column: OK, Close and Cancel, then a
 * separator, Help and an extra fold catalog button, with fixed struts between them. The shared
 * button panel properties are then applied to the buttons and the separator.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.collaborator;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.collaborator.ImptButtonPanel;

/**
 * 折カタログ名選択ダイアログのボタンパネルを構成するクラス
 */
public class FoldCatalogButtonPanel extends ImptButtonPanel {

  private JButtonExAction mBtnFoldCatalogHelp;

  /**
   * 初期化を行います.
   */
  protected void init() {
    setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );
    setBorder( ComponentUtilities.getButtonPanelBorder() );
    add( Box.createVerticalStrut( ComponentUtilities.getVerticalMarginButtonPanel() ) );
    add( getBtnOK() );
    add( getBtnClose() );
    add( Box.createVerticalStrut( 5 ) );
    add( getBtnCancel() );
    // The assignments keep this strut and the separator in inherited fields as well as adding them
    // to the panel.
    add( mVerticalStrut = Box.createVerticalStrut( 5 ) );
    add( SEPARATOR = ComponentUtilities.getLabelSeparatorHorizon() );
    add( Box.createVerticalStrut( 10 ) );
    add( getBtnHelp() );
    add( Box.createVerticalStrut( 5 ) );
    add( getBtnFoldCatalogHelp() );

    // Struts are left out, so only the buttons and the separator receive the common button panel
    // properties; the list's order does not follow the visual order.
    List<Component> components = new ArrayList<Component>();
    components.add( getBtnOK() );
    components.add( getBtnCancel() );
    components.add( getBtnClose() );
    components.add( SEPARATOR );
    components.add( getBtnHelp() );
    components.add( getBtnFoldCatalogHelp() );
    ComponentUtilities.setButtonPanelComponentsProperties( components );

  }

  /**
   * 折カタログボタンを返します.
   * 
   * @return 折カタログボタン
   */
  public JButtonExAction getBtnFoldCatalogHelp() {
    if ( mBtnFoldCatalogHelp == null ) {
      mBtnFoldCatalogHelp = new JButtonExAction();
      // Created once, with its label taken from word.FoldCatalog; no action or listener is
      // attached in this class.
      mBtnFoldCatalogHelp.setText( LangResourceHolder.getResource(
          "/feature/impositionmgr/" + "impositionmgr.res" ).getProperty(
          "word.FoldCatalog" ) );
      mBtnFoldCatalogHelp.setAlignmentY( Component.TOP_ALIGNMENT );
    }
    return mBtnFoldCatalogHelp;
  }

}
