package jp.co.pelvalix.swc.plaf.wapi;

import java.io.File;
import java.io.IOException;

/**
 * ディスクの情報を返す。
 */
public class DiskInformation {

	private DiskInformation() {
	}

	/**
	 * 指定のパスがあるボリュームで、このプロセスが使える空き容量を返す。
	 *
	 * @param path ボリューム上のファイルまたはフォルダ
	 * @return 空きバイト数
	 * @throws IOException パスが無い場合
	 */
	public static long getFreeBytesAvailable(File path) throws IOException {
		if (!path.exists()) {
			throw new IOException("not found: " + path);
		}
		return path.getUsableSpace();
	}
}
