package any.utils.DB2;

import com.ibm.jac.LocalizedException;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The DB2 copy installed on this machine.
 */
public class DB2Server
{
	/**
	 * Start of the db2level line that names the installation directory.
	 */
	private static final String INSTALLED_AT = "Product is installed at \"";

	/**
	 * Returns the installation directory of the DB2 copy, as the db2level command
	 * found on PATH reports it in its line: Product is installed at "DIR".
	 * <p>
	 * @return the installation directory.
	 * @throws LocalizedException when db2level can't run or reports no directory.
	 */
	public String getProductDirectory() throws LocalizedException
	{
		try
		{
			Process db2level = Runtime.getRuntime().exec(new String[] {"db2level"});
			BufferedReader reader = new BufferedReader(new InputStreamReader(db2level.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null)
			{
				int start = line.indexOf(INSTALLED_AT);
				int end = line.lastIndexOf("\"");
				if (start != -1 && end >= start + INSTALLED_AT.length())
				{
					reader.close();
					return line.substring(start + INSTALLED_AT.length(), end);
				}
			}
			reader.close();
		}
		catch (Exception e)
		{
			throw new LocalizedException("db2level could not run: " + e);
		}
		throw new LocalizedException("db2level reported no product directory.");
	}
}

/////////////////////////////////////////////////////////////////////////////
// eof
/////////////////////////////////////////////////////////////////////////////
