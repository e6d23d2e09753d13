/*
 * Builds a titled line that holds a label and a combo box, with subclasses supplying the title,
 * help text and initial items. initConstract creates both components, so the accessors that touch
 * the label or combo need it to run first; only updateItemList(String[]) tolerates a combo that
 * does not exist yet. A DefaultComboBoxLineModel is bound back to this line and forwards its calls
 * here. Each item-state event from the combo calls notifyItemChanged, which subclasses may
 * override.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.piece;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.bean.setting.coalition.JComboBoxMemento;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.ticket.common.help.SimpleHelp;
import jp.co.pelvalix.equios.ui.feature.ticket.util.UIProperties;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ticket.IconKeyTicket;

abstract public class ComboBoxLine extends LineComponent {

	private JLabel mLblTitle;
	private JComboBoxMemento mCbxItem;
	private DefaultComboBoxLineModel mComboBoxLineModel;

	public ComboBoxLine() {
		mComboBoxLineModel = new DefaultComboBoxLineModel();
		// The model keeps a back-reference so its updates reach this line's combo box.
		mComboBoxLineModel.setComboBoxLine(this);
	}

	public int getItemCount() {
		return mCbxItem.getItemCount();
	}

	public DefaultComboBoxLineModel getModel() {
		return mComboBoxLineModel;
	}

	public String getSelectedItem() {
		return mCbxItem.getValue();
	}

	/* 入力チェック用コンポーネントを返す */
	public Verifiable getVerifiable() {
		return mCbxItem;
	}

	public void setModel(DefaultComboBoxLineModel model) {
		this.mComboBoxLineModel = model;
		this.mComboBoxLineModel.setComboBoxLine(this);
	}

	public void setSelectedIndex(int index) {
		mCbxItem.setSelectedIndex(index);
	}

	public void setSelectedItem(String value) {
		// A value found among the items clears the title's error icon; an unmatched value shows
		// the error icon in both the enabled and disabled states.
		if (mCbxItem.selectItemInValue(value)) {
			mLblTitle.setIcon(null);
			mLblTitle.setDisabledIcon(null);
		} else {
			mLblTitle.setIcon(ImageLoader.getImageIcon(IconKeyTicket.ERROR_16));
			mLblTitle.setDisabledIcon(ImageLoader
					.getImageIcon(IconKeyTicket.ERROR_16));
		}
	}

	@Override
	public void setVisible(boolean enabled) {
		mLblTitle.setVisible(enabled);
		mCbxItem.setVisible(enabled);
		super.setVisible(enabled);
	}

	public void updateItemList(JComboBoxObject[] items) {
		// Existing items are always cleared first, so a null array leaves the combo empty.
		mCbxItem.removeAllItems();
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				mCbxItem.addItem(items[i]);
			}
		}
	}

	public void updateItemList(String[] items) {
		if (mCbxItem != null) {
			mCbxItem.updateItemList(items);
		}
	}

	@Override
	protected void initConstract(UIProperties prop, SimpleHelp help) {
		// Indexes 0 and 1 place the title before the combo.
		addComponent(0, mLblTitle = new JLabel(getTitle()));
		mCbxItem = new JComboBoxMemento();
		Dimension cbxDim = getComboBoxPreferredSize();
		// A null size from getComboBoxPreferredSize keeps the combo's default size.
		if (cbxDim != null) {
			mCbxItem.setPreferredSize(cbxDim);
		}
		addComponent(1, mCbxItem);
		mCbxItem.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				notifyItemChanged();
			}
		});
		// Items are added after the listener is registered, so filling the list may already
		// trigger notifyItemChanged.
		updateItemList(getItemList());
		// Help is set last so it reaches both components added above.
		setHelp(help);
	}

	protected Dimension getComboBoxPreferredSize() {
		return null;
	}
	
	protected void notifyItemChanged() {
		
	}
	
	protected abstract JComboBoxObject[] getItemList();

	public void addItemListener(ItemListener lis) {
		mCbxItem.addItemListener(lis);
	}


	public void removeItemListener(ItemListener lis) {
		if (lis != null) {
			mCbxItem.removeItemListener(lis);
		}
	}

}
