package com.fenridor.horror_s;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
