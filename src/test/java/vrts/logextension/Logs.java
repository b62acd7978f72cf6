package vrts.logextension;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

/** Log files for the stand-in server: record i is at 08:00 plus i minutes, "Message i", "Details i". */
final class Logs {
	static File write(File dir, String name, int records) {
		File f = new File(dir, name);
		// Record 60 is at 09:00 and record 61 at 09:01; lines are tab separated.
		append(f, 1, records);
		return f;
	}

	static void append(File f, int first, int last) {
		StringBuilder b = new StringBuilder();
		for (int i = first; i <= last; i++)
			b.append(String.format("2026-12-01 %02d:%02d:00\tInformation\tSource %d\tMessage %d\tDetails %d%n",
					8 + i / 60, i % 60, i, i, i));
		try {
			// Appends, and creates the file if it is missing.
			Files.writeString(f.toPath(), b, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
