package jp.co.pelvalix.equios.job.wing.color.spotinfo.param;

/**
 * Key order of pathinfo.txt: the encoding first, then the other keys in ascending string order.
 * The logic is in {@link jp.co.pelvalix.equios.job.wing.color.rip.param.ParamComparator}.
 */
public class ParamComparator extends jp.co.pelvalix.equios.job.wing.color.rip.param.ParamComparator {
	public ParamComparator() {
		super(new String[] { PathinfoProperties.ENCODING });
	}
}
