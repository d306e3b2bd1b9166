package lordelix.BlockKillEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.io.IOUtils;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the plug-in as a server does: the stand-in server loads it from plugin.yml, enables it and runs console lines. */
public class BlockKillEffectTest {
	private static final String[] SELECT = {"join Steve bke.use", "Steve /bke effect", "Steve click 0"};
	private static final String EFFECT = "world plays STEP_SOUND REDSTONE_BLOCK at ";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String... lines) throws Exception {
		return run(new StringReader(String.join("\n", lines)));
	}

	/** Runs the server in the test's folder, from start to stop, and gives all that it printed. */
	private String run(Reader console) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			new Server(folder.getRoot()).run(console);
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	private File file(String name) {
		return new File(folder.getRoot(), "plugins/BlockKillEffect/" + name);
	}

	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	/** Edits General.yml, writing it only when something changes. */
	private void edit(String regex, String replacement) throws IOException {
		String general = read("General.yml"), edited = general.replaceAll(regex, replacement);
		if (!edited.equals(general)) {
			Files.write(file("General.yml").toPath(), edited.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static int count(String text, String part) {
		return text.split(part, -1).length - 1;
	}

	@Test
	public void firstStartCopiesGeneralAndCreatesData() throws Exception {
		String out = run();
		assertTrue(out.contains("[BlockKillEffect] BlockKillEffect loaded successfully."));
		try (InputStream shipped = BlockKillEffect.class.getResourceAsStream("/General.yml")) {
			assertEquals(IOUtils.toString(shipped, StandardCharsets.UTF_8), read("General.yml"));
		}
		assertTrue(file("Data.yml").exists());
	}

	@Test
	public void editedGeneralIsKeptAndStopSavesData() throws Exception {
		run();
		edit("Prefix: '&b", "Prefix: '&e");
		Files.write(file("Data.yml").toPath(), "Player: {Steve: x}".getBytes(StandardCharsets.UTF_8));
		String out = run("join Steve", "Steve /bke effect");
		assertTrue(out.contains("[to Steve] §e[BKE] §7§cNo permission."));
		assertTrue(out.endsWith("[BlockKillEffect] Closing BlockKillEffect V1.0 by [frostpine]\n"));
		assertEquals("Player:\n  Steve: x\n", read("Data.yml"));
	}
}
