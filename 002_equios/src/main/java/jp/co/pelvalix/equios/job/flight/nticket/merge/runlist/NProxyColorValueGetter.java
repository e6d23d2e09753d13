/*
 * Reads every color from a JDF color pool into a name-keyed map of ColorInfo built from each
 * color's Name and CMYK attributes, then answers lookups from that map, falling back to the
 * superclass lookup for names the pool lacks.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist;

import com.heidelberg.JDFLib.resource.process.JDFColor;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.egleg.cfw.scope.RecipeColorPool;
import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.ProxyColorValueGetter;

/**
 * JDFのColorPoolから色情報を取得するクラス
 *
 */
class NProxyColorValueGetter extends ProxyColorValueGetter {
	// 色名からColor情報へのMap
	private Map<String, ColorInfo> mColorPool = new HashMap<String, ColorInfo>();

	/**
	 * コンストラクタ
	 * 
	 * @param jobName
	 * @param cp
	 */
	public NProxyColorValueGetter(String jobName, RecipeColorPool cp) {
		super(jobName);

		JDFColor[] jcs = cp.getAllColor();

		for(int i = 0; i < jcs.length; i++) {

			// Color情報
			String name = jcs[i].getAttribute("Name");
			String cmyk = jcs[i].getAttribute("CMYK");
			// If two colors share a name, the later one in the pool replaces the earlier one.
			mColorPool.put(name, new ColorInfo(name, cmyk));
		}
	}

	@Override
	public ColorInfo getColorInfo( String inColorName ) {
		ColorInfo color = mColorPool.get( inColorName );
		// The superclass lookup is used only on a miss, so pool entries take precedence over it.
		if ( color == null ) {
			color = super.getColorInfo(inColorName);
		}
		return color;
	}
}
