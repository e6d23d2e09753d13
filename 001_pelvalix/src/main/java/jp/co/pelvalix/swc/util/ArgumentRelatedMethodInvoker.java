/*
 * Dispatches a call to one of several registered methods, chosen by the runtime classes of the
 * arguments. addMethod resolves the parameter type names, finds the method and stores it with its
 * target. invokeMethod tries the entries in registration order and invokes the first one whose
 * parameter count matches and whose types accept every non-null argument.
 */
package jp.co.pelvalix.swc.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 引数の型ごとに呼び出すメソッドを登録し、渡された引数の型に合うメソッドを呼び出す。
 * 登録は型の名前で行い、呼び出し時は引数の実際のクラス(またはその上位型)と照合する。
 */
public class ArgumentRelatedMethodInvoker {

	/** 登録された呼び出し先 */
	private final List<Entry> mEntries = new ArrayList<Entry>();

	/**
	 * 呼び出し先を登録する。
	 *
	 * @param target メソッドを持つオブジェクト
	 * @param methodName メソッド名(private でもよい)
	 * @param argTypeNames 引数の型の完全名
	 * @throws IllegalArgumentException 型またはメソッドが見つからない場合
	 */
	public void addMethod(Object target, String methodName, String[] argTypeNames) {
		Class<?>[] types = new Class<?>[argTypeNames.length];
		ClassLoader loader = target.getClass().getClassLoader();
		try {
			for (int i = 0; i < argTypeNames.length; i++) {
				// Types are loaded and initialized with the target's own class loader, so names
				// visible only to that loader still resolve.
				types[i] = Class.forName(argTypeNames[i], true, loader);
			}
			Method method = findMethod(target.getClass(), methodName, types);
			method.setAccessible(true);
			mEntries.add(new Entry(target, method));
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e.toString(), e);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(e.toString(), e);
		}
	}

	/**
	 * 引数の型に合う登録済みメソッドを呼び出す。
	 *
	 * @param args 引数
	 * @return メソッドの戻り値
	 * @throws NoSuchMethodException 合うメソッドが登録されていない場合
	 * @throws InvocationTargetException メソッドが例外を投げた場合
	 * @throws IllegalAccessException 呼び出せない場合
	 */
	public Object invokeMethod(Object[] args)
			throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		for (Entry entry : mEntries) {
			// The first match wins, so a method taking Object registered before one taking String
			// also receives String arguments.
			if (entry.accepts(args)) {
				return entry.mMethod.invoke(entry.mTarget, args);
			}
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < args.length; i++) {
			// The message lists the argument classes, for example "no method for
			// (java.lang.String, null)".
			sb.append(i == 0 ? "" : ", ").append(args[i] == null ? "null" : args[i].getClass().getName());
		}
		throw new NoSuchMethodException("no method for (" + sb + ")");
	}

	private static Method findMethod(Class<?> type, String name, Class<?>[] types) throws NoSuchMethodException {
		// getDeclaredMethod needs exact parameter types but also finds private methods, so each
		// superclass is tried in turn.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredMethod(name, types);
			} catch (NoSuchMethodException e) {
				// 上位クラスを探す
			}
		}
		throw new NoSuchMethodException(type.getName() + "." + name);
	}

	/** 呼び出し先 */
	private static class Entry {
		private final Object mTarget;
		private final Method mMethod;

		Entry(Object target, Method method) {
			mTarget = target;
			mMethod = method;
		}

		boolean accepts(Object[] args) {
			Class<?>[] types = mMethod.getParameterTypes();
			if (types.length != args.length) {
				return false;
			}
			for (int i = 0; i < types.length; i++) {
				// A null argument matches any parameter type.
				if (args[i] != null && !types[i].isInstance(args[i])) {
					return false;
				}
			}
			return true;
		}
	}
}
