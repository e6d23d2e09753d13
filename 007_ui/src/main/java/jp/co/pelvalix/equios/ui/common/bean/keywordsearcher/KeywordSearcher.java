/*
 * Drives a KeywordSearchView and passes each search on to the KeywordSearchable listeners
 * registered here. The view is built on first access, and four listeners are wired to it then.
 * Closing the drop-down with a changed selection and pressing Enter both start a search, and the
 * toggle starts or ends one according to its new state. Any edit to the editor text ends an active
 * search. Each search puts its keyword at the front of a history capped at ten entries, which can
 * be saved to and restored from GUIProperties under the key keyword.history.
 */
package jp.co.pelvalix.equios.ui.common.bean.keywordsearcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;

/**
 * キーワード検索ボックスのアプリケーション側からのインターフェースになります
 */
public class KeywordSearcher {
  /** キーワード検索のView */
  private KeywordSearchView mView;
  /**
   * Listeners are notified in the order they were added; a listener added twice is called twice,
   * and remove drops only one entry.
   */
  private ArrayList<KeywordSearchable> mKeywordSearchable = new ArrayList<KeywordSearchable>();
  private GUIProperties mGUIProperties;

  private static final String KEY_KEYWORD_HISTORY = "keyword.history";

  /**
   * コンストラクタ
   */
  public KeywordSearcher() {
  }

  /**
   * コンストラクタ
   * キーワードヒストリの保存・復元を行いたい場合はGUIProperitesを登録します
   * @param GUIProperties GUIProperties
   */
  public KeywordSearcher(GUIProperties GUIProperties) {
    this.mGUIProperties = GUIProperties;
    // Restoring goes through setKeywords, so the view and all its listeners are already built
    // inside this constructor.
    restoreKeywords();
  }

  /**
   * {@link KeywordSearchable} を登録します
   * @param keywordSearchable {@link KeywordSearchable}
   */
  public void addKeywordSearchable(KeywordSearchable keywordSearchable) {
    this.mKeywordSearchable.add(keywordSearchable);
  }

  /**
   * {@link KeywordSearchable} を削除します
   * @param keywordSearchable {@link KeywordSearchable}
   */
  public void removeKeywordSearchable(KeywordSearchable keywordSearchable) {
    this.mKeywordSearchable.remove(keywordSearchable);
  }

  /**
   * キーワードによる検索を開始します
   */
  public void startSearch() {
    // A keyword that is empty after trimming does nothing, and not even the toggle state changes.
    if ((getKeyword() == null || getKeyword().trim().length() == 0)) {
      //キーワードが未入力の場合
      return;
    } else {
      //キーワードが入力されてあれば
      //アイコン変更
      getKeywordSearchView().getTglBtnSearch().setSelected(true);
      //登録済みのキーワードを一覧にする
      ArrayList<String> list = new ArrayList<String>();
      for (int i = 0; i < getKeywordSearchView().getCmbKeyword().getItemCount(); i++) {
        list.add(getKeywordSearchView().getCmbKeyword().getItemAt(i).toString());
      }
      // The trimmed keyword is matched exactly against the current items. With ten items, index 9
      // is dropped and the keyword becomes index 0. With more than ten, which setKeywords can
      // leave, nothing is added.
      if (!list.contains(getKeyword())) {
        //検索バーにないキーワードのみ登録可能
        if (getKeywordSearchView().getCmbKeyword().getItemCount() < 10) {
          getKeywordSearchView().getCmbKeyword().insertItemAt(getKeyword(), 0);
        } else if (getKeywordSearchView().getCmbKeyword().getItemCount() == 10) {
          //アイテムを消して挿入
          getKeywordSearchView().getCmbKeyword().removeItemAt(9);
          getKeywordSearchView().getCmbKeyword().insertItemAt(getKeyword(), 0);
        }
      }
      //検索開始を通達
      for (KeywordSearchable searchable : mKeywordSearchable) {
        searchable.startSearch(getKeyword());
      }
    }
  }

  /**
   * キーワードによる検索を終了します
   */
  public void endSearch() {
    //アイコン変更
    getKeywordSearchView().getTglBtnSearch().setSelected(false);

    //検索終了を通達
    for (KeywordSearchable searchable : mKeywordSearchable) {
      searchable.endSearch();
    }
  }

  private String getKeyword() {
    // Reads the combo's current selected item as trimmed text.
    return getKeywordSearchView().getCmbKeyword().getSelectedItem().toString().trim();
  }

  /**
   * 検索バーに登録されているキーワードのリストを取得します
   * @return 検索バーに登録されているキーワードのリスト
   */
  public ArrayList<String> getKeywords() {
    ArrayList<String> al = new ArrayList<String>();
    for (int i = 0; i < getKeywordSearchView().getCmbKeyword().getItemCount(); i++) {
      al.add(getKeywordSearchView().getCmbKeyword().getItemAt(i).toString());
    }
    return al;
  }

  /**
   * 文字列の配列を検索文字列のコンボボックスにセットします
   * @param keywords キーワードのリスト
   */
  public void setKeywords(List<String> keywords) {
    getKeywordSearchView().getCmbKeyword().removeAllItems();
    for (String keyword : keywords) {
      // Appending at the end keeps the list's order; there is no duplicate check or ten-item cap
      // here.
      getKeywordSearchView().getCmbKeyword().insertItemAt(keyword, getKeywordSearchView().getCmbKeyword().getItemCount());
    }
  }

  /**
   * 環境設定で保存されているキーワードを復元します
   */
  public void restoreKeywords() {
    if (mGUIProperties != null) {
      try {
        // Any exception while reading or applying the stored array is discarded, so a missing
        // history does not stop construction.
        setKeywords(Arrays.asList(mGUIProperties.getPropertyStringArray(KEY_KEYWORD_HISTORY)));
      } catch (Exception e) {
      }
    }
  }

  /**
   * ユーザのキーワードヒストリを環境設定に保存します
   */
  public void saveKeywords() {
    if (mGUIProperties != null) {
      // Stores the items in display order, which is newest first as startSearch inserts them.
      mGUIProperties.setProperty(KEY_KEYWORD_HISTORY, getKeywords().toArray(new String[0]));
    }
  }

  private KeywordSearchView getKeywordSearchView() {
    if (mView == null) {
      mView = new KeywordSearchView();
      // Records the selected text when the drop-down opens and starts a search on close only if it
      // differs, so reselecting the same entry does not search again.
      mView.getCmbKeyword().addPopupMenuListener(new PopupMenuListener() {
        //ポップアップ表示時に選択されていたアイテム
        String old;

        @Override
        public void popupMenuCanceled(PopupMenuEvent e) {
        }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
          if (!(mView.getCmbKeyword().getSelectedItem() == null)
              && !mView.getCmbKeyword().getSelectedItem().toString().equals(old)) {
            // 検索開始
            startSearch();
          }
        }

        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
          if (!(mView.getCmbKeyword().getSelectedItem() == null)) {
            // With no selection, old keeps its value from an earlier opening.
            old = mView.getCmbKeyword().getSelectedItem().toString();
          }
        }
      });
      mView.getTglBtnSearch().addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          // The toggle has already flipped when this fires, so selected means the user just
          // pressed it to start.
          if (mView.getTglBtnSearch().isSelected()) {
            // 検索開始
            startSearch();
          } else {
            // 検索終了
            endSearch();
          }
        }
      });
      if (this.mView.getCmbKeyword().getEditor().getEditorComponent() instanceof JTextComponent) {
        ((JTextComponent) mView.getCmbKeyword().getEditor().getEditorComponent()).getDocument()
            .addDocumentListener(new DocumentListener() {

              @Override
              public void changedUpdate(DocumentEvent e) {
                resetSearch();
              }

              @Override
              public void insertUpdate(DocumentEvent e) {
                resetSearch();
              }

              @Override
              public void removeUpdate(DocumentEvent e) {
                resetSearch();
              }

              // Any edit ends a running search, so listeners are not left with results for changed
              // text. The toggle stays usable only while the editor holds at least one character,
              // whitespace included.
              private void resetSearch() {
                if (KeywordSearcher.this.mView.getTglBtnSearch().isSelected()) {
                  // 検索終了
                  endSearch();
                }
                // 今回分のテキストが存在する場合だけ、アイコンのアクションを有効に
                KeywordSearcher.this.mView.getTglBtnSearch()
                    .setEnabled(
                        ((JTextComponent) KeywordSearcher.this.mView.getCmbKeyword().getEditor().getEditorComponent())
                            .getDocument().getLength() > 0);
              }
            });
      }

      // 文字入力後、ENTERを押しただけの対応
      mView.getCmbKeyword().getEditor().addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Enter is ignored while a search is running.
          if (!mView.getTglBtnSearch().isSelected()) {
            // 入力されたテキストを取得
            String text = ((JTextComponent) mView.getCmbKeyword().getEditor().getEditorComponent()).getText();
            if (text == null || text.trim().length() == 0) {
              return;
            }
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < getKeywordSearchView().getCmbKeyword().getItemCount(); i++) {
              list.add(getKeywordSearchView().getCmbKeyword().getItemAt(i).toString());
            }
            if (!list.contains(text)) {
              // プルダウンに追加
              if (getKeywordSearchView().getCmbKeyword().getItemCount() < 10) {
                getKeywordSearchView().getCmbKeyword().insertItemAt(text, 0);
              } else if (getKeywordSearchView().getCmbKeyword().getItemCount() == 10) {
                // 1つ削除して追加
                getKeywordSearchView().getCmbKeyword().removeItemAt(9);
                getKeywordSearchView().getCmbKeyword().insertItemAt(text, 0);
              }
            }
            // テキストを選択した状態にする
            getKeywordSearchView().getCmbKeyword().setSelectedItem(text);
            // 検索開始
            startSearch();
          }
        }
      });
    }
    return mView;
  }

  /**
   * The first call builds the panel along with all its listeners.
   */
  public JComponent getView() {
    return getKeywordSearchView();
  }
}
