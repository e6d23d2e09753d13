/*
 * Builds a lookup of display labels for enumerated entity settings. Each addItem call files one
 * value under a group key such as "Unit" or "Origin" and pairs it with a label. Most labels come
 * from ImpDetailResource.getValue by resource key, the Angle group uses getSysPropertyString, and
 * PaperTypeString uses fixed English words. Values are ints for most groups, strings for the fold,
 * binding, jog and gutter groups, and EntityKeys constants for the selection and synchronization
 * groups. Every call to create builds a new EntityKeyResource and performs all lookups again.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.data.entity;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.EntityKeys;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.EntityKeyResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

/**
 * エンティティキー(key;Value)とリソースペア(key;名称）を生成する。
 *
 *
 */
public class EntityKeyResourceLoader {
	
	/**
	 * 全リソースリストを作成して、返す。
	 * 
	 * @return EntityKeyResource エンティティキーとリソースペア情報
	 */
	public static EntityKeyResource create() {
		// A fresh instance is made per call, so two callers of this method never receive the same
		// object.
		EntityKeyResource inst = new EntityKeyResource();
		
		// Int values here match the resource suffixes one to one: 0 is word.mm, 1 is word.inch and
		// 2 is word.point. The same 0-based pairing holds for most groups below.
		inst.addItem("Unit", 0, ImpDetailResource.getValue("word.mm"));
		inst.addItem("Unit", 1, ImpDetailResource.getValue("word.inch"));
		inst.addItem("Unit", 2, ImpDetailResource.getValue("word.point"));
		
		inst.addItem("direction", 0, ImpDetailResource.getValue("word.Top"));
		inst.addItem("direction", 1, ImpDetailResource.getValue("word.Bottom"));
		inst.addItem("direction", 2, ImpDetailResource.getValue("word.Left"));
		inst.addItem("direction", 3, ImpDetailResource.getValue("word.Right"));
		
		inst.addItem("x and y", 0, ImpDetailResource.getValue("word.X"));
		inst.addItem("x and y", 1, ImpDetailResource.getValue("word.Y"));
		
		inst.addItem("width and height", 0, ImpDetailResource.getValue("word.Width"));
		inst.addItem("width and height", 1, ImpDetailResource.getValue("word.Height"));
		
		inst.addItem("GripperDirection", 0, ImpDetailResource.getValue("item.GripperDirection_0"));
		inst.addItem("GripperDirection", 1, ImpDetailResource.getValue("item.GripperDirection_1"));
		inst.addItem("GripperDirection", 2, ImpDetailResource.getValue("item.GripperDirection_2"));
		inst.addItem("GripperDirection", 3, ImpDetailResource.getValue("item.GripperDirection_3"));
		
		// Nine Origin values, 0 through 8, each with its own resource key.
		inst.addItem("Origin", 0, ImpDetailResource.getValue("item.Origin_0"));
		inst.addItem("Origin", 1, ImpDetailResource.getValue("item.Origin_1"));
		inst.addItem("Origin", 2, ImpDetailResource.getValue("item.Origin_2"));
		inst.addItem("Origin", 3, ImpDetailResource.getValue("item.Origin_3"));
		inst.addItem("Origin", 4, ImpDetailResource.getValue("item.Origin_4"));
		inst.addItem("Origin", 5, ImpDetailResource.getValue("item.Origin_5"));
		inst.addItem("Origin", 6, ImpDetailResource.getValue("item.Origin_6"));
		inst.addItem("Origin", 7, ImpDetailResource.getValue("item.Origin_7"));
		inst.addItem("Origin", 8, ImpDetailResource.getValue("item.Origin_8"));
		
		inst.addItem("LayoutOriginObject", 0, ImpDetailResource.getValue("item.LayoutOriginObject_0"));
		inst.addItem("LayoutOriginObject", 1, ImpDetailResource.getValue("item.LayoutOriginObject_1"));
		inst.addItem("LayoutOriginObject", 2, ImpDetailResource.getValue("item.LayoutOriginObject_2"));
		inst.addItem("LayoutOriginObject", 3, ImpDetailResource.getValue("item.LayoutOriginObject_3"));
		
		inst.addItem("PaperType", 0, ImpDetailResource.getValue("item.PaperType_0"));
		inst.addItem("PaperType", 1, ImpDetailResource.getValue("item.PaperType_1"));
		inst.addItem("PaperType", 2, ImpDetailResource.getValue("item.PaperType_2"));

		// Unlike PaperType, this group maps the same values 0 to 2 to literal text that does not
		// pass through ImpDetailResource.
		inst.addItem("PaperTypeString", 0, "Roll");
		inst.addItem("PaperTypeString", 1, "Sheet");
		inst.addItem("PaperTypeString", 2, "Continuous");
		
		// The pairing is crossed: value 0 takes PaperDirection_1 and value 1 takes
		// PaperDirection_0. A lookup of value 0 therefore returns the text stored under suffix _1.
		inst.addItem("PaperDirection", 0, ImpDetailResource.getValue("item.PaperDirection_1"));
		inst.addItem("PaperDirection", 1, ImpDetailResource.getValue("item.PaperDirection_0"));
		
		// Angle labels are read with getSysPropertyString rather than getValue, so they come
		// through a different ImpDetailResource lookup than the other groups.
		inst.addItem("Angle", 0, ImpDetailResource.getSysPropertyString("item.Angle_0"));
		inst.addItem("Angle", 1, ImpDetailResource.getSysPropertyString("item.Angle_1"));
		inst.addItem("Angle", 2, ImpDetailResource.getSysPropertyString("item.Angle_2"));
		inst.addItem("Angle", 3, ImpDetailResource.getSysPropertyString("item.Angle_3"));
		
		inst.addItem("ExcludeGripper", 0, ImpDetailResource.getValue("item.ExcludeGripper_0"));
		inst.addItem("ExcludeGripper", 1, ImpDetailResource.getValue("item.ExcludeGripper_1"));
		
		inst.addItem("OverPrint", 0, ImpDetailResource.getValue("item.OverPrint_0"));
		inst.addItem("OverPrint", 1, ImpDetailResource.getValue("item.OverPrint_1"));
		
		inst.addItem("Link", 0, ImpDetailResource.getValue("item.Link_0"));
		inst.addItem("Link", 1, ImpDetailResource.getValue("item.Link_1"));
		
		inst.addItem("Move", 0, ImpDetailResource.getValue("item.Move_0"));
		inst.addItem("Move", 1, ImpDetailResource.getValue("item.Move_1"));
		
		inst.addItem("AutoClip", 0, ImpDetailResource.getValue("item.AutoClip_0"));
		inst.addItem("AutoClip", 1, ImpDetailResource.getValue("item.AutoClip_1"));
		
		inst.addItem("Mirror", 0, ImpDetailResource.getValue("item.Mirror_0"));
		inst.addItem("Mirror", 1, ImpDetailResource.getValue("item.Mirror_1"));
		
		inst.addItem("MirrorAxis", 0, ImpDetailResource.getValue("item.MirrorAxis_0"));
		inst.addItem("MirrorAxis", 1, ImpDetailResource.getValue("item.MirrorAxis_1"));
		
		inst.addItem("SpotColor", 0, ImpDetailResource.getValue("item.SpotColor_0"));
		inst.addItem("SpotColor", 1, ImpDetailResource.getValue("item.SpotColor_1"));
		
		inst.addItem("DotGain", 0, ImpDetailResource.getValue("item.DotGain_0"));
		inst.addItem("DotGain", 1, ImpDetailResource.getValue("item.DotGain_1"));
		
		// Values start at 1 while suffixes start at 0: value 1 gets RegisterMarkType_0 and value 5
		// gets RegisterMarkType_4. This group has no value 0.
		inst.addItem("RegisterMarkType", 1, ImpDetailResource.getValue("item.RegisterMarkType_0"));
		inst.addItem("RegisterMarkType", 2, ImpDetailResource.getValue("item.RegisterMarkType_1"));
		inst.addItem("RegisterMarkType", 3, ImpDetailResource.getValue("item.RegisterMarkType_2"));
		inst.addItem("RegisterMarkType", 4, ImpDetailResource.getValue("item.RegisterMarkType_3"));
		inst.addItem("RegisterMarkType", 5, ImpDetailResource.getValue("item.RegisterMarkType_4"));
		
		inst.addItem("ExcludeInvalidArea", 0, ImpDetailResource.getValue("item.ExcludeInvalidArea_0"));
		inst.addItem("ExcludeInvalidArea", 1, ImpDetailResource.getValue("item.ExcludeInvalidArea_1"));
		
		// From here several groups use string values such as "Front" and "Back" instead of ints.
		inst.addItem("Side", "Front", ImpDetailResource.getValue("item.FoldSide_0"));
		inst.addItem("Side", "Back", ImpDetailResource.getValue("item.FoldSide_1"));	
		
		inst.addItem("RefFoldDirection", "Vertical", ImpDetailResource.getValue("item.FoldDirection_0"));
		inst.addItem("RefFoldDirection", "Horizontal", ImpDetailResource.getValue("item.FoldDirection_1"));	
		
		inst.addItem("FoldType", "Normal", ImpDetailResource.getValue("item.FoldType_0"));
		inst.addItem("FoldType", "Special", ImpDetailResource.getValue("item.FoldType_1"));	

		// Both selection groups use EntityKeys.SINGLE_SELECTION and ALL_SELECTION as values, each
		// group with its own label keys.
		inst.addItem("FoldMarginSelectionType", EntityKeys.SINGLE_SELECTION, ImpDetailResource.getValue("item.FoldMarginSelectionType_0"));		
		inst.addItem("FoldMarginSelectionType", EntityKeys.ALL_SELECTION, ImpDetailResource.getValue("item.FoldMarginSelectionType_1"));	
		
		inst.addItem("FoldBleedSelectionType", EntityKeys.SINGLE_SELECTION, ImpDetailResource.getValue("item.FoldBleedSelectionType_0"));
		inst.addItem("FoldBleedSelectionType", EntityKeys.ALL_SELECTION, ImpDetailResource.getValue("item.FoldBleedSelectionType_1"));

		// BindingDirection and JogSide share the four strings Left, Right, Top and Bottom, but
		// each group reads its own resource keys, so their labels can differ.
		inst.addItem("BindingDirection", "Left", ImpDetailResource.getValue("item.BindingDirection_0"));		
		inst.addItem("BindingDirection", "Right", ImpDetailResource.getValue("item.BindingDirection_1"));	
		inst.addItem("BindingDirection", "Top", ImpDetailResource.getValue("item.BindingDirection_2"));		
		inst.addItem("BindingDirection", "Bottom", ImpDetailResource.getValue("item.BindingDirection_3"));	

		inst.addItem("JogSide", "Left", ImpDetailResource.getValue("item.JogSide_0"));		
		inst.addItem("JogSide", "Right", ImpDetailResource.getValue("item.JogSide_1"));	
		inst.addItem("JogSide", "Top", ImpDetailResource.getValue("item.JogSide_2"));		
		inst.addItem("JogSide", "Bottom", ImpDetailResource.getValue("item.JogSide_3"));

		inst.addItem("GutterType", "Blank", ImpDetailResource.getValue("item.GutterType_0"));		
		inst.addItem("GutterType", "Fold", ImpDetailResource.getValue("item.GutterType_1"));		
		inst.addItem("GutterType", "Cut", ImpDetailResource.getValue("item.GutterType_2"));		

		// Values are EntityKeys.SYNCHRONOUS and ASYNCHRONOUS, paired with suffixes _0 and _1 in
		// that order.
		inst.addItem("GutterSynchronization", EntityKeys.SYNCHRONOUS, ImpDetailResource.getValue("item.GutterSynchronization_0"));		
		inst.addItem("GutterSynchronization", EntityKeys.ASYNCHRONOUS, ImpDetailResource.getValue("item.GutterSynchronization_1"));
			
		inst.addItem("GutterLinkTo", "Spine", ImpDetailResource.getValue("item.GutterLinkTo_0"));
		inst.addItem("GutterLinkTo", "Face", ImpDetailResource.getValue("item.GutterLinkTo_1"));
		inst.addItem("GutterLinkTo", "Head", ImpDetailResource.getValue("item.GutterLinkTo_2"));
		inst.addItem("GutterLinkTo", "Foot", ImpDetailResource.getValue("item.GutterLinkTo_3"));		
		
		// Same offset as RegisterMarkType: values 1 to 5 map to WorkStyle_0 through WorkStyle_4.
		inst.addItem("WorkStyle", 1, ImpDetailResource.getValue("item.WorkStyle_0"));
		inst.addItem("WorkStyle", 2, ImpDetailResource.getValue("item.WorkStyle_1"));
		inst.addItem("WorkStyle", 3, ImpDetailResource.getValue("item.WorkStyle_2"));
		inst.addItem("WorkStyle", 4, ImpDetailResource.getValue("item.WorkStyle_3"));
		inst.addItem("WorkStyle", 5, ImpDetailResource.getValue("item.WorkStyle_4"));
		
		// Reuses the first three Origin labels for values 0 to 2, added in the order 1, 0, 2
		// rather than numeric order. Each value still gets the same label it has in the Origin
		// group.
		inst.addItem("FoldLayoutArea.BasePt", 1, ImpDetailResource.getValue("item.Origin_1"));
		inst.addItem("FoldLayoutArea.BasePt", 0, ImpDetailResource.getValue("item.Origin_0"));
		inst.addItem("FoldLayoutArea.BasePt", 2, ImpDetailResource.getValue("item.Origin_2"));
		// The result holds every group added above. Nothing is cached, so each call repeats the
		// full set of resource lookups.
		return inst;
	}
}
