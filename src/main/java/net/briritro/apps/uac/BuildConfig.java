package net.briritro.apps.uac;

public final class BuildConfig {
	
	public static final boolean DEBUG = true;
}
