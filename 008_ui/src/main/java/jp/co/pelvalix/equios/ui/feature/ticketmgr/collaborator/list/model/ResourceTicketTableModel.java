/*
 * Supplies the cell values of the ticket list table, choosing each value by the column's name key
 * rather than by its index. Rows come from the inherited mResourceList. Rows that are
 * ResourceTicket instances get ticket-specific data from their option map; other rows mostly yield
 * null. The two auto-setting ticket names, set from outside, decide which rows in the name column
 * get the auto-run icon. The workflow column returns a list of process ID strings, the shape that
 * WorkflowRenderer turns into icons.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.common.bean.table.renderer.IconAndTextData;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.ResourceTicket;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ticketmgr.IconKeyTicketMgr;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * リソースチケット管理パネル用のテーブルモデル
 *
 */
public class ResourceTicketTableModel extends
		AbstractResourceImageTableModel {
	
	/**
	 * Row names are compared against these to mark the main auto-run ticket (coloured icon) and
	 * the sub auto-run ticket (grayed icon); a null name matches no row.
	 */
	private String mAutoSettingTicketNameMain;
	private String mAutoSettingTicketNameSub;
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		if(!checkValuePosition(rowIndex, columnIndex)) {
			return null;
		}
		
		ResourceTicket ticket = null;
		// ticket stays null for plain images, and each column below checks it before reading
		// option data.
		if(mResourceList.get(rowIndex) instanceof ResourceTicket) {
			ticket = (ResourceTicket)mResourceList.get(rowIndex);
		}
		ResourceImage image = mResourceList.get(rowIndex);
		String columnKey = getColumnName(columnIndex);
		
		
		if ("word.TicketName".equals(columnKey)) {
			// Text is the ticket's display name for tickets and the raw name otherwise; the main
			// name is tested first, so a row that matches both names gets the coloured icon.
			TicketIconAndTextData iconAndTextData = new TicketIconAndTextData(null, ticket != null ? ticket.getDisplayName() : image.getName());
			// 自動実行チケットアイコン
			if (image.getName().equals(mAutoSettingTicketNameMain))
				iconAndTextData.setIcon( ImageLoader.getImageIcon(IconKeyTicketMgr.AUTO_TICKET_16) );
			else if (image.getName().equals(mAutoSettingTicketNameSub))
				iconAndTextData.setIcon(new ImageIcon(GrayFilter.createDisabledImage(
					ImageLoader.getImageIcon(IconKeyTicketMgr.AUTO_TICKET_16).getImage())));
			return iconAndTextData;
		}
		else if ("word.WorkFlow".equals(columnKey)) {
			if(ticket!= null && ticket.getOptionData() != null) {
				List<String> iconList = new ArrayList<String>();
				if (ticket.getOptionData().size() > 0) {
					// Walks the keys ID1, ID2, ... until one is missing. For each value v the
					// entry is v:SubType when that is non-empty, else v:Type, else null. For
					// example, ID1=A, A:Type=X, A:SubType="" and no ID2 give [X].
					int idx = 1;
					while(true) {
						String key = "ID"+ idx;
						Object value1 = ticket.getOptionData().get(key);
						if (value1 == null){
							break;
						}
						String prodclient = null;
						if (ticket.getOptionData().get(value1+":"+"Type") != null) {
							prodclient = ticket.getOptionData().get(value1+":"+"Type").toString();
						}
						if (ticket.getOptionData().get(value1+":"+"SubType") != null && ticket.getOptionData().get(value1+":"+"SubType").toString().length() > 0) {
							prodclient = ticket.getOptionData().get(value1+":"+"SubType").toString();
						}
						iconList.add(prodclient);
						idx++;
					}
					return iconList;
				} else {
					return iconList;
				}
			} else {
				return null;
			}
		} else if ("word.Date.Updated".equals(columnKey)) {
			// Needs a ticket with option data, then parses ModifiedTime as a Long; a non-numeric
			// value throws NumberFormatException.
			if(ticket!= null && ticket.getOptionData() != null && image.getOptionData().get("ModifiedTime") != null) {
				return Long.valueOf(image.getOptionData().get("ModifiedTime").toString());
			} else {
				return null;
			}
		} else if ("word.Comment".equals(columnKey)) {
			if(ticket!= null && ticket.getOptionData() != null) {
				return ticket.getOptionData().get("Comment");
			} else {
				return null;
			}
		} else if ("word.Date.Published".equals(columnKey)) {
			String outputPath = mResourceList.get(rowIndex).getName();
			return outputPath;
		} else if ("word.ProcessTarget".equals(columnKey)) {
			if(ticket != null && ticket.getOptionData() != null) {
				return ticket.getOptionData().get("ProcessingObject");
			} else {
				return null;
			}
		}
		return null;
	}

	/**
	 * メイン用の自動実行チケット名をセットする
	 * @param mainAutoTicketName
	 */
	public void setMainAutoSettingTicketName(String mainAutoTicketName) {
		mAutoSettingTicketNameMain = mainAutoTicketName;
	}
	
	/**
	 * サブ用の自動実行チケット名をセットする
	 * @param subAutoTicketName
	 */
	public void setSubAutoSettingTicketName(String subAutoTicketName) {
		mAutoSettingTicketNameSub = subAutoTicketName;
	}
	
	/**
	 * メイン用の自動実行チケット名を取得する
	 * 
	 */
	public String getMainAutoSettingTicketName() {
		return mAutoSettingTicketNameMain;
	}
	
	/**
	 * サブ用の自動実行チケット名を取得する
	 * 
	 */
	public String getSubAutoSettingTicketName() {
		return mAutoSettingTicketNameSub;
	}
	
	
	/**
	 * リソースチケットを取得する
	 * @param index		対象チケットのインデックス
	 * @return
	 */
	public ResourceTicket getResourceTicket(int index) {
		
		// An index at or past the end, or a row that is not a ticket, gives null instead of an
		// exception.
		if(mResourceList.size() <= index) {
			return null;
		}
		
		if(mResourceList.get(index) != null && mResourceList.get(index) instanceof ResourceTicket) {
			return (ResourceTicket)mResourceList.get(index);
		} else {
			return null;
		}
	}
	
 	/**
 	 * Equality and hash use only the text, so two name cells with the same text compare equal even
 	 * if only one carries the auto-run icon.
 	 */
 	private static class TicketIconAndTextData extends IconAndTextData {
 	
		public TicketIconAndTextData(Icon icon, String data) {
			super(icon, data);
		}
		
		@Override
		public boolean equals( final Object data) {
			if (data instanceof TicketIconAndTextData)
				return getText().equals( ((TicketIconAndTextData)data).getText());
			else
				return super.equals(data);
		}
		
		@Override
		public int hashCode() {
			return getText().hashCode();
		}
		
	}
}
