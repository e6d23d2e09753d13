package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * 다수의 선택 시의 용의 테이블 셀양식(아이콘 표시)
 *
 */
public class MultiSelectCellDataWithIcon extends MultiSelectCellData {
	/** 테이블 표시에 이용하는 아이콘 */
	ImageIcon mIcon;

	/**
	 * @param icon 테이블 표시에 이용하는 아이콘
	 * @param value 테이블셀에 표시하는 텍스트value
	 */
	public MultiSelectCellDataWithIcon(ImageIcon icon, Object value) {
		super(value);
		mIcon = icon;
	}
	/**
	 * 테이블 셀에 올릴 라벨객체를 돌려준다.
	 * (아이콘과 텍스트를 세트한다.)
	 * 전경색 등의 제어는 renderer에서 하기 때문에 여기서는 하지 않는다.
	 * value가 String이 아닌 경우 텍스트는 설정되지 않는다.
	 *
	 * @return 테이블 셀에 표시하는 라벨객체
	 */
	public JLabel getLabel() {
		// A new label on every call, so settings made by the renderer never carry over to another
		// cell.
		JLabel label = new JLabel();
		label.setOpaque(true);

		//아이콘 설정(만일null의 경우라도 문제없다.)
		label.setIcon(mIcon);

		//텍스트는 서포트(기본MultiSelectCellData에 보유 - java.lang.Object가 사용되지만 여기서는 String밖에 사용하지 않는다.)
		if (super.getValue() instanceof String) {
			// Values that are not Strings leave the label without text.
			label.setText((String) getValue());
		}
		return label;
	}

}
