/*
 * Runs the sample programs' main methods with standard output and error sent to one buffer, then
 * checks the printed text. The batch test also seeds an in-memory H2 database and inspects the
 * table the program writes.
 */
package samplecode;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SampleProgramsTest {

	// Runs a program and returns what it printed to standard output and error, with the stack trace
	// of an exception it let through, as the JVM would print it.
	private static String run(Runnable program) throws Exception {
		// The original streams are kept so the finally block can restore them. Without that, later
		// tests would print into this buffer.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush and UTF-8 make sure every Chinese character written reaches the buffer, so it
		// decodes correctly below.
		PrintStream capture = new PrintStream(buffer, true, "UTF-8");
		System.setOut(capture);
		System.setErr(capture);
		try {
			program.run();
		} catch (RuntimeException e) {
			// System.err is still the capture at this point, so the trace lands in the returned
			// text. Checked exceptions cannot leave Runnable.run, and Errors still propagate out
			// of run.
			e.printStackTrace();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
	}

	@Test
	public void sampleScoresItsSentence() throws Exception {
		String printed = run(() -> SentimentSample.main(new String[0]));
		assertTrue(printed, printed.contains("DocContent : 不要沒卸妝睡覺適當保養就好\nSentimentTag : 1\nPositiveScore : 1.0\n"
				+ "NegativeScore : 0.0\nOldPositiveScore : 1.0\nOldNegativeScore : 0.0\n"));
	}

	@Test
	public void sampleOnAMissingConfigPrintsTheFailureAndScoresNothing() throws Exception {
		String printed = run(() -> SentimentSample.main(new String[] {"./target/missing.ini"}));
		// Only the prefix is matched, because the failure detail that follows it varies.
		assertTrue(printed, printed.contains("[OpViewSentimentClassifier] NLP Object Initialize Fail : "));
		assertFalse(printed, printed.contains("SentimentTag"));
	}

	@Test
	public void batchRunClearsResultAndTimesScoring() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the
		// program's own connection sees the rows inserted here. INIT runs the schema script
		// whenever a connection opens.
		String url = "jdbc:h2:mem:batch;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM './conf/schema.sql'";
		// The config points the program at the same database URL and account as this test, and at
		// the same TextMiner settings as the classifier tests.
		Files.write(Paths.get("target/batch.ini"), Arrays.asList("[Sentiment]", "DriverName=org.h2.Driver",
				"SourceName=" + url, "Account=sa", "Password=sa", "TextMinerPath=./conf/TextMiner.ini",
				"Select.Statment=SELECT id, content FROM documents"));
		// The user and password go into the URL to match the Account and Password written to the
		// config.
		try (Connection conn = DriverManager.getConnection(url + ";user=sa;password=sa;");
				Statement stmt = conn.createStatement()) {
			stmt.executeUpdate("INSERT INTO documents VALUES ('1', '這家店很好'), ('2', '服務不好')");
			// The stale row with id '0' matches no document, so finding it gone shows the program
			// clears the result table before scoring.
			stmt.executeUpdate("INSERT INTO result VALUES ('0', '舊的', 1, 1, 0, 1, 0)");

			String printed = run(() -> SentimentTest.main(new String[] {"target/batch.ini"}));
			assertTrue(printed, printed.contains("[Calculate Sentiment]\nCalculate Sentiment Elapsed time : "));
			// Any stack trace printed by the program, or caught by run, would contain this word.
			assertFalse(printed, printed.contains("Exception"));
			ResultSet rs = stmt.executeQuery("SELECT COUNT(*) FROM result WHERE id = '0'");
			rs.next();
			assertEquals(0, rs.getInt(1));
		}
	}
}
