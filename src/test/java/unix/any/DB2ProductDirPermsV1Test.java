package unix.any;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFileAttributes;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.jac.CollectorV2;

/**
 * Tests of the DB2ProductDirPermsV1 collector, run as the host runs it.
 */
public class DB2ProductDirPermsV1Test
{
	/**
	 * A PATH on which there is no db2level.
	 */
	private static final String NO_DB2 = "/usr/bin:/bin";

	/**
	 * A scratch directory.
	 */
	@TempDir
	Path tmp;

	/**
	 * Runs the collector through the host's runner.
	 * <p>
	 * @param path the PATH it runs with.
	 * @param params NAME=VALUE parameters.
	 * @return what it printed.
	 */
	private static String run(String path, String... params) throws Exception
	{
		Vector command = new Vector(Arrays.asList(new String[] {
			System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
			"com.ibm.jac.CollectorRunner", "unix.any.DB2ProductDirPermsV1"}));
		command.addAll(Arrays.asList(params));
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		builder.environment().put("PATH", path);
		Process process = builder.start();
		String out = new String(process.getInputStream().readAllBytes());
		process.waitFor();
		return out;
	}

	/**
	 * Makes a directory with the given octal permissions.
	 * <p>
	 * @param dir the directory.
	 * @param mode octal permissions.
	 * @return its canonical path.
	 */
	private static String mkdir(File dir, String mode) throws Exception
	{
		dir.mkdirs();
		new ProcessBuilder("chmod", mode, dir.getPath()).start().waitFor();
		return dir.getCanonicalPath();
	}

	/**
	 * What the collector describes of itself.
	 */
	@Test
	public void describe()
	{
		DB2ProductDirPermsV1 collector = new DB2ProductDirPermsV1();
		assertEquals(collector.getDescription(),
			ResourceBundle.getBundle("unix.any.DB2ProductDirPermsV1Messages").getString("description"));
		assertEquals(5, collector.getReleaseNumber());
		assertArrayEquals(new String[] {"LINUX", "AIX", "SUNOS", "HP-UX"}, collector.getCompatibleOS());
		assertEquals(Arrays.asList(new String[] {"DB2_INSTALL_DIR", "DB2_FIXPACK_DIR"}), collector.getParameters());
		CollectorV2.CollectorTable[] tables = collector.getTables();
		assertEquals(1, tables.length);
		assertEquals("UNIX_DB2_PROD_DIR_PERMS_V1", tables[0].getName());
		String columns = "";
		for (int i = 0; i < tables[0].getColumns().size(); i++)
		{
			columns += ((CollectorV2.CollectorTable.Column) tables[0].getColumns().elementAt(i)).getName() + " ";
		}
		assertEquals("DIRECTORY TEXT_PERMISSIONS OCTAL_PERMISSIONS OWNER GROUP FILE_EXISTS ", columns);
	}

	/**
	 * Given directories give one row each, with canonical path, permissions, owner and group.
	 */
	@Test
	public void givenDirectories() throws Exception
	{
		String install = mkdir(tmp.resolve("V9.7").toFile(), "2750");
		String fixpack = mkdir(tmp.resolve("V9.FP2").toFile(), "1777");
		String owner = System.getProperty("user.name");
		String group = Files.readAttributes(tmp, PosixFileAttributes.class).group().getName();
		String out = run(NO_DB2, "DB2_INSTALL_DIR=" + tmp + "/x/../V9.7",
			"DB2_FIXPACK_DIR=" + fixpack, "DB2_FIXPACK_DIR=" + tmp);
		assertTrue(out.endsWith("Result UNIX_DB2_PROD_DIR_PERMS_V1:\n"
			+ "DIRECTORY | TEXT_PERMISSIONS | OCTAL_PERMISSIONS | OWNER | GROUP | FILE_EXISTS\n"
			+ install + " | drwxr-s--- | 2750 | " + owner + " | " + group + " | 1\n"
			+ fixpack + " | drwxrwxrwt | 1777 | " + owner + " | " + group + " | 1\n"
			+ tmp.toFile().getCanonicalPath() + " | drwx------ | 0700 | " + owner + " | " + group + " | 1\n"), out);
	}

	/**
	 * A directory that does not exist keeps its path as given and is warned of.
	 */
	@Test
	public void missingDirectory() throws Exception
	{
		String out = run(NO_DB2, "DB2_INSTALL_DIR=" + tmp + "/x/../missing", "DB2_FIXPACK_DIR=" + tmp);
		assertTrue(out.contains("\n" + tmp + "/x/../missing |  |  |  |  | 0\n"), out);
		assertTrue(out.contains("WARNING HCVHC0053W: The " + tmp.toFile().getCanonicalPath() + "/missing directory does not exist."), out);
	}

	/**
	 * Blank values are dropped; a second install directory is an error.
	 */
	@Test
	public void parameterValues() throws Exception
	{
		String out = run(NO_DB2, "DB2_INSTALL_DIR= ", "DB2_INSTALL_DIR=", "DB2_INSTALL_DIR=" + tmp, "DB2_FIXPACK_DIR=\t");
		assertTrue(out.contains("FILE_EXISTS\n" + tmp.toFile().getCanonicalPath() + " | "), out);
		assertFalse(out.contains("WARNING") || out.contains("ERROR"), out);

		out = run(NO_DB2, "DB2_INSTALL_DIR=" + tmp, "DB2_INSTALL_DIR= ", "DB2_INSTALL_DIR=/b");
		assertTrue(out.endsWith("\nERROR HCVHC0010E: Parameter DB2_INSTALL_DIR cannot have more than one value.\n"), out);
		assertFalse(out.contains("Result "), out);
	}

	/**
	 * Without an install directory, the one that db2level reports is collected;
	 * without db2level the failure is logged and the run goes on.
	 */
	@Test
	public void db2level() throws Exception
	{
		String install = mkdir(tmp.resolve("V9.7").toFile(), "755");
		tmp.resolve("V9.7/bin").toFile().mkdir();
		Files.copy(new File("stubs/bin/db2level").toPath(), tmp.resolve("V9.7/bin/db2level"));
		String out = run(tmp + "/V9.7/bin:" + NO_DB2, "DB2_FIXPACK_DIR=" + tmp);
		assertTrue(out.contains("\n" + install + " | drwxr-xr-x | 0755 | "), out);

		out = run(NO_DB2, "DB2_FIXPACK_DIR=" + tmp);
		assertTrue(out.contains("ERROR unix.any.DB2ProductDirPermsV1: com.ibm.jac.LocalizedException"), out);
		assertTrue(out.contains("FILE_EXISTS\n" + tmp.toFile().getCanonicalPath() + " | "), out);
	}

	/**
	 * With a parameter missing, the default directories are collected; nothing found is an error.
	 */
	@Test
	public void defaultDirectories() throws Exception
	{
		File parent = new File("/opt/IBM/db2");
		File ibm = parent.getParentFile();
		boolean madeIbm = !ibm.exists();
		boolean madeParent = !parent.exists();
		File[] made = {new File(parent, "V9.7"), new File(parent, "V9.FP2"), new File(parent, "X9.FP3")};
		try
		{
			for (int i = 0; i < made.length; i++)
			{
				mkdir(made[i], "755");
			}
			String out = run(NO_DB2);
			assertTrue(out.contains("\n/opt/IBM/db2/V9.7 | ") && out.contains("\n/opt/IBM/db2/V9.FP2 | "), out);
			assertFalse(out.contains("X9.FP3 | "), out);

			out = run(NO_DB2, "DB2_INSTALL_DIR=" + tmp);
			assertTrue(out.contains("\n/opt/IBM/db2/V9.FP2 | "), out);
			assertFalse(out.contains("V9.7 | "), out);
		}
		finally
		{
			for (int i = 0; i < made.length; i++)
			{
				made[i].delete();
			}
			if (madeParent)
			{
				parent.delete();
			}
			if (madeIbm)
			{
				ibm.delete();
			}
		}
		String out = run(NO_DB2);
		assertTrue(out.endsWith("\nERROR HCVHC0203E: The default DB2 product installation directory could not be found.\n"), out);
		assertFalse(out.contains("Result "), out);
	}

	/**
	 * An unexpected exception is one error naming its class.
	 */
	@Test
	public void unexpectedException() throws Exception
	{
		String out = run(NO_DB2, "DB2_INSTALL_DIR=/" + "a".repeat(5000));
		assertTrue(out.endsWith(" The following exception was not handled: java.io.IOException.\n"), out);
		assertTrue(out.contains("\nERROR HCVHC0000E: The unix.any.DB2ProductDirPermsV1 collector"), out);
		assertFalse(out.contains("Result "), out);
	}

	/**
	 * The log lines appear on standard output.
	 */
	@Test
	public void logLines() throws Exception
	{
		String out = run(NO_DB2, "DB2_INSTALL_DIR=" + tmp, "DB2_FIXPACK_DIR=" + tmp);
		assertTrue(out.contains("\nINFO unix.any.DB2ProductDirPermsV1: started on "), out);
		assertTrue(out.contains("\nDEBUG unix.any.DB2ProductDirPermsV1: Checking file: " + tmp + "\n"), out);
		assertTrue(out.contains("\nINFO unix.any.DB2ProductDirPermsV1: result table UNIX_DB2_PROD_DIR_PERMS_V1: 2 rows\n"), out);
	}
}

/////////////////////////////////////////////////////////////////////////////
// eof
/////////////////////////////////////////////////////////////////////////////
