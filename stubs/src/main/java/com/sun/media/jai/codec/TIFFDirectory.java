/*
 * Stand-in for the Java Advanced Imaging codec class com.sun.media.jai.codec.TIFFDirectory, which no
 * registry serves. It hands its work on to the JDK's own javax.imageio TIFF reader (JDK 9 and
 * later), read through the standard metadata tree so that it compiles for Java 8.
 */
package com.sun.media.jai.codec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.Node;

/**
 * TIFFの1つのIFD(画像ディレクトリ)。JDK の TIFF リーダの画像メタデータから読む。
 */
public class TIFFDirectory {

	/** JDK の TIFF メタデータの形式名 */
	private static final String FORMAT = "javax_imageio_tiff_image_1.0";

	/** タグ番号ごとのフィールド */
	private final Map<Integer, TIFFField> mFields = new HashMap<Integer, TIFFField>();

	/**
	 * @param stream TIFFの内容
	 * @param directory IFDの番号(0から)
	 * @throws IOException TIFFとして読めない場合
	 */
	public TIFFDirectory(SeekableStream stream, int directory) throws IOException {
		Iterator<ImageReader> it = ImageIO.getImageReadersByFormatName("tiff");
		if (!it.hasNext()) {
			throw new IOException("no TIFF reader in this JDK");
		}
		ImageReader reader = it.next();
		ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(stream.getData()));
		try {
			reader.setInput(in, false, false);
			IIOMetadata meta = reader.getImageMetadata(directory);
			read(meta.getAsTree(FORMAT));
		} finally {
			reader.dispose();
			in.close();
		}
	}

	/** メタデータの木から TIFFField 要素を集める */
	private void read(Node node) {
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if ("TIFFField".equals(n.getNodeName())) {
				int tag = Integer.parseInt(n.getAttributes().getNamedItem("number").getNodeValue());
				List<Long> values = new ArrayList<Long>();
				collect(n, values);
				long[] v = new long[values.size()];
				for (int i = 0; i < v.length; i++) {
					v[i] = values.get(i).longValue();
				}
				mFields.put(Integer.valueOf(tag), new TIFFField(tag, v));
			} else {
				read(n);
			}
		}
	}

	/** TIFFShort, TIFFLong などの value 属性(整数)を集める */
	private static void collect(Node node, List<Long> values) {
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			Node value = n.getAttributes() == null ? null : n.getAttributes().getNamedItem("value");
			if (value != null) {
				try {
					values.add(Long.valueOf(value.getNodeValue().trim()));
				} catch (NumberFormatException e) {
					// 整数でない値(文字列、分数)は扱わない
				}
			}
			collect(n, values);
		}
	}

	/**
	 * @param tag タグ番号
	 * @return フィールド(無ければnull)
	 */
	public TIFFField getField(int tag) {
		return mFields.get(Integer.valueOf(tag));
	}

	/**
	 * @param tag タグ番号
	 * @return フィールドの最初の値
	 * @throws NullPointerException フィールドが無い場合
	 */
	public long getFieldAsLong(int tag) {
		return mFields.get(Integer.valueOf(tag)).getAsLong(0);
	}
}
