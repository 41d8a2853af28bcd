/*
 * Drives the shutdown window end to end by clicking its buttons on the Swing event thread, then
 * checks the modal dialog's message and the arguments the stub command appended to the log file.
 * All tests share one window and one log. They run in name order because each expected log
 * includes the lines left by the tests before it: cancel with nothing scheduled, then schedule,
 * then abort.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.io.File;
import java.nio.file.*;
import javax.swing.*;
import org.junit.*;
import org.junit.runners.MethodSorters;

/**
 * Clicks the real window's buttons; stubs/shutdown, first on PATH, logs each call to $SHUTDOWN_LOG.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShutdownGUITest {
	private static final Path LOG = Paths.get(System.getenv("SHUTDOWN_LOG"));
	private static JFrame window;

	@BeforeClass
	public static void open() throws Exception {
		assertTrue("stubs/ must come first on PATH",	//never reach the real shutdown
				System.getenv("PATH").startsWith(new File("stubs").getAbsolutePath()));
		Files.deleteIfExists(LOG);
		new ShutdownGUI();
		// The window is found by its title among all frames, so a different title leaves window
		// null and click then throws.
		for (Frame f : Frame.getFrames())
			if ("This is a window".equals(f.getTitle())) window = (JFrame) f;
	}

	private static void click(String label) throws Exception {
		for (Component c : window.getContentPane().getComponents())
			if (c instanceof JButton && label.equals(((JButton) c).getText()))
				SwingUtilities.invokeLater(((JButton) c)::doClick);	//the dialog is modal
		// Because the modal dialog pumps events, this empty task can run while the dialog is still
		// open.
		SwingUtilities.invokeAndWait(() -> {});	//returns once the click is handled
	}

	private static JDialog dialog() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isVisible()) return (JDialog) w;
		return null;
	}

	private static void expect(String message, String log) throws Exception {
		JDialog d = dialog();
		assertNotNull("no dialog", d);
		assertEquals(message, ((JOptionPane) d.getContentPane().getComponent(0)).getMessage());
		SwingUtilities.invokeAndWait(d::dispose);
		// Polls up to 100 times at 50 ms each, about five seconds, until the log equals the whole
		// expected text.
		for (int i = 0; i < 100 && !(Files.exists(LOG) && Files.readString(LOG).equals(log)); i++)
			Thread.sleep(50);	//exec does not wait for the command
		assertEquals(log, Files.readString(LOG));
	}

	@Test
	public void a_cancelBeforeShutdownDoesNothing() throws Exception {
		click("Cancel Shutdown");
		assertNull(dialog());
		assertFalse(Files.exists(LOG));
	}

	@Test
	public void b_shutdownSchedulesDefaultFiveMinutes() throws Exception {
		click("Shutdown");
		expect("Will shutdown in 300 seconds.", "-s -t 300\n");
	}

	@Test
	public void c_cancelAbortsScheduledShutdown() throws Exception {
		click("Cancel Shutdown");
		expect("Shutdown aborted.", "-s -t 300\n-a\n");
	}
}
