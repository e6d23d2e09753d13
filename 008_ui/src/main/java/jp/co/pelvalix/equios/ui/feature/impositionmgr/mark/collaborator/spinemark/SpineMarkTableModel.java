/*
 * Turns each ResourceSpineMark in the resource list into cells chosen by column name: the name, a
 * localized type string, the last update time as a Long, and the comment. Rows that are out of
 * range or are not spine marks give null in every column. Other column names also give null.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.spinemark;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceSpineMark;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

public class SpineMarkTableModel extends AbstractResourceImageTableModel {
	
	public Object getValueAt(int _row, int _col) {
		if(!checkValuePosition(_row,_col)) return null;
		ResourceImage tmp = mResourceList.get(_row);
		if(!(tmp instanceof ResourceSpineMark)) return null;
		ResourceSpineMark image = (ResourceSpineMark)tmp;
		String id = this.getColumnName(_col);
		if("word.Name".equals(id)){
			return image.getName();
		}

		if("word.Type".equals(id)){
			// A missing SpineMarkType option makes the cell null, which SpineMarkFilter treats as
			// empty.
			String val = (String)image.getOptionData().get("SpineMarkType");
		    if(val == null){
		        return null;
		    }

			// Each identifier known to DSStrippingEnum is replaced by its label. Example: the
			// collation mark identifier followed by the orientation identifier becomes the
			// collation label, "/", and then the orientation label.
			String [] vals = val.split("/");
			String str = "";
		    for (int x = 0; x < vals.length; x++) {

		    	//セパレータ
		    	if(str.length() != 0){
				    str += "/";
			    }

		    	if(vals[x].equals(DSStrippingEnum.enumMarkName.COLLATION_MARK.getValue())){
			    	str += this.getResource().getProperty("word.Spine_CollationMark");
			    }
			    else if(vals[x].equals(DSStrippingEnum.enumMarkName.ACC_SPINE_BACKBONE_ID.getValue())){
			    	str += this.getResource().getProperty("word.Spine_BackboneMark");
			    }
			    else if(vals[x].equals(DSStrippingEnum.enumMarkName.ACC_SPINE_ORIENTATION.getValue())){
			    	str += this.getResource().getProperty("word.SpineOrientaion");
			    }
			}
			return str;
		}
		
		if("word.Date.Updated".equals(id)){
			// LastUpdateTime is stored as a decimal string; a missing or non-numeric value makes
			// Long.valueOf throw NumberFormatException.
			return Long.valueOf((String)image.getOptionData().get("LastUpdateTime"));
		}
		if("word.Comment".equals(id)){
			return (String)image.getOptionData().get("Comment");
		}
		return null;
	}
	
	private LangResource getResource() {
		// Type labels come from the imposition resource, not from the impositionmgr resource used
		// for column headings.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

}
