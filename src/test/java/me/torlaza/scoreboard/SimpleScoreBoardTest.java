package me.torlaza.scoreboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.plugin.java.StandInServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

// Starts the plug-in from target/classes on the stand-in server; returns what its console printed.
public class SimpleScoreBoardTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	/**
	 * Output is captured only while the server is built and fed lines, and finally restores
	 * System.out even when a line throws.
	 */
	private String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			StandInServer server = new StandInServer(new File("target/classes"), plugins.getRoot());
			for (String line : lines) server.console(line);
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	// The sidebar that config.yml describes: prefix "" or "Admin".
	private static String board(String prefix) {
		Map<String, Object> config = new Yaml().load(SimpleScoreBoardTest.class.getResourceAsStream("/config.yml"));
		StringBuilder rows = new StringBuilder(config.get(prefix + "Title") + "\n");
		// Rows follow Line1 to Line14 in order, since show prints entries by descending score, and
		// the & markers become section signs.
		for (int line = 1; line <= 14; line++) rows.append(config.get(prefix + "Line" + line)).append('\n');
		return rows.toString().replace('&', '\u00a7');
	}

	@Test
	public void startWritesTheBundledConfigAndKeepsAnEditedOne() throws Exception {
		File config = new File(plugins.getRoot(), "SimpleScoreBoard/config.yml");
		assertTrue(run().startsWith("[CONSOLE] \u00a7e SimpleScoreBoard has been Enabled!! \n"));
		// With no config.yml there yet, the first start must copy the bundled one byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("target/classes/config.yml").toPath()), Files.readAllBytes(config.toPath()));
		Files.write(config.toPath(), "Title: '&1Edited'\n".getBytes());
		// The edited file holds only Title, so the expected board keeps the bundled lines and only
		// its first row becomes §1Edited.
		assertTrue(run("join Eve", "tick 1", "show Eve").endsWith(board("").replaceFirst(".*\n", "\u00a71Edited\n")));
		// The second start must leave the existing file untouched.
		assertEquals("Title: '&1Edited'\n", new String(Files.readAllBytes(config.toPath())));
	}

	@Test
	public void joinShowsTheSidebarWithLine1OnTop() throws Exception {
		assertTrue(run("join Alice", "tick 1", "show Alice").endsWith(board("")));
	}

	@Test
	public void operatorGetsTheAdminSidebarWithoutTheUsageAndKeepsIt() throws Exception {
		// Ending right after the enable message means SB Admin printed nothing, and 200 ticks of
		// scheduled tasks must leave the Admin board in place.
		assertTrue(run("op Bob", "join Bob", "tick 1", "as Bob SB Admin", "tick 200", "show Bob").endsWith("Enabled!! \n" + board("Admin")));
	}

	@Test
	public void consoleBareOtherArgumentAndNoPermissionGetTheUsageAndNoAdminBoard() throws Exception {
		// Each sb command prints one usage line, in the order console, bare, foo and no
		// permission; Bob never joins, so show Bob prints nothing and Dan's plain board ends the
		// output.
		String printed = run("op Bob", "join Dan", "sb admin", "as Bob sb", "as Bob sb foo", "as Dan sb admin", "tick 1", "show Bob", "show Dan");
		assertTrue(printed.endsWith("[CONSOLE] /sb admin\n[Bob] /sb admin\n[Bob] /sb admin\n[Dan] /sb admin\n" + board("")));
	}
}
