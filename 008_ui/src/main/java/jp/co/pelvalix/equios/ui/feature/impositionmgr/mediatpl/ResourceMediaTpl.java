/*
 * Represents a media template resource whose option data is a map of string values read from its
 * .MediaTpl.xml properties. makeResourceImage builds the template folder path from a base path and
 * the name, and only when that path lies under the inkjet or offset media template folder does it
 * load the properties through makeGlobalOption, setPropertyOption and readMediaTplProp; otherwise
 * optionData is set to null. verify, isSame and copy then work on the name, kind, update time and
 * that map. Loading failures are raised as FmngException with code 8 for empty paths or malformed
 * URLs, 9 for a ConnectException and 7 for other errors.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;

public class ResourceMediaTpl extends ResourceImage {

	/**
	 * Keys of the option map filled by readMediaTplProp; sizes and offsets are stored as "x y"
	 * text and areas as four space-separated numbers.
	 */
	public static final String KEY_PLATE_SIZE = "PlateSize";
	public static final String KEY_PAPER_SIZE = "PaperSize";
	public static final String KEY_WORKSTYLE = "WorkStyle";
	public static final String KEY_MEDIAUNIT = "MediaUnit";
	public static final String KEY_PAPER_DIRECTION = "PaperDirection";
	public static final String KEY_LAYOUT_ORIGIN = "LayoutOrigin";
	public static final String KEY_COMMENT = "Comment";
	public static final String KEY_PLATE_GRIPPERWIDTH = "PlateGripperWidth";
	public static final String KEY_PAPER_GRIPPERWIDTH = "PaperGripperWidth";
	public static final String KEY_PAPER_OFFSET = "PaperOffset";
	public static final String KEY_FOLD_LAYOUTAREA = "FoldLayoutArea";
	public static final String KEY_PLATE_INVALIDAREA = "PlateInvalidArea";
	public static final String KEY_PAPER_INVALIDAREA = "PaperInvalidArea";
	public static final String KEY_DEFAULT = "Default";

	/**
	 * Set by the constructor and required by verify, so a resource whose kind was changed never
	 * verifies.
	 */
	public static final String RESOURCE_KIND_MEDIATPL = "MediaTpl";

	public ResourceMediaTpl() {
		resourceKind = RESOURCE_KIND_MEDIATPL;
	}

	/**
	 * Valid only with a non-empty name, the media template kind and option data accepted by
	 * isVerifyOptionData.
	 */
	public boolean verify() {
		if (name == null || name.equals("") || !RESOURCE_KIND_MEDIATPL.equals(resourceKind))
			return false;
		return isVerifyOptionData();
	}

	public void makeResourceImage(String resourcePath) throws FmngException {
		if (resourcePath == null || "".equals(resourcePath)) {
			throw new FmngException(8);
		}

		HashMap hashMap = null;
		String url = null;
		String path = resourcePath;
		// Example: base "tpl" and name "A4" give "tpl/A4/"; base "tpl/" gives the same, since a
		// slash is added only when missing.
		if (!path.endsWith("/")) {
			path = path + "/";
		}
		path = path + name + "/";

		// Outside both media template folders hashMap stays null, so optionData is cleared and a
		// later verify returns false.
		if (checkResourcePath(path)) {
			hashMap = makeGlobalOption(path);
		}
		optionData = hashMap;
	}

	protected boolean checkResourcePath(String path) throws FmngException {

		if (path == null || path.equals(""))
			throw new FmngException(8);

		// Matching is by substring, so the template folder may appear anywhere inside the path.
		if (path.indexOf(WebDAVFolderStructure
				.getTemplatesImpositionMediaTplInkJetPath()) != -1)
			return true;

		if (path.indexOf(WebDAVFolderStructure
				.getTemplatesImpositionMediaTplOffsetPath()) != -1)
			return true;

		return false;
	}

	/**
	 * Equal only when the other object is a ResourceMediaTpl with the same name, kind and update
	 * time and option data that isSameOptionData accepts.
	 */
	public boolean isSame(ResourceImage check) {
		if (!(check instanceof ResourceMediaTpl))
			return false;

		ResourceMediaTpl tpl = (ResourceMediaTpl) check;

		if (!name.equals(tpl.getName()))
			return false;

		if (!resourceKind.equals(tpl.getResourceKind()))
			return false;

		if (lastUpdateTime != tpl.getLastUpdateTime())
			return false;

		HashMap chk = tpl.getOptionData();
		return isSameOptionData(optionData, chk);
	}

	/**
	 * 自身のデータをコピーする。
	 *
	 * @return ResourceImage 自身のイメージクローン
	 */
	public ResourceImage copy() {
		ResourceMediaTpl tpl = new ResourceMediaTpl();
		tpl.setName(new String(name));
		tpl.setResourceKind(resourceKind);
		tpl.setLastUpdateTime(lastUpdateTime);
		tpl.setResourceURL(getResourceURL());
		String[] keys = getKeys();
		// The copy's option map pairs each getKeys() entry with the optionData value at the same
		// index; when getKeys() returns null the copy gets no option data.
		String[] oData = getOptionKeys(optionData);
		if (keys != null) {
			HashMap map = new HashMap();
			for (int i = 0, len = keys.length; i < len; i++) {
				map.put(keys[i], oData[i]);
			}
			tpl.setOptionData(map);
		}
		return tpl;
	}

	/**
	 * 指定したパスのプロパティからオプションデータを生成
	 *
	 */
	private HashMap makeGlobalOption(String path) throws FmngException {
		if (path == null || path.equals(""))
			throw new FmngException(8);

		HashMap map = new HashMap();
		setPropertyOption(path, map);

		return map;
	}

	/**
	 * Any missing key makes value null, and the following equals call then throws instead of
	 * returning false.
	 */
	private boolean isVerifyOptionData() {
		if (optionData == null || optionData.isEmpty()) {
			return false;
		}

		// 各項目を判定するが、結果はレイアウト原点の判定で決まる
		boolean verify = false;

		String value = null;
		value = (String) optionData.get(KEY_WORKSTYLE);
		if (value.equals(MediaTplProperty.WorkStyle.SIMPLEX)
				|| value.equals(MediaTplProperty.WorkStyle.PERFECTING)
				|| value.equals(MediaTplProperty.WorkStyle.WORK_AND_BACK)
				|| value.equals(MediaTplProperty.WorkStyle.WORK_AND_TUMBLE)
				|| value.equals(MediaTplProperty.WorkStyle.WORK_AND_TURN)
				|| value.equals(MediaTplProperty.WorkStyle.WORK_AND_TWIST)
				|| value.equals(MediaTplProperty.WorkStyle.SIMPLEX_FOR_INKJET)
				|| value.equals(MediaTplProperty.WorkStyle.TOP_BOTTOM_TURN_FOR_INKJET)
				|| value.equals(MediaTplProperty.WorkStyle.LEFT_RIGHT_TURN_FOR_INKJET))
			verify = true;
		else
			verify = false;

		value = (String) optionData.get(KEY_MEDIAUNIT);
		if (value.equals(MediaTplProperty.MediaUnit.CONTINUOUS)
				|| value.equals(MediaTplProperty.MediaUnit.ROLL)
				|| value.equals(MediaTplProperty.MediaUnit.SHEET))
			verify = true;
		else
			verify = false;

		value = (String) optionData.get(KEY_PAPER_DIRECTION);
		if (value.equals(MediaTplProperty.GrainDirection.X_DIRECTION)
				|| value.equals(MediaTplProperty.GrainDirection.Y_DIRECTION))
			verify = true;
		else
			verify = false;

		value = (String) optionData.get(KEY_LAYOUT_ORIGIN);
		if (value.equals(MediaTplProperty.LayoutOrigin.CENTER)
				|| value.equals(MediaTplProperty.LayoutOrigin.GRIPPER_CENTER))
			verify = true;
		else
			verify = false;

		return verify;
	}

	/**
	 * Compares values only: both value arrays are sorted and matched pairwise, so keys are
	 * ignored. Example: {A=1, B=2} and {A=2, B=1} both sort to [1, 2] and count as the same.
	 */
	private boolean isSameOptionData(HashMap exist, HashMap check) {
		boolean same = false;

		if (exist == null && check == null)
			return true;
		else if (exist == null || check == null
				|| exist.size() != check.size())
			return false;

		// Two empty maps of equal size are equal without sorting anything.
		if (exist.size() == 0)
			return true;

		String existStr[] = (String[]) (exist.values().toArray(new String[0]));
		String checkStr[] = (String[]) (check.values().toArray(new String[0]));

		Arrays.sort(existStr);
		Arrays.sort(checkStr);

		same = true;
		for (int i = 0; i != existStr.length; ++i) {
			if (0 != existStr[i].compareTo(checkStr[i]))
				return false;
		}

		return same;
	}

	/**
	 * 指定したオプションデータのvalueを配列に変換して返す。
	 *
	 * @exception none
	 */
	private static String[] getOptionKeys(HashMap option) {
		String keys[] = null;

		// Returns null for a null map, which copy passes on unchanged.
		if (option != null)
			keys = (String[]) option.values().toArray(new String[0]);

		return keys;
	}

	/**
	 * 自身のオプションデータに、特定セットのときに取得するデータを格納
	 *
	 */
	private void setPropertyOption(String path, HashMap map) throws FmngException {

		if (path == null || map == null)
			throw new FmngException(8);

		try
		{
			// With path "tpl/A4/" the properties URL is "tpl/A4/.MediaTpl.xml", a file inside the
			// template's own folder.
			URL url = new URL(path + ".MediaTpl.xml");

			File resource = FileMgr.getResource(url, true);
			if (!resource.exists())
				throw new FmngException(8);

			readMediaTplProp(resource.getPath(), map);

			// The trailing slash is dropped so the resource URL becomes "tpl/A4/A4.xml" rather
			// than holding a double slash.
			if (path.endsWith("/"))
				path = path.substring(0, path.length() - 1);
			setResourceURL(path + "/" + name + ".xml");
		}
		catch (MalformedURLException e)
		{
			throw new FmngException(8);
		}
		catch (ConnectException e)
		{
			throw new FmngException(9);
		}
		catch (Exception e)
		{
			throw new FmngException(7);
		}
	}

	private void readMediaTplProp(String resourcePath, HashMap map)
			throws FmngException {

		if (resourcePath == null || resourcePath.equals(""))
			throw new FmngException(8);

		if (map == null)
			throw new FmngException(7);

		try {
			File prop_resource = new File(resourcePath);

			MediaTplProperty prop = new MediaTplProperty();
			if ( prop == null )
				throw new FmngException(7);

			// The loader receives the folder that holds the fetched file, with a trailing slash,
			// not the file path itself.
			prop.loadMediaTplProperty(prop_resource.getParent() + "/");
			map.put(KEY_WORKSTYLE, prop.getWorkStyle());

			DoubleXyPair pair = prop.getPlateSize();
			// A null pair stores an empty string, so the size key is put either way. Example:
			// 1030.0 by 800.0 becomes "1030.0 800.0".
			String plateSize = "";
			if (pair != null) {
				plateSize = Double.toString(pair.getX());
				plateSize += " "; // 区切り文字=" "
				plateSize += Double.toString(pair.getY());
			}
			map.put(KEY_PLATE_SIZE, plateSize);

			pair = prop.getPaperSize();
			String paperSize = "";
			if (pair != null) {
				paperSize = Double.toString(pair.getX());
				paperSize += " "; // 区切り文字=" "
				paperSize += Double.toString(pair.getY());
			}
			map.put(KEY_PAPER_SIZE, paperSize);

			map.put(KEY_MEDIAUNIT, prop.getMediaUnit());
			map.put(KEY_PAPER_DIRECTION, prop.getPaperDirection());
			map.put(KEY_LAYOUT_ORIGIN, prop.getLayoutOrigin());
			map.put(KEY_COMMENT, prop.getComment());

			String gripper = "";
			// A null width stores an empty string rather than leaving the key out.
			Double gWidth = prop.getPlateGripperWidth();
			if (gWidth != null) {
				gripper = Double.toString(gWidth.doubleValue());
			}
			map.put(KEY_PLATE_GRIPPERWIDTH, gripper);

			gripper = "";
			gWidth = prop.getPaperGripperWidth();
			if (gWidth != null) {
				gripper = Double.toString(gWidth.doubleValue());
			}
			map.put(KEY_PAPER_GRIPPERWIDTH, gripper);

			pair = prop.getPaperOffset();
			String pOffset = "";
			if (pair != null) {
				pOffset = Double.toString(pair.getX());
				pOffset += " "; // 区切り文字=" "
				pOffset += Double.toString(pair.getY());
			}
			map.put(KEY_PAPER_OFFSET, pOffset);

			String area = "";
			// The array is read as left, right, bottom, top and written back in that same order;
			// only its first four elements are used.
			double layout[] = prop.getFoldLayoutArea();
			double l, r, t, b = 0;
			if (layout != null) {
				l = layout[0];
				r = layout[1];
				b = layout[2];
				t = layout[3];

				area = Double.toString(l);
				area += " ";
				area += Double.toString(r);
				area += " ";
				area += Double.toString(b);
				area += " ";
				area += Double.toString(t);
			}
			map.put(KEY_FOLD_LAYOUTAREA, area);

			// Reset so a null plate area stores an empty string instead of the fold area text.
			area = "";
			layout = prop.getPlateInvalidArea();
			if (layout != null) {
				l = layout[0];
				r = layout[1];
				b = layout[2];
				t = layout[3];

				area = Double.toString(l);
				area += " ";
				area += Double.toString(r);
				area += " ";
				area += Double.toString(b);
				area += " ";
				area += Double.toString(t);
			}
			map.put(KEY_PLATE_INVALIDAREA, area);

			area = "";
			layout = prop.getPaperInvalidArea();
			if (layout != null) {
				l = layout[0];
				r = layout[1];
				b = layout[2];
				t = layout[3];

				area = Double.toString(l);
				area += " ";
				area += Double.toString(r);
				area += " ";
				area += Double.toString(b);
				area += " ";
				area += Double.toString(t);
			}
			map.put(KEY_PAPER_INVALIDAREA, area);

			File root4update = new File(prop_resource.getParent());
			// Stored under a literal key, unlike the other entries, next to Default as the text
			// "true" or "false".
			map.put("LastUpdateTime", prop.getModifiedDate());
			map.put(KEY_DEFAULT, String.valueOf(prop.isDefault()));

		} catch (Exception e) {
			// Every exception raised while loading or formatting, including an FmngException from
			// inside this block, becomes code 7.
			throw new FmngException(7);
		}
	}

	/**
	 * 複製時のコピー先パスの設定
	 *
	 */
	public void setResourceImageURL(String targetPath, HashMap option) {
		if (option == null)
			return;

		String resourcePath = null;
		// コピー先URLを設定する
		resourcePath = targetPath + "/" + name + "/" + name + ".xml";
		setResourceURL(resourcePath);
	}

}
