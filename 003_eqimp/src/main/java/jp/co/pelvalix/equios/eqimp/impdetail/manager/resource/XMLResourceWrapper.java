/*
 * Reads a resource tree from an XML file, and optionally from a URL, then looks up string values
 * by a slash-separated node path plus an entry key. Lookups walk the tree from root, one child
 * node per path segment, and keep results in the inherited cache under path plus key. read()
 * reloads the file only when its modification time has changed, and it clears that cache when it
 * does. load() replaces the tree with the file's contents, while load(URL) builds the tree from
 * the URL once and then merges the file into it on each call. setValue edits the tree in memory,
 * and only writeResource saves it back to the file.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.resource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * XMLのリソースファイルを扱うためのラッパーです。
 * 単純なリソースファイルXMLを読み込むためのモデル。
 *
 */
public class XMLResourceWrapper extends SimplifiedResourceWrapper {
	private static final String SUFFIX = "xml";
	
	public static final CharsetEncoder utf8encoder = Charset.forName("UTF8").newEncoder();
	/**
	 * XML declaration that writeResource puts before the serialized tree; it declares UTF-8 to
	 * match the "utf8" charset used for the write.
	 */
	public static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	
	/** ファイルからの読み込み結果を格納します。 */
	private Root root = new Root();

	/** URLからのリソースを読み込み済みかどうか。 */
	private boolean urlRead = false;
		
	/**
	 * パスを使用してXMLリソースの値を取得します。
	 *
	 * @param path パス例) /Menu/Command
	 * @param key リソースキー
	 * @return 見つかった場合は値。見つからない場合は、null。
	 */
	public String value(String path, String key) {
		String value = null;
		Map cache = cache();
		path = format(path);
		
		// The cache key is plain concatenation, so path "Menu/Command" with key "K" is cached as
		// "Menu/CommandK".
		String cacheKey = path + key;
		if (cache.containsKey(cacheKey)) {
			value = (String) cache.get(cacheKey);
		}
		else {
			String[] pathkeys = path.split("/");
			int len = pathkeys.length;
			if (len > 0) {
				Node match_node = root;
				// Each segment must match a child of the previous node; the walk stops with null
				// at the first segment that has no match.
				for (int i = 0; root != null && i < len; i++) {
					match_node = match_node.containsChildNode(pathkeys[i]);
					if (match_node == null) break;
				}
				if (match_node != null) {
					Entry match_entry = match_node.equalsEntry(key);
					if (match_entry != null) {
						// Bind values are replaced before caching, so later cache hits return the
						// replaced text.
						value = replaceBindValue(match_entry.getAttvalue());
						cache.put(cacheKey, value);
					}
				}
			}			
		}

		// Reads back through the cache, so a path or key that was not found yields null because
		// nothing was stored for it.
		return (String) cache.get(cacheKey);
	}

	/**
	 * 指定の拡張子に対応しているかどうかを返します。
	 *
	 * @param extension
	 * @return xmlの場合は、true
	 */
	public boolean supportSuffix(String extension) {
		return SUFFIX.equalsIgnoreCase(extension);
	}

	/**
	 * 新しいインスタンスを返します。
	 *
	 * @return new XMLResourceWrapper();
	 */
	public SimplifiedResourceWrapper newInstance() {
		return new XMLResourceWrapper();
	}

	/**
	 * リソースをロードします。
	 * 既に読み込まれている場合でも、リソースを再読み込みします。
	 */
	public void load() {
		root = read();
	}

	public void load(URL url) throws IOException, ServiceException {
		ReadableByteChannel readable = null;
		try {
			// The URL is read only on the first call, while the file is read and merged on
			// every call.
			if (!urlRead) {
				// The stream is copied in 2048-byte chunks into the byte stream until read returns
				// -1.
				ByteBuffer buffer = ByteBuffer.allocate(2048);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				readable = Channels.newChannel(url.openStream());
				do {
					int read_byte_count = readable.read(buffer);
					if (read_byte_count != -1) {
						buffer.flip();
						// After flip the buffer starts at position 0, so the first read_byte_count
						// bytes of its backing array are exactly the bytes just read.
						baos.write(buffer.duplicate().array(), 0, read_byte_count);
						buffer.clear();
					}
					else break;
				} while(true);
				
				// A fresh Root is built from the URL bytes and replaces the current tree before
				// the file is merged in.
				root = new Root();
				root.load(baos.toByteArray());
				baos.reset();
				urlRead = true;
			}
			
			// This local root hides the field; when the file is missing, unchanged or unreadable,
			// read() returns the field itself, so the merge receives the same tree.
			Root root = read();
			this.root.merge(root);
		}
		finally {
			if (readable != null) {
				try {
					readable.close();
				}
				catch (Exception e) {}
			}				
		}
	}
	
	/**
	 * Returns a newly loaded root when the file is reloaded, otherwise the held root.
	 */
	private Root read() {
		if (file().exists()) {
			// The file is parsed again only when its timestamp differs from the stored one;
			// otherwise the held tree is kept.
			if (file().lastModified() != lastModified()) {
				FileChannel channel = null;
				
				try {
					ByteBuffer buffer = ByteBuffer.allocate(1024);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					channel = new RandomAccessFile(file(), "r").getChannel();
					do {
						int read_byte_count = channel.read(buffer);
						if (read_byte_count != -1) {
							buffer.flip();
							baos.write(buffer.duplicate().array(), 0, read_byte_count);
							buffer.clear();
						}
						else break;
					} while(true);
																			  
					Root loaded = new Root();
					loaded.load(baos.toByteArray());
					baos.reset();
					
					// The stored timestamp changes only after a successful parse, so a failed read
					// is tried again on the next call.
					lastModified(file().lastModified());
					// Cached values may come from the old tree, so they are all dropped.
					cache().clear();
					return loaded;
				}
				catch (Exception e) {
					// A failure is only logged; the method then returns the tree it already holds.
					SystemManager.log().thrown(e, "load", getClass());
				}
				finally {
					if (channel != null) {
						try {
							channel.close();
						}
						catch (Exception e) {}
					}
				}
			}
		}
		
		return root;
	}

	/**
	 * 引数で指定されたpathとkeyから位置を特定し、引数valueで値を上書きします。
	 *
	 * @param path 経路
	 * @param key リソースキー
	 * @param value リソース値(無ければ、追加します。)
	 */
	public void setValue(String path, String key, String value) {
		path = format(path);

		String cacheKey = path + key;
		String[] pathkeys = path.split("/");
		int len = pathkeys.length;
		if (len > 0) {
			Node match_node = root;
			// Missing segments are created as new child nodes, so unlike value() the path always
			// resolves.
			for (int i = 0; i < len; i++) {
				Node node = match_node.containsChildNode(pathkeys[i]);
				if (node == null) {
					match_node = match_node.addChildNode(pathkeys[i]);
				}
				else {
					match_node = node;
				}
			}
			if (match_node == null) return;

			Entry match_entry = match_node.equalsEntry(key);
			if (match_entry == null) {
				match_node.addEntry(key, value);
			}
			else {
				match_entry.setAttvalue(value);
			}
			// The cache is refreshed with the bound form of the new value, so value() returns it
			// at once; the file changes only when writeResource is called.
			value = replaceBindValue(match_entry == null ? value : match_entry.getAttvalue());
			cache().put(cacheKey, value);
		}
	}

	/**
	 * このオブジェクトが持つリソースを、ファイルの表記法に従ってファイルへ書き込みます。
	 *
	 * @throws ServiceException ファイルへの書き込みに失敗した場合
	 *
	 */
	public void writeResource() throws ServiceException {
		StringBuffer buffer = new StringBuffer(HEADER);

		root.makeTextDocument(buffer);

		ExFile file = null;
		try {
			file = new ExFile(file().getAbsolutePath());
			file.write(buffer, "utf8");
		}
		catch (IOException ioe) {
			SystemManager.log().warning(ioe, "writeResource", getClass());
			// The failure becomes a ServiceException with codes 90 and 10200 and the target file
			// path.
			throw new ServiceException(90, 10200, file.getPath());
		}
	}

	/**
	 * 指定のパスに一致するノードが保持するリソースエントリーリストを返します。
	 *
	 * @param path ノードの場所
	 * @return 存在すれば、ResourceEntryList
	 */
	public ResourceEntryList getResourceEntryList(String path) {
		path = format(path);

		String[] pathkeys = path.split("/");
		int len = pathkeys.length;
		// Returns null when the path has no segments, the tree is missing, or any segment has no
		// matching child.
		if (len > 0 && root != null) {
			Node match_node = root;
			for (int i = 0; i < len; i++) {
				match_node = match_node.containsChildNode(pathkeys[i]);
				if (match_node == null) break;
			}
			if (match_node != null) {
				return match_node.getNodeMap();
			}
			else {
				return null;
			}
		}
		else {
			return null;
		}
	}

	/**
	 * 指定のパスに一致するノードを返します。
	 *
	 * @param path ノードの場所
	 * @return 存在すれば、ResourceNode
	 */
	public ResourceNode getResourceNode(String path) {
		path = format(path);

		String[] pathkeys = path.split("/");
		int len = pathkeys.length;
		if (len > 0 && root != null) {
			Node match_node = root;
			for (int i = 0; i < len; i++) {
				match_node = match_node.containsChildNode(pathkeys[i]);
				if (match_node == null) break;
			}
			// match_node is null when any segment is missing, so the caller gets null in that
			// case.
			return match_node;
		}
		else {
			return null;
		}
	}
	
	/**
	 * Loads one fixed file and looks up the same path and key four times; the first call fills the
	 * cache and the other three are served from it.
	 */
	public static void main(String[] arg) {
		XMLResourceWrapper bundle = new XMLResourceWrapper();
		bundle.file(new File("D:\\vss\\source\\FW\\Phase1\\system\\resource/UIResource_ja.xml"));
		bundle.load();
		System.out.println(bundle.value("Message/Event/EventCode", "INF-0000001"));
		System.out.println(bundle.value("Message/Event/EventCode", "INF-0000001"));
		System.out.println(bundle.value("Message/Event/EventCode", "INF-0000001"));
		System.out.println(bundle.value("Message/Event/EventCode", "INF-0000001"));
	}
}
