package jp.co.pelvalix.egleg.ofa.finisher;

import java.util.ArrayList;

/**
 * The parameter defaults of one finishing device (FinisherProps.xml), per post press category.
 */
public class DS_FinisherProps {
	private ArrayList<DS_ProcessProps> mProcessProps = new ArrayList<DS_ProcessProps>();

	public ArrayList<DS_ProcessProps> getProcessProps() {
		return mProcessProps;
	}

	/**
	 * @param category post press category, e.g. "Gatherer"
	 * @return the first process props of that category, or null when the device has none
	 */
	public DS_ProcessProps getProcessProps(String category) {
		for (DS_ProcessProps props : mProcessProps) {
			if (props.getCategory() != null && props.getCategory().equals(category)) {
				return props;
			}
		}
		return null;
	}
}
