package jp.co.pelvalix.equios.form.jmfEx.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import jp.co.pelvalix.equios.form.jmfEx.part.DeviceInfo;

import org.cip4.jdflib.core.KElement;

/**
 * JMF helper functions
 *
 */
public class JMFUtility {
	/** DeviceID prefix of SV-110 (both sides) */
	public static final String DEVICE_ID_SV_BOTH = "SV-110_";
	/** DeviceID prefix of SV-110 (front) */
	public static final String DEVICE_ID_SV_FRONT = "SV-110-Front_";
	/** DeviceID prefix of SV-110 (back) */
	public static final String DEVICE_ID_SV_BACK = "SV-110-Back_";

	/**
	 * @return Query family name
	 */
	public static String getFamilyQuery() {
		return "Query";
	}

	/**
	 * @return Command family name
	 */
	public static String getFamilyCommand() {
		return "Command";
	}

	/**
	 * @return Response family name
	 */
	public static String getFamilyResponse() {
		return "Response";
	}

	/**
	 * @return Acknowledge family name
	 */
	public static String getFamilyAcknowledge() {
		return "Acknowledge";
	}

	/**
	 * @return Signal family name
	 */
	public static String getFamilySignal() {
		return "Signal";
	}

	/**
	 * @return namespace URI of the scr extensions
	 */
	public static String getScrNamespaceURI() {
		return "http://www.vendor.example/JDF/JDFSchema_3_0";
	}

	/**
	 * @return namespace prefix of the scr extensions
	 */
	public static String getScrNamespacePrefix() {
		return "scr";
	}

	/**
	 * @return current time
	 */
	public static String getTimeString() {
		return getTimeString((new Date()).getTime());
	}

	/**
	 * Formats the given time in the default time zone with a colon in the zone offset.
	 *
	 * @param $mSec milliseconds since the epoch
	 * @return formatted time
	 */
	public static String getTimeString(final long $mSec) {
		// A new SimpleDateFormat is created on every call because SimpleDateFormat is not
		// thread-safe and must not be shared between threads.
		final SimpleDateFormat $fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		$fmt.setTimeZone(TimeZone.getDefault());
		final String $tz = $fmt.format(new Date($mSec)).toString();
		// With pattern "Z" the offset is five characters, such as "+0900", at the end of a fixed
		// 24-character string. Splitting at index 22 gives "+09" + ":" + "00" = "+09:00". This
		// relies on a four-digit year.
		return $tz.substring(0, 22) + ":" + $tz.substring(22);
	}

	/**
	 * Parses a DeviceInfo and returns it only if it belongs to an SV-110.
	 *
	 * @param $knownDeviceElement
	 * @return the DeviceInfo, or null
	 */
	public static DeviceInfo parseDeviceInfoForSV(final KElement $knownDeviceElement) {
		final DeviceInfo $deviceInfo = new DeviceInfo();
		// parse() is only attempted for a non-null element. If parsing fails, the method returns
		// null, the same as for a device that is not an SV-110.
		if ($knownDeviceElement != null && $deviceInfo.parse($knownDeviceElement)) {
			String $deviceID = $deviceInfo.getDevice().getDeviceID();
			// All three prefixes must be tested. "SV-110-Front_" and "SV-110-Back_" do not start
			// with "SV-110_", because the seventh character differs.
			if ($deviceID != null && ($deviceID.startsWith(DEVICE_ID_SV_BOTH) ||
									$deviceID.startsWith(DEVICE_ID_SV_FRONT) ||
									$deviceID.startsWith(DEVICE_ID_SV_BACK)))
				return $deviceInfo;
		}
		return null;
	}
}
