/*
 * Holds the display-setting enums used by LayoutDrawParam, each constant carrying a fixed int
 * code. Every enum has getValue and a static getEnum that scans values() in order and returns the
 * constant with the matching code. getEnum returns null when no code matches, so callers must
 * handle null for codes outside the defined ones.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

/**
 * LayoutDrawParam 用の列挙型定義クラス
 */
public class LayoutDrawEnum {

  // 表示モード
  public enum ViewMode {

    // 表示メニュー ― ビューモード >> アイコン
    Icon(1),

    // 表示メニュー ― ビューモード >> サムネイル
    Thumbnail(2),

    // 表示メニュー ― ビューモード >> ノンブルのみ
    PageNumber(3),

    // 表示メニュー ― ビューモード >> 詳細（標準）
    Detail(4);

    /**
     * Code given by each constant, running 1 to 4. For example, getEnum(3) returns PageNumber and
     * getEnum(0) returns null.
     */
    private int value;

    private ViewMode(int _value) {
      this.value = _value;
    }

    public int getValue() {
      return this.value;
    }

    /**
     * Linear search over the four constants. The first match wins, and the codes are unique.
     */
    public static ViewMode getEnum(int value) {
      ViewMode[] es = ViewMode.values();
      for (ViewMode e : es) {
        if (e.getValue() == value) {
          return e;
        }
      }
      return null;
    }
  }

  // ノンブル表示モード
  public enum PageNoDrawMode {

    // 表示メニュー ― ノンブル >> 折ごと
    Signature(1),

    // 表示メニュー ― ノンブル >> セクションごと
    Section(2),

    // 表示メニュー ― ノンブル >> ジョブごと
    Job(3);

    private int value;

    private PageNoDrawMode(int _value) {
      this.value = _value;
    }

    public int getValue() {
      return this.value;
    }

    /**
     * Codes 1 to 3 are defined; any other value, such as 4, returns null.
     */
    public static PageNoDrawMode getEnum(int value) {
      PageNoDrawMode[] es = PageNoDrawMode.values();
      for (PageNoDrawMode e : es) {
        if (e.getValue() == value) {
          return e;
        }
      }
      return null;
    }
  }

  // 折表示モード
  public enum FoldDrawMode {

    // 表示メニュー ― 折りマーク >>プリプレス準拠
    PrepressDraw(1),

    // 表示メニュー ― 折りマーク >>印刷機準拠
    PressDraw(2);

    private int value;

    private FoldDrawMode(int _value) {
      this.value = _value;
    }

    public int getValue() {
      return this.value;
    }

    /**
     * Only codes 1 and 2 exist, so any other value returns null.
     */
    public static FoldDrawMode getEnum(int value) {
      FoldDrawMode[] es = FoldDrawMode.values();
      for (FoldDrawMode e : es) {
        if (e.getValue() == value) {
          return e;
        }
      }
      return null;
    }
  }

  // EQIMP：左上選択、JFW：重心選択
  public enum SelectDrawMode {

    // 渡された配置対象のサーフェスを選択します
    // サーフェスの裏面があれば表面のみ
    // サーフェスの重心で判定します
    // IMPで提供する表示設定ダイアログ用
    SettingDlg(1),

    // 渡された配置対象のサーフェスを選択します
    // サーフェスは描画パネル上に表示されている表面、裏面が対象です
    // サーフェス の左上で判定します
    // IMPで提供する配置画面＆配置対象選択ダイアログ＆配置リストツリー用
    Editror(2);

    /**
     * LayoutDrawParam starts with SettingDlg, code 1.
     */
    private int value;

    private SelectDrawMode(int _value) {
      this.value = _value;
    }

    public int getValue() {
      return this.value;
    }

    public static SelectDrawMode getEnum(int value) {
      SelectDrawMode[] es = SelectDrawMode.values();
      for (SelectDrawMode e : es) {
        if (e.getValue() == value) {
          return e;
        }
      }
      return null;
    }
  }
}
