/*
 * Runs the plug-in end to end: each run starts a Server in the test's temporary folder, feeds it
 * console lines for joins, commands, menu clicks, hits and shots, and returns all it printed up to
 * onDisable. Runs in one test share only the files under plugins/BlockKillEffect, so tests chain
 * runs to check what General.yml and Data.yml carry over, with edit changing settings between
 * runs. Checks match chat lines, printed menus and the line World prints for each played effect.
 */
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
	/**
	 * Steve gets bke.use, opens the menu and picks slot 0, the redstone effect; stop then saves
	 * that choice, so later runs in the same folder start with it.
	 */
	private static final String[] SELECT = {"join Steve bke.use", "Steve /bke effect", "Steve click 0"};
	/**
	 * Each played effect prints this, then the target's location plus 0.5, 1, 0.5; the server
	 * spawns players and mobs 2 apart along x from 0 at y 64, so the third one spawned gives 4.5,
	 * 65.0, 0.5.
	 */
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
		// regex is a Java pattern and replacement may use groups such as $1. The reload test calls
		// this on every console read; after the first change the pattern no longer matches, so the
		// file is not written again.
		String general = read("General.yml"), edited = general.replaceAll(regex, replacement);
		if (!edited.equals(general)) {
			Files.write(file("General.yml").toPath(), edited.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static int count(String text, String part) {
		// part is a regex; limit -1 keeps trailing empty strings so a match at the very end
		// counts: "xAyA" split on "A" gives 3 pieces, so 2 matches.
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
		// Flow style, so the block style asserted below can only come from the plug-in writing
		// Data.yml at stop.
		Files.write(file("Data.yml").toPath(), "Player: {Steve: x}".getBytes(StandardCharsets.UTF_8));
		String out = run("join Steve", "Steve /bke effect");
		assertTrue(out.contains("[to Steve] §e[BKE] §7§cNo permission."));
		assertTrue(out.endsWith("[BlockKillEffect] Closing BlockKillEffect V1.0 by [frostpine]\n"));
		assertEquals("Player:\n  Steve: x\n", read("Data.yml"));
	}

	@Test
	public void helpShowsVersionAndDebugWritesIceEffect() throws Exception {
		assertTrue(run("join Steve", "Steve /bke").contains("[to Steve] §7/bke effect - Open effect GUI\n"));
		assertFalse(read("General.yml").contains("ICE"));
		edit("Debug: false", "Debug: true");
		assertTrue(run("join Steve", "Steve /bke").contains("[to Steve] §aV1.0 - by frostpine\n"));
		// Debug mode adds its effect to General.yml as '1', a serialized ItemStack, and the next
		// run's menu shows it at slot 0.
		assertTrue(read("General.yml").contains("'1':\n    Block:\n      ==: org.bukkit.inventory.ItemStack\n      type: ICE\n"));
		assertTrue(run(SELECT).contains("slot 0: ICE name=§bIce Effect lore=[§6Effect that is for frostpine] enchants={DAMAGE_ALL=5}\n"));
	}

	@Test
	public void effectMenuNeedsUseAndLocksEffectsBehindTheirPermission() throws Exception {
		String out = run("join Steve bke.use", "Steve /bke effect", "join Ann bke.use bke.effect.emerald", "Ann /bke effect", "join Alex", "Alex /bke effect");
		assertTrue(out.contains("Steve sees the menu §bBlock Kill Effect (9 slots)\n  slot 0: REDSTONE_BLOCK name=§cRedstone Effect\n"));
		// Steve's menu shows the locked pane at slot 3; the next check finds the emerald block in
		// Ann's, who holds bke.effect.emerald.
		assertTrue(out.contains("  slot 3: STAINED_GLASS_PANE:14 name=§aEmerald Effect lore=[§cInsufficient Permission, §7For those with bke.effect.emerald]\n"));
		assertTrue(out.contains("  slot 3: EMERALD_BLOCK name=§aEmerald Effect lore=[§7For those with bke.effect.emerald]\n"));
		assertTrue(out.contains("[to Alex] §b[BKE] §7§cNo permission."));
		assertFalse(out.contains("Alex sees"));
	}

	@Test
	public void clickSelectsThenDeselectsAndPanesDoNothing() throws Exception {
		String out = run("join Steve bke.use", "Steve /bke effect", "Steve click 3", "Steve click 1", "Steve click 1");
		assertFalse(out.contains("takes"));
		assertEquals(3, count(out, "Steve sees the menu"));
		assertTrue(out.contains("  slot 1: GOLD_BLOCK name=§6Gold Effect enchants={DURABILITY=1}\n"));
		assertTrue(out.indexOf("[to Steve] §b[BKE] §7§aEffect selected.") < out.indexOf("[to Steve] §b[BKE] §7§7Effect deselected."));
		assertFalse(read("Data.yml").contains("Steve"));
	}

	@Test
	public void selectionOutlivesRestartAndEventSlotsClearAndClose() throws Exception {
		run(SELECT);
		String out = run("join Steve bke.use", "Steve /bke effect", "Steve click 7", "Steve click 8", "Steve hit ZOMBIE 20");
		// The DURABILITY enchant marks the choice loaded from the first run's Data.yml; slot 7
		// clears it and reopens the menu, slot 8 closes it, so the zombie killed by the 20 damage
		// hit plays nothing.
		assertTrue(out.contains("  slot 0: REDSTONE_BLOCK name=§cRedstone Effect enchants={DURABILITY=1}\n"));
		assertTrue(out.contains("[to Steve] §b[BKE] §7§7Effect cleared.\nSteve sees the menu"));
		assertTrue(out.contains("Steve's menu closes"));
		assertFalse(out.contains("takes") || out.contains(EFFECT));
	}

	@Test
	public void clearNeedsClearPermission() throws Exception {
		String out = run("join Steve bke.use bke.clear", "Steve /bke effect", "Steve click 0", "join Alex", "Alex /bke clear", "Steve /bke clear");
		assertTrue(out.contains("[to Alex] §b[BKE] §7§cNo permission."));
		assertTrue(out.contains("[to Steve] §b[BKE] §7§7Effect cleared."));
		assertFalse(read("Data.yml").contains("Steve"));
	}

	@Test
	public void clearOtherNeedsBkeAndTellsWhenNoDataIsFound() throws Exception {
		String out = run("join Steve bke.use", "Steve /bke effect", "Steve click 0", "join Alex bke", "Steve /bke clear Alex",
				"Alex /bke clear Nobody", "Alex /bke clear Alex", "Alex /bke clear Steve");
		assertTrue(out.contains("[to Steve] §b[BKE] §7§cNo permission."));
		// Nobody never joined and gets the no-data reply, while Alex, who never chose an effect,
		// is still told his was cleared.
		assertTrue(out.contains("[to Alex] §c[BKE] §7§cNo effect data for that player."));
		assertTrue(out.contains("[to Alex] §c[BKE] §7§7Effect of Alex cleared."));
		assertTrue(out.contains("[to Alex] §c[BKE] §7§7Effect of Steve cleared."));
		assertFalse(read("Data.yml").contains("Steve"));
	}

	@Test
	public void reloadReadsGeneralEditedWhileRunning() throws Exception {
		run();
		String out = run(new StringReader("/bke reload\n/bke effect\njoin Alex\nAlex /bke reload") {
			@Override
			public int read(char[] buffer, int offset, int length) throws IOException {
				edit("Prefix: '&b", "Prefix: '&e"); // the console is first read once the plug-in has started
				return super.read(buffer, offset, length);
			}
		});
		assertTrue(out.contains("[to Alex] §e[BKE] §7§cNo permission."));
		// The console's /bke effect makes the executor return false, so the Command prints the
		// usage /blockkilleffect.
		assertTrue(out.contains("\n§c[BKE] §7§aReloaded V1.0.\n/blockkilleffect\nAlex joined"));
	}

	@Test
	public void aboutShowsVersion() throws Exception {
		String out = run("join Steve", "Steve /bke about");
		assertTrue(out.contains("[to Steve] §b§lB l o c k K i l l E f f e c t\n[to Steve] §bVersion: 1.0\n"));
	}

	@Test
	public void hitOrArrowPlaysEffectStrengthTimesAfterDelayAtTarget() throws Exception {
		run(SELECT);
		edit("(HitEffectMode:\\s+Toggle:) false", "$1 true");
		edit("EffectStrength: 1", "EffectStrength: 2");
		edit("EffectDelay: 0", "EffectDelay: 100");
		String out = run("join Steve", "Steve hit ZOMBIE 5", "Steve shoot ZOMBIE 5", "Steve /bke about");
		// 100 ticks is 5 seconds, longer than the run, so the effects print only when stop runs
		// the waiting tasks: after the ==== line of /bke about, before onDisable's [INFO] log.
		// EffectStrength 2 plays each target twice, the hit zombie at x 2, then the shot one at x
		// 4.
		assertTrue(out.contains("============================================================\n" + EFFECT + "2.5, 65.0, 0.5\n" + EFFECT
				+ "2.5, 65.0, 0.5\n" + EFFECT + "4.5, 65.0, 0.5\n" + EFFECT + "4.5, 65.0, 0.5\n[INFO]"));
	}

	@Test
	public void hitEffectNeedsToggleSelectionMatchingTargetAndALiveTarget() throws Exception {
		run(SELECT);
		String[] hits = {"join Steve", "join Alex", "Alex hit ZOMBIE 1", "Steve hit Alex 1", "Steve hit ZOMBIE 1"};
		// Hit effects ship switched off. Steve spawns at x 0, Alex at 2, Alex's zombie at 4 and
		// Steve's at 6; Alex chose nothing, so his hit never plays.
		assertEquals(0, count(run(hits), EFFECT));
		edit("(HitEffectMode:\\s+Toggle:) false(\\s+ApplyOn:) All", "$1 true$2 Mobs");
		assertTrue(run(hits).contains("Alex joined the game\n" + EFFECT + "6.5, 65.0, 0.5\n[INFO]"));
		edit("(HitEffectMode:\\s+Toggle: true\\s+ApplyOn:) Mobs", "$1 Players");
		assertTrue(run(hits).contains("Alex joined the game\n" + EFFECT + "2.5, 65.0, 0.5\n[INFO]"));
		edit("(KillEffectMode:\\s+Toggle:) true", "$1 false");
		// The 20 damage hit slays Alex, and with kill effects off nothing plays: a hit effect
		// needs the target to survive.
		assertEquals(0, count(run("join Steve", "join Alex", "Steve hit Alex 20"), EFFECT));
	}

	@Test
	public void killByHitOrArrowPlaysEffectUnderToggleAndApplyOn() throws Exception {
		run(SELECT);
		String[] kills = {"join Steve", "join Alex", "Steve hit ZOMBIE 20", "Steve shoot Alex 25"};
		String out = run(kills);
		// The zombie at x 4 dies to a 20 damage hit and Alex at x 2 to a 25 damage arrow; each
		// effect follows its death line.
		assertTrue(out.contains("ZOMBIE was slain by Steve\n" + EFFECT + "4.5, 65.0, 0.5\nAlex was slain by Steve\n" + EFFECT + "2.5, 65.0, 0.5\n"));
		edit("(KillEffectMode:\\s+Toggle: true\\s+ApplyOn:) All", "$1 Players");
		assertEquals(1, count(run(kills), EFFECT));
		edit("(KillEffectMode:\\s+Toggle:) true", "$1 false");
		assertEquals(0, count(run(kills), EFFECT));
	}
}
