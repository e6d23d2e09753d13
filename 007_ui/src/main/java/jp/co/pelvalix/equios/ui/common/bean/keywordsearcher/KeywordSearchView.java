/*
 * Builds the keyword search bar as a horizontal row holding an editable keyword combo box, a
 * 10-pixel gap and an icon toggle button. Each child is created on the first call to its getter
 * and cached in a field, so later calls return the same instance. The constructor's initialize
 * fetches each child once to add it.
 */
package jp.co.pelvalix.equios.ui.common.bean.keywordsearcher;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.common.bean.combobox.ComboBoxPopupMenuResizer;
import jp.co.pelvalix.equios.ui.common.design.ToolbarButtonUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * キーワード検索用のビュークラスです
 */
public class KeywordSearchView extends JPanel {
  private JComboBox mCmbKeyword;
  private JToggleButton mTglBtnSearch;

  /**
   * コンストラクタ
   */
  public KeywordSearchView() {
    initialize();
  }

  private void initialize() {
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    add(getCmbKeyword());
    add(Box.createHorizontalStrut(10));
    add(getTglBtnSearch());
  }

  public JComboBox getCmbKeyword() {
    if (mCmbKeyword == null) {
      mCmbKeyword = new JComboBox();
      mCmbKeyword.setEditable(true);
      // The preferred width is the pixel width of a 30-character sample string in the combo's
      // current font, so the box widens with larger fonts, while the height stays the combo's own
      // preferred height.
      int width = SwingUtilities.computeStringWidth(mCmbKeyword.getFontMetrics(mCmbKeyword.getFont()), "aaaaabbbbbcccccdddddeeeeefffff");
      mCmbKeyword.setPreferredSize(new Dimension(width, mCmbKeyword.getPreferredSize().height));
      mCmbKeyword.addPopupMenuListener(new ComboBoxPopupMenuResizer());
    }
    return mCmbKeyword;
  }

  public JToggleButton getTglBtnSearch() {
    if (mTglBtnSearch == null) {
      mTglBtnSearch = new JToggleButton();
      mTglBtnSearch.setIcon(ImageLoader.getImageIcon(IconKeyCommon.KEYWORD_SEARCH_ON));
      mTglBtnSearch.setSelectedIcon(ImageLoader.getImageIcon(IconKeyCommon.KEYWORD_SEARCH_OFF));
      mTglBtnSearch.setRolloverIcon(ImageLoader.getImageIcon(IconKeyCommon.KEYWORD_SEARCH_ON));
      mTglBtnSearch.setRolloverSelectedIcon(ImageLoader.getImageIcon(IconKeyCommon.KEYWORD_SEARCH_OFF));
      mTglBtnSearch.setUI(new ToolbarButtonUI());
      mTglBtnSearch.setToolTipText(LangResourceHolder.getResource("/common/common.res").getProperty("word.Search"));
      // The button starts disabled; KeywordSearcher enables it only while the editor holds text.
      mTglBtnSearch.setEnabled(false);
    }
    return mTglBtnSearch;
  }
}
