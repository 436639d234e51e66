/*
 * The start on the host: creates GameActivity through Host (Robolectric plays the phone, Host the
 * GL thread and the touch screen), then plays the input lines of a text file and prints what the
 * screen shows after each. Run: mvn test -Dtest=Play -Dplay=FILE [-Dqualifiers=w800dp-h480dp]
 */
package com.valtetec.hoaqua;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		if (System.getProperty("qualifiers") != null) {
			RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
		}
		Host host = new Host();
		System.out.println(host.describe());
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play", "stubs/host/example.play")))) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				host.run(line);
				System.out.println("> " + line + "\n" + host.describe());
			}
		}
	}
}
