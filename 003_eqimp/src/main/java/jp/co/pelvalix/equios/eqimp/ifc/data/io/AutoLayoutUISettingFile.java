package jp.co.pelvalix.equios.eqimp.ifc.data.io;

import java.awt.geom.Point2D;
import java.io.File;

import jp.co.pelvalix.equios.eqimp.data.bean.CutBlockConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.CutBlockParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.CutBlockSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.CutLineParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.AutoLayoutSignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.SignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_CutBlockParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_CutBlockSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_CutLineParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_SignatureSetting;

public class AutoLayoutUISettingFile extends FreeLayoutUISettingFile {
  // ===================================================================
  // > Constructor
  // ===================================================================
  public AutoLayoutUISettingFile(File in_File) {
    super(in_File);
  }
  public AutoLayoutUISettingFile(String in_FileName) {
    super(in_FileName);
  }
  public AutoLayoutUISettingFile(File in_File, String in_WriteEncoding) {
    super(in_File, in_WriteEncoding);
  }
  public AutoLayoutUISettingFile(String in_FileName, String in_WriteEncoding) {
    super(in_FileName, in_WriteEncoding);
  }

  // ===================================================================
  // > Public Method
  // ===================================================================
  public boolean parseSignatureSetting(SignatureSetting in_Setting, String in_Key){
    // When the parent finds no signature element for the key, it returns false and the cut block
    // data is left as it was.
    if(!super.parseSignatureSetting(in_Setting, in_Key)) return false;
    // The caller must pass an AutoLayoutSignatureSetting; any other SignatureSetting makes this
    // cast throw ClassCastException.
    AutoLayoutSignatureSetting auto_setting = (AutoLayoutSignatureSetting)in_Setting;
    EQ_SignatureSetting setting = getParseEQ_SignatureSetting(in_Key);
    if(setting == null) return false;

    // The result of parseCutBlockSetting is not checked, so a signature without a cut block
    // element still returns true, with the cut block data unchanged.
    parseCutBlockSetting(auto_setting.getCutBlockSettingData(), setting.getCutBlockSetting());
    return true;
  }

  public void setupSignatureSetting(SignatureSetting in_Setting, String in_Key){
    // The parent writes the shared sections first; the cut block element is then added to the same
    // signature element for the key.
    super.setupSignatureSetting(in_Setting, in_Key);
    AutoLayoutSignatureSetting auto_setting = (AutoLayoutSignatureSetting)in_Setting;
    EQ_SignatureSetting setting = getParseEQ_SignatureSetting(in_Key);
    setupCutBlockSetting(auto_setting.getCutBlockSettingData(), setting);
  }

  // ===================================================================
  // > Auto Layout Setnature
  // ===================================================================
  public boolean parseCutBlockSetting(CutBlockSettingData out_Param, EQ_CutBlockSetting in_Setting) {
    // Returns false with out_Param untouched when the signature has no cut block element.
    if(in_Setting == null) return false;

    out_Param.setID(in_Setting.getAttr_ID());
    out_Param.setPaperMediaID(in_Setting.getAttr_PaperMediaID());

		// 切断線情報
    out_Param.clearCutLineParamsList();
		// Both lists are cleared before refilling, so after this call they hold exactly the file's
		// entries in file order, and repeated parsing does not pile up entries.
		for(int i=0; i<in_Setting.getCutLineParamsNum(); i++){
			EQ_CutLineParams line = in_Setting.getCutLineParams(i);
			CutLineParams out_Line    = new CutLineParams();

			out_Line.setCutWidth(toDouble(line.getAttr_CutWidth()));
			out_Line.setDirection(CutBlockConst.Direction.get(line.getAttr_Direction()));
			out_Line.setLengthFromOrgPoint(toDouble(line.getAttr_LengthFromOriginalPoint()));
			out_Line.setOriginalPoint(CutBlockConst.OriginalPoint.get(line.getAttr_OriginalPoint()));
			// Boolean.valueOf gives true only for the text true, in any letter case; a missing or
			// other value reads as false.
			out_Line.setSelected(Boolean.valueOf(line.getAttr_Selected()).booleanValue());
			// The start position and the working path are stored as one attribute each, which must
			// yield at least two numbers, read as x then y.
			double[] start = str_DoubleAry(line.getAttr_StartPosition());
			out_Line.setStartPosition(new Point2D.Double(start[0], start[1]));
			double[] path = str_DoubleAry(line.getAttr_WorkingPath());
			out_Line.setWorkingPath(new Point2D.Double(path[0], path[1]));

      out_Param.addCutLineParams(out_Line);
		}
    // カットブロック情報
    out_Param.clearCutBlockParamsList();
		for(int i=0; i<in_Setting.getCutBlockParamsNum(); i++){
			EQ_CutBlockParams block = in_Setting.getCutBlockParams(i);
			CutBlockParams    out_Block   = new CutBlockParams();

			// Integer.valueOf throws NumberFormatException when the block number attribute is not
			// a whole number, which ends the whole parse.
			out_Block.setBlockNumber(Integer.valueOf(block.getAttr_BlockNumber()).intValue());
			out_Block.setID(block.getAttr_ID());
			out_Block.setDescriptiveName(block.getAttr_DescriptiveName());
			double[] dimension = str_DoubleAry(block.getAttr_Dimension());
			out_Block.setDimension(dimension[0], dimension[1]);
			// The invalid area needs four numbers, passed in order to setInvalidArea; the
			// dimension and the position need two each.
			double[] invalid = str_DoubleAry(block.getAttr_InvalidArea());
			out_Block.setInvalidArea(invalid[0], invalid[1], invalid[2], invalid[3]);
			out_Block.setStandardArea(Boolean.valueOf(block.getAttr_IsStandardArea()).booleanValue());
			double[] position = str_DoubleAry(block.getAttr_PositionOnOrgMedia());
			out_Block.setPositionOnOrgMedia(position[0], position[1]);

      out_Param.addCutBlockParams(out_Block);
		}
		return true;
  }

  public void setupCutBlockSetting(CutBlockSettingData in_Param, EQ_SignatureSetting out_Setting){
    // An existing cut block element is reused and only created when absent, so the ID and paper
    // media attributes are overwritten in place.
    EQ_CutBlockSetting setting = out_Setting.getCutBlockSetting();
    if(setting == null) setting = out_Setting.createCutBlockSetting();
    setting.setAttr_ID(in_Param.getID());
    setting.setAttr_PaperMediaID(in_Param.getPaperMediaID());

		// 切断線情報
    setting.removeChildren("CutLineParams");
		// Removing the old CutLineParams children first makes the saved list replace what the
		// element held instead of adding to it; CutBlockParams is handled the same way below.
		for(CutLineParams line : in_Param.getCutLineParamsList()){
			EQ_CutLineParams out_Line = setting.createCutLineParams();

			out_Line.setAttr_CutWidth(line.getCutWidth() + "");
			out_Line.setAttr_Direction(line.getDirection().getName());
			out_Line.setAttr_LengthFromOriginalPoint(line.getLengthFromOrgPoint() + "");
			out_Line.setAttr_OriginalPoint(line.getOriginalPoint().getName());
      out_Line.setAttr_Selected(line.isSelected() + "");
			// The Point2D coordinates are packed into a two-element array so they use the same
			// string form that str_DoubleAry splits when parsing.
			out_Line.setAttr_StartPosition(doubleAry_Str(new double[]{
          line.getStartPosition().x, line.getStartPosition().y}));
			out_Line.setAttr_WorkingPath(doubleAry_Str(new double[]{
          line.getWorkingPath().x, line.getWorkingPath().y}));
		}
    // カットブロック情報
    setting.removeChildren("CutBlockParams");
		for(CutBlockParams block : in_Param.getCutBlockParamsList()){
			EQ_CutBlockParams out_Block = setting.createCutBlockParams();

			out_Block.setAttr_BlockNumber(block.getBlockNumber() + "");
			out_Block.setAttr_ID(block.getID());
			out_Block.setAttr_DescriptiveName(block.getDescriptiveName());
			out_Block.setAttr_Dimension(doubleAry_Str(block.getDimension()));
			out_Block.setAttr_InvalidArea(doubleAry_Str(block.getInvalidArea()));
			out_Block.setAttr_IsStandardArea(block.isStandardArea() + "");
			out_Block.setAttr_PositionOnOrgMedia(doubleAry_Str(block.getPositionOnOrgMedia()));
		}
  }
}
