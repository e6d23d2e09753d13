/*
 * Keeps a static table of menu entries keyed by menu ID, built on first use. Each entry is a
 * MenuData with a label, an empty description, an optional accelerator and icon, an item-kind
 * value and a dependency flag. getMenuData and getName both go through getMenuMap, which fills the
 * map through putMap on the first call and returns the same map on later calls. Labels come from
 * ImpDetailResource or from the ganging language resource. Accelerators combine a key with the
 * platform modifier from getKey.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.menu;

import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailEdit;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailFile;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailTool;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailView;

/**
 * メニュテーブル作成クラスです。
 *
 * <p>
 * <b>使い方:</b><br>
 * メニューIDに対応するメニューのデータを取得したい場合は、
 * このクラスの <b>getMenuData()</b> を使用してください。 引数にメニューIDを使用します。
 * </p>
 *
 *
 *
 */
public class MenuMap {
  /** メニュー */
  private static final int MENU = 0;
  /** メニュアイテム */
  private static final int ITEM = 1;
  /** ラジオアイテム */
  private static final int RADIO = 2;
  /** チェックアイテム */
  private static final int CHECK = 3;

  /** 依存関係,メニューとしてシートの有無に使用する */
  private static final int SCR_DEP = 0;
  /** 依存関係.メニューとして文書ウィンドウの有無に使用する */
  private static final int DOC_DEP = 1;
  /** 依存関係.メニューとして文書ウウィンドウにもシートにも依存しない */
  private static final int NO_DEP = 2;

  /** メニューIDとメニューデータを対応付けたマップ */
  private static Map mMenuMap = null;

  /**
   * メニューデータを取得します。
   *
   * @param id
   *          メニューID。
   * @return 指定したメニューIDのメニューデータ。
   */
  public static MenuData getMenuData(int id) {
    // The id is converted to its decimal string because putMap stores the keys that way. An id
    // that was never registered returns null.
    return (MenuData) getMenuMap().get(String.valueOf(id));
  }

  /**
   * メニューIDから、メニューの名前を取得します。
   *
   * @param id
   *          メニューID。
   * @return 名前。
   */
  public static String getName(int id) {
    // Unlike getMenuData, an unregistered id makes this throw NullPointerException, because
    // getName is called on the null lookup result.
    return ((MenuData) getMenuMap().get(String.valueOf(id))).getName();
  }

  /**
   * Stores one MenuData under String.valueOf(id), and a repeated id replaces the earlier entry. It
   * writes to mMenuMap directly, so it can only run after getMenuMap has created the map.
   */
  private static void putMap(int id, String name, String description, KeyStroke accele,
      ImageIcon icon, int radio, int dependency) {
    mMenuMap.put(String.valueOf(id), new MenuData(id, name, description, accele, icon, radio,
        dependency));
  }

  /**
   * Returns META_MASK when the os.name property contains "mac" in any letter case, and CTRL_MASK
   * otherwise. This gives the same table Command shortcuts on macOS and Control shortcuts
   * elsewhere. The property is read again on every call, once for each accelerator built below.
   */
  private static int getKey() {
    String osName = System.getProperty("os.name");
    int key = KeyEvent.CTRL_MASK;
    if (osName.toLowerCase().indexOf("mac") >= 0) {
      key = KeyEvent.META_MASK;
    }
    return key;
  }

  /**
   * メニューデータのマップを必要に応じて生成して取得します。
   *
   * @return メニューIDとメニューデータを対応付けたマップ。
   */
  private static Map getMenuMap() {
    // The table is built only while mMenuMap is null. The field is assigned before any putMap call
    // because putMap writes through it.
    if (mMenuMap == null) {
      mMenuMap = new HashMap();
      // 編集、表示、ツール、ウィンドウ、オプション、ヘルプは0を登録
      putMap(2, ImpDetailResource.getValue("word.Edit"), "", null, null, MENU,
          NO_DEP);

      putMap(3, ImpDetailResource.getValue("word.Display"), "", null, null,
          MENU, NO_DEP);

      putMap(4, ImpDetailResource.getValue("word.Menu.Tool"), "", null, null,
          MENU, NO_DEP);

      // The top-level IDs are 2, 3, 4, 6, 7 and 8, so a lookup of 5 returns null.
      putMap(6, ImpDetailResource.getValue("word.Menu.Window"), "", null,
          null, MENU, NO_DEP);

      putMap(7, ImpDetailResource.getValue("word.Menu.Option"), "", null, null,
          MENU, NO_DEP);

      putMap(8, ImpDetailResource.getValue("word.Help"), "", null, null, MENU,
          NO_DEP);

      // シート
      putMap(10, LangResourceHolder.getResource("/feature/ganging/ganging.res")
          .getProperty("word.sheet"), "", null, null, MENU, NO_DEP);

      // 新規、削除、確定
      putMap(
          150,
          LangResourceHolder.getResource("/feature/ganging/ganging.res").getProperty("word.newcreate"),
          "",
          KeyStroke.getKeyStroke(KeyEvent.VK_N, getKey()),
          ImpDetailResource.getImageIcon(IconKeyImpDetailFile.IMPDETAIL_FILE_NEWFILE_16),
          ITEM,
          NO_DEP);

      // 150 is NO_DEP, while delete and commit here are SCR_DEP. This delete uses the Delete key
      // with the platform modifier, which keeps it apart from entry 206, whose Delete accelerator
      // has no modifier.
      putMap(151,
          LangResourceHolder.getResource("/feature/ganging/ganging.res").getProperty("word.delete"),
          "",
          KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, getKey()),
          ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_DELETE_16),
          ITEM,
          SCR_DEP);

      // Like 150 and 151, this label comes from the ganging resource rather than
      // ImpDetailResource.
      putMap(152,
          LangResourceHolder.getResource("/feature/ganging/ganging.res").getProperty("word.commit"),
          "",
          KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, getKey()),
          ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_BLANK_16),
          ITEM,
          SCR_DEP);

      // 編集
      putMap(201, ImpDetailResource.getValue("word.Menu.Undo"), "",
          KeyStroke.getKeyStroke(KeyEvent.VK_Z, getKey()),
          ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_UNDO04_16), ITEM,
          SCR_DEP);

      // Redo shares the Z key with Undo (201) and differs only by the added SHIFT_MASK. On a
      // non-Mac system that gives Ctrl+Shift+Z.
      putMap(202, ImpDetailResource.getValue("word.Menu.Redo"), "",
          KeyStroke.getKeyStroke(KeyEvent.VK_Z, getKey() | KeyEvent.SHIFT_MASK),
          ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_REDO04_16), ITEM,
          SCR_DEP);

      // Cut, copy and paste use X, C and V with the platform modifier and all depend on a sheet.
      putMap(203, ImpDetailResource.getValue("word.Menu.Cut"), "",
          KeyStroke.getKeyStroke(KeyEvent.VK_X, getKey()),
          ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_CUT_16), ITEM, SCR_DEP);

      putMap(204, ImpDetailResource.getValue("word.Copy"), "",
          KeyStroke.getKeyStroke(KeyEvent.VK_C, getKey()),
          ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_COPY_16), ITEM, SCR_DEP);

      putMap(205, ImpDetailResource.getValue("word.Paste"), "",
          KeyStroke.getKeyStroke(KeyEvent.VK_V, getKey()),
          ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_PASTE_16), ITEM, SCR_DEP);

      // A modifier of 0 means the plain Delete key fires this entry.
      putMap(206, ImpDetailResource.getValue("word.Delete"), "",
          KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
          ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_DELETE_16), ITEM,
          SCR_DEP);

      // Move is a RADIO entry on Shift plus modifier plus M. Distance (402) uses the same M key
      // with Alt plus modifier instead.
      putMap(215, ImpDetailResource.getValue("word.Move"), "",
          KeyStroke.getKeyStroke(KeyEvent.VK_M, getKey() | KeyEvent.SHIFT_MASK),
          ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_MOVE_16), RADIO, SCR_DEP);

      // Rotate is a MENU entry with no accelerator. The three rotation items below carry 207 as
      // the prefix of their IDs.
      putMap(207, ImpDetailResource.getValue("word.Rotate"), "", null, null,
          MENU, NO_DEP);

      // Select-all has an accelerator but no icon.
      putMap(208, ImpDetailResource.getValue("word.Menu.SelectAll"), "",
          KeyStroke.getKeyStroke(KeyEvent.VK_A, getKey()), null, ITEM, SCR_DEP);

      // The three rotation items split the R key by modifier: the modifier alone is TurnLeft,
      // adding Shift is TurnRight, and adding Alt is Inversion.
      putMap(
          2071,
          ImpDetailResource.getValue("word.Rotate.TurnLeft"),
          "",
          KeyStroke.getKeyStroke(KeyEvent.VK_R, getKey()),
          ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_TURNLEFT_16),
          ITEM,
          SCR_DEP);

      putMap(
          2072,
          ImpDetailResource.getValue("word.Rotate.TurnRight"),
          "",
          KeyStroke.getKeyStroke(KeyEvent.VK_R, getKey() | KeyEvent.SHIFT_MASK),
          ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_TURNRIGHT_16),
          ITEM,
          SCR_DEP);

      putMap(
          2073,
          ImpDetailResource.getValue("word.Rotate.Inversion"),
          "",
          KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.ALT_MASK | getKey()),
          ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_TURNINVERSION_16),
          ITEM,
          SCR_DEP);

      // 裏面を更新
      putMap(112,
          ImpDetailResource.getValueAdd3Period("word.UpdateBackSurface"),
          "",
          null,
          null,
          ITEM,
          SCR_DEP);

      // 表示サブメニュ
      putMap(301,
          ImpDetailResource.getValue("word.Menu.SelectCursor"),
          "",
          KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
          ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_SELECT_CURSOR_16),
          RADIO,
          SCR_DEP);

      // Grub is a RADIO entry with an icon but no accelerator, unlike SelectCursor (301), which is
      // bound to Escape with no modifier.
      putMap(302,
          ImpDetailResource.getValue("word.Menu.Grub"),
          "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_HANDS_16),
          RADIO,
          SCR_DEP);

      // Expansion (3031) and Reduction (3032) are RADIO entries on semicolon and minus with the
      // platform modifier.
      putMap(3031,
          ImpDetailResource.getValue("word.Expansion"),
          "",
          KeyStroke.getKeyStroke(KeyEvent.VK_SEMICOLON, getKey()),
          ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_ZOOMIN01_16),
          RADIO,
          SCR_DEP);

      putMap(3032,
          ImpDetailResource.getValue("word.Reduction"),
          "",
          KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, getKey()),
          ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_ZOOMOUT01_16),
          RADIO,
          SCR_DEP);

      // FitAll is a plain ITEM on the 0 key with the modifier, unlike the two RADIO zoom entries
      // above.
      putMap(3041,
          ImpDetailResource.getValue("word.Menu.FitAll"),
          "",
          KeyStroke.getKeyStroke(KeyEvent.VK_0, getKey()),
          ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_FITALL_16),
          ITEM,
          SCR_DEP);

      putMap(305,
          ImpDetailResource.getValue("word.Update"),
          "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_UPDATE_16),
          ITEM,
          SCR_DEP);

      // These entries pass a literal kind. 0 equals MENU, so 306, 307 and 3061 are stored with the
      // MENU kind.
      putMap(306,
          ImpDetailResource.getValue("word.Menu.ToolBar"),
          "",
          null,
          null,
          0,
          NO_DEP);

      putMap(307,
          ImpDetailResource.getValue("word.Menu.ViewSwitching"),
          "",
          null,
          null,
          0,
          NO_DEP);

      putMap(3061,
          ImpDetailResource.getValue("word.Menu.DisplayOn"),
          "",
          null,
          null,
          0,
          NO_DEP);

      // The kind 1 here equals ITEM, so DisplayOff is the only entry in this group not stored as
      // MENU.
      putMap(3062,
          ImpDetailResource.getValue("word.Menu.DisplayOff"),
          "",
          null,
          null,
          1,
          NO_DEP);

      // Front and back surface use F and B with the platform modifier.
      putMap(3071,
          ImpDetailResource.getValue("word.FrontSurface"),
          "",
          KeyStroke.getKeyStroke(KeyEvent.VK_F, getKey()),
          ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_FRONT_16),
          ITEM,
          SCR_DEP);

      putMap(3072,
          ImpDetailResource.getValue("word.BackSurface"),
          "",
          KeyStroke.getKeyStroke(KeyEvent.VK_B, getKey()),
          ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_BACK_16),
          ITEM,
          SCR_DEP);

      // The two both-surface entries have icons but no accelerators.
      putMap(3073,
          ImpDetailResource.getValue("word.Menu.BothHorizontal"),
          "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_BOTH_HORIZONTAL_16),
          ITEM,
          SCR_DEP);

      putMap(3074,
          ImpDetailResource.getValue("word.Menu.BothVertical"),
          "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_BOTH_VERTICAL_16),
          ITEM,
          SCR_DEP);

      // 3081 and 3082 reuse the LargeIcon and SmallIcon label keys that 30611 and 30613 also use,
      // but as ITEM rather than RADIO. A label alone therefore does not identify an entry.
      putMap(3081,
          ImpDetailResource.getValue("word.Menu.LargeIcon"),
          "",
          null,
          null,
          ITEM,
          NO_DEP);

      putMap(3082,
          ImpDetailResource.getValue("word.Menu.SmallIcon"),
          "",
          null,
          null,
          ITEM,
          NO_DEP);

      // 30611 to 30613 form a RADIO set of three icon sizes with no icon, no accelerator and
      // NO_DEP.
      putMap(30611,
          ImpDetailResource.getValue("word.Menu.LargeIcon"),
          "",
          null,
          null,
          RADIO,
          NO_DEP);

      putMap(30612,
          ImpDetailResource.getValue("word.Menu.MidiumIcon"),
          "",
          null,
          null,
          RADIO,
          NO_DEP);

      putMap(30613,
          ImpDetailResource.getValue("word.Menu.SmallIcon"),
          "",
          null,
          null,
          RADIO,
          NO_DEP);

      // ツールメニュ
      putMap(402,
          ImpDetailResource.getValue("word.Distance"),
          "",
          KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.ALT_MASK | getKey()),
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_DISTANCE_16),
          RADIO,
          SCR_DEP);

      // Arrangement (403), Spacing (404) and the four centring entries 4051 to 4054 are MENU
      // entries with NO_DEP. The entries whose IDs extend them are SCR_DEP items.
      putMap(403, ImpDetailResource.getValue("word.Menu.Arrangement"),
          "", null, null, MENU, NO_DEP);

      putMap(404, ImpDetailResource.getValue("word.Menu.Spacing"), "", null,
          null, MENU, NO_DEP);

      putMap(4051,
          ImpDetailResource.getValue("word.Menu.LRCenterOfPaper"),
          "",
          null,
          null,
          MENU,
          NO_DEP);

      putMap(4052,
          ImpDetailResource.getValue("word.Menu.TBCenterOfPaper"),
          "",
          null,
          null,
          MENU,
          NO_DEP);

      putMap(4053,
          ImpDetailResource.getValue("word.Menu.LRCenterOfPlate"),
          "",
          null,
          null,
          MENU,
          NO_DEP);

      putMap(4054,
          ImpDetailResource.getValue("word.Menu.TBCenterOfPlate"),
          "",
          null,
          null,
          MENU,
          NO_DEP);

      // The arrangement items 4031 to 4036 have icons but no accelerators.
      putMap(4031, ImpDetailResource.getValue("word.Menu.LeftEdge"), "", null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_LEFT_16),
          ITEM, SCR_DEP);

      putMap(4032, ImpDetailResource.getValue("word.Menu.RightEdge"), "", null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_RIGHT_16),
          ITEM, SCR_DEP);

      putMap(4033, ImpDetailResource.getValue("word.Menu.TopEdge"), "", null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_TOP_16),
          ITEM, SCR_DEP);

      putMap(4034, ImpDetailResource.getValue("word.Menu.BottomEdge"), "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_BOTTOM_16),
          ITEM, SCR_DEP);

      putMap(4035,
          ImpDetailResource.getValue("word.Menu.CenterOfHorizontal"),
          "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_CH_16),
          ITEM,
          SCR_DEP);

      putMap(4036,
          ImpDetailResource.getValue("word.Menu.CenterOfVertical"),
          "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_CV_16),
          ITEM,
          SCR_DEP);

      // The spacing labels are fetched through getValueAdd3Period instead of getValue, as are 112,
      // 701 and 702.
      putMap(4041,
          ImpDetailResource.getValueAdd3Period("word.HorizontalSpace"),
          "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_HORIZONTAL_SPACE_16),
          ITEM,
          SCR_DEP);

      putMap(4042,
          ImpDetailResource.getValueAdd3Period("word.HorizontalStep"),
          "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_HORIZONTAL_STEP_16),
          ITEM,
          SCR_DEP);

      putMap(4043,
          ImpDetailResource.getValueAdd3Period("word.VerticalSpace"),
          "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_VERTICAL_SPACE_16),
          ITEM,
          SCR_DEP);

      putMap(4044,
          ImpDetailResource.getValueAdd3Period("word.VerticalStep"),
          "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_VERTICAL_STEP_16),
          ITEM,
          SCR_DEP);

      // Each centring entry gets an IncludeGripper and ExcludeGripper pair, for example 40511 and
      // 40512 under 4051. The two label keys repeat across all four pairs, and only the icon key
      // tells them apart.
      putMap(40511,
          ImpDetailResource.getValue("word.Menu.IncludeGripper"),
          "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_LRCENTEROFPAPER_IG_16),
          ITEM,
          SCR_DEP);

      putMap(40512,
          ImpDetailResource.getValue("word.Menu.ExcludeGripper"),
          "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_LRCENTEROFPAPER_EG_16),
          ITEM,
          SCR_DEP);

      putMap(40521,
          ImpDetailResource.getValue("word.Menu.IncludeGripper"),
          "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_TBCENTEROFPAPER_IG_16),
          ITEM,
          SCR_DEP);

      putMap(40522,
          ImpDetailResource.getValue("word.Menu.ExcludeGripper"),
          "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_TBCENTEROFPAPER_EG_16),
          ITEM,
          SCR_DEP);

      putMap(40531,
          ImpDetailResource.getValue("word.Menu.IncludeGripper"),
          "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_LRCENTEROFPLATE_IG_16),
          ITEM,
          SCR_DEP);

      putMap(40532,
          ImpDetailResource.getValue("word.Menu.ExcludeGripper"),
          "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_LRCENTEROFPLATE_EG_16),
          ITEM,
          SCR_DEP);

      putMap(40541,
          ImpDetailResource.getValue("word.Menu.IncludeGripper"),
          "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_TBCENTEROFPLATE_IG_16),
          ITEM,
          SCR_DEP);

      putMap(40542,
          ImpDetailResource.getValue("word.Menu.ExcludeGripper"),
          "",
          null,
          ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_TBCENTEROFPLATE_EG_16),
          ITEM,
          SCR_DEP);

      // 701 and 702 are NO_DEP items. 702 reads the same ToolBar label key as 306, but through
      // getValueAdd3Period.
      putMap(701,
          ImpDetailResource.getValueAdd3Period("word.Menu.SetEnvironment"),
          "",
          null,
          null,
          ITEM,
          NO_DEP);

      putMap(702,
          ImpDetailResource.getValueAdd3Period("word.Menu.ToolBar"),
          "",
          null,
          null,
          ITEM,
          NO_DEP);

    }
    // Returns the single static map itself, so every caller shares the same instance.
    return mMenuMap;
  }
}
