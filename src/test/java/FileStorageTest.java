/*
 * Checks the file storage extension: each function returns a status string at once, operation
 * success or an error text, and reports its work through status events whose messages carry the
 * code and paths, read back through events() once call has waited for background work. Files live
 * in a JUnit temporary folder, and downloads use file: URLs so no network is needed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorririx.mobile.extension.filestorage.FileStorageANE;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileStorageTest extends ExtensionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		start(new FileStorageANE());
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void downloadAndSaveCreatesTheMissingFolder() throws Exception {
		File source = tmp.newFile("source.txt");
		Files.write(source.toPath(), "payload".getBytes(StandardCharsets.UTF_8));
		String url = source.toURI().toURL().toString();
		File dest = new File(tmp.getRoot(), "new/dir/dest.txt");

		// The parent folders new/dir do not exist yet and are created for the download.
		assertEquals("operation success", callForString("downloadAndSave", url, dest.getPath()));

		assertEquals("payload", read(dest));
		assertEquals(Arrays.asList(
				"StatusStarted CODE:DownloadAsync url:[" + url + "] dest:[" + dest.getPath() + "]",
				"StatusFinished CODE:DownloadAsync url:[" + url + "] dest:[" + dest.getPath() + "]"), events());
	}

	@Test
	public void downloadAndSaveRefusesAMalformedUrlAndReportsAMissingSource() throws Exception {
		// A malformed URL is refused before any task starts, so no event is sent.
		assertEquals("error: bad parameter value", callForString("downloadAndSave", "no url", tmp.getRoot() + "/a"));
		assertTrue(events().isEmpty());

		String url = new File(tmp.getRoot(), "missing.txt").toURI().toURL().toString();
		callForString("downloadAndSave", url, tmp.getRoot() + "/b");
		// The call still answers, but the second event is an error and no destination file
		// appears.
		assertTrue(events().get(1).startsWith("StatusError CODE:DownloadAsync url:[" + url + "] err:["));
		assertFalse(new File(tmp.getRoot(), "b").exists());
	}

	@Test
	public void downloadAndSaveReportsACopyErrorAloneAndLeavesNoTempFile() throws Exception {
		File source = tmp.newFile("source.txt");
		Files.write(source.toPath(), "payload".getBytes(StandardCharsets.UTF_8));
		String url = source.toURI().toURL().toString();
		File folder = tmp.newFolder("folder");
		File tempDir = new File(System.getProperty("java.io.tmpdir"));
		// Counts files with the PFX- prefix in the JVM temp folder before the call; the same count
		// afterwards shows the download left no such file behind.
		int tempFiles = tempDir.list((dir, name) -> name.startsWith("PFX-")).length;

		// The destination is an existing folder, so the copy fails: exactly two events are sent,
		// the second an error.
		callForString("downloadAndSave", url, folder.getPath());

		assertEquals(2, events().size());
		assertTrue(events().get(1).startsWith("StatusError CODE:DownloadAsync url:[" + url + "]  err:["));
		assertEquals(tempFiles, tempDir.list((dir, name) -> name.startsWith("PFX-")).length);
	}

	@Test
	public void saveByteArrayWritesTheGivenData() throws Exception {
		File dest = new File(tmp.getRoot(), "saved.bin");

		assertEquals("operation success", callForString("saveByteArray", dest.getPath(), "some data"));

		assertEquals("some data", read(dest));
		// the function's own event races the task's
		List<String> events = events();
		Collections.sort(events);
		// Sorted by text, the function's finished event comes first, then the task's started and
		// success events.
		assertEquals(Arrays.asList(
				"StatusFinished CODE:SaveByteArrayFunction dest:[" + dest.getPath() + "]",
				"StatusStarted CODE:SaveDataAsync src:[" + dest.getPath() + "]",
				"StatusSuccess CODE:SaveDataAsync src:[" + dest.getPath() + "]"), events);
	}

	@Test
	public void saveByteArrayReportsABadArgumentTwice() throws Exception {
		// The int 5 given as a path fails the String read; the first event carries the type
		// mismatch text, the second the answer returned.
		assertEquals("error: bad parameter type", callForString("saveByteArray", 5, "data"));
		assertEquals(Arrays.asList(
				"StatusError CODE:SaveByteArrayFunction dest:[] err:[expected String, got 5]",
				"StatusError CODE:SaveByteArrayFunction dest:[] err:[error: bad parameter type]"), events());
	}

	@Test
	public void moveAsyncMovesIntoAnExistingFolder() throws Exception {
		File source = tmp.newFile("moved.txt");
		Files.write(source.toPath(), "moving".getBytes(StandardCharsets.UTF_8));
		File folder = tmp.newFolder("target");

		// Moving into an existing folder keeps the file name, so the file ends up as
		// target/moved.txt.
		assertEquals("operation success", callForString("moveAsync", source.getPath(), folder.getPath()));

		assertFalse(source.exists());
		assertEquals("moving", read(new File(folder, "moved.txt")));
		assertEquals("StatusSuccess CODE:MoveFileAsync src:[" + source.getPath() + "] dest:[" + folder.getPath() + "]", events().get(1));
	}

	@Test
	public void moveAsyncReportsARenameThatFails() throws Exception {
		File source = tmp.newFile("moved.txt");
		File folder = tmp.newFolder("target");
		// A folder already named moved.txt in the target blocks the rename, so the source stays
		// and an error event follows.
		new File(folder, "moved.txt").mkdir();

		callForString("moveAsync", source.getPath(), folder.getPath());

		assertTrue(source.exists());
		assertEquals("StatusError CODE:MoveFileAsync src:[" + source.getPath() + "] dest:[" + folder.getPath() + "] err:[unable to move file]", events().get(1));
	}

	@Test
	public void removeFileAsyncDeletesTheFile() throws Exception {
		File file = tmp.newFile("gone.txt");

		assertEquals("operation success", callForString("removeFileAsync", file.getPath()));

		assertFalse(file.exists());
		// Events carry the absolute path of the file.
		assertEquals(Arrays.asList(
				"StatusStarted CODE:RemoveFileAsync src:[" + file.getAbsolutePath() + "]",
				"StatusSuccess CODE:RemoveFileAsync src:[" + file.getAbsolutePath() + "]"), events());
	}

	@Test
	public void removeFileAsyncOfAMissingFileOrWithABadArgumentStartsNoTask() throws Exception {
		// A missing file still answers operation success but starts no task, and an int argument
		// is refused; neither sends an event.
		assertEquals("operation success", callForString("removeFileAsync", tmp.getRoot() + "/missing.txt"));
		assertEquals("error: bad parameter type", callForString("removeFileAsync", 3));
		assertTrue(events().isEmpty());
	}
}
