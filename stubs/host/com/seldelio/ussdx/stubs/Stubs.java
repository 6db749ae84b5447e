/*
 * Where the stand-ins' data lives: the folder stubs/ of the project, or the system property
 * stubs.dir.
 */
package com.seldelio.ussdx.stubs;

import java.io.File;

final class Stubs {

	private Stubs() {
	}

	static File dir() {
		return new File(System.getProperty("stubs.dir", "stubs"));
	}
}
