/*
 * Shows status icons and approval state for StatusRendererData cells. One label and one
 * MultiImageIcon are reused and cleared at the start of every call. DOCUMENT rows show a
 * file-status icon, plus an approval-waiting icon when waiting, with no text. DOCPAGE and SURFACE
 * rows show one icon with localized text for waiting, approved or rejected. Any other value is
 * drawn by the plain Swing renderer with the empty composite icon.
 */
package jp.co.pelvalix.equios.ui.common.bean.table.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

import jp.co.pelvalix.equios.ui.common.bean.icon.MultiImageIcon;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * データステータスアイコン表示用レンダラー
 *
 *
 */
public class StatusRenderer extends DefaultTableCellRenderer {

	/** アイコン表示用 */
	private MultiImageIcon mStatusIcon =null;

	/** 共通のリソース */
	private LangResource mResource = LangResourceHolder.getResource("/common/common.res");

	/**
	 * Creates the composite icon once, installs it, and pads the left edge by 10 pixels.
	 */
	public StatusRenderer(){
		super();
		mStatusIcon =new MultiImageIcon(10);
		setIcon(mStatusIcon);
		//左10pxのスペースを確保する
        this.setBorder(new EmptyBorder(0, 10, 0, 0));
	}


	/* (非 Javadoc)
	 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// Clearing the icon and text and reinstalling the composite icon undoes any single icon
		// and text left by a previous DOCPAGE or SURFACE row, because this same label renders
		// every cell.
		mStatusIcon.clear();
		setText("");
		setIcon(mStatusIcon);

		// Selection colors come from the table; this renderer does not change the border for
		// focus.
		if (isSelected) {
        	setOpaque(true);
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }

        if(value instanceof StatusRendererData){
			//共通ステータスタイプ
        	if(((StatusRendererData)value).getStatusType() == StatusRendererData.TYPE.DOCUMENT){
				// The image key is the status prefix followed by the file status and ".png", so
				// every status value needs a matching image.
				mStatusIcon.addIcon(ImageLoader.getImageIcon(IconKeyCommon.JOBDETAIL_STATUS + ((StatusRendererData)value).getFileStatus() + ".png"));

				if(((StatusRendererData)value).isWaiting()){

					mStatusIcon.addIcon(ImageLoader.getImageIcon(IconKeyCommon.APPROVALWAITING));
				}

				// DOCUMENT rows return here with icons only and the text left empty.
				return this;

			}else if(((StatusRendererData)value).getStatusType() == StatusRendererData.TYPE.DOCPAGE
					|| ((StatusRendererData)value).getStatusType() == StatusRendererData.TYPE.SURFACE){

				// For page and surface rows, waiting takes priority over the approval value.
				boolean isWaiting = ((StatusRendererData)value).isWaiting();
				String revise = ((StatusRendererData)value).getApprove();

				if(isWaiting){
					//承認待ち状態
        			setIcon(ImageLoader.getImageIcon(IconKeyCommon.APPROVALWAITING));
        			setText(mResource.getProperty("word.ApprovalWaiting"));
        		}else{
        			//承認状態
        			if(revise != null){
	        			// Only the exact values "Approved" and "Rejected" set an icon and text. A
	        			// null or any other value leaves the empty composite icon and empty text
	        			// from the reset.
	        			if(revise.equals("Approved") || revise.equals("Approved")){
	        				//承認
	        				setIcon(ImageLoader.getImageIcon(IconKeyCommon.JOBDETAIL_STATUS + "APPROVAL.png"));
	        	            setText(mResource.getProperty("word.Approve"));

	        			}else if(revise.equals("Rejected") || revise.equals("Rejected")){
	        				//不承認
	        				setIcon(ImageLoader.getImageIcon(IconKeyCommon.JOBDETAIL_STATUS + "DISAPPROVE.png"));
	        	            setText(mResource.getProperty("word.Disapprove"));

	        			}
        			}

        		}

			}

		}else{

			// Cleared before delegating because the parent sets only the text from the value and
			// keeps the icon already on the label, which is this composite icon.
			mStatusIcon.clear();
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
        // A StatusRendererData of another type also ends here, showing only the cleared icon with
        // the selection colors.
        return this;
	}

}
