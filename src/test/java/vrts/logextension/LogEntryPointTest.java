package vrts.logextension;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import java.io.File;

import javax.swing.JPopupMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.server.Server;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;

/** The jobs as the console joins them: LogEntryPoint over the stand-in server. */
class LogEntryPointTest {
	@TempDir
	File dir;
	File first, second;
	Server server;
	LogEntryPoint extension;

	@BeforeEach
	void start() {
		first = Logs.write(dir, "tasks.log", 60);
		second = Logs.write(dir, "old.log", 5);
		server = new Server(new File[] { first, second });
		extension = new LogEntryPoint();
		extension.init(new Environment());
	}

	@AfterEach
	void stop() {
		Gui.run(extension::shutdown);
	}

	IData object(String type) {
		try {
			return (IData) server.getObjects(type).get(0);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	void shutdownAfterAPopupWithoutOpen() {
		IData config = object("VRTS_Configlet");
		Gui.run(() -> extension.getMenuHandler(config).updatePopupMenu(config, new JPopupMenu()));
		assertDoesNotThrow(() -> Gui.run(extension::shutdown));
	}
}
