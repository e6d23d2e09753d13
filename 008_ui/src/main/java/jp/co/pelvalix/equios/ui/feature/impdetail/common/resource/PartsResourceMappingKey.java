/*
 * Builds, per part type, a two-level lookup that maps property item keys to resource word keys and
 * group/icon pairs to icon item names, with a common bucket under "-" as the fallback. The
 * constructor runs every loader once. loadValueDefault fills the common bucket, then each part
 * loader writes entries under its own id such as "Plate" or "Paper". Lookups try the id's bucket
 * first and then the common bucket. An id with no bucket gives back the key itself for resources
 * but null for icons. Icon entries are added only through the public registIconKey overloads, so
 * icon lookups depend on callers registering them first.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.resource;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * Holds its state per instance: both maps are instance fields filled in the constructor, so every
 * new instance rebuilds the full table, and registrations made later on one instance do not reach
 * another.
 */
public class PartsResourceMappingKey {
    
    //アイコンリソース項目
    private Map<String,Map<String,String>> iconKeyMap = new HashMap<String,Map<String,String>>();
    //参照情報リソース項目
    private Map<String,Map<String,String>> resourceKeyMap = new HashMap<String,Map<String,String>>();


    /**ID 共通アイコン*/
    public static final String NODE_NAME_NONE = "-";
    /** ID LayoutProhibitedArea Parts名 */
    public static final String NODE_NAME_LAYOUT_PROHIBITED_AREA = "LayoutProhibitedArea";
    
    /** アイコン種別 */
    private static final String[] ICON_TYPES = {"Enabled", "Disabed"};
    /**
     * getIconTypes returns this array only for the "ColorBar" and "Accessory" lists. It keeps the
     * first two entries of ICON_TYPES in the same order and appends "MultiEnabled", so indexes 0
     * and 1 mean the same thing in both arrays.
     */
    private static final String[] ICON_TYPES_EXT = {"Enabled", "Disabed", "MultiEnabled"};


    
    /**
     * コンストラクタ
     */
    public PartsResourceMappingKey() {
        // Fills both maps before the object is returned; no lookup method loads anything on its
        // own, so an instance is complete once construction finishes.
        initialize();
    }

    /**
     * デフォルトデータを設定し初期化する
     */
    private void initialize() {
        // Runs first so that the common "-" resource bucket exists. getResourceKey(id, key) falls
        // back to that bucket with an unguarded get, which needs it to be present.
        loadValueDefault();
        // Each following loader writes only its own id bucket (Plate, Paper, RegisterMark and so
        // on), so none of them overwrites another's entries; a repeated key within one id replaces
        // the earlier value through HashMap.put.
        loadValuePlate();
        loadValuePaper();
        loadValueRegisterMark();
        loadValueColorBar();
        loadValueAccessory();
        loadValueAccessoryMark();
        loadValueInformation();
        loadValueComment();
        loadValueFoldLayoutArea();
        // NODE_NAME_LAYOUT_PROHIBITED_AREA holds the same string that this loader writes as a
        // literal id, "LayoutProhibitedArea", so lookups made with the constant reach these
        // entries.
        loadValueLayoutProhibitedArea();
        // RefFold registers only a name and Val.FoldID, both mapped to word.RefFold. It has no
        // Parts-name or creation-name entry, so lookups for those keys under "RefFold" return
        // null.
        loadValueRefFold();
        loadValueFold();
        loadValueGutter();
        loadValuePageBox();
    }

    /**
     * アイコンマッピング項目登録
     * @param key キー
     * @param value 項目名
     */
    public void registIconKey(String key, String value) {
        // Creates the common icon bucket on first use. The key is stored exactly as given and does
        // not pass through createIconKey. For the fallback in getIconKey(id, group, icon) to find
        // it, the key must already be in "group_icon" form, e.g. registIconKey("Paper_Enabled",
        // v).
        Map<String,String> mapUnder = iconKeyMap.get(NODE_NAME_NONE);
        if (mapUnder == null) {
            mapUnder = new HashMap<String, String>();
            iconKeyMap.put(NODE_NAME_NONE, mapUnder);
        }
        mapUnder.put(key, value);
    }

    /**
     * アイコンマッピング項目登録
     * @param id ID
     * @param group グループ
     * @param icon アイコン
     * @param value プロパティ設定項目アイテム
     */
    public void registIconKey(String id, String group, String icon, String value) {
        // Stores the value under group + "_" + icon. For example, ("Plate", "Paper", "Enabled", v)
        // puts "Paper_Enabled" -> v into the "Plate" bucket, and registering the same triple again
        // replaces v.
        String key = createIconKey(group, icon);
        Map<String,String> mapUnder = iconKeyMap.get(id);
        if (mapUnder == null) {
            mapUnder = new HashMap<String, String>();
            iconKeyMap.put(id, mapUnder);
        }
        mapUnder.put(key, value);
    }

    /**
     * アイコン項目名を取得する
     * @param value プロパティ設定項目アイテム
     * @return アイコン項目名
     */
    public String getIconKey(String value) {
        // Looks only in the common bucket, using the argument directly as the key. It returns null
        // both when no common icon was ever registered and when the key is absent.
        Map<String,String> mapUnder = iconKeyMap.get(NODE_NAME_NONE);
        if (mapUnder == null) {
            return null;
        }
        return mapUnder.get(value);
    }

    /**
     * アイコン項目名を取得する
     * @param id ID
     * @param group グループ
     * @param icon アイコン
     * @return アイコン項目名
     */
    public String getIconKey(String id, String group, String icon) {
        // Builds the key the same way as the four-argument registIconKey, so both calls must
        // receive group and icon in the same form for the lookup to match.
        String key = createIconKey(group, icon);
        Map<String,String> mapUnder = iconKeyMap.get(id);
        // An id with no bucket at all returns null here without trying the common bucket. This
        // differs from the case below, where the bucket exists but lacks the key.
        if (mapUnder == null) {
            return null;
        }
        String val = mapUnder.get(key);
        // On this fallback path the common icon bucket is dereferenced without a null check. It
        // therefore requires that registIconKey(key, value) has run at least once on this
        // instance.
        if (val == null) {
            //未設定時は共通アイコンを取得
            val = iconKeyMap.get(NODE_NAME_NONE).get(key);
        }
        return val;
    }

    /**
     * 編集アイコン項目名を取得する
     */
    public String getPropEditIcon() {
        // Reads "PropEdit" from the common icon bucket, so the result stays null until a caller
        // registers that key with registIconKey("PropEdit", value).
        return getIconKey("PropEdit");
    }
    
    /**
     * 複数指定可能種別一覧を取得する
     * @param listName リスト名
     * @return アイコン種別
     */
    public String[] getIconTypes(final String listName) {
        // Calling equals on the literal means a null listName takes the default branch instead of
        // throwing. The static arrays themselves are returned, so every caller receives the same
        // array instance.
        if ("ColorBar".equals(listName) || "Accessory".equals(listName)) {
            return ICON_TYPES_EXT;
        }
        return ICON_TYPES;
    }

    /**
     * アイコン用キーを生成する。
     * @param group グループ
     * @param icon アイコン
     * @return アイコン用キー
     */
    private String createIconKey(final String group, final String icon) {
        // For group "Paper" and icon "Enabled" the key is "Paper_Enabled". A null argument is
        // appended as the text "null". Because the separator can also occur inside the parts,
        // ("a_b", "c") and ("a", "b_c") both give "a_b_c".
        StringBuilder key = new StringBuilder("");
        key.append(group).append("_").append(icon);
        return key.toString();
    }

    /**
     * リソースマッピング項目登録
     * @param id ID
     * @param key キー
     * @param value 項目
     */
    public void registResourceKey(String id, String key, String value) {
        // Creates the id bucket lazily. A later put with the same id and key replaces the earlier
        // value. This lets per-id entries such as Fold's Val.BleedLeft stand beside the common
        // entry of the same key without changing it.
        Map<String,String> mapUnder = resourceKeyMap.get(id);
        if (mapUnder == null) {
            mapUnder = new HashMap<String, String>();
            resourceKeyMap.put(id, mapUnder);
        }
        mapUnder.put(key, value);
    }

    /**
     * リソースマッピング項目登録
     * @param key キー
     * @param value 項目
     */
    public void registResourceKey(String key, String value) {
        // Writes the common "-" bucket that every id lookup falls back to; calling
        // registResourceKey("-", key, value) reaches the same bucket.
        Map<String,String> mapUnder = resourceKeyMap.get(NODE_NAME_NONE);
        if (mapUnder == null) {
            mapUnder = new HashMap<String, String>();
            resourceKeyMap.put(NODE_NAME_NONE, mapUnder);
        }
        mapUnder.put(key, value);
    }

    /**
     * リソース項目キーを取得する
     * @param id ID
     * @param key キー
     * @return リソース項目キー
     */
    public String getResourceKey(String id, String key) {
        
        // Resolution order, traced with the loaded data. ("Fold", "Val.BleedLeft") finds
        // "word.Fold.Bleed.Left" in Fold's own bucket. ("Fold", "Val.BleedTop") misses there and
        // returns the common "word.Top". ("Unknown", "Val.BleedTop") has no bucket and returns
        // "Val.BleedTop" unchanged.
        Map<String,String> mapUnder = resourceKeyMap.get(id);
        if (mapUnder == null) {
            return key;
        }
        //未設定項目は共通項目から取得する
        String resKey = mapUnder.get(key);
        // When neither bucket holds the key, the result is null. For example, ("Fold",
        // "Val.Property.Name") gives null because Fold registers no name and the common bucket has
        // none. An unknown id, by contrast, returns the key itself.
        if (resKey == null) {
            resKey = resourceKeyMap.get(NODE_NAME_NONE).get(key);
        }
        return resKey;
    }

    /**
     * リソース項目キーを取得する
     * @param key キー
     * @return リソース項目キー
     */
    public Object getResourceKey(String key) {
        
        // Returns the key itself only when the common bucket was never created, which the
        // constructor rules out. After construction, an unregistered key yields null. The declared
        // return type is Object, although every stored value is a String.
        Map<String,String> mapUnder = resourceKeyMap.get(NODE_NAME_NONE);
        if (mapUnder == null) {
            return key;
        }
        return mapUnder.get(key);
    }

    /**
     *　クラスデータ(リソース項目)初期化共通
     */
    private void loadValueDefault() {        

        //値情報
        registResourceKey("Val.Object.info",            "word.ObjectInfo");
        // These common entries are the fallback for every part id, so any key that a part loader
        // does not override resolves to the values listed here.
        registResourceKey("Val.FileName",               "word.FileName");
        registResourceKey("Val.Size",                   "word.Size");
        registResourceKey("Val.Size.x",                 "word.Width");
        registResourceKey("Val.Size.y",                 "word.Height");
        registResourceKey("Val.Layout.info",            "word.LayoutInfo");
        registResourceKey("Val.Comment",                "word.Comment");

        //ビーパー
        registResourceKey("Val.Bleed",                  "word.BleedWidth");
        // The side entries of the Val.Bleed*, Val.Clip* and Val.Area.* groups all resolve to the
        // same word.Top, word.Bottom, word.Left and word.Right keys. Only their heading entries
        // carry distinct word keys.
        registResourceKey("Val.BleedTop",               "word.Top");
        registResourceKey("Val.BleedBottom",            "word.Bottom");
        registResourceKey("Val.BleedLeft",              "word.Left");
        registResourceKey("Val.BleedRight",             "word.Right");
        
        //クリップエリア
        registResourceKey("Val.ClipArea",               "word.ClipArea");
        registResourceKey("Val.ClipTop",                "word.Top");
        registResourceKey("Val.ClipBottom",             "word.Bottom");
        registResourceKey("Val.ClipLeft",               "word.Left");
        registResourceKey("Val.ClipRight",              "word.Right");
        
        //無効エリア
        registResourceKey("Val.Area",                   "word.InvalidArea");
        registResourceKey("Val.Area.top",               "word.Top");
        registResourceKey("Val.Area.bottom",            "word.Bottom");
        registResourceKey("Val.Area.left",              "word.Left");
        registResourceKey("Val.Area.right",             "word.Right");
        
        //レイアウト元
        registResourceKey("Val.ParentObject",           "word.LayoutOriginObject");
        registResourceKey("Val.ParentObjectType",       "word.PaperType");
        
        //位置基準
        registResourceKey("Val.ParentBasePtType",       "word.ParentBasePtType");
        
        //基準点種別
        registResourceKey("Val.BasePtType",             "word.BasePtType");
        
        //グリッパー除外
        registResourceKey("Val.ExcludeGripper",         "word.Gripper");
        
        //角度・オフセット
        registResourceKey("Val.angle",                  "word.Angle");
        // HashMap matches keys case-sensitively, so Val.angle must be looked up in lowercase and
        // Val.Offset with a capital O, exactly as written here.
        registResourceKey("Val.Offset",                 "word.Offset");
        registResourceKey("Val.Offset.x",               "word.X");
        registResourceKey("Val.Offset.y",               "word.Y");
        
        //裏面設定
        registResourceKey("Val.createBack",             "word.BackSetting");
        registResourceKey("Val.createBack.value",       "word.Link");
        registResourceKey("Val.createBack.movable",     "word.Move");
        
        //パーツ選択詳細
        registResourceKey("Val.PartsDetail.FileName",              "word.FileName");
        // These values are computed once, at construction, by ImpDetailResource helpers applied to
        // a word key. Whatever the helpers return at that moment is what this instance keeps for
        // its lifetime.
        registResourceKey("Val.PartsDetail.Size",                  ImpDetailResource.getValueAddWH("word.Size"));
        registResourceKey("Val.PartsDetail.Area",                  ImpDetailResource.getValueAddTBLR("word.InvalidArea"));
        registResourceKey("Val.PartsDetail.Bleed",                 ImpDetailResource.getValueAddTBLR("word.BleedWidth"));
        registResourceKey("Val.PartsDetail.ClipArea",              ImpDetailResource.getValueAddTBLR("word.ClipArea"));//Val.ClipArea.Top(Right)
        registResourceKey("Val.PartsDetail.Comment",               "word.Comment");

        //無効エリア除外
        registResourceKey("Val.ExcludeInvalidArea",      "word.InvalidArea");

        //メニューアイテム
        registResourceKey("ACTION_INSERT",      "word.Insert");
        // Menu action ids are stored in the common bucket, so a lookup under any registered part
        // id, such as ("Paper", "ACTION_COPY"), resolves to "word.Copy" through the fallback.
        registResourceKey("ACTION_CREATE_FOLDER", "word.Folder");
        registResourceKey("ACTION_EDIT", "word.Edit");
        registResourceKey("ACTION_RENAME", "word.Rename");
        registResourceKey("ACTION_CUT", "word.Menu.Cut");
        registResourceKey("ACTION_COPY", "word.Copy");
        registResourceKey("ACTION_PAST", "word.Paste");
        registResourceKey("ACTION_DELETE", "word.Delete");
        registResourceKey("MENU_NEWFILE", "word.CreateNew");
        
        //デフォルトフォルダ名
        registResourceKey("DefFolder", "word.DefaultFolderName");
    }

    /**
     * 版のクラスデータ項目（パーツデータ、リソース、アイコン項目）
     */
    private void loadValuePlate() {

        //名称(Property用)
        registResourceKey("Plate", "Val.Property.Name",      "word.Parts.Plate");
        //名称(Parts用)
        registResourceKey("Plate", "Val.Property.Name.Parts",
                ImpDetailResource.getValueAddParts("word.Parts.Plate"));
        //名称(新規作成用)
        registResourceKey("Plate", "ACTION_CREATE_CONTENTS",      "word.Parts.Plate");

        //グリッパー
        registResourceKey("Plate", "Val.Gripper",       "word.Gripper");
        // Plate registers its own copies of Val.Gripper, Val.GripperWidth and Val.GripperType. The
        // same keys with the same word keys also appear under Paper, and each id keeps its own
        // entries.
        registResourceKey("Plate", "Val.GripperWidth",  "word.Gripper.Margin");
        registResourceKey("Plate", "Val.GripperType",   "word.Gripper.Direction");
        
        //位置基準
        registResourceKey("Plate", "Val.PlateOrigin",   "word.BasePt");
        
        //オフセット
        registResourceKey("Plate", "Val.CenterOffset",  "word.CenterOffset");
        registResourceKey("Plate", "Val.CenterOffset.x",  "word.X");
        registResourceKey("Plate", "Val.CenterOffset.y",  "word.Y");
        
        //パーツ選択詳細
        registResourceKey("Plate", "Val.PartsDetail.Gripper",  "word.Gripper");
        // The value comes from SystemManager.getPartsResourceMap().getValue at construction time
        // and is cast to String. It is fixed once the instance is built, and a non-String result
        // from that call throws ClassCastException here.
        registResourceKey("Plate", "Val.PartsDetail.CenterOffset",
                ImpDetailResource.getValueAddXY((String)SystemManager.getPartsResourceMap().getValue("Plate", "Val.CenterOffset")));
    }

    /**
     * 用紙のクラスデータ項目（パーツデータ、リソース、アイコン項目）
     */
    private void loadValuePaper() {

        //名称(Property用)
        registResourceKey("Paper", "Val.Property.Name", "word.Paper");
        //名称(Parts用)
        registResourceKey("Paper", "Val.Property.Name.Parts",
                ImpDetailResource.getValueAddParts("word.Paper"));
        //名称(新規作成用)
        registResourceKey("Paper", "ACTION_CREATE_CONTENTS", "word.Paper");

        //位置基準
        registResourceKey("Paper", "Val.ParentBasePtType",  "word.ParentBasePtType");
        
        //グリッパー除外
        registResourceKey("Paper", "Val.ExcludeGripper",    "word.Gripper");

        // Paper repeats Val.ParentBasePtType and Val.ExcludeGripper with the same values as the
        // common bucket, so the lookup result is the same whether the id bucket or the fallback
        // answers.
        registResourceKey("Paper", "Val.Gripper", "word.Gripper");
        registResourceKey("Paper", "Val.GripperType", "word.Gripper.Direction");
        registResourceKey("Paper", "Val.GripperWidth", "word.Gripper.Margin");
        registResourceKey("Paper", "Val.PaperType", "word.PaperType");

        //パーツ選択詳細
        registResourceKey("Paper", "Val.PartsDetail.PaperType",     "word.PaperType");
        registResourceKey("Paper", "Val.PartsDetail.Gripper",       "word.Gripper");

        //無効エリア
        registResourceKey("Paper", "Val.InvalidArea",   "word.InvalidArea");
        registResourceKey("Paper", "Val.InvalidArea.Top",   "word.Top");
        registResourceKey("Paper", "Val.InvalidArea.Bottom",   "word.Bottom");
        registResourceKey("Paper", "Val.InvalidArea.Left",   "word.Left");
        registResourceKey("Paper", "Val.InvalidArea.Right",   "word.Right");

        //折丁レイアウト可能領域
        registResourceKey("Paper", "Val.FoldLayoutArea",   "word.FoldLayoutArea");
        // Val.Direction sits among the fold layout keys but maps to word.GrainDirection. The
        // OffsetX/OffsetY and side keys resolve to the shared word.X/word.Y and
        // word.Top/Bottom/Left/Right keys.
        registResourceKey("Paper", "Val.Direction",   "word.GrainDirection");
        registResourceKey("Paper", "Val.FoldLayoutArea.BasePt",   "word.FoldLayoutArea.BasePt");
        registResourceKey("Paper", "Val.FoldLayoutArea.Offset",   "word.FoldLayoutArea.BaseOffset");
        registResourceKey("Paper", "Val.FoldLayoutArea.OffsetX",   "word.X");
        registResourceKey("Paper", "Val.FoldLayoutArea.OffsetY",   "word.Y");
        registResourceKey("Paper", "Val.FoldLayoutArea.Top",   "word.Top");
        registResourceKey("Paper", "Val.FoldLayoutArea.Bottom",   "word.Bottom");
        registResourceKey("Paper", "Val.FoldLayoutArea.Left",   "word.Left");
        registResourceKey("Paper", "Val.FoldLayoutArea.Right",   "word.Right");
    }

    /**
     * レジスタマークのクラスデータ項目（パーツデータ、リソース、アイコン項目）
     */
    private void loadValueRegisterMark() {

        //名称(Property用)
        registResourceKey("RegisterMark", "Val.Property.Name",      "word.RegisterMark");
        //名称(Parts用)
        registResourceKey("RegisterMark", "Val.Property.Name.Parts",
                ImpDetailResource.getValueAddParts("word.RegisterMark"));
        //名称(新規作成用)
        registResourceKey("RegisterMark", "ACTION_CREATE_CONTENTS", (String)SystemManager.getPartsResourceMap().getValue("RegisterMark", "Val.Property.Name"));

        //ビーパー
        registResourceKey("RegisterMark", "Val.BleedWidth",   "word.BleedWidth");
        // Val.BleedWidth and Val.BleedWidthValue both map to word.BleedWidth, while the x and y
        // variants each have their own word key.
        registResourceKey("RegisterMark", "Val.Bleed.x",   "word.BleedWidth.X");
        registResourceKey("RegisterMark", "Val.Bleed.y",   "word.BleedWidth.Y");
        registResourceKey("RegisterMark", "Val.BleedWidthValue",   "word.BleedWidth");
        
        //カット幅
        registResourceKey("RegisterMark", "Val.CuttingWidth",   "word.SpreadMargin");
        
        //ミラー
        registResourceKey("RegisterMark", "Val.MirrorSetting",   "word.SetMirror");
        registResourceKey("RegisterMark", "Val.Mirror",   "word.Mirror");
        registResourceKey("RegisterMark", "Val.MirrorAxis",   "word.MirrorAxis");
        
        //種別
        registResourceKey("RegisterMark", "Val.Type", "word.RgmType");
        
        //パーツ選択詳細
        registResourceKey("RegisterMark", "Val.PartsDetail.Type",       "word.RgmType");
    }

    /**
     * カラーバーのクラスデータ項目（パーツデータ、リソース、アイコン項目）
     */
    private void loadValueColorBar() {

        //名称(Property用)
        registResourceKey("ColorBar", "Val.Property.Name",      "word.ColorBar");
        //名称(Parts用)
        registResourceKey("ColorBar", "Val.Property.Name.Parts",
                ImpDetailResource.getValueAddParts("word.ColorBar"));
        //名称(新規作成用)
        registResourceKey("ColorBar", "ACTION_CREATE_CONTENTS", (String)SystemManager.getPartsResourceMap().getValue("ColorBar", "Val.Property.Name"));
        
        //自動クリップ(チェックボックス選択)
        registResourceKey("ColorBar", "Val.createBack.autoClip",   "word.AutoClip");
        // Only ColorBar defines these two createBack sub-keys. The common bucket holds
        // Val.createBack, Val.createBack.value and Val.createBack.movable but not these, so under
        // any other registered id they resolve to null.
        registResourceKey("ColorBar", "Val.createBack.escapeAmount",   "word.AutoClipWidth");

        //特色・ドットゲイン
        registResourceKey("ColorBar", "Val.spotColor",       "word.SpotColor");
        registResourceKey("ColorBar", "Val.dotGain",       "word.DotGain");

        //パーツ選択詳細
        registResourceKey("ColorBar", "Val.PartsDetail.spotColor",       "word.SpotColor");
        // Each PartsDetail key here maps to the same word key as its plain counterpart above, so
        // the two lookups return equal values.
        registResourceKey("ColorBar", "Val.PartsDetail.dotGain",       "word.DotGain");
    }

    /**
     * 付属物のクラスデータ項目（パーツデータ、リソース、アイコン項目）
     */
    private void loadValueAccessory() {

        //名称(Property用)
        registResourceKey("Accessory", "Val.Property.Name",      "word.Accessory");
        //名称(Parts用)
        registResourceKey("Accessory", "Val.Property.Name.Parts",
                ImpDetailResource.getValueAddParts("word.Accessory"));
        //名称(新規作成用)
        registResourceKey("Accessory", "ACTION_CREATE_CONTENTS", (String)SystemManager.getPartsResourceMap().getValue("Accessory", "Val.Property.Name"));
    }

    /**
     * 簡易付属物のクラスデータ項目（パーツデータ、リソース、アイコン項目）
     */
    private void loadValueAccessoryMark() {

        //名称(Property用)
        registResourceKey("AccessoryMark", "Val.Property.Name",      "word.SimpleAccessory");
        //名称(Parts用)
        registResourceKey("AccessoryMark", "Val.Property.Name.Parts",
                ImpDetailResource.getValueAddParts("word.SimpleAccessory"));
        //名称(新規作成用)
        registResourceKey("AccessoryMark", "ACTION_CREATE_CONTENTS", (String)SystemManager.getPartsResourceMap().getValue("AccessoryMark", "Val.Property.Name"));
        
    }

    /**
     * 情報表示部のクラスデータ項目（パーツデータ、リソース、アイコン項目）
     */
    private void loadValueInformation() {

        //名称(Property用)
        registResourceKey("Information", "Val.Property.Name",      "word.InformationMark");
        //名称(Parts用)
        registResourceKey("Information", "Val.Property.Name.Parts",
                ImpDetailResource.getValueAddParts("word.InformationMark"));
        //名称(新規作成用)
        registResourceKey("Information", "ACTION_CREATE_CONTENTS", (String)SystemManager.getPartsResourceMap().getValue("Information", "Val.Property.Name"));

        //サイズ
        registResourceKey("Information", "Val.Info.size",
                        "word.Size");
        
        //位置(左下)
        registResourceKey("Information", "Val.leftBottom",      "item.Origin_7");
        // The Val.leftBottom and Val.RightTop headings map to item.Origin_7 and item.Origin_6
        // entries rather than to word keys. Their coordinate sub-keys use the shared word.X and
        // word.Y.
        registResourceKey("Information", "Val.leftBottom.x",    "word.X");
        registResourceKey("Information", "Val.leftBottom.y",    "word.Y");
        
        //位置(右上)
        registResourceKey("Information", "Val.RightTop",        "item.Origin_6");
        registResourceKey("Information", "Val.RightTop.x",    "word.X");
        registResourceKey("Information", "Val.RightTop.y",    "word.Y");
        
        //パーツ選択詳細
        registResourceKey("Information", "Val.PartsDetail.Info.size",
                            ImpDetailResource.getValueAddXY("word.Size"));
    }

    /**
     * コメントのクラスデータ項目（パーツデータ、リソース、アイコン項目）
     */
    private void loadValueComment() {

        //名称(Property用)
        registResourceKey("Comment", "Val.Property.Name",      "word.Comment");
        //名称(Parts用)
        registResourceKey("Comment", "Val.Property.Name.Parts",
                ImpDetailResource.getValueAddParts("word.Comment"));
        //名称(新規作成用)
        registResourceKey("Comment", "ACTION_CREATE_CONTENTS", (String)SystemManager.getPartsResourceMap().getValue("Comment", "Val.Property.Name"));
        
        //フォント名
        registResourceKey("Comment", "Val.FontName",   "word.FontName");
        
        //フォントサイズ
        registResourceKey("Comment", "Val.FileSize",   "word.Font.Size");

        //パーツ選択詳細
        registResourceKey("Comment", "Val.PartsDetail.FontName",       "word.FontName");
        // The font size entries are stored under the key names Val.FileSize and
        // Val.PartsDetail.FileSize and map to word.Font.Size, so lookups must use these exact key
        // names.
        registResourceKey("Comment", "Val.PartsDetail.FileSize",       "word.Font.Size");

    }

    /**
     * 折丁レイアウト可能領域のクラスデータ項目（パーツデータ、リソース、アイコン項目）
     */
    private void loadValueFoldLayoutArea() {

        //名称(Property用)
        registResourceKey("FoldLayoutArea", "Val.Property.Name",      "word.FoldLayoutArea");
        //名称(Parts用)
        registResourceKey("FoldLayoutArea", "Val.Property.Name.Parts",
                ImpDetailResource.getValueAddParts("word.FoldLayoutArea"));
        //名称(新規作成用)
        registResourceKey("FoldLayoutArea", "ACTION_CREATE_CONTENTS",
                (String)SystemManager.getPartsResourceMap().getValue("FoldLayoutArea", "Val.Property.Name"));
        
        //有効/無効
        registResourceKey("FoldLayoutArea", "Val.IsEnable",   "word.FoldLayoutArea");
    }

    /**
     * レイアウト禁止領域のクラスデータ項目（パーツデータ、リソース、アイコン項目）
     */
    private void loadValueLayoutProhibitedArea() {

        //名称(Property用)
        registResourceKey("LayoutProhibitedArea", "Val.Property.Name",      "word.LayoutProhibitedArea");
        //名称(Parts用)
        registResourceKey("LayoutProhibitedArea", "Val.Property.Name.Parts",
                ImpDetailResource.getValueAddParts("word.LayoutProhibitedArea"));
        //名称(新規作成用)
        registResourceKey("LayoutProhibitedArea", "ACTION_CREATE_CONTENTS",
                (String)SystemManager.getPartsResourceMap().getValue("LayoutProhibitedArea", "Val.Property.Name"));
        
        //有効/無効
        registResourceKey("LayoutProhibitedArea", "Val.IsEnable",   "word.FoldLayoutArea");
    }

    /**
     * 折丁参照のクラスデータ項目（パーツデータ、リソース、アイコン項目）
     */
    private void loadValueRefFold() {

        //名称(Property用)
        registResourceKey("RefFold", "Val.Property.Name",      "word.RefFold");

        //参照している折丁ID
        registResourceKey("RefFold", "Val.FoldID",   "word.RefFold");
    }

    /**
     * 折丁のクラスデータ項目（パーツデータ、リソース、アイコン項目）
     */
    private void loadValueFold() {

        //ビーパー
        registResourceKey("Fold", "Val.BleedLeft",   "word.Fold.Bleed.Left");
        //ビーパー
        registResourceKey("Fold", "Val.BleedRight",   "word.Fold.Bleed.Right");
        
        //折パーツカタログ名
        registResourceKey("Fold", "Val.FoldCatalogName",   "word.FoldCatalog");

        //折種別
        registResourceKey("Fold", "Val.FoldType",   "word.Fold.Type");
        
        //折マージン(左右上下マージン)
        registResourceKey("Fold", "Val.FoldMargin",   "word.Fold.Margin");
        // Fold has no Val.Property.Name or ACTION_CREATE_CONTENTS entry, unlike most part ids, so
        // those lookups under "Fold" return null. Its two bleed keys override the common word.Left
        // and word.Right.
        registResourceKey("Fold", "Val.FoldMargin.left",   "word.Left");
        registResourceKey("Fold", "Val.FoldMargin.right",   "word.Right");
        registResourceKey("Fold", "Val.FoldMargin.top",   "word.Top");
        registResourceKey("Fold", "Val.FoldMargin.bottom",   "word.Bottom");
        
        //折のビーパーを印刷フラグ
        registResourceKey("Fold", "Val.FoldBleedFlag",   "word.Fold.FoldBleedFlag");
        
        //綴じ方向
        registResourceKey("Fold", "Val.BindingDirection",   "word.BindingSide");
        
        //ジョグ辺
        registResourceKey("Fold", "Val.JogSide",   "word.Fold.JogSide");
        
        //装丁時デフォルトページサイズ
        registResourceKey("Fold", "Val.DefaultPageSize",   "word.Fold.DefaultPageSize");
        registResourceKey("Fold", "Val.DefaultPageSize.x",   "word.Width");
        registResourceKey("Fold", "Val.DefaultPageSize.y",   "word.Height");

        //ｵｰﾊﾞｰﾌﾟﾘﾝﾄ
        registResourceKey("Fold", "Val.OverPrint",   "word.Fold.OverPrint");
        
        //ドットゲイン
        registResourceKey("Fold", "Val.DotGain",   "word.DotGain");
    }

    /**
     * 乱丁落丁のクラスデータ項目（パーツデータ、リソース、アイコン項目）
     */
    private void loadValueGutter() {

        //種別
        registResourceKey("Gutter", "Val.Type",   "word.Gutter.Type");
        //同期
        registResourceKey("Gutter", "Val.Synchronization",   "word.Gutter.Synchronization");
        //裏面ページ
        registResourceKey("Gutter", "Val.LinkTo",   "word.Gutter.Type");
        //隙間白部ﾍﾟｰｼﾞ
        registResourceKey("Gutter", "Val.GapBlankWidth",   "word.Gutter.LinkTo");
        //折りまたぎ隙間白部ページ幅
        registResourceKey("Gutter", "Val.UsedGapBlankOverFold",   "word.Gutter.GapBlankOverFoldWidth");
        //背幅
        registResourceKey("Gutter", "Val.Gap1SpineWidth",   "word.Gutter.GapSpineWidth");
        //ミリング幅
        registResourceKey("Gutter", "Val.Gap1MillingWidth",   "word.Gutter.GapMillingWidth");
        //折りまたぎ隙間ページ幅
        registResourceKey("Gutter", "Val.UsedGap1OverFold",   "word.Gutter.GapLapWidth");
        //背幅
        registResourceKey("Gutter", "Val.Gap2SpineWidth",   "word.Gutter.GapSpineWidth");
        //ミリング幅
        registResourceKey("Gutter", "Val.Gap2MillingWidth",   "word.Gutter.GapMillingWidth");
        //折りまたぎ隙間ページ幅
        registResourceKey("Gutter", "Val.UsedGap2OverFold",   "word.Gutter.GapLapWidth");
    }

    /**
     * ページボックスのクラスデータ項目（パーツデータ、リソース、アイコン項目）
     */
    private void loadValuePageBox() {

        //詳細情報： ページNo
        registResourceKey("PageBox", "Val.Val.pageNumber",   "word.Page");
        //ｵｰﾊﾞｰﾌﾟﾘﾝﾄ
        registResourceKey("PageBox", "Val.OverPrint",   "word.WhiteTintUnderNeath");
        
        //パーツ選択詳細 ｵｰﾊﾞｰﾌﾟﾘﾝﾄ
        registResourceKey("PageBox", "Val.PartsDetail.OverPrint",       "word.WhiteTintUnderNeath");
    }
    
    
    /**
     * デフォルトフォルダ名称生成
     * @return デフォルトフォルダ名称
     */
    public static String createDefFolderName() {
        
        // Static, so it needs no instance and reads neither map. It fetches word.FolderName
        // directly through ImpDetailResource, which is separate from the DefFolder entry
        // (word.DefaultFolderName) in the common bucket.
        return ImpDetailResource.getValue("word.FolderName");
    }

}
