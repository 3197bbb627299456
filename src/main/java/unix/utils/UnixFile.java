package unix.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Attributes of a file on UNIX, as the ls command shows them.
 */
public class UnixFile
{
	/**
	 * Returns the path, text permissions, octal permissions, owner and group of a file,
	 * as "ls -ld" shows them.
	 * <p>
	 * @param file the file or directory.
	 * @return Object[] {path, text permissions, four-digit octal permissions, owner, group},
	 * or null when they can't be read.
	 */
	public static Object[] getAttributes(File file)
	{
		String line;
		try
		{
			Process ls = Runtime.getRuntime().exec(new String[] {"ls", "-ld", file.getPath()});
			BufferedReader reader = new BufferedReader(new InputStreamReader(ls.getInputStream()));
			line = reader.readLine();
			reader.close();
			if (ls.waitFor() != 0 || line == null)
			{
				return null;
			}
		}
		catch (Exception e)
		{
			return null;
		}

		// e.g. "drwxr-sr-x+ 2 owner group 4096 Dec 16 23:26 /path"
		String[] fields = line.trim().split("\\s+");
		String text = fields[0];

		// one digit for setuid/setgid/sticky, then one each for user, group and other
		int special = 0;
		String octal = "";
		for (int t = 0; t < 3; t++)
		{
			char execute = text.charAt(3 + 3 * t);
			octal += (text.charAt(1 + 3 * t) == 'r' ? 4 : 0)
				+ (text.charAt(2 + 3 * t) == 'w' ? 2 : 0)
				+ ("xst".indexOf(execute) != -1 ? 1 : 0);
			if ("sStT".indexOf(execute) != -1)
			{
				special += 4 >> t;
			}
		}

		return new Object[] {file.getPath(), text, special + octal, fields[2], fields[3]};
	}
}

/////////////////////////////////////////////////////////////////////////////
// eof
/////////////////////////////////////////////////////////////////////////////
