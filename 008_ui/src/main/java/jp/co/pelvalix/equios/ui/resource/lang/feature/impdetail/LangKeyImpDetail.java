/*
 * Declares the string keys for this feature's language resource, and RESOURCE_PATH gives the
 * location of the resource file that holds their texts. The keys share a few prefixes: "word." for
 * labels and menu entries, "item." for numbered choices in a group, "title." for dialog titles,
 * and "msg.inf." or "msg.err." for messages, some of whose texts carry {0}-style slots. Because
 * the interface extends LangKeyCommon, anything that implements or references it also sees the
 * common keys. Fields of an interface are implicitly public, static and final, so the mixed
 * modifiers ("static final", "final static" or none) all declare the same kind of constant. Each
 * value is a compile-time constant that Java inlines into the classes that use it, so a changed
 * value reaches those classes only when they are recompiled.
 */
package jp.co.pelvalix.equios.ui.resource.lang.feature.impdetail;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * 細分PJ用の言語キー集。<br>
 */
public interface LangKeyImpDetail extends LangKeyCommon {
	/** リソースパス */
	static final String RESOURCE_PATH = "/feature/impdetail/impdetail.res";

	/** 「裏面ページが設定されています」 */
	static final String WORD_BACKSETTING = "word.BackSetting";

	/** 基準折り方法 */
	static final String WORD_REFFOLD = "word.RefFold";

	/** 基本点タイプ */
	static final String WORD_BASEPTTYPE = "word.BasePtType";

	/** 親基本点タイプ */
	static final String WORD_PARENTBASEPTTYPE = "word.ParentBasePtType";

	/** 親オブジェクトタイプ */
	static final String WORD_PARENTOBJECTTYPE = "word.ParentObjectType";

	/** グリッパー方向 */
	static final String WORD_GRIPPER_DIRECTION = "word.Gripper.Direction";

	/** グリッパー余白 */
	static final String WORD_GRIPPER_MARGIN = "word.Gripper.Margin";

	/** ブリード幅(X) */
	static final String WORD_BLEEDWIDTH_X = "word.BleedWidth.X";

	/** ブリード幅(Y) */
	static final String WORD_BLEEDWIDTH_Y = "word.BleedWidth.Y";

	/** SpreadMargin */
	static final String WORD_SPREADMARGIN = "word.SpreadMargin";

	/** ミラー設定 */
	static final String WORD_SETMIRROR = "word.SetMirror";

	/** Mirror */
	static final String WORD_MIRROR = "word.Mirror";

	/** Mirror Axis */
	static final String WORD_MIRRORAXIS = "word.MirrorAxis";

	/** RGMタイプ */
	static final String WORD_RGMTYPE = "word.RgmType";

	/** AutoClip */
	static final String WORD_AUTOCLIP = "word.AutoClip";

	/** Auto Clip Width */
	static final String WORD_AUTOCLIPWIDTH = "word.AutoClipWidth";

	/** 基準折り方法 */
	static final String WORD_GANGINGMATERIALREFFOLD = "word.GangingMaterialRefFold";

	/** 折り面 */
	static final String WORD_FOLD_SIDE = "word.Fold.Side";

	/** 表面 */
	static final String WORD_FOLD_SIDE_FRONT = "word.Fold.Side.Front";

	/** 裏面 */
	static final String WORD_FOLD_SIDE_BACK = "word.Fold.Side.Back";

	/** 折り方向 */
	static final String WORD_FOLD_DIRECTION = "word.Fold.Direction";

	/** 左 */
	static final String WORD_FOLD_BLEED_LEFT = "word.Fold.Bleed.Left";

	/** 右 */
	static final String WORD_FOLD_BLEED_RIGHT = "word.Fold.Bleed.Right";

	/** 上 */
	static final String WORD_FOLD_BLEED_TOP = "word.Fold.Bleed.Top";

	/** 下 */
	static final String WORD_FOLD_BLEED_BOTTOM = "word.Fold.Bleed.Bottom";

	/** 折類 */
	static final String WORD_FOLD_TYPE = "word.Fold.Type";

	/** 仕上がり */
	static final String WORD_FOLD_FINISHSIZE = "word.Fold.FinishSize";

	/** マージン */
	static final String WORD_FOLD_MARGIN = "word.Fold.Margin";

	/** 仕上がり+マージン */
	static final String WORD_FOLD_FINISHANDMARGIN = "word.Fold.FinishAndMargin";

	/** 面付(全体) */
	static final String WORD_FOLD_NUMBERUP = "word.Fold.NumberUp";

	/** 面付(縦) */
	static final String WORD_FOLD_NUMBERUP_VARTICAL = "word.Fold.NumberUp.Vartical";

	/** 面付(横) */
	static final String WORD_FOLD_NUMBERUP_HORIZONTAL = "word.Fold.NumberUp.Horizontal";

	/** ＜展開用刷版情報＞ */
	static final String WORD_FOLD_PLATEINFORMATION = "word.Fold.PlateInformation";

	/** 刷版数 */
	static final String WORD_FOLD_PLATECOUNT = "word.Fold.PlateCount";

	/** 刷版名称 */
	static final String WORD_FOLD_PLATENAME = "word.Fold.PlateName";

	/** マージン（ページ毎） */
	static final String WORD_FOLD_MARGINFLAG = "word.Fold.MarginFlag";

	/** 折りブリード（ページ毎） */
	static final String WORD_FOLD_FOLDBLEEDFLAG = "word.Fold.FoldBleedFlag";

	/** シグネチャIndex */
	static final String WORD_FOLD_SIGNATUREINDEX = "word.Fold.SignatureIndex";

	/** シートのIndex */
	static final String WORD_FOLD_SHEETINDEX = "word.Fold.SheetIndex";

	/** ページサイズ */
	static final String WORD_FOLD_DEFAULTPAGESIZE = "word.Fold.DefaultPageSize";

	/** 表裏重ね */
	static final String WORD_FOLD_OVERPRINT = "word.Fold.OverPrint";

	/** 種類 */
	static final String WORD_GUTTER_TYPE = "word.Gutter.Type";

	/** 同期 */
	static final String WORD_GUTTER_SYNCHRONIZATION = "word.Gutter.Synchronization";

	/** 連動先 */
	static final String WORD_GUTTER_LINKTO = "word.Gutter.LinkTo";

	/** 背連動 */
	static final String WORD_GUTTER_LINKTOSPINE = "word.Gutter.LinkToSpine";

	/** 小口連動 */
	static final String WORD_GUTTER_LINKTOFACE = "word.Gutter.LinkToFace";

	/** 天連動 */
	static final String WORD_GUTTER_LINKTOHEAD = "word.Gutter.LinkToHead";

	/** 地連動 */
	static final String WORD_GUTTER_LINKTOFOOT = "word.Gutter.LinkToFoot";

	/** ブリード幅 */
	static final String WORD_GUTTER_GAPBLEEDWIDTH = "word.Gutter.GapBleedWidth";

	/** 溝加工幅 */
	static final String WORD_GUTTER_GAPMILLINGWIDTH = "word.Gutter.GapMillingWidth";

	/** 小口幅 */
	static final String WORD_GUTTER_GAPFACEWIDTH = "word.Gutter.GapFaceWidth";

	/** ページ上端幅 */
	static final String WORD_GUTTER_GAPPAGETOPWIDTH = "word.Gutter.GapPageTopWidth";

	/** ページ下端幅 */
	static final String WORD_GUTTER_GAPPAGEBOTTOMWIDTH = "word.Gutter.GapPageBottomWidth";

	/** ページ左端幅 */
	static final String WORD_GUTTER_GAPPAGELEFTWIDTH = "word.Gutter.GapPageLeftWidth";

	/** ページ右端幅 */
	static final String WORD_GUTTER_GAPPAGERIGHTWIDTH = "word.Gutter.GapPageRightWidth";

	/** 折り左 */
	static final String WORD_GUTTER_GAPFOLDLEFT = "word.Gutter.GapFoldLeft";

	/** 折り右 */
	static final String WORD_GUTTER_GAPFOLDRIGHT = "word.Gutter.GapFoldRight";

	/** 折り上 */
	static final String WORD_GUTTER_GAPFOLDTOP = "word.Gutter.GapFoldTop";

	/** 折り下 */
	static final String WORD_GUTTER_GAPFOLDBOTTOM = "word.Gutter.GapFoldBottom";

	/** カット左 */
	static final String WORD_GUTTER_GAPCUTLEFT = "word.Gutter.GapCutLeft";

	/** カット右 */
	static final String WORD_GUTTER_GAPCUTRIGHT = "word.Gutter.GapCutRight";

	/** カット上 */
	static final String WORD_GUTTER_GAPCUTTOP = "word.Gutter.GapCutTop";

	/** カット下 */
	static final String WORD_GUTTER_GAPCUTBOTTOM = "word.Gutter.GapCutBottom";

	/* ＜折り付け領域＞ */
	static final String WORD_FOLDLAYOUTAREA = "word.FoldLayoutArea";

	/* 基本点 */
	static final String WORD_FOLDLAYOUTAREA_BASEPT = "word.FoldLayoutArea.BasePt";

	/* 基準点からの相対座標 */
	static final String WORD_FOLDLAYOUTAREA_BASEOFFSET = "word.FoldLayoutArea.BaseOffset";

	/** シグネチャ */
	static final String WORD_SIGNATURE = "word.Signature";

	/** 特色 */
	static final String WORD_SPOTCOLOR = "word.SpotColor";

	/** オブジェクトツリー */
	static final String WORD_WINDOW_OBJECTTREE = "word.Window.ObjectTree";

	/** レイアウト */
	static final String WORD_WINDOW_LAYOUT = "word.Window.Layout";

	/** アンカ */
	static final String WORD_WINDOW_ANCHOR = "word.Window.Anchor";

	/** 部品リスト */
	static final String WORD_WINDOW_PARTSLIST = "word.Window.PartsList";

	/** プロパティ */
	static final String WORD_WINDOW_PROPERTY = "word.Window.Property";

	/** 生成 */
	static final String WORD_CREATE = "word.Create";

	/** 新規作成 */
	static final String WORD_CREATENEW = "word.CreateNew";

	/** 部品作成 */
	static final String WORD_CREATEPARTS = "word.CreateParts";

	/** 参照選択 */
	static final String WORD_REFSELECTION = "word.RefSelection";

	/** 主選択 */
	static final String WORD_PRIMARYSELECTION = "word.PrimarySelection";

	/** 副選択 */
	static final String WORD_SECONDARYSELECTION = "word.SecondarySelection";

	/** 透かし */
	static final String WORD_TRANSPARENT = "word.Transparent";

	/** プレビュー */
	static final String WORD_PREVIEW = "word.Preview";

	/** 選択オブジェクト */
	static final String WORD_SELECTOBJECT = "word.SelectObject";

	/** レイアウト元オブジェクト */
	static final String WORD_LAYOUTORIGINOBJECT = "word.LayoutOriginObject";

	/** 連動 */
	static final String WORD_LINK = "word.Link";

	/** 移動 */
	static final String WORD_MOVE = "word.Move";

	/** 無効領域除外 */
	static final String WORD_EXCLUDEINVALIDAREA = "word.ExcludeInvalidArea";

	/** 裏面更新 */
	static final String WORD_UPDATEBACKSURFACE = "word.UpdateBackSurface";

	/** 用紙グリッパー反転 */
	static final String WORD_INVERTPAPERGRIPPER = "word.InvertPaperGripper";

	/** 横間隔 */
	static final String WORD_HORIZONTALSPACE = "word.HorizontalSpace";

	/** 横段 */
	static final String WORD_HORIZONTALSTEP = "word.HorizontalStep";

	/** 縦間隔 */
	static final String WORD_VERTICALSPACE = "word.VerticalSpace";

	/** 縦段 */
	static final String WORD_VERTICALSTEP = "word.VerticalStep";

	/** 刷版差替 */
	static final String WORD_REPLACEPLATE = "word.ReplacePlate";

	/** 用紙差替 */
	static final String WORD_REPLACEPAPER = "word.ReplacePaper";

	/** 回転 */
	static final String WORD_ROTATE = "word.Rotate";

	/** 左に90度回転 */
	static final String WORD_ROTATE_TURNLEFT = "word.Rotate.TurnLeft";

	/** 右に90度回転 */
	static final String WORD_ROTATE_TURNRIGHT = "word.Rotate.TurnRight";

	/** 上下反転 */
	static final String WORD_ROTATE_INVERSION = "word.Rotate.Inversion";

	/** リンク参照 */
	static final String WORD_LINKREFOBJECT = "word.LinkRefObject";

	/** 距離 */
	static final String WORD_DISTANCE = "word.Distance";

	/** 表面 */
	static final String WORD_FRONTSURFACE = "word.FrontSurface";

	/** 裏面 */
	static final String WORD_BACKSURFACE = "word.BackSurface";

	/* ＜レイヤー＞ */
	/* 刷版 */
	static final String WORD_LAYER_TOP_PLATE = "word.Layer.Top.Plate";

	/* 用紙 */
	static final String WORD_LAYER_TOP_PAPER = "word.Layer.Top.Paper";

	/* 仕上がり枠 */
	static final String WORD_LAYER_TOP_FINISH = "word.Layer.Top.Finish";

	/* 折り */
	static final String WORD_LAYER_FOLD = "word.Layer.Fold";

	/* 断裁仕上がり枠 */
	static final String WORD_LAYER_BOTTOM_FINISH = "word.Layer.Bottom.Finish";

	/* 断裁用紙 */
	static final String WORD_LAYER_BOTTOM_PAPER = "word.Layer.Bottom.Paper";

	/* 断裁刷版 */
	static final String WORD_LAYER_BOTTOM_PLATE = "word.Layer.Bottom.Plate";

	/** カーソル位置 */
	static final String WORD_CURSORPOSITION = "word.CursorPosition";

	/** 計測情報 */
	static final String WORD_MEASUREINFORMATION = "word.MeasureInformation";

	/** 折付領域設定 有効/無効 */
	static final String WORD_FOLDLAYOUTAREADIALOG_ENABLE = "word.FoldLayoutAreaDialog.Enable";
	/**
	 * Disabled counterpart of WORD_FOLDLAYOUTAREADIALOG_ENABLE, covered by the shared 有効/無効
	 * Javadoc above that constant. The two keys differ only in their last segment, "Enable"
	 * against "Disable". Lookups match on the string value, not on the constant name, so the
	 * suffix must stay exactly as the resource file spells it.
	 */
	static final String WORD_FOLDLAYOUTAREADIALOG_DISABLE = "word.FoldLayoutAreaDialog.Disable";

	/** 基準点からの相対座標(区画毎Offset) */
	static final String WORD_FOLDLAYOUTAREA_FOLDOFFSET = "word.FoldLayoutArea.FoldOffset";

	/** ＜配置禁則領域＞ */
	static final String WORD_LAYOUTPROHIBITEDAREA = "word.LayoutProhibitedArea";

	/** 禁則エリア設定 */
	static final String WORD_LAYOUTPROHIBITEDAREA_SETENABLE = "word.LayoutProhibitedArea.SetEnable";

	/** プリセット */
	static final String WORD_LAYOUTPROHIBITEDAREA_SETPRESET = "word.LayoutProhibitedArea.SetPreset";

	/** 全体レイアウト枠 */
	static final String WORD_LAYOUTALL = "word.LayoutAll";

	/** レイアウトプレビュー */
	static final String WORD_LAYOUTPREVIEW = "word.LayoutPreview";

	/** レイアウト基準点枠 */
	static final String WORD_LAYOUTPOINT = "word.LayoutPoint";

	/** 配置変更 */
	static final String WORD_CHANGELAYOUT = "word.ChangeLayout";

	/** ファイル履歴無し */
	static final String WORD_NOFILEHISTORYS = "word.NoFileHistorys";

	/** 最前面 */
	static final String WORD_TOPLAYER = "word.TopLayer";

	/** 最背面 */
	static final String WORD_BOTTOMLAYER = "word.BottomLayer";

	/** 挿入設定 */
	static final String WORD_SETINSERT = "word.SetInsert";

	/** 単位設定 */
	static final String WORD_SETUNIT = "word.SetUnit";

	/** リンク展開条件 */
	static final String WORD_LINKCONDITION = "word.LinkCondition";

	/** リスト */
	static final String WORD_LISTTYPE_LIST = "word.ListType.List";

	/** 詳細 */
	static final String WORD_LISTTYPE_DETAIL = "word.ListType.Detail";

	/** 表示切替 */
	static final String WORD_VIEWDIALOG = "word.ViewDialog";

	/** メインタイトル */
	static final String WORD_MAINTITLE = "word.MainTitle";

	/** 標準 */
	static final String WORD_BASE = "word.Base";

	/** 範囲(From-To) */
	static final String WORD_FROMTO = "word.FromTo";

	//--------------------
	// アイテム
	//--------------------

	/** 作業スタイル */
	// 用紙指定
	static final String ITEM_WORKSTYLE_0 = "item.WorkStyle_0";
	// 打抜用抜型指定
	static final String ITEM_WORKSTYLE_1 = "item.WorkStyle_1";
	// 下版指定
	static final String ITEM_WORKSTYLE_2 = "item.WorkStyle_2";
	// 下版指定(基本点・基準点固定)
	static final String ITEM_WORKSTYLE_3 = "item.WorkStyle_3";
	// 折り中綴じ指定
	static final String ITEM_WORKSTYLE_4 = "item.WorkStyle_4";
	// 折加工指定
	static final String ITEM_WORKSTYLE_5 = "item.WorkStyle_5";
	// 折い指定
	static final String ITEM_WORKSTYLE_6 = "item.WorkStyle_6";
	// 非展開用刷版指定
	static final String ITEM_WORKSTYLE_7 = "item.WorkStyle_7";

	/** レイアウト元オブジェクト */
	// 下版指定へ
	static final String ITEM_LAYOUTORIGINOBJECT_0 = "item.LayoutOriginObject_0";
	// 下版指定（基本点・基準点固定）へ
	static final String ITEM_LAYOUTORIGINOBJECT_1 = "item.LayoutOriginObject_1";
	// 折り加工指定へ
	static final String ITEM_LAYOUTORIGINOBJECT_2 = "item.LayoutOriginObject_2";
	// 折い指定へ
	static final String ITEM_LAYOUTORIGINOBJECT_3 = "item.LayoutOriginObject_3";

	/** 連動 */
	static final String ITEM_LINK_0 = "item.Link_0";
	/**
	 * Second choice of the 連動 group, after ITEM_LINK_0. Like the other "item." groups, the suffix
	 * counts up from zero with no gaps. Unlike most groups, no per-choice comment says which text
	 * each index stands for, so the resource file is the only place that shows it.
	 */
	static final String ITEM_LINK_1 = "item.Link_1";

	/** 移動 */
	static final String ITEM_MOVE_0 = "item.Move_0";
	/**
	 * Second choice of the 移動 group, after ITEM_MOVE_0, numbered from zero in the same way as
	 * ITEM_LINK_0 and ITEM_LINK_1. Any new choice for this group would take suffix _2 to keep the
	 * run without gaps.
	 */
	static final String ITEM_MOVE_1 = "item.Move_1";

	/** 基本点/基準点 */
	// なし
	static final String ITEM_ORIGIN_0 = "item.Origin_0";
	// 左上
	static final String ITEM_ORIGIN_1 = "item.Origin_1";
	// 左下
	static final String ITEM_ORIGIN_2 = "item.Origin_2";
	// 右上
	static final String ITEM_ORIGIN_3 = "item.Origin_3";
	// 右下
	static final String ITEM_ORIGIN_4 = "item.Origin_4";
	// 天左
	static final String ITEM_ORIGIN_5 = "item.Origin_5";
	// 天右
	static final String ITEM_ORIGIN_6 = "item.Origin_6";
	// 地左
	static final String ITEM_ORIGIN_7 = "item.Origin_7";
	// 地右
	static final String ITEM_ORIGIN_8 = "item.Origin_8";

	/** グリッパージャンプ */
	// グリッパー除外なし
	static final String ITEM_EXCLUDEGRIPPER_0 = "item.ExcludeGripper_0";
	// グリッパー除外する
	static final String ITEM_EXCLUDEGRIPPER_1 = "item.ExcludeGripper_1";

	/** 無効領域除外 */
	// 無効領域除外なし
	static final String ITEM_EXCLUDEINVALIDAREA_0 = "item.ExcludeInvalidArea_0";
	// 無効領域除外する
	static final String ITEM_EXCLUDEINVALIDAREA_1 = "item.ExcludeInvalidArea_1";

	/** 表面/裏面/裏白部分/表裏重ね */
	// 表面重ね
	static final String ITEM_OVERPRINT_0 = "item.OverPrint_0";
	// 裏面重ね
	static final String ITEM_OVERPRINT_1 = "item.OverPrint_1";

	/** AutoClip */
	// OFF
	static final String ITEM_AUTOCLIP_0 = "item.AutoClip_0";
	// ON
	static final String ITEM_AUTOCLIP_1 = "item.AutoClip_1";

	/** Mirror */
	// OFF
	static final String ITEM_MIRROR_0 = "item.Mirror_0";
	// ON
	static final String ITEM_MIRROR_1 = "item.Mirror_1";

	/** Mirror Axis */
	// X Axis
	static final String ITEM_MIRRORAXIS_0 = "item.MirrorAxis_0";
	// Y Axis
	static final String ITEM_MIRRORAXIS_1 = "item.MirrorAxis_1";

	/** 特色 */
	// プロセス
	static final String ITEM_SPOTCOLOR_0 = "item.SpotColor_0";
	// 特色
	static final String ITEM_SPOTCOLOR_1 = "item.SpotColor_1";

	/** ドットゲイン */
	// 適用しない
	static final String ITEM_DOTGAIN_0 = "item.DotGain_0";
	// 適用する
	static final String ITEM_DOTGAIN_1 = "item.DotGain_1";

	/* レジスターマークの種類 */
	// 2点1対(Type1)
	static final String ITEM_REGISTERMARKTYPE_0 = "item.RegisterMarkType_0";
	// 2点1対(Type2)
	static final String ITEM_REGISTERMARKTYPE_1 = "item.RegisterMarkType_1";
	// 2点1対(Type3)
	static final String ITEM_REGISTERMARKTYPE_2 = "item.RegisterMarkType_2";
	// 4点1対
	static final String ITEM_REGISTERMARKTYPE_3 = "item.RegisterMarkType_3";
	// なし
	static final String ITEM_REGISTERMARKTYPE_4 = "item.RegisterMarkType_4";

	/* 用紙/刷版の種類 */
	// 枚葉
	static final String ITEM_PAPERTYPE_0 = "item.PaperType_0";
	// 巻取りTOP
	static final String ITEM_PAPERTYPE_1 = "item.PaperType_1";
	// 巻取りBOTTOM
	static final String ITEM_PAPERTYPE_2 = "item.PaperType_2";

	/* 用紙/刷版の機械進行方向 */
	// 右
	static final String ITEM_PAPERDIRECTION_0 = "item.PaperDirection_0";
	// 左
	static final String ITEM_PAPERDIRECTION_1 = "item.PaperDirection_1";

	/* 折り面 */
	// 片面
	static final String ITEM_FOLDSIDE_0 = "item.FoldSide_0";
	// 両面
	static final String ITEM_FOLDSIDE_1 = "item.FoldSide_1";

	/* 折り方向 */
	// 正
	static final String ITEM_FOLDDIRECTION_0 = "item.FoldDirection_0";
	// 逆
	static final String ITEM_FOLDDIRECTION_1 = "item.FoldDirection_1";

	/* 折類 */
	// なし
	static final String ITEM_FOLDTYPE_0 = "item.FoldType_0";
	// 2✕1(仕上がり枠の基本点の角度を指定します)
	static final String ITEM_FOLDTYPE_1 = "item.FoldType_1";

	/* マージンの指定範囲 */
	// マージン+外マージン
	static final String ITEM_FOLDMARGINSELECTIONTYPE_0 = "item.FoldMarginSelectionType_0";
	// マージンのみ
	static final String ITEM_FOLDMARGINSELECTIONTYPE_1 = "item.FoldMarginSelectionType_1";

	/* 折りブリードの指定範囲 */
	// 上下左右
	static final String ITEM_FOLDBLEEDSELECTIONTYPE_0 = "item.FoldBleedSelectionType_0";
	// 左右
	static final String ITEM_FOLDBLEEDSELECTIONTYPE_1 = "item.FoldBleedSelectionType_1";

	/* 綴じ方向 */
	// 左綴じ
	static final String ITEM_BINDINGDIRECTION_0 = "item.BindingDirection_0";
	// 右綴じ
	static final String ITEM_BINDINGDIRECTION_1 = "item.BindingDirection_1";
	// 上綴じ
	static final String ITEM_BINDINGDIRECTION_2 = "item.BindingDirection_2";
	// 下綴じ
	static final String ITEM_BINDINGDIRECTION_3 = "item.BindingDirection_3";

	/* グリッパー方向 */
	static final String ITEM_GRIPPERDIRECTION = "item.GripperDirection";

	/* グリッパー方向 */
	// 地
	static final String ITEM_GRIPPERDIRECTION_0 = "item.GripperDirection_0";
	// 天
	static final String ITEM_GRIPPERDIRECTION_1 = "item.GripperDirection_1";
	// 左
	static final String ITEM_GRIPPERDIRECTION_2 = "item.GripperDirection_2";
	// 右
	static final String ITEM_GRIPPERDIRECTION_3 = "item.GripperDirection_3";

	/* ジョグ側 */
	// 利用しない
	static final String ITEM_JOGSIDE_0 = "item.JogSide_0";
	// 製本済
	static final String ITEM_JOGSIDE_1 = "item.JogSide_1";
	// 前付
	static final String ITEM_JOGSIDE_2 = "item.JogSide_2";
	// 見返
	static final String ITEM_JOGSIDE_3 = "item.JogSide_3";

	/* 種類 */
	// なし
	static final String ITEM_GUTTERTYPE_0 = "item.GutterType_0";
	// 中綴じ
	static final String ITEM_GUTTERTYPE_1 = "item.GutterType_1";
	// 無線
	static final String ITEM_GUTTERTYPE_2 = "item.GutterType_2";

	/* 同期 */
	// 同期しない
	static final String ITEM_GUTTERSYNCHRONIZATION_0 = "item.GutterSynchronization_0";
	// 同期する
	static final String ITEM_GUTTERSYNCHRONIZATION_1 = "item.GutterSynchronization_1";

	/* 連動先 */
	// なし
	static final String ITEM_GUTTERLINKTO_0 = "item.GutterLinkTo_0";
	// 中綴じ
	static final String ITEM_GUTTERLINKTO_1 = "item.GutterLinkTo_1";
	// 無線
	static final String ITEM_GUTTERLINKTO_2 = "item.GutterLinkTo_2";
	// 中綴＋無線
	static final String ITEM_GUTTERLINKTO_3 = "item.GutterLinkTo_3";

	/* 透かし */
	// なし
	static final String ITEM_TRANSPARENT_0 = "item.Transparent_0";
	// ON(僅かな違い)
	static final String ITEM_TRANSPARENT_1 = "item.Transparent_1";
	// ON(小さな違い)
	static final String ITEM_TRANSPARENT_2 = "item.Transparent_2";
	// ON(微妙な違い)
	static final String ITEM_TRANSPARENT_3 = "item.Transparent_3";
	// ON(相当な違い)
	static final String ITEM_TRANSPARENT_4 = "item.Transparent_4";
	// ON(とても大きな違い)
	static final String ITEM_TRANSPARENT_5 = "item.Transparent_5";
	// ON(全体を通じた透かし)
	static final String ITEM_TRANSPARENT_6 = "item.Transparent_6";
	// ON(全ての情報)
	static final String ITEM_TRANSPARENT_7 = "item.Transparent_7";
	// ON(二度出し)
	static final String ITEM_TRANSPARENT_8 = "item.Transparent_8";
	// OFF
	static final String ITEM_TRANSPARENT_9 = "item.Transparent_9";

	//--------------------
	// メニュー
	//--------------------
	// ファイル
	static final String WORD_MENU_FILE = "word.Menu.File";
	// クリエイトスタイルの選択
	static final String WORD_MENU_SELECTSTYLE = "word.Menu.SelectStyle";
	// 新規作成
	static final String WORD_MENU_NEW = "word.Menu.New";
	// 開く
	static final String WORD_MENU_OPEN = "word.Menu.Open";
	// 閉じる
	static final String WORD_MENU_CLOSE = "word.Menu.Close";
	// 上書き保存
	static final String WORD_MENU_OVERWRITESAVE = "word.Menu.OverwriteSave";
	// 名前をつけて保存
	static final String WORD_MENU_SAVEAS = "word.Menu.SaveAs";
	// 裏面更新
	static final String WORD_MENU_UPDATEBACK = "word.Menu.UpdateBack";
	// 終了
	static final String WORD_MENU_EXIT = "word.Menu.Exit";

	// 編集
	static final String WORD_MENU_EDIT = "word.Menu.Edit";
	// 戻す
	static final String WORD_MENU_UNDO = "word.Menu.Undo";
	// やり直し
	static final String WORD_MENU_REDO = "word.Menu.Redo";
	// 切り取り
	static final String WORD_MENU_CUT = "word.Menu.Cut";
	// コピー
	static final String WORD_MENU_COPY = "word.Menu.Copy";
	// 貼り付け
	static final String WORD_MENU_PASTE = "word.Menu.Paste";
	// 移動
	static final String WORD_MENU_MOVE = "word.Menu.Move";
	// 回転
	static final String WORD_MENU_ROTATE = "word.Menu.Rotate";
	// 左に回転
	static final String WORD_MENU_TURNLEFT = "word.Menu.TurnLeft";
	// 右に回転
	static final String WORD_MENU_TURNRIGHT = "word.Menu.TurnRight";
	// 上下反転
	static final String WORD_MENU_INVERSION = "word.Menu.Inversion";
	// 全て選択
	static final String WORD_MENU_SELECTALL = "word.Menu.SelectAll";

	// 表示
	static final String WORD_MENU_VIEW = "word.Menu.View";
	// カーソル選択
	static final String WORD_MENU_SELECTCURSOR = "word.Menu.SelectCursor";
	// グラブ
	static final String WORD_MENU_GRUB = "word.Menu.Grub";
	// ズームイン
	static final String WORD_MENU_ZOOMIN = "word.Menu.ZoomIn";
	// ズームアウト
	static final String WORD_MENU_ZOOMOUT = "word.Menu.ZoomOut";
	// 全体表示
	static final String WORD_MENU_FITALL = "word.Menu.FitAll";
	// 最新の情報に更新
	static final String WORD_MENU_UPDATE = "word.Menu.Update";
	// 表示切替
	static final String WORD_MENU_VIEWSWITCHING = "word.Menu.ViewSwitching";
	// （オブジェクトツリー、プロパティ、レイアウトの）表面/裏面
	static final String WORD_MENU_FRONT = "word.Menu.Front";
	/**
	 * Back-side partner of WORD_MENU_FRONT. Both keys share the single comment above that
	 * constant, which applies to the object tree, property and layout views. Their values differ
	 * only in their last segment, "Front" against "Back".
	 */
	static final String WORD_MENU_BACK = "word.Menu.Back";
	// ２画面(左右)
	static final String WORD_MENU_BOTHHORIZONTAL = "word.Menu.BothHorizontal";
	// ２画面(上下)
	static final String WORD_MENU_BOTHVERTICAL = "word.Menu.BothVertical";

	// ツールバー
	static final String WORD_MENU_TOOLBAR = "word.Menu.ToolBar";
	// 表示ON
	static final String WORD_MENU_DISPLAYON = "word.Menu.DisplayOn";
	// 表示OFF
	static final String WORD_MENU_DISPLAYOFF = "word.Menu.DisplayOff";

	// ツール
	static final String WORD_MENU_TOOL = "word.Menu.Tool";
	// 中点検出
	static final String WORD_MENU_DETECTMIDDLEPOINT = "word.Menu.DetectMiddlePoint";
	// 距離
	static final String WORD_MENU_DISTANCE = "word.Menu.Distance";

	// 整列
	static final String WORD_MENU_ARRANGEMENT = "word.Menu.Arrangement";
	// 左端整列
	static final String WORD_MENU_LEFTEDGE = "word.Menu.LeftEdge";
	// 右端整列
	static final String WORD_MENU_RIGHTEDGE = "word.Menu.RightEdge";
	// 天端整列
	static final String WORD_MENU_TOPEDGE = "word.Menu.TopEdge";
	// 地端整列
	static final String WORD_MENU_BOTTOMEDGE = "word.Menu.BottomEdge";
	// 水平中央揃え
	static final String WORD_MENU_CENTEROFHORIZONTAL = "word.Menu.CenterOfHorizontal";
	// 垂直中央揃え
	static final String WORD_MENU_CENTEROFVERTICAL = "word.Menu.CenterOfVertical";
	// 間隔
	static final String WORD_MENU_SPACING = "word.Menu.Spacing";
	// 横間隔
	static final String WORD_MENU_HORIZONTALSPACE = "word.Menu.HorizontalSpace";
	// 横段
	static final String WORD_MENU_HORIZONTALSTEP = "word.Menu.HorizontalStep";
	// 縦間隔
	static final String WORD_MENU_VERTICALSPACE = "word.Menu.VerticalSpace";
	// 縦段
	static final String WORD_MENU_VERTICALSTEP = "word.Menu.VerticalStep";
	// 用紙中央揃え
	static final String WORD_MENU_LRCENTEROFPAPER = "word.Menu.LRCenterOfPaper";
	/**
	 * Paired with WORD_MENU_LRCENTEROFPAPER under the single 用紙中央揃え comment. The two keys differ
	 * only in their "LR" and "TB" prefixes; the same split is used for the plate pair below and
	 * for the toolbar keys further down.
	 */
	static final String WORD_MENU_TBCENTEROFPAPER = "word.Menu.TBCenterOfPaper";
	// 刷版中央揃え
	static final String WORD_MENU_LRCENTEROFPLATE = "word.Menu.LRCenterOfPlate";
	/**
	 * Plate counterpart of WORD_MENU_TBCENTEROFPAPER. It uses the same "LR" and "TB" split as the
	 * paper pair, with "Plate" in place of "Paper" in both the constant name and the key.
	 */
	static final String WORD_MENU_TBCENTEROFPLATE = "word.Menu.TBCenterOfPlate";
	// グリッパを含む
	static final String WORD_MENU_INCLUDEGRIPPER = "word.Menu.IncludeGripper";
	// グリッパを除く
	static final String WORD_MENU_EXCLUDEGRIPPER = "word.Menu.ExcludeGripper";
	// 折付領域
	static final String WORD_MENU_SETFOLDLAYOUTAREA = "word.Menu.SetFoldLayoutArea";
	// 配置禁則領域
	static final String WORD_MENU_SETLAYOUTPROHIBITEDAREA = "word.Menu.SetLayoutProhibitedArea";

	// ウィンドウ
	static final String WORD_MENU_WINDOW = "word.Menu.Window";

	// オプション
	static final String WORD_MENU_OPTION = "word.Menu.Option";
	// 環境設定
	static final String WORD_MENU_SETENVIRONMENT = "word.Menu.SetEnvironment";

	// ヘルプ
	static final String WORD_MENU_HELP = "word.Menu.Help";

	// ズーム
	static final String WORD_MENU_ZOOM = "word.Menu.Zoom";
	// 配列
	static final String WORD_MENU_ALIGNMENT = "word.Menu.Alignment";

	/** ツールバー名称 */
	static final String WORD_TOOLBAR = "word.ToolBar";

	/** ユーザーツールバー */
	static final String WORD_TOOLBAR_USERTOOLBAR = "word.ToolBar.UserToolBar";

	/** ユーザーメニュー */
	static final String WORD_TOOLBAR_USERMENU = "word.ToolBar.UserMenu";

	/** メインコマンドバー */
	static final String WORD_TOOLBAR_MAINCOMMANDBAR = "word.ToolBar.MainCommandBar";

	/** 編集コマンドバー */
	static final String WORD_TOOLBAR_EDITCOMMANDBAR = "word.ToolBar.EditCommandBar";

	/** 表示コマンドバー */
	static final String WORD_TOOLBAR_VIEWCOMMANDBAR = "word.ToolBar.ViewCommandBar";

	/** ツールコマンドバー */
	static final String WORD_TOOLBAR_TOOLCOMMANDBAR = "word.ToolBar.ToolCommandBar";

	/** 名称 */
	static final String WORD_TOOLBAR_NAME = "word.ToolBar.Name";

	/** 説明 */
	static final String WORD_TOOLBAR_EXPLANATION = "word.ToolBar.Explanation";

	/** メニュー項目リスト */
	static final String WORD_TOOLBAR_MENUITEMLIST = "word.ToolBar.MenuItemList";

	/** 登録ツールバーリスト */
	static final String WORD_TOOLBAR_REGISTRATIONTOOLBARLIST = "word.ToolBar.RegistrationToolBarList";

	// 用紙中央揃え
	static final String WORD_TOOLBAR_L_RCENTEROFPAPER_IG = "word.ToolBar.L_RCenterOfPaper_IG";
	/**
	 * Second of four paper-centering toolbar keys. Together they cover each pairing of an "L_R" or
	 * "T_B" prefix with an "_IG" or "_EG" suffix: L_R with _IG, L_R with _EG, T_B with _IG and T_B
	 * with _EG. This one is L_R with _EG. The toolbar keys write the prefix with an underscore,
	 * while the menu keys above write it as "LR" or "TB", so the two sets of values cannot be
	 * built from one another by a plain substitution.
	 */
	static final String WORD_TOOLBAR_L_RCENTEROFPAPER_EG = "word.ToolBar.L_RCenterOfPaper_EG";
	/**
	 * Paper-centering toolbar key pairing the "T_B" prefix with the "_IG" suffix. The single
	 * 用紙中央揃え comment above covers it and the next constant as well as the two "L_R" keys.
	 */
	static final String WORD_TOOLBAR_T_BCENTEROFPAPER_IG = "word.ToolBar.T_BCenterOfPaper_IG";
	/**
	 * Last of the four paper-centering toolbar keys, pairing "T_B" with "_EG". With the three keys
	 * above it, every prefix and suffix pairing for paper has exactly one constant.
	 */
	static final String WORD_TOOLBAR_T_BCENTEROFPAPER_EG = "word.ToolBar.T_BCenterOfPaper_EG";
	// 刷版中央揃え
	static final String WORD_TOOLBAR_L_RCENTEROFPLATE_IG = "word.ToolBar.L_RCenterOfPlate_IG";
	/**
	 * Plate counterpart of WORD_TOOLBAR_L_RCENTEROFPAPER_EG, pairing "L_R" with "_EG". The plate
	 * keys follow the same four-way split as the paper keys, with "Plate" in place of "Paper".
	 */
	static final String WORD_TOOLBAR_L_RCENTEROFPLATE_EG = "word.ToolBar.L_RCenterOfPlate_EG";
	/**
	 * Plate-centering toolbar key pairing "T_B" with "_IG". It mirrors
	 * WORD_TOOLBAR_T_BCENTEROFPAPER_IG, and its value differs from that key only in "Plate"
	 * against "Paper".
	 */
	static final String WORD_TOOLBAR_T_BCENTEROFPLATE_IG = "word.ToolBar.T_BCenterOfPlate_IG";
	/**
	 * Last of the four plate-centering toolbar keys, pairing "T_B" with "_EG". Together with the
	 * three constants above it, this completes the set of four prefix and suffix pairings for
	 * plates, matching the four already declared for paper.
	 */
	static final String WORD_TOOLBAR_T_BCENTEROFPLATE_EG = "word.ToolBar.T_BCenterOfPlate_EG";

	/** 通知 */
	static final String WORD_TOOLBAR_NOTICE = "word.ToolBar.Notice";

	/** 上 */
	static final String WORD_TOOLBAR_UP = "word.ToolBar.Up";

	/** 下 */
	static final String WORD_TOOLBAR_DOWN = "word.ToolBar.Down";

	/** 確定 */
	static final String WORD_TOOLBAR_CONFIRM = "word.ToolBar.Confirm";

	/** ツールバー追加 */
	static final String WORD_TOOLBAR_TOOLBARADDITION = "word.ToolBar.ToolbarAddition";

	/** ユーザーメニュー追加 */
	static final String WORD_TOOLBAR_USERMENUADDITION = "word.ToolBar.UserMenuAddition";

	//--------------------
	// タイトル
	//--------------------
	/** 新規作成 */
	static final String TITLE_CREATENEW = "title.CreateNew";

	/** 確認（部品削除） */
	static final String TITLE_CONFIRM_DELETEPARTS = "title.Confirm.DeleteParts";

	/** 確認（上書）*/
	static final String TITLE_CONFIRM_OVERWRITE = "title.Confirm.Overwrite";

	/** 確認（用紙差替）*/
	static final String TITLE_CONFIRM_REPLACEPAPER = "title.Confirm.ReplacePaper";

	/** 確認（刷版差替）*/
	static final String TITLE_CONFIRM_REPLACEPLATE = "title.Confirm.ReplacePlate";

	/** エラー（配列） */
	static final String TITLE_ERROR_ALIGNMENT = "title.Error.Alignment";

	/** エラー（整列） */
	static final String TITLE_ERROR_ARRANGEMENT = "title.Error.Arrangement";

	/** エラー（座標点更新） */
	static final String TITLE_ERROR_ARROW = "title.Error.Arrow";

	/** エラー（コピー） */
	static final String TITLE_ERROR_COPY = "title.Error.Copy";

	/** エラー（裏面オブジェクト作成） */
	static final String TITLE_ERROR_CREATEBACKSURFACE = "title.Error.CreateBackSurface";

	/** エラー（切り取り） */
	static final String TITLE_ERROR_CUT = "title.Error.Cut";

	/** エラー（削除） */
	static final String TITLE_ERROR_DELETE = "title.Error.Delete";

	/** エラー（入力） */
	static final String TITLE_ERROR_INPUT = "title.Error.Input";

	/** エラー（座標点入力） */
	static final String TITLE_ERROR_INPUTPOSITION = "title.Error.InputPosition";

	/** エラー（マウスイベント） */
	static final String TITLE_ERROR_MOUSEEVENT = "title.Error.MouseEvent";

	/** エラー（貼り付け） */
	static final String TITLE_ERROR_PASTE = "title.Error.Paste";

	/** エラー（名称変更） */
	static final String TITLE_ERROR_RENAMING = "title.Error.Renaming";

	/** エラー（回転） */
	static final String TITLE_ERROR_ROTATE = "title.Error.Rotate";

	/** エラー（全選択） */
	static final String TITLE_ERROR_SELECTALL = "title.Error.SelectAll";

	/** エラー（中点検索） */
	static final String TITLE_ERROR_SERACHMIDDLEPOINT = "title.Error.SerachMiddlePoint";

	/** エラー（参照オブジェクト設定) */
	static final String TITLE_ERROR_SETREFOBJECT = "title.Error.SetRefObject";

	/** エラー（間隔） */
	static final String TITLE_ERROR_SPACESPACING = "title.Error.SpaceSpacing";

	/** エラー（段） */
	static final String TITLE_ERROR_STEPSPACING = "title.Error.StepSpacing";

	/** エラー（裏面更新） */
	static final String TITLE_ERROR_UPDATEBACKSURFACE = "title.Error.UpdateBackSurface";

	/** 失敗（配置） */
	static final String TITLE_FAILED_LAYOUT = "title.Failed.Layout";

	/** 失敗（設定） */
	static final String TITLE_FAILED_SET = "title.Failed.Set";

	/** 環境設定 */
	static final String TITLE_SETUP_ENVIRONMENT = "title.Setup.Environment";

	/** 折付領域設定 */
	static final String TITLE_SETUP_FOLDLAYOUTAREA = "title.Setup.FoldLayoutArea";

	/** 禁則エリア */
	static final String TITLE_SETUP_LAYOUTPROHIBITEDAREA = "title.Setup.LayoutProhibitedArea";

	/** ルートフォルダ */
	static final String TITLE_SETUP_ROOTFOLDERPARTS = "title.Setup.RootFolderParts";

	/** ファイル */
	static final String TITLE_SETUP_FILES = "title.Setup.Files";

	/** GUI */
	static final String TITLE_SETUP_GUI = "title.Setup.GUI";

	/** カラー選択 */
	static final String TITLE_COLORSELECTION = "title.ColorSelection";

	/** ツールバーカスタマイズ */
	static final String TITLE_CUSTOMIZETOOLBAR = "title.CustomizeToolBar";

	/** 横間隔 */
	static final String TITLE_HORIZONTALSPACE = "title.HorizontalSpace";

	/** 横段 */
	static final String TITLE_HORIZONTALSTEP = "title.HorizontalStep";

	/** 縦間隔 */
	static final String TITLE_VERTICALSPACE = "title.VerticalSpace";

	/** 縦段 */
	static final String TITLE_VERTICALSTEP = "title.VerticalStep";

	/** ツールバー名入力 */
	static final String TITLE_INPUTTOOLBARNAME = "title.InputToolBarName";

	/** ユーザーメニュー名入力 */
	static final String TITLE_INPUTUSERMENUNAME = "title.InputUserMenuName";

	/** 裏面更新 */
	static final String TITLE_UPDATEBACKSURFACE = "title.UpdateBackSurface";

	/** 刷版作成 */
	static final String TITLE_PLATE_CREATE = "title.Plate.Create";

	/** 刷版編集 */
	static final String TITLE_PLATE_EDIT = "title.Plate.Edit";

	/** 用紙作成 */
	static final String TITLE_PAPER_CREATE = "title.Paper.Create";

	/** 用紙編集 */
	static final String TITLE_PAPER_EDIT = "title.Paper.Edit";

	/** コメント作成 */
	static final String TITLE_COMMENT_CREATE = "title.Comment.Create";

	/** コメント編集 */
	static final String TITLE_COMMENT_EDIT = "title.Comment.Edit";

	//--------------------
	// メッセージ
	//--------------------
	// 処理対象に 同名のファイル、フォルダがすでにあります。同名のファイルを上書きしてもよいですか
	static final String MSG_INF_CONFIRMOVERWRITEFILE = "msg.inf.ConfirmOverWriteFile";

	// 処理対象に 同名のファイル、フォルダがすでにあります。同名のファイルを上書きしてもよいですか 対象：{0}
	static final String MSG_INF_CONFIRMOVERWRITEFILEBYTARGET = "msg.inf.ConfirmOverWriteFileByTarget";

	// 選択されたファイルはストアから完全に削除されます。よろしいですか
	static final String MSG_INF_CONFIRMREMOVEFILE = "msg.inf.ConfirmRemoveFile";

	// すべてのファイルをストアから削除してもよいですか
	static final String MSG_INF_CONFIRMREMOVEALLFILES = "msg.inf.ConfirmRemoveAllFiles";

	// すべての用紙をストアから削除してもよいですか
	static final String MSG_INF_CONFIRMREMOVEALLPAPER = "msg.inf.ConfirmRemoveAllPaper";

	// すべての関連オブジェクトをストアから削除してもよいですか
	static final String MSG_INF_CONFIRMREMOVEALLRELATIONALOBJECTS = "msg.inf.ConfirmRemoveAllRelationalObjects";

	// これらのファイルを更新しますか
	static final String MSG_INF_CONFIRMUPDATEFILES = "msg.inf.ConfirmUpdateFiles";

	// 変更したファイルを保存しますか
	static final String MSG_INF_CONFIRMSAVEFILES = "msg.inf.ConfirmSaveFiles";

	// 刷版の参照切替中に作業を続けます
	static final String MSG_INF_CONFIRMSETPLATECONTINUE = "msg.inf.ConfirmSetPlateContinue";

	// 用紙の参照切替中に作業を続けます
	static final String MSG_INF_CONFIRMSETPAPERCONTINUE = "msg.inf.ConfirmSetPaperContinue";

	/** 入力してください */
	static final String MSG_INF_INPUTNAME = "msg.inf.InputName";

	/** 参照先オブジェクトを設定します */
	static final String MSG_INF_SETUPREFOBJECT = "msg.inf.SetupRefObject";

	/** 存在しないファイルです。シークエンス：{0} DCS：{1} ファイル：{2} */
	static final String MSG_ERR_ISNOTEXISTSFILE = "msg.err.IsNotExistsFile";

	/** ファイルの作成に失敗しました。ファイルを使用しているアプリケーションがないか確認してください。ファイル：{0} */
	static final String MSG_ERR_FAILEDTOCREATEFILE = "msg.err.FailedToCreateFile";

	/** ファイルのオープンに失敗しました。ファイルが他アプリケーションで使用されている可能性があります。ファイル：{0} */
	static final String MSG_ERR_FAILEDTOOPENFILE = "msg.err.FailedToOpenFile";

	/** ファイルの削除に失敗しました。ファイルが他アプリケーションで使用されている可能性があります。ファイル：{0} */
	static final String MSG_ERR_FAILEDTODELETEFILE = "msg.err.FailedToDeleteFile";

	/** ファイルの移動に失敗しました。ファイルが他アプリケーションで使用されている可能性があります。ファイル：{0} */
	static final String MSG_ERR_FAILEDTOMOVEFILE = "msg.err.FailedToMoveFile";

	/** ファイルコピーに失敗しました。ファイル：{0} */
	static final String MSG_ERR_FAILEDTOCOPYFILE = "msg.err.FailedToCopyFile";

	/** ファイルの編集に失敗しました。ファイルが他のアプリケーションで使用されている可能性があります。ファイル：{0} */
	static final String MSG_ERR_FAILEDTOEDITFILE = "msg.err.FailedToEditFile";

	/** ファイル名称の変更に失敗しました。ファイルが他のアプリケーションで使用されている可能性があります。ファイル：{0} */
	static final String MSG_ERR_FAILEDTOCHANGEFILENAME = "msg.err.FailedToChangeFileName";

	/** ファイルの更新に失敗しました。最上位ファイルが更新されていない可能性があります。ファイル：{0} */
	static final String MSG_ERR_FAILEDTOUPDATEFILEBECAUSEISNOTPARENT = "msg.err.FailedToUpdateFileBecauseIsNotParent";

	/** 座標点変更に失敗しました。無効領域外エリア：{0} */
	static final String MSG_ERR_FAILEDINPUTVALIDATETOINVALIDAREA = "msg.err.FailedInputValidateToInvalidArea";

	/** 座標点変更に失敗しました。折り付け領域：{0} */
	static final String MSG_ERR_FAILEDINPUTVALIDATETOFOLDLAYOUTAREA = "msg.err.FailedInputValidateToFoldLayoutArea";

	/** ファイルが編集できなかったため、処理を中断します（他のアプリケーションからファイルを使用されている可能性あり）。ファイル名称：{0} */
	static final String MSG_ERR_CANNOTEDITFILE = "msg.err.CannotEditFile";

	/** 選択フォルダと移動先フォルダが同じフォルダのため、処理を中断します。ファイル名称：{0} */
	static final String MSG_ERR_CANNOTMOVESAMEFILE = "msg.err.CannotMoveSameFile";

	/** 移動先に「固定」指定されたファイルが存在するため、処理を中断します。ファイル名称：{0} */
	static final String MSG_ERR_CANNOTMOVEDCSFILE = "msg.err.CannotMoveDCSFile";

	/** すでに「{0}」と同じ名称のファイルがあるため、変更処理を中断します。 */
	static final String MSG_ERR_CANNOTRENAMEFILEBECAUSEDUPLICATEFILENAME = "msg.err.CannotRenameFileBecauseDuplicateFileName";

	/** すでに「{0}」と同じ名称のファイルがあるため、保存処理を中断します。 */
	static final String MSG_ERR_CANNOTSAVEFILEBECAUSEDUPLICATEFILENAME = "msg.err.CannotSaveFileBecauseDuplicateFileName";

	/** ファイルのドロップをキャンセルしました。部品等のファイルは一つ選択して下さい。 */
	static final String MSG_ERR_CANNOTDROPMANYFILES = "msg.err.CannotDropManyFiles";

	/** パーツ用のルートフォルダが見つかりません。 */
	static final String MSG_ERR_NOTFOUNDPARTSROOTFOLDER = "msg.err.NotFoundPartsRootFolder";

	/** すべてのサブファイルが存在していません。サブファイルの保存先：「{0}」 */
	static final String MSG_ERR_ALLSUBFILESDONTEXIST = "msg.err.AllSubFilesDontExist";

	/** 用紙関連付けが出来ません。 */
	static final String MSG_ERR_INSERTACCESSORY = "msg.err.InsertAccessory";

	/** ドラッグされた項目は敷設機能ツールでないため、追加できません。 */
	static final String MSG_ERR_USERMENUNOTADD = "msg.err.UserMenuNotAdd";

	/** ドラッグ元の項目とドラッグ先の項目が同じであるため、順番を変更できません。 */
	static final String MSG_ERR_SAMEOBJECT = "msg.err.SameObject";

	/** 通常アイテムと、トグルアイテムが交差するように追加しようしています。 */
	static final String MSG_ERR_CANNOTBUTTONANDTOGGLE = "msg.err.CannotButtonAndToggle";

	/** ドラッグされた項目はこのフォルダに追加できません。 */
	static final String MSG_ERR_CANNOTADDHERE = "msg.err.CannotAddHere";

	/** 追加した項目は敷設機能ツールでないため削除できません。 */
	static final String MSG_ERR_USERMENUNOTITEM = "msg.err.UserMenuNotItem";

	/** 追加された項目は登録ツールバーリストフォルダ直下にあるため削除できません。よろしければ「元に戻す」を使って下さい。 */
	static final String MSG_ERR_RESTOREDEFAULT = "msg.err.RestoreDefault";

	/** ドラッグ元の項目はこのフォルダから削除できません。 */
	static final String MSG_ERR_CANNOTDELETEHERE = "msg.err.CannotDeleteHere";

	/** 読み込んだファイルのXMLの構造が間違っています。 */
	static final String MSG_ERR_XMLSYNTAXERROR = "msg.err.XMLSyntaxError";

	/** 空欄は入力できません。 */
	static final String MSG_ERR_BLANKNOTINPUT = "msg.err.BlankNotInput";

	/** {0}文字以内で入力してください。 */
	static final String MSG_ERR_INPUTWITHINCHAR = "msg.err.InputWithinChar";

	/** 一部記号は使用できません。 */
	static final String MSG_ERR_CANNOTUSECHARACTERS = "msg.err.CannotUseCharacters";

	/** ツールバーを表示できません。 */
	static final String MSG_ERR_TOOLBAR_NOTDISPLAY = "msg.err.ToolBar_NotDisplay";

	/** 「ホワイトインキ下刷で作成しています」 */
	static final String ITEM_WHITETINTUNDERNEATH_0 = "item.WhiteTintUnderNeath_0";

	/** 「白インキ下刷」 */
	static final String ITEM_WHITETINTUNDERNEATH_1 = "item.WhiteTintUnderNeath_1";

	/** 左下 */
	static final String ITEM_FOLDLAYOUTAREA_BASEPT_0 = "item.FoldLayoutArea.BasePt_0";
	/** なし */
	static final String ITEM_FOLDLAYOUTAREA_BASEPT_1 = "item.FoldLayoutArea.BasePt_1";
	/** 中央 */
	static final String ITEM_FOLDLAYOUTAREA_BASEPT_2 = "item.FoldLayoutArea.BasePt_2";

	/** 枚 */
	static final String ITEM_PAPERKIND_0 = "item.PaperKind_0";
	/** ロール */
	static final String ITEM_PAPERKIND_1 = "item.PaperKind_1";
	/** 連帳 */
	static final String ITEM_PAPERKIND_2 = "item.PaperKind_2";

	/** なし */
	static final String WORD_NONE = "word.None";

	/** On */
	static final String WORD_ON = "word.On";

	/** Off */
	static final String WORD_OFF = "word.Off";

	/** X軸 */
	static final String WORD_XAXIS = "word.Xaxis";

	/** Y軸 */
	static final String WORD_YAXIS = "word.Yaxis";

	/** 大アイコン*/
	final static String WORD_MENU_LARGEICON = "word.Menu.LargeIcon";

	/** 中アイコン*/
	final static String WORD_MENU_MIDIUMICON = "word.Menu.MidiumIcon";

	/** 小アイコン*/
	final static String WORD_MENU_SMALLICON = "word.Menu.SmallIcon";

	/** アイコンサイズ           */
	/** 大・中*/
	final static String WORD_TOOLBAR_BIGSIZEMEDIUMSIZE = "word.ToolBar.BigSizeMediumSize";

	/** 小*/
	final static String WORD_TOOLBAR_SMALLSIZE = "word.ToolBar.SmallSize";

	/** 未対応エラー */
	static final String TITLE_ERROR_UNSUPPORTEDERROR = "title.Error.UnsupportedError";

	/** 作成エラー */
	static final String TITLE_ERROR_CREATE = "title.Error.Create";

	/** 移動エラー */
	static final String TITLE_ERROR_MOVE = "title.Error.Move";

	/** オープンエラー */
	static final String TITLE_ERROR_OPEN = "title.Error.Open";

	/** 保存エラー */
	static final String TITLE_ERROR_SAVE = "title.Error.Save";

	/** 更新エラー */
	static final String TITLE_ERROR_UPDATE = "title.Error.Update";

	/** ロックエラー */
	static final String TITLE_ERROR_LOCK = "title.Error.Lock";

	/** アンロックエラー */
	static final String TITLE_ERROR_UNLOCK = "title.Error.Unlock";

	/** 戻す失敗エラー */
	static final String TITLE_ERROR_UNDO = "title.Error.Undo";

	/** やり直し失敗エラー */
	static final String TITLE_ERROR_REDO = "title.Error.Redo";

	/** 保持エラー */
	static final String TITLE_ERROR_KEEP = "title.Error.Keep";

	/** 選択失敗エラー */
	static final String TITLE_ERROR_SELECT = "title.Error.Select";

	/** 複数選択不可 */
	static final String TITLE_ERROR_MULTIPLESELECT = "title.Error.MultipleSelect";

	/** オブジェクトの中心をクリックしてください。 */
	static final String TITLE_ERROR_CENTEROBJECT = "title.Error.CenterObject";

	// -------------- 確認エラーメッセージ -----------

	/** 想定されないエラーが発生しました。 */
	String MSG_ERR_UNEXCEPTEDERROR = "msg.err.UnexceptedError";

	/** ファイルパスが設定されていません */
	String MSG_ERR_HASNOTBEENSET_FILEPATH = "msg.err.HasNotBeenSet.FilePath";

	/** 壊れている可能性があります */
	String MSG_ERR_POSSIBLYCORRUPTING_FILE = "msg.err.PossiblyCorrupting.File";

	/** 既に削除されている可能性があります */
	String MSG_ERR_HASBEENDELETED_FILE = "msg.err.HasBeenDeleted.File";

	/** ファイルパスが長すぎます */
	String MSG_ERR_TOOLONG_FILEPATH = "msg.err.TooLong.FilePath";

	/** サポートされないプロトコルです */
	String MSG_ERR_UNSUPPORTEDPROTOCOL = "msg.err.UnsupportedProtocol";

	/** サポートされていないファイル形式です */
	String MSG_ERR_UNSUPPORTEDFILETYPE = "msg.err.UnsupportedFileType";

	/** 指定されたファイルを見つけることができません。 */
	String MSG_ERR_CANNOTFIND_DESIGNATEDFILE = "msg.err.CannotFind.DesignatedFile";

	/** 指定されたディレクトリを見つけることが出来ません */
	String MSG_ERR_CANNOTFIND_DESIGNATEDDIRECTORY = "msg.err.CannotFind.DesignatedDirectory";

	/** ファイルのオープンに失敗しました */
	String MSG_ERR_FAILEDTOOPEN = "msg.err.FailedToOpen";

	/** アクセスが拒否されています。 */
	String MSG_ERR_ACCESSDENIED = "msg.err.AccessDenied";

	/** アクセスが無効です。 */
	String MSG_ERR_INVALID_ACCESS = "msg.err.Invalid.Access";

	/** データが無効です */
	String MSG_ERR_INVALID_DATA = "msg.err.Invalid.Data";

	/** ディスク上に十分な領域がありません */
	String MSG_ERR_NOENOUGHDISKSPACE = "msg.err.NoEnoughDiskSpace";

	/** 指定したドライブが見つかりません */
	String MSG_ERR_CANNOTFIND_DESIGNATEDDRIVE = "msg.err.CannotFind.DesignatedDrive";

	/** ディレクトリを削除できません */
	String MSG_ERR_CANNOTDELETE_DIRECTORY = "msg.err.CannotDelete.Directory";

	/** この指示よりも多くのファイルはありません */
	String MSG_ERR_THEREISNOTAFILEMORETHANTHIS = "msg.err.ThereIsNotAFileMoreThanThis";

	/** このメディアは書き込み禁止されています */
	String MSG_ERR_THISMEDIAISWRITEPROTECTED = "msg.err.ThisMediaIsWriteProtected";

	/** 認識できないコマンドです */
	String MSG_ERR_UNKNOWNCOMMAND = "msg.err.UnknownCommand";

	/** ディスクが一杯です */
	String MSG_ERR_DISKISFULL = "msg.err.DiskIsFull";

	/** サポートされないリクエストです */
	String MSG_ERR_UNSUPPORTEDREQUEST = "msg.err.UnsupportedRequest";

	/** ネットワークが使用中です */
	String MSG_ERR_NETWORKISBUSY = "msg.err.NetworkIsBusy";

	/** 想定外のネットワークエラーが発生しました */
	String MSG_ERR_UNEXCEPTEDNETWORKERROR = "msg.err.UnexceptedNetworkError";

	/** ネットワークアクセスが拒否されています */
	String MSG_ERR_NETWORKACCESSISDENIED = "msg.err.NetworkAccessIsDenied";

	/** 同じファイル名のファイルが既に存在しています */
	String MSG_ERR_SAMEFILEEXISITS = "msg.err.SameFileExisits";

	/** 同じ階層に同名のフォルダが既に存在しているため処理を続行できません */
	String MSG_ERR_SAMEFOLDEREXISITS = "msg.err.SameFolderExisits";

	/** 指定されたファイルまたはディレクトリを作成できません */
	String MSG_ERR_FAILDTOCREATE_FILEORDIRECTORY = "msg.err.FaildToCreate.FileOrDirectory";

	/** ネットワークアクセスのパスワードが正しくありません */
	String MSG_ERR_NETWORKPASSWORDISINCORRECT = "msg.err.NetworkPasswordIsIncorrect";

	/** ファイル名が長すぎます */
	String MSG_ERR_TOOLONG_FILENAME = "msg.err.TooLong.FileName";

	/** ディレクトリが空ではありません */
	String MSG_ERR_NOTEMPTY_DIRECTORY = "msg.err.NotEmpty.Directory";

	/** ファイルの下にディレクトリは作成できません */
	String MSG_ERR_CANNOTCREATE_DIRECTORYUNDERTHEFILE = "msg.err.CannotCreate.DirectoryUnderTheFile";

	/** 指定したリソースファイルはプロジェクトレベルに存在しません */
	String MSG_ERR_CANNOTFIND_RESOURCEFILE = "msg.err.CannotFind.ResourceFile";

	/** 指定されたロックファイルは見つかりません */
	String MSG_ERR_CANNOTFIND_LOCKFILE = "msg.err.CannotFind.LockFile";

	/** 他のオペレータが排他ロックを使用しています */
	String MSG_ERR_ANTHOROPERATORISUSINGEXCLUSIVELOCK = "msg.err.AnthorOperatorIsUsingExclusiveLock";

	/** 他のオペレータが共用ロックを使用しています */
	String MSG_ERR_ANTHOROPERATORISUSINGSHAREDLOCK = "msg.err.AnthorOperatorIsUsingSharedLock";

	//*************************************************
	//
	// ここからメッセージタイプ「inf」
	//
	//*************************************************
	/** 範囲外の「{0}」を入力しています。 */
	String MSG_INF_OUTRANGEWITHNAME = "msg.inf.OutRangeWithName";
	/** 面付けエラー(刷版挿入) */
	final static String TITLE_ERROR_INSERT_PLATE = "title.Error.Insert.Plate";

	/** 刷版オブジェクトの作成に失敗しました。 */
	String MSG_ERR_PLATEOBJECTINSERTERROR = "msg.err.PlateObjectInsertError";

	/** オブジェクトが無効領域と重なっています。 */
	String MSG_ERR_CHECKERR_INVALIDAREA = "msg.err.CheckErr.InvalidArea";

	/** オブジェクトが折付領域からはみ出しています。 */
	String MSG_ERR_CHECKERR_FOLDLAYOUTAREA = "msg.err.CheckErr.FoldLayoutArea";

	/** 端絵パーツの切抜き枠が用紙の仕上がり枠を超えている、又は整合性が取れていません。 */
	String MSG_ERR_CHECKERR_CLIPAREAANDBLEED = "msg.err.CheckErr.ClipAreaAndBleed";

	/** オブジェクトが用紙外にはみ出しています。 */
	String MSG_ERR_NOTHOLDINGPAPER = "msg.err.notHoldingPaper";

	/** 用紙の限界位置を超えています */
	String MSG_ERR_PAPERPUSHEDOUT = "msg.err.PaperPushedout";

	/** 折加工オブジェクトの領域が用紙オブジェクトのマージン以外の領域(フル裁ち除く)を超えています */
	String MSG_ERR_FOLDPAPERAREA = "msg.err.FoldPaperArea";

	/** 異なるオブジェクト上に面付けページが接してオーバーラップしています */
	String MSG_ERR_FOLDOVERLAP = "msg.err.FoldOverlap";

	/** 新規バーコード */
	final static String TITLE_BARCODE_CREATENEWBARCODE = "title.Barcode.CreateNewBarcode";

	/** バーコードエディター */
	final static String TITLE_BARCODE_BARCODEEDITOR = "title.Barcode.BarcodeEditor";

	/** バーコード名 */
	final static String WORD_BARCODE_BARCODENAME = "word.Barcode.BarcodeName";

	/** シンボロジ */
	final static String WORD_BARCODE_SYMBOLOGY = "word.Barcode.Symbology";

	/** マクロ */
	final static String WORD_BARCODE_MACRO = "word.Barcode.Macro";

	/** コードセット */
	final static String WORD_BARCODE_CODESET = "word.Barcode.CodeSet";

	/** チェックサムを追加する */
	final static String WORD_BARCODE_ADDCHECKSUM = "word.Barcode.AddCheckSum";

	/** 拡張可 */
	final static String WORD_BARCODE_EXTENDED = "word.Barcode.Extended";

	/** コードを表示する */
	final static String WORD_BARCODE_DISPLAYCODE = "word.Barcode.DisplayCode";

	/** チェックサムを表示する */
	final static String WORD_BARCODE_DISPLAYCHECKSUM = "word.Barcode.DisplayCheckSum";

	/** スタート、ストップキャラクタを表示 */
	final static String WORD_BARCODE_DISPLAYSTARTSTOPCODE = "word.Barcode.DisplayStartStopCode";

	/** バーの高さ */
	final static String WORD_BARCODE_BARHEIGHT = "word.Barcode.BarHeight";

	/** 最小バー幅 */
	final static String WORD_BARCODE_NALLOWBARWIDTH = "word.Barcode.NallowBarWidth";

	/** バーレシオ */
	final static String WORD_BARCODE_BARRATIO = "word.Barcode.BarRatio";

	/** バー補正幅 */
	final static String WORD_BARCODE_BARCORRECTIONWIDTH = "word.Barcode.BarCorrectionWidth";

	/** べアラーバー */
	final static String WORD_BARCODE_BEARERBAR = "word.Barcode.BearerBar";

	/** べアラーバー種類 */
	final static String WORD_BARCODE_BEARERBARTYPE = "word.Barcode.BearerBarType";

	/** べアラーバー幅 */
	final static String WORD_BARCODE_BEARERBARWIDTH = "word.Barcode.BearerBarWidth";

	/** 余白 */
	final static String WORD_BARCODE_QUIETZONE = "word.Barcode.QuietZone";

	/** 余白幅 */
	final static String WORD_BARCODE_QUIETZONEWIDTH = "word.Barcode.QuietZoneWidth";

	/** 余白下 */
	final static String WORD_BARCODE_QUIETZONEBOTTOM = "word.Barcode.QuietZoneBottom";

	/** 補正値 */
	final static String WORD_BARCODE_CORRECTVALUE = "word.Barcode.CorrectValue";

	/** レイアウト位置 */
	final static String WORD_BARCODE_LAYOUTPOSITION = "word.Barcode.LayoutPosition";

	/** バーカラー */
	final static String WORD_BARCODE_BARCOLOR = "word.Barcode.BarColor";

	/** 背景色 */
	final static String WORD_BARCODE_BACKCOLOR = "word.Barcode.BackColor";

	/** 文字色 */
	final static String WORD_BARCODE_TEXTCOLOR = "word.Barcode.TextColor";

	/** タブ文字 */
	final static String WORD_BARCODE_TABCHARACTER = "word.Barcode.TabCharacter";

	/** タブ幅 */
	final static String WORD_BARCODE_TABSIZE = "word.Barcode.TabSize";

	/** タブ配置 */
	final static String WORD_BARCODE_TABLAYOUT = "word.Barcode.TabLayout";

	/** 72 */
	final static String ITEM_BARCODE_DPI_0 = "item.Barcode.Dpi_0";

	/** 100 */
	final static String ITEM_BARCODE_DPI_1 = "item.Barcode.Dpi_1";

	/** 203 */
	final static String ITEM_BARCODE_DPI_2 = "item.Barcode.Dpi_2";

	/** 300 */
	final static String ITEM_BARCODE_DPI_3 = "item.Barcode.Dpi_3";

	/** 400 */
	final static String ITEM_BARCODE_DPI_4 = "item.Barcode.Dpi_4";

	/** 600 */
	final static String ITEM_BARCODE_DPI_5 = "item.Barcode.Dpi_5";

	/** 1200 */
	final static String ITEM_BARCODE_DPI_6 = "item.Barcode.Dpi_6";

	/** 2400 */
	final static String ITEM_BARCODE_DPI_7 = "item.Barcode.Dpi_7";

	/** 6pt */
	final static String ITEM_BARCODE_FONTSIZE_0 = "item.Barcode.FontSize_0";

	/** 8pt */
	final static String ITEM_BARCODE_FONTSIZE_1 = "item.Barcode.FontSize_1";

	/** 10pt */
	final static String ITEM_BARCODE_FONTSIZE_2 = "item.Barcode.FontSize_2";

	/** 12pt */
	final static String ITEM_BARCODE_FONTSIZE_3 = "item.Barcode.FontSize_3";

	/** 14pt */
	final static String ITEM_BARCODE_FONTSIZE_4 = "item.Barcode.FontSize_4";

	/** 16pt */
	final static String ITEM_BARCODE_FONTSIZE_5 = "item.Barcode.FontSize_5";

	/** 18pt */
	final static String ITEM_BARCODE_FONTSIZE_6 = "item.Barcode.FontSize_6";

	/** 20pt */
	final static String ITEM_BARCODE_FONTSIZE_7 = "item.Barcode.FontSize_7";

	/** 22pt */
	final static String ITEM_BARCODE_FONTSIZE_8 = "item.Barcode.FontSize_8";

	/** 24pt */
	final static String ITEM_BARCODE_FONTSIZE_9 = "item.Barcode.FontSize_9";

	/** 26pt */
	final static String ITEM_BARCODE_FONTSIZE_10 = "item.Barcode.FontSize_10";

	/** 28pt */
	final static String ITEM_BARCODE_FONTSIZE_11 = "item.Barcode.FontSize_11";

	/** 30pt */
	final static String ITEM_BARCODE_FONTSIZE_12 = "item.Barcode.FontSize_12";

	/** 32pt */
	final static String ITEM_BARCODE_FONTSIZE_13 = "item.Barcode.FontSize_13";

	/** 34pt */
	final static String ITEM_BARCODE_FONTSIZE_14 = "item.Barcode.FontSize_14";

	/** 36pt */
	final static String ITEM_BARCODE_FONTSIZE_15 = "item.Barcode.FontSize_15";

	/** 左詰め */
	final static String ITEM_BARCODE_CODEALIGNMENT_0 = "item.Barcode.CodeAlignment_0";

	/** 右詰め */
	final static String ITEM_BARCODE_CODEALIGNMENT_1 = "item.Barcode.CodeAlignment_1";

	/** 中央 */
	final static String ITEM_BARCODE_CODEALIGNMENT_2 = "item.Barcode.CodeAlignment_2";

	/** 両詰め */
	final static String ITEM_BARCODE_CODEALIGNMENT_3 = "item.Barcode.CodeAlignment_3";

	/** A */
	final static String ITEM_BARCODE_CODESET_0 = "item.Barcode.CodeSet_0";

	/** B */
	final static String ITEM_BARCODE_CODESET_1 = "item.Barcode.CodeSet_1";

	/** C */
	final static String ITEM_BARCODE_CODESET_2 = "item.Barcode.CodeSet_2";

	/** なし */
	final static String ITEM_BARCODE_CODESET_3 = "item.Barcode.CodeSet_3";

	/** なし */
	final static String ITEM_BARCODE_CORRECTIONWIDTH_0 = "item.Barcode.CorrectionWidth_0";

	/** 太い */
	final static String ITEM_BARCODE_CORRECTIONWIDTH_1 = "item.Barcode.CorrectionWidth_1";

	/** 細い */
	final static String ITEM_BARCODE_CORRECTIONWIDTH_2 = "item.Barcode.CorrectionWidth_2";

	/** 自動(太い) */
	final static String ITEM_BARCODE_CORRECTIONWIDTH_3 = "item.Barcode.CorrectionWidth_3";

	/** 自動(細い) */
	final static String ITEM_BARCODE_CORRECTIONWIDTH_4 = "item.Barcode.CorrectionWidth_4";

	/** なし */
	final static String ITEM_BARCODE_BEARERBARSTYLE_0 = "item.Barcode.BearerBarStyle_0";

	/** スタイル1 */
	final static String ITEM_BARCODE_BEARERBARSTYLE_1 = "item.Barcode.BearerBarStyle_1";

	/** バーコードファイルの保存に失敗しました */
	final static String MSG_ERR_BARCODE_SAVEBARCODEFILE = "msg.err.Barcode.SaveBarcodeFile";

	/** プレビューファイルの作成に失敗しました。 */
	final static String MSG_ERR_BARCODE_CREATEPREVIEWFILE = "msg.err.Barcode.CreatePreviewFile";

	/** プレビューファイルの保存に失敗しました */
	final static String MSG_ERR_BARCODE_SAVEPREVIEWFILE = "msg.err.Barcode.SavePreviewFile";

	/** バーコードファイルの書出に失敗しました */
	final static String MSG_ERR_BARCODE_UPLOADBARCODEFILE = "msg.err.Barcode.UploadBarcodeFile";

	/** 解析エラーが発生しました。マクロが正しいか確認して下さい。 */
	final static String MSG_ERR_BARCODE_CHECKMACRO = "msg.err.Barcode.CheckMacro";

	/** コードが要件を満たしていません。 */
	final static String MSG_ERR_BARCODE_CHECKCODE = "msg.err.Barcode.CheckCode";
}
