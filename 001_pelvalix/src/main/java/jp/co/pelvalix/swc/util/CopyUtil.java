package jp.co.pelvalix.swc.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * オブジェクトの複製とファイルのコピーを行うユーティリティ。
 */
public class CopyUtil {

	private CopyUtil() {
	}

	/**
	 * 直列化を通して、参照先まで含めた複製を作る。
	 *
	 * @param source 複製元(参照先まで直列化できること)
	 * @return 複製
	 * @throws IOException 直列化できない場合
	 * @throws ClassNotFoundException 復元できない場合
	 */
	public static Object deepCopy(Object source) throws IOException, ClassNotFoundException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		try {
			out.writeObject(source);
		} finally {
			out.close();
		}
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	/**
	 * ファイルを指定のファイルへコピーする。
	 *
	 * @param source コピー元のファイル
	 * @param dest コピー先のファイル
	 * @return 成功したらtrue
	 */
	public static boolean copy(File source, File dest) {
		return FileUtil.copyFile_(source, dest);
	}
}
