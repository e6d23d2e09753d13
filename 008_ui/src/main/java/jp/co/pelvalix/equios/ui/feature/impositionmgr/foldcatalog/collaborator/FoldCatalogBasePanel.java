/*
 * Lays out the fold catalog manager: an option strip on top and, below it, nested vertical split
 * panes holding the automatic (CIP4), bundled and custom catalog tables. Each table is created
 * lazily and pointed at its own URL from the TargetDirectoryURLHolder. Divider positions, option
 * control settings and the selected table's title are written to GUIProperties by
 * saveGUIProperties. They are read back when the panes are built, when a control is added and in
 * getSelectedTablePanel. updateFilter reapplies a filter built from the filterkey property to all
 * three tables.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.collaborator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpListManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.collaborator.ImpListPatternFilter;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.ResourceFoldCatalogFactory;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.ComponentDecorator;

import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;

/**
 * 折カタログマネージャーのベースとなるクラス
 */
public class FoldCatalogBasePanel extends AbstractImpListManagerPanel {

  private JSplitPane mSplitPane;
  private JSplitPane mBundleSplitPane;
  /**
   * GUIProperties keys for the bundle pane's divider and the outer pane's divider;
   * saveGUIProperties writes under the same keys that are read when the panes are created.
   */
  private static final String IMP_SEPARATOR1 = "impseparator1";
  private static final String IMP_SEPARATOR2 = "impseparator2";
  // URLキー：自動折カタログリスト
  public static final String URL_FOLDCATALOG_CIP4 = "foldcatalog_cip4";
  // URLキー：バンドル折カタログリスト
  public static final String URL_FOLDCATALOG_BUNDLE = "foldcatalog_bundle";
  // URLキー：ユーザー独自の折カタログ
  public static final String URL_FOLDCATALOG_CUSTOM = "foldcatalog_custom";
  // テーブルパネル
  private CIP4TablePanel mCIP4TablePanel;
  /**
   * Each table panel is created on first request by its getter and then cached, so every caller
   * shares one instance.
   */
  private BundleTablePanel mBundleTablePanel;
  private CustomTablePanel mCusromTablePanel;
  // 各画面建てのコンポーネント
  private JPanel mPnlOption;

  // 各種オプションのコンポーネント達
  private List<OptionControlInterface> mOptionControlList;

  /**
   * コンストラクタ
   * 
   * @param aPropKey GUIPropertiesのキー
   * @param aPopupMenu ポップアップメニュー
   * @param aTargetURLHolder サーバURLホルダー
   */
  public FoldCatalogBasePanel( String aPropKey, JPopupMenu aPopupMenu,
      TargetDirectoryURLHolder aTargetURLHolder ) {
    super( aPropKey, aPopupMenu, aTargetURLHolder );
  }

  /**
   * コンポーネントを初期化します.
   */
  protected void initializeComponents() {
    setLayout( new BorderLayout() );
    add( getPnlOption(), BorderLayout.NORTH );
    // Added without a constraint, so it takes BorderLayout's center and receives the space left
    // under the option strip.
    add( getSplitPane() );

    // The same three panels already placed in the split panes are registered as directory panel
    // selection listeners, each wrapped in a ComponentDecorator.
    addDirectoryPanelSelectionListener( new ComponentDecorator(
        getCIP4TablePanel(), getCIP4TablePanel() ) );
    addDirectoryPanelSelectionListener( new ComponentDecorator(
        getBundleTablePanel(), getBundleTablePanel() ) );
    addDirectoryPanelSelectionListener( new ComponentDecorator(
        getCustomTablePanel(), getCustomTablePanel() ) );

  }

  /**
   * バンドル折欄を構成するスプリットペインを返します.
   * 
   * @return {@link JSplitPane}
   */
  public JSplitPane getBundleSplitPane() {
    if ( mBundleSplitPane == null ) {
      mBundleSplitPane = new JSplitPane( JSplitPane.VERTICAL_SPLIT );
      mBundleSplitPane.add( getCIP4TablePanel() );
      mBundleSplitPane.add( getBundleTablePanel() );
      mBundleSplitPane.setOneTouchExpandable( true );
      mBundleSplitPane.setDividerSize( 10 );
      // The default is -1 when nothing is saved; JSplitPane treats a negative location as a reset
      // that honours the top component's preferred size.
      int separatorLocation = getGuiProp().getSeparatorLocation(
          IMP_SEPARATOR1, -1 );
      mBundleSplitPane.setDividerLocation( separatorLocation );
      mBundleSplitPane.setBorder( new EmptyBorder( 0, 0, 0, 0 ) );
      mBundleSplitPane.setOpaque( false );

    }
    return mBundleSplitPane;

  }

  /**
   * 折カタログリストを並べるスプリットペインを返します.
   */
  public JSplitPane getSplitPane() {
    if ( mSplitPane == null ) {
      mSplitPane = new JSplitPane( JSplitPane.VERTICAL_SPLIT );
      // Swing moves a component that is added to a second parent. If the bundle pane is not built
      // yet, this line puts the CIP4 panel on top; then getBundleSplitPane takes it back, which
      // empties the top slot. The bundle pane fills that slot and the custom panel goes to the
      // bottom. The layout therefore relies on this pane being built before the bundle pane.
      mSplitPane.add( getCIP4TablePanel() );
      mSplitPane.add( getBundleSplitPane() );
      mSplitPane.add( getCustomTablePanel() );
      mSplitPane.setOneTouchExpandable( true );
      mSplitPane.setDividerSize( 10 );
      int separatorLocation = getGuiProp().getSeparatorLocation(
          IMP_SEPARATOR2, -1 );
      mSplitPane.setDividerLocation( separatorLocation );
      mSplitPane.setBorder( new EmptyBorder( 0, 0, 0, 0 ) );
      mSplitPane.setOpaque( false );
    }
    return mSplitPane;

  }

  /**
   * 選択されているテーブルパネルを返します
   */
  public AbstractDirectoryPanel getSelectedTablePanel( String aPropKey ) {
    // Compares the name saved for aPropKey with each list's localized title in turn, which is the
    // same text getTitle returns and saveGUIProperties stores. It returns null when the saved text
    // equals none of the three titles.
    String selectedTablePanel = LangResourceHolder.getResource(
        "/feature/impositionmgr/" + "impositionmgr.res" ).getProperty(
        "word.CIP4Defined" );

    if ( selectedTablePanel.equals( getGuiProp().getSelectedTablePanelName(
        aPropKey ) ) ) {
      return getCIP4TablePanel();
    }
    selectedTablePanel = LangResourceHolder.getResource(
        "/feature/impositionmgr/" + "impositionmgr.res" ).getProperty(
        "word.BuiltIn" );

    if ( selectedTablePanel.equals( getGuiProp().getSelectedTablePanelName(
        aPropKey ) ) ) {
      return getBundleTablePanel();
    }
    selectedTablePanel = LangResourceHolder.getResource(
        "/feature/impositionmgr/" + "impositionmgr.res" ).getProperty(
        "word.Customize" );

    if ( selectedTablePanel.equals( getGuiProp().getSelectedTablePanelName(
        aPropKey ) ) ) {
      return getCustomTablePanel();
    }
    return null;
  }

  /**
   * 自動折リストを表示するコンポーネントを返します.
   * 
   * @return 自動折リストを表示するコンポーネント.
   */
  public CIP4TablePanel getCIP4TablePanel() {
    if ( mCIP4TablePanel == null ) {
      // Shares the property key and popup menu with the other two panels. URL_FOLDCATALOG_CIP4
      // picks its directory from the holder, and each panel gets its own
      // ResourceFoldCatalogFactory instance.
      mCIP4TablePanel = new CIP4TablePanel( mPropKey, mPopupMenu );
      mCIP4TablePanel.setTargetURL( getTargetDirectoryURLHolder()
          .getURL( URL_FOLDCATALOG_CIP4 ), new ResourceFoldCatalogFactory() );
    }
    return mCIP4TablePanel;
  }

  /**
   * @return mBundleTablePanel
   */
  public BundleTablePanel getBundleTablePanel() {
    if ( mBundleTablePanel == null ) {
      mBundleTablePanel = new BundleTablePanel( mPropKey, mPopupMenu );
      mBundleTablePanel.setTargetURL( getTargetDirectoryURLHolder().getURL(
          URL_FOLDCATALOG_BUNDLE ), new ResourceFoldCatalogFactory() );
    }
    return mBundleTablePanel;
  }

  /**
   * @return mCusromTablePanel
   */
  public CustomTablePanel getCustomTablePanel() {
    if ( mCusromTablePanel == null ) {
      mCusromTablePanel = new CustomTablePanel( mPropKey, mPopupMenu );
      mCusromTablePanel.setTargetURL( getTargetDirectoryURLHolder().getURL(
          URL_FOLDCATALOG_CUSTOM ), new ResourceFoldCatalogFactory() );
    }
    return mCusromTablePanel;
  }

  /**
   * @return mPnlOption
   */
  public JPanel getPnlOption() {
    if ( mPnlOption == null ) {
      mPnlOption = new JPanel();
      mPnlOption.setLayout( new FlowLayout( FlowLayout.LEFT ) );
      mPnlOption.setBorder( new LineBorder( Color.LIGHT_GRAY ) );
    }
    return mPnlOption;
  }

  /**
   * 区切り位置、オプション、選択中のテーブルパネルをGUIPropertiesに保存します.
   */
  public void saveGUIProperties() {
    super.saveGUIProperties();

    // Saved under the keys read in getBundleSplitPane and getSplitPane; calling this also forces
    // both panes to exist.
    getGuiProp().setSeparatorLocation( IMP_SEPARATOR1,
        getBundleSplitPane().getDividerLocation() );
    getGuiProp().setSeparatorLocation( IMP_SEPARATOR2,
        getSplitPane().getDividerLocation() );
    // This list holds only controls that were registered through addOptionControl with a non-null
    // interface.
    if ( mOptionControlList != null ) {
      for ( OptionControlInterface oci : mOptionControlList ) {
        oci.saveGUIProperties( getGuiProp() );
      }
    }
    // Stores the title, not a key; getSelectedTablePanel compares against the three titles to find
    // the panel again.
    if ( getSelectedDirectoryPanel() != null ) {
      getGuiProp().setSelectedTalbePanelName(
          getSelectedDirectoryPanel().getTitle() );
    }
  }

  /**
   * オプション用コンポーネントの追加
   * 
   * @param aComponent 追加するコンポーネント
   * @param aOci 追加するコンポーネントのインターフェース
   */
  public void addOptionControl( Component aComponent, OptionControlInterface aOci ) {
    if ( getPnlOption() == null || aComponent == null ) {
      return;
    }
    // The component is shown even when aOci is null; such a control is then neither loaded from
    // nor saved to GUIProperties.
    getPnlOption().add( aComponent );
    if ( aOci == null ) {
      return;
    }
    // Loads the saved setting as soon as the control is registered; adding the same interface
    // twice means it is also saved twice.
    aOci.loadGUIProperties( getGuiProp() );
    if ( mOptionControlList == null ) {
      mOptionControlList = new ArrayList<OptionControlInterface>();
    }
    mOptionControlList.add( aOci );
  }

  /**
   * 登録されているフィルタを返します.
   */
  protected Filter[] createFilter() {
    // Built anew on each call from the current filterkey property, which defaults to an empty
    // string.
    Filter[] ret = { new ImpListPatternFilter( mProperties.getPropertyString(
        "filterkey", "" ), 0 ) };
    return ret;
  }

  /**
   * 各テーブルにフィルタを設定し直します.
   */
  public void updateFilter() {
    // Each table gets its own FilterPipeline around a freshly created filter, so the three tables
    // share no filter objects; call this after filterkey changes.
    getCIP4TablePanel().getTable().setFilters( new FilterPipeline( createFilter() ) );
    getBundleTablePanel().getTable().setFilters( new FilterPipeline( createFilter() ) );
    getCustomTablePanel().getTable().setFilters( new FilterPipeline( createFilter() ) );
  }

}
