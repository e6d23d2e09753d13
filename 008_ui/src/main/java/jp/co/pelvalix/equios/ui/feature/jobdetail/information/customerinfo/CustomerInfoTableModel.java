/*
 * Turns one CustomerInfo into the rows of a static info table. createTitleList fixes eight
 * resource-key titles in display order, and getConvertedData maps a row index to its title and
 * reads the matching field. updateData replaces the held CustomerInfo and fires a full
 * data-changed event, so every row is read again.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.customerinfo;

import jp.co.pelvalix.equios.job.body.model.impl.xml.job.CustomerInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstStaticInfoTableModel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.NameConverter;

public class CustomerInfoTableModel extends AbstStaticInfoTableModel {
	/**
	 * カスタマー情報
	 */
	private CustomerInfo mCustomerInfo;

	@Override
	public void createTitleList() {
		// カスタマーID
		getInfoTitleList().add("word.CustomerID");
		getInfoTitleList().add("word.Customer");
		getInfoTitleList().add("word.ContactPerson");
		getInfoTitleList().add("word.PhoneNumber");
		getInfoTitleList().add("word.Emailaddress");
		getInfoTitleList().add("word.Company");
		getInfoTitleList().add("word.ZipCode");
		getInfoTitleList().add("word.Address");
	}

	@Override
	public Object getConvertedData(int row) {
		// The row index is the position in the title list, so row 3 gives "word.PhoneNumber" and
		// therefore the contact person's phone.
		String title = getInfoTitleList().get(row);
		return convertCustomerInfoToUI(mCustomerInfo, title);
	}

	/**
	 * カスタマー情報より情報を更新します。
	 *
	 * @param prop カスタマー情報
	 */
	public void updateData(CustomerInfo prop) {
		mCustomerInfo = prop;
        fireTableDataChanged();
	}

	/**
	 * カスタマー情報よりUI情報を生成します。
	 *
	 * @param cuInfo カスタマー情報
	 * @param title タイトル
	 * @return UI情報
	 */
	private Object convertCustomerInfoToUI(CustomerInfo cuInfo, String title) {
		// Every row shows null before updateData has been called, or after it has been given null.
		if (title == null || cuInfo == null) {
			return null;
		}

		if (title.equals("word.CustomerID")) {
			return cuInfo.getCustomerID();
		} else if (title.equals("word.Customer")) {
			return cuInfo.getCustomerName();
		} else if (title.equals("word.ContactPerson")) {
			// Name, phone and e-mail come from the contact person, and the last three rows come
			// from the company. When that sub-object is missing, the branch falls through to the
			// final null.
			if (cuInfo.getContactPerson() != null) {
				return NameConverter.convertNameForLocale(cuInfo
						.getContactPerson().getFirstName(), cuInfo
						.getContactPerson().getLastName());
			}
		} else if (title.equals("word.PhoneNumber")) {
			if (cuInfo.getContactPerson() != null) {
				return cuInfo.getContactPerson().getPhone();
			}
		} else if (title.equals("word.Emailaddress")) {
			if (cuInfo.getContactPerson() != null) {
				return cuInfo.getContactPerson().getEmail();
			}
		} else if (title.equals("word.Company")) {
			if (cuInfo.getCompany() != null) {
				return cuInfo.getCompany().getCompanyName();
			}
		} else if (title.equals("word.ZipCode")) {
			if (cuInfo.getCompany() != null) {
				return cuInfo.getCompany().getZipCode();
			}
		} else if (title.equals("word.Address")) {
			if (cuInfo.getCompany() != null) {
				return cuInfo.getCompany().getAddress();
			}
		}
		return null;
	}
}
