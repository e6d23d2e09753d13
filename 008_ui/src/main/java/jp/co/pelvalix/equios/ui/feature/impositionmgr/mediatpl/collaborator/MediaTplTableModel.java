/*
 * Turns each ResourceMediaTpl's option data map into cell values by matching the column's name
 * key. It yields the raw Default string, the name, localized work style, grain direction and media
 * unit, the update time as a Long, and the comment. Two queries scan all rows for templates of a
 * given work style whose Default is "true": one reports whether at least one exists, the other
 * whether more than one exists.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.collaborator;

import java.util.ArrayList;

import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;
import jp.co.pelvalix.equios.ui.common.resource.ItemResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.ResourceMediaTpl;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * Template管理パネルのテーブルコンポーネントパネルのテーブルモデルクラス
 * 
 *
 */
public class MediaTplTableModel extends AbstractResourceImageTableModel  {

	/**
	 * Translates raw WorkStyle and PaperDirection codes into display text.
	 */
	private ItemResource mImpositionItemResource = new ItemResource("feature/imposition/imposition.res", "/feature/imposition/imposition.res");
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getValueAt(int row, int column) {
		// An out-of-range row or column yields null instead of throwing.
		if (!super.checkValuePosition(row, column)) {
			return null;
		}

		ResourceImage r = mResourceList.get(row);
		// Rows that are not ResourceMediaTpl show as empty cells.
		if(!(r instanceof ResourceMediaTpl)){
			return null;
		}
		ResourceMediaTpl resourceTpl = (ResourceMediaTpl)r;
		String columnName = getColumnName(column);
		if ("word.MediaTplColumnDefault".equals(columnName)) {
			Object data = null;
			// Returns the raw string so DefaultMediaIconRenderer can turn it into the icon.
			return (String) resourceTpl.getOptionData().get("Default");
		} else if ("word.MediaTplName".equals(columnName)) {
			return resourceTpl.getName();
		} else if ("word.WorkStyle".equals(columnName)) {
			return mImpositionItemResource.getResource("item.WorkStyle", (String) resourceTpl.getOptionData().get("WorkStyle"));
		} else if ("word.PaperType".equals(columnName)) {
			return getDispMediaUnitName((String) resourceTpl.getOptionData().get("MediaUnit"));
		} else if ("word.GrainDirection".equals(columnName)) {			
			return mImpositionItemResource.getResource("item.GrainDirection", (String) resourceTpl.getOptionData().get("PaperDirection"));
		} else if ("word.Date.Updated".equals(columnName)) {
			// A missing or non-numeric LastUpdateTime throws NumberFormatException.
			return Long.valueOf((String)resourceTpl.getOptionData().get("LastUpdateTime"));
		} else if ("word.Section".equals(columnName)) {
			return "";
		} else if ("word.Comment".equals(columnName)) {
			return (String) resourceTpl.getOptionData().get("Comment");
		}
		return null;
	}

	/**
	 * Returns true at the first row whose WorkStyle equals workStyle and whose Default is exactly
	 * "true"; the comparison is case-sensitive, unlike the renderer's parse.
	 */
	public boolean isExistDefault(String workStyle,String mediaUnit){
		for(int i = 0 ; i < this.mResourceList.size() ; i++ ){
			ResourceImage resourceImage = mResourceList.get(i);
			if(resourceImage != null){
				String ws = (String) resourceImage.getOptionData().get("WorkStyle");	
				String mu = (String) resourceImage.getOptionData().get("MediaUnit");
				
				if(null != ws && ws.equals(workStyle)){
					String dflt = (String) resourceImage.getOptionData().get("Default");
					if(null != dflt && dflt.equals(Boolean.TRUE.toString())){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Uses the same match as isExistDefault but counts every matching row. For example, one
	 * default among three templates of the same style gives false; two give true.
	 */
	public boolean isMultipleExistDefault(String workStyle,String mediaUnit){
		ArrayList<ResourceImage> defaultStyle = new ArrayList<ResourceImage>();
		
		for(int i = 0 ; i < this.mResourceList.size() ; i++ ){
			ResourceImage resourceImage = mResourceList.get(i);
			if(resourceImage != null){
				String ws = (String) resourceImage.getOptionData().get("WorkStyle");	
				String mu = (String) resourceImage.getOptionData().get("MediaUnit");
				
				if(null != ws && ws.equals(workStyle)){
					String dflt = (String) resourceImage.getOptionData().get("Default");
					if(null != dflt && dflt.equals(Boolean.TRUE.toString())){
						defaultStyle.add(resourceImage);
					}
				}
			}
		}
		if(defaultStyle.size() > 1){
			return true;
		}
		return false;
	}
	
	public String getDispWorkStyleName(String workStyle){
		return mImpositionItemResource.getResource("item.WorkStyle", workStyle);
	}
	
	/**
	 * Any code other than continuous, roll or sheet, including null, returns null.
	 */
	public String getDispMediaUnitName(String mediaUnit){
		if(MediaTplProperty.MediaUnit.CONTINUOUS.getValue().equals(mediaUnit)){
			return LangResourceHolder.getResource("/common/common.res").getProperty("word.MediaUnit.Continuous");	
		}else if(MediaTplProperty.MediaUnit.ROLL.getValue().equals(mediaUnit)){
			return LangResourceHolder.getResource("/common/common.res").getProperty("word.MediaUnit.Roll");
		}else if(MediaTplProperty.MediaUnit.SHEET.getValue().equals(mediaUnit)){
			return LangResourceHolder.getResource("/common/common.res").getProperty("word.MediaUnit.Sheet");
		}
		return null;
		
	}
}
