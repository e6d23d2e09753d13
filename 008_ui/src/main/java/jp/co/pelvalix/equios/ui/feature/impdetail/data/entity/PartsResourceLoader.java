/*
 * Builds one PartsResourceMap that holds the localized labels and icons the impdetail screens look
 * up, either by key alone or by part name and key. create makes a new map and passes it through a
 * fixed series of static loaders: loadIcon first, then one loader for entries shared by all parts,
 * then one loader per kind of part. Shared entries use the two-argument putValue, while part
 * entries use the three-argument form whose first argument is a part name such as "Plate" or
 * "Paper". All text comes from ImpDetailResource word or item keys, and all icons come from
 * IconKeyImpDetail constants. Several loaders read back a value they stored a few lines earlier,
 * and two loaders write the same part and key, so both the order of calls in create and the order
 * of lines inside a loader matter.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.data.entity;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsResourceMap;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

/**
 * Static-only builder: the map returned by create is its only output, and the class keeps no
 * fields, so nothing carries over from one call to the next.
 */
public class PartsResourceLoader {
	
	/**
	 * Private so that no instance can be made; create is the only public entry point.
	 */
	private PartsResourceLoader(){
		
	}
	
	/**
	 * Returns a newly built map on every call, with every label and icon fetched again from
	 * ImpDetailResource. A caller that needs one shared map must keep the result itself.
	 */
	public static PartsResourceMap create(){
		
		// The map stays local and is handed to each loader in turn. The loaders only add entries
		// to it, so it is complete only once the last loader has run.
		PartsResourceMap rsrcMap = new PartsResourceMap();
		
		// Icons go in first. No value loader reads an icon back, so the position of this call does
		// not affect the text entries.
		loadIcon(rsrcMap);
		// Shared entries come before the per-part loaders. No per-part loader reads a shared key
		// back, so this step could move without changing any stored text.
		loadValueDefault(rsrcMap);
		loadValuePlate(rsrcMap);
		loadValuePaper(rsrcMap);
		loadValueRegisterMark(rsrcMap);
		loadValueColorBar(rsrcMap);
		loadValueAccessory(rsrcMap);
		loadValueAccessoryMark(rsrcMap);
		loadValueInformation(rsrcMap);
		loadValueComment(rsrcMap);
		loadValueFoldLayoutArea(rsrcMap);
		loadValueLayoutProhibitedArea(rsrcMap);
		// loadValueRefFold must stay before loadValueFold. Both write GangingMaterialRefFold's
		// Val.Property.Name, the first with word.RefFold and the second with word.Fold, so
		// swapping the two calls changes which one writes that key last.
		loadValueRefFold(rsrcMap); 
		loadValueFold(rsrcMap);
		loadValueGutter(rsrcMap);
		loadValuePageBox(rsrcMap);
		loadValueSpineMark(rsrcMap);
		loadValueFolder(rsrcMap);
		
		// An exception thrown by ImpDetailResource or by the map is not caught by any loader. It
		// leaves create, and because the map is local the caller never receives a partly filled
		// one.
		return rsrcMap;
	}
	

	/**
	 * オブジェクト共通
	 * パーツ名いずれかのキーに対して固有の値ではない項目はここで設定する。
	 * @param rsrcMap
	 */
	private static void loadValueDefault(PartsResourceMap rsrcMap){
		
		// 共通
		rsrcMap.putValue("Val.Object.info", ImpDetailResource.getValue("word.ObjectInfo")); // 名前(I)
		// These keys use the two-argument putValue and carry no part name. Per the method comment,
		// they hold labels that do not belong to any single part.
		rsrcMap.putValue("Val.FileName", ImpDetailResource.getValue("word.FileName"));      // ファイル名(F)
		rsrcMap.putValue("Val.Size", ImpDetailResource.getValue("word.Size"));              // サイズ(S)
		// The .x and .y sub-keys of Val.Size take the width and height words, so a size is shown
		// as a heading plus two axis labels.
		rsrcMap.putValue("Val.Size.x", ImpDetailResource.getValue("word.Width"));
		rsrcMap.putValue("Val.Size.y", ImpDetailResource.getValue("word.Height"));
		rsrcMap.putValue("Val.Layout.info", ImpDetailResource.getValue("word.LayoutInfo")); // レイアウト情報(L)
		rsrcMap.putValue("Val.Comment", ImpDetailResource.getValue("word.Comment"));        // コメント(C)
		rsrcMap.putValue("Val.Bleed", ImpDetailResource.getValue("word.BleedWidth"));        // 余白(B)
		// Bleed, clip area and invalid area each get four side labels. All three groups reuse
		// word.Top, word.Bottom, word.Left and word.Right, so editing one of those words changes
		// every matching side label at once.
		rsrcMap.putValue("Val.BleedTop", ImpDetailResource.getValue("word.Top"));
		rsrcMap.putValue("Val.BleedBottom", ImpDetailResource.getValue("word.Bottom"));
		rsrcMap.putValue("Val.BleedLeft", ImpDetailResource.getValue("word.Left"));
		rsrcMap.putValue("Val.BleedRight", ImpDetailResource.getValue("word.Right"));
		rsrcMap.putValue("Val.ClipArea", ImpDetailResource.getValue("word.ClipArea"));        // クリップ領域(A)
		rsrcMap.putValue("Val.ClipTop", ImpDetailResource.getValue("word.Top"));
		rsrcMap.putValue("Val.ClipBottom", ImpDetailResource.getValue("word.Bottom"));
		rsrcMap.putValue("Val.ClipLeft", ImpDetailResource.getValue("word.Left"));
		rsrcMap.putValue("Val.ClipRight", ImpDetailResource.getValue("word.Right"));
		rsrcMap.putValue("Val.Area", ImpDetailResource.getValue("word.InvalidArea"));        // 無効領域(N)
		// The invalid-area side keys use lower-case dotted suffixes such as .top, while the bleed
		// and clip keys use the joined BleedTop and ClipTop form. Readers must use the exact
		// spelling stored here.
		rsrcMap.putValue("Val.Area.top", ImpDetailResource.getValue("word.Top"));                           
		rsrcMap.putValue("Val.Area.bottom", ImpDetailResource.getValue("word.Bottom"));                        
		rsrcMap.putValue("Val.Area.left", ImpDetailResource.getValue("word.Left"));                           
		rsrcMap.putValue("Val.Area.right", ImpDetailResource.getValue("word.Right"));                           
		rsrcMap.putValue("Val.ParentObject", ImpDetailResource.getValue("word.LayoutOriginObject")); // 基準オブジェクト(T)
		rsrcMap.putValue("Val.ParentObjectType", ImpDetailResource.getValue("word.ParentObjectType"));     // 基準オブジェクトタイプ(Y)
		rsrcMap.putValue("Val.ParentBasePtType", ImpDetailResource.getValue("word.ParentBasePtType"));     // 基準オブジェクト基準位置(U)
		rsrcMap.putValue("Val.BasePtType", ImpDetailResource.getValue("word.BasePtType"));            // 基準位置(I)
		// Val.ExcludeGripper shows the plain word.Gripper text. Plate and Paper also store
		// word.Gripper under their own Val.Gripper keys.
		rsrcMap.putValue("Val.ExcludeGripper", ImpDetailResource.getValue("word.Gripper"));         // グリッパを含まない(G)
		rsrcMap.putValue("Val.angle", ImpDetailResource.getValue("word.Angle"));                // 角度(J)
		rsrcMap.putValue("Val.Offset", ImpDetailResource.getValue("word.Offset"));               // オフセット(K)
		rsrcMap.putValue("Val.Offset.x", ImpDetailResource.getValue("word.X"));
		rsrcMap.putValue("Val.Offset.y", ImpDetailResource.getValue("word.Y"));
		// Val.createBack has two shared sub-keys, .value and .movable, labelled with word.Link and
		// word.Move. ColorBar adds .autoClip and .escapeAmount under its own part name.
		rsrcMap.putValue("Val.createBack", ImpDetailResource.getValue("word.BackSetting"));         // 裏設定(L)
		rsrcMap.putValue("Val.createBack.value", ImpDetailResource.getValue("word.Link"));               // 裏設定の値(L)
		rsrcMap.putValue("Val.createBack.movable", ImpDetailResource.getValue("word.Move"));          // 裏設定の値(M)
		
		// パーツ詳細表示用項目名
		rsrcMap.putValue("Val.PartsDetail.FileName", ImpDetailResource.getValue("word.FileName"));      // ファイル名(F)
		// The PartsDetail labels pass the same base word as the plain headings above to
		// ImpDetailResource helpers. Size goes through getValueAddWH, and the three area groups go
		// through getValueAddTBLR, so each detail label and its plain heading stay tied to one
		// word key.
		rsrcMap.putValue("Val.PartsDetail.Size", ImpDetailResource.getValueAddWH("word.Size"));              // サイズ(S)
		rsrcMap.putValue("Val.PartsDetail.Area", ImpDetailResource.getValueAddTBLR("word.InvalidArea"));        // 無効領域(N)
		rsrcMap.putValue("Val.PartsDetail.Bleed", ImpDetailResource.getValueAddTBLR("word.BleedWidth"));       // 余白(B)
		rsrcMap.putValue("Val.PartsDetail.ClipArea", ImpDetailResource.getValueAddTBLR("word.ClipArea"));       // クリップ領域(A)
		// The detail labels for file name and comment use plain getValue, exactly as Val.FileName
		// and Val.Comment do.
		rsrcMap.putValue("Val.PartsDetail.Comment", ImpDetailResource.getValue("word.Comment"));        // コメント(C)
		// Val.ExcludeInvalidArea reuses word.InvalidArea, the same word behind the shared Val.Area
		// heading.
		rsrcMap.putValue("Val.ExcludeInvalidArea", ImpDetailResource.getValue("word.InvalidArea"));        // 無効領域をのぞく(N)
		
		// 実行関連
		rsrcMap.putValue("ACTION_INSERT", ImpDetailResource.getValue("word.Insert")); // 挿入
		// The ACTION_ entries label the shared actions. Each part loader later adds its own
		// ACTION_CREATE_CONTENTS under its part name instead of sharing one here.
		rsrcMap.putValue("ACTION_CREATE_FOLDER", ImpDetailResource.getValue("word.Folder")); // フォルダ
		rsrcMap.putValue("ACTION_EDIT", ImpDetailResource.getValue("word.Edit"));              // 編集
		rsrcMap.putValue("ACTION_RENAME", ImpDetailResource.getValue("word.Rename"));            // 名前を変更
		// Only the cut label comes from a word.Menu key; every other action label uses a plain
		// word key.
		rsrcMap.putValue("ACTION_CUT", ImpDetailResource.getValue("word.Menu.Cut"));              // 切り取り
		rsrcMap.putValue("ACTION_COPY", ImpDetailResource.getValue("word.Copy"));              // コピー
		rsrcMap.putValue("ACTION_PAST", ImpDetailResource.getValue("word.Paste"));             // 貼り付け
		rsrcMap.putValue("ACTION_DELETE", ImpDetailResource.getValue("word.Delete"));           // 削除
		
		rsrcMap.putValue("MENU_NEWFILE", ImpDetailResource.getValue("word.CreateNew")); // メニュー項目（新規作成）
		
		// DefFolder holds the default folder name text. ACTION_CREATE_FOLDER above shares
		// word.Folder with the Folder part's Val.Property.Name.
		rsrcMap.putValue("DefFolder", ImpDetailResource.getValue("word.DefaultFolderName")); // フォルダのデフォルト名

		
	}
	

	/**
	 * 版のリソース定義
	 * @param rsrcMap
	 */
	private static void loadValuePlate(PartsResourceMap rsrcMap){
		
		// Most part loaders start with the same three entries: Val.Property.Name from a word key,
		// Val.Property.Name.Parts from getValueAddParts on that same word, and
		// ACTION_CREATE_CONTENTS. Plate and Paper look the word up again for the action, while the
		// later loaders read the stored name back.
		rsrcMap.putValue("Plate", "Val.Property.Name", ImpDetailResource.getValue("word.Parts.Plate"));      // ｐｒｉｎｔｉｎｇｐｌａｔｅ
		rsrcMap.putValue("Plate", "Val.Property.Name.Parts", ImpDetailResource.getValueAddParts("word.Parts.Plate"));      // ｐｒｉｎｔｉｎｇｐｌａｔｅ
		rsrcMap.putValue("Plate", "ACTION_CREATE_CONTENTS", ImpDetailResource.getValue("word.Parts.Plate")); // 版
		
		// Plate and Paper repeat the gripper keys with the same word keys. Each set is stored
		// under its own part name, so changing one part's entry leaves the other untouched.
		rsrcMap.putValue("Plate", "Val.Gripper", ImpDetailResource.getValue("word.Gripper"));         // グリッパを含まない(G)
		rsrcMap.putValue("Plate", "Val.GripperWidth", ImpDetailResource.getValue("word.Gripper.Margin"));   // グリッパ送り白(M)
		rsrcMap.putValue("Plate", "Val.GripperType", ImpDetailResource.getValue("word.Gripper.Direction")); // グリップ位置(R)
		// Val.PlateOrigin uses word.BasePt, while the shared Val.BasePtType uses the separate
		// word.BasePtType.
		rsrcMap.putValue("Plate", "Val.PlateOrigin", ImpDetailResource.getValue("word.BasePt"));       // プレート基準点(P)
		rsrcMap.putValue("Plate", "Val.CenterOffset", ImpDetailResource.getValue("word.CenterOffset")); // 基準点からのオフセット(O)
		// The .x and .y sub-keys of Val.CenterOffset carry the axis words word.X and word.Y.
		rsrcMap.putValue("Plate", "Val.CenterOffset.x", ImpDetailResource.getValue("word.X"));
		rsrcMap.putValue("Plate", "Val.CenterOffset.y", ImpDetailResource.getValue("word.Y"));
		
		rsrcMap.putValue("Plate", "Val.PartsDetail.Gripper", ImpDetailResource.getValue("word.Gripper")); // グリッパを含まない(G) 
		// This reads back the Val.CenterOffset text stored above, so that put must stay earlier in
		// the method. Unlike Information's detail size, getValueAddXY receives text that has
		// already been looked up, not a word key. The cast throws ClassCastException if the stored
		// value is not a String.
		rsrcMap.putValue("Plate", "Val.PartsDetail.CenterOffset", ImpDetailResource.getValueAddXY((String)rsrcMap.getValue("Plate", "Val.CenterOffset"))); // 基準点からのオフセット(O)
		
	}
	
	/**
	 * 用紙のリソース定義
	 * @param rsrcMap
	 */
	private static void loadValuePaper(PartsResourceMap rsrcMap){
		
		// Paper's ACTION_CREATE_CONTENTS comes directly from word.Paper, not from the name stored
		// on the line above.
		rsrcMap.putValue("Paper", "Val.Property.Name", ImpDetailResource.getValue("word.Paper"));  // 紙
		rsrcMap.putValue("Paper", "Val.Property.Name.Parts", ImpDetailResource.getValueAddParts("word.Paper"));  // 紙
		rsrcMap.putValue("Paper", "ACTION_CREATE_CONTENTS", ImpDetailResource.getValue("word.Paper")); // 置換
		// Val.ParentBasePtType and Val.ExcludeGripper also exist as shared keys with the same word
		// keys. Here they are stored again under the Paper part name.
		rsrcMap.putValue("Paper", "Val.ParentBasePtType", ImpDetailResource.getValue("word.ParentBasePtType"));
		rsrcMap.putValue("Paper", "Val.ExcludeGripper", ImpDetailResource.getValue("word.Gripper")); // グリッパを含まない(G)
		rsrcMap.putValue("Paper", "Val.Gripper", ImpDetailResource.getValue("word.Gripper"));      // グリッパを含まない(G)
		rsrcMap.putValue("Paper", "Val.GripperType", ImpDetailResource.getValue("word.Gripper.Direction")); // グリッパ方向(R)
		rsrcMap.putValue("Paper", "Val.GripperWidth", ImpDetailResource.getValue("word.Gripper.Margin"));      // グリッパ余白(M)
		rsrcMap.putValue("Paper", "Val.PaperType", ImpDetailResource.getValue("word.PaperType")); // 用紙種別(P)
		
		rsrcMap.putValue("Paper", "Val.PartsDetail.PaperType", ImpDetailResource.getValue("word.PaperType")); // 用紙種別(P)
		rsrcMap.putValue("Paper", "Val.PartsDetail.Gripper", ImpDetailResource.getValue("word.Gripper")); // グリッパを含まない(G)
		
		// Paper's invalid area uses Val.InvalidArea with capitalised .Top, .Bottom, .Left and
		// .Right suffixes. This key set is separate from the shared Val.Area group, although both
		// read word.InvalidArea and the same side words.
		rsrcMap.putValue("Paper", "Val.InvalidArea", ImpDetailResource.getValue("word.InvalidArea")); // 無効領域(N)
		rsrcMap.putValue("Paper", "Val.InvalidArea.Top", ImpDetailResource.getValue("word.Top"));
		rsrcMap.putValue("Paper", "Val.InvalidArea.Bottom", ImpDetailResource.getValue("word.Bottom"));
		rsrcMap.putValue("Paper", "Val.InvalidArea.Left", ImpDetailResource.getValue("word.Left"));
		rsrcMap.putValue("Paper", "Val.InvalidArea.Right", ImpDetailResource.getValue("word.Right"));
		
		// These fold layout area labels are stored under the Paper part, not under the
		// FoldLayoutArea part that loadValueFoldLayoutArea fills.
		rsrcMap.putValue("Paper", "Val.FoldLayoutArea", ImpDetailResource.getValue("word.FoldLayoutArea"));      // 折り付けレイアウト
		// Paper's Val.Direction holds the grain-direction word. GangingMaterialRefFold stores
		// word.Fold.Direction under the same key name, and only the part name keeps the two apart.
		rsrcMap.putValue("Paper", "Val.Direction",  ImpDetailResource.getValue("word.GrainDirection"));// 紙目
		rsrcMap.putValue("Paper", "Val.FoldLayoutArea.BasePt",  ImpDetailResource.getValue("word.FoldLayoutArea.BasePt"));// 開始ポイント
		rsrcMap.putValue("Paper", "Val.FoldLayoutArea.Offset",  ImpDetailResource.getValue("word.FoldLayoutArea.BaseOffset")); // 基準位置へのオフセット
		rsrcMap.putValue("Paper", "Val.FoldLayoutArea.OffsetX",  ImpDetailResource.getValue("word.X"));
		rsrcMap.putValue("Paper", "Val.FoldLayoutArea.OffsetY",  ImpDetailResource.getValue("word.Y"));
		rsrcMap.putValue("Paper", "Val.FoldLayoutArea.Top",  ImpDetailResource.getValue("word.Top"));
		rsrcMap.putValue("Paper", "Val.FoldLayoutArea.Bottom",  ImpDetailResource.getValue("word.Bottom"));
		rsrcMap.putValue("Paper", "Val.FoldLayoutArea.Left",  ImpDetailResource.getValue("word.Left"));
		rsrcMap.putValue("Paper", "Val.FoldLayoutArea.Right",  ImpDetailResource.getValue("word.Right"));
	}
	
	/**
	 * レジストレーションマークのリソース定義
	 * @param rsrcMap
	 */
	private static void loadValueRegisterMark(PartsResourceMap rsrcMap){
		
		rsrcMap.putValue("RegisterMark", "Val.Property.Name", ImpDetailResource.getValue("word.RegisterMark"));
		rsrcMap.putValue("RegisterMark", "Val.Property.Name.Parts", ImpDetailResource.getValueAddParts("word.RegisterMark"));
		// This copies the Val.Property.Name stored two lines up, so those two puts must keep their
		// order. The cast throws ClassCastException if that value is not a String.
		rsrcMap.putValue("RegisterMark", "ACTION_CREATE_CONTENTS",  (String)rsrcMap.getValue("RegisterMark", "Val.Property.Name")); // 置換
		
		// Val.BleedWidth and Val.BleedWidthValue both read word.BleedWidth. The .x and .y bleed
		// labels use their own word.BleedWidth.X and .Y keys rather than the shared word.X and
		// word.Y.
		rsrcMap.putValue("RegisterMark", "Val.BleedWidth", ImpDetailResource.getValue("word.BleedWidth"));     // 余白(B)
		rsrcMap.putValue("RegisterMark", "Val.Bleed.x", ImpDetailResource.getValue("word.BleedWidth.X"));
		rsrcMap.putValue("RegisterMark", "Val.Bleed.y", ImpDetailResource.getValue("word.BleedWidth.Y"));
		rsrcMap.putValue("RegisterMark", "Val.BleedWidthValue", ImpDetailResource.getValue("word.BleedWidth"));  // 余白
		// The key Val.CuttingWidth is labelled from word.SpreadMargin. Key and word names differ,
		// so any lookup must use the key exactly as written here.
		rsrcMap.putValue("RegisterMark", "Val.CuttingWidth", ImpDetailResource.getValue("word.SpreadMargin"));   // 渡し幅(S)
		rsrcMap.putValue("RegisterMark", "Val.MirrorSetting", ImpDetailResource.getValue("word.SetMirror")); // ミラー設定(M)
		rsrcMap.putValue("RegisterMark", "Val.Mirror", ImpDetailResource.getValue("word.Mirror"));          // ミラー
		rsrcMap.putValue("RegisterMark", "Val.MirrorAxis", ImpDetailResource.getValue("word.MirrorAxis"));      // ミラー軸
		// Val.Type here is a RegisterMark key. Gutter also defines Val.Type with word.Gutter.Type,
		// and the part name keeps them apart.
		rsrcMap.putValue("RegisterMark", "Val.Type", ImpDetailResource.getValue("word.RgmType"));           // レジマクセキュリティ(Y)
		
		rsrcMap.putValue("RegisterMark", "Val.PartsDetail.Type", ImpDetailResource.getValue("word.RgmType"));           // レジマクセキュリティ(Y)
		
	}
	

	/**
	 * カラーバーのリソース定義
	 * @param rsrcMap
	 */
	private static void loadValueColorBar(PartsResourceMap rsrcMap){
		
		rsrcMap.putValue("ColorBar", "Val.Property.Name", ImpDetailResource.getValue("word.ColorBar"));       // カラーバー
		rsrcMap.putValue("ColorBar", "Val.Property.Name.Parts", ImpDetailResource.getValueAddParts("word.ColorBar"));       // カラーバー
		// This reads the ColorBar name stored on the previous two lines' first put, so that put
		// must come first.
		rsrcMap.putValue("ColorBar", "ACTION_CREATE_CONTENTS", (String)rsrcMap.getValue("ColorBar", "Val.Property.Name")); // 置換
		
		// autoClip and escapeAmount extend the shared Val.createBack prefix but exist only under
		// ColorBar.
		rsrcMap.putValue("ColorBar", "Val.createBack.autoClip", ImpDetailResource.getValue("word.AutoClip"));
		rsrcMap.putValue("ColorBar", "Val.createBack.escapeAmount", ImpDetailResource.getValue("word.AutoClipWidth"));
		rsrcMap.putValue("ColorBar", "Val.spotColor", ImpDetailResource.getValue("word.SpotColor"));     // 特色(S)
		rsrcMap.putValue("ColorBar", "Val.dotGain", ImpDetailResource.getValue("word.DotGain"));        // 網点浸食(A)
		
		// The detail labels for spot color and dot gain match the plain labels above. Unlike the
		// size and area detail labels, they use no AddXY or AddTBLR variant.
		rsrcMap.putValue("ColorBar", "Val.PartsDetail.spotColor", ImpDetailResource.getValue("word.SpotColor"));     // 特色(S)
		rsrcMap.putValue("ColorBar", "Val.PartsDetail.dotGain", ImpDetailResource.getValue("word.DotGain"));        // 網点浸食(A)

		
	}
	
	/**
	 * 付属物（分解）のリソース定義
	 * @param rsrcMap
	 */	
	private static void loadValueAccessory(PartsResourceMap rsrcMap){
		// Accessory stores only the three-entry name set; its extra Multi icon states are added in
		// loadIcon.
		rsrcMap.putValue("Accessory", "Val.Property.Name", ImpDetailResource.getValue("word.Accessory")); // 付属物
		rsrcMap.putValue("Accessory", "Val.Property.Name.Parts", ImpDetailResource.getValueAddParts("word.Accessory")); // 付属物
		rsrcMap.putValue("Accessory", "ACTION_CREATE_CONTENTS", (String)rsrcMap.getValue("Accessory", "Val.Property.Name")); // 置換
	}
	
	/**
	 * 付属物マークのリソース定義
	 * @param rsrcMap
	 */	
	private static void loadValueAccessoryMark(PartsResourceMap rsrcMap){
		// AccessoryMark takes its name from word.SimpleAccessory, and its action label is read
		// back from that stored name.
		rsrcMap.putValue("AccessoryMark", "Val.Property.Name", ImpDetailResource.getValue("word.SimpleAccessory")); // 簡易付属物
		rsrcMap.putValue("AccessoryMark", "Val.Property.Name.Parts", ImpDetailResource.getValueAddParts("word.SimpleAccessory")); // 簡易付属物
		rsrcMap.putValue("AccessoryMark", "ACTION_CREATE_CONTENTS", (String)rsrcMap.getValue("AccessoryMark", "Val.Property.Name")); // 置換
	}

	
	/**
	 * 情報マークのリソース定義
	 * @param rsrcMap
	 */	
	private static void loadValueInformation(PartsResourceMap rsrcMap){
		rsrcMap.putValue("Information", "Val.Property.Name", ImpDetailResource.getValue("word.InformationMark")); // インフォメーションマーク
		rsrcMap.putValue("Information", "Val.Property.Name.Parts", ImpDetailResource.getValueAddParts("word.InformationMark")); // インフォメーションマーク
		// This reads back the Information name stored two lines above, so the order of those puts
		// must stay.
		rsrcMap.putValue("Information", "ACTION_CREATE_CONTENTS", (String)rsrcMap.getValue("Information", "Val.Property.Name")); // 置換
		// Val.Info.size reuses word.Size, the same word as the shared Val.Size heading.
		rsrcMap.putValue("Information", "Val.Info.size", ImpDetailResource.getValue("word.Size")); // サイズ(S)
		// The two corner headings come from item.Origin_7 and item.Origin_6, which are item keys
		// rather than word keys. Each corner has its own .x and .y axis labels.
		rsrcMap.putValue("Information", "Val.leftBottom", ImpDetailResource.getValue("item.Origin_7")); // 左下座標(L)
		rsrcMap.putValue("Information", "Val.leftBottom.x", ImpDetailResource.getValue("word.X"));
		rsrcMap.putValue("Information", "Val.leftBottom.y", ImpDetailResource.getValue("word.Y"));
		rsrcMap.putValue("Information", "Val.RightTop", ImpDetailResource.getValue("item.Origin_6"));   // 右上座標(T)
		rsrcMap.putValue("Information", "Val.RightTop.x", ImpDetailResource.getValue("word.X"));
		rsrcMap.putValue("Information", "Val.RightTop.y", ImpDetailResource.getValue("word.Y"));
		
		// Here getValueAddXY receives the word key itself rather than stored text. The Plate
		// detail offset is the one call that passes looked-up text instead.
		rsrcMap.putValue("Information", "Val.PartsDetail.Info.size", ImpDetailResource.getValueAddXY("word.Size")); // サイズ(S)
	}
	
	/**
	 * コメントのリソース定義
	 * @param rsrcMap
	 */	
	private static void loadValueComment(PartsResourceMap rsrcMap){
		// Comment as a part uses the same word.Comment as the shared Val.Comment and
		// Val.PartsDetail.Comment.
		rsrcMap.putValue("Comment", "Val.Property.Name", ImpDetailResource.getValue("word.Comment"));
		rsrcMap.putValue("Comment", "Val.Property.Name.Parts", ImpDetailResource.getValueAddParts("word.Comment"));
		rsrcMap.putValue("Comment", "ACTION_CREATE_CONTENTS", (String)rsrcMap.getValue("Comment", "Val.Property.Name"));
		rsrcMap.putValue("Comment", "Val.FontName", ImpDetailResource.getValue("word.FontName"));
		// Val.FileSize takes word.Font.Size, and the PartsDetail key below uses the same word.
		rsrcMap.putValue("Comment", "Val.FileSize", ImpDetailResource.getValue("word.Font.Size"));
		
		rsrcMap.putValue("Comment", "Val.PartsDetail.FontName", ImpDetailResource.getValue("word.FontName"));
		rsrcMap.putValue("Comment", "Val.PartsDetail.FileSize", ImpDetailResource.getValue("word.Font.Size"));
	}
	
	
	/**
	 * 折り付けレイアウト領域 リソース定義
	 * @param rsrcMap
	 */	
	private static void loadValueFoldLayoutArea(PartsResourceMap rsrcMap){
		rsrcMap.putValue("FoldLayoutArea", "Val.Property.Name", ImpDetailResource.getValue("word.FoldLayoutArea"));
		rsrcMap.putValue("FoldLayoutArea", "Val.Property.Name.Parts", ImpDetailResource.getValueAddParts("word.FoldLayoutArea"));
		// This reads back the name stored two lines earlier, as in the other part loaders.
		rsrcMap.putValue("FoldLayoutArea", "ACTION_CREATE_CONTENTS", (String)rsrcMap.getValue("FoldLayoutArea", "Val.Property.Name"));
		// Val.IsEnable uses word.FoldLayoutArea, the same word as this part's name.
		rsrcMap.putValue("FoldLayoutArea", "Val.IsEnable", ImpDetailResource.getValue("word.FoldLayoutArea"));
	}
	
	/**
	 * 折り付け禁止領域 リソース定義
	 * @param rsrcMap
	 */	
	private static void loadValueLayoutProhibitedArea(PartsResourceMap rsrcMap){
		rsrcMap.putValue("LayoutProhibitedArea", "Val.Property.Name", ImpDetailResource.getValue("word.LayoutProhibitedArea"));
		rsrcMap.putValue("LayoutProhibitedArea", "Val.Property.Name.Parts", ImpDetailResource.getValueAddParts("word.LayoutProhibitedArea"));
		// This reads back the LayoutProhibitedArea name stored two lines up.
		rsrcMap.putValue("LayoutProhibitedArea", "ACTION_CREATE_CONTENTS", (String)rsrcMap.getValue("LayoutProhibitedArea", "Val.Property.Name"));
		rsrcMap.putValue("LayoutProhibitedArea", "Val.IsEnable", ImpDetailResource.getValue("word.FoldLayoutArea"));
	}
	
	/**
	 * 折情報配置情報
	 * @param rsrcMap
	 */	
	private static void loadValueRefFold(PartsResourceMap rsrcMap){
		// The RefFold part gets only Val.FoldID. The remaining reference-fold labels go under the
		// separate GangingMaterialRefFold part name.
		rsrcMap.putValue("RefFold", "Val.FoldID", ImpDetailResource.getValue("word.RefFold")); 
	
		// This Val.Property.Name is written again, with word.Fold, by loadValueFold, which create
		// calls right after this method.
		rsrcMap.putValue("GangingMaterialRefFold", "Val.Property.Name", ImpDetailResource.getValue("word.RefFold")); 
		rsrcMap.putValue("GangingMaterialRefFold", "Val.JobName", ImpDetailResource.getValue("word.JobName")); 
		rsrcMap.putValue("GangingMaterialRefFold", "Val.SectionName", ImpDetailResource.getValue("word.SectionName")); 
		rsrcMap.putValue("GangingMaterialRefFold", "Val.SignatureName", ImpDetailResource.getValue("word.Fold.SignatureIndex")); 
		rsrcMap.putValue("GangingMaterialRefFold", "Val.SheetIndex", ImpDetailResource.getValue("word.Fold.SheetIndex")); 
		rsrcMap.putValue("GangingMaterialRefFold", "Val.Side", ImpDetailResource.getValue("word.Fold.Side"));
		rsrcMap.putValue("GangingMaterialRefFold", "Val.Direction", ImpDetailResource.getValue("word.Fold.Direction"));
		
		
	}
	
	/**
	 * 折情報
	 */
	private static void loadValueFold(PartsResourceMap rsrcMap){
		
		// This is the same part and key as in loadValueRefFold, but with word.Fold. The text that
		// remains depends on how putValue treats a repeated key and on create calling this loader
		// second.
		rsrcMap.putValue("GangingMaterialRefFold", "Val.Property.Name", ImpDetailResource.getValue("word.Fold"));
		// FinishSize and FinishAndFoldMargin each get a heading plus width and height sub-keys.
		// NumberUp gets two direction sub-keys, and FoldMargin gets four side sub-keys.
		rsrcMap.putValue("GangingMaterialRefFold", "Val.FinishSize", ImpDetailResource.getValue("word.Fold.FinishSize"));
		rsrcMap.putValue("GangingMaterialRefFold", "Val.FinishSize.x", ImpDetailResource.getValue("word.Width"));
		rsrcMap.putValue("GangingMaterialRefFold", "Val.FinishSize.y", ImpDetailResource.getValue("word.Height"));
		rsrcMap.putValue("GangingMaterialRefFold", "Val.FinishAndFoldMargin", ImpDetailResource.getValue("word.Fold.FinishAndMargin"));
		rsrcMap.putValue("GangingMaterialRefFold", "Val.FinishAndFoldMargin.x", ImpDetailResource.getValue("word.Width"));
		rsrcMap.putValue("GangingMaterialRefFold", "Val.FinishAndFoldMargin.y", ImpDetailResource.getValue("word.Height"));
		rsrcMap.putValue("GangingMaterialRefFold", "Val.NumberUp", ImpDetailResource.getValue("word.Fold.NumberUp"));
		rsrcMap.putValue("GangingMaterialRefFold", "Val.NumberUp.vartical", ImpDetailResource.getValue("word.Fold.NumberUp.Vartical"));
		rsrcMap.putValue("GangingMaterialRefFold", "Val.NumberUp.horizontal", ImpDetailResource.getValue("word.Fold.NumberUp.Horizontal"));
		rsrcMap.putValue("GangingMaterialRefFold", "Val.FoldMargin", ImpDetailResource.getValue("word.Fold.Margin"));
		rsrcMap.putValue("GangingMaterialRefFold", "Val.FoldMargin.left", ImpDetailResource.getValue("word.Left"));
		rsrcMap.putValue("GangingMaterialRefFold", "Val.FoldMargin.right", ImpDetailResource.getValue("word.Right"));
		rsrcMap.putValue("GangingMaterialRefFold", "Val.FoldMargin.top", ImpDetailResource.getValue("word.Top"));
		rsrcMap.putValue("GangingMaterialRefFold", "Val.FoldMargin.bottom", ImpDetailResource.getValue("word.Bottom"));
		// PlateInformation gets a heading plus plate-count and plate-name sub-keys.
		rsrcMap.putValue("GangingMaterialRefFold", "Val.PlateInformation", ImpDetailResource.getValue("word.Fold.PlateInformation"));
		rsrcMap.putValue("GangingMaterialRefFold", "Val.PlateInformation.platecount", ImpDetailResource.getValue("word.Fold.PlateCount"));
		rsrcMap.putValue("GangingMaterialRefFold", "Val.PlateInformation.platename", ImpDetailResource.getValue("word.Fold.PlateName"));

		// The Fold part's bleed side labels use word.Fold.Bleed keys, not the shared word.Left and
		// word.Right behind the shared Val.BleedLeft and Val.BleedRight.
		rsrcMap.putValue("Fold", "Val.BleedLeft", ImpDetailResource.getValue("word.Fold.Bleed.Left"));
		rsrcMap.putValue("Fold", "Val.BleedRight", ImpDetailResource.getValue("word.Fold.Bleed.Right"));
		rsrcMap.putValue("Fold", "Val.FoldCatalogName", ImpDetailResource.getValue("word.FoldCatalog"));
		rsrcMap.putValue("Fold", "Val.FoldType", ImpDetailResource.getValue("word.Fold.Type"));
		// Fold repeats the FoldMargin group with the same word keys as GangingMaterialRefFold,
		// stored separately under the Fold part name.
		rsrcMap.putValue("Fold", "Val.FoldMargin", ImpDetailResource.getValue("word.Fold.Margin")); 
		rsrcMap.putValue("Fold", "Val.FoldMargin.left", ImpDetailResource.getValue("word.Left")); 
		rsrcMap.putValue("Fold", "Val.FoldMargin.right", ImpDetailResource.getValue("word.Right")); 
		rsrcMap.putValue("Fold", "Val.FoldMargin.top", ImpDetailResource.getValue("word.Top")); 
		rsrcMap.putValue("Fold", "Val.FoldMargin.bottom", ImpDetailResource.getValue("word.Bottom"));
		rsrcMap.putValue("Fold", "Val.FoldBleedFlag", ImpDetailResource.getValue("word.Fold.FoldBleedFlag")); 
		// Val.BindingDirection takes word.BindingSide.
		rsrcMap.putValue("Fold", "Val.BindingDirection", ImpDetailResource.getValue("word.BindingSide"));
		rsrcMap.putValue("Fold", "Val.JogSide", ImpDetailResource.getValue("word.Fold.JogSide")); 
		rsrcMap.putValue("Fold", "Val.DefaultPageSize", ImpDetailResource.getValue("word.Fold.DefaultPageSize")); 
		rsrcMap.putValue("Fold", "Val.DefaultPageSize.x", ImpDetailResource.getValue("word.Width"));
		rsrcMap.putValue("Fold", "Val.DefaultPageSize.y", ImpDetailResource.getValue("word.Height"));
		// Val.OverPrint here uses word.Fold.OverPrint. PageBox stores word.WhiteTintUnderNeath
		// under the same key name, and the part name keeps them apart.
		rsrcMap.putValue("Fold", "Val.OverPrint", ImpDetailResource.getValue("word.Fold.OverPrint")); 
		// Val.DotGain starts with a capital D. ColorBar stores word.DotGain under Val.dotGain,
		// which is a different key.
		rsrcMap.putValue("Fold", "Val.DotGain", ImpDetailResource.getValue("word.DotGain")); 
	}
	
	
	/**
	 * 中堤情報 リソース定義
	 */
	private static void loadValueGutter(PartsResourceMap rsrcMap){
		
		// Every Gutter entry is per part. Many keys share one word key, so the Gap1 and Gap2
		// variants show identical labels and differ only by key.
		rsrcMap.putValue("Gutter", "Val.Type", ImpDetailResource.getValue("word.Gutter.Type")); // 種別(L) 
		rsrcMap.putValue("Gutter", "Val.Synchronization", ImpDetailResource.getValue("word.Gutter.Synchronization")); // 同期(S)
		
		//中堤間リンク
		rsrcMap.putValue("Gutter", "Val.LinkTo", ImpDetailResource.getValue("word.Gutter.Type")); // 種別(L)
		// Val.LinkTo takes the same word.Gutter.Type text as Val.Type, and Val.GapBlankWidth takes
		// word.Gutter.LinkTo.
		rsrcMap.putValue("Gutter", "Val.GapBlankWidth", ImpDetailResource.getValue("word.Gutter.LinkTo")); // 段組/見開紙面間の裁ち落とし幅(N)
		rsrcMap.putValue("Gutter", "Val.UsedGapBlankOverFold", ImpDetailResource.getValue("word.Gutter.GapBlankOverFoldWidth")); // 使用中の段組/見開紙面間の折りまたぎ幅
	
		//物理中堤
		//中堤幅1 
		rsrcMap.putValue("Gutter", "Val.Gap1SpineWidth", ImpDetailResource.getValue("word.Gutter.GapSpineWidth"));
		// Gap1 and Gap2 each have spine, milling and lap-width keys built from the same three
		// words.
		rsrcMap.putValue("Gutter", "Val.Gap1MillingWidth", ImpDetailResource.getValue("word.Gutter.GapMillingWidth"));
		rsrcMap.putValue("Gutter", "Val.UsedGap1OverFold", ImpDetailResource.getValue("word.Gutter.GapLapWidth"));
		//中堤幅2
		rsrcMap.putValue("Gutter", "Val.Gap2SpineWidth", ImpDetailResource.getValue("word.Gutter.GapSpineWidth"));
		rsrcMap.putValue("Gutter", "Val.Gap2MillingWidth", ImpDetailResource.getValue("word.Gutter.GapMillingWidth"));
		rsrcMap.putValue("Gutter", "Val.UsedGap2OverFold", ImpDetailResource.getValue("word.Gutter.GapLapWidth"));
		
		//物理中提プロパティ
		rsrcMap.putValue("Gutter", "Val.PropGapBleedWidth", ImpDetailResource.getValue("word.Gutter.GapBleedWidth"));		//中堤裁ち落とし幅(N)
		// The digit sits in different places across the Prop keys. PropGap1SpineWidth puts it
		// after Gap, while Prop1GapPageBottomWidth puts it after Prop, so callers must use these
		// exact strings.
		rsrcMap.putValue("Gutter", "Val.PropGap1SpineWidth", ImpDetailResource.getValue("word.Gutter.GapSpineWidth"));		//背幅(B)
		rsrcMap.putValue("Gutter", "Val.PropGap2SpineWidth", ImpDetailResource.getValue("word.Gutter.GapSpineWidth"));		//背幅(B)
		rsrcMap.putValue("Gutter", "Val.PropGap1MillingWidth", ImpDetailResource.getValue("word.Gutter.GapMillingWidth"));	//ミーリング幅(I)
		rsrcMap.putValue("Gutter", "Val.PropGap2MillingWidth", ImpDetailResource.getValue("word.Gutter.GapMillingWidth"));	//ミーリング幅(I)
		rsrcMap.putValue("Gutter", "Val.PropGapFaceWidth", ImpDetailResource.getValue("word.Gutter.GapFaceWidth"));			//面幅(C)
		rsrcMap.putValue("Gutter", "Val.PropGap1PageTopWidth", ImpDetailResource.getValue("word.Gutter.GapPageTopWidth"));	//ページ上余白(T)
		rsrcMap.putValue("Gutter", "Val.PropGap2PageTopWidth", ImpDetailResource.getValue("word.Gutter.GapPageTopWidth"));	//ページ上余白(T)
		rsrcMap.putValue("Gutter", "Val.Prop1GapPageBottomWidth", ImpDetailResource.getValue("word.Gutter.GapPageBottomWidth"));	//ページ下余白(T)
		rsrcMap.putValue("Gutter", "Val.Prop2GapPageBottomWidth", ImpDetailResource.getValue("word.Gutter.GapPageBottomWidth"));	//ページ下余白(T)
		rsrcMap.putValue("Gutter", "Val.Prop1GapPageLeftWidth", ImpDetailResource.getValue("word.Gutter.GapPageLeftWidth"));
		rsrcMap.putValue("Gutter", "Val.Prop2GapPageLeftWidth", ImpDetailResource.getValue("word.Gutter.GapPageLeftWidth"));
		rsrcMap.putValue("Gutter", "Val.Prop1GapPageRightWidth", ImpDetailResource.getValue("word.Gutter.GapPageRightWidth"));
		rsrcMap.putValue("Gutter", "Val.Prop2GapPageRightWidth", ImpDetailResource.getValue("word.Gutter.GapPageRightWidth"));
		// The four cut-width keys have no 1 or 2 variants, and each uses its own word key.
		rsrcMap.putValue("Gutter", "Val.PropCutTopWidth", ImpDetailResource.getValue("word.Gutter.GapCutTop"));
		rsrcMap.putValue("Gutter", "Val.PropCutBottomWidth", ImpDetailResource.getValue("word.Gutter.GapCutBottom"));
		rsrcMap.putValue("Gutter", "Val.PropCutLeftWidth", ImpDetailResource.getValue("word.Gutter.GapCutLeft"));
		rsrcMap.putValue("Gutter", "Val.PropCutRightWidth", ImpDetailResource.getValue("word.Gutter.GapCutRight"));
		
		
	}
	
	/**
	 * ページボックス情報
	 */
	private static void loadValuePageBox(PartsResourceMap rsrcMap){
		// PageBox has a name but no Val.Property.Name.Parts or ACTION_CREATE_CONTENTS entry,
		// unlike the part loaders from Plate through LayoutProhibitedArea.
		rsrcMap.putValue("PageBox", "Val.Property.Name", ImpDetailResource.getValue("word.PageBox"));
		rsrcMap.putValue("PageBox", "Val.Val.pageNumber", ImpDetailResource.getValue("word.Page")); 
		// Under PageBox, Val.OverPrint is labelled with word.WhiteTintUnderNeath, and the detail
		// key below uses the same word.
		rsrcMap.putValue("PageBox", "Val.OverPrint", ImpDetailResource.getValue("word.WhiteTintUnderNeath")); 	
		
		
		rsrcMap.putValue("PageBox", "Val.PartsDetail.OverPrint", ImpDetailResource.getValue("word.WhiteTintUnderNeath")); // 下地の白地色(U)	 	
		
		

	}
	
	private static void loadValueSpineMark(PartsResourceMap rsrcMap){

		
	}
	
	/**
	 * フォルダ
	 * @param rsrcMap
	 */
	private static void loadValueFolder(PartsResourceMap rsrcMap){
		// Folder stores only its name as a value. Its icons, including the Broken states, come
		// from loadIcon, while the folder actions and default name are shared entries.
		rsrcMap.putValue("Folder", "Val.Property.Name", ImpDetailResource.getValue("word.Folder"));
	}
	
	
	
	/**
	 * アイコンマップへの画像アイコン格納
	 * @param rsrcMap
	 */
	protected static void loadIcon(PartsResourceMap rsrcMap){
		
		// Unlike private loaders, loadIcon is protected, so code in the same package can call it
		// on a map. PropEdit is the only icon stored with the two-argument putIcon, without a part
		// name.
		rsrcMap.putIcon("PropEdit", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_PROPEDIT));
		
		// 配置パーツ単体の画像アイコン
		rsrcMap.putIcon("Plate", "Enabled", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_PLATE_16));
		// Each part icon is keyed by part name, state and level. GENERAL always pairs with a _16
		// constant and SENIOR with the matching _26 constant. Parts such as Fold, Gutter and
		// PageBox get no icons here.
		rsrcMap.putIcon("Plate", "Enabled", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_PLATE_26));
		rsrcMap.putIcon("Plate", "Disabed", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_PLATE_DISABLE_16));
		rsrcMap.putIcon("Plate", "Disabed", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_PLATE_DISABLE_26));
		
		// Plate, Paper, RegisterMark, AccessoryMark, Information and Comment get only the Enabled
		// and Disabed states, four icons each.
		rsrcMap.putIcon("Paper", "Enabled", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_PAPER_16));
		rsrcMap.putIcon("Paper", "Enabled", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_PAPER_26));
		rsrcMap.putIcon("Paper", "Disabed", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_PAPER_DISABLE_16));
		rsrcMap.putIcon("Paper", "Disabed", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_PAPER_DISABLE_26));
		
		rsrcMap.putIcon("RegisterMark", "Enabled", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_REGISTERMARK_16));
		rsrcMap.putIcon("RegisterMark", "Enabled", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_REGISTERMARK_26));
		rsrcMap.putIcon("RegisterMark", "Disabed", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_REGISTERMARK_DISABLE_16));
		rsrcMap.putIcon("RegisterMark", "Disabed", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_REGISTERMARK_DISABLE_26));
		
		rsrcMap.putIcon("ColorBar", "Enabled", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_COLORBAR_16));
		rsrcMap.putIcon("ColorBar", "Enabled", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_COLORBAR_26));
		rsrcMap.putIcon("ColorBar", "Disabed", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_COLORBAR_DISABLE_16));
		rsrcMap.putIcon("ColorBar", "Disabed", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_COLORBAR_DISABLE_26));
		// ColorBar adds MultiEnabled and MultiDisabed states backed by the MLT constants, eight
		// icons in all.
		rsrcMap.putIcon("ColorBar", "MultiEnabled", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_COLORBAR_MLT_16));
		rsrcMap.putIcon("ColorBar", "MultiEnabled", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_COLORBAR_MLT_26));
		rsrcMap.putIcon("ColorBar", "MultiDisabed", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_COLORBAR_MLT_DISABLE_16));
		rsrcMap.putIcon("ColorBar", "MultiDisabed", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_COLORBAR_MLT_DISABLE_26));
		
		rsrcMap.putIcon("Accessory", "Enabled", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_ACCESSORY_16));
		rsrcMap.putIcon("Accessory", "Enabled", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_ACCESSORY_26));
		rsrcMap.putIcon("Accessory", "Disabed", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_ACCESSORY_DISABLE_16));
		rsrcMap.putIcon("Accessory", "Disabed", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_ACCESSORY_DISABLE_26));
		// Accessory also gets the four Multi icons, while AccessoryMark gets only the basic four.
		rsrcMap.putIcon("Accessory", "MultiEnabled", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_ACCESSORY_MLT_16));
		rsrcMap.putIcon("Accessory", "MultiEnabled", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_ACCESSORY_MLT_26));
		rsrcMap.putIcon("Accessory", "MultiDisabed", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_ACCESSORY_MLT_DISABLE_16));
		rsrcMap.putIcon("Accessory", "MultiDisabed", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_ACCESSORY_MLT_DISABLE_26));
		
		rsrcMap.putIcon("AccessoryMark", "Enabled", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_SIMPLEACCESSORY_16));
		rsrcMap.putIcon("AccessoryMark", "Enabled", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_SIMPLEACCESSORY_26));
		rsrcMap.putIcon("AccessoryMark", "Disabed", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_SIMPLEACCESSORY_DISABLE_16));
		rsrcMap.putIcon("AccessoryMark", "Disabed", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_SIMPLEACCESSORY_DISABLE_26));
		
		rsrcMap.putIcon("Information", "Enabled", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_INFORMATION_16));
		rsrcMap.putIcon("Information", "Enabled", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_INFORMATION_26));
		rsrcMap.putIcon("Information", "Disabed", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_INFORMATION_DISABLE_16));
		rsrcMap.putIcon("Information", "Disabed", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_INFORMATION_DISABLE_26));
		
		rsrcMap.putIcon("Comment", "Enabled", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_COMMENT_16));
		rsrcMap.putIcon("Comment", "Enabled", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_COMMENT_26));
		rsrcMap.putIcon("Comment", "Disabed", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_COMMENT_DISABLE_16));
		rsrcMap.putIcon("Comment", "Disabed", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_COMMENT_DISABLE_26));
		
		rsrcMap.putIcon("Folder", "Enabled", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_FOLDER_16));
		rsrcMap.putIcon("Folder", "Enabled", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_FOLDER_26));
		// Folder's disabled icons use constants ending in DISABLED_16 and DISABLED_26, where the
		// other parts' constants end in DISABLE_16 and DISABLE_26.
		rsrcMap.putIcon("Folder", "Disabed", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_FOLDER_DISABLED_16));
		rsrcMap.putIcon("Folder", "Disabed", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_FOLDER_DISABLED_26));
		
		// Folder has no Multi states. Instead it adds BrokenEnabled and BrokenDisabed from the
		// FOLDERBROKEN constants, eight icons in all.
		rsrcMap.putIcon("Folder", "BrokenEnabled", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_FOLDERBROKEN_16));
		rsrcMap.putIcon("Folder", "BrokenEnabled", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_FOLDERBROKEN_26));
		rsrcMap.putIcon("Folder", "BrokenDisabed", "GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_FOLDERBROKEN_DISABLED_16));
		rsrcMap.putIcon("Folder", "BrokenDisabed", "SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_FOLDERBROKEN_DISABLED_26));

		
	}

  
}
