/*
 * Renders entries of a job phase list as labels, each showing an icon and the text "name [type]"
 * read from the Map the list holds for that row. The icon file name comes from getJDFIconSmall.
 * That method first turns the node's category, type and space-separated process types into a
 * process name. It then looks the name up in the icon key array from JdfReportInitInformation and
 * returns the small icon at the same index, or a fixed fallback file when no key matches.
 * Selection only switches between two background/foreground colour pairs.
 */
package jp.co.pelvalix.equios.ui.feature.jdfreport.jobpahselist;

import java.awt.Color;
import java.awt.Component;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.jdfreport.collaborator.JdfReportInitInformation;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jdfreport.IconKeyJdfReport;

public class JobPahseListRenderer implements ListCellRenderer {
	private Color bgColor_Selected = new Color(99,158,214);
	private Color bgColor_Odd = new Color(255, 255, 255);
	private Color foreColor_Default = new Color(0, 0, 0);
	private Color foreColor_Selected = new Color(255,255,255);
	
	public Component getListCellRendererComponent(JList list, Object value,int index, boolean isSelected, boolean cellHasFocus) {
		// The value must be a Map whose "category", "type", "types" and "name" entries are
		// Strings; "type" must not be null, because getJDFIconSmall calls equals on it.
		Map hash = (Map)value;
	    // A fresh label is built on every call, so no state is carried from one cell to the next.
	    JLabel label = new JLabel();
	    // The icon path is CURRENT_PATH followed by the file name that getJDFIconSmall picks.
	    label.setIcon(ImageLoader.getImageIcon(IconKeyJdfReport.CURRENT_PATH + getJDFIconSmall((String)hash.get("category"), (String)hash.get("type"), (String)hash.get("types"))));
	    // For example, name "Plate1" and type "ProcessGroup" give "Plate1 [ProcessGroup]"; a
	    // missing name shows as "null".
	    label.setText((String)hash.get("name") + " [" + (String)hash.get("type") + "]");
	    // Without opaque, a JLabel does not paint its background, and the selection colours would
	    // not show.
	    label.setOpaque(true);
	    if(isSelected){
		     label.setBackground(bgColor_Selected);
		    label.setForeground(foreColor_Selected);
	    }else{
		     label.setBackground(bgColor_Odd);
		    label.setForeground(foreColor_Default);
	    }

	    return label;
	  }
	
	/**
	 * Returns an icon file name; category is read only for "ProcessGroup" nodes, and types only
	 * when that category matches none of the known names.
	 */
	private String getJDFIconSmall(String category, String type, String types){
		String processName = "";
		int iconIndex = -1;
		processName = "";

		String jdfCategory = category;
		// Entries in this key array are matched by index to the array from getJDFNodeIconSmall.
		String[] strJDFIconKeys = jp.co.pelvalix.equios.ui.feature.jdfreport.collaborator.JdfReportInitInformation.getJDFNodeIconName();

		// 工程アイコンの名称決定
		int strippingCnt = 0;
		int proofImagingCnt = 0;
		int prepressCnt = 0;
		int impositionCnt = 0;
		int ripingCnt = 0;
		int imageSettingCnt = 0;
		int elseCnt = 0;
		if(type.equals("ProcessGroup")){
			// Matching ignores case, and each category may also carry a "mispre." prefix; for
			// example, "MISPRE.PlateMaking" maps to "FinalImaging".
			if(jdfCategory.toLowerCase().equals("finalimaging") || jdfCategory.toLowerCase().equals("mispre.platemaking")){
				processName = "FinalImaging";

			}else if(jdfCategory.toLowerCase().equals("finalriping") || jdfCategory.toLowerCase().equals("mispre.finalriping")){
				processName = "FinalRiping";

			}else if(jdfCategory.toLowerCase().equals("impositionpreparation") || jdfCategory.toLowerCase().equals("mispre.impositionpreparation")){
				processName = "ImpositionPreparation";
			}else if(jdfCategory.toLowerCase().equals("prepresspreparation") || jdfCategory.toLowerCase().equals("mispre.prepresspreparation")){
				processName = "PrePressPreparation";

			}else if(jdfCategory.toLowerCase().equals("proofimaging") || jdfCategory.toLowerCase().equals("mispre.proofimaging")){
				processName = "ProofImaging";

			}else if(jdfCategory.toLowerCase().equals("proofriping") || jdfCategory.toLowerCase().equals("mispre.proofriping")){
				processName = "ProofRiping";

			}else{
				// Splitting on single spaces means a double space or an empty string gives an
				// empty token, which is counted in elseCnt.
				String[] processTypes = types.split(" ");
				for(int i=0; i<processTypes.length; i++){
					if(processTypes[i].equals("Stripping")){
						strippingCnt++;
					}else if(processTypes[i].equals("ProofImaging")){
						proofImagingCnt++;
					}else if(processTypes[i].equals("PrepressPreparation")){
						prepressCnt++;
					}else if(processTypes[i].equals("Imposition")){
						impositionCnt++;
					}else if(processTypes[i].equals("RIPing")){
						ripingCnt++;
					}else if(processTypes[i].equals("ImageSetting")){
						imageSettingCnt++;
					}else{
						elseCnt++;
					}
				}
				// Each branch needs its listed counts to be at least one and all other counts
				// zero, and the branches are tried in order. For example, "Imposition RIPing"
				// gives ImpositionRIPing. "Imposition RIPing ImageSetting" fails that branch
				// because imageSettingCnt is 1, and gives PlateMaking. Repeated tokens only raise
				// a count, so "Stripping Stripping" still gives ImpositionPreparation.
				if(strippingCnt >= 1 && (proofImagingCnt + prepressCnt + impositionCnt + ripingCnt + imageSettingCnt + elseCnt == 0)){
					// 割り付け準備
					processName = "ImpositionPreparation";

				}else if(proofImagingCnt >= 1 && (strippingCnt + prepressCnt + impositionCnt + ripingCnt + imageSettingCnt + elseCnt == 0)){
					// 面付け校正
					processName = "PageProofing";

				}else if(prepressCnt >= 1 && (strippingCnt + proofImagingCnt + impositionCnt + ripingCnt + imageSettingCnt + elseCnt == 0)){
					// プレス準備
					processName = "PrepressPreparation";

				}else if(impositionCnt >= 1 && ripingCnt >= 1 && (strippingCnt + proofImagingCnt + prepressCnt + imageSettingCnt + elseCnt == 0)){
					// 割り付けRIPing
					processName = "ImpositionRIPing";

				}else if(impositionCnt >= 1 && proofImagingCnt >= 1 && (strippingCnt + ripingCnt + prepressCnt + imageSettingCnt + elseCnt == 0)){
					// 割り付け校正
					processName = "ImpositionProofing";

				}else if(impositionCnt >= 1 && ripingCnt >= 1 && imageSettingCnt >= 1 && (strippingCnt + proofImagingCnt + prepressCnt + elseCnt == 0)){
					// プレート作り
					processName = "PlateMaking";

				}else if(impositionCnt >= 1 && proofImagingCnt >= 1 && ripingCnt >= 1 && imageSettingCnt >= 1 && (strippingCnt + prepressCnt + elseCnt == 0)){
					// 校正刷りプレート作り
					processName = "ProofPlateMaking";

				}else{
					// Any other mix, such as one containing an unlisted token, falls back to the
					// generic group key.
					processName = "ProcessGroup";

				}

			}
		}else{
			// Outside a process group, the node type is the icon key.
			processName = type;
		}
		// 工程に対するアイコンの設定
		for(int i=0; i<strJDFIconKeys.length; i++){
			// The match is exact and case-sensitive, and the first matching key wins.
			if(strJDFIconKeys[i].equals(processName)){
				iconIndex = i;
				break;
			}
		}
		// A process name with no icon key gets the generic other-process icon.
		if(iconIndex != -1){
			// 該当アイコンの設定
			return JdfReportInitInformation.getJDFNodeIconSmall()[iconIndex];

		}else{
			// その他工程
			return "s0gn_OtherProcess.png";

		}
	}	
}
