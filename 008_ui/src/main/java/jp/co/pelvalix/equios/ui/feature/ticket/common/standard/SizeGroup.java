/*
 * Collects Size members without duplicates and computes the largest width and the largest height
 * among their base preferred sizes.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.standard;

import java.awt.Dimension;
import java.util.List;
import java.util.Vector;

import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;

public class SizeGroup {

	/* [CLASS FIELDS] */

	private List<Size> m_SizeList;

	/* [CONSTRUCTORS] */

	public SizeGroup(){

		m_SizeList = new Vector<Size>();
	}

	/* [PUBLIC] */

	public void add(Size size){

		if(m_SizeList.contains(size))
			return;

		m_SizeList.add(size);
	}

	public void remove(Size size){

		m_SizeList.remove(size);
	}

	/**
	 * Members whose base size is null are skipped, and each dimension takes its maximum
	 * separately.
	 */
	public Dimension getPreferredSize() {

		if(GuiUtilities.isEmpty(m_SizeList))
			return null;

		int width = 0 ;
		int height = 0 ;

		for(int ii = 0 ; ii < m_SizeList.size() ; ii ++){

			Size size = m_SizeList.get(ii);
			Dimension d = size.getSuperPreferredSize();

			if(d == null)
				continue;

			width = Math.max(width, d.width);
			height = Math.max(height, d.height);
		}

		// Returns null when the list is empty, when every size is null, or when either maximum
		// stays at zero; e.g. sizes of 80x20 and 120x0 give 120x20.
		if(width <= 0 || height <= 0)
			return null;

		return new Dimension(width, height);
	}

}
