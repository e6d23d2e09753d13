/*
 * Collects plugin jar files into an ordered set. On request, it loads every top-level class in
 * them through a fresh URLClassLoader and instantiates the concrete ones that implement or extend
 * a type given by name. A jar is searched only after addPluginPath has added it. Both methods lock
 * the loader, so adding paths and scanning do not interleave.
 */
package jp.co.pelvalix.swc.plugin.loader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * プラグイン(jarファイル)を読み込み、指定したインタフェースを実装するクラスのインスタンスを作成する。
 */
public class EpPluginLoader {

	/** 読み込むjarファイル */
	private final Set<File> mJars = new LinkedHashSet<File>();

	/**
	 * プラグインのパスを加える。パスがjarファイルならそのファイルを、フォルダならその中のjarファイルを加える。
	 *
	 * @param path プラグインのパス
	 * @return 新たに加えたjarファイルの数
	 * @throws EpPluginPathNotFoundException パスが存在しない場合
	 */
	public synchronized int addPluginPath(String path) throws EpPluginPathNotFoundException {
		File file = new File(path);
		if (!file.exists()) {
			throw new EpPluginPathNotFoundException("plugin path not found: " + path);
		}
		// A folder is scanned one level deep, and only regular files ending in .jar, in any letter
		// case, count. A jar already in the set, or a folder that cannot be listed, adds nothing
		// to the count.
		File[] candidates = file.isDirectory() ? file.listFiles() : new File[] {file};
		int count = 0;
		if (candidates != null) {
			for (File f : candidates) {
				if (f.isFile() && f.getName().toLowerCase().endsWith(".jar") && mJars.add(f)) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * 加えたjarファイルのクラスのうち、指定したインタフェースを実装する(指定したクラスを継承する)具象クラスのインスタンスを作成する。
	 *
	 * @param interfaceName インタフェース(またはクラス)の完全修飾名
	 * @return インスタンス(該当するクラスがなければ空の配列)
	 */
	public synchronized Object[] createPluginInstance(String interfaceName) {
		List<Object> instances = new ArrayList<Object>();
		// Each call builds a new class loader whose parent is this class's loader, so types
		// visible to the caller resolve to the caller's classes. Every call returns new instances.
		URLClassLoader loader = new URLClassLoader(toURLs(), getClass().getClassLoader());
		for (File jar : mJars) {
			for (String className : listClassNames(jar)) {
				try {
					Class<?> c = loader.loadClass(className);
					// Any failure while loading or constructing a class, including a missing
					// no-argument constructor, skips that class.
					if (!c.isInterface() && !Modifier.isAbstract(c.getModifiers()) && implementsInterface(c, interfaceName)) {
						instances.add(c.newInstance());
					}
				} catch (Throwable e) {
					// 読み込めないクラスはプラグインとして扱わない
				}
			}
		}
		return instances.toArray();
	}

	private URL[] toURLs() {
		List<URL> urls = new ArrayList<URL>();
		for (File jar : mJars) {
			try {
				urls.add(jar.toURI().toURL());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		return urls.toArray(new URL[urls.size()]);
	}

	private static List<String> listClassNames(File jar) {
		List<String> names = new ArrayList<String>();
		try {
			JarFile jarFile = new JarFile(jar);
			try {
				Enumeration<JarEntry> entries = jarFile.entries();
				while (entries.hasMoreElements()) {
					String name = entries.nextElement().getName();
					// Names containing "$" (nested and anonymous classes) are skipped, and
					// "a/b/C.class" becomes "a.b.C".
					if (name.endsWith(".class") && name.indexOf('$') < 0) {
						names.add(name.substring(0, name.length() - 6).replace('/', '.'));
					}
				}
			} finally {
				jarFile.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return names;
	}

	private static boolean implementsInterface(Class<?> c, String interfaceName) {
		// Walks the superclass chain and, recursively, every super-interface, comparing types by
		// name only.
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			if (k.getName().equals(interfaceName)) {
				return true;
			}
			for (Class<?> i : k.getInterfaces()) {
				if (i.getName().equals(interfaceName) || implementsInterface(i, interfaceName)) {
					return true;
				}
			}
		}
		return false;
	}
}
